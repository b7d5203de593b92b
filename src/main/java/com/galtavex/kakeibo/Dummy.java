/*
 * Waits, polling every 500 ms, while password entry is under way, then shows the template list if
 * table template2 has any rows, or a message and finish if it has none. On dismissal, a chosen
 * template that needs an amount opens ShiwakeToroku with today's date and the template number; any
 * other chosen template is saved at once as today's journal entry.
 */
package com.galtavex.kakeibo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * This activity has no screen of its own. It only shows the template dialog, once a password set in
 * Preference has been entered, and finishes once that dialog closes.
 */
public class Dummy extends Activity {
	/**
	 * Static so the dismiss listener can read the chosen template from it.
	 */
	static SimpleExpandableListDialog tempDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.start(this);
		showTemplate();
	}

	// パスワード入力中は待つ（誤りで閉じた場合は画面が終了する）
	private void showTemplate() {
		if (Global.getPasswordFlg()) {
			// Retries itself after 500 ms until the password flag clears; the return keeps the
			// dialog from showing during entry.
			new Handler().postDelayed(new Runnable() { public void run() { showTemplate(); } }, 500);
			return;
		}
		// Stops a pending retry from showing the dialog on an activity that is already closing.
		if (isFinishing()) return;
		// 【定型仕訳ダイアログ】
		if (Common.getTableCount("template2") > 0) {
			tempDialog = new SimpleExpandableListDialog(this, SimpleExpandableListDialog.MODE_TEMPLATE);
			tempDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// A status of 0 means no template was chosen, so nothing is saved or opened.
					if (tempDialog.getStatus() != 0) {
						// Templates that need an amount go to the entry screen; the rest are saved
						// directly with today's date.
						if (Common.isInputAmtTemplate(tempDialog.getNo())) {
							Intent intent = new Intent(Dummy.this,
									ShiwakeToroku.class);
							intent.putExtra("MODE", "0");
							intent.putExtra("shiwake_date",
									Common.getTodayString());
							intent.putExtra("template_no", tempDialog.getNo());
							Common.StartActivity(intent,false);
							finish();
						} else {
							if (Common.saveShiwakeByTemplate( Common.getTodayString(),
									tempDialog.getNo())) {
								Common.MessageLong(tempDialog.getText() + "の仕訳を登録しました。");
							}
						}
					}
					// Runs on every dismissal, so the activity never outlives the dialog.
					finish();
				}
			});
			tempDialog.show();
		} else {
			Common.MessageLong("定型仕訳が登録されていません。");
			finish();
		}
	}
}
