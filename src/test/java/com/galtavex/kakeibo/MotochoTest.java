/*
 * Drives the Motocho screen through Robolectric and checks what it shows and does. Each test
 * stores journal entries through DBKakeibo and opens the screen with an Intent from ledger,
 * sometimes with other MODE or period extras. It then waits for the page to build through built
 * and reads rows, totals, toasts and started Intents. The database, the Global account, the static
 * dialogs kamokuDialogReplace and sdMeisai, and ShadowDialog's latest dialog are shared across
 * helpers. Global.start must run before any save, and the current list must be captured before an
 * action that rebuilds the page, then passed to built as old.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class MotochoTest extends KakeiboTestBase {

	/** Entries of several titles and months: Jan salary 10000 and food 1200, Feb food 300 and hobby 600, all in cash. */
	/**
	 * The screen builds its pages on low-priority threads (the neighbour pages too). One still running
	 * when the base class closes the database would open it again for the next test, so they end first.
	 */
	private static void fill() {
		// Global.start comes first because save reads the current account and currency from
		// Global. Cash (101) then gets +10000 and −1200 in January and −300 and −600 in February,
		// so a February cash ledger opens on a carry-forward of 8,800.
		Global.start(RuntimeEnvironment.getApplication());
		save("2025/01/10", "101", "401", 10000);
		save("2025/01/20", "501", "101", 1200);
		save("2025/02/05", "501", "101", 300);
		save("2025/02/15", "502", "101", 600);
	}

	private static String save(String date, String kari, String kashi, long amt) {
		return save(date, kari, kashi, amt, null);
	}

	/**
	 * Takes the next journal number from the current maximum and stores a two-sided entry in the
	 * current account and currency, with the first title as kari and the second as kashi. It
	 * returns the number so a later entry can pass it as kanren, as the card payment and the
	 * write-down below do.
	 */
	private static String save(String date, String kari, String kashi, long amt, String kanren) {
		String no = DBKakeibo.getShiwakeNo(Common.getMaxShiwakeNo());
		DBKakeibo.saveShiwake(no, date, Global.getAccount(), Global.getCurrencyNo(),
				kari, 0, kashi, 0, amt, 0, 0, 0, -1, 0, 0, "", kanren, true, null);
		return no;
	}

	/**
	 * setup() runs the activity through create, start and resume, but the rows arrive later, so
	 * start returns only once built has seen the current page's list with an adapter.
	 */
	private static Motocho start(Intent intent) throws Exception {
		Motocho m = Robolectric.buildActivity(Motocho.class, intent).setup().get();
		return built(m, null);
	}

	/** Waits for the current page's list (a new one when old is given) to get its rows from the background build. */
	private static Motocho built(Motocho m, ListView old) throws Exception {
		// Polls at most 50 times with 100 ms sleeps, about five seconds. On timeout the loop just
		// ends and the caller's assertions fail on whatever is shown. A list identical to old is
		// the page from before the action, so it does not count as rebuilt.
		for (int i = 0; i < 50; i++) {
			idle();
			ListView lv = m.lvMotocho[m.mViewPager.getCurrentItem()];
			if (lv != null && lv != old && lv.getAdapter() != null) break;
			Thread.sleep(100);
		}
		// One more idle after the break lets tasks posted alongside the adapter run before the
		// totals are read.
		idle();
		return m;
	}

	/**
	 * The pager keeps one list per page in lvMotocho, indexed by pager position; only the current
	 * page's list is read.
	 */
	private static ListView list(Motocho m) {
		return m.lvMotocho[m.mViewPager.getCurrentItem()];
	}

	private static String cell(Motocho m, int row, int id) {
		ListView lv = list(m);
		// Inflates a fresh row view with no convertView for the given position and reads one
		// TextView, so the row need not be laid out on screen.
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the item of the latest list dialog that contains the text. */
	private static void pick(String text) {
		ListView lv = dialog().findViewById(R.id.lvDialog);
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			Object o = a.getItem(i);
			// The first item whose text contains the given text wins, so a partial label is
			// enough. SimpleDialog.ViewItem rows are read through getText, and any other item
			// through toString.
			if ((o instanceof SimpleDialog.ViewItem ? ((SimpleDialog.ViewItem) o).getText() : o.toString()).contains(text)) {
				lv.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/**
	 * MODE "0" is the ledger view (titled 科目明細); kamoku_cd is the title whose lines are listed and
	 * the two dates bound the first page. Other tests overwrite MODE with a later putExtra.
	 */
	private static Intent ledger(String kamoku, String from, String to) {
		return new Intent(RuntimeEnvironment.getApplication(), Motocho.class).putExtra("MODE", "0").putExtra("kamoku_cd", kamoku)
				.putExtra("shiwake_dateFrom", from).putExtra("shiwake_dateTo", to);
	}

	@Test
	public void ledgerShowsRunningBalanceForThePeriod() throws Exception {
		fill();
		Motocho m = start(ledger("101", "2025/02/01", "2025/02/28"));
		assertEquals("科目明細", m.tvTitle.getText().toString());
		assertEquals(3, list(m).getAdapter().getCount());
		// February cash: carry 10000 − 1200 = 8,800, then −300 gives 8,500 and −600 gives 7,900.
		// The footer total equals the last running balance.
		assertEquals("8,800", cell(m, 0, R.id.tvAmtTotal));
		assertEquals("8,500", cell(m, 1, R.id.tvAmtTotal));
		assertEquals("7,900", cell(m, 2, R.id.tvAmtTotal));
		assertEquals("7,900", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());

		// a swipe back shows January: carry 0, +10000, -1200
		ListView old = list(m);
		// The list is captured first and the page switches without smooth scrolling. Otherwise
		// built could return at once on the old February list.
		m.mViewPager.setCurrentItem(m.mViewPager.getCurrentItem() - 1, false);
		built(m, old);
		assertEquals(3, list(m).getAdapter().getCount());
		assertEquals("0", cell(m, 0, R.id.tvAmtTotal));
		assertEquals("8,800", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());

		// 期間 → 期間指定 2025/01/15 - 2025/02/10: carry 10000, -1200, -300
		old = list(m);
		m.findViewById(R.id.btPeriod).performClick();
		idle();
		pick("期間指定");
		Dialog range = dialog();
		click(range, R.id.tvDateFrom);
		// setDate changes the start date only; the end date is read next so the picker can be
		// compared with it.
		setDate(2025, 1, 15);
		// the end-date picker opens on the end date
		String to = ((TextView) range.findViewById(R.id.tvDateTo)).getText().toString();
		click(range, R.id.tvDateTo);
		DateDialog picker = (DateDialog) dialog();
		// The format shows that DateDialog's getMonth is 1-based here, unlike DatePicker's.
		assertEquals(to, String.format("%d/%02d/%02d", picker.getYear(), picker.getMonth(), picker.getDay()));
		setDate(2025, 2, 10);
		click(range, R.id.btOk);
		built(m, old);
		assertEquals(3, list(m).getAdapter().getCount());
		// The range 01/15 to 02/10 carries 10,000 (only the salary precedes it), then −1200 gives
		// 8,800 and −300 gives 8,500.
		assertEquals("10,000", cell(m, 0, R.id.tvAmtTotal));
		assertEquals("8,500", cell(m, 2, R.id.tvAmtTotal));
		assertEquals("8,500", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());

		// newest first (the sort setting): the closing balance heads the list, the carry-forward comes last
		Common.setPref("SORT_KAMOKU_MESAI_DATE", 1);
		// A fresh start lets the new order apply from the first build. The footer total stays the
		// closing 7,900 whatever the row order.
		m = start(ledger("101", "2025/02/01", "2025/02/28"));
		assertEquals("7,900", cell(m, 0, R.id.tvAmtTotal));
		assertEquals("8,500", cell(m, 1, R.id.tvAmtTotal));
		assertEquals("8,800", cell(m, 2, R.id.tvAmtTotal));
		assertEquals("7,900", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());
	}

	@Test
	public void monthUpToMonthEndPagesByWholeMonths() throws Exception {
		fill();
		// The extra 100 on 30 January lowers the February carry to 10000 − 1200 − 100 = 8,700.
		// January then has four rows: carry 0, +10000, −1200 and −100.
		save("2025/01/30", "501", "101", 100);
		Motocho m = start(ledger("101", "2025/02/01", "2025/02/28"));
		// 期間 → 1ヶ月 up to 02/28, the month's last day, becomes the whole month, so a swipe back shows all of January
		ListView old = list(m);
		m.findViewById(R.id.btPeriod).performClick();
		idle();
		pick("１ヶ月（2025/02/28まで）");
		built(m, old);
		assertEquals(3, list(m).getAdapter().getCount());
		old = list(m);
		m.mViewPager.setCurrentItem(m.mViewPager.getCurrentItem() - 1, false);
		built(m, old);
		assertEquals(4, list(m).getAdapter().getCount());
		assertEquals("8,700", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());
		// up to 30 March, a day short of the month's end: from the day after 28 February
		m = start(period(ledger("101", "2025/03/01", "2025/03/30")));
		old = list(m);
		m.findViewById(R.id.btPeriod).performClick();
		idle();
		pick("１ヶ月（2025/03/30まで）");
		built(m, old);
		assertEquals("2025/03/01", m.mstrDateFrom[m.mViewPager.getCurrentItem()]);
	}

	/** Taps a row and chooses the action of the row dialog that contains the text. */
	private static void rowAction(Motocho m, int row, String action) {
		ListView lv = list(m);
		// Passes a freshly built row view as the clicked view. The row dialog's action labels
		// carry the row's date or linked title, which is why pick matches by partial text.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		idle();
		pick(action);
	}

	private static int count(String sql) {
		// Counts the rows of a raw query and closes the cursor, so the tests can call it freely.
		android.database.Cursor c = DBKakeibo.getCursorSQL(sql, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void rowActionsOpenDeleteAndMakeTemplate() throws Exception {
		fill();
		Motocho m = start(ledger("101", "2025/02/01", "2025/02/28"));
		// The 02/05 entry is row 1 on the February page, after the carry-forward row 0.
		String no = one("SELECT shiwake_no FROM shiwake WHERE shiwake_date = '2025/02/05'");

		rowAction(m, 1, "仕訳修正・削除");
		// getNextStartedActivity removes the recorded intent, so each action below reads only the
		// one it started.
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(ShiwakeToroku.class.getName(), next.getComponent().getClassName());
		// MODE "1" opens the entry by its shiwake_no for change or deletion. The next actions use
		// "e" to register a fixed cost and "0" to copy the entry onto the row's date.
		assertEquals("1", next.getStringExtra("MODE"));
		assertEquals(no, next.getStringExtra("shiwake_no"));

		rowAction(m, 1, "固定費に登録");
		next = shadowOf(m).getNextStartedActivity();
		assertEquals("e", next.getStringExtra("MODE"));
		assertEquals("2025/02/05", next.getStringExtra("shiwake_date"));

		rowAction(m, 1, "仕訳コピー（2025/02/05)");
		next = shadowOf(m).getNextStartedActivity();
		assertEquals("0", next.getStringExtra("MODE"));
		assertEquals("2025/02/05", next.getStringExtra("shiwake_date"));

		rowAction(m, 1, "仕訳明細－2025/02/05");
		next = shadowOf(m).getNextStartedActivity();
		assertEquals(ShiwakeList.class.getName(), next.getComponent().getClassName());
		assertEquals("2025/02/05", next.getStringExtra("shiwake_dateFrom"));

		rowAction(m, 1, "定型仕訳に登録");
		click(dialog(), R.id.btOk);
		assertEquals("定型仕訳を登録しました。", ShadowToast.getTextOfLatestToast());
		// The one two-sided entry becomes 2 rows in template2.
		assertEquals(2, count("SELECT * FROM template2"));

		ListView old = list(m);
		rowAction(m, 1, "仕訳削除（直接削除）");
		click(dialog(), R.id.btOk);
		assertEquals("仕訳を削除しました。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("SELECT * FROM shiwake WHERE shiwake_no = '" + no + "'"));
		built(m, old);
		// Deleting the 300 entry leaves the carry of 8,800 and −600: 2 rows and a total of 8,200.
		assertEquals(2, list(m).getAdapter().getCount());
		assertEquals("8,200", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());
	}

	/** Taps the title's group in the kamoku dialog. */
	private static void pickKamoku(KamokuDialog kd, String code) {
		android.widget.ExpandableListView elv = kd.elvKamoku;
		for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) {
			// Groups are keyed by title code under KEY1 of their map. The click uses the group's
			// flat position, and a code with no group fails the test.
			if (code.equals(((java.util.Map<?, ?>) elv.getExpandableListAdapter().getGroup(g)).get("KEY1"))) {
				elv.performItemClick(null, elv.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(g)), g);
				idle();
				return;
			}
		}
		throw new AssertionError(code + " not listed");
	}

	@Test
	public void bulkTitleReplaceAndItsRefusals() throws Exception {
		fill();
		// a title kind that may not be replaced (固定資産, as KamokuList opens it)
		Motocho m = start(ledger("107", "2025/02/01", "2025/02/28").putExtra("MODE", "3"));
		m.findViewById(R.id.tvReplace).performClick();
		idle();
		pickKamoku(Motocho.kamokuDialogReplace, "502");
		m.findViewById(R.id.btSave).performClick();
		assertEquals("補助簿「固定資産」は一括変更できません。", ShadowToast.getTextOfLatestToast());

		m = start(ledger("501", "2025/02/01", "2025/02/28").putExtra("MODE", "3"));
		assertEquals("科目一括変更", m.tvTitle.getText().toString());
		// The February food ledger holds only the 300 entry, so it has one row.
		assertEquals(1, list(m).getAdapter().getCount());
		// nothing checked
		m.findViewById(R.id.tvReplace).performClick();
		idle();
		pickKamoku(Motocho.kamokuDialogReplace, "502");
		assertEquals("趣味・娯楽費", m.tvReplace.getText().toString());
		// The first header tap leaves no row ticked, which gives the refusal toast; the second tap
		// ticks the rows before the save.
		m.cbCheckHeader.performClick();
		m.findViewById(R.id.btSave).performClick();
		assertEquals("変更する行をチェックしてください。", ShadowToast.getTextOfLatestToast());

		ListView old = list(m);
		m.cbCheckHeader.performClick();
		m.findViewById(R.id.btSave).performClick();
		assertEquals("食費を趣味・娯楽費に変更しました。", ShadowToast.getTextOfLatestToast());
		// Only February's food entry moves to 502. January's 1,200 food entry stays on 501, and
		// 502 then holds both the 300 and the 600.
		assertEquals(0, count("SELECT * FROM shiwake WHERE kamoku_cd = '501' AND shiwake_date >= '2025/02/01'"));
		assertEquals(1, count("SELECT * FROM shiwake WHERE kamoku_cd = '501'"));
		assertEquals(2, count("SELECT * FROM shiwake WHERE kamoku_cd = '502'"));
		built(m, old);
		assertEquals(2, list(m).getAdapter().getCount());
		// The rebuilt page lists 2 rows totalling 900, which is 300 + 600, the two entries now
		// under 502.
		assertEquals("900", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());
	}

	@Test
	public void bulkAccountReplace() throws Exception {
		fill();
		// Adds a second account whose number is compared with the account column below.
		int sub = DBKakeibo.insertAccount("サブ", "6", 0, 0);
		Motocho m = start(ledger("101", "2025/02/01", "2025/02/28").putExtra("MODE", "4"));
		assertEquals("アカウント一括変更", m.tvTitle.getText().toString());
		m.findViewById(R.id.tvReplace).performClick();
		idle();
		pick("サブ");
		m.findViewById(R.id.btSave).performClick();
		assertEquals("アカウントをサブに変更しました。", ShadowToast.getTextOfLatestToast());
		// MODE "4" moves the rows from 02/01 on into sub: two February entries of two sides each
		// make 4 rows, none stays elsewhere, and the current account switches to sub.
		assertEquals(4, count("SELECT * FROM shiwake WHERE account = " + sub + " AND shiwake_date >= '2025/02/01'"));
		assertEquals(0, count("SELECT * FROM shiwake WHERE account <> " + sub + " AND shiwake_date >= '2025/02/01'"));
		assertEquals(sub, Global.getAccount());
	}

	@Test
	public void bulkReplaceKeepsTheRowsCurrency() throws Exception {
		Global.start(RuntimeEnvironment.getApplication());
		String no = DBKakeibo.getShiwakeNo(Common.getMaxShiwakeNo());
		// Currency number 1 is given directly, not taken from Global, so the checks show the
		// replace does not overwrite a row's currency.
		DBKakeibo.saveShiwake(no, "2025/02/05", Global.getAccount(), 1, "501", 0, "101", 0, 300, 0, 0, 0, -1, 0, 0, "", null, true, null);
		// Replaces 501 with 502 in this entry only. Both of its rows must still carry currency_no
		// 1.
		DBKakeibo.saveShiwakeIkkatsu(Global.getAccount(), no, "501", 0, "502", 0);
		assertEquals(1, count("SELECT * FROM shiwake WHERE kamoku_cd = '502' AND currency_no = 1"));
		assertEquals(2, count("SELECT * FROM shiwake WHERE shiwake_no = '" + no + "' AND currency_no = 1"));
	}

	@Test
	public void templateRefusedForEntryOfTwoAccounts() throws Exception {
		fill();
		int sub = DBKakeibo.insertAccount("サブ", "6", 0, 0);
		// One entry of three lines: 503 for 500 against 101 for 300 and 101 for 200, the 200 line
		// with sub in the array that is otherwise zeros. Only the 300 line reaches this cash
		// ledger: 8,800 − 300 − 600 − 300 = 7,600 over 4 rows.
		DBKakeibo.saveShiwake(DBKakeibo.getShiwakeNo(Common.getMaxShiwakeNo()), 1, "2025/02/20", new String[] { "0", "1", "1" },
				new int[] { 0, 0, sub }, new int[] { 0, 0, 0 }, new String[] { "503", "101", "101" }, new int[3],
				new long[] { 500, 300, 200 }, new int[3], new long[3], new int[3], new int[] { -1, -1, -1 }, new long[3], new int[3],
				"", null, true, null);
		Motocho m = start(ledger("101", "2025/02/01", "2025/02/28"));
		assertEquals(4, list(m).getAdapter().getCount());
		assertEquals("7,600", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());
		// Row 3 is the 02/20 entry. The refusal leaves template2 empty.
		rowAction(m, 3, "定型仕訳に登録");
		assertEquals("複数のアカウントが使用されている仕訳は定型仕訳に登録できません。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("SELECT * FROM template2"));
	}

	private static Intent period(Intent i) {
		// Adds the period extra 9, which the favourite test finds stored as args_int2.
		return i.putExtra("period", 9);
	}

	@Test
	public void settlementViewsAndDelete() throws Exception {
		fill();
		// The card purchase (501 against 201) and its payment (201 against 102, linked through
		// kanren) cancel out. The 201 ledger over both months therefore ends at 0, with carry,
		// purchase and payment rows.
		String card = save("2025/01/25", "501", "201", 5000);
		String pay = save("2025/02/27", "201", "102", 5000, card);
		Motocho m = start(period(ledger("201", "2025/01/01", "2025/02/28")));
		assertEquals(3, list(m).getAdapter().getCount());
		assertEquals("0", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());
		rowAction(m, 1, "決済明細－クレジット");
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals("2", next.getStringExtra("MODE"));
		assertEquals(card, next.getStringExtra("shiwake_no"));

		// Opens the intent the row action produced, MODE "2" with the purchase's number. It lists
		// the purchase and its payment by their counterpart titles.
		Motocho k = start(next);
		assertEquals("決済明細", k.tvTitle.getText().toString());
		assertEquals(2, list(k).getAdapter().getCount());
		assertEquals("食費", cell(k, 0, R.id.tvKamokuNameAite));
		assertEquals("預金", cell(k, 1, R.id.tvKamokuNameAite));

		// 日別決済表: the settlement paid from 預金 on 02/27
		Motocho d = start(ledger("201", "2025/02/01", "2025/02/28").putExtra("MODE", "6").putExtra("period", 4));
		assertEquals("日別決済表", d.tvTitle.getText().toString());
		assertEquals(1, list(d).getAdapter().getCount());
		// MODE "6" with period 4 gives one row for 02/27, the only settlement day in February.
		assertEquals("-5,000", cell(d, 0, R.id.tvAmt)); // the card debt falls by 5000

		// 残高明細 on 02/10 holds the open card entry, on 02/28 nothing
		Motocho z = start(ledger("201", "2025/02/10", "2025/02/10").putExtra("MODE", "5").putExtra("period", 1));
		assertEquals("残高明細", z.tvTitle.getText().toString());
		assertEquals(1, list(z).getAdapter().getCount());
		ListView old = list(z);
		// btDate opens a date dialog. 02/28 falls after the 02/27 payment, so no open entry
		// remains.
		z.findViewById(R.id.btDate).performClick();
		idle();
		setDate(2025, 2, 28);
		built(z, old);
		assertEquals(0, list(z).getAdapter().getCount());
		z.findViewById(R.id.btNew).performClick();
		assertEquals(ShiwakeToroku.class.getName(), shadowOf(z).getNextStartedActivity().getComponent().getClassName());

		// 償却明細 of a fixed asset bought in January and written down in February
		String buy = save("2025/01/05", "107", "101", 120000);
		// The write-down links to the purchase, so the purchase's 償却明細 shows 120,000 and then
		// 120,000 − 10,000 = 110,000.
		save("2025/02/28", "514", "107", 10000, buy);
		Motocho f = start(ledger("107", "2025/01/01", "2025/01/31"));
		// Row 1 is the purchase, after the carry row of the January 107 ledger.
		rowAction(f, 1, "償却明細－固定資産");
		Motocho s = start(shadowOf(f).getNextStartedActivity());
		assertEquals("償却明細", s.tvTitle.getText().toString());
		assertEquals(2, list(s).getAdapter().getCount());
		assertEquals("120,000", cell(s, 0, R.id.tvAmtTotal));
		assertEquals("110,000", cell(s, 1, R.id.tvAmtTotal));

		k.findViewById(R.id.btDelete).performClick();
		idle();
		click(dialog(), R.id.btOk);
		// Waits up to 30 × 100 ms, idling each time, for the settlement screen to finish. It then
		// checks that both the purchase and its linked payment are gone.
		for (int i = 0; i < 30 && !k.isFinishing(); i++) { Thread.sleep(100); idle(); }
		assertEquals("仕訳を削除しました。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("SELECT * FROM shiwake WHERE shiwake_no IN ('" + card + "','" + pay + "')"));
		assertEquals(true, k.isFinishing());
	}

	@Test
	public void favouriteStarAddsAndRemoves() throws Exception {
		fill();
		Intent in = period(ledger("101", "2025/01/15", "2025/02/10"));
		Motocho m = start(in);
		// The star asks first. OK stores a favourite row with the class, mode, title, both dates
		// and the period extra.
		m.ivFavorite.performClick();
		idle();
		click(dialog(), R.id.btOk);
		assertEquals("画面をお気に入りに登録しました。", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("SELECT * FROM favorite WHERE class = 'Motocho' AND mode = '0' AND args_str1 = '101'"
				+ " AND args_str2 = '2025/01/15' AND args_str3 = '2025/02/10' AND args_int2 = 9"));

		// Reopening with the same intent finds the stored favourite, so the same tap now removes
		// it.
		m = start(in);
		m.ivFavorite.performClick();
		idle();
		click(dialog(), R.id.btOk);
		assertEquals("お気に入りを削除しました。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("SELECT * FROM favorite"));
	}

	@Test
	public void exportWritesTheScreensEntries() throws Exception {
		fill();
		// The CSV is written under external storage, so the write permission is granted first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// February 2024 has no cash entries, so the export only toasts.
		Motocho m = start(ledger("101", "2024/02/01", "2024/02/29"));
		m.onOptionsItemSelected(new RoboMenuItem(Motocho.MENU_ID_MENU4));
		assertEquals("出力するデータがありません。", ShadowToast.getTextOfLatestToast());

		m = start(ledger("101", "2025/02/01", "2025/02/28"));
		m.onOptionsItemSelected(new RoboMenuItem(Motocho.MENU_ID_MENU4));
		java.io.File f = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Fukushiki/科目明細.csv");
		java.util.List<String> lines = java.nio.file.Files.readAllLines(f.toPath(), java.nio.charset.Charset.forName("SJIS"));
		assertEquals(5, lines.size());
		assertEquals(20, lines.get(0).split(",").length);
		assertEquals(true, lines.get(1).startsWith("\"1\",\"2025/02/05\","));
		assertEquals(true, lines.get(1).contains("\"借\",\"501\",\"食費\",\"0\",,\"300\""));
		assertEquals(true, lines.get(4).contains("\"貸\",\"101\",\"現金\",\"0\",,\"600\""));

		// the same page rebuilt for a day without entries has nothing to export
		f.delete();
		ListView old = list(m);
		m.findViewById(R.id.btPeriod).performClick();
		idle();
		pick("１日（2025/02/28)");
		built(m, old);
		m.onOptionsItemSelected(new RoboMenuItem(Motocho.MENU_ID_MENU4));
		assertEquals(false, f.exists());
		assertEquals("出力するデータがありません。", ShadowToast.getTextOfLatestToast());

		// other modes have no export
		m = start(ledger("201", "2025/02/10", "2025/02/10").putExtra("MODE", "5"));
		m.onOptionsItemSelected(new RoboMenuItem(Motocho.MENU_ID_MENU4));
		assertEquals("この画面では対応していません。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressCopiesTheEntryOnToday() throws Exception {
		fill();
		Motocho.sdMeisai = null; // no row dialog opened in this process yet
		Motocho m = start(ledger("101", "2025/02/01", "2025/02/28"));
		ListView lv = list(m);
		// Calls the listener directly on row 1, the 02/05 entry. It copies that entry (MODE "0",
		// same number) onto today's date rather than the row's.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(ShiwakeToroku.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("MODE"));
		assertEquals(one("SELECT shiwake_no FROM shiwake WHERE shiwake_date = '2025/02/05'"), next.getStringExtra("shiwake_no"));
		assertEquals(Common.getTodayString(), next.getStringExtra("shiwake_date"));

		// after a row action that copies on the row's date, a long press still copies on today
		rowAction(m, 1, "仕訳コピー（2025/02/05)");
		shadowOf(m).getNextStartedActivity();
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(1, null, lv), 1, 1);
		assertEquals(Common.getTodayString(), shadowOf(m).getNextStartedActivity().getStringExtra("shiwake_date"));

		// a range over two years has year headings, which ignore a long press
		save("2024/12/25", "501", "101", 50);
		// The 2024/12/25 entry and period 9 make the page span two years. Row 1 is the 2024
		// heading, and the listener returns true, consuming the press without starting anything.
		m = start(period(ledger("101", "2024/12/01", "2025/01/31")));
		lv = list(m);
		assertEquals("2024年", cell(m, 1, R.id.tvShiwakeYear));
		assertEquals(true, lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(1, null, lv), 1, 1));
		assertEquals(null, shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void summaryByTitleAndAmountFilter() throws Exception {
		fill();
		Motocho m = start(period(ledger("101", "2025/01/01", "2025/02/28")));
		ListView old = list(m);
		m.findViewById(R.id.btSummary).performClick();
		idle();
		Dialog d = dialog();
		// Grouping by counterpart title gives carry 0, salary +10,000, food −1,200 − 300 = −1,500
		// with a balance of 8,500, and hobby −600 with 7,900.
		click(d, R.id.chkSummaryKamoku);
		click(d, R.id.btOk);
		built(m, old);
		// one row per counterpart title: food of both months in one row of 2 entries
		assertEquals(4, list(m).getAdapter().getCount());
		assertEquals("食費", cell(m, 2, R.id.tvKamokuNameAite));
		assertEquals("-1,500", cell(m, 2, R.id.tvAmt));
		assertEquals("8,500", cell(m, 2, R.id.tvAmtTotal));
		assertEquals("2件", cell(m, 2, R.id.tvKensu));
		assertEquals("7,900", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());
		old = list(m);
		m.findViewById(R.id.btSummary).performClick();
		idle();
		d = dialog();
		// Tapping the box again turns grouping off. rbAmtMinus then keeps the three minus entries,
		// −1,200 − 300 − 600 = −2,100, and tvKamokuNameAite names the filter.
		click(d, R.id.chkSummaryKamoku);
		click(d, R.id.rbAmtMinus);
		click(d, R.id.btOk);
		built(m, old);
		// no summary, minus amounts only: a plain total with no carry-forward
		assertEquals(3, list(m).getAdapter().getCount());
		assertEquals("-2,100", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());
		assertEquals("金額：マイナス金額のみ", m.tvKamokuNameAite.getText().toString());
	}

	private static String one(String sql) {
		android.database.Cursor c = DBKakeibo.getCursorSQL(sql, null);
		// Expects at least one row and reads the first column of the first row.
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	private static void setDate(int y, int mo, int d) {
		Dialog dd = dialog();
		((DateDialog) dd).datePicker.updateDate(y, mo - 1, d);
		idle();
		// OK is pressed only if the picker is still open after the change.
		if (dd.isShowing()) click(dd, R.id.btOk);
	}
}
