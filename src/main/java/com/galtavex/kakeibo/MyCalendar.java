package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVWriter;

import com.google.android.gms.ads.MobileAds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * カレンダー画面
 */
@SuppressLint("NewApi")
public class MyCalendar extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener 
{
  /**
   * Preference key for the display mode; setDisplay reads it per account and class name, and
   * btChange writes it each time the mode changes.
   */
  static final String PREF_KEY_MODE = "MODE";                         // 表示モード（損益、収支、日記）
  /**
   * Preference key under which onPause stores the shown year-month for this class; setDisplay
   * reads it back so the screen reopens on the same month.
   */
  static final String PREF_KEY_YEARMONTH = "YEARMONTH";               // 表示年月
  private static final int FS_KBN_BS1 = 0;         // 貸借対照表の区分
  private static final int FS_KBN_BS2 = 1;         // 貸借対照表の区分
  private static final int FS_KBN_PL1 = 2;         // 損益計算書の区分
  private static final int FS_KBN_PL2 = 3;         // 損益計算書の区分
  /**
   * The three modes cycle DIARY → PL → CF → DIARY on btChange. PL and CF draw per-day counts and
   * totals from a transaction cursor, and DIARY draws diary text with no cursor.
   */
  private static final int MODE_PL = 0;            // PL表示モード
  private static final int MODE_CF = 1;            // Cash Flow 表示モード
  private static final int MODE_DIARY = 2;         // 日記表示モード
  /**
   * Menu item ids run from Menu.FIRST + 1 to + 7 and are matched one by one in
   * onOptionsItemSelected.
   */
  private static final int MENU_ID_MENU1 = Menu.FIRST + 1;      // 科目設定
  private static final int MENU_ID_MENU2 = Menu.FIRST + 2;      // その他の設定/各種操作
  private static final int MENU_ID_MENU3 = Menu.FIRST + 3;      // お気に入り画面
  private static final int MENU_ID_MENU4 = Menu.FIRST + 4;      // この画面のデータを出力
  private static final int MENU_ID_MENU5 = Menu.FIRST + 5;      // この画面の説明
  private static final int MENU_ID_MENU6 = Menu.FIRST + 6;      // この画面のボタン設定
  private static final int MENU_ID_MENU7 = Menu.FIRST + 7;      // アプリケーションの終了
  /**
   * Number of pager pages and the length of every per-page array below. Paging starts near
   * position 501, which leaves 501 positions before it and 499 after it, a little over 41 years
   * each way.
   */
  static final int PAGE_NUMBER = 1001;            // ページ数
  /**
   * Held by each page-building worker thread in makeView while it binds views and runs
   * buildCalendar and makeFS, so pages are prepared one after another, never at the same time.
   */
  static final Object mLockObject = new Object(); // ロック用のオブジェクト
  /**
   * Dialog fields are static and reassigned on every open, so each dismiss listener reads the
   * results from the dialog it was attached to, as long as no other dialog opens first.
   */
  static HelpDialog hpDialog;                         // ヘルプダイアログ
  static SimpleDialog sdDialog;                       // シンプルダイアログ
  static DateDialog dpDialog;                         // 年月ダイアログ
  static DatePicker datePicker;
  /**
   * The view last tapped or long-pressed, usually a day cell. inputDiary reads its date tag,
   * showInputDialog and onResume restore its background, and it is null when a dialog is opened
   * from btNew.
   */
  static View mv;
  RelativeLayout rlRoot;
  LinearLayout llRoot;
  Button[] btArray;
  /**
   * ll1 to ll6 hold the six week rows of each page's calendar grid, indexed by pager position and
   * filled cell by cell in setCalendarRow.
   */
  LinearLayout[] ll1 = new LinearLayout[PAGE_NUMBER];
  LinearLayout[] ll2 = new LinearLayout[PAGE_NUMBER];
  LinearLayout[] ll3 = new LinearLayout[PAGE_NUMBER];
  LinearLayout[] ll4 = new LinearLayout[PAGE_NUMBER];
  LinearLayout[] ll5 = new LinearLayout[PAGE_NUMBER];
  LinearLayout[] ll6 = new LinearLayout[PAGE_NUMBER];
  LinearLayout llAd;
  LinearLayout[] llBSmain = new LinearLayout[PAGE_NUMBER];
  LinearLayout[] llPLmain = new LinearLayout[PAGE_NUMBER];
  TextView tvYearMonth;
  TextView[] tvWeek0 = new TextView[PAGE_NUMBER];
  TextView[] tvWeek1 = new TextView[PAGE_NUMBER];
  TextView[] tvWeek2 = new TextView[PAGE_NUMBER];
  TextView[] tvWeek3 = new TextView[PAGE_NUMBER];
  TextView[] tvWeek4 = new TextView[PAGE_NUMBER];
  TextView[] tvWeek5 = new TextView[PAGE_NUMBER];
  TextView[] tvWeek6 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1label1 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1label2 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1label3 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1label4 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1label5 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1label6 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1label7 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1label8 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1labelTotal = new TextView[PAGE_NUMBER];
  TextView[] tvBS1value1 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1value2 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1value3 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1value4 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1value5 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1value6 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1value7 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1value8 = new TextView[PAGE_NUMBER];
  TextView[] tvBS1valueTotal = new TextView[PAGE_NUMBER];
  TextView[] tvBS2label1 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2label2 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2label3 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2label4 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2label5 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2label6 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2label7 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2label8 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2labelTotal = new TextView[PAGE_NUMBER];
  TextView[] tvBS2value1 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2value2 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2value3 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2value4 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2value5 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2value6 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2value7 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2value8 = new TextView[PAGE_NUMBER];
  TextView[] tvBS2valueTotal = new TextView[PAGE_NUMBER];
  TextView[] tvPLTitle = new TextView[PAGE_NUMBER];
  TextView[] tvPLlabel1 = new TextView[PAGE_NUMBER];
  TextView[] tvPLlabel2 = new TextView[PAGE_NUMBER];
  TextView[] tvPLlabel3 = new TextView[PAGE_NUMBER];
  TextView[] tvPLlabel4 = new TextView[PAGE_NUMBER];
  TextView[] tvPLlabel5 = new TextView[PAGE_NUMBER];
  TextView[] tvPLlabel6 = new TextView[PAGE_NUMBER];
  TextView[] tvPLlabel7 = new TextView[PAGE_NUMBER];
  TextView[] tvPLlabel8 = new TextView[PAGE_NUMBER];
  TextView[] tvPLlabelTotal = new TextView[PAGE_NUMBER];
  TextView[] tvPLvalue1 = new TextView[PAGE_NUMBER];
  TextView[] tvPLvalue2 = new TextView[PAGE_NUMBER];
  TextView[] tvPLvalue3 = new TextView[PAGE_NUMBER];
  TextView[] tvPLvalue4 = new TextView[PAGE_NUMBER];
  TextView[] tvPLvalue5 = new TextView[PAGE_NUMBER];
  TextView[] tvPLvalue6 = new TextView[PAGE_NUMBER];
  TextView[] tvPLvalue7 = new TextView[PAGE_NUMBER];
  TextView[] tvPLvalue8 = new TextView[PAGE_NUMBER];
  TextView[] tvPLvalueTotal = new TextView[PAGE_NUMBER];
  /**
   * Checklist icon of each page; makeView, onResume and onClick set it to one of three states from
   * the checklistyearmonth table.
   */
  ImageView[] ivChecklist = new ImageView[PAGE_NUMBER];
  /**
   * One transaction cursor per page, opened in buildCalendar in PL and CF modes and read forward
   * by setCalendarRow across all 42 cells, then closed by the runnable that draws the rows.
   */
  Cursor[] mcCost = new Cursor[PAGE_NUMBER];
  /**
   * Ids of the most recently instantiated pages, capped at three entries. A page's worker thread
   * builds the page only while the current mPageId is still in this list.
   */
  LinkedList<Long> mPageIdList;
  PagerAdapter mPagerAdapter;
  MyViewPager mViewPager;
  Handler mHandler;
  /**
   * Id of the last page instantiated, equal to the current day of month plus its position; the
   * worker threads read this shared field when they start building.
   */
  Long mPageId;
  int mintVersion;            // バージョン番号
  /**
   * Value of the intent_flg extra; 0, the default when no caller sets it, lets onCreate jump
   * straight to the entry screen when SHOW_INPUT is 1.
   */
  int mintIntentFlg = 0;
  /**
   * Page layout inflated by instantiateItem, chosen in onCreate by orientation and display size.
   */
  int mintLayoutView;         // レイアウトのResource ID（画面サイズ対応）
  /**
   * Cell layout inflated seven times per row by setCalendarRow, chosen in buildCalendar by mode,
   * orientation and display size.
   */
  int mintLayoutData;         // レイアウトのResource ID（画面サイズ対応）
  int mintDisplaySize = -1;
  /**
   * Year-month of each pager position in the format returned by Common.getYearMonth; setDisplay
   * fills the starting position and instantiateItem fills the others relative to
   * mintPagePositionPre.
   */
  String[] mstrYearMonth = new String[PAGE_NUMBER];
  int[] mintMonth = new int[PAGE_NUMBER];
  /**
   * True while the page's cursor is positioned on a row; results of moveToFirst and moveToNext are
   * stored here, so false means all transactions have been consumed.
   */
  boolean[] mblnIsEof = new boolean[PAGE_NUMBER];
  int mintMode = 0;
  String[] mstrDiary = new String[PAGE_NUMBER];
  String mstrToday;                // 今日の日付
  /**
   * While true, setCalendarRow returns without drawing. btChange and the back key set it; onPause
   * and each instantiateItem clear it.
   */
  Boolean mblnStopFlg = false;
  /**
   * Position that btSearch used to build its date range.
   */
  int mintPagePositionTemp;
  /**
   * Position whose year-month is the base for computing the year-month of any newly instantiated
   * position; it starts at 501 and moves to each new page.
   */
  int mintPagePositionPre = 501;        // 前回のViewPagerのポジション
  /**
   * True in landscape, where each page carries its own ad area loaded in instantiateItem instead
   * of the single area loaded once in onCreate.
   */
  Boolean mblnADInView = false;       // 広告をViewに取り込むかどうか
  /**
   * True in landscape on sizes other than LL and L, where the overflow icon sits outside the pages
   * and is bound once in setDisplay rather than per page in makeView.
   */
  Boolean mblnOverFlowOutView = false;       // ActionBarの設定ボタンをViewの外に置くかどうか
  /**
   * Background color of the tapped day cell saved before it is highlighted; 0 means there is
   * nothing to restore in onResume.
   */
  int mintColor = 0;
  ImageView ivOverflow;
  /**
   * Last entry number handed out while posting recurring costs; DBKakeibo.getShiwakeNo receives it
   * to produce the next number, and credit withdrawal entries advance it too.
   */
  String mstrShiwakeNoPre = null;
  /**
   * Export rows per page, indexed [page][row][column]: row 0 is the header written by doExport and
   * rows 1 to 31 are indexed by day of month.
   */
  String[][][] mstrExportData = new String[PAGE_NUMBER][][];
  /**
   * Weekday header labels per page, in column order; setCalendarRow copies them into column 1 of
   * the export rows.
   */
  String[][] mstrWeekDay = new String[PAGE_NUMBER][7];
  /**
   * Flips at every day-1 cell while a page's rows are drawn, so it is true only from the shown
   * month's first day until the next month's first day.
   */
  boolean[] mblnSetExportData = new boolean[PAGE_NUMBER];
  /**
   * Account name view of the most recently built page; each makeView call reassigns it.
   */
  TextView tvAccount;
  String mstrExportFileName = null;                      // 出力したファイル名
  /**
   * Set when the checklist screen is opened, so that onResume refreshes the checklist icons of the
   * pages around the current one.
   */
  boolean mblnChecklistUpdate = false;
  
  /************************************************************
   * Activity 基本
   * 
   ***********************************************************/
  @SuppressLint("NewApi")
  @Override
  public void onCreate(Bundle icicle) 
  {
    super.onCreate(icicle);
    // エラー処理の設定
    Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));

    // The database is opened before any preference or entry lookup below and opened again in
    // onResume on every return.
    DBKakeibo.open(this);                                  // DBのオープン
    this.mstrToday = Common.getTodayString();
    
    // Non-zero when another screen opened this one, which keeps the jump to the entry screen below
    // from happening.
    this.mintIntentFlg = getIntent().getIntExtra("intent_flg", 0); 

    // 初回起動かどうか
    String strCheckInitial = Common.getPrefString("CHECK_INITIAL");
    // First launch: marks CHECK_INITIAL, sends the user to InitialInput and closes this screen;
    // later launches skip this branch.
    if(strCheckInitial == null || strCheckInitial.equals(""))
    {
      Common.setPref("CHECK_INITIAL", "DONE");
      Intent intent = new Intent(this, InitialInput.class);
      intent.putExtra("intent_flg", 0); 
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      finish();      
    }
    else
    {
      // With SHOW_INPUT set to 1 and no intent_flg from a caller, the entry screen for today opens
      // instead of the calendar, and this screen closes.
      if(Common.getPrefInt("SHOW_INPUT") == 1 && this.mintIntentFlg == 0)
      {
        Intent intent = new Intent(this, ShiwakeToroku.class);
        intent.putExtra("MODE", "0"); 
        intent.putExtra("shiwake_date", this.mstrToday); 
        intent.putExtra("intent_flg", 0); 
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
      }
      else
      {    
        // 広告  
        MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));
        
        // Global.start returns a version number; onResume passes it to Global.isReload to decide
        // whether pages must be redrawn.
        this.mintVersion = Global.start(this);           // Global の初期化
        this.mPageIdList = new LinkedList<Long>();
        this.mHandler = new Handler();

        // 画面向きを取得
        if(Common.getOrientation(this) == Common.TATE)
        {
          // Portrait uses one main layout and picks the page layout by display size; a size other
          // than the five named ones falls back to calendar_view533.
          setContentView(R.layout.calendar_main);
          if(Global.getDisplaySize().equals("LL"))
            this.mintLayoutView = R.layout.calendar_view1280;
          else if(Global.getDisplaySize().equals("L"))
            this.mintLayoutView = R.layout.calendar_view900;
          else if(Global.getDisplaySize().equals("M"))
            this.mintLayoutView = R.layout.calendar_view640;
          else if(Global.getDisplaySize().equals("S"))
            this.mintLayoutView = R.layout.calendar_view592;
          else if(Global.getDisplaySize().equals("SS"))
            this.mintLayoutView = R.layout.calendar_view569;
          else
            this.mintLayoutView = R.layout.calendar_view533;
        } 
        else 
        {
          // Landscape puts the ad inside each page. LL and L share one main layout, while smaller
          // sizes use another and move the overflow icon out of the pages.
          this.mblnADInView = true;
          if(Global.getDisplaySize().equals("LL"))
          {
            setContentView(R.layout.calendar_main_lm_land);
            this.mintLayoutView = R.layout.calendar_view720land;
          }
          else if(Global.getDisplaySize().equals("L"))
          {
            setContentView(R.layout.calendar_main_lm_land);
            this.mintLayoutView = R.layout.calendar_view550land;
          }
          else 
          {
            setContentView(R.layout.calendar_main_s_land);
            this.mblnOverFlowOutView = true;
            if(Global.getDisplaySize().equals("M"))
              this.mintLayoutView = R.layout.calendar_view360land;
            else
              this.mintLayoutView = R.layout.calendar_view320land;
          }
        }
        // Portrait only: the single ad area is prepared on a low-priority thread and the load is
        // posted back to the UI thread through mHandler; exceptions from the load are ignored.
        if(!this.mblnADInView)
        {
          Thread thread = new Thread(new Runnable() 
          {
            @Override
            public void run() 
            {
              Common.setAdThread(MyCalendar.this, llAd);
              // 広告の読み込みはUIスレッドで行う
              mHandler.post(new Runnable()
              {
                @Override
                public void run() 
                {
                  try 
                  {
                    Common.loadAd();
                  } 
                  catch (Exception e) 
                  {
                  }
                }
              });        
            }
          });
          thread.setPriority(Thread.MIN_PRIORITY);
          thread.start();
        } 
        // Order matters: findViews creates the adapter and finds the pager that setDisplay moves,
        // and setDisplay reads mintMode before setButton labels the mode button through
        // changeButtonText.
        findViews();
        setDisplay();
        setButton();
      }
    }
  }

  @Override
  public void onStart() 
  {
    // Any pending bug report is offered first, then analytics starts; onStop stops it again.
    super.onStart();
    // 未送信のバグレポートがあればダイアログを表示する
    MyUncaughtExceptionHandler.showBugReportDialogIfExist(this);
    // Google Analytics 
    Common.analyticsStart(this);
  }
  
  @Override
  public void onStop() 
  {
    super.onStop();
    // Google Analytics
    Common.analyticsStop(this);
  }

  /**
   * 他画面からの復帰
   */
  @Override
  public void onResume() 
  {
      // If another screen set the finish flag, this screen closes as well when control returns to
      // it.
      if(Global.getFinishFlg())
          finish();

    Global.start(this);        // Global の初期化
    DBKakeibo.open(this);                // DBのオープン
    Common.resumeAd();
    
    // A changed global version means settings changed elsewhere: every page is rebuilt through
    // notifyDataSetChanged and both root backgrounds are recolored, each lookup in its own try
    // block so a missing root does not stop the other.
    if(Global.isReload(mintVersion)) 
    {
      mPagerAdapter.notifyDataSetChanged();
      try
      {
        // 背景の色を変更
        this.rlRoot = (RelativeLayout)findViewById(R.id.rlRoot);
        this.rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
      }
      catch(Exception ex) 
      {
      }
      try
      {
        // 背景の色を変更
        this.llRoot = (LinearLayout)findViewById(R.id.llRoot);
        this.llRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
      }
      catch(Exception ex) 
      {
      }
      // Stores the new version, so the rebuild happens once per change.
      this.mintVersion = Global.getVersion();
    }            

    // 色を変えたまま画面遷移した場合、元に戻す
    if(!String.valueOf(Build.VERSION.RELEASE).substring(0, 1).equals("2"))
      if(this.mintColor != 0 && mv != null)
      {
        // Restores the color saved in mintColor when a day cell was tapped; on releases whose
        // version starts with "2" the tap never highlights the cell, so nothing was saved there.
        mv.setBackgroundColor(this.mintColor);
        this.mintColor = 0;
      }
    // After the checklist screen, icons are refreshed for the current position minus one through
    // plus one, that is, the current page and its two neighbours.
    if(this.mblnChecklistUpdate)
    {
      int iBasePos = this.mViewPager.getCurrentItem() - 1 ;
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
      for(int iPos = 0; iPos < 3; iPos++) 
      {
        Cursor cr = DBKakeibo.getCursorSQL("SELECT * FROM checklistyearmonth WHERE year_month = '" + this.mstrYearMonth[iBasePos + iPos] + "'", null);
        // Same rule as makeView: no checklist rows for the month gives the disabled icon, any row
        // with check_flg '2' gives the unchecked icon, otherwise the checked icon.
        if(cr.moveToFirst())
        {
          // 未チェックの項目があるかどうか
          Cursor cr1 = DBKakeibo.getCursorSQL("SELECT * FROM checklistyearmonth WHERE year_month = '" + this.mstrYearMonth[iBasePos + iPos] + "' AND check_flg = '2'", null);
          if(cr1.moveToFirst()) 
            this.ivChecklist[iBasePos + iPos].setImageResource(R.drawable.btn_check_off_holo_light_custom);
          else
            this.ivChecklist[iBasePos + iPos].setImageResource(R.drawable.btn_check_on_holo_light_custom);
          cr1.close();
        }
        else
          this.ivChecklist[iBasePos + iPos].setImageResource(R.drawable.btn_check_on_disabled_holo_light);
        cr.close();
      }
      // Cleared so that later returns from other screens skip the checklist queries.
      this.mblnChecklistUpdate = false;
    }
    super.onResume();
  }

  @Override
  protected void onPause() 
  {
    // Saves the shown month both in Global and in preferences keyed by this class name so that
    // setDisplay can reopen on it; a RuntimeException from the preference write is ignored.
    int intPagePostion = this.mViewPager.getCurrentItem();
    Common.pauseAd();
    // Clears the stop flag so drawing works again after a back key press that did not leave the
    // screen.
    this.mblnStopFlg = false;

    Global.setYearMonth(this.mstrYearMonth[intPagePostion]);                        // 表示年月
    try
    {
      Common.setPref(PREF_KEY_YEARMONTH, this.getLocalClassName(), this.mstrYearMonth[intPagePostion]);
    }
    catch(RuntimeException ex)
    {
      
    }
    super.onPause();
  }
  
  @Override
  public void onDestroy() 
  {
    Common.destroyAd();
    // When exit was requested through the menu, btEnd or the back-key confirmation, the whole
    // process ends after the ad is destroyed.
    if (Global.getFinishFlg()) {
            // プロセスキル
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    super.onDestroy();
  }

  // メニュー準備
  @Override
  public boolean onCreateOptionsMenu(Menu menu) 
  {
    // Titles are fixed strings; the ids are matched in onOptionsItemSelected, and this method
    // always returns true so the menu is shown.
    menu.add(0, MENU_ID_MENU1, 0, "科目設定");
    menu.add(0, MENU_ID_MENU2, 0, "その他の設定/各種操作");
    menu.add(0, MENU_ID_MENU3, 0, "お気に入り画面");
    menu.add(0, MENU_ID_MENU4, 0, "この画面のデータを出力");
    menu.add(0, MENU_ID_MENU5, 0, "この画面の説明");
    menu.add(0, MENU_ID_MENU6, 0, "この画面のボタン設定");
    menu.add(0, MENU_ID_MENU7, 0, "アプリケーションの終了");
    return true;
  }

  /**
   * メニューアイテムの選択イベント
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) 
  {
    switch (item.getItemId()) 
    {
    case MENU_ID_MENU1: 
      Common.StartActivity(new Intent(this, KamokuList.class), true);
        break;
    case MENU_ID_MENU2: 
      Common.StartActivity(new Intent(this, Preference.class), true);
        break;
    case MENU_ID_MENU3:                    // お気に入り画面
      Common.showFavoriteList();
        break;
    case MENU_ID_MENU4: 
      // Export runs now only if Common.chkPermission(1) returns true; otherwise
      // onRequestPermissionsResult, with request code 1, runs it after the permission is granted.
      if(Common.chkPermission(1))
      {
        doExport();
      }
      break;
    case MENU_ID_MENU5:                    // この画面の説明
      hpDialog = new HelpDialog(this, "CALENDAR", true);
      hpDialog.show();
        break;
    case MENU_ID_MENU6:                    // ボタン設定
      // The button-settings dialog receives this class's simple name, the same key setButton
      // reads, and setButton rebuilds the bar when it closes.
      sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 55, new String[] {this.getClass().getSimpleName(), "-1"});
      sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
      {
        @Override
        public void onDismiss(DialogInterface dialog) 
        {
          setButton();
        }
      });
      sdDialog.show();
        break;
    case MENU_ID_MENU7: 
      // Sets the finish flag before finishing so that onDestroy ends the process.
      Global.setFinishFlg(true);
      finish();
      break;
    }
    return true;
  }
  
  /************************************************************
   * 画面作成
   ***********************************************************/
  /**
   * findViews:画面の項目を関連づける
   *  
   *  setContentView で画面を作成した後に呼び出す
   */
  protected void findViews() 
  {
    // The adapter is attached before setDisplay moves the pager; each root lookup sits in its own
    // try block, and setDisplay skips a root that stays null.
    this.mPagerAdapter = new MyPagerAdapter();
    this.mViewPager = (MyViewPager)findViewById(R.id.viewpager);
    this.mViewPager.setAdapter(this.mPagerAdapter);
    try
    {
      this.rlRoot = (RelativeLayout)findViewById(R.id.rlRoot);
    }
    catch(Exception ex) {}
    try
    {
      this.llRoot = (LinearLayout)findViewById(R.id.llRoot);
    }
    catch(Exception ex) {}
  }
  
  /**
   * Rebuilds the button bar from the rows of Common.getButtonCursor for this class: column 0 names
   * a layout and column 1 a view id, both resolved with getIdentifier, and column 2 goes to
   * Common.setButton. Every button sends clicks and long clicks to this activity, and
   * changeButtonText runs last so the mode button shows the right label.
   */
  protected void setButton() {
    // ボタン
    LinearLayout ll = (LinearLayout) findViewById(R.id.llButton);
    // Clearing first lets the settings dialog call this again without duplicating buttons.
    ll.removeAllViews();
    Resources rs = getResources();
    Cursor cr = Common.getButtonCursor(this.getClass().getSimpleName(), null);
    // The array is sized by the cursor's row count, and iBtIndex counts both the array slot and
    // the child index in ll.
    this.btArray = new Button[cr.getCount()];

    int iBtIndex = 0;
    if (cr.moveToFirst()) {
      do {
        int intLayoutResourceId = rs.getIdentifier(cr.getString(0), "layout", this.getPackageName());
        int intButtonResouceId = rs.getIdentifier(cr.getString(1), "id", this.getPackageName());
        this.btArray[iBtIndex] = Common.setButton(this, ll, intLayoutResourceId, intButtonResouceId, cr.getString(2));
        // In landscape on size S each button's container gets wrap-content layout params,
        // replacing those it was inflated with.
        if (Common.getOrientation(this) == Common.YOKO && Global.getDisplaySize().equals("S")) {
          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          LinearLayout llButton = (LinearLayout) ll.getChildAt(iBtIndex);
          llButton.setLayoutParams(lp);
        }
        this.btArray[iBtIndex].setOnClickListener(this);
        this.btArray[iBtIndex].setOnLongClickListener(this);
        iBtIndex++;
      } while (cr.moveToNext());
    }
    cr.close();
    changeButtonText();
  }

  /**
   * Colors the roots, sets up the action bar, reopens the last month and mode, then posts due
   * recurring costs and automatic budgets and reports what was done in one message.
   */
  @SuppressWarnings({ "deprecation" })
  protected void setDisplay() 
  {
    if(this.rlRoot != null)
      // 背景の色を変更
      this.rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
    if(this.llRoot != null)
      // 背景の色を変更
      this.llRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));

    Common.setActionBar(this);

    // Starts at position 501, which shows the current month unless a saved month moves the start.
    this.mViewPager.setCurrentItem(501);
    
    // 前回の表示モードと表示年月を表示
    this.mintMode = Common.getPrefInt(PREF_KEY_MODE, Global.getAccount(), this.getLocalClassName(), null);
    String strYearMonthRead = Common.getPrefString(PREF_KEY_YEARMONTH, this.getLocalClassName());
    // No saved month: position 501 takes the current month and stays the base.
    if(Common.isEmpty(strYearMonthRead))
    {
      this.mstrYearMonth[501] = Common.getYearMonth(Common.getTodayString());
    }
    else
    {
      String strYearMonth = Common.getYearMonth(Common.getTodayString());
      // A saved month sets the start position by its distance in months from the current month: a
      // saved month two months before the current one gives 501 + (-2) = 499, and
      // mstrYearMonth[499] takes the saved value so instantiateItem can count from it.
      this.mintPagePositionPre += (Common.getYear(strYearMonthRead) - Common.getYear(strYearMonth)) * 12 + Common.getMonth(strYearMonthRead) - Common.getMonth(strYearMonth); 
      this.mViewPager.setCurrentItem(this.mintPagePositionPre);
      this.mstrYearMonth[this.mintPagePositionPre] = strYearMonthRead;
    }
    
    // The overflow icon outside the pages is bound once here; inside pages it is bound per page in
    // makeView.
    if(this.mblnOverFlowOutView)
      this.setOverFlow(null);
    
    // chkRegularCost runs before setAutoYosan. The message depends on whether recurring entries
    // were posted, budgets were created, both, or neither, in which case nothing is shown.
    int intCnt = chkRegularCost();
    boolean blnAutoYosanFlg = setAutoYosan(501);
    if(intCnt != 0 && blnAutoYosanFlg)
    {
      Common.MessageLong(intCnt + "件の固定費と予算を自動計上しました。");
    }
    else if(intCnt != 0 && !blnAutoYosanFlg)
    {
      Common.MessageLong(intCnt + "件の固定費を自動登録しました。");
    }
    else if(intCnt == 0 && blnAutoYosanFlg)
    {
      Common.MessageLong("予算を自動登録しました。");
    }
  }

  /**
   * Decides whether recurring costs are due and posts them, returning the number of entries
   * created. With REGCOST_INPUT_DATE 0 it runs at most once per day, otherwise at most once per
   * calendar month, judged against the REGDATE preference, which is set to today at the end. The
   * very first call only records REGDATE and posts nothing.
   */
  @SuppressLint("SimpleDateFormat")
  private int chkRegularCost() 
  {
    int intCnt = 0;
    String strToday = mstrToday;
    int intRegCostInputDate = Common.getPrefInt("REGCOST_INPUT_DATE");
    String strThisYearMonth = Common.getYearMonth(strToday);
    String strDate = Common.getPrefString("REGDATE");
    // With no REGDATE yet, nothing is posted, so the first run never back-fills past dates.
    if(Common.isEmpty(strDate))
    {
      Common.setPref("REGDATE", this.mstrToday);
      return intCnt;
    }
    
    // Per-day mode skips when REGDATE is today; per-month mode skips when REGDATE falls in the
    // current month.
    if(intRegCostInputDate == 0)
    {
      if(strDate.equals(strToday))
        return intCnt;
    }
    else
    {
      String strLastMonth = Common.getYearMonth(strDate);
      if(strLastMonth.equals(strThisYearMonth))
        return intCnt;
    }

    // 固定費反映
    String strSelect = "SELECT regularcost_no,taishaku,account,kamoku_cd,hojo_kamoku_cd,amt,suryo,interval,shiwake_month,shiwake_day,week,adjust_holiday,memo,last_date,digit_amt,digit_suryo FROM regularcost2";
    // Rows come in sort order, and each run of adjacent rows sharing a regularcost_no forms one
    // recurring entry with one line per row.
    Cursor cr = DBKakeibo.getCursorSQL(strSelect + " ORDER BY sort", null);
    if(cr.moveToFirst())
    {
      // 固定費の件数と1件あたりの最大行数を数える
      int intBefore = cr.getInt(0);
      int intRow = 1;
      int intCol = 0;
      int intColMax = 1;
      int intMaxRow = 1;
      if(cr.moveToNext())
      {
        do
        {
          if(cr.getInt(0) != intBefore) 
          {
            intMaxRow++;
            intColMax = Common.Max(intRow, intColMax);
            intBefore = cr.getInt(0);
            intRow = 1;
          }
          else
            intRow++;
        } while(cr.moveToNext());
      }
      // 配列定義
      int[] intBaseKey = new int[intMaxRow];
      // The last run is only finished after the loop, so its length intRow is folded in here: for
      // keys 5, 5, 7 iAryCol = max(1, 2) = 2.
      int iAryCol = Common.Max(intRow, intColMax);
      String[][] strTaishaku = new String[intMaxRow][iAryCol];
      int[][] intAccount = new int[intMaxRow][iAryCol];
      String[][] strKamokuCd = new String[intMaxRow][iAryCol];
      int[][] intHojoKamokuCd = new int[intMaxRow][iAryCol];
      long[][] intAmt = new long[intMaxRow][iAryCol];
      int[][] intDigitAmt = new int[intMaxRow][iAryCol];
      long[][] intSuryo = new long[intMaxRow][iAryCol];
      int[][] intDigitSuryo = new int[intMaxRow][iAryCol];
      String[] strInterval = new String[intMaxRow];              // 間隔
      int[] intShiwakeMonth = new int[intMaxRow];          // １年ごとの月
      int[] intShiwakeDay = new int[intMaxRow];            // 月次の場合の日
      String[] strWeek = new String[intMaxRow];                  // 週次の場合の曜日
      int[] intAdjustHoliday = new int[intMaxRow];               // 休日の調整
      String[] strMemo = new String[intMaxRow];                  // 摘要
      String[] strLastDate = new String[intMaxRow];              // 前回出力日

      // The second pass fills one array row per entry. Each time the key changes, the finished
      // entry is posted with insertReguralCost before the new entry's first line is stored, and
      // the last entry is posted after the loop.
      if(cr.moveToFirst())
      {
        intBefore = cr.getInt(0);
        intBaseKey[0] = cr.getInt(0);
        strTaishaku[0][0] = cr.getString(1);
        intAccount[0][0] = cr.getInt(2);
        strKamokuCd[0][0] = cr.getString(3);
        intHojoKamokuCd[0][0] = cr.getInt(4);
        // 金額の復元
        intAmt[0][0] = Common.roundDown(cr.getLong(5) * Math.pow(10, Global.getDigitAmt() - cr.getInt(14)));
        intDigitAmt[0][0] = Global.getDigitAmt();
        // 数量の復元
        int intDigitSuryoValue = Common.getDigitSuryo(strKamokuCd[0][0], intHojoKamokuCd[0][0]);
        // Quantities are rescaled the same way, to the decimals Common.getDigitSuryo gives for the
        // line's account and sub-account, using the stored decimal count in column 15.
        intSuryo[0][0] = Common.roundDown(cr.getLong(6) * Math.pow(10, intDigitSuryoValue - cr.getInt(15)));
        intDigitSuryo[0][0] = intDigitSuryoValue;
        strInterval[0] = cr.getString(7);
        intShiwakeMonth[0] = cr.getInt(8);
        intShiwakeDay[0] = cr.getInt(9);
        strWeek[0] = cr.getString(10);
        intAdjustHoliday[0] = cr.getInt(11);
        strMemo[0] = cr.getString(12);
        strLastDate[0] = cr.getString(13);
        int iRow = 0;
        int iCol = 1;
        if(cr.moveToNext())
        {
          do
          {
            if(intBefore == cr.getInt(0))
            {
              intBaseKey[iRow] = cr.getInt(0);
              strTaishaku[iRow][iCol] = cr.getString(1);
              intAccount[iRow][iCol] = cr.getInt(2);
              strKamokuCd[iRow][iCol] = cr.getString(3);
              intHojoKamokuCd[iRow][iCol] = cr.getInt(4);

              // 金額の復元
              intAmt[iRow][iCol] = Common.roundDown(cr.getLong(5) * Math.pow(10, Global.getDigitAmt() - cr.getInt(14)));
              intDigitAmt[iRow][iCol] = Global.getDigitAmt();
              // 数量の復元
              int intDigitSuryoValue1 = Common.getDigitSuryo(strKamokuCd[iRow][iCol], intHojoKamokuCd[iRow][iCol]);
              intSuryo[iRow][iCol] = Common.roundDown(cr.getLong(6) * Math.pow(10, intDigitSuryoValue1 - cr.getInt(15)));
              intDigitSuryo[iRow][iCol] = intDigitSuryoValue1;
              // 伝票のデータ
              strInterval[iRow] = cr.getString(7);
              intShiwakeMonth[iRow] = cr.getInt(8);
              intShiwakeDay[iRow] = cr.getInt(9);
              strWeek[iRow] = cr.getString(10);
              intAdjustHoliday[iRow] = cr.getInt(11);
              strMemo[iRow] = cr.getString(12);
              strLastDate[iRow] = cr.getString(13);
              iCol++;
            }
            else
            {
              intBefore = cr.getInt(0);
              // The previous entry is complete once a new key appears; strDate, the REGDATE value
              // read above, is passed as the last posting date.
              intCnt += insertReguralCost(intBaseKey[iRow], strTaishaku[iRow], intAccount[iRow], strKamokuCd[iRow], intHojoKamokuCd[iRow], intAmt[iRow], intDigitAmt[iRow], intSuryo[iRow], intDigitSuryo[iRow], strInterval[iRow], intShiwakeMonth[iRow], intShiwakeDay[iRow], strWeek[iRow], intAdjustHoliday[iRow], strMemo[iRow], strDate);
              intCol = 0;
              iCol = 0;
              iRow++;
              // 次の固定費の1行目をセット
              intBaseKey[iRow] = cr.getInt(0);
              strTaishaku[iRow][iCol] = cr.getString(1);
              intAccount[iRow][iCol] = cr.getInt(2);
              strKamokuCd[iRow][iCol] = cr.getString(3);
              intHojoKamokuCd[iRow][iCol] = cr.getInt(4);

              // 金額の復元
              intAmt[iRow][iCol] = Common.roundDown(cr.getLong(5) * Math.pow(10, Global.getDigitAmt() - cr.getInt(14)));
              intDigitAmt[iRow][iCol] = Global.getDigitAmt() ;
              // 数量の復元
              int intDigitSuryoValue2 = Common.getDigitSuryo(strKamokuCd[iRow][iCol], intHojoKamokuCd[iRow][iCol]);
              intSuryo[iRow][iCol] = Common.roundDown(cr.getLong(6) * Math.pow(10, intDigitSuryoValue2 - cr.getInt(15)));
              intDigitSuryo[iRow][iCol] = intDigitSuryoValue2;
              strInterval[iRow] = cr.getString(7);
              intShiwakeMonth[iRow] = cr.getInt(8);
              intShiwakeDay[iRow] = cr.getInt(9);
              strWeek[iRow] = cr.getString(10);
              intAdjustHoliday[iRow] = cr.getInt(11);
              strMemo[iRow] = cr.getString(12);
              strLastDate[iRow] = cr.getString(13);
              iCol++;
            }
          } while(cr.moveToNext());
          // Posts the final entry, which no key change closes.
          intCnt += insertReguralCost(intBaseKey[iRow], strTaishaku[iRow], intAccount[iRow], strKamokuCd[iRow], intHojoKamokuCd[iRow], intAmt[iRow], intDigitAmt[iRow], intSuryo[iRow], intDigitSuryo[iRow], strInterval[iRow], intShiwakeMonth[iRow], intShiwakeDay[iRow], strWeek[iRow], intAdjustHoliday[iRow], strMemo[iRow], strDate);
        }
        else
          intCnt += insertReguralCost(intBaseKey[iRow], strTaishaku[iRow], intAccount[iRow], strKamokuCd[iRow], intHojoKamokuCd[iRow], intAmt[iRow], intDigitAmt[iRow], intSuryo[iRow], intDigitSuryo[iRow], strInterval[iRow], intShiwakeMonth[iRow], intShiwakeDay[iRow], strWeek[iRow], intAdjustHoliday[iRow], strMemo[iRow], strDate);
      }
    }
    cr.close();
    // REGDATE moves to today whether or not anything was posted, so the next check compares
    // against this run.
    Common.setPref("REGDATE", this.mstrToday);
    return intCnt;
  }
  
  /**
   * 1件の固定費から仕訳を作成する
   * 
   * @return 作成した仕訳の件数
   */
  private int insertReguralCost(int intBaseKey, String[] strTaishaku, int[] intAccount, String[] strKamokuCd, int[] intHojoKamokuCd, long[] intAmt, int[] intDigitAmt, long[] intSuryo, int[] intDigitSuryo, String strInterval, int intShiwakeMonth, int intShiwakeDay, String strWeek, int intAdjustHoliday, String strMemo, String strLastDate) 
  {
    // Array sizes bound the dates per call: 30 in the per-day mode, and in the monthly mode 31 for
    // interval 0 (every day), 5 for interval 1 (one weekday), and 1 for intervals 2 and 3 (a day
    // of the month, or a month and day of the year). Slots fill from index 0 and the first null
    // ends the list.
    int intRegCostInputDate = Common.getPrefInt("REGCOST_INPUT_DATE");
    String[] strDateArray;         // 作成する仕訳の日付
    if(intRegCostInputDate == 0)
      strDateArray = new String[30];
    else if(strInterval.equals("0"))
      strDateArray = new String[31];
    else if(strInterval.equals("1"))
      strDateArray = new String[5];
    else if(strInterval.equals("2"))
      strDateArray = new String[1];
    else if(strInterval.equals("3"))
      strDateArray = new String[1];
    else
      strDateArray = null;

    boolean blnSet = false;
    // Per-day mode walks each date from the day after strLastDate up to today, at most 30 dates;
    // an empty strLastDate starts the walk at tomorrow, so nothing is due.
    if(intRegCostInputDate == 0)
    {
      // 前回出力日の翌日から今日まで（最大30日）
      String strDate = Common.addDay(strLastDate.equals("") ? this.mstrToday : strLastDate, 1);
      int iCnt = 0;
      for(; strDate.compareTo(this.mstrToday) <= 0 && iCnt < 30; strDate = Common.addDay(strDate, 1))
      {
        if(strInterval.equals("0"))
        {
          strDateArray[iCnt] = strDate;
          iCnt++;
          blnSet = true;
        }
        else
        {
          Calendar cal = Common.changeStringToCalendar(strDate);
          if(strInterval.equals("1"))
          {
            // Weekly: DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
            // the 0 to 6 code compared with strWeek.
            if(strWeek.equals(String.valueOf(cal.get(Calendar.DAY_OF_WEEK) - 1)))
            {
              strDateArray[iCnt] = strDate;
              iCnt++;
              blnSet = true;
            }
          }
          else if(strInterval.equals("2"))
          {
            // Monthly: intAddMonth picks the neighbouring month whose due date a holiday shift
            // could move onto the walk date; with setting 2 (next business day) it is the previous
            // month, with setting 1 (previous business day) the next month, otherwise none.
            int intAddMonth = intAdjustHoliday == 2 ? -1 : intAdjustHoliday == 1 ? 1 : 0;
            Calendar calMonth = (Calendar) cal.clone();
            // Setting a day the month lacks makes the lenient calendar roll into the next month,
            // so a day-of-month mismatch means the due day falls back to the month's last day; day
            // 31 in a 30-day month becomes day 30.
            calMonth.set(Calendar.DAY_OF_MONTH, intShiwakeDay);
            String strTempDate;
            if(calMonth.get(Calendar.DAY_OF_MONTH) != intShiwakeDay) 
            {
              // 指定日がない月は月末
              cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
              strTempDate = Common.changeCalendarToString(cal);
            }
            else 
            {
              strTempDate = Common.changeCalendarToString(calMonth);
            }
            // When moving to the neighbouring month changes the day of month, the date is replaced
            // with Common.getLastDate of the month before the shifted result.
            String strTempAfterDate = Common.addMonth(strTempDate, intAddMonth);
            if(Common.changeStringToCalendar(strTempDate).get(Calendar.DAY_OF_MONTH) != Common.changeStringToCalendar(strTempAfterDate).get(Calendar.DAY_OF_MONTH))
              strTempAfterDate = Common.getLastDate(Common.addMonth(strTempAfterDate, -1));

            // Both candidate dates get the same business-day shift, and the walk date is due if it
            // equals either one.
            if(intAdjustHoliday == 2)
            {
              strTempDate = Common.getNextBusinessDay(strTempDate);
              strTempAfterDate = Common.getNextBusinessDay(strTempAfterDate);
            }
            else if(intAdjustHoliday == 1)
            {
              strTempDate = Common.getPrevBusinessDay(strTempDate);
              strTempAfterDate = Common.getPrevBusinessDay(strTempAfterDate);
            }

            if(strTempDate.equals(strDate) || (strTempAfterDate != null && strTempAfterDate.equals(strDate)))
            {
              strDateArray[iCnt] = strDate;
              iCnt++;
              blnSet = true;
            }
          }
          else if(strInterval.equals("3") && intShiwakeMonth == cal.get(Calendar.MONTH) + 1 && intShiwakeDay == cal.get(Calendar.DAY_OF_MONTH))
          {
            strDateArray[iCnt] = strDate;
            iCnt++;
            blnSet = true;
          }
        }
      }
    }
    else
    {
      // 当月分をまとめて作成
      String strThisYearMonth = Common.getYearMonth(this.mstrToday);
      String strDate = Common.getFirstDate(strThisYearMonth);
      String strLastDateOfMonth = Common.getLastDate(strThisYearMonth);
      if(!strInterval.equals("0") && !strInterval.equals("1"))
      {
        if(strInterval.equals("2"))
        {
          strDateArray[0] = Common.getDateFromYearMonthAndDay(strThisYearMonth, intShiwakeDay);
          blnSet = true;
        }
        else if(strInterval.equals("3"))
        {
          if(intShiwakeMonth == Common.getTodayCalendar().get(Calendar.MONTH) + 1)
          {
            strDateArray[0] = Common.getDateFromYearMonthAndDay(strThisYearMonth, intShiwakeDay);
            blnSet = true;
          }
        }
      }
      else
      {
        // Interval 0 stores every date at its running index; interval 1 packs matching weekdays
        // from index 0 through iWeekCnt. Both set blnSet even when no date was found, and the
        // saving loop then stops at the first null slot.
        int iCnt = 0;
        int iWeekCnt = 0;
        while(strDate.compareTo(strLastDateOfMonth) <= 0)
        {
          if(strInterval.equals("0"))
          {
            strDateArray[iCnt] = strDate;
          }
          else if(strInterval.equals("1") && String.valueOf(Common.getWeekDay(Common.changeStringToCalendar(strDate))).equals(strWeek))
          {
            strDateArray[iWeekCnt] = strDate;
            iWeekCnt++;
          }
          strDate = Common.addDay(strDate, 1);
          Common.addDay(strDate, 1);
          iCnt++;
        }
        blnSet = true;
      }
    }

    // Each due date becomes one entry; the loop stops at the array's end or at its first null
    // slot.
    int intCnt = 0;
    if(blnSet)
    {
      for(int iRow = 0; iRow < strDateArray.length && strDateArray[iRow] != null; iRow++)
      {
        // Entry numbers come from DBKakeibo.getShiwakeNo given the previous number, which
        // mstrShiwakeNoPre keeps across entries and across calls.
        String strShiwakeNo = DBKakeibo.getShiwakeNo(this.mstrShiwakeNoPre);
        this.mstrShiwakeNoPre = strShiwakeNo;

        // The saved date is shifted by the holiday setting: 2 moves it to the next business day, 1
        // to the previous one, any other value keeps it.
        String strTemp;
        if(intAdjustHoliday == 2)
          strTemp = Common.getNextBusinessDay(strDateArray[iRow]);
        else if(intAdjustHoliday == 1)
          strTemp = Common.getPrevBusinessDay(strDateArray[iRow]);
        else
          strTemp = strDateArray[iRow];

        // タグ取得
        Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag_no FROM tag_reg_cos WHERE regularcost_no = " + intBaseKey, null);
        cursor.moveToFirst();
        int[] intTagNo = new int[cursor.getCount()];
        for(int iTag = 0; iTag < intTagNo.length; iTag++) 
        {
          intTagNo[iTag] = cursor.getInt(0);
          cursor.moveToNext();
        }
        cursor.close();
        // Every line gets 0 in intBillNo, -1 in intRightNo, which is passed in two argument
        // positions, and 0 in intDigitRate.
        int[] intBillNo = new int[strTaishaku.length];
        int[] intRightNo = new int[strTaishaku.length];
        long[] intDigitRate = new long[strTaishaku.length];
        for(int iCol = 0; iCol < strTaishaku.length; iCol++)
        {
          intBillNo[iCol] = 0;
          intRightNo[iCol] = -1;
          intDigitRate[iCol] = 0L;
        }
        DBKakeibo.saveShiwake(strShiwakeNo, 1, strTemp, strTaishaku, intAccount, intBillNo, strKamokuCd, intHojoKamokuCd, intAmt, intDigitAmt, intSuryo, intDigitSuryo, intRightNo, intDigitRate, intRightNo, strMemo, null, false, intTagNo);
        // The count covers entries saved through saveShiwake only; the withdrawal entries made
        // below are not counted.
        intCnt++;
        
        // Those lines get an entry from DBKakeibo.insertCredit numbered one above
        // mstrShiwakeNoPre, with the side flipped by Common.changeTaishaku and the original entry
        // number passed last; the number it returns becomes the next base number.
        for(int iCol = 0; iCol < Common.getArrayCount(strKamokuCd); iCol++)
          // クレジットの科目は引落しの仕訳も作成
          if(Common.getHojoboCd(strKamokuCd[iCol]).equals("6"))
          {
            this.mstrShiwakeNoPre = DBKakeibo.insertCredit(intAccount[iCol], 0, String.valueOf(Long.parseLong(this.mstrShiwakeNoPre) + 1L), strTemp, Common.changeTaishaku(strTaishaku[iCol]), strKamokuCd[iCol], intHojoKamokuCd[iCol], intAmt[iCol], intDigitAmt[iCol], 0, 0L, 0, strMemo, null, strShiwakeNo);
          }
      }
    }
    return intCnt;
  }
  
  /**
   * Creates this month's budgets at most once per month when AUTO_YOSAN is non-zero, calling
   * setYosan for each enabled kind, and returns true if any kind produced budget rows.
   */
  @SuppressLint("SimpleDateFormat")
  private boolean setAutoYosan(int pos) 
  {
    boolean blnAutoYosanFlg = false;
    int intAutoYosan = Common.getPrefInt("AUTO_YOSAN");
    if(intAutoYosan == 0)
      return blnAutoYosanFlg;
    
    String strTo = "";
    int intAutoYosanShueki = Common.getPrefInt("AUTO_YOSAN_SHUEKI");
    int intAutoYosanHiyo = Common.getPrefInt("AUTO_YOSAN_HIYO");
    int intAutoYosanShisan = Common.getPrefInt("AUTO_YOSAN_SHISAN");
    int intAutoYosanFusai = Common.getPrefInt("AUTO_YOSAN_FUSAI_SHIHON");
    int intAutoYosanHojo = Common.getPrefInt("AUTO_YOSAN_KAMOKU_HOJO");
    int intFrom = Common.getPrefInt("AUTO_FROM");
    int intUnit = Common.getPrefInt("AUTO_UNIT");
    
    // strTo holds AUTO_UNIT zeros; setYosan turns that many trailing digits of each amount into
    // zeros, so with AUTO_UNIT 3 an amount of 12345 becomes 12000.
    for(int iPos = 0; iPos < intUnit; iPos++)
      strTo += "0";
    // strThisYearMonth = 当月
    String strThisYearMonth = Common.getTodayString("yyyyMM");
    
    String strYearMonth = this.mstrYearMonth[pos];
    String strFrom;
    // AUTO_FROM 0 or 1 takes last month as the source and any other value the same month a year
    // earlier; setYosan reads actual totals for 0 and 2 and the source month's budget otherwise,
    // so the four settings are last month's actuals, last month's budget, last year's actuals and
    // last year's budget.
    if(intFrom == 0 || intFrom == 1)
      strFrom = Common.addMonth(strThisYearMonth, -1);
    else
      strFrom = Common.addMonth(strThisYearMonth, -12);

    String strAutoYosan = Common.getPrefString("AUTOYOSAN");
    // Budgets are made only when an AUTOYOSAN value is stored and differs from the current month,
    // which is then stored so later launches in the same month skip this step.
    if(strAutoYosan != null)
    {
      if(strAutoYosan == null || !strAutoYosan.equals(strThisYearMonth))
      {
        // Kind codes passed to setYosan: 3 revenue, 2 expense, 0 assets, 1 liabilities plus
        // capital.
        if(intAutoYosanShueki == 1 && setYosan(strThisYearMonth, strFrom, 3, intAutoYosanHojo, intFrom, strTo))
        {
          blnAutoYosanFlg = true;
        }
        if(intAutoYosanHiyo == 1 && setYosan(strThisYearMonth, strFrom, 2, intAutoYosanHojo, intFrom, strTo))
        {
          blnAutoYosanFlg = true;
        }
        if(intAutoYosanShisan == 1 && setYosan(strThisYearMonth, strFrom, 0, intAutoYosanHojo, intFrom, strTo))
        {
          blnAutoYosanFlg = true;
        }
        if(intAutoYosanFusai == 1 && setYosan(strThisYearMonth, strFrom, 1, intAutoYosanHojo, intFrom, strTo))
        {
          blnAutoYosanFlg = true;
        }
        Common.setPref("AUTOYOSAN", strThisYearMonth);
        return blnAutoYosanFlg;
      }
    }

    return false;
  }

  /************************************************************
   * setYosan:予算セット
   * 
   * @param strThisYearMonth  当月
   * @param strFrom           データ元の年月
   * @param intShurui         集計する種類の識別
   *                           <p>0:資産
   *                           <p>1:負債＋資本（負債と資本を足す）
   *                           <p>2:費用
   *                           <p>3:収益
   * @param intAutoYosanHojo  補助科目ごとに作成するかどうか
   * @param intFrom           データ元の種類
   * @param strTo             切り捨てる桁の0
   * @return 予算を作成した場合 true
   ***********************************************************/
  protected boolean setYosan(String strThisYearMonth, String strFrom, int intShurui, int intAutoYosanHojo, int intFrom, String strTo) 
  {
    // Revenue and expense read only the source month; assets and liabilities/capital read every
    // month up to it, giving the balance as of that month.
    String strWhere1 = " = '" + strFrom + "'";
    // intSignCode is -1 for assets and expenses and 1 for liabilities/capital and revenue; debit
    // ('0') amounts become amt × -1 × sign and credit ('1') amounts amt × sign, so an asset debit
    // of 500 gives +500 and a revenue credit of 500 gives +500.
    int intSignCode = -1;
    String strFrom1;
    String strTo1;
    // The first digit of kamoku_cd selects the kind: 1 assets, 2 to 3 liabilities and capital, 5
    // expenses, 4 revenue.
    if(intShurui == 0 || intShurui == 1)
    {
      strWhere1 = " <= '" + strFrom + "'";
    }
    if(intShurui == 0)
    {
      strTo1 = "1";
      strFrom1 = "1";
    }
    else if(intShurui == 1)
    {
      strTo1 = "3";
      strFrom1 = "2";
      intSignCode = 1;
    }
    else if(intShurui == 2)
    {
      strTo1 = "5";
      strFrom1 = "5";
    }
    else if(intShurui == 3)
    {
      strTo1 = "4";
      strFrom1 = "4";
      intSignCode = 1;
    }
    else
    {
      strTo1 = null;
      strFrom1 = null;
      intSignCode = 0;
    }
    // When AUTO_YOSAN_KAMOKU_HOJO is non-zero the sums are grouped per sub-account as well as per
    // account.
    String strHojo = "total.kamoku_cd";
    if(intAutoYosanHojo != 0)
      strHojo += ",hojo.hojo_kamoku_cd";
    Cursor cr;
    // SUBSTR('100000', 1, 1 + d) yields '1' followed by d zeros, so multiplying and dividing
    // rescale each amount from its own decimals to Global.getDigitAmt: with 2 app decimals and a
    // row at 0 decimals, an amount of 12 becomes 12 × 100 / 1 = 1200.
    if(intFrom == 0 || intFrom == 2)
      cr = DBKakeibo.getCursorSQL("SELECT  total.kamoku_cd, MAX(hojo.hojo_kamoku_cd), SUM( CASE total.taishaku WHEN '0' THEN total.amt * -1 * " + intSignCode + " WHEN '1' THEN total.amt * " + intSignCode + " END *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + total.digit_amt)) amt, total.account FROM total total  LEFT OUTER JOIN hojo_kamoku_header hojo  ON total.kamoku_cd = hojo.kamoku_cd AND total.hojo_kamoku_cd = hojo.hojo_kamoku_cd WHERE total.year_month" + strWhere1 + " AND SUBSTR(total.kamoku_cd,1,1) >= '" + strFrom1 + "' AND SUBSTR(total.kamoku_cd,1,1) <= '" + strTo1 + "' GROUP BY " + strHojo, null);
    else
      cr = DBKakeibo.getCursorSQL("SELECT yosan.kamoku_cd,yosan.hojo_kamoku_cd,yosan.amt,yosan.account FROM yosan yosan  WHERE yosan.year_month = '" + strFrom + "' AND SUBSTR(yosan.kamoku_cd,1,1) >= '" + strFrom1 + "' AND SUBSTR(yosan.kamoku_cd,1,1) <= '" + strTo1 + "'", null);
    
    // Budget rows of the target month and kind are deleted before insertion, even when the source
    // has no rows, so a rerun replaces rather than adds.
    if(intShurui == 0)
      DBKakeibo.deleteYosan(strThisYearMonth, "1");
    else if(intShurui == 1)
    {
      DBKakeibo.deleteYosan(strThisYearMonth, "2");
      DBKakeibo.deleteYosan(strThisYearMonth, "3");
    }
    else if(intShurui == 2)
      DBKakeibo.deleteYosan(strThisYearMonth, "5");
    else if(intShurui == 3)
      DBKakeibo.deleteYosan(strThisYearMonth, "4");
    
    boolean blnSet = false;
    int intHojo = 0;
    if(cr.moveToFirst())
    {
      do
      {
        // The sub-account number is read only when the setting is exactly 1; otherwise budgets are
        // stored with sub-account 0.
        if(intAutoYosanHojo == 1)
          intHojo = cr.getInt(1); 
        String strAmt = String.valueOf(cr.getLong(2));
        long intAmt = 0;
        // The last strTo.length() digits become zeros: with two zeros 12345 becomes 12300, -1234
        // becomes -1200, and 45 becomes 0 because it has no more characters than strTo.
        if(strAmt.length() > strTo.length())
          intAmt = Long.parseLong(strAmt.substring(0, strAmt.length()-strTo.length()) + strTo);
        // Each row is stored with the account from column 3, the target month, the account code
        // and the rounded amount, and any stored row makes the result true.
        DBKakeibo.insertYosan(cr.getInt(3), strThisYearMonth, cr.getString(0), intHojo, intAmt);
        blnSet = true;
      } while(cr.moveToNext());
    }
    cr.close();
    return blnSet;
  }
  
  /************************************************************
   * View
   * 
   ***********************************************************/

  /**
   * viewPagerで使用するViewを作成
   */
  private class MyPagerAdapter extends PagerAdapter 
  {    
    @Override
    public Object instantiateItem(ViewGroup container, int pos)
    {
      // The page id is the day of month plus the position. Only the last three ids are kept, and
      // the worker thread started in makeView checks mPageId against this list before building.
      mPageId = (long) (new Date().getDate() + pos);
      mPageIdList.addLast(mPageId);                 // pageの登録
      if(mPageIdList.size() > 3) 
        mPageIdList.removeFirst();                // pageの削除
      
      // Clearing the stop flag lets this page's rows draw.
      mblnStopFlg = false;
      // A new position's year-month is the base position's year-month shifted by their distance:
      // with base 501 holding some month, position 502 gets the next month and becomes the base,
      // and a later 500 is two months before 502's. A distance of 0 relies on mstrYearMonth
      // already holding that position's value.
      int intPaddedPos = pos - mintPagePositionPre;             // 前回のポジションとの差を取得
      if(intPaddedPos != 0)
      {
        // 現在のポジションの年月を計算
        mstrYearMonth[pos] = Common.getYearMonth(Common.getTodayString());
        mstrYearMonth[pos] = Common.addMonth(mstrYearMonth[mintPagePositionPre], intPaddedPos);
        mintPagePositionPre = pos;
      }
      LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = li.inflate(mintLayoutView, null);

      // 広告
      if(mblnADInView)
      {
        // The ad for this page is prepared on a low-priority thread and loaded on the UI thread
        // through mHandler.
        Thread thread = new Thread(new MyRunnable(intPaddedPos, v) 
        {
          @Override
          public void run() 
          {
            Common.setAdThread(MyCalendar.this, this.getView(), llAd);
            // 広告の読み込みはUIスレッドで行う
            mHandler.post(new Runnable()
            {
              @Override
              public void run() 
              {
                Common.loadAd();
              }
            });        
          }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
      }
      
      // 表示情報の作成
      makeView(pos, v);
      
      // The view is added to the pager before the worker thread posts its updates, and the same
      // object is returned so isViewFromObject can match it.
      container.addView(v);
      return v;
    }
    
    /**
     * 既存のPageを削除
     * 
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) 
    {
      // Removes the page's view when the pager discards it; the per-position arrays keep their
      // references until the position is built again.
      if(container != null)
        ((MyViewPager)container).removeView((View)object);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
      return view.equals(obj);
    }
    
    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page, which the mode, account, diary
     * and reload paths rely on to redraw.
     */
    @Override
    public int getItemPosition(Object object) 
    {
        return POSITION_NONE;
    }
    
    @Override
    public int getCount()
    {
      return PAGE_NUMBER;
    }
  }

  /************************************************************
   * Alert/Message/Dialog
   * 
   ***********************************************************/

  /**
   * 入力ダイアログを表示する
   * 
   * @param str 日付
   * @param v 
   */
  protected void showInputDialog(String[] str, View v)
  {
    // Dialog type 4 offers entry kinds for the date in str[0]. Items 0 to 5 open ShiwakeToroku
    // with MODE g, b, c, d, j and a for the dialog's date, item 6 opens the diary dialog, and any
    // other result resets mv's background to white. The chosen index goes to LAST_INPUT, which
    // btNew and day taps read when INPUT is 0.
    MyCalendar.mv = v; 
    sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 4, str);
    sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
    {
      @Override
      public void onDismiss(DialogInterface arg0) 
      {
        int iItem = sdDialog.getItem(); 
        if (iItem == 0) 
        {
          Common.setPref("LAST_INPUT", 0);
          Intent intent = new Intent(MyCalendar.this, ShiwakeToroku.class);
          intent.putExtra("MODE", "g"); 
          intent.putExtra("shiwake_date", sdDialog.getDate());
          Common.StartActivity(intent, false);
        } 
        else if (iItem == 1) 
        {
          Common.setPref("LAST_INPUT", 1);
          Intent intent = new Intent(MyCalendar.this, ShiwakeToroku.class);
          intent.putExtra("MODE", "b"); 
          intent.putExtra("shiwake_date", sdDialog.getDate());
          Common.StartActivity(intent, false);
        } 
        else if (iItem == 2) 
        {
          Common.setPref("LAST_INPUT", 2);
          Intent intent = new Intent(MyCalendar.this, ShiwakeToroku.class);
          intent.putExtra("MODE", "c"); 
          intent.putExtra("shiwake_date", sdDialog.getDate());
          Common.StartActivity(intent, false);
        } 
        else if (iItem == 3) 
        {
          Common.setPref("LAST_INPUT", 3);
          Intent intent = new Intent(MyCalendar.this, ShiwakeToroku.class);
          intent.putExtra("MODE", "d"); 
          intent.putExtra("shiwake_date", sdDialog.getDate());
          Common.StartActivity(intent, false);
        } 
        else if (iItem == 4) 
        {
          Common.setPref("LAST_INPUT", 4);
          Intent intent = new Intent(MyCalendar.this, ShiwakeToroku.class);
          intent.putExtra("MODE", "j"); 
          intent.putExtra("shiwake_date", sdDialog.getDate());
          Common.StartActivity(intent, false);
        }
        else if (iItem == 5) 
        {
          Common.setPref("LAST_INPUT", 5);
          Intent intent = new Intent(MyCalendar.this, ShiwakeToroku.class);
          intent.putExtra("MODE", "a"); 
          intent.putExtra("shiwake_date", sdDialog.getDate());
          Common.StartActivity(intent, false);
        }
        else if(iItem == 6)
        {
          Common.setPref("LAST_INPUT", 6);
          inputDiary();
        }
        else
        {
          if(mv != null)
            mv.setBackgroundResource(R.color.basic_white1);
        }
      }
    });
    sdDialog.show();
  }

  /**
   * 日記編集ダイアログを表示する
   */
  private void inputDiary()
  {
    // The date comes from mv's tag; when mv is null, getTag throws a NullPointerException, which
    // is caught, and today's date is used.
    String strDate = null;
    
    try 
    {
      strDate = (String)mv.getTag();
    } 
    catch(RuntimeException e) 
    {

    }
    if(strDate == null)
      strDate = this.mstrToday;
    String[] strArray = new String[1];
    strArray[0] = strDate;
    // Dialog type 16 edits the diary entry of the date in strArray[0].
    sdDialog = new SimpleDialog(this, Global.getAccount(), 16, strArray);
    sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
    {
      @Override
      public void onDismiss(DialogInterface dialog) 
      {
        String strTag = null;
        try 
        {
          strTag = (String)mv.getTag();
        } 
        catch(RuntimeException e) 
        {
        }

        // On close the cell's highlight is undone: today's cell goes back to yellow and any other
        // dated cell to white.
        if(strTag != null)
        {
          if(strTag.equals(mstrToday))
            mv.setBackgroundResource(R.color.basic_yellow);
          else
            mv.setBackgroundResource(R.color.basic_white1);
        }
        // 保存された場合は表示を更新
        if (sdDialog.getOkCancel() == CS.OK) 
        {
          // After a save with no tapped cell every page is rebuilt; otherwise only that cell's
          // diary text is reloaded through Common.getDiary, and then Common.autoBackup runs.
          if(mv == null)
            mPagerAdapter.notifyDataSetChanged();
          else 
          {
            TextView tvDiary = (TextView)mv.findViewById(R.id.tvDiary);
            tvDiary.setText(Common.getDiary(Global.getDisplayAccount(), strTag));
          }
          
          // 自動バックアップ
          Common.autoBackup();
        }
      }
    });
    sdDialog.show();    
  }
  
  /**
   * The button names the mode the next tap switches to, following the btChange cycle: PL shows 収支,
   * CF shows 日記, diary shows 損益. A layout without btChange is skipped.
   */
  private void changeButtonText() 
  {
    Button bt = (Button)findViewById(R.id.btChange);
    if (bt != null) 
    {
      if(this.mintMode == MODE_PL)
        bt.setText("収支");
      else if (this.mintMode == MODE_CF)
        bt.setText("日記");
      else
        bt.setText("損益");
    }
  }

  /**
   * With null the icon is looked up in the activity layout, otherwise inside the given page;
   * either way its clicks arrive at onClick's ivOverflow case.
   */
  private void setOverFlow(View v) 
  {
    if(v == null)
      this.ivOverflow = (ImageView)findViewById(R.id.ivOverflow);
    else
      this.ivOverflow = (ImageView)v.findViewById(R.id.ivOverflow);
    this.ivOverflow.setOnClickListener(this);
    Common.setOverflow(this, this.ivOverflow);
  }
  
  /**
   * A long press on btNew always opens the entry-kind dialog for today, whatever the INPUT
   * setting; other views fall through with false.
   */
  @Override
  public boolean onLongClick(View v) 
  {
    switch (v.getId()) 
    {
        case R.id.btNew: 
        String[] str = new String[1];
        str[0] = this.mstrToday;
        showInputDialog(str, null);
            return true;
    }
    return false;
  }
  
  /**
   * onClick:画面のボタンのクリックイベント
   * @param v
   */
  @SuppressLint({ "SimpleDateFormat", "ResourceAsColor" })
  @Override
  public void onClick(View v) 
  {
    // The current page position indexes mstrYearMonth and ivChecklist in the handlers below, and
    // the tapped view is kept in mv for dialogs and onResume.
    final int iPosition = this.mViewPager.getCurrentItem();                // 対象のページを取得
    MyCalendar.mv = v;
    
    switch (v.getId()) 
    {
      case R.id.tvAccount:
        // Dialog type 46 picks the displayed account; an item of 99999 leaves the account
        // unchanged, but pages and backgrounds are redrawn either way.
        sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 46, 0);
        sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
        {
          @Override
          public void onDismiss(DialogInterface dlg)
          {
            if(sdDialog.getItem() != 99999) 
            {
              Global.setAccount(sdDialog.getId(), sdDialog.getNo());
            }
            mPagerAdapter.notifyDataSetChanged();
            try
            {
              // 背景の色を変更
              rlRoot = (RelativeLayout)findViewById(R.id.rlRoot);
              rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
            }
            catch(Exception ex) {}
            try
            {
              // 背景の色を変更
              llRoot = (LinearLayout)findViewById(R.id.llRoot);
              llRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
            }
            catch(Exception ex) {}
          }
        });
        sdDialog.show();
        break;
      case R.id.ivChecklist: 
        // Before CheckList opens, the icon shows the focused variant of the same three-state rule
        // used in makeView, and mblnChecklistUpdate asks onResume to refresh the icons on return.
        Cursor cr = DBKakeibo.getCursorSQL("SELECT * FROM checklistyearmonth WHERE year_month = '" + this.mstrYearMonth[iPosition] + "'", null);
        if(cr.moveToFirst())
        {
          // 未チェックの項目があるかどうか
          Cursor cr1 = DBKakeibo.getCursorSQL("SELECT * FROM checklistyearmonth WHERE year_month = '" + this.mstrYearMonth[iPosition] + "' AND check_flg = '2'", null);
          if(cr1.moveToFirst()) 
            this.ivChecklist[iPosition].setImageResource(R.drawable.btn_check_off_focused_holo_light);
          else
            this.ivChecklist[iPosition].setImageResource(R.drawable.btn_check_on_focused_holo_light);
          cr1.close();
        }
        else
          this.ivChecklist[iPosition].setImageResource(R.drawable.btn_check_on_disabled_focused_holo_light);
        cr.close();
        Intent intentCheckList = new Intent(this, CheckList.class);
        intentCheckList.putExtra("year_month", this.mstrYearMonth[iPosition]);
        this.mblnChecklistUpdate = true;
        Common.StartActivity(intentCheckList, false);
        break;
      case R.id.ivOverflow:
        Common.openOptionsMenu(this);
        break;
      case R.id.llBSmain:
          Intent intentFS = new Intent(this, FS.class);
          intentFS.putExtra("MODE", "0");
          intentFS.putExtra("year_month", this.mstrYearMonth[iPosition]); 
          Common.StartActivity(intentFS, false);
          break;
      case R.id.llPLmain:
          // FS receives MODE 1 in PL mode (0) and 6 in the other modes, together with the page's
          // year-month.
          String strMode = "1";
          if(this.mintMode == 0)
            strMode = "1";
          else
            strMode = "6";
          Intent intentFS2 = new Intent(this, FS.class);
          intentFS2.putExtra("MODE", strMode);
          intentFS2.putExtra("year_month", this.mstrYearMonth[iPosition]); 
          Common.StartActivity(intentFS2, false);
          break;
      case R.id.btToday://今月ボタン
        // Moves to the current month: target = current position + months from the shown month to
        // today's, so a month three ahead shown at position 504 gives 504 + (-3) = 501.
        // mintPagePositionPre is set to the current position first so pages built on the way count
        // from it.
        this.mintPagePositionPre = iPosition;
        String strThisYearMonth = Common.getYearMonth(Common.getTodayString());
        this.mViewPager.setCurrentItem(
            this.mintPagePositionPre 
            + (Common.getYear(strThisYearMonth) - Common.getYear(this.mstrYearMonth[iPosition])) * 12 + Common.getMonth(strThisYearMonth)
            - Common.getMonth(this.mstrYearMonth[iPosition]));
        this.mstrYearMonth[iPosition] = strThisYearMonth;
        break;
      case R.id.btNew://新規ボタン
        // INPUT 2 always opens the entry-kind dialog; INPUT 0 with LAST_INPUT 6, or INPUT 1 with
        // DEFAULT_INPUT 6, opens the diary; anything else opens ShiwakeToroku in MODE 0 for today.
        if(Common.getPrefInt("INPUT") == 2)
        {
          String[] str = new String[1];
          str[0] = this.mstrToday;
          showInputDialog(str, null);
        }
        else if((Common.getPrefInt("INPUT") == 0 && Common.getPrefInt("LAST_INPUT") == 6) || 
                (Common.getPrefInt("INPUT") == 1 && Common.getPrefInt("DEFAULT_INPUT") == 6))
          inputDiary();
        else
        {
          Intent intentShiwake = new Intent(this, ShiwakeToroku.class);
          intentShiwake.putExtra("MODE", "0"); 
          intentShiwake.putExtra("shiwake_date", this.mstrToday);
          Common.StartActivity(intentShiwake, false);
        }
        break;
      case R.id.btChange:
        // Stops rows of the current pages from drawing, advances the mode DIARY → PL → CF → DIARY,
        // stores it per account and rebuilds every page, and instantiateItem clears the stop flag
        // again.
        this.mblnStopFlg = true;
        if(this.mintMode == MODE_DIARY)
          this.mintMode = MODE_PL;
        else if(this.mintMode == MODE_PL)
        	this.mintMode = MODE_CF;
        else
          this.mintMode = MODE_DIARY;
        this.changeButtonText();
        Common.setPref(PREF_KEY_MODE, Global.getAccount(), this.getLocalClassName(), "", this.mintMode);
        mPagerAdapter.notifyDataSetChanged();
        break;
      case R.id.btYearMonth:
        String strYearMonth = Common.addSlash(this.mstrYearMonth[iPosition]);
        dpDialog = new DateDialog(this, Global.getDisplayAccount(), DateDialog.MODE1_SPINNER, DateDialog.MODE2_YM, strYearMonth, "年月を指定してください。");
        dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
        {
          // 指定した年月のページに移動
          @Override
          public void onDismiss(DialogInterface dlg) 
          {
            if (dpDialog.getOkCancel() == CS.OK) 
            {
              // Jumps by the month distance from the current page's year-month to the one picked
              // in the dialog, counted from the current position.
              mintPagePositionPre = mViewPager.getCurrentItem();
              int intCallendarPos = mintPagePositionPre + (dpDialog.getYear() - Common.getYear(mstrYearMonth[mintPagePositionPre])) * 12 + dpDialog.getMonth() - Common.getMonth(mstrYearMonth[mintPagePositionPre]);
              mViewPager.setCurrentItem(intCallendarPos);
            }
          }
        });
        dpDialog.show();
        break;
      case R.id.btSearch:
        this.mintPagePositionTemp = iPosition;
        String strFrom = Common.getFirstDate(this.mstrYearMonth[this.mintPagePositionTemp]);
        String strTo = Common.getLastDate(this.mstrYearMonth[this.mintPagePositionTemp]);
        // Dialog type 52 is seeded with the shown month's first and last dates plus fixed values;
        // on OK its search criteria, including tags and excluded tags, are passed to ShiwakeList.
        sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 52, 
                                                     new String[]{
                "2",
                strFrom,
                strTo,
                String.valueOf(4),
                null,
                "0",
                "0",
                "0",
                null
          }, null);
        sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
        {
          @Override
          public void onDismiss(DialogInterface dialog) 
          {
            if (sdDialog.getOkCancel() == CS.OK)
            {
              Intent intent = new Intent(MyCalendar.this, ShiwakeList.class);
              intent.putExtra("MODE", "0");
              intent.putExtra("period", sdDialog.getPeriod());
              intent.putExtra("shiwake_dateFrom", sdDialog.getDateFrom());
              intent.putExtra("shiwake_dateTo", sdDialog.getDateTo());
              intent.putExtra("kamoku_cd", sdDialog.getKamokuCd());
              intent.putExtra("hojo_kamoku_cd", sdDialog.getHojoKamokuCd());
              intent.putExtra("taishaku", sdDialog.getTaishaku());
              intent.putExtra("amtFrom", sdDialog.getAmtFrom());
              intent.putExtra("amtTo", sdDialog.getAmtTo());
              intent.putExtra("SearchText", sdDialog.getText());
              // タグ抽出
              intent.putExtra("tag_no", sdDialog.getTagNoArray()); 
              intent.putExtra("excepttag", sdDialog.getExceptTag());
              Common.StartActivity(intent, false);
            }
          }
        });
        
        // 画面に対する比率指定
        double dblPercent = 0.9;
        // The dialog's width is set to 90% of the screen width before it is shown.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        double dblWidth;
        dblWidth = dm.widthPixels;
        WindowManager.LayoutParams lp = sdDialog.getWindow().getAttributes();
        lp.width = (int) (dblWidth * dblPercent);
        sdDialog.getWindow().setAttributes(lp);
        sdDialog.show();
        break;
      case R.id.btKamokuSetting:                       // 科目設定
        Common.StartActivity(new Intent(this, KamokuList.class), true);
        break;
      case R.id.btPreference:                          // その他の設定/各種操作
        Common.StartActivity(new Intent(this, Preference.class), true);
        break;
      case R.id.btMenu:                                // 各種メニュー
        Common.openOptionsMenu(this);
        break;
      case R.id.btFavorite:                            // お気に入り画面
        Common.showFavoriteList();
        break;
      case R.id.btReturn:                              // 戻る
        finish();
        break;
      case R.id.btEnd:                                 // 終了
          Global.setFinishFlg(true);
        finish();
        break;
      case R.id.llChild:
        // Android 2.x 以外では押下したセルの色を変える
        if(!String.valueOf(Build.VERSION.RELEASE).substring(0, 1).equals("2"))
        {
          // The cast expects the cell background to be a ColorDrawable; its color goes to
          // mintColor so that onResume can restore it after the azuki highlight.
          ColorDrawable cd = (ColorDrawable)v.getBackground();
          this.mintColor = cd.getColor();            // 元の色を保存
          v.setBackgroundResource(R.color.azuki);
          MyCalendar.mv = v;
        }
        // The date string set as the tag in setCalendarRow drives every action below.
        String strDate = (String)v.getTag();
        if (this.mintMode != MODE_DIARY) 
        {
          TextView tvCount = (TextView)v.findViewById(R.id.tvCount);
          TextView tvProfit = (TextView)v.findViewById(R.id.tvProfit);
          TextView tvCost = (TextView)v.findViewById(R.id.tvCost);
          // setCalendarRow hides count, profit and cost when they are zero, so all three hidden
          // means the day has no counted entries: the tap then opens input by the same INPUT rules
          // as btNew but for that date; otherwise it lists that day's entries.
          if ((tvCount.getVisibility() == View.INVISIBLE) && 
            (tvProfit.getVisibility() == View.INVISIBLE) && 
            (tvCost.getVisibility() == View.INVISIBLE)) 
          {
            if(Common.getPrefInt("INPUT") == 2)
            {
              String[] str = new String[1];
              str[0] = strDate;
              showInputDialog(str, v);
            }
            else if((Common.getPrefInt("INPUT") == 0 && Common.getPrefInt("LAST_INPUT") == 6) || 
                    (Common.getPrefInt("INPUT") == 1 && Common.getPrefInt("DEFAULT_INPUT") == 6))
            {
              inputDiary();
            }
            else
            {
              Intent intentShiwake = new Intent(this, ShiwakeToroku.class);
              intentShiwake.putExtra("MODE", "0"); 
              intentShiwake.putExtra("shiwake_date", strDate);
              intentShiwake.putExtra("shiwake_dateFrom", strDate);
              intentShiwake.putExtra("shiwake_dateTo", strDate);
              Common.StartActivity(intentShiwake, false);
            }
          } 
          else 
          {
            Intent intent = new Intent(this, ShiwakeList.class);
            intent.putExtra("MODE", "0");
            intent.putExtra("period", 1);
            intent.putExtra("shiwake_dateFrom", strDate);
            intent.putExtra("shiwake_dateTo", strDate);
            Common.StartActivity(intent, false);
          }
        }
        else
          inputDiary();
    }
  }
  
  /**
   * 戻るボタンの処理
   * 設定により、そのまま戻るか終了確認のダイアログを表示する
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent msg) 
  {
    if (keyCode == KeyEvent.KEYCODE_BACK) 
    {
      // Setting the stop flag keeps any pending row drawing from running while the app may be
      // closing.
      this.mblnStopFlg = true;
      // RETURN_END 1 leaves without asking. Otherwise the key is consumed, and the confirmation sets
      // the finish flag before closing.
      if(Common.getPrefInt("RETURN_END") == 1) 
      {
        Common.onReturn(this);
      }
      else
      {
        sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 7, new String[] {"アプリを終了しますか？"});
        sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
        {
          @Override
          public void onDismiss(DialogInterface dialog) 
          {
            if (sdDialog.getOkCancel() == CS.OK) 
            {
              Global.setFinishFlg(true);
              finish();
            }
          }
        });
        sdDialog.show();
        return true;
      }
    }
    return super.onKeyDown(keyCode, msg);
  }

  /************************************************************
   * 月次処理
   * 
   ***********************************************************/

  /**
   * 表示情報を作成
   * @param iPos
   * @param v
   */
  private void makeView(int iPos, View v) 
  {
    // Binds the checklist icon, account name and month title on the calling thread, then leaves
    // the calendar and statements to a low-priority worker thread.
    this.ivChecklist[iPos] = (ImageView)v.findViewById(R.id.ivChecklist);
    this.ivChecklist[iPos].setOnClickListener(this);
    
    this.tvAccount = (TextView)v.findViewById(R.id.tvAccount);
    this.tvAccount.setOnClickListener(this);
    
    this.tvYearMonth = (TextView)v.findViewById(R.id.tvYearMonth);

    // Icon rule: no checklist rows for the month gives the disabled icon, any row with check_flg
    // '2' the unchecked one, otherwise the checked one.
    Cursor cr = DBKakeibo.getCursorSQL("SELECT * FROM checklistyearmonth WHERE year_month = '" + this.mstrYearMonth[iPos] + "'", null);
    if(cr.moveToFirst())
    {
      // 未チェックの項目があるかどうか
      Cursor cr1 = DBKakeibo.getCursorSQL("SELECT * FROM checklistyearmonth WHERE year_month = '" + this.mstrYearMonth[iPos] + "' AND check_flg = '2'", null);
      if(cr1.moveToFirst()) 
        this.ivChecklist[iPos].setImageResource(R.drawable.btn_check_off_holo_light_custom);
      else
        this.ivChecklist[iPos].setImageResource(R.drawable.btn_check_on_holo_light_custom);
      cr1.close();
    }
    else
      this.ivChecklist[iPos].setImageResource(R.drawable.btn_check_on_disabled_holo_light);
    cr.close();
    // 口座名
    this.tvAccount.setText(Common.getAccountNameForDisplay(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "連結"));
    this.tvYearMonth.setText(Common.changeDateFormat(this.mstrYearMonth[iPos]));
    // When the overflow icon sits inside pages, each page binds its own.
    if(!this.mblnOverFlowOutView)
      this.setOverFlow(v);
    // The worker holds mLockObject and builds only if mPageId is still among the three kept ids.
    // It stores the page's views in the per-position arrays that the runnables posted by
    // buildCalendar and makeFS write to, so these lookups must finish before those calls.
    Thread thread = new Thread(new MyRunnable(iPos, v) 
    {
      @Override
      public void run() 
      {
        final int iPos = getPosition();
        View v = getView();
        synchronized (mLockObject)
        {
          if (mPageIdList.contains(mPageId)) 
          {
            tvWeek0[iPos] = (TextView)v.findViewById(R.id.tvWeek0);
            tvWeek1[iPos] = (TextView)v.findViewById(R.id.tvWeek1);
            tvWeek2[iPos] = (TextView)v.findViewById(R.id.tvWeek2);
            tvWeek3[iPos] = (TextView)v.findViewById(R.id.tvWeek3);
            tvWeek4[iPos] = (TextView)v.findViewById(R.id.tvWeek4);
            tvWeek5[iPos] = (TextView)v.findViewById(R.id.tvWeek5);
            tvWeek6[iPos] = (TextView)v.findViewById(R.id.tvWeek6);

            ll1[iPos] = (LinearLayout)v.findViewById(R.id.ll1);
            ll2[iPos] = (LinearLayout)v.findViewById(R.id.ll2);
            ll3[iPos] = (LinearLayout)v.findViewById(R.id.ll3);
            ll4[iPos] = (LinearLayout)v.findViewById(R.id.ll4);
            ll5[iPos] = (LinearLayout)v.findViewById(R.id.ll5);
            ll6[iPos] = (LinearLayout)v.findViewById(R.id.ll6);
            llBSmain[iPos] = (LinearLayout)v.findViewById(R.id.llBSmain);        // 貸借対照表
            llPLmain[iPos] = (LinearLayout)v.findViewById(R.id.llPLmain);        // 損益計算書
            tvBS1label1[iPos] = (TextView)v.findViewById(R.id.tvBS1label1);      // 貸借対照表の資産
            tvBS1label2[iPos] = (TextView)v.findViewById(R.id.tvBS1label2);
            tvBS1label3[iPos] = (TextView)v.findViewById(R.id.tvBS1label3);
            tvBS1label4[iPos] = (TextView)v.findViewById(R.id.tvBS1label4);
            tvBS1label5[iPos] = (TextView)v.findViewById(R.id.tvBS1label5);
            tvBS1label6[iPos] = (TextView)v.findViewById(R.id.tvBS1label6);
            tvBS1label7[iPos] = (TextView)v.findViewById(R.id.tvBS1label7);
            tvBS1label8[iPos] = (TextView)v.findViewById(R.id.tvBS1label8);
            tvBS1labelTotal[iPos] = (TextView)v.findViewById(R.id.tvBS1labelTotal);      // 資産合計
            tvBS1value1[iPos] = (TextView)v.findViewById(R.id.tvBS1value1);
            tvBS1value2[iPos] = (TextView)v.findViewById(R.id.tvBS1value2);
            tvBS1value3[iPos] = (TextView)v.findViewById(R.id.tvBS1value3);
            tvBS1value4[iPos] = (TextView)v.findViewById(R.id.tvBS1value4);
            tvBS1value5[iPos] = (TextView)v.findViewById(R.id.tvBS1value5);
            tvBS1value6[iPos] = (TextView)v.findViewById(R.id.tvBS1value6);
            tvBS1value7[iPos] = (TextView)v.findViewById(R.id.tvBS1value7);
            tvBS1value8[iPos] = (TextView)v.findViewById(R.id.tvBS1value8);
            tvBS1valueTotal[iPos] = (TextView)v.findViewById(R.id.tvBS1valueTotal);      // 資産合計
            tvBS2label1[iPos] = (TextView)v.findViewById(R.id.tvBS2label1);      // 貸借対照表の負債・資本
            tvBS2label2[iPos] = (TextView)v.findViewById(R.id.tvBS2label2);
            tvBS2label3[iPos] = (TextView)v.findViewById(R.id.tvBS2label3);
            tvBS2label4[iPos] = (TextView)v.findViewById(R.id.tvBS2label4);
            tvBS2label5[iPos] = (TextView)v.findViewById(R.id.tvBS2label5);
            tvBS2label6[iPos] = (TextView)v.findViewById(R.id.tvBS2label6);
            tvBS2label7[iPos] = (TextView)v.findViewById(R.id.tvBS2label7);
            tvBS2label8[iPos] = (TextView)v.findViewById(R.id.tvBS2label8);
            tvBS2labelTotal[iPos] = (TextView)v.findViewById(R.id.tvBS2labelTotal);      // 負債＋資本合計
            tvBS2value1[iPos] = (TextView)v.findViewById(R.id.tvBS2value1);
            tvBS2value2[iPos] = (TextView)v.findViewById(R.id.tvBS2value2);
            tvBS2value3[iPos] = (TextView)v.findViewById(R.id.tvBS2value3);
            tvBS2value4[iPos] = (TextView)v.findViewById(R.id.tvBS2value4);
            tvBS2value5[iPos] = (TextView)v.findViewById(R.id.tvBS2value5);
            tvBS2value6[iPos] = (TextView)v.findViewById(R.id.tvBS2value6);
            tvBS2value7[iPos] = (TextView)v.findViewById(R.id.tvBS2value7);
            tvBS2value8[iPos] = (TextView)v.findViewById(R.id.tvBS2value8);
            tvBS2valueTotal[iPos] = (TextView)v.findViewById(R.id.tvBS2valueTotal);      // 負債＋資本合計
            tvPLTitle[iPos] = (TextView)v.findViewById(R.id.tvPLtitle);      // 損益計算書ラベル
            tvPLlabel1[iPos] = (TextView)v.findViewById(R.id.tvPLlabel1);      // 損益計算書の科目１
            tvPLlabel2[iPos] = (TextView)v.findViewById(R.id.tvPLlabel2);      // 損益計算書の科目２
            tvPLlabel3[iPos] = (TextView)v.findViewById(R.id.tvPLlabel3);      // 損益計算書の科目３
            tvPLlabel4[iPos] = (TextView)v.findViewById(R.id.tvPLlabel4);      // 損益計算書の科目４
            tvPLlabel5[iPos] = (TextView)v.findViewById(R.id.tvPLlabel5);      // 損益計算書の科目５
            tvPLlabel6[iPos] = (TextView)v.findViewById(R.id.tvPLlabel6);      // 損益計算書の科目６
            tvPLlabel7[iPos] = (TextView)v.findViewById(R.id.tvPLlabel7);      // 損益計算書の科目７
            tvPLlabel8[iPos] = (TextView)v.findViewById(R.id.tvPLlabel8);      // 損益計算書の科目８
            tvPLlabelTotal[iPos] = (TextView)v.findViewById(R.id.tvPLlabelTotal);      // 損益計算書の合計
            tvPLvalue1[iPos] = (TextView)v.findViewById(R.id.tvPLvalue1);      // 損益計算書の科目１
            tvPLvalue2[iPos] = (TextView)v.findViewById(R.id.tvPLvalue2);      // 損益計算書の科目２
            tvPLvalue3[iPos] = (TextView)v.findViewById(R.id.tvPLvalue3);      // 損益計算書の科目３
            tvPLvalue4[iPos] = (TextView)v.findViewById(R.id.tvPLvalue4);      // 損益計算書の科目４
            tvPLvalue5[iPos] = (TextView)v.findViewById(R.id.tvPLvalue5);      // 損益計算書の科目５
            tvPLvalue6[iPos] = (TextView)v.findViewById(R.id.tvPLvalue6);      // 損益計算書の科目６
            tvPLvalue7[iPos] = (TextView)v.findViewById(R.id.tvPLvalue7);      // 損益計算書の科目７
            tvPLvalue8[iPos] = (TextView)v.findViewById(R.id.tvPLvalue8);      // 損益計算書の科目８
            tvPLvalueTotal[iPos] = (TextView)v.findViewById(R.id.tvPLvalueTotal);      // 損益計算書の合計
            
            buildCalendar(iPos);                           // カレンダー情報を作成

            makeFS(iPos);
          }
        }
      }
    });
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }

  /**
   * カレンダーを作成
   * @param iPos
   */
  private void buildCalendar(int iPos) 
  {
    // Runs on the worker thread: finds the grid range, picks the cell layout, opens the
    // transaction cursor, and posts the drawing of the six rows to the UI thread.
    this.mintMonth[iPos] = Common.getMonth(Common.getFirstDate(this.mstrYearMonth[iPos]));
    
    // 月初日
    Calendar calFrom = Common.changeStringToCalendar(Common.getFirstDate(this.mstrYearMonth[iPos]));
    int intStartWeekDay = Common.getStartWeekDay();
    // カレンダーの開始日を合わせる処理
    int iWeekday = calFrom.get(Calendar.DAY_OF_WEEK) - intStartWeekDay - 1;
    if(iWeekday < 0) 
      iWeekday += 7;
    calFrom.add(Calendar.DATE, -iWeekday);
    Calendar calTo = (Calendar) calFrom.clone();
    // 41 days after the first cell gives 42 cells, six rows of seven, and this range bounds the
    // query below.
    calTo.add(Calendar.DATE, 41);

    // Cell layouts depend on mode, orientation and display size; diary and amount layouts carry
    // different views, read by the two branches of setCalendarRow.
    if(this.mintMode == MODE_DIARY)
    {
      if(Common.getOrientation(this) == Common.TATE) 
      {
        if(Global.getDisplaySize().equals("LL"))
          mintLayoutData = R.layout.calendar_diary3018;
        else if(Global.getDisplaySize().equals("L"))
          mintLayoutData = R.layout.calendar_diary2314;
        else if(Global.getDisplaySize().equals("M"))
          mintLayoutData = R.layout.calendar_diary1509;
        else
          mintLayoutData = R.layout.calendar_diary1308;
      } 
      else 
      {
        if(Global.getDisplaySize().equals("LL"))
          mintLayoutData = R.layout.calendar_diary2718;
        else if(Global.getDisplaySize().equals("L"))
          mintLayoutData = R.layout.calendar_diary2113;
        else if(Global.getDisplaySize().equals("M"))
          mintLayoutData = R.layout.calendar_diary1509;
        else
          mintLayoutData = R.layout.calendar_diary1108;
      }
    }
    else 
    {
      if(Common.getOrientation(this) == Common.TATE) 
      {
        if(Global.getDisplaySize().equals("LL"))
          mintLayoutData = R.layout.calendar_amt3020;
        else if(Global.getDisplaySize().equals("L"))
          mintLayoutData = R.layout.calendar_amt2315;
        else if(Global.getDisplaySize().equals("M"))
          mintLayoutData = R.layout.calendar_amt1510;
        else
          mintLayoutData = R.layout.calendar_amt1309;
      } 
      else 
      {
        if(Global.getDisplaySize().equals("LL"))
          mintLayoutData = R.layout.calendar_amt2718;
        else if(Global.getDisplaySize().equals("L"))
          mintLayoutData = R.layout.calendar_amt2113;
        else if(Global.getDisplaySize().equals("M"))
          mintLayoutData = R.layout.calendar_amt1510;
        else
          mintLayoutData = R.layout.calendar_amt1108;
      }
    }
    // 検索開始日と終了日の設定
    String strFrom = Common.changeCalendarToString(calFrom);
    String strTo = Common.changeCalendarToString(calTo);
    if(this.mintMode == MODE_PL)
    {
      // PL mode: credits count positive and debits negative, rescaled to the app's decimals as in
      // setYosan; column 4 is the account code and column 5 is empty. Rows are ordered by date and
      // entry number, the order setCalendarRow consumes them in.
      String strSelect = "SELECT _id,shiwake_no,shiwake_date, CASE taishaku WHEN '0' THEN amt * -1  WHEN '1' THEN amt END *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + digit_amt),kamoku_cd,'' FROM shiwake";
      String strWhere = " WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "");
      strWhere += " AND shiwake_date >= '" + strFrom + "'";
      strWhere += " AND shiwake_date <= '" + strTo + "'";
      this.mcCost[iPos] = DBKakeibo.getCursorSQL(strSelect + strWhere + " ORDER BY shiwake_date,shiwake_no", null);
      this.mblnIsEof[iPos] = this.mcCost[iPos].moveToFirst();
    }
    else if(this.mintMode == MODE_CF)
    {
      // CF mode reads VIEW.Shiwake with debits positive; column 4 holds 5 for credit lines and 4
      // for debit lines where PL mode has the account code, and column 5 holds the sub-ledger
      // code, which setCalendarRow requires to be "2".
      String strSelect = "SELECT _id,shiwake_no,shiwake_date, CASE taishaku WHEN '0' THEN amt WHEN '1' THEN amt * -1  END *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + digit_amt), CASE taishaku WHEN '1' THEN 5 WHEN '0' THEN 4 END,hojobo_cd FROM " + VIEW.Shiwake();
      String strWhere = " WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "");
      strWhere += " AND shiwake_date >= '" + strFrom + "'";
      strWhere += " AND shiwake_date <= '" + strTo + "'";
      this.mcCost[iPos] = DBKakeibo.getCursorSQL(strSelect + strWhere + " ORDER BY shiwake_date, shiwake_no", null);
      this.mblnIsEof[iPos] = this.mcCost[iPos].moveToFirst();
    }
    // Export row 0 is left for the header that doExport writes, and rows 1 up to 31 hold the days of
    // the month; doExport stops at the first row without a date. Diary mode stores date, weekday
    // and diary text; the other modes store count, profit and cost instead of the diary text.
    this.mblnSetExportData[iPos] = false;
    // The flag starts false because setCalendarRow flips it at every day-1 cell, turning it on at
    // the shown month's first day and off at the next month's.
    if(this.mintMode == MODE_DIARY)
      this.mstrExportData[iPos] = new String[32][3];
    else
      this.mstrExportData[iPos] = new String[32][5];
    // パスワード入力中は待つ
    while(Global.getPasswordFlg())
      try 
      {
        Thread.sleep(500);
      } catch (InterruptedException e) 
      {
        e.printStackTrace();
      }
    
    // Diary mode opened no cursor, so there is nothing to close; otherwise the posted runnable
    // closes the cursor after its six rows have read it.
    final Cursor crCost = this.mintMode == MODE_DIARY ? null : this.mcCost[iPos];
    this.mHandler.post(new MyRunnable(iPos, strFrom) 
    {
      public void run() 
      {
        final int iPos = getPosition();
        // Header cells take the account's background color before their weekday labels are set.
        int intThemeColor = Common.getBackColor(Global.getDisplayAccount());
        tvWeek0[iPos].setBackgroundColor(intThemeColor);
        tvWeek1[iPos].setBackgroundColor(intThemeColor);
        tvWeek2[iPos].setBackgroundColor(intThemeColor);
        tvWeek3[iPos].setBackgroundColor(intThemeColor);
        tvWeek4[iPos].setBackgroundColor(intThemeColor);
        tvWeek5[iPos].setBackgroundColor(intThemeColor);
        tvWeek6[iPos].setBackgroundColor(intThemeColor);

        int intHolidayDisplay = Common.getStartDay();
        int intWeekDay = Common.getStartWeekDay();
        // strValue1 carries strFrom, the first grid date; each following row starts seven days
        // later.
        String strDate = this.getStrValue1();
        String strFirstDate = Common.getFirstDate(mstrYearMonth[iPos]);
        // First and last days of the shown month become integers with the slashes removed, so
        // setCalendarRow can compare dates numerically and grey out cells outside the month.
        int intFrom = Integer.parseInt(Common.delSlash(strFirstDate));
        String strLastDate = Common.getLastDate(strFirstDate);
        int intTo = Integer.parseInt(Common.delSlash(strLastDate));
        // ヘッダー曜日の設定
        mstrWeekDay[iPos][0] = setViewWeekday(Common.getWeekDayS(intWeekDay), tvWeek0[iPos]);
        mstrWeekDay[iPos][1] = setViewWeekday(Common.getWeekDayS((intWeekDay + 1) % 7), tvWeek1[iPos]);
        mstrWeekDay[iPos][2] = setViewWeekday(Common.getWeekDayS((intWeekDay + 2) % 7), tvWeek2[iPos]);
        mstrWeekDay[iPos][3] = setViewWeekday(Common.getWeekDayS((intWeekDay + 3) % 7), tvWeek3[iPos]);
        mstrWeekDay[iPos][4] = setViewWeekday(Common.getWeekDayS((intWeekDay + 4) % 7), tvWeek4[iPos]);
        mstrWeekDay[iPos][5] = setViewWeekday(Common.getWeekDayS((intWeekDay + 5) % 7), tvWeek5[iPos]);
        mstrWeekDay[iPos][6] = setViewWeekday(Common.getWeekDayS((intWeekDay + 6) % 7), tvWeek6[iPos]);
        setCalendarRow(iPos, strDate, intHolidayDisplay, intFrom, intTo, ll1[iPos]);
        strDate = Common.addDay(strDate, 7);
        setCalendarRow(iPos, strDate, intHolidayDisplay, intFrom, intTo, ll2[iPos]);
        strDate = Common.addDay(strDate, 7);
        setCalendarRow(iPos, strDate, intHolidayDisplay, intFrom, intTo, ll3[iPos]);
        strDate = Common.addDay(strDate, 7);
        setCalendarRow(iPos, strDate, intHolidayDisplay, intFrom, intTo, ll4[iPos]);
        strDate = Common.addDay(strDate, 7);
        setCalendarRow(iPos, strDate, intHolidayDisplay, intFrom, intTo, ll5[iPos]);
        strDate = Common.addDay(strDate, 7);
        setCalendarRow(iPos, strDate, intHolidayDisplay, intFrom, intTo, ll6[iPos]);
        if(crCost != null)
          crCost.close();
      }
    });
  }
  
  /**
   * Sets the header text and colors 土 blue, 日 red and any other label black, returning the label
   * for mstrWeekDay.
   */
  private String setViewWeekday(String strSet, TextView tv) 
  {
    tv.setText(strSet);
    if(strSet.equals("土")) 
      tv.setTextColor(Color.BLUE);
    else if(strSet.equals("日")) 
      tv.setTextColor(Color.RED);
    else 
      tv.setTextColor(Color.BLACK);
    return strSet;
  }

  /**
   * Draws one week row: inflates seven cells, labels and colors each date, records export data for
   * the shown month, and fills either diary text or the count and totals from the page cursor. It
   * returns at once while mblnStopFlg is set.
   */
  private void setCalendarRow(int iPos, String strDate, int intHolidayDisplay, int intFrom, int intTo, LinearLayout ll) 
  {
    if (this.mblnStopFlg)
      return;
    ll.removeAllViews();
    for (int iWeekDay=0; iWeekDay<7; iWeekDay++) 
    {
      getLayoutInflater().inflate(this.mintLayoutData, ll);
      View v = ll.getChildAt(iWeekDay);
      
      // クリックイベントの追加
      v.setOnClickListener(this);
      // 長押しクリックイベントの追加
      v.setOnLongClickListener(new View.OnLongClickListener() {
        // A long press highlights the cell and opens the entry-kind dialog for its date; returning
        // false leaves the long press unconsumed.
        public boolean onLongClick(View v) {
          v.setBackgroundResource(R.color.azuki);
          String[] str = new String[1];
          str[0] = (String)v.getTag();
          showInputDialog(str, v);
          return false;
        }
      });

      TextView tv1 = (TextView) v.findViewById(R.id.tvDate);
      int intDay = Common.getDay(strDate);
      String strDay = String.valueOf(intDay);
      // Day 1 is shown as month/1 and flips mblnSetExportData; the 42-cell grid always holds both
      // the shown month's first day and the next month's, so export rows are written only for days
      // of the shown month.
      if (intDay == 1) 
      {
        strDay = String.valueOf(Common.getMonth(strDate)) + "/1";
        this.mblnSetExportData[iPos] = Common.changeBoolean(this.mblnSetExportData[iPos]);
      }
      tv1.setText(strDay);

      try 
      {
        int intWeek = Common.getWeekDay(Common.changeStringToCalendar(strDate));
        // Sundays and holidays named by Holiday.getHolidayName are red, Saturdays blue.
        if (intWeek == 0 || !Holiday.getHolidayName(strDate).equals("")) 
          tv1.setTextColor(Color.RED);
        else if(intWeek == 6) 
          tv1.setTextColor(Color.BLUE);
      } catch (ParseException e) 
      {
        e.printStackTrace();
      }
      
      // The tag carries the date string that onClick, the long-press listener and inputDiary read
      // back.
      v.setTag(strDate);
      // Only in-month cells can get today's yellow; cells outside the month get a darker theme
      // background and grey text.
      if(Integer.parseInt(Common.delSlash(strDate)) >= intFrom && Integer.parseInt(Common.delSlash(strDate)) <= intTo)
      {
        if(strDate.equals(this.mstrToday)) 
          v.setBackgroundResource(R.color.basic_yellow);
      }
      else
      {
        v.setBackgroundColor(Common.setColorDarker(Common.getBackColor(Global.getDisplayAccount())));
        tv1.setTextColor(Color.GRAY);
      }
      if(this.mblnSetExportData[iPos])
      {
        // The export row index is the day of month, so rows 1 to 31 fill in date order.
        this.mstrExportData[iPos][intDay][0] = strDate;
        this.mstrExportData[iPos][intDay][1] = this.mstrWeekDay[iPos][iWeekDay];
      }
      
      if (this.mintMode != MODE_PL && this.mintMode != MODE_CF) 
      {
        // 日記
        TextView tv2 = (TextView) v.findViewById(R.id.tvHoliday);
        TextView tv3 = (TextView) v.findViewById(R.id.tvDiary);
        // Diary text is read per cell from Common.getDiary for the displayed account; when the
        // cell is in the shown month it also goes to export column 2.
        String strMemo = Common.getDiary(Global.getDisplayAccount(), strDate);
        tv3.setText(strMemo);
        if(this.mblnSetExportData[iPos])
          this.mstrExportData[iPos][intDay][2] = strMemo;
          try 
          {
            tv2.setText(Holiday.getHolidayName(strDate));
          } 
          catch (ParseException e) 
          {
            e.printStackTrace();
          }
      }
      else 
      {
        // 件数と金額
        TextView tvCount = (TextView) v.findViewById(R.id.tvCount);
        TextView tvProfit = (TextView) v.findViewById(R.id.tvProfit);
        TextView tvCost = (TextView) v.findViewById(R.id.tvCost);
        long lngProfit = 0;
        long lngCost = 0;
        int intCount=0;
        
        // その日の仕訳が終わるまで
        while(this.mblnIsEof[iPos] && this.mcCost[iPos].getCount() > 0 && strDate.equals(this.mcCost[iPos].getString(2).toString())) 
        {
          // 同一伝票を判断
          intCount++;
          String strShiwakeNo = this.mcCost[iPos].getString(1).toString();
          while (this.mblnIsEof[iPos] && strShiwakeNo.equals(this.mcCost[iPos].getString(1).toString())) 
          {
            if(this.mcCost[iPos].getString(4) != null && !this.mcCost[iPos].getString(4).equals(""))
            {
              // In CF mode only rows whose column 5 is "2" count. The class from
              // Common.getKamokuShuruiCd routes the amount: class 4 to profit, class 5 negated
              // into cost, class 7 to profit when positive and negated into cost otherwise.
              if(this.mintMode != MODE_CF || this.mcCost[iPos].getString(5).equals("2")) 
              {
                String strShuruiCd = Common.getKamokuShuruiCd(this.mcCost[iPos].getString(4).toString());
                // 損益計算
                if(strShuruiCd.equals("4")) 
                  lngProfit += this.mcCost[iPos].getLong(3);
                else if(strShuruiCd.equals("5")) 
                  lngCost += this.mcCost[iPos].getLong(3) * -1;
                else if(strShuruiCd.equals("7")) 
                    if(this.mcCost[iPos].getLong(3) > 0)
                        lngProfit += this.mcCost[iPos].getLong(3);
                    else
                        lngCost += this.mcCost[iPos].getLong(3) * -1;
              }
            }
            this.mblnIsEof[iPos] = this.mcCost[iPos].moveToNext();
          }
        }
        String strCount = String.valueOf(intCount).toString();
        tvCount.setText(strCount + "件");
        if(this.mblnSetExportData[iPos])
          this.mstrExportData[iPos][intDay][2] = strCount;
        // Zero values are hidden, which onClick uses to tell days without entries.
        if(intCount == 0)
          tvCount.setVisibility(View.INVISIBLE);
        String strProfit = Common.AddCommaCutDecimal(lngProfit, Global.getDigitAmt());
        tvProfit.setText(strProfit);
        if(this.mblnSetExportData[iPos])
          this.mstrExportData[iPos][intDay][3] = strProfit;
        if(lngProfit == 0)
          tvProfit.setVisibility(View.INVISIBLE);
        String strCost = Common.AddCommaCutDecimal(lngCost, Global.getDigitAmt());
        tvCost.setText(strCost);
        if(this.mblnSetExportData[iPos])
          this.mstrExportData[iPos][intDay][4] = strCost;
        if(lngCost == 0)
          tvCost.setVisibility(View.INVISIBLE);
      }
      strDate = Common.addDay(strDate, 1);
    }
  }
  
  /**************************************************************************
   * makeFS:貸借対照表と損益計算書（収支計算書）を作成
   * 
   *************************************************************************/
  @SuppressLint("SimpleDateFormat")
  private void makeFS(int iPos) 
  {
    // Builds the balance-sheet and statement rows for a page on the worker thread and posts three
    // runnables that show them. FSROW sets how many lines each side may use, 5 when unset.
    int intRow = Common.getPrefInt("FSROW");
    if(intRow == 0)
      intRow = 5;
    // 貸借対照表の作成
    String strFrom = "SELECT total.kamoku_cd,MAX(kamoku.kamoku_name),SUM( CASE total.taishaku WHEN '0' THEN total.amt WHEN '1' THEN total.amt * -1  END *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + total.digit_amt)) amt,MAX(SUBSTR(total.kamoku_cd,1,1)) shurui,MAX(kamoku.hojobo_cd),SUM(total.amt) sortamt FROM total total  INNER JOIN kamoku kamoku  ON total.kamoku_cd = kamoku.kamoku_cd";
    String strWhere = " WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "total.");
    strWhere += " AND total.year_month <= '" + this.mstrYearMonth[iPos] + "' AND SUBSTR(total.kamoku_cd,1,1) <= '3'";
    strWhere += " GROUP BY total.kamoku_cd";
    
    // 科目種類6は残高の符号で資産（1）か負債（2）に振り分ける
    String strCR = "SELECT kamoku, name, amt,CASE  WHEN amt >= 0 THEN '1' ELSE '2' END shurui,hojobo, sortamt FROM (SELECT total.kamoku_cd kamoku,MAX(kamoku.kamoku_name) name,SUM( CASE total.taishaku WHEN '0' THEN total.amt WHEN '1' THEN total.amt * -1  END *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + total.digit_amt)) amt,MAX(kamoku.hojobo_cd) hojobo,SUM(total.amt) sortamt " ;
    strCR += " FROM total total  INNER JOIN kamoku kamoku  ON total.kamoku_cd = kamoku.kamoku_cd";
    strCR += " WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "total.");
    strCR += " AND total.year_month <= '" + this.mstrYearMonth[iPos] + "' AND SUBSTR(total.kamoku_cd,1,1) = '6'";
    strCR += " GROUP BY total.kamoku_cd) ORDER BY shurui ASC, sortamt DESC;";
    Cursor cr = DBKakeibo.getCursorSQL(strFrom + strWhere + " UNION " + strCR, null);

    boolean blnChecK;
    // 資産
    blnChecK = cr.moveToFirst();
    long lngAssetsTotal = 0;
    long lngGenkinTotal = 0;
    long lngNotesReceivableTotal = 0;        // その他の合計
    String strValue1 = null;
    String strValue2 = null;
    String strValue3 = null;
    String strValue4 = null;
    String strValue5 = null;
    String strValue6 = null;
    String strLabel1 = null;
    String strLabel2 = null;
    String strLabel3 = null;
    String strLabel4 = null;
    String strLabel5 = null;
    String strLabel6 = null;
    String strLabelOther = null;
    int intRowCnt = 0;
    // Cash accounts (sub-ledger code 2) add to the 現預金 row. Other nonzero accounts fill rows 1 and
    // 2 always and rows 3 to 6 only when FSROW is at least 6 to 9; the rest are summed into one
    // row labelled with the first such account's name, or その他 once there are two.
    while(blnChecK && cr.getString(3).equals("1"))
    {
      // 合計
      lngAssetsTotal += cr.getLong(2);
      // 現預金
      if(cr.getString(4) != null && cr.getString(4).equals("2"))
        lngGenkinTotal += cr.getLong(2);
      else if(cr.getLong(2) != 0)
      {
        String strAmt = Common.AddCommaCutDecimal(cr.getLong(2), Global.getDigitAmt());
        if(intRowCnt == 0)
        {
          strLabel1 = cr.getString(1).toString();
          strValue1 = strAmt;
          intRowCnt++;
        }
        else if(intRowCnt == 1)
        {
          strLabel2 = cr.getString(1).toString();
          strValue2 = strAmt;
          intRowCnt++;
        }
        else if(intRowCnt == 2 && intRow >= 6)
        {
          strLabel3 = cr.getString(1).toString();
          strValue3 = strAmt;
          intRowCnt++;
        }
        else if(intRowCnt == 3 && intRow >= 7)
        {
          strLabel4 = cr.getString(1).toString();
          strValue4 = strAmt;
          intRowCnt++;
        }
        else if(intRowCnt == 4 && intRow >= 8)
        {
          strLabel5 = cr.getString(1).toString();
          strValue5 = strAmt;
          intRowCnt++;
        }
        else if(intRowCnt == 5 && intRow >= 9)
        {
          strLabel6 = cr.getString(1).toString();
          strValue6 = strAmt;
          intRowCnt++;
        }
        else
        {
          strLabelOther = strLabelOther == null ? cr.getString(1).toString() : "その他";        // 複数ある場合は「その他」
          lngNotesReceivableTotal += cr.getLong(2);
        }
      }
      blnChecK = cr.moveToNext();
    }
    String strLabel0 = "現預金";
    String strValue0 = Common.AddCommaCutDecimal(lngGenkinTotal, Global.getDigitAmt());
    String strLabel7 = null;
    String strValue7 = null;
    // その他を表示する位置
    intRowCnt++;
    if(lngNotesReceivableTotal != 0)
      intRowCnt++;
    if(lngNotesReceivableTotal != 0)
    {
      String strAmt = Common.AddCommaCutDecimal(lngNotesReceivableTotal, Global.getDigitAmt());
      if(intRowCnt == 1)
      {
        strLabel0 = strLabelOther;
        strValue0 = strAmt;
      }
      else if(intRowCnt == 2)
      {
        strLabel1 = strLabelOther;
        strValue1 = strAmt;
      }
      else if(intRowCnt == 3)
      {
        strLabel2 = strLabelOther;
        strValue2 = strAmt;
      }
      else if(intRowCnt == 4)
      {
        strLabel3 = strLabelOther;
        strValue3 = strAmt;
      }
      else if(intRowCnt == 5)
      {
        strLabel4 = strLabelOther;
        strValue4 = strAmt;
      }
      else if(intRowCnt == 6)
      {
        strLabel5 = strLabelOther;
        strValue5 = strAmt;
      }
      else if(intRowCnt == 7)
      {
        strLabel6 = strLabelOther;
        strValue6 = strAmt;
      }
      else
      {
        strLabel7 = strLabelOther;
        strValue7 = strAmt;
      }
    }
    
    // The eight label/value pairs and the total come back as getStrValue1 to getStrValue18 in the
    // order passed; a null label hides its row.
    this.mHandler.post(new MyRunnable(iPos, 
        strLabel0, strValue0,
        strLabel1, strValue1,
        strLabel2, strValue2,
        strLabel3, strValue3,
        strLabel4, strValue4,
        strLabel5, strValue5,
        strLabel6, strValue6,
        strLabel7, strValue7,
        "合計", Common.AddCommaCutDecimal(lngAssetsTotal, Global.getDigitAmt())) 
    {
      @Override
      public void run() 
      {
        final int iPos = getPosition();
        llBSmain[iPos].setOnClickListener(MyCalendar.this);
        llPLmain[iPos].setOnClickListener(MyCalendar.this);
        if(this.getStrValue1() == null)
        {
          tvBS1label1[iPos].setVisibility(View.GONE);
          tvBS1value1[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS1label1[iPos].setText(this.getStrValue1()); 
          tvBS1value1[iPos].setText(this.getStrValue2()); 
        }
        if(this.getStrValue3() == null)
        {
          tvBS1label2[iPos].setVisibility(View.GONE);
          tvBS1value2[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS1label2[iPos].setText(this.getStrValue3()); 
          tvBS1value2[iPos].setText(this.getStrValue4()); 
        }
        if(this.getStrValue5() == null)
        {
          tvBS1label3[iPos].setVisibility(View.GONE);
          tvBS1value3[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS1label3[iPos].setText(this.getStrValue5()); 
          tvBS1value3[iPos].setText(this.getStrValue6()); 
        }
        if(this.getStrValue7() == null)
        {
          tvBS1label4[iPos].setVisibility(View.GONE);
          tvBS1value4[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS1label4[iPos].setText(this.getStrValue7()); 
          tvBS1value4[iPos].setText(this.getStrValue8()); 
        }
        if(this.getStrValue9() == null)
        {
          tvBS1label5[iPos].setVisibility(View.GONE);
          tvBS1value5[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS1label5[iPos].setText(this.getStrValue9()); 
          tvBS1value5[iPos].setText(this.getStrValue10()); 
        }
        if(this.getStrValue11() == null)
        {
          tvBS1label6[iPos].setVisibility(View.GONE);
          tvBS1value6[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS1label6[iPos].setText(this.getStrValue11()); 
          tvBS1value6[iPos].setText(this.getStrValue12()); 
        }
        if(this.getStrValue13() == null)
        {
          tvBS1label7[iPos].setVisibility(View.GONE);
          tvBS1value7[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS1label7[iPos].setText(this.getStrValue13()); 
          tvBS1value7[iPos].setText(this.getStrValue14()); 
        }
        if(this.getStrValue15() == null)
        {
          tvBS1label8[iPos].setVisibility(View.GONE);
          tvBS1value8[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS1label8[iPos].setText(this.getStrValue15()); 
          tvBS1value8[iPos].setText(this.getStrValue16()); 
        }
        tvBS1labelTotal[iPos].setText(this.getStrValue17());
        tvBS1valueTotal[iPos].setText(this.getStrValue18());
      }
    });
    
    // 負債（資産の続きから読む）
    long lngLiabilitiesCapital = 0;
    long lngNotesPayableTotal = 0;        // その他の合計
    String strBS2Label1 = null;
    String strBS2Label2 = null;
    String strBS2Label3 = null;
    String strBS2Label4 = null;
    String strBS2Label5 = null;
    String strBS2Label6 = null;
    String strBS2Label7 = null;
    String strBS2Label8 = null;
    String strBS2Value1 = null;
    String strBS2Value2 = null;
    String strBS2Value3 = null;
    String strBS2Value4 = null;
    String strBS2Value5 = null;
    String strBS2Value6 = null;
    String strBS2Value7 = null;
    String strBS2Value8 = null;
    String strBS2LabelOther = null;
    int intRowCntBS2 = 0;
    // Liabilities follow the assets in the same cursor: row 1 always, rows 2 to 5 only when FSROW
    // is at least 6 to 9, the rest summed into one other row. Amounts are negated for display
    // because credit balances are negative here.
    while(blnChecK && cr.getString(3).equals("2"))
    {
      lngLiabilitiesCapital += cr.getLong(2);
      if(cr.getLong(2) != 0)
      {
        String strAmt = Common.AddCommaCutDecimal(cr.getLong(2) * -1, Global.getDigitAmt());
        if(intRowCntBS2 == 0)
        {
          strBS2Label1 = cr.getString(1).toString();
          strBS2Value1 = strAmt;
          intRowCntBS2++;
        }
        else if(intRowCntBS2 == 1 && intRow >= 6)
        {
          strBS2Label2 = cr.getString(1).toString();
          strBS2Value2 = strAmt;
          intRowCntBS2++;
        }
        else if(intRowCntBS2 == 2 && intRow >= 7)
        {
          strBS2Label3 = cr.getString(1).toString();
          strBS2Value3 = strAmt;
          intRowCntBS2++;
        }
        else if(intRowCntBS2 == 3 && intRow >= 8)
        {
          strBS2Label4 = cr.getString(1).toString();
          strBS2Value4 = strAmt;
          intRowCntBS2++;
        }
        else if(intRowCntBS2 == 4 && intRow >= 9)
        {
          strBS2Label5 = cr.getString(1).toString();
          strBS2Value5 = strAmt;
          intRowCntBS2++;
        }
        else
        {
          strBS2LabelOther = strBS2LabelOther == null ? cr.getString(1).toString() : "その他";        // 複数ある場合は「その他」
          lngNotesPayableTotal += cr.getLong(2);
        }
      }
      blnChecK = cr.moveToNext();
    }
    // The other row comes right after the filled ones: with FSROW 5 and three liabilities, the
    // first takes row 1 and the other two are summed in row 2.
    if(lngNotesPayableTotal != 0)
      intRowCntBS2++;
    // その他を表示
    if(lngNotesPayableTotal != 0)
    {
      String strAmt = Common.AddCommaCutDecimal(lngNotesPayableTotal * -1, Global.getDigitAmt());
      if(intRowCntBS2 == 1)
      {
        strBS2Label1 = strBS2LabelOther;
        strBS2Value1 = strAmt;
      }
      else if(intRowCntBS2 == 2)
      {
        strBS2Label2 = strBS2LabelOther;
        strBS2Value2 = strAmt;
      }
      else if(intRowCntBS2 == 3)
      {
        strBS2Label3 = strBS2LabelOther;
        strBS2Value3 = strAmt;
      }
      else if(intRowCntBS2 == 4)
      {
        strBS2Label4 = strBS2LabelOther;
        strBS2Value4 = strAmt;
      }
      else if(intRowCntBS2 == 5)
      {
        strBS2Label5 = strBS2LabelOther;
        strBS2Value5 = strAmt;
      }
      else if(intRowCntBS2 == 6)
      {
        strBS2Label6 = strBS2LabelOther;
        strBS2Value6 = strAmt;
      }
    }

    // 資本（元入金 301 とそれ以外）
    long lngCapitalOther = 0;
    String strLabel301 = null;
    String strValue301 = null;
    // Capital: account 301 gets its own row, and all other capital accounts are summed under the
    // name of account 302. Every capital and liability amount adds to the right-hand total.
    while(blnChecK && cr.getString(3).equals("3"))
    {
      lngLiabilitiesCapital += cr.getLong(2);
      if(cr.getString(0).equals("301"))
      {
        strLabel301 = cr.getString(1).toString();
        strValue301 = Common.AddCommaCutDecimal(cr.getLong(2) * -1, Global.getDigitAmt());
      }
      else
        lngCapitalOther += cr.getLong(2);
      blnChecK = cr.moveToNext();
    }
    String strLabel302 = null;
    String strValue302 = null;
    if(lngCapitalOther != 0)
    {
      strLabel302 = Common.getKamokuName("302");
      strValue302 = Common.AddCommaCutDecimal(lngCapitalOther * -1, Global.getDigitAmt());
    }
    // 資本を負債の後に並べる（最大で7行目から）
    if(intRowCntBS2 < 1)
    {
      if(strLabel301 == null)
      {
        strBS2Label1 = strLabel302;
        strBS2Value1 = strValue302;
      }
      else
      {
        strBS2Label1 = strLabel301;
        strBS2Value1 = strValue301;
        strBS2Label2 = strLabel302;
        strBS2Value2 = strValue302;
      }
    }
    else if(intRowCntBS2 < 2)
    {
      if(strLabel301 == null)
      {
        strBS2Label2 = strLabel302;
        strBS2Value2 = strValue302;
      }
      else
      {
        strBS2Label2 = strLabel301;
        strBS2Value2 = strValue301;
        strBS2Label3 = strLabel302;
        strBS2Value3 = strValue302;
      }
    }
    else if(intRowCntBS2 < 3)
    {
      if(strLabel301 == null)
      {
        strBS2Label3 = strLabel302;
        strBS2Value3 = strValue302;
      }
      else
      {
        strBS2Label3 = strLabel301;
        strBS2Value3 = strValue301;
        strBS2Label4 = strLabel302;
        strBS2Value4 = strValue302;
      }
    }
    else if(intRowCntBS2 < 4)
    {
      if(strLabel301 == null)
      {
        strBS2Label4 = strLabel302;
        strBS2Value4 = strValue302;
      }
      else
      {
        strBS2Label4 = strLabel301;
        strBS2Value4 = strValue301;
        strBS2Label5 = strLabel302;
        strBS2Value5 = strValue302;
      }
    }
    else if(intRowCntBS2 < 5)
    {
      if(strLabel301 == null)
      {
        strBS2Label5 = strLabel302;
        strBS2Value5 = strValue302;
      }
      else
      {
        strBS2Label5 = strLabel301;
        strBS2Value5 = strValue301;
        strBS2Label6 = strLabel302;
        strBS2Value6 = strValue302;
      }
    }
    else if(intRowCntBS2 < 6)
    {
      if(strLabel301 == null)
      {
        strBS2Label6 = strLabel302;
        strBS2Value6 = strValue302;
      }
      else
      {
        strBS2Label6 = strLabel301;
        strBS2Value6 = strValue301;
        strBS2Label7 = strLabel302;
        strBS2Value7 = strValue302;
      }
    }
    else if(strLabel301 == null)
    {
      strBS2Label7 = strLabel302;
      strBS2Value7 = strValue302;
    }
    else
    {
      strBS2Label7 = strLabel301;
      strBS2Value7 = strValue301;
      strBS2Label8 = strLabel302;
      strBS2Value8 = strValue302;
    }

    // 資産側の行数を渡し、左右の行をそろえる
    this.mHandler.post(new MyRunnable(iPos, intRowCnt,
        strBS2Label1, strBS2Value1,
        strBS2Label2, strBS2Value2,
        strBS2Label3, strBS2Value3,
        strBS2Label4, strBS2Value4,
        strBS2Label5, strBS2Value5,
        strBS2Label6, strBS2Value6,
        strBS2Label7, strBS2Value7,
        strBS2Label8, strBS2Value8,
        "合計", Common.AddCommaCutDecimal(lngLiabilitiesCapital * -1, Global.getDigitAmt())) 
    {
      @Override
      public void run() 
      {
        final int iPos = getPosition();
        if(this.getStrValue1() == null && getNo() < 1)
        {
          tvBS2label1[iPos].setVisibility(View.GONE);
          tvBS2value1[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS2label1[iPos].setText(this.getStrValue1()); 
          tvBS2value1[iPos].setText(this.getStrValue2()); 
          tvBS1label1[iPos].setVisibility(View.VISIBLE);
          tvBS1value1[iPos].setVisibility(View.VISIBLE);
        }
        if(this.getStrValue3() == null && getNo() < 2)
        {
          tvBS2label2[iPos].setVisibility(View.GONE);
          tvBS2value2[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS2label2[iPos].setText(this.getStrValue3()); 
          tvBS2value2[iPos].setText(this.getStrValue4()); 
          tvBS1label2[iPos].setVisibility(View.VISIBLE);
          tvBS1value2[iPos].setVisibility(View.VISIBLE);
        }
        if(this.getStrValue5() == null && getNo() < 3)
        {
          tvBS2label3[iPos].setVisibility(View.GONE);
          tvBS2value3[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS2label3[iPos].setText(this.getStrValue5()); 
          tvBS2value3[iPos].setText(this.getStrValue6()); 
          tvBS1label3[iPos].setVisibility(View.VISIBLE);
          tvBS1value3[iPos].setVisibility(View.VISIBLE);
        }
        if(this.getStrValue7() == null && getNo() < 4)
        {
          tvBS2label4[iPos].setVisibility(View.GONE);
          tvBS2value4[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS2label4[iPos].setText(this.getStrValue7()); 
          tvBS2value4[iPos].setText(this.getStrValue8()); 
          tvBS1label4[iPos].setVisibility(View.VISIBLE);
          tvBS1value4[iPos].setVisibility(View.VISIBLE);
        }
        if(this.getStrValue9() == null && getNo() < 5)
        {
          tvBS2label5[iPos].setVisibility(View.GONE);
          tvBS2value5[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS2label5[iPos].setText(this.getStrValue9()); 
          tvBS2value5[iPos].setText(this.getStrValue10()); 
          tvBS1label5[iPos].setVisibility(View.VISIBLE);
          tvBS1value5[iPos].setVisibility(View.VISIBLE);
        }
        if(this.getStrValue11() == null && getNo() < 6)
        {
          tvBS2label6[iPos].setVisibility(View.GONE);
          tvBS2value6[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS2label6[iPos].setText(this.getStrValue11()); 
          tvBS2value6[iPos].setText(this.getStrValue12()); 
          tvBS1label6[iPos].setVisibility(View.VISIBLE);
          tvBS1value6[iPos].setVisibility(View.VISIBLE);
        }
        if(this.getStrValue13() == null && getNo() < 7)
        {
          tvBS2label7[iPos].setVisibility(View.GONE);
          tvBS2value7[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS2label7[iPos].setText(this.getStrValue13()); 
          tvBS2value7[iPos].setText(this.getStrValue14()); 
          tvBS1label7[iPos].setVisibility(View.VISIBLE);
          tvBS1value7[iPos].setVisibility(View.VISIBLE);
        }
        if(this.getStrValue15() == null && getNo() < 8)
        {
          tvBS2label8[iPos].setVisibility(View.GONE);
          tvBS2value8[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvBS2label8[iPos].setText(this.getStrValue15()); 
          tvBS2value8[iPos].setText(this.getStrValue16()); 
          tvBS1label8[iPos].setVisibility(View.VISIBLE);
          tvBS1value8[iPos].setVisibility(View.VISIBLE);
        }
        tvBS2labelTotal[iPos].setText(this.getStrValue17());
        tvBS2valueTotal[iPos].setText(this.getStrValue18());
      }
    });
    
    // 損益計算書（収支モードは収支計算書）
    Cursor cr1;
    // CF mode sums the month's VIEW.CF lines per account and debit/credit side; the other modes
    // take classes 4 and 5 from the totals plus class 7, which counts as revenue when positive and
    // as expense otherwise. Amounts are credit-positive in both, ordered by sortamt descending.
    if(this.mintMode != MODE_PL && this.mintMode != MODE_DIARY)
    {
      String strFirstDate = Common.getFirstDate(this.mstrYearMonth[iPos]);
      String strLastDate = Common.getLastDate(this.mstrYearMonth[iPos]);
      cr1 = DBKakeibo.getCursorSQL("SELECT kamoku_cd,MAX(kamoku_name),SUM( CASE taishaku WHEN '0' THEN amt * -1 WHEN '1' THEN amt END *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + digit_amt)) amt,MAX(SUBSTR(kamoku_cd,1,1)) shurui,SUM(amt *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + digit_amt)) sortamt,taishaku FROM " + VIEW.CF(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), strFirstDate, strLastDate) + " WHERE shiwake_date <= '" + strLastDate + "' AND shiwake_date >= '" + strFirstDate + "' GROUP BY kamoku_cd, taishaku ORDER BY sortamt DESC", null);
    }
    else
    {
      cr1 = DBKakeibo.getCursorSQL("SELECT total.kamoku_cd,MAX(total.kamoku_name),SUM( CASE total.taishaku WHEN '0' THEN total.amt * -1 WHEN '1' THEN total.amt END *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + total.digit_amt)) amt,MAX(SUBSTR(total.kamoku_cd,1,1)) shurui,SUM(total.amt *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + total.digit_amt)) sortamt FROM " + VIEW.Total() + " total  WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "total.") + " AND total.year_month = '" + this.mstrYearMonth[iPos] + "' AND (SUBSTR(total.kamoku_cd,1,1) = '4' OR SUBSTR(total.kamoku_cd,1,1) = '5') GROUP BY total.kamoku_cd UNION SELECT kamoku, name, amt,CASE  WHEN amt <= 0 THEN '5' ELSE '4' END shurui,sortamt FROM (SELECT total.kamoku_cd kamoku,MAX(total.kamoku_name) name,SUM( CASE total.taishaku WHEN '0' THEN total.amt * -1  WHEN '1' THEN total.amt END *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + total.digit_amt)) amt,SUM(total.amt *  SUBSTR('100000', 1, 1+" + Global.getDigitAmt() + ") / SUBSTR('100000', 1, 1 + total.digit_amt)) sortamt FROM " + VIEW.Total() + " total  WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "total.") + " AND total.year_month = '" + this.mstrYearMonth[iPos] + "' AND SUBSTR(total.kamoku_cd,1,1) = '7' GROUP BY total.kamoku_cd) ORDER BY sortamt DESC", null);
    }
    String[] strProfitLabel = new String[intRow];
    String[] strProfitValue = new String[intRow];
    String[] strCostLabel = new String[intRow];
    String[] strCostValue = new String[intRow];
    boolean blnChecK1 = cr1.moveToFirst();
    long lngProfitOther = 0;
    long lngCostOther = 0;
    long lngPLTotal = 0;
    // -1 marks a side with no rows yet. Listing stops once iProfit + iCost reaches FSROW - 3,
    // leaving room for an other row per side and the total: with FSROW 5 and both sides present
    // one row each is listed, then the two other rows and the total make five lines; with one side
    // only, three rows plus its other row and the total.
    int iProfit = -1;
    int iCost = -1;
    while(blnChecK1)
    {
      if(cr1.getLong(2) != 0)
      {
        if(iProfit + iCost < intRow - 3)
        {
          // A row is revenue in PL mode when its class is 4 and in CF mode when its side is credit
          // (1); every other row goes to the expense list.
          if((this.mintMode != MODE_PL || !cr1.getString(3).equals("4")) && (this.mintMode != MODE_CF || !cr1.getString(5).equals("1")))
          {
            // 費用（支出）
            if(iCost == -1)
              iCost = 0;
            strCostLabel[iCost] = cr1.getString(1);
            strCostValue[iCost] = Common.AddCommaCutDecimal(cr1.getLong(2) * -1, Global.getDigitAmt());
            iCost++;
          }
          else
          {
            // 収益（収入）
            if(iProfit == -1)
              iProfit = 0;
            strProfitLabel[iProfit] = cr1.getString(1);
            strProfitValue[iProfit] = Common.AddCommaCutDecimal(cr1.getLong(2), Global.getDigitAmt());
            iProfit++;
          }
        }
        else if((this.mintMode == MODE_PL && cr1.getString(3).equals("4")) || (this.mintMode == MODE_CF && cr1.getString(5).equals("1")))
        {
          // 表示しきれない収益はまとめる
          if(iProfit == -1)
            iProfit = 0;
          // Overflow rows are summed in the side's next free slot: the first keeps its own name,
          // and later ones rename the slot 収益 or 費用 when that side has no listed rows, and その他
          // otherwise.
          lngProfitOther += cr1.getLong(2);
          if(strProfitLabel[iProfit] == null)
            strProfitLabel[iProfit] = cr1.getString(1);
          else if(iProfit == 0)
            strProfitLabel[iProfit] = "収益";
          else
            strProfitLabel[iProfit] = "その他";
        }
        else
        {
          // 表示しきれない費用はまとめる
          if(iCost == -1)
            iCost = 0;
          lngCostOther += cr1.getLong(2);
          if(strCostLabel[iCost] == null)
            strCostLabel[iCost] = cr1.getString(1);
          else if(iCost == 0)
            strCostLabel[iCost] = "費用";
          else
            strCostLabel[iCost] = "その他";
        }
        // Every nonzero row adds to the total, listed or summed, so the total covers the whole
        // month.
        lngPLTotal += cr1.getLong(2);
      }
      blnChecK1 = cr1.moveToNext();
    }
    // Without a profit overflow the empty slot is dropped by stepping iProfit back, so iProfit
    // ends as the index of the last profit row, or -2 when there is none.
    if(iProfit != -1 && lngProfitOther != 0)
      strProfitValue[iProfit] = Common.AddCommaCutDecimal(lngProfitOther, Global.getDigitAmt());
    else
      iProfit--;
    if(iCost != -1 && lngCostOther != 0)
      strCostValue[iCost] = Common.AddCommaCutDecimal(lngCostOther * -1, Global.getDigitAmt());

    // 収益、費用の順に空いている行へ並べる
    String strPLLabel1 = null;
    String strPLLabel2 = null;
    String strPLLabel3 = null;
    String strPLLabel4 = null;
    String strPLLabel5 = null;
    String strPLLabel6 = null;
    String strPLLabel7 = null;
    String strPLLabel8 = null;
    String strPLValue1 = null;
    String strPLValue2 = null;
    String strPLValue3 = null;
    String strPLValue4 = null;
    String strPLValue5 = null;
    String strPLValue6 = null;
    String strPLValue7 = null;
    String strPLValue8 = null;
    // Profit rows fill the display rows first, then cost rows take the next empty ones.
    for(int iRow = 0; iRow <= iProfit; iRow++)
    {
      if(strPLLabel1 == null)
      {
        strPLLabel1 = strProfitLabel[iRow];
        strPLValue1 = strProfitValue[iRow];
      }
      else if(strPLLabel2 == null)
      {
        strPLLabel2 = strProfitLabel[iRow];
        strPLValue2 = strProfitValue[iRow];
      }
      else if(strPLLabel3 == null)
      {
        strPLLabel3 = strProfitLabel[iRow];
        strPLValue3 = strProfitValue[iRow];
      }
      else if(strPLLabel4 == null)
      {
        strPLLabel4 = strProfitLabel[iRow];
        strPLValue4 = strProfitValue[iRow];
      }
      else if(strPLLabel5 == null)
      {
        strPLLabel5 = strProfitLabel[iRow];
        strPLValue5 = strProfitValue[iRow];
      }
      else if(strPLLabel6 == null)
      {
        strPLLabel6 = strProfitLabel[iRow];
        strPLValue6 = strProfitValue[iRow];
      }
      else if(strPLLabel7 == null)
      {
        strPLLabel7 = strProfitLabel[iRow];
        strPLValue7 = strProfitValue[iRow];
      }
      else if(strPLLabel8 == null)
      {
        strPLLabel8 = strProfitLabel[iRow];
        strPLValue8 = strProfitValue[iRow];
      }
    }
    for(int iRow = 0; iRow <= iCost; iRow++)
    {
      if(strPLLabel1 == null)
      {
        strPLLabel1 = strCostLabel[iRow];
        strPLValue1 = strCostValue[iRow];
      }
      else if(strPLLabel2 == null)
      {
        strPLLabel2 = strCostLabel[iRow];
        strPLValue2 = strCostValue[iRow];
      }
      else if(strPLLabel3 == null)
      {
        strPLLabel3 = strCostLabel[iRow];
        strPLValue3 = strCostValue[iRow];
      }
      else if(strPLLabel4 == null)
      {
        strPLLabel4 = strCostLabel[iRow];
        strPLValue4 = strCostValue[iRow];
      }
      else if(strPLLabel5 == null)
      {
        strPLLabel5 = strCostLabel[iRow];
        strPLValue5 = strCostValue[iRow];
      }
      else if(strPLLabel6 == null)
      {
        strPLLabel6 = strCostLabel[iRow];
        strPLValue6 = strCostValue[iRow];
      }
      else if(strPLLabel7 == null)
      {
        strPLLabel7 = strCostLabel[iRow];
        strPLValue7 = strCostValue[iRow];
      }
      else if(strPLLabel8 == null)
      {
        strPLLabel8 = strCostLabel[iRow];
        strPLValue8 = strCostValue[iRow];
      }
    }
    // A plus sign is added to positive totals only; run() reads the first character of the
    // formatted total to pick its color.
    String strSign = lngPLTotal > 0 ? "+" : "";
    // 収益の最後の行番号を渡し、収益は青、費用は赤で表示する
    this.mHandler.post(new MyRunnable(iPos, iProfit,
        strPLLabel1, strPLValue1,
        strPLLabel2, strPLValue2,
        strPLLabel3, strPLValue3,
        strPLLabel4, strPLValue4,
        strPLLabel5, strPLValue5,
        strPLLabel6, strPLValue6,
        strPLLabel7, strPLValue7,
        strPLLabel8, strPLValue8,
        Common.If(this.mintMode == MODE_PL, "利益", "収支"),
        strSign + Common.AddCommaCutDecimal(lngPLTotal, Global.getDigitAmt())) 
    {
      @Override
      public void run() 
      {
        final int iPos = getPosition();
        // getNo is iProfit, so display rows up to that index are revenue in blue and later rows
        // expense in red: with iProfit 1, rows 1 and 2 are blue.
        int intNo = getNo();
        int intColorBlue = MyCalendar.this.getApplicationContext().getResources().getColor(R.color.blue);
        int intColorRed = MyCalendar.this.getApplicationContext().getResources().getColor(R.color.red);
        // The title follows the mode: CF shows 収支計算書, PL and diary show 損益計算書.
        if(mintMode != MODE_PL && mintMode != MODE_DIARY)
          tvPLTitle[iPos].setText("収支計算書");
        else
          tvPLTitle[iPos].setText("損益計算書");
        if(this.getStrValue1() == null)
        {
          tvPLlabel1[iPos].setVisibility(View.GONE);
          tvPLvalue1[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvPLlabel1[iPos].setText(this.getStrValue1()); 
          tvPLvalue1[iPos].setText(this.getStrValue2()); 
          tvPLvalue1[iPos].setTextColor(intNo >= 0 ? intColorBlue : intColorRed);
        }
        if(this.getStrValue3() == null)
        {
          tvPLlabel2[iPos].setVisibility(View.GONE);
          tvPLvalue2[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvPLlabel2[iPos].setText(this.getStrValue3()); 
          tvPLvalue2[iPos].setText(this.getStrValue4()); 
          tvPLvalue2[iPos].setTextColor(intNo >= 1 ? intColorBlue : intColorRed);
        }
        if(this.getStrValue5() == null)
        {
          tvPLlabel3[iPos].setVisibility(View.GONE);
          tvPLvalue3[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvPLlabel3[iPos].setText(this.getStrValue5()); 
          tvPLvalue3[iPos].setText(this.getStrValue6()); 
          tvPLvalue3[iPos].setTextColor(intNo >= 2 ? intColorBlue : intColorRed);
        }
        if(this.getStrValue7() == null)
        {
          tvPLlabel4[iPos].setVisibility(View.GONE);
          tvPLvalue4[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvPLlabel4[iPos].setText(this.getStrValue7()); 
          tvPLvalue4[iPos].setText(this.getStrValue8()); 
          tvPLvalue4[iPos].setTextColor(intNo >= 3 ? intColorBlue : intColorRed);
        }
        if(this.getStrValue9() == null)
        {
          tvPLlabel5[iPos].setVisibility(View.GONE);
          tvPLvalue5[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvPLlabel5[iPos].setText(this.getStrValue9()); 
          tvPLvalue5[iPos].setText(this.getStrValue10()); 
          tvPLvalue5[iPos].setTextColor(intNo >= 4 ? intColorBlue : intColorRed);
        }
        if(this.getStrValue11() == null)
        {
          tvPLlabel6[iPos].setVisibility(View.GONE);
          tvPLvalue6[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvPLlabel6[iPos].setText(this.getStrValue11()); 
          tvPLvalue6[iPos].setText(this.getStrValue12()); 
          tvPLvalue6[iPos].setTextColor(intNo >= 5 ? intColorBlue : intColorRed);
        }
        if(this.getStrValue13() == null)
        {
          tvPLlabel7[iPos].setVisibility(View.GONE);
          tvPLvalue7[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvPLlabel7[iPos].setText(this.getStrValue13()); 
          tvPLvalue7[iPos].setText(this.getStrValue14()); 
          tvPLvalue7[iPos].setTextColor(intNo >= 6 ? intColorBlue : intColorRed);
        }
        if(this.getStrValue15() == null)
        {
          tvPLlabel8[iPos].setVisibility(View.GONE);
          tvPLvalue8[iPos].setVisibility(View.GONE);
        }
        else
        {
          tvPLlabel8[iPos].setText(this.getStrValue15()); 
          tvPLvalue8[iPos].setText(this.getStrValue16()); 
          tvPLvalue8[iPos].setTextColor(intNo >= 7 ? intColorBlue : intColorRed);
        }
        tvPLlabelTotal[iPos].setText(this.getStrValue17());
        tvPLvalueTotal[iPos].setText(this.getStrValue18());
        // The total's color comes from its first character: '-' red, '0' black, anything else
        // blue.
        int intTotalColor = intColorBlue;
        if(this.getStrValue18().substring(0, 1).equals("-"))
          intTotalColor = intColorRed;
        else if(this.getStrValue18().substring(0, 1).equals("0"))
          intTotalColor = MyCalendar.this.getApplicationContext().getResources().getColor(R.color.black);
        tvPLvalueTotal[iPos].setTextColor(intTotalColor);
      }
    });
    // Both cursors are closed here; the posted runnables received only strings and numbers.
    cr.close();
    cr1.close();
  }

  /**
   * Writes the current page's export rows to a CSV file and offers to open it. It needs the rows
   * setCalendarRow filled for this page; row 0 gets a header matching the mode's columns.
   */
  private void doExport() 
  {
    int iPos = this.mViewPager.getCurrentItem();
    String strMode;
    if(this.mintMode == MODE_DIARY) 
    {
      this.mstrExportData[iPos][0] = new String[]{"日付","曜日","日記"};
      strMode = "日記";
    }
    else if(this.mintMode == MODE_PL)
    {
      this.mstrExportData[iPos][0] = new String[]{"日付","曜日","件数","収益","費用"};
      strMode = "収益・費用";
    }
    else
    {
      this.mstrExportData[iPos][0] = new String[]{"日付","曜日","件数","収入","支出"};
      strMode = "収入・支出";
    }
    // The file name takes the year from characters 0 to 3 and the month from characters 5 and 6 of
    // row 1's date, the shown month's first day.
    this.mstrExportFileName = "カレンダー" + strMode + this.mstrExportData[iPos][1][0].substring(0, 4) + "年" + this.mstrExportData[iPos][1][0].substring(5, 7) + "月.csv";
    CSVWriter csvWriter = Common.openWriteFile(this.mstrExportFileName);
    // Rows are written until the array ends or a row has no date, so after a 30-day month the loop
    // stops at row 31.
    for(int iRow = 0; iRow < this.mstrExportData[iPos].length && this.mstrExportData[iPos][iRow][0] != null; iRow++)
    {
      Common.writeData(csvWriter, this.mstrExportData[iPos][iRow]);
    }
    Common.closeWriteFile(csvWriter);

    // Dialog type 8 asks whether to open the file, and on OK Common.loadFile opens it.
    sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 8, new String[]{this.mstrExportFileName + "を出力しました。\n出力したファイルを開きますか？"});
    sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
    {
      @Override
      public void onDismiss(DialogInterface dialog)
      {
        if(sdDialog.getOkCancel() == CS.OK)
          Common.loadFile(MyCalendar.this, mstrExportFileName);
      }
    });
    sdDialog.show();
   }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) 
  {
    switch (requestCode) 
    {
      // Request code 1 is the value the export menu item passes to Common.chkPermission; when it
      // is granted the export runs, otherwise a message says the folder cannot be accessed.
      case 1: 
      {
          // If request is cancelled, the result arrays are empty.
          if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
          {
            doExport();
          }
          else 
          {
            Common.MessageLong("フォルダにアクセスすることができません。");
          }
          return;
      }
    }
  }
}
