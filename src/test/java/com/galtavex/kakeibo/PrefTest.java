/*
 * Exercises the Preference screen and the screens that read what it stores. Each test builds
 * Preference through open, taps a row with click, then fills or picks in the returned dialog. It
 * checks the stored prefs through Common, Global state, toasts, and the screens opened next
 * (MyCalendar, ShiwakeToroku, ShiwakeList). Nested dialogs are handled by choose, which opens a
 * child list, pick, which taps a row, and back; all of them find the current dialog as
 * ShadowDialog's latest. Tests that restart the program call resetProcess before startCalendar,
 * and the last tests cover DispTable and MyCalendar's account and currency dialogs.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

/** Preference: the setting toggles and dialogs, the password, the Dropbox leftovers; and DispTable. */
public class PrefTest extends KakeiboTestBase {

	/**
	 * Set by open. Tests call open again after another screen has run, so clicks reach a fresh
	 * Preference that reads the stored prefs.
	 */
	private Preference pref;

	private void open() {
		pref = Robolectric.buildActivity(Preference.class).setup().get();
	}

	/** Clicks a row or checkbox of Preference as a person does and returns the latest dialog. */
	private Dialog click(int id) {
		// For a checkbox no dialog opens, so the returned dialog may be an older one or null.
		pref.findViewById(id).performClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void press(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	private static void setText(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Taps row pos of a list dialog. */
	private static void pick(Dialog d, int pos) {
		ListView lv = d.findViewById(R.id.lvDialog);
		// Passes a freshly built row view for pos, so the click reaches the dialog's item listener
		// without layout.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		idle();
	}

	/** Opens the child list behind view id of a dialog and taps its row pos. */
	private static void choose(Dialog d, int id, int pos) {
		press(d, id);
		// After press returns, the child list is the latest dialog.
		pick(ShadowDialog.getLatestDialog(), pos);
	}

	/** Closes the latest dialog with Back. */
	private static void back() {
		// onBackPressed closes the list without a choice. The tests use it to check that a value
		// is kept.
		ShadowDialog.getLatestDialog().onBackPressed();
		idle();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static MyCalendar startCalendar() {
		// A MAIN/LAUNCHER intent, as the launcher sends. MyCalendar then runs its start-up, and
		// the password test shows that this includes the password prompt.
		return Robolectric.buildActivity(MyCalendar.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	@Test
	public void checkboxesWriteTheirPrefsAndScreensFollow() {
		Common.setPref("CHECK_INITIAL", "DONE");
		open();
		// DISP_DIARY starts ticked, so its tap stores 1, meaning hidden. Each of the six taps
		// leaves its pref at 1.
		assertTrue(((android.widget.CheckBox) pref.findViewById(R.id.cbDispDiary)).isChecked());
		for (int id : new int[] { R.id.cbDefault, R.id.cbDifferentAccount, R.id.cbDispDiary, R.id.cbReturnEnd,
				R.id.cbRegularCostListType, R.id.cbRegularCostInsertFirstday }) {
			click(id);
		}
		assertEquals(1, Common.getPrefInt("SHOW_INPUT"));
		assertEquals(1, Common.getPrefInt("DIFACC"));
		assertEquals(1, Common.getPrefInt("DISP_DIARY"));	// unticked: the diary is hidden
		assertEquals(1, Common.getPrefInt("RETURN_END"));
		assertEquals(1, Common.getPrefInt("REGCOST_LISTTYPE"));
		assertEquals(1, Common.getPrefInt("REGCOST_INPUT_DATE"));

		// the recurring-entry list now opens as a grouped dialog
		assertTrue(click(R.id.llRegularCostList) instanceof SimpleExpandableListDialog);
		ShadowDialog.getLatestDialog().dismiss();
		// the back key ends the program
		pref.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Global.getFinishFlg());
		// The finish flag lives in Global for the whole process, so it is cleared before the next
		// screen is built.
		Global.setFinishFlg(false);
		// the launcher opens the entry screen for today
		// (created only: it finishes in onCreate, which Android follows by no onResume)
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class).create().get();
		Intent next = shadowOf(cal).getNextStartedActivity();
		assertEquals(ShiwakeToroku.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("MODE"));
		assertEquals(Common.getTodayString(), next.getStringExtra("shiwake_date"));
		assertTrue(cal.isFinishing());

		// shown ticked again, and untick
		open();
		// The new Preference reads SHOW_INPUT back as ticked, and a second tap stores 0.
		assertTrue(((android.widget.CheckBox) pref.findViewById(R.id.cbDefault)).isChecked());
		click(R.id.cbDefault);
		click(R.id.cbDispDiary);
		assertEquals(0, Common.getPrefInt("SHOW_INPUT"));
		assertEquals(0, Common.getPrefInt("DISP_DIARY"));
	}

	@Test
	public void entryTypeDialogSetsTheScreenTheEntryOpens() {
		open();
		Dialog d = click(R.id.llInput);
		// A manual choice with no screen picked is refused, and the dialog stays open.
		press(d, R.id.rbManual);
		press(d, R.id.btOk);
		assertEquals("入力画面を選択してください。", toast());
		assertTrue(d.isShowing());
		// Position 2 of the screen list is 棚卸資産入力. OK stores INPUT 1 and DEFAULT_INPUT 2, and a
		// new entry then opens in mode "c".
		choose(d, R.id.tvInput, 2);
		assertEquals("棚卸資産入力", text(d, R.id.tvInput));
		press(d, R.id.btOk);
		assertEquals(1, Common.getPrefInt("INPUT"));
		assertEquals(2, Common.getPrefInt("DEFAULT_INPUT"));
		// a new entry opens as inventory entry
		ShiwakeToroku st = Robolectric.buildActivity(ShiwakeToroku.class, new Intent()
				.putExtra("MODE", "0").putExtra("shiwake_date", Common.getTodayString())).setup().get();
		assertEquals("c", st.mstrMode);

		d = click(R.id.llInput);
		// The select choice stores INPUT 2.
		press(d, R.id.rbSelect);
		press(d, R.id.btOk);
		assertEquals(2, Common.getPrefInt("INPUT"));

		// a stored 外貨入力 is shown, and OK keeps it
		Common.setPref("INPUT", 1);
		Common.setPref("DEFAULT_INPUT", 4);
		d = click(R.id.llInput);
		assertEquals("外貨入力", text(d, R.id.tvInput));
		// OK with the stored choice closes the dialog and keeps DEFAULT_INPUT at 4.
		press(d, R.id.btOk);
		assertFalse(d.isShowing());
		assertEquals(4, Common.getPrefInt("DEFAULT_INPUT"));
	}

	@Test
	public void comboDialogsSetFsRowsAndCharacterCode() {
		open();
		// The version is read before the change so that isReload can report the change afterwards.
		int intVersion = Global.getVersion();
		Dialog d = click(R.id.llFsRow);
		assertEquals("4", text(d, R.id.tvComboBox));
		// Position 2 of the row-count list, shown as "4" by default, stores 7.
		choose(d, R.id.tvComboBox, 2);
		press(d, R.id.btOk);
		assertEquals(7, Common.getPrefInt("FSROW"));
		assertEquals("行数を7行に設定しました。", toast());
		assertTrue(Global.isReload(intVersion));

		d = click(R.id.llCharacterCode);
		// Position 1 stores UTF8 and position 0 stores SJIS.
		choose(d, R.id.tvComboBox, 1);
		press(d, R.id.btOk);
		assertEquals("UTF8", Common.getPrefString("CHARACTER_CODE"));
		d = click(R.id.llCharacterCode);
		choose(d, R.id.tvComboBox, 0);
		press(d, R.id.btOk);
		assertEquals("SJIS", Common.getPrefString("CHARACTER_CODE"));
	}

	@Test
	public void startDayDialogChecksTheDayAndStoresTheHolidayRule() {
		open();
		Dialog d = click(R.id.llStartDay);
		// An empty day and then 32 are refused in turn. The dialog stays open and STARTDAY keeps
		// 0.
		setText(d, R.id.etInputNumber, "");
		press(d, R.id.btOk);
		assertEquals("開始日を入力してください。", toast());
		setText(d, R.id.etInputNumber, "32");
		press(d, R.id.btOk);
		assertEquals("開始日は1日～31日を入力してください。", toast());
		assertTrue(d.isShowing());
		assertEquals(0, Common.getPrefInt("STARTDAY"));

		setText(d, R.id.etInputNumber, "25");
		// Holiday-rule position 1, 前営業日, is stored as AHSTARTDAY 1.
		choose(d, R.id.tvAdjustHoliday, 1);
		assertEquals("前営業日", text(d, R.id.tvAdjustHoliday));
		press(d, R.id.btOk);
		assertEquals(25, Common.getPrefInt("STARTDAY"));
		assertEquals(1, Common.getPrefInt("AHSTARTDAY"));
		assertEquals(25, Common.getStartDay());
		assertEquals("25日を開始日に設定しました。", toast());
		// then it offers the recount; "いいえ" leaves it for later
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(text(ask, R.id.tvMessage).startsWith("開始日を変更すると"));
		press(ask, R.id.btCancel);
		assertFalse(ask.isShowing());

		// closing the rule list with Back keeps the rule
		d = click(R.id.llStartDay);
		// Opening the rule list and leaving with Back keeps 前営業日, and OK stores it again as 1.
		press(d, R.id.tvAdjustHoliday);
		back();
		assertEquals("前営業日", text(d, R.id.tvAdjustHoliday));
		press(d, R.id.btOk);
		assertEquals(1, Common.getPrefInt("AHSTARTDAY"));
	}

	@Test
	public void listDialogsSetWeekdayAndSortOrders() {
		open();
		// Each list tap stores its position: weekday 1 (月曜日) here and kamoku sort 2 below.
		pick(click(R.id.llStartWeekDay), 1);
		assertEquals(1, Common.getPrefInt("STARTWEEKDAY"));
		assertEquals("月曜日を開始曜日に設定しました。", toast());

		pick(click(R.id.llKamokuSort), 2);
		assertEquals(2, Common.getPrefInt("SORT"));

		Dialog d = click(R.id.llShiwakeSort);
		// The date order takes position 1 (降順, stored 1). The id order, left with Back, stays 昇順
		// and is stored as 0.
		choose(d, R.id.tvSortShiwakeMesaiDate, 1);
		assertEquals("降順", text(d, R.id.tvSortShiwakeMesaiDate));
		// closing a sort list with Back keeps its order
		press(d, R.id.tvSortShiwakeMesaiId);
		back();
		assertEquals("昇順", text(d, R.id.tvSortShiwakeMesaiId));
		press(d, R.id.btOk);
		assertEquals(1, Common.getPrefInt("SORT_SHIWAKE_MESAI_DATE"));
		assertEquals(0, Common.getPrefInt("SORT_SHIWAKE_MESAI_ID"));
	}

	@Test
	public void backColourIsStoredAndDialogsFollowIt() {
		open();
		Dialog d = click(R.id.llBackColor);
		((SeekBar) d.findViewById(R.id.sbRed)).setProgress(0x12);
		((SeekBar) d.findViewById(R.id.sbGreen)).setProgress(0x34);
		((SeekBar) d.findViewById(R.id.sbBlue)).setProgress(0x56);
		// Red 0x12, green 0x34 and blue 0x56 are stored with full alpha as 0xff123456.
		press(d, R.id.btOk);
		assertEquals(0xff123456, Common.getPrefInt("BACKCCOLOR_BASIC"));
		assertEquals("背景色を変更しました。", toast());
		// the next dialog is painted in it
		d = click(R.id.llTaxRate);
		// A dialog layout has either llRoot or rlRoot as its root, so both are tried.
		View root = d.findViewById(R.id.llRoot) != null ? d.findViewById(R.id.llRoot) : d.findViewById(R.id.rlRoot);
		assertEquals(0xff123456, ((ColorDrawable) root.getBackground()).getColor());
	}

	@Test
	public void taxRateDialogStoresBothRates() {
		open();
		Dialog d = click(R.id.llTaxRate);
		setText(d, R.id.etTaxRate1, "8");
		setText(d, R.id.etTaxRate2, "10.5");
		press(d, R.id.btOk);
		// The rates are floats: "10.5" keeps its fraction, and the reopened dialog shows "8" with
		// no decimal point.
		assertEquals(8f, Common.getTaxRate(1), 0f);
		assertEquals(10.5f, Common.getTaxRate(2), 0f);
		assertEquals("税率を設定しました。", toast());
		d = click(R.id.llTaxRate);
		assertEquals("8", text(d, R.id.etTaxRate1));
		assertEquals("10.5", text(d, R.id.etTaxRate2));
	}

	@Test
	public void displaySizeDialogSwitchesTheLayouts() {
		Common.setPref("CHECK_INITIAL", "DONE");
		open();
		Dialog d = click(R.id.llDisplaySize);
		// Position 0 of the size list is 特大, stored as DISPLAY_SIZE "LL" with DISPLAY_SIZE_SETTING
		// 1. MyCalendar then uses calendar_view1280.
		choose(d, R.id.tvDisplaySize, 0);
		assertEquals("特大", text(d, R.id.tvDisplaySize));
		press(d, R.id.btOk);
		assertEquals(1, Common.getPrefInt("DISPLAY_SIZE_SETTING"));
		assertEquals("LL", Common.getPrefString("DISPLAY_SIZE"));
		assertEquals("LL", Global.getDisplaySize());
		// the calendar takes the largest layout
		assertEquals(R.layout.calendar_view1280, startCalendar().mintLayoutView);

		open();
		d = click(R.id.llDisplaySize);
		assertEquals("特大", text(d, R.id.tvDisplaySize));
		// closing the size list with Back keeps the size
		press(d, R.id.tvDisplaySize);
		back();
		assertEquals("特大", text(d, R.id.tvDisplaySize));
		// Auto stores setting 0. Global.start then recomputes the size, which on the test device
		// is CS.SIZE_SSS.
		press(d, R.id.rbDisplaySizeAuto);
		press(d, R.id.btOk);
		assertEquals(0, Common.getPrefInt("DISPLAY_SIZE_SETTING"));
		Global.start(pref);
		assertEquals(CS.SIZE_SSS, Global.getDisplaySize());
	}

	@Test
	public void autoBudgetSettingsAreStored() {
		open();
		// The settings row stays disabled until cbAutoYosan stores AUTO_YOSAN 1.
		assertFalse(pref.findViewById(R.id.llAutoYosanSetting).isEnabled());
		click(R.id.cbAutoYosan);
		assertEquals(1, Common.getPrefInt("AUTO_YOSAN"));
		assertTrue(pref.findViewById(R.id.llAutoYosanSetting).isEnabled());

		Dialog d = click(R.id.llAutoYosanSetting);
		press(d, R.id.chkHiyo);
		press(d, R.id.rbHojo);
		press(d, R.id.rbPreYearAmt);
		press(d, R.id.rb100);
		// These choices store HIYO 1, SHUEKI 0 and KAMOKU_HOJO 1, and 2 for both AUTO_FROM and
		// AUTO_UNIT.
		press(d, R.id.btOk);
		assertEquals(1, Common.getPrefInt("AUTO_YOSAN_HIYO"));
		assertEquals(0, Common.getPrefInt("AUTO_YOSAN_SHUEKI"));
		assertEquals(1, Common.getPrefInt("AUTO_YOSAN_KAMOKU_HOJO"));
		assertEquals(2, Common.getPrefInt("AUTO_FROM"));
		assertEquals(2, Common.getPrefInt("AUTO_UNIT"));
	}

	@Test
	public void backupSettingsAndTheDropboxLinkResult() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		open();
		Dialog d = click(R.id.llBackupSetting);
		// the destination stays the SD card: the Dropbox choice is offered but not selectable
		assertFalse(d.findViewById(R.id.rbDropbox).isEnabled());
		// An empty file count is refused. 5 is then stored with the SD card chosen and auto backup
		// off.
		setText(d, R.id.etAutoBackupNumber, "");
		press(d, R.id.btOk);
		assertEquals("ファイル保存数を入力してください。", toast());
		setText(d, R.id.etAutoBackupNumber, "5");
		press(d, R.id.btOk);
		assertEquals(1, Common.getPrefInt("BACKUP_SDCARD"));
		assertEquals(0, Common.getPrefInt("BACKUP_DROPBOX"));
		assertEquals(0, Common.getPrefInt("AUTO_BACKUP"));
		assertEquals(5, Common.getPrefInt("AUTO_BACKUP_NUMBER"));

		d = click(R.id.llBackupSetting);
		// Ticking chkAutoBackup stores AUTO_BACKUP 1.
		press(d, R.id.chkAutoBackup);
		press(d, R.id.btOk);
		assertEquals(1, Common.getPrefInt("AUTO_BACKUP"));

		// a Dropbox link never succeeds with the stand-in: the backup goes back to the SD card
		Common.setPref("BACKUP_DROPBOX", 1);
		Common.setPref("BACKUP_SDCARD", 0);
		// Request code 0 with RESULT_CANCELED is the failed-link path: it toasts and moves the
		// backup back to the SD card.
		pref.onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertEquals("Dropbox へのリンクに失敗しました。", toast());
		assertEquals(1, Common.getPrefInt("BACKUP_SDCARD"));
		assertEquals(0, Common.getPrefInt("BACKUP_DROPBOX"));
		// other request codes are not Dropbox's
		Common.setPref("BACKUP_DROPBOX", 1);
		// Request code 1 leaves BACKUP_DROPBOX at 1.
		pref.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertEquals(1, Common.getPrefInt("BACKUP_DROPBOX"));
	}

	@Test
	public void passwordIsSetAskedAtTheNextStartAndReset() throws Exception {
		Common.setPref("CHECK_INITIAL", "DONE");
		open();
		Dialog d = click(R.id.llPassword);
		// A password of only spaces is refused like an empty one, and the password stays empty.
		setText(d, R.id.etPassword, "  ");
		press(d, R.id.btOk);
		assertEquals("パスワードを入力してください。", toast());
		assertTrue(d.isShowing());
		assertEquals("", Common.getPassword());
		setText(d, R.id.etPassword, "ab12");
		press(d, R.id.btOk);
		assertEquals("ab12", Common.getPassword());
		assertEquals("パスワードを設定しました。", toast());

		// the next start of the program asks for it
		resetProcess();
		MyCalendar cal = startCalendar();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("パスワードの入力", text(ask, R.id.tvTitle));
		// The start-up prompt has no reset button. The right password closes it and MyCalendar
		// keeps running.
		assertEquals(View.GONE, ask.findViewById(R.id.btReset).getVisibility());
		setText(ask, R.id.etPassword, "ab12");
		press(ask, R.id.btOk);
		assertFalse(ask.isShowing());
		assertFalse(cal.isFinishing());

		// reset from Preference
		open();
		d = click(R.id.llPassword);
		// The dialog shows the stored password. Reset clears it, and the next start sets no
		// password flag and shows no prompt.
		assertEquals("ab12", text(d, R.id.etPassword));
		press(d, R.id.btReset);
		assertEquals("", Common.getPassword());
		assertEquals("パスワードを解除しました。", toast());
		resetProcess();
		startCalendar();
		assertFalse(Global.getPasswordFlg());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void dispTableShowsTheRowsOfItsMode() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// nothing opens it, but it is declared
		app.getPackageManager().getActivityInfo(new ComponentName(app, DispTable.class), 0);
		// One total row, for 202601 and title 101 with 1000, which MODE "4" lists.
		DBKakeibo.saveTotal(0, 0, 0, 0, "202601", "101", 0, "0", "0", 1000L, 0L);

		DispTable t = Robolectric.buildActivity(DispTable.class, new Intent().putExtra("MODE", "2")).setup().get();
		ListView lv = t.findViewById(R.id.list);
		Cursor c = DBKakeibo.getCursorSQL("SELECT kamoku_cd FROM kamoku", null);
		assertTrue(c.getCount() > 0);
		// MODE "2" lists one row per kamoku row. The first row's tv3 holds the first code returned
		// by a plain SELECT.
		assertEquals(c.getCount(), lv.getAdapter().getCount());
		c.moveToFirst();
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(c.getString(0), ((TextView) row.findViewById(R.id.tv3)).getText().toString());
		c.close();

		t = Robolectric.buildActivity(DispTable.class, new Intent().putExtra("MODE", "4")).setup().get();
		lv = t.findViewById(R.id.list);
		assertEquals(1, lv.getAdapter().getCount());
		row = lv.getAdapter().getView(0, null, lv);
		assertEquals("202601", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
		// a tap only tells and closes: the row stays
		lv.performItemClick(row, 0, 0);
		assertTrue(toast().endsWith("を削除しました。"));
		assertTrue(t.isFinishing());
		// The total row counted here was stored by saveTotal above and is still present after the
		// tap.
		assertEquals(1, DBKakeibo.getCursorSQL("SELECT * FROM total", null).getCount());
	}

	/** The texts of the rows of an account or currency list. */
	private static java.util.List<String> rows(Dialog d) {
		ListView lv = d.findViewById(R.id.lvDialog);
		java.util.List<String> texts = new java.util.ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each item is cast to SimpleDialog.ViewItem, so this fits only lists built from
			// those.
			texts.add(((SimpleDialog.ViewItem) lv.getAdapter().getItem(i)).getText());
		}
		return texts;
	}

	@Test
	public void accountsAndCurrenciesAsTheFreeEditionShowsThem() {
		Common.setPref("CHECK_INITIAL", "DONE");
		MyCalendar cal = startCalendar();
		idle();
		cal.findViewById(R.id.tvAccount).performClick();
		idle();
		Dialog list = ShadowDialog.getLatestDialog();
		java.util.List<String> texts = rows(list);
		// the free edition has no account groups
		assertEquals("...アカウントを追加する", texts.get(texts.size() - 1));
		assertFalse(texts.contains("...アカウントグループを追加する"));

		// The add row opens the new-account dialog, whose BS and PL radios are hidden.
		pick(list, texts.size() - 1);
		Dialog acc = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, acc.findViewById(R.id.rbBS).getVisibility());
		assertEquals(View.GONE, acc.findViewById(R.id.rbPL).getVisibility());
		// the current account's name is refused and the dialog stays
		setText(acc, R.id.etAccountName, Common.getAccountName(Global.getAccount()));
		press(acc, R.id.btOk);
		assertEquals("入力された名前はすでにアカウント名または科目名に使用されているので登録できません。別の名前を入力してください。", toast());
		assertTrue(acc.isShowing());
		setText(acc, R.id.etAccountName, "財布2");
		// a new currency from the account's currency list
		press(acc, R.id.tvCurrencyName);
		Dialog cur = ShadowDialog.getLatestDialog();
		assertEquals("...追加する", rows(cur).get(rows(cur).size() - 1));
		pick(cur, rows(cur).size() - 1);
		Dialog cset = ShadowDialog.getLatestDialog();
		setText(cset, R.id.etLongName, "米ドル");
		setText(cset, R.id.etShortName, "USD");
		setText(cset, R.id.etRate, "");
		press(cset, R.id.btOk);
		assertEquals("為替レートを入力してください。", toast());
		setText(cset, R.id.etRate, "150");
		press(cset, R.id.btOk);
		assertEquals("米ドル(USD)を登録しました。", toast());
		int intUsd = rows(cur).indexOf("米ドル");
		pick(cur, intUsd);
		assertEquals("米ドル(USD)", text(acc, R.id.tvCurrencyName));
		press(acc, R.id.btOk);
		assertEquals("財布2を登録しました。", toast());

		// Finds the saved account through its kamoku name and joins its currency, to check it was
		// stored with USD.
		Cursor c = DBKakeibo.getCursorSQL("SELECT account.account, currency.currency_name_short FROM account"
				+ " INNER JOIN kamoku ON account.kamoku_cd = kamoku.kamoku_cd"
				+ " INNER JOIN currency ON account.currency_no = currency.currency_no WHERE kamoku.kamoku_name = ?",
				new String[] { "財布2" });
		assertTrue(c.moveToFirst());
		int intAccount = c.getInt(0);
		assertEquals("USD", c.getString(1));
		c.close();
		// the list shows it with its currency; choosing it switches the account
		texts = rows(list);
		// The account list labels the new account with its currency in full-width brackets.
		// Choosing it sets both Global's account and the ACCOUNT pref.
		pick(list, texts.indexOf("財布2（米ドル）"));
		assertEquals(intAccount, Global.getAccount());
		assertEquals(intAccount, Common.getPrefInt("ACCOUNT"));
	}

	@Test
	public void tagReplaceOpensTheListWithTheChosenTags() {
		open();
		Dialog d = click(R.id.llReplaceTag);
		// OK with no tag ticked
		press(d, R.id.btTag);
		Dialog tags = ShadowDialog.getLatestDialog();
		// OK with no tag ticked hides llTag.
		press(tags, R.id.btOk);
		assertEquals(View.GONE, d.findViewById(R.id.llTag).getVisibility());
		// tick the first tag
		press(d, R.id.btTag);
		android.widget.ExpandableListView elv = tags.findViewById(R.id.elvList);
		// Flat position 1 is the row ticked here. Its tvNo holds the tag number that is checked
		// against tvTag and the started intent.
		View child = elv.getAdapter().getView(1, null, elv);
		elv.performItemClick(child, 1, elv.getAdapter().getItemId(1));
		int intTag = Integer.parseInt(((TextView) child.findViewById(R.id.tvNo)).getText().toString());
		press(tags, R.id.btOk);
		assertEquals(Common.getTagName(intTag), text(d, R.id.tvTag));
		press(d, R.id.btOk);
		// OK starts ShiwakeList in MODE "2" with the chosen tags in tag_no and ShiwakeDateFrom set
		// to Common.getFirstDate of today.
		Intent next = shadowOf(pref).getNextStartedActivity();
		assertEquals(ShiwakeList.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("MODE"));
		assertEquals(intTag, next.getIntArrayExtra("tag_no")[0]);
		assertEquals(Common.getFirstDate(Common.getTodayString()), next.getStringExtra("ShiwakeDateFrom"));
	}
}
