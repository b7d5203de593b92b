/*
 * Robolectric tests of the MyCalendar activity and the Holiday names it paints, run with native
 * graphics so that text measures real sizes. Each test seeds a first start through StartTest,
 * often writes preferences such as YEARMONTH, the start day or the automatic budget settings
 * before building the activity, and then checks day cells, dialogs, database rows and the intents
 * the calendar starts. The helper cell finds a day view by its date tag on the shown ViewPager
 * page, and next pops the next started intent. Started activities are cleared before the calendar
 * is built, so next only returns intents that the calendar itself sent.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** The calendar (MyCalendar) from its later start, and the holidays it paints. Native graphics: real text sizes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarTest extends KakeiboTestBase {

	/** The day cell of DATE on the shown page, or null. */
	static View cell(MyCalendar cal, String date) {
		// The current page index picks the row arrays of the month on screen. The page holds six
		// week rows, and any of them may be null, which the inner loop guards against.
		int pos = cal.mViewPager.getCurrentItem();
		for (LinearLayout row : new LinearLayout[] { cal.ll1[pos], cal.ll2[pos], cal.ll3[pos], cal.ll4[pos], cal.ll5[pos], cal.ll6[pos] }) {
			for (int i = 0; row != null && i < row.getChildCount(); i++) {
				// Day views carry their date as a "yyyy/MM/dd" tag. Calling equals on the argument
				// rather than on the tag tolerates views whose tag is null.
				if (date.equals(row.getChildAt(i).getTag())) {
					return row.getChildAt(i);
				}
			}
		}
		// Reached when the date is not among the shown page's cells. Callers that chain
		// findViewById on the result would then throw.
		return null;
	}

	static String text(View v, int id) {
		// Reads the text of the TextView with the given id inside a day cell.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static Intent next() {
		// Consumes the oldest queued intent, so consecutive calls see consecutive starts, and null
		// is returned once the queue is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A later start showing the month YYYYMM (the month saved when the calendar was left). */
	static MyCalendar startAt(String yyyyMM) throws Exception {
		// The month preference is written after the first start and before the activity is built,
		// so the first draw opens on that month.
		StartTest.firstStart();
		Common.setPref("YEARMONTH", "MyCalendar", yyyyMM);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return StartTest.drawn(Robolectric.buildActivity(MyCalendar.class, StartTest.launcher()).setup().get());
	}

	@Test
	public void holidayNames() throws Exception {
		// Each pair is a date and its expected name, and an empty name means no holiday. For
		// example, 2026/05/03 falls on a Sunday and 05/04 and 05/05 are holidays too, so the
		// substitute lands on 05/06. 09/22 lies between 09/21 (third Monday) and 09/23 (equinox),
		// and 12/20 is a plain Sunday.
		String[][] days = { { "2026/01/01", "元日" }, { "2026/11/03", "文化の日" }, // fixed dates
				{ "2026/01/12", "成人の日" }, { "2026/09/21", "敬老の日" }, // Happy Mondays
				{ "2026/03/20", "春分の日" }, { "2026/09/23", "秋分の日" }, // equinoxes
				{ "2026/05/06", "振替休日" }, { "2025/11/24", "振替休日" }, // substitute holidays
				{ "2026/09/22", "国民の休日" }, // between two holidays
				{ "2026/12/16", "" }, { "2026/12/20", "" }, { "2026/05/07", "" } }; // ordinary days, a Sunday among them
		for (String[] d : days) {
			assertEquals(d[0], d[1], Holiday.getHolidayName(d[0]));
		}
		// GregorianCalendar months are zero-based, so 6 is July. 20 July 2026 is its third Monday.
		assertEquals("海の日", Holiday.getHolidayName(new GregorianCalendar(2026, 6, 20)));
	}

	@Test
	public void displayModesAndHolidaysPainted() throws Exception {
		MyCalendar cal = startAt("202609");
		assertEquals("202609", cal.mstrYearMonth[cal.mViewPager.getCurrentItem()]);
		// 2026/09/22 is a holiday and is painted red. The 16th is an ordinary Wednesday and is
		// not.
		assertEquals(Color.RED, ((TextView) cell(cal, "2026/09/22").findViewById(R.id.tvDate)).getCurrentTextColor());
		assertNotEquals(Color.RED, ((TextView) cell(cal, "2026/09/16").findViewById(R.id.tvDate)).getCurrentTextColor());
		TextView btChange = cal.findViewById(R.id.btChange);
		assertEquals("収支", btChange.getText().toString());
		Arrays.fill(cal.tvPLvalueTotal, null);
		btChange.performClick();
		StartTest.drawn(cal);
		// Each click advances the MODE preference in the cycle 0, 1, 2, 0, and the button label
		// changes with it.
		assertEquals(1, Common.getPrefInt("MODE", 0, "MyCalendar", ""));
		assertEquals("日記", btChange.getText().toString());
		Arrays.fill(cal.tvPLvalueTotal, null);
		btChange.performClick();
		assertEquals(2, Common.getPrefInt("MODE", 0, "MyCalendar", ""));
		assertEquals("損益", btChange.getText().toString());
		// the diary mode shows the holidays' names
		StartTest.drawn(cal);
		// Only after the redraw in mode 2 do the cells show holiday names. An ordinary day gets an
		// empty string.
		assertEquals("国民の休日", text(cell(cal, "2026/09/22"), R.id.tvHoliday));
		assertEquals("敬老の日", text(cell(cal, "2026/09/21"), R.id.tvHoliday));
		assertEquals("", text(cell(cal, "2026/09/16"), R.id.tvHoliday));
		Arrays.fill(cal.tvPLvalueTotal, null);
		btChange.performClick();
		// The last click brings MODE back to 0, and that value stays in the saved preferences.
		assertEquals(0, Common.getPrefInt("MODE", 0, "MyCalendar", ""));
		StartTest.drawn(cal);
	}

	@Test
	public void monthsBySwipeAndYearMonth() throws Exception {
		StartTest.firstStart();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		ActivityController<MyCalendar> ctl = Robolectric.buildActivity(MyCalendar.class, StartTest.launcher()).setup();
		MyCalendar cal = StartTest.drawn(ctl.get());
		String month = Common.getThisMonth();
		// Page 502 is the page after the start page, so it must hold the month after this one.
		cal.mViewPager.setCurrentItem(502);
		StartTest.drawn(cal);
		assertEquals(Common.addMonth(month, 1), cal.mstrYearMonth[502]);
		// 年月: the year-month dialog
		cal.findViewById(R.id.btYearMonth).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		((DatePicker) dlg.findViewById(R.id.datePickerSpinner)).updateDate(2025, 2, 1);
		dlg.findViewById(R.id.btOk).performClick();
		idle();
		StartTest.drawn(cal);
		assertEquals("202503", cal.mstrYearMonth[cal.mViewPager.getCurrentItem()]);
		// Pausing saves the shown month to YEARMONTH, the value that startAt writes directly.
		ctl.pause();
		assertEquals("202503", Common.getPrefString("YEARMONTH", "MyCalendar"));
		ctl.resume();
		// 今月
		cal.findViewById(R.id.btToday).performClick();
		StartTest.drawn(cal);
		assertEquals(month, cal.mstrYearMonth[cal.mViewPager.getCurrentItem()]);
	}

	@Test
	public void monthEndStartDay() throws Exception {
		StartTest.firstStart();
		// With start day 31, the April 2024 period runs from 2024/03/31 to 2024/04/29. March 31 is
		// a Sunday inside the period, so it is red, while April 30 belongs to May's period and is
		// gray.
		Common.setStartDay(31);
		Common.setPref("YEARMONTH", "MyCalendar", "202404");
		MyCalendar cal = StartTest.drawn(Robolectric.buildActivity(MyCalendar.class, StartTest.launcher()).setup().get());
		// April's period runs from March's last day to the day before April's
		assertEquals(Color.RED, ((TextView) cell(cal, "2024/03/31").findViewById(R.id.tvDate)).getCurrentTextColor());
		assertEquals(Color.GRAY, ((TextView) cell(cal, "2024/04/30").findViewById(R.id.tvDate)).getCurrentTextColor());
		// 今月: today's period is named after today's month, or the next one on a month's last day
		cal.findViewById(R.id.btToday).performClick();
		StartTest.drawn(cal);
		String today = Common.getTodayString();
		String month = today.substring(0, 4) + today.substring(5, 7);
		// On a day whose next day is the 1st, for example 2024/04/30, the period has already moved
		// on, so the expected month is the following one.
		assertEquals(Common.addDay(today, 1).endsWith("/01") ? Common.addMonth(month, 1) : month,
				cal.mstrYearMonth[cal.mViewPager.getCurrentItem()]);
	}

	@Test
	public void dayCellsAndEntryType() throws Exception {
		// an opening balance today through the first-start screen
		InitialInput ii = Robolectric.buildActivity(InitialInput.class, shadowOf(StartTest.firstStart()).getNextStartedActivity()).setup().get();
		// Saving the first-start screen records an opening balance dated today, so today's cell
		// has an entry.
		ii.findViewById(R.id.bt5).performClick();
		ii.findViewById(R.id.btSave).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		MyCalendar cal = StartTest.drawn(Robolectric.buildActivity(MyCalendar.class, StartTest.launcher()).setup().get());
		String today = Common.getTodayString();
		// Yesterday is used, or tomorrow when today is the 1st, so the chosen day stays in this
		// month and has no entries.
		String other = Common.addDay(today, today.endsWith("/01") ? 1 : -1);
		// a day with entries lists them
		cell(cal, today).performClick();
		Intent list = next();
		assertEquals(ShiwakeList.class.getName(), list.getComponent().getClassName());
		assertEquals(today, list.getStringExtra("shiwake_dateFrom"));
		// an empty day opens the entry screen
		cell(cal, other).performClick();
		Intent entry = next();
		assertEquals(ShiwakeToroku.class.getName(), entry.getComponent().getClassName());
		assertEquals("0", entry.getStringExtra("MODE"));
		assertEquals(other, entry.getStringExtra("shiwake_date"));
		// a long press on 新規 asks for the entry type
		cal.findViewById(R.id.btNew).performLongClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		ListView lv = dlg.findViewById(R.id.lvDialog);
		// Picking row 1 starts an entry with MODE "b" and stores 1 as LAST_INPUT for the next
		// time.
		lv.performItemClick(null, 1, 1);
		idle();
		entry = next();
		assertEquals("b", entry.getStringExtra("MODE"));
		assertEquals(today, entry.getStringExtra("shiwake_date"));
		assertEquals(1, Common.getPrefInt("LAST_INPUT"));
	}

	@Test
	public void diary() throws Exception {
		MyCalendar cal = StartTest.laterStart();
		String today = Common.getTodayString();
		// Two clicks move MODE from 0 to 2, the mode whose cells take a diary tap.
		for (int i = 0; i < 2; i++) {
			Arrays.fill(cal.tvPLvalueTotal, null);
			cal.findViewById(R.id.btChange).performClick();
			StartTest.drawn(cal);
		}
		cell(cal, today).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.etMemo)).setText("晴れ");
		dlg.findViewById(R.id.btOk).performClick();
		idle();
		// The memo typed in the dialog must be saved as exactly one diary row for today and shown
		// in today's cell.
		assertEquals(1, StartTest.count("SELECT * FROM diary WHERE date = '" + today + "' AND memo = '晴れ'"));
		assertEquals("晴れ", text(cell(cal, today), R.id.tvDiary));
	}

	@Test
	public void tilesChecklistHelpAndEnd() throws Exception {
		MyCalendar cal = StartTest.laterStart();
		int pos = cal.mViewPager.getCurrentItem();
		String month = Common.getThisMonth();
		// The balance tile and the profit tile both open FS, with MODE "0" and "1", and both pass
		// the shown month.
		cal.llBSmain[pos].performClick();
		Intent fs = next();
		assertEquals(FS.class.getName(), fs.getComponent().getClassName());
		assertEquals("0", fs.getStringExtra("MODE"));
		assertEquals(month, fs.getStringExtra("year_month"));
		cal.llPLmain[pos].performClick();
		assertEquals("1", next().getStringExtra("MODE"));
		cal.ivChecklist[pos].performClick();
		Intent cl = next();
		assertEquals(CheckList.class.getName(), cl.getComponent().getClassName());
		assertEquals(month, cl.getStringExtra("year_month"));
		// the back key asks first, and the screen stays when the answer is no
		cal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		cal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		((SimpleDialog) ShadowDialog.getLatestDialog()).btCancel.performClick();
		assertFalse(cal.isFinishing());
		// menu: この画面の説明 (Menu.FIRST + 5), アプリケーションの終了 (Menu.FIRST + 7)
		shadowOf(cal).clickMenuItem(6);
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
		shadowOf(cal).clickMenuItem(8);
		assertTrue(Global.getFinishFlg());
		assertTrue(cal.isFinishing());
	}

	@Test
	public void accountChoice() throws Exception {
		StartTest.firstStart();
		int sub = DBKakeibo.insertAccount("サブ", "サブ", 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		MyCalendar cal = StartTest.drawn(Robolectric.buildActivity(MyCalendar.class, StartTest.launcher()).setup().get());
		cal.tvAccount.performClick();
		ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lvDialog);
		// The account list starts with the consolidated entry. The loop below stops at the first
		// row labelled サブ.
		assertEquals("連結", ((SimpleDialog.ViewItem) lv.getItemAtPosition(0)).getText());
		int row = 0;
		while (!"サブ".equals(((SimpleDialog.ViewItem) lv.getItemAtPosition(row)).getText())) {
			row++;
		}
		Arrays.fill(cal.tvPLvalueTotal, null);
		lv.performItemClick(null, row, row);
		idle();
		// Choosing the account sets it globally and saves it under PREF_KEY_ACCOUNT, so a later
		// start reopens on the same account.
		assertEquals(sub, Global.getAccount());
		assertEquals(sub, Common.getPrefInt(Common.PREF_KEY_ACCOUNT));
		StartTest.drawn(cal);
		assertEquals("サブ", cal.tvAccount.getText().toString());
	}

	@Test
	public void buttonSettingsAndSearch() throws Exception {
		MyCalendar cal = StartTest.laterStart();
		// The search button is absent until it is ticked in the button settings.
		assertEquals(null, cal.findViewById(R.id.btSearch));
		// この画面のボタン設定 (Menu.FIRST + 6): tick 検索条件
		shadowOf(cal).clickMenuItem(7);
		Dialog dlg = ShadowDialog.getLatestDialog();
		ListView lv = dlg.findViewById(R.id.lvSortList);
		shadowOf(lv).populateItems();
		// Rows of the settings list are tagged with their button_no. The database check below
		// shows that 0004 stands for btSearch.
		View search = lv.findViewWithTag("0004");
		search.performClick();
		// a tap on the 科目設定 row ticks it too
		int row = lv.getPositionForView(lv.findViewWithTag("0005"));
		// performItemClick needs the child at the visible index, which is the adapter position
		// minus the first visible position.
		lv.performItemClick(lv.getChildAt(row - lv.getFirstVisiblePosition()), row, row);
		dlg.findViewById(R.id.btOk).performClick();
		idle();
		assertEquals(1, StartTest.count("SELECT * FROM button WHERE class = 'MyCalendar' AND button_id = 'btSearch' AND select_flg = '1'"));
		// Both ways of ticking, clicking the row's own view and clicking the list item, must set
		// select_flg to 1.
		assertEquals(1, StartTest.count("SELECT * FROM button WHERE button_no = '0005' AND select_flg = '1'"));
		// 検索条件: the month's entries
		cal.findViewById(R.id.btSearch).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
		idle();
		Intent list = next();
		assertEquals(ShiwakeList.class.getName(), list.getComponent().getClassName());
		// The default search covers this month from its first to its last date.
		assertEquals(Common.getFirstDate(Common.getThisMonth()), list.getStringExtra("shiwake_dateFrom"));
		assertEquals(Common.getLastDate(Common.getThisMonth()), list.getStringExtra("shiwake_dateTo"));
		// 期間 → 1ヶ月 up to 30 March starts on 1 March
		cal.findViewById(R.id.btSearch).performClick();
		SimpleDialog find = (SimpleDialog) ShadowDialog.getLatestDialog();
		find.tvDateTo.performClick();
		((DateDialog) ShadowDialog.getLatestDialog()).datePicker.updateDate(2024, 2, 30);
		ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
		idle();
		find.findViewById(R.id.btPeriod).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDialog)).performItemClick(null, 5, 5);
		idle();
		assertEquals("2024/03/01", find.tvDateFrom.getText().toString());
	}

	@Test
	public void exportScreen() throws Exception {
		StartTest.firstStart();
		String month = "202611";
		Common.setPref("YEARMONTH", "MyCalendar", month);
		MyCalendar cal = StartTest.drawn(Robolectric.buildActivity(MyCalendar.class, StartTest.launcher()).setup().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// この画面のデータを出力 (Menu.FIRST + 4)
		shadowOf(cal).clickMenuItem(5);
		// The file name is built from the year and month, giving カレンダー収益・費用2026年11月.csv under
		// Fukushiki.
		File csv = new File(Environment.getExternalStorageDirectory(), "Fukushiki/カレンダー収益・費用"
				+ month.substring(0, 4) + "年" + month.substring(4) + "月.csv");
		assertTrue(csv.exists());
		// The export is read as Shift_JIS, and the split accepts both CRLF and LF line ends.
		String[] lines = new String(Files.readAllBytes(csv.toPath()), Charset.forName("SJIS")).split("\r?\n");
		assertEquals("\"日付\",\"曜日\",\"件数\",\"収益\",\"費用\"", lines[0]);
		assertTrue(lines[1].startsWith("\"" + Common.getFirstDate(month) + "\""));
		// only November's 30 days, no empty rows after them
		assertEquals(31, lines.length);
		assertTrue(lines[30].startsWith("\"2026/11/30\""));
	}

	@Test
	public void regularCostAndBudgetPostedAtStart() throws Exception {
		StartTest.firstStart();
		String today = Common.getTodayString();
		String lastMonth = Common.addMonth(Common.getThisMonth(), -1);
		// a monthly regular cost due today: 食費 500 paid in cash
		DBKakeibo.saveRegularCost("0", 0, "食費", 0, "0", new String[] { "0", "1" }, new int[] { 0, 0 },
				new String[] { "501", "101" }, new int[] { 0, 0 }, new long[] { 500, 500 }, new int[] { 0, 0 },
				new long[] { 0, 0 }, new int[] { 0, 0 }, "2", 0, Common.getDay(today), "", 0, "固定費", 1, new int[0], today);
		// REGDATE is set to yesterday, so today's due cost is still to be posted at start, and the
		// test checks that REGDATE becomes today afterwards.
		Common.setPref("REGDATE", Common.addDay(today, -1));
		// last month's cost as the budget's source
		DBKakeibo.saveShiwake(DBKakeibo.getShiwakeNo(null), 1, Common.getFirstDate(lastMonth), new String[] { "0", "1" },
				new int[] { 0, 0 }, new int[] { 0, 0 }, new String[] { "501", "101" }, new int[] { 0, 0 },
				new long[] { 3456, 3456 }, new int[] { 0, 0 }, new long[] { 0, 0 }, new int[] { 0, 0 }, new int[] { 0, 0 },
				new long[] { 0, 0 }, new int[] { 0, 0 }, "", null, true, new int[] { -1 });
		// and a cash balance beyond the int range
		DBKakeibo.saveShiwake(DBKakeibo.getShiwakeNo(null), 1, Common.getFirstDate(lastMonth), new String[] { "0", "1" },
				new int[] { 0, 0 }, new int[] { 0, 0 }, new String[] { "101", "301" }, new int[] { 0, 0 },
				new long[] { 3000000000L, 3000000000L }, new int[] { 0, 0 }, new long[] { 0, 0 }, new int[] { 0, 0 }, new int[] { 0, 0 },
				new long[] { 0, 0 }, new int[] { 0, 0 }, "", null, true, new int[] { -1 });
		Common.setPref("AUTO_YOSAN", 1);
		Common.setPref("AUTO_YOSAN_HIYO", 1);
		Common.setPref("AUTO_YOSAN_SHISAN", 1);
		Common.setPref("AUTO_UNIT", 2);
		// AUTOYOSAN is set to last month, which leaves this month's budget still to be made
		// automatically.
		Common.setPref("AUTOYOSAN", lastMonth);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		MyCalendar cal = StartTest.drawn(Robolectric.buildActivity(MyCalendar.class, StartTest.launcher()).setup().get());
		// The toast counts one posted regular cost and also reports that the budget was posted.
		assertEquals("1件の固定費と予算を自動計上しました。", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StartTest.count("SELECT * FROM shiwake WHERE shiwake_date = '" + today
				+ "' AND taishaku = '0' AND kamoku_cd = '501' AND amt = 500 AND memo = '固定費'"));
		assertEquals(1, StartTest.count("SELECT * FROM shiwake WHERE shiwake_date = '" + today
				+ "' AND taishaku = '1' AND kamoku_cd = '101' AND amt = 500"));
		assertEquals(today, Common.getPrefString("REGDATE"));
		// today's cell shows the count and the cost, inside the cell
		View day = cell(cal, today);
		assertEquals("1件", text(day, R.id.tvCount));
		assertEquals("500", text(day, R.id.tvCost));
		TextView cost = day.findViewById(R.id.tvCost);
		// The cost text must be at least one line tall and must end within the cell's height.
		assertTrue(cost.getHeight() >= cost.getLineHeight() && cost.getBottom() <= day.getHeight());
		// Last month's 3,456 of cost shows up as a 3,400 budget, cut down to whole hundreds.
		assertEquals(1, StartTest.count("SELECT * FROM yosan WHERE year_month = '" + Common.getThisMonth()
				+ "' AND kamoku_cd = '501' AND amt = 3400"));
		// The cash budget is 3,000,000,000 − 3,456 = 2,999,996,544, cut down to 2,999,996,500, so
		// today's 500 posting is not counted in it.
		assertEquals(1, StartTest.count("SELECT * FROM yosan WHERE year_month = '" + Common.getThisMonth()
				+ "' AND kamoku_cd = '101' AND amt = 2999996500"));
		assertEquals(Common.getThisMonth(), Common.getPrefString("AUTOYOSAN"));
	}
}
