/*
 * Drives the Shisanhyo screen under Robolectric in its four MODE values and checks the text it
 * lays out, the budget rows it writes and the dialogs it opens. The four modes are "0" comparison,
 * "1" budget gap, "2" budget entry and "3" monthly trend. Each test first calls data() to open the
 * database and fix the month at 202402 with known entries and budgets, so every expected figure
 * can be worked out by hand from them. Screens are reached either directly through intent() or the
 * way a user gets there: via FS, Preference, KamokuList or KamokuToroku and a list dialog, with
 * pick() returning the intent that the tap starts. rows(), field() and yosan() turn the layout and
 * the yosan table into strings, so checks are plain equality.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shisanhyo (前期比増減表, 予算比増減表, 予算入力, 月次推移表) started as FS, Preference, KamokuList,
 * KamokuToroku and the favourites start it, on entries of several months and a budget:
 * 2023/02 食費 700, 2023/05 趣味・娯楽費 1,234, 2024/01 食費 3,000, 2024/02 食費 5,000 (all paid in
 * 現金) and 2024/02 給料 200,000 into 預金; budget 食費 3,456 for 2024/01 and 4,000 for 2024/02.
 */
public class ShisanhyoTest extends KakeiboTestBase {

	/**
	 * The database must be opened and Global started before any save. setYearMonth("202402")
	 * matches the year_month that every intent here passes. 食費 totals by month come to 700 in
	 * 2023/02, 3,000 in 2024/01 and 5,000 in 2024/02, and the period and trend assertions below
	 * add these up.
	 */
	private static void data() {
		DBKakeibo.open(RuntimeEnvironment.getApplication());
		Global.start(RuntimeEnvironment.getApplication());
		Global.setYearMonth("202402");
		save("20230210000001", "2023/02/10", "501", "101", 0, 700);
		save("20230510000001", "2023/05/10", "502", "101", 0, 1234);
		save("20240110000001", "2024/01/10", "501", "101", 0, 3000);
		save("20240210000001", "2024/02/10", "501", "101", 0, 5000);
		save("20240225000001", "2024/02/25", "102", "401", 0, 200000);
		// Budgets exist only for 501 (食費). The copy-all test cuts 3,456 to 3,400, and the gap
		// table sets 4,000 against actual 5,000.
		DBKakeibo.insertYosan(0, "202401", "501", 0, 3456);
		DBKakeibo.insertYosan(0, "202402", "501", 0, 4000);
	}

	/**
	 * Saves a one-line entry from kari to kashi with every other argument fixed, so entries differ
	 * only in number, date, codes, kashi sub-title and amount.
	 */
	private static void save(String no, String date, String kari, String kashi, int hojoKashi, long amt) {
		DBKakeibo.saveShiwake(no, date, 0, 0, kari, 0, kashi, hojoKashi, amt, 0, 0, 0, -1, 0, 0, "", null, false, null);
	}

	/**
	 * setup() runs create, start and resume, so the table is already built when this returns.
	 */
	private static Shisanhyo open(Intent intent) {
		return Robolectric.buildActivity(Shisanhyo.class, intent).setup().get();
	}

	/**
	 * Packs the four extras the screen reads at start. In these tests fsKbn 0, 1 and 2 give the
	 * BS, PL and CF tables, and kamokuKbn 2 gives grouped rows such as 固定費.
	 */
	private static Intent intent(String mode, int fsKbn, int kamokuKbn, String yearMonth) {
		return new Intent(RuntimeEnvironment.getApplication(), Shisanhyo.class).putExtra("MODE", mode)
				.putExtra("FS_KBN", fsKbn).putExtra("KAMOKU_KBN", kamokuKbn).putExtra("year_month", yearMonth);
	}

	/** The table as text: one "label|value|…" string a row, hidden columns left out. */
	private static List<String> rows(Activity a) {
		// Each child of llMain is one table row, header included, cast to ViewGroup; a row with no
		// visible child adds null.
		LinearLayout ll = (LinearLayout) a.findViewById(R.id.llMain);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < ll.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) ll.getChildAt(i);
			String str = null;
			for (int j = 0; j < row.getChildCount(); j++) {
				if (row.getChildAt(j).getVisibility() == View.VISIBLE) {
					CharSequence text = ((TextView) row.getChildAt(j)).getText();
					// Joins visible cells even when empty, which is why a budget-entry row reads
					// "食費|0|" with a blank last cell.
					str = str == null ? text.toString() : str + "|" + text;
				}
			}
			list.add(str);
		}
		return list;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * ShadowDialog keeps the dialog shown last, so a call right after a click returns whatever
	 * that click opened.
	 */
	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		// Runs pending work so the click's effect is on screen before the caller reads it.
		idle();
	}

	/** Picks row n of a list dialog (SimpleDialog 17/35) and answers the screen it starts. */
	private static Intent pick(int n) {
		ListView lv = (ListView) dialog().findViewById(R.id.lvDialog);
		// A null view with position n as id is enough to fire the dialog's item listener.
		lv.performItemClick(null, n, n);
		idle();
		// getNextStartedActivity takes the oldest intent still queued on the application, so each
		// pick answers the screen its own tap started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** FS in fsMode, a tap on its total, then item n of its "画面選択". */
	private static Intent fromFs(String fsMode, int n) {
		FS fs = Robolectric.buildActivity(FS.class, new Intent().putExtra("MODE", fsMode).putExtra("year_month", "202402")).setup().get();
		idle();
		// Tapping llFS1Main opens the 画面選択 list that pick() answers; the screen picked opens on
		// 2024/02, as the first test asserts.
		fs.findViewById(R.id.llFS1Main).performClick();
		return pick(n);
	}

	/** Position of the list row whose item has field = value (the lists keep private row classes). */
	private static int find(ListView lv, String field, Object value) throws Exception {
		// The adapter's items are private row classes, so the field is read by reflection.
		// getDeclaredField throws if an item's class lacks the field, and having no matching row
		// ends in an AssertionError naming field and value.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item == null) {
				continue;
			}
			Field f = item.getClass().getDeclaredField(field);
			f.setAccessible(true);
			// Compares boxed values, so Integer 2 matches an int field holding 2 but not a String
			// "2".
			if (value.equals(f.get(item))) {
				return i;
			}
		}
		throw new AssertionError(field + "=" + value);
	}

	private static EditText field(Shisanhyo a, String label) {
		LinearLayout ll = (LinearLayout) a.findViewById(R.id.llMain);
		for (int i = 0; i < ll.getChildCount(); i++) {
			// Matches tvLabel exactly, so "現金" and "現金(edy)" are told apart.
			if (label.equals(((TextView) ll.getChildAt(i).findViewById(R.id.tvLabel)).getText().toString())) {
				return (EditText) ll.getChildAt(i).findViewById(R.id.etAmt);
			}
		}
		throw new AssertionError(label);
	}

	private static List<String> yosan() {
		// Reads every budget row ordered by month then code as "account month code sub amount", so
		// equality on the whole list also proves nothing else was written.
		Cursor c = DBKakeibo.getCursorSQL("SELECT account, year_month, kamoku_cd, hojo_kamoku_cd, amt FROM yosan ORDER BY year_month, kamoku_cd", null);
		List<String> list = new ArrayList<String>();
		while (c.moveToNext()) {
			list.add(c.getInt(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getInt(3) + " " + c.getLong(4));
		}
		c.close();
		return list;
	}

	@Test
	public void fsChoiceOpensComparisonAndSearchChangesPeriod() {
		data();
		// Item 0 of FS PL's choice starts MODE "0", comparing 2024/02 with 2024/01: 食費 5,000 −
		// 3,000 = +2,000, and 給料 200,000 against nothing.
		Intent i = fromFs("1", 0);
		assertEquals("0", i.getStringExtra("MODE"));
		Shisanhyo a = open(i);
		assertEquals("前期比増減表PL", text(a, R.id.tvTitle));
		assertEquals("2024年02月　比較：2024年01月", text(a, R.id.tvYearMonth));
		assertEquals(Arrays.asList("項目|当期|比較|増減", "食費|5,000|3,000|+2,000", "費用合計|5,000|3,000|+2,000",
				"給料|200,000|0|+200,000", "収益合計|200,000|0|+200,000"), rows(a));

		// 抽出条件 (SimpleDialog 29) with no saved default: OK keeps one month against the month before.
		a.findViewById(R.id.btSearch).performClick();
		// With no saved default, OK leaves the period as it opened.
		click(dialog(), R.id.btOk);
		assertEquals("2024年02月　比較：2024年01月", text(a, R.id.tvYearMonth));
		// Two months against the same two months a year before.
		a.findViewById(R.id.btSearch).performClick();
		Dialog d = dialog();
		// rbSomeMonth with 2 and rbPreYear give 2024/01–02 against 2023/01–02: 食費 3,000 + 5,000 =
		// 8,000 against 700, so +7,300.
		click(d, R.id.rbSomeMonth);
		((EditText) d.findViewById(R.id.etMonthNumber)).setText("2");
		click(d, R.id.rbPreYear);
		// Checking both default boxes saves these choices, which the fresh open below, given no
		// period, picks up.
		click(d, R.id.ChkMainDefault);
		click(d, R.id.ChkCompDefault);
		click(d, R.id.btOk);
		assertEquals("2024年01月～2024年02月　比較：2023年01月～2023年02月", text(a, R.id.tvYearMonth));
		assertEquals("食費|8,000|700|+7,300", rows(a).get(1));
		// Saved as default (ZOGEN_COPM 1 = 前年), a later open without periods takes them.
		a = open(intent("0", 1, 0, "202402"));
		assertEquals("2024年01月～2024年02月　比較：2023年01月～2023年02月", text(a, R.id.tvYearMonth));
	}

	@Test
	public void drillDownBalanceCashFlowAndTags() {
		data();
		int tag = 0;
		DBKakeibo.saveTagShiwake("20240210000001", new int[] {tag});
		// BS balances are cumulative. 現金 pays all four expenses, -(700 + 1,234 + 3,000 + 5,000) =
		// -9,934 at 2024/02 and -4,934 at 2024/01. 資産合計 is 200,000 − 9,934 = 190,066, up 195,000
		// from -4,934.
		Shisanhyo a = open(intent("0", 0, 0, "202402"));
		assertEquals(Arrays.asList("項目|当期|比較|増減", "現金|-9,934|-4,934|-5,000", "預金|200,000|0|+200,000",
				"資産合計|190,066|-4,934|+195,000", "剰余金|190,066|-4,934|+195,000", "負債・資本合計|190,066|-4,934|+195,000"), rows(a));
		// FS's CF and tag modes open the comparison at once.
		a = open(intent("0", 2, 0, "202402"));
		assertEquals("前期比増減表CF", text(a, R.id.tvTitle));
		assertTrue(rows(a).contains("支出合計|5,000|3,000|+2,000"));
		assertTrue(rows(a).contains("収入合計|200,000|0|+200,000"));
		a = open(intent("0", 1, 2, "202402"));
		assertEquals(Arrays.asList("項目|当期|比較|増減", "固定費|5,000|0|+5,000", "合計|5,000|0|+5,000"), rows(a));
		// Tag 0 sits only on the 2024/02 食費 entry, so excepttag drops it, leaving 食費 0 against
		// 3,000 and showing tvTag.
		a = open(intent("0", 1, 0, "202402").putExtra("TAGNO", new int[] {tag}).putExtra("excepttag", true));
		assertEquals("食費|0|3,000|-3,000", rows(a).get(1));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvTag).getVisibility());
		// CF with kamokuKbn 2 also leads with the same 固定費 row of 5,000.
		assertEquals("固定費|5,000|0|+5,000", rows(open(intent("0", 2, 2, "202402"))).get(1));
	}

	@Test
	public void fsChoiceOpensBudgetGapWithComparisonButtons() {
		data();
		// Item 1 starts MODE "1": budget 4,000 against actual 5,000 is +1,000, and 給料, with no
		// budget, differs by the full 200,000.
		Intent i = fromFs("1", 1);
		assertEquals("1", i.getStringExtra("MODE"));
		Shisanhyo a = open(i);
		assertEquals("予算比増減表PL", text(a, R.id.tvTitle));
		assertEquals(Arrays.asList("項目|予算|実績|差異", "食費|4,000|5,000|+1,000", "費用合計|4,000|5,000|+1,000",
				"給料|0|200,000|+200,000", "収益合計|0|200,000|+200,000"), rows(a));
		// The button table has no rows of its own for MODE "1": it shows mode "0"'s, 今月 included.
		assertNotNull(a.findViewById(R.id.btToday));
		// OK on the period dialog without changes keeps the same 2024/02 figures.
		a.findViewById(R.id.btSearch).performClick();
		click(dialog(), R.id.btOk);
		assertEquals("食費|4,000|5,000|+1,000", rows(a).get(1));
	}

	@Test
	public void budgetEntryFromPreferenceIsSavedAndShownOnNextOpen() {
		data();
		Preference p = Robolectric.buildActivity(Preference.class).setup().get();
		// Item 2 of llYosan's list takes the month before, so the reference column is 2024/01's
		// actual 3,000, and the field holds the saved 4000 unformatted.
		p.findViewById(R.id.llYosan).performClick();
		Intent i = pick(2);	// PL(前月から)
		Shisanhyo a = open(i);
		assertEquals("予算入力PL", text(a, R.id.tvTitle));
		assertEquals("2024年02月", text(a, R.id.tvYearMonth));
		assertEquals("項目|前月実績|予算", rows(a).get(0));
		assertEquals("食費|3,000|4000", rows(a).get(1));
		field(a, "食費").setText("4500");
		// "2,500" is stored as 2500. 趣味・娯楽費 gets a new row, 食費's 2024/02 row is replaced, and
		// 2024/01's row stays.
		field(a, "趣味・娯楽費").setText("2,500");
		a.findViewById(R.id.btSave).performClick();
		assertEquals(Arrays.asList("0 202401 501 0 3456", "0 202402 501 0 4500", "0 202402 502 0 2500"), yosan());
		// The same intent reads the saved budgets back into the fields.
		a = open(i);
		assertEquals("4500", field(a, "食費").getText().toString());
		assertEquals("2500", field(a, "趣味・娯楽費").getText().toString());
	}

	@Test
	public void budgetEntryBySubTitle() {
		data();
		// fsKbn 0 is BS. btChange switches between title and sub-title entry, its label naming the
		// view it would switch to.
		Shisanhyo a = open(intent("2", 0, 0, "202402").putExtra("PRE_KBN", 0));
		assertEquals("補助科目", text(a, R.id.btChange));
		a.findViewById(R.id.btChange).performClick();
		assertEquals("科目", text(a, R.id.btChange));
		// Sub-title 2 of 現金 (101) is entered, so the saved row carries hojo_kamoku_cd 2.
		field(a, "現金(edy)").setText("1000");
		a.findViewById(R.id.btSave).performClick();
		assertTrue(yosan().contains("0 202402 101 2 1000"));
		// by title again: a title left as shown keeps its budget by sub-title
		a.findViewById(R.id.btChange).performClick();
		// Back on titles, 現金 shows its sub-title total of 1000. Saving again keeps the sub-title
		// row and adds 預金 (102) at sub-title 0.
		assertEquals("1000", field(a, "現金").getText().toString());
		field(a, "預金").setText("3000");
		a.findViewById(R.id.btSave).performClick();
		assertTrue(yosan().contains("0 202402 101 2 1000"));
		assertTrue(yosan().contains("0 202402 102 0 3000"));
	}

	@Test
	public void budgetEntryRefusesAnAmountThatIsNoNumber() {
		data();
		Shisanhyo a = open(intent("2", 1, 0, "202402").putExtra("PRE_KBN", 0));
		field(a, "食費").setText("abc");
		// A non-numeric amount shows a toast and saves nothing, so both budgets stay as data()
		// wrote them.
		a.findViewById(R.id.btSave).performClick();
		assertEquals("金額を正しく入力してください。", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("0 202401 501 0 3456", "0 202402 501 0 4000"), yosan());
	}

	@Test
	public void copyAllFillsFromLastMonthOrYearCutToTheUnit() {
		data();
		Shisanhyo a = open(intent("2", 1, 0, "202402").putExtra("PRE_KBN", 0));
		a.findViewById(R.id.btCopyAll).performClick();
		Dialog d = dialog();
		// Last month's budget 3,456 cut to the hundred gives 3400; 趣味・娯楽費 had no budget last month
		// and stays empty.
		click(d, R.id.rbPreMonthYosan);
		click(d, R.id.rb100);
		click(d, R.id.btOk);
		assertEquals("3400", field(a, "食費").getText().toString());
		assertEquals("", field(a, "趣味・娯楽費").getText().toString());
		a.findViewById(R.id.btCopyAll).performClick();
		d = dialog();
		// Last month's actual 3,000 cut to the unit stays 3000.
		click(d, R.id.rbPreMonthAmt);
		click(d, R.id.rb1);
		click(d, R.id.btOk);
		assertEquals("3000", field(a, "食費").getText().toString());

		// From last year (Preference's BS/PL(前年から)): the reference column is last year's actual.
		a = open(intent("2", 1, 0, "202402").putExtra("PRE_KBN", 1));
		// PRE_KBN 1 makes the reference last year's: 食費 in 2023/02 was 700, which rbPreYearAmt
		// copies with the unit still at rb1.
		assertEquals("項目|前年実績|予算", rows(a).get(0));
		a.findViewById(R.id.btCopyAll).performClick();
		d = dialog();
		click(d, R.id.rbPreYearAmt);
		click(d, R.id.btOk);
		assertEquals("700", field(a, "食費").getText().toString());
		// The dialog opens again on the choice made last.
		a.findViewById(R.id.btCopyAll).performClick();
		// Both radio groups reopen on the choices made last.
		assertTrue(((android.widget.RadioButton) dialog().findViewById(R.id.rbPreYearAmt)).isChecked());
		assertTrue(((android.widget.RadioButton) dialog().findViewById(R.id.rb1)).isChecked());
	}

	@Test
	public void trendFromKamokuListShowsTwelveMonthsAndTogglesTheChart() throws Exception {
		data();
		KamokuList k = Robolectric.buildActivity(KamokuList.class).setup().get();
		idle();
		ListView lv = (ListView) k.findViewById(R.id.lvKamoku);
		// KamokuList rows are found by kamoku code. Tapping 501 opens a choice list whose item 2
		// starts MODE "3".
		int n = find(lv, "strKamokuCd", "501");
		lv.performItemClick(null, n, n);
		Intent i = pick(2);	// 月次推移表
		assertEquals("3", i.getStringExtra("MODE"));
		Shisanhyo a = open(i);
		// The trend covers the twelve months ending at 2024/02, plus a header row, so index 11 is
		// 2024/01 (3,000) and index 12 is 2024/02 (5,000).
		assertEquals("2023年03月～2024年02月", text(a, R.id.tvYearMonth));
		List<String> rows = rows(a);
		assertEquals(13, rows.size());
		assertEquals("年月|食費", rows.get(0));
		assertEquals("2023年03月|0", rows.get(1));
		assertEquals("2024年01月|3,000", rows.get(11));
		assertEquals("2024年02月|5,000", rows.get(12));
		View chart = a.findViewById(R.id.llChart);
		assertEquals(View.VISIBLE, chart.getVisibility());
		// btChart toggles llChart between VISIBLE and GONE, and its label names the next action.
		a.findViewById(R.id.btChart).performClick();
		assertEquals(View.GONE, chart.getVisibility());
		assertEquals("グラフ表示", text(a, R.id.btChart));
		a.findViewById(R.id.btChart).performClick();
		assertEquals(View.VISIBLE, chart.getVisibility());
		assertEquals("グラフ非表示", text(a, R.id.btChart));
	}

	@Test
	public void trendTitleIsChangedThroughKamoku() {
		data();
		Shisanhyo a = open(intent("3", 0, 0, "202402").putExtra("kamoku_cd", "501"));
		a.findViewById(R.id.btKamoku).performClick();
		Dialog d = dialog();
		// tvKamokuMain opens the title picker, and the loop clicks the group whose KEY1 is 502. OK
		// on the first dialog then switches the trend to 趣味・娯楽費.
		click(d, R.id.tvKamokuMain);
		android.widget.ExpandableListView elv = (android.widget.ExpandableListView) dialog().findViewById(R.id.elvList);
		for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) {
			if ("502".equals(((java.util.Map<?, ?>) elv.getExpandableListAdapter().getGroup(g)).get("KEY1"))) {
				int n = elv.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(g));
				elv.performItemClick(elv.getAdapter().getView(n, null, elv), n, n);
			}
		}
		idle();
		click(d, R.id.btOk);
		assertEquals("年月|趣味・娯楽費", rows(a).get(0));
		// Row 3 is 2023/05, two months after 2023/03, holding the 1,234 entry.
		assertEquals("2023年05月|1,234", rows(a).get(3));
	}

	@Test
	public void trendFromKamokuTorokuOfASubTitle() throws Exception {
		data();
		// Adds 800 from 食費 to 現金's sub-title 2 in 2024/01. That trend is a running balance: 0 in
		// 2023/12, -800 in 2024/01 and still -800 in 2024/02.
		save("20240115000001", "2024/01/15", "501", "101", 2, 800);
		KamokuList k = Robolectric.buildActivity(KamokuList.class).setup().get();
		idle();
		ListView lv = (ListView) k.findViewById(R.id.lvKamoku);
		int n = find(lv, "strKamokuCd", "101");
		lv.performItemClick(null, n, n);
		// Item 0 of KamokuList's choice opens KamokuToroku for 101. Tapping its sub-title row 2
		// opens a choice whose item 2 is the trend.
		KamokuToroku t = Robolectric.buildActivity(KamokuToroku.class, pick(0)).setup().get();	// 科目設定
		idle();
		lv = (ListView) t.findViewById(R.id.lvHojoKamoku);
		n = find(lv, "intHojoKamokuCd", 2);
		lv.performItemClick(null, n, n);
		Shisanhyo a = open(pick(2));
		List<String> rows = rows(a);
		assertEquals("2023年12月|0", rows.get(10));
		assertEquals("2024年01月|-800", rows.get(11));
		assertEquals("2024年02月|-800", rows.get(12));
	}

	@Test
	public void trendFromFsTakesTheSavedTitlesOrAllAssets() {
		data();
		// With no saved default, FS BS's item 2 shows total assets: -700 after 2023/02's cash
		// spending, and 190,066 at 2024/02.
		Shisanhyo a = open(fromFs("0", 2));
		assertEquals("年月|資産", rows(a).get(0));
		assertEquals("2023年03月|-700", rows(a).get(1));
		assertEquals("2024年02月|190,066", rows(a).get(12));
		// 科目 (SimpleDialog 34) saved as default: 現金 against 損益.
		Common.setPref("TREND_DEFAULT", 1);
		Common.setPref("TREND_MAIN_KAMOKU", "101");
		Common.setPref("TREND_MAIN_HOJO", 0);
		Common.setPref("TREND_COMP_KAMOKU", "45");
		Common.setPref("TREND_COMP_HOJO", 0);
		a = open(fromFs("0", 2));
		assertEquals("年月|現金|損益", rows(a).get(0));
		assertEquals("2023年05月|-1,934|-1,234", rows(a).get(3));
		assertEquals("2024年02月|-9,934|195,000", rows(a).get(12));
	}

	@Test
	public void aMonthWithNoEntriesShowsZeros() {
		data();
		// 2023/12 has no entries, so comparison and gap shrink to one zero 費用合計 row, and budget
		// entry shows 0 with an empty budget.
		assertEquals(Arrays.asList("項目|当期|比較|増減", "費用合計|0|0|0"), rows(open(intent("0", 1, 0, "202312"))));
		assertEquals(Arrays.asList("項目|予算|実績|差異", "費用合計|0|0|0"), rows(open(intent("1", 1, 0, "202312"))));
		assertEquals("食費|0|", rows(open(intent("2", 1, 0, "202312"))).get(1));
		// 503 has no entries, so every trend month ends in 0.
		Shisanhyo a = open(intent("3", 0, 0, "202312").putExtra("kamoku_cd", "503"));
		for (String row : rows(a).subList(1, 13)) {
			assertTrue(row, row.endsWith("|0"));
		}
		// 今月 (this month holds no entries either).
		a = open(intent("0", 1, 0, "202402"));
		// btToday moves to the real current month, which holds no entries; only the first eight
		// characters are compared, since the comparison period follows them.
		a.findViewById(R.id.btToday).performClick();
		assertEquals(Common.changeDateFormat(Common.getThisMonth()), text(a, R.id.tvYearMonth).substring(0, 8));
		assertEquals(Arrays.asList("項目|当期|比較|増減", "費用合計|0|0|0"), rows(a));
	}

	@Test
	public void returnFromAnEditReadsAgain() {
		data();
		org.robolectric.android.controller.ActivityController<Shisanhyo> c =
				Robolectric.buildActivity(Shisanhyo.class, intent("1", 1, 0, "202402")).setup();
		// The extra 1,000 raises 2024/02 食費 to 6,000. After Global.setVersionUp, pausing and
		// resuming shows it against budget 4,000.
		save("20240220000001", "2024/02/20", "501", "101", 0, 1000);
		Global.setVersionUp();
		c.pause().resume();
		assertEquals("食費|4,000|6,000|+2,000", rows(c.get()).get(1));
	}

	@Test
	public void favouriteOpensTheSameTable() {
		data();
		Shisanhyo a = open(intent("3", 0, 0, "202402").putExtra("kamoku_cd", "101").putExtra("kamoku_cdCOMP", "45"));
		// The chart is hidden before the favourite is saved.
		a.findViewById(R.id.btChart).performClick();
		a.findViewById(R.id.ivFavorite).performClick();
		click(dialog(), R.id.btOk);
		Cursor c = DBKakeibo.getCursorSQL("SELECT _id FROM favorite WHERE class = 'Shisanhyo'", null);
		assertTrue(c.moveToFirst());
		// The intent is rebuilt from the saved favourite row, and the reopened screen keeps both
		// the header and the hidden chart.
		Intent i = Common.showFavoriteIntent(c.getInt(0));
		c.close();
		Shisanhyo b = open(i);
		assertEquals(rows(a).get(0), rows(b).get(0));
		assertEquals(View.GONE, b.findViewById(R.id.llChart).getVisibility());
	}

	@Test
	public void theMonthIsPickedByTappingItInBudgetEntryAndTrendOnly() {
		data();
		Shisanhyo a = open(intent("3", 0, 0, "202402").putExtra("kamoku_cd", "501"));
		a.findViewById(R.id.tvYearMonth).performClick();
		Dialog d = dialog();
		((DatePicker) d.findViewById(R.id.datePickerSpinner)).updateDate(2024, 0, 1);
		click(d, R.id.btOk);
		assertEquals("2023年02月～2024年01月", text(a, R.id.tvYearMonth));
		assertEquals("2023年02月|700", rows(a).get(1));
		// The comparison changes its month through 抽出条件 and 今月.
		a = open(intent("0", 1, 0, "202402"));
		// In the comparison, tapping the month opens nothing, so the latest dialog is still the
		// trend's.
		a.findViewById(R.id.tvYearMonth).performClick();
		assertEquals(d, dialog());
	}

	@Test
	public void periodDialogsAnswerWithoutASavedDefault() {
		data();
		// BS (SimpleDialog 28) has no month-count choice.
		Shisanhyo a = open(intent("0", 0, 0, "202402"));
		// BS's period dialog accepts OK without a default, keeping the month against the month
		// before.
		a.findViewById(R.id.btSearch).performClick();
		click(dialog(), R.id.btOk);
		assertEquals("2024年02月　比較：2024年01月", text(a, R.id.tvYearMonth));
		// 予算比 BS (SimpleDialog 30) has neither.
		a = open(intent("1", 0, 0, "202402"));
		a.findViewById(R.id.btSearch).performClick();
		// 予算比 BS shows just the one month.
		click(dialog(), R.id.btOk);
		assertEquals("2024年02月", text(a, R.id.tvYearMonth));
		// FS's own PL period (SimpleDialog 33) shares the layout.
		FS fs = Robolectric.buildActivity(FS.class, new Intent().putExtra("MODE", "1").putExtra("year_month", "202402")).setup().get();
		idle();
		fs.findViewById(R.id.btSearch).performClick();
		SimpleDialog sd = (SimpleDialog) dialog();
		// FS's own PL period dialog answers a month count of 1 and raises no toast.
		click(sd, R.id.btOk);
		assertEquals(1, sd.getMonthNumberMain());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
