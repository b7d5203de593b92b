package com.galtavex.kakeibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class ShiwakeTorokuTest extends KakeiboTestBase {

	private static final String DATE = "2024/01/15";

	private ShiwakeToroku start(String mode, String... extras) {
		Intent intent = new Intent().putExtra("MODE", mode).putExtra("shiwake_date", DATE);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		ShiwakeToroku act = Robolectric.buildActivity(ShiwakeToroku.class, intent).setup().get();
		idle();
		return act;
	}

	/** Clicks the kamoku of that code in the KamokuDialog shown last. */
	private static void pickKamoku(String kamokuCd) {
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

	private static void keys(ShiwakeToroku act, String digits) {
		for (char c : digits.toCharArray()) {
			Button b = c == '0' ? act.bt0 : c == '1' ? act.bt1 : c == '2' ? act.bt2 : c == '3' ? act.bt3
					: c == '4' ? act.bt4 : c == '5' ? act.bt5 : c == '6' ? act.bt6 : c == '7' ? act.bt7
					: c == '8' ? act.bt8 : act.bt9;
			b.performClick();
		}
	}

	private static String rows(String where) {
		Cursor c = DBKakeibo.getCursorSQL("SELECT taishaku, kamoku_cd, amt FROM shiwake " + where
				+ " ORDER BY shiwake_no, taishaku, kamoku_cd", null);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			sb.append(c.getString(0)).append(':').append(c.getString(1)).append(':').append(c.getLong(2)).append(' ');
		}
		c.close();
		return sb.toString().trim();
	}

	private static Button button(ShiwakeToroku act, int id) {
		return (Button) act.findViewById(id);
	}

	@Test
	public void generalEntrySaved() {
		ShiwakeToroku act = start("0");
		assertEquals("0", act.mstrMode);
		act.tvKamokuNameKari.performClick();
		pickKamoku("501");
		act.tvKamokuNameKashi.performClick();
		pickKamoku("101");
		keys(act, "1000");
		button(act, R.id.btSave).performClick();
		idle();
		assertEquals("仕訳を登録しました。", ShadowToast.getTextOfLatestToast());
		assertEquals("0:501:1000 1:101:1000", rows("WHERE shiwake_date = '2024/01/15'"));
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ShiwakeList.class.getName(), next.getComponent().getClassName());
	}
}
