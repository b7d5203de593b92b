/*
 * Builds many small dialogs from one class. The integer mode passed to the main constructor picks
 * a layout and fills it from string, string-matrix, int and long arguments, stored preferences and
 * database rows, and every widget reports to this object's onClick or onTextChanged. On OK,
 * Cancel, Delete or a row tap, the handlers check input, often write preferences or rows, store
 * the outcome in fields and close. Callers read those fields through the getters in their
 * OnDismissListener: mintItem 99999 means no choice, and mintOkCancel 1, 0, 2 or 3 mean OK,
 * cancel, form or delete. Child dialogs sit in static fields, and their dismiss listeners copy
 * results back.
 */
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
import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.os.Bundle;
import android.os.Environment;
import java.io.File;
import java.util.ArrayList;
import android.view.inputmethod.InputMethodManager;
import java.math.BigDecimal;
import java.util.Calendar;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Implements both listener interfaces, so every button, text view and check box in every layout
 * reports to the one onClick. The number fields of modes 2, 3, 5 and 57 share the one
 * onTextChanged. Because the same view ids and callbacks serve every mode, each handler tests the
 * view id and usually mintMode before acting. A new widget therefore only works once it has a
 * branch there.
 */
@SuppressLint("NewApi")
public class SimpleDialog extends Dialog implements android.view.View.OnClickListener, TextWatcher{

	/**
	 * Holders for child dialogs opened from this one. They are static, so every SimpleDialog
	 * shares them. A dialog built inside another one reassigns them in its own constructor: mode
	 * 47, opened from the mode 46 list, sets sdDialog3 while it is being built. Dismiss listeners
	 * that read these fields by class name see whichever dialog was assigned last, so a child must
	 * be stored and shown before anything else replaces it.
	 */
	static SimpleDialog sdDialog = null;
	/**
	 * Second child slot, used for confirmation prompts, add-row editors, edit-icon editors and the
	 * period list of mode 52. The listeners read it back through the class, so it must still hold
	 * the same dialog when that dialog closes.
	 */
	static SimpleDialog sdDialog2 = null;
	/**
	 * Third child slot: the currency list of mode 47 and the delete prompt of mode 10.
	 */
	static SimpleDialog sdDialog3 = null;

	/**
	 * Tag checklist shared by modes 28 to 33 and 52. On OK its numbers replace mintTagNoArray and
	 * the joined names fill tvTag. It is built in the constructor and shown from btTag.
	 */
	static SortableExpandableChecklistDialog tdTag = null;
	/**
	 * Account-title picker for modes 23, 27, 52 and 57. The constructor builds it and reads its
	 * default title at once, then shows it only when tvKamoku is tapped. A caller can therefore
	 * read a title even if the picker was never opened.
	 */
	static KamokuDialog kdKamoku = null;
	static SimpleDialog sdKamoku = null;
	static SimpleDialog sdHojo = null;
	/**
	 * Colour picker opened by the background colour button of mode 47.
	 */
	static ColorSelectDialog csDialog = null;
	/**
	 * Date picker reused by every date and year-month field. Each tap builds a new one with its
	 * own dismiss listener, so one field's listener never updates another.
	 */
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
	 * Root views of the loaded layout. Layouts use one type or the other, so the end of the
	 * constructor tries both and tints whichever exists with the account's background colour. Mode
	 * 16 later recolours llRoot when the diary's account changes.
	 */
	LinearLayout llRoot = null;
	RelativeLayout rlRoot = null;

	/**
	 * Title rule that the confirmation modes 7 to 9 hide together with tvTitle, so that only the
	 * message shows.
	 */
	TextView tvTitleLine = null;
	TextView tvTitle = null;
	TextView tvMessage = null;
	/**
	 * Drag-sortable list of modes 38, 50, 51, 53, 55, 58, 60 and 62. After a drag, its row order
	 * is the new sort order that DragListener or the OK branch writes back.
	 */
	SortableListView lvSortList = null;
	/**
	 * Ascending/descending list reused by the four sort fields of mode 37. Each tap builds a new
	 * one.
	 */
	static SimpleDialog sdSort = null;
	/**
	 * Number field shared by several layouts: the quantity of modes 2 and 5 and the start day of
	 * mode 44. onTextChanged and onClick tell them apart by mintMode.
	 */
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

	/**
	 * Plain list of the list modes. The edit-icon branch of onClick looks here first and falls
	 * back to lvSortList. That works because no mode sets both fields.
	 */
	ListView lvDialog = null;
	Button btOk = null;
	Button btCancel = null;
	ImageView ivImage = null;

	/**
	 * Confirmation prompt for deleting a tag in mode 49. Its dismiss listener reads it back
	 * through the class.
	 */
	static SimpleDialog sdOkCancel = null;

	//Adapter
	MyAdapter mAdapter = null;
	/**
	 * Row the user last acted on through an edit icon, a favourite tap or a drag. The dismiss
	 * listeners of the edit dialogs read it when they fire, so nothing may replace it between
	 * showing an editor and that editor closing.
	 */
	static ViewItem mvi;

	/**
	 * Submode strings passed in mstrArg[0], in two overlapping sets. The editors read "0" as new
	 * and "1" as update. The currency list of mode 56 reads "0" as every currency plus an add row,
	 * "1" as the given and the current currency, "2" as the current currency and currency 0, and
	 * "3" as every currency with a shared row first and an add row last.
	 */
	public static final String SUBMODE_ALL = "0";
	public static final String SUBMODE_UPDATE = "1";
	public static final String SUBMODE_DELETE = "2";
	public static final String SUBMODE_INSERT = "0";
	public static final String SUBMODE_SELECT = "1";
	public static final String SUBMODE_SELECT2 = "2";
	public static final String SUBMODE_ALL_Common = "3";

	/**
	 * Id given to the trailing add row of the lists. Tapping it opens an editor instead of
	 * choosing. The adapter hides its icon, and the sort writer skips it.
	 */
	public static final int ADD = -2;
	/**
	 * Id of the shared row that the currency list puts first when its submode is "3".
	 */
	public static final int COMMON = -4;
	/**
	 * Label the sub-title list shows for entries whose sub-title has no header row. setList uses
	 * the same text as a literal.
	 */
	public static final String HOJO_KAMOKU_NONE = "補助科目なし";

	//表示モード
	public static final int MODE_PERIOD = 0;
	/**
	 * Names for the mode numbers. The constructor, onClick, onCreate and the adapter compare
	 * mintMode with the bare numbers, so MODE_MEISAI is the action list setList builds for mode 1,
	 * and 35 is the generic string list. There is no mode 6, and modes 7, 8 and 9 share one
	 * confirmation layout with different button labels.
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

	/**
	 * Later modes follow the same scheme. Each has a branch in the constructor. Most have their
	 * own OK branch in onClick. List modes are also handled in setList, setImageList or
	 * setSortableList, and in MyAdapter.getView.
	 */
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
	/**
	 * Amount filter of mode 36, kept in mintAmtKbn: 0 all, 1 plus only, 2 minus only. Any other
	 * argument value is shown as all.
	 */
	public static final int AMT_PLUS = 1;
	public static final int AMT_MINUS = 2;

	//check Kbn
	public static final int CHECK_AMT = 0;
	/**
	 * Values getCheckSelection returns: 0 when mode 3's amount radio is checked, otherwise 1 for
	 * unit price.
	 */
	public static final int CHECK_TANKA = 1;

	//摘要区分
	public static final int SUMMARY_NONE = 0;
	/**
	 * Summary kinds of mode 36, kept in mintKamokuSummaryKbn: 0 none, 1 by account title, 2 by
	 * sub-title.
	 */
	public static final int SUMMARY_KAMOKU = 1;
	public static final int SUMMARY_HOJO = 2;

	//日付区分
	public static final int SUMMARY_DATE_FALSE = 0;
	/**
	 * Date summary flag of mode 36: 1 when chkSummaryDate is ticked on OK, otherwise 0.
	 */
	public static final int SUMMARY_DATE_TRUE = 1;

	//レイアウト
	LinearLayout llTaishaku;
	/**
	 * Rows of the export/import layout. Mode 26 hides llTaishaku, and mode 27 hides llDate and
	 * listens for clicks on it.
	 */
	LinearLayout llDate;
	LinearLayout llTag;

	//入力制限
	private long mlngAmtFrom = 0;
	/**
	 * Upper amount bound of mode 52. Like the lower bound, it is a plain number parsed by the
	 * watcher from the comma-formatted field, and 0 means that side is open. On OK both go back to
	 * 0 unless the other search is chosen with chkAmt ticked.
	 */
	private long mlngAmtTo = 0;
	/**
	 * Whether mode 52 excludes the chosen tags. It follows chkExceptTag on every tap, and
	 * getExceptTag returns it.
	 */
	private boolean mblnExceptTag = false;

	//パラメータ
	private int mintMode = 0;

	/**
	 * Raw arguments as the constructor chain received them. Each mode reads its own indexes
	 * without length checks, so a caller must pass the layout its mode expects. A short array
	 * throws while the dialog is being built.
	 */
	private String[] mstrArg = null;
	/**
	 * Two-dimensional argument, read only by mode 1; setList explains its layout.
	 */
	private String[][] mstrArg2 = null;
	/**
	 * Int arguments. The String[]-only and no-argument constructors supply {-1}, which the list
	 * builders read as no preselection and mode 10 as no delete button. The long-only constructor
	 * leaves this null.
	 */
	private int[] mintArg = null;
	/**
	 * Long arguments, set only by the constructors that take a long. Mode 2 reads mlngArg[0] as
	 * its starting quantity.
	 */
	private long[] mlngArg = null;

	/**
	 * Account used for the background tint and passed on to every child dialog. Mode 47 replaces
	 * it with mintArg[0] when editing, so that account's colour is used.
	 */
	private int mintAccount;
	/**
	 * Period kind of mode 52, using getPeriod's codes 0 to 9. 8 means all dates and 9 a range
	 * picked by hand, which either date picker sets.
	 */
	private int mintPeriod;
	/**
	 * Mode 54's extra result: whether the option box was ticked on OK. IsInputAmt returns it.
	 */
	private boolean mblnInputAmt;
	/**
	 * Re-entry guard of the etAmtFrom watcher. The watcher's own setText fires it again, and the
	 * flag makes that nested call only reset the flag instead of formatting twice.
	 */
	private boolean mblnInputAmtFrom;
	private boolean mblnInputAmtTo;
	/**
	 * Re-entry guard of onTextChanged. True means the next change is a user edit to process; false
	 * means it is the echo of the method's own setText. Modes 2, 3 and 5 arm it in the constructor
	 * after setting their text. Mode 57 arms it just before loading a stored rate, so that rate is
	 * cut to five decimals.
	 */
	private boolean mblnChange;
	/**
	 * Copied from a child editor in mode 46, so that the caller of the account list can tell an
	 * account or group was edited.
	 */
	private boolean mblnUpadte;
	/**
	 * Number of the clicked image-list row, such as the currency number of an account row in mode
	 * 46. Mode 39 reuses it for the chosen text size.
	 */
	private int mintNo;
	/**
	 * Id of the chosen row or record, -1 until something is chosen. The group editors refuse OK
	 * while it is still -1. Mode 47's OK sets it to mintAccount.
	 */
	private int mintId;
	/**
	 * String id of the clicked sortable row. Mode 55 matches it against the button numbers in
	 * mstrCheckArray.
	 */
	private String mstrId;
	/**
	 * Number of months in the main period of modes 28 to 33: 1 unless several months were typed.
	 */
	private int mintMonthNumberMain;
	/**
	 * Comparison offset in months: 1 for the previous month, 12 for the previous year, and 0 for a
	 * specific month held in mstrYearMonthComp.
	 */
	private int mintMonthNumberComp;
	/**
	 * Quantity from mode 5 as a scaled integer: the typed value times ten to the quantity digits.
	 */
	private long mlngSuryo;
	/**
	 * Fee from mode 5, scaled by the amount digits.
	 */
	private long mlngTesuryo;
	/**
	 * Entry side: "0" debit, "1" credit, and null in mode 52 when both or neither are ticked. Mode
	 * 27 sets it from its two radios.
	 */
	private String mstrTaishaku;
	/**
	 * Date of mode 16's diary page, or of mode 4's title. The date pickers build it as year, month
	 * and day joined by slashes, with two-digit month and day.
	 */
	private String mstrDate;
	private String mstrMemo;
	/**
	 * Period bounds as year/month/day text. The date listeners pad month and day to two digits, so
	 * plain string comparison orders them, which the OK checks of modes 15 and 26 rely on.
	 */
	private String mstrDateFrom;
	private String mstrDateTo;
	/**
	 * Account title chosen through kdKamoku; the sub-title and sub-ledger codes follow. Mode 52
	 * sets it to null on OK to mean no title filter.
	 */
	private String mstrKamokuCd;
	private int mintHojoKamokuCd =0;
	private String mstrHojoboCd;

	/**
	 * Main account title of mode 34 with its sub-title; the comparison pair follows. Each picker's
	 * dismiss listener overwrites its pair.
	 */
	private String mstrKamokuCdMain;
	private int mintHojoKamokuCdMain =0;
	private String mstrKamokuCdComp;
	private int mintHojoKamokuCdComp =0;

	/**
	 * Main text result: typed text, chosen label, start day or the confirmation payload. The
	 * Cancel button sets it to an empty string.
	 */
	private String mstrText;
	/**
	 * "0" when creating and "1" when updating in the editor modes. It switches titles, delete
	 * buttons and the duplicate checks of modes 47 and 57.
	 */
	private String mstrSubMode;

	//填色
	private int mintBackColor;

	//並び順
	private int[] mintIndexArray = null;
	/**
	 * Check state of mode 55. Each row holds a button number and a select flag, "1" shown and "2"
	 * hidden. It is kept apart from the row views, so recycled rows can be redrawn and OK can save
	 * rows that scrolled out of sight.
	 */
	private String[][] mstrCheckArray = null;
	/**
	 * Mode 24 results, parallel to the list rows. Position i gives the code, name and sub-ledger
	 * code at index i, including the fixed group rows added before the database rows.
	 */
	private String[] mstrKamokuCdArray = null;
	private String[] mstrKamokuNameArray = null;
	/**
	 * Mode 25 results in list order. Index 0 is the all row, with code -1.
	 */
	private String[] mstrHojoKamokuNameArray = null;
	private int[] mintHojoKamokuCdArray = null;
	private String[] mstrHojoboCdArray = null;
	/**
	 * Check state of mode 48. Each row holds an account number, and 1 when checked or 0 when not.
	 */
	private int[][] mintCheckArray = null;
	/**
	 * Mode 39 result: 0 when the action saves directly, 2 when it opens input with the amount box
	 * ticked, and 1 when it opens input without it.
	 */
	private int mintWidgetShiwake;
	/**
	 * Number of the group edited in mode 48.
	 */
	private int mintAccountGroupNo;
	/**
	 * Hidden flag of the tag edited in mode 49. "1" shows restore instead of delete.
	 */
	private String mstrInvisibleFLg;

	/**
	 * Tag group of mode 49, first from mintArg[0] and then from the group list.
	 */
	private int mintTagKbnNo;
	/**
	 * Tag edited in mode 49. Tag 0 cannot be deleted.
	 */
	private int mintTagNo;
	/**
	 * Chosen tags of modes 28 to 33 and 52; a first element of -1 means none. Mode 52's OK sets it
	 * to null for the all and other searches and keeps it only for the tag search.
	 */
	private int[] mintTagNoArray = null;
	/**
	 * Decimal digits for amounts; those for unit prices and quantities follow. OK multiplies the
	 * typed value by ten to this power to get an integer, and onTextChanged cuts any extra
	 * decimals while typing.
	 */
	private int mintDigitAmt = 0;
	private int mintDigitTanka = 0;
	private int mintDigitSuryo = 0;
	/**
	 * Long result of modes 2 and 3. It starts at 99999 like mintItem and becomes the scaled value
	 * on OK.
	 */
	private long mlngItem = 99999;
	/**
	 * Currency chosen in modes 47, 56 and 57, -1 until set.
	 */
	private int mintCurrencyNo = 0;

	/**
	 * Submode of mode 51 from mstrArg[0]. "0" is a new group; anything else is an update that
	 * shows the group's tags.
	 */
	private String mstrInputTagKbnMode;

	/**
	 * Mode 1 action code for each list row, using the MEISAI_ values. getMeisaiList(position)
	 * reads it.
	 */
	private int[] mintMeisaiList = null;

	/**
	 * Chosen list position; 99999 means nothing was chosen. Modes 14 and 44 keep a stored code
	 * here instead. The Cancel button sets it to 0, not 99999.
	 */
	private int mintItem = 99999;

	/**
	 * Name of the account edited in mode 47, used in its messages.
	 */
	private String mstrAccountName;

	/*
	 * 共通パラメータ
	 * 標準ダイアログ（ボタン、リスト）表示用
	 */
	static Context mContext = null;

	/**
	 * How the dialog closed: 1 after OK, 0 after Cancel, 2 after the form button and 3 when a
	 * delete was asked for. OK sets 1 before its checks, so a failed check leaves 1 while the
	 * dialog stays open. Mode 42 resets it to 0 on a wrong password.
	 */
	private int mintOkCancel = 0;
	/**
	 * Kinds of mode 23, taken from mintArg[0]: 0 replaces an account title, 1 an account.
	 */
	public static final int REPLACE_KAMOKU = 0;
	public static final int REPLACE_ACCOUNT = 1;

	//口座区分
	public final static int ACCOUNT_RENKETSU_ARI = 0;			//銀行口座（連結あり）
	/**
	 * Kinds of account list, passed to mode 46 in mintArg[0]. Kind 0 adds a combined row and the
	 * group rows, and kind 2 a shared row. Kinds 3 and 4 leave out the add row and the edit icons,
	 * and kind 4 also leaves out the current account.
	 */
	public final static int ACCOUNT_RENKETSU_NONE = 1;			//銀行口座（連結なし）
	public final static int ACCOUNT_COMMON = 2;					//口座（共通）
	public final static int ACCOUNT_SIMPLE_LIST = 3;			//シンプルセレクト
	public final static int ACCOUNT_SIMPLE_LIST_NOT_ME = 4;		//シンプルセレクト
	/**
	 * Id of the add-group row at the end of the kind 0 account list.
	 */
	public final static int ACCOUNT_GROUP_ADD = -3;				//まとめて登録行用

	/**
	 * Copy units, matching the rb1 to rb10000 radios and stored as COPY_UNIT or AUTO_UNIT.
	 */
	public static final int YOSAN_COPY_1 = 0;
	public static final int YOSAN_COPY_10 = 1;
	public static final int YOSAN_COPY_100 = 2;
	public static final int YOSAN_COPY_1000 = 3;
	public static final int YOSAN_COPY_10000 = 4;

	/**
	 * Copy source stored as COPY_FROM: 0 for actual amounts and 1 for budgets, whichever period is
	 * shown.
	 */
	public static final int YOSAN_COPY_PRE_AMT = 0;
	public static final int YOSAN_COPY_PRE_YOSAN = 1;

    /**
     * Preference keys equal to the literal keys the constructor and onClick use for mode 18.
     */
    public final static String PREF_KEY_YOSAN_COPY_UNIT= "COPY_UNIT";
    public final static String PREF_KEY_YOSAN_COPY_FROM= "COPY_FROM";

	/**
	 * Action codes that setList stores for mode 1. 0 to 3 are the copy, delete and edit rows. 4
	 * and 5 are title and sub-title rows of one side, 6 and 7 of the other. 8 and 9 are
	 * amortisation and settlement rows, 10 entry rows, and 11 to 15 the add and register actions.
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

	/**
	 * Mode 45 choices returned in mintItem: 0 entries, 1 budgets, 2 everything.
	 */
	public static final int	DELETE_SHIWAKE_DATA = 0;
	public static final int	DELETE_YOSAN_DATA = 1;
	public static final int	DELETE_ALL_DATA = 2;

	public static final int YOSAN_PL = 0;
	public static final int YOSAN_BS = 1;

	/**
	 * Mode 24 filters from mintArg[0]. 1 keeps entry titles whose code sorts before "6". 2 keeps
	 * balance-sheet codes, 3 income-statement codes, and 0 keeps all.
	 */
	public final static int	KAMOKU_ALL = 0;
	public final static int	KAMOKU_NOT_ACCOUNT = 1;
	public final static int	KAMOKU_BS = 2;
	public final static int	KAMOKU_PL = 3;

	//ウィジェット用
	public static final int WIGDET_SHIWAKE_SAVE	= 0;
	/**
	 * Values of mintWidgetShiwake returned by mode 39.
	 */
	public static final int WIGDET_SHIWAKE_AMT_SET = 1;
	public static final int WIGDET_SHIWAKE_AMT_0	= 2;

	/**
	 * Flag of the clicked image-list row. In mode 46, true marks an account group rather than an
	 * account.
	 */
	private boolean mblnFlg;
	private int mintKamokuSummaryKbn;
	private int mintDateSummaryKbn;
	private int mintAmtKbn;
	/**
	 * Sort flags of mode 37: 0 ascending, anything else descending.
	 */
	private int mintSortShiwakeMesaiDate;
	private int mintSortShiwakeMesaiId;
	private int mintSortKamokuMesaiDate;
	private int mintSortKamokuMesaiId;
	/**
	 * Six-digit year-month strings, year first. The display splits them with substring(0, 4) and
	 * substring(4, 6), so shorter text would throw.
	 */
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
	/**
	 * Month choice group of modes 28 to 33, hidden as a whole in the single-month modes 28, 30 and
	 * 32.
	 */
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


	/**
	 * Main constructor; every other constructor ends here. It resets results, opens the database,
	 * drops the title bar, then runs two chains on mintMode. The first loads the shared list
	 * layouts and fills them. The second sets titles for those lists, or loads the other modes'
	 * own layouts and fills them from arguments and preferences. Finally it tints the layout root
	 * with the account colour.
	 */
	@SuppressLint("SimpleDateFormat")
	public SimpleDialog(Context context, int intAccount, int intMode, String[] strArg, String[][] strArg2, int[] intArg, long[] lngArg) {
		super(context);
		// Defaults a caller sees if the user never reaches OK: one month on each side, no id, no
		// row, no currency and no amount bounds.
		mintMonthNumberMain = 1;
		mintMonthNumberComp = 1;
		mintId = -1;
		mstrId = null;
		mintNo = -1;
		mblnUpadte = false;
		mblnChange = false;
		mblnExceptTag = false;
		mblnInputAmt = false;
		mblnInputAmtFrom = false;
		mblnInputAmtTo = false;
		mintCurrencyNo = -1;
		mintBackColor = 0;
		mintDigitAmt = 0;
		mintDigitTanka = 0;
		mintDigitSuryo = 0;
		mlngAmtFrom = 0;
		mlngAmtTo = 0;
		mintPeriod = 0;
		// Static, so the context of the most recent dialog is used by every instance, including
		// dismiss listeners that build further dialogs.
		mContext = context;
		// Opened first because several modes query the database while building their lists below.
		DBKakeibo.open(mContext);
		mintAccount = intAccount;

		// Must run before any setContentView, since a window feature cannot be requested once
		// content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mintMode = intMode;
		mstrArg = strArg;
		mstrArg2 = strArg2;
		mintArg = intArg;
		mlngArg = lngArg;

		/*** 共通 ***/
		if (mintMode == 1
		 || mintMode == 0
		 || mintMode == 4
		 || mintMode == 11
		 || mintMode == 13
		 || mintMode == 17
		 || mintMode == 24
		 || mintMode == 25
		 || mintMode == 35) {
			// String lists. The button bar is hidden and a row tap both chooses and closes, so
			// setList installs the click listener along with the rows.
			this.setContentView(R.layout.simple_dialog_list);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			lvDialog = (ListView) this.findViewById(R.id.lvDialog);
			((LinearLayout) this.findViewById(R.id.llButton)).setVisibility(View.GONE);
			/*** セット ***/
			setList(context);
		} else if (mintMode == 22
				|| mintMode == 46
				|| mintMode == 56) {
			// Lists whose rows carry an icon: backup files (22), accounts (46) and currencies
			// (56). setImageList fills them and installs their click listener.
			this.setContentView(R.layout.simple_dialog_list);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			lvDialog = (ListView) this.findViewById(R.id.lvDialog);
			((LinearLayout) this.findViewById(R.id.llButton)).setVisibility(View.GONE);
			/*** セット ***/
			setImageList(context);
		} else if (mintMode == 38
				|| mintMode == 50
				|| mintMode == 53
				|| mintMode == 58
				|| mintMode == 60
				|| mintMode == 62
				|| mintMode == 55) {
			// Drag-sortable lists. Mode 55 keeps OK and Cancel because its order and check marks
			// are saved on OK. The other modes hide the buttons, save the order when a drag ends,
			// and close on a row tap.
			this.setContentView(R.layout.simple_dialog_list_sortable);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			lvSortList = (SortableListView) this.findViewById(R.id.lvSortList);
			if (mintMode == 38
			 || mintMode == 50
			 || mintMode == 53
			 || mintMode == 58
			 || mintMode == 60
			 || mintMode == 62) {
				((LinearLayout) this.findViewById(R.id.llButton)).setVisibility(View.GONE);
			} else if (mintMode == 55) {
				btOk = (Button) this.findViewById(R.id.btOk);
				btCancel = (Button) this.findViewById(R.id.btCancel);
				btOk.setOnClickListener(this);
				btCancel.setOnClickListener(this);
			}

			Rect rect = new Rect();
			Window window = SimpleDialog.this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			int[] location = new int[2];
			lvSortList.getLocationOnScreen(location);

			/*** セット ***/
			lvSortList.setDragListener(new DragListener());
			// Dragging is switched on, and the list gets a half-transparent white background
			// (alpha 128 of 255), before setSortableList loads the rows.
			lvSortList.setSortable(true);
			lvSortList.setBackgroundColor(Color.argb(128, 255, 255, 255));
			setSortableList(context);
		}

		// Second chain. The list modes above only set their title here; the other modes load their
		// own layout and look up their views.
		if (mintMode == 0) {
			/*** 期間選択 ***/
			tvTitle.setText("期間選択");
		} else if (mintMode == 1) {
			/*** 処理選択 ***/
			tvTitle.setText("処理選択");
		} else if (mintMode == 2) {
			/*** 数値入力 ***/
			this.setContentView(R.layout.simple_dialog_input_number);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etInputNumber = (EditText) this.findViewById(R.id.etInputNumber);

			// A zero starting quantity shows an empty field. Otherwise the value is formatted with
			// mintArg[1] decimal digits.
			if (mlngArg[0] == 0) {
				etInputNumber.setText("");
			} else {
				// Mode 2 reads mintArg[0], mintArg[1] and mlngArg[0]. Only the String[], int[] and
				// long constructor supplies all three.
				etInputNumber.setText(Common.AddComma(mlngArg[0], mintArg[1]));
			}
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//数値が変わったとき
			etInputNumber.addTextChangedListener(this);

			String strTitle;
			// The optional name in mstrArg[0] is added to the title after a dash.
			if (mstrArg[0] != null) {
				strTitle = "数量入力" + "－" + mstrArg[0];
			} else {
				strTitle = "数量入力";
			}
			tvTitle.setText(strTitle);
			// mintArg[0] comes back to the caller through getId; mintArg[1] is the quantity's
			// decimal digits.
			mintId = mintArg[0];
			mintDigitSuryo = mintArg[1];

			// The watcher was added after the starting text was set, so that text is never
			// reformatted. The flag is armed for the first user edit.
			mblnChange = true;
		} else if (mintMode == 3) {
			/*** 金額・単価入力 ***/
			this.setContentView(R.layout.simple_dialog_tanka);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etAmt = (EditText) this.findViewById(R.id.etAmt);
			rbAmt = (RadioButton) this.findViewById(R.id.rbAmt);
			rbTanka = (RadioButton) this.findViewById(R.id.rbTanka);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//数値が変わったとき
			etAmt.addTextChangedListener(this);

			tvTitle.setText("金額・単価入力");
			// mintArg[0] gives the amount digits and mintArg[1] the unit-price digits. onClick and
			// onTextChanged pick one of them by the amount radio.
			mintDigitAmt = mintArg[0];
			mintDigitTanka = mintArg[1];

			mblnChange = true;
		} else if (mintMode == 4) {
			/*** 入力画面選択 ***/
			if (mstrArg != null) {
				// The date is optional; with no string arguments only the plain title is shown.
				mstrDate = mstrArg[0];
				tvTitle.setText("入力画面選択（" + mstrDate + "）");
			} else {
				/*** 日付が取得できない場合 ***/
				tvTitle.setText("入力画面選択");
			}
		} else if (mintMode == 5) {
			/*** 有価証券 ***/
			this.setContentView(R.layout.simple_dialog_yukashoken);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etInputNumber = (EditText) this.findViewById(R.id.etInputNumber);
			etTesuryo = (EditText) this.findViewById(R.id.etTesuryo);
			//単位
			tvlUnitSuryo = (TextView) this.findViewById(R.id.tvlUnitSuryo);
			tvlUnitTesuryo = (TextView) this.findViewById(R.id.tvlUnitTesuryo);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//数値が変わったとき
			etInputNumber.addTextChangedListener(this);
			etTesuryo.addTextChangedListener(this);

			tvTitle.setText("数量・手数料入力");
			// Unit labels for quantity and fee come from mstrArg[0] and mstrArg[1].
			tvlUnitSuryo.setText(mstrArg[0]);
			tvlUnitTesuryo.setText(mstrArg[1]);
			// mintArg[0] is the fee's amount digits and mintArg[1] the quantity digits; the
			// focused field decides which applies while typing.
			mintDigitAmt = mintArg[0];
			mintDigitSuryo = mintArg[1];

			mblnChange = true;
		} else if (mintMode == 7 || mintMode == 8 || mintMode == 9) {
			/*** 確認メッセージ ***/
			this.setContentView(R.layout.simple_dialog_okcancel);
			// Confirmation modes. mstrArg[0] is the message, and an optional mstrArg[1] is kept in
			// mstrText so the caller gets it back after OK. Cancel clears it.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitleLine = (TextView) this.findViewById(R.id.tvTitleLine);
			tvMessage = (TextView) this.findViewById(R.id.tvMessage);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setVisibility(View.GONE);
			tvTitleLine.setVisibility(View.GONE);
			tvMessage.setText(mstrArg[0]);
			if (mstrArg.length > 1) {
				mstrText = mstrArg[1];
			}
			// Mode 8 labels the buttons yes/no and mode 7 OK/cancel, while mode 9 hides cancel so
			// that only one button remains.
			if (mintMode == 8) {
				btOk.setText("はい");
				btCancel.setText("いいえ");
			} else if (mintMode == 7) {
				btOk.setText("OK");
				btCancel.setText("キャンセル");
			} else {
				btCancel.setVisibility(View.GONE);
			}
		} else if (mintMode == 10) {
			/*** テキスト入力 ***/
			this.setContentView(R.layout.simple_dialog_input_text);
			// Text input. mstrArg gives the title, the label and the starting text, all three
			// required.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvlInputText = (TextView) this.findViewById(R.id.tvlInputText);
			etInputText = (EditText) this.findViewById(R.id.etInputText);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);

			tvTitle.setText(mstrArg[0]);
			tvlInputText.setText(mstrArg[1]);
			etInputText.setText(mstrArg[2]);
			// Puts the cursor after the starting text.
			etInputText.setSelection(etInputText.length());
			//削除ボタン
			if (mintArg[0] == 1 && etInputText.getText().length() > 0) {
				// The delete button needs both mintArg[0] == 1 and a starting text. The
				// String[]-only constructor passes {-1}, so it stays hidden there.
				btDelete.setVisibility(View.VISIBLE);
			} else {
				btDelete.setVisibility(View.GONE);
			}
		} else if (mintMode == 11) {
			/*** 曜日選択 ***/
			tvTitle.setText("曜日選択");
		} else if (mintMode == 12) {
			/*** 科目の並び順 ***/
			this.setContentView(R.layout.simple_dialog_list);
			// Mode 12 builds its own single-choice list from the three labels in mstrArg and
			// checks the row stored under SORT. The stored value must be 0 to 2 to match a row.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			lvDialog = (ListView) this.findViewById(R.id.lvDialog);
			//リストを設定
			ArrayAdapter<String> adTemp = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_single_choice, new String[] {mstrArg[0], mstrArg[1], mstrArg[2]});
			lvDialog.setAdapter(adTemp);
			//リストのクリックを有効に、現在選択中の項目をチェック状態に
			lvDialog.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			//現在の並び順番号を取得
			int intDefault = Common.getPrefInt("SORT");
			lvDialog.setItemChecked(intDefault, true);
			//リストのクリックを取得
			mintItem = 99999;
			// A tap stores the position and closes; the OK and Cancel buttons are hidden below.
			// Closing any other way leaves mintItem at 99999.
			lvDialog.setOnItemClickListener(new ListView.OnItemClickListener() {
				//項目がクリックされたときの処理
				public void onItemClick(AdapterView<?> l, View v, int position, long id) {
					mintItem = position;
					dismiss();
				}
			});
			tvTitle.setText("科目の並び順");
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			btOk.setVisibility(View.GONE);
			btCancel.setVisibility(View.GONE);
		} else if (mintMode == 13) {
			/*** 補助簿選択 ***/
			tvTitle.setText("補助簿選択");
		} else if (mintMode == 14) {
			/*** 入力画面設定 ***/
			this.setContentView(R.layout.simple_dialog_defaultinput);
			// Start-screen setting. The three radios are kept exclusive by onClick, and tvInput
			// opens the mode 4 screen list.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			rbLastInput = (RadioButton) this.findViewById(R.id.rbLastInput);
			rbManual = (RadioButton) this.findViewById(R.id.rbManual);
			rbSelect = (RadioButton) this.findViewById(R.id.rbSelect);
			tvInput = (TextView) this.findViewById(R.id.tvInput);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			rbLastInput.setOnClickListener(this);
			rbManual.setOnClickListener(this);
			rbSelect.setOnClickListener(this);
			tvInput.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			tvTitle.setText("入力画面設定");
			//チェック状態の設定
			if (Common.getPrefInt("INPUT") == 0) { //「前回入力」が選択されている
				// INPUT 0 means the last used screen, 1 a fixed screen stored as DEFAULT_INPUT,
				// and any other value asking each time.
				rbLastInput.setChecked(true);
				rbManual.setChecked(false);
				rbSelect.setChecked(false);
			} else if (Common.getPrefInt("INPUT") == 1) { //「初期設定」が選択されている
				// Only this branch loads mintItem and mstrText. onClick refuses the fixed option
				// while mstrText is still null, that is, until a screen has been shown or chosen.
				rbLastInput.setChecked(false);
				rbManual.setChecked(true);
				rbSelect.setChecked(false);
				//現在の初期入力画面の設定を取得
				mintItem = Common.getPrefInt("DEFAULT_INPUT");
				//現在の設定を表示する
				if (mintItem == 0) { //仕訳入力
					mstrText = "仕訳入力";
				} else if (mintItem == 1) { //収支入力
					mstrText = "収支入力";
				} else if (mintItem == 2) { //棚卸資産入力
					mstrText = "棚卸資産入力";
				} else if (mintItem == 3) {
					mstrText = "有価証券入力";
				} else if (mintItem == 4) {
					mstrText = "外貨入力";
				} else if (mintItem == 5) {
					mstrText = "残高入力";
				} else if (mintItem == 6) {
					mstrText = "日記入力";
				}
				// Here mintItem holds the stored DEFAULT_INPUT screen code, not a list position.
				// Codes 0 to 6 have labels. Any other code leaves mstrText null,
				// which TextView shows as empty text.
				tvInput.setText(mstrText);
			} else { //選択
				rbLastInput.setChecked(false);
				rbManual.setChecked(false);
				rbSelect.setChecked(true);
			}
		} else if (mintMode == 15) {
			/*** 期間指定 ***/
			this.setContentView(R.layout.simple_dialog_input_period);
			// Period input. mstrArg[0] and mstrArg[1] are the start and end dates as
			// year/month/day text.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			chkDateTo = (CheckBox) this.findViewById(R.id.chkDateTo);
			tvDateFrom = (TextView) this.findViewById(R.id.tvDateFrom);
			tvlDateTo = (TextView) this.findViewById(R.id.tvlDateTo);
			tvDateTo = (TextView) this.findViewById(R.id.tvDateTo);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリックイベント
			chkDateTo.setOnClickListener(this);
			tvDateFrom.setOnClickListener(this);
			tvDateTo.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);

			tvTitle.setText("期間指定");
			mstrDateFrom = mstrArg[0];
			mstrDateTo = mstrArg[1];
			tvDateFrom.setText(mstrDateFrom);
			tvDateTo.setText(mstrDateTo);

			// Equal dates are shown as a single day: the end box is cleared and the end date
			// greyed. OK then copies the start into the end.
			if (mstrDateFrom.equals(mstrDateTo)) { //同日が指定されている
				chkDateTo.setChecked(false);
				tvDateTo.setEnabled(false);
				tvDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
				tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
			} else { //期間が指定されている
				chkDateTo.setChecked(true);
				tvDateTo.setEnabled(true);
				tvDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
				tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
			}
		} else if (mintMode == 16) {
			/*** 日記入力 ***/
			this.setContentView(R.layout.simple_dialog_diary);
			// Diary page for one date of the current global account. The arrows, date and account
			// fields move to another page after saving this one.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvAccount = (TextView) this.findViewById(R.id.tvAccount);
			tvDate = (TextView) this.findViewById(R.id.tvDate);
			etMemo = (EditText) this.findViewById(R.id.etMemo);
			ivPrev = (ImageView) this.findViewById(R.id.ivPrev);
			ivNext = (ImageView) this.findViewById(R.id.ivNext);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			tvAccount.setOnClickListener(this);
			tvDate.setOnClickListener(this);
			etMemo.setOnClickListener(this);
			ivPrev.setOnClickListener(this);
			ivNext.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);

			tvTitle.setText("日記入力");
			//アカウント
			tvAccount.setText(Common.getAccountName(Global.getAccount()));
			//入力日付
			mstrDate = mstrArg[0];
			tvDate.setText(mstrDate);
			//日記データ
			mstrText = Common.getDiary(Global.getAccount(), mstrDate);
			// The text read from the database is also kept in mstrText. saveDiary replaces it with
			// the trimmed edit.
			etMemo.setText(mstrText);
			// The click runs onClick's etMemo branch, which focuses the memo and asks for the
			// keyboard.
			etMemo.performClick();
			etMemo.setSelection(etMemo.length());
		} else if (mintMode == 17) {
			/*** 予算入力項目 ***/
			tvTitle.setText("予算を入力する項目");
		} else if (mintMode == 18 || mintMode == 19) {
			/*** 予算複写 ***/
			this.setContentView(R.layout.simple_dialog_yosan_copy);
			// Budget copy (18) and automatic budget (19) share this layout. Both treat the four
			// source radios and the five unit radios as exclusive sets through setRadioButtonFrom
			// and setRadioButtonUnit, which onClick also calls on every tap.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			llAutoYosanKamoku = (LinearLayout) this.findViewById(R.id.llAutoYosanKamoku);
			llAutoYosanKamokuHojo = (LinearLayout) this.findViewById(R.id.llAutoYosanKamokuHojo);
			chkShueki = (CheckBox) this.findViewById(R.id.chkShueki);
			chkHiyo = (CheckBox) this.findViewById(R.id.chkHiyo);
			chkShisan = (CheckBox) this.findViewById(R.id.chkShisan);
			chkFusaiShihon = (CheckBox) this.findViewById(R.id.chkFusaiShihon);
			rbKamoku = (RadioButton) this.findViewById(R.id.rbKamoku);
			rbHojo = (RadioButton) this.findViewById(R.id.rbHojo);
			rbPreMonthAmt = (RadioButton) this.findViewById(R.id.rbPreMonthAmt);
			rbPreMonthYosan = (RadioButton) this.findViewById(R.id.rbPreMonthYosan);
			rbPreYearAmt = (RadioButton) this.findViewById(R.id.rbPreYearAmt);
			rbPreYearYosan = (RadioButton) this.findViewById(R.id.rbPreYearYosan);
			rbPreMonthAmt.setOnClickListener(this);
			rbPreMonthYosan.setOnClickListener(this);
			rbPreYearAmt.setOnClickListener(this);
			rbPreYearYosan.setOnClickListener(this);
			rb1 = (RadioButton) this.findViewById(R.id.rb1);
			rb10 = (RadioButton) this.findViewById(R.id.rb10);
			rb100 = (RadioButton) this.findViewById(R.id.rb100);
			rb1000 = (RadioButton) this.findViewById(R.id.rb1000);
			rb10000 = (RadioButton) this.findViewById(R.id.rb10000);
			rb1.setOnClickListener(this);
			rb10.setOnClickListener(this);
			rb100.setOnClickListener(this);
			rb1000.setOnClickListener(this);
			rb10000.setOnClickListener(this);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			if (mintMode == 18) { //予算コピー
				tvTitle.setText("予算コピー");
				// The title-kind rows belong to mode 19 only.
				llAutoYosanKamoku.setVisibility(View.GONE);
				llAutoYosanKamokuHojo.setVisibility(View.GONE);
				//前月・前年
				if (mintArg[0] == 0) { //前月
					// mintArg[0] 0 offers the previous-month sources; any other value offers the
					// previous-year ones.
					rbPreMonthAmt.setVisibility(View.VISIBLE);
					rbPreMonthYosan.setVisibility(View.VISIBLE);
					rbPreYearAmt.setVisibility(View.GONE);
					rbPreYearYosan.setVisibility(View.GONE);
				} else { //前年
					rbPreMonthAmt.setVisibility(View.GONE);
					rbPreMonthYosan.setVisibility(View.GONE);
					rbPreYearAmt.setVisibility(View.VISIBLE);
					rbPreYearYosan.setVisibility(View.VISIBLE);
				}
				//セット
				if (Common.getPrefInt("COPY_FROM") == 0) { //金額
					// COPY_FROM 0 checks the amount source of whichever period is shown, and other
					// values the budget source. This matches how onClick stores it.
					if (mintArg[0] == 0) { //前月
						setRadioButtonFrom(rbPreMonthAmt);
					} else { //前年
						setRadioButtonFrom(rbPreYearAmt);
					}
				} else { //予算
					if (mintArg[0] == 0) { //前月
						setRadioButtonFrom(rbPreMonthYosan);
					} else { //前年
						setRadioButtonFrom(rbPreYearYosan);
					}
				}
				//単位
				if (Common.getPrefInt("COPY_UNIT") == 0) { //1
					// COPY_UNIT 0 to 4 checks one unit radio; other values leave the radios as the
					// layout set them.
					setRadioButtonUnit(rb1);
				} else if (Common.getPrefInt("COPY_UNIT") == 1) { //10
					setRadioButtonUnit(rb10);
				} else if (Common.getPrefInt("COPY_UNIT") == 2) { //100
					setRadioButtonUnit(rb100);
				} else if (Common.getPrefInt("COPY_UNIT") == 3) { //1000
					setRadioButtonUnit(rb1000);
				} else if (Common.getPrefInt("COPY_UNIT") == 4) { //10000
					setRadioButtonUnit(rb10000);
				}
			} else if (mintMode == 19) {
				// Mode 19 restores its settings from the AUTO_ preferences, where 1 means ticked.
				tvTitle.setText("自動予算登録");
				//セット
				if (Common.getPrefInt("AUTO_YOSAN_SHUEKI") == 1) {
					chkShueki.setChecked(true);
				} else {
					chkShueki.setChecked(false);
				}
				if (Common.getPrefInt("AUTO_YOSAN_HIYO") == 1) {
					chkHiyo.setChecked(true);
				} else {
					chkHiyo.setChecked(false);
				}
				if (Common.getPrefInt("AUTO_YOSAN_SHISAN") == 1) {
					chkShisan.setChecked(true);
				} else {
					chkShisan.setChecked(false);
				}
				if (Common.getPrefInt("AUTO_YOSAN_FUSAI_SHIHON") == 1) {
					chkFusaiShihon.setChecked(true);
				} else {
					chkFusaiShihon.setChecked(false);
				}
				// 0 selects titles; any other value selects sub-titles.
				if (Common.getPrefInt("AUTO_YOSAN_KAMOKU_HOJO") == 0) {
					rbKamoku.setChecked(true);
					rbHojo.setChecked(false);
				} else {
					rbKamoku.setChecked(false);
					rbHojo.setChecked(true);
				}
				// AUTO_FROM 0 to 3 checks previous-month amount, previous-month budget,
				// previous-year amount or previous-year budget. onClick writes the same codes
				// back.
				if (Common.getPrefInt("AUTO_FROM") == 0) {
					setRadioButtonFrom(rbPreMonthAmt);
				} else if (Common.getPrefInt("AUTO_FROM") == 1) {
					setRadioButtonFrom(rbPreMonthYosan);
				} else if (Common.getPrefInt("AUTO_FROM") == 2) {
					setRadioButtonFrom(rbPreYearAmt);
				} else if (Common.getPrefInt("AUTO_FROM") == 3) {
					setRadioButtonFrom(rbPreYearYosan);
				}
				//単位
				if (Common.getPrefInt("AUTO_UNIT") == 0) { //1
					setRadioButtonUnit(rb1);
				} else if (Common.getPrefInt("AUTO_UNIT") == 1) { //10
					setRadioButtonUnit(rb10);
				} else if (Common.getPrefInt("AUTO_UNIT") == 2) { //100
					setRadioButtonUnit(rb100);
				} else if (Common.getPrefInt("AUTO_UNIT") == 3) { //1000
					setRadioButtonUnit(rb1000);
				} else if (Common.getPrefInt("AUTO_UNIT") == 4) { //10000
					setRadioButtonUnit(rb10000);
				}
			}
		} else if (mintMode == 20) {
			/*** バックアップ設定 ***/
			this.setContentView(R.layout.simple_dialog_backup_setting);
			// Backup settings. The destination radios are fixed to the first one and disabled, so
			// OK stores that destination as on and the other as off.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			rbSdcard = (RadioButton) this.findViewById(R.id.rbSdcard);
			rbDropbox = (RadioButton) this.findViewById(R.id.rbDropbox);
			rbBoth = (RadioButton) this.findViewById(R.id.rbBoth);
			chkAutoBackup = (CheckBox) this.findViewById(R.id.chkAutoBackup);
			etAutoBackupNumber = (EditText) this.findViewById(R.id.etAutoBackupNumber);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			chkAutoBackup.setOnClickListener(this);
			//セット
			rbSdcard.setChecked(true);
			rbSdcard.setEnabled(false);
			rbDropbox.setEnabled(false);
			rbBoth.setEnabled(false);
			// Shows the stored file count with the cursor at its end.
			etAutoBackupNumber.setText(String.valueOf(Common.getPrefInt("AUTO_BACKUP_NUMBER")));
			etAutoBackupNumber.setSelection(etAutoBackupNumber.getText().toString().length());
			//自動バックアップするか
			if (Common.getPrefInt("AUTO_BACKUP") == 0) {
				// AUTO_BACKUP uses 0 for on and 1 for off. The count field is enabled only when
				// on, and the check box's click handler does not change that.
				chkAutoBackup.setChecked(true);
				etAutoBackupNumber.setEnabled(true);
			} else {
				chkAutoBackup.setChecked(false);
				etAutoBackupNumber.setEnabled(false);
			}
		} else if (mintMode == 21) {
			/*** バックアップ ***/
			this.setContentView(R.layout.simple_dialog_backup);
			// The backup layout has no title view. mstrArg[0] is the suggested file name.
			etFileName = (EditText) this.findViewById(R.id.etFileName);
			chkMail = (CheckBox) this.findViewById(R.id.chkMail);
			etMailAddress = (EditText) this.findViewById(R.id.etMailAddress);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//テキストのクリック
			etFileName.setOnClickListener(this);
			chkMail.setOnClickListener(this);
			etMailAddress.setOnClickListener(this);
			//ボタン
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);

			etFileName.setText(mstrArg[0]);
			//バックアップメールアドレス
			etMailAddress.setText(Common.NVL(Common.getPrefString("BACKUPADDRESS"), ""));

			// Both fields start unfocused with the keyboard hidden; tapping one focuses it through
			// onClick.
			resetFocusBackup();

			//ファイル名をタップしたとき
			Common.tapEditText(etFileName);
			// BACKUPMAIL 1 ticks the mail box; the stored address is shown either way.
			if (Common.getPrefInt("BACKUPMAIL") == 1) {
				chkMail.setChecked(true);
			} else {
				chkMail.setChecked(false);
			}
		} else if (mintMode == 22) {
			/*** バックアップから復元 ***/
			tvTitle.setText("バックアップから復元");
		} else if (mintMode == 23) {
			/*** 一括変更 ***/
			this.setContentView(R.layout.simple_dialog_replace);
			// Bulk replace. mintArg[0] picks the title, and tvKamoku opens the account-title
			// picker.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKamoku = (TextView) this.findViewById(R.id.tvKamoku);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			tvKamoku.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			if (mintArg[0] == 0) {
				tvTitle.setText("科目一括変更");
			} else if (mintArg[0] == 1) {
				tvTitle.setText("アカウント一括変更");
			}
			// The picker is built now so its default title can fill the fields below. OK then
			// returns a title even if the user never opens the picker.
			kdKamoku = new KamokuDialog(mContext, 21, Global.getDisplayAccount(), null, -1, false);
			kdKamoku.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Whatever the picker holds when it closes becomes the chosen title, even when
					// it closes without a change.
					mstrKamokuCd = kdKamoku.getKamokuCd();
					mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
					mstrHojoboCd = kdKamoku.getHojoboCd();
					tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
				}
			});
			mstrKamokuCd = kdKamoku.getKamokuCd();
			mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
			mstrHojoboCd = kdKamoku.getHojoboCd();
			tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
		} else if (mintMode == 24) {
			/*** 科目選択 ***/
			if (mintArg[0] == 0 || mintArg[0] == 1) {
				// mintArg[0] 0 and 1 share the plain title; 2 and 3 name the balance-sheet and
				// income-statement lists.
				tvTitle.setText("科目選択");
			} else if (mintArg[0] == 2) {
				tvTitle.setText("科目（貸借対照表）選択");
			} else if (mintArg[0] == 3) {
				tvTitle.setText("科目（損益計算書）選択");
			}
		} else if (mintMode == 25) {
			/*** 補助科目選択 ***/
			tvTitle.setText("補助科目選択");
		} else if (mintMode == 26) {
			/*** エクスポート ***/
			this.setContentView(R.layout.simple_dialog_export);
			// Export: three file check boxes, a date range that starts as the current month, and a
			// character code field that opens a two-row list.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			chkShiwake1 = (CheckBox) this.findViewById(R.id.chkShiwake1);
			chkShiwake23 = (CheckBox) this.findViewById(R.id.chkShiwake23);
			chkKamoku = (CheckBox) this.findViewById(R.id.chkKamoku);
			tvExplain = (TextView) this.findViewById(R.id.tvExplain);
			tvlDateFrom = (TextView) this.findViewById(R.id.tvlDateFrom);
			tvDateFrom = (TextView) this.findViewById(R.id.tvDateFrom);
			tvlDateTo = (TextView) this.findViewById(R.id.tvlDateTo);
			tvDateTo = (TextView) this.findViewById(R.id.tvDateTo);
			tvCharacterCode = (TextView) this.findViewById(R.id.tvCharacterCode);
			btOk = (Button) this.findViewById(R.id.btOk);
			btForm = (Button) this.findViewById(R.id.btForm);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			llTaishaku = (LinearLayout) this.findViewById(R.id.llTaishaku);
			llKamoku = (LinearLayout) this.findViewById(R.id.llKamoku);
			//イベント
			chkShiwake1.setOnClickListener(this);
			chkShiwake23.setOnClickListener(this);
			chkKamoku.setOnClickListener(this);
			tvDateFrom.setOnClickListener(this);
			tvDateTo.setOnClickListener(this);
			tvCharacterCode.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			llKamoku.setOnClickListener(this);
			//セット
			tvTitle.setText("エクスポート");
			chkShiwake1.setChecked(true);
			chkShiwake23.setChecked(true);
			chkShiwake23.setText("仕訳3(shiwake3.csv)");
			chkKamoku.setChecked(true);
			// Range from the first to the last day of today's month.
			mstrDateFrom = Common.getFirstDate(Common.getTodayString());
			mstrDateTo = Common.getLastDate(Common.getTodayString());
			tvDateFrom.setText(mstrDateFrom);
			tvDateTo.setText(mstrDateTo);
			tvCharacterCode.setText(Common.getCharacterCodeName(Common.getPrefString("CHARACTER_CODE")));
			llTaishaku.setVisibility(View.GONE);
			llKamoku.setVisibility(View.GONE);
			btForm.setVisibility(View.GONE);

			String[] strArrayTemp = new String[3];
			strArrayTemp[0] = "文字コードの設定";
			strArrayTemp[1] = Common.getCharacterCodeName("SJIS");
			strArrayTemp[2] = Common.getCharacterCodeName("UTF8");
			// Mode 35 lists take element 0 as the title and the rest as rows, so position 0 is the
			// first code and position 1 the second.
			sdDialog = new SimpleDialog(mContext, Global.getAccount(), 35, strArrayTemp);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// 99999 means the list closed without a choice. Position 1 stores UTF8 and any
					// other position SJIS, and the field shows the chosen label.
					if (sdDialog.getItem() != 99999) {
						String strCharacterCode;
						if (sdDialog.getItem() == 1) {
							strCharacterCode = "UTF8";
							Common.setPref("CHARACTER_CODE", "UTF8");
						} else {
							strCharacterCode = "SJIS";
							Common.setPref("CHARACTER_CODE", "SJIS");
						}
						//設定通知
						Common.MessageLong("文字コードを" + Common.getCharacterCodeName(strCharacterCode) + "に設定しました。");
						Global.setVersionUp();
						tvCharacterCode.setText(sdDialog.getText());
					}
				}
			});
		} else if (mintMode == 27) {
			/*** インポート ***/
			this.setContentView(R.layout.simple_dialog_export);
			// Import reuses the export layout. It hides the title-file box and the date row,
			// relabels the second box, and uses the debit/credit radios and the account-title
			// picker.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			chkShiwake1 = (CheckBox) this.findViewById(R.id.chkShiwake1);
			chkShiwake23 = (CheckBox) this.findViewById(R.id.chkShiwake23);
			chkKamoku = (CheckBox) this.findViewById(R.id.chkKamoku);
			tvExplain = (TextView) this.findViewById(R.id.tvExplain);
			tvKamoku = (TextView) this.findViewById(R.id.tvKamoku);
			tvlKamoku = (TextView) this.findViewById(R.id.tvlKamoku);
			rbKari = (RadioButton) this.findViewById(R.id.rbKari);
			rbKashi = (RadioButton) this.findViewById(R.id.rbKashi);
			tvCharacterCode = (TextView) this.findViewById(R.id.tvCharacterCode);
			btOk = (Button) this.findViewById(R.id.btOk);
			btForm = (Button) this.findViewById(R.id.btForm);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			llDate = (LinearLayout) this.findViewById(R.id.llDate);
			//イベント
			chkShiwake1.setOnClickListener(this);
			chkShiwake23.setOnClickListener(this);
			tvKamoku.setOnClickListener(this);
			tvCharacterCode.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btForm.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			llDate.setOnClickListener(this);
			//セット
			tvTitle.setText("インポート");
			// LinkMovementMethod makes the anchor inside the HTML explanation tappable.
			MovementMethod movementMethod = LinkMovementMethod.getInstance();
			tvExplain.setMovementMethod(movementMethod);
			Spanned spanned = Html.fromHtml(new StringBuilder()
					.append("内部ストレージに下記のファイル名で保存されたデータからインポートします。インポート機能については<a href=\"")
					.append("http://help.example/blog-entry-109.html")
					.append("\">こちら</a>をご参照ください。")
					.toString());
			tvExplain.setText(spanned);
			tvCharacterCode.setText(Common.getCharacterCodeName(Common.getPrefString("CHARACTER_CODE")));
			chkShiwake1.setChecked(true);
			chkShiwake23.setChecked(true);
			chkShiwake23.setText("仕訳2(shiwake2.csv)");
			chkKamoku.setVisibility(View.GONE);
			llDate.setVisibility(View.GONE);
			//科目
			kdKamoku = new KamokuDialog(mContext, 18, Global.getAccount(), null, 0, 0L, false, false, 0L);
			// Same pattern as mode 23: the picker's defaults are read below and replaced whenever
			// it closes.
			kdKamoku.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCd = kdKamoku.getKamokuCd();
					mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
					mstrHojoboCd = kdKamoku.getHojoboCd();
					tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
				}
			});
			mstrKamokuCd = kdKamoku.getKamokuCd();
			mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
			mstrHojoboCd = kdKamoku.getHojoboCd();
			tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));

			String[] strArrayTemp = new String[3];
			strArrayTemp[0] = "文字コードの設定";
			strArrayTemp[1] = Common.getCharacterCodeName("SJIS");
			strArrayTemp[2] = Common.getCharacterCodeName("UTF8");
			sdDialog = new SimpleDialog(mContext, Global.getAccount(), 35, strArrayTemp);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (sdDialog.getItem() != 99999) {
						String strCharacterCode;
						if (sdDialog.getItem() == 1) {
							strCharacterCode = "UTF8";
							Common.setPref("CHARACTER_CODE", "UTF8");
						} else {
							strCharacterCode = "SJIS";
							Common.setPref("CHARACTER_CODE", "SJIS");
						}
						//設定通知
						Common.MessageLong("文字コードを" + Common.getCharacterCodeName(strCharacterCode) + "に設定しました。");
						Global.setVersionUp();
						tvCharacterCode.setText(sdDialog.getText());
					}
				}
			});
		} else if (mintMode == 28
				|| mintMode == 29
				|| mintMode == 30
				|| mintMode == 31
				|| mintMode == 32
				|| mintMode == 33) {
			/*** 期間選択（抽出条件） ***/
			this.setContentView(R.layout.simple_dialog_zogen_period);
			//初期化
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			// Extraction conditions for the change, budget-actual and statement reports: a main
			// year-month, a month count, comparison options, default boxes and a tag filter.
			tvYearMonthMain = (TextView) this.findViewById(R.id.tvYearMonthMain);
			tvYearMonthComp = (TextView) this.findViewById(R.id.tvYearMonthComp);
			tvMain = (TextView) this.findViewById(R.id.tvMain);
			etMonthNumber = (EditText) this.findViewById(R.id.etMonthNumber);
			rgMonth = (RadioGroup) this.findViewById(R.id.rgMonth);
			rbOneMonth = (RadioButton) this.findViewById(R.id.rbOneMonth);
			rbSomeMonth = (RadioButton) this.findViewById(R.id.rbSomeMonth);
			rbYearMonth = (RadioButton) this.findViewById(R.id.rbYearMonth);
			rbPreMonth = (RadioButton) this.findViewById(R.id.rbPreMonth);
			rbPreYear = (RadioButton) this.findViewById(R.id.rbPreYear);
			chkMainDefault = (CheckBox) this.findViewById(R.id.ChkMainDefault);
			chkCompDefault = (CheckBox) this.findViewById(R.id.ChkCompDefault);
			llComp = (LinearLayout) this.findViewById(R.id.llComp);
			llTag = (LinearLayout) this.findViewById(R.id.llTag);
			chkTag = (CheckBox) this.findViewById(R.id.chkTag);
			btTag = (Button) this.findViewById(R.id.btTag);
			llTagName = (LinearLayout) this.findViewById(R.id.llTagName);
			tvTag = (TextView) this.findViewById(R.id.tvTag);
			chkExceptTag = (CheckBox) this.findViewById(R.id.chkExceptTag);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvYearMonthMain.setOnClickListener(this);
			tvYearMonthComp.setOnClickListener(this);
			etMonthNumber.setOnClickListener(this);
			rbOneMonth.setOnClickListener(this);
			rbSomeMonth.setOnClickListener(this);
			rbYearMonth.setOnClickListener(this);
			rbPreMonth.setOnClickListener(this);
			rbPreYear.setOnClickListener(this);
			chkMainDefault.setOnClickListener(this);
			chkCompDefault.setOnClickListener(this);
			tvTag.setOnClickListener(this);
			chkTag.setOnClickListener(this);
			chkExceptTag.setOnClickListener(this);
			btTag.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("抽出条件");
			// mstrArg[0] must be a six-digit year-month; it is shown split with a slash.
			mstrYearMonthMain = mstrArg[0];
			tvYearMonthMain.setText(mstrYearMonthMain.substring(0, 4) + "/" + mstrYearMonthMain.substring(4, 6));
			llTagName.setVisibility(View.GONE);
			// The budget-actual modes 30 and 31 have no tag filter.
			if (mintMode == 30
			 || mintMode == 31) {
				llTag.setVisibility(View.GONE);
			}
			//デフォルト設定チェック
			int intDefault;
			// Mode 33 keeps its main-period defaults under the FS_PL keys and the other modes
			// under ZOGEN_MAIN. onClick writes the same keys.
			if (mintMode == 33) {
				intDefault = Common.getPrefInt("FS_PL_DEFAULT"); //1：デフォルト
			} else {
				intDefault = Common.getPrefInt("ZOGEN_MAIN_DEFAULT"); //1：デフォルト
			}
			if (intDefault == 1) { //デフォルトあり
				chkMainDefault.setChecked(true);
				int intYaku;
				if (mintMode == 33) {
					intYaku = Common.getPrefInt("FS_PL"); //0：1ヶ月、1:複数月
				} else {
					intYaku = Common.getPrefInt("ZOGEN_MAIN"); //0：1ヶ月、1:複数月
				}
				// 0 means one month with an empty count field; 1 means several months and restores
				// the stored count.
				if (intYaku == 0) { //1ヶ月
					rbOneMonth.setChecked(true);
					rbSomeMonth.setChecked(false);
					etMonthNumber.setText("");
				} else { //複数月
					rbOneMonth.setChecked(false);
					rbSomeMonth.setChecked(true);
					if (mintMode == 33) {
						etMonthNumber.setText(Common.getPrefString("FS_PL_NUMBER"));
					} else {
						etMonthNumber.setText(Common.getPrefString("ZOGEN_MAIN_NUMBER"));
					}
				}
			} else {
				chkMainDefault.setChecked(false);
				etMonthNumber.setText("");
			}
			//比較期間のデフォルト設定チェック
			int intDefaultComp = Common.getPrefInt("ZOGEN_COMP_DEFAULT");
			// Comparison defaults are shared by every mode. ZOGEN_COPM 2 restores a stored
			// year-month, 0 means the previous month and other values the previous year.
			if (intDefaultComp == 1) { //デフォルトあり
				chkCompDefault.setChecked(true);
				int intYaku = Common.getPrefInt("ZOGEN_COPM");
				if (intYaku == 2) { //年月指定
					rbYearMonth.setChecked(true);
					mstrYearMonthComp = Common.getPrefString("ZOGEN_COMP_YEAR_MONTH");
					// A stored value shorter than six characters would break the substring calls
					// below, so the main year-month is used instead.
					if (mstrYearMonthComp == null || mstrYearMonthComp.length() < 6) {
						mstrYearMonthComp = mstrYearMonthMain;
					}
					tvYearMonthComp.setText(mstrYearMonthComp.substring(0, 4) + "/" + mstrYearMonthComp.substring(4, 6));
					tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.black));
					rbPreMonth.setChecked(false);
					rbPreYear.setChecked(false);
				} else if (intYaku == 0) { //前月
					rbYearMonth.setChecked(false);
					mstrYearMonthComp = mstrYearMonthMain;
					tvYearMonthComp.setText("");
					rbPreMonth.setChecked(true);
					rbPreYear.setChecked(false);
				} else { //前年
					rbYearMonth.setChecked(false);
					mstrYearMonthComp = mstrYearMonthMain;
					tvYearMonthComp.setText("");
					rbPreMonth.setChecked(false);
					rbPreYear.setChecked(true);
				}
			} else {
				chkCompDefault.setChecked(false);
				tvYearMonthComp.setText("");
				mstrYearMonthComp = mstrYearMonthMain;
			}
			// Modes 28, 30 and 32 use a single month, so the month group and its default box are
			// hidden.
			if (mintMode == 28 || mintMode == 30 || mintMode == 32) {
				rgMonth.setVisibility(View.GONE);
				chkMainDefault.setVisibility(View.GONE);
			}
			// Modes 30 to 33 have no comparison period, so its label and rows are hidden.
			if (mintMode == 30 || mintMode == 31 || mintMode == 32 || mintMode == 33) {
				tvMain.setVisibility(View.GONE);
				llComp.setVisibility(View.GONE);
			}
			//タグ選択
			tdTag = new SortableExpandableChecklistDialog(mContext, "0", mintTagNoArray);
			// On OK the chosen tag names are joined with a full-width space, skipping empty names.
			// A first element of -1 hides the row again. Cancel keeps the earlier choice and row.
			tdTag.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択したリスト
					if (tdTag.getOkCancel() == CS.OK) { //OK
						mintTagNoArray = tdTag.getNo();
						String strText = "";
						if (mintTagNoArray.length > 0 && mintTagNoArray[0] != -1) {
							strText = Common.getTagName(mintTagNoArray[0]);
							for (int i = 1; i < mintTagNoArray.length; i++) {
								String strTagName = Common.getTagName(mintTagNoArray[i]);
								if (!strTagName.equals("")) {
									strText += "　" + strTagName;
								}
							}
							tvTag.setText(strText);
							llTagName.setVisibility(View.VISIBLE);
						} else {
							llTagName.setVisibility(View.GONE);
						}
					}
				}
			});
		} else if (mintMode == 34) {
			/*** 推移分析 科目選択 ***/
			this.setContentView(R.layout.simple_dialog_trend_kamoku);
			// Trend titles: a main title and an optional comparison title, each with its own
			// picker built here.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKamokuMain = (TextView) this.findViewById(R.id.tvKamokuMain);
			tvKamokuComp = (TextView) this.findViewById(R.id.tvKamokuComp);
			chkKamokuComp = (CheckBox) this.findViewById(R.id.chkKamokuComp);
			chkDefault = (CheckBox) this.findViewById(R.id.chkDefault);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKamokuMain.setOnClickListener(this);
			tvKamokuComp.setOnClickListener(this);
			chkKamokuComp.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			//対象科目選択
			tvTitle.setText("科目選択");
			// TREND_DEFAULT 1 ticks the save-as-default box.
			if (Common.getPrefInt("TREND_DEFAULT") == 1) { //「初期表示科目」に設定あり
				chkDefault.setChecked(true);
			} else {
				chkDefault.setChecked(false);
			}
			// mstrArg[0] and mstrArg[2] give the main title and its sub-title; mstrArg[4] and
			// mstrArg[6] give the comparison pair. Both sub-titles must parse as integers, or the
			// constructor throws.
			mstrKamokuCdMain = mstrArg[0];
			mintHojoKamokuCdMain = Integer.parseInt(mstrArg[2]);
			tvKamokuMain.setText(Common.getKamokuName(mstrKamokuCdMain, mintHojoKamokuCdMain));
			kdKamokuMain = new KamokuDialog(mContext, 21, Global.getDisplayAccount(), mstrKamokuCdMain, mintHojoKamokuCdMain, true);
			kdKamokuMain.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCdMain = kdKamokuMain.getKamokuCd();
					mintHojoKamokuCdMain = kdKamokuMain.getHojoKamokuCd();
					tvKamokuMain.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdMain, mintHojoKamokuCdMain));
				}
			});
			/*** 比較科目 ***/
			mstrKamokuCdComp = mstrArg[4];
			mintHojoKamokuCdComp = Integer.parseInt(mstrArg[6]);
			//初期比較設定
			if (Common.isEmpty(mstrKamokuCdComp)) { //なし
				// An empty comparison code starts with comparison turned off.
				chkKamokuComp.setChecked(false);
			} else {
				chkKamokuComp.setChecked(true);
			}
			tvKamokuComp.setText(Common.getKamokuName(mstrKamokuCdComp, mintHojoKamokuCdComp));
			kdKamokuComp = new KamokuDialog(mContext, 21, Global.getDisplayAccount(), mstrKamokuCdComp, mintHojoKamokuCdComp, true);
			kdKamokuComp.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCdComp = kdKamokuComp.getKamokuCd();
					mintHojoKamokuCdComp = kdKamokuComp.getHojoKamokuCd();
					tvKamokuComp.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdComp, mintHojoKamokuCdComp));
				}
			});
		} else if (mintMode == 35) {
			/*** 汎用リスト ***/
			tvTitle.setText(mstrArg[0]);
		} else if (mintMode == 36) {
			/*** 表示変更 ***/
			this.setContentView(R.layout.simple_dialog_change_display);
			// Display change. mstrArg[0] to mstrArg[2] give the summary kind, the date summary
			// flag and the amount filter as digit strings.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			rbSummaryKamoku = (RadioButton) this.findViewById(R.id.rbSummaryKamoku);
			rbSummaryHojo = (RadioButton) this.findViewById(R.id.rbSummaryHojo);
			rbAmtAll = (RadioButton) this.findViewById(R.id.rbAmtAll);
			rbAmtPlus = (RadioButton) this.findViewById(R.id.rbAmtPlus);
			rbAmtMinus = (RadioButton) this.findViewById(R.id.rbAmtMinus);
			chkSummaryKamoku = (CheckBox) this.findViewById(R.id.chkSummaryKamoku);
			chkSummaryDate = (CheckBox) this.findViewById(R.id.chkSummaryDate);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			chkSummaryKamoku.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("抽出条件");
			//科目サマリ
			mintKamokuSummaryKbn = Integer.parseInt(mstrArg[0]);
			//日付サマリ
			mintDateSummaryKbn = Integer.parseInt(mstrArg[1]);
			//金額区分（0＝すべて、1＝プラス、2＝マイナス）
			mintAmtKbn = Integer.parseInt(mstrArg[2]);
			//科目サマリ
			if (mintKamokuSummaryKbn == 0) { //なし
				// Summary kind 0 clears the box and disables both radios, leaving the title radio
				// checked for when the box is ticked. Kinds 1 and 2 check the title or sub-title
				// radio.
				chkSummaryKamoku.setChecked(false);
				rbSummaryKamoku.setChecked(true);
				rbSummaryKamoku.setEnabled(false);
				rbSummaryHojo.setEnabled(false);
			} else { //あり
				chkSummaryKamoku.setChecked(true);
				rbSummaryKamoku.setEnabled(true);
				rbSummaryHojo.setEnabled(true);
				if (mintKamokuSummaryKbn == 1) { //科目
					rbSummaryKamoku.setChecked(true);
					rbSummaryHojo.setChecked(false);
				} else { //補助科目
					rbSummaryKamoku.setChecked(false);
					rbSummaryHojo.setChecked(true);
				}
			}
			//日付サマリ
			if (mintDateSummaryKbn == 1) { //あり
				chkSummaryDate.setChecked(true);
			} else {
				chkSummaryDate.setChecked(false);
			}
			//金額
			if (mintAmtKbn == 1) { //プラス
				// Amount kind 1 means plus, 2 minus, and anything else all.
				rbAmtAll.setChecked(false);
				rbAmtPlus.setChecked(true);
				rbAmtMinus.setChecked(false);
			} else if (mintAmtKbn == 2) { //マイナス
				rbAmtAll.setChecked(false);
				rbAmtPlus.setChecked(false);
				rbAmtMinus.setChecked(true);
			} else { //すべて
				rbAmtAll.setChecked(true);
				rbAmtPlus.setChecked(false);
				rbAmtMinus.setChecked(false);
			}
		} else if (mintMode == 37) {
			/*** 仕訳の並び順 ***/
			this.setContentView(R.layout.simple_dialog_sort_shiwake);
			// Entry sort order. Each of the four fields shows ascending or descending and opens a
			// two-row list on tap.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvSortShiwakeMesaiDate = (TextView) this.findViewById(R.id.tvSortShiwakeMesaiDate);
			tvSortShiwakeMesaiId = (TextView) this.findViewById(R.id.tvSortShiwakeMesaiId);
			tvSortKamokuMesaiDate = (TextView) this.findViewById(R.id.tvSortKamokuMesaiDate);
			tvSortKamokuMesaiId = (TextView) this.findViewById(R.id.tvSortKamokuMesaiId);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvSortShiwakeMesaiDate.setOnClickListener(this);
			tvSortShiwakeMesaiId.setOnClickListener(this);
			tvSortKamokuMesaiDate.setOnClickListener(this);
			tvSortKamokuMesaiId.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("仕訳の並び順");
			//現在値
			mintSortShiwakeMesaiDate = Common.getPrefInt("SORT_SHIWAKE_MESAI_DATE");
			mintSortShiwakeMesaiId = Common.getPrefInt("SORT_SHIWAKE_MESAI_ID");
			mintSortKamokuMesaiDate = Common.getPrefInt("SORT_KAMOKU_MESAI_DATE");
			mintSortKamokuMesaiId = Common.getPrefInt("SORT_KAMOKU_MESAI_ID");
			//ボタン
			if (mintSortShiwakeMesaiDate == 0) {
				tvSortShiwakeMesaiDate.setText("昇順");
			} else {
				tvSortShiwakeMesaiDate.setText("降順");
			}
			if (mintSortShiwakeMesaiId == 0) {
				tvSortShiwakeMesaiId.setText("昇順");
			} else {
				tvSortShiwakeMesaiId.setText("降順");
			}
			if (mintSortKamokuMesaiDate == 0) {
				tvSortKamokuMesaiDate.setText("昇順");
			} else {
				tvSortKamokuMesaiDate.setText("降順");
			}
			if (mintSortKamokuMesaiId == 0) {
				tvSortKamokuMesaiId.setText("昇順");
			} else {
				tvSortKamokuMesaiId.setText("降順");
			}
		} else if (mintMode == 38) {
			/*** お気に入り画面 ***/
			tvTitle.setText("お気に入り画面");
		} else if (mintMode == 39) {
			/*** ウィジェット設定 ***/
			this.setContentView(R.layout.simple_dialog_widget_shiwake);
			// Widget button: a name from mstrArg[0], a text size from preferences (12 when unset)
			// and the action radios.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etButtonName = (EditText) this.findViewById(R.id.etButtonName);
			etSize = (EditText) this.findViewById(R.id.etSize);
			llButtonOn = (LinearLayout) this.findViewById(R.id.llButtonOn);
			rbSave = (RadioButton) this.findViewById(R.id.rbSave);
			rbInput = (RadioButton) this.findViewById(R.id.rbInput);
			chkAmt = (CheckBox) this.findViewById(R.id.chkAmt);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			etButtonName.setOnClickListener(this);
			etSize.setOnClickListener(this);
			rbSave.setOnClickListener(this);
			rbInput.setOnClickListener(this);
			chkAmt.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("ウィジェット設定");
			//ボタン名
			etButtonName.setText(mstrArg[0]);
			etButtonName.setSelection(etButtonName.length());
			//文字サイズ
			etSize.setText(String.valueOf(Common.ZVL(Common.getPrefInt("SHIWAKEWIDGETTEXTSIZE"), 12))); //初期値：12
			//表示非表示
			if (mintArg[0] == -1) {
				// mintArg[0] -1 hides the action row.
				llButtonOn.setVisibility(View.GONE);
			} else {
				llButtonOn.setVisibility(View.VISIBLE);
			}
			//動作
			rbSave.setChecked(true);
			rbInput.setChecked(false);
			//金額
			chkAmt.setChecked(false);
			chkAmt.setEnabled(false);
			// A template that needs an amount forces the input action with the amount box ticked,
			// and locks all three controls.
			if (Common.isInputAmtTemplate(mintArg[0])) {
				rbSave.setChecked(false);
				rbInput.setChecked(true);
				chkAmt.setChecked(true);
				rbSave.setEnabled(false);
				rbInput.setEnabled(false);
				chkAmt.setEnabled(false);
			}
		} else if (mintMode == 40) {
			/*** 税率設定 ***/
			this.setContentView(R.layout.simple_dialog_tax_rate);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etTaxRate1 = (EditText) this.findViewById(R.id.etTaxRate1);
			etTaxRate2 = (EditText) this.findViewById(R.id.etTaxRate2);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("税率設定");
			// Stored rates are shown without trailing zero decimals.
			etTaxRate1.setText(Common.cutZeroDecimal(String.valueOf(Common.getTaxRate(1))));
			etTaxRate2.setText(Common.cutZeroDecimal(String.valueOf(Common.getTaxRate(2))));
		} else if (mintMode == 41
				|| mintMode == 42) {
			/*** パスワード ***/
			this.setContentView(R.layout.simple_dialog_password);
			// Password setting (41) and entry (42) share this layout.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etPassword = (EditText) this.findViewById(R.id.etPassword);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			btReset = (Button) this.findViewById(R.id.btReset);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			btReset.setOnClickListener(this);
			//セット
			if (mintMode == 41) { //設定
				tvTitle.setText("パスワードの設定");
				// Setting shows the current password. Entry hides the reset button and starts
				// empty.
				etPassword.setText(String.valueOf(Common.getPassword()));
			} else if (mintMode == 42) { //入力
				tvTitle.setText("パスワードの入力");
				btReset.setVisibility(View.GONE);
			}
		} else if (mintMode == 43) {
			/*** コンボボックス ***/
			this.setContentView(R.layout.simple_dialog_combobox);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvlComboBox = (TextView) this.findViewById(R.id.tvlComboBox);
			tvComboBox = (TextView) this.findViewById(R.id.tvComboBox);
			tvComboBox.setOnClickListener(this);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText(mstrArg[0]);
			// Combo box. mstrArg[0] is the title, mstrArg[1] the label and mstrArg[2] the current
			// value; from mstrArg[3] on come the choices setComboBox offers.
			tvlComboBox.setText(mstrArg[1]);
			tvComboBox.setText(mstrArg[2]);
		} else if (mintMode == 44) {
			/*** 月の開始日（調整日） ***/
			this.setContentView(R.layout.simple_dialog_startday);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etInputNumber = (EditText) this.findViewById(R.id.etInputNumber);
			tvAdjustHoliday = (TextView) this.findViewById(R.id.tvAdjustHoliday);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvAdjustHoliday.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("月の開始日");
			// The start-day field takes at most two characters; onClick checks the 1 to 31 range.
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(2); //2文字まで
			etInputNumber.setFilters(filterArray);
			etInputNumber.setText(String.valueOf(Common.getStartDay())); //開始日
			etInputNumber.setSelection(etInputNumber.length());
			//休日調整
			String[] strArrayTemp = new String[4];
			// The child list's rows are no adjustment, previous business day and next business
			// day. Their positions 0 to 2 become the code passed to getAdjustHolidayText.
			strArrayTemp[0] = "休日調整";
			strArrayTemp[1] = "調整なし";
			strArrayTemp[2] = "前営業日";
			strArrayTemp[3] = "翌営業日";
			sdDialog = new SimpleDialog(mContext, mintAccount, 35, strArrayTemp);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//休日調整が選択された
					if (sdDialog.getItem() != 99999) {
						mintItem = sdDialog.getItem();
						tvAdjustHoliday.setText(Common.getAdjustHolidayText(mintItem));
					}
				}
			});
			// In this mode mintItem holds the holiday-adjustment code from AHSTARTDAY, not a list
			// position. A pick in the child replaces it on dismiss.
			mintItem = Common.getPrefInt("AHSTARTDAY"); //休日調整（取得）
			tvAdjustHoliday.setText(Common.getAdjustHolidayText(mintItem)); //休日調整（表示）
		} else if (mintMode == 45) {
			/*** データ一括削除 ***/
			this.setContentView(R.layout.simple_dialog_delete_data);
			// Bulk delete: three exclusive radios that OK reads into mintItem.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			rbShiwakeData = (RadioButton) this.findViewById(R.id.rbShiwakeData);
			rbYosanData = (RadioButton) this.findViewById(R.id.rbYosanData);
			rbAllData = (RadioButton) this.findViewById(R.id.rbAllData);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			rbShiwakeData.setOnClickListener(this);
			rbYosanData.setOnClickListener(this);
			rbAllData.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("データ一括削除");
		} else if (mintMode == 46) {
			/*** アカウントの選択 ***/
			if (mstrArg == null) {
				// mstrArg[0], when given, replaces the default title.
				tvTitle.setText("アカウント");
			} else {
				tvTitle.setText(mstrArg[0]);
			}
		} else if (mintMode == 47) {
			/*** アカウント設定 ***/
			this.setContentView(R.layout.simple_dialog_account_setting);
			// Account editor: name, currency, background colour and, where shown, the basic/income
			// kind.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etAccountName = (EditText) this.findViewById(R.id.etAccountName);
			tvCurrncyName = (TextView) this.findViewById(R.id.tvCurrencyName);
			chkBackColor = (CheckBox) this.findViewById(R.id.chkBackColor);
			tvBackColor = (TextView) this.findViewById(R.id.tvBackColor);
			btBackColor = (Button) this.findViewById(R.id.btBackColor);
			rbBS = (RadioButton) this.findViewById(R.id.rbBS);
			rbPL = (RadioButton) this.findViewById(R.id.rbPL);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			etAccountName.setOnClickListener(this);
			tvCurrncyName.setOnClickListener(this);
			rbBS.setOnClickListener(this);
			rbPL.setOnClickListener(this);
			btBackColor.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("アカウント設定");
			//サブモード
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			// An update loads the current values of account mintArg[0]. mintAccount takes that
			// number, so the background tint at the end also uses the edited account.
			if (mstrSubMode.equals("1")) { //更新
				//現在値
				mintAccount = mintArg[0];
				mstrAccountName = Common.getAccountName(mintAccount);
				etAccountName.setText(mstrAccountName);
				etAccountName.setSelection(etAccountName.length());
				mintCurrencyNo = Common.getCurrencyNo(mintAccount);
				mintBackColor = Common.getBackColorAccount(mintAccount);
			}
			//通貨
			String[] strArrayTemp = new String[1];
			// The currency list is built in submode "0" (every currency plus an add row) with
			// mintCurrencyNo as preselection. For a new account that is -1, so the list's first
			// currency becomes the default below.
			strArrayTemp[0] = "0";
			sdDialog3 = new SimpleDialog(mContext, mintAccount, 56, strArrayTemp, mintCurrencyNo);
			sdDialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog3.getItem() != 99999) {
						//仕訳データがある場合は通貨を変更できない
						if (mstrSubMode.equals("1") && sdDialog3.getId() != mintCurrencyNo) {
							// An existing account cannot change currency once any entry row
							// belongs to it; the earlier choice stays shown.
							String strSQL = "SELECT * FROM shiwake WHERE account = " + mintAccount;
							Cursor cur = DBKakeibo.getCursorSQL(strSQL, null);
							int intCount = cur.getCount();
							cur.close();
							if (intCount > 0) {
								Common.MessageLong(mstrAccountName + "アカウントは仕訳データが作成されているため通貨を変更できません。");
								return;
							}
						}
						mintCurrencyNo = sdDialog3.getId();
						tvCurrncyName.setText(Common.getCurrencyName(mintCurrencyNo));
					}
				}
			});
			if (mstrSubMode.equals("0")) { //新規登録時は初期値
				mintCurrencyNo = sdDialog3.getId();
			}
			tvCurrncyName.setText(Common.getCurrencyName(mintCurrencyNo));
			//背景色
			if (mintBackColor == 0) { //初期値
				// Colour 0 means the default colour, shown with the box cleared.
				chkBackColor.setChecked(false);
				tvBackColor.setBackgroundColor(Common.getBackColorBasic());
			} else {
				chkBackColor.setChecked(true);
				tvBackColor.setBackgroundColor(mintBackColor);
			}
			//基本・収支
			if (Common.NVL(Common.getAccountKamokuShurui(mintAccount), "A").equals("7")) { //収支アカウント
				// An account whose title kind is "7" counts as an income account; a null kind
				// falls back to basic.
				rbPL.setChecked(true);
			} else { //基本アカウント
				rbBS.setChecked(true);
			}
			if (mstrSubMode.equals("0")) {
				// A new account has nothing to delete, while an existing one cannot change kind.
				btDelete.setVisibility(View.GONE);
			} else { //更新時は基本・収支の変更不可
				rbBS.setEnabled(false);
				rbPL.setEnabled(false);
			}
			if (mstrSubMode.equals("1") && rbBS.isChecked()) {
				// Keeps the keyboard up when editing a basic account.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
			if (mContext.getPackageName().equals("com.galtavex.kakeibo")) {
				// When the running package equals this class's own package, the kind radios are
				// hidden and the kind stays as checked above.
				rbBS.setVisibility(View.GONE); //基本・収支を非表示
				rbPL.setVisibility(View.GONE);
			}
		} else if (mintMode == 48) {
			/*** アカウントグループ ***/
			this.setContentView(R.layout.simple_dialog_account_group);
			// Account group editor: a name and a check list of every account in sort order.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etInputText = (EditText) this.findViewById(R.id.etInputText);
			lvDialog = (ListView) this.findViewById(R.id.lvDialog);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("アカウントグループ設定");
			//サブモード
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			mintId = mintArg[0];
			// MyAdapter receives the context cast to Activity, so this mode needs an Activity
			// context.
			MyAdapter myAdapter = new MyAdapter((Activity) mContext, R.layout.simple_dialog_list_check_layout);
			Cursor cur = DBKakeibo.getCursorSQL("SELECT account FROM account ORDER BY sort", null);
			Boolean blnLoop = cur.moveToFirst();

			// One row per account. Checks start cleared and change through the cbCheck branch of
			// onClick.
			mintCheckArray = new int[cur.getCount()][2];
			int i = 0;
			while (blnLoop) {
				myAdapter.add(new ViewItem(cur.getInt(0), Common.getAccountName(cur.getInt(0))));
				//[0]＝アカウントNo, [1]＝チェック（1＝有, 0＝無）
				mintCheckArray[i][0] = cur.getInt(0);
				mintCheckArray[i][1] = 0; //初期状態はなし
				blnLoop = cur.moveToNext();
				i++;
			}
			cur.close();

			//更新の場合はチェックを入れる
			if (mstrSubMode.equals("1")) {
				//アカウントグループの該当アカウント
				int[] intAccountArray = Common.getAccountByAccountGroup(mintId);
				// For an update, each account belonging to group mintId is checked. The nested
				// loop compares every account with every member.
				for (int j = 0; j < mintCheckArray.length; j++) {
					for (int jj = 0; jj < intAccountArray.length; jj++) {
						if (mintCheckArray[j][0] == intAccountArray[jj]) {
							mintCheckArray[j][1] = 1;
						}
					}
				}
			}

			lvDialog.setAdapter(myAdapter); //アカウントを表示
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			} else if (mstrSubMode.equals("1")) { //更新
				// The group's current name is shown with the cursor at its end.
				mintAccountGroupNo = mintArg[0];
				etInputText.setText(Common.getAccountGroupName(mintAccountGroupNo));
				etInputText.setSelection(etInputText.length());
			}
		} else if (mintMode == 49) {
			/*** タグ設定 ***/
			this.setContentView(R.layout.simple_dialog_tag_setting);
			// Tag editor. mstrArg gives the submode, name, memo and hidden flag; mintArg gives the
			// group and the tag number.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitle.setText("タグ設定");
			tvTagKbn = (TextView) this.findViewById(R.id.tvTagKbn);
			etTagName = (EditText) this.findViewById(R.id.etTagName);
			etMemo = (EditText) this.findViewById(R.id.etMemo);
			tvTagKbn.setOnClickListener(this);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btRestore = (Button) this.findViewById(R.id.btRestore);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btRestore.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			etTagName.setText(mstrArg[1]);
			etMemo.setText(mstrArg[2]);
			//非表示フラグ（1＝非表示）
			mstrInvisibleFLg = mstrArg[3];
			//所属のタグ種別
			mintTagKbnNo = mintArg[0];
			//タグNo
			mintTagNo = mintArg[1];
			// Group list of mode 50 with the current group as preselection. Its getId and getText
			// fill the group field now and again whenever a row is chosen.
			sdDialog = new SimpleDialog(mContext, mintAccount, 50, mintTagKbnNo);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintTagKbnNo = sdDialog.getId();
						tvTagKbn.setText(sdDialog.getText());
					}
				}
			});
			mintTagKbnNo = sdDialog.getId();
			tvTagKbn.setText(sdDialog.getText());
			//ボタン
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
				btRestore.setVisibility(View.GONE);
			} else { //更新
				// A hidden tag offers restore instead of delete.
				if (mstrInvisibleFLg.equals("1")) { //非表示のとき
					btDelete.setVisibility(View.GONE);
					btRestore.setVisibility(View.VISIBLE);
				} else { //表示のとき
					btDelete.setVisibility(View.VISIBLE);
					btRestore.setVisibility(View.GONE);
				}
			}
		} else if (mintMode == 50) {
			/*** タググループ ***/
			tvTitle.setText("タググループ");
		} else if (mintMode == 51) {
			/*** タグ種別設定 ***/
			this.setContentView(R.layout.simple_dialog_tag_kbn_setting);
			// Tag group editor. mstrArg[0] is the submode, mstrArg[1] the name and mintArg[0] the
			// group number.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitle.setText("グループ名");
			etInputText = (EditText) this.findViewById(R.id.etInputText);
			llTag = (LinearLayout) this.findViewById(R.id.llTag);
			lvSortList = (SortableListView) this.findViewById(R.id.lvSortList);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			etInputText.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrInputTagKbnMode = mstrArg[0]; //0＝新規登録, 1＝更新
			etInputText.setText(mstrArg[1]);
			etInputText.setSelection(etInputText.length());
			mintId = mintArg[0];
			// A new group has no tags, so the list and the delete button are hidden. An update
			// shows the group's visible tags for dragging.
			if (mstrInputTagKbnMode.equals("0")) { //新規登録
				llTag.setVisibility(View.GONE);
				btDelete.setVisibility(View.GONE);
			} else { //更新
				llTag.setVisibility(View.VISIBLE);
				btDelete.setVisibility(View.VISIBLE);
				lvSortList.setDragListener(new DragListener());
				lvSortList.setSortable(true);
				lvSortList.setBackgroundColor(Color.argb(128, 255, 255, 255));
				setSortableList(context);
			}
		} else if (mintMode == 52) {
			/*** 検索条件 ***/
			this.setContentView(R.layout.simple_dialog_search);
			// Search conditions: all, other (title, side, amount range, memo) or tag, plus a
			// period.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitle.setText("検索条件");
			tvDateFrom = (TextView) this.findViewById(R.id.tvDateFrom);
			tvDateTo = (TextView) this.findViewById(R.id.tvDateTo);
			btPeriod = (Button) this.findViewById(R.id.btPeriod);
			tvPeriod = (TextView) this.findViewById(R.id.tvPeriod);
			//すべて、その他
			rbAll = (RadioButton) this.findViewById(R.id.rbAll);
			rbOther = (RadioButton) this.findViewById(R.id.rbOther);
			//科目
			chkKamoku = (CheckBox) this.findViewById(R.id.chkKamoku);
			tvKamoku = (TextView) this.findViewById(R.id.tvKamoku);
			//借方・貸方
			chkKari = (CheckBox) this.findViewById(R.id.chkKari);
			chkKashi = (CheckBox) this.findViewById(R.id.chkKashi);
			//金額
			chkAmt = (CheckBox) this.findViewById(R.id.chkAmt);
			etAmtFrom = (EditText) this.findViewById(R.id.etAmtFrom);
			etAmtTo = (EditText) this.findViewById(R.id.etAmtTo);
			//摘要
			chkMemo = (CheckBox) this.findViewById(R.id.chkMemo);
			etMemo = (EditText) this.findViewById(R.id.etMemo);
			//タグ
			rbTag = (RadioButton) this.findViewById(R.id.rbTag);
			btTag = (Button) this.findViewById(R.id.btTag);
			llTag = (LinearLayout) this.findViewById(R.id.llTag);
			tvTag = (TextView) this.findViewById(R.id.tvTag);
			chkExceptTag = (CheckBox) this.findViewById(R.id.chkExceptTag); //除外ボタン
			//ボタン
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvDateFrom.setOnClickListener(this);
			tvDateTo.setOnClickListener(this);
			btPeriod.setOnClickListener(this);
			rbAll.setOnClickListener(this);
			rbOther.setOnClickListener(this);
			chkKamoku.setOnClickListener(this);
			tvKamoku.setOnClickListener(this);
			chkKari.setOnClickListener(this);
			chkKashi.setOnClickListener(this);
			chkAmt.setOnClickListener(this);
			etAmtFrom.setOnClickListener(this);
			//金額入力時にカンマ編集する
			etAmtFrom.addTextChangedListener(new android.text.TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Reformats the lower bound with commas. Its own setText fires it again, so
					// the flag skips that nested call. Typing 5 after "1,234" gives "1,2345" with
					// start 5. The value 12345 is shown again with commas, and if the new text is
					// also six characters long the cursor goes to 5 + 1 + 6 - 6 = 6, the end.
					if (mblnInputAmtFrom == false) {
						mblnInputAmtFrom = true;
						//金額
						if (s.toString().equals("")) { //空欄の場合は「0」
							mlngAmtFrom = 0;
						} else {
							mlngAmtFrom = Long.parseLong(Common.delComma(s.toString()));
						}
						etAmtFrom.setText(Common.AddComma(mlngAmtFrom, Global.getDigitAmt()));
						//カーソル位置を補正
						if (before == 0) { //追加
							etAmtFrom.setSelection(start + 1 + etAmtFrom.getText().toString().length() - s.toString().length());
						} else { //削除
							// On deletion the cursor moves back by the number of characters the
							// formatting removed, never below 0.
							etAmtFrom.setSelection(Common.Max(0, start - (s.toString().length() - etAmtFrom.getText().toString().length())));
						}
					} else {
						mblnInputAmtFrom = false;
					}
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			});
			etAmtTo.setOnClickListener(this);
			etAmtTo.addTextChangedListener(new android.text.TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Same formatting for the upper bound, with its own guard flag.
					if (mblnInputAmtTo == false) {
						mblnInputAmtTo = true;
						//金額
						if (s.toString().equals("")) { //空欄の場合は「0」
							mlngAmtTo = 0;
						} else {
							mlngAmtTo = Long.parseLong(Common.delComma(s.toString()));
						}
						etAmtTo.setText(Common.AddComma(mlngAmtTo, Global.getDigitAmt()));
						//カーソル位置を補正
						if (before == 0) { //追加
							etAmtTo.setSelection(start + 1 + etAmtTo.getText().toString().length() - s.toString().length());
						} else { //削除
							etAmtTo.setSelection(Common.Max(0, start - (s.toString().length() - etAmtTo.getText().toString().length())));
						}
					} else {
						mblnInputAmtTo = false;
					}
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			});
			chkMemo.setOnClickListener(this);
			etMemo.setOnClickListener(this);
			rbTag.setOnClickListener(this);
			btTag.setOnClickListener(this);
			chkExceptTag.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			//すべて、その他
			rbAll.performClick();
			// The tag row stays hidden until tags are chosen.
			llTag.setVisibility(View.GONE);
			//期間指定
			mstrDateFrom = mstrArg[1];
			// mstrArg: [0] "1" shows the exclude box, [1] and [2] are the dates, [3] the period
			// kind, [4] and [5] title and sub-title, [6] and [7] the amount bounds as text with
			// "0" for none, and [8] the memo or null.
			mstrDateTo = mstrArg[2];
			//期間種別
			mintPeriod = Integer.parseInt(mstrArg[3]);
			// Kind 8 means all dates, shown as empty fields.
			if (mintPeriod == 8) {
				tvDateFrom.setText("");
				tvDateTo.setText("");
			} else {
				tvDateFrom.setText(mstrDateFrom);
				tvDateTo.setText(mstrDateTo);
			}
			// The period label uses the end date.
			tvPeriod.setText(getPeriod(mintPeriod, mstrArg[2]));
			//科目
			kdKamoku = new KamokuDialog(mContext, 21, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
			// Title picker as in mode 23. Its default fills the title when none is passed, and its
			// close replaces the title.
			kdKamoku.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCd = kdKamoku.getKamokuCd();
					mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
					mstrHojoboCd = kdKamoku.getHojoboCd();
					tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
				}
			});
			//すべてのみチェックを入れる
			rbAll.setChecked(true);
			//科目
			if (mstrArg[4] == null) {
				// No title argument: the title box is cleared but the picker's default title is
				// kept for display.
				rbOther.setChecked(false);
				chkKamoku.setChecked(false);
				mstrKamokuCd = kdKamoku.getKamokuCd();
				mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
				mstrHojoboCd = kdKamoku.getHojoboCd();
			} else {
				rbOther.setChecked(true);
				rbAll.setChecked(false);
				chkKamoku.setChecked(true);
				//科目
				mstrKamokuCd = mstrArg[4];
				mintHojoKamokuCd = Integer.parseInt(mstrArg[5]);
				//補助簿
				mstrHojoboCd = Common.getHojoboCd(mstrKamokuCd);
			}
			//金額
			if (!(mstrArg[6].equals("0") && mstrArg[7].equals("0"))) {
				// Any amount bound other than "0" switches to the other search; a zero side keeps
				// its field empty.
				rbOther.setChecked(true);
				rbAll.setChecked(false);
				chkAmt.setChecked(true);
				if (!mstrArg[6].equals("0")) {
					mlngAmtFrom = Long.parseLong(Common.delComma(mstrArg[6]));
					etAmtFrom.setText(mstrArg[6]);
				}
				if (!mstrArg[7].equals("0")) {
					mlngAmtTo = Long.parseLong(Common.delComma(mstrArg[7]));
					etAmtTo.setText(mstrArg[7]);
				}
			}
			//摘要
			if (mstrArg[8] != null) {
				// A memo argument switches to the other search and fills the memo field.
				rbOther.setChecked(true);
				rbAll.setChecked(false);
				chkMemo.setChecked(true);
				etMemo.setText(mstrArg[8]);
			}
			// Shows either the passed title or the picker default.
			tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
			//タグ選択
			tdTag = new SortableExpandableChecklistDialog(mContext, "0", mintTagNoArray);
			tdTag.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択したリスト
					if (tdTag.getOkCancel() == CS.OK) { //OK
						mintTagNoArray = tdTag.getNo();
						String strText;
						if (mintTagNoArray.length > 0 && mintTagNoArray[0] != -1) {
							strText = Common.getTagName(mintTagNoArray[0]);
							for (int i = 1; i < mintTagNoArray.length; i++) {
								String strTagName = Common.getTagName(mintTagNoArray[i]);
								if (!strTagName.equals("")) {
									strText += "　" + strTagName;
								}
							}
							tvTag.setText(strText);
							llTag.setVisibility(View.VISIBLE);
						} else {
							llTag.setVisibility(View.GONE);
						}
					}
				}
			});
			//タグ
			if (mintArg != null) {
				// Any non-null mintArg selects the tag search and clears the other options. If it
				// holds only -1, no tag names are shown.
				rbTag.setChecked(true);
				rbOther.setChecked(false);
				chkKamoku.setChecked(false);
				chkAmt.setChecked(false);
				chkMemo.setChecked(false);
				rbAll.setChecked(false);

				mintTagNoArray = mintArg;
				if (mintTagNoArray != null && mintTagNoArray.length > 0 && mintTagNoArray[0] != -1) { //ひとつでも選択
					String strText = Common.getTagName(mintTagNoArray[0]);
					for (int i = 1; i < mintTagNoArray.length; i++) {
						String strTagName = Common.getTagName(mintTagNoArray[i]);
						if (!strTagName.equals("")) {
							strText += "　" + strTagName;
						}
					}
					tvTag.setText(strText);
					llTag.setVisibility(View.VISIBLE);
				} else { //なし
					llTag.setVisibility(View.GONE);
				}
			}
			//除外チェック
			if (mstrArg[0].equals("1")) {
				// The exclude box appears only when mstrArg[0] is "1".
				chkExceptTag.setVisibility(View.VISIBLE);
			} else {
				chkExceptTag.setVisibility(View.GONE);
			}
		} else if (mintMode == 53) {
			/*** 定型仕訳グループ ***/
			tvTitle.setText("定型仕訳グループ");
		} else if (mintMode == 54) {
			/*** 定型仕訳登録・更新 ***/
			this.setContentView(R.layout.simple_dialog_kbn_and_name);
			// Template editor; its groups come from the mode 53 list.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKbn = (TextView) this.findViewById(R.id.tvKbn);
			etName = (EditText) this.findViewById(R.id.etName);
			chkOption = (CheckBox) this.findViewById(R.id.chkOption);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKbn.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			if (mstrSubMode.equals("0")) { //新規登録
				tvTitle.setText("定型仕訳登録");
			} else { //更新
				tvTitle.setText("定型仕訳更新");
			}
			mintId = mintArg[0];
			// The child list resolves the preselection. mintArg[0] -1 falls back to the first
			// group, which fills mintId and the group field now. An id missing from the list
			// leaves the child's id at -1, and OK then rejects it.
			sdDialog = new SimpleDialog(mContext, mintAccount, 53, mintId);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintId = sdDialog.getId();
						tvKbn.setText(sdDialog.getText());
					}
				}
			});
			mintId = sdDialog.getId();
			tvKbn.setText(sdDialog.getText());
			etName.setText(mstrArg[1]);
			etName.setSelection(etName.length()); //カーソルを右端に
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			} else { //更新
				// The option box, whose state IsInputAmt returns, is offered only when creating.
				chkOption.setVisibility(View.GONE);
			}
		} else if (mintMode == 55) {
			/*** ボタン設定 ***/
			tvTitle.setText("ボタン設定");
		} else if (mintMode == 56) {
			/*** 通貨選択 ***/
			tvTitle.setText("通貨選択");
			// setImageList has already used the submode and preselected currency during the first
			// chain; they are also stored here.
			mstrSubMode = mstrArg[0];
			mintCurrencyNo = mintArg[0];
		} else if (mintMode == 57) {
			/*** 通貨設定 ***/
			this.setContentView(R.layout.simple_dialog_currency_setting);
			// Currency editor: names, rate, symbol position, linked title, and flags for exchange,
			// automatic update and decimal amounts.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitle.setText("通貨設定");
			etLongName = (EditText) this.findViewById(R.id.etLongName);
			etShortName = (EditText) this.findViewById(R.id.etShortName);
			rbPrefix = (RadioButton) this.findViewById(R.id.rbPrefix);
			rbSuffix = (RadioButton) this.findViewById(R.id.rbSuffix);
			llRate = (LinearLayout) this.findViewById(R.id.llRate);
			etRate = (EditText) this.findViewById(R.id.etRate);
			llKamoku = (LinearLayout) this.findViewById(R.id.llKamoku);
			tvKamoku = (TextView) this.findViewById(R.id.tvKamoku);
			chkExchange = (CheckBox) this.findViewById(R.id.chkExchange);
			chkAutoUpdate = (CheckBox) this.findViewById(R.id.chkAutoUpdate);
			chkDigitAmt = (CheckBox) this.findViewById(R.id.chkDigitAmt);
			tvExplain = (TextView) this.findViewById(R.id.tvExplain);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			etLongName.setOnClickListener(this);
			etShortName.setOnClickListener(this);
			etRate.setOnClickListener(this);
			etRate.addTextChangedListener(this);
			tvKamoku.setOnClickListener(this);
			chkExchange.setOnClickListener(this);
			chkAutoUpdate.setOnClickListener(this);
			chkDigitAmt.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録
			// Picker in mode 13 for the currency's linked title.
			kdKamoku = new KamokuDialog(mContext, 13, Global.getAccount(), null, 0, 0L, false, false, 0L);
			kdKamoku.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCd = kdKamoku.getKamokuCd();
					mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
					mstrHojoboCd = kdKamoku.getHojoboCd();
					tvKamoku.setText(Common.getKamokuName(Global.getAccount(), mstrKamokuCd, mintHojoKamokuCd));
				}
			});
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
				// A new currency starts with the picker's default title.
				mstrKamokuCd = kdKamoku.getKamokuCd();
				mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
				tvKamoku.setText(Common.getKamokuName(Global.getAccount(), mstrKamokuCd, mintHojoKamokuCd));
			} else {
				mintCurrencyNo = mintArg[0];
				Cursor cur = Common.getCurrencyCursor(mintCurrencyNo);
				// Cursor columns: 0 long name, 1 short name, 2 prefix flag (1 prefix), 3 rate, 4
				// decimal flag, 5 automatic update, 6 and 7 linked title and sub-title, 8
				// exchange.
				if (cur.moveToFirst()) {
					etLongName.setText(cur.getString(0).toString());
					etLongName.setSelection(etLongName.length());
					etShortName.setText(cur.getString(1).toString());
					// Armed so that loading the rate runs through onTextChanged, which keeps at
					// most five decimals.
					mblnChange = true;
					etRate.setText(Common.changeDoubleToString(cur.getDouble(3)));
					if (cur.getInt(2) == 1) { //前置
						rbPrefix.setChecked(true);
						rbSuffix.setChecked(false);
					} else {
						rbPrefix.setChecked(false);
						rbSuffix.setChecked(true);
					}
					if (cur.getString(8).equals("1")) {
						chkExchange.setChecked(true);
					} else {
						chkExchange.setChecked(false);
					}
					if (cur.getString(5).equals("1")) {
						chkAutoUpdate.setChecked(true);
					} else {
						chkAutoUpdate.setChecked(false);
					}
					if (cur.getInt(4) == 0) {
						chkDigitAmt.setChecked(false);
					} else {
						chkDigitAmt.setChecked(true);
					}
					// Currency 0 has no linked title or exchange options, so those rows and the
					// explanation are hidden.
					if (mintCurrencyNo == 0) { //通貨No0
						llKamoku.setVisibility(View.GONE);
						chkExchange.setVisibility(View.GONE);
						chkAutoUpdate.setVisibility(View.GONE);
						tvExplain.setVisibility(View.GONE);
					} else {
						mstrKamokuCd = cur.getString(6);
						mintHojoKamokuCd = cur.getInt(7);
						tvKamoku.setText(Common.getKamokuName(Global.getAccount(), mstrKamokuCd, mintHojoKamokuCd));
					}
				}
				cur.close();
			}
		} else if (mintMode == 58) {
			/*** お気に入り画面グループ ***/
			tvTitle.setText("お気に入り画面グループ");
		} else if (mintMode == 59) {
			/*** お気に入り画面登録・更新 ***/
			this.setContentView(R.layout.simple_dialog_kbn_and_name);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKbn = (TextView) this.findViewById(R.id.tvKbn);
			etName = (EditText) this.findViewById(R.id.etName);
			chkOption = (CheckBox) this.findViewById(R.id.chkOption);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKbn.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			if (mstrSubMode.equals("0")) { //新規登録
				tvTitle.setText("お気に入り画面登録");
			} else { //更新
				tvTitle.setText("お気に入り画面更新");
			}
			mintId = mintArg[0];
			// Favourite-screen groups from mode 58, preselected as in mode 54.
			sdDialog = new SimpleDialog(mContext, mintAccount, 58, mintId);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintId = sdDialog.getId();
						tvKbn.setText(sdDialog.getText());
					}
				}
			});
			mintId = sdDialog.getId();
			tvKbn.setText(sdDialog.getText());
			etName.setText(mstrArg[1]);
			etName.setSelection(etName.length()); //カーソルを右端に
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			}
			// The option box is never offered here.
			chkOption.setVisibility(View.GONE);
		} else if (mintMode == 60) {
			/*** 固定費グループ ***/
			tvTitle.setText("固定費グループ");
		} else if (mintMode == 61) {
			/*** 固定費名・グループ登録・更新 ***/
			this.setContentView(R.layout.simple_dialog_kbn_and_name);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKbn = (TextView) this.findViewById(R.id.tvKbn);
			etName = (EditText) this.findViewById(R.id.etName);
			chkOption = (CheckBox) this.findViewById(R.id.chkOption);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKbn.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			if (mstrSubMode.equals("0")) { //新規登録
				tvTitle.setText("固定費名・グループ登録");
			} else { //更新
				tvTitle.setText("固定費名・グループ更新");
			}
			mintId = mintArg[0];
			// Fixed-cost groups from mode 60, preselected as in mode 54.
			sdDialog = new SimpleDialog(mContext, mintAccount, 60, mintId);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintId = sdDialog.getId();
						tvKbn.setText(sdDialog.getText());
					}
				}
			});
			mintId = sdDialog.getId();
			tvKbn.setText(sdDialog.getText());
			etName.setText(mstrArg[1]);
			etName.setSelection(etName.length()); //カーソルを右端に
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			}
			chkOption.setVisibility(View.GONE);
		} else if (mintMode == 62) {
			/*** チェックリストグループ ***/
			tvTitle.setText("チェックリストグループ");
		} else if (mintMode == 63) {
			/*** チェック項目登録・変更 ***/
			this.setContentView(R.layout.simple_dialog_kbn_and_name);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKbn = (TextView) this.findViewById(R.id.tvKbn);
			tvlName = (TextView) this.findViewById(R.id.tvlName);
			etName = (EditText) this.findViewById(R.id.etName);
			chkOption = (CheckBox) this.findViewById(R.id.chkOption);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKbn.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvlName.setText("ﾁｪｯｸ項目");
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			if (mstrSubMode.equals("0")) { //新規登録
				tvTitle.setText("チェック項目登録");
			} else { //更新
				tvTitle.setText("チェック項目変更");
			}
			mintId = mintArg[0];
			// Checklist groups from mode 62, preselected as in mode 54.
			sdDialog = new SimpleDialog(mContext, mintAccount, 62, mintId);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintId = sdDialog.getId();
						tvKbn.setText(sdDialog.getText());
					}
				}
			});
			mintId = sdDialog.getId();
			tvKbn.setText(sdDialog.getText());
			etName.setText(mstrArg[1]);
			etName.setSelection(etName.length()); //カーソルを右端に
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			}
			chkOption.setVisibility(View.GONE);
		} else if (mintMode == 64) {
			/*** 再集計 ***/
			this.setContentView(R.layout.simple_dialog_recounttotal);
			// Recount: a month range shown with a slash. Tapping either month selects the manual
			// radio.
			rbAll = (RadioButton) this.findViewById(R.id.rbAll);
			rbManual = (RadioButton) this.findViewById(R.id.rbManual);
			tvYearMonthFrom = (TextView) this.findViewById(R.id.tvYearMonthFrom);
			tvYearMonthTo = (TextView) this.findViewById(R.id.tvYearMonthTo);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvYearMonthFrom.setOnClickListener(this);
			tvYearMonthTo.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrYearMonthFrom = mstrArg[0];
			mstrYearMonthTo = mstrArg[1];
			tvYearMonthFrom.setText(Common.addSlash(mstrYearMonthFrom));
			tvYearMonthTo.setText(Common.addSlash(mstrYearMonthTo));
		} else if (mintMode == 65) {
			/*** 画面サイズ ***/
			this.setContentView(R.layout.simple_dialog_display_size);
			rbDisplaySizeAuto = (RadioButton) this.findViewById(R.id.rbDisplaySizeAuto);
			rbDisplaySizeManual = (RadioButton) this.findViewById(R.id.rbDisplaySizeManual);
			tvDisplaySize = (TextView) this.findViewById(R.id.tvDisplaySize);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			rbDisplaySizeAuto.setOnClickListener(this);
			rbDisplaySizeManual.setOnClickListener(this);
			tvDisplaySize.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			String[] strArrayTemp = new String[6];
			// The child size list has five labels at positions 0 to 4. The chosen label is shown,
			// and onClick maps it back to a stored size code.
			strArrayTemp[0] = "画面サイズ";
			strArrayTemp[1] = "特大";
			strArrayTemp[2] = "大";
			strArrayTemp[3] = "中";
			strArrayTemp[4] = "小";
			strArrayTemp[5] = "極小";
			sdDialog = new SimpleDialog(mContext, mintAccount, 35, strArrayTemp);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (sdDialog.getItem() != 99999) {
						tvDisplaySize.setText(sdDialog.getText());
					}
				}
			});
			// The manual setting restores the label of the stored code LL, L, M or S, and any
			// other code shows the smallest. The automatic setting shows the middle size.
			if (Common.getPrefInt("DISPLAY_SIZE_SETTING") == 1) { //指定のサイズをつかう
				rbDisplaySizeAuto.setChecked(false);
				rbDisplaySizeManual.setChecked(true);
				String strDisplaySize = Common.getPrefString("DISPLAY_SIZE");
				if (strDisplaySize.equals("LL")) {
					tvDisplaySize.setText("特大");
				} else if (strDisplaySize.equals("L")) {
					tvDisplaySize.setText("大");
				} else if (strDisplaySize.equals("M")) {
					tvDisplaySize.setText("中");
				} else if (strDisplaySize.equals("S")) {
					tvDisplaySize.setText("小");
				} else {
					tvDisplaySize.setText("極小");
				}
			} else { //初期値
				rbDisplaySizeAuto.setChecked(true);
				rbDisplaySizeManual.setChecked(false);
				tvDisplaySize.setText("中");
			}
		}
		//背景
		try {
			// Layouts differ in their root type, so each lookup may give null or the wrong type.
			// The exception is swallowed, and only a matching root is tinted.
			rlRoot = (RelativeLayout) this.findViewById(R.id.rlRoot);
			rlRoot.setBackgroundColor(Common.getBackColor(mintAccount));
		} catch (Exception e) {
		}
		try {
			llRoot = (LinearLayout) this.findViewById(R.id.llRoot);
			llRoot.setBackgroundColor(Common.getBackColor(mintAccount));
		} catch (Exception e) {
		}
	}
	/**
	 * No arguments: delegates with an int of -1, so mintArg is {-1} and mlngArg null.
	 */
	public SimpleDialog(Context context,int intAccount,int intMode) {
		// The cast selects the String[] overload; a bare null would match several.
		this(context, intAccount,intMode,(String [])null,-1);
	}
	/**
	 * A single int becomes mintArg {intArg}; the string arguments stay null.
	 */
	public SimpleDialog(Context context,int intAccount,int intMode,
			int intArg) {
		this(context, intAccount,intMode,(String [])null,intArg);
	}
	/**
	 * A single long becomes mlngArg {lngArg} with mintArg null, so modes that read mintArg cannot
	 * use this form.
	 */
	public SimpleDialog(Context context,int intAccount,int intMode,
			long lngArg) {
		this(context, intAccount,intMode,(String [])null,lngArg);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,long lngArg) {
		this(context, intAccount,intMode,strArg,null,null,new long []{lngArg});
	}
	/**
	 * String, int and long: mintArg gets one element, which is too few for mode 2.
	 */
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,int intArg,long lngArg) {
		this(context, intAccount,intMode,strArg,null,new int []{intArg},new long []{lngArg});
	}
	/**
	 * String, int[] and long: the form mode 2 needs, with mintArg holding the id and the digits.
	 */
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,int[] intArg,long lngArg) {
		this(context, intAccount,intMode,strArg,null,intArg,new long []{lngArg});
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,int intArg) {
		this(context, intAccount,intMode,strArg,null,new int []{intArg},null);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,int[] intArg) {
		this(context, intAccount,intMode,strArg,null,intArg,null);
	}
	/**
	 * Matrix only, for mode 1; every other argument is null.
	 */
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [][] strArg2) {
		this(context, intAccount,intMode,null,strArg2,null,null);
	}
	/**
	 * Strings only: mintArg becomes {-1}, meaning no preselection and no delete button.
	 */
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg) {
		this(context, intAccount,intMode,strArg,null,new int []{-1},null);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			int []intArg) {
		this(context, intAccount,intMode,null,null,intArg,null);

	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Text-entry modes force the soft keyboard visible as soon as the dialog is created.
    	if(mintMode==2||mintMode==3||mintMode==5||mintMode==10||mintMode==54
    			||mintMode==59||mintMode==47||mintMode==16||mintMode==39
    			||mintMode==40||mintMode==41||mintMode==42||mintMode==44
    			||mintMode==49||mintMode==51||mintMode==21||mintMode==47
    			||mintMode==48||mintMode==57){
    		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    	}
    }
	/**
	 * Fills lvDialog for modes 46, 22 and 56 with MyAdapter rows and installs one click listener.
	 * Editors opened from the add rows and edit icons call it again on close, so it rebuilds the
	 * whole list with a new adapter each time.
	 */
	private void setImageList(final Context context){
		// Becomes a MyAdapter in each branch.
		ArrayAdapter aa=null;
		// Currency number given to the latest account row. It is only updated when several
		// currencies exist, so with a single currency every row gets 0.
		int intNo=0;
		if(mintMode==46){
			boolean blnMc=false;
			// More than one currency row means each account row gets its currency name appended.
			if(Common.getTableCount("currency")>1) {
				blnMc = true;
			}
			String strCname = "";
			if(blnMc) {
				strCname = "（"+Common.getCurrencyNameLong(0)+"）";
			}
			aa = new MyAdapter(context, R.layout.simple_dialog_list_image_layout);
			// Kind 0 starts with a combined row and kind 2 with a shared row, both with id -1 and
			// the base currency name.
			if (mintArg[0]== 0) {
				aa.add(new ViewItem(-1, "連結"+strCname, false));
			} else if (mintArg[0] == 2) {
				aa.add(new ViewItem(-1, "共通" + strCname, false));
			}
			String strSql = "SELECT " +
					" account.account," +
					" kamoku.kamoku_name" +
					" FROM account account " +
					" INNER JOIN kamoku kamoku " +
					" ON account.kamoku_cd = kamoku.kamoku_cd" +
					" ORDER BY account.sort";
			Cursor mcursor = null;
			mcursor = DBKakeibo.getCursorSQL(strSql,null);
			// アカウントマスタのレコードをAdapterにセットする。
			for (boolean flg = mcursor.moveToFirst(); flg; flg = mcursor
					.moveToNext()) {
				// Kind 4 leaves out the current account.
				if(mintArg[0]==4&&mcursor.getInt(0)==mintAccount) {continue;}
				String strCn="";
				if(blnMc){
					int cno = Common.getCurrencyNo(mcursor.getInt(0));
					strCn="（"+Common.getCurrencyNameLong(cno)+"）";
					intNo=cno;
				}
				aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1)+strCn, intNo,false));
				// For kind 0, an account in another currency gets a second row in currency 0. With
				// two currencies, an account in currency 1 yields one row numbered 1 and one
				// numbered 0. The adapter hides the edit icon on the second, since its number
				// differs from the account's currency.
				if(mintArg[0]==0&&intNo!=0){
					aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1)+strCname, 0,false));
				}
			}
			String strSql2="SELECT account_group_no,account_group_name FROM account_group_header" ;
			// Groups are listed only for kind 0, and only when the running package differs from
			// this class's own package.
			if(!mContext.getPackageName().equals("com.galtavex.kakeibo")&&mintArg[0]==0){
				mcursor.close();
				mcursor = DBKakeibo.getCursorSQL(strSql2,null);
				for (boolean flg = mcursor.moveToFirst(); flg; flg = mcursor
						.moveToNext()) {
					String strCn="";
					if(blnMc){
						// A group's currency is that of its first member account.
						int cno = Common.getCurrencyNo(Common.getAccountByAccountGroup(mcursor.getInt(0))[0]);
						strCn="（"+Common.getCurrencyNameLong(cno)+"）";
						intNo=cno;
					}
					aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1)+strCn, intNo,true));
					if(mintArg[0]==0&&intNo!=0){
						aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1)+strCname,0, true));
					}
				}
			}
			// Kinds 3 and 4 get no add row.
			if(mintArg[0]==3||mintArg[0]==4){}
			else {
				aa.add(new ViewItem(-2, "...アカウントを追加する", false));
			}
			if(!mContext.getPackageName().equals("com.galtavex.kakeibo")&&mintArg[0]==0)aa.add(new ViewItem(-3, "...アカウントグループを追加する", false));
			mcursor.close();
		}
		else if(mintMode==22){
			// Backup list: .db files from the app folder (row id 0) and from the download folder
			// (row id 1), each shown without the three-character extension.
			aa = new MyAdapter(context, R.layout.simple_dialog_list_image_layout);
			File dir = new File(Common.getDir());
			// The app folder is created if missing, so listing it works on a first run.
			if (!dir.exists()){
				dir.mkdirs();
			}
			dir.listFiles(Common.getFileExtensionFilter(".db"));
			boolean flg=true;
			ArrayList<File> al=Common.sortFile(dir.listFiles(Common.getFileExtensionFilter(".db")));
			for(int i=0;i<al.size();i++){
				File file=al.get(i);
				String filename = file.getName().toString();
				aa.add(new ViewItem(0,filename.substring(0,filename.length()-3)));
				flg=false;
			}
			dir = new File(Common.getDownloadDir());
			al=Common.sortFile(dir.listFiles(Common.getFileExtensionFilter(".db")));
			for(int i=0;i<al.size();i++){
				File file=al.get(i);
				String filename = file.getName().toString();
				aa.add(new ViewItem(1,filename.substring(0,filename.length()-3)));
				flg=false;
			}
			// No files in either folder: a message says where to put them.
			if(flg)Common.MessageLong("バックアップファイルをFukushikiフォルダまたは"
					+ Environment.DIRECTORY_DOWNLOADS +"フォルダに保存してください。");
		}
		else if(mintMode==56){
			// Currency list filtered by submode mstrArg[0]. The adapter shows the long name with
			// the short name in brackets and the rate below.
			aa = new MyAdapter(context, R.layout.simple_dialog_list_image_layout2);
			if(mstrArg[0].equals("3")){	aa.add(new ViewItem(-4,"共通"));}
			String strWh="";
			if(mstrArg[0].equals("1")){
				strWh=" WHERE (currency_no = "+mintArg[0]+" OR currency_no = "+Global.getCurrencyNo()+")";}
			else if(mstrArg[0].equals("2")){
				strWh=" WHERE (currency_no = "+Global.getCurrencyNo()+" OR currency_no = 0)";}
			String strSql="SELECT" +
					" currency_no," +
					" currency_name_long,"+
					" currency_name_short,"+
					" rate" +
					" FROM currency"+
					strWh+
					" ORDER BY currency_no";
			Cursor mcursor = null;
			mcursor = DBKakeibo.getCursorSQL(strSql,null);
			boolean flg=true;
			for (boolean flg2 = mcursor.moveToFirst(); flg2; flg2 = mcursor
					.moveToNext()) {
				// Preselection: mintArg[0] -1 takes the first row, otherwise the row with that
				// number. mintId and mstrText hold it, so a caller can read a default before any
				// tap.
				if(mintArg[0]==-1){
					if(flg){
						mintId=mcursor.getInt(0);
						mstrText=mcursor.getString(1);
						flg=false;
					}
				}
				else if(mintArg[0]==mcursor.getInt(0)){
						mintId=mcursor.getInt(0);
						mstrText=mcursor.getString(1);
				}
				aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1),
						mcursor.getString(2),Common.changeDoubleToString(mcursor.getDouble(3))));
			}
			// Submodes "0" and "3" end with an add row.
			if(mstrArg[0].equals("0")||mstrArg[0].equals("3")) {
				aa.add(new ViewItem(-2, "...追加する"));
			}
			mcursor.close();
		}
		lvDialog.setAdapter(aa);
		lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				ListView listView = (ListView) adapterView;
				ViewItem item = (ViewItem) listView.getItemAtPosition(position);
				// The clicked row's position, id, text, number and flag become the dialog's
				// results.
				mintItem = position;
				mstrText=item.strText;
				mintId=item.intId;
				mintNo=item.intNo;
				mblnFlg=item.blnFlg;
				if(mintMode==46){
					// Add rows do not choose. mintItem goes back to 99999 and an editor opens;
					// when it reports OK, this list is rebuilt in place.
					if(mintId==-2){
						mintItem=99999;
						sdDialog2=new SimpleDialog(mContext,mintAccount,47,new String [] {"0"});
						sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								if(sdDialog2.getOkCancel()==CS.OK){
									setImageList(mContext);
								}
							}
						});
						sdDialog2.show();
					}
					else if(mintId==-3){
						mintItem=99999;
						sdDialog=new SimpleDialog(mContext,mintAccount,48,new String [] {"0"});
						sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								if(sdDialog.getOkCancel()==CS.OK){
									setImageList(mContext);
								}
							}
						});
						sdDialog.show();
					}
					else{
						// A real account or group row closes the dialog.
						dismiss();
					}
				}
				else if(mintMode==56){
					if(mintId==-2){
						mintItem=99999;
						sdDialog=new SimpleDialog(mContext,mintAccount,57,new String [] {"0"});
						sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								if(sdDialog.getOkCancel()==CS.OK){
									setImageList(mContext);
								}
							}
						});
						sdDialog.show();
					}
					else{
						dismiss();
					}
				}
				else{
					// Backup rows close the dialog with the file name in mstrText and the folder
					// in mintId.
					dismiss();
				}
			}
		});
	}

	/* >>> SimpleDialog <<< */
	/* シンプルダイアログ */
	
	/*
	 * メソッド名：setSortableList
	 * 機能概要：ソートテーブル設定
	 * 引数：(入力) Context con:コンテキスト
	 * 引数：(出力) なし
	 */
	/* >>> setSortableList <<< */
	private void setSortableList(Context con){
		/* 変数宣言 */
		Cursor c = null;
		// Fills lvSortList for the sortable modes from the database, sets the row limit and
		// installs the row click listener. intLoops counts data rows only, so the trailing add row
		// is left out of the count passed to setMaxPositiont. Dismiss listeners call this again to
		// reload after an add or edit.
		int intLoops = 0;
		boolean bFirst = true;
		
		/* タグの場合 */
		if (mintMode == 51) {
			// Tag group editor: only the visible tags (flag '2') of group mintId. With none, the
			// list row is hidden.
			mAdapter = new MyAdapter((Activity)con, R.layout.simple_dialog_list_sorttable_layout);
			c = DBKakeibo.getCursorSQL(
					"SELECT tag_no,tag_name FROM tag WHERE tag_kbn_no = " + mintId + " AND invisible_flg = '2'" + " ORDER BY sort", null);
			if(c.getCount() == 0){
				llTag.setVisibility(View.GONE);
			} else {
				llTag.setVisibility(View.VISIBLE);
				boolean bResult = c.moveToFirst();
				while (bResult) {
					intLoops++;
					mAdapter.add(new ViewItem(c.getInt(0), c.getString(1)));
					bResult = c.moveToNext();
				}
			}
			c.close();
		/* お気に入りの場合 */
		} else if (mintMode == 38) {
			// Favourite screens, with the same preselection as the group lists.
			mAdapter = new MyAdapter((Activity)con, R.layout.simple_dialog_list_sorttable_preference_layout);
			c = DBKakeibo.getCursorSQL("SELECT _id,favorite_name FROM favorite ORDER BY sort", null);
			boolean bResult = c.moveToFirst();
			while (bResult) {
				/* 初期選択項目 */
				if(bFirst == true && mintArg[0] != -1){
					if(c.getInt(0) == mintArg[0]){
						mintId = mintArg[0];
						mstrText = c.getString(1);
					}
				}else if(bFirst == true){
					mintId = c.getInt(0);
					mstrText = c.getString(1);
					bFirst = false;
				}
				intLoops++;
				mAdapter.add(new ViewItem(c.getInt(0), c.getString(1)));
				bResult = c.moveToNext();
			}
			c.close();
		/* 区分の場合(末尾に「...追加する」を付ける) */
		} else if (mintMode ==  50 ||mintMode ==  53 ||mintMode ==  58 ||mintMode ==  60 || mintMode == 62) {
			mAdapter = new MyAdapter((Activity)con, R.layout.simple_dialog_list_sorttable_layout);

			/* 項目分ループし、リストにセット */
			boolean bResult;
			if (mintMode ==  50) {
				c = DBKakeibo.getCursorSQL("SELECT tag_kbn_no,tag_kbn_name FROM tag_kbn ORDER BY sort", null);
			} else if (mintMode ==  53) {
				c = DBKakeibo.getCursorSQL("SELECT template_kbn_no,template_kbn_name FROM template_kbn ORDER BY sort", null);
			} else if (mintMode ==  58) {
				c = DBKakeibo.getCursorSQL("SELECT favorite_kbn_no,favorite_kbn_name FROM favorite_kbn ORDER BY sort", null);
			} else if (mintMode ==  60) {
				c = DBKakeibo.getCursorSQL("SELECT regularcost_kbn_no,regularcost_kbn_name FROM regularcost_kbn ORDER BY sort", null);
			} else if (mintMode ==  62) {
				c = DBKakeibo.getCursorSQL("SELECT checklist_kbn_no,checklist_kbn_name FROM checklistkbn ORDER BY sort", null);
			}

			bResult = c.moveToFirst();
			while (bResult) {
				/* 初期選択項目 */
				if(bFirst == true && mintArg[0] != -1){
					if(c.getInt(0) == mintArg[0]){
						mintId = mintArg[0];
						mstrText = c.getString(1);
					}
				}else if(bFirst == true){
					mintId = c.getInt(0);
					mstrText = c.getString(1);
					bFirst = false;
				}
				intLoops++;
				mAdapter.add(new ViewItem(c.getInt(0), c.getString(1)));
				bResult = c.moveToNext();
			}
			/* ...追加する */
			mAdapter.add(new ViewItem(-2, "...追加する"));
			c.close();
		/* ボタンの場合 */
		} else if (mintMode ==  55) {
			// Buttons of class mstrArg[0], limited to mode mstrArg[1] unless that is "-1".
			mAdapter = new MyAdapter((Activity)con, R.layout.simple_dialog_list_check_sorttable_layout);
			String strMode = "";
			if(mstrArg[1].equals("-1")==false){
				strMode = " AND mode = '" + mstrArg[1] + "'";
			}
			c = DBKakeibo.getCursorSQL("SELECT button_no,button_text,editable,select_flg FROM button WHERE class = '" + mstrArg[0] + "'" + strMode + " ORDER BY sort", null);
			int[] intRowArray = new int[2];
			intRowArray[0] = c.getCount();
			intRowArray[1] = 2;
			// One row per button in query order: the button number and its select flag.
			mstrCheckArray = new String[intRowArray[0]][intRowArray[1]];
			int i = 0;
			boolean bResult = c.moveToFirst();
			while (bResult) {
				intLoops++;
				// The editable column becomes the row flag, which allows renaming through the
				// icon.
				mAdapter.add(new ViewItem(c.getString(0), c.getString(1),Common.changeFlgStringToBoolean(c.getString(2))));
				mstrCheckArray[i][0] = c.getString(0).toString();
				mstrCheckArray[i][1] = c.getString(3).toString();
				bResult = c.moveToNext();
				i++;
			}
			c.close();
		}
		
		/* リストに指定 */
		lvSortList.setMaxPositiont(intLoops);
		lvSortList.setAdapter(mAdapter);
		
		/* リストアイテムをクリックした際に呼び出されるリスナー */
		lvSortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				/* 選択項目を保持 */
				ViewItem vi = (ViewItem)((SortableListView)parent).getItemAtPosition(position);
				// Row results are stored before deciding what the tap means.
				mintItem = position;
				mstrText = vi.strText;
				mintId = vi.intId;
				mstrId = vi.strId;

				/* ...追加するが選択された場合 */
				if((mintMode ==  50 ||mintMode ==  53 ||mintMode ==  58 ||mintMode ==  60 || mintMode == 62) && mintId == -2) {

					// The add row opens a name editor instead of choosing. Its OK saves a new
					// group with id -1 and reloads this list.
					mintItem = 99999;
					/* タグ区分の追加 */
					if(mintMode == 50) {
						// Tag groups use the mode 51 editor in new submode; the other groups use
						// the mode 10 text input.
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 51, new String[] {"0",""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(sdDialog2.getOkCancel() == CS.OK){
									DBKakeibo.saveTagKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					} else if(mintMode == 53) {
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 10, new String[] {"定型仕訳グループ名", "グループ名", ""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(sdDialog2.getOkCancel() == CS.OK){
									DBKakeibo.saveTemplateKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					} else if(mintMode == 58) {
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 10, new String[] {"お気に入り画面グループ名", "グループ名", ""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(sdDialog2.getOkCancel() == CS.OK){
									DBKakeibo.saveFavoriteKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					} else if(mintMode == 60) {
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 10, new String[] {"固定費グループ名", "グループ名", ""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(sdDialog2.getOkCancel() == CS.OK){
									DBKakeibo.saveRegularCostKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					} else if(mintMode == 62) {
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 10, new String[] {"チェックリストグループ名", "グループ名", ""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(sdDialog2.getOkCancel() == CS.OK){
									DBKakeibo.saveChecklistKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					}
					// Shows whichever editor the branch built.
					sdDialog2.show();
				/* お気に入りの場合 */
				} else if(mintMode == 38){
					// The row view is a layout, not an ImageView, so the cast throws and the catch
					// shows the favourite and closes. A row that was itself an ImageView would go
					// to onClick instead.
					try{
						/* 画像がクリックされた場合 */
						ImageView iv = (ImageView)view;
						onClick(view);
					}catch (Exception e) {
						/* 項目がクリックされた場合はお気に入りを表示 */
						mvi = (ViewItem)lvSortList.getItemAtPosition(position);
						Common.showFavorite(mvi.getId());
						SimpleDialog.this.dismiss();
					}
				/* ボタンの場合 */
				} else if(mintMode == 55){
					// Same test for buttons: a row tap toggles the row's check box and mirrors it
					// into mstrCheckArray.
					try{
						/* 画像がクリックされた場合 */
						ImageView iv = (ImageView)view;
						onClick(view);
					}catch(Exception e){
						/* 項目がクリックされた場合はチェックを反転 */
						CheckBox cb = (CheckBox)view.findViewById(R.id.cbCheck);
						cb.setChecked(Common.changeBoolean(cb.isChecked()));
						/* 配列のチェックを変更 */
						for(int i = 0; i < mstrCheckArray.length;i++){
							if(mstrCheckArray[i][0].equals(mstrId)){
								if(cb.isChecked()){
									// Only rows whose button number equals mstrId change; checked
									// stores "1" and unchecked stores "2".
									mstrCheckArray[i][1] = "1";
								}else{
									mstrCheckArray[i][1] = "2";
								}
							}
						}
					}
				/* 標準の場合 */
				} else {
					// Plain rows choose and close.
					SimpleDialog.this.dismiss();
				}
			}
		});
	}
	
	/* >>> setComboBox <<< */
	private void setComboBox(Context con){
		// Opens a mode 35 list built from mstrArg without the label and the current value, so
		// {title, label, current, a, b} becomes {title, a, b} and positions 0 and 1 mean a and b.
		// A choice updates mintItem, mstrText and the field; closing without one keeps the
		// previous value.
		if(mintMode == 43){
			String[] sSort = new String[mstrArg.length - 2];
			int k = 0;
			for(int i = 0; i < mstrArg.length; i++){
				/* 2番目と3番目の要素は除く */
				if (i == 0 || i >= 3) {
					sSort[k] = mstrArg[i];
					k++;
				}
			}
			sdDialog = new SimpleDialog(mContext, mintAccount, 35, sSort);
			sdDialog.setOnDismissListener(new OnDismissListener() {
				/* ダイアログがdismissされた時に呼び出される処理 */
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(sdDialog.getItem() != 99999){
						mintItem = sdDialog.getItem();
						mstrText = sdDialog.getText();
						tvComboBox.setText(mstrText);
					}
				}
			});
			sdDialog.show();
		}
	}

	// ListViewにアイテムを設定
	private void setList(Context context) {
		// Fills lvDialog with plain strings for the string-list modes and installs the click
		// listener. Modes 24 and 25 also fill parallel arrays, and mode 1 the action and index
		// arrays, so the getters can turn the clicked position into codes.
		int i, k;
		int intGyo;

		ArrayAdapter<String> arrayAdapter
				= new ArrayAdapter<String>(context, R.layout.simple_dialog_list_layout);

		if (mintMode == 35) {

			// Element 0 is the title. Later null elements are skipped, which shifts positions: {t,
			// a, null, b} puts a at 0 and b at 1.
			for (i = 1; i < mstrArg.length; i++) {
				if (mstrArg[i] != null) {
					arrayAdapter.add(mstrArg[i]);
				}
			}
		} else if (mintMode == 0) {
			// Positions 0 to 8 equal getPeriod's codes. The custom row 9 is added only when
			// mstrArg[1] is "1", and mstrArg[0] is the end date shown in the labels.
			arrayAdapter.add("今日");
			arrayAdapter.add("１日（" + mstrArg[0] + ")");
			arrayAdapter.add("１週間（週初から週末）");
			arrayAdapter.add("１週間（" + mstrArg[0] + "まで）");
			arrayAdapter.add("１ヶ月（月初から月末）");
			arrayAdapter.add("１ヶ月（" + mstrArg[0] + "まで）");
			arrayAdapter.add("１年（年初から年末）");
			arrayAdapter.add("１年（" + mstrArg[0] + "まで）");
			arrayAdapter.add("すべて");
			if (mstrArg[1].equals("1")) {
				arrayAdapter.add("期間指定");
			}
		} else if (mintMode == 1) {
			// 件数を計算
			intGyo = 2;
			// Capacity for mode 1: two copy rows, every slot of arrays 4 to 10, and one row for
			// each "1" flag in arrays 2, 3 and 11 to 15. mstrArg2[1][0] is the date label, and
			// mstrArg2[16][0] "2" enables the copy, edit, amortisation, settlement and action
			// rows.
			intGyo += mstrArg2[4].length;
			intGyo += mstrArg2[5].length;
			intGyo += mstrArg2[6].length;
			intGyo += mstrArg2[7].length;
			intGyo += mstrArg2[8].length;
			intGyo += mstrArg2[9].length;
			intGyo += mstrArg2[10].length;
			if (mstrArg2[2][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[3][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[11][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[12][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[13][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[14][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[15][0].equals("1")) {
				intGyo++;
			}
			// Both arrays are indexed by list position and filled in step with the adapter.
			mintMeisaiList = new int[intGyo];
			mintIndexArray = new int[intGyo];

			// 明細種類と、インデックス番号の配列を作成
			intGyo = 0;
			// When enabled, the copy rows (codes 0 and 1) and the delete (2) and edit (3) rows
			// come first.
			if (mstrArg2[16][0].equals("2") ) {
				arrayAdapter.add("仕訳コピー（本日）");
				mintMeisaiList[intGyo++] = 0;
				arrayAdapter.add("仕訳コピー（" + mstrArg2[1][0] + ")");
				mintMeisaiList[intGyo++] = 1;
				if (mstrArg2[2][0].equals("1")) {
					arrayAdapter.add("仕訳削除（直接削除）");
					mintMeisaiList[intGyo++] = 2;
				}
				if (mstrArg2[3][0].equals("1")) {
					arrayAdapter.add("仕訳修正・削除");
					mintMeisaiList[intGyo++] = 3;
				}
			}

			// 科目明細をクラス変数に設定
			for (i=0; i<mstrArg2[4].length; i++) {
				// A null name ends the list. Each title row (code 4) may be followed by its
				// sub-title row (code 5), and both record source index i. Names {A, B} with
				// sub-titles {x, ""} give rows A, A(x), B with codes 4, 5, 4 and indexes 0, 0, 1.
				if (mstrArg2[4][i] == null) {
					break;
				}
				arrayAdapter.add("科目明細－" + mstrArg2[4][i]);
				mintMeisaiList[intGyo] = 4;
				mintIndexArray[intGyo++] = i;
				if (mstrArg2[5][i] != null) {
					if (!mstrArg2[5][i].equals("")) {
						arrayAdapter.add("科目明細－" + mstrArg2[4][i] + "(" + mstrArg2[5][i] + ")");
						mintMeisaiList[intGyo] = 5;
						mintIndexArray[intGyo++] = i;
					}
				}
			}
			for (i=0; i<mstrArg2[6].length; i++) {
				// The other side's titles and sub-titles use codes 6 and 7 in the same way.
				if (mstrArg2[6][i] == null) {
					break;
				}
				arrayAdapter.add("科目明細－" + mstrArg2[6][i]);
				mintMeisaiList[intGyo] = 6;
				mintIndexArray[intGyo++] = i;
				if (mstrArg2[7][i] != null) {
					if (!mstrArg2[7][i].equals("")) {
						arrayAdapter.add("科目明細－" + mstrArg2[6][i] + "(" + mstrArg2[7][i] + ")");
						mintMeisaiList[intGyo] = 7;
						mintIndexArray[intGyo++] = i;
					}
				}
			}

			// 償却、決済明細をクラス変数に設定
			if (mstrArg2[16][0].equals("2") ) {
				// Amortisation (8) and settlement (9) rows appear only when the copy rows are
				// enabled.
				for (i=0; i<mstrArg2[8].length; i++) {
					if (mstrArg2[8][i] == null) {
						break;
					}
					arrayAdapter.add("償却明細－" + mstrArg2[8][i]);
					mintMeisaiList[intGyo] = 8;
					mintIndexArray[intGyo++] = i;
				}
				for (i=0; i<mstrArg2[9].length; i++) {
					if (mstrArg2[9][i] == null) {
						break;
					}
					arrayAdapter.add("決済明細－" + mstrArg2[9][i]);
					mintMeisaiList[intGyo] = 9;
					mintIndexArray[intGyo++] = i;
				}
			}

			// 仕訳明細をクラス変数に設定
			for (i=0; i<mstrArg2[10].length; i++) {
				// Entry rows use code 10, each with its index.
				if (mstrArg2[10][i] == null) {
					break;
				}
				arrayAdapter.add("仕訳明細－" + mstrArg2[10][i]);
				mintMeisaiList[intGyo] = 10;
				mintIndexArray[intGyo++] = i;
			}

			// Action rows: amortisation add uses code 12 and settlement add 11, then template 13,
			// fixed cost 14 and side swap 15.
			if (mstrArg2[16][0].equals("2") ) {
				if (mstrArg2[11][0].equals("1")) {
					arrayAdapter.add("償却仕訳を追加");
					mintMeisaiList[intGyo++] = 12;
				}
				if (mstrArg2[12][0].equals("1")) {
					arrayAdapter.add("決済仕訳を追加");
					mintMeisaiList[intGyo++] = 11;
				}
				if (mstrArg2[13][0].equals("1")) {
					arrayAdapter.add("定型仕訳に登録");
					mintMeisaiList[intGyo++] = 13;
				}
				if (mstrArg2[14][0].equals("1")) {
					arrayAdapter.add("固定費に登録");
					mintMeisaiList[intGyo++] = 14;
				}
				if (mstrArg2[15][0].equals("1")) {
					arrayAdapter.add("貸借を入替");
					mintMeisaiList[intGyo++] = 15;
				}
			}
		} else if (mintMode == 4) {
			// Positions 0 to 6 are the screen codes that mode 14 stores and shows.
			arrayAdapter.add("仕訳入力");
			arrayAdapter.add("収支入力");
			arrayAdapter.add("棚卸資産入力");
			arrayAdapter.add("有価証券入力");
			arrayAdapter.add("外貨入力");
			arrayAdapter.add("残高入力");
			arrayAdapter.add("日記入力");
		} else if (mintMode == 11) {
			// Positions 0 to 6 run from Sunday to Saturday.
			arrayAdapter.add("日曜日");
			arrayAdapter.add("月曜日");
			arrayAdapter.add("火曜日");
			arrayAdapter.add("水曜日");
			arrayAdapter.add("木曜日");
			arrayAdapter.add("金曜日");
			arrayAdapter.add("土曜日");
		} else if (mintMode == 13) {
			// Positions 0 to 6 are sub-ledger kinds, with 0 meaning none.
			arrayAdapter.add("なし");
			arrayAdapter.add("一般");
			arrayAdapter.add("現預金");
			arrayAdapter.add("棚卸資産");
			arrayAdapter.add("有価証券");
			arrayAdapter.add("固定資産");
			arrayAdapter.add("クレジット");
		} else if (mintMode == 17) {
			// Budget items: the balance sheet from the previous month or year, then the income
			// statement the same way.
			arrayAdapter.add("貸借対照表BS（前月から）");
			arrayAdapter.add("貸借対照表BS（前年から）");
			arrayAdapter.add("損益計算書PL（前月から）");
			arrayAdapter.add("損益計算書PL（前年から）");
		} else if (mintMode == 24) {
			String strWhere = "";
			// Title filters by mintArg[0]. They compare code strings, so < "6" keeps codes that
			// sort before "6".
			if (mintArg[0] == 1) {
				strWhere = " AND shiwake.kamoku_cd < '6'";
			} else if (mintArg[0] == 2) {
				strWhere = " AND (kamoku.kamoku_cd < '4' OR kamoku.kamoku_cd LIKE '6%')";
			} else if (mintArg[0] == 3) {
				strWhere = " AND (kamoku.kamoku_cd LIKE '4%' OR kamoku.kamoku_cd LIKE '5%' OR kamoku.kamoku_cd LIKE '7%')";
			}
			// Titles that entries of the displayed account and currency use, limited to titles
			// whose del_flg is '2', one row per title in sort order.
			String sqlKamoku = "SELECT "
					+ " shiwake.kamoku_cd kamokucd,"
					+ " kamoku.kamoku_name kamokuname,"
					+ " kamoku.hojobo_cd hojobocd FROM shiwake shiwake "
					+ " LEFT OUTER JOIN kamoku kamoku "
					+ " ON shiwake.kamoku_cd = kamoku.kamoku_cd WHERE "
					+ VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "shiwake.")
					+ " AND kamoku.del_flg = '2'"
					+ strWhere
					+ " GROUP BY kamokucd, kamokuname ORDER BY kamoku.sort";
			Cursor cursorKamoku = DBKakeibo.getCursorSQL(sqlKamoku, null);
			// Four spare slots hold the fixed group rows added before the database rows.
			mstrKamokuCdArray = new String[cursorKamoku.getCount()+4];
			mstrKamokuNameArray = new String[cursorKamoku.getCount()+4];
			mstrHojoboCdArray = new String[cursorKamoku.getCount()+4];
			Boolean blnNext = cursorKamoku.moveToFirst();
			k = 0;
			// The balance-sheet list starts with assets, liabilities, capital and title 302 under
			// its stored name.
			if (mintArg[0] == 2) {
				arrayAdapter.add("資産");
				mstrKamokuCdArray[k] = "1";
				mstrKamokuNameArray[k] = "資産";
				mstrHojoboCdArray[k++] = "";
				arrayAdapter.add("負債");
				mstrKamokuCdArray[k] = "2";
				mstrKamokuNameArray[k] = "負債";
				mstrHojoboCdArray[k++] = "";
				arrayAdapter.add("資本");
				mstrKamokuCdArray[k] = "3";
				mstrKamokuNameArray[k] = "資本";
				mstrHojoboCdArray[k++] = "";
				String strName = Common.getKamokuName("302");
				arrayAdapter.add(strName);
				mstrKamokuCdArray[k] = "302";
				mstrKamokuNameArray[k] = strName;
				mstrHojoboCdArray[k++] = "";
			}
			// The income-statement list starts with profit and loss (code "45"), income ("4") and
			// expenses ("5").
			if (mintArg[0] == 3) {
				arrayAdapter.add("損益");
				mstrKamokuCdArray[k] = "45";
				mstrKamokuNameArray[k] = "損益";
				mstrHojoboCdArray[k++] = "";
				arrayAdapter.add("収益");
				mstrKamokuCdArray[k] = "4";
				mstrKamokuNameArray[k] = "収益";
				mstrHojoboCdArray[k++] = "";
				arrayAdapter.add("費用");
				mstrKamokuCdArray[k] = "5";
				mstrKamokuNameArray[k] = "費用";
				mstrHojoboCdArray[k++] = "";
			}
			while (blnNext) {
				// Title 302 is never taken from the query; only the balance-sheet list shows it,
				// as a fixed row.
				if (!cursorKamoku.getString(0).equals("302")) {
					arrayAdapter.add(cursorKamoku.getString(1));
					mstrKamokuCdArray[k] = cursorKamoku.getString(0);
					mstrKamokuNameArray[k] = cursorKamoku.getString(1);
					mstrHojoboCdArray[k++] = cursorKamoku.getString(2);
				}
				blnNext = cursorKamoku.moveToNext();
			}
			cursorKamoku.close();
		} else if (mintMode == 25) {
			// 科目の補助科目リストを表示（科目コード中の ' はエスケープ）
			String sqlHojoKamoku = "SELECT "
					+ " shiwake.hojo_kamoku_cd hojokamokucd,"
					+ " hojo.hojo_kamoku_name hojokamokuname FROM shiwake shiwake "
					+ " LEFT OUTER JOIN hojo_kamoku_header hojo "
					+ " ON shiwake.kamoku_cd = hojo.kamoku_cd AND"
					+ " shiwake.hojo_kamoku_cd = hojo.hojo_kamoku_cd"
					+ " WHERE shiwake.kamoku_cd = '" + String.valueOf(mstrArg[0]).replace("'", "''") + "'"
					+ " GROUP BY hojokamokucd, hojokamokuname ORDER BY hojo.sort";
			// Sub-titles used in entries with title mstrArg[0], ordered by the sub-title sort.
			Cursor cursorHojoKamoku = DBKakeibo.getCursorSQL(sqlHojoKamoku, null);

			// One extra slot for the all row at position 0 with code -1.
			mintHojoKamokuCdArray = new int[cursorHojoKamoku.getCount() + 1];
			mstrHojoKamokuNameArray = new String[cursorHojoKamoku.getCount() + 1];
			arrayAdapter.add("すべて");
			mintHojoKamokuCdArray[0] = -1;
			mstrHojoKamokuNameArray[0] = "すべて";
			Boolean blnNext = cursorHojoKamoku.moveToFirst();
			k = 1;
			while (blnNext) {
				// Entries whose sub-title has no header row get the none label.
				String strName = Common.If(cursorHojoKamoku.getString(1) == null, "補助科目なし", cursorHojoKamoku.getString(1));
				arrayAdapter.add(strName);
				mintHojoKamokuCdArray[k] = cursorHojoKamoku.getInt(0);
				mstrHojoKamokuNameArray[k++] = strName;
				blnNext = cursorHojoKamoku.moveToNext();
			}
			cursorHojoKamoku.close();
		}

		lvDialog.setAdapter(arrayAdapter);

		lvDialog.setOnItemClickListener(new ListView.OnItemClickListener() {
			// Mode 1 refuses rows containing 諸口, and entry rows containing the long-vowel mark,
			// with a message while staying open. It does not set mstrText, so callers use
			// getMeisaiList and getIndex with the position.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView = (ListView) parent;
				if (mintMode == 1) {
					// 諸口の科目と仕訳明細は選択不可
					String s = (String) listView.getItemAtPosition(position);
					if (s.indexOf("諸口") != -1) {
						Common.MessageLong("諸口の科目は選択できません。");
						return;
					} else if (s.indexOf("仕訳明細") != -1) {
						if (s.indexOf("ー") != -1) {
							Common.MessageLong("仕訳明細は選択できません。");
							return;
						}
					}
				} else {
					// アイテムが選択された時
					mstrText = (String) listView.getItemAtPosition(position);
				}
				// The position is the result; callers map it through the parallel arrays.
				mintItem = position;

				// ダイアログを閉じる
				dismiss();
			}
		});
	}

	/**
	 * Label for a period code, the same as the mode 0 list rows. A null end date is replaced by
	 * today, and codes outside 0 to 9 give null.
	 */
	private String getPeriod(int kigen, String minusday) {
		String retPeriod = null;
		minusday = Common.NVL(minusday, Common.getTodayString());

		switch (kigen) {
			case 0:
				retPeriod = "今日";
				break;
			case 1:
				retPeriod = "１日（" + minusday + ")";
				break;
			case 2:
				retPeriod = "１週間（週初から週末）";
				break;
			case 3:
				retPeriod = "１週間（" + minusday + "まで）";
				break;
			case 4:
				retPeriod = "１ヶ月（月初から月末）";
				break;
			case 5:
				retPeriod = "１ヶ月（" + minusday + "まで）";
				break;
			case 6:
				retPeriod = "１年（年初から年末）";
				break;
			case 7:
				retPeriod = "１年（" + minusday + "まで）";
				break;
			case 8:
				retPeriod = "すべて";
				break;
			case 9:
				retPeriod = "期間指定";
				break;
		}
		return retPeriod;
	}


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The same ids exist in several layouts, so most
        // branches also test mintMode.
        int id = view.getId();
        // Only the currency checks of mode 57 use this cursor.
        Cursor cursor = null;
        if (id == R.id.btOk) {
            // Marked OK first. A failed check returns with the dialog still open and this value
            // unchanged, except in mode 42.
            mintOkCancel = 1;
            // Quantity: "1,234.5" with one digit becomes 1234.5 × 10 = 12345 after Common.round.
            // An empty field gives 0.
            if (mintMode == 2) {
                // 数量
                if (etInputNumber.getText().toString().trim().equals("")) {
                    mlngItem = 0L;
                } else {
                    mlngItem = Common.round(new BigDecimal(Common.delComma(etInputNumber.getText().toString().trim()))
                            .multiply(BigDecimal.valueOf(Math.pow(10.0, mintDigitSuryo))));
                }
            } else if (mintMode == 44) {
                // 開始日
                if (etInputNumber.getText().toString().trim().equals("")) {
                    // The start day must be present and within 1 to 31. mstrText returns it as
                    // text, while mintItem keeps the holiday adjustment.
                    Common.MessageLong("\u958b\u59cb\u65e5\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (Integer.parseInt(etInputNumber.getText().toString()) <= 0
                        || Integer.parseInt(etInputNumber.getText().toString()) >= 32) {
                    Common.MessageLong("\u958b\u59cb\u65e5\u306f1\u65e5\uff5e31\u65e5\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                mstrText = etInputNumber.getText().toString().trim();
            } else if (mintMode == 3) {
                // 金額・単価
                String strAmt = etAmt.getText().toString().trim();
                if (strAmt.equals("")) {
                    mlngItem = 0L;
                } else {
                    // The radio picks the digits: with two unit-price digits, "12.34" becomes
                    // 1234.
                    int intDigit = rbAmt.isChecked() ? mintDigitAmt : mintDigitTanka;
                    mlngItem = Common.round(new BigDecimal(strAmt).multiply(BigDecimal.valueOf(Math.pow(10.0, intDigit))));
                }
            } else if (mintMode == 40) {
                // 税率
                Common.setTaxRate1(Float.parseFloat(Common.NVL(etTaxRate1.getText().toString().trim(), "0")));
                // Empty rates are stored as 0, then a message confirms.
                Common.setTaxRate2(Float.parseFloat(Common.NVL(etTaxRate2.getText().toString().trim(), "0")));
                Common.MessageLong("\u7a0e\u7387\u3092\u8a2d\u5b9a\u3057\u307e\u3057\u305f\u3002");
            } else if (mintMode == 41) {
                // パスワード設定
                if (etPassword.getText().toString().trim().equals("")) {
                    // An empty password is refused; otherwise the trimmed text is stored.
                    Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                Common.setPassword(etPassword.getText().toString().trim());
                Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u8a2d\u5b9a\u3057\u307e\u3057\u305f\u3002");
            } else if (mintMode == 42) {
                // パスワード確認
                if (etPassword.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    // Failures reset the result to 0, so only a matching password reports OK. The
                    // stored password is compared with the untrimmed text.
                    mintOkCancel = 0;
                    return;
                }
                if (!Common.getPassword().equals(etPassword.getText().toString())) {
                    Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u7570\u306a\u308a\u307e\u3059\u3002");
                    etPassword.setText("");
                    mintOkCancel = 0;
                    return;
                }
            } else if (mintMode == 5) {
                // 数量と手数料
                if (etInputNumber.getText().toString().trim().equals("")) {
                    // Quantity and fee are scaled separately: the quantity by its digits, the fee
                    // by the amount digits.
                    mlngSuryo = 0L;
                } else {
                    mlngSuryo = Common.round(new BigDecimal(etInputNumber.getText().toString())
                            .multiply(BigDecimal.valueOf(Math.pow(10.0, mintDigitSuryo))));
                }
                if (etTesuryo.getText().toString().trim().equals("")) {
                    mlngTesuryo = 0L;
                } else {
                    mlngTesuryo = Common.round(new BigDecimal(etTesuryo.getText().toString())
                            .multiply(BigDecimal.valueOf(Math.pow(10.0, mintDigitAmt))));
                }
            } else if (mintMode == 10 || mintMode == 51) {
                // 文字入力
                mstrText = etInputText.getText().toString().trim();
                if (mstrText.length() == 0) {
                    // The message is built from the field's own label (mode 51's is its title), so
                    // modes 10 and 51 share this check.
                    Common.MessageLong((mintMode == 51 ? tvTitle : tvlInputText).getText().toString()
                            + "\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
            } else if (mintMode == 47) {
                // アカウントの登録・更新
                mstrText = etAccountName.getText().toString().trim();
                // Account name rules: not empty, no single quote, and not equal to any title name,
                // since each account is also a title. An update ignores the account's own title.
                if (mstrText.length() == 0) {
                    Common.MessageLong("\u30a2\u30ab\u30a6\u30f3\u30c8\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (mstrText.indexOf("'") != -1) {
                    Common.MessageLong("\u30a2\u30ab\u30a6\u30f3\u30c8\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                if (getCountSQL("SELECT * FROM kamoku WHERE kamoku_name = '" + mstrText
                        + "'" + (mstrSubMode.equals("1") ? " AND kamoku_cd != '" + Common.getAccountKamoku(mintAccount) + "'" : "")) != 0) {
                    Common.MessageLong("\u5165\u529b\u3055\u308c\u305f\u540d\u524d\u306f\u3059\u3067\u306b\u30a2\u30ab\u30a6\u30f3\u30c8\u540d\u307e\u305f\u306f\u79d1\u76ee\u540d\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u306e\u3067\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002\u5225\u306e\u540d\u524d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // The kind comes from the radios even when they are hidden.
                String strKamokuKbn = rbBS.isChecked() ? CS.KAMOKU_ACCOUNT_BS : CS.KAMOKU_ACCOUNT_PL;
                // An unticked colour box stores 0, the default colour.
                if (!chkBackColor.isChecked()) {
                    mintBackColor = 0;
                }
                if (mstrSubMode.equals("0")) {
                    DBKakeibo.insertAccount(mstrText, strKamokuKbn, mintCurrencyNo, mintBackColor);
                    Common.MessageLong(mstrText + "\u3092\u767b\u9332\u3057\u307e\u3057\u305f\u3002");
                } else {
                    DBKakeibo.updateAccount(mintAccount, mstrText, "2", mintCurrencyNo, mintBackColor);
                    Common.MessageLong(mstrText + "\u3092\u66f4\u65b0\u3057\u307e\u3057\u305f\u3002");
                }
                // Returns mintAccount, which is the edited account on update and the constructor's
                // account when creating.
                mintId = mintAccount;
            } else if (mintMode == 48) {
                // アカウントグループ
                mstrText = etInputText.getText().toString().trim();
                // Group rules: a name without single quotes, and at least two checked accounts.
                if (mstrText.length() == 0) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (mstrText.indexOf("'") != -1) {
                    Common.MessageLong("\u30a2\u30ab\u30a6\u30f3\u30c8\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                // Checked account numbers are packed at the front; unused slots stay -1.
                int[] intAccounts = new int[mintCheckArray.length];
                for (int i = 0; i < intAccounts.length; i++) {
                    intAccounts[i] = -1;
                }
                int intCount = 0;
                for (int i = 0; i < mintCheckArray.length; i++) {
                    if (mintCheckArray[i][1] == 1) {
                        intAccounts[intCount] = mintCheckArray[i][0];
                        intCount++;
                    }
                }
                if (intCount == 0) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u306b\u542b\u3081\u308b\u30a2\u30ab\u30a6\u30f3\u30c8\u306b\u30c1\u30a7\u30c3\u30af\u3092\u4ed8\u3051\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (intCount == 1) {
                    Common.MessageLong("\u8907\u6570\u306e\u30a2\u30ab\u30a6\u30f3\u30c8\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // An update is written by deleting the old group and inserting it again with the
                // new name and members.
                if (mstrSubMode.equals("1")) {
                    DBKakeibo.deleteAccountGroup(mintId);
                }
                DBKakeibo.insertAccountgGroup(mstrText, intAccounts);
            } else if (mintMode == 55) {
                // ボタンの並び順と表示選択
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    // Rows are read in their current, possibly dragged order, so position i
                    // becomes each button's sort. A button missing from mstrCheckArray gets "2".
                    mvi = (ViewItem) lvSortList.getItemAtPosition(i);
                    String strSelect = "2";
                    for (int j = 0; j < mstrCheckArray.length; j++) {
                        if (mstrCheckArray[j][0].equals(mvi.strId)) {
                            strSelect = mstrCheckArray[j][1];
                        }
                    }
                    DBKakeibo.updateButtonSortAndSelect(mvi.strId, i, strSelect);
                }
            } else if (mintMode == 14) {
                // 起動時の入力画面
                if (rbLastInput.isChecked()) {
                    // INPUT 0 means the last screen, 1 a fixed screen with DEFAULT_INPUT taken
                    // from mintItem, and 2 asking each time.
                    Common.setPref("INPUT", 0);
                } else if (rbManual.isChecked()) {
                    // The fixed option needs a chosen screen label.
                    if (mstrText == null) {
                        Common.MessageLong("\u5165\u529b\u753b\u9762\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                        return;
                    }
                    Common.setPref("INPUT", 1);
                    Common.setPref("DEFAULT_INPUT", mintItem);
                } else {
                    Common.setPref("INPUT", 2);
                }
                Global.setVersionUp();
            } else if (mintMode == 45) {
                // The radios map to delete kinds 0, 1 and 2.
                if (rbShiwakeData.isChecked()) {
                    mintItem = 0;
                } else if (rbYosanData.isChecked()) {
                    mintItem = 1;
                } else {
                    mintItem = 2;
                }
            } else if (mintMode == 15) {
                // 期間
                if (chkDateTo.isChecked() && mstrDateTo.compareTo(mstrDateFrom) < 0) {
                    // The end may not precede the start. String comparison works because both are
                    // zero-padded year/month/day text.
                    Common.MessageLong("\u958b\u59cb\u65e5\u2266\u7d42\u4e86\u65e5\u3068\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // Without an end date the period is the start day alone.
                if (!chkDateTo.isChecked()) {
                    mstrDateTo = mstrDateFrom;
                }
            } else if (mintMode == 64) {
                // Six-digit year-months compare correctly as strings.
                if (mstrYearMonthTo.compareTo(mstrYearMonthFrom) < 0) {
                    Common.MessageLong("\u958b\u59cb\u6708\u2266\u7d42\u4e86\u6708\u3068\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
            } else if (mintMode == 16) {
                // Saves the page, then closes like the other OK paths.
                saveDiary();
            } else if (mintMode == 18) {
                // 予算のコピー
                if (rbPreMonthAmt.isChecked()) {
                    // Amount sources store 0 and budget sources 1 for either period; the period
                    // itself is not stored here.
                    Common.setPref("COPY_FROM", 0);
                } else if (rbPreMonthYosan.isChecked()) {
                    Common.setPref("COPY_FROM", 1);
                } else if (rbPreYearAmt.isChecked()) {
                    Common.setPref("COPY_FROM", 0);
                } else {
                    Common.setPref("COPY_FROM", 1);
                }
                // Units 1 to 10000 store 0 to 4, the same codes getYosanCopyUnit returns.
                if (rb1.isChecked()) {
                    Common.setPref("COPY_UNIT", 0);
                } else if (rb10.isChecked()) {
                    Common.setPref("COPY_UNIT", 1);
                } else if (rb100.isChecked()) {
                    Common.setPref("COPY_UNIT", 2);
                } else if (rb1000.isChecked()) {
                    Common.setPref("COPY_UNIT", 3);
                } else if (rb10000.isChecked()) {
                    Common.setPref("COPY_UNIT", 4);
                }
            } else if (mintMode == 19) {
                // 予算の自動作成
                if (chkShueki.isChecked()) {
                    // Each box stores 1 when ticked and 0 when not.
                    Common.setPref("AUTO_YOSAN_SHUEKI", 1);
                } else {
                    Common.setPref("AUTO_YOSAN_SHUEKI", 0);
                }
                if (chkHiyo.isChecked()) {
                    Common.setPref("AUTO_YOSAN_HIYO", 1);
                } else {
                    Common.setPref("AUTO_YOSAN_HIYO", 0);
                }
                if (chkShisan.isChecked()) {
                    Common.setPref("AUTO_YOSAN_SHISAN", 1);
                } else {
                    Common.setPref("AUTO_YOSAN_SHISAN", 0);
                }
                if (chkFusaiShihon.isChecked()) {
                    Common.setPref("AUTO_YOSAN_FUSAI_SHIHON", 1);
                } else {
                    Common.setPref("AUTO_YOSAN_FUSAI_SHIHON", 0);
                }
                if (rbKamoku.isChecked()) {
                    Common.setPref("AUTO_YOSAN_KAMOKU_HOJO", 0);
                } else {
                    Common.setPref("AUTO_YOSAN_KAMOKU_HOJO", 1);
                }
                // Four source codes, as the constructor reads them back.
                if (rbPreMonthAmt.isChecked()) {
                    Common.setPref("AUTO_FROM", 0);
                } else if (rbPreMonthYosan.isChecked()) {
                    Common.setPref("AUTO_FROM", 1);
                } else if (rbPreYearAmt.isChecked()) {
                    Common.setPref("AUTO_FROM", 2);
                } else {
                    Common.setPref("AUTO_FROM", 3);
                }
                if (rb1.isChecked()) {
                    Common.setPref("AUTO_UNIT", 0);
                } else if (rb10.isChecked()) {
                    Common.setPref("AUTO_UNIT", 1);
                } else if (rb100.isChecked()) {
                    Common.setPref("AUTO_UNIT", 2);
                } else if (rb1000.isChecked()) {
                    Common.setPref("AUTO_UNIT", 3);
                } else if (rb10000.isChecked()) {
                    Common.setPref("AUTO_UNIT", 4);
                }
            } else if (mintMode == 20) {
                // バックアップ設定
                if (chkAutoBackup.isChecked() && etAutoBackupNumber.getText().toString().trim().equals("")) {
                    // An enabled automatic backup needs a file count.
                    Common.MessageLong("\u30d5\u30a1\u30a4\u30eb\u4fdd\u5b58\u6570\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // A destination is on when its own radio or the both radio is checked.
                if (!rbSdcard.isChecked() && !rbBoth.isChecked()) {
                    Common.setPref("BACKUP_SDCARD", 0);
                } else {
                    Common.setPref("BACKUP_SDCARD", 1);
                }
                if (!rbDropbox.isChecked() && !rbBoth.isChecked()) {
                    Common.setPref("BACKUP_DROPBOX", 0);
                } else {
                    Common.setPref("BACKUP_DROPBOX", 1);
                }
                // AUTO_BACKUP 0 means on; the count is parsed only then.
                if (chkAutoBackup.isChecked()) {
                    Common.setPref("AUTO_BACKUP", 0);
                    Common.setPref("AUTO_BACKUP_NUMBER", Integer.parseInt(etAutoBackupNumber.getText().toString()));
                } else {
                    Common.setPref("AUTO_BACKUP", 1);
                }
            } else if (mintMode == 21) {
                // バックアップファイル名とメール
                mstrText = etFileName.getText().toString().trim();
                // A file name is required. The mail address is stored only when mail is ticked.
                if (mstrText.length() == 0) {
                    Common.MessageLong("\u30d5\u30a1\u30a4\u30eb\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (chkMail.isChecked()) {
                    Common.setPref("BACKUPMAIL", 1);
                    Common.setPref("BACKUPADDRESS", etMailAddress.getText().toString().trim());
                } else {
                    Common.setPref("BACKUPMAIL", 0);
                }
            } else if (mintMode == 26) {
                // エクスポート
                if (!chkShiwake1.isChecked() && !chkShiwake23.isChecked() && !chkKamoku.isChecked()) {
                    // At least one file must be chosen, and the start may not be after the end.
                    Common.MessageLong("\u30a8\u30af\u30b9\u30dd\u30fc\u30c8\u3059\u308b\u30c7\u30fc\u30bf\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (mstrDateTo.compareTo(mstrDateFrom) < 0) {
                    Common.MessageLong("\u958b\u59cb\u65e5\u2266\u7d42\u4e86\u65e5\u3068\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
            } else if (mintMode == 27) {
                // Debit gives "0", credit "1".
                if (rbKari.isChecked()) {
                    mstrTaishaku = "0";
                } else {
                    mstrTaishaku = "1";
                }
            } else if (mintMode == 28 || mintMode == 29 || mintMode == 31 || mintMode == 33) {
                // 増減・比較の期間
                if (rbSomeMonth.isChecked() && etMonthNumber.getText().toString().trim().equals("")) {
                    // Several months need a count, and a specific comparison month needs a
                    // year-month; the failing field is clicked to focus it. Modes 30 and 32 skip
                    // this whole branch and keep one month on each side.
                    Common.MessageLong("\u6708\u6570\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    etMonthNumber.performClick();
                    return;
                }
                if (rbYearMonth.isChecked() && tvYearMonthComp.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u5e74\u6708\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    tvYearMonthComp.performClick();
                    return;
                }
                // One month gives 1; otherwise the typed count is parsed.
                if (rbOneMonth.isChecked()) {
                    mintMonthNumberMain = 1;
                } else {
                    mintMonthNumberMain = Integer.parseInt(etMonthNumber.getText().toString().trim());
                }
                // Comparison: previous month 1, previous year 12, a specific year-month 0.
                if (rbPreMonth.isChecked()) {
                    mintMonthNumberComp = 1;
                } else if (rbPreYear.isChecked()) {
                    mintMonthNumberComp = 12;
                } else {
                    mintMonthNumberComp = 0;
                }
                // Defaults go under the keys the constructor reads: FS_PL for mode 33, ZOGEN_MAIN
                // otherwise.
                if (mintMode == 33) {
                    if (chkMainDefault.isChecked()) {
                        Common.setPref("FS_PL_DEFAULT", 1);
                        if (rbOneMonth.isChecked()) {
                            Common.setPref("FS_PL", 0);
                        } else {
                            Common.setPref("FS_PL", 1);
                            Common.setPref("FS_PL_NUMBER", etMonthNumber.getText().toString());
                        }
                    } else {
                        Common.setPref("FS_PL_DEFAULT", 0);
                    }
                } else if (chkMainDefault.isChecked()) {
                    Common.setPref("ZOGEN_MAIN_DEFAULT", 1);
                    if (rbOneMonth.isChecked()) {
                        Common.setPref("ZOGEN_MAIN", 0);
                    } else {
                        Common.setPref("ZOGEN_MAIN", 1);
                        Common.setPref("ZOGEN_MAIN_NUMBER", etMonthNumber.getText().toString());
                    }
                } else {
                    Common.setPref("ZOGEN_MAIN_DEFAULT", 0);
                }
                // Comparison defaults. ZOGEN_COPM must stay spelled as the constructor reads it.
                if (chkCompDefault.isChecked()) {
                    Common.setPref("ZOGEN_COMP_DEFAULT", 1);
                    if (rbYearMonth.isChecked()) {
                        Common.setPref("ZOGEN_COPM", 2);
                        Common.setPref("ZOGEN_COMP_YEAR_MONTH", mstrYearMonthComp);
                    } else if (rbPreMonth.isChecked()) {
                        Common.setPref("ZOGEN_COPM", 0);
                    } else {
                        Common.setPref("ZOGEN_COPM", 1);
                    }
                } else {
                    Common.setPref("ZOGEN_COMP_DEFAULT", 0);
                }
            } else if (mintMode == 34) {
                // 推移の既定科目
                if (chkDefault.isChecked()) {
                    // Saving the default stores both titles; without a comparison it stores an
                    // empty code and -1.
                    Common.setPref("TREND_DEFAULT", 1);
                    Common.setPref("TREND_MAIN_KAMOKU", mstrKamokuCdMain);
                    Common.setPref("TREND_MAIN_HOJO", mintHojoKamokuCdMain);
                    if (chkKamokuComp.isChecked()) {
                        Common.setPref("TREND_COMP_KAMOKU", mstrKamokuCdComp);
                        Common.setPref("TREND_COMP_HOJO", mintHojoKamokuCdComp);
                    } else {
                        Common.setPref("TREND_COMP_KAMOKU", "");
                        Common.setPref("TREND_COMP_HOJO", -1);
                    }
                } else {
                    Common.setPref("TREND_DEFAULT", 0);
                }
            } else if (mintMode == 36) {
                // 集計区分
                if (chkSummaryKamoku.isChecked()) {
                    // Summary kind 0 none, 1 title, 2 sub-title.
                    if (rbSummaryKamoku.isChecked()) {
                        mintKamokuSummaryKbn = 1;
                    } else {
                        mintKamokuSummaryKbn = 2;
                    }
                } else {
                    mintKamokuSummaryKbn = 0;
                }
                if (chkSummaryDate.isChecked()) {
                    mintDateSummaryKbn = 1;
                } else {
                    mintDateSummaryKbn = 0;
                }
                if (rbAmtAll.isChecked()) {
                    mintAmtKbn = 0;
                } else if (rbAmtPlus.isChecked()) {
                    mintAmtKbn = 1;
                } else if (rbAmtMinus.isChecked()) {
                    mintAmtKbn = 2;
                }
            } else if (mintMode == 37) {
                // 明細の並び順
                Common.setPref("SORT_SHIWAKE_MESAI_DATE", mintSortShiwakeMesaiDate);
                // The four flags chosen through the sort lists are stored unchanged.
                Common.setPref("SORT_SHIWAKE_MESAI_ID", mintSortShiwakeMesaiId);
                Common.setPref("SORT_KAMOKU_MESAI_DATE", mintSortKamokuMesaiDate);
                Common.setPref("SORT_KAMOKU_MESAI_ID", mintSortKamokuMesaiId);
            } else if (mintMode == 65) {
                // 表示サイズ
                if (rbDisplaySizeAuto.isChecked()) {
                    // Automatic stores 0. Manual stores 1 and maps the shown label back to LL, L,
                    // M, S or SS, also applying it through Global.
                    Common.setPref("DISPLAY_SIZE_SETTING", 0);
                } else {
                    Common.setPref("DISPLAY_SIZE_SETTING", 1);
                    if (tvDisplaySize.getText().equals("\u7279\u5927")) {
                        Common.setPref("DISPLAY_SIZE", "LL");
                        Global.setDisplaySize("LL");
                    } else if (tvDisplaySize.getText().equals("\u5927")) {
                        Common.setPref("DISPLAY_SIZE", "L");
                        Global.setDisplaySize("L");
                    } else if (tvDisplaySize.getText().equals("\u4e2d")) {
                        Common.setPref("DISPLAY_SIZE", "M");
                        Global.setDisplaySize("M");
                    } else if (tvDisplaySize.getText().equals("\u5c0f")) {
                        Common.setPref("DISPLAY_SIZE", "S");
                        Global.setDisplaySize("S");
                    } else {
                        Common.setPref("DISPLAY_SIZE", "SS");
                        Global.setDisplaySize("SS");
                    }
                }
            } else if (mintMode == 39) {
                // ウィジェットのボタン
                if (etButtonName.getText().toString().trim().equals("")) {
                    // A button name and a size are both required.
                    Common.MessageLong("\u30dc\u30bf\u30f3\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (etSize.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u6587\u5b57\u30b5\u30a4\u30ba\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                int intValue = Integer.valueOf(etSize.getText().toString());
                // Sizes 1 to 50. mintNo returns the size and the preference keeps it.
                if (intValue < 1 || intValue > 50) {
                    Common.MessageLong("\u6587\u5b57\u30b5\u30a4\u30ba\u306f1\uff5e50\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                mstrText = etButtonName.getText().toString().trim();
                mintNo = intValue;
                // Action code: save 0, input with amount 2, input without amount 1.
                if (rbSave.isChecked()) {
                    mintWidgetShiwake = 0;
                } else if (chkAmt.isChecked()) {
                    mintWidgetShiwake = 2;
                } else {
                    mintWidgetShiwake = 1;
                }
                Common.setPref("SHIWAKEWIDGETTEXTSIZE", intValue);
            } else if (mintMode == 49) {
                // タグ名
                String strTagName = etTagName.getText().toString().trim();
                // The tag name is required, and neither the name nor the memo may contain a single
                // quote.
                String strMemo = etMemo.getText().toString().trim();
                if (strTagName.equals("")) {
                    Common.MessageLong("\u30bf\u30b0\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strTagName.indexOf("'") != -1) {
                    Common.MessageLong("\u30bf\u30b0\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                if (strMemo.indexOf("'") != -1) {
                    Common.MessageLong("\u30e1\u30e2\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT tag_no,invisible_flg FROM tag WHERE tag_name = '"
                        + strTagName + "' AND memo = '" + strMemo + "'", null);
                // Another visible tag with the same name and memo blocks the save; a hidden one,
                // or the tag itself, does not.
                if (cursorSQL.moveToFirst() && cursorSQL.getInt(0) != mintTagNo
                        && cursorSQL.getString(1).equals("2")) {
                    Common.MessageLong("\u5165\u529b\u3055\u308c\u305f\u30bf\u30b0\u540d\uff0b\u30e1\u30e2\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059\u3002");
                    return;
                }
                mstrText = strTagName;
                mstrMemo = strMemo;
            } else if (mintMode == 52) {
                // 検索条件
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etMemo.getWindowToken(), 0);
                // The all search clears every filter.
                if (rbAll.isChecked()) {
                    mstrKamokuCd = null;
                    mlngAmtFrom = 0L;
                    mlngAmtTo = 0L;
                    mstrText = null;
                    mintTagNoArray = null;
                } else if (rbOther.isChecked()) {
                    // Other search: each unticked filter is cleared. The side is "0" or "1" only
                    // when exactly one of debit and credit is ticked.
                    if (!chkKamoku.isChecked()) {
                        mstrKamokuCd = null;
                        mstrTaishaku = null;
                    } else if (chkKari.isChecked() && !chkKashi.isChecked()) {
                        mstrTaishaku = "0";
                    } else if (!chkKari.isChecked() && chkKashi.isChecked()) {
                        mstrTaishaku = "1";
                    } else {
                        mstrTaishaku = null;
                    }
                    if (!chkAmt.isChecked()) {
                        mlngAmtFrom = 0L;
                        mlngAmtTo = 0L;
                    }
                    if (chkMemo.isChecked()) {
                        mstrText = etMemo.getText().toString().trim();
                        // Memo text may not contain a single quote.
                        if (mstrText.indexOf("'") != -1) {
                            Common.MessageLong("\u691c\u7d22\u6761\u4ef6\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                            return;
                        }
                    } else {
                        mstrText = null;
                    }
                    // The other search ignores tags.
                    mintTagNoArray = null;
                } else if (rbTag.isChecked()) {
                    // The tag search keeps mintTagNoArray and clears the rest.
                    mstrKamokuCd = null;
                    mlngAmtFrom = 0L;
                    mlngAmtTo = 0L;
                    mstrText = null;
                }
            } else if (mintMode == 54) {
                // Group editors need a group (mintId not -1) and a name without single quotes.
                if (mintId == -1) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                String strName = etName.getText().toString().trim();
                if (strName.equals("")) {
                    Common.MessageLong("\u4ed5\u8a33\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strName.indexOf("'") != -1) {
                    Common.MessageLong("\u4ed5\u8a33\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mstrText = strName;
                // The option box comes back through IsInputAmt.
                mblnInputAmt = chkOption.isChecked();
            } else if (mintMode == 59) {
                if (mintId == -1) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                String strName = etName.getText().toString().trim();
                if (strName.equals("")) {
                    Common.MessageLong("\u304a\u6c17\u306b\u5165\u308a\u753b\u9762\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strName.indexOf("'") != -1) {
                    Common.MessageLong("\u304a\u6c17\u306b\u5165\u308a\u753b\u9762\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mstrText = strName;
            } else if (mintMode == 61) {
                if (mintId == -1) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                String strName = etName.getText().toString().trim();
                if (strName.equals("")) {
                    Common.MessageLong("\u56fa\u5b9a\u8cbb\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strName.indexOf("'") != -1) {
                    Common.MessageLong("\u56fa\u5b9a\u8cbb\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mstrText = strName;
            } else if (mintMode == 63) {
                if (mintId == -1) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                String strName = etName.getText().toString().trim();
                if (strName.equals("")) {
                    Common.MessageLong("\u30c1\u30a7\u30c3\u30af\u9805\u76ee\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strName.indexOf("'") != -1) {
                    Common.MessageLong("\u30c1\u30a7\u30c3\u30af\u9805\u76ee\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mstrText = strName;
            } else if (mintMode == 57) {
                // 通貨の登録・更新
                String strLongName = etLongName.getText().toString().trim();
                // Currency rules: both names and the rate are required, and the names may not
                // contain single quotes. The failing field gets focus.
                String strShortName = etShortName.getText().toString().trim();
                String strRate = etRate.getText().toString().trim();
                if (strLongName.equals("")) {
                    Common.MessageLong("\u901a\u8ca8\u540d(\u9577\u540d)\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    setFocus(etLongName);
                    return;
                }
                if (strShortName.equals("")) {
                    Common.MessageLong("\u901a\u8ca8\u540d(\u77ed\u540d)\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    setFocus(etShortName);
                    return;
                }
                if (strRate.equals("")) {
                    Common.MessageLong("\u70ba\u66ff\u30ec\u30fc\u30c8\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    setFocus(etRate);
                    return;
                }
                if (strLongName.indexOf("'") != -1) {
                    Common.MessageLong("\u901a\u8ca8\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    setFocus(etLongName);
                    return;
                }
                if (strShortName.indexOf("'") != -1) {
                    Common.MessageLong("\u901a\u8ca8\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    setFocus(etShortName);
                    return;
                }
                // A new currency may not reuse either name; an update ignores its own row.
                if (mstrSubMode.equals("0")) {
                    if (getCountSQL(" SELECT currency_no FROM currency WHERE currency_name_long = '"
                            + strLongName + "'") != 0) {
                        Common.MessageLong(strLongName
                                + "\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002");
                        setFocus(etLongName);
                        return;
                    }
                    cursor = DBKakeibo.getCursorSQL(" SELECT currency_no FROM currency WHERE currency_name_short = '"
                            + strShortName + "'", null);
                    if (cursor.getCount() != 0) {
                        cursor.close();
                        Common.MessageLong(strShortName
                                + "\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002");
                        setFocus(etShortName);
                        return;
                    }
                } else if (mstrSubMode.equals("1")) {
                    if (getCountSQL(" SELECT currency_no FROM currency WHERE currency_name_long = '"
                            + strLongName + "' AND currency_no != " + mintCurrencyNo) != 0) {
                        Common.MessageLong(strLongName
                                + "\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002");
                        setFocus(etLongName);
                        return;
                    }
                    cursor = DBKakeibo.getCursorSQL(" SELECT currency_no FROM currency WHERE currency_name_short = '"
                            + strShortName + "' AND currency_no != " + mintCurrencyNo, null);
                    if (cursor.getCount() != 0) {
                        cursor.close();
                        Common.MessageLong(strShortName
                                + "\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002");
                        setFocus(etShortName);
                        return;
                    }
                }
                cursor.close();
                // Prefix 1 or suffix 0, decimal flag 5 or 0, and the two boolean flags as text.
                DBKakeibo.saveCurrency(mintCurrencyNo, strLongName, strShortName, Common.If(rbPrefix.isChecked(), 1, 0), strRate,
                        Common.If(chkDigitAmt.isChecked(), 5, 0), mstrKamokuCd, mintHojoKamokuCd,
                        Common.changeFlgBooleanToString(chkExchange.isChecked()),
                        Common.changeFlgBooleanToString(chkAutoUpdate.isChecked()), 0);
                Common.MessageLong(strLongName + "(" + strShortName + ")\u3092"
                        + (mstrSubMode.equals("1") ? "\u66f4\u65b0" : "\u767b\u9332")
                        + "\u3057\u307e\u3057\u305f\u3002");
                // Reloads the global data of this currency number.
                Global.setCurrencyData(mintCurrencyNo);
            } else if (mintMode == 64 && Integer.parseInt(mstrYearMonthFrom) > Integer.parseInt(mstrYearMonthTo)) {
                Common.MessageLong("\u958b\u59cb\u65e5\u2266\u7d42\u4e86\u65e5\u3068\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            }
            dismiss();
        } else if (id == R.id.btDelete) {
            // Delete in text input asks first. On OK the result becomes 3 and this dialog closes,
            // leaving the delete to the caller.
            if (mintMode == 10) {
                mstrText = etInputText.getText().toString();
                sdDialog3 = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{etInputText.getText().toString()
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                sdDialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog3.getOkCancel() == CS.OK) {
                            SimpleDialog.this.mintOkCancel = 3;
                            SimpleDialog.this.dismiss();
                        }
                    }
                });
                sdDialog3.show();
            } else if (mintMode == 16) {
                // Clearing a diary page saves empty text and reports OK.
                DBKakeibo.saveDiary(Global.getAccount(), mstrDate, "");
                mintOkCancel = 1;
                dismiss();
            } else if (mintMode == 47) {
                // アカウントの削除
                Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT count(*) FROM account", null);
                // The last remaining account cannot be deleted.
                boolean blnLastAccount = cursorSQL.moveToFirst() && cursorSQL.getInt(0) == 1;
                cursorSQL.close();
                if (blnLastAccount) {
                    Common.MessageLong("\u30a2\u30ab\u30a6\u30f3\u30c8\u306e\u6570\u304c\u30bc\u30ed\u306b\u306a\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                // Entries are counted per entry number; any entry blocks the delete.
                Cursor cursorShiwake = DBKakeibo.getCursorSQL("SELECT * FROM shiwake WHERE account = " + mintAccount
                        + " GROUP BY shiwake_no", null);
                int intShiwakeCount = cursorShiwake.moveToFirst() ? cursorShiwake.getCount() : 0;
                cursorShiwake.close();
                if (intShiwakeCount > 0) {
                    Common.MessageLong("\u4ed5\u8a33\u30c7\u30fc\u30bf\u304c" + intShiwakeCount
                            + "\u4ef6\u4f5c\u6210\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002\u30a2\u30ab\u30a6\u30f3\u30c8\u3092\u524a\u9664\u3059\u308b\u524d\u306b\u4ed5\u8a33\u30c7\u30fc\u30bf\u3092\u524a\u9664\u3059\u308b\u304b\u3001\u30a2\u30ab\u30a6\u30f3\u30c8\u3092\u5909\u66f4\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                } else {
                    sdDialog2 = new SimpleDialog(mContext, mintAccount, 7,
                            new String[]{mstrAccountName
                            + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                    sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (SimpleDialog.sdDialog2.getOkCancel() == CS.OK) {
                                // After the delete, the lowest-numbered remaining account becomes
                                // current and the result is 0.
                                DBKakeibo.deleteAccount(SimpleDialog.this.mintArg[0]);
                                Common.MessageLong(SimpleDialog.this.mstrAccountName
                                        + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                                Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT account FROM account ORDER BY account",
                                        null);
                                if (cursorSQL.moveToFirst()) {
                                    Global.setAccount(cursorSQL.getInt(0));
                                }
                                cursorSQL.close();
                                SimpleDialog.this.mintOkCancel = 0;
                                SimpleDialog.this.dismiss();
                            }
                        }
                    });
                    sdDialog2.show();
                }
            } else if (mintMode == 48) {
                // アカウントグループの削除
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{etInputText.getText().toString()
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                // Deletes group mintId after confirmation and closes with result 0.
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == CS.OK) {
                            DBKakeibo.deleteAccountGroup(SimpleDialog.this.mintId);
                            Common.MessageLong(SimpleDialog.this.etInputText.getText().toString()
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                            SimpleDialog.this.mintOkCancel = 0;
                            SimpleDialog.this.dismiss();
                        }
                    }
                });
                sdDialog2.show();
            } else if (mintMode == 51) {
                // タグ区分の削除
                if (DBKakeibo.getCursorSQL("SELECT tag_no FROM tag WHERE tag_kbn_no = " + mintId, null).moveToFirst()) {
                    // A group that still has any tag, hidden or not, cannot be deleted.
                    Common.MessageLong("\u30bf\u30b0\u304c\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u30bf\u30b0\u30b0\u30eb\u30fc\u30d7\u3092\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                DBKakeibo.deleteTagKbn(mintId);
                Common.MessageLong(mstrArg[1] + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                cancel();
            } else if (mintMode == 49) {
                // タグの削除(使用中なら非表示にする)
                if (mintTagNo == 0) {
                    // Tag 0 is protected.
                    Common.MessageLong("\u56fa\u5b9a\u8cbb\u7528\u306e\u30bf\u30b0\u306e\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                sdOkCancel = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{mstrArg[1]
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdOkCancel.getOkCancel() == CS.OK) {
                            Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT tag_no FROM tag_shiwake WHERE tag_no = "
                                    + SimpleDialog.this.mintTagNo, null);
                            // A tag still used by entries is hidden (flag "1"); an unused one is
                            // deleted.
                            if (cursorSQL.moveToFirst()) {
                                DBKakeibo.setTagInvisibe(SimpleDialog.this.mintTagNo, "1");
                            } else {
                                DBKakeibo.deleteTag(SimpleDialog.this.mintTagNo);
                            }
                            cursorSQL.close();
                            Common.MessageLong(SimpleDialog.this.mstrArg[1]
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                            SimpleDialog.this.mintOkCancel = 0;
                            SimpleDialog.this.dismiss();
                        }
                    }
                });
                sdOkCancel.show();
            } else if (mintMode == 54) {
                // These editors only report 3 and close; the caller performs the delete.
                mintOkCancel = 3;
                cancel();
            } else if (mintMode == 59) {
                mintOkCancel = 3;
                cancel();
            } else if (mintMode == 61) {
                mintOkCancel = 3;
                cancel();
            } else if (mintMode == 63) {
                mintOkCancel = 3;
                cancel();
            } else if (mintMode == 57) {
                // 通貨の削除
                String strLongName = etLongName.getText().toString();
                // A currency used by an account, an entry, a sub-title or a template cannot be
                // deleted.
                if (getCountSQL("SELECT _id FROM account WHERE currency_no = " + mintCurrencyNo) != 0) {
                    Common.MessageLong(strLongName
                            + "\u306f\u30a2\u30ab\u30a6\u30f3\u30c8\u306e\u901a\u8ca8\u3068\u3057\u3066\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                if (getCountSQL("SELECT _id FROM shiwake WHERE currency_no = " + mintCurrencyNo) != 0) {
                    Common.MessageLong(strLongName
                            + "\u5efa\u3066\u306e\u4ed5\u8a33\u30c7\u30fc\u30bf\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                if (getCountSQL("SELECT _id FROM shiwake WHERE foreign_currency_no = " + mintCurrencyNo) != 0) {
                    Common.MessageLong(strLongName
                            + "\u5efa\u3066\u306e\u4ed5\u8a33\u30c7\u30fc\u30bf\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mintOkCancel = 3;
                if (getCountSQL("SELECT _id FROM hojo_kamoku_header WHERE currency_no = " + mintCurrencyNo) != 0) {
                    Common.MessageLong(strLongName
                            + "\u5efa\u3066\u306e\u79d1\u76ee\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT template_no FROM template2 WHERE foreign_currency_no = "
                        + mintCurrencyNo, null);
                if (cursorSQL.getCount() != 0) {
                    cursorSQL.close();
                    Common.MessageLong(strLongName
                            + "\u5efa\u3066\u306e\u5b9a\u578b\u4ed5\u8a33\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                cursorSQL.close();
                sdDialog = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{strLongName
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // After confirmation the currency is deleted here and the dialog
                        // cancelled.
                        if (SimpleDialog.sdDialog.getOkCancel() == CS.OK) {
                            DBKakeibo.deleteCurrency(SimpleDialog.this.mintCurrencyNo);
                            Common.MessageLong(SimpleDialog.this.etLongName.getText().toString()
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                            SimpleDialog.this.cancel();
                        }
                    }
                });
                sdDialog.show();
            }
        } else if (id == R.id.btRestore) {
            // 削除したタグの再登録
            if (mintMode == 49) {
                // Restore makes the tag visible again (flag "2").
                DBKakeibo.setTagInvisibe(mintTagNo, "2");
                Common.MessageLong(etTagName.getText() + "\u3092\u518d\u767b\u9332\u3057\u307e\u3057\u305f\u3002");
                mintOkCancel = 0;
                cancel();
            }
        } else if (id == R.id.btCancel) {
            // Cancel hides the keyboard in mode 52, then sets mintItem to 0, the result to 0 and
            // the text to empty.
            if (mintMode == 52) {
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etMemo.getWindowToken(), 0);
            }
            mintItem = 0;
            mintOkCancel = 0;
            mstrText = "";
            cancel();
        } else if (id == R.id.btForm) {
            // The form button gives result 2.
            mintOkCancel = 2;
            dismiss();
        } else if (id == R.id.btReset) {
            // パスワードの解除
            if (mintMode == 41) {
                // Reset stores an empty password.
                Common.setPassword("");
                Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u89e3\u9664\u3057\u307e\u3057\u305f\u3002");
                dismiss();
            }
        } else if (id == R.id.btPeriod) {
            // 期間の選択
            sdDialog2 = new SimpleDialog(mContext, mintAccount, 0,
                    new String[]{Common.NVL(mstrDateTo, Common.getTodayString()), "2"});
            // Period list with the end date in its labels and no custom row; the chosen position
            // is the period code.
            sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.sdDialog2.getItem() != 99999) {
                        SimpleDialog.this.mintPeriod = SimpleDialog.sdDialog2.getItem();
                        Calendar todayCalendar = Common.getTodayCalendar();
                        if (Common.isEmpty(SimpleDialog.this.mstrDateTo)) {
                            SimpleDialog.this.mstrDateTo = Common.getTodayString();
                        }
                        // Dates are worked out from the end date, or today if there is none.
                        todayCalendar.set(Common.getYear(SimpleDialog.this.mstrDateTo),
                                Common.getMonth(SimpleDialog.this.mstrDateTo) - 1,
                                Common.getDay(SimpleDialog.this.mstrDateTo));
                        // Kind 8 clears both fields; the stored dates are kept.
                        if (SimpleDialog.this.mintPeriod == 8) {
                            SimpleDialog.this.tvDateFrom.setText("");
                            SimpleDialog.this.tvDateTo.setText("");
                        } else {
                            // Kind 0 is today and kind 1 the end date alone.
                            if (SimpleDialog.this.mintPeriod == 0) {
                                SimpleDialog.this.mstrDateFrom = Common.getTodayString();
                                SimpleDialog.this.mstrDateTo = Common.getTodayString();
                            } else if (SimpleDialog.this.mintPeriod == 1) {
                                SimpleDialog.this.mstrDateFrom = SimpleDialog.this.mstrDateTo;
                            } else if (SimpleDialog.this.mintPeriod == 2) {
                                // 週の開始曜日から終了曜日まで
                                todayCalendar.add(Calendar.DATE,
                                        (todayCalendar.get(Calendar.DAY_OF_WEEK) - Common.getStartWeekDay() + 7 - 1) % 7 * -1);
                                // Week: with d = DAY_OF_WEEK (Sunday 1) and s = getStartWeekDay,
                                // the start moves back (d - s + 6) % 7 days, and the end then
                                // moves forward (s - d + 7) % 7 from there. With s = 1 and a
                                // Wednesday end (d = 4), that is back 2 to Monday, then forward 6
                                // to Sunday.
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                                todayCalendar.add(Calendar.DATE,
                                        (Common.getStartWeekDay() - todayCalendar.get(Calendar.DAY_OF_WEEK) + 7) % 7);
                                SimpleDialog.this.mstrDateTo = Common.changeCalendarToString(todayCalendar);
                            } else if (SimpleDialog.this.mintPeriod == 3) {
                                // Kind 3: seven days ending on the end date.
                                todayCalendar.add(Calendar.DATE, -6);
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                            } else if (SimpleDialog.this.mintPeriod == 4) {
                                // Kind 4: the calendar month of the end date.
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(Common.getFirstDate(todayCalendar));
                                SimpleDialog.this.mstrDateTo = Common.changeCalendarToString(Common.getLastDate(todayCalendar));
                            } else if (SimpleDialog.this.mintPeriod == 5) {
                                // Kind 5 ending on a month's last day equals kind 4, so the code
                                // switches to 4.
                                if (Common.changeCalendarToString(Common.getLastDate(todayCalendar)).equals(Common.changeCalendarToString(todayCalendar))) {
                                    SimpleDialog.this.mintPeriod = 4;
                                    SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(Common.getFirstDate(todayCalendar));
                                } else {
                                    // One month ending on the end date: back a month, then forward a
                                    // day. For an end date on the 15th, the start becomes the 16th
                                    // of the previous month.
                                    todayCalendar.add(Calendar.MONTH, -1);
                                    todayCalendar.add(Calendar.DATE, 1);
                                    SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                                }
                            } else if (SimpleDialog.this.mintPeriod == 6) {
                                // Kind 6: the calendar year of the end date.
                                todayCalendar.set(todayCalendar.get(Calendar.YEAR), 0, 1);
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                                todayCalendar.set(todayCalendar.get(Calendar.YEAR), 11, 31);
                                SimpleDialog.this.mstrDateTo = Common.changeCalendarToString(todayCalendar);
                            } else if (SimpleDialog.this.mintPeriod == 7) {
                                // Kind 7: one year ending on the end date.
                                todayCalendar.add(Calendar.YEAR, -1);
                                todayCalendar.add(Calendar.DATE, 1);
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                            }
                            SimpleDialog.this.tvDateFrom.setText(SimpleDialog.this.mstrDateFrom);
                            SimpleDialog.this.tvDateTo.setText(SimpleDialog.this.mstrDateTo);
                        }
                        // The label is refreshed from the final code.
                        SimpleDialog.this.tvPeriod.setText(getPeriod(SimpleDialog.this.mintPeriod, SimpleDialog.this.mstrDateTo));
                    }
                }
            });
            sdDialog2.show();
        } else if (id == R.id.btTag) {
            // Shows the tag list and selects the tag search (mode 52) or ticks the tag box (other
            // modes).
            tdTag.show();
            if (mintMode == 52) {
                rbAll.setChecked(false);
                rbOther.setChecked(false);
                rbTag.setChecked(true);
                resetFocusSearch();
            } else {
                chkTag.setChecked(true);
                resetFocusZogen();
            }
        } else if (id == R.id.btBackColor) {
            // 背景色の選択
            if (mintMode == 47) {
                // Opening the colour picker ticks the colour box; OK stores and shows the colour.
                chkBackColor.setChecked(true);
                csDialog = new ColorSelectDialog(mContext, mintBackColor);
                csDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.csDialog.getOkCancel() == CS.OK) {
                            SimpleDialog.this.mintBackColor = SimpleDialog.csDialog.getColor();
                            SimpleDialog.this.tvBackColor.setBackgroundColor(SimpleDialog.this.mintBackColor);
                        }
                    }
                });
                csDialog.show();
            }
        } else if (id == R.id.ivPrev) {
            // 前日の日記
            saveDiary();
            // The page is saved before moving, so edits are kept.
            mstrDate = Common.addDay(mstrDate, -1);
            tvDate.setText(mstrDate);
            etMemo.setText(Common.getDiary(Global.getAccount(), mstrDate));
            etMemo.setSelection(etMemo.length());
        } else if (id == R.id.ivNext) {
            // 翌日の日記
            saveDiary();
            mstrDate = Common.addDay(mstrDate, 1);
            tvDate.setText(mstrDate);
            etMemo.setText(Common.getDiary(Global.getAccount(), mstrDate));
            etMemo.setSelection(etMemo.length());
        } else if (id == R.id.tvAccount) {
            if (mintMode == 16) {
                // Account list of kind 1 (no combined or shared row). Choosing another account
                // makes it current, loads its diary and recolours the root.
                sdDialog = new SimpleDialog(mContext, mintAccount, 46, 1);
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog.getItem() != 99999
                                && SimpleDialog.sdDialog.getId() != Global.getAccount()) {
                            Global.setAccount(SimpleDialog.sdDialog.getId());
                            SimpleDialog.this.tvAccount.setText(Common.getAccountName(SimpleDialog.sdDialog.getId()));
                            SimpleDialog.this.mstrText = Common.getDiary(SimpleDialog.sdDialog.getId(),
                                    SimpleDialog.this.mstrDate);
                            SimpleDialog.this.etMemo.setText(SimpleDialog.this.mstrText);
                            SimpleDialog.this.etMemo.performClick();
                            SimpleDialog.this.etMemo.setSelection(SimpleDialog.this.etMemo.length());
                            SimpleDialog.this.llRoot.setBackgroundColor(Common.getBackColor(SimpleDialog.sdDialog.getId()));
                        } else if (!Common.getAccountName(Global.getDisplayAccount())
                                .equals(SimpleDialog.this.tvAccount.getText().toString())) {
                            SimpleDialog.this.tvAccount.setText(Common.getAccountName(SimpleDialog.sdDialog.getId()));
                        }
                    }
                });
            }
            sdDialog.show();
        } else if (id == R.id.tvInput) {
            // 起動時の入力画面の選択
            sdDialog = new SimpleDialog(mContext, mintAccount, 4);
            sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.sdDialog.getItem() != 99999) {
                        SimpleDialog.this.mintItem = SimpleDialog.sdDialog.getItem();
                        SimpleDialog.this.mstrText = SimpleDialog.sdDialog.getText();
                        SimpleDialog.this.tvInput.setText(SimpleDialog.this.mstrText);
                        SimpleDialog.this.rbManual.setChecked(true);
                        SimpleDialog.this.rbLastInput.setChecked(false);
                        SimpleDialog.this.rbSelect.setChecked(false);
                    }
                }
            });
            sdDialog.show();
        } else if (id == R.id.tvDisplaySize) {
            // Tapping the size selects manual and opens the size list.
            rbDisplaySizeAuto.setChecked(false);
            rbDisplaySizeManual.setChecked(true);
            sdDialog.show();
        } else if (id == R.id.tvKbn) {
            sdDialog.show();
        } else if (id == R.id.tvDate) {
            // 日記の日付選択
            if (mintMode == 16) {
                saveDiary();
                // The page is saved first, and the picked date is applied on any close.
                dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 0, 0, mstrDate);
                dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SimpleDialog.this.mstrDate = String.valueOf(SimpleDialog.dpDialog.getYear()) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getMonth())) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getDay()));
                        SimpleDialog.this.tvDate.setText(SimpleDialog.this.mstrDate);
                        SimpleDialog.this.etMemo.setText(Common.getDiary(Global.getAccount(),
                                SimpleDialog.this.mstrDate));
                        SimpleDialog.this.etMemo.setSelection(SimpleDialog.this.etMemo.length());
                    }
                });
                dpDialog.show();
            }
        } else if (id == R.id.tvKamoku) {
            if (mintMode == 23) {
                kdKamoku.show();
            } else if (mintMode == 27 || mintMode == 57) {
                kdKamoku.show();
            } else if (mintMode == 52) {
                // Tapping the title in search selects the other search and the title filter.
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkKamoku.setChecked(true);
                resetFocusSearch();
                kdKamoku.show();
            }
        } else if (id == R.id.tvDateFrom) {
            if (mintMode == 52) {
                // Picking a date in search makes the period custom (9).
                resetFocusSearch();
                tvDateFrom.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            }
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 0, 0,
                    Common.NVL(mstrDateFrom, Common.getTodayString()));
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.dpDialog.getOkCancel() == CS.OK) {
                        SimpleDialog.this.mstrDateFrom = String.valueOf(SimpleDialog.dpDialog.getYear()) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getMonth())) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getDay()));
                        SimpleDialog.this.tvDateFrom.setText(SimpleDialog.this.mstrDateFrom);
                        if (SimpleDialog.this.mintMode == 52) {
                            SimpleDialog.this.mintPeriod = 9;
                            SimpleDialog.this.tvPeriod.setText(getPeriod(SimpleDialog.this.mintPeriod, SimpleDialog.this.mstrDateTo));
                        }
                    }
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvDateTo) {
            if (mintMode == 52) {
                resetFocusSearch();
                tvDateTo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            }
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 0, 0,
                    Common.NVL(mstrDateTo, Common.getTodayString()));
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.dpDialog.getOkCancel() == CS.OK) {
                        SimpleDialog.this.mstrDateTo = String.valueOf(SimpleDialog.dpDialog.getYear()) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getMonth())) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getDay()));
                        SimpleDialog.this.tvDateTo.setText(SimpleDialog.this.mstrDateTo);
                        if (SimpleDialog.this.mintMode == 52) {
                            SimpleDialog.this.mintPeriod = 9;
                            SimpleDialog.this.tvPeriod.setText(getPeriod(SimpleDialog.this.mintPeriod, SimpleDialog.this.mstrDateTo));
                        }
                    }
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvCharacterCode) {
            if (mintMode == 26 || mintMode == 27) {
                sdDialog.show();
            }
        } else if (id == R.id.tvYearMonthMain) {
            resetFocusZogen();
            tvYearMonthMain.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            // The picker opens on day 1 of the year-month. Its month is 1-based, so 1 is
            // subtracted for Calendar.
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 1, 1,
                    Common.addSlash(mstrYearMonthMain + "01"),
                    "\u5e74\u6708\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Calendar instance = Calendar.getInstance();
                    instance.set(SimpleDialog.dpDialog.getYear(), SimpleDialog.dpDialog.getMonth() - 1,
                            SimpleDialog.dpDialog.getDay());
                    SimpleDialog.this.mstrYearMonthMain = Common.getYearMonth(instance);
                    SimpleDialog.this.tvYearMonthMain.setText(SimpleDialog.this.mstrYearMonthMain.substring(0, 4) + "/"
                            + SimpleDialog.this.mstrYearMonthMain.substring(4, 6));
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvYearMonthComp) {
            resetFocusZogen();
            tvYearMonthComp.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 1, 1,
                    Common.addSlash(mstrYearMonthComp + "01"),
                    "\u5e74\u6708\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Calendar instance = Calendar.getInstance();
                    instance.set(SimpleDialog.dpDialog.getYear(), SimpleDialog.dpDialog.getMonth() - 1,
                            SimpleDialog.dpDialog.getDay());
                    SimpleDialog.this.mstrYearMonthComp = Common.getYearMonth(instance);
                    SimpleDialog.this.tvYearMonthComp.setText(SimpleDialog.this.mstrYearMonthComp.substring(0, 4) + "/"
                            + SimpleDialog.this.mstrYearMonthComp.substring(4, 6));
                }
            });
            // Choosing a comparison month selects the specific year-month option.
            tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.black));
            rbYearMonth.setChecked(true);
            rbPreMonth.setChecked(false);
            rbPreYear.setChecked(false);
            dpDialog.show();
        } else if (id == R.id.tvYearMonthFrom) {
            // Editing either recount month selects the manual option.
            rbManual.setChecked(true);
            tvYearMonthFrom.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            tvYearMonthTo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 1, 1,
                    Common.addSlash(mstrYearMonthFrom + "01"),
                    "\u5e74\u6708\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Calendar instance = Calendar.getInstance();
                    instance.set(SimpleDialog.dpDialog.getYear(), SimpleDialog.dpDialog.getMonth() - 1,
                            SimpleDialog.dpDialog.getDay());
                    SimpleDialog.this.mstrYearMonthFrom = Common.getYearMonth(instance);
                    SimpleDialog.this.tvYearMonthFrom.setText(Common.addSlash(SimpleDialog.this.mstrYearMonthFrom));
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvYearMonthTo) {
            rbManual.setChecked(true);
            tvYearMonthFrom.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
            tvYearMonthTo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 1, 1,
                    Common.addSlash(mstrYearMonthTo + "01"),
                    "\u5e74\u6708\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Calendar instance = Calendar.getInstance();
                    instance.set(SimpleDialog.dpDialog.getYear(), SimpleDialog.dpDialog.getMonth() - 1,
                            SimpleDialog.dpDialog.getDay());
                    SimpleDialog.this.mstrYearMonthTo = Common.getYearMonth(instance);
                    SimpleDialog.this.tvYearMonthTo.setText(Common.addSlash(SimpleDialog.this.mstrYearMonthTo));
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvKamokuMain) {
            kdKamokuMain.show();
        } else if (id == R.id.tvKamokuComp) {
            kdKamokuComp.show();
        } else if (id == R.id.tvSortShiwakeMesaiDate) {
            // 並び順(0:昇順 それ以外:降順)
            sdSort = new SimpleDialog(mContext, mintAccount, 35,
                    new String[]{"\u4e26\u3073\u9806", "\u6607\u9806", "\u964d\u9806"});
            // Rows are ascending at 0 and descending at 1; 99999 keeps the current flag.
            sdSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.sdSort.getItem() == 99999) {
                        return;
                    }
                    SimpleDialog.this.mintSortShiwakeMesaiDate = SimpleDialog.sdSort.getItem();
                    if (SimpleDialog.this.mintSortShiwakeMesaiDate == 0) {
                        SimpleDialog.this.tvSortShiwakeMesaiDate.setText("\u6607\u9806");
                    } else {
                        SimpleDialog.this.tvSortShiwakeMesaiDate.setText("\u964d\u9806");
                    }
                }
            });
            sdSort.show();
        } else if (id == R.id.tvSortShiwakeMesaiId) {
            sdSort = new SimpleDialog(mContext, mintAccount, 35,
                    new String[]{"\u4e26\u3073\u9806", "\u6607\u9806", "\u964d\u9806"});
            sdSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.sdSort.getItem() == 99999) {
                        return;
                    }
                    SimpleDialog.this.mintSortShiwakeMesaiId = SimpleDialog.sdSort.getItem();
                    if (SimpleDialog.this.mintSortShiwakeMesaiId == 0) {
                        SimpleDialog.this.tvSortShiwakeMesaiId.setText("\u6607\u9806");
                    } else {
                        SimpleDialog.this.tvSortShiwakeMesaiId.setText("\u964d\u9806");
                    }
                }
            });
            sdSort.show();
        } else if (id == R.id.tvSortKamokuMesaiDate) {
            sdSort = new SimpleDialog(mContext, mintAccount, 35,
                    new String[]{"\u4e26\u3073\u9806", "\u6607\u9806", "\u964d\u9806"});
            sdSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.sdSort.getItem() == 99999) {
                        return;
                    }
                    SimpleDialog.this.mintSortKamokuMesaiDate = SimpleDialog.sdSort.getItem();
                    if (SimpleDialog.this.mintSortKamokuMesaiDate == 0) {
                        SimpleDialog.this.tvSortKamokuMesaiDate.setText("\u6607\u9806");
                    } else {
                        SimpleDialog.this.tvSortKamokuMesaiDate.setText("\u964d\u9806");
                    }
                }
            });
            sdSort.show();
        } else if (id == R.id.tvSortKamokuMesaiId) {
            sdSort = new SimpleDialog(mContext, mintAccount, 35,
                    new String[]{"\u4e26\u3073\u9806", "\u6607\u9806", "\u964d\u9806"});
            sdSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.sdSort.getItem() == 99999) {
                        return;
                    }
                    SimpleDialog.this.mintSortKamokuMesaiId = SimpleDialog.sdSort.getItem();
                    if (SimpleDialog.this.mintSortKamokuMesaiId == 0) {
                        SimpleDialog.this.tvSortKamokuMesaiId.setText("\u6607\u9806");
                    } else {
                        SimpleDialog.this.tvSortKamokuMesaiId.setText("\u964d\u9806");
                    }
                }
            });
            sdSort.show();
        } else if (id == R.id.tvComboBox) {
            setComboBox(mContext);
        } else if (id == R.id.tvAdjustHoliday) {
            sdDialog.show();
        } else if (id == R.id.tvTagKbn) {
            sdDialog.show();
        } else if (id == R.id.tvCurrencyName) {
            if (mintMode == 47) {
                sdDialog3.show();
            }
        } else if (id == R.id.etAmtFrom) {
            if (mintMode == 52) {
                // In search, entering an amount selects the other search and the amount filter.
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkAmt.setChecked(true);
            }
            // The field is made focusable again before focusing it. showSoftInput flag 2 forces
            // the keyboard.
            etAmtFrom.setFocusable(true);
            etAmtFrom.setFocusableInTouchMode(true);
            etAmtFrom.requestFocus();
            etAmtFrom.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etAmtFrom.setCursorVisible(true);
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etAmtFrom, 2);
        } else if (id == R.id.etAmtTo) {
            if (mintMode == 52) {
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkAmt.setChecked(true);
            }
            etAmtTo.setFocusable(true);
            etAmtTo.setFocusableInTouchMode(true);
            etAmtTo.requestFocus();
            etAmtTo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etAmtTo.setCursorVisible(true);
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etAmtTo, 2);
        } else if (id == R.id.etMemo) {
            if (mintMode == 52) {
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkMemo.setChecked(true);
            }
            etMemo.setFocusable(true);
            etMemo.setFocusableInTouchMode(true);
            etMemo.requestFocus();
            etMemo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etMemo.setCursorVisible(true);
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etMemo, 2);
        } else if (id == R.id.etMonthNumber) {
            // Editing the month count selects several months.
            resetFocusZogen();
            etMonthNumber.setFocusable(true);
            etMonthNumber.setFocusableInTouchMode(true);
            etMonthNumber.requestFocus();
            etMonthNumber.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etMonthNumber.setCursorVisible(true);
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etMonthNumber, 0);
            rbSomeMonth.setChecked(true);
        } else if (id == R.id.etInputText) {
            if (mintMode == 47) {
                resetFocusInputAccount();
                etInputText.setFocusable(true);
                etInputText.setFocusableInTouchMode(true);
                etInputText.requestFocus();
                etInputText.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etInputText.setCursorVisible(true);
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etInputText, 0);
            }
        } else if (id == R.id.etFileName) {
            if (mintMode == 21) {
                // Switching between file name and mail address unfocuses the other field.
                etMailAddress.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
                etMailAddress.setCursorVisible(false);
                etMailAddress.setFocusableInTouchMode(false);
                etFileName.setFocusable(true);
                etFileName.setFocusableInTouchMode(true);
                etFileName.requestFocus();
                etFileName.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etFileName.setCursorVisible(true);
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etFileName, 0);
            }
        } else if (id == R.id.etMailAddress) {
            if (mintMode == 21) {
                etFileName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
                etFileName.setCursorVisible(false);
                etFileName.setFocusableInTouchMode(false);
                etMailAddress.setFocusable(true);
                etMailAddress.setFocusableInTouchMode(true);
                etMailAddress.requestFocus();
                etMailAddress.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etMailAddress.setCursorVisible(true);
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etMailAddress, 0);
            }
        } else if (id == R.id.etLongName) {
            // Focusing a currency field clears the others without hiding the keyboard.
            resetFocusCurrency(false);
            setFocus(etLongName);
        } else if (id == R.id.etShortName) {
            resetFocusCurrency(false);
            setFocus(etShortName);
        } else if (id == R.id.etRate) {
            resetFocusCurrency(false);
            setFocus(etRate);
        } else if (id == R.id.rbLastInput) {
            // These radios are kept exclusive by hand.
            rbManual.setChecked(false);
            rbSelect.setChecked(false);
        } else if (id == R.id.rbManual) {
            rbLastInput.setChecked(false);
            rbSelect.setChecked(false);
        } else if (id == R.id.rbSelect) {
            rbLastInput.setChecked(false);
            rbManual.setChecked(false);
        } else if (id == R.id.rbPreMonthAmt) {
            setRadioButtonFrom(rbPreMonthAmt);
        } else if (id == R.id.rbPreMonthYosan) {
            setRadioButtonFrom(rbPreMonthYosan);
        } else if (id == R.id.rbPreYearAmt) {
            setRadioButtonFrom(rbPreYearAmt);
        } else if (id == R.id.rbPreYearYosan) {
            setRadioButtonFrom(rbPreYearYosan);
        } else if (id == R.id.rb1) {
            setRadioButtonUnit(rb1);
        } else if (id == R.id.rb10) {
            setRadioButtonUnit(rb10);
        } else if (id == R.id.rb100) {
            setRadioButtonUnit(rb100);
        } else if (id == R.id.rb1000) {
            setRadioButtonUnit(rb1000);
        } else if (id == R.id.rb10000) {
            setRadioButtonUnit(rb10000);
        } else if (id == R.id.rbOneMonth) {
            resetFocusZogen();
        } else if (id == R.id.rbSomeMonth) {
            resetFocusZogen();
        } else if (id == R.id.rbYearMonth) {
            // A specific comparison month darkens its field and clears the other comparison
            // radios.
            tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.black));
            rbPreMonth.setChecked(false);
            rbPreYear.setChecked(false);
        } else if (id == R.id.rbPreMonth) {
            resetFocusZogen();
            // Previous month or year greys the specific month field.
            tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.gray));
            rbYearMonth.setChecked(false);
            rbPreYear.setChecked(false);
        } else if (id == R.id.rbPreYear) {
            resetFocusZogen();
            tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.gray));
            rbYearMonth.setChecked(false);
            rbPreMonth.setChecked(false);
        } else if (id == R.id.rbSave) {
            // The amount box is available only with the input action.
            chkAmt.setEnabled(false);
        } else if (id == R.id.rbInput) {
            chkAmt.setEnabled(true);
        } else if (id == R.id.rbBS) {
            resetFocusInputAccount();
        } else if (id == R.id.rbPL) {
            resetFocusInputAccount();
        } else if (id == R.id.rbAll) {
            // All clears every other filter option.
            rbOther.setChecked(false);
            chkKamoku.setChecked(false);
            chkAmt.setChecked(false);
            chkMemo.setChecked(false);
            rbTag.setChecked(false);
            resetFocusSearch();
        } else if (id == R.id.rbOther) {
            rbAll.setChecked(false);
            rbTag.setChecked(false);
            resetFocusSearch();
        } else if (id == R.id.rbTag) {
            rbAll.setChecked(false);
            rbOther.setChecked(false);
            chkKamoku.setChecked(false);
            chkAmt.setChecked(false);
            chkMemo.setChecked(false);
            resetFocusSearch();
        } else if (id == R.id.rbDisplaySizeAuto) {
            rbDisplaySizeManual.setChecked(false);
        } else if (id == R.id.rbDisplaySizeManual) {
            rbDisplaySizeAuto.setChecked(false);
        } else if (id == R.id.chkDateTo) {
            // The end date follows the check box.
            if (chkDateTo.isChecked()) {
                tvDateTo.setEnabled(true);
                tvDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                tvDateTo.setEnabled(false);
                tvDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        } else if (id == R.id.chkShiwake1) {
            if (mintMode == 26) {
                // Dates matter only for the entry files, so they are greyed when neither is
                // ticked.
                if (!chkShiwake1.isChecked() && !chkShiwake23.isChecked()) {
                    tvlDateFrom.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvDateFrom.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                } else {
                    tvlDateFrom.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvDateFrom.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
        } else if (id == R.id.chkShiwake23) {
            if (mintMode == 26) {
                if (!chkShiwake1.isChecked() && !chkShiwake23.isChecked()) {
                    tvlDateFrom.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvDateFrom.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                } else {
                    tvlDateFrom.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvDateFrom.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            } else if (mintMode == 27) {
                // In import, the side and the title apply only to the second entry file.
                if (chkShiwake23.isChecked()) {
                    rbKari.setEnabled(true);
                    rbKashi.setEnabled(true);
                    tvKamoku.setEnabled(true);
                    tvKamoku.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvlKamoku.setTextColor(mContext.getResources().getColor(R.color.black));
                } else {
                    rbKari.setEnabled(false);
                    rbKashi.setEnabled(false);
                    tvKamoku.setEnabled(false);
                    tvKamoku.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvlKamoku.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
            }
        } else if (id == R.id.ChkMainDefault) {
            if (mintMode == 28 || mintMode == 29 || mintMode == 31 || mintMode == 33) {
                resetFocusZogen();
            }
        } else if (id == R.id.ChkCompDefault) {
            if (mintMode == 28 || mintMode == 29 || mintMode == 31 || mintMode == 33) {
                resetFocusZogen();
            }
        } else if (id == R.id.chkSummaryKamoku) {
            if (chkSummaryKamoku.isChecked()) {
                rbSummaryKamoku.setEnabled(true);
                rbSummaryHojo.setEnabled(true);
            } else {
                rbSummaryKamoku.setEnabled(false);
                rbSummaryHojo.setEnabled(false);
            }
        } else if (id == R.id.chkKamoku) {
            if (mintMode == 52) {
                resetFocusSearch();
                if (chkKamoku.isChecked()) {
                    rbAll.setChecked(false);
                    rbOther.setChecked(true);
                    rbTag.setChecked(false);
                }
            }
        } else if (id == R.id.chkKari) {
            if (mintMode == 52) {
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkKamoku.setChecked(true);
            }
        } else if (id == R.id.chkKashi) {
            if (mintMode == 52) {
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkKamoku.setChecked(true);
            }
        } else if (id == R.id.chkAmt) {
            if (mintMode == 52) {
                resetFocusSearch();
                if (chkAmt.isChecked()) {
                    rbAll.setChecked(false);
                    rbOther.setChecked(true);
                    rbTag.setChecked(false);
                }
            }
        } else if (id == R.id.chkMemo) {
            resetFocusSearch();
            if (chkMemo.isChecked()) {
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
            }
        } else if (id == R.id.chkTag) {
            resetFocusZogen();
        } else if (id == R.id.chkExceptTag) {
            // The exclude flag follows the box.
            mblnExceptTag = chkExceptTag.isChecked();
        } else if (id == R.id.chkMail) {
            resetFocusBackup();
        } else if (id == R.id.chkExchange) {
            resetFocusCurrency(true);
        } else if (id == R.id.chkAutoUpdate) {
            resetFocusCurrency(true);
        } else if (id == R.id.chkDigitAmt) {
            resetFocusCurrency(true);
        } else if (id == R.id.cbCheck) {
            // リスト行のチェック状態を配列へ反映
            if (mintMode == 48 || mintMode == 55) {
                // The tag set in MyAdapter is the account number (mode 48) or the button number
                // (mode 55); the matching row's state is updated.
                CheckBox checkBox = (CheckBox) view;
                if (mintMode == 48) {
                    for (int i = 0; i < mintCheckArray.length; i++) {
                        if (mintCheckArray[i][0] == ((Integer) view.getTag()).intValue()) {
                            if (checkBox.isChecked()) {
                                mintCheckArray[i][1] = 1;
                            } else {
                                mintCheckArray[i][1] = 0;
                            }
                        }
                    }
                    return;
                }
                if (mintMode == 55) {
                    for (int i = 0; i < mstrCheckArray.length; i++) {
                        if (mstrCheckArray[i][0].equals((String) view.getTag())) {
                            if (checkBox.isChecked()) {
                                mstrCheckArray[i][1] = "1";
                            } else {
                                mstrCheckArray[i][1] = "2";
                            }
                        }
                    }
                    return;
                }
            }
        } else if (id == R.id.ivImage) {
            // リスト行の編集ボタン
            if (lvDialog != null) {
                // The icon's tag is its row position.
                mvi = (ViewItem) lvDialog.getItemAtPosition((Integer) view.getTag());
            } else if (lvSortList != null) {
                // Stops any drag that the icon tap started.
                lvSortList.setStopDrag();
                mvi = (ViewItem) lvSortList.getItemAtPosition((Integer) view.getTag());
            }
            if (mintMode == 38) {
                // Favourite rename: a text input with delete enabled. OK renames, a delete result
                // removes it, and either reloads the list.
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 10,
                        new String[]{"\u304a\u6c17\u306b\u5165\u308a\u753b\u9762\u66f4\u65b0", "\u753b\u9762\u540d",
                        mvi.getText()}, new int[]{1});
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == CS.OK) {
                            DBKakeibo.updateFavorite(SimpleDialog.mvi.getId(), SimpleDialog.sdDialog2.getText(),
                                    SimpleDialog.sdDialog2.getNo());
                            SimpleDialog.this.setSortableList(SimpleDialog.mContext);
                            Common.MessageLong("\u304a\u6c17\u306b\u5165\u308a\u753b\u9762\u306e\u540d\u524d\u3092\u66f4\u65b0\u3057\u307e\u3057\u305f\u3002");
                        } else if (SimpleDialog.sdDialog2.getOkCancel() == CS.DELETE) {
                            DBKakeibo.deleteFavorite(SimpleDialog.mvi.getId());
                            SimpleDialog.this.setSortableList(SimpleDialog.mContext);
                            Common.MessageLong(SimpleDialog.mvi.getText()
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                        }
                    }
                });
            } else if (mintMode == 22) {
                // Deletes the named file from both folders after confirmation.
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{mvi.strText
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == CS.OK) {
                            Common.deleteFile(Common.getDir() + "/" + SimpleDialog.mvi.strText + ".db");
                            Common.deleteFile(Common.getDownloadDir() + "/" + SimpleDialog.mvi.strText + ".db");
                            Common.MessageLong(SimpleDialog.mvi.strText
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                            SimpleDialog.this.setImageList(SimpleDialog.mContext);
                        }
                    }
                });
            } else if (mintMode == 46) {
                // Group rows open the group editor and account rows the account editor, both as
                // updates; the list is rebuilt on any close.
                if (mvi.getFlg()) {
                    sdDialog2 = new SimpleDialog(mContext, mintAccount, 48, new String[]{"1", mvi.getText()},
                            mvi.getId());
                    sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SimpleDialog.this.setImageList(SimpleDialog.mContext);
                            SimpleDialog.this.mblnUpadte = SimpleDialog.sdDialog2.IsUpdate();
                        }
                    });
                } else {
                    sdDialog2 = new SimpleDialog(mContext, mintAccount, 47, new String[]{"1"}, mvi.getId());
                    sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SimpleDialog.this.setImageList(SimpleDialog.mContext);
                            SimpleDialog.this.mblnUpadte = SimpleDialog.sdDialog2.IsUpdate();
                        }
                    });
                }
            } else if (mintMode == 50) {
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 51, new String[]{"1", mvi.getText()}, mvi.getId());
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == CS.OK) {
                            DBKakeibo.saveTagKbn(SimpleDialog.sdDialog2.getText(), SimpleDialog.mvi.getId());
                        }
                        SimpleDialog.this.setImageList(SimpleDialog.mContext);
                    }
                });
            } else if (mintMode == 55) {
                // Buttons flagged as not editable cannot be renamed.
                if (!mvi.getFlg()) {
                    Common.MessageLong("\u3053\u306e\u30dc\u30bf\u30f3\u306f\u540d\u524d\u3092\u5909\u66f4\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 10,
                        new String[]{"\u30dc\u30bf\u30f3\u540d", "\u30dc\u30bf\u30f3\u540d", mvi.getText()});
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == CS.OK) {
                            DBKakeibo.updateButtonText(SimpleDialog.mvi.getIdString(), SimpleDialog.sdDialog2.getText());
                        }
                        SimpleDialog.this.setSortableList(SimpleDialog.mContext);
                    }
                });
            } else if (mintMode == 56) {
                // Currency edit opens the editor as an update with the row's names and rate.
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 57,
                        new String[]{"1", mvi.getText(), mvi.getText2(), mvi.getText3()}, mvi.getId());
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SimpleDialog.this.setImageList(SimpleDialog.mContext);
                    }
                });
            }
            sdDialog2.show();
        }
    }
	/**
	 * Makes the field focusable, focuses it, marks it with the selected background and shows the
	 * keyboard; the reset helpers undo this.
	 */
	private void setFocus(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
		editText.setCursorVisible(true);
		
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, 0);
	}

	/**
	 * Row count of a query; the cursor is closed before returning.
	 */
	private int getCountSQL(String strSQL) {
		Cursor cur = DBKakeibo.getCursorSQL(strSQL, null);
		int intCount = cur.getCount();
		cur.close();
		return intCount;
	}

	/**
	 * Clears the account name field's focus look and hides the keyboard.
	 */
	private void resetFocusInputAccount() {
		etAccountName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etAccountName.setCursorVisible(false);
		etAccountName.setFocusableInTouchMode(false);
		
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etAccountName.getWindowToken(), 0);
	}

	/**
	 * Clears all three currency fields. except is true for the check boxes, which also hide the
	 * keyboard, and false for the fields that setFocus then focuses again.
	 */
	private void resetFocusCurrency(boolean except) {
		etLongName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etLongName.setCursorVisible(false);
		etLongName.setFocusableInTouchMode(false);
		etShortName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etShortName.setCursorVisible(false);
		etShortName.setFocusableInTouchMode(false);
		etRate.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etRate.setCursorVisible(false);
		etRate.setFocusableInTouchMode(false);
		if (except){
			InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(etLongName.getWindowToken(), 0);
		}

		
	}

	/** ViewItemクラス */
	public class ViewItem {
		/**
		 * Row model shared by every MyAdapter list. intId holds record numbers or special ids: -2
		 * add row, -1 combined or shared row, -3 add group, -4 shared currency. strId is mode 55's
		 * button number, and strText2 and strText3 a currency's short name and rate. intNo is a
		 * currency number, and blnFlg the group flag (mode 46) or the editable flag (mode 55).
		 */
		private int intId;
		private String strId;
		private String strText;
		private String strText2;
		private String strText3;
		private int intNo;
		private boolean blnFlg;
		
		/**
		 * コンストラクタ
		 * @param strId	ID
		 * @param strText テキスト
		 */
		public ViewItem(String strId, String strText) {
			// Each shorter constructor passes -1 for missing numbers, null for missing texts and
			// false for the flag.
			this(-1, strId, strText, null, null, -1, false);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strText テキスト
		 */
		public ViewItem(int intId, String strText) {
			this(intId, null, strText, null, null, -1, false);
		}

		/**
		 * コンストラクタ
		 * @param strId	ID
		 * @param strText テキスト
		 * @param blnFlg チェックボックス
		 */
		public ViewItem(String strId, String strText, boolean blnFlg) {
			this(-1, strId, strText, null, null, -1, blnFlg);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strText テキスト
		 * @param blnFlg チェックボックス
		 */
		public ViewItem(int intId, String strText, boolean blnFlg) {
			this(intId, null, strText, null, null, -1, blnFlg);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strText テキスト
		 * @param intNo No
		 * @param blnFlg チェックボックス
		 */
		public ViewItem(int intId, String strText, int intNo, boolean blnFlg) {
			this(intId, null, strText, null, null, intNo, blnFlg);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strText テキスト
		 * @param strText2 テキスト2
		 * @param strText3 テキスト3
		 */
		public ViewItem(int intId, String strText, String strText2, String strText3) {
			this(intId, null, strText, strText2, strText3, -1, false);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strId	ID
		 * @param strText テキスト
		 * @param strText2 テキスト2
		 * @param strText3 テキスト3
		 * @param intNo No
		 * @param blnFlg チェックボックス
		 */
		public ViewItem(int intId, String strId, String strText, String strText2, String strText3, int intNo, boolean blnFlg) {
			this.intId = intId;
			this.strId = strId;
			this.strText = strText;
			this.strText2 = strText2;
			this.strText3 = strText3;
			this.intNo = intNo;
			this.blnFlg = blnFlg;
		}

		/**
		 * ID設定.
		 * @param strId ID
		 */
		public void setId( String strId ) {
			this.strId = strId;
		}
		
		/**
		 * ID取得.
		 * @return ID
		 */
		public int getId() {
			// Returns the int id only; getIdString returns the string id.
			return intId;
		}
		
		/**
		 * ID取得.
		 * @return ID
		 */
		public String getIdString() {
			return strId;
		}

		/**
		 * テキスト設定.
		 * @param strText テキスト
		 */
		public void setText( String strText ) {
			this.strText = strText;
		}
		
		/**
		 * テキスト取得.
		 * @return テキスト
		 */
		public String getText() {
			return strText;
		}

		/**
		 * テキスト設定.
		 * @param strText テキスト
		 */
		public void setText2( String strText ) {
			this.strText2 = strText;
		}
		
		/**
		 * テキスト取得.
		 * @return テキスト
		 */
		public String getText2() {
			return strText2;
		}

		/**
		 * テキスト設定.
		 * @param strText テキスト
		 */
		public void setText3( String strText ) {
			this.strText3 = strText;
		}
		
		/**
		 * テキスト取得.
		 * @return テキスト
		 */
		public String getText3() {
			return strText3;
		}

		/**
		 * No設定.
		 * @param intNo No
		 */
		public void setNo(int intNo) {
			this.intNo = intNo;
		}
		
		/**
		 * No取得.
		 * @return intNo
		 */
		public int getNo() {
			return intNo;
		}

		/**
		 * フラグ設定.
		 * @param blnFlg フラグ
		 */
		public void setFlg(boolean blnFlg) {
			this.blnFlg = blnFlg;
		}
		
		/**
		 * フラグ取得.
		 * @return フラグ
		 */
		public boolean getFlg() {
			return blnFlg;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only modes 57, 3, 2 and 5 use this watcher. digit is the allowed decimal count: by radio
		// in mode 3, the quantity digits in mode 2, by focused field in mode 5, and 5 otherwise.
		if (mintMode == 57 || mintMode == 3 || mintMode == 2 || mintMode == 5) {
			int digit;
			if (mintMode == 3) {
				if (rbAmt.isChecked()) {
					digit = mintDigitAmt;
				} else{
					digit = mintDigitTanka;
				}
			} else if (mintMode == 2) {
				digit = mintDigitSuryo;
			} else if (mintMode == 5) {
				if (etInputNumber.isFocused()) {
					digit = mintDigitSuryo;
				} else if (etTesuryo.isFocused()) {
					digit = mintDigitAmt;
				} else{
					// With neither field focused, 5 digits apply and nothing is written back
					// below.
					digit = 5;
				}
			} else{
				digit = 5;
			}
			// setText による再呼び出しでは処理しない
			if (mblnChange){
				mblnChange = false;
				String strWork = s.toString();
				int index = strWork.indexOf(".");
				// 小数点以下を桁数で切り捨て
				if ( index != -1 ){
					// Extra decimals are cut. With 2 digits, "12.345" becomes "12.34"; with 0
					// digits the point goes too, so "12." becomes "12".
					if ( digit == 0){
						strWork = strWork.substring(0, Common.Min( index + digit, strWork.length() ));
					} else{
						strWork = strWork.substring(0, Common.Min( index + digit + 1, strWork.length() ));
					}
				}

				if (before == 0) {
					// After an insertion the cursor goes one past the edit, capped to the new
					// length. Typing 5 at position 5 of "12.34" gives start 6, capped to 5.
					start++;
					start = Common.Min( start, strWork.length() );
				}

				if (mintMode == 57) {
					etRate.setText(strWork);
					etRate.setSelection(start);
				} else if (mintMode == 3) {
					etAmt.setText(strWork);
					etAmt.setSelection(start);
				} else if (mintMode == 2) {
					etInputNumber.setText(strWork);
					etInputNumber.setSelection(start);
				} else if (mintMode == 5) {
					if (etInputNumber.isFocused()) {
						etInputNumber.setText(strWork);
						etInputNumber.setSelection(start);
					} else if (etTesuryo.isFocused()){
						etTesuryo.setText(strWork);
						etTesuryo.setSelection(start);
					}
				}
			} else {
				mblnChange = true;
			}
		}
	}

	/**
	 * 1 OK, 0 cancel, 2 form, 3 delete.
	 */
	public int getOkCancel(){return mintOkCancel;}
	
	/**
	 * 計上部分表示アイテム取得（Int）.
	 * @return 表示アイテム
	 */
	public int getItem() {
		// 99999 when nothing was chosen.
		return mintItem;
	}
	
	/**
	 * 計上部分表示アイテム取得（Long）.
	 * @return 表示アイテム
	 */
	public long getItemLong() {
		return mlngItem;
	}
	
	public int getId(){return mintId;}
	public int getNo(){return mintNo;}
	public String getText(){return mstrText;}
	public long getSuryo(){return mlngSuryo;}
	public boolean getFlg(){return mblnFlg;}
	public String getTaishaku(){return mstrTaishaku;}
	/**
	 * Valid only after mode 1; maps a position to its source index.
	 */
	public int getIndex(int intPos) {
		return mintIndexArray[intPos];
	}
	public String getDate(){return mstrDate;}
	public String getDateFrom(){return mstrDateFrom;}
	public String getDateTo(){return mstrDateTo;}
	public String getYearMonthFrom(){return mstrYearMonthFrom;}
	public String getYearMonthTo(){return mstrYearMonthTo;}
	public String getYearMonthMain(){return mstrYearMonthMain;}
	public String getYearMonthComp(){return mstrYearMonthComp;}
	public int getMonthNumberMain(){return mintMonthNumberMain;}
	public int getMonthNumberComp(){return mintMonthNumberComp;}
	public long getTesuryo(){return mlngTesuryo;}
	/**
	 * Reads mode 3's radio: 0 for amount, 1 for unit price.
	 */
	public int getCheckSelection() {
		if (rbAmt.isChecked()) {
			return 0;
		} else{
			return 1;
		}
	}

	/**
	 * Same codes as COPY_FROM.
	 */
	public int getYosanCopyFrom() {
		if (rbPreMonthAmt.isChecked()) {
			return 0;
		} else if (rbPreMonthYosan.isChecked()) {
			return 1;
		} else if (rbPreYearAmt.isChecked()) {
			return 0;
		} else{
			return 1;
		}
	}

	/**
	 * 0 to 4 for units 1 to 10000, and 0 when none is checked.
	 */
	public int getYosanCopyUnit() {
		if (rb1.isChecked()) {
			return 0;
		} else if (rb10.isChecked()) {
			return 1;
		} else if (rb100.isChecked()) {
			return 2;
		} else if (rb1000.isChecked()) {
			return 3;
		} else if (rb10000.isChecked()) {
			return 4;
		} else{
			return 0;
		}
	}

	/**
	 * Mode 24 results by list position.
	 */
	public String getKamokuCd(int intPos){return mstrKamokuCdArray[intPos];}
	public String getKamokuName(int intPos){return mstrKamokuNameArray[intPos];}
	public String getHojoboCd(int intPos){return mstrHojoboCdArray[intPos];}
	/**
	 * Mode 25 results by list position; an empty array gives -1 here and "" for the name.
	 */
	public int getHojoKamokuCd(int intPos){
	    if (mintHojoKamokuCdArray.length == 0){
	        return -1;
        }
		return mintHojoKamokuCdArray[intPos];
	}
	public String getHojoKamokuName(int intPos){
	    if (mstrHojoKamokuNameArray.length == 0){
	        return "";
        }
		return mstrHojoKamokuNameArray[intPos];
	}
	public String getKamokuCd(){return mstrKamokuCd;}
	public String getKamokuCdMain(){return mstrKamokuCdMain;}
	public String getKamokuCdComp(){return mstrKamokuCdComp;}
	public String getHojoboCd(){return mstrHojoboCd;}
	public int getHojoKamokuCd(){return mintHojoKamokuCd;}
	public int getHojoKamokuCdMain(){return mintHojoKamokuCdMain;}
	public int getHojoKamokuCdComp(){return mintHojoKamokuCdComp;}
	
	/**
	 * Check boxes of the export/import layout; the trend box follows.
	 */
	public boolean getIsCheckedShiwake1(){return chkShiwake1.isChecked();}
	public boolean getIsCheckedShiwake23(){return chkShiwake23.isChecked();}
	public boolean getIsCheckedKamoku(){return chkKamoku.isChecked();}
	public boolean getIsCheckedKamokuComp(){return chkKamokuComp.isChecked();}
	public boolean IsUpdate(){return mblnUpadte;}
	public boolean IsInputAmt(){return mblnInputAmt;}
	
	public int getKamokuSummary() {return mintKamokuSummaryKbn;}
	public int getDateSummary() {return mintDateSummaryKbn;}
	public int getAmtKbn() {return mintAmtKbn;}

	public int getWidgetShiwake(){return mintWidgetShiwake;}
	/**
	 * Mode 1 action code for a list position.
	 */
	public int getMeisaiList(int intPos){return mintMeisaiList[intPos];}

	/**
	 * Window offset taken from the dialog's layout attributes.
	 */
	public int[] getLocation() {
		int[] intArray = new int[2];
		intArray[0] = this.getWindow().getAttributes().x;
		intArray[1] = this.getWindow().getAttributes().y;
		return intArray;
	}

	public int[] getTagNoArray() {
		return mintTagNoArray;
	}
	public int getTagNo() {
		return mintTagNo;
	}
	public int getTagKbnNo() {
		return mintTagKbnNo;
	}

	public long getAmtFrom() {
		return mlngAmtFrom;
	}
	public long getAmtTo() {
		return mlngAmtTo;
	}

	public String getMemo() {
		return mstrMemo;
	}

	public boolean getExceptTag() {
		return mblnExceptTag;
	}

	public int getPeriod() {
		return mintPeriod;
	}
	/**
	 * Saves the trimmed memo for the current global account and date. It runs before every date
	 * change and on OK.
	 */
	private void saveDiary(){
		mstrText = etMemo.getText().toString().trim();
		DBKakeibo.saveDiary(Global.getAccount(), mstrDate, mstrText);
	}
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	/**
	 * The search's all option, present only in mode 52.
	 */
	public boolean getIsCheckedAll() {
		return rbAll.isChecked();
	}

	/**
	 * Returns every search field to the unfocused look and hides the keyboard. It is called before
	 * another search control takes focus.
	 */
	private void resetFocusSearch() {
		tvDateFrom.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		tvDateTo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);

		etAmtFrom.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etAmtFrom.setCursorVisible(false);
		etAmtFrom.setFocusableInTouchMode(false);
		etAmtTo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etAmtTo.setCursorVisible(false);
		etAmtTo.setFocusableInTouchMode(false);
		etMemo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etMemo.setCursorVisible(false);
		etMemo.setFocusableInTouchMode(false);
		
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etAmtFrom.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(etAmtTo.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(etMemo.getWindowToken(), 0);
	}

	/**
	 * Same for the report-condition fields.
	 */
	private void resetFocusZogen() {
		etMonthNumber.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etMonthNumber.setCursorVisible(false);
		etMonthNumber.setFocusableInTouchMode(false);

		tvYearMonthMain.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		tvYearMonthComp.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etMonthNumber.getWindowToken(), 0);
	}

	/**
	 * Same for the backup fields.
	 */
	private void resetFocusBackup() {
		etFileName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etFileName.setCursorVisible(false);
		etFileName.setFocusableInTouchMode(false);
		etMailAddress.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etMailAddress.setCursorVisible(false);
		etMailAddress.setFocusableInTouchMode(false);

		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etFileName.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(etMailAddress.getWindowToken(), 0);
	}

	/**
	 * Clears the four source radios, then checks the one with rb's id.
	 */
	protected void setRadioButtonFrom(RadioButton rb) {
			rbPreMonthAmt.setChecked(false);
			rbPreMonthYosan.setChecked(false);
			rbPreYearAmt.setChecked(false);
			rbPreYearYosan.setChecked(false);

			int Id = rb.getId();
			if (Id == R.id.rbPreMonthAmt) {
				rbPreMonthAmt.setChecked(true);
			} else if (Id == R.id.rbPreMonthYosan) {
				rbPreMonthYosan.setChecked(true);
			} else if (Id == R.id.rbPreYearAmt) {
				rbPreYearAmt.setChecked(true);
			} else if (Id == R.id.rbPreYearYosan) {
				rbPreYearYosan.setChecked(true);
			}
	}

	/**
	 * Same for the five unit radios.
	 */
	protected void setRadioButtonUnit(RadioButton rb) {
			rb1.setChecked(false);
			rb10.setChecked(false);
			rb100.setChecked(false);
			rb1000.setChecked(false);
			rb10000.setChecked(false);

			int Id = rb.getId();
			if (Id == R.id.rb1) {
				rb1.setChecked(true);
			} else if (Id == R.id.rb10) {
				rb10.setChecked(true);
			} else if (Id == R.id.rb100) {
				rb100.setChecked(true);
			} else if (Id == R.id.rb1000) {
				rb1000.setChecked(true);
			} else if (Id == R.id.rb10000) {
				rb10000.setChecked(true);
			}
	}

	/*
	 * Drag-to-sort listener and the list adapter that draws each row, including
	 * the check boxes, icons and labels for the current dialog mode.
	 */
	
	class DragListener extends SortableListView.SimpleDragListener {
		/**
		 * Computes the list's offset from the top of the visible frame, less 50. With the frame
		 * top at 60 and the list at 300, the adjustment is 190.
		 */
		@Override
		public int onStartDrag(int itemIndex) {
			lvSortList.invalidateViews();
	        
	        Rect r = new Rect();
	        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

		    int[] listviewPos = new int[2];
		    lvSortList.getLocationOnScreen(listviewPos);

		    lvSortList.setAdjustTop(-1 * r.top + listviewPos[1] - 50);
		    lvSortList.setAdjustLeft(listviewPos[0]);
	        
			return itemIndex;
		}

		@Override
		public int onDuringDrag(int positionFrom, int positionTo) {
			// Invalid or unchanged positions leave the row where it is.
			if (positionFrom < 0 || positionTo < 0){
				return positionFrom;
			} else if (positionFrom == positionTo){
				return positionFrom;
			}
			
			// In these modes the last row is fixed and cannot be moved or replaced
			if ( (mintMode == 50 || mintMode == 53 
					|| mintMode == 58 || mintMode == 60 
					|| mintMode == 62) && 
				(positionFrom == lvSortList.getCount() - 1 ||
				positionTo   == lvSortList.getCount() - 1)	){
				return positionFrom;
			}
			
			// Moves the row by remove and insert: moving 0 to 2 in [A, B, C, add] gives [B, C, A,
			// add]. Returning positionTo lets the next step start there.
			ViewItem item = (ViewItem) mAdapter.getItem(positionFrom);
			mAdapter.remove(mAdapter.getItem(positionFrom));
			mAdapter.insert(item, positionTo);
			mAdapter.notifyDataSetChanged();

			return positionTo;
		}

		/**
		 * Writes each row's position as its sort and skips add rows (-2). Mode 55 is not written
		 * here; its order is saved on OK.
		 */
		@Override
		public boolean onStopDrag(int itemIndex, int positionAtClick) {
			lvSortList.invalidateViews();
						
			int i = 0;
			for(i = 0; i < lvSortList.getCount(); i++){
				mvi = (ViewItem)lvSortList.getItemAtPosition(i);
				if(mintMode == 38){
					DBKakeibo.updateFavoriteSort(mvi.intId,i);
				} else if (mintMode == 50){
					if (mvi.intId != -2){
						DBKakeibo.updateTagKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 53){
					if (mvi.intId != -2){
						DBKakeibo.updateTemplateKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 58){
					if (mvi.intId != -2){
						DBKakeibo.updateFavoriteKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 60){
					if (mvi.intId != -2){
						DBKakeibo.updateRegularCostKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 62){
					if (mvi.intId != -2){
						DBKakeibo.updateChecklistKbnSort(mvi.intId,i);
				    }
				} else if (mintMode == 51){
					DBKakeibo.updateTagSort(mvi.intId,i);
				}
			}
			
			// Hidden tags of this group are sorted after the visible ones
			if(mintMode == 51){
				// The group's hidden tags follow the visible ones, numbered on from i in
				// descending tag order. Three visible tags take 0 to 2, and two hidden ones 3 and
				// 4.
				String strSQL = "SELECT tag_no FROM tag WHERE tag_kbn_no = " + mintId
						+ " AND invisible_flg = '1' ORDER BY tag_no DESC";
				Cursor c = DBKakeibo.getCursorSQL(strSQL,null);
				for(boolean movable = c.moveToFirst(); movable; movable = c.moveToNext(),i++){
					DBKakeibo.updateTagSort(c.getInt(0),i);
				}
				c.close();
			}

			return super.onStopDrag(itemIndex, positionAtClick);
		}
	}

	/**
	 * Draws ViewItem rows with the layout passed in. What each row shows depends on the outer
	 * mintMode and check arrays, read on every call.
	 */
	private class MyAdapter extends ArrayAdapter<ViewItem> {
		// List ViewItem Layout ID
		private int intResourceId;
		/**
		 * Shadows the outer static context with the one given to this adapter.
		 */
		private Context mContext;

		public MyAdapter(Context context, int layoutId) {
			super(context, layoutId);
			intResourceId = layoutId;
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// Recycled views are reused; all state is set again below.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(intResourceId, null);
			}

			ViewItem vi = (ViewItem) getItem(position);
				
			TextView tvText = (TextView) view.findViewById(R.id.tvText);
			// Currency rows show the long name with the short name in brackets; the add and shared
			// rows show their text only.
			if (mintMode == 56 && vi.intId != -2 && vi.intId != -4){
				tvText.setText(vi.getText() + "(" + vi.getText2() + ")");								
			} else {
				tvText.setText(vi.getText());				
			}

			// Checks are restored from the arrays on every call, so a recycled row never keeps
			// another row's state. The box's tag lets onClick find the row.
			if(mintMode == 48 || mintMode == 55){
				CheckBox cbCheck = (CheckBox)view.findViewById(R.id.cbCheck);
				cbCheck.setOnClickListener(SimpleDialog.this);
				if(mintMode == 48){
					cbCheck.setTag(vi.getId());
					for(int i=0;i<mintCheckArray.length;i++){
						if (mintCheckArray[i][0] == vi.getId()){
							if (mintCheckArray[i][1] == 1){
								cbCheck.setChecked(true);
							} else{
								cbCheck.setChecked(false);								
							}
						}
					}
				} else if(mintMode == 55){
					cbCheck.setTag(vi.getIdString());
					for(int i=0;i< mstrCheckArray.length;i++){
						if (mstrCheckArray[i][0].equals(vi.getIdString())){
							if (mstrCheckArray[i][1].equals("1")){
								cbCheck.setChecked(true);
							} else{
								cbCheck.setChecked(false);								
							}
						}
					}						
				}
			}
	
			// Modes with an icon column. Only modes 38, 22, 46, 55 and 56 make the icon clickable,
			// tagged with the row position.
			if (mintMode == 38 || mintMode == 22 || mintMode == 46 
					|| mintMode == 50 || mintMode == 51 || mintMode == 50
					|| mintMode == 53
					|| mintMode == 58 || mintMode == 60
					|| mintMode == 62 
					|| mintMode == 55 || mintMode == 56
					){
				ImageView ivImage = (ImageView)view.findViewById(R.id.ivImage);
				if (mintMode == 38 || mintMode == 22 || mintMode == 46
						|| mintMode == 55 || mintMode == 56 ){
					ivImage.setOnClickListener(SimpleDialog.this);
					ivImage.setTag(position);
				}				
				// Add rows have no icon.
				if (vi.getId() == -2){
					ivImage.setVisibility(View.GONE);				
				} else {
					ivImage.setVisibility(View.VISIBLE);
					// Backup rows show a delete icon.
					if ( mintMode == 22){
						ivImage.setVisibility(View.VISIBLE);
						ivImage.setBackgroundResource(R.drawable.ic_clear_search_api_disabled_holo_light);
					} else if (mintMode == 46 || mintMode == 56){
						ivImage.setVisibility(View.VISIBLE);
						
						if (mintMode == 46){
							// Account kinds 3 and 4 have no edit icon. Nor do the combined and
							// add-group rows, or rows whose number differs from the account's own
							// currency.
							if (mintArg[0] == 3 || mintArg[0] == 4){
								ivImage.setVisibility(View.GONE);
							} else {
								if (vi.getId() == -1 || vi.getId() == -3 || (Common.isAccountNo(vi.getId()) && (Common.getCurrencyNo(vi.getId()) != vi.getNo()))){
									ivImage.setVisibility(View.GONE);
								} 
							}
						}
										
						ivImage.setBackgroundResource(R.drawable.button_preference);
					} 
				}
			}
			// Currency rows show the rate in the second text.
			if (mintMode == 56){
				TextView tvText2 = (TextView) view.findViewById(R.id.tvText2);
				tvText2.setText(vi.getText3());				
			} 		
			return view;
		}
	}
}
