/*
 * Shows one of three grouped item lists (templates, favorites or regular costs, picked by the mode
 * passed in) as an expandable list inside a dialog. The user can rename, delete and drag-reorder
 * groups and items there, and tapping an item hands it back to the caller. setList reads the group
 * table and the item table through DBKakeibo, nests items under their groups in parallel map lists
 * and hands them to MyAdapter, which draws the rows and tags each edit icon with its position. A
 * tap on an edit icon reaches onClick, which opens a SimpleDialog whose dismiss listener writes
 * the change and calls setList again; a tap elsewhere on an item stores its number and name and
 * cancels the dialog. Drag moves through DragListener set mblnDrag and are written back as group
 * and sort numbers by saveSort, which runs before each edit and on dismiss, after which the caller
 * reads getNo, getText and getStatus.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SimpleExpandableListDialog extends Dialog implements View.OnClickListener {

	/**
	 * Parallel lists built by setList: entry n of listGroupChildData holds the item rows of group
	 * n in listGroupData, and each map keeps the number as a string under KEY1 and the shown name
	 * under KEY2.
	 */
	ArrayList<Map<String, Object>> listGroupData;
	ArrayList<List<Map<String, Object>>> listGroupChildData;

	private static final String KEY1 = "KEY1";
	private static final String KEY2 = "KEY2";

	/**
	 * One row per group, {1 when collapsed or 0 when expanded, child count}, sized and filled in
	 * setList, flipped on group clicks and handed to the adapter through setGroupInfo.
	 */
	private int[][] mintGroupInfo;

	/**
	 * Chooses which tables setList, saveSort and the edit dialogs work on; the constructor sets
	 * mintMode once.
	 */
	public static final int MODE_TEMPLATE = 0;
	public static final int MODE_FAVOLITE = 1;
	public static final int MODE_REGULARCOST = 2;

	private int mintLayoutParent, mintLayoutChild;
	private int mintMode = -1;
	/**
	 * Result for the caller: mintNo and mstrText hold the chosen item's number and name, and
	 * mintStatus changes from 0 to 2 only when an item row is tapped.
	 */
	private int mintNo = -1;
	private String mstrText = null;
	/**
	 * Set when a drag ends, so saveSort knows the on-screen order differs from the stored sort
	 * numbers.
	 */
	private boolean mblnDrag = false;
	private int mintStatus = 0;
	/**
	 * These are static, so the sub-dialogs, context and adapter are shared by every instance of
	 * this class, and each new one overwrites the last.
	 */
	static SimpleDialog sdDialog, sdOkCancel;

	/**
	 * Group and item rows the open sub-dialog edits, kept so its dismiss listener can still read
	 * their numbers and names.
	 */
	private HashMap<String, Object> map1, map2;
	LinearLayout llRoot;
	TextView tvTitle;
	LinearLayout llSearch;
	TextView tvAccount;
	SortableExpandableListView elvList;
	LinearLayout llButton;

	static Context mContext;

	static MyAdapter mAdapter;

	/**
	 * Opens the database before setList queries it and picks the list and row layouts from
	 * Global.getDisplaySize ("LL" large, "L" medium, anything else small). It then builds the
	 * first list.
	 */
	protected SimpleExpandableListDialog(Context context, int mode) {
		super(context);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		mContext = context;
		DBKakeibo.open(mContext);

		mintMode = mode;

		if (Global.getDisplaySize().equals("LL")) {
			this.setContentView(R.layout.expandable_listview_l);
			mintLayoutParent = R.layout.expandable_list_layout_parent_l;
			mintLayoutChild = R.layout.expandable_list_layout_child_l;
		} else if (Global.getDisplaySize().equals("L")) {
			this.setContentView(R.layout.expandable_listview_m);
			mintLayoutParent = R.layout.expandable_list_layout_parent_m;
			mintLayoutChild = R.layout.expandable_list_layout_child_m;
		} else {
			this.setContentView(R.layout.expandable_listview_s);
			mintLayoutParent = R.layout.expandable_list_layout_parent_s;
			mintLayoutChild = R.layout.expandable_list_layout_child_s;
		}

		this.llRoot = (LinearLayout) this.findViewById(R.id.llRoot);
		llRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));

		this.tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		this.llSearch = (LinearLayout) this.findViewById(R.id.llSearch);
		this.tvAccount = (TextView) this.findViewById(R.id.tvAccount);

		this.elvList = (SortableExpandableListView) this.findViewById(R.id.elvList);
		// The stock group indicator is made invisible because getGroupView draws its own expand
		// icon into llIndicator.
		elvList.setGroupIndicator(mContext.getResources().getDrawable(android.R.color.transparent));
		this.llButton = (LinearLayout) this.findViewById(R.id.llButton);
		setDialogListner();

		llSearch.setVisibility(View.GONE);
		llButton.setVisibility(View.GONE);
		tvAccount.setVisibility(View.GONE);

		// Drag sorting is always on; DragListener reorders adapter rows and marks mblnDrag.
		elvList.setDragListener(new DragListener());
		elvList.setSortable(true);
		elvList.setBackgroundColor(Color.argb(128, 255, 255, 255));

		// Runs last because setList needs elvList and the layout ids set above.
		setList(-1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title follows the mode; an unknown mode leaves it null.
		String strTitle = null;
		if (mintMode == MODE_TEMPLATE) {
			strTitle = "定型仕訳";
		} else if (mintMode == MODE_FAVOLITE) {
			strTitle = "お気に入り画面";
		} else if (mintMode == MODE_REGULARCOST) {
			strTitle = "固定費一覧";
		}

		tvTitle.setText(strTitle);

		// Expands the first group when the list has rows; group 0 is also what setList opens when
		// no target group is found.
		if (elvList.getCount() > 0) {
			elvList.expandGroup(0);
		}
	}

	/**
	 * Rebuilds both lists and a new adapter from the database, then expands the group numbered id,
	 * or the first group when id is -1 or not found. Example: groups numbered 4, 7, 9 and
	 * setList(7) open position 1. If ungrouped items exist, their group at position 0 is opened
	 * instead and id is ignored.
	 */
	protected void setList(int id) {

		Cursor cursorMaster, cursorDetail;
		listGroupData = new ArrayList<Map<String, Object>>();
		listGroupChildData = new ArrayList<List<Map<String, Object>>>();

		int intDefaultGroupNo = -1;
		int i = -1;

		// Each mode reads its group table in sort order and its item table joined to the groups,
		// ordered by group sort so that one group's items come together; the template query also
		// keeps only the current currency.
		if (mintMode == MODE_TEMPLATE) {
			// カーソルオブジェクトで受け取る
			cursorMaster = DBKakeibo.getCursorSQL("SELECT template_kbn_no,template_kbn_name From template_kbn ORDER BY sort", null);
			cursorDetail = DBKakeibo
					.getCursorSQL(
							"SELECT template.template_no,template.template_name,template.template_kbn_no From template2 template  LEFT OUTER JOIN template_kbn kbn  ON template.template_kbn_no = kbn.template_kbn_no WHERE template.currency_no = "
									+ Global.getCurrencyNo()
									+ " GROUP BY template_no ORDER BY kbn.sort, kbn.template_kbn_no, template.sort, template.template_no", null);
		} else if (mintMode == MODE_FAVOLITE) {
			// カーソルオブジェクトで受け取る
			cursorMaster = DBKakeibo.getCursorSQL("SELECT favorite_kbn_no,favorite_kbn_name From favorite_kbn ORDER BY sort", null);
			cursorDetail = DBKakeibo
					.getCursorSQL(
							"SELECT favorite._id,favorite.favorite_name,favorite.favorite_kbn_no From favorite favorite  LEFT OUTER JOIN favorite_kbn kbn  ON favorite.favorite_kbn_no = kbn.favorite_kbn_no "
									+ "GROUP BY favorite._id ORDER BY kbn.sort, kbn.favorite_kbn_no, favorite.sort, favorite._id", null);
		} else if (mintMode == MODE_REGULARCOST) {
			// カーソルオブジェクトで受け取る
			cursorMaster = DBKakeibo.getCursorSQL("SELECT regularcost_kbn_no,regularcost_kbn_name From regularcost_kbn ORDER BY sort", null);
			cursorDetail = DBKakeibo
					.getCursorSQL(
							"SELECT regularcost.regularcost_no,regularcost.regularcost_name,regularcost.regularcost_kbn_no From regularcost2 regularcost  LEFT OUTER JOIN regularcost_kbn kbn  ON regularcost.regularcost_kbn_no = kbn.regularcost_kbn_no "
									+ "GROUP BY regularcost.regularcost_no ORDER BY kbn.sort, kbn.regularcost_kbn_no, regularcost.sort, regularcost.regularcost_no", null);
		} else {
			cursorMaster = null;
			cursorDetail = null;
		}

		// Both cursors are walked in one merge pass, and blnDetail carries the detail cursor's
		// position from group to group.
		boolean blnMaster, blnDetail;
		blnMaster = cursorMaster.moveToFirst();
		blnDetail = cursorDetail.moveToFirst();
		// Items with group number -1 belong to no group. They are taken only from the head of the
		// detail cursor and collected into an extra first group keyed "-1", which shifts every
		// real group one position down.
		if (blnDetail) {
			if (cursorDetail.getInt(2) == -1) {
				intDefaultGroupNo = i + 1;

				Map<String, Object> groupData = new HashMap<String, Object>();
				listGroupData.add(groupData);

				groupData.put(KEY1, "-1");
				groupData.put(KEY2, "グループ未設定");

				List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();
				while (blnDetail) {
					if (cursorDetail.getInt(2) != -1) {
						break;
					}

					Map<String, Object> curChild = new HashMap<String, Object>();
					child.add(curChild);

					curChild.put(KEY1, String.valueOf(cursorDetail.getInt(0)));
					String strDefaultName = mintMode == MODE_REGULARCOST ? Common.getDefaultRegularCostName(cursorDetail.getInt(0)) : "";
					curChild.put(KEY2, Common.NVL(cursorDetail.getString(1), strDefaultName));

					blnDetail = cursorDetail.moveToNext();
				}
				listGroupChildData.add(child);

				// One extra row is added for the ungrouped group. Example: 3 master rows and 2
				// ungrouped items give a 4x2 array with row 0 = {1, 2}, and i becomes 0 so the
				// master loop fills rows 1 to 3.
				mintGroupInfo = (int[][]) Array.newInstance(int.class, new int[] { cursorMaster.getCount() + 1, 2 });
				mintGroupInfo[i + 1][0] = 1; // 1:折りたたみ
				mintGroupInfo[i + 1][1] = child.size();
				i++;
			} else {
				mintGroupInfo = (int[][]) Array.newInstance(int.class, new int[] { cursorMaster.getCount(), 2 });
			}
		} else {
			mintGroupInfo = (int[][]) Array.newInstance(int.class, new int[] { cursorMaster.getCount(), 2 });
		}

		while (blnMaster) {
			i++;

			// Remembers the position of the group numbered id, unless the ungrouped group already
			// claimed the default.
			if (id != -1) {
				if (intDefaultGroupNo == -1) {
					if (cursorMaster.getInt(0) == id) {
						intDefaultGroupNo = i;
					}
				}
			}

			Map<String, Object> groupData = new HashMap<String, Object>();
			listGroupData.add(groupData);

			groupData.put(KEY1, String.valueOf(cursorMaster.getInt(0)));
			groupData.put(KEY2, Common.NVL(cursorMaster.getString(1), ""));

			List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();

			// Takes detail rows while their group number matches the current master row. The first
			// mismatch leaves the cursor there for the next group, so a group with no items gets
			// an empty child list.
			while (blnDetail) {

				if (cursorDetail.getInt(2) != cursorMaster.getInt(0)) {
					break;
				}

				Map<String, Object> curChild = new HashMap<String, Object>();
				child.add(curChild);
				curChild.put(KEY1, String.valueOf(cursorDetail.getInt(0)));

				// Only regular costs get a fallback name, from Common.getDefaultRegularCostName;
				// the other modes fall back to an empty string when the name column is null.
				String strDefaultName = "";
				if (mintMode == MODE_TEMPLATE) {
				} else if (mintMode == MODE_FAVOLITE) {
				} else if (mintMode == MODE_REGULARCOST) {
					strDefaultName = Common.getDefaultRegularCostName(cursorDetail.getInt(0));
				}
				curChild.put(KEY2, Common.NVL(cursorDetail.getString(1), strDefaultName));
				blnDetail = cursorDetail.moveToNext();
			}

			listGroupChildData.add(child);
			mintGroupInfo[i][0] = 1; // 1:折りたたみ
			mintGroupInfo[i][1] = child.size();
			blnMaster = cursorMaster.moveToNext();

		}

		// A fresh adapter is made on every rebuild and stored in the static mAdapter, which
		// onClick, saveSort and DragListener all use.
		mAdapter = new MyAdapter(mContext, listGroupData, listGroupChildData, mintLayoutParent, mintLayoutChild);
		elvList.setAdapter(mAdapter);

		// The expanded group is marked 0 in mintGroupInfo so the adapter's group info matches what
		// is shown.
		if (intDefaultGroupNo == -1) {
			if (mAdapter.getGroupCount() > 0) {
				elvList.expandGroup(0);
				mintGroupInfo[0][0] = 0;
			}
		} else {
			elvList.expandGroup(intDefaultGroupNo);
			mintGroupInfo[intDefaultGroupNo][0] = 0;
		}

		mAdapter.setGroupInfo(mintGroupInfo);

		cursorMaster.close();
		cursorDetail.close();
	}

	@Override
	public void dismiss() {
		super.dismiss();

		saveSort();
	}

	/**
	 * For each group position, every child gets that group's number and its own index as its new
	 * sort value. Example: group "7" holding items 12 and 5 writes (12, 7, 0) and (5, 7, 1), and
	 * items under "-1" get group -1. Runs only after a drag and clears the flag once done.
	 */
	private void saveSort() {
		if (mblnDrag) {
			int id = 0;
			List<List<Map<String, Object>>> data = mAdapter.getGroupChildList();
			List<Map<String, Object>> groupdata = mAdapter.getGroupList();

			for (int i = 0; i < groupdata.size(); i++) {
				id = Integer.parseInt((String) ((HashMap<String, Object>) groupdata.get(i)).get("KEY1"));
				List<Map<String, Object>> childData = data.get(i);
				for (int j = 0; j < childData.size(); j++) {
					HashMap<String, Object> map = (HashMap<String, Object>) childData.get(j);
					if (mintMode == MODE_TEMPLATE) {
						DBKakeibo.updateTemplateKbnAndSort(Integer.parseInt((String) map.get("KEY1")), id, j);
					} else if (mintMode == MODE_FAVOLITE) {
						DBKakeibo.updateFavoriteKbnAndSort(Integer.parseInt((String) map.get("KEY1")), id, j);
					} else if (mintMode == MODE_REGULARCOST) {
						DBKakeibo.updateRegularCostKbnAndSort(Integer.parseInt((String) map.get("KEY1")), id, j);
					}
				}
			}
			mblnDrag = false;
		}
	}

	protected void setDialogListner() {
		// Returning false lets the list expand or collapse as usual. The flag is set from the
		// state before that toggle, so a group that was expanded is recorded as 1 (collapsed).
		elvList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// only image views are handled by onClick; other views fail the cast
				try {
					ImageView ivImage = (ImageView) v;
					onClick(v);
				} catch (Exception e) {
				}

				if (elvList.isGroupExpanded(groupPosition) == true) {
					mintGroupInfo[groupPosition][0] = 1;
				} else {
					mintGroupInfo[groupPosition][0] = 0;
				}
				mAdapter.setGroupInfo(mintGroupInfo);

				return false;
			}
		});

		elvList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// a non-image row fails the cast and is taken as the selection
				try {
					ImageView ivImage = (ImageView) v;
					onClick(v);
				} catch (Exception e) {
					// Stores the tapped item as the result, sets status 2 and closes the dialog.
					HashMap<String, Object> map = (HashMap<String, Object>) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
					mintNo = Integer.parseInt((String) map.get("KEY1"));
					mstrText = (String) map.get("KEY2");
					mintStatus = 2;
					cancel();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		saveSort();

		elvList.setStopDrag();

		if (v.getId() == R.id.ivImage) {
			// The adapter sets this tag to {group position, child position}, with -1 as the child
			// for a group icon.
			int[] posit = (int[]) v.getTag();
			if (posit[1] == -1) { // group
				map1 = (HashMap<String, Object>) mAdapter.getGroup(posit[0]);

				String groupName = null;
				if (mintMode == MODE_TEMPLATE) {
					groupName = "定型仕訳グループ名";
				} else if (mintMode == MODE_FAVOLITE) {
					groupName = "お気に入り画面グループ名";
				} else if (mintMode == MODE_REGULARCOST) {
					groupName = "固定費グループ名";
				}

				// Opens a name editor prefilled with the group's current name; OK, cancel or
				// delete is read back when it is dismissed.
				sdDialog = new SimpleDialog(mContext, Global.getAccount(), 10, new String[] { groupName, "グループ名",
						(String) map1.get("KEY2") }, 1);
				sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface paramDialogInterface) {
						// OK saves the new name under the same group number and rebuilds with that
						// group expanded.
						if (sdDialog.getOkCancel() == CS.OK) {

							if (mintMode == MODE_TEMPLATE) {
								DBKakeibo.saveTemplateKbn(sdDialog.getText(), Integer.valueOf((String) map1.get("KEY1")));
							} else if (mintMode == MODE_FAVOLITE) {
								DBKakeibo.saveFavoriteKbn(sdDialog.getText(), Integer.valueOf((String) map1.get("KEY1")));
							} else if (mintMode == MODE_REGULARCOST) {
								DBKakeibo.saveRegularCostKbn(sdDialog.getText(), Integer.valueOf((String) map1.get("KEY1")));
							}
							setList(Integer.valueOf((String) map1.get("KEY1")));
						} else if (sdDialog.getOkCancel() == CS.DELETE) {
							String strTableName = null;
							String strColum = null;
							if (mintMode == MODE_TEMPLATE) {
								strTableName = "template2";
								strColum = "template_kbn_no";
							} else if (mintMode == MODE_FAVOLITE) {
								strTableName = "favorite";
								strColum = "favorite_kbn_no";
							} else if (mintMode == MODE_REGULARCOST) {
								strTableName = "regularcost2";
								strColum = "regularcost_kbn_no";
							}

							// A group still referenced by any item row is not deleted; the user
							// gets a message instead.
							Cursor cursor = DBKakeibo.getCursorSQL("SELECT * FROM " + strTableName + " WHERE " + strColum + " = "
									+ Integer.valueOf((String) map1.get("KEY1")), null);
							if (cursor.moveToFirst()) {
								Common.MessageLong((String) map1.get("KEY2") + "は使用されているので削除できません。");
							} else {
								if (mintMode == MODE_TEMPLATE) {
									DBKakeibo.deleteTemplateKbn(Integer.valueOf((String) map1.get("KEY1")));
								} else if (mintMode == MODE_FAVOLITE) {
									DBKakeibo.deleteFavoriteKbn(Integer.valueOf((String) map1.get("KEY1")));
								} else if (mintMode == MODE_REGULARCOST) {
									DBKakeibo.deleteRegularCostKbn(Integer.valueOf((String) map1.get("KEY1")));
								}
								Common.MessageLong((String) map1.get("KEY2") + "を削除しました。");
								// The deleted number no longer exists, so setList falls back to
								// expanding the first group.
								setList(Integer.valueOf((String) map1.get("KEY1")));
							}
							cursor.close();
						}
					}
				});
				sdDialog.show();

			} else { // child
				map1 = (HashMap<String, Object>) mAdapter.getGroup(posit[0]);
				map2 = (HashMap<String, Object>) mAdapter.getChild(posit[0], posit[1]);

				int intMode = -1;
				if (mintMode == MODE_TEMPLATE) {
					intMode = 54;
				} else if (mintMode == MODE_FAVOLITE) {
					intMode = 59;
				} else if (mintMode == MODE_REGULARCOST) {
					intMode = 61;
				}

				// The item editor gets a per-list mode number, the item's name and the current
				// group number. Its getId value is passed on with the new name and used as the
				// group to expand afterwards.
				sdDialog = new SimpleDialog(mContext, Global.getAccount(), intMode, new String[] { "1", (String) map2.get("KEY2") }, Integer
						.valueOf((String) map1.get("KEY1")));
				sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface paramDialogInterface) {

						if (sdDialog.getOkCancel() == CS.OK) {
							if (mintMode == MODE_TEMPLATE) {
								DBKakeibo.saveTemplate(Integer.parseInt((String) map2.get("KEY1")), sdDialog.getText(), sdDialog.getId(), null, false);
							} else if (mintMode == MODE_FAVOLITE) {
								DBKakeibo.updateFavorite(Integer.parseInt((String) map2.get("KEY1")), sdDialog.getText(), sdDialog.getId());
							} else if (mintMode == MODE_REGULARCOST) {
								DBKakeibo.updateRegularCost(Integer.parseInt((String) map2.get("KEY1")), sdDialog.getText(), sdDialog.getId());
							}
							setList(sdDialog.getId());
						} else if (sdDialog.getOkCancel() == CS.DELETE) {
							// Deletion needs a second confirm dialog, and the list is rebuilt
							// whatever the answer.
							sdOkCancel = new SimpleDialog(mContext, Global.getAccount(), 7, new String[] { (String) map2.get("KEY2")
									+ "を削除してよろしいですか？" });
							sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface paramDialogInterface) {
									if (sdOkCancel.getOkCancel() == CS.OK) {
										if (mintMode == MODE_TEMPLATE) {
											DBKakeibo.deleteTemplate(Integer.parseInt((String) map2.get("KEY1")));
										} else if (mintMode == MODE_FAVOLITE) {
											DBKakeibo.deleteFavorite(Integer.parseInt((String) map2.get("KEY1")));
										} else if (mintMode == MODE_REGULARCOST) {
											DBKakeibo.deleteRegularCost(Integer.parseInt((String) map2.get("KEY1")));
										}
										Common.MessageLong((String) map2.get("KEY2") + "を削除しました。");
									}
									setList(sdDialog.getId());
								}
							});
							sdOkCancel.show();
						} else {
							// Cancel also rebuilds the list, with the editor's group expanded.
							setList(sdDialog.getId());
						}
					}
				});
				sdDialog.show();
			}
		}
	}

	/**
	 * Draws group and item rows from the lists setList built. Ids are plain positions, and each
	 * edit icon is tagged with its position and routed to the outer onClick.
	 */
	public class MyAdapter extends SortableExpandableListView.MyAdapter {

		private Context mContext;
		private List<Map<String, Object>> mGroups = new ArrayList<Map<String, Object>>();
		private List<List<Map<String, Object>>> mChild = new ArrayList<List<Map<String, Object>>>();
		private LayoutInflater inflater;
		private int mintGroupLayout;
		private int mintChildLayout;

		public MyAdapter(Context context, List<Map<String, Object>> groups, List<List<Map<String, Object>>> child, int intGroupLayout, int intChildLayout) {
			super(context, groups, child, intGroupLayout, intChildLayout);
			mContext = context;
			mGroups = groups;
			mChild = child;
			mintGroupLayout = intGroupLayout;
			mintChildLayout = intChildLayout;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return mChild.get(groupPosition).get(childPosition);
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertview, ViewGroup parent) {
			View v = convertview;

			// Recycled rows are reused, and every field is reset below so a reused view shows the
			// right item.
			if (v == null) {
				v = inflater.inflate(mintChildLayout, parent, false);
			}
			CheckBox cbCheck = (CheckBox) v.findViewById(R.id.cbCheck);
			TextView tvNo = (TextView) v.findViewById(R.id.tvNo);
			TextView tvName = (TextView) v.findViewById(R.id.tvName);
			TextView tvMemo = (TextView) v.findViewById(R.id.tvMemo);
			ImageView ivImage = (ImageView) v.findViewById(R.id.ivImage);
			ivImage.setOnClickListener(SimpleExpandableListDialog.this);

			// The shared child layout has a check box and a memo that this list does not use.
			cbCheck.setVisibility(View.GONE);
			tvMemo.setVisibility(View.GONE);

			tvNo.setText(mChild.get(groupPosition).get(childPosition).get(KEY1).toString());
			tvName.setText(mChild.get(groupPosition).get(childPosition).get(KEY2).toString());

			int[] posit = new int[] { groupPosition, childPosition };
			ivImage.setTag(posit);

			return v;
		}

		public int getChildrenCount(int groupPosition) {
			return mChild.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return mGroups.get(groupPosition);
		}

		public int getGroupCount() {
			return mGroups.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded, View convertview, ViewGroup parent) {
			View v = convertview;

			if (v == null) {
				v = inflater.inflate(mintGroupLayout, parent, false);
			}

			LinearLayout llIndicator = (LinearLayout) v.findViewById(R.id.llIndicator);
			LinearLayout llRootParent = (LinearLayout) v.findViewById(R.id.llRootParent);
			TextView tvKbnNo = (TextView) v.findViewById(R.id.tvKbnNo);
			TextView tvKbnName = (TextView) v.findViewById(R.id.tvKbnName);
			ImageView ivImage = (ImageView) v.findViewById(R.id.ivImage);

			llRootParent.setBackgroundColor(Common.setColorDarker(Common.getBackColor(Global.getAccount())));

			// The ungrouped "-1" group has no edit icon, so it cannot be renamed or deleted here.
			if (mGroups.get(groupPosition).get(KEY1).toString().equals("-1")) {
				ivImage.setVisibility(View.GONE);
			} else {
				ivImage.setVisibility(View.VISIBLE);
				ivImage.setOnClickListener(SimpleExpandableListDialog.this);
				int[] posit = new int[] { groupPosition, -1 };
				ivImage.setTag(posit);
			}

			tvKbnNo.setText(mGroups.get(groupPosition).get(KEY1).toString());
			tvKbnName.setText(mGroups.get(groupPosition).get(KEY2).toString());

			// Cleared every time because a recycled view may still hold an icon; groups without
			// items show none.
			llIndicator.removeAllViews();
			if (mChild.get(groupPosition).size() > 0) {
				ImageView icon = new ImageView(mContext);

				if (isExpanded == true) {
					icon.setImageResource(R.drawable.expander_ic_maximized);
				} else {
					icon.setImageResource(R.drawable.expander_ic_minimized);
				}

				icon.setPadding(0, 0, 10, 0);
				llIndicator.addView(icon);
			}
			return v;
		}

		public boolean hasStableIds() {
			return true;
		}

		public List<Map<String, Object>> getGroupList() {
			return mGroups;
		}

		public List<List<Map<String, Object>>> getChildList() {
			return mChild;
		}
	}

	/**
	 * Moves rows in the adapter as the finger moves and marks the list as reordered when the drag
	 * ends.
	 */
	class DragListener extends SortableExpandableListView.SimpleDragListener {

		@Override
		public int onStartDrag(int index) {

			elvList.invalidateViews();

			// Sets offsets that place the dragged row relative to the list: the list's top on
			// screen, minus the top of the visible window area, minus 50. Example: frame.top 48
			// and list y 300 give 202.
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int[] xy = new int[2];
			elvList.getLocationOnScreen(xy);
			elvList.setAdjustTop((frame.top * -1) + xy[1] - 50);
			elvList.setAdjustLeft(xy[0]);

			return index;
		}

		@Override
		public int onDuringDrag(int positionFrom, int positionTo) {
			// Moves the row only between two valid, different positions and returns where it now
			// is; otherwise the drag stays at positionFrom.
			if (positionFrom >= 0 && positionTo >= 0 && positionFrom != positionTo) {
				mAdapter.transfer(positionFrom, positionTo);
				mAdapter.notifyDataSetChanged();
				return positionTo;
			} else {
				return positionFrom;
			}
		}

		@Override
		public boolean onStopDrag(int positionFrom, int positionTo) {
			elvList.invalidateViews();
			// Marks that saveSort has work to do; nothing is written until dismiss or the next
			// edit-icon tap.
			mblnDrag = true;
			return super.onStopDrag(positionFrom, positionTo);
		}
	}

	/**
	 * Meaningful only after getStatus returns 2; otherwise -1 and null remain.
	 */
	public int getNo() {
		return mintNo;
	}

	public String getText() {
		return mstrText;
	}

	public int getStatus() {
		return mintStatus;
	}
}
