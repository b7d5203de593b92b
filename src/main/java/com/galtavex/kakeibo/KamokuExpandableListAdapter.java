/*
 * Feeds two-level account data to an expandable list. Group i is a map read through KEY1 to KEY4
 * into tvKamokuCd, tvKamokuName, tvHojoboCd and tvKamokuShurui. mChild.get(i) holds that group's
 * child maps, read through KEY1 to KEY3. getGroupView and getChildView inflate the constructor's
 * layouts only when no view is recycled, then refill every field, so recycled rows show no stale
 * text. Group rows get a darker shade of the account background, a text color chosen by type
 * label, and an expand indicator only when the group has children.
 */
package com.galtavex.kakeibo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * mGroups and mChild must stay parallel, since group i always reads mChild.get(i). A shorter
 * mChild throws in getGroupView and getChildrenCount.
 */
public class KamokuExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * These empty lists are always replaced by the constructor's arguments, which are held by
     * reference. Later changes to the caller's lists show here once the list view is notified.
     */
    private List<Map<String, Object>>       mGroups = new ArrayList<Map<String, Object>>();
    private List<List<Map<String, Object>>> mChild  = new ArrayList<List<Map<String, Object>>>();
    private LayoutInflater                  inflater;
    private int										mintGroupLayout;
    private int 									mintChildLayout;
    private Context									mContext;
    private int										mintAccount;
    /**
     * Map keys shared by group and child maps. Child maps use only KEY1 to KEY3.
     */
    private static final String KEY1 = "KEY1";
    private static final String KEY2 = "KEY2";
    private static final String KEY3 = "KEY3";
    private static final String KEY4 = "KEY4";

    /**
     * account selects the background color that getGroupView darkens for every group row.
     */
    public KamokuExpandableListAdapter(Context context, List<Map<String, Object>> groups, List<List<Map<String, Object>>> child, int groupLayout, int childLayout, int account) {
      mContext = context;
      mGroups = groups;
      mChild = child;
      mintGroupLayout = groupLayout;
      mintChildLayout = childLayout;
      mintAccount = account;
      
      inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    
    /**
     * GroupViewを取得する
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    	// A recycled row already has the group layout, so it is only inflated when none is passed
    	// in.
    	if (convertView == null) {
    		convertView = inflater.inflate(mintGroupLayout,parent,false);
    	}

    	LinearLayout llRootParent = (LinearLayout)convertView.findViewById(R.id.llRootParent);
    	LinearLayout llIndicator = (LinearLayout)convertView.findViewById(R.id.llIndicator);

    	TextView tvKamokuCd = (TextView)convertView.findViewById(R.id.tvKamokuCd);
    	TextView tvKamokuName = (TextView)convertView.findViewById(R.id.tvKamokuName);
    	TextView tvHojoboCd = (TextView)convertView.findViewById(R.id.tvHojoboCd);
    	TextView tvKamokuShurui = (TextView)convertView.findViewById(R.id.tvKamokuShurui);
    	// Stores the layout's original text colors in the tag the first time the view is built.
    	// The fallback branch below uses them to restore a recycled row that was recolored for
    	// another type.
    	if (tvKamokuShurui.getTag() == null) {
    		tvKamokuShurui.setTag(tvKamokuShurui.getTextColors());
    	}
    	
    	// Every group map must hold all four keys, because a missing one throws
    	// NullPointerException at toString.
    	tvKamokuCd.setText(mGroups.get(groupPosition).get(KEY1).toString());
    	tvKamokuName.setText(mGroups.get(groupPosition).get(KEY2).toString());
    	tvHojoboCd.setText(mGroups.get(groupPosition).get(KEY3).toString());
    	String str = mGroups.get(groupPosition).get(KEY4).toString();
    	tvKamokuShurui.setText(str);

    	llRootParent.setBackgroundColor(Common.setColorDarker(Common.getBackColor(mintAccount)));
    	
    	
    	// Text color follows the account-type label. Labels not listed here get the layout's
    	// default color.
    	if(str.equals("資産")) {
    		tvKamokuShurui.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.shisan));
    	}else if(str.equals("負債")) {
    		tvKamokuShurui.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.fusai));
    	}else if(str.equals("資本")) {
    		tvKamokuShurui.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.shihon));
    	}else if(str.equals("収益")) {
    		tvKamokuShurui.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.shueki));
    	}else if(str.equals("費用")) {
    		tvKamokuShurui.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.hiyo));
    	}else if(str.equals("資産・負債")) {
    		tvKamokuShurui.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.accountBS));
    	}else if(str.equals("収益・費用")) {
    		tvKamokuShurui.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.accountPL));
    	}else if(str.equals("その他")) {
    		tvKamokuShurui.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.sonota));
    	}else if(str.equals("アカウント")) {
    		tvKamokuShurui.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.account));
    	}else {
    		tvKamokuShurui.setTextColor((ColorStateList) tvKamokuShurui.getTag());
    	}
    	
    	// Cleared on every bind, because a recycled row still holds the indicator added for an
    	// earlier group.
    	llIndicator.removeAllViews();
        //子要素があるものにはインジケータを表示する
        if (mChild.get(groupPosition).size() > 0) {
            //リストの展開を表すインジケータを表す画像ViewをRootViewに追加する
            ImageView indicator = new ImageView(mContext);
            // The image follows the expanded state passed in by the list, so it flips each time
            // the group is rebound after a toggle.
            if (isExpanded) {
                indicator.setImageResource(R.drawable.expander_ic_maximized);
            } else {
                indicator.setImageResource(R.drawable.expander_ic_minimized);
            }
            indicator.setPadding(0, 0, 10, 0);
            llIndicator.addView(indicator);
        }
    	
    	return convertView;
    }

    
    /**
     * ChildViewを取得する
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
    	// Same recycling rule as getGroupView, using the child layout.
    	if (convertView == null) {
    		convertView = inflater.inflate(mintChildLayout,parent,false);
    	}
    	
    	TextView tvHojoKamokuCd = (TextView)convertView.findViewById(R.id.tvHojoKamokuCd);
    	TextView tvHojoKamokuName = (TextView)convertView.findViewById(R.id.tvHojoKamokuName);
    	TextView tvHojoKamokuMemo = (TextView)convertView.findViewById(R.id.tvHojoKamokuMemo);
    	
    	// Each child map must hold KEY1, KEY2 and KEY3, the last being shown as the memo.
    	tvHojoKamokuCd.setText(mChild.get(groupPosition).get(childPosition).get(KEY1).toString());
    	tvHojoKamokuName.setText(mChild.get(groupPosition).get(childPosition).get(KEY2).toString());
    	tvHojoKamokuMemo.setText(mChild.get(groupPosition).get(childPosition).get(KEY3).toString());
    	
        return convertView;
    }    
    
    
    //子要素を取得する
    @Override
    public Object getChild(int groupPosition, int childPosition) {
      return mChild.get(groupPosition).get(childPosition);
    }


    //子要素のIDを取得する
    @Override
    public long getChildId(int groupPosition, int childPosition) {
      // Positions serve as ids, which is consistent with hasStableIds returning false.
      return childPosition;
    }


    //子要素の個数を取得する
    @Override
    public int getChildrenCount(int groupPosition) {
      return mChild.get(groupPosition).size();
    }

    
    //親要素のオブジェクトを取得する
    @Override
    public Object getGroup(int groupPosition) {
     return mGroups.get(groupPosition);
    }

    
    @Override
    public int getGroupCount() {
      return mGroups.size();
    }


    //親要素のIDを取得する
    @Override
    public long getGroupId(int groupPosition) {
      return groupPosition;
    }

    
    //IDの安定性
    @Override
    public boolean hasStableIds() {
      // Ids are positions, so they change whenever the lists are reordered, and this must stay
      // false.
      return false;
    }
    
    
    //子を選択可能にするか？
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
      // Every child row can be selected, so child-click listeners on the list receive all rows.
      return true;
    }
}
