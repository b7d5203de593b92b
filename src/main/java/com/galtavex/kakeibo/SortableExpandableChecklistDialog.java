/*
 * Shows tags or check items grouped under their categories in a draggable expandable list, and
 * lets the user tick items, add or edit entries and categories, and reorder by dragging. In tag
 * mode a search box is also available. setList reads categories and items from the database into
 * the group and child lists and into mintNoArray, the per-item tick table, then gives them to a
 * new MyAdapter. Checkbox and row clicks update mintNoArray, and getNo reads it once the dialog
 * closes. Ticks survive each rebuild through mintNo or the mintNoArrayTemp snapshot, which setList
 * consumes and clears. Any drag sets mblnDrag, and saveSort writes categories and sort order back
 * on every click and on dismiss, unless search results are showing.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dialog is its own click listener for buttons, the search box, row edit icons and checkboxes,
 * so onClick dispatches on the view id. The mode string chosen at construction decides which
 * tables it reads and writes.
 */
@SuppressLint("NewApi")
public class SortableExpandableChecklistDialog extends Dialog implements android.view.View.OnClickListener{

    // グループ情報のステータス
    // ステータス（選択無し）…0
    public static final int STATUS_UNSELECTED = 0;
    // ステータス（選択）…1
    public static final int STATUS_GROUP_SELECTED = 1;
    // ステータス（選択孫）…2
    public static final int STATUS_CHILD_SELECTED = 2;

    /**
     * Put in front of the search text to form the title of the single group that setSearchList
     * builds.
     */
    private static final String SEARCH_LABEL = "検索文字：";

    /**
     * Map keys for the list rows, all holding String values. A group row has KEY1 = category
     * number and KEY2 = category name. A child row has KEY1 = item number, KEY2 = name, KEY3 =
     * memo, KEY4 = invisible flag and KEY5 = category number.
     */
    private static final String KEY1 = "KEY1";
    private static final String KEY2 = "KEY2";
    private static final String KEY3 = "KEY3";
    private static final String KEY4 = "KEY4";
    private static final String KEY5 = "KEY5";
    /**
     * Compared with equals against MODE_TAG and MODE_CHECKLIST everywhere. A value matching
     * neither skips every mode-specific step.
     */
    private String mstrMode;					// モード
    public static final String MODE_TAG = "0";			// モード（タグ）
    public static final String MODE_CHECKLIST = "1";		// モード（チェック項目）

    /**
     * These static fields are shared by all instances of the dialog, so the most recently built
     * dialog's context, adapter and sub-dialogs are the ones held.
     */
    static SimpleDialog sdDialog;
    static SimpleDialog sdOkCancel;
    static Context mContext;
    /**
     * Item numbers to tick on the next setList. When set, this takes precedence over
     * mintNoArrayTemp. setList sets it to null when it finishes.
     */
    private int[] mintNo;
    /**
     * One row for each item row read by setList: [0] is the item number and [1] is 1 when ticked
     * or 0 when not. In tag mode it includes tags that are not displayed. getNo reads its result
     * from here.
     */
    private int[][] mintNoArray;
    /**
     * A reference to the previous mintNoArray, taken before a rebuild so that setList can carry
     * each item's tick over by number. setList sets it to null afterwards.
     */
    private int[][] mintNoArrayTemp;
    /**
     * Number of an item just saved through Add. setList ticks the matching row and resets this to
     * -1; -1 means nothing is pending.
     */
    private int mintNoAdd = -1;
    /**
     * Set to 1 by OK and to 0 by Cancel. A back-key dismissal leaves it at whatever it held
     * before.
     */
    private int mintOkCancel = 0;
    /**
     * First visible list position, saved before an edit dialog opens. setList scrolls back to it
     * and then resets it to -1.
     */
    private int mintCurrentPosition = -1;

    /**
     * Set by DragListener.onStopDrag. saveSort writes to the database only while this is true,
     * then clears it.
     */
    private boolean mblnDrag = false;
    /**
     * True while the one-group search result is shown. In that state every checkbox is drawn
     * ticked, group edit icons are hidden, and saveSort is skipped.
     */
    private boolean mblnSearch = false;
    ArrayList<Map<String, Object>> listGroupData;
    ArrayList<List<Map<String, Object>>> listGroupChildData;
    static MyAdapter mAdapter;
    /**
     * Group and child maps of the row whose edit icon was tapped. They are kept in fields so that
     * the dismiss listeners, which run later, can read their numbers and names.
     */
    private HashMap<String, Object> map1;
    private HashMap<String, Object> map2;
    /**
     * One row per category: [0] is a STATUS value and [1] is the number of children shown under
     * it. The adapter receives it through setGroupInfo after each change.
     */
    private int[][] mintGroupInfo;
    private String mstrYearMonth;
    private int mintLayoutParent;
    private int mintLayoutChild;
    private int mintBackColor;
    LinearLayout llRoot;
    TextView tvTitle;
    TextView tvAccount;
    SortableExpandableListView elvList;
    Button btOk;
    Button btCancel;
    Button btAdd;
    EditText etSearch;
    Button btSearch;
    Button btClear;
    LinearLayout llSearch;

    /**
     * Pre-ticks the given item numbers. No year-month is set.
     */
    protected SortableExpandableChecklistDialog(Context context, String mode, int[] intNo) {
        this(context, mode, intNo, null);
    }

    // 年月を指定する
    protected SortableExpandableChecklistDialog(Context context, String mode, String strYearMonth) {
        // In check-item mode with no numbers given, setList reads the initial ticks from the
        // checklistyearmonth rows for this year-month.
        this(context, mode, null, strYearMonth);
    }

    /**
     * Opens the database, picks the large, medium or small layout set from Global.getDisplaySize,
     * wires the views, and fills the list through setList(-1) before the dialog is shown.
     */
    protected SortableExpandableChecklistDialog(Context context, String mode,int[] intNo, String strYearMonth) {
        super(context);
        // タイトルを表示しない
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mContext = context;

        // DBオープン
        DBKakeibo.open(mContext);

        mstrMode = mode;
        mintNo = intNo;
        mstrYearMonth = strYearMonth;

        // レイアウト指定
        if (Global.getDisplaySize().equals("LL")) {
            setContentView(R.layout.expandable_listview_l);
            mintLayoutParent = R.layout.expandable_list_layout_parent_l;
            mintLayoutChild = R.layout.expandable_list_layout_child_l;
        } else if (Global.getDisplaySize().equals("L")) {
            setContentView(R.layout.expandable_listview_m);
            mintLayoutParent = R.layout.expandable_list_layout_parent_m;
            mintLayoutChild = R.layout.expandable_list_layout_child_m;
        } else {
            setContentView(R.layout.expandable_listview_s);
            mintLayoutParent = R.layout.expandable_list_layout_parent_s;
            mintLayoutChild = R.layout.expandable_list_layout_child_s;
        }

        // 背景色
        if (mstrMode.equals(MODE_CHECKLIST)){
            // Check items use the basic background color. Tags use the color of the current
            // account.
            mintBackColor = Common.getBackColorBasic();
        } else if (mstrMode.equals(MODE_TAG)){
            mintBackColor = Common.getBackColor(Global.getAccount());
        }

        // ルートレイアウト
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        llRoot.setBackgroundColor(mintBackColor);
        // タイトル
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // 財布
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        // ExpandableListView
        elvList = (SortableExpandableListView) findViewById(R.id.elvList);
        // The built-in group arrow is made transparent because getGroupView draws its own expand
        // or collapse icon in llIndicator.
        elvList.setGroupIndicator(mContext.getResources().getDrawable(android.R.color.transparent));
        // ＯＫボタン
        btOk = (Button) findViewById(R.id.btOk);
        // キャンセルボタン
        btCancel = (Button) findViewById(R.id.btCancel);
        // 追加ボタン
        btAdd = (Button) findViewById(R.id.btAdd);

        tvAccount.setVisibility(View.GONE);

        // リスナ設定
        btOk.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        btAdd.setOnClickListener(this);

        // リスナ設定
        setDialogListner();

        // 移動用リスナ設定
        elvList.setDragListener(new DragListener());
        // Turns on drag reordering. DragListener reacts to each drag step.
        elvList.setSortable(true);
        elvList.setBackgroundColor(Color.argb(128, 255, 255, 255));

        if (mstrMode.equals(MODE_TAG)) {
            tvTitle.setText("タグ");
            // 検索ＥｄｉｔＴｅｘｔ
            etSearch = (EditText) findViewById(R.id.etSearch);
            // 検索ボタン
            btSearch = (Button) findViewById(R.id.btSearch);
            // クリアボタン
            btClear = (Button) findViewById(R.id.btClear);
            // リスナ設定
            etSearch.setOnClickListener(this);
            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Any editor action, including the IME Done key, runs the search through the button.
            // Returning false leaves the default handling in place.
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    btSearch.performClick();
                    return false;
                }
            });
            btSearch.setOnClickListener(this);
            btSearch.setVisibility(View.VISIBLE);
            btClear.setOnClickListener(this);
            // The clear button stays hidden until a search has actually been run. The search and
            // clear buttons swap visibility from then on.
            btClear.setVisibility(View.GONE);
        } else if (mstrMode.equals(MODE_CHECKLIST)) {
            tvTitle.setText("チェック項目選択");
            // Check-item mode has no search. etSearch, btSearch and btClear stay null here, which
            // is why resetFocus and the add handler use them only in tag mode.
            llSearch = (LinearLayout) findViewById(R.id.llSearch);
            llSearch.setVisibility(View.GONE);
        }

        // -1 names no category, so setList expands the first group.
        setList(-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The constructor has already filled the list, so the first group is expanded again when
        // the dialog is created, provided the list has any rows.
        int groupCount = elvList.getCount();
        if (groupCount > 0) {
            elvList.expandGroup(0);
        }
    }

    /**
     * Rebuilds the whole list from the database and expands the category whose number is intNo, or
     * the first group when intNo is -1 or not found. Ticks come from mintNo if set, otherwise from
     * the mintNoArrayTemp snapshot, otherwise all start unticked; mintNoAdd is then forced on.
     * Both cursors are sorted by category, so a single pass over the items pairs each one with its
     * category.
     */
    protected void setList(int intNo) {
        mblnSearch = false;
        listGroupData = new ArrayList<Map<String, Object>>();
        listGroupChildData = new ArrayList<List<Map<String, Object>>>();
        Cursor curKbn = null;
        Cursor curList = null;
        if (mstrMode.equals(MODE_TAG)) {
            // In tag mode every tag is read, hidden ones too. Whether a row is displayed is
            // decided later, from its flag and its tick.
            curKbn = DBKakeibo.getCursorSQL("SELECT tag_kbn_no,tag_kbn_name From tag_kbn ORDER BY sort", null);
            curList = DBKakeibo.getCursorSQL("SELECT tag.tag_no,tag.tag_name,tag.tag_kbn_no,tag.memo,tag.invisible_flg"
                    + " From tag tag "
                    + " INNER JOIN tag_kbn kbn "
                    + " ON tag.tag_kbn_no = kbn.tag_kbn_no"
                    + " ORDER BY kbn.sort, kbn.tag_kbn_no, tag.sort, tag.tag_no"
                    , null);
        } else if (mstrMode.equals(MODE_CHECKLIST)) {
            curKbn = DBKakeibo.getCursorSQL("SELECT checklist_kbn_no,checklist_kbn_name From checklistkbn ORDER BY sort", null);
            // The empty literal stands in for the memo column, so that column indexes match the
            // tag query. Only check items with flag '2' are read.
            curList = DBKakeibo.getCursorSQL("SELECT checklist.checklist_no,checklist.checklist_name,checklist.checklist_kbn_no,'',checklist.invisible_flg"
                    + " From checklist checklist "
                    + " INNER JOIN checklistkbn kbn "
                    + " ON checklist.checklist_kbn_no = kbn.checklist_kbn_no"
                    + " WHERE checklist.invisible_flg = '2'"
                    + " ORDER BY kbn.sort, kbn.checklist_kbn_no, checklist.sort, checklist.checklist_no"
                    , null);
            // With no numbers and no snapshot given, the ticks come from the year-month record. If
            // that record has no rows, every visible check item starts ticked.
            if (mintNo == null && mintNoArrayTemp == null) {
                Cursor ycTemp = DBKakeibo.getCursorSQL("SELECT checklist_no FROM checklistyearmonth"
                        + " WHERE year_month = '" + mstrYearMonth + "'", null);
                if (ycTemp.getCount() > 0) {
                    // moveToFirst positions the cursor on the first row. The loop copies each
                    // checklist_no into mintNo.
                    boolean blnExists = ycTemp.moveToFirst();
                    mintNo = new int[ycTemp.getCount()];
                    int j = 0;
                    while (blnExists) {
                        mintNo[j] = ycTemp.getInt(0);
                        blnExists = ycTemp.moveToNext();
                        j++;
                    }
                    ycTemp.close();
                } else {
                    ycTemp = DBKakeibo.getCursorSQL("SELECT checklist_no FROM checklist WHERE invisible_flg = '2'", null);
                    // A new cursor sits before its first row, so this first moveToNext lands on
                    // row one.
                    boolean blnExists = ycTemp.moveToNext();
                    mintNo = new int[ycTemp.getCount()];
                    int j = 0;
                    while (blnExists) {
                        mintNo[j] = ycTemp.getInt(0);
                        blnExists = ycTemp.moveToNext();
                        j++;
                    }
                    ycTemp.close();
                }
            }
        }

        //関連カーソル配列
        mintNoArray = new int[curList.getCount()][2];
        boolean blnKbnExists = curKbn.moveToFirst();
        boolean blnListExists = curList.moveToFirst();
        mintGroupInfo = new int[curKbn.getCount()][2];
        int intKbnCount = -1;
        int intKbnCurrentPosition = -1;
        int j = 0;
        while (blnKbnExists) {
            intKbnCount++;

            // Remembers the group position whose category number equals intNo. For example, with
            // categories 1, 3 and 7 and intNo 3, that position is 1.
            if (intNo != -1 && curKbn.getInt(0) == intNo) {
                intKbnCurrentPosition = intKbnCount;
            }

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            listGroupData.add(hashMap);
            hashMap.put(KEY1, String.valueOf(curKbn.getInt(0)));
            hashMap.put(KEY2, Common.NVL(curKbn.getString(1), ""));

            List<Map<String, Object>> listChild = new ArrayList<Map<String, Object>>();
            while (blnListExists) {
                // Stops at the first item belonging to a later category. The cursor stays on that
                // item, so the next category's loop starts with it.
                if (curList.getInt(2) != curKbn.getInt(0)) {
                    break;
                }

                // 選択されているかどうかチェックする
                mintNoArray[j][0] = curList.getInt(0);
                mintNoArray[j][1] = 0;
                // If an item number appears more than once in mintNo or in the snapshot, the last
                // match decides the tick.
                if (mintNo != null) {
                    for(int i = 0; i < mintNo.length; i++) {
                        if (mintNo[i] == mintNoArray[j][0]) {
                            mintNoArray[j][1] = 1;
                        }
                    }
                } else if (mintNoArrayTemp != null) {
                    for(int i = 0; i < mintNoArrayTemp.length; i++) {
                        if (mintNoArrayTemp[i][0] == mintNoArray[j][0]) {
                            mintNoArray[j][1] = mintNoArrayTemp[i][1];
                        }
                    }
                }

                // Only the first row matching mintNoAdd is ticked, because mintNoAdd is reset to
                // -1 right after.
                if (mintNoAdd != -1) {
                    if (mintNoAdd == mintNoArray[j][0]) {
                        mintNoArray[j][1] = 1;
                        mintNoAdd = -1;
                    }
                }

                // 選択されているか
                if (curList.getString(4).equals("2") || mintNoArray[j][1] == 1) {
                    HashMap<String, Object> hashChildMap = new HashMap<String, Object>();
                    listChild.add(hashChildMap);
                    hashChildMap.put(KEY1, String.valueOf(curList.getInt(0)));
                    hashChildMap.put(KEY2, Common.NVL(curList.getString(1), ""));
                    hashChildMap.put(KEY3, Common.NVL(curList.getString(3), ""));
                    hashChildMap.put(KEY4, curList.getString(4));
                    hashChildMap.put(KEY5, String.valueOf(curList.getInt(2)));
                }

                blnListExists = curList.moveToNext();
                j++;
            }
            listGroupChildData.add(listChild);

            // Every group starts at status 1 with the count of its displayed children. The status
            // of the expanded group is set to 0 below.
            mintGroupInfo[intKbnCount][0] = STATUS_GROUP_SELECTED;
            mintGroupInfo[intKbnCount][1] = listChild.size();

            blnKbnExists = curKbn.moveToNext();
        }
        // Clearing both sources keeps a later rebuild from reapplying stale ticks, so callers must
        // set one again before each setList.
        mintNo = null;
        mintNoArrayTemp = null;

        // A new adapter is built on every rebuild, and all the expand states reset with it.
        mAdapter = new MyAdapter(mContext, listGroupData, listGroupChildData, mintLayoutParent, mintLayoutChild);
        elvList.setAdapter(mAdapter);

        // When intNo matched nothing, including a category that has just been deleted, the first
        // group is expanded instead.
        if (intKbnCurrentPosition == -1) {
            int groupCount = mAdapter.getGroupCount();
            if (groupCount > 0) {
                elvList.expandGroup(0);
                mintGroupInfo[0][0] = STATUS_UNSELECTED;
            }
        } else {
            elvList.expandGroup(intKbnCurrentPosition);
            mintGroupInfo[intKbnCurrentPosition][0] = STATUS_UNSELECTED;
        }
        mAdapter.setGroupInfo(mintGroupInfo);

        // Scrolls back to the position saved before an edit. The saved value is then reset to -1.
        elvList.setSelection(mintCurrentPosition);
        mintCurrentPosition = -1;

        curKbn.close();
        curList.close();
    }

    /**
     * cancel() also ends up here, so OK, Cancel and back all save a pending drag order unless
     * search results are shown.
     */
    @Override
    public void dismiss() {
        // super.dismiss runs first. The drag order is written only for the normal list, because
        // the search group's children do not carry their real categories.
        super.dismiss();

        // 入れ替えを保存する
        if (!mblnSearch) {
            saveSort();
        }
    }

    /**
     * Walks the adapter's groups in their current order. Each child gets the category number of
     * the group it now sits under and its index within that group as its sort value. For example,
     * if group 2 now holds items 8 and 4, item 8 is saved as (2, 0) and item 4 as (2, 1), so a
     * drag into another group also changes the item's category.
     */
    private void saveSort() {
        if (mblnDrag) {
            // 並び替えた結果から分類と並び順を更新する
            List<List<Map<String, Object>>> listChild = mAdapter.getGroupChildList();
            List<Map<String, Object>> listGroup = mAdapter.getGroupList();
            for (int i = 0;i < listGroup.size(); i++) {
                int intKbnNo = Integer.parseInt((String) listGroup.get(i).get(KEY1));
                List<Map<String, Object>> listTemp = listChild.get(i);
                for (int j = 0; j < listTemp.size(); j++) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>)listTemp.get(j);
                    if (mstrMode.equals(MODE_TAG)) {
                        DBKakeibo.updateTagKbnAndSort(Integer.parseInt((String) hashMap.get(KEY1)), intKbnNo, j);
                    } else if (mstrMode.equals(MODE_CHECKLIST)) {
                        DBKakeibo.updateChecklistKbnAndSort(Integer.parseInt((String) hashMap.get(KEY1)), intKbnNo, j);
                    }
                }
            }
            mblnDrag = false;
        }
    }

    /**
     * Replaces the list with a single group numbered "0" that holds every tag whose name, memo or
     * category name contains the text. The matching tags are also marked ticked in mintNoArray,
     * which agrees with getChildView drawing every box checked during a search.
     */
    protected void setSearchList(String strSearch) {
        mblnSearch = true;
        listGroupData = new ArrayList<Map<String, Object>>();
        listGroupChildData = new ArrayList<List<Map<String, Object>>>();

        // SQL文字列内で使えるよう「'」をエスケープする
        String strSearchSql = strSearch.replace("'", "''");
        Cursor curList = DBKakeibo.getCursorSQL("SELECT tag_no,tag_name,memo,invisible_flg, tag.tag_kbn_no"
                + " From tag tag "
                + " INNER JOIN tag_kbn kbn "
                + " ON tag.tag_kbn_no = kbn.tag_kbn_no"
                + " WHERE tag_name LIKE '%" + strSearchSql + "%'"
                + " OR memo LIKE '%" + strSearchSql + "%'"
                + " OR kbn.tag_kbn_name LIKE '%" + strSearchSql + "%'"
                + " ORDER BY invisible_flg DESC, kbn.sort, tag.sort"
                , null);

        boolean blnExists = curList.moveToFirst();

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        listGroupData.add(hashMap);
        hashMap.put(KEY1, "0");
        hashMap.put(KEY2, SEARCH_LABEL + strSearch);

        List<Map<String, Object>> listChild = new ArrayList<Map<String, Object>>();
        while (blnExists) {
            HashMap<String, Object> hashChildMap = new HashMap<String, Object>();
            listChild.add(hashChildMap);
            hashChildMap.put(KEY1, String.valueOf(curList.getInt(0)));
            hashChildMap.put(KEY2, Common.NVL(curList.getString(1), ""));
            hashChildMap.put(KEY3, Common.NVL(curList.getString(2), ""));
            hashChildMap.put(KEY4, curList.getString(3));
            hashChildMap.put(KEY5, String.valueOf(curList.getInt(4)));

            // 選択されているかどうかチェックする
            for(int i = 0; i < mintNoArray.length; i++) {
                if (mintNoArray[i][0] == curList.getInt(0)) {
                    mintNoArray[i][1] = 1;
                }
            }

            blnExists = curList.moveToNext();
        }
        curList.close();
        listGroupChildData.add(listChild);

        mAdapter = new MyAdapter(mContext, listGroupData, listGroupChildData, mintLayoutParent, mintLayoutChild);
        elvList.setAdapter(mAdapter);
        // Expands every group; the search result has just the one.
        for(int i = 0; i < listGroupData.size(); i++) {
            elvList.expandGroup(i);
        }
    }

    /**
     * Group clicks update mintGroupInfo ahead of the list's own expand or collapse. Child clicks
     * toggle the row's checkbox and record its state in mintNoArray.
     */
    protected void setDialogListner() {
        elvList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView listview, View view, int groupPosition, long id) {
                // キーボードをしまう
                resetFocus();

                try {
                    // Only an ImageView passed as the clicked view is routed to onClick. Any other
                    // view fails the cast, and the catch lets the category click go on.
                    ImageView iv = (ImageView)view;
                    onClick(view);
                } catch (Exception e) {
                    // 以下は大分類クリック時
                }

                // 開いているとき（これから閉じる）はステータス1、閉じているとき（これから開く）はステータス0
                if (elvList.isGroupExpanded(groupPosition)) {
                    mintGroupInfo[groupPosition][0] = STATUS_GROUP_SELECTED;
                } else {
                    mintGroupInfo[groupPosition][0] = STATUS_UNSELECTED;
                }

                mAdapter.setGroupInfo(mintGroupInfo);

                // Returning false leaves the actual expand or collapse to the list.
                return false;
            }
        });
        elvList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView listview, View view, int groupPosition, int childPosition, long id) {

                // キーボードをしまう
                resetFocus();

                // -----------------------------------------
                // 小項目（リストクリック）
                // -----------------------------------------
                try {
                    ImageView iv = (ImageView)view;
                    onClick(view);
                } catch (Exception e) {
                    // The row number in tvNo identifies the item. The box is set from
                    // Common.changeBoolean of its current state, and mintNoArray[i][1] then
                    // mirrors whatever state the box ends up in.
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cbCheck);
                    TextView tvListNo = (TextView) view.findViewById(R.id.tvNo);
                    cb.setChecked(Common.changeBoolean(cb.isChecked()));

                    for(int i = 0; i < mintNoArray.length; i++) {
                        if (mintNoArray[i][0] == Integer.parseInt(tvListNo.getText().toString())) {
                            if (cb.isChecked()) {
                                mintNoArray[i][1] = 1;
                            } else {
                                mintNoArray[i][1] = 0;
                            }
                        }
                    }
                }

                // Returning false leaves the list's default child-click handling in place.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // タグ移動
        if (!mblnSearch) {
            // Every click first writes any pending drag order, so a later rebuild reads the new
            // order from the database and does not lose it.
            saveSort();
        }

        // キーボードをしまう
        resetFocus();

        // Stops any drag still in progress before the list is rebuilt or the dialog closes.
        elvList.setStopDrag();

        int id = v.getId();
        if (id == R.id.btOk) {
            if (mstrMode.equals(MODE_TAG)) {
                // In tag mode OK is refused while the tag table is empty, and the dialog stays
                // open.
                if (Common.getTableCount("tag") == 0) {
                    Common.MessageLong("タグを登録してください。");
                    return;
                }
                // Sized to the tag table count, filled with -1, and then the ticked numbers are
                // packed at the front. For example, 4 tags with 2 and 9 ticked give {2, 9, -1,
                // -1}.
                mintNo = new int[Common.getTableCount("tag")];
                for(int i = 0; mintNo.length > i; i++) {
                    mintNo[i] = -1;
                }
                mintNo[0] = -1;

                int j = 0;
                for(int i = 0; i < mintNoArray.length; i++) {
                    if (mintNoArray[i][1] == 1) {
                        mintNo[j] = mintNoArray[i][0];
                        j++;
                    }
                }
            }
            mintOkCancel = 1;
            // cancel leads into dismiss, so OK also saves the drag order. The caller reads
            // getOkCancel to tell OK from Cancel.
            cancel();
        } else if (id == R.id.btCancel) {
            mintOkCancel = 0;
            cancel();
        } else if (id == R.id.btAdd) {
            // 追加
            mintNoArrayTemp = mintNoArray;
            if (mstrMode.equals(MODE_TAG)) {
                sdDialog = new SimpleDialog(mContext
                        , Global.getAccount(), 49
                        , new String[]{"0", etSearch.getText().toString(), "", "2"}
                        , new int[]{-1, -1});
                sdDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On OK the saved tag's return value is stored in mintNoAdd, and setList
                        // ticks the item with that number.
                        if (sdDialog.getOkCancel() == CS.OK) {
                            mintNoAdd = DBKakeibo.saveTag(sdDialog.getText(), sdDialog.getTagKbnNo(), -1, sdDialog.getMemo());
                            Common.MessageLong(sdDialog.getText() + "のタグを登録しました。");
                        }
                        // Whether or not anything was saved, clearing runs setList(-1) with the
                        // snapshot, which also ends any search.
                        btClear.performClick();
                    }
                });
                sdDialog.show();
            } else if (mstrMode.equals(MODE_CHECKLIST)) {
                sdDialog = new SimpleDialog(mContext
                        , Global.getAccount(), 63
                        , new String[]{"0", ""}
                        , -1);
                sdDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (sdDialog.getOkCancel() == CS.OK) {
                            mintNoAdd = DBKakeibo.saveChecklist(sdDialog.getText(), sdDialog.getId(), -1);
                            Common.MessageLong("チェック項目をを登録しました。");
                        }
                        // Rebuilds and expands the category chosen in the sub-dialog, whether or
                        // not anything was saved.
                        setList(sdDialog.getId());
                    }
                });
                sdDialog.show();
            }
        } else if (id == R.id.ivImage) {
            // 編集ボタン
            int[] intNoArray = (int[]) v.getTag();

            mintCurrentPosition = elvList.getFirstVisiblePosition();
            if (intNoArray[1] == -1 ) {
                mintNoArrayTemp = mintNoArray;
                // 分類編集
                map1 = (HashMap<String, Object>) mAdapter.getGroup(intNoArray[0]);
                if (mstrMode.equals(MODE_TAG)) {
                    sdDialog = new SimpleDialog(mContext
                            , Global.getAccount(), 51
                            , new String[]{"1", (String) map1.get(KEY2)}
                            , Integer.valueOf((String) map1.get(KEY1)));
                    sdDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (sdDialog.getOkCancel() == CS.OK) {
                                DBKakeibo.saveTagKbn(sdDialog.getText(), Integer.valueOf((String) map1.get(KEY1)));
                            }
                            // Rebuilds whichever view was showing. The normal list expands the
                            // edited category.
                            if (mblnSearch) {
                                setSearchList(etSearch.getText().toString());
                            } else {
                                setList(Integer.valueOf((String) map1.get(KEY1)));
                            }
                        }
                    });
                    sdDialog.show();
                } else if (mstrMode.equals(MODE_CHECKLIST)) {
                    sdDialog = new SimpleDialog(mContext
                            , Global.getAccount(), 10
                            , new String[]{"チェックリストグループ名", "グループ名", (String) map1.get(KEY2)}
                            , 1);
                    sdDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (sdDialog.getOkCancel() == CS.OK) {
                                DBKakeibo.saveChecklistKbn(sdDialog.getText(), Integer.valueOf((String) map1.get(KEY1)));
                            } else if (sdDialog.getOkCancel() == CS.DELETE) {
                                // 削除
                                Cursor cur = DBKakeibo.getCursorSQL("SELECT * FROM checklist"
                                        + " WHERE checklist_kbn_no"
                                        + " = " + Integer.valueOf((String) map1.get(KEY1))
                                        , null);
                                if (cur.moveToFirst()) {
                                    Common.MessageLong((String) map1.get(KEY2) + "は使用されているので削除できません。");
                                } else {
                                    DBKakeibo.deleteChecklistKbn(Integer.valueOf((String) map1.get(KEY1)));
                                    Common.MessageLong((String) map1.get(KEY2) + "を削除しました。");
                                }
                                cur.close();
                            };
                            // After a deletion the number no longer matches any category, so
                            // setList falls back to the first group.
                            setList(Integer.valueOf((String) map1.get(KEY1)));
                        }
                    });
                    sdDialog.show();
                };
            } else {
                if (mstrMode.equals(MODE_TAG)) {
                    mintNoArrayTemp = mintNoArray;
                    // タグ編集
                    map1 = (HashMap<String, Object>) mAdapter.getGroup(intNoArray[0]);
                    map2 = (HashMap<String, Object>) mAdapter.getChild(intNoArray[0], intNoArray[1]);
                    sdDialog = new SimpleDialog(mContext
                            , Global.getAccount(), 49
                            , new String[]{"1", (String) map2.get(KEY2), (String) map2.get(KEY3), (String) map2.get(KEY4)}
                            , new int[]{Integer.valueOf((String) map2.get(KEY5)),Integer.valueOf((String) map2.get(KEY1))});
                    sdDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (sdDialog.getOkCancel() == CS.OK) {
                                DBKakeibo.saveTag(sdDialog.getText()
                                        , sdDialog.getTagKbnNo()
                                        , Integer.valueOf((String) map2.get(KEY1))
                                        , sdDialog.getMemo());
                                // Rebuilds mintNoArray from the snapshot, and setList or
                                // setSearchList then applies the ticks. mintNoArrayTemp stays set,
                                // so setList also copies them by number.
                                setTagNoFromTemp();
                            }
                            if (mblnSearch) {
                                setSearchList(etSearch.getText().toString());
                            } else {
                                // The list reopens at the tag's category as chosen in the
                                // sub-dialog, which may differ from its old one.
                                setList(sdDialog.getTagKbnNo());
                            }
                        }
                    });
                    sdDialog.show();
                } else if (mstrMode.equals(MODE_CHECKLIST)) {
                    // Current ticks go into mintNo, which setList prefers over the snapshot.
                    // The unused slots at the end are cut off.
                    mintNo = new int[mintNoArray.length];
                    int j = 0;
                    for(int i = 0; i < mintNoArray.length; i++) {
                        if (mintNoArray[i][1] == 1) {
                            mintNo[j] = mintNoArray[i][0];
                            j++;
                        }
                    }
                    // For example, mintNoArray [[3,1],[5,0],[8,1]] gives {3, 8}.
                    mintNo = java.util.Arrays.copyOf(mintNo, j);
                    // チェック項目編集
                    map1 = (HashMap<String, Object>) mAdapter.getGroup(intNoArray[0]);
                    map2 = (HashMap<String, Object>) mAdapter.getChild(intNoArray[0], intNoArray[1]);
                    sdDialog = new SimpleDialog(mContext
                            , Global.getAccount(), 63
                            , new String[]{"1", (String) map2.get(KEY2)}
                            , Integer.valueOf((String) map1.get(KEY1)));
                    sdDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (sdDialog.getOkCancel() == CS.OK) {
                                DBKakeibo.saveChecklist(sdDialog.getText()
                                        , sdDialog.getId()
                                        , Integer.valueOf((String) map2.get(KEY1)));
                                // Rebuilds around the category chosen in the sub-dialog.
                                setList(sdDialog.getId());
                            } else if (sdDialog.getOkCancel() == CS.DELETE) {
                                // 削除
                                sdOkCancel = new SimpleDialog(mContext
                                        , Global.getAccount(), 7
                                        , new String[]{"チェック項目を削除してよろしいですか？"});
                                sdOkCancel.setOnDismissListener(new OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (sdOkCancel.getOkCancel() == CS.OK) {
                                            DBKakeibo.deleteChecklist(Integer.valueOf((String) map2.get(KEY1)));
                                            Common.MessageLong("チェック項目を削除しました。");
                                            setList(-1);
                                        }
                                    }
                                });
                                sdOkCancel.show();
                            } else {
                                // Any other result rebuilds with the ticks kept and the item's
                                // original category expanded.
                                setList(Integer.valueOf((String) map1.get(KEY1)));
                            };
                        }
                    });
                    sdDialog.show();
                }
            }
        } else if (id == R.id.cbCheck) {
            // チェックボックス
            CheckBox cb = (CheckBox) v;
            // The checkbox tag is the row's number text, set in getChildView. Every mintNoArray
            // row with that number takes the box's new state.
            int i = Integer.parseInt((String)v.getTag());
            for (int j = 0; j < mintNoArray.length; j++) {
                if (mintNoArray[j][0] == i) {
                    if (cb.isChecked()) {
                        mintNoArray[j][1] = 1;
                    } else {
                        mintNoArray[j][1] = 0;
                    }
                }
            }
        } else if (id == R.id.etSearch) {
            btClear.setVisibility(View.GONE);
            btSearch.setVisibility(View.VISIBLE);
            // Makes the search box editable and opens the keyboard. resetFocus, called at the
            // start of every click, undoes this.
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            etSearch.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etSearch.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, 0);
        } else if (id == R.id.btSearch) {
            String strSearch = etSearch.getText().toString().trim();
            // A quote is refused outright. An empty search returns to the full list, with the
            // ticks carried over through the snapshot.
            if (strSearch.indexOf("'") != -1) {
                Common.MessageLong("タグの検索文字列に「'」は使用できません。");
            } else {
                if (strSearch.length() == 0) {
                    mblnSearch = false;
                    mintNoArrayTemp = mintNoArray;
                    setList(-1);
                    return;
                }

                mblnSearch = true;
                btClear.setVisibility(View.VISIBLE);
                btSearch.setVisibility(View.GONE);
                setSearchList(strSearch);
            }
        } else if (id == R.id.btClear) {
            // Ends the search. The normal list is rebuilt and the ticks are kept through the
            // snapshot.
            mblnSearch = false;
            btClear.setVisibility(View.GONE);
            btSearch.setVisibility(View.VISIBLE);
            etSearch.setText("");
            mintNoArrayTemp = mintNoArray;
            setList(-1);
        }
    }

    /**
     * Rebuilds mintNoArray with visible tags only, each taking its tick from mintNoArrayTemp.
     * It needs mintNoArrayTemp to be set.
     */
    private void setTagNoFromTemp() {
        // Only tags with flag '2' get a row, so hidden tags drop out of the tick table. For
        // example, with snapshot [[4,1],[6,1]] where tag 6 is hidden, the result holds just [4,1].
        Cursor curList = DBKakeibo.getCursorSQL("SELECT tag_no From tag WHERE invisible_flg = '2'", null);

        //関連カーソル配列
        mintNoArray = new int[curList.getCount()][2];
        boolean blnListExists = curList.moveToFirst();
        int j = 0;
        while (blnListExists) {
            mintNoArray[j][0] = curList.getInt(0);
            mintNoArray[j][1] = 0;

            // 選択されているかどうかチェックする
            for(int i = 0; i < mintNoArrayTemp.length; i++) {
                if (mintNoArray[j][0] == mintNoArrayTemp[i][0]) {
                    mintNoArray[j][1] = mintNoArrayTemp[i][1];
                }
            }
            blnListExists = curList.moveToNext();
            j++;
        }
        curList.close();
    }

    /**
     * Closes the keyboard and returns the search box to its unfocused look. It acts only in tag
     * mode, because the search views exist only there.
     */
    private void resetFocus() {
        if (mstrMode.equals(MODE_TAG)) {
            etSearch.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
            etSearch.setCursorVisible(false);
            etSearch.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    /**
     * 1 after OK and 0 after Cancel.
     */
    public int getOkCancel() {
        return mintOkCancel;
    }

    /**
     * Counts the ticked rows, then fills an array of exactly that size in mintNoArray order. For
     * example, [[3,1],[5,0],[8,1]] returns {3, 8}; with nothing ticked it returns an empty array.
     */
    public int[] getNo() {
        int intCount = 0;
        for(int i = 0; i < mintNoArray.length; i++) {
            if (mintNoArray[i][1] == 1) {
                intCount++;
            }
        }
        int[] intNoReturn = new int[intCount];
        int j = 0;
        for(int i = 0; i < mintNoArray.length; i++) {
            if (mintNoArray[i][1] == 1) {
                intNoReturn[j] = mintNoArray[i][0];
                j++;
            }
        }
        return intNoReturn;
    }

    /*
     * DragListener
     */
    class DragListener extends SortableExpandableListView.SimpleDragListener {

        @Override
        public int onStartDrag( int itemIndex ) {
            // Records the list's position on screen so the dragged row lines up with the finger.
            // The top offset is the list's screen y minus the top of the visible frame, less 50.
            // The index is returned unchanged.
            elvList.invalidateViews();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int[] xy = new int[2];
            elvList.getLocationOnScreen( xy );
            elvList.setAdjustTop(-1 * frame.top + xy[1] - 50);
            elvList.setAdjustLeft( xy[0] );
            return itemIndex;
        }

        @Override
        public int onDuringDrag( int fromIndex, int toIndex ) {
            // A negative index or no movement leaves the item where it is. Otherwise the adapter
            // moves it, and toIndex is returned as its new position, so the next step starts from
            // there.
            if( fromIndex < 0 || toIndex < 0 || fromIndex == toIndex ) {
                return fromIndex;
            }
            mAdapter.transfer( fromIndex, toIndex );
            mAdapter.notifyDataSetChanged();

            return toIndex;
        }

        @Override
        public boolean onStopDrag( int fromIndex, int toIndex ) {
            elvList.invalidateViews();
            // Flags the new order. saveSort writes it on the next click or on dismiss.
            mblnDrag = true;
            return super.onStopDrag( fromIndex, toIndex );
        }
    }

    /**
     * Serves the group and child maps to the list and draws each row. Tick state comes from the
     * dialog's mintNoArray and mblnSearch, and every edit icon and checkbox click is sent to the
     * dialog's onClick.
     */
    public class MyAdapter extends SortableExpandableListView.MyAdapter {

        private List<Map<String, Object>> mGroups = new ArrayList<Map<String, Object>>();
        private List<List<Map<String, Object>>> mChild = new ArrayList<List<Map<String, Object>>>();
        private Context mContext;
        private int mintGroupLayout;
        private int mintChildLayout;
        private LayoutInflater inflater;

        public MyAdapter(Context context, List<Map<String, Object>> groups,
                List<List<Map<String, Object>>> child, int intGroupLayout, int intChildLayout) {
            super(context, groups, child, intGroupLayout, intChildLayout);

            mContext = context;
            // Holds references to the lists passed in; setList and setSearchList replace the whole
            // adapter rather than changing these lists.
            mGroups = groups;
            mChild = child;

            mintGroupLayout = intGroupLayout;
            mintChildLayout = intChildLayout;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mChild.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, so they change when rows are moved.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView,ViewGroup parent) {
            View view = null;

            // レイアウトインフレータを取得
            if (convertView != null) {
                view = convertView;
            } else {
                view = inflater.inflate(mintChildLayout,parent ,false);
            }

            //番号
            TextView tvNo = (TextView) view.findViewById(R.id.tvNo);
            //タグ名
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            //タグのメモ
            TextView tvMemo = (TextView) view.findViewById(R.id.tvMemo);
            //編集ボタン
            ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
            //編集ボタンリスナ
            ivImage.setOnClickListener(SortableExpandableChecklistDialog.this);

            tvNo.setText(mChild.get(groupPosition).get(childPosition).get(KEY1).toString());
            tvName.setText(mChild.get(groupPosition).get(childPosition).get(KEY2).toString());
            if (mstrMode.equals(MODE_TAG)) {
                //メモ
                String strMemo = mChild.get(groupPosition).get(childPosition).get(KEY3).toString();

                // In tag mode, flag "1" adds a deleted marker in front of the memo, on a line of
                // its own when a memo exists. Check items have no memo, so that view is hidden.
                if (mChild.get(groupPosition).get(childPosition).get(KEY4).toString().equals("1")) {
                    if (strMemo.equals("")) {
                        strMemo = "（削除済）";
                    } else {
                        strMemo = "（削除済）\n" + strMemo;
                    }
                }
                tvMemo.setText(strMemo);
            } else if (mstrMode.equals(MODE_CHECKLIST)) {
                // チェック項目の場合はメモがないので非表示
                tvMemo.setVisibility(View.GONE);
            }
            ivImage.setTag(new int[]{groupPosition, childPosition});

            CheckBox cb = (CheckBox) view.findViewById(R.id.cbCheck);
            cb.setOnClickListener(SortableExpandableChecklistDialog.this);
            // During a search every box is drawn ticked. Otherwise a box is ticked only when
            // mintNoArray has a row with this number and tick 1.
            if (mblnSearch) {
                // 検索時はすべてチェック状態にする
                cb.setChecked(true);
            } else {
                // リスト表示時は一時的な選択状態
                cb.setChecked(false);
                for (int j = 0; j < mintNoArray.length; j++) {
                    if (mintNoArray[j][0] == Integer.parseInt(tvNo.getText().toString())
                            && mintNoArray[j][1] == 1) {
                        // 選択されている
                        cb.setChecked(true);
                    }
                }
            }
            // onClick reads this number text back to find the item's row in mintNoArray.
            cb.setTag(tvNo.getText());

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mChild.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return mGroups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            View view = null;
            // レイアウトインフレータを取得
            if (convertView != null) {
                view = convertView;
            } else {
                view = inflater.inflate(mintGroupLayout,parent ,false);
            }

            //項目行自身のレイアウト
            LinearLayout llRootParent = (LinearLayout) view.findViewById(R.id.llRootParent);
            //展開・折りたたみを示すインディケータを含むレイアウト
            LinearLayout llIndicator = (LinearLayout) view.findViewById(R.id.llIndicator);
            //分類番号
            TextView tvKbnNo = (TextView) view.findViewById(R.id.tvKbnNo);
            //分類名
            TextView tvKbnName = (TextView) view.findViewById(R.id.tvKbnName);
            //編集ボタン
            ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
            //編集ボタンリスナ
            ivImage.setOnClickListener(SortableExpandableChecklistDialog.this);

            // Child position -1 marks this icon as belonging to a category row, so onClick opens
            // the category editor.
            ivImage.setTag(new int[]{groupPosition, -1});
            tvKbnNo.setText(mGroups.get(groupPosition).get(KEY1).toString());
            tvKbnName.setText(mGroups.get(groupPosition).get(KEY2).toString());

            // 項目行の色を設定
            llRootParent.setBackgroundColor(Common.setColorDarker(mintBackColor));

            if (mblnSearch) {
                // 検索時は編集ボタンを非表示
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
            }

            // The indicator is rebuilt on each call, so a recycled view does not pile up icons.
            // Only groups that display at least one child get an expand or collapse icon.
            llIndicator.removeAllViews();
            // 子があったら展開・折り畳みアイコン表示
            if(mChild.get(groupPosition).size() > 0){
                ImageView ivInd = new ImageView(mContext);
                if (isExpanded) {
                    //レイアウトが開いている場合
                    ivInd.setImageResource(R.drawable.expander_ic_maximized);
                } else {
                    //レイアウトが閉じている場合
                    ivInd.setImageResource(R.drawable.expander_ic_minimized);
                }
                // インデントを入れる
                ivInd.setPadding(0,0,10,0);
                llIndicator.addView(ivInd);
            }

            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public List<Map<String, Object>> getGroupList() {
            return mGroups;
        }

        public List<List<Map<String, Object>>> getChildList() {
            return mChild;
        }

    }
}
