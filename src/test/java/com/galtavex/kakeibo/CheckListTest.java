/*
 * Drives the CheckList activity through Robolectric for one fixed month, and after each tap checks
 * the month's checklistyearmonth rows through SQL. open starts the activity with the month as an
 * extra. page then polls until the current pager page's list has an adapter, because that list is
 * built in the background. row and text read rows through the adapter. tapItem finds a child of
 * the choice dialog's expandable list by the name in its KEY2 map entry. The assertions depend on
 * the checklist items that the database starts with.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

/** The check list: the month's items, ticks, memos and items added in the choice dialog. */
public class CheckListTest extends KakeiboTestBase {


	/**
	 * The month that every test opens and queries: open passes it as the year_month extra, and
	 * month() filters on it.
	 */
	private static final String YM = "202612";

	/** checklist_no:check_flg:memo of the month, in number order. */
	private static String month() {
		// Each row becomes "no:flag:memo", and IFNULL turns a null memo into an empty tail, so
		// item 0 with flag 2 and no memo reads "0:2:".
		Cursor c = DBKakeibo.getCursorSQL("SELECT checklist_no || ':' || check_flg || ':' || IFNULL(memo, '') FROM checklistyearmonth"
				+ " WHERE year_month = ? ORDER BY checklist_no", new String[] { YM });
		StringBuilder sb = new StringBuilder();
		// A comma goes only before the second and later entries, so a month with no rows gives ""
		// and two rows give, for example, "0:2:,2:2:".
		for (boolean b = c.moveToFirst(); b; b = c.moveToNext()) sb.append(sb.length() > 0 ? "," : "").append(c.getString(0));
		c.close();
		return sb.toString();
	}

	private static CheckList open() {
		// setup() takes the activity through create, start and resume, and page(cl) makes callers
		// wait for the first list.
		CheckList cl = Robolectric.buildActivity(CheckList.class, new Intent().putExtra("year_month", YM)).setup().get();
		page(cl);
		return cl;
	}

	/** The list of the page shown, once its background build has posted it. */
	private static ListView page(CheckList cl) {
		// Polls up to 200 times with 20 ms sleeps, about four seconds in all. Each pass runs the
		// main looper so that the result posted by the background build reaches the pager's
		// current page.
		for (int i = 0; i < 200; i++) {
			idle();
			ListView lv = cl.lvCheck[cl.mViewPager.getCurrentItem()];
			if (lv != null && lv.getAdapter() != null) return lv;
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		}
		// Reached only when no list with an adapter appeared within the polling window.
		throw new AssertionError("list not built");
	}

	/** Row `i` of the page as the list draws it. */
	private static View row(CheckList cl, int i) {
		ListView lv = page(cl);
		// A null convertView makes the adapter inflate a fresh row, so the view reflects the
		// adapter's data rather than a recycled view on screen.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static String text(View v, int id) {
		TextView tv = (TextView) v.findViewById(id);
		// A hidden TextView counts as "", which lets tests assert that a memo is gone whether it
		// is hidden or just emptied.
		return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
	}

	/** Taps the child `name` in the open choice dialog, or its edit icon. */
	private static void tapItem(Dialog sec, String name) {
		tapItem(sec, name, false);
	}

	@SuppressWarnings("unchecked")
	private static void tapItem(Dialog sec, String name, boolean edit) {
		// Every group is expanded before its children are read, because getFlatListPosition only
		// maps a child of an expanded group.
		ExpandableListView elv = (ExpandableListView) sec.findViewById(R.id.elvList);
		for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) {
			elv.expandGroup(g);
			for (int c = 0; c < elv.getExpandableListAdapter().getChildrenCount(g); c++) {
				// Children are maps, and the displayed name is the value under KEY2.
				if (name.equals(((java.util.Map<String, Object>) elv.getExpandableListAdapter().getChild(g, c)).get("KEY2"))) {
					View v = elv.getExpandableListAdapter().getChildView(g, c, false, null, elv);
					if (edit) {
						v.findViewById(R.id.ivImage).performClick();
						idle();
						return;
					}
					// performItemClick takes the flat position in the expanded list, so the packed
					// group/child position is converted first.
					int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					elv.performItemClick(v, flat, 0);
					idle();
					return;
				}
			}
		}
		// Fails when no child in any group has that name.
		throw new AssertionError(name + " not listed");
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	@Test
	public void chooseItemsAndTickThem() {
		CheckList cl = open();
		// A month with no stored rows shows an empty page.
		assertEquals(0, page(cl).getCount());
		cl.btList.performClick();
		idle();
		Dialog sec = ShadowDialog.getLatestDialog();
		tapItem(sec, "預金残高を照合する。");	// every item comes ticked: untick one
		click(sec, R.id.btOk);
		// After OK, the three chosen items are stored with flag 2, and item 1 is absent because it
		// was unticked in the dialog.
		assertEquals("0:2:,2:2:,3:2:", month());
		// three groups, each with its item
		assertEquals(6, page(cl).getCount());
		assertEquals("残高照合", text(row(cl, 0), R.id.tvCheckKbn));
		assertEquals("現金残高を照合する。", text(row(cl, 1), R.id.tvChecklistName));
		// The header is unticked because no item in the list is ticked yet.
		assertFalse(cl.cbCheckHeader[cl.mViewPager.getCurrentItem()].isChecked());

		// tick the box of one row, tap another row
		row(cl, 1).findViewById(R.id.cbCheck).performClick();
		// Ticking row 1's box and tapping row 3 both move an item's flag from 2 to 1, while item 3
		// keeps 2.
		View r = row(cl, 3);
		page(cl).performItemClick(r, 3, 0);
		assertEquals("0:1:,2:1:,3:2:", month());
		// the header ticks and unticks all
		CheckBox header = cl.cbCheckHeader[cl.mViewPager.getCurrentItem()];
		// Three clicks on the header: the first sets every flag to 1, the second sets every flag
		// back to 2, and the third ticks all again so the next part starts fully ticked.
		header.performClick();
		assertEquals("0:1:,2:1:,3:1:", month());
		header.performClick();
		assertEquals("0:2:,2:2:,3:2:", month());
		header.performClick();

		// choosing again keeps the ticks and adds the new item unticked
		cl.btList.performClick();
		idle();
		sec = ShadowDialog.getLatestDialog();
		tapItem(sec, "預金残高を照合する。");
		click(sec, R.id.btOk);
		// Tapping item 1 again ticks it in the dialog. It is added with flag 2, while items 0, 2
		// and 3 keep their flag of 1.
		assertEquals("0:1:,1:2:,2:1:,3:1:", month());
		// Seven rows: four items under three group labels, so item 1 shares a group.
		assertEquals(7, page(cl).getCount());
		// One unticked item is enough to leave the header unticked.
		assertFalse(cl.cbCheckHeader[cl.mViewPager.getCurrentItem()].isChecked());
	}

	@Test
	public void memoOfAnItem() {
		// Seeds item 0 with flag "2" and a null memo, so the page has one label row and one item
		// row.
		DBKakeibo.insertChecklistYearMonth(YM, 0, "2", null);
		CheckList cl = open();
		// The item row's image opens the memo dialog for that item.
		row(cl, 1).findViewById(R.id.ivImage).performClick();
		idle();
		Dialog memo = ShadowDialog.getLatestDialog();
		((EditText) memo.findViewById(R.id.etInputText)).setText("財布 3,200円");
		click(memo, R.id.btOk);
		assertEquals("0:2:財布 3,200円", month());
		assertEquals("財布 3,200円", text(row(cl, 1), R.id.tvMemo));
		// delete, after the confirmation
		row(cl, 1).findViewById(R.id.ivImage).performClick();
		idle();
		memo = ShadowDialog.getLatestDialog();
		// Delete asks for confirmation first, and the second click presses OK in that confirmation
		// dialog.
		click(memo, R.id.btDelete);
		click(ShadowDialog.getLatestDialog(), R.id.btOk);
		assertEquals("メモを削除しました。", ShadowToast.getTextOfLatestToast());
		assertEquals("0:2:", month());
		// With the memo column empty again, the row's memo view is hidden or blank.
		assertEquals("", text(row(cl, 1), R.id.tvMemo));
	}

	@Test
	public void itemAddedInTheChoiceDialog() {
		CheckList cl = open();
		cl.btList.performClick();
		idle();
		Dialog sec = ShadowDialog.getLatestDialog();
		tapItem(sec, "預金残高を照合する。");	// unticked before the add: stays so
		// The add dialog opens over the choice dialog, which stays open so that later taps still
		// work on sec.
		click(sec, R.id.btAdd);
		Dialog add = ShadowDialog.getLatestDialog();
		// OK with an empty name is refused with a toast, and the same add dialog is reused for the
		// next try.
		click(add, R.id.btOk);
		assertEquals("チェック項目を入力してください。", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.etName)).setText("カードの明細を確認する。");
		click(add, R.id.btOk);
		assertEquals("チェック項目をを登録しました。", ShadowToast.getTextOfLatestToast());
		// The new item gets checklist_no 4 in group 0, and its invisible_flg is read back as "2".
		Cursor c = DBKakeibo.getCursorSQL("SELECT checklist_no, checklist_kbn_no, invisible_flg FROM checklist WHERE checklist_name = 'カードの明細を確認する。'", null);
		assertTrue(c.moveToFirst());
		assertEquals("4,0,2", c.getInt(0) + "," + c.getInt(1) + "," + c.getString(2));
		c.close();
		// an item renamed: the ticks stay as they are
		tapItem(sec, "未払金を計上する。", true);
		add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.etName)).setText("未払金を計上した。");
		click(add, R.id.btOk);
		tapItem(sec, "現金残高を照合する。");	// untick
		// The renamed item is found under its new name, and its edit dialog is closed with OK
		// unchanged.
		tapItem(sec, "未払金を計上した。", true);
		click(ShadowDialog.getLatestDialog(), R.id.btOk);
		click(sec, R.id.btOk);
		// Items 0 and 1 are left out because they were unticked, while items 2, 3 and the new item
		// 4 are stored with flag 2.
		assertEquals("2:2:,3:2:,4:2:", month());
		// Three groups with three items give six rows, and row 3 shows the new name.
		assertEquals(6, page(cl).getCount());
		assertEquals("未払金を計上した。", text(row(cl, 3), R.id.tvChecklistName));
	}

	@Test
	public void refreshedWhileTheListIsBuilt() throws Exception {
		DBKakeibo.insertChecklistYearMonth(YM, 0, "2", null);
		CheckList cl = open();
		// the second refresh re-creates the pages before the rows of the first one are shown
		cl.mPagerAdapter.notifyDataSetChanged();
		cl.mPagerAdapter.notifyDataSetChanged();
		// Every thread at MIN_PRIORITY is joined, for up to ten seconds each, so the count below
		// is read only after the background builds have ended.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getPriority() == Thread.MIN_PRIORITY) t.join(10000);	// the list builds
		}
		idle();
		// Only the one label row and the seeded item are shown, with nothing doubled by the
		// overlapping builds.
		assertEquals(2, page(cl).getCount());
	}

	@Test
	public void itemDraggedIntoAnotherGroup() {
		CheckList cl = open();
		cl.btList.performClick();
		idle();
		Dialog sec = ShadowDialog.getLatestDialog();
		ExpandableListView elv = (ExpandableListView) sec.findViewById(R.id.elvList);
		// Child 3 is taken to be the second group's label, with the first group open and showing
		// two items above it.
		elv.performItemClick(elv.getChildAt(3), 3, 0);	// open the second group
		idle();
		// drag 現金残高を照合する。 by the right strip onto 未払金を計上する。 in the second group
		View from = elv.getChildAt(1), to = elv.getChildAt(4);
		// The drag starts 70 px in from the list's right edge, in the strip that the drag listens
		// to.
		int x = elv.getWidth() - 70;
		long t = android.os.SystemClock.uptimeMillis();
		// Down, move and up are sent at 0, 100 and 300 ms, each at the vertical middle of the
		// source or target row.
		elv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from.getTop() + from.getHeight() / 2, 0));
		elv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x, to.getTop() + to.getHeight() / 2, 0));
		elv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, to.getTop() + to.getHeight() / 2, 0));
		click(sec, R.id.btOk);
		// checklist_no:checklist_kbn_no by group and sort
		Cursor c = DBKakeibo.getCursorSQL("SELECT group_concat(checklist_no || ':' || checklist_kbn_no) FROM (SELECT * FROM checklist ORDER BY checklist_kbn_no, sort)", null);
		assertTrue(c.moveToFirst());
		// Item 0 now sits in group 1, ahead of item 2, and item 1 is alone in group 0.
		assertEquals("1:0,0:1,2:1,3:2", c.getString(0));
		c.close();
	}

	@Test
	public void redrawnOnReturnFromSettings() {
		// The controller is kept so that the activity can be paused and resumed around the
		// settings screen.
		org.robolectric.android.controller.ActivityController<CheckList> ac = Robolectric.buildActivity(CheckList.class, new Intent().putExtra("year_month", YM)).setup();
		CheckList cl = ac.get();
		page(cl);
		// menu その他の設定/各種操作 → background colour
		org.robolectric.Shadows.shadowOf(cl).clickMenuItem(3);
		Intent in = org.robolectric.Shadows.shadowOf(cl).getNextStartedActivity();
		// The list activity is paused before Preference starts, as it would be when another screen
		// comes to the front.
		ac.pause();
		Preference pr = Robolectric.buildActivity(Preference.class, in).setup().get();
		pr.findViewById(R.id.llBackColor).performClick();
		idle();
		Dialog cs = ShadowDialog.getLatestDialog();
		((android.widget.SeekBar) cs.findViewById(R.id.sbBlue)).setProgress(0x80);
		click(cs, R.id.btOk);
		// Resuming is what redraws the screen, and page waits for the rebuilt list.
		ac.resume();
		page(cl);
		// The blue channel set to 0x80 shows up in the background colour, with the other channels
		// at 0xff.
		assertEquals(0xffffff80, ((android.graphics.drawable.ColorDrawable) cl.rlRoot.getBackground()).getColor());
		// menu この画面の説明
		org.robolectric.Shadows.shadowOf(cl).clickMenuItem(5);
		android.app.AlertDialog help = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// The help dialog opened from the menu carries the screen's title.
		assertEquals("チェックリスト", org.robolectric.Shadows.shadowOf(help).getTitle().toString());
	}
}
