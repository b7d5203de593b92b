package com.galtavex.kakeibo;

import java.util.ArrayList;
import java.util.List;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

	private static class DatabaseHelper extends SQLiteOpenHelper {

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
		 * Replaces rather than appends. Every row that deletePref matches for this key is removed
		 * before the single new row is inserted, so a key keeps one row per filter combination.
		 */
		public static void setPref(SQLiteDatabase db, String key, int account,
				String className, String mode, String value) {

			deletePref(db, key, account, className, mode);

			insertPref(db, key, account, className, mode, value);
		}

		public static void setPref(SQLiteDatabase db, String key,
				String className, String value) {
			setPref(db, key, -1, className, "", value);
		}

		/**
		 * Stores account -1, class "" and mode "". Because deletePref reads those as "no filter",
		 * this first removes every row for the key, whatever its account, class or mode.
		 */
		public static void setPref(SQLiteDatabase db, String key, String value) {
			setPref(db, key, -1, "", "", value);
		}

		/**
		 * Numbers are stored as TEXT. 10 becomes "10" and 1.5f becomes "1.5", so reads and MAX
		 * compare them as strings, not numbers.
		 */
		public static void setPref(SQLiteDatabase db, String key, int account,
				String className, String mode, int value) {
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
			db.insertOrThrow("pref", null, cv);
		}

		/**
		 * account -1 and an empty className or mode widen the delete instead of matching
		 * literally. className and mode must not be null, because equals is called on them. The
		 * account number is joined into the SQL; the strings are bound.
		 */
		private static void deletePref(SQLiteDatabase db, String key,
				int account, String className, String mode) {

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

		/**
		 * The wildcards differ from deletePref here: null className or mode drops the filter,
		 * while "" matches only rows whose column is empty. account -1 is a wildcard in both.
		 */
		private static String selectPref(SQLiteDatabase db, String key,
				int account, String className, String mode) {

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
			// MAX over TEXT compares as strings. If several rows match, "9" wins over "10".
			sql += "MAX(value)";
			sql += " FROM ";
			sql += "pref";
			sql += " WHERE ";
			sql += whereClause;
			Cursor c = db.rawQuery(sql,
					whereArgs.toArray(new String[whereArgs.size()]));
			// An aggregate without GROUP BY always returns one row, so this branch runs even when
			// nothing matches. The "2" default is then replaced by whatever Common.NVL returns for
			// a NULL MAX.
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
			// The first account is always number 0, and its number is returned unchanged from
			// insertAccount.
			return insertAccount(db, 0, "メインユーザー", "6", 0, 0);
		}

		/**
		 * Each account gets its own kamoku row, created first so its kamoku_cd can be stored on
		 * the account row. The account's name lives only in that kamoku row.
		 */
		private static int insertAccount(SQLiteDatabase db, int no,
				String accountName, String taishaku, int currencyNo,
				int backColor) {

			String hojobo_cd = "0";
			String kamoku_cd_kanren = "";
			int hojo_kamoku_cd_kanren = 0;
			String kamoku_cd_kanren2 = "";
			int hojo_kamoku_cd_kanren2 = 0;
			String kamoku_cd_kanren3 = "";
			int hojo_kamoku_cd_kanren3 = 0;

			String kamoku_cd = insertKamoku(db, -1,
					null, accountName, taishaku,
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
			// This placeholder is overwritten at once by updateAccountSort, which moves the new
			// account to sort 0.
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
			// If the account does not exist, the method returns with no change, so the kamoku name
			// is never updated for an unknown number.
			if (c.moveToFirst()) {
				kamoku_cd = c.getString(0);
				c.close();
			} else {
				c.close();
				return;
			}
			// The name is changed through the kamoku row, because the account table has no name
			// column.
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

		/**
		 * The kamoku is deleted first, because its code can only be read from the account row that
		 * is removed below.
		 */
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
					deleteKamoku(db, c.getString(0));
				}
				c.close();
			}

			// 関連テーブル削除
			String whereClause = "";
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

			String[] noTables = { "account", "account_group_header" };
			String[] noColumns = { "account",
					"account_group_no" };

			// Common.getNewNo is given both account.account and
			// account_group_header.account_group_no.
			int newNo = Common.getNewNo(noTables, noColumns);

			// アカウントグループヘッダー
			ContentValues cv = new ContentValues();
			cv.put("account_group_no", newNo);
			cv.put("account_group_name", accountGroupName);
			// Header and detail rows are all written with sort 0.
			cv.put("sort", 0);
			db.insertOrThrow("account_group_header", null, cv);

			// アカウントグループ明細
			for (int i = 0; i < Common.getArrayCount(accounts); i++) {
				ContentValues cv2 = new ContentValues();
				cv2.put("account_group_no", newNo);
				cv2.put("account", accounts[i]);
				cv2.put("sort", 0);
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
			// -1 is the column default, so accounts of the deleted group go back to the ungrouped
			// state.
			cv3.put("account_group_no", -1);
			String whereClause3 = "";
			whereClause3 += "account_group_no = ";
			whereClause3 += accountGroupNo;
			db.update("account", cv3, whereClause3, null);
		}

		// 仕訳テーブル
		private static void makeShiwake(SQLiteDatabase db) {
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
			db.insertOrThrow("shiwake", null, cv);
		}

		/**
		 * shiwake_no_kanren is not in this update, so the link set at insert is kept. The row is
		 * found by shiwake_no together with shiwake_eda_no.
		 */
		private static void updateShiwake(SQLiteDatabase db, int account,
				int currencyNo, String no, int edaNo, String shiwakeDate,
				String yearMonth, String taishaku, String kamoku_cd,
				int hojoKamokuCd, long amt, int digit_amt, long suryo,
				int digit_suryo, int foreignCurrencyNo, long foreign_amt,
				int digit_foreign, String memo, String renketsuFlg) {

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
			whereClause += "shiwake_no = " + no;
			whereClause += " and ";
			whereClause += "shiwake_eda_no = " + edaNo;

			db.update("shiwake", cv, whereClause, null);
		}

		/**
		 * Only year_month changes. shiwake_date is left as it was, so the two can differ after
		 * this call.
		 */
		private static void updateShiwake(SQLiteDatabase db, int shiwake_id,
				String toYearMonth) {

			ContentValues cv = new ContentValues();
			cv.put("year_month", toYearMonth);
			String whereClause = "";
			whereClause += "_id = " + shiwake_id;

			db.update("shiwake", cv, whereClause, null);
		}

		/**
		 * Moves every branch line of the voucher, not just one, because only shiwake_no is
		 * matched.
		 */
		private static void updateShiwake(SQLiteDatabase db,
				String shiwakeNo, int toAccount) {

			ContentValues cv = new ContentValues();
			cv.put("account", toAccount);
			String whereClause = "";
			whereClause += "shiwake_no = ?";

			db.update("shiwake", cv, whereClause,
					new String[] { String.valueOf(shiwakeNo) });
		}

		/**
		 * With no WHERE clause, this rewrites every row in shiwake: amt becomes 100, foreign_amt
		 * becomes 0 and memo becomes empty. It cannot be undone.
		 */
		private static void updateShiwakeForSoshin(SQLiteDatabase db) {

			ContentValues cv = new ContentValues();
			cv.put("amt", 100);
			cv.put("foreign_amt", 0);
			cv.put("memo", "");

			db.update("shiwake", cv, null, null);
		}

		/**
		 * Every branch line of the voucher gets the same amount.
		 */
		private static void updateShiwakeAmt(SQLiteDatabase db,
				String shiwakeNo, long toAmt) {

			ContentValues cv = new ContentValues();
			cv.put("amt", toAmt);

			String whereClause = "";
			whereClause += "shiwake_no = ?";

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

		/**
		 * Changes only the one branch line named by shiwake_no and shiwake_eda_no.
		 */
		private static void updateShiwakeTaishaku(SQLiteDatabase db,
				String no, int edaNo, String toTaishaku, int toSuryo) {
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

			// The seed rows go in right after the table is created, so a new kamoku table is never
			// empty.
			makeKamokuData(db);
		}

		// 初期勘定科目
		private static void makeKamokuData(SQLiteDatabase db) {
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
	}

}
