package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVWriter;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Button clicks, the header and row checkboxes, the account label, the overflow icon and the
 * favourite star all go to onClick, and onLongClick handles the new-entry button; both switch on
 * the view id, so one listener instance serves every page.
 */
public class Motocho extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

	////////////////////////////////////////////////////////////////
	//定数
    ////////////////////////////////////////////////////////////////
	public static final String MODE_MOTOCHO = "0";
	/**
	 * Mode values arrive in the MODE intent extra and are compared with equals throughout. This
	 * mode and MODE_KESSAI list a single journal and the journals linked to it through
	 * shiwake_no_kanren, the two replace modes add row checkboxes and a save button, and
	 * MODE_ZANDAKA fixes the list to one balance date.
	 */
	public static final String MODE_SHOKYAKU = "1";
	public static final String MODE_KESSAI = "2";
	public static final String MODE_REPLACE_KAMOKUKU = "3";
	public static final String MODE_REPLACE_ACCOUNT = "4";
	public static final String MODE_ZANDAKA = "5";
	public static final String MODE_KESSAI_BYDATE = "6";

    /**
     * Intent extra key for the period code; setDisplay reads it with a default of 4, which
     * setDateByPeriod turns into the first to the last day of a month.
     */
    static final String PREF_KEY_PERIOD = "period";

    /**
     * Number of pager pages and the length of every per-page array; setDisplay opens page 501,
     * which leaves about 500 swipes in each direction before the pager runs out of pages.
     */
    static final int PAGE_NUMBER = 1001;

	/**
	 * Menu ids sit above Menu.FIRST and onOptionsItemSelected switches on them, so the seven
	 * values must stay distinct.
	 */
	static final int MENU_ID_MENU1 = Menu.FIRST + 1;                             //科目設定
	static final int MENU_ID_MENU2 = Menu.FIRST + 2;                             //その他設定
	static final int MENU_ID_MENU3 = Menu.FIRST + 3;                           //お気に入り
	static final int MENU_ID_MENU4 = Menu.FIRST + 4;                           //この画面のデータを出力
	static final int MENU_ID_MENU5 = Menu.FIRST + 5;                           //この画面の説明
	static final int MENU_ID_MENU6 = Menu.FIRST + 6;                           //この画面のボタン設定
	static final int MENU_ID_MENU7 = Menu.FIRST + 7;                           //アプリケーション終了

    //View(Static)
    RelativeLayout rlRoot;
    TextView tvAccount;
    /**
     * tvKamokuName, tvKamokuNameAite, tvYearMonthDay, tvlAmtTotal, tvlTotal and cbCheckHeader are
     * looked up again in every instantiateItem call, so they refer to whichever page was inflated
     * last, which can be a neighbour of the page on screen.
     */
    TextView tvKamokuName;
    TextView tvTitle;
    ImageView ivOverflow;
    TextView tvYearMonthDay;
    TextView tvlAmtTotal;
    TextView tvlTotal;
    TextView tvKamokuNameAite;
    LinearLayout llReplace;
    TextView tvlReplace;
    TextView tvReplace;
    CheckBox cbCheckHeader;
    ImageView ivFavorite;


    //View(Dynamic)
    TextView [] tvTotal = new TextView[PAGE_NUMBER];
    /**
     * One slot per pager position: the page's total label and list view, written when the page is
     * instantiated and read by makeList's posted runnables and by the click handlers through
     * mViewPager.getCurrentItem().
     */
    ListView [] lvMotocho = new ListView[PAGE_NUMBER];

    //使用クラス
    static SimpleExpandableListDialog seDialog = null;
    /**
     * Dialogs live in static fields, and every dismiss listener reads its result back through the
     * field, not through the dialog argument, so a field must not be reassigned while its dialog
     * is open. sdMeisai is also read by moveToShiwakeToroku to choose the entry date and category
     * extras.
     */
    static SimpleDialog sdDialog = null;
    static SimpleDialog sdMeisai = null;
    static DateDialog dpDialog = null;
    static SimpleDialog sdOkCancel = null;
    static SimpleDialog sdReplaceAccount = null;
    static KamokuDialog kamokuDialogReplace = null;
    static HelpDialog   hpDialog = null;

    /**
     * Row last tapped or long-pressed. The detail dialog's dismiss listener, the delete
     * confirmation and moveToShiwakeToroku read it after the user has chosen, so it must not
     * change in between.
     */
    ViewItem vi;
    Handler mHandler;
    /**
     * mPageId is the id of the page instantiated last and mPageIdList holds the newest few ids;
     * makeList's worker returns without building when mPageId is not in the list.
     */
    Long mPageId;
    LinkedList<Long> mPageIdList;
    PagerAdapter mPagerAdapter;
    MyViewPager mViewPager;
    Button []btArray;
    /**
     * Data version seen by this screen. onResume compares it through Global.isReload and rebuilds
     * every page when data changed elsewhere, and a delete here stores the value returned by
     * Global.setVersionUp.
     */
    int mintVersion;

	/**
	 * Cursor over the journals linked to a deleted journal; deleteShiwakeData opens it, and the
	 * thread it starts walks and closes it together with mblnEof.
	 */
	Cursor mc = null;

	//変数
	String mstrMode = null;
	/**
	 * Read once from the intent_flg extra; onDestroy ends the process only when this is 0 or
	 * Common.getReturnEnd() is true.
	 */
	int mintIntentFlg = 0;

    /**
     * Category, sub-category and sub-ledger code of the ledger being shown. A sub-category of 0 or
     * less means all sub-categories, because every filter adds the sub-category condition only
     * above 0; detail actions 4 and 6 pass -1 for that reason.
     */
    String mstrKamokuCdJibun;
    int mintHojoKamokuCdJibun;
    /**
     * Sub-ledger code from Common.getHojoboCd: "3" and "4" add quantity columns, "5" and "6" feed
     * the MODE_SHOKYAKU and MODE_KESSAI links in the detail dialog, and "6" also adds usage or
     * settlement dates to each row.
     */
    String mstrHojoboCdJibun;

	/**
	 * Optional counterpart filter from the kamoku_cdAite extra. Null lists every counterpart; a
	 * non-null value also turns the total from a running balance with an opening row into a plain
	 * sum.
	 */
	String mstrKamokuCdAite = null;
	int mintHojoKamokuCdAite = 0;

    /**
     * Target chosen in the replace modes: the category fields come from kamokuDialogReplace, the
     * account from sdReplaceAccount, and btSave writes them to every checked journal.
     */
    String mstrKamokuCdReplace;
    int mintHojoKamokuCdReplace;
    String mstrHojoboCdReplace;
    int mintAccountReplace;

    /**
     * Rebuilt on each row tap outside MODE_SHOKYAKU: the lines of the tapped journal whose
     * sub-ledger code is "5", own category first, in the order their names go into the detail
     * dialog, so the dialog's getIndex picks the matching entry for action 8.
     */
    int [] mintAccountShokyaku;
    String [] mstrKamokuCdShokyaku;
    int [] mintHojoKamokuCdShokyaku;

    /**
     * Same as the arrays above but for sub-ledger code "6", rebuilt outside MODE_KESSAI and read
     * by action 9.
     */
    int [] mintAccountKessai;
    String [] mstrKamokuCdKessai;
    int [] mintHojoKamokuCdKessai;

    /**
     * Two dates for the tapped row: index 0 is its journal date, index 1 the date of its linked
     * journal or first settlement when there is one; detail actions choose an entry through the
     * dialog's getIndex.
     */
    String [] mstrShiwakeDate;

	/**
	 * Journal number from the shiwake_no extra in MODE_SHOKYAKU and MODE_KESSAI. makeList lists
	 * this journal and every journal whose shiwake_no_kanren equals it, and btDelete deletes it
	 * together with those linked journals.
	 */
	String mstrShiwakeNo = null;

	/**
	 * Per-page check state, journal number and own sub-category, indexed by list row position.
	 * makeList allocates all three only in the replace modes, and the ViewItem constructor fills
	 * the second and third as rows are created.
	 */
	Boolean [] [] mblnCheckArray = new Boolean [PAGE_NUMBER] [];
	String [] []mstrShiwakeNoArray = new String [PAGE_NUMBER] [];
    int [] []mintHojoKamokuCdJibunArray = new int [PAGE_NUMBER] [];


    /**
     * Each page's date range as Calendar and as the string form used in SQL and in extras;
     * instantiateItem, setDateByPeriod and the range dialog keep the two forms in step.
     */
    Calendar [] mcalDateFrom = new Calendar[PAGE_NUMBER];
    Calendar [] mcalDateTo = new Calendar[PAGE_NUMBER];
    String [] mstrDateFrom = new String[PAGE_NUMBER];
    String [] mstrDateTo = new String[PAGE_NUMBER];

	/**
	 * Balance date of MODE_ZANDAKA. The first page built sets it to that page's end date and the
	 * date button replaces it; the list then holds lines up to that date only.
	 */
	String mstrZandakaDate = null;
	/**
	 * Scroll position to restore once the next build attaches its adapter, -1 for none. onPause
	 * and a delete save it; makeList's last posted runnable applies and clears it.
	 */
	int mintCurrentPosition = -1;
	/**
	 * Amount filter: 0 keeps every row, 1 only rows whose amount is positive, 2 only negative
	 * ones, matching the header texts built in makeList.
	 */
	int mintAmtKbn = 0;
    /**
     * Summary keys for makeList: category 1 groups by category and 2 by category plus
     * sub-category, date 1 groups by journal date; both 0 list one row per journal.
     */
    int mintKamokuSummaryKbn = 0;
    int mintDateSummaryKbn = 0;
	/**
	 * Period code: 0 today, 1 the end date only, 2 and 3 a week, 4 a calendar month, 5 a month
	 * ending on the end date, 6 a calendar year, 7 a year ending on the end date, 8 everything, 9
	 * a range the user typed.
	 */
	int mintPeriod = 0;
    /**
     * Period before the period dialog's last change; makeList puts it back when a build returns
     * 500 or more rows, and a cancelled range dialog does the same.
     */
    int mintPeriodPre;
    /**
     * Id of the favourite matching this screen, or 99999 when none matches, which also selects the
     * empty star; chkFavorite recomputes it on every build.
     */
    int mintFavoriteId = -1;

    /**
     * Position of the page built last. instantiateItem copies that page's range and shifts it, and
     * handlers set it to the current page before notifyDataSetChanged so the rebuilt page keeps
     * its own range.
     */
    int mintPagePositionPre = 501;
    /**
     * Running balance per page in the page's amount scale. makeList resets it, seeds it with the
     * opening balance for balance-type categories, moves it row by row, and in ascending order
     * posts the final value to the header.
     */
    long [] mlngAmtTotal = new long [PAGE_NUMBER];
    long [] mlngForeignAmtTotal = new long [PAGE_NUMBER];

	/**
	 * Set on back, on bulk save and before leaving for other screens: makeList's loop stops at its
	 * next row and getView returns views unbound. instantiateItem and onPause clear it again.
	 */
	Boolean mblnStopFlg = false;
    /**
     * True only in MODE_MOTOCHO when the category's currency differs from the current one;
     * otherwise getView hides the foreign-currency columns.
     */
    boolean mblnForeignFlg = false;
    /**
     * Unit appended to quantities, looked up only for sub-ledger codes "3" and "4".
     */
    String mstrUnitName = "";
    /**
     * Cursor-position flag shared between deleteShiwakeData and the thread it starts.
     */
    boolean mblnEof = false;
    /**
     * IN clause of journal numbers from each page's latest build, reused by doExport; null when
     * that build found no journals.
     */
    String[] mstrExportWhereShiwakeNo = new String [PAGE_NUMBER];

    /**
     * Adapter of each page, created fresh on every instantiation so rows from an earlier build are
     * dropped.
     */
    MyAdapter [] mAdapter = new MyAdapter[PAGE_NUMBER];

    /**
     * mContext inflates page layouts inside the pager adapter; mView is the last clicked view or
     * tapped row and anchors the snackbar in deleteShiwakeData.
     */
    static Context mContext;
    static View mView;
    /**
     * Progress shown while linked journals are deleted; created on the UI thread and advanced from
     * the deleting thread.
     */
    static ProgressBar progressbar = null;
    static Snackbar snackbar = null;
    static ProgressDialog pdBar = null;
    /**
     * Held by every makeList worker for its whole build, so only one page at a time runs its
     * queries and writes the shared fields and arrays.
     */
    static final Object mLockObject = new Object();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // 未捕捉例外用ハンドラ
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));

        // Set before the layout is inflated, since the pager adapter inflates page layouts through
        // this context.
        mContext = this;
		// The database is opened before Global.start, whose result becomes the version onResume
		// compares against.
		DBKakeibo.open(this);
		mintVersion = Global.start(this);

        // Must exist before the pager instantiates any page, because instantiateItem appends to
        // it.
        mPageIdList = new LinkedList<Long>();

		// データ表示
		mHandler = new Handler();

        //画面サイズ確認
        if (Global.getDisplaySize().equals("LL")) {
            // Screen layout keyed on Global.getDisplaySize(): "LL" large, "L" medium, anything
            // else small; every variant must carry the ids findViews looks up.
            setContentView(R.layout.motocho_l);
        } else if (Global.getDisplaySize().equals("L")) {
            setContentView(R.layout.motocho_m);
        } else {
            setContentView(R.layout.motocho_s);
        }

		// The MODE extra is required: setListeners, setDisplay and every later branch call equals
		// on mstrMode.
		mstrMode = getIntent().getStringExtra("MODE");

        // Order matters: findViews attaches the pager adapter and finds the header views,
        // setListeners needs those views and the mode, setDisplay fills page 501's range and the
        // intent fields that instantiateItem and makeList read, and setButton builds the button
        // bar from stored settings.
        findViews();//View宣言
        setListeners();//リスナー
        setDisplay();//画面表示
        setButton();

	}

    //オプションメニュー
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// All items use order 0, so they appear in the order they are added.
		menu.add(0, MENU_ID_MENU1, 0, "科目設定");
		menu.add(0, MENU_ID_MENU2, 0, "その他の設定/各種操作");
		menu.add(0, MENU_ID_MENU3, 0, "お気に入り画面");
		menu.add(0, MENU_ID_MENU4, 0, "この画面のデータを出力");
		menu.add(0, MENU_ID_MENU5, 0, "この画面の説明");
		menu.add(0, MENU_ID_MENU6, 0, "この画面のボタン設定");
		menu.add(0, MENU_ID_MENU7, 0, "アプリケーションの終了");

		return true;
	}

	/* メニュー項目が選ばれたときに呼び出される */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item except export refused outside MODE_MOTOCHO, which returns
		// false.
		switch (item.getItemId()) {
			case MENU_ID_MENU1:
				Common.StartActivity(new Intent(this, KamokuList.class),true);
				break;
			case MENU_ID_MENU2:
				Common.StartActivity(new Intent(this, Preference.class),true);
				break;
			case MENU_ID_MENU3:
					showFavoriteList();
				break;
			case MENU_ID_MENU4:
				if (!mstrMode.equals(MODE_MOTOCHO)) {
					Common.MessageLong("この画面では対応していません。");
					return false;
				}
				// Code 1 is the request code handled in onRequestPermissionsResult, which runs
				// doExport once access is granted; when chkPermission already reports true the
				// export runs at once.
				if (Common.chkPermission(1)) {
					doExport();
				}
				break;
			case MENU_ID_MENU5:
                // Each mode has its own help key.
                if (mstrMode.equals(MODE_MOTOCHO)) {
                    hpDialog = new HelpDialog(this,"KANJO_MESAI", true);
                } else if (mstrMode.equals(MODE_SHOKYAKU)) {
                    hpDialog = new HelpDialog(this,"SHOKYAKUMESAI", true);
                } else if (mstrMode.equals(MODE_KESSAI)) {
                    hpDialog = new HelpDialog(this,"KESSAIMESAI", true);
                } else if (mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
                    hpDialog = new HelpDialog(this,"REPLACEKAMOKU", true);
                } else if (mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
                    hpDialog = new HelpDialog(this,"REPLACEACCOUNT", true);
                } else if (mstrMode.equals(MODE_ZANDAKA)) {
                    hpDialog = new HelpDialog(this,"ZANDAKA", true);
                } else if (mstrMode.equals(MODE_KESSAI_BYDATE)) {
                    hpDialog = new HelpDialog(this,"KESSAIBYDATE", true);
                }
                hpDialog.show();
                break;

            case MENU_ID_MENU6:
                // Button settings dialog type 55 is keyed by the class's simple name and the mode,
                // the same pair setButton passes to Common.getButtonCursor, and dismissing it
                // rebuilds the bar so changes show at once.
                sdDialog = new SimpleDialog(this,Global.getDisplayAccount(), 55, new String [] {this.getClass().getSimpleName(),mstrMode});
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setButton();
                    }
                });
                sdDialog.show();
                break;

            case MENU_ID_MENU7:
				// The finish flag is checked again in onResume and onDestroy; with it set,
				// onDestroy ends the process when mintIntentFlg is 0 or Common.getReturnEnd()
				// holds.
				Global.setFinishFlg(true);
				finish();
				break;
		}
		return true;
	}
	
	/**
	 * Opens the favourites list only when the favorite table has rows. On dismiss it refreshes the
	 * star first, then opens the chosen favourite when the dialog reports a non-zero status.
	 */
	private void showFavoriteList() {
		if (Common.getTableCount("favorite") > 0) {
	        seDialog = new SimpleExpandableListDialog(this,SimpleExpandableListDialog.MODE_FAVOLITE);
	        seDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	    		public void onDismiss(DialogInterface dialog) {
					chkFavorite();
					if (seDialog.getStatus() != 0) {
						Common.showFavorite(seDialog.getNo());
					}
	            }
	        });
	        seDialog.show();
		} else {
			Common.MessageLong("お気に入りが登録されていません。");
		}
	}

	// ページャーアダプタ
	private class MyPagerAdapter extends PagerAdapter {
		// インスタンス生成
		public Object instantiateItem(ViewGroup container, int position) {

            // Page id is the current day of the month plus the position, appended to mPageIdList;
            // the list keeps the three newest ids, or one for period 8, where swiping is off.
            mPageId = (long)(new Date().getDate() + position);
            mPageIdList.addLast(mPageId);

            int pintLimit = 3;
            if (mintPeriod == 8){
                pintLimit = 1;
            }
            if (mPageIdList.size() > pintLimit) {
                mPageIdList.removeFirst();
            }

            // A new page clears the stop flag left by back, save or new-entry actions, so its
            // build and its rows' binding run.
            mblnStopFlg = false;

            // Offset from the page built last, e.g. 1 when page 502 follows 501. Each new page
            // copies the last-built page's range and shifts it by this offset, so ranges stay tied
            // to position whatever order the pager builds pages in: building 500 and then 502
            // copies 500's range and shifts it by two periods.
            int pintKey = position - mintPagePositionPre;
            // 前回表示したページの期間を引き継ぐ
            if (pintKey != 0) {
                // With an offset of 0 the position's existing range stays, which covers page 501
                // after setDisplay and a page rebuilt after a handler set mintPagePositionPre to
                // the current item.
                mcalDateFrom[position] = Calendar.getInstance();
                mcalDateTo[position] = Calendar.getInstance();
                mcalDateFrom[position].set(
                        mcalDateFrom[mintPagePositionPre].get(Calendar.YEAR),
                        mcalDateFrom[mintPagePositionPre].get(Calendar.MONTH),
                        mcalDateFrom[mintPagePositionPre].get(Calendar.DATE)
                );
                mcalDateTo[position].set(
                        mcalDateTo[mintPagePositionPre].get(Calendar.YEAR),
                        mcalDateTo[mintPagePositionPre].get(Calendar.MONTH),
                        mcalDateTo[mintPagePositionPre].get(Calendar.DATE)
                );
            }

            mintPagePositionPre = position;

            // Shift by period: 0 and 1 move by days, 2 and 3 by weeks, 5 by months, 7 by years; 8
            // and 9 keep the copied range unchanged.
            if (mintPeriod == 0){
                mcalDateFrom[position].add(Calendar.DATE , pintKey);
                mcalDateTo[position].add(Calendar.DATE , pintKey);

            } else if (mintPeriod == 1) {
                mcalDateFrom[position].add(Calendar.DATE , pintKey);
                mcalDateTo[position].add(Calendar.DATE , pintKey);

            } else if (mintPeriod == 3) {
                mcalDateFrom[position].add(Calendar.DATE , pintKey * 7);
                mcalDateTo[position].add(Calendar.DATE , pintKey * 7);

            } else if (mintPeriod == 2) {
                mcalDateFrom[position].add(Calendar.DATE , pintKey * 7);
                mcalDateTo[position].add(Calendar.DATE , pintKey * 7);

            } else if (mintPeriod == 5) {
                mcalDateFrom[position].add(Calendar.MONTH , pintKey);
                mcalDateTo[position].add(Calendar.MONTH , pintKey);

            } else if (mintPeriod == 4) {
                // Month pages are rebuilt from the first of the shifted month to that month's last
                // day, so a 31-day month is followed by the full length of the next month rather
                // than both ends moving by one month.
                mcalDateFrom[position] = Common.changeStringToCalendar(Common.getFirstDate(Common.addMonth(Common.getYearMonth(mcalDateFrom[position]), pintKey)));
                mcalDateTo[position] = Common.getLastDate(mcalDateFrom[position]);

            } else if (mintPeriod == 7) {
                mcalDateFrom[position].add(Calendar.YEAR , pintKey);
                mcalDateTo[position].add(Calendar.YEAR , pintKey);

            } else if (mintPeriod == 6) {
                // Calendar-year pages shift by years, then the end is pinned to the last day of
                // its month.
                mcalDateFrom[position].add(Calendar.YEAR , pintKey);
                mcalDateTo[position].add(Calendar.YEAR , pintKey);
                mcalDateTo[position].set(Calendar.DAY_OF_MONTH, mcalDateTo[position].getActualMaximum(Calendar.DAY_OF_MONTH));

            } else {
                //スワイプしない

            }

            // String forms used in SQL, in the page title and in extras sent to other screens.
            mstrDateFrom[position] = Common.changeCalendarToString(mcalDateFrom[position]);
            mstrDateTo[position] = Common.changeCalendarToString(mcalDateTo[position]);


			// 対応するpositionのviewを生成．今回はlayoutを利用
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The SMALL_SIZE preference comes first: 1 forces the small page and row layouts;
            // otherwise display size picks large or medium, and anything else stays small.
            int layout_view = R.layout.motocho_view_s;
            int layout_layout = R.layout.motocho_layout_s;
            if (Common.getPrefInt("SMALL_SIZE") != 1) {
                if (Global.getDisplaySize().equals("LL")) {
                    layout_view = R.layout.motocho_view_l;
                    layout_layout = R.layout.motocho_layout_l;
                } else if (Global.getDisplaySize().equals("L")) {
                    layout_view = R.layout.motocho_view_m;
                    layout_layout = R.layout.motocho_layout_m;
                }
            }
            View view = layoutInflater.inflate(layout_view, null);
			tvKamokuName = (TextView) view.findViewById(R.id.tvKamokuName);
            tvKamokuNameAite = (TextView) view.findViewById(R.id.tvKamokuNameAite);
            tvYearMonthDay = (TextView) view.findViewById(R.id.tvYearMonthDay);
            cbCheckHeader = (CheckBox) view.findViewById(R.id.cbCheckHeader);
            tvlAmtTotal = (TextView) view.findViewById(R.id.tvlAmtTotal);
            tvlTotal = (TextView) view.findViewById(R.id.tvlTotal);
            tvTotal[position] = (TextView) view.findViewById(R.id.tvTotal);
			lvMotocho[position] = (ListView) view.findViewById(R.id.lvMotocho);
            // makeList fills this adapter on its worker thread and attaches it to the list through
            // mHandler.
            mAdapter[position] = new MyAdapter(Motocho.this, layout_layout);

            cbCheckHeader.setOnClickListener(Motocho.this);
            // Row tap. The position parameter here is the row, shadowing the page position, so the
            // page index is read from getCurrentItem.
            lvMotocho[position].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // ViewPagerの現在表示されているページ位置
                    int currentItem = mViewPager.getCurrentItem();

                    // In the replace modes a tap flips the row's check flag and sets its checkbox
                    // directly without rebuilding. The flags are indexed by list position, which
                    // equals ViewItem.intRowPosition because makeList advances its counter once
                    // for every row it adds.
                    if (mstrMode.equals(MODE_REPLACE_ACCOUNT) || mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
                        mblnCheckArray[currentItem][position] = Common.changeBoolean(mblnCheckArray[currentItem][position]);
                        CheckBox cb = ((CheckBox) view.findViewById(R.id.cbCheck));
                        cb.setChecked(mblnCheckArray[currentItem][position]);

                    } else {
                        // Other modes open a detail dialog for the row; mView keeps the row so a
                        // delete can anchor its snackbar to it.
                        ListView lv = (ListView) parent;
                        vi = (ViewItem) lv.getItemAtPosition(position);
                        mView = view;

                        // 年見出し・繰越行は対象外
                        if (vi.strKamokuCdAite[0].equals("z") || vi.strKamokuCdAite[0].equals("y")) {
                            return;
                        }

                        // Dialog content, one array per dialog row and at least three columns
                        // wide. Row 1 is the date, 4 and 5 the own category and sub-category, 6
                        // and 7 the counterparts, 8 and 9 the entries for actions 8 and 9, 10 the
                        // dates kept in mstrShiwakeDate, and rows 11 to 16 hold "1" or "2" flags
                        // for SimpleDialog.
                        String[][] pArray = new String[17][Common.Max(Common.getArrayCount(vi.strKamokuCdAite) , 3)];
                        pArray[1][0] = vi.strShiwakeDate;
                        pArray[2][0] = "1";
                        pArray[3][0] = "1";
                        pArray[4][0] = Common.getKamokuName(mstrKamokuCdJibun);
                        pArray[5][0] = Common.getHojoKamokuName(mstrKamokuCdJibun, vi.intHojoKamokuCdJibun);

                        // Counterparts are copied until the first empty slot or a "諸口" name, which
                        // marks a summary row whose counterparts are mixed.
                        for (int i = 0; i < vi.strKamokuCdAite.length; i++) {
                            if (vi.strKamokuCdAite[i] == null) {
                                break;
                            }
                            if (vi.strKamokuNameAite[i].equals("諸口")) {
                                break;
                            } else {
                                pArray[6][i] = vi.strKamokuNameAite[i];
                                pArray[7][i] = vi.strHojoKamokuNameAite[i];
                            }
                        }

                        // One slot more than the counterparts, because the own category can take
                        // index 0.
                        int size = vi.strKamokuCdAite.length + 1;

                        if (!mstrMode.equals(MODE_SHOKYAKU)) {
                            mintAccountShokyaku = new int[size];
                            mstrKamokuCdShokyaku = new String[size];
                            mintHojoKamokuCdShokyaku = new int[size];

                            int j = 0;

                            // Own category first when its sub-ledger code is "5", then each
                            // counterpart with code "5", with j in step with the dialog column:
                            // own "5" plus one "5" counterpart gives own at 0 and the counterpart
                            // at 1.
                            if (mstrHojoboCdJibun.equals("5")) {
                                pArray[8][j] = Common.getKamokuName(mstrKamokuCdJibun, vi.intHojoKamokuCdJibun);
                                mintAccountShokyaku[j] = vi.intAccountJibun;
                                mstrKamokuCdShokyaku[j] = mstrKamokuCdJibun;
                                mintHojoKamokuCdShokyaku[j] = vi.intHojoKamokuCdJibun;
                                j++;
                            }
                            for (int xx = 0; xx < vi.strKamokuCdAite.length; xx++) {
                                if (vi.strKamokuCdAite[xx] == null) {
                                    break;
                                }
                                if (vi.strHojoboCdAite[xx].equals("5")) {
                                    pArray[8][j] = Common.getKamokuName(vi.strKamokuCdAite[xx], vi.intHojoKamokuCdAite[xx]);
                                    mintAccountShokyaku[j] = vi.intAccountAite[xx];
                                    mstrKamokuCdShokyaku[j] = vi.strKamokuCdAite[xx];
                                    mintHojoKamokuCdShokyaku[j] = vi.intHojoKamokuCdAite[xx];
                                    j++;
                                }

                            }
                        }
                        // Same collection for sub-ledger code "6", read by action 9.
                        if (!mstrMode.equals(MODE_KESSAI)) {
                            mintAccountKessai = new int[size];
                            mstrKamokuCdKessai = new String[size];
                            mintHojoKamokuCdKessai = new int[size];

                            int j = 0;
                            if (mstrHojoboCdJibun.equals("6")) {
                                pArray[9][j] = Common.getKamokuName(mstrKamokuCdJibun, vi.intHojoKamokuCdJibun);
                                mintAccountKessai[j] = vi.intAccountJibun;
                                mstrKamokuCdKessai[j] = mstrKamokuCdJibun;
                                mintHojoKamokuCdKessai[j] = vi.intHojoKamokuCdJibun;
                                j++;
                            }
                            for (int xx = 0; xx < vi.strKamokuCdAite.length; xx++) {
                                if (vi.strKamokuCdAite[xx] == null) {
                                    break;
                                }
                                if (vi.strHojoboCdAite[xx].equals("6")) {
                                    pArray[9][j] = Common.getKamokuName(vi.strKamokuCdAite[xx], vi.intHojoKamokuCdAite[xx]);
                                    mintAccountKessai[j] = vi.intAccountAite[xx];
                                    mstrKamokuCdKessai[j] = vi.strKamokuCdAite[xx];
                                    mintHojoKamokuCdKessai[j] = vi.intHojoKamokuCdAite[xx];
                                    j++;
                                }

                            }
                        }



                        mstrShiwakeDate = new String[2];

                        pArray[10][0] = vi.strShiwakeDate;

                        mstrShiwakeDate[0] = vi.strShiwakeDate;

                        // Second date: the linked journal's date when the row has one; otherwise,
                        // on a "6" ledger and for a single-journal row, the first date from
                        // Common.getKanrenShiwakeDate; otherwise index 1 stays null.
                        if (vi.strShiwakeNoKanren != null) {
                            pArray[10][1] = Common.getShiwakeDate(vi.strShiwakeNoKanren);
                            mstrShiwakeDate[1] = pArray[10][1];
                        } else if (mstrHojoboCdJibun.equals("6")) {
                            if (vi.intKensu == 1) {
                                String[] pstrShiwakeDate = Common.getKanrenShiwakeDate(vi.strShiwakeNo, mstrKamokuCdJibun, mintHojoKamokuCdJibun);
                                if (pstrShiwakeDate != null && pstrShiwakeDate.length > 0) {
                                    pArray[10][1] = pstrShiwakeDate[0];
                                    mstrShiwakeDate[1] = pArray[10][1];
                                }
                            }
                        }
                        String pstrKessai;
                        String pstrShokyaku;
                        // Flag 11 is "1" only in MODE_SHOKYAKU, or MODE_MOTOCHO on a "5" ledger,
                        // for a row without a linked journal; flag 12 follows the same rule with
                        // MODE_KESSAI and "6"; every other case gives "2".
                        if (mstrMode.equals(MODE_SHOKYAKU) || (mstrMode.equals(MODE_MOTOCHO) && mstrHojoboCdJibun.equals("5"))) {
                            if (vi.strShiwakeNoKanren == null) {
                                pstrShokyaku = "1";
                            } else {
                                pstrShokyaku = "2";
                            }
                        } else {
                            pstrShokyaku = "2";
                        }
                        pArray[11][0] = pstrShokyaku;

                        if (mstrMode.equals(MODE_KESSAI) || (mstrMode.equals(MODE_MOTOCHO) && mstrHojoboCdJibun.equals("6"))) {
                            if (vi.strShiwakeNoKanren == null) {
                                pstrKessai = "1";
                            } else {
                                pstrKessai = "2";
                            }
                        } else {
                            pstrKessai = "2";
                        }
                        pArray[12][0] = pstrKessai;
                        pArray[13][0] = "1";
                        pArray[14][0] = "1";
                        pArray[15][0] = "2";
                        // Flag 16 is "1" when the row stands for more than one journal, which only
                        // summary rows do, since detail rows carry a count of 0.
                        if (vi.intKensu > 1) {
                            pArray[16][0] = "1";
                        } else {
                            pArray[16][0] = "2";
                        }

                        sdMeisai = new SimpleDialog(Motocho.this, Global.getDisplayAccount(), 1, pArray);
                        sdMeisai.setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface dialog) {
								// An item of 99999 means the dialog closed without a choice.
								if (sdMeisai.getItem() == 99999) {
									return;
								}

                                // Drill-downs keep the current page's range and period, except in
                                // the single-journal modes, which use the chosen row's date for
                                // both ends with period 1.
                                String pstrDateFrom = mstrDateFrom[mViewPager.getCurrentItem()];
                                String pstrDateTo = mstrDateTo[mViewPager.getCurrentItem()];

								int pintPeriod = mintPeriod;
								if (mstrMode.equals(MODE_KESSAI) || mstrMode.equals(MODE_SHOKYAKU) ) {
                                    pstrDateFrom = mstrShiwakeDate[sdMeisai.getIndex(sdMeisai.getItem())];
									pstrDateTo = mstrShiwakeDate[sdMeisai.getIndex(sdMeisai.getItem())];
									pintPeriod = 1;
								}

								// Actions from getMeisaiList: 0, 1, 11 and 12 open the entry
								// screen on this journal, 2 deletes it after confirmation, 3 and
								// 14 open the entry screen in modes "1" and "e", 4 and 5 reopen
								// this ledger for all or for this sub-category, 6 and 7 open the
								// chosen counterpart's ledger the same way, 8 and 9 open the
								// single-journal views, 10 lists the chosen date's journals and 13
								// saves a template.
								int pintAction = sdMeisai.getMeisaiList(sdMeisai.getItem());
                                Intent intent;

                                if (pintAction == 1 || pintAction == 0 || pintAction == 11 || pintAction == 12) {
                                    moveToShiwakeToroku(MODE_MOTOCHO, vi);
                                } else if (pintAction == 2) {
                                    sdOkCancel = new SimpleDialog(Motocho.this, Global.getDisplayAccount(), 7, new String[]{"仕訳を削除しますか？"});
                                    sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
										public void onDismiss(DialogInterface dialog) {
											if (sdOkCancel.getOkCancel() == CS.OK) {
                                                //削除する
                                                if (deleteShiwakeData(vi.strShiwakeNo)) {
                                                    // After a delete the version is bumped so other
                                                    // screens reload, the scroll position is saved, and
                                                    // every live page is rebuilt; when linked journals
                                                    // exist, deleteShiwakeData's thread finishes this
                                                    // screen once they are gone.
                                                    Common.MessageLong("仕訳を削除しました。");
                                                    mintVersion = Global.setVersionUp();
                                                    Common.autoBackup();
                                                    mintCurrentPosition = lvMotocho[mViewPager.getCurrentItem()].getFirstVisiblePosition();
                                                    mPagerAdapter.notifyDataSetChanged();
                                                }
                                            }
										}
									});
                                    sdOkCancel.show();
                                } else if (pintAction == 3) {
                                    moveToShiwakeToroku("1", vi);
                                } else if (pintAction == 6) {
                                    intent = new Intent(Motocho.this, Motocho.class);
                                    intent.putExtra("MODE", MODE_MOTOCHO);
                                    intent.putExtra("period", pintPeriod);
                                    intent.putExtra("shiwake_dateFrom", pstrDateFrom);
                                    intent.putExtra("shiwake_dateTo", pstrDateTo);
                                    // The dialog index picks the counterpart; hojo_kamoku_cd -1
                                    // makes the new screen skip every sub-category filter, since
                                    // those apply only above 0.
                                    intent.putExtra("kamoku_cd", vi.strKamokuCdAite[sdMeisai.getIndex(sdMeisai.getItem())]);
                                    intent.putExtra("hojo_kamoku_cd", -1);
                                    Common.StartActivity(intent, false);
                                } else if (pintAction == 7) {
                                    intent = new Intent(Motocho.this, Motocho.class);
                                    intent.putExtra("MODE", MODE_MOTOCHO);
                                    intent.putExtra("period", pintPeriod);
                                    intent.putExtra("shiwake_dateFrom", pstrDateFrom);
                                    intent.putExtra("shiwake_dateTo", pstrDateTo);
                                    intent.putExtra("kamoku_cd", vi.strKamokuCdAite[sdMeisai.getIndex(sdMeisai.getItem())]);
                                    intent.putExtra("hojo_kamoku_cd", vi.intHojoKamokuCdAite[sdMeisai.getIndex(sdMeisai.getItem())]);
                                    Common.StartActivity(intent, false);
                                } else if (pintAction == 4) {
                                    intent = new Intent(Motocho.this, Motocho.class);
                                    intent.putExtra("MODE", MODE_MOTOCHO);
                                    intent.putExtra("period", pintPeriod);
                                    intent.putExtra("shiwake_dateFrom", pstrDateFrom);
                                    intent.putExtra("shiwake_dateTo", pstrDateTo);
                                    intent.putExtra("kamoku_cd", mstrKamokuCdJibun);
                                    intent.putExtra("hojo_kamoku_cd", -1);
                                    Common.StartActivity(intent, false);
                                } else if (pintAction == 5) {
                                    intent = new Intent(Motocho.this, Motocho.class);
                                    intent.putExtra("MODE", MODE_MOTOCHO);
                                    intent.putExtra("period", pintPeriod);
                                    intent.putExtra("shiwake_dateFrom", pstrDateFrom);
                                    intent.putExtra("shiwake_dateTo", pstrDateTo);
                                    intent.putExtra("kamoku_cd", mstrKamokuCdJibun);
                                    intent.putExtra("hojo_kamoku_cd", vi.intHojoKamokuCdJibun);
                                    Common.StartActivity(intent, false);
                                } else if (pintAction == 8) {
                                    intent = new Intent(Motocho.this, Motocho.class);
                                    intent.putExtra("MODE", MODE_SHOKYAKU);
                                    // NVL sends the number the row links to when it has one,
                                    // otherwise its own, so the new screen lists that journal with
                                    // everything linked to it.
                                    intent.putExtra("shiwake_no", Common.NVL(vi.strShiwakeNoKanren, vi.strShiwakeNo));
                                    intent.putExtra("kamoku_cd", mstrKamokuCdShokyaku[sdMeisai.getIndex(sdMeisai.getItem())]);
                                    intent.putExtra("hojo_kamoku_cd", mintHojoKamokuCdShokyaku[sdMeisai.getIndex(sdMeisai.getItem())]);
                                    Common.StartActivity(intent, false);
                                } else if (pintAction == 9) {
                                    intent = new Intent(Motocho.this, Motocho.class);
                                    intent.putExtra("MODE", MODE_KESSAI);
                                    intent.putExtra("shiwake_no", Common.NVL(vi.strShiwakeNoKanren, vi.strShiwakeNo));
                                    intent.putExtra("kamoku_cd", mstrKamokuCdKessai[sdMeisai.getIndex(sdMeisai.getItem())]);
                                    intent.putExtra("hojo_kamoku_cd", mintHojoKamokuCdKessai[sdMeisai.getIndex(sdMeisai.getItem())]);
                                    Common.StartActivity(intent, false);
                                } else if (pintAction == 10) {
                                    Intent intentMeisai = new Intent(Motocho.this, ShiwakeList.class);
                                    intentMeisai.putExtra("period", 1);
                                    intentMeisai.putExtra("MODE", Motocho.MODE_MOTOCHO);

                                    // The journal list opens on the single chosen date with period
                                    // 1.
                                    String pstrShiwakeDate = mstrShiwakeDate[sdMeisai.getIndex(sdMeisai.getItem())];

                                    intentMeisai.putExtra("shiwake_dateFrom", pstrShiwakeDate);
                                    intentMeisai.putExtra("shiwake_dateTo", pstrShiwakeDate);
                                    Common.StartActivity(intentMeisai, false);
                                } else if (pintAction == 13) {
                                    // 仕訳内のアカウントが1つだけか確認する
                                    Cursor shiwakeCursor = Common.getShiwakeCursor(vi.strShiwakeNo);
                                    // Column 0 of every line is compared with the first line's;
                                    // one differing value marks the journal as using several
                                    // accounts, and only single-account journals are offered as
                                    // templates.
                                    boolean blnSingleAccount = true;
                                    if (shiwakeCursor.moveToFirst()) {
                                        int intAccount = shiwakeCursor.getInt(0);
                                        boolean blnEof = shiwakeCursor.moveToNext();
                                        while (blnEof) {
                                            if (shiwakeCursor.getInt(0) != intAccount) {
                                                intAccount = shiwakeCursor.getInt(0);
                                                blnSingleAccount = false;
                                            }
                                            blnEof = shiwakeCursor.moveToNext();
                                        }
                                    }

                                    shiwakeCursor.close();
                                    if (blnSingleAccount) {
                                        // Template dialog type 54 is prefilled with a default
                                        // name; on OK, DBKakeibo.saveTemplate stores it from this
                                        // journal number with the dialog's text, id and
                                        // amount-input choice.
                                        sdMeisai = new SimpleDialog(Motocho.this, Global.getDisplayAccount(), 54, new String[]{"0", Common.getDefaultTemplateName(vi.strShiwakeNo, Global.getDisplayAccount(), Global.getDisplayCurrencyNo())});
                                        sdMeisai.setOnDismissListener(new DialogInterface.OnDismissListener() {
											public void onDismiss(DialogInterface dialog) {
												if (sdMeisai.getOkCancel() == CS.OK) {
                                                    DBKakeibo.saveTemplate(-1, sdMeisai.getText(), sdMeisai.getId(), vi.strShiwakeNo, sdMeisai.IsInputAmt());
                                                    Common.MessageLong("定型仕訳を登録しました。");
                                                }
											}
										});
                                        sdMeisai.show();
                                    } else {
                                        Common.MessageLong("複数のアカウントが使用されている仕訳は定型仕訳に登録できません。");
                                    }
                                } else if (pintAction == 14) {
                                    moveToShiwakeToroku("e", vi);
                                }

							}
						});
                        sdMeisai.show();
                    }
                }
            });

            lvMotocho[position].setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning false leaves long presses unhandled in the replace modes.
                    if (mstrMode.equals(MODE_REPLACE_ACCOUNT) || mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
                        return false;
                    }else {

                            ListView lv = (ListView) parent;
                            vi = (ViewItem) lv.getItemAtPosition(position);

                            // Carry-forward rows have no date and year headings no journal
                            // number, and both ignore long-clicks.
                            if (vi.strShiwakeDate == null || vi.strShiwakeNo == null) {
                                return true;
                            }

                            // 集計行は該当する明細を表示する
                            if (!vi.strShiwakeNo.equals(vi.strShiwakeNoMin)) {
                                // Summary rows carry the MAX and MIN journal numbers, which differ
                                // only when a group spans several journals; detail rows get one
                                // number twice and open the entry screen instead. The drill-down
                                // reopens this ledger without summary extras: a multi-date row
                                // ("ー") keeps the page's range and period, a single-date row
                                // passes its date for both ends with period 0, and category
                                // summaries add the counterpart, with its sub-category unless that
                                // name is "諸口".
                                Intent intent = new Intent(Motocho.this, Motocho.class);
                                intent.putExtra("MODE", MODE_MOTOCHO);
                                if (vi.strShiwakeDate.equals("ー")) {
                                    int currentItem = mViewPager.getCurrentItem();
                                    intent.putExtra("period", mintPeriod);
                                    intent.putExtra("shiwake_dateFrom", mstrDateFrom[currentItem]);
                                    intent.putExtra("shiwake_dateTo", mstrDateTo[currentItem]);
                                } else {
                                    intent.putExtra("period", 0);
                                    intent.putExtra("shiwake_dateFrom", vi.strShiwakeDate);
                                    intent.putExtra("shiwake_dateTo", vi.strShiwakeDate);
                                }
                                intent.putExtra("kamoku_cd", mstrKamokuCdJibun);
                                intent.putExtra("hojobo_cd", mstrHojoboCdJibun);
                                intent.putExtra("hojo_kamoku_cd", mintHojoKamokuCdJibun);
                                intent.putExtra("AMT_KBN", mintAmtKbn);
                                if (mintKamokuSummaryKbn >= 1) {
                                    intent.putExtra("kamoku_cdAite", vi.strKamokuCdAite[0]);
                                    if (!"諸口".equals(vi.strHojoKamokuNameAite[0])) {
                                        intent.putExtra("hojo_kamoku_cdAite", vi.intHojoKamokuCdAite[0]);
                                    }
                                }
                                Common.StartActivity(intent, false);

                            } else {
                                // Clearing sdMeisai stops an earlier detail dialog's choice from
                                // steering moveToShiwakeToroku's date and category extras.
                                sdMeisai = null;
                                moveToShiwakeToroku(MODE_MOTOCHO, vi);
                            }
                    }
                    return true;
                }

            });

            tvKamokuName.setText( Common.getKamokuName(mstrKamokuCdJibun, mintHojoKamokuCdJibun));

            // The header checkbox sets or clears every row and exists only in the replace modes.
            if (mstrMode.equals(MODE_REPLACE_KAMOKUKU) || mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
                cbCheckHeader.setVisibility(View.VISIBLE);
            } else {
                cbCheckHeader.setVisibility(View.GONE);
            }

                        // Single-journal modes select by journal number, not by date, so the date
                        // and total are hidden and swiping is off; MODE_ZANDAKA and period 8 also
                        // turn swiping off because their lists do not depend on the page range.
                        if (mstrMode.equals(MODE_KESSAI) || mstrMode.equals(MODE_SHOKYAKU)) {
                            tvYearMonthDay.setVisibility(View.GONE);
                            tvlTotal.setVisibility(View.GONE);
                            tvTotal[position].setVisibility(View.GONE);
                            mViewPager.setSwipe(false);

                        } else {
                            mViewPager.setSwipe(true);
							//当日固定
							if (mstrMode.equals(MODE_ZANDAKA)) {
                                // The first page built fixes the balance date to its end date;
                                // later pages reuse it, so all pages show the same date.
                                if (mstrZandakaDate == null) {
                                    mstrZandakaDate = mstrDateTo[position];
                                }
                                tvYearMonthDay.setText(Common.changeDateFormatAddWeek(mstrZandakaDate));
                                mViewPager.setSwipe(false);
                            } else if (mintPeriod == 8) {
                                tvYearMonthDay.setText("すべて");
                                mViewPager.setSwipe(false);
                            } else {
                                if (mstrDateFrom[position].equals(mstrDateTo[position])) {
                                    tvYearMonthDay.setText(Common.changeDateFormatAddWeek(mstrDateFrom[position]));
                                } else {
                                    tvYearMonthDay.setText(Common.changeDateFormatAddWeek(mstrDateFrom[position]) + "～"  + Common.changeDateFormatAddWeek(mstrDateTo[position]));
                                }
                            }
                        }

                        // makeList returns before its rows exist; the worker fills the adapter and
                        // attaches it through mHandler after this view is already in the pager.
                        makeList(position);
			
			// viewpagerに追加したviewを返す
			container.addView(view);
			// The view itself is the page key that isViewFromObject compares and destroyItem
			// removes.
			return view;
		}
		
		// 削除
		public void destroyItem(ViewGroup container, int position , Object object) {
            // Per-page arrays keep their data after removal; the next instantiation of the same
            // position overwrites them.
            if (container != null) {
                ((MyViewPager) container).removeView((View) object);
            }
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0.equals(arg1);
		}
		
		// 全ページ数を返す
		public int getCount() {
			return PAGE_NUMBER;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every live page,
			// which is how filter, period, account and data changes refresh the lists.
			return POSITION_NONE;
		}
    }//End  MyPagerAdapter

    ////////////////////////////////////////////////////////////////
    //  makeList
    @SuppressLint("SimpleDateFormat")
    private void makeList(int pintPagePosition) {
        mHandler.post(new Runnable() {
            public void run() {

                tvAccount.setText(Common.getAccountNameForDisplay(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(),"連結"));

            }
        });
        // Category type codes "1", "2", "3" and "6" get a balance label and others a total; the
        // worker posts the labels again once it knows whether an opening balance applies.
        String shuruiCd = Common.getKamokuShuruiCd(mstrKamokuCdJibun);
        if (shuruiCd.equals("1") || shuruiCd.equals("2") || shuruiCd.equals("3") || shuruiCd.equals("6")) {
            tvlTotal.setText("残　高：");
            tvlAmtTotal.setText("残　高");
        } else {
            tvlTotal.setText("合　計：");
            tvlAmtTotal.setText("合　計");
        }

        // The filter line is built in pieces: with a counterpart and mintAmtKbn 1 it reads the
        // counterpart text, "、", then the plus-only text.
        if (mstrMode.equals(MODE_MOTOCHO) || mstrMode.equals(MODE_REPLACE_KAMOKUKU) || mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
            if (mstrKamokuCdAite != null) {
                // A name lookup that throws NullPointerException leaves the line empty instead of
                // failing the page.
                try {
                    tvKamokuNameAite.setText("相手科目：" + Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdAite, mintHojoKamokuCdAite));
                } catch (NullPointerException e) {
                    tvKamokuNameAite.setText("");
                }
                tvKamokuNameAite.setVisibility(View.VISIBLE);
            } else {
                tvKamokuNameAite.setText("");
                tvKamokuNameAite.setVisibility(View.GONE);
            }

            if (mintAmtKbn != 0 && mstrKamokuCdAite != null) {
                tvKamokuNameAite.setText(tvKamokuNameAite.getText() + "、");
            }

            if (mintAmtKbn == 1) {
                tvKamokuNameAite.setText(tvKamokuNameAite.getText() + "金額：プラス金額のみ");
                tvKamokuNameAite.setVisibility(View.VISIBLE);
            } else if (mintAmtKbn == 2) {
                tvKamokuNameAite.setText(tvKamokuNameAite.getText() + "金額：マイナス金額のみ");
                tvKamokuNameAite.setVisibility(View.VISIBLE);
            }
        }

        // The build runs on a separate thread; the page position is read back from the MyRunnable,
        // and every view update goes through mHandler.
        Thread thread = new Thread( new MyRunnable(pintPagePosition) {public void run() {

            int position = getPosition();

            synchronized (mLockObject) {

                //破棄されているPageは処理自体を実施しない
                if (!mPageIdList.contains(mPageId)) {
                    // Skips the build when the newest page id is no longer tracked.
                    return;
                }

                // Own-category condition; sqlLiteral quotes every string value put into SQL here.
                String pstrKamokuWhere = " AND shiwake.kamoku_cd = " + sqlLiteral(mstrKamokuCdJibun);
                // " 1 = 1 " places no limit, which MODE_ZANDAKA keeps because it limits through
                // pstrZandakaWhere instead.
                String pstrShiwakeNoWhere = " 1 = 1 ";
                String pstrZandakaWhere = "";
                String pstrKamokuRangeWhere = "";
                String pstrKamokuAiteWhere = "";
                String pstrKanrenWhere = "";

                int intDigitAmt = 0;
                int intDigitSuryo = 0;
                int intDigitForeign = 0;

                Cursor cv;

                //Where句
                if (mstrMode.equals(MODE_MOTOCHO) || mstrMode.equals(MODE_REPLACE_KAMOKUKU) || mstrMode.equals(MODE_REPLACE_ACCOUNT) || mstrMode.equals(MODE_SHOKYAKU) || mstrMode.equals(MODE_KESSAI) || mstrMode.equals(MODE_KESSAI_BYDATE)) {
                    // Two steps: first collect the journal numbers having an own-category line in
                    // the page range, or in the chosen journal and those linked to it, then list
                    // the other lines of exactly those journals, which are the counterparts.
                    if (mintHojoKamokuCdJibun > 0) {
                        pstrKamokuWhere = pstrKamokuWhere + " AND shiwake.hojo_kamoku_cd = " + mintHojoKamokuCdJibun;
                    }
                    String strDateWhere = "";
                    String strShiwakeWhere = " 1 = 1 ";
                    if (mstrMode.equals(MODE_MOTOCHO) || mstrMode.equals(MODE_REPLACE_KAMOKUKU) || mstrMode.equals(MODE_REPLACE_ACCOUNT) || mstrMode.equals(MODE_KESSAI_BYDATE)) {
                        if (mintPeriod != 8) {
                            if (mcalDateFrom[position] != null) {
                                strDateWhere = " AND shiwake.shiwake_date >= " + sqlLiteral(mstrDateFrom[position]);
                            }
                            if (mcalDateTo[position] != null) {
                                strDateWhere = strDateWhere + " AND shiwake.shiwake_date <= " + sqlLiteral(mstrDateTo[position]);
                            }
                        }
                    } else {
                        strShiwakeWhere = " (shiwake.shiwake_no = " + sqlLiteral(mstrShiwakeNo) + " OR shiwake.shiwake_no_kanren = " + sqlLiteral(mstrShiwakeNo) + ")";
                    }

                    cv = DBKakeibo.getCursorSQL("SELECT shiwake_no, MAX(digit_amt), MAX(digit_foreign), MAX(digit_suryo) FROM shiwake shiwake " + " WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(),Global.getDisplayCurrencyNo(), "") + " AND " + strShiwakeWhere + pstrKamokuWhere + strDateWhere + " GROUP BY shiwake_no", null);

                    if (cv.moveToFirst()) {
                        // The numbers become an IN list, e.g. journals A and B give "
                        // shiwake.shiwake_no IN ('A','B')"; with none found, " 1 = 2" matches
                        // nothing and export gets null.
                        pstrShiwakeNoWhere = " shiwake.shiwake_no IN (" + sqlLiteral(cv.getString(0));
                        boolean blnEof = cv.moveToNext();
                        while (blnEof) {
                            pstrShiwakeNoWhere = pstrShiwakeNoWhere + "," + sqlLiteral(cv.getString(0));
                            blnEof = cv.moveToNext();
                        }

                        pstrShiwakeNoWhere = pstrShiwakeNoWhere + ")";

                        mstrExportWhereShiwakeNo[pintPagePosition] = pstrShiwakeNoWhere;
                    } else {
                        pstrShiwakeNoWhere = " 1 = 2";
                        mstrExportWhereShiwakeNo[pintPagePosition] = null;
                    }
                    cv.close();

                    // Decimal digits of amount, foreign amount and quantity are the maxima over
                    // all own-category lines of the displayed account, not just this range, so
                    // every page shares one scale.
                    cv = DBKakeibo.getCursorSQL("SELECT  MAX(digit_amt), MAX(digit_foreign), MAX(digit_suryo) FROM shiwake WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "") + pstrKamokuWhere, null);

                    if (cv.moveToFirst()) {
                        intDigitAmt = cv.getInt(0);
                        intDigitForeign = cv.getInt(1);
                        intDigitSuryo = cv.getInt(2);
                    }
                    cv.close();


                } else if (mstrMode.equals(MODE_ZANDAKA)) {
                    //残高が残っている仕訳NO
                    cv = DBKakeibo.getCursorSQL("SELECT  CASE  WHEN shiwake_no_kanren IS NULL THEN shiwake_no ELSE shiwake_no_kanren END key, MAX(digit_amt), MAX(digit_foreign), MAX(digit_suryo) FROM shiwake WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "") + " AND shiwake_date <= " + sqlLiteral(mstrZandakaDate) + " AND kamoku_cd = " + sqlLiteral(mstrKamokuCdJibun) + " AND (hojo_kamoku_cd = " + mintHojoKamokuCdJibun + " OR " + mintHojoKamokuCdJibun + " = 0)  GROUP BY key HAVING SUM(CASE  WHEN taishaku = '1' THEN amt ELSE amt * -1  END) != 0", null);

                    // MODE_ZANDAKA keys each line by its linked number, or by its own when there
                    // is none, up to the balance date, and keeps keys whose sum, with side "1"
                    // added and other sides subtracted, is not zero; those keys form the IN list
                    // and the digit counts are their maxima.
                    if (cv.moveToFirst()) {
                        pstrZandakaWhere = " AND shiwake.shiwake_no IN (" + sqlLiteral(cv.getString(0));
                        intDigitAmt = Common.Max(0, cv.getInt(1));
                        intDigitForeign = Common.Max(0, cv.getInt(2));
                        intDigitSuryo = Common.Max(0, cv.getInt(3));

                        boolean blnEof = cv.moveToNext();
                        while (blnEof) {
                            pstrZandakaWhere = pstrZandakaWhere + " ," + sqlLiteral(cv.getString(0));
                            intDigitAmt = Common.Max(intDigitAmt, cv.getInt(1));
                            intDigitForeign = Common.Max(intDigitForeign, cv.getInt(2));
                            intDigitSuryo = Common.Max(intDigitSuryo, cv.getInt(3));
                            blnEof = cv.moveToNext();
                        }

                        pstrZandakaWhere = pstrZandakaWhere + ") AND shiwake.shiwake_date <= " + sqlLiteral(mstrZandakaDate);
                    } else {
                        pstrZandakaWhere = " AND 1 = 2 ";
                    }
                    cv.close();

                }

                //自分の科目を除く
                String pstrKamokuJibunWhere;
                // Excludes own-category lines, comparing category and sub-category joined as text
                // when a sub-category is set, so only counterparts remain.
                if (mintHojoKamokuCdJibun > 0) {
                    pstrKamokuJibunWhere = " AND shiwake.kamoku_cd||shiwake.hojo_kamoku_cd <> " + sqlLiteral(mstrKamokuCdJibun + String.valueOf(mintHojoKamokuCdJibun));
                } else {
                    pstrKamokuJibunWhere = " AND shiwake.kamoku_cd <> " + sqlLiteral(mstrKamokuCdJibun);
                }

                //相手科目指定
                if (mstrKamokuCdAite != null) {
                    // Counterpart filter; its sub-category applies only above 0.
                    pstrKamokuAiteWhere = " AND shiwake.kamoku_cd = " + sqlLiteral(mstrKamokuCdAite);
                    if (mintHojoKamokuCdAite > 0) {
                        pstrKamokuAiteWhere = pstrKamokuAiteWhere + " AND shiwake.hojo_kamoku_cd = " + mintHojoKamokuCdAite;
                    }
                }

                // Account replacement lists only counterparts whose category code sorts below '6'
                // as text.
                if (mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
                    pstrKamokuRangeWhere = " AND shiwake.kamoku_cd < '6'";
                }

                if (mstrMode.equals(MODE_KESSAI_BYDATE)) {
                    // The per-date settlement view keeps only linked lines whose sub-ledger code
                    // is '2'.
                    pstrKanrenWhere = " AND shiwake.shiwake_no_kanren IS NOT NULL AND shiwake.hojobo_cd = '2'";
                }

                // Orientation of every amount: +1 for category types "1" and "5", -1 otherwise.
                // Own lines add their amount on side "0", which the export writes as 借, and
                // subtract it on side "1"; counterpart lines use the opposite side, so both agree.
                int intTotalSign = -1;
                if (Common.getKamokuShuruiCd(mstrKamokuCdJibun).equals("1") || Common.getKamokuShuruiCd(mstrKamokuCdJibun).equals("5")) {
                    intTotalSign = 1;
                }
                String dateSort;
                // Sort preferences; DESC also reverses the running balance so it counts down from
                // the closing balance.
                if (Common.getPrefInt("SORT_KAMOKU_MESAI_DATE") == 0) {
                    dateSort = " ASC ";
                } else {
                    dateSort = " DESC ";
                }

                String idSort;
                if (Common.getPrefInt("SORT_KAMOKU_MESAI_ID") == 0) {
                    idSort = " ASC ";
                } else {
                    idSort = " DESC ";
                }

                if (mstrMode.equals(MODE_KESSAI_BYDATE)) {
                    // The per-date settlement view always summarises by date and by category with
                    // sub-category; the values go into the fields, so favourites record them.
                    mintDateSummaryKbn = 1;
                    mintKamokuSummaryKbn = 2;
                }

                //仕訳のクエリ実行
                if (mintKamokuSummaryKbn == 0 && mintDateSummaryKbn == 0) {
                    // Detail query, one row per counterpart line. Columns used later: 0 journal
                    // number, 1 date, 2 side, 3 account, 4 account name, 5 category, 6 its name, 7
                    // sub-category, 8 its name, 9 sub-ledger code, 10 memo, 11 amount, 12 linked
                    // number. SUBSTR('100000', 1, 1+d) is ten to the power d for d up to 5, so
                    // with 2 display digits a stored 150 at 0 digits becomes 150 * 100 / 1 =
                    // 15000. Within a date, linked rows sort first; with mintAmtKbn set, zero
                    // amounts are dropped.
                    cv = DBKakeibo.getCursorSQL(
                            "SELECT * FROM ( " +
                                " SELECT " +
                                    " shiwake.shiwake_no, " +
                                    " shiwake.shiwake_date, " +
                                    " shiwake.taishaku, " +
                                    " shiwake.account, " +
                                    " account.accountname, " +
                                    " shiwake.kamoku_cd, " +
                                    " kamoku.kamoku_name, " +
                                    " shiwake.hojo_kamoku_cd, " +
                                    " hojo.hojo_kamoku_name, " +
                                    " kamoku.hojobo_cd, " +
                                    " shiwake.memo, " +
                                    " shiwake.amt *  SUBSTR('100000', 1, 1+"+intDigitAmt+") / SUBSTR('100000', 1, 1 + shiwake.digit_amt) amt, " +
                                    " shiwake.shiwake_no_kanren, " +
                                    " hojo.currency_no," +
                                    "CASE " +
                                    " WHEN shiwake.shiwake_no_kanren IS NULL THEN 1 " +
                                    "ELSE 0 " +
                                    " END as iskanren " +
                                " FROM shiwake shiwake " +
                                " INNER JOIN " + VIEW.Account() + " account " +
                                " ON shiwake.account = account.account " +
                                " LEFT OUTER JOIN kamoku kamoku " + " ON shiwake.kamoku_cd = kamoku.kamoku_cd " + " LEFT OUTER JOIN hojo_kamoku_header hojo " +
                                " ON shiwake.kamoku_cd = hojo.kamoku_cd AND shiwake.hojo_kamoku_cd = hojo.hojo_kamoku_cd " +
                                " LEFT OUTER JOIN shiwake kanren " +
                                " ON shiwake.shiwake_no_kanren = kanren.shiwake_no AND kanren.shiwake_eda_no = 1 " +
                                " WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "shiwake.") + " AND " + pstrShiwakeNoWhere + pstrKamokuJibunWhere + pstrZandakaWhere + pstrKamokuAiteWhere + pstrKamokuRangeWhere + pstrKanrenWhere + " ORDER BY shiwake.shiwake_date" + dateSort + ", iskanren ASC, kanren.shiwake_date" + dateSort + ", shiwake.shiwake_no_kanren, shiwake.shiwake_no" + idSort +
                            " )  WHERE ((" + mintAmtKbn + " != 0 AND amt != 0)  OR " + mintAmtKbn + " = 0)",
                            null
                    );
                } else {
                    // Grouping from the two settings, e.g. date 1 and category 2 give "
                    // shiwake.shiwake_date, shiwake.kamoku_cd||shiwake.hojo_kamoku_cd".
                    String strGroupBy = "";

                    if (mintDateSummaryKbn == 1) {
                        strGroupBy = " shiwake.shiwake_date";
                    }

                    if (mintKamokuSummaryKbn == 1) {
                        if (!strGroupBy.equals("")) {
                            strGroupBy = strGroupBy + ",";
                        }
                        strGroupBy = strGroupBy + " shiwake.kamoku_cd";
                    } else if (mintKamokuSummaryKbn == 2) {
                        if (!strGroupBy.equals("")) {
                            strGroupBy = strGroupBy + ",";
                        }
                        strGroupBy = strGroupBy + " shiwake.kamoku_cd||shiwake.hojo_kamoku_cd";
                    }

                    // Summary query, one row per group. Columns 0 to 12 mirror the detail query
                    // through MAX, with 11 the signed, rescaled SUM of amounts; 13 is -1, 14 to 19
                    // hold the MIN date, category, sub-category, its name, memo and journal
                    // number, 20 the quantity sum and 21 the count of distinct journals. Comparing
                    // MAX with MIN columns later shows whether a group spans several dates,
                    // categories or journals.
                    cv = DBKakeibo.getCursorSQL("SELECT * FROM ( SELECT  MAX(shiwake.shiwake_no), MAX(shiwake.shiwake_date), MAX(shiwake.taishaku), MAX(shiwake.account), MAX(shiwake.accountname), MAX(shiwake.kamoku_cd), MAX(shiwake.kamoku_name), MAX(shiwake.hojo_kamoku_cd), MAX(shiwake.hojo_kamoku_name), MAX(shiwake.hojobo_cd), MAX(shiwake.memo), SUM( CASE "+mintAmtKbn+" WHEN 0 THEN  CASE shiwake.taishaku WHEN '1' THEN shiwake.amt * "+intTotalSign+" WHEN '0' THEN shiwake.amt * -1  * "+intTotalSign+" END  WHEN 1 THEN  CASE shiwake.taishaku WHEN '1' AND "+intTotalSign+" = 1 THEN shiwake.amt WHEN '1' AND "+intTotalSign+" = -1 THEN 0  WHEN '0' AND "+intTotalSign+" = -1 THEN shiwake.amt WHEN '0' AND "+intTotalSign+" = 1 THEN 0  END  WHEN 2 THEN  CASE shiwake.taishaku WHEN '1' AND "+intTotalSign+" = -1 THEN shiwake.amt * -1 WHEN '1' AND "+intTotalSign+" = 1 THEN 0  WHEN '0' AND "+intTotalSign+" = 1 THEN shiwake.amt * -1 WHEN '0' AND "+intTotalSign+" = -1 THEN 0  END  END *  SUBSTR('100000', 1, 1+"+intDigitAmt+") / SUBSTR('100000', 1, 1 + shiwake.digit_amt)) as amt, MAX(shiwake.shiwake_no_kanren), -1, MIN(shiwake.shiwake_date), MIN(shiwake.kamoku_cd), MIN(shiwake.hojo_kamoku_cd), MIN(shiwake.hojo_kamoku_name), MIN(shiwake.memo), MIN(shiwake.shiwake_no), SUM(shiwake.suryo), COUNT(DISTINCT shiwake.shiwake_no) FROM "+VIEW.Shiwake()+" shiwake  WHERE "+VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "shiwake.")+" AND "+pstrShiwakeNoWhere+pstrKamokuJibunWhere+pstrZandakaWhere+pstrKamokuAiteWhere+pstrKamokuRangeWhere+pstrKanrenWhere+" GROUP BY "+strGroupBy+" ORDER BY shiwake.shiwake_date"+dateSort+", shiwake.shiwake_no"+idSort+" ) WHERE (("+mintAmtKbn+" != 0 AND amt != 0)  OR "+mintAmtKbn+" = 0)",null);
                }

                // Builds of 500 or more rows are refused: the message is posted, mintPeriod goes
                // back to mintPeriodPre, and this page's list is given no adapter.
                if (cv.getCount() >= 500) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            Common.MessageLong("データ件数が多すぎるため表示できません。期間を変更してください。");
                        }
                    });
                    mintPeriod = mintPeriodPre;
                    cv.close();
                    return;
                }

                // Runs on this worker; it reads the current page's range and posts only the star
                // update.
                chkFavorite();

                mlngAmtTotal[position] = 0;
                mlngForeignAmtTotal[position] = 0;

                boolean blnDesc = dateSort.equals(" DESC ");

                String yearMax;
                String yearMin;
                // Rows are sorted by date, so the last and first rows give the two ends of the
                // year span; in DESC order yearMax is the smaller year, hence the absolute value
                // used below.
                if (cv.moveToLast()) {
                    yearMax = cv.getString(1).substring(0,4).toString();
                    cv.moveToFirst();
                    yearMin = cv.getString(1).substring(0,4).toString();
                } else {
                    yearMax = "0";
                    yearMin = "0";
                }

                //年見出し行の分も含めて確保
                if (mstrMode.equals(MODE_REPLACE_ACCOUNT) || mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
                    // Room for every cursor row, the carry-forward row and one heading per year:
                    // rows across three consecutive years get count + 1 + 3 slots. Detail mode
                    // merges cursor rows per journal, so fewer slots are used. All start checked,
                    // matching the header checkbox set when the list is attached.
                    int pintYear = Common.Abs(Integer.parseInt(yearMin) - Integer.parseInt(yearMax)) + 1;
                    mblnCheckArray[position] = new Boolean[cv.getCount()+1+pintYear];
                    for (int i = 0; i < mblnCheckArray[position].length;i++) {
                        mblnCheckArray[position][i] = true;
                    }
                    mstrShiwakeNoArray[position] = new String[cv.getCount()+1+pintYear];

                    mintHojoKamokuCdJibunArray[position] = new int[cv.getCount()+1+pintYear];
                }

                long intTotalSuryo = 0;
                int counter = 0;

                String pstrShuruiCd = Common.getKamokuShuruiCd(mstrKamokuCdJibun);
                // Only the ledger and replace modes can show a balance; the single-journal,
                // balance-date and settlement views show a plain total from zero.
                if (!mstrMode.equals(MODE_MOTOCHO) && !mstrMode.equals(MODE_REPLACE_KAMOKUKU) && !mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
                    intTotalSuryo = 0;
                    counter = 0;
                } else if ((pstrShuruiCd.equals("1") || pstrShuruiCd.equals("2") || pstrShuruiCd.equals("3") || pstrShuruiCd.equals("6"))
                        && mintAmtKbn == 0 && mstrKamokuCdAite == null) {

                    // Balance-type categories without amount or counterpart filter start from an
                    // opening balance, except period 8, which covers everything and so starts at
                    // zero.
                    if (mintPeriod == 8) {
                        mlngAmtTotal[position] = 0;
                        mlngForeignAmtTotal[position] = 0;
                        intTotalSuryo = 0;
                    } else {
                        //前月までの残高
                        Cursor cvTotal = DBKakeibo.getCursorSQL("SELECT SUM( CASE taishaku WHEN '0' THEN amt * "+intTotalSign+" WHEN '1' THEN amt * -1 *"+intTotalSign+" END *  SUBSTR('100000', 1, 1+"+intDigitAmt+") / SUBSTR('100000', 1, 1 + digit_amt)) amt,SUM(suryo *  SUBSTR('100000', 1, 1+"+intDigitSuryo+") / SUBSTR('100000', 1, 1 + digit_suryo)) suryo FROM total shiwake  WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "") + " AND year_month < '" + Common.getYearMonth((Calendar) Common.If(blnDesc,  mcalDateTo[position], mcalDateFrom[position])) + "'" + pstrKamokuWhere , null);

                        // Opening balance, first part: monthly totals from the total table for
                        // months before the month of the range start, or of the range end when
                        // DESC, signed like the own-side amounts.
                        if (cvTotal.moveToFirst()) {
                            mlngAmtTotal[position] = cvTotal.getLong(0);
                            intTotalSuryo = cvTotal.getLong(1);
                        } else {
                            intTotalSuryo = 0;
                        }
                        cvTotal.close();

                        //当月の前日までの残高
                        String strNewClose = Common.If(blnDesc,  mstrDateTo[position],  Common.addDay(mstrDateFrom[position],-1));
                        // Second part adds journal lines from the first of that month up to the
                        // day before the range start, or up to the range end when DESC. A range
                        // starting on the 15th adds the 1st to the 14th, the balance carried in;
                        // descending yields the balance at the range end, which the rows then
                        // count down from.
                        String strNewClose2 = Common.getFirstDate(Common.If(blnDesc,  mstrDateTo[position],  mstrDateFrom[position]));

                        cvTotal = DBKakeibo.getCursorSQL("SELECT SUM( CASE taishaku WHEN '0' THEN amt * "+intTotalSign+" WHEN '1' THEN amt * -1 * "+intTotalSign+" END *  SUBSTR('100000', 1, 1+"+intDigitAmt+") / SUBSTR('100000', 1, 1 + digit_amt)) amt,SUM(suryo *  SUBSTR('100000', 1, 1+"+intDigitSuryo+") / SUBSTR('100000', 1, 1 + digit_suryo)) suryo FROM shiwake WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "") + " AND shiwake_date <= " + sqlLiteral(strNewClose) + " AND shiwake_date >= " + sqlLiteral(strNewClose2) + pstrKamokuWhere, null);

                        if (cvTotal.moveToFirst()) {
                            mlngAmtTotal[position] = mlngAmtTotal[position] + cvTotal.getLong(0);
                            intTotalSuryo = intTotalSuryo + cvTotal.getLong(1);
                        }
                        cvTotal.close();

                        // A category in another currency also gets its foreign total up to the
                        // same cut-off from Common.getTotalForeign.
                        int intCurrencyNo = Common.getCurrencyNo(mstrKamokuCdJibun, mintHojoKamokuCdJibun);

                        if (intCurrencyNo != Global.getCurrencyNo()) {
                            long[][] intTotalForeignArray = new long[PAGE_NUMBER][2];
                            intTotalForeignArray[position] = Common.getTotalForeign(Global.getAccount(), intCurrencyNo, mstrKamokuCdJibun, mintHojoKamokuCdJibun, strNewClose);
                            mlngForeignAmtTotal[position] = intTotalForeignArray[position][1];
                        }
                    }

                    if (blnDesc) {
                        // Descending order shows the closing balance in the header now and puts
                        // the carry-forward row last, so numbering starts at 0.
                        final long lngClose = mlngAmtTotal[position];
                        mHandler.post(new MyRunnable(position, intDigitAmt) {
                            public void run() {
                                tvTotal[getPosition()].setText(Common.AddComma(lngClose, getNo()));
                            }
                        });

                        counter = 0;

                    } else {
                        //前日繰越行
                        mAdapter[position].add(new ViewItem(position, 0, null, null, -1, null,
                                0, null, null, null, 0, 0,
                                mlngAmtTotal[position], mlngForeignAmtTotal[position], 0, intTotalSuryo, -1,
                                intDigitAmt, intDigitForeign, intDigitSuryo,
                                new int[]{-1}, new String[]{null}, new String[]{"z"}, new String[]{"前日繰越"},
                                new int[]{0}, new String[]{null}, new String[]{null}, new long[]{0}, 0, null));
                        // Ascending order puts the carry-forward row, marked "z", at position 0,
                        // so data rows start at 1.
                        counter = 1;
                    }

                    // Labels are set again now that filters are known, overriding the type-only
                    // choice made before the worker started.
                    mHandler.post(new Runnable() {
                        public void run() {
                            tvlTotal.setText("残　高：");
                            tvlAmtTotal.setText("残　高");
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        public void run() {
                            tvlTotal.setText("合　計：");
                            tvlAmtTotal.setText("合　計");
                        }
                    });
                    intTotalSuryo = 0;
                    counter = 0;
                }

                // State of the journal being merged; it is added to the adapter only when a row of
                // another journal arrives, or after the loop. blnFirst stays true until the first
                // journal has been read.
                String shiwakeNo = null;
                String shiwakeDate = null;
                String memo = null;
                String shiwakeNoKanren = null;
                int accountJibun = -1;
                String pstrAccountNameJibun = null;
                int hojoKamokuCdJibun = 0;
                String pstrHojoKamokuNameJibun = null;
                long amt = 0;
                long foreignAmt = 0;
                long suryo = 0;
                int foreignCurrencyNo = -1;
                int [] accountAite = null;
                String [] accountNameAite = null;
                String [] kamokuCdAite = null;
                String [] kamokuNameAite = null;
                int [] hojoKamokuCdAite = null;
                String [] hojoKamokuNameAite = null;
                String [] hojoboCdAite = null;
                long [] amtGyo = null;
                int kensu = 0;
                // 未追加の仕訳行が無い
                boolean blnFirst = true;

                boolean blnEof = cv.moveToFirst();
                if (blnEof) {
                    String yearAge = cv.getString(1).substring(0, 4);
                    boolean blnYearRow;
                    //年をまたぐ場合は年見出し行を表示
                    if (!yearMin.equals(yearMax) && (mintKamokuSummaryKbn == 0 || mintKamokuSummaryKbn != 0 && mintDateSummaryKbn == 1)) {
                        // When rows span more than one year, a heading marked "y" opens the list
                        // and another is added wherever the year changes; a category summary
                        // without date grouping gets none.
                        mAdapter[position].add(new ViewItem(position, counter, null, yearAge, -1, null,
                                0, null, null, null, 0, 0,
                                0, 0, 0, 0, -1,
                                intDigitAmt, intDigitForeign, intDigitSuryo,
                                new int[]{-1}, new String[]{null}, new String[]{"y"}, new String[]{null},
                                new int[]{0}, new String[]{null}, new String[]{null}, new long[]{0}, 0, null));
                        counter = counter + 1;
                        blnYearRow = true;
                    } else {
                        yearAge = null;
                        blnYearRow = false;
                    }

                    String prevShiwakeNo = null;
                    int number = 0;

                    while (blnEof) {
                        // Back, save and new-entry set the stop flag; the build drops out with the
                        // cursor closed and no adapter attached.
                        if (mblnStopFlg) {
                            cv.close();
                            return;
                        }

                        if (mintKamokuSummaryKbn == 0 && mintDateSummaryKbn == 0) {
                            // Detail mode: consecutive rows with the same journal number are
                            // further counterpart lines of that journal and fill the next slot of
                            // its arrays.
                            if (cv.getString(0).equals(prevShiwakeNo)) {
                                //同じ仕訳の相手科目
                                accountAite[number] = cv.getInt(3);
                                accountNameAite[number] = cv.getString(4);
                                kamokuCdAite[number] = cv.getString(5);
                                kamokuNameAite[number] = cv.getString(6);
                                hojoKamokuCdAite[number] = cv.getInt(7);
                                hojoKamokuNameAite[number] = cv.getString(8);
                                hojoboCdAite[number] = cv.getString(9);

                                // Counterpart line amount, positive on side "1" when the sign is
                                // +1, matching the own-side orientation.
                                if (cv.getString(2).equals("1")) {
                                    amtGyo[number] = cv.getLong(11) * intTotalSign;
                                } else {
                                    amtGyo[number] = cv.getLong(11) * -1 * intTotalSign;
                                }

                                number = number + 1;

                            } else {
                                // Flushes the previous journal when its own amount passes the
                                // amount filter. Ascending adds first, so a row shows the balance
                                // after it; descending stores first and then subtracts, so from a
                                // closing 1000 a row of 300 shows 1000 and the next row shows 700.
                                if (!blnFirst) {
                                    if (mintAmtKbn == 0 || (mintAmtKbn == 1 && amt > 0) || (mintAmtKbn == 2 && amt < 0)) {
                                        if (!blnDesc) {
                                            mlngAmtTotal[position] = mlngAmtTotal[position] + amt;
                                            mlngForeignAmtTotal[position] = mlngForeignAmtTotal[position] + foreignAmt;
                                            intTotalSuryo = intTotalSuryo + suryo;
                                        }

                                        mAdapter[position].add(new ViewItem(position, counter, shiwakeNo, shiwakeDate, accountJibun, pstrAccountNameJibun,
                                                hojoKamokuCdJibun, pstrHojoKamokuNameJibun, memo, shiwakeNoKanren, amt, foreignAmt,
                                                mlngAmtTotal[position], mlngForeignAmtTotal[position], suryo, intTotalSuryo, foreignCurrencyNo,
                                                intDigitAmt, intDigitForeign, intDigitSuryo, accountAite, accountNameAite, kamokuCdAite, kamokuNameAite,
                                                hojoKamokuCdAite, hojoKamokuNameAite, hojoboCdAite, amtGyo, kensu, shiwakeNo));

                                        counter = counter + 1;

                                        if (blnDesc) {
                                            mlngAmtTotal[position] = mlngAmtTotal[position] - amt;
                                            mlngForeignAmtTotal[position] = mlngForeignAmtTotal[position] - foreignAmt;
                                            intTotalSuryo = intTotalSuryo - suryo;
                                        }
                                    }
                                }

                                //自分の科目側の金額
                                Cursor cv2 = DBKakeibo.getCursorSQL("SELECT account,taishaku,hojo_kamoku_cd,amt *  SUBSTR('100000', 1, 1+"+intDigitAmt+") / SUBSTR('100000', 1, 1 + digit_amt),suryo *  SUBSTR('100000', 1, 1+"+intDigitSuryo+") / SUBSTR('100000', 1, 1 + digit_suryo),foreign_currency_no,foreign_amt *  SUBSTR('100000', 1, 1+"+intDigitForeign+") / SUBSTR('100000', 1, 1 + digit_foreign) FROM shiwake WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "") + " AND shiwake_no = " + sqlLiteral(cv.getString(0)) + pstrKamokuWhere + " ORDER BY amt DESC ", null);

                                // Own-category lines of the new journal, largest amount first. The
                                // first line gives account, sub-category and currency; a later
                                // line with another sub-category, or another account in the
                                // combined view with accounts shown, adds " 他" to the name.
                                // Amounts sum with the own-side sign.
                                boolean blnEof2 = cv2.moveToFirst();

                                if (blnEof2) {
                                    accountJibun = cv2.getInt(0);
                                    pstrAccountNameJibun = Common.getAccountName(accountJibun);
                                    hojoKamokuCdJibun = cv2.getInt(2);
                                    String hojoKamokuName = Common.getHojoKamokuName(mstrKamokuCdJibun, hojoKamokuCdJibun);
                                    foreignCurrencyNo = cv2.getInt(5);
                                    pstrHojoKamokuNameJibun = hojoKamokuName;

                                    amt = 0;
                                    foreignAmt = 0;
                                    suryo = 0;

                                    while (blnEof2) {
                                        if (cv2.getInt(2) == hojoKamokuCdJibun) {
                                            if (Global.getDisplayAccount() == -1 && Common.getAccountVisible()) {
                                                if (cv2.getInt(0) != accountJibun) {
                                                    pstrHojoKamokuNameJibun = hojoKamokuName + " 他";
                                                }
                                            }
                                        } else {
                                            pstrHojoKamokuNameJibun = hojoKamokuName + " 他";
                                        }

                                        // Balance-date mode takes the amount from
                                        // Common.getZandaka for this journal and date and zeroes
                                        // foreign amount and quantity.
                                        if (mstrMode.equals(MODE_ZANDAKA)) {
                                            amt = Common.getZandaka(cv.getString(0), mstrZandakaDate, mstrKamokuCdJibun, hojoKamokuCdJibun, intDigitAmt);
                                            foreignAmt = 0;
                                            suryo = 0;
                                        } else {
                                            if (cv2.getString(1).equals("1")) {
                                                amt = amt + cv2.getLong(3) * -1 * intTotalSign;
                                                foreignAmt = foreignAmt + cv2.getLong(6) * -1 * intTotalSign;
                                            } else {
                                                amt = amt + cv2.getLong(3) * intTotalSign;
                                                foreignAmt = foreignAmt + cv2.getLong(6) * intTotalSign;
                                            }

                                            suryo = suryo + cv2.getLong(4);
                                        }

                                        blnEof2 = cv2.moveToNext();
                                    }

                                } else {
                                    amt = 0;
                                    foreignAmt = 0;
                                    suryo = 0;
                                }

                                cv2.close();

                                // Slots for the journal's full line count, which includes own
                                // lines, so every counterpart fits; slot 0 takes this row and
                                // number moves to 1.
                                int gyoCount = Common.getShiwakeGyoCount(cv.getString(0));

                                accountAite = new int[gyoCount];
                                accountNameAite = new String[gyoCount];
                                kamokuCdAite = new String[gyoCount];
                                kamokuNameAite = new String[gyoCount];
                                hojoKamokuCdAite = new int[gyoCount];
                                hojoKamokuNameAite = new String[gyoCount];
                                hojoboCdAite = new String[gyoCount];
                                amtGyo = new long[gyoCount];

                                accountAite[0] = cv.getInt(3);
                                accountNameAite[0] = cv.getString(4);
                                kamokuCdAite[0] = cv.getString(5);
                                kamokuNameAite[0] = cv.getString(6);
                                hojoKamokuCdAite[0] = cv.getInt(7);
                                hojoKamokuNameAite[0] = cv.getString(8);
                                hojoboCdAite[0] = cv.getString(9);
                                if (cv.getString(2).equals("1")) {
                                    amtGyo[0] = cv.getLong(11) * intTotalSign;
                                } else {
                                    amtGyo[0] = cv.getLong(11) * -1 * intTotalSign;
                                }

                                shiwakeNo = cv.getString(0);
                                shiwakeDate = cv.getString(1);
                                memo = cv.getString(10);
                                shiwakeNoKanren = cv.getString(12);
                                prevShiwakeNo = cv.getString(0);

                                String rowYear = cv.getString(1).substring(0, 4);
                                // A heading for a new year goes in before the journal that starts
                                // it.
                                if (blnYearRow && !yearAge.equals(rowYear)) {
                                    mAdapter[position].add(new ViewItem(position, counter, null, rowYear, -1, null,
                                            0, null, null, null, 0, 0,
                                            mlngAmtTotal[position], mlngForeignAmtTotal[position], 0, intTotalSuryo, -1,
                                            intDigitAmt, intDigitForeign, intDigitSuryo,
                                            new int[]{-1}, new String[]{null}, new String[]{"y"}, new String[]{null},
                                            new int[]{0}, new String[]{null}, new String[]{null}, new long[]{0}, 0, null));
                                    counter = counter + 1;
                                    yearAge = rowYear;
                                }

                                kensu = 0;
                                blnFirst = false;
                                number = 1;
                            }

                        } else {
                            // Summary mode: each cursor row becomes one list row, with year
                            // headings added the same way.
                            String rowYear = cv.getString(1).substring(0, 4);
                            if (blnYearRow && !yearAge.equals(rowYear)) {
                                yearAge = rowYear;
                                mAdapter[position].add(new ViewItem(position, counter, null, yearAge, -1, null,
                                        0, null, null, null, 0, 0,
                                        mlngAmtTotal[position], mlngForeignAmtTotal[position], 0, intTotalSuryo, -1,
                                        intDigitAmt, intDigitForeign, intDigitSuryo,
                                        new int[]{-1}, new String[]{null}, new String[]{"y"}, new String[]{null},
                                        new int[]{0}, new String[]{null}, new String[]{null}, new long[]{0}, 0, null));
                                counter = counter + 1;
                            }

                            accountAite = new int[1];
                            accountNameAite = new String[1];
                            kamokuCdAite = new String[1];
                            kamokuNameAite = new String[1];
                            hojoKamokuCdAite = new int[1];
                            hojoKamokuNameAite = new String[1];
                            hojoboCdAite = new String[1];
                            amtGyo = new long[1];

                            shiwakeNo = cv.getString(0);
                            // Summary rows take the screen's own sub-category and leave own names
                            // empty.
                            hojoKamokuCdJibun = mintHojoKamokuCdJibun;
                            memo = cv.getString(10);
                            shiwakeNoKanren = cv.getString(12);
                            amt = cv.getLong(11);
                            suryo = cv.getLong(20);

                            accountAite[0] = cv.getInt(3);
                            accountNameAite[0] = cv.getString(4);
                            kamokuCdAite[0] = cv.getString(5);
                            kamokuNameAite[0] = cv.getString(6);
                            hojoKamokuCdAite[0] = cv.getInt(7);
                            hojoKamokuNameAite[0] = cv.getString(8);
                            hojoboCdAite[0] = cv.getString(9);
                            amtGyo[0] = 0;

                            String shiwakeNoMin = cv.getString(19);

                            if (!blnDesc) {
                                mlngAmtTotal[position] = mlngAmtTotal[position] + amt;
                                mlngForeignAmtTotal[position] = mlngForeignAmtTotal[position] + foreignAmt;
                                intTotalSuryo = intTotalSuryo + suryo;
                            }

                            //日付が複数ある場合
                            if (cv.getString(1).equals(cv.getString(14))) {
                                // A group whose MAX and MIN dates differ shows "ー", and long-click
                                // then keeps the page range for its drill-down.
                                shiwakeDate = cv.getString(1);
                            } else {
                                shiwakeDate = "ー";
                            }

                            //諸口対応
                            if (cv.getString(5).equals(cv.getString(15))) {
                                // Mixed groups show "諸口": as the category when MAX and MIN
                                // categories differ, otherwise as the sub-category when MAX and
                                // MIN sub-categories differ.
                                kamokuNameAite[0] = cv.getString(6);

                                if (cv.getInt(7) == cv.getInt(16)) {
                                    hojoKamokuNameAite[0] = cv.getString(8);
                                } else {
                                    hojoKamokuNameAite[0] = "諸口";
                                }
                            } else {
                                kamokuNameAite[0] = "諸口";
                                hojoKamokuNameAite[0] = "";
                            }

                            // Count of distinct journals in the group, shown as a count and used
                            // to blank the memo when above 1.
                            kensu = cv.getInt(21);

                            // The MIN journal number goes in as strShiwakeNoMin so long-click can
                            // tell multi-journal groups from single ones.
                            mAdapter[position].add(new ViewItem(position, counter, shiwakeNo, shiwakeDate, accountJibun, "",
                                    hojoKamokuCdJibun, "", memo, shiwakeNoKanren, amt, foreignAmt,
                                    mlngAmtTotal[position], mlngForeignAmtTotal[position], suryo, intTotalSuryo, foreignCurrencyNo,
                                    intDigitAmt, intDigitForeign, intDigitSuryo, accountAite, accountNameAite, kamokuCdAite, kamokuNameAite,
                                    hojoKamokuCdAite, hojoKamokuNameAite, hojoboCdAite, amtGyo, kensu, shiwakeNoMin));

                            counter = counter + 1;

                            if (blnDesc) {
                                mlngAmtTotal[position] = mlngAmtTotal[position] - amt;
                                mlngForeignAmtTotal[position] = mlngForeignAmtTotal[position] - foreignAmt;
                                intTotalSuryo = intTotalSuryo - suryo;
                            }
                            pstrAccountNameJibun = "";
                            pstrHojoKamokuNameJibun = "";
                        }

                        blnEof = cv.moveToNext();
                    }
                }

                cv.close();

                //最後の仕訳行
                if (mintKamokuSummaryKbn == 0 && mintDateSummaryKbn == 0 && !blnFirst
                        && (mintAmtKbn == 0 || (mintAmtKbn == 1 && amt > 0) || (mintAmtKbn == 2 && amt < 0))) {
                    // The loop flushes a journal only when the next begins, so the last one is
                    // added here under the same amount filter and balance order.
                    if (!blnDesc) {
                        mlngAmtTotal[position] = mlngAmtTotal[position] + amt;
                        mlngForeignAmtTotal[position] = mlngForeignAmtTotal[position] + foreignAmt;
                        intTotalSuryo = intTotalSuryo + suryo;
                    }

                    mAdapter[position].add(new ViewItem(position, counter, shiwakeNo, shiwakeDate, accountJibun, pstrAccountNameJibun,
                            hojoKamokuCdJibun, pstrHojoKamokuNameJibun, memo, shiwakeNoKanren, amt, foreignAmt,
                            mlngAmtTotal[position], mlngForeignAmtTotal[position], suryo, intTotalSuryo, foreignCurrencyNo,
                            intDigitAmt, intDigitForeign, intDigitSuryo,
                            accountAite, accountNameAite, kamokuCdAite, kamokuNameAite,
                            hojoKamokuCdAite, hojoKamokuNameAite, hojoboCdAite, amtGyo, kensu, shiwakeNo));

                    counter = counter + 1;

                    if (blnDesc) {
                        mlngAmtTotal[position] = mlngAmtTotal[position] - amt;
                        mlngForeignAmtTotal[position] = mlngForeignAmtTotal[position] - foreignAmt;
                        intTotalSuryo = intTotalSuryo - suryo;
                    }
                }

                // The descending carry-forward row holds what is left after every row has been
                // subtracted; ascending instead posts its final running balance to the header.
                if (blnDesc) {
                    //降順の場合は最後に前日繰越行
                    mAdapter[position].add(new ViewItem(position, counter, null, null, -1, null,
                            0, null, null, null, 0, 0,
                            mlngAmtTotal[position], 0, 0, intTotalSuryo, -1,
                            intDigitAmt, intDigitForeign,intDigitSuryo,
                            new int[]{-1}, new String[]{null}, new String[]{"z"}, new String[]{"前日繰越"},
                            new int[]{0}, new String[]{null}, new String[]{null}, new long[]{0}, 0, null));
                } else {
                    mHandler.post(new MyRunnable(position,intDigitAmt) {
                        public void run() {
                            tvTotal[getPosition()].setText(Common.AddComma(mlngAmtTotal[getPosition()] , getNo()));
                        }
                    });
                }

                // Attaching the adapter on the UI thread makes the rows appear; the header
                // checkbox is reset to checked to match the flags, and a saved scroll position is
                // applied once.
                mHandler.post(new MyRunnable(position) {
                    public void run() {
                        int position = getPosition();

                        lvMotocho[position].setAdapter(mAdapter[position]);
                        cbCheckHeader.setChecked(true);

                        if (mintCurrentPosition != -1) {
                            lvMotocho[position].setSelection(mintCurrentPosition);
                            mintCurrentPosition = -1;
                        }
                    }
                });

            }//End SyncroBlock

        }});

        // Low priority keeps the UI thread responsive; the lock still makes builds run one after
        // another.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Looks up a favourite matching mode, category, period, filters and summaries, with explicit
     * dates only for period 9; a NullPointerException counts as no match, 99999.
     */
    private void chkFavorite() {
        String strDateFrom = null;
        String strDateTo = null;
        if (mintPeriod == 9) {
            strDateFrom = mstrDateFrom[mViewPager.getCurrentItem()];
            strDateTo = mstrDateTo[mViewPager.getCurrentItem()];
        }

        try {
            mintFavoriteId = Common.chkFavoriteMotocho(this, Global.getDisplayAccount(), mstrMode, mstrKamokuCdJibun, mintHojoKamokuCdJibun, mintPeriod, strDateFrom, strDateTo, mstrShiwakeNo, mstrKamokuCdAite, mintHojoKamokuCdAite, mintAmtKbn, mintKamokuSummaryKbn, mintDateSummaryKbn);
        } catch (NullPointerException ne){
            mintFavoriteId = 99999;
        }

        mHandler.post(new Runnable() {
            public void run() {
        		if (mintFavoriteId == 99999) {
                    ivFavorite.setImageResource(R.drawable.btn_star_big_off);
        		} else {
                    ivFavorite.setImageResource(R.drawable.btn_star_big_on);
        		}
            }
        });
	}

    /**
     * List adapter of ViewItem rows for one page, inflating the row layout chosen in
     * instantiateItem and adding a line for each further counterpart.
     */
    private class MyAdapter extends ArrayAdapter<ViewItem> {
		private int intResourceId;
		private Activity acContext;
		
		public MyAdapter(Activity context, int layout) {
			super(context, layout);
			intResourceId = layout;
			acContext = context;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			View view;
			
			
			// Holder pattern: ids are looked up once per inflated row and reused when the list
			// recycles it.
			if (convertView == null) {
				// レイアウトファイルからviewを生成
				view = acContext.getLayoutInflater().inflate(intResourceId , null);

				//表示IDの参照を取得
                LinearLayout llShiwakeData = (LinearLayout) view.findViewById(R.id.llShiwakeData);
				TextView tvShiwakeYear = (TextView) view.findViewById(R.id.tvShiwakeYear);
				CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
				TextView tvShiwakeDate = (TextView) view.findViewById(R.id.tvShiwakeDate);
				TextView tvShiwakeWeek = (TextView) view.findViewById(R.id.tvShiwakeWeek);
				TextView tvAccountNameAite = (TextView) view.findViewById(R.id.tvAccountNameAite);
				TextView tvAccountNameJibun = (TextView) view.findViewById(R.id.tvAccountNameJibun);
				TextView tvKamokuNameAite = (TextView) view.findViewById(R.id.tvKamokuNameAite);
				TextView tvHojoKamokuNameAite = (TextView) view.findViewById(R.id.tvHojoKamokuNameAite);
				TextView tvHojoKamokuNameJibun = (TextView) view.findViewById(R.id.tvHojoKamokuNameJibun);
                TextView tvAmtGyo = (TextView) view.findViewById(R.id.tvAmtGyo);

				TextView tvAmt = (TextView) view.findViewById(R.id.tvAmt);
                TextView tvForeignAmt = (TextView) view.findViewById(R.id.tvForeignAmt);
				TextView tvAmtTotal = (TextView) view.findViewById(R.id.tvAmtTotal);
                TextView tvForeignAmtTotal = (TextView) view.findViewById(R.id.tvForeignAmtTotal);
				TextView tvSuryo = (TextView) view.findViewById(R.id.tvSuryo);
				TextView tvSuryoTotal = (TextView) view.findViewById(R.id.tvSuryoTotal);
				TextView tvShiwakeDateKanren = (TextView) view.findViewById(R.id.tvShiwakeDateKanren);
				TextView tvKensu = (TextView) view.findViewById(R.id.tvKensu);

				TextView tvMemo = (TextView) view.findViewById(R.id.tvMemo);
				
				//ホルダーに表示IDを格納
				holder = new ViewHolder();
                holder.llShiwakeData = llShiwakeData;
				holder.tvShiwakeYear = tvShiwakeYear;
				holder.cbCheck = cbCheck;
				holder.tvShiwakeDate = tvShiwakeDate;
				holder.tvShiwakeWeek = tvShiwakeWeek;
				holder.tvAccountNameAite = tvAccountNameAite;
				holder.tvAccountNameJibun = tvAccountNameJibun;
				holder.tvKamokuNameAite = tvKamokuNameAite;
				holder.tvHojoKamokuNameAite = tvHojoKamokuNameAite;
				holder.tvHojoKamokuNameJibun = tvHojoKamokuNameJibun;
                holder.tvAmtGyo = tvAmtGyo;

				holder.tvAmt = tvAmt;
				holder.tvForeignAmt = tvForeignAmt;
				holder.tvAmtTotal = tvAmtTotal;
                holder.tvForeignAmtTotal = tvForeignAmtTotal;
				holder.tvSuryo = tvSuryo;
				holder.tvSuryoTotal = tvSuryoTotal;
				holder.tvShiwakeDateKanren = tvShiwakeDateKanren;
				holder.tvKensu = tvKensu;

				holder.tvMemo = tvMemo;
				
				//viewにholderをタグ付け
				view.setTag(holder);
			} else {
				// convertViewが取得できたらそれを使う
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			// While stopping, the recycled view is returned unchanged.
			if (mblnStopFlg) {
				return view;
			}

            // Extra counterpart lines from the recycled row's previous use are removed before new
            // ones are inflated.
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.llKamoku);


            ll.removeAllViews();

			ViewItem vi = (ViewItem)getItem(position);

            Boolean pblnValue;
			try {
				// The check arrays exist only in the replace modes; elsewhere the lookup throws
				// NullPointerException and the checkbox stays as it is.
				pblnValue = mblnCheckArray[vi.intPagePosition][vi.intRowPosition];
				holder.cbCheck.setChecked(pblnValue);
			} catch (NullPointerException e) {
				
			}
			
			String diaryDate = "" ;
			String diaryYear = "" ;
			String diaryWeek = "" ;
			
			// Marker rows: "y" shows its year, "z" no date; a multi-date group's "ー" is shown as
			// is; other rows show month-day and weekday.
			if (vi.strKamokuCdAite[0].equals("y")) {
				diaryYear = vi.strShiwakeDate + "年";
			} else if (vi.strKamokuCdAite[0].equals("z")) {
				diaryYear = "";
			} else {
				if (vi.strShiwakeDate.equals("ー")) {
					diaryDate = vi.strShiwakeDate;
				} else {
					diaryDate = Common.changeDateFormatMD(vi.strShiwakeDate);
					diaryWeek = Common.getWeekDayS(Common.getWeekDay(Common.changeStringToCalendar(vi.strShiwakeDate)));
					diaryWeek = "(" + diaryWeek + ")";
				}
			}
			
			holder.tvShiwakeYear.setText(diaryYear);
			holder.tvShiwakeDate.setText(diaryDate);
			holder.tvShiwakeWeek.setText(diaryWeek);

            int length = 0;
            String strSuryo = "";
            String strSuryoTotal = "";

            // Data rows carry a journal number; marker rows have none and take the branch at the
            // end.
            if (vi.strShiwakeNo != null) {
                String strShiwakeDateKanren = null;
                if (mstrHojoboCdJibun.equals("3")) {
                    strSuryo = Common.AddComma(vi.lngSuryo, vi.intDigitSuryo) + mstrUnitName;
                    strSuryoTotal = Common.AddComma(vi.lngSuryoTotal, vi.intDigitSuryo) + mstrUnitName;
                } else if (mstrHojoboCdJibun.equals("4")) {
                    if (vi.lngSuryo == 0) {
                        // Sub-ledger "4" shows a unit price with amount digits minus quantity
                        // digits: rows without quantity show total amount over total quantity,
                        // others the row's quantity and its amount over quantity, e.g. 1200 for
                        // quantity 3 at 0 digits gives @400.
                        String strSuryoTemp = Common.AddComma(BigDecimal.valueOf((double)vi.lngAmtTotal   / (double)Common.If(vi.lngSuryoTotal , 0 ,1 ,vi.lngSuryoTotal )),vi.intDigitAmt - vi.intDigitSuryo) ;
                        strSuryo = "@" + Common.getCurrencyAmt(strSuryoTemp, Global.getCurrencyNo());
                    } else {
                        String strSuryoTemp = Common.AddComma(BigDecimal.valueOf((double)vi.lngAmt / (double)Common.If(vi.lngSuryo , 0 ,1 ,vi.lngSuryo )),vi.intDigitAmt - vi.intDigitSuryo) ;
                        strSuryo = Common.AddComma(vi.lngSuryo, vi.intDigitSuryo) + mstrUnitName;
                        strSuryo = strSuryo + "(@" + Common.getCurrencyAmt(strSuryoTemp, Global.getCurrencyNo()) + ")";
                    }
                    strSuryoTotal = Common.AddComma(vi.lngSuryoTotal, vi.intDigitSuryo) + mstrUnitName;
                } else if (mstrHojoboCdJibun.equals("6")) {
                    // Sub-ledger "6" shows the linked journal's usage date, or for unlinked rows
                    // the first settlement date, with " 他" appended for each later date that
                    // differs from the first.
                    if (vi.strShiwakeNoKanren != null) {
                        strShiwakeDateKanren = "使用日 " + Common.changeDateFormatMD(Common.getShiwakeDate(vi.strShiwakeNoKanren));
                    } else {
                        String [] pstrShiwakeDate = Common.getKanrenShiwakeDate(vi.strShiwakeNo, mstrKamokuCdJibun, mintHojoKamokuCdJibun);
                        if (pstrShiwakeDate != null) {
                            String strDate = "";
                            String strKessaiDate = null;
                            for (int i = 0; i < pstrShiwakeDate.length; i++) {
                                if (pstrShiwakeDate[i] != null && !pstrShiwakeDate[i].equals(strDate)) {
                                    if (strKessaiDate == null) {
                                        strKessaiDate = Common.changeDateFormatMD(pstrShiwakeDate[i]);
                                        strDate = pstrShiwakeDate[i];
                                    } else {
                                        strKessaiDate = strKessaiDate + " 他";
                                    }
                                }
                            }
                            strShiwakeDateKanren = "決済日 " + strKessaiDate;
                        }
                    }
                }

                // One counterpart puts amount, balance and any foreign amounts on the main line;
                // several put the first counterpart's amount there and the rest on extra lines.
                length = Common.getArrayCount(vi.strKamokuCdAite);

                if (length == 1) {
                    holder.tvAmtGyo.setText("");

                    holder.tvAmt.setText(Common.AddComma(vi.lngAmt, vi.intDigitAmt));
                    holder.tvAmtTotal.setText(Common.AddComma(vi.lngAmtTotal, vi.intDigitAmt));
                    // Foreign columns hide when the row has no currency or the current one.
                    if (vi.intForeignCurrencyNo < 0 || vi.intForeignCurrencyNo == Global.getCurrencyNo()) {
                        holder.tvForeignAmt.setVisibility(View.GONE);
                        holder.tvForeignAmtTotal.setVisibility(View.GONE);
                    } else {
                        holder.tvForeignAmt.setText(Common.getCurrencyAmt(Common.AddComma(vi.lngForeignAmt, vi.intDigitForeign), vi.intForeignCurrencyNo));
                        holder.tvForeignAmtTotal.setText(Common.getCurrencyAmt(Common.AddComma(vi.lngForeignAmtTotal, vi.intDigitForeign) , vi.intForeignCurrencyNo));

                    }

                } else if (length > 1) {
                    holder.tvAmtGyo.setText(Common.AddComma(vi.lngAmtGyo[0], vi.intDigitAmt));
                    holder.tvAmt.setText("");
                    holder.tvForeignAmt.setText("");
                    holder.tvForeignAmt.setVisibility(View.GONE);
                    holder.tvAmtTotal.setText("");
                    holder.tvForeignAmtTotal.setText("");
                    holder.tvForeignAmtTotal.setVisibility(View.GONE);
                }

                holder.tvSuryo.setText(strSuryo);
                holder.tvSuryoTotal.setText(strSuryoTotal);
                holder.tvShiwakeDateKanren.setText(strShiwakeDateKanren);

                String pstrKensu ;
                if (vi.intKensu == 0) {
                    pstrKensu = "";
                } else {
                    pstrKensu = String.valueOf(vi.intKensu) + "件";
                }
                holder.tvKensu.setText(pstrKensu);

                // Extra lines follow the same size rule as the page layouts.
                int layoutKamoku = R.layout.motocho_kamoku_layout_s;
                if (Common.getPrefInt("SMALL_SIZE") != 1) {
                    if (Global.getDisplaySize().equals("LL")) {
                        layoutKamoku = R.layout.motocho_kamoku_layout_l;
                    } else if (Global.getDisplaySize().equals("L")) {
                        layoutKamoku = R.layout.motocho_kamoku_layout_m;
                    }
                }

                //相手科目が複数ある場合は2行目以降を追加表示
                for (int i = 1; i < length; i++) {
                    // Inflating with a parent attaches the new line to ll, so child i - 1 is the
                    // one just added.
                    Motocho.this.getLayoutInflater().inflate(layoutKamoku, ll);
                    View child = ll.getChildAt(i - 1);
                    TextView tvAccountNameAiteSub = (TextView) child.findViewById(R.id.tvAccountNameAiteSub);
                    TextView tvKamokuNameAiteSub = (TextView) child.findViewById(R.id.tvKamokuNameAiteSub);
                    TextView tvHojoKamokuNameAiteSub = (TextView) child.findViewById(R.id.tvHojoKamokuNameAiteSub);
                    TextView tvAmtGyoSub = (TextView) child.findViewById(R.id.tvAmtGyoSub);
                    TextView tvAmtSub = (TextView) child.findViewById(R.id.tvAmtSub);
                    TextView tvAmtTotalSub = (TextView) child.findViewById(R.id.tvAmtTotalSub);

                    if (Global.getDisplayAccount() == -1 && Common.getAccountVisible() && vi.strAccountNameAite[i] != null) {
                        tvAccountNameAiteSub.setText("[" + vi.strAccountNameAite[i] + "]");
                    } else {
                        tvAccountNameAiteSub.setText("");
                    }
                    tvKamokuNameAiteSub.setText(vi.strKamokuNameAite[i]);
                    tvHojoKamokuNameAiteSub.setText(vi.strHojoKamokuNameAite[i]);
                    tvAmtGyoSub.setText(Common.AddComma(vi.lngAmtGyo[i], vi.intDigitAmt));
                    // 金額と残高は最終行のみ表示
                    if (i < length - 1) {
                        // Only the last extra line shows the journal's amount and balance.
                        tvAmtSub.setText("");
                        tvAmtTotalSub.setText("");
                    } else {
                        tvAmtSub.setText(Common.AddComma(vi.lngAmt, vi.intDigitAmt));
                        tvAmtTotalSub.setText(Common.AddComma(vi.lngAmtTotal, vi.intDigitAmt));
                    }
                }

            } else {
                holder.tvAmtGyo.setText("");

				holder.tvAmt.setText("");
                holder.tvForeignAmt.setText("");
				holder.tvSuryo.setText("");
				holder.tvShiwakeDateKanren.setText("");
				holder.tvKensu.setText("");

				// The carry-forward row shows only balances, plus the quantity balance for
				// sub-ledgers "3" and "4"; year headings show none.
				if (vi.strKamokuCdAite[0].equals("z")) {
					holder.tvAmtTotal.setText(Common.AddComma(vi.lngAmtTotal, vi.intDigitAmt));
                    holder.tvForeignAmtTotal.setText(Common.getCurrencyAmt(Common.AddComma(vi.lngForeignAmtTotal, vi.intDigitForeign) , vi.intForeignCurrencyNo));

					if (mstrHojoboCdJibun.equals("3")) {
						holder.tvSuryoTotal.setText(Common.AddComma(vi.lngSuryoTotal , vi.intDigitSuryo) + mstrUnitName);
					} else if (mstrHojoboCdJibun.equals("4")) {
						holder.tvSuryoTotal.setText(Common.AddComma(vi.lngSuryoTotal , vi.intDigitSuryo) + mstrUnitName);
					} else {
						holder.tvSuryoTotal.setText("");
					}

				} else {
					holder.tvAmtTotal.setText("");
                    holder.tvForeignAmtTotal.setText("");
					holder.tvSuryoTotal.setText("");
				}
			}

            // Account tags appear when accounts are shown and the display is the combined view
            // (-1) or a value Common.isAccountNo reports false for.
            if (Common.getAccountVisible()
                    && (Global.getDisplayAccount() == -1 || !Common.isAccountNo(Global.getDisplayAccount()))
                    && vi.strAccountNameAite[0] != null) {
                holder.tvAccountNameAite.setText("[" + vi.strAccountNameAite[0] + "]");
            } else {
                holder.tvAccountNameAite.setText("");
            }

            holder.tvKamokuNameAite.setText(vi.strKamokuNameAite[0]);
            holder.tvHojoKamokuNameAite.setText(vi.strHojoKamokuNameAite[0]);

            if (Common.getAccountVisible()
                    && (Global.getDisplayAccount() == -1 || !Common.isAccountNo(Global.getDisplayAccount()))
                    && vi.strAccountNameJibun != null) {
                holder.tvAccountNameJibun.setText("[" + vi.strAccountNameJibun + "]");
            } else {
                holder.tvAccountNameJibun.setText("");
            }

            holder.tvHojoKamokuNameJibun.setText(vi.strHojoKamokuNameJibun);

            // Memo combined with the journal's linked tag names.
            String pstrMemo = Common.getMemoAndTag(vi.strMemo, Common.getTagNameLinked(vi.strShiwakeNo, false));
            holder.tvMemo.setText(pstrMemo);

			// The row position in the tag lets onClick find the row's check flag.
			holder.cbCheck.setTag(vi.intRowPosition);
			holder.cbCheck.setOnClickListener(Motocho.this);
			
			
			if (mstrMode.equals(MODE_REPLACE_KAMOKUKU) || mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
				holder.cbCheck.setVisibility(View.VISIBLE);
				// The carry-forward row keeps the space but hides its checkbox; btSave skips it
				// anyway because its journal number is null.
				if (vi.strKamokuCdAite[0].equals("z")) {
					holder.cbCheck.setVisibility(View.INVISIBLE);
				} else {
					holder.cbCheck.setVisibility(View.VISIBLE);
				}
			} else {
				holder.cbCheck.setVisibility(View.GONE);
			}
			
			// Year headings show only the year line.
			if (vi.strKamokuCdAite[0].equals("y")) {
                holder.tvShiwakeYear.setVisibility(View.VISIBLE);
				holder.llShiwakeData.setVisibility(View.GONE);
			} else {
                holder.tvShiwakeYear.setVisibility(View.GONE);
                holder.llShiwakeData.setVisibility(View.VISIBLE);
			}

            if (vi.intKensu == 0) {
                holder.tvKensu.setVisibility(View.GONE);
            } else {
                holder.tvKensu.setVisibility(View.VISIBLE);
            }

            // Groups of several journals blank the memo, since the MIN memo comes from just one of
            // them.
            if (vi.intKensu > 1) {
                holder.tvMemo.setText("");
            }

			// On a "6" ledger, multi-journal groups hide the date line and clear the item's linked
			// number, so a later tap treats the row as unlinked.
			if (mstrHojoboCdJibun.equals("6")) {
				if (vi.intKensu > 1) {
					vi.strShiwakeNoKanren = null;
					holder.tvShiwakeDateKanren.setVisibility(View.GONE);
				} else {
					holder.tvShiwakeDateKanren.setVisibility(View.VISIBLE);
				}
			}

            // Foreign columns stay hidden unless setDisplay marked the category as
            // foreign-currency.
            if (!mblnForeignFlg) {
                holder.tvForeignAmt.setVisibility(View.GONE);
                holder.tvForeignAmtTotal.setVisibility(View.GONE);
            }

			return view;
		}//End getView

	}//End class MyAdapter
	
	/**
	 * One list row: a merged journal, a summary group, a carry-forward ("z") or a year heading
	 * ("y"), told apart by the first counterpart code. Counterpart arrays hold one entry per
	 * counterpart line, and amounts are in the scale given by the digit fields.
	 */
	private class ViewItem {
		private int intPagePosition;
        private int intRowPosition;
		private String strShiwakeNo;
		private String strShiwakeDate;
        private int intAccountJibun;
        private String strAccountNameJibun;
        private int intHojoKamokuCdJibun;
        private String strHojoKamokuNameJibun;
        private String strMemo;

		private String strShiwakeNoKanren;

        private long lngAmt;
        private long lngForeignAmt;
        private long lngAmtTotal;
        private long lngForeignAmtTotal;
		private long lngSuryo;
		private long lngSuryoTotal;
        private int intForeignCurrencyNo;

        private int intDigitAmt;
        private int intDigitForeign;
        private int intDigitSuryo;

		private int [] intAccountAite;
		private String []strAccountNameAite;
		private String []strKamokuCdAite;
		private String []strKamokuNameAite;
		private int [] intHojoKamokuCdAite;
		private String [] strHojoKamokuNameAite;
		private String [] strHojoboCdAite;
		private long [] lngAmtGyo;

		private int intKensu;
		private String strShiwakeNoMin;


        //値を設定するためだけのクラス
		private ViewItem(int position, int rowPosition, String shiwakeNo, String shiwakeDate, int intAccountJibun, String strAccountNameJibun, int hojoKamokuCdJibun, String hojoKamokuNameJibun, String memo, String shiwakeNoKanren, long amt, long foreignAmt, long amtTotal, long foreignAmtTotal, long suryo, long intSuryoTotal, int currencyNo, int digitAmt,  int digitForeign, int digitSuryo, int[] accountAite, String[] accountNameAite, String[] kamokuCdAite, String[] kamokuNameAite, int[] hojoKamokuCdAite, String[] hojoKamokuNameAite, String[] hojoboCdAite, long[] amtGyo, int kensu, String shiwakeNoMin) {

			intPagePosition=position;
            intRowPosition=rowPosition;
			strShiwakeNo = shiwakeNo;

			strShiwakeDate = shiwakeDate;
            this.intAccountJibun = intAccountJibun;
            this.strAccountNameJibun = strAccountNameJibun;
            this.intHojoKamokuCdJibun = hojoKamokuCdJibun;
            this.strHojoKamokuNameJibun = hojoKamokuNameJibun;
            this.strMemo = memo;

			strShiwakeNoKanren = shiwakeNoKanren;

            lngAmt = amt;
            lngAmtTotal = amtTotal;
			lngSuryo = suryo;
			lngSuryoTotal = intSuryoTotal;

            lngForeignAmt = foreignAmt;
            lngForeignAmtTotal = foreignAmtTotal;
            intForeignCurrencyNo = currencyNo;

            intDigitAmt = digitAmt;
            intDigitForeign = digitForeign;
            intDigitSuryo = digitSuryo;

			intAccountAite = accountAite;
			strAccountNameAite = accountNameAite;
			strKamokuCdAite = kamokuCdAite;
			strKamokuNameAite = kamokuNameAite;
			intHojoKamokuCdAite = hojoKamokuCdAite;
			strHojoKamokuNameAite = hojoKamokuNameAite;
			strHojoboCdAite = hojoboCdAite;
			lngAmtGyo = amtGyo;
			
			intKensu = kensu;
			strShiwakeNoMin = shiwakeNoMin;

			// In the replace modes the constructor also records the journal number and own
			// sub-category at this row's position, so those arrays must be allocated, and long
			// enough, before any row is created.
			if (mstrMode.equals(MODE_REPLACE_ACCOUNT) || mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
				mstrShiwakeNoArray[intPagePosition][intRowPosition] = strShiwakeNo;

                mintHojoKamokuCdJibunArray[intPagePosition][intRowPosition] = intHojoKamokuCdJibun;
            }
		}
	}//End class ViewItem
	
	/**
	 * View references cached per inflated row.
	 */
	private static class ViewHolder {
        LinearLayout llShiwakeData;
		TextView tvShiwakeYear;
		CheckBox cbCheck;
		TextView tvShiwakeDate;
		TextView tvShiwakeWeek;
		TextView tvAccountNameAite;
		TextView tvAccountNameJibun;
		TextView tvKamokuNameAite;
		TextView tvHojoKamokuNameAite;
		TextView tvHojoKamokuNameJibun;
        TextView tvAmtGyo;
        TextView tvAmt;
        TextView tvForeignAmt;
		TextView tvAmtTotal;
        TextView tvForeignAmtTotal;
        TextView tvSuryo;
		TextView tvSuryoTotal;
		TextView tvShiwakeDateKanren;
		TextView tvKensu;
		TextView tvMemo;
	}
	
	/**
	 * Creates and attaches the pager adapter; pages are built later, as the pager asks for them.
	 */
	protected void findViews() {
        mPagerAdapter = new MyPagerAdapter();

        mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(mPagerAdapter);

        rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);

        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivOverflow = (ImageView) findViewById(R.id.ivOverflow);
        ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
        llReplace = (LinearLayout) findViewById(R.id.llReplace);
        tvlReplace = (TextView) findViewById(R.id.tvlReplace);
        tvReplace = (TextView) findViewById(R.id.tvReplace);

	}

    /**
     * In MODE_REPLACE_KAMOKUKU the category dialog is created up front and its initial selection
     * becomes the target before it is ever shown; each dismissal takes the new choice.
     * MODE_REPLACE_ACCOUNT starts from the current account and changes only when a choice is made.
     */
    protected void setListeners() {
        tvAccount.setOnClickListener(this);
        ivOverflow.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        tvReplace.setOnClickListener(this);

        if (mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
            kamokuDialogReplace = new KamokuDialog(this, KamokuDialog.MODE_REPLACE, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
            kamokuDialogReplace.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    mstrKamokuCdReplace = kamokuDialogReplace.getKamokuCd();
                    mintHojoKamokuCdReplace = kamokuDialogReplace.getHojoKamokuCd();
                    mstrHojoboCdReplace = kamokuDialogReplace.getHojoboCd();

                    tvReplace.setText(Common.getKamokuName(Global.getDisplayAccount(),mstrKamokuCdReplace, mintHojoKamokuCdReplace));
                }
            });

            mstrKamokuCdReplace = kamokuDialogReplace.getKamokuCd();
            mintHojoKamokuCdReplace = kamokuDialogReplace.getHojoKamokuCd();
            mstrHojoboCdReplace = kamokuDialogReplace.getHojoboCd();

            tvReplace.setText(Common.getKamokuName(Global.getDisplayAccount(),mstrKamokuCdReplace, mintHojoKamokuCdReplace));
        }

        if (mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
            sdReplaceAccount = new SimpleDialog(this,Global.getDisplayAccount(), 46, 3);
            sdReplaceAccount.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    if (sdReplaceAccount.getItem() != 99999) {
                        mintAccountReplace = sdReplaceAccount.getId();
                        tvReplace.setText(Common.getAccountName(mintAccountReplace));
                    }
                }
            });

            mintAccountReplace = Global.getAccount();
            tvReplace.setText(Common.getAccountName(mintAccountReplace));
        }
    }



    /**
     * Each stored row gives a layout name, an id name and a label; names are resolved with
     * getIdentifier, and each button gets both listeners. The bar is emptied first, so calling
     * this again replaces it.
     */
    protected void setButton() {

        LinearLayout layout = (LinearLayout) findViewById(R.id.llButton);
        layout.removeAllViews();

        Resources res = this.getResources();
        Cursor cursor = Common.getButtonCursor(this.getClass().getSimpleName(), mstrMode);
        String layout_name = null;
        String res_id = null;
        int layout_id;
        int button_id;
        int i = 0;

        btArray = new Button[cursor.getCount()];

        boolean eof = cursor.moveToFirst();
        while (eof) {
            layout_name = cursor.getString(0);
            layout_id = res.getIdentifier(layout_name, "layout", getPackageName());
            res_id = cursor.getString(1);
            button_id = res.getIdentifier(res_id, "id", getPackageName());

            btArray[i] = Common.setButton(this, layout, layout_id, button_id, cursor.getString(2));
            btArray[i].setOnClickListener(this);
            btArray[i].setOnLongClickListener(this);

            eof = cursor.moveToNext();
            i = i + 1;
        }
        cursor.close();
    }

	/**
	 * Reads the intent into fields and sets page 501's range and the mode's header; the fields
	 * must be set before page 501 is built.
	 */
	protected void setDisplay() {
		//背景色
        rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));

		// タイトル
		Common.setActionBar(this);
		Common.setOverflow(this,ivOverflow);

        // Page 501 is the start page; its range is prepared below and the other pages shift from
        // it.
        mViewPager.setCurrentItem(501);

		Intent myIntent = getIntent();
		mintIntentFlg = myIntent.getIntExtra("intent_flg", 0);
		// Missing dates default to the current month from Global.getYearMonth, then
		// setDateByPeriod recomputes the range from the end date for the period.
		mintPeriod = myIntent.getIntExtra(PREF_KEY_PERIOD, 4);



        mstrDateFrom[501] = myIntent.getStringExtra("shiwake_dateFrom");
		mstrDateTo[501] = myIntent.getStringExtra("shiwake_dateTo");

        if (mstrDateFrom[501] == null) {
			mstrDateFrom[501]  = Common.getFirstDate(Global.getYearMonth());
			mstrDateTo[501]  = Common.getLastDate(Global.getYearMonth());
		}
        mcalDateFrom[501] = Common.changeStringToCalendar(mstrDateFrom[501]);
        mcalDateTo[501] = Common.changeStringToCalendar(mstrDateTo[501]);

        setDateByPeriod(501);

		mstrKamokuCdJibun = myIntent.getStringExtra("kamoku_cd");
		mintHojoKamokuCdJibun = myIntent.getIntExtra("hojo_kamoku_cd", 0);
		// The sub-ledger code of the shown category decides the extra columns and the detail
		// options.
		mstrHojoboCdJibun = Common.getHojoboCd(mstrKamokuCdJibun);

		mstrKamokuCdAite = myIntent.getStringExtra("kamoku_cdAite");
		mintHojoKamokuCdAite = myIntent.getIntExtra("hojo_kamoku_cdAite", 0);

		mintAmtKbn = myIntent.getIntExtra("AMT_KBN", 0);
		mintKamokuSummaryKbn = myIntent.getIntExtra("KAMOKU_SUMMARY_KBN", 0);
		mintDateSummaryKbn = myIntent.getIntExtra("DATE_SUMMARY_KBN", 0);

		// Unit names exist only for the quantity sub-ledgers "3" and "4".
		if (mstrHojoboCdJibun.equals("3") || mstrHojoboCdJibun.equals("4")) {
			mstrUnitName = Common.getUnitName(mstrKamokuCdJibun,mintHojoKamokuCdJibun);
		}

		if (mstrMode.equals(MODE_MOTOCHO)) {
			tvTitle.setText("科目明細");
            llReplace.setVisibility(View.GONE);

            // Foreign columns are enabled only in the ledger mode, when the category's currency
            // differs from the current one.
            if (Common.getCurrencyNo(mstrKamokuCdJibun, mintHojoKamokuCdJibun) != Global.getCurrencyNo()) {
                mblnForeignFlg = true;
            } else {
                mblnForeignFlg = false;
            }

		} else if (mstrMode.equals(MODE_SHOKYAKU) || mstrMode.equals(MODE_KESSAI)) {
			if (mstrMode.equals(MODE_SHOKYAKU)) {
				tvTitle.setText("償却明細");
			} else if (mstrMode.equals(MODE_KESSAI)) {
				tvTitle.setText("決済明細");
			}

            // Single-journal views fix the account selector.
            tvAccount.setEnabled(false);

            llReplace.setVisibility(View.GONE);


			// These two modes select by journal number, read here.
			mstrShiwakeNo = myIntent.getStringExtra("shiwake_no");
		} else if (mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
            tvTitle.setText("科目一括変更");
            tvlReplace.setText("変更後科目");
            // The replace modes keep llReplace visible and hide the favourite star.
            ivFavorite.setVisibility(View.GONE);

		} else if (mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
            tvlReplace.setText("変更後アカウント");
            tvTitle.setText("アカウント一括変更");
            ivFavorite.setVisibility(View.GONE);

		} else if (mstrMode.equals(MODE_ZANDAKA)) {
			tvTitle.setText("残高明細");
            llReplace.setVisibility(View.GONE);

        } else if (mstrMode.equals(MODE_KESSAI_BYDATE)) {
            tvTitle.setText("日別決済表");
            llReplace.setVisibility(View.GONE);

        }
	}

    @SuppressLint("SimpleDateFormat")
    private void setPeriod(int pintPagePosition) {
    }

    /**
     * Recomputes From, and for some periods To, from the page's To date; period 9 leaves both as
     * typed. From starts as a copy of To.
     */
    private void setDateByPeriod(int pintPagePosition) {
		if (mintPeriod != 9) {
            mcalDateFrom[pintPagePosition] = (Calendar) mcalDateTo[pintPagePosition].clone();
			if (mintPeriod == 0) {
                //当日
                mcalDateFrom[pintPagePosition] = Common.getTodayCalendar();
				// Period 0 ignores the given dates and uses today for both ends.
				mcalDateTo[pintPagePosition] = Common.getTodayCalendar();
			} else if (mintPeriod == 1) {
				//終了日のみ
			} else if (mintPeriod == 2) {
				//週の開始曜日から1週間
                mcalDateFrom[pintPagePosition].add(Calendar.DATE , (mcalDateFrom[pintPagePosition].get(Calendar.DAY_OF_WEEK) - Common.getStartWeekDay() + 7 - 1) % 7 * -1);
                // With start weekday s from Common.getStartWeekDay and DAY_OF_WEEK d of To, From
                // moves back (d - s + 6) mod 7 days and To forward (s - d + 7) mod 7 days: d = 4
                // and s = 2 move From back 1 and To forward 5, a seven-day span.
                mcalDateTo[pintPagePosition].add(Calendar.DATE , (Common.getStartWeekDay() - mcalDateTo[pintPagePosition].get(Calendar.DAY_OF_WEEK) + 7) % 7 );
			} else if (mintPeriod == 3) {
				//終了日までの1週間
                mcalDateFrom[pintPagePosition].add(Calendar.DATE , -6);
			} else if (mintPeriod == 4) {
				//月初から月末
                mcalDateFrom[pintPagePosition] = Common.getFirstDate(mcalDateFrom[pintPagePosition]);
                // Month pages run from the first to the last day of To's month.
                mcalDateTo[pintPagePosition] = Common.getLastDate(mcalDateTo[pintPagePosition]);
			} else if (mintPeriod == 5) {
                // If To is already its month's last day, period 5 becomes period 4, so the whole
                // calendar month is shown; the recursive call fills the range and returns.
                if (Common.changeCalendarToString(Common.getLastDate(mcalDateTo[pintPagePosition])).equals(Common.changeCalendarToString(mcalDateTo[pintPagePosition]))) {
                    mintPeriod = 4;
                    setDateByPeriod(pintPagePosition);
                    return;
                }

                //１ヶ月前の翌日から
                mcalDateFrom[pintPagePosition].add(Calendar.MONTH , -1);
                // The month is taken off before the day is added: To on the 20th gives From on the
                // 21st of the previous month, and To on 30 March gives 1 March.
                mcalDateFrom[pintPagePosition].add(Calendar.DATE , 1);

			} else if (mintPeriod == 6) {
                // Calendar year of the start date, from its first to its last day.
                mcalDateFrom[pintPagePosition].set(mcalDateFrom[pintPagePosition].get(Calendar.YEAR), Calendar.JANUARY, 1);
                mcalDateTo[pintPagePosition].set(mcalDateFrom[pintPagePosition].get(Calendar.YEAR), Calendar.DECEMBER, 31);

			} else if (mintPeriod == 7) {
				//１年前の翌日から
                mcalDateFrom[pintPagePosition].add(Calendar.YEAR , -1);
                // One year back plus a day, so To on the 20th gives From on the 21st of the same
                // month a year earlier.
                mcalDateFrom[pintPagePosition].add(Calendar.DATE , 1);
            }

            // String forms refreshed from the calendars for SQL and display.
            mstrDateFrom[pintPagePosition] = Common.changeCalendarToString(mcalDateFrom[pintPagePosition]);
            mstrDateTo[pintPagePosition] = Common.changeCalendarToString(mcalDateTo[pintPagePosition]);
        }
    }
	
	// 「戻る」ボタンが押されたとき
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back sets the stop flag so a running build ends and rows stop binding, then
	    // Common.onReturn runs before the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	mblnStopFlg = true;
            Common.onReturn(this);

        }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Analytics are started and stopped with the activity's visible lifetime.
		Common.analyticsStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Common.analyticsStop(this);
	}
	/**
	 * Finishes at once when the finish flag was set elsewhere; otherwise reopens the database and
	 * rebuilds every page when the data version has moved on.
	 */
	@Override
	public void onResume() {
		super.onResume();
        // 完全終了を確認する
        if (Global.getFinishFlg()) finish();

		// DB操作
		Global.start(this);
		DBKakeibo.open(this);

        //他の画面で更新があれば反映させる
        if(Global.isReload(mintVersion)){
            mPagerAdapter.notifyDataSetChanged();

            rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
            rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));

            mintVersion = Global.getVersion();
        }

	}
	@Override
	public void onPause() {
		super.onPause();
		// Leaving clears the stop flag and remembers the first visible row; the
		// NullPointerException covers a page whose list view was never created.
		mblnStopFlg = false;
		try {
		mintCurrentPosition = lvMotocho[mViewPager.getCurrentItem()].getFirstVisiblePosition();
		} catch (NullPointerException pe) {
			mintCurrentPosition = -1;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

        if (Global.getFinishFlg() && (mintIntentFlg == 0 || Common.getReturnEnd())) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	
	/**
	 * Opens the entry screen on a row's journal in the given mode.
	 */
	protected void moveToShiwakeToroku(String pstrMode, ViewItem vi) {
		Intent intent = new Intent(Motocho.this, ShiwakeToroku.class);
		intent.putExtra("MODE", pstrMode);
		intent.putExtra("shiwake_no", vi.strShiwakeNo);

		// The entry date is the row's date in 償却 mode and for detail actions 1 and 14. Otherwise
		// it is today, as for a long press, which comes without a chosen action.
		if (pstrMode.equals(MODE_SHOKYAKU) || sdMeisai != null && sdMeisai.getItem() != 99999 && (sdMeisai.getMeisaiList(sdMeisai.getItem()) == 1 || sdMeisai.getMeisaiList(sdMeisai.getItem()) == 14)) {
			intent.putExtra("shiwake_date", vi.strShiwakeDate);
		} else {
			intent.putExtra("shiwake_date", Common.getTodayString());
		}

		if (sdMeisai != null) {
			if (sdMeisai.getItem() != 99999) {
				// Actions 11 and 12 also pass the own category and the row's sub-category.
				if (sdMeisai.getMeisaiList(sdMeisai.getItem()) == 11) {
					intent.putExtra("kamoku_cd", mstrKamokuCdJibun);
					intent.putExtra("hojo_kamoku_cd", vi.intHojoKamokuCdJibun);
				} else if (sdMeisai.getMeisaiList(sdMeisai.getItem()) == 12) {
					intent.putExtra("kamoku_cd", mstrKamokuCdJibun);
					intent.putExtra("hojo_kamoku_cd", vi.intHojoKamokuCdJibun);
				}
			}
		}

		Common.StartActivity(intent, false);
	}

	/**
	 * Quotes a value with DatabaseUtils.sqlEscapeString, which wraps it in single quotes and
	 * doubles quotes inside, e.g. O'K becomes 'O''K'; String.valueOf turns null into the text
	 * null, so a null value becomes 'null', not SQL NULL.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Deletes the journal, then any journals linked to it. Linked ones are deleted on a background
	 * thread under a snackbar progress bar anchored to mView, after which the screen finishes;
	 * with none the cursor is just closed. Every path returns true.
	 */
	private boolean deleteShiwakeData(String pstrShiwakeNo) {
		DBKakeibo.deleteShiwake(pstrShiwakeNo);
        mc = DBKakeibo.getCursorSQL("SELECT shiwake_no FROM shiwake WHERE shiwake_no_kanren = " + sqlLiteral(pstrShiwakeNo), null);
        mblnEof = mc.moveToFirst();

        if (mblnEof) {
            // 関連仕訳を別スレッドで削除する
            snackbar = Snackbar.make(mView, "関連仕訳を削除しています。\n", Snackbar.LENGTH_INDEFINITE);

            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

            progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);

            // Progress advances by two per linked journal, so the maximum is twice the count.
            progressbar.setMax(mc.getCount() * 2);

            layout.addView(progressbar);
            snackbar.show();

            // The thread reads mc and mblnEof as set just before it starts and finishes the
            // activity when done.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int intProgress = 0;
                    while (mblnEof) {
                        String pstrShiwakeNo = mc.getString(0);
                        DBKakeibo.deleteShiwake(pstrShiwakeNo);
                        mblnEof = mc.moveToNext();
                        progressbar.setProgress(intProgress);
                        intProgress = intProgress + 1;
                        progressbar.setProgress(intProgress);
                        intProgress = intProgress + 1;
                    }
                    mc.close();
                    snackbar.dismiss();
                    finish();
                }
            }).start();
        } else {
            mc.close();
        }
		return true;
	}

    /**
     * A long press on the new-entry button opens the entry-type menu for the current page's start
     * date; every other long press is left unhandled.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.btNew:
                //新規入力の種類をメニュー表示
                showInputDialog(new String[]{mstrDateFrom[mViewPager.getCurrentItem()]}, null);

                return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        //SimpleDialogを表示する際に使用
        final int currentItem =  mViewPager.getCurrentItem();
        // The current page and the clicked view are captured first; the dialogs below and
        // deleteShiwakeData use them.
        mView = v;

        switch (v.getId()) {
            case R.id.tvAccount:
                // Account selector: a choice switches the displayed account, and every dismissal
                // rebuilds the pages and the background colour.
                sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),46, 0);
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (sdDialog.getItem() != 99999) {
                            Global.setAccount(sdDialog.getId(), sdDialog.getNo());
                        }
                        // データセットの変更の通知
                        mPagerAdapter.notifyDataSetChanged();

                        rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
                        rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
                    }
                });
                sdDialog.show();
                break;

            case R.id.ivOverflow:
                //オーバーフローMenu
                Common.openOptionsMenu(this);

                break;

            case R.id.ivFavorite:
                //お気に入り
				if (mintFavoriteId == 99999) {
                    // No favourite yet: the star turns on while the name dialog is open and off
                    // again on cancel; on OK the screen's settings are stored, with dates only for
                    // period 9.
                    ivFavorite.setImageResource(R.drawable.btn_star_big_on);

					sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),59, new String [] {"0", tvTitle.getText().toString()});
					sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
						public void onDismiss(DialogInterface dialog) {
							if (sdDialog.getOkCancel() == CS.OK) {
                                String pstrDateFrom = null;
                                String pstrDateTo = null;
                                if (mintPeriod == 9) {
                                    pstrDateFrom = mstrDateFrom[mViewPager.getCurrentItem()];
                                    pstrDateTo = mstrDateTo[mViewPager.getCurrentItem()];
                                }

				        		Common.insertFavoriteMotocho(Global.getDisplayAccount(), mstrMode, sdDialog.getText(), sdDialog.getId(), mstrKamokuCdJibun, mintHojoKamokuCdJibun, mintPeriod, pstrDateFrom, pstrDateTo, mstrShiwakeNo, mstrKamokuCdAite, mintHojoKamokuCdAite, mintAmtKbn, mintKamokuSummaryKbn, mintDateSummaryKbn);
			        			Common.MessageLong("画面をお気に入りに登録しました。");
							} else {
                                ivFavorite.setImageResource(R.drawable.btn_star_big_off);
							}
						}

					});
					sdDialog.show();
				} else {
					// Existing favourite: after confirmation it is deleted by id and the screen is
					// marked as not registered.
					sdDialog = new SimpleDialog(this,Global.getDisplayAccount(), 7,new String[]{"登録されたお気に入りを削除しますか？"});
					sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
						public void onDismiss(DialogInterface dialog) {
							if (sdDialog.getOkCancel() == CS.OK) {
				    			//削除する
					    		DBKakeibo.deleteFavorite(mintFavoriteId);
					    		mintFavoriteId = 99999;
                                ivFavorite.setImageResource(R.drawable.btn_star_big_off);
			        			Common.MessageLong("お気に入りを削除しました。");
				    		}
						}
					});
	            	sdDialog.show();
				}
                break;

            case R.id.tvReplace:
                //変更後の科目またはアカウント
                if (mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
                    // Opens the target picker of the current replace mode; both were created in
                    // setListeners.
                    kamokuDialogReplace.show();

                } else if (mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
                    sdReplaceAccount.show();

                }
                break;

            case R.id.btSave:
                //変更ボタン(アカウントと科目一括変更のみ)
                if (mstrMode.equals(MODE_REPLACE_ACCOUNT) || mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
                    // The stop flag is set first so a running build ends before rows change.
                    // Category replacement refuses sub-ledgers "3", "4" and "5" on either side.
                    mblnStopFlg = true;

                    if (mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
                        if (mstrHojoboCdJibun.equals("3") || mstrHojoboCdReplace.equals("3")) {
                            Common.MessageLong("補助簿「棚卸資産」は一括変更できません。");
                            return;
                        }
                        if (mstrHojoboCdJibun.equals("5") || mstrHojoboCdReplace.equals("5")) {
                            Common.MessageLong("補助簿「固定資産」は一括変更できません。");
                            return;
                        }
                        if (mstrHojoboCdJibun.equals("4") || mstrHojoboCdReplace.equals("4")) {
                            Common.MessageLong("補助簿「有価証券」は一括変更できません。");
                            return;
                        }
                    }
                    //選択されたものがあるか
                    Boolean blnSelect = false;
                    // A row counts only with a journal number longer than one character, which
                    // excludes carry-forward and heading rows, whose numbers are null.
                    for (int i = 0;i < mblnCheckArray[currentItem].length;i++) {
                        if (mstrShiwakeNoArray[currentItem][i] != null && mstrShiwakeNoArray[currentItem][i].length() > 1) {
                            if (mblnCheckArray[currentItem][i] == true) {
                                blnSelect = true;
                                break;
                            }
                        }
                    }

                    if (!blnSelect) {
                        Common.MessageLong("変更する行をチェックしてください。");
                        return;
                    }

                    // Each checked row is rewritten: a category change uses the row's own
                    // sub-category recorded by ViewItem, an account change moves the journal to
                    // the chosen account.
                    for (int i = 0;i < mblnCheckArray[currentItem].length;i++) {
                        if (mstrShiwakeNoArray[currentItem][i] != null && mstrShiwakeNoArray[currentItem][i].length() > 1) {
                            if (mblnCheckArray[currentItem][i] == true) {
                                if (mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
                                    DBKakeibo.saveShiwakeIkkatsu(Global.getAccount(),mstrShiwakeNoArray[currentItem][i],mstrKamokuCdJibun,mintHojoKamokuCdJibunArray[currentItem][i],mstrKamokuCdReplace,mintHojoKamokuCdReplace);

                                } else if (mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
                                    //アカウント変更
                                    DBKakeibo.saveShiwakeIkkatsu(Global.getAccount(),mstrShiwakeNoArray[currentItem][i],Global.getAccount(),mintAccountReplace,Global.getCurrencyNo(),Global.getCurrencyNo());

                                }
                            }
                        }
                    }

                    if (mstrMode.equals(MODE_REPLACE_KAMOKUKU)) {
                        Common.MessageLong(tvKamokuName.getText().toString() +"を" + tvReplace.getText().toString() + "に変更しました。");
                        // After a category change the screen follows the moved rows to the new
                        // category; after an account change it switches to the new account.
                        mstrKamokuCdJibun = mstrKamokuCdReplace;
                        mintHojoKamokuCdJibun = mintHojoKamokuCdReplace;
                        tvKamokuName.setText((Common.getKamokuName(mstrKamokuCdJibun,mintHojoKamokuCdJibun)));

                    } else if (mstrMode.equals(MODE_REPLACE_ACCOUNT)) {
                        Common.MessageLong("アカウントを" + tvReplace.getText().toString() + "に変更しました。");
                        Global.setAccount(mintAccountReplace);
                        tvAccount.setText(Common.getAccountNameForDisplay(mintAccountReplace, -1, "連結"));

                    }

                    // Keeping mintPagePositionPre on the current page makes the rebuilt page reuse
                    // its range without a shift.
                    mintPagePositionPre = mViewPager.getCurrentItem();
                    mPagerAdapter.notifyDataSetChanged();
                    return;
                }
                break;

            case R.id.btNew:
                //新規入力
                mblnStopFlg = true;
                // New entries default to the page's start date, or today for period 8, which has
                // no range.
                String pstrShiwakeDate = mstrDateFrom[currentItem];

                if (mintPeriod == 8) {
                    pstrShiwakeDate = Common.getTodayString();
                }

                Intent intent = new Intent(this, ShiwakeToroku.class);
                intent.putExtra("MODE", "0");
                intent.putExtra("shiwake_date", pstrShiwakeDate);

                Common.StartActivity(intent, false);

                break;

            case R.id.btSummary:
                //集計
                sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),36, new String[] {String.valueOf(mintKamokuSummaryKbn),String.valueOf(mintDateSummaryKbn),String.valueOf(mintAmtKbn)});
                // Summary dialog type 36 is prefilled with the three settings; OK stores the new
                // ones and rebuilds the pages on the same range, cancel changes nothing.
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
						if (sdDialog.getOkCancel() == CS.CANCEL ) {
							return;
						}

                        mintAmtKbn = sdDialog.getAmtKbn();
                        mintKamokuSummaryKbn = sdDialog.getKamokuSummary();
                        mintDateSummaryKbn = sdDialog.getDateSummary();

                        mintPagePositionPre = mViewPager.getCurrentItem();
                        mPagerAdapter.notifyDataSetChanged();

                    }
                });
                sdDialog.show();

                break;

            case R.id.btCalendar:
                //カレンダー
                mblnStopFlg = true;

                // The calendar screen opens with NEW_TASK and CLEAR_TOP after any build has been
                // stopped.
                intent = new Intent(Motocho.this, MyCalendar.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Common.StartActivity(intent,false);
                break;

            case R.id.btPeriod:
                //期間
                sdDialog = new SimpleDialog(this,Global.getDisplayAccount(), 0 , new String[]{Common.changeCalendarToString(mcalDateTo[currentItem]),"1"});
                // Period dialog type 0 is seeded with the page's end date.
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (sdDialog.getItem() == 99999) {
                            return;
                        }

                        // 変更前の期間を退避
                        mintPeriodPre = mintPeriod;
                        // mintPeriodPre keeps the old period so a cancelled range dialog or an
                        // oversized build can restore it.
                        mintPeriod = sdDialog.getItem();
                        String [] pstrDateArray;

                        if (mintPeriod == 9) {
                            //期間指定
                            if (mintPeriodPre != 8) {
                                // The range dialog starts from the page's range, or today to today
                                // when leaving period 8, which has no date filter.
                                pstrDateArray = new String [] {Common.changeCalendarToString(mcalDateFrom[mViewPager.getCurrentItem()]) , Common.changeCalendarToString(mcalDateTo[mViewPager.getCurrentItem()])};
                            } else {
                                String todayString = Common.getTodayString();
                                pstrDateArray = new String [] {todayString , todayString};
                            }

                            sdDialog = new SimpleDialog(Motocho.this,Global.getDisplayAccount(), 15, pstrDateArray);
                            sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								public void onDismiss(DialogInterface dialog) {
								int pintCurrentItem =  mViewPager.getCurrentItem();
								if (sdDialog.getOkCancel() == CS.OK) {
									mstrDateFrom[pintCurrentItem] = sdDialog.getDateFrom();
									mstrDateTo[pintCurrentItem] = sdDialog.getDateTo();

                                    mcalDateFrom[pintCurrentItem] = Common.changeStringToCalendar(mstrDateFrom[pintCurrentItem]);
                                    mcalDateTo[pintCurrentItem] = Common.changeStringToCalendar(mstrDateTo[pintCurrentItem]);

                                    // A one-day range becomes period 0.
                                    if (mstrDateFrom[pintCurrentItem].equals(mstrDateTo[pintCurrentItem])) {
										mintPeriod = 0;
									}

									mintPagePositionPre = mViewPager.getCurrentItem();
									mPagerAdapter.notifyDataSetChanged();
								} else {
									mintPeriod = mintPeriodPre;
								}

							}});
                            sdDialog.show();

			            } else {
                            // Other periods recompute the current page's range from its end date,
                            // then rebuild without a shift.
                            setDateByPeriod(mViewPager.getCurrentItem());
                            mintPagePositionPre = mViewPager.getCurrentItem();

                            mPagerAdapter.notifyDataSetChanged();
			            }

                    }
                });
                sdDialog.show();
                break;

            case R.id.btDate:
                //日付
                dpDialog = new DateDialog(this, Global.getAccount(), DateDialog.MODE1_CALENDAR, DateDialog.MODE2_YMD, mstrZandakaDate, null);
                // The balance date is built as year/MM/dd with month and day zero-padded, e.g.
                // month 3 becomes "03".
                dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (dpDialog.getOkCancel() == CS.OK) {
                            mstrZandakaDate = dpDialog.getYear() + "/" + String.format("%1$02d",dpDialog.getMonth()) + "/" + String.format("%1$02d",dpDialog.getDay());
                            tvYearMonthDay.setText(Common.changeDateFormatAddWeek(mstrZandakaDate));

                            mintPagePositionPre = mViewPager.getCurrentItem();
                            mPagerAdapter.notifyDataSetChanged();
                        }

                    }
                });
                dpDialog.show();
                break;

            case R.id.btDelete:
                // Deletes the journal this single-journal view was opened on, together with its
                // linked journals.
                sdDialog = new SimpleDialog(this,Global.getDisplayAccount(), 7, new String [] {"表示されているデータをすべて削除してよろしいですか？" });
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                    public void onDismiss(DialogInterface dialog) {
                        if (sdDialog.getOkCancel() == CS.OK) {
                            deleteShiwakeData(mstrShiwakeNo);
                            Common.MessageLong("仕訳を削除しました。");
                            mintVersion = Global.setVersionUp();
                            Common.autoBackup();
                        }
                    }
                });
                sdDialog.show();

                break;

            case R.id.btPreference:
                Common.StartActivity(new Intent(this, Preference.class),true);

                break;

            case R.id.btMenu:
                Common.openOptionsMenu(this);

                break;

            case R.id.btKamokuSetting:
                Common.StartActivity(new Intent(this, KamokuList.class),true);

                break;

            case R.id.btFavorite:
                showFavoriteList();

                break;
            case R.id.btReturn:
                finish();

                break;

            case R.id.btEnd:
                Global.setFinishFlg(true);
                finish();

                break;

            case R.id.cbCheck:
                // The tag holds the row position set in getView.
                int intCheck = (Integer) v.getTag();

                boolean blnCheck = ((CheckBox) v).isChecked();
                if (blnCheck) {
                    mblnCheckArray[currentItem][intCheck] = true;
                } else {
                    mblnCheckArray[currentItem][intCheck] = false;
                }

                break;

            case R.id.cbCheckHeader:
                //Checkboxのヘッダーをクリックした
                CheckBox cb = (CheckBox) v;

                // Every list row, markers included, takes the header's state; notifying the
                // adapter redraws the checkboxes from the flags.
                for (int i = 0; i < lvMotocho[currentItem].getCount() ; i++) {
                    mblnCheckArray[currentItem][i] = cb.isChecked();
                }

                mintPagePositionPre = mViewPager.getCurrentItem();
                mAdapter[currentItem].notifyDataSetChanged();

                break;

            default:
                break;
        }
    }

    /**
     * Entry-type menu: items 0 to 5 open the entry screen in modes "g", "b", "c", "d", "j" and "a"
     * on the date the dialog returns, and item 6 opens the diary; the choice is stored as
     * LAST_INPUT.
     */
    protected void showInputDialog(final String[] pstrDate, View v) {
        sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 4, pstrDate);
        sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // 選択された入力画面へ
                Intent intent;

                switch (sdDialog.getItem()) {
                    case 0:
                        Common.setPref("LAST_INPUT", 0);
                        intent = new Intent(Motocho.this, ShiwakeToroku.class);
                        intent.putExtra("MODE", "g");
                        intent.putExtra("shiwake_date", sdDialog.getDate());
                        Common.StartActivity(intent,false);
                        break;

                    case 1:
                        Common.setPref("LAST_INPUT", 1);
                        intent = new Intent(Motocho.this, ShiwakeToroku.class);
                        intent.putExtra("MODE", "b");
                        intent.putExtra("shiwake_date", sdDialog.getDate());
                        Common.StartActivity(intent,false);
                        break;

                    case 2:
                        Common.setPref("LAST_INPUT", 2);
                        intent = new Intent(Motocho.this, ShiwakeToroku.class);
                        intent.putExtra("MODE", "c");
                        intent.putExtra("shiwake_date", sdDialog.getDate());
                        Common.StartActivity(intent,false);
                        break;

                    case 3:
                        Common.setPref("LAST_INPUT", 3);
                        intent = new Intent(Motocho.this, ShiwakeToroku.class);
                        intent.putExtra("MODE", "d");
                        intent.putExtra("shiwake_date", sdDialog.getDate());
                        Common.StartActivity(intent,false);
                        break;

                    case 4:
                        Common.setPref("LAST_INPUT", 4);
                        intent = new Intent(Motocho.this, ShiwakeToroku.class);
                        intent.putExtra("MODE", "j");
                        intent.putExtra("shiwake_date", sdDialog.getDate());
                        Common.StartActivity(intent,false);
                        break;

                    case 5:
                        Common.setPref("LAST_INPUT", 5);
                        intent = new Intent(Motocho.this, ShiwakeToroku.class);
                        intent.putExtra("MODE", "a");
                        intent.putExtra("shiwake_date", sdDialog.getDate());
                        Common.StartActivity(intent,false);
                        break;

                    case 6:
                        Common.setPref("LAST_INPUT", 6);
                        showDiary();
                        break;
                }
            }//End Ondismiss
        });
        sdDialog.show();
    }

    /**
     * Diary dialog type 16 for the current page's start date; its dismissal does nothing.
     */
    private void showDiary() {
        String mstrShiwakeDate[] = {mstrDateFrom[mViewPager.getCurrentItem()]};

        sdDialog = new SimpleDialog(this,Global.getDisplayAccount(), 16, mstrShiwakeDate);
        sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                //何もしない
            }
        });
        sdDialog.show();
    }

    /**
     * Writes every line of the journals found by the current page's latest build to 科目明細.csv, in
     * date, journal and line order, then offers to open the file.
     */
    private void doExport(){
        String fileName = "科目明細.csv";

        int currentItem =  mViewPager.getCurrentItem();
        // Null means this page's latest build found no journals.
        if (mstrExportWhereShiwakeNo[currentItem] == null) {
            Common.MessageLong("出力するデータがありません。");
            return;
        }
        // The saved IN clause limits the export to the journals of the page's latest build.
        Cursor cursorData = DBKakeibo.getCursorSQL("SELECT shiwake_date,shiwake_no,account,accountname,currency_no,taishaku,kamoku_cd,kamoku_name,hojo_kamoku_cd,hojo_kamoku_name,amt,digit_amt,suryo,digit_suryo,foreign_currency_no,foreign_amt,digit_foreign,memo,shiwake_no_kanren FROM " + VIEW.Shiwake(" Where " + mstrExportWhereShiwakeNo[currentItem]) + " ORDER BY shiwake_date,shiwake_no,shiwake_eda_no", null);

        CSVWriter writer = Common.openWriteFile(fileName);

        // Header labels; each data line starts with a row number counting from 1.
        String [] header = new String[]{"行番号","仕訳日","仕訳No","アカウントコード","アカウント名","通貨コード","通貨名","貸借","科目コード","科目名","補助科目コード","補助科目名","金額","数量","外貨通貨コード","外貨通貨名","外貨金額","メモ","関連仕訳No","削除する場合「1」(半角)"};
        Common.writeData(writer, header);

        boolean blnEof = cursorData.moveToFirst();
        int j = 1;
        while (blnEof) {
            // Side "0" is written as 借 and any other value as 貸; amounts and quantities use their
            // stored digits, and the three foreign columns stay empty when the foreign currency
            // number is 0 or less.
            String [] strLine = new String[]{String.valueOf(j), cursorData.getString(0), cursorData.getString(1), String.valueOf(cursorData.getInt(2)), cursorData.getString(3), String.valueOf(cursorData.getInt(4)), Common.getCurrencyNameLong(cursorData.getInt(4)), Common.If(cursorData.getString(5).equals("0"),"借","貸"),cursorData.getString(6), cursorData.getString(7), String.valueOf(cursorData.getInt(8)), cursorData.getString(9), Common.AddComma(cursorData.getLong(10), cursorData.getInt(11)), Common.AddComma(cursorData.getLong(12), cursorData.getInt(13)), Common.If(cursorData.getInt(14) > 0,String.valueOf(cursorData.getInt(14)),""),Common.If(cursorData.getInt(14) > 0,Common.getCurrencyNameLong(cursorData.getInt(14)),""), Common.If(cursorData.getInt(14) > 0,Common.AddComma(cursorData.getLong(15), cursorData.getInt(16)),""),cursorData.getString(17),cursorData.getString(18)};

            Common.writeData(writer, strLine);

            blnEof = cursorData.moveToNext();
            j = j + 1;
        }
        cursorData.close();

        Common.closeWriteFile(writer);

        // Confirmation dialog type 8; OK opens the file just written.
        sdDialog = new SimpleDialog(this,Global.getDisplayAccount(), 8, new String [] {"科目明細データを出力しました。\n出力したファイルを開きますか？"});
        sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (sdDialog.getOkCancel() == CS.OK) {
                    Common.loadFile(Motocho.this, "科目明細.csv");
                }
            }
        });
        sdDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Code 1 is the one passed to Common.chkPermission for export; a grant runs the export.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doExport();
            }else{
                Common.MessageLong("フォルダにアクセスすることができません。");
            }
        }
    }




}//End Motochoクラス
