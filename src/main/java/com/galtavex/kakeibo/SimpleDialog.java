package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lint's NewApi check is turned off for the whole class, so any call newer than the app's minimum
 * API level has to be guarded by hand. The dialog is its own click listener and text watcher. One
 * onClick and one set of TextWatcher callbacks serve every button and field it shows, so those
 * callbacks must tell the views apart.
 */
@SuppressLint("NewApi")
public class SimpleDialog extends Dialog implements android.view.View.OnClickListener, TextWatcher{

	/**
	 * These dialog references are static. Every SimpleDialog instance reads and overwrites the
	 * same slot, and a value stored here stays reachable after the dialog that set it is closed.
	 * The same holds for the other static dialog and picker fields below.
	 */
	static SimpleDialog sdDialog = null;
	static SimpleDialog sdDialog2 = null;
	static SimpleDialog sdDialog3 = null;

	static SortableExpandableChecklistDialog tdTag = null;
	static KamokuDialog kdKamoku = null;
	static SimpleDialog sdKamoku = null;
	static SimpleDialog sdHojo = null;
	static ColorSelectDialog csDialog = null;
	static DateDialog dpDialog = null;
	static DatePicker datePicker = null;

	//メイン科目
	static KamokuDialog kdKamokuMain = null;
	static SimpleDialog sdKamokuMain = null;
	static SimpleDialog sdHojoMain = null;

	//比較科目
	static KamokuDialog kdKamokuComp = null;
	static SimpleDialog sdKamokuComp = null;
	static SimpleDialog sdHojoComp = null;

	/**
	 * Layout, view and input fields from here on belong to each dialog instance, unlike the static
	 * dialog slots above.
	 */
	LinearLayout llRoot = null;
	RelativeLayout rlRoot = null;

	TextView tvTitleLine = null;
	TextView tvTitle = null;
	TextView tvMessage = null;
	SortableListView lvSortList = null;
	static SimpleDialog sdSort = null;
	EditText etInputNumber = null;
	EditText etAmt = null;
	EditText etTesuryo = null;
	EditText etInputText = null;
	EditText etMemo = null;
	EditText etMailAddress = null;
	EditText etFileName = null;
	EditText etAutoBackupNumber = null;
	EditText etButtonName = null;
	EditText etSize = null;
	EditText etTaxRate1 = null;
	EditText etTaxRate2 = null;
	EditText etAccountName = null;
	EditText etTagName = null;
	EditText etName = null;
	EditText etLongName = null;
	EditText etShortName = null;
	EditText etRate = null;
	EditText etAmtFrom = null;
	EditText etAmtTo = null;
	EditText etMonthNumber = null;
	EditText etPassword = null;

	ListView lvDialog = null;
	Button btOk = null;
	Button btCancel = null;
	ImageView ivImage = null;

	static SimpleDialog sdOkCancel = null;

	//Adapter
	MyAdapter mAdapter = null;
	/**
	 * mvi is static and shared by all instances, while mAdapter is held per dialog.
	 */
	static ViewItem mvi;

	/**
	 * The SUBMODE strings overlap: SUBMODE_ALL and SUBMODE_INSERT are both "0", SUBMODE_UPDATE and
	 * SUBMODE_SELECT are both "1", and SUBMODE_DELETE and SUBMODE_SELECT2 are both "2". A string
	 * comparison cannot tell which name was passed, so a submode only has meaning together with
	 * the mode it came with.
	 */
	public static final String SUBMODE_ALL = "0";
	public static final String SUBMODE_UPDATE = "1";
	public static final String SUBMODE_DELETE = "2";
	public static final String SUBMODE_INSERT = "0";
	public static final String SUBMODE_SELECT = "1";
	public static final String SUBMODE_SELECT2 = "2";
	public static final String SUBMODE_ALL_Common = "3";

	/**
	 * ADD (-2), COMMON (-4) and ACCOUNT_GROUP_ADD (-3) are distinct negative values, so a test for
	 * one of them never matches another.
	 */
	public static final int ADD = -2;
	public static final int COMMON = -4;
	public static final String HOJO_KAMOKU_NONE = "補助科目なし";

	//表示モード
	public static final int MODE_PERIOD = 0;
	/**
	 * Mode values are unique and run from 0 to 65, with 6 left unassigned. A new mode needs a
	 * number not in this list, or it cannot be told apart from the existing mode with that value.
	 */
	public static final int MODE_MEISAI = 1;
	public static final int MODE_SURYO = 2;
	public static final int MODE_TANKA = 3;
	public static final int MODE_INPUT = 4;
	public static final int MODE_YUKASHOKEN = 5;
	public static final int MODE_OKCANCEL = 7;
	public static final int MODE_OKNO = 8;
	public static final int MODE_OK = 9;
	public static final int MODE_INPUT_TEXT = 10;
	public static final int MODE_WEEK = 11;
	public static final int MODE_SORT = 12;
	public static final int MODE_HOJOBO = 13;
	public static final int MODE_DEFAULT_INPUT = 14;
	public static final int MODE_INPUT_PERIOD = 15;
	public static final int MODE_DIARY = 16;
	public static final int MODE_YOSAN = 17;
	public static final int MODE_YOSAN_COPY = 18;
	public static final int MODE_AUTO_YOSAN = 19;
	public static final int MODE_BACKUP_SETTING = 20;
	public static final int MODE_BACKUP = 21;
	public static final int MODE_RESTORE = 22;
	public static final int MODE_REPLACE = 23;
	public static final int MODE_KAMOKU = 24;
	public static final int MODE_HOJO_KAMOKU = 25;
	public static final int MODE_EXPORT = 26;
	public static final int MODE_IMPORT = 27;
	public static final int MODE_ZOGEN_BS = 28;
	public static final int MODE_ZOGEN_PL = 29;
	public static final int MODE_YOJITSU_BS = 30;
	public static final int MODE_YOJITSU_PL = 31;
	public static final int MODE_FS_BS = 32;
	public static final int MODE_FS_PL = 33;
	public static final int MODE_TREND_KAMOKU = 34;
	public static final int MODE_SIMPLE_LIST = 35;
	public static final int MODE_CHANGE_DISPLAY = 36;
	public static final int MODE_SORT_SHIWAKE = 37;
	public static final int MODE_FAVORITE = 38;
	public static final int MODE_WIDGET_SHIWAKE = 39;
	public static final int MODE_TAX_RATE = 40;
	public static final int MODE_SET_PASSWORD = 41;
	public static final int MODE_INPUT_PASSWORD = 42;
	public static final int MODE_SIMPLE_COMBOBOX = 43;
	public static final int MODE_STARTDAY = 44;
	public static final int MODE_DELETE_DATA = 45;
	public static final int MODE_ACCOUNT = 46;
	public static final int MODE_ACCOUNT_SETTING = 47;
	public static final int MODE_ACCOUNT_GROUP_SETTING = 48;
	public static final int MODE_TAG_SETTING = 49;
	public static final int MODE_TAG_KBN = 50;
	public static final int MODE_TAG_KBN_SETTING = 51;

	public static final int MODE_SEARCH = 52;
	public static final int MODE_TEMPLATE_KBN = 53;
	public static final int MODE_TEMPLATE_SETTING = 54;
	public static final int MODE_BUTTON_SETTING = 55;
	public static final int MODE_CURRENCY = 56;
	public static final int MODE_CURRENCY_SETTING = 57;
	public static final int MODE_FAVORITE_KBN = 58;
	public static final int MODE_FAVORITE_SETTING = 59;
	public static final int MODE_REGULARCOST_KBN = 60;
	public static final int MODE_REGULARCOST_SETTING = 61;
	public static final int MODE_CHECKLIST_KBN = 62;
	public static final int MODE_CHECKLIST_SETTING = 63;
	public static final int MODE_RECOUNTTOTAL = 64;
	public static final int MODE_DISPLAY_SIZE = 65;

	//Amt Mode
	public static final int AMT_ALL = 0;
	public static final int AMT_PLUS = 1;
	public static final int AMT_MINUS = 2;

	//check Kbn
	public static final int CHECK_AMT = 0;
	public static final int CHECK_TANKA = 1;

	//摘要区分
	public static final int SUMMARY_NONE = 0;
	public static final int SUMMARY_KAMOKU = 1;
	public static final int SUMMARY_HOJO = 2;

	//日付区分
	public static final int SUMMARY_DATE_FALSE = 0;
	/**
	 * The two summary groups reuse the same numbers: SUMMARY_NONE and SUMMARY_DATE_FALSE are both
	 * 0, and SUMMARY_KAMOKU and SUMMARY_DATE_TRUE are both 1. A stored value only means something
	 * when read against its own group.
	 */
	public static final int SUMMARY_DATE_TRUE = 1;

	//レイアウト
	LinearLayout llTaishaku;
	LinearLayout llDate;
	LinearLayout llTag;

	//入力制限
	private long mlngAmtFrom = 0;
	/**
	 * Both amount limits start at 0, so until a limit is entered the from and to bounds are equal.
	 */
	private long mlngAmtTo = 0;
	private boolean mblnExceptTag = false;

	//パラメータ
	private int mintMode = 0;

	private String[] mstrArg = null;
	private String[][] mstrArg2 = null;
	private int[] mintArg = null;
	private long[] mlngArg = null;

	private int mintAccount;
	private int mintPeriod;
	private boolean mblnInputAmt;
	private boolean mblnInputAmtFrom;
	private boolean mblnInputAmtTo;
	private boolean mblnChange;
	private boolean mblnUpadte;
	private int mintNo;
	private int mintId;
	private String mstrId;
	private int mintMonthNumberMain;
	private int mintMonthNumberComp;
	private long mlngSuryo;
	private long mlngTesuryo;
	private String mstrTaishaku;
	private String mstrDate;
	private String mstrMemo;
	private String mstrDateFrom;
	private String mstrDateTo;
	private String mstrKamokuCd;
	private int mintHojoKamokuCd =0;
	private String mstrHojoboCd;

	private String mstrKamokuCdMain;
	private int mintHojoKamokuCdMain =0;
	private String mstrKamokuCdComp;
	private int mintHojoKamokuCdComp =0;

	private String mstrText;
	private String mstrSubMode;

	//填色
	private int mintBackColor;

	//並び順
	private int[] mintIndexArray = null;
	private String[][] mstrCheckArray = null;
	private String[] mstrKamokuCdArray = null;
	private String[] mstrKamokuNameArray = null;
	private String[] mstrHojoKamokuNameArray = null;
	private int[] mintHojoKamokuCdArray = null;
	private String[] mstrHojoboCdArray = null;
	private int[][] mintCheckArray = null;
	private int mintWidgetShiwake;
	private int mintAccountGroupNo;
	private String mstrInvisibleFLg;

	private int mintTagKbnNo;
	private int mintTagNo;
	private int[] mintTagNoArray = null;
	private int mintDigitAmt = 0;
	private int mintDigitTanka = 0;
	private int mintDigitSuryo = 0;
	private long mlngItem = 99999;
	private int mintCurrencyNo = 0;

	private String mstrInputTagKbnMode;

	private int[] mintMeisaiList = null;

	private int mintItem = 99999;

	private String mstrAccountName;

	/*
	 * 共通パラメータ
	 * 標準ダイアログ（ボタン、リスト）表示用
	 */
	static Context mContext = null;

	private int mintOkCancel = 0;
	public static final int REPLACE_KAMOKU = 0;
	public static final int REPLACE_ACCOUNT = 1;

	//口座区分
	public final static int ACCOUNT_RENKETSU_ARI = 0;			//銀行口座（連結あり）
	public final static int ACCOUNT_RENKETSU_NONE = 1;			//銀行口座（連結なし）
	public final static int ACCOUNT_COMMON = 2;					//口座（共通）
	public final static int ACCOUNT_SIMPLE_LIST = 3;			//シンプルセレクト
	public final static int ACCOUNT_SIMPLE_LIST_NOT_ME = 4;		//シンプルセレクト
	public final static int ACCOUNT_GROUP_ADD = -3;				//まとめて登録行用

	/**
	 * Each YOSAN_COPY value is the power of ten that its name shows. For example, YOSAN_COPY_1000
	 * is 3, and 10^3 = 1000. Reordering or renumbering these breaks that correspondence.
	 */
	public static final int YOSAN_COPY_1 = 0;
	public static final int YOSAN_COPY_10 = 1;
	public static final int YOSAN_COPY_100 = 2;
	public static final int YOSAN_COPY_1000 = 3;
	public static final int YOSAN_COPY_10000 = 4;

	public static final int YOSAN_COPY_PRE_AMT = 0;
	public static final int YOSAN_COPY_PRE_YOSAN = 1;

    /**
     * As preference keys, the string text identifies what is stored, not the constant name.
     * Changing "COPY_UNIT" or "COPY_FROM" leaves values saved under the old text unread.
     */
    public final static String PREF_KEY_YOSAN_COPY_UNIT= "COPY_UNIT";
    public final static String PREF_KEY_YOSAN_COPY_FROM= "COPY_FROM";

	/**
	 * MEISAI codes run from 0 to 15 without gaps, each one distinct.
	 */
	public static final int MEISAI_COPY_TODAY = 0;
	public static final int MEISAI_COPY = 1;
	public static final int MEISAI_DELETE = 2;
	public static final int MEISAI_UPDATE = 3;
	public static final int MEISAI_KAMOKU_KASHI_JIBUN = 4;
	public static final int MEISAI_HOJO_KASHI_JIBUN = 5;
	public static final int MEISAI_KAMOKU_KARI_AITE = 6;
	public static final int MEISAI_HOJO_KARI_AITE = 7;
	public static final int MEISAI_SHOKYAKU = 8;
	public static final int MEISAI_KESSAI = 9;
	public static final int MEISAI_SHIWAKE = 10;
	public static final int MEISAI_ADD_KESSAI = 11;
	public static final int MEISAI_ADD_SHOKYAKU = 12;
	public static final int MEISAI_TEMPLATE = 13;
	public static final int MEISAI_REGULAR_COST = 14;
	public static final int MEISAI_TAISHAKU = 15;

	public static final int	DELETE_SHIWAKE_DATA = 0;
	public static final int	DELETE_YOSAN_DATA = 1;
	public static final int	DELETE_ALL_DATA = 2;

	public static final int YOSAN_PL = 0;
	public static final int YOSAN_BS = 1;

	public final static int	KAMOKU_ALL = 0;
	public final static int	KAMOKU_NOT_ACCOUNT = 1;
	public final static int	KAMOKU_BS = 2;
	public final static int	KAMOKU_PL = 3;

	//ウィジェット用
	public static final int WIGDET_SHIWAKE_SAVE	= 0;
	public static final int WIGDET_SHIWAKE_AMT_SET = 1;
	public static final int WIGDET_SHIWAKE_AMT_0	= 2;

	private boolean mblnFlg;
	private int mintKamokuSummaryKbn;
	private int mintDateSummaryKbn;
	private int mintAmtKbn;
	private int mintSortShiwakeMesaiDate;
	private int mintSortShiwakeMesaiId;
	private int mintSortKamokuMesaiDate;
	private int mintSortKamokuMesaiId;
	private String mstrYearMonthFrom;
	private String mstrYearMonthTo;
	private String mstrYearMonthMain;
	private String mstrYearMonthComp;

	TextView tvUnit;
	TextView tvlInputNumber;
	RadioButton rbAmt;
	RadioButton rbTanka;
	TextView tvlUnitSuryo;
	TextView tvlUnitTesuryo;
	TextView tvlInputText;
	Button btDelete;
	RadioButton rbLastInput;
	RadioButton rbManual;
	RadioButton rbSelect;
	TextView tvInput;
	CheckBox chkDateTo;
	TextView tvDateFrom;
	TextView tvlDateTo;
	TextView tvDateTo;
	TextView tvAccount;
	TextView tvDate;
	ImageView ivPrev;
	ImageView ivNext;
	RadioButton rbSdcard;
	RadioButton rbDropbox;
	RadioButton rbBoth;
	CheckBox chkAutoBackup;
	CheckBox chkMail;
	TextView tvKamoku;
	CheckBox chkShiwake1;
	CheckBox chkShiwake23;
	CheckBox chkKamoku;
	TextView tvExplain;
	TextView tvlDateFrom;
	TextView tvCharacterCode;
	Button btForm;
	LinearLayout llKamoku;
	TextView tvlKamoku;
	RadioButton rbKari;
	RadioButton rbKashi;
	TextView tvKamokuMain;
	TextView tvKamokuComp;
	CheckBox chkKamokuComp;
	CheckBox chkDefault;
	RadioButton rbSummaryKamoku;
	RadioButton rbSummaryHojo;
	RadioButton rbAmtAll;
	RadioButton rbAmtPlus;
	RadioButton rbAmtMinus;
	CheckBox chkSummaryKamoku;
	CheckBox chkSummaryDate;
	TextView tvSortShiwakeMesaiDate;
	TextView tvSortShiwakeMesaiId;
	TextView tvSortKamokuMesaiDate;
	TextView tvSortKamokuMesaiId;
	LinearLayout llButtonOn;
	RadioButton rbSave;
	RadioButton rbInput;
	CheckBox chkAmt;
	TextView tvlComboBox;
	TextView tvComboBox;
	TextView tvAdjustHoliday;
	RadioButton rbShiwakeData;
	RadioButton rbYosanData;
	RadioButton rbAllData;
	TextView tvCurrncyName;
	CheckBox chkBackColor;
	TextView tvBackColor;
	Button btBackColor;
	RadioButton rbBS;
	RadioButton rbPL;
	TextView tvTagKbn;
	Button btRestore;
	Button btPeriod;
	TextView tvPeriod;
	RadioButton rbAll;
	RadioButton rbOther;
	CheckBox chkKari;
	CheckBox chkKashi;
	CheckBox chkMemo;
	RadioButton rbTag;
	Button btTag;
	TextView tvTag;
	CheckBox chkExceptTag;
	TextView tvKbn;
	CheckBox chkOption;
	TextView tvlName;
	RadioButton rbPrefix;
	RadioButton rbSuffix;
	LinearLayout llRate;
	CheckBox chkExchange;
	CheckBox chkAutoUpdate;
	CheckBox chkDigitAmt;
	TextView tvYearMonthFrom;
	TextView tvYearMonthTo;
	RadioButton rbDisplaySizeAuto;
	RadioButton rbDisplaySizeManual;
	TextView tvDisplaySize;
	Button btReset;
	TextView tvYearMonthMain;
	TextView tvYearMonthComp;
	TextView tvMain;
	RadioGroup rgMonth;
	RadioButton rbOneMonth;
	RadioButton rbSomeMonth;
	RadioButton rbYearMonth;
	RadioButton rbPreMonth;
	RadioButton rbPreYear;
	CheckBox chkMainDefault;
	CheckBox chkCompDefault;
	LinearLayout llComp;
	CheckBox chkTag;
	LinearLayout llTagName;
	LinearLayout llAutoYosanKamoku;
	LinearLayout llAutoYosanKamokuHojo;
	CheckBox chkShueki;
	CheckBox chkHiyo;
	CheckBox chkShisan;
	CheckBox chkFusaiShihon;
	RadioButton rbKamoku;
	RadioButton rbHojo;
	RadioButton rbPreMonthAmt;
	RadioButton rbPreMonthYosan;
	RadioButton rbPreYearAmt;
	RadioButton rbPreYearYosan;
	RadioButton rb1;
	RadioButton rb10;
	RadioButton rb100;
	RadioButton rb1000;
	RadioButton rb10000;
}
