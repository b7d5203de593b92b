/*
 * Drives the ShiwakeList screen through Robolectric, starting it the way its callers do. Each test
 * first saves entries straight through DBKakeibo, calling Global.start beforehand either directly
 * or through fourEntries. An Intent carrying the callers' extras then starts the activity. The
 * helpers read the ListView back as "date|debit|credit|amount|memo" strings, tap rows, and click
 * buttons that hand back the latest dialog. Results are checked through the next started Intent,
 * the shown texts, or direct table queries. Several tests chain screens (Preference, MyCalendar,
 * ShiwakeToroku) by starting the Intent that the previous screen recorded.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

/** The journal list ShiwakeList, started as its callers start it. */
public class ShiwakeListTest extends KakeiboTestBase {

	/**
	 * Takes the next number from the current maximum, saves one entry with debit code kari, credit
	 * code kashi and the given amount and memo, and returns that number. Tests compare the
	 * returned number with the extras of the edit Intent or with tag rows.
	 */
	private String save(String date, String kari, String kashi, long amt, String memo) {
		String no = DBKakeibo.getShiwakeNo(Common.getMaxShiwakeNo());
		DBKakeibo.saveShiwake(no, date, 0, 0, kari, 0, kashi, 0, amt, 0, 0, 0, 0, 0, 0, memo, null, true, null);
		return no;
	}

	/** Four entries: two on 2026/12/01, one on 12/05, one in November. */
	private String[] fourEntries() {
		// The four dates give different counts for each kind of query. A 12/01 day query returns 2
		// rows, a December month query returns 3, and an all-dates query returns 4.
		Global.start(RuntimeEnvironment.getApplication());
		return new String[] { save("2026/12/01", "501", "101", 1000, "lunch"), save("2026/12/01", "502", "101", 2500, "bus"),
				save("2026/12/05", "501", "101", 300, "coffee"), save("2026/11/20", "501", "101", 700, "old") };
	}

	/** The extras MyCalendar's day tap, ShiwakeToroku.moveToShiwakeMeisai and Motocho's action 10 send. */
	private static Intent dayIntent(String date) {
		// The same date goes in as both From and To, so the list covers one day. The period line
		// then shows that single date.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShiwakeList.class);
		in.putExtra("MODE", "0");
		in.putExtra("period", 1);
		in.putExtra("shiwake_dateFrom", date);
		in.putExtra("shiwake_dateTo", date);
		return in.putExtra("intent_flg", 1);
	}

	/** The extras of MyCalendar's search dialog result. */
	private static Intent searchIntent(int period, String from, String to, String kamoku, long amtFrom, long amtTo, String text) {
		// A zero amount pair, a null kamoku_cd and a null tag_no leave those filters off. Tests
		// add or override tag_no and excepttag with putExtra on the returned Intent.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShiwakeList.class);
		in.putExtra("MODE", "0");
		in.putExtra("period", period);
		in.putExtra("shiwake_dateFrom", from);
		in.putExtra("shiwake_dateTo", to);
		in.putExtra("kamoku_cd", kamoku);
		in.putExtra("hojo_kamoku_cd", 0);
		in.putExtra("taishaku", (String) null);
		in.putExtra("amtFrom", amtFrom);
		in.putExtra("amtTo", amtTo);
		in.putExtra("SearchText", text);
		in.putExtra("tag_no", (int[]) null);
		in.putExtra("excepttag", false);
		return in.putExtra("intent_flg", 1);
	}

	private static ShiwakeList start(Intent in) {
		// setup() runs the lifecycle through resume, so the list is already filled when get()
		// returns.
		ShiwakeList sl = Robolectric.buildActivity(ShiwakeList.class, in).setup().get();
		idle();
		return sl;
	}

	/** Each row as "date|debit|credit|amount|memo". */
	private static List<String> rows(Activity sl) {
		// Each row view is built from the adapter with a null convertView instead of being read
		// from laid-out children, so rows off screen are counted too.
		ListView lv = (ListView) sl.findViewById(R.id.lvShiwake);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			list.add(text(v, R.id.tvShiwakeDate) + "|" + text(v, R.id.tvKamokuNameKari) + "|" + text(v, R.id.tvKamokuNameKashi)
					+ "|" + text(v, R.id.tvAmt) + "|" + text(v, R.id.tvMemo));
		}
		return list;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void tap(Activity sl, int position) {
		ListView lv = (ListView) sl.findViewById(R.id.lvShiwake);
		// performItemClick needs a row view, so a freshly built one is passed, with the position
		// doubling as the id.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		idle();
	}

	private static Dialog click(Activity act, int id) {
		act.findViewById(id).performClick();
		idle();
		// Returns the dialog shown last. That is the one this click opened only if the click
		// opened one; otherwise it is an earlier dialog, or null when none was ever shown.
		return ShadowDialog.getLatestDialog();
	}

	private static Dialog click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void dayListShowsThatDayAndTapOpensTheEntry() {
		String[] no = fourEntries();
		ShiwakeList sl = start(dayIntent("2026/12/01"));
		assertEquals("仕訳明細", ((TextView) sl.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("2026年12月1日(火)", ((TextView) sl.findViewById(R.id.tvPeriod)).getText().toString());
		// Only the two 12/01 entries appear, in save order: lunch at 1,000 and then bus at 2,500,
		// with amounts formatted with a thousands separator.
		List<String> rows = rows(sl);
		assertEquals(2, rows.size());
		assertEquals("2026年12月1日(火)|食費|現金|1,000|lunch", rows.get(0));
		assertEquals("2026年12月1日(火)|趣味・娯楽費|現金|2,500|bus", rows.get(1));

		// Tapping the second row starts ShiwakeToroku in MODE "1" for that entry, passing its
		// number no[1] and its date.
		tap(sl, 1);
		Intent next = shadowOf(sl).getNextStartedActivity();
		assertEquals(ShiwakeToroku.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("MODE"));
		assertEquals(no[1], next.getStringExtra("shiwake_no"));
		assertEquals("2026/12/01", next.getStringExtra("shiwake_date"));
	}

	@Test
	public void searchFiltersByMonthTitleAmountAndTag() {
		String[] no = fourEntries();
		// a month: period 4 widens a mid-month To to the whole month, oldest first
		ShiwakeList sl = start(searchIntent(4, "2026/12/10", "2026/12/10", null, 0, 0, null));
		// December holds three of the four entries. Lunch comes first because the sort preference
		// has not been set yet; it is set further down.
		assertEquals(3, rows(sl).size());
		assertTrue(rows(sl).get(0).endsWith("|lunch"));
		assertEquals("2026年12月1日(火)～2026年12月31日(木)", ((TextView) sl.findViewById(R.id.tvPeriod)).getText().toString());
		// a month up to 30 March starts the day after 29 February, not on it
		sl = start(searchIntent(5, "2024/03/30", "2024/03/30", null, 0, 0, null));
		assertEquals("2024年3月1日(金)～2024年3月30日(土)", ((TextView) sl.findViewById(R.id.tvPeriod)).getText().toString());
		// by title
		List<String> rows = rows(start(searchIntent(4, "2026/12/01", "2026/12/31", "502", 0, 0, null)));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).endsWith("|bus"));
		// newest first when the list's sort setting says so
		Common.setPref(Common.PREF_KEY_SORT_SHIWAKE_MESAI_DATE, 1);
		rows = rows(start(searchIntent(4, "2026/12/01", "2026/12/31", null, 0, 0, null)));
		assertTrue(rows.get(0).endsWith("|coffee"));
		// an amount range
		rows = rows(start(searchIntent(8, null, null, null, 500, 1000, null)));
		assertEquals(2, rows.size());
		// with a tag, or without it
		DBKakeibo.saveTagShiwake(no[3], new int[] { 1 });
		rows = rows(start(searchIntent(8, null, null, null, 0, 0, null).putExtra("tag_no", new int[] { 1 })));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).contains("|old"));
		rows = rows(start(searchIntent(8, null, null, null, 0, 0, null).putExtra("tag_no", new int[] { 1 }).putExtra("excepttag", true)));
		assertEquals(3, rows.size());
	}

	@Test
	public void entryScreenReturnsToTheDayList() {
		fourEntries();
		ShiwakeList sl = start(dayIntent("2026/12/05"));
		// Opens the only 12/05 entry, then presses btShiwakeMeisai on the entry screen. The Intent
		// it records must bring back the list for that same day.
		tap(sl, 0);
		Intent edit = shadowOf(sl).getNextStartedActivity();
		ShiwakeToroku st = Robolectric.buildActivity(ShiwakeToroku.class, edit).setup().get();
		idle();
		click(st, R.id.btShiwakeMeisai);
		Intent back = shadowOf(st).getNextStartedActivity();
		assertEquals(ShiwakeList.class.getName(), back.getComponent().getClassName());
		List<String> rows = rows(start(back));
		assertEquals(1, rows.size());
		assertEquals("2026年12月5日(土)|食費|現金|300|coffee", rows.get(0));
	}

	@Test
	public void recurringEntryListFromPreference() {
		Global.start(RuntimeEnvironment.getApplication());
		// Stores one recurring cost named 家賃, with debit 501 and credit 101 at 50,000 each.
		DBKakeibo.saveRegularCost("0", 0, "家賃", 0, "1", new String[] { "0", "1" }, new int[] { 0, 0 }, new String[] { "501", "101" },
				new int[] { 0, 0 }, new long[] { 50000, 50000 }, new int[] { 0, 0 }, new long[] { 0, 0 }, new int[] { 0, 0 },
				"1", 0, 25, "0", 0, "rent", 0, null, "2026/12/01");
		Preference pref = Robolectric.buildActivity(Preference.class).setup().get();
		idle();
		// The Intent comes from the Preference row itself, so the extras it sends are what the
		// list is tested with.
		pref.findViewById(R.id.llRegularCostList).performClick();
		Intent in = shadowOf(pref).getNextStartedActivity();
		ShiwakeList sl = start(in);
		assertEquals("定期取引一覧", ((TextView) sl.findViewById(R.id.tvTitle)).getText().toString());
		List<String> rows = rows(sl);
		assertEquals(1, rows.size());
		// In this list the cost's name takes the place of the date column.
		assertEquals("家賃|食費|現金|50,000|rent", rows.get(0));
		tap(sl, 0);
		Intent edit = shadowOf(sl).getNextStartedActivity();
		// A tapped row sends MODE "f" with its regularcost_no. The test reads that number back
		// from regularcost2 because the save call does not return it.
		assertEquals("f", edit.getStringExtra("MODE"));
		Cursor c = DBKakeibo.getCursorSQL("SELECT regularcost_no FROM regularcost2", null);
		c.moveToFirst();
		assertEquals(c.getInt(0), edit.getIntExtra("regularcost_no", -1));
		click(sl, R.id.btNew);
		// btNew sends MODE "e" instead of the "f" that editing a row uses.
		assertEquals("e", shadowOf(sl).getNextStartedActivity().getStringExtra("MODE"));
	}

	@Test
	public void bulkTagChangeFromPreferenceStoresTheTagsOnCheckedEntries() {
		String[] no = fourEntries();
		Preference pref = Robolectric.buildActivity(Preference.class).setup().get();
		idle();
		// llReplaceTag first opens a search dialog. Its OK records a MODE "2" Intent whose
		// ShiwakeDateFrom is the first day of the current month, computed from today.
		pref.findViewById(R.id.llReplaceTag).performClick();
		idle();
		Dialog search = ShadowDialog.getLatestDialog();
		click(search, R.id.btOk);
		Intent in = shadowOf(pref).getNextStartedActivity();
		assertEquals("2", in.getStringExtra("MODE"));
		assertEquals(Common.getFirstDate(Common.getTodayString()), in.getStringExtra("ShiwakeDateFrom"));
		// the dialog offered this month: list 2026/12/01 instead
		in.putExtra("period", 1).putExtra("ShiwakeDateFrom", "2026/12/01").putExtra("ShiwakeDateTo", "2026/12/01");
		ShiwakeList sl = start(in);
		assertEquals("タグ一括変更", ((TextView) sl.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(2, rows(sl).size());
		tap(sl, 1);   // unticks bus
		// btSave opens the tag dialog. The tag number is read from the child view's tvNo, so the
		// check does not depend on which tag is listed first.
		Dialog tags = click(sl, R.id.btSave);
		ExpandableListView elv = (ExpandableListView) tags.findViewById(R.id.elvList);
		View child = elv.getExpandableListAdapter().getChildView(0, 0, false, null, elv);
		int tag = Integer.parseInt(text(child, R.id.tvNo));
		elv.performItemClick(child, 1, 0);
		click(tags, R.id.btOk);
		idle();
		// Only lunch, still ticked, got the tag, because bus was unticked before saving.
		Cursor c = DBKakeibo.getCursorSQL("SELECT shiwake_no FROM tag_shiwake WHERE tag_no = " + tag + " ORDER BY shiwake_no", null);
		List<String> tagged = new ArrayList<String>();
		while (c.moveToNext()) tagged.add(c.getString(0));
		c.close();
		assertEquals(java.util.Arrays.asList(no[0]), tagged);
		List<String> rows = rows(sl);
		// The list refreshes in place, and the tag name appears on a new line after lunch's memo.
		assertTrue(rows.get(0).endsWith("|lunch\n" + Common.getTagName(tag)));
		assertTrue(rows.get(1).endsWith("|bus"));
	}

	@Test
	public void favouriteStarStoresReopensAndDeletesTheList() {
		fourEntries();
		// Text "o" also matches coffee, but coffee lies in December, so the November range leaves
		// only old.
		ShiwakeList sl = start(searchIntent(9, "2026/11/01", "2026/11/30", null, 0, 0, "o"));
		assertEquals(1, rows(sl).size());
		assertEquals(R.drawable.btn_star_big_off, star(sl));
		// cancelled: nothing stored
		click(click(sl, R.id.ivFavorite), R.id.btCancel);
		assertEquals(0, Common.getTableCount("favorite"));
		assertEquals(R.drawable.btn_star_big_off, star(sl));
		// OK stores one favorite row holding the class name, MODE, period and the three search
		// strings, and lights the star.
		click(click(sl, R.id.ivFavorite), R.id.btOk);
		assertEquals(R.drawable.btn_star_big_on, star(sl));
		Cursor c = DBKakeibo.getCursorSQL("SELECT class, mode, args_int1, args_str1, args_str2, args_str3 FROM favorite", null);
		assertTrue(c.moveToFirst());
		assertEquals("ShiwakeList|0|9|2026/11/01|2026/11/30|o", c.getString(0) + "|" + c.getString(1) + "|" + c.getInt(2)
				+ "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5));
		c.close();

		// the favourites list (menu お気に入り画面) opens it again
		shadowOf(sl).clickMenuItem(ShiwakeList.MENU_ID_MENU3);
		ExpandableListView elv = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.elvList);
		// Clicking the stored favourite starts ShiwakeList again from the saved fields, giving the
		// same rows with the star on. A second OK on the star then deletes the row and turns the
		// star off.
		elv.performItemClick(elv.getExpandableListAdapter().getChildView(0, 0, false, null, elv), 1, 0);
		idle();
		ShiwakeList fav = start(shadowOf(sl).getNextStartedActivity());
		assertEquals(rows(sl), rows(fav));
		assertEquals(R.drawable.btn_star_big_on, star(fav));
		click(click(fav, R.id.ivFavorite), R.id.btOk);
		assertEquals(0, Common.getTableCount("favorite"));
		assertEquals(R.drawable.btn_star_big_off, star(fav));
	}

	private static int star(Activity act) {
		// Reads the resource id the star's drawable was created from, which tells the on and off
		// images apart.
		return shadowOf(((android.widget.ImageView) act.findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void periodAndSearchButtonsListAgain() {
		fourEntries();
		ShiwakeList sl = start(dayIntent("2026/12/01"));
		// The period dialog's items are chosen by position. Item 4 takes the calendar month around
		// the shown day (3 rows), and item 8 takes all dates (4 rows).
		ListView lv = (ListView) click(sl, R.id.btPeriod).findViewById(R.id.lvDialog);
		lv.performItemClick(null, 4, 4);   // １ヶ月（月初から月末）
		idle();
		assertEquals(3, rows(sl).size());
		lv = (ListView) click(sl, R.id.btPeriod).findViewById(R.id.lvDialog);
		lv.performItemClick(null, 8, 8);   // すべて
		idle();
		assertEquals(4, rows(sl).size());
		assertEquals("すべて", ((TextView) sl.findViewById(R.id.tvPeriod)).getText().toString());

		// Only an amount from 2000 is set, under rbOther, so bus at 2,500 is the single entry that
		// passes.
		Dialog d = click(sl, R.id.btSearch);
		((android.widget.RadioButton) d.findViewById(R.id.rbOther)).setChecked(true);
		((android.widget.CheckBox) d.findViewById(R.id.chkAmt)).setChecked(true);
		((TextView) d.findViewById(R.id.etAmtFrom)).setText("2000");
		click(d, R.id.btOk);
		List<String> rows = rows(sl);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).endsWith("|bus"));
	}

	@Test
	public void emptyListsReloadHelpReturnAndEnd() {
		fourEntries();
		DBKakeibo.updateButtonSortAndSelect("0108", 8, "1");   // shows the list's 終了 button
		// a day without entries, the recurring list and the tag change with nothing to list
		ActivityController<ShiwakeList> day = Robolectric.buildActivity(ShiwakeList.class, dayIntent("2026/12/02")).setup();
		ShiwakeList sl = day.get();
		assertEquals(0, rows(sl).size());
		ShiwakeList reg = start(new Intent(RuntimeEnvironment.getApplication(), ShiwakeList.class).putExtra("MODE", "1"));
		assertEquals(0, rows(reg).size());
		Intent tag = searchIntent(1, "2026/12/02", "2026/12/02", null, 0, 0, null).putExtra("MODE", "2");
		ActivityController<ShiwakeList> rtc = Robolectric.buildActivity(ShiwakeList.class, tag).setup();
		ShiwakeList rt = rtc.get();
		assertEquals(0, rows(rt).size());
		// With no row checked, btSave opens no dialog and shows a toast instead.
		assertNull(click(rt, R.id.btSave));
		assertEquals("変更する行をチェックしてください。", ShadowToast.getTextOfLatestToast());

		// an entry saved elsewhere shows on return
		save("2026/12/02", "501", "101", 50, "tea");
		// The tea entry is saved after the list started. After Global.setVersionUp and a pause and
		// resume, the day list shows it.
		Global.setVersionUp();
		day.pause().resume();
		assertEquals(1, rows(sl).size());

		// btReturn finishes only its own screen and leaves the finish flag clear. btEnd finishes
		// and sets the flag, and the MODE "2" list then finishes on its next resume.
		click(reg, R.id.btReturn);
		assertTrue(reg.isFinishing());
		assertFalse(Global.getFinishFlg());
		// The help menu item shows an alert titled with the list's title.
		shadowOf(sl).clickMenuItem(ShiwakeList.MENU_ID_MENU5);
		assertEquals("仕訳明細", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(sl, R.id.btEnd);
		assertTrue(sl.isFinishing());
		assertTrue(Global.getFinishFlg());
		rtc.pause().resume();
		assertTrue(rt.isFinishing());
	}

	@Test
	public void menuExportWritesTheListedEntries() throws Exception {
		String[] no = fourEntries();
		// The storage permission is granted so the export can write its file. On the empty day
		// list the export only shows a toast.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShiwakeList empty = start(dayIntent("2026/12/02"));
		shadowOf(empty).clickMenuItem(ShiwakeList.MENU_ID_MENU4);
		assertEquals("出力するデータがありません。", ShadowToast.getTextOfLatestToast());

		ShiwakeList sl = start(dayIntent("2026/12/05"));
		shadowOf(sl).clickMenuItem(ShiwakeList.MENU_ID_MENU4);
		idle();
		// The file is named after the list title under Common.getDir(). It holds coffee's number
		// but not lunch's, so only the listed entries are exported, and a dialog stays open
		// afterwards.
		java.io.File f = new java.io.File(Common.getDir() + "仕訳明細.csv");
		String csv = new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
		assertTrue(csv.contains(no[2]));
		assertFalse(csv.contains(no[0]));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void calendarDayTapAndSearchOpenTheList() {
		Global.start(RuntimeEnvironment.getApplication());
		Common.setPref("CHECK_INITIAL", "DONE");   // as the first start does, which only opens InitialInput
		String day = Common.getTodayString().substring(0, 8) + "15";   // a day no other month's grid shows
		save(day, "501", "101", 1000, "lunch");
		save(day, "502", "101", 2500, "bus");
		DBKakeibo.updateButtonSortAndSelect("0004", 4, "1");   // shows the calendar's 検索条件 button
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class, main).setup().get();
		idle();
		shadowOf(cal).getNextStartedActivity();   // whatever the start itself opened
		// Day cells carry their date string as the view tag, so the cell for the 15th is found by
		// it.
		cal.getWindow().getDecorView().findViewWithTag(day).performClick();
		idle();
		assertEquals(2, rows(start(shadowOf(cal).getNextStartedActivity())).size());

		// The calendar's own search, with memo "bus", starts a list with that single entry.
		Dialog d = click(cal, R.id.btSearch);
		((android.widget.RadioButton) d.findViewById(R.id.rbOther)).setChecked(true);
		((android.widget.CheckBox) d.findViewById(R.id.chkMemo)).setChecked(true);
		((TextView) d.findViewById(R.id.etMemo)).setText("bus");
		click(d, R.id.btOk);
		List<String> rows = rows(start(shadowOf(cal).getNextStartedActivity()));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).endsWith("|bus"));
	}
}
