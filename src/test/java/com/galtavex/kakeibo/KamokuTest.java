/*
 * Exercises the account-title screens under Robolectric, using the titles a fresh database starts
 * with. It covers KamokuList's balances, taps, drag order and initial-setup mode, and
 * KamokuToroku's saving, refusals, deletion, hiding and sub-titles. It also covers KamokuDialog's
 * grouped choice from InitialInput, ShiwakeToroku and Preference. Entries go straight into the
 * database through entry(); each screen is then built, driven by clicks followed by idle(), and
 * checked through its toasts, the intents it starts and queries read back with q(). next() takes
 * started intents one at a time, so each check reads the intent of the action just before it.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.EditText;

/** Account titles: KamokuList, KamokuToroku and KamokuDialog. */
public class KamokuTest extends KakeiboTestBase {

	/** The first column of the first row, or null. */
	private static String q(String sql) {
		Cursor c = DBKakeibo.getCursorSQL(sql, null);
		// Null when the query returns no row; the assertNull checks rely on this to prove a row is
		// gone.
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	private static void entry(String date, String kari, int hojoKari, String kashi, int hojoKashi, long amt) {
		// Every entry goes to account 0 and currency 0; in the shiwake table it becomes a debit
		// row with taishaku 0 and a credit row with taishaku 1, as the entry checks further down
		// show.
		DBKakeibo.saveShiwake(DBKakeibo.getShiwakeNo(null), date, 0, 0, kari, hojoKari, kashi, hojoKashi, amt, 0, 0, 0, 0, 0, 0, "", null, true, null);
	}

	/** Taps row `position` of the latest list dialog (SimpleDialog list modes). */
	private static void pick(int position) {
		ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDialog);
		// Clicks by position, so the callers' trailing comments tie each number to its row.
		lv.performItemClick(null, position, 0);
		idle();
	}

	private static int row(ListView lv, String kamokuCd) throws Exception {
		// Reads each row's strKamokuCd by reflection; -1 means the title is not in the list, as
		// for a hidden one.
		for (int i = 0; i < lv.getCount(); i++) {
			Object vi = lv.getItemAtPosition(i);
			java.lang.reflect.Field f = vi.getClass().getDeclaredField("strKamokuCd");
			f.setAccessible(true);
			if (kamokuCd.equals(f.get(vi))) return i;
		}
		return -1;
	}

	private static Intent next(Activity a) {
		// Robolectric removes the intent it returns, so a second call gives the next activity
		// started, or null.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void kamokuListShowsBalancesAndOpensScreens() throws Exception {
		// Balances checked below: 101 is 5,000 - 1,000 - 300 = 3,700, 501 is 1,000 + 300 = 1,500,
		// 201 is 200 and 401 is 5,000.
		entry("2026/11/05", "501", 0, "101", 1, 1000);
		entry("2026/12/10", "501", 0, "101", 1, 300);
		entry("2026/12/01", "101", 1, "401", 0, 5000);
		entry("2026/12/02", "501", 0, "201", 1, 200);
		KamokuList kl = Robolectric.buildActivity(KamokuList.class).setup().get();
		ListView lv = (ListView) kl.findViewById(R.id.lvKamoku);

		// long press → KamokuToroku for the title, with its balance
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, row(lv, "101"), 0);
		Intent in = next(kl);
		assertEquals(KamokuToroku.class.getName(), in.getComponent().getClassName());
		assertEquals("1", in.getStringExtra("MODE"));
		assertEquals("101", in.getStringExtra("kamoku_cd"));
		assertEquals("3,700", in.getStringExtra("amt"));
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, row(lv, "501"), 0);
		assertEquals("1,500", next(kl).getStringExtra("amt"));
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, row(lv, "201"), 0);
		assertEquals("200", next(kl).getStringExtra("amt"));
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, row(lv, "401"), 0);
		assertEquals("5,000", next(kl).getStringExtra("amt"));

		// tap → screen choice
		lv.performItemClick(null, row(lv, "501"), 0);
		pick(1);	// 科目明細
		in = next(kl);
		assertEquals(Motocho.class.getName(), in.getComponent().getClassName());
		assertEquals("0", in.getStringExtra("MODE"));
		assertEquals("501", in.getStringExtra("kamoku_cd"));
		lv.performItemClick(null, row(lv, "501"), 0);
		pick(2);	// 月次推移表
		in = next(kl);
		assertEquals(Shisanhyo.class.getName(), in.getComponent().getClassName());
		assertEquals("3", in.getStringExtra("MODE"));
		lv.performItemClick(null, row(lv, "501"), 0);
		pick(3);	// 科目一括変更
		// Position 3 starts an activity in mode 3; only that mode is checked.
		assertEquals("3", next(kl).getStringExtra("MODE"));
		lv.performItemClick(null, row(lv, "201"), 0);
		pick(4);	// 残高明細
		assertEquals("5", next(kl).getStringExtra("MODE"));
		lv.performItemClick(null, row(lv, "201"), 0);
		pick(5);	// 日別決済表
		in = next(kl);
		assertEquals("6", in.getStringExtra("MODE"));
		assertEquals("201", in.getStringExtra("kamoku_cd"));
		lv.performItemClick(null, row(lv, "501"), 0);
		pick(0);	// 科目設定
		in = next(kl);
		assertEquals(KamokuToroku.class.getName(), in.getComponent().getClassName());
		assertEquals("501", in.getStringExtra("kamoku_cd"));
	}

	@Test
	public void dragOrderIsStoredOnPause() throws Exception {
		// visible() lays the list out so its rows have positions for the touch events below.
		org.robolectric.android.controller.ActivityController<KamokuList> ac = Robolectric.buildActivity(KamokuList.class).setup().visible();
		KamokuList kl = ac.get();
		idle();
		ListView lv = (ListView) kl.findViewById(R.id.lvKamoku);
		assertEquals(0, row(lv, "101"));
		android.view.View r0 = lv.getChildAt(0), r2 = lv.getChildAt(2);
		// The drag presses 10 px from the list's right edge at row 0's middle, moves to row 2's
		// middle and lifts 300 ms after the press.
		int x = lv.getWidth() - 10;
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, r0.getTop() + r0.getHeight() / 2, 0);
		lv.dispatchTouchEvent(down);
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x, r2.getTop() + r2.getHeight() / 2, 0));
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, r2.getTop() + r2.getHeight() / 2, 0));
		assertEquals(2, row(lv, "101"));
		// The new order reaches the sort column only on pause: 101 moves from first to third.
		ac.pause();
		assertEquals("102,103,101,104", q("SELECT group_concat(kamoku_cd) FROM (SELECT kamoku_cd FROM kamoku ORDER BY sort LIMIT 4)"));
		// After resume the list still shows the stored order.
		ac.resume();
		assertEquals(2, row(lv, "101"));
	}

	private static KamokuToroku toroku(Intent in) {
		KamokuToroku kt = Robolectric.buildActivity(KamokuToroku.class, in).setup().get();
		idle();
		return kt;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	@Test
	public void newTitleAndItsRefusals() {
		KamokuToroku kt = toroku(new Intent().putExtra("MODE", "0"));
		EditText et = (EditText) kt.findViewById(R.id.etKamoku);
		click(kt, R.id.btSave);
		assertEquals("科目名を入力してください。", ShadowToast.getTextOfLatestToast());
		// A name with a single quote is refused before anything is written.
		et.setText("ペット'費");
		click(kt, R.id.btSave);
		assertEquals("科目名に「'」は使用できません。", ShadowToast.getTextOfLatestToast());
		// 現預金 on a 資産 title, then the kind changed to 負債
		et.setText("財布");
		// Position 2 of this list is 現預金; choosing it for an asset title, then turning the kind to
		// 負債 and adding a sub-title, makes save refuse.
		click(kt, R.id.tvHojobo);
		pick(2);
		click(kt, R.id.rbFusai);
		ListView lv = (ListView) kt.findViewById(R.id.lvHojoKamoku);
		lv.performItemClick(null, lv.getCount() - 1, 0);	// …追加する
		idle();
		click(kt, R.id.btSave);
		assertEquals("現預金を設定する場合、種類は資産を選択してください。", ShadowToast.getTextOfLatestToast());
		// Neither refused name left a row.
		assertNull(q("SELECT kamoku_cd FROM kamoku WHERE kamoku_name IN ('財布','ペット''費')"));

		kt = toroku(new Intent().putExtra("MODE", "0"));
		((EditText) kt.findViewById(R.id.etKamoku)).setText("ペット費");
		click(kt, R.id.rbHiyo);
		click(kt, R.id.btSave);
		assertTrue(kt.isFinishing());
		// The new expense title is stored with code 516, hojobo_cd 0 and del_flg 2, the value a
		// restored title also gets, while hiding sets 1.
		assertEquals("516", q("SELECT kamoku_cd FROM kamoku WHERE kamoku_name = 'ペット費' AND hojobo_cd = '0' AND del_flg = '2'"));
	}

	/** Taps the group of `kamokuCd` (hojo -1) or its sub-title `hojo` in the latest KamokuDialog. */
	@SuppressWarnings("unchecked")
	private static void choose(String kamokuCd, int hojo) {
		// Groups are matched by their KEY1 value and expanded first, so their children get flat
		// list positions. For hojo 0 or more, the children are walked from 0 until KEY1 equals the
		// number as text, failing with AssertionError past the last one. With hojo -1 the group
		// row itself is tapped.
		android.widget.ExpandableListView elv = (android.widget.ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.elvList);
		for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) {
			if (kamokuCd.equals(((java.util.Map<String, Object>) elv.getExpandableListAdapter().getGroup(g)).get("KEY1"))) {
				elv.expandGroup(g);
				int child = 0;
				while (hojo >= 0 && !String.valueOf(hojo).equals(((java.util.Map<String, Object>) elv.getExpandableListAdapter().getChild(g, child)).get("KEY1")))
					if (++child == elv.getExpandableListAdapter().getChildrenCount(g)) throw new AssertionError(hojo + " not listed");
				long packed = hojo < 0 ? android.widget.ExpandableListView.getPackedPositionForGroup(g)
						: android.widget.ExpandableListView.getPackedPositionForChild(g, child);
				// The packed group or child position is turned into the flat row position that
				// performItemClick needs.
				elv.performItemClick(null, elv.getFlatListPosition(packed), 0);
				idle();
				return;
			}
		}
		// Also thrown when a code is absent, which the opening-balance test uses to prove a
		// sub-title is no longer offered.
		throw new AssertionError(kamokuCd + " not listed");
	}

	@Test
	public void newTitleWithSubTitle() {
		KamokuToroku kt = toroku(new Intent().putExtra("MODE", "0"));
		((EditText) kt.findViewById(R.id.etKamoku)).setText("財布");
		click(kt, R.id.tvHojobo);
		pick(2);	// 現預金
		ListView lv = (ListView) kt.findViewById(R.id.lvHojoKamoku);
		lv.performItemClick(null, lv.getCount() - 1, 0);	// …追加する
		idle();
		((EditText) kt.findViewById(R.id.etHojoKamokuName)).setText("小銭入れ");
		click(kt, R.id.btSave);
		// A 現預金 title with a sub-title needs an adjusting title before save accepts it.
		assertEquals("調整科目を選択してください。", ShadowToast.getTextOfLatestToast());
		kt.tvKamokuNameKanren.performClick();	// (the list rows hold the same id)
		choose("515", -1);	// 雑費
		assertEquals("雑費", kt.tvKamokuNameKanren.getText().toString());
		// a refused sub-title name keeps the screen and its input
		kt.etHojoKamokuName.setText("小銭'入れ");
		click(kt, R.id.btSave);
		assertEquals("補助科目名に「'」は使用できません。", ShadowToast.getTextOfLatestToast());
		// The refusal keeps the screen open and writes neither the title nor its sub-title.
		assertTrue(!kt.isFinishing());
		assertNull(q("SELECT kamoku_cd FROM kamoku WHERE kamoku_name = '財布'"));
		kt.etHojoKamokuName.setText("小銭入れ");
		click(kt, R.id.btSave);
		assertTrue(kt.isFinishing());
		String cd = q("SELECT kamoku_cd FROM kamoku WHERE kamoku_name = '財布' AND hojobo_cd = '2'");
		// The new title with sub-ledger 2 gets code 109, and its sub-title row keeps the adjusting
		// title 515.
		assertEquals("109", cd);
		assertEquals("小銭入れ,515", q("SELECT hojo_kamoku_name || ',' || kamoku_cd_kanren FROM hojo_kamoku_header WHERE kamoku_cd = '109' AND del_flg = '2'"));
	}

	/** KamokuToroku as KamokuList's long press opens it. */
	private static KamokuToroku fromList(String kamokuCd) throws Exception {
		// Builds KamokuList and replays the long press, so KamokuToroku gets the same intent the
		// list gives, with mode 1 and the balance.
		KamokuList kl = Robolectric.buildActivity(KamokuList.class).setup().get();
		ListView lv = (ListView) kl.findViewById(R.id.lvKamoku);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, row(lv, kamokuCd), 0);
		return toroku(next(kl));
	}

	private static void ok() {
		// Confirms the latest dialog, which the delete, hide and restore steps open.
		ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
		idle();
	}

	@Test
	public void changeAndDeleteTitles() throws Exception {
		entry("2026/12/10", "501", 0, "101", 1, 300);
		// 511 gets only a budget row and no entry, so it can be deleted; the delete removes the
		// budget row too.
		DBKakeibo.insertYosan(0, "202612", "511", 0, 2000);
		KamokuToroku kt = fromList("501");
		kt.etKamoku.setText("食料費");
		click(kt, R.id.btSave);
		assertEquals("食料費", q("SELECT kamoku_name FROM kamoku WHERE kamoku_cd = '501'"));
		kt = fromList("501");
		click(kt, R.id.btDelete);
		// 501 has an entry, so delete is refused with a message that begins with this sentence.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("仕訳登録済の科目は削除できません。"));
		kt = fromList("901");
		click(kt, R.id.btDelete);
		// 901 is refused with a different message, though no entry uses it here.
		assertEquals("この科目は削除できません。", ShadowToast.getTextOfLatestToast());
		kt = fromList("511");
		click(kt, R.id.btDelete);
		ok();
		assertTrue(kt.isFinishing());
		assertNull(q("SELECT kamoku_cd FROM kamoku WHERE kamoku_cd = '511'"));
		assertNull(q("SELECT kamoku_cd FROM yosan WHERE kamoku_cd = '511'"));
		assertEquals("501", q("SELECT kamoku_cd FROM kamoku WHERE kamoku_cd = '501'"));
		// hide: off the list, and sorted last
		kt = fromList("510");
		click(kt, R.id.btInVisible);
		ok();
		// Hiding sets del_flg to 1; the row stays in the table but leaves the list.
		assertEquals("1", q("SELECT del_flg FROM kamoku WHERE kamoku_cd = '510'"));
		org.robolectric.android.controller.ActivityController<KamokuList> ac = Robolectric.buildActivity(KamokuList.class).setup();
		assertEquals(-1, row((ListView) ac.get().findViewById(R.id.lvKamoku), "510"));
		ac.pause();
		// Codes below '6' compare as text, so this covers the 1xx to 5xx titles; once KamokuList's
		// pause has stored the order, 510 has the highest sort.
		assertEquals("510", q("SELECT kamoku_cd FROM kamoku WHERE kamoku_cd < '6' ORDER BY sort DESC"));
	}

	/** The 10th of the month `add` months from now, yyyy/MM/dd. */
	private static String day(int add) {
		// Built from the current date, so the entries fall before, in and after the current month;
		// on any day in March of a year Y, day(-1) gives Y/02/10.
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.MONTH, add);
		return new java.text.SimpleDateFormat("yyyy/MM").format(c.getTime()) + "/10";
	}

	@Test
	public void subTitlesOfATitle() throws Exception {
		// Sub-title 1 of 101 loses 300 last month, gains 5,000 this month and loses 700 next
		// month.
		entry(day(-1), "501", 0, "101", 1, 300);
		entry(day(0), "101", 1, "401", 0, 5000);
		entry(day(1), "501", 0, "101", 1, 700);
		KamokuToroku kt = fromList("102");
		// a second screen (新規) opened and closed meanwhile leaves this one its own dialogs
		Robolectric.buildActivity(KamokuToroku.class, new Intent().putExtra("MODE", "0")).setup().pause().stop().destroy();
		ListView lv = kt.lvHojoKamoku;
		assertEquals(4, lv.getCount());	// three banks and …追加する
		// The last row adds a sub-title; after save the new one is number 4 and the list grows by
		// one row.
		lv.performItemClick(null, lv.getCount() - 1, 0);
		idle();
		kt.etHojoKamokuName.setText("ゆうちょ銀行");
		kt.tvKamokuNameKanren.performClick();
		choose("515", -1);
		click(kt, R.id.btSaveHojoKamoku);
		assertEquals("ゆうちょ銀行", q("SELECT hojo_kamoku_name FROM hojo_kamoku_header WHERE kamoku_cd = '102' AND hojo_kamoku_cd = 4"));
		assertEquals(5, lv.getCount());
		// a used sub-title is not deleted
		kt = fromList("101");
		// the balance of a sub-title to this month
		android.view.View v = kt.lvHojoKamoku.getAdapter().getView(0, null, kt.lvHojoKamoku);
		// 4,700 = 5,000 - 300; next month's 700 is left out of the balance up to this month.
		assertEquals("4,700", ((android.widget.TextView) v.findViewById(R.id.tvAmt)).getText().toString());
		// A long press loads the row's sub-title into the edit fields, as the name check below
		// shows.
		kt.lvHojoKamoku.getOnItemLongClickListener().onItemLongClick(kt.lvHojoKamoku, null, 0, 0);
		assertEquals("現金", kt.etHojoKamokuName.getText().toString());
		click(kt, R.id.btDeleteHojoKamoku);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("仕訳登録済の補助科目は削除できません。"));
		assertEquals("現金", q("SELECT hojo_kamoku_name FROM hojo_kamoku_header WHERE kamoku_cd = '101' AND hojo_kamoku_cd = 1"));
		// an unused one is
		kt.lvHojoKamoku.getOnItemLongClickListener().onItemLongClick(kt.lvHojoKamoku, null, 1, 0);
		click(kt, R.id.btDeleteHojoKamoku);
		ok();
		assertNull(q("SELECT hojo_kamoku_name FROM hojo_kamoku_header WHERE kamoku_cd = '101' AND hojo_kamoku_cd = 2"));
	}

	@Test
	public void kamokuDialogChoosesTitlesForEntries() {
		// opening balance: only 現預金 sub-titles not yet given one
		InitialInput ii = Robolectric.buildActivity(InitialInput.class).setup().get();
		idle();
		click(ii, R.id.tvKamokuName);
		// Sub-title 2 of 102 is chosen and shown as title(sub-title).
		choose("102", 2);
		assertEquals("預金(みずほ銀行)", ((android.widget.TextView) ii.findViewById(R.id.tvKamokuName)).getText().toString());
		// Keys 5, 0, 0 enter 500, saved as the debit row (taishaku 0) of the opening balance.
		for (int id : new int[] { R.id.bt5, R.id.bt0, R.id.bt0, R.id.btSave }) click(ii, id);
		assertEquals("500", q("SELECT amt FROM shiwake WHERE kamoku_cd = '102' AND hojo_kamoku_cd = 2 AND taishaku = '0'"));
		click(ii, R.id.tvKamokuName);
		choose("102", 1);
		// Sub-title 1 is still offered but 2 is not, so choose throws an AssertionError that is
		// caught here; the failure path throws IllegalStateException so that the catch does not
		// swallow it.
		try {
			choose("102", 2);
			throw new IllegalStateException("listed twice");
		} catch (AssertionError e) {
			// 102/2 has its opening balance
		}

		// journal entry: debit and credit titles
		ShiwakeToroku st = Robolectric.buildActivity(ShiwakeToroku.class,
				new Intent().putExtra("MODE", "g").putExtra("shiwake_date", "2026/12/10")).setup().get();
		idle();
		click(st, R.id.tvKamokuNameKari);
		choose("502", -1);
		click(st, R.id.tvKamokuNameKashi);
		choose("101", 3);
		assertEquals("趣味・娯楽費", ((android.widget.TextView) st.findViewById(R.id.tvKamokuNameKari)).getText().toString());
		assertEquals("現金(suica)", ((android.widget.TextView) st.findViewById(R.id.tvKamokuNameKashi)).getText().toString());
		for (int id : new int[] { R.id.bt8, R.id.bt0, R.id.bt0, R.id.btSave }) click(st, id);
		// The one entry becomes two rows, debit at taishaku 0 and credit at taishaku 1, both for
		// 800.
		assertEquals("502,0,800", q("SELECT kamoku_cd || ',' || hojo_kamoku_cd || ',' || amt FROM shiwake WHERE shiwake_date = '2026/12/10' AND taishaku = '0'"));
		assertEquals("101,3,800", q("SELECT kamoku_cd || ',' || hojo_kamoku_cd || ',' || amt FROM shiwake WHERE shiwake_date = '2026/12/10' AND taishaku = '1'"));

		// income and expense entry: ＜全科目を表示＞ opens every title
		st = Robolectric.buildActivity(ShiwakeToroku.class,
				new Intent().putExtra("MODE", "b").putExtra("shiwake_date", "2026/12/10")).setup().get();
		idle();
		click(st, R.id.tvKamokuNameSingle);
		// The group with an empty KEY1 opens a second dialog holding every title, from which 402
		// is then chosen.
		choose("", -1);	// ＜全科目を表示＞
		choose("402", -1);
		assertEquals("お小遣い", ((android.widget.TextView) st.findViewById(R.id.tvKamokuNameSingle)).getText().toString());
		// The chosen code lands in mstrKamokuCdSingle[0].
		assertEquals("402", st.mstrKamokuCdSingle[0]);
	}

	@SuppressWarnings("unchecked")
	private static String groups(KamokuDialog kd) {
		StringBuilder s = new StringBuilder();
		for (int g = 0; g < kd.elvKamoku.getExpandableListAdapter().getGroupCount(); g++)
			s.append(((java.util.Map<String, Object>) kd.elvKamoku.getExpandableListAdapter().getGroup(g)).get("KEY1")).append(' ');
		return s.toString().trim();
	}

	@Test
	public void kamokuDialogForImportAndRestore() {
		// 201 is hidden first, so the import list leaves it out.
		DBKakeibo.setInVisibleKamoku("201");
		Preference pref = Robolectric.buildActivity(Preference.class, new Intent().putExtra("intent_flg", 1)).setup().get();
		// the import's other side: 現預金, cards and 剰余金 that are shown
		assertEquals("101 102 103 104 302", groups(new KamokuDialog(pref, KamokuDialog.MODE_IMPORT, Global.getAccount(), null, 0, 0L, false, false, 0L)));
		// 再表示: the restored title leaves the list, the last one too
		pref.findViewById(R.id.llSetVisible).performClick();
		idle();
		KamokuDialog kd = (KamokuDialog) ShadowDialog.getLatestDialog();
		// The 再表示 dialog lists only hidden titles, here just 201.
		assertEquals("201", groups(kd));
		choose("201", -1);
		ok();
		assertEquals("2", q("SELECT del_flg FROM kamoku WHERE kamoku_cd = '201'"));
		assertEquals("", groups(kd));
	}

	@Test
	public void cardSubTitleWithItsDays() throws Exception {
		// Title 201 gets a new sub-title with a payment title, closing day 25, payment day 10 and
		// a holiday rule.
		KamokuToroku kt = fromList("201");
		kt.lvHojoKamoku.performItemClick(null, kt.lvHojoKamoku.getCount() - 1, 0);
		idle();
		kt.etHojoKamokuName.setText("楽天カード");
		kt.tvKamokuNameKanren.performClick();
		choose("102", 1);	// 支払口座
		kt.etShimeDay.setText("25");
		kt.tvShiharaiSite.performClick();
		pick(0);	// 当月
		kt.etShiharaiDay.setText("10");
		kt.tvAdjustHoliday.performClick();
		pick(1);	// 前営業日
		click(kt, R.id.btSaveHojoKamoku);
		// With payment in the same month, day 10 falls before closing day 25, so save is refused.
		assertEquals("支払日は締日以降を入力してください。", ShadowToast.getTextOfLatestToast());
		kt.tvShiharaiSite.performClick();
		pick(1);	// 翌月
		click(kt, R.id.btSaveHojoKamoku);
		// The stored fields in order are name, payment title and sub-title 102/1, closing day 25,
		// site 1, payment day 10 and holiday rule 1.
		assertEquals("楽天カード,102,1,25,1,10,1", q("SELECT hojo_kamoku_name || ',' || kamoku_cd_kanren || ',' || hojo_kamoku_cd_kanren || ',' || shime_day"
				+ " || ',' || shiharai_site || ',' || shiharai_day || ',' || adjust_holiday FROM hojo_kamoku_header WHERE kamoku_cd = '201' AND hojo_kamoku_name = '楽天カード'"));
	}

	@Test
	public void titlesOfTheInitialSetup() throws Exception {
		// INITIAL 1 limits the list to the 現預金 titles and hides the calendar button.
		KamokuList kl = Robolectric.buildActivity(KamokuList.class, new Intent().putExtra("INITIAL", 1)).setup().get();
		ListView lv = (ListView) kl.findViewById(R.id.lvKamoku);
		assertEquals(4, lv.getCount());	// the 現預金 titles 101 … 104
		assertEquals(android.view.View.GONE, kl.findViewById(R.id.btCalendar).getVisibility());
		click(kl, R.id.btNew);
		// A new title opened from this screen is fixed to 現預金 on the asset side, with 負債 and the
		// sub-ledger field disabled.
		KamokuToroku kt = toroku(next(kl));
		assertEquals("現預金", kt.tvHojobo.getText().toString());
		assertTrue(kt.rbShisan.isChecked());
		assertTrue(!kt.rbFusai.isEnabled() && !kt.tvHojobo.isEnabled());
	}
}
