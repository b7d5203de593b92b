package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.widget.SimpleCursorAdapter;

@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

	public static final String TABLE_ACCOUNT_GROUP_HEADER = "account_group_header";
	public static final String TABLE_ACCOUNT_GROUP_DETAIL = "account_group_detail";
	public static final String TABLE_ACCOUNT = "account";
	public static final String TABLE_KAMOKU = "kamoku";
	public static final String TABLE_SHIWAKE = "shiwake";
	public static final String DATABASE_NAME = "kakeibo.db";
	static final int DATABASE_VERSION = 47;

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
	public static final String TABLE_TEMPLATE = "template2";
	public static final String TABLE_TEMPLATE_KBN = "template_kbn";
	public static final String COL_TEMPLATE_NAME = "template_name";
	public static final String COL_TEMPLATE_KBN_NAME = "template_kbn_name";
	public static final String COL_TEMPLATE_KBN_NO = "template_kbn_no";
	public static final String TABLE_TAG_TEMPLATE = "tag_template";
	public static final String TABLE_TAG_SHIWAKE = "tag_shiwake";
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
	protected static  SQLiteDatabase db;
	protected static DatabaseHelper dbHelper;

	/**
	 * Every getCursor variant calls this first, so a reader works even after close(). The helper
	 * is created once and reused, and the database is only reopened when it is missing or closed.
	 */
	public static void open(Context context) {

		if (db == null ||!db.isOpen()) {
			if (dbHelper==null ) {
				dbHelper = new DatabaseHelper(context);
			}
			db = dbHelper.getWritableDatabase();

		}
	}

	/**
	 * open() must have run first, because dbHelper is only created there and this method does not
	 * create it.
	 */
	public static SQLiteDatabase getWriteDatebase() {
		return dbHelper.getWritableDatabase();
	}


 /**
  * This closes the shared handle for every caller. dbHelper stays set, so the next open() reuses
  * it rather than building a new one.
  */
 public static void close() {
    	
        if (db.isOpen()){
        	db.close();
        }
        if(dbHelper!=null) {
            dbHelper.close();
        }
    }

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public static Cursor getCursor(String table) {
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
		open(Global.getContext());
		return db.rawQuery(sql,selectionArgs);
	}

	/**
	 * Like the other pref and account wrappers below, this uses the static db without calling
	 * open(), so open() must already have run.
	 */
	public static void insertPref(String table, int no, String columnName, String value, String memo) {
		dbHelper.insertPref(db,table,no, columnName, value, memo);
	}

	public static void deletePref(String key, int no, String columnName, String value) {
		dbHelper.deletePref(db, key, no, columnName, value );
	}

	public static String selectPref(String key, int no, String columnName, String value) {
		return dbHelper.selectPref(db, key, no, columnName, value);
	}

	//登録された科目、アカウントがすでにアカウント名、科目名に使用されていないか、まずチェックし、
	//また一意となるようにアカウント番号の採番をすること
	public static int insertAccount(String strKamokuName, String strAccountName, int kari_kashi, int currency_no) {
		// Only kamoku_name in the kamoku table is checked. A match shows the message and returns
		// 99999 instead of a new number, so callers must treat 99999 as "not inserted".
		String sql = "SELECT * FROM kamoku WHERE kamoku_name = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{strKamokuName});
		if (cursor.moveToFirst()) {
			Common.MessageLong("入力された名前はすでにアカウント名または科目名に使用されているので指定できません。別の名前を入力してください。");
			return  99999;
		}

		// Both the account and account group header columns are passed, so one number is drawn
		// across accounts and groups.
		int group_no = Common.getNewNo(new String[]{TABLE_ACCOUNT, TABLE_ACCOUNT_GROUP_HEADER},
				new String[]{COL_ACCOUNT, COL_ACCOUNT_GROUP_NO});

		return dbHelper.insertAccount(db, group_no, strKamokuName, strAccountName, kari_kashi, currency_no);
	}

	public static void updateAccount(int account_no, String accountname, String unitname, int kari_kashi, int currency_no) {
		dbHelper.updateAccount(db, account_no, accountname,  kari_kashi,currency_no);

	}

	public static void deleteAccount(int accountno) {
		dbHelper.deleteAccount(db, accountno);
	}
	public static void updateAccountSort(int accountno) {
		dbHelper.updateAccountSort(db, accountno);
	}

	public static int insertAccountgGroup(String accountname , int[] intArray) {
		return dbHelper.insertAccountGrouop(db, accountname, intArray);

	}

	public   static void updateAccountGroupName(int account_group_no, String new_account_group_name) {
		dbHelper.updateAccountGroupHeaderName(db, account_group_no, new_account_group_name);

	}

	public static void deleteAccountGroup(int group_no) {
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
		// The line count comes from kamoku_name. Every other parallel array must hold at least
		// this many entries, and account_no[0] is read, so at least one line is required.
		int array_count = Common.getArrayCount(kamoku_name);
		int current_account_no = account_no[0];

		int[] backup_account_no = new int[array_count];
		long[] backup_amt = new long[array_count];
		int[] backup_digit_amt = new int[array_count];
		long[] backup_tanka = new long[array_count];
		int[] backup_suryo = new int[array_count];
		int[] backup_eda_no = new int[array_count];

		int foreign_currency_flg = 0;

		// If any line's account has a non-zero currency number, every line in this entry is
		// written as foreign currency, including lines whose own account is not foreign.
		for ( int i=0; i<array_count; i++){
			backup_account_no[i] = -1;
			//いずれかの外貨がある場合、外貨とみなす。
			if (Common.getCurrencyNo(account_no[i]) !=0  ){
				foreign_currency_flg = 1;
			}
		}

		int same_account_flg = 0;  //1:クレジットカードが選択されている 2:複数のアカウントにまたがる
		int current_card_account_no = -1;
		// The order of lines matters. A card line sets the flag to 1, and a line whose account
		// differs from the first line's sets it to 2 in the same pass, so the mismatch wins within
		// one line. A later card line can set it back from 2 to 1.
		for ( int i=0; i<array_count; i++){
			//クレジットカードの対象となっている場合はカードのアカウントを控える
			if ( Common.getKamokuShuruiCd(kamoku_name[i]).equals("6") ||
					Common.getKamokuShuruiCd(kamoku_name[i]).equals("7")) {
				current_card_account_no =  Common.getAccountByKamoku(kamoku_name[i]);
				same_account_flg = 1;
			}
			if (account_no[i] != current_account_no) {  //すべての勘定科目において今のアカウントと一致している？
				same_account_flg = 2;                   //違う場合同フラグを2とする。
			}
			//アカウントごとに金額と単価を集計する（貸方はマイナス）
			boolean search_flg = true;
			// Slots fill from the front and each new account takes the first -1 slot. At most i+1
			// slots are in use when line i is read, so j stays inside the arrays.
			int j = 0;
			while (search_flg) {
				if (backup_account_no[j] == -1 || backup_account_no[j] == account_no[i]) {
					backup_account_no[j] = account_no[i];
					// Amounts and unit prices are summed per account, negated when
					// shokyaku_taishaku is "0". For example, account 5 with 1000 on "1" and 300 on
					// "0" totals 700. digit_amt, suryo and eda_no keep the last line's value
					// rather than a sum.
					int sign = shokyaku_taishaku[i].equals("0") ? -1 : 1;
					backup_amt[j] += amt[i] * (long) sign;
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
			// Rows are marked "1" only in the card case. Single-account and multi-account entries
			// both get "2" here.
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
			// For foreign currency, eda number, unit price and quantity move to the second
			// (renketsu) row. The main row then carries -1, 0 and 0.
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
			// Each insert takes the next shiwake_no, so numbers are consecutive across all rows of
			// this entry. A foreign card line uses four numbers: main, renketsu, card, card
			// renketsu.
			shiwake_no++;

			//外貨の場合は連結用の仕訳も登録
			if (foreign_currency_flg != 0) {
				// In this row the renketsu eda number goes in the sub account position, and the
				// renketsu unit price and quantity go in the amount and digit positions.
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
				String strKanjyou = kamoku_name[y];
				int card_shushi_kbn = shushi_kbn[y];
				if (Common.getKamokuShuruiCd(strKanjyou).equals("6") ||
						Common.getKamokuShuruiCd(strKanjyou).equals("7")) {
					strKanjyou = Common.getAccountKamoku(account_no[y]);
					card_shushi_kbn = 0;
				}

				// The card mirror reuses current_eda_no, current_tanka and current_suryo from
				// above, so it also carries -1, 0 and 0 when the entry is foreign.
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
				for ( int y = 0; y<backup_account_no.length && backup_account_no[y] != -1; y++) {
					if (backup_account_no[y] != backup_account_no[x]) {
						String strKanjyou = Common.getAccountKamoku(backup_account_no[x]);
						int current_eda_no = backup_eda_no[x];
						long current_tanka = backup_tanka[x];
						int current_suryo = backup_suryo[x];
						int renketsu_eda_no;
						long renketsu_tanka;
						int renketsu_suryo;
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

						// These rows always use taishaku "1", shushi_kbn 0, foreign amount 0,
						// currency 0 and kbn "1", whatever the lines held.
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
		// Tags are saved once for the date after all rows, not per row.
		saveTagShiwake(shiwake_date, tag_no);
		return shiwake_date;                        //仕訳日付を返す。
	}
}
