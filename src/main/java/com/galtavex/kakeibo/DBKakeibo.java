/*
 * Keeps one process-wide SQLite connection for a bookkeeping database and offers static methods
 * that query it through cursors and write journal rows (shiwake), monthly running totals (total)
 * and the master tables for accounts, kamoku codes, sub-codes, tags, templates, favorites, regular
 * costs, currencies, buttons, diaries, budgets and checklists. The nested helper creates every
 * table with its seed rows on first open, upgrades older schema versions step by step, and holds
 * the single-table statements that the outer methods forward to along with the shared db. Only
 * open and the getCursor family open the connection; the other methods read the static db field
 * directly, so open must have run before them. Journal writes go line by line through
 * insertShiwake, which also adds each line into total and can raise usage counters, while the
 * journal deletes post the opposite side into total before removing rows, keeping the two tables
 * in step.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.widget.SimpleCursorAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.ContentValues;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation silences the lint warning for SimpleDateFormat built without a Locale.
 * getShiwakeNo, CountUp and several helper inserts build one this way to stamp yyyyMMddHHmmss
 * times.
 */
@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

	/**
	 * Table name constants. The SQL in this file spells the same names as literals, so renaming a
	 * table means changing both the constant and every literal that uses it.
	 */
	public static final String TABLE_ACCOUNT_GROUP_HEADER = "account_group_header";
	public static final String TABLE_ACCOUNT_GROUP_DETAIL = "account_group_detail";
	public static final String TABLE_ACCOUNT = "account";
	public static final String TABLE_KAMOKU = "kamoku";
	public static final String TABLE_SHIWAKE = "shiwake";
	public static final String DATABASE_NAME = "kakeibo.db";
	/**
	 * The helper constructor passes the literal 47 rather than this constant. A schema change
	 * needs both values raised together and a matching oldVersion step appended at the end of
	 * onUpgrade.
	 */
	static final int DATABASE_VERSION = 47;

	/**
	 * Column name constants for the tables the helper builds. The statements in this file use
	 * literal column names, so these values must be kept identical to those literals by hand.
	 */
	public static final String COL_ID = "_id";
	public static final String COL_AUTO_UPDATE_FLG = "auto_update_flg";
	public static final String COL_KEY = "key";
	public static final String COL_VALUE = "value";
	public static final String COL_DATE = "date";
	public static final String COL_BUTTON_NO = "button_no";
	public static final String COL_BUTTON_TEXT = "button_text";
	public static final String COL_BACKCOLOR = "backcolor";
	public static final String COL_ACCOUNT = "account";
	public static final String COL_ACCOUNT_NAME = "accountname";
	public static final String COL_ACCOUNT_GROUP_NAME = "account_group_name";
	public static final String COL_UNIT_NAME = "unitname";
	public static final String COL_SORT = "sort";
	public static final String COL_CLASS = "class";
	public static final String COL_SELECT_FLG = "select_flg";
	public static final String COL_ACCOUNT_KARI = "account_kari";
	public static final String COL_ACCOUNT_KASHI = "account_kashi";
	public static final String COL_SHIWAKE_DATE = "shiwake_date";
	public static final String COL_SHIWAKE_NO = "shiwake_no";
	public static final String COL_SHIWAKE_EDA_NO = "shiwake_eda_no";
	public static final String COL_SHIWAKE_NO_KANREN = "shiwake_no_kanren";
	public static final String COL_DIGIT_AMT = "digit_amt";
	public static final String COL_DIGIT_FOREIGN = "digit_foreign";
	public static final String COL_HOJO_KAMOKU_CD = "hojo_kamoku_cd";
	public static final String COL_HOJO_KAMOKU_NAME = "hojo_kamoku_name";
	public static final String COL_HOJO_KAMOKU_MEMO = "hojo_kamoku_memo";
	public static final String COL_DEL_FLG_HOJO = "del_flg_hojo";
	public static final String COL_DEL_FLG_KAMOKU = "del_flg_kamoku";
	public static final String COL_KAMOKU_CD = "kamoku_cd";
	public static final String COL_KAMOKU_CD_KANREN = "kamoku_cd_kanren";
	public static final String COL_KAMOKU_CD_KANREN2 = "kamoku_cd_kanren2";
	public static final String COL_KAMOKU_CD_KANREN3 = "kamoku_cd_kanren3";
	public static final String COL_KAMOKU_CD_KARI = "kamoku_cd_kari";
	public static final String COL_KAMOKU_CD_KASHI = "kamoku_cd_kashi";
	public static final String COL_KAMOKU_NAME = "kamoku_name";
	public static final String COL_ACCOUNT_NAME_KARI = "account_name_kari";
	public static final String COL_ACCOUNT_NAME_KASHI = "account_name_kashi";
	public static final String COL_DIGIT_SURYO = "digit_suryo";
	public static final String COL_HOJO_KAMOKU_CD_KANREN = "hojo_kamoku_cd_kanren";
	public static final String COL_YEAR_MONTH = "year_month";
	public static final String COL_SHIWAKE_MONTH = "shiwake_month";
	public static final String COL_SHIWAKE_DAY = "shiwake_day";
	public static final String COL_LAST_DATE = "last_date";
	public static final String COL_SURYO = "suryo";
	public static final String COL_TANKA = "tanka";
	public static final String COL_AMT = "amt";
	public static final String COL_MEMO = "memo";
	public static final String COL_ARGS_INT1 = "args_int1";
	public static final String COL_ARGS_INT2 = "args_int2";
	public static final String COL_ARGS_INT3 = "args_int3";
	public static final String COL_ARGS_INT4 = "args_int4";
	public static final String COL_ARGS_INT5 = "args_int5";
	public static final String COL_ARGS_INT6 = "args_int6";
	public static final String COL_ARGS_INT7 = "args_int7";
	public static final String COL_ARGS_INT8 = "args_int8";
	public static final String COL_ARGS_INT9 = "args_int9";
	public static final String COL_ARGS_STR1 = "args_str1";
	public static final String COL_ARGS_STR2 = "args_str2";
	public static final String COL_ARGS_STR3 = "args_str3";
	public static final String COL_ARGS_STR4 = "args_str4";
	public static final String COL_ARGS_STR5 = "args_str5";
	public static final String COL_ARGS_STR6 = "args_str6";
	public static final String COL_ARGS_STR7 = "args_str7";
	public static final String COL_ARGS_STR8 = "args_str8";
	public static final String COL_ARGS_STR9 = "args_str9";
	public static final String COL_DIGIT_TANKA = "digit_tanka";
	public static final String COL_CHECKLIST_NAME = "checklist_name";
	public static final String COL_CHECKLIST_NO = "checklist_no";
	public static final String COL_CHECK_FLG = "check_flg";
	public static final String COL_CHECKLIST_KBN_NO = "checklist_kbn_no";
	public static final String COL_CHECKLIST_KBN_NAME = "checklist_kbn_name";
	public static final String COL_SHOKYAKU = "shokyaku";
	public static final String COL_TAISHAKU = "taishaku";
	public static final String COL_MODE = "mode";
	public static final String COL_EDITABLE = "editable";
	public static final String COL_LAYOUT_ID = "layout_id";

	public static final String COL_REGULARCOST_KBN_NAME = "regularcost_kbn_name";
	public static final String COL_REGULARCOST_KBN_NO = "regularcost_kbn_no";
	public static final String COL_REGULARCOST_NAME = "regularcost_name";
	public static final String COL_REGULARCOST_NO = "regularcost_no";
	public static final String COL_INTERVAL = "interval";
	public static final String COL_WEEK = "week";
	public static final  String COL_CURRENCY_NO = "currency_no" ;
	public static final  String COL_CURRENCY_NAME_SHORT = "currency_name_short" ;
	public static final  String COL_CURRENCY_NAME_LONG = "currency_name_long" ;
	public static final  String COL_CURRENCY_NAME_POSITION = "currency_name_position" ;
	public static final  String COL_RATE = "rate" ;
	public static final  String COL_SHIME_DAY = "shime_day" ;
	public static final  String COL_SHIHARAI_SITE = "shiharai_site" ;
	public static final  String COL_SHIHARAI_DAY = "shiharai_day" ;
	public static final  String COL_ADJUST_HOLIDAY = "adjust_holiday" ;
	public static final  String COL_SHUSHI_KBN = "shushi_kbn" ;
	public static final  String COL_HOJOBO_CD = "hojobo_cd" ;
	public static final  String COL_HOJOBO_NAME = "hojobo_name" ;
	public static final  String COL_DEL_FLG = "del_flg" ;
	public static final  String COL_COUNT = "count" ;
	public static final  String COL_LAST_UPDATE = "last_update" ;
	public static final  String COL_COUNT_KARI = "count_kari" ;
	public static final  String COL_LAST_UPDATE_KARI = "last_update_kari" ;
	public static final  String COL_COUNT_KASHI = "count_kashi" ;
	public static final  String COL_LAST_UPDATE_KASHI = "last_update_kashi" ;
	public static final  String COL_FOREIGN_CURRENCY_NO = "foreign_currency_no" ;
	public static final  String COL_FOREIGN_AMT = "foreign_amt" ;
	public static final  String COL_TAG_NAME ="tag_name";
	public static final  String COL_TAG_NO ="tag_no";
	public static final  String COL_TAG_KBN_NO = "tag_kbn_no" ;
	public static final  String COL_TAG_KBN_NAME ="tag_kbn_name";
	public static final  String COL_SHIWAKE_EDA_NO_KASHI = "shiwake_eda_no_kashi";
	public static final  String COL_SHIWAKE_EDA_NO_KARI = "shiwake_eda_no_kari";
	public static final  String COL_HOJO_KAMOKU_CD_KARI = "hojo_kamoku_cd_kari";
	public static final  String COL_HOJO_KAMOKU_CD_KASHI = "hojo_kamoku_cd_kashi";
	public static final  String COL_HOJO_KAMOKU_CD_KANREN2 = "hojo_kamoku_cd_kanren2";
	public static final  String COL_HOJO_KAMOKU_CD_KANREN3 = "hojo_kamoku_cd_kanren3";
	public static final String COL_FAVORITE_NAME = "favorite_name";
	public static final String COL_FAVORITE_KBN_NO = "favorite_kbn_no";
	public static final String COL_FAVORITE_KBN_NAME ="favorite_kbn_name";
	public static final String COL_INVISIBLE_FLG = "invisible_flg";
	public static final String COL_EXCHANGE_FLG ="exchange_flg";
	public static final String COL_RENKETSU_FLG =  "renketsu_flg";
	public static final String COL_ACCOUNT_GROUP_NO = "account_group_no";
	public static final String TABLE_FAVORITE =  "favorite";
	public static final String COL_BUTTON_ID = "button_id";
	public static final String COL_TEMPLATE_NO  = "template_no";
	/**
	 * template2 is the current template table. The plain template name under TABLE_TEMPLATE_OLD
	 * appears only in onUpgrade, which creates it in step 10 and reads it in step 21.
	 */
	public static final String TABLE_TEMPLATE = "template2";
	public static final String TABLE_TEMPLATE_KBN = "template_kbn";
	public static final String COL_TEMPLATE_NAME = "template_name";
	public static final String COL_TEMPLATE_KBN_NAME = "template_kbn_name";
	public static final String COL_TEMPLATE_KBN_NO = "template_kbn_no";
	public static final String TABLE_TAG_TEMPLATE = "tag_template";
	public static final String TABLE_TAG_SHIWAKE = "tag_shiwake";
	/**
	 * These are the hojobo_cd values that makeHojobo seeds and that kamoku rows carry. Shown code
	 * tests "3" and "4" in the upgrade steps that touch quantities and unit names, and "6" when
	 * updateCreditAmt sums card rows.
	 */
	public static final String HOJOBO_IPPAN = "1";  //標準 
	public static final String HOJOBO_CASH = "2";  //現金
	public static final String HOJOBO_TANAOROSHI = "3";  //棚卸
	public static final String HOJOBO_YUKASHOKEN = "4";  //有価証券
	public static final String HOJOBO_KOTESHISAN = "5"; //固定資産
	public static final String HOJOBO_CREDIT = "6"; //クレジット
	public static final String HOJOBO_NONE = "0"; //なし
	  public static final String DELETE = "削除";
	  public static final String INSERT = "登録";
	  public static final String UPDATE = "更新";
	  public static boolean mblnReturnFlg = true;
	  Activity mAc; 
	  static boolean mblnFinishFlg; 
	  static SimpleCursorAdapter adapter;
	  PagerAdapter mPagerAdaper;
	  public static final String TABLE_DIARY = "diary";
	  public static final String TABLE_YOSAN = "yosan";
	  public static final String TABLE_TAG ="tag";
	  public static final String TABLE_TAG_KBN ="tag_kbn";

	public static final String TABLE_CHECKLIST = "checklist";
	public static final String TABLE_CHECKLIST_YEAR_MONTH = "checklistyearmonth";
	public static final String TABLE_CHECKLIST_KBN = "checklistkbn";

	/**
	 * Names of the pre-migration tables. Upgrade step 21 copies the rows of regularcost into
	 * regularcost2, and the template table is created in step 10.
	 */
	public static final String TABLE_REGULARCOST_OLD = "regularcost";
	public static final String TABLE_TEMPLATE_OLD = "template";

	public static final String TABLE_REGULARCOST_KBN = "regularcost_kbn";
	public static final String TABLE_REGULARCOST = "regularcost2";
	public static final String TABLE_TOTAL ="total";
	public static final String TABLE_CURRENCY ="currency";
	public static final String TABLE_FAVORITE_KBN = "favorite_kbn";
	public static final String TABLE_PREF = "pref";
	public static final String TABLE_HOJOBO ="hojobo";
	public static final String TABLE_TAG_REG_COST = "tag_reg_cos";
	public static final String TABLE_BUTTON = "button";
	public static final String TABLE_HOJO_KAMOKU_HEADER = "hojo_kamoku_header";
	public static final String TABLE_HOJO_KAMOKU_DETAIL = "hojo_kamoku_detail";
	/**
	 * The one connection shared by every static method. Only open assigns it; close leaves the
	 * field pointing at the closed handle, which is why open checks isOpen as well as null.
	 */
	protected static  SQLiteDatabase db;
	/**
	 * Built on the first open and reused afterwards, even across close, so the Context passed to
	 * any later open is ignored.
	 */
	protected static DatabaseHelper dbHelper;

	public static void open(Context context) {

		// The connection is rebuilt only when missing or closed. The first getWritableDatabase
		// call on a new file runs onCreate, and on an existing file whose stored version is below
		// 47 it runs onUpgrade.
		if (db == null ||!db.isOpen()) {
			if (dbHelper==null ) {
				dbHelper = new DatabaseHelper(context);
			}
			db = dbHelper.getWritableDatabase();

		}
	}

	/**
	 * Returns the helper's writable database without touching the db field. It needs an earlier
	 * open, because dbHelper stays null until then.
	 */
	public static SQLiteDatabase getWriteDatebase() {
		return dbHelper.getWritableDatabase();
	}


 public static void close() {
    	
        // close expects db to have been opened; before any open, db is null and isOpen throws.
        // After closing, dbHelper stays assigned, so the next open takes a new connection from the
        // same helper.
        if (db.isOpen()){
        	db.close();
        }
        if(dbHelper!=null) {
            dbHelper.close();
        }
    }

	public static Cursor getCursor(String table) {
		// Each getCursor variant calls open first, so queries work again after close. null columns
		// select every column, and the returned cursor belongs to the caller, who must close it.
		open(Global.getContext());
		return db.query(table, null, null, null, null, null, null);
	}

	public static Cursor getCursor(String table, String selection, String[] selectionArgs) {
		open(Global.getContext());
		return db.query(table, null, selection, selectionArgs, null, null, null);
	}

	public static Cursor getCursor(String table, String[] columns, String selection, String[] selectionArgs) {
		open(Global.getContext());
		Cursor c = db.query(table, columns, selection, selectionArgs, null, null, null);
		return c;
	}

	public static Cursor getCursor(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
		open(Global.getContext());
		return db.query(table, columns, selection, selectionArgs, groupBy, having, sortOrder);
	}

	public static Cursor getCursorSQL(String sql, String[] selectionArgs) {
		// Only values passed in selectionArgs are bound to the ? markers. Many callers in this
		// file splice numbers and quoted text straight into sql instead, so such spliced values
		// must not contain single quotes.
		open(Global.getContext());
		return db.rawQuery(sql,selectionArgs);
	}

	public static void insertPref(String key, int account, String className, String mode, String value) {
		// The pref wrappers pass the current db straight to the helper and do not call open, so an
		// earlier open is required.
		dbHelper.insertPref(db,key,account, className, mode, value);
	}

	public static void deletePref(String key, int account, String className, String mode) {
		dbHelper.deletePref(db, key, account, className, mode );
	}

	public static String selectPref(String key, int account, String className, String mode) {
		// Returns MAX(value) of the matching rows. The helper's selectPref decides how account -1
		// and null class or mode widen the match.
		return dbHelper.selectPref(db, key, account, className, mode);
	}

	//登録された科目、アカウントがすでにアカウント名、科目名に使用されていないか、まずチェックし、
	//また一意となるようにアカウント番号の採番をすること
	public static int insertAccount(String accountName, String kamokuKbn, int currencyNo, int backColor) {
		// The new name is rejected when any kamoku row already has it. Every account is itself
		// stored as a kamoku row, so account names and kamoku names share one name space.
		String sql = "SELECT * FROM kamoku WHERE kamoku_name = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{accountName});
		if (cursor.moveToFirst()) {
			cursor.close();
			Common.MessageLong("入力された名前はすでにアカウント名または科目名に使用されているので指定できません。別の名前を入力してください。");
			// 99999 marks the rejection and is returned after the message is shown. No rows are
			// written in that case, and the caller can tell a rejection from a real account number
			// only by this value.
			return  99999;
		}
		cursor.close();

		// Common.getNewNo gets both account.account and account_group_header.account_group_no, so
		// new account numbers and group numbers are drawn from one combined range.
		int group_no = Common.getNewNo(new String[]{TABLE_ACCOUNT, TABLE_ACCOUNT_GROUP_HEADER},
				new String[]{COL_ACCOUNT, COL_ACCOUNT_GROUP_NO});

		// The helper inserts a kamoku row whose code is generated under kamokuKbn, then the
		// account row pointing at that code, and finally moves the new account to the top of the
		// sort order.
		return dbHelper.insertAccount(db, group_no, accountName, kamokuKbn, currencyNo, backColor);
	}

	public static void updateAccount(int account_no, String accountname, String unitname, int currency_no, int back_color) {
		// Renames the account's kamoku row and rewrites the account's currency and back color. The
		// account number itself never changes.
		dbHelper.updateAccount(db, account_no, accountname,  currency_no,back_color);

	}

	public static void deleteAccount(int accountno) {
		// Removes the account's kamoku row and all rows carrying that account number in account,
		// shiwake, total, yosan, regularcost2, diary and favorite. The total rows go together with
		// the journal rows, so nothing needs reversing.
		dbHelper.deleteAccount(db, accountno);
	}
	public static void updateAccountSort(int accountno) {
		// Puts accountno at sort 0 and renumbers the other accounts from 1 in their previous
		// order.
		dbHelper.updateAccountSort(db, accountno);
	}

	public static int insertAccountgGroup(String accountname , int[] intArray) {
		// Creates a group header with a fresh number from the shared account and group range, plus
		// one detail row per account in intArray, and returns the group number.
		return dbHelper.insertAccountGrouop(db, accountname, intArray);

	}

	public   static void updateAccountGroupName(int account_group_no, String new_account_group_name) {
		dbHelper.updateAccountGroupHeaderName(db, account_group_no, new_account_group_name);

	}

	public static void deleteAccountGroup(int group_no) {
		// Deletes the group's header and detail rows, then sets account_group_no back to -1 on
		// every account that pointed at the group.
		dbHelper.deleteAccountGroup(db, group_no);
	}

	public static String saveShiwake(  String shiwake_date,
											   int shiwake_no,
									  			 String memo,
										   String[] shokyaku_taishaku,
   										 int[] account_no,
										 	int[] sub_account_no,
  									 	String[] kamoku_name,
									         int[] shushi_kbn,
									        long[] amt,
									         int[] digit_amt,
									        long[] foreign_amt,
									         int[] currency_no,
											 int[] eda_no,
											 long[] tanka,
											int[] suryo,
										  String key,
										     String value,
												boolean add_flg, int[] tag_no)  {
		// Writes one multi-line entry from parallel arrays indexed by line. array_count comes from
		// Common.getArrayCount(kamoku_name), and every other array must hold at least that many
		// entries. Each line produces its own row, a companion row when any account uses a foreign
		// currency, and a mirrored row on the card account when a card kamoku is involved. When
		// the lines span several accounts, offsetting rows between each pair of accounts follow.
		// Tags are saved last, and the value passed as shiwake_date is returned.
		int array_count = Common.getArrayCount(kamoku_name);
		// The first line's account is the reference value; in the loop below, any line on another
		// account switches same_account_flg to 2.
		int current_account_no = account_no[0];

		// Per-account accumulators. Slot j holds one distinct account number, or -1 while unused,
		// together with that account's signed amount and tanka sums and the digit, suryo and eda
		// values of its last line.
		int[] backup_account_no = new int[array_count];
		long[] backup_amt = new long[array_count];
		int[] backup_digit_amt = new int[array_count];
		long[] backup_tanka = new long[array_count];
		int[] backup_suryo = new int[array_count];
		int[] backup_eda_no = new int[array_count];

		// Set to 1 when Common.getCurrencyNo reports a nonzero currency for any line's account.
		// From then on every line gets a companion row, not only the lines on foreign accounts.
		int foreign_currency_flg = 0;

		for ( int i=0; i<array_count; i++){
			backup_account_no[i] = -1;
			//いずれかの外貨がある場合、外貨とみなす。
			if (Common.getCurrencyNo(account_no[i]) !=0  ){
				foreign_currency_flg = 1;
			}
		}

		int same_account_flg = 0;  //1:クレジットカードが選択されている 2:複数のアカウントにまたがる
		int current_card_account_no = -1;
		// Both checks run for every line in order, so the flag ends at whatever the last
		// assignment set. With accounts {1, 2, 1} and only the third line on a card kamoku, it
		// goes 0, then 2, then back to 1. current_card_account_no keeps the account of the last
		// card line.
		for ( int i=0; i<array_count; i++){
			//クレジットカードの対象となっている場合はカードのアカウントを控える
			if ( Common.getKamokuShuruiCd(kamoku_name[i]).equals("6") ||
					Common.getKamokuShuruiCd(kamoku_name[i]).equals("7")) {
				// Common.getAccountByKamoku maps the card kamoku to the account that owns it; that
				// account receives the mirrored rows further down.
				current_card_account_no =  Common.getAccountByKamoku(kamoku_name[i]);
				same_account_flg = 1;
			}
			if (account_no[i] != current_account_no) {  //すべての勘定科目において今のアカウントと一致している？
				same_account_flg = 2;                   //違う場合同フラグを2とする。
			}
			//アカウントごとに金額と単価を集計する（貸方はマイナス）
			boolean search_flg = true;
			int j = 0;
			// Finds the slot for this line's account: the first slot that already holds it or is
			// still -1. Line i never needs more than i+1 slots, so j stays inside the arrays.
			while (search_flg) {
				if (backup_account_no[j] == -1 || backup_account_no[j] == account_no[i]) {
					backup_account_no[j] = account_no[i];
					// Lines whose shokyaku_taishaku is "0" are subtracted and all others added.
					// Account 1 with a 500 line marked "1" and a 200 line marked "0" ends with
					// backup_amt 300.
					int sign = shokyaku_taishaku[i].equals("0") ? -1 : 1;
					backup_amt[j] += amt[i] * (long) sign;
					// The digit, quantity and branch values are overwritten rather than summed, so
					// each slot keeps the values of the last line for its account.
					backup_digit_amt[j] = digit_amt[i];
					backup_tanka[j] += tanka[i] * (long) sign;
					backup_suryo[j] = suryo[i];
					backup_eda_no[j] = eda_no[i];
					search_flg = false;
				}
				j++;
			}
		}

		for (int y = 0; y < array_count; y++) {
			String shiwake_kbn;
			// shiwake_kbn is "1" only in the card case and "2" otherwise, the multi-account case
			// included. It fills insertShiwake's renketsuFlg position.
			if (same_account_flg == 1) {
				shiwake_kbn = "1";
			} else {
				shiwake_kbn = "2";
			}
			//外貨、円貨の違いで登録のための処理を変える。
			int current_eda_no = eda_no[y];
			long current_tanka = tanka[y];
			int current_suryo = suryo[y];
			int renketsu_eda_no;
			int renketsu_suryo;
			long renketsu_tanka;
			// With any foreign currency, the line's tanka, suryo and eda move into the companion
			// values and the main row gets 0, 0 and -1. Without one, the companion values stay
			// empty and no companion row is written.
			if (foreign_currency_flg != 0)  {
				//外貨の場合は連結側の仕訳へ移す
				renketsu_tanka = tanka[y];
				renketsu_suryo = suryo[y];
				renketsu_eda_no = current_eda_no;
				current_tanka = 0L;
				current_eda_no = -1;
				current_suryo = 0;
			} else {
				renketsu_tanka = 0L;
				renketsu_eda_no = -1;
				renketsu_suryo = 0;
			}
			// The arguments bind by position to the private insertShiwake, whose order is account,
			// currencyNo, shiwakeNo, shiwakeEdaNo, shiwakeDate, taishaku, kamoku, hojo, amt and so
			// on. So sub_account_no lands in currencyNo, the value named shiwake_date goes into
			// the shiwake_no column, and the running shiwake_no counter goes into shiwake_eda_no.
			// Both lists must be kept aligned when either one changes.
			insertShiwake(
					account_no[y],
					sub_account_no[y],
					shiwake_date,
					shiwake_no, memo,
					shokyaku_taishaku[y],
					kamoku_name[y],
					shushi_kbn[y],
					amt[y],
					digit_amt[y],
					foreign_amt[y],
					currency_no[y],
					current_eda_no,
					current_tanka,
					current_suryo,
					key,
					value,
					shiwake_kbn,
					add_flg);
			// The counter advances after every written row, so each row of the entry gets its own
			// branch number. Two lines with a foreign currency and no card use four numbers.
			shiwake_no++;

			//外貨の場合は連結用の仕訳も登録
			if (foreign_currency_flg != 0) {
				// The companion row reuses the line's account and kamoku. It carries the saved
				// renketsu_tanka and renketsu_suryo in the amount and amount-digit positions, and
				// its trailing tanka and suryo positions are zero.
				insertShiwake(
						account_no[y],
						renketsu_eda_no,
						shiwake_date,
						shiwake_no, memo,
						shokyaku_taishaku[y],
						kamoku_name[y],
						shushi_kbn[y],
						renketsu_tanka,
						renketsu_suryo,
						foreign_amt[y],
						currency_no[y],
						-1,
						0L,
						0,
						key,
						value,
						shiwake_kbn,
						add_flg);
				shiwake_no++;
			}
			//もし対象がクレジットカードなら、カードでも登録
			if (same_account_flg == 1) {
				// The mirror row goes on the card account, on the side that Common.changeTaishaku
				// returns as opposite. When the line's kamoku is itself a card kind, the mirror is
				// named by the line account's kamoku (Common.getAccountKamoku) instead, with
				// shushi_kbn 0.
				String strKanjyou = kamoku_name[y];
				int card_shushi_kbn = shushi_kbn[y];
				if (Common.getKamokuShuruiCd(strKanjyou).equals("6") ||
						Common.getKamokuShuruiCd(strKanjyou).equals("7")) {
					strKanjyou = Common.getAccountKamoku(account_no[y]);
					card_shushi_kbn = 0;
				}

				insertShiwake(
						current_card_account_no,
						sub_account_no[y],
						shiwake_date,
						shiwake_no,
						memo,
						Common.changeTaishaku(shokyaku_taishaku[y]),
						strKanjyou,
						card_shushi_kbn,
						amt[y],
						digit_amt[y],
						foreign_amt[y],
						currency_no[y],
						current_eda_no,
						current_tanka,
						current_suryo,
						key,
						value,
						shiwake_kbn,
						add_flg);
				shiwake_no++;
				// The card mirror gets its own companion row under the same foreign-currency rule
				// as the main line.
				if (foreign_currency_flg != 0){
					insertShiwake(
							current_card_account_no,
							renketsu_eda_no,
							shiwake_date,
							shiwake_no,
							memo,
							Common.changeTaishaku(shokyaku_taishaku[y]),
							strKanjyou,
							card_shushi_kbn,
							renketsu_tanka,
							renketsu_suryo,
							foreign_amt[y],
							currency_no[y],
							-1,
							0L,
							0,
							key,
							value,
							shiwake_kbn,
							add_flg);
					shiwake_no++;
				}
			}
		}
		//複数口座へのわけで合った場合、相手のアカウントを登録する。
		if ( same_account_flg == 2  ) {
			//それぞれのアカウントごとの集計金額で相手側のアカウントに登録
			for ( int x= 0; x<backup_account_no.length && backup_account_no[x] != -1; x++ ) {
				// For every ordered pair of distinct accounts x and y, account y gets a row named
				// by account x's kamoku, carrying x's accumulated amount on side "1" with kind
				// "1". Two accounts give two rows and three accounts give six; both loops stop at
				// the first unused -1 slot.
				for ( int y = 0; y<backup_account_no.length && backup_account_no[y] != -1; y++) {
					if (backup_account_no[y] != backup_account_no[x]) {
						String strKanjyou = Common.getAccountKamoku(backup_account_no[x]);
						int current_eda_no = backup_eda_no[x];
						long current_tanka = backup_tanka[x];
						int current_suryo = backup_suryo[x];
						int renketsu_eda_no;
						long renketsu_tanka;
						int renketsu_suryo;
						// Offset rows use the same foreign-currency split as the line rows, but
						// with the per-account backup values instead of one line's values.
						if (foreign_currency_flg != 0){
							renketsu_eda_no = backup_eda_no[x];
							renketsu_tanka = backup_tanka[x];
							renketsu_suryo = backup_suryo[x];
							current_tanka = 0L;
							current_eda_no = -1;
							current_suryo = 0;
						}else {
							renketsu_tanka = 0L;
							renketsu_eda_no = -1;
							renketsu_suryo = 0;
						}

						// The foreign amount and currency positions are 0 here, while the per-line
						// rows pass each line's own values.
						insertShiwake(
								backup_account_no[y],
								sub_account_no[x],
								shiwake_date,
								shiwake_no, memo,
								"1",
								strKanjyou,
								0,
								backup_amt[x],
								backup_digit_amt[x],
								0L,
								0,
								current_eda_no,
								current_tanka,
								current_suryo,
								key,
								value,
								"1",
								add_flg);

						shiwake_no++;

						if (foreign_currency_flg != 0){
							insertShiwake(
									backup_account_no[y],
									renketsu_eda_no,
									shiwake_date,
									shiwake_no,
									memo,
									"1",
									strKanjyou,
									0,
									renketsu_tanka,
									renketsu_suryo,
									0L,
									0,
									-1,
									0L,
									0,
									key,
									value,
									"1",
									add_flg);

							shiwake_no++;
						}
					}
				}
			}
		}
		// Tags are replaced under the shiwake_date value, which is the same value written into the
		// rows' shiwake_no column, and that value is returned to the caller.
		saveTagShiwake(shiwake_date, tag_no);
		return shiwake_date;                        //仕訳日付を返す。
	}

	/**
	 * Static facade over DatabaseHelper for journal entries (shiwake), monthly totals and account
	 * masters; every method works on the shared db below.
	 */
	//仕訳保存(借方・貸方1組)
	public static void saveShiwake(String shiwakeNo,String shiwakeDate,int account,int currencyNo,String kamokuCdKari,int hojoCdKari,
								   String kamokuCdKashi,int hojoCdKashi,long amt,int digitAmt,long suryo,int digitSuryo,int foreignCurrencyNo,
								   long foreignAmt,int digitForeign,String memo,String shiwakeNoKanren,boolean countUp,int[] shiwakeEdaNo
	) {
		// Expands one debit and credit pair into two-line arrays. Index 0 is side "0" with the
		// kari codes and index 1 is side "1" with the kashi codes; account, currency, amounts,
		// quantities and digits are copied to both lines.
		String[] arrStr = new String[2];
		arrStr[0] = "0";
		arrStr[1] = "1";
		int[] accounts = new int[2];
		accounts[0] = account;
		accounts[1] = account;
		int[] currencyNos = new int[2];
		currencyNos[0] = currencyNo;
		currencyNos[1] = currencyNo;
		String[] kamokuCds = new String[2];
		kamokuCds[0] = kamokuCdKari;
		kamokuCds[1] = kamokuCdKashi;
		int[] hojoCds = new int[2];
		hojoCds[0] = hojoCdKari;
		hojoCds[1] = hojoCdKashi;
		long[] amts = new long[2];
		amts[0] = amt;
		amts[1] = amt;
		int[] digitAmts = new int[2];
		digitAmts[0] = digitAmt;
		digitAmts[1] = digitAmt;
		long[] suryos = new long[2];
		suryos[0] = suryo;
		suryos[1] = suryo;
		int[] digitSuryos = new int[2];
		digitSuryos[0] = digitSuryo;
		digitSuryos[1] = digitSuryo;
		int[] foreignCurrencyNos = new int[2];
		foreignCurrencyNos[0] = foreignCurrencyNo;
		foreignCurrencyNos[1] = foreignCurrencyNo;
		long[] foreignAmts = new long[2];
		foreignAmts[0] = foreignAmt;
		foreignAmts[1] = foreignAmt;
		int[] digitForeigns = new int[2];
		digitForeigns[0] = digitForeign;
		digitForeigns[1] = digitForeign;

		// The array overload receives 1 as its second argument, and countUp and shiwakeEdaNo are
		// passed through unchanged.
		saveShiwake(shiwakeNo,1,shiwakeDate,
						arrStr,accounts,currencyNos,kamokuCds,hojoCds,
						amts,digitAmts,suryos,digitSuryos,foreignCurrencyNos,
						foreignAmts,digitForeigns,memo,shiwakeNoKanren,countUp,shiwakeEdaNo);
		return;
	}

	//仕訳登録
	private static void insertShiwake(int account,int currencyNo,String shiwakeNo,int shiwakeEdaNo,String shiwakeDate,String taishaku,String kamokuCdKari,int hojoCdKari,
									  long amt,int digitAmt,long suryo,int digitSuryo,int foreignCurrencyNo,
									  long foreignAmt,int digitForeign,String memo,String shiwakeNoKanren,String renketsuFlg,Boolean countUp) {
		//計上年月
		String yearMonth = Common.getYearMonth(shiwakeDate);
		// A negative amount is stored as its magnitude on the opposite side: -300 with taishaku
		// "0" becomes 300 with taishaku "1". The row, the total and the usage counter all use the
		// normalized side.
		String taishakuHutai = null;
		if(amt < 0){
			amt = -1 * amt;
			if(taishaku.equals("0")){
				taishakuHutai = "1";
			}else{
				taishakuHutai = "0";
			}
		}
		else{
			taishakuHutai = taishaku;
		}
		//仕訳明細データ登録
		DatabaseHelper.insertShiwake(db,account,currencyNo,shiwakeNo,shiwakeEdaNo,shiwakeDate,yearMonth,
							taishakuHutai,kamokuCdKari,hojoCdKari,amt,digitAmt,suryo,digitSuryo,foreignCurrencyNo,
							foreignAmt,digitForeign,memo,shiwakeNoKanren,renketsuFlg);
		//仕訳集計データ登録
		saveTotal(account,currencyNo,digitAmt,digitSuryo,yearMonth,kamokuCdKari,hojoCdKari,renketsuFlg,taishakuHutai,amt,suryo);
		// Lines whose code starts with 4, 5 or 7 are also added into kamoku "302" with sub-code 0
		// and no quantity, giving one running figure across those classes. kamokuCdKari must be
		// non-empty here, because substring(0,1) throws on an empty string.
		if(kamokuCdKari.substring(0,1).equals("4") || kamokuCdKari.substring(0,1).equals("5") || kamokuCdKari.substring(0,1).equals("7")){
			//全費目集計
			saveTotal(account,currencyNo,digitAmt,0,yearMonth,"302",0,renketsuFlg,taishakuHutai,amt,0);

		}
		//計上処理
		if(countUp){
			// Only when countUp is true do the usage counts for this side of the kamoku and
			// sub-code go up; the rewrite paths in this file pass false to saveShiwake.
			CountUp(taishakuHutai,kamokuCdKari,hojoCdKari);
		}
	}
	//仕訳一括変更
	private static void saveShiwakeIkkatsu(int account,String shiwakeNo,int accountOld,int accountNew,int currencyNoOld,int currencyNoNew,
			String kamokuCdKari,int hojoCdKari,
			String kamokuCdNew,int hojoCdNew) {
		// Rewrites one entry. It reads all rows in branch order, keeps the rows that belong to the
		// edited side, and in them replaces either a kamoku and sub-code pair or an account. It
		// then deletes the whole entry through deleteShiwake, which also reverses the totals, and
		// saves the kept rows again under the same number. The two public overloads pick the mode,
		// and nothing happens when the number has no rows.
		Cursor cursor = getCursorSQL(
				"SELECT shiwake_date,taishaku,account,currency_no,kamoku_cd,hojo_kamoku_cd,amt,suryo,memo,"
						+ "shiwake_no_kanren,renketsu_flg,digit_amt,digit_suryo,foreign_currency_no,foreign_amt,digit_foreign "
						+ "FROM shiwake WHERE shiwake_no = ? ORDER BY shiwake_eda_no ASC"
				,new String[]{shiwakeNo});
		//仕訳明細ワーク作成
		int length = cursor.getCount();
		String[] taishaku = new String[length];
		int[] accounts = new int[length];
		int[] currencyNos = new int[length];
		String[] kamokuCds = new String[length];
		int[] hojoCds = new int[length];
		long[] amt = new long[length];
		int[] digitAmt = new int[length];
		long[] suryo = new long[length];
		int[] digitSuryo = new int[length];
		int[] foreignCurrencyNo = new int[length];
		long[] foreignAmt = new long[length];
		int[] digitForeign = new int[length];
		//仕訳
		Boolean flg = cursor.moveToFirst();
		String shiwakeDate = null;
		String memo = null;
		String shiwakeNoKanren=null;
		int i = 0;
		boolean renketsuFlg = false;
		if(flg){
			shiwakeDate = cursor.getString(0);
			memo = cursor.getString(8);
			shiwakeNoKanren= cursor.getString(9);
			// The first row's renketsu_flg picks the filter for all rows. "1" keeps rows on the
			// given account; any other value keeps rows whose own renketsu_flg is "2".
			renketsuFlg  = cursor.getString(10).equals("1");
			while(flg){
				Boolean kojoFlg = false;
				if(renketsuFlg){
					if(cursor.getInt(2) == account){
						kojoFlg = true;
					}else{
						kojoFlg = false;
					}
				}else{
					if(cursor.getString(10).equals("2")){
						kojoFlg = true;
					}else{
						kojoFlg = false;
					}
				}
				if(kojoFlg){
					taishaku[i] = cursor.getString(1);
					currencyNos[i] = cursor.getInt(3);
					amt[i] = cursor.getInt(6);
					suryo[i] = cursor.getInt(7);
					digitAmt[i] = cursor.getInt(11);
					digitSuryo[i]= cursor.getInt(12);
					foreignCurrencyNo[i] = cursor.getInt(13);
					foreignAmt[i] = cursor.getInt(14);
					digitForeign[i] = cursor.getInt(15);
					// accountOld -1 is the kamoku-change mode: accounts are kept and matching
					// codes replaced. Any other value keeps the codes and moves every row on
					// accountOld to accountNew.
					if(accountOld == -1){
						accounts[i] = cursor.getInt(2);
						if(cursor.getString(4).equals(kamokuCdKari) ){
							// hojoCdKari 0 matches any sub-code. With kamokuCdKari "501" and
							// hojoCdKari 0, rows 501/1 and 501/3 both become
							// kamokuCdNew/hojoCdNew; with hojoCdKari 3, only 501/3 does.
							if(hojoCdKari == 0 || (hojoCdKari != 0 && (cursor.getInt(5)== hojoCdKari))){
								kamokuCds[i] = kamokuCdNew;
								hojoCds[i] = hojoCdNew;
							}else{
								kamokuCds[i] = cursor.getString(4);
								hojoCds[i] = cursor.getInt(5);
							}
						}else{
							kamokuCds[i] = cursor.getString(4);
							hojoCds[i] = cursor.getInt(5);
						}
					}else{
						kamokuCds[i] = cursor.getString(4);
						hojoCds[i] = cursor.getInt(5);
						if(cursor.getInt(2) == accountOld){
							accounts[i] = accountNew;
						}else{
							accounts[i] = cursor.getInt(2);
						}
					}
					i++;
				}
				flg = cursor.moveToNext();
			}
			//旧データ削除
			deleteShiwake(shiwakeNo);
			//仕訳再登録
			int[] shiEdaNo = new int[1];
			// This one-element -1 array is passed as shiwakeEdaNo when a rebuilt entry is saved,
			// as it also is in insertCredit and updateCreditAmt.
			shiEdaNo[0] = -1;
			// Date, memo and kanren number come from the first row, and countUp is false, so the
			// rewrite leaves the usage counters alone.
			saveShiwake(shiwakeNo,1,shiwakeDate,taishaku,accounts,currencyNos,kamokuCds,hojoCds,amt,digitAmt,
					suryo,digitSuryo,foreignCurrencyNo,foreignAmt,digitForeign,memo,shiwakeNoKanren,false,shiEdaNo);
		}
		cursor.close();
	}
	//仕訳一括変更
	public static void saveShiwakeIkkatsu(int account,String shiwakeNo,String kamokuCdKari,int hojoCdKari,
			String kamokuCdNew,int hojoCdNew) {
		// Kamoku-change mode: the -1 account pair makes the private overload replace codes and
		// keep accounts.
		saveShiwakeIkkatsu(account,shiwakeNo,-1,-1,0,0,kamokuCdKari,hojoCdKari,kamokuCdNew,hojoCdNew);
	}
	//仕訳一括変更
	public static void saveShiwakeIkkatsu(int account,String shiwakeNo,
			int accountOld,int accountNew,int currencyNoOld,int currencyNoNew) {
		// Account-change mode: the code arguments are null and 0, so only the rows on accountOld
		// are moved.
		saveShiwakeIkkatsu(account,shiwakeNo,accountOld,accountNew,currencyNoOld,currencyNoNew,null,0,null,0);
	}

	//送信用仕訳更新
	public static void updateShiwakeForSoshin(){
		// Overwrites every journal row with amount 100, foreign amount 0 and an empty memo. The
		// total table is not recomputed.
		DatabaseHelper.updateShiwakeForSoshin(db);
	}

	//仕訳No生成
	public static String getShiwakeNo(String maxShiwakeNo) {
		String shiwakeNoNew = "";
		Date now = new Date();
		// The candidate is the current time as a 14-digit yyyyMMddHHmmss number. When it is not
		// above maxShiwakeNo, for example after two saves within one second,
		// Common.getMaxShiwakeNo()+1 is used instead. Either way checkShiwakeNoUnique then skips
		// past any number already in use.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
		shiwakeNoNew = simpleDate.format(now);
		if(maxShiwakeNo != null){
			if(Long.valueOf(shiwakeNoNew) <= Long.valueOf(maxShiwakeNo)){
				shiwakeNoNew = String.valueOf(Long.valueOf(Common.getMaxShiwakeNo())+1);
			}
		}
		return checkShiwakeNoUnique(shiwakeNoNew);
	}
	public static String checkShiwakeNoUnique(String shiwakeNoNew){
		Cursor cursor = null;
		String checkShiwakeNo = "";
		int kurai = 0;
		// Probes shiwake_no values upward from the candidate and returns the first one that no row
		// uses. With rows 100 and 101 present, a candidate of 100 yields 102. shiwakeNoNew must
		// parse as a long, and each probe's cursor is closed before the next query.
		long shiwakeNo = Long.parseLong(shiwakeNoNew);
		checkShiwakeNo = String.valueOf(shiwakeNo + kurai);
		cursor = getCursorSQL(" "
				+" SELECT shiwake_no FROM shiwake WHERE shiwake_no = ?"
				, new String[]{checkShiwakeNo} );
		while(cursor.getCount() != 0){
			kurai++;
			checkShiwakeNo = String.valueOf(Long.parseLong(shiwakeNoNew) + kurai);
			cursor.close();
			cursor = getCursorSQL(" "
					+" SELECT shiwake_no FROM shiwake WHERE shiwake_no = ?"
					, new String[]{checkShiwakeNo} );
		}
		cursor.close();
		return checkShiwakeNo;
	}
	//仕訳データ登録
	public static String insertCredit(int account,int currencyNo,String shiwakeNoCard,String shiwakeDateCard,String taishakuCard,
															String kamokuCd_ICCard,int hojoCd_ICCard,long amt,int digitAmt,
															int foreignCurrencyNo, long foreignAmt, int digitForeign,
															String memo,String kessaiDate,String shiwakeNoKanren){
		String shiwakeNo_return = null;
		// Common.getCreditCursor supplies the card's settings row. When there is none, nothing is
		// written and null is returned.
		Cursor cursor = Common.getCreditCursor(kamokuCd_ICCard, hojoCd_ICCard);
		if (cursor.moveToFirst()) {
			//決済日取得
			if(kessaiDate == null){
				// A null kessaiDate is computed by Common.getKessaiDate from the card settings and
				// the card date. The entry is then dated on kessaiDate, not on shiwakeDateCard.
				kessaiDate = Common.getKessaiDate(kamokuCd_ICCard, hojoCd_ICCard, shiwakeDateCard, cursor);
			}
			// Columns 4 and 5 of the settings row give the settlement kamoku and sub-code that
			// form the second line.
			String kamokuCdFuttai = cursor.getString(4);
			int hojoCdFuttai = cursor.getInt(5);
			//貸借配列
			String[] arrStr = new String[2];
			arrStr[0] = taishakuCard;
			// The settlement line takes the opposite side from Common.changeTaishaku, and both
			// lines carry the same amount.
			arrStr[1] = Common.changeTaishaku(taishakuCard);
			//勘定配列
			int[] accounts = new int[2];
			accounts[0] = account;
			accounts[1] = account;
			int[] currencyNos = new int[2];
			currencyNos[0] = currencyNo;
			currencyNos[1] = currencyNo;
			//科目コード配列
			String[] kamokuCds = new String[2];
			kamokuCds[0] = kamokuCd_ICCard;
			kamokuCds[1] = kamokuCdFuttai;
			//補助コード配列
			int[] hojoCds = new int[2];
			hojoCds[0] = hojoCd_ICCard;
			hojoCds[1] = hojoCdFuttai;
			//金額
			long[] amts = new long[2];
			amts[0] = amt;
			amts[1] = amt;
			//金額精度
			int[] digitAmts = new int[2];
			digitAmts[0] = digitAmt;
			digitAmts[1] = digitAmt;
			//数量
			long[] suryos = new long[2];
			// Quantities and their digits are zero on both lines.
			suryos[0] = 0;
			suryos[1] = 0;
			//数量精度
			int[] digitSuryos = new int[2];
			digitSuryos[0] = 0;
			digitSuryos[1] = 0;
			//外貨通貨
			int[] foreignCurrencyNos = {foreignCurrencyNo,foreignCurrencyNo};
			//外貨金額
			long[] foreignAmts = {foreignAmt,foreignAmt};
			//外貨金額精度
			int[] digitForeigns = {digitForeign,digitForeign};
			int[] shiEdaNo = new int[1];
			shiEdaNo[0] = -1;
			// Saved under shiwakeNoCard with countUp false. That number is returned only when the
			// settings row was found.
			saveShiwake(shiwakeNoCard,1,kessaiDate,arrStr,accounts,currencyNos,kamokuCds,hojoCds, amts, digitAmts,
            suryos, digitSuryos, foreignCurrencyNos,foreignAmts,digitForeigns,memo,shiwakeNoKanren,false,shiEdaNo);
			shiwakeNo_return = shiwakeNoCard;
		}
		cursor.close();
		return shiwakeNo_return;
	}
	//クレカ仕訳変更
	public static void updateCreditAmt(int account,int currencyNo,String shiwakeNoKanren,String shiwakeNo,long amt,long foreignAmt){
		// Recomputes the card entry of a linked group. With shiwakeNo given, rows are matched on
		// shiwake_no; otherwise they are matched on shiwake_no_kanren. The search value is
		// whichever of the two Common.NVL returns. The entry with the lowest number is rebuilt so
		// that it carries amt minus the card amounts already booked by the other entries of the
		// group.
		String kanrenNo = Common.NVL(shiwakeNo, shiwakeNoKanren);
		//データ読み込み
		Cursor cursor = getCursorSQL(
				"SELECT shiwake_no,shiwake_eda_no,shiwake_date,taishaku,kamoku_cd,hojo_kamoku_cd,amt,suryo,memo,"
						+ "shiwake_no_kanren,account,currency_no,digit_amt,digit_suryo,foreign_currency_no,foreign_amt,digit_foreign "
						+ "FROM shiwake WHERE "+Common.If(shiwakeNo==null,"shiwake_no_kanren","shiwake_no")+" = ? ORDER BY shiwake_no DESC,amt ASC"
				,new String[]{kanrenNo});
		//仕訳明細ワーク作成
		Boolean flg = cursor.moveToLast();
		if(flg){
			String shiwakeNoLast = cursor.getString(0);
			int[] accounts = {-1,-1};
			int[] currencyNos = new int[2];
			String[] kamokuCds = new String[2];
			int[] hojoCds = new int[2];
			long[] amt_ICCard = new long[2];
			int[] digitAmt_ICCard = new int[2];
			long[] suryos = new long[2];
			int[] digitSuryos = new int[2];
			int[] foreignCurrencyNos = new int[2];
			long[] foreignAmt_ICCard = new long[2];
			int[] digitForeigs = new int[2];
			//貸借配列
			String[] taishakus = {"0","1"};
			//仕訳
			flg = cursor.moveToFirst();
			String shiwakeDate = null;
			String memo = null;
			String shiwakeNoKanrenSave=null;
			// The rewritten entry's rows come last in this order, so every other entry's card rows
			// are summed before its amounts are derived. Example: amt 10000 with 3000 and 2000
			// already on other entries gives 5000 on both lines of the rewritten entry.
			long goukeiAmt = 0L;
			long goukeiForeignAmt = 0L;
			while(flg){
				shiwakeDate = cursor.getString(2);
				memo = cursor.getString(8);
				shiwakeNoKanrenSave= cursor.getString(9);
				// Digits and foreign currency are overwritten on every row, so they end up holding
				// the values of the last row read, which belongs to the rewritten entry.
				digitAmt_ICCard[0] = cursor.getInt(12);
				digitAmt_ICCard[1] = cursor.getInt(12);
				foreignCurrencyNos[0] = cursor.getInt(14);
				foreignCurrencyNos[1] = cursor.getInt(14);
				digitForeigs[0] = cursor.getInt(16);
				digitForeigs[1] = cursor.getInt(16);
				if(!cursor.getString(0).equals(shiwakeNoLast)){
					//他の仕訳のカード分を合計
					String hojoboCd = Common.getHojoboCd(cursor.getString(4));
					// Only rows whose kamoku belongs to hojobo "6" count toward the sum; the other
					// lines of the other entries are ignored.
					if(hojoboCd.equals("6")){
						goukeiAmt += cursor.getInt(6);
						goukeiForeignAmt += cursor.getInt(15);
					}
				}else{
					//更新用情報退避
					if(cursor.getString(3).equals("0")){
						accounts[0] = cursor.getInt(10);
						currencyNos[0] = cursor.getInt(11);
						kamokuCds[0] = cursor.getString(4);
						hojoCds[0] = cursor.getInt(5);
						amt_ICCard[0] = amt - goukeiAmt;
						foreignAmt_ICCard[0] = foreignAmt - goukeiForeignAmt;
					}else{
						accounts[1] = cursor.getInt(10);
						currencyNos[1] = cursor.getInt(11);
						kamokuCds[1] = cursor.getString(4);
						hojoCds[1] = cursor.getInt(5);
						amt_ICCard[1] = amt - goukeiAmt;
						foreignAmt_ICCard[1] = foreignAmt - goukeiForeignAmt;
					}
				}
				flg = cursor.moveToNext();
			}
			//旧データ削除
			deleteShiwake(shiwakeNoLast);
			//仕訳再登録
			int[] shiEdaNo = new int[1];
			shiEdaNo[0] = -1;
			// The rewritten entry always has side "0" then side "1", keeps its date, memo and
			// kanren number, and has zero quantities.
			saveShiwake(shiwakeNoLast,1,shiwakeDate,taishakus,accounts,currencyNos,kamokuCds,hojoCds, amt_ICCard, digitAmt_ICCard,
					suryos, digitSuryos, foreignCurrencyNos,foreignAmt_ICCard,digitForeigs,memo,shiwakeNoKanrenSave,false,shiEdaNo);
		}
		cursor.close();
	}
	//仕訳集計データ登録
	public static void saveTotal(int account,int currencyNo,int digitAmt,int digitSuryo,String yearMonth,String kamokuCd,int hojoCd,String renketsuFlg,String taishaku, long amt,long suryo) {
		//ZZZの場合は集計しない
		if("ZZZ".equals(kamokuCd))return;
		// Codes reaching this point are not "ZZZ", the value insertKamoku returns when no code was
		// free. A null or empty code adds nothing; instead it removes the account's rows for that
		// month whose code is NULL or empty.
		if(kamokuCd == null || kamokuCd.equals("")){
			deleteTotal(account, yearMonth, kamokuCd);
		}else{
			// One total row exists per account, currency, amount digits, quantity digits, month,
			// kamoku, sub-code and renketsu flag. The numeric keys are spliced into the SQL and
			// the three text keys are bound.
			Cursor cursor = getCursorSQL(
					"SELECT amt,suryo,taishaku FROM total "  +
							" WHERE account = "+ account +
							" AND currency_no = "+ currencyNo +
							" AND digit_amt = "+digitAmt+
							" AND digit_suryo = "+ digitSuryo +
							" AND year_month = ?"  +
							" AND kamoku_cd = ?" +
							" AND hojo_kamoku_cd = " + hojoCd +
							" AND renketsu_flg = ?"  +
							"",new String[]{yearMonth, kamokuCd, renketsuFlg});
			if(cursor.moveToFirst()){
				long goukeiAmt = 0;
				long goukeiSuryo = 0;
				//借貸チェック
				String t = cursor.getString(2).toString();
				String mTaishaku = taishaku;
				// The stored amount is a magnitude with its side in taishaku. The same side adds.
				// An opposite amount smaller than the stored one subtracts and keeps the stored
				// side; otherwise the difference takes the new side. With 500 stored on "0":
				// adding 200 on "1" gives 300 on "0", adding 800 on "1" gives 300 on "1", and
				// adding 500 on "1" gives 0 on "1", which stays as a row.
				if(t.equals(taishaku)){
					//同じ貸借ならそのまま足し算
					goukeiAmt = cursor.getLong(0) + amt;
				}else{
					if(cursor.getLong(0) > amt){
						//検索結果のデータを元に借貸判断
						goukeiAmt = cursor.getLong(0) - amt;
						mTaishaku = cursor.getString(2).toString();
					}else if(cursor.getLong(0) <= amt){
						goukeiAmt = amt - cursor.getLong(0);
					}else{
						//totalデータを削除
						deleteTotal(account, currencyNo,digitAmt,digitSuryo, yearMonth, kamokuCd, hojoCd,renketsuFlg);
					}
				}
				// Quantities are summed whatever the side, so a caller reverses a quantity by
				// passing it negated, as deleteShiwake does.
				goukeiSuryo = suryo + cursor.getLong(1);
				//データの更新
				DatabaseHelper.updateTotal(db,account,currencyNo,digitAmt,digitSuryo,yearMonth,kamokuCd,hojoCd,renketsuFlg,mTaishaku, goukeiAmt,goukeiSuryo);
			}else{
				//データの登録
				DatabaseHelper.insertTotal(db, account, currencyNo, digitAmt, digitSuryo, yearMonth, kamokuCd, hojoCd, renketsuFlg, taishaku, amt,suryo);
			}
			cursor.close();
		}
	}
	//計上年月更新
	public static void updateYearMonth(Integer no, String yearMonth){
		// Moves one journal row, chosen by _id, to another posting month. The total table is left
		// as it was.
		DatabaseHelper.updateShiwake(db, no.intValue(), yearMonth);
	}
	//仕訳金額更新
	public static void updateShiwakeAmt(String shiwakeNo, long amt){
		// Sets the same amount on every row of the entry; totals are not adjusted.
		DatabaseHelper.updateShiwakeAmt(db, shiwakeNo, amt);
	}
	//仕訳メモ更新
	public static void updateShiwakeMemo(String shiwakeNo, String memo){
		DatabaseHelper.updateShiwakeMemo(db, shiwakeNo, memo);
	}
	//仕訳日付更新
	public static void updateShiwakeDate(String shiwakeNo, String shiwakeDate){
		DatabaseHelper.updateShiwakeDate(db, shiwakeNo, shiwakeDate);
	}
	//仕訳貸借更新
	public static void updateShiwakeTaishaku(String shiwakeNo, int shiwakeEdaNo, String taishaku, int value){
		// Changes side and quantity for one branch of the entry, again without touching totals.
		DatabaseHelper.updateShiwakeTaishaku(db, shiwakeNo, shiwakeEdaNo, taishaku, value);
	}
	//科目登録・更新 モード"0"は登録、"1"は更新
	public static String saveKamoku(int account, String mode, String kamokuCd, String kamokuName, String kamokuKbn,
			String hojoboCd, String note, int sort, String kanrenKamokuCd, int kanrenHojoCd, String clearing, int digitAmt){
		// Mode "0" inserts and returns the resulting code. The arguments bind by position to
		// insertKamoku, so note fills the first kanren code slot, sort the first kanren sub-code
		// slot, and so on. The literal 0 fills the sort slot, so the row is placed after the
		// highest sort, and "1" marks it editable. A null kamokuCd lets insertKamoku pick the next
		// free code.
		if(mode.equals("0")){
			return DatabaseHelper.insertKamoku(db, account, kamokuCd, kamokuName, kamokuKbn, hojoboCd, note, sort,
					kanrenKamokuCd, kanrenHojoCd, clearing, digitAmt, 0, "1");
		}
		// Mode "1" updates the row with code kamokuCd, binding by position to updateKamoku in the
		// same way, and returns kamokuCd. Any other mode writes nothing and returns an empty
		// string.
		if(mode.equals("1")){
			new SimpleDateFormat("yyyyMMddHHmmss");
			DatabaseHelper.updateKamoku(db, account, kamokuCd, kamokuName, hojoboCd, note, sort,
					kanrenKamokuCd, kanrenHojoCd, clearing, digitAmt);
			return kamokuCd;
		}
		return "";
	}
	//科目名更新
	public static void updateKamokuName(String kamokuCd, String kamokuName){
		DatabaseHelper.updateKamokuName(db, kamokuCd, kamokuName);
	}
	//補助簿更新
	public static void updateHojobo(String kamokuCd, String hojoboCd){
		// Only hojobo_cd changes, on the row with this code.
		DatabaseHelper.updateKamoku(db, kamokuCd, hojoboCd);
	}
	//関連科目更新
	public static String saveKanrenKamoku(String kamokuCd, String kanrenKamokuCd, int kanrenHojoCd, String kanrenKey,
			int kanrenFlg, String clearing, int sort){
		// The arguments bind by position to updateKamokuKanren's three code and sub-code pairs, so
		// kanrenKey, kanrenFlg, clearing and sort fill the second and third pairs. kamokuCd is
		// returned unchanged.
		DatabaseHelper.updateKamokuKanren(db, kamokuCd, kanrenKamokuCd, kanrenHojoCd, kanrenKey, kanrenFlg, clearing, sort);
		return kamokuCd;
	}
	//計上処理
	public static void CountUp(String taishakuHutai,String kamokuCd,int hojoCd){
		// Adds one to the debit or credit usage count of the kamoku and, when hojoCd names one of
		// its sub-codes, of that sub-code too. Both are stamped with the current yyyyMMddHHmmss
		// time.
		String nowDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String count = "";
		// Side "0" counts in count_kari and any other side counts in count_kashi; the chosen
		// column name is spliced into the query.
		if(taishakuHutai.equals("0")){
			count = "count_kari";
		}else{
			count = "count_kashi";
		}
		Boolean flg = false;
		// The LEFT JOIN yields one row per sub-code of the kamoku, or a single row with NULL
		// sub-code columns when it has none. The kamoku count is the same on every row, so the
		// first row's value is used. The kamoku must exist, because that first row is read without
		// a check.
		Cursor cursor = getCursorSQL(
				 "SELECT kamoku."+ count +",hojo."+ count +",hojo.hojo_kamoku_cd " +
				 "From kamoku kamoku " +
				 " LEFT OUTER JOIN hojo_kamoku_header hojo " +
				 " ON kamoku.kamoku_cd = hojo.kamoku_cd " +
				 "WHERE kamoku.kamoku_cd = ?"
				,new String[]{kamokuCd});
		flg = cursor.moveToFirst();
		DatabaseHelper.updateKamokuCount(db,taishakuHutai,kamokuCd,Integer.parseInt(cursor.getString(0))+1,nowDate);
		// A NULL sub-code count on the first row means the kamoku has no sub-codes, so only the
		// kamoku count moves.
		if(cursor.getString(1) != null){
			while(flg){
				// The sub-code text is compared as an integer: hojoCd 2 updates only the joined
				// row whose hojo_kamoku_cd is 2. A hojoCd that matches no row leaves every
				// sub-code count as it was.
				if(Integer.parseInt(cursor.getString(2))==hojoCd){
					DatabaseHelper.updateHojoKamokuHeaderCount(db,taishakuHutai,kamokuCd,hojoCd, Integer.parseInt(cursor.getString(1))+1,nowDate);
				}
				flg = cursor.moveToNext();
			}
		}
		cursor.close();

	}
	public static void clearCount(){
		// Resets both usage counts to 0 on every kamoku and every sub-code row; the last-update
		// stamps are kept.
		DatabaseHelper.clearCount(db);
	}
	//ソート順変更
	public static void changeKamokuSort(String kamokuCd,int sort){
		DatabaseHelper.updateKamokuSort(db, kamokuCd, sort);
	}

	//補助科目ヘッダ登録・更新 モード"0"は登録、"1"は更新
	public static void saveHojoKamokuHeader(String modeHojoKamoku,String kamokuCd,int hojokamokuHeaderCd,String hojokamokuHeaderName,
			String hojokamokuHeaderSyukei,
			int hojokamokuHeaderKanri,String hojokamokuHeaderNote,int hojokamokuHeaderSort,
			String hojokamokuHeaderKeyKamokuName,int hojokamokuHeaderKeyHojoCd,String hojokamokuHeaderClearing,
			int hojokamokuHeaderDigitAmt,int hojokamokuHeaderForeignCurrencyNo,int hojokamokuHeaderDigitForeign,
			int hojokamokuHeaderDigitSuryo,int hojokamokuHeaderSuryoFlg,String hojokamokuHeaderKanrenKey,int hojokamokuHeaderKanrenFlg,
			long hojokamokuHeaderTanka,int hojokamokuHeaderCountKari,int hojokamokuHeaderCountKashi) {
		// Mode "0" inserts and "1" updates; any other mode does nothing. Both helpers take these
		// values by position, so the parameter order here must match their lists. On insert,
		// hojokamokuHeaderCd 0 takes the kamoku's highest sub-code plus one, and the trailing 0
		// places the row after the kamoku's highest sort.
		if(modeHojoKamoku.equals("0")){
			DatabaseHelper.insertHojoKamokuHeader(db, kamokuCd, hojokamokuHeaderCd,
							hojokamokuHeaderName, hojokamokuHeaderSyukei, hojokamokuHeaderKanri,
							hojokamokuHeaderNote, hojokamokuHeaderSort, hojokamokuHeaderKeyKamokuName,
							hojokamokuHeaderKeyHojoCd, hojokamokuHeaderClearing, hojokamokuHeaderDigitAmt,
							hojokamokuHeaderForeignCurrencyNo,hojokamokuHeaderDigitForeign,hojokamokuHeaderDigitSuryo,hojokamokuHeaderSuryoFlg,
							hojokamokuHeaderKanrenKey,hojokamokuHeaderKanrenFlg,hojokamokuHeaderTanka,
							hojokamokuHeaderCountKari, hojokamokuHeaderCountKashi, 0);
		}else if(modeHojoKamoku.equals("1")){
			DatabaseHelper.updateHojoKamokuHeader(db, kamokuCd, hojokamokuHeaderCd,
					 hojokamokuHeaderName, hojokamokuHeaderSyukei, hojokamokuHeaderKanri,
					 hojokamokuHeaderNote, hojokamokuHeaderSort, hojokamokuHeaderKeyKamokuName,
					 hojokamokuHeaderKeyHojoCd, hojokamokuHeaderClearing, hojokamokuHeaderDigitAmt,
					 hojokamokuHeaderForeignCurrencyNo,hojokamokuHeaderDigitForeign,hojokamokuHeaderDigitSuryo,hojokamokuHeaderSuryoFlg,
					 hojokamokuHeaderKanrenKey,hojokamokuHeaderKanrenFlg,hojokamokuHeaderTanka,
					 hojokamokuHeaderCountKari, hojokamokuHeaderCountKashi);
		}
	}
	public static void saveKanrenKamokuHojoKamoku(String kamokuCd, int hojokamokuHeaderCd,
											   String hojokamokuHeaderKeyKamokuName,
											   int hojokamokuHeaderKeyHojoCd, String hojokamokuHeaderClearing, int hojokamokuHeaderKanrenFlg,
											   String hojokamokuHeaderKanrenKey, int hojokamokuHeaderSort) {
		// Forwards the eight values by position to updateHojoKamokuHeaderKanren, which rewrites
		// the three kanren code and sub-code pairs of the one sub-code.
		DatabaseHelper.updateHojoKamokuHeaderKanren(db, kamokuCd, hojokamokuHeaderCd,
				hojokamokuHeaderKeyKamokuName, hojokamokuHeaderKeyHojoCd, hojokamokuHeaderClearing, hojokamokuHeaderKanrenFlg,
				hojokamokuHeaderKanrenKey, hojokamokuHeaderSort);
	}
	public static void updateHojoKamokuName(String kamokuCd, int hojoCd, String hojoName){
		DatabaseHelper.updateHojoKamokuHeaderName(db, kamokuCd, hojoCd, hojoName);
	}
	public static void updateHojoKamokuTanka(String kamokuCd, int hojoCd, long tanka, int digit_tanka){
		DatabaseHelper.updateHojoKamokuHeaderTanka(db, kamokuCd, hojoCd, tanka,digit_tanka);
	}




	/* ================================ */
	/* = その他 ======================== */
	/* ================================ */
    public static void changeHojoKamokuSort(String kamoku_cd, int hojo_kamoku_cd, int sort) {
        DatabaseHelper.updateHojoKamokuSort(db, kamoku_cd, hojo_kamoku_cd, sort);
    }



    /* ================================ */
	/* = 定期支払い区分 ================ */
	/* ================================ */
    public static void saveRegularCostKbn(String name, int no) {
        // no == -1 なら追加 // else 更新
        if (no == -1) {
            // New numbers fill gaps. Rows are read in ascending number order, and newNo rises only
            // while it equals the row's number, so numbers 0, 1, 3 yield 2 and numbers 0, 1, 2
            // yield 3. The new row's sort is one more than the highest existing sort. Any no other
            // than -1 renames that row instead.
            Cursor cursor = getCursorSQL("SELECT regularcost_kbn_no,sort FROM regularcost_kbn ORDER BY regularcost_kbn_no ASC", null);
            int newNo = 0, newSort = 0;
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                if (newNo == cursor.getInt(0)) newNo++;
                newSort = Common.Max(newSort, cursor.getInt(1));
            }
            cursor.close();
            // insertRegularCostKbn stores newNo as the kbn number and newSort+1 as its sort.
            DatabaseHelper.insertRegularCostKbn(db, newNo, name, newSort + 1);
        } else DatabaseHelper.updateRegularCostKbnName(db, no, name);
    }

    public static void updateRegularCostKbnSort(int no, int sort) {
        DatabaseHelper.updateRegularCostKbnSort(db, no, sort);
    }

    public static void deleteRegularCostKbn(int regularcost_kbn_no) {
        try {
            // Only the kbn row is removed; regular costs still carrying its number keep it.
            // Runtime errors are printed, not thrown.
            DatabaseHelper.deleteRegularCostKbn(db, regularcost_kbn_no);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }



	/* ================================ */
	/* = 定期支払い ==================== */
	/* ================================ */
    public static void saveRegularCost(String status, int regularcost_no, String start_date,
                                       int kbn, String name, String[] deb_kamoku, int[] deb_hojo,
                                       String[] cre_kamoku, int[] cre_hojo, long[] money,
                                       int[] deb_taxrate, long[] cre_tax, int[] cre_taxtype,
                                       String term, int endless, int last, String last_date,
                                       int biko_inout, String biko_value, int biko_type,
                                       int[] tag, String currency) {

        // statusが1ならその番号のを削除して再登録,それ以外なら新規登録
        if (status.equals("1")) deleteRegularCost(regularcost_no);
        else regularcost_no = Common.getNewNo("regularcost2", "regularcost_no");

        // status "1" reuses regularcost_no after deleting its rows and tag links; any other status
        // takes a new number from Common.getNewNo. One row per entry of deb_kamoku is written, all
        // under the same number. The arguments bind by position to insertRegularCost's parameter
        // list, so the two orders must stay aligned.
        for (int i = 0; i < Common.getArrayCount(deb_kamoku); i++) {
            DatabaseHelper.insertRegularCost(db, regularcost_no, start_date, kbn, name,
                    deb_kamoku[i], deb_hojo[i],
                    cre_kamoku[i], cre_hojo[i],
                    money[i], deb_taxrate[i], cre_tax[i], cre_taxtype[i],
                    term, endless, last, last_date,
                    biko_inout, biko_value, biko_type, currency);
        }


        // The tag links are rebuilt from tag, skipping -1 entries; a null array leaves the cost
        // with no tags.
        saveTagRegCost(regularcost_no, tag);

    }

    public static void updateRegularCost(int regularcost_no, String regularcost_name, int regularcost_kbn_no) {
        // Name and kbn apply to every row of the regular cost, since its rows share one number.
        DatabaseHelper.updateRegularCost(db, regularcost_no, regularcost_name, regularcost_kbn_no);
    }

    public static void updateRegularCostName(int regularcost_no, String name) {
        DatabaseHelper.updateRegularCostName(db, regularcost_no, name);
    }

    public static void changeRegularCostSort(int regularcost_no, int sort) {
        DatabaseHelper.updateRegularCostSort(db, regularcost_no, sort);
    }

    public static void updateRegularCostKbnAndSort(int regularcost_no, int kbn, int sort) {
        DatabaseHelper.updateRegularCostKbnAndSort(db, regularcost_no, kbn, sort);
    }

    public static void deleteRegularCost(int regularcost_no) {
        // Removes every row of the regular cost and its tag links; the number is spliced into the
        // filter.
        db.delete("regularcost2", "regularcost_no=" + regularcost_no, null);
        DatabaseHelper.deleteTagRegCost(db, regularcost_no);
    }

    public static void updateRegularCostForSoshin() {
        // Rewrites every regular cost to amount 100, quantity 0 and an empty memo.
        DatabaseHelper.updateRegularCostForSoshin(db);
    }



	/* ================================ */
	/* = 日記 ========================== */
	/* ================================ */
    public static void saveDiary(int account, String date, String comment) {
        //内容全て削除
        try {
            // Saving replaces the day's diary. The account's entry for the date is deleted first,
            // and a new one is inserted only for a non-empty comment, so an empty comment erases
            // the day. A failed delete is printed and the insert still runs.
            DatabaseHelper.deleteDiary(db, account, date);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (comment.length() > 0) {
            //日記追加
            DatabaseHelper.insertDiary(db, account, date, comment);
        }
    }



	/* ================================ */
	/* = 予算 ========================== */
	/* ================================ */
    public static void insertYosan(int account, String year_month, String kamoku_cd, int hojo_kamoku_cd, long amt) {
        // Adds a budget row without replacing rows that share its key; to replace a month's
        // budget, its rows are removed first with deleteYosan.
        DatabaseHelper.insertYosan(db, account, year_month, kamoku_cd, hojo_kamoku_cd, amt);
    }

    public static void deleteYosan(int account, String year_month, String kamoku_cd_head) {
        try {
            // kamoku_cd_head is compared with the first character of kamoku_cd, so "5" removes
            // every 5xx budget of the account for that month.
            DatabaseHelper.deleteYosan(db, account, year_month, kamoku_cd_head);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload omits the account and hands year_month and the code head alone to
     * DatabaseHelper, so the match covers every account.
     */
    public static void deleteYosan(String year_month, String kamoku_cd_head) {
        try {
            DatabaseHelper.deleteYosan(db, year_month, kamoku_cd_head);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload passes only the kamoku code, so the match covers every account and month.
     */
    public static void deleteYosan(String kamoku_cd) {
        try {
            DatabaseHelper.deleteYosan(db, kamoku_cd);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }



	/* ================================ */
	/* = お気に入り区分 ================ */
	/* ================================ */
    public static void saveFavoriteKbn(String name, int no) {
        // no == -1 なら追加 // else 更新
        if (no == -1) {
            // Same gap-filling number and max-sort-plus-one placement as saveRegularCostKbn,
            // applied to favorite_kbn.
            Cursor cursor = getCursorSQL("SELECT favorite_kbn_no,sort FROM favorite_kbn ORDER BY favorite_kbn_no ASC", null);
            int newNo = 0, newSort = 0;
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                if (newNo == cursor.getInt(0)) newNo++;
                newSort = Common.Max(newSort, cursor.getInt(1));
            }
            cursor.close();
            DatabaseHelper.insertFavoriteKbn(db, newNo, name, newSort + 1);
        } else DatabaseHelper.updateFavoriteKbnName(db, no, name);
    }

    public static void updateFavoriteKbnSort(int no, int sort) {
        DatabaseHelper.updateFavoriteKbnSort(db, no, sort);
    }

    public static void deleteFavoriteKbn(int no) {
        try {
            DatabaseHelper.deleteFavoriteKbn(db, no);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }



	/* ================================ */
	/* = お気に入り ==================== */
	/* ================================ */
    public static long insertFavorite(int account, String clazz, String mode, String name,
                                      int kbn_no, String args_str1, String args_str2, String args_str3,
                                      String args_str4, String args_str5, String args_str6, String args_str7, String args_str8,
                                      String args_str9, int args_int1, int args_int2, int args_int3,
                                      int args_int4, int args_int5, int args_int6, int args_int7, int args_int8, int args_int9) {
        int sort;
        // The new favorite is placed after all others: its sort is MAX(sort)+1 over the whole
        // table. The aggregate query returns one row, so the 0 fallback applies only if the cursor
        // cannot move to it.
        Cursor cursor = getCursorSQL("SELECT MAX(sort) FROM favorite", null);
        if (cursor.moveToFirst()) sort = cursor.getInt(0) + 1;
        else sort = 0;
        cursor.close();
        // Returns the row id from insertOrThrow, which is the favorite's _id that the update and
        // delete methods take.
        return DatabaseHelper.insertFavorite(db, account, clazz, mode, name,
                kbn_no, args_str1, args_str2,
                args_str3, args_str4, args_str5, args_str6, args_str7, args_str8,
                args_str9, args_int1, args_int2, args_int3,
                args_int4, args_int5, args_int6, args_int7, args_int8, args_int9, sort);
    }

    public static void updateFavorite(int id, String favorite_name, int favorite_kbn_no) {
        // Only name and kbn change, on the row with this _id.
        DatabaseHelper.updateFavorite(db, id, favorite_name, favorite_kbn_no);
    }

    public static void updateFavoriteSort(int no, int sort) {
        DatabaseHelper.updateFavoriteSort(db, no, sort);
    }

    public static void updateFavoriteKbnAndSort(int favorite_no, int favorite_kbn_no, int sort) {
        DatabaseHelper.updateFavoriteKbnAndSort(db, favorite_no, favorite_kbn_no, sort);
    }

    public static void deleteFavorite(int favorite_no) {
        try {
            DatabaseHelper.deleteFavorite(db, favorite_no);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }



	/* ================================ */
	/* = テンプレート区分 ============== */
	/* ================================ */
    public static void saveTemplateKbn(String name, int no) {
        // no == -1 なら追加 // else 更新
        if (no == -1) {
            // Same gap-filling number and sort placement as the other kbn tables, applied to
            // template_kbn.
            Cursor cursor = getCursorSQL("SELECT template_kbn_no,sort FROM template_kbn ORDER BY template_kbn_no ASC", null);
            int newNo = 0, newSort = 0;
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                if (newNo == cursor.getInt(0)) newNo++;
                newSort = Common.Max(newSort, cursor.getInt(1));
            }
            cursor.close();
            DatabaseHelper.insertTemplateKbn(db, newNo, name, newSort + 1);
        } else DatabaseHelper.updateTemplateKbnName(db, no, name);
    }

    public static void updateTemplateKbnSort(int no, int sort) {
        DatabaseHelper.updateTemplateKbnSort(db, no, sort);
    }

    public static void deleteTemplateKbn(int no) {
        try {
            DatabaseHelper.deleteTemplateKbn(db, no);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }



	/* ================================ */
	/* = テンプレート ================== */
	/* ================================ */
    public static int saveTemplate(int template_no, String name, int kbn,
                                   String shiwake_no, boolean soshin) {

        // template_no -1 creates a template from the rows of an existing entry and returns its new
        // number. Any other value renames and refiles that template and returns it unchanged.
        if (template_no == -1) {
            int newNo = 0, newSort = 0;
            // The number is chosen by the same gap-filling scan, but newSort is the current
            // maximum itself, not one more, and every copied row gets that same value.
            Cursor cursor = getCursorSQL("SELECT template_no,sort FROM template2 ORDER BY template_no ASC", null);
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                if (newNo == cursor.getInt(0)) newNo++;
                newSort = Common.Max(newSort, cursor.getInt(1));
            }
            cursor.close();

            // One template row is written per row of the entry. The column positions refer to
            // Common.getShiwakeCursor's select list, so changing that query means changing these
            // indexes. soshin true stores every amount as 0.
            cursor = Common.getShiwakeCursor(shiwake_no);
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                DatabaseHelper.insertTemplate(db, newNo, name, kbn, cursor.getInt(0), cursor.getInt(11),
                        cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6),
                        cursor.getInt(12), cursor.getInt(8), cursor.getInt(13), cursor.getInt(14),
                        cursor.getInt(15), cursor.getInt(16), cursor.getString(7), cursor.getString(9),
                        newSort, soshin);
            }
            cursor.close();

            // The entry's tags are copied to the template with sort 0, skipping -1 entries.
            int[] tag_no = Common.getTagNo(shiwake_no);
            for (int i = 0; i < tag_no.length; i++) {
                if (tag_no[i] != -1) DatabaseHelper.insertTagTemplate(db, newNo, tag_no[i], 0);
            }

            template_no = newNo;
        } else DatabaseHelper.updateTemplate(db, template_no, name, kbn);

        return template_no;
    }

    public static void updateTemplateSort(int no, int sort) {
        DatabaseHelper.updateTemplateSort(db, no, sort);
    }

    public static void updateTemplateKbnAndSort(int no, int kbn, int sort) {
        DatabaseHelper.updateTemplateKbnAndSort(db, no, kbn, sort);
    }

    public static void deleteTemplate(int template_no) {
        try {
            // The template rows are removed before the tag links. If the first delete throws, the
            // second is skipped and the error is only printed.
            DatabaseHelper.deleteTemplate(db, template_no);
            DatabaseHelper.deleteTagTemplate(db, template_no);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }



    /* ================================ */
	/* = タグ区分 ====================== */
	/* ================================ */
    public static void saveTagKbn(String name, int no) {
        // no == -1 なら追加 // else 更新
        if (no == -1) {

            // Same gap-filling number and sort placement, applied to tag_kbn.
            Cursor cursor = getCursorSQL("SELECT tag_kbn_no,sort FROM tag_kbn ORDER BY tag_kbn_no ASC", null);
            int newNo = 0, newSort = 0;
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                if (newNo == cursor.getInt(0)) newNo++;
                newSort = Common.Max(newSort, cursor.getInt(1));
            }
            cursor.close();
            DatabaseHelper.insertTagKbn(db, newNo, name, newSort + 1);
        } else DatabaseHelper.updateTagKbnName(db, no, name);
    }

    public static void updateTagKbnSort(int no, int sort) {
        DatabaseHelper.updateTagKbnSort(db, no, sort);
    }

    public static void deleteTagKbn(int no) {
        try {
            DatabaseHelper.deleteTagKbn(db, no);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }



	/* ================================ */
	/* = タグ ========================== */
	/* ================================ */
    public static int saveTag(String name, int kbn, int tag_no, String memo) {
        // A new tag first looks for an existing one with the same name and memo. If one is found,
        // its invisible_flg is set to "2", the value every new tag gets, and its number is
        // returned. String.valueOf turns a null name or memo into the text "null", so these
        // lookups never test for SQL NULL.
        if (tag_no == -1) {
            // 同名・同メモのタグがあれば再表示、なければ新規追加
            Cursor cursor = getCursorSQL("SELECT tag_no FROM tag WHERE tag_name = ? AND memo = ?",
                    new String[]{String.valueOf(name), String.valueOf(memo)});
            if (cursor.moveToFirst()) {
                DatabaseHelper.updateTagInvisibleFlg(db, cursor.getInt(0), "2");
                tag_no = cursor.getInt(0);
            } else {
                // Otherwise the lowest unused number is taken, sort is the highest sort plus one,
                // and today's date from Common.getTodayString becomes last_date.
                int newNo = 0, newSort = 0;
                Cursor sortCursor = getCursorSQL("SELECT tag_no,sort FROM tag ORDER BY tag_no ASC", null);
                for (boolean next = sortCursor.moveToFirst(); next; next = sortCursor.moveToNext()) {
                    if (newNo == sortCursor.getInt(0)) newNo++;
                    newSort = Common.Max(newSort, sortCursor.getInt(1));
                }
                sortCursor.close();
                DatabaseHelper.insertTag(db, newNo, name, kbn, newSort + 1, memo, Common.getTodayString());
                tag_no = newNo;
            }
            cursor.close();
        } else DatabaseHelper.updateTag(db, kbn, tag_no, name, memo, Common.getTodayString());
        // An existing tag_no gets its kbn, name and memo rewritten and last_date set to today; the
        // number passed in is returned.
        return tag_no;
    }

    public static void updateTagSort(int no, int sort) {
        DatabaseHelper.updateTagSort(db, no, sort);
    }

    public static void updateTagKbnAndSort(int tag_no, int kbn, int sort) {
        DatabaseHelper.updateTagKbnAndSort(db, tag_no, kbn, sort);
    }

    public static void setTagInvisibe(int no, String invisible_flg) {
        // invisible_flg is written as given; "2" is the value insertTag gives and saveTag
        // restores.
        DatabaseHelper.updateTagInvisibleFlg(db, no, invisible_flg);
    }

    public static void deleteTag(int no) {
        try {
            DatabaseHelper.deleteTag(db, no);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }



	/* ================================ */
	/* = タグ-仕訳 ===================== */
	/* ================================ */
    public static void saveTagShiwake(String shiwake_no, int[] tag_no) {
        // Replaces all tag links of an entry. Existing links are deleted, then each tag other than
        // -1 is linked with consecutive sort numbers, so {3, -1, 5} gives tag 3 sort 0 and tag 5
        // sort 1. A null array only clears, and a null shiwake_no makes the delete do nothing.
        DatabaseHelper.deleteTagShiwake(db, shiwake_no);
        if (tag_no != null) {
            int tag_sort = 0;
            for (int i = 0; i < tag_no.length; i++) {
                if (tag_no[i] != -1) {
                    DatabaseHelper.insertTagShiwake(db, tag_no[i], shiwake_no, tag_sort);
                    tag_sort++;
                }
            }
        }
    }



    /* ================================ */
	/* = タグ-定期支払い =============== */
	/* ================================ */
    public static void saveTagRegCost(int regularcost_no, int[] tag_no) {
        // The same delete-then-insert pattern for regular costs, with sort numbers counted only
        // over the tags actually linked.
        DatabaseHelper.deleteTagRegCost(db, regularcost_no);
        if (tag_no != null) {
            int tag_sort = 0;
            for (int i = 0; i < tag_no.length; i++) {
                if (tag_no[i] != -1) {
                    DatabaseHelper.insertTagRegCost(db, regularcost_no, tag_no[i], tag_sort);
                    tag_sort++;
                }
            }
        }
    }



	/* ================================ */
	/* = ボタン ======================== */
	/* ================================ */
    public static void updateButtonText(String button_no, String button_text) {
        // Button rows are keyed by the four-character button_no seeded in setButtonData; only the
        // text changes.
        DatabaseHelper.updateButtonText(db, button_no, button_text);
    }

    public static void updateButtonSortAndSelect(String button_no, int sort, String select_flg) {
        DatabaseHelper.updateButtonSortAndSelect(db, button_no, sort, select_flg);
    }



	/* ================================ */
	/* = 通貨 ========================== */
	/* ================================ */
    public static int saveCurrency(int currency_id, String currency,
                                   String mark, int mark_xy, String rate,
                                   int rate_when, String name, int country_id,
                                   String replace, String used_group, int currency_keta) {
        // currency_id -1 takes a new number from Common.getNewNo. An existing currency is deleted
        // and reinserted with the given values after the rate check below. rate must parse as a
        // double, or NumberFormatException is thrown.
        if (currency_id == -1) currency_id = Common.getNewNo("currency", "currency_no");
        else {
            double old_rate = 0;
            Cursor cursor = Common.getCurrencyCursor(currency_id);
            // Column 3 of Common.getCurrencyCursor's row is read as the old rate. Without a row
            // the old rate stays 0, and then any new rate counts as a change of 1% or more.
            if (cursor.moveToFirst())
                old_rate = cursor.getDouble(3);
            cursor.close();

            // The rate is written separately when it moved by at least 1% of the old rate. Old
            // 100.0 and new 100.5 differ by 0.5 and skip the write, while 101.0 differs by 1.0 and
            // triggers updateCurrencyRate.
            if (Math.abs(old_rate - Double.valueOf(rate)) >= old_rate * 0.01)
                updateCurrencyRate(currency_id, Double.valueOf(rate));

            // The old row is deleted and a full new row inserted under the same number, so every
            // column takes the new values.
            DatabaseHelper.deleteCurrency(db, currency_id);
        }
        // The arguments bind by position to insertCurrency. So mark fills the short name, mark_xy
        // the name position, rate_when the amount digits, name the kamoku code, country_id the
        // sub-code, replace and used_group the two flags, and currency_keta the sort.
        DatabaseHelper.insertCurrency(db, currency_id, currency,
                mark, mark_xy, Double.valueOf(rate),
                rate_when, name, country_id,
                replace, used_group, currency_keta);
        return currency_id;
    }

    public static void updateCurrencyRate(int currency_id, double rate) {
        DatabaseHelper.updateCurrencyRate(db, currency_id, rate);
    }

    public static void updateCurrencyName(int id, String name) {
        DatabaseHelper.updateCurrencyName(db, id, name);
    }

    public static void deleteCurrency(int currency_id) {
        DatabaseHelper.deleteCurrency(db, currency_id);
    }



    /* ================================ */
	/* = チェックリスト区分 ============ */
	/* ================================ */
    public static void saveChecklistKbn(String name, int no) {
        // no == -1 なら追加 // else 更新
        if (no == -1) {
            // Same gap-filling number and sort placement, applied to checklistkbn.
            Cursor cursor = getCursorSQL("SELECT checklist_kbn_no,sort FROM checklistkbn ORDER BY checklist_kbn_no ASC", null);
            int newNo = 0, newSort = 0;
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                if (newNo == cursor.getInt(0)) newNo++;
                newSort = Common.Max(newSort, cursor.getInt(1));
            }
            cursor.close();
            DatabaseHelper.insertChecklistKbn(db, newNo, name, newSort + 1);
        } else DatabaseHelper.updateChecklistKbnName(db, no, name);
    }

    public static void updateChecklistKbnSort(int no, int sort) {
        DatabaseHelper.updateChecklistKbnSort(db, no, sort);
    }

    public static void deleteChecklistKbn(int no) {
        try {
            DatabaseHelper.deleteChecklistKbn(db, no);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

	/**
	 * DBに対する操作をまとめたもの
	 */

	public static int saveChecklist(String name, int kbn, int checklist_no) {
		// A new item first looks for one with the same name, with single quotes doubled for the
		// SQL literal. A match is shown again with invisible_flg "2" and its number is reused.
		// Otherwise the lowest unused number and the highest sort plus one are used. An existing
		// number only gets its name and kbn rewritten.
		int _checklist_no = checklist_no;
		if(checklist_no == -1) { // 新規
			Cursor c = DBKakeibo.getCursorSQL("SELECT checklist_no FROM checklist WHERE checklist_name = " + "'" + String.valueOf(name).replace("'", "''") + "'", null);

			if(c.moveToFirst()) { // 削除されていた項目だった場合
				dbHelper.updateChecklistInvisibleFlg(db, c.getInt(0), "2");
				_checklist_no = c.getInt(0);
			} else {
				Cursor ca = DBKakeibo.getCursorSQL("SELECT checklist_no,sort FROM checklist ORDER BY checklist_no ASC", null);
				int max = 0, id = 0;
				for(boolean exist = ca.moveToFirst(); exist; exist = ca.moveToNext()) {
					if(id == ca.getInt(0)) id++; // 番号が存在していたら後ろにつける
					max = Common.Max(max, ca.getInt(1));
				}
				ca.close();
				_checklist_no = id;

				dbHelper.insertChecklist(db, _checklist_no, name, kbn, max+1);
			}
			c.close();
		} else { // 修正
			dbHelper.updateChecklist(db, kbn, checklist_no, name);
		}
		return _checklist_no;
	}

	public static void updateChecklistSort(int checklist_no, int sort) {
		dbHelper.updateChecklistSort(db, checklist_no, sort);
	}

	public static void updateChecklistKbnAndSort(int checklist_no, int kbn, int sort) {
		dbHelper.updateChecklistKbnAndSort(db, checklist_no, kbn, sort);
	}

	public static void setChecklistInvisibe(int checklist_no, String flag) {
	    dbHelper.updateChecklistInvisibleFlg(db, checklist_no, flag);
	}

	/**
	 * ToDoリストデータの削除
	 */
	public static void deleteChecklist(int checklist) {
		try {
			dbHelper.deleteChecklist(db, checklist);
		}catch ( RuntimeException e ){
			e.printStackTrace();
		}
	}

	/** チェックリストデータの追加 */
	public static void insertChecklistYearMonth(String year_month, int checklist_no, String check, String memo) {
		dbHelper.insertChecklistYearMonth(db, year_month, checklist_no, check, memo);
	}

	/** ToDoリストデータの更新 */
	public static void updateChecklistYearMonthCheck(String year_month, int checklist_no, boolean check) {
		// true is stored as check_flg "1" and false as "2", the column default.
		String flag = check ? "1" : "2";
		dbHelper.updateChecklistYearMonthCheck(db, year_month, checklist_no, flag);
	}
	/** ToDoリストデータの更新 */
	public static void updateChecklistYearMonthCheck(String year_month, boolean check) {
		String flag = check ? "1" : "2";
		// This overload sets the flag on every item of the month.
		dbHelper.updateChecklistYearMonthCheck(db, year_month, flag);
	}
	/** ToDoリストデータの更新 */
	public static void updateChecklistYearMonthMemo(String year_month, int checklist_no, String memo) {
		dbHelper.updateChecklistYearMonthMemo(db, year_month, checklist_no, memo);
	}
    /** ToDoリストデータの更新 */
    public static void updateChecklistYearMonthCheck(String year_month, int checklist_no, boolean check, String memo) {
        String flag = check ? "1" : "2";
        dbHelper.updateChecklistYearMonthCheckAndMemo(db, year_month, checklist_no, flag, memo);
    }

	/** ToDoリストデータの削除 */
	public static void deleteChecklistYearMonth(String year_month) {
	    dbHelper.deleteChecklistYearMonth(db, year_month);
	}

	/**
	 * すべての仕訳データを削除
	 */
	public static void deleteAllShiwake() {
		// Clears journals, totals, templates and both tag link tables; tags, kamoku and the other
		// masters stay.
		db.delete("shiwake", null, null);
		db.delete("total", null, null);
		db.delete("template2", null, null);
		db.delete("tag_shiwake", null, null);
		db.delete("tag_template", null, null);
	}

	/**
	 * 仕訳データを削除
	 *
	 * @param shiwake_no 仕訳番号
	 */
	public static boolean deleteShiwake(String shiwake_no) {
        // Deletes every row of the entry and reverses its totals through the private overload
        // below.
        return deleteShiwake(shiwake_no, "shiwake_no");
	}

    public static boolean deleteShiwake(String shiwake_no, int shiwake_eda_no) {
        // Deletes only one branch of the entry, with the same total reversal.
        return deleteShiwake(shiwake_no, shiwake_eda_no, "shiwake_no", null);
    }
    public static boolean deleteShiwake(int id) {
        // Removes a single row by _id without touching the total table, unlike the overloads that
        // go through the private method.
        return db.delete("shiwake", "_id="+ id, null) > 0;
    }

    private static boolean deleteShiwake(String where_hosi, String column) {
        return deleteShiwake(where_hosi, column, null);
    }

    private static boolean deleteShiwake(String where_hosi, String column, String kanren_no) {
        return deleteShiwake(where_hosi, -1, column, kanren_no);
    }

    /**
     * kanren_no excludes that shiwake_no from the match, and a shiwake_eda_no other than -1 limits
     * the match to rows with that shiwake_eda_no.
     */
    private static boolean deleteShiwake(String where_hosi, int shiwake_eda_no, String column, String kanren_no) {
		// Reads every matching row and posts each row's amount into total on the opposite side,
		// with its quantity negated. It then deletes the rows and the tag links of the first row's
		// number. Example: a 300 row on side "0" against a stored total of 1000 on "0" leaves 700
		// on "0". Returns false when no row matched.
		boolean ret = false;
		String not_hosi = "";
		// kanren_no is spliced in as a quoted literal and the branch number as a bare integer.
		// where_hosi is spliced into the SELECT but bound in the DELETE, so both statements must
		// keep the same filter.
		if(kanren_no != null) not_hosi = " AND shiwake_no !="+"'"+kanren_no+"'";
        if(shiwake_eda_no != -1) not_hosi += " AND shiwake_eda_no = "+ shiwake_eda_no;
		Cursor c = null;
		try {
			c = DBKakeibo.getCursorSQL("SELECT shiwake_date,kamoku_cd,hojo_kamoku_cd,taishaku,amt,suryo,renketsu_flg,account,shiwake_no,currency_no,digit_amt,digit_suryo FROM " + "shiwake" + " WHERE "+column+" = "+"'"+where_hosi+"'"+not_hosi, null);


			boolean exist = c.moveToFirst();
			if(!exist) return false;
			// データが見つかった後は例外が起きても true を返す
			ret = true;
			// The tag cleanup below uses only this first row's shiwake_no.
			String shiwake_no = c.getString(8);
			// 反対仕訳で合計額減らす
			for(; exist; exist = c.moveToNext()) {
				String year_month = Common.getYearMonth(c.getString(0));
				// The reverse side is worked out per row: "0" becomes "1" and anything else
				// becomes "0".
				String taishaku = c.getString(3).equals("0") ? "1" : "0";
				// 保存
				saveTotal(c.getInt(7), c.getInt(9), c.getInt(10), c.getInt(11), year_month, c.getString(1), c.getInt(2), c.getString(6), taishaku, c.getInt(4), c.getInt(5)*-1);
				// Rows whose code starts with 4, 5 or 7 also reverse their share of the "302"
				// total, mirroring what insertShiwake added.
				if(c.getString(1) != null && !c.getString(1).equals("")) {
					if(c.getString(1).substring(0,1).equals("4")  || c.getString(1).substring(0,1).equals("5") || c.getString(1).substring(0,1).equals("7")) {
						saveTotal(c.getInt(7), c.getInt(9), c.getInt(10), 0, year_month, "302", 0, c.getString(6), taishaku, c.getInt(4), 0L);
					}
				}
			}
			// The delete uses the same column and extra conditions as the SELECT, so exactly the
			// rows whose totals were reversed are removed.
			db.delete("shiwake", column+" = ?"+not_hosi, new String[]{where_hosi});

			dbHelper.deleteTagShiwake(db, shiwake_no);
		} catch(Exception e) {
			e.printStackTrace();
			Common.Print(e.getMessage());
		} finally {
			if(c != null) c.close();
		}
		return ret;
	}

	/**
	 * 連結仕訳データを削除
	 *
	 * @param shiwake_no_kanren 仕訳番号
	 */
	public static boolean deleteShiwakeByKanren(String shiwake_no_kanren, String shiwake_no) {
        // Deletes every entry whose shiwake_no_kanren equals the first argument, except rows whose
        // own number is shiwake_no; a null shiwake_no excludes nothing.
        return deleteShiwake(shiwake_no_kanren, "shiwake_no_kanren", shiwake_no);
	}

	public static void deleteShiwakeAllKanren(String shiwake_no) {
		// If the entry points to a kanren number, that kanren entry is deleted, along with every
		// other entry linked to it except shiwake_no's own rows. Otherwise the entries linked to
		// shiwake_no are deleted. Totals are reversed in both cases.
		String _shiwake_no_kanren = Common.getShiwakeNoKanren(shiwake_no);
		if(_shiwake_no_kanren != null) {
			deleteShiwake(_shiwake_no_kanren);
			deleteShiwakeByKanren(_shiwake_no_kanren, shiwake_no);
		} else {
			deleteShiwakeByKanren(shiwake_no, null);
		}
	}

	public static void deleteKamoku(int flag_id) {
		// Removes one kamoku row by _id only; its sub-codes and totals stay.
		dbHelper.deleteKamoku(db, flag_id);
	}
	public static void deleteKamoku(String kamoku) {
		// Removes the kamoku, all its sub-codes and all its total rows; journal and budget rows
		// using the code are not touched.
		dbHelper.deleteKamoku(db, kamoku);
		dbHelper.deleteHojoKamoku(db, kamoku);
		deleteTotal(kamoku);
	}

	/**
	 * 勘定科目データを非表示に
	 */
	public static void setInVisibleKamoku(String kamoku_cd) {
		// Hiding sets del_flg "1". The row stays and can be shown again with setVisibleKamoku.
		dbHelper.setKamokuDelFlg(db, kamoku_cd);
	}

	/**
	 * すべての勘定科目データを表示に
	 */
	public static void setVisibleKamoku() {
		dbHelper.resetKamokuDelFlg(db);
	}

	/**
	 * 指定の勘定科目データを表示に
	 */
	public static void setVisibleKamoku(String kamoku_cd) {
		dbHelper.resetKamokuDelFlg(db, kamoku_cd);
	}

	/**
	 * 補助科目データを削除
	 */
	public static void deleteHojoKamoku(String kamoku_cd, int hojo_kamoku_cd) {
		dbHelper.deleteHojoKamoku(db,kamoku_cd, hojo_kamoku_cd);
	}

	/**
	 * 補助科目データを削除
	 *
	 * @param header_id ID
	 */
	public static void deleteHojoKamokuHeaderById(int header_id) {
		dbHelper.deleteHojoKamokuHeaderById(db, header_id);
	}

	/**
	 * 補助科目データを非表示に
	 */
	public static void setInVisibleHojoKamoku(String kamoku_cd, int header_cd) {
		dbHelper.setHojoKamokuDelFlg(db, kamoku_cd, header_cd);
	}

	/**
	 * 補助科目データを表示に
	 */
	public static void setVisibleHojoKamoku(String kamoku_cd, int header_cd) {
		dbHelper.resetHojoKamokuDelFlg(db, kamoku_cd, header_cd);
	}

	/**
	 * すべての今月末残高データを削除
	 */
	public static void deleteAllTotal() {
		db.delete("total", null, null);
	}

	/**
	 * 帳簿に含まれているすべての今月末残高データを削除
	 */
	public static boolean deleteAllTotal(int account) {
		// Returns true when at least one total row of the account was removed.
		return db.delete("total", "account"+"="+ account, null) > 0;
	}

	public static void deleteAllTotal(String target_yyyymm, String limit) {
		// Removes total rows with target_yyyymm <= year_month <= limit, compared as text. This
		// orders correctly for digit strings of equal length.
		db.delete("total", "year_month"+" >="+" '"+target_yyyymm+"'" +" AND "+"year_month"+" <="+" '"+limit+"'", null);
	}

	/**
	 * 今月末残高データを削除
	 *
	 * @param flag_id ID
	 */
	public static boolean deleteTotal(int flag_id) {
		return db.delete("total", "_id"+"="+ flag_id, null) > 0;
	}

	/** 残高値を削除　*/
	public static void deleteTotal(int account, int currency_no, int digit_amount, int digit_suryo, String year_month, String bunrui1, int bunrui2, String renketsu) {
		 // Removes the one total row of that key group; the numbers are spliced in and the text
		 // keys are quoted.
		 db.delete("total", "account"+"="+account+" AND "+"currency_no"+" = "+currency_no+" AND "+"digit_amt"+" = "+digit_amount+" AND "+"digit_suryo"+" = "+digit_suryo+" AND "+"year_month"+"="+"'"+year_month+"'"+" AND kamoku_cd"+"="+"'"+bunrui1+"'"+" AND hojo_kamoku_cd"+"="+bunrui2+" AND "+"renketsu_flg"+"="+"'"+renketsu+"'", null) ;
	}

	/**
	 * 科目の月末残高データを削除
	 *
	 * @param account 帳簿ID
	 * @param year_month 年月
	 */
	public static void deleteTotal(int account, String year_month, String code3) {
		// Two statements are needed because kamoku_cd = '' does not match NULL in SQL.
		db.delete("total", "account"+"="+account+" AND "+"year_month"+"="+"'"+year_month+"'"+" AND kamoku_cd"+" IS NULL", null) ;
		db.delete("total", "account"+"="+account+" AND "+"year_month"+"="+"'"+year_month+"'"+" AND kamoku_cd"+"="+"''", null) ;
	}

	/**
	 * 科目の月末残高データを削除
	 */
	public static void deleteTotal(String bunrui1) {
		db.delete("total", "kamoku_cd"+"="+"'"+bunrui1+"'", null) ;
	}

	/**
	 * よく使う項目データを削除
	 */
	public static boolean deleteFavorite() {
		// Clears the whole favorite table and reports whether anything was removed.
		return db.delete("favorite", null, null) > 0;
	}

	/**
	 * すべての予算データを削除
	 */
	public static void deleteAllYosan() {
		db.delete("yosan", null, null);
	}

	/**
	 * 帳簿に含まれているすべての予算データを削除
	 *
	 * @param account 帳簿ID
	 */
	public static void deleteAllYosan(int account) {
		db.delete("yosan", "account"+"="+account, null);
	}

	/**
	 * すべてのデータを削除
	 *
	 * @param table_name テーブル名
	 */
	public static void deleteData(String table_name) {
		// Clears whatever table the name refers to; the name is spliced in as given.
		db.delete(table_name, null, null);
	}

	/**
	 * すべてのデータを削除
	 */
	public static void deleteAllData() {
		// Resets the database to first-run contents. Every table listed is emptied, while button
		// and hojobo keep their rows. Then the seed rows are written again: account 0 with its
		// kamoku, the default kamoku and sub-codes, the base currency, kbn 0 for each kbn table,
		// and tag 0.
		db.delete("account", null, null);
		db.delete("account_group_header", null, null);
		db.delete("account_group_detail", null, null);
		db.delete("checklist", null, null);
		db.delete("checklistkbn", null, null);
		db.delete("checklistyearmonth", null, null);
		db.delete("currency", null, null);
		db.delete("diary", null, null);
		db.delete("favorite", null, null);
		db.delete("favorite_kbn", null, null);
		db.delete("hojo_kamoku_header", null, null);
		db.delete("kamoku", null, null);
		db.delete("pref", null, null);
		db.delete("regularcost2", null, null);
		db.delete("regularcost_kbn", null, null);
		db.delete("shiwake", null, null);
		db.delete("tag", null, null);
		db.delete("tag_kbn", null, null);
		db.delete("tag_reg_cos", null, null);
		db.delete("tag_shiwake", null, null);
		db.delete("tag_template", null, null);
		db.delete("template2", null, null);
		db.delete("template_kbn", null, null);
		db.delete("total", null, null);
		db.delete("yosan", null, null);

		// Account 0 is inserted while kamoku is still empty, so its kamoku gets the first code of
		// the CS.KAMOKU_ACCOUNT_BS class before makeKamokuData writes the fixed default codes.
		dbHelper.insertAccount(db, 0, "メインユーザー", CS.KAMOKU_ACCOUNT_BS, 0, 0);

		dbHelper.makeKamokuData(db);
		dbHelper.makeHojoKamokuHeaderData(db);

		// The base currency is number 0 with rate 1.0, matching makeCurrency's seed row.
		dbHelper.insertCurrency(db, 0, "日本円", "円", 0, 1.0, 0, null, -1, "1", "2", 0);

		// Each kbn table gets its number-0 row back, and tag 0 is filed under tag kbn 0.
		dbHelper.insertChecklistKbn(db, 0, "その他", 0);
		dbHelper.insertTemplateKbn(db, 0, "その他", 0);
		dbHelper.insertFavoriteKbn(db, 0, "その他", 0);
		dbHelper.insertRegularCostKbn(db, 0, "その他", 0);
		dbHelper.insertTagKbn(db, 0, "その他", 0);
		dbHelper.insertTag(db, 0, "固定費", 0, 0, "", Common.getTodayString());
	}

	/**
	 * 帳簿に関するすべてのデータを削除
	 *
	 * @param flag ID
	 */
	public static void deleteAllData(int flag) {
		// Removes one account's data from eight tables while keeping its account row and its group
		// links.
		db.delete("shiwake", "account"+"="+flag, null);
		db.delete("total", "account"+"="+flag, null);
		db.delete("yosan", "account"+"="+flag, null);
		db.delete("kamoku", "account"+"="+flag, null);
		db.delete("hojo_kamoku_header", "account"+"="+flag, null);
		db.delete("diary", "account"+"="+flag, null);
		db.delete("favorite", "account"+"="+flag, null);
		db.delete("regularcost2", "account"+"="+flag, null);
	}

	/**
	 * テーブルをリメイク
	 */
	public static void remakeTable() {
		// Drops and recreates all five tag tables. makeTag and makeTagKbn insert their default
		// rows again, while the three link tables start empty.
		db.execSQL("DROP TABLE IF EXISTS tag");
		db.execSQL("DROP TABLE IF EXISTS tag_kbn");
		db.execSQL("DROP TABLE IF EXISTS tag_shiwake");
		db.execSQL("DROP TABLE IF EXISTS tag_template");
		db.execSQL("DROP TABLE IF EXISTS tag_reg_cos");
		dbHelper.makeTag(db);
		dbHelper.makeTagKbn(db);
		dbHelper.makeTagShiwake(db);
		dbHelper.makeTagTemplate(db);
		dbHelper.makeTagRegCost(db);
	}

	/**
	 * 科目テーブルを再作成
	 */
	public static void remakeKamokuTable() {
		// The recreated kamoku table is refilled with the default codes by makeKamoku.
		db.execSQL("DROP TABLE IF EXISTS kamoku");
		dbHelper.makeKamoku(db);
	}

	/**
	 * 補助科目ヘッダーテーブルを再作成
	 */
	public static void remakeHojoKamokuHeaderTable() {
		// Recreated together with the default sub-codes.
		db.execSQL("DROP TABLE IF EXISTS hojo_kamoku_header");
		dbHelper.makeHojoKamokuHeader(db);
	}

	/**
	 * 補助簿テーブルを再作成
	 */
	public static void remakeHojoboTable() {
		db.execSQL("DROP TABLE IF EXISTS hojobo");
		dbHelper.makeHojobo(db);
	}

	/**
	 * 残高テーブルを再作成
	 */
	public static void remakeTotalTable() {
		// Recreated empty, with no default rows.
		db.execSQL("DROP TABLE IF EXISTS total");
		dbHelper.makeTotal(db);
	}

	/** テーブルのカラムを追加 */
	public static void addColumn(String table, String column, String type, String dafault_string, int dafault_int) {
		// A string default is quoted, a nonzero int default is quoted too, and 0 means no DEFAULT
		// clause: ("tag", "memo", "TEXT", null, 0) runs ALTER TABLE tag ADD memo TEXT. Any
		// failure, such as the column already existing, is swallowed, so the call can be repeated.
		try {
			if(dafault_string != null) {
				db.execSQL("ALTER TABLE " + table + " ADD "+ column +" "+ type +" DEFAULT "+"'"+dafault_string+"'");
			} else if(dafault_int != 0) {
				db.execSQL("ALTER TABLE " + table + " ADD "+ column +" "+ type +" DEFAULT "+"'"+dafault_int+"'");
			} else {
				db.execSQL("ALTER TABLE " + table + " ADD "+ column +" "+ type);
			}
		} catch (Exception e) {
			return;
		}
	}
	/** テーブルのカラムを削除 */
	public static void deleteColumn(String table, String column) {
		// Unlike addColumn, errors from this statement reach the caller.
		db.execSQL("ALTER TABLE "+ table + " DROP "+ column +" CASCADE");
	}

	/**
	 * 家計簿DB用
	 */




	/**
	 * データベース関連クラス
	 */



	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * File name and version are literals here. Opening a file whose stored version is below 47
		 * runs onUpgrade with the stored version as oldVersion.
		 */
		public DatabaseHelper(Context context) {
			super(context, "kakeibo.db", null, 47);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Tables are created at the current schema together with their seed rows. makeKamoku
			// runs before makeAccount, because the account seed inserts its own kamoku row, and
			// makeAccount's sort update reads the account table it has just created.
			makePref(db);
			makeShiwake(db);				// 仕訳
			makeKamoku(db);					// 勘定科目
			makeAccount(db);				// 帳簿
			makeAccountGroupHeader(db);		// 勘定科目グループヘッダー
			makeAccountGroupDetail(db);		// 勘定科目グループ明細
			makeHojoKamokuHeader(db);		// 補助科目ヘッダー
			makeHojobo(db);					// 補助簿
			makeTotal(db);					// 残高データ
			makeCurrency(db);				// 通貨
			makeRegularCostKbn(db);			// 経費区分
			makeRegularCost(db);			// 経費
			makeTagRegCost(db);				// タグ - 経費
			makeDiary(db);					// 日記
			makeYosan(db);					// 予算
			makeFavoriteKbn(db);			// よく使う項目区分
			makeFavorite(db);				// よく使う項目
			makeTemplateKbn(db);			// テンプレ区分
			makeTemplate(db);				// テンプレ
			makeTagTemplate(db);			// タグ - テンプレ
			makeTagKbn(db);					// タグ区分
			makeTag(db);					// タグ
			makeTagShiwake(db);				// タグ - 仕訳
			makeButton(db);					// ボタン

			makeChecklistKbn(db);			// チェックリスト区分
			makeChecklist(db);				// チェックリスト
			makeChecklistYearMonth(db);		// チェック年月
		}


        /**
         * Each step runs when oldVersion is at or below its number, so an older file passes
         * through every later step in order; a file at 30 runs steps 30 to 46. Many ALTERs sit in
         * empty catch blocks because the current make methods already include those columns, so
         * when an earlier step in the same run created the table, the ALTER fails and is ignored.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            if (oldVersion <= 2) {
                // Creates the original single-row regular cost table, which step 21 later copies
                // into regularcost2.
                sqLiteDatabase.execSQL("CREATE TABLE regularcost (_id INTEGER PRIMARY KEY AUTOINCREMENT,kamoku_cd_kari TEXT NOT NULL,hojo_kamoku_cd_kari INTEGER NOT NULL,kamoku_cd_kashi TEXT NOT NULL,hojo_kamoku_cd_kashi INTEGER NOT NULL,amt INTEGER NOT NULL,interval TEXT NOT NULL,shiwake_day INTEGER NOT NULL,week TEXT NOT NULL,memo TEXT,last_date TEXT)");
            }
            if (oldVersion <= 3) {
                // An ALTER adding a NOT NULL column needs a DEFAULT in SQLite; 0 fills the
                // existing rows.
                sqLiteDatabase.execSQL("ALTER TABLE regularcost ADD shiwake_month INTEGER NOT NULL DEFAULT 0");
            }
            if (oldVersion <= 4) {
                sqLiteDatabase.execSQL("ALTER TABLE regularcost ADD shushi_kbn TEXT NOT NULL DEFAULT '0'");
            }
            if (oldVersion <= 5) {
                // Existing kamoku and sub-codes start with del_flg 2, the value the insert methods
                // give new rows.
                sqLiteDatabase.execSQL("ALTER TABLE kamoku ADD del_flg TEXT NOT NULL DEFAULT 2");
                sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD del_flg TEXT NOT NULL DEFAULT 2");
            }
            if (oldVersion <= 6) {
                // diary starts without an account column; step 14 adds it, as it does for yosan
                // below.
                sqLiteDatabase.execSQL("CREATE TABLE diary (_id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,memo TEXT)");
            }
            if (oldVersion <= 7) {
                sqLiteDatabase.execSQL("CREATE TABLE yosan (_id INTEGER PRIMARY KEY AUTOINCREMENT,year_month TEXT NOT NULL,kamoku_cd TEXT NOT NULL,hojo_kamoku_cd INTEGER NOT NULL,amt INTEGER NOT NULL)");
            }
            if (oldVersion <= 8) {
                sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD sort INTEGER DEFAULT 0");
                // Existing sub-codes keep their insertion order by taking their _id as sort.
                sqLiteDatabase.execSQL("UPDATE hojo_kamoku_header SET sort = _id");
            }
            if (oldVersion <= 9) {
                // The holiday columns default to 0; steps 12 and 13 then exchange the values 0 and
                // 2 in them.
                sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD adjust_holiday INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE regularcost ADD adjust_holiday INTEGER NOT NULL DEFAULT 0");
            }
            if (oldVersion <= 10) {
                // Creates the favorite table and the first template table; both already include an
                // account column.
                makeFavorite(sqLiteDatabase);
                sqLiteDatabase.execSQL("CREATE TABLE template (_id INTEGER PRIMARY KEY AUTOINCREMENT,account INTEGER NOT NULL DEFAULT 0,template_name TEXT,kamoku_cd_kari TEXT,hojo_kamoku_cd_kari INTEGER,kamoku_cd_kashi TEXT,hojo_kamoku_cd_kashi INTEGER,amt INTEGER,suryo INTEGER,memo TEXT)");
            }
            // Runs only for exactly 11, because a file at 10 or below got these columns from the
            // CREATE in step 10.
            if (oldVersion == 11) {
                sqLiteDatabase.execSQL("ALTER TABLE template ADD template_name TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE template ADD suryo INTEGER");
            }
            if (oldVersion <= 12) {
                // adjust_holiday の 0 と 2 を入れ替える
                sqLiteDatabase.execSQL("UPDATE regularcost SET adjust_holiday = 9 where adjust_holiday = 0");
                sqLiteDatabase.execSQL("UPDATE regularcost SET adjust_holiday = 0 where adjust_holiday = 2");
                sqLiteDatabase.execSQL("UPDATE regularcost SET adjust_holiday = 2 where adjust_holiday = 9");
            }
            if (oldVersion <= 13) {
                // adjust_holiday の 0 と 2 を入れ替える
                sqLiteDatabase.execSQL("UPDATE hojo_kamoku_header SET adjust_holiday = 9 where adjust_holiday = 0");
                sqLiteDatabase.execSQL("UPDATE hojo_kamoku_header SET adjust_holiday = 0 where adjust_holiday = 2");
                sqLiteDatabase.execSQL("UPDATE hojo_kamoku_header SET adjust_holiday = 2 where adjust_holiday = 9");
            }
            if (oldVersion <= 14) {
                // Introduces accounts. makeAccount creates the table with account 0 and returns 0,
                // and the new account columns default to that number, so every existing row
                // belongs to account 0; kamoku rows get -1.
                sqLiteDatabase.execSQL("ALTER TABLE kamoku ADD account INTEGER DEFAULT -1");
                int accountNo = makeAccount(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD account INTEGER DEFAULT " + accountNo);
                sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD renketsu_flg TEXT DEFAULT 2");
                sqLiteDatabase.execSQL("ALTER TABLE total ADD account INTEGER DEFAULT " + accountNo);
                sqLiteDatabase.execSQL("ALTER TABLE total ADD renketsu_flg TEXT DEFAULT 2");
                sqLiteDatabase.execSQL("ALTER TABLE regularcost ADD account INTEGER DEFAULT " + accountNo);
                sqLiteDatabase.execSQL("ALTER TABLE diary ADD account INTEGER DEFAULT " + accountNo);
                sqLiteDatabase.execSQL("ALTER TABLE yosan ADD account INTEGER DEFAULT " + accountNo);
                // The favorite and template tables made in step 10 already have an account column,
                // so on such files these ALTERs fail and the error is ignored.
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE favorite ADD account INTEGER DEFAULT " + accountNo);
                } catch (RuntimeException e) {
                }
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE template ADD account INTEGER DEFAULT " + accountNo);
                } catch (RuntimeException e) {
                }
            }
            if (oldVersion <= 15) {
                // Drops totals that have reached zero.
                sqLiteDatabase.delete("total", "amt=0", null);
            }
            if (oldVersion <= 16) {
                // 関連仕訳番号を仕訳番号・枝番に付け替える
                Cursor cursorKanren = sqLiteDatabase.rawQuery("SELECT shiwake._id, shiwake.shiwake_eda_no, shiwake.shiwake_no_kanren FROM shiwake shiwake  INNER JOIN (SELECT shiwake_no_kanren FROM shiwake WHERE kamoku_cd > '6'  AND shiwake_no_kanren > '0') shiwakeno  ON shiwake.shiwake_no_kanren = shiwakeno.shiwake_no_kanren", null);
                boolean okKanren = cursorKanren.moveToFirst();
                // One ContentValues is reused for every row, which works because all three keys
                // are rewritten each time.
                ContentValues contentValues = new ContentValues();
                while (okKanren) {
                    contentValues.put("shiwake_no", cursorKanren.getString(2));
                    contentValues.put("shiwake_eda_no", cursorKanren.getInt(1) + 2);
                    contentValues.put("shiwake_no_kanren", "");
                    sqLiteDatabase.update("shiwake", contentValues, "_id = " + cursorKanren.getInt(0), null);
                    okKanren = cursorKanren.moveToNext();
                }
                cursorKanren.close();
            }
            if (oldVersion <= 17) {
                // Copies settings from Common's temporary getters into pref rows. Key-only setPref
                // calls store account -1 with empty class and mode. Because setPref deletes before
                // inserting, keys written twice, such as REGCOST_INPUT_DATE and PASSWORD, end up
                // with one row.
                makePref(sqLiteDatabase);
                setPref(sqLiteDatabase, "CHECK_INITIAL", Common.getPrefStringGlobalTemp("CHECK_INITIAL"));
                setPref(sqLiteDatabase, "SHOW_INPUT", Common.getPrefStringGlobalTemp("SHOW_INPUT"));
                setPref(sqLiteDatabase, "REGCOST_INPUT_DATE", Common.getPrefIntGlobalTemp("REGCOST_INPUT_DATE"));
                setPref(sqLiteDatabase, "REGDATE", Common.getPrefStringTemp("MyCalendar", "REGDATE"));
                setPref(sqLiteDatabase, "AUTO_YOSAN", Common.getPrefIntGlobalTemp("AUTO_YOSAN"));
                setPref(sqLiteDatabase, "AUTOYOSAN", Common.getPrefStringTemp("MyCalendar", "AUTOYOSAN"));
                setPref(sqLiteDatabase, "AUTO_YOSAN_SHUEKI", Common.getPrefIntGlobalTemp("AUTO_YOSAN_SHUEKI"));
                setPref(sqLiteDatabase, "AUTO_YOSAN_HIYO", Common.getPrefIntGlobalTemp("AUTO_YOSAN_HIYO"));
                setPref(sqLiteDatabase, "AUTO_YOSAN_SHISAN", Common.getPrefIntGlobalTemp("AUTO_YOSAN_SHISAN"));
                setPref(sqLiteDatabase, "AUTO_YOSAN_FUSAI_SHIHON", Common.getPrefIntGlobalTemp("AUTO_YOSAN_FUSAI_SHIHON"));
                setPref(sqLiteDatabase, "AUTO_YOSAN_KAMOKU_HOJO", Common.getPrefIntGlobalTemp("AUTO_YOSAN_KAMOKU_HOJO"));
                setPref(sqLiteDatabase, "AUTO_FROM", Common.getPrefIntGlobalTemp("AUTO_FROM"));
                setPref(sqLiteDatabase, "FSROW", Common.getPrefIntGlobalTemp("FSROW"));
                setPref(sqLiteDatabase, "LAST_INPUT", Common.getPrefIntGlobalTemp("LAST_INPUT"));
                setPref(sqLiteDatabase, "INPUT", Common.getPrefIntGlobalTemp("INPUT"));
                setPref(sqLiteDatabase, "DEFAULT_INPUT", Common.getPrefIntGlobalTemp("DEFAULT_INPUT"));
                setPref(sqLiteDatabase, "RETURN_END", Common.getPrefIntGlobalTemp("RETURN_END"));
                setPref(sqLiteDatabase, "FAVORITE_WIDGET_ID", Common.getPrefIntGlobalTemp("FAVORITE_WIDGET_ID"));
                setPref(sqLiteDatabase, "FAVORITE_WIDGET_NAME", Common.getPrefStringGlobalTemp("FAVORITE_WIDGET_NAME"));
                setPref(sqLiteDatabase, "SHIWAKE_WIDGET_MODE", Common.getPrefIntGlobalTemp("SHIWAKE_WIDGET_MODE"));
                setPref(sqLiteDatabase, "SHIWAKE_WIDGET_NAME", Common.getPrefStringGlobalTemp("SHIWAKE_WIDGET_NAME"));
                setPref(sqLiteDatabase, "FS_PL_DEFAULT", Common.getPrefIntGlobalTemp("FS_PL_DEFAULT"));
                setPref(sqLiteDatabase, "FS_PL", Common.getPrefIntGlobalTemp("FS_PL"));
                setPref(sqLiteDatabase, "FS_PL_NUMBER", Common.getPrefStringGlobalTemp("FS_PL_NUMBER"));
                setPref(sqLiteDatabase, "ZOGEN_MAIN_DEFAULT", Common.getPrefIntGlobalTemp("ZOGEN_MAIN_DEFAULT"));
                setPref(sqLiteDatabase, "ZOGEN_MAIN", Common.getPrefIntGlobalTemp("ZOGEN_MAIN"));
                setPref(sqLiteDatabase, "ZOGEN_MAIN_NUMBER", Common.getPrefStringGlobalTemp("ZOGEN_MAIN_NUMBER"));
                setPref(sqLiteDatabase, "ZOGEN_COMP_DEFAULT", Common.getPrefIntGlobalTemp("ZOGEN_COMP_DEFAULT"));
                setPref(sqLiteDatabase, "ZOGEN_COPM", Common.getPrefIntGlobalTemp("ZOGEN_COPM"));
                setPref(sqLiteDatabase, "ZOGEN_COMP_YEAR_MONTH", Common.getPrefStringGlobalTemp("ZOGEN_COMP_YEAR_MONTH"));
                setPref(sqLiteDatabase, "SORT_KAMOKU_MESAI_DATE", Common.getPrefIntGlobalTemp("SORT_KAMOKU_MESAI_DATE"));
                setPref(sqLiteDatabase, "SORT_KAMOKU_MESAI_ID", Common.getPrefIntGlobalTemp("SORT_KAMOKU_MESAI_ID"));
                setPref(sqLiteDatabase, "SORT_SHIWAKE_MESAI_DATE", Common.getPrefIntGlobalTemp("SORT_SHIWAKE_MESAI_DATE"));
                setPref(sqLiteDatabase, "SORT_SHIWAKE_MESAI_ID", Common.getPrefIntGlobalTemp("SORT_SHIWAKE_MESAI_ID"));
                setPref(sqLiteDatabase, "DISP_DIARY", Common.getPrefIntGlobalTemp("DISP_DIARY"));
                setPref(sqLiteDatabase, "REGCOST_INPUT_DATE", Common.getPrefIntGlobalTemp("REGCOST_INPUT_DATE"));
                setPref(sqLiteDatabase, "SORT", Common.getPrefIntGlobalTemp("SORT"));
                setPref(sqLiteDatabase, "INITIAL_DATE", "InitialInput", Common.getPrefStringGlobalTemp("INITIAL_DATE"));
                setPref(sqLiteDatabase, "INITIAL_DATE", Common.getPrefStringGlobalTemp("INITIAL_DATE"));
                setPref(sqLiteDatabase, "DIFACC", Common.getPrefIntGlobalTemp("DIFACC"));
                setPref(sqLiteDatabase, "AUTO_BACKUP", Common.getPrefIntGlobalTemp("AUTO_BACKUP"));
                setPref(sqLiteDatabase, "AUTO_BACKUP_NUMBER", Common.getPrefIntGlobalTemp("AUTO_BACKUP_NUMBER"));
                setPref(sqLiteDatabase, "STARTDAY", Common.getPrefIntGlobalTemp("STARTDAY"));
                setPref(sqLiteDatabase, "AHSTARTDAY", Common.getPrefIntGlobalTemp("AHSTARTDAY"));
                setPref(sqLiteDatabase, "PASSWORD", "InitialInput", Common.getPrefStringGlobalTemp("PASSWORD"));
                setPref(sqLiteDatabase, "PASSWORD", "InitialInput", Common.getPrefStringGlobalTemp("PASSWORD"));
                setPref(sqLiteDatabase, "TAX_RATE", Common.getPrefFloatGlobalTemp("TAX_RATE"));
            }
            if (oldVersion <= 18) {
                // バージョンアップ時、数量にnullが設定されていたらゼロに更新する
                sqLiteDatabase.execSQL("UPDATE shiwake SET suryo = 0 where suryo IS NULL");
            }
            if (oldVersion <= 19) {
                // 商品・株式科目の貸方数量の符号を反転する
                Cursor cursorData = sqLiteDatabase.rawQuery(
                        "SELECT shiwake.shiwake_no, shiwake.suryo, shiwake._id FROM shiwake shiwake " +
                        " INNER JOIN kamoku kamoku " +
                        " ON shiwake.kamoku_cd = kamoku.kamoku_cd" +
                        " WHERE shiwake.taishaku = '1' AND (kamoku.hojobo_cd = '3' OR kamoku.hojobo_cd= '4')", null);
                // Only credit rows (taishaku '1') on kamoku with hojobo 3 or 4 are selected, so a
                // credit quantity of 10 is stored as -10 afterwards.
                boolean okCursorData = cursorData.moveToFirst();
                while (okCursorData) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("suryo", cursorData.getInt(1) * -1);
                    // The update matches on _id, so only this credit row receives its negated
                    // quantity.
                    sqLiteDatabase.update("shiwake", contentValues,
                            "_id = " + cursorData.getInt(2), null);
                    okCursorData = cursorData.moveToNext();
                }
                cursorData.close();
            }
            if (oldVersion <= 20) {
                // Adds kamoku 901 with account -1, class "9" and editable "2"; sort 0 places it
                // after the highest existing sort.
                insertKamoku(sqLiteDatabase, -1, "901",
                        "諸口", "9", "0", "", 0, "", 0, "", 0, 0, "2");
            }
            if (oldVersion <= 21) {
                // Each old regular cost row becomes two regularcost2 rows with the same number:
                // side "0" with the kari code and side "1" with the kashi code. Both carry amount,
                // interval, month, day, week, holiday rule, memo and last date. Numbers run from 0
                // in cursor order and double as sort; name is null, and kbn and digits are 0.
                makeRegularCost(sqLiteDatabase);
                // The select list order fixes the indexes used below: 1 and 2 are the kari pair, 3
                // and 4 the kashi pair, and 13 is shushi_kbn.
                Cursor cursorSrc = sqLiteDatabase.rawQuery("SELECT account,kamoku_cd_kari,hojo_kamoku_cd_kari,kamoku_cd_kashi,hojo_kamoku_cd_kashi,amt,interval,shiwake_month,shiwake_day,week,adjust_holiday,memo,last_date,shushi_kbn FROM regularcost", null);
                boolean okSrc = cursorSrc.moveToFirst();
                int regular_no = 0;
                while (okSrc) {
                    insertRegularCost(sqLiteDatabase, regular_no, null, 0, cursorSrc.getString(13), "0",
                            cursorSrc.getInt(0), cursorSrc.getString(1), cursorSrc.getInt(2), cursorSrc.getInt(5), 0, 0L,
                            0, cursorSrc.getString(6), cursorSrc.getInt(7), cursorSrc.getInt(8), cursorSrc.getString(9),
                            cursorSrc.getInt(10), cursorSrc.getString(11), regular_no, cursorSrc.getString(12));
                    insertRegularCost(sqLiteDatabase, regular_no, null, 0, cursorSrc.getString(13), "1",
                            cursorSrc.getInt(0), cursorSrc.getString(3), cursorSrc.getInt(4), cursorSrc.getInt(5), 0, 0L,
                            0, cursorSrc.getString(6), cursorSrc.getInt(7), cursorSrc.getInt(8), cursorSrc.getString(9),
                            cursorSrc.getInt(10), cursorSrc.getString(11), regular_no, cursorSrc.getString(12));
                    regular_no++;
                    okSrc = cursorSrc.moveToNext();
                }
                cursorSrc.close();
                // Creates template2 for files coming from before this step.
                makeTemplate(sqLiteDatabase);
                Cursor cursor = sqLiteDatabase.rawQuery(
                        "SELECT template_name,kamoku_cd_kari,hojo_kamoku_cd_kari,kamoku_cd_kashi,hojo_kamoku_cd_kashi," +
                                "amt,suryo,memo FROM template", null);
                boolean ok = cursor.moveToFirst();
                while (ok) {
                    ok = cursor.moveToNext();
                }
                cursor.close();
            }
            if (oldVersion <= 22) {
                // Creates the tag tables; makeTag and makeTagKbn add their default rows.
                makeTag(sqLiteDatabase);
                makeTagKbn(sqLiteDatabase);
                makeTagShiwake(sqLiteDatabase);
                makeTagRegCost(sqLiteDatabase);
                makeTagTemplate(sqLiteDatabase);
            }
            if (oldVersion <= 23) {
                try {
                    // Files that ran step 22 already have tag.memo from makeTag, so there the
                    // ALTER fails and is ignored.
                    sqLiteDatabase.execSQL("ALTER TABLE tag ADD memo TEXT ");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 24) {
                // template_kbn is created, and template2 gets kbn and sort columns. makeTemplate
                // already includes both, so on files that ran step 21 the first ALTER fails and
                // the block is abandoned.
                makeTemplateKbn(sqLiteDatabase);
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD template_kbn_no INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD sort INTEGER NOT NULL DEFAULT 0 ");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 25) {
                try {
                    // Files at 24 or below created template_kbn in step 24, so this CREATE fails
                    // and is ignored there; it takes effect only for a file at exactly 25.
                    makeTemplateKbn(sqLiteDatabase);
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 26) {
                makeAccountGroupHeader(sqLiteDatabase);
                makeAccountGroupDetail(sqLiteDatabase);
                try {
                    // makeAccount already includes account_group_no, so when step 14 ran in the
                    // same upgrade this ALTER fails and is ignored.
                    sqLiteDatabase.execSQL("ALTER TABLE account ADD account_group_no INTEGER NOT NULL DEFAULT -1");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 27) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE regularcost2 ADD sort INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 28) {
                makeButton(sqLiteDatabase);
            }
            // Adds the multi-currency columns. The statements in one try block stop at the first
            // failure, so a column that already exists also skips the ALTERs after it in the same
            // block.
            if (oldVersion <= 29) {
                makeCurrency(sqLiteDatabase);
                try {
                    // 仕訳
                    sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD currency_no INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD digit_amt INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD digit_suryo INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD foreign_currency_no INTEGER NOT NULL DEFAULT -1");
                    sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD foreign_amt INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD digit_foreign INTEGER NOT NULL DEFAULT 0");
                    // 合計仕訳
                    sqLiteDatabase.execSQL("ALTER TABLE total ADD currency_no INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE total ADD digit_amt INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE total ADD digit_suryo INTEGER NOT NULL DEFAULT 0");
                    // 補助
                    sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD currency_no INTEGER NOT NULL DEFAULT -1");
                    sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD digit_tanka INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD digit_suryo INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD unitname TEXT");
                    // Sub-codes of kamoku with hojobo 3 get one unit name and those with hojobo 4
                    // another, written per kamoku code.
                    Cursor cursor = sqLiteDatabase.rawQuery(
                            "SELECT kamoku_cd FROM kamoku WHERE hojobo_cd = '3'", null);
                    boolean ok = cursor.moveToFirst();
                    while (ok) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("unitname", "個");
                        sqLiteDatabase.update("hojo_kamoku_header", contentValues,
                                "kamoku_cd = '" + cursor.getString(0) + "'", null);
                        ok = cursor.moveToNext();
                    }
                    cursor = sqLiteDatabase.rawQuery("SELECT kamoku_cd FROM kamoku WHERE hojobo_cd = '4'", null);
                    ok = cursor.moveToFirst();
                    while (ok) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("unitname", "株");
                        sqLiteDatabase.update("hojo_kamoku_header", contentValues,
                                "kamoku_cd = '" + cursor.getString(0) + "'", null);
                        ok = cursor.moveToNext();
                    }
                    cursor.close();
                } catch (Exception e) {
                }
                try {
                    // Accounts get currency 0, the base currency seeded by makeCurrency.
                    sqLiteDatabase.execSQL("ALTER TABLE account ADD currency_no INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                }
                try {
                    // 定期
                    sqLiteDatabase.execSQL("ALTER TABLE regularcost2 ADD digit_amt INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE regularcost2 ADD digit_suryo INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                }
                try {
                    // テンプレート
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD digit_amt INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD digit_suryo INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD foreign_currency_no INTEGER NOT NULL DEFAULT -1");
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD foreign_amt INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD digit_foreign INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 30) {
                try {
                    // お気に入り
                    sqLiteDatabase.execSQL("ALTER TABLE favorite ADD sort INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                }
            }
            // Removes journal and total rows whose currency_no is -1.
            if (oldVersion <= 31) {
                // 仕訳の削除
                sqLiteDatabase.delete("shiwake", "currency_no=-1", null);
                sqLiteDatabase.delete("total", "currency_no=-1", null);
            }
            // Adds a favorite button to each screen group under fixed numbers and sorts, with
            // editable "1" and select_flg "2".
            if (oldVersion <= 32) {
                insertButton(sqLiteDatabase, "0010", "MyCalendar", "0", "button_favorite", "btFavorite", "お気に入り", 10, "1", "2");
                insertButton(sqLiteDatabase, "0109", "ShiwakeList", "0", "button_favorite", "btFavorite", "お気に入り", 9, "1", "2");
                insertButton(sqLiteDatabase, "0207", "ShiwakeList", "1", "button_favorite", "btFavorite", "お気に入り", 7, "1", "2");
                insertButton(sqLiteDatabase, "0308", "ShiwakeList", "2", "button_favorite", "btFavorite", "お気に入り", 8, "1", "2");
                insertButton(sqLiteDatabase, "0409", "Motocho", "0", "button_favorite", "btFavorite", "お気に入り", 9, "1", "2");
                insertButton(sqLiteDatabase, "0509", "Motocho", "1", "button_favorite", "btFavorite", "お気に入り", 9, "1", "2");
                insertButton(sqLiteDatabase, "0609", "Motocho", "2", "button_favorite", "btFavorite", "お気に入り", 9, "1", "2");
                insertButton(sqLiteDatabase, "0709", "Motocho", "3", "button_favorite", "btFavorite", "お気に入り", 9, "1", "2");
                insertButton(sqLiteDatabase, "0809", "Motocho", "4", "button_favorite", "btFavorite", "お気に入り", 9, "1", "2");
                insertButton(sqLiteDatabase, "0908", "Motocho", "5", "button_favorite", "btFavorite", "お気に入り", 8, "1", "2");
                insertButton(sqLiteDatabase, "1010", "FS", "0", "button_favorite", "btFavorite", "お気に入り", 10, "1", "2");
                insertButton(sqLiteDatabase, "1110", "Shisanhyo", "0", "button_favorite", "btFavorite", "お気に入り", 10, "1", "2");
                insertButton(sqLiteDatabase, "1209", "Shisanhyo", "2", "button_favorite", "btFavorite", "お気に入り", 9, "1", "2");
                insertButton(sqLiteDatabase, "1308", "Shisanhyo", "3", "button_favorite", "btFavorite", "お気に入り", 8, "1", "2");
                insertButton(sqLiteDatabase, "1409", "ShiwakeToroku", "0", "button_favorite", "btFavorite", "お気に入り", 9, "1", "2");
                insertButton(sqLiteDatabase, "1509", "ShiwakeToroku", "1", "button_favorite", "btFavorite", "お気に入り", 9, "1", "2");
                insertButton(sqLiteDatabase, "1607", "ShiwakeToroku", "e", "button_favorite", "btFavorite", "お気に入り", 7, "1", "2");
                insertButton(sqLiteDatabase, "1708", "ShiwakeToroku", "f", "button_favorite", "btFavorite", "お気に入り", 8, "1", "2");
                insertButton(sqLiteDatabase, "1806", "KamokuToroku", "0", "button_favorite", "btFavorite", "お気に入り", 6, "1", "2");
                insertButton(sqLiteDatabase, "1908", "KamokuToroku", "1", "button_favorite", "btFavorite", "お気に入り", 8, "1", "2");
            }
            if (oldVersion <= 33) {
                // Adds the button set for Motocho mode 6, the same rows setButtonData writes on a
                // new install.
                insertButton(sqLiteDatabase, "2000", "Motocho", "6", "button_period", "btPeriod", "期間", 0, "1", "1");
                insertButton(sqLiteDatabase, "2001", "Motocho", "6", "button_new", "btNew", "新規", 1, "1", "1");
                insertButton(sqLiteDatabase, "2002", "Motocho", "6", "button_calendar", "btCalendar", "カレンダー", 2, "1", "1");
                insertButton(sqLiteDatabase, "2003", "Motocho", "6", "button_kamoku_setting", "btKamokuSetting", "科目設定", 3, "1", "2");
                insertButton(sqLiteDatabase, "2004", "Motocho", "6", "button_preference", "btPreference", "その他設定", 4, "1", "2");
                insertButton(sqLiteDatabase, "2005", "Motocho", "6", "button_favorite", "btFavorite", "お気に入り", 5, "1", "2");
                insertButton(sqLiteDatabase, "2006", "Motocho", "6", "button_return", "btReturn", "戻る", 6, "1", "2");
                insertButton(sqLiteDatabase, "2007", "Motocho", "6", "button_end", "btEnd", "終了", 7, "1", "2");
                insertButton(sqLiteDatabase, "2008", "Motocho", "6", "button_menu", "btMenu", "メニュー", 8, "1", "2");
            }
            if (oldVersion <= 34) {
                // Creates favorite_kbn with its number-0 row and adds favorite.favorite_kbn_no
                // defaulting to 0. Template kbn 0 is inserted when missing, so a 0 in either kbn
                // column refers to an existing row.
                makeFavoriteKbn(sqLiteDatabase);
                try {
                    // お気に入り
                    sqLiteDatabase.execSQL("ALTER TABLE favorite ADD favorite_kbn_no INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                }
                Cursor cursorTemplateKbn = sqLiteDatabase.rawQuery("SELECT template_kbn_no FROM template_kbn WHERE template_kbn_no = 0", null);
                if (cursorTemplateKbn.getCount() == 0) {
                    insertTemplateKbn(sqLiteDatabase, 0, "その他", 0);
                }
                cursorTemplateKbn.close();
            }
            if (oldVersion <= 35) {
                // Creates regularcost_kbn with its number-0 row and files every existing regular
                // cost under kbn 0.
                makeRegularCostKbn(sqLiteDatabase);
                try {
                    // 定期
                    sqLiteDatabase.execSQL("ALTER TABLE regularcost2 ADD regularcost_kbn_no  INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE regularcost2 ADD regularcost_name TEXT ");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 36) {
                // Creates the checklist tables; the kbn and item tables get seed rows and
                // checklistyearmonth starts empty.
                makeChecklistKbn(sqLiteDatabase);
                makeChecklist(sqLiteDatabase);
                makeChecklistYearMonth(sqLiteDatabase);
            }
            if (oldVersion <= 37) {
                // When the tag table is empty, the default tag 0 is added under the highest
                // existing tag kbn, after creating kbn 0 if there is none.
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM tag", null);
                if (cursor.getCount() == 0) {
                    int tag_kbn_no;
                    Cursor cursorTagKbn = sqLiteDatabase.rawQuery("SELECT tag_kbn_no FROM tag_kbn ORDER BY tag_kbn_no DESC", null);
                    if (cursorTagKbn.moveToFirst()) {
                        tag_kbn_no = cursorTagKbn.getInt(0);
                    } else {
                        insertTagKbn(sqLiteDatabase, 0, "その他", 0);
                        tag_kbn_no = 0;
                    }
                    insertTag(sqLiteDatabase, 0,
                            "固定費", tag_kbn_no, 0, "", Common.getTodayString());
                    cursorTagKbn.close();
                }
                cursor.close();
            }
            if (oldVersion <= 38) {
                // Removes budget rows stored under the non-kamoku codes 'profit' and 'total'.
                sqLiteDatabase.delete("yosan", "kamoku_cd = 'profit' OR kamoku_cd='total'", null);
            }
            if (oldVersion <= 39) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("adjust_holiday", 2);
                // Rewrites adjust_holiday 99999 to 2 on regular costs.
                sqLiteDatabase.update("regularcost2", contentValues, "adjust_holiday = 99999", null);
            }
            if (oldVersion <= 40) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD shiwake_no_kanren  TEXT ");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 41) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE account ADD backcolor INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 42) {
                // Step 42 adds button 1011 and step 43 removes it, so a file at 42 or below ends
                // without it and a file at exactly 43 loses it.
                insertButton(sqLiteDatabase, "1011", "FS", "0", "button_period", "btPeriod", "期間", 11, "1", "1");
            }
            if (oldVersion <= 43) {
                deleteButton(sqLiteDatabase, "1011");
            }
            if (oldVersion <= 44) {
                // Re-adds kamoku 901 only when absent, so a file that received it in step 20 of
                // the same upgrade does not get a second row.
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT *  FROM kamoku WHERE kamoku_cd = '901'", null);
                if (cursor.getCount() == 0) {
                    insertKamoku(sqLiteDatabase, -1, "901",
                            "諸口", "9", "0", "", 0, "", 0, "", 0, 0, "2");
                }
                cursor.close();
            }
            if (oldVersion <= 45) {
                try {
                    // template2 made in step 21 already has these columns, so there the ALTERs
                    // fail and are ignored.
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD account  INTEGER NOT NULL DEFAULT 0 ");
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD currency_no  INTEGER NOT NULL DEFAULT 0 ");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 46) {
                try {
                    // currency made in step 29 already has exchange_flg, so there this ALTER fails
                    // and is ignored.
                    sqLiteDatabase.execSQL("ALTER TABLE currency ADD exchange_flg  TEXT NOT NULL DEFAULT '1' ");
                } catch (Exception e) {
                }
            }
        }


		/**
		 * Settings are free-form key and value rows, narrowed by account, class and mode. value is
		 * text, so numeric settings are stored in their String.valueOf form.
		 */
		private static void makePref(SQLiteDatabase db) {
			String sql2 = "";
			sql2 += "CREATE TABLE pref (";
			sql2 += "_id INTEGER PRIMARY KEY AUTOINCREMENT";
			sql2 += ",key TEXT NOT NULL";
			sql2 += ",account INTEGER";
			sql2 += ",class TEXT";
			sql2 += ",mode TEXT";
			sql2 += ",value TEXT NOT NULL";
			sql2 += ")";
			db.execSQL(sql2);
		}

		/**
		 * Matching rows are deleted before the new row is inserted, so repeating the call leaves
		 * one row for that key, account, class and mode.
		 */
		public static void setPref(SQLiteDatabase db, String key, int account,
				String className, String mode, String value) {

			deletePref(db, key, account, className, mode);

			insertPref(db, key, account, className, mode, value);
		}

		public static void setPref(SQLiteDatabase db, String key,
				String className, String value) {
			// account -1 and an empty mode widen the delete to every account and mode, while the
			// inserted row stores -1 and "".
			setPref(db, key, -1, className, "", value);
		}

		public static void setPref(SQLiteDatabase db, String key, String value) {
			setPref(db, key, -1, "", "", value);
		}

		public static void setPref(SQLiteDatabase db, String key, int account,
				String className, String mode, int value) {
			// int and float values are stored as text: 3 becomes "3" and 1.5f becomes "1.5".
			setPref(db, key, account, className, mode, String.valueOf(value));
		}

		public static void setPref(SQLiteDatabase db, String key, int value) {
			setPref(db, key, -1, "", "", value);
		}

		public static void setPref(SQLiteDatabase db, String key, int account,
				String className, String mode, float value) {
			setPref(db, key, account, className, mode, String.valueOf(value));
		}

		public static void setPref(SQLiteDatabase db, String key, float value) {
			setPref(db, key, -1, "", "", value);
		}

		private static void insertPref(SQLiteDatabase db, String key,
				int account, String className, String mode, String value) {

			ContentValues cv = new ContentValues();
			cv.put("key", key);
			cv.put("account", account);
			cv.put("class", className);
			cv.put("mode", mode);
			cv.put("value", value);
			// insertOrThrow raises an exception when the insert fails instead of returning -1.
			db.insertOrThrow("pref", null, cv);
		}

		private static void deletePref(SQLiteDatabase db, String key,
				int account, String className, String mode) {

			// account -1 means any account, and an empty class or mode means any class or mode, so
			// key X with -1, "" and "" removes every X row. Only account is spliced into the SQL;
			// the texts are bound.
			String whereClause = "key = ?";
			List<String> whereArgs = new ArrayList<String>();
			whereArgs.add(String.valueOf(key));
			if (account != -1) {
				whereClause += " AND account = " + account;
			}
			if (!className.equals("")) {
				whereClause += " AND class = ?";
				whereArgs.add(className);
			}
			if (!mode.equals("")) {
				whereClause += " AND mode = ?";
				whereArgs.add(mode);
			}
			db.delete("pref", whereClause,
					whereArgs.toArray(new String[whereArgs.size()]));
		}

		private static String selectPref(SQLiteDatabase db, String key,
				int account, String className, String mode) {

			// selectPref narrows differently from deletePref: null class or mode means any, while
			// an empty string matches only rows whose class or mode is empty.
			String result = "2";
			String whereClause = "key = ?";
			List<String> whereArgs = new ArrayList<String>();
			whereArgs.add(String.valueOf(key));
			if (account != -1) {
				whereClause += " AND account = " + account;
			}
			if (className != null) {
				whereClause += " AND class = ?";
				whereArgs.add(className);
			}
			if (mode != null) {
				whereClause += " AND mode = ?";
				whereArgs.add(mode);
			}
			String sql = "";
			sql += "SELECT ";
			sql += "MAX(value)";
			sql += " FROM ";
			sql += "pref";
			sql += " WHERE ";
			sql += whereClause;
			// MAX picks one value when several rows match. The aggregate returns a row even with
			// no matches, so "2" survives only if moveToFirst fails, and a null MAX goes through
			// Common.NVL with "" as the fallback.
			Cursor c = db.rawQuery(sql,
					whereArgs.toArray(new String[whereArgs.size()]));
			if (c.moveToFirst()) {
				result = Common.NVL(c.getString(0), "");
			}
			c.close();
			return result;
		}

		// アカウントテーブル
		private static int makeAccount(SQLiteDatabase db) {
			String sql2 = "";
			sql2 += "CREATE TABLE account (";
			sql2 += "_id INTEGER PRIMARY KEY AUTOINCREMENT";
			sql2 += ",account INTEGER NOT NULL";
			sql2 += ",kamoku_cd INTEGER NOT NULL";
			sql2 += ",currency_no INTEGER NOT NULL DEFAULT 0";
			sql2 += ",backcolor INTEGER NOT NULL DEFAULT 0";
			sql2 += ",sort INTEGER NOT NULL";
			sql2 += ",invisible_flg TEXT NOT NULL";
			sql2 += ",account_group_no INTEGER NOT NULL DEFAULT -1";
			sql2 += ")";
			db.execSQL(sql2);
			// Every new table gets account 0 with its own kamoku. The returned 0 is what step 14
			// uses as the default account for existing rows.
			return insertAccount(db, 0, "メインユーザー", CS.KAMOKU_ACCOUNT_BS, 0, 0);
		}

		private static int insertAccount(SQLiteDatabase db, int no,
				String accountName, String kamokuKbn, int currencyNo,
				int backColor) {

			String hojobo_cd = "0";
			String kamoku_cd_kanren = "";
			int hojo_kamoku_cd_kanren = 0;
			String kamoku_cd_kanren2 = "";
			int hojo_kamoku_cd_kanren2 = 0;
			String kamoku_cd_kanren3 = "";
			int hojo_kamoku_cd_kanren3 = 0;

			// The account's kamoku is created with a null code, so insertKamoku picks the lowest
			// free code under kamokuKbn. hojobo "0", empty kanren pairs, sort 0 (placed last) and
			// editable "2" are fixed.
			String kamoku_cd = insertKamoku(db, -1,
					null, accountName, kamokuKbn,
					hojobo_cd, kamoku_cd_kanren, hojo_kamoku_cd_kanren,
					kamoku_cd_kanren2, hojo_kamoku_cd_kanren2,
					kamoku_cd_kanren3, hojo_kamoku_cd_kanren3,
					0,
					"2");

			ContentValues cv = new ContentValues();
			cv.put("account", no);
			cv.put("kamoku_cd", kamoku_cd);
			cv.put("currency_no", currencyNo);
			cv.put("backcolor", backColor);
			// The row starts at sort 1, and updateAccountSort then moves it to 0 and renumbers the
			// others.
			cv.put("sort", 1);
			cv.put("invisible_flg", "2");
			db.insertOrThrow("account", null, cv);
			updateAccountSort(db, no);
			return no;
		}

		// 指定アカウントを先頭(0)にし、他は既存の順に1から振り直す
		private static void updateAccountSort(SQLiteDatabase db, int sakuseino) {
			String sql = "";
			sql += "SELECT";
			sql += " account";
			sql += " FROM ";
			sql += "account";
			sql += " ORDER BY sort";
			Cursor c = db.rawQuery(sql, null);
			// Trace for accounts A, C, B in sort order with C as target: A gets 1, C gets 0, B
			// gets 2. The counter advances only past rows that are not the target, so the other
			// accounts keep consecutive values from 1.
			int sort = 1;
			for (boolean f = c.moveToFirst(); f; f = c.moveToNext()) {
				int nextSort;
				if (c.getInt(0) == sakuseino) {
					nextSort = sort;
					sort = 0;
				} else {
					nextSort = sort + 1;
				}
				ContentValues cv2 = new ContentValues();
				cv2.put("sort", sort);
				String whereClause2 = "";
				whereClause2 += "account = ";
				whereClause2 += c.getInt(0);
				db.update("account", cv2, whereClause2, null);
				sort = nextSort;
			}
			c.close();
		}

		private static void updateAccount(SQLiteDatabase db, int no,
				String accountName, int currencyNo, int backColor) {
			String kamoku_cd = "";
			String sql3 = "";
			sql3 += "SELECT";
			sql3 += " kamoku_cd";
			sql3 += " FROM ";
			sql3 += "account";
			sql3 += " WHERE ";
			sql3 += "account";
			sql3 += " = ";
			sql3 += no;
			Cursor c = db.rawQuery(sql3, null);
			// An unknown account number returns without changing anything.
			if (c.moveToFirst()) {
				kamoku_cd = c.getString(0);
				c.close();
			} else {
				c.close();
				return;
			}
			// The name lives on the account's kamoku row; the account row holds only color,
			// currency and links.
			updateKamokuName(db, kamoku_cd, accountName);
			// アカウントテーブル更新
			ContentValues cv3 = new ContentValues();
			cv3.put("backcolor", backColor);
			cv3.put("currency_no", currencyNo);
			String whereClause3 = "";
			whereClause3 += "account = ";
			whereClause3 += no;
			db.update("account", cv3, whereClause3, null);
		}

		private static void updateAccountInvisibleFlg(SQLiteDatabase db,
				int account, String invisibleFlg) {

			// アカウント更新
			ContentValues cv = new ContentValues();
			cv.put("invisible_flg", invisibleFlg);
			String whereClause3 = "";
			whereClause3 += "account = ";
			whereClause3 += account;
			db.update("account", cv, whereClause3, null);
		}

		public static void deleteAccount(SQLiteDatabase db, int account) {

			{
				// 勘定科目コードを取得
				String sql = "";
				sql += "SELECT";
				sql += " kamoku_cd";
				sql += " FROM ";
				sql += "account";
				sql += " WHERE ";
				sql += "account";
				sql += " = ";
				sql += account;
				Cursor c = db.rawQuery(sql, null);
				if (c.moveToFirst()) {
					// The account's kamoku is found through the account row, so it is removed
					// before that row is deleted.
					deleteKamoku(db, c.getString(0));
				}
				c.close();
			}

			// 関連テーブル削除
			String whereClause = "";
			// Every table is filtered on the same account column. Total rows are dropped outright
			// rather than reversed, because the journal rows go with them.
			whereClause = "account=" + account;
			db.delete("account", whereClause, null);
			db.delete("shiwake", whereClause, null);
			db.delete("total", whereClause, null);
			db.delete("shiwake", whereClause, null);
			db.delete("yosan", whereClause, null);
			db.delete("regularcost2", whereClause, null);
			db.delete("diary", whereClause, null);
			db.delete("favorite", whereClause, null);
		}

		// アカウントグループヘッダーテーブル
		private static void makeAccountGroupHeader(SQLiteDatabase db) {
			String sql2 = "";
			sql2 += "CREATE TABLE account_group_header (";
			sql2 += "_id INTEGER PRIMARY KEY AUTOINCREMENT";
			sql2 += ",account_group_no INTEGER NOT NULL";
			sql2 += ",account_group_name TEXT NOT NULL";
			sql2 += ",sort INTEGER NOT NULL";
			sql2 += ")";
			db.execSQL(sql2);
		}

		// アカウントグループ明細テーブル
		private static void makeAccountGroupDetail(SQLiteDatabase db) {
			String sql2 = "";
			sql2 += "CREATE TABLE account_group_detail (";
			sql2 += "_id INTEGER PRIMARY KEY AUTOINCREMENT";
			sql2 += ",account_group_no INTEGER NOT NULL";
			sql2 += ",account INTEGER NOT NULL";
			sql2 += ",sort INTEGER NOT NULL";
			sql2 += ")";
			db.execSQL(sql2);
		}

		private static int insertAccountGrouop(SQLiteDatabase db,
				String accountGroupName, int[] accounts) {

			// Both table and column pairs are passed so that Common.getNewNo draws group numbers
			// from the same range as account numbers.
			String[] noTables = { "account", "account_group_header" };
			String[] noColumns = { "account",
					"account_group_no" };

			int newNo = Common.getNewNo(noTables, noColumns);

			// アカウントグループヘッダー
			ContentValues cv = new ContentValues();
			cv.put("account_group_no", newNo);
			cv.put("account_group_name", accountGroupName);
			cv.put("sort", 0);
			db.insertOrThrow("account_group_header", null, cv);

			// アカウントグループ明細
			for (int i = 0; i < Common.getArrayCount(accounts); i++) {
				ContentValues cv2 = new ContentValues();
				cv2.put("account_group_no", newNo);
				cv2.put("account", accounts[i]);
				cv2.put("sort", 0);
				// Each member gets its own detail row, all with sort 0; an empty array leaves the
				// group with only a header.
				db.insertOrThrow("account_group_detail", null, cv2);
			}
			return newNo;
		}

		private static void updateAccountGroupHeaderName(SQLiteDatabase db,
				int accountGroupNo, String accountGroupName) {

			// アカウントグループ更新
			ContentValues cv = new ContentValues();
			cv.put("account_group_name", accountGroupName);
			String whereClause = "";
			whereClause += "account_group_no = ";
			whereClause += accountGroupNo;
			db.update("account_group_header", cv, whereClause, null);
		}

		public static void deleteAccountGroup(SQLiteDatabase db,
				int accountGroupNo) {

			String whereClause = "";
			whereClause = "account_group_no=" + accountGroupNo;
			db.delete("account_group_header", whereClause, null);
			db.delete("account_group_detail", whereClause, null);

			// アカウントテーブル更新
			ContentValues cv3 = new ContentValues();
			// Former members return to account_group_no -1, the column's default for ungrouped
			// accounts.
			cv3.put("account_group_no", -1);
			String whereClause3 = "";
			whereClause3 += "account_group_no = ";
			whereClause3 += accountGroupNo;
			db.update("account", cv3, whereClause3, null);
		}

		// 仕訳テーブル
		private static void makeShiwake(SQLiteDatabase db) {
			// One row per journal line. Rows of one entry share shiwake_no and differ by
			// shiwake_eda_no; year_month is the posting month that total groups by, and
			// renketsu_flg drives the filters in saveShiwakeIkkatsu.
			String sql = "";
			sql += "CREATE TABLE shiwake (";
			sql += "_id INTEGER PRIMARY KEY AUTOINCREMENT";
			sql += ",account INTEGER NOT NULL DEFAULT 0";
			sql += ",currency_no INTEGER NOT NULL DEFAULT 0";
			sql += ",shiwake_no TEXT NOT NULL";
			sql += ",shiwake_eda_no INTEGER NOT NULL";
			sql += ",shiwake_date TEXT NOT NULL";
			sql += ",year_month TEXT NOT NULL";
			sql += ",taishaku TEXT NOT NULL"; // 貸借
			sql += ",kamoku_cd TEXT NOT NULL";
			sql += ",hojo_kamoku_cd INTEGER NOT NULL";
			sql += ",amt INTEGER NOT NULL DEFAULT 0";
			sql += ",digit_amt INTEGER NOT NULL DEFAULT 0";
			sql += ",suryo INTEGER NOT NULL DEFAULT 0";
			sql += ",digit_suryo INTEGER NOT NULL DEFAULT 0";
			sql += ",foreign_currency_no INTEGER NOT NULL DEFAULT -1";
			sql += ",foreign_amt INTEGER NOT NULL DEFAULT 0";
			sql += ",digit_foreign INTEGER NOT NULL DEFAULT 0";
			sql += ",memo TEXT";
			sql += ",shiwake_no_kanren TEXT";
			sql += ",renketsu_flg TEXT";
			sql += ")";
			db.execSQL(sql);
		}

		/**
		 * Stores one journal line exactly as given. Sign normalization, totals and counters are
		 * handled by the outer insertShiwake before and after this call.
		 */
		private static void insertShiwake(SQLiteDatabase db, int account,
				int currencyNo, String no, int edaNo, String shiwakeDate,
				String yearMonth, String taishaku, String kamokuCd,
				int hojoKamokuCd, long amt, int digitAmt, long suryo,
				int digitSuryo, int foreignCurrencyNo, long foreignAmt,
				int digitForeignAmt, String memo, String linkedNo,
				String renketsuFlg) {

			ContentValues cv = new ContentValues();
			cv.put("account", account);
			cv.put("currency_no", currencyNo);
			cv.put("shiwake_no", no);
			cv.put("shiwake_eda_no", edaNo);
			cv.put("shiwake_date", shiwakeDate);
			cv.put("year_month", yearMonth);
			cv.put("taishaku", taishaku);
			cv.put("kamoku_cd", kamokuCd);
			cv.put("hojo_kamoku_cd", hojoKamokuCd);
			cv.put("amt", amt);
			cv.put("digit_amt", digitAmt);
			cv.put("suryo", suryo);
			cv.put("digit_suryo", digitSuryo);
			cv.put("foreign_currency_no", foreignCurrencyNo);
			cv.put("foreign_amt", foreignAmt);
			cv.put("digit_foreign", digitForeignAmt);
			cv.put("memo", memo);
			cv.put("shiwake_no_kanren", linkedNo);
			cv.put("renketsu_flg", renketsuFlg);
			// insertOrThrow makes a failed insert raise, so the outer insertShiwake never goes on
			// to change totals for a row that was not written.
			db.insertOrThrow("shiwake", null, cv);
		}

		private static void updateShiwake(SQLiteDatabase db, int account,
				int currencyNo, String no, int edaNo, String shiwakeDate,
				String yearMonth, String taishaku, String kamoku_cd,
				int hojoKamokuCd, long amt, int digit_amt, long suryo,
				int digit_suryo, int foreignCurrencyNo, long foreign_amt,
				int digit_foreign, String memo, String renketsuFlg) {

			// Rewrites every column of one branch except the kanren link; total is not changed.
			ContentValues cv = new ContentValues();
			cv.put("account", account);
			cv.put("currency_no", currencyNo);
			cv.put("shiwake_no", no);
			cv.put("shiwake_eda_no", edaNo);
			cv.put("shiwake_date", shiwakeDate);
			cv.put("year_month", yearMonth);
			cv.put("taishaku", taishaku);
			cv.put("kamoku_cd", kamoku_cd);
			cv.put("hojo_kamoku_cd", hojoKamokuCd);
			cv.put("amt", amt);
			cv.put("digit_amt", digit_amt);
			cv.put("suryo", suryo);
			cv.put("digit_suryo", digit_suryo);
			cv.put("foreign_currency_no", foreignCurrencyNo);
			cv.put("foreign_amt", foreign_amt);
			cv.put("digit_foreign", digit_foreign);
			cv.put("memo", memo);
			cv.put("renketsu_flg", renketsuFlg);

			String whereClause = "";
			// Matches one branch of an entry; the number is spliced in without quotes.
			whereClause += "shiwake_no = " + no;
			whereClause += " and ";
			whereClause += "shiwake_eda_no = " + edaNo;

			db.update("shiwake", cv, whereClause, null);
		}

		private static void updateShiwake(SQLiteDatabase db, int shiwake_id,
				String toYearMonth) {

			ContentValues cv = new ContentValues();
			cv.put("year_month", toYearMonth);
			String whereClause = "";
			// Only year_month changes, on the row with this _id.
			whereClause += "_id = " + shiwake_id;

			db.update("shiwake", cv, whereClause, null);
		}

		private static void updateShiwake(SQLiteDatabase db,
				String shiwakeNo, int toAccount) {

			ContentValues cv = new ContentValues();
			// Moves every row of the entry to another account.
			cv.put("account", toAccount);
			String whereClause = "";
			whereClause += "shiwake_no = ?";

			db.update("shiwake", cv, whereClause,
					new String[] { String.valueOf(shiwakeNo) });
		}

		private static void updateShiwakeForSoshin(SQLiteDatabase db) {

			ContentValues cv = new ContentValues();
			// Every journal row is overwritten with amount 100, foreign amount 0 and an empty
			// memo.
			cv.put("amt", 100);
			cv.put("foreign_amt", 0);
			cv.put("memo", "");

			db.update("shiwake", cv, null, null);
		}

		private static void updateShiwakeAmt(SQLiteDatabase db,
				String shiwakeNo, long toAmt) {

			ContentValues cv = new ContentValues();
			cv.put("amt", toAmt);

			String whereClause = "";
			whereClause += "shiwake_no = ?";

			// Every row of the entry gets the same amount.
			db.update("shiwake", cv, whereClause,
					new String[] { String.valueOf(shiwakeNo) });
		}

		private static void updateShiwakeMemo(SQLiteDatabase db,
				String shiwakeNo, String toMemo) {

			ContentValues cv = new ContentValues();
			cv.put("memo", toMemo);

			String whereClause = "";
			whereClause += "shiwake_no = ?";

			db.update("shiwake", cv, whereClause,
					new String[] { String.valueOf(shiwakeNo) });
		}

		private static void updateShiwakeDate(SQLiteDatabase db,
				String shiwakeNo, String toDate) {

			ContentValues cv = new ContentValues();
			cv.put("shiwake_date", toDate);

			String whereClause = "";
			whereClause += "shiwake_no = ?";

			db.update("shiwake", cv, whereClause,
					new String[] { String.valueOf(shiwakeNo) });
		}

		private static void updateShiwakeTaishaku(SQLiteDatabase db,
				String no, int edaNo, String toTaishaku, int toSuryo) {
			// Updates side and quantity for one branch of one entry.
			ContentValues cv = new ContentValues();
			cv.put("taishaku", toTaishaku);
			cv.put("suryo", toSuryo);
			String whereClause = "";
			whereClause += "shiwake_no = ?";
			whereClause += " AND ";
			whereClause += "shiwake_eda_no = " + edaNo;
			db.update("shiwake", cv, whereClause,
					new String[] { String.valueOf(no) });
		}

		private static void makeKamoku(SQLiteDatabase db) {
			String sql = "";
			sql += "CREATE TABLE kamoku (";
			sql += "_id INTEGER PRIMARY KEY AUTOINCREMENT";

			// account defaults to -1, the value the seed rows and the account-creation insert use.
			sql += ",account INTEGER NOT NULL DEFAULT -1";

			sql += ",taishaku TEXT NOT NULL"; // 貸借
			sql += ",kamoku_cd TEXT NOT NULL";
			sql += ",kamoku_name TEXT NOT NULL";
			sql += ",hojobo_cd TEXT NOT NULL"; // 勘定科目分類コード（補助簿）
			sql += ",kamoku_cd_kanren TEXT";
			sql += ",hojo_kamoku_cd_kanren INTEGER";
			sql += ",kamoku_cd_kanren2 TEXT";
			sql += ",hojo_kamoku_cd_kanren2 INTEGER";
			sql += ",kamoku_cd_kanren3 TEXT";
			sql += ",hojo_kamoku_cd_kanren3 INTEGER";
			sql += ",count_kari INTEGER NOT NULL";
			sql += ",count_kashi INTEGER NOT NULL";
			sql += ",last_update_kari TEXT NOT NULL";
			sql += ",last_update_kashi TEXT NOT NULL";
			sql += ",sort INTEGER";
			sql += ",del_flg TEXT NOT NULL";
			sql += ",editable TEXT NOT NULL";

			sql += ")";
			db.execSQL(sql);

			// The default kamoku list is inserted when the table is created, so remakeKamokuTable
			// restores it as well.
			makeKamokuData(db);
		}

		// 初期勘定科目
		private static void makeKamokuData(SQLiteDatabase db) {
			// Codes are the class digit followed by a two-digit sequence, the same form
			// insertKamoku generates. The fifth argument is the hojobo code and the second-to-last
			// an explicit sort from 1 to 33. Codes 301, 302 and 901 are the rows with editable
			// "2".
			insertKamoku(db, -1, "101", "現金",
					"1", "2", "", 0, "", 0, "", 0, 1,
					"1");
			insertKamoku(db, -1, "102", "預金",
					"1", "2", "", 0, "", 0, "", 0, 2,
					"1");
			insertKamoku(db, -1, "103", "証券口座",
					"1", "2", "", 0, "", 0, "", 0, 3,
					"1");
			insertKamoku(db, -1, "104", "ポイント",
					"1", "2", "", 0, "", 0, "", 0, 4,
					"1");
			insertKamoku(db, -1, "105", "棚卸資産",
					"1", "3", "", 0, "", 0, "", 0, 5,
					"1");
			insertKamoku(db, -1, "106", "有価証券",
					"1", "4", "", 0, "", 0, "", 0, 6,
					"1");
			insertKamoku(db, -1, "107", "固定資産",
					"1", "5", "", 0, "", 0, "", 0, 7,
					"1");
			insertKamoku(db, -1, "108", "人",
					"1", "1", "", 0, "", 0, "", 0, 8,
					"1");
			insertKamoku(db, -1, "201", "クレジット",
					"2", "6", "", 0, "", 0, "", 0, 9,
					"1");
			insertKamoku(db, -1, "202", "借入金",
					"2", "1", "", 0, "", 0, "", 0, 10,
					"1");
			insertKamoku(db, -1, "301", "開始残高",
					"3", "0", "", 0, "", 0, "", 0, 11,
					"2");
			insertKamoku(db, -1, "302", "剰余金",
					"3", "0", "", 0, "", 0, "", 0, 12,
					"2");
			insertKamoku(db, -1, "401", "給料",
					"4", "0", "", 0, "", 0, "", 0, 13,
					"1");
			insertKamoku(db, -1, "402", "お小遣い",
					"4", "0", "", 0, "", 0, "", 0, 14,
					"1");
			insertKamoku(db, -1, "403", "受取利息",
					"4", "0", "", 0, "", 0, "", 0, 15,
					"1");
			insertKamoku(db, -1, "404", "投資損益",
					"4", "0", "", 0, "", 0, "", 0, 16,
					"1");
			insertKamoku(db, -1, "405", "雑収入",
					"4", "0", "", 0, "", 0, "", 0, 17,
					"1");
			insertKamoku(db, -1, "501", "食費",
					"5", "0", "", 0, "", 0, "", 0, 18,
					"1");
			insertKamoku(db, -1, "502", "趣味・娯楽費",
					"5", "0", "", 0, "", 0, "", 0, 19,
					"1");
			insertKamoku(db, -1, "503", "交際費",
					"5", "0", "", 0, "", 0, "", 0, 20,
					"1");
			insertKamoku(db, -1, "504", "交通費",
					"5", "0", "", 0, "", 0, "", 0, 21,
					"1");
			insertKamoku(db, -1, "505", "水道光熱費",
					"5", "0", "", 0, "", 0, "", 0, 22,
					"1");
			insertKamoku(db, -1, "506", "通信費",
					"5", "0", "", 0, "", 0, "", 0, 23,
					"1");
			insertKamoku(db, -1, "507", "美容・被服費",
					"5", "0", "", 0, "", 0, "", 0, 24,
					"1");
			insertKamoku(db, -1, "508", "住居費",
					"5", "0", "", 0, "", 0, "", 0, 25,
					"1");
			insertKamoku(db, -1, "509", "教育費",
					"5", "0", "", 0, "", 0, "", 0, 26,
					"1");
			insertKamoku(db, -1, "510", "医療・健康費",
					"5", "0", "", 0, "", 0, "", 0, 27,
					"1");
			insertKamoku(db, -1, "511", "新聞・書籍代",
					"5", "0", "", 0, "", 0, "", 0, 28,
					"1");
			insertKamoku(db, -1, "512", "手数料",
					"5", "0", "", 0, "", 0, "", 0, 29,
					"1");
			insertKamoku(db, -1, "513", "税金",
					"5", "0", "", 0, "", 0, "", 0, 30,
					"1");
			insertKamoku(db, -1, "514", "減価償却費",
					"5", "0", "", 0, "", 0, "", 0, 31,
					"1");
			insertKamoku(db, -1, "515", "雑費",
					"5", "0", "", 0, "", 0, "", 0, 32,
					"1");
			insertKamoku(db, -1, "901", "諸口",
					"9", "0", "", 0, "", 0, "", 0, 33,
					"2");
		}


        /**
         * Inserts one kamoku and returns its code, generating one when kamoku_cd is null. index is
         * the class digit that starts a generated code and also decides the side.
         */
        private static String insertKamoku(SQLiteDatabase db,
                                                 int account,
                                                 String kamoku_cd,
                                                 String kamoku_name,
                                                 String index,
                                                 String hojobo_cd,
                                                 String kamoku_cd_kanren,
                                                 int hojo_kamoku_cd_kanren,
                                                 String kamoku_cd_kanren2,
                                                 int hojo_kamoku_cd_kanren2,
                                                 String kamoku_cd_kanren3,
                                                 int hojo_kamoku_cd_kanren3,
                                                 int sort,
                                                 String editable
        ) {
            // Both last-update stamps start at the insert time in yyyyMMddHHmmss form.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String last_update = sdf.format(date);
            String taishaku = "1";
            // Classes "1" and "5" are stored on side "0" and every other class on side "1".
            if(index.equals("1") || index.equals("5")){
                taishaku = "0";
            }

            //空いている連番を探して科目コードを採番
            int seq  = 1;
            // With no code given, existing codes of the class are read in order as two-digit
            // sequences, using SQL's SUBSTR(kamoku_cd,2,2), and the first gap is taken: with 501,
            // 502 and 504 the result is 503.
            if(kamoku_cd == null){
                Cursor cursor = db.query("kamoku",
                        new String[] { "SUBSTR(kamoku_cd,2,2)" , },
                        "kamoku_cd LIKE ? ",
                        new String[] { index + "%" },
                        null, null, "kamoku_cd");
                Boolean isEof = cursor.moveToFirst();

                while(isEof){
                    // Integer.parseInt needs the two characters after the class digit to be
                    // digits.
                    int ikomoku = Integer.parseInt(cursor.getString(0));
                    if(ikomoku > seq){
                        kamoku_cd = index + String.format("%1$02d", seq);
                        break;
                    }
                    seq += 1;
                    isEof = cursor.moveToNext();
                }
                cursor.close();
            }

            //既存コードの後ろに追加(上限チェックあり)
            if(kamoku_cd == null) {
                // Without a gap the next sequence follows the last one, so 501 to 504 give 505.
                // Past 99 no code is left: a message is shown and "ZZZ" is returned with no row
                // written.
                if (seq < 100) {
                    kamoku_cd = index + String.format("%02d", seq);
                } else {
                    Common.MessageLong("科目コード数が上限に達しているため新規登録できません。");
                    return "ZZZ";
                }
            }

            //表示順
            int nSort = sort;
            // sort 0 means place last: the highest sort over all kamoku plus one.
            if(sort == 0) {
                Cursor rec = db.rawQuery(
                        "SELECT MAX(sort) FROM kamoku"
                        , null
                );
                if (rec.moveToFirst()) {
                    nSort = rec.getInt(0) + 1;
                }
                rec.close();
            }

            ContentValues values = new ContentValues();
            values.put("account", account);
            values.put("kamoku_cd", kamoku_cd);
            values.put("taishaku", taishaku);
            values.put("kamoku_name", kamoku_name);
            values.put("hojobo_cd", hojobo_cd);
            values.put("kamoku_cd_kanren", kamoku_cd_kanren);
            values.put("hojo_kamoku_cd_kanren", hojo_kamoku_cd_kanren);
            values.put("kamoku_cd_kanren2", kamoku_cd_kanren2);
            values.put("hojo_kamoku_cd_kanren2", hojo_kamoku_cd_kanren2);
            values.put("kamoku_cd_kanren3", kamoku_cd_kanren3);
            values.put("hojo_kamoku_cd_kanren3", hojo_kamoku_cd_kanren3);
            values.put("count_kari",0);
            values.put("count_kashi",0);
            values.put("last_update_kari", last_update);
            values.put("last_update_kashi", last_update);
            // sort is written as text into an INTEGER column; SQLite's column affinity stores
            // numeric text such as "34" as an integer.
            values.put("sort", String.valueOf(nSort));
            values.put("del_flg", "2");
            values.put("editable", editable);
            db.insertOrThrow("kamoku", null, values);

            return kamoku_cd;
        }

        private static void updateKamoku(SQLiteDatabase db,
                                               int account,
                                               String kamoku_cd,
                                               String kamoku_name,
                                               String hojobo_cd,
                                               String kamoku_cd_kanren,
                                               int hojo_kamoku_cd_kanren,
                                               String kamoku_cd_kanren2,
                                               int hojo_kamoku_cd_kanren2,
                                               String kamoku_cd_kanren3,
                                               int hojo_kamoku_cd_kanren3
        ) {
            // Rewrites everything except code, side, counts, stamps, sort, del_flg and editable.
            ContentValues values = new ContentValues();
            values.put("account", account);
            values.put("kamoku_name", kamoku_name);
            values.put("hojobo_cd", hojobo_cd);
            values.put("kamoku_cd_kanren", kamoku_cd_kanren);
            values.put("hojo_kamoku_cd_kanren", hojo_kamoku_cd_kanren);
            values.put("kamoku_cd_kanren2", kamoku_cd_kanren2);
            values.put("hojo_kamoku_cd_kanren2", hojo_kamoku_cd_kanren2);
            values.put("kamoku_cd_kanren3", kamoku_cd_kanren3);
            values.put("hojo_kamoku_cd_kanren3", hojo_kamoku_cd_kanren3);
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        private static void updateKamoku(SQLiteDatabase db,
                                         String kamoku_cd,
                                         String hojobo_cd
        ) {
            ContentValues values = new ContentValues();
            values.put("hojobo_cd", hojobo_cd);
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        private static void updateKamokuName(SQLiteDatabase db,String kamoku_cd, String name) {
            ContentValues v = new ContentValues();
            v.put("kamoku_name", name);
            db.update("kamoku", v, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        private static void updateKamokuKanren(SQLiteDatabase db, String kamoku_cd,
                                               String kamoku_cd_kanren,
                                               int hojo_kamoku_cd_kanren,
                                               String kamoku_cd_kanren2,
                                               int hojo_kamoku_cd_kanren2,
                                               String kamoku_cd_kanren3,
                                               int hojo_kamoku_cd_kanren3
        ){
            ContentValues values = new ContentValues();
            values.put("kamoku_cd_kanren", kamoku_cd_kanren);
            values.put("hojo_kamoku_cd_kanren", hojo_kamoku_cd_kanren);
            values.put("kamoku_cd_kanren2", kamoku_cd_kanren2);
            values.put("hojo_kamoku_cd_kanren2", hojo_kamoku_cd_kanren2);
            values.put("kamoku_cd_kanren3", kamoku_cd_kanren3);
            values.put("hojo_kamoku_cd_kanren3", hojo_kamoku_cd_kanren3);
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        private static void updateKamokuCount(SQLiteDatabase db, String taishaku, String kamoku_cd,
                                              int count, String last_update){
            // A count of 0 leaves the count column alone, and a null last_update leaves the stamp
            // alone; a side other than "0" or "1" sets neither.
            ContentValues values = new ContentValues();
            if(count != 0) {
                if ("0".equals(taishaku)) {
                    values.put("count_kari", count);
                } else if ("1".equals(taishaku)) {
                    values.put("count_kashi", count);
                }
            }
            if(last_update != null){
                if ("0".equals(taishaku)) {
                    values.put("last_update_kari", last_update);
                } else if ("1".equals(taishaku)) {
                    values.put("last_update_kashi", last_update);
                }
            }
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        private static void updateKamokuSort(SQLiteDatabase db,String kamoku_cd, int sort) {
            ContentValues v = new ContentValues();
            v.put("sort", sort);
            db.update("kamoku", v, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        private static void deleteKamoku(SQLiteDatabase db, int id) {
            db.delete("kamoku", "_id = " + id, null);
        }

        private static void deleteKamoku(SQLiteDatabase db,String sKamokuCd) {
            // Deletes by code only; DBKakeibo.deleteKamoku(String) pairs this with the sub-code
            // and total deletes.
            db.delete("kamoku", "kamoku_cd = ?", new String[] { String.valueOf(sKamokuCd) });
        }

        private static void setKamokuDelFlg(SQLiteDatabase db,String kamoku_cd) {
            ContentValues values = new ContentValues();
            // del_flg "1" hides a kamoku and "2" restores it, the same values the sub-code table
            // uses.
            values.put("del_flg", "1");
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        private static void resetKamokuDelFlg(SQLiteDatabase db,String kamoku_cd) {
            ContentValues values = new ContentValues();
            values.put("del_flg", "2");
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        /**
         * Clears del_flg on every kamoku at once.
         */
        private static void resetKamokuDelFlg(SQLiteDatabase db) {
            ContentValues values = new ContentValues();
            values.put("del_flg", "2");
            db.update("kamoku", values, null, null);
        }

        private static void clearCount(SQLiteDatabase db) {
            ContentValues v = new ContentValues();
            v.put("count_kari", 0);
            v.put("count_kashi", 0);
            db.update("kamoku", v, null, null);
            // Sub-code counts are reset in the same call.
            db.update("hojo_kamoku_header", v, null, null);
        }

        /**
         * Each sub-code row belongs to one kamoku_cd and is identified within it by
         * hojo_kamoku_cd; the update and delete methods below filter on both.
         */
        private static void makeHojoKamokuHeader(SQLiteDatabase db) {
            //補助科目ヘッダを作成し、初期データを登録する
            db.execSQL("CREATE TABLE hojo_kamoku_header ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "kamoku_cd TEXT NOT NULL," //科目コード
                    + "hojo_kamoku_cd INTEGER NOT NULL," //補助科目コード
                    + "hojo_kamoku_name TEXT NOT NULL," //補助科目名
                    + "hojo_kamoku_memo TEXT," //補助科目説明
                    + "currency_no INTEGER NOT NULL DEFAULT -1," //通貨コード
                    + "kamoku_cd_kanren TEXT," //関連科目コード
                    + "hojo_kamoku_cd_kanren INTEGER," //関連補助科目コード
                    + "kamoku_cd_kanren2 TEXT," //関連科目コード(2)
                    + "hojo_kamoku_cd_kanren2 INTEGER," //関連補助科目コード(2)
                    + "kamoku_cd_kanren3 TEXT," //関連科目コード(3)
                    + "hojo_kamoku_cd_kanren3 INTEGER," //関連補助科目コード(3)
                    + "shime_day INTEGER," //締日
                    + "shiharai_site INTEGER," //支払サイト
                    + "shiharai_day INTEGER," //支払日
                    + "adjust_holiday INTEGER," //調整日(休日の場合)
                    + "unitname TEXT," //単位名
                    + "tanka INTEGER," //単価
                    + "digit_tanka INTEGER NOT NULL DEFAULT 0," //単価の桁数
                    + "shokyaku INTEGER," //償却期間
                    + "digit_suryo INTEGER NOT NULL DEFAULT 0," //数量の桁数
                    + "count_kari INTEGER NOT NULL," //仕訳回数(借方)
                    + "count_kashi INTEGER NOT NULL," //仕訳回数(貸方)
                    + "last_update_kari TEXT NOT NULL," //最終更新日時(借方)
                    + "last_update_kashi TEXT NOT NULL," //最終更新日時(貸方)
                    + "sort INTEGER," //画面表示順
                    + "del_flg TEXT NOT NULL)" //削除フラグ 1:削除済 2:通常
            );
            // The default sub-codes are inserted when the table is created, so
            // remakeHojoKamokuHeaderTable restores them.
            makeHojoKamokuHeaderData(db);
        }

        private static void makeHojoKamokuHeaderData(SQLiteDatabase db) {

            // After the three kanren pairs the positions are shime_day, shiharai_site,
            // shiharai_day, adjust_holiday, unitname, digit_suryo, tanka, digit_tanka, shokyaku
            // and sort. The rows here pass 5 for both digit counts and an explicit sort within
            // their kamoku.
            insertHojoKamokuHeader(db,"101", 1,  "現金", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 1);

            insertHojoKamokuHeader(db,"101", 2,  "edy", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 2);

            insertHojoKamokuHeader(db,"101", 3,  "suica", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 3);

            insertHojoKamokuHeader(db,"101", 4,  "nanaco", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 4);

            insertHojoKamokuHeader(db,"102", 1,  "三菱東京UFJ銀行", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 1);

            insertHojoKamokuHeader(db,"102", 2,  "みずほ銀行", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 2);

            insertHojoKamokuHeader(db,"102", 3,  "三井住友銀行", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 3);

            insertHojoKamokuHeader(db,"103", 1,  "野村證券", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 4);

            insertHojoKamokuHeader(db,"103", 2,  "SBI証券", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 5);

            insertHojoKamokuHeader(db,"104", 1,  "ビックカメラ", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 1);

            insertHojoKamokuHeader(db,"104", 2,  "ヨドバシカメラ", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 2);

            insertHojoKamokuHeader(db,"104", 3,  "ヤマダ電機", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 3);

            // The rows under 105 carry a unit name, and the first two also a tanka of 410.
            insertHojoKamokuHeader(db,"105", 1,  "乾電池", "", -1,
                    "515", 0, "", 0, "", 0,
                    0, 0, 0, 0, "個",
                    5, 410, 5, 0, 1);

            insertHojoKamokuHeader(db,"105", 2,  "タバコ", "", -1,
                    "502", 0, "", 0, "", 0,
                    0, 0, 0, 0, "箱",
                    5, 410, 5, 0, 2);

            insertHojoKamokuHeader(db,"105", 3,  "コンタクトレンズ", "", -1,
                    "510", 0, "", 0, "", 0,
                    0, 0, 0, 0, "個",
                    5, 0, 5, 0, 3);
            
            // The rows under 106 link to 103 in the first kanren pair and to 404 and 512 in the
            // other two.
            insertHojoKamokuHeader(db,"106", 1,  "トヨタ株", "", -1,
                    "103", 2, "404", 0, "512", 0,
                    0, 0, 0, 0, "株",
                    5, 0, 5, 0, 1);

            insertHojoKamokuHeader(db,"106", 2,  "SONY株", "", -1,
                    "103", 2, "404", 0, "512", 0,
                    0, 0, 0, 0, "株",
                    5, 0, 5, 0, 2);

            insertHojoKamokuHeader(db,"106", 3,  "投資信託", "", -1,
                    "103", 1, "404", 0, "512", 0,
                    0, 0, 0, 0, "株",
                    5, 0, 5, 0, 3);

            // The rows under 107 carry a shokyaku value: 12 for the first, 240 for the last and 60
            // for the others.
            insertHojoKamokuHeader(db,"107", 1,  "定期券", "", -1,
                    "504", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 12L, 1);

            insertHojoKamokuHeader(db,"107", 2,  "自転車", "", -1,
                    "514", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 60L, 2);

            insertHojoKamokuHeader(db,"107", 3,  "自動車", "", -1,
                    "514", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 60L, 3);

            insertHojoKamokuHeader(db,"107", 4,  "テレビ", "", -1,
                    "514", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 60L, 4);

            insertHojoKamokuHeader(db,"107", 5,  "エアコン", "", -1,
                    "514", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 60L, 5);

            insertHojoKamokuHeader(db,"107", 6,  "冷蔵庫", "", -1,
                    "514", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 60L, 6);

            insertHojoKamokuHeader(db,"107", 7,  "家", "", -1,
                    "514", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 240L, 7);

            insertHojoKamokuHeader(db,"108", 1,  "両親", "", -1,
                    "", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 1);

            insertHojoKamokuHeader(db,"108", 2,  "兄弟", "", -1,
                    "", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 2);

            insertHojoKamokuHeader(db,"108", 3,  "恋人", "", -1,
                    "", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 3);

            // The rows under 201 link to 102 and set shime_day, shiharai_site and shiharai_day,
            // for example 31, 1 and 27 in the first row.
            insertHojoKamokuHeader(db,"201", 1,  "VISAカード", "", -1,
                    "102", 1, "", 0, "", 0,
                    31, 1, 27, 0, "",
                    5, 0, 5, 0, 1);

            insertHojoKamokuHeader(db,"201", 2,  "JCBカード", "", -1,
                    "102", 1, "", 0, "", 0,
                    31, 2, 1, 0, "",
                    5, 0, 5, 0, 2);

            insertHojoKamokuHeader(db,"201", 3,  "MASTERカード", "", -1,
                    "102", 1, "", 0, "", 0,
                    31, 2, 1, 0, "",
                    5, 0, 5, 0, 3);

            insertHojoKamokuHeader(db,"201", 4,  "T-カード", "", -1,
                    "102", 1, "", 0, "", 0,
                    31, 2, 1, 0, "",
                    5, 0, 5, 0, 4);

            insertHojoKamokuHeader(db,"202", 1,  "住宅ローン", "", -1,
                    "", 0, "", 0, "", 0,
                    0, 0, 0, 0, "",
                    5, 0, 5, 0, 1);
        }

        /**
         * Inserts one sub-code, generating its code and sort when they are 0; both stamps start at
         * the insert time and del_flg at "2".
         */
        private static void insertHojoKamokuHeader(
                SQLiteDatabase db,
                String kamoku_cd,
                Integer hojo_kamoku_cd,
                String hojo_kamoku_name,
                String hojo_kamoku_memo,
                int currency_no,
                String kamoku_cd_kanren,
                int hojo_kamoku_cd_kanren,
                String kamoku_cd_kanren2,
                int hojo_kamoku_cd_kanren2,
                String kamoku_cd_kanren3,
                int hojo_kamoku_cd_kanren3,
                int shime_day,
                int shiharai_site,
                int shiharai_day,
                int adjust_holiday,
                String unitname,
                int digit_suryo,
                long tanka,
                int digit_tanka,
                long shokyaku,
                int sort
        ) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String last_update = sdf.format(date);

            int seq  = 0;
            Integer nHojoKamokuCd = hojo_kamoku_cd;
            //補助科目コード
            if(hojo_kamoku_cd == 0) {

                // hojo_kamoku_cd 0 takes the kamoku's highest existing sub-code plus one, read
                // from the last row of an ascending scan: codes 1, 2 and 5 give 6, and a kamoku
                // with none gives 1.
                Cursor cursor = db.query("hojo_kamoku_header",
                        new String[]{"hojo_kamoku_cd"},
                        "kamoku_cd = ?",
                        new String[]{String.valueOf(kamoku_cd)}, null, null, "hojo_kamoku_cd");
                Boolean isEof = cursor.moveToFirst();

                while (isEof) {
                    seq = cursor.getInt(0);
                    isEof = cursor.moveToNext();
                }
                cursor.close();
                nHojoKamokuCd = seq + 1;
            }
            //表示順
            int nSort = sort;
            // sort 0 means place last within the kamoku: its highest sort plus one.
            if(sort == 0) {
                Cursor rec = db.rawQuery(
                        "SELECT MAX(sort) FROM hojo_kamoku_header"
                        + " WHERE kamoku_cd = ?"
                        , new String[]{String.valueOf(kamoku_cd)}
                );
                if (rec.moveToFirst()) {
                    nSort = rec.getInt(0) + 1;
                }
                rec.close();
            }

            ContentValues values = new ContentValues();
            values.put("kamoku_cd", kamoku_cd);
            values.put("hojo_kamoku_cd", nHojoKamokuCd);
            values.put("hojo_kamoku_name", hojo_kamoku_name);
            values.put("hojo_kamoku_memo", hojo_kamoku_memo);
            values.put("currency_no", currency_no);
            values.put("kamoku_cd_kanren", kamoku_cd_kanren);
            values.put("hojo_kamoku_cd_kanren", hojo_kamoku_cd_kanren);
            values.put("kamoku_cd_kanren2", kamoku_cd_kanren2);
            values.put("hojo_kamoku_cd_kanren2", hojo_kamoku_cd_kanren2);
            values.put("kamoku_cd_kanren3", kamoku_cd_kanren3);
            values.put("hojo_kamoku_cd_kanren3", hojo_kamoku_cd_kanren3);
            values.put("shime_day",shime_day);
            values.put("shiharai_site",shiharai_site);
            values.put("shiharai_day",shiharai_day);
            values.put("adjust_holiday",adjust_holiday);
            values.put("unitname", unitname);
            values.put("digit_suryo", digit_suryo);
            values.put("tanka", tanka);
            values.put("digit_tanka", digit_tanka);
            values.put("shokyaku", shokyaku);
            values.put("count_kari",0);
            values.put("count_kashi",0);
            values.put("last_update_kari", last_update);
            values.put("last_update_kashi", last_update);
            values.put("sort", nSort);
            values.put("del_flg", "2");
            db.insertOrThrow("hojo_kamoku_header", null, values);
        }

        private static void updateHojoKamokuHeader(SQLiteDatabase db, String kamoku_cd,
                                                   int hojo_kamoku_cd, String hojo_kamoku_name,String memo, int currency_no,
                                                   String kamoku_cd_kanren,
                                                   int hojo_kamoku_cd_kanren,
                                                   String kamoku_cd_kanren2,
                                                   int hojo_kamoku_cd_kanren2,
                                                   String kamoku_cd_kanren3,
                                                   int hojo_kamoku_cd_kanren3,
                                                   int shime_day,
                                                   int shiharai_site,
                                                   int shiharai_day,
                                                   int adjust_holiday,
                                                   String unitName,
                                                   int digitSuryo,
                                                   long tanka,
                                                   int digitTanka,
                                                   long shokyaku
        ) {
            ContentValues values = new ContentValues();
            values.put("hojo_kamoku_name", hojo_kamoku_name);
            values.put("hojo_kamoku_memo", memo);
            values.put("currency_no", currency_no);
            values.put("kamoku_cd_kanren", kamoku_cd_kanren);
            values.put("hojo_kamoku_cd_kanren", hojo_kamoku_cd_kanren);
            values.put("kamoku_cd_kanren2", kamoku_cd_kanren2);
            values.put("hojo_kamoku_cd_kanren2", hojo_kamoku_cd_kanren2);
            values.put("kamoku_cd_kanren3", kamoku_cd_kanren3);
            values.put("hojo_kamoku_cd_kanren3", hojo_kamoku_cd_kanren3);
            values.put("shime_day",shime_day);
            values.put("shiharai_site",shiharai_site);
            values.put("shiharai_day",shiharai_day);
            values.put("adjust_holiday",adjust_holiday);
            values.put("unitname", unitName);
            values.put("digit_suryo", digitSuryo);
            values.put("tanka", tanka);
            values.put("digit_tanka", digitTanka);
            values.put("shokyaku", shokyaku);
            // Rewrites every descriptive column of one sub-code; counts, stamps, sort and del_flg
            // are kept.
            db.update("hojo_kamoku_header", values, "kamoku_cd = ? AND hojo_kamoku_cd = " + hojo_kamoku_cd,
                    new String[]{String.valueOf(kamoku_cd)});
       }


		/**
		 * 補助科目ヘッダ(hojo_kamoku_header)
		 *   UPDATE関連科目コード・関連補助科目コード（3組）
		 * @param db
		 * @param kamoku_cd
		 * @param hojo_kamoku_cd
		 * @param kamoku_cd_kanren
		 * @param hojo_kamoku_cd_kanren
		 * @param kamoku_cd_kanren2
		 * @param hojo_kamoku_cd_kanren2
		 * @param kamoku_cd_kanren3
		 * @param hojo_kamoku_cd_kanren3
		 */
		private static void updateHojoKamokuHeaderKanren(SQLiteDatabase db, String kamoku_cd, int hojo_kamoku_cd, String kamoku_cd_kanren, int hojo_kamoku_cd_kanren, String kamoku_cd_kanren2, int hojo_kamoku_cd_kanren2, String kamoku_cd_kanren3, int hojo_kamoku_cd_kanren3) {

			ContentValues values = new ContentValues();
			values.put("kamoku_cd_kanren", kamoku_cd_kanren);
			values.put("hojo_kamoku_cd_kanren", hojo_kamoku_cd_kanren);
			values.put("kamoku_cd_kanren2", kamoku_cd_kanren2);
			values.put("hojo_kamoku_cd_kanren2", hojo_kamoku_cd_kanren2);
			values.put("kamoku_cd_kanren3", kamoku_cd_kanren3);
			values.put("hojo_kamoku_cd_kanren3", hojo_kamoku_cd_kanren3);
			// kamoku_cd is quoted into the filter, so it must not contain a single quote; the same
			// holds for the other per-sub-code statements below.
			db.update("hojo_kamoku_header", values, "kamoku_cd = '" + kamoku_cd + "' AND hojo_kamoku_cd = " + hojo_kamoku_cd, null);

		}

		/**
		 * 補助科目ヘッダ(hojo_kamoku_header)
		 *   UPDATE補助科目名
		 * @param db
		 * @param kamoku_cd
		 * @param hojo_kamoku_cd
		 * @param hojo_kamoku_name
		 */
		private static void updateHojoKamokuHeaderName(SQLiteDatabase db, String kamoku_cd, int hojo_kamoku_cd, String hojo_kamoku_name) {

			ContentValues values = new ContentValues();
			values.put("hojo_kamoku_name", hojo_kamoku_name);
			db.update("hojo_kamoku_header", values, "kamoku_cd = '" + kamoku_cd + "' AND hojo_kamoku_cd = " + hojo_kamoku_cd, null);

		}

		/**
		 * 
		 * 補助科目ヘッダ(hojo_kamoku_header)
		 *   UPDATE単価と桁数
		 * @param db
		 * @param kamoku_cd
		 * @param hojo_kamoku_cd
		 * @param tanka
		 * @param digit_tanka
		 */
		private static void updateHojoKamokuHeaderTanka(SQLiteDatabase db, String kamoku_cd, int hojo_kamoku_cd, long tanka, int digit_tanka) {

			ContentValues values = new ContentValues();
			values.put("tanka", tanka);
			values.put("digit_tanka", digit_tanka);

			db.update("hojo_kamoku_header", values, "kamoku_cd = '" + kamoku_cd + "' AND hojo_kamoku_cd = " + hojo_kamoku_cd, null);

		}

		/**
		 * 
		 * 補助科目ヘッダ(hojo_kamoku_header)
		 *   UPDATE補助科目カウント・最終使用日
		 * @param db
		 * @param kari_kashi "0":借方 "1":貸方
		 * @param kamoku_cd
		 * @param hojo_kamoku_cd
		 * @param count
		 * @param last_update
		 */
		private static void updateHojoKamokuHeaderCount(SQLiteDatabase db, String kari_kashi, String kamoku_cd, int hojo_kamoku_cd, int count, String last_update) {

			ContentValues values = new ContentValues();
			// Same rules as updateKamokuCount: a count of 0 or a null stamp leaves that column
			// unchanged.
			if (count != 0) {
				if ("0".equals(kari_kashi)) {
					values.put("count_kari", count);
				} else if ("1".equals(kari_kashi)) {
					values.put("count_kashi", count);
				}
			}
			if (last_update != null) {
				if ("0".equals(kari_kashi)) {
					values.put("last_update_kari", last_update);
				} else if ("1".equals(kari_kashi)) {
					values.put("last_update_kashi", last_update);
				}
			}

			db.update("hojo_kamoku_header", values, "kamoku_cd = '" + kamoku_cd + "' AND hojo_kamoku_cd = " + hojo_kamoku_cd, null);

		}

		private static void setHojoKamokuDelFlg(SQLiteDatabase db, String kamoku_cd, int hojo_kamoku_cd) {

			ContentValues values = new ContentValues();
			values.put("del_flg", "1");
			db.update("hojo_kamoku_header", values, "kamoku_cd = '" + kamoku_cd + "' AND hojo_kamoku_cd = " + hojo_kamoku_cd, null);

		}

		/**
		 * 補助科目ヘッダ 削除フラグ解除
		 * @param kamoku_cd
		 * @param hojo_kamoku_cd
		 */
		private static void resetHojoKamokuDelFlg(SQLiteDatabase db, String kamoku_cd, int hojo_kamoku_cd) {

			ContentValues values = new ContentValues();
			values.put("del_flg", "2");
			db.update("hojo_kamoku_header", values, "kamoku_cd = '" + kamoku_cd + "' AND hojo_kamoku_cd = " + hojo_kamoku_cd, null);

		}

		/**
		 * 補助科目ヘッダ DELETE削除
		 * @param kamoku_cd
		 * @param hojo_kamoku_cd
		 */
		private static void deleteHojoKamoku(SQLiteDatabase db, String kamoku_cd, int hojo_kamoku_cd) {

			db.delete("hojo_kamoku_header", "kamoku_cd = '" + kamoku_cd + "' AND hojo_kamoku_cd = " + hojo_kamoku_cd, null);

		}

		private static void deleteHojoKamoku(SQLiteDatabase db, String kamoku_cd) {

			// Removes every sub-code of the kamoku.
			db.delete("hojo_kamoku_header", "kamoku_cd = '" + kamoku_cd + "'", null);

		}

		/**
		 * 補助科目ヘッダ DELETE削除
		 * @param id
		 */
		private static void deleteHojoKamokuHeaderById(SQLiteDatabase db, int id) {

			// Deletes by row id rather than by the code pair.
			db.delete("hojo_kamoku_header", "_id=" + id, null);

		}

		/**
		 * 補助科目ヘッダ SORT
		 * @param kamoku_cd
		 * @param hojo_kamoku_cd
		 * @param sort
		 */
		private static void updateHojoKamokuSort(SQLiteDatabase db, String kamoku_cd, int hojo_kamoku_cd, int sort) {

			ContentValues values = new ContentValues();
			values.put("sort", sort);
			db.update("hojo_kamoku_header", values, "kamoku_cd = '" + kamoku_cd + "' AND hojo_kamoku_cd = " + hojo_kamoku_cd, null);

		}

		/**
		 * 補助簿テーブル
		 * @param db
		 */
		private static void makeHojobo(SQLiteDatabase db) {

			// CREATE.
			db.execSQL(
					"CREATE TABLE hojobo"
					+ " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "hojobo_cd TEXT NOT NULL,"
					+ "hojobo_name TEXT NOT NULL"
					+ ")"
			);

			// INSERT.
			insertHojobo(db, "0", "なし");
			// Codes 0 to 6 match the HOJOBO_ constants of the outer class.
			insertHojobo(db, "1", "一般");
			insertHojobo(db, "2", "現預金");
			insertHojobo(db, "3", "棚卸資産");
			insertHojobo(db, "4", "有価証券");
			insertHojobo(db, "5", "固定資産");
			insertHojobo(db, "6", "クレジット");
		}

		/**
		 * 補助簿 INSERT
		 * @param db
		 * @param hojobo_cd
		 * @param hojobo_name
		 */
		private static void insertHojobo(SQLiteDatabase db, String hojobo_cd, String hojobo_name) {

			ContentValues values = new ContentValues();
			values.put("hojobo_cd", hojobo_cd);
			values.put("hojobo_name", hojobo_name);

			db.insertOrThrow("hojobo", null, values);

		}

		/**
		 * 科目連結集計テーブル
		 * @param db
		 */
		private static void makeTotal(SQLiteDatabase db) {

			// CREATE.
			db.execSQL(
					"CREATE TABLE total"
					+ " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "account INTEGER NOT NULL DEFAULT 0,"
					+ "currency_no INTEGER NOT NULL DEFAULT 0,"
					+ "digit_amt INTEGER NOT NULL DEFAULT 0,"
					+ "digit_suryo INTEGER NOT NULL DEFAULT 0,"
					+ "year_month TEXT NOT NULL,"
					+ "kamoku_cd TEXT NOT NULL,"
					+ "hojo_kamoku_cd INTEGER NOT NULL,"
					+ "renketsu_flg TEXT NOT NULL,"
					+ "taishaku TEXT NOT NULL,"
					+ "amt INTEGER NOT NULL,"
					+ "suryo INTEGER NOT NULL"
					+ ")"
			);

		}

		/**
		 * 科目連結集計テーブル INSERT
		 * @param db
		 * @param account
		 * @param year_month
		 * @param kamoku_cd
		 * @param hojo_kamoku_cd
		 * @param renketsu_flg
		 * @param amt
		 * @param taishaku
		 */
		private static void insertTotal(SQLiteDatabase db, int account, int currency_no, int digit_amt, int digit_suryo, String year_month, String kamoku_cd, int hojo_kamoku_cd, String renketsu_flg, String taishaku, long amt, long suryo) {

			// total keeps one row per account, currency, digit pair, month, kamoku, sub-code and
			// renketsu flag, with amt stored as a magnitude and its side in taishaku, as saveTotal
			// maintains it. This insert starts such a group.
			ContentValues values = new ContentValues();
			values.put("account", account);
			values.put("currency_no", currency_no);
			values.put("digit_amt", digit_amt);
			values.put("digit_suryo", digit_suryo);
			values.put("year_month", year_month);
			values.put("kamoku_cd", kamoku_cd);
			values.put("hojo_kamoku_cd", hojo_kamoku_cd);
			values.put("renketsu_flg", renketsu_flg);
			values.put("taishaku", taishaku);
			values.put("amt", amt);
			values.put("suryo", suryo);

			db.insertOrThrow("total", null, values);

		}

		/**
		 * 科目連結集計テーブル UPDATE
		 * @param db
		 * @param account
		 * @param year_month
		 * @param kamoku_cd
		 * @param hojo_kamoku_cd
		 * @param renketsu_flg
		 * @param amt
		 * @param taishaku
		 */
		private static void updateTotal(SQLiteDatabase db, int account, int currency_no, int digit_amt, int digit_suryo, String year_month, String kamoku_cd, int hojo_kamoku_cd, String renketsu_flg, String taishaku, long amt, long suryo) {

			ContentValues values = new ContentValues();
			values.put("year_month", year_month);
			values.put("kamoku_cd", kamoku_cd);
			values.put("hojo_kamoku_cd", hojo_kamoku_cd);
			values.put("renketsu_flg", renketsu_flg);
			values.put("taishaku", taishaku);
			values.put("amt", amt);
			values.put("suryo", suryo);

			// The filter repeats the group key. account, currency and digits are not in the
			// ContentValues, so they never change, while the key columns that are set receive the
			// same values they were matched on.
			String whereStr = "account = " + account
					+ " AND currency_no = " + currency_no
					+ " AND digit_amt = " + digit_amt
					+ " AND digit_suryo = " + digit_suryo
					+ " AND year_month = " + year_month
					+ " AND kamoku_cd = '" + kamoku_cd + "'"
					+ " AND hojo_kamoku_cd = " + hojo_kamoku_cd
					+ " AND renketsu_flg = '" + renketsu_flg + "'";
			db.update("total", values, whereStr, null);

		}

		/**
		 * 定期費用区分テーブル
		 * @param db
		 */
		private static void makeRegularCostKbn(SQLiteDatabase db) {

			// CREATE.
			db.execSQL(
					"CREATE TABLE regularcost_kbn"
					+ " ("
					+ "regularcost_kbn_no INTEGER NOT NULL DEFAULT 0,"
					+ "regularcost_kbn_name TEXT,"
					+ "sort INTEGER NOT NULL DEFAULT 0"
					+ ")"
			);

			// INSERT.
			insertRegularCostKbn(db, 0, "その他", 0);
		}

		/**
		 * 定期費用区分テーブル INSERT
		 * @param db
		 * @param no
		 * @param name
		 * @param sort
		 */
		private static long insertRegularCostKbn(SQLiteDatabase db, int no, String name, int sort) {

			// Returns insertOrThrow's row id; the kbn number itself is the no argument.
			ContentValues values = new ContentValues();
			values.put("regularcost_kbn_no", no);
			values.put("regularcost_kbn_name", name);
			values.put("sort", sort);
			return db.insertOrThrow("regularcost_kbn", null, values);

		}

		public static void updateRegularCostKbnName(SQLiteDatabase db, int no, String name) {

			ContentValues values = new ContentValues();
			values.put("regularcost_kbn_name", name);
			// The kbn is found by its number, not by its row id.
			db.update("regularcost_kbn", values, "regularcost_kbn_no = " + no, null);

		}

		public static void deleteRegularCostKbn(SQLiteDatabase db, int no) {

			// Regular costs filed under the kbn keep its number.
			db.delete("regularcost_kbn", "regularcost_kbn_no = " + no, null);

		}

		/**
		 *  定期費用区分 SORT
		 * @param no
		 * @param sort
		 */
		public static void updateRegularCostKbnSort(SQLiteDatabase db, int no, int sort) {

			ContentValues values = new ContentValues();
			values.put("sort", sort);
			db.update("regularcost_kbn", values, "regularcost_kbn_no = " + no, null);

		}

		/**
		 * 定期費用テーブル
		 * @param db
		 */
		private static void makeRegularCost(SQLiteDatabase db) {

			// CREATE.
			db.execSQL("CREATE TABLE regularcost2 ("
					+ "regularcost_no INTEGER NOT NULL DEFAULT 0,"
					+ "regularcost_name TEXT,"
					+ "regularcost_kbn_no INTEGER NOT NULL DEFAULT 0,"
					+ "shushi_kbn INTEGER NOT NULL DEFAULT 0,"
					+ "taishaku TEXT NOT NULL,"
					+ "account INTEGER NOT NULL DEFAULT 0,"
					+ "kamoku_cd TEXT NOT NULL,"
					+ "hojo_kamoku_cd INTEGER NOT NULL,"
					+ "amt INTEGER NOT NULL,"
					+ "digit_amt INTEGER NOT NULL DEFAULT 0,"
					+ "suryo INTEGER NOT NULL,"
					+ "digit_suryo INTEGER NOT NULL DEFAULT 0,"
					+ "interval TEXT NOT NULL,"
					+ "shiwake_month INTEGER NOT NULL,"
					+ "shiwake_day INTEGER NOT NULL,"
					+ "week TEXT NOT NULL,"
					+ "adjust_holiday INTEGER NOT NULL,"
					+ "memo TEXT,"
					+ "sort INTEGER NOT NULL DEFAULT 0,"
					+ "last_date TEXT"
					+ ")"
			);
		}

		/**
		 * 定期費用テーブル INSERT
		 * @param db
		 */
		private static void insertRegularCost(SQLiteDatabase db, int regularcost_no, String regularcost_name,
											  int regularcost_kbn_no, String shushi_kbn, String taishaku,
											  int account, String kamoku_cd, int hojo_kamoku_cd,
											  long amt, int digit_amt,
											  long suryo, int digit_suryo,
											  String interval, int shiwake_month, int shiwake_day,
											  String week, int adjust_holiday, String memo,
											  int sort, String last_date) {

			// The rows of one regular cost share regularcost_no, and each row is one side of one
			// line, as saveRegularCost and upgrade step 21 write them.
			ContentValues values = new ContentValues();
			values.put("regularcost_no", regularcost_no);
			values.put("regularcost_name", regularcost_name);
			values.put("regularcost_kbn_no", regularcost_kbn_no);
			values.put("shushi_kbn", shushi_kbn);
			values.put("taishaku", taishaku);
			values.put("account", account);
			values.put("kamoku_cd", kamoku_cd);
			values.put("hojo_kamoku_cd", hojo_kamoku_cd);
			values.put("amt", amt);
			values.put("digit_amt", digit_amt);
			values.put("suryo", suryo);
			values.put("digit_suryo", digit_suryo);
			values.put("interval", interval);
			values.put("shiwake_month", shiwake_month);
			values.put("shiwake_day", shiwake_day);
			values.put("week", week);
			values.put("adjust_holiday", adjust_holiday);
			values.put("memo", memo);
			values.put("sort", sort);
			values.put("last_date", last_date);
			db.insertOrThrow("regularcost2", null, values);

		}

		/**
		 * 定期費用 更新
		 */
		public static void updateRegularCost(SQLiteDatabase db, int regularcost_no, String regularcost_name, int regularcost_kbn_no) {

			ContentValues values = new ContentValues();
			values.put("regularcost_name", regularcost_name);
			values.put("regularcost_kbn_no", regularcost_kbn_no);
			// Name and kbn are set on every row of the regular cost.
			db.update("regularcost2", values, "regularcost_no = " + regularcost_no, null);

		}

		/**
		 * 定期費用名 更新
		 */
		public static void updateRegularCostName(SQLiteDatabase db, int no, String name) {

			ContentValues values = new ContentValues();
			values.put("regularcost_name", name);
			db.update("regularcost2", values, "regularcost_no = " + no, null);

		}

		/**
		 * 定期費用 SORT
		 * @param regularcost_no
		 * @param sort
		 */
		private static void updateRegularCostSort(SQLiteDatabase db, int regularcost_no, int sort) {

			ContentValues values = new ContentValues();
			values.put("sort", sort);
			db.update("regularcost2", values, "regularcost_no = " + regularcost_no, null);

		}

		/**
		 * 定期費用 区分とSORT
		 * @param regularcost_no
		 * @param regularcost_kbn_no
		 * @param sort
		 */
		private static void updateRegularCostKbnAndSort(SQLiteDatabase db, int regularcost_no, int regularcost_kbn_no, int sort) {

			ContentValues values = new ContentValues();
			values.put("regularcost_kbn_no", regularcost_kbn_no);
			values.put("sort", sort);
			db.update("regularcost2", values, "regularcost_no = " + regularcost_no, null);

		}

		/**
		 * 定期費用 全件の金額を100、数量を0、メモを空にする
		 * @param db
		 */
		private static void updateRegularCostForSoshin(SQLiteDatabase db) {

			// Every regular cost row gets amount 100, quantity 0 and an empty memo.
			ContentValues values = new ContentValues();
			values.put("amt", 100);
			values.put("suryo", 0);
			values.put("memo", "");

			db.update("regularcost2", values, null, null);
		}

		/**
		 * 定期費用タグテーブル
		 * @param db
		 */
		private static void makeTagRegCost(SQLiteDatabase db) {

			// CREATE.
			db.execSQL(
					"CREATE TABLE tag_reg_cos"
					+ " ("
					+ "regularcost_no INTEGER NOT NULL DEFAULT 0,"
					+ "tag_no INTEGER NOT NULL DEFAULT 0,"
					+ "sort INTEGER NOT NULL"
					+ ")"
			);
		}

		/**
		 * 定期費用タグテーブル INSERT
		 * @param db
		 */
		private static long insertTagRegCost(SQLiteDatabase db, int regularcost_no, int tag_no, int sort) {

			ContentValues values = new ContentValues();
			values.put("regularcost_no", regularcost_no);
			values.put("tag_no", tag_no);
			values.put("sort", sort);
			return db.insertOrThrow("tag_reg_cos", null, values);

		}

		/**
		 * 定期費用タグ 削除
		 */
		public static void deleteTagRegCost(SQLiteDatabase db, int no) {

			// Removes every tag link of one regular cost.
			db.delete("tag_reg_cos", "regularcost_no=" + no, null);

		}

		/**
		 * 家計簿日記テーブル
		 * @param db
		 */
		private static void makeDiary(SQLiteDatabase db) {

			// CREATE.
			db.execSQL("CREATE TABLE diary ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "account INTEGER NOT NULL DEFAULT 0,"
					+ "date TEXT,"
					+ "memo TEXT"
					+ ")"
			);
		}

		/**
		 * 家計簿日記テーブル INSERT
		 * @param db
		 */
		private static void insertDiary(SQLiteDatabase db,
			int account, String date, String memo) {

			ContentValues values = new ContentValues();
			values.put("account", account);
			values.put("date", date);
			values.put("memo", memo);
			db.insertOrThrow("diary", null, values);
		}

		/**
		 * 家計簿日記 削除
		 * @param account
		 * @param date
		 */
		public static void deleteDiary(SQLiteDatabase db, int account, String date) {

			// The account is spliced in as a number and the date as a quoted literal; one call
			// removes every diary row of that account and day.
			db.delete("diary", "account = " + account + " AND date='" + date + "'", null);

		}

		/**
		 * 家計簿日記 全削除
		 * @param db
		 */
		public static void deleteAllDiary(SQLiteDatabase db) {

			// Clears the diaries of all accounts.
			db.delete("diary", null, null);

		}

		/**
		 * 予算テーブル
		 * @param db
		 */
		private static void makeYosan(SQLiteDatabase db) {

			// CREATE.
			db.execSQL("CREATE TABLE yosan ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "account INTEGER NOT NULL DEFAULT 0,"
					+ "year_month TEXT NOT NULL,"
					+ "kamoku_cd TEXT NOT NULL,"
					+ "hojo_kamoku_cd INTEGER NOT NULL,"
					+ "amt INTEGER NOT NULL"
					+ ")"
			);
		}

		/**
		 * 予算テーブル INSERT
		 * @param db
		 */
		private static void insertYosan(SQLiteDatabase db,
										int account, String year_month, String kamoku_cd, int hojo_kamoku_cd, long amt) {

			ContentValues values = new ContentValues();
			values.put("account", account);
			values.put("year_month", year_month);
			values.put("kamoku_cd", kamoku_cd);
			values.put("hojo_kamoku_cd", hojo_kamoku_cd);
			values.put("amt", amt);
			db.insertOrThrow("yosan", null, values);
		}

		/**
		 * 予算テーブル UPDATE
		 * @param db
		 */
		private static void updateYosan(SQLiteDatabase db,
										int account, String year_month, String kamoku_cd, int hojo_kamoku_cd, long amt) {

			ContentValues values = new ContentValues();
			values.put("year_month", year_month);
			values.put("kamoku_cd", kamoku_cd);
			values.put("hojo_kamoku_cd", hojo_kamoku_cd);
			values.put("amt", amt);
			db.update("yosan", values, "account = " + account + " AND year_month = " + year_month, null);
		}

		/**
		 * 予算 削除
		 */
		public static void deleteYosan(SQLiteDatabase db, int account, String year_month, String kamoku_cd_head) {

			db.delete("yosan", "account = " + account + " AND year_month='" + year_month + "' AND SUBSTR(kamoku_cd,1,1) = '" + kamoku_cd_head + "'", null);

		}

		/**
		 * 予算 全アカウント削除
		 */
		public static void deleteYosan(SQLiteDatabase db, String year_month, String kamoku_cd_head) {

			// The account is left out of this filter, so the match spans all accounts.
			db.delete("yosan", "year_month='" + year_month + "' AND SUBSTR(kamoku_cd,1,1) = '" + kamoku_cd_head + "'", null);

		}

		/**
		 * 予算 科目削除
		 */
		public static void deleteYosan(SQLiteDatabase db, String kamoku_cd) {

			// Removes the code's budgets for every account and month.
			db.delete("yosan", "kamoku_cd = '" + kamoku_cd + "'", null);

		}

		/**
		 * お気に入り区分テーブル
		 * @param db
		 */
		private static void makeFavoriteKbn(SQLiteDatabase db) {

			// CREATE.
			db.execSQL(
					"CREATE TABLE favorite_kbn"
							+ " ("
							+ "favorite_kbn_no INTEGER NOT NULL DEFAULT 0,"
							+ "favorite_kbn_name TEXT,"
							+ "sort INTEGER NOT NULL DEFAULT 0"
							+ ")"
			);

			// INSERT.
			insertFavoriteKbn(db, 0, "その他", 0);
		}

		/**
		 * お気に入り区分テーブル INSERT
		 * @param db
		 * @param no
		 * @param name
		 * @param sort
		 */
		private static long insertFavoriteKbn(SQLiteDatabase db, int no, String name, int sort) {

			ContentValues values = new ContentValues();
			values.put("favorite_kbn_no", no);
			values.put("favorite_kbn_name", name);
			values.put("sort", sort);
			return db.insertOrThrow("favorite_kbn", null, values);

		}

		public static void updateFavoriteKbnName(SQLiteDatabase db, int no, String name) {

			ContentValues values = new ContentValues();
			values.put("favorite_kbn_name", name);
			db.update("favorite_kbn", values, "favorite_kbn_no = " + no, null);

		}

		public static void deleteFavoriteKbn(SQLiteDatabase db, int no) {

			// Favorites filed under the kbn keep its number.
			db.delete("favorite_kbn", "favorite_kbn_no = " + no, null);

		}

		/**
		 *  お気に入り区分 SORT
		 * @param no
		 * @param sort
		 */
		public static void updateFavoriteKbnSort(SQLiteDatabase db, int no, int sort) {

			ContentValues values = new ContentValues();
			values.put("sort", sort);
			db.update("favorite_kbn", values, "favorite_kbn_no = " + no, null);

		}

		/**
		 * お気に入りテーブル
		 * @param db
		 */
		private static void makeFavorite(SQLiteDatabase db) {

			// CREATE.
			db.execSQL(
					"CREATE TABLE favorite"
							+ " ("
							+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "account INTEGER NOT NULL DEFAULT 0,"
							+ "class TEXT NOT NULL,"
							+ "mode TEXT,"
							+ "favorite_name TEXT,"
							+ "favorite_kbn_no INTEGER NOT NULL DEFAULT 0,"
							+ "args_str1 TEXT,"
							+ "args_str2 TEXT,"
							+ "args_str3 TEXT,"
							+ "args_str4 TEXT,"
							+ "args_str5 TEXT,"
							+ "args_str6 TEXT,"
							+ "args_str7 TEXT,"
							+ "args_str8 TEXT,"
							+ "args_str9 TEXT,"
							+ "args_int1 INTEGER,"
							+ "args_int2 INTEGER,"
							+ "args_int3 INTEGER,"
							+ "args_int4 INTEGER,"
							+ "args_int5 INTEGER,"
							+ "args_int6 INTEGER,"
							+ "args_int7 INTEGER,"
							+ "args_int8 INTEGER,"
							+ "args_int9 INTEGER,"
							+ "sort INTEGER NOT NULL DEFAULT 0"
							+ ")"
			);
		}

		/**
		 * お気に入りテーブル INSERT
		 * @param db
		 */
		private static long insertFavorite(SQLiteDatabase db,
										int account, String clazz, String mode, String name, int kbn_no,
										String args_str1, String args_str2, String args_str3, String args_str4, String args_str5, String args_str6, String args_str7, String args_str8, String args_str9,
										int args_int1, int args_int2, int args_int3, int args_int4, int args_int5, int args_int6, int args_int7, int args_int8, int args_int9,
										int sort) {

			// The nine string and nine int args columns are free slots stored as given, as are
			// class and mode.
			ContentValues values = new ContentValues();
			values.put("account", account);
			values.put("class", clazz);
			values.put("mode", mode);
			values.put("favorite_name", name);
			values.put("favorite_kbn_no", kbn_no);
			values.put("args_str1", args_str1);
			values.put("args_str2", args_str2);
			values.put("args_str3", args_str3);
			values.put("args_str4", args_str4);
			values.put("args_str5", args_str5);
			values.put("args_str6", args_str6);
			values.put("args_str7", args_str7);
			values.put("args_str8", args_str8);
			values.put("args_str9", args_str9);
			values.put("args_int1", args_int1);
			values.put("args_int2", args_int2);
			values.put("args_int3", args_int3);
			values.put("args_int4", args_int4);
			values.put("args_int5", args_int5);
			values.put("args_int6", args_int6);
			values.put("args_int7", args_int7);
			values.put("args_int8", args_int8);
			values.put("args_int9", args_int9);
			values.put("sort", sort);

			return db.insertOrThrow("favorite", null, values);
		}

		/**
		 * お気に入りテーブル UPDATE
		 * @param db
		 */
		private static void updateFavorite(SQLiteDatabase db, int id,
										   String clazz, String mode, String name, int kbn_no,
										   String args_str1, String args_str2, String args_str3, String args_str4, String args_str5, String args_str6, String args_str7, String args_str8, String args_str9,
										   int args_int1, int args_int2, int args_int3, int args_int4, int args_int5, int args_int6, int args_int7, int args_int8, int args_int9) {

			ContentValues values = new ContentValues();
			values.put("class", clazz);
			values.put("mode", mode);
			values.put("favorite_name", name);
			values.put("favorite_kbn_no", kbn_no);
			values.put("args_str1", args_str1);
			values.put("args_str2", args_str2);
			values.put("args_str3", args_str3);
			values.put("args_str4", args_str4);
			values.put("args_str5", args_str5);
			values.put("args_str6", args_str6);
			values.put("args_str7", args_str7);
			values.put("args_str8", args_str8);
			values.put("args_str9", args_str9);
			values.put("args_int1", args_int1);
			values.put("args_int2", args_int2);
			values.put("args_int3", args_int3);
			values.put("args_int4", args_int4);
			values.put("args_int5", args_int5);
			values.put("args_int6", args_int6);
			values.put("args_int7", args_int7);
			values.put("args_int8", args_int8);
			values.put("args_int9", args_int9);

			// Rewrites every field of the favorite except account and sort.
			db.update("favorite", values, "_id = " + id, null);
		}


		/*---------- 以下、各テーブルの作成・メンテナンスメソッド ----------*/

		/**
		 * お気に入りテーブル更新メソッド(お気に入り名、お気に入り区分の変更)
		 *
		 * @param db SQLiteDatabase
		 * @param id ID
		 * @param favorite_name お気に入り名
		 * @param favorite_kbn_no お気に入り区分番号
		 */
		public static void updateFavorite(SQLiteDatabase db, int id, String favorite_name, int favorite_kbn_no) {
			ContentValues values = new ContentValues();
			values.put("favorite_name", favorite_name);
			values.put("favorite_kbn_no", favorite_kbn_no);
			db.update("favorite", values, "_id = " + id, null);
		}

		/**
		 * お気に入りテーブル更新メソッド(ソートの変更)
		 *
		 * @param db SQLiteDatabase
		 * @param id ID
		 * @param sort 表示順
		 */
		public static void updateFavoriteSort(SQLiteDatabase db, int id, int sort) {
			ContentValues values = new ContentValues();
			values.put("sort", sort);
			db.update("favorite", values, "_id = " + id, null);
		}

		/**
		 * お気に入りテーブル更新メソッド(お気に入り区分、ソートの変更)
		 *
		 * @param db SQLiteDatabase
		 * @param id ID
		 * @param favorite_kbn_no お気に入り区分番号
		 * @param sort 表示順
		 */
		private static void updateFavoriteKbnAndSort(SQLiteDatabase db, int id, int favorite_kbn_no, int sort) {
			ContentValues values = new ContentValues();
			values.put("favorite_kbn_no", favorite_kbn_no);
			values.put("sort", sort);
			db.update("favorite", values, "_id = " + id, null);
		}

		/**
		 * お気に入りテーブル削除メソッド
		 *
		 * @param db SQLiteDatabase
		 * @param id ID
		 */
		public static void deleteFavorite(SQLiteDatabase db, int id) {
			db.delete("favorite", "_id = " + id, null);
		}

		//--------------------========================================--------------------//
		//--------------------templateKbnメンテナンス<ここから>--------------------//
		//--------------------========================================--------------------//

		/**
		 * テンプレート区分マスタ(テーブル)作成メソッド<br>
		 * @param db SQLiteDatabase
		 */
		private static void makeTemplateKbn(SQLiteDatabase db) {
			String query = "CREATE TABLE template_kbn ("
							+ "template_kbn_no INTEGER NOT NULL DEFAULT 0," // テンプレート区分番号
							+ "template_kbn_name TEXT,"// テンプレート区分名
							+ "sort INTEGER NOT NULL DEFAULT 0"// 表示順
							+ ")";

			db.execSQL(query);

			// Template kbn 0 is seeded with the table, and upgrade step 34 inserts it when it is
			// missing.
			insertTemplateKbn(db, 0, "\u305d\u306e\u4ed6", 0);
		}

		/**
		 * テンプレート区分テーブル挿入メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param template_kbn_no テンプレート区分番号
		 * @param template_kbn_name テンプレート区分名
		 * @param sort 表示順
		 * @return insert_id 挿入したID
		 */
		private static long insertTemplateKbn(SQLiteDatabase db, int template_kbn_no, String template_kbn_name, int sort) {
			ContentValues values = new ContentValues();
			values.put("template_kbn_no", template_kbn_no);
			values.put("template_kbn_name", template_kbn_name);
			values.put("sort", sort);

			long insert_id = db.insertOrThrow("template_kbn", null, values);
			return insert_id;
		}

		/**
		 * テンプレート区分テーブル更新メソッド(テンプレート区分名変更)
		 * 
		 * @param db SQLiteDatabase
		 * @param template_kbn_no テンプレート区分番号
		 * @param template_kbn_name テンプレート区分名
		 */
		public static void updateTemplateKbnName(SQLiteDatabase db, int template_kbn_no, String template_kbn_name) {
			ContentValues values = new ContentValues();
			values.put("template_kbn_name", template_kbn_name);
			db.update("template_kbn", values, "template_kbn_no = " + template_kbn_no, null);
		}

		/**
		 * テンプレート区分テーブル削除メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param template_kbn_no テンプレート区分番号
		 */
		public static void deleteTemplateKbn(SQLiteDatabase db, int template_kbn_no) {
			// Templates filed under the kbn keep its number.
			db.delete("template_kbn", "template_kbn_no = " + template_kbn_no, null);
		}

		/**
		 * テンプレート区分テーブル表示順更新メソッド
		 * @param db SQLiteDatabase
		 * @param template_kbn_no テンプレート区分番号
		 * @param sort 表示順
		 */
		public static void updateTemplateKbnSort(SQLiteDatabase db, int template_kbn_no, int sort) {
			ContentValues values = new ContentValues();
			values.put("sort", sort);
			db.update("template_kbn", values, "template_kbn_no = " + template_kbn_no, null);
		}

		//--------------------========================================--------------------//
		//--------------------templateKbnメンテナンス<ここまで>--------------------//
		//--------------------========================================--------------------//

		//--------------------========================================--------------------//
		//--------------------templateメンテナンス<ここから>--------------------//
		//--------------------========================================--------------------//

		/**
		 * テンプレートマスタ(テーブル)作成メソッド
		 * 
		 * @param db SQLiteDatabase
		 */
		private static void makeTemplate(SQLiteDatabase db) {
			// One row per line of the template: rows of one template share template_no, and
			// saveTemplate gives them one common sort value.
			String query = "CREATE TABLE template2 ("
							+ "template_no INTEGER NOT NULL DEFAULT 0," // テンプレート番号
							+ "template_name TEXT,"// テンプレート名
							+ "template_kbn_no INTEGER NOT NULL DEFAULT 0,"// テンプレート区分番号
							+ "account INTEGER NOT NULL DEFAULT 0,"// 口座番号
							+ "currency_no INTEGER NOT NULL DEFAULT 0,"// 通貨番号
							+ "taishaku TEXT,"// 貸借区分
							+ "kamoku_cd TEXT,"// 勘定科目コード
							+ "hojo_kamoku_cd INTEGER,"// 補助科目コード
							+ "amt INTEGER," // 金額
							+ "digit_amt INTEGER NOT NULL DEFAULT 0,"// 金額桁数
							+ "suryo INTEGER," // 数量
							+ "digit_suryo INTEGER NOT NULL DEFAULT 0,"// 数量桁数
							+ "foreign_currency_no INTEGER NOT NULL DEFAULT -1," // 外貨通貨番号
							+ "foreign_amt INTEGER NOT NULL DEFAULT 0," // 外貨金額
							+ "digit_foreign INTEGER NOT NULL DEFAULT 0,"// 外貨桁数
							+ "memo TEXT,"// メモ
							+ "shiwake_no_kanren TEXT," // 関連仕訳番号
							+ "sort INTEGER NOT NULL DEFAULT 0" // 表示順
							+ ")";
			db.execSQL(query);
		}

		/**
		 * テンプレートテーブル挿入メソッド
		 *
		 * @param db SQLiteDatabase
		 * @param template_no テンプレート番号
		 * @param template_name テンプレート名
		 * @param template_kbn_no テンプレート区分番号
		 * @param account 口座番号
		 * @param currency_no 通貨番号
		 * @param taishaku 貸借記号
		 * @param kamoku_cd 勘定科目コード
		 * @param hojo_kamoku_cd 補助科目コード
		 * @param amt 金額
		 * @param digit_amt 金額桁数
		 * @param suryo 数量
		 * @param digit_suryo 数量桁数
		 * @param foreign_currency_no 外貨通貨番号
		 * @param foreign_amt 外貨金額
		 * @param digit_foreign 外貨金額桁数
		 * @param memo 説明
		 * @param shiwake_no_kanren 関連仕訳番号
		 * @param sort 表示順
		 * @param total_shiwake trueのとき金額を0で登録する
		 */
		private static void insertTemplate(
						SQLiteDatabase db,
						int template_no,
						String template_name,
						int template_kbn_no,
						int account,
						int currency_no,
						String taishaku,
						String kamoku_cd,
						int hojo_kamoku_cd,
						long amt,
						int digit_amt,
						long suryo,
						int digit_suryo,
						int foreign_currency_no,
						long foreign_amt,
						int digit_foreign,
						String memo,
						String shiwake_no_kanren,
						int sort,
						boolean total_shiwake) {
			ContentValues values = new ContentValues();
			values.put("template_no", template_no);
			values.put("template_name", template_name);
			values.put("template_kbn_no", template_kbn_no);
			values.put("account", account);
			values.put("currency_no", currency_no);
			values.put("taishaku", taishaku);
			values.put("kamoku_cd", kamoku_cd);
			values.put("hojo_kamoku_cd", hojo_kamoku_cd);
			values.put("amt", (total_shiwake) ? 0L : amt);
			values.put("digit_amt", digit_amt);
			values.put("suryo", suryo);
			values.put("digit_suryo", digit_suryo);
			values.put("foreign_currency_no", foreign_currency_no);
			values.put("foreign_amt", foreign_amt);
			values.put("digit_foreign", digit_foreign);
			values.put("memo", memo);
			values.put("shiwake_no_kanren", shiwake_no_kanren);
			values.put("sort", sort);

			db.insertOrThrow("template2", null, values);
		}

		/**
		 * テンプレートテーブル更新メソッド(テンプレート名、テンプレート区分の変更)
		 *
		 * @param db SQLiteDatabase
		 * @param template_no テンプレート番号(連番)
		 * @param template_name テンプレート名
		 * @param template_kbn_no テンプレート区分
		 */
		private static void updateTemplate(SQLiteDatabase db, int template_no, String template_name, int template_kbn_no) {
			ContentValues values = new ContentValues();
			values.put("template_name", template_name);
			values.put("template_kbn_no", template_kbn_no);
			// Name and kbn are set on every row of the template.
			db.update("template2", values, "template_no = " + template_no, null);
		}

		/**
		 * テンプレートテーブル更新メソッド(ソートの変更)
		 *
		 * @param db SQLiteDatabase
		 * @param template_no テンプレート番号(連番)
		 * @param sort 表示順
		 */
		private static void updateTemplateSort(SQLiteDatabase db, int template_no, int sort) {
			ContentValues values = new ContentValues();
			values.put("sort", sort);
			db.update("template2", values, "template_no = " + template_no, null);
		}

		/**
		 * テンプレートテーブル更新メソッド(テンプレート区分、ソートの変更)
		 *
		 * @param db SQLiteDatabase
		 * @param template_no テンプレート番号(連番)
		 * @param template_kbn_no テンプレート区分
		 * @param sort 表示順
		 */
		private static void updateTemplateKbnAndSort(SQLiteDatabase db, int template_no, int template_kbn_no, int sort) {
			ContentValues values = new ContentValues();
			values.put("template_kbn_no", template_kbn_no);
			values.put("sort", sort);
			db.update("template2", values, "template_no = " + template_no, null);
		}

		/**
		 * テンプレートテーブル削除メソッド
		 *
		 * @param db SQLiteDatabase
		 * @param template_no テンプレート番号
		 */
		public static void deleteTemplate(SQLiteDatabase db, long template_no) {
			// template_no is a long here, and the filter still matches by number.
			db.delete("template2", "template_no=" + template_no, null);
		}

		//--------------------========================================--------------------//
		//--------------------templateメンテナンス<ここまで>--------------------//
		//--------------------========================================--------------------//

		//--------------------========================================--------------------//
		//--------------------templateTagメンテナンス<ここから>--------------------//
		//--------------------========================================--------------------//

		/**
		 * テンプレートタグ対応管理(テーブル)作成メソッド
		 * 
		 * @param db SQLiteDatabase
		 */
		private static void makeTagTemplate(SQLiteDatabase db) {
			String query = "CREATE TABLE tag_template ("
							+ "template_no INTEGER NOT NULL DEFAULT 0,"// テンプレート番号
							+ "tag_no INTEGER NOT NULL DEFAULT 0," // タグ番号
							+ "sort INTEGER NOT NULL" // ソート順
							+ ")";
			db.execSQL(query);
		}

		/**
		 * テンプレートタグ対応管理テーブル挿入メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param template_no テンプレート番号
		 * @param tag_no タグ番号
		 * @param sort ソート順
		 * @return insert_id 挿入したID
		 */
		private static long insertTagTemplate(SQLiteDatabase db, int template_no, int tag_no, int sort) {
			ContentValues values = new ContentValues();
			values.put("template_no", template_no);
			values.put("tag_no", tag_no);
			values.put("sort", sort);

			long insert_id = db.insertOrThrow("tag_template", null, values);
			return insert_id;
		}

		/**
		 * テンプレートタグ対応管理テーブル削除メソッド<br>
		 * 特定のテンプレートに紐づくデータ
		 * 
		 * @param db SQLiteDatabase
		 * @param template_no テンプレート番号
		 */
		public static void deleteTagTemplate(SQLiteDatabase db, int template_no) {
			// Removes every tag link of one template.
			db.delete("tag_template", "template_no=" + template_no, null);
		}

		//--------------------========================================--------------------//
		//--------------------templateTagメンテナンス<ここまで>--------------------//
		//--------------------========================================--------------------//

		//--------------------========================================--------------------//
		//--------------------tagKbnメンテナンス<ここから>--------------------//
		//--------------------========================================--------------------//

		/**
		 * タグ区分マスタ(テーブル)作成メソッド
		 * 
		 * @param db SQLiteDatabase
		 */
		private static void makeTagKbn(SQLiteDatabase db) {
			String query = "CREATE TABLE tag_kbn (" // タグ区分マスタテーブル
							+ "tag_kbn_no INTEGER NOT NULL DEFAULT 0," // タグ区分番号
							+ "tag_kbn_name TEXT,"// タグ区分名
							+ "sort INTEGER NOT NULL" // ソート順
							+ ")";

			db.execSQL(query);

			// Tag kbn numbers 0 to 3 are seeded with sort equal to number.
			insertTagKbn(db, 0, "\u5e97\u540d", 0);
			insertTagKbn(db, 1, "\u30a4\u30d9\u30f3\u30c8", 1);
			insertTagKbn(db, 2, "\u76ee\u7684", 2);
			insertTagKbn(db, 3, "\u305d\u306e\u4ed6", 3);
		}

		/**
		 * タグ区分テーブル挿入メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param tag_kbn_no タグ区分番号
		 * @param tag_kbn_name タグ区分名
		 * @param sort ソート順
		 * @return insert_id 挿入したID
		 */
		private static long insertTagKbn(SQLiteDatabase db, int tag_kbn_no, String tag_kbn_name, int sort) {
			ContentValues values = new ContentValues();
			values.put("tag_kbn_no", tag_kbn_no);
			values.put("tag_kbn_name", tag_kbn_name);
			values.put("sort", sort);

			long insert_id = db.insertOrThrow("tag_kbn", null, values);
			return insert_id;
		}

		/**
		 * タグ区分テーブル更新メソッド(タグ区分名変更)
		 * 
		 * @param db SQLiteDatabase
		 * @param tag_kbn_no タグ区分
		 * @param tag_kbn_name タグ区分名
		 */
		public static void updateTagKbnName(SQLiteDatabase db, int tag_kbn_no, String tag_kbn_name) {
			ContentValues values = new ContentValues();
			values.put("tag_kbn_name", tag_kbn_name);
			db.update("tag_kbn", values, "tag_kbn_no=" + tag_kbn_no, null);
		}

		/**
		 * タグ区分テーブル削除メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param tag_kbn_no タグ区分番号
		 */
		public static void deleteTagKbn(SQLiteDatabase db, int tag_kbn_no) {
			// Tags filed under the kbn keep its number.
			db.delete("tag_kbn", "tag_kbn_no=" + tag_kbn_no, null);
		}

		/**
		 * タグ区分テーブル表示順更新メソッド
		 * @param db SQLiteDatabase
		 * @param tag_kbn_no タグ区分番号
		 * @param sort 表示順
		 */
		public static void updateTagKbnSort(SQLiteDatabase db, int tag_kbn_no, int sort) {
			ContentValues values = new ContentValues();
			values.put("sort", sort);
			db.update("tag_kbn", values, "tag_kbn_no=" + tag_kbn_no, null);
		}

		//--------------------========================================--------------------//
		//--------------------tagKbnメンテナンス<ここまで>--------------------//
		//--------------------========================================--------------------//

		//--------------------========================================--------------------//
		//--------------------tagメンテナンス<ここから>--------------------//
		//--------------------========================================--------------------//

		/**
		 * タグマスタ(テーブル)作成メソッド
		 * 
		 * @param db SQLiteDatabase
		 */
		private static void makeTag(SQLiteDatabase db) {
			String query = "CREATE TABLE tag (" // タグマスタテーブル
							+ "tag_no INTEGER NOT NULL DEFAULT 0," // タグ番号
							+ "tag_name TEXT,"// タグ名
							+ "tag_kbn_no INTEGER," // タグ区分番号
							+ "sort INTEGER NOT NULL," // ソート順
							+ "memo TEXT ," // メモ
							+ "last_date TEXT," // 最終利用日
							+ "invisible_flg TEXT NOT NULL" // 表示抑制フラグ
							+ ")";
			db.execSQL(query);

			String today = Common.getTodayString();
			// Tag 0 goes under kbn 3, and tags 1 to 6 under kbns 0, 1 and 2, with sorts counted
			// within each kbn; all share today's date as last_date.
			insertTag(db, 0, "\u56fa\u5b9a\u8cbb", 3, 0, "", today);

			insertTag(db, 1, "\u30b3\u30f3\u30d3\u30cb", 0, 0, "", today);
			insertTag(db, 2, "\u30b9\u30fc\u30d1\u30fc", 0, 1, "", today);
			insertTag(db, 3, "\u25cb\u6708\u25cb\u65e5\u65c5\u884c", 1, 0, "", today);
			insertTag(db, 4, "\u5fc5\u8981\u7d4c\u8cbb", 2, 0, "", today);
			insertTag(db, 5, "\u6295\u8cc7\u652f\u51fa", 2, 1, "", today);
			insertTag(db, 6, "\u7121\u99c4\u9063\u3044", 2, 2, "", today);

		}

		/**
		 * タグテーブル挿入メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param tag_no タグ番号
		 * @param tag_name タグ名
		 * @param tag_kbn_no タグ区分番号
		 * @param sort ソート順
		 * @param memo メモ
		 * @param last_date 最終利用日
		 * @return insert_id 挿入したID
		 */
		private static long insertTag(SQLiteDatabase db, int tag_no, String tag_name, int tag_kbn_no, int sort, String memo, String last_date) {
			ContentValues values = new ContentValues();
			values.put("tag_no", tag_no);
			values.put("tag_name", tag_name);
			values.put("tag_kbn_no", tag_kbn_no);
			values.put("sort", sort);
			values.put("memo", memo);
			values.put("last_date", last_date);
			// Every new tag starts with invisible_flg "2".
			values.put("invisible_flg", "2");

			long insert_id = db.insertOrThrow("tag", null, values);
			return insert_id;
		}

		/**
		 * タグテーブル更新メソッド(タグ名変更)
		 * 
		 * @param db SQLiteDatabase
		 * @param tag_kbn_no タグ区分番号
		 * @param tag_no タグ番号
		 * @param tag_name タグ名
		 * @param memo メモ
		 * @param last_date 最終利用日
		 */
		private static void updateTag(SQLiteDatabase db, int tag_kbn_no, int tag_no, String tag_name, String memo, String last_date) {
			ContentValues values = new ContentValues();
			values.put("tag_kbn_no", tag_kbn_no);
			values.put("tag_name", tag_name);
			values.put("memo", memo);
			values.put("last_date", last_date);
			// Rewrites kbn, name, memo and last_date of the tag with this number; sort and
			// invisible_flg stay.
			db.update("tag", values, "tag_no = " + tag_no, null);
		}

		/**
		 * タグテーブル更新メソッド(タグ表示抑制フラグ変更)
		 * 
		 * @param db SQLiteDatabase
		 * @param tag_no タグ番号
		 * @param invisible_flg 表示抑制フラグ
		 */
		private static void updateTagInvisibleFlg(SQLiteDatabase db, int tag_no, String invisible_flg) {
			ContentValues values = new ContentValues();
			values.put("invisible_flg", invisible_flg);
			// Only invisible_flg changes; saveTag and setTagInvisibe both write through here.
			db.update("tag", values, "tag_no = " + tag_no, null);
		}

		/**
		 * タグテーブル更新メソッド(ソートの変更)
		 *
		 * @param db SQLiteDatabase
		 * @param tag_no タグ番号(連番)
		 * @param sort 表示順
		 */
		private static void updateTagSort(SQLiteDatabase db, int tag_no, int sort) {
			ContentValues values = new ContentValues();
			values.put("sort", sort);
			db.update("tag", values, "tag_no = " + tag_no, null);
		}

		/**
		 * タグテーブル更新メソッド(タグ区分、ソートの変更)
		 *
		 * @param db SQLiteDatabase
		 * @param tag_no タグ番号(連番)
		 * @param tag_kbn_no タグ区分
		 * @param sort 表示順
		 */
		private static void updateTagKbnAndSort(SQLiteDatabase db, int tag_no, int tag_kbn_no, int sort) {
			ContentValues values = new ContentValues();
			values.put("tag_kbn_no", tag_kbn_no);
			values.put("sort", sort);
			db.update("tag", values, "tag_no = " + tag_no, null);
		}

		/**
		 * タグテーブル削除メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param tag_no タグ番号
		 */
		public static void deleteTag(SQLiteDatabase db, int tag_no) {
			db.delete("tag", "tag_no=" + tag_no, null);
		}

		//--------------------========================================--------------------//
		//--------------------tagメンテナンス<ここまで>--------------------//
		//--------------------========================================--------------------//

		//--------------------========================================--------------------//
		//--------------------tagShiwakeメンテナンス<ここから>--------------------//
		//--------------------========================================--------------------//

		/**
		 * 仕訳タグ対応管理(テーブル)作成メソッド
		 * 
		 * @param db SQLiteDatabase
		 */
		private static void makeTagShiwake(SQLiteDatabase db) {
			// Links entries to tags by the text shiwake_no, with a sort per entry.
			String query = "CREATE TABLE tag_shiwake ("
							+ "shiwake_no TEXT NOT NULL,"// 仕訳番号
							+ "tag_no INTEGER NOT NULL DEFAULT 0," // タグ番号
							+ "sort INTEGER NOT NULL" // ソート順
							+ ")";
			db.execSQL(query);
		}

		/**
		 * 仕訳タグ対応管理テーブル挿入メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param tag_no タグ番号
		 * @param shiwake_no 仕訳番号
		 * @param sort ソート順
		 * @return insert_id 挿入したID
		 */
		private static long insertTagShiwake(SQLiteDatabase db, int tag_no, String shiwake_no, int sort) {
			ContentValues values = new ContentValues();
			values.put("shiwake_no", shiwake_no);
			values.put("tag_no", tag_no);
			values.put("sort", sort);

			long insert_id = db.insertOrThrow("tag_shiwake", null, values);
			return insert_id;
		}

		/**
		 * 仕訳タグ対応管理テーブル削除メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param shiwake_no 仕訳番号
		 */
		public static void deleteTagShiwake(SQLiteDatabase db, String shiwake_no) {
			// 仕訳番号がない場合は一致する行がないため何もしない
			if (shiwake_no == null) {
				return;
			}
			db.delete("tag_shiwake", "shiwake_no=?", new String[] { shiwake_no });
		}

		//--------------------========================================--------------------//
		//--------------------tagShiwakeメンテナンス<ここまで>--------------------//
		//--------------------========================================--------------------//

		//--------------------========================================--------------------//
		//--------------------通貨メンテナンス<ここから>--------------------//
		//--------------------========================================--------------------//

		/**
		 * 通貨マスタ(テーブル)作成メソッド
		 * 
		 * @param db SQLiteDatabase
		 */
		private static void makeCurrency(SQLiteDatabase db) {
			// rate is REAL, unlike the INTEGER amounts in the other tables.
			String query = "CREATE TABLE currency (" // 通貨マスタテーブル
							+ "currency_no INTEGER NOT NULL," // 通貨番号
							+ "currency_name_long TEXT NOT NULL,"// 通貨名（正式）
							+ "currency_name_short TEXT NOT NULL,"// 通貨名（略称）
							+ "currency_name_position INTEGER NOT NULL DEFAULT 0,"// 通貨名位置
							+ "rate REAL NOT NULL," // レート
							+ "digit_amt INTEGER NOT NULL DEFAULT 0,"// 金額小数桁数
							+ "kamoku_cd TEXT,"// 勘定科目C
							+ "hojo_kamoku_cd INTEGER,"// 補助科目C
							+ "exchange_flg TEXT NOT NULL DEFAULT '1'," // 為替損益フラグ
							+ "auto_update_flg TEXT NOT NULL," // 自動更新フラグ
							+ "sort INTEGER NOT NULL DEFAULT 0" // ソート順
							+ ")";

			db.execSQL(query);

			// Currency 0 is the base currency, with rate 1.0, no kamoku, sub-code -1 and sort 0.
			insertCurrency(db, 0,
					"\u65e5\u672c\u5186",
					"\u5186",
					0,
					1.0,
					0,
					null,
					-1,
					"1",
					"2",
					0);

		}

		/**
		 * 通貨テーブル挿入メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param currency_no 通貨番号
		 * @param currency_name_long 通貨名（正式）
		 * @param currency_name_short 通貨名（略称）
		 * @param currency_name_position 通貨名位置
		 * @param currency_rate レート
		 * @param digit_amt 金額小数桁数
		 * @param kamoku_cd 勘定科目C
		 * @param hojo_kamoku_cd 補助科目C
		 * @param exchange_flg 為替損益フラグ
		 * @param auto_update_flg 自動更新フラグ
		 * @param sort ソート順
		 * @return insert_id 挿入したID
		 */
		private static long insertCurrency(
						SQLiteDatabase db,
						int currency_no,
						String currency_name_long,
						String currency_name_short,
						int currency_name_position,
						double currency_rate,
						int digit_amt,
						String kamoku_cd,
						int hojo_kamoku_cd,
						String exchange_flg,
						String auto_update_flg,
						int sort) {

			ContentValues values = new ContentValues();
			values.put("currency_no", currency_no);
			values.put("currency_name_long", currency_name_long);
			values.put("currency_name_short", currency_name_short);
			values.put("currency_name_position", currency_name_position);
			values.put("rate", currency_rate);
			values.put("digit_amt", digit_amt);
			values.put("kamoku_cd", kamoku_cd);
			values.put("hojo_kamoku_cd", hojo_kamoku_cd);
			values.put("exchange_flg", exchange_flg);
			values.put("auto_update_flg", auto_update_flg);
			values.put("sort", sort);

			long insert_id = db.insertOrThrow("currency", null, values);
			return insert_id;
		}

		/**
		 * 通貨テーブル更新メソッド(為替レート変更)
		 * 
		 * @param db SQLiteDatabase
		 * @param currency_no 通貨番号
		 * @param currency_rate レート
		 */
		private static void updateCurrencyRate(SQLiteDatabase db, int currency_no, double currency_rate) {
			ContentValues values = new ContentValues();
			values.put("rate", currency_rate);
			db.update("currency", values, "currency_no = " + currency_no, null);
		}

		/**
		 * 通貨テーブル更新メソッド(通貨名変更)
		 * 
		 * @param db SQLiteDatabase
		 * @param currency_no 通貨番号
		 * @param currency_name 通貨名
		 */
		private static void updateCurrencyName(SQLiteDatabase db, int currency_no, String currency_name) {
			ContentValues values = new ContentValues();
			values.put("currency_name_long", currency_name);
			// The short name is the first character of the new name; an empty name makes substring
			// throw StringIndexOutOfBoundsException before the update runs.
			values.put("currency_name_short", currency_name.substring(0, 1));
			db.update("currency", values, "currency_no = " + currency_no, null);
		}

		/**
		 * 通貨テーブル削除メソッド
		 * 
		 * @param db SQLiteDatabase
		 * @param currency_no 通貨番号
		 */
		public static void deleteCurrency(SQLiteDatabase db, int currency_no) {
			db.delete("currency", "currency_no=" + currency_no, null);
		}

		//--------------------========================================--------------------//
		//--------------------通貨メンテナンス<ここまで>--------------------//
		//--------------------========================================--------------------//

		//--------------------========================================--------------------//
		//--------------------ボタンメンテナンス<ここから>--------------------//
		//--------------------========================================--------------------//

		/**
		 * ボタンテーブル(テーブル)作成メソッド
		 * 
		 * @param db SQLiteDatabase
		 */
		private static void makeButton(SQLiteDatabase db) {
			// Buttons are identified by button_no; class and mode group the rows, and sort orders
			// the buttons within a group.
			String query = "CREATE TABLE button (" // ボタンテーブル
							+ "button_no TEXT NOT NULL," // 番号
							+ "class TEXT NOT NULL,"// クラス区分
							+ "mode TEXT NOT NULL,"// モード区分
							+ "layout_id TEXT NOT NULL,"// レイアウトID
							+ "button_id TEXT NOT NULL,"// ボタンID
							+ "button_text TEXT NOT NULL,"// ボタンテキスト
							+ "sort INTEGER NOT NULL," // 表示順
							+ "editable TEXT NOT NULL," // 編集可否フラグ
							+ "select_flg TEXT NOT NULL" // 選択可否フラグ
							+ ")";

			db.execSQL(query);

			// The button rows are seeded with the table.
			setButtonData(db);
		}

		// Inserts the button definition rows for each screen
		private static void setButtonData(SQLiteDatabase db) {
			// Each button_no has four digits: the first two identify the class and mode pair, and
			// the last two equal the button's sort within it.
			insertButton(db,"0000","MyCalendar","0","button_change","btChange","日記",0,"2","1");
			insertButton(db,"0001","MyCalendar","0","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0002","MyCalendar","0","button_today","btToday","今月",2,"1","1");
			insertButton(db,"0003","MyCalendar","0","button_year_month","btYearMonth","年月",3,"1","1");
			insertButton(db,"0004","MyCalendar","0","button_search","btSearch","検索条件",4,"1","2");
			insertButton(db,"0005","MyCalendar","0","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"0006","MyCalendar","0","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"0007","MyCalendar","0","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"0008","MyCalendar","0","button_return","btReturn","戻る",8,"1","2");
			insertButton(db,"0009","MyCalendar","0","button_end","btEnd","終了",9,"1","2");
			insertButton(db,"0010","MyCalendar","0","button_menu","btMenu","メニュー",10,"1","2");
			insertButton(db,"0100","ShiwakeList","0","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0101","ShiwakeList","0","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0102","ShiwakeList","0","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"0103","ShiwakeList","0","button_search","btSearch","検索条件",3,"1","1");
			insertButton(db,"0104","ShiwakeList","0","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0105","ShiwakeList","0","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0106","ShiwakeList","0","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0107","ShiwakeList","0","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"0108","ShiwakeList","0","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0109","ShiwakeList","0","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"0200","ShiwakeList","1","button_new","btNew","新規",0,"1","1");
			insertButton(db,"0201","ShiwakeList","1","button_return","btReturn","戻る",1,"1","1");
			insertButton(db,"0202","ShiwakeList","1","button_kamoku_setting","btKamokuSetting","科目設定",2,"1","2");
			insertButton(db,"0203","ShiwakeList","1","button_preference","btPreference","その他設定",3,"1","2");
			insertButton(db,"0204","ShiwakeList","1","button_favorite","btFavorite","お気に入り",4,"1","2");
			insertButton(db,"0205","ShiwakeList","1","button_return","btReturn","戻る",5,"1","2");
			insertButton(db,"0206","ShiwakeList","1","button_end","btEnd","終了",6,"1","2");
			insertButton(db,"0207","ShiwakeList","1","button_menu","btMenu","メニュー",7,"1","2");
			insertButton(db,"0300","ShiwakeList","2","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0301","ShiwakeList","2","button_save","btSave","更新",1,"1","1");
			insertButton(db,"0302","ShiwakeList","2","button_search","btSearch","検索条件",2,"1","1");
			insertButton(db,"0303","ShiwakeList","2","button_return","btReturn","戻る",3,"1","1");
			insertButton(db,"0304","ShiwakeList","2","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0305","ShiwakeList","2","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0306","ShiwakeList","2","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0307","ShiwakeList","2","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"0308","ShiwakeList","2","button_menu","btMenu","メニュー",8,"1","2");
			insertButton(db,"0400","Motocho","0","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0401","Motocho","0","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0402","Motocho","0","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"0403","Motocho","0","button_summary","btSummary","集約表示",3,"1","1");
			insertButton(db,"0404","Motocho","0","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0405","Motocho","0","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0406","Motocho","0","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0407","Motocho","0","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"0408","Motocho","0","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0409","Motocho","0","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"0500","Motocho","1","button_delete","btDelete","一括削除",0,"1","1");
			insertButton(db,"0501","Motocho","1","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0502","Motocho","1","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"0503","Motocho","1","button_summary","btSummary","集約表示",3,"1","1");
			insertButton(db,"0504","Motocho","1","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0505","Motocho","1","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0506","Motocho","1","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0507","Motocho","1","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"0508","Motocho","1","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0509","Motocho","1","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"0600","Motocho","2","button_delete","btDelete","一括削除",0,"1","1");
			insertButton(db,"0601","Motocho","2","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0602","Motocho","2","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"0603","Motocho","2","button_summary","btSummary","集約表示",3,"1","1");
			insertButton(db,"0604","Motocho","2","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0605","Motocho","2","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0606","Motocho","2","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0607","Motocho","2","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"0608","Motocho","2","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0609","Motocho","2","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"0700","Motocho","3","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0701","Motocho","3","button_save","btSave","更新",1,"1","1");
			insertButton(db,"0702","Motocho","3","button_return","btReturn","戻る",2,"1","1");
			insertButton(db,"0703","Motocho","3","button_calendar","btCalendar","カレンダー",3,"1","2");
			insertButton(db,"0704","Motocho","3","button_new","btNew","新規",4,"1","2");
			insertButton(db,"0705","Motocho","3","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"0706","Motocho","3","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"0707","Motocho","3","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"0708","Motocho","3","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0709","Motocho","3","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"0800","Motocho","4","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0801","Motocho","4","button_save","btSave","更新",1,"1","1");
			insertButton(db,"0802","Motocho","4","button_return","btReturn","戻る",2,"1","1");
			insertButton(db,"0803","Motocho","4","button_calendar","btCalendar","カレンダー",3,"1","2");
			insertButton(db,"0804","Motocho","4","button_new","btNew","新規",4,"1","2");
			insertButton(db,"0805","Motocho","4","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"0806","Motocho","4","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"0807","Motocho","4","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"0808","Motocho","4","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0809","Motocho","4","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"0900","Motocho","5","button_date","btDate","日付",0,"1","1");
			insertButton(db,"0901","Motocho","5","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0902","Motocho","5","button_return","btReturn","戻る",2,"1","1");
			insertButton(db,"0903","Motocho","5","button_calendar","btCalendar","カレンダー",3,"1","2");
			insertButton(db,"0904","Motocho","5","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0905","Motocho","5","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0906","Motocho","5","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0907","Motocho","5","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"0908","Motocho","5","button_menu","btMenu","メニュー",8,"1","2");
			insertButton(db,"1000","FS","0","button_today","btToday","今月",0,"1","1");
			insertButton(db,"1001","FS","0","button_change","btChange","補助科目",1,"2","1");
			insertButton(db,"1002","FS","0","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"1003","FS","0","button_search","btSearch","抽出条件",3,"1","1");
			insertButton(db,"1004","FS","0","button_new","btNew","新規",4,"1","2");
			insertButton(db,"1005","FS","0","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"1006","FS","0","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"1007","FS","0","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"1008","FS","0","button_return","btReturn","戻る",8,"1","2");
			insertButton(db,"1009","FS","0","button_end","btEnd","終了",9,"1","2");
			insertButton(db,"1010","FS","0","button_menu","btMenu","メニュー",10,"1","2");

			insertButton(db,"1100","Shisanhyo","0","button_today","btToday","今月",0,"1","1");
			insertButton(db,"1101","Shisanhyo","0","button_change","btChange","補助科目",1,"2","1");
			insertButton(db,"1102","Shisanhyo","0","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"1103","Shisanhyo","0","button_search","btSearch","抽出条件",3,"1","1");
			insertButton(db,"1104","Shisanhyo","0","button_new","btNew","新規",4,"1","2");
			insertButton(db,"1105","Shisanhyo","0","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"1106","Shisanhyo","0","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"1107","Shisanhyo","0","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"1108","Shisanhyo","0","button_return","btReturn","戻る",8,"1","2");
			insertButton(db,"1109","Shisanhyo","0","button_end","btEnd","終了",9,"1","2");
			insertButton(db,"1110","Shisanhyo","0","button_menu","btMenu","メニュー",10,"1","2");
			insertButton(db,"1200","Shisanhyo","2","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1201","Shisanhyo","2","button_change","btChange","補助科目",1,"2","1");
			insertButton(db,"1202","Shisanhyo","2","button_copy_all","btCopyAll","全コピー",2,"1","1");
			insertButton(db,"1203","Shisanhyo","2","button_return","btReturn","戻る",3,"1","1");
			insertButton(db,"1204","Shisanhyo","2","button_calendar","btCalendar","カレンダー",4,"1","2");
			insertButton(db,"1205","Shisanhyo","2","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"1206","Shisanhyo","2","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"1207","Shisanhyo","2","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"1208","Shisanhyo","2","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"1209","Shisanhyo","2","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"1300","Shisanhyo","3","button_calendar","btCalendar","カレンダー",0,"1","1");
			insertButton(db,"1301","Shisanhyo","3","button_kamoku","btKamoku","科目",1,"1","1");
			insertButton(db,"1302","Shisanhyo","3","button_chart","btChart","グラフ非表示",2,"2","1");
			insertButton(db,"1303","Shisanhyo","3","button_kamoku_setting","btKamokuSetting","科目設定",3,"1","2");
			insertButton(db,"1304","Shisanhyo","3","button_preference","btPreference","その他設定",4,"1","2");
			insertButton(db,"1305","Shisanhyo","3","button_favorite","btFavorite","お気に入り",5,"1","2");
			insertButton(db,"1306","Shisanhyo","3","button_return","btReturn","戻る",6,"1","2");
			insertButton(db,"1307","Shisanhyo","3","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"1308","Shisanhyo","3","button_menu","btMenu","メニュー",8,"1","2");
			insertButton(db,"1400","ShiwakeToroku","0","button_shiwake_meisai","btShiwakeMeisai","仕訳明細",0,"1","1");
			insertButton(db,"1401","ShiwakeToroku","0","button_save","btSave","登録",1,"1","1");
			insertButton(db,"1402","ShiwakeToroku","0","button_template","btTemplate","定型仕訳",2,"1","1");
			insertButton(db,"1403","ShiwakeToroku","0","button_calendar","btCalendar","カレンダー",3,"1","1");
			insertButton(db,"1404","ShiwakeToroku","0","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"1405","ShiwakeToroku","0","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"1406","ShiwakeToroku","0","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"1407","ShiwakeToroku","0","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"1408","ShiwakeToroku","0","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"1409","ShiwakeToroku","0","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"1500","ShiwakeToroku","1","button_shiwake_meisai","btShiwakeMeisai","仕訳明細",0,"1","1");
			insertButton(db,"1501","ShiwakeToroku","1","button_save","btSave","更新",1,"1","1");
			insertButton(db,"1502","ShiwakeToroku","1","button_delete","btDelete","削除",2,"1","1");
			insertButton(db,"1503","ShiwakeToroku","1","button_calendar","btCalendar","カレンダー",3,"1","1");
			insertButton(db,"1504","ShiwakeToroku","1","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"1505","ShiwakeToroku","1","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"1506","ShiwakeToroku","1","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"1507","ShiwakeToroku","1","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"1508","ShiwakeToroku","1","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"1509","ShiwakeToroku","1","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"1600","ShiwakeToroku","e","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1601","ShiwakeToroku","e","button_return","btReturn","戻る",1,"1","1");
			insertButton(db,"1602","ShiwakeToroku","e","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"1603","ShiwakeToroku","e","button_kamoku_setting","btKamokuSetting","科目設定",3,"1","2");
			insertButton(db,"1604","ShiwakeToroku","e","button_preference","btPreference","その他設定",4,"1","2");
			insertButton(db,"1605","ShiwakeToroku","e","button_favorite","btFavorite","お気に入り",5,"1","2");
			insertButton(db,"1606","ShiwakeToroku","e","button_end","btEnd","終了",6,"1","2");
			insertButton(db,"1607","ShiwakeToroku","e","button_menu","btMenu","メニュー",7,"1","2");
			insertButton(db,"1700","ShiwakeToroku","f","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1701","ShiwakeToroku","f","button_delete","btDelete","削除",1,"1","1");
			insertButton(db,"1702","ShiwakeToroku","f","button_return","btReturn","戻る",2,"1","1");
			insertButton(db,"1703","ShiwakeToroku","f","button_calendar","btCalendar","カレンダー",3,"1","1");
			insertButton(db,"1704","ShiwakeToroku","f","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"1705","ShiwakeToroku","f","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"1706","ShiwakeToroku","f","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"1707","ShiwakeToroku","f","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"1708","ShiwakeToroku","f","button_menu","btMenu","メニュー",8,"1","2");
			insertButton(db,"1800","KamokuToroku","0","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1801","KamokuToroku","0","button_calendar","btCalendar","カレンダー",1,"1","1");
			insertButton(db,"1802","KamokuToroku","0","button_preference","btPreference","その他設定",2,"1","2");
			insertButton(db,"1803","KamokuToroku","0","button_favorite","btFavorite","お気に入り",3,"1","2");
			insertButton(db,"1804","KamokuToroku","0","button_return","btReturn","戻る",4,"1","2");
			insertButton(db,"1805","KamokuToroku","0","button_end","btEnd","終了",5,"1","2");
			insertButton(db,"1806","KamokuToroku","0","button_menu","btMenu","メニュー",6,"1","2");
			insertButton(db,"1900","KamokuToroku","1","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1901","KamokuToroku","1","button_delete","btDelete","削除",1,"1","1");
			insertButton(db,"1902","KamokuToroku","1","button_invisible","btInVisible","非表示",2,"1","1");
			insertButton(db,"1903","KamokuToroku","1","button_calendar","btCalendar","カレンダー",3,"1","1");
			insertButton(db,"1904","KamokuToroku","1","button_preference","btPreference","その他設定",4,"1","2");
			insertButton(db,"1905","KamokuToroku","1","button_favorite","btFavorite","お気に入り",5,"1","2");
			insertButton(db,"1906","KamokuToroku","1","button_return","btReturn","戻る",6,"1","2");
			insertButton(db,"1907","KamokuToroku","1","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"1908","KamokuToroku","1","button_menu","btMenu","メニュー",8,"1","2");
			// The Motocho mode 6 rows are the same ones that upgrade step 33 adds.
			insertButton(db,"2000","Motocho","6","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"2001","Motocho","6","button_new","btNew","新規",1,"1","1");
			insertButton(db,"2002","Motocho","6","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"2003","Motocho","6","button_kamoku_setting","btKamokuSetting","科目設定",3,"1","2");
			insertButton(db,"2004","Motocho","6","button_preference","btPreference","その他設定",4,"1","2");
			insertButton(db,"2005","Motocho","6","button_favorite","btFavorite","お気に入り",5,"1","2");
			insertButton(db,"2006","Motocho","6","button_return","btReturn","戻る",6,"1","2");
			insertButton(db,"2007","Motocho","6","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"2008","Motocho","6","button_menu","btMenu","メニュー",8,"1","2");
		}


		private static long insertButton(SQLiteDatabase db, String button_no, String class_name, String mode, String layout_id, String button_id, String button_text, int sort, String editable, String select_flg) {

			ContentValues values = new ContentValues();
			values.put("button_no", button_no);
			values.put("class", class_name);
			values.put("mode", mode);
			values.put("layout_id", layout_id);
			values.put("button_id", button_id);
			values.put("button_text", button_text);
			values.put("sort", sort);
			values.put("editable", editable);
			values.put("select_flg", select_flg);

			long rowid = db.insertOrThrow("button", null, values);
			return rowid;
		}

		// UPDATE 構文を発行する
		private static void updateButtonText(SQLiteDatabase db, String button_no, String button_text) {
			ContentValues values = new ContentValues();
			values.put("button_text", button_text);

			// 更新条件
			String where = "button_no = ?";
			// The button is found by its number, and only the text changes.
			db.update("button", values, where, new String[] { String.valueOf(button_no) });
		}

		private static void updateButtonSortAndSelect(SQLiteDatabase db, String button_no, int sort, String select_flg) {
			ContentValues values = new ContentValues();
			values.put("sort", sort);
			values.put("select_flg", select_flg);

			// 更新条件
			String where = "button_no = ?";
			// Sort and select_flg change together for one button.
			db.update("button", values, where, new String[] { String.valueOf(button_no) });
		}

		private static void deleteButton(SQLiteDatabase db, String button_no) {

			ContentValues values = new ContentValues();

			// 削除条件
			String where = "button_no = ?";

			// Removes the button with this number; upgrade step 43 uses it for 1011.
			db.delete("button", where, new String[] { String.valueOf(button_no) });
		}

		// チェックリスト区分
		private static void makeChecklistKbn(SQLiteDatabase db) {
			db.execSQL(
					"CREATE TABLE checklistkbn" + " (" + "checklist_kbn_no INTEGER NOT NULL DEFAULT 0," + "checklist_kbn_name TEXT," + "sort INTEGER NOT NULL" + ")");

			// Checklist kbns 0 to 2 are seeded with sort equal to number.
			insertChecklistKbn(db, 0, "残高照合", 0);
			insertChecklistKbn(db, 1, "未払計上", 1);
			insertChecklistKbn(db, 2, "仮金額の確定", 2);
		}

		private static long insertChecklistKbn(SQLiteDatabase db, int checklist_kbn_no, String checklist_kbn_name, int sort) {

			ContentValues values = new ContentValues();
			values.put("checklist_kbn_no", checklist_kbn_no);
			values.put("checklist_kbn_name", checklist_kbn_name);
			values.put("sort", sort);

			long rowid = db.insertOrThrow("checklistkbn", null, values);
			return rowid;
		}

		// UPDATE 構文を発行する
		public static void updateChecklistKbnName(SQLiteDatabase db, int checklist_kbn_no, String checklist_kbn_name) {
			ContentValues values = new ContentValues();
			values.put("checklist_kbn_name", checklist_kbn_name);

			// 更新条件
			String where = "checklist_kbn_no=" + checklist_kbn_no;
			db.update("checklistkbn", values, where, null);
		}

		// チェックリスト区分レコード削除
		public static void deleteChecklistKbn(SQLiteDatabase db, int checklist_kbn_no) {

			// 削除条件
			String where = "checklist_kbn_no=" + checklist_kbn_no;

			db.delete("checklistkbn", where, null);
		}

		// 表示順更新
		public static void updateChecklistKbnSort(SQLiteDatabase db, int checklist_kbn_no, int sort) {

			ContentValues values = new ContentValues();
			values.put("sort", sort);

			// 更新条件
			String where = "checklist_kbn_no=" + checklist_kbn_no;

			db.update("checklistkbn", values, where, null);
		}

		// チェックリスト
		private static void makeChecklist(SQLiteDatabase db) {
			db.execSQL(
					"CREATE TABLE checklist" + " (" + "checklist_no INTEGER NOT NULL DEFAULT 0," + "checklist_name TEXT," + "checklist_kbn_no INTEGER," + "sort INTEGER NOT NULL," + "invisible_flg TEXT NOT NULL" + ")");

			// Items 0 to 3 are seeded under kbns 0, 0, 1 and 2, with sort equal to number.
			insertChecklist(db, 0, "現金残高を照合する。", 0, 0);
			insertChecklist(db, 1, "預金残高を照合する。", 0, 1);
			insertChecklist(db, 2, "未払金を計上する。", 1, 2);
			insertChecklist(db, 3, "仮計上した金額を確定する。", 2, 3);
		}

		private static long insertChecklist(SQLiteDatabase db, int checklist_no, String checklist_name, int checklist_kbn_no, int sort) {

			ContentValues values = new ContentValues();
			values.put("checklist_no", checklist_no);
			values.put("checklist_name", checklist_name);
			values.put("checklist_kbn_no", checklist_kbn_no);
			values.put("sort", sort);
			// New items start with invisible_flg "2", the value saveChecklist also restores when
			// it reuses a name.
			values.put("invisible_flg", "2");

			long rowid = db.insertOrThrow("checklist", null, values);
			return rowid;
		}

		// チェックリスト更新
		private static void updateChecklist(SQLiteDatabase db, int checklist_kbn_no, int checklist_no, String checklist_name) {
			ContentValues values = new ContentValues();
			values.put("checklist_kbn_no", checklist_kbn_no);
			values.put("checklist_name", checklist_name);

			// 更新条件
			String where = "checklist_no = " + checklist_no;
			db.update("checklist", values, where, null);
		}

		// チェックリスト非表示更新
		private static void updateChecklistInvisibleFlg(SQLiteDatabase db, int checklist_no, String invisible_flg) {
			ContentValues values = new ContentValues();
			values.put("invisible_flg", invisible_flg);

			// 更新条件
			String where = "checklist_no = " + checklist_no;
			db.update("checklist", values, where, null);
		}

		// チェックリスト並び順更新
		private static void updateChecklistSort(SQLiteDatabase db, int checklist_no, int sort) {

			ContentValues values = new ContentValues();
			values.put("sort", sort);

			// 更新条件
			String where = "checklist_no = " + checklist_no;
			db.update("checklist", values, where, null);
		}

		// チェックリスト区分と並び順更新
		private static void updateChecklistKbnAndSort(SQLiteDatabase db, int checklist_no, int checklist_kbn_no, int sort) {

			ContentValues values = new ContentValues();
			values.put("checklist_kbn_no", checklist_kbn_no);
			values.put("sort", sort);

			// 更新条件
			String where = "checklist_no = " + checklist_no;
			db.update("checklist", values, where, null);
		}

		// チェックリスト削除
		public static void deleteChecklist(SQLiteDatabase db, int checklist_no) {

			String where = "checklist_no=" + checklist_no;

			db.delete("checklist", where, null);
		}

		// チェックリスト年月別履行状況
		private static void makeChecklistYearMonth(SQLiteDatabase db) {
			// One row per month and item; check_flg defaults to '2', the value
			// updateChecklistYearMonthCheck stores for false.
			db.execSQL("CREATE TABLE checklistyearmonth" + " (" + "year_month TEXT NOT NULL," + "checklist_no INTEGER NOT NULL DEFAULT 0," + "check_flg TEXT NOT NULL DEFAULT '2'," + "memo TEXT" + ")");

		}

		private static long insertChecklistYearMonth(SQLiteDatabase db, String year_month, int checklist_no, String check_flg, String memo) {

			ContentValues values = new ContentValues();
			values.put("year_month", year_month);
			values.put("checklist_no", checklist_no);
			values.put("check_flg", check_flg);
			values.put("memo", memo);

			long rowid = db.insertOrThrow("checklistyearmonth", null, values);
			return rowid;
		}

		// チェックリスト年月別履行状況メモ更新
		private static void updateChecklistYearMonthMemo(SQLiteDatabase db, String year_month, int checklist_no, String memo) {
			ContentValues values = new ContentValues();
			values.put("memo", memo);

			// 更新条件
			String where = "year_month = ? AND " + "checklist_no = " + checklist_no;
			// year_month is bound and the item number is spliced in.
			db.update("checklistyearmonth", values, where, new String[] { String.valueOf(year_month) });
		}

		// チェックリスト年月別履行状況チェック更新
		private static void updateChecklistYearMonthCheck(SQLiteDatabase db, String year_month, int checklist_no, String check_flg) {
			ContentValues values = new ContentValues();
			values.put("check_flg", check_flg);

			// 更新条件
			String where = "year_month = ? AND " + "checklist_no = " + checklist_no;
			db.update("checklistyearmonth", values, where, new String[] { String.valueOf(year_month) });
		}

		// 該当年月の履行状況をすべて更新する。
		private static void updateChecklistYearMonthCheck(SQLiteDatabase db, String year_month, String check_flg) {
			// Sets the flag for every item of the month at once.
			ContentValues values = new ContentValues();
			values.put("check_flg", check_flg);

			String where = "year_month = ?";
			db.update("checklistyearmonth", values, where, new String[] { String.valueOf(year_month) });
		}

		// チェックリスト年月別履行状況メモ・チェック更新
		private static void updateChecklistYearMonthCheckAndMemo(SQLiteDatabase db, String year_month, int checklist_no, String check_flg, String memo) {
			ContentValues values = new ContentValues();
			values.put("check_flg", check_flg);
			values.put("memo", memo);

			// 更新条件
			String where = "year_month = ? AND " + "checklist_no = " + checklist_no;
			db.update("checklistyearmonth", values, where, new String[] { String.valueOf(year_month) });
		}

		// 指定の年月のチェックリスト年月別履行状況レコード全件削除
		public static void deleteChecklistYearMonth(SQLiteDatabase db, String year_month) {
			// Removes every item's row for the month.
			db.delete("checklistyearmonth", "year_month= ?", new String[] { String.valueOf(year_month) });
		}

		// 指定の年月・チェックリスト番号の履行状況レコード削除
		public static void deleteChecklistYearMonth(SQLiteDatabase db, String year_month, int checklist_no) {
			// Removes one item's row for the month.
			db.delete("checklistyearmonth", "year_month= ? AND " + "checklist_no = " + checklist_no, new String[] { String.valueOf(year_month) });
		}
	}
}
