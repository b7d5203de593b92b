/*
 * Shows a dialog that lists account subjects as expandable groups, with their sub-subjects as
 * children, and records what the user taps. The MODE_* value chooses which rows are loaded and how
 * they are ordered. The constructor stores the inputs, inflates a layout sized by
 * Global.getDisplaySize and fills the list through setList, or through setListResetDelFlg in the
 * reset mode. onCreate then sets the title, attaches the click listeners and expands groups. A tap
 * writes the choice into slot 0 of the parallel result arrays, sets mintStatus and cancels the
 * dialog; some taps first open a nested KamokuDialog or a ShiwakeDialog and copy its result back.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers build instances only through the protected constructors below, and each of them passes
 * defaults to the private one for the arguments it lacks.
 */
@SuppressLint("NewApi") 
public class KamokuDialog extends Dialog {
    /**
     * Mode values are compared with == throughout. A value with no branch of its own gets the "1 =
     * 1" filter, kamoku.sort ordering and the generic title; MODE_SHISHUTSU, MODE_SHUNYU,
     * MODE_JISSA and MODE_SEARCH also fall to the generic title.
     */
    public static final int MODE_ALL = 0;
    public static final int MODE_KARI = 1;
    public static final int MODE_KASHI = 2;
    public static final int MODE_JISSA = 3;
    public static final int MODE_SHISHUTSU = 4;
    public static final int MODE_SHUNYU = 5;
    public static final int MODE_FURIKAE = 6;
    public static final int MODE_TANAOROSHI = 7;
    public static final int MODE_HIYO = 8;
    public static final int MODE_YUKASHOKEN = 9;
    public static final int MODE_YUKASHOKEN_HOYU = 10;
    public static final int MODE_INITIAL = 11;
    public static final int MODE_KESSAI_KOZA = 12;
    public static final int MODE_SONEKI = 13;
    public static final int MODE_TESURYO = 14;
    public static final int MODE_SHOKEN_KOZA = 15;
    public static final int MODE_SONEKI_JOYO = 16;
    public static final int MODE_REPLACE = 17;
    public static final int MODE_IMPORT = 18;
    public static final int MODE_RESET_DELFLG = 19;
    public static final int MODE_FURIKAE_FOREIGN = 20;
    public static final int MODE_SEARCH = 21;
    
    /**
     * In a group map, KEY1 is the subject code, KEY2 the name, KEY3 the hojobo code, KEY4 the type
     * name. In reset mode KEY3 holds kamoku.del_flg, and on the extra entry it holds "ALL". In a
     * child map, KEY1 to KEY5 are the sub-subject code, name, memo, tanka and digit_tanka, all as
     * strings.
     */
    private static final String KEY1 = "KEY1";
    private static final String KEY2 = "KEY2";
    private static final String KEY3 = "KEY3";
    private static final String KEY4 = "KEY4";
    private static final String KEY5 = "KEY5";
    
    private boolean mblnAccount = false; //true: 口座科目(6,7)を表示する　false: 表示しない
    private boolean mblnShokuchi = false; //true: 科目コード901を表示する　false: 表示しない
    /**
     * When true, setList appends seven fixed groups with no children after the queried subjects.
     */
    private boolean mblnShurui = false;
    
    private String mstrShiwakeDate = null; //MODE_YUKASHOKEN_HOYUで残高を求める日付
    
    private int mintStatus = 0;  //0: キャンセル　1:勘定科目　2:補助科目　3:複数科目
    /**
     * Number of filled result entries. It stays 1 unless the multi-subject ShiwakeDialog path
     * replaces it with that dialog's count.
     */
    private int mintCount = 1;
    private int mintMode; //MODE_*定数のいずれか
    /**
     * Parallel result arrays. Index 0 holds a single selection and is what every getter without
     * "Set" returns; the multi-subject path fills further indices as well.
     */
    private int[] mintKamokuAccount;
    private String[] mstrKamokuShurui;
    private String[] mstrKamokuCd;
    private String[] mstrHojoboCd;
    private int[] mintHojoKamokuCd;
    private String[] mstrHojoKamokuMemo;
    private long[] mlngTanka;
    private int[] mintDigitTanka;
    private long[] mlngAmt;
    
    /**
     * Only passed on unchanged to nested KamokuDialogs and to ShiwakeDialog; nothing else in this
     * class reads it.
     */
    private long mlngCheckAmt;
    private String mstrTitle;
    /**
     * Filter and sort fragments. If mstrWhereKamoku is empty when setList runs, it builds all four
     * from the mode. A non-empty value is used as given, so a caller that supplies it must start
     * it with AND and must also supply both sort strings, because they go straight into ORDER BY.
     */
    private String mstrWhereKamoku;
    private String mstrWhereHojo;
    private String mstrSortKamoku;
    private String mstrSortHojo;
    
    LinearLayout llRoot;
    LinearLayout llSearch;
    TextView tvTitle;
    TextView tvAccount;
    SortableExpandableListView elvKamoku;
    LinearLayout llButton;
    
    /**
     * Data behind the adapter: one map per group, and at the same index in the second list, that
     * group's child maps.
     */
    ArrayList<Map<String,Object>> listGroupData;
    ArrayList<List<Map<String,Object>>> listGroupChildData;
    

    /**
     * These fields are static and shared by every instance. The dismiss listeners read them when
     * the dismiss happens, so they rely on no other dialog of the same kind being assigned while
     * the nested one is open.
     */
    static KamokuDialog kamokuDialog;
    static ShiwakeDialog shiwakeDialog;
    static SimpleDialog spdOkCancel;
    Context mContext;
    
    /**
     * Every public entry point ends here. The list is filled during construction, before onCreate
     * runs, so getters can be read even if the dialog is never shown.
     */
    private KamokuDialog(Context context,int intMode,int intKamokuAccount,String strKamokuCd,int intHojoKamokuCd,long lngAmt,
    		String strShiwakeDate,boolean blnAccount,boolean blnShokuchi,long lngCheckAmt,String strTitle,String strWhereKamoku,
    		String strWhereHojo,String strSortKamoku,String strSortHojo,boolean blnShurui){
    	super(context);
    	// Android requires requestFeature to run before any content view is set, so this call must
    	// stay above setContentView.
    	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	mContext = context;
    	// Opened before setList, because setList queries the database from inside this
    	// constructor.
    	DBKakeibo.open(context);

    	mintMode = intMode;
        mstrShiwakeDate = strShiwakeDate;
        mblnAccount = blnAccount;
        mblnShokuchi = blnShokuchi;
        mblnShurui = blnShurui;
        
        // Fixed at 50 slots. Only slot 0 is seeded here; the arrays given to ShiwakeDialog are
        // these same objects.
        mintKamokuAccount = new int[50];
        mstrKamokuShurui = new String[50];
        mstrKamokuCd = new String[50];
        mstrHojoboCd = new String[50];
        mintHojoKamokuCd = new int[50];
        mstrHojoKamokuMemo = new String[50];
        mlngTanka = new long[50];
        mintDigitTanka = new int[50];
        mlngAmt = new long[50];
        
        // A non-null strKamokuCd marks a preset subject: onCreate expands its group, and setList
        // then skips its first-row preload.
        mintKamokuAccount[0] = intKamokuAccount;
        mstrKamokuCd[0] = strKamokuCd;
        mintHojoKamokuCd[0] = intHojoKamokuCd;
        mlngAmt[0] = lngAmt;
        
        mlngCheckAmt = lngCheckAmt;
        mstrTitle = strTitle;
        mstrWhereKamoku = strWhereKamoku;
        mstrWhereHojo = strWhereHojo;
        mstrSortKamoku = strSortKamoku;
        mstrSortHojo = strSortHojo;
        
        // "LL" and "L" pick the large and medium layouts; any other size string, including an
        // unknown one, gets the small layout.
        if(Global.getDisplaySize().equals("LL")){
            setContentView(R.layout.expandable_listview_l);
        }else if(Global.getDisplaySize().equals("L")){
            setContentView(R.layout.expandable_listview_m);
        }else{
            setContentView(R.layout.expandable_listview_s);
        }
    	
        llRoot = (LinearLayout)findViewById(R.id.llRoot);    	
    	llSearch = (LinearLayout)findViewById(R.id.llSearch);

    	tvTitle = (TextView)findViewById(R.id.tvTitle);
    	tvAccount = (TextView)findViewById(R.id.tvAccount);
    	elvKamoku = (SortableExpandableListView)findViewById(R.id.elvList);
    	// A transparent drawable hides the default expand arrow drawn beside each group.
    	elvKamoku.setGroupIndicator(mContext.getResources().getDrawable(android.R.color.transparent));
    	llButton = (LinearLayout)findViewById(R.id.llButton);

    	llSearch.setVisibility(View.GONE);
    	llButton.setVisibility(View.GONE);
    	
    	// The background colour follows the dialog's own account, which can differ from the global
    	// account when a nested dialog is opened for another account.
    	llRoot.setBackgroundColor(Common.getBackColor(mintKamokuAccount[0]));
    	
        // The reset mode lists hidden rows instead of selectable ones, so it uses its own loader
        // and skips all of setList's filters.
        if(mintMode == MODE_RESET_DELFLG){
        	setListResetDelFlg();
        }
        else{
        	setList();
        }
    }
    
    /**
     * Takes amounts and flags without a date, title or custom filter. The filter and sort strings
     * are empty, so setList derives them from the mode.
     */
    protected KamokuDialog(Context context,int intMode,int intKamokuAccount,String strKamokuCd,int intHojoKamokuCd,long lngAmt,boolean blnAccount,boolean blnShokuchi,long lngCheckAmt){
    	this(context,intMode,intKamokuAccount,strKamokuCd,intHojoKamokuCd,lngAmt,null,blnAccount,blnShokuchi,lngCheckAmt,"","","","","",false);
    }    

    /**
     * Same as the previous constructor but keeps strShiwakeDate, which only MODE_YUKASHOKEN_HOYU
     * uses as the balance date.
     */
    protected KamokuDialog(Context context,int intMode,int intKamokuAccount,String strKamokuCd,int intHojoKamokuCd,long lngAmt,String strShiwakeDate,boolean blnAccount,boolean blnShokuchi,long lngCheckAmt){
    	this(context,intMode,intKamokuAccount,strKamokuCd,intHojoKamokuCd,lngAmt,strShiwakeDate,blnAccount,blnShokuchi,lngCheckAmt,"","","","","",false);
    }    

    /**
     * For callers that supply their own title, filters and ordering. Accounts and code 901 stay
     * hidden, because both flags are passed as false.
     */
    protected KamokuDialog(Context context,int intMode,int intKamokuAccount,String strKamokuCd,int intHojoKamokuCd,String strTitle,String strWhereKamoku,String strWhereHojo,String strSortKamoku,String strSortHojo){
    	this(context,intMode,intKamokuAccount,strKamokuCd,intHojoKamokuCd,0,null,false,false,0,strTitle,strWhereKamoku,strWhereHojo,strSortKamoku,strSortHojo,false);
    }
    
    /**
     * Only sets mblnShurui on top of mode defaults; amounts, date and filters are zero or empty.
     */
    protected KamokuDialog(Context context,int intMode,int intKamokuAccount,String strKamokuCd,int intHojoKamokuCd,boolean blnShurui){
    	this(context,intMode,intKamokuAccount,strKamokuCd,intHojoKamokuCd,0,null,false,false,0,"","","","","",blnShurui);
    }    
     	
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState);

    	// The bracketed account name is added only when the dialog's account differs from the
    	// global account, and only the KARI and KASHI titles use it.
    	String strAccount = "";
    	if(mintKamokuAccount[0] != Global.getAccount()){
    		strAccount = "[" + Common.getAccountName(mintKamokuAccount[0]) + "]"; 
    	}
    	
    	// A caller-supplied title wins over every mode title; an empty string means no custom
    	// title.
    	if(!mstrTitle.equals("")){
        	tvTitle.setText(mstrTitle);
    	}
    	else if(mintMode == MODE_ALL){
        	tvTitle.setText("\u5168\u79d1\u76ee");
        }
        else if(mintMode == MODE_KARI){
        	tvTitle.setText(strAccount + "\u501f\u65b9\u79d1\u76ee");
        }
        else if(mintMode == MODE_KASHI){
        	tvTitle.setText(strAccount + "\u8cb8\u65b9\u79d1\u76ee");
        }
        else if(mintMode == MODE_FURIKAE || mintMode == MODE_FURIKAE_FOREIGN){
            tvTitle.setText("\u632f\u66ff\u5148");
        }
        else if(mintMode == MODE_TANAOROSHI){
            tvTitle.setText("\u68da\u5378\u8cc7\u7523\u79d1\u76ee");
        }
        else if(mintMode == MODE_HIYO){
            tvTitle.setText("\u8cbb\u7528\u79d1\u76ee");
        }
        else if(mintMode == MODE_YUKASHOKEN || mintMode == MODE_YUKASHOKEN_HOYU){
            tvTitle.setText("\u9298\u3000\u67c4");
        }
        else if(mintMode == MODE_INITIAL){
            tvTitle.setText("\u53e3\u3000\u5ea7");
        }
        else if(mintMode == MODE_KESSAI_KOZA){
            tvTitle.setText("\u652f\u6255\u53e3\u5ea7");
        }
        else if(mintMode == MODE_SONEKI){
            tvTitle.setText("\u640d\u76ca\u79d1\u76ee");
        }
        else if(mintMode == MODE_TESURYO){
            tvTitle.setText("\u624b\u6570\u6599");
        }
        else if(mintMode == MODE_SHOKEN_KOZA){
            tvTitle.setText("\u8a3c\u5238\u53e3\u5ea7");
        }
        else if(mintMode == MODE_SONEKI_JOYO){
            tvTitle.setText("\u640d\u76ca\u79d1\u76ee");
        }
        else if(mintMode == MODE_REPLACE){
            tvTitle.setText("\u5909\u66f4\u5f8c\u79d1\u76ee");
        }
        else if(mintMode == MODE_IMPORT){
            tvTitle.setText("\u76f8\u624b\u79d1\u76ee");
        }
        else if(mintMode == MODE_RESET_DELFLG){
            tvTitle.setText("\u518d\u8868\u793a\u79d1\u76ee");
        }
        else{
            tvTitle.setText("\u79d1\u3000\u76ee");
        }

        // Always shows the global account, even when the list belongs to another account.
        tvAccount.setText(Common.getAccountName(Global.getAccount()));
        
    	// Listeners are attached here rather than in the constructor. Taps only act after the
    	// dialog is created.
    	setKamokuDialogListner();
    			
    	// getCount is 0 when setList found nothing, because no adapter was set; expansion is then
    	// skipped.
    	if(elvKamoku.getCount() > 0){
    		if(mstrKamokuCd[0] != null){
    			boolean blnExpandCollapse = true;
    			for(int i = 0;i < listGroupData.size();i++){
    				// The cast is unchecked; the values are read as strings.
    				HashMap<String,String> mapGroup = (HashMap<String,String>) elvKamoku.getExpandableListAdapter().getGroup(i);
    				// Example: with preset code "501", the group whose KEY1 is "501" is expanded
    				// and scrolled into view, and every other group is collapsed.
    				if(mstrKamokuCd[0].equals(mapGroup.get(KEY1))){
    					elvKamoku.expandGroup(i);
    					elvKamoku.setSelection(i);
    					blnExpandCollapse = false;
    	    		}
    				else{
    					elvKamoku.collapseGroup(i);
    	    		}
    			}
    			
    			// No group matched the preset code, so the first group is opened instead and the
    			// list is not left fully collapsed.
    			if(blnExpandCollapse){
    				elvKamoku.expandGroup(0);
    			}
    		}
    		else if(mintMode == MODE_FURIKAE || mintMode == MODE_FURIKAE_FOREIGN || mintMode == MODE_INITIAL || mintMode == MODE_JISSA || mintMode == MODE_TANAOROSHI
    				|| mintMode == MODE_YUKASHOKEN || mintMode == MODE_YUKASHOKEN_HOYU){
    			for(int i = 0;i < listGroupData.size();i++){
    				elvKamoku.expandGroup(i);
		    	}
    		}
    		else{
	    		elvKamoku.expandGroup(0);
    		}
    	}
    } 

    /**
     * Builds the filter and sort strings if none were given, runs one subject query and one
     * sub-subject query, and merges them into groups and children. It then appends any extra
     * groups and installs the adapter. It also preloads the first listed subject as the result
     * when no code was preset.
     */
    protected void setList(){
		listGroupData = new ArrayList<Map<String,Object>>();
    	listGroupChildData = new ArrayList<List<Map<String,Object>>>();
    	
		String strSQL;
		
		// The clauses are built only on the first call. They are stored back into the fields, so a
		// later call to resetList reuses them as they are.
		if(mstrWhereKamoku.equals("")){
	    	// Example: MODE_KESSAI_KOZA gives " AND hojobo_cd = '2'" once the AND prefix is added,
	    	// before the currency and flag exclusions are appended.
	    	if(mintMode == MODE_JISSA || mintMode == MODE_FURIKAE || mintMode == MODE_FURIKAE_FOREIGN || mintMode == MODE_SHOKEN_KOZA || mintMode == MODE_KESSAI_KOZA || mintMode == MODE_INITIAL){
	    		mstrWhereKamoku = "hojobo_cd = '2'";
	    	}
	    	else if(mintMode == MODE_SONEKI_JOYO){
    			mstrWhereKamoku = " (SUBSTR(kamoku.kamoku_cd,1,1) = '5' OR SUBSTR(kamoku.kamoku_cd,1,1) = '4' OR SUBSTR(kamoku.kamoku_cd,1,1) = '3')";
    		}
	    	else if(mintMode == MODE_SONEKI){
    			mstrWhereKamoku = " (SUBSTR(kamoku.kamoku_cd,1,1) = '5' OR SUBSTR(kamoku.kamoku_cd,1,1) = '4')";
    		}
	    	else if(mintMode == MODE_SHISHUTSU){
    			mstrWhereKamoku = " (SUBSTR(kamoku.kamoku_cd,1,1) = '5' OR (SUBSTR(kamoku.kamoku_cd,1,1) = '1' AND hojobo_cd != '2') OR(SUBSTR(kamoku.kamoku_cd,1,1) = '2' AND hojobo_cd != '6'))";
    		}
	    	else if(mintMode == MODE_SHUNYU){
    			mstrWhereKamoku = " (SUBSTR(kamoku.kamoku_cd,1,1) = '4' OR (SUBSTR(kamoku.kamoku_cd,1,1) = '1' AND (hojobo_cd = '0' OR hojobo_cd = '1')) OR (SUBSTR(kamoku.kamoku_cd,1,1) = '2' AND hojobo_cd != '6'))";
	    	}
	    	else if(mintMode == MODE_HIYO || mintMode == MODE_TESURYO){
	    		mstrWhereKamoku = " SUBSTR(kamoku.kamoku_cd,1,1) = '5' ";
	    	}
	    	else if(mintMode == MODE_TANAOROSHI){
	    		mstrWhereKamoku = "hojobo_cd = '3'";
	    	}
	    	else if(mintMode == MODE_YUKASHOKEN || mintMode == MODE_YUKASHOKEN_HOYU){
	    		mstrWhereKamoku = "hojobo_cd = '4'";
	    	}
	    	else if(mintMode == MODE_REPLACE){
	    		mstrWhereKamoku = "hojobo_cd NOT IN('3' ,'5' ,'4')";
	    	}
	    	else if(mintMode == MODE_IMPORT){
	            mstrWhereKamoku = "(hojobo_cd = '2' OR hojobo_cd = '6' OR kamoku.kamoku_cd = '302')";
	    	}
	    	else{
	    		mstrWhereKamoku = "1 = 1 ";
	    	}
	    	
	    	// Every fragment added after this point also starts with AND, so the final clause can
	    	// follow "del_flg = '2' " directly.
	    	mstrWhereKamoku = " AND " + mstrWhereKamoku;

	    	// 他通貨の口座科目を除外
			Cursor csrCurrency = DBKakeibo.getCursorSQL("SELECT kamoku_cd FROM account WHERE currency_no != 0 AND currency_no != " + Global.getCurrencyNo(),null);
			for(boolean blnEOF = csrCurrency.moveToFirst();blnEOF;blnEOF = csrCurrency.moveToNext()){
				mstrWhereKamoku += " AND kamoku.kamoku_cd != '" + csrCurrency.getString(0) + "'";
			}
			csrCurrency.close();

	    	
			// Without accounts, every code starting with 6 or 7 is removed.
			if(!mblnAccount){
				mstrWhereKamoku = mstrWhereKamoku +
						" AND SUBSTR(kamoku.kamoku_cd,1,1) != '6' " +
						" AND SUBSTR(kamoku.kamoku_cd,1,1) != '7'";
			}
			else{
				// With accounts shown but code 901 hidden, the codes returned for the dialog
				// account's currency are removed one by one.
				if(!mblnShokuchi){
					String[] astrCd = Common.getAccountKamokuCdNotCurrencyNo(Common.getCurrencyNo(mintKamokuAccount[0]));
					
					for(int i = 0;i < astrCd.length;i++){
						mstrWhereKamoku = mstrWhereKamoku + " AND kamoku.kamoku_cd != '" + astrCd[i] + "'"; 
					}
				}
			}
			
			// Code 901 opens the multi-subject entry dialog when tapped, so it is listed only when
			// mblnShokuchi is set.
			if(!mblnShokuchi){
				mstrWhereKamoku = mstrWhereKamoku + " AND kamoku.kamoku_cd != '901'";
			}
			
	    	// Keeps only the securities (kamoku code plus sub-code) whose balance up to
	    	// mstrShiwakeDate is non-zero. Common.getTotal computes that balance for the global
	    	// account and currency.
	    	if(mintMode == MODE_YUKASHOKEN_HOYU){
	    		strSQL = " SELECT  shiwake.kamoku_cd, shiwake.hojo_kamoku_cd FROM shiwake shiwake " +
	    				" INNER JOIN kamoku kamoku " +
	    				" ON shiwake.kamoku_cd = kamoku.kamoku_cd " +
	    				" WHERE kamoku.hojobo_cd = '4' " +
	    				" GROUP BY shiwake.kamoku_cd, shiwake.hojo_kamoku_cd";
	    		
	    		Cursor csrShiwake = DBKakeibo.getCursorSQL(strSQL,null);
	    		String strKamokuWhere = "";
	    		String strHojoWhere = "";
	    		for(boolean blnShiwakeEOF = csrShiwake.moveToFirst();blnShiwakeEOF;blnShiwakeEOF = csrShiwake.moveToNext()){
	    			long lngTotal = Common.getTotal(Global.getAccount(),Global.getCurrencyNo(),csrShiwake.getString(0),csrShiwake.getInt(1),mstrShiwakeDate);
	    			if(lngTotal != 0){
	    				strKamokuWhere = strKamokuWhere + " kamoku.kamoku_cd = '" + csrShiwake.getString(0) + "' OR ";
	        			// The pair is matched as kamoku_cd||hojo_kamoku_cd against the same
	        			// concatenation in SQL. Example: code 'A' with sub-code 3 compares with
	        			// 'A'||3.
	        			strHojoWhere = strHojoWhere + " kamoku.kamoku_cd||hojo.hojo_kamoku_cd = '" + csrShiwake.getString(0) + "'||" + csrShiwake.getInt(1) + " OR ";
	    			}
	    		}
	    		csrShiwake.close();
	    		
	    		// The trailing " 1 = 2" closes the last dangling OR without changing the result.
	    		// If no holding is non-zero, no restriction is added and every hojobo 4 subject
	    		// stays listed.
	    		if(!strKamokuWhere.equals("")){
	    			mstrWhereKamoku = mstrWhereKamoku + " AND (" + strKamokuWhere + " 1 = 2)";
	    			mstrWhereHojo = mstrWhereHojo + " AND (" + strHojoWhere + " 1 = 2)";
	    		}
	    	}
	    	
	    	// Excludes each kamoku and sub-code pair that already appears in any entry that also
	    	// contains kamoku code 301.
	    	if(mintMode == MODE_INITIAL){
	    		strSQL = " SELECT kamoku_cd,hojo_kamoku_cd FROM shiwake shiwake " +
	    						" INNER JOIN (SELECT shiwake_no FROM shiwake WHERE kamoku_cd = '301') a " +
	    						" WHERE shiwake.shiwake_no = a.shiwake_no " +
	    						" GROUP BY kamoku_cd,hojo_kamoku_cd;";
	    		
	    		Cursor csrShiwake = DBKakeibo.getCursorSQL(strSQL,null);
	    		for(boolean blnShiwakeEOF = csrShiwake.moveToFirst();blnShiwakeEOF;blnShiwakeEOF = csrShiwake.moveToNext()){
	    			mstrWhereHojo = mstrWhereHojo + " AND kamoku.kamoku_cd||hojo.hojo_kamoku_cd != '" + csrShiwake.getString(0) + "'||" + csrShiwake.getInt(1);
	    		}
	    		
	    		csrShiwake.close();
	    	}
	    		
			// Sub-subjects whose currency_no is -1 are kept in all three branches. The FURIKAE
			// modes filter on the global currency; the other modes filter on the dialog account's
			// currency, and only under hojobo 2.
			if(mintMode == MODE_FURIKAE){
				mstrWhereHojo = mstrWhereHojo + " AND (hojo.currency_no = " + Global.getCurrencyNo() + " OR hojo.currency_no = -1)";
			}
			else if(mintMode == MODE_FURIKAE_FOREIGN){
				mstrWhereHojo = mstrWhereHojo + " AND (hojo.currency_no != " + Global.getCurrencyNo() + " OR hojo.currency_no = -1)";
			}    		
			else if(mintMode != MODE_ALL && mintMode != MODE_KARI && mintMode != MODE_KASHI){
				mstrWhereHojo = mstrWhereHojo
				+ " AND (" +
				" (kamoku.hojobo_cd = '2'" +
	    		" AND" +
	    		" (hojo.currency_no = " + Common.getCurrencyNo(mintKamokuAccount[0])+ " OR hojo.currency_no = -1))" +
	    		" OR kamoku.hojobo_cd != '2')";
			}

			
	    	// The SORT preference picks the order: 1 for most recent update first, 0 for most used
	    	// first, 2 for the fixed sort column. Debit-side modes read the *_kari columns, while
	    	// MODE_KASHI and MODE_SHUNYU read the *_kashi columns.
	    	int intSort = Common.getPrefInt("SORT");
	    	if(mintMode == MODE_KARI || mintMode == MODE_SHISHUTSU || mintMode == MODE_FURIKAE || mintMode == MODE_FURIKAE_FOREIGN || mintMode == MODE_HIYO){
	    		if(intSort == 1){
	    			mstrSortKamoku = "kamoku.last_update_kari DESC, kamoku.sort ASC";
	    			mstrSortHojo = "hojo.last_update_kari DESC, hojo.sort ASC";
	    		}
	    		else if(intSort == 0){
	    			mstrSortKamoku = "kamoku.count_kari DESC, kamoku.sort ASC";
	    			mstrSortHojo = "hojo.count_kari DESC, hojo.last_update_kari DESC";
	    		}
	    		else if(intSort == 2){
	    			mstrSortKamoku = "kamoku.sort ASC";
	    			mstrSortHojo = "hojo.sort ASC";
	    		}
	    	}
	    	else if(mintMode == MODE_KASHI || mintMode == MODE_SHUNYU){
	    		if(intSort == 1){
	    			mstrSortKamoku = "kamoku.last_update_kashi DESC, kamoku.sort ASC";
	    			mstrSortHojo = "hojo.last_update_kashi DESC, hojo.sort ASC";
	    		}
	    		else if(intSort == 0){
	    			mstrSortKamoku = "kamoku.count_kashi DESC, kamoku.sort ASC";
	    			mstrSortHojo = "hojo.count_kashi DESC, hojo.last_update_kashi DESC";
	    		}
	    		else if(intSort == 2){
	    			mstrSortKamoku = "kamoku.sort ASC";
	    			mstrSortHojo = "hojo.sort ASC";
	    		}
	    	}
	    	else{
	    		mstrSortKamoku = "kamoku.sort ASC";
    			mstrSortHojo = "hojo.sort ASC";
	    	}
		}

		// The subject source is the per-account view, not the kamoku table. Only rows with del_flg
		// '2' are listed, while the reset mode lists the '1' rows.
		strSQL = "SELECT kamoku.kamoku_cd,kamoku.kamoku_name,kamoku.hojobo_cd" +
				" From " + VIEW.kamokuAccountQuery(mintKamokuAccount[0]) + " kamoku" +
				" " +
				" WHERE del_flg = '2' " + mstrWhereKamoku +
				" ORDER BY " + mstrSortKamoku;
		
		Cursor csrKamoku = DBKakeibo.getCursorSQL(strSQL,null);
		
		// The sub-subject query repeats the subject filter and puts mstrSortKamoku first in its
		// ORDER BY. Its rows therefore come grouped in the same subject order as the first cursor,
		// which the merge below relies on.
		strSQL = "SELECT kamoku.kamoku_cd,hojo.hojo_kamoku_cd,hojo.hojo_kamoku_name,hojo.hojo_kamoku_memo,hojo.tanka,hojo.digit_tanka" +
		" From " + VIEW.kamokuAccountQuery(mintKamokuAccount[0]) + " kamoku" +
		" INNER JOIN hojo_kamoku_header hojo" +
		" ON kamoku.kamoku_cd = hojo.kamoku_cd" +
		" WHERE kamoku.del_flg = '2'" +
		" AND hojo.del_flg = '2' " + mstrWhereKamoku + mstrWhereHojo +
		" ORDER BY " + mstrSortKamoku + "," + mstrSortHojo;
		
		Cursor csrHojo = DBKakeibo.getCursorSQL(strSQL,null);
		
		boolean blnKamokuEOF;
		boolean blnHojoEOF;
		
		String[] strKamokuCd = new String[csrKamoku.getCount()]; 
		String[] strKamokuName = new String[csrKamoku.getCount()];
		String[] strHojoboCd = new String[csrKamoku.getCount()];
		String[] strKamokuShuruiName = new String[csrKamoku.getCount()];
		int intCount = -1;
		
		// Both cursors are walked together, like a merge. Each subject takes the run of
		// sub-subject rows that share its code, and the sub-subject cursor only ever moves
		// forward.
		blnKamokuEOF = csrKamoku.moveToFirst();
		blnHojoEOF = csrHojo.moveToFirst();
		while(blnKamokuEOF){
			// 補助科目のない補助簿区分2の科目は表示しない
			if(!(blnHojoEOF && csrKamoku.getString(0).equals(csrHojo.getString(0)) && csrKamoku.getString(2).equals("2")) && csrKamoku.getString(2).equals("2")){
				blnKamokuEOF = csrKamoku.moveToNext();
				continue;
			}
			
			strKamokuCd[0] = csrKamoku.getString(0);
			strKamokuName[0] = csrKamoku.getString(1);
			strHojoboCd[0] = csrKamoku.getString(2);
			strKamokuShuruiName[0] = Common.getKamokuShuruiName(Common.getKamokuShuruiCd(strKamokuCd[0]));
			
			// The first group that is kept becomes the default result when no code was preset. The
			// status is 2 if it has a sub-subject, otherwise 1, so the result is set even before
			// any tap.
			if(++intCount == 0 && mstrKamokuCd[0] == null){
				mstrKamokuCd[0] = strKamokuCd[0];
				mstrHojoboCd[0] = strHojoboCd[0];
				// The cursor is on the first group's rows only when that subject has sub-subjects;
				// their first row supplies the code, tanka and digit.
				if(blnHojoEOF && csrHojo.getString(0).equals(mstrKamokuCd[0])){
					mintHojoKamokuCd[0] = csrHojo.getInt(1);
					mlngTanka[0] = csrHojo.getLong(4);
					mintDigitTanka[0] =csrHojo.getInt(5);
					mintStatus = 2;
				}
				else{
					mintStatus = 1;
				}
				mstrKamokuShurui[0] = strKamokuShuruiName[0];
			}
			
			HashMap<String,Object> groupList = new HashMap<String,Object>();
			listGroupData.add(groupList);
			groupList.put(KEY1, strKamokuCd[0]);
			groupList.put(KEY2, strKamokuName[0]);
			groupList.put(KEY3, strHojoboCd[0]);
			groupList.put(KEY4, strKamokuShuruiName[0]);
			ArrayList<Map<String,Object>> groupChildList = new ArrayList<Map<String,Object>>();
	    
	    	boolean blnAddAll = true;
			// The loop takes rows until the code changes or the cursor ends; the groups that
			// follow rely on this loop advancing the cursor.
			while(blnHojoEOF && csrHojo.getString(0).equals(strKamokuCd[0])){
				HashMap<String,Object> childList = new HashMap<String,Object>();
				groupChildList.add(childList);
				// In MODE_SEARCH, each group with at least one child gets an extra first child
				// with code "-1" and "0" for tanka and digit, added once through blnAddAll.
				if(mintMode == MODE_SEARCH && blnAddAll){
					childList.put(KEY1, "-1");
					childList.put(KEY2, "\u3059\u3079\u3066");
					childList.put(KEY3, "");
					childList.put(KEY4, "0");
					childList.put(KEY5, "0");
					blnAddAll = false;
					childList = new HashMap<String,Object>();
					groupChildList.add(childList);
				}
				childList.put(KEY1, csrHojo.getString(1));
				childList.put(KEY2, csrHojo.getString(2));
				childList.put(KEY3, csrHojo.getString(3));
				childList.put(KEY4, csrHojo.getString(4));
				childList.put(KEY5, csrHojo.getString(5));
				
				blnHojoEOF = csrHojo.moveToNext();
			}
	
			listGroupChildData.add(groupChildList);
			blnKamokuEOF = csrKamoku.moveToNext();
		}
		csrKamoku.close();
		csrHojo.close();
			
		// The same three size names as in the constructor pick the row layouts.
		if(listGroupData.size() > 0){
			int intResParent;
			int intResChild;
			
			if(Global.getDisplaySize().equals("LL")){
    			intResParent = R.layout.kamoku_list_layout_parent_l;
    			intResChild = R.layout.kamoku_list_layout_child_l;
	            
            }else if(Global.getDisplaySize().equals("L")){
            	intResParent = R.layout.kamoku_list_layout_parent_m;
    			intResChild = R.layout.kamoku_list_layout_child_m;
	
            }else{
            	intResParent = R.layout.kamoku_list_layout_parent_s;
    			intResChild = R.layout.kamoku_list_layout_child_s;
            }
			
			// These groups carry hojobo "0", so tapping one goes through the plain-subject branch
			// and returns its KEY1 code, for example "302" or "45".
			if(mblnShurui){
				HashMap<String,Object> groupList = new HashMap<String,Object>();
				listGroupData.add(groupList);
				groupList.put(KEY1, "1");
				groupList.put(KEY2, "\u8cc7\u7523");
				groupList.put(KEY3, "0");
				groupList.put(KEY4, "");
				ArrayList<Map<String,Object>> groupChildList = new ArrayList<Map<String,Object>>();
				listGroupChildData.add(groupChildList);
				
				groupList = new HashMap<String,Object>();
				listGroupData.add(groupList);
				groupList.put(KEY1, "2");
				groupList.put(KEY2, "\u8ca0\u50b5");
				groupList.put(KEY3, "0");
				groupList.put(KEY4, "");
				groupChildList = new ArrayList<Map<String,Object>>();
				listGroupChildData.add(groupChildList);
	
				groupList = new HashMap<String,Object>();
				listGroupData.add(groupList);
				groupList.put(KEY1, "3");
				groupList.put(KEY2, "\u8cc7\u672c");
				groupList.put(KEY3, "0");
				groupList.put(KEY4, "");
				groupChildList = new ArrayList<Map<String,Object>>();
				listGroupChildData.add(groupChildList);	
				
				groupList = new HashMap<String,Object>();
				listGroupData.add(groupList);
				groupList.put(KEY1, "302");
				groupList.put(KEY2, Common.getKamokuName("302"));
				groupList.put(KEY3, "0");
				groupList.put(KEY4, "");
				groupChildList = new ArrayList<Map<String,Object>>();
				listGroupChildData.add(groupChildList);	
				
				groupList = new HashMap<String,Object>();
				listGroupData.add(groupList);
				groupList.put(KEY1, "45");
				groupList.put(KEY2, "\u640d\u76ca");
				groupList.put(KEY3, "0");
				groupList.put(KEY4, "");
				groupChildList = new ArrayList<Map<String,Object>>();
				listGroupChildData.add(groupChildList);
							
				groupList = new HashMap<String,Object>();
				listGroupData.add(groupList);
				groupList.put(KEY1, "4");
				groupList.put(KEY2, "\u53ce\u76ca");
				groupList.put(KEY3, "0");
				groupList.put(KEY4, "");
				groupChildList = new ArrayList<Map<String,Object>>();
				listGroupChildData.add(groupChildList);
	    
				groupList = new HashMap<String,Object>();
				listGroupData.add(groupList);
				groupList.put(KEY1, "5");
				groupList.put(KEY2, "\u8cbb\u7528");
				groupList.put(KEY3, "0");
				groupList.put(KEY4, "");
				groupChildList = new ArrayList<Map<String,Object>>();
				listGroupChildData.add(groupChildList);	 
			}
			
			// Adds a last entry with an empty code and hojobo "ALL". Tapping it opens a MODE_ALL
			// dialog for the global account.
			if(mintMode == MODE_FURIKAE || mintMode == MODE_SHISHUTSU || mintMode == MODE_SHUNYU || 
					mintMode == MODE_KESSAI_KOZA || mintMode == MODE_SONEKI || mintMode == MODE_TESURYO 
					|| mintMode == MODE_HIYO || mintMode == MODE_SHOKEN_KOZA || mintMode == MODE_SONEKI_JOYO){
				HashMap<String,Object> groupList = new HashMap<String,Object>();
				listGroupData.add(groupList);
				groupList.put(KEY1, "");
				groupList.put(KEY2, "\uff1c\u5168\u79d1\u76ee\u3092\u8868\u793a\uff1e");
				groupList.put(KEY3, "ALL");
				groupList.put(KEY4, "");
				ArrayList<Map<String,Object>> groupChildList = new ArrayList<Map<String,Object>>();
				listGroupChildData.add(groupChildList);
			}
			
	        KamokuExpandableListAdapter adapter = new KamokuExpandableListAdapter(mContext,listGroupData,listGroupChildData,intResParent,intResChild,mintKamokuAccount[0]);
	    	
	    	elvKamoku.setAdapter(adapter);
		}
		else{
			// With no rows, the result fields are blanked and no adapter is set. mintStatus keeps
			// its value, which is 0 unless a caller changed it.
			mstrKamokuCd[0] = "";
			mstrHojoboCd[0] = "";
			mintHojoKamokuCd[0] = 0;
			mstrKamokuShurui[0] = "";
			mstrHojoKamokuMemo[0] = "";
			mlngTanka[0] = 0;
			mintDigitTanka[0] = 0;
		}
    }

    /**
     * Lists subjects and sub-subjects that are hidden, with del_flg '1', so they can be shown
     * again. In the group map, KEY3 carries the subject's own del_flg.
     */
    protected void setListResetDelFlg(){
		listGroupData = new ArrayList<Map<String,Object>>();
    	listGroupChildData = new ArrayList<List<Map<String,Object>>>();
    	
		String strSQL;
		
		// The LEFT JOIN keeps hidden subjects that have no sub-subjects. A visible subject appears
		// only through its hidden sub-subject rows.
		strSQL = "SELECT kamoku.kamoku_cd,kamoku.kamoku_name,hojo.hojo_kamoku_cd,hojo.hojo_kamoku_name,kamoku.del_flg,hojo.del_flg" +
				" FROM kamoku kamoku" +
				" LEFT OUTER JOIN hojo_kamoku_header hojo" +
				" ON kamoku.kamoku_cd = hojo.kamoku_cd" +
				" WHERE kamoku.del_flg = '1' OR hojo.del_flg = '1' " +
				" ORDER BY kamoku.sort ASC, hojo.sort;";
		
		Cursor csrKamoku = DBKakeibo.getCursorSQL(strSQL,null);
		
		boolean blnKamokuEOF;
		
		blnKamokuEOF = csrKamoku.moveToFirst();
		
		// The inner loop consumes all consecutive rows with the same subject code and leaves the
		// cursor on the next subject, which the outer loop then turns into a new group.
		while(blnKamokuEOF){
			HashMap<String,Object> groupList = new HashMap<String,Object>();
			listGroupData.add(groupList);
			groupList.put(KEY1, csrKamoku.getString(0));
			groupList.put(KEY2, csrKamoku.getString(1));
			groupList.put(KEY3, csrKamoku.getString(4));
			groupList.put(KEY4, "");
			String strKamokuCd = csrKamoku.getString(0);
			ArrayList<Map<String,Object>> groupChildList = new ArrayList<Map<String,Object>>();
			
			while(blnKamokuEOF && csrKamoku.getString(0).equals(strKamokuCd)){
				// Children are listed only under visible subjects. A hidden subject is offered as
				// a whole, and its sub-subject rows are passed over.
				if(csrKamoku.getString(4).equals("2")){
					HashMap<String,Object> childList = new HashMap<String,Object>();
					groupChildList.add(childList);
					childList.put(KEY1, csrKamoku.getString(2));
					childList.put(KEY2, csrKamoku.getString(3));
					childList.put(KEY3, "");
				}
				blnKamokuEOF = csrKamoku.moveToNext();
			}
			listGroupChildData.add(groupChildList);
		}
		csrKamoku.close();
			
		if(listGroupData.size() > 0){
			int intResParent;
			int intResChild;
				
			if(Global.getDisplaySize().equals("LL")){
				intResParent = R.layout.kamoku_list_layout_parent_l;
				intResChild = R.layout.kamoku_list_layout_child_l;
	            
			}else if(Global.getDisplaySize().equals("L")){
				intResParent = R.layout.kamoku_list_layout_parent_m;
				intResChild = R.layout.kamoku_list_layout_child_m;
	
			}else{
				intResParent = R.layout.kamoku_list_layout_parent_s;
				intResChild = R.layout.kamoku_list_layout_child_s;
			}
			
	        KamokuExpandableListAdapter adapter = new KamokuExpandableListAdapter(mContext,listGroupData,listGroupChildData,intResParent,intResChild,mintKamokuAccount[0]);
	    	
	    	elvKamoku.setAdapter(adapter);
	    	
	    	// The list is expanded here, inside the loader, because this method runs again after
	    	// each change and replaces the adapter.
	    	for(int i = 0;i < listGroupData.size();i++){
	    		elvKamoku.expandGroup(i);
	    	}
		}
		else{
			// An empty adapter still replaces the previous one, so the last restored row
			// disappears from the list.
			KamokuExpandableListAdapter adapter = new KamokuExpandableListAdapter(mContext,listGroupData,listGroupChildData,R.layout.kamoku_list_layout_parent_s,R.layout.kamoku_list_layout_child_s,mintKamokuAccount[0]);
			elvKamoku.setAdapter(adapter);
		}
    }    
    
    /**
     * Both listeners return false, so ExpandableListView still does its default expand or collapse
     * after each tap.
     */
    protected void setKamokuDialogListner(){

    	elvKamoku.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {  
        	@Override
		   	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {  

    			HashMap<String,String> mapGroup = (HashMap<String,String>) parent.getExpandableListAdapter().getGroup(groupPosition);
    			
	            // In reset mode, only a hidden subject (KEY3 "1") asks for confirmation. Tapping a
	            // visible parent just toggles its children.
	            if(mintMode == MODE_RESET_DELFLG){
	        		mintStatus = 1;
	        		String strHojoCd = mapGroup.get(KEY3);
	        		if(strHojoCd.equals("1")){
	                    mstrKamokuCd[0] = mapGroup.get(KEY1);
	                    mintHojoKamokuCd[0] = 0;
	                    showResetDelFlg();
	        		}
	            }
	            else{
	            	String strHojoboCd = mapGroup.get(KEY3);
	            	// The nested dialog's result is copied only when its status is non-zero; this
	            	// dialog then cancels, and its own dismiss listener sees the copied result.
	            	if(strHojoboCd.equals("ALL")){
	            		kamokuDialog = new KamokuDialog(mContext,MODE_ALL,Global.getAccount(),null,0,0, false, false, 0);
	            		kamokuDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
		            		@Override 
		            		public void onDismiss(DialogInterface dialog){
		                		if(kamokuDialog.getStatus() != 0){
		                    		mintStatus = 1;
		                    		mintKamokuAccount[0] = kamokuDialog.getKamokuAccount(); 
		    	            		mstrKamokuCd[0] = kamokuDialog.getKamokuCd();
		    	            		mstrHojoboCd[0] = kamokuDialog.getHojoboCd();
		    	            		mintHojoKamokuCd[0] = kamokuDialog.getHojoKamokuCd();
		    	            		mstrHojoKamokuMemo[0] = kamokuDialog.getHojoKamokuMemo();
		    	            		mlngTanka[0] = kamokuDialog.getTanka();
		    	            		mintDigitTanka[0] = kamokuDialog.getDigitTanka();
		                    		mintStatus = kamokuDialog.getStatus();
		    	            		cancel();
		                		}
		            		}
		            	});
	            		kamokuDialog.show();
	            	}
	            	else if(strHojoboCd.equals("0")){
	            		String strKamokuCd = mapGroup.get(KEY1);
	            		// With the different-account preference on, an account subject (type 6 or
	            		// 7) opens a nested dialog for the account that owns it, with that code
	            		// preset. The result includes that account in mintKamokuAccount[0].
	            		if(Common.getPrefDifferentAccount() && (Common.getKamokuShuruiCd(strKamokuCd).equals("6") || Common.getKamokuShuruiCd(strKamokuCd).equals("7"))){
		                	kamokuDialog = new KamokuDialog(mContext,mintMode,Common.getAccountByKamoku(strKamokuCd),strKamokuCd,0,0, false, false, mlngCheckAmt);
			        		kamokuDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			        			@Override 
			        			public void onDismiss(DialogInterface dialog){
			                    	if(kamokuDialog.getStatus() != 0){
			                    		mintStatus = 1;
			                    		mintKamokuAccount[0] = kamokuDialog.getKamokuAccount(); 
			    		            	mstrKamokuCd[0] = kamokuDialog.getKamokuCd();
			    		            	mstrHojoboCd[0] = kamokuDialog.getHojoboCd();
			    		            	mintHojoKamokuCd[0] = kamokuDialog.getHojoKamokuCd();
			    		            	mstrHojoKamokuMemo[0] = kamokuDialog.getHojoKamokuMemo();
			    		            	mlngTanka[0] = kamokuDialog.getTanka();
			    		            	mintDigitTanka[0] = kamokuDialog.getDigitTanka();
			                    		mintStatus = kamokuDialog.getStatus();
			                    		cancel();
			                    	}
			        	        }
			                });
			        		kamokuDialog.show();
		                }
		            	else if(strKamokuCd.equals("901")){    	
		            		// The mode is passed to ShiwakeDialog as "0" to "4" for KARI, KASHI,
		            		// SHISHUTSU, SHUNYU and FURIKAE, and as null for every other mode.
		            		String strMode = null;
			            	if(mintMode == MODE_KARI){
			            		strMode = "0";
			            	}
			            	else if(mintMode == MODE_KASHI){
			            		strMode = "1";
			            	}
			            	else if(mintMode == MODE_SHISHUTSU){
			            		strMode = "2";
			            	}
			            	else if(mintMode == MODE_SHUNYU){
			            		strMode = "3";
			            	}
			            	else if(mintMode == MODE_FURIKAE){
			            		strMode = "4";
			            	}
			            	
			            	// ShiwakeDialog receives this dialog's result arrays and mlngAmt, so
			            	// the current selection and amount are its starting data.
			            	shiwakeDialog = new ShiwakeDialog(mContext,strMode,mintKamokuAccount,mstrKamokuCd,mintHojoKamokuCd,mlngAmt,mlngCheckAmt);
			            	shiwakeDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
		                		@Override 
		                		public void onDismiss(DialogInterface dialog) {        
		                			// On OK, the arrays returned by ShiwakeDialog replace this
		                			// dialog's own arrays, and the status becomes 3.
		                			if(shiwakeDialog.getOkCance() == 1){
		                				mintStatus = 3;
		                	            mintKamokuAccount = shiwakeDialog.getKamokuAccount();
		                	            mstrKamokuCd = shiwakeDialog.getKamokuCd();
		                	            mintHojoKamokuCd = shiwakeDialog.getHojoKamokuCd();
		                	            mlngAmt = shiwakeDialog.getAmt();
		                	            mintCount = shiwakeDialog.getCount();
		                	            
		                	            // For each returned code, the hojobo code, memo,
		                	            // registered tanka and digit are looked up again. These go
		                	            // into this dialog's own arrays, which were not replaced.
		                	            for(int i = 0;i < Common.getArrayCount(mstrKamokuCd);i++){
		                	            	mstrHojoboCd[i] = Common.getHojoboCd(mstrKamokuCd[i]);
		                	            	mstrHojoKamokuMemo[i] = Common.getHojoKamokuMemo(mstrKamokuCd[i],mintHojoKamokuCd[i]);
		                	            	mlngTanka[i] = Common.getTorokuTanka(mstrKamokuCd[i],mintHojoKamokuCd[i]);
		                	            	mintDigitTanka[i] = Common.getDigitTanka(mstrKamokuCd[i],mintHojoKamokuCd[i]);
		                	            }
		                	            
		                	            // Usage of 901 is counted for the debit side ("0") and the
		                	            // credit side ("1") only.
		                	            if(mintMode == MODE_KARI){
		                	            	DBKakeibo.CountUp("0", "901",0);
		                	            }
		                	            else if(mintMode == MODE_KASHI){
		                	            	DBKakeibo.CountUp("1", "901",0);
		                	            }
		                				
		                	            cancel();
		                			}
		                		}
		                	});
			            	// The attributes are set before show, so the ShiwakeDialog opens at
			            	// the full screen width in pixels.
			            	double dblWidth = getContext().getResources().getDisplayMetrics().widthPixels;
			            	WindowManager.LayoutParams lp = shiwakeDialog.getWindow().getAttributes();
			            	lp.width = (int)(dblWidth * 1.0);
			            	shiwakeDialog.getWindow().setAttributes(lp);
			        		shiwakeDialog.show();	                	
		                }
		            	else{
		            		// A plain subject has no sub-subject, so the code is 0 and the memo,
		            		// tanka and digit are cleared.
		            		mintStatus = 1;
		                    mstrKamokuCd[0] = mapGroup.get(KEY1);
		                    mstrHojoboCd[0] = mapGroup.get(KEY3);
		                    mintHojoKamokuCd[0] = 0;
		                    mstrHojoKamokuMemo[0] = "";
		                    mlngTanka[0] = 0;
		                    mintDigitTanka[0] = 0;
		                    cancel();
		            	}
	            	}
	            }
	            
	            return false;
            }  
        });  
		   
    	// A child tap always selects a sub-subject. Its string fields are parsed, so KEY1, KEY4
    	// and KEY5 must hold numeric text; the search row's "-1" gives sub-code -1.
    	elvKamoku.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {    
            @Override  
            public boolean onChildClick(ExpandableListView parent, View v,  int groupPosition, int childPosition, long id) {   
            	HashMap<String,String> mapGroup = (HashMap<String,String>) parent.getExpandableListAdapter().getGroup(groupPosition);
            	HashMap<String,String> mapChild = (HashMap<String,String>) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
            	
            	if(mintMode == MODE_RESET_DELFLG){
                    mstrKamokuCd[0] = mapGroup.get(KEY1);
                    // Status 2 tells showResetDelFlg to restore a sub-subject rather than the
                    // whole subject.
                    mintHojoKamokuCd[0] = Integer.parseInt(mapChild.get(KEY1));
            		mintStatus = 2;
                    showResetDelFlg();
            	}
            	else{
            		mstrKamokuCd[0] = mapGroup.get(KEY1);
            		mstrHojoboCd[0] = mapGroup.get(KEY3);
            		mintHojoKamokuCd[0] = Integer.parseInt(mapChild.get(KEY1));
            		mstrHojoKamokuMemo[0] = mapChild.get(KEY3);
            		mlngTanka[0] = Long.parseLong(mapChild.get(KEY4));
            		mintDigitTanka[0] = Integer.parseInt(mapChild.get(KEY5));
            		mintStatus = 2;
                    cancel();
            	}
            	
                return false;   
            }   
        });
    }
    
    /**
     * Asks for confirmation, then restores either the subject (status 1) or the sub-subject. It
     * shows a message and reloads the reset list, and the dialog stays open for more restores.
     */
    private void showResetDelFlg(){
        String[] astrSpdMessage = new String[1];
        astrSpdMessage[0] = Common.getKamokuName(mintKamokuAccount[0], mstrKamokuCd[0], mintHojoKamokuCd[0]) + "\u3092\u518d\u8868\u793a\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f";

        spdOkCancel = new SimpleDialog(mContext,mintKamokuAccount[0],7,astrSpdMessage);
        spdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener(){
    		@Override 
    		public void onDismiss(DialogInterface dialog){
                // Only OK acts; any other result leaves the database and the list unchanged.
                if(spdOkCancel.getOkCancel() == CS.OK){
                	if(mintStatus == 1){
                		DBKakeibo.setVisibleKamoku(mstrKamokuCd[0]);
                	}
                	else{
                		DBKakeibo.setVisibleHojoKamoku(mstrKamokuCd[0],mintHojoKamokuCd[0]);
                	}
                	Common.MessageLong(Common.getKamokuName(mintKamokuAccount[0],mstrKamokuCd[0],mintHojoKamokuCd[0]) + "\u3092\u518d\u8868\u793a\u3057\u307e\u3057\u305f\u3002");
                	setListResetDelFlg();
                }
    		}
    	});
        spdOkCancel.show();    	
    }
    
    /**
     * Reloads using the clauses stored by the first setList call, without rebuilding them. The
     * preset code is already set, so the first-row preload is skipped.
     */
    public void resetList(){
    	setList();
    }
    
    /**
     * Slot-0 getters for the single result; they are read after dismissal together with getStatus.
     */
    public int getKamokuAccount(){
    	return mintKamokuAccount[0];
    }
    public String getKamokuShurui(){
    	return mstrKamokuShurui[0];
    }
    public String getKamokuCd(){
    	return mstrKamokuCd[0];
    }	  
    public String getHojoboCd(){
    	return mstrHojoboCd[0];
    }	  
    public int getHojoKamokuCd(){
    	return mintHojoKamokuCd[0];    
    }	  
    public String getHojoKamokuMemo(){
    	return mstrHojoKamokuMemo[0];    
    }	  
    public long getTanka(){
    	return mlngTanka[0];    
    }	  
    public int getDigitTanka(){
    	return mintDigitTanka[0];    
    }	  
    public long getAmt(){
    	return mlngAmt[0];    
    }	  
    
    /**
     * These return the live arrays. After the 901 path, they are the arrays ShiwakeDialog
     * returned, with mintCount entries filled.
     */
    public int[] getKamokuAccountSet(){
    	return mintKamokuAccount;
    }
    public String[] getKamokuShuruiSet(){
    	return mstrKamokuShurui;
    }
    public String[] getKamokuCdSet(){
    	return mstrKamokuCd;
    }
    public String[] getHojoboCdSet(){
    	return mstrHojoboCd;
    }
    public int[] getHojoKamokuCdSet(){
    	return mintHojoKamokuCd;
    }
    public String[] getHojoKamokuMemoSet(){
    	return mstrHojoKamokuMemo;
    }
    public long[] getTankaSet(){
    	return mlngTanka;
    }
    public int[] getDisitTankaSet(){
    	return mintDigitTanka;
    }
    public long[] getAmtSet(){
    	return mlngAmt;
    }

    /**
     * 0 means nothing chosen; the values 1 to 3 follow the field's comment. It can already be 1 or
     * 2 before any tap because of setList's preload.
     */
    public int getStatus(){
    	return mintStatus;
    }	
    
    /**
     * Lets a caller clear the preloaded status before showing the dialog, so that dismissing
     * without a tap reads as cancelled.
     */
    public void setStatusDefault(){
    	mintStatus = 0;
    }	
    
    public int getMode(){
    	return mintMode;
    }	
    /**
     * 1 unless the multi-subject path returned a count.
     */
    public int getCount(){
    	return mintCount;
    }	
}
