package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Applies to the whole class, so the SimpleDateFormat lint warning is silenced everywhere in
 * DBKakeibo, not just in one method.
 */
@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

	// データベースヘルパー
	private static class DatabaseHelper extends SQLiteOpenHelper {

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
			// All three pairs are written together. A null code clears that column, while the int
			// codes are always overwritten.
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
			// Price and its digit count go in one update, so the pair is never left half changed.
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
			// A count of 0 means "leave the counter alone", so this method can never write 0 into
			// count_kari or count_kashi.
			if (count != 0) {
				// Only "0" (debit) and "1" (credit) pick a column; any other kari_kashi value adds
				// nothing here.
				if ("0".equals(kari_kashi)) {
					values.put("count_kari", count);
				} else if ("1".equals(kari_kashi)) {
					values.put("count_kashi", count);
				}
			}
			// A null last_update leaves the stored date unchanged rather than clearing it.
			if (last_update != null) {
				if ("0".equals(kari_kashi)) {
					values.put("last_update_kari", last_update);
				} else if ("1".equals(kari_kashi)) {
					values.put("last_update_kashi", last_update);
				}
			}

			// If count is 0 and last_update is null, or kari_kashi is neither "0" nor "1", values
			// is empty. SQLiteDatabase.update rejects empty values with IllegalArgumentException.
			db.update("hojo_kamoku_header", values, "kamoku_cd = '" + kamoku_cd + "' AND hojo_kamoku_cd = " + hojo_kamoku_cd, null);

		}

		private static void setHojoKamokuDelFlg(SQLiteDatabase db, String kamoku_cd, int hojo_kamoku_cd) {

			ContentValues values = new ContentValues();
			// Marks the row with "1"; the row itself stays in the table.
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
			// Writes "2", a value distinct from the "1" set above, instead of clearing the flag.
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

		/**
		 * Without hojo_kamoku_cd this removes every sub-account row under the account code.
		 */
		private static void deleteHojoKamoku(SQLiteDatabase db, String kamoku_cd) {

			db.delete("hojo_kamoku_header", "kamoku_cd = '" + kamoku_cd + "'", null);

		}

		/**
		 * 補助科目ヘッダ DELETE削除
		 * @param id
		 */
		private static void deleteHojoKamokuHeaderById(SQLiteDatabase db, int id) {

			// Removes exactly one row, addressed by its primary key.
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
			// Only sort changes; rows sharing the same sort value are not shifted.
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
			// hojobo_cd is TEXT, so codes go in as strings. insertOrThrow stops the sequence at
			// the first failing insert.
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

			// insertOrThrow raises an SQLException on failure instead of returning -1.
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

			// year_month, kamoku_cd, renketsu_flg and taishaku are NOT NULL columns. A null for
			// any of them makes insertOrThrow throw.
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

			// Like insertHojobo, a failing insert throws rather than returning -1.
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

			// The where clause below matches on the same year_month, kamoku_cd, hojo_kamoku_cd and
			// renketsu_flg that are written here. On matched rows those columns keep their value,
			// and only taishaku, amt and suryo change.
			ContentValues values = new ContentValues();
			values.put("year_month", year_month);
			values.put("kamoku_cd", kamoku_cd);
			values.put("hojo_kamoku_cd", hojo_kamoku_cd);
			values.put("renketsu_flg", renketsu_flg);
			values.put("taishaku", taishaku);
			// amt and suryo replace the stored totals; nothing is added to the existing amounts.
			values.put("amt", amt);
			values.put("suryo", suryo);

			// taishaku is not part of the match, so one call updates the row whatever its current
			// taishaku is.
			String whereStr = "account = " + account
					+ " AND currency_no = " + currency_no
					+ " AND digit_amt = " + digit_amt
					+ " AND digit_suryo = " + digit_suryo
					+ " AND year_month = " + year_month
					+ " AND kamoku_cd = '" + kamoku_cd + "'"
					+ " AND hojo_kamoku_cd = " + hojo_kamoku_cd
					+ " AND renketsu_flg = '" + renketsu_flg + "'";
			// When no row matches, update returns 0 and nothing is inserted. That return value is
			// dropped here, so adding the row with insertTotal is left to the caller.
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

			ContentValues values = new ContentValues();
			values.put("regularcost_kbn_no", no);
			values.put("regularcost_kbn_name", name);
			values.put("sort", sort);
			// The table has no _id column, so the value returned is SQLite's implicit rowid, not
			// regularcost_kbn_no.
			return db.insertOrThrow("regularcost_kbn", null, values);

		}

		/**
		 * regularcost_kbn_no has no unique constraint, so every row carrying this number is
		 * renamed.
		 */
		public static void updateRegularCostKbnName(SQLiteDatabase db, int no, String name) {

			ContentValues values = new ContentValues();
			values.put("regularcost_kbn_name", name);
			db.update("regularcost_kbn", values, "regularcost_kbn_no = " + no, null);

		}

		/**
		 * Only the category rows are removed. regularcost2 rows that still hold this
		 * regularcost_kbn_no are not changed here.
		 */
		public static void deleteRegularCostKbn(SQLiteDatabase db, int no) {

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

			ContentValues values = new ContentValues();
			values.put("regularcost_no", regularcost_no);
			values.put("regularcost_name", regularcost_name);
			values.put("regularcost_kbn_no", regularcost_kbn_no);
			// shushi_kbn arrives as a String but the column is INTEGER. SQLite affinity stores
			// numeric text such as "1" as the integer 1.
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
			// last_date is the only date column here that may be null.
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
			// Only the name and the category change; sort keeps its old value even when the
			// category moves.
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
			// The category and sort are written in one update, so the row never sits in its new
			// category with its old position.
			db.update("regularcost2", values, "regularcost_no = " + regularcost_no, null);

		}

		/**
		 * 定期費用 全件の金額を100、数量を0、メモを空にする
		 * @param db
		 */
		private static void updateRegularCostForSoshin(SQLiteDatabase db) {

			ContentValues values = new ContentValues();
			values.put("amt", 100);
			values.put("suryo", 0);
			values.put("memo", "");

			// The null where clause hits every row of regularcost2. memo becomes empty text, not
			// NULL.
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
			// tag_reg_cos has no _id either, so this returns the implicit rowid.
			return db.insertOrThrow("tag_reg_cos", null, values);

		}

		/**
		 * 定期費用タグ 削除
		 */
		public static void deleteTagRegCost(SQLiteDatabase db, int no) {

			// Removes every tag link of one regular cost, whatever its sort.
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
			// Nothing stops a second diary row for the same account and date. deleteDiary removes
			// all rows that match both.
			db.insertOrThrow("diary", null, values);
		}

		/**
		 * 家計簿日記 削除
		 * @param account
		 * @param date
		 */
		public static void deleteDiary(SQLiteDatabase db, int account, String date) {

			db.delete("diary", "account = " + account + " AND date='" + date + "'", null);

		}

		/**
		 * 家計簿日記 全削除
		 * @param db
		 */
		public static void deleteAllDiary(SQLiteDatabase db) {

			// The null where clause deletes diaries of every account.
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

			// Only the first character of kamoku_cd is compared. With kamoku_cd_head "5", a row
			// with kamoku_cd "5101" is deleted, while a head of two or more characters matches
			// nothing.
			db.delete("yosan", "account = " + account + " AND year_month='" + year_month + "' AND SUBSTR(kamoku_cd,1,1) = '" + kamoku_cd_head + "'", null);

		}

		/**
		 * 予算 全アカウント削除
		 */
		public static void deleteYosan(SQLiteDatabase db, String year_month, String kamoku_cd_head) {

			// Same prefix rule as above, but across every account.
			db.delete("yosan", "year_month='" + year_month + "' AND SUBSTR(kamoku_cd,1,1) = '" + kamoku_cd_head + "'", null);

		}

		/**
		 * 予算 科目削除
		 */
		public static void deleteYosan(SQLiteDatabase db, String kamoku_cd) {

			// Removes this code's budget for every account and every month.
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
			// favorite_kbn has no _id, so the result is the implicit rowid, not favorite_kbn_no.
			return db.insertOrThrow("favorite_kbn", null, values);

		}

		/**
		 * favorite_kbn_no is not unique, so all rows with this number get the new name.
		 */
		public static void updateFavoriteKbnName(SQLiteDatabase db, int no, String name) {

			ContentValues values = new ContentValues();
			values.put("favorite_kbn_name", name);
			db.update("favorite_kbn", values, "favorite_kbn_no = " + no, null);

		}

		/**
		 * favorite rows still pointing at this favorite_kbn_no are left as they are.
		 */
		public static void deleteFavoriteKbn(SQLiteDatabase db, int no) {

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

			ContentValues values = new ContentValues();
			values.put("account", account);
			// The class column is NOT NULL, so a null clazz makes insertOrThrow throw.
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
			// The int parameters mean the args_int columns never receive NULL through this method,
			// though the schema would allow it.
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

			// Every listed column is overwritten, and null strings clear the stored ones. account
			// and sort are not touched.
			db.update("favorite", values, "_id = " + id, null);
		}

	} // DatabaseHelperクラスここまで.

}
