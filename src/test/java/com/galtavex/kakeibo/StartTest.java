/*
 * Drives the launcher activity MyCalendar through Robolectric and checks what each kind of start
 * opens, writes to preferences and the database, and shows on screen. firstStart only creates the
 * activity, because on a fresh install it hands off to InitialInput and finishes in onCreate.
 * laterStart runs that first start, then clears the recorded start intents, then fully sets up a
 * second MyCalendar and waits for its background-drawn pages. Within a test, state passes between
 * steps through Common preferences, DBKakeibo, Global flags and the application's queue of started
 * intents, which is cleared before a check that reads the next one. savePicture renders a window
 * to a PNG so each start can be looked at after the run.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The README's start command: starts the launcher MyCalendar as the home screen does and saves what
 * the screen shows under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends KakeiboTestBase {

	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/**
	 * The first start on a fresh install: MyCalendar opens InitialInput and finishes in onCreate, so
	 * Android destroys it without starting or resuming it (Robolectric's setup() would resume it).
	 */
	static MyCalendar firstStart() {
		// Only create() is called, so the activity never reaches onStart or onResume, matching
		// what happens to an activity that finishes during onCreate.
		return Robolectric.buildActivity(MyCalendar.class, launcher()).create().get();
	}

	/** A later start: the calendar, its pages drawn. */
	static MyCalendar laterStart() throws Exception {
		// The first start marks the initial input as done (CHECK_INITIAL becomes DONE), so the
		// second start shows the calendar instead of InitialInput.
		firstStart();
		// Drops the InitialInput intent from the first start, so a later read of the next started
		// activity sees only what the second start opened.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return drawn(Robolectric.buildActivity(MyCalendar.class, launcher()).setup().get());
	}

	/** Waits (up to 10 s) for the background threads to draw the shown page and its two neighbours. */
	static MyCalendar drawn(MyCalendar cal) throws Exception {
		// At most 100 rounds with a 100 ms sleep each, about 10 s in total, before the
		// AssertionError is thrown.
		for (int i = 0; i < 100; i++) {
			idle();
			int pos = cal.mViewPager.getCurrentItem();
			boolean done = true;
			// Checks the pages at pos-1, pos and pos+1, for example 4, 5 and 6 when the current
			// item is 5, so the current item must have an array slot on each side.
			for (int p = pos - 1; p <= pos + 1; p++) {
				// A page counts as drawn once its PL total view exists and has non-empty text; the
				// &= keeps done false if any one of the three pages is not ready.
				done &= cal.tvPLvalueTotal[p] != null && cal.tvPLvalueTotal[p].getText().length() > 0;
			}
			if (done) {
				return cal;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("calendar not drawn");
	}

	/** Draws the window into target/screens/NAME.png. */
	static void savePicture(Activity act, String name) throws Exception {
		idle();
		View v = act.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the idle() call above must run
		// first; the class's NATIVE graphics mode makes draw() produce real pixels.
		Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		// mkdirs() returning false is ignored, so a directory left by an earlier run does no harm.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void freshInstallOpensInitialInput() throws Exception {
		MyCalendar cal = firstStart();
		// The intent MyCalendar passed to startActivity during onCreate.
		Intent next = shadowOf(cal).getNextStartedActivity();
		assertEquals(InitialInput.class.getName(), next.getComponent().getClassName());
		assertTrue(cal.isFinishing());
		assertEquals("DONE", Common.getPrefString("CHECK_INITIAL"));
		// A full setup of InitialInput writes the first-run defaults checked below and requests
		// the storage permission that is answered afterwards.
		InitialInput ii = Robolectric.buildActivity(InitialInput.class, next).setup().get();
		savePicture(ii, "1-fresh-install");
		// the defaults of a first run
		assertEquals(Common.getTodayString(), Common.getPrefString("INITIAL_DATE"));
		assertEquals(1, Common.getPrefInt("INPUT"));
		assertEquals(1, Common.getPrefInt("DEFAULT_INPUT"));
		assertEquals(3, Common.getPrefInt("AUTO_BACKUP_NUMBER"));
		assertEquals(1, Common.getPrefInt("BACKUP_SDCARD"));
		// the storage permission it asks for: refused, auto backup is turned off
		ShadowActivity.PermissionsRequest req = shadowOf(ii).getLastRequestedPermission();
		// Answers the last permission request with its own request code and permission names and a
		// single denied result.
		ii.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals(1, Common.getPrefInt("AUTO_BACKUP"));
	}

	@Test
	public void initialInputSavesOpeningBalance() {
		Intent next = shadowOf(firstStart()).getNextStartedActivity();
		InitialInput ii = Robolectric.buildActivity(InitialInput.class, next).setup().get();
		TextView tvKamoku = ii.findViewById(R.id.tvKamokuName);
		// The account shown by default for the opening balance.
		assertEquals("現金(現金)", tvKamoku.getText().toString());
		// no amount: refused
		ii.findViewById(R.id.btSave).performClick();
		assertEquals("金額を入力してください。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("SELECT * FROM shiwake"));
		// The keypad buttons 1, 2 and 00 build the amount 1200, which is shown with a thousands
		// separator as "1,200 円".
		for (int id : new int[] { R.id.bt1, R.id.bt2, R.id.bt00 }) {
			ii.findViewById(id).performClick();
		}
		assertEquals("1,200 円", ((TextView) ii.findViewById(R.id.tvAmt)).getText().toString());
		ii.findViewById(R.id.btSave).performClick();
		String today = Common.getTodayString();
		// One save writes a double entry dated today: a row with taishaku '0' on account 101 and a
		// row with taishaku '1' on account 301, both for 1200; the total count of 2 below rules
		// out any extra rows.
		assertEquals(1, count("SELECT * FROM shiwake WHERE shiwake_date = '" + today
				+ "' AND taishaku = '0' AND kamoku_cd = '101' AND amt = 1200"));
		assertEquals(1, count("SELECT * FROM shiwake WHERE shiwake_date = '" + today
				+ "' AND taishaku = '1' AND kamoku_cd = '301' AND amt = 1200"));
		assertEquals(2, count("SELECT * FROM shiwake"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(today + "に現金(現金)に1,200 円を登録しました。"));
		// 入力終了 goes to the calendar
		ii.findViewById(R.id.btEnd).performClick();
		assertEquals(MyCalendar.class.getName(), shadowOf(ii).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ii.isFinishing());
		// opened again from the settings (intent_flg 1): the defaults are not written again, 入力終了 only closes it
		Common.setPref("INPUT", 2);
		InitialInput again = Robolectric.buildActivity(InitialInput.class,
				new Intent(ii, InitialInput.class).putExtra("intent_flg", 1)).setup().get();
		assertEquals(2, Common.getPrefInt("INPUT"));
		// Clears the MyCalendar intent from the first 入力終了, so the null check below sees only what
		// the second screen started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		again.findViewById(R.id.btEnd).performClick();
		assertTrue(again.isFinishing());
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	/**
	 * Runs the query, returns how many rows it yields and closes the cursor; callers build the SQL
	 * by string concatenation.
	 */
	static int count(String sql) {
		Cursor c = DBKakeibo.getCursorSQL(sql, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void crashReportOfferedAtNextStart() throws Exception {
		firstStart();
		// The process default handler is swapped for one that does nothing during the reported
		// crash and is restored in finally, so any hand-off to it during the call has no effect on
		// the test run.
		Thread.UncaughtExceptionHandler keep = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
		try {
			new MyUncaughtExceptionHandler(RuntimeEnvironment.getApplication())
					.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(keep);
		}
		// The crash handler leaves a file named BUG in the app's files directory; the next
		// MyCalendar start removes it and offers the report dialog.
		File bug = RuntimeEnvironment.getApplication().getFileStreamPath("BUG");
		assertTrue(bug.exists());
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class, launcher()).setup().get();
		assertFalse(bug.exists());
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("バグレポート", shadowOf(dlg).getTitle().toString());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The positive button starts an ACTION_SENDTO mailto intent whose subject carries the
		// [BUG] prefix and whose text contains the exception and its message.
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent mail = shadowOf(cal).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("[BUG][com.galtavex.kakeibo]"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
	}

	@Test
	public void passwordAskedAtStartAndRefusedWhenWrong() throws Exception {
		firstStart();
		// With a password set, the next MyCalendar start shows the password dialog, and Global's
		// password flag stays true while it is open.
		Common.setPassword("abc");
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class, launcher()).setup().get();
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		assertTrue(Global.getPasswordFlg());
		EditText et = dlg.findViewById(R.id.etPassword);
		// The order of inputs is empty, then wrong ("abd"), then right ("abc"); the dialog stays
		// open until the right one is entered.
		dlg.findViewById(R.id.btOk).performClick();
		assertEquals("パスワードを入力してください。", ShadowToast.getTextOfLatestToast());
		et.setText("abd");
		dlg.findViewById(R.id.btOk).performClick();
		assertEquals("パスワードが異なります。", ShadowToast.getTextOfLatestToast());
		assertTrue(dlg.isShowing());
		et.setText("abc");
		dlg.findViewById(R.id.btOk).performClick();
		idle();
		assertFalse(dlg.isShowing());
		assertFalse(Global.getPasswordFlg());
		assertFalse(cal.isFinishing());
		drawn(cal);
		// asked once per run of the program
		drawn(Robolectric.buildActivity(MyCalendar.class, launcher()).setup().get());
		assertEquals(dlg, ShadowDialog.getLatestDialog());
	}

	@Test
	public void passwordLeftUnansweredEndsProgram() throws Exception {
		firstStart();
		Common.setPassword("abc");
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class, launcher()).setup().get();
		// Cancelling ends the program: the activity finishes and Global's finish flag is set, yet
		// drawn() below still waits for the pages to finish drawing.
		ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
		idle();
		assertTrue(cal.isFinishing());
		assertTrue(Global.getFinishFlg());
		drawn(cal);
	}

	@Test
	public void laterStartShowsCalendar() throws Exception {
		MyCalendar cal = laterStart();
		savePicture(cal, "2-later-start");
		assertEquals(null, shadowOf(cal).getNextStartedActivity());
		assertEquals(false, cal.isFinishing());
		// this month, its day cells (six rows of seven, this month's days tagged with their date)
		int pos = cal.mViewPager.getCurrentItem();
		String month = Common.getThisMonth();
		assertEquals(month, cal.mstrYearMonth[pos]);
		int days = 0;
		// The six rows of seven cells give 42 cells. Only cells whose tag starts with the first 8
		// characters of the month's first date are counted, so a 31-day month gives 31.
		for (LinearLayout row : new LinearLayout[] { cal.ll1[pos], cal.ll2[pos], cal.ll3[pos], cal.ll4[pos], cal.ll5[pos], cal.ll6[pos] }) {
			assertEquals(7, row.getChildCount());
			for (int i = 0; i < 7; i++) {
				days += String.valueOf(row.getChildAt(i).getTag()).startsWith(Common.getFirstDate(month).substring(0, 8)) ? 1 : 0;
			}
		}
		// substring(8) of the month's last date is its day number, which must equal the count of
		// tagged cells.
		assertEquals(Integer.parseInt(Common.getLastDate(month).substring(8)), days);
		// the BS/PL tiles and the buttons of the button table
		assertEquals("現預金", cal.tvBS1label1[pos].getText().toString());
		assertEquals("損益計算書", cal.tvPLTitle[pos].getText().toString());
		LinearLayout llButton = cal.findViewById(R.id.llButton);
		// The button table holds exactly one child per row that the button query returns for
		// MyCalendar, and there is at least one.
		Cursor c = Common.getButtonCursor("MyCalendar", null);
		assertEquals(c.getCount(), llButton.getChildCount());
		assertTrue(c.getCount() > 0);
		c.close();
	}

	@Test
	public void showInputOpensEntry() throws Exception {
		firstStart();
		// SHOW_INPUT 1 makes a later start jump straight to entry: MyCalendar starts ShiwakeToroku
		// with MODE "0" and today's date, then finishes during onCreate.
		Common.setPref("SHOW_INPUT", 1);
		// it finishes in onCreate, so Android does not resume it
		MyCalendar cal = Robolectric.buildActivity(MyCalendar.class, launcher()).create().get();
		Intent next = shadowOf(cal).getNextStartedActivity();
		assertEquals(ShiwakeToroku.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("MODE"));
		assertEquals(Common.getTodayString(), next.getStringExtra("shiwake_date"));
		assertTrue(cal.isFinishing());
		ShiwakeToroku st = Robolectric.buildActivity(ShiwakeToroku.class, next).setup().get();
		savePicture(st, "3-show-input");
	}
}
