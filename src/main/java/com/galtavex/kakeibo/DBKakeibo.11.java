package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Each argument goes into the column of the same name, except class_name, which goes into
		 * "class".
		 */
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

			// insertOrThrow throws SQLException when the row is rejected, so a failed insert never
			// comes back as -1.
			long rowid = db.insertOrThrow("button", null, values);
			return rowid;
		}

		// UPDATE 構文を発行する
		private static void updateButtonText(SQLiteDatabase db, String button_no, String button_text) {
			// Every button row with this button_no gets the new text.
			ContentValues values = new ContentValues();
			values.put("button_text", button_text);

			// 更新条件
			String where = "button_no = ?";
			db.update("button", values, where, new String[] { String.valueOf(button_no) });
		}

		private static void updateButtonSortAndSelect(SQLiteDatabase db, String button_no, int sort, String select_flg) {
			// sort and select_flg are written together in one update.
			ContentValues values = new ContentValues();
			values.put("sort", sort);
			values.put("select_flg", select_flg);

			// 更新条件
			String where = "button_no = ?";
			db.update("button", values, where, new String[] { String.valueOf(button_no) });
		}

		private static void deleteButton(SQLiteDatabase db, String button_no) {

			ContentValues values = new ContentValues();

			// 削除条件
			String where = "button_no = ?";

			db.delete("button", where, new String[] { String.valueOf(button_no) });
		}

		// チェックリスト区分
		private static void makeChecklistKbn(SQLiteDatabase db) {
			// Nothing makes checklist_kbn_no unique, so the updates and deletes keyed on it touch
			// every row sharing that number.
			db.execSQL(
					"CREATE TABLE checklistkbn" + " (" + "checklist_kbn_no INTEGER NOT NULL DEFAULT 0," + "checklist_kbn_name TEXT," + "sort INTEGER NOT NULL" + ")");

			// The seed sort follows the number: 0, 1, 2.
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
			// checklist_kbn_no is not a foreign key. The seed rows below point at categories 0 to
			// 2 from makeChecklistKbn only by matching numbers.
			db.execSQL(
					"CREATE TABLE checklist" + " (" + "checklist_no INTEGER NOT NULL DEFAULT 0," + "checklist_name TEXT," + "checklist_kbn_no INTEGER," + "sort INTEGER NOT NULL," + "invisible_flg TEXT NOT NULL" + ")");

			// The first two items share category 0. The sort runs 0 to 3 across all four items,
			// not within each category.
			insertChecklist(db, 0, "現金残高を照合する。", 0, 0);
			insertChecklist(db, 1, "預金残高を照合する。", 0, 1);
			insertChecklist(db, 2, "未払金を計上する。", 1, 2);
			insertChecklist(db, 3, "仮計上した金額を確定する。", 2, 3);
		}

		/**
		 * The caller supplies checklist_no. An existing number is not rejected, so duplicates are
		 * possible.
		 */
		private static long insertChecklist(SQLiteDatabase db, int checklist_no, String checklist_name, int checklist_kbn_no, int sort) {

			ContentValues values = new ContentValues();
			values.put("checklist_no", checklist_no);
			values.put("checklist_name", checklist_name);
			values.put("checklist_kbn_no", checklist_kbn_no);
			values.put("sort", sort);
			// invisible_flg is NOT NULL with no default, so every new checklist row is given "2"
			// here.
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

			// The category and the position change in one statement, so the item never sits in its
			// new category with its old sort.
			ContentValues values = new ContentValues();
			values.put("checklist_kbn_no", checklist_kbn_no);
			values.put("sort", sort);

			// 更新条件
			String where = "checklist_no = " + checklist_no;
			db.update("checklist", values, where, null);
		}

		// チェックリスト削除
		public static void deleteChecklist(SQLiteDatabase db, int checklist_no) {

			// This deletes only from checklist. Rows in checklistyearmonth for this number stay.
			String where = "checklist_no=" + checklist_no;

			db.delete("checklist", where, null);
		}

		// チェックリスト年月別履行状況
		private static void makeChecklistYearMonth(SQLiteDatabase db) {
			// check_flg defaults to '2' only when the column is left out. insertChecklistYearMonth
			// always puts it, so passing null breaks NOT NULL and the insert throws.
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
			db.update("checklistyearmonth", values, where, new String[] { String.valueOf(year_month) });
		}

		// チェックリスト年月別履行状況チェック更新
		private static void updateChecklistYearMonthCheck(SQLiteDatabase db, String year_month, int checklist_no, String check_flg) {
			// The update count is ignored. A month or item with no row changes nothing and adds no
			// row.
			ContentValues values = new ContentValues();
			values.put("check_flg", check_flg);

			// 更新条件
			String where = "year_month = ? AND " + "checklist_no = " + checklist_no;
			db.update("checklistyearmonth", values, where, new String[] { String.valueOf(year_month) });
		}

		// 該当年月の履行状況をすべて更新する。
		private static void updateChecklistYearMonthCheck(SQLiteDatabase db, String year_month, String check_flg) {
			// This overload leaves out checklist_no and sets check_flg on every row of the month.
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
			// This removes every item's record for the month.
			db.delete("checklistyearmonth", "year_month= ?", new String[] { String.valueOf(year_month) });
		}

		// 指定の年月・チェックリスト番号の履行状況レコード削除
		public static void deleteChecklistYearMonth(SQLiteDatabase db, String year_month, int checklist_no) {
			db.delete("checklistyearmonth", "year_month= ? AND " + "checklist_no = " + checklist_no, new String[] { String.valueOf(year_month) });
		}
	}
}
