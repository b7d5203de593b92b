package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

//仕訳入力
@SuppressLint("NewApi")
public class ShiwakeToroku extends AppCompatActivity implements
		View.OnClickListener, View.OnLongClickListener {
	//共通
	static Calc calc = null; //計算ロジック

	static SimpleDialog sdDialog = null; //警告用ダイアログ
	static SimpleDialog sdInterval = null; //期間選択用ダイアログ
	static SimpleDialog sdWeek = null; //曜日選択用ダイアログ
	static SimpleDialog sdHoliday = null; //休日調整用ダイアログ

	//画面部品
	Button bt00;
	Button btDecimal;
	Button btEQ;
	Button btMS;
	Button btPS;
	Button btPayWay;
	Button btShushi;
	EditText etMemo;
	EditText etShiwakeDay;
	ImageView ivOverflow;
	LinearLayout llInfo;
	LinearLayout llInfo12;
	LinearLayout llInfo3;
	LinearLayout llKamokuDouble;
	LinearLayout llKamokuSingle;
	LinearLayout llKessaiDate;
	LinearLayout llRegularDate;
	LinearLayout llRegularDate2;
	LinearLayout llRoot;
	LinearLayout llShiwakeDate;
	LinearLayout llShushiButton;
	LinearLayout llTag;
	RelativeLayout rlRoot;
	TextView tvAccount;
	TextView tvAdjustHoliday;
	TextView tvInfo1;
	TextView tvKamokuNameKari;
	TextView tvKamokuNameKashi;
	TextView tvKamokuNameSingle;
	TextView tvShiwakeDate;
	TextView tvShiwakeMonthDay;
	TextView tvTitle;
	TextView tvWeek;
	TextView tvlAmt;
	TextView tvlInfo1;
	TextView tvlInfo2;
	TextView tvlInfo3;
	TextView tvlKamokuSingle;

	//科目・金額
	Cursor mcPayWay;
	int mintDigitForeign;
	int[] mintHojoKamokuCdKari;
	int[] mintHojoKamokuCdKashi;
	int mintHojoKamokuCdPayway;
	int[] mintHojoKamokuCdSingle;
	int[] mintKamokuAccountKari;
	int[] mintKamokuAccountKashi;
	int[] mintKamokuAccountSingle;
	int mintKamokuDialogMode;
	int[] mintTagNo;
	long[] mlngAmtKari;
	long[] mlngAmtKashi;
	long[] mlngAmtSingle;
	long[] mlngForeignAmtKari;
	long[] mlngForeignAmtKashi;
	long[] mlngForeignAmtSingle;
	long[] mlngSuryoKari;
	long[] mlngSuryoKashi;
	String[] mstrHojoboCdKari;
	String[] mstrHojoboCdKashi;
	String[] mstrKamokuCdKari;
	String[] mstrKamokuCdKashi;
	String mstrKamokuCdPayway;
	String[] mstrKamokuCdSingle;

	//画面状態
	String mstrMode = null; //現在のモード
	String mstrShiwakeNo = null; //仕訳No
	String mstrShiwakeNoKanren = null; //関連仕訳No
	String mstrShiwakeDate = null; //仕訳日
	String mstrKessaiDate = null; //決済日
	int mintCountKari = 1; //借方数
	int mintCountKashi = 1; //貸方数
	long mlngAmtTotal = 0L; //合計金額
	long mlngForeignAmtTotal = 0L; //外貨合計金額
	String mstrMemo = null; //摘要

	//定期登録用
	String mstrRegularCostName = null; //定期費名
	String mstrInterval = "2"; //期間指定
	int mintMonth = 0; //月
	int mintDay = 0; //日
	String mstrWeek = "0"; //曜日
	int mintAdjustHoliday = 0; //休日の調整
	String mstrLastDate = null;

	//定期登録・テンプレート用
	int mintRegularCostNo = -1; //定期費No
	int mintRegularCstKbnNo = -1; //定期費種別No
	int mintTemplateNo = -1; //テンプレートNo
	String mstrShushi = "0"; //ボタン部：支出／収入／振替
	int mintSort = 0; //集計フラグ

	//その他共通
	String mstrPreMode = null; //元のモード
	boolean mblnWidget = false; //ウィジェットからの起動
	int mintForeignCurrencyNo = -1; //外貨の通貨No

	boolean mblnIsForeignMode = false; //外貨入力モード判定フラグ
	boolean mblnInputAmt = false; //金額入力済フラグ
	boolean mblnInputForeignAmt = false; //外貨金額入力済フラグ

	//------------------

	//表示処理
	protected void setDisplay() {

		//[表示]背景色セット
		if (rlRoot != null)
			rlRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));
		if (llRoot != null)
			llRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));

		Common.setActionBar(this); //[表示]ActionBarに背景色セット処理

		Common.setOverflow(this, ivOverflow); //[表示]オーバーフロー処理

		// mstrPreMode must be set before this runs. "h" marks a launch from the widget; that flag
		// is kept even though "h" is later mapped to mode "0".
		if (mstrPreMode.equals("h")) {
			mblnWidget = true;
		}

		// --------------------------------------------------
		// 初期表示処理
		llTag.setVisibility(View.GONE); //タグは基本非表示
		// This is created with the amount digits of the current currency. In foreign mode the
		// digits are switched further down, so this line must stay before that switch.
		calc = new Calc(Global.getDigitAmt()); //計算ロジック
		mlngAmtTotal = 0; //合計金額
		mlngForeignAmtTotal = 0; //外貨合計金額
		mstrMemo = ""; //摘要
		etMemo.setText(mstrMemo);
		etMemo.setCursorVisible(false);

		btPS.setText("+");
		btMS.setText("-");
		btEQ.setText("=");

		// With zero decimal digits the decimal key is hidden and the "00" key takes its place.
		// Otherwise it is the other way round.
		if (Global.getDigitAmt() == 0) { //小数点表示・非表示切替
			btDecimal.setVisibility(LinearLayout.GONE);
			bt00.setVisibility(LinearLayout.VISIBLE);
		} else {
			btDecimal.setVisibility(LinearLayout.VISIBLE);
			bt00.setVisibility(LinearLayout.GONE);
		}

		// --------------------------------------------------
		// 新規登録の場合
		if (mstrPreMode.equals("0") && Common.isEmpty(mstrShiwakeNo)
				&& mintTemplateNo == -1) {
			// For a new entry, INPUT 0 takes the last used input mode and INPUT 1 takes the
			// default one. Any other INPUT value keeps 1, which maps to "b". Unknown mode numbers
			// also fall back to "b".
			Integer intInputMode = 1;

			// [環境設定]参照
			if (Common.getPrefInt("INPUT") == 0) {
				intInputMode = Common.getPrefInt("LAST_INPUT");
			} else if (Common.getPrefInt("INPUT") == 1) {
				intInputMode = Common.getPrefInt("DEFAULT_INPUT");
			}

			// 入力モードから画面モードを決定
			if (intInputMode == 0) {
				mstrMode = "0";
			} else if (intInputMode == 5) {
				mstrMode = "a";
			} else if (intInputMode == 2) {
				mstrMode = "c";
			} else if (intInputMode == 3) {
				mstrMode = "d";
			} else if (intInputMode == 4) {
				mstrMode = "j";
			} else if (intInputMode == 1) {
				mstrMode = "b";
			} else {
				mstrMode = "b";
			}
		} else {
			// それ以外の場合
			if (mstrPreMode.equals("g") || mstrPreMode.equals("h")) { // g、ウィジェットの場合
				// Starts from "g" and from the widget both open the split debit/credit entry.
				mstrMode = "0"; //借貸分割
			} else {
				mstrMode = mstrPreMode;
			}
		}

		// --------------------------------------------------
		// 仕訳入力・修正以外で通貨が0以外の場合は口座0に切替
		if (!mstrMode.equals("0") && !mstrMode.equals("1")
				&& Global.getCurrencyNo() != 0) {
			// Every mode except entry and edit falls back to account 0 when the display currency
			// is not 0. This runs before the account label below so the label shows the switched
			// account.
			Global.setAccount(0);
		}
		tvAccount.setText(Common.getAccountNameForDisplay(Global.getAccount()));
		tvShiwakeDate.setText(Common
				.changeDateFormatAddWeek(mstrShiwakeDate));

		llKessaiDate.setVisibility(View.GONE);

		// 現預金あるかチェック
		if (!mstrMode.equals("1")) { //修正以外はチェック
			// Every mode except edit needs at least one kamoku with hojobo_cd '2'. Without one,
			// the mode falls back to "0". This must run before the layout choice below, which
			// depends on mstrMode.
			String strSQL = "SELECT * FROM kamoku " +
					"WHERE hojobo_cd = '2'";
			Cursor cKamoku = DBKakeibo.getCursorSQL(strSQL, null);
			if (!cKamoku.moveToFirst()) {
				Common.MessageLong("現預金の科目が登録されていないため、仕訳入力画面でのみ入力できます。他の画面で入力する場合は現預金科目を登録してください。");
				mstrMode = "0";
			}
			cKamoku.close();
		}

		// Fixed-cost modes "e"/"f" use the two-row kamoku layout only when INPUT is 1 and
		// DEFAULT_INPUT is 0. They still go through the fixed-cost branch further down.
		if (mstrMode.equals("0") || mstrMode.equals("1") //仕訳入力、仕訳修正・削除
				|| ((mstrMode.equals("e") || mstrMode.equals("f")) //固定費で既定入力が仕訳入力の場合、2段表示
						&& (Common.getPrefInt("INPUT") == 1 && Common
								.getPrefInt("DEFAULT_INPUT") == 0))) {

			llKamokuDouble.setVisibility(View.VISIBLE);
			llKamokuSingle.setVisibility(View.GONE);

			// Index 0 of the account arrays is read here, so all kamoku arrays must already be
			// allocated before setDisplay is called.
			setKamokuData(setKamokuDialog(1, mintKamokuAccountKari[0], null, 0,
					0, 0)); //科目データ反映
			setKamokuData(setKamokuDialog(2, mintKamokuAccountKashi[0], null, 0,
					0, 0)); //科目データ反映
		} else {
			llKamokuDouble.setVisibility(View.GONE);
			llKamokuSingle.setVisibility(View.VISIBLE);

			if (mstrMode.equals("a")) { //残高入力
				mintKamokuDialogMode = 3;
			} else if (mstrMode.equals("b")) {
				mintKamokuDialogMode = 4;
				tvlKamokuSingle.setText("科　　目");
			} else if (mstrMode.equals("c")) {
				mintKamokuDialogMode = 7;
			} else if (mstrMode.equals("d")) {
				mintKamokuDialogMode = 9;
				tvlKamokuSingle.setText("銘　　柄");
			} else if (mstrMode.equals("j")) {
				mintKamokuDialogMode = 4;
				tvlKamokuSingle.setText("科　　目");
			} else if (mstrMode.equals("e") || mstrMode.equals("f")) {
				// At this point mstrShushi still holds the value from before the resets further
				// down. For "e"/"f", "0" gives dialog mode 4, "1" gives 5, and anything else gives
				// 6.
				if (mstrShushi.equals("0")) {
					mintKamokuDialogMode = 4;
				} else if (mstrShushi.equals("1")) {
					mintKamokuDialogMode = 5;
				} else {
					mintKamokuDialogMode = 6;
				}
				tvlKamokuSingle.setText("科　　目");
			}

			chgPayWayCursor(mstrShushi, mstrKamokuCdSingle[0],
					mintHojoKamokuCdKari[0]); //貸借に関連したボタン変数の値を変更し、表示

			setKamokuData(setKamokuDialog(mintKamokuDialogMode, //科目データ反映
					Global.getAccount(), null, 0, 0, 0));
		}

		// --------------------------------------------------
		if (mstrMode.equals("0") || mstrMode.equals("1")) { //仕訳入力、仕訳修正・削除

			llShushiButton.setVisibility(View.GONE);
			tvlInfo2.setText("レート");
			tvlInfo3.setText("残高");
			llInfo12.setVisibility(View.GONE);
			llInfo3.setVisibility(View.GONE);
			tvlInfo1.setVisibility(View.GONE);
			llRegularDate.setVisibility(View.GONE);

			mstrShushi = "0";
			btShushi.setText("支出");

		} else if (mstrMode.equals("b")) { //収支入力
			llShushiButton.setVisibility(View.VISIBLE);
			llInfo.setVisibility(View.GONE);
			llRegularDate.setVisibility(View.GONE);

			mstrShushi = "0";
			btShushi.setText("支出");
			chgPayWayCursor(mstrShushi); //借貸に関連したボタン変数の値を変更し、表示

			btShushi.setText("支出");

		} else if (mstrMode.equals("a")) { //残高入力
			llShushiButton.setVisibility(View.GONE);
			llInfo.setVisibility(View.VISIBLE);

			tvlInfo1.setText("帳簿残高");
			tvlInfo2.setText("差額");
			llInfo3.setVisibility(View.GONE);
			llRegularDate.setVisibility(View.GONE);

		} else if (mstrMode.equals("c")) { //棚卸資産
			llShushiButton.setVisibility(View.VISIBLE);

			mstrShushi = "0";
			btShushi.setText("購入");
			chgPayWayCursor(mstrShushi); //借貸に関連したボタン変数の値を変更し、表示

			llInfo.setVisibility(View.VISIBLE);
			tvlInfo1.setText("登録単価");
			tvlInfo2.setText("帳簿数量");
			llInfo3.setVisibility(View.GONE);
			llRegularDate.setVisibility(View.GONE);

		} else if (mstrMode.equals("d")) { //有価証券入力
			llShushiButton.setVisibility(View.VISIBLE);

			mstrShushi = "0";
			btShushi.setText("支出");
			chgPayWayCursor(mstrShushi); //借貸に関連したボタン変数の値を変更し、表示

			btPayWay.setText("証券口座");
			btShushi.setText("取得");

			llInfo.setVisibility(View.VISIBLE);
			tvlInfo1.setText("数量");
			tvlInfo2.setText("単価");
			tvlInfo3.setText("残高");
			llRegularDate.setVisibility(View.GONE);

		} else if (mstrMode.equals("j")) { //外貨
			llShushiButton.setVisibility(View.VISIBLE);

			mstrShushi = "0";
			btShushi.setText("支出");
			chgPayWayCursor(mstrShushi); //借貸に関連したボタン変数の値を変更し、表示

			btShushi.setText("支出");

			// 外貨科目が存在しない場合はメッセージ表示
			if (!mcPayWay.moveToFirst()) {
				Common.MessageLong("外貨科目が登録されていません。科目設定で入力する外貨の科目を登録してください。（補助簿「現預金」の科目に外貨の通貨を設定します。）");
				finish();
				return;
			} else {
				// 科目の通貨が表示中の通貨と異なる場合は外貨入力
				int intCurrencyNo = Common.getCurrencyNo(mstrKamokuCdPayway,
						mintHojoKamokuCdPayway);
				// The chosen kamoku counts as foreign only when its currency differs from the
				// display currency. -1 means no foreign currency.
				if (intCurrencyNo != Global.getCurrencyNo()) {
					mintForeignCurrencyNo = intCurrencyNo;
				} else {
					mintForeignCurrencyNo = -1;
				}
			}

			// 管理情報表示（常時）
			llInfo.setVisibility(LinearLayout.VISIBLE);
			tvlInfo1.setVisibility(View.GONE);
			tvInfo1.setText(getAmtForInfo());
			tvlInfo2.setText("レート");
			tvlInfo3.setText("残高");
			llRegularDate.setVisibility(View.GONE);
		} else if (mstrMode.equals("e") || mstrMode.equals("f")) { //固定費
			// 既定入力が仕訳入力の場合は収支ボタンを表示しない
			if (Common.getPrefInt("INPUT") == 1
					&& Common.getPrefInt("DEFAULT_INPUT") == 0) {
				llShushiButton.setVisibility(View.GONE);
			} else {
				llShushiButton.setVisibility(View.VISIBLE);
			}
			// 仕訳日は非表示（常時）
			llShiwakeDate.setVisibility(LinearLayout.GONE);

			mstrShushi = "0";
			btShushi.setText("支出");
			chgPayWayCursor(mstrShushi); //借貸に関連したボタン変数の値を変更し、表示
			btShushi.setText("支出");

			// 管理情報は非表示
			llInfo.setVisibility(LinearLayout.GONE);
			llRegularDate.setVisibility(LinearLayout.VISIBLE);
			tvShiwakeMonthDay.setVisibility(View.GONE);
			tvWeek.setVisibility(View.GONE);
			llRegularDate2.setVisibility(LinearLayout.GONE);

			// 表示するタグを作成
			int ArrInt[] = { 0 };
			// Fixed-cost screens start with the single tag 0. A loaded fixed-cost record replaces
			// it further down.
			mintTagNo = ArrInt;
		}

		// --------------------------------------------------
		// [仕訳ファイル反映処理]表示用データ変数へ反映
		if (!Common.isEmpty(mstrShiwakeNo)) {
			Cursor c = Common.getShiwakeCursor(mstrShiwakeNo);
			// If the number matches no rows, it is cleared. The rest of the screen is then set up
			// as a new entry.
			if (c.getCount() == 0) { // データがない場合は、新規として扱う。
				mstrShiwakeNo = null;
			} else {
				boolean blnLoop = c.moveToFirst();

				// With account 0 shown, every row whose column 11 is non-zero switches the
				// account, so the last such row wins.
				if (Global.getAccount() == 0) { //口座0の場合、仕訳のある口座に切換
					while (blnLoop) {
						if (c.getInt(11) != 0) {
							Global.setAccount(c.getInt(0), c.getInt(11));
							tvAccount.setText(Common
									.getAccountNameForDisplay(Global
											.getAccount()));
						}
						blnLoop = c.moveToNext();
					}
				}

				// The loop above may have consumed the cursor, so it must be rewound before the
				// day is read.
				blnLoop = c.moveToFirst(); //再度先頭に戻す

				// The day is taken from the last two characters of column 2; for example, a value
				// ending in "15" gives 15. The value must end in two digits.
				mintDay = Integer.parseInt(c.getString(2).substring(
						c.getString(2).length() - 2, c.getString(2).length()));

				mstrMemo = c.getString(7); //摘要

				mintForeignCurrencyNo = c.getInt(14); //通貨

				mstrKessaiDate = getKessaiDate(mstrShiwakeNo);

				// Account 0 together with currency 0 means the row holds no foreign amount.
				if (c.getInt(0) == 0 && mintForeignCurrencyNo == 0) { //口座0で通貨0の場合は外貨なし
					mintForeignCurrencyNo = -1;
				}

				if (mintForeignCurrencyNo > 0) { //外貨の通貨の場合は金額入力済とする
					mblnInputAmt = true; //金額入力済フラグ
					mblnInputForeignAmt = true; //外貨金額入力済フラグ
				}

				//受渡データ取得
				Intent intent = getIntent();
				String strKamokuCd = intent.getStringExtra("kamoku_cd"); //[科目Cd]
				int intHojoKamokuCd = intent.getIntExtra("hojo_kamoku_cd", -1); //[補助科目Cd]
				String strHojoboCd = null;
				if (strKamokuCd != null) {
					strHojoboCd = Common.getHojoboCd(strKamokuCd);
				}

				// Without a kamoku, a first pass counts adjusted rows (column 10 equal to "1") and
				// looks for foreign rows. All adjusted gives mode 1, none adjusted gives mode 0,
				// and a mix gives mode 2. The cursor is never empty here because that case was
				// handled above.
				if (Common.isEmpty(strKamokuCd)) { //科目指定なしの場合
					int intCountAdj = 0; //調整済カウント
					int intMode = 0;
					boolean blnForeign = false; //外貨フラグ
					while (blnLoop) {
						if (c.getString(10).toString().equals("1")) { //調整済の場合
							intCountAdj++;
						}
						if (c.getInt(11) != 0) { //外貨データ確認
							mblnInputAmt = true;
							mblnInputForeignAmt = true;
							blnForeign = true;
						}
						blnLoop = c.moveToNext();
					}
					if (intCountAdj == c.getCount()) { //調整済のみ(決算整理仕訳)の場合
						intMode = 1;
					} else if (intCountAdj == 0) { //調整未のみ(通常仕訳)の場合
						intMode = 0;
					} else { //調整済、未混合の場合
						intMode = 2;
					}

					blnLoop = c.moveToFirst();

					int intCountKari = 0; //借方数
					int intCountKashi = 0; //貸方数
					//仕訳取得(借方／貸方の内容)
					while (blnLoop) {
						// 決算整理仕訳は表示口座分、混在時は種類5以下の科目、通常仕訳は全件を対象とする
						if ((intMode == 1 && c.getInt(0) == Global.getAccount())
								|| (intMode == 2 && Integer.parseInt(Common
										.getKamokuShuruiCd(c.getString(4))) <= 5)
								|| intMode == 0) {
							if (blnForeign &&
									(!blnForeign || c.getInt(11) == 0)) {

								mintForeignCurrencyNo = 0;
								mintDigitForeign = Common
										.getDigitAmt(mintForeignCurrencyNo);

								//外貨配列用に変換
								if (c.getString(3).equals("0")) { //借方
									mlngForeignAmtKari[intCountKari - 1] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(6)
															* Math.pow(10,
																	mintDigitForeign
																			- c.getInt(12))))); //外貨金額
									mlngSuryoKari[intCountKari] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(8)
															* Math.pow(
																	10,
																	Common.getDigitSuryo(
																			c.getString(4),
																			(c.getInt(5)))
																			- c.getInt(13))))); //数量
								} else { //貸方の場合
									mlngForeignAmtKashi[intCountKashi - 1] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(6)
															* Math.pow(10,
																	mintDigitForeign
																			- c.getInt(12))))); //外貨金額
									mlngSuryoKashi[intCountKashi] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(8)
															* Math.pow(
																	10,
																	Common.getDigitSuryo(
																			c.getString(4),
																			c.getInt(5))
																			- c.getInt(13))))); //数量
								}
							} else {
								mstrShiwakeNoKanren = c.getString(9); //関連仕訳

								if (c.getString(3).equals("0")) { //借方
									mintKamokuAccountKari[intCountKari] = c
											.getInt(0); //口座
									mstrKamokuCdKari[intCountKari] = c.getString(4); //科目
									mintHojoKamokuCdKari[intCountKari] = c.getInt(5); //補助科目
									mstrHojoboCdKari[intCountKari] = Common
											.getHojoboCd(mstrKamokuCdKari[intCountKari]); //補助簿
									// Stored amounts are rescaled from the digits they were saved
									// with (column 12) to the current digits. For example, 12345
									// saved with 2 digits and read with 0 digits becomes 123.45
									// before Common.round.
									mlngAmtKari[intCountKari] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(6)
															* Math.pow(10,
																	Global.getDigitAmt()
																			- c.getInt(12))))); //金額
									mlngForeignAmtKari[intCountKari] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(15)
															* Math.pow(10,
																	mintDigitForeign
																			- c.getInt(16))))); //外貨金額

									mlngSuryoKari[intCountKari] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(8)
															* Math.pow(
																	10,
																	Common.getDigitSuryo(
																			c.getString(4),
																			c.getInt(5))
																			- c.getInt(13))))); //数量

									// The debit and credit counters advance only in this branch.
									// They give the next free slot and, at the end, the row
									// counts.
									intCountKari++;
								} else { //貸方の場合
									mintKamokuAccountKashi[intCountKashi] = c
											.getInt(0); //口座
									mstrKamokuCdKashi[intCountKashi] = c.getString(4); //科目
									mintHojoKamokuCdKashi[intCountKashi] = c.getInt(5); //補助科目
									mstrHojoboCdKashi[intCountKashi] = Common
											.getHojoboCd(mstrKamokuCdKashi[intCountKashi]); //補助簿

									mlngAmtKashi[intCountKashi] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(6)
															* Math.pow(10,
																	Global.getDigitAmt()
																			- c.getInt(12))))); //金額
									mlngForeignAmtKashi[intCountKashi] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(15)
															* Math.pow(10,
																	mintDigitForeign
																			- c.getInt(16))))); //外貨金額

									mlngSuryoKashi[intCountKashi] = (Common
											.round(BigDecimal
													.valueOf(c.getLong(8)
															* Math.pow(
																	10,
																	Common.getDigitSuryo(
																			c.getString(4),
																			c.getInt(5))
																			- c.getInt(13))))); //数量

									intCountKashi++;
								}
							}
						}
						blnLoop = c.moveToNext();
					}
					// The counts become the number of rows accepted by the filter above, not the
					// cursor size.
					mintCountKari = intCountKari;
					mintCountKashi = intCountKashi;
				} else { //科目指定ありの場合
					// With a kamoku given, only rows of that kamoku and sub-kamoku are used, and
					// only slot 0 is filled. When the matching row is a credit line, the given
					// kamoku goes to the debit side and its related kamoku to the credit side. A
					// debit line is handled the other way round. If several rows match, the last
					// one wins.
					while (blnLoop) {
						if (c.getString(4).toString().equals(strKamokuCd)
								&& c.getInt(5) == intHojoKamokuCd) { //同一科目のみ対象とする

							if (c.getString(3).toString().equals("1")) { //貸方の行の場合
								mstrKamokuCdKari[0] = strKamokuCd;
								mintHojoKamokuCdKari[0] = intHojoKamokuCd;
								mstrHojoboCdKari[0] = strHojoboCd;

								mstrKamokuCdKashi[0] = Common.getKamokuCdKanren(strKamokuCd, intHojoKamokuCd);
								mintHojoKamokuCdKashi[0] = Common.getHojoKamokuCdKanren(strKamokuCd, intHojoKamokuCd);
								mstrHojoboCdKashi[0] = Common.getHojoboCd(mstrKamokuCdKashi[0]); //補助簿
							} else {
								mstrKamokuCdKashi[0] = strKamokuCd;
								mintHojoKamokuCdKashi[0] = intHojoKamokuCd;
								mstrHojoboCdKashi[0] = strHojoboCd;

								mstrKamokuCdKari[0] = Common.getKamokuCdKanren(strKamokuCd, intHojoKamokuCd);
								mintHojoKamokuCdKari[0] = Common.getHojoKamokuCdKanren(strKamokuCd, intHojoKamokuCd);
								mstrHojoboCdKari[0] = Common.getHojoboCd(mstrKamokuCdKari[0]); //補助簿
							}

							mintKamokuAccountKari[0] = c.getInt(0); //口座
							mintKamokuAccountKashi[0] = c.getInt(0); //口座

							// Amounts start at zero, and the current entry number becomes the
							// related entry number for the new entry.
							mlngAmtKari[0] = 0; //金額・外貨
							mlngAmtKashi[0] = 0;
							mlngForeignAmtKari[0] = 0;
							mlngForeignAmtKashi[0] = 0;

							mstrShiwakeNoKanren = mstrShiwakeNo;
						}
						blnLoop = c.moveToNext();
					}
				}
				tvKamokuNameKari.setText(Common.getDisplayKamokuName(
						mintKamokuAccountKari, mstrKamokuCdKari,
						mintHojoKamokuCdKari)); //科目名表示
				tvKamokuNameKashi.setText(Common.getDisplayKamokuName(
						mintKamokuAccountKashi, mstrKamokuCdKashi,
						mintHojoKamokuCdKashi)); //科目名表示

				c.close(); //表示用データクローズ

				// 表示するタグを作成
				mintTagNo = Common.getTagNo(mstrShiwakeNo);

			}
		} else {
			if (mintRegularCostNo != -1) {
				// 定期費

				Cursor cRegularCost = Common
						.getRegularCostCursor(mintRegularCostNo);

				// i and j count debit and credit rows. The header fields are rewritten on every
				// row, so the last row's values remain.
				int i = 0; //借方のカウント
				int j = 0; //貸方のカウント

				// 取得データ反映
				boolean blnLoop = cRegularCost.moveToFirst();
				while (blnLoop) {
					// 定期情報編集
					mintRegularCstKbnNo = cRegularCost.getInt(16); //定期種別No
					mstrRegularCostName = cRegularCost.getString(15); //定期費名
					mstrShushi = cRegularCost.getString(0); //収支区分

					mstrInterval = cRegularCost.getString(7); //期間指定
					mintMonth = cRegularCost.getInt(8); //月
					mintDay = cRegularCost.getInt(9); //日
					mstrWeek = (Common.NVL(cRegularCost.getString(10), "0")); //曜日
					mintAdjustHoliday = cRegularCost.getInt(11); //休日の調整
					mstrMemo = cRegularCost.getString(12); //摘要
					mintSort = cRegularCost.getInt(13); //集計
					mstrLastDate = cRegularCost.getString(14);

					if (cRegularCost.getString(1).equals("0")) { //借方
						mintKamokuAccountKari[i] = cRegularCost.getInt(2);
						mstrKamokuCdKari[i] = cRegularCost.getString(3); //科目
						mintHojoKamokuCdKari[i] = cRegularCost.getInt(4);
						mstrHojoboCdKari[i] = Common.getHojoboCd(mstrKamokuCdKari[i]); //補助簿
						// Fixed-cost amounts are copied as stored, without rescaling, and foreign
						// amounts start at zero.
						mlngAmtKari[i] = cRegularCost.getLong(5); //金額
						mlngForeignAmtKari[i] = 0; //外貨金額
						i++;
					} else { //貸方の場合
						mintKamokuAccountKashi[j] = cRegularCost.getInt(2);
						mstrKamokuCdKashi[j] = cRegularCost.getString(3); //科目
						mintHojoKamokuCdKashi[j] = cRegularCost.getInt(4);
						mstrHojoboCdKashi[j] = Common.getHojoboCd(mstrKamokuCdKashi[j]); //補助簿
						mlngAmtKashi[j] = cRegularCost.getLong(5); //金額
						mlngForeignAmtKashi[j] = 0; //外貨金額
						j++;
					}

					blnLoop = cRegularCost.moveToNext();
				}

				cRegularCost.close();
				mintCountKari = i; //借方数
				mintCountKashi = j; //貸方数

				if (mstrShushi.equals("0") || mstrShushi.equals("2")) { //支出・振替
					// The single-row arrays refer to the same arrays as the debit side, so a
					// change made through either name shows in both. Expense and transfer take the
					// payment method from the credit side.
					mintKamokuAccountSingle = mintKamokuAccountKari;
					mstrKamokuCdSingle = mstrKamokuCdKari;
					mintHojoKamokuCdSingle = mintHojoKamokuCdKari;
					mlngAmtSingle = mlngAmtKari;
					mlngForeignAmtSingle = mlngForeignAmtKari;

					chgPayWayCursor(mstrShushi, mstrKamokuCdKashi[0],
							mintHojoKamokuCdKashi[0]); //貸借に関連したボタン変数の値を変更し、表示

					if (mstrShushi.equals("0")) {
						tvlKamokuSingle.setText("科　　目");

						btShushi.setText("支出");
						btPayWay.setText("支払方法");
					}
					if (mstrShushi.equals("2")) {
						tvlKamokuSingle.setText("振  替  先");

						btShushi.setText("振替");
						btPayWay.setText("振替元");
					}
				} else { //収入
					// For income, the single row is the credit side and the payment method comes
					// from the debit side.
					mintKamokuAccountSingle = mintKamokuAccountKashi;
					mstrKamokuCdSingle = mstrKamokuCdKashi;
					mintHojoKamokuCdSingle = mintHojoKamokuCdKashi;
					mlngAmtSingle = mlngAmtKashi;
					mlngForeignAmtSingle = mlngForeignAmtKashi;

					chgPayWayCursor(mstrShushi, mstrKamokuCdKari[0],
							mintHojoKamokuCdKari[0]); //貸借に関連したボタン変数の値を変更し、表示

					tvlKamokuSingle.setText("科　　目");

					btShushi.setText("収入");
					btPayWay.setText("入金口座");
				}

				tvKamokuNameKari.setText(Common.getDisplayKamokuName(
						mintKamokuAccountKari, mstrKamokuCdKari,
						mintHojoKamokuCdKari)); //科目名表示
				tvKamokuNameKashi.setText(Common.getDisplayKamokuName(
						mintKamokuAccountKashi, mstrKamokuCdKashi,
						mintHojoKamokuCdKashi)); //科目名表示

				tvKamokuNameSingle.setText(Common.getDisplayKamokuName(
						mintKamokuAccountSingle, mstrKamokuCdSingle,
						mintHojoKamokuCdSingle)); //科目名表示

				// 表示するタグを作成
				mintTagNo = Common.getTagNo(mintRegularCostNo);

			} else if (mintTemplateNo != -1) {
				// テンプレート

				int intFunctionMode = getIntent().getIntExtra("amtset", -1); //金額設定(1の場合は金額を使用)

				Cursor cTemplate = Common.getTemplateCursor(mintTemplateNo);

				int i = 0; //借方のカウント
				int j = 0; //貸方のカウント

				// 取得データ反映
				boolean blnLoop = cTemplate.moveToFirst();
				while (blnLoop) {
					// 現在選択されている通貨のみ対象
					if (cTemplate.getInt(14) == Global.getCurrencyNo()) {
						mstrMemo = cTemplate.getString(6); // 摘要
						mstrShiwakeNoKanren = cTemplate.getString(12); //関連仕訳No

						if (cTemplate.getString(1).equals("0")) { // 借方
							mintKamokuAccountKari[i] = Global.getAccount(); // 口座
							mstrKamokuCdKari[i] = cTemplate.getString(2);
							mintHojoKamokuCdKari[i] = cTemplate.getInt(3);
							mstrHojoboCdKari[i] = Common.getHojoboCd(mstrKamokuCdKari[i]); //補助簿
							if (intFunctionMode == 1) {
								mlngAmtKari[i] = cTemplate.getLong(4); // 金額
								mlngForeignAmtKari[i] = cTemplate.getLong(10); // 外貨金額
							} else {
								mlngAmtKari[i] = 0; // 金額
								mlngForeignAmtKari[i] = 0; // 外貨金額
							}
							i++;
						} else { // 貸方
							mintKamokuAccountKashi[j] = Global.getAccount(); // 口座
							mstrKamokuCdKashi[j] = cTemplate.getString(2);
							mintHojoKamokuCdKashi[j] = cTemplate.getInt(3);
							mstrHojoboCdKashi[j] = Common.getHojoboCd(mstrKamokuCdKashi[j]); //補助簿
							if (intFunctionMode == 1) {
								mlngAmtKashi[j] = cTemplate.getLong(4); // 金額
								mlngForeignAmtKashi[j] = cTemplate.getLong(10); // 外貨金額
							} else {
								mlngAmtKashi[j] = 0; // 金額
								mlngForeignAmtKashi[j] = 0; // 外貨金額
							}
							j++;
						}
					}
					blnLoop = cTemplate.moveToNext();
				}

				tvKamokuNameKari.setText(Common.getDisplayKamokuName(
						mintKamokuAccountKari, mstrKamokuCdKari,
						mintHojoKamokuCdKari)); //科目名表示
				tvKamokuNameKashi.setText(Common.getDisplayKamokuName(
						mintKamokuAccountKashi, mstrKamokuCdKashi,
						mintHojoKamokuCdKashi)); //科目名表示

				// テンプレートのタグ取得
				Cursor cTagTemplate = DBKakeibo
						.getCursorSQL(
								"SELECT tag_no FROM tag_template WHERE template_no = "
										+ mintTemplateNo, null);
				cTagTemplate.moveToFirst();
				// The tag array is sized from the row count, so a template without tags gives an
				// empty array and the loop does not run.
				int[] intSetTag = new int[cTagTemplate.getCount()];
				for (int m = 0; m < intSetTag.length; m++) {
					intSetTag[m] = cTagTemplate.getInt(0);
					cTagTemplate.moveToNext();
				}
				cTagTemplate.close();
				mintTagNo = intSetTag;
			}
		}

		// 外貨入力モード
		if (mstrMode.equals("j")) {
			// Foreign input applies only in "j" mode with a foreign currency chosen. In that case
			// the calculator switches to the foreign currency's digits.
			if (mintForeignCurrencyNo == -1) {
				mblnIsForeignMode = false;
			} else {
				mblnIsForeignMode = true;
				calc.setDigitAmt(mintDigitForeign);
			}
		}

		// 通貨が0以外の場合
		if (Global.getCurrencyNo() != 0) {
			// This runs after the foreign-mode decision, so it changes the stored currency number
			// but not mblnIsForeignMode.
			mintForeignCurrencyNo = 0;
		}

		// 金額表示用
		setAmt(null, null);

		// 決済日の有無チェック
		chkKessaiDate(mstrKessaiDate);

		// 償却チェック
		chkShokyaku();

		// 摘要表示用
		etMemo.setText(mstrMemo);

		// 表示するタグ
		showTag(mintTagNo);

		// 課税対象による切替ボタンの表示
		setTaxButton(true);

		// [表示]title
		if (mstrMode.equals("0")) {
			tvTitle.setText("仕訳入力");
		} else if (mstrMode.equals("1")) {
			tvTitle.setText("仕訳修正・削除");
		} else if (mstrMode.equals("a")) {
			tvTitle.setText("残高入力");
			tvlAmt.setText("残　　高");
			// The balance label and the total are refreshed only in balance mode.
			updateTotal();
		} else if (mstrMode.equals("b")) {
			tvTitle.setText("収支入力");
		} else if (mstrMode.equals("c")) {
			tvTitle.setText("棚卸資産\t入力");
			tvlAmt.setText("数　　量");
		} else if (mstrMode.equals("d")) {
			tvTitle.setText("有価証券入力");
			tvlAmt.setText("取得価額");
		} else if (mstrMode.equals("j")) {
			tvTitle.setText("外貨入力");
		} else if (mstrMode.equals("e") || mstrMode.equals("f")) {
			if (mstrMode.equals("e")) {
				tvTitle.setText("固定費新規登録");
			} else {
				tvTitle.setText("固定費修正・削除");
			}
			tvlAmt.setText("金　　額");

			etShiwakeDay.setCursorVisible(false);

			sdInterval = new SimpleDialog(this, Global.getAccount(),
					35, new String[] { "期間選択",
							"毎日", "毎週", "毎月", "毎年" });
			sdInterval.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The dismiss listeners read the static dialog fields when they run, so a
					// dialog created later replaces the one they read from.
					mstrInterval = String.valueOf(sdInterval.getItem());
					setInterval(); //期間による表示制御
				}
			});

			setInterval(); //期間による表示制御
			// A day of 0 means no day is set, and nothing is shown. Interval "2" shows only the
			// day, "3" shows month and day, and other intervals show neither here.
			if (mintDay != 0) {
				if (mstrInterval.equals("2")) {
					etShiwakeDay.setText(String.valueOf(mintDay));
				} else if (mstrInterval.equals("3")) {
					tvShiwakeMonthDay.setText(String.valueOf(mintMonth) + "月"
							+ String.valueOf(mintDay) + "日");
				}
			}
			sdWeek = new SimpleDialog(this, Global.getAccount(),
					11);
			sdWeek.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					int iValue = sdWeek.getItem(); //選択番号取得
					mstrWeek = String.valueOf(iValue);
					tvWeek.setText(Common.getWeekDayL(iValue));
				}
			});

			// A new fixed cost takes the dialog's preset weekday. An edit keeps the loaded value.
			// mstrWeek must be numeric for the parse below, and a null in the record was already
			// turned into "0".
			if (mstrMode.equals("e")) { //新規登録の場合デフォルト値
				mstrWeek = String.valueOf(sdWeek.getItem());
			}
			tvWeek.setText(Common.getWeekDayL(Integer.parseInt(mstrWeek))); //曜日初期表示

			sdHoliday = new SimpleDialog(this, Global.getAccount(),
					35, new String[] { "休日調整",
							"調整なし", "前営業日", "翌営業日" });
			sdHoliday.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mintAdjustHoliday = sdHoliday.getItem();
					tvAdjustHoliday.setText(Common
							.getAdjustHolidayText(mintAdjustHoliday)); //休日表示更新
				}
			});

			// A new fixed cost always starts with no holiday adjustment. An edit keeps the loaded
			// value.
			if (mstrMode.equals("e")) { //新規登録時は調整なし
				mintAdjustHoliday = 0;
			}
			tvAdjustHoliday.setText(Common
					.getAdjustHolidayText(mintAdjustHoliday)); //休日初期表示
		}

		// With only one row in the currency table, no foreign currency exists yet, so the user is
		// told how to register one.
		if (mstrMode.equals("j") && Common.getTableCount("currency") == 1) {
			sdDialog = new SimpleDialog(this, Global.getAccount(),
					9, new String[] {
							"外貨が登録されていません。\n金額をタップして外貨を登録してください。" });
			sdDialog.show();
		}
	}

}
