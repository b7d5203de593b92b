package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 仕訳登録
 */
@SuppressLint("NewApi")
public class ShiwakeToroku
		extends AppCompatActivity
		implements
		View.OnClickListener, View.OnLongClickListener
{
	
	Button bt0, bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, btPS, btMS;

	static View mView;

	static Snackbar snackbar;

	static ProgressBar progressbar;

	static Calc calc;

	Cursor mc;

	boolean mblnWaitFlg;

	String mstrMode = null, mstrShiwakeNo = null, mstrShiwakeNoPre = "0", mstrShiwakeDate = null, mstrKessaiDate = null, mstrMemo = null;

	boolean mblnIsForeignMode = false, mblnInputAmt = false, mblnInputForeignAmt = false;

	int mintShokyaku = -1, mintCounterShokyaku = 0, mintCounterShokyakuShiake = 0, mintCounterCredit = 0;

	int mintForeignCurrencyNo = -1, mintDigitForeign;

	double mdblRate;

	long mlngAmtTotal = 0L, mlngForeignAmtTotal = 0L;

	int[] mintIndexShokyaku, mintIndexCredit, mintKamokuAccount, mintKamokuAccountKari, mintKamokuAccountKashi;

	int[] mintHojoKamokuCd, mintKamokuCurrencyNo;

	String[] mstrTaishaku, mstrKamokuCdSingle, mstrKamokuCdKari, mstrKamokuCdKashi, mstrKamokuCd;

	long[] mlngForeignAmt, mlngAmt;

	static final Object mLockObject = new Object();// 排他用

	TextView tvInfo1, tvInfo2, tvOperator;

	/**
	 * 減価償却の作成ループメソッド（追加時）
	 * 
	 * @param _intIndexShokyaku
	 * @param _blnProgressVisible
	 */
	private void insertShokyakuLoop(int[] _intIndexShokyaku, boolean _blnProgressVisible)
	{
		Common.Print("家計簿：insertShokyakuLoop入った");
		if (_intIndexShokyaku != null)
		{
			mintIndexShokyaku = _intIndexShokyaku;
		}
		int intTotalShokyaku = 0;
		if (_blnProgressVisible)
		{
			// 計上中のメッセージとプログレスバーを表示
			snackbar = Snackbar.make(mView, "償却費を計上しています。\n", Snackbar.LENGTH_INDEFINITE);
			Snackbar.SnackbarLayout view = (Snackbar.SnackbarLayout)snackbar.getView();
			progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			// The progress maximum is the total number of installments across all items, because
			// the counter is shared by every item.
			for (int i = 0; i < Common.getArrayCount(mintIndexShokyaku); i++)
			{
				intTotalShokyaku += Common.getShokyaku(
							mstrKamokuCd[mintIndexShokyaku[i]], mintHojoKamokuCd[mintIndexShokyaku[i]], mintShokyaku);
			}
			progressbar.setMax(intTotalShokyaku);
			view.addView(progressbar);
			snackbar.show();
			new Thread(new Runnable()
			{
				public void run()
				{
					// The lock is static, so depreciation runs are serialized across all instances
					// of this activity.
					synchronized (mLockObject)
					{
						insertShokyaku(true);

						snackbar.dismiss();

						// 登録した仕訳明細に移動
						moveToShiwakeMeisai();
					}
				}
			}).start();
		}
		else
		{
			insertShokyaku(false);
		}
	}

	/**
	 * 減価償却の仕訳作成メソッド
	 *
	 * @param _blnProgressVisible
	 */
	private void insertShokyaku(boolean _blnProgressVisible)
	{
		Common.Print("家計簿：insertShokyaku入った");
		String[] strKamokuCd = new String[2];
		String[] strTaishaku = new String[2];
		int[] intHojoKamokuCd = new int[2];
		int[] intKamokuAccount = new int[2];
		int[] intKamokuCurrencyNo = new int[2];
		long[] lngAmt = new long[2];
		int[] intDigitAmt = new int[] { Global.getDigitAmt(), Global.getDigitAmt() };
		long[] lngTax = new long[2];
		int[] intTaxKbn = new int[] { 0, 0 };
		int[] intForeignCurrencyNo = new int[2];
		long[] lngForeignAmt = new long[2];
		int[] intDigitForeign = new int[2];
		String strShokyakuKamoku = mstrKamokuCd[mintIndexShokyaku[mintCounterShokyaku]];
		int intHojoboCd = mintHojoKamokuCd[mintIndexShokyaku[mintCounterShokyaku]];
		intKamokuAccount[0] = mintKamokuAccount[mintIndexShokyaku[mintCounterShokyaku]];
		intKamokuAccount[1] = mintKamokuAccount[mintIndexShokyaku[mintCounterShokyaku]];
		intKamokuCurrencyNo[0] = mintKamokuCurrencyNo[mintIndexShokyaku[mintCounterShokyaku]];
		intKamokuCurrencyNo[1] = mintKamokuCurrencyNo[mintIndexShokyaku[mintCounterShokyaku]];

		lngAmt[0] = mlngAmt[mintIndexShokyaku[mintCounterShokyaku]];
		lngAmt[1] = mlngAmt[mintIndexShokyaku[mintCounterShokyaku]];
		intForeignCurrencyNo[0] = mintForeignCurrencyNo;
		intForeignCurrencyNo[1] = mintForeignCurrencyNo;
		lngForeignAmt[0] = mlngForeignAmt[mintIndexShokyaku[mintCounterShokyaku]];
		lngForeignAmt[1] = mlngForeignAmt[mintIndexShokyaku[mintCounterShokyaku]];
		intDigitForeign[0] = mintDigitForeign;
		intDigitForeign[1] = mintDigitForeign;
		// When the foreign currency number is 0, the foreign amount and its digits move into the
		// main amount slot, and the foreign columns are cleared to -1 and 0.
		if (mintForeignCurrencyNo == 0)
		{
			intKamokuCurrencyNo[0] = mintForeignCurrencyNo;
			intKamokuCurrencyNo[1] = mintForeignCurrencyNo;
			lngAmt[0] = mlngForeignAmt[mintIndexShokyaku[mintCounterShokyaku]];
			lngAmt[1] = mlngForeignAmt[mintIndexShokyaku[mintCounterShokyaku]];
			intDigitAmt[0] = mintDigitForeign;
			intDigitAmt[1] = mintDigitForeign;

			intForeignCurrencyNo[0] = -1;
			intForeignCurrencyNo[1] = -1;
			lngForeignAmt[0] = 0;
			lngForeignAmt[1] = 0;
			intDigitForeign[0] = 0;
			intDigitForeign[1] = 0;
		}
		if (mstrTaishaku[mintIndexShokyaku[mintCounterShokyaku]].equals("0"))
		// 借方
		{
			strTaishaku[0] = "1";
			strTaishaku[1] = "0";
		}
		else
		// 貸方
		{
			strTaishaku[0] = "0";
			strTaishaku[1] = "1";
		}
		strKamokuCd[0] = strShokyakuKamoku;
		intHojoKamokuCd[0] = intHojoboCd;
		strKamokuCd[1] = Common.getKamokuCdKanren(strShokyakuKamoku, intHojoboCd);
		intHojoKamokuCd[1] = Common.getHojoKamokuCdKanren(strShokyakuKamoku, intHojoboCd);
		// 科目が無い場合
		if (Common.isKamokuNothing(strKamokuCd[1]))
		{
			Common.MessageLong("費用科目が登録されていません。科目設定から費用科目を登録してください。");
			return;
		}

		int intShokyaku = Common.getShokyaku(strShokyakuKamoku, intHojoboCd, mintShokyaku);
		// 償却前の総額
		long lngTotalAmt = lngAmt[0];
		long lngTotalForeignAmt = lngForeignAmt[0];
		// 第１回目の金額（端数がある場合を考慮）
		long lngFirstAmt = lngTotalAmt / intShokyaku;
		long lngFirstForeignAmt = lngTotalForeignAmt / intShokyaku;
		lngAmt[0] = lngFirstAmt;
		lngAmt[1] = lngFirstAmt;
		lngForeignAmt[0] = lngFirstForeignAmt;
		lngForeignAmt[1] = lngFirstForeignAmt;
		// 最終回で端数を調整するため、計上済みの合計を保持
		long lngSumAmt = lngAmt[0];
		long lngSumForeignAmt = lngForeignAmt[0];

		// 仕訳日
		String strShiwakeDate = Common.getLastDate(mstrShiwakeDate);
		String strShiwakeNo = DBKakeibo.checkShiwakeNoUnique(mstrShiwakeNoPre);
		String strShiwakeMemo = "【1/" + intShokyaku + "】" + mstrMemo;
		// Every installment points back to the source slip number. The re-creation path finds and
		// deletes them through shiwake_no_kanren.
		String strShiwakeNoKanren = mstrShiwakeNo;
		// Each saved number becomes the seed for the next uniqueness check, so slip numbers chain
		// forward from one installment to the next.
		mstrShiwakeNoPre = DBKakeibo.saveShiwake(strShiwakeNo, 1, strShiwakeDate, strTaishaku,
				intKamokuAccount, intKamokuCurrencyNo, strKamokuCd, intHojoKamokuCd, lngAmt, intDigitAmt, lngTax,
				intTaxKbn, intForeignCurrencyNo, lngForeignAmt, intDigitForeign, strShiwakeMemo, strShiwakeNoKanren,
				false, new int[] { -1 });
		// プログレスバーの更新
		progressbar.setProgress(mintCounterShokyakuShiake++);

		for (int i = 1 + 1; i <= intShokyaku; i++)
		{
			// 仕訳日より１ヶ月後の末日でセット
			strShiwakeDate = Common.getNextMonthLastDay(strShiwakeDate);
			if (i == intShokyaku)
			// 最終回の仕訳の場合、端数の調整を行う
			{
				// The last amount is the total minus what was already booked, so the installments
				// always add up to the pre-depreciation total, in both the home and the foreign
				// amounts.
				lngAmt[0] = lngTotalAmt - lngSumAmt;
				lngAmt[1] = lngAmt[0];
				lngForeignAmt[0] = lngTotalForeignAmt - lngSumForeignAmt;
				lngForeignAmt[1] = lngForeignAmt[0];
			}
			else
			{
				// Only non-final rounds are added to the running sum. The last round must read the
				// sum of the earlier rounds before it is changed.
				lngSumAmt += lngAmt[0];
				lngSumForeignAmt += lngForeignAmt[0];
			}
			// 伝票No
			strShiwakeNo = DBKakeibo.checkShiwakeNoUnique(mstrShiwakeNoPre);
			// 摘要
			strShiwakeMemo = "【" + i + "/" + intShokyaku + "】" + mstrMemo;
			// 関連する仕訳No
			strShiwakeNoKanren = mstrShiwakeNo;

			mstrShiwakeNoPre = DBKakeibo.saveShiwake(strShiwakeNo, 1, strShiwakeDate, strTaishaku,
					intKamokuAccount, intKamokuCurrencyNo, strKamokuCd, intHojoKamokuCd, lngAmt, intDigitAmt, lngTax,
					intTaxKbn, intForeignCurrencyNo, lngForeignAmt, intDigitForeign, strShiwakeMemo, strShiwakeNoKanren,
					false, new int[] { -1 });
			// プログレスバーの更新
			progressbar.setProgress(mintCounterShokyakuShiake++);
		}
		// This moves on to the next item through insertShokyakuLoop(null, false). That keeps
		// mintIndexShokyaku, runs on the same thread and stays inside the same lock, and it adds
		// one level of recursion per item.
		mintCounterShokyaku++;
		if (mintCounterShokyaku < Common.getArrayCount(mintIndexShokyaku))
		{
			insertShokyakuLoop(null, false);
		}
	}

	/**
	 * 減価償却の作成ループメソッド（更新時。既存の償却仕訳を削除して作り直す。）
	 *
	 * @param _strShiwakeNoKanren
	 *            関連する仕訳NO
	 * @param _intIndexShokyaku
	 *            償却対象のインデックス
	 */
	private void deleteInsertShokyakuLoop(String _strShiwakeNoKanren, final int[] _intIndexShokyaku)
	{
		mintIndexShokyaku = _intIndexShokyaku;
		// 関連する仕訳を取得
		mc = DBKakeibo.getCursorSQL(
				"SELECT shiwake_no,kamoku_cd" + " FROM shiwake" + " WHERE shiwake_no_kanren = '" + _strShiwakeNoKanren + "'", null);

		// プログレスバーの算出のため、作成件数の合計を取得
		int intTotalShokyaku = 0;
		for (int i = 0; i < Common.getArrayCount(mintIndexShokyaku); i++)
		{
			intTotalShokyaku += Common.getShokyaku(
					mstrKamokuCd[mintIndexShokyaku[i]],
					mintHojoKamokuCd[mintIndexShokyaku[i]],
					mintShokyaku);
		}
		// プログレスバーを表示
		snackbar = Snackbar.make(mView, "償却仕訳を再作成しています。\n", Snackbar.LENGTH_INDEFINITE);
		Snackbar.SnackbarLayout view = (Snackbar.SnackbarLayout)snackbar.getView();
		progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		// Two cursor rows count as one progress step, matching the ++i / 2 in the delete loop. For
		// example, 24 rows give 12 steps, and the inserts then continue from that count.
		progressbar.setMax(mc.getCount() / 2 + intTotalShokyaku);
		view.addView(progressbar);
		snackbar.show();
		// 待機フラグを解除
		mblnWaitFlg = false;

		new Thread(new Runnable()
		{
			public void run()
			{
				synchronized (mLockObject)
				{
					int i = 0;
					// 既存の償却費の仕訳すべてを削除
					for (boolean b = mc.moveToFirst(); b; b = mc.moveToNext())
					{
						// Only rows whose hojobo code is "5" are deleted. Other rows still advance
						// the progress bar.
						if (Common.getHojoboCd(mc.getString(1)).equals("5"))
						// 償却費の補助科目の場合、削除対象
						{
							DBKakeibo.deleteShiwake(mc.getString(0));
						}
						mintCounterShokyakuShiake = ++i / 2;
						progressbar.setProgress(mintCounterShokyakuShiake);
					}
					// 作成
					insertShokyaku(true);

					snackbar.dismiss();

					// カーソルを閉じる
					mc.close();

					// After recreation the activity closes, while the insert path moves on to the
					// entry detail instead.
					finish();
				}
			}
		}).start();
	}

	/**
	 * 相手科目の作成ループメソッド
	 */
	private void insertCreditLoop(int[] _intIndexCredit)
	{
		if (_intIndexCredit != null)
		{
			mintIndexCredit = _intIndexCredit;
		}
		// This follows the same foreign-currency-0 swap as the depreciation path, but here there
		// is a single line.
		int intCurrencyNo = mintKamokuCurrencyNo[mintIndexCredit[mintCounterCredit]];
		long lngAmtVal = mlngAmt[mintIndexCredit[mintCounterCredit]];
		int intDigitAmt = Global.getDigitAmt();
		long lngForeignAmt = mlngForeignAmt[mintIndexCredit[mintCounterCredit]];
		int intForeignCurrencyNo = mintForeignCurrencyNo;
		int intDigitForeign = mintDigitForeign;
		if (mintForeignCurrencyNo == 0)
		{
			lngAmtVal = lngForeignAmt;
			intCurrencyNo = mintForeignCurrencyNo;
			intDigitAmt = mintDigitForeign;
			intForeignCurrencyNo = -1;
			lngForeignAmt = 0;
			intDigitForeign = 0;
		}
		// 勘定科目区分
		int intKamokuAccount = mintKamokuAccount[mintIndexCredit[mintCounterCredit]];
		String strShiwakeNoPrePre = DBKakeibo.checkShiwakeNoUnique(mstrShiwakeNoPre);
		String strShiwakeDate = mstrShiwakeDate;
		// The counter entry takes the reverse side of its source line.
		String strTaishaku = Common.changeTaishaku(mstrTaishaku[mintIndexCredit[mintCounterCredit]]);
		String strKamokuCdCredit = mstrKamokuCd[mintIndexCredit[mintCounterCredit]];
		int intHojoKamokuCdCredit = mintHojoKamokuCd[mintIndexCredit[mintCounterCredit]];
		mstrShiwakeNoPre = DBKakeibo.insertCredit(intKamokuAccount, intCurrencyNo, strShiwakeNoPrePre, strShiwakeDate,
				strTaishaku, strKamokuCdCredit, intHojoKamokuCdCredit, lngAmtVal, intDigitAmt, intForeignCurrencyNo,
				lngForeignAmt, intDigitForeign, mstrMemo, mstrKessaiDate, mstrShiwakeNo);

		// The counter is never reset in this method, so each call continues from its current
		// value. There is one recursion level per counter item.
		mintCounterCredit++;
		if (mintCounterCredit < Common.getArrayCount(mintIndexCredit))
		{
			// ループ
			insertCreditLoop(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// Hardware digit keys reuse the on-screen buttons' click handlers.
		case KeyEvent.KEYCODE_0:
			bt0.performClick();
			break;
		case KeyEvent.KEYCODE_1:
			bt1.performClick();
			break;
		case KeyEvent.KEYCODE_2:
			bt2.performClick();
			break;
		case KeyEvent.KEYCODE_3:
			bt3.performClick();
			break;
		case KeyEvent.KEYCODE_4:
			bt4.performClick();
			break;
		case KeyEvent.KEYCODE_5:
			bt5.performClick();
			break;
		case KeyEvent.KEYCODE_6:
			bt6.performClick();
			break;
		case KeyEvent.KEYCODE_7:
			bt7.performClick();
			break;
		case KeyEvent.KEYCODE_8:
			bt8.performClick();
			break;
		case KeyEvent.KEYCODE_9:
			bt9.performClick();
			break;
		case KeyEvent.KEYCODE_BACK:
			Common.onReturn(this);
			break;
		case KeyEvent.KEYCODE_ENTER:
			Button btPS = new Button(this);

			btPS.performClick();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 異なる科目か判定する
	 *
	 * @return true:異なる科目が含まれる false：すべて同じ科目である
	 */
	private boolean isDifferentAccount()
	{
		boolean blnDifferentAccount = false;
		// Every account is compared with the first debit line, so mintKamokuAccountKari must have
		// at least one element. The loop bounds come from the kamoku code arrays, which are
		// assumed to run parallel to the account arrays.
		int intKamokuAccountSample = mintKamokuAccountKari[0];
		for (int i = 0; i < Common.getArrayCount(mstrKamokuCdKari); i++)
		{
			if (mintKamokuAccountKari[i] != intKamokuAccountSample)
			{
				blnDifferentAccount = true;
			}
		}
		for (int i = 0; i < Common.getArrayCount(mstrKamokuCdKashi); i++)
		{
			if (mintKamokuAccountKashi[i] != intKamokuAccountSample)
			{
				blnDifferentAccount = true;
			}
		}
		return blnDifferentAccount;
	}

	@Override
	public boolean onLongClick(View view)
	{
		// The label lets each rejection jump straight to the end of the switch. The method always
		// returns true, so the long click is consumed even when nothing is pasted.
		m: switch (view.getId())
		{
		case R.id.tvAmt:
			// クリップボードマネージャ取得.
			ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			// クリップボードのデータ取得
			ClipData clip = clipboard.getPrimaryClip();
			if (clip != null) {
				CharSequence clipText = clip.getItemAt(0).getText();
				if (clipText == null) {
					break m;
				}
				String strAmt = Common.delComma(clipText.toString());
				if (Common.isEmpty(strAmt) || !Common.isNumber(strAmt)) {
					break m;
				}

				// 複数変更されたか判定
				if (Common.getArrayCount(mstrKamokuCdKari) > 1 ||
						Common.getArrayCount(mstrKamokuCdKashi) > 1 ||
						Common.getArrayCount(mstrKamokuCdSingle) > 1)
				{
					Common.MessageLong("科目が複数変更されているため、金額を変更する場合は科目別に行ってください。");
					break m;
				}

				// 計算クラス呼び出し
				String strCalculatedAmt = calc.putInput(strAmt);
				setAmt(strCalculatedAmt, null);
				// 差額を再計算
				if (mstrMode.equals("a"))
				{
					calcSagaku();
				}
				else if (mstrMode.equals("0")
						|| mstrMode.equals("1")
						|| mstrMode.equals("j"))
				{
					// 入力済みフラグを洗替
					if (mblnIsForeignMode)
					{
						// An input flag is recomputed from its total, and a total of zero counts
						// as not entered. Once the other amount has been entered, the info line
						// shows the rate instead of the amount.
						if (mlngForeignAmtTotal == 0)
						{
							mblnInputForeignAmt = false;
						}
						else
						{
							mblnInputForeignAmt = true;
						}
						if (mblnInputAmt)
						{
							// レート
							tvInfo2.setText(getRateForInfo(mdblRate));
						}
						else
						{
							// 金額
							tvInfo1.setText(getAmtForInfo());
						}
					}
					else
					{
						if (mlngAmtTotal == 0)
						{
							mblnInputAmt = false;
						}
						else
						{
							mblnInputAmt = true;
						}
						// 外貨金額が入力済みの場合
						if (mblnInputForeignAmt)
						{
							// レート
							tvInfo2.setText(getRateForInfo(mdblRate));
						}
						else
						{
							// 金額
							tvInfo1.setText(getAmtForInfo());
						}
					}
				}

				// An "=" left over from a finished calculation is cleared before the tax button
				// state is decided.
				if (tvOperator.getText().toString().equals("="))
				// 計算式から改めて設定することになるので、設定済みの記号は消す
				{
					tvOperator.setText("");
				}
				// The tax button is enabled only when no operator is pending.
				if (tvOperator.getText().toString().equals("=") || tvOperator.getText().toString().equals(""))
				{
					setTaxButton(true);
				}
				else
				// 計算式が途中の場合
				{
					setTaxButton(false);
				}

				// The operator buttons are restored to their plain labels.
				btPS.setText("+");
				btMS.setText("-");

				Common.MessageLong("クリップボードから金額を貼り付けました。");
			}

		}
		return true;
	}
}
