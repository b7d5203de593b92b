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

/**
 * The lint API-level check is suppressed for the whole class.
 */
@SuppressLint("NewApi")
public class ShiwakeToroku extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener{

    /**
     * Modes are one-character string codes compared with equals. REGULARCOST_INSERT and
     * REGULARCOST_UPDATE below reuse the values "0" and "1", which differ from
     * MODE_REGULARCOST_INSERT "e" and MODE_REGULARCOST_UPDATE "f".
     */
    public static final String MODE_INSERT = "0";
    public static final String MODE_UPDATE = "1";
    public static final String MODE_SHUSHI = "b";
    public static final String MODE_JISSA = "a";
    public static final String MODE_TANAOROSHI = "c";
    public static final String MODE_YUKASHOKEN = "d";

    public static final String MODE_WIDGET = "h";
    public static final String MODE_WIDGET_TEMPLATE = "i";
    public static final String MODE_REGULARCOST_INSERT = "e";
    public static final String MODE_REGULARCOST_UPDATE = "f";
    public static final String MODE_SHIWAKE = "g";
    public static final String MODE_FOREIGN = "j";

    public static final String INTERVAL_DAYLY = "0";
    public static final String INTERVAL_WEEKLY = "1";
    public static final String INTERVAL_MONTHLY = "2";
    public static final String INTERVAL_YEARLY = "3";
    public static final String REGULARCOST_INSERT = "0";
    public static final String REGULARCOST_UPDATE = "1";

    private static final String SHUSHI_SHISHUTSU = "0";
    private static final String SHUSHI_SHUNYU = "1";
    private static final String SHUSHI_FURIKAE = "2";
    private static final String SHUSHI_FURIKAE2 = "3";

    /**
     * These dialogs and views are static, so they are shared by all instances of this activity.
     * They also outlive a recreated activity until they are reassigned.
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
    static Calc calc = null;
    static Snackbar snackbar = null;
    static HelpDialog hpDialog = null;
    static ProgressBar progressbar = null;
    static View mView = null;
    static Thread thread = null;

    /**
     * Menu IDs are offset from Menu.FIRST. All items below use order 0, so they appear in the
     * order they are added.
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
    Cursor mc;
    Cursor mcPayWay;

    Button[] btArray = null;

    Boolean mblnEof;
    String mstrMode = null;
    String mstrPreMode = null;
    int mintIntentFlg = 0;
    String mstrShiwakeNo = null;
    String mstrShiwakeNoPre = "0";
    String mstrShiwakeNoKanren = null;
    String mstrShiwakeDate = null;
    String mstrKessaiDate = null;
    int mintShokyaku = -1;
    int mintCountKari =1;
    int mintCountKashi =1;
    long mlngAmtTotal = 0L;
    long mlngForeignAmtTotal = 0L;
    long mlngAmtKamokuTotal = 0L;
    long mlngSagaku = 0L;
    long mlngSuryoKamokuTotal = 0L;
    long mlngTanka = 0L;
    long mlngTorokuTanka = 0L;
    int mintDigitTanka=0;
    long mlngDialogAmt = 0L;
    long mlngSellAmt = 0L;
    long mlngTesuryo = 0L;
    long mlngShokyaku = 0L;
    String mstrMemo = null;
    String mstrRegularCostName = null;
    /**
     * New regular costs start with a monthly interval.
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
     * The lock is static, so every instance of this screen synchronizes on the same object.
     */
    static final Object mLockObject = new Object();
    int [] mintTagNo;
    int [] mintIndexSuryo;
    int [] mintIndexShokyaku;
    int [] mintIndexCredit;
    int [] mintIndexCreditTemp;
    int [] mintIndexKoteshisanTemp;
    String[] mstrTaishaku;
    String[] mstrHojoboCd = null;
    String[] mstrKamokuCd = null;
    int [] mintHojoKamokuCd = null;
    int [] mintKamokuAccount = null;
    boolean mblnIsForeingModeBefore;
    int mintDigitAmtBefore;
    int [] mintDigitForeignArray = null;
    int [] mintDigitSuryoArray = null;
    int mintDigitForeign;
    int mintDigitSuryo;
    int mintDigitAmt[] ;
    int [] mintKamokuCurrencyNo = null;
    double mdblRate;
    long [] mlngForeignAmt;
    long [] mlngSuryo;
    boolean mblnWidget = false;
    int mintForeignCurrencyNo = -1;
    String mstrForeignCurrencyShortName;
    boolean mblnIsForeignMode = false;
    int mintForeignCurrencyNamePosition;
    boolean mblnInputAmt = false;
    boolean mblnInputForeignAmt = false;
    boolean mblnInputForeignCurrency = false;
    int[] mintForeignCurrencyNoArray;
    int mintDigitForeignBefore ;
    String mstrUnitName = null;
    int todayYear ;
    int todayMonth;
    int todayDay;
    float mfltTaxRate = 0;
    int mintCounterSuryo = 0;
    int mintCounterShokyaku = 0;
    int mintCounterShokyakuShiake = 0;
    int mintCounterCredit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This replaces the default uncaught-exception handler for every thread in the process,
        // not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The database is opened before Global.start and opened again in onResume.
        DBKakeibo.open(this);
        mintVersion = Global.start(this);

        // Every per-line array holds 50 entries, so valid line indexes run from 0 to 49 on each of
        // the debit, credit and single sides.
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

        // The intent extras are read only while mstrPreMode is still null. Account codes fall back
        // to Global.getAccount() when the caller passes none, and only index 0 of each side is
        // seeded here.
        if (mstrPreMode == null) {
            Intent intent = getIntent();
            mstrPreMode = intent.getStringExtra("MODE");
            mintIntentFlg = intent.getIntExtra("intent_flg", 0);
            mstrShiwakeNo = intent.getStringExtra("shiwake_no");
            // The default of -1 for regularcost_no and template_no matches the field initializers,
            // so -1 means none was passed.
            mintRegularCostNo = intent.getIntExtra("regularcost_no", -1);
            mintTemplateNo = intent.getIntExtra("template_no", -1);
            mintKamokuAccountKari[0] = intent.getIntExtra("account_kari", Global.getAccount());
            mintKamokuAccountKashi[0] = intent.getIntExtra("account_kashi", Global.getAccount());
            mstrShiwakeDate = intent.getStringExtra("shiwake_date");
        }

        // The layout depends on orientation and display size. Landscape has no "S" variant, so "S"
        // and any unknown size both use the 533 landscape layout. In portrait, unknown sizes use
        // 533.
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

        // findViews must run before the listeners and the display setup, because those use the
        // view fields it fills.
        findViews();
        setListeners();
        setDisplay();
        setButton();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Analytics start and stop are paired with the visible lifetime of the screen.
        Common.analyticsStart(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        Common.analyticsStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The exit flag is set by the application-end menu item. Checking it on resume lets each
        // activity still on the stack close itself as it comes forward.
        if (Global.getFinishFlg()) {
            finish();
        }

        DBKakeibo.open(this);

        // mintVersion is taken from Global.start in onCreate. The screen is redrawn only when
        // Global reports a reload against that value, not on every resume.
        if(Global.isReload(mintVersion)){
            setDisplay();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The whole process is killed only when the exit flag is set and the screen was either
        // opened with intent_flg 0 or Common.getReturnEnd() holds. Otherwise a finish from the
        // exit menu just closes this activity.
        if (Global.getFinishFlg()) {
            if (mintIntentFlg == 0 || Common.getReturnEnd()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

    }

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
            case MENU_ID_MENU4:
                // The help topic key is chosen by the current mode. Both regular-cost modes share
                // one topic.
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
            case MENU_ID_MENU5:
                // Button settings are stored per class name and mode. Only the update and both
                // regular-cost modes keep their own set; every other mode shares the set for "0".
                String strMode = (mstrMode.equals(MODE_UPDATE) || mstrMode.equals(MODE_REGULARCOST_INSERT) || mstrMode.equals(MODE_REGULARCOST_UPDATE))
                        ? mstrMode : "0";
                sdDialog=new SimpleDialog(this,Global.getAccount(),55,new String[] {this.getClass().getSimpleName(),strMode});
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The buttons are re-applied when the settings dialog closes, so edits
                        // take effect without reopening the screen.
                        setButton();
                    }
                });
                sdDialog.show();
                break;
            default:
                break;
        }

        // Returning true for every item, including unmatched ones, marks the selection as handled
        // here.
        return true;
    }

}
