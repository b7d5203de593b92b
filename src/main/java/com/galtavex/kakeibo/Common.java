/*
 * Shared static helpers for a double-entry ledger app. They format amounts that carry implied
 * decimal digits and work out accounting periods from a configurable start day with holiday
 * adjustment. They also store preferences through DBKakeibo and run SQL lookups and totals over
 * accounts, currencies, subjects, journals and tags. Further duties are database backup and
 * restore on external storage, CSV and log files, saved favourites that reopen screens, banner
 * ads, Dropbox linking, and journals that book exchange differences. init must run first: it
 * stores the Context used for toasts, SharedPreferences, dialogs and startActivity, and caches the
 * start day, start weekday and holiday mode that every period calculation reads. Amounts travel as
 * a long plus a digit count, so 12.34 at two digits is 1234; SQL totals rescale each row to a
 * common precision before summing, and the Java side scales back.
 */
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
import android.app.Activity;
import android.content.SharedPreferences;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import android.Manifest;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;
import com.google.android.gms.ads.AdSize;
import java.util.List;
import android.widget.Button;
import android.widget.EditText;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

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

	// Sentinel text. getDir returns this exact value when the backup folder cannot be created, and
	// copyDB2SD tests for it. getHojoboCd, getHojoboName and getMaxShiwakeNo start from the same
	// text, written there as a literal.
	public static final String ERROR_STRING = "ZZZ";

	// Date sentinel, ten characters long like a yyyy/MM/dd value, so length-based date checks
	// treat it as a full date.
	public static final String ERROR_DATE = "ZZZZZZZZZZ";

	// Number sentinel; chkFavorite returns this same value, written as a literal, when no
	// favourite row matches.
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

	// The stored key text is ZOGEN_COPM rather than the constant's name; saved rows are found only
	// under that exact text, so changing it would hide existing values.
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

	// getAccountVisible reads the literal ACCVISBLE, which equals this value; both must stay
	// identical for the setting to round-trip.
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

	// Flag values stored under BACKUP_SDCARD; autoBackup compares the stored number with 1 as a
	// literal, and LinkDropBoxResult writes 1 here after a failed link.
	public static final int BACKUP_SDCARD_TRUE = 1;

	public static final int BACKUP_SDCARD_FALSE = 0;

	// Flag stored under BACKUP_DROPBOX; LinkDropBoxResult writes 0 here after a failed link.
	public static final int BACKUP_DROPBOX_TRUE = 1;

	public static final int BACKUP_DROPBOX_FALSE = 0;

	public static final int BACKUP_MAIL_FALSE = 0;

	public static final int BACKUP_MAIL_TRUE = 1;

	public static final int SMALL_SIZE_ON = 1;

	public static final int SMALL_SIZE_OFF = 0;

	// Display-size mode values. The size codes below are compared as text by setButton through
	// Global.getDisplaySize, where LL and L enlarge button text.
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

	// Stored under ACCVISBLE; getAccountVisible treats only 1 as visible.
	public static final int ACCOUNT_VISIBLE_FALSE = 0;

	public static final int ACCOUNT_VISIBLE_TRUE = 1;

	// Extra key that StartActivity puts on every intent it launches, with value 1, written there
	// as the literal intent_flg.
	public static final String INTENT_FLG = "intent_flg";

	/** The Constant ACTION_CLICK. */
	public static final String ACTION_CLICK = "CLICK";

	/** The Constant ACTION_OPERATION. */
	public static final String ACTION_OPERATION = "OPERATION";

	/** The Constant ACTION_SETTING. */
	public static final String ACTION_SETTING = "SETTING";

	// Prefix of automatic backup files. autoBackup uses the same 10-character text as a literal
	// and selects files whose first 10 characters equal it.
	public static final String AUTO_BACKUP_FILE_NAME = "AutoBackup";

	// Zero means on: autoBackup runs when the stored AUTO_BACKUP value is 0. getPrefInt also
	// returns 0 when nothing is stored, so automatic backup stays on until 1 is stored.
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

	// Stored under DIFACC; getPrefDifferentAccount treats only 1 as on, which changes the labels
	// getKamokuShuruiName returns for category codes 6 and 7.
	public static final int DIFFERENT_ACCOUNT_TRUE = 1;

	public static final int DIFFERENT_ACCOUNT_FALSE = 0;

	public static final int PAYWAY_LIST_TRUE = 1;

	public static final int PAYWAY_LIST_FALSE = 0;

	// Charset names passed straight to InputStreamReader and OutputStreamWriter by the CSV and log
	// helpers; SJIS is also their fallback when CHARACTER_CODE is empty.
	public static final String CHARACTER_CODE_UTF8 = "UTF8";

	public static final String CHARACTER_CODE_SJIS = "SJIS";

	/** The Constant CHECKED_ON. */
	public static final int CHECKED_ON = 1;

	/** The Constant CHECKED_OFF. */
	public static final int CHECKED_OFF = 0;

	// Stored under RETURN_END. When it is 1, StartActivity finishes the calling screen after
	// launching another, and onReturn sets the global finish flag.
	public static final int RETURN_END_TRUE = 1;

	public static final int RETURN_END_FALSE = 0;

	/** The Constant TAX_RATE_DEFAULT. */
	public static final float TAX_RATE_DEFAULT = (float) 10.0;

	// Created on the first LinkDropBox call and reused by saveFileToDropbox and AuthDropBoxReturn,
	// which dereference it.
	private static DbxAccountManager mDbxAcctMgr;

	// Cleared by setAd and setAdThread for the package names that show no ads; loadAd, pauseAd,
	// resumeAd and destroyAd return at once while it is false.
	private static boolean mblnAD = true;

	// The most recently created banner, shared by all screens, so the pause, resume and destroy
	// helpers act on whichever screen last called setAd or setAdThread.
	private static AdView adView;

	private static AdRequest adRequest;

	// Sorts Dropbox entries by full path text, case-sensitively, so a folder sorts just before its
	// contents, e.g. /a before /a/b.
	public static final Comparator<DbxFileInfo> ALPHA_COMPARATOR = new Comparator<DbxFileInfo>() {
		@Override
		public int compare(DbxFileInfo lhs, DbxFileInfo rhs) {
			return lhs.path.toString().compareTo(rhs.path.toString());
		}
	};

	// Cached copies of stored settings. init loads them, and each setter updates the stored value
	// and its cache together, so the period calculations need no database read per call.
	private static int mintStartDay;

	private static int mintStartWeekDay;

	private static int mintAdjustHoliday;

	// These equal the platform's portrait (1) and landscape (2) configuration values, which
	// getOrientation returns.
	public static int TATE = 1;

	public static int YOKO = 2;

	// Set by init. Toasts, SharedPreferences, dialogs and startActivity all use it, and
	// LinkDropBox, chkPermission and StartActivity cast it to Activity, so it must be an Activity
	// for those calls.
	private static Context mContext = null;

	// Held statically so the dismiss listener in showFavoriteList can read the chosen status and
	// number.
	private static SimpleExpandableListDialog seDialog;
	// Timestamps for the startTime, checkTime and finishTime timing helpers.
	private static long start;
	private static long end;

	/**
	 * Inits the.
	 *
	 * @param cntStart the cnt start
	 */
	public static void init(Context cntStart) {
		// The Context is stored before the three preference reads; those reads go through
		// DBKakeibo, not through the Context.
		mContext = cntStart;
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
		// Reads the preference row named LastTotal; a RuntimeException from the lookup yields an
		// empty string instead.
		String lngReturnTotal = "";
		try {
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
		// Stored as text, so any formatting such as commas stays in the value that getLastTotal
		// returns.
		setPref("LastTotal", strAmt);
	}

	// Same pattern as getLastTotal, using the row named StartTotal.
	public static String getStartTotal() {
		String lngReturnTotal = "";
		try {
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
		// Writes to standard output; finishTime uses this for its timing line.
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
		// Prints only the runtime class name of the Context.
		System.out.println(message.getClass().getName());
	}

	/**
	 * Message long.
	 *
	 * @param message the message
	 */
	public static void MessageLong(String message) {
		// Needs init to have stored mContext first.
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();

	}

	/**
	 * Message long.
	 *
	 * @param resource the resource
	 */
	public static void MessageLong(int resource) {
		// resource is a string resource id, resolved through mContext.
		Toast.makeText(mContext, mContext.getString(resource), Toast.LENGTH_LONG)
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
		Toast.makeText(mContext, mContext.getString(resource), Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * Adds the comma.
	 *
	 * @param intAmt the int amt
	 * @return the string
	 */
	public static String AddComma(int intAmt) {
		// The %,3d pattern inserts the default locale's grouping separator and pads to at least
		// three characters, and trim removes the padding. For example 5 gives '  5' and then 5,
		// and 1234567 gives 1,234,567 in a locale that groups with commas.
		return String.format("%1$,3d", intAmt).trim();
	}

	// With a negative digit the value is scaled up by 10^|digit| and shown with no decimals, e.g.
	// 1.23 with digit -2 gives 123. Otherwise the value is rounded half-up to an integer whose
	// last digit places are read as decimals, e.g. 12345.6 with digit 2 rounds to 12346 and prints
	// as 123.46.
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
		// Standard form: keeps the fractional digits but cuts trailing zeros, e.g. 12300 at 2
		// digits gives 123 and 12310 gives 123.1.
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

		// Zero returns early as plain 0 whatever the digit count, so even AddCommaNonCutZero
		// prints 0 rather than 0.00.
		if (dblAmt == 0) {
			return "0";
		}
		String strMinus = "";

		String strDecimal;
		String strDecimalTmp;
		String strResult = "";

		// The sign is removed here and prefixed again at the end, so grouping and the decimal
		// split work on the absolute value, e.g. -1234 at 2 digits gives -12.34.
		if (dblAmt < 0) {
			strMinus = "-";
		}

		dblAmt = Abs(dblAmt);

		// Integer part is the amount divided by 10^intDecimal, truncated toward zero and cast to
		// int before grouping, e.g. 12346 at 2 digits gives 123.
		int intValue = (int) roundDown(dblAmt / Math.pow(10, intDecimal));

		// In cut mode only the integer part is returned and the dropped decimals are not rounded,
		// e.g. 12399 at 2 digits gives 123.
		if (blnCutComma) {
			return strMinus + AddComma(intValue);
		}

		// Zero-padding to intDecimal characters ensures the last intDecimal characters exist, e.g.
		// 5 at 2 digits pads to 05 and prints as 0.05.
		strDecimal = setZeroLeft(dblAmt, intDecimal);

		// With intDecimal 0 this substring is empty, which the check below handles.
		strDecimalTmp = strDecimal.substring(strDecimal.length() - intDecimal,
				strDecimal.length());

		// cutZero strips trailing zeros from the decimal digits, so 50 becomes 5 and 00 becomes
		// empty.
		if (blnCutDecimalZero) {
			strDecimalTmp = cutZero(strDecimalTmp);
		}

		// An empty decimal part drops the point, e.g. 12300 at 2 digits prints 123 instead of
		// 123.00.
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
		// Used by AddCommaZogen(long, int); for example -12345 at 2 digits gives -123.
		return AddCommaLong(intAmt, intDecimal, true, true);
	}

	public static String AddCommaNonCutZero(long intAmt, int intDecimal) {
		// Keeps every decimal place, e.g. 12300 at 2 digits gives 123.00; zero still prints as 0.
		return AddCommaLong(intAmt, intDecimal, false, false);
	}

	/**
	 * Adds the comma.
	 *
	 * @param strValue the str value
	 * @return the string
	 */
	public static String AddComma(String strValue) {
		// strValue must be a plain integer string; commas, a point or an empty string make
		// Integer.valueOf throw NumberFormatException.
		return AddComma(Integer.valueOf(strValue));
	}

	/**
	 * Adds the comma.
	 *
	 * @param intZogen the int zogen
	 * @return the string
	 */
	public static String AddCommaZogen(int intZogen) {

		if (intZogen > 0) { // プラスの時は"+"を追加
			return "+" + String.format("%1$,3d", intZogen).trim();
		} else {
			// Zero gets no sign and negative values keep the minus from the format, e.g. -1500
			// gives -1,500.
			return String.format("%1$,3d", intZogen).trim();
		}

	}

	public static String AddCommaZogen(long intZogen, int intDecimal) {

		String strAdd = "";
		// Only strictly positive values get a plus sign, e.g. 12345 at 2 digits gives +123 and 0
		// gives 0.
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

		// Also removes plus signs, so the output of AddCommaZogen parses back to a number, e.g.
		// +1,234 becomes 1234.
		return strAmt.replace(",", "").replace("+", "");
	}

	public static String changeDoubleToString(double dblDecimal) {
		// Prints one to five decimals using DecimalFormat's default half-even rounding and
		// default-locale symbols, e.g. 8.0 gives 8.0 and 0.123456 gives 0.12346.
		return new DecimalFormat("0.0####").format(dblDecimal);
	}

	public static int getDecimalDigit(String strOriginal) {
		// Counts the characters after the first point, e.g. 12.345 gives 3, 12. gives 0 and 12
		// gives 0.
		int intPointIndex = strOriginal.indexOf(".");
		if (intPointIndex == -1) {
			return 0;
		} else {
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
		// -1 tells the three-argument form to keep |decimalcount| decimal places.
		return changeDigit(strOriginal, decimalcount, -1);
	}

	// Moves the decimal point of a numeric string by decimalcount places, right for positive and
	// left for negative, working on text so no floating-point error enters. For example 1.5 with 2
	// gives 150 and 150 with -2 gives 1.50. resultDecimalCount limits the decimals kept, and an
	// all-zero fraction is dropped.
	public static String changeDigit(String strOriginal, int decimalcount,
									 int resultDecimalCount) {
		String resultInt;
		String resultDec;
		String wk;

		// Commas and plus signs are removed first; strOriginal must not be empty, because the sign
		// check reads its first character.
		resultDec = delComma(strOriginal);
		String dblMinus = "";
		if (resultDec.substring(0, 1).equals("-")) {
			dblMinus = "-";
			resultDec = resultDec.substring(1, resultDec.length());
		}
		// With no shift the string is returned without commas and plus signs but otherwise
		// unchanged.
		if (decimalcount == 0) {
			return dblMinus + resultDec;
		}
		if (resultDecimalCount == -1) {
			resultDecimalCount = Abs(decimalcount);
		}
		wk = "";
		// wk becomes |decimalcount| zeros. It pads the integer part on the left and the fraction
		// on the right, so a shift never runs out of digits.
		for (int i = 0; i < Abs(decimalcount); i++) {
			wk += "0";
		}

		int index;
		// Without a point, resultInt is the padding plus the whole number, e.g. 150 with -2
		// becomes 00150.
		resultInt = wk;
		index = resultDec.indexOf(".");
		resultInt += resultDec;
		if (index != -1) {
			// A leading point such as .5 leaves only the padding as integer part.
			if (index >= 1) {
				resultInt = wk + resultDec.substring(0, index);
			} else {
				resultInt = wk;
			}
			// The fraction digits are followed by the zero padding and cut to 10 characters, e.g.
			// 1.5 with 2 gives wk 500.
			if (index < resultDec.length() - 1) {
				wk = resultDec.substring(index + 1, resultDec.length()) + wk;
				if (wk.length() > 10) {
					wk = wk.substring(0, 10);
				}
			}
		}

		// Right shift: the first decimalcount fraction digits move into the integer part, e.g. 001
		// plus 50 gives 00150, with 0 left over as fraction.
		if (decimalcount > 0) {
			resultInt += wk.substring(0, decimalcount);
			resultDec = wk.substring(decimalcount, wk.length());
		} else {
			// Left shift: the last |decimalcount| integer digits move to the front of the
			// fraction, e.g. 00150 with -2 splits into 001 and 50, and the fraction becomes 5000.
			String tmp1, tmp2;
			tmp1 = resultInt.substring(resultInt.length() + decimalcount,
					resultInt.length());
			tmp2 = resultInt.substring(0, resultInt.length() + decimalcount);
			resultInt = tmp2;
			resultDec = tmp1 + wk;
		}

		if (resultInt.equals("")) {
			resultInt = "0";
		} else {
			// Parsing as long removes the leading zeros that the padding added, e.g. 00150 becomes
			// 150.
			resultInt = String.valueOf(Long.parseLong(resultInt));
		}

		String mDecimalString;
		// The fraction is dropped when it is empty or all zeros, or when no decimals are wanted.
		// Otherwise its first resultDecimalCount characters are kept, e.g. 5000 with 2 gives 1.50
		// for the example above.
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
		// Pads with leading zeros to digitcount characters and never truncates, e.g. 5 with 3
		// gives 005 and 12345 with 2 gives 12345; a negative value keeps its minus sign ahead of
		// the zeros.
		int wkKeta = digitcount;
		if (digitcount <= 0) {
			return String.valueOf(originalnum);
		}
		return String.format("%1$0" + String.valueOf(wkKeta) + "d", originalnum);
	}

	public static String setZeroRight(long originalnum, int digitcount) {

		// Appends zeros until the text is digitcount characters long, counting a minus sign, e.g.
		// 12 with 4 gives 1200; longer values come back unchanged.
		if (String.valueOf(originalnum).length() >= digitcount || digitcount <= 0) {
			return String.valueOf(originalnum);
		} else {
			return String.valueOf(originalnum)
					+ String.format("%0" + String.valueOf(digitcount - String.valueOf(originalnum).length()) + "d", 0);
		}

	}

	// Only strings containing a point are touched: trailing zeros and then a trailing point are
	// stripped, e.g. 1.500 gives 1.5 and 2.000 gives 2, while 100 stays 100.
	public static String cutZeroDecimal(String strInput) {
		boolean blnEnd = false;

		if (strInput.indexOf(".") == -1) {
			return strInput;
		}
		// Walks back from the end, stopping at the first character that is neither 0 nor a point,
		// or right after removing a point.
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

		// Unlike cutZeroDecimal this does not require a point, so any trailing zeros go and 100
		// becomes 1. AddCommaLong applies it only to the digits after the point, where 50 becomes
		// 5.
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

		// Whitespace-only input counts as empty and is replaced too, e.g. a single space with
		// substitute 0 gives 0.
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

		// Column 1 is the short currency name and column 2 its position flag: 1 puts the name
		// before the amount, e.g. USD1,000, and any other value puts it after. An unknown currency
		// number yields an empty string, dropping the amount.
		Cursor cursor = getCurrencyCursor(intCurrency);

		if (cursor.moveToFirst()) {
			String strCurrency = cursor.getString(1);
			if (cursor.getInt(2) == 1) {
				strReturn = strCurrency + intAmt;
			} else {
				strReturn = intAmt + strCurrency;
			}
		}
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

		// Counts the digits of the absolute value, e.g. -123 gives 3; the input must be an integer
		// within int range, or Integer.parseInt throws NumberFormatException.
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
		// Only the length of strAny is read; every slot of the new array holds strShouldDefault,
		// and the input is left as it is.
		String[] i02Result = new String[strAny.length];
		for (int i = 0; i < i02Result.length; i++) {
			i02Result[i] = strShouldDefault;
		}
		return i02Result;
	}

	/**
	 * Returns a new array of the same length with every element set to the given value
	 */
	public static int[] setArrayDefault(int[] array, int value) {
		// A null array gives null instead of an exception; the input is not modified.
		if (array == null) {
			return null;
		}
		int[] out = new int[array.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = value;
		}
		return out;
	}

	/**
	 * Returns a new array of the same length with every element set to the given value
	 */
	public static long[] setArrayDefault(long[] array, int value) {
		if (array == null) {
			return null;
		}
		long[] out = new long[array.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = value;
		}
		return out;
	}

	/**
	 * decimal round(ROUND HALF UP)
	 */
	public static long round(BigDecimal bd) {
		// Half-up here means ties round away from zero, e.g. 2.5 gives 3 and -2.5 gives -3.
		BigDecimal bd2 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
		return bd2.longValue();
	}

	/**
	 * decimal round(ROUND HALF UP) to an integer
	 * @param strDecimal decimal number as String
	 * @return String
	 */
	public static String round(String strDecimal) {
		return round(strDecimal, 0);
	}

	/**
	 * decimal round(ROUND HALF UP) to the given number of decimal places
	 * @param strDecimal decimal number as String
	 * @param digit number of decimal places
	 * @return String
	 */
	public static String round(String strDecimal, int digit) {
		// Rounds at the digit-th decimal by scaling: e.g. 1.235 with 2 becomes 123.5, rounds to
		// 124 and divides back to 1.24. The scale factor comes from a double power of ten.
		BigDecimal bd = new BigDecimal(strDecimal);
		bd = bd.multiply(BigDecimal.valueOf(Math.pow(10, digit)));
		bd =BigDecimal.valueOf(round(bd));
		bd = bd.divide(BigDecimal.valueOf(Math.pow(10, digit)), digit, RoundingMode.DOWN);
		String str = bd.toString();
		// The two changeDigit calls shift the point right and back again. The result keeps exactly
		// digit decimals but drops an all-zero fraction: 1.20 stays 1.20 while 1.00 becomes 1.
		if (digit > 0) {
			str = changeDigit(str, digit, digit);
			str = changeDigit(str, digit * -1, digit);
		}
		return str;
	}

	/**
	 * decimal round(ROUND DOWN)
	 */
	public static long roundDown(double d) {
		// Zero returns at once; otherwise the value is truncated toward zero, e.g. 1.9 gives 1 and
		// -1.9 gives -1. new BigDecimal(double) works on the exact binary value of d.
		if(d==0)return 0;
		BigDecimal bd = new BigDecimal(d);
		BigDecimal bd2 = bd.setScale(0, BigDecimal.ROUND_DOWN);
		return bd2.longValue();
	}

	/**
	 * decimal round(ROUND DOWN)
	 */
	public static String roundDown(String str) {
		//position of the decimal point
		int intDigit = str.indexOf(".");
		//no decimal point: return as it is
		if (intDigit == -1) {
			// Cuts the text at the point without rounding, e.g. -1.9 gives -1 and .5 gives an
			// empty string.
			return str;
		} else {
			return str.substring(0, intDigit);
		}
	}

	/**
	 * decimal round(ROUND UP)
	 */
	public static long roundUp(double d) {
		// Rounds away from zero whenever there is a fraction, e.g. 1.1 gives 2 and -1.1 gives -2.
		if(d==0)return 0;

		BigDecimal bd = new BigDecimal(d);
		BigDecimal bd2 = bd.setScale(0, BigDecimal.ROUND_UP);
		return bd2.longValue();
	}

	/**
	 * Returns today as Calendar
	 */
	public static Calendar getTodayCalendar() {
		// A new Calendar holding the current date and time of day; the time part stays set, which
		// matters for compareTo in the period methods.
		Calendar cal = Calendar.getInstance();
		return cal;
	}

	/**
	 * Returns today formatted with the given pattern
	 */
	public static String getTodayString(String format) {
		Calendar cal = Calendar.getInstance();
		// Creates a new SimpleDateFormat on each call, using the default locale.
		return new SimpleDateFormat(format).format(cal.getTime());
	}

	/**
	 * Returns today as yyyy/MM/dd
	 */
	public static String getTodayString() {
		return getTodayString("yyyy/MM/dd");
	}

	/**
	 * Returns the year and month (yyyyMM) of the current period
	 */
	public static String getThisMonth() {
		// Names the accounting period containing today, not the calendar month; with start day 25
		// and no holiday adjustment, the 27th of March gives April.
		return getYearMonth(Common.getTodayCalendar());
	}

	/********************************************************************************************************************/
	/* Calendar Function                                                                                                */
	/********************************************************************************************************************/

	/**
	 * Returns the year of yyyyMMdd or yyyy/MM/dd
	 */
	public static int getYear(String date) {
		// Works for yyyyMM, yyyyMMdd and the slash forms, since all start with four year digits.
		return Integer.parseInt(date.substring(0,4));
	}

	/**
	 * Returns the year of a Calendar
	 */
	public static int getYear(Calendar cal) {
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Returns the month of yyyyMM or yyyy/MM or yyyy/MM/dd
	 */
	public static int getMonth(String date) {
		// Six characters means yyyyMM. Otherwise characters 5 and 6 are read, which fits yyyy/MM
		// and yyyy/MM/dd but not yyyyMMdd.
		if (date.length() == 6) {
			return Integer.parseInt(date.substring(4, 6));
		} else {
			return Integer.parseInt(date.substring(5, 7));
		}
	}

	/**
	 * Returns the month field (0-based) of a Calendar
	 */
	public static int getMonth(Calendar cal) {
		// Zero-based: January is 0, unlike getMonth(String).
		return cal.get(Calendar.MONTH);
	}

	/**
	 * Returns the day of yyyy/MM/dd
	 */
	public static int getDay(String date) {
		// Needs the slash form, where characters 8 and 9 hold the day.
		return Integer.parseInt(date.substring(8,10));
	}

	/**
	 * Returns the day of a Calendar
	 */
	public static int getDay(Calendar cal) {
		return cal.get(Calendar.DATE);
	}

	/**
	 * Converts a yyyy/MM/dd date to Calendar (today if empty)
	 */
	public static Calendar changeStringToCalendar(String strDate) {
		// Empty input means today.
		if (isEmpty(strDate)) return getTodayCalendar();
		// Starts from now, so hour, minute, second and millisecond keep the current time of day.
		// Only year, month and day are replaced, and Calendar resolves the three fields together
		// when next read.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, Integer.parseInt(strDate.substring(0, 4)));
		cal.set(Calendar.MONTH, Integer.parseInt(strDate.substring(5, 7))-1);
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strDate.substring(8, 10)));
		return cal;
	}

	/**
	 * Converts yyyyMM to yyyy/MM and yyyyMMdd to yyyy/MM/dd
	 */
	public static String addSlash(String str) {
		// Other lengths, including strings that already contain slashes, are returned unchanged.
		if(str.length() == 6) {
			str = str.substring(0, 4) + "/" + str.substring(4, 6);
		} else if(str.length() == 8) {
			str = str.substring(0, 4) + "/" + str.substring(4, 6) + "/" + str.substring(6, 8);
		}
		return str;
	}

	/**
	 * Converts yyyy/MM to yyyyMM and yyyy/MM/dd to yyyyMMdd
	 */
	public static String delSlash(String str) {
		// Seven characters means yyyy/MM and ten means yyyy/MM/dd; anything else is returned
		// unchanged.
		if(str.length() == 7) {
			str = str.substring(0, 4) + str.substring(5, 7);
		} else if(str.length() == 10) {
			str = str.substring(0, 4) + str.substring(5, 7) + str.substring(8, 10);
		}
		return str;
	}

	/**
	 * Converts a date to the Japanese display form with the day of the week
	 */
	public static String changeDateFormatAddWeek(String str) {
		// Empty gives empty, and anything shorter than ten characters is returned as is.
		if (isEmpty(str)) return "";
		if (str.length() < 10) return str;
		SimpleDateFormat sdf_yyyymmdd = new SimpleDateFormat("yyyyMMdd HH:mm:ss",Locale.JAPANESE);
		SimpleDateFormat sdf_ymde = new SimpleDateFormat("yyyy'\u5e74'M'\u6708'd'\u65e5('E')'",Locale.JAPANESE);
		try {
			// The slash form is made compact, given a midnight time and parsed. It is then
			// formatted with year, unpadded month and day, and the Japanese short weekday name in
			// parentheses; a parse failure yields an empty string.
			return sdf_ymde.format(sdf_yyyymmdd.parse(Common.delSlash(str) + " 00:00:00"));
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * Converts yyyy/MM/dd to M/d
	 */
	public static String changeDateFormatMD(String str){
		if (isEmpty(str)) return "";
		if (str.length() < 10) return str;
		// For example xxxx/03/07 gives 3/7; parsing the parts as int drops the leading zeros.
		String strMonth = str.substring(5, 7).toString();
		int intMonth = Integer.parseInt(strMonth); 	//drops the leading zero
		String strDay = str.substring(8, 10);
		int intDay = Integer.parseInt(strDay); 	//drops the leading zero
		return String.valueOf(intMonth) + "/" + String.valueOf(intDay);
	}

	/**
	 * Converts yyyyMM or yyyyMMdd to the Japanese display form
	 */
	public static String changeDateFormat(String date) {
		if (isEmpty(date)) return "";
		// Expects compact input: six characters are read as year and month, and anything else as
		// yyyyMMdd, so a slash form would be cut in the wrong places.
		if (date.length() == 6) {
			return date.substring(0,4) + "\u5e74" + date.substring(4,6) + "\u6708";
		} else {
			return date.substring(0,4) + "\u5e74" + date.substring(4,6) + "\u6708" + date.substring(6,8) + "\u65e5";
		}
	}

	/**
	 * Converts a Calendar to yyyy/MM/dd
	 */
	public static String changeCalendarToString(Calendar cal) {
		String out;
		// Calendar stores the month zero-based, hence the +1; month and day are padded to two
		// digits.
		out = String.valueOf(cal.get(Calendar.YEAR)) + "/" + String.format("%1$02d", cal.get(Calendar.MONTH) + 1) + "/" + String.format("%1$02d", cal.get(Calendar.DAY_OF_MONTH));
		return out;
	}

	/********************************************************************************************************************/
	/* Add Date Function                                                                                                */
	/********************************************************************************************************************/

	/**
	 * Returns a copy of the Calendar with the amount added to the given field
	 */
	private static Calendar addYearMonthDay(Calendar cal, int index, int amount) {
		// Cloning leaves the caller's Calendar untouched. Calendar.add clamps to the new month's
		// length, e.g. the 31st of January plus one month gives the last day of February.
		Calendar cloneCal = (Calendar)cal.clone();
		cloneCal.add(index, amount);
		return cloneCal;
	}

	/**
	 * Adds the amount to the given field of a yyyy/MM/dd date
	 */
	private static String addYearMonthDay(String dateStr, int index, int amount) {
		// Round-trips through a Calendar so that month ends and leap years are handled by
		// Calendar.add.
		return changeCalendarToString(addYearMonthDay(changeStringToCalendar(dateStr), index, amount));
	}

	/**
	 * Adds days to a Calendar
	 */
	public static Calendar addDay(Calendar cal, int add){
		return addYearMonthDay(cal, Calendar.DAY_OF_MONTH, add);
	}
	/**
	 * Adds days to a yyyy/MM/dd date
	 */
	public static String addDay(String dateStr, int amount){
		return addYearMonthDay(dateStr, Calendar.DAY_OF_MONTH, amount);
	}

	/**
	 * Adds months to a Calendar
	 */
	public static Calendar addMonth(Calendar cal, int add){
		return addYearMonthDay(cal, Calendar.MONTH, add);
	}

	/**
	 * Adds months to yyyyMM or yyyy/MM/dd
	 */
	public static String addMonth(String dateStr, int amount){
		//yyyyMM: only the month is added
		if (dateStr.length() == 6) {
			// Compact yyyyMM is shifted with integer arithmetic; Java division truncates toward
			// zero. Month 12 plus 1 gives 13, which carries one year to month 1. Month 1 minus 1
			// gives 0, which the check turns into month 12 of the previous year. Month 1 minus 13
			// gives -12: years -1 and month 0, then years -2 and month 12.
			int year = getYear(dateStr);
			int month = getMonth(dateStr) + amount;
			int years = month / 12;
			month = month - years * 12;
			if (month <= 0) {
				years--;
				month += 12;
			}
			dateStr = String.valueOf(year + years) + String.format("%1$02d", month);
		//yyyy/MM/dd
		} else if (dateStr.length() == 10) {
			// yyyy/MM/dd goes through Calendar; other lengths come back unchanged.
			dateStr = addYearMonthDay(dateStr, Calendar.MONTH, amount);
		}
		return dateStr;
	}

	/**
	 * Returns the last date of the period after the one containing the given date
	 */
	public static Calendar getNextMonthLastDay(Calendar cal){
		// The last date of this period plus one day is the first day of the next period, whose
		// last date is returned.
		Calendar calTemp = (Calendar) cal.clone();
		calTemp = getLastDate(calTemp);
		calTemp = addDay(calTemp, 1);
		return getLastDate(calTemp);
	}
	/**
	 * Returns the last date of the period after the one containing the given yyyy/MM/dd date
	 */
	public static String getNextMonthLastDay(String dateStr){
		return changeCalendarToString(getNextMonthLastDay(changeStringToCalendar(dateStr)));
	}

	/**
	 * Adds years to a Calendar
	 */
	public static Calendar addYear(Calendar cal, int years) {
		return addYearMonthDay(cal, Calendar.YEAR, years);
	}

	/**
	 * Adds years to a yyyy/MM/dd date
	 */
	public static String addYear(String dateStr, int amount){
		return addYearMonthDay(dateStr, Calendar.YEAR, amount);
	}

	/********************************************************************************************************************/
	/* WeekDay Function                                                                                                 */
	/********************************************************************************************************************/
	/**
	 * Returns the day of the week (Sunday 0 to Saturday 6)
	 */
	public static int getWeekDay(Calendar cal) {
		// Calendar counts Sunday as 1 to Saturday as 7; subtracting 1 gives Sunday 0 to Saturday
		// 6, the numbering that getWeekDayL and getWeekDayS expect.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Returns the day of the week (Sunday 0 to Saturday 6) for a Japanese weekday name
	 * @param weekday weekday name, long or short form
	 * @return Sunday 0 to Saturday 6, -1 if unknown
	 */
	public static int getWeekDay(String weekday) {
		// Each line accepts the long and the one-character form of one weekday name, written as
		// escapes.
		if (weekday.equals("\u65e5\u66dc\u65e5")||weekday.equals("\u65e5")) return 0;
		if (weekday.equals("\u6708\u66dc\u65e5")||weekday.equals("\u6708")) return 1;
		if (weekday.equals("\u706b\u66dc\u65e5")||weekday.equals("\u706b")) return 2;
		if (weekday.equals("\u6c34\u66dc\u65e5")||weekday.equals("\u6c34")) return 3;
		if (weekday.equals("\u6728\u66dc\u65e5")||weekday.equals("\u6728")) return 4;
		if (weekday.equals("\u91d1\u66dc\u65e5")||weekday.equals("\u91d1")) return 5;
		if (weekday.equals("\u571f\u66dc\u65e5")||weekday.equals("\u571f")) return 6;
		return -1;
	}

	/**
	 * Returns whether the date is a weekend day or a public holiday
	 */
	public static boolean isHoliday (Calendar cal) {
		// Works on a clone. Saturday and Sunday count first, then any date for which Holiday
		// returns a non-empty name.
		Calendar calTemp = (Calendar)cal.clone();
		boolean ret = false;
		try {
			if (getWeekDay(calTemp) == 6 || getWeekDay(calTemp) == 0) {
				ret = true;
			} else if(!isEmpty(Holiday.getHolidayName(calTemp))){
				ret = true;
			}
		} catch (ParseException e) {
			// A ParseException can only come from the holiday lookup on a weekday; it is printed,
			// and that date then counts as a business day.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the next business day (the date itself if it is one)
	 */
	public static Calendar getNextBusinessDay(Calendar calTarget) {
		Calendar calTemp = (Calendar)calTarget.clone();
		boolean bolIsHoliday = true;
		// Steps forward one day at a time until isHoliday is false; a date that is already a
		// business day comes back as an unchanged copy.
		while (bolIsHoliday) {
			if (isHoliday(calTemp)) {
				calTemp.add(Calendar.DAY_OF_MONTH, 1);
			} else {
				bolIsHoliday = false;
			}
		}
		return calTemp;
	}

	/**
	 * Returns the next business day of a yyyy/MM/dd date
	 */
	public static String getNextBusinessDay(String strTarget){
		return changeCalendarToString(getNextBusinessDay(changeStringToCalendar(strTarget)));
	}


	/**
	 * Returns the previous business day (the date itself if it is one)
	 */
	public static Calendar getPrevBusinessDay(Calendar calTarget) {
		Calendar calTemp = (Calendar)calTarget.clone();
		boolean bolIsHoliday = true;
		// Same walk as getNextBusinessDay, but backwards.
		while (bolIsHoliday) {
			if (isHoliday(calTemp)) {
				calTemp.add(Calendar.DAY_OF_MONTH, -1);
			} else {
				bolIsHoliday = false;
			}
		}
		return calTemp;
	}

	/**
	 * Returns the previous business day of a yyyy/MM/dd date
	 */
	public static String getPrevBusinessDay(String strTarget){
		return changeCalendarToString(getPrevBusinessDay(changeStringToCalendar(strTarget)));
	}

	/********************************************************************************************************************/
	/* Holiday Function                                                                                                 */
	/********************************************************************************************************************/
	/**
	 * Stores how a start day on a holiday is adjusted
	 */
	public static void setAdjustHoliday(int intRan) {
		// The literal key equals PREF_KEY_ADJUST_HOLIDAY_STARTDAY. The stored value and the cache
		// are updated together, so the period methods see the change at once.
		setPref("AHSTARTDAY", intRan);
		mintAdjustHoliday = intRan;
	}

	/**
	 * Returns how a start day on a holiday is adjusted (2: next business day, 1: previous business day)
	 */
	public static int getAdjustHolidayStartday() {
		// Values match ADJUST_HORIDAY_NONE, ADJUST_HORIDAY_PREV and ADJUST_HORIDAY_NEXT, i.e. 0, 1
		// and 2.
		return mintAdjustHoliday;
	}

	/**
	 * Moves the date to a business day according to the holiday adjustment setting
	 */
	public static Calendar adjustHoliday(Calendar cal) {
		Calendar calTemp = (Calendar)cal.clone();
		// Mode 2 moves to the next business day and mode 1 to the previous one; any other value
		// returns an unchanged copy.
		if (getAdjustHolidayStartday() == 2) {
			calTemp = getNextBusinessDay(calTemp);
		} else if (getAdjustHolidayStartday() == 1) {
			calTemp = getPrevBusinessDay(calTemp);
		}
		return calTemp;
	}

	/**
	 * Moves a yyyy/MM/dd date to a business day according to the holiday adjustment setting
	 */
	public static String adjustHoliday(String strDate) {
		return changeCalendarToString(adjustHoliday(changeStringToCalendar(strDate)));
	}

	/**
	 * Walks back over the holidays from an adjusted date to the unadjusted start day;
	 * returns the given date when no such start day is reached
	 */
	public static Calendar adjustHolidayStartdayReverse(Calendar cal) {
		// Undoes the holiday shift of a start day. Take start day 10 on a Saturday, moved forward
		// to Monday the 12th. From the 12th the walk steps back over Sunday the 11th and stops on
		// the 10th, a holiday, so the 10th is returned. From Tuesday the 13th the first step
		// reaches the 12th, a business day, so cal itself is returned.
		Calendar calTemp = (Calendar)cal.clone();
		int intStartDay = getStartDay();
		// A holiday cannot be a shifted start, so it is returned as is; the same holds when no
		// adjustment is configured.
		if (isHoliday(calTemp)) {
			return calTemp;
		}
		if (getAdjustHolidayStartday() == 0) {
			return calTemp;
		}
		int intStep;
		// Mode 2 moved starts forward, so the walk goes backward; mode 1 is the other way round.
		if (getAdjustHolidayStartday() == 2) {
			intStep = -1;
		} else {
			intStep = 1;
		}
		calTemp.add(Calendar.DAY_OF_MONTH, intStep);
		// The walk continues only across holidays and stops on the start day itself; start day 31
		// stands for each month's last day, checked through getActualMaximum.
		while ((intStartDay == 31 && calTemp.get(Calendar.DAY_OF_MONTH) != calTemp.getActualMaximum(Calendar.DATE)
				|| intStartDay != 31 && calTemp.get(Calendar.DAY_OF_MONTH) != intStartDay) && isHoliday(calTemp)) {
			calTemp.add(Calendar.DAY_OF_MONTH, intStep);
		}
		// Landing on a business day means no holiday start lies behind cal, so the original date
		// is the answer.
		if (!isHoliday(calTemp)) {
			return cal;
		}
		return calTemp;
	}

	/********************************************************************************************************************/
	/* StartDay Function                                                                                                */
	/********************************************************************************************************************/
	/**
	 * Stores the start day of the period
	 */
	public static void setStartDay(int intStartDay) {
		// The literal key equals PREF_KEY_STARTDAY; the stored value and the cache are updated
		// together.
		setPref("STARTDAY", intStartDay);
		mintStartDay = intStartDay;
	}

	/**
	 * Returns the start day of the period (1 if not set)
	 */
	public static int getStartDay() {
		// An unset start day reads as 0 through getPrefInt and is treated as 1. The value 31 is
		// special throughout and means the last day of each month.
		if (mintStartDay == 0) {
			return 1;
		} else {
			return mintStartDay;
		}
	}

	/**
	 * Stores the start weekday
	 */
	public static void setStartWeekDay(int intStartWeekDay) {
		setPref("STARTWEEKDAY", intStartWeekDay);
		mintStartWeekDay = intStartWeekDay;
	}

	/**
	 * Returns the start weekday
	 */
	public static int getStartWeekDay() {
		return mintStartWeekDay;
	}

	/**
	 * Returns the first date of the period containing the date, without holiday adjustment
	 */
	private static Calendar getFirstDateNotAdjust(Calendar cal) {
		// First undoes any holiday shift so that a shifted start maps back to its nominal day,
		// then finds the nominal start at or before that date. With start day 25, the 10th of
		// April gives the 25th of March and the 28th gives the 25th of April. With start day 30, a
		// date early in March gives the 28th of February in a common year, capped by Min.
		Calendar calTemp = adjustHolidayStartdayReverse((Calendar)cal.clone());
		int intStartDay = getStartDay();
		int intDay = getDay(calTemp);
		//start day is the end of the month
		if (intStartDay == 31) {
			// With start day 31, any date short of its month's last day belongs to the period that
			// began on the previous month's last day, e.g. the 15th of April gives the 31st of
			// March.
			if (intDay != calTemp.getActualMaximum(Calendar.DATE)) {
				calTemp.add(Calendar.MONTH, -1);
				calTemp.set(Calendar.DAY_OF_MONTH, calTemp.getActualMaximum(Calendar.DATE));
			}
		//any other start day
		} else {
			if (intDay != intStartDay) {
				if (intDay < intStartDay) {
					//start day in the previous month
					calTemp.add(Calendar.MONTH, -1);
					calTemp.set(Calendar.DAY_OF_MONTH, Common.Min(intStartDay, calTemp.getActualMaximum(Calendar.DATE)));
				} else {
					//start day in the same month
					calTemp.set(Calendar.DAY_OF_MONTH, intStartDay);
				}
			}
		}
		return calTemp;
	}

	/**
	 * Returns the first date of the period containing the date, with holiday adjustment
	 */
	public static Calendar getFirstDate(Calendar cal) {
		// Every Calendar here descends from a clone of cal, so all of them share cal's time of day
		// and compareTo effectively compares dates.
		Calendar calTemp = getFirstDateNotAdjust((Calendar)cal.clone());
		Calendar calTemp2 = adjustHoliday(calTemp);
		// In next-business-day mode the shifted start can land after cal. Example: start day 10
		// falls on a Saturday and moves to Monday the 12th while cal is Sunday the 11th. cal then
		// belongs to the previous period, so the start one month back is taken and shifted again.
		if (getAdjustHolidayStartday() == 2) {
			if (calTemp2.compareTo(cal) > 0) {
				calTemp.add(Calendar.MONTH, -1);
				calTemp2 = adjustHoliday(calTemp);
			}
		} else if (getAdjustHolidayStartday() == 1) {
			//the next period may already start on or before the date once moved back
			if (getDay(calTemp) == calTemp.getActualMaximum(Calendar.DATE)) {
				// A start on a month's last day is kept on the following month's last day;
				// otherwise the old day number would carry over, e.g. the 28th of February would
				// become the 28th of March instead of the 31st.
				calTemp.add(Calendar.MONTH, 1);
				calTemp.set(Calendar.DAY_OF_MONTH, calTemp.getActualMaximum(Calendar.DATE));
			} else {
				calTemp.add(Calendar.MONTH, 1);
			}
			// The following period's start, shifted back, may already lie before cal; then that
			// shifted start is the answer. Example: start day 10 falls on a Sunday and moves to
			// Friday the 8th while cal is Saturday the 9th.
			Calendar calTemp3 = adjustHoliday(calTemp);
			if (calTemp3.compareTo(cal) < 0)
				calTemp2 = (Calendar) calTemp3.clone();
		}
		return calTemp2;
	}
	/**
	 * Returns the first date of the period for yyyyMM, yyyy/MM or yyyy/MM/dd
	 */
	public static String getFirstDate(String strDate) {
		return getFirstDate(strDate, true);
	}
	public static String getFirstDateNotAdjust(String strDate) {
		return getFirstDate(strDate, false);
	}
	// Month forms: the period labelled by a month starts in that month when the start day is below
	// 16, and in the previous month from 16 up, matching getYearMonth. The day is capped at the
	// month's length; e.g. label April gives the 25th of March with start day 25 and the 10th of
	// April with start day 10. Full dates use the Calendar versions; other lengths return null.
	private static String getFirstDate(String strDate, boolean blnIsAdjust) {
		String strOut = null;
		if (strDate.length() == 6) {
			strOut = Common.addSlash(strDate + "01");
			// 16 is the same border as STARTDAY_BORDER, written here as a literal.
			if (getStartDay() >= 16) {
				strOut = Common.addMonth(strOut, -1);
			}
			Calendar calFirst = changeStringToCalendar(strOut);
			calFirst.set(Calendar.DAY_OF_MONTH, Min(getStartDay(), calFirst.getActualMaximum(Calendar.DATE)));
			strOut = changeCalendarToString(calFirst);
			//adjust for holidays
			if (blnIsAdjust) {
				strOut = Common.adjustHoliday(strOut);
			}
		} else if (strDate.length() == 7) {
			strOut = strDate + "/01";
			if (getStartDay() >= 16) {
				strOut = Common.addMonth(strOut, -1);
			}
			Calendar calFirst = changeStringToCalendar(strOut);
			calFirst.set(Calendar.DAY_OF_MONTH, Min(getStartDay(), calFirst.getActualMaximum(Calendar.DATE)));
			strOut = changeCalendarToString(calFirst);
			//adjust for holidays
			if (blnIsAdjust) {
				strOut = Common.adjustHoliday(strOut);
			}
		} else if (strDate.length() == 10) {
			//adjust for holidays
			if (blnIsAdjust) {
				strOut = changeCalendarToString(Common.getFirstDate(changeStringToCalendar(strDate)));
			} else {
				strOut = changeCalendarToString(Common.getFirstDateNotAdjust(changeStringToCalendar(strDate)));			}
		}
		return strOut;
	}

	/**
	 * Returns the last date of the period for yyyyMM, yyyy/MM or yyyy/MM/dd
	 */
	public static String getLastDate(String strDate) {
		// Month forms find the period's first date and then the last date of the period containing
		// it; full dates go straight to the Calendar version, and other lengths come back
		// unchanged.
		String strOut = strDate;
		if ((strDate.length() == 6 )||(strDate.length() == 7)) {
			//first the start of the period, then its last date
			strOut = getFirstDate(strDate);
			strOut = getLastDate(strOut);
		} else if (strDate.length() == 10) {
			strOut = changeCalendarToString(getLastDate(Common.changeStringToCalendar(strDate)));
		}
		return strOut;
	}

	/**
	 * Returns the last date of the period containing the date
	 */
	public static Calendar getLastDate(Calendar cal) {
		// Both branches move to a date in the following period, take that period's first date and
		// step back one day. With start day 25, the 27th of March moves to the 27th of April,
		// whose period starts on the 25th of April, giving the 24th of April. The 10th of March
		// moves to the 10th of April and gives the 24th of March.
		Calendar calTemp = adjustHolidayStartdayReverse((Calendar)cal.clone());
		if (getStartDay() == 31) {
			// The next start is this month's last day, or next month's once the date has reached
			// this month's adjusted start. Calendar.add clamps the day to the new month, so a
			// month-end start is re-pinned to the last day.
			calTemp.set(Calendar.DAY_OF_MONTH, calTemp.getActualMaximum(Calendar.DATE));
			// Equality counts as reached: all Calendars here come from clones of cal and share its
			// time of day, so the shifted month end compares equal to cal on the same date.
			if (adjustHoliday(calTemp).compareTo(cal) <= 0) {
				calTemp.add(Calendar.MONTH, 1);
				calTemp.set(Calendar.DAY_OF_MONTH, calTemp.getActualMaximum(Calendar.DATE));
			}
		} else {
			calTemp.add(Calendar.MONTH, 1);
		}
		calTemp = getFirstDate(adjustHoliday(calTemp));
		calTemp.add(Calendar.DATE, -1);
		return calTemp;
	}

	/**
	 * Returns the last date of the period containing the date, without holiday adjustment
	 */
	public static Calendar getLastDateNotAdjust(Calendar calTarget) {
		// The nominal start plus one month minus one day; with start day 25 that is the 24th of
		// the next month.
		Calendar calTemp = (Calendar)calTarget.clone();
		calTemp = getFirstDateNotAdjust(calTemp);
		calTemp.add(Calendar.MONTH, 1);
		// Calendar.add clamps the day, so a month-end start is re-pinned to the last day.
		if (getStartDay() == 31) calTemp.set(Calendar.DAY_OF_MONTH, calTemp.getActualMaximum(Calendar.DATE));
		calTemp.add(Calendar.DATE, -1);
		return calTemp;
	}

	// Month forms resolve to the period's first date and then to its last date. The final line
	// recomputes the last date of the period containing that last date, which is the same day.
	public static String getLastDateNotAdjust(String strTarget) {
		if ((strTarget.length() == 6) ||(strTarget.length() == 7)) {
			//first the start of the period, then its last date
			strTarget = getFirstDateNotAdjust(strTarget);
			strTarget = getLastDateNotAdjust(strTarget);
		}
		return changeCalendarToString(getLastDateNotAdjust(Common.changeStringToCalendar(strTarget)));

	}
	/**
	 * Returns the date within the period of the year and month that falls on the given day
	 * @param strYearMonth yyyyMM
	 * @param intDay day of the month
	 * @return yyyy/MM/dd
	 */
	public static String getDateFromYearMonthAndDay(String strYearMonth, int intDay) {
		// Picks the given day within the labelled period. For label April with start day 25 the
		// period runs from the 25th of March to the 24th of April: day 5 gives the 5th of April
		// and day 28 the 28th of March. Day 31 is first capped to the 30th and gives the 30th of
		// March.
		Calendar calYearMonth = Common.changeStringToCalendar(Common.addSlash(strYearMonth + "01"));
		//limit the day to the last day of the month
		int intMaxDay = calYearMonth.getActualMaximum(Calendar.DATE);
		intDay = intDay >= intMaxDay ? intMaxDay : intDay;
		Calendar calCategoryDate = Common.changeStringToCalendar(Common.addSlash(strYearMonth + Common.setZeroLeft(intDay, 2)));
		//first date of the period
		Calendar calFirstYearMonth = Common.changeStringToCalendar(Common.getFirstDateNotAdjust(strYearMonth));
		//last date of the period
		Calendar calLastYearMonth = Common.changeStringToCalendar(Common.getLastDateNotAdjust(strYearMonth));
		//move the date into the period
		while (calCategoryDate.compareTo(calFirstYearMonth) < 0) {
			// Whole-month steps keep the day number unless a shorter month clamps it; the loops
			// end once the date lies inside the period.
			calCategoryDate.add(Calendar.MONTH,1);
		}
		while (calCategoryDate.compareTo(calLastYearMonth) > 0) {
			calCategoryDate.add(Calendar.MONTH,-1);
		}
		return Common.changeCalendarToString(calCategoryDate);
	}

	/**
	 * Returns the year and month (yyyyMM) of the period containing the date
	 */
	public static String getYearMonth(String strCurrentDate) {
		// Labels a period by the month it mostly covers: from start day 16 upward, the label is
		// the month after the period's first date. The exceptions follow holiday shifts across
		// that border. In next-business-day mode a late start pushed into the next month's early
		// days, e.g. the 30th moved to the 2nd, already sits in the labelled month. In
		// previous-business-day mode an early start pulled back into the previous month, e.g. the
		// 1st moved to the 30th, needs the next month.
		Calendar cal = Common.getFirstDate(Common.changeStringToCalendar(strCurrentDate));
		if (getStartDay() >= 16 &&
				((getAdjustHolidayStartday() == 2 && cal.get(Calendar.DAY_OF_MONTH) >= 16)||
					getAdjustHolidayStartday() != 2)) {
			cal.add(Calendar.MONTH, 1);
		} else if (getStartDay() < 16 && getAdjustHolidayStartday() == 1 && cal.get(Calendar.DAY_OF_MONTH) >= 16) {
			cal.add(Calendar.MONTH, 1);
		}
		// yyyyMM with a zero-padded month.
		return String.valueOf(cal.get(Calendar.YEAR)) + setZeroLeft((cal.get(Calendar.MONTH)+1), 2);
	}

	public static String getYearMonth(Calendar cal) {
		return getYearMonth(changeCalendarToString(cal));
	}

	/**
	 * Returns the number of months from one yyyyMM to another, both included
	 */
	public static int getMonthCount(String startDate, String endDate) {
		// Inclusive count in either order: the absolute month difference plus one, e.g. January to
		// December of one year gives 12 both ways round. Any input that is not six numeric
		// characters gives 0.
		if ((startDate.length() == 6) && (endDate.length() == 6)) {
			if (isNumber(startDate) && isNumber(endDate)) {
				return Abs((Integer.parseInt(startDate.substring(0, 4)) - Integer
						.parseInt(endDate.substring(0, 4))) * 12
						+ Integer.parseInt(startDate.substring(4, 6)) - Integer
								.parseInt(endDate.substring(4, 6))) + 1;

			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Returns the settlement date of a card payment
	 * @param strCardNo card
	 * @param intRan ran
	 * @param strDate date of use, yyyy/MM/dd
	 * @param csrTemp credit settings (closing day, months, payment day, holiday adjustment), or null to load them
	 * @return yyyy/MM/dd, or null if there are no settings
	 */
	public static String getKessaiDate(String strCardNo, int intRan, String strDate, Cursor csrTemp) {
		Calendar calTemp;
		String strTemp;
		// Only a cursor opened here is closed here; a caller-supplied cursor stays open and is
		// moved to its first row.
		boolean blnOwnCursor = (csrTemp == null);
		if (csrTemp == null) {
			csrTemp = getCreditCursor(strCardNo,intRan);
		}
		if (csrTemp.moveToFirst()) {
			calTemp = Common.changeStringToCalendar(strDate);
			//after the closing day
			if (calTemp.get(Calendar.DATE) > csrTemp.getInt(0)) {
				calTemp.add(Calendar.MONTH, 1);
			}
			// Months are added before the payment day is set, so any clamping by Calendar.add is
			// overwritten by the next lines.
			calTemp.add(Calendar.MONTH,csrTemp.getInt(1));
			// A payment day past the month's end is capped, e.g. 31 becomes 30 in April.
			if (calTemp.getActualMaximum(Calendar.DATE) < csrTemp.getInt(2)) {
				calTemp.set(Calendar.DATE, calTemp.getActualMaximum(Calendar.DATE));
			} else {
				calTemp.set(Calendar.DATE,csrTemp.getInt(2));
			}

			//holiday adjustment
			if(csrTemp.getInt(3) == 2){
				calTemp = Common.getNextBusinessDay(calTemp);
			} else if(csrTemp.getInt(3) == 1){
				calTemp = Common.getPrevBusinessDay(calTemp);
			}
			strTemp = Common.changeCalendarToString(calTemp);

			if (blnOwnCursor) csrTemp.close();
			return strTemp;
		} else {
			if (blnOwnCursor) csrTemp.close();
			// No credit settings for the card gives null.
			return null;
		}

	}
	public static String getKessaiDate(String strCardNo, int intRan, String strDate) {
		return getKessaiDate(strCardNo, intRan, strDate, null);
	}

	/********************************************************************************************************************/
	/* Preference Function                                                                                              */
	/********************************************************************************************************************/
	public static void setPref(String strName, int intNum, String strRan, String strType, String strValue) {
		// The old value under the same name, number, ran and type is deleted before the new one is
		// inserted.
		DBKakeibo.deletePref(strName, intNum, strRan, strType);
		DBKakeibo.insertPref(strName, intNum, strRan, strType, strValue);
	}
	public static void setPref(String strName, String strNum,String strValue) {
		// The second argument fills the ran key, with number -1 and an empty type.
		setPref(strName, -1, strNum, "", strValue);
	}
	public static void setPref(String strName, String strValue) {
		// Global settings use number -1 with empty ran and type.
		setPref(strName, -1, "", "", strValue);
	}
	public static void setPref(String strName, int intNum, String strRan, String strType, int intValue) {
		// Numbers are stored as their decimal text.
		setPref(strName, intNum, strRan, strType, String.valueOf(intValue));
	}
	public static void setPref(String strName, int intValue) {
		setPref(strName, -1, "", "", intValue);
	}
	public static void setPref(String strName, int intNum, String strRan, String strType, float fltValue) {
		// Floats are stored via String.valueOf, so 10 becomes 10.0; getPrefFloat reads that back,
		// while getPrefInt cannot parse it.
		setPref(strName, intNum, strRan, strType, String.valueOf(fltValue));
	}
	public static void setPref(String strName, float fltValue) {
		setPref(strName, -1, "", "", fltValue);
	}
	public static String getPrefString(String strName, int intNum, String strRan, String strType) {
		return DBKakeibo.selectPref(strName, intNum, strRan, strType);
	}
	public static String getPrefString(String strName, String strRan) {
		// Reads with a null type, whereas the setters store an empty type; how selectPref treats
		// null decides which rows match.
		return DBKakeibo.selectPref(strName, -1, strRan, null);
	}
	public static String getPrefString(String strName) {
		return DBKakeibo.selectPref(strName, -1, null , null);
	}
	public static int getPrefInt(String strName, int intNum, String strRan, String strType) {
		// A missing or blank value reads as 0; stored text that is not an integer makes
		// Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(NVL(DBKakeibo.selectPref(strName, intNum, strRan, strType),"0"));
	}
	public static int getPrefInt(String strName) {
		return getPrefInt(strName, -1, null, null);
	}
	public static float getPrefFloat(String strName, int intNum, String strRan, String strType) {
		// A missing or blank value reads as 0.0.
		return Float.parseFloat(NVL(DBKakeibo.selectPref(strName, intNum, strRan, strType),"0"));
	}
	public static float getPrefFloat(String strName) {
		return getPrefFloat(strName, -1, null, null);
	}
	// These Temp readers use the platform SharedPreferences store, not the database table. Any
	// RuntimeException, e.g. a ClassCastException when the key holds another type, gives the
	// default.
	public static String getPrefStringTemp(String strTempName, String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences(strTempName, Activity.MODE_PRIVATE);
			return sp.getString(strName, "");
		} catch (RuntimeException e) {
			return "";
		}

	}
	public static int getPrefIntTemp(String strTempName, String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences(strTempName, Activity.MODE_PRIVATE);
			return sp.getInt(strName, 0);
		} catch (RuntimeException e) {
			return 0;
		}

	}
	public float getPrefFloatTemp(String strTempName, String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences(strTempName, Activity.MODE_PRIVATE);
			return sp.getFloat(strName, 0);
		} catch (RuntimeException e) {
			return 0;
		}

	}
	public static String getPrefStringGlobalTemp(String strName) {
		try {
			// The fixed file AppliPref is shared by the three GlobalTemp readers.
			SharedPreferences sp = mContext.getSharedPreferences("AppliPref", Activity.MODE_PRIVATE);
			return sp.getString(strName, "");
		} catch (RuntimeException e) {
			return "";
		}

	}
	public static int getPrefIntGlobalTemp(String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences("AppliPref", Activity.MODE_PRIVATE);
			return sp.getInt(strName, 0);
		} catch (RuntimeException e) {
			return 0;
		}

	}
	public static float getPrefFloatGlobalTemp(String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences("AppliPref", Activity.MODE_PRIVATE);
			return sp.getFloat(strName, 0);
		} catch (RuntimeException e) {
			return 0;
		}

	}
	public static String Max(String str1, String str2) {
		// Case-insensitive text order; on a tie str2 is returned, while Min returns str1.
		if (str1.compareToIgnoreCase(str2) > 0) {
			return str1;
		} else {
			return str2;
		}
	}

	public static String Min(String str1, String str2) {
		if (str1.compareToIgnoreCase(str2) > 0) {
			return str2;
		} else {
			return str1;
		}
	}

	
	public static String If(String strVal,String strTest,String strTrue,String strFalse) {
		// strVal must not be null, since equals is called on it.
		if(strVal.equals(strTest)){
			return strTrue;
		}else{
			return strFalse;
		}
	}

	public static int If(String strVal,String strTest,int intTrue,int intFalse) {
		if(strVal.equals(strTest)){
			return intTrue;
		}else{
			return intFalse;
		}
	}

	public static boolean isZero(String strVal) {
		// null is not zero. Text longer than 18 characters is cut so Long.parseLong stays within
		// range, as any 18-digit number fits in a long.
		if(strVal == null) return false;
		if(strVal.length() > 18) strVal = strVal.substring(0,18);
		if(isNumber(strVal)){
			if(Long.parseLong(strVal) == 0) {
				return true;
			} else {
				return false;
			}
		}else{
			return false;
		}
	}

	public static boolean isEmpty(String str){
		if(str == null) return true;
		// Only null, empty and whitespace-only strings count as empty, with whitespace judged by
		// trim.
		if (str.trim().length() == 0) {
			return true;
		} else if (str.trim().length() > 0) {
			return false;
		} else {
			return false;
		}
	}

	public static boolean isNotEmpty(String str){
		return !isEmpty(str);
	}

	public static boolean isNumber(String strNumber) {
		try{
	    	// Float.parseFloat decides, so 1e3, NaN, a trailing f or d, and surrounding whitespace
	    	// all count as numbers. A null argument raises NullPointerException, which is not
	    	// caught.
	    	Float.parseFloat(strNumber);
	    	return true;
    	}catch (NumberFormatException e){
    		return false;
    	}
	}

	public static boolean changeFlgStringToBoolean(String strFlg) {
		// Only the exact text 1 is true; changeFlgIntToString and changeFlgBooleanToString write 2
		// for false, which also reads as false here.
		if(strFlg.equals("1")) {
			return true;
		}else{
			return false;
		}
	}
	
	// 指定した口座NOが存在するかチェック
	public static boolean isAccountNo(int intAccountNo) {
		// An account exists here when its subject code resolves to a non-empty subject name.
		String strAccountName = Common.getAccountName(intAccountNo);
		if (Common.isEmpty(strAccountName)) {
			return false;
		} else {
			return true;
		}
	}

	// 指定した口座グループNOが存在するかチェック
	public static boolean isAccountGroupNo(int intAccountGroupNo) {
		String strAccountGroupName = Common.getAccountGroupName(intAccountGroupNo);
		if (Common.isEmpty(strAccountGroupName)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isExistAccount(int intAccount){
		// Existence is decided by the row count in the account table.
		String wkStrSQL = "SELECT account FROM account WHERE account = " + intAccount;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		boolean wkIsExistAccount;
		if(wkCursor.getCount() == 0){
			wkIsExistAccount = false;
		}else{
			wkIsExistAccount = true;
		}
		wkCursor.close();
		return wkIsExistAccount;
	}

	public static String getAccountName(int intAccount) {
		// Maps account to subject code to subject name; an unknown account gives an empty string.
		String strKamoKu = getAccountKamoku(intAccount);
		return getKamokuName(strKamoKu);
	}

	public static String getAccountNameForDisplay(int intHyojiAccount,int intCurrencyNo,String strHyojiKamoku) {
		String strHyojiCurrencyShort = "";
		// A currency suffix is shown only when the currency table has more than one row. Account
		// -1 uses currency 0, an explicit currency number comes next, and otherwise the account's
		// own currency is used.
		if (getTableCount("currency") > 1) {
			if (intHyojiAccount == -1) {
				strHyojiCurrencyShort = "(" + getCurrencyNameShort(0) + ")";
			} else if (intCurrencyNo == -1){
				strHyojiCurrencyShort = "(" + getCurrencyNameShort(getCurrencyNo(intHyojiAccount)) + ")";
			} else{
				strHyojiCurrencyShort = "(" + getCurrencyNameShort(intCurrencyNo) + ")";
			}
		}
		// Order matters: -1 returns the given subject name without suffix, and real account
		// numbers are tried before group numbers. A group name gets no suffix. An unknown number
		// resets the global account to 0 as a side effect and shows account 0.
		if (intHyojiAccount == -1) {
			return strHyojiKamoku;
		}else if (isAccountNo(intHyojiAccount)) {
			return Common.getAccountName(intHyojiAccount) + strHyojiCurrencyShort;
		}else if (isAccountGroupNo(intHyojiAccount)) {
			return Common.getAccountGroupName(intHyojiAccount);
		} else {
			Global.setAccount(0);
			return Common.getAccountName(0) + strHyojiCurrencyShort;
		}
	}

	// With no subject name supplied, account -1 returns null.
	public static String getAccountNameForDisplay(int intHyojiAccount) {
		return getAccountNameForDisplay(intHyojiAccount,-1,null);
	}

	public static String getAccountGroupName(int intAccountGroupNo) {
		String strAccountGroupName = "";
		String wkStrSQL = "SELECT account_group_name FROM account_group_header " 
							+ " WHERE account_group_no = " + intAccountGroupNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			strAccountGroupName = wkCursor.getString(0);
		}
		wkCursor.close();
		
		return strAccountGroupName;
	}
	
	public static int[] getAccountByAccountGroup(int intAccountGroupNo) {
		int intAccountArray[];
		String wkStrSQL = "SELECT account FROM account_group_detail "
				+ " WHERE account_group_no = " + intAccountGroupNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		// The array is sized by the row count, so it is exactly filled; an unknown group gives an
		// empty array.
		intAccountArray = new int[wkCursor.getCount()];
		if(wkCursor.moveToFirst()){
			int i = 0;
			do{
				intAccountArray[i] = wkCursor.getInt(0);
				i++;
			}while(wkCursor.moveToNext());
		}
		wkCursor.close();
		return intAccountArray;
	}
	
	public static String[] getAccountKamokuCdNotCurrencyNo(int intCurrencyNo) {
		String strKamokuCdArray[];
		String wkStrSQL = "SELECT kamoku_cd FROM account "
				+ " WHERE currency_no != " + intCurrencyNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		strKamokuCdArray = new String[wkCursor.getCount()];
		if(wkCursor.moveToFirst()){
			int i = 0;
			do{
				strKamokuCdArray[i] = wkCursor.getString(0);
				i++;
			}while(wkCursor.moveToNext());
		}
		wkCursor.close();
		return strKamokuCdArray;
	}
	
	public static int getCurrencyNo(int intAccountNo) {
		int intCurrencyNo = -1;
		// A number that is not an account is taken as an account group, and the currency of the
		// group's first member is used; -1 when neither is found.
		if (isAccountNo(intAccountNo)) {
			String wkStrSQL = "SELECT currency_no FROM account "
					+ " WHERE account = " + intAccountNo;
			Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
			if(wkCursor.moveToFirst()){
				intCurrencyNo = wkCursor.getInt(0);
			}
			wkCursor.close();
		} else {
			String wkStrSQL = "SELECT account FROM account_group_detail "
									+ " WHERE account_group_no = " + intAccountNo;
			Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
			if(wkCursor.moveToFirst()){
				int intAccount = wkCursor.getInt(0);
				intCurrencyNo = Common.getCurrencyNo(intAccount);
			}
			wkCursor.close();
		}
		return intCurrencyNo;
	}

	// Reads the currency set on a sub-subject; -1 if the row is missing.
	public static int getCurrencyNo(String strKamokuCd,int intHojoKamokuCd) {
		int intCurrencyNo = -1;
		
		String wkStrSQL = "SELECT currency_no FROM hojo_kamoku_header "
				+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
				+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			intCurrencyNo = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intCurrencyNo;
	}
	
	public static Cursor getCurrencyCursor(int intCurrencyNo){
		// Callers read these columns by position: 0 long name, 1 short name, 2 name position, 3
		// rate, 4 amount digits and 5 auto-update flag. Columns 6 and 7 hold the subject and
		// sub-subject for exchange differences, and 8 the exchange flag. The caller must close the
		// cursor.
		String wkStrSQL = "SELECT currency_name_long,currency_name_short,currency_name_position,rate,digit_amt,auto_update_flg,kamoku_cd,hojo_kamoku_cd,exchange_flg FROM currency "
							+ " WHERE currency_no = " + intCurrencyNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		return wkCursor;
	}

	public static String getCurrencyNameLong(int intCurrencyNo){
		String strCurrencyName = "";
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			strCurrencyName = wkCursor.getString(0);
		}
		wkCursor.close();
		return strCurrencyName;
	}
	
	public static String getCurrencyNameShort(int intCurrencyNo){
		String strCurrencyName = "";
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			strCurrencyName = wkCursor.getString(1);
		}
		wkCursor.close();
		return strCurrencyName;
	}
	
	public static String getCurrencyName(int intCurrencyNo){
		return getCurrencyNameLong(intCurrencyNo) + "(" + getCurrencyNameShort(intCurrencyNo) + ")";
	}
	
	public static boolean getExchangeFlg(int intCurrencyNo){
		boolean fgExchangeFlg = false;
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			// Column 8; only the text 1 means true.
			fgExchangeFlg = changeFlgStringToBoolean(wkCursor.getString(8));
		}
		wkCursor.close();
		return fgExchangeFlg;
	}
	
	public static boolean isExistCurrency(int intCurrency){
		Cursor wkCursor = getCurrencyCursor(intCurrency);
		boolean wkIsExist;
		if(wkCursor.getCount() == 0){
			wkIsExist = false;
		}else{
			wkIsExist = true;
		}
		wkCursor.close();
		return wkIsExist;
	}
	
	public static double getRateOfAccount(int intAccountNo){
		int intCurrencyNo = getCurrencyNo(intAccountNo);
		return getRateOfCurrency(intCurrencyNo);
	}

	public static double getRateOfCurrency(int intCurrencyNo){
		// Defaults to a rate of 1 when the currency row is missing.
		double intRate = 1;
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			intRate = wkCursor.getDouble(3);
		}
		wkCursor.close();
		return intRate;
	}

	public static int getDigitAmt(int intCurrencyNo) {
		// Defaults to 0 digits when the currency row is missing.
		int intDigitAmt = 0;
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			intDigitAmt = wkCursor.getInt(4);
		}
		wkCursor.close();
		return intDigitAmt;
	}
	
	// The larger of the currency's configured digits and the most digits used by any journal row
	// in that currency, so that sums can be rescaled to one precision without losing decimals.
	public static int getDigitAmtMax(int intCurrencyNo) {
		int wkIntDigitAmt = 0;
		
		String wkStrSQL = "SELECT MAX(digit_amt) FROM shiwake "
							+ " WHERE currency_no = " + intCurrencyNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			wkIntDigitAmt = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return Common.Max(getDigitAmt(intCurrencyNo), wkIntDigitAmt);
	}

	// Same idea for foreign amounts: the configured digits against the most digit_foreign used by
	// rows with this foreign currency.
	public static int getDigitForeignMax(int intCurrencyNo) {
		int wkIntDigitAmt = 0;
		
		String wkStrSQL = "SELECT MAX(digit_foreign) FROM shiwake "
							+ " WHERE foreign_currency_no = " + intCurrencyNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			wkIntDigitAmt = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return Common.Max(getDigitAmt(intCurrencyNo), wkIntDigitAmt);
	}
	
	public static int getDigitSuryo(String strKamokuCd,int intHojoKamokuCd) {
		int intDigitSuryo = 0;
		String wkStrSQL = "SELECT digit_suryo FROM hojo_kamoku_header "
				+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
				+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			intDigitSuryo = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intDigitSuryo;
	}

	// Same idea for quantities of one sub-subject.
	public static int getDigitSuryoMax(String strKamokuCd,int intHojoKamokuCd) {
		int wkIntDigitSuryo = 0;
		
		String wkStrSQL = "SELECT MAX(digit_suryo) FROM shiwake "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			wkIntDigitSuryo = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return Common.Max(getDigitSuryo(strKamokuCd, intHojoKamokuCd), wkIntDigitSuryo);
	}
	
	public static String getDisplayKamokuName(int[] intAccount,String[] aryKamokuCd,int[] aryHojoKamokuCd) {
		String strKamokuName = "";

		// getArrayCount stops at the first empty code, so only leading entries count. The first
		// entry's name is shown, and a second entry appends the suffix once.
		for (int i = 0;i < getArrayCount(aryKamokuCd);i++) {
			if (i == 0) {
				strKamokuName = Common.getKamokuName(
						intAccount[i],
						aryKamokuCd[i],
						aryHojoKamokuCd[i]);
			} else if (i == 1) {
				strKamokuName += " 他";
			}
		}

		return strKamokuName;
	}

	public static String getDisplayKamokuName(String[] aryKamokuCd,int[] aryHojoKamokuCd) {

		// Every slot holds the current global account, so getKamokuName adds no bracketed account
		// prefix; only index 0 is ever read.
		int[] intAccount = new int[50];

		for (int i = 0;i < 50;i++){
			intAccount[i] = Global.getAccount();
		}
		
		return getDisplayKamokuName(intAccount,aryKamokuCd,aryHojoKamokuCd);
	}

	@SuppressWarnings("unused")
	public static int getMainAccount(){
		int intAccount = 0;
		// The lowest account number among accounts whose subject code starts with 6.
		String wkStrSQL = "SELECT MIN(account) "
				+ " FROM account"
				+ " WHERE SUBSTR(kamoku_cd,1,1) = '6'";
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			intAccount = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intAccount;

	}
	
	public static String getAccountKamoku(int intAccountNo){
		// null when the account does not exist.
		String strAccountKamoku = null;
		String wkStrSQL = "SELECT kamoku_cd FROM account "
								+ " WHERE account = " + intAccountNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			strAccountKamoku = wkCursor.getString(0);
		}
	
		wkCursor.close();
		
		return strAccountKamoku;
	}

	public static String getAccountKamokuShurui(int intAccountNo){
		String wkKamoku = getAccountKamoku(intAccountNo);
		if (Common.isEmpty(wkKamoku)){
			return null;
		}else{
			// The first character of the subject code is its category.
			return wkKamoku.substring(0, 1); 
		}
	}

	public static int getAccountByKamoku(String strKamokuCd){
		int intAccountNo = -1;
		// The first matching account, or -1 if none.
		String wkStrSQL = "SELECT account FROM account "
								+ " WHERE kamoku_cd = '" + strKamokuCd + "'";
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			intAccountNo = wkCursor.getInt(0);
		}
		
		wkCursor.close();
		
		return intAccountNo;
	}
	
	public static boolean isAccountKamoku(String strKamokuCd){
		int intAccount = getAccountByKamoku(strKamokuCd);
		if (intAccount == -1) {
			return false;
		} else {
			return true;
		}
	}
	
	public static Cursor getShiwakeCursor(String strShiwakeNo,int intAccount,int intCurrencyNo){
		
		// -1 switches off the account or currency filter. Callers read columns by position: 0
		// account, 1 branch number, 2 date, 3 debit/credit flag, 4 subject, 5 sub-subject, 6
		// amount, 7 memo, 8 quantity and 9 related journal number. The rest are 10 link flag, 11
		// currency, 12 amount digits, 13 quantity digits, 14 foreign currency, 15 foreign amount
		// and 16 foreign digits; rows come in branch order.
		String wkStrWhere = "";
		if (intAccount != -1) {
			wkStrWhere += " AND account = " + intAccount; 
		}
		if (intCurrencyNo != -1) {
			wkStrWhere += " AND currency_no = " + intCurrencyNo; 
		}
		String wkStrSQL = "SELECT account,shiwake_eda_no,shiwake_date,taishaku,kamoku_cd,"
						+ "hojo_kamoku_cd,amt,memo,suryo,shiwake_no_kanren,"
						+ "renketsu_flg,currency_no,digit_amt,digit_suryo,foreign_currency_no,"
						+ "foreign_amt,digit_foreign"
						+ " FROM shiwake"
						+ " WHERE shiwake_no = '" + strShiwakeNo + "'"
						+ wkStrWhere
						+ " ORDER BY shiwake_eda_no";
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		return wkCursor;
	}
	
	public static Cursor getShiwakeCursor(String strShiwakeNo){
		return getShiwakeCursor(strShiwakeNo,-1,-1);
	}
	
	public static Cursor getRegularCostCursor(int intRegularCostNo){
		// Callers read by position; getDefaultRegularCostName uses 1 debit/credit flag, 3 subject,
		// 4 sub-subject, 5 amount and 12 memo.
		String wkStrSQL = "SELECT shushi_kbn,taishaku,account,kamoku_cd,hojo_kamoku_cd,"
				+ "amt,suryo,interval,shiwake_month,shiwake_day,"
				+ "week,adjust_holiday,memo,sort,last_date,"
				+ "regularcost_name,regularcost_kbn_no"
				+ " FROM regularcost2"
				+ " WHERE regularcost_no = " + intRegularCostNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		return wkCursor;
	}

	public static Cursor getTemplateCursor(int intTemplateNo){
		String wkStrSQL = "SELECT template_name,taishaku,kamoku_cd,hojo_kamoku_cd,amt,"
						+ "suryo,memo,digit_amt,digit_suryo,foreign_currency_no,"
						+ "foreign_amt,digit_foreign,shiwake_no_kanren,account,currency_no"
						+ " FROM template2"
						+ " WHERE template_no = " + intTemplateNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		return wkCursor;
	}
	
	public static long getTotal(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd,String strShiwakeDate,String strExceptShiwakeNo){
		
		long wkTotal = 0;
		long rtTotal = 0;
		
		// No subject code gives 0.
		if (Common.isEmpty(strKamokuCd)) {
			return rtTotal;
		}
		
		// 資産、費用の場合
		int wkKamokuFlg = 1;
		// 資産、費用以外の場合
		if (!strKamokuCd.substring(0,1).equals("1") && !strKamokuCd.substring(0,1).equals("5")) {
			// Categories other than 1 and 5 count credits as positive, so debits are negated; a
			// credit of 100 on category 2 adds 100.
			wkKamokuFlg = -1;
		}
		
		// まずは現地通貨での合計を求める
		
		String wkDate = "";
		// The date bound is inclusive. strExceptShiwakeNo leaves one journal out, which getRate
		// uses to value a balance without the journal being converted.
		if (strShiwakeDate != null) {
			wkDate = " AND shiwake_date <= '" + strShiwakeDate + "'"; 
		}
		if (strExceptShiwakeNo != null) {
			wkDate += " AND shiwake_no != '" + strExceptShiwakeNo + "'";
		}

		// The common precision for the SQL rescaling: the most digits used in this currency.
		int intDigitAmtMax = getDigitAmtMax(intCurrencyNo);

		// SUBSTR('100000', 1, 1+n) is the text 1 followed by n zeros, i.e. 10^n. Each row's amount
		// is multiplied by 10^max and divided by 10^digit_amt, so a 5 stored with 0 digits becomes
		// 500 at 2 digits. This works for digit counts from 0 to 5.
		String wkStrSQL = "SELECT " 
				+ " SUM( "
				+ " CASE taishaku"
				+ " WHEN 0 THEN amt * " + wkKamokuFlg
				+ " WHEN 1 THEN amt * -1 * " + wkKamokuFlg
				+ " END *"
				+ " SUBSTR('100000', 1, 1+" + intDigitAmtMax + ")"
				+ " / SUBSTR('100000', 1, 1 + digit_amt)"
				+ ")"
				+ " FROM shiwake"
				+ " WHERE " + VIEW.WhereAccount(intAccountNo, intCurrencyNo, "")
				+ " AND kamoku_cd = '" + strKamokuCd + "' " 
				+ " AND hojo_kamoku_cd = " + intHojoKamokuCd
				+ wkDate;

		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			wkTotal = wkCursor.getLong(0);
			// Scales the sum back to the currency's own digits with half-up rounding; a sum of
			// 1234 at 2 digits for a currency with 0 digits becomes 12.34 and rounds to 12.
			double wkDouble = Math.pow(10, getDigitAmt(intCurrencyNo) - intDigitAmtMax);
			rtTotal = Common.round(BigDecimal.valueOf(wkTotal * wkDouble));
		}
		wkCursor.close();
		
		return rtTotal;

	}
	
	public static long getTotal(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd,String strShiwakeDate){
		return getTotal(intAccountNo,intCurrencyNo,strKamokuCd,intHojoKamokuCd,strShiwakeDate,null);
	}
	
	public static long getTotal(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd){
		return getTotal(intAccountNo,intCurrencyNo,strKamokuCd,intHojoKamokuCd,null,null);
	}

	// Returns two totals for one subject, signed as in getTotal. Index 0 is the amount in the
	// current global currency at its digits, and index 1 the foreign amount in intCurrencyNo at
	// that currency's digits. Only rows on or before strShiwakeDate with that foreign currency
	// count.
	public static long[] getTotalForeign(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd,String strShiwakeDate){
		
		long wkAmtTotal = 0;
		long wkForeignTotal = 0;
		long rtTotal[];
		rtTotal = new long[2];
		rtTotal[0] = 0;
		rtTotal[1] = 0;
		
		if (Common.isEmpty(strKamokuCd)) {
			return rtTotal;
		}
		
		// 資産、費用の場合
		int wkKamokuFlg = 1;
		// 資産、費用以外の場合
		if (!strKamokuCd.substring(0,1).equals("1") && !strKamokuCd.substring(0,1).equals("5")) {
			wkKamokuFlg = -1;
		}
		
		// まずは現地通貨での合計を求める
		
		if(intCurrencyNo == -1){
			// -1 takes the currency configured on the sub-subject.
			intCurrencyNo = Common.getCurrencyNo(strKamokuCd, intHojoKamokuCd);
		}
		// The base-side precision and the account filter use the global currency rather than
		// intCurrencyNo.
		int intDigitAmtMax = getDigitAmtMax(Global.getCurrencyNo());
		
		int intDigitForeignMax = getDigitForeignMax(intCurrencyNo);

		String wkStrSQL = "SELECT " 
				+ " SUM( "
				+ " CASE shiwake.taishaku"
				+ " WHEN 0 THEN shiwake.amt * " + wkKamokuFlg
				+ " WHEN 1 THEN shiwake.amt * -1 * " + wkKamokuFlg
				+ " END *"
				+ " SUBSTR('100000', 1, 1+" + intDigitAmtMax + ")"
				+ " / SUBSTR('100000', 1, 1 + shiwake.digit_amt)"
				+ "),"
				+ " SUM( "
				+ " CASE shiwake.taishaku"
				+ " WHEN 0 THEN shiwake.foreign_amt * " + wkKamokuFlg
				+ " WHEN 1 THEN shiwake.foreign_amt * -1 * " + wkKamokuFlg
				+ " END *"
				+ " SUBSTR('100000', 1, 1+" + intDigitForeignMax + ")"
				+ " / SUBSTR('100000', 1, 1 + shiwake.digit_foreign)"
				+ ")"
				+ " FROM shiwake shiwake "
				+ " WHERE " + VIEW.WhereAccount(intAccountNo, Global.getCurrencyNo(), "shiwake.")
				+ " AND shiwake.kamoku_cd = '" + strKamokuCd + "' " 
				+ " AND shiwake.hojo_kamoku_cd = " + intHojoKamokuCd
				+ " AND shiwake.shiwake_date <= '" + strShiwakeDate + "'" 
				+ " AND shiwake.foreign_currency_no = " + intCurrencyNo;

		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			wkAmtTotal = wkCursor.getLong(0);
			double wkDouble = Math.pow(10.0, Global.getDigitAmt() - intDigitAmtMax);
			rtTotal[0] = Common.round(BigDecimal.valueOf(wkAmtTotal * wkDouble));
			// 外貨も同様にする
			wkForeignTotal = wkCursor.getLong(1);
			// The foreign sum is scaled back to the foreign currency's configured digits.
			wkDouble = Math.pow(10.0, getDigitAmt(intCurrencyNo) - intDigitForeignMax);
			rtTotal[1] = Common.round(BigDecimal.valueOf(wkForeignTotal * wkDouble));
		}
		wkCursor.close();
		
		return rtTotal;

	}

	@SuppressWarnings("unused")
	public static long getTanka(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd){
		long rtTanka = 0;
		long wkKingaku = 0;
		long wkSuryo = 0;
		
		String wkHojoboCd = Common.getHojoboCd(strKamokuCd);
		
		if (intCurrencyNo == -1) {
			intCurrencyNo = Common.getCurrencyNo(intAccountNo);
		}
		
		// 数量管理している場合のみ単価計算をする
		if (wkHojoboCd.equals("3") || wkHojoboCd.equals("4")) {
			
			// Amounts use the global currency's digits and quantities the sub-subject's digits;
			// quantities are summed without regard to the debit/credit flag.
			int intDigitAmt = Global.getDigitAmt();
			int intDigitSuryo = getDigitSuryo(strKamokuCd, intHojoKamokuCd);
			int intDigitTanka = getDigitTanka(strKamokuCd, intHojoKamokuCd);

			String wkStrSQL = "SELECT " 
					+ " SUM("
					+ " CASE "
						+ " WHEN taishaku = '0' THEN amt"
						+ " WHEN taishaku = '1' THEN amt * -1"
					+ " END *"
					+ " SUBSTR('100000', 1, 1+" + intDigitAmt + ")"
					+ " / SUBSTR('100000', 1, 1 + digit_amt)"
					+ ")," 
					+ "SUM("
					+ " suryo *"
					+ " SUBSTR('100000', 1, 1+" + intDigitSuryo + ")"
					+ " / SUBSTR('100000', 1, 1 + digit_suryo)" 
					+ ")" 
					+ " FROM shiwake"
					+ " WHERE " + VIEW.WhereAccount(intAccountNo, intCurrencyNo, "")
					+ " AND kamoku_cd = '" + strKamokuCd + "' " 
					+ " AND hojo_kamoku_cd = " + intHojoKamokuCd
					+ " GROUP BY kamoku_cd,hojo_kamoku_cd";

			Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
			if (wkCursor.moveToFirst()) {
				wkKingaku = wkCursor.getLong(0);
				wkSuryo = wkCursor.getLong(1);
				if (wkSuryo != 0) {
					// Unit price is amount divided by quantity, moved from amount and quantity
					// digits to unit-price digits by 10^(priceDigits - amountDigits +
					// quantityDigits). For example, 1000 at 0 digits over quantity 3 at 0 digits,
					// with 2 price digits, gives 100000/3, rounded to 33333, i.e. 333.33. A zero
					// quantity leaves 0.
					double wkDouble = Math.pow(10, intDigitTanka - intDigitAmt + intDigitSuryo);
					rtTanka = Common.round(BigDecimal.valueOf(wkKingaku * wkDouble / wkSuryo));
				}
			}
			wkCursor.close();
		}
		return rtTanka;
	}

	@SuppressWarnings("unused")
	public static long getSuryo(int intAccountNo,String strKamokuCd,int intHojoKamokuCd){
		long rtSuryo = 0;
		
		if (Common.isEmpty(strKamokuCd)) {
			return rtSuryo;
		}

		// Quantities are summed at the highest quantity precision in use, then scaled back to the
		// configured digits with half-up rounding.
		int wkIntDigitSuryo = getDigitSuryoMax(strKamokuCd,intHojoKamokuCd);
		
		String wkStrSQL = "SELECT " 
				+ " SUM( "
				+ " suryo"
				+ " * SUBSTR('100000', 1, 1 + " + wkIntDigitSuryo + ") "
				+ " / SUBSTR('100000', 1, 1 + digit_suryo)"
				+ ")"
				+ " FROM shiwake"
				+ " WHERE " + VIEW.WhereAccount(intAccountNo, Common.getCurrencyNo(intAccountNo), "") 
				+ " AND kamoku_cd = '" + strKamokuCd + "' " 
				+ " AND hojo_kamoku_cd = " + intHojoKamokuCd
				+ " GROUP BY kamoku_cd,hojo_kamoku_cd";

		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			rtSuryo = wkCursor.getLong(0);
		}
		wkCursor.close();
		double wkDouble = Math.pow(10, getDigitSuryo(strKamokuCd, intHojoKamokuCd) - wkIntDigitSuryo);
		
		return Common.round(BigDecimal.valueOf(rtSuryo * wkDouble));
	}

	public static long getTorokuTanka(String strKamokuCd,int intHojoKamokuCd){
		long rtTanka = 0;
		
		String wkStrHojo = "SELECT tanka FROM hojo_kamoku_header "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrHojo, null);
		if(wkCursor.moveToFirst()){
			rtTanka = wkCursor.getLong(0);
		}
		wkCursor.close();
		
		return rtTanka;

	}
	
	public static int getDigitTanka(String strKamokuCd,int intHojoKamokuCd){
		int intDigitTanka = 0;
		
		String wkStrHojo = "SELECT digit_tanka FROM hojo_kamoku_header "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrHojo, null);
		if(wkCursor.moveToFirst()){
			intDigitTanka = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intDigitTanka;
	}
	
	public static int getShokyaku(String strKamokuCd,int intHojoKamokuCd,int intShokyaku){
		
		// A positive argument wins; otherwise the value stored on the sub-subject is looked up, 0
		// if missing.
		if(intShokyaku > 0){
			return intShokyaku;
		}
		
		intShokyaku = 0;
		String wkStrHojo = "SELECT shokyaku FROM hojo_kamoku_header "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrHojo, null);
		if(wkCursor.moveToFirst()){
			intShokyaku = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intShokyaku;
	}

	public static String getKamokuName(int intAccount,String strKamokuCd,int intHojoKamokuCd){
		String strAccountName;
		// The bracketed account prefix appears only for an account other than -1 and the current
		// global one; the parenthesised sub-subject name appears only for codes above 0.
		if (intAccount == -1 || intAccount == Global.getAccount()) {
			strAccountName = "";
		}else{
			strAccountName = "[" + Common.getAccountName(intAccount) + "]";
		}
		String strHojoKamokuName = "";
		if (intHojoKamokuCd > 0){
			strHojoKamokuName = "(" + getHojoKamokuName(strKamokuCd , intHojoKamokuCd) + ")";
		}
		return strAccountName + getKamokuName(strKamokuCd) + strHojoKamokuName;
	}

	public static String getKamokuName(String strKamokuCd,int intHojoKamokuCd){
		return getKamokuName(-1,strKamokuCd,intHojoKamokuCd);
	}

	public static String getKamokuName(String strKamokuCd){
		String rtKamokuName = "";
		
		if(isEmpty(strKamokuCd)){
			return rtKamokuName;
		}

		// Codes of one or two characters, e.g. 1 or 45, are category codes named by
		// getKamokuShuruiName without a query.
		if (strKamokuCd.length() <= 2) {
			return getKamokuShuruiName(strKamokuCd);
		}

		// 科目取得
		String wkStrKamoku = "SELECT kamoku_name FROM kamoku " 
				+ " WHERE kamoku_cd = '" + strKamokuCd + "'"; 
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrKamoku, null);
		if (wkCursor.moveToFirst()) {
			rtKamokuName = wkCursor.getString(0);
		}
		wkCursor.close();
		
		return rtKamokuName;
	}

	public static String getHojoKamokuName(String strKamokuCd,int intHojoKamokuCd){
		String rtHojoKamokuName = "";
		String wkStrHojo = "SELECT hojo_kamoku_name FROM hojo_kamoku_header "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrHojo, null);
		if(wkCursor.moveToFirst()){
			rtHojoKamokuName = wkCursor.getString(0);
		}
		wkCursor.close();
		
		return rtHojoKamokuName;
	}

	public static String getHojoKamokuMemo(String aKamokuCode,
			int aHojoKamokuCode) {
		String aMemo = "";
		// Binds the subject code as an argument while the integer code is written into the SQL.
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT hojo_kamoku_memo FROM hojo_kamoku_header "
						+ "WHERE kamoku_cd = ?"
						+ " AND hojo_kamoku_cd = " + aHojoKamokuCode,
				toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aMemo = cursor.getString(0);
		}
		cursor.close();
		return aMemo;
	}

	public static String getKamokuCdKanren(String aKamokuCode,
			int aHojoKamokuCode) {
		String aKamokuCdKanren = null;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		// Sub-subject code 0 reads the link from the subject table, and any other code reads it
		// from the sub-subject header; null when no row matches.
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd_kanren"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aKamokuCdKanren = cursor.getString(0);
		}
		cursor.close();
		return aKamokuCdKanren;
	}

	public static String getKamokuCdKanren2(String aKamokuCode,
			int aHojoKamokuCode) {
		String aKamokuCdKanren2 = null;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd_kanren2"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aKamokuCdKanren2 = cursor.getString(0);
		}
		cursor.close();
		return aKamokuCdKanren2;
	}

	public static String getKamokuCdKanren3(String aKamokuCode,
			int aHojoKamokuCode) {
		String aKamokuCdKanren3 = null;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd_kanren3"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aKamokuCdKanren3 = cursor.getString(0);
		}
		cursor.close();
		return aKamokuCdKanren3;
	}

	public static int getHojoKamokuCdKanren(String aKamokuCode,
			int aHojoKamokuCode) {
		int aHojoCodeKanren = 0;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		// Same table choice as getKamokuCdKanren, returning 0 when no row matches.
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT hojo_kamoku_cd_kanren"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aHojoCodeKanren = cursor.getInt(0);
		}
		cursor.close();

		return aHojoCodeKanren;
	}

	public static int getHojoKamokuCdKanren2(String aKamokuCode,
			int aHojoKamokuCode) {
		int aHojoCodeKanren2 = 0;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT hojo_kamoku_cd_kanren2"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aHojoCodeKanren2 = cursor.getInt(0);
		}
		cursor.close();

		return aHojoCodeKanren2;
	}

	public static int getHojoKamokuCdKanren3(String aKamokuCode,
			int aHojoKamokuCode) {
		int aHojoCodeKanren3 = 0;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT hojo_kamoku_cd_kanren3"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aHojoCodeKanren3 = cursor.getInt(0);
		}
		cursor.close();

		return aHojoCodeKanren3;
	}

	public static String getUnitName(String aKamokuCode, int aHojoKamokuCode) {
		String aUnitName = "";
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT unitname FROM hojo_kamoku_header "
						+ "WHERE kamoku_cd = ?"
						+ " AND hojo_kamoku_cd = " + aHojoKamokuCode,
				toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aUnitName = cursor.getString(0);
		}
		cursor.close();

		return aUnitName;
	}

	public static String getKamokuShuruiCd(String aKamokuCode) {
		// An empty code gives an empty category.
		if (isEmpty(aKamokuCode)) {
			return "";
		} else {
			return aKamokuCode.substring(0, 1);
		}
	}

	public static String getKamokuShuruiName(String aKamokuShuruiCd) {
		// Unknown codes keep this first label, the same as code 1. Codes 6 and 7 get a shared
		// account label when the DIFACC setting is on, and combined labels otherwise.
		String aShuruiName = "資産";

		if (aKamokuShuruiCd.equals("1")) {
			aShuruiName = "資産";
		} else if (aKamokuShuruiCd.equals("2")) {
			aShuruiName = "負債";
		} else if (aKamokuShuruiCd.equals("3")) {
			aShuruiName = "資本";
		} else if (aKamokuShuruiCd.equals("4")) {
			aShuruiName = "収益";
		} else if (aKamokuShuruiCd.equals("5")) {
			aShuruiName = "費用";
		} else if (aKamokuShuruiCd.equals("6")) {
			if (getPrefDifferentAccount()) {
				aShuruiName = "アカウント";
			} else {
				aShuruiName = "資産・負債";
			}
		} else if (aKamokuShuruiCd.equals("7")) {
			if (getPrefDifferentAccount()) {
				aShuruiName = "アカウント";
			} else {
				aShuruiName = "収益・費用";
			}
		} else if (aKamokuShuruiCd.equals("9")) {
			aShuruiName = "その他";
		} else if (aKamokuShuruiCd.equals("45")) {
			aShuruiName = "損益";
		}

		return aShuruiName;
	}

	public static boolean isKamokuNothing(String aKamokuCode) {
		boolean ret = true;
		// An empty code counts as not existing, without a query.
		if (!isEmpty(aKamokuCode)) {
			Cursor cursor = DBKakeibo.getCursorSQL(
					"SELECT _id FROM kamoku WHERE " + "kamoku_cd = ?",
					toArgs(aKamokuCode));
			if (cursor.moveToFirst()) {
				ret = false;
			}
			cursor.close();
		}
		return ret;
	}

	public static String getHojoboCd(String aKamokuCode) {
		// Starts from the same ZZZ text as ERROR_STRING and keeps it when the subject is missing;
		// getTanka compares the result with 3 and 4, and saveShiwakeByTemplate compares it with 6.
		String aHojoboCode = "ZZZ";
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT hojobo_cd FROM kamoku "
				+ "WHERE kamoku_cd = ?", toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aHojoboCode = cursor.getString(0);
		}
		cursor.close();

		return aHojoboCode;
	}

	public static String getHojoboName(String aHojoboCode) {
		String aHojoboName = "ZZZ";

		Cursor cursor = DBKakeibo
				.getCursorSQL("SELECT hojobo_name FROM hojobo "
						+ "WHERE hojobo_cd = ?", toArgs(aHojoboCode));
		if (cursor.moveToFirst()) {
			aHojoboName = cursor.getString(0);
		}
		cursor.close();

		return aHojoboName;
	}

	public static String getKamokuTaishaku(String aKamokuCode) {
		String aTaishaku = "";

		Cursor cursor = DBKakeibo.getCursorSQL("SELECT taishaku FROM kamoku "
				+ "WHERE kamoku_cd = ?", toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aTaishaku = cursor.getString(0);
		}
		cursor.close();

		return aTaishaku;
	}

	/**
	 * 貸借を入れ替えて返す<br>
	 * 借方⇔貸方
	 * 
	 * @param aTaishaku
	 *            変更前の借方貸方
	 * @return 変更後の借方貸方。引数が「0」の場合には「1」に、それ以外の場合には「0」にして返す
	 */
	public static String changeTaishaku(String aTaishaku) {
		// Only 0 flips to 1; everything else, including 1, gives 0.
		if (aTaishaku.equals("0")) {
			return "1";
		} else {
			return "0";
		}
	}

	public static String getMaxShiwakeNo() {
		String aShiwakeNo = "ZZZ";
		// An aggregate without GROUP BY returns one row even on an empty table, with a NULL value,
		// so the result is then null rather than ZZZ.
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT MAX(shiwake_no) FROM shiwake", null);
		if (cursor.moveToFirst()) {
			aShiwakeNo = cursor.getString(0);
		}
		cursor.close();
		return aShiwakeNo;
	}

	public static int getShiwakeGyoCount(String aShiwakeNo) {
		int aCount = 0;
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT count(_id) FROM shiwake " + "WHERE shiwake_no = ?",
				toArgs(aShiwakeNo));
		if (cursor.moveToFirst()) {
			aCount = cursor.getInt(0);
		}
		cursor.close();
		return aCount;
	}

	public static String getShiwakeNoKanren(String aShiwakeNo) {
		String ShiwakeNoKanren = null;
		// Taken from the journal's first row.
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT shiwake_no_kanren FROM shiwake "
						+ "WHERE shiwake_no = ?", toArgs(aShiwakeNo));
		if (cursor.moveToFirst()) {
			ShiwakeNoKanren = cursor.getString(0);
		}
		cursor.close();
		return ShiwakeNoKanren;
	}

	public static String[] getKanrenShiwakeDate(String aShiwakeNoKanren, String anAcct, int anHojoAcct) {
		String[] ret = null;
		String joken = "";
		if (anHojoAcct != 0) {
			joken = " AND hojo_kamoku_cd = " + anHojoAcct;
		}
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT shiwake_date FROM shiwake "
						+ "WHERE shiwake_no_kanren = ?"
						+ " AND kamoku_cd = ?" + joken
						+ " ORDER BY shiwake_date ASC",
				toArgs(aShiwakeNoKanren, anAcct));
		// The array is sized by the row count. Rows are ordered by date, so repeated dates are
		// adjacent and stored once, and unused trailing slots stay null; null when no row matches.
		if (cursor.getCount() > 0) {
			ret = new String[cursor.getCount()];
		}
		int i = 0;
		String aDate = "";
		for (boolean isExists = cursor.moveToFirst(); isExists; isExists = cursor
				.moveToNext()) {
			if (!cursor.getString(0).equals(aDate)) {
				ret[i] = cursor.getString(0);
				aDate = ret[i];
				i++;
			}
		}
		cursor.close();
		return ret;
	}

	public static boolean isExistShiwake(String aShiwakeNo) {
		boolean ret = false;
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT shiwake_no FROM shiwake " + "WHERE shiwake_no = ?",
				toArgs(aShiwakeNo));
		if (cursor.getCount() != 0) {
			ret = true;
		}
		cursor.close();
		return ret;
	}

	public static String getShiwakeDate(String aShiwakeNo) {
		String ret = null;
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT shiwake_date FROM shiwake " + "WHERE shiwake_no = ?",
				toArgs(aShiwakeNo));
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0);
		}
		cursor.close();
		return ret;
	}

	public static String getDiary(int anAccountNo, String aDate) {
		String ret = null;
		// An empty date gives null.
		if (isEmpty(aDate)) {
			return ret;
		}
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT memo FROM diary WHERE "
						+ VIEW.WhereAccountNotRenketsu(anAccountNo, "")
						+ " AND date = ?", toArgs(aDate));
		boolean isExists = cursor.moveToFirst();
		while (isExists) {
			// Memos of matching rows are joined with newlines; null when there are none.
			if (ret != null) {
				ret += "\n";
			}
			ret = NVL(ret, "") + cursor.getString(0);
			isExists = cursor.moveToNext();
		}
		cursor.close();
		return ret;
	}

	public static int getTableCount(String aTableName) {
		int ret = 0;
		// Counts by loading every row of the named table; the name is concatenated into the SQL.
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT * FROM " + aTableName, null);
		ret = cursor.getCount();
		cursor.close();
		
		return ret;
	}
	
	public static long getZandaka(String aShiwakeNo, String aDate, String aKamokuCode, int aHojoCode, int aDigit) {
		long zandaka = 0;
		String aTaishaku = getKamokuTaishaku(aKamokuCode);
		// Rows on the subject's normal side add and the others subtract, rescaled to aDigit digits
		// as in getTotal, and the result stays at aDigit digits. The journal itself and journals
		// related to it are included up to aDate.
		String sql = 
				"SELECT " +
				" SUM(CASE " +
				" WHEN " + aTaishaku + " = taishaku THEN amt ELSE amt * -1 " +
				" END * " +
				" SUBSTR('100000', 1, 1+" + aDigit + ") / SUBSTR('100000', 1, 1 + digit_amt)) " +
				"FROM shiwake WHERE (shiwake_no = ? " + "OR shiwake_no_kanren = ?) " +
				"AND shiwake_date <= ? " +  
				"AND kamoku_cd = ? " + 
				"AND hojo_kamoku_cd = " + aHojoCode;	
		Cursor cursor = 
				DBKakeibo.getCursorSQL(sql, toArgs(aShiwakeNo, aShiwakeNo, aDate, aKamokuCode));
		if (cursor.moveToFirst()) {
			zandaka = cursor.getLong(0);
		}
		cursor.close();
		return zandaka;
	}
	
	public static Cursor getCreditCursor(String aKamokuCode, int aHojoCode) {
		// The column order is what getKessaiDate reads by position.
		return DBKakeibo.getCursorSQL("SELECT shime_day,shiharai_site,shiharai_day,adjust_holiday," +
				"kamoku_cd_kanren,hojo_kamoku_cd_kanren FROM hojo_kamoku_header " +
				"WHERE kamoku_cd = ? AND hojo_kamoku_cd = " + aHojoCode, toArgs(aKamokuCode));
	}

	public static int[] getTagNo(String aShiwakeNo) {
		int[] ret;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag_no FROM tag_shiwake WHERE shiwake_no = ?", toArgs(aShiwakeNo));
		ret = new int[cursor.getCount()];
		boolean isExists = cursor.moveToFirst();
		int i = 0;
		while (isExists) {
			ret[i] = cursor.getInt(0);
			isExists = cursor.moveToNext();
			i++;
		}
		cursor.close();
		return ret;
	}

	public static int[] getTagNo(int aRegisterCostNo) {
		int[] ret;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag_no FROM tag_reg_cos WHERE regularcost_no = " + aRegisterCostNo, null);
		ret = new int[cursor.getCount()];
		boolean isExists = cursor.moveToFirst();
		int i = 0;
		while (isExists) {
			ret[i] = cursor.getInt(0);
			isExists = cursor.moveToNext();
			i++;
		}
		cursor.close();
		return ret;
	}
	
	public static String getTagName(int aTagNo) {
		String ret = "";
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag_name FROM tag WHERE tag_no = " + aTagNo, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0);
		}
		cursor.close();
		return ret;
	}

	public static String[] getShiwakeNoFromTagNo(int aTagNo) {
		String[] ret = null;
		// -1 means no tag and gives null.
		if (aTagNo == -1) {
			return ret;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT shiwake_no FROM tag_shiwake WHERE tag_no = " + aTagNo, null);
		ret = new String[cursor.getCount()];
		boolean isExists = cursor.moveToFirst();
		int i = 0;
		while (isExists) {
			ret[i] = cursor.getString(0);
			isExists = cursor.moveToNext();
			i++;
		}
		cursor.close();
		return ret;
	}

	public static String getTagNameLinked(int[] aTagNo, boolean anMikomi) {
		// aTagNo needs at least one element. Later names are joined with a full-width space, empty
		// names are skipped, and anMikomi appends a suffix.
		String tagName = getTagName(aTagNo[0]);
		int tagLen = aTagNo.length;
		for (int i = 1; i < tagLen; i++) {
			String buf = getTagName(aTagNo[i]);
			if (!isEmpty(buf)) {
				tagName += "　" + buf;
			}
		}
		if (anMikomi) {
			tagName += "　以外";
		}
		return tagName;
	}

	public static String getTagNameLinked(String aShiwakeNo, boolean anMikomi) {
		String ret = null;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag.tag_name " +
				"FROM tag_shiwake tagshiwake " + 
				" INNER JOIN tag tag " + 
				" ON tagshiwake.tag_no = tag.tag_no " +
				"WHERE tagshiwake.shiwake_no = ?", toArgs(aShiwakeNo));
		// null when the journal has no tags.
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0);
			boolean isExists = cursor.moveToNext();
			while (isExists) {
				ret += "　" + cursor.getString(0);
				isExists = cursor.moveToNext();
			}
		}
		cursor.close();
		if (anMikomi) {
			ret += "　以外";
		}
		return ret;
	}

	public static String getTagNameLinked(int aRegistCostNo) {
		String ret = null;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag.tag_name " +
				"FROM tag_reg_cos tagregcost " + 
				" INNER JOIN tag tag " + 
				" ON tagregcost.tag_no = tag.tag_no " +
				"WHERE tagregcost.regularcost_no = " + aRegistCostNo, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0);
			boolean isExists = cursor.moveToNext();
			while (isExists) {
				ret += "　" + cursor.getString(0);
				isExists = cursor.moveToNext();
			}
		}
		cursor.close();
		return ret;
	}
	
	public static String getMemoAndTag(String aMemo, String aTagname) {
		// Tags go on a new line below the memo; with no tags the memo is returned as is.
		if (aTagname != null) {
			if (isEmpty(aMemo)) {
				return aTagname;
			} else {
				return aMemo + "\n" + aTagname;
			}
		} else {
			return aMemo;
		}		
	}
	
	public static boolean isUseTag() {
		return (getTableCount("tag_shiwake") > 0);
	}

	public static boolean isInvisibleTag(int aRegistCostNo) {
		boolean ret = false;
		// The argument is matched against tag_no.
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT invisible_flg " +
				"FROM tag " + 
				"WHERE tag_no = " + aRegistCostNo, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0).equals("1") ? true : false;
		}
		cursor.close();
		return ret;		
	}
	
	public static boolean isInputAmtTemplate(int aTemplateNo) {
		boolean ret = true;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT amt " +
				"FROM template2 " + 
				"WHERE template_no = " + aTemplateNo, null);
		if (cursor.moveToFirst()) {
			// true when the first template row's amount is 0, and also when the template does not
			// exist.
			ret = cursor.getLong(0) == 0 ? true : false;
		}
		cursor.close();
		
		return ret;
	}
	
	public static Cursor getButtonCursor(String aClassName, String aMode) {
		// With a mode, a second placeholder is added and bound, so the argument array always
		// matches the placeholders.
		Cursor ret = DBKakeibo.getCursorSQL(
				"SELECT layout_id,button_id,button_text FROM button "
						+ "WHERE class = ? "
						+ "AND select_flg = '1'"
						+ (aMode != null ? " AND mode = ?" : "")
						+ " ORDER BY sort",
				aMode != null ? toArgs(aClassName, aMode) : toArgs(aClassName));
		return ret;
	}

	private static String[] toArgs(String... aValues) {
		String[] ret = new String[aValues.length];
		for (int i = 0; i < aValues.length; i++) {
			// String.valueOf turns a null element into the text null, so such an argument matches
			// that text rather than SQL NULL.
			ret[i] = String.valueOf(aValues[i]);
		}
		return ret;
	}

	/**
	 * 設定に応じてデータベースを自動でバックアップする<br>
	 * 古い自動バックアップファイルは、設定された保存数を超えた分を削除する
	 */
	public static void autoBackup() {
		// An unset value reads as 0, so automatic backup runs unless 1 is stored.
		int ret = getPrefInt("AUTO_BACKUP");
		String aFileName;
		if (ret == 0) {
			SimpleDateFormat aFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String aSuffix = aFormat.format(new Date());
			// The yyyyMMddHHmmss timestamp makes each name unique per second and sorts in time
			// order.
			aFileName = "AutoBackup" + aSuffix + ".db";
			// Copying and pruning happen only when backup to the SD card is on; a failed copy is
			// printed, and pruning still runs.
			if (getPrefInt("BACKUP_SDCARD") == 1) {
				try {
					copyDB2SD(mContext, aFileName);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A stored count of 0 is read as 1.
				int oldFileCountMax = ZVL(
						getPrefInt("AUTO_BACKUP_NUMBER"), 1);
				File[] aFileList = new File(getDir())
						.listFiles(getFileExtensionFilter(".db"));
				if (aFileList != null) {
					// 自動バックアップファイルを抽出して古い順にソート
					ArrayList<File> aFileArrayList = new ArrayList<File>();
					for (int i = 0; i < aFileList.length; i++) {
						// Only .db files whose names start with the 10-character prefix count as
						// automatic backups.
						if (aFileList[i].getName().toString().length() >= 10
								&& aFileList[i].getName().toString()
										.substring(0, 10)
										.equals("AutoBackup")) {
							aFileArrayList.add(aFileList[i]);
						}
					}
					// Sorted oldest first by modification time, so with 7 backups and a limit of 5
					// the loop deletes the first two.
					Collections.sort(aFileArrayList, getComparator());
					for (int i = 0; i < aFileArrayList.size()
							- oldFileCountMax; i++) {
						aFileName = aFileArrayList.get(i).getName()
								.toString();
						deleteFile(getDir() + "/" + aFileName);
					}
				}
			}
			getPrefInt("BACKUP_DROPBOX");
		}
	}

	/**
	 * ファイルのタイムスタンプでソートするためのComparator
	 * 
	 * @return 更新日時の古い順に並べるComparator
	 */
	public static Comparator getComparator() {
		return new Comparator() {
			public int compare(Object aObject1, Object aObject2) {
				File aFile1 = (File) aObject1;
				File aFile2 = (File) aObject2;
				long aFincTime1 = aFile1.lastModified();
				long aFincTime2 = aFile2.lastModified();
				if (aFincTime1 == aFincTime2) {
					return 0;
				} else {
					long aTemp = aFincTime1 - aFincTime2;
					// Dividing the long difference by its absolute value yields -1 or 1 without
					// casting a large difference to int.
					return (int) (aTemp / Math.abs(aTemp));
				}
			}
		};
	}

	/**
	 * 特定の拡張子のファイルだけ取得するFilter
	 * 
	 * @param strExFilter
	 *            対象とする拡張子
	 * @return 指定した拡張子で終わるファイル名だけを受け入れるFilenameFilter
	 */
	public static FilenameFilter getFileExtensionFilter(
			final String strExFilter) {

		return new FilenameFilter() {
			public boolean accept(File dir, String str) {
				// Case-sensitive suffix test.
				return str.endsWith(strExFilter);
			}
		};
	}

	/**
	 * データベース「kakeibo.db」をgetDir()のフォルダへ指定したファイル名でコピーする
	 * <ol>
	 * <li>データベースのパスを取得</li>
	 * <li>バックアップ先に新規ファイルを作成</li>
	 * <li>databaseファイルを書き出し</li>
	 * </ol>
	 * 
	 * @param anContext
	 *            Contextクラス
	 * @param aFileName
	 *            バックアップファイル名
	 * @return true:一連の処理が完了
	 * @throws IOException
	 *             バックアップ先のフォルダが作成できなかった場合、あるいはコピーに失敗した場合に発生
	 */
	public static boolean copyDB2SD(Context anContext, String aFileName)
			throws IOException {
		// データバックアップするファイルパス
		String backupDBPath = getDir();
		// getDir reports a folder it could not create as ZZZ.
		if (backupDBPath.equals("ZZZ")) {
			MessageLong("Fukushikiフォルダが作成できませんでした。");
			throw new IOException("FAILED_TO_CREATE_PATH_ON_SD");
		}

		backupDBPath += aFileName;
		// DBパス
		String path2 = anContext.getDatabasePath("kakeibo.db").getPath();

		// バックアップファイル
		FileChannel source = new FileInputStream(path2).getChannel();
		FileChannel destination = new FileOutputStream(backupDBPath)
				.getChannel();

		// The copy runs while DBKakeibo is closed; finally reopens it and closes both channels
		// whether or not transferTo throws.
		DBKakeibo.close();
		try {
			source.transferTo(0, source.size(), destination);
		} finally {
			DBKakeibo.open(anContext);
			source.close();
			destination.close();
		}
		return true;
	}

	/**
	 * バックアップファイルをFukushikiフォルダから、無ければダウンロードフォルダから探し、
	 * データベース「kakeibo.db」へ上書きコピーする。
	 * 
	 * @param anContext
	 *            Contextクラス
	 * @param aFileName
	 *            バックアップファイル名の指定
	 * @return true:一連の処理が完了
	 * @throws IOException
	 *             フォルダが作成できなかった場合、あるいはバックアップファイルが存在しなかった場合に発生
	 */
	public static boolean copySD2DB(Context anContext, String aFileName)
			throws IOException {
		// Both folders are created if missing; failing to create either aborts with an IOException
		// before any file is touched.
		String aDBPathOnFukushki = getDir();
		String aDBPathOnDefaultDownload = getDownloadDir() + "/";

		File aFukushikiDir = new File(aDBPathOnFukushki);
		if (!aFukushikiDir.exists()) {
			if (!aFukushikiDir.mkdirs()) {
				throw new IOException("FAILED_TO_CREATE_PATH_FUKUSHIKI");
			}
		}
		File aDownloadDir = new File(aDBPathOnDefaultDownload);
		if (!aDownloadDir.exists()) {
			if (!aDownloadDir.mkdirs()) {
				throw new IOException("FAILED_TO_CREATE_PATH_DOWNLOAD");
			}
		}

		// Fukushikiフォルダ内のファイルを優先し、無ければdownloadフォルダ内のファイルを使う
		// 復元先のデータベースのパス
		String aTargetDBPath = anContext.getDatabasePath("kakeibo.db").getPath();
		// バックアップファイル
		String aBackupDBPath = aDBPathOnFukushki + aFileName;
		File aBackupFile = new File(aBackupDBPath);
		// The Fukushiki folder is tried first, then the download folder; a name missing from both
		// throws.
		if (!aBackupFile.exists()) {
			aBackupDBPath = aDBPathOnDefaultDownload + aFileName;
			aBackupFile = new File(aBackupDBPath);
			if (!aBackupFile.exists()) {
				throw new IOException("NOT_EXIST_BACKUP_FILE");
			}
		}
		FileChannel source = new FileInputStream(aBackupDBPath).getChannel();
		// Opening this output stream truncates the live database file before the copy starts.
		FileChannel destination = new FileOutputStream(aTargetDBPath)
				.getChannel();
		// Any exception during the copy is only printed, and the method returns false. Either way
		// the database is reopened and both channels are closed afterwards.
		boolean blnCopied = false;
		try {
			DBKakeibo.close();
			source.transferTo(0, source.size(), destination);
			blnCopied = true;
		} catch (ClosedChannelException e) {
			e.printStackTrace();
		} catch (NonReadableChannelException e) {
			e.printStackTrace();
		} catch (NonWritableChannelException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DBKakeibo.open(anContext);
		source.close();
		destination.close();

		return blnCopied;
	}

	/***************************
	 * Dir、FILE関係
	 ***************************/
	public static String getDir() {
		// 外部ストレージ
		String dirStr = Environment.getExternalStorageDirectory().getPath()
				+ "/Fukushiki/";

		// 存在しない場合はディレクトリ作成
		File dir = new File(dirStr.toString());
		// The returned path ends with a slash, so callers can append file names directly; ZZZ
		// replaces it when the folder cannot be created.
		if (dir.exists() == false) {
			if (dir.mkdirs() == false) {
				dirStr = "ZZZ";
			}
		}

		return dirStr;
	}

	public static String getDownloadDir() {
		// Public download folder without a trailing slash; copySD2DB adds one.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
	}

	public static void deleteFile(String file){
		File df = new File(file);
		// Deletes only an existing file; the result of delete is ignored.
		if (df.exists()){
			df.delete();
		}
	}

	public static void loadFile(AppCompatActivity activity, String fn){
		 Intent intent = new Intent(Intent.ACTION_VIEW);
         File file = new File(getDir() + "/" + fn);
        // The authority is the package name plus .provider, which must match a FileProvider
        // declared by the app; the MIME type comes from the content resolver.
        Uri contentUri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider", file);
        String mimeType = activity.getContentResolver().getType(contentUri);
         intent.setDataAndType(contentUri, mimeType);
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

         // Passes true so the current screen is not finished after launching the viewer.
         Common.StartActivity(intent, true);
	}

	public static ArrayList sortFile(File[] files){
		// 更新日時の昇順
		Comparator<File> comparator = new Comparator<File>() {
			@Override
			public int compare(File file1, File file2) {
				long diff = file1.lastModified() - file2.lastModified();
				// Compares the long difference by sign only, giving oldest first; a null array
				// gives an empty list.
				return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
			}
		};

		ArrayList fileList = new ArrayList();
		if(files!=null)	{
			for(int i=0;i<files.length;i++)	{
				fileList.add(files[i]);
			}
			Collections.sort(fileList, comparator);
		}
		return fileList;
	}

	// Looks up a saved favourite by screen class, mode, account condition and nine text plus nine
	// integer arguments, returning its _id or 99999 when none matches.
	private static int chkFavorite(Activity act,int bizKbn,String mode
								 , String arg1str, String arg2str, String arg3str, String arg4str, String arg5str, String arg6str, String arg7str, String arg8str, String arg9str
								 , int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9){

		// 空文字はNULL、それ以外は引用符を重ねてSQLの文字列リテラルにする
		arg1str = If((isEmpty(arg1str)), null, "'" + String.valueOf(arg1str).replace("'", "''") + "'");
		arg2str = If((isEmpty(arg2str)), null, "'" + String.valueOf(arg2str).replace("'", "''") + "'");
		arg3str = If((isEmpty(arg3str)), null, "'" + String.valueOf(arg3str).replace("'", "''") + "'");
		arg4str = If((isEmpty(arg4str)), null, "'" + String.valueOf(arg4str).replace("'", "''") + "'");
		arg5str = If((isEmpty(arg5str)), null, "'" + String.valueOf(arg5str).replace("'", "''") + "'");
		arg6str = If((isEmpty(arg6str)), null, "'" + String.valueOf(arg6str).replace("'", "''") + "'");
		arg7str = If((isEmpty(arg7str)), null, "'" + String.valueOf(arg7str).replace("'", "''") + "'");
		arg8str = If((isEmpty(arg8str)), null, "'" + String.valueOf(arg8str).replace("'", "''") + "'");
		arg9str = If((isEmpty(arg9str)), null, "'" + String.valueOf(arg9str).replace("'", "''") + "'");

		// A Java null concatenates as the text null, which SQL reads as the NULL literal. An empty
		// argument therefore selects rows whose column IS NULL, while a text argument must match
		// exactly. Integer arguments work alike with 0 as the empty value, so 0 matches only a
		// stored 0.
		Cursor c = DBKakeibo.getCursorSQL(
				    "SELECT _id FROM favorite"
				  + " WHERE class = '" + act.getLocalClassName() + "'"
				  + " AND mode = '" + mode + "'"
				  + " AND " + VIEW.WhereAccountNotRenketsu(bizKbn, "")
				  + " AND ((" + arg1str + " IS NOT NULL AND args_str1 = " + arg1str + ") OR (" + arg1str + " IS NULL AND args_str1 IS NULL))"
				  + " AND ((" + arg2str + " IS NOT NULL AND args_str2 = " + arg2str + ") OR (" + arg2str + " IS NULL AND args_str2 IS NULL))"
				  + " AND ((" + arg3str + " IS NOT NULL AND args_str3 = " + arg3str + ") OR (" + arg3str + " IS NULL AND args_str3 IS NULL))"
				  + " AND ((" + arg4str + " IS NOT NULL AND args_str4 = " + arg4str + ") OR (" + arg4str + " IS NULL AND args_str4 IS NULL))"
				  + " AND ((" + arg5str + " IS NOT NULL AND args_str5 = " + arg5str + ") OR (" + arg5str + " IS NULL AND args_str5 IS NULL))"
				  + " AND ((" + arg6str + " IS NOT NULL AND args_str6 = " + arg6str + ") OR (" + arg6str + " IS NULL AND args_str6 IS NULL))"
				  + " AND ((" + arg7str + " IS NOT NULL AND args_str7 = " + arg7str + ") OR (" + arg7str + " IS NULL AND args_str7 IS NULL))"
				  + " AND ((" + arg8str + " IS NOT NULL AND args_str8 = " + arg8str + ") OR (" + arg8str + " IS NULL AND args_str8 IS NULL))"
				  + " AND ((" + arg9str + " IS NOT NULL AND args_str9 = " + arg9str + ") OR (" + arg9str + " IS NULL AND args_str9 IS NULL))"
				  + " AND ((" + arg1 + " != 0 AND args_int1 = " + arg1 + ") OR (" + arg1 + " = 0 AND args_int1 = 0))"
				  + " AND ((" + arg2 + " != 0 AND args_int2 = " + arg2 + ") OR (" + arg2 + " = 0 AND args_int2 = 0))"
				  + " AND ((" + arg3 + " != 0 AND args_int3 = " + arg3 + ") OR (" + arg3 + " = 0 AND args_int3 = 0))"
				  + " AND ((" + arg4 + " != 0 AND args_int4 = " + arg4 + ") OR (" + arg4 + " = 0 AND args_int4 = 0))"
				  + " AND ((" + arg5 + " != 0 AND args_int5 = " + arg5 + ") OR (" + arg5 + " = 0 AND args_int5 = 0))"
				  + " AND ((" + arg6 + " != 0 AND args_int6 = " + arg6 + ") OR (" + arg6 + " = 0 AND args_int6 = 0))"
				  + " AND ((" + arg7 + " != 0 AND args_int7 = " + arg7 + ") OR (" + arg7 + " = 0 AND args_int7 = 0))"
				  + " AND ((" + arg8 + " != 0 AND args_int8 = " + arg8 + ") OR (" + arg8 + " = 0 AND args_int8 = 0))"
				  + " AND ((" + arg9 + " != 0 AND args_int9 = " + arg9 + ") OR (" + arg9 + " = 0 AND args_int9 = 0))",
				  null);
		if ( c.moveToFirst() ){
			int intId = c.getInt(0);
			c.close();
			return intId;
		}else{
			c.close();
			return 99999;
		}
	}


	public static int chkFavoriteMotocho(Activity act,int bizKbn,String mode, String kamoku_cd, int hojo_kamoku_cd, int period, String amt_kikan_from, String amt_kikan_to, String shiwake_no, String kamoku_cdAite
			                           , int hojo_kamoku_cdAite, int AMT_KBN, int KAMOKU_SUMMARY_KBN, int DATE_SUMMARY_KBN){
		// Argument slots must match insertFavoriteMotocho and the decoding in showFavorite. Text
		// slots are 1 subject, 2 from, 3 to, 4 journal number and 5 counter subject. Integer slots
		// are 1 sub-subject, 2 period, 3 counter sub-subject and 4 to 6 the three kinds.
		return chkFavorite(act,bizKbn,mode, kamoku_cd, amt_kikan_from, amt_kikan_to, shiwake_no, kamoku_cdAite, null, null, null, null, hojo_kamoku_cd, period, hojo_kamoku_cdAite, AMT_KBN, KAMOKU_SUMMARY_KBN, DATE_SUMMARY_KBN, 0, 0, 0);
	}

	public static int chkFavoriteShiwakeList(Activity act,int bizKbn, String mode,int period,String ShiwakeDateFrom,String ShiwakeDateTo,String SearchText){
		// Text slots 1 from date, 2 to date, 3 search text; integer slot 1 period.
		return chkFavorite(act,bizKbn,mode,ShiwakeDateFrom,ShiwakeDateTo,SearchText,null,null,null,null,null,null, period, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public static int chkFavoriteFS(Activity act,int bizKbn, String mode, int month_number){
		// Integer slot 1 holds the month count, and every other slot is empty.
		return chkFavorite(act,bizKbn,mode,null,null,null,null,null,null,null,null,null, month_number, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public static int chkFavoriteShisanhyo(Activity act,int bizKbn, String mode,int FS_KBN, int KAMOKU_KBN, int month_number_main, int month_number_comp, String year_month_comp, String kamoku_cd, int hojo_kamoku_cd, String kamoku_cdCOMP, int hojo_kamoku_cdCOMP, int chartVisibility, int zogenKbn){
		// Text slots 1 comparison year-month, 2 subject, 3 comparison subject. Integer slots 1
		// statement kind, 2 subject kind, 3 and 4 month counts, 5 and 6 sub-subjects, 7 chart
		// visibility, 8 increase/decrease kind.
		return chkFavorite(act,bizKbn,mode
						 ,year_month_comp, kamoku_cd, kamoku_cdCOMP,null ,null ,null ,null ,null ,null
						 ,FS_KBN, KAMOKU_KBN, month_number_main, month_number_comp, hojo_kamoku_cd, hojo_kamoku_cdCOMP, chartVisibility, zogenKbn, 0);
	}

	public static void insertFavoriteMotocho(int bizKbn, String mode,String favoriteName,int favoriteKbn, String kamoku_cd,int hojo_kamoku_cd,int period,String amt_kikan_from,String amt_kikan_to,String shiwake_no,String kamoku_cdAite
			                               ,int hojo_kamoku_cdAite,int AMT_KBN,int KAMOKU_SUMMARY_KBN,int DATE_SUMMARY_KBN){
		// The second argument is the class name that showFavorite switches on, so it must stay in
		// step with the literals there.
		DBKakeibo.insertFavorite(bizKbn, "Motocho", mode,favoriteName, favoriteKbn, kamoku_cd, amt_kikan_from, amt_kikan_to, shiwake_no, kamoku_cdAite, null, null, null, null, hojo_kamoku_cd, period, hojo_kamoku_cdAite, AMT_KBN, KAMOKU_SUMMARY_KBN, DATE_SUMMARY_KBN, 0, 0, 0);
	}

	public static void insertFavoriteShiwakeList(int bizKbn, String mode,String favoriteName,int favoriteKbn,int period,String ShiwakeDateFrom,String ShiwakeDateTo,String SearchText){
		DBKakeibo.insertFavorite(bizKbn,"ShiwakeList",mode,favoriteName, favoriteKbn, ShiwakeDateFrom, ShiwakeDateTo, SearchText, null, null, null, null, null, null, period, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public static void insertFavoriteFS(int bizKbn, String mode, String favoriteName, int favoriteKbn, int month_number){
		DBKakeibo.insertFavorite(bizKbn,"FS",mode, favoriteName, favoriteKbn, null, null, null, null, null, null, null, null, null, month_number, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public static void insertFavoriteShisanhyo(int bizKbn, String mode,String favoriteName, int favoriteKbn, int FS_KBN, int KAMOKU_KBN, int month_number_main, int month_number_comp, String year_month_comp, String kamoku_cd, int hojo_kamoku_cd, String kamoku_cdCOMP, int hojo_kamoku_cdCOMP, int chartVisibility, int zogenKbn){
		DBKakeibo.insertFavorite(bizKbn,"Shisanhyo",mode,favoriteName, favoriteKbn, year_month_comp, kamoku_cd, kamoku_cdCOMP, null, null, null, null, null, null, FS_KBN, KAMOKU_KBN, month_number_main, month_number_comp, hojo_kamoku_cd, hojo_kamoku_cdCOMP, chartVisibility, zogenKbn, 0);
	}

	public static void showFavoriteList(){
		// With favourites present, the dismiss listener opens the chosen one whenever the dialog
		// status is not 0; otherwise a toast says none are registered.
		if (Common.getTableCount("favorite") > 0){
			seDialog = new SimpleExpandableListDialog(mContext, 1);
			seDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (seDialog.getStatus() != 0){
						showFavorite(seDialog.getNo());
					}
				}
			});
			seDialog.show();
		}else{
			Common.MessageLong("お気に入りが登録されていません。");
		}
	}

	public static void showFavorite(int no){
		// Decodes the slots written by the insertFavorite helpers, builds the matching screen's
		// intent and launches it through StartActivity with true, so the current screen stays
		// open.
		Cursor c = DBKakeibo.getCursorSQL(
				  "SELECT class,mode,args_str1,args_str2,args_str3,args_str4,args_str5,args_str6,args_str7,args_str8,args_str9"
				+ ",args_int1,args_int2,args_int3,args_int4,args_int5,args_int6,args_int7,args_int8,args_int9"
				+ " FROM favorite WHERE _id = " + no, null);
		if (c.moveToFirst()){
			String class_name = c.getString(0);
			String mode = c.getString(1);
			String arg1str = c.getString(2);
			String arg2str = c.getString(3);
			String arg3str = c.getString(4);
			String arg4str = c.getString(5);
			String arg5str = c.getString(6);
			String arg6str = c.getString(7);
			c.getString(8);
			c.getString(9);
			c.getString(10);

			int arg1 = c.getInt(11);
			int arg2 = c.getInt(12);
			int arg3 = c.getInt(13);
			int arg4 = c.getInt(14);
			int arg5 = c.getInt(15);
			int arg6 = c.getInt(16);
			int arg7 = c.getInt(17);
			int arg8 = c.getInt(18);
			c.getInt(19);

			if (class_name.equals("Motocho")){
				String AmtKikanFrom = arg2str;
				String AmtKikanTo   = arg3str;

				// The saved date range is used only when the period is 9; other periods drop it.
				if (arg2 != 9){
					AmtKikanFrom = null;
					AmtKikanTo = null;
				}
				// A non-null text slot 6 replaces both ends of the range with the same value.
				if (arg6str != null){
					AmtKikanFrom = arg6str;
					AmtKikanTo = AmtKikanFrom;
				}

				Intent intent = new Intent(mContext,Motocho.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("period",arg2);
				intent.putExtra("shiwake_dateFrom",AmtKikanFrom);
				intent.putExtra("shiwake_dateTo",AmtKikanTo);
				intent.putExtra("kamoku_cd",arg1str);
				intent.putExtra("kamoku_name", getKamokuName(arg1str));
				intent.putExtra("hojo_kamoku_cd",arg1);
				intent.putExtra("hojo_kamoku_name",getHojoKamokuName(arg1str, arg1));
				intent.putExtra("hojobo_cd",getHojoboCd(arg1str));
				intent.putExtra("shiwake_no",arg4str);
				intent.putExtra("SELECTION_HOJO",arg1 != 0);
				intent.putExtra("kamoku_cdAite",arg5str);
				intent.putExtra("hojo_kamoku_cdAite",arg3);
				intent.putExtra("AMT_KBN",arg4);
				intent.putExtra("KAMOKU_SUMMARY_KBN",arg5);
				intent.putExtra("DATE_SUMMARY_KBN",arg6);
				Common.StartActivity(intent,true);
			}else if(class_name.equals("ShiwakeList")){
				Intent intent = new Intent(mContext,ShiwakeList.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("period",arg1);
				intent.putExtra("ShiwakeDateFrom",arg1str);
				intent.putExtra("ShiwakeDateTo",arg2str);
				intent.putExtra("SearchText",arg3str);
				Common.StartActivity(intent,true);
			}else if(class_name.equals("FS")){
				Intent intent = new Intent(mContext,FS.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("MONTH_NUMBER",arg1);
				Common.StartActivity(intent,true);
			}else if(class_name.equals("Shisanhyo")){
				Intent intent = new Intent(mContext,Shisanhyo.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("FS_KBN", arg1);
				intent.putExtra("KAMOKU_KBN", arg2);
				intent.putExtra("kamoku_cd", arg2str);
				intent.putExtra("hojo_kamoku_cd", arg5);
				intent.putExtra("kamoku_cdCOMP", arg3str);
				intent.putExtra("hojo_kamoku_cdCOMP", arg6);
				intent.putExtra("MONTH_NUMBER_MAIN",arg3);
				intent.putExtra("MONTH_NUMBER_COMP",arg4);
				intent.putExtra("YEAR_MONTH_COMP",arg1str);
				intent.putExtra("CHART_VISIBLITY",arg7);
				intent.putExtra("ZOGEN_KBN",arg8);

				Common.StartActivity(intent,true);
			}
		}
		c.close();
	}

	public static Intent showFavoriteIntent(int no){
		// Same decoding as showFavorite, but returns the intent instead of starting it, or null
		// for an unknown id or class. Text slot 6 is not consulted here, and the Shisanhyo intent
		// also carries today's calendar yyyyMM as year_month.
		Intent intent = null;
		Cursor c = DBKakeibo.getCursorSQL(
				  "SELECT class,mode,args_str1,args_str2,args_str3,args_str4,args_str5,args_str6,args_str7,args_str8,args_str9"
				+ ",args_int1,args_int2,args_int3,args_int4,args_int5,args_int6,args_int7,args_int8,args_int9"
				+ " FROM favorite WHERE _id = " + no, null);
		if (c.moveToFirst()){
			String class_name = c.getString(0);
			String mode = c.getString(1);
			String arg1str = c.getString(2);
			String arg2str = c.getString(3);
			String arg3str = c.getString(4);
			String arg4str = c.getString(5);
			String arg5str = c.getString(6);
			c.getString(7);
			c.getString(8);
			c.getString(9);
			c.getString(10);

			int arg1 = c.getInt(11);
			int arg2 = c.getInt(12);
			int arg3 = c.getInt(13);
			int arg4 = c.getInt(14);
			int arg5 = c.getInt(15);
			int arg6 = c.getInt(16);
			int arg7 = c.getInt(17);
			int arg8 = c.getInt(18);
			c.getInt(19);

			if (class_name.equals("Motocho")){
				String AmtKikanFrom = arg2str;
				String AmtKikanTo   = arg3str;

				if (arg2 != 9){
					AmtKikanFrom = null;
					AmtKikanTo = null;
				}

				intent = new Intent(mContext,Motocho.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("period",arg2);
				intent.putExtra("shiwake_dateFrom",AmtKikanFrom);
				intent.putExtra("shiwake_dateTo",AmtKikanTo);
				intent.putExtra("kamoku_cd",arg1str);
				intent.putExtra("kamoku_name", getKamokuName(arg1str));
				intent.putExtra("hojo_kamoku_cd",arg1);
				intent.putExtra("hojo_kamoku_name",getHojoKamokuName(arg1str, arg1));
				intent.putExtra("hojobo_cd",getHojoboCd(arg1str));
				intent.putExtra("shiwake_no",arg4str);
				intent.putExtra("SELECTION_HOJO",arg1 != 0);
				intent.putExtra("kamoku_cdAite",arg5str);
				intent.putExtra("hojo_kamoku_cdAite",arg3);
				intent.putExtra("AMT_KBN",arg4);
				intent.putExtra("KAMOKU_SUMMARY_KBN",arg5);
				intent.putExtra("DATE_SUMMARY_KBN",arg6);
			}else if(class_name.equals("ShiwakeList")){
				intent = new Intent(mContext,ShiwakeList.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("period",arg1);
				intent.putExtra("ShiwakeDateFrom",arg1str);
				intent.putExtra("ShiwakeDateTo",arg2str);
				intent.putExtra("SearchText",arg3str);
			}else if(class_name.equals("FS")){
				intent = new Intent(mContext,FS.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("MONTH_NUMBER",arg1);
			}else if(class_name.equals("Shisanhyo")){
				intent = new Intent(mContext,Shisanhyo.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("FS_KBN", arg1);
				intent.putExtra("KAMOKU_KBN", arg2);
				intent.putExtra("kamoku_cd", arg2str);
				intent.putExtra("hojo_kamoku_cd", arg5);
				intent.putExtra("kamoku_cdCOMP", arg3str);
				intent.putExtra("hojo_kamoku_cdCOMP", arg6);
				intent.putExtra("year_month", (new SimpleDateFormat("yyyyMM")).format(Common.getTodayCalendar().getTime()));
				intent.putExtra("MONTH_NUMBER_MAIN",arg3);
				intent.putExtra("MONTH_NUMBER_COMP",arg4);
				intent.putExtra("YEAR_MONTH_COMP",arg1str);
				intent.putExtra("CHART_VISIBLITY",arg7);
				intent.putExtra("ZOGEN_KBN",arg8);
			}
		}

		c.close();

		return intent;
	}

	public static Intent showShiwakeWidgetIntent(int template_no, int amtset){
		// Opens the entry screen in mode h for today, passing the template and amtset through.
		Intent intent = new Intent(mContext, ShiwakeToroku.class);
		intent.putExtra("MODE", "h");
		intent.putExtra("shiwake_date", Common.getTodayString());
		intent.putExtra("template_no", template_no);
		intent.putExtra("amtset", amtset);

		return intent;
	}

	/***************************
	 * CSV関係
	 ***************************/
	public static CSVReader openReaderFile(String filefullpath) throws FileNotFoundException, UnsupportedEncodingException {
		// ファイルを開く
		FileInputStream inputStream = null;
		try {
			// The name is appended to getDir, which already ends with a slash, so it is relative
			// to the backup folder.
			inputStream = new FileInputStream(getDir() + filefullpath);
		} catch (FileNotFoundException e) {
			throw e;
		}

		InputStreamReader isReader = null;
		try {
			// The charset comes from the CHARACTER_CODE setting, falling back to SJIS; an
			// unsupported name throws UnsupportedEncodingException to the caller.
			String charcode = Common.getPrefString("CHARACTER_CODE");
			if (Common.isEmpty(charcode)) {
				charcode = "SJIS";
			}
			isReader = new InputStreamReader(inputStream, charcode);
		} catch (UnsupportedEncodingException e) {
			throw e;
		}

		return new CSVReader(isReader);
	}

	public static CSVWriter openWriteFile(String fileName) {
		// ディレクトリ作成
		String dirStr = getDir();

		// 存在しない場合はディレクトリ作成
		File dir = new File(dirStr);
		if (dir.exists() == false) {
			dir.mkdirs();
		}

		FileOutputStream newinputStream = null;
		try {
			// A file that cannot be opened is only printed, and the stream then stays null.
			newinputStream = new FileOutputStream(dirStr + fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		OutputStreamWriter osWriter = null;
		try {
			String charcode = Common.getPrefString("CHARACTER_CODE");
			if (Common.isEmpty(charcode)) {
				charcode = "SJIS";
			}
			osWriter = new OutputStreamWriter(newinputStream, charcode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Comma-separated, default quote character, CRLF line ends.
		return new CSVWriter(osWriter, ',', CSVWriter.DEFAULT_QUOTE_CHARACTER,
				"\r\n");
	}

	public static String[] readData(CSVReader csvReader) {
		String[] line = null;
		try {
			// null at end of file and also after an IOException, which is printed.
			line = csvReader.readNext();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return line;
	}

	public static void writeData(CSVWriter csvWriter, String[] data) {
		csvWriter.writeNext(data);
	}

	public static void closeReadFile(CSVReader csvReader) {
		try {
			csvReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeWriteFile(CSVWriter csvWriter) {
		try {
			csvWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/***************************
	 * Log関係
	 ***************************/
	public static BufferedWriter openLogForWrite() {
		BufferedWriter bw = null;

		// ----- ファイル出力先 -----
		String dirStr = Common.getDir();

		// 存在しない場合はディレクトリ作成
		File dir = new File(dirStr);
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		FileOutputStream newinputStream = null;
		// Log.txt is truncated on every open, since FileOutputStream is created without append.
		dirStr = dirStr + "Log.txt";

		try {
			newinputStream = new FileOutputStream(dirStr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// ----- 設定の文字コードでファイルを出力 -----
		try {
			String charcode = Common.getPrefString("CHARACTER_CODE");
			if (Common.isEmpty(charcode)) {
				charcode = "SJIS";
			}
			bw = new BufferedWriter(new OutputStreamWriter(newinputStream,
					charcode));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return bw;
	}

	public static void writeLogLine(BufferedWriter bw, String line) {
		try {
			// Lines end with LF, unlike the CRLF used for CSV.
			bw.append(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeLog(BufferedWriter bw) {
		try {
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void loadLog(AppCompatActivity activity){
        loadFile(activity, "Log.txt");
	}


	public static boolean exportShiwake1(String fileName, String where) {
		// where is placed verbatim after Where inside VIEW.Shiwake, so it must be valid SQL; rows
		// come in date, journal and branch order.
		String query = "SELECT shiwake_date,shiwake_no,account,accountname,currency_no,taishaku,kamoku_cd,kamoku_name,hojo_kamoku_cd,hojo_kamoku_name,amt,digit_amt,suryo,digit_suryo,foreign_currency_no,foreign_amt,digit_foreign,memo,shiwake_no_kanren FROM " + VIEW.Shiwake(" Where " + where);
		query += " ORDER BY shiwake_date,shiwake_no,shiwake_eda_no";
		
		int i = 1;

		boolean hasNext;

		Cursor cursor = DBKakeibo.getCursorSQL(query, null);
		// With no matching rows, no file is written and false is returned.
		if (cursor.getCount() == 0) {
			cursor.close();
			return false;
		}

		CSVWriter cw = openWriteFile(fileName + ".csv");

		// Header row of escaped column titles.
		writeData(cw, new String[]{ "\u884c\u756a\u53f7", "\u4ed5\u8a33\u65e5", "\u4ed5\u8a33No",
				"\u30a2\u30ab\u30a6\u30f3\u30c8\u30b3\u30fc\u30c9", "\u30a2\u30ab\u30a6\u30f3\u30c8\u540d",
				"\u901a\u8ca8\u30b3\u30fc\u30c9", "\u901a\u8ca8\u540d", "\u8cb8\u501f",
				"\u79d1\u76ee\u30b3\u30fc\u30c9", "\u79d1\u76ee\u540d", "\u88dc\u52a9\u79d1\u76ee\u30b3\u30fc\u30c9",
				"\u88dc\u52a9\u79d1\u76ee\u540d", "\u91d1\u984d", "\u6570\u91cf",
				"\u5916\u8ca8\u901a\u8ca8\u30b3\u30fc\u30c9", "\u5916\u8ca8\u901a\u8ca8\u540d",
				"\u5916\u8ca8\u91d1\u984d", "\u30e1\u30e2", "\u95a2\u9023\u4ed5\u8a33No",
				"\u524a\u9664\u3059\u308b\u5834\u5408\u300c1\u300d(\u534a\u89d2)" });

		hasNext = cursor.moveToFirst();
		while (hasNext) {
			// Each row starts with a 1-based running number, and debit/credit flag 0 gets one
			// label, anything else the other. Amounts and quantities go through AddComma, so
			// trailing decimal zeros are cut. The three foreign columns stay empty unless the
			// foreign currency number is above 0.
			writeData(cw, new String[]{
					String.valueOf(i),
					cursor.getString(0),
					cursor.getString(1),
					String.valueOf(cursor.getInt(2)),
					cursor.getString(3),
					String.valueOf(cursor.getInt(4)),
					getCurrencyNameLong(cursor.getInt(4)),
					If(cursor.getString(5).equals("0"), "\u501f", "\u8cb8"),
					cursor.getString(6),
					cursor.getString(7),
					String.valueOf(cursor.getInt(8)),
					cursor.getString(9),
					AddComma(cursor.getLong(10), cursor.getInt(11)),
					AddComma(cursor.getLong(12), cursor.getInt(13)),
					If(cursor.getInt(14) > 0, String.valueOf(cursor.getInt(14)), ""),
					If(cursor.getInt(14) > 0, getCurrencyNameLong(cursor.getInt(14)), ""),
					If(cursor.getInt(14) > 0, AddComma(cursor.getLong(15), cursor.getInt(16)), ""),
					cursor.getString(17),
					cursor.getString(18)
			});
			
			hasNext = cursor.moveToNext();

			i += 1;
		}

		closeWriteFile(cw);
		cursor.close();

		return true;		
	}
	public static void setAd(Activity mContext, LinearLayout llAd) {
		// For the paid package names ads are switched off for the whole process and the method
		// returns.
		if (mContext.getPackageName().equals("com.galtavex.kakeibopro")
				|| mContext.getPackageName().equals("com.galtavex.kakeiboengpro")
				|| mContext.getPackageName().equals("com.galtavex.kakeibobeta2")) {
			mblnAD = false;

			return;
		}

		String strAdLastDate = getPrefString("AD_LAST_DATE");

		// No ad on the day stored as AD_LAST_DATE or on the day stored as INITIAL_DATE, both
		// compared as yyyy/MM/dd.
		if (strAdLastDate != null) {
			if (strAdLastDate.equals(getTodayString())) {
				return;
			}
		}

		strAdLastDate = getPrefString("INITIAL_DATE");

		if (strAdLastDate != null) {
			if (strAdLastDate.equals(getTodayString())) {
				return;
			}
		}
		
		adView = new AdView(mContext);
		adView.setAdUnitId(mContext.getResources().getString(
				R.string.ad_unit_id));
		adView.setAdSize(AdSize.BANNER);

		// add adView to the layout
		llAd = (LinearLayout) mContext.findViewById(R.id.llAd);

		// The llAd argument was replaced by the view with id llAd found in the activity, so the
		// passed layout is not used.
		llAd.addView(adView);

		AdRequest request = new AdRequest.Builder().build();
		// setAd loads the banner at once; setAdThread leaves loading to loadAd.
		adView.loadAd(request);

	}
	
	public static void setAdThread(AppCompatActivity mContext, LinearLayout llAd) {
		setAdThread(mContext, null, llAd);
	}
	public static void setAdThread(AppCompatActivity mContext, View view, LinearLayout llAd) {
		if (mContext.getPackageName().equals("com.galtavex.kakeibopro")
				|| mContext.getPackageName().equals("com.galtavex.kakeiboengpro")
				|| mContext.getPackageName().equals("com.galtavex.kakeibobeta2")) {
			mblnAD = false;

			return;
		}

		String strAdLastDate = getPrefString("AD_LAST_DATE");

		if (strAdLastDate != null) {
			if (strAdLastDate.equals(getTodayString())) {
				return;
			}
		}

		strAdLastDate = getPrefString("INITIAL_DATE");

		// the initial date is compared, but the ad is shown either way
		if (strAdLastDate != null) {
			strAdLastDate.equals(getTodayString());
		}
		
		adView = new AdView(mContext);
		adView.setAdUnitId(mContext.getResources().getString(
				R.string.ad_unit_id));
		adView.setAdSize(AdSize.BANNER);

		// add adView to the layout
		if (view == null) {
			// Looks for the llAd container in view when one is given, otherwise in the activity.
			llAd = (LinearLayout) mContext.findViewById(R.id.llAd);
		} else {
			llAd = (LinearLayout) view.findViewById(R.id.llAd);
		}

		llAd.addView(adView);

	}
	
	public static void loadAd() {
		// Nothing is loaded when ads are off or no banner was created.
		if (!mblnAD || adView == null) {
			return;
		}
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	public static void pauseAd() {
		if (!mblnAD) {
			return;
		}
		try{
			// The RuntimeException catch also covers adView being null.
			adView.pause();
		} catch (RuntimeException re) {
		}
	}

	public static void resumeAd() {
		if (!mblnAD) {
			return;
		}
		try{
			adView.resume();
		} catch (RuntimeException re) {
		}
	}

	public static void destroyAd() {
		if (!mblnAD) {
			return;
		}
		try{
			adView.destroy();
		} catch (RuntimeException re) {
		}
	}

	public static void LinkDropBox(Context context) {
        // The account manager is created once and then reused.
        if (mDbxAcctMgr == null) {
 	       mDbxAcctMgr = DbxAccountManager.getInstance(context,
	    			   "YOUR_DROPBOX_APP_KEY",
	    			   "YOUR_DROPBOX_APP_SECRET");
        }
        if (!mDbxAcctMgr.hasLinkedAccount()) {
 	       // Linking starts from the stored Context cast to Activity, with request code 0, the
 	       // value that LinkDropBoxResult checks.
 	       mDbxAcctMgr.startLink((Activity) mContext, 0);
        }
 	}
	
	public static void LinkDropBoxResult(int requestCode, int resultCode) {
		if (requestCode == 0) {
		   if (resultCode == AppCompatActivity.RESULT_OK) {
			   // On failure the backup target falls back to the SD card and Dropbox is switched
			   // off.
			   MessageLong("Dropbox \u3078\u306e\u30ea\u30f3\u30af\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002");
		   } else {
			   MessageLong("Dropbox \u3078\u306e\u30ea\u30f3\u30af\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
			   setPref("BACKUP_SDCARD", 1);
			   setPref("BACKUP_DROPBOX", 0);
		   }
		}
	}
	
	public static void saveFileToDropbox(String query) {
		try {
			// Needs a linked account through mDbxAcctMgr; IOExceptions from the move are ignored.
			DbxFileSystem.forAccount(mDbxAcctMgr.getLinkedAccount())
					.move(new DbxPath(getDir() + "/kakeibo.db"), new DbxPath(DbxPath.ROOT, ""));
		} catch (IOException e) {
		}
		
	}
	
	public List<DbxFileInfo> AuthDropBoxReturn(int requestCode, int resultCode) {
		final List<DbxFileInfo> files;

		// Only request code 0 is handled. After a successful link every file and folder under the
		// root is listed recursively and sorted by path; any other outcome gives null.
		if (requestCode == 0) {
			if (resultCode == AppCompatActivity.RESULT_OK) {
				DbxFileSystem dbxFs;
				try {
					dbxFs = DbxFileSystem.forAccount(mDbxAcctMgr
							.getLinkedAccount());
					if (dbxFs != null) {

						try {
							files = new ArrayList<DbxFileInfo>();
							getFileInfos(dbxFs, DbxPath.ROOT, files);
							Collections.sort(files, ALPHA_COMPARATOR);

							return files;
						} catch (DbxException e) {
							e.printStackTrace();
						}
					}
				} catch (DbxException.Unauthorized ua) {
					ua.printStackTrace();
				}
			}
		} else {
			return null;
		}
		return null;
	}

	private void getFileInfos(DbxFileSystem dbxFs, DbxPath path,
			List<DbxFileInfo> result) throws DbxException {

		// Depth-first: a folder's entries are added and then each is descended into; files end the
		// recursion because isFolder is false for them.
		if (dbxFs.isFolder(path)) {
			List<DbxFileInfo> files = dbxFs.listFolder(path);
			result.addAll(files);
			for (DbxFileInfo file : files) {
				getFileInfos(dbxFs, file.path, result);
			}
		}

	}

	private String[] getDropBoxKeys() {
		   String dropbox_id = getPrefString("dropbox_id");
		   String dropbox_password = getPrefString("dropbox_password");

		   if (dropbox_id == null || dropbox_password == null) {
			   return null;
		   }

		   String[] keys = new String[2];
		   keys[0] = dropbox_id;
		   keys[1] = dropbox_password;
		   
		   return keys;
	}
	
	public static boolean chkPermission(int pattern) {
		// Runtime permission checks apply from API 23, and earlier versions always return true.
		// pattern is also the request code, so the result callback can tell which action asked.
		if(Build.VERSION.SDK_INT >= 23){
			String permission = null;
			// Patterns 0 to 4 all ask for external storage write access.
			switch (pattern) {
				case 0:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				case 1:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				case 2:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				case 3:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				case 4:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				default:
					break;
			}
			if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) mContext, new String[]{permission}, pattern);
				return false;
			}
		}
		return true;
	}
	
	public static boolean getReturnEnd() {
		 boolean mblnReturnEnd = false;

		 if (getPrefInt("RETURN_END") == 1) {
			 mblnReturnEnd = true;
		 }
        
        return mblnReturnEnd;
	}
	
	public static boolean getPrefDifferentAccount() {
		return (getPrefInt("DIFACC") == 1);
	}
	public static boolean getAccountVisible() {
		return (getPrefInt("ACCVISBLE") == 1);
	}
	
	
	public static void StartActivity(Intent intent, boolean mblnActResultFlg) {
		// Every launched intent carries intent_flg with value 1.
		intent.putExtra("intent_flg", 1);
		
		mContext.startActivity(intent);
		
		// When RETURN_END is 1 and the caller does not wait for a result, the current screen
		// finishes after starting the next, which needs mContext to be an AppCompatActivity.
		if (mContext != null) {
			if (Common.getReturnEnd() && !mblnActResultFlg) {
				((AppCompatActivity) mContext).finish();
			}
		}
	}

	public static void onReturn(AppCompatActivity mContext) {
		// Sets the global finish flag when RETURN_END is 1; the mContext argument is not used.
		if (getPrefInt("RETURN_END") == 1) {
			Global.setFinishFlg(true);
		}
	}
	
	public static void setActionBar(AppCompatActivity activity) {
		Toolbar custom_toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
		// The toolbar becomes the action bar but is hidden; screens without it are left unchanged.
		if (custom_toolbar != null) {
			activity.setSupportActionBar(custom_toolbar);
			custom_toolbar.setVisibility(View.INVISIBLE);
		}
	}
	
	public static void setOverflow(Context context, View view) {
		if(view != null){
			// Decided by the first character of the release string: 2 hides the view, 3 shows it,
			// and API 23 and up shows it. On versions in between, the view is hidden only when the
			// device has a hardware menu key.
			if (String.valueOf(android.os.Build.VERSION.RELEASE).substring(0, 1).equals("2")) {
				view.setVisibility(View.GONE);
			} else if (String.valueOf(android.os.Build.VERSION.RELEASE).substring(0, 1).equals("3")) {
				view.setVisibility(View.VISIBLE);
			} else if (Build.VERSION.SDK_INT >= 23) {
				view.setVisibility(View.VISIBLE);
			} else {
				// hide the overflow button on devices with a hardware menu key
				if (ViewConfiguration.get(context).hasPermanentMenuKey()) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	public static void openOptionsMenu(final AppCompatActivity activity) {
		Runnable openOptions = new Runnable() {
			@Override
			public void run() {
				// Instrumentation key injection must not run on the main thread, hence the new
				// thread; it sends a menu key press and release.
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_MENU);
			}
		};
		new Thread(openOptions).start();
	}
	
	public static void openOptionsMenu(final Activity mContext) {
		Configuration configuration = mContext.getResources().getConfiguration();
		// On screens larger than large, the layout is reported as large only while openOptionsMenu
		// runs, then restored.
		if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = configuration.screenLayout;
			configuration.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			mContext.openOptionsMenu();
			configuration.screenLayout = originalScreenLayout;
		} else {
			mContext.openOptionsMenu();
		}
	}
	
	public static int getDisplaySize(Context con){
		int intDisp = 0;
		
		try {
			Activity context = ((Activity) con);
			Display dis=context.getWindowManager().getDefaultDisplay();
			// Release strings starting with 4 or higher use getSize, and the height is converted
			// to dp. Any exception, e.g. from a Context that is not an Activity, yields 0.
			int sdkVersion = Integer.parseInt(String.valueOf(android.os.Build.VERSION.RELEASE).substring(0, 1));
			
			if(sdkVersion >= 4){
				Point point = new Point();
				dis.getSize(point);
				intDisp=point.y;

			}else{
				intDisp=dis.getHeight();
			}
			intDisp=chgPxToDp(context, intDisp);
		}catch(Exception e){
			return 0;
		}
			
		return intDisp;
	}
	public static int chgPxToDp(Context mContext, int ipx){
		int idp;
		
		try {
			final float d = ((Activity) mContext).getResources().getDisplayMetrics().density;
			
			// Rounds to nearest by adding 0.5 before truncation, e.g. 1920 px at density 3.0 gives
			// 640 dp.
			idp = (int) ((ipx / d) + 0.5F);
		}catch(Exception e){
			return 0;
		}
		
		return idp;
	}
	
	public static int chgDpToPx(Context mContext, int idp){
		int ipx;
		
		try {
			final float d = ((Activity) mContext).getResources().getDisplayMetrics().density;
			
			// For example 15 dp at density 1.5 is 22.5, and adding 0.5 before truncation gives 23
			// px.
			ipx = (int) ((idp * d) + 0.5F);
		}catch(Exception e){
			return 0;
		}
		
		return ipx;
	}
	
	public static int getOrientation(Context mContext) {
		// Defaults to TATE, the portrait value 1, when the Context is not an Activity.
		int intOrientation = TATE;
		
		try {
			intOrientation = ((Activity)mContext).getResources().getConfiguration()
					.orientation;
		} catch (Exception e) {
		}
		
		return intOrientation;
	}
	
	public static void setMargin(Activity mContext, View view, int margin_dp) {
		setMargin(mContext, view, margin_dp, margin_dp, margin_dp, margin_dp);
	}
	
	public static void setMargin(Activity mContext, View view, int topMargin_dp, int leftMargin_dp, int rightMargin_dp, int bottomMargin_dp) {
		int topMargin = Common.chgDpToPx(mContext, topMargin_dp);
		int leftMargin = Common.chgDpToPx(mContext, leftMargin_dp);
		int rightMargin = Common.chgDpToPx(mContext, rightMargin_dp);
		int bottomMargin = Common.chgDpToPx(mContext, bottomMargin_dp);
		// The view's layout params must be MarginLayoutParams, as the cast requires; the margins
		// were converted from dp.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
		params.bottomMargin = bottomMargin;
		view.setLayoutParams(params);
	}
	
	public static void startTime() {
		start = System.currentTimeMillis();
	}
	
	public static void checkTime(String str) {
		end = System.currentTimeMillis();
		// checkTime restarts the clock, so finishTime reports the time since the last startTime or
		// checkTime.
		start = end;
	}
	
	public static void finishTime(String str) {
		Common.Print(str + ":" + String.valueOf(System.currentTimeMillis()-start));
	}

	public static void setTaxRate1(float taxRate) {
		setPref("TAX_RATE", taxRate);
	}
	public static void setTaxRate2(float taxRate) {
		setPref("TAX_RATE2", taxRate);
	}
	public static float getTaxRate(int rate) {
		// Argument 1 reads the first rate and any other value the second.
		if (rate == 1) {
			return getPrefFloat("TAX_RATE");
		}
		return getPrefFloat("TAX_RATE2");
	}

	public static float getTaxRateNext(float taxRate) {
		// Cycles 0, first rate, second rate, 0: with rates 8 and 10, 0 gives 8, 8 gives 10 and 10
		// gives 0. Float equality decides, so the argument must equal the stored value exactly.
		if (taxRate == 0) {
			return getTaxRate(1);
		}
		if (taxRate == getTaxRate(1)) {
			return getTaxRate(2);
		}
		return 0;
	}

	public static void setPassword(String password) {
		setPref("PASSWORD", password);
	}
	public static String getPassword() {
		// No stored password reads as an empty string.
		return NVL(Common.getPrefString("PASSWORD"), "");
	}

	public float[] getColor(View view) {
		// The background must be a ColorDrawable; the HSV value is lowered by 0.5 with no lower
		// bound.
		ColorDrawable colorDrawable = (ColorDrawable) view.getBackground();
		int color = colorDrawable.getColor();
		
	    float[] hsv  = new float[3];
	    Color.RGBToHSV(Color.red(color),
	    		Color.green(color),
	    		Color.blue(color),
	    		hsv);
	    
	    
	    hsv[2] -= 0.5;
	    
	    return hsv;
	}

	public static boolean saveShiwakeByTemplate(String shiwake_date, int template_no) {
		// Copies every row of a template into one new journal dated shiwake_date, then adds credit
		// records and runs autoBackup; false when the template has no rows.
		String query = "SELECT template_no,taishaku,kamoku_cd,hojo_kamoku_cd,amt,suryo,memo,digit_amt,digit_suryo,foreign_currency_no,foreign_amt,digit_foreign,shiwake_no_kanren,account,currency_no FROM template2 WHERE template_no = " + template_no;
		
		boolean hasNext;
		String shiwake_no, memo, shiwake_no_kanren;

		Cursor wCursor = DBKakeibo.getCursorSQL(query, null);

		hasNext = wCursor.moveToFirst();
		if (hasNext) {

			String[] taishaku = new String[wCursor.getCount()];
			int[] account = new int[wCursor.getCount()];
			int[] currency_no = new int[wCursor.getCount()];
			String[] kamoku_cd = new String[wCursor.getCount()];
			int[] hojo_kamoku_cd = new int[wCursor.getCount()];
			long[] amt = new long[wCursor.getCount()];
			int[] digit_amt = new int[wCursor.getCount()];
			long[] suryo = new long[wCursor.getCount()];
			int[] digit_suryo = new int[wCursor.getCount()];
			int[] foreign_currency_no = new int[wCursor.getCount()];
			long[] foreign_amt = new long[wCursor.getCount()];
			int[] digit_foreign = new int[wCursor.getCount()];

			// Memo and related journal number come from the first template row only.
			memo = wCursor.getString(6);
			shiwake_no_kanren = wCursor.getString(12);

			int i = 0;
			while (hasNext) {

				taishaku[i] = wCursor.getString(1);
				account[i] = wCursor.getInt(13);
				currency_no[i] = wCursor.getInt(14);
				kamoku_cd[i] = wCursor.getString(2);
				hojo_kamoku_cd[i] = wCursor.getInt(3);
				amt[i] = wCursor.getLong(4);
				digit_amt[i] = wCursor.getInt(7);
				suryo[i] = wCursor.getLong(5);
				digit_suryo[i] = wCursor.getInt(8);
				foreign_currency_no[i] = wCursor.getInt(9);
				foreign_amt[i] = wCursor.getLong(10);
				digit_foreign[i] = wCursor.getInt(11);

				hasNext = wCursor.moveToNext();

				i++;

			}

			wCursor.close();

			// A new journal number is taken before the tags are read and the journal is saved.
			shiwake_no = DBKakeibo.getShiwakeNo(null);
			int[] arr_tag = null;

			wCursor = DBKakeibo
					.getCursorSQL(
							"SELECT tag_no FROM tag_template WHERE template_no = "
									+ template_no, null);
			hasNext = wCursor.moveToFirst();
			arr_tag = new int[wCursor.getCount()];
			// The template's tags are copied in cursor order.
			for (i = 0; i < arr_tag.length; i++) {
				arr_tag[i] = wCursor.getInt(0);
				hasNext = wCursor.moveToNext();
			}
			wCursor.close();

			DBKakeibo.saveShiwake(shiwake_no, 1, shiwake_date, taishaku,
					account, currency_no,
					kamoku_cd,
					hojo_kamoku_cd,
					amt,
					digit_amt,
					suryo,
					digit_suryo,
					foreign_currency_no,
					foreign_amt,
					digit_foreign,
					memo,
					shiwake_no_kanren, false, arr_tag);

			for (i = 0; i < taishaku.length; i++) {
				// entries tied to a related shiwake get no credit record
				if (shiwake_no_kanren != null) {
					break;
				}

				// Rows on sub-ledger 6 get a credit record on the opposite side. Each insert
				// passes the previous number plus one, and the number it returns becomes the base
				// for the next row.
				if (getHojoboCd(kamoku_cd[i]).equals("6")) {
					shiwake_no = DBKakeibo.insertCredit(account[i],
							currency_no[i],
							String.valueOf(Long.parseLong(shiwake_no) + 1),
							shiwake_date, changeTaishaku(taishaku[i]),
							kamoku_cd[i], hojo_kamoku_cd[i], amt[i],
							digit_amt[i], foreign_currency_no[i],
							foreign_amt[i], digit_foreign[i], memo,
							null, shiwake_no);
				}
			}

			// BACKUP
			autoBackup();

			return true;

		}
		
		return false;
	}

	public static String getDefaultTemplateName(String shiwake_date, int taishaku, int account) {
		String tName = "";

		boolean hasNext;
		boolean blnFirstKari = true, blnFirstKasi = true;
		String kamokuStrKari = null;
		String kamokuStrKasi = null;

		// The arguments reach getShiwakeCursor by position: the first selects the journal number
		// and the other two act as its account and currency filters, where -1 turns a filter off.
		Cursor wCursor = getShiwakeCursor(shiwake_date, taishaku, account);

		hasNext = wCursor.moveToFirst();

		if (hasNext) {
			// amount, currency and memo are taken from the first row
			long amt = wCursor.getLong(6);
			int digit_amt = wCursor.getInt(12);
			int currency_no = wCursor.getInt(11);
			String memo = wCursor.getString(7);

			while (hasNext) {
				// Debit names follow one prefix and credit names another, joined with commas in
				// row order; the name ends with the first row's amount with its currency, then its
				// memo.
				if (wCursor.getString(3).equals("0")) {
					if (blnFirstKari) {
						kamokuStrKari = "(\u501f) " + getKamokuName(wCursor.getString(4), wCursor.getInt(5)); 
						blnFirstKari = false;
					} else {
						kamokuStrKari += ", " + getKamokuName(wCursor.getString(4), wCursor.getInt(5)); 
					}
				} else {
					if (blnFirstKasi) {
						kamokuStrKasi = " (\u8cb8) " + getKamokuName(wCursor.getString(4), wCursor.getInt(5)); 
						blnFirstKasi = false;
					} else {
						kamokuStrKasi += ", " + getKamokuName(wCursor.getString(4), wCursor.getInt(5)); 
					}
				}

				hasNext = wCursor.moveToNext();
			}

			tName = kamokuStrKari + kamokuStrKasi;

			tName += " " + Common.getCurrencyAmt(AddComma(amt, digit_amt), currency_no);
			tName += NVL(memo, "");
		}
		wCursor.close();
		
		return tName;

	}

    public static String getDefaultRegularCostName(int regularCostSeqNo) {
        String strDefName = "";

        Cursor cursor = getRegularCostCursor(regularCostSeqNo);
        boolean booNotNull = cursor.moveToFirst();

        if (booNotNull) {
            // Amount and memo come from the first row, and the amount is printed with 0 decimals.
            long lngTotal = cursor.getLong(5);
            String strMemo = cursor.getString(12);
            String strKariName = null;
            String strKasiName = null;
            boolean blnFirstKari = true;
            boolean blnFirstKasi = true;
            while (booNotNull) {
                // Same debit and credit grouping as getDefaultTemplateName.
                if (cursor.getString(1).equals("0")) {
                    // 借方
                    if (blnFirstKari) {
                        strKariName = "(借) " + getKamokuName(cursor.getString(3), cursor.getInt(4));
                        blnFirstKari = false;
                    } else strKariName += ", " + getKamokuName(cursor.getString(3), cursor.getInt(4));
                } else {
                    // 貸方
                    if (blnFirstKasi) {
                        strKasiName = " (貸) " + getKamokuName(cursor.getString(3), cursor.getInt(4));
                        blnFirstKasi = false;
                    } else strKasiName += ", " + getKamokuName(cursor.getString(3), cursor.getInt(4));
                }
                booNotNull = cursor.moveToNext();
            }
            strDefName =
                    strKariName + strKasiName + " " + AddComma(lngTotal, 0) + NVL(strMemo, "");
        }
        cursor.close();

        return strDefName;
    }

    /**
     * 入力ストリームのバイト数を取得する（注意:大きいサイズのファイルに対して時間がかかる場合あり）
     *
     * @param in 入力ストリーム
     */
    public static long getSize(InputStream in) {

        long lngSize = -1;

        // Reads the whole stream into memory and so consumes it, and the caller cannot reread it.
        // An IOException is printed, and the bytes read so far are counted.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            int readSize = -1;
            // A 10,000,000-byte buffer is allocated on every call.
            byte[] buf = new byte[10000000];
            while ((readSize = in.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, readSize);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        lngSize = baos.size();

        return lngSize;

    }

    /**
     * 文字列配列の有効データ件数を取得する
     *
     * @param strArray 文字列配列
     */
    public static int getArrayCount(String[] strArray) {
        int intResult;

        // Counts leading non-empty entries and stops at the first empty one, e.g. a, b, empty, c
        // gives 2.
        for (intResult = 0; intResult < strArray.length; intResult++) {
            if (isEmpty(strArray[intResult])) break;
        }

        return intResult;
    }

    /**
     * 整数配列の有効データ件数を取得する
     *
     * @param intArray 整数配列(空白の場合は、-1をセットとする
     */
    public static int getArrayCount(int[] intArray) {
        int intResult;

        for (intResult = 0; intResult < intArray.length; intResult++) {
            // -1 marks the end, e.g. 3, 5, -1, 7 gives 2.
            if (intArray[intResult] == -1) break;
        }

        return intResult;
    }

    /**
     * 整数配列の有効データ件数を取得する
     *
     * @param lngArray 整数配列(空白の場合は、-1をセットとする
     */
    public static int getArrayCount(long[] lngArray) {
        int intResult;

        for (intResult = 0; intResult < lngArray.length; intResult++) {
            if (lngArray[intResult] == -1) break;
        }

        return intResult;
    }

    /**
     * EditTextクラスをタップした後のアクションを行うメソッド
     *
     * @param edt EditTextクラス
     */
    public static void tapEditText(EditText edt) {
        // Makes the field focusable, focuses it, shows its cursor and swaps in the selected
        // background.
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
        edt.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
        edt.setCursorVisible(true);
    }

    public static int getNewNo(String strTable, String strSelect) {
        return getNewNo(new String[]{strTable}, new String[]{strSelect});
    }

    public static int getNewNo(String[] strTable, String[] strSelect) {
        int max = 0;

        // Columns from several tables are joined with UNION, which also removes duplicate values,
        // and sorted ascending.
        String sql = "SELECT " + strSelect[0] + " FROM " + strTable[0];

        for (int i = 1; i < strTable.length; i++) {
            sql += " UNION SELECT " + strSelect[i] + " FROM " + strTable[i];
        }

        sql += " ORDER BY 1";

        Cursor cursor = DBKakeibo.getCursorSQL(sql, null);
        boolean booNotNull = cursor.moveToFirst();

        // Walks the sorted values while each is at most the counter: over 0, 1, 2, 4 the counter
        // reaches 3 and stops, returning the first unused number, and over 1, 2 it returns 0.
        while (booNotNull && cursor.getInt(0) <= max) {
            booNotNull = cursor.moveToNext();
            max++;
        }

        cursor.close();

        return max;

    }

    /**
     * ボタンをセットする
     *
     * @param activity       親アクティビティ
     * @param linButtonRoot  親リニアレイアウト
     * @param intButtonView  ボタンがセットされているxmlレイアウトリソースID
     * @param intButton      ボタンリソースID
     * @param strButtonTitle ボタンタイトル
     * @return Button ボタン
     */
    public static Button setButton(Activity activity, LinearLayout linButtonRoot, int intButtonView, int intButton,
                                   String strButtonTitle) {

        View buttonView = View.inflate(activity, intButtonView, linButtonRoot);

        Button button = (Button) buttonView.findViewById(intButton);

        button.setText(strButtonTitle);

        int intTextSize = 14;
        // Text size in sp: 28 for LL, 21 for L, otherwise 14.
        if (Global.getDisplaySize().equals("LL")) intTextSize = 28;
        if (Global.getDisplaySize().equals("L")) intTextSize = 21;

        button.setTextSize(intTextSize);

        return button;
    }

    public static boolean exchangeAccount(int intAccount, double dblCurrencyRate) {
        // Account mode converts the balances of one account at the given rate.
        return doExchange(intAccount, dblCurrencyRate, null);
    }

    public static boolean exchangeShiwake(String strShiwakeNo) {
        // Journal mode derives the rate per row in getRate from balances that exclude this
        // journal.
        return doExchange(-1, -1, strShiwakeNo);
    }

    private static boolean doExchange(int intAccount, double dblCurrencyRate, String strShiwakeNo) {
        // Account mode refuses accounts in currency 0; journal mode needs a non-zero global
        // currency with its exchange flag set.
        if (isEmpty(strShiwakeNo)) {
            if (getCurrencyNo(intAccount) == 0) return false;
        } else {
            if (Global.getCurrencyNo() == 0) return false;
            if (!getExchangeFlg(Global.getCurrencyNo())) return false;
        }

        // Resets the state shared with setExchangeArray and getRate before scanning.
        mintAccountKey = -1;
        mstrKamokuCdKey = null;
        mintHojoKamokuCdKey = -1;
        mintCurrencyNoPre = -1;
        mlngAmtMain = 0;
        mintDigitAmtMain = -1;
        mintIndex = 0;

        Cursor cursor = null;

        String strShiwakeDate = null;

        if (strShiwakeNo == null) {
            int intDigitAmt = getDigitAmtMax(getCurrencyNo(intAccount));
            int intDigitAmtMNY = getDigitAmtMax(0);

            // Account mode reads the account's balances for category 1 and 2 subjects from the
            // total table, one row per subject, sub-subject and currency. Currency 0 rows are
            // scaled to the base precision and the others to the account currency's, and zero
            // balances are left out. Ascending currency order puts currency 0 ahead of higher
            // numbers for the same subject.
            cursor =
                    DBKakeibo.getCursorSQL(" SELECT account,kamoku_cd,hojo_kamoku_cd,currency_no," +
                                    " SUM(" + " CASE taishaku WHEN '0' THEN amt WHEN '1' THEN amt * -1 END" + " * " +
                                    " CASE currency_no WHEN 0" + " THEN SUBSTR('100000', 1, 1+" + intDigitAmtMNY + ")" +
                                    " / SUBSTR('100000', 1, 1 + digit_amt)" +
                                    " ELSE SUBSTR('100000', 1, 1+" + intDigitAmt + ")" +
                                    " / SUBSTR('100000', 1, 1 + digit_amt)" +
                                    " END" +
                                    ") amt, " +
                                    " MAX( CASE currency_no WHEN 0 THEN " + intDigitAmtMNY +
                                    " ELSE " + intDigitAmt + " END)" +
                                    ", MAX(shiwake_date)" +
                                    " FROM total" +
                                    " WHERE account = " + intAccount + " AND SUBSTR(kamoku_cd,1,1) >= '1' AND SUBSTR(kamoku_cd,1,1) <= '2'" +
                                    " GROUP BY account,kamoku_cd,hojo_kamoku_cd,currency_no HAVING amt != 0" +
                                    " ORDER BY account,kamoku_cd,hojo_kamoku_cd,currency_no ASC", null);
        } else {
            // Journal mode reads the journal's rows in categories 1 to 3, signed debit-positive
            // for category 1 and credit-positive otherwise, keeping only groups whose sum is
            // negative.
            cursor =
                    DBKakeibo.getCursorSQL("SELECT account,kamoku_cd,hojo_kamoku_cd,currency_no," +
                                    " SUM( CASE taishaku WHEN '0' THEN amt ELSE amt * -1 END *" +
                                    " CASE SUBSTR(kamoku_cd,1,1) WHEN '1' THEN 1 ELSE -1 END) amtsum" +
                                    ", MAX(digit_amt)" +
                                    ", MAX(shiwake_date)" +
                                    " FROM shiwake" +
                                    " WHERE shiwake_no = '" + strShiwakeNo + "' AND SUBSTR(kamoku_cd,1,1) >= '1' AND SUBSTR(kamoku_cd,1,1) <= '3'" +
                                    " GROUP BY account,kamoku_cd,hojo_kamoku_cd,currency_no HAVING amtsum < 0" +
                                    " ORDER BY account,kamoku_cd,hojo_kamoku_cd,currency_no ASC", null);
        }

        // Each array has one extra slot at the end for the balancing entry.
        mintAccountArray = new int[cursor.getCount() + 1];
        mstrKamokuCdArray = new String[cursor.getCount() + 1];
        mintHojoKamokuCdArray = new int[cursor.getCount() + 1];
        mlngAmtArray = new long[cursor.getCount() + 1];
        mintDigitAmtArray = new int[cursor.getCount() + 1];

        boolean booNotNull;

        booNotNull = cursor.moveToFirst();

        if (booNotNull) {
            // Each row is fed to setExchangeArray; the final call with false flushes a pending
            // base-currency row.
            while (booNotNull) {
                strShiwakeDate = cursor.getString(6);
                setExchangeArray(booNotNull, cursor, dblCurrencyRate, strShiwakeNo);

                booNotNull = cursor.moveToNext();
            }

            setExchangeArray(booNotNull, cursor, dblCurrencyRate, strShiwakeNo);
        }

        // The extra slot is counted as well.
        int intAllCount = cursor.getCount() + 1;

        cursor.close();

        // 為替差損益合計
        if (mintIndex >= 1) {
            long lngTotal = 0;
            int intDigitAmtMax = 0;

            // The balancing row uses the largest precision among the collected rows, and each row
            // is rescaled to it before summing, e.g. 123 at 0 digits becomes 12300 at 2.
            for (int i = 0; i < mintIndex; i++) {
                intDigitAmtMax = Max(intDigitAmtMax, mintDigitAmtArray[i]);
            }

            String[] strArrayTaishaku = new String[mintIndex + 1];
            int[] intArrayHojoKamokuCd = new int[mintIndex + 1];
            long[] lngArrayTaxAmt = new long[mintIndex + 1];
            int[] intArrayTaxClass = new int[mintIndex + 1];
            int[] intArrayTaxCurrencyNo = new int[mintIndex + 1];

            for (int i = 0; i < mintIndex; i++) {
                lngTotal +=
                        round(BigDecimal.valueOf(mlngAmtArray[i] * Math.pow(10, intDigitAmtMax - mintDigitAmtArray[i])));
                strArrayTaishaku[i] = "0";
                intArrayHojoKamokuCd[i] = 0;
                lngArrayTaxAmt[i] = 0;
                intArrayTaxClass[i] = 0;
                intArrayTaxCurrencyNo[i] = -1;
            }

            mlngAmtArray[mintIndex] = lngTotal;
            mintDigitAmtArray[mintIndex] = intDigitAmtMax;
            // Collected rows get flag 0, debit, and the balancing row gets flag 1, credit.
            strArrayTaishaku[mintIndex] = "1";

            // Account mode books the balancing row on the converted account, and journal mode on
            // the current global account.
            if (strShiwakeNo == null) {
                mintAccountArray[mintIndex] = intAccount;
            } else {
                mintAccountArray[mintIndex] = Global.getAccount();
            }

            intArrayHojoKamokuCd[mintIndex] = 0;
            lngArrayTaxAmt[mintIndex] = 0;
            intArrayTaxClass[mintIndex] = 0;
            intArrayTaxCurrencyNo[mintIndex] = -1;

            // The currency's columns 6 and 7 give the subject and sub-subject that take the
            // exchange difference; without a currency row the conversion stops with a message and
            // false.
            cursor = getCurrencyCursor(getCurrencyNo(mintAccountArray[mintIndex]));

            if (cursor.moveToFirst()) {
                mstrKamokuCdArray[mintIndex] = cursor.getString(6);
                mintHojoKamokuCdArray[mintIndex] = cursor.getInt(7);

                cursor.close();
            } else {
                MessageLong(getAccountName(intAccount) + "アカウントは為替差損益の科目が登録されていないため換算できません。");
                return false;
            }

            // Saves everything as one journal, passing strShiwakeNo, which is null in account
            // mode.
            DBKakeibo.saveShiwake(strShiwakeNo, intAllCount, strShiwakeDate,
                    strArrayTaishaku, mintAccountArray, intArrayHojoKamokuCd,
                    mstrKamokuCdArray, mintHojoKamokuCdArray, mlngAmtArray,
                    mintDigitAmtArray, lngArrayTaxAmt, intArrayTaxClass, intArrayTaxCurrencyNo,
                    lngArrayTaxAmt, intArrayTaxClass, "", null,
                    false, null);
            return true;
        } else return false;

    }

    private static void setExchangeArray(boolean booNotNull, Cursor cursor, double dblCurrencyRate, String strShiwakeNo) {
        // Rows of accounts whose own currency is 0 are skipped, while the flush call with
        // booNotNull false always proceeds.
        if (!booNotNull || getCurrencyNo(cursor.getInt(0)) != 0) {

            // For the same account, subject and sub-subject as the pending row, the converted
            // foreign amount minus the pending base amount is recorded as an adjustment under the
            // pending key.
            if (booNotNull && cursor.getInt(0) == mintAccountKey && cursor.getString(1).equals(mstrKamokuCdKey) && cursor.getInt(2) == mintHojoKamokuCdKey) {
                // 前行と同じアカウント・科目・補助科目の場合
                mintAccountArray[mintIndex] = mintAccountKey;
                mstrKamokuCdArray[mintIndex] = mstrKamokuCdKey;
                mintHojoKamokuCdArray[mintIndex] = mintHojoKamokuCdKey;
                long lngAmt = cursor.getLong(4);
                int intDigitAmt = cursor.getInt(5);
                // getRate must run here, before the comparison below, because it refreshes
                // mlngTotalAccount and mlngTotalMain; a zero rate falls back to the currency
                // table's rate.
                double dblCurrencyRateAligned =
                        getRate(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), strShiwakeNo, dblCurrencyRate);
                if (dblCurrencyRateAligned == 0)
                    dblCurrencyRateAligned = getRateOfAccount(cursor.getInt(0));
                mintDigitAmtArray[mintIndex] = mintDigitAmtMain;

                // 出納帳の通貨建の合計と今回保留中の通貨建の合計が一致する場合、調整額を足し合わせる。
                if (mlngTotalAccount == lngAmt * -1) {
                    mlngAmtArray[mintIndex] = (mlngAmtMain * -1) - mlngTotalMain;
                    if (mlngAmtArray[mintIndex] != 0) mintIndex++;
                } else {
                    mlngAmtArray[mintIndex] =
                            round(BigDecimal.valueOf(lngAmt * dblCurrencyRateAligned).multiply(BigDecimal.valueOf(Math.pow(10, mintDigitAmtMain - intDigitAmt)))
                                    .subtract(BigDecimal.valueOf(mlngAmtMain)));
                    // Otherwise an adjustment is kept only if it reaches 1% of the base amount.
                    // With base 1000, foreign 10 at rate 110 and equal digits, 1100 - 1000 = 100
                    // is kept. An adjustment of 5 would be dropped, and its slot overwritten by
                    // the next entry.
                    if (Math.abs(mlngAmtArray[mintIndex]) >= Math.abs(round(BigDecimal.valueOf(mlngAmtMain).multiply(BigDecimal.valueOf(0.01))))) {
                        mintIndex++;
                    }
                }

                // The pending key stays; only the previous currency advances.
                mintCurrencyNoPre = cursor.getInt(3);
                return;
            }

            // A pending base row with no matching foreign row is reversed in full.
            if (mintCurrencyNoPre == 0) {
                // 保留中の基準通貨の行を登録する。
                mintAccountArray[mintIndex] = mintAccountKey;
                mstrKamokuCdArray[mintIndex] = mstrKamokuCdKey;
                mintHojoKamokuCdArray[mintIndex] = mintHojoKamokuCdKey;
                mlngAmtArray[mintIndex] = round(BigDecimal.valueOf(mlngAmtMain)) * -1;
                mintDigitAmtArray[mintIndex] = mintDigitAmtMain;
                mintIndex++;
            }

            // A foreign row for a new key is converted directly, e.g. 1234 at 2 digits and rate
            // 150 becomes 1851 at 0 base digits; the base digits default to currency 0's setting.
            if (booNotNull && cursor.getInt(3) != 0) {
                // 外貨の行を基準通貨に換算して登録する。
                mintAccountArray[mintIndex] = cursor.getInt(0);
                mstrKamokuCdArray[mintIndex] = cursor.getString(1);
                mintHojoKamokuCdArray[mintIndex] = cursor.getInt(2);

                if (mintDigitAmtMain == -1) mintDigitAmtMain = getDigitAmt(0);

                mlngAmtArray[mintIndex] =
                        round(BigDecimal.valueOf(cursor.getLong(4) * getRate(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), strShiwakeNo, dblCurrencyRate) * Math.pow(10, mintDigitAmtMain - cursor.getInt(5))));
                mintIndex++;
            }

            // The row becomes the pending key; a base-currency row also sets the pending base
            // amount and precision.
            if (booNotNull) {
                mintAccountKey = cursor.getInt(0);
                mstrKamokuCdKey = cursor.getString(1);
                mintHojoKamokuCdKey = cursor.getInt(2);
                mintCurrencyNoPre = cursor.getInt(3);

                if (mintCurrencyNoPre == 0) {
                    mlngAmtMain = cursor.getLong(4);
                    mintDigitAmtMain = cursor.getInt(5);
                } else {
                    mlngAmtMain = 0;
                    mintDigitAmtMain = -1;
                }
            }
        }
    }

    private static double getRate(int intAccount, String strKamokuCd, int intHojoKamokuCd, String strShiwakeNo, double dblCurrencyRate) {

        // Account mode returns the rate given by the caller.
        if (isEmpty(strShiwakeNo)) return dblCurrencyRate;

        int intCurrencyNo = getCurrencyNo(intAccount);

        // Balances without this journal, in the account currency and in currency 0; they are
        // shared through static fields with setExchangeArray.
        mlngTotalAccount = getTotal(intAccount, intCurrencyNo, strKamokuCd, intHojoKamokuCd, null, strShiwakeNo);
        mlngTotalMain = getTotal(intAccount, 0, strKamokuCd, intHojoKamokuCd, null, strShiwakeNo);

        if (mlngTotalAccount == 0) {
            return 0;
        } else {
            // Base amount per foreign unit, corrected for digits. For example, 15000 at 0 base
            // digits against 10000 at 2 foreign digits (100.00) gives 1.5 × 10^2 = 150. A zero
            // foreign balance gives 0.
            return ((double) mlngTotalMain / (double) mlngTotalAccount) *
                    Math.pow(10, getDigitAmt(intCurrencyNo) - getDigitAmt(0));
        }
    }

    /**
     * 画面全体背景色を取得する
     *
     * @return 背景色（未設定の場合は、FFFFFFCC）
     */
    public static int getBackColorBasic() {
        int intColor = getPrefInt("BACKCCOLOR_BASIC");
        // An unset value reads as 0 and is replaced by opaque 0xffffffcc, so a stored 0 cannot be
        // kept as a colour.
        if (intColor == 0) intColor = 0xffffffcc;
        return intColor;
    }

    /**
     * アカウントの背景色を取得する
     *
     * @return 背景色（アカウントがない場合は、共通の背景色）
     */
    public static int getBackColorAccount(int intAccount) {
        int intColor = getBackColorBasic();
        Cursor cursor = DBKakeibo.getCursorSQL("SELECT backcolor FROM account WHERE account = " + intAccount, null);
        // The account's column wins whenever the row exists, even if it holds 0; getBackColor then
        // falls back again.
        if (cursor.moveToFirst()) intColor = cursor.getInt(0);
        cursor.close();
        return intColor;
    }


    /**
     * アカウントの背景色を取得する
     *
     * @return 背景色（未設定の場合は、共通の背景色）
     */
    public static int getBackColor(int intAccount) {
        int intColor = getBackColorAccount(intAccount);
        if (intColor == 0) intColor = getBackColorBasic();
        return intColor;
    }

    /**
     * 背景色の明るさを変える
     *
     * @param intBackColor 背景色
     * @param intBright    明度の増減値
     * @return 変更後の色
     */
    public static int changeColorBright(int intBackColor, int intBright) {
        //backgroundの32位の色情報を取得する(00ff0000)
        int red = (0x00ff0000 & intBackColor) >> 16;
        //backgroundの32位の色情報を取得する(0000ff00)
        int green = (0x0000ff00 & intBackColor) >> 8;
        //backgroundの32位の色情報を取得する(000000ff)
        int blue = (0x000000ff & intBackColor);

        // Each channel moves by intBright and is clamped to 0 to 255; alpha is dropped and the
        // result is opaque. For example 0xffffffcc with -20 gives channels 235, 235 and 184, i.e.
        // 0xffebebb8.
        red += intBright;
        green += intBright;
        blue += intBright;

        if (red > 255) red = 255;
        if (green > 255) green = 255;
        if (blue > 255) blue = 255;

        if (red < 0) red = 0;
        if (green < 0) green = 0;
        if (blue < 0) blue = 0;

        return Color.rgb(red, green, blue);
    }

    /**
     * 背景色を暗くする
     *
     * @param intBackColor 背景色
     * @return 変更後の色
     */
    public static int setColorDarker(int intBackColor) {
        // A fixed step of 20 darker.
        return changeColorBright(intBackColor, -20);
    }


    /*
     * 文字コードコードを文字コード名に変換する
     *
     * @param strCharacterCode 文字コードコード
     * @return 文字コード名
     */
    public static String getCharacterCodeName(String strCharacterCode) {
        String strCharacterCodeName = "シフトJIS";

        // Empty or unknown codes give the SJIS label.
        if (isEmpty(strCharacterCode)) return strCharacterCodeName;

        if (strCharacterCode.equals("SJIS")) strCharacterCodeName = "シフトJIS";
        else if (strCharacterCode.equals("UTF8")) strCharacterCodeName = "UTF-8";

        return strCharacterCodeName;
    }

    public static int Abs(int intOneValue) {
        return (intOneValue >= 0) ? intOneValue : intOneValue * -1;
    }

    public static long Abs(long lngOneValue) {
        return (lngOneValue >= 0) ? lngOneValue : lngOneValue * -1;
    }

    public static boolean And(boolean blnAnd1, boolean blnAnd2) {
        return (blnAnd1 && blnAnd2);
    }

    public static int If(int intValue, int intOneValue, int intSuccess, int intError) {
        return (intValue == intOneValue) ? intSuccess : intError;
    }

    public static int If(boolean blnValue, int intSuccess, int intError) {
        return blnValue ? intSuccess : intError;
    }

    public static long If(long lngValue, long lngOneValue, long lngSuccess, long lngError) {
        return (lngValue == lngOneValue) ? lngSuccess : lngError;
    }

    public static long If(boolean blnValue, long lngSuccess, long lngError) {
        return blnValue ? lngSuccess : lngError;
    }

    public static Object If(boolean blnValue, Object objSuccess, Object objError) {
        return blnValue ? objSuccess : objError;
    }

    public static String If(int intValue, int intOneValue, String strSuccess, String strError) {
        return (intValue == intOneValue) ? strSuccess : strError;
    }

    public static String If(long lngValue, long lngOneValue, String strSuccess, String strError) {
        return (lngValue == lngOneValue) ? strSuccess : strError;
    }

    public static String If(boolean blnValue, String strSuccess, String strError) {
        return blnValue ? strSuccess : strError;
    }

    public static boolean If(boolean blnValue, boolean blnSuccess, boolean blnError) {
        return blnValue ? blnSuccess : blnError;
    }

    public static int Max(int intOneValue, int intTwoValue) {
        return (intOneValue < intTwoValue) ? intTwoValue : intOneValue;
    }

    public static long Max(long lngOneValue, long lngTwoValue) {
        return (lngOneValue < lngTwoValue) ? lngTwoValue : lngOneValue;
    }

    public static int Min(int intOneValue, int intTwoValue) {
        return (intOneValue > intTwoValue) ? intTwoValue : intOneValue;
    }

    public static long Min(long lngOneValue, long lngTwoValue) {
        return (lngOneValue > lngTwoValue) ? lngTwoValue : lngOneValue;
    }

    public static boolean Or(boolean blnOr1, boolean blnOr2) {
        return (blnOr1 || blnOr2);
    }

    public static double ZVL(double dblValue, double dblZero) {
        // Zero is replaced by the fallback; autoBackup uses ZVL(0, 1) to get 1.
        return (dblValue == 0) ? dblZero : dblValue;
    }

    public static int ZVL(int intValue, int intZero) {
        return (intValue == 0) ? intZero : intValue;
    }

    public static long ZVL(long lngValue, long lngZero) {
        return (lngValue == 0) ? lngZero : lngValue;
    }

    public static String changeFlgIntToString(int intFlg) {
        // Anything other than 1 becomes 2, not 0; changeFlgStringToBoolean reads 2 as false.
        return (intFlg == 1) ? "1" : "2";
    }

    public static boolean changeBoolean(boolean blnFlg) {
        return blnFlg ? false : true;
    }

    public static String changeFlgBooleanToString(boolean blnFlg) {
        return (blnFlg) ? "1" : "2";
    }

    public static String getWeekDayL(int intDayValue) {
        String strDay = null;
        // intDayValue uses Sunday 0 to Saturday 6, as getWeekDay returns; any other value gives
        // null.
        switch (intDayValue + 1) {
            case Calendar.SUNDAY:
                strDay = "日曜日";
                break;
            case Calendar.MONDAY:
                strDay = "月曜日";
                break;
            case Calendar.TUESDAY:
                strDay = "火曜日";
                break;
            case Calendar.WEDNESDAY:
                strDay = "水曜日";
                break;
            case Calendar.THURSDAY:
                strDay = "木曜日";
                break;
            case Calendar.FRIDAY:
                strDay = "金曜日";
                break;
            case Calendar.SATURDAY:
                strDay = "土曜日";
                break;
        }

        return strDay;
    }

    public static String getWeekDayS(int intDayValue) {
        String strDay = null;
        switch (intDayValue + 1) {
            case Calendar.SUNDAY:
                strDay = "日";
                break;
            case Calendar.MONDAY:
                strDay = "月";
                break;
            case Calendar.TUESDAY:
                strDay = "火";
                break;
            case Calendar.WEDNESDAY:
                strDay = "水";
                break;
            case Calendar.THURSDAY:
                strDay = "木";
                break;
            case Calendar.FRIDAY:
                strDay = "金";
                break;
            case Calendar.SATURDAY:
                strDay = "土";
                break;
        }

        return strDay;
    }

    public static String getAdjustHolidayText(int intValue) {
        // 0 and 1 have their own labels; every other value gets the next-business-day label.
        return intValue == 0 ? "調整なし"
                : ((intValue == 1) ? "前営業日" : "翌営業日");
    }

    // Does nothing; calls to this and the three hooks below have no effect.
    public static void setActionBar(Activity activity) {
    }

    public static void setEvent(Context context, String category, String action, Long value) {
    }

    public static void analyticsStart(Activity activity) {
    }


    public static void analyticsStop(Activity activity) {
    }
}
