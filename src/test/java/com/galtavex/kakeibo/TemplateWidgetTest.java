/*
 * Tests quick entry from saved templates, both through the home-screen widget ShiwakeWidget, set
 * up by ShiwakeWidgetConfig, and through the Dummy activity. The config screen stores a button
 * name, a template number and a mode in preferences keyed by the widget id; the widget reads them
 * when it is updated and when it is tapped. Templates are made with ShiwakeTorokuTest.template,
 * and the shiwake table is emptied afterwards so that entries() sees only what the tap or pick
 * adds. Each entry renders as taishaku:kamoku_cd:amt, so "0:501:800 1:101:800" is an 800 entry on
 * accounts 501 and 101.
 */
package com.galtavex.kakeibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.Button;

public class TemplateWidgetTest extends KakeiboTestBase {

	private static String entries() {
		return rows("WHERE shiwake_date = '" + Common.getTodayString() + "'");
	}

	/**
	 * The aggregate always returns one row, so moveToFirst() succeeds. With no matching rows,
	 * group_concat yields SQL NULL and the method returns null, which dummyWaitsForThePassword
	 * asserts. Rows are joined with spaces in shiwake_no, taishaku order.
	 */
	private static String rows(String where) {
		android.database.Cursor c = DBKakeibo.getCursorSQL("SELECT group_concat(taishaku || ':' || kamoku_cd || ':' || amt, ' ')"
				+ " FROM (SELECT * FROM shiwake " + where + " ORDER BY shiwake_no, taishaku)", null);
		c.moveToFirst();
		String ret = c.getString(0);
		c.close();
		return ret;
	}

	@Test
	public void widgetButtonSetAndClicked() {
		AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		int id = shadowOf(awm).createWidget(ShiwakeWidget.class, R.layout.widget_button);
		Intent config = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		// no template yet
		Activity act = Robolectric.buildActivity(ShiwakeWidgetConfig.class, config).setup().get();
		assertEquals("定型仕訳が登録されていません。", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());

		int lunch = ShiwakeTorokuTest.template("ランチ", "800", false);
		DBKakeibo.db.execSQL("DELETE FROM shiwake");
		ShiwakeWidgetConfig cfg = Robolectric.buildActivity(ShiwakeWidgetConfig.class, config).setup().get();
		// Picks the list row at position 1, which stores the lunch template's number, as the
		// assertions below show.
		cfg.lvDialog.performItemClick(null, 1, 0);
		SimpleDialog dlg = (SimpleDialog) ShadowDialog.getLatestDialog();
		dlg.etButtonName.setText("昼食");
		dlg.btOk.performClick();
		idle();
		// Confirming sets RESULT_OK and stores the name, the template number and mode 0 under keys
		// ending in the widget id.
		assertEquals(Activity.RESULT_OK, shadowOf(cfg).getResultCode());
		assertEquals("昼食", Common.getPrefString("SHIWAKE_WIDGET_NAME" + id));
		assertEquals(lunch, Common.getPrefInt("SHIWAKE_WIDGET_ID" + id));
		assertEquals(0, Common.getPrefInt("SHIWAKE_WIDGET_MODE" + id));

		// the system asks the widget to update, then the button is tapped with no screen open
		RuntimeEnvironment.getApplication().onCreate();
		// onUpdate draws the button with the saved name. In mode 0 a tap saves the template
		// directly and shows a toast, with no screen opened.
		new ShiwakeWidget().onUpdate(RuntimeEnvironment.getApplication(), awm, new int[] { id });
		Button bt = (Button) shadowOf(awm).getViewFor(id).findViewById(R.id.btWidget);
		assertEquals("昼食", bt.getText().toString());
		bt.performClick();
		idle();
		assertEquals("昼食を登録しましたよ。", ShadowToast.getTextOfLatestToast());
		assertEquals("0:501:800 1:101:800", entries());
	}

	@Test
	public void dummyShowsTemplates() {
		// Like the widget config screen, Dummy shows a toast and finishes when no template exists.
		Dummy act = Robolectric.buildActivity(Dummy.class).setup().get();
		assertEquals("定型仕訳が登録されていません。", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());
		int lunch = ShiwakeTorokuTest.template("ランチ", "800", false);
		int shop = ShiwakeTorokuTest.template("買物", "1", true);
		DBKakeibo.db.execSQL("DELETE FROM shiwake");
		// a template with its amount is saved for today
		act = Robolectric.buildActivity(Dummy.class).setup().get();
		idle();
		// A template with its own amount is saved for today straight from the pick, and Dummy
		// finishes.
		ShiwakeTorokuTest.pickTemplate(lunch);
		assertEquals("ランチの仕訳を登録しました。", ShadowToast.getTextOfLatestToast());
		assertEquals("0:501:800 1:101:800", entries());
		assertTrue(act.isFinishing());
		// one without an amount opens the entry screen
		act = Robolectric.buildActivity(Dummy.class).setup().get();
		idle();
		// The other template opens ShiwakeToroku with its number in the template_no extra instead
		// of saving.
		ShiwakeTorokuTest.pickTemplate(shop);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ShiwakeToroku.class.getName(), next.getComponent().getClassName());
		assertEquals(shop, next.getIntExtra("template_no", -1));
		assertTrue(act.isFinishing());
	}

	@Test
	public void dummyWaitsForThePassword() {
		int lunch = ShiwakeTorokuTest.template("ランチ", "800", false);
		DBKakeibo.db.execSQL("DELETE FROM shiwake");
		Common.setPassword("1234");
		Dummy act = Robolectric.buildActivity(Dummy.class).setup().get();
		idle();
		// only the password is asked: a wrong one ends the screen, no template shown
		SimpleDialog pw = (SimpleDialog) ShadowDialog.getLatestDialog();
		pw.etPassword.setText("9999");
		pw.btOk.performClick();
		pw.btCancel.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertSame(pw, ShadowDialog.getLatestDialog());
		assertTrue(act.isFinishing());
		assertNull(entries());
		// Cancel sets Global's finish flag, as it does in StartTest, so it is cleared before the
		// next Dummy start.
		Global.setFinishFlg(false);
		// the right one opens the templates
		act = Robolectric.buildActivity(Dummy.class).setup().get();
		idle();
		pw = (SimpleDialog) ShadowDialog.getLatestDialog();
		pw.etPassword.setText("1234");
		pw.btOk.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		ShiwakeTorokuTest.pickTemplate(lunch);
		assertEquals("0:501:800 1:101:800", entries());
	}

	@Test
	public void widgetOpensTheEntryFilledIn() {
		AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		int id = shadowOf(awm).createWidget(ShiwakeWidget.class, R.layout.widget_button);
		int lunch = ShiwakeTorokuTest.template("ランチ", "800", false);
		DBKakeibo.db.execSQL("DELETE FROM shiwake");
		ShiwakeWidgetConfig cfg = Robolectric.buildActivity(ShiwakeWidgetConfig.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		cfg.lvDialog.performItemClick(null, 1, 0);
		SimpleDialog dlg = (SimpleDialog) ShadowDialog.getLatestDialog();
		// Choosing the input radio button stores mode 1, in which a tap opens the entry screen
		// filled in from the template instead of saving.
		dlg.rbInput.performClick();
		dlg.btOk.performClick();
		idle();
		assertEquals(1, Common.getPrefInt("SHIWAKE_WIDGET_MODE" + id));
		// the tap opens the entry screen with the template's titles and amount
		shadowOf(awm).getViewFor(id).findViewById(R.id.btWidget).performClick();
		// The tap starts an activity from the application, so the intent is read from the
		// application's queue.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ShiwakeToroku act = Robolectric.buildActivity(ShiwakeToroku.class, next).setup().get();
		assertEquals("800円", act.tvAmt.getText().toString());
		// its help is the entry screen's
		shadowOf(act).clickMenuItem(android.view.Menu.FIRST + 4);
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
		act.findViewById(R.id.btSave).performClick();
		idle();
		assertEquals("0:501:800 1:101:800", entries());
	}
}
