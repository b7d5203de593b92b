/*
 * Activity for four table screens chosen by the MODE extra: a comparison of two periods, budget
 * against actual, budget entry, and a twelve-month trend with a bar chart. onCreate reads the
 * extras and stored defaults into fields, builds the configurable button row, then calls
 * makeTable. makeList joins SQL parts from sqlActual, sqlYosan and sqlKamoku with UNION ALL, each
 * part filling one amount column; makeTrend feeds getTrend's figures to the chart. Dialog results
 * write back into the fields and redraw, chkFavorite re-matches the fields against saved
 * favourites, and the Global version triggers rebuilds in onResume.
 */
package com.galtavex.kakeibo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Comparison, budget and trend tables. The MODE extra sets the job: "0" 前期比増減表 (the chosen
 * months against an earlier period), "1" 予算比増減表 (budget against actual), "2" 予算入力 (budget
 * entry), "3" 月次推移表 (twelve months of one title, with a bar chart).
 */
public class Shisanhyo extends AppCompatActivity implements OnClickListener {
	/**
	 * Option menu item ids, one for each entry added in onCreateOptionsMenu.
	 */
	private static final int MENU_ID_MENU1 = Menu.FIRST +1;
	private static final int MENU_ID_MENU2 = Menu.FIRST +2;
	private static final int MENU_ID_MENU3 = Menu.FIRST +3;
	private static final int MENU_ID_MENU4 = Menu.FIRST +4;
	private static final int MENU_ID_MENU5 = Menu.FIRST +5;
	private static final int MENU_ID_MENU6 = Menu.FIRST +6;

	/**
	 * Values of the MODE extra, compared with equals; MODE_YOJITSU borrows mode 0's button rows.
	 */
	public static final String MODE_ZOGEN	= "0";
	public static final String MODE_YOJITSU	= "1";
	public static final String MODE_YOSAN	= "2";
	public static final String MODE_TREND	= "3";

	/**
	 * Side names by FS_KBN (0 BS, 1 PL, 2 CF) and taishaku ('0', '1').
	 */
	static final String SIDE_NAME[][] = {{"資産", "負債・資本"}, {"費用", "収益"}, {"支出", "収入"}};

	/**
	 * The dialogs are held in static fields, and each onDismiss listener reads the field, so the
	 * field must still refer to the dialog that has just closed.
	 */
	static HelpDialog hpDialog;
	static SimpleDialog sdDialog;
	static SimpleDialog sdSearch;
	static SimpleExpandableListDialog seDialog;
	static DateDialog dpDialog;
	RelativeLayout rlRoot;
	LinearLayout llMain;
	LinearLayout llChart;
	TextView tvAccount;
	TextView tvTitle;
	TextView tvYearMonth;
	TextView tvTag;
	ImageView ivOverflow;
	ImageView ivFavorite;
	ChartView cvChart;
	Button btArray[];
	/**
	 * From the intent_flg extra; with 0, closing through the finish flag also ends the process in
	 * onDestroy.
	 */
	int mintIntentFlg = 0;
	/**
	 * The Global version at the last build; onResume rebuilds when Global.isReload reports that it
	 * has moved.
	 */
	int mintVersion;
	/**
	 * -1 before the first chkFavorite, 99999 when the current setup is not a favourite, otherwise
	 * the favourite's id.
	 */
	int mintFavoriteId = -1;
	String mstrMode;
	int mintFsKbn;				//0:BS 1:PL 2:CF
	int mintKamokuKbn;			//0:科目 1:補助科目 2:タグ
	int mintPreKbn;				//予算入力の参照(CS.PRE_KBN_MONTH/YEAR)
	String mstrYearMonth;		//表示する(最後の)月 yyyyMM
	/**
	 * Example: mstrYearMonth 202406 with 3 months covers 202404..202406.
	 */
	int mintMonthNumberMain;	//当期の月数
	int mintMonthNumberComp;	//比較のずらし月数(1:前月 12:前年 0:mstrYearMonthCompを使う)
	/**
	 * Used only when mintMonthNumberComp is 0, as the last month of the comparison period.
	 */
	String mstrYearMonthComp;
	String mstrKamokuCd;
	int mintHojoKamokuCd;
	String mstrKamokuCdComp;
	int mintHojoKamokuCdComp;
	int mintChartVisibility;	//View.VISIBLE / View.GONE
	/**
	 * Read from the ZOGEN_KBN extra and only passed on to the favourite calls.
	 */
	int mintZogenKbn;
	/**
	 * null means no tag filter; an empty array from the picker becomes null through getTagNo.
	 */
	int mintTagNo[] = null;		//タグ別.
	/**
	 * With a tag list, true drops the entries that carry those tags instead of keeping only them.
	 */
	boolean mblnExceptTag = false;
	/**
	 * Rows of the budget entry, kept for 登録 and 全コピー.
	 */
	ArrayList<YosanRow> mYosanRows = new ArrayList<YosanRow>();

	/**
	 * One budget-entry row. lngYosan holds the amount as loaded or last saved, and saveYosan
	 * compares the field with it; saveYosan also reuses the class for stored records.
	 */
	static class YosanRow {
		String strKamokuCd;
		int intHojoKamokuCd;
		long lngPreAmt;		//参照月の実績
		long lngPreYosan;	//参照月の予算
		long lngYosan;		//表示中の予算
		EditText etAmt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
		DBKakeibo.open(Shisanhyo.this);
		// Runs before any view work so the display account, the currency digits and the password
		// prompt are in place.
		mintVersion = Global.start(this);

		setContentView(R.layout.shisanhyo);

		// Any exception from the ad setup is ignored so the table still opens.
		try {
			Common.setAd(this, null);		//広告設定.
		} catch (Exception e) {
		}

		mstrMode = getIntent().getStringExtra("MODE");

		// The order matters: setDisplay fills the fields from the extras, setButton labels the
		// toggles from mintKamokuKbn and mintChartVisibility, and makeTable needs both the views
		// and the fields.
		findViews();
		setListeners();
		setDisplay();
		setButton();
		makeTable();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ID_MENU1, Menu.NONE, "科目設定");
		menu.add(0, MENU_ID_MENU2, Menu.NONE, "その他の設定/各種操作");
		menu.add(0, MENU_ID_MENU3, Menu.NONE, "お気に入り画面");
		menu.add(0, MENU_ID_MENU4, Menu.NONE, "この画面の説明");
		menu.add(0, MENU_ID_MENU5, Menu.NONE, "この画面のボタン設定");
		menu.add(0, MENU_ID_MENU6, Menu.NONE, "アプリケーションの終了");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ID_MENU1:
			Common.StartActivity(new Intent(Shisanhyo.this, KamokuList.class), true);
			break;
		case MENU_ID_MENU2:
			Common.StartActivity(new Intent(Shisanhyo.this, Preference.class), true);
			break;
		case MENU_ID_MENU3:
			showFavoriteList();
			break;
		case MENU_ID_MENU4:
			hpDialog = new HelpDialog(Shisanhyo.this, "SHISANHYO", true);
			hpDialog.show();
			break;
		case MENU_ID_MENU5:
			// The button settings dialog gets this class name and the mode whose button rows
			// apply; the row is rebuilt when it closes, whatever the result.
			sdDialog = new SimpleDialog(Shisanhyo.this,  Global.getDisplayAccount(), 55, new String[] {this.getClass().getSimpleName(), getButtonMode()});
			sdDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					setButton();
				}
			});
			sdDialog.show();
			break;
		case MENU_ID_MENU6:
			// The flag makes other screens finish in their onResume, and onDestroy here may then
			// end the process.
			Global.setFinishFlg(true);
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	private void showFavoriteList() {
		// The favourites list opens only when the favorite table has rows.
		if (Common.getTableCount("favorite") > 0) {
			//お気に入り.
			seDialog = new SimpleExpandableListDialog(Shisanhyo.this, SimpleExpandableListDialog.MODE_FAVOLITE);
			seDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The star is re-checked after every close; a nonzero status opens the chosen
					// favourite through Common.showFavorite.
					chkFavorite();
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
		tvYearMonth = (TextView) findViewById(R.id.tvYearMonth);
		tvTag = (TextView) findViewById(R.id.tvTag);
		ivOverflow = (ImageView) findViewById(R.id.ivOverflow);
		ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
		llMain = (LinearLayout) findViewById(R.id.llMain);
		llChart = (LinearLayout) findViewById(R.id.llChart);
		cvChart = new ChartView(this);
		// Height of 160dp in pixels; at density 2.0 that is 320px.
		llChart.addView(cvChart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (160 * getResources().getDisplayMetrics().density)));
	}

	protected void setListeners() {
		tvAccount.setOnClickListener(Shisanhyo.this);
		tvYearMonth.setOnClickListener(Shisanhyo.this);
		ivOverflow.setOnClickListener(Shisanhyo.this);
		ivFavorite.setOnClickListener(Shisanhyo.this);
	}

	/**
	 * The button table has no rows for MODE "1", so it shows mode "0"'s buttons.
	 */
	private String getButtonMode() {
		return mstrMode.equals(MODE_YOJITSU) ? MODE_ZOGEN : mstrMode;
	}

	protected void setButton() {
		LinearLayout llButton = (LinearLayout) findViewById(R.id.llButton);
		llButton.removeAllViews();
		int layoutId;
		int buttonId;
		Resources res = getResources();

		// Cursor columns: 0 the layout resource name, 1 the button id name, 2 the label. The names
		// are resolved with getIdentifier in this package.
		Cursor cBt = Common.getButtonCursor(this.getClass().getSimpleName(), getButtonMode());
		// Sized from the row count, so each row gets one slot.
		btArray = new Button[cBt.getCount()];

		boolean blnMoved = cBt.moveToFirst();
		for (int i=0; blnMoved; i++) {
			layoutId = res.getIdentifier(cBt.getString(0), "layout", getPackageName());
			buttonId = res.getIdentifier(cBt.getString(1), "id", getPackageName());

			btArray[i] = Common.setButton(this, llButton, layoutId, buttonId, cBt.getString(2));
			// Every button routes to onClick, which tells them apart by view id.
			btArray[i].setOnClickListener(this);
			// The two toggles are labelled by the state they are in now.
			if (buttonId == R.id.btChange) {
				setChangeText(btArray[i]);
			} else if (buttonId == R.id.btChart) {
				btArray[i].setText(Common.If(mintChartVisibility == View.VISIBLE, "グラフ非表示", "グラフ表示"));
			}
			blnMoved = cBt.moveToNext();
		}
		cBt.close();
	}

	/**
	 * The label names the row kind the next press switches to.
	 */
	private void setChangeText(Button btChange) {
		// Example: in mode 0 with tags in use, state 1 is labelled タグ; in mode 1, state 1 is
		// labelled 科目 because state 2 cannot be reached there.
		if (mintKamokuKbn == 0) {
			btChange.setText("補助科目");
		} else if (mintKamokuKbn == 1 && mstrMode.equals(MODE_ZOGEN) && Common.isUseTag()) {
			btChange.setText("タグ");
		} else {
			btChange.setText("科目");
		}
	}

	protected void setDisplay() {
		rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
		Common.setActionBar(this);
		Common.setOverflow(this, ivOverflow);

		Intent intent = getIntent();
		mintIntentFlg = intent.getIntExtra("intent_flg", 0);
		mstrYearMonth = intent.getStringExtra("year_month");
		// With no year_month extra, the month kept in Global is used.
		if (mstrYearMonth == null) {
			mstrYearMonth = Global.getYearMonth();
		}
		mstrKamokuCd = intent.getStringExtra("kamoku_cd");
		mintHojoKamokuCd = intent.getIntExtra("hojo_kamoku_cd", 0);
		mstrKamokuCdComp = intent.getStringExtra("kamoku_cdCOMP");
		mintHojoKamokuCdComp = intent.getIntExtra("hojo_kamoku_cdCOMP", 0);
		mintFsKbn = intent.getIntExtra("FS_KBN", 0);
		mintKamokuKbn = intent.getIntExtra("KAMOKU_KBN", 0);
		mintPreKbn = intent.getIntExtra("PRE_KBN", CS.PRE_KBN_MONTH);
		mintTagNo = getTagNo(intent.getIntArrayExtra("TAGNO"));
		mblnExceptTag = intent.getBooleanExtra("excepttag", false);
		mintChartVisibility = intent.getIntExtra("CHART_VISIBLITY", View.VISIBLE);
		mintZogenKbn = intent.getIntExtra("ZOGEN_KBN", 0);

		// Periods the caller leaves out come from the defaults that SimpleDialog 28-31 store.
		mintMonthNumberMain = intent.getIntExtra("MONTH_NUMBER_MAIN", 0);
		// A missing value or one below 1 becomes 1, or the stored number of months when both
		// stored defaults ask for several months.
		if (mintMonthNumberMain < 1) {
			mintMonthNumberMain = 1;
			if (Common.getPrefInt("ZOGEN_MAIN_DEFAULT") == Common.ZOGEN_DEFAULT_TRUE
					&& Common.getPrefInt("ZOGEN_MAIN") == Common.ZOGEN_MAIN_SOME_MONTH) {
				mintMonthNumberMain = Integer.parseInt(Common.getPrefString("ZOGEN_MAIN_NUMBER"));
			}
		}
		mintMonthNumberComp = intent.getIntExtra("MONTH_NUMBER_COMP", -1);
		mstrYearMonthComp = intent.getStringExtra("YEAR_MONTH_COMP");
		// -1 marks a missing extra, because 0 is a real value meaning that a given comparison
		// month is used.
		if (mintMonthNumberComp == -1) {
			mintMonthNumberComp = 1;
			if (Common.getPrefInt("ZOGEN_COMP_DEFAULT") == Common.ZOGEN_DEFAULT_TRUE) {
				// ZOGEN_COPM stores 0/1/2 (previous month, previous year, given month), while the
				// dialog's getMonthNumberComp answers 1/12/0.
				int intComp = Common.getPrefInt("ZOGEN_COPM");
				if (intComp == Common.ZOGEN_COMP_PRE_YEAR) {
					mintMonthNumberComp = 12;
				} else if (intComp == Common.ZOGEN_COMP_YEAR_MONTH) {
					mintMonthNumberComp = 0;
					mstrYearMonthComp = Common.getPrefString("ZOGEN_COMP_YEAR_MONTH");
				}
			}
		}

		// The trend without a title (from FS) takes the titles SimpleDialog 34 stored as default,
		// else all assets (BS) or the profit (PL).
		if (mstrMode.equals(MODE_TREND) && Common.isEmpty(mstrKamokuCd)) {
			if (Common.getPrefInt("TREND_DEFAULT") == Common.TREND_DEFAULT_TRUE) {
				mstrKamokuCd = Common.getPrefString("TREND_MAIN_KAMOKU");
				mintHojoKamokuCd = Common.getPrefInt("TREND_MAIN_HOJO");
				mstrKamokuCdComp = Common.getPrefString("TREND_COMP_KAMOKU");
				mintHojoKamokuCdComp = Common.getPrefInt("TREND_COMP_HOJO");
			}
			if (Common.isEmpty(mstrKamokuCd)) {
				// Example: a BS trend with no title shows kind 1; PL or CF shows 45, which
				// getTrend reads as kinds 4 and 5.
				mstrKamokuCd = Common.If(mintFsKbn == 0, "1", "45");
				mintHojoKamokuCd = 0;
			}
		}

		// mintFsKbn indexes a three-element array, so only 0, 1 and 2 are accepted.
		String strKind = new String[] {"BS", "PL", "CF"}[mintFsKbn];
		if (mstrMode.equals(MODE_ZOGEN)) {
			tvTitle.setText("前期比増減表" + strKind);
		} else if (mstrMode.equals(MODE_YOJITSU)) {
			tvTitle.setText("予算比増減表" + strKind);
		} else if (mstrMode.equals(MODE_YOSAN)) {
			tvTitle.setText("予算入力" + strKind);
		} else {
			tvTitle.setText("月次推移表");
		}
		// Only the trend shows the chart, and there the stored visibility applies.
		llChart.setVisibility(mstrMode.equals(MODE_TREND) ? mintChartVisibility : View.GONE);

		chkFavorite();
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
		if (Global.getFinishFlg()) {
			finish();
		}
		Common.resumeAd();

		// Re-reads the settings and may show the password prompt over this screen. Its returned
		// version is not stored here, so a moved version still triggers the rebuild below.
		Global.start(this);
		DBKakeibo.open(Shisanhyo.this);

		//条件を見て再表示する.
		if (Global.isReload(mintVersion)) {
			rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
			makeTable();
			mintVersion = Global.getVersion();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Common.pauseAd();
	}

	@Override
	public void onDestroy () {
		Common.destroyAd();
		if (Global.getFinishFlg()) {
			// The process ends only when the finish flag is set and this screen was opened with
			// intent_flg 0 or Common.getReturnEnd() answers true.
			if (mintIntentFlg == 0 || Common.getReturnEnd()) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		super.onDestroy();
	}

	protected void makeTable() {
		// The label comes from the display account and currency, with 連結 passed as the name for
		// the combined view.
		tvAccount.setText(Common.getAccountNameForDisplay(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "連結"));
		if (mintTagNo != null) {
			tvTag.setText(Common.getTagNameLinked(mintTagNo, mblnExceptTag));
			tvTag.setVisibility(View.VISIBLE);
		} else {
			tvTag.setVisibility(View.GONE);
		}
		// The rows are rebuilt from scratch on each call.
		llMain.removeAllViews();
		if (mstrMode.equals(MODE_TREND)) {
			makeTrend();
		} else {
			makeList();
		}
	}

	/**
	 * Modes 0, 1 and 2: one row per title, sub-title or tag, with up to three figures.
	 */
	private void makeList() {
		ArrayList<String> args = new ArrayList<String>();
		// Start of the main period. Example: 202406 with 3 months gives addMonth(202406, −2) =
		// 202404.
		String strFrom = Common.addMonth(mstrYearMonth, 1 - mintMonthNumberMain);
		String strSQL;
		// Reference month for budget entry: one month or twelve months back. Example: 202406 gives
		// 202405 or 202306.
		String strPre = Common.addMonth(mstrYearMonth, mintPreKbn == CS.PRE_KBN_YEAR ? -12 : -1);

		if (mstrMode.equals(MODE_ZOGEN)) {
			// End of the comparison: the given month when the shift is 0, otherwise shifted back
			// (202406 shifted by 12 gives 202306). The comparison has as many months as the main
			// period.
			String strCompTo = Common.If(mintMonthNumberComp == 0, mstrYearMonthComp, Common.addMonth(mstrYearMonth, -mintMonthNumberComp));
			String strCompFrom = Common.addMonth(strCompTo, 1 - mintMonthNumberMain);
			tvYearMonth.setText(getPeriod(strFrom, mstrYearMonth) + "　比較：" + getPeriod(strCompFrom, strCompTo));
			// Each part appends its arguments to args while it is built, so building the parts in
			// the order they are joined keeps the placeholders and values in step.
			strSQL = sqlActual(0, strFrom, mstrYearMonth, args) + " UNION ALL " + sqlActual(1, strCompFrom, strCompTo, args);
			// The header row goes in before the data rows, with this mode's column titles.
			addRow(null, "当期", "比較", "増減", true);
		} else if (mstrMode.equals(MODE_YOJITSU)) {
			tvYearMonth.setText(getPeriod(strFrom, mstrYearMonth));
			strSQL = sqlYosan(0, strFrom, mstrYearMonth, args) + " UNION ALL " + sqlActual(1, strFrom, mstrYearMonth, args);
			addRow(null, "予算", "実績", "差異", true);
		} else {
			tvYearMonth.setText(Common.changeDateFormat(mstrYearMonth));
			// Budget entry: the title list (all zeros), the reference month's actual in amt0, this
			// month's budget in amt1, and the reference month's budget in amt2.
			strSQL = sqlKamoku(args) + " UNION ALL " + sqlActual(0, strPre, strPre, args)
					+ " UNION ALL " + sqlYosan(1, mstrYearMonth, mstrYearMonth, args)
					+ " UNION ALL " + sqlYosan(2, strPre, strPre, args);
			addRow(null, Common.If(mintPreKbn == CS.PRE_KBN_YEAR, "前年実績", "前月実績"), "予算", null, true);
		}
		// The parts are merged by row key; sorting by side, kind and sort order puts the debit side
		// (資産, 費用, 支出) first.
		strSQL = "SELECT kamoku, MAX(kamokuname), hojo, MAX(hojoname), SUM(amt0), SUM(amt1), SUM(amt2)," +
				" MAX(shurui) shurui, taishaku, MAX(kamokusort) kamokusort, MAX(hojosort) hojosort" +
				" FROM (" + strSQL + ") GROUP BY taishaku, kamoku, hojo" +
				" ORDER BY taishaku, shurui, kamokusort, kamoku, hojosort";
		// Columns: 0 kamoku, 1 name, 2 hojo, 3 hojo name, 4..6 amt0..amt2, 7 shurui, 8 taishaku.
		Cursor c = DBKakeibo.getCursorSQL(strSQL, args.toArray(new String[args.size()]));

		mYosanRows.clear();
		long lngTotal[] = new long[2];
		String strTaishaku = null;
		for (boolean blnMoved = c.moveToFirst(); blnMoved; blnMoved = c.moveToNext()) {
			long lngAmt0 = c.getLong(4);
			long lngAmt1 = c.getLong(5);
			// A sub-title row shows as name(sub-name); hojo 0 shows the title alone.
			String strLabel = c.getString(1) + Common.If(c.getInt(2) != 0, "(" + c.getString(3) + ")", "");
			// Budget entry lists every row, zero rows included, fills the field from this month's
			// budget, and keeps no totals.
			if (mstrMode.equals(MODE_YOSAN)) {
				YosanRow row = new YosanRow();
				row.strKamokuCd = c.getString(0);
				row.intHojoKamokuCd = c.getInt(2);
				row.lngPreAmt = lngAmt0;
				row.lngPreYosan = c.getLong(6);
				row.lngYosan = lngAmt1;
				row.etAmt = (EditText) addRow(strLabel, toText(lngAmt0), null, null, false).findViewById(R.id.etAmt);
				row.etAmt.setVisibility(View.VISIBLE);
				row.etAmt.setText(toInput(lngAmt1));
				mYosanRows.add(row);
				continue;
			}
			// Rows with nothing in either period are left out.
			if (lngAmt0 == 0 && lngAmt1 == 0) {
				continue;
			}
			// Rows arrive sorted by taishaku, so a change of side closes the previous side with
			// its total, and the totals start again.
			if (strTaishaku != null && !strTaishaku.equals(c.getString(8))) {
				addTotal(strTaishaku, lngTotal);
				lngTotal = new long[2];
			}
			strTaishaku = c.getString(8);
			addRow(strLabel, toText(lngAmt0), toText(lngAmt1), toZogen(lngAmt0, lngAmt1), false);
			lngTotal[0] += lngAmt0;
			lngTotal[1] += lngAmt1;
		}
		c.close();
		// A period with no entries still shows a total of zero.
		if (!mstrMode.equals(MODE_YOSAN)) {
			// With no rows, side "0" still gets a total of zero. Example: PL rows on both sides
			// give 費用合計 at the change of side and 収益合計 here.
			addTotal(strTaishaku == null ? "0" : strTaishaku, lngTotal);
		}
	}

	private void addTotal(String strTaishaku, long[] lngTotal) {
		// Example: mintFsKbn 1 with side "1" gives 収益合計; tag rows all carry side "0" and get a
		// plain 合計.
		addRow(Common.If(mintKamokuKbn == 2, "合計", SIDE_NAME[mintFsKbn][Integer.parseInt(strTaishaku)] + "合計"),
				toText(lngTotal[0]), toText(lngTotal[1]), toZogen(lngTotal[0], lngTotal[1]), true);
	}

	/**
	 * 増減 is this period less the comparison; 差異 is the actual less the budget.
	 */
	private String toZogen(long lngAmt0, long lngAmt1) {
		if (mstrMode.equals(MODE_YOJITSU)) {
			// Example: a budget of 1000 and an actual of 1200 give 1200 − 1000 = 200.
			return Common.AddCommaZogen(lngAmt1 - lngAmt0, Global.getDigitAmt());
		}
		return Common.AddCommaZogen(lngAmt0 - lngAmt1, Global.getDigitAmt());
	}

	private String toText(long lngAmt) {
		return Common.AddCommaCutDecimal(lngAmt, Global.getDigitAmt());
	}

	/**
	 * Budget field text: the amount at Global.getDigitAmt() scale without commas, empty for 0.
	 */
	private String toInput(long lngAmt) {
		// Example: with 2 decimal digits, 12345 gives "123.45", which saveYosan turns back into
		// 12345.
		return lngAmt == 0 ? "" : BigDecimal.valueOf(lngAmt, Global.getDigitAmt()).toPlainString();
	}

	private String getPeriod(String strFrom, String strTo) {
		// BS shows the balance at the last month, so only that month is named.
		if (mintFsKbn == 0 || strFrom.equals(strTo)) {
			return Common.changeDateFormat(strTo);
		}
		// Example: PL from 202404 to 202406 shows both months joined by ～.
		return Common.changeDateFormat(strFrom) + "～" + Common.changeDateFormat(strTo);
	}

	/**
	 * Title kinds of FS_KBN; account titles (6, 7) as FS shows them, but not for budget entry.
	 */
	private String getKinds() {
		if (mintFsKbn == 0) {
			return mstrMode.equals(MODE_YOSAN) ? "('1','2','3')" : "('1','2','3','6')";
		}
		return mstrMode.equals(MODE_YOSAN) ? "('4','5')" : "('4','5','7')";
	}

	/**
	 * Amount columns amt0..amt2 of one union part: strAmt in column intCol, 0 in the others.
	 */
	private static String amtCols(int intCol, String strAmt) {
		// Example: amtCols(1, "X") gives ", 0 amt0, X amt1, 0 amt2", and -1 gives three zeros.
		// Every union part gets the same columns in the same order, which UNION ALL needs.
		String str = "";
		for (int i = 0; i < 3; i++) {
			str += ", " + (i == intCol ? strAmt : "0") + " amt" + i;
		}
		return str;
	}

	/**
	 * Union part of the actual amounts of strFrom..strTo (BS: the balance at strTo) in column
	 * intCol, in the shape of FS.FSCursor. Amounts are debit-positive for kinds 1, 5, 6 and 7 and
	 * credit-positive for 2, 3 and 4 (as the yosan table keeps them); CF shows 収入 positive too,
	 * tags keep the debit-positive sum.
	 */
	private String sqlActual(int intCol, String strFrom, String strTo, ArrayList<String> args) {
		String strTable;
		String strJoin = "";
		String strWhere = "";
		String strSign;
		// CF reads a view already limited to the dates, so no month condition or argument is
		// added.
		if (mintFsKbn == 2) {
			strTable = VIEW.CF(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), Common.getFirstDate(strFrom), Common.getLastDate(strTo));
			strSign = "CASE main.kamoku_taishaku WHEN '1' THEN -1 ELSE 1 END";
		} else {
			// The totals carry no entry number, so tags need the entries themselves.
			strTable = (mintKamokuKbn == 2 || mintTagNo != null) ? VIEW.Shiwake() : VIEW.Total();
			// BS takes everything up to strTo, which makes a balance; PL adds the lower bound.
			// Arguments are appended in the order of their placeholders in strWhere.
			strWhere = " AND main.year_month <= ?";
			args.add(strTo);
			if (mintFsKbn == 1) {
				strWhere += " AND main.year_month >= ?";
				args.add(strFrom);
			}
			strWhere += " AND SUBSTR(main.kamoku_cd,1,1) IN " + getKinds();
			strSign = "CASE WHEN SUBSTR(main.kamoku_cd,1,1) IN ('2','3','4') THEN -1 ELSE 1 END";
		}
		if (mintTagNo != null && mblnExceptTag) {
			// Excluding tags leaves out every entry that carries any one of them.
			strWhere += " AND main.shiwake_no NOT IN (SELECT shiwake_no FROM " + VIEW.TagShiwake(mintTagNo, false) + ")";
		}

		String strKey;
		String strGroup;
		if (mintKamokuKbn == 2) {
			// Tag mode joins each entry to its tags, so an entry with two chosen tags counts under
			// both.
			strJoin = " INNER JOIN " + VIEW.TagShiwake(mintTagNo, mblnExceptTag) + " tagshiwake ON tagshiwake.shiwake_no = main.shiwake_no" +
					" INNER JOIN tag tag ON tagshiwake.tag_no = tag.tag_no";
			// Tag rows keep the plain debit-positive sum.
			strSign = "1";
			strKey = "tag.tag_no kamoku, MAX(tag.tag_name) kamokuname, 0 hojo, NULL hojoname";
			strGroup = "tag.tag_no";
		} else {
			if (mintTagNo != null && !mblnExceptTag) {
				// DISTINCT keeps an entry with several of the chosen tags from being counted more
				// than once.
				strJoin = " INNER JOIN (SELECT DISTINCT shiwake_no FROM " + VIEW.TagShiwake(mintTagNo, false) + ") tagshiwake2 ON main.shiwake_no = tagshiwake2.shiwake_no";
			}
			if (mintKamokuKbn == 1) {
				strKey = "main.kamoku_cd kamoku, MAX(main.kamoku_name) kamokuname, main.hojo_kamoku_cd hojo, MAX(main.hojo_kamoku_name) hojoname";
				strGroup = "main.kamoku_taishaku, main.kamoku_cd, main.hojo_kamoku_cd";
			} else {
				strKey = "main.kamoku_cd kamoku, MAX(main.kamoku_name) kamokuname, 0 hojo, NULL hojoname";
				strGroup = "main.kamoku_taishaku, main.kamoku_cd";
			}
		}

		// Each row is signed by its debit/credit side and by strSign, then rescaled.
		// SUBSTR('100000', 1, 1 + n) is 10^n as text, so the amount is multiplied by 10 to the
		// display digits and divided by 10 to the entry's digits. Example: display digits 2, an
		// entry with 0 digits and amount 500 gives 500 × 100 / 1 = 50000.
		return "SELECT " + strKey +
				amtCols(intCol, "SUM( CASE main.taishaku WHEN '0' THEN main.amt ELSE main.amt * -1 END * (" + strSign + ") * " +
						" SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + main.digit_amt))") +
				Common.If(mintKamokuKbn == 2,
						", '' shurui, '0' taishaku, MAX(tag.sort) kamokusort, 0 hojosort",
						", MAX(SUBSTR(main.kamoku_cd,1,1)) shurui, main.kamoku_taishaku taishaku, MAX(main.kamoku_sort) kamokusort, MAX(main.hojo_sort) hojosort") +
				" FROM " + strTable + " main " + strJoin +
				" WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "main.") + strWhere +
				" GROUP BY " + strGroup;
	}

	/**
	 * Union part of the budgets of strFrom..strTo (BS: of strTo alone) in column intCol. Budget
	 * entry reads the account it saves to; the comparison reads the display account (all for 連結).
	 */
	private String sqlYosan(int intCol, String strFrom, String strTo, ArrayList<String> args) {
		String strWhere;
		if (mstrMode.equals(MODE_YOSAN)) {
			// The account is bound as text and cast in SQL, since args holds Strings.
			strWhere = "yosan.account = CAST(? AS INTEGER)";
			args.add(String.valueOf(getYosanAccount()));
		} else {
			strWhere = VIEW.WhereAccountNotRenketsu(Global.getDisplayAccount(), "yosan.");
		}
		// For BS both bounds are strTo, so only that month's budget counts; PL and CF sum
		// strFrom..strTo.
		args.add(mintFsKbn == 0 ? strTo : strFrom);
		args.add(strTo);
		// Only sub-title mode keeps budgets apart by sub-title; in the other modes they are summed
		// per title.
		boolean blnHojo = (mintKamokuKbn == 1);
		return "SELECT yosan.kamoku_cd kamoku, MAX(kh.kamoku_name) kamokuname, " +
				Common.If(blnHojo, "yosan.hojo_kamoku_cd hojo, MAX(kh.hojo_kamoku_name) hojoname", "0 hojo, NULL hojoname") +
				amtCols(intCol, "SUM(yosan.amt)") +
				", MAX(SUBSTR(yosan.kamoku_cd,1,1)) shurui, MAX(kh.taishaku) taishaku, MAX(kh.kamoku_sort) kamokusort, MAX(kh.hojo_sort) hojosort" +
				" FROM yosan yosan INNER JOIN " + VIEW.KamokuHojo() + " kh" +
				" ON yosan.kamoku_cd = kh.kamoku_cd AND yosan.hojo_kamoku_cd = kh.hojo_kamoku_cd" +
				" WHERE " + strWhere + " AND yosan.year_month >= ? AND yosan.year_month <= ?" +
				" AND SUBSTR(yosan.kamoku_cd,1,1) IN " + getKinds() +
				" GROUP BY yosan.kamoku_cd" + Common.If(blnHojo, ", yosan.hojo_kamoku_cd", "");
	}

	/**
	 * Union part listing every title (and sub-title) in use for budget entry, with no amounts.
	 */
	private String sqlKamoku(ArrayList<String> args) {
		args.add(String.valueOf(getYosanAccount()));
		// Lists titles shared by all accounts (-1) or belonging to the budget account, so budget
		// entry gets a line for every title even without amounts. Title mode keeps only hojo 0
		// rows, while sub-title mode adds the sub-titles whose del_flg_hojo is '2'.
		return "SELECT kh.kamoku_cd kamoku, kh.kamoku_name kamokuname, kh.hojo_kamoku_cd hojo, kh.hojo_kamoku_name hojoname" +
				amtCols(-1, null) +
				", SUBSTR(kh.kamoku_cd,1,1) shurui, kh.taishaku taishaku, kh.kamoku_sort kamokusort, kh.hojo_sort hojosort" +
				" FROM " + VIEW.KamokuHojo() + " kh" +
				" WHERE (kh.account = -1 OR kh.account = CAST(? AS INTEGER)) AND kh.del_flg_kamoku = '2'" +
				" AND SUBSTR(kh.kamoku_cd,1,1) IN " + getKinds() +
				Common.If(mintKamokuKbn == 1, " AND (kh.hojo_kamoku_cd = 0 OR kh.del_flg_hojo = '2')", " AND kh.hojo_kamoku_cd = 0");
	}

	/**
	 * Budgets belong to a real account: the one shown, else (連結 or a group) the current one.
	 */
	private int getYosanAccount() {
		return Common.isAccountNo(Global.getDisplayAccount()) ? Global.getDisplayAccount() : Global.getAccount();
	}

	/**
	 * Mode 3: the twelve months ending at mstrYearMonth, one row a month.
	 */
	private void makeTrend() {
		// An empty comparison code means a single series and one value column.
		boolean blnComp = !Common.isEmpty(mstrKamokuCdComp);
		long lngMain[] = getTrend(mstrKamokuCd, mintHojoKamokuCd);
		long lngComp[] = blnComp ? getTrend(mstrKamokuCdComp, mintHojoKamokuCdComp) : null;

		tvYearMonth.setText(Common.changeDateFormat(Common.addMonth(mstrYearMonth, -11)) + "～" + Common.changeDateFormat(mstrYearMonth));
		addRow(null, Common.getKamokuName(mstrKamokuCd, mintHojoKamokuCd),
				blnComp ? Common.getKamokuName(mstrKamokuCdComp, mintHojoKamokuCdComp) : null, null, true);
		String strMonth[] = new String[12];
		for (int i = 0; i < 12; i++) {
			// Index i is i − 11 months from mstrYearMonth, so index 11 is mstrYearMonth itself;
			// the chart labels show only the month number.
			String strYearMonth = Common.addMonth(mstrYearMonth, i - 11);
			strMonth[i] = String.valueOf(Common.getMonth(strYearMonth));
			addRow(Common.changeDateFormat(strYearMonth), toText(lngMain[i]), blnComp ? toText(lngComp[i]) : null, null, false);
		}
		cvChart.setData(lngMain, lngComp, strMonth);
	}

	/**
	 * Month figures of a title, a sub-title (hojo above 0) or a kind that SimpleDialog 34 offers
	 * ("1"…"5", "45" for 損益): balances for BS kinds, monthly sums for PL kinds, signed as the
	 * kind's side (credit-positive for 2, 3 and 4).
	 */
	private long[] getTrend(String strKamokuCd, int intHojoKamokuCd) {
		ArrayList<String> args = new ArrayList<String>();
		// Kinds 1, 2, 3 and 6 are balances; any other leading kind is summed month by month.
		boolean blnBS = "1236".indexOf(strKamokuCd.charAt(0)) >= 0;
		String strWhere;
		// Codes of one or two characters are kinds: "45" matches kind 4 or 5, and "1" binds "1"
		// twice.
		if (strKamokuCd.length() <= 2) {
			strWhere = " AND (SUBSTR(main.kamoku_cd,1,1) = ? OR SUBSTR(main.kamoku_cd,1,1) = ?)";
			args.add(strKamokuCd.substring(0, 1));
			args.add(strKamokuCd.substring(strKamokuCd.length() - 1));
		} else {
			strWhere = " AND main.kamoku_cd = ?";
			args.add(strKamokuCd);
			if (intHojoKamokuCd > 0) {
				strWhere += " AND main.hojo_kamoku_cd = CAST(? AS INTEGER)";
				args.add(String.valueOf(intHojoKamokuCd));
			}
		}
		strWhere += " AND main.year_month <= ?";
		args.add(mstrYearMonth);
		// BS has no lower bound, so older months build up the opening balance.
		if (!blnBS) {
			strWhere += " AND main.year_month >= ?";
			args.add(Common.addMonth(mstrYearMonth, -11));
		}
		Cursor c = DBKakeibo.getCursorSQL("SELECT main.year_month, " +
				"SUM( CASE main.taishaku WHEN '0' THEN main.amt ELSE main.amt * -1 END * " +
				" SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + main.digit_amt)) " +
				"FROM " + VIEW.Total() + " main " +
				"WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "main.") + strWhere +
				" GROUP BY main.year_month", args.toArray(new String[args.size()]));

		// Kinds 2, 3 and 4 flip the debit-positive sum. "45" starts with 4, so the profit shows
		// positive when credits exceed debits.
		int intSign = "234".indexOf(strKamokuCd.charAt(0)) >= 0 ? -1 : 1;
		long lngAmt[] = new long[12];
		for (boolean blnMoved = c.moveToFirst(); blnMoved; blnMoved = c.moveToNext()) {
			// Month index 11 is mstrYearMonth; earlier months only feed the BS balances.
			int intIndex = 12 - Common.getMonthCount(c.getString(0), mstrYearMonth);
			if (blnBS) {
				// A BS month adds its sum to its own slot and to every later one, giving running
				// balances. Months before the window have an index below 0 and go into all twelve
				// slots.
				for (int i = Math.max(intIndex, 0); i < 12; i++) {
					lngAmt[i] += c.getLong(1) * intSign;
				}
			} else {
				// PL months all fall inside the window, so each goes only into its own slot.
				lngAmt[intIndex] += c.getLong(1) * intSign;
			}
		}
		c.close();
		return lngAmt;
	}

	/**
	 * Adds a table row; a null value hides its column, a null label makes the header row.
	 */
	private View addRow(String strLabel, String strValue1, String strValue2, String strValue3, boolean blnBold) {
		View view = getLayoutInflater().inflate(R.layout.shisanhyo_row, llMain, false);
		TextView tvText[] = {
				(TextView) view.findViewById(R.id.tvLabel),
				(TextView) view.findViewById(R.id.tvValue1),
				(TextView) view.findViewById(R.id.tvValue2),
				(TextView) view.findViewById(R.id.tvValue3)};
		// A null label marks the header, titled 年月 in the trend and 項目 elsewhere.
		String strText[] = {strLabel == null ? Common.If(mstrMode.equals(MODE_TREND), "年月", "項目") : strLabel, strValue1, strValue2, strValue3};
		for (int i = 0; i < 4; i++) {
			if (strText[i] == null) {
				tvText[i].setVisibility(View.GONE);
			} else {
				tvText[i].setText(strText[i]);
			}
			if (blnBold) {
				tvText[i].setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
			}
		}
		llMain.addView(view);
		// Returned so budget entry can reach the row's etAmt field.
		return view;
	}

	/**
	 * 登録: the month's budget of the kinds shown is replaced by the fields that hold an amount;
	 * in title mode a title left as shown keeps its records per sub-title.
	 */
	private void saveYosan() {
		long lngAmt[] = new long[mYosanRows.size()];
		try {
			// Every field is parsed before anything is deleted, so a single bad field leaves the
			// stored budget untouched.
			for (int i = 0; i < lngAmt.length; i++) {
				String strAmt = Common.delComma(mYosanRows.get(i).etAmt.getText().toString().trim());
				// Example: with 2 digits, "1234.5" becomes 123450; decimals beyond the digits are
				// dropped by longValue.
				lngAmt[i] = strAmt.length() == 0 ? 0 : new BigDecimal(strAmt).movePointRight(Global.getDigitAmt()).longValue();
			}
		} catch (NumberFormatException e) {
			Common.MessageLong("金額を正しく入力してください。");
			return;
		}
		int intAccount = getYosanAccount();
		ArrayList<YosanRow> kept = new ArrayList<YosanRow>();
		// In title mode the month's current records are read before the delete, so sub-title
		// amounts can be written back.
		if (mintKamokuKbn == 0) {
			Cursor c = DBKakeibo.getCursorSQL("SELECT kamoku_cd, hojo_kamoku_cd, amt FROM yosan" +
					" WHERE account = CAST(? AS INTEGER) AND year_month = ?",
					new String[] {String.valueOf(intAccount), mstrYearMonth});
			for (boolean blnMoved = c.moveToFirst(); blnMoved; blnMoved = c.moveToNext()) {
				YosanRow rec = new YosanRow();
				rec.strKamokuCd = c.getString(0);
				rec.intHojoKamokuCd = c.getInt(1);
				rec.lngYosan = c.getLong(2);
				kept.add(rec);
			}
			c.close();
		}
		String strHead[] = mintFsKbn == 0 ? new String[] {"1", "2", "3"} : new String[] {"4", "5"};
		for (int i = 0; i < strHead.length; i++) {
			// Deletes this month's budget for every kind the FS kind covers, e.g. 1, 2 and 3 for
			// BS.
			DBKakeibo.deleteYosan(intAccount, mstrYearMonth, strHead[i]);
		}
		for (int i = 0; i < lngAmt.length; i++) {
			YosanRow row = mYosanRows.get(i);
			// Example: a title stored as sub-title records of 300 and 200 shows 500. Left at 500,
			// both records are written back; changed to 600, a single record of 600 goes under the
			// row's sub-title code (0 in title mode).
			if (mintKamokuKbn == 0 && lngAmt[i] == row.lngYosan) {
				for (YosanRow rec : kept) {
					if (rec.strKamokuCd.equals(row.strKamokuCd)) {
						DBKakeibo.insertYosan(intAccount, mstrYearMonth, rec.strKamokuCd, rec.intHojoKamokuCd, rec.lngYosan);
					}
				}
			} else if (lngAmt[i] != 0) {
				DBKakeibo.insertYosan(intAccount, mstrYearMonth, mYosanRows.get(i).strKamokuCd, mYosanRows.get(i).intHojoKamokuCd, lngAmt[i]);
			}
			// Becomes the new baseline, so a second 登録 compares against what was just saved.
			row.lngYosan = lngAmt[i];
		}
		// The new version is kept here so this screen does not rebuild itself on resume, while
		// other screens do.
		mintVersion = Global.setVersionUp();
		Common.MessageLong("予算を登録しました。");
	}

	/**
	 * 全コピー: every field takes last month's or last year's actual or budget, cut down to the
	 * unit (0..4 for 1..10000) as MyCalendar.setYosan does.
	 */
	private void copyAll(int intFrom, int intUnit) {
		// Example: unit 2 with 0 decimal digits gives 100, so 12345 becomes 12300; the division
		// also truncates negative amounts toward zero.
		long lngUnit = (long) Math.pow(10, intUnit + Global.getDigitAmt());
		for (YosanRow row : mYosanRows) {
			long lngAmt = (intFrom == SimpleDialog.YOSAN_COPY_PRE_AMT) ? row.lngPreAmt : row.lngPreYosan;
			// Only the fields change; nothing is stored until 登録.
			row.etAmt.setText(toInput(lngAmt / lngUnit * lngUnit));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.tvAccount) {
			sdDialog = new SimpleDialog(Shisanhyo.this,  Global.getDisplayAccount(), 46, 0);
			sdDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The display account changes unless getItem answers 99999; the table is
					// redrawn either way.
					if (sdDialog.getItem() != 99999) {
						Global.setAccount(sdDialog.getId(), sdDialog.getNo());
					}
					rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
					makeTable();
				}});
			sdDialog.show();
		} else if (id == R.id.btSearch) {
			// 28/29 (増減, BS / PL and CF) and 30/31 (予実, BS / PL).
			int intDialogKind = (mintFsKbn == 0 ? 28 : 29) + (mstrMode.equals(MODE_YOJITSU) ? 2 : 0);
			sdSearch = new SimpleDialog(Shisanhyo.this,  Global.getDisplayAccount(), intDialogKind, new String[] {mstrYearMonth});
			sdSearch.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (sdSearch.getOkCancel() == CS.OK) {
						mstrYearMonth = sdSearch.getYearMonthMain();
						mintMonthNumberMain = sdSearch.getMonthNumberMain();
						if (mstrMode.equals(MODE_ZOGEN)) {
							mintMonthNumberComp = sdSearch.getMonthNumberComp();
							mstrYearMonthComp = sdSearch.getYearMonthComp();
							// Comparison and tag choices are taken only in mode 0; mode 1 keeps
							// just its period.
							mintTagNo = getTagNo(sdSearch.getTagNoArray());
							mblnExceptTag = sdSearch.getExceptTag();
						}
						chkFavorite();
						makeTable();
					}}});

			//横幅90%にセットしてからダイアログを表示.
			WindowManager.LayoutParams lp = sdSearch.getWindow().getAttributes();
			lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
			sdSearch.getWindow().setAttributes(lp);
			sdSearch.show();
		} else if (id == R.id.tvYearMonth && (mstrMode.equals(MODE_YOSAN) || mstrMode.equals(MODE_TREND))) {
			// Modes 2 and 3 have no button that changes the month, so the month is tapped.
			dpDialog = new DateDialog(Shisanhyo.this, Global.getDisplayAccount(), DateDialog.MODE1_SPINNER, DateDialog.MODE2_YM, Common.addSlash(mstrYearMonth), "年月を指定してください。");
			dpDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (dpDialog.getOkCancel() == CS.OK) {
						// The month is padded to two digits, e.g. 2024 and 3 give 202403.
						mstrYearMonth = String.valueOf(dpDialog.getYear()) + String.format("%1$02d", dpDialog.getMonth());
						makeTable();
					}
				}});
			dpDialog.show();
		} else if (id == R.id.btToday) {
			mstrYearMonth = Common.getThisMonth();
			makeTable();
		} else if (id == R.id.btChange) {
			// Cycles 0 → 1 → 2 (only in mode 0 with tags in use) → 0.
			if (mintKamokuKbn == 0) {
				mintKamokuKbn = 1;
			} else if (mintKamokuKbn == 1 && mstrMode.equals(MODE_ZOGEN) && Common.isUseTag()) {
				mintKamokuKbn = 2;
			} else {
				mintKamokuKbn = 0;
			}
			setChangeText((Button) v);
			chkFavorite();
			makeTable();
		} else if (id == R.id.btSave) {
			saveYosan();
		} else if (id == R.id.btCopyAll) {
			// The dialog starts from the same reference kind that the 前月/前年 header shows.
			sdDialog = new SimpleDialog(Shisanhyo.this,  Global.getDisplayAccount(), 18, mintPreKbn);
			sdDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (sdDialog.getOkCancel() == CS.OK) {
						copyAll(sdDialog.getYosanCopyFrom(), sdDialog.getYosanCopyUnit());
					}
				}});
			sdDialog.show();
		} else if (id == R.id.btKamoku) {
			sdDialog = new SimpleDialog(Shisanhyo.this,  Global.getDisplayAccount(), 34, new String[] {
					mstrKamokuCd, "", String.valueOf(mintHojoKamokuCd), "",
					Common.isEmpty(mstrKamokuCdComp) ? "" : mstrKamokuCdComp, "", String.valueOf(mintHojoKamokuCdComp)});
			sdDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (sdDialog.getOkCancel() == CS.OK) {
						mstrKamokuCd = sdDialog.getKamokuCdMain();
						mintHojoKamokuCd = sdDialog.getHojoKamokuCdMain();
						// When the comparison is not checked, its codes are cleared, so makeTrend
						// shows a single series.
						mstrKamokuCdComp = sdDialog.getIsCheckedKamokuComp() ? sdDialog.getKamokuCdComp() : "";
						mintHojoKamokuCdComp = sdDialog.getIsCheckedKamokuComp() ? sdDialog.getHojoKamokuCdComp() : 0;
						chkFavorite();
						makeTable();
					}
				}});
			sdDialog.show();
		} else if (id == R.id.btChart) {
			// Chart visibility is part of the favourite key, hence the re-check.
			mintChartVisibility = (mintChartVisibility == View.VISIBLE) ? View.GONE : View.VISIBLE;
			llChart.setVisibility(mintChartVisibility);
			((Button) v).setText(Common.If(mintChartVisibility == View.VISIBLE, "グラフ非表示", "グラフ表示"));
			chkFavorite();
		} else if (id == R.id.btNew) {
			Intent intent = new Intent(Shisanhyo.this, ShiwakeToroku.class);
			intent.putExtra("MODE", "0");
			intent.putExtra("shiwake_date", Common.getTodayString());
			Common.StartActivity(intent, false);
		} else if (id == R.id.btKamokuSetting) {
			Common.StartActivity(new Intent(Shisanhyo.this, KamokuList.class), true);
		} else if (id == R.id.btPreference) {
			Common.StartActivity(new Intent(Shisanhyo.this, Preference.class), true);
		} else if (id == R.id.btMenu || id == R.id.ivOverflow) {
			Common.openOptionsMenu(Shisanhyo.this);
		} else if (id == R.id.btEnd) {
			Global.setFinishFlg(true);
			finish();
		} else if (id == R.id.btReturn) {
			finish();
		} else if (id == R.id.btFavorite) {
			showFavoriteList();
		} else if (id == R.id.btCalendar) {
			Intent intent = new Intent(Shisanhyo.this, MyCalendar.class);
			// NEW_TASK with CLEAR_TOP brings an existing calendar forward and closes the screens
			// above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Common.StartActivity(intent, false);
		} else if (id == R.id.ivFavorite) {
			// 99999 means this screen is not registered. The star lights at once and turns off
			// again if the dialog is cancelled.
			if (mintFavoriteId == 99999) {
				ivFavorite.setImageResource(R.drawable.btn_star_big_on);
				sdDialog = new SimpleDialog(Shisanhyo.this,  Global.getDisplayAccount(), 59, new String[] {"0", tvTitle.getText().toString()});
				sdDialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (sdDialog.getOkCancel() == CS.OK) {
							// Stored under the entry account with every field that chkFavorite
							// matches on.
							Common.insertFavoriteShisanhyo(Global.getAccount(), mstrMode, sdDialog.getText(), sdDialog.getId(),
									mintFsKbn, mintKamokuKbn, mintMonthNumberMain, mintMonthNumberComp, getYearMonthCompForFavorite(),
									mstrKamokuCd, mintHojoKamokuCd, mstrKamokuCdComp, mintHojoKamokuCdComp, mintChartVisibility, mintZogenKbn);
							chkFavorite();
							Common.MessageLong("画面をお気に入りに登録しました。");
						} else {
							ivFavorite.setImageResource(R.drawable.btn_star_big_off);
						}
					}
				});
				sdDialog.show();
			} else {
				sdDialog = new SimpleDialog(Shisanhyo.this,  Global.getDisplayAccount(), 7, new String[] {"登録されたお気に入りを削除しますか？"});
				sdDialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (sdDialog.getOkCancel() == CS.OK) {
							DBKakeibo.deleteFavorite(mintFavoriteId);
							mintFavoriteId = 99999;
							ivFavorite.setImageResource(R.drawable.btn_star_big_off);
							Common.MessageLong("お気に入りを削除しました。");
						}
					}
				});
				sdDialog.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 戻るボタン押下時.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Common.onReturn runs first, then super handles the key as usual.
			Common.onReturn(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The tag picker answers an empty array when nothing is chosen; that means no tag filter.
	 */
	private static int[] getTagNo(int[] intTagNo) {
		return (intTagNo != null && intTagNo.length == 0) ? null : intTagNo;
	}

	/**
	 * The given comparison month only counts when the comparison is by month (0).
	 */
	private String getYearMonthCompForFavorite() {
		return mintMonthNumberComp == 0 ? mstrYearMonthComp : null;
	}

	private void chkFavorite() {
		try {
			// A NullPointerException from the lookup counts as not registered.
			mintFavoriteId = Common.chkFavoriteShisanhyo(Shisanhyo.this, Global.getAccount(), mstrMode,
					mintFsKbn, mintKamokuKbn, mintMonthNumberMain, mintMonthNumberComp, getYearMonthCompForFavorite(),
					mstrKamokuCd, mintHojoKamokuCd, mstrKamokuCdComp, mintHojoKamokuCdComp, mintChartVisibility, mintZogenKbn);
		} catch (NullPointerException e) {
			mintFavoriteId = 99999;
		}
		ivFavorite.setImageResource(mintFavoriteId == 99999 ? R.drawable.btn_star_big_off : R.drawable.btn_star_big_on);
	}

	/**
	 * Plain bar chart of the twelve months: the title in blue, the comparison title in red beside
	 * it, bars up from the zero line for plus and down for minus.
	 */
	static class ChartView extends View {
		long mlngMain[];
		long mlngComp[];
		String mstrMonth[];
		Paint mPaint = new Paint();

		public ChartView(Context context) {
			super(context);
			mPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
			mPaint.setTextAlign(Paint.Align.CENTER);
		}

		void setData(long[] lngMain, long[] lngComp, String[] strMonth) {
			mlngMain = lngMain;
			mlngComp = lngComp;
			mstrMonth = strMonth;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Nothing is drawn until setData has run.
			if (mlngMain == null) {
				return;
			}
			// Both start at 0, so the zero line always lies inside the chart.
			long lngMax = 0;
			long lngMin = 0;
			for (int i = 0; i < 12; i++) {
				lngMax = Math.max(lngMax, Math.max(mlngMain[i], mlngComp == null ? 0 : mlngComp[i]));
				lngMin = Math.min(lngMin, Math.min(mlngMain[i], mlngComp == null ? 0 : mlngComp[i]));
			}
			float fltText = mPaint.getTextSize() * 1.5f;
			float fltScale = (getHeight() - fltText) / (float) Math.max(lngMax - lngMin, 1);
			float fltZero = lngMax * fltScale;
			float fltWidth = getWidth() / 12f;
			// Bars fill 80% of a month's slot, split in two when a comparison is drawn.
			float fltBar = fltWidth * 0.8f / (mlngComp == null ? 1 : 2);
			for (int i = 0; i < 12; i++) {
				float fltLeft = fltWidth * i + fltWidth * 0.1f;
				mPaint.setColor(Color.BLUE);
				// Plus bars rise from the zero line and minus bars hang below it; one of the two
				// offsets is always 0.
				canvas.drawRect(fltLeft, fltZero - Math.max(mlngMain[i], 0) * fltScale,
						fltLeft + fltBar, fltZero - Math.min(mlngMain[i], 0) * fltScale, mPaint);
				if (mlngComp != null) {
					mPaint.setColor(Color.RED);
					canvas.drawRect(fltLeft + fltBar, fltZero - Math.max(mlngComp[i], 0) * fltScale,
							fltLeft + fltBar * 2, fltZero - Math.min(mlngComp[i], 0) * fltScale, mPaint);
				}
				mPaint.setColor(Color.BLACK);
				canvas.drawText(mstrMonth[i], fltWidth * i + fltWidth / 2, getHeight() - mPaint.getTextSize() * 0.3f, mPaint);
			}
			canvas.drawLine(0, fltZero, getWidth(), fltZero, mPaint);
		}
	}
}
