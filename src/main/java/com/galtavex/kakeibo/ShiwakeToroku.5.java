package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

@SuppressLint("NewApi")
public class ShiwakeToroku extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

	static DateDialog dpDialog;

	String mstrMode = null;
	String mstrShiwakeDate = null;
	String mstrShushi = "0";

	long[] mlngAmtKari;
	long[] mlngAmtKashi;
	long[] mlngAmtSingle;
	long mlngAmtTotal = 0L;
	long mlngAmtKamokuTotal = 0L;
	long mlngSagaku = 0L;

	long[] mlngForeignAmtKari;
	long[] mlngForeignAmtKashi;
	long[] mlngForeignAmtSingle;
	long mlngForeignAmtTotal = 0L;

	String[] mstrKamokuCdSingle;
	int[] mintHojoKamokuCdSingle;
	String mstrKamokuCdPayway;
	int mintHojoKamokuCdPayway;
	long mlngSuryoKamokuTotal = 0L;
	long mlngTanka = 0L;
	long mlngTorokuTanka = 0L;
	int mintDigitSuryo;
	int mintDigitTanka = 0;

	String mstrInterval = "2";
	int mintMonth = 0;
	int mintDay = 0;
	int mintForeignCurrencyNo = -1;
	String mstrForeignCurrencyShortName;
	double mdblRate;
	int mintForeignCurrencyNamePosition;
	int mintDigitForeign;
	boolean mblnIsForeignMode = false;
	boolean mblnInputAmt = false;
	boolean mblnInputForeignAmt = false;

	TextView tvInfo1;
	TextView tvInfo2;
	TextView tvInfo3;
	LinearLayout llInfo3;
	LinearLayout llInfo12;
	LinearLayout llRegularDate2;
	TextView tvInterval;
	TextView tvPayWay;
	TextView tvShiwakeDate;
	TextView tvShiwakeMonthDay;
	TextView tvWeek;
	TextView tvlShiwakeDay;
	EditText etShiwakeDay;
	Button bt00;
	Button btDecimal;

	String mstrUnitName = null;

	static Calc calc;

	/**
	 * Everything is hidden first, so each branch only has to show its own fields. An unknown
	 * interval leaves them all hidden and the label unchanged.
	 */
	protected void setInterval() {
		tvShiwakeMonthDay.setVisibility(View.GONE);
		etShiwakeDay.setVisibility(View.GONE);
		tvlShiwakeDay.setVisibility(View.GONE);
		tvWeek.setVisibility(View.GONE);

		if (mstrInterval.equals("0")) {
			// 毎日
			tvInterval.setText("毎日");
			// INVISIBLE rather than GONE keeps the field's space in the layout.
			tvShiwakeMonthDay.setVisibility(View.INVISIBLE);
			llRegularDate2.setVisibility(View.GONE);
		} else if (mstrInterval.equals("1")) {
			// 毎週
			tvInterval.setText("毎週");
			tvWeek.setVisibility(View.VISIBLE);
			llRegularDate2.setVisibility(View.GONE);
		} else if (mstrInterval.equals("2")) {
			// 毎月
			tvInterval.setText("毎月");
			etShiwakeDay.setVisibility(View.VISIBLE);
			tvlShiwakeDay.setVisibility(View.VISIBLE);
			llRegularDate2.setVisibility(View.VISIBLE);
		} else if (mstrInterval.equals("3")) {
			// 毎年
			tvInterval.setText("毎年");
			tvShiwakeMonthDay.setVisibility(View.VISIBLE);
			llRegularDate2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads element 0 of the single-account arrays, so they must be filled before this is called.
	 * The balance depends on the journal date.
	 */
	protected void updateTotal() {
		// 科目出納計取得
		mlngAmtKamokuTotal = Common.getTotal(Global.getAccount(), Global.getCurrencyNo(),
				mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0], mstrShiwakeDate);
		tvInfo1.setText(Common.AddComma(mlngAmtKamokuTotal, Global.getDigitAmt()));

		calcSagaku();
	}

	/**
	 * Difference = entered total minus the account balance. It uses the balance last loaded by
	 * updateTotal.
	 */
	protected void calcSagaku() {
		// 差額
		mlngSagaku = mlngAmtTotal - mlngAmtKamokuTotal;
		tvInfo2.setText(Common.AddComma(mlngSagaku, Global.getDigitAmt()));
	}

	protected void updateTanaoroshi() {

		// 単位
		mstrUnitName = Common.getUnitName(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

		// 桁数
		mintDigitSuryo = Common.getDigitSuryo(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

		// 現数量
		mlngSuryoKamokuTotal = Common.getSuryo(Global.getAccount(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
		tvInfo2.setText(Common.AddComma(mlngSuryoKamokuTotal, Common.getDigitSuryo(mstrKamokuCdSingle[0],
				mintHojoKamokuCdSingle[0])) + mstrUnitName);

		// 登録単価
		mlngTorokuTanka = Common.getTorokuTanka(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
		mintDigitTanka = Common.getDigitTanka(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
		tvInfo1.setText(Common.getCurrencyAmt(Common.AddComma(mlngTorokuTanka, mintDigitTanka),
				Global.getCurrencyNo()));

		// 支払方法or受取方法
		if (mstrShushi.equals("0")) {
			tvPayWay.setText(Common.getKamokuName(mstrKamokuCdPayway, mintHojoKamokuCdPayway));
		} else {
			tvPayWay.setText(Common.getKamokuName(Common.getKamokuCdKanren(mstrKamokuCdSingle[0],
					mintHojoKamokuCdSingle[0]), Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0],
					mintHojoKamokuCdSingle[0])));
		}

		// ボタン 小数
		if (Common.getDigitSuryo(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]) == 0) {
			btDecimal.setVisibility(View.GONE);
			bt00.setVisibility(View.VISIBLE);
		} else {
			btDecimal.setVisibility(View.VISIBLE);
			bt00.setVisibility(View.GONE);
		}

	}

	protected void updateYukashoken() {

		// 単位
		mstrUnitName = Common.getUnitName(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

		// 桁数
		mintDigitSuryo = Common.getDigitSuryo(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
		mintDigitTanka = Common.getDigitTanka(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

		// 現数量
		mlngSuryoKamokuTotal = Common.getSuryo(Global.getAccount(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

		// 現在帳簿価額
		mlngAmtKamokuTotal = Common.getTotal(Global.getAccount(), Global.getCurrencyNo(),
				mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

		// 現在帳簿単価
		mlngTanka = Common.getTanka(Global.getAccount(), Global.getCurrencyNo(),
				mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

		// Info
		tvInfo1.setText(Common.AddComma(mlngSuryoKamokuTotal, Common.getDigitSuryo(mstrKamokuCdSingle[0],
				mintHojoKamokuCdSingle[0])) + mstrUnitName);
		// Info 1 shows the quantity with its unit, info 2 the book unit price and info 3 the book
		// value.
		tvInfo2.setText(Common.getCurrencyAmt(Common.AddComma(mlngTanka, mintDigitTanka), Global.getCurrencyNo()));
		tvInfo3.setText(Common.getCurrencyAmt(Common.AddComma(mlngAmtKamokuTotal, Global.getDigitAmt()),
				Global.getCurrencyNo()));

		// 相手勘定科目
		tvPayWay.setText(Common.getKamokuName(Global.getAccount(), Common.getKamokuCdKanren(mstrKamokuCdSingle[0],
				mintHojoKamokuCdSingle[0]), Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0],
				mintHojoKamokuCdSingle[0])));
	}

	protected void updateForeign() {

		// A currency of -1 (none chosen) or the same as the default currency turns foreign mode
		// off and clears all foreign amounts, with a neutral rate of 1.
		if (mintForeignCurrencyNo == -1 || mintForeignCurrencyNo == Global.getCurrencyNo()) {
			// 外貨通貨番号　未設定orデフォルト通貨は、リセット

			mintForeignCurrencyNo = -1;
			mblnIsForeignMode = false;
			mblnInputForeignAmt = false;
			mstrForeignCurrencyShortName = "";
			mintForeignCurrencyNamePosition = 0;
			mdblRate = 1;
			mintDigitForeign = 5;

			mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
			mlngForeignAmtKashi = Common.setArrayDefault(mlngForeignAmtKashi, 0);
			mlngForeignAmtSingle = Common.setArrayDefault(mlngForeignAmtSingle, 0);

		} else {
			// 外貨通貨番号　設定済

			Cursor curCurrency = Common.getCurrencyCursor(mintForeignCurrencyNo);
			if (curCurrency.moveToFirst()) {
				mstrForeignCurrencyShortName = curCurrency.getString(1);
				mintForeignCurrencyNamePosition = curCurrency.getInt(2);
				mdblRate = curCurrency.getDouble(3);
				// When the default currency is not number 0, the rate read from the row is
				// replaced by the inverse of the global rate.
				if (Global.getCurrencyNo() != 0) {
					mdblRate = 1 / Global.getRate();
				}
				mintDigitForeign = curCurrency.getInt(4);
			}
			curCurrency.close();

			// Amounts the user typed win. If neither side was typed, a non-zero first domestic
			// amount is checked before the foreign one, so domestic takes precedence.
			if (mblnInputAmt && mblnInputForeignAmt) {
				// 内貨・外貨とも入力済：再計算なし

			} else if ((mblnInputAmt && !mblnInputForeignAmt) || (!mblnInputAmt && !mblnInputForeignAmt && ((mlngAmtKari[0] != 0) || (mlngAmtKashi[0] != 0) || (mlngAmtSingle[0] != 0)))) {
				// 外貨額を再計算

				mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
				mlngForeignAmtKashi = Common.setArrayDefault(mlngForeignAmtKashi, 0);
				mlngForeignAmtSingle = Common.setArrayDefault(mlngForeignAmtSingle, 0);

				// 内貨＞外貨
				for (int i = 0; i < mlngAmtKari.length; i++) {
					// Foreign = domestic / rate, rescaled by the digit difference. Example: 15000
					// with 0 domestic digits, rate 150 and 2 foreign digits gives 15000 / 150 *
					// 100 = 10000, i.e. 100.00.
					mlngForeignAmtKari[i] = Common.round(BigDecimal.valueOf(mlngAmtKari[i] / mdblRate
							* Math.pow(10, mintDigitForeign - Global.getDigitAmt())));
				}
				for (int i = 0; i < mlngAmtKashi.length; i++) {
					mlngForeignAmtKashi[i] = Common.round(BigDecimal.valueOf(mlngAmtKashi[i] / mdblRate
							* Math.pow(10, mintDigitForeign - Global.getDigitAmt())));
				}
				for (int i = 0; i < mlngAmtSingle.length; i++) {
					mlngForeignAmtSingle[i] = Common.round(BigDecimal.valueOf(mlngAmtSingle[i] / mdblRate
							* Math.pow(10, mintDigitForeign - Global.getDigitAmt())));
				}

			} else if ((!mblnInputAmt && mblnInputForeignAmt) || (!mblnInputAmt && !mblnInputForeignAmt && ((mlngForeignAmtKari[0] != 0) || (mlngForeignAmtKashi[0] != 0) || (mlngForeignAmtSingle[0] != 0)))) {
				// 内貨額を再計算

				mlngAmtKari = Common.setArrayDefault(mlngAmtKari, 0);
				mlngAmtKashi = Common.setArrayDefault(mlngAmtKashi, 0);
				mlngAmtSingle = Common.setArrayDefault(mlngAmtSingle, 0);

				// 外貨＞内貨
				double dblOnemoreRate = 1 / mdblRate;
				for (int i = 0; i < mlngForeignAmtKari.length; i++) {
					mlngAmtKari[i] = Common.round(BigDecimal.valueOf(mlngForeignAmtKari[i] / dblOnemoreRate
							* Math.pow(10, Global.getDigitAmt() - mintDigitForeign)));
				}
				for (int i = 0; i < mlngForeignAmtKashi.length; i++) {
					mlngAmtKashi[i] = Common.round(BigDecimal.valueOf(mlngForeignAmtKashi[i] / dblOnemoreRate
							* Math.pow(10, Global.getDigitAmt() - mintDigitForeign)));
				}
				for (int i = 0; i < mlngForeignAmtSingle.length; i++) {
					mlngAmtSingle[i] = Common.round(BigDecimal.valueOf(mlngForeignAmtSingle[i] / dblOnemoreRate
							* Math.pow(10, Global.getDigitAmt() - mintDigitForeign)));
				}
			}
		}
	}

	protected void updateForeignInfo() {
		if (mstrMode.equals("j")
				|| (Global.getCurrencyNo() == 0 && !mstrMode.equals("j") && mintForeignCurrencyNo > 0)
				|| (Global.getCurrencyNo() != 0)) {
			// Info表示（外貨）

			llInfo12.setVisibility(View.VISIBLE);
			if (mstrMode.equals("j")
					&& (mstrShushi.equals("0") || mstrShushi.equals("3"))
					&& mstrKamokuCdPayway.equals("2")
					&& Common.getCurrencyNo(mstrKamokuCdPayway, mintHojoKamokuCdPayway) != Global.getCurrencyNo()
					&& mintForeignCurrencyNo != -1) {

				llInfo3.setVisibility(View.VISIBLE);

				// Index 1 holds the foreign balance and index 0 the domestic one; they are shown
				// as "foreign (domestic)".
				long[] lngTotal = Common.getTotalForeign(Global.getAccount(),
						mintForeignCurrencyNo, mstrKamokuCdPayway, mintHojoKamokuCdPayway, mstrShiwakeDate);
				tvInfo3.setText(getAmtForDisplay(true, Common.AddComma(lngTotal[1],
						mintDigitForeign)) + "（" + getAmtForDisplay(false, Common.AddComma(
						lngTotal[0], Global.getDigitAmt())) + "）");

				if (mblnInputAmt && mblnInputForeignAmt) {
					// 内貨・外貨とも入力済なら相場を再算出
					if ((mlngAmtTotal != 0) && (mlngForeignAmtTotal != 0)) {
						if (Global.getCurrencyNo() == 0) {
							mdblRate = mlngAmtTotal
									/ Math.pow(10, Global.getDigitAmt())
									/ (mlngForeignAmtTotal / Math
									.pow(10, mintDigitForeign));
						} else {
							mdblRate = mlngForeignAmtTotal
									/ Math.pow(10, mintDigitForeign)
									/ (mlngAmtTotal / Math.pow(10,
									Global.getDigitAmt()));
						}
					} else {
						mdblRate = 0;
					}
				}
			} else {
				llInfo3.setVisibility(View.GONE);
			}

			if (mintForeignCurrencyNo == -1) {
				tvInfo1.setText("外貨未選択");
				tvInfo2.setText("—");
			} else {
				tvInfo1.setText(getAmtForInfo());
				tvInfo2.setText(getRateForInfo(mdblRate));
			}

		} else if (!mstrMode.equals("a") && !mstrMode.equals("c") && !mstrMode.equals("d")) {
			//Info Gone（内貨）： （0/3）デフォルト*内貨勘定科目

			llInfo12.setVisibility(View.GONE);
			llInfo3.setVisibility(View.GONE);
		}

		if (mblnIsForeignMode) {
			// 外貨モード：内貨と異なる桁数を入力
			calc.setDigitAmt(mintDigitForeign);
		} else {
			// 内貨モード
			calc.setDigitAmt(Global.getDigitAmt());
		}

		// With no decimal digits, the "00" key replaces the decimal point key.
		int intDigit = mblnIsForeignMode ? mintDigitForeign : Global.getDigitAmt();
		if (intDigit == 0) {
			btDecimal.setVisibility(View.GONE);
			bt00.setVisibility(View.VISIBLE);
		} else {
			btDecimal.setVisibility(View.VISIBLE);
			bt00.setVisibility(View.GONE);
		}

	}

	protected void showDateDialog() {
		String strTitle = null;
		int intForm = 0;
		int intMode = 0;
		// Modes e and f ask only for a month and day; the other modes ask for a full date.
		if (mstrMode.equals("e") || mstrMode.equals("f")) {
			strTitle = "月日を指定してください。";
			intForm = 1;
			intMode = 2;
		}

		dpDialog = new DateDialog(this, Global.getAccount(), intForm, intMode,
				mstrShiwakeDate, strTitle);
		dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dpDialog.getOkCancel() == 1) {
					if (mstrMode.equals("e") || mstrMode.equals("f")) {
						mintMonth = dpDialog.getMonth();
						mintDay = dpDialog.getDay();
						tvShiwakeMonthDay.setText(String.valueOf(mintMonth) + "月" + String.valueOf(mintDay) + "日");
					} else {
						// Month and day are zero-padded, so the date string always has the fixed
						// form yyyy/MM/dd.
						mstrShiwakeDate = dpDialog.getYear() + "/"
								+ String.format("%1$02d", dpDialog.getMonth()) + "/"
								+ String.format("%1$02d", dpDialog.getDay());
						tvShiwakeDate.setText(Common.changeDateFormatAddWeek(mstrShiwakeDate));
						// In mode a the balance depends on the date, so it is reloaded after the
						// date changes.
						if (mstrMode.equals("a")) {
							updateTotal();
						}
					}
				}
			}
		});
		dpDialog.show();
	}

	protected void chgPayWayCursor(String kamokuCd) {
		String kamokuCdKanren = null;
		int intHojoKanren = 0;

		// Delegates with no related account code and related sub-account 0.
		chgPayWayCursor(kamokuCd, kamokuCdKanren, intHojoKanren);
	}

}
