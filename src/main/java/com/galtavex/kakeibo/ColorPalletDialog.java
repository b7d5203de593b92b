/*
 * A pick-one color palette dialog: a grid shows one cell per entry of a fixed color table, and
 * tapping a cell stores that color, sets the result flag to 1 and closes the dialog. The caller
 * reads getOkCancel and getColor once the dialog has been dismissed. If it closes without a tap,
 * the flag stays 0 and getColor returns the color passed to the constructor.
 */
package com.galtavex.kakeibo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

public class ColorPalletDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Static, so every instance shares it, and each new dialog overwrites it with its own context.
	 */
	static Context mContext;
	int mintOkCancel;
	int mintColor;
	final String rString = "赤";
	final String gString = "緑";
	final String bString = "青";
	GridView gvColor;
	LinearLayout llRoot;

	/**
	 * Grid position i is painted with COLOR_TABLE[i], so the order of entries is the order of the
	 * cells; the table holds 52 colors.
	 */
	final int[] COLOR_TABLE = { 0xFFFFFFFF, 0xFFC0C0C0, 0xFF808080,
			0xFF000000, 0xFFFFC0C0, 0xFFFF6060, 0xFFFF0000, 0xFF800000,
			0xFFFFE0C0, 0xFFFFB060, 0xFFFF8000, 0xFF804000, 0xFFFFFFC0,
			0xFFFFFF60, 0xFFFFFF00, 0xFF808000, 0xFFE0FFC0, 0xFFB0FF60,
			0xFF80FF00, 0xFF408000, 0xFFC0FFC0, 0xFF60FF60, 0xFF00FF00,
			0xFF008000, 0xFFC0FFE0, 0xFF60FFB0, 0xFF00FF80, 0xFF008040,
			0xFFC0FFFF, 0xFF60FFFF, 0xFF00FFFF, 0xFF008080, 0xFFC0E0FF,
			0xFF60B0FF, 0xFF0080FF, 0xFF004480, 0xFFC0C0FF, 0xFF6060FF,
			0xFF0000FF, 0xFF000080, 0xFFE0C0FF, 0xFFB060FF, 0xFF8000FF,
			0xFF400080, 0xFFFFC0FF, 0xFFFF60FF, 0xFFFF00FF, 0xFF800080,
			0xFFFFC0E0, 0xFFFF60B0, 0xFFFF0080, 0xFF800040 };

	public ColorPalletDialog(Context context, int intColor) {
		super(context);
		mContext = context;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_pallet_dialog);

		// 背景色
		mintColor = intColor;

		// 各レイアウト設定
		llRoot = (LinearLayout) findViewById(R.id.llRoot);
		llRoot.setBackgroundColor(Common.getBackColorBasic());

		gvColor = (GridView) findViewById(R.id.gvColor);

		// The items are empty strings, so no text shows; only the item count matters, and getView
		// paints each cell's background.
		ArrayAdapter<String> adapterColor = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_1) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				// 各セルの背景にパレットの色を設定する
				final View view = super.getView(position, convertView, parent);
				// The position is used directly as a table index, so the adapter must never hold
				// more items than COLOR_TABLE has entries, or this throws
				// ArrayIndexOutOfBoundsException.
				view.setBackgroundColor(COLOR_TABLE[position]);
				return view;
			}
		};
		// Adds one blank item per color so that the grid's cell count equals COLOR_TABLE.length.
		for (int i = 0; i < COLOR_TABLE.length; i++) {
			adapterColor.add("");
		}
		gvColor.setAdapter(adapterColor);
		gvColor.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The flag and color are set before dismiss() so that a dismiss listener reading
				// getOkCancel/getColor sees the pick.
				mintOkCancel = 1;
				mintColor = COLOR_TABLE[position];
				dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 1 only after a cell was tapped; otherwise it keeps the int default 0.
	 */
	public int getOkCancel() {
		return mintOkCancel;
	}

	/**
	 * The tapped table color, or the constructor's intColor if no cell was tapped.
	 */
	public int getColor() {
		return mintColor;
	}
}
