package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * Drag-to-sort listener and the list adapter that draws each row, including
 * the check boxes, icons and labels for the current dialog mode.
 */
@SuppressLint("NewApi")
public class SimpleDialog extends Dialog implements View.OnClickListener,TextWatcher {
	
	SortableListView lvSortList;
	
	MyAdapter mAdapter;

	static ViewItem mvi;

	static Context mContext = null;
	
	private int mintMode;
	
	private int mintId;
	
	private int[] mintArg;
	
	private int[][] mintCheckArray;
	
	private String[][] mstrCheckArray;
	
	ImageView ivImage;
	
	class DragListener extends SortableListView.SimpleDragListener {
		@Override
		public int onStartDrag(int itemIndex) {
			lvSortList.invalidateViews();
	        
	        Rect r = new Rect();
	        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

		    int[] listviewPos = new int[2];
		    lvSortList.getLocationOnScreen(listviewPos);

		    // Turns the list's screen position into the drag offset: the visible frame top is
		    // subtracted and a further 50 pixels taken off, e.g. list at y=300 under a frame top
		    // of 24 gives 300-24-50=226.
		    lvSortList.setAdjustTop(-1 * r.top + listviewPos[1] - 50);
		    lvSortList.setAdjustLeft(listviewPos[0]);
	        
			return itemIndex;
		}

		@Override
		public int onDuringDrag(int positionFrom, int positionTo) {
			// A negative position means the finger is outside any row, so the item stays where it
			// is.
			if (positionFrom < 0 || positionTo < 0){
				return positionFrom;
			} else if (positionFrom == positionTo){
				return positionFrom;
			}
			
			// In these modes the last row is fixed and cannot be moved or replaced
			if ( (mintMode == 50 || mintMode == 53 
					|| mintMode == 58 || mintMode == 60 
					|| mintMode == 62) && 
				(positionFrom == lvSortList.getCount() - 1 ||
				positionTo   == lvSortList.getCount() - 1)	){
				return positionFrom;
			}
			
			// The item is read before removal, because removing it shifts every later index down
			// by one.
			ViewItem item = (ViewItem) mAdapter.getItem(positionFrom);
			mAdapter.remove(mAdapter.getItem(positionFrom));
			mAdapter.insert(item, positionTo);
			mAdapter.notifyDataSetChanged();

			// The new slot is returned so the next move is measured from where the item now sits.
			return positionTo;
		}

		@Override
		public boolean onStopDrag(int itemIndex, int positionAtClick) {
			lvSortList.invalidateViews();
						
			// i is declared outside the loop so that, once the loop ends, it equals the row count
			// and hidden tags can be numbered after the visible rows.
			int i = 0;
			// Each row's screen index becomes its stored sort order.
			for(i = 0; i < lvSortList.getCount(); i++){
				mvi = (ViewItem)lvSortList.getItemAtPosition(i);
				if(mintMode == 38){
					DBKakeibo.updateFavoriteSort(mvi.intId,i);
				} else if (mintMode == 50){
					// Id -2 marks the fixed last row, which has no sort order to store.
					if (mvi.intId != -2){
						DBKakeibo.updateTagKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 53){
					if (mvi.intId != -2){
						DBKakeibo.updateTemplateKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 58){
					if (mvi.intId != -2){
						DBKakeibo.updateFavoriteKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 60){
					if (mvi.intId != -2){
						DBKakeibo.updateRegularCostKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 62){
					if (mvi.intId != -2){
						DBKakeibo.updateChecklistKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 51){
					DBKakeibo.updateTagSort(mvi.intId,i);
				}
			}
			
			// Hidden tags of this group are sorted after the visible ones
			if(mintMode == 51){
				String strSQL = "SELECT tag_no FROM tag WHERE tag_kbn_no = " + mintId
						+ " AND invisible_flg = '1' ORDER BY tag_no DESC";
				Cursor c = DBKakeibo.getCursorSQL(strSQL,null);
				// With 5 visible rows, hidden tags get sort orders 5, 6, and so on, the highest
				// tag_no first because of the descending order.
				for(boolean movable = c.moveToFirst(); movable; movable = c.moveToNext(),i++){
					DBKakeibo.updateTagSort(c.getInt(0),i);
				}
				c.close();
			}

			return super.onStopDrag(itemIndex, positionAtClick);
		}
	}

	private class MyAdapter extends ArrayAdapter<ViewItem> {
		// List ViewItem Layout ID
		private int intResourceId;
		private Context mContext;

		public MyAdapter(Context context, int layoutId) {
			super(context, layoutId);
			intResourceId = layoutId;
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// Row views are recycled, so every field below is set again for each position.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(intResourceId, null);
			}

			ViewItem vi = (ViewItem) getItem(position);
				
			TextView tvText = (TextView) view.findViewById(R.id.tvText);
			if (mintMode == 56 && vi.intId != -2 && vi.intId != -4){
				tvText.setText(vi.getText() + "(" + vi.getText2() + ")");								
			} else {
				tvText.setText(vi.getText());				
			}

			if(mintMode == 48 || mintMode == 55){
				CheckBox cbCheck = (CheckBox)view.findViewById(R.id.cbCheck);
				cbCheck.setOnClickListener(SimpleDialog.this);
				if(mintMode == 48){
					// The tag lets the click handler tell which entry the box belongs to.
					cbCheck.setTag(vi.getId());
					for(int i=0;i<mintCheckArray.length;i++){
						if (mintCheckArray[i][0] == vi.getId()){
							if (mintCheckArray[i][1] == 1){
								cbCheck.setChecked(true);
							} else{
								cbCheck.setChecked(false);								
							}
						}
					}
				} else if(mintMode == 55){
					cbCheck.setTag(vi.getIdString());
					for(int i=0;i< mstrCheckArray.length;i++){
						if (mstrCheckArray[i][0].equals(vi.getIdString())){
							if (mstrCheckArray[i][1].equals("1")){
								cbCheck.setChecked(true);
							} else{
								cbCheck.setChecked(false);								
							}
						}
					}						
				}
			}
	
			if (mintMode == 38 || mintMode == 22 || mintMode == 46 
					|| mintMode == 50 || mintMode == 51 || mintMode == 50
					|| mintMode == 53
					|| mintMode == 58 || mintMode == 60
					|| mintMode == 62 
					|| mintMode == 55 || mintMode == 56
					){
				ImageView ivImage = (ImageView)view.findViewById(R.id.ivImage);
				if (mintMode == 38 || mintMode == 22 || mintMode == 46
						|| mintMode == 55 || mintMode == 56 ){
					ivImage.setOnClickListener(SimpleDialog.this);
					// The click handler reads the row position from this tag.
					ivImage.setTag(position);
				}				
				if (vi.getId() == -2){
					ivImage.setVisibility(View.GONE);				
				} else {
					// Reset because a recycled view may still be hidden from an earlier row.
					ivImage.setVisibility(View.VISIBLE);
					if ( mintMode == 22){
						ivImage.setVisibility(View.VISIBLE);
						ivImage.setBackgroundResource(R.drawable.ic_clear_search_api_disabled_holo_light);
					} else if (mintMode == 46 || mintMode == 56){
						ivImage.setVisibility(View.VISIBLE);
						
						if (mintMode == 46){
							if (mintArg[0] == 3 || mintArg[0] == 4){
								ivImage.setVisibility(View.GONE);
							} else {
								// Rows -1 and -3 and account rows whose currency number differs
								// from the item's number get no icon.
								if (vi.getId() == -1 || vi.getId() == -3 || (Common.isAccountNo(vi.getId()) && (Common.getCurrencyNo(vi.getId()) != vi.getNo()))){
									ivImage.setVisibility(View.GONE);
								} 
							}
						}
										
						ivImage.setBackgroundResource(R.drawable.button_preference);
					} 
				}
			}
			if (mintMode == 56){
				TextView tvText2 = (TextView) view.findViewById(R.id.tvText2);
				tvText2.setText(vi.getText3());				
			} 		
			return view;
		}
	}
	
}
