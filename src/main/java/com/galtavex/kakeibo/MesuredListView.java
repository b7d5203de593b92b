/*
 * Lets a ListView size itself to its content: unless the parent fixes the height, it measures up
 * to 99 rows and sums their heights plus one divider per row. Under an AT_MOST limit, a sum above
 * the limit is capped to it.
 */
package com.galtavex.kakeibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MesuredListView extends ListView {
	
	/**
	 * Caps how many rows are inflated per measure pass, so long adapters do not build every row.
	 */
	private static final int MAX_SIZE = 99;	// 最大行数

	public MesuredListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// MeasureSpecのモードとサイズを取得
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		
		// モードがMeasureSpec.EXACTLYなら測定済みの高さを使用
		if (mode == MeasureSpec.EXACTLY) {
		    size = this.getMeasuredHeight();
		// モードがそれ以外なら、高さを計算し、その高さを設定する
		} else {
		    int height = 0;
		    // リストのAdapter、全アイテムの、高さを取得して加算する
		    ListAdapter adapter = this.getAdapter();
		    if (adapter != null && !adapter.isEmpty()) {
		        int count = adapter.getCount();
		        int i = 0;
		        for (; i < count && i < MAX_SIZE; i++) {	// 最大行数を超えないように
		            // A fresh row view is built for measuring only, since no convertView is
		            // passed.
		            View view = adapter.getView(i, null, this);	// 項目のビューを取得
		            if (view instanceof ViewGroup) {
		                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		            }
		            view.measure(widthMeasureSpec, heightMeasureSpec);	// 項目の幅と高さを計算
		            height += view.getMeasuredHeight();	// 高さを加算
		        }
		        // 行の境界の高さを加算
		        height += this.getDividerHeight() * i;
		    }
		    // モードがMeasureSpec.AT_MOSTかつ、高さがsizeを超えるなら、sizeのまま
		    if (mode != MeasureSpec.AT_MOST || height <= size) {
		        size = height;
		    }
		}

		// 幅と高さを設定
		this.setMeasuredDimension(this.getMeasuredWidth(), size);	
	}

}
