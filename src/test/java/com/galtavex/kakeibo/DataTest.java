/*
 * Tests the data jobs reached from Preference: backup and restore, the storage permission,
 * automatic backups, the error check, CSV export and import, the rebuild of totals and deletion.
 * Each test calls start first, which sets the shared pref field that click and waitLog use. The
 * tests click a row, work the SimpleDialogs it opens, then check files in Common.getDir(), toasts,
 * started intents and table counts. save writes a two-sided journal entry. Import and recount
 * finish on other threads, so waitLog and waitRecount poll while running the main looper.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

public class DataTest extends KakeiboTestBase {

	/**
	 * Set by start and read by click and waitLog, so every test must call start before using
	 * either.
	 */
	private Preference pref;

	/** Preference as its callers start it, with the storage permission granted. */
	private Preference start(boolean grant) {
		// Only granted when asked, so that start(false) lets the permission request path run.
		if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		pref = Robolectric.buildActivity(Preference.class, new Intent().putExtra("intent_flg", 1)).setup().get();
		return pref;
	}

	private static String save(String date, String kari, String kashi, long amt) {
		// Takes the next number after the current highest, and saves kari as the debit side and
		// kashi as the credit side for amt. Each call adds two shiwake rows: two saves give a
		// count of 4.
		String no = DBKakeibo.getShiwakeNo(Common.getMaxShiwakeNo());
		DBKakeibo.saveShiwake(no, date, Global.getAccount(), Global.getCurrencyNo(),
				kari, 0, kashi, 0, amt, 0, 0, 0, -1, 0, 0, "", null, true, null);
		return no;
	}

	/** Clicks a row of Preference and returns the dialog it opened. */
	private SimpleDialog click(int id) {
		pref.findViewById(id).performClick();
		idle();
		// Assumes that the row opened a SimpleDialog. The cast fails if the latest dialog is some
		// other kind.
		return (SimpleDialog) ShadowDialog.getLatestDialog();
	}

	private static SimpleDialog press(SimpleDialog d, int id) {
		d.findViewById(id).performClick();
		idle();
		return (SimpleDialog) ShadowDialog.getLatestDialog();
	}

	private static int count(String sql) {
		Cursor c = DBKakeibo.getCursorSQL(sql, null);
		// Reads the first column of the first row, so the query must return exactly one row.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void backupToFileMailItAndRestore() throws Exception {
		start(true);
		save("2025/01/10", "501", "101", 1200);
		File dir = new File(Common.getDir());
		// The backup folder must lie under external storage, which is why the tests grant the
		// storage permission.
		assertTrue(dir.getPath(), dir.getPath().startsWith(android.os.Environment.getExternalStorageDirectory().getPath()));

		SimpleDialog d = click(R.id.llManualBackup);
		((EditText) d.findViewById(R.id.etFileName)).setText(" ");
		press(d, R.id.btOk);
		assertEquals("ファイル名を入力してください。", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.etFileName)).setText("b1");
		d.findViewById(R.id.chkMail).performClick();
		((EditText) d.findViewById(R.id.etMailAddress)).setText("me@example.com");
		press(d, R.id.btOk);
		assertEquals("データを保存しました。", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(dir, "b1.db").length() > 0);
		Intent mail = shadowOf(pref).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("me@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		android.net.Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.galtavex.kakeibo.provider/fukushiki/b1.db", uri.toString());
		// Comparing sizes shows that the provider serves the very file that the backup wrote.
		assertEquals(new File(dir, "b1.db").length(), pref.getContentResolver().openFileDescriptor(uri, "r").getStatSize());

		save("2025/01/11", "501", "101", 300);
		// Two saved entries make four rows, one per side.
		assertEquals(4, count("SELECT COUNT(*) FROM shiwake"));
		d = click(R.id.llRestore);
		ListView lv = d.findViewById(R.id.lvDialog);
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		idle();
		d = (SimpleDialog) ShadowDialog.getLatestDialog();
		press(d, R.id.btOk);
		assertEquals("b1からデータを復元しました。", ShadowToast.getTextOfLatestToast());
		// Restoring replaces the table with the backup's contents, so the later 300 entry is gone
		// and only the two rows of the 1200 entry remain.
		assertEquals(2, count("SELECT COUNT(*) FROM shiwake WHERE amt = 1200"));
		assertEquals(2, count("SELECT COUNT(*) FROM shiwake"));
		// the row's icon deletes the backup file
		lv = click(R.id.llRestore).findViewById(R.id.lvDialog);
		// Measure and layout make the ListView create its child views, which getChildAt needs.
		lv.measure(0, 0);
		lv.layout(0, 0, 500, 500);
		lv.getChildAt(0).findViewById(R.id.ivImage).performClick();
		idle();
		press((SimpleDialog) ShadowDialog.getLatestDialog(), R.id.btOk);
		assertFalse(new File(dir, "b1.db").exists());
		// showedToast is used because the latest toast may not be the delete message.
		assertTrue(ShadowToast.showedToast("b1を削除しました。"));
	}

	@Test
	public void refusedWithoutStoragePermission() {
		start(false);
		pref.findViewById(R.id.llManualBackup).performClick();
		idle();
		// Without the permission, no dialog opens and a permission request is made instead.
		assertEquals(null, ShadowDialog.getLatestDialog());
		ShadowActivity.PermissionsRequest r = shadowOf(pref).getLastRequestedPermission();
		assertEquals(3, r.requestCode);
		// Refusing, with request code 3, gives a toast and still no dialog.
		pref.onRequestPermissionsResult(3, r.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("フォルダにアクセスすることができません。", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
		// allowed on the system's question: the job goes on
		pref.onRequestPermissionsResult(3, r.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		// Granting runs the job that was held back, so the backup dialog opens.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.etFileName) != null);
	}

	@Test
	public void autoBackupKeepsTheNewestFiles() throws Exception {
		start(true);
		save("2025/01/10", "501", "101", 1200);
		Common.setPref("AUTO_BACKUP", 0);
		Common.setPref("BACKUP_SDCARD", 1);
		// Sets automatic backup to keep two files on the SD card.
		Common.setPref("AUTO_BACKUP_NUMBER", 2);
		File dir = new File(Common.getDir());
		// Three empty files are made with modification times one second apart, so file 3 is the
		// newest.
		for (int i = 1; i <= 3; i++) {
			File f = new File(dir, "AutoBackup2020010100000" + i + ".db");
			f.createNewFile();
			f.setLastModified(1000000000000L + i * 1000L);
		}
		// Running the error check is what makes the automatic backup run here.
		press(click(R.id.llErrorCheck), R.id.btOk);
		assertEquals("エラーは見つかりませんでした。", ShadowToast.getTextOfLatestToast());
		String[] left = dir.list((d, n) -> n.startsWith("AutoBackup"));
		java.util.Arrays.sort(left);
		// Two files are kept: the newest old file, which sorts first by name, and the new backup,
		// which has content.
		assertEquals(2, left.length);
		assertEquals("AutoBackup20200101000003.db", left[0]);
		assertTrue(new File(dir, left[1]).length() > 0);
	}

	@Test
	public void errorCheckWritesErrorCsvAndDeletes() throws Exception {
		start(true);
		String bad = save("2025/01/10", "501", "101", 1200);
		save("2025/01/11", "502", "101", 300);
		// an unbalanced entry cannot be made on the screens
		DBKakeibo.db.execSQL("UPDATE shiwake SET amt = 1000 WHERE shiwake_no = ? AND taishaku = '0'", new Object[] { bad });
		SimpleDialog d = press(click(R.id.llErrorCheck), R.id.btOk);
		assertTrue(((android.widget.TextView) d.findViewById(R.id.tvMessage)).getText().toString().contains("1件の仕訳にエラー"));
		d = press(d, R.id.btOk);
		List<String[]> rows = read("error.csv", "SJIS");
		// The file holds a header plus the bad entry's two rows. Column 1 is the message, column 3
		// the entry number and column 11 the amount, written as "1000.0".
		assertEquals(3, rows.size());
		assertEquals("エラー内容", rows.get(0)[1]);
		assertEquals("仕訳の貸借が一致しません。", rows.get(1)[1]);
		assertEquals(bad, rows.get(1)[3]);
		assertEquals("1000.0", rows.get(1)[11]);
		// The bad entry is deleted, and the good entry's two rows remain.
		assertEquals(0, count("SELECT COUNT(*) FROM shiwake WHERE shiwake_no = '" + bad + "'"));
		assertEquals(2, count("SELECT COUNT(*) FROM shiwake"));
		press(d, R.id.btOk);
		// The last OK opens error.csv through the provider.
		Intent view = shadowOf(pref).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content://com.galtavex.kakeibo.provider/fukushiki/error.csv", view.getData().toString());
	}

	@Test
	public void errorCheckDeletesEveryEntryLinkedToTheBadOne() throws Exception {
		start(true);
		String bad = save("2025/01/10", "501", "101", 1200);
		for (String date : new String[] { "2025/02/10", "2025/03/10" }) {
			// Two more entries name the bad one in the related-number argument.
			DBKakeibo.saveShiwake(DBKakeibo.getShiwakeNo(Common.getMaxShiwakeNo()), date, Global.getAccount(), Global.getCurrencyNo(),
					"502", 0, "101", 0, 300, 0, 0, 0, -1, 0, 0, "", bad, true, null);
		}
		DBKakeibo.db.execSQL("UPDATE shiwake SET amt = 1000 WHERE shiwake_no = ? AND taishaku = '0'", new Object[] { bad });
		// Runs the check and confirms both of the dialogs that follow.
		press(press(click(R.id.llErrorCheck), R.id.btOk), R.id.btOk);
		// the rows go with the totals that were taken back for them
		assertEquals(0, count("SELECT COUNT(*) FROM shiwake"));
		// The linked entries go too, and the totals they had added for 502 net back to zero.
		assertEquals(0, count("SELECT SUM(CASE taishaku WHEN '0' THEN amt ELSE -amt END) FROM total WHERE kamoku_cd = '502'"));
	}

	private static List<String[]> read(String name, String code) throws Exception {
		// Reads the named file from the backup folder in the given charset, without closing the
		// reader if readAll throws.
		CSVReader r = new CSVReader(new InputStreamReader(new FileInputStream(new File(Common.getDir(), name)), code));
		List<String[]> l = r.readAll();
		r.close();
		return l;
	}

	@Test
	public void exportEntriesAndTitlesForThePeriodInUtf8() throws Exception {
		start(true);
		String today = Common.getTodayString();
		String no = save(today, "501", "101", 1200);
		save("2000/01/05", "502", "101", 999);
		SimpleDialog d = click(R.id.llExport);
		// All three boxes start ticked, so one click on each leaves nothing chosen and OK is
		// refused. The next loop ticks them again.
		for (int id : new int[] { R.id.chkShiwake1, R.id.chkShiwake23, R.id.chkKamoku }) d.findViewById(id).performClick();
		press(d, R.id.btOk);
		assertEquals("エクスポートするデータをチェックしてください。", ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.chkShiwake1, R.id.chkShiwake23, R.id.chkKamoku }) d.findViewById(id).performClick();
		SimpleDialog code = press(d, R.id.tvCharacterCode);
		((ListView) code.findViewById(R.id.lvDialog)).performItemClick(null, 1, 1);
		idle();
		assertEquals("UTF8", Common.getPrefString("CHARACTER_CODE"));
		d = press(d, R.id.btOk);
		List<String[]> s1 = read("shiwake1.csv", "UTF-8");
		// A header and two rows, one per side. The 2000 entry lies outside the dialog's period.
		// Columns 0, 1, 2, 7, 8 and 12 are the line, date, number, side, title code and amount,
		// and 1200 is written as "1,200".
		assertEquals(3, s1.size());
		assertEquals(20, s1.get(0).length);
		assertEquals("削除する場合「1」(半角)", s1.get(0)[19]);
		assertEquals(java.util.Arrays.asList("1", today, no, "借", "501", "1,200"),
				java.util.Arrays.asList(s1.get(1)[0], s1.get(1)[1], s1.get(1)[2], s1.get(1)[7], s1.get(1)[8], s1.get(1)[12]));
		assertEquals("貸", s1.get(2)[7]);
		assertEquals("101", s1.get(2)[8]);
		List<String[]> s3 = read("shiwake3.csv", "UTF-8");
		// Form 3 holds one row per entry, with both sides: debit code and amount in columns 7 and
		// 11, credit in 14 and 18.
		assertEquals(2, s3.size());
		assertEquals(26, s3.get(0).length);
		assertEquals(java.util.Arrays.asList("501", "1,200", "101", "1,200"),
				java.util.Arrays.asList(s3.get(1)[7], s3.get(1)[11], s3.get(1)[14], s3.get(1)[18]));
		List<String[]> k = read("kamoku.csv", "UTF-8");
		assertEquals(23, k.get(0).length);
		assertEquals("科目コード", k.get(0)[0]);
		assertTrue(k.size() > 10);
		press(d, R.id.btOk);
		// The final OK opens the last file written, kamoku.csv.
		assertEquals("content://com.galtavex.kakeibo.provider/fukushiki/kamoku.csv", shadowOf(pref).getNextStartedActivity().getData().toString());
	}

	@Test
	public void importEntriesFileSavesRefusesAndDeletes() throws Exception {
		start(true);
		String today = Common.getTodayString();
		String a = save(today, "501", "101", 1200);
		String b = save(today, "502", "101", 600);
		// the import dialog's form button writes the blank forms
		press(click(R.id.llImport), R.id.btForm);
		assertEquals("フォームを出力しました。", ShadowToast.getTextOfLatestToast());
		assertEquals(20, read("shiwake1.csv", "SJIS").get(0).length);
		assertEquals(18, read("shiwake2.csv", "SJIS").get(0).length);
		SimpleDialog d = click(R.id.llExport);
		d.findViewById(R.id.chkShiwake23).performClick();
		d.findViewById(R.id.chkKamoku).performClick();
		// Exports only form 1 and cancels the offer to open the file.
		press(press(d, R.id.btOk), R.id.btCancel);
		List<String[]> in = read("shiwake1.csv", "SJIS");
		assertEquals("仕訳日", in.get(0)[1]);
		// A header and four rows: two entries with two sides each.
		assertEquals(5, in.size());
		// a copy of a unbalanced, a copy of a as a new entry, b with the delete flag
		CSVWriter w = new CSVWriter(new OutputStreamWriter(new FileOutputStream(new File(Common.getDir(), "shiwake1.csv")), "SJIS"));
		w.writeNext(in.get(0));
		int line = 1;
		for (String no : new String[] { "98", "99", b }) {
			for (int i = 1; i <= 4; i++) {
				String[] r = in.get(i).clone();
				if (!r[2].equals(no.equals(b) ? b : a)) continue;
				r[0] = String.valueOf(line++);
				r[2] = no;
				if (no.equals(b)) r[19] = "1";
				// Column 19 of 1 asks for deletion, and making 98's credit 1,000 leaves that entry
				// unbalanced.
				if (no.equals("98") && r[7].equals("貸")) r[12] = "1,000";
				w.writeNext(r);
			}
		}
		w.close();

		d = click(R.id.llImport);
		// Unticking form 2/3 makes the import read form 1 only.
		d.findViewById(R.id.chkShiwake23).performClick();
		press(d, R.id.btOk);
		List<String> lines = waitLog();
		// the JVM's Shift_JIS has no "～" (U+FF5E)
		assertTrue(lines.get(0), lines.get(0).matches("1.2行目：貸借の金額が一致しません。1.2行目：エラーがあり仕訳が登録されませんでした。"));
		assertTrue(lines.get(1), lines.get(1).matches("3.4行目：仕訳を登録しました。"));
		assertTrue(lines.get(2), lines.get(2).matches("5.6行目：仕訳を削除しました。"));
		assertEquals(0, count("SELECT COUNT(*) FROM shiwake WHERE shiwake_no = '" + b + "'"));
		// 98 is refused, 99 is added and b is deleted, leaving a's two rows and 99's two rows.
		assertEquals(4, count("SELECT COUNT(*) FROM shiwake WHERE kamoku_cd IN ('501','101') AND amt = 1200"));
		assertEquals(4, count("SELECT COUNT(*) FROM shiwake"));

		// form 2: one side per row, the other side from the dialog
		w = new CSVWriter(new OutputStreamWriter(new FileOutputStream(new File(Common.getDir(), "shiwake2.csv")), "SJIS"));
		// A header row of 18 nulls, which the reader is expected to skip.
		w.writeNext(new String[18]);
		// a row on a card's own title is skipped by its code, not by the title name in column 8
		String card = Common.getAccountKamoku(DBKakeibo.insertAccount("カード", "6", 0, 0));
		w.writeNext(new String[] { "1", today, "96", "0", "", "0", "", card, "カード", "", "", "500", "", "", "", "", "c", "" });
		w.writeNext(new String[] { "2", today, "97", "0", "", "0", "", "502", "6月分", "", "", "700", "", "", "", "", "m", "" });
		w.close();
		d = click(R.id.llImport);
		d.findViewById(R.id.chkShiwake1).performClick();
		// Only form 2 is read, with each row taken as the debit side and the dialog supplying the
		// credit side.
		d.findViewById(R.id.rbKari).performClick();
		press(d, R.id.btOk);
		lines = waitLog();
		assertTrue(lines.get(0), lines.get(0).matches("2.2行目：仕訳を登録しました。"));
		assertEquals(0, count("SELECT COUNT(*) FROM shiwake WHERE memo = 'c'"));
		// The saved row gets 101 as its credit side for the same 700.
		assertEquals(java.util.Arrays.asList("0,502,700", "1,101,700"),
				rows("SELECT taishaku||','||kamoku_cd||','||amt FROM shiwake WHERE memo = 'm' ORDER BY taishaku"));
	}

	@Test
	public void importAddsCardSettlementAndKeepsDigits() throws Exception {
		start(true);
		// form 1, related No left empty: a card entry gets its settlement entry
		CSVWriter w = new CSVWriter(new OutputStreamWriter(new FileOutputStream(new File(Common.getDir(), "shiwake1.csv")), "SJIS"));
		w.writeNext(new String[20]);
		// Entry 90 debits 501 and credits 201, with column 10 of the credit row set to 1.
		w.writeNext(new String[] { "1", "2024/03/15", "90", "0", "", "0", "", "借", "501", "", "", "", "1,200", "", "", "", "", "", "", "" });
		w.writeNext(new String[] { "2", "2024/03/15", "90", "0", "", "0", "", "貸", "201", "", "1", "", "1,200", "", "", "", "", "", "", "" });
		w.close();
		SimpleDialog d = click(R.id.llImport);
		d.findViewById(R.id.chkShiwake23).performClick();
		press(d, R.id.btOk);
		assertTrue(waitLog().get(0).matches("1.2行目：仕訳を登録しました。"));
		// A second entry dated after 2024/03/15 debits 201 and credits 102 for the same 1200.
		assertEquals(java.util.Arrays.asList("0,201,1200", "1,102,1200"),
				rows("SELECT taishaku||','||kamoku_cd||','||amt FROM shiwake WHERE shiwake_date > '2024/03/15' ORDER BY taishaku"));

		// form 2 in a currency with two decimal digits: the balancing row has them too
		DBKakeibo.db.execSQL("UPDATE currency SET digit_amt = 2 WHERE currency_no = 0");
		w = new CSVWriter(new OutputStreamWriter(new FileOutputStream(new File(Common.getDir(), "shiwake2.csv")), "SJIS"));
		w.writeNext(new String[18]);
		// With two decimal digits, "7.50" is stored as 750, and the balancing 101 row also gets
		// digit_amt 2.
		w.writeNext(new String[] { "1", "2024/03/16", "91", "0", "", "0", "", "502", "", "", "", "7.50", "", "", "", "", "m", "" });
		w.close();
		d = click(R.id.llImport);
		d.findViewById(R.id.chkShiwake1).performClick();
		d.findViewById(R.id.rbKari).performClick();
		press(d, R.id.btOk);
		assertTrue(waitLog().get(0).matches("1.1行目：仕訳を登録しました。"));
		assertEquals(java.util.Arrays.asList("0,502,750,2", "1,101,750,2"),
				rows("SELECT taishaku||','||kamoku_cd||','||amt||','||digit_amt FROM shiwake WHERE memo = 'm' ORDER BY taishaku"));

		// both forms checked: each file is read in its own form, one after the other
		DBKakeibo.db.execSQL("DELETE FROM shiwake");
		d = click(R.id.llImport);
		d.findViewById(R.id.rbKari).performClick();
		press(d, R.id.btOk);
		waitLog();
		waitLog();
		// With two digits now set, "1,200" from form 1 is stored as 120000, and the settlement
		// entry is dated 2024/04/27.
		assertEquals(java.util.Arrays.asList("0,201,120000,2024/04/27", "0,501,120000,2024/03/15", "0,502,750,2024/03/16",
				"1,101,750,2024/03/16", "1,102,120000,2024/04/27", "1,201,120000,2024/03/15"),
				rows("SELECT taishaku||','||kamoku_cd||','||amt||','||shiwake_date FROM shiwake ORDER BY 1"));
	}

	/** Waits for the import thread to open its log, and reads it. */
	private List<String> waitLog() throws Exception {
		Intent log = null;
		// Up to 50 tries 100 ms apart, about five seconds, running the looper so that the import's
		// posted intent arrives. If none arrives, log stays null.
		for (int i = 0; i < 50 && log == null; i++) {
			Thread.sleep(100);
			idle();
			log = shadowOf(pref).getNextStartedActivity();
		}
		assertEquals("content://com.galtavex.kakeibo.provider/fukushiki/Log.txt", log.getData().toString());
		// The log is read in SJIS.
		return java.nio.file.Files.readAllLines(new File(Common.getDir(), "Log.txt").toPath(), java.nio.charset.Charset.forName("SJIS"));
	}

	@Test
	public void recountTotalsRebuildsThem() throws Exception {
		start(true);
		save("2025/01/10", "101", "401", 10000);
		save("2025/01/20", "501", "101", 1200);
		save("2025/02/05", "501", "101", 300);
		// Nets each total key: debit amounts count as positive and credit amounts as negative.
		String sql = "SELECT account||','||year_month||','||kamoku_cd||','||hojo_kamoku_cd||','||SUM(CASE taishaku WHEN '0' THEN amt ELSE -amt END)"
				+ " FROM total GROUP BY account, year_month, kamoku_cd, hojo_kamoku_cd ORDER BY 1";
		List<String> before = rows(sql);
		// Overwrites every stored amount, so only a rebuild can restore the first result.
		DBKakeibo.db.execSQL("UPDATE total SET amt = 1");
		SimpleDialog d = click(R.id.llRecoutTotal);
		d.findViewById(R.id.rbAll).performClick();
		press(d, R.id.btOk);
		waitRecount();
		assertEquals(before, rows(sql));

		// a range of months: only February is rebuilt
		DBKakeibo.db.execSQL("UPDATE total SET amt = 1");
		ShadowToast.reset();
		d = click(R.id.llRecoutTotal);
		for (int id : new int[] { R.id.tvYearMonthFrom, R.id.tvYearMonthTo }) {
			d.findViewById(id).performClick();
			idle();
			DateDialog dd = (DateDialog) ShadowDialog.getLatestDialog();
			// DatePicker months start at 0, so 1 picks February for both ends of the range.
			dd.datePicker.updateDate(2025, 1, 1);
			dd.findViewById(R.id.btOk).performClick();
			idle();
		}
		d.findViewById(R.id.btOk).performClick();
		waitRecount();
		// February lines must equal their first value. Any other line keeps its key, and its net
		// stays that of the overwritten amounts, where one row of 1 nets to 1 or -1.
		for (int i = 0; i < before.size(); i++) {
			String b = before.get(i), a = rows(sql).get(i);
			assertEquals(b.contains(",202502,") ? b : b.substring(0, b.lastIndexOf(',')) + a.substring(a.lastIndexOf(',')), a);
			assertTrue(a, b.contains(",202502,") || a.matches(".*,-?1"));
		}
	}

	private static void waitRecount() throws Exception {
		// Polls up to 50 times, 100 ms apart, for the finishing toast, running the looper each
		// time.
		for (int i = 0; i < 50 && !"残高データを再作成しました。".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("残高データを再作成しました。", ShadowToast.getTextOfLatestToast());
	}

	private static List<String> rows(String sql) {
		List<String> l = new java.util.ArrayList<>();
		Cursor c = DBKakeibo.getCursorSQL(sql, null);
		while (c.moveToNext()) l.add(c.getString(0));
		c.close();
		return l;
	}

	@Test
	public void deleteDataEntriesBudgetsAll() {
		start(true);
		save("2025/01/10", "501", "101", 1200);
		DBKakeibo.insertYosan(0, "202501", "501", 0, 5000);
		int kamoku = count("SELECT COUNT(*) FROM kamoku");
		String[] tables = { "shiwake", "total", "yosan" };
		// Expected counts of shiwake, total and yosan after each choice: entries only, which keeps
		// the budget, then budgets.
		int[][] left = { { 0, 0, 1 }, { 0, 0, 0 } };
		int[] radio = { R.id.rbShiwakeData, R.id.rbYosanData };
		// cancelling the confirmation deletes nothing
		SimpleDialog d = click(R.id.llDeleteData);
		d.findViewById(R.id.rbShiwakeData).performClick();
		// OK asks for confirmation, and Cancel there deletes nothing.
		press(press(d, R.id.btOk), R.id.btCancel);
		assertEquals(2, count("SELECT COUNT(*) FROM shiwake"));
		for (int k = 0; k < 2; k++) {
			d = click(R.id.llDeleteData);
			d.findViewById(radio[k]).performClick();
			press(press(d, R.id.btOk), R.id.btOk);
			assertEquals("データを削除しました。", ShadowToast.getTextOfLatestToast());
			for (int t = 0; t < 3; t++) assertEquals(tables[t], left[k][t], count("SELECT COUNT(*) FROM " + tables[t]));
		}
		save("2025/01/10", "501", "101", 1200);
		Common.setPref("TEST_KEY", 1);
		d = click(R.id.llDeleteData);
		d.findViewById(R.id.rbAllData).performClick();
		press(press(d, R.id.btOk), R.id.btOk);
		assertEquals(0, count("SELECT COUNT(*) FROM shiwake"));
		// Deleting everything also resets preferences, so TEST_KEY reads 0 again, while the kamoku
		// rows stay.
		assertEquals(0, Common.getPrefInt("TEST_KEY"));
		assertEquals(kamoku, count("SELECT COUNT(*) FROM kamoku"));
	}
}
