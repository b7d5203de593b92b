/*
 * Keeps the app-wide state in static fields: the entry account and its currency data, the display
 * account and currency, the display size, the shown year-month, a reload version, the finish flag
 * and the password state. Android creates it once per process as the Application, and onCreate
 * opens the database so code without a screen can use it. Each screen then calls start, which
 * reloads the settings from preferences and asks for the password on an Activity. Screens keep the
 * version start returns and compare it later with isReload; the setAccount methods raise it
 * through saveAccount, so other screens rebuild on resume.
 */
package com.galtavex.kakeibo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;

/**
 * アプリ全体の状態（アカウント・通貨・表示サイズ・表示年月・バージョン・終了フラグ・パスワード）を持つクラスです。<BR>
 * Application クラスとしてマニフェストに登録し、画面のないウィジェットからも DB を使えるようにします。
 */
public class Global extends Application {

	/**
	 * Set by onCreate, then replaced by the application context on every start.
	 */
	private static Context mContext;

	// 画面の再作成判定用のバージョン（メモリ上のみ）
	private static int mintVersion = 0;
	// 終了フラグ。start では戻さない（各画面の onResume で終了し、onDestroy でプロセスを終了）
	private static boolean mblnFinishFlg = false;

	// パスワード
	private static boolean mblnPasswordFlg = false;		// 入力中
	/**
	 * Set once the correct password is entered and never cleared, so the prompt comes at most once
	 * per process after that.
	 */
	private static boolean mblnPasswordOk = false;		// このプロセスで入力済
	/**
	 * The open prompt and its screen are set together in chkPassword and cleared together in the
	 * dismiss listener; a non-null sdPassword means a prompt is showing.
	 */
	private static SimpleDialog sdPassword;
	private static Activity mactPassword;				// パスワードダイアログを表示している画面

	// アカウント（入力用の実アカウント）と表示アカウント（-1:連結、アカウントグループ番号も可）
	private static int mintAccount = 0;
	/**
	 * Must be set before setCurrencyData is called, because setCurrencyData ignores any other
	 * number.
	 */
	private static int mintCurrencyNo = 0;
	/**
	 * A real account, -1 for 連結, or a group number; for -1 getCurrencyNoOfDisplay gives currency
	 * 0.
	 */
	private static int mintDisplayAccount = 0;
	private static int mintDisplayCurrencyNo = 0;

	// 通貨（mintCurrencyNo）のデータ
	private static String mstrCurrencyNameLong = "";
	/**
	 * These defaults (empty names, rate 1, 0 digits) are also what setCurrencyData leaves when no
	 * currency row is found.
	 */
	private static String mstrCurrencyNameShort = "";
	private static int mintCurrencyNamePosition = 0;
	private static double mdblRate = 1;
	/**
	 * Number of decimal digits in stored amounts: with 2, a stored 12345 reads as 123.45 (see
	 * Shisanhyo.toInput).
	 */
	private static int mintDigitAmt = 0;

	private static String mstrDisplaySize = CS.SIZE_M;
	/**
	 * Stays null until the first start sets this month; later starts keep whatever setYearMonth
	 * stored.
	 */
	private static String mstrYearMonth = null;		// yyyyMM

	/**
	 * Runs once per process before any screen; start later repeats the open and the init with the
	 * caller's context.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// ウィジェットなど画面のない起動でも DB と Common のコンテキストを使えるようにする
		mContext = this;
		DBKakeibo.open(this);
		Common.init(this);
	}

	/**
	 * 各画面の onCreate/onResume で呼ぶ。DB のオープン、Common の初期化、設定の読込、パスワードの確認。
	 *
	 * @return 現在のバージョン
	 */
	public static int start(Context ctx) {
		// Only the application context goes into the static field; the screen itself is passed to
		// Common.init below.
		mContext = ctx.getApplicationContext();
		DBKakeibo.open(mContext);
		// Common keeps the current screen for toasts, StartActivity and permission checks.
		Common.init(ctx);

		// アカウント
		mintAccount = Common.getPrefInt(Common.PREF_KEY_ACCOUNT);
		// An account number that no longer exists falls back to 0, and the currency and its data
		// then follow the account actually chosen.
		if (!Common.isExistAccount(mintAccount)) {
			mintAccount = 0;
		}
		// mintCurrencyNo is assigned first because setCurrencyData only loads the number equal to
		// it.
		mintCurrencyNo = Common.getCurrencyNo(mintAccount);
		setCurrencyData(mintCurrencyNo);

		// 表示アカウント・表示通貨
		String strDisplayAccount = Common.getPrefString(Common.PREF_KEY_DISPLAY_ACCOUNT);
		String strDisplayCurrency = Common.getPrefString(Common.PREF_KEY_DISPLAY_CURRENCY);
		// With no stored display account the entry account is shown, and the stored display
		// currency is dropped so it is derived from that account below.
		if (Common.isEmpty(strDisplayAccount)) {
			mintDisplayAccount = mintAccount;
			strDisplayCurrency = "";
		} else {
			mintDisplayAccount = Integer.parseInt(strDisplayAccount);
			// A deleted account or group falls back to the entry account.
			if (mintDisplayAccount != -1 && !Common.isAccountNo(mintDisplayAccount)
					&& !Common.isAccountGroupNo(mintDisplayAccount)) {
				mintDisplayAccount = mintAccount;
				strDisplayCurrency = "";
			}
		}
		// Example: display account -1 with no stored currency gives currency 0 through
		// getCurrencyNoOfDisplay.
		if (Common.isEmpty(strDisplayCurrency)) {
			mintDisplayCurrencyNo = getCurrencyNoOfDisplay(mintDisplayAccount);
		} else {
			mintDisplayCurrencyNo = Integer.parseInt(strDisplayCurrency);
		}

		// 表示サイズ（DISPLAY_SIZE_SETTING 1:指定、それ以外:自動）
		String strDisplaySize = Common.getPrefString(Common.PREF_KEY_DISPLAY_SIZE);
		// The stored size applies only when the setting is 1 and a size is stored; otherwise the
		// size comes from the screen height.
		if (Common.getPrefInt(Common.PREF_KEY_DISPLAY_SIZE_SETTING) == 1 && !Common.isEmpty(strDisplaySize)) {
			mstrDisplaySize = strDisplaySize;
		} else {
			mstrDisplaySize = getAutoDisplaySize(ctx);
		}

		// 表示年月
		if (mstrYearMonth == null) {
			// Only the first start in a process sets the month, so a month a screen stored with
			// setYearMonth survives later starts.
			mstrYearMonth = Common.getThisMonth();
		}

		// Checked last, after mintAccount is known, because the prompt dialog is built with it.
		chkPassword(ctx);

		return mintVersion;
	}

	// 画面の高さ(dp)から表示サイズを決める。縦は calendar_view1280/900/640/592/569、横は 720land/550land/360land に合わせる
	private static String getAutoDisplaySize(Context ctx) {
		int intDp = Common.getDisplaySize(ctx);
		if (intDp == 0) {
			// 取得できない場合は「中」
			return CS.SIZE_M;
		}
		// Landscape uses lower thresholds and never goes below SIZE_S. Example: 400dp in landscape
		// gives SIZE_M, while 600dp in portrait gives SIZE_S (below 640 but at least 592).
		if (Common.getOrientation(ctx) == Common.YOKO) {
			if (intDp >= 720) {
				return CS.SIZE_LL;
			} else if (intDp >= 550) {
				return CS.SIZE_L;
			} else if (intDp >= 360) {
				return CS.SIZE_M;
			} else {
				return CS.SIZE_S;
			}
		}
		if (intDp >= 1280) {
			return CS.SIZE_LL;
		} else if (intDp >= 900) {
			return CS.SIZE_L;
		} else if (intDp >= 640) {
			return CS.SIZE_M;
		} else if (intDp >= 592) {
			return CS.SIZE_S;
		} else if (intDp >= 569) {
			return CS.SIZE_SS;
		} else {
			return CS.SIZE_SSS;
		}
	}

	// パスワードが設定されていれば、プロセスごとに一度 SimpleDialog(42) で聞く。正しく入力せずに閉じたらアプリを終了
	private static void chkPassword(Context ctx) {
		// Nothing is asked when the password was already accepted in this process, when the caller
		// is not an Activity (a dialog needs a screen's window), or when Common.getPassword()
		// answers an empty string.
		if (mblnPasswordOk || !(ctx instanceof Activity) || Common.getPassword().equals("")) {
			return;
		}
		// A prompt already open on this same screen is left alone, so repeated onResume calls do
		// not stack prompts.
		if (sdPassword != null) {
			if (mactPassword == ctx) {
				// この画面で入力中
				return;
			}
			// Another screen came to the front (or this one was recreated): ask again there.
			sdPassword.setOnDismissListener(null);
			// A RuntimeException from dismissing the old prompt is ignored so the new prompt still
			// opens.
			try {
				sdPassword.dismiss();
			} catch (RuntimeException e) {
			}
		}
		// Kept final so the listener finishes the screen that showed the prompt even after
		// mactPassword has been cleared.
		final Activity actPassword = (Activity) ctx;
		mblnPasswordFlg = true;
		mactPassword = actPassword;
		sdPassword = new SimpleDialog(ctx, mintAccount, 42);
		// A tap outside does not close the prompt.
		sdPassword.setCanceledOnTouchOutside(false);
		sdPassword.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The state is cleared before the result is read, so a later start can open a new
				// prompt.
				mblnPasswordFlg = false;
				sdPassword = null;
				mactPassword = null;
				// mode 42 の OK は正しいパスワードのときだけ 1 で閉じる
				if (((SimpleDialog) dialog).getOkCancel() == CS.OK) {
					mblnPasswordOk = true;
				} else {
					// Other screens see this flag in their onResume and finish as well, as
					// Shisanhyo.onResume does.
					mblnFinishFlg = true;
					actPassword.finish();
				}
			}
		});
		sdPassword.show();
	}

	public static Context getContext() {
		return mContext;
	}

	public static int getVersion() {
		return mintVersion;
	}

	/**
	 * True when the version has moved since the caller stored it, e.g. a stored 3 after
	 * setVersionUp made it 4.
	 */
	public static boolean isReload(int intVersion) {
		return intVersion != mintVersion;
	}

	/**
	 * Pre-increment: the caller gets the new number, which Shisanhyo.saveYosan keeps so that its
	 * own screen does not rebuild.
	 */
	public static int setVersionUp() {
		return ++mintVersion;
	}

	public static boolean getFinishFlg() {
		return mblnFinishFlg;
	}

	public static void setFinishFlg(boolean blnFinishFlg) {
		mblnFinishFlg = blnFinishFlg;
	}

	public static boolean getPasswordFlg() {
		return mblnPasswordFlg;
	}

	/**
	 * 入力用のアカウントを切り替える。表示アカウントも同じアカウントにする。
	 */
	public static void setAccount(int intAccount) {
		mintAccount = intAccount;
		mintCurrencyNo = Common.getCurrencyNo(intAccount);
		setCurrencyData(mintCurrencyNo);
		mintDisplayAccount = intAccount;
		// The display currency becomes the account's own, so an earlier converted view is dropped.
		mintDisplayCurrencyNo = mintCurrencyNo;
		saveAccount();
	}

	/**
	 * 表示アカウントを切り替える（-1:連結、アカウントグループも可）。実アカウントなら入力用のアカウントも切り替える。
	 */
	public static void setAccount(int intDisplayAccount, int intDisplayCurrencyNo) {
		mintDisplayAccount = intDisplayAccount;
		mintDisplayCurrencyNo = intDisplayCurrencyNo;
		// For -1 or a group number, the entry account and its currency stay as they were.
		if (Common.isAccountNo(intDisplayAccount)) {
			// The entry currency stays the account's own, even when the account is shown converted.
			mintAccount = intDisplayAccount;
			mintCurrencyNo = Common.getCurrencyNo(intDisplayAccount);
			setCurrencyData(mintCurrencyNo);
		}
		saveAccount();
	}

	// ACCOUNT はウィジェットも読む。画面が戻ったときに新しいアカウントで描き直すようバージョンを上げる
	private static void saveAccount() {
		Common.setPref(Common.PREF_KEY_ACCOUNT, mintAccount);
		Common.setPref(Common.PREF_KEY_DISPLAY_ACCOUNT, mintDisplayAccount);
		Common.setPref(Common.PREF_KEY_DISPLAY_CURRENCY, mintDisplayCurrencyNo);
		setVersionUp();
	}

	// 表示アカウントの通貨（連結は 0）
	private static int getCurrencyNoOfDisplay(int intDisplayAccount) {
		if (intDisplayAccount == -1) {
			return 0;
		}
		return Common.getCurrencyNo(intDisplayAccount);
	}

	public static int getAccount() {
		return mintAccount;
	}

	public static int getDisplayAccount() {
		return mintDisplayAccount;
	}

	public static int getCurrencyNo() {
		return mintCurrencyNo;
	}

	public static int getDisplayCurrencyNo() {
		return mintDisplayCurrencyNo;
	}

	/**
	 * 通貨データを読み直す。アカウントの通貨（getCurrencyNo）のときだけ反映する。
	 */
	public static void setCurrencyData(int intCurrencyNo) {
		// Any other number is ignored, so callers set mintCurrencyNo first; a display currency
		// that differs from the account's therefore never replaces this data.
		if (intCurrencyNo != mintCurrencyNo) {
			return;
		}
		// Reset first, so a missing currency row leaves empty names, rate 1 and 0 digits rather
		// than the previous currency's data.
		mstrCurrencyNameLong = "";
		mstrCurrencyNameShort = "";
		mintCurrencyNamePosition = 0;
		mdblRate = 1;
		mintDigitAmt = 0;
		Cursor c = Common.getCurrencyCursor(intCurrencyNo);
		// Columns are read in the order long name, short name, name position, rate, decimal
		// digits.
		if (c.moveToFirst()) {
			mstrCurrencyNameLong = Common.NVL(c.getString(0), "");
			mstrCurrencyNameShort = Common.NVL(c.getString(1), "");
			mintCurrencyNamePosition = c.getInt(2);
			mdblRate = c.getDouble(3);
			mintDigitAmt = c.getInt(4);
		}
		c.close();
	}

	public static String getCurrencyNameLong() {
		return mstrCurrencyNameLong;
	}

	public static String getCurrencyNameShort() {
		return mstrCurrencyNameShort;
	}

	// 1:前、0:後
	public static int getCurrencyNamePosition() {
		return mintCurrencyNamePosition;
	}

	public static double getRate() {
		return mdblRate;
	}

	public static int getDigitAmt() {
		return mintDigitAmt;
	}

	// LL/L/M/S/SS/SSS
	public static String getDisplaySize() {
		return mstrDisplaySize;
	}

	public static void setDisplaySize(String strDisplaySize) {
		mstrDisplaySize = strDisplaySize;
	}

	// yyyyMM
	public static String getYearMonth() {
		return mstrYearMonth;
	}

	public static void setYearMonth(String strYearMonth) {
		mstrYearMonth = strYearMonth;
	}
}
