/*
 * Shows a month's checklist in a horizontally paged view, one page per month, where each row can
 * be ticked or given a memo and every change is written straight to the database. The pager has a
 * fixed 1001 pages; the middle page shows the month passed in the launching intent, and each other
 * page derives its month by offsetting from the page created just before it. Creating a page
 * inflates its views, sets the all-check header from the database, and starts a background thread
 * that reads the month's items and posts header and item rows to the UI thread through a Handler.
 * Because the pager reports every page as changed, any refresh of the pager adapter recreates the
 * visible pages and reloads them from the database.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.LinkedList;

public class CheckList extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Options menu item ids, matched again in onOptionsItemSelected; they only need to differ from
	 * each other.
	 */
	private static final int                       MENU_ID_MENU1 = 2;
	private static final int                       MENU_ID_MENU2 = 3;
	private static final int                       MENU_ID_MENU3 = 4;
	private static final int                       MENU_ID_MENU4 = 5;
	private static final int                       MENU_ID_MENU5 = 6;

	static Context                                 mContext;

	private static int                             mintVersion;

	/**
	 * Shared by every list-building thread so only one page's query and row posting runs at a
	 * time.
	 */
	private static final Object                    mLockObject   = new Object();

	/**
	 * Fixed page count; the middle index PAGE_NUMBER / 2 + 1 (501) is the page for the month from
	 * the intent, leaving about 500 months either way.
	 */
	static final int                               PAGE_NUMBER   = 1001;

	Handler                                        mHandler;

	/**
	 * Ids of the last three pages created; a builder thread whose page id has dropped out of this
	 * list gives up before querying.
	 */
	LinkedList<Long>                               mPageIdList;
	Long                                           mPageId;
	TextView[]                                     tvYearMonth   = new TextView[PAGE_NUMBER];
	CheckBox[]                                     cbCheckHeader = new CheckBox[PAGE_NUMBER];
	ListView[]                                     lvCheck       = new ListView[PAGE_NUMBER];
	MyAdapter[]                                    mAdapter      = new MyAdapter[PAGE_NUMBER];
	RelativeLayout                                 rlRoot;

	Button                                         btList;
	Button                                         btReturn;

	static HelpDialog                              hpDialog;
	static SimpleDialog                            sdDialog;
	static SimpleExpandableListDialog              seDialog;
	static SortableExpandableChecklistDialog       secDialog;

	/**
	 * Value of the "intent_flg" extra; onDestroy kills the process only when this is 0 or
	 * Common.getReturnEnd() is true.
	 */
	int                                            mintIntentFlg   = 0;

	/**
	 * Per-page month strings in the form yyyyMM (the page title reads chars 0-4 and 4-6); only the
	 * middle slot comes from the intent, the rest are filled as pages are created.
	 */
	String[]                                       mstrYearMonth   = new String[PAGE_NUMBER];
	int[][]                                        mintChecklistNo = new int[PAGE_NUMBER][];
	/**
	 * Per-page check state indexed by row position, header rows included, so a click can be
	 * reflected without requerying.
	 */
	boolean[][]                                    mblnCheckArray  = new boolean[PAGE_NUMBER][];
	/**
	 * Set by the back key to abort row building and make getView skip binding; cleared again in
	 * onPause and whenever a page is created.
	 */
	boolean                                        mblnStopFlg     = false;
	/**
	 * First visible row to restore after a list is rebuilt; -1 means nothing to restore, and it is
	 * reset to -1 once used.
	 */
	int                                            mintCurrentPosition;
	/**
	 * The page whose month was set most recently; instantiateItem computes a new page's month as
	 * an offset from this one.
	 */
	int                                            mintPagePositionPre;

	/**
	 * Row clicked for the memo dialog; kept in a field because the dismiss listener reads it after
	 * onClick returns.
	 */
	ViewItem                                       vi;

	ImageView                                      ivOverflow;

	PagerAdapter                                   mPagerAdapter;
	MyViewPager                                    mViewPager;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));

		//----------------------
		//	initialize positions
		//----------------------
		mintCurrentPosition = -1;
		// Start the month base at the middle page so the first page created gets an offset of zero
		// and keeps the intent's month.
		mintPagePositionPre = PAGE_NUMBER / 2 + 1;

		mContext = this;

		// The database is opened before any layout work because page creation queries it straight
		// away.
		DBKakeibo.open(mContext);

		//------------------------
		//get applications version
		//------------------------
		mintVersion = Global.start(this);

		mPageIdList = new LinkedList<Long>();
		mHandler = new Handler();

		// The screen layout is chosen by the display size class: "LL" large, "L" medium, anything
		// else small.
		if (Global.getDisplaySize().equals("LL")) {
			setContentView(R.layout.check_list_l);
		} else if (Global.getDisplaySize().equals("L")) {
			setContentView(R.layout.check_list_m);
		} else {
			setContentView(R.layout.check_list_s);
		}

		findViews();
		setListeners();
		setDisplay();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_ID_MENU1, Menu.NONE, "科目設定");
		menu.add(Menu.NONE, MENU_ID_MENU2, Menu.NONE, "その他の設定/各種操作");
		menu.add(Menu.NONE, MENU_ID_MENU3, Menu.NONE, "お気に入り画面");
		menu.add(Menu.NONE, MENU_ID_MENU4, Menu.NONE, "この画面の説明");
		menu.add(Menu.NONE, MENU_ID_MENU5, Menu.NONE, "アプリケーションの終了");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {
		case MENU_ID_MENU1:
			intent = new Intent(this, KamokuList.class);
			Common.StartActivity(intent, true);
			break;
		case MENU_ID_MENU2:
			intent = new Intent(this, Preference.class);
			Common.StartActivity(intent, true);
			break;
		case MENU_ID_MENU3:
			showFavoriteList();
			break;
		case MENU_ID_MENU4:
			hpDialog = new HelpDialog(this, "CHECKLIST", true);
			hpDialog.show();
			break;
		// Sets the app-wide finish flag before finishing; onResume finishes any activity of this
		// kind that later resumes with the flag set.
		case MENU_ID_MENU5:
			Global.setFinishFlg(true);
			this.finish();
			break;
		}

		return true;
	}

	private void showFavoriteList() {

		//------------------------
		//get count favorite table
		//------------------------
		int tableCount = Common.getTableCount("favorite");

		// The favorites dialog is only opened when the favorite table has rows; otherwise a
		// message is shown.
		if (tableCount > 0) {

			//------------------------
			//display favorite dialog
			//------------------------
			seDialog = new SimpleExpandableListDialog(this, SimpleExpandableListDialog.MODE_FAVOLITE);

			seDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// A non-zero status means an entry was chosen; its number is handed to
					// Common.showFavorite.
					if (seDialog.getStatus() != 0) {
						int no = seDialog.getNo();

						Common.showFavorite(no);
					}
				}
			});

			seDialog.show();
		} else {
			//-----------------------------
			//no favorite setting registered
			//-----------------------------
			Common.MessageLong("お気に入りが登録されていません。");
		}
	}

	/*****************************
	 * UI-Thread initialize object
	 *****************************/
	protected void findViews() {
		/**************
		 * view pager 
		 **************/
		mPagerAdapter = new MyPagerAdapter();
		mViewPager = (MyViewPager) findViewById(R.id.viewpager);
		// Setting the adapter lets the pager start creating pages, which needs the DB and mContext
		// set up in onCreate.
		mViewPager.setAdapter(mPagerAdapter);

		rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);

		ivOverflow = (ImageView) findViewById(R.id.ivOverflow);

		btList = (Button) findViewById(R.id.btList);
		btReturn = (Button) findViewById(R.id.btReturn);
	}

	/*************************
	 * UI-Thread Set Listeners
	 *************************/
	protected void setListeners() {
		ivOverflow.setOnClickListener(this);
		btList.setOnClickListener(this);
		btReturn.setOnClickListener(this);
	}

	/*****************************
	 * UI-Thread SetDisplay
	 *****************************/
	protected void setDisplay() {
		rlRoot.setBackgroundColor(Common.getBackColorBasic());

		Common.setActionBar(this);
		Common.setOverflow(this, ivOverflow);

		// Starts on the middle page so the user can page both backward and forward in months.
		mViewPager.setCurrentItem(PAGE_NUMBER / 2 + 1);

		Intent intent = this.getIntent();
		mintIntentFlg = intent.getIntExtra("intent_flg", 0);
		// The middle page's month comes only from this extra; every other page's month is derived
		// from it.
		mstrYearMonth[PAGE_NUMBER / 2 + 1] = intent.getStringExtra("year_month");
	}

	@Override
	public void onStart() {
		super.onStart();
		Common.analyticsStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Common.analyticsStop(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (Global.getFinishFlg()) { this.finish(); }

		//------------------------
		//get applications version
		//------------------------
		Global.start(this);

		DBKakeibo.open(mContext);

		// When Global reports a newer version than the one recorded at start, all pages are
		// rebuilt and the background color reapplied so changed settings take effect.
		if (Global.isReload(mintVersion)) {
			//--------------------------------------
			//reset display setting program to check
			//--------------------------------------
			mPagerAdapter.notifyDataSetChanged();
			rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
			rlRoot.setBackgroundColor(Common.getBackColorBasic());

			//----------------------------------
			//reset version information from now
			//----------------------------------
			mintVersion = Global.getVersion();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mblnStopFlg = false;
		try {
			// Saves the scroll position of the current page so the rebuilt list can return to it;
			// if the page's list is not yet created the position is cleared to -1.
			mintCurrentPosition = lvCheck[mViewPager.getCurrentItem()].getFirstVisiblePosition();
		} catch (NullPointerException e) {
			mintCurrentPosition = -1;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The process is killed only when the app-wide finish flag is set and either no intent
		// flag was passed or Common.getReturnEnd() allows it.
		if (Global.getFinishFlg() && (mintIntentFlg == 0 || Common.getReturnEnd())) {
			//-----------
			//kill process
			//-----------
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void makeList(final int pagePosition) {
		// Captures the id of the page created last, which is the page this call builds, so the
		// thread can check later whether that page is still among the three newest.
		final Long pageId = mPageId;
		final MyAdapter adapter = mAdapter[pagePosition];
		/*********************
		 * checklist data make
		 *********************/
		Thread thread = new Thread(new MyRunnable(pagePosition) {
			public void run() {
				//----------------------
				//select checklist data
				//----------------------
				int position = getPosition();
				// Waiting here serialises builders; while one waits, newer pages can be created
				// and push this page's id out of the list, so the check below runs after the lock
				// is taken.
				synchronized (mLockObject) {

					// skip when this page is no longer among the recently created pages
					synchronized (mPageIdList) {
						if (!mPageIdList.contains(pageId)) {
							return;
						}
					}

					String sql;
					// Reads the month's visible items (invisible_flg '2') with their category,
					// ordered by category sort then item sort, so rows of one category come
					// together and a header can be emitted on each category change.
					sql = "SELECT kbn.checklist_kbn_no," + "kbn.checklist_kbn_name," + "checklist.checklist_no," + "checklist.check_flg," + "master.checklist_name," + "checklist.memo "
							+ "FROM checklistyearmonth checklist " + " INNER JOIN checklist master " + " ON checklist.checklist_no = master.checklist_no " + "INNER JOIN checklistkbn kbn "
							+ " ON master.checklist_kbn_no = kbn.checklist_kbn_no " + "WHERE year_month = " + DatabaseUtils.sqlEscapeString(mstrYearMonth[position]) + " AND master.invisible_flg = '2' "
							+ "ORDER BY kbn.sort, master.sort";

					Cursor c;
					c = DBKakeibo.getCursorSQL(sql, null);

					boolean blnExists = c.moveToFirst();
					int rowPosition = 0;
					int backupChecklistKbnNo = -1;
					int checklistKbnNo;
					
					// Sized as item rows plus one slot per category in the table, which covers
					// every header the loop can emit; rowPosition numbers headers and items in one
					// sequence.
					mblnCheckArray[position] = new boolean[c.getCount() + Common.getTableCount("checklistkbn")];

					/*******************
					 * レイアウト生成
					 *******************/
					while (blnExists) {
						// Stop building when the back key has been pressed; the cursor is closed
						// before returning.
						if (mblnStopFlg) {
							c.close();
							return;
						}

						checklistKbnNo = c.getInt(0);

						// A new category id starts a group: one header row is posted and takes the
						// next row position before the item row.
						if (checklistKbnNo != backupChecklistKbnNo) {
							// Header rows carry the category name and -1 as checklist number;
							// their check slot starts false.
							final MyRunnable mr = new MyRunnable(position, rowPosition, c.getString(1), -1, null, null, null) {
								@Override
								public void run() {
									mblnCheckArray[getPosition()][getNo()] = false;
									adapter.add(
											new ViewItem(getPosition(), getNo(), getStrValue1(), getIntValue1(), getStrValue2(), getStrValue3(), getStrValue4())
									);
								}
							};

							mHandler.post(mr);

							rowPosition++;
							backupChecklistKbnNo = c.getInt(0);
						}

						// Item rows carry checklist number, check flag, item name and memo; the
						// category name is null, which is how getView tells them apart from
						// headers.
						final MyRunnable mr = new MyRunnable(position, rowPosition, null, c.getInt(2), c.getString(3), c.getString(4), c.getString(5)) {
							@Override
							public void run() {
								// A flag of "1" means checked; any other value, such as the "2"
								// used for new entries, shows as unchecked.
								if (getStrValue2().equals("1")) {
									mblnCheckArray[getPosition()][getNo()] = true;
								} else {
									mblnCheckArray[getPosition()][getNo()] = false;
								}

								adapter.add(
										new ViewItem(getPosition(), getNo(), getStrValue1(), getIntValue1(), getStrValue2(), getStrValue3(), getStrValue4())
								);
							}
						};

						mHandler.post(mr);
						rowPosition++;
						backupChecklistKbnNo = c.getInt(0);

						blnExists = c.moveToNext();
					}
					c.close();

					// Posted after all row posts, so the adapter is attached only once the queued
					// rows are added in order on the UI thread.
					MyRunnable mr = new MyRunnable(position) {
						/* UIスレッド */
						@Override
						public void run() {
							int position = getPosition();
							lvCheck[position].setAdapter(mAdapter[position]);
							// Restores a saved scroll position once, then clears it so later pages
							// open at the top.
							if (mintCurrentPosition != -1) {
								lvCheck[getPosition()].setSelection(mintCurrentPosition);
								mintCurrentPosition = -1;
							}
						}
					};

					mHandler.post(mr);
				}
			}
		});

		// Runs at minimum priority so building rows does not compete with the UI thread.
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	/**************************
	 * Button Click UI-Process
	 **************************/
	@Override
	public void onClick(View view) {
		// Every branch acts on the page currently shown in the pager.
		int position = mViewPager.getCurrentItem();
		switch (view.getId()) {
		case R.id.ivOverflow:
			Common.openOptionsMenu(this);
			break;
		case R.id.btList:
			// Opens the item picker for the current month; the last argument is that page's month
			// string.
			secDialog = new SortableExpandableChecklistDialog(CheckList.this, "1", mstrYearMonth[position]);
			secDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					int position = mViewPager.getCurrentItem();
					// On OK the month's rows are replaced by the chosen items, keeping the check
					// flag and memo of any item that was already there.
					if (secDialog.getOkCancel() == CS.OK) {
						Cursor cursor;

						cursor = DBKakeibo.getCursorSQL("SELECT checklist_no,check_flg,memo " + "FROM checklistyearmonth " + "WHERE year_month = " + DatabaseUtils.sqlEscapeString(mstrYearMonth[position]), null);

						boolean blnFirst;

						// No existing rows means every chosen item is inserted as new with flag
						// "2" and no memo.
						if (cursor.getCount() == 0) {
							blnFirst = true;
						} else {
							blnFirst = false;
						}

						int intChecklistNoArray[] = new int[cursor.getCount()];
						String strCheckFlgArray[] = new String[cursor.getCount()];
						String strMemoArray[] = new String[cursor.getCount()];

						int i = 0;
						boolean blnExists;

						blnExists = cursor.moveToFirst();

						/*while cursor exists*/
						while (blnExists) {
							intChecklistNoArray[i] = cursor.getInt(0);
							strCheckFlgArray[i] = cursor.getString(1);
							strMemoArray[i] = cursor.getString(2);
							i++;
							blnExists = cursor.moveToNext();
						}
						cursor.close();

						/**************
						 * delete data
						 **************/
						DBKakeibo.deleteChecklistYearMonth(mstrYearMonth[position]);

						mintChecklistNo[position] = secDialog.getNo();
						// The chosen numbers end at the first -1; e.g. with choices {7, 3, -1,
						// ...} only 7 and 3 are inserted.
						for (i = 0; i < mintChecklistNo[position].length; i++) {
							if (mintChecklistNo[position][i] == -1) {
								break;
							}

							if (blnFirst) {
								DBKakeibo.insertChecklistYearMonth(mstrYearMonth[position], mintChecklistNo[position][i], "2", null);
							} else {
								int j;
								boolean blnContinue = false;

								// Finds the chosen item among the old rows; a match is reinserted
								// with its old flag and memo and the loop moves on.
								for (j = 0; j < intChecklistNoArray.length; j++) {
									if (mintChecklistNo[position][i] == intChecklistNoArray[j]) {
										DBKakeibo.insertChecklistYearMonth(mstrYearMonth[position], mintChecklistNo[position][i], strCheckFlgArray[j], strMemoArray[j]);
										blnContinue = true;
									}
								}

								if (blnContinue) {
									continue;
								}

								DBKakeibo.insertChecklistYearMonth(mstrYearMonth[position], mintChecklistNo[position][i], "2", null);
							}
						}
					}

					// Runs on OK or cancel, so the pages reload from the database either way.
					mPagerAdapter.notifyDataSetChanged();
				}
			});

			// Saves the scroll position before the dialog so the rebuilt list returns to the same
			// row.
			mintCurrentPosition = lvCheck[mViewPager.getCurrentItem()].getFirstVisiblePosition();
			secDialog.show();
			break;
		case R.id.btReturn:
			finish();
			break;
		case R.id.cbCheckHeader:
			CheckBox cbHeader = (CheckBox) view;

			// Sets every slot to the header's state, header-row slots included, then redraws the
			// list and updates all of the month's rows in the database.
			for (int i = 0; i < mblnCheckArray[position].length; i++) {
				mblnCheckArray[position][i] = cbHeader.isChecked();
			}

			// Makes the current page the base for later month offsets.
			mintPagePositionPre = mViewPager.getCurrentItem();
			mAdapter[position].notifyDataSetChanged();

			DBKakeibo.updateChecklistYearMonthCheck(mstrYearMonth[position], cbHeader.isChecked());
			break;
		case R.id.cbCheck:
			// The tag holds the row position set in getView, which indexes both the adapter and
			// the check array.
			int rowPosition = (Integer) view.getTag();
			CheckBox cb = (CheckBox) view;
			vi = mAdapter[position].getItem(rowPosition);
			DBKakeibo.updateChecklistYearMonthCheck(mstrYearMonth[position], vi.intChecklistNo, cb.isChecked());

			mblnCheckArray[position][rowPosition] = cb.isChecked();
			break;
		case R.id.ivImage:
			rowPosition = (Integer) view.getTag();
			vi = mAdapter[position].getItem(rowPosition);

			// Memo dialog prefilled with the row's current memo.
			sdDialog = new SimpleDialog(mContext, Global.getDisplayAccount(), 10, new String[]{"メ　モ", "メモ", vi.strMemo}, 1);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					int position = mViewPager.getCurrentItem();
					// OK stores the typed memo; DELETE clears it to null; both reload the pages so
					// the memo line updates.
					if (sdDialog.getOkCancel() == CS.OK) {
						DBKakeibo.updateChecklistYearMonthMemo(mstrYearMonth[position], vi.intChecklistNo, sdDialog.getText());
						mPagerAdapter.notifyDataSetChanged();
					}

					if (sdDialog.getOkCancel() == CS.DELETE) {
						DBKakeibo.updateChecklistYearMonthMemo(mstrYearMonth[position], vi.intChecklistNo, null);
						Common.MessageLong("メモを削除しました。");
						mPagerAdapter.notifyDataSetChanged();
					}
				}
			});
			sdDialog.show();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Stops any running row builder and row binding before leaving through
			// Common.onReturn.
			mblnStopFlg = true;
			Common.onReturn(this);
		}

		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Row adapter for one page; rows are added one by one from posts queued by the builder thread.
	 */
	private class MyAdapter extends ArrayAdapter<ViewItem> {
		private int intResourceId;
		private AppCompatActivity acContext;

		public MyAdapter(AppCompatActivity context, int layout) {
			super(context, layout);
			intResourceId = layout;
			acContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = acContext.getLayoutInflater().inflate(intResourceId, null);
			}

			// While stopping, a recycled or freshly inflated row is returned without binding.
			if (mblnStopFlg) {
				return convertView;
			}

			TextView tvCheckKbn = (TextView) convertView.findViewById(R.id.tvCheckKbn);
			LinearLayout llCheck = (LinearLayout) convertView.findViewById(R.id.llCheck);
			CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheck);
			TextView tvChecklistName = (TextView) convertView.findViewById(R.id.tvChecklistName);
			TextView tvMemo = (TextView) convertView.findViewById(R.id.tvMemo);
			ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
			ViewItem v = getItem(position);
			// Both clickable views carry the row position so onClick can find the row and its
			// check slot.
			cbCheck.setTag(v.intRowPosition);
			cbCheck.setOnClickListener(CheckList.this);
			ivImage.setTag(v.intRowPosition);
			ivImage.setOnClickListener(CheckList.this);

			// A null category name marks an item row; a non-null one marks a category header,
			// which hides the check line.
			if (v.strChecklistKbnName == null) {
				tvCheckKbn.setVisibility(View.GONE);
				llCheck.setVisibility(View.VISIBLE);
				try {
					// Check state comes from the shared array, not from the item's flag, so clicks
					// stay visible after scrolling; a NullPointerException here is ignored and
					// leaves the box as it was.
					cbCheck.setChecked(mblnCheckArray[v.intPagePosition][v.intRowPosition]);
				} catch (NullPointerException e) {
				}
				tvChecklistName.setText(v.strCheck);
				// The memo line is shown only when the item has a memo.
				if (v.strMemo == null) {
					tvMemo.setVisibility(View.GONE);
				} else {
					tvMemo.setVisibility(View.VISIBLE);
					tvMemo.setText(v.strMemo);
				}
			} else {
				tvCheckKbn.setVisibility(View.VISIBLE);
				llCheck.setVisibility(View.GONE);
				tvCheckKbn.setText(v.strChecklistKbnName);
			}

			return convertView;
		}

	}

	/**
	 * One list row; header rows fill only page position, row position and category name.
	 */
	private class ViewItem {
		private int intPagePosition;
		private int intRowPosition;
		private String strChecklistKbnName;
		private int intChecklistNo;
		private String strCheckFlg;
		private String strCheck;
		private String strMemo;

		private ViewItem(int pagePosition, int rowPosition, String checklistKbnName, int checklistNo, String checkFlg, String check, String memo) {
			intPagePosition = pagePosition;
			intRowPosition = rowPosition;
			strChecklistKbnName = checklistKbnName;
			intChecklistNo = checklistNo;
			strCheckFlg = checkFlg;
			strCheck = check;
			strMemo = memo;
		}
	}

	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return PAGE_NUMBER;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reports every page as changed, so notifyDataSetChanged destroys and recreates the
			// shown pages, which reloads them from the database.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Page id is the day of the month plus the page position, so pages made on the same
			// day get distinct ids.
			mPageId = (long) ((new Date().getDate() + position));

			/**************
			 * ページ番号をリストに保存
			 **************/
			synchronized (mPageIdList) {
				// Only the three newest ids are kept; e.g. with ids for pages 500, 501, 502 held,
				// creating 503 drops 500, and a builder for 500 still waiting on the lock returns
				// without querying.
				mPageIdList.addLast(mPageId);

				/**************
				 * リストは3つまで
				 **************/
				if (mPageIdList.size() > 3) {
					mPageIdList.removeFirst();
				}
			}

			mblnStopFlg = false;

			// Month offset from the page set last; e.g. after 501 then 502 is created (offset +1),
			// creating 500 gives 500 - 502 = -2 from page 502's month, which is one month before
			// 501.
			int addMonth = position - mintPagePositionPre;

			if (addMonth != 0) {
				mstrYearMonth[position] = Common.addMonth(mstrYearMonth[mintPagePositionPre], addMonth);
			}

			mintPagePositionPre = position;

			LayoutInflater inflater = (LayoutInflater) CheckList.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int layoutXml = R.layout.check_list_layout_s;
			int viewXml = R.layout.check_list_view_s;

			// Unless the small-size preference is 1, larger displays get larger page and row
			// layouts; otherwise the small ones are used.
			if (Common.getPrefInt("SMALL_SIZE") != 1) {
				if (Global.getDisplaySize().equals("LL")) {
					viewXml = R.layout.check_list_view_l;
					layoutXml = R.layout.check_list_layout_l;
				} else if (Global.getDisplaySize().equals("L")) {
					viewXml = R.layout.check_list_view_m;
					layoutXml = R.layout.check_list_layout_m;
				}
			}
			View view = inflater.inflate(viewXml, null);

			tvYearMonth[position] = (TextView) view.findViewById(R.id.tvYearMonth);

			cbCheckHeader[position] = (CheckBox) view.findViewById(R.id.cbCheckHeader);
			lvCheck[position] = (ListView) view.findViewById(R.id.lvCheck);
			mAdapter[position] = new MyAdapter(CheckList.this, layoutXml);

			cbCheckHeader[position].setOnClickListener(CheckList.this);
			// Tapping anywhere on a row clicks its checkbox, so the tap goes through the same
			// onClick path as the box.
			lvCheck[position].setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
					cbCheck.performClick();
				}
			});

			// The title is built from the yyyyMM string as year, 年, month, 月.
			tvYearMonth[position].setText(mstrYearMonth[position].substring(0, 4) + "年" + mstrYearMonth[position].substring(4, 6) + "月");

			// The header box is checked only when the month has no row with check_flg '2'.
			Cursor c = DBKakeibo.getCursorSQL("SELECT * FROM checklistyearmonth WHERE year_month = " + DatabaseUtils.sqlEscapeString(mstrYearMonth[position]) + " AND check_flg = '2'", null);

			if (c.moveToFirst()) {
				cbCheckHeader[position].setChecked(false);
			} else {
				cbCheckHeader[position].setChecked(true);
			}
			c.close();

			// Starts the row builder for this page; it reads mPageId, so the id must be set before
			// this call.
			makeList(position);

			/***************
			 * Viewpagerへ追加
			 ***************/
			container.addView(view);

			// The page's view doubles as the pager key, which isViewFromObject matches by
			// equality.
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (container != null) {
				((MyViewPager) container).removeView((View) object);
			}
		}
	}
}
