package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxFileInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Comparator;

/**
 * The Class Common.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale", "NewApi" })
public class Common {

	/** The Constant PACKAGE_NAME_FREE. */
	public static final String PACKAGE_NAME_FREE = "com.galtavex.kakeibo";

	/** The Constant PACKAGE_NAME_PRO. */
	public static final String PACKAGE_NAME_PRO = "com.galtavex.kakeibopro";

	/** The Constant PACKAGE_NAME_ENG_FREE. */
	public static final String PACKAGE_NAME_ENG_FREE = "com.galtavex.kakeiboeng";

	/** The Constant PACKAGE_NAME_ENG_PRO. */
	public static final String PACKAGE_NAME_ENG_PRO = "com.galtavex.kakeiboengpro";

	/** The Constant PACKAGE_NAME_BETA. */
	public static final String PACKAGE_NAME_BETA = "com.galtavex.kakeibobeta2";

	/** The Constant FOLDER_NAME. */
	public static final String FOLDER_NAME = "Fukushiki";

	/** The Constant FOLDER. */
	public static final String FOLDER = "/" + FOLDER_NAME + "/";

	public static final String ERROR_STRING = "ZZZ";

	public static final String ERROR_DATE = "ZZZZZZZZZZ";

	public static final int ERROR_INT = 99999;

	public static final int ERROR_LONG = 99999;

	/** The Constant REGCOST_LISTTYPE_SHIWAKE. */
	public static final int REGCOST_LISTTYPE_SHIWAKE = 0;

	/** The Constant REGCOST_LISTTYPE_NAME. */
	public static final int REGCOST_LISTTYPE_NAME = 1;

	/** The Constant REGCOST_DATE_SHIWAKE. */
	public static final int REGCOST_DATE_SHIWAKE = 0;

	/** The Constant REGCOST_DATE_FIRST. */
	public static final int REGCOST_DATE_FIRST = 1;

	/** The Constant PREF_KEY_STARTDAY. */
	public static final String PREF_KEY_STARTDAY = "STARTDAY";

	/** The Constant PREF_KEY_STARTWEEKDAY. */
	public static final String PREF_KEY_STARTWEEKDAY = "STARTWEEKDAY";

	/** The Constant PREF_KEY_PASSWORD. */
	public static final String PREF_KEY_PASSWORD = "PASSWORD";

	/** The Constant PREF_KEY_SHIWAKE_WIDGET_TEXT_SIZE. */
	public static final String PREF_KEY_SHIWAKE_WIDGET_TEXT_SIZE = "SHIWAKEWIDGETTEXTSIZE";

	/** The Constant PREF_KEY_INITIAL_DATE. */
	public static final String PREF_KEY_INITIAL_DATE = "INITIAL_DATE";

	/** The Constant PREF_KEY_FSROW. */
	public static final String PREF_KEY_FSROW = "FSROW";

	/** The Constant PREF_KEY_RETURN_END. */
	public static final String PREF_KEY_RETURN_END = "RETURN_END";

	/** The Constant PREF_KEY_SORT. */
	public static final String PREF_KEY_SORT = "SORT";

	/** The Constant PREF_KEY_SHOW_INPUT. */
	public static final String PREF_KEY_SHOW_INPUT = "SHOW_INPUT";

	/** The Constant PREF_KEY_TREND. */
	public static final String PREF_KEY_TREND = "TREND";

	/** The Constant PREF_KEY_ZOGEN_MAIN. */
	public static final String PREF_KEY_ZOGEN_MAIN = "ZOGEN_MAIN";

	// The stored key is spelled as shown. Changing the string would leave values already saved
	// under it unread.
	public static final String PREF_KEY_ZOGEN_COMP = "ZOGEN_COPM";

	public static final String PREF_KEY_ZOGEN_COMP_DEFAULT = "ZOGEN_COMP_DEFAULT";

	public static final String PREF_KEY_ZOGEN_COMP_YEAR_MONTH = "ZOGEN_COMP_YEAR_MONTH";

	public static final String PREF_KEY_BS_ZOGEN = "BS_ZOGEN";

	public static final String PREF_KEY_PL_ZOGEN = "PL_ZOGEN";

	public static final String PREF_KEY_TREND_MAIN_KAMOKU = "TREND_MAIN_KAMOKU";

	public static final String PREF_KEY_TREND_MAIN_HOJO = "TREND_MAIN_HOJO";

	public static final String PREF_KEY_TREND_COMP_KAMOKU = "TREND_COMP_KAMOKU";

	public static final String PREF_KEY_TREND_COMP_HOJO = "TREND_COMP_HOJO";

	public static final String PREF_KEY_ACCOUNT = "ACCOUNT";

	public static final String PREF_KEY_ACCOUNT_VISIBLE = "ACCVISBLE";

	/** The Constant PREF_KEY_DISP_DIARY. */
	public static final String PREF_KEY_DISP_DIARY = "DISP_DIARY";

	/** The Constant PREF_KEY_DISPLAY_SIZE. */
	public static final String PREF_KEY_DISPLAY_SIZE = "DISPLAY_SIZE";

	public static final String PREF_KEY_DISPLAY_SIZE_SETTING = "DISPLAY_SIZE_SETTING";

	/** The Constant PREF_KEY_TREND_FSKBN_MAIN. */
	public static final String PREF_KEY_TREND_FSKBN_MAIN = "TREND_FSKBN_MAIN";

	/** The Constant PREF_KEY_TREND_FSKBN_COMP. */
	public static final String PREF_KEY_TREND_FSKBN_COMP = "TREND_FSKBN_COMP";

	/** The Constant PREF_KEY_SORT_SHIWAKE_MESAI_DATE. */
	public static final String PREF_KEY_SORT_SHIWAKE_MESAI_DATE = "SORT_SHIWAKE_MESAI_DATE";

	/** The Constant PREF_KEY_SORT_KAMOKU_MESAI_DATE. */
	public static final String PREF_KEY_SORT_KAMOKU_MESAI_DATE = "SORT_KAMOKU_MESAI_DATE";

	/** The Constant PREF_KEY_SORT_SHIWAKE_MESAI_ID. */
	public static final String PREF_KEY_SORT_SHIWAKE_MESAI_ID = "SORT_SHIWAKE_MESAI_ID";

	/** The Constant PREF_KEY_SORT_KAMOKU_MESAI_ID. */
	public static final String PREF_KEY_SORT_KAMOKU_MESAI_ID = "SORT_KAMOKU_MESAI_ID";

	/** The Constant PREF_KEY_SMALL_SIZE. */
	public static final String PREF_KEY_SMALL_SIZE = "SMALL_SIZE";

	/** The Constant PREF_KEY_ADJUST_HOLIDAY_STARTDAY. */
	public static final String PREF_KEY_ADJUST_HOLIDAY_STARTDAY = "AHSTARTDAY";

	/** The Constant PREF_KEY_SHOW_CALNEDAR. */
	public static final String PREF_KEY_SHOW_CALNEDAR = "SHOWCALENDAR";

	/** The Constant PREF_KEY_REGCOST_DATE. */
	public static final String PREF_KEY_REGCOST_DATE = "REGCOST_INPUT_DATE";

	/** The Constant PREF_KEY_REGCOST_LISTTYPE. */
	public static final String PREF_KEY_REGCOST_LISTTYPE = "REGCOST_LISTTYPE";

	/** The Constant PREF_KEY_DISPLAY_ACCOUNT. */
	public static final String PREF_KEY_DISPLAY_ACCOUNT = "DISPLAY_ACCOUNT";

	/** The Constant PREF_KEY_BACKUP_SDCARD. */
	public static final String PREF_KEY_BACKUP_SDCARD = "BACKUP_SDCARD";

	/** The Constant PREF_KEY_BACKUP_DROPBOX. */
	public static final String PREF_KEY_BACKUP_DROPBOX = "BACKUP_DROPBOX";

	/** The Constant PREF_KEY_BACKUP_ADDRESS. */
	public static final String PREF_KEY_BACKUP_ADDRESS = "BACKUPADDRESS";

	/** The Constant PREF_KEY_BACKUP_MAIL. */
	public static final String PREF_KEY_BACKUP_MAIL = "BACKUPMAIL";

	/** The Constant PREF_KEY_FS_PL. */
	public static final String PREF_KEY_FS_PL = "FS_PL";

	/** The Constant PREF_KEY_FS_PL_NUMBER. */
	public static final String PREF_KEY_FS_PL_NUMBER = "FS_PL_NUMBER";

	/** The Constant PREF_KEY_FS_PL_DEFAULT. */
	public static final String PREF_KEY_FS_PL_DEFAULT = "FS_PL_DEFAULT";

	/** The Constant PREF_KEY_ZOGEN_MAIN_NUMBER. */
	public static final String PREF_KEY_ZOGEN_MAIN_NUMBER = "ZOGEN_MAIN_NUMBER";

	/** The Constant PREF_KEY_ZOGEN_MAIN_DEFAULT. */
	public static final String PREF_KEY_ZOGEN_MAIN_DEFAULT = "ZOGEN_MAIN_DEFAULT";

	/** The Constant PREF_KEY_TREND_DEFAULT. */
	public static final String PREF_KEY_TREND_DEFAULT = "TREND_DEFAULT";

	/** The Constant PREF_KEY_FS_TO_TODAY. */
	public static final String PREF_KEY_FS_TO_TODAY = "FS_TO_TODAY";

	/** The Constant PREF_KEY_AUTO_YOSAN. */
	public static final String PREF_KEY_AUTO_YOSAN = "AUTO_YOSAN";

	/** The Constant PREF_KEY_AUTO_YOSAN_HIYO. */
	public static final String PREF_KEY_AUTO_YOSAN_HIYO = "AUTO_YOSAN_HIYO";

	/** The Constant PREF_KEY_AUTO_YOSAN_SHUEKI. */
	public static final String PREF_KEY_AUTO_YOSAN_SHUEKI = "AUTO_YOSAN_SHUEKI";

	/** The Constant PREF_KEY_AUTO_YOSAN_SHISAN. */
	public static final String PREF_KEY_AUTO_YOSAN_SHISAN = "AUTO_YOSAN_SHISAN";

	/** The Constant PREF_KEY_AUTO_YOSAN_FUSAI_SHIHON. */
	public static final String PREF_KEY_AUTO_YOSAN_FUSAI_SHIHON = "AUTO_YOSAN_FUSAI_SHIHON";

	/** The Constant PREF_KEY_AUTO_YOSAN_FROM. */
	public static final String PREF_KEY_AUTO_YOSAN_FROM = "AUTO_FROM";

	/** The Constant PREF_KEY_AUTO_YOSAN_UNIT. */
	public static final String PREF_KEY_AUTO_YOSAN_UNIT = "AUTO_UNIT";

	/** The Constant PREF_KEY_AUTO_YOSAN_KAMOKU_HOJO. */
	public static final String PREF_KEY_AUTO_YOSAN_KAMOKU_HOJO = "AUTO_YOSAN_KAMOKU_HOJO";

	/** The Constant PREF_KEY_CHARACTER_CODE. */
	public static final String PREF_KEY_CHARACTER_CODE = "CHARACTER_CODE";

	/** The Constant PREF_KEY_TAX_RATE. */
	public static final String PREF_KEY_TAX_RATE = "TAX_RATE";

	/** The Constant PREF_KEY_TAX_RATE2. */
	public static final String PREF_KEY_TAX_RATE2 = "TAX_RATE2";

	/** The Constant PREF_KEY_AD_LAST_DATE. */
	public static final String PREF_KEY_AD_LAST_DATE = "AD_LAST_DATE";

	/** The Constant PREF_KEY_DIFFERENT_ACCOUNT. */
	public static final String PREF_KEY_DIFFERENT_ACCOUNT = "DIFACC";

	public static final String PREF_KEY_PAYWAY_LIST = "PAYWAYLIST";

	/** The Constant PREF_KEY_BACKCOLOR_BASIC. */
	public static final String PREF_KEY_BACKCOLOR_BASIC = "BACKCCOLOR_BASIC";

	/** The Constant PREF_KEY_AUTO_BACKUP. */
	public static final String PREF_KEY_AUTO_BACKUP = "AUTO_BACKUP";

	/** The Constant PREF_KEY_AUTO_BACKUP_NUMBER. */
	public static final String PREF_KEY_AUTO_BACKUP_NUMBER = "AUTO_BACKUP_NUMBER";

	public static final String PREF_KEY_DISPLAY_CURRENCY = "DISPLAY_CURRENCY";

	/** The mstr kamoku cd key. */
	static String mstrKamokuCdKey = null;

	/** The mint account key. */
	static int mintAccountKey = -1;

	/** The mint account array. */
	static int[] mintAccountArray;

	/** The mstr kamoku cd array. */
	static String[] mstrKamokuCdArray;

	/** The mint hojo kamoku cd key. */
	static int mintHojoKamokuCdKey = -1;

	/** The mint hojo kamoku cd array. */
	static int[] mintHojoKamokuCdArray;

	/** The mlng amt array. */
	static long[] mlngAmtArray;

	/** The mint currency no pre. */
	static int mintCurrencyNoPre = -1;

	/** The mlng amt main. */
	static long mlngAmtMain = 0;

	/** The mint digit amt main. */
	static int mintDigitAmtMain = -1;

	/** The mint digit amt array. */
	static int[] mintDigitAmtArray;

	/** The Constant STARTDAY_BORDER. */
	public static final int STARTDAY_BORDER = 16;

	/** The mint index. */
	static int mintIndex = 0;

	/** The mlng total account. */
	static long mlngTotalAccount = 0;

	/** The mlng total main. */
	static long mlngTotalMain = 0;

	/** The minimum swipe distance. */
	public static final int SWIPE_MIN_DISTANCE = 80;

	/** The maximum off-path distance of a swipe. */
	public static final int SWIPE_MAX_OFF_PATH = 150;

	/** The minimum swipe velocity. */
	public static final int SWIPE_THRESHOLD_VELOCITY = 100;

	/** The Constant REQUEST_LINK_TO_DBX. */
	private static final int REQUEST_LINK_TO_DBX = 0;

	/** The Constant APP_KEY. */
	private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";

	/** The Constant APP_SECRET. */
	private static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";

	/** The Constant PREF_KEY_DROPBOX_ID. */
	private static final String PREF_KEY_DROPBOX_ID = "dropbox_id";

	/** The Constant PREF_KEY_DROPBOX_PASSWORD. */
	private static final String PREF_KEY_DROPBOX_PASSWORD = "dropbox_password";

	public static final int BACKUP_SDCARD_TRUE = 1;

	public static final int BACKUP_SDCARD_FALSE = 0;

	public static final int BACKUP_DROPBOX_TRUE = 1;

	public static final int BACKUP_DROPBOX_FALSE = 0;

	public static final int BACKUP_MAIL_FALSE = 0;

	public static final int BACKUP_MAIL_TRUE = 1;

	public static final int SMALL_SIZE_ON = 1;

	public static final int SMALL_SIZE_OFF = 0;

	public static final int DISPLAY_SIZE_AUTO = 0;

	public static final int DISPLAY_SIZE_MANUAL = 1;

	public static final String DISPLAY_SIZE_LL = "LL";

	public static final String DISPLAY_SIZE_L = "L";

	public static final String DISPLAY_SIZE_M = "M";

	public static final String DISPLAY_SIZE_S = "S";

	public static final String DISPLAY_SIZE_SS = "SS";

	/** The Constant SORT_COUNT. */
	public static final int SORT_COUNT = 0;

	/** The Constant SORT_LAST_UPDATE. */
	public static final int SORT_LAST_UPDATE = 1;

	/** The Constant SORT_MANUAL. */
	public static final int SORT_MANUAL = 2;

	/** The Constant SORT_ASC. */
	public static final int SORT_ASC = 0;

	/** The Constant SORT_DESC. */
	public static final int SORT_DESC = 1;

	public static final int MODE_NUNE = 0;

	/** The Constant MODE_AMT. */
	public static final int MODE_AMT = 1;

	/** The Constant MODE_SURYO. */
	public static final int MODE_SURYO = 2;

	/** The Constant DISP_DIARY_TRUE. */
	public static final int DISP_DIARY_TRUE = 0;

	/** The Constant DISP_DIARY_FALSE. */
	public static final int DISP_DIARY_FALSE = 1;

	/** The Constant FS_TO_TODA_TRUE. */
	public static final int FS_TO_TODA_TRUE = 1;

	/** The Constant FS_TO_TODAY_FALSE. */
	public static final int FS_TO_TODAY_FALSE = 0;

	/** The Constant ZOGEN_DEFAULT_TRUE. */
	public static final int ZOGEN_DEFAULT_TRUE = 1;

	/** The Constant TREND_DEFAULT_TRUE. */
	public static final int TREND_DEFAULT_TRUE = 1;

	/** The Constant ZOGEN_DEFAULT_FALSE. */
	public static final int ZOGEN_DEFAULT_FALSE = 0;

	/** The Constant TREND_DEFAULT_FALSE. */
	public static final int TREND_DEFAULT_FALSE = 0;

	public static final int ZOGEN_MAIN_ONE_MONTH = 0;

	public static final int ZOGEN_MAIN_SOME_MONTH = 1;

	/** The Constant AUTO_YOSAN_FALSE. */
	public static final int AUTO_YOSAN_FALSE = 0;

	/** The Constant AUTO_YOSAN_TRUE. */
	public static final int AUTO_YOSAN_TRUE = 1;

	/** The Constant AUTO_YOSAN_1. */
	public static final int AUTO_YOSAN_1 = 0;

	/** The Constant AUTO_YOSAN_10. */
	public static final int AUTO_YOSAN_10 = 1;

	/** The Constant AUTO_YOSAN_100. */
	public static final int AUTO_YOSAN_100 = 2;

	/** The Constant AUTO_YOSAN_1000. */
	public static final int AUTO_YOSAN_1000 = 3;

	/** The Constant AUTO_YOSAN_10000. */
	public static final int AUTO_YOSAN_10000 = 4;

	/** The Constant AUTO_YOSAN_PREMONTH_AMT. */
	public static final int AUTO_YOSAN_PREMONTH_AMT = 0;

	/** The Constant AUTO_YOSAN_PREMONTH_YOSAN. */
	public static final int AUTO_YOSAN_PREMONTH_YOSAN = 1;

	/** The Constant AUTO_YOSAN_PREYEAR_AMT. */
	public static final int AUTO_YOSAN_PREYEAR_AMT = 2;

	/** The Constant AUTO_YOSAN_PREYEAR_YOSAN. */
	public static final int AUTO_YOSAN_PREYEAR_YOSAN = 3;

	public static final int AUTO_YOSAN_KAMOKU = 0;

	public static final int AUTO_YOSAN_HOJO = 1;

	/** The Constant ZOGEN_COMP_PRE_MONTH. */
	public static final int ZOGEN_COMP_PRE_MONTH = 0;

	/** The Constant ZOGEN_COMP_PRE_YEAR. */
	public static final int ZOGEN_COMP_PRE_YEAR = 1;

	/** The Constant ZOGEN_COMP_YEAR_MONTH. */
	public static final int ZOGEN_COMP_YEAR_MONTH = 2;

	public static final int ACCOUNT_VISIBLE_FALSE = 0;

	public static final int ACCOUNT_VISIBLE_TRUE = 1;

	public static final String INTENT_FLG = "intent_flg";

	/** The Constant ACTION_CLICK. */
	public static final String ACTION_CLICK = "CLICK";

	/** The Constant ACTION_OPERATION. */
	public static final String ACTION_OPERATION = "OPERATION";

	/** The Constant ACTION_SETTING. */
	public static final String ACTION_SETTING = "SETTING";

	public static final String AUTO_BACKUP_FILE_NAME = "AutoBackup";

	// Here TRUE is 0 and FALSE is 1, the reverse of most other flags in this class.
	public static final int AUTO_BACKUP_TRUE = 0;

	public static final int AUTO_BACKUP_FALSE = 1;

	/** The Constant ADJUST_HORIDAY_NONE. */
	public static final int ADJUST_HORIDAY_NONE = 0;

	/** The Constant ADJUST_HORIDAY_PREV. */
	public static final int ADJUST_HORIDAY_PREV = 1;

	/** The Constant ADJUST_HORIDAY_NEXT. */
	public static final int ADJUST_HORIDAY_NEXT = 2;

	/** The Constant SHOW_CALNEDAR_TRUE. */
	public static final int SHOW_CALNEDAR_TRUE = 1;

	/** The Constant SHOW_CALNEDAR_FALSE. */
	public static final int SHOW_CALNEDAR_FALSE = 0;

	public static final int DIFFERENT_ACCOUNT_TRUE = 1;

	public static final int DIFFERENT_ACCOUNT_FALSE = 0;

	public static final int PAYWAY_LIST_TRUE = 1;

	public static final int PAYWAY_LIST_FALSE = 0;

	public static final String CHARACTER_CODE_UTF8 = "UTF8";

	public static final String CHARACTER_CODE_SJIS = "SJIS";

	/** The Constant CHECKED_ON. */
	public static final int CHECKED_ON = 1;

	/** The Constant CHECKED_OFF. */
	public static final int CHECKED_OFF = 0;

	public static final int RETURN_END_TRUE = 1;

	public static final int RETURN_END_FALSE = 0;

	/** The Constant TAX_RATE_DEFAULT. */
	public static final float TAX_RATE_DEFAULT = (float) 10.0;

	private static DbxAccountManager mDbxAcctMgr;

	private static boolean mblnAD = true;

	private static AdView adView;

	private static AdRequest adRequest;

	public static final Comparator<DbxFileInfo> ALPHA_COMPARATOR = new Comparator<DbxFileInfo>() {
		@Override
		public int compare(DbxFileInfo lhs, DbxFileInfo rhs) {
			// Sorts by the full path text using String.compareTo, which is case-sensitive, so
			// uppercase names come before lowercase ones.
			return lhs.path.toString().compareTo(rhs.path.toString());
		}
	};

	private static int mintStartDay;

	private static int mintStartWeekDay;

	private static int mintAdjustHoliday;

	public static int TATE = 1;

	public static int YOKO = 2;

	private static Context mContext = null;

	private static SimpleExpandableListDialog seDialog;
	private static long start;
	private static long end;

	/**
	 * Inits the.
	 *
	 * @param cntStart the cnt start
	 */
	public static void init(Context cntStart) {
		// The context is kept statically for toasts and preference access, so this must run before
		// those helpers are used.
		mContext = cntStart;
		// Start-day settings are read once and cached here. Later preference changes are not seen
		// until init runs again.
		mintStartDay = getPrefInt(PREF_KEY_STARTDAY);
		mintStartWeekDay = getPrefInt(PREF_KEY_STARTWEEKDAY);
		mintAdjustHoliday = getPrefInt(PREF_KEY_ADJUST_HOLIDAY_STARTDAY);
	}

	/**
	 * 最後に入力された合計
	 *
	 * @return
	 */
	public static String getLastTotal() {
		String lngReturnTotal = "";
		try {
			// Any RuntimeException while reading the value becomes "", so callers only need to
			// handle an empty total.
			lngReturnTotal = getPrefString("LastTotal");
		} catch (RuntimeException ex) {
			lngReturnTotal = "";
		}
		return lngReturnTotal;
	}

	/**
	 * 最後に入力された合計
	 *
	 * @param strAmt
	 */
	public static void setLastTotal(String strAmt) {
		// Uses the same "LastTotal" key that getLastTotal reads.
		setPref("LastTotal", strAmt);
	}

	public static String getStartTotal() {
		String lngReturnTotal = "";
		try {
			// As with getLastTotal, a failure while reading gives "".
			lngReturnTotal = getPrefString("StartTotal");
		} catch (RuntimeException ex) {
			lngReturnTotal = "";
		}
		return lngReturnTotal;
	}

	public static void setStartTotal(String strAmt) {
		setPref("StartTotal", strAmt);
	}

	/**
	 * Prints the.
	 *
	 * @param message the message
	 */
	public static void Print(String message) {
		System.out.println(message);

	}

	/**
	 * Prints the.
	 *
	 * @param message the message
	 */
	public static void Print(int message) {
		System.out.println(message);

	}

	/**
	 * Prints the.
	 *
	 * @param message the message
	 */
	public static void Print(Context message) {
		// Only the class name is printed, not the context itself.
		System.out.println(message.getClass().getName());
	}

	/**
	 * Message long.
	 *
	 * @param message the message
	 */
	public static void MessageLong(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();

	}

	/**
	 * Message long.
	 *
	 * @param resource the resource
	 */
	public static void MessageLong(int resource) {
		Toast.makeText(mContext, String.valueOf(resource), Toast.LENGTH_LONG)
				.show();

	}

	/**
	 * Message short.
	 *
	 * @param message the message
	 */
	public static void MessageShort(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Message short.
	 *
	 * @param resource the resource
	 */
	public static void MessageShort(int resource) {
		Toast.makeText(mContext, String.valueOf(resource), Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * Adds the comma.
	 *
	 * @param intAmt the int amt
	 * @return the string
	 */
	public static String AddComma(int intAmt) {
		// The width of 3 pads short numbers with spaces, which trim removes; 5 gives "5" and
		// 1234567 gives "1,234,567". The grouping separator follows the default locale.
		return String.format("%1$,3d", intAmt).trim();
	}

	// A negative digit scales the value up by 10^-digit and shows it with no decimals, e.g. 1.25
	// with -2 becomes 125. A digit of zero or more keeps the rounded value and reads it as having
	// that many implied decimals.
	public static String AddComma(BigDecimal bg, int digit) {
		long lngAmt;
		int intDigit;
		if (digit < 0) {
			lngAmt = round(bg
					.multiply(BigDecimal.valueOf(Math.pow(10, digit * -1))));
			intDigit = 0;
		} else {
			lngAmt = round(bg);
			intDigit = digit;
		}
		return AddComma(lngAmt, intDigit);
	}

	/**
	 * Adds the comma.
	 *
	 * @param dblAmt     the lng amt
	 * @param intDecimal the int decimal
	 * @return the string
	 */
	public static String AddComma(long dblAmt, int intDecimal) {
		return AddCommaLong(dblAmt, intDecimal, false, true);
	}

	/**
	 * Adds the comma long.
	 *
	 * @param dblAmt            the dbl amt
	 * @param intDecimal        the int decimal
	 * @param blnCutComma       whether to drop the decimal part
	 * @param blnCutDecimalZero whether to cut trailing zeros of the decimal part
	 * @return the string
	 */
	private static String AddCommaLong(long dblAmt, int intDecimal,
									   boolean blnCutComma, boolean blnCutDecimalZero) {

		// Zero returns "0" straight away, so no ".00" is ever produced for it.
		if (dblAmt == 0) {
			return "0";
		}
		String strMinus = "";

		String strDecimal;
		String strDecimalTmp;
		String strResult = "";

		// The sign is kept apart from the digits and prefixed only at the end, so commas never
		// come before the minus.
		if (dblAmt < 0) {
			strMinus = "-";
		}

		dblAmt = Abs(dblAmt);

		// Integer part, e.g. 123456 with 2 decimals is 1234.
		int intValue = (int) roundDown(dblAmt / Math.pow(10, intDecimal));

		if (blnCutComma) {
			return strMinus + AddComma(intValue);
		}

		// Zero padding to intDecimal digits lets the substring below take the fraction even when
		// the amount is smaller than one unit, e.g. 5 becomes "05".
		strDecimal = setZeroLeft(dblAmt, intDecimal);

		strDecimalTmp = strDecimal.substring(strDecimal.length() - intDecimal,
				strDecimal.length());

		// With trimming, 1200 with 2 decimals gives "12" rather than "12.00". Without it,
		// AddCommaNonCutZero gives "12.00".
		if (blnCutDecimalZero) {
			strDecimalTmp = cutZero(strDecimalTmp);
		}

		// cutZero can reduce the fraction to "", and intDecimal 0 gives an empty fraction. In both
		// cases no point is written.
		if (intDecimal == 0 || isEmpty(strDecimalTmp)) {
			strResult = AddComma(intValue);
		} else {
			strResult = AddComma(intValue) + "." + strDecimalTmp;
		}
		return strMinus + strResult;
	}

	/**
	 * Adds the comma without the decimal part.
	 *
	 * @param intAmt the lng amt
	 * @return the string
	 */
	public static String AddCommaCutDecimal(long intAmt, int intDecimal) {
		// Only the integer part is kept, e.g. 12345 with 2 decimals gives "123".
		return AddCommaLong(intAmt, intDecimal, true, true);
	}

	public static String AddCommaNonCutZero(long intAmt, int intDecimal) {
		return AddCommaLong(intAmt, intDecimal, false, false);
	}

	/**
	 * Adds the comma.
	 *
	 * @param strValue the str value
	 * @return the string
	 */
	public static String AddComma(String strValue) {
		return AddComma(Integer.valueOf(strValue));
	}

	/**
	 * Adds the comma.
	 *
	 * @param intZogen the int zogen
	 * @return the string
	 */
	public static String AddCommaZogen(int intZogen) {

		// Same format as AddComma(int), with "+" in front for positive values only.
		if (intZogen > 0) { // プラスの時は"+"を追加
			return "+" + String.format("%1$,3d", intZogen).trim();
		} else {
			return String.format("%1$,3d", intZogen).trim();
		}

	}

	// Only positive values get "+". Negative values carry their own "-", and zero gets no sign.
	// The fraction is dropped.
	public static String AddCommaZogen(long intZogen, int intDecimal) {

		String strAdd = "";
		if (intZogen > 0) {
			strAdd = "+";
		}

		return strAdd + AddCommaCutDecimal(intZogen, intDecimal);
	}

	/**
	 * Del comma.
	 *
	 * @param strAmt the str amt
	 * @return the string
	 */
	public static String delComma(String strAmt) {

		// "+" is removed as well, so text from AddCommaZogen can be parsed back.
		return strAmt.replace(",", "").replace("+", "");
	}

	public static String changeDoubleToString(double dblDecimal) {
		// At least one fraction digit and at most five are shown, e.g. 3 gives "3.0" and 0.1234567
		// gives "0.12346".
		return new DecimalFormat("0.0####").format(dblDecimal);
	}

	public static int getDecimalDigit(String strOriginal) {
		int intPointIndex = strOriginal.indexOf(".");
		if (intPointIndex == -1) {
			return 0;
		} else {
			// Counts the characters after the first point, e.g. "1.250" gives 3 and "5." gives 0.
			return strOriginal.length() - strOriginal.indexOf(".") - 1;
		}
	}

	/**
	 * 数値の桁を変更する
	 *
	 * @param strOriginal
	 * @param decimalcount
	 * @return
	 */
	public static String changeDigit(String strOriginal, int decimalcount) {
		return changeDigit(strOriginal, decimalcount, -1);
	}

	// Moves the decimal point of a numeric string by decimalcount places, right when positive and
	// left when negative. For example, "12.5" with 2 gives "1250", and "1250" with -2 gives
	// "12.50". resultDecimalCount caps how many fraction digits are shown; -1 means use the size
	// of the shift.
	public static String changeDigit(String strOriginal, int decimalcount,
									 int resultDecimalCount) {
		String resultInt;
		String resultDec;
		String wk;

		resultDec = delComma(strOriginal);
		String dblMinus = "";
		// The input must have at least one character. A leading minus is set aside and added back
		// at the end.
		if (resultDec.substring(0, 1).equals("-")) {
			dblMinus = "-";
			resultDec = resultDec.substring(1, resultDec.length());
		}
		// A zero shift returns the input with commas and "+" removed but otherwise unnormalised.
		if (decimalcount == 0) {
			return dblMinus + resultDec;
		}
		if (resultDecimalCount == -1) {
			resultDecimalCount = Abs(decimalcount);
		}
		// Padding with as many zeros as the shift means the substrings below always have enough
		// characters, e.g. "5" shifted left by 2 becomes "005", then "0" and "05".
		wk = "";
		for (int i = 0; i < Abs(decimalcount); i++) {
			wk += "0";
		}

		int index;
		resultInt = wk;
		index = resultDec.indexOf(".");
		// With no decimal point the whole string is the integer part; when a point exists this
		// value is replaced just below.
		resultInt += resultDec;
		if (index != -1) {
			if (index >= 1) {
				resultInt = wk + resultDec.substring(0, index);
			} else {
				resultInt = wk;
			}
			if (index < resultDec.length() - 1) {
				wk = resultDec.substring(index + 1, resultDec.length()) + wk;
				// Fraction digits past ten are cut off, not rounded, so the fraction stays small
				// enough for Long.parseLong below.
				if (wk.length() > 10) {
					wk = wk.substring(0, 10);
				}
			}
		}

		if (decimalcount > 0) {
			resultInt += wk.substring(0, decimalcount);
			resultDec = wk.substring(decimalcount, wk.length());
		} else {
			String tmp1, tmp2;
			// For a left shift the last |decimalcount| integer digits move in front of the
			// fraction digits.
			tmp1 = resultInt.substring(resultInt.length() + decimalcount,
					resultInt.length());
			tmp2 = resultInt.substring(0, resultInt.length() + decimalcount);
			resultInt = tmp2;
			resultDec = tmp1 + wk;
		}

		if (resultInt.equals("")) {
			resultInt = "0";
		} else {
			// Parsing drops the leading padding zeros, e.g. "0012" becomes "12".
			resultInt = String.valueOf(Long.parseLong(resultInt));
		}

		String mDecimalString;
		// A fraction that is all zeros, or a resultDecimalCount of zero or less, leaves only the
		// integer part.
		if (isEmpty(resultDec) || Long.parseLong(resultDec) == 0
				|| resultDecimalCount <= 0) {
			mDecimalString = resultInt;
		} else {
			mDecimalString = resultInt + "." + resultDec.substring(0, resultDecimalCount);
		}
		return dblMinus + mDecimalString;
	}

	/**
	 *
	 * 0をセットする
	 * @param originalnum
	 * @param digitcount
	 * @return
	 */
	public static String setZeroLeft(long originalnum, int digitcount) {
		int wkKeta = digitcount;
		if (digitcount <= 0) {
			return String.valueOf(originalnum);
		}
		// Pads with leading zeros to at least digitcount digits, e.g. 7 with 3 gives "007". Longer
		// numbers are unchanged, and a negative number keeps its minus in front of the zeros.
		return String.format("%1$0" + String.valueOf(wkKeta) + "d", originalnum);
	}

	public static String setZeroRight(long originalnum, int digitcount) {

		// Appends zeros until the text is digitcount characters long, e.g. 12 with 4 gives "1200".
		// A minus sign counts toward the length.
		if (String.valueOf(originalnum).length() >= digitcount || digitcount <= 0) {
			return String.valueOf(originalnum);
		} else {
			return String.valueOf(originalnum)
					+ String.format("%0" + String.valueOf(digitcount - String.valueOf(originalnum).length()) + "d", 0);
		}

	}

	public static String cutZeroDecimal(String strInput) {
		boolean blnEnd = false;

		// Strings without a point are left alone, so "100" is not cut to "1".
		if (strInput.indexOf(".") == -1) {
			return strInput;
		}
		// Trailing zeros are stripped, and a point left at the end is removed too: "1.500" gives
		// "1.5", and "2.00" gives "2".
		for (int i = strInput.length(); blnEnd == false && i > 0; i--) {
			if (strInput.substring(i - 1, i).equals("0")) {
				strInput = strInput.substring(0, i - 1);
			} else if (strInput.substring(i - 1, i).equals(".")) {
				strInput = strInput.substring(0, i - 1);
				blnEnd = true;
			} else {
				blnEnd = true;
			}
		}
		return strInput;
	}

	/**
	 * Cut zero.
	 *
	 * @param strInput the str input
	 * @return the string
	 */
	public static String cutZero(String strInput) {

		// Unlike cutZeroDecimal, this does not look for a point first, so "100" becomes "1". It is
		// meant for fraction digits alone, where "500" becomes "5" and "000" becomes "".
		boolean blnEnd = false;

		for (int i = strInput.length(); blnEnd == false && i > 0; i--) {
			if (strInput.substring(i - 1, i).equals("0")) {
				strInput = strInput.substring(0, i - 1);
			} else if (strInput.substring(i - 1, i).equals(".")) {
				strInput = strInput.substring(0, i - 1);
				blnEnd = true;
			} else {
				blnEnd = true;
			}
		}
		return strInput;
	}

	/**
	 * Returns the substitute when the input is empty.
	 *
	 * @param strInput the str input
	 * @param strNVL   the substitute
	 * @return the string
	 */
	public static String NVL(String strInput, String strNVL) {

		// Whatever isEmpty treats as empty is replaced by strNVL.
		if (isEmpty(strInput)) {
			return strNVL;
		} else {
			return strInput;
		}
	}

	/**
	 * Gets the currency amt.
	 *
	 * @param intAmt the int amt
	 * @return the currency amt
	 */
	public static String getCurrencyAmt(String intAmt,
										int intCurrency) {
		String strReturn = "";

		Cursor cursor = getCurrencyCursor(intCurrency);

		if (cursor.moveToFirst()) {
			String strCurrency = cursor.getString(1);
			// Column 2 set to 1 puts the symbol in front, as in "$1,000". Any other value puts it
			// after, as in "1,000$". With no currency row the result is "".
			if (cursor.getInt(2) == 1) {
				strReturn = strCurrency + intAmt;
			} else {
				strReturn = intAmt + strCurrency;
			}
		}
		// The cursor is closed on both paths, whether or not a row was found.
		cursor.close();
		return strReturn;
	}

	/**
	 * Abs string count.
	 *
	 * @param strNumber the str number
	 * @return the int
	 */
	public static int absStringCount(String strNumber) {

		if (isEmpty(strNumber)) {
			return 0;
		}

		// Counts digits without the sign, e.g. "-305" gives 3. Text that is not an int throws
		// NumberFormatException.
		String strAbs = Integer.toString(Math.abs(Integer.parseInt(strNumber)));
		return strAbs.length();
	}

	/**
	 * Sets the array default.
	 *
	 * @param strAny           the str any
	 * @param strShouldDefault the str should default
	 * @return the string[]
	 */
	public static String[] setArrayDefault(String[] strAny,
										   String strShouldDefault) {
		// Only the length of strAny is used. Its contents are never read, and a new array is
		// returned.
		String[] i02Result = new String[strAny.length];
		for (int i = 0; i < i02Result.length; i++) {
			i02Result[i] = strShouldDefault;
		}
		return i02Result;
	}

}
