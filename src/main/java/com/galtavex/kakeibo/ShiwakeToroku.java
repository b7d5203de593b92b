/*
 * Runs an Android screen that enters, edits and deletes journal entries and regular-cost records,
 * with layout and rules chosen by a one-character mode string. onCreate reads intent extras;
 * setDisplay derives mstrMode and loads an existing entry, regular cost or template into parallel
 * per-row Kari, Kashi and Single arrays, and setAmt keeps totals, foreign amounts and rate in step
 * with the calculator. Dialog dismiss listeners route choices through setKamokuData,
 * chgPayWayCursor, chkKessaiDate and chkShokyaku. Saving folds these arrays into one row list,
 * validates it, may chain quantity or fee dialogs, and ends in saveShiwake, which writes the entry
 * and its related rows.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import java.math.BigDecimal;
import java.math.RoundingMode;
import android.content.ClipData;
import android.content.ClipboardManager;

/**
 * The activity is its own click and long-click listener, so every view and keypad button
 * registered in setListeners and setButton ends up in onClick or onLongClick, told apart by view
 * id.
 */
@SuppressLint("NewApi")
public class ShiwakeToroku extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener{

    /**
     * Mode codes held in mstrPreMode and mstrMode. Most of the class compares mstrMode with the
     * bare literals ("0", "1", "a" to "j") rather than these names, so the values here and those
     * literals must stay identical.
     */
    public static final String MODE_INSERT = "0";
    public static final String MODE_UPDATE = "1";
    public static final String MODE_SHUSHI = "b";
    public static final String MODE_JISSA = "a";
    public static final String MODE_TANAOROSHI = "c";
    public static final String MODE_YUKASHOKEN = "d";

    /**
     * MODE_WIDGET ("h") and MODE_SHIWAKE ("g") are only starting modes: setDisplay turns both into
     * "0", and "h" also sets mblnWidget.
     */
    public static final String MODE_WIDGET = "h";
    public static final String MODE_WIDGET_TEMPLATE = "i";
    public static final String MODE_REGULARCOST_INSERT = "e";
    public static final String MODE_REGULARCOST_UPDATE = "f";
    public static final String MODE_SHIWAKE = "g";
    public static final String MODE_FOREIGN = "j";

    /**
     * Interval codes for regular costs. The interval dialog's item index 0 to 3 is stored with
     * String.valueOf, so that dialog's item order must match these codes; setInterval and the save
     * path branch on the same literals.
     */
    public static final String INTERVAL_DAYLY = "0";
    public static final String INTERVAL_WEEKLY = "1";
    public static final String INTERVAL_MONTHLY = "2";
    public static final String INTERVAL_YEARLY = "3";
    public static final String REGULARCOST_INSERT = "0";
    public static final String REGULARCOST_UPDATE = "1";

    /**
     * Values taken by mstrShushi. btShushi cycles 0→1→2→0 in modes b, c, d, e and f, and 0→1→2→3→0
     * in mode j; chgPayWayCursor, setKamokuData and the save path read the current value to decide
     * which side the chosen kamoku and the payment kamoku go on.
     */
    private static final String SHUSHI_SHISHUTSU = "0";
    private static final String SHUSHI_SHUNYU = "1";
    private static final String SHUSHI_FURIKAE = "2";
    private static final String SHUSHI_FURIKAE2 = "3";

    /**
     * Dialogs and progress widgets are held in static fields and replaced on each use. Each
     * dismiss listener reads its dialog back through the field, so it acts on the instance most
     * recently stored there.
     */
    static ShiwakeDialog shiwakeDialog = null;
    static KamokuDialog kamokuDialog = null;
    static KamokuDialog kdSingle = null;
    static SimpleDialog sdSuryo = null;
    static SimpleDialog sdTanka = null;
    static SimpleDialog sdOkCancel = null;
    static SimpleDialog sdWeek = null;
    static SimpleDialog sdHoliday = null;
    static SimpleDialog sdInterval = null;
    static SimpleDialog sdCurrency = null;
    static SimpleDialog sdYukashoken = null;
    static SimpleDialog sdDialog = null;
    static SimpleExpandableListDialog tempDialog = null;
    static SortableExpandableChecklistDialog tagDialog = null;
    static DateDialog dpDialog = null;
    /**
     * Calculator behind the keypad; setDisplay replaces it with one set to the ledger's amount
     * digits, and updateForeignInfo and the currency dialog change its digits later.
     */
    static Calc calc = null;
    static Snackbar snackbar = null;
    static HelpDialog hpDialog = null;
    /**
     * Progress bar and Snackbar shown while related rows are deleted or depreciation rows are
     * created; set up on the UI thread before a worker thread starts and dismissed from that
     * thread when it ends.
     */
    static ProgressBar progressbar = null;
    /**
     * The save or delete button view, stored in onClick and used as the anchor view for the
     * progress Snackbars.
     */
    static View mView = null;
    static Thread thread = null;

    /**
     * Overflow menu item ids offset from Menu.FIRST; onOptionsItemSelected switches on them.
     */
    private static final int MENU_ID_MENU1 = Menu.FIRST + 1;
    private static final int MENU_ID_MENU2 = Menu.FIRST + 2;
    private static final int MENU_ID_MENU3 = Menu.FIRST + 3;
    private static final int MENU_ID_MENU4 = Menu.FIRST + 4;
    private static final int MENU_ID_MENU5 = Menu.FIRST + 5;
    private static final int MENU_ID_MENU6 = Menu.FIRST + 6;

    RelativeLayout rlRoot;
    LinearLayout llRoot;
    LinearLayout llShiwakeDate;
    TextView tvShiwakeMonthDay;
    TextView tvlShiwakeDay;
    TextView tvShiwakeDate;
    LinearLayout llKessaiDate;
    TextView tvKessaiDate;
    LinearLayout llRegularDate;
    LinearLayout llRegularDate2;
    TextView tvInterval;
    TextView tvWeek;
    TextView tvAdjustHoliday;
    TextView tvTitle;
    ImageView ivOverflow;
    LinearLayout llKamokuDouble;
    LinearLayout llKamokuSingle;
    TextView tvlKamokuSingle;
    TextView tvlAmt;
    TextView tvKamokuNameKari;
    TextView tvKamokuNameKashi;
    TextView tvKamokuNameSingle;
    LinearLayout llShokyaku;
    TextView tvOperator;
    TextView tvAccount;
    TextView tvAmt;
    TextView tvPayWay;
    TextView tvTax;
    TextView tvTag;
    LinearLayout llTag;
    EditText etShokyaku;
    EditText etShiwakeDay;
    EditText etMemo;
    LinearLayout llInfo;
    TextView tvlInfo1;
    TextView tvInfo1;
    TextView tvlInfo2;
    TextView tvInfo2;
    TextView tvlInfo3;
    TextView tvInfo3;
    LinearLayout llShushiButton;
    LinearLayout llInfo12;
    LinearLayout llInfo3;
    Button btDecimal;
    Button btTAX;
    Button btBK;
    Button btCL;
    Button btPS;
    Button btMS;
    Button btEQ;
    Button bt0;
    Button bt1;
    Button bt2;
    Button bt3;
    Button bt4;
    Button bt5;
    Button bt6;
    Button bt7;
    Button bt8;
    Button bt9;
    Button bt00;
    Button btPayWay;
    Button btShushi;
    Button btTag;
    /**
     * Cursor of entries related to the current one, opened on the UI thread for a delete or
     * rebuild and then walked and closed by the worker thread that performs the deletions.
     */
    Cursor mc;
    /**
     * Cursor of selectable payment kamoku built by chgPayWayCursor. It stays open so btPayWay can
     * step through its rows; chgPayWayCursor closes the previous one before opening another, and
     * onDestroy closes the last.
     */
    Cursor mcPayWay;

    Button[] btArray = null;

    /**
     * Whether the current cursor (mcPayWay or mc) is on a row; shared by the pay-way cycling and
     * the delete worker.
     */
    Boolean mblnEof;
    /**
     * mstrPreMode is the MODE extra as received; mstrMode is the mode in force, worked out from it
     * in setDisplay (g and h become "0", a fresh entry takes its mode from preferences, and a lack
     * of hojobo '2' kamoku forces "0").
     */
    String mstrMode = null;
    String mstrPreMode = null;
    int mintIntentFlg = 0;
    /**
     * Number of the entry being edited; null or empty means a new entry, and setDisplay clears it
     * when the number finds no rows.
     */
    String mstrShiwakeNo = null;
    /**
     * Number returned by the last DBKakeibo.saveShiwake or insertCredit call; each follow-on row
     * gets its number from DBKakeibo.checkShiwakeNoUnique applied to this value.
     */
    String mstrShiwakeNoPre = "0";
    /**
     * Number of the entry this one is related to. While it is non-empty, chkKessaiDate and
     * chkShokyaku hide their fields and saveShiwake creates no settlement or depreciation rows.
     */
    String mstrShiwakeNoKanren = null;
    String mstrShiwakeDate = null;
    String mstrKessaiDate = null;
    /**
     * Depreciation count from etShokyaku, kept in step by its TextWatcher; -1 when the field is
     * empty or hidden.
     */
    int mintShokyaku = -1;
    /**
     * Number of rows on each side as last reported by a dialog or loader; setAmt uses them to
     * decide which side supplies the total.
     */
    int mintCountKari =1;
    int mintCountKashi =1;
    /**
     * Entry totals in minor units: the home total scaled by Global.getDigitAmt() digits and the
     * foreign total by mintDigitForeign digits, so 12.50 with two digits is held as 1250.
     */
    long mlngAmtTotal = 0L;
    long mlngForeignAmtTotal = 0L;
    /**
     * Book balance of the chosen kamoku and the difference entered minus book, used by balance
     * mode "a".
     */
    long mlngAmtKamokuTotal = 0L;
    long mlngSagaku = 0L;
    /**
     * Book quantity and unit prices for the inventory and securities modes; mlngTanka is the book
     * unit price and mlngTorokuTanka the registered one, both with mintDigitTanka digits.
     */
    long mlngSuryoKamokuTotal = 0L;
    long mlngTanka = 0L;
    long mlngTorokuTanka = 0L;
    int mintDigitTanka=0;
    long mlngDialogAmt = 0L;
    long mlngSellAmt = 0L;
    /**
     * Fee entered in the securities dialog; it becomes its own row when non-zero.
     */
    long mlngTesuryo = 0L;
    long mlngShokyaku = 0L;
    String mstrMemo = null;
    String mstrRegularCostName = null;
    /**
     * Regular-cost schedule: interval code, month, day, weekday and holiday rule, loaded from the
     * record in setDisplay and normalised per interval before saving.
     */
    String mstrInterval = INTERVAL_MONTHLY;
    int mintMonth =0;
    int mintDay =0;
    String mstrWeek = "0";
    int mintAdjustHoliday =0;
    String mstrLastDate = null;
    int mintRegularCostNo = -1;
    int mintRegularCstKbnNo = -1;
    int mintTemplateNo = -1;
    /**
     * Per-row arrays for the Kari, Kashi and Single layouts; index i of every array on one side
     * describes the same row. Dialog results replace whole arrays, so their length is whatever the
     * dialog returns, and loops count the used rows with Common.getArrayCount.
     */
    int [] mintKamokuAccountKari;
    int [] mintKamokuAccountKashi;
    int [] mintKamokuAccountSingle;
    String [] mstrKamokuCdKari;
    String [] mstrKamokuCdKashi;
    String [] mstrKamokuCdSingle;
    String [] mstrHojoboCdKari;
    String [] mstrHojoboCdKashi;
    String [] mstrHojoboCdSingle;
    String mstrSortKamoku;
    String mstrSortHojo;
    String mstrWhereKamoku;
    String mstrWhereHojo;
    String mstrShushi = "0";
    int mintSort = 0;
    int [] mintHojoKamokuCdKari;
    int [] mintHojoKamokuCdKashi;
    int [] mintHojoKamokuCdSingle;
    String mstrHojoboCdPayway;
    String mstrKamokuCdPayway;
    int mintHojoKamokuCdPayway;
    boolean mblnWaitFlg;
    int mintVersion;
    /**
     * Mode passed to KamokuDialog for the single kamoku field; set in setDisplay from mstrMode and
     * by btShushi as mstrShushi changes.
     */
    int mintKamokuDialogMode;
    long [] mlngAmt;
    long [] mlngAmtKari;
    long [] mlngAmtKashi;
    long [] mlngAmtSingle;
    long [] mlngSuryoKari;
    long [] mlngSuryoKashi;
    long [] mlngForeignAmtKari;
    long [] mlngForeignAmtKashi;
    long [] mlngForeignAmtSingle;
    long [] mlngForeignAmtKamokuTotal;
    long mlngAmtKariTotal ;
    long mlngAmtKashiTotal ;
    long mlngAmtSingleTotal ;
    long mlngForeignAmtKariTotal ;
    long mlngForeignAmtKashiTotal ;
    long mlngForeignAmtSingleTotal ;
    /**
     * Lock held by the worker threads that create depreciation rows, so a rebuild and a fresh
     * insert never run their inserts at the same time.
     */
    static final Object mLockObject = new Object();
    /**
     * Tag numbers for the entry; -1 in the first slot hides the tag row in showTag, and the array
     * goes unchanged to the save calls.
     */
    int [] mintTagNo;
    /**
     * Row indexes queued for the chained quantity dialogs, depreciation inserts and settlement
     * inserts; the Temp copies keep an index list alive across a confirmation dialog.
     */
    int [] mintIndexSuryo;
    int [] mintIndexShokyaku;
    int [] mintIndexCredit;
    int [] mintIndexCreditTemp;
    int [] mintIndexKoteshisanTemp;
    /**
     * Flattened row list built on save: Kari rows first marked "0", then Kashi rows marked "1",
     * plus two spare rows in mode d. The arrays declared down to mlngSuryo are parallel to it and
     * are what saveShiwake writes.
     */
    String[] mstrTaishaku;
    String[] mstrHojoboCd = null;
    String[] mstrKamokuCd = null;
    int [] mintHojoKamokuCd = null;
    int [] mintKamokuAccount = null;
    /**
     * Values captured before the currency dialog opens, so its dismiss listener can tell whether
     * the foreign mode or a digit count changed and rescale the totals.
     */
    boolean mblnIsForeingModeBefore;
    int mintDigitAmtBefore;
    int [] mintDigitForeignArray = null;
    int [] mintDigitSuryoArray = null;
    int mintDigitForeign;
    int mintDigitSuryo;
    int mintDigitAmt[] ;
    int [] mintKamokuCurrencyNo = null;
    /**
     * Exchange rate. With ledger currency 0 it is home units per foreign unit; setAmt and
     * updateForeignInfo rebuild it from the two totals when both were typed, and updateForeign
     * reads it from the currency row otherwise.
     */
    double mdblRate;
    long [] mlngForeignAmt;
    long [] mlngSuryo;
    boolean mblnWidget = false;
    /**
     * -1 means no foreign currency chosen; 0 is forced when the ledger currency is not 0; a
     * positive value is the chosen currency number.
     */
    int mintForeignCurrencyNo = -1;
    String mstrForeignCurrencyShortName;
    boolean mblnIsForeignMode = false;
    int mintForeignCurrencyNamePosition;
    /**
     * Whether the user typed the home amount, the foreign amount, or picked a currency. With one
     * amount typed the other is derived from mdblRate; with both typed the rate is derived from
     * them instead.
     */
    boolean mblnInputAmt = false;
    boolean mblnInputForeignAmt = false;
    boolean mblnInputForeignCurrency = false;
    int[] mintForeignCurrencyNoArray;
    int mintDigitForeignBefore ;
    String mstrUnitName = null;
    int todayYear ;
    int todayMonth;
    int todayDay;
    /**
     * Tax rate in percent currently applied to the displayed amount; 0 shows as tax-exclusive.
     * Common.getTaxRateNext gives the rate the tax key moves to.
     */
    float mfltTaxRate = 0;
    /**
     * Positions reached in the chained quantity dialogs, the depreciation inserts and the
     * settlement inserts; mintCounterShokyakuShiake is the progress-bar position while
     * depreciation rows are written.
     */
    int mintCounterSuryo = 0;
    int mintCounterShokyaku = 0;
    int mintCounterShokyakuShiake = 0;
    int mintCounterCredit = 0;

    /**
     * Sets up the screen in a fixed order: crash handler, database, global settings, row arrays,
     * intent extras, layout, then views, listeners, display and buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unhandled exceptions on any thread go to MyUncaughtExceptionHandler for this activity.
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
        // The soft keyboard stays closed because amounts come from the on-screen keypad; the text
        // fields open it themselves through showKeyboad.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        DBKakeibo.open(this);
        // Version snapshot from Global.start; onResume passes it to Global.isReload to decide
        // whether to rebuild the display.
        mintVersion = Global.start(this);

        // Initial capacity of 50 rows per side. The loaders in setDisplay write into these arrays,
        // while dialogs later replace them with arrays of their own length.
        mintKamokuAccountKari = new int[50];
        mintKamokuAccountKashi = new int[50];
        mintKamokuAccountSingle = new int[50];
        mstrKamokuCdKari = new String[50];
        mstrKamokuCdKashi = new String[50];
        mstrKamokuCdSingle = new String[50];
        mintHojoKamokuCdKari = new int[50];
        mintHojoKamokuCdKashi = new int[50];
        mintHojoKamokuCdSingle = new int[50];
        mstrHojoboCdKari = new String[50];
        mstrHojoboCdKashi = new String[50];
        mstrHojoboCdSingle = new String[50];
        mlngAmtKari = new long[50];
        mlngAmtKashi = new long[50];
        mlngAmtSingle = new long[50];
        mlngForeignAmtKari = new long[50];
        mlngForeignAmtKashi = new long[50];
        mlngForeignAmtSingle = new long[50];
        mlngSuryoKari = new long[50];
        mlngSuryoKashi = new long[50];

        // mstrPreMode starts null on every new instance, so the extras are read each time. Absent
        // account extras fall back to the current Global account, and absent regularcost_no or
        // template_no stay -1.
        if (mstrPreMode == null) {
            Intent intent = getIntent();
            mstrPreMode = intent.getStringExtra("MODE");
            mintIntentFlg = intent.getIntExtra("intent_flg", 0);
            mstrShiwakeNo = intent.getStringExtra("shiwake_no");
            mintRegularCostNo = intent.getIntExtra("regularcost_no", -1);
            mintTemplateNo = intent.getIntExtra("template_no", -1);
            mintKamokuAccountKari[0] = intent.getIntExtra("account_kari", Global.getAccount());
            mintKamokuAccountKashi[0] = intent.getIntExtra("account_kashi", Global.getAccount());
            mstrShiwakeDate = intent.getStringExtra("shiwake_date");
        }

        // Layout by orientation and Global.getDisplaySize(): portrait has LL, L, M and S variants
        // and landscape LL, L and M, each falling back to the 533 layout for any other size.
        if (Common.getOrientation(this) == Common.TATE) {
            if (Global.getDisplaySize().equals("LL")) {
                setContentView(R.layout.shiwake_toroku1280);
            } else if (Global.getDisplaySize().equals("L")) {
                setContentView(R.layout.shiwake_toroku900);
            } else if (Global.getDisplaySize().equals("M")) {
                setContentView(R.layout.shiwake_toroku640);
            } else if (Global.getDisplaySize().equals("S")) {
                setContentView(R.layout.shiwake_toroku569);
            } else {
                setContentView(R.layout.shiwake_toroku533);
            }
        } else {
            if (Global.getDisplaySize().equals("LL")) {
                setContentView(R.layout.shiwake_toroku1280land);
            } else if (Global.getDisplaySize().equals("L")) {
                setContentView(R.layout.shiwake_toroku900land);
            } else if (Global.getDisplaySize().equals("M")) {
                setContentView(R.layout.shiwake_toroku640land);
            } else {
                setContentView(R.layout.shiwake_toroku533land);
            }
        }

        // Order matters: findViews fills the view fields the later steps use, and setButton reads
        // mstrMode, which setDisplay sets.
        findViews();
        setListeners();
        setDisplay();
        setButton();
    }

    @Override
    public void onStart(){
        super.onStart();
        Common.analyticsStart(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        Common.analyticsStop(this);
    }

    /**
     * Closes at once when another screen has set the global finish flag; otherwise reopens the
     * database and rebuilds the display when the data version has moved past mintVersion.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Global.getFinishFlg()) {
            finish();
        }

        // DBKakeibo.open runs on every resume, not only in onCreate.
        DBKakeibo.open(this);

        if(Global.isReload(mintVersion)){
            setDisplay();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * Closes the pay-way cursor. With the global finish flag set, the whole process is killed when
     * this screen was started without intent_flg or Common.getReturnEnd() is true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mcPayWay != null) {
            mcPayWay.close();
        }
        if (Global.getFinishFlg()) {
            if (mintIntentFlg == 0 || Common.getReturnEnd()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

    }

    /**
     * Six fixed overflow items identified by MENU_ID_MENU1 to MENU_ID_MENU6.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ID_MENU1, 0, "科目設定");
        menu.add(0, MENU_ID_MENU2, 0, "その他の設定/各種操作");
        menu.add(0, MENU_ID_MENU3, 0, "お気に入り画面");
        menu.add(0, MENU_ID_MENU4, 0, "この画面の説明");
        menu.add(0, MENU_ID_MENU5, 0, "この画面のボタン設定");
        menu.add(0, MENU_ID_MENU6, 0, "アプリケーションの終了");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent =null;
        switch(item.getItemId()){
            // Exit: the global finish flag makes each other screen close itself in its onResume.
            case MENU_ID_MENU6:
                Global.setFinishFlg(true);
                finish();
                break;
            case MENU_ID_MENU1:
                intent = new Intent(this, KamokuList.class);
                Common.StartActivity(intent,true);
                break;
            case MENU_ID_MENU2:
                intent = new Intent(this, Preference.class);
                Common.StartActivity(intent,true);
                break;
            case MENU_ID_MENU3:
                Common.showFavoriteList();
                break;
            // Help page keyed by mode; the two regular-cost modes share one page.
            case MENU_ID_MENU4:
                if(mstrMode.equals(MODE_INSERT)) {
                    hpDialog = new HelpDialog(this,"SHIWAKEINSERT",true);
                } else if(mstrMode.equals(MODE_UPDATE)) {
                    hpDialog = new HelpDialog(this,"SHIWAKEUPDATE",true);
                } else if(mstrMode.equals(MODE_SHUSHI)) {
                    hpDialog = new HelpDialog(this,"SHIWAKESHUSHI",true);
                } else if(mstrMode.equals(MODE_JISSA)) {
                    hpDialog = new HelpDialog(this,"SHIWAKEJISSA",true);
                } else if(mstrMode.equals(MODE_TANAOROSHI)) {
                    hpDialog = new HelpDialog(this,"SHIWAKETANAOROSHI",true);
                } else if(mstrMode.equals(MODE_YUKASHOKEN)) {
                    hpDialog = new HelpDialog(this,"SHIWAKEYUKASHOKEN",true);
                } else if(mstrMode.equals(MODE_FOREIGN)) {
                    hpDialog = new HelpDialog(this,"SHIWAKEFOREIGN",true);
                } else if(mstrMode.equals(MODE_REGULARCOST_INSERT) || mstrMode.equals(MODE_REGULARCOST_UPDATE)) {
                    hpDialog = new HelpDialog(this,"REGULARCOST",true);
                }
                hpDialog.show();
                break;
            // Button-layout settings for this screen, keyed by class name and mode. Modes other
            // than 1, e and f share the "0" layout, the same fold setButton uses, and the row is
            // rebuilt when the dialog closes.
            case MENU_ID_MENU5:
                String strMode = (mstrMode.equals(MODE_UPDATE) || mstrMode.equals(MODE_REGULARCOST_INSERT) || mstrMode.equals(MODE_REGULARCOST_UPDATE))
                        ? mstrMode : "0";
                sdDialog=new SimpleDialog(this,Global.getAccount(),55,new String[] {this.getClass().getSimpleName(),strMode});
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setButton();
                    }
                });
                sdDialog.show();
                break;
            default:
                break;
        }

        return true;
    }

	/**
	 * Journal entry screen. Looks up the layout's views, attaches click, long-click,
	 * key and text listeners, and builds the button row for the current mode.
	 */

    /** Acquisition of objects */
    protected void findViews() {
        // rlRoot and llRoot are looked up separately because a given layout may hold only one of
        // them; setDisplay and the account dialog null-check both.
        try {
            rlRoot = (RelativeLayout)findViewById(R.id.rlRoot);
        } catch (Exception e) {}
        try {
            llRoot = (LinearLayout)findViewById(R.id.llRoot);
        } catch (Exception e) {}
        llShiwakeDate = (LinearLayout)findViewById(R.id.llShiwakeDate);
        llRegularDate = (LinearLayout)findViewById(R.id.llRegularDate);
        llRegularDate2 = (LinearLayout)findViewById(R.id.llRegularDate2);
        llKamokuDouble = (LinearLayout)findViewById(R.id.llKamokuDouble);
        llKamokuSingle = (LinearLayout)findViewById(R.id.llKamokuSingle);
        llKessaiDate = (LinearLayout)findViewById(R.id.llKessaiDate);
        llShokyaku = (LinearLayout)findViewById(R.id.llShokyaku);
        llShushiButton = (LinearLayout)findViewById(R.id.llShushiButton);
        llInfo = (LinearLayout)findViewById(R.id.llInfo);
        llInfo12 = (LinearLayout)findViewById(R.id.llInfo12);
        llInfo3 = (LinearLayout)findViewById(R.id.llInfo3);
        llTag = (LinearLayout)findViewById(R.id.llTag);
        tvAccount = (TextView)findViewById(R.id.tvAccount);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvShiwakeDate = (TextView)findViewById(R.id.tvShiwakeDate);
        tvInterval = (TextView)findViewById(R.id.tvInterval);
        tvShiwakeMonthDay = (TextView)findViewById(R.id.tvShiwakeMonthDay);
        tvlShiwakeDay = (TextView)findViewById(R.id.tvlShiwakeDay);
        tvWeek = (TextView)findViewById(R.id.tvWeek);
        tvAdjustHoliday = (TextView)findViewById(R.id.tvAdjustHoliday);
        tvKamokuNameKari = (TextView)findViewById(R.id.tvKamokuNameKari);
        tvKamokuNameKashi = (TextView)findViewById(R.id.tvKamokuNameKashi);
        tvlKamokuSingle = (TextView)findViewById(R.id.tvlKamokuSingle);
        tvKamokuNameSingle = (TextView)findViewById(R.id.tvKamokuNameSingle);
        tvTag = (TextView)findViewById(R.id.tvTag);
        tvKessaiDate = (TextView)findViewById(R.id.tvKessaiDate);
        tvlAmt = (TextView)findViewById(R.id.tvlAmt);
        tvAmt = (TextView)findViewById(R.id.tvAmt);
        tvTax = (TextView)findViewById(R.id.tvTax);
        tvOperator = (TextView)findViewById(R.id.tvOperator);
        tvlInfo1 = (TextView)findViewById(R.id.tvlInfo1);
        tvInfo1 = (TextView)findViewById(R.id.tvInfo1);
        tvlInfo2 = (TextView)findViewById(R.id.tvlInfo2);
        tvInfo2 = (TextView)findViewById(R.id.tvInfo2);
        tvlInfo3 = (TextView)findViewById(R.id.tvlInfo3);
        tvInfo3 = (TextView)findViewById(R.id.tvInfo3);
        tvPayWay = (TextView)findViewById(R.id.tvPayWay);
        etShiwakeDay = (EditText)findViewById(R.id.etShiwakeDay);
        etShokyaku = (EditText)findViewById(R.id.etShokyaku);
        etMemo = (EditText)findViewById(R.id.etMemo);
        ivOverflow = (ImageView)findViewById(R.id.ivOverflow);
        btTag = (Button)findViewById(R.id.btTag);
        btShushi = (Button)findViewById(R.id.btShushi);
        btPayWay = (Button)findViewById(R.id.btPayWay);
        btDecimal = (Button)findViewById(R.id.btDecimal);
        bt00 = (Button)findViewById(R.id.bt00);
        bt0 = (Button)findViewById(R.id.bt0);
        bt1 = (Button)findViewById(R.id.bt1);
        bt2 = (Button)findViewById(R.id.bt2);
        bt3 = (Button)findViewById(R.id.bt3);
        bt4 = (Button)findViewById(R.id.bt4);
        bt5 = (Button)findViewById(R.id.bt5);
        bt6 = (Button)findViewById(R.id.bt6);
        bt7 = (Button)findViewById(R.id.bt7);
        bt8 = (Button)findViewById(R.id.bt8);
        bt9 = (Button)findViewById(R.id.bt9);
        btPS = (Button)findViewById(R.id.btPS);
        btMS = (Button)findViewById(R.id.btMS);
        btEQ = (Button)findViewById(R.id.btEQ);
        btCL = (Button)findViewById(R.id.btCL);
        btBK = (Button)findViewById(R.id.btBK);
        btTAX = (Button)findViewById(R.id.btTAX);
    }

    /** Setting up listeners */
    protected void setListeners() {
        // Every tappable view and the fixed keypad buttons report to onClick; tvAmt alone also
        // gets onLongClick, which pastes an amount from the clipboard.
        tvAccount.setOnClickListener(this);
        tvShiwakeDate.setOnClickListener(this);
        tvInterval.setOnClickListener(this);
        tvShiwakeMonthDay.setOnClickListener(this);
        tvlShiwakeDay.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvAdjustHoliday.setOnClickListener(this);
        tvKamokuNameKari.setOnClickListener(this);
        tvKamokuNameKashi.setOnClickListener(this);
        tvKamokuNameSingle.setOnClickListener(this);
        tvKessaiDate.setOnClickListener(this);
        tvAmt.setOnClickListener(this);
        tvAmt.setOnLongClickListener(this);
        etShiwakeDay.setOnClickListener(this);
        etShokyaku.setOnClickListener(this);
        etMemo.setOnClickListener(this);
        ivOverflow.setOnClickListener(this);
        btTag.setOnClickListener(this);
        btShushi.setOnClickListener(this);
        btPayWay.setOnClickListener(this);
        btDecimal.setOnClickListener(this);
        bt00.setOnClickListener(this);
        bt0.setOnClickListener(this);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        bt5.setOnClickListener(this);
        bt6.setOnClickListener(this);
        bt7.setOnClickListener(this);
        bt8.setOnClickListener(this);
        bt9.setOnClickListener(this);
        btPS.setOnClickListener(this);
        btMS.setOnClickListener(this);
        btEQ.setOnClickListener(this);
        btCL.setOnClickListener(this);
        btBK.setOnClickListener(this);
        btTAX.setOnClickListener(this);
        // Enter key processing in Monthly numeric field
        etShiwakeDay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the Enter key is pressed
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Close the soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Enter only hides the keyboard; returning true consumes the key so it does
                    // not reach onKeyDown, which would turn Enter into a "+" press.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Enter key processing in Amortization field
        etShokyaku.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the Enter key is pressed
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Close the soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Keep mintShokyaku in sync with the input (-1 when empty)
        etShokyaku.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field text rather than s; an empty field gives -1, which chkShokyaku
                // treats as no count entered.
                String strWork = etShokyaku.getText().toString();
                if (Common.isEmpty(strWork)) {
                    mintShokyaku = -1;
                } else {
                    mintShokyaku = Integer.parseInt(strWork);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Setting up buttons */
    protected void setButton() {
        // Rebuilds the customisable button row from scratch, so it can run again after the
        // settings dialog closes.
        LinearLayout llButton = (LinearLayout)findViewById(R.id.llButton);
        llButton.removeAllViews();
        // Acquisition of resources
        Resources rs = getResources();
        String strMode = mstrMode;
        // Only modes 1, e and f have their own button set; all others use set "0".
        if (!(
            mstrMode.equals("1")
            || mstrMode.equals("e")
            || mstrMode.equals("f"))) {
            strMode = "0";
        }
        // Find the type of button.
        Cursor csButton = Common.getButtonCursor(getClass().getSimpleName(), strMode);
        // Generate the button.
        btArray = new Button[csButton.getCount()];
        int rowCnt = 0;
        if (csButton.moveToFirst()) {
            do {
                // Each cursor row gives a layout name, an id name and a label, resolved with
                // getIdentifier at run time. Because the ids are this app's R.id values, onClick
                // can match btSave, btDelete, btTemplate and the other generated buttons.
                int layoutId = rs.getIdentifier(csButton.getString(0), "layout", getPackageName());
                int btnId = rs.getIdentifier(csButton.getString(1), "id", getPackageName());
                btArray[rowCnt] = Common.setButton(this, llButton, layoutId, btnId, csButton.getString(2));
                // Each generated button reports to onClick like the fixed ones.
                btArray[rowCnt].setOnClickListener(this);
                rowCnt++;
            } while (csButton.moveToNext());
        }
        csButton.close();
    }

	//仕訳入力

	//------------------

	//表示処理
	protected void setDisplay() {

		//[表示]背景色セット
		if (rlRoot != null)
			rlRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));
		// setDisplay runs from onCreate, from onResume after a data change, and from the account
		// dialog; it rebuilds the whole screen from the fields, resetting total, memo and
		// calculator before loading data.
		if (llRoot != null)
			llRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));

		Common.setActionBar(this); //[表示]ActionBarに背景色セット処理

		Common.setOverflow(this, ivOverflow); //[表示]オーバーフロー処理

		// A widget start is remembered in mblnWidget before "h" is folded into "0" below.
		if (mstrPreMode.equals("h")) {
			mblnWidget = true;
		}

		// --------------------------------------------------
		// 初期表示処理
		llTag.setVisibility(View.GONE); //タグは基本非表示
		// A fresh calculator with the ledger's amount digits; mode j and updateForeignInfo later
		// switch it to the foreign digits when needed.
		calc = new Calc(Global.getDigitAmt()); //計算ロジック
		mlngAmtTotal = 0; //合計金額
		mlngForeignAmtTotal = 0; //外貨合計金額
		mstrMemo = ""; //摘要
		etMemo.setText(mstrMemo);
		etMemo.setCursorVisible(false);

		btPS.setText("+");
		btMS.setText("-");
		btEQ.setText("=");

		// With no decimal digits the decimal key is replaced by a 00 key.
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
			// A plain new entry (mode 0, no entry number, no template) takes its mode from
			// preferences: INPUT 0 uses LAST_INPUT, INPUT 1 uses DEFAULT_INPUT, anything else
			// input mode 1. Input modes map 0→"0", 1→"b", 2→"c", 3→"d", 4→"j", 5→"a", and unknown
			// values also give "b".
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
				// Starting modes g and h open as a normal entry in mode "0".
				mstrMode = "0"; //借貸分割
			} else {
				mstrMode = mstrPreMode;
			}
		}

		// --------------------------------------------------
		// 仕訳入力・修正以外で通貨が0以外の場合は口座0に切替
		if (!mstrMode.equals("0") && !mstrMode.equals("1")
				&& Global.getCurrencyNo() != 0) {
			// Only modes 0 and 1 may work on a non-home ledger currency; the other modes move to
			// account 0 first.
			Global.setAccount(0);
		}
		tvAccount.setText(Common.getAccountNameForDisplay(Global.getAccount()));
		tvShiwakeDate.setText(Common
				.changeDateFormatAddWeek(mstrShiwakeDate));

		// The settlement-date row starts hidden; chkKessaiDate shows it when a date applies.
		llKessaiDate.setVisibility(View.GONE);

		// 現預金あるかチェック
		if (!mstrMode.equals("1")) { //修正以外はチェック
			// Modes other than 1 need at least one kamoku with hojobo_cd '2'; if the query finds
			// none, the screen falls back to mode "0" with a message.
			String strSQL = "SELECT * FROM kamoku " +
					"WHERE hojobo_cd = '2'";
			Cursor cKamoku = DBKakeibo.getCursorSQL(strSQL, null);
			if (!cKamoku.moveToFirst()) {
				Common.MessageLong("現預金の科目が登録されていないため、仕訳入力画面でのみ入力できます。他の画面で入力する場合は現預金科目を登録してください。");
				mstrMode = "0";
			}
			cKamoku.close();
		}

		// Modes 0 and 1, and regular costs when the preferences select journal input, use the
		// two-sided Kari/Kashi layout; every other mode uses the single kamoku field plus a
		// payment kamoku.
		if (mstrMode.equals("0") || mstrMode.equals("1") //仕訳入力、仕訳修正・削除
				|| ((mstrMode.equals("e") || mstrMode.equals("f")) //固定費で既定入力が仕訳入力の場合、2段表示
						&& (Common.getPrefInt("INPUT") == 1 && Common
								.getPrefInt("DEFAULT_INPUT") == 0))) {

			llKamokuDouble.setVisibility(View.VISIBLE);
			llKamokuSingle.setVisibility(View.GONE);

			// Each KamokuDialog is built but never displayed here, and goes straight to
			// setKamokuData, so its default selection becomes the starting kamoku of that side.
			setKamokuData(setKamokuDialog(1, mintKamokuAccountKari[0], null, 0,
					0, 0)); //科目データ反映
			setKamokuData(setKamokuDialog(2, mintKamokuAccountKashi[0], null, 0,
					0, 0)); //科目データ反映
		} else {
			llKamokuDouble.setVisibility(View.GONE);
			llKamokuSingle.setVisibility(View.VISIBLE);

			// Dialog modes for the single field: a→3, b and j→4, c→7, d→9, and for e/f 4, 5 or 6
			// by mstrShushi.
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
				if (mstrShushi.equals("0")) {
					mintKamokuDialogMode = 4;
				} else if (mstrShushi.equals("1")) {
					mintKamokuDialogMode = 5;
				} else {
					mintKamokuDialogMode = 6;
				}
				tvlKamokuSingle.setText("科　　目");
			}

			// Builds the payment cursor for the current mstrShushi before the single kamoku is
			// set.
			chgPayWayCursor(mstrShushi, mstrKamokuCdSingle[0],
					mintHojoKamokuCdKari[0]); //貸借に関連したボタン変数の値を変更し、表示

			setKamokuData(setKamokuDialog(mintKamokuDialogMode, //科目データ反映
					Global.getAccount(), null, 0, 0, 0));
		}

		// --------------------------------------------------
		if (mstrMode.equals("0") || mstrMode.equals("1")) { //仕訳入力、仕訳修正・削除

			// Two-sided modes: no income/expense button, the info rows hidden until a foreign
			// currency appears, and mstrShushi reset to "0".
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
			// Inventory mode: info shows the registered unit price and book quantity, which
			// updateTanaoroshi fills once the kamoku is set.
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
			// Securities mode: info shows quantity, unit price and balance, filled by
			// updateYukashoken.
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
				// Mode j needs at least one payment kamoku in another currency; without one the
				// screen closes with a message. Otherwise the payment kamoku's currency becomes
				// the foreign currency unless it equals the ledger's.
				Common.MessageLong("外貨科目が登録されていません。科目設定で入力する外貨の科目を登録してください。（補助簿「現預金」の科目に外貨の通貨を設定します。）");
				finish();
				return;
			} else {
				// 科目の通貨が表示中の通貨と異なる場合は外貨入力
				int intCurrencyNo = Common.getCurrencyNo(mstrKamokuCdPayway,
						mintHojoKamokuCdPayway);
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
				// Regular costs in journal input hide the income/expense button; the entry-date
				// row is always hidden in favour of the schedule row.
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
			mintTagNo = ArrInt;
		}

		// --------------------------------------------------
		// [仕訳ファイル反映処理]表示用データ変数へ反映
		if (!Common.isEmpty(mstrShiwakeNo)) {
			// Loading an existing entry: a number with no rows is cleared so the screen behaves as
			// a new entry.
			Cursor c = Common.getShiwakeCursor(mstrShiwakeNo);
			if (c.getCount() == 0) { // データがない場合は、新規として扱う。
				mstrShiwakeNo = null;
				c.close();
			} else {
				boolean blnLoop = c.moveToFirst();

				// On account 0, the account switches to that of rows whose column 11 is non-zero;
				// when several qualify, the last row read wins.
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

				blnLoop = c.moveToFirst(); //再度先頭に戻す

				// Day of month from the last two characters of the stored date, so a date ending
				// in "07" gives 7.
				mintDay = Integer.parseInt(c.getString(2).substring(
						c.getString(2).length() - 2, c.getString(2).length()));

				mstrMemo = c.getString(7); //摘要

				mintForeignCurrencyNo = c.getInt(14); //通貨

				mstrKessaiDate = getKessaiDate(mstrShiwakeNo);

				// Account 0 with currency 0 means no foreign currency; a positive currency marks
				// both amounts as typed, so updateForeign keeps them as stored instead of
				// recalculating.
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

				// No kamoku given in the extras: the entry is read row by row. A first pass counts
				// adjusted rows (column 10 = "1") and notes foreign data (column 11 non-zero).
				if (Common.isEmpty(strKamokuCd)) { //科目指定なしの場合
					int intCountAdj = 0; //調整済カウント
					int intMode = 0;
					boolean blnForeign = false; //外貨フラグ
					while (blnLoop) {
						if (c.getString(10).equals("1")) { //調整済の場合
							intCountAdj++;
						}
						if (c.getInt(11) != 0) { //外貨データ確認
							mblnInputAmt = true;
							mblnInputForeignAmt = true;
							blnForeign = true;
						}
						blnLoop = c.moveToNext();
					}
					// All rows adjusted gives intMode 1, none gives 0, a mix gives 2. Mode 1 keeps
					// only rows of the shown account, mode 2 only rows whose kamoku kind code is 5
					// or less, mode 0 keeps every row.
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
							// When the entry holds foreign data, a row whose column 11 is zero and
							// that follows a row already read on its side is not a new row: its
							// amount and quantity, rescaled, become the foreign amount and
							// quantity of that previous row, and the currency number becomes 0.
							if (blnForeign &&
									(!blnForeign || c.getInt(11) == 0)
									&& (c.getString(3).equals("0") ? intCountKari : intCountKashi) > 0) {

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
									mlngSuryoKari[intCountKari - 1] = (Common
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
									mlngSuryoKashi[intCountKashi - 1] = (Common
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
								// Ordinary row: appended to the Kari or Kashi arrays according to
								// column 3, with hojobo looked up per kamoku.
								mstrShiwakeNoKanren = c.getString(9); //関連仕訳

								if (c.getString(3).equals("0")) { //借方
									mintKamokuAccountKari[intCountKari] = c
											.getInt(0); //口座
									mstrKamokuCdKari[intCountKari] = c.getString(4); //科目
									mintHojoKamokuCdKari[intCountKari] = c.getInt(5); //補助科目
									mstrHojoboCdKari[intCountKari] = Common
											.getHojoboCd(mstrKamokuCdKari[intCountKari]); //補助簿
									// Stored amounts carry their own digit count in column 12 and
									// are rescaled to the ledger's: 12345 stored with 2 digits on
									// a 0-digit ledger gives 12345 × 10^-2 = 123.45 before
									// Common.round. Foreign amounts use columns 15 and 16,
									// quantities column 13, the same way.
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
					// Row counts come from what was loaded, so setAmt later knows how many rows
					// each side has.
					mintCountKari = intCountKari;
					mintCountKashi = intCountKashi;
				} else { //科目指定ありの場合
					// Kamoku given in the extras: only rows of that kamoku and hojo kamoku are
					// read, and the screen becomes a new entry related to the loaded one. The
					// kamoku goes on the side opposite to where it stood (a "1" row lands in
					// Kari), the other side takes Common.getKamokuCdKanren's kamoku, amounts start
					// at zero, and mstrShiwakeNoKanren becomes the loaded number.
					while (blnLoop) {
						if (c.getString(4).equals(strKamokuCd)
								&& c.getInt(5) == intHojoKamokuCd) { //同一科目のみ対象とする

							if (c.getString(3).equals("1")) { //貸方の行の場合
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

				// Tags are then taken from the loaded entry.
				c.close(); //表示用データクローズ

				// 表示するタグを作成
				mintTagNo = Common.getTagNo(mstrShiwakeNo);

			}
		} else {
			// Regular cost: the header columns (name, type, interval, month, day, weekday, holiday
			// rule, memo, sort) are copied on every row, so the last row's values stand; column 1
			// decides whether a row goes to Kari or Kashi.
			if (mintRegularCostNo != -1) {
				// 定期費

				Cursor cRegularCost = Common
						.getRegularCostCursor(mintRegularCostNo);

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
					// An empty weekday becomes "0", keeping mstrWeek parseable for the weekday
					// label set further down.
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

				// Expense and transfer records show their Kari side in the single field, income
				// records their Kashi side. These assignments share the array objects, so writes
				// through the Single arrays also change the Kari or Kashi arrays.
				if (mstrShushi.equals("0") || mstrShushi.equals("2")) { //支出・振替
					mintKamokuAccountSingle = mintKamokuAccountKari;
					mstrKamokuCdSingle = mstrKamokuCdKari;
					mintHojoKamokuCdSingle = mintHojoKamokuCdKari;
					mlngAmtSingle = mlngAmtKari;
					mlngForeignAmtSingle = mlngForeignAmtKari;

					// The payment cursor is positioned on the opposite side's first kamoku.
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

				// Template: only rows in the current ledger currency are used, accounts become the
				// current one, and amounts are copied only when the amtset extra is 1; otherwise
				// they start at zero.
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
				cTemplate.close();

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
				// Tag numbers of the template, read in cursor order into an array sized by the row
				// count.
				cTagTemplate.moveToFirst();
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
			// Mode j with a currency chosen starts in foreign input, with the calculator set to
			// the foreign digits.
			if (mintForeignCurrencyNo == -1) {
				mblnIsForeignMode = false;
			} else {
				mblnIsForeignMode = true;
				calc.setDigitAmt(mintDigitForeign);
			}
		}

		// 通貨が0以外の場合
		if (Global.getCurrencyNo() != 0) {
			// On a non-home ledger the foreign side is always currency 0. The calls that follow
			// derive totals (setAmt), settlement date, depreciation field, memo, tags and tax key
			// from the loaded state.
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

			// Interval dialog: the chosen item index becomes mstrInterval ("0" daily to "3"
			// yearly) and setInterval reshapes the date fields.
			sdInterval = new SimpleDialog(this, Global.getAccount(),
					35, new String[] { "期間選択",
							"毎日", "毎週", "毎月", "毎年" });
			sdInterval.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrInterval = String.valueOf(sdInterval.getItem());
					setInterval(); //期間による表示制御
				}
			});

			setInterval(); //期間による表示制御
			// An existing day shows in the day field for monthly and as month-and-day text for
			// yearly; daily and weekly have no day field.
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

			// A new record takes the weekday dialog's current item as default; an edited one keeps
			// its stored weekday.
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
					// An item of 99999 from the dialog is ignored and the previous rule stays.
					if (sdHoliday.getItem() != 99999) {
						mintAdjustHoliday = sdHoliday.getItem();
						tvAdjustHoliday.setText(Common
								.getAdjustHolidayText(mintAdjustHoliday)); //休日表示更新
					}
				}
			});

			// New records start with holiday adjustment 0.
			if (mstrMode.equals("e")) { //新規登録時は調整なし
				mintAdjustHoliday = 0;
			}
			tvAdjustHoliday.setText(Common
					.getAdjustHolidayText(mintAdjustHoliday)); //休日初期表示
		}

		// In mode j, a currency table with a single row gets an informational dialog pointing the
		// user to the amount field.
		if (mstrMode.equals("j") && Common.getTableCount("currency") == 1) {
			sdDialog = new SimpleDialog(this, Global.getAccount(),
					9, new String[] {
							"外貨が登録されていません。\n金額をタップして外貨を登録してください。" });
			sdDialog.show();
		}
	}
	
	/**
	 * Returns the date of the only row with hojobo_cd '6' among rows whose related number is the
	 * argument; zero rows or more than one give null.
	 */
	protected String getKessaiDate(String strShiwakeNoKanren) {
		String strReturn = null;
	    
	    String strSql;
	    
	    strSql = "SELECT shiwake_date FROM " + VIEW.Shiwake();
	    strSql += " WHERE shiwake_no_kanren = '" + strShiwakeNoKanren + "'";
	    
	    // 決済補助簿
	    strSql += " AND hojobo_cd = '6'";
	    
	    Cursor cursor = DBKakeibo.getCursorSQL(strSql, null);
	    
	    // レコードが複数個あったら無視
	    if (cursor.moveToFirst() && cursor.getCount() == 1) {
	    	strReturn = cursor.getString(0);
	    }
	    cursor.close();
	    
		return strReturn;
	}
    
	/**
	 * Reads the series length from the memos of the related hojobo '5' rows, which insertShokyaku
	 * writes as "【i/n】memo": the text between the first "/" and the first "】" is n, so
	 * "【2/12】rent" gives 12. Returns n when every row agrees and -1 once two differ; the loop
	 * stops at the first mismatch.
	 */
	protected int getShokyaku(String strShiwakeNoKanren) {
		int intReturn = 0;
		String strShokyaku = null;
	    
	    String strSql;
	    
	    strSql = "SELECT memo FROM " + VIEW.Shiwake();
	    strSql += " WHERE shiwake_no_kanren = '" + strShiwakeNoKanren + "'";
	    strSql += " AND hojobo_cd = '5'";
	    
	    Cursor cursor = DBKakeibo.getCursorSQL(strSql, null);
		
	    // メモの「/」から「】」までの値がすべて同じか調べる
	    for(boolean blnIn = cursor.moveToFirst(); blnIn && intReturn == 0; blnIn = cursor.moveToNext()) {
	    	String strMemo = cursor.getString(0);
	    	int intStart = strMemo.indexOf("/");
	    	int intEnd = strMemo.indexOf("】");
	    	String strTmp = strMemo.substring(intStart + 1, intEnd);
	    	
	    	if (strShokyaku == null) {
	    		strShokyaku = strTmp;
	    	}
	    	else if (!strShokyaku.equals(strTmp)) {
	    		intReturn = 1;
	    	}
	    }
	    cursor.close();
	    
	    if (intReturn != 0) {
	    	intReturn = -1;
	    }
	    else {
	    	intReturn = Integer.parseInt(strShokyaku);
	    }
	    
		return intReturn;
	}
    
	/**
	 * Builds a KamokuDialog for a side (1 Kari, 2 Kashi, other values single-field modes) with a
	 * dismiss listener that applies any non-zero status through setKamokuData. It does not display
	 * the dialog; callers either show it or pass it straight to setKamokuData.
	 */
	protected KamokuDialog setKamokuDialog(int intMode, int intKamokuAccount, String strKamokuCd, int intHojoKamokuCd, long lngTanka, long lngAmt) {
		String strDate = null;
		boolean blnEnabledTanka = false;
		boolean blnEnabledAmt = false;
		
		// Securities mode after acquisition uses dialog mode 10 with the entry date. Otherwise
		// unit price and amount are editable in modes 0 and 1, only the amount in regular costs
		// unless preferences choose journal input, and neither elsewhere.
		if (mstrMode.equals("d") && !mstrShushi.equals("0")) {
			intMode = 10;
			strDate = mstrShiwakeDate;
			blnEnabledTanka = false;
			blnEnabledAmt = false;
		}
		else {
			if (mstrMode.equals("0")) {
				strDate = null;
				blnEnabledTanka = true;
				blnEnabledAmt = true;
			}
			else if (mstrMode.equals("1")) {
				strDate = null;
				blnEnabledTanka = true;
				blnEnabledAmt = true;
			}
			else if (mstrMode.equals("e") || mstrMode.equals("f")) {
				if (Common.getPrefInt("INPUT") == 1) {
					if (Common.getPrefInt("DEFAULT_INPUT") == 0) {
						blnEnabledTanka = true;
						blnEnabledAmt = true;
					}
					else {
						blnEnabledTanka = false;
						blnEnabledAmt = true;
					}
				}
				else {
					blnEnabledTanka = false;
					blnEnabledAmt = true;
				}
				strDate = null;
			}
			else {
				blnEnabledTanka = false;
				blnEnabledAmt = false;
				strDate = null;
			}
		}
		
		kamokuDialog = new KamokuDialog(
				this, intMode, intKamokuAccount, strKamokuCd,
				intHojoKamokuCd, lngTanka, strDate, blnEnabledTanka, blnEnabledAmt, lngAmt);
		
		kamokuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Status 0 means nothing was chosen, so the current kamoku stays.
				if (kamokuDialog.getStatus() != 0) {
					setKamokuData(kamokuDialog);
				}
			}
			
		});
		return kamokuDialog;
	}
    
	/**
	 * Applies a dialog result to the side given by dlg.getMode() (1 Kari, 2 Kashi, else Single),
	 * then recomputes amounts, settlement date and depreciation field. The currency checks run
	 * first and a failing one drops the whole result.
	 */
	protected void setKamokuData(KamokuDialog dlg) {
		boolean blnIn;
		int intCurrencyNo;
		
		int intMode;
		String strKbn;
		
		blnIn = true;
		// On a non-home ledger currency, every chosen account must be in currency 0 or the
		// ledger's own currency.
		if (Global.getCurrencyNo() != 0) {
			int intKamokuAccountSet[] = dlg.getKamokuAccountSet();
			for(int ii = 0; ii < Common.getArrayCount(intKamokuAccountSet) && blnIn; ii++) {
				intCurrencyNo = Common.getCurrencyNo(intKamokuAccountSet[ii]);
				if (intCurrencyNo != 0 && intCurrencyNo != Global.getCurrencyNo()) {
					Common.MessageLong(Global.getCurrencyNameLong() + "のアカウントが選択されているため、" + Global.getCurrencyNameLong() + "と" + Common.getCurrencyNameLong(0) + "以外の通貨のアカウントは選択できません。");
					blnIn = false;
				}
			}
		}
		
		// On the home ledger with a foreign currency already chosen, only currency-0 accounts are
		// accepted.
		if (blnIn && Global.getCurrencyNo() == 0 && mintForeignCurrencyNo != -1) {
			int intKamokuAccountSet[] = dlg.getKamokuAccountSet();
			for(int ii = 0; ii < Common.getArrayCount(intKamokuAccountSet) && blnIn; ii++) {
				intCurrencyNo = Common.getCurrencyNo(intKamokuAccountSet[ii]);
				if (intCurrencyNo != 0) {
					Common.MessageLong("外貨を選択済みのため、" + Common.getCurrencyNameLong(0) + "以外の通貨のアカウントは選択できません。");
					blnIn = false;
				}
			}
		}
		
		if (!blnIn) {
			return;
		}
		
		// モード取得
		intMode = dlg.getMode();
		
		if (intMode == 1) {
			mintKamokuAccountKari = dlg.getKamokuAccountSet();
			mstrKamokuCdKari = dlg.getKamokuCdSet();
			mintHojoKamokuCdKari = dlg.getHojoKamokuCdSet();
			mstrHojoboCdKari = dlg.getHojoboCdSet();
		    tvKamokuNameKari.setText(Common.getDisplayKamokuName(mintKamokuAccountKari, mstrKamokuCdKari, mintHojoKamokuCdKari));
		    
		    // Status 3 means the dialog supplied amounts; on the Kari side the foreign amounts are
		    // cleared with them.
		    if (dlg.getStatus() == 3) {
		    	mlngAmtKari = dlg.getAmtSet();
		    	mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
		    }
		    mintCountKari = dlg.getCount();
		    strKbn = "0";
		}
		else if (intMode == 2) {
			mintKamokuAccountKashi = dlg.getKamokuAccountSet();
			mstrKamokuCdKashi = dlg.getKamokuCdSet();
			mintHojoKamokuCdKashi = dlg.getHojoKamokuCdSet();
			mstrHojoboCdKashi = dlg.getHojoboCdSet();
		    tvKamokuNameKashi.setText(Common.getDisplayKamokuName(mintKamokuAccountKashi, mstrKamokuCdKashi, mintHojoKamokuCdKashi));
		    
		    if (dlg.getStatus() == 3) {
		    	mlngAmtKashi = dlg.getAmtSet();
		    }
		    mintCountKashi = dlg.getCount();
		    strKbn = "1";
		    
		    // A Kashi first row with hojobo '2' sets the foreign currency from that kamoku. On the
		    // home ledger a home-currency kamoku clears the choice only if no foreign amount or
		    // currency was typed; on another ledger the foreign side is reset to 0.
		    if (Common.getArrayCount(mstrHojoboCdKashi) > 0 && "2".equals(mstrHojoboCdKashi[0])) {
		    	intCurrencyNo = Common.getCurrencyNo(mstrKamokuCdKashi[0], mintHojoKamokuCdKashi[0]);
		    	if (Global.getCurrencyNo() == 0) {
		    		if (intCurrencyNo != 0) {
		    			mintForeignCurrencyNo = intCurrencyNo;
		    		}
		    		else if (Global.getCurrencyNo() == 0 && !mblnInputForeignAmt && !mblnInputForeignCurrency) {
		    			mintForeignCurrencyNo = -1;
		    		}
		    	}
		    	else {
		    		mintForeignCurrencyNo = 0;
					mlngForeignAmtTotal = 0;
		    	}
		    }
		}
		else {
			mintKamokuAccountSingle = dlg.getKamokuAccountSet();
			mstrKamokuCdSingle = dlg.getKamokuCdSet();
			mintHojoKamokuCdSingle = dlg.getHojoKamokuCdSet();
			mstrHojoboCdSingle = dlg.getHojoboCdSet();
		    tvKamokuNameSingle.setText(Common.getDisplayKamokuName(mintKamokuAccountSingle, mstrKamokuCdSingle, mintHojoKamokuCdSingle));
		    
		    if (dlg.getStatus() == 3) {
		    	mlngAmtSingle = dlg.getAmtSet();
		    }
		    
		    if (Common.getArrayCount(mstrHojoboCdSingle) > 0 && "2".equals(mstrHojoboCdSingle[0])) {
		    	intCurrencyNo = Common.getCurrencyNo(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
		    	// A single kamoku with hojobo '2' on account 0 whose currency is neither 0 nor -1
		    	// becomes the foreign currency.
		    	if (mintKamokuAccountSingle[0] == 0 && intCurrencyNo != 0 && intCurrencyNo != -1) {
		    		mintForeignCurrencyNo = intCurrencyNo;
		    	}
		    }
		    // Modes a, c and d refresh their info rows for the new kamoku.
		    if (mstrMode.equals("a")) {
		    	updateTotal();
		    }
		    else if (mstrMode.equals("c")) {
		    	updateTanaoroshi();
		    }
		    else if (mstrMode.equals("d")) {
		    	updateYukashoken();
		    }
			// strKbn tells setAmt which side was edited: "0" Kari, "1" Kashi, null Single.
			strKbn = null;
		}
		
		// 単価が入力された場合は単価から金額を計算する
		if (!mstrMode.equals("c") && !mstrMode.equals("a") && !mstrMode.equals("e") && !mstrMode.equals("f")) {
			// Outside modes a, c, e and f, a unit price from the dialog without explicit amounts
			// replaces all amounts: the edited side's first row gets the price rescaled to the
			// ledger digits, so price 150000 with 2 price digits on a 0-digit ledger gives 1500.
			// On a non-home ledger the value goes to the foreign amount instead.
			if (dlg.getStatus() != 3 && dlg.getTanka() > 0) {
				mlngAmtSingle = Common.setArrayDefault(mlngAmtSingle, 0);
				mlngForeignAmtSingle = Common.setArrayDefault(mlngForeignAmtSingle, 0);
				
				mlngAmtKari = Common.setArrayDefault(mlngAmtKari, 0);
				mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
				mlngAmtKashi = Common.setArrayDefault(mlngAmtKashi, 0);
				mlngForeignAmtKashi = Common.setArrayDefault(mlngForeignAmtKashi, 0);
				
				if (Common.isEmpty(strKbn)) {
					if (Global.getCurrencyNo() == 0) {
						mlngAmtSingle[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, Global.getDigitAmt() - dlg.getDigitTanka())
										));
						mlngForeignAmtSingle[0] = 0;
					}
					else {
						mlngAmtSingle[0] = 0;
						mlngForeignAmtSingle[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, mintDigitForeign - dlg.getDigitTanka())
										));
					}
				}
				else if (strKbn.equals("0")) {
					if (Global.getCurrencyNo() == 0) {
						mlngAmtKari[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, Global.getDigitAmt() - dlg.getDigitTanka())
										));
						mlngForeignAmtKari[0] = 0;
					}
					else {
						mlngAmtKari[0] = 0;
						mlngForeignAmtKari[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, mintDigitForeign - dlg.getDigitTanka())
										));
					}
				}
				else if (strKbn.equals("1")) {
					if (Global.getCurrencyNo() == 0) {
						mlngAmtKashi[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, Global.getDigitAmt() - dlg.getDigitTanka())
										));
						mlngForeignAmtKashi[0] = 0;
					}
					else {
						mlngAmtKashi[0] = 0;
						mlngForeignAmtKashi[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, mintDigitForeign - dlg.getDigitTanka())
										));
					}
				}
				else {
					if (Global.getCurrencyNo() == 0) {
						mlngAmtSingle[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, Global.getDigitAmt() - dlg.getDigitTanka())
										));
						mlngForeignAmtSingle[0] = 0;
					}
					else {
						mlngAmtSingle[0] = 0;
						mlngForeignAmtSingle[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, mintDigitForeign - dlg.getDigitTanka())
										));
					}
				}
			}
		}
		
		// With the amounts set, setAmt recomputes totals using strKbn as the source side, then the
		// settlement date and depreciation field follow the new kamoku.
		setAmt(null, strKbn);
		chkKessaiDate();
		chkShokyaku();
	}
    
	/**
	 * Recomputes the settlement date with no stored date to reuse.
	 */
	protected void chkKessaiDate(){
		chkKessaiDate(null);
	}
    
	/**
	 * Finds the settlement date. Regular costs and related entries get none, and mode 1 reuses the
	 * passed date. Otherwise every hojobo '6' row on the Kari, Kashi and Single sides and the
	 * payment kamoku must name the same kamoku and hojo kamoku; Common.getKessaiDate then gives
	 * the date for it and the entry date, while two different ones give no date.
	 */
	protected void chkKessaiDate(String strNetDate) {
		mstrKessaiDate = null;
		
		// The early returns leave mstrKessaiDate null without changing the row's visibility.
		if (mstrMode.equals("e") || mstrMode.equals("f")) {
			return;
		}
		
		if (Common.isNotEmpty(mstrShiwakeNoKanren)) {
			return;
		}
		
		boolean blnIn = true;
		
		String strKamokuCd = null;
		int intHojoKamokuCd = -1;
		
		if (mstrMode.equals("1")) {
			if (strNetDate != null) {
				mstrKessaiDate = strNetDate;
			}
		}
		else {
			// 借方補助簿種別
			for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdKari); ii++) {
				if (mstrHojoboCdKari[ii].equals("6")) {
					// 決済補助簿
					
					if (strKamokuCd == null) {
						strKamokuCd = mstrKamokuCdKari[ii];
						intHojoKamokuCd = mintHojoKamokuCdKari[ii];
					}
					else {
						if (!strKamokuCd.equals(mstrKamokuCdKari[ii]) || intHojoKamokuCd != mintHojoKamokuCdKari[ii]) {
							strKamokuCd = null;
							intHojoKamokuCd = -1;
							blnIn = false;
						}
					}
				}
			}
			
			// 貸方補助簿種別
			for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdKashi); ii++) {
				if (mstrHojoboCdKashi[ii].equals("6")) {
					// 決済補助簿
					
					if (strKamokuCd == null) {
						strKamokuCd = mstrKamokuCdKashi[ii];
						intHojoKamokuCd = mintHojoKamokuCdKashi[ii];
					}
					else {
						if (!strKamokuCd.equals(mstrKamokuCdKashi[ii]) || intHojoKamokuCd != mintHojoKamokuCdKashi[ii]) {
							strKamokuCd = null;
							intHojoKamokuCd = -1;
							blnIn = false;
						}
					}
				}
			}
			
			// 単独補助簿種別
			for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdSingle); ii++) {
				if (mstrHojoboCdSingle[ii].equals("6")) {
					// 決済補助簿
					
					if (strKamokuCd == null) {
						strKamokuCd = mstrKamokuCdSingle[ii];
						intHojoKamokuCd = mintHojoKamokuCdSingle[ii];
					}
					else {
						if (!strKamokuCd.equals(mstrKamokuCdSingle[ii]) || intHojoKamokuCd != mintHojoKamokuCdSingle[ii]) {
							strKamokuCd = null;
							intHojoKamokuCd = -1;
							blnIn = false;
						}
					}
				}
			}
			
			if (blnIn) {
				if (mstrHojoboCdPayway != null && mstrHojoboCdPayway.equals("6")) {
					// 決済補助簿
					
					if (strKamokuCd == null) {
						strKamokuCd = mstrKamokuCdPayway;
						intHojoKamokuCd = mintHojoKamokuCdPayway;
					}
					else {
						if (!strKamokuCd.equals(mstrKamokuCdPayway) || intHojoKamokuCd != mintHojoKamokuCdPayway) {
							strKamokuCd = null;
							intHojoKamokuCd = -1;
							blnIn = false;
						}
					}
				}
			}
		}
		
		if (blnIn) {
			if (Common.isNotEmpty(strKamokuCd)) {
				mstrKessaiDate = Common.getKessaiDate(strKamokuCd, intHojoKamokuCd, mstrShiwakeDate);
			}
		}
		
		// A date shows the row with the date formatted with its weekday; no date hides it.
		if (mstrKessaiDate != null) {
			tvKessaiDate.setText(Common.changeDateFormatAddWeek(mstrKessaiDate));
			llKessaiDate.setVisibility(View.VISIBLE);
		}
		else {
			mstrKessaiDate = null;
			llKessaiDate.setVisibility(View.GONE);
		}
	}
    
	/**
	 * Shows the depreciation-count field only when exactly one row across the Kari, Kashi and
	 * Single sides has hojobo '5'; none or several hide it and set mintShokyaku to -1. Regular
	 * costs and related entries always hide it.
	 */
	protected void chkShokyaku() {		
		if (mstrMode.equals("e") || mstrMode.equals("f")) {
			llShokyaku.setVisibility(View.GONE);
			return;
		}
		
		if (Common.isNotEmpty(mstrShiwakeNoKanren)) {
			llShokyaku.setVisibility(View.GONE);
			return;
		}
		
		boolean blnIn = true;
		
		String strKamokuCd = null;
		int intHojoKamokuCd = -1;
		
		int intCount = 0;
		
		// 借方補助簿種別
		for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdKari); ii++) {
			if (mstrHojoboCdKari[ii].equals("5")) {
				// 償却補助簿
				strKamokuCd = mstrKamokuCdKari[ii];
				intHojoKamokuCd = mintHojoKamokuCdKari[ii];
				
				if (++intCount > 1) {
					blnIn = false;
				}
			}
		}
		
		// 貸方補助簿種別
		for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdKashi); ii++) {
			if (mstrHojoboCdKashi[ii].equals("5")) {
				// 償却補助簿
				strKamokuCd = mstrKamokuCdKashi[ii];
				intHojoKamokuCd = mintHojoKamokuCdKashi[ii];
				
				if (++intCount > 1) {
					blnIn = false;
				}
			}
		}
		
		// 単独補助簿種別
		for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdSingle); ii++) {
			if (mstrHojoboCdSingle[ii].equals("5")) {
				// 償却補助簿
				strKamokuCd = mstrKamokuCdSingle[ii];
				intHojoKamokuCd = mintHojoKamokuCdSingle[ii];
				
				if (++intCount > 1) {
					blnIn = false;
				}
			}
		}
		
		if (blnIn && strKamokuCd != null) {
			llShokyaku.setVisibility(View.VISIBLE);
			int intShokyaku = Common.getShokyaku(strKamokuCd, intHojoKamokuCd, -1);
			// The field is rewritten unless it already holds a positive count equal to
			// Common.getShokyaku's value for the kamoku. In mode 1 the rewrite uses how many
			// hojobo '5' rows already relate to this entry; otherwise that default count.
			if (!(mintShokyaku > 0 && intShokyaku == mintShokyaku)) {
				if (mstrMode.equals("1")) {
					String strSql;
					strSql = "SELECT * FROM " + VIEW.Shiwake();
					strSql += " WHERE shiwake_no_kanren = '" + mstrShiwakeNo + "'";
					strSql += " AND hojobo_cd = '5'";
					
					Cursor cursor = DBKakeibo.getCursorSQL(strSql, null);
					
					mintShokyaku = cursor.getCount();
					cursor.close();
				}
				else {
					mintShokyaku = intShokyaku;
				}
				
				// setText fires the TextWatcher, which parses the text back into mintShokyaku.
				etShokyaku.setText(String.valueOf(mintShokyaku));
			}
		}
		else {
			mintShokyaku = -1;
			llShokyaku.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides every date input, then shows the one matching mstrInterval: nothing for daily, weekday
	 * for weekly, day number for monthly, month-and-day text for yearly.
	 */
	protected void setInterval() {
		tvShiwakeMonthDay.setVisibility(View.GONE);
		etShiwakeDay.setVisibility(View.GONE);
		tvlShiwakeDay.setVisibility(View.GONE);
		tvWeek.setVisibility(View.GONE);

		if (mstrInterval.equals("0")) {
			// 毎日
			tvInterval.setText("毎日");
			// INVISIBLE, unlike GONE, keeps the row's space in the layout for daily.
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
	 * Mode a: book balance of the single kamoku at the entry date, then the difference.
	 */
	protected void updateTotal() {
		// 科目出納計取得
		mlngAmtKamokuTotal = Common.getTotal(Global.getAccount(), Global.getCurrencyNo(),
				mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0], mstrShiwakeDate);
		tvInfo1.setText(Common.AddComma(mlngAmtKamokuTotal, Global.getDigitAmt()));

		calcSagaku();
	}

	/**
	 * Difference of the entered balance over the book: entered 48000 against book 50000 gives
	 * -2000. Save turns a positive difference into a Kari posting on the kamoku, a negative one
	 * into a Kashi posting, and refuses zero.
	 */
	protected void calcSagaku() {
		// 差額
		mlngSagaku = mlngAmtTotal - mlngAmtKamokuTotal;
		tvInfo2.setText(Common.AddComma(mlngSagaku, Global.getDigitAmt()));
	}

	/**
	 * Mode c: loads unit name, quantity digits, book quantity and registered unit price of the
	 * single kamoku into the info rows. Purchase shows the payment kamoku, the other directions
	 * the related kamoku, and the decimal key follows the quantity digits because the amount field
	 * holds a quantity here.
	 */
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

	/**
	 * Mode d: loads quantity and price digits, book quantity, book value and book unit price of
	 * the single kamoku into the three info rows, and shows the related kamoku as the counter
	 * kamoku.
	 */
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
		tvInfo2.setText(Common.getCurrencyAmt(Common.AddComma(mlngTanka, mintDigitTanka), Global.getCurrencyNo()));
		tvInfo3.setText(Common.getCurrencyAmt(Common.AddComma(mlngAmtKamokuTotal, Global.getDigitAmt()),
				Global.getCurrencyNo()));

		// 相手勘定科目
		tvPayWay.setText(Common.getKamokuName(Global.getAccount(), Common.getKamokuCdKanren(mstrKamokuCdSingle[0],
				mintHojoKamokuCdSingle[0]), Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0],
				mintHojoKamokuCdSingle[0])));
	}

	/**
	 * Brings the foreign side in line with mintForeignCurrencyNo. No currency, or one equal to the
	 * ledger's, resets the foreign state and clears every foreign amount. Otherwise rate, short
	 * name, name position and digits come from the currency row, and the side not typed is
	 * recomputed from the other; with both typed nothing changes.
	 */
	protected void updateForeign() {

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
				// On a non-home ledger the rate is the inverse of Global.getRate().
				if (Global.getCurrencyNo() != 0) {
					mdblRate = 1 / Global.getRate();
				}
				mintDigitForeign = curCurrency.getInt(4);
			}
			curCurrency.close();

			// When neither amount was typed, the side whose first row is non-zero is kept and the
			// other derived, home amounts being checked first.
			if (mblnInputAmt && mblnInputForeignAmt) {
				// 内貨・外貨とも入力済：再計算なし

			} else if ((mblnInputAmt && !mblnInputForeignAmt) || (!mblnInputAmt && !mblnInputForeignAmt && ((mlngAmtKari[0] != 0) || (mlngAmtKashi[0] != 0) || (mlngAmtSingle[0] != 0)))) {
				// 外貨額を再計算

				mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
				mlngForeignAmtKashi = Common.setArrayDefault(mlngForeignAmtKashi, 0);
				mlngForeignAmtSingle = Common.setArrayDefault(mlngForeignAmtSingle, 0);

				// 内貨＞外貨
				for (int i = 0; i < mlngAmtKari.length; i++) {
					// Home to foreign: amount ÷ rate, shifted by the digit difference; 1000 at
					// rate 150 with 2 foreign and 0 home digits gives 1000 / 150 × 10^2 ≈ 666.67
					// before Common.round.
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
				// Foreign to home: dividing by 1/rate multiplies by the rate, so 1000 foreign
				// units (10.00 with 2 digits) at rate 150 give 1000 × 150 × 10^-2 = 1500.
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

	/**
	 * Shows or hides the foreign info rows, may rebuild the rate, and sets the calculator and
	 * decimal key to the digits of the currency being typed.
	 */
	protected void updateForeignInfo() {
		// Foreign info appears in mode j, on the home ledger once a foreign currency is chosen,
		// and always on a non-home ledger.
		if (mstrMode.equals("j")
				|| (Global.getCurrencyNo() == 0 && !mstrMode.equals("j") && mintForeignCurrencyNo > 0)
				|| (Global.getCurrencyNo() != 0)) {
			// Info表示（外貨）

			llInfo12.setVisibility(View.VISIBLE);
			// The balance row appears only in mode j for direction "0" or "3" paid from a hojobo
			// '2' kamoku in another currency; it shows that kamoku's foreign balance with the home
			// balance in brackets, from Common.getTotalForeign.
			if (mstrMode.equals("j")
					&& (mstrShushi.equals("0") || mstrShushi.equals("3"))
					&& "2".equals(mstrHojoboCdPayway)
					&& Common.getCurrencyNo(mstrKamokuCdPayway, mintHojoKamokuCdPayway) != Global.getCurrencyNo()
					&& mintForeignCurrencyNo != -1) {

				llInfo3.setVisibility(View.VISIBLE);

				long[] lngTotal = Common.getTotalForeign(Global.getAccount(),
						mintForeignCurrencyNo, mstrKamokuCdPayway, mintHojoKamokuCdPayway, mstrShiwakeDate);
				tvInfo3.setText(getAmtForDisplay(true, Common.AddComma(lngTotal[1],
						mintDigitForeign)) + "（" + getAmtForDisplay(false, Common.AddComma(
						lngTotal[0], Global.getDigitAmt())) + "）");

				// With both amounts typed the rate is rebuilt from the totals in major units: home
				// 1800 (0 digits) and foreign 1250 (2 digits) give 1800 / 12.50 = 144. A non-home
				// ledger uses the inverse, and a zero total gives 0.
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

		// Calculator and keypad follow the currency being typed: foreign digits in foreign mode,
		// ledger digits otherwise.
		if (mblnIsForeignMode) {
			// 外貨モード：内貨と異なる桁数を入力
			calc.setDigitAmt(mintDigitForeign);
		} else {
			// 内貨モード
			calc.setDigitAmt(Global.getDigitAmt());
		}

		int intDigit = mblnIsForeignMode ? mintDigitForeign : Global.getDigitAmt();
		if (intDigit == 0) {
			btDecimal.setVisibility(View.GONE);
			bt00.setVisibility(View.VISIBLE);
		} else {
			btDecimal.setVisibility(View.VISIBLE);
			bt00.setVisibility(View.GONE);
		}

	}

	/**
	 * Regular costs ask for month and day only (form 1, mode 2) and store them in mintMonth and
	 * mintDay. Other modes store a full date as year/MM/dd with zero-padded parts, so month 3
	 * becomes "03", and mode a refreshes the book balance for the new date.
	 */
	protected void showDateDialog() {
		String strTitle = null;
		int intForm = 0;
		int intMode = 0;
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
				if (dpDialog.getOkCancel() == CS.OK) {
					if (mstrMode.equals("e") || mstrMode.equals("f")) {
						mintMonth = dpDialog.getMonth();
						mintDay = dpDialog.getDay();
						tvShiwakeMonthDay.setText(String.valueOf(mintMonth) + "月" + String.valueOf(mintDay) + "日");
					} else {
						mstrShiwakeDate = dpDialog.getYear() + "/"
								+ String.format("%1$02d", dpDialog.getMonth()) + "/"
								+ String.format("%1$02d", dpDialog.getDay());
						tvShiwakeDate.setText(Common.changeDateFormatAddWeek(mstrShiwakeDate));
						if (mstrMode.equals("a")) {
							updateTotal();
						}
					}
				}
			}
		});
		dpDialog.show();
	}

	/**
	 * One-argument form: no particular kamoku is requested, so the cursor stays on its first row.
	 */
	protected void chgPayWayCursor(String kamokuCd) {
		String kamokuCdKanren = null;
		int intHojoKanren = 0;

		chgPayWayCursor(kamokuCd, kamokuCdKanren, intHojoKanren);
	}


    //-------------------------------------------------------
    //              支払方法カーソル作成
    //-------------------------------------------------------
    /**
     * 支払方法カーソルをget
     * @param kamokuShuruiCd 科目種類コード
     * @param kamokuCdPayway 特定の科目コードを引数で指定して返す 特定の科目が必要ない場合はnullを設定
     * @param hojoKamokuCdPayway 特定の補助科目コードを返す
     */
    protected void chgPayWayCursor(String kamokuShuruiCd, String kamokuCdPayway, int hojoKamokuCdPayway) {

        //共通WHERE文を作成
        mstrWhereKamoku = "";
        mstrWhereHojo = "";
        // Builds the payment-kamoku filters from the mode and the first argument, which every call
        // in this class passes as mstrShushi. Mode j: "0" allows hojobo '2' in a currency other
        // than the ledger's (or -1) plus hojobo '6'; "2" ledger-currency hojobo '2'; otherwise
        // foreign hojobo '2' only. Mode c: "0" as for ordinary expenses, others kamoku codes
        // beginning with '5'. Mode d: hojobo '2'. Other modes: "0" and "2" allow '2' and '6',
        // others '2' only.
        if(mstrMode.equals("j")){
            if(kamokuShuruiCd.equals("0")){ //収入と支出の両方を設定
                mstrWhereKamoku = " AND (kamoku.hojobo_cd = '2' OR kamoku.hojobo_cd = '6')";
                mstrWhereHojo = " AND (kamoku.hojobo_cd = '2' AND (hojo.currency_no != " + Global.getCurrencyNo() + " OR hojo.currency_no = -1) OR kamoku.hojobo_cd = '6')"; //対象：外貨or一部の科目は通貨指定なし
            }else if(kamokuShuruiCd.equals("2")){ //代用勘定（補助簿：補助する）のみを設定
                mstrWhereKamoku = " AND kamoku.hojobo_cd = '2'";
                mstrWhereHojo = " AND kamoku.hojobo_cd = '2' AND (hojo.currency_no = " + Global.getCurrencyNo() + " OR hojo.currency_no = -1)"; //対象：家計簿通貨or一部の科目は通貨指定なし
            }else{  //外貨のみを設定
                mstrWhereKamoku = " AND kamoku.hojobo_cd = '2'";
                mstrWhereHojo = " AND kamoku.hojobo_cd = '2' AND hojo.currency_no != " + Global.getCurrencyNo();
            }
        } else if(mstrMode.equals("c")){
            if(kamokuShuruiCd.equals("0")){
                mstrWhereKamoku = " AND (kamoku.hojobo_cd = '2' OR kamoku.hojobo_cd = '6')";
                mstrWhereHojo = " AND (kamoku.hojobo_cd = '2' AND (hojo.currency_no = " + Global.getCurrencyNo() + " OR hojo.currency_no = -1) OR kamoku.hojobo_cd = '6')";
            }else{
                mstrWhereKamoku = " AND SUBSTR(kamoku.kamoku_cd,1,1) = '5'";
                mstrWhereHojo = "";
            }
        } else if(mstrMode.equals("d")){
            mstrWhereKamoku = " AND kamoku.hojobo_cd = '2'";
            mstrWhereHojo = "";
        } else {
            if(kamokuShuruiCd.equals("0") || kamokuShuruiCd.equals("2")){
                mstrWhereKamoku = " AND (kamoku.hojobo_cd = '2' OR kamoku.hojobo_cd = '6')";
                mstrWhereHojo = " AND (kamoku.hojobo_cd = '2' AND (hojo.currency_no = " + Global.getCurrencyNo() + " OR hojo.currency_no = -1) OR kamoku.hojobo_cd = '6')";
            }else{
                mstrWhereKamoku = " AND kamoku.hojobo_cd = '2'";
                mstrWhereHojo = " AND kamoku.hojobo_cd = '2' AND (hojo.currency_no = " + Global.getCurrencyNo() + " OR hojo.currency_no = -1)";
            }
        }

        //ソート文をPreferenceの並び順を考慮して作成
        int intSort = Common.getPrefInt("SORT");
        String strTarget;
        // Sort columns use the _kashi counters for "0" and "2" and the _kari counters otherwise;
        // preference SORT 0 orders by use count, 1 by last use, anything else by the sort column.
        if(kamokuShuruiCd.equals("0") || kamokuShuruiCd.equals("2")){
            strTarget = "_kashi";
        }else{
            strTarget = "_kari";
        }
        if(intSort == 0){
            //使用回数多い順
            mstrSortKamoku = "kamoku.count" + strTarget + " DESC";
            mstrSortHojo = "hojo.count" + strTarget + " DESC";
        } else if(intSort == 1) {
            //最新使用順
            mstrSortKamoku = "kamoku.last_update" + strTarget + " DESC";
            mstrSortHojo = "hojo.last_update" + strTarget + " DESC";
        }else{
            //並び順昇順
            mstrSortKamoku = "kamoku.sort ASC";
            mstrSortHojo = "hojo.sort ASC";
        }

        //SQL作成
        String sql = " SELECT " +
                " kamoku.kamoku_cd," +
                " kamoku.kamoku_name," +
                " hojo.hojo_kamoku_cd," +
                " hojo.hojo_kamoku_name," +
                " kamoku.hojobo_cd" +
                " FROM " + VIEW.kamokuAccountQuery(Global.getAccount())+" kamoku " +
                " LEFT OUTER JOIN hojo_kamoku_header hojo " +
                " ON kamoku.kamoku_cd = hojo.kamoku_cd" +
                " WHERE kamoku.del_flg = '2' AND hojo.del_flg = '2'"
                + mstrWhereKamoku
                + mstrWhereHojo
                + " ORDER BY " + mstrSortKamoku + "," + mstrSortHojo;

        //カーソル：全ての科目情報を抽出
        if (mcPayWay != null) {
            // The previous cursor stays open between calls for btPayWay, so it is closed here
            // before being replaced.
            mcPayWay.close();
        }
        mcPayWay = DBKakeibo.getCursorSQL(sql, null);

        //支払方法のフィールドを設定
        mblnEof = mcPayWay.moveToFirst();
        // With a kamoku given, the cursor advances to the row with that kamoku and hojo kamoku; if
        // none matches, mblnEof ends false and the payment kamoku is cleared to "" and -1.
        if(kamokuCdPayway != null){
            //科目コードが引数で指定されている場合
            //引数で指定された科目コードの現在位置まで移動
            while(mblnEof && (!(kamokuCdPayway.equals(mcPayWay.getString(0)) && (hojoKamokuCdPayway == mcPayWay.getInt(2))))){
                mblnEof = mcPayWay.moveToNext();
            }
        }
        if(mblnEof){
            mstrKamokuCdPayway = mcPayWay.getString(0);
            mintHojoKamokuCdPayway = mcPayWay.getInt(2);
            mstrHojoboCdPayway = mcPayWay.getString(4);
        }else{
            mstrKamokuCdPayway = "";
            mintHojoKamokuCdPayway = -1;
            mstrHojoboCdPayway = "";
        }

        //コントロールに表示
        String strKamoku = null;
        String strHojoKamoku = null;
        // The label shows "kamoku(hojo)" or just the kamoku; an empty result shows a no-kamoku
        // message.
        if(Common.isNotEmpty(mstrKamokuCdPayway)) {
            strKamoku = mcPayWay.getString(1);
            strHojoKamoku = mcPayWay.getString(3);

            if (Common.isEmpty(strHojoKamoku)) {
                tvPayWay.setText(strKamoku);
            } else {
                tvPayWay.setText(strKamoku + "("+ strHojoKamoku +")");
            }

            //支払方法が外貨通貨の場合、自動変更
            if(mstrMode.equals("j") && !mstrShushi.equals("2")){
                // In mode j, except transfer "2", a payment kamoku in another currency (not -1)
                // becomes the foreign currency; otherwise the choice is cleared unless the user
                // picked a currency explicitly.
                int mintCurrencyNo = Common.getCurrencyNo(mstrKamokuCdPayway,mintHojoKamokuCdPayway);
                if(mintCurrencyNo != Global.getCurrencyNo() && mintCurrencyNo != -1) {
                    mintForeignCurrencyNo = mintCurrencyNo;
                } else {
                    if (!mblnInputForeignCurrency) mintForeignCurrencyNo = -1;
                }
            }

        } else {
            tvPayWay.setText("表示できる科目なし");
        }
    }

    //==========================================================================
    //          金額欄処理
    //==========================================================================

    /**
     * 金額を計算（四捨五入する）
     * 上部：計算式表記  tvOperator
     * 下部：金額表示Label  tvAmt
     */
    /*
     * 引数  ：  strNewAmt - 下部ラベルに追加する文字列
     *           strShiwakeJun - 下部ラベルに文字列を表示するソース科目の仕訳順
     * 戻り値：  なし
     */
    protected void setAmt(String strNewAmt,String strShiwakeJun) {

        //ラベルに入力がある場合
        if (strNewAmt != null) {
            // setAmt has two paths. Given strNewAmt (calculator text), the value becomes the total
            // in the currency being typed, the other currency or the rate is derived, and every
            // detail array collapses to that total. Given null, totals are recomputed from the
            // detail arrays and written back into the calculator. Both end by showing the amount
            // and refreshing foreign info. This branch is foreign typing: "12.5" with 2 foreign
            // digits becomes 1250.
            if (mblnIsForeignMode) {
                //外貨
                //外貨金額を計算
                mlngForeignAmtTotal = Common.round(new BigDecimal(Common.delComma(strNewAmt)).multiply(BigDecimal.valueOf(Math.pow(10.0, mintDigitForeign))));

                // If the home amount was typed too, the rate follows from both (zero foreign gives
                // rate 0); otherwise the home total is derived, so 1250 foreign (12.50) at rate
                // 144 with 0 home digits gives 1250 × 144 × 10^-2 = 1800.
                if(mblnInputAmt){
                    //金額を入力しているなら
                    if(mlngForeignAmtTotal == 0) {
                        mdblRate = 0;
                    } else {
                        mdblRate = (double) mlngAmtTotal / Math.pow(10.0, Global.getDigitAmt())
                                / ((double) mlngForeignAmtTotal / Math.pow(10.0, mintDigitForeign));
                    }
                }else{
                    //mlngAmt = mlntForeignAmt * mdblRate
                    mlngAmtTotal =
                            Common.round(BigDecimal.valueOf((double)mlngForeignAmtTotal
                                    * mdblRate
                                    * Math.pow(10.0, Global.getDigitAmt() - mintDigitForeign)));
                }
            } else {
                //計上通貨
                if (mstrMode.equals("c")) {
                    //在庫
                    //小数点以下の桁数変更
                    mlngAmtTotal = Long.valueOf(Common.changeDigit(strNewAmt, mintDigitSuryo));
                } else {
                    //家計簿
                    mlngAmtTotal = Long.valueOf(Common.changeDigit(strNewAmt,Global.getDigitAmt()));
                }

                // Home typing, where in mode c the value is a quantity scaled by the quantity
                // digits. If the foreign amount was typed too the rate is rebuilt; otherwise the
                // foreign total is derived from the rate when a foreign currency applies, or,
                // outside mode j, cleared with the currency reset to -1 when none does.
                if (mblnInputForeignAmt) {
                    //外貨金額を入力しているなら
                    if (mlngAmtTotal == 0) {
                        mdblRate = 0;
                    } else {
                        mdblRate = (double) mlngAmtTotal / Math.pow(10.0, Global.getDigitAmt())
                                / ((double) mlngForeignAmtTotal / Math.pow(10.0, mintDigitForeign));
                    }
                } else {
                    if (!mstrMode.equals("j")) {
                        if (Global.getCurrencyNo() != 0 || mintForeignCurrencyNo > 0) {
                            if (mlngAmtTotal == 0 || mdblRate == 0) {
                                mlngForeignAmtTotal = 0;
                            } else {
                                //外貨金額を算出
                                mlngForeignAmtTotal =
                                        Common.round(BigDecimal.valueOf((double) mlngAmtTotal
                                                / mdblRate
                                                * Math.pow(10.0, mintDigitForeign - Global.getDigitAmt())));
                            }
                        } else {
                            //外貨なし
                            mlngForeignAmtTotal = 0;
                            mintForeignCurrencyNo = -1;
                        }
                    }else{
                        //外貨
                        if (mlngAmtTotal == 0 || mdblRate == 0) {
                            mlngForeignAmtTotal = 0;
                        } else {
                            //外貨金額を算出
                            mlngForeignAmtTotal =
                                    Common.round(BigDecimal.valueOf((double) mlngAmtTotal
                                            / mdblRate
                                            * Math.pow(10.0, mintDigitForeign - Global.getDigitAmt())));
                        }
                    }
                }
            }
            Common.Print("家計簿：mlngAmtTotal=" + mlngAmtTotal);
            Common.Print("家計簿：mlntForeignAmtTotal=" + mlngForeignAmtTotal);

            //明細の金額設定を初期化
            mlngAmtKari = Common.setArrayDefault(mlngAmtKari,0);
            // Typing collapses split rows: every detail array is zeroed and the typed total placed
            // in slot 0 of all three sides. onClick refuses typing while a side has more than one
            // row, since those rows would be lost here.
            mlngAmtKashi = Common.setArrayDefault(mlngAmtKashi,0);
            mlngAmtSingle = Common.setArrayDefault(mlngAmtSingle,0);
            mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari,0);
            mlngForeignAmtKashi = Common.setArrayDefault(mlngForeignAmtKashi,0);
            mlngForeignAmtSingle = Common.setArrayDefault(mlngForeignAmtSingle,0);
            //明細の先頭に合計金額を設定
            mlngAmtKari[0] = mlngAmtKariTotal = mlngAmtTotal;
            mlngAmtKashi[0] = mlngAmtKashiTotal = mlngAmtTotal;
            mlngAmtSingle[0] = mlngAmtSingleTotal = mlngAmtTotal;
            mlngForeignAmtKari[0] = mlngForeignAmtKariTotal = mlngForeignAmtTotal;
            mlngForeignAmtKashi[0] = mlngForeignAmtKashiTotal = mlngForeignAmtTotal;
            mlngForeignAmtSingle[0] = mlngForeignAmtSingleTotal = mlngForeignAmtTotal;
        } else {
            // Recompute path: updateForeign first aligns the foreign arrays with the chosen
            // currency, then totals are summed per side.
            updateForeign(); //コントロールに表示

            //借方・貸方別に合計するモードの場合
            if (mstrMode.equals("0") || mstrMode.equals("1") ||
                    (mstrMode.equals("e") || mstrMode.equals("f")) && Common.getPrefInt("INPUT") == 1 &&
                            Common.getPrefInt("DEFAULT_INPUT") == 0) {
                //明細の金額から合計額を算出
                int i;
                // Two-sided modes (0, 1, and regular costs in journal input) sum both sides. With
                // several rows on both sides the total comes from Kashi when strShiwakeJun is
                // non-empty and not "0", otherwise from Kari.
                mlngAmtKariTotal = 0;
                mlngForeignAmtKariTotal = 0;
                for (i=0; i<mlngAmtKari.length; i++) {
                    mlngAmtKariTotal += mlngAmtKari[i];
                    mlngForeignAmtKariTotal += mlngForeignAmtKari[i];
                }
                mlngAmtKashiTotal = 0;
                mlngForeignAmtKashiTotal = 0;
                for (i=0; i<mlngAmtKashi.length; i++) {
                    mlngAmtKashiTotal += mlngAmtKashi[i];
                    mlngForeignAmtKashiTotal += mlngForeignAmtKashi[i];
                }
                if(mintCountKari > 1 && mintCountKashi > 1){
                    if(!Common.isEmpty(strShiwakeJun) && !strShiwakeJun.equals("0")){
                        mlngAmtTotal = mlngAmtKashiTotal;
                        mlngForeignAmtTotal = mlngForeignAmtKashiTotal;
                    } else {
                        mlngAmtTotal = mlngAmtKariTotal;
                        mlngForeignAmtTotal = mlngForeignAmtKariTotal;
                    }
                } else {
                    //どちらか一方が1項目の場合、もう一方の金額をコピーする
                    //true：借方の金額を貸方にコピー  false：貸方の金額を借方にコピー
                    boolean blnIsCopyAmt = true;
                    // Otherwise one side's total is copied onto the other's first row. If Kari has
                    // several rows, Kari wins. If Kari has at most one: Kashi wins when it has
                    // several rows or strShiwakeJun is "1"; Kari wins when strShiwakeJun is "0";
                    // with any other value, a side whose first kamoku kind is "4" or "5" while the
                    // other's is not wins, and failing that the larger total wins, ties going to
                    // Kari.
                    if (mintCountKashi > 1
                            || (mintCountKari <= 1
                            && (strShiwakeJun == null
                            || !strShiwakeJun.equals("0")))) {
                        if (mintCountKari <= 1
                                && (mintCountKashi > 1
                                || (strShiwakeJun != null && strShiwakeJun.equals("1")))) {
                            //貸方が２項目以上もしくは仕訳順が貸方の場合
                            blnIsCopyAmt = false;
                        } else {
                            String kamokuShuruiCdKari = Common.getKamokuShuruiCd(mstrKamokuCdKari[0]);
                            String kamokuShuruiCdKashi = Common.getKamokuShuruiCd(mstrKamokuCdKashi[0]);
                            if ((kamokuShuruiCdKari.equals("4") || kamokuShuruiCdKari.equals("5"))
                                    && !(kamokuShuruiCdKashi.equals("4") || kamokuShuruiCdKashi.equals("5"))) {
                                //借方のみが費用もしくは収益の場合は借方の金額をコピー
                                blnIsCopyAmt = true;
                            } else if ((kamokuShuruiCdKashi.equals("4") || kamokuShuruiCdKashi.equals("5"))
                                    && !(kamokuShuruiCdKari.equals("4") || kamokuShuruiCdKari.equals("5"))) {
                                //貸方のみが費用もしくは収益の場合は貸方の金額をコピー
                                blnIsCopyAmt = false;
                            } else {
                                //合計金額の大きい方を優先
                                if (mlngAmtKariTotal < mlngAmtKashiTotal) {
                                    blnIsCopyAmt = false;
                                }
                            }
                        }
                    }
                    // The losing side is reset to one row holding the winning total, in both home
                    // and foreign amounts.
                    if (blnIsCopyAmt) {
                        mlngAmtTotal = mlngAmtKariTotal;
                        mlngAmtKashi = Common.setArrayDefault(mlngAmtKashi, 0);
                        mlngAmtKashi[0] = mlngAmtTotal;
                        mlngAmtKashiTotal = mlngAmtTotal;
                        mlngForeignAmtTotal = mlngForeignAmtKariTotal;
                        mlngForeignAmtKashi = Common.setArrayDefault(mlngForeignAmtKashi, 0);
                        mlngForeignAmtKashi[0] = mlngForeignAmtTotal;
                        mlngForeignAmtKashiTotal = mlngForeignAmtTotal;
                    } else {
                        mlngAmtTotal = mlngAmtKashiTotal;
                        mlngAmtKari = Common.setArrayDefault(mlngAmtKari, 0);
                        mlngAmtKari[0] = mlngAmtTotal;
                        mlngAmtKariTotal = mlngAmtTotal;
                        mlngForeignAmtTotal = mlngForeignAmtKashiTotal;
                        mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
                        mlngForeignAmtKari[0] = mlngForeignAmtTotal;
                        mlngForeignAmtKariTotal = mlngForeignAmtTotal;
                    }
                }
            } else {
                //単一明細の金額から合計額を算出
                mlngAmtSingleTotal = 0;
                // Single-field modes: the total is the sum of the Single rows.
                mlngForeignAmtSingleTotal = 0;
                for (int i = 0; i < mlngAmtSingle.length; i++) {
                    mlngAmtSingleTotal += mlngAmtSingle[i];
                    mlngForeignAmtSingleTotal += mlngForeignAmtSingle[i];
                }
                mlngAmtTotal = mlngAmtSingleTotal;
                mlngForeignAmtTotal = mlngForeignAmtSingleTotal;
            }

            // The calculator is reset and fed the formatted total, so further key presses continue
            // from the shown amount.
            calc.reset(tvOperator);
            if(mblnIsForeignMode){
                //外貨
                strNewAmt = calc.putInput(Common.AddCommaNonCutZero(
                        mlngForeignAmtTotal,
                        mintDigitForeign
                        ));
            }else{
                //計上通貨
                strNewAmt = calc.putInput(Common.AddCommaNonCutZero(
                    mlngAmtTotal,
                    Global.getDigitAmt()
                    ));
            }
        }

        // The amount label gets the currency or unit name from getAmtForDisplay, then the foreign
        // info rows are refreshed.
        tvAmt.setText(getAmtForDisplay(mblnIsForeignMode,strNewAmt));

        //通貨情報フィールドを表示
        updateForeignInfo();
    }

    /**
     * (戻り値)現在の表示と逆の通貨の金額を返す
     */
    protected String getAmtForInfo(){
        // Amount in the currency not currently being typed, for the info row.
        return getAmtForDisplay(!mblnIsForeignMode,null);
    }

    /**
     * 金額に通貨略称を付けて返す
     * @param mblnIsForeign true：外貨  false：計上通貨
     * @param amt       追加する金額（空の場合は設定済みの合計金額）
     */
    protected String getAmtForDisplay(boolean mblnIsForeign,String amt){
        //通貨略称、通貨略称の表示位置を設定
        String currencyNameShort = null;
        // Returns amt with a name attached: in mode c the unit name placed after, in foreign mode
        // the foreign short name and its position, otherwise the ledger's. An empty amt is
        // replaced by the matching total.
        int currencyNamePosition = 0;
        if(mstrMode.equals("c")){
            //在庫
            currencyNameShort = mstrUnitName;
        }else if(mblnIsForeign){
            //外貨の場合
            currencyNameShort = mstrForeignCurrencyShortName;
            currencyNamePosition = mintForeignCurrencyNamePosition;
            if(Common.isEmpty(amt)) amt = Common.AddComma(mlngForeignAmtTotal,mintDigitForeign);
        }else{
            //計上通貨
            currencyNameShort = Global.getCurrencyNameShort();
            currencyNamePosition = Global.getCurrencyNamePosition();
            if(Common.isEmpty(amt)) amt = Common.AddComma(mlngAmtTotal,Global.getDigitAmt());
        }

        return setCurrencyName(currencyNameShort,currencyNamePosition,amt);
    }

    /**
     * Rate label carrying the currency-0 short name; on a non-home ledger the stored rate is
     * inverted first.
     */
    protected String getRateForInfo(double rate){

        //通貨略称、通貨略称の表示位置を設定
        String currencyNameShort = null;
        int currencyNamePosition = 0;
        Cursor cursor = Common.getCurrencyCursor(0);
        if(cursor.moveToFirst()) {
            currencyNameShort = cursor.getString(1);
            currencyNamePosition = cursor.getInt(2);
        }
        cursor.close();

        if(Global.getCurrencyNo() != 0) rate = 1/rate;
        return setCurrencyName(currencyNameShort,currencyNamePosition,Common.changeDoubleToString(rate));
    }

    //位置 1：前に付ける  0：後ろに付ける  それ以外：付けない
    protected String setCurrencyName(String velueBefore, int position, String value){
        // Position 1 puts the name before, 0 after, and any other value drops it, so ("abc", 0,
        // "12.50") gives "12.50abc".
        String strBefore = "";
        String strAfter = "";
        if(position == 1){
            strBefore = velueBefore;
        }else if(position == 0){
            strAfter = velueBefore;
        }
        return strBefore + value + strAfter;
    }



    /**
     * Central click handler for every registered view and generated button, dispatched by view id;
     * resetFocus first clears the highlight of every input field and hides the keyboard.
     */
    @Override
    public void onClick(View v) {

        // 選択した枠のハイライトを戻す
        resetFocus(v);

        switch (v.getId()) {
            // Account change is refused when the entry's rows use different accounts, since one
            // choice would have to apply to all of them.
            case R.id.tvAccount:    // アカウント ------------------------------------------ START

                // 貸借の科目に異なるアカウントが選択されている場合はアカウントを変更しない
                if(isDifferentAccount()){
                    Common.MessageLong("貸借の科目に異なるアカウントが選択されているため、アカウントを変更できません。各科目ごとにアカウントを変更してください。");
                    return;
                }

                sdDialog = new SimpleDialog(this,
                        Global.getAccount(), 46, 1);
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // An item of 99999 or the current account only resyncs the label.
                        // Non-journal modes accept only currency-0 accounts, and with a foreign
                        // currency picked only accounts in currency 0 or the ledger's are allowed.
                        if (sdDialog.getItem() != 99999 && sdDialog.getId() != Global.getAccount()) {
                            int intCurrencyNo = Common.getCurrencyNo(sdDialog.getId());
                            if (!mstrMode.equals("0") && !mstrMode.equals("1")) {
                                if(intCurrencyNo != 0){
                                    Common.MessageLong(tvTitle.getText() + "画面は" + Global.getCurrencyNameLong() + "以外のアカウントは選択できません。");
                                    return;
                                }
                            }

                            if (mintForeignCurrencyNo != -1 && mblnInputForeignCurrency && intCurrencyNo != Global.getCurrencyNo() && intCurrencyNo != 0) {
                                // 外貨モード
                                Common.MessageLong("外貨を選択済みのため、" + Common.getCurrencyNameLong(0) + "以外の通貨のアカウントは選択できません。");
                                return;

                            }


                            // An account in a different currency switches the ledger: the
                            // first-row accounts take it, every amount and typed flag is cleared,
                            // and setDisplay rebuilds the screen. An account in the same currency
                            // just replaces the account on every used row.
                            if (Common.getCurrencyNo(sdDialog.getId()) != Global.getCurrencyNo()) {
                                // 外貨モード
                                Global.setAccount(sdDialog.getId());
                                mintKamokuAccountKari[0] = sdDialog.getId();
                                mintKamokuAccountKashi[0] = sdDialog.getId();
                                if (Global.getCurrencyNo() == 0) {
                                    mintForeignCurrencyNo = -1;
                                } else {
                                    mintForeignCurrencyNo = 0;
                                }

                                // 金額はリセットする
                                mlngAmtKari = Common.setArrayDefault(mlngAmtKari, 0);
                                mlngAmtKashi =  Common.setArrayDefault(mlngAmtKashi, 0);
                                mlngAmtSingle =  Common.setArrayDefault(mlngAmtSingle, 0);
                                mlngAmtTotal = 0;
                                mblnInputAmt = false;
                                mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
                                mlngForeignAmtKashi =  Common.setArrayDefault(mlngForeignAmtKashi, 0);
                                mlngForeignAmtSingle =  Common.setArrayDefault(mlngForeignAmtSingle, 0);
                                mlngForeignAmtTotal = 0;
                                mblnInputForeignAmt= false;

                                setAmt(null, null);
                                setDisplay();

                            } else {
                                for (int intIdx = 0; intIdx < Common.getArrayCount(mstrKamokuCdKari); intIdx++) {
                                    mintKamokuAccountKari[intIdx] = sdDialog.getId();
                                }
                                for (int intIdx = 0; intIdx < Common.getArrayCount(mstrKamokuCdKashi); intIdx++) {
                                    mintKamokuAccountKashi[intIdx] = sdDialog.getId();
                                }
                                for (int intIdx = 0; intIdx < Common.getArrayCount(mstrKamokuCdSingle); intIdx++) {
                                    mintKamokuAccountSingle[intIdx] = sdDialog.getId();
                                }
                                Global.setAccount(sdDialog.getId());
                                tvAccount.setText(Common.getAccountNameForDisplay(sdDialog.getId()));
                            }
                        } else {
                            if(!Common.getAccountNameForDisplay(Global.getAccount()).equals(tvAccount.getText().toString())) {
                                tvAccount.setText(Common.getAccountNameForDisplay(Global.getAccount()));
                            }
                        }



                        // 背景色変更
                        if (rlRoot != null) {
                            // The background colour follows the account even when the choice was
                            // cancelled.
                            rlRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));
                        }

                        if (llRoot != null) {
                            llRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));
                        }

                    }
                });
                sdDialog.show();
                break;
            // アカウント ------------------------------------------ END
            case R.id.ivOverflow:
                Common.openOptionsMenu(this);
                break;
            case R.id.btTag:
                // Tag checklist; on OK the chosen tag numbers replace mintTagNo and the tag row is
                // redrawn.
                tagDialog = new SortableExpandableChecklistDialog(this, "0",  mintTagNo);
                tagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (tagDialog.getOkCancel() == CS.OK) {
                            // タグ更新
                            mintTagNo = tagDialog.getNo();
                            showTag(mintTagNo);
                        }

                    }
                });
                tagDialog.show();
                break;
            // Cycles mstrShushi and relabels the screen. In modes b, j, e and f every kamoku array
            // is cleared first, and a fresh single kamoku is later taken from a dialog that is
            // built but not displayed, so a new direction never keeps the kamoku chosen for the
            // old one.
            case R.id.btShushi:
                // 収支

                if(mstrMode.equals("b") || mstrMode.equals("j") || mstrMode.equals("e") || mstrMode.equals("f")) {
                    mintKamokuAccountSingle = Common.setArrayDefault(mintKamokuAccountSingle, 0);
                    mstrKamokuCdSingle =  Common.setArrayDefault(mstrKamokuCdSingle, null);
                    mintHojoKamokuCdSingle =  Common.setArrayDefault(mintHojoKamokuCdSingle, 0);
                    mstrHojoboCdSingle =  Common.setArrayDefault(mstrHojoboCdSingle, null);

                    mintKamokuAccountKari = Common.setArrayDefault(mintKamokuAccountKari, 0);
                    mstrKamokuCdKari = Common.setArrayDefault(mstrKamokuCdKari, null);
                    mintHojoKamokuCdKari = Common.setArrayDefault(mintHojoKamokuCdKari, 0);
                    mstrHojoboCdKari =  Common.setArrayDefault(mstrHojoboCdKari, null);

                    mintKamokuAccountKashi = Common.setArrayDefault(mintKamokuAccountKashi, 0);
                    mstrKamokuCdKashi =  Common.setArrayDefault(mstrKamokuCdKashi, null);
                    mintHojoKamokuCdKashi =  Common.setArrayDefault(mintHojoKamokuCdKashi, 0);
                    mstrHojoboCdKashi =  Common.setArrayDefault(mstrHojoboCdKashi, null);
                }

                if (mstrShushi.equals("0")) {
                    mstrShushi = "1";

                    if (mstrMode.equals("b") || mstrMode.equals("j") || mstrMode.equals("e") || mstrMode.equals("f")) {
                        tvlKamokuSingle.setText("科　　目");
                        btShushi.setText("収入");
                        btPayWay.setText("入金口座");
                        mintKamokuDialogMode = 5;
                        chgPayWayCursor(mstrShushi);

                    } else {
                        // Mode c: "1" switches to use, with the single kamoku's related kamoku as
                        // counter kamoku; mode d only relabels the amount and button.
                        if (mstrMode.equals("c")) {
                            btShushi.setText("使用");
                            btPayWay.setText("費用科目");
                            chgPayWayCursor(mstrShushi, Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]), Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]));
                        } else if (mstrMode.equals("d")) {
                            tvlAmt.setText("売却価額");
                            btShushi.setText("売却");
                        }
                    }
                } else if (mstrShushi.equals("1")) {
                    mstrShushi = "2";

                    if (mstrMode.equals("b") || mstrMode.equals("e") || mstrMode.equals("f")) {
                        tvlKamokuSingle.setText("振  替  先");
                        btShushi.setText("振替");
                        btPayWay.setText("振替元");
                        mintKamokuDialogMode = 6;

                        chgPayWayCursor(mstrShushi);

                    } else if (mstrMode.equals("j")) {
                        // Mode j: "2" is a transfer from home to foreign with dialog mode 20 and
                        // home-amount input; the next press sets "0" and at once "3", the transfer
                        // back, in foreign input.
                        tvlKamokuSingle.setText("振  替  先");
                        btShushi.setText("振替\n(" + Global.getCurrencyNameShort() + "→外貨)");
                        btPayWay.setText("振替元");
                        mintKamokuDialogMode = 20;
                        chgPayWayCursor(mstrShushi);

                        mblnIsForeignMode = false;
                    } else {
                        if (mstrMode.equals("c")) {
                            btShushi.setText("残高");
                        } else if (mstrMode.equals("d")) {
                            tvlAmt.setText("評価単価");
                            btShushi.setText("評価替");
                        }
                    }
                } else if (mstrShushi.equals("2")) {
                    mstrShushi = "0";
                    if (mstrMode.equals("b") || mstrMode.equals("e") || mstrMode.equals("f")) {
                        tvlKamokuSingle.setText("科　　目");
                        btShushi.setText("支出");
                        btPayWay.setText("支払方法");
                        mintKamokuDialogMode = 4;
                    } else if (mstrMode.equals("j")) {
                        mstrShushi = "3";
                        tvlKamokuSingle.setText("振  替  先");
                        btShushi.setText("振替\n(外貨→" + Global.getCurrencyNameShort() + ")");
                        btPayWay.setText("振替元");
                        mintKamokuDialogMode = 6;
                        chgPayWayCursor(mstrShushi);

                        mblnIsForeignMode = true;
                    } else {
                        if (mstrMode.equals("c")) {
                            btShushi.setText("購入");
                            btPayWay.setText("支払方法");
                            chgPayWayCursor(mstrShushi);
                        } else if (mstrMode.equals("d")) {
                            tvlAmt.setText("取得価額");
                            btShushi.setText("取得");
                        }
                    }
                } else if (mstrShushi.equals("3") && mstrMode.equals("j")) {
                    mstrShushi = "0";
                    tvlKamokuSingle.setText("科　　目");
                    btShushi.setText("支出");
                    btPayWay.setText("支払方法");
                    mintKamokuDialogMode = 4;
                    chgPayWayCursor(mstrShushi);mblnIsForeignMode = true;
                }
                if(mstrMode.equals("b") || mstrMode.equals("j") || mstrMode.equals("e") || mstrMode.equals("f")) {
                    // 科目をリセット
                    setKamokuData(setKamokuDialog(mintKamokuDialogMode, Global.getAccount(), null, 0, 0, 0));

                    // Mode j clears the typed-foreign flag; for "2" a destination kamoku in a
                    // foreign currency selects that currency, then amounts are recomputed.
                    if(mstrMode.equals("j")){
                        mblnInputForeignAmt = false;

                        if (mstrShushi.equals("2")) {
                            // 振替先が外貨の場合は当該科目の通貨ＮＯを選択状態にする
                            int intCurrencyNo = Common.getCurrencyNo(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if (intCurrencyNo != Global.getCurrencyNo() && intCurrencyNo != -1) {
                                mintForeignCurrencyNo = intCurrencyNo;
                                mblnInputForeignCurrency = false;
                            }
                        }
                        setAmt(null, null);

                    }
                }
                // 収支選択変更時に決済日も変更する
                chkKessaiDate();
                break;
            // Payment kamoku. Preference PAYWAYLIST 1 opens a list dialog with the filters and
            // sort built by chgPayWayCursor; otherwise each press steps to the next cursor row,
            // wrapping to the first.
            case R.id.btPayWay:
                // 支払方法

                if(Common.getPrefInt("PAYWAYLIST")==1) {
                    // Mode c use and balance start the dialog on the single kamoku's related
                    // kamoku.
                    if (mstrMode.equals("c")) {
                        if ((mstrShushi.equals("1") || mstrShushi.equals("2"))) {
                            // 費用科目より出力
                            mstrKamokuCdPayway = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mintHojoKamokuCdPayway = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                        }
                    }

                    kdSingle = new KamokuDialog(this, mintKamokuDialogMode, Global.getAccount(), mstrKamokuCdPayway, mintHojoKamokuCdPayway, btPayWay.getText().toString(), mstrWhereKamoku, mstrWhereHojo, mstrSortKamoku, mstrSortHojo);

                    kdSingle.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // After a choice the label, the settlement date and, in mode j outside
                            // transfer "2", the foreign currency follow the new kamoku, by the
                            // same rule as chgPayWayCursor.
                            if (kdSingle.getStatus() != 0) {
                                mstrKamokuCdPayway = kdSingle.getKamokuCd();
                                mintHojoKamokuCdPayway = kdSingle.getHojoKamokuCd();
                                mstrHojoboCdPayway = kdSingle.getHojoboCd();
                                String strKamokuName = Common.getKamokuName(mstrKamokuCdPayway);
                                String strHojoKamokuName = Common.getHojoKamokuName(mstrKamokuCdPayway, mintHojoKamokuCdPayway);
                                if(Common.isEmpty(strHojoKamokuName)) {
                                    tvPayWay.setText(strKamokuName);
                                } else {
                                    tvPayWay.setText(strKamokuName + "(" + strHojoKamokuName + ")");
                                }

                                chkKessaiDate();

                                // 外貨モード時で振替
                                if(mstrMode.equals("j") && !mstrShushi.equals("2")) {
                                    int intCurrency = Common.getCurrencyNo(mstrKamokuCdPayway, mintHojoKamokuCdPayway);
                                    if (intCurrency != Global.getCurrencyNo() && intCurrency != -1) {
                                        mintForeignCurrencyNo = intCurrency;
                                    } else {
                                        if(!mblnInputForeignCurrency) {
                                            mintForeignCurrencyNo = -1;
                                        }
                                    }
                                    setAmt(null, null);

                                }

                            }
                        }
                    });
                    kdSingle.show();


                } else {
                    mblnEof = mcPayWay.moveToNext();
                    if (!mblnEof) {
                        mblnEof = mcPayWay.moveToFirst();
                    }
                    mstrKamokuCdPayway = mcPayWay.getString(0);
                    mintHojoKamokuCdPayway = mcPayWay.getInt(2);
                    mstrHojoboCdPayway = mcPayWay.getString(4);
                    if(Common.isNotEmpty(mstrKamokuCdPayway)) {
                        // 科目の表示用名称 = 科目名
                        if(Common.isEmpty(mcPayWay.getString(3))) {
                            tvPayWay.setText(mcPayWay.getString(1));
                        } else {
                            tvPayWay.setText(mcPayWay.getString(1) + "(" + mcPayWay.getString(3) + ")");
                        }

                        chkKessaiDate();
                        //外貨モード時で振替
                        if(mstrMode.equals("j") && !mstrShushi.equals("2")) {
                            int intCurrency = Common.getCurrencyNo(mstrKamokuCdPayway, mintHojoKamokuCdPayway);
                            if (intCurrency != Global.getCurrencyNo() && intCurrency != -1) {
                                mintForeignCurrencyNo = intCurrency;
                            } else {
                                if(!mblnInputForeignCurrency) {
                                    mintForeignCurrencyNo = -1;
                                }
                            }
                            setAmt(null, null);
                        }
                    }else {
                        tvPayWay.setText("表示できる科目なし");
                    }

                }
                break;
            // Save. A pending calculator operation is finished first by pressing "=", so the
            // totals hold the final amount.
            case R.id.btSave:
                // 登録

                mView = v;

                if (!tvOperator.getText().toString().equals("")) {
                    btEQ.performClick();
                }

                mstrMemo = etMemo.getText().toString().trim();

                // Regular costs: checks the kamoku (both sides in journal input, the single one
                // otherwise, code "901" refused), the day for monthly (1 to 31) and month-and-day
                // for yearly, then writes a regular-cost record instead of an entry.
                if(mstrMode.equals("e") || mstrMode.equals("f")) {   // 固定費
                    if (Common.getPrefInt("INPUT") ==1 && Common.getPrefInt("DEFAULT_INPUT") ==0) {
                        // 複雑モードの場合、借方・貸方の科目が設定されているかチェック
                        if (this.mstrKamokuCdKari[0]== null || this.mstrKamokuCdKashi[0] == null) {
                            Common.MessageLong("科目を選択してください。");
                            return;
                        } else if (this.mstrKamokuCdKari[0].length() <= 0 || this.mstrKamokuCdKashi[0].length() <= 0) {
                            Common.MessageLong("科目を選択してください。");
                            return;
                        } else if (this.mstrKamokuCdKari[0].equals("901") || this.mstrKamokuCdKashi[0].equals("901")) {
                            Common.MessageLong("科目「" + Common.getKamokuName("901") + "」で仕訳を登録できません。科目を選択し直してください。");
                            return;
                        }
                    } else {
                        // 簡単モードの場合
                        if (this.mstrKamokuCdSingle[0] == null) {
                            Common.MessageLong("科目を選択してください。");
                            return;
                        } else if (this.mstrKamokuCdSingle[0].length() <= 0) {
                            Common.MessageLong("科目を選択してください。");
                            return;
                        } else if (this.mstrKamokuCdSingle[0].equals("901")) {
                            Common.MessageLong("科目「" + Common.getKamokuName("901") + "」で仕訳を登録できません。科目を選択し直してください。");
                            return;
                        }
                    }

                    if(mstrInterval.equals("2")) {
                        if(etShiwakeDay.getText().toString().trim().equals("")) {
                            resetFocus(etShiwakeDay);
                            etShiwakeDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                            Common.MessageLong("日付を入力してください。");
                            return;
                        } else if (Integer.parseInt(etShiwakeDay.getText().toString().trim()) <= 0 || Integer.parseInt(etShiwakeDay.getText().toString().trim()) > 31) {
                            resetFocus(etShiwakeDay);
                            etShiwakeDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                            Common.MessageLong("1日～31日を入力してください。");
                            return;
                        } else if (tvAdjustHoliday.getText().toString().trim().length()   == 0) {
                            Common.MessageLong("休日調整を選択してください。");
                            return;
                        }
                    } else if (mstrInterval.equals("3")) {
                        if(tvShiwakeMonthDay == null || tvShiwakeMonthDay.getText().toString().trim().equals("")) {
                            resetFocus(tvShiwakeMonthDay);
                            tvShiwakeMonthDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                            Common.MessageLong("日付を入力してください。");
                            return;

                        }  else if (tvAdjustHoliday.getText().toString().trim().length()   == 0) {
                            Common.MessageLong("休日調整を選択してください。");
                            return;
                        }
                    }

                    // Fields that do not belong to the interval are cleared before saving;
                    // monthly, for example, keeps only the day.
                    if (mstrInterval.equals("0")) {
                        mintMonth = 0;
                        mintDay = 0;
                        mstrWeek ="";
                        mintAdjustHoliday = 0;
                    } else if (mstrInterval.equals("1")) {
                        mintMonth = 0;
                        mintDay = 0;
                        mintAdjustHoliday = 0;
                    } else if(mstrInterval.equals("2")) {
                        mintMonth = 0;
                        mintDay = Integer.parseInt(etShiwakeDay.getText().toString());
                        mstrWeek = "";
                    } else if(mstrInterval.equals("3")) {
                        mstrWeek = "";
                    }

                    // In simple input the single and payment kamoku become the two sides: expense
                    // and transfer put the single kamoku on Kari and the payment kamoku on Kashi
                    // with the total; income does the reverse.
                    if (Common.getPrefInt("INPUT") == 1 && Common.getPrefInt("DEFAULT_INPUT") == 0) {
                        // 複雑モードの場合は何もしない
                    } else if (mstrShushi.equals("0") || mstrShushi.equals("2")) {
                        // 借方
                        this.mintKamokuAccountKari = this.mintKamokuAccountSingle;
                        this.mstrKamokuCdKari = this.mstrKamokuCdSingle;
                        this.mintHojoKamokuCdKari = this.mintHojoKamokuCdSingle;
                        this.mstrHojoboCdKari = this.mstrHojoboCdSingle;

                        // 貸方
                        this.mintKamokuAccountKashi[0] = mintKamokuAccountKari[0];
                        this.mstrKamokuCdKashi[0] = this.mstrKamokuCdPayway;
                        this.mintHojoKamokuCdKashi[0] = mintHojoKamokuCdPayway;
                        this.mstrHojoboCdKashi[0] = this.mstrHojoboCdPayway;

                        this.mlngAmtKashi[0] = this.mlngAmtTotal;
                    } else if (mstrShushi.equals("1")) {
                        // 貸方
                        this.mintKamokuAccountKashi = this.mintKamokuAccountSingle;
                        this.mstrKamokuCdKashi = this.mstrKamokuCdSingle;
                        this.mintHojoKamokuCdKashi = this.mintHojoKamokuCdSingle;
                        this.mlngAmtKashi = mlngAmtSingle;

                        // 借方
                        this.mintKamokuAccountKari[0] = mintKamokuAccountKashi[0];
                        this.mstrKamokuCdKari[0] = this.mstrKamokuCdPayway;
                        this.mintHojoKamokuCdKari[0] = mintHojoKamokuCdPayway;
                        this.mstrHojoboCdKari[0] = this.mstrHojoboCdPayway;
                    }


                    // Rows are flattened, Kari first, into arrays sized by the two array lengths;
                    // each copy loop stops at the first null kamoku code. The quantity arrays stay
                    // zero.
                    mstrTaishaku = new String[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];

                    int[] mintKamokuAccountTmp = new int[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    String[] mstrKamokuCdTmp = new String[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    int[] mintHojoKamokuCdTmp = new int[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    long[] mlngAmtTmp = new long[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    int[] mintDigitAmtArrayTmp = new int[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    long[] mlngSuryoTmp = new long[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    int[] mintDigitSuryoArrayTmp = new int[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];

                    // 借方に変換
                    int intIdx = 0, intIdx2 = 0;
                    // Digit counts per row come from each row's account.
                    for (intIdx = 0, intIdx2 = intIdx; mstrKamokuCdKari[intIdx] != null; intIdx++, intIdx2++) {
                        mstrTaishaku[intIdx2] = "0";
                        mintKamokuAccountTmp[intIdx2] = mintKamokuAccountKari[intIdx];
                        mstrKamokuCdTmp[intIdx2] = mstrKamokuCdKari[intIdx];
                        mintHojoKamokuCdTmp[intIdx2] = mintHojoKamokuCdKari[intIdx];
                        mlngAmtTmp[intIdx2] = mlngAmtKari[intIdx];

                        mintDigitAmtArrayTmp[intIdx2] = Common.getDigitAmt(mintKamokuAccountTmp[intIdx2]);
                    }

                    // 貸方に変換
                    for (intIdx = 0; mstrKamokuCdKashi[intIdx] != null; intIdx++, intIdx2++) {
                        mstrTaishaku[intIdx2] = "1";
                        mintKamokuAccountTmp[intIdx2] = mintKamokuAccountKashi[intIdx];
                        mstrKamokuCdTmp[intIdx2] = mstrKamokuCdKashi[intIdx];
                        mintHojoKamokuCdTmp[intIdx2] = mintHojoKamokuCdKashi[intIdx];
                        mlngAmtTmp[intIdx2] = mlngAmtKashi[intIdx];

                        mintDigitAmtArrayTmp[intIdx2] = Common.getDigitAmt(mintKamokuAccountTmp[intIdx2]);
                    }

                    // Editing keeps the stored sort; a new record is placed last with MAX(sort) +
                    // 1.
                    int intSort = mintSort;
                    String strMode;
                    if(mstrMode.equals("f")){
                        strMode = "1";
                    } else {
                        strMode = "0";
                        // 新規の場合はソート順を末尾にする
                        Cursor cSort = DBKakeibo.getCursorSQL("SELECT MAX(sort) FROM regularcost2", null);
                        if(cSort.moveToFirst()) intSort = cSort.getInt(0) + 1;
                        cSort.close();
                    }
                    DBKakeibo.saveRegularCost(strMode, mintRegularCostNo, mstrRegularCostName, mintRegularCstKbnNo, mstrShushi, mstrTaishaku, mintKamokuAccountTmp, mstrKamokuCdTmp, mintHojoKamokuCdTmp, mlngAmtTmp, mintDigitAmtArrayTmp, mlngSuryoTmp, mintDigitSuryoArrayTmp, mstrInterval, mintMonth, mintDay, mstrWeek, mintAdjustHoliday, mstrMemo, intSort, mintTagNo, Common.getTodayString());

                    Common.MessageLong("固定費を登録しました。");

                    // Bumps the data version so other screens reload in onResume.
                    Global.setVersionUp();

                    finish();

                } else {
                    // Balance mode: a non-negative difference debits the kamoku and credits its
                    // related kamoku; a negative one does the reverse with the difference negated,
                    // so -2000 is posted as 2000. When Common.isKamokuNothing reports no related
                    // kamoku the save stops.
                    if(mstrMode.equals("a")) { // 残高調整
                        if(mlngSagaku >= 0) {
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKari[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKari[0] = mstrHojoboCdSingle[0];

                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKashi[0])) {
                                Common.MessageLong("調整科目が登録されていません。科目設定から調整科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKashi[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKashi[0] = Common.getHojoboCd(mstrKamokuCdKashi[0]);
                            mlngAmtKari[0] = mlngSagaku;
                            mlngAmtKashi[0] = mlngAmtKari[0];

                            mlngForeignAmtKari[0] = 0;
                            mlngForeignAmtKashi[0] = 0;
                        } else {
                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKashi[0] = mstrHojoboCdSingle[0];

                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKari[0])) {
                                Common.MessageLong("調整科目が登録されていません。科目設定から調整科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKari[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKari[0] = Common.getHojoboCd(mstrKamokuCdKari[0]);
                            mlngAmtKari[0] = mlngSagaku * -1;
                            mlngAmtKashi[0] = mlngAmtKari[0];

                            mlngForeignAmtKari[0] = 0;
                            mlngForeignAmtKashi[0] = 0;
                        }
                    } else if(mstrMode.equals("b") ||  mstrMode.equals("j") ) {
                        // 収支科目
                        if(Common.isEmpty(mstrKamokuCdPayway)) {
                            String strType;
                            if(mstrShushi.equals("0")) {
                                strType = "支払方法";
                            } else if(mstrShushi.equals("1")) {
                                strType = "入金口座";
                            } else {
                                strType = "振替元";
                            }

                            if(mstrMode.equals("j")) {

                                Common.MessageLong(strType + "として選択できる科目が登録されていません。科目設定で、使用する現預金科目の通貨設定を変更してください。");
                            } else {
                                Common.MessageLong(strType + "として選択できる科目が登録されていません。");
                            }
                            return;
                        }

                        if(mstrMode.equals("j") && mstrShushi.equals("2") &&  Common.isEmpty(mstrKamokuCdSingle[0])) {
                            Common.MessageLong("振替先として設定できる科目が登録されていません。科目設定で、使用する現預金科目の通貨設定を変更してください。");
                            return;
                        }

                        // Income/expense and foreign modes, after checking that a payment kamoku
                        // exists. Expense, transfer and transfer back ("0", "2", "3") debit the
                        // single kamoku and credit the payment kamoku; income ("1") is the
                        // reverse. Both sides carry the same home and foreign totals.
                        if (mstrShushi.equals("0") || mstrShushi.equals("2") || mstrShushi.equals("3")) {
                            this.mintKamokuAccountKari[0] = this.mintKamokuAccountSingle[0];
                            this.mstrKamokuCdKari[0] = this.mstrKamokuCdSingle[0];
                            this.mintHojoKamokuCdKari[0] = this.mintHojoKamokuCdSingle[0];
                            this.mstrHojoboCdKari[0] = this.mstrHojoboCdSingle[0];

                            this.mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            this.mstrKamokuCdKashi[0] = this.mstrKamokuCdPayway;
                            this.mintHojoKamokuCdKashi[0] = mintHojoKamokuCdPayway;
                            this.mstrHojoboCdKashi[0] = this.mstrHojoboCdPayway;


                        } else if (this.mstrShushi.equals("1")) {
                            this.mintKamokuAccountKashi[0] = this.mintKamokuAccountSingle[0];
                            this.mstrKamokuCdKashi[0] = this.mstrKamokuCdSingle[0];
                            this.mintHojoKamokuCdKashi[0] = this.mintHojoKamokuCdSingle[0];
                            this.mstrHojoboCdKashi[0] = this.mstrHojoboCdSingle[0];

                            this.mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            this.mstrKamokuCdKari[0] = this.mstrKamokuCdPayway;
                            this.mintHojoKamokuCdKari[0] = mintHojoKamokuCdPayway;
                            this.mstrHojoboCdKari[0] = this.mstrHojoboCdPayway;
                        }

                        this.mlngAmtKari[0] = this.mlngAmtTotal;
                        this.mlngAmtKashi[0] = mlngAmtKari[0];
                        this.mlngForeignAmtKari[0] = this.mlngForeignAmtTotal;
                        this.mlngForeignAmtKashi[0] = mlngForeignAmtKari[0];
                    } else if(mstrMode.equals("c")) { // 固定資産
                        // Inventory mode, where the typed value is a quantity.
                        if(mstrShushi.equals("0")) { // 購入
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKari[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKari[0] = mstrHojoboCdSingle[0];

                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdPayway;
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdPayway;
                            mstrHojoboCdKashi[0] = mstrHojoboCdPayway;

                            // Purchase: amount = quantity × registered unit price, rescaled by
                            // ledger minus quantity and price digits; 3 units at 12000 (2 price
                            // digits) on a 0-digit ledger give 3 × 12000 × 10^-2 = 360.
                            mlngSuryoKari[0] = mlngAmtTotal;
                            mlngSuryoKashi[0] = 0;

                            mlngAmtKari[0] = Common.round(BigDecimal.valueOf(mlngSuryoKari[0] * mlngTorokuTanka * Math.pow(10,(Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka))));
                            mlngAmtKashi[0] = mlngAmtKari[0];
                        } else if(mstrShushi.equals("1")) { // 使用
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if ( Common.isKamokuNothing(mstrKamokuCdKari[0])) {
                                Common.MessageLong("費用科目が登録されていません。科目設定から費用科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKari[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKari[0] = Common.getHojoboCd(mstrKamokuCdKari[0]);

                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKashi[0] = mstrHojoboCdSingle[0];

                            mlngSuryoKashi[0] = mlngAmtTotal;
                            mlngSuryoKari[0] = 0;

                            // Use: taking the whole book quantity takes the whole book value,
                            // leaving no remainder; otherwise quantity × book unit price. The
                            // Kashi quantity is stored negative.
                            if(mlngSuryoKashi[0] == mlngSuryoKamokuTotal) {
                                mlngAmtKashi[0] = Common.getTotal(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            } else {
                                BigDecimal bg = BigDecimal.valueOf(mlngSuryoKashi[0]
                                        * Common.getTanka(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0])
                                        * Math.pow(10, Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka));
                                mlngAmtKashi[0] = Common.round( bg);
                            }
                            mlngAmtKari[0] = mlngAmtKashi[0];

                            mlngSuryoKashi[0] = mlngSuryoKashi[0] * -1;
                        } else if(mstrShushi.equals("2")) { // 残高
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if ( Common.isKamokuNothing(mstrKamokuCdKari[0])) {
                                Common.MessageLong("費用科目が登録されていません。科目設定から費用科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKari[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKari[0] = Common.getHojoboCd(mstrKamokuCdKari[0]);

                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKashi[0] = mstrHojoboCdSingle[0];

                            // Balance count: the quantity removed is book minus counted. Counting
                            // zero removes the whole book value; otherwise the book unit price is
                            // used, or the registered one when the book price is zero.
                            mlngSuryoKashi[0] = mlngSuryoKamokuTotal - mlngAmtTotal;
                            mlngSuryoKari[0] = 0;

                            if(mlngAmtTotal == 0) {
                                mlngAmtKashi[0] = Common.getTotal(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            } else {
                                // 帳簿単価がない場合は登録単価で計算する
                                long x = Common.getTanka(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                                if(x != 0) {
                                    BigDecimal bg = BigDecimal.valueOf(mlngSuryoKashi[0]
                                            * x
                                            * Math.pow(10, Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka));
                                    mlngAmtKashi[0] = Common.round( bg);
                                } else {
                                    BigDecimal bg = BigDecimal.valueOf(mlngSuryoKashi[0]
                                            * Common.getTorokuTanka(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0])
                                            * Math.pow(10, Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka));
                                    mlngAmtKashi[0] = Common.round( bg);
                                }
                            }
                            mlngAmtKari[0] = mlngAmtKashi[0];

                            mlngSuryoKashi[0] = mlngSuryoKashi[0] * -1;
                        }
                    } else if(mstrMode.equals("d")) {   // 有価証券
                        // Securities: acquisition and sale post the typed total between the
                        // security and its related kamoku; revaluation posts the change in value
                        // against the second related kamoku.
                        if(mstrShushi.equals("0")) { // 取得
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKari[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKari[0] = mstrHojoboCdSingle[0];
                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = Common.getKamokuCdKanren(mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKashi[0])) {
                                Common.MessageLong("証券口座の科目が登録されていません。科目設定から証券口座の科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKashi[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);
                            mstrHojoboCdKashi[0] = Common.getHojoboCd(mstrKamokuCdKashi[0]);
                            mlngAmtKari[0] = mlngAmtTotal;
                            mlngAmtKashi[0] = mlngAmtKari[0];
                        } else if(mstrShushi.equals("1")) { // 売却
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKari[0])) {
                                Common.MessageLong("証券口座の科目が登録されていません。科目設定から証券口座の科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKari[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKari[0] = Common.getHojoboCd(mstrKamokuCdKari[0]);
                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKashi[0] = mstrHojoboCdSingle[0];

                            mlngAmtKari[0] = mlngAmtTotal;
                            mlngAmtKashi[0] = mlngAmtKari[0];
                        } else if(mstrShushi.equals("2")) { // 評価替
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKari[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKari[0] = mstrHojoboCdSingle[0];
                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = Common.getKamokuCdKanren2(mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKashi[0])) {
                                Common.MessageLong("証券口座の科目が登録されていません。科目設定から証券口座の科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKashi[0] = Common.getHojoKamokuCdKanren2(mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);
                            mstrHojoboCdKashi[0] = Common.getHojoboCd(mstrKamokuCdKashi[0]);

                            // Revaluation: typed unit price × book quantity, rescaled by ledger
                            // minus quantity digits, minus book value; price 1200 × 10 units at 0
                            // digits against a book value of 11000 gives 1000.
                            mlngAmtKari[0] = Common.round(BigDecimal.valueOf( mlngAmtTotal * mlngSuryoKamokuTotal * Math.pow(10, Global.getDigitAmt() -  Common.getDigitSuryo(mstrKamokuCdKari[0],  mintHojoKamokuCdKari[0]))))- mlngAmtKamokuTotal;
                            mlngAmtKashi[0] = mlngAmtKari[0];
                        }
                    }

                    // Row count for the flattened list; mode d reserves two more rows for
                    // profit/loss and fee, filled later by the securities dialog.
                    int intCount =  Common.getArrayCount(mstrKamokuCdKari) + Common.getArrayCount(mstrKamokuCdKashi);

                    if(mstrMode.equals("d")) {
                        // 損益・手数料の行を追加
                        intCount += 2;
                    }


                    mstrTaishaku = new String[intCount];
                    mintKamokuAccount = new int[intCount];
                    mintKamokuCurrencyNo = new int[intCount];
                    mstrKamokuCd = new String[intCount];
                    mintHojoKamokuCd = new int[intCount];
                    mstrHojoboCd = new String[intCount];
                    mlngAmt = new long[intCount];
                    mintDigitAmt = new int[intCount];
                    mintForeignCurrencyNoArray = new int[intCount];
                    mlngForeignAmt = new long[intCount];
                    mintDigitForeignArray = new int[intCount];
                    mlngSuryo = new long[intCount];
                    mintDigitSuryoArray = new int[intCount];


                    // 借方に変換
                    int intIdx = 0, intIdx2 = 0;
                    // Kari rows come first, so in single-kamoku modes row 0 is the Kari row and
                    // row 1 the Kashi row; later checks index by that order.
                    for (intIdx = 0, intIdx2 = intIdx; intIdx < Common.getArrayCount(mstrKamokuCdKari); intIdx++, intIdx2++) {
                        mstrTaishaku[intIdx2] = "0";
                        mintKamokuAccount[intIdx2] = mintKamokuAccountKari[intIdx];
                        mintKamokuCurrencyNo[intIdx2] = Global.getCurrencyNo();
                        mstrKamokuCd[intIdx2] = mstrKamokuCdKari[intIdx];
                        mintHojoKamokuCd[intIdx2] = mintHojoKamokuCdKari[intIdx];
                        mstrHojoboCd[intIdx2] = mstrHojoboCdKari[intIdx];
                        mlngAmt[intIdx2] = mlngAmtKari[intIdx];
                        mintDigitAmt[intIdx2] = Global.getDigitAmt();
                        mlngForeignAmt[intIdx2] = mlngForeignAmtKari[intIdx];
                        // A row gets the foreign currency and digits only when it has a foreign
                        // amount, else -1 and 0; quantity digits only when it has a quantity.
                        if ( mlngForeignAmt[intIdx2] != 0) {
                            mintForeignCurrencyNoArray[intIdx2] = mintForeignCurrencyNo;
                            mintDigitForeignArray[intIdx2] = mintDigitForeign;
                        } else {
                            mintForeignCurrencyNoArray[intIdx2] = -1;
                            mintDigitForeignArray[intIdx2] = 0;
                        }
                        mlngSuryo[intIdx2] = mlngSuryoKari[intIdx];
                        if(mlngSuryo[intIdx2] != 0) mintDigitSuryoArray[intIdx2] = mintDigitSuryo;
                    }


                    // 貸方に変換
                    for (intIdx = 0; intIdx < Common.getArrayCount(mstrKamokuCdKashi); intIdx++, intIdx2++) {
                        mstrTaishaku[intIdx2] = "1";
                        mintKamokuAccount[intIdx2] = mintKamokuAccountKashi[intIdx];
                        mintKamokuCurrencyNo[intIdx2] = Global.getCurrencyNo();
                        mstrKamokuCd[intIdx2] = mstrKamokuCdKashi[intIdx];
                        mintHojoKamokuCd[intIdx2] = mintHojoKamokuCdKashi[intIdx];
                        mstrHojoboCd[intIdx2] = mstrHojoboCdKashi[intIdx];
                        mlngAmt[intIdx2] = mlngAmtKashi[intIdx];
                        mintDigitAmt[intIdx2] = Global.getDigitAmt();
                        mlngForeignAmt[intIdx2] = mlngForeignAmtKashi[intIdx];
                        if (mlngForeignAmt[intIdx2] != 0) {
                            mintForeignCurrencyNoArray[intIdx2] = mintForeignCurrencyNo;
                            mintDigitForeignArray[intIdx2] = mintDigitForeign;
                        } else {
                            mintForeignCurrencyNoArray[intIdx2] = -1;
                            mintDigitForeignArray[intIdx2] = 0;
                        }
                        mlngSuryo[intIdx2] = mlngSuryoKashi[intIdx];
                        if(mlngSuryo[intIdx2] != 0) mintDigitSuryoArray[intIdx2] = mintDigitSuryo;
                    }

                    // 未入力判定
                    if(Common.isEmpty(mstrKamokuCdKari[0]) || Common.isEmpty(mstrKamokuCdKashi[0])) {
                        // Both sides need a kamoku in their first row.
                        Common.MessageLong("科目を選択してください。");
                        return;
                    }

                    // 貸借両方がアカウント科目
                    String strShuruiCdKari = Common.getKamokuShuruiCd(mstrKamokuCdKari[0]);
                    String strShuruiCdKashi = Common.getKamokuShuruiCd(mstrKamokuCdKashi[0]);
                    if  ((strShuruiCdKari.equals("6") || strShuruiCdKari.equals("7")) && (strShuruiCdKashi.equals("6") || strShuruiCdKashi.equals("7"))) {
                        Common.MessageLong("貸借両方にアカウント科目を設定することはできません。");
                        return;
                    }

                    // 科目エラー
                    if (mstrKamokuCdKari[0].equals("901") || mstrKamokuCdKashi[0].equals("901")) {
                        Common.MessageLong("科目「" + Common.getKamokuName("901") + "」で仕訳を登録できません。科目を選択し直してください。");
                        return;
                    }


                    // 貸借金額の不一致確認
                    if(Common.getArrayCount(mstrKamokuCdKari) > 1 && Common.getArrayCount(mstrKamokuCdKashi) > 1 && mlngAmtKariTotal != mlngAmtKashiTotal) {
                        // With several rows on both sides the two totals must match; the message
                        // shows both.
                        Common.MessageLong("貸借の合計金額が相違するため登録できません。金額を一致させてください。\n\n　借方・・・" + Common.getCurrencyAmt(Common.AddComma(mlngAmtKariTotal, Global.getDigitAmt()), Global.getCurrencyNo()) +
                                "\n　貸方・・・"+ Common.getCurrencyAmt(Common.AddComma(mlngAmtKashiTotal, Global.getDigitAmt()), Global.getCurrencyNo()));
                        return;
                    }

                    // 通貨整合性チェック
                    int intNo = Global.getCurrencyNo() == 0 ? -1 : Global.getCurrencyNo();
                    for (int i = 0; i < Common.getArrayCount(mintKamokuAccount); i++) {
                        int intCurrencyNo = Common.getCurrencyNo(mintKamokuAccount[i]);
                        if (intCurrencyNo != 0) {
                            if(intNo == -1) {
                                intNo = intCurrencyNo;
                            } else if (intCurrencyNo != intNo){
                                Common.MessageLong(Common.getCurrencyNameLong(0) + "以外の通貨のアカウントを複数選択することはできません。");
                                return;
                            }
                        }
                    }

                    if(mstrShiwakeNo != null){
                        Cursor c = Common.getShiwakeCursor(mstrShiwakeNo);

                        for(boolean eof = c.moveToFirst(); eof; eof = c.moveToNext()) {
                            if (mstrMode.equals("0") && mstrShiwakeNoKanren != null && mstrMode.equals("1")) {
                                Common.getHojoboCd(c.getString(4)).equals("5");
                            }
                        }
                        c.close();
                    }


                    // Mode checks: a zero balance difference, inventory quantities below 1 or
                    // above the book, a no-change count, a count with no unit price, or a negative
                    // securities amount outside revaluation stop the save.
                    if(mstrMode.equals("a")) {
                        if(mlngAmtKari[0] == 0) {
                            Common.MessageLong("帳簿残高と実際の残高が一致しているので入力できません。");
                            return;
                        }
                    } else if(mstrMode.equals("c")) {
                        if(mstrShushi.equals("0")) {
                            if(mlngSuryo[0] <= 0) {
                                Common.MessageLong("数量は1以上を入力してください。");
                                return;
                            }
                        } else if(mstrShushi.equals("1")) {
                            if(-mlngSuryo[1] > mlngSuryoKamokuTotal) {
                                Common.MessageLong("数量は帳簿数量以下を入力してください。");
                                return;
                            }
                            if(mlngSuryo[1] >= 0) {
                                Common.MessageLong("数量は1以上を入力してください。");
                                return;
                            }
                        } else if(mstrShushi.equals("2")) {
                            if(mlngSuryo[1] == 0) {
                                Common.MessageLong("実際数量と帳簿数量が一致しているので入力不要です。");
                                return;
                            } else if(mlngSuryoKamokuTotal == 0 && Common.getTorokuTanka(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]) == 0) {
                                Common.MessageLong("単価を登録してください。（取得モードで処理してください。）");
                                return;
                            }
                        }
                    } else if(mstrMode.equals("d")) {
                        if(!mstrShushi.equals("2") && mlngAmt[0] < 0) {
                            Common.MessageLong("金額は0円以上を入力してください。");
                            return;
                        }

                    } else if(mstrMode.equals("j")) {
                        // 外貨選択されているか
                        if (mintForeignCurrencyNo == -1){
                            // Mode j needs a currency and a non-zero amount; paying from a hojobo
                            // '2' foreign kamoku may not exceed its home or foreign balance at the
                            // entry date.
                            Common.MessageLong("金額をタップして外貨の通貨を選択してください。");
                            return;
                        }

                        if(mlngAmtTotal == 0 && mlngForeignAmtTotal == 0) {
                            Common.MessageLong("金額を入力してください。");
                            return;
                        }

                        if( (mstrShushi.equals("0") || mstrShushi.equals("3")) && mstrHojoboCdPayway.equals("2") ) {
                            // 外貨の科目から支払う場合、支払い時点の残高に対して金額のチェックを行う
                            mlngForeignAmtKamokuTotal =  Common.getTotalForeign(Global.getAccount(), mintForeignCurrencyNo, mstrKamokuCdPayway, mintHojoKamokuCdPayway, mstrShiwakeDate);

                            if (mlngAmtTotal > mlngForeignAmtKamokuTotal[0] || mlngForeignAmtTotal > mlngForeignAmtKamokuTotal[1]) {
                                Common.MessageLong("金額は残高金額以下を入力してください。");
                                return;
                            }
                        }

                    } else {
                        // Other modes: every row needs a kamoku, and rows of hojobo '3' or '4' may
                        // not be negative.
                        for (int i=0; i < Common.getArrayCount(mstrKamokuCd); i++) {
                            if(Common.isEmpty(mstrKamokuCd[i])) {
                                Common.MessageLong("科目が選択されていない行があります。科目を選択してください。");
                                return;
                            }

                            if(Common.isEmpty(mstrHojoboCd[i])) {
                                Common.MessageLong("補助簿が選択されていません。科目を選択し直してもエラーが解消しない場合は開発者に連絡してください。");
                            }

                            if (mstrHojoboCd[i].equals("3")) {  // 棚卸資産
                                if(mlngAmt[i] < 0) {
                                    Common.MessageLong("棚卸資産は正の金額を入力してください。");
                                    return;
                                }
                            } else if (mstrHojoboCd[i].equals("4")) {  // 有価証券
                                if(mlngAmt[i] < 0) {
                                    Common.MessageLong("有価証券は正の金額を入力してください。");
                                    return;
                                }
                            }
                        }
                        // Mode 1 cannot save once the entry number was cleared because its rows
                        // were gone.
                        if (mstrMode.equals("1")) {
                            // 更新
                            if(Common.isEmpty(mstrShiwakeNo)) {
                                Common.MessageLong("仕訳データが削除されているため処理できません。");
                                return;
                            }
                        }
                    }

                    // Inventory purchase without a registered unit price asks for one: selection 0
                    // treats the value as the amount, selection 1 stores it as the unit price (for
                    // hojo kamoku other than 0) and computes quantity × price. Both rows take that
                    // amount before saveShiwake.
                    if(mstrMode.equals("c")) {
                        // 固定資産
                        if(mstrShushi.equals("0") && mlngTorokuTanka == 0) {
                            // 購入で単価が登録されていない場合は単価を入力する

                            sdTanka = new SimpleDialog(this, Global.getAccount(), 3,
                                    new int[]{Global.getDigitAmt(), mintDigitTanka});
                            sdTanka.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (sdTanka.getOkCancel() == CS.OK) {
                                        long lngTanka=sdTanka.getItemLong();
                                        if(lngTanka <= 0) {
                                            Common.MessageLong("金額を入力してください。");
                                            return;
                                        } else {
                                            if(sdTanka.getCheckSelection() == 0) {
                                                // 入力値をそのまま金額とする
                                                mlngAmt[0] = lngTanka;
                                            } else if(sdTanka.getCheckSelection() == 1) {
                                                // 単価として登録し、数量から金額を計算
                                                mlngTorokuTanka = lngTanka;
                                                BigDecimal bg = BigDecimal.valueOf(mlngSuryo[0]
                                                        * mlngTorokuTanka
                                                        * Math.pow(10, Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka));
                                                mlngAmt[0] = Common.round( bg);
                                                if (mintHojoKamokuCdSingle[0] != 0){
                                                    DBKakeibo.updateHojoKamokuTanka(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0], mlngTorokuTanka, mintDigitTanka);
                                                }
                                            }

                                            mlngAmt[1] = mlngAmt[0];

                                            // 登録
                                            saveShiwake();

                                        }
                                    }
                                }
                            });
                            sdTanka.show();
                        } else {
                            saveShiwake();

                        }
                    } else if (mstrMode.equals("d")) { // 有価証券
                        // Acquisition or sale asks for quantity and fee before saving; revaluation
                        // saves directly with the quantity digits on row 0.
                        if(mstrShushi.equals("0") || mstrShushi.equals("1")) {
                            sdYukashoken = new SimpleDialog(this, Global.getAccount(), 5, new String[]{mstrUnitName, Global.getCurrencyNameShort()}, new int[]{Global.getDigitAmt(), mintDigitSuryo}, mlngSuryo[0]);
                            sdYukashoken.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (sdYukashoken.getOkCancel() == CS.OK) {
                                        long lngSuryo = sdYukashoken.getSuryo();
                                        mlngTesuryo = sdYukashoken.getTesuryo();
                                        if (lngSuryo == 0) {
                                            Common.MessageLong("数量を入力してください。");
                                            return;
                                        } else {
                                            // A negative quantity flips both amounts.
                                            if (lngSuryo < 0) {
                                                // 数量がマイナスの場合は金額も反転する
                                                mlngAmt[0] = mlngAmt[0] * -1;
                                                mlngAmt[1] = mlngAmt[0];
                                            }

                                            // Row index for the fee: 3 when a profit/loss row
                                            // takes 2, otherwise 2.
                                            int intZero = 3;
                                            if (mstrShushi.equals("0")) {
                                                // 取得
                                                // 買いと信用売りの残高を同一科目に混在させない
                                                if ((lngSuryo < 0 && mlngSuryoKamokuTotal > 0 ) || (lngSuryo > 0 && mlngSuryoKamokuTotal < 0)) {
                                                    // Acquisition refuses a quantity whose sign is
                                                    // opposite to the book quantity.
                                                    if (lngSuryo > 0) {
                                                        Common.MessageLong("信用売りの残高があるため、新規の買いを登録できません。売りと買いを同時に登録する場合は科目を分けてください。");
                                                    } else {
                                                        Common.MessageLong("買いの残高があるため、新規の信用売りを登録できません。売りと買いを同時に登録する場合は科目を分けてください。");
                                                    }
                                                    return;
                                                } else {

                                                    // Acquisition puts the quantity on Kari row 0. A fee
                                                    // adds Kari row 2 and raises the Kashi row so the
                                                    // sides still balance: amount 10000 with fee 100
                                                    // gives Kari 10000 + 100 against Kashi 10100.
                                                    mlngSuryo[0] = lngSuryo;
                                                    mlngSuryo[1] = 0;

                                                    mintDigitSuryoArray[0] = mintDigitSuryo;
                                                    mintDigitSuryoArray[1] = 0;

                                                    // 手数料の処理
                                                    if (mlngTesuryo != 0) {
                                                        mstrTaishaku[2] = "0";
                                                        mintKamokuAccount[2] = mintKamokuAccount[0];
                                                        mintKamokuCurrencyNo[2] = Global.getCurrencyNo();
                                                        mstrKamokuCd[2] = Common.getKamokuCdKanren3(mstrKamokuCd[0], mintHojoKamokuCd[0]);

                                                        if (Common.isKamokuNothing(mstrKamokuCd[2])) {
                                                            Common.MessageLong("手数料の科目が登録されていません。科目設定から手数料の科目を登録してください。");
                                                            return;
                                                        }

                                                        mintHojoKamokuCd[2] = Common.getHojoKamokuCdKanren3(mstrKamokuCd[0], mintHojoKamokuCd[0]);
                                                        mstrHojoboCd[2] = Common.getHojoboCd(mstrKamokuCd[2]);
                                                        mlngAmt[2] = mlngTesuryo;
                                                        mlngAmt[1] = mlngAmt[1] + mlngTesuryo;
                                                        mintDigitAmt[2] = Global.getDigitAmt();

                                                    }
                                                }
                                            } else if (mstrShushi.equals("1")) {
                                                // 売却
                                                if ((lngSuryo > 0 && mlngSuryoKamokuTotal < 0 ) || (lngSuryo < 0 && mlngSuryoKamokuTotal > 0)) {
                                                    // Sale: the quantity must share the book quantity's
                                                    // sign and not exceed it in size; it goes negated
                                                    // onto Kashi row 1.
                                                    if (lngSuryo > 0) {
                                                        Common.MessageLong("残高数量はマイナスなので、数量はマイナスを入力してください。");
                                                    } else {
                                                        Common.MessageLong("残高数量はプラスなので、数量はプラスを入力してください。");
                                                    }
                                                    return;
                                                } else if(Math.abs(lngSuryo) > Math.abs(mlngSuryoKamokuTotal)){
                                                    Common.MessageLong("数量は" + Long.signum(mlngSuryoKamokuTotal) + "～" + mlngSuryoKamokuTotal+"を入力してください。");
                                                    return;
                                                }

                                                mlngSuryo[0] = 0;
                                                mlngSuryo[1] = -1 * lngSuryo;

                                                mintDigitSuryoArray[0] = 0;
                                                mintDigitSuryoArray[1] = mintDigitSuryo;

                                                // 損益の処理
                                                long lngAmtSonekiKamoku;
                                                // Cost of the sold part: the whole book value when
                                                // selling everything, else quantity × book unit
                                                // price ÷ 10^price digits, so 5 × 120000 / 10^2 =
                                                // 6000.
                                                if(lngSuryo == mlngSuryoKamokuTotal) {
                                                    lngAmtSonekiKamoku = mlngAmtKamokuTotal;
                                                } else {
                                                    BigDecimal bg = BigDecimal.valueOf(lngSuryo  * mlngTanka / Math.pow(10,  mintDigitTanka));
                                                    lngAmtSonekiKamoku = Common.round( bg);
                                                }

                                                // Profit or loss = sale amount − cost. When non-zero
                                                // it becomes Kashi row 2 and the security row drops
                                                // to cost: sale 7000 against cost 6000 gives row 2 =
                                                // 1000 and row 1 = 6000; a loss gives a negative row
                                                // 2.
                                                long lngAmtSoneki = mlngAmt[1] - lngAmtSonekiKamoku;

                                                if(lngAmtSoneki != 0) {
                                                    mstrTaishaku[2] = "1";
                                                    mintKamokuAccount[2] = mintKamokuAccount[0];
                                                    mintKamokuCurrencyNo[2] = Global.getCurrencyNo();
                                                    mstrKamokuCd[2] = Common.getKamokuCdKanren2(mstrKamokuCd[1], mintHojoKamokuCd[1]);

                                                    if (Common.isKamokuNothing(mstrKamokuCd[2])) {
                                                        Common.MessageLong("損益の科目が登録されていません。科目設定から損益の科目を登録してください。");
                                                        return;
                                                    }

                                                    mintHojoKamokuCd[2] = Common.getHojoKamokuCdKanren2(mstrKamokuCd[1], mintHojoKamokuCd[1]);
                                                    mstrHojoboCd[2] = Common.getHojoboCd(mstrKamokuCd[2]);
                                                    mlngAmt[2] = lngAmtSoneki;
                                                    mlngAmt[1] = mlngAmt[1] - lngAmtSoneki;
                                                    mintDigitAmt[2] = Global.getDigitAmt();

                                                    mlngSuryo[2] = 0;
                                                    mintDigitSuryoArray[2] = 0;
                                                } else {
                                                    intZero = 2;
                                                }

                                                // 手数料の処理
                                                if (mlngTesuryo != 0) {
                                                    // Sale fee: a Kari row at intZero, with Kari row 0
                                                    // reduced by the fee so the totals still match.
                                                    mstrTaishaku[intZero] = "0";
                                                    mintKamokuAccount[intZero] = mintKamokuAccount[0];
                                                    mintKamokuCurrencyNo[intZero] = Global.getCurrencyNo();
                                                    mstrKamokuCd[intZero] = Common.getKamokuCdKanren3(mstrKamokuCd[1], mintHojoKamokuCd[1]);
                                                    if (Common.isKamokuNothing(mstrKamokuCd[intZero])) {
                                                        Common.MessageLong("手数料の科目が登録されていません。科目設定から手数料の科目を登録してください。");
                                                        return;
                                                    }
                                                    mintHojoKamokuCd[intZero] = Common.getHojoKamokuCdKanren3(mstrKamokuCd[1], mintHojoKamokuCd[1]);
                                                    mstrHojoboCd[intZero] = Common.getHojoboCd(mstrKamokuCd[intZero]);
                                                    mlngAmt[intZero] = mlngTesuryo;
                                                    mlngAmt[0] = mlngAmt[0] - mlngTesuryo;
                                                    mintDigitAmt[intZero] = Global.getDigitAmt();
                                                    mintDigitAmt[0] = Global.getDigitAmt();

                                                    mlngSuryo[intZero] = 0;
                                                    mintDigitSuryoArray[intZero] = mintDigitSuryo;

                                                }
                                            }

                                            saveShiwake();

                                        }
                                    }
                                }
                            });
                            sdYukashoken.show();
                        } else {
                            mintDigitSuryoArray[0] = mintDigitSuryo;

                            saveShiwake();
                        }
                    } else {

                        // Other modes: rows of hojobo '3' or '4' are queued for the chained
                        // quantity dialog and other rows get quantity 0; with nothing queued the
                        // entry is saved at once.
                        int intHojoArray[] = new int[intCount];
                        for (intIdx = 0; intIdx < intHojoArray.length; intIdx++) {
                            intHojoArray[intIdx] = -1;
                        }

                        int intDialogNo = 0;
                        for (intIdx = 0; intIdx < intCount; intIdx++) {
                            // 3:棚卸資産、4:有価証券の行は数量入力の対象とする
                            if (mstrMode.equals("c") || mstrMode.equals("d") || (!mstrHojoboCd[intIdx].equals("3") && !mstrHojoboCd[intIdx].equals("4") )) {
                                mlngSuryo[intIdx] = 0;
                            } else {
                                intHojoArray[intDialogNo] = intIdx;
                                intDialogNo++;

                            }
                        }

                        if (intDialogNo != 0) {
                            // 数量入力の対象がある場合のみ数量入力
                            inputSuryoLoop(intHojoArray);
                        } else {
                            saveShiwake();

                        }
                    }
                }
                break;
            // Template list. A template with amounts reopens this screen in mode 0 loaded from it
            // and closes this one; one without is saved directly and the list screen opens.
            case R.id.btTemplate:
                // 定型
                if(Common.getTableCount("template2") > 0) {
                    tempDialog = new SimpleExpandableListDialog(this, 0);
                    tempDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(tempDialog.getStatus() != 0) {


                                if (Common.isInputAmtTemplate(tempDialog.getNo())) {
                                    // 金額入力ありの場合
                                    Common.MessageLong(tempDialog.getText() + "からデータをセットしました。");

                                    Intent i = new Intent(ShiwakeToroku.this, ShiwakeToroku.class);
                                    i.putExtra("MODE", "0");
                                    i.putExtra("shiwake_date", mstrShiwakeDate);
                                    i.putExtra("template_no", tempDialog.getNo());
                                    Common.StartActivity(i, false);


                                    finish();
                                } else {
                                    // 定型仕訳登録
                                    if (Common.saveShiwakeByTemplate(mstrShiwakeDate, tempDialog.getNo())) {
                                        Common.MessageLong(tempDialog.getText() + "の仕訳を登録しました。");
                                        moveToShiwakeMeisai();
                                    }
                                }
                            }
                        }
                    });
                    tempDialog.show();
                } else {
                    Common.MessageLong("定型仕訳が登録されていません。");
                }
                break;
            case R.id.btShiwakeMeisai:
                moveToShiwakeMeisai();
                break;
            // Delete. Regular costs confirm and delete the record. An entry whose first Kari row
            // is inventory is refused when removing it would make the book amount or quantity
            // negative, or bring one to zero without the other.
            case R.id.btDelete:
                mView = v;
                // 削除
                if(mstrMode.equals("e") || mstrMode.equals("f")) { // 固定費
                    sdOkCancel = new SimpleDialog(this, Global.getAccount(), 7, new String[]{"固定費を削除してよろしいですか？"});
                    sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (sdOkCancel.getOkCancel() == CS.OK) {
                                // 固定費削除
                                DBKakeibo.deleteRegularCost(mintRegularCostNo);
                                Common.MessageLong("固定費を削除しました。");

                                Global.setVersionUp();

                                finish();
                            }
                        }
                    });
                    sdOkCancel.show();
                    return;
                } else if(mstrHojoboCdKari[0] != null && mstrHojoboCdKari[0].equals("3")) {    // 棚卸資産の残高チェック
                    // Book amount and quantity of that inventory kamoku are reloaded before
                    // comparing.
                    mlngAmtKamokuTotal = Common.getTotal(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);
                    mlngSuryoKamokuTotal = Common.getSuryo(Global.getAccount(), mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);

                    if(mlngAmtKamokuTotal - mlngAmtTotal < 0) {
                        Common.MessageLong("棚卸資産の残高金額がマイナスとなるため、この操作はできません。");
                        return;
                    }

                    if (mlngSuryoKamokuTotal - mlngSuryoKari[0] < 0) {
                        Common.MessageLong("棚卸資産の残高数量がマイナスとなるため、この操作はできません。");
                        return;
                    }

                    if((mlngAmtKamokuTotal == mlngAmtTotal) && (mlngSuryoKamokuTotal != mlngSuryoKari[0])) {
                        Common.MessageLong("この操作により棚卸資産の残高金額が0となりますが、数量が0とならないため、この操作はできません。");
                        return;
                    }

                    if((mlngAmtKamokuTotal != mlngAmtTotal) && (mlngSuryoKamokuTotal == mlngSuryoKari[0])) {
                        Common.MessageLong("この操作により棚卸資産の残高数量が0となりますが、金額が0とならないため、この操作はできません。");
                        return;
                    }

                }

                // After confirmation the entry is deleted and related entries looked up; if any
                // exist a worker thread deletes them behind a progress Snackbar and closes the
                // screen when done, otherwise the screen closes at once.
                sdOkCancel = new SimpleDialog(this, Global.getAccount(), 7, new String[]{"仕訳を削除してよろしいですか？"});
                sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (sdOkCancel.getOkCancel() == CS.OK) {
                            // 仕訳削除
                            DBKakeibo.deleteShiwake(mstrShiwakeNo);

                            Common.MessageLong("仕訳を削除しました。");

                            mc = DBKakeibo.getCursorSQL("SELECT shiwake_no FROM shiwake WHERE shiwake_no_kanren = '" + mstrShiwakeNo + "';", null);
                            mblnEof = mc.moveToFirst();



                            if(mblnEof) {
                                // 関連仕訳を別スレッドで削除
                                snackbar = Snackbar.make(mView, "関連仕訳を削除しています。\n", Snackbar.LENGTH_INDEFINITE);
                                Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snackbar.getView();
                                progressbar = new ProgressBar(ShiwakeToroku.this, null, android.R.attr.progressBarStyleHorizontal);
                                // プログレスバーの最大値をセット
                                progressbar.setMax(mc.getCount()/2);
                                snackBarView.addView(progressbar);
                                snackbar.show();

                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        int p = 0;

                                        // The bar's maximum was set to half the related row count,
                                        // and each row advances it by two.
                                        while(mblnEof) {
                                            // 仕訳削除
                                            DBKakeibo.deleteShiwake(mc.getString(0));
                                            mblnEof = mc.moveToNext();
                                            progressbar.setProgress(p++);
                                            progressbar.setProgress(p++);
                                        }
                                        mc.close();

                                        snackbar.dismiss();
                                        finish();
                                    }
                                };
                                new Thread(r).start();
                            } else {
                                finish();
                            }
                            // Runs right after the worker starts, not after it ends.
                            Global.setVersionUp();

                            // 自動バックアップ
                            Common.autoBackup();

                        }
                    }
                });
                sdOkCancel.show();
                break;
            case R.id.btCalendar:
                Common.StartActivity(new Intent(this, MyCalendar.class), false);
                break;
            case R.id.btKamokuSetting:
                Common.StartActivity(new Intent(this, KamokuList.class), true);
                break;
            case R.id.btPreference:
                Common.StartActivity(new Intent(this, Preference.class), true);
                break;
            case R.id.btMenu:
                Common.openOptionsMenu(this);
                break;
            case R.id.btFavorite:
                // お気に入り表示
                Common.showFavoriteList();
                break;
            case R.id.btReturn:
                finish();
                break;
            case R.id.btEnd:
                Global.setFinishFlg(true);
                finish();
                break;
            // Kari kamoku: several rows open the split-row ShiwakeDialog, given the Kashi total
            // when Kashi also has several rows (else -1); one row opens the KamokuDialog in mode
            // 1.
            case R.id.tvKamokuNameKari:

                long lngAmtOtherTotal = -1;

                if(Common.getArrayCount(mstrKamokuCdKashi) > 1) {
                    lngAmtOtherTotal = mlngAmtKashiTotal;
                }
                if(Common.getArrayCount(mstrKamokuCdKari) > 1) {
                    shiwakeDialog = new ShiwakeDialog(this, "0", mintKamokuAccountKari, mstrKamokuCdKari, mintHojoKamokuCdKari, mlngAmtKari, lngAmtOtherTotal);

                    // Dismiss時
                    shiwakeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            mintKamokuAccountKari = shiwakeDialog.getKamokuAccount();
                            mstrKamokuCdKari = shiwakeDialog.getKamokuCd();
                            mintHojoKamokuCdKari = shiwakeDialog.getHojoKamokuCd();
                            mlngAmtKari = shiwakeDialog.getAmt();
                            mintCountKari = shiwakeDialog.getCount();

                            // The hojobo array is rebuilt from the returned kamoku, then setAmt
                            // runs with "0" so Kari is the source side.
                            mstrHojoboCdKari = Common.setArrayDefault(mstrHojoboCdKari, null);
                            for(int i = 0; i < Common.getArrayCount(mstrKamokuCdKari); i++) {
                                mstrHojoboCdKari[i] = Common.getHojoboCd(mstrKamokuCdKari[i]);
                            }

                            tvKamokuNameKari.setText(Common.getDisplayKamokuName(mintKamokuAccountKari, mstrKamokuCdKari, mintHojoKamokuCdKari));
                            setAmt(null, "0");
                            chkKessaiDate();
                            chkShokyaku();
                        }

                    });

                    // The dialog is widened to the full screen width.
                    int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                    // ダイアログの幅を画面幅に合わせる
                    WindowManager.LayoutParams lp = shiwakeDialog.getWindow().getAttributes();
                    lp.width = (int) (deviceWidth * 1);
                    shiwakeDialog.getWindow().setAttributes(lp);

                    shiwakeDialog.show();
                } else {
                    kamokuDialog = setKamokuDialog(1, mintKamokuAccountKari[0], mstrKamokuCdKari[0], mintHojoKamokuCdKari[0], mlngAmtKari[0], lngAmtOtherTotal);
                    kamokuDialog.setStatusDefault();
                    kamokuDialog.show();
                }
                break;
            case R.id.tvKamokuNameKashi:

                // Kashi counterpart of the Kari case, with dialog mode 2 and "1" as source side.
                long lngAmtOtherTotal2 = -1;

                if(Common.getArrayCount(mstrKamokuCdKari) > 1) {
                    lngAmtOtherTotal2 = mlngAmtKariTotal;
                }

                if(Common.getArrayCount(mstrKamokuCdKashi) > 1) {
                    shiwakeDialog = new ShiwakeDialog(this, "1", mintKamokuAccountKashi, mstrKamokuCdKashi, mintHojoKamokuCdKashi, mlngAmtKashi, lngAmtOtherTotal2);

                    // Dismiss時
                    shiwakeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            mintKamokuAccountKashi = shiwakeDialog.getKamokuAccount();
                            mstrKamokuCdKashi = shiwakeDialog.getKamokuCd();
                            mintHojoKamokuCdKashi = shiwakeDialog.getHojoKamokuCd();
                            mlngAmtKashi = shiwakeDialog.getAmt();
                            mintCountKashi = shiwakeDialog.getCount();

                            mstrHojoboCdKashi = Common.setArrayDefault(mstrHojoboCdKashi, null);
                            for(int i = 0; i < Common.getArrayCount(mstrKamokuCdKashi); i++) {
                                mstrHojoboCdKashi[i] = Common.getHojoboCd(mstrKamokuCdKashi[i]);
                            }

                            tvKamokuNameKashi.setText(Common.getDisplayKamokuName(mintKamokuAccountKashi, mstrKamokuCdKashi, mintHojoKamokuCdKashi));
                            setAmt(null, "1");

                            chkKessaiDate();
                            chkShokyaku();
                        }

                    });

                    int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                    // ダイアログの幅を画面幅に合わせる
                    WindowManager.LayoutParams lp = shiwakeDialog.getWindow().getAttributes();
                    lp.width = (int) (deviceWidth * 1);
                    shiwakeDialog.getWindow().setAttributes(lp);

                    shiwakeDialog.show();
                } else {
                    kamokuDialog = setKamokuDialog(2, mintKamokuAccountKashi[0], mstrKamokuCdKashi[0], mintHojoKamokuCdKashi[0], mlngAmtKashi[0], lngAmtOtherTotal2);
                    kamokuDialog.setStatusDefault();
                    kamokuDialog.show();
                }
                break;
            case R.id.tvKamokuNameSingle:
                // In mode c use or balance, the payment cursor first moves to the single kamoku's
                // related kamoku.
                if(mstrMode.equals("c") && (mstrShushi.equals("1") || mstrShushi.equals("2"))) {
                    chgPayWayCursor(mstrShushi, Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]), Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]));
                }

                kamokuDialog = setKamokuDialog(mintKamokuDialogMode, Global.getAccount(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0], mlngAmtSingle[0], 0);
                kamokuDialog.setStatusDefault();
                kamokuDialog.show();
                break;
            // Currency choice, only in modes 0, 1 and j and only with one row per side; the state
            // before the dialog is saved so the listener can rescale.
            case R.id.tvAmt:    // 金額
                // 通貨の変更（0/1/jモードのみ）
                if(mstrMode.equals("0") || mstrMode.equals("1") || mstrMode.equals("j")) {
                    tvAmt.setBackgroundResource(R.drawable.keyboard_key_feedback_background_select_h);

                    if (!tvOperator.getText().toString().equals("")) {
                        btEQ.performClick();
                    }

                    if (Common.getArrayCount(mstrKamokuCdKari) > 1 || Common.getArrayCount(mstrKamokuCdKashi) > 1 || Common.getArrayCount(mstrKamokuCdSingle) > 1) {
                        Common.MessageLong("科目が複数変更されているため、通貨を変更できません。");
                        return;
                    }

                    mblnIsForeingModeBefore = mblnIsForeignMode;
                    mintDigitAmtBefore = Global.getDigitAmt();
                    if (mlngForeignAmtTotal != 0) {
                        mintDigitForeignBefore = mintDigitForeign;
                    }
                    String strDialogMode;
                    if(Global.getCurrencyNo() != 0) {
                        strDialogMode = "2";
                    } else {
                        strDialogMode = "0";
                    }
                    sdCurrency = new SimpleDialog(this, Global.getAccount(), 56, new String[]{strDialogMode}, mintForeignCurrencyNo);
                    sdCurrency.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            boolean blnChgAmt = false;

                            // 小数桁数が変わった場合は金額を換算する
                            if (Global.getDigitAmt() != mintDigitAmtBefore) {
                                // A change in ledger digits rescales the home total, so 1234 going
                                // from 2 digits to 0 gives 12.34 before Common.round; the foreign
                                // total is rescaled the same way to the new currency's digits.
                                BigDecimal bg = BigDecimal.valueOf(mlngAmtTotal
                                        * Math.pow(10, Global.getDigitAmt() - mintDigitAmtBefore));
                                mlngAmtTotal = Common.round( bg);
                                blnChgAmt = true;
                            }
                            if (mlngForeignAmtTotal != 0) {
                                mintDigitForeign = Common.getDigitAmt(mintForeignCurrencyNo);
                                if (mintDigitForeign != mintDigitForeignBefore) {
                                    BigDecimal bg = BigDecimal.valueOf(mlngForeignAmtTotal
                                            * Math.pow(10, mintDigitForeign - mintDigitForeignBefore));
                                    mlngForeignAmtTotal = Common.round( bg);

                                    blnChgAmt = true;
                                }
                            }


                            // A real choice sets the calculator digits and foreign mode (any
                            // currency other than the ledger's); setAmt reruns only when an amount
                            // was rescaled or the mode changed.
                            if (sdCurrency.getItem() != 99999) {
                                // 通貨設定
                                calc.setDigitAmt(Common.getDigitAmt(sdCurrency.getId()));
                                if(sdCurrency.getId() == Global.getCurrencyNo()) {
                                    mblnIsForeignMode = false;
                                } else {
                                    mblnIsForeignMode = true;
                                    mintForeignCurrencyNo = sdCurrency.getId();
                                }

                                if (mblnIsForeignMode != mblnIsForeingModeBefore) {
                                    blnChgAmt = true;
                                }
                            }

                            if (blnChgAmt) {
                                setAmt(null, null);
                            }

                            resetFocus(tvAmt);
                        }

                    });
                    sdCurrency.show();
                }
                break;
            // Entry-date picker.
            case R.id.tvShiwakeDate:
                v.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                showDateDialog();
                break;
            case R.id.tvKessaiDate:
                v.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                // Manual settlement date; the picked date replaces mstrKessaiDate, which
                // insertCreditLoop later passes on.
                dpDialog = new DateDialog(this, Global.getAccount(), 0, 0, mstrKessaiDate);
                dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(dpDialog.getOkCancel() == CS.OK) {
                            mstrKessaiDate = dpDialog.getYear() + "/" + String.format("%1$02d", dpDialog.getMonth()) + "/" + String.format("%1$02d", dpDialog.getDay());
                            tvKessaiDate.setText(Common.changeDateFormatAddWeek(mstrKessaiDate));
                        }
                    }
                });
                dpDialog.show();
                break;
            case R.id.tvInterval:
                sdInterval.show();
                break;
            // Regular-cost month and day: the picker opens at today's date.
            case R.id.tvShiwakeMonthDay:
                mstrShiwakeDate = Common.getTodayString();
                showDateDialog();
                break;
            case R.id.tvWeek:
                sdWeek.show();
                break;
            case R.id.tvAdjustHoliday:
                sdHoliday.show();
                break;
            // Edit fields become focusable only on tap, get the highlighted background and open
            // the keyboard; resetFocus undoes this on the next click.
            case R.id.etShiwakeDay:

                etShiwakeDay.setFocusable(true);
                etShiwakeDay.setFocusableInTouchMode(true);
                etShiwakeDay.requestFocus();
                etShiwakeDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etShiwakeDay.setCursorVisible(true);
                showKeyboad(etShiwakeDay);
                break;
            case R.id.etShokyaku:

                etShokyaku.setFocusable(true);
                etShokyaku.setFocusableInTouchMode(true);
                etShokyaku.requestFocus();
                etShokyaku.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etShokyaku.setCursorVisible(true);
                showKeyboad(etShokyaku);
                break;
            case R.id.etMemo:

                etMemo.setFocusable(true);
                etMemo.setFocusableInTouchMode(true);
                etMemo.requestFocus();
                etMemo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etMemo.setCursorVisible(true);
                showKeyboad(etMemo);
                break;
            // Clear, refused with split rows: drops the typed flag of the current currency, resets
            // the calculator and takes its output as the total, then resets the tax key.
            case R.id.btCL:
                if (Common.getArrayCount(mstrKamokuCdKari) > 1 || Common.getArrayCount(mstrKamokuCdKashi) > 1 || Common.getArrayCount(mstrKamokuCdSingle) > 1) {
                    Common.MessageLong("科目が複数変更されているため、金額を変更する場合は科目別に行ってください。");
                    return;
                }
                if (mblnIsForeignMode) {
                    mblnInputForeignAmt = false;
                } else {
                    mblnInputAmt = false;
                }

                setAmt(calc.reset(tvOperator), null);

                // 税率初期化
                setTaxButton(true);

                if(mstrMode.equals("a")) {
                    calcSagaku();
                }
                break;
            // Tax key: converts the displayed amount from the current rate to the next. 1000 at
            // rate 0 moving to 10 gives 1000 / 1.0 (rounded up) × 1.1 = 1100 (truncated); moving
            // back from 10 to 0 gives 1100 / 1.1 = 1000.
            case R.id.btTAX:

                // 科目が複数の場合は税率を変更できない
                if (Common.getArrayCount(mstrKamokuCdKari) > 1 || Common.getArrayCount(mstrKamokuCdKashi) > 1 || Common.getArrayCount(mstrKamokuCdSingle) > 1) {
                    Common.MessageLong("科目が複数変更されているため、税率を変更する場合は科目別に行ってください。");
                    return;
                }

                double dblAmt;

                if (mblnIsForeignMode) {
                    dblAmt = mlngForeignAmtTotal / Math.pow(10, mintDigitForeign);
                } else {
                    dblAmt = mlngAmtTotal / Math.pow(10, Global.getDigitAmt());
                }
                String strAmt = String.valueOf(dblAmt);

                float fltTaxRate = Common.getTaxRateNext(mfltTaxRate);

                int intDispDecimalDigitDisp = Common.getDecimalDigit(tvAmt.getText().toString());

                // 現在の税率の金額から次の税率の金額を算出する
                BigDecimal bdZeinuki = new BigDecimal(String.valueOf(mfltTaxRate / 100 + 1));
                BigDecimal bdZeikomi = new BigDecimal(String.valueOf(fltTaxRate / 100 + 1));
                BigDecimal bdDispAmt = new BigDecimal(Common.changeDigit(strAmt, intDispDecimalDigitDisp));
                bdDispAmt = bdDispAmt.divide(bdZeinuki, 0, RoundingMode.UP);
                bdDispAmt = bdDispAmt.multiply(bdZeikomi);
                bdDispAmt = bdDispAmt.setScale(0, RoundingMode.DOWN);

                // The result is formatted with the displayed digits and fed to the calculator
                // after calc.setZero, so it replaces the old amount.
                String strAmt2 = Common.AddCommaNonCutZero(bdDispAmt.longValue(), intDispDecimalDigitDisp);

                calc.setZero();
                setAmt(calc.putInput(strAmt2, false), null);
                // The stored rate advances only after the conversion, which needs both the old and
                // new rates.
                mfltTaxRate = Common.getTaxRateNext(mfltTaxRate);
                setTaxButton(true);

                break;
            // Keypad keys, refused with split rows since setAmt would collapse them: the key label
            // goes to the calculator and its result becomes the total.
            default:
                if (Common.getArrayCount(mstrKamokuCdKari) > 1 || Common.getArrayCount(mstrKamokuCdKashi) > 1 || Common.getArrayCount(mstrKamokuCdSingle) > 1) {
                    Common.MessageLong("科目が複数変更されているため、金額を変更する場合は科目別に行ってください。");
                    return;
                }

                Button btValue = (Button) v;
                String key = btValue.getText().toString();

                setAmt(calc.putInput(key), null);

                // Typed flags follow the total of the currency being typed (zero clears it); the
                // info row then shows the rebuilt rate when the other currency was typed too, or
                // the derived amount otherwise.
                if(mstrMode.equals("a")) {
                    calcSagaku();
                } else if(mstrMode.equals("0") || mstrMode.equals("1") || mstrMode.equals("j")) {
                    if (mblnIsForeignMode) {
                        if (mlngForeignAmtTotal == 0) {
                            mblnInputForeignAmt = false;
                        } else {
                            mblnInputForeignAmt = true;
                        }
                        if (mblnInputAmt) {
                            tvInfo2.setText(getRateForInfo(mdblRate));
                        } else {
                            tvInfo1.setText(getAmtForInfo());
                        }
                    } else {
                        if (mlngAmtTotal == 0) {
                            mblnInputAmt = false;
                        } else {
                            mblnInputAmt = true;
                        }
                        if (mblnInputForeignAmt) {
                            tvInfo2.setText(getRateForInfo(mdblRate));
                        } else if(mintForeignCurrencyNo != -1) {
                            tvInfo1.setText(getAmtForInfo());
                        }
                    }
                }

                // 演算子をセットする
                if (Common.isNumber(key) || key.equals("BK") || key.equals("税込") || key.equals(".")) {
                    // Digits, BK, the tax key and "." clear a finished "=" from the operator
                    // display; any other key becomes the shown operator. The tax key replaces "="
                    // only while no operation is pending.
                    if (tvOperator.getText().toString().equals("=")) {
                        // 計算後に数字が入力されたら演算子をクリアする
                        tvOperator.setText("");
                    }
                } else {
                    tvOperator.setText(key);
                }
                // 演算子の表示と同時に税込外ボタンの表示を切り替える
                if (tvOperator.getText().toString().equals("=") || tvOperator.getText().toString().equals("")) {
                    setTaxButton(true);
                } else {
                    setTaxButton(false);
                }

                // 演算子ボタンの表示を切り替える
                btPS.setText("+");
                btMS.setText("-");
                // After "+" the plus key reads "×" and after "-" the minus key reads "÷", so a
                // second press sends the other operator; each key press resets both labels first.
                if (key.equals("+")) {
                    btValue.setText("×");

                } else if (key.equals("-")) {
                    btValue.setText("÷");
                }
        }
        return;
    }

    /**
     * Deletes, on the calling thread, every related entry whose kamoku has hojobo '6'.
     */
    private void deleteKessaiData(String shiwakeNo) {
        Cursor c = DBKakeibo.getCursorSQL(
                "SELECT shiwake_no,kamoku_cd FROM shiwake WHERE shiwake_no_kanren = '"
                        + shiwakeNo + "'", null);
        boolean b = c.moveToFirst();
        while (b) {

            if (Common.getHojoboCd(c.getString(1)).equals("6")) {
                DBKakeibo.deleteShiwake(c.getString(0));
            }

            b = c.moveToNext();
        }

        c.close();

    }

    /**
     * Deletes related entries whose kamoku has hojobo '5' on a worker thread behind a progress
     * Snackbar anchored on mView, then closes the screen.
     */
    public void deleteShokyakuData(final String shiwakeNo) {

        mc = DBKakeibo.getCursorSQL(
                "SELECT shiwake_no,kamoku_cd FROM shiwake WHERE shiwake_no_kanren = '"
                        + shiwakeNo + "'", null);

        snackbar = Snackbar.make(mView, "償却仕訳を削除しています。\n",
                Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar
                .getView();
        progressbar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        // Maximum is half the related row count, while progress advances once per row.
        progressbar.setMax(mc.getCount() / 2);

        layout.addView(progressbar);
        snackbar.show();

        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean b = mc.moveToFirst();

                int i = 0;
                while (b) {

                    if (Common.getHojoboCd(mc.getString(1)).equals("5")) {

                        DBKakeibo.deleteShiwake(mc.getString(0));

                    }

                    b = mc.moveToNext();
                    i++;
                    progressbar.setProgress(i);
                    progressbar.setProgress(i);

                }

                mc.close();

                snackbar.dismiss();

                finish();

            }
        }).start();

    }

    /**
     * Hides the tax row and key when both tax rates are 0 or in modes c and d. Otherwise, while no
     * operation is pending, the tax key replaces "=" and shows the next rate: 0 as tax-exclusive,
     * positive rates with a "+", negative ones with their own sign; the tax row shows the current
     * rate.
     */
    public void setTaxButton(boolean blnVisibleButton) {

        if ((Common.getTaxRate(1) == 0 && Common.getTaxRate(2) == 0)
                || mstrMode.equals("c") || mstrMode.equals("d")) {
            tvTax.setVisibility(View.GONE);
            btTAX.setVisibility(View.GONE);
            btEQ.setVisibility(View.VISIBLE);
        } else {
            tvTax.setVisibility(View.VISIBLE);

            if (!blnVisibleButton) {

                btTAX.setVisibility(View.GONE);
                btEQ.setVisibility(View.VISIBLE);

            } else {

                btTAX.setVisibility(View.VISIBLE);
                btEQ.setVisibility(View.GONE);

                float taxRate2 = Common.getTaxRateNext(mfltTaxRate);
                String strTax2 = "";
                if (taxRate2 == 0) {
                    strTax2 = "税抜";
                } else if (taxRate2 > 0) {
                    strTax2 = "税込"
                            + System.getProperty("line.separator")
                            + "+"
                            + Common.cutZeroDecimal(String.valueOf(taxRate2))
                            + "%";
                } else {
                    strTax2 = "税込"
                            + System.getProperty("line.separator")
                            + Common.cutZeroDecimal(String.valueOf(taxRate2))
                            + "%";
                }

                btTAX.setText(strTax2);

                if (mfltTaxRate == 0) {
                    tvTax.setText("税抜");
                } else {
                    tvTax.setText("税込"
                            + Common.cutZeroDecimal(String.valueOf(mfltTaxRate))
                            + "%");
                }

            }
        }

    }

    /**
     * Null or empty mintTagNo leaves the row as it is and -1 first hides it; otherwise the names
     * of intTagNo are joined with a full-width space, skipping empty names. Every call here passes
     * mintTagNo itself.
     */
    public void showTag(int[] intTagNo) {

        if (mintTagNo == null || mintTagNo.length == 0) {
        } else if (mintTagNo[0] == -1) {
            llTag.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
            String str = Common.getTagName(intTagNo[0]);
            String str2 = "";

            for (int i = 1; i < intTagNo.length; i++) {
                str2 = Common.getTagName(intTagNo[i]);
                if (!str2.equals("")) {
                    str = str + "　" + str2;
                }
            }
            tvTag.setText(str);
        }
    }

    /**
     * Opens the soft keyboard for the field with SHOW_FORCED.
     */
    public void showKeyboad(EditText mEdit) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Returns every input field to its default background, hides their cursors, stops touch focus
     * and hides the keyboard using the clicked view's window token.
     */
    protected void resetFocus(View v) {
        tvShiwakeMonthDay.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        tvShiwakeDate.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        tvKessaiDate.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etShiwakeDay.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etShiwakeDay.setCursorVisible(false);
        etShiwakeDay.setFocusableInTouchMode(false);

        etShokyaku.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etShokyaku.setCursorVisible(false);
        etShokyaku.setFocusableInTouchMode(false);

        etMemo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etMemo.setCursorVisible(false);
        etMemo.setFocusableInTouchMode(false);

        tvAmt.setBackgroundResource(R.drawable.keyboard_key_feedback_background_m);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 仕訳データをDBに登録
     */
    private void saveShiwake() {

        // Writes the entry and its follow-on rows: settlement and depreciation rows are then
        // created, deleted or rebuilt, foreign adjustments and rates updated, and the list screen
        // opened unless a depreciation path takes over.
        long lngCountShokyaku = 0;
        long lngCountKessai = 0;

        String strKessaiDate;

        // Mode 1 counts the old entry's hojobo '5' and '6' rows, deletes it, and rewrites it under
        // the same number; new entries get a number from DBKakeibo.getShiwakeNo.
        if (mstrMode.equals("1")) {

            Cursor c = Common.getShiwakeCursor(mstrShiwakeNo);
            boolean b = c.moveToFirst();
            String strTagNo = Common.NVL(c.getString(7), "");

            while (b) {

                if (Common.getHojoboCd(c.getString(4)).equals("5")) {
                    lngCountShokyaku++;
                }

                if ((Common.getHojoboCd(c.getString(4)).equals("6"))) {

                    lngCountKessai++;

                    String strKamokuCd = c.getString(4);
                    int intKessaiNo = c.getInt(5);
                    int intKessaiType = c.getInt(6);

                    strKessaiDate = getKessaiDate(mstrShiwakeNo);

                }

                b = c.moveToNext();
            }

            c.close();

            DBKakeibo.deleteShiwake(mstrShiwakeNo);

        } else {

            mstrShiwakeNo = DBKakeibo.getShiwakeNo(null);
        }

        // The returned number seeds mstrShiwakeNoPre, from which insertCreditLoop and
        // insertShokyaku derive the numbers of the rows they add.
        mstrShiwakeNoPre = DBKakeibo.saveShiwake(mstrShiwakeNo, 1,
                mstrShiwakeDate, mstrTaishaku, mintKamokuAccount,
                mintKamokuCurrencyNo, mstrKamokuCd, mintHojoKamokuCd, mlngAmt,
                mintDigitAmt, mlngSuryo, mintDigitSuryoArray,
                mintForeignCurrencyNoArray, mlngForeignAmt, mintDigitForeignArray,
                mstrMemo, mstrShiwakeNoKanren, true, mintTagNo);

        Common.MessageLong("仕訳を登録しました。");

        Common.exchangeShiwake(mstrShiwakeNo);

        boolean blnReturn = true;

        // Only an entry without a related number gets follow-on rows. Indexes of its hojobo '6'
        // and '5' rows are packed to the front of two arrays, the rest left -1.
        if (Common.isEmpty(mstrShiwakeNoKanren)) {

            int intRowCount = Common.getArrayCount(mstrKamokuCd);
            long lngCountKessai2 = 0;
            long lngCountShokyaku2 = 0;
            int[] intIndexKashitsuke = new int[intRowCount];
            int[] intIndexKoteshisan = new int[intRowCount];
            String strMemo = Common.NVL(mstrMemo, "");
            int intIndexFor1 = 0;
            int intIndexFor2 = 0;
            for (int intCount = 0; intCount < intRowCount; intCount++) {
                intIndexKashitsuke[intCount] = -1;
                intIndexKoteshisan[intCount] = -1;

                if (mstrHojoboCd[intCount].equals("6")) {

                    lngCountKessai2++;

                    intIndexKashitsuke[intIndexFor1] = intCount;

                    String strKamokuCd = mstrKamokuCd[intCount];
                    int intHojoKamokuCd = mintHojoKamokuCd[intCount];
                    long lngAmt = mlngAmt[intCount];

                    intIndexFor1++;

                }

                if (mstrHojoboCd[intCount].equals("5")) {

                    lngCountShokyaku2++;

                    intIndexKoteshisan[intIndexFor2] = intCount;

                    intIndexFor2++;

                }
            }

            // Settlement rows: old ones are deleted, and one counter row per new hojobo '6' row is
            // inserted; this runs before depreciation, so mstrShiwakeNoPre already includes them.
            if (lngCountKessai > 0 || lngCountKessai2 > 0) {

                if (lngCountKessai > 0) {
                    deleteKessaiData(mstrShiwakeNo);

                }

                if (lngCountKessai2 > 0) {

                    insertCreditLoop(intIndexKashitsuke);

                }

            }

            // Depreciation: old rows only → a worker deletes them and closes; new rows only → they
            // are created with progress and the list opens; both → the user is asked to rebuild
            // (OK deletes and recreates, cancel closes). Each case clears blnReturn so the list is
            // not opened below.
            if (lngCountShokyaku > 0 || lngCountShokyaku2 > 0) {

                if ((lngCountShokyaku > 0) && (lngCountShokyaku2 == 0)) {
                    deleteShokyakuData(mstrShiwakeNo);
                    blnReturn = false;
                } else if ((lngCountShokyaku == 0) && (lngCountShokyaku2 > 0)) {
                    insertShokyakuLoop(intIndexKoteshisan, true);
                    blnReturn = false;
                } else {
                    mintIndexKoteshisanTemp = intIndexKoteshisan;
                    sdOkCancel = new SimpleDialog(this, Global.getAccount(), 8,
                            new String[]{"償却仕訳を再作成しますか？"});
                    sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (sdOkCancel.getOkCancel() == CS.OK) {
                                deleteInsertShokyakuLoop(mstrShiwakeNo,
                                        mintIndexKoteshisanTemp);
                            } else {
                                finish();
                            }
                        }
                    });
                    sdOkCancel.show();

                    blnReturn = false;

                }

            }

        }

        // Foreign entries: in mode j, paying from a hojobo '2' foreign kamoku with a non-zero
        // balance posts an exchange adjustment when the home amount differs from the balance's
        // proportional share.
        if (mstrMode.equals("j") || mintForeignCurrencyNo > 0) {

            Cursor c = Common.getCurrencyCursor(mintForeignCurrencyNo);
            if (c.moveToFirst()) {

                if (mstrMode.equals("j")) {

                    if ((mstrShushi.equals("0") || mstrShushi.equals("3"))
                            && mstrHojoboCdPayway.equals("2")
                            && (mlngAmtTotal != 0 || mlngForeignAmtTotal != 0)
                            && mlngForeignAmtKamokuTotal[1] != 0
                            && mlngForeignAmtTotal != 0) {

                        long lngDiffAmt = 0;
                        boolean blnTrueTotal = false;

                        // Paying the whole foreign balance settles the whole home balance, and any
                        // difference counts. Otherwise the share is home balance × paid ÷ foreign
                        // balance: 15000 × 5000 / 10000 = 7500 against 7000 paid gives 500, posted
                        // only when above 1% of the home amount (500 / 7000 ≈ 7%).
                        if (mlngForeignAmtKamokuTotal[1] == mlngForeignAmtTotal) {
                            lngDiffAmt = (mlngForeignAmtKamokuTotal[0] - mlngAmtTotal);
                            blnTrueTotal = true;
                        } else {

                            lngDiffAmt = (Common
                                    .round(BigDecimal
                                            .valueOf((double) mlngForeignAmtKamokuTotal[0]
                                                    * (double) mlngForeignAmtTotal
                                                    / (double) mlngForeignAmtKamokuTotal[1])) - mlngAmtTotal);
                            blnTrueTotal = false;
                        }

                        // 差額が残る場合のみ調整仕訳を作成
                        if (blnTrueTotal && lngDiffAmt == 0) {
                        } else if ((!blnTrueTotal)
                                && !(Math
                                .abs((double) lngDiffAmt
                                        / (double) mlngAmtTotal) > 0.01)) {

                        } else {

                            // One adjustment row against the first Kashi kamoku, with the counter
                            // kamoku and hojo kamoku from columns 6 and 7 of the currency row.
                            for (int intCount = 0; intCount < 1; intCount++) {

                                DBKakeibo.saveShiwake(DBKakeibo.getShiwakeNo(null),
                                        mstrShiwakeDate, Global.getAccount(), 0,
                                        c.getString(6), c.getInt(7), mstrKamokuCdKashi[intCount],
                                        mintHojoKamokuCdKashi[intCount], lngDiffAmt, Common.getDigitAmt(0),
                                        0, 0, mintForeignCurrencyNo, 0,
                                        0, mstrMemo, null, false, null);

                            }

                        }

                    }

                }

                // A currency row whose column 5 is "1" stores the rate derived from this entry
                // when both totals and the rate are non-zero.
                if (c.getString(5).equals("1")) {

                    if ((mlngAmtTotal != 0) && mlngForeignAmtTotal != 0
                            && mdblRate != 0) {
                        DBKakeibo.updateCurrencyRate(mintForeignCurrencyNo,
                                mdblRate);
                    }
                }
            }
            c.close();
        }

        // On a non-home ledger the ledger currency's row takes the inverse rate and Global is
        // reloaded with it.
        if (Global.getCurrencyNo() != 0) {

            Cursor c = Common.getCurrencyCursor(Global.getCurrencyNo());
            if (c.moveToFirst()) {

                if (c.getString(5).equals("1")) {

                    if (mlngAmtTotal != 0 && mlngForeignAmtTotal != 0
                            && mdblRate != 0) {

                        DBKakeibo.updateCurrencyRate(Global.getCurrencyNo(),
                                1 / mdblRate);
                        Global.setCurrencyData(Global.getCurrencyNo());
                    }
                }

            }
            c.close();

        }

        Global.setVersionUp();
        Common.autoBackup();

        if (blnReturn) {
            moveToShiwakeMeisai();
        }
    }

    /**
     * Opens the entry list for the single day mstrShiwakeDate without closing this screen.
     */
    private void moveToShiwakeMeisai() {

        Intent intent = new Intent(this, ShiwakeList.class);
        intent.putExtra("MODE", "0");
        intent.putExtra("period", 1);
        intent.putExtra("shiwake_dateFrom", mstrShiwakeDate);
        intent.putExtra("shiwake_dateTo", mstrShiwakeDate);
        Common.StartActivity(intent, false);

    }

    /**
     * Asks for the quantity of each queued row in turn: each OK stores it (negative on Kashi rows)
     * and opens the next dialog, and after the last, saveShiwake runs. A non-null argument
     * replaces the queue but not the counter.
     */
    private void inputSuryoLoop(int[] intIndex) {

        if (intIndex != null) {
            mintIndexSuryo = intIndex;
        }

        mintDigitSuryoArray[mintIndexSuryo[mintCounterSuryo]] = Common
                .getDigitSuryo(mstrKamokuCd[mintIndexSuryo[mintCounterSuryo]],
                        mintHojoKamokuCd[mintIndexSuryo[mintCounterSuryo]]);

        sdSuryo = new SimpleDialog(
                this,
                Global.getAccount(),
                2,
                new String[]{Common
                        .getKamokuName(
                                mintKamokuAccount[mintIndexSuryo[mintCounterSuryo]],
                                mstrKamokuCd[mintIndexSuryo[mintCounterSuryo]],
                                mintHojoKamokuCd[mintIndexSuryo[mintCounterSuryo]])},
                new int[]{mintCounterSuryo,
                        mintDigitSuryoArray[mintIndexSuryo[mintCounterSuryo]]},
                Common.Abs(mlngSuryo[mintIndexSuryo[mintCounterSuryo]]));

        sdSuryo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (sdSuryo.getOkCancel() == CS.OK) {

                    int count = 1;
                    if (mstrTaishaku[mintIndexSuryo[sdSuryo.getId()]]
                            .equals("1")) {
                        count = -1;
                    }


                    mlngSuryo[mintIndexSuryo[sdSuryo.getId()]] = sdSuryo
                            .getItemLong() * count;

                    // A row with zero quantity and zero amount stops the chain without saving.
                    if (mlngSuryo[mintIndexSuryo[sdSuryo.getId()]] == 0
                            && mlngAmt[mintIndexSuryo[sdSuryo.getId()]] == 0) {
                        Common.MessageLong("数量を入力してください。");
                        return;
                    }

                    if (sdSuryo.getId()+1 < Common.getArrayCount(mintIndexSuryo)) {

                        mintCounterSuryo++;
                        inputSuryoLoop(null);

                    } else {

                        saveShiwake();
                    }
                }
            }
        });
        sdSuryo.show();

    }

	/**
	 * 仕訳登録
	 */

	/**
	 * 減価償却の作成ループメソッド（追加時）
	 * 
	 * @param _intIndexShokyaku
	 * @param _blnProgressVisible
	 */
	private void insertShokyakuLoop(int[] _intIndexShokyaku, boolean _blnProgressVisible)
	{
		// Entry point for depreciation rows. With progress, the bar's maximum is the sum of the
		// series lengths of every queued row and a worker thread holding mLockObject writes the
		// rows, then opens the list; without progress the next row is written on the current
		// thread. insertShokyaku calls back here until every queued row is done.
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
		// Writes the series for the queued row at mintCounterShokyaku: n entries, each posting the
		// kamoku on the side opposite to the source row and its related kamoku on the source side,
		// dated at successive month ends and memoed "【i/n】".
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
		// With foreign currency 0 (a non-home ledger) the foreign amount and digits become the row
		// amounts and the foreign fields are cleared.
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
		// When Common.isKamokuNothing reports no related kamoku, the series stops with a message
		// and later queued rows are not reached.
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
		// Each entry but the last gets total ÷ n truncated and the last takes the remainder: 1000
		// over 3 gives 333, 333, 334. A length of 1 writes one entry with the whole amount.
		lngAmt[0] = lngFirstAmt;
		lngAmt[1] = lngFirstAmt;
		lngForeignAmt[0] = lngFirstForeignAmt;
		lngForeignAmt[1] = lngFirstForeignAmt;
		// 最終回で端数を調整するため、計上済みの合計を保持
		long lngSumAmt = lngAmt[0];
		long lngSumForeignAmt = lngForeignAmt[0];

		// 仕訳日
		String strShiwakeDate = Common.getLastDate(mstrShiwakeDate);
		// First entry: dated by Common.getLastDate of the entry date, numbered by
		// checkShiwakeNoUnique, related to this entry, with no tags.
		String strShiwakeNo = DBKakeibo.checkShiwakeNoUnique(mstrShiwakeNoPre);
		String strShiwakeMemo = "【1/" + intShokyaku + "】" + mstrMemo;
		String strShiwakeNoKanren = mstrShiwakeNo;
		mstrShiwakeNoPre = DBKakeibo.saveShiwake(strShiwakeNo, 1, strShiwakeDate, strTaishaku,
				intKamokuAccount, intKamokuCurrencyNo, strKamokuCd, intHojoKamokuCd, lngAmt, intDigitAmt, lngTax,
				intTaxKbn, intForeignCurrencyNo, lngForeignAmt, intDigitForeign, strShiwakeMemo, strShiwakeNoKanren,
				false, new int[] { -1 });
		// プログレスバーの更新
		progressbar.setProgress(mintCounterShokyakuShiake++);

		// Entries 2 to n step one month end forward each time; lngSumAmt tracks what was written
		// so the last entry absorbs the rounding.
		for (int i = 1 + 1; i <= intShokyaku; i++)
		{
			// 仕訳日より１ヶ月後の末日でセット
			strShiwakeDate = Common.getNextMonthLastDay(strShiwakeDate);
			if (i == intShokyaku)
			// 最終回の仕訳の場合、端数の調整を行う
			{
				lngAmt[0] = lngTotalAmt - lngSumAmt;
				lngAmt[1] = lngAmt[0];
				lngForeignAmt[0] = lngTotalForeignAmt - lngSumForeignAmt;
				lngForeignAmt[1] = lngForeignAmt[0];
			}
			else
			{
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
		// Moves to the next queued row; the recursion ends once every index in mintIndexShokyaku
		// is done.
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
		// Rebuilds depreciation on edit: a worker holding mLockObject deletes every related entry
		// with hojobo '5', writes the new series through insertShokyaku(true), then closes the
		// screen. The bar's maximum is half the related rows plus the entries to write, and
		// deletion advances once per two rows so writing continues from there.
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
		// Adds one counter row per queued hojobo '6' row: same account, kamoku and amount, side
		// flipped by Common.changeTaishaku, dated at the entry date with mstrKessaiDate and
		// related to this entry; recurses until all are done.
		if (_intIndexCredit != null)
		{
			mintIndexCredit = _intIndexCredit;
		}
		int intCurrencyNo = mintKamokuCurrencyNo[mintIndexCredit[mintCounterCredit]];
		long lngAmtVal = mlngAmt[mintIndexCredit[mintCounterCredit]];
		int intDigitAmt = Global.getDigitAmt();
		long lngForeignAmt = mlngForeignAmt[mintIndexCredit[mintCounterCredit]];
		int intForeignCurrencyNo = mintForeignCurrencyNo;
		int intDigitForeign = mintDigitForeign;
		// With foreign currency 0 the foreign amount becomes the row amount, as in insertShokyaku.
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
		String strTaishaku = Common.changeTaishaku(mstrTaishaku[mintIndexCredit[mintCounterCredit]]);
		String strKamokuCdCredit = mstrKamokuCd[mintIndexCredit[mintCounterCredit]];
		int intHojoKamokuCdCredit = mintHojoKamokuCd[mintIndexCredit[mintCounterCredit]];
		mstrShiwakeNoPre = DBKakeibo.insertCredit(intKamokuAccount, intCurrencyNo, strShiwakeNoPrePre, strShiwakeDate,
				strTaishaku, strKamokuCdCredit, intHojoKamokuCdCredit, lngAmtVal, intDigitAmt, intForeignCurrencyNo,
				lngForeignAmt, intDigitForeign, mstrMemo, mstrKessaiDate, mstrShiwakeNo);

		mintCounterCredit++;
		if (mintCounterCredit < Common.getArrayCount(mintIndexCredit))
		{
			// ループ
			insertCreditLoop(null);
		}
	}

	/**
	 * Hardware digit keys press the matching keypad buttons, Enter presses "+", and Back goes to
	 * Common.onReturn; the event is still passed to the superclass afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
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
		// True when any used Kari or Kashi row has an account other than the first Kari row's.
		boolean blnDifferentAccount = false;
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

	/**
	 * Long press on the amount pastes a number from the clipboard. Text without a number, or split
	 * rows, leave the amount alone; otherwise commas are removed, the value goes through the
	 * calculator into setAmt, and the same flag, operator and tax-key updates as keypad typing
	 * follow.
	 */
	@Override
	public boolean onLongClick(View view)
	{
		// The label m lets each check leave the switch with break m.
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

				// A finished "=" is cleared because the pasted value starts a new calculation.
				if (tvOperator.getText().toString().equals("="))
				// 計算式から改めて設定することになるので、設定済みの記号は消す
				{
					tvOperator.setText("");
				}
				if (tvOperator.getText().toString().equals("=") || tvOperator.getText().toString().equals(""))
				{
					setTaxButton(true);
				}
				else
				// 計算式が途中の場合
				{
					setTaxButton(false);
				}

				btPS.setText("+");
				btMS.setText("-");

				Common.MessageLong("クリップボードから金額を貼り付けました。");
			}

		}
		// The long click is always reported as consumed.
		return true;
	}
}
