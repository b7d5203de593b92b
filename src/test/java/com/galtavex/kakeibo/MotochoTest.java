package com.galtavex.kakeibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class MotochoTest extends KakeiboTestBase {

	/** Entries of several titles and months: Jan salary 10000 and food 1200, Feb food 300 and hobby 600, all in cash. */
	private static void fill() {
		Global.start(RuntimeEnvironment.getApplication());
		save("2025/01/10", "101", "401", 10000);
		save("2025/01/20", "501", "101", 1200);
		save("2025/02/05", "501", "101", 300);
		save("2025/02/15", "502", "101", 600);
	}

	private static void save(String date, String kari, String kashi, long amt) {
		DBKakeibo.saveShiwake(DBKakeibo.getShiwakeNo(Common.getMaxShiwakeNo()), date, Global.getAccount(), Global.getCurrencyNo(),
				kari, 0, kashi, 0, amt, 0, 0, 0, -1, 0, 0, "", null, true, null);
	}

	private static Motocho start(Intent intent) throws Exception {
		Motocho m = Robolectric.buildActivity(Motocho.class, intent).setup().get();
		return built(m, null);
	}

	/** Waits for the current page's list (a new one when old is given) to get its rows from the background build. */
	private static Motocho built(Motocho m, ListView old) throws Exception {
		for (int i = 0; i < 50; i++) {
			idle();
			ListView lv = m.lvMotocho[m.mViewPager.getCurrentItem()];
			if (lv != null && lv != old && lv.getAdapter() != null) break;
			Thread.sleep(100);
		}
		idle();
		return m;
	}

	private static ListView list(Motocho m) {
		return m.lvMotocho[m.mViewPager.getCurrentItem()];
	}

	private static String cell(Motocho m, int row, int id) {
		ListView lv = list(m);
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the item of the latest list dialog that contains the text. */
	private static void pick(String text) {
		ListView lv = dialog().findViewById(R.id.lvDialog);
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (a.getItem(i).toString().contains(text)) {
				lv.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	private static Intent ledger(String kamoku, String from, String to) {
		return new Intent(RuntimeEnvironment.getApplication(), Motocho.class).putExtra("MODE", "0").putExtra("kamoku_cd", kamoku)
				.putExtra("shiwake_dateFrom", from).putExtra("shiwake_dateTo", to);
	}

	@Test
	public void ledgerShowsRunningBalanceForThePeriod() throws Exception {
		fill();
		Motocho m = start(ledger("101", "2025/02/01", "2025/02/28"));
		assertEquals("科目明細", m.tvTitle.getText().toString());
		assertEquals(3, list(m).getAdapter().getCount());
		assertEquals("8,800", cell(m, 0, R.id.tvAmtTotal));
		assertEquals("8,500", cell(m, 1, R.id.tvAmtTotal));
		assertEquals("7,900", cell(m, 2, R.id.tvAmtTotal));
		assertEquals("7,900", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());

		// 期間 → 期間指定 2025/01/15 - 2025/02/10: carry 10000, -1200, -300
		ListView old = list(m);
		m.findViewById(R.id.btPeriod).performClick();
		idle();
		pick("期間指定");
		Dialog range = dialog();
		click(range, R.id.tvDateFrom);
		setDate(2025, 1, 15);
		click(range, R.id.tvDateTo);
		setDate(2025, 2, 10);
		click(range, R.id.btOk);
		built(m, old);
		assertEquals(3, list(m).getAdapter().getCount());
		assertEquals("10,000", cell(m, 0, R.id.tvAmtTotal));
		assertEquals("8,500", cell(m, 2, R.id.tvAmtTotal));
		assertEquals("8,500", m.tvTotal[m.mViewPager.getCurrentItem()].getText().toString());
	}

	private static void setDate(int y, int mo, int d) {
		Dialog dd = dialog();
		((DateDialog) dd).datePicker.updateDate(y, mo - 1, d);
		idle();
		if (dd.isShowing()) click(dd, R.id.btOk);
	}
}
