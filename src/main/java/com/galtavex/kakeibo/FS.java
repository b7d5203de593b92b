/*
 * Shows a balance sheet, income statement or cash-flow statement for the displayed account as
 * pages of a view pager, with one month or span of months per page, and can export the current
 * page to CSV. Each page instantiation shifts the month from the previously built page and calls
 * makeFS. makeFS starts a worker thread that builds SQL cursors in FSCursor and walks them in
 * makeFSMainKamoku or makeFSMainHojo. The worker fills per-page arrays indexed by pager position
 * and posts every view change to mHandler so it runs on the UI thread. Changes to mode, tag
 * filter, month count or account take effect through notifyDataSetChanged, which rebuilds the live
 * pages.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * The activity is the click and long-click listener for the title, account, overflow and favorite
 * views, for the configurable buttons, and for both statement columns on each page.
 */
public class FS extends AppCompatActivity implements OnClickListener, OnLongClickListener {
	/**
	 * Item ids for the seven overflow menu entries added in onCreateOptionsMenu and dispatched in
	 * onOptionsItemSelected.
	 */
	private static final int MENU_ID_MENU1 = Menu.FIRST +1;
	private static final int MENU_ID_MENU2 = Menu.FIRST +2;
	private static final int MENU_ID_MENU3 = Menu.FIRST +3;
	private static final int MENU_ID_MENU4 = Menu.FIRST +4;
	private static final int MENU_ID_MENU5 = Menu.FIRST +5;
	private static final int MENU_ID_MENU6 = Menu.FIRST +6;
	private static final int MENU_ID_MENU7 = Menu.FIRST +7;
	
	/**
	 * Display modes passed in the MODE extra and held in mstrMode. Modes 0, 1 and 6 show kamoku
	 * rows only, the d variants 2, 3 and 7 add hojo rows under each kamoku, and 4, 5 and 8 group
	 * by tags. btChange cycles through the three variants of one statement.
	 */
	public static final String MODE_BS		= "0";
	public static final String MODE_PL		= "1";
	public static final String MODE_BSd		= "2";
	public static final String MODE_PLd		= "3";
	public static final String MODE_BS_TAG	= "4";
	public static final String MODE_PL_TAG	= "5";
	public static final String MODE_CF		= "6";
	public static final String MODE_CFd		= "7";
	public static final String MODE_CF_TAG	= "8";
	
    /**
     * Number of pager pages. Every per-page array below has this length, and paging starts at the
     * middle index PAGE_NUMBER/2 + 1, which is 501.
     */
    static final int PAGE_NUMBER = 1001;
    /**
     * Dialogs are kept in fields so their dismiss listeners can read the result back from the same
     * object.
     */
    static HelpDialog hpDialog;
	static SimpleDialog sdDialog;
	static SimpleExpandableListDialog seDialog;
	static SimpleDialog sdSearch;
	/**
	 * Static lock shared by all worker threads started in makeFS, so only one page's cursors are
	 * queried and walked at a time.
	 */
	static final Object mLockObject = new Object();
    PagerAdapter mPagerAdapter;
    MyViewPager mViewPager;
	LinearLayout llAd;
	/**
	 * Row containers for the first and second statement columns of each page, indexed by pager
	 * position and filled by posts from the worker.
	 */
	LinearLayout llFS1Main[] = new LinearLayout[PAGE_NUMBER];
	LinearLayout llFS2Main[] = new LinearLayout[PAGE_NUMBER];
    TextView tvYearMonth;
    TextView tvTag;
    TextView tvTitle;
    TextView tvAccount;
	TextView tvFS1Header;
	TextView tvFS2Header;
	TextView tvFS1Total[] = new TextView[PAGE_NUMBER];
	TextView tvFS2Total[] = new TextView[PAGE_NUMBER];
	TextView tvlLoss[] = new TextView[PAGE_NUMBER];
	TextView tvLoss[] = new TextView[PAGE_NUMBER];
	TextView tvlProfit[] = new TextView[PAGE_NUMBER];
	TextView tvProfit[] = new TextView[PAGE_NUMBER];
	RelativeLayout rlRoot;
	/**
	 * Ids of the last three instantiated pages, capped in instantiateItem. A worker returns
	 * without building when mPageId is not in this list once it holds the lock.
	 */
	LinkedList<Long> mPageIdList;
	Long mPageId;
	Handler mHandler;
    LayoutInflater inf;
    int mintIntentFlg = 0;
    String mstrMode;
    /**
     * From and to months per page. The to month is shifted by instantiateItem or set by buttons
     * and dialogs; the from month is derived in makeFS from the to month and mintMonthNumber.
     */
    String mstrYearMonthTo[] = new String[PAGE_NUMBER];
    String mstrYearMonthFrom[] = new String[PAGE_NUMBER];
    String mstrKamokuCdFrom[] = new String[PAGE_NUMBER];
    String mstrKamokuCdTo[] = new String[PAGE_NUMBER];
    String mstrKamokuCdAccount[] = new String[PAGE_NUMBER];
    /**
     * Per page, label and value arrays for side 0 and side 1, allocated to the cursor row counts
     * by the build methods.
     */
    String mstrLabel[][][] = new String[PAGE_NUMBER][2][];
    String mstrValue[][][] = new String[PAGE_NUMBER][2][];
    /**
     * Per-page cursors: mc1 holds kamoku or tag-category rows and mc2 holds hojo or tag rows. Both
     * are closed and replaced each time the page is rebuilt.
     */
    Cursor mc1[] = new Cursor[PAGE_NUMBER];
    Cursor mc2[] = new Cursor[PAGE_NUMBER];
    /**
     * Column totals per page in display-precision units. mlngTotalKari sums the first column and
     * mlngTotalKashi the second, and their difference gives the profit or loss line.
     */
    long mlngTotalKari[] = new long[PAGE_NUMBER];
    long mlngTotalKashi[] = new long[PAGE_NUMBER];
    /**
     * Per page, the sign factor (1 for the first column, -1 once the second begins) and the next
     * row index in the column being filled.
     */
    int mintFugo[] = new int[PAGE_NUMBER];
    int mintLine[] = new int[PAGE_NUMBER];
    int mintVersion;
    /**
     * Number of months a page spans, ending at its to month. A value of -1 from the intent means
     * setDisplay takes it from preferences.
     */
    int mintMonthNumber = 1;
    /**
     * Id of the favorite matching the current screen. The value 99999 marks that none is
     * registered and drives the star icon.
     */
    int mintFavoriteId = -1;
    LayoutInflater inflater;
    int mintLayoutView;
    int mintLayoutList;
    /**
     * Position of the page built last; instantiateItem shifts a new page's month by its distance
     * from this position.
     */
    int mintPagePositionPre = PAGE_NUMBER/2 + 1;
    Button btArray[];
    /**
     * Set to end the running build loops early. It is cleared when a page is instantiated and in
     * onPause.
     */
    Boolean mblnStopFlg = false;
	ImageView ivOverflow;
	ImageView ivFavorite;
    /**
     * Tag numbers chosen in the search dialog, or null for no tag filter. With mblnExceptTag set,
     * entries carrying the listed tags are left out instead of required.
     */
    int mintTagNo[] = null;		//タグ別.
    boolean mblnExceptTag = false;
    /**
     * Export rows per page. Row 0 is the header and later rows are data; unfilled rows keep null
     * elements, so a null first element marks the end.
     */
    String mstrExportData[][][] = new String[PAGE_NUMBER][][];
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Installed first so crashes during the rest of setup also reach the custom handler.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
		// The database and global state are opened before anything else because layout choice,
		// colors and all queries read them. The returned version is kept for the reload check in
		// onResume.
		DBKakeibo.open(FS.this);
		mintVersion = Global.start(this);
        
        mPageIdList = new LinkedList<Long>();
        mHandler = new Handler();
		
		// The layout is chosen by the display size class reported by Global.
		if (Global.getDisplaySize().equals("LL")) {
			setContentView(R.layout.fs_l);
		} else if (Global.getDisplaySize().equals("L")) {
			setContentView(R.layout.fs_m);
		} else {
			setContentView(R.layout.fs_s);
		}
		
		// Ad setup failures are swallowed so the screen still opens.
		try {
			Common.setAd(this, llAd);		//広告設定.
        } catch (Exception e) {
        }

		// The mode is read before the pager is set up because page construction reads mstrMode.
		mstrMode = getIntent().getStringExtra("MODE");

		// Order matters: views are looked up, listeners are attached, intent values are applied,
		// and then the configurable button bar is built.
		findViews();
		setListeners();
		setDisplay();
		setButton();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ID_MENU1, Menu.NONE, "科目設定");
		menu.add(0, MENU_ID_MENU2, Menu.NONE, "その他の設定/各種操作");
		menu.add(0, MENU_ID_MENU3, Menu.NONE, "お気に入り画面");
		menu.add(0, MENU_ID_MENU4, Menu.NONE, "この画面のデータを出力");
		menu.add(0, MENU_ID_MENU5, Menu.NONE, "この画面の説明");
		menu.add(0, MENU_ID_MENU6, Menu.NONE, "この画面のボタン設定");
		menu.add(0, MENU_ID_MENU7, Menu.NONE, "アプリケーションの終了");
    	return true;
    }
    
    @Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		// メニュー選択時の処理
		switch (item.getItemId()) {
		case MENU_ID_MENU1:
			Common.StartActivity(new Intent(FS.this, KamokuList.class), true);
			break;
		case MENU_ID_MENU2:
			Common.StartActivity(new Intent(FS.this, Preference.class), true);
			break;
		case MENU_ID_MENU3:
	    	showFavoriteList();
			break;
		case MENU_ID_MENU4:
			// Export runs here only when permission check 1 passes; onRequestPermissionsResult can
			// also start it when request code 1 comes back granted.
			if (Common.chkPermission(1)) {
				doExport();
			}
			break;
		case MENU_ID_MENU5:
			hpDialog = new HelpDialog(FS.this, "FS", true);
			hpDialog.show();
			break;
		case MENU_ID_MENU6:
			// The dialog is given this class's simple name, the same key setButton uses to read
			// button rows, and the bar is rebuilt when the dialog closes.
			sdDialog = new SimpleDialog(FS.this,  Global.getDisplayAccount(), 55, new String[] {this.getClass().getSimpleName(), "-1"});
			sdDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					setButton();
				}
			});
			sdDialog.show();
			break;
		case MENU_ID_MENU7:
			// The finish flag is also checked in onResume and onDestroy.
			Global.setFinishFlg(true);
			finish();
			break;
		default:
			break;
		}
		return true;
	}
	
	private void showFavoriteList() {
		// The favorites dialog opens only when the favorite table has at least one row; otherwise
		// a message is shown.
		if (Common.getTableCount("favorite") > 0) {
    		//お気に入り.
    		seDialog = new SimpleExpandableListDialog(FS.this, SimpleExpandableListDialog.MODE_FAVOLITE);
			seDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The star is rechecked on close. A nonzero dialog status means a favorite was
					// chosen, and that favorite is then opened.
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
	
	protected void findViews(){
		// The adapter is attached here, and its pages read mstrMode and the month arrays when they
		// are built.
		FS.this.mPagerAdapter = new MyPagerAdapter();
        mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(FS.this.mPagerAdapter);
			rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
		tvAccount = (TextView) findViewById(R.id.tvAccount);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivOverflow = (ImageView) findViewById(R.id.ivOverflow);
		ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
	}
	
	@SuppressLint("SimpleDateFormat")
	protected void setListeners() {
		tvTitle.setOnClickListener(FS.this);
		tvAccount.setOnClickListener(FS.this);
		ivOverflow.setOnClickListener(FS.this);
		ivFavorite.setOnClickListener(FS.this);
	}
	
	protected void setButton() {
		// Existing buttons are removed first so this method can run again after the
		// button-settings dialog closes.
		LinearLayout llButton = (LinearLayout) findViewById(R.id.llButton);
		llButton.removeAllViews();
		int layoutId;
		int buttonId;
		Resources res = getResources();
		
		// Button rows are looked up by this class's simple name. Each row gives a layout resource
		// name, a view id name and a caption.
		Cursor cBt = Common.getButtonCursor(this.getClass().getSimpleName(), null);
		btArray = new Button[cBt.getCount()];

		int intColInfo[] = {0,1,2};		//layoutid(0), buttonid(1), キャプション(2)
		boolean blnMoved;
		blnMoved = cBt.moveToFirst();
		// The loop index follows the cursor, so btArray holds one button per row in cursor order.
		for (int i=0; blnMoved; i++) {
			// Names are resolved to resource ids at run time, and an unknown name yields 0.
			layoutId = res.getIdentifier(cBt.getString(intColInfo[0]), "layout", getPackageName());
			buttonId = res.getIdentifier(cBt.getString(intColInfo[1]), "id", getPackageName());

			btArray[i] = Common.setButton(this, llButton, layoutId, buttonId, cBt.getString(intColInfo[2]));
			btArray[i].setOnClickListener(this);
			btArray[i].setOnLongClickListener(this);

			blnMoved = cBt.moveToNext();
		}
		cBt.close();
	}
	
	@SuppressLint("SimpleDateFormat")
	protected void setDisplay() {
		
		// Background, action bar and overflow icon are styled for the displayed account before the
		// pager is moved to the middle position.
		rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
		Common.setActionBar(this);
		Common.setOverflow(this, ivOverflow);
		mViewPager.setCurrentItem(PAGE_NUMBER/2 + 1);
		
		Intent intent = getIntent();
	    mstrMode = intent.getStringExtra("MODE");
	    mintIntentFlg = intent.getIntExtra("intent_flg", 0);
	    // Only the start position's month comes from the intent, and a missing year_month falls
	    // back to Global's month. The other pages derive their months in instantiateItem.
	    mstrYearMonthTo[PAGE_NUMBER/2 + 1] = intent.getStringExtra("year_month");
	    if (mstrYearMonthTo[PAGE_NUMBER/2 + 1]== null) {
	    	mstrYearMonthTo[PAGE_NUMBER/2 + 1] = Global.getYearMonth();
	    }
		mstrYearMonthFrom[PAGE_NUMBER/2 + 1] = mstrYearMonthTo[PAGE_NUMBER/2 + 1];
		// MONTH_NUMBER defaults to -1 so the preference fallback below applies.
		mintMonthNumber = intent.getIntExtra("MONTH_NUMBER", -1);
		
		if (mstrMode.equals(MODE_BS) || mstrMode.equals(MODE_BSd) ||
				mstrMode.equals(MODE_BS_TAG)) {
			tvTitle.setText("貸借対照表BS");
		} else if (mstrMode.equals(MODE_PL) || mstrMode.equals(MODE_PLd) ||
				mstrMode.equals(MODE_PL_TAG)) {
			tvTitle.setText("損益計算書PL");
		} else if (mstrMode.equals(MODE_CF) || mstrMode.equals(MODE_CFd) || mstrMode.equals(MODE_CF_TAG)) {
			tvTitle.setText("収支計算書CF");
		}
		
		// When the intent gives no month count, FS_PL_NUMBER is parsed only if FS_PL_DEFAULT is 1
		// and FS_PL is nonzero. A non-numeric value there throws NumberFormatException. Every
		// other case uses one month.
		if (mintMonthNumber == -1) {
			if (Common.getPrefInt("FS_PL_DEFAULT") == 1) {
				if (Common.getPrefInt("FS_PL") == 0) {
					mintMonthNumber = 1;
				} else {
					mintMonthNumber = Integer.parseInt(Common.getPrefString("FS_PL_NUMBER"));
				}
			} else {
				mintMonthNumber = 1;
			}
		}
	    
		// The star icon is set for the mode and month count just read.
		chkFavorite();
	}
	
	@Override
	public void onStart() {
        super.onStart();
		Common.analyticsStart(this);
	}

	@Override
	public void onStop() {
        super.onStop();
		Common.analyticsStop(this);
    }
	
    @Override
    public void onResume() {
        super.onResume();
        // A finish flag set elsewhere closes this screen as soon as it returns to the front.
        if (Global.getFinishFlg()) {
			finish();
        }
        Common.resumeAd();

		// Global state and the database are reopened on every resume, as in onCreate.
		Global.start(this);
        DBKakeibo.open(FS.this);
		
    	//条件を見て再表示する.
		if (Global.isReload(mintVersion)) {
			mPagerAdapter.notifyDataSetChanged();
			rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
			rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));
			mintVersion = Global.getVersion();
		}
    }

    @Override
    public void onPause() {
        super.onPause();
        Common.pauseAd();
		// Cleared so that builds started after returning are not cut short by a stop requested
		// earlier.
		mblnStopFlg = false;
    }
    
	@Override
	public void onDestroy () {
		Common.destroyAd();
        // The process is killed only when the whole app is finishing and either intent_flg was 0
        // or Common.getReturnEnd() is true.
        if (Global.getFinishFlg()) {
            if (mintIntentFlg == 0 || Common.getReturnEnd()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        super.onDestroy();
	}
	
	@SuppressLint("SimpleDateFormat")
	protected void makeFS(final int intPagePosition) {

		// The account name is posted to the handler, while the period label below is set directly;
		// makeFS runs on the UI thread from instantiateItem.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
			    tvAccount.setText(Common.getAccountNameForDisplay(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "連結"));
			}
	    });
		
		// The from month is the to month moved back mintMonthNumber - 1 months. With 3 months and
		// a to month of June, the from month is April; with 1 month both are equal.
		mstrYearMonthFrom[intPagePosition] = Common.addMonth(mstrYearMonthTo[intPagePosition], (mintMonthNumber-1) * -1);
		// Balance sheets and single-month spans show only the to month; other spans show from～to.
		if (mstrMode.equals(MODE_BS) ||
			mstrMode.equals(MODE_BSd) ||
			mstrMode.equals(MODE_BS_TAG) ||
			mstrYearMonthFrom[intPagePosition].equals(mstrYearMonthTo[intPagePosition])) {
			// tvYearMonth and tvTag belong to the page just inflated, because instantiateItem
			// reassigns them right before calling makeFS.
			tvYearMonth.setText(Common.changeDateFormat(mstrYearMonthTo[intPagePosition]));
		} else {
			tvYearMonth.setText(Common.changeDateFormat(mstrYearMonthFrom[intPagePosition]) +
					"～" + Common.changeDateFormat(mstrYearMonthTo[intPagePosition]));
		}
		
		if (mintTagNo != null) {
			tvTag.setText(Common.getTagNameLinked(mintTagNo, mblnExceptTag));
			tvTag.setVisibility(View.VISIBLE);
		} else {
			tvTag.setVisibility(View.GONE);
		}
		
		//科目コードの範囲と口座科目.
		if (mstrMode.equals(MODE_BS) ||
			mstrMode.equals(MODE_BSd) ||
			mstrMode.equals(MODE_BS_TAG)) {
			// Kamoku are filtered by the first digit of their code. Balance sheets use 1 to 3 plus
			// account digit 6; other statements use 4 to 5 plus 7. FSCursor uses the range and the
			// account digit in separate query parts.
			mstrKamokuCdFrom[intPagePosition] = "1";
			mstrKamokuCdTo[intPagePosition] = "3";
			mstrKamokuCdAccount[intPagePosition] = "6";
		} else {
			mstrKamokuCdFrom[intPagePosition] = "4";
			mstrKamokuCdTo[intPagePosition] = "5";
			mstrKamokuCdAccount[intPagePosition] = "7";
		}
		
		// Totals are zeroed before the worker starts, so a page shows 0 until the new sums are
		// posted.
		mlngTotalKari[intPagePosition] = 0;
		mlngTotalKashi[intPagePosition] = 0;
		
		// The position is handed to MyRunnable and read back with getPosition, so the worker uses
		// the value fixed when it was created.
		Thread thread = new Thread(new MyRunnable(intPagePosition) {
			@Override
			public void run() {
				int intPagePosition = getPosition();
				
				// The whole build runs under the shared lock, so two pages never query or walk
				// cursors at once.
				synchronized(FS.mLockObject) {
					if (!mPageIdList.contains(mPageId)) {
						return;
					}
					
				// The previous cursor for this position is closed before it is replaced.
				if (mc1[intPagePosition] != null) {
					mc1[intPagePosition].close();
				}
				mc1[intPagePosition] = FSCursor(intPagePosition, mstrKamokuCdFrom[intPagePosition], mstrKamokuCdTo[intPagePosition], mstrKamokuCdAccount[intPagePosition], true);
				// Plain modes need only the kamoku-level cursor. All other modes also need mc2,
				// grouped one level deeper, for the nested walk in makeFSMainHojo.
				if (mstrMode.equals(MODE_BS) ||
					mstrMode.equals(MODE_PL) ||
					mstrMode.equals(MODE_CF)) {
						makeFSMainKamoku(intPagePosition);
				} else {
						if (mc2[intPagePosition] != null) {
							mc2[intPagePosition].close();
						}
						mc2[intPagePosition] = FSCursor(intPagePosition, mstrKamokuCdFrom[intPagePosition], mstrKamokuCdTo[intPagePosition], mstrKamokuCdAccount[intPagePosition], false);
						makeFSMainHojo(intPagePosition);
				}
				// Totals are posted after the build. The handler runs posts in order, so they
				// appear after every row posted during the build.
				mHandler.post(new MyRunnable(intPagePosition) {
					@Override
					public void run() {
						tvFS1Total[getPosition()].setText(Common.AddCommaCutDecimal(mlngTotalKari[getPosition()], Global.getDigitAmt()));
						tvFS2Total[getPosition()].setText(Common.AddCommaCutDecimal(mlngTotalKashi[getPosition()], Global.getDigitAmt()));
					}
				});
				
				mHandler.post(new MyRunnable(intPagePosition) {
					@Override
					public void run() {
						// Only income-statement and cash-flow modes without tags show a result
						// line, computed as second column minus first. For example, income 50,000
						// against expenses 30,000 gives +20,000 under the profit or surplus label.
						// A negative result shows its absolute value with a minus sign under the
						// loss or deficit label.
						if (mstrMode.equals(MODE_PL) ||
								mstrMode.equals(MODE_PLd) ||
								mstrMode.equals(MODE_CF) ||
								mstrMode.equals(MODE_CFd)) {
							long lngLossProfit = mlngTotalKashi[getPosition()] - mlngTotalKari[getPosition()];
							if (lngLossProfit >= 0) {
								tvlLoss[getPosition()].setVisibility(View.INVISIBLE);
								tvLoss[getPosition()].setVisibility(View.INVISIBLE);
								tvlProfit[getPosition()].setVisibility(View.VISIBLE);
								if (mstrMode.equals(MODE_PL) ||
										mstrMode.equals(MODE_PLd)) {
									tvlProfit[getPosition()].setText("利　益");
								} else {
									tvlProfit[getPosition()].setText("黒　字");
								}
								tvProfit[getPosition()].setVisibility(View.VISIBLE);
								tvProfit[getPosition()].setText("+" + Common.AddCommaCutDecimal(lngLossProfit, Global.getDigitAmt()));
							} else {
								tvlProfit[getPosition()].setVisibility(View.INVISIBLE);
								tvProfit[getPosition()].setVisibility(View.INVISIBLE);
								tvlLoss[getPosition()].setVisibility(View.VISIBLE);
								if (mstrMode.equals(MODE_PL) ||
										mstrMode.equals(MODE_PLd)) {
									tvlLoss[getPosition()].setText("損　失");
								} else {
									tvlLoss[getPosition()].setText("赤　字");
								}
								tvLoss[getPosition()].setVisibility(View.VISIBLE);
								tvLoss[getPosition()].setText("-" + Common.AddCommaCutDecimal((lngLossProfit*-1), Global.getDigitAmt()));
							}
						}
					}
				});
			}
			}
		});
		
		// Low priority keeps the database walk from competing with the UI thread.
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	/**
	 * Walks mc1 once. Rows go to the first column until the first row that belongs to the second,
	 * and after that the walk stays on the second side. Each nonzero row is posted as a view and
	 * added to the export rows. This relies on the ORDER BY in FSCursor putting all first-column
	 * rows before any second-column row.
	 */
	protected void makeFSMainKamoku(int intPagePosition) {
		boolean blnKbnKashi = false;
		long lngTotal = 0;
		String strLabel;
		String strValue;
		
		boolean blnMoved1;
		blnMoved1 = mc1[intPagePosition].moveToFirst();
		mintLine[intPagePosition] = 0;
		mintFugo[intPagePosition] = 1;
		// Arrays are sized to the cursor row count. The export table after them gets one extra row
		// for its header and seven columns per row.
		mstrLabel[intPagePosition][0] = new String[mc1[intPagePosition].getCount()];
		mstrValue[intPagePosition][0] = new String[mc1[intPagePosition].getCount()];
		
		//エクスポート用データ.
		mstrExportData[intPagePosition] = new String[mc1[intPagePosition].getCount()+1][7];
		String strPageTitle;
		String strColKamoku;
		String strColKingaku;

		//タイトル.
		if (mstrMode.equals(MODE_BS) || mstrMode.equals(MODE_BSd) || mstrMode.equals(MODE_BS_TAG)) {
			strPageTitle = "貸借対照表";
			strColKamoku = "資産";
			strColKingaku = "負債・純資産";
		} else if (mstrMode.equals(MODE_PL) || mstrMode.equals(MODE_PLd) || mstrMode.equals(MODE_PL_TAG)) {
			strPageTitle = "損益計算書";
			strColKamoku = "費用";
			strColKingaku = "収益";
		} else {
			strPageTitle = "収支計算書";
			strColKamoku = "支出";
			strColKingaku = "収入";
		}
		
		String strDateFrom;
		String strDateTo;
		// A six-character month is widened to the first and last dates of the span for the export;
		// any other value is used as it is.
		if (mstrYearMonthTo[intPagePosition].length() == 6) {
			strDateFrom = Common.getFirstDate(mstrYearMonthFrom[intPagePosition]);
			strDateTo = Common.getLastDate(mstrYearMonthTo[intPagePosition]);
		} else {
			strDateFrom = mstrYearMonthFrom[intPagePosition];
			strDateTo = mstrYearMonthTo[intPagePosition];
		}
		
		//ヘッダー.
		mstrExportData[intPagePosition][0] = new String[] {
				"表名", "期間From", "期間To", "区分", "科目コード", "科目名", "金額"
				};
		// Data rows start at index 1, after the header.
		int count = 1;
		
		while (blnMoved1) {
			// The stop flag lets a mode change, back press or new entry end the walk early. The
			// worker still posts whatever totals were stored by then.
			if (mblnStopFlg) {
				return;
			}
			// The second column starts at the first row whose shurui (column 5) is 2 or 3 for
			// balance sheets or 4 for income statements, or whose taishaku (column 8) is 1 for
			// cash-flow statements.
			if (((mstrMode.equals(MODE_BS) || mstrMode.equals(MODE_BSd) || mstrMode.equals(MODE_BS_TAG)) &&
					(
					mc1[intPagePosition].getString(5).equals("2") ||
					mc1[intPagePosition].getString(5).equals("3")
					)
				 ) ||
				((mstrMode.equals(MODE_PL) || mstrMode.equals(MODE_PLd) || mstrMode.equals(MODE_PL_TAG)) &&
						(
						mc1[intPagePosition].getString(5).equals("4")
						)
				) ||
				(mstrMode.equals(MODE_CF) || mstrMode.equals(MODE_CFd) || mstrMode.equals(MODE_CF_TAG)) &&
					mc1[intPagePosition].getString(8).equals("1")
					) {
				// On the first such row the first-column total is saved, the running total is
				// reset, row numbering restarts and the sign flips. Amounts stored as negatives
				// then display as positive, so -50,000 becomes 50,000.
				if (!blnKbnKashi) {
					blnKbnKashi = true;
					mlngTotalKari[intPagePosition] = lngTotal;
					lngTotal = 0;
					mintLine[intPagePosition] = 0;
					mintFugo[intPagePosition] = -1;		//以降マイナス表示.
					mstrLabel[intPagePosition][1] = new String[mc1[intPagePosition].getCount()];
					mstrValue[intPagePosition][1] = new String[mc1[intPagePosition].getCount()];
				}
			}
						
			// Zero-amount rows are not shown, not exported and not counted in mintLine.
			if (mc1[intPagePosition].getLong(4) != 0) {
				strLabel = mc1[intPagePosition].getString(1);
				strValue = Common.AddCommaCutDecimal(mc1[intPagePosition].getLong(4) * mintFugo[intPagePosition],Global.getDigitAmt());
				
				//エクスポート用データ.
				mstrExportData[intPagePosition][count] = new String[] {
					strPageTitle,				//表名
					strDateFrom,				//期間From
					strDateTo,					//期間To
					Common.If(!blnKbnKashi, strColKamoku, strColKingaku),			//区分
					mc1[intPagePosition].getString(0),		//科目コード
					strLabel,					//科目名
					strValue
				};
				count++;
				
				//画面表示動的レイアウト
				
				if (!blnKbnKashi) {
					// Row data is captured in MyRunnable because mintLine and the strings change
					// before the post runs. run inflates a row layout into the column and fills
					// the child at that line index, which requires the column to start empty, as a
					// freshly inflated page does.
					mHandler.post(new MyRunnable(intPagePosition, mintLine[intPagePosition], strLabel, strValue) {
					    @Override
					    public void run() {
							getLayoutInflater().inflate(mintLayoutList, llFS1Main[getPosition()]);
							
						    View view = llFS1Main[getPosition()].getChildAt(getNo());
						    if (view != null) {
					        	TextView textView1 = (TextView) view.findViewById(R.id.tvFSLabel);
					        	TextView textView2 = (TextView) view.findViewById(R.id.tvFSValue);
						    	
					        	textView1.setText(getStrValue1());
					        	textView2.setText(getStrValue2());
						    }
					    }
					});
				} else {
					mHandler.post(new MyRunnable(intPagePosition, mintLine[intPagePosition], strLabel, strValue) {
					    @Override
					    public void run() {
							getLayoutInflater().inflate(mintLayoutList, llFS2Main[getPosition()]);
							
						    View view = llFS2Main[getPosition()].getChildAt(getNo());
						    if (view != null) {
					        	TextView textView1 = (TextView) view.findViewById(R.id.tvFSLabel);
					        	TextView textView2 = (TextView) view.findViewById(R.id.tvFSValue);
						    	
					        	textView1.setText(getStrValue1());
					        	textView2.setText(getStrValue2());
						    }
					    }
					});
				}
				
				// The running total uses the signed amount, the same value that is displayed.
				lngTotal += mc1[intPagePosition].getLong(4) * mintFugo[intPagePosition];
				mintLine[intPagePosition]++;
			}
			blnMoved1 = mc1[intPagePosition].moveToNext();
		}
		
		// When no second-column row appeared, every row was first column. Its total is saved, the
		// second column is cleared, and the second total becomes 0.
		if (!blnKbnKashi) {
			mlngTotalKari[intPagePosition] = lngTotal;
			mHandler.post(new MyRunnable(intPagePosition) {
			    @Override
			    public void run() {
			    	llFS2Main[getPosition()].removeAllViews();
			    }
			});
			lngTotal = 0;
		}
		
		mlngTotalKashi[intPagePosition] = lngTotal;
	}
	
	/**
	 * Walks mc1 and mc2 as a merge. For each mc1 row it consumes the following mc2 rows that share
	 * the code in column 0, drawing the mc1 row once in bold and then each named mc2 row indented.
	 * Both cursors must be sorted the same way, because mc2 is never rewound. Unnamed mc2 amounts
	 * are not shown; the part of the mc1 amount that the named rows do not cover is exported as an
	 * extra row.
	 */
	protected void makeFSMainHojo(int intPagePosition) {
		String strKamokuCdHojo = "";
		String strKamokuHojoName = "";
		boolean blnKbnKashi = false;
		String strLabel;
		String strValue;
		long lngTotal = 0;
		long lngOther = 0;		//補助科目に振り分けられない残額(その他).
		
		boolean blnMoved1;
		boolean blnMovedHojo;
		blnMoved1 = mc1[intPagePosition].moveToFirst();
		blnMovedHojo = mc2[intPagePosition].moveToFirst(); 
		mintLine[intPagePosition] = 0;
		mintFugo[intPagePosition] = 1;
		// The arrays allow room for rows from both cursors.
		mstrLabel[intPagePosition][0] = new String[mc1[intPagePosition].getCount()+ mc2[intPagePosition].getCount()];
		mstrValue[intPagePosition][0] = new String[mc1[intPagePosition].getCount()+ mc2[intPagePosition].getCount()];

		// Marks whether the bold line for the current mc1 row has been drawn; it is reset after
		// each mc1 row.
		Boolean blnKamokuDone = false;
		
		//エクスポート用データ.
		mstrExportData[intPagePosition] = new String[mc1[intPagePosition].getCount()+mc2[intPagePosition].getCount()+1][9];
		String strPageTitle;
		String strColKamoku;
		String strColKingaku;

		//タイトル.
		if (mstrMode.equals(MODE_BS) || mstrMode.equals(MODE_BSd) || mstrMode.equals(MODE_BS_TAG)) {
			strPageTitle = "貸借対照表";
			strColKamoku = "資産";
			strColKingaku = "負債・純資産";
		} else if (mstrMode.equals(MODE_PL) || mstrMode.equals(MODE_PLd) || mstrMode.equals(MODE_PL_TAG)) {
			strPageTitle = "損益計算書";
			strColKamoku = "費用";
			strColKingaku = "収益";
		} else {
			strPageTitle = "収支計算書";
			strColKamoku = "支出";
			strColKingaku = "収入";
		}
		
		String strDateFrom;
		String strDateTo;
		if (mstrYearMonthTo[intPagePosition].length() == 6) {
			strDateFrom = Common.getFirstDate(mstrYearMonthFrom[intPagePosition]);
			strDateTo = Common.getLastDate(mstrYearMonthTo[intPagePosition]);
		} else {
			strDateFrom = mstrYearMonthFrom[intPagePosition];
			strDateTo = mstrYearMonthTo[intPagePosition];
		}
		
		//ヘッダー.
		mstrExportData[intPagePosition][0] = new String[] {
				"表名", "期間From", "期間To", "区分", "科目コード", "科目名", "補助科目コード", "補助科目名", "金額"
				};
		// Export data starts at row 1. Rows here carry nine columns, adding the hojo code and
		// name.
		int count = 1;

		
		while (blnMoved1) {
			// The remainder starts as the signed mc1 amount, and each named mc2 amount is
			// subtracted from it. For example, 10,000 with named rows of 6,000 and 3,000 leaves
			// 1,000 for the remainder row.
			lngOther = mc1[intPagePosition].getLong(4) * mintFugo[intPagePosition];
			// Code and name are saved here because the remainder row is written after mc2 has
			// moved on.
			strKamokuCdHojo = mc1[intPagePosition].getString(0);
			strKamokuHojoName = mc1[intPagePosition].getString(1);

			// The inner loop stops at the first mc2 row with a different code and leaves it as the
			// first row for the next mc1 row. An mc1 row with no matching mc2 row draws nothing
			// and adds nothing to the totals, but its amount still reaches the remainder row.
			while (blnMovedHojo && mc1[intPagePosition].getString(0).equals(mc2[intPagePosition].getString(0))) {
				if (mblnStopFlg) {
					return;
				}

				// The side switch is tested for each mc2 row against the current mc1 row, with the
				// same conditions as in makeFSMainKamoku.
				if (((mstrMode.equals(MODE_BS) || mstrMode.equals(MODE_BSd) || mstrMode.equals(MODE_BS_TAG)) &&
					(
					mc1[intPagePosition].getString(5).equals("2") ||
					mc1[intPagePosition].getString(5).equals("3")
					)
				 ) ||
				((mstrMode.equals(MODE_PL) || mstrMode.equals(MODE_PLd) || mstrMode.equals(MODE_PL_TAG)) &&
						(
						mc1[intPagePosition].getString(5).equals("4")
						)
				) ||
				(mstrMode.equals(MODE_CF) || mstrMode.equals(MODE_CFd) || mstrMode.equals(MODE_CF_TAG)) &&
					mc1[intPagePosition].getString(8).equals("1")) {
					if (!blnKbnKashi) {
						blnKbnKashi = true;
						mlngTotalKari[intPagePosition] = lngTotal;
						lngTotal = 0;
						mintLine[intPagePosition] = 0;
						mintFugo[intPagePosition] = -1;		//以降マイナス表示.
						mstrLabel[intPagePosition][1] = new String[mc1[intPagePosition].getCount()+ mc2[intPagePosition].getCount()];
						mstrValue[intPagePosition][1] = new String[mc1[intPagePosition].getCount()+ mc2[intPagePosition].getCount()];
						// The remainder was computed with the old sign before the switch, so it is
						// flipped to match the second column.
						lngOther = lngOther * mintFugo[intPagePosition];
					}
				}
				
				if (!blnKamokuDone) {
					// The bold line shows the mc1 amount, and it is the only amount added to the
					// running total, so hojo rows are not counted twice.
					if (mc1[intPagePosition].getLong(4) != 0 || mc2[intPagePosition].getLong(4) != 0) {		//通常科目で金額があること.
						strLabel = mc1[intPagePosition].getString(1);
						strValue = Common.AddCommaCutDecimal(mc1[intPagePosition].getLong(4) * mintFugo[intPagePosition],Global.getDigitAmt());
						if (!blnKbnKashi) {
							mHandler.post(new MyRunnable(intPagePosition, mintLine[intPagePosition], strLabel, strValue) {
							    @Override
							    public void run() {
									getLayoutInflater().inflate(mintLayoutList, llFS1Main[getPosition()]);
									
								    View view = llFS1Main[getPosition()].getChildAt(getNo());
								    if (view != null) {
							        	TextView textView1 = (TextView) view.findViewById(R.id.tvFSLabel);
							        	TextView textView2 = (TextView) view.findViewById(R.id.tvFSValue);
								    	
							        	textView1.setText(getStrValue1());
							        	textView2.setText(getStrValue2());
							        	textView1.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
							        	textView2.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
								    }
							    }
							});
						} else {
							mHandler.post(new MyRunnable(intPagePosition, mintLine[intPagePosition], strLabel, strValue) {
							    @Override
							    public void run() {
									getLayoutInflater().inflate(mintLayoutList, llFS2Main[getPosition()]);
								    
								    View view = llFS2Main[getPosition()].getChildAt(getNo());
								    if (view != null) {
							        	TextView textView1 = (TextView) view.findViewById(R.id.tvFSLabel);
							        	TextView textView2 = (TextView) view.findViewById(R.id.tvFSValue);
								    	
							        	textView1.setText(getStrValue1());
							        	textView2.setText(getStrValue2());
							        	textView1.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
							        	textView2.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
								    }
							    }
							});
						}
						
						lngTotal += mc1[intPagePosition].getLong(4) * mintFugo[intPagePosition];
						mintLine[intPagePosition]++;
						
						blnKamokuDone = true;
					}
				}
				
				// Only named mc2 rows with nonzero amounts are drawn and exported. For these,
				// column 1 supplies the exported kamoku name and column 2 the hojo code.
				if (mc2[intPagePosition].getString(3) != null) {	//補助科目名あり.
					if (mc2[intPagePosition].getLong(4) != 0) {
						strLabel = "　" + mc2[intPagePosition].getString(3);
						strValue = Common.AddCommaCutDecimal(mc2[intPagePosition].getLong(4) * mintFugo[intPagePosition],Global.getDigitAmt());
						
						//エクスポート用データ.
						mstrExportData[intPagePosition][count] = new String[] {
							strPageTitle,				//表名
							strDateFrom,				//期間From
							strDateTo,					//期間To
							Common.If(!blnKbnKashi, strColKamoku, strColKingaku),			//区分
							mc1[intPagePosition].getString(0),		//科目コード
							mc2[intPagePosition].getString(1),		//科目名
							String.valueOf(mc2[intPagePosition].getInt(2)),	//補助科目コード
							mc2[intPagePosition].getString(3),		//補助科目名
							strValue
							};
						count++;
						
						lngOther -= (mc2[intPagePosition].getLong(4) * mintFugo[intPagePosition]);
						
						//画面表示動的レイアウト
						if (!blnKbnKashi) {
							mHandler.post(new MyRunnable(intPagePosition, mintLine[intPagePosition], strLabel, strValue) {
							    @Override
							    public void run() {
									getLayoutInflater().inflate(mintLayoutList, llFS1Main[getPosition()]);
									
								    View view = llFS1Main[getPosition()].getChildAt(getNo());
								    if (view != null) {
								       	TextView textView1 = (TextView) view.findViewById(R.id.tvFSLabel);
								       	TextView textView2 = (TextView) view.findViewById(R.id.tvFSValue);
								    	
							        	textView1.setText(getStrValue1());
							        	textView2.setText(getStrValue2());
								    }
							    }
							});
						} else {
							mHandler.post(new MyRunnable(intPagePosition, mintLine[intPagePosition], strLabel, strValue) {
							    @Override
							    public void run() {
									getLayoutInflater().inflate(mintLayoutList, llFS2Main[getPosition()]);
								    
								    View view = llFS2Main[getPosition()].getChildAt(getNo());
								    if (view != null) {
							        	TextView textView1 = (TextView) view.findViewById(R.id.tvFSLabel);
							        	TextView textView2 = (TextView) view.findViewById(R.id.tvFSValue);
								    	
							        	textView1.setText(getStrValue1());
							        	textView2.setText(getStrValue2());
								    }
							    }
							});
						}
						// Indented rows take the next line index in the same column as their bold
						// line.
						mintLine[intPagePosition]++;
					}
				}
				
				blnMovedHojo = mc2[intPagePosition].moveToNext();
			}
			// Reset so the next mc1 row gets its own bold line.
			blnKamokuDone = false;

			// The remainder row appears only in the export, with hojo code 0, and only when the
			// named rows do not add up to the mc1 amount.
			if (lngOther != 0) {
				//エクスポート用データ.
				mstrExportData[intPagePosition][count] = new String[] {
						strPageTitle,				//表名
						strDateFrom,				//期間From
						strDateTo,					//期間To
						Common.If(!blnKbnKashi, strColKamoku, strColKingaku),			//区分
						strKamokuCdHojo,		//科目コード
						strKamokuHojoName,			//科目名
						"0",		//補助科目コード
						"その他",		//補助科目名
						Common.AddCommaCutDecimal(lngOther,Global.getDigitAmt())
					};
				count++;
			}
			
			blnMoved1 = mc1[intPagePosition].moveToNext();
		}
		// With no second-column row, the first-column total is saved, the second column is
		// cleared, and the second total becomes 0.
		if (blnKbnKashi == false) {
			mlngTotalKari[intPagePosition] = lngTotal;
			mHandler.post(new MyRunnable(intPagePosition, mintLine[intPagePosition]) {
			    @Override
			    public void run() {
			    	llFS2Main[getPosition()].removeAllViews();
			    }
			});
			lngTotal = 0;
		}
		
		mlngTotalKashi[intPagePosition] = lngTotal;
	}
	
	/**
	 * Builds and runs the SQL for one page. When blnKamoku is true it groups by kamoku or tag
	 * category; when false it groups one level deeper. Columns come back in a fixed order that the
	 * walkers read by index: code, name, hojo code, hojo name, amount, shurui, two sort keys and
	 * taishaku.
	 */
	protected Cursor FSCursor(int intPagePosition, String strKamokuCdFrom, String strKamokuCdTo, String strKamokuCdAccount, Boolean blnKamoku) {
		Cursor cursorSQL;
		String strJoinTag = "";
		String strWhereTag = "";
		String strKamoku1;
		String strKamoku2;
		String strKamoku3;
		String strShiwakeTable;
		
		String strLastDate;
		String strLastCol;
		String strFirstDate;
		boolean blnUnitMode = false;
		boolean blnToToday = false;
		
		// Both filters start as always-true conditions so that cash-flow modes, which skip the
		// code filters, still build valid WHERE clauses.
		strKamoku1 = " 1 = 1 ";
		strKamoku2 = " 1 = 1 ";
		strLastDate = mstrYearMonthTo[intPagePosition];
		// Non-tag balance and income modes read VIEW.Total with year_month bounds. The other modes
		// read entry-level views by shiwake_date with full dates.
		if (mstrMode.equals(MODE_BS) ||
			mstrMode.equals(MODE_BSd) ||
			mstrMode.equals(MODE_PL) ||
			mstrMode.equals(MODE_PLd)) {
			strShiwakeTable = VIEW.Total();
			strLastCol = "year_month";
			strFirstDate = mstrYearMonthFrom[intPagePosition];
			strLastDate = mstrYearMonthTo[intPagePosition];
			// When FS_TO_TODAY is 1 and the page ends in the current month, the summary view is
			// read only up to the previous month, and a second query adds this month's entries up
			// to today.
			if (Common.getPrefInt("FS_TO_TODAY") == 1) {
				if (strLastDate.equals(Common.getThisMonth())) {
					//当月分は本日までの仕訳で集計.
					blnToToday = true;
					strLastDate = Common.addMonth(strLastDate, -1);
				}
			}
		} else {
			strLastCol = "shiwake_date";
			strFirstDate = Common.getFirstDate(mstrYearMonthFrom[intPagePosition]);
			strLastDate = Common.getLastDate(mstrYearMonthTo[intPagePosition]);
			if (mstrMode.equals(MODE_CF) ||
					mstrMode.equals(MODE_CFd) ||
					mstrMode.equals(MODE_CF_TAG)) {
				// Cash-flow modes read a view built for the account, currency and date span, and
				// they skip the kamoku code filters.
				strShiwakeTable = VIEW.CF(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), strFirstDate, strLastDate);
				blnUnitMode = true;
			} else {
				strShiwakeTable = VIEW.Shiwake();
			}
		}

		String strWhereDate;
		String strKamokuWhere2;
		String strKamokuWhere3;
		String strGroupBy = "";
		
		// Balance sheets take everything up to the end month; other statements are bounded at both
		// ends. The two shurui values relabel account-digit rows by sign: 1 or 2 for balance
		// sheets, 5 or 4 otherwise.
		if (mstrMode.equals(MODE_BS) ||
				mstrMode.equals(MODE_BSd) ||
				mstrMode.equals(MODE_BS_TAG)) {
			strWhereDate = " AND main." + strLastCol + " <= '" + strLastDate + "'";
			strKamokuWhere2 = "1";
			strKamokuWhere3 = "2";
		} else {
			strWhereDate = " AND main." + strLastCol + " <= '" + strLastDate + "' AND main." + strLastCol + " >= '" + strFirstDate + "'";
			strKamokuWhere2 = "5";
			strKamokuWhere3 = "4";
		}

		if (!blnUnitMode) {
			// Both filters test the first character of kamoku_cd. For a balance sheet, codes
			// starting with 1, 2 or 3 match the range filter and codes starting with 6 match the
			// account filter.
			strKamoku1 = "SUBSTR(main.kamoku_cd,1,1) >= '" + strKamokuCdFrom + "' AND SUBSTR(main.kamoku_cd,1,1) <= '" + strKamokuCdTo + "'";
			strKamoku2 = "SUBSTR(main.kamoku_cd,1,1) = '" + strKamokuCdAccount + "'";
		}
		
		// Amounts are rescaled to this precision in SQL. SUBSTR('100000', 1, 1 + d) is 1 followed
		// by d zeros, so each amount is multiplied by 10 to the display digits and divided by 10
		// to its own digits. With display digits 0 and a row stored with 2, 12345 becomes 12345 *
		// 1 / 100 = 123 under SQLite integer division.
		int intDigitMax = Global.getDigitAmt();
		
		// A tag filter forces the entry-level view and overrides the summary or cash-flow view
		// picked above.
		if (mintTagNo != null) {
			strShiwakeTable = VIEW.Shiwake();
			// Excluding tags adds one shiwake_no inequality for every entry of each listed tag
			// other than -1, so the clause grows with the number of tagged entries. Including tags
			// joins a tag view instead.
			if (mblnExceptTag) {
				strWhereTag = "";
				for (int i=0; i<mintTagNo.length; i++) {
					if (mintTagNo[i] != -1) {
						String strWhereTagTmp = "";
						String[] shiwakeNoFromTagNo = Common.getShiwakeNoFromTagNo(mintTagNo[i]);
						for (int i2=0; i2<shiwakeNoFromTagNo.length; i2++) {
							strWhereTagTmp = strWhereTagTmp + " AND main.shiwake_no != '" + shiwakeNoFromTagNo[i2] + "'";
						}
						strWhereTag = strWhereTag + strWhereTagTmp;
					}
				}
			} else {
				strJoinTag = " INNER JOIN " + VIEW.TagShiwake(mintTagNo, false) + " tagshiwake2  ON main.shiwake_no = tagshiwake2.shiwake_no";
			}
		}
		
		if (mstrMode.equals(MODE_BS) ||
				mstrMode.equals(MODE_BSd) ||
				mstrMode.equals(MODE_PL) ||
				mstrMode.equals(MODE_PLd) ||
				mstrMode.equals(MODE_CF) ||
				mstrMode.equals(MODE_CFd)) {
			// strKamoku3 is the SQL grouping by column, and strGroupBy is the same grouping by
			// output alias, used when the today part is merged.
			if (blnKamoku) {
				strKamoku3 = "kamoku_cd";
				strGroupBy = "kamoku";
			} else {
				strKamoku3 = "kamoku_cd,hojo_kamoku_cd";
				strGroupBy = "kamoku, hojo";
			}
			
			// The first part covers range kamoku, grouped by kamoku_taishaku and code, with
			// taishaku 0 entries counted as positive and all other entries as negative.
			String strSQL = "SELECT " +
				"main.kamoku_cd kamoku," +
				"MAX(main.kamoku_name) kamokuname," +
				"MAX(main.hojo_kamoku_cd) hojo," +
				"MAX(main.hojo_kamoku_name) hojoname," +
				"SUM( CASE main.taishaku WHEN '0' THEN main.amt ELSE main.amt * -1 END * " +
				" SUBSTR('100000', 1, 1+" + intDigitMax + ") / SUBSTR('100000', 1, 1 + main.digit_amt)) amt," +
				"MAX(SUBSTR(main.kamoku_cd,1,1)) shurui," +
				"MAX(main.kamoku_sort) kamokusort," +
				"MAX(main.hojo_sort) hojosort," +
				"main.kamoku_taishaku taishaku " +
				"FROM " + strShiwakeTable + " main " + strJoinTag + " " +
				"WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "main.") + strWhereDate + 
				" AND " + strKamoku1 + strWhereTag + " GROUP BY main.kamoku_taishaku, " + strKamoku3;

			// The today part repeats the first query over the entry view from the first of this
			// month up to today, with the same filters.
			if (blnToToday) {
				strSQL += " UNION ALL " +
					"SELECT " +
					"main.kamoku_cd kamoku," +
					"MAX(main.kamoku_name) kamokuname," +
					"MAX(main.hojo_kamoku_cd) hojo," +
					"MAX(main.hojo_kamoku_name) hojoname," +
					"SUM( CASE main.taishaku WHEN '0' THEN main.amt ELSE main.amt * -1 END * " +
					" SUBSTR('100000', 1, 1+" + intDigitMax + ") / SUBSTR('100000', 1, 1 + main.digit_amt)) amt," +
					"MAX(SUBSTR(main.kamoku_cd,1,1)) shurui," +
					"MAX(main.kamoku_sort) kamokusort," +
					"MAX(main.hojo_sort) hojosort," +
					"main.kamoku_taishaku taishaku " +
					"FROM " + VIEW.Shiwake() + " main " + strJoinTag + " " +
					"WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "main.") + 
					" AND main.shiwake_date <= '" + Common.getTodayString() + "'" + 
					" AND main.shiwake_date >= '" + Common.getFirstDate(Common.getTodayString()) + "'" + 
					" AND " + strKamoku1 + strWhereTag + " GROUP BY main.kamoku_taishaku, " + strKamoku3;
			}
			
			// The account-digit part, skipped in cash-flow modes, sums by code without
			// kamoku_taishaku and then relabels by sign. A positive balance gets taishaku 0 and
			// the first shurui value; a negative one gets taishaku 1 and the second.
			if (!blnUnitMode) {
				strSQL += " UNION ALL " +
					"SELECT " +
					"kamoku, " +
					"kamokuname, " +
					"hojo, " +
					"hojoname, " +
					"amt," +
					"CASE  WHEN amt >= 0 THEN '" + strKamokuWhere2 + "' ELSE '" + strKamokuWhere3 + "' END shurui," +
					"kamokusort, " +
					"hojosort," +
					"CASE  WHEN amt >= 0 THEN '0' ELSE '1' END taishaku " +
					"FROM (" +
					"SELECT " +
					"main.kamoku_cd kamoku," +
					"MAX(main.kamoku_name) kamokuname," +
					"MAX(main.hojo_kamoku_cd) hojo," +
					"MAX(main.hojo_kamoku_name) hojoname," +
					"SUM( CASE main.taishaku WHEN '0' THEN main.amt ELSE main.amt * -1  END * " +
					" SUBSTR('100000', 1, 1+" + intDigitMax + ") / SUBSTR('100000', 1, 1 + main.digit_amt)) amt," +
					"MAX(SUBSTR(main.kamoku_cd,1,1)) shurui," +
					"MAX(main.kamoku_sort) kamokusort," +
					"MAX(main.hojo_sort) hojosort," +
					"MAX(main.kamoku_taishaku) taishaku " +
					"FROM " + strShiwakeTable + " main " + strJoinTag + " " +
					"WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "main.") + strWhereDate +
					" AND " + strKamoku2 + strWhereTag + " GROUP BY " + strKamoku3 + ")";
			}
			
			// When the today part is present, the union is wrapped and grouped again by alias, so
			// the month-to-date amounts add onto the earlier months of each kamoku.
			String strSQL2 = strSQL;
			if (blnToToday) { 
				strSQL2 = "SELECT kamoku, MAX(kamokuname), MAX(hojo), MAX(hojoname), SUM(amt), MAX(shurui), MAX(kamokusort), MAX(hojosort), MAX(taishaku) " +
						" FROM (" + strSQL + ") " +
						" GROUP BY " + strGroupBy;
			}
			
			// Sorting by taishaku first, then shurui and the sort keys, puts first-column rows
			// ahead of second-column rows, which the side switch in the walkers depends on.
			strSQL = strSQL2 + " ORDER BY " +
					"taishaku ASC ," +
					"shurui ASC ," +
					"kamokusort ASC ," +
					"kamoku ASC ," +
					"hojosort ASC";

			cursorSQL = DBKakeibo.getCursorSQL(strSQL, null);
		} else {
			// In tag modes, amounts are totalled per tag category, or per category and tag, over
			// entries joined to their tags and limited to range or account-digit kamoku. Every
			// group is relabelled by sign the same way as account-digit rows.
			String strSelHojo = "";
			
			if (blnKamoku) {
				strSelHojo = "tagkbn.sort, tagkbn.tag_kbn_no";
			} else {
				strSelHojo = "tagkbn.sort, tagkbn.tag_kbn_no, tag.sort, tag.tag_no";
			}
			String strSQL = "SELECT " +
					"tagkbnno, " +
					"tagkbnname, " +
					"tagno, " +
					"tagname, " +
					"amt, " +
					"CASE  WHEN amt >= 0 THEN '" + strKamokuWhere2 + "' ELSE '" + strKamokuWhere3 + "' END shurui," +
					"tagkbnsort, " +
					"tagsort," +
					"CASE  WHEN amt >= 0 THEN '0' ELSE '1' END taishaku " +
					"FROM (SELECT " +
					"tag.tag_kbn_no tagkbnno," + 
					"MAX(tagkbn.tag_kbn_name) tagkbnname," +
					"MAX(tag.tag_no) tagno," +
					"MAX(tag.tag_name) tagname," +
					"SUM( CASE main.taishaku WHEN '0' THEN main.amt ELSE main.amt * -1 END * " +
					" SUBSTR('100000', 1, 1+" + intDigitMax + ") / SUBSTR('100000', 1, 1 + main.digit_amt)) amt," +
					"MAX(tagkbn.sort) tagkbnsort," +
					"MAX(tag.sort) tagsort " +
					"FROM " + strShiwakeTable + " main " +
					" INNER JOIN " + VIEW.TagShiwake(mintTagNo, mblnExceptTag) + " tagshiwake " +
					" ON tagshiwake.shiwake_no = main.shiwake_no" +
					" INNER JOIN tag tag " +
					" ON tagshiwake.tag_no = tag.tag_no" +
					" INNER JOIN tag_kbn tagkbn " +
					" ON tag.tag_kbn_no = tagkbn.tag_kbn_no" + strJoinTag + 
					" WHERE " + VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "main.") + strWhereDate + 
					" AND (" + 
					"(" + strKamoku1 + ")" +
					" OR " + strKamoku2 + ")" +
					" GROUP BY " + strSelHojo +
					") ORDER BY " +
					"taishaku ASC, " +
					"tagkbnsort ASC, " +
					"tagsort ASC, " +
					"tagno ASC";

			cursorSQL = DBKakeibo.getCursorSQL(strSQL, null);
		}
		
		return cursorSQL;
	}

	/**
	 * Pager adapter over PAGE_NUMBER positions that inflates and builds pages on demand. Returning
	 * POSITION_NONE from getItemPosition makes each notifyDataSetChanged drop and recreate the
	 * live pages, which is how the screen refreshes.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return PAGE_NUMBER;
		}

		@Override
		public int  getItemPosition(Object object){
			return POSITION_NONE;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
				Date date = new Date();
			// The page id is the day of the month plus the position. It is appended to the list,
			// which keeps only the newest three.
			mPageId = (long) (date.getDate() + position);
			mPageIdList.addLast(mPageId);
			if (mPageIdList.size() > 3) {
				mPageIdList.removeFirst();
			}
			
			// A new page clears the stop flag so its own build runs to the end.
			mblnStopFlg = false;

			//前ページからの移動分だけ年月をずらす.
            int cnt = position - mintPagePositionPre;
            // The month moves by the distance from the last built page. Going from 501 to 502, the
            // to month is one month after page 501's; going from 500 to 502, it is two months
            // after page 500's.
            if (cnt != 0) {
             	mstrYearMonthTo[position] = Common.addMonth(mstrYearMonthTo[mintPagePositionPre], cnt);
            	mintPagePositionPre = position;
            }
            // The last position is updated in every case, so the next page measures from this one.
            mintPagePositionPre = position;

            // The page layout and the row layout that posted rows inflate are both picked by
            // display size.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (Global.getDisplaySize().equals("LL")) {
				mintLayoutView = R.layout.fs_view_l;
				mintLayoutList = R.layout.fs_layout_l;
			} else if (Global.getDisplaySize().equals("L")) {
				mintLayoutView = R.layout.fs_view_m;
				mintLayoutList = R.layout.fs_layout_m;
			} else {
				mintLayoutView = R.layout.fs_view_s;
				mintLayoutList = R.layout.fs_layout_s;
			}
			View view = inflater.inflate(mintLayoutView, null);
	        // These shared fields point at the newest page's views. makeFS uses tvYearMonth and
	        // tvTag right away, before another page replaces them.
	        tvYearMonth = (TextView) view.findViewById(R.id.tvYearMonth);
	        tvTag = (TextView) view.findViewById(R.id.tvTag);
			llFS1Main[position] = (LinearLayout) view.findViewById(R.id.llFS1Main);
			llFS2Main[position] = (LinearLayout) view.findViewById(R.id.llFS2Main);
			tvFS1Header = (TextView) view.findViewById(R.id.tvFS1Header);
			tvFS2Header = (TextView) view.findViewById(R.id.tvFS2Header);
			tvFS1Total[position] = (TextView) view.findViewById(R.id.tvFS1Total);
			tvFS2Total[position] = (TextView) view.findViewById(R.id.tvFS2Total);
			tvlLoss[position] = (TextView) view.findViewById(R.id.tvlLoss);
			tvLoss[position] = (TextView) view.findViewById(R.id.tvLoss);
			tvlProfit[position] = (TextView) view.findViewById(R.id.tvlProfit);
			tvProfit[position] = (TextView) view.findViewById(R.id.tvProfit);
			
			// Tapping either column opens the follow-up screens handled in onClick.
			llFS1Main[position].setOnClickListener(FS.this);
			llFS2Main[position].setOnClickListener(FS.this);

			if (mstrMode.equals(MODE_BS) ||
					mstrMode.equals(MODE_BSd) ||
					mstrMode.equals(MODE_BS_TAG)) {
				tvFS1Header.setText("資　産");
				tvFS2Header.setText("負債・資本");
			} else if (mstrMode.equals(MODE_PL) ||
					mstrMode.equals(MODE_PLd) ||
					mstrMode.equals(MODE_PL_TAG)) {
				tvFS1Header.setText("費　用");
				tvFS2Header.setText("収　益");
			} else if (mstrMode.equals(MODE_CF) ||
					mstrMode.equals(MODE_CFd) ||
					mstrMode.equals(MODE_CF_TAG)) {
				tvFS1Header.setText("支　出");
				tvFS2Header.setText("収　入");
			}
			
			// Each page starts with zero totals and hidden result and tag lines until the worker
			// posts the real values.
			tvTag.setVisibility(View.GONE);
			tvFS1Total[position].setText("0");
			tvFS2Total[position].setText("0");
			tvlLoss[position].setVisibility(View.INVISIBLE);
			tvLoss[position].setVisibility(View.INVISIBLE);
			tvlProfit[position].setVisibility(View.INVISIBLE);
			tvProfit[position].setVisibility(View.INVISIBLE);
			
	        // The build starts before the view is added; its queued posts run on the UI thread
	        // after this method returns.
	        makeFS(position);
			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
	        // Removes the page view when the pager drops it. The per-page arrays and cursors at
	        // that position stay until the position is rebuilt.
	        if (container != null) {
	            ((MyViewPager) container).removeView((View) object);
	        }
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their root view, which instantiateItem returns.
			return view.equals(object);
		}
	}
    
	/**
	 * A long press on the new-entry button offers entry types for the first day of the current
	 * page's from month.
	 */
	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();
		if (id == R.id.btNew) {

			String strDate = mstrYearMonthFrom[mViewPager.getCurrentItem()];
			showInputDialog(new String[] {Common.getFirstDate(strDate)}, null);
			return true;

		}
		// Other buttons return false, which leaves the long press unconsumed.
		return false;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// Routes clicks from header views, configurable buttons and page columns by view id.
		// Branches that change what is shown end in notifyDataSetChanged.
		int id = v.getId();
		int intCf = mViewPager.getCurrentItem();
		//表区分(0:BS 1:PL 2:CF)、科目区分(0:科目 1:補助科目 2:タグ).
		int intFsMode = 2;
		int intKamokuShuru = 1;
		new SimpleDateFormat("yyyyMM");
		
		if (id == R.id.tvAccount) {
			sdDialog = new SimpleDialog(FS.this,  Global.getDisplayAccount(), 46, 0);
			sdDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The account changes only when the dialog item is not 99999. Pages and
					// background are refreshed either way.
					if (sdDialog.getItem() != 99999) {
						Global.setAccount(sdDialog.getId(), sdDialog.getNo());
					}
					mPagerAdapter.notifyDataSetChanged();
					rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
					rlRoot.setBackgroundColor(Common.getBackColor(Global.getDisplayAccount()));

				}});
			sdDialog.show();
		} else if (id == R.id.tvTitle) {
			String[] strText = new String[] {"画面選択", "貸借対照表BS", "損益計算書PL", "収支計算書CF"};
			sdDialog = new SimpleDialog(FS.this,  Global.getDisplayAccount(), 35, strText);
			sdDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Item 0, 1 or 2 selects the balance, income or cash-flow statement within the
					// current variant (plain, d or tag). Any other item returns without a change.
					if ((mstrMode.equals(MODE_BS)) ||
						(mstrMode.equals(MODE_PL)) ||
						(mstrMode.equals(MODE_CF))) {
						if (sdDialog.getItem() == 0) {
							mstrMode = MODE_BS;
						} else if (sdDialog.getItem() == 1) {
							mstrMode = MODE_PL;
						} else if (sdDialog.getItem() == 2) {
							mstrMode = MODE_CF;
						} else {
							return;
						}
					} else if ((mstrMode.equals(MODE_BSd)) ||
						(mstrMode.equals(MODE_PLd)) ||
						(mstrMode.equals(MODE_CFd))) {
						if (sdDialog.getItem() == 0) {
							mstrMode = MODE_BSd;
						} else if (sdDialog.getItem() == 1) {
							mstrMode = MODE_PLd;
						} else if (sdDialog.getItem() == 2) {
							mstrMode = MODE_CFd;
						} else {
							return;
						}
					} else {
						if (sdDialog.getItem() == 0) {
							mstrMode = MODE_BS_TAG;
						} else if (sdDialog.getItem() == 1) {
							mstrMode = MODE_PL_TAG;
						} else if (sdDialog.getItem() == 2) {
							mstrMode = MODE_CF_TAG;
						} else {
							return;
						}
					}
					if (mstrMode.equals(MODE_BS) ||
							mstrMode.equals(MODE_BSd) ||
							mstrMode.equals(MODE_BS_TAG)) {
						tvTitle.setText("貸借対照表BS");
					} else if (mstrMode.equals(MODE_PL) ||
							mstrMode.equals(MODE_PLd) ||
							mstrMode.equals(MODE_PL_TAG)) {
						tvTitle.setText("損益計算書PL");
					} else if (mstrMode.equals(MODE_CF) ||
							mstrMode.equals(MODE_CFd) ||
							mstrMode.equals(MODE_CF_TAG)) {
						tvTitle.setText("収支計算書CF");
					}
					
					chkFavorite();
					mPagerAdapter.notifyDataSetChanged();
				}});
			sdDialog.show();
		} else if (id == R.id.btNew) {
			// The stop flag ends any running build before the entry screen opens with today's
			// date.
			mblnStopFlg = true;
			Intent intent = new Intent(FS.this, ShiwakeToroku.class);
			intent.putExtra("MODE", "0");
			intent.putExtra("shiwake_date", Common.getTodayString());
			Common.StartActivity(intent, false);

		} else if (id == R.id.btToday) {
			// The current page jumps to today's month. Setting the previous position to the
			// current item keeps that page's month unshifted during the rebuild, and its
			// neighbours shift from it.
			mstrYearMonthTo[intCf] = Common.getYearMonth(Common.getTodayString());
            mintPagePositionPre = mViewPager.getCurrentItem();
           	mPagerAdapter.notifyDataSetChanged();
		} else if (id == R.id.btKamokuSetting){
			Common.StartActivity(new Intent(FS.this, KamokuList.class), true);
		} else if (id == R.id.btPreference){
			Common.StartActivity(new Intent(FS.this, Preference.class), true);
		} else if (id == R.id.btMenu){
			Common.openOptionsMenu(FS.this);
		} else if (id == R.id.btSearch) {
			int intDialogKind = 33;
			// The dialog kind depends only on whether a balance sheet is shown.
			if (mstrMode.equals(MODE_BS) ||
				mstrMode.equals(MODE_BSd) ||
				mstrMode.equals(MODE_BS_TAG)) {
				intDialogKind = 32;
			}

			sdSearch = new SimpleDialog(FS.this,  Global.getDisplayAccount(), intDialogKind, new String[] {mstrYearMonthTo[intCf]});
			sdSearch.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					int intCf = mViewPager.getCurrentItem();
					
					// On OK the current page takes the chosen month, span, tags and exclusion
					// flag, and the rebuild shifts its neighbours from it.
					if (sdSearch.getOkCancel() == CS.OK) {
						mstrYearMonthTo[intCf] = sdSearch.getYearMonthMain();
						mintMonthNumber = sdSearch.getMonthNumberMain();
						mintPagePositionPre = mViewPager.getCurrentItem();
						mintTagNo = sdSearch.getTagNoArray();
						mblnExceptTag = sdSearch.getExceptTag();
			            mPagerAdapter.notifyDataSetChanged();
					}}});

			//横幅90%にセットしてからダイアログを表示.
		    double displayWidth = getResources().getDisplayMetrics().widthPixels;	//幅.
		    
		    // The width is set before show. On a screen 1080 pixels wide, the dialog becomes 972
		    // pixels wide.
		    WindowManager.LayoutParams lp = sdSearch.getWindow().getAttributes();
			lp.width = (int) (displayWidth * 0.9);
			sdSearch.getWindow().setAttributes(lp);

			sdSearch.show();
				
		} else if (id == R.id.btEnd) {
			Global.setFinishFlg(true);
			finish();
		} else if (id == R.id.btReturn) {
			finish();
		} else if (id == R.id.btFavorite) {
			showFavoriteList();
		} else if (id == R.id.btCalendar) {
			Intent intent = new Intent(FS.this, MyCalendar.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Common.StartActivity(intent, false);
		} else if (id == R.id.llFS1Main || id == R.id.llFS2Main) {

			// Cash-flow and tag modes open Shisanhyo directly. Plain and d modes of balance and
			// income statements first ask which table to open.
			if (mstrMode.equals(MODE_CF)||
				mstrMode.equals(MODE_CFd) ||
				mstrMode.equals(MODE_BS_TAG) ||
				mstrMode.equals(MODE_PL_TAG) || 
			    mstrMode.equals(MODE_CF_TAG)) {
				
				// FS_KBN and KAMOKU_KBN are derived from the mode using the codes noted above.
				// MODE_BS_TAG gives 0 and 2, and MODE_CF keeps 2 with 0.
				Intent intent = new Intent(FS.this, Shisanhyo.class);
				if (mstrMode.equals(MODE_BS)) {
					intFsMode = 0;
					intKamokuShuru = 0;
				} else if (mstrMode.equals(MODE_PL)) {
					intFsMode = 1;
					intKamokuShuru = 0;
				} else if (mstrMode.equals(MODE_CF)) {
					intKamokuShuru = 0;
				} else if (mstrMode.equals(MODE_BSd)) {
					intFsMode = 0;
				} else if (mstrMode.equals(MODE_PLd)) {
					intFsMode = 1;
				} else if (mstrMode.equals(MODE_CFd)) {
					//初期値のまま.
				} else if (mstrMode.equals(MODE_BS_TAG)) {
					intFsMode = 0;
					intKamokuShuru = 2;
				} else if (mstrMode.equals(MODE_PL_TAG)) {
					intFsMode = 1;
					intKamokuShuru = 2;
				} else if (mstrMode.equals(MODE_CF_TAG)) {
					intKamokuShuru = 2;
				} else {
					intFsMode = 0;
					intKamokuShuru = 0;
				}
			    intent.putExtra("MODE", "0");
			    intent.putExtra("FS_KBN", intFsMode);
			    intent.putExtra("KAMOKU_KBN", intKamokuShuru);
	    		intent.putExtra("year_month",mstrYearMonthTo[mViewPager.getCurrentItem()]);
	    		intent.putExtra("TAGNO", mintTagNo);
	    		intent.putExtra("excepttag", mblnExceptTag);
				Common.StartActivity(intent, false);
			} else {
				String[] strText = new String[] {"画面選択", "前期比増減表", "予算比増減表", "月次推移表"};
				
				sdDialog = new SimpleDialog(FS.this,  Global.getDisplayAccount(), 35, strText);
				sdDialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						Intent intent = new Intent(FS.this, Shisanhyo.class);
						String strMode = "0";
						int fsKbn = 2;
						int kamokuKbn = 1;
						
						// Item 0, 1 or 2 maps to Shisanhyo MODE 0, 1 or 3. Any other item returns
						// without opening it.
						if (sdDialog.getItem() == 0) {
							strMode = "0";
						} else if (sdDialog.getItem() == 1) {
							strMode = "1";
						} else if (sdDialog.getItem() == 2) {
							strMode = "3";
						} else {
							return;
						}
						
						if (mstrMode.equals(MODE_BS)) {
							fsKbn = 0;
							kamokuKbn = 0;
						} else if (mstrMode.equals(MODE_PL)) {
							fsKbn = 1;
							kamokuKbn = 0;
						} else if (mstrMode.equals(MODE_CF)) {
							kamokuKbn = 0;
						} else if (mstrMode.equals(MODE_BSd)) {
							fsKbn = 0;
						} else if (mstrMode.equals(MODE_PLd)) {
							fsKbn = 1;
						} else if (mstrMode.equals(MODE_CFd)) {
							//初期値のまま.
						} else if (mstrMode.equals(MODE_BS_TAG)) {
							fsKbn = 0;
							kamokuKbn = 2;
						} else if (mstrMode.equals(MODE_PL_TAG)) {
							fsKbn = 1;
							kamokuKbn = 2;
						} else if (mstrMode.equals(MODE_CF_TAG)) {
							kamokuKbn = 2;
						} else {
							fsKbn = 0;
							kamokuKbn = 0;
						}
					    intent.putExtra("MODE", strMode);
					    intent.putExtra("FS_KBN", fsKbn);
					    intent.putExtra("KAMOKU_KBN", kamokuKbn);
			    		intent.putExtra("year_month",mstrYearMonthTo[mViewPager.getCurrentItem()]);
			    		intent.putExtra("TAGNO", mintTagNo);
			    		intent.putExtra("excepttag", mblnExceptTag);
						Common.StartActivity(intent, false);
					}});
				sdDialog.show();
			}
		} else if (id == R.id.btChange) {
			Button btWork;
			btWork = (Button)v;
			
			// Within the current statement, modes cycle plain, then d, then tag (only when tags
			// are in use, otherwise back to plain), then plain. The running build is stopped
			// first.
			mblnStopFlg = true;
			if (mstrMode.equals(MODE_BS)) {
				mstrMode = MODE_BSd;
			} else if (mstrMode.equals(MODE_BSd)) {
				if (Common.isUseTag()) {
					mstrMode = MODE_BS_TAG;
				} else {
					mstrMode = MODE_BS;
				}
			} else if (mstrMode.equals(MODE_BS_TAG)) {
				mstrMode = MODE_BS;
			} else if (mstrMode.equals(MODE_PL)) {
				mstrMode = MODE_PLd;
			} else if (mstrMode.equals(MODE_PLd)) {
				if (Common.isUseTag()) {
					mstrMode = MODE_PL_TAG;
				} else {
					mstrMode = MODE_PL;
				}
			} else if (mstrMode.equals(MODE_PL_TAG)) {
				mstrMode = MODE_PL;
			} else if (mstrMode.equals(MODE_CF)) {
				mstrMode = MODE_CFd;
			} else if (mstrMode.equals(MODE_CFd)) {
				if (Common.isUseTag()) {
					mstrMode = MODE_CF_TAG;
				} else {
					mstrMode = MODE_CF;
				}
			} else if (mstrMode.equals(MODE_CF_TAG)) {
				mstrMode = MODE_CF;
			}
			
			// The button text names the mode the next press leads to: plain modes show the hojo
			// label, d modes show the tag or kamoku label, and tag modes show the kamoku label.
			if (mstrMode.equals(MODE_BS)||
					mstrMode.equals(MODE_PL)||
					mstrMode.equals(MODE_CF)) {
				btWork.setText("補助科目");
			} else if (mstrMode.equals(MODE_BSd)||
					mstrMode.equals(MODE_PLd)||
					mstrMode.equals(MODE_CFd)){
				if (Common.isUseTag()) {
					btWork.setText("タグ");
				} else {
					btWork.setText("科目");
				}
			} else {
				btWork.setText("科目");
			}
			
			chkFavorite();
			mPagerAdapter.notifyDataSetChanged();
		} else if (id == R.id.ivOverflow) {
			Common.openOptionsMenu(FS.this);
		} else if (id == R.id.ivFavorite) {
			// The value 99999 means no favorite. The star then turns on at once and the
			// registration dialog opens, and a cancel turns the star back off. Otherwise deletion
			// is confirmed and the id is reset to 99999.
			if (mintFavoriteId == 99999) {
				ivFavorite.setImageResource(R.drawable.btn_star_big_on);
				sdDialog = new SimpleDialog(FS.this,  Global.getDisplayAccount(), 59, new String[] {"0", tvTitle.getText().toString()});
				sdDialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (sdDialog.getOkCancel() == CS.OK) {
							// The favorite is saved with the current mode and month span, the same
							// keys chkFavorite matches on.
							Common.insertFavoriteFS(Global.getAccount(), mstrMode, sdDialog.getText(), sdDialog.getId(), mintMonthNumber);
							Common.MessageLong("画面をお気に入りに登録しました。");
						} else {
							ivFavorite.setImageResource(R.drawable.btn_star_big_off);
						}
					}
				});
				sdDialog.show();
			} else {
				sdDialog = new SimpleDialog(FS.this,  Global.getDisplayAccount(), 7, new String[] {"登録されたお気に入りを削除しますか？"});
				sdDialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (sdDialog.getOkCancel() == CS.OK) {
							DBKakeibo.deleteFavorite(mintFavoriteId);

							mintFavoriteId = 99999;
							ivFavorite.setImageResource(R.drawable.btn_star_big_off);
							Common.MessageLong("お気に入りを削除しました。");
						}
					}
				});
				sdDialog.show();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 戻るボタン押下時.
		// 他のボタンは通常動作.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A back press stops the running build before Common.onReturn, and the key still goes
			// on to default handling.
			mblnStopFlg = true;
			Common.onReturn(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Entry-type dialog. Items 0 to 5 open the entry screen in different modes with the dialog's
	 * date and store the choice under LAST_INPUT. Item 6 opens the diary, and any other item does
	 * nothing.
	 */
	protected void showInputDialog(String[] strDate, View view) {

		sdDialog = new SimpleDialog(FS.this,  Global.getDisplayAccount(), 4, strDate);
		sdDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

				if (sdDialog.getItem() == 0) {
					Common.setPref("LAST_INPUT", 0);
			    	Intent intent = new Intent(FS.this, ShiwakeToroku.class);
				    intent.putExtra("MODE", "g");
				    intent.putExtra("shiwake_date", sdDialog.getDate());
					Common.StartActivity(intent, false);
				} else if (sdDialog.getItem() == 1) {
					Common.setPref("LAST_INPUT", 1);
			    	Intent intent = new Intent(FS.this, ShiwakeToroku.class);
				    intent.putExtra("MODE", "b");
				    intent.putExtra("shiwake_date", sdDialog.getDate());
					Common.StartActivity(intent, false);
				} else if (sdDialog.getItem() == 2) {
					Common.setPref("LAST_INPUT", 2);
			    	Intent intent = new Intent(FS.this, ShiwakeToroku.class);
				    intent.putExtra("MODE", "c");
				    intent.putExtra("shiwake_date", sdDialog.getDate());
					Common.StartActivity(intent, false);
				} else if (sdDialog.getItem() == 3) {
					Common.setPref("LAST_INPUT", 3);
			    	Intent intent = new Intent(FS.this, ShiwakeToroku.class);
				    intent.putExtra("MODE", "d");
				    intent.putExtra("shiwake_date", sdDialog.getDate());
					Common.StartActivity(intent, false);
				} else if (sdDialog.getItem() == 4) {
					Common.setPref("LAST_INPUT", 4);
			    	Intent intent = new Intent(FS.this, ShiwakeToroku.class);
				    intent.putExtra("MODE", "j");
				    intent.putExtra("shiwake_date", sdDialog.getDate());
					Common.StartActivity(intent, false);
				} else if (sdDialog.getItem() == 5) {
					Common.setPref("LAST_INPUT", 5);
			    	Intent intent = new Intent(FS.this, ShiwakeToroku.class);
				    intent.putExtra("MODE", "a");
				    intent.putExtra("shiwake_date", sdDialog.getDate());
					Common.StartActivity(intent, false);
				} else if (sdDialog.getItem() == 6) {		//日記
					Common.setPref("LAST_INPUT", 6);
					showDiary();
				}
			}
		});

		sdDialog.show();
	}

	private void showDiary() {
		// The diary dialog opens for the first date of the current page's from month, and nothing
		// happens on dismiss.
		String strDate = mstrYearMonthFrom[mViewPager.getCurrentItem()];
		sdDialog = new SimpleDialog(FS.this,  Global.getDisplayAccount(), 16, new String[] {Common.getFirstDate(strDate)});
		sdDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}});
			sdDialog.show();
		}

	/**
	 * Looks up a favorite for the account, mode and month span; a NullPointerException from the
	 * lookup counts as none (99999). The icon update is posted to the handler.
	 */
	private void chkFavorite() {
		
		try {
			mintFavoriteId = Common.chkFavoriteFS(FS.this, Global.getAccount(), mstrMode, mintMonthNumber);
		} catch (NullPointerException e) {
			mintFavoriteId = 99999;
		}
		
		mHandler.post(new Runnable() {
		    @Override
		    public void run() {
				if (mintFavoriteId == 99999) {
					ivFavorite.setImageResource(R.drawable.btn_star_big_off);
				} else {
					ivFavorite.setImageResource(R.drawable.btn_star_big_on);
				}
		    }
		});
		
	}
	
    //エクスポート.
	private void doExport() {
		
		// Exports only the current page, and stops with a message when there is no data row.
		int intCf = mViewPager.getCurrentItem();
		if (mstrExportData[intCf] == null || mstrExportData[intCf].length < 2 || mstrExportData[intCf][1][0] == null) {
			Common.MessageLong("出力するデータがありません。");
			return;
		}

		// The file name is the statement title from the first data row.
		CSVWriter writer = Common.openWriteFile(mstrExportData[intCf][1][0] + ".csv");
		boolean blnKashiFirst = false;		//BS以外は貸方側を先に出力.
		
		if (!mstrMode.equals(MODE_BS) && !mstrMode.equals(MODE_BSd) && !mstrMode.equals(MODE_BS_TAG)) {
			blnKashiFirst = true;
		}
		
		// strTemp is the first data row's 区分, the first column's label. For non-balance
		// statements, the first pass writes the header and every row of the other side. The second
		// pass writes first-column rows from row 1 until the label changes. An income statement
		// therefore comes out as header, income rows, then expense rows.
		String strTemp = mstrExportData[intCf][1][3];
		for (int i=0; i<mstrExportData[intCf].length; i++) {
			// A null first element marks the end of the filled rows.
			if (mstrExportData[intCf][i][0] != null) {
				if (blnKashiFirst) {
					if (!mstrExportData[intCf][i][3].equals(strTemp)) {
						Common.writeData(writer, mstrExportData[intCf][i]);
					}
				} else {
					Common.writeData(writer, mstrExportData[intCf][i]);
				}
			} else {
				break;
			}
		}

		if (blnKashiFirst) {
			for (int i=1; i<mstrExportData[intCf].length; i++) {
				if (mstrExportData[intCf][i][0] != null) {
					if (mstrExportData[intCf][i][3].equals(strTemp)) {
						Common.writeData(writer, mstrExportData[intCf][i]);
					} else {
						break;
					}
				} else {
					break;
				}
			}
		}
		Common.closeWriteFile(writer);
		
		sdDialog = new SimpleDialog(FS.this,  Global.getDisplayAccount(), 8,
				new String[] {mstrExportData[intCf][1][0] + "データを出力しました。\n" + "出力したファイルを開きますか？"});
			// The file is reopened by name, using the page that is current when the dialog closes.
			sdDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (sdDialog.getOkCancel() == CS.OK) {
                 	Common.loadFile(FS.this, mstrExportData[mViewPager.getCurrentItem()][1][0] + ".csv");
				}
			}});
		sdDialog.show();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // After a request with code 1, export runs if the first result is granted; otherwise a
            // message says the folder cannot be accessed.
            if (requestCode == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						doExport();
                    } else {
						Common.MessageLong("フォルダにアクセスすることができません。");
                    }
            }
    }
}
