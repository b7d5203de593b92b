/*
 * Drives the FS statement screen under Robolectric and checks what its pages show. fill() writes
 * four journal entries in January and February 2025 through DBKakeibo. start() opens FS with a
 * MODE and a year_month extra, and built() waits until the current page's build thread has set its
 * export data and posted its rows. side() and profit() then read the two sides and the profit or
 * loss line as plain strings. rebuild() and pick() drive the clicks and list dialogs that make the
 * screen build again, and each test fills a fresh database because the base class closes it after
 * every test.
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

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FSTest extends KakeiboTestBase {

	/** Jan: salary 10000 into cash, food 1200 (tag 外食); Feb: food 300, all in the cash sub-title 現金; hobby 600 from the cash sub-title edy. */
	/**
	 * The screen builds its pages on low-priority threads (the neighbour pages too). One still running
	 * when the base class closes the database would open it again for the next test, so they end first.
	 */
	private static void fill() {
		// Runs before any DBKakeibo call, since save() takes the account and currency from Global.
		Global.start(RuntimeEnvironment.getApplication());
		int tag = DBKakeibo.saveTag("外食", 0, -1, "");
		// Worked totals used below: February's cash balance is 10000 - 1200 - 300 - 600 = 7900, of
		// which sub-title 1 holds 10000 - 1200 - 300 = 8500 and sub-title 2 holds -600.
		save("2025/01/10", "101", 1, "401", 0, 10000, null);
		// saveTag returns the tag's number, which save() links to this entry after the entry is
		// written.
		save("2025/01/20", "501", 0, "101", 1, 1200, new int[] { tag });
		save("2025/02/05", "501", 0, "101", 1, 300, null);
		save("2025/02/15", "502", 0, "101", 2, 600, null);
	}

	private static void save(String date, String kari, int hojoKari, String kashi, int hojoKashi, long amt, int[] tags) {
		// The new entry number is derived from the highest one in use, and the same number is
		// reused for the tag link below, so the tags land on the entry just saved.
		String no = DBKakeibo.getShiwakeNo(Common.getMaxShiwakeNo());
		DBKakeibo.saveShiwake(no, date, Global.getAccount(), Global.getCurrencyNo(), kari, hojoKari, kashi, hojoKashi, amt, 0, 0, 0, -1, 0, 0, "", null, true, null);
		if (tags != null) DBKakeibo.saveTagShiwake(no, tags);
	}

	private static FS start(String mode, String ym) throws Exception {
		// setup() takes the activity through create, start and resume, which starts the page
		// builds; built() then waits for the current page only.
		FS fs = Robolectric.buildActivity(FS.class, new Intent(RuntimeEnvironment.getApplication(), FS.class)
				.putExtra("MODE", mode).putExtra("year_month", ym)).setup().get();
		return built(fs);
	}

	/** Waits for the page's build thread: it fills the export data under the lock, then posts the rows. */
	private static FS built(FS fs) throws Exception {
		// Pages are indexed by ViewPager position, and every per-page array of FS is read at this
		// index.
		int p = fs.mViewPager.getCurrentItem();
		// Polls at most 50 times, 100 ms apart (about five seconds), running main-thread work each
		// round; a page that never builds falls through here and fails on the later assertions.
		for (int i = 0; i < 50 && fs.mstrExportData[p] == null; i++) {
			idle();
			Thread.sleep(100);
		}
		// Taking and releasing the lock waits for a build thread that still holds it, so its rows
		// have been posted before the idle below runs them.
		synchronized (FS.mLockObject) {
		}
		idle();
		return fs;
	}

	/** The shown side (1 or 2) as "label=value;..." */
	private static String side(FS fs, int n) {
		int p = fs.mViewPager.getCurrentItem();
		LinearLayout ll = n == 1 ? fs.llFS1Main[p] : fs.llFS2Main[p];
		StringBuilder sb = new StringBuilder();
		// One entry per child of the side's layout; an empty side yields just its total, as in
		// "total=0".
		for (int i = 0; i < ll.getChildCount(); i++) {
			sb.append(((TextView) ll.getChildAt(i).findViewById(R.id.tvFSLabel)).getText()).append('=')
					.append(((TextView) ll.getChildAt(i).findViewById(R.id.tvFSValue)).getText()).append(';');
		}
		return sb.toString() + "total=" + (n == 1 ? fs.tvFS1Total[p] : fs.tvFS2Total[p]).getText();
	}

	private static String profit(FS fs) {
		int p = fs.mViewPager.getCurrentItem();
		// Profit wins when both could be visible, and with neither the result is empty. For
		// February's PL, with 900 of expenses and no income, this gives the loss label and -900.
		return fs.tvProfit[p].getVisibility() == View.VISIBLE ? fs.tvlProfit[p].getText() + " " + fs.tvProfit[p].getText()
				: fs.tvLoss[p].getVisibility() == View.VISIBLE ? fs.tvlLoss[p].getText() + " " + fs.tvLoss[p].getText() : "";
	}

	/** Taps the item of the latest list dialog that reads the text. */
	private static void pick(String text) {
		// Only the first item whose text matches is tapped; ViewItem rows are compared by their
		// text, other items by toString().
		ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lvDialog);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if ((o instanceof SimpleDialog.ViewItem ? ((SimpleDialog.ViewItem) o).getText() : o.toString()).equals(text)) {
				lv.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	/** Clicks a view whose click rebuilds the pages, and waits for the current page. */
	private static void rebuild(FS fs, View v) throws Exception {
		// Clearing every page's export data makes the next built() wait for the build this click
		// starts instead of returning on the old data. Callers call built() themselves, after any
		// dialog pick.
		java.util.Arrays.fill(fs.mstrExportData, null);
		v.performClick();
		idle();
	}

	@Test
	public void statementsOfTheMonthAndTheirSwitch() throws Exception {
		fill();
		// the calendar's BS tile
		FS fs = start("0", "202502");
		assertEquals("貸借対照表BS", fs.tvTitle.getText().toString());
		assertEquals("現金=7,900;total=7,900", side(fs, 1));
		assertEquals("剰余金=7,900;total=7,900", side(fs, 2));

		rebuild(fs, fs.tvTitle);
		pick("損益計算書PL");
		built(fs);
		assertEquals("損益計算書PL", fs.tvTitle.getText().toString());
		assertEquals("食費=300;趣味・娯楽費=600;total=900", side(fs, 1));
		assertEquals("total=0", side(fs, 2));
		assertEquals("損　失 -900", profit(fs));

		// the month before
		fs.mViewPager.setCurrentItem(fs.mViewPager.getCurrentItem() - 1, false);
		built(fs);
		assertEquals("食費=1,200;total=1,200", side(fs, 1));
		assertEquals("給料=10,000;total=10,000", side(fs, 2));
		// 8,800 is January's 10,000 of salary less 1,200 of food.
		assertEquals("利　益 +8,800", profit(fs));

		rebuild(fs, fs.tvTitle);
		pick("収支計算書CF");
		built(fs);
		assertEquals("収支計算書CF", fs.tvTitle.getText().toString());
		// With every entry paid in or out of cash, the CF lines and the 8,800 surplus match
		// January's PL.
		assertEquals("食費=1,200;total=1,200", side(fs, 1));
		assertEquals("給料=10,000;total=10,000", side(fs, 2));
		assertEquals("黒　字 +8,800", profit(fs));
	}

	@Test
	public void searchSetsSeveralMonthsAsDefault() throws Exception {
		fill();
		FS fs = start("1", "202502");
		fs.findViewById(R.id.btSearch).performClick();
		idle();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// Asks for two months ending at the shown month; the checkbox below stores that choice as
		// the PL default.
		d.findViewById(R.id.rbSomeMonth).performClick();
		((TextView) d.findViewById(R.id.etMonthNumber)).setText("2");
		d.findViewById(R.id.ChkMainDefault).performClick();
		// Cleared before OK, because OK is the click that rebuilds the pages.
		java.util.Arrays.fill(fs.mstrExportData, null);
		d.findViewById(R.id.btOk).performClick();
		idle();
		built(fs);
		// Food is 1,200 + 300 = 1,500, with hobby's 600 the total is 2,100, and 10,000 - 2,100
		// gives the 7,900 profit.
		assertEquals("食費=1,500;趣味・娯楽費=600;total=2,100", side(fs, 1));
		assertEquals("利　益 +7,900", profit(fs));
		assertEquals(2, Integer.parseInt(Common.getPrefString("FS_PL_NUMBER")));

		// the next PL opens on two months
		fs = start("1", "202502");
		View page = fs.llFS1Main[fs.mViewPager.getCurrentItem()];
		while (page.getParent() != fs.mViewPager) page = (View) page.getParent();
		assertEquals("2025年01月～2025年02月", ((TextView) page.findViewById(R.id.tvYearMonth)).getText().toString());
		assertEquals("給料=10,000;total=10,000", side(fs, 2));
	}

	@Test
	public void changeCyclesTitleSubTitleAndTag() throws Exception {
		fill();
		FS fs = start("1", "202501");
		Button bt = fs.findViewById(R.id.btChange);
		// Each press changes the mode and rebuilds; the button text changes with it, 補助科目 in mode
		// 1, タグ in mode 3 and 科目 in mode 5.
		rebuild(fs, bt);
		built(fs);
		assertEquals("3", fs.mstrMode);
		assertEquals("タグ", bt.getText().toString());
		assertEquals("食費=1,200;total=1,200", side(fs, 1));
		assertEquals("給料=10,000;total=10,000", side(fs, 2));

		rebuild(fs, bt);
		built(fs);
		assertEquals("5", fs.mstrMode);
		assertEquals("科目", bt.getText().toString());
		// In mode 5 the tagged 1,200 appears indented under a heading row; the salary has no tag,
		// so the credit side is empty.
		assertEquals("店名=1,200;　外食=1,200;total=1,200", side(fs, 1));
		assertEquals("total=0", side(fs, 2));

		rebuild(fs, bt);
		built(fs);
		assertEquals("1", fs.mstrMode);
		assertEquals("補助科目", bt.getText().toString());

		fs = start("0", "202502");
		rebuild(fs, fs.findViewById(R.id.btChange));
		built(fs);
		// the title's line, then its sub-titles
		assertEquals("現金=7,900;　現金=8,500;　edy=-600;total=7,900", side(fs, 1));
		assertEquals("剰余金=7,900;total=7,900", side(fs, 2));
	}

	@Test
	public void accountSwitch() throws Exception {
		fill();
		int sub = DBKakeibo.insertAccount("サブ", "6", 0, 0);
		// 500 moves from 401 to 101 in the new account only, so the two accounts' figures can be
		// told apart.
		DBKakeibo.saveShiwake(DBKakeibo.getShiwakeNo(Common.getMaxShiwakeNo()), "2025/02/20", sub, 0, "101", 0, "401", 0, 500, 0, 0, 0, -1, 0, 0, "", null, true, null);
		// the calendar behind FS
		StartTest.firstStart();
		// The calendar is set up and then paused, so it sits behind FS and resumes once FS is
		// done.
		org.robolectric.android.controller.ActivityController<MyCalendar> cal = Robolectric.buildActivity(MyCalendar.class, StartTest.launcher()).setup();
		StartTest.drawn(cal.get());
		cal.pause();
		FS fs = start("0", "202502");
		rebuild(fs, fs.tvAccount);
		pick("サブ");
		built(fs);
		// The choice in FS becomes Global's display account.
		assertEquals(sub, Global.getDisplayAccount());
		assertEquals("現金=500;total=500", side(fs, 1));
		rebuild(fs, fs.tvAccount);
		pick("連結");
		built(fs);
		// 連結 adds both accounts: 7,900 + 500 = 8,400.
		assertEquals("現金=8,400;total=8,400", side(fs, 1));
		assertEquals("剰余金=8,400;total=8,400", side(fs, 2));
		// back on the calendar, it is drawn again for the account chosen in FS
		Arrays.fill(cal.get().tvPLvalueTotal, null);
		cal.resume();
		assertEquals("連結", StartTest.drawn(cal.get()).tvAccount.getText().toString());
	}

	@Test
	public void drillDownToShisanhyo() throws Exception {
		fill();
		FS fs = start("0", "202502");
		// Tapping the debit side of the BS offers a list; 月次推移表 starts Shisanhyo in mode 3 for the
		// shown month.
		fs.llFS1Main[fs.mViewPager.getCurrentItem()].performClick();
		idle();
		pick("月次推移表");
		Intent next = shadowOf(fs).getNextStartedActivity();
		assertEquals(Shisanhyo.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("MODE"));
		assertEquals(0, next.getIntExtra("FS_KBN", -1));
		assertEquals(0, next.getIntExtra("KAMOKU_KBN", -1));
		assertEquals("202502", next.getStringExtra("year_month"));

		// CF opens the trial balance at once
		fs = start("6", "202502");
		// In mode 6 the credit side starts Shisanhyo at once, with no list, so no idle or pick is
		// needed.
		fs.llFS2Main[fs.mViewPager.getCurrentItem()].performClick();
		next = shadowOf(fs).getNextStartedActivity();
		assertEquals(Shisanhyo.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("MODE"));
		assertEquals(2, next.getIntExtra("FS_KBN", -1));
		assertEquals(0, next.getIntExtra("KAMOKU_KBN", -1));
	}

	@Test
	public void favouriteStar() throws Exception {
		fill();
		FS fs = start("1", "202502");
		// The first press and OK add a favourite row for mode 1; a later FS in the same mode finds
		// that row, and the same steps remove it, leaving the table empty.
		fs.ivFavorite.performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
		idle();
		assertEquals("画面をお気に入りに登録しました。", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("SELECT * FROM favorite WHERE class = 'FS' AND mode = '1' AND args_int1 = 1"));

		fs = start("1", "202502");
		fs.ivFavorite.performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
		idle();
		assertEquals("お気に入りを削除しました。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("SELECT * FROM favorite"));
	}

	@Test
	public void exportWritesTheStatement() throws Exception {
		fill();
		// Writing the CSV to external storage needs this permission granted first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		FS fs = start("1", "202501");
		// Menu.FIRST + 4 is the export item; the file is read straight after the call.
		fs.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 4));
		File f = new File(Environment.getExternalStorageDirectory(), "Fukushiki/損益計算書.csv");
		List<String> lines = Files.readAllLines(f.toPath(), Charset.forName("SJIS"));
		// The header comes first, then one row per statement line, revenue before expense, each
		// with the month's first and last day and the amount formatted with commas.
		assertEquals(Arrays.asList("\"表名\",\"期間From\",\"期間To\",\"区分\",\"科目コード\",\"科目名\",\"金額\"",
				"\"損益計算書\",\"2025/01/01\",\"2025/01/31\",\"収益\",\"401\",\"給料\",\"10,000\"",
				"\"損益計算書\",\"2025/01/01\",\"2025/01/31\",\"費用\",\"501\",\"食費\",\"1,200\""), lines);
		// the month before has no entries
		fs.mViewPager.setCurrentItem(fs.mViewPager.getCurrentItem() - 1, false);
		// December 2024 has no entries, so export shows a toast instead of writing.
		built(fs);
		fs.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 4));
		assertEquals("出力するデータがありません。", ShadowToast.getTextOfLatestToast());
	}

	private static int count(String sql) {
		// Counts the rows a query returns and closes its cursor.
		android.database.Cursor c = DBKakeibo.getCursorSQL(sql, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}
