package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All the date patterns here are numeric timestamps, and the lint warning about a SimpleDateFormat
 * with no explicit locale is silenced for the class.
 */
@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

    /**
     * Every helper is static and works on the SQLiteDatabase passed in, keeping no state of its
     * own.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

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
            // The fixed 14-digit yyyyMMddHHmmss form makes text order match time order. Both the
            // kari and kashi timestamps start at the insert time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String last_update = sdf.format(date);
            // Prefix "1" or "5" gives taishaku "0", and every other prefix gives "1".
            // updateKamokuCount treats "0" as the kari side and "1" as the kashi side.
            String taishaku = "1";
            if(index.equals("1") || index.equals("5")){
                taishaku = "0";
            }

            //空いている連番を探して科目コードを採番
            int seq  = 1;
            // With no code given, this looks for the lowest free two-digit number under the
            // one-character prefix in index, so numbers freed by deletes are used again. A code
            // passed in is used as is, with no free-number search and no limit check.
            if(kamoku_cd == null){
                Cursor cursor = db.query("kamoku",
                        new String[] { "SUBSTR(kamoku_cd,2,2)" , },
                        "kamoku_cd LIKE ? ",
                        new String[] { index + "%" },
                        null, null, "kamoku_cd");
                Boolean isEof = cursor.moveToFirst();

                // Rows come in ascending code order, so the first number larger than seq means seq
                // is unused. For example, with 101, 102 and 104, seq reaches 3 at "04" and the
                // result is 103. If the first row is 102, the result is 101.
                while(isEof){
                    // SUBSTR(kamoku_cd,2,2) assumes the prefix is exactly one character followed
                    // by two digits. A code of any other shape makes parseInt throw
                    // NumberFormatException.
                    int ikomoku = Integer.parseInt(cursor.getString(0));
                    if(ikomoku > seq){
                        kamoku_cd = index + String.format("%1$02d", seq);
                        break;
                    }
                    seq += 1;
                    isEof = cursor.moveToNext();
                }
            }

            //既存コードの後ろに追加(上限チェックあり)
            if(kamoku_cd == null) {
                // Two digits allow at most 99 codes per prefix. On overflow nothing is inserted
                // and "ZZZ" is returned, so callers must check for that value, not a real code.
                if (seq < 100) {
                    kamoku_cd = index + String.format("%02d", seq);
                } else {
                    Common.MessageLong("科目コード数が上限に達しているため新規登録できません。");
                    return "ZZZ";
                }
            }

            //表示順
            int nSort = sort;
            // A sort of 0 asks for the next value after the largest sort in the whole kamoku
            // table, not just within this prefix. On an empty table MAX is NULL, which the cursor
            // reads as 0, so the first value is 1.
            if(sort == 0) {
                Cursor rec = db.rawQuery(
                        "SELECT MAX(sort) FROM kamoku"
                        , null
                );
                if (rec.moveToFirst()) {
                    nSort = rec.getInt(0) + 1;
                }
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
            values.put("sort", String.valueOf(nSort));
            // "2" is the normal state and "1" marks a row as deleted, using the same codes as the
            // hojo_kamoku_header del_flg column.
            values.put("del_flg", "2");
            values.put("editable", editable);
            // insertOrThrow throws SQLException on a constraint failure instead of returning -1.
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
            // This matches on kamoku_cd and leaves the code, taishaku, sort, counts and del_flg
            // unchanged. String.valueOf on a null code gives the text "null", which matches no
            // normal code.
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        /**
         * This changes only hojobo_cd for one code.
         */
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

        /**
         * All three related pairs are overwritten together. An unused slot must be passed
         * explicitly, as the seed data does with "" and 0.
         */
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
            ContentValues values = new ContentValues();
            // A count of 0 leaves the stored count alone, so it can't reset a count; clearCount
            // does that. A null last_update leaves the timestamp alone.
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
            // If taishaku is neither "0" nor "1", or if count is 0 and last_update is null, values
            // is empty and SQLiteDatabase.update throws IllegalArgumentException.
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        private static void updateKamokuSort(SQLiteDatabase db,String kamoku_cd, int sort) {
            ContentValues v = new ContentValues();
            v.put("sort", sort);
            db.update("kamoku", v, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        /**
         * This physically removes the row by _id. setKamokuDelFlg only marks a row deleted, so it
         * can be restored.
         */
        private static void deleteKamoku(SQLiteDatabase db, int id) {
            db.delete("kamoku", "_id = " + id, null);
        }

        /**
         * This physically removes the row. Any hojo_kamoku_header rows with this code are not
         * touched here.
         */
        private static void deleteKamoku(SQLiteDatabase db,String sKamokuCd) {
            db.delete("kamoku", "kamoku_cd = ?", new String[] { String.valueOf(sKamokuCd) });
        }

        /**
         * This is a logical delete. The row stays and can be restored with resetKamokuDelFlg.
         */
        private static void setKamokuDelFlg(SQLiteDatabase db,String kamoku_cd) {
            ContentValues values = new ContentValues();
            values.put("del_flg", "1");
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        private static void resetKamokuDelFlg(SQLiteDatabase db,String kamoku_cd) {
            ContentValues values = new ContentValues();
            values.put("del_flg", "2");
            db.update("kamoku", values, "kamoku_cd = ?", new String[] { String.valueOf(kamoku_cd) });
        }

        /**
         * With no where clause, every kamoku row goes back to the normal state.
         */
        private static void resetKamokuDelFlg(SQLiteDatabase db) {
            ContentValues values = new ContentValues();
            values.put("del_flg", "2");
            db.update("kamoku", values, null, null);
        }

        /**
         * This zeroes both count columns in both tables. hojo_kamoku_header must already exist, or
         * the second update throws SQLiteException.
         */
        private static void clearCount(SQLiteDatabase db) {
            ContentValues v = new ContentValues();
            v.put("count_kari", 0);
            v.put("count_kashi", 0);
            db.update("kamoku", v, null, null);
            db.update("hojo_kamoku_header", v, null, null);
        }

        /**
         * CREATE TABLE has no IF NOT EXISTS, so this must run only once per database. A second
         * call throws before any seeding happens.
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
            // The table starts empty, so the seed rows go in right after creation. count_kari,
            // count_kashi and both last_update columns are NOT NULL with no default, so every
            // insert must supply them.
            makeHojoKamokuHeaderData(db);
        }

        /**
         * Every seed row passes an explicit hojo_kamoku_cd and sort, so none of them use the
         * automatic numbering. The fifth argument line holds digit_suryo, tanka, digit_tanka,
         * shokyaku and sort, in that order, which is not the column order.
         */
        private static void makeHojoKamokuHeaderData(SQLiteDatabase db) {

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
         * The parameter order differs from the column order: digit_suryo comes before tanka, and
         * shokyaku comes after digit_tanka. Swapped arguments of the same type compile without
         * error.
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
            // hojo_kamoku_cd is an Integer that is unboxed for the comparison with 0, so null
            // throws NullPointerException.
            Integer nHojoKamokuCd = hojo_kamoku_cd;
            //補助科目コード
            if(hojo_kamoku_cd == 0) {

                // Unlike kamoku codes, freed numbers are not reused. The ascending loop keeps the
                // last, largest value and adds one. For example, 1, 2 and 4 give 5, and no rows
                // give 1.
                Cursor cursor = db.query("hojo_kamoku_header",
                        new String[]{"hojo_kamoku_cd"},
                        "kamoku_cd = ?",
                        new String[]{String.valueOf(kamoku_cd)}, null, null, "hojo_kamoku_cd");
                Boolean isEof = cursor.moveToFirst();

                while (isEof) {
                    seq = cursor.getInt(0);
                    isEof = cursor.moveToNext();
                }
                nHojoKamokuCd = seq + 1;
            }
            //表示順
            int nSort = sort;
            // A sort of 0 gives the next value within this kamoku_cd only. A kamoku_cd with no
            // rows gets 1, because MAX is NULL and the cursor reads it as 0.
            if(sort == 0) {
                Cursor rec = db.rawQuery(
                        "SELECT MAX(sort) FROM hojo_kamoku_header"
                        + " WHERE kamoku_cd = ?"
                        , new String[]{String.valueOf(kamoku_cd)}
                );
                if (rec.moveToFirst()) {
                    nSort = rec.getInt(0) + 1;
                }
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

        /**
         * The row is found by kamoku_cd plus hojo_kamoku_cd. The key, sort, counts, timestamps and
         * del_flg are not changed.
         */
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
            db.update("hojo_kamoku_header", values, "kamoku_cd = ? AND hojo_kamoku_cd = " + hojo_kamoku_cd,
                    new String[]{String.valueOf(kamoku_cd)});
       }
    }
}
