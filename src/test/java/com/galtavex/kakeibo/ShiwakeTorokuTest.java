/*
 * Exercises the ShiwakeToroku entry screen in its modes by driving its views and the dialogs they
 * open, then reading tables with raw SQL to see what was stored. start builds the activity with a
 * MODE, a fixed date and name/value extra pairs. pickKamoku and pickHojo find a title or sub-title
 * by code in the latest KamokuDialog and click its flat position, and keys presses the screen's
 * digit buttons. rows and col reduce query results to compact strings for one assertEquals. The
 * dialog helpers all read ShadowDialog.getLatestDialog(), so each one must come right after the
 * click that opens its dialog.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

public class ShiwakeTorokuTest extends KakeiboTestBase {

	/**
	 * Every entry started through start() gets this date unless an extras pair overrides
	 * shiwake_date.
	 */
	private static final String DATE = "2024/01/15";

	private ShiwakeToroku start(String mode, String... extras) {
		Intent intent = new Intent().putExtra("MODE", mode).putExtra("shiwake_date", DATE);
		// Extras are read as name/value pairs, so an odd count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		ShiwakeToroku act = Robolectric.buildActivity(ShiwakeToroku.class, intent).setup().get();
		idle();
		return act;
	}

	/** Clicks the kamoku of that code in the KamokuDialog shown last. */
	private static void pickKamoku(String kamokuCd) {
		// Groups carry their code under KEY1. The match is clicked at the flat position of its
		// group index, which takes any expanded groups above it into account. fail() ends the test
		// when the code is absent.
		KamokuDialog dlg = (KamokuDialog) ShadowDialog.getLatestDialog();
		ExpandableListAdapter ad = dlg.elvKamoku.getExpandableListAdapter();
		for (int i = 0; i < ad.getGroupCount(); i++) {
			if (kamokuCd.equals(((HashMap<?, ?>) ad.getGroup(i)).get("KEY1"))) {
				dlg.elvKamoku.performItemClick(null,
						dlg.elvKamoku.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), 0);
				idle();
				return;
			}
		}
		fail("no kamoku " + kamokuCd);
	}

	/** Clicks the sub-title of that kamoku in the KamokuDialog shown last. */
	private static void pickHojo(String kamokuCd, String hojoCd) {
		KamokuDialog dlg = (KamokuDialog) ShadowDialog.getLatestDialog();
		ExpandableListAdapter ad = dlg.elvKamoku.getExpandableListAdapter();
		for (int i = 0; i < ad.getGroupCount(); i++) {
			if (kamokuCd.equals(((HashMap<?, ?>) ad.getGroup(i)).get("KEY1"))) {
				// The group is expanded first so that its children have a flat position to click.
				dlg.elvKamoku.expandGroup(i);
				for (int j = 0; j < ad.getChildrenCount(i); j++) {
					if (hojoCd.equals(((HashMap<?, ?>) ad.getChild(i, j)).get("KEY1"))) {
						dlg.elvKamoku.performItemClick(null,
								dlg.elvKamoku.getFlatListPosition(ExpandableListView.getPackedPositionForChild(i, j)), 0);
						idle();
						return;
					}
				}
			}
		}
		fail("no hojo " + kamokuCd + "-" + hojoCd);
	}

	private static void keys(ShiwakeToroku act, String digits) {
		for (char c : digits.toCharArray()) {
			// Each character selects its keypad button, and the last branch covers '9'.
			Button b = c == '0' ? act.bt0 : c == '1' ? act.bt1 : c == '2' ? act.bt2 : c == '3' ? act.bt3
					: c == '4' ? act.bt4 : c == '5' ? act.bt5 : c == '6' ? act.bt6 : c == '7' ? act.bt7
					: c == '8' ? act.bt8 : act.bt9;
			b.performClick();
		}
	}

	private static String rows(String where) {
		// Rows are ordered by number, then side (0 debit, 1 credit), then code, so one entry reads
		// like "0:501:1000 1:101:1000". An empty where covers the whole table.
		Cursor c = DBKakeibo.getCursorSQL("SELECT taishaku, kamoku_cd, amt FROM shiwake " + where
				+ " ORDER BY shiwake_no, taishaku, kamoku_cd", null);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			sb.append(c.getString(0)).append(':').append(c.getString(1)).append(':').append(c.getLong(2)).append(' ');
		}
		c.close();
		// trim drops the trailing space, and no rows at all gives "".
		return sb.toString().trim();
	}

	private static Button button(ShiwakeToroku act, int id) {
		return (Button) act.findViewById(id);
	}

	@Test
	public void generalEntrySaved() {
		ShiwakeToroku act = start("0");
		// mstrMode holds the MODE extra exactly as given.
		assertEquals("0", act.mstrMode);
		act.tvKamokuNameKari.performClick();
		pickKamoku("501");
		act.tvKamokuNameKashi.performClick();
		pickKamoku("101");
		keys(act, "1000");
		button(act, R.id.btSave).performClick();
		idle();
		assertEquals("仕訳を登録しました。", ShadowToast.getTextOfLatestToast());
		// Saving 食費 against 現金 at 1000 writes two rows under one number, one for each side.
		assertEquals("0:501:1000 1:101:1000", rows("WHERE shiwake_date = '2024/01/15'"));
		// the day's list shows it
		Intent next = shadowOf(act).getNextStartedActivity();
		ShiwakeList list = Robolectric.buildActivity(ShiwakeList.class, next).setup().get();
		idle();
		android.view.View row = list.lvShiwake.getAdapter().getView(0, null, list.lvShiwake);
		assertEquals("食費 現金(現金) 1,000", ((TextView) row.findViewById(R.id.tvKamokuNameKari)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tvKamokuNameKashi)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tvAmt)).getText());
	}

	/** Fills the ShiwakeDialog shown last with (kamoku, amount) lines and closes it. */
	private static void lines(String... kamokuAmt) {
		ShiwakeDialog dlg = (ShiwakeDialog) ShadowDialog.getLatestDialog();
		// the first line holds the title chosen before: it is overwritten
		dlg.lvList.setItemChecked(0, true);
		dlg.lvList.performItemClick(null, 0, 0);
		// Each pair picks a title, types the amount on the dialog's own bt keys, and adds the line
		// with btSave. btEnd closes the dialog afterwards.
		for (int i = 0; i < kamokuAmt.length; i += 2) {
			dlg.tvKamokuName.performClick();
			pickKamoku(kamokuAmt[i]);
			for (char c : kamokuAmt[i + 1].toCharArray()) {
				// The keypad buttons are found through getIdentifier using names such as "bt3".
				dlg.findViewById(dlg.getContext().getResources().getIdentifier("bt" + c, "id",
						dlg.getContext().getPackageName())).performClick();
			}
			dlg.btSave.performClick();
		}
		dlg.btEnd.performClick();
		idle();
	}

	@Test
	public void severalLinesAndRefusals() {
		ShiwakeToroku act = start("g");
		Button save = button(act, R.id.btSave);
		// debit in two lines through 諸口, credit one title: the credit takes the total
		act.tvKamokuNameKari.performClick();
		pickKamoku("901");
		// the lines dialog does not close empty
		ShiwakeDialog dlg = (ShiwakeDialog) ShadowDialog.getLatestDialog();
		dlg.lvList.setItemChecked(0, true);
		dlg.btDelete.performClick();
		dlg.btEnd.performClick();
		assertEquals("科目・金額を登録してください。", ShadowToast.getTextOfLatestToast());
		// Debit lines of 300 and 700 total 1,000, which the single credit title receives.
		lines("501", "300", "502", "700");
		act.tvKamokuNameKashi.performClick();
		pickKamoku("101");
		save.performClick();
		idle();
		assertEquals("仕訳を登録しました。", ShadowToast.getTextOfLatestToast());
		assertEquals("0:501:300 0:502:700 1:101:1000", rows(""));
		// both sides in lines with other totals: the dialog asks, and the entry is refused
		act = start("g");
		save = button(act, R.id.btSave);
		act.tvKamokuNameKari.performClick();
		pickKamoku("901");
		lines("501", "300", "502", "700");
		act.tvKamokuNameKashi.performClick();
		pickKamoku("901");
		// Credit lines of 500 + 400 = 900 differ from the debit 1,000. The SimpleDialog raised
		// about this is confirmed, yet saving is still refused.
		lines("101", "500", "102", "400");
		((SimpleDialog) ShadowDialog.getLatestDialog()).btOk.performClick();
		idle();
		save.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("貸借の合計金額が相違するため登録できません。"));
		// title 901 alone is refused
		act = start("g");
		button(act, R.id.btSave).performClick();
		assertEquals("科目「諸口」で仕訳を登録できません。科目を選択し直してください。", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt added rows, so the table still holds only the first entry.
		assertEquals("0:501:300 0:502:700 1:101:1000", rows(""));
	}

	@Test
	public void linesDialogWithFiftyLines() {
		ShiwakeToroku act = start("g");
		// Every slot up to ShiwakeDialog.MAX_DATA_COUNT is filled directly through the screen's
		// arrays, at 100 each.
		for (int i = 0; i < ShiwakeDialog.MAX_DATA_COUNT; i++) {
			act.mstrKamokuCdKari[i] = "501";
			act.mlngAmtKari[i] = 100;
		}
		act.tvKamokuNameKari.performClick();
		ShiwakeDialog dlg = (ShiwakeDialog) ShadowDialog.getLatestDialog();
		// no row is left for adding: the last one is updated
		dlg.findViewById(R.id.bt5).performClick();
		dlg.btSave.performClick();
		// The total 4,905 is 100 for each of the other lines plus 5 in place of the last line's
		// 100.
		assertEquals("4,905", dlg.tvTotal.getText().toString());
	}

	private static String col(String sql) {
		Cursor c = DBKakeibo.getCursorSQL(sql, null);
		// Returns the first column of the first row, or null when the query returns no row.
		String ret = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return ret;
	}

	@Test
	public void cardEntryChangedAndDeletedWithItsSettlement() {
		// VISA: closes on the 31st, paid on the 27th of the next month, moved to the next business day
		DBKakeibo.db.execSQL("UPDATE hojo_kamoku_header SET adjust_holiday = 2 WHERE kamoku_cd = '201' AND hojo_kamoku_cd = 1");
		Intent intent = new Intent().putExtra("MODE", "0").putExtra("shiwake_date", "2024/03/15");
		ShiwakeToroku act = Robolectric.buildActivity(ShiwakeToroku.class, intent).setup().get();
		act.tvKamokuNameKari.performClick();
		pickKamoku("501");
		act.tvKamokuNameKashi.performClick();
		// Choosing sub-title 1 of 201 as the credit fills tvKessaiDate from that card's closing
		// and payment settings.
		pickHojo("201", "1");
		// 2024/04/27 is a Saturday and 04/29 a holiday
		assertEquals(Common.changeDateFormatAddWeek("2024/04/30"), act.tvKessaiDate.getText().toString());
		keys(act, "1200");
		button(act, R.id.btSave).performClick();
		idle();
		String no = col("SELECT shiwake_no FROM shiwake WHERE shiwake_date = '2024/03/15'");
		assertEquals("0:501:1200 1:201:1200", rows("WHERE shiwake_no = '" + no + "'"));
		// Saving also writes a settlement entry on the payment date, linked through
		// shiwake_no_kanren, with debit 201 and credit 102.
		assertEquals("0:201:1200 1:102:1200", rows("WHERE shiwake_no_kanren = '" + no + "' AND shiwake_date = '2024/04/30'"));

		// change of amount and date: the same number, the settlement follows the new amount
		act = start("1", "shiwake_no", no, "shiwake_date", "2024/03/15");
		assertEquals("1", act.mstrMode);
		// btCL clears the old 1,200 before 800 is typed.
		act.btCL.performClick();
		keys(act, "800");
		act.tvShiwakeDate.performClick();
		DateDialog date = (DateDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 2 means March. OK is pressed only if the dialog is
		// still open after the date change.
		date.datePicker.updateDate(2024, 2, 20);
		if (date.isShowing()) date.btOk.performClick();
		idle();
		button(act, R.id.btSave).performClick();
		idle();
		// The entry keeps its number under the new date, and its settlement follows the new amount
		// of 800.
		assertEquals("0:501:800 1:201:800", rows("WHERE shiwake_no = '" + no + "' AND shiwake_date = '2024/03/20'"));
		assertEquals("0:201:800 1:102:800", rows("WHERE shiwake_no_kanren = '" + no + "'"));

		// delete: the entry and its settlement go
		act = start("1", "shiwake_no", no, "shiwake_date", "2024/03/20");
		button(act, R.id.btDelete).performClick();
		((SimpleDialog) ShadowDialog.getLatestDialog()).btOk.performClick();
		// Waits by idling and sleeping 100 ms per try, at most 50 tries, until the activity
		// finishes after the delete.
		for (int i = 0; i < 50 && !act.isFinishing(); i++) {
			idle();
			try { Thread.sleep(100); } catch (InterruptedException e) { }
		}
		assertEquals("仕訳を削除しました。", ShadowToast.getTextOfLatestToast());
		assertEquals("", rows(""));
	}

	@Test
	public void incomeAndExpense() {
		ShiwakeToroku act = start("b");
		// MODE "b" has a single title field with the button starting on 支出. Picking 501 fills the
		// payment way with 現金.
		assertEquals("支出", act.btShushi.getText().toString());
		act.tvKamokuNameSingle.performClick();
		pickKamoku("501");
		assertEquals("現金(現金)", act.tvPayWay.getText().toString());
		keys(act, "500");
		button(act, R.id.btSave).performClick();
		idle();
		// An expense debits the chosen title and credits the payment way.
		assertEquals("0:501:500 1:101:500", rows(""));
		// income: the payment way goes to the debit
		act = start("b");
		act.btShushi.performClick();
		assertEquals("収入", act.btShushi.getText().toString());
		act.tvKamokuNameSingle.performClick();
		pickKamoku("401");
		keys(act, "3000");
		button(act, R.id.btSave).performClick();
		idle();
		assertEquals("0:501:500 1:101:500 0:101:3000 1:401:3000", rows(""));
	}

	/** Chooses the item of the list dialog (SimpleDialog) that the view opens. */
	private static void choose(android.view.View v, int item) {
		// Opens the view's list dialog and clicks the given position in its lvDialog.
		v.performClick();
		((SimpleDialog) ShadowDialog.getLatestDialog()).lvDialog.performItemClick(null, item, 0);
		idle();
	}

	@Test
	public void recurringEntryCreatedChangedDeleted() {
		ShiwakeToroku act = start("e");
		choose(act.tvInterval, 2);
		// Item 2 is 毎月, and it is stored as interval 2.
		assertEquals("毎月", act.tvInterval.getText().toString());
		act.tvKamokuNameSingle.performClick();
		pickKamoku("508");
		keys(act, "70000");
		Button save = button(act, R.id.btSave);
		save.performClick();
		// Save checks the day field: empty and 32 are refused with toasts, and 27 is accepted.
		assertEquals("日付を入力してください。", ShadowToast.getTextOfLatestToast());
		act.etShiwakeDay.setText("32");
		save.performClick();
		assertEquals("1日～31日を入力してください。", ShadowToast.getTextOfLatestToast());
		act.etShiwakeDay.setText("27");
		choose(act.tvAdjustHoliday, 2);
		save.performClick();
		assertEquals("固定費を登録しました。", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());
		String sql = "SELECT group_concat(taishaku || ':' || kamoku_cd || ':' || amt || ':' || interval || ':' || shiwake_day"
				+ " || ':' || adjust_holiday, ' ') FROM (SELECT * FROM regularcost2 ORDER BY taishaku)";
		// Both sides are stored in regularcost2 with the same interval, day and adjust_holiday,
		// and the screen finishes.
		assertEquals("0:508:70000:2:27:2 1:101:70000:2:27:2", col(sql));

		// change
		int no = Integer.parseInt(col("SELECT regularcost_no FROM regularcost2"));
		Intent intent = new Intent().putExtra("MODE", "f").putExtra("regularcost_no", no);
		// MODE "f" with regularcost_no reopens the stored cost and reloads its day of 27.
		act = Robolectric.buildActivity(ShiwakeToroku.class, intent).setup().get();
		assertEquals("27", act.etShiwakeDay.getText().toString());
		act.btCL.performClick();
		keys(act, "65000");
		// a sub-title with a unit price leaves the amount typed, as on a new fixed cost
		DBKakeibo.saveHojoKamokuHeader("0", "508", 0, "家賃", "", -1, "", 0, "", 0, "", 0, 0, 0, 0, 0, "", 0, 80000, 0, 0);
		act.tvKamokuNameSingle.performClick();
		pickHojo("508", "1");
		choose(act.tvAdjustHoliday, 1);
		button(act, R.id.btSave).performClick();
		// Both rows now carry 65,000 and adjust_holiday 1, and the sub-title's 80,000 unit price
		// has not replaced the typed amount.
		assertEquals("0:508:65000:2:27:1 1:101:65000:2:27:1", col(sql));

		// delete
		act = Robolectric.buildActivity(ShiwakeToroku.class, intent).setup().get();
		// Delete asks for confirmation, and once confirmed the regularcost2 table ends up empty.
		button(act, R.id.btDelete).performClick();
		((SimpleDialog) ShadowDialog.getLatestDialog()).btOk.performClick();
		idle();
		assertEquals("固定費を削除しました。", ShadowToast.getTextOfLatestToast());
		assertEquals("0", col("SELECT count(*) FROM regularcost2"));
	}

	/** Saves 501 食費 / 101 現金 of that amount on DATE through the screen, and keeps it as a template. */
	static int template(String name, String amt, boolean inputAmt) {
		// The entry is saved through the screen first, and its number is then taken as the largest
		// in the table.
		ShiwakeToroku act = Robolectric.buildActivity(ShiwakeToroku.class,
				new Intent().putExtra("MODE", "0").putExtra("shiwake_date", DATE)).setup().get();
		act.tvKamokuNameKari.performClick();
		pickKamoku("501");
		act.tvKamokuNameKashi.performClick();
		pickKamoku("101");
		keys(act, amt);
		button(act, R.id.btSave).performClick();
		idle();
		String no = col("SELECT max(shiwake_no) FROM shiwake");
		// as the ledger's 定型仕訳に登録 does
		return DBKakeibo.saveTemplate(-1, name, 0, no, inputAmt);
	}

	/** Picks the template of that number in the template dialog shown last. */
	static void pickTemplate(int no) {
		SimpleExpandableListDialog dlg = (SimpleExpandableListDialog) ShadowDialog.getLatestDialog();
		ExpandableListView elv = (ExpandableListView) dlg.findViewById(R.id.elvList);
		ExpandableListAdapter ad = elv.getExpandableListAdapter();
		for (int i = 0; i < ad.getGroupCount(); i++) {
			elv.expandGroup(i);
			for (int j = 0; j < ad.getChildrenCount(i); j++) {
				// Children are matched by KEY1 against the number as a string, with every group
				// expanded while searching.
				if (String.valueOf(no).equals(((HashMap<?, ?>) ad.getChild(i, j)).get("KEY1"))) {
					elv.performItemClick(new android.view.View(dlg.getContext()),
							elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(i, j)), 0);
					idle();
					return;
				}
			}
		}
		fail("no template " + no);
	}

	@Test
	public void entryFromTemplate() {
		ShiwakeToroku act = start("0");
		button(act, R.id.btTemplate).performClick();
		// With no template stored, the button only shows a toast.
		assertEquals("定型仕訳が登録されていません。", ShadowToast.getTextOfLatestToast());
		int lunch = template("ランチ", "800", false);
		int shop = template("買物", "1", true);
		// The source entries are removed so that the rows below come only from using the
		// templates.
		DBKakeibo.db.execSQL("DELETE FROM shiwake");
		// a template with its amount is saved on the screen's date
		act = start("0");
		button(act, R.id.btTemplate).performClick();
		pickTemplate(lunch);
		// A template saved with inputAmt false writes its entry at once with the stored 800 and
		// starts ShiwakeList.
		assertEquals("ランチの仕訳を登録しました。", ShadowToast.getTextOfLatestToast());
		assertEquals("0:501:800 1:101:800", rows("WHERE shiwake_date = '2024/01/15'"));
		assertEquals(ShiwakeList.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// one without an amount opens the screen filled in, the amount to type
		act = start("0");
		button(act, R.id.btTemplate).performClick();
		pickTemplate(shop);
		// A template saved with inputAmt true restarts ShiwakeToroku with template_no, titles
		// filled in and the amount left to type, and 2500 is then saved as a new entry.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(shop, next.getIntExtra("template_no", -1));
		act = Robolectric.buildActivity(ShiwakeToroku.class, next).setup().get();
		assertEquals("食費", act.tvKamokuNameKari.getText().toString());
		assertEquals("現金(現金)", act.tvKamokuNameKashi.getText().toString());
		keys(act, "2500");
		button(act, R.id.btSave).performClick();
		idle();
		assertEquals("0:501:800 1:101:800 0:501:2500 1:101:2500", rows("WHERE shiwake_date = '2024/01/15'"));
	}

	@Test
	public void keypadWithTaxSteps() {
		// Rates of 10 and 8 make each btTAX press predictable: 1,000 becomes 1,100, then 1,080,
		// then 1,000, and a fourth press gives 1,100 again.
		Common.setPref("TAX_RATE", 10f);
		Common.setPref("TAX_RATE2", 8f);
		ShiwakeToroku act = start("0");
		// 12 + 3 =, then a second + turns into ×
		keys(act, "12");
		act.btPS.performClick();
		keys(act, "3");
		act.btEQ.performClick();
		assertEquals("15円", act.tvAmt.getText().toString());
		// Starting from the result 15, the doubled + acts as ×, so 15 × 4 = 60.
		act.btPS.performClick();
		act.btPS.performClick();
		keys(act, "4");
		act.btEQ.performClick();
		assertEquals("60円", act.tvAmt.getText().toString());
		act.btCL.performClick();
		keys(act, "1000");
		act.btTAX.performClick();
		assertEquals("1,100円", act.tvAmt.getText().toString());
		act.btTAX.performClick();
		assertEquals("1,080円", act.tvAmt.getText().toString());
		act.btTAX.performClick();
		assertEquals("1,000円", act.tvAmt.getText().toString());
		act.btTAX.performClick();
		button(act, R.id.btSave).performClick();
		idle();
		// No title is picked in this test, so the codes come from the screen's arrays and only the
		// 1,100 amount is fixed.
		assertEquals("0:501:1100 1:101:1100".replace("501", act.mstrKamokuCdKari[0]).replace("101", act.mstrKamokuCdKashi[0]), rows(""));
	}

	@Test
	public void keypadLimitAndNegativeDecimals() {
		ShiwakeToroku act = start("0");
		// a sum of 1億 or more is refused, the first amount stays
		keys(act, "99999999");
		act.btPS.performClick();
		keys(act, "1");
		act.btEQ.performClick();
		assertEquals("1億円以上の金額は計算できません。", ShadowToast.getTextOfLatestToast());
		// 99,999,999 + 1 would reach 1億, so the sum is refused and the first amount stays shown.
		assertEquals("99,999,999円", act.tvAmt.getText().toString());
		// 1 - 3.5 with two decimal places
		Calc calc = new Calc(2);
		String shown = null;
		for (String key : new String[] { "1", Calc.MINUS, "3", Calc.DECIMAL, "5", Calc.EQUAL }) {
			shown = calc.putInput(key);
		}
		// 1 − 3.5 = −2.5, shown without a trailing zero.
		assertEquals("-2.5", shown);
	}

	@Test
	public void cashDifference() {
		// An income of 1,000 to 現金 first sets a known book balance.
		ShiwakeToroku act = start("b");
		act.btShushi.performClick();
		act.tvKamokuNameSingle.performClick();
		pickKamoku("401");
		keys(act, "1000");
		button(act, R.id.btSave).performClick();
		idle();
		// 現金 holds 1,000 in the book, 800 in the purse
		act = start("a");
		act.tvKamokuNameSingle.performClick();
		pickHojo("101", "1");
		// tvInfo1 shows the book balance, and tvInfo2 shows the typed amount minus it: 800 − 1,000
		// = −200.
		assertEquals("1,000", act.tvInfo1.getText().toString());
		keys(act, "800");
		assertEquals("-200", act.tvInfo2.getText().toString());
		button(act, R.id.btSave).performClick();
		idle();
		// The 200 difference is saved with debit 515 and credit 101.
		assertEquals("0:101:1000 1:401:1000 0:515:200 1:101:200", rows(""));
		// book and purse agree now
		act = start("a");
		act.tvKamokuNameSingle.performClick();
		pickHojo("101", "1");
		keys(act, "800");
		button(act, R.id.btSave).performClick();
		assertEquals("帳簿残高と実際の残高が一致しているので入力できません。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void inventoryWithUnitPrice() {
		ShiwakeToroku act = start("c");
		// MODE "c" starts on 購入, and a quantity below 1 is refused.
		assertEquals("購入", act.btShushi.getText().toString());
		act.tvKamokuNameSingle.performClick();
		pickHojo("105", "3");
		button(act, R.id.btSave).performClick();
		assertEquals("数量は1以上を入力してください。", ShadowToast.getTextOfLatestToast());
		keys(act, "2");
		button(act, R.id.btSave).performClick();
		// no unit price registered: it is asked
		SimpleDialog dlg = (SimpleDialog) ShadowDialog.getLatestDialog();
		dlg.rbTanka.setChecked(true);
		dlg.etAmt.setText("1500");
		dlg.btOk.performClick();
		idle();
		// 2 pieces at 1,500 (five decimals kept for quantity and price)
		assertEquals("0:105:3000:200000 1:101:3000:0", col("SELECT group_concat(taishaku || ':' || kamoku_cd || ':' || amt"
				+ " || ':' || suryo, ' ') FROM (SELECT * FROM shiwake ORDER BY taishaku)"));
		assertEquals("150000000", col("SELECT tanka FROM hojo_kamoku_header WHERE kamoku_cd = '105' AND hojo_kamoku_cd = 3"));
		// using 3 of the 2 on the books is refused
		act = start("c");
		act.btShushi.performClick();
		assertEquals("使用", act.btShushi.getText().toString());
		act.tvKamokuNameSingle.performClick();
		pickHojo("105", "3");
		keys(act, "3");
		button(act, R.id.btSave).performClick();
		assertEquals("数量は帳簿数量以下を入力してください。", ShadowToast.getTextOfLatestToast());
		// The refused use added nothing, so only the first purchase's two rows remain.
		assertEquals("2", col("SELECT count(*) FROM shiwake"));
		// deleting a purchase: allowed while the books keep a balance, refused when it would go negative
		String bought = col("SELECT shiwake_no FROM shiwake WHERE kamoku_cd = '105'");
		act = start("c");
		act.tvKamokuNameSingle.performClick();
		pickHojo("105", "3");
		keys(act, "1");
		button(act, R.id.btSave).performClick();
		idle();
		// A second purchase of 1 (stored as 100000) is deleted while 2 are still held, bringing
		// the count back to 2. After 1 is then used, deleting the original purchase of 2 is
		// refused.
		act = start("1", "shiwake_no", col("SELECT shiwake_no FROM shiwake WHERE kamoku_cd = '105' AND suryo = 100000"));
		button(act, R.id.btDelete).performClick();
		((SimpleDialog) ShadowDialog.getLatestDialog()).btOk.performClick();
		idle();
		assertEquals("2", col("SELECT count(*) FROM shiwake"));
		act = start("c");
		act.btShushi.performClick();
		act.tvKamokuNameSingle.performClick();
		pickHojo("105", "3");
		keys(act, "1");
		button(act, R.id.btSave).performClick();
		idle();
		act = start("1", "shiwake_no", bought);
		button(act, R.id.btDelete).performClick();
		assertEquals("棚卸資産の残高金額がマイナスとなるため、この操作はできません。", ShadowToast.getTextOfLatestToast());
		assertEquals("4", col("SELECT count(*) FROM shiwake"));
	}

	@Test
	public void securitiesWithFee() {
		ShiwakeToroku act = start("d");
		assertEquals("取得", act.btShushi.getText().toString());
		act.tvKamokuNameSingle.performClick();
		pickHojo("106", "1");
		keys(act, "100000");
		button(act, R.id.btSave).performClick();
		// the quantity and the fee are asked
		SimpleDialog dlg = (SimpleDialog) ShadowDialog.getLatestDialog();
		dlg.etInputNumber.setText("100");
		dlg.etTesuryo.setText("500");
		dlg.btOk.performClick();
		idle();
		// An amount of 100,000 plus a fee of 500 gives a 103 credit of 100,500. The quantity 100
		// is stored as 10000000 on the same ×100,000 scale.
		assertEquals("0:106:100000:10000000 0:512:500:0 1:103:100500:0",
				col("SELECT group_concat(taishaku || ':' || kamoku_cd || ':' || amt || ':' || suryo, ' ')"
				+ " FROM (SELECT * FROM shiwake ORDER BY taishaku, kamoku_cd)"));
	}

	@Test
	public void foreignCurrency() {
		ShiwakeToroku act = start("j");
		// no foreign currency yet: the screen says so
		((SimpleDialog) ShadowDialog.getLatestDialog()).btOk.performClick();
		act.btShushi.performClick();
		act.tvKamokuNameSingle.performClick();
		pickKamoku("401");
		button(act, R.id.btSave).performClick();
		// Saving before a currency is chosen is refused.
		assertEquals("金額をタップして外貨の通貨を選択してください。", ShadowToast.getTextOfLatestToast());
		// the currency dialog: add 米ドル, then choose it
		act.tvAmt.performClick();
		SimpleDialog cur = (SimpleDialog) ShadowDialog.getLatestDialog();
		// The last list item adds a currency. After the new one is saved it sits just above that
		// item, so it is picked at count − 2.
		cur.lvDialog.performItemClick(null, cur.lvDialog.getCount() - 1, 0);
		SimpleDialog set = (SimpleDialog) ShadowDialog.getLatestDialog();
		set.etLongName.setText("米ドル");
		set.etShortName.setText("ドル");
		set.etRate.setText("150");
		set.btOk.performClick();
		idle();
		cur.lvDialog.performItemClick(null, cur.lvDialog.getCount() - 2, 0);
		idle();
		keys(act, "100");
		assertEquals("100ドル", act.tvAmt.getText().toString());
		// 100 ドル at rate 150 shows as 15,000円 and is stored as amt 15000, foreign_amt 100 and
		// currency 1.
		assertEquals("15,000円", act.tvInfo1.getText().toString());
		button(act, R.id.btSave).performClick();
		idle();
		String sql = "SELECT group_concat(taishaku || ':' || kamoku_cd || ':' || amt || ':' || foreign_currency_no || ':' || foreign_amt, ' ')"
				+ " FROM (SELECT * FROM shiwake ORDER BY shiwake_no, taishaku)";
		assertEquals("0:101:15000:1:100 1:401:15000:1:100", col(sql));
		// paying 200 ドル from the 100 ドル held is refused
		act = start("j");
		act.tvAmt.performClick();
		cur = (SimpleDialog) ShadowDialog.getLatestDialog();
		cur.lvDialog.performItemClick(null, cur.lvDialog.getCount() - 2, 0);
		idle();
		act.tvKamokuNameSingle.performClick();
		pickKamoku("501");
		keys(act, "200");
		// the foreign cash paid from shows its balance
		assertEquals("100ドル（15,000円）", act.tvInfo3.getText().toString());
		button(act, R.id.btSave).performClick();
		assertEquals("金額は残高金額以下を入力してください。", ShadowToast.getTextOfLatestToast());
		// the currency's own edit button changes its rate, nothing else
		String tagGroups = col("SELECT group_concat(tag_kbn_no || tag_kbn_name, ' ') FROM tag_kbn");
		act.tvAmt.performClick();
		cur = (SimpleDialog) ShadowDialog.getLatestDialog();
		cur.lvDialog.getAdapter().getView(cur.lvDialog.getCount() - 2, null, cur.lvDialog).findViewById(R.id.ivImage).performClick();
		set = (SimpleDialog) ShadowDialog.getLatestDialog();
		set.etRate.setText("140");
		set.btOk.performClick();
		idle();
		assertEquals("140", col("SELECT rate FROM currency WHERE currency_no = 1"));
		assertEquals(tagGroups, col("SELECT group_concat(tag_kbn_no || tag_kbn_name, ' ') FROM tag_kbn"));
	}

	@Test
	public void entryWithALineOfAForeignAccountOpens() {
		start("0");
		// The credit line is put on the account returned by insertAccount, and opening the entry
		// in MODE "1" still loads the debit code, its amount and the credit code.
		int usd = DBKakeibo.insertAccount("ドル口座", "6", 0, 1);
		String no = DBKakeibo.getShiwakeNo(null);
		DBKakeibo.saveShiwake(no, 1, DATE, new String[] {"0", "1"}, new int[] {0, usd}, new int[] {0, 0},
				new String[] {"501", "101"}, new int[] {0, 1}, new long[] {1000, 1000}, new int[] {0, 0}, new long[] {0, 0},
				new int[] {0, 0}, new int[] {-1, -1}, new long[] {0, 0}, new int[] {0, 0}, "", null, false, null);
		ShiwakeToroku act = start("1", "shiwake_no", no);
		assertEquals("501", act.mstrKamokuCdKari[0]);
		assertEquals(1000, act.mlngAmtKari[0]);
		assertEquals("101", act.mstrKamokuCdKashi[0]);
	}

	@Test
	public void entryWithANewTag() {
		ShiwakeToroku act = start("0");
		act.btTag.performClick();
		SortableExpandableChecklistDialog tags = (SortableExpandableChecklistDialog) ShadowDialog.getLatestDialog();
		tags.btAdd.performClick();
		SimpleDialog dlg = (SimpleDialog) ShadowDialog.getLatestDialog();
		// a new tag group with no name is refused and its dialog stays open
		dlg.tvTagKbn.performClick();
		SimpleDialog groups = (SimpleDialog) ShadowDialog.getLatestDialog();
		// The last item of lvSortList opens the dialog for a new group.
		groups.lvSortList.performItemClick(null, groups.lvSortList.getCount() - 1, 0);
		SimpleDialog group = (SimpleDialog) ShadowDialog.getLatestDialog();
		group.btOk.performClick();
		assertEquals("グループ名を入力してください。", ShadowToast.getTextOfLatestToast());
		assertTrue(group.isShowing());
		group.btCancel.performClick();
		groups.dismiss();
		dlg.etTagName.setText("ランチ会");
		dlg.btOk.performClick();
		idle();
		assertEquals("ランチ会のタグを登録しました。", ShadowToast.getTextOfLatestToast());
		// editing it in a search result leaves the unticked tags unticked
		tags.etSearch.setText("ランチ会");
		tags.btSearch.performClick();
		// ivImage on the found tag opens its edit dialog, and OK saves it unchanged.
		tags.elvList.getExpandableListAdapter().getChildView(0, 0, false, null, tags.elvList).findViewById(R.id.ivImage).performClick();
		((SimpleDialog) ShadowDialog.getLatestDialog()).btOk.performClick();
		idle();
		// the new tag comes ticked
		tags.btOk.performClick();
		idle();
		assertEquals("ランチ会", act.tvTag.getText().toString());
		keys(act, "3000");
		button(act, R.id.btSave).performClick();
		idle();
		// The saved entry is linked to the new tag through tag_shiwake.
		assertEquals("ランチ会", col("SELECT tag_name FROM tag_shiwake ts JOIN tag t ON t.tag_no = ts.tag_no"
				+ " WHERE ts.shiwake_no = (SELECT shiwake_no FROM shiwake)"));
	}

	@Test
	public void dragInTagSearchKeepsTheTagGroups() {
		ShiwakeToroku act = start("0");
		DBKakeibo.saveTag("ランチA", 1, -1, "");
		DBKakeibo.saveTag("ランチB", 2, -1, "");
		act.btTag.performClick();
		SortableExpandableChecklistDialog tags = (SortableExpandableChecklistDialog) ShadowDialog.getLatestDialog();
		tags.etSearch.setText("ランチ");
		tags.btSearch.performClick();
		// drag the first found tag below the second, then OK
		SortableExpandableChecklistDialog.DragListener drag = tags.new DragListener();
		// onDuringDrag(1, 2) followed by onStopDrag moves the first search result below the
		// second. ランチA and ランチB must keep tag_kbn_no 1 and 2.
		drag.onStopDrag(1, drag.onDuringDrag(1, 2));
		tags.btOk.performClick();
		idle();
		assertEquals("1,2", col("SELECT group_concat(tag_kbn_no) FROM (SELECT tag_kbn_no FROM tag"
				+ " WHERE tag_name LIKE 'ランチ%' ORDER BY tag_name)"));
	}

	@Test
	public void fixedAssetWritesItsDepreciation() {
		ShiwakeToroku act = start("0");
		act.tvKamokuNameKari.performClick();
		pickHojo("107", "1");
		// Sub-title 1 of 107 fills etShokyaku with 12.
		assertEquals("12", act.etShokyaku.getText().toString());
		act.tvKamokuNameKashi.performClick();
		pickKamoku("101");
		keys(act, "60000");
		button(act, R.id.btSave).performClick();
		String no = col("SELECT shiwake_no FROM shiwake WHERE shiwake_date = '2024/01/15'");
		String sql = "SELECT count(*) || ':' || sum(amt) || ':' || min(shiwake_date) || ':' || max(shiwake_date) FROM shiwake"
				+ " WHERE shiwake_no_kanren = '" + no + "' AND taishaku = '0' AND kamoku_cd = '504'";
		// With no rows yet, sum and min are NULL, which makes the whole concatenation NULL.
		// String.valueOf turns that into "null", so startsWith does not throw while the loop waits
		// up to 50 tries.
		for (int i = 0; i < 50 && !String.valueOf(col(sql)).startsWith("12:"); i++) {
			idle();
			try { Thread.sleep(100); } catch (InterruptedException e) { }
		}
		// 12 month-end entries of 5,000 to 交通費
		assertEquals("12:60000:2024/01/31:2024/12/31", col(sql));
	}

	@Test
	public void depreciationAtPeriodEndsWithMonthEndStart() {
		ShiwakeToroku act = start("0");
		Common.setStartDay(31);
		act.tvKamokuNameKari.performClick();
		pickHojo("107", "1");
		act.tvKamokuNameKashi.performClick();
		pickKamoku("101");
		keys(act, "60000");
		button(act, R.id.btSave).performClick();
		// The query filters on shiwake_no_kanren being set, since this test never looks up the
		// entry's number.
		String sql = "SELECT count(*) || ':' || min(shiwake_date) || ':' || max(shiwake_date) FROM shiwake"
				+ " WHERE shiwake_no_kanren IS NOT NULL AND taishaku = '0' AND kamoku_cd = '504'";
		for (int i = 0; i < 50 && !String.valueOf(col(sql)).startsWith("12:"); i++) {
			idle();
			try { Thread.sleep(100); } catch (InterruptedException e) { }
		}
		// 2024/01/15 lies in the period 2023/12/31 to 2024/01/30; each entry goes to a period's last day
		assertEquals("12:2024/01/30:2024/12/30", col(sql));
	}
}
