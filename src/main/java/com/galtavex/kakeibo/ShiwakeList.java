/*
 * Shows the journals or regular costs of the display account as a list, and lets the user open,
 * search, filter by period, favorite, export or bulk-retag them. onCreate reads MODE first, then
 * setDisplay takes the period, dates and search values from the intent, and setDateByPeriod turns
 * the period into From/To strings. makeList queries through getWhere and fills MyAdapter with one
 * ViewItem per journal or regular cost. Dialogs opened from onClick change those fields and call
 * makeList again. onResume compares mintVersion with Global's version so that edits made on other
 * screens reload the list.
 */
package com.galtavex.kakeibo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Journal list. The MODE extra sets its job: "0" the journals of a period with the search
 * conditions, "1" the regular-cost list, "2" the journals with a check each for a bulk tag change.
 */
public class ShiwakeList extends AppCompatActivity implements View.OnClickListener {

	////////////////////////////////////////////////////////////////
	//定数
	////////////////////////////////////////////////////////////////
	public static final String MODE_SHIWAKE = "0";
	public static final String MODE_REGULARCOST = "1";
	public static final String MODE_REPLACE_TAG = "2";

	/**
	 * Item ids for the options menu, handled in onOptionsItemSelected; they are set one apart from
	 * Menu.FIRST so each stays distinct.
	 */
	static final int MENU_ID_MENU1 = Menu.FIRST + 1;                             //科目設定
	static final int MENU_ID_MENU2 = Menu.FIRST + 2;                             //その他設定
	static final int MENU_ID_MENU3 = Menu.FIRST + 3;                           //お気に入り
	static final int MENU_ID_MENU4 = Menu.FIRST + 4;                           //この画面のデータを出力
	static final int MENU_ID_MENU5 = Menu.FIRST + 5;                           //この画面の説明
	static final int MENU_ID_MENU6 = Menu.FIRST + 6;                           //この画面のボタン設定
	static final int MENU_ID_MENU7 = Menu.FIRST + 7;                           //アプリケーション終了

	/**
	 * Base name of the export; doExport opens it again with ".csv" added, so the two must stay in
	 * step.
	 */
	static final String EXPORT_FILE_NAME = "仕訳明細";

	//View
	RelativeLayout rlRoot;
	TextView tvAccount;
	TextView tvTitle;
	TextView tvPeriod;
	ImageView ivOverflow;
	ImageView ivFavorite;
	ListView lvShiwake;
	/**
	 * One entry per row of the button-settings cursor, rebuilt by setButton each time.
	 */
	Button []btArray;

	//使用クラス
	static SimpleDialog sdDialog = null;
	static SimpleExpandableListDialog seDialog = null;
	static SortableExpandableChecklistDialog tdTag = null;
	static HelpDialog hpDialog = null;
	MyAdapter mAdapter;

	//変数
	String mstrMode = null;
	/**
	 * Kept for onDestroy, where 0 lets an app-wide finish kill the process.
	 */
	int mintIntentFlg = 0;
	/**
	 * Version seen at the last load; onResume reloads only when Global reports a change from it.
	 */
	int mintVersion;
	/**
	 * 99999 once chkFavorite has run with no match, otherwise the id of the matching favorite,
	 * which the star click deletes.
	 */
	int mintFavoriteId = -1;

	/**
	 * Period code 0 to 9 as handled in setDateByPeriod; 8 means no date filter and 9 keeps the
	 * dates the user entered.
	 */
	int mintPeriod = 0;
	/**
	 * Period before the period dialog's choice, restored when the date-range dialog that follows
	 * choice 9 is cancelled.
	 */
	int mintPeriodPre;
	Calendar mcalDateFrom;
	Calendar mcalDateTo;
	String mstrDateFrom;
	String mstrDateTo;

	//検索条件
	String mstrKamokuCd = null;
	int mintHojoKamokuCd = 0;
	String mstrTaishaku = null;
	/**
	 * Zero means no bound for mlngAmtFrom and mlngAmtTo; getWhere skips a zero bound.
	 */
	long mlngAmtFrom = 0;
	long mlngAmtTo = 0;
	String mstrSearchText = null;
	/**
	 * Null or empty means no tag filter; mblnExceptTag turns the IN into NOT IN.
	 */
	int [] mintTagNo = null;
	boolean mblnExceptTag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 未捕捉例外用ハンドラ
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));

		// The database and Global are set up before any view code, since setDisplay, setButton and
		// makeList all read from them.
		DBKakeibo.open(this);
		mintVersion = Global.start(this);

		setContentView(R.layout.shiwake_list);

		try {
			Common.setAd(this, null);		//広告設定.
		} catch (Exception e) {
		}

		// Read before the calls below, which all branch on mstrMode; a missing MODE extra would
		// leave it null for their equals calls.
		mstrMode = getIntent().getStringExtra("MODE");

		findViews();
		// setListeners creates mAdapter, so it must run before makeList fills it.
		setListeners();
		// setDisplay must run before makeList, as it sets the period, dates and search fields that
		// getWhere reads.
		setDisplay();
		setButton();
		makeList();
	}

	//オプションメニュー
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ID_MENU1, 0, "科目設定");
		menu.add(0, MENU_ID_MENU2, 0, "その他の設定/各種操作");
		menu.add(0, MENU_ID_MENU3, 0, "お気に入り画面");
		menu.add(0, MENU_ID_MENU4, 0, "この画面のデータを出力");
		menu.add(0, MENU_ID_MENU5, 0, "この画面の説明");
		menu.add(0, MENU_ID_MENU6, 0, "この画面のボタン設定");
		menu.add(0, MENU_ID_MENU7, 0, "アプリケーションの終了");

		return true;
	}

	/* メニュー項目が選ばれたときに呼び出される */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_ID_MENU1:
				Common.StartActivity(new Intent(this, KamokuList.class),true);
				break;
			case MENU_ID_MENU2:
				Common.StartActivity(new Intent(this, Preference.class),true);
				break;
			case MENU_ID_MENU3:
				showFavoriteList();
				break;
			case MENU_ID_MENU4:
				// The regular-cost list has no journal data to export.
				if (mstrMode.equals(MODE_REGULARCOST)) {
					Common.MessageLong("この画面では対応していません。");
					return false;
				}
				// When the check returns false nothing is exported here;
				// onRequestPermissionsResult with code 1 runs doExport if the grant arrives.
				if (Common.chkPermission(1)) {
					doExport();
				}
				break;
			case MENU_ID_MENU5:
				hpDialog = new HelpDialog(this, "SHIWAKELIST", true);
				hpDialog.show();
				break;
			case MENU_ID_MENU6:
				// Button settings for this class and mode. Buttons are rebuilt when the dialog
				// closes.
				sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 55, new String [] {this.getClass().getSimpleName(), mstrMode});
				sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						setButton();
					}
				});
				sdDialog.show();
				break;
			case MENU_ID_MENU7:
				// The flag is read again in onResume and onDestroy of this screen, where it ends
				// the screen and may kill the process.
				Global.setFinishFlg(true);
				finish();
				break;
		}
		return true;
	}

	private void showFavoriteList() {
		if (Common.getTableCount("favorite") > 0) {
			seDialog = new SimpleExpandableListDialog(this, SimpleExpandableListDialog.MODE_FAVOLITE);
			seDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					// A favorite may have been removed in the dialog, so the star is checked again.
					chkFavorite();
					// A status other than 0 means a favorite was chosen, and it is opened by its
					// number.
					if (seDialog.getStatus() != 0) {
						Common.showFavorite(seDialog.getNo());
					}
				}
			});
			seDialog.show();
		} else {
			Common.MessageLong("お気に入りが登録されていません。");
		}
	}

	protected void findViews() {
		rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
		tvAccount = (TextView) findViewById(R.id.tvAccount);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvPeriod = (TextView) findViewById(R.id.tvPeriod);
		ivOverflow = (ImageView) findViewById(R.id.ivOverflow);
		ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
		lvShiwake = (ListView) findViewById(R.id.lvShiwake);
	}

	protected void setListeners() {
		tvAccount.setOnClickListener(this);
		ivOverflow.setOnClickListener(this);
		ivFavorite.setOnClickListener(this);

		mAdapter = new MyAdapter(this);
		lvShiwake.setAdapter(mAdapter);
		lvShiwake.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ViewItem vi = mAdapter.getItem(position);
				Intent intent = new Intent(ShiwakeList.this, ShiwakeToroku.class);

				// In bulk-tag mode a tap only changes blnCheck, which btSave reads later; the
				// check box on screen is set too, so the row needs no redraw.
				if (mstrMode.equals(MODE_REPLACE_TAG)) {
					// A tap toggles the row's check.
					vi.blnCheck = !vi.blnCheck;
					((CheckBox) view.findViewById(R.id.cbCheck)).setChecked(vi.blnCheck);
				} else if (mstrMode.equals(MODE_REGULARCOST)) {
					//定期取引の変更
					intent.putExtra("MODE", "f");
					// Regular-cost rows carry the number and no journal number, so only
					// regularcost_no is sent.
					intent.putExtra("regularcost_no", vi.intRegularCostNo);
					Common.StartActivity(intent, false);
				} else {
					//仕訳の変更
					intent.putExtra("MODE", "1");
					// Both the journal number and date go to the entry screen, with MODE "1".
					intent.putExtra("shiwake_no", vi.strShiwakeNo);
					intent.putExtra("shiwake_date", vi.strShiwakeDate);
					Common.StartActivity(intent, false);
				}
			}
		});
	}

	/**
	 * Rebuilt from the button settings for this class and mode. It runs again when the
	 * button-settings dialog closes.
	 */
	protected void setButton() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.llButton);
		// Old buttons are removed first so a rerun after the settings dialog does not add a second
		// set.
		layout.removeAllViews();

		Resources res = this.getResources();
		// Columns used: 0 the layout resource name, 1 the button id name, 2 the button text; both
		// names are looked up as resources by name in this package.
		Cursor cursor = Common.getButtonCursor(this.getClass().getSimpleName(), mstrMode);
		int layout_id;
		int button_id;
		int i = 0;

		// Sized from the row count, and i walks the array in step with the cursor, so each row
		// fills exactly one slot.
		btArray = new Button[cursor.getCount()];

		boolean eof = cursor.moveToFirst();
		while (eof) {
			layout_id = res.getIdentifier(cursor.getString(0), "layout", getPackageName());
			button_id = res.getIdentifier(cursor.getString(1), "id", getPackageName());

			btArray[i] = Common.setButton(this, layout, layout_id, button_id, cursor.getString(2));
			btArray[i].setOnClickListener(this);

			eof = cursor.moveToNext();
			i = i + 1;
		}
		cursor.close();
	}

	protected void setDisplay() {
		//背景色
		rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));

		// タイトル
		Common.setActionBar(this);
		Common.setOverflow(this, ivOverflow);

		Intent myIntent = getIntent();
		// Zero when the caller sends no intent_flg; onDestroy tests it.
		mintIntentFlg = myIntent.getIntExtra("intent_flg", 0);
		// Period defaults to 4 (first to last day of the month).
		mintPeriod = myIntent.getIntExtra("period", 4);

		// The calendar, the ledger and the entry screen send shiwake_dateFrom/To; the settings
		// screen and the favorites send ShiwakeDateFrom/To.
		mstrDateFrom = Common.NVL(myIntent.getStringExtra("shiwake_dateFrom"), myIntent.getStringExtra("ShiwakeDateFrom"));
		mstrDateTo = Common.NVL(myIntent.getStringExtra("shiwake_dateTo"), myIntent.getStringExtra("ShiwakeDateTo"));

		// Without dates in the intent the range is the current month from Global.getYearMonth.
		if (mstrDateFrom == null) {
			mstrDateFrom = Common.getFirstDate(Global.getYearMonth());
			mstrDateTo = Common.getLastDate(Global.getYearMonth());
		}
		// The Calendars are built before setDateByPeriod, which works from mcalDateTo.
		mcalDateFrom = Common.changeStringToCalendar(mstrDateFrom);
		mcalDateTo = Common.changeStringToCalendar(mstrDateTo);
		// For any period except 9 this overwrites the dates just read with ones derived from To,
		// so an intent's From matters only for period 9.
		setDateByPeriod();

		mstrKamokuCd = myIntent.getStringExtra("kamoku_cd");
		mintHojoKamokuCd = myIntent.getIntExtra("hojo_kamoku_cd", 0);
		mstrTaishaku = myIntent.getStringExtra("taishaku");
		mlngAmtFrom = myIntent.getLongExtra("amtFrom", 0);
		mlngAmtTo = myIntent.getLongExtra("amtTo", 0);
		mstrSearchText = myIntent.getStringExtra("SearchText");
		mintTagNo = myIntent.getIntArrayExtra("tag_no");
		mblnExceptTag = myIntent.getBooleanExtra("excepttag", false);

		// Regular costs have no date, so the period line is hidden; bulk-tag mode hides the
		// favorite star instead.
		if (mstrMode.equals(MODE_REGULARCOST)) {
			tvTitle.setText("定期取引一覧");
			tvPeriod.setVisibility(View.GONE);
		} else if (mstrMode.equals(MODE_REPLACE_TAG)) {
			tvTitle.setText("タグ一括変更");
			ivFavorite.setVisibility(View.GONE);
		} else {
			tvTitle.setText("仕訳明細");
		}
	}

	/**
	 * Rebuilds From, and for some periods To, from To. Period 9 keeps the dates as entered.
	 */
	private void setDateByPeriod() {
		if (mintPeriod != 9) {
			// From starts as a copy of To, so the moves on From below never shift To, while the
			// cases that change To do so in place.
			mcalDateFrom = (Calendar) mcalDateTo.clone();
			if (mintPeriod == 0) {
				//当日
				mcalDateFrom = Common.getTodayCalendar();
				mcalDateTo = Common.getTodayCalendar();
			} else if (mintPeriod == 2) {
				//週の開始曜日から1週間
				mcalDateFrom.add(Calendar.DATE , (mcalDateFrom.get(Calendar.DAY_OF_WEEK) - Common.getStartWeekDay() + 7 - 1) % 7 * -1);
				// The two offsets always add up to 6, giving 7 days; for example, with
				// getStartWeekDay() 1 and To on a Wednesday (DAY_OF_WEEK 4), From moves back
				// (4-1+6)%7 = 2 days and To forward (1-4+7)%7 = 4 days.
				mcalDateTo.add(Calendar.DATE , (Common.getStartWeekDay() - mcalDateTo.get(Calendar.DAY_OF_WEEK) + 7) % 7 );
			} else if (mintPeriod == 3) {
				//終了日までの1週間
				mcalDateFrom.add(Calendar.DATE , -6);
			} else if (mintPeriod == 4) {
				//月初から月末
				mcalDateFrom = Common.getFirstDate(mcalDateFrom);
				mcalDateTo = Common.getLastDate(mcalDateTo);
			} else if (mintPeriod == 5) {
				//１ヶ月前の翌日から
				mcalDateFrom.add(Calendar.MONTH , -1);
				// For example, To of 3/15 gives From 2/16, so the range has a month of days ending
				// on To.
				mcalDateFrom.add(Calendar.DATE , 1);
			} else if (mintPeriod == 6) {
				//年初から年末
				mcalDateFrom.set(mcalDateFrom.get(Calendar.YEAR), Calendar.JANUARY, 1);
				// Both ends use the year of the From copy, which is To's year, so the range is
				// that whole year.
				mcalDateTo.set(mcalDateFrom.get(Calendar.YEAR), Calendar.DECEMBER, 31);
			} else if (mintPeriod == 7) {
				//１年前の翌日から
				mcalDateFrom.add(Calendar.YEAR , -1);
				// For example, To of 2024-03-15 gives From 2023-03-16.
				mcalDateFrom.add(Calendar.DATE , 1);
			}
			// Period 1 is the To day alone, and period 8 has no date filter.
			mstrDateFrom = Common.changeCalendarToString(mcalDateFrom);
			mstrDateTo = Common.changeCalendarToString(mcalDateTo);
		}
	}

	////////////////////////////////////////////////////////////////
	//  makeList
	private void makeList() {
		tvAccount.setText(Common.getAccountNameForDisplay(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "連結"));

		// The list is rebuilt from scratch on each call; checks set in bulk-tag mode are lost
		// because new ViewItems start checked.
		mAdapter.clear();
		ViewItem vi = null;
		Cursor cv;

		if (mstrMode.equals(MODE_REGULARCOST)) {
			// One row per regular cost and side: 0 regularcost_no, 1 regularcost_name, 2 taishaku,
			// 3 account, 4 kamoku_cd, 5 hojo_kamoku_cd, 6 amt, 7 digit_amt, 15 memo, 19 count.
			cv = DBKakeibo.getCursorSQL("SELECT * FROM (" + VIEW.RegularCostGrouping() + ") ORDER BY kbn_sort, reg_sort, regularcost_no, taishaku", null);

			boolean eof = cv.moveToFirst();
			while (eof) {
				// Rows of one regular cost arrive together through the ORDER BY, so a new ViewItem
				// starts only when the number changes and the next row fills the other side.
				if (vi == null || vi.intRegularCostNo != cv.getInt(0)) {
					vi = new ViewItem();
					vi.intRegularCostNo = cv.getInt(0);
					// A regular cost with no stored name gets a default name built from its
					// number; the name goes in the date field that MyAdapter shows as text.
					vi.strShiwakeDate = Common.NVL(cv.getString(1), Common.getDefaultRegularCostName(vi.intRegularCostNo));
					vi.lngAmt = cv.getLong(6);
					vi.intDigitAmt = cv.getInt(7);
					vi.strMemo = Common.getMemoAndTag(cv.getString(15), Common.getTagNameLinked(vi.intRegularCostNo));
					mAdapter.add(vi);
				}
				setKamokuName(vi, cv.getString(2), cv.getInt(3), cv.getString(4), cv.getInt(5), cv.getInt(19));
				eof = cv.moveToNext();
			}
			cv.close();
		} else {
			// The period text is set only here, so it follows each reload; a single day shows one
			// date and any other range shows From to To.
			if (mintPeriod == 8) {
				tvPeriod.setText("すべて");
			} else if (mstrDateFrom.equals(mstrDateTo)) {
				tvPeriod.setText(Common.changeDateFormatAddWeek(mstrDateFrom));
			} else {
				tvPeriod.setText(Common.changeDateFormatAddWeek(mstrDateFrom) + "～" + Common.changeDateFormatAddWeek(mstrDateTo));
			}

			// One row per journal and side: 1 account, 2 shiwake_no, 4 shiwake_date, 5 taishaku,
			// 6 kamoku_cd, 7 hojo_kamoku_cd, 8 amt, 9 digit_amt, 15 memo, 18 count.
			ArrayList<String> args = new ArrayList<String>();
			// getWhere fills args as it builds the condition, so its placeholders and the array
			// passed here line up in order.
			cv = DBKakeibo.getCursorSQL(VIEW.ShiwakeGrouping(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), getWhere(args))
					+ " ORDER BY shiwake_date" + Common.If(Common.getPrefInt("SORT_SHIWAKE_MESAI_DATE") == 0, " ASC", " DESC")
					+ ", shiwake_no" + Common.If(Common.getPrefInt("SORT_SHIWAKE_MESAI_ID") == 0, " ASC", " DESC")
					+ ", taishaku", args.toArray(new String[args.size()]));

			// Both sides of a journal come one after the other, debit first.
			boolean eof = cv.moveToFirst();
			while (eof) {
				// A new journal number starts a new row, and each later line with the same number
				// only sets the other side's name.
				if (vi == null || !vi.strShiwakeNo.equals(cv.getString(2))) {
					vi = new ViewItem();
					vi.strShiwakeNo = cv.getString(2);
					vi.strShiwakeDate = cv.getString(4);
					vi.lngAmt = cv.getLong(8);
					vi.intDigitAmt = cv.getInt(9);
					vi.strMemo = Common.getMemoAndTag(cv.getString(15), Common.getTagNameLinked(vi.strShiwakeNo, false));
					mAdapter.add(vi);
				}
				setKamokuName(vi, cv.getString(5), cv.getInt(1), cv.getString(6), cv.getInt(7), cv.getInt(18));
				eof = cv.moveToNext();
			}
			cv.close();
		}

		chkFavorite();
	}

	/**
	 * Sets the debit (taishaku "0") or credit name of a row; a side of several lines shows 諸口.
	 */
	private void setKamokuName(ViewItem vi, String taishaku, int account, String kamokuCd, int hojoKamokuCd, int count) {
		String strName = "諸口";
		// count is the number of lines on that side of the journal; only a single line names its
		// subject, so two or more lines show 諸口.
		if (count == 1) {
			strName = Common.getKamokuName(account, kamokuCd, hojoKamokuCd);
		}
		// Any value other than "0" is taken as the credit side.
		if (taishaku.equals("0")) {
			vi.strKamokuNameKari = strName;
		} else {
			vi.strKamokuNameKashi = strName;
		}
	}

	/**
	 * Condition for VIEW.ShiwakeGrouping from the period and the search values. Values are
	 * passed as "?" and added to args in the order they appear.
	 */
	private String getWhere(ArrayList<String> args) {
		// "1 = 1" lets each condition below start with AND, whichever ones are present.
		String where = " 1 = 1";
		if (mintPeriod != 8) {
			where = where + " AND shiwake.shiwake_date >= ? AND shiwake.shiwake_date <= ?";
			args.add(mstrDateFrom);
			args.add(mstrDateTo);
		}

		// Subject, amount and memo are tested on the lines of a journal, and the journal is shown
		// whole when one of its lines matches.
		String strLineWhere = "";
		if (mstrKamokuCd != null) {
			strLineWhere = strLineWhere + " AND kamoku_cd = ?";
			args.add(mstrKamokuCd);
			// Sub-subject and side filters apply only when a subject is set; a sub-subject of 0 or
			// less means any.
			if (mintHojoKamokuCd > 0) {
				strLineWhere = strLineWhere + " AND hojo_kamoku_cd = ?";
				args.add(String.valueOf(mintHojoKamokuCd));
			}
			if (mstrTaishaku != null) {
				strLineWhere = strLineWhere + " AND taishaku = ?";
				args.add(mstrTaishaku);
			}
		}
		// Amounts are compared at the scale of Global.getDigitAmt(), as the search dialog enters
		// them. CAST makes the bound text compare as a number.
		String strAmt = " amt * SUBSTR('100000', 1, 1 + " + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + digit_amt)";
		if (mlngAmtFrom != 0) {
			strLineWhere = strLineWhere + " AND" + strAmt + " >= CAST(? AS INTEGER)";
			args.add(String.valueOf(mlngAmtFrom));
		}
		if (mlngAmtTo != 0) {
			strLineWhere = strLineWhere + " AND" + strAmt + " <= CAST(? AS INTEGER)";
			args.add(String.valueOf(mlngAmtTo));
		}
		if (mstrSearchText != null) {
			strLineWhere = strLineWhere + " AND memo LIKE ?";
			// The text is matched anywhere in the memo.
			args.add("%" + mstrSearchText + "%");
		}
		// Empty means no line condition was given, so no subquery is added.
		if (!strLineWhere.equals("")) {
			where = where + " AND shiwake.shiwake_no IN (SELECT shiwake_no FROM shiwake WHERE 1 = 1" + strLineWhere + ")";
		}

		// Journals with any of the tags, or with none of them when excepttag is set.
		if (mintTagNo != null && mintTagNo.length > 0) {
			where = where + " AND shiwake.shiwake_no" + Common.If(mblnExceptTag, " NOT IN", " IN") + " (SELECT shiwake_no FROM " + VIEW.TagShiwake(mintTagNo, false) + ")";
		}
		return where;
	}

	/**
	 * Compares the screen's settings with the saved favorites and sets the star. Dates are only
	 * stored for period 9.
	 */
	private void chkFavorite() {
		// Outside period 9 the dates follow the period, so null dates let one favorite match
		// whatever dates the period gives.
		String strDateFrom = null;
		String strDateTo = null;
		if (mintPeriod == 9) {
			strDateFrom = mstrDateFrom;
			strDateTo = mstrDateTo;
		}

		// 99999 means no matching favorite.
		mintFavoriteId = Common.chkFavoriteShiwakeList(this, Global.getDisplayAccount(), mstrMode, mintPeriod, strDateFrom, strDateTo, mstrSearchText);
		if (mintFavoriteId == 99999) {
			ivFavorite.setImageResource(R.drawable.btn_star_big_off);
		} else {
			ivFavorite.setImageResource(R.drawable.btn_star_big_on);
		}
	}

	// 「戻る」ボタンが押されたとき
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Common.onReturn(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 完全終了を確認する
		if (Global.getFinishFlg()) finish();
		Common.resumeAd();

		// DB操作
		Global.start(this);
		DBKakeibo.open(this);

		//他の画面で更新があれば反映させる
		if (Global.isReload(mintVersion)) {
			rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
			makeList();
			// Taken after the reload so the same version does not reload again on the next resume.
			mintVersion = Global.getVersion();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Common.pauseAd();
	}

	@Override
	public void onDestroy() {
		Common.destroyAd();
		// When the whole app was asked to end, the process is killed if this screen was not
		// started with intent_flg, or if getReturnEnd says so.
		if (Global.getFinishFlg() && (mintIntentFlg == 0 || Common.getReturnEnd())) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.tvAccount) {
			sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 46, 0);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					// 99999 from getItem leaves the account unchanged, but the background and list
					// are still refreshed.
					if (sdDialog.getItem() != 99999) {
						Global.setAccount(sdDialog.getId(), sdDialog.getNo());
					}
					rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
					makeList();
				}
			});
			sdDialog.show();
		} else if (id == R.id.ivOverflow) {
			//オーバーフローMenu
			Common.openOptionsMenu(this);
		} else if (id == R.id.ivFavorite) {
			//お気に入り
			if (mintFavoriteId == 99999) {
				// The star lights up as soon as the dialog opens and goes off again if it is
				// cancelled.
				ivFavorite.setImageResource(R.drawable.btn_star_big_on);
				// The screen title goes to the dialog with "0"; on OK its text and id are stored
				// with the current period and search text.
				sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 59, new String [] {"0", tvTitle.getText().toString()});
				sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if (sdDialog.getOkCancel() == CS.OK) {
							Common.insertFavoriteShiwakeList(Global.getDisplayAccount(), mstrMode, sdDialog.getText(), sdDialog.getId(), mintPeriod,
									Common.If(mintPeriod == 9, mstrDateFrom, null), Common.If(mintPeriod == 9, mstrDateTo, null), mstrSearchText);
							Common.MessageLong("画面をお気に入りに登録しました。");
							// chkFavorite runs again to pick up the new id, so a second tap offers
							// delete.
							chkFavorite();
						} else {
							ivFavorite.setImageResource(R.drawable.btn_star_big_off);
						}
					}
				});
				sdDialog.show();
			} else {
				sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 7, new String[]{"登録されたお気に入りを削除しますか？"});
				sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if (sdDialog.getOkCancel() == CS.OK) {
							//削除する
							DBKakeibo.deleteFavorite(mintFavoriteId);
							// Reset by hand so the next tap offers to add again without a new
							// chkFavorite.
							mintFavoriteId = 99999;
							ivFavorite.setImageResource(R.drawable.btn_star_big_off);
							Common.MessageLong("お気に入りを削除しました。");
						}
					}
				});
				sdDialog.show();
			}
		} else if (id == R.id.btNew) {
			//新規入力
			Intent intent = new Intent(this, ShiwakeToroku.class);
			if (mstrMode.equals(MODE_REGULARCOST)) {
				intent.putExtra("MODE", "e");
			} else {
				intent.putExtra("MODE", "0");
				// Period 8 has no date, so a new entry uses today.
				intent.putExtra("shiwake_date", Common.If(mintPeriod == 8, Common.getTodayString(), mstrDateFrom));
			}
			Common.StartActivity(intent, false);
		} else if (id == R.id.btPeriod) {
			//期間
			sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 0, new String[]{mstrDateTo, "1"});
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					// 99999 from getItem means the choice ends with no change.
					if (sdDialog.getItem() == 99999) {
						return;
					}
					// The old period is kept so a cancelled date-range dialog can put it back.
					mintPeriodPre = mintPeriod;
					mintPeriod = sdDialog.getItem();

					if (mintPeriod == 9) {
						//期間指定. From period 8 the dates are of no use, so the dialog opens on today.
						String [] pstrDateArray = new String [] {mstrDateFrom, mstrDateTo};
						if (mintPeriodPre == 8) {
							pstrDateArray = new String [] {Common.getTodayString(), Common.getTodayString()};
						}
						// sdDialog is replaced here, so the inner listener reads the date-range
						// dialog and not the period dialog.
						sdDialog = new SimpleDialog(ShiwakeList.this, Global.getDisplayAccount(), 15, pstrDateArray);
						sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface dialog) {
								if (sdDialog.getOkCancel() == CS.OK) {
									mstrDateFrom = sdDialog.getDateFrom();
									mstrDateTo = sdDialog.getDateTo();
									mcalDateFrom = Common.changeStringToCalendar(mstrDateFrom);
									mcalDateTo = Common.changeStringToCalendar(mstrDateTo);
									makeList();
								} else {
									mintPeriod = mintPeriodPre;
								}
							}
						});
						sdDialog.show();
					} else {
						// Every other period recomputes From and To from the current To before
						// reloading.
						setDateByPeriod();
						makeList();
					}
				}
			});
			sdDialog.show();
		} else if (id == R.id.btSearch) {
			//検索条件. "1" offers the exclude-tag option.
			sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 52, new String[]{
					"1", mstrDateFrom, mstrDateTo, String.valueOf(mintPeriod), mstrKamokuCd, String.valueOf(mintHojoKamokuCd),
					String.valueOf(mlngAmtFrom), String.valueOf(mlngAmtTo), mstrSearchText}, mintTagNo);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					if (sdDialog.getOkCancel() == CS.OK) {
						mintPeriod = sdDialog.getPeriod();
						mstrDateFrom = sdDialog.getDateFrom();
						mstrDateTo = sdDialog.getDateTo();
						mcalDateFrom = Common.changeStringToCalendar(mstrDateFrom);
						mcalDateTo = Common.changeStringToCalendar(mstrDateTo);
						// The dialog's period is applied to its dates, so only period 9 keeps them
						// as the user typed them.
						setDateByPeriod();
						mstrKamokuCd = sdDialog.getKamokuCd();
						mintHojoKamokuCd = sdDialog.getHojoKamokuCd();
						mstrTaishaku = sdDialog.getTaishaku();
						mlngAmtFrom = sdDialog.getAmtFrom();
						mlngAmtTo = sdDialog.getAmtTo();
						mstrSearchText = sdDialog.getText();
						mintTagNo = sdDialog.getTagNoArray();
						mblnExceptTag = sdDialog.getExceptTag();
						makeList();
					}
				}
			});
			// 横幅90%にセットしてからダイアログを表示.
			WindowManager.LayoutParams lp = sdDialog.getWindow().getAttributes();
			lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
			sdDialog.getWindow().setAttributes(lp);
			sdDialog.show();
		} else if (id == R.id.btSave) {
			//タグ一括変更
			boolean blnSelect = false;
			// The loop stops at the first checked row; with none checked no tag dialog opens.
			for (int i = 0; i < mAdapter.getCount(); i++) {
				if (mAdapter.getItem(i).blnCheck) {
					blnSelect = true;
					break;
				}
			}
			if (!blnSelect) {
				Common.MessageLong("変更する行をチェックしてください。");
				return;
			}

			// A null array opens the tag dialog with nothing preselected.
			tdTag = new SortableExpandableChecklistDialog(this, SortableExpandableChecklistDialog.MODE_TAG, (int []) null);
			tdTag.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					if (tdTag.getOkCancel() == CS.OK) {
						// The chosen tags replace the whole tag set of each checked journal.
						int [] intTagNo = tdTag.getNo();
						for (int i = 0; i < mAdapter.getCount(); i++) {
							if (mAdapter.getItem(i).blnCheck) {
								// Each checked row is saved one at a time, once per journal
								// number, since each ViewItem already holds a whole journal.
								DBKakeibo.saveTagShiwake(mAdapter.getItem(i).strShiwakeNo, intTagNo);
							}
						}
						// The new version is kept here so that onResume of this screen skips a
						// reload the makeList below already does.
						mintVersion = Global.setVersionUp();
						Common.autoBackup();
						Common.MessageLong("タグを変更しました。");
						makeList();
					}
				}
			});
			tdTag.show();
		} else if (id == R.id.btCalendar) {
			//カレンダー
			Intent intent = new Intent(this, MyCalendar.class);
			// These flags reuse a calendar already in the task and close the screens above it
			// instead of adding another.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Common.StartActivity(intent, false);
		} else if (id == R.id.btKamokuSetting) {
			Common.StartActivity(new Intent(this, KamokuList.class), true);
		} else if (id == R.id.btPreference) {
			Common.StartActivity(new Intent(this, Preference.class), true);
		} else if (id == R.id.btFavorite) {
			showFavoriteList();
		} else if (id == R.id.btMenu) {
			Common.openOptionsMenu(this);
		} else if (id == R.id.btReturn) {
			finish();
		} else if (id == R.id.btEnd) {
			Global.setFinishFlg(true);
			finish();
		}
	}

	/**
	 * Exports every line of the journals in the list.
	 */
	private void doExport() {
		String where = null;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			where = (where == null ? " shiwake.shiwake_no IN (" : where + ",") + DatabaseUtils.sqlEscapeString(mAdapter.getItem(i).strShiwakeNo);
		}

		// An empty list leaves where null, and a false result from exportShiwake1 ends the same
		// way; the list is closed and the account condition added before the call.
		if (where == null || !Common.exportShiwake1(EXPORT_FILE_NAME, where + ") AND " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "shiwake."))) {
			Common.MessageLong("出力するデータがありません。");
			return;
		}

		sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 8, new String [] {EXPORT_FILE_NAME + "データを出力しました。\n出力したファイルを開きますか？"});
		sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (sdDialog.getOkCancel() == CS.OK) {
					// The file is opened by its base name plus ".csv".
					Common.loadFile(ShiwakeList.this, EXPORT_FILE_NAME + ".csv");
				}
			}
		});
		sdDialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 matches Common.chkPermission(1) in the export menu.
		if (requestCode == 1) {
			// An empty result array counts as a refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				doExport();
			} else {
				Common.MessageLong("フォルダにアクセスすることができません。");
			}
		}
	}

	/**
	 * Row adapter. In regular-cost mode strShiwakeDate holds the regular cost's name.
	 */
	private class MyAdapter extends ArrayAdapter<ViewItem> {
		private Activity acContext;

		public MyAdapter(Activity context) {
			super(context, R.layout.shiwake_list_layout);
			acContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Rows are recycled, so each field and the check box's visibility are set on every
			// call; skipping one would show a value left over from another row.
			if (view == null) {
				view = acContext.getLayoutInflater().inflate(R.layout.shiwake_list_layout, null);
			}
			ViewItem vi = getItem(position);

			CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
			if (mstrMode.equals(MODE_REPLACE_TAG)) {
				cbCheck.setVisibility(View.VISIBLE);
				// The check box shows vi.blnCheck, so a redraw keeps the state toggled in
				// onItemClick.
				cbCheck.setChecked(vi.blnCheck);
			} else {
				cbCheck.setVisibility(View.GONE);
			}

			if (mstrMode.equals(MODE_REGULARCOST)) {
				((TextView) view.findViewById(R.id.tvShiwakeDate)).setText(vi.strShiwakeDate);
			} else {
				((TextView) view.findViewById(R.id.tvShiwakeDate)).setText(Common.changeDateFormatAddWeek(vi.strShiwakeDate));
			}
			((TextView) view.findViewById(R.id.tvKamokuNameKari)).setText(vi.strKamokuNameKari);
			((TextView) view.findViewById(R.id.tvKamokuNameKashi)).setText(vi.strKamokuNameKashi);
			((TextView) view.findViewById(R.id.tvAmt)).setText(Common.AddComma(vi.lngAmt, vi.intDigitAmt));
			((TextView) view.findViewById(R.id.tvMemo)).setText(vi.strMemo);

			return view;
		}
	}

	/**
	 * Values for one list row: a journal, or a regular cost in regular-cost mode.
	 */
	private static class ViewItem {
		String strShiwakeNo;
		String strShiwakeDate;
		int intRegularCostNo;
		/**
		 * Empty by default, so a side with no lines shows blank and not "null".
		 */
		String strKamokuNameKari = "";
		String strKamokuNameKashi = "";
		long lngAmt;
		int intDigitAmt;
		String strMemo;
		// Rows start checked, as in Motocho's bulk change.
		boolean blnCheck = true;
	}
}
