package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DBに対する操作をまとめたもの
 */
@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

	protected static DatabaseHelper		dbHelper;
	protected static SQLiteDatabase 	db;

	public static int saveChecklist(String name, int kbn, int checklist_no) {
		int _checklist_no = checklist_no;
		// A value of -1 marks a new entry; any other value is taken as an existing checklist_no
		// and only its name and kbn are rewritten.
		if(checklist_no == -1) { // 新規
			Cursor c = DBKakeibo.getCursorSQL("SELECT checklist_no FROM checklist WHERE checklist_name = " + "'" + String.valueOf(name).replace("'", "''") + "'", null);

			// A row with the same name already exists, so it is reused with its invisible flag set
			// to "2" rather than inserted a second time, and its number is returned.
			if(c.moveToFirst()) { // 削除されていた項目だった場合
				dbHelper.updateChecklistInvisibleFlg(db, c.getInt(0), "2");
				_checklist_no = c.getInt(0);
			} else {
				Cursor ca = DBKakeibo.getCursorSQL("SELECT checklist_no,sort FROM checklist ORDER BY checklist_no ASC", null);
				int max = 0, id = 0;
				for(boolean exist = ca.moveToFirst(); exist; exist = ca.moveToNext()) {
					// This relies on the ascending ORDER BY and on unique numbers: id moves past
					// each number it meets, so it ends on the lowest unused one. For numbers 0, 1
					// and 3 it returns 2; for an empty table it returns 0.
					if(id == ca.getInt(0)) id++; // 番号が存在していたら後ろにつける
					max = Common.Max(max, ca.getInt(1));
				}
				ca.close();
				_checklist_no = id;

				// The new entry sorts after every existing one: with sort values 0 and 4 it gets
				// 5, and on an empty table it gets 1.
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
		// A RuntimeException is printed and not rethrown, so the caller cannot tell whether the
		// delete happened.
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
		// A checked item is stored as "1" and an unchecked one as "2".
		String flag = check ? "1" : "2";
		dbHelper.updateChecklistYearMonthCheck(db, year_month, checklist_no, flag);
	}
	/** ToDoリストデータの更新 */
	public static void updateChecklistYearMonthCheck(String year_month, boolean check) {
		String flag = check ? "1" : "2";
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
		// Totals, templates and tag links are cleared along with the entries.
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
        return deleteShiwake(shiwake_no, "shiwake_no");
	}

    public static boolean deleteShiwake(String shiwake_no, int kanren) {
        return deleteShiwake(shiwake_no, kanren, "shiwake_no", null);
    }
    /**
     * This matches on _id only, so, unlike the shiwake_no overloads, no balance in total is
     * reversed.
     */
    public static boolean deleteShiwake(int id) {
        return db.delete("shiwake", "_id="+ id, null) > 0;
    }

    private static boolean deleteShiwake(String where_hosi, String column) {
        return deleteShiwake(where_hosi, column, null);
    }

    private static boolean deleteShiwake(String where_hosi, String column, String kanren) {
        return deleteShiwake(where_hosi, -1, column, kanren);
    }

    /**
     * kanren_no excludes that shiwake_no from the match, and a kanren other than -1 limits the
     * match to that shiwake_eda_no.
     */
    private static boolean deleteShiwake(String where_hosi, int kanren, String column, String kanren_no) {
		boolean ret = false;
		String not_hosi = "";
		if(kanren_no != null) not_hosi = " AND shiwake_no !="+"'"+kanren_no+"'";
        if(kanren != -1) not_hosi += " AND shiwake_eda_no = "+ kanren;
		Cursor c = null;
		try {
			c = DBKakeibo.getCursorSQL("SELECT shiwake_date,kamoku_cd,hojo_kamoku_cd,taishaku,amt,suryo,renketsu_flg,account,shiwake_no,currency_no,digit_amt,digit_suryo FROM " + "shiwake" + " WHERE "+column+" = "+"'"+where_hosi+"'"+not_hosi, null);


			boolean exist = c.moveToFirst();
			// When nothing matches, no totals are touched and false is returned.
			if(!exist) return false;
			// データが見つかった後は例外が起きても true を返す
			ret = true;
			// The row delete and the tag cleanup below use only this first row's shiwake_no.
			String sc_ = c.getString(8);
			// 反対仕訳で合計額減らす
			for(; exist; exist = c.moveToNext()) {
				String year_month = Common.getYearMonth(c.getString(0));
				// Flipping the side ("0" becomes "1", any other value becomes "0") and posting the
				// same amount again cancels the row's effect on the totals. The quantity is
				// negated instead.
				String taishaku = c.getString(3).toString().equals("0") ? "1" : "0";
				// 保存
				saveTotal(c.getInt(7), c.getInt(9), c.getInt(10), c.getInt(11), year_month, c.getString(1), c.getInt(2), c.getString(6), taishaku, c.getInt(4), c.getInt(5)*-1);
				if(c.getString(1) != null && !c.getString(1).equals("")) {
					// Codes starting with 4, 5 or 7 also post the same amount against "302" with a
					// quantity of 0, so that entry is reversed here as well.
					if(c.getString(1).substring(0,1).equals("4")  || c.getString(1).substring(0,1).equals("5") || c.getString(1).substring(0,1).equals("7")) {
						saveTotal(c.getInt(7), c.getInt(9), c.getInt(10), 0, year_month, "302", 0, c.getString(6), taishaku, c.getInt(4), 0L);
					}
				}
			}
			db.delete("shiwake", "shiwake_no"+" = "+sc_, null);

			dbHelper.deleteTagShiwake(db, sc_);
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
        return deleteShiwake(shiwake_no_kanren, "shiwake_no_kanren", shiwake_no);
	}

	public static void deleteShiwakeAllKanren(String shiwake_no) {
		String _shiwake_no_kanren = Common.getShiwakeNoKanren(shiwake_no);
		// With a non-null result, that number's own rows and every row linked to it, except
		// shiwake_no itself, are removed. Otherwise shiwake_no is treated as the linking number
		// and all rows linked to it are removed.
		if(_shiwake_no_kanren != null) {
			deleteShiwake(_shiwake_no_kanren);
			deleteShiwakeByKanren(_shiwake_no_kanren, shiwake_no);
		} else {
			deleteShiwakeByKanren(shiwake_no, null);
		}
	}

	public static void deleteKamoku(int flag_id) {
		dbHelper.deleteKamoku(db, flag_id);
	}
	/**
	 * The subaccounts and totals under the same code are removed as well.
	 */
	public static void deleteKamoku(String kamoku) {
		dbHelper.deleteKamoku(db, kamoku);
		dbHelper.deleteHojoKamoku(db, kamoku);
		deleteTotal(kamoku);
	}

	/**
	 * 勘定科目データを非表示に
	 */
	public static void setInVisibleKamoku(String account_group_no) {
		dbHelper.setKamokuDelFlg(db, account_group_no);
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
	public static void setVisibleKamoku(String account_group_no) {
		dbHelper.resetKamokuDelFlg(db, account_group_no);
	}

	/**
	 * 補助科目データを削除
	 */
	public static void deleteHojoKamoku(String code, int flag_id) {
		dbHelper.deleteHojoKamoku(db,code, flag_id);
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
	public static boolean deleteAllTotal(int flag_id) {
		return db.delete("total", "account"+"="+ flag_id, null) > 0;
	}

	public static void deleteAllTotal(String target_yyyymm, String limit) {
		// Both bounds are inclusive and compared as text, so they must be in the same format as
		// the stored year_month.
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
		 db.delete("total", "account"+"="+account+" AND "+"currency_no"+" = "+currency_no+" AND "+"digit_amt"+" = "+digit_amount+" AND "+"digit_suryo"+" = "+digit_suryo+" AND "+"year_month"+"="+"'"+year_month+"'"+" AND kamoku_cd"+"="+"'"+bunrui1+"'"+" AND hojo_kamoku_cd"+"="+bunrui2+" AND "+"renketsu_flg"+"="+"'"+renketsu+"'", null) ;
	}

	/**
	 * 科目の月末残高データを削除
	 *
	 * @param account 帳簿ID
	 * @param year_month 年月
	 */
	public static void deleteTotal(int account, String year_month, String code3) {
		// Rows with a NULL kamoku_cd do not match = '', so two deletes are needed to clear both
		// kinds.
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
		db.delete(table_name, null, null);
	}

	/**
	 * すべてのデータを削除
	 */
	public static void deleteAllData() {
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

		// After the wipe, the default account, currency and "その他" categories are inserted again,
		// so the app always has rows numbered 0 to start from.
		dbHelper.insertAccount(db, 0, "メインユーザー", "6", 0, 0);

		dbHelper.makeKamokuData(db);
		dbHelper.makeHojoKamokuHeaderData(db);

		dbHelper.insertCurrency(db, 0, "日本円", "円", 0, 1.0, 0, null, -1, "1", "2", 0);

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
		// Only tables that carry an account column are cleared; checklists, tags and currencies
		// are shared and stay.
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
		// Dropping the tables loses every tag and tag link; the make calls only recreate empty
		// tables.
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
		db.execSQL("DROP TABLE IF EXISTS kamoku");
		dbHelper.makeKamoku(db);
	}

	/**
	 * 補助科目ヘッダーテーブルを再作成
	 */
	public static void remakeHojoKamokuHeaderTable() {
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
		db.execSQL("DROP TABLE IF EXISTS total");
		dbHelper.makeTotal(db);
	}

	/** テーブルのカラムを追加 */
	public static void addColumn(String table, String column, String type, String dafault_string, int dafault_int) {
		try {
			// A string default takes precedence. An int default is used only when it is non-zero,
			// so 0 adds the column with no DEFAULT clause.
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
		db.execSQL("ALTER TABLE "+ table + " DROP "+ column +" CASCADE");
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// Raising this version number makes SQLiteOpenHelper run its upgrade path on databases
			// that already exist.
			super(context, "kakeibo.db", null, 47);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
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

	}
}
