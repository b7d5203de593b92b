package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * データベース関連クラス
 */
@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

	/**
	 * データベースヘルパークラスの定義
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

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
			// The favorite table is keyed by its _id column, unlike the other tables here, which
			// are matched by their own number columns.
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
			// Both columns change in one update statement, so a row never ends up holding the new
			// category with its old position.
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
			// Plain CREATE TABLE fails if template_kbn already exists, so this may run only once
			// per database file. The same holds for every make method in this class.
			String query = "CREATE TABLE template_kbn ("
							+ "template_kbn_no INTEGER NOT NULL DEFAULT 0," // テンプレート区分番号
							+ "template_kbn_name TEXT,"// テンプレート区分名
							+ "sort INTEGER NOT NULL DEFAULT 0"// 表示順
							+ ")";

			// None of these methods opens a transaction. A caller that needs several creates or
			// inserts to succeed or fail together must wrap them in its own transaction.
			db.execSQL(query);

			// The default category is inserted right after the table is made. A database built
			// through this method always starts with template_kbn_no 0 present.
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

			// insertOrThrow raises SQLException when the row cannot be written instead of
			// returning -1. The returned value is the SQLite rowid, not template_kbn_no, because
			// the table declares no key column of its own.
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
			// Deleting a category leaves template2 rows that still carry this template_kbn_no; no
			// cascade or reassignment happens here.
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
			// foreign_currency_no defaults to -1, but insertTemplate always supplies it, so the
			// default applies only to rows written by other means.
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
			// hojo_kamoku_cd is a primitive int, so this method never writes NULL to that nullable
			// column; callers must pass a number such as -1 instead.
			values.put("hojo_kamoku_cd", hojo_kamoku_cd);
			// When total_shiwake is true the template always stores an amount of 0 whatever amt
			// holds, while suryo and foreign_amt are still written as given.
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

			// No key or unique constraint exists on template_no. Inserting the same number twice
			// creates two rows, and later updates and deletes by that number affect both.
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
			// Updates match by template_no, so every row sharing that number changes. A number
			// with no row is a silent no-op because the affected-row count is ignored.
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
			// This method alone in the template group takes a long for template_no. The value is
			// joined into the clause as a decimal literal either way.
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
			// sort has no default here, so every row inserted into tag_template must carry an
			// explicit sort value.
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
			// This removes every tag link for the template at once. It has to be called separately
			// from deleteTemplate, since that method touches only template2.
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

			// The seeded tag_kbn_no values 0 to 3 are the ones makeTag refers to, so changing
			// these numbers means changing the tag seeds to match.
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
			// Deleting a tag category leaves tags whose tag_kbn_no points at it; nothing here
			// moves or removes them.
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
			// tag_kbn_no is the only nullable number in this table. sort and invisible_flg have no
			// default, so any insert that omits them fails.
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

			// All seeded tags share one last_date, taken once before the inserts, so they never
			// differ from each other.
			String today = Common.getTodayString();
			// Tag 0 goes into category 3, the last category seeded by makeTagKbn. Every tag_kbn_no
			// used below (0 to 3) must match one of the four seeded categories, because the schema
			// has no foreign key to enforce it.
			insertTag(db, 0, "\u56fa\u5b9a\u8cbb", 3, 0, "", today);

			// sort restarts at 0 within each category rather than running across the whole table.
			// For example, category 0 holds sort 0 and 1, and category 2 holds sort 0, 1 and 2.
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
			// invisible_flg is NOT NULL with no default, so insert must supply it. Every new tag
			// therefore starts with "2" regardless of the caller's arguments.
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
			// This update leaves sort and invisible_flg untouched. Those change only through
			// updateTagSort and updateTagInvisibleFlg.
			ContentValues values = new ContentValues();
			values.put("tag_kbn_no", tag_kbn_no);
			values.put("tag_name", tag_name);
			values.put("memo", memo);
			values.put("last_date", last_date);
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
			// Removing a tag does not touch tag_shiwake or tag_template rows that reference this
			// tag_no.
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
			// shiwake_no is TEXT while tag_no is INTEGER, so rows are matched by text equality on
			// the journal number.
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
			// shiwake_no is a TEXT key, so it is passed as a bound argument rather than joined
			// into the clause the way the integer keys are. Binding also keeps quotes in the value
			// from altering the clause.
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

			// exchange_flg has a default of '1', but auto_update_flg has none, so inserts must
			// always supply auto_update_flg.
			db.execSQL(query);

			// The seed passes null for kamoku_cd but -1 for hojo_kamoku_cd, because the int
			// parameter cannot carry null. rate is NOT NULL with no default, so every currency row
			// needs an explicit rate.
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
			// rate is a REAL column. The double is stored as given, with no rounding to digit_amt.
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
			// The short name is the first character of the long name, so an empty name throws
			// StringIndexOutOfBoundsException here and no row is updated. For example, a
			// three-character name stores that name as the long form and its first character as
			// the short form.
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
			// Deleting a currency leaves template2 rows that reference its currency_no or
			// foreign_currency_no in place; nothing here cascades.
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
			// Every column is NOT NULL without a default, so each inserted button row must supply
			// all nine values.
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

			// Button rows are filled in immediately after the table exists, within the same call,
			// so the table is never left empty by this method.
			setButtonData(db);
		}

	}

}
