/*
 * Runs the screen that creates or edits one account (kamoku) and maintains the sub-accounts (hojo
 * kamoku) filed under it. setDisplay reads the launch Intent to choose insert or update mode.
 * setHojoboCd rebuilds the sub-account form and its selection dialogs whenever the sub-ledger
 * (hojobo) code changes. updateList queries hojo_kamoku_header, joined to the totals table, into a
 * drag-sortable list whose last row is always an add entry, and onPause writes the row order back.
 * Clicks from every view and from the generated toolbar buttons go through onClick, which
 * validates and saves through DBKakeibo; the m-prefixed fields hold the sub-account being edited
 * and are shared by the form, the dialogs and both save paths.
 */
package com.galtavex.kakeibo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Acts as click listener both for its own views and for the toolbar buttons that setButton builds
 * at run time, so onClick has to dispatch purely by view id for both kinds of view.
 */
public class KamokuToroku extends AppCompatActivity implements View.OnClickListener {
    /**
     * Option menu ids start at Menu.FIRST + 1, so the five entries get ids 2 to 6;
     * onOptionsItemSelected switches on these same constants.
     */
    private static final int MENU_ID_MENU1 = Menu.FIRST + 1;
    private static final int MENU_ID_MENU2 = Menu.FIRST + 2;
    private static final int MENU_ID_MENU3 = Menu.FIRST + 3;
    private static final int MENU_ID_MENU4 = Menu.FIRST + 4;
    private static final int MENU_ID_MENU5 = Menu.FIRST + 5;

    /**
     * Mode strings compared with the MODE extra of the launching Intent and reused for the
     * sub-account form: "0" creates a new record, "1" edits an existing one.
     */
    public final static String MODE_INSERT="0";
    public final static String MODE_UPDATE="1";
    /**
     * Copied from the intent_flg extra with default 0; onDestroy uses a value of 0 when deciding
     * whether the process may be killed once the global finish flag is set.
     */
    int mintIntentFlg = 0;

    /**
     * In update mode this is the first character of the account code; after that setRadioButton
     * keeps it in step with the checked kind button, and btSave re-derives it from the buttons
     * once more just before saving.
     */
    String mstrKamokuShurui = null; //1:資産科目、2:負債科目、3:資本科目、4:収益科目、5:費用科目
    String mstrKamokuCd = null;//科目コード
    /**
     * Sub-ledger code shared by the whole screen: "0" means none, and setHojoboCd, the row menu,
     * the validation and both save paths all branch on it. Insert mode starts at "0", while the
     * initial-registration flag forces "2".
     */
    String mstrHojoboCd = null;
    /**
     * Launch mode read in setDisplay; it also selects the toolbar button set in setButton and is
     * passed to the button-setting dialog, so it has to be assigned before setButton first runs.
     */
    String mstrMode = null;
    String mstrHojoMode = null; //0:insert(新規)、1:update(変更)
    /**
     * Code of the sub-account open in the form: 0 while adding a new one, copied from the tapped
     * row in moveHojoKamokuSetting, and read by the sub-account delete and hide buttons.
     */
    int mintHojoKamokuCd = 0;
    String mstrKamokuCdKanren = null; //補助科目が設定されている場合の関連科目(調整科目、費用科目、証券口座、支払口座)コード
    int mintHojoKamokuCdKanren = 0; //補助科目が設定されている場合の関連補助科目(調整科目、費用科目、証券口座、支払口座)コード
    String mstrKamokuCdKanren2 = null; //補助科目が設定されている場合の関連科目(有価証券の損益科目)コード
    int mintHojoKamokuCdKanren2 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の損益科目)コード
    String mstrKamokuCdKanren3 = null; //補助科目が設定されている場合の関連科目(有価証券の手数料科目)コード
    int mintHojoKamokuCdKanren3 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の手数料科目)コード
    int mintCurrencyNo = 0; //通貨区分
    String mstrCurrencyName = null; //通貨名
    String mstrUnitName = null; //単位
    int mintDigitSuryo = 0; //数量の小数点以下桁数
    /**
     * Held as a scaled integer: saveHojoKamoku multiplies the entered price by 10 to the power of
     * mintDigitTanka, which it fixes at 5 before converting.
     */
    long mlngTanka = 0; //単価
    int mintDigitTanka = 0; //単価の小数点以下桁数
    int mintShokyaku = 0; //償却月数
    int mintShimeDay; //締日
    int mintShiharaiSite; //支払月区分(0:当月、1:翌月、2:翌々月)
    int mintShiharaiDay; //支払日
    int mintAdjustHoliday; //休日調整(0:調整しない、1:前営業日、2:翌営業日)
    String mstrHojoKamokuMemo= null; //補助科目に対するメモ
    String mstrTotal= null; //補助科目による集計
    int mintAccount; //アカウント番号
    /**
     * True while the sub-account form is open with input to keep. btSave uses it to decide whether
     * saveHojoKamoku must run as well, and checkHojoKamoku validates only while it is set.
     */
    Boolean mblnUpdate = false; //補助科目のupdateフラグ
    int mintInitialFlg = 0; //初期登録フラグ(1:初期登録)
    /**
     * Deletion is refused while this equals "2"; a new account keeps this default, and update mode
     * replaces it with the editable extra.
     */
    String mstrEditable = "2"; //編集可能フラグ(2:削除不可)

    /**
     * The two panels alternate: llHojoKamoku is the entry form, llHojoKamoku2 holds the list, and
     * every path that opens or closes the form flips both visibilities together.
     */
    LinearLayout llHojoKamoku; //補助科目登録領域
    LinearLayout llHojoKamoku2; //補助科目一覧領域
    /**
     * Drag-sortable sub-account list whose final row is always the add entry appended by
     * updateList; several handlers recognise that row by comparing a position with getCount() - 1.
     */
    SortableListView lvHojoKamoku; //補助科目リスト
    LinearLayout llKamokuNameKanren; //関連科目1
    LinearLayout llKamokuNameKanren2; //関連科目2
    LinearLayout llKamokuNameKanren3; //関連科目3
    LinearLayout llCurrency; //通貨
    LinearLayout llUnitName; //単位
    LinearLayout llTanka; //単価
    LinearLayout llShokyaku;//償却月数
    LinearLayout llCredit;//締日・支払日

    TextView tvHojoKamokuCd;
    //科目種類
    RadioButton rbShisan;
    RadioButton rbFusai;
    RadioButton rbShihon;
    RadioButton rbShueki;
    RadioButton rbHiyo;
    //アカウント
    TextView tvAccount;
    //補助簿
    TextView tvHojobo;
    //科目コード
    TextView tvKamokuCd;
    //補助名項目
    TextView tvlHojoKamokuName;
    TextView tvHojoKamokuName;
    //調整・損益・手数料項目
    TextView tvlKamokuNameKanren;
    TextView tvKamokuNameKanren;
    TextView tvlKamokuNameKanren2;
    TextView tvKamokuNameKanren2;
    TextView tvlKamokuNameKanren3;
    TextView tvKamokuNameKanren3;
    //通貨コード
    TextView tvCurrency;
    //単価項目
    TextView tvlTanka;
    //支払月・休日調整項目
    TextView tvShiharaiSite;
    TextView tvAdjustHoliday;
    //メモ項目
    TextView tvHojoKamokuMemo;
    ImageView ivOverflow;
    //科目名エディット
    EditText etKamoku;
    //補助科目名エディット
    EditText etHojoKamokuName;
    //単位
    EditText etUnitName;
    //単価エディット
    EditText etTanka;
    //償却月数エディット
    EditText etShokyaku;
    //締日エディット
    EditText etShimeDay;
    //支払日エディット
    EditText etShiharaiDay;
    //メモエディット
    EditText etHojoKamokuMemo;
    //小数点以下桁数
    CheckBox chkDigitSuryo;
    //Root
    RelativeLayout rlRoot;

    /**
     * Each instance of this screen holds its own values. Dismiss listeners
     * read the field when they run, not when they were created.
     */
    ViewItem vi;
    HelpDialog hpDialog;
    SimpleDialog sdDialog;
    SimpleDialog sdMeisai;
    SimpleDialog sdCurrency;
    KamokuDialog kamokuDialogKanren;
    KamokuDialog kamokuDialogKanren2;
    KamokuDialog kamokuDialogKanren3;
    SimpleDialog sdHojobo;
    SimpleDialog sdSite;
    SimpleDialog sdHoliday;
    /**
     * Reused by the account and sub-account delete and hide confirmations; each dismiss listener
     * reads the field when the dialog closes, so only the most recent dialog is consulted.
     */
    SimpleDialog sdOkCancel;
    /**
     * One element per row of the button cursor, rebuilt from scratch each time setButton runs.
     */
    Button[] btArray;
    Button btSaveHojoKamoku; //保存ボタン
    Button btDeleteHojoKamoku; //削除ボタン
    Button btInVisibleHojoKamoku; //非表示ボタン
    Button btReturnHojoKamoku; //戻るボタン

    /**
     * Replaced by every updateList call; DragListener reorders items inside it directly while a
     * row is being dragged.
     */
    ArrayAdapter<ViewItem> mAdapter;

    /**
     * Replaces the default uncaught-exception handler, keeps the soft keyboard hidden, opens the
     * database and the shared Global data, then inflates a layout and wires the screen up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //デフォルトのクラッシュハンドラを置き換え
        Thread.setDefaultUncaughtExceptionHandler
                (new MyUncaughtExceptionHandler(this));

        //キーボードを出現させない
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //DBを取得
        DBKakeibo.open(this);

        //共有データ（Global）を開始
        Global.start(this);

        //画面回転チェック
        if (Common.getOrientation(this) == Common.TATE){
            // The layout depends on orientation and the size class from Global. In landscape any
            // class other than LL or L uses the 640 layout, because there is no landscape 533
            // variant.
            if (Global.getDisplaySize().equals("LL")) {
                setContentView(R.layout.kamoku_toroku1280);
            } else if (Global.getDisplaySize().equals("L")) {
                setContentView(R.layout.kamoku_toroku900);
            } else if (Global.getDisplaySize().equals("M")) {
                setContentView(R.layout.kamoku_toroku640);
            } else {
                setContentView(R.layout.kamoku_toroku533);
            }
        } else {
            if (Global.getDisplaySize().equals("LL")) {
                setContentView(R.layout.kamoku_toroku1280land);
            } else if (Global.getDisplaySize().equals("L")) {
                setContentView(R.layout.kamoku_toroku900land);
            } else {
                setContentView(R.layout.kamoku_toroku640land);
            }
        }
        // Order matters: findViews fills the view fields the others use, setListeners creates
        // sdHojobo, setDisplay assigns mstrMode and builds the form, and setButton needs that mode
        // to fetch its button rows.
        findViews();
        setListeners();
        setDisplay();
        setButton();
    }

    //開始時に呼出
    @Override
    public void onStart(){
        super.onStart();
        // Analytics start here and stop in onStop, so each visible period of the screen is
        // measured once.
        Common.analyticsStart(this);
    }

    //終了時に呼出
    @Override
    public void onStop(){
        super.onStop();
        Common.analyticsStop(this);
    }

    //復帰時に呼出
    @Override
    public void onResume(){
        // Runs on first start and after returning from any screen this one launched, so the list
        // and the background colour are reloaded from the database each time.
        super.onResume();

        //共有データにより全画面を閉じる場合
        if (Global.getFinishFlg()){
            // finish only schedules closing; the refresh below still runs on this pass.
            finish();
        }

        //共有データ（Global）を再取得
        Global.start(this);

        DBKakeibo.open(this);
        updateList();

        rlRoot.setBackgroundColor(Common.getBackColor(mintAccount));
    }

    //Activityが破棄されるときに呼出
    @Override
    public void onDestroy(){

        //共有データにより全画面を閉じる場合
        if (Global.getFinishFlg()){
            if (mintIntentFlg == 0 || Common.getReturnEnd()) { //呼び出し元がない場合もしくは戻る終了フラグがＯＮの場合のみプロセスを終了する
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        super.onDestroy();
    }

    /**
     * Builds the five options with fixed titles, using the MENU_ID constants as item ids.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // メニュー追加
        menu.add(Menu.NONE, MENU_ID_MENU1, Menu.NONE, "その他の設定/各種操作");
        menu.add(Menu.NONE, MENU_ID_MENU2, Menu.NONE, "お気に入り画面");
        menu.add(Menu.NONE, MENU_ID_MENU3, Menu.NONE, "この画面の説明");
        menu.add(Menu.NONE, MENU_ID_MENU4, Menu.NONE, "この画面のボタン設定");
        menu.add(Menu.NONE, MENU_ID_MENU5, Menu.NONE, "アプリケーションの終了");

        return true;
    }

    //オプションメニュー選択時に呼び出されるメソッド
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 選択されたメニュー項目別の処理
        switch (item.getItemId()) {
            case MENU_ID_MENU1: //その他の設定（メニュー設定からの表示）
                Intent intent = new Intent(this, Preference.class);
                Common.StartActivity(intent, true);
                break;
            case MENU_ID_MENU2: //お気に入り
                Common.showFavoriteList();
                break;
            case MENU_ID_MENU3://この画面の説明
                hpDialog = new HelpDialog(this, "KAMOKUSETTEI", true);
                hpDialog.show();
                break;
            case MENU_ID_MENU4: //ボタン設定処理、ダイアログ
                // Dialog 55 receives this class name and the mode, the same keys setButton passes
                // to Common.getButtonCursor; rebuilding the buttons on dismiss shows any change at
                // once.
                sdDialog = new SimpleDialog(this, Global.getAccount(), 55, new String[]{this.getClass().getSimpleName(), mstrMode});
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        setButton();
                    }
                });
                sdDialog.show();
                break;
            case MENU_ID_MENU5://アプリ終了
                // Sets the shared finish flag before closing; onResume in this screen checks the
                // same flag and finishes, and onDestroy may then end the process.
                Global.setFinishFlg(true);
                finish();
                break;
        }
        return true;
    }

    /**
     * Must run after setContentView. Each field filled here is used later without null checks, so
     * every id has to exist in all the layout variants chosen in onCreate.
     */
    protected void findViews(){
        rlRoot = (RelativeLayout)findViewById(R.id.rlRoot);
        llHojoKamoku = (LinearLayout)findViewById(R.id.llHojoKamoku);
        llHojoKamoku2 = (LinearLayout)findViewById(R.id.llHojoKamoku2);
        llKamokuNameKanren  = (LinearLayout) findViewById(R.id.llKamokuNameKanren);
        llKamokuNameKanren2  = (LinearLayout) findViewById(R.id.llKamokuNameKanren2);
        llKamokuNameKanren3  = (LinearLayout) findViewById(R.id.llKamokuNameKanren3);
        llCurrency  = (LinearLayout) findViewById(R.id.llCurrency);
        llUnitName  = (LinearLayout) findViewById(R.id.llUnitName);
        llTanka  = (LinearLayout) findViewById(R.id.llTanka);
        llShokyaku  = (LinearLayout) findViewById(R.id.llShokyaku);
        llCredit  = (LinearLayout) findViewById(R.id.llCredit);
        lvHojoKamoku  = (SortableListView) findViewById(R.id.lvHojoKamoku);
        rbShisan = (RadioButton)findViewById(R.id.rbShisan);
        rbFusai = (RadioButton)findViewById(R.id.rbFusai);
        rbShihon = (RadioButton)findViewById(R.id.rbShihon);
        rbShueki = (RadioButton)findViewById(R.id.rbShueki);
        rbHiyo = (RadioButton)findViewById(R.id.rbHiyo);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvHojobo = (TextView) findViewById(R.id.tvHojobo);
        tvKamokuCd = (TextView) findViewById(R.id.tvKamokuCd);
        tvHojoKamokuCd = (TextView) findViewById(R.id.tvHojoKamokuCd);
        tvlHojoKamokuName = (TextView) findViewById(R.id.tvlHojoKamokuName);
        tvHojoKamokuName = (TextView) findViewById(R.id.tvHojoKamokuName);
        tvlKamokuNameKanren = (TextView) findViewById(R.id.tvlKamokuNameKanren);
        tvKamokuNameKanren = (TextView) findViewById(R.id.tvKamokuNameKanren);
        tvlKamokuNameKanren2 = (TextView) findViewById(R.id.tvlKamokuNameKanren2);
        tvKamokuNameKanren2 = (TextView) findViewById(R.id.tvKamokuNameKanren2);
        tvlKamokuNameKanren3 = (TextView) findViewById(R.id.tvlKamokuNameKanren3);
        tvKamokuNameKanren3 = (TextView) findViewById(R.id.tvKamokuNameKanren3);
        tvCurrency = (TextView) findViewById(R.id.tvCurrency);
        tvlTanka = (TextView) findViewById(R.id.tvlTanka);
        tvShiharaiSite = (TextView) findViewById(R.id.tvShiharaiSite);
        tvAdjustHoliday = (TextView) findViewById(R.id.tvAdjustHoliday);
        tvHojoKamokuMemo = (TextView)findViewById(R.id.tvHojoKamokuMemo);
        ivOverflow = (ImageView)findViewById(R.id.ivOverflow);
        etKamoku = (EditText) findViewById(R.id.etKamoku);
        etHojoKamokuName = (EditText)  findViewById(R.id.etHojoKamokuName);
        etUnitName = (EditText)  findViewById(R.id.etUnitName);
        etTanka = (EditText)  findViewById(R.id.etTanka);
        etShokyaku = (EditText)  findViewById(R.id.etShokyaku);
        etShimeDay = (EditText)  findViewById(R.id.etShimeDay);
        etShiharaiDay = (EditText)  findViewById(R.id.etShiharaDay);
        etHojoKamokuMemo = (EditText)  findViewById(R.id.etHojoKamokuMemo);
        chkDigitSuryo = (CheckBox) findViewById(R.id.chkDigitSuryo);
        btSaveHojoKamoku = (Button) findViewById(R.id.btSaveHojoKamoku);
        btDeleteHojoKamoku = (Button) findViewById(R.id.btDeleteHojoKamoku);
        btInVisibleHojoKamoku = (Button) findViewById(R.id.btInVisibleHojoKamoku);
        btReturnHojoKamoku = (Button) findViewById(R.id.btReturnHojoKamoku);
    }

    /**
     * Routes taps on the text views, edit fields, kind buttons and sub-account buttons to onClick;
     * each edit field also gets the Enter-key handler that hides the keyboard.
     */
    protected void setListeners(){
        tvAccount.setOnClickListener(this);
        tvHojobo.setOnClickListener(this);
        tvKamokuNameKanren.setOnClickListener(this);
        tvKamokuNameKanren2.setOnClickListener(this);
        tvKamokuNameKanren3.setOnClickListener(this);
        tvCurrency.setOnClickListener(this);
        tvShiharaiSite.setOnClickListener(this);
        tvAdjustHoliday.setOnClickListener(this);

        ivOverflow.setOnClickListener(this);

        etKamoku.setOnClickListener(this);
        enterKeyListner(etKamoku);
        etHojoKamokuName.setOnClickListener(this);
        enterKeyListner(etHojoKamokuName);
        etUnitName.setOnClickListener(this);
        enterKeyListner(etUnitName);
        etTanka.setOnClickListener(this);
        enterKeyListner(etTanka);
        etShokyaku.setOnClickListener(this);
        enterKeyListner(etShokyaku);
        etShimeDay.setOnClickListener(this);
        enterKeyListner(etShimeDay);
        etShiharaiDay.setOnClickListener(this);
        enterKeyListner(etShiharaiDay);
        etHojoKamokuMemo.setOnClickListener(this);
        enterKeyListner(etHojoKamokuMemo);

        rbShisan.setOnClickListener(this);
        rbFusai.setOnClickListener(this);
        rbShihon.setOnClickListener(this);
        rbShueki.setOnClickListener(this);
        rbHiyo.setOnClickListener(this);

        btSaveHojoKamoku.setOnClickListener(this);
        btDeleteHojoKamoku.setOnClickListener(this);
        btInVisibleHojoKamoku.setOnClickListener(this);
        btReturnHojoKamoku.setOnClickListener(this);

        //補助簿設定ダイアログ
        sdHojobo = new SimpleDialog(this, Global.getAccount(), 13);
        // Reads the chosen sub-ledger when the dialog closes; a choice that does not fit the
        // account kind shows a message and changes nothing.
        sdHojobo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                int decCode=sdHojobo.getItem();
                String strCode = String.valueOf(decCode);
                // A getItem value of 99999 leaves everything as it was.
                if (decCode != 99999) {
                    //補助簿が条件に合わない場合
                    if ((strCode.equals("2")&& !mstrKamokuShurui.equals("1"))
                            || (strCode.equals("3")&& !mstrKamokuShurui.equals("1"))
                            || (strCode.equals("4")&& !mstrKamokuShurui.equals("1"))
                            || (strCode.equals("5")&& !mstrKamokuShurui.equals("1"))
                            || (strCode.equals("6")&& !mstrKamokuShurui.equals("2"))){
                        // Codes 2 to 5 are allowed only with kind "1" and code 6 only with kind
                        // "2"; any other code passes. The message starts with the label of the
                        // checked kind button, so it names the kind currently selected.
                        String strMessage = null;
                        if (rbShisan.isChecked()) strMessage=rbShisan.getText().toString();
                        else if (rbFusai.isChecked()) strMessage=rbFusai.getText().toString();
                        else if (rbShihon.isChecked()) strMessage=rbShihon.getText().toString();
                        else if (rbShueki.isChecked()) strMessage=rbShueki.getText().toString();
                        else if (rbHiyo.isChecked()) strMessage=rbHiyo.getText().toString();
                        strMessage+="は、補助簿「"+Common.getHojoboName(strCode)+"」を選択できません。";
                        Common.MessageLong(strMessage);
                    } else {
                        // Accepting the code calls setHojoboCd, which clears the sub-account form
                        // and its values and rebuilds the related-account dialogs for the new
                        // code.
                        mstrHojoboCd = String.valueOf(decCode);
                        setHojoboName(mstrHojoboCd);
                        setHojoboCd();
                    }
                }
            }
        });

        //リストのドラッグイベントを登録
        lvHojoKamoku.setDragListener(new DragListener());
        lvHojoKamoku.setSortable(true);
        // Alpha 128 of 255 gives a half-transparent white list over the account colour that is set
        // on rlRoot.
        lvHojoKamoku.setBackgroundColor(Color.argb(128, 255, 255, 255));
        //リストのイベント処理
        lvHojoKamoku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // resetFocus runs first so that no edit field keeps its cursor when the form or a
            // dialog opens.
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                resetFocus();
                //補助科目登録対象行がクリックされた場合
                //SortableListViewにキャストし内容を取得
                SortableListView sampleList = (SortableListView) adapterView;
                // The last row is the add entry: the form opens in insert mode with the delete and
                // hide buttons hidden and the list panel swapped out.
                if (position == sampleList.getCount() - 1) {
                    mstrHojoMode = MODE_INSERT;
                    btSaveHojoKamoku.setText("登録");
                    btDeleteHojoKamoku.setVisibility(View.GONE);
                    btInVisibleHojoKamoku.setVisibility(View.GONE);
                    llHojoKamoku2.setVisibility(View.GONE);
                    llHojoKamoku.setVisibility(View.VISIBLE);
                    mblnUpdate = true;
                } else {
                    //補助科目名がクリックされた場合、ダイアログで詳細表示
                    vi = (ViewItem) sampleList.getItemAtPosition(position);
                    //クレジット
                    if (mstrHojoboCd.equals("6")){
                        // getItem 0 corresponds to the second string, so code 6 adds the daily
                        // settlement entry (value 5), code 5 adds the balance entry (value 4), and
                        // other codes offer values 0 to 3.
                        sdMeisai = new SimpleDialog(KamokuToroku.this, Global.getAccount(), 35, new String[]{"画面選択", "補助科目設定", "科目明細", "月次推移表", "科目一括変更", "残高明細", "日別決済表"});
                    } else if (mstrHojoboCd.equals("5")){
                        sdMeisai = new SimpleDialog(KamokuToroku.this, Global.getAccount(), 35, new String[]{"画面選択", "補助科目設定", "科目明細", "月次推移表", "科目一括変更", "残高明細"});
                    } else {
                        sdMeisai = new SimpleDialog(KamokuToroku.this, Global.getAccount(), 35, new String[]{"画面選択", "補助科目設定", "科目明細", "月次推移表", "科目一括変更"});
                    }
                    sdMeisai.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            // Each value opens one screen for the tapped row; the row is read from
                            // vi, which the click has just set.
                            int decCode = sdMeisai.getItem();
                            if (decCode == 0) {
                                moveHojoKamokuSetting(vi);
                            }else if (decCode == 1){
                                //科目明細画面へ遷移
                                Intent intent = new Intent(KamokuToroku.this, Motocho.class);
                                // Motocho opens in mode 0 with the account, sub-account and
                                // sub-ledger codes; every Motocho call here sets SELECTION_HOJO.
                                intent.putExtra("MODE", "0");
                                intent.putExtra("kamoku_cd", mstrKamokuCd);
                                intent.putExtra("SELECTION_HOJO", true);
                                intent.putExtra("hojo_kamoku_cd", vi.intHojoKamokuCd);
                                intent.putExtra("hojobo_cd", mstrHojoboCd);
                                Common.StartActivity(intent, false);
                            } else if (decCode == 2){
                                //月次推移表画面へ遷移
                                Intent intent = new Intent(KamokuToroku.this, Shisanhyo.class);
                                // Shisanhyo gets mode 3 with KAMOKU_KBN 1 and no sub-ledger code.
                                intent.putExtra("MODE", "3");
                                intent.putExtra("kamoku_cd", mstrKamokuCd);
                                intent.putExtra("hojo_kamoku_cd", vi.intHojoKamokuCd);
                                intent.putExtra("KAMOKU_KBN", 1);
                                Common.StartActivity(intent, false);
                            } else if (decCode == 3){
                                //科目一括変更画面へ遷移
                                Intent intent = new Intent(KamokuToroku.this, Motocho.class);
                                intent.putExtra("MODE", "3");
                                intent.putExtra("kamoku_cd", mstrKamokuCd);
                                intent.putExtra("SELECTION_HOJO", true);
                                intent.putExtra("hojo_kamoku_cd", vi.intHojoKamokuCd);
                                intent.putExtra("hojobo_cd", mstrHojoboCd);
                                Common.StartActivity(intent, true);
                            } else if (decCode == 4){
                                //残高明細画面へ遷移
                                Intent intent = new Intent(KamokuToroku.this, Motocho.class);
                                intent.putExtra("MODE", "5");
                                intent.putExtra("period", 1);
                                // Both ends of the range are the value Common.getLastDate returns
                                // for today, paired with period 1.
                                String strDate = Common.getLastDate(Common.getTodayString());
                                intent.putExtra("shiwake_dateFrom", strDate);
                                intent.putExtra("shiwake_dateTo", strDate);
                                intent.putExtra("kamoku_cd", mstrKamokuCd);
                                intent.putExtra("SELECTION_HOJO", true);
                                intent.putExtra("hojo_kamoku_cd", vi.intHojoKamokuCd);
                                intent.putExtra("hojobo_cd", mstrHojoboCd);
                                Common.StartActivity(intent, false);
                            } else if (decCode == 5){
                                //日別決済表画面へ遷移
                                Intent intent = new Intent(KamokuToroku.this, Motocho.class);
                                intent.putExtra("MODE", "6");
                                intent.putExtra("period", 4);
                                // Mode 6 uses today for both ends of the range, paired with period
                                // 4.
                                intent.putExtra("shiwake_dateFrom", Common.getTodayString());
                                intent.putExtra("shiwake_dateTo", Common.getTodayString());
                                intent.putExtra("kamoku_cd", mstrKamokuCd);
                                intent.putExtra("SELECTION_HOJO", true);
                                intent.putExtra("hojo_kamoku_cd", vi.intHojoKamokuCd);
                                intent.putExtra("hojobo_cd", mstrHojoboCd);
                                Common.StartActivity(intent, false);
                            }
                        }
                    });
                    sdMeisai.show();
                }
            }
        });
        //長押しで補助科目設定へ移動
        lvHojoKamoku.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
            // Long press jumps straight to the edit form; on the add row it only consumes the
            // event. Returning true stops the short-click handler from also firing for the same
            // touch.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id){
                resetFocus();
                //SortableListViewにキャストし内容を取得
                SortableListView sampleList = (SortableListView)adapterView;
                //補助科目名がクリックされた場合、補助科目登録画面に移動
                vi = (ViewItem)sampleList.getItemAtPosition(position);
                //補助科目追加は不可
                if (position != sampleList.getCount() -1) moveHojoKamokuSetting(vi);
                return true;
            }
        });
    }


    /**
     * Rebuilds the toolbar from the rows Common.getButtonCursor returns for this class and mode:
     * column 0 names a layout resource, column 1 an id and column 2 the title.
     */
    protected void setButton() {
        LinearLayout ll = (LinearLayout)findViewById(R.id.llButton);
        // Removing the old buttons first lets this run again after the button-setting dialog
        // closes without duplicating them.
        ll.removeAllViews();
        Resources res = getResources();

        Cursor cursor = Common.getButtonCursor(this.getClass().getSimpleName(), mstrMode);
        btArray = new Button[cursor.getCount()];
        int i=0;
        // i advances together with moveToNext, so btArray[i] lines up with the cursor row; an
        // empty cursor gives a zero-length array and no buttons.
        for (boolean flg = cursor.moveToFirst(); flg; flg = cursor.moveToNext(), i++) {
            // getIdentifier returns 0 for a name it cannot resolve, and such ids are handed to
            // Common.setButton unchanged.
            int intSourceId = res.getIdentifier(cursor.getString(0), "layout", getPackageName());
            int intTargetId = res.getIdentifier(cursor.getString(1), "id", getPackageName());
            String strTitle = cursor.getString(2);
            btArray[i] = Common.setButton(this, ll, intSourceId, intTargetId, strTitle);
            // Toolbar buttons share onClick, which recognises ids such as btSave, btDelete or
            // btNew.
            btArray[i].setOnClickListener(this);
        }
        cursor.close();
    }

    //補助科目設定画面へ移動
    protected void moveHojoKamokuSetting(ViewItem vi){
        // Copies every stored value of the row into the m-prefixed fields, so a later save resends
        // the row's related accounts, currency and dates unless the user changes them; the form
        // switches to update mode.
        mstrHojoMode = MODE_UPDATE;
        mintHojoKamokuCd = vi.intHojoKamokuCd;
        mstrKamokuCdKanren = vi.strKamokuCdKanren;
        mintHojoKamokuCdKanren = vi.intHojoKamokuCdKanren;
        mstrKamokuCdKanren2 = vi.strKamokuCdKanren2;
        mintHojoKamokuCdKanren2 = vi.intHojoKamokuCdKanren2;
        mstrKamokuCdKanren3 = vi.strKamokuCdKanren3;
        mintHojoKamokuCdKanren3 = vi.intHojoKamokuCdKanren3;
        mintCurrencyNo = vi.intCurrencyNo;
        mstrCurrencyName = vi.strCurrencyName;
        mstrUnitName = vi.strUnitName;
        mintDigitSuryo = vi.intDigitSuryo;
        mlngTanka = vi.lngTanka;
        mintDigitTanka = vi.intDigitTanka;
        mintShokyaku = vi.intShokyaku;
        mintShimeDay = vi.intShimeDay;
        mintShiharaiSite = vi.intShiharaiSite;
        mintShiharaiDay = vi.intShiharaiDay;
        mintAdjustHoliday = vi.intAdjustHoliday;
        mstrHojoKamokuMemo = vi.strHojoKamokuMemo;
        mstrTotal = vi.strAmt;

        // The name is fetched again through Common.getHojoKamokuName rather than taken from the
        // row.
        etHojoKamokuName.setText(Common.getHojoKamokuName(mstrKamokuCd, mintHojoKamokuCd));

        tvKamokuNameKanren.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdKanren, mintHojoKamokuCdKanren));
        tvKamokuNameKanren2.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdKanren2, mintHojoKamokuCdKanren2));
        tvKamokuNameKanren3.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdKanren3, mintHojoKamokuCdKanren3));

        tvCurrency.setText(mstrCurrencyName);
        etUnitName.setText(mstrUnitName);
        // Any non-zero stored digit count ticks the box; saveHojoKamoku turns a ticked box into 5
        // digits and an unticked one into 0.
        chkDigitSuryo.setChecked(mintDigitSuryo != 0);
        // The price is stored scaled, so it is formatted with its own digit count before display.
        etTanka.setText(Common.AddComma(mlngTanka, mintDigitTanka));
        etShokyaku.setText(String.valueOf(mintShokyaku));
        etShimeDay.setText(String.valueOf(mintShimeDay));
        setShiharaiSite(mintShiharaiSite);
        setAdjustHoliday(mintAdjustHoliday);

        etShiharaiDay.setText(String.valueOf(mintShiharaiDay));
        etHojoKamokuMemo.setText(mstrHojoKamokuMemo);

        // Same panel switch as for the add row, but with the update caption and with the delete
        // and hide buttons shown.
        btSaveHojoKamoku.setText("更新");
        btDeleteHojoKamoku.setVisibility(View.VISIBLE);
        btInVisibleHojoKamoku.setVisibility(View.VISIBLE);
        llHojoKamoku2.setVisibility(View.GONE);
        llHojoKamoku.setVisibility(View.VISIBLE);
        mblnUpdate = true; //補助科目登録エリアを表示
    }

    //エンターキーを押すとキーボードを非表示に
    public void enterKeyListner(EditText editText){
        // Acts only on the Enter key's down event; the matching key-up is not handled here.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)){
                    // キーボードを隠す
                    InputMethodManager imm =
                            (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false leaves the event to the view's normal handling, so the EditText
                // still receives Enter.
                return false;
            }
        });
    }

    // updateList：一覧表を更新するメソッド
    public void updateList(){
        //adapterを作成
        int layout;
        // Rebuilds the adapter from scratch on every call. The row layout follows the display size
        // class; any class other than LL or L gets the small layout.
        if (Global.getDisplaySize().equals("LL")){
            layout = R.layout.hojo_kamoku_list_layout_l;
        }else if(Global.getDisplaySize().equals("L")){
            layout = R.layout.hojo_kamoku_list_layout_m;
        }else {
            layout = R.layout.hojo_kamoku_list_layout_s;
        }

        mAdapter = new MyAdapter(this, layout);

        // sign makes the natural side of the account positive. For kinds 1 and 5 debits (taishaku
        // 0) add and credits subtract; for other kinds both terms are multiplied by -1. Example: a
        // liability with credits of 500 and debits of 200 gives -200 + 500 = 300.
        String sign = null;
        int count = 0;
        //科目を指定している場合
        if (mstrKamokuCd != null) {
            if (Common.getKamokuShuruiCd(mstrKamokuCd).equals("1") ||Common.getKamokuShuruiCd(mstrKamokuCd).equals("5")){ //資産・費用科目の場合
                sign = " * 1";
            } else {
                sign = " * -1";
            }
            // Kinds 1, 2 and 3 join every total row from month 000000 up to the current yyyyMM,
            // giving a running balance; all other kinds join only the current month. The LEFT
            // OUTER JOIN keeps sub-accounts that have no totals.
            String thisMonth = Common.getTodayString("yyyyMM");
            //データベースのカーソル（Cursor）取得
            //資産・負債・資本科目は累計、それ以外は当月分を集計
            Cursor cursor = DBKakeibo.getCursorSQL(
                    "SELECT " +
                        " hojo.kamoku_cd," +
                        " hojo.hojo_kamoku_cd," +
                        " MAX(hojo.hojo_kamoku_name)," +
                        " MAX(hojo.tanka)," +
                        " MAX(hojo.shokyaku)," +
                        " MAX(hojo.shime_day)," +
                        " MAX(hojo.shiharai_site)," +
                        " MAX(hojo.shiharai_day)," +
                        " MAX(hojo.adjust_holiday)," +
                        " MAX(hojo.hojo_kamoku_memo)," +
                        " SUM(CASE " +
                            " WHEN total.taishaku = 0 THEN total.amt" + sign +
                            " WHEN total.taishaku = 1 THEN total.amt * -1" + sign +
                        " END)," +
                        " MAX(hojo.kamoku_cd_kanren)," +
                        " MAX(kamokukanren.kamoku_name)," +
                        " MAX(hojo.hojo_kamoku_cd_kanren)," +
                        " MAX(hojokanren.hojo_kamoku_name)," +
                        " MAX(hojo.kamoku_cd_kanren2)," +
                        " MAX(kamokukanren2.kamoku_name)," +
                        " MAX(hojo.hojo_kamoku_cd_kanren2)," +
                        " MAX(hojokanren2.hojo_kamoku_name)," +
                        " MAX(hojo.kamoku_cd_kanren3)," +
                        " MAX(kamokukanren3.kamoku_name)," +
                        " MAX(hojo.hojo_kamoku_cd_kanren3)," +
                        " MAX(hojokanren3.hojo_kamoku_name)," +
                        " MAX(hojo.unitname)," +
                        " MAX(hojo.digit_suryo)," +
                        " MAX(hojo.digit_tanka)," +
                        " MAX(hojo.currency_no)" +
                    " FROM hojo_kamoku_header hojo" +
                    " LEFT OUTER JOIN total total " +
                        " ON hojo.kamoku_cd = total.kamoku_cd" +
                        " AND hojo.hojo_kamoku_cd = total.hojo_kamoku_cd" +
                        " AND total.year_month >= '" + ((!Common.getKamokuShuruiCd(mstrKamokuCd).equals("1") && !Common.getKamokuShuruiCd(mstrKamokuCd).equals("2") && !Common.getKamokuShuruiCd(mstrKamokuCd).equals("3")) ? thisMonth : "000000") + "'" +
                        " AND total.year_month <= '" + thisMonth + "'" +
                    " LEFT OUTER JOIN kamoku kamokukanren " +
                        " ON hojo.kamoku_cd_kanren = kamokukanren.kamoku_cd" +
                    " LEFT OUTER JOIN hojo_kamoku_header hojokanren " +
                        " ON hojo.kamoku_cd_kanren = hojokanren.kamoku_cd" +
                        " AND hojo.hojo_kamoku_cd_kanren = hojokanren.hojo_kamoku_cd" +
                    " LEFT OUTER JOIN kamoku kamokukanren2 " +
                    " ON hojo.kamoku_cd_kanren2 = kamokukanren2.kamoku_cd" +
                    " LEFT OUTER JOIN hojo_kamoku_header hojokanren2 " +
                        "  ON hojo.kamoku_cd_kanren2 = hojokanren2.kamoku_cd" +
                        " AND hojo.hojo_kamoku_cd_kanren2 = hojokanren2.hojo_kamoku_cd" +
                    " LEFT OUTER JOIN kamoku kamokukanren3 " +
                    " ON hojo.kamoku_cd_kanren3 = kamokukanren3.kamoku_cd" +
                    " LEFT OUTER JOIN hojo_kamoku_header hojokanren3 " +
                        " ON hojo.kamoku_cd_kanren3 = hojokanren3.kamoku_cd" +
                        " AND hojo.hojo_kamoku_cd_kanren3 = hojokanren3.hojo_kamoku_cd" +
                    " WHERE hojo.kamoku_cd = ? " +
                        " AND hojo.del_flg = '2'" +
                    " GROUP BY hojo.kamoku_cd, hojo.hojo_kamoku_cd" +
                    " ORDER BY hojo.sort"
            , new String[]{mstrKamokuCd});

            // Column indexes follow the SELECT list: 23 to 25 hold the unit name and the two digit
            // counts, 26 the currency number. Only rows with del_flg '2' are listed, in sort
            // order, and count ends as the number of real sub-accounts.
            for (boolean flg = cursor.moveToFirst(); flg; flg = cursor.moveToNext(), count++) {
                // 勘定カーソルからデータを取得しViewItemを生成
                mAdapter.add(new ViewItem(
                    cursor.getString(0),
                    cursor.getInt(1),
                    cursor.getString(2),
                    cursor.getString(23),
                    cursor.getInt(24),
                    cursor.getLong(3),
                    cursor.getInt(25),
                    cursor.getInt(4),
                    cursor.getInt(5),
                    cursor.getInt(6),
                    cursor.getInt(7),
                    cursor.getInt(8),
                    cursor.getString(9),
                    Common.AddComma(cursor.getInt(10)),
                    cursor.getString(11),
                    cursor.getString(12),
                    cursor.getInt(13),
                    cursor.getString(14),
                    cursor.getString(15),
                    cursor.getString(16),
                    cursor.getInt(17),
                    cursor.getString(18),
                    cursor.getString(19),
                    cursor.getString(20),
                    cursor.getInt(21),
                    cursor.getString(22),
                    cursor.getInt(26),
                    Common.getCurrencyName(cursor.getInt(26))
                ));
            }
            cursor.close();
        }
        // count excludes the add row appended next.
        lvHojoKamoku.setMaxPositiont(count);
        // Appended even when mstrKamokuCd is null, so a new account lists just this row. Its code
        // "ADD" is what MyAdapter checks, and currency -1 gives it the currency name 共通.
        try {
            //ListViewを取得し、追加項目を表示
            mAdapter.add(new ViewItem(
                "ADD", //strKamokuCd
                0, //intHojoKamokuCd
                "…追加する" ,//strHojoKamokuName
                "", //strUnitName
                0, //intDigitSuryo
                0, //lngTanka
                0, //intDigitTanka
                0, //intShokyaku
                0, //intShimeDay
                0, //intShiharaiSite
                0, //intShiharaiDay
                0, //intAdjustHoliday
                "", //strHojoKamokuMemo
                "", //strAmt
                "", //strKamokuCdKanren
                "", //strKamokuNameKanren
                0, // intHojoKamokuCdKanren
                "", //strHojoKamokuNameKanren
                "", //strKamokuCdKanren2
                "", //strKamokuNameKanren2
                0, // intHojoKamokuCdKanren2
                "", //strHojoKamokuNameKanren2
                "", //strKamokuCdKanren3
                "", //strKamokuNameKanren3
                0, // intHojoKamokuCdKanren3
                "", //strHojoKamokuNameKanren3
                -1,
                ""));
        }catch (RuntimeException e){
            e.printStackTrace();
        }
        lvHojoKamoku.setAdapter(mAdapter);
    }

    // ListViewに表示する項目１つ分を表すクラス
    private class ViewItem{
        /**
         * One list row: the stored values of a sub-account, the names of its three related
         * accounts from the join, and the formatted total in strAmt.
         */
        private String strKamokuCd;
        private int intHojoKamokuCd;
        private String strHojoKamokuName;
        private String strUnitName;
        private int intDigitSuryo;
        private long lngTanka;
        private int intDigitTanka;
        private int intShokyaku;
        private int intShimeDay;
        private int intShiharaiSite;
        private int intShiharaiDay;
        private int intAdjustHoliday;
        private String strHojoKamokuMemo;
        private String strAmt;
        private String strKamokuCdKanren;
        private String strKamokuNameKanren;
        private int intHojoKamokuCdKanren;
        private String strHojoKamokuNameKanren;
        private String strKamokuCdKanren2;
        private String strKamokuNameKanren2;
        private int intHojoKamokuCdKanren2;
        private String strHojoKamokuNameKanren2;
        private String strKamokuCdKanren3;
        private String strKamokuNameKanren3;
        private int intHojoKamokuCdKanren3;
        private String strHojoKamokuNameKanren3;
        private int intCurrencyNo;
        private String strCurrencyName;

        /**
         * The argument order differs from the SELECT column order, which is why the call in
         * updateList picks columns by index.
         */
        private ViewItem(String strKamokuCd, int intHojoKamokuCd, String strHojoKamokuName, String strUnitName, int intDigitSuryo, long lngTanka, int intDigitTanka, int intShokyaku,
                         int intShimeDay, int intShiharaiSite, int intShiharaiDay, int intAdjustHoliday, String strHojoKamokuMemo, String strAmt, String strKamokuCdKanren, String strKamokuNameKanren, int intHojoKamokuCdKanren, String strHojoKamokuNameKanren,
                         String strKamokuCdKanren2, String strKamokuNameKanren2, int intHojoKamokuCdKanren2, String strHojoKamokuNameKanren2, String strKamokuCdKanren3, String strKamokuNameKanren3, int intHojoKamokuCdKanren3, String strHojoKamokuNameKanren3, int intCurrencyNo, String currencyName){
            this.strKamokuCd = strKamokuCd;
            this.intHojoKamokuCd = intHojoKamokuCd;
            this.strHojoKamokuName = strHojoKamokuName;
            this.strUnitName = strUnitName;
            this.intDigitSuryo = intDigitSuryo;
            this.lngTanka = lngTanka;
            this.intDigitTanka = intDigitTanka;
            this.intShokyaku = intShokyaku;
            this.intShimeDay = intShimeDay;
            this.intShiharaiSite = intShiharaiSite;
            this.intShiharaiDay = intShiharaiDay;
            this.intAdjustHoliday = intAdjustHoliday;
            this.strHojoKamokuMemo = strHojoKamokuMemo;
            this.strAmt = strAmt;
            this.strKamokuCdKanren = strKamokuCdKanren;
            this.strKamokuNameKanren = strKamokuNameKanren;
            this.intHojoKamokuCdKanren = intHojoKamokuCdKanren;
            this.strHojoKamokuNameKanren = strHojoKamokuNameKanren;
            this.strKamokuCdKanren2 = strKamokuCdKanren2;
            this.strKamokuNameKanren2 = strKamokuNameKanren2;
            this.intHojoKamokuCdKanren2 = intHojoKamokuCdKanren2;
            this.strHojoKamokuNameKanren2 = strHojoKamokuNameKanren2;
            this.strKamokuCdKanren3 = strKamokuCdKanren3;
            this.strKamokuNameKanren3 = strKamokuNameKanren3;
            this.intHojoKamokuCdKanren3 = intHojoKamokuCdKanren3;
            this.strHojoKamokuNameKanren3 = strHojoKamokuNameKanren3;
            this.intCurrencyNo = intCurrencyNo;
            // Currency number -1 is shown as 共通 whatever name is passed; any other number keeps
            // the given name.
            this.strCurrencyName = Common.If(this.intCurrencyNo == -1, "共通", currencyName);
        }
    }

    // ListViewに項目を表示するクラス
    private class MyAdapter extends ArrayAdapter<ViewItem> {
        /**
         * Row layout id chosen in updateList.
         */
        private int intResourceId;
        private Activity acContext;

        public MyAdapter(Activity context, int resource) {
            super(context, resource);

            intResourceId = resource;
            acContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Row views are recycled, so every field below is set on each call, including the
            // visibility of the sort icon.
            if(convertView == null){
                // レイアウトからViewを取得
                LayoutInflater inflater = acContext.getLayoutInflater();
                view = (View)inflater.inflate(intResourceId, null);
            }else{
                view = convertView;
            }

            TextView tvKamokuCd = (TextView) view.findViewById(R.id.tvKamokuCd);
            TextView tvHojoKamokuCd = (TextView) view.findViewById(R.id.tvHojoKamokuCd);
            TextView tvHojoKamokuName = (TextView) view.findViewById(R.id.tvHojoKamokuName);
            TextView tvHojoKamokuMemo = (TextView) view.findViewById(R.id.tvHojoKamokuMemo);
            TextView tvAmt = (TextView) view.findViewById(R.id.tvAmt);
            TextView tvKamokuCdKanren = (TextView) view.findViewById(R.id.tvKamokuCdKanren);
            TextView tvKamokuNameKanren = (TextView) view.findViewById(R.id.tvKamokuNameKanren);
            TextView tvHojoKamokuCdKanren = (TextView) view.findViewById(R.id.tvHojoKamokuCdKanren);
            TextView tvHojoKamokuNameKanren = (TextView) view.findViewById(R.id.tvHojoKamokuNameKanren);
            TextView tvKamokuCdKanren2 = (TextView) view.findViewById(R.id.tvKamokuCdKanren2);
            TextView tvKamokuNameKanren2 = (TextView) view.findViewById(R.id.tvKamokuNameKanren2);
            TextView tvHojoKamokuCdKanren2 = (TextView) view.findViewById(R.id.tvHojoKamokuCdKanren2);
            TextView tvHojoKamokuNameKanren2 = (TextView) view.findViewById(R.id.tvHojoKamokuNameKanren2);
            TextView tvKamokuCdKanren3 = (TextView) view.findViewById(R.id.tvKamokuCdKanren3);
            TextView tvKamokuNameKanren3 = (TextView) view.findViewById(R.id.tvKamokuNameKanren3);
            TextView tvHojoKamokuCdKanren3 = (TextView) view.findViewById(R.id.tvHojoKamokuCdKanren3);
            TextView tvHojoKamokuNameKanren3 = (TextView) view.findViewById(R.id.tvHojoKamokuNameKanren3);
            ImageView ivSort = (ImageView) view.findViewById(R.id.ivSort);
            // 引数値のViewItemオブジェクトを取得
            ViewItem vi = (ViewItem)getItem(position);

            // Viewにデータを表示
            tvKamokuCd.setText(vi.strKamokuCd);
            tvHojoKamokuCd.setText(String.valueOf(vi.intHojoKamokuCd));
            tvHojoKamokuName.setText(vi.strHojoKamokuName);
            tvHojoKamokuMemo.setText(vi.strHojoKamokuMemo);
            tvAmt.setText(vi.strAmt);
            tvKamokuCdKanren.setText(vi.strKamokuCdKanren);
            tvKamokuNameKanren.setText(vi.strKamokuNameKanren);
            tvHojoKamokuCdKanren.setText(String.valueOf(vi.intHojoKamokuCdKanren));
            tvHojoKamokuNameKanren.setText(vi.strHojoKamokuNameKanren);
            tvKamokuCdKanren2.setText(vi.strKamokuCdKanren2);
            tvKamokuNameKanren2.setText(vi.strKamokuNameKanren2);
            tvHojoKamokuCdKanren2.setText(String.valueOf(vi.intHojoKamokuCdKanren2));
            tvHojoKamokuNameKanren2.setText(vi.strHojoKamokuNameKanren2);
            tvKamokuCdKanren3.setText(vi.strKamokuCdKanren3);
            tvKamokuNameKanren3.setText(vi.strKamokuNameKanren3);
            tvHojoKamokuCdKanren3.setText(String.valueOf(vi.intHojoKamokuCdKanren3));
            tvHojoKamokuNameKanren3.setText(vi.strHojoKamokuNameKanren3);
            // The add row has no drag handle. VISIBLE must be restored for other rows because a
            // recycled view may come from the add row.
            if (vi.strKamokuCd.equals("ADD")){
                ivSort.setVisibility(View.GONE);
            }
            else {
                ivSort.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Reads the launch extras and sets up the header part of the form. Update mode fills it from
     * the passed account and locks the kind buttons; insert mode starts as an asset with no
     * sub-ledger and hides the sub-account save button, so sub-account input is saved only through
     * btSave.
     */
    protected void setDisplay(){
        //ActionBar
        Common.setActionBar(this);
        Common.setOverflow(this, ivOverflow);

        //前画面からの起動情報を取得
        Intent intent =getIntent();
        // intent_flg and INITIAL default to 0 when the Intent lacks them.
        mstrMode = intent.getStringExtra("MODE");
        mintIntentFlg = intent.getIntExtra("intent_flg", 0);
        mintInitialFlg = intent.getIntExtra("INITIAL", 0);
        if (mstrMode.equals(MODE_UPDATE)){
            mintAccount = intent.getIntExtra("account", -1);
            mstrKamokuCd = intent.getStringExtra("kamoku_cd");
            // The kind string is the first character of the code, so a code starting with 2 gives
            // "2"; the checked button is chosen through Common.getKamokuShuruiCd instead.
            mstrKamokuShurui = mstrKamokuCd.substring(0, 1);
            mstrHojoboCd = intent.getStringExtra("hojobo_cd");
            mstrEditable = intent.getStringExtra("editable");
            setHojoboName(mstrHojoboCd);
            etKamoku.setText(Common.getKamokuName(mstrKamokuCd));
            if (Common.getKamokuShuruiCd(mstrKamokuCd).equals("1")) setRadioButton(rbShisan);
            else if (Common.getKamokuShuruiCd(mstrKamokuCd).equals("2")) setRadioButton(rbFusai);
            else if (Common.getKamokuShuruiCd(mstrKamokuCd).equals("3")) setRadioButton(rbShihon);
            else if (Common.getKamokuShuruiCd(mstrKamokuCd).equals("4")) setRadioButton(rbShueki);
            else if (Common.getKamokuShuruiCd(mstrKamokuCd).equals("5")) setRadioButton(rbHiyo);
            rbShisan.setEnabled(false);
            rbFusai.setEnabled(false);
            rbShihon.setEnabled(false);
            rbShueki.setEnabled(false);
            rbHiyo.setEnabled(false);

            // Once a sub-ledger is set the selector is disabled and greyed; deleting the last
            // sub-account is the path that unlocks it again.
            if (!mstrHojoboCd.equals("0")) { //補助簿が設定されている場合は登録不可に
                tvHojobo.setEnabled(false);
                tvHojobo.setTextColor(getResources().getColor(R.color.gray));
            }
        } else if(mstrMode.equals(MODE_INSERT)){
            // -1 is the account id displayed as 共通 by getAccountNameForDisplay below.
            mintAccount = -1;
            mstrKamokuCd = null;
            mstrKamokuShurui = "1";
            setRadioButton(rbShisan);
            mstrHojoboCd = "0";
            setHojoboName(mstrHojoboCd);
            btSaveHojoKamoku.setVisibility(View.GONE);
        }

        //初期登録の場合
        if (mintInitialFlg == 1) {
            // Initial registration fixes the kind to asset and the sub-ledger to 2, and locks both
            // selectors.
            rbShisan.setChecked(true);
            rbShisan.setEnabled(false);
            rbFusai.setEnabled(false);
            rbShihon.setEnabled(false);
            rbShueki.setEnabled(false);
            rbHiyo.setEnabled(false);
            mstrHojoboCd = "2";
            setHojoboName(mstrHojoboCd);
            if (!mstrHojoboCd.equals("0")) { //補助簿が設定されている場合は登録不可に
                tvHojobo.setEnabled(false);
                tvHojobo.setTextColor(getResources().getColor(R.color.gray));
            }
        }
        // Background colour and account label both follow mintAccount; the account dialog in
        // onClick updates the two together.
        rlRoot.setBackgroundColor(Common.getBackColor(mintAccount));
        tvAccount.setText(Common.getAccountNameForDisplay(mintAccount, -1, "共通"));
        // Builds the sub-account form for the sub-ledger chosen above, then keeps it hidden so the
        // list shows first.
        setHojoboCd();
        llHojoKamoku.setVisibility(View.GONE);
    }

    /**
     * Unchecks all five kind buttons, then checks the one whose id matches and stores its kind
     * code: rbShisan gives "1", rbFusai "2", rbShihon "3", rbShueki "4" and rbHiyo "5".
     */
    protected void setRadioButton(RadioButton rb){
        rbShisan.setChecked(false);
        rbFusai.setChecked(false);
        rbShihon.setChecked(false);
        rbShueki.setChecked(false);
        rbHiyo.setChecked(false);

        int intId = rb.getId();
        if(intId == R.id.rbShisan) {
            rbShisan.setChecked(true);
            mstrKamokuShurui = "1";
        }
        else if(intId == R.id.rbFusai) {
            rbFusai.setChecked(true);
            mstrKamokuShurui = "2";
        }
        else if(intId == R.id.rbShihon) {
            rbShihon.setChecked(true);
            mstrKamokuShurui = "3";
        }
        else if(intId == R.id.rbShueki) {
            rbShueki.setChecked(true);
            mstrKamokuShurui = "4";
        }
        else if(intId == R.id.rbHiyo) {
            rbHiyo.setChecked(true);
            mstrKamokuShurui = "5";
        }
    }

    /**
     * Clears the form and every m-prefixed sub-account value, then shapes the form for
     * mstrHojoboCd. Each branch creates all three related-account dialogs, so the dismiss
     * listeners attached at the end always have a dialog.
     */
    protected void setHojoboCd(){
        tvKamokuNameKanren.setText(null);
        tvKamokuNameKanren2.setText(null);
        tvKamokuNameKanren3.setText(null);
        tvCurrency.setText(null);
        etUnitName.setText(null);
        chkDigitSuryo.setChecked(false);
        etTanka.setText(null);
        etShokyaku.setText(null);
        etShimeDay.setText(null);
        tvShiharaiSite.setText(null);
        tvAdjustHoliday.setText(null);
        etShiharaiDay.setText(null);
        etHojoKamokuMemo.setText(null);

        mintHojoKamokuCd = 0;
        mstrKamokuCdKanren = null; //補助科目が設定されている場合の関連科目(調整科目、費用科目、証券口座、支払口座)コード
        mintHojoKamokuCdKanren = 0; //補助科目が設定されている場合の関連補助科目(調整科目、費用科目、証券口座、支払口座)コード
        mstrKamokuCdKanren2 = null; //補助科目が設定されている場合の関連科目(有価証券の損益科目)コード
        mintHojoKamokuCdKanren2 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の損益科目)コード
        mstrKamokuCdKanren3 = null; //補助科目が設定されている場合の関連科目(有価証券の手数料科目)コード
        mintHojoKamokuCdKanren3 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の手数料科目)コード
        mintCurrencyNo = 0; //通貨区分
        mstrCurrencyName = null; //通貨名
        mstrUnitName = null; //単位
        mintDigitSuryo = 0; //数量の小数点以下桁数
        mlngTanka = 0; //単価
        mintDigitTanka = 0; //単価の小数点以下桁数
        mintShokyaku = 0; //償却月数
        mintShimeDay = 0; //締日
        mintShiharaiSite = 0; //支払月区分(0:当月、1:翌月、2:翌々月)
        mintShiharaiDay = 0; //支払日
        mintAdjustHoliday = 0; //休日調整(0:調整しない、1:前営業日、2:翌営業日)
        mstrHojoKamokuMemo= null; //補助科目に対するメモ
        mstrTotal= null;

        // Code 2 shows one related account labelled as the adjustment account plus the currency
        // row, and labels the price as a standard amount.
        if (mstrHojoboCd.equals("2")) { //現預金
            //補助簿により、画面をチェンジ
            llKamokuNameKanren.setVisibility(View.VISIBLE);
            llKamokuNameKanren2.setVisibility(View.GONE);
            llKamokuNameKanren3.setVisibility(View.GONE);
            tvlKamokuNameKanren.setText("調整科目");
            //ダイアログ設定　関連科目選択ダイアログを設定
            kamokuDialogKanren = new KamokuDialog(this, KamokuDialog.MODE_SONEKI, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren2 = new KamokuDialog(this, KamokuDialog.MODE_SONEKI, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren3 = new KamokuDialog(this, KamokuDialog.MODE_TESURYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            llCurrency.setVisibility(View.VISIBLE);
            // Dialog 56 is built with the option "3" and -1; on dismiss its selection is read
            // through getId.
            sdCurrency = new SimpleDialog(this, Global.getAccount(), 56, new String[]{"3"} , -1);
            sdCurrency.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    int intCode = sdCurrency.getItem();
                    if (intCode != 99999) {
                        // getId -4 is stored as currency -1 named 共通, the value ViewItem also
                        // shows as 共通; any other id is a currency number named by
                        // Common.getCurrencyName.
                        if (sdCurrency.getId() == -4) {
                            mintCurrencyNo = -1; //共通
                            mstrCurrencyName = "共通";
                        } else {
                            mintCurrencyNo = sdCurrency.getId();
                            mstrCurrencyName = Common.getCurrencyName(mintCurrencyNo);
                        }
                        tvCurrency.setText(mstrCurrencyName);
                    }
                }
            });
            llUnitName.setVisibility(View.GONE);
            tvlTanka.setText("標準金額");
            llShokyaku.setVisibility(View.GONE);
            llCredit.setVisibility(View.GONE);
        } else if (mstrHojoboCd.equals("3")) { //棚卸資産
            //補助簿により、画面をチェンジ
            llKamokuNameKanren.setVisibility(View.VISIBLE);
            // Code 3 shows one related account labelled as an expense account and labels the price
            // as a unit price.
            llKamokuNameKanren2.setVisibility(View.GONE);
            llKamokuNameKanren3.setVisibility(View.GONE);
            tvlKamokuNameKanren.setText("費用科目");
            //ダイアログ設定　関連科目選択ダイアログを設定
            kamokuDialogKanren = new KamokuDialog(this, KamokuDialog.MODE_HIYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren2 = new KamokuDialog(this, KamokuDialog.MODE_SONEKI, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren3 = new KamokuDialog(this, KamokuDialog.MODE_TESURYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            llCurrency.setVisibility(View.GONE);
            tvlTanka.setText("単　　価");
            llShokyaku.setVisibility(View.GONE);
            llCredit.setVisibility(View.GONE);
        } else if (mstrHojoboCd.equals("4")) { //有価証券
            //補助簿により、画面をチェンジ
            llKamokuNameKanren.setVisibility(View.VISIBLE);
            // Code 4 shows all three related rows, labelled securities account, gain and loss
            // account, and fee account, each with its own dialog mode.
            llKamokuNameKanren2.setVisibility(View.VISIBLE);
            llKamokuNameKanren3.setVisibility(View.VISIBLE);
            tvlKamokuNameKanren.setText("証券口座");
            tvlKamokuNameKanren2.setText("損益科目");
            tvlKamokuNameKanren3.setText("手  数  料");
            //ダイアログ設定　関連科目選択ダイアログを設定
            kamokuDialogKanren = new KamokuDialog(this, KamokuDialog.MODE_SHOKEN_KOZA, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren2 = new KamokuDialog(this, KamokuDialog.MODE_SONEKI_JOYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren3 = new KamokuDialog(this, KamokuDialog.MODE_TESURYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            llCurrency.setVisibility(View.GONE);
            tvlTanka.setText("標準金額");
            llShokyaku.setVisibility(View.GONE);
            llCredit.setVisibility(View.GONE);
        } else if (mstrHojoboCd.equals("5")) { //固定資産
            //補助簿により、画面をチェンジ
            llKamokuNameKanren.setVisibility(View.VISIBLE);
            // Code 5 shows one expense account and the depreciation months row.
            llKamokuNameKanren2.setVisibility(View.GONE);
            llKamokuNameKanren3.setVisibility(View.GONE);
            tvlKamokuNameKanren.setText("費用科目");
            //ダイアログ設定　関連科目選択ダイアログを設定
            kamokuDialogKanren = new KamokuDialog(this, KamokuDialog.MODE_HIYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren2 = new KamokuDialog(this, KamokuDialog.MODE_HIYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren3 = new KamokuDialog(this, KamokuDialog.MODE_HIYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            llCurrency.setVisibility(View.GONE);
            llUnitName.setVisibility(View.GONE);
            tvlTanka.setText("標準金額");
            llShokyaku.setVisibility(View.VISIBLE);
            llCredit.setVisibility(View.GONE);
        } else if (mstrHojoboCd.equals("6")) { //クレジット
            //補助簿により、画面をチェンジ
            llKamokuNameKanren.setVisibility(View.VISIBLE);
            // Code 6 shows the payment account and the closing and payment date block, and creates
            // the two pickers that block needs.
            llKamokuNameKanren2.setVisibility(View.GONE);
            llKamokuNameKanren3.setVisibility(View.GONE);
            tvlKamokuNameKanren.setText("支払口座");
            //ダイアログ設定　関連科目選択ダイアログを設定
            kamokuDialogKanren = new KamokuDialog(this, KamokuDialog.MODE_KESSAI_KOZA, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren2 = new KamokuDialog(this, KamokuDialog.MODE_HIYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren3 = new KamokuDialog(this, KamokuDialog.MODE_HIYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            llCurrency.setVisibility(View.GONE);
            sdSite = new SimpleDialog(this, Global.getAccount(), 35, new String[]{"支払月", "当月", "翌月", "翌々月"});
            sdSite.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog){
                    // getItem is stored directly, and 0, 1 and 2 match the labels setShiharaiSite
                    // shows.
                    if (sdSite.getItem() != 99999) {
                        mintShiharaiSite = sdSite.getItem();
                        setShiharaiSite(mintShiharaiSite);
                    }
                }
            });
            sdHoliday = new SimpleDialog(this, Global.getAccount(), 35, new String[]{"休日調整", "調整なし", "前営業日", "翌営業日"});
            sdHoliday.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog){
                    if (sdHoliday.getItem() != 99999) {
                        // 0, 1 and 2 match 調整しない, 前営業日 and 翌営業日 in setAdjustHoliday.
                        mintAdjustHoliday = sdHoliday.getItem();
                        setAdjustHoliday(mintAdjustHoliday);
                    }
                }
            });

            llUnitName.setVisibility(View.GONE);
            llTanka.setVisibility(View.GONE);
            llShokyaku.setVisibility(View.GONE);
            llCredit.setVisibility(View.VISIBLE);
        } else {
            // Code 0 and any unlisted code hide every optional row but still create all three
            // dialogs.
            llKamokuNameKanren.setVisibility(View.GONE);
            llKamokuNameKanren2.setVisibility(View.GONE);
            llKamokuNameKanren3.setVisibility(View.GONE);
            llCurrency.setVisibility(View.GONE);
            llUnitName.setVisibility(View.GONE);
            tvlTanka.setText("標準金額");
            llShokyaku.setVisibility(View.GONE);
            llCredit.setVisibility(View.GONE);
            kamokuDialogKanren = new KamokuDialog(this, KamokuDialog.MODE_HIYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren2 = new KamokuDialog(this, KamokuDialog.MODE_SONEKI, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogKanren3 = new KamokuDialog(this, KamokuDialog.MODE_TESURYO, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
        }

        //補助簿が代わった場合、科目ダイアログが閉じた場合に科目コードを読み込み
        kamokuDialogKanren.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Each dismiss listener copies the chosen account and sub-account codes from its
            // dialog into the matching m-prefixed pair and shows the name from
            // Common.getKamokuName; it runs on every dismiss.
            public void onDismiss(DialogInterface dialog) {
                mstrKamokuCdKanren = kamokuDialogKanren.getKamokuCd();
                mintHojoKamokuCdKanren = kamokuDialogKanren.getHojoKamokuCd();
                tvKamokuNameKanren.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdKanren, mintHojoKamokuCdKanren));
            }
        });

        kamokuDialogKanren2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                mstrKamokuCdKanren2 = kamokuDialogKanren2.getKamokuCd();
                mintHojoKamokuCdKanren2 = kamokuDialogKanren2.getHojoKamokuCd();
                tvKamokuNameKanren2.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdKanren2, mintHojoKamokuCdKanren2));
            }
        });

        kamokuDialogKanren3.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                mstrKamokuCdKanren3 = kamokuDialogKanren3.getKamokuCd();
                mintHojoKamokuCdKanren3 = kamokuDialogKanren3.getHojoKamokuCd();
                tvKamokuNameKanren3.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdKanren3, mintHojoKamokuCdKanren3));
            }
        });
    }

    /**
     * Writes the list order back each time the screen pauses. Shown rows get sort 0 up to the
     * count minus two, skipping the add row; rows with del_flg '1' then get the highest numbers,
     * counting down from the total row count minus one, newest _id first. Example: five rows,
     * three shown, get 0, 1, 2 and the other two get 4 and 3.
     */
    @Override
    public void onPause() {
        super.onPause();
        for (int i=0; i <= lvHojoKamoku.getCount()-2; i++){
            vi = (ViewItem) lvHojoKamoku.getItemAtPosition(i);
            DBKakeibo.changeHojoKamokuSort(mstrKamokuCd, vi.intHojoKamokuCd, i);
        }

        Cursor cursor = DBKakeibo.getCursorSQL(
            "SELECT hojo_kamoku_cd FROM hojo_kamoku_header" +
                " WHERE kamoku_cd = ?" +
                " AND del_flg = '1'" +
                " ORDER BY _id DESC;"
        , new String[]{String.valueOf(mstrKamokuCd)});

        // The count includes rows of every del_flg for this account, which sets the top of the
        // descending numbering.
        Cursor c = DBKakeibo.getCursorSQL("SELECT COUNT(*) FROM hojo_kamoku_header WHERE kamoku_cd = ?;", new String[]{String.valueOf(mstrKamokuCd)});
        int intSort;
        if (c.moveToFirst()){
            intSort = c.getInt(0) -  1;
        } else {
            intSort = 0;
        }

        for (boolean flg = cursor.moveToFirst(); flg; flg = cursor.moveToNext()) {
            DBKakeibo.changeHojoKamokuSort(mstrKamokuCd, cursor.getInt(0), intSort);
            intSort--;
        }
        cursor.close();
        c.close();
    }

    //ビューをクリックした際の処理
    public void onClick(View v){
        // Every click first clears edit-field focus; the branches then match the clicked view's
        // id.
        resetFocus(); //全フォーカスを解放
        final int id = v.getId();
        if(id == R.id.tvAccount){
            // Dialog 46 picks the owning account; 99999 from getItem leaves it unchanged.
            sdDialog = new SimpleDialog(this, Global.getAccount(), 46, 2);
            sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    int decCode=sdDialog.getItem();
                    if (decCode != 99999) {
                        mintAccount = sdDialog.getId();
                        tvAccount.setText(Common.getAccountNameForDisplay(mintAccount, -1, "共通"));
                        rlRoot.setBackgroundColor(Common.getBackColor(mintAccount));
                    }
                }
            });
            sdDialog.show();

        } else if(id == R.id.ivOverflow) {
            Common.openOptionsMenu(this);
        } else if(id == R.id.etKamoku){
            // Edit fields stay non-focusable after resetFocus, so a tap turns focus, the selected
            // background, the cursor and the keyboard back on for that field only. showKeyboad is
            // needed because the window hides the keyboard by default.
            etKamoku.setFocusable(true);
            etKamoku.setFocusableInTouchMode(true);
            etKamoku.requestFocus();
            etKamoku.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etKamoku.setCursorVisible(true);
            showKeyboad(etKamoku);
        } else if(id == R.id.tvHojobo) {
            sdHojobo.show();
        } else if(id == R.id.etHojoKamokuName){
            etHojoKamokuName.setFocusable(true);
            etHojoKamokuName.setFocusableInTouchMode(true);
            etHojoKamokuName.requestFocus();
            etHojoKamokuName.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etHojoKamokuName.setCursorVisible(true);
            showKeyboad(etHojoKamokuName);
        } else if(id == R.id.tvKamokuNameKanren){
            // The dialog was built by setHojoboCd for the current sub-ledger.
            kamokuDialogKanren.show();
        } else if(id == R.id.tvKamokuNameKanren2){
            kamokuDialogKanren2.show();
        } else if(id == R.id.tvKamokuNameKanren3){
            kamokuDialogKanren3.show();
        } else if(id == R.id.tvCurrency){
            // sdCurrency is created only for sub-ledger 2, the one branch that makes the currency
            // row visible; sdSite and sdHoliday likewise exist for code 6.
            sdCurrency.show();
        } else if(id == R.id.etUnitName){
            etUnitName.setFocusable(true);
            etUnitName.setFocusableInTouchMode(true);
            etUnitName.requestFocus();
            etUnitName.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etUnitName.setCursorVisible(true);
            showKeyboad(etUnitName);
        } else if(id == R.id.etTanka) {
            etTanka.setFocusable(true);
            etTanka.setFocusableInTouchMode(true);
            etTanka.requestFocus();
            etTanka.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etTanka.setCursorVisible(true);
            showKeyboad(etTanka);
        } else if(id == R.id.etShokyaku) {
            etShokyaku.setFocusable(true);
            etShokyaku.setFocusableInTouchMode(true);
            etShokyaku.requestFocus();
            etShokyaku.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etShokyaku.setCursorVisible(true);
            showKeyboad(etShokyaku);
        } else if(id == R.id.etShimeDay) {
            etShimeDay.setFocusable(true);
            etShimeDay.setFocusableInTouchMode(true);
            etShimeDay.requestFocus();
            etShimeDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etShimeDay.setCursorVisible(true);
            showKeyboad(etShimeDay);
        } else if(id == R.id.tvShiharaiSite) {
            sdSite.show();
        } else if(id == R.id.tvAdjustHoliday) {
            sdHoliday.show();
        } else if(id == R.id.etShiharaDay) {
            etShiharaiDay.setFocusable(true);
            etShiharaiDay.setFocusableInTouchMode(true);
            etShiharaiDay.requestFocus();
            etShiharaiDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etShiharaiDay.setCursorVisible(true);
            showKeyboad(etShiharaiDay);
        }else if(id == R.id.etHojoKamokuMemo) {
            etHojoKamokuMemo.setFocusable(true);
            etHojoKamokuMemo.setFocusableInTouchMode(true);
            etHojoKamokuMemo.requestFocus();
            etHojoKamokuMemo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etHojoKamokuMemo.setCursorVisible(true);
            showKeyboad(etHojoKamokuMemo);
        } else if(id == R.id.rbShisan){
            setRadioButton(rbShisan);
        } else if(id == R.id.rbFusai){
            setRadioButton(rbFusai);
        } else if(id == R.id.rbShihon){
            setRadioButton(rbShihon);
        } else if(id == R.id.rbShueki){
            setRadioButton(rbShueki);
        } else if(id == R.id.rbHiyo){
            setRadioButton(rbHiyo);
        } else if(id == R.id.btSave){//保存ボタンを押した場合
            //科目名チェック
            String strKamokuName = etKamoku.getText().toString().trim();
            // Account name checks: an empty name after trimming, or one containing an apostrophe,
            // stops the save with a message.
            if (strKamokuName.length() == 0) {
                Common.MessageShort("科目名を入力してください。");
                return;
            }
            if (strKamokuName.indexOf("'") != -1){ //　科目名に'が使用されていないかチェック
                Common.MessageLong("科目名に「'」は使用できません。");
                return;
            }
            //新規もしくは編集のチェック  補助簿が「なし」の場合で、かつ補助科目名が入力されている場合はエラー
            if (mstrHojoboCd.equals("0")){
                // With no sub-ledger, the list may hold only the add row and the form must be
                // closed; a count of 2 or more means real sub-accounts exist.
                if (lvHojoKamoku.getCount() >= 2 || mblnUpdate){ //「なし」の場合補助科目名が入力されている場合
                    Common.MessageShort("補助簿を選択してください。");
                    resetFocus();
                    return;
                }
            }else {
                // With a sub-ledger, at least one sub-account must exist or be open in the form; a
                // count of 1 means only the add row is listed.
                if (!mblnUpdate  && lvHojoKamoku.getCount() ==1){ //「なし」以外で、かつ補助科目が入力されていない場合はエラー
                    Common.MessageShort("補助科目を入力してください。");
                    return;
                }
            }

            //補助簿コードと科目種類の整合性チェック
            if (mstrHojoboCd.equals("2") && !mstrKamokuShurui.equals("1")) { //現預金 → 資産
                // Same kind rules as the sub-ledger dialog: codes 2 to 5 need an asset account and
                // code 6 a liability.
                Common.MessageLong("現預金を設定する場合、種類は資産を選択してください。");
                return;
            } else if (mstrHojoboCd.equals("3") && !mstrKamokuShurui.equals("1")) { //棚卸資産 → 資産
                Common.MessageLong("棚卸資産を設定する場合、種類は資産を選択してください。");
                return;
            } else if (mstrHojoboCd.equals("4") && !mstrKamokuShurui.equals("1")) { //有価証券 → 資産
                Common.MessageLong("有価証券を設定する場合、種類は資産を選択してください。");
                return;
            } else if (mstrHojoboCd.equals("5") && !mstrKamokuShurui.equals("1")) { //固定資産 → 資産
                Common.MessageLong("固定資産を設定する場合、種類は資産を選択してください。");
                return;
            } else if (mstrHojoboCd.equals("6") && !mstrKamokuShurui.equals("2")) { //クレジット → 負債
                Common.MessageLong("クレジットを設定する場合、種類は負債を選択してください。");
                return;
            }

            //補助簿に合わせて、補助科目の項目チェック
            if (rbShisan.isChecked()) mstrKamokuShurui = "1";
            else if (rbFusai.isChecked()) mstrKamokuShurui = "2";
            else if (rbShihon.isChecked()) mstrKamokuShurui = "3";
            else if (rbShueki.isChecked()) mstrKamokuShurui = "4";
            else mstrKamokuShurui = "5";

            // Sub-account validation applies only with a sub-ledger, and checkHojoKamoku itself
            // passes when the form is closed.
            if (!mstrHojoboCd.equals("0") && !checkHojoKamoku()) return;

            //科目名がアカウント名として登録されていないかチェック
            Cursor cursor = DBKakeibo.getCursorSQL(
                    "SELECT * FROM kamoku WHERE kamoku_name = ? AND (SUBSTR(kamoku_cd,1,1) = '6' OR SUBSTR(kamoku_cd,1,1) = '7');"
                    , new String[]{etKamoku.getText().toString().trim()});
            // Names already used by accounts whose code starts with 6 or 7 are rejected; the
            // cursor is closed on both paths.
            if (cursor.moveToFirst()) {
                cursor.close();
                Common.MessageLong("入力された科目名はアカウント名として登録されているので使用できません。別の名前を入力してください。");
                return;
            }
            cursor.close();
            //登録もしくはupdate
            mstrKamokuCd = DBKakeibo.saveKamoku(
                    mintAccount,
                    mstrMode,
                    mstrKamokuCd,
                    etKamoku.getText().toString().trim(),
                    mstrKamokuShurui,
                    mstrHojoboCd,
                    mstrKamokuCdKanren, //補助科目が設定されている場合の関連科目コード
                    mintHojoKamokuCdKanren, //補助科目が設定されている場合の関連補助科目コード
                    mstrKamokuCdKanren2, //補助科目が設定されている場合の関連科目(有価証券の損益科目)コード
                    mintHojoKamokuCdKanren2, //補助科目が設定されている場合の関連補助科目(有価証券の損益科目)コード
                    mstrKamokuCdKanren3, //補助科目が設定されている場合の関連科目(有価証券の手数料科目)コード
                    mintHojoKamokuCdKanren3); //補助科目が設定されている場合の関連補助科目(有価証券の手数料科目)コード

            // saveKamoku returned the account code, which saveHojoKamoku needs for a new account.
            // An open form is saved together with the account, and the screen closes either way.
            if (mblnUpdate) {
                saveHojoKamoku();
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.btDelete) { //削除ボタンを押した場合
            // mstrEditable "2" blocks deletion, and that is also its value for a new account.
            if (mstrEditable.equals("2")){
                Common.MessageLong("この科目は削除できません。");
                return;
            }
            //この科目に該当する仕訳明細があるかチェック
            Cursor cursor = DBKakeibo.getCursorSQL("SELECT _id FROM shiwake WHERE kamoku_cd = ?;", new String[]{String.valueOf(mstrKamokuCd)});
            // An account referenced by any shiwake row cannot be deleted; otherwise a confirmation
            // dialog follows.
            if (cursor.moveToFirst()) {
                cursor.close();
                Common.MessageLong("仕訳登録済の科目は削除できません。科目を非表示とするか、仕訳を削除した後、科目を削除してください。");
            } else {
                cursor.close();
                sdOkCancel = new SimpleDialog(this, Global.getAccount(), 7, new String[]{etKamoku.getText().toString().trim() + "を削除してよろしいですか？"});
                sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        // Deletion happens only on OK: first the account with its sub-accounts,
                        // then its yosan rows, before the screen closes.
                        if (sdOkCancel.getOkCancel() == CS.OK) {
                            //このレコードと補助科目を削除する
                            DBKakeibo.deleteKamoku(mstrKamokuCd);
                            //予算データ（yosanテーブル）を削除
                            DBKakeibo.deleteYosan(mstrKamokuCd);
                            Common.MessageLong(etKamoku.getText().toString().trim() + "を削除しました。");
                            finish();
                        }
                    }
                });
                sdOkCancel.show();
            }
        } else if (id == R.id.btInVisible) { //非表示ボタンを押した場合
            // Hiding the account needs the same OK confirmation and then closes the screen.
            sdOkCancel = new SimpleDialog(this, Global.getAccount(), 7, new String[]{etKamoku.getText().toString().trim() + "を非表示にしてよろしいですか？"});
            sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    if (sdOkCancel.getOkCancel() == CS.OK) {
                        //科目をinvisibleとし、この科目に属する補助科目をすべてinvisibleとする
                        DBKakeibo.setInVisibleKamoku(mstrKamokuCd);
                        Common.MessageLong(Common.getKamokuName(mstrKamokuCd) + "を非表示にしました。");
                        finish();
                    }
                }
            });
            sdOkCancel.show();
        } else if (id == R.id.btSaveHojoKamoku) {//補助科目の保存ボタンを押した場合
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Saves only the sub-account, using the account code already known; a failed check
            // leaves the form open.
            if (checkHojoKamoku()) saveHojoKamoku();
        } else if (id == R.id.btDeleteHojoKamoku) { //補助科目の削除ボタンを押した場合
            // Only a sub-account with no shiwake rows for this account and sub-account code can be
            // deleted.
            Cursor cursor = DBKakeibo.getCursorSQL("SELECT _id FROM shiwake WHERE kamoku_cd = ? AND hojo_kamoku_cd = " + mintHojoKamokuCd, new String[]{String.valueOf(mstrKamokuCd)});
            //この補助科目に該当する仕訳明細があるかチェック
            if (cursor.moveToFirst()) {
                cursor.close();
                Common.MessageLong("仕訳登録済の補助科目は削除できません。補助科目を非表示とするか、仕訳を削除した後、補助科目を削除してください。");
                return;
            } else {
                cursor.close();
                sdOkCancel = new SimpleDialog(this, Global.getAccount(), 7, new String[]{etHojoKamokuName.getText().toString().trim() + "を削除してよろしいですか？"});
                sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (sdOkCancel.getOkCancel() == CS.OK) {
                            //レコードを削除する
                            DBKakeibo.deleteHojoKamoku(mstrKamokuCd, mintHojoKamokuCd);
                            Common.MessageLong(etHojoKamokuName.getText().toString().trim() + "を削除しました。");
                            etHojoKamokuName.setText(null);
                            tvKamokuNameKanren.setText(null);
                            tvKamokuNameKanren2.setText(null);
                            tvKamokuNameKanren3.setText(null);
                            tvCurrency.setText(null);
                            etUnitName.setText(null);
                            chkDigitSuryo.setChecked(false);
                            etTanka.setText(null);
                            etShokyaku.setText(null);
                            etShimeDay.setText(null);
                            tvShiharaiSite.setText(null);
                            tvAdjustHoliday.setText(null);
                            etShiharaiDay.setText(null);
                            etHojoKamokuMemo.setText(null);
                            mintHojoKamokuCd = 0;
                            mstrKamokuCdKanren = null; //補助科目が設定されている場合の関連科目(調整科目、費用科目、証券口座、支払口座)コード
                            mintHojoKamokuCdKanren = 0; //補助科目が設定されている場合の関連補助科目(調整科目、費用科目、証券口座、支払口座)コード
                            mstrKamokuCdKanren2 = null; //補助科目が設定されている場合の関連科目(有価証券の損益科目)コード
                            mintHojoKamokuCdKanren2 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の損益科目)コード
                            mstrKamokuCdKanren3 = null; //補助科目が設定されている場合の関連科目(有価証券の手数料科目)コード
                            mintHojoKamokuCdKanren3 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の手数料科目)コード
                            mintCurrencyNo = 0; //通貨区分
                            mstrCurrencyName = null; //通貨名
                            mstrUnitName = null; //単位
                            mintDigitSuryo = 0; //数量の小数点以下桁数
                            mlngTanka = 0; //単価
                            mintDigitTanka = 0; //単価の小数点以下桁数
                            mintShokyaku = 0; //償却月数
                            mintShimeDay = 0; //締日
                            mintShiharaiSite = 0; //支払月区分(0:当月、1:翌月、2:翌々月)
                            mintShiharaiDay = 0; //支払日
                            mintAdjustHoliday = 0; //休日調整(0:調整しない、1:前営業日、2:翌営業日)
                            mstrHojoKamokuMemo= null; //補助科目に対するメモ
                            mstrTotal= null; //補助科目による集計

                            // After deletion the form closes and the list is reloaded.
                            llHojoKamoku2.setVisibility(View.VISIBLE);
                            llHojoKamoku.setVisibility(View.GONE);
                            mblnUpdate = false;

                            updateList();
                            // A count of 1 means only the add row remains, so the account's
                            // sub-ledger goes back to 0 in the database and on screen and the
                            // selector is unlocked.
                            if (mAdapter.getCount() == 1){ //補助科目が存在しなくなった場合、補助簿を「なし」にし、選択可能にする
                                DBKakeibo.updateHojobo(mstrKamokuCd, "0");
                                mstrHojoboCd = "0";
                                tvHojobo.setEnabled(true);
                                tvHojobo.setTextColor(getResources().getColor(R.color.black));
                                setHojoboName(mstrHojoboCd);
                                setHojoboCd();
                            }
                        }
                    }
                });
                sdOkCancel.show();
            }
        } else if(id == R.id.btInVisibleHojoKamoku) { //補助科目 非表示ボタンを押した場合
            // Hiding a sub-account takes effect at once, without confirmation, and the reloaded
            // list no longer shows it.
            DBKakeibo.setInVisibleHojoKamoku(mstrKamokuCd, mintHojoKamokuCd);
            Common.MessageLong(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd) + "を非表示にしました。");
            llHojoKamoku2.setVisibility(View.VISIBLE);
            llHojoKamoku.setVisibility(View.GONE);
            mblnUpdate = false;
            updateList();
        } else if (id == R.id.btReturnHojoKamoku) { //戻るボタン
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Closes the form without saving and clears its fields and m-prefixed values; the list
            // is not reloaded.
            etHojoKamokuName.setText(null);
            tvKamokuNameKanren.setText(null);
            tvKamokuNameKanren2.setText(null);
            tvKamokuNameKanren3.setText(null);
            tvCurrency.setText(null);
            etUnitName.setText(null);
            chkDigitSuryo.setChecked(false);
            etTanka.setText(null);
            etShokyaku.setText(null);
            etShimeDay.setText(null);
            tvShiharaiSite.setText(null);
            tvAdjustHoliday.setText(null);
            etShiharaiDay.setText(null);
            etHojoKamokuMemo.setText(null);
            mintHojoKamokuCd = 0;
            mstrKamokuCdKanren = null; //補助科目が設定されている場合の関連科目(調整科目、費用科目、証券口座、支払口座)コード
            mintHojoKamokuCdKanren = 0; //補助科目が設定されている場合の関連補助科目(調整科目、費用科目、証券口座、支払口座)コード
            mstrKamokuCdKanren2 = null; //補助科目が設定されている場合の関連科目(有価証券の損益科目)コード
            mintHojoKamokuCdKanren2 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の損益科目)コード
            mstrKamokuCdKanren3 = null; //補助科目が設定されている場合の関連科目(有価証券の手数料科目)コード
            mintHojoKamokuCdKanren3 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の手数料科目)コード
            mintCurrencyNo = 0; //通貨区分
            mstrCurrencyName = null; //通貨名
            mstrUnitName = null; //単位
            mintDigitSuryo = 0; //数量の小数点以下桁数
            mlngTanka = 0; //単価
            mintDigitTanka = 0; //単価の小数点以下桁数
            mintShokyaku = 0; //償却月数
            mintShimeDay = 0; //締日
            mintShiharaiSite = 0; //支払月区分(0:当月、1:翌月、2:翌々月)
            mintShiharaiDay = 0; //支払日
            mstrHojoKamokuMemo= null; //補助科目に対するメモ
            mstrTotal= null; //補助科目による集計

            llHojoKamoku2.setVisibility(View.VISIBLE);
            llHojoKamoku.setVisibility(View.GONE);
            mblnUpdate = false;
        } else if (id == R.id.btNew) { //新規ボタン
            // Opens a fresh instance of this screen in insert mode.
            Intent intent = new Intent(this, KamokuToroku.class);
            intent.putExtra("MODE", "0");
            Common.StartActivity(intent, true);
        } else if(id == R.id.btCalendar) { //カレンダーボタンを押した場合
            Intent intent = new Intent(this, MyCalendar.class);
            // NEW_TASK with CLEAR_TOP brings an existing calendar instance forward and removes
            // activities above it in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Common.StartActivity(intent, false);
        } else if(id == R.id.btReturn) { //戻るボタンを押した場合
            finish();
        } else if(id == R.id.btKamokuSetting) { //科目設定を押した場合
            Common.StartActivity(new Intent(this, KamokuList.class), true);
        } else if(id == R.id.btPreference) { //その他設定を押した場合
            Common.StartActivity(new Intent(this, Preference.class), true);
        } else if(id == R.id.btMenu) {
            Common.openOptionsMenu(this);
        } else if(id == R.id.btFavorite) {
            Common.showFavoriteList();
        } else if(id == R.id.btEnd) {
            // Same as the quit menu item.
            Global.setFinishFlg(true);
            finish();
        }
    }

    //補助科目登録保存
    private void saveHojoKamoku(){
        //補助科目名のチェック
        String strHojoKamoku = etHojoKamokuName.getText().toString().trim();
        // Repeats the name checks that checkHojoKamoku also applies.
        if (strHojoKamoku.length() == 0) {
            Common.MessageShort("補助科目名を入力してください。");
            return;
        } else if (strHojoKamoku.indexOf("'") != -1){ //　補助科目名に'が使用されていないかチェック
            Common.MessageLong("補助科目名に「'」は使用できません。");
            return;
        }

        // The price always uses 5 decimal digits. Example: 1,234.5 has its commas removed, is
        // multiplied by 10^5 to 123450000 and rounded by Common.round into mlngTanka; an empty
        // field stores 0.
        mintDigitTanka = 5;
        if (chkDigitSuryo.isChecked()){
            mintDigitSuryo = 5;
        } else {
            mintDigitSuryo = 0;
        }
        if (etTanka.getText().toString().equals("")) mlngTanka = 0;
        else mlngTanka = Common.round(new BigDecimal(Common.delComma(etTanka.getText().toString())).multiply(BigDecimal.valueOf(Math.pow(10, mintDigitTanka))));
        // Unit name and memo are read here; the related accounts, currency and dates were set
        // earlier by the dialogs or by checkHojoKamoku.
        mstrUnitName = etUnitName.getText().toString().trim();
        mstrHojoKamokuMemo = etHojoKamokuMemo.getText().toString().trim();
        // mstrHojoMode decides between insert and update of the header row; mintHojoKamokuCd is 0
        // for a new sub-account.
        DBKakeibo.saveHojoKamokuHeader(
                mstrHojoMode, //0:insert or 1:update
                mstrKamokuCd,
                mintHojoKamokuCd,
                strHojoKamoku,
                mstrHojoKamokuMemo,
                mintCurrencyNo,
                mstrKamokuCdKanren,
                mintHojoKamokuCdKanren,
                mstrKamokuCdKanren2,
                mintHojoKamokuCdKanren2,
                mstrKamokuCdKanren3,
                mintHojoKamokuCdKanren3,
                mintShimeDay,
                mintShiharaiSite, //支払月区分(0:当月、1:翌月、2:翌々月)
                mintShiharaiDay,
                mintAdjustHoliday,
                mstrUnitName,
                mintDigitSuryo,
                mlngTanka,
                mintDigitTanka,
                mintShokyaku);

        //科目の補助簿を更新
        DBKakeibo.updateHojobo(mstrKamokuCd, mstrHojoboCd);
        // After saving, the form and every m-prefixed sub-account value are cleared so the next
        // add starts empty, the sub-ledger selector locks, and the list reloads.
        etHojoKamokuName.setText(null);
        tvKamokuNameKanren.setText(null);
        tvKamokuNameKanren2.setText(null);
        tvKamokuNameKanren3.setText(null);
        tvCurrency.setText(null);
        etUnitName.setText(null);
        chkDigitSuryo.setChecked(false);
        etTanka.setText(null);
        etShokyaku.setText(null);
        etShimeDay.setText(null);
        tvShiharaiSite.setText(null);
        tvAdjustHoliday.setText(null);
        etShiharaiDay.setText(null);
        etHojoKamokuMemo.setText(null);
        mintHojoKamokuCd = 0;
        mstrKamokuCdKanren = null; //補助科目が設定されている場合の関連科目(調整科目、費用科目、証券口座、支払口座)コード
        mintHojoKamokuCdKanren = 0; //補助科目が設定されている場合の関連補助科目(調整科目、費用科目、証券口座、支払口座)コード
        mstrKamokuCdKanren2 = null; //補助科目が設定されている場合の関連科目(有価証券の損益科目)コード
        mintHojoKamokuCdKanren2 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の損益科目)コード
        mstrKamokuCdKanren3 = null; //補助科目が設定されている場合の関連科目(有価証券の手数料科目)コード
        mintHojoKamokuCdKanren3 = 0; //補助科目が設定されている場合の関連補助科目(有価証券の手数料科目)コード
        mintCurrencyNo = 0; //通貨区分
        mstrCurrencyName = null; //通貨名
        mstrUnitName = null; //単位
        mintDigitSuryo = 0; //数量の小数点以下桁数
        mlngTanka = 0; //単価
        mintDigitTanka = 0; //単価の小数点以下桁数
        mintShokyaku = 0; //償却月数
        mintShimeDay = 0; //締日
        mintShiharaiSite = 0; //支払月区分(0:当月、1:翌月、2:翌々月)
        mintShiharaiDay = 0; //支払日
        mintAdjustHoliday = 0; //休日調整(0:調整しない、1:前営業日、2:翌営業日)
        mstrHojoKamokuMemo= null; //補助科目に対するメモ
        mstrTotal= null; //補助科目による集計

        tvHojobo.setEnabled(false);
        tvHojobo.setTextColor(getResources().getColor(R.color.gray));
        llHojoKamoku2.setVisibility(View.VISIBLE);
        llHojoKamoku.setVisibility(View.GONE);

        mblnUpdate = false;
        updateList();
    }

    /**
     * Validates the open sub-account form for the current sub-ledger and, for codes 5 and 6,
     * parses the month and day inputs into the fields saveHojoKamoku sends. Returns true without
     * any check while the form is closed.
     */
    private boolean checkHojoKamoku(){
        //補助簿コード
        //  0: なし
        //  2: 現預金
        //  3: 棚卸資産
        //  4: 有価証券
        //　5: 固定資産
        //  6: クレジット
        if(mblnUpdate) {
            //補助科目名チェック
            if (etHojoKamokuName.getText().toString().trim().length() == 0) {
                resetFocus();
                etHojoKamokuName.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                Common.MessageShort("補助科目名を入力してください。");
                return false;
            } else if (etHojoKamokuName.getText().toString().trim().indexOf("'") != -1) { //　補助科目名に'が使用されていないかチェック
                resetFocus();
                etHojoKamokuName.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                Common.MessageLong("補助科目名に「'」は使用できません。");
                return false;
            } else if (mstrHojoboCd.equals("0")) { //・補助簿の選択
                Common.MessageShort("補助簿を選択してください。");
                return false;
            }
            // Presence of a related account is checked through the displayed name text, which the
            // dismiss listeners fill.
            if (mstrHojoboCd.equals("2")){ //現預金
                if (tvKamokuNameKanren.getText().toString().trim().length() == 0){
                    resetFocus();
                    Common.MessageShort("調整科目を選択してください。");
                    return false;
                }
                if (mintCurrencyNo == 99999){
                    resetFocus();
                    Common.MessageShort("通貨を選択してください。");
                    return false;
                }
            } else if (mstrHojoboCd.equals("3")){ //棚卸資産
                if (tvKamokuNameKanren.getText().toString().trim().length() == 0){
                    resetFocus();
                    Common.MessageShort("費用科目を選択してください。");
                    return false;
                }
            } else if (mstrHojoboCd.equals("4")){ //有価証券
                if (tvKamokuNameKanren.getText().toString().trim().length() == 0) {
                    resetFocus();
                    Common.MessageShort("証券口座を選択してください。");
                    return false;
                }
                if (tvKamokuNameKanren2.getText().toString().trim().length() == 0) {
                    resetFocus();
                    Common.MessageShort("有価証券の売却損益を計上する科目を選択してください。");
                    return false;
                }
                if (tvKamokuNameKanren3.getText().toString().trim().length() == 0) {
                    resetFocus();
                    Common.MessageShort("手数料を計上する科目を選択してください。");
                    return false;
                }

            } else if (mstrHojoboCd.equals("5")) { //固定資産
                if (tvKamokuNameKanren.getText().toString().trim().length() == 0){
                    resetFocus();
                    Common.MessageShort("費用科目を選択してください。");
                    return false;
                }
                if (etShokyaku.getText().toString().trim().length() == 0){
                    resetFocus();
                    etShokyaku.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                    Common.MessageShort("償却月数を入力してください。");
                    return false;
                }
                // Depreciation months reach mintShokyaku only through this parse.
                mintShokyaku = Integer.parseInt(etShokyaku.getText().toString());
            } else if (mstrHojoboCd.equals("6")) { //クレジット
                if (tvKamokuNameKanren.getText().toString().trim().length() == 0){
                    resetFocus();
                    Common.MessageShort("支払口座を選択してください。");
                    return false;
                }
                if (etShimeDay.getText().toString().trim().length() == 0){
                    resetFocus();
                    etShimeDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                    Common.MessageShort("締日を入力してください。");
                    return false;
                }

                if (tvShiharaiSite.getText().toString().trim().length() == 0){
                    resetFocus();
                    Common.MessageShort("支払月を選択してください。");
                    return false;
                }
                if (etShiharaiDay.getText().toString().trim().length() == 0){
                    resetFocus();
                    etShiharaiDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                    Common.MessageShort("支払日を入力してください。");
                    return false;
                }
                if (tvAdjustHoliday.getText().toString().trim().length() == 0){
                    resetFocus();
                    Common.MessageShort("休日調整を選択してください。");
                    return false;
                }
                // With 当月 the payment day may not fall before the closing day: closing 25 with
                // payment 10 is rejected, while 翌月 accepts the same pair. This runs before the 1
                // to 31 range checks.
                if (tvShiharaiSite.getText().toString().equals("当月") && Integer.valueOf(etShiharaiDay.getText().toString()) < Integer.valueOf(etShimeDay.getText().toString())){
                    resetFocus();
                    etShiharaiDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                    Common.MessageShort("支払日は締日以降を入力してください。");
                    return false;
                }
                mintShimeDay = Integer.parseInt(etShimeDay.getText().toString());
                mintShiharaiDay = Integer.parseInt(etShiharaiDay.getText().toString());
                // Both days must lie in 1 to 31, so 0 or 32 is rejected with the field
                // highlighted.
                if (mintShimeDay <1 || mintShimeDay >31){
                    resetFocus();
                    etShimeDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                    Common.MessageShort("締日は1日～31日を入力してください。");
                    return false;
                }
                if (mintShiharaiDay <1 || mintShiharaiDay >31){
                    resetFocus();
                    etShiharaiDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                    Common.MessageShort("支払日は1日～31日を入力してください。");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns every edit field to its unfocused look and makes it non-focusable by touch, so a
     * field takes input only after onClick enables it again.
     */
    protected void resetFocus(){
        etKamoku.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etKamoku.setCursorVisible(false);
        etKamoku.setFocusableInTouchMode(false);
        etHojoKamokuName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etHojoKamokuName.setCursorVisible(false);
        etHojoKamokuName.setFocusableInTouchMode(false);
        etUnitName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etUnitName.setCursorVisible(false);
        etUnitName.setFocusableInTouchMode(false);
        etTanka.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etTanka.setCursorVisible(false);
        etTanka.setFocusableInTouchMode(false);
        etShokyaku.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etShokyaku.setCursorVisible(false);
        etShokyaku.setFocusableInTouchMode(false);
        etShimeDay.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etShimeDay.setCursorVisible(false);
        etShimeDay.setFocusableInTouchMode(false);
        etShiharaiDay.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etShiharaiDay.setCursorVisible(false);
        etShiharaiDay.setFocusableInTouchMode(false);
        etHojoKamokuMemo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etHojoKamokuMemo.setCursorVisible(false);
        etHojoKamokuMemo.setFocusableInTouchMode(false);
    }

    /**
     * Needed because the window is created with the keyboard always hidden.
     */
    public void showKeyboad(EditText et){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * Only the label changes; callers set the stored code themselves.
     */
    public void setHojoboName(String strHojoboCd){
        tvHojobo.setText(Common.getHojoboName(strHojoboCd));
    }

    /**
     * Codes other than 0, 1 and 2 leave the label unchanged.
     */
    public void setShiharaiSite(int intShiharaiSite){
        if (intShiharaiSite == 0) tvShiharaiSite.setText("当月");
        else if (intShiharaiSite == 1) tvShiharaiSite.setText("翌月");
        else if (intShiharaiSite == 2) tvShiharaiSite.setText("翌々月");
    }
    /**
     * Any code other than 1 or 2, including 0, shows 調整しない.
     */
    public void setAdjustHoliday(int intHoliday){
        if (intHoliday == 2) tvAdjustHoliday.setText("翌営業日");
        else if (intHoliday == 1) tvAdjustHoliday.setText("前営業日");
        else tvAdjustHoliday.setText("調整しない");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Common.onReturn runs for the back key before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) Common.onReturn(this);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drag callbacks for the sub-account list: the add row cannot be moved, and no other row can
     * be dropped onto its position.
     */
    class DragListener extends SortableListView.SimpleDragListener {
        @Override
        public int onStartDrag(int itemIndex) {
            lvHojoKamoku.invalidateViews();
            //ListViewローカル座標をRoot座標に変換するためのオフセットを計算する。 →　ActionBarの分ずれている
            Rect rect = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            // Offsets convert list coordinates to window coordinates. Example: a visible frame top
            // of 50, list top 10 and container top 200 give -50 + 10 + 200 = 160.
            lvHojoKamoku.setAdjustTop(rect.top * -1 + lvHojoKamoku.getTop() + llHojoKamoku2.getTop());
            lvHojoKamoku.setAdjustLeft(rect.left * -1 + lvHojoKamoku.getLeft() + llHojoKamoku2.getLeft());
            return itemIndex;
        }

        @Override
        public int onDuringDrag(int positionFrom, int positionTo) {
            //ドラッグ中に場所が入れ替わったときに呼ばれます。
            //始点、終点が不正な場合は処理を行わずに元の位置を返します。
            if (positionFrom < 0
                    || positionTo < 0
                    || positionFrom == positionTo
                    || positionFrom == lvHojoKamoku.getCount() - 1
                    || positionTo == lvHojoKamoku.getCount() - 1) {
                return positionFrom;
            }

            // 引き数のViewItemオブジェクトを取得
            vi = mAdapter.getItem(positionFrom);
            // Moving the item inside the adapter changes only the on-screen order; onPause writes
            // that order to the database.
            mAdapter.remove(mAdapter.getItem(positionFrom));
            mAdapter.insert(vi, positionTo);
            mAdapter.notifyDataSetChanged();
            return positionTo;
        }

        @Override
        public boolean onStopDrag(int positionFrom, int positionTo) {
            // Redraws the rows when the drag ends so the dropped item's look is refreshed.
            lvHojoKamoku.invalidateViews();
            return super.onStopDrag(positionFrom, positionTo);
        }
    }
}
