package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 家計簿DB用
 */
@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

    /**
     * DB Helperクラス
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Each "oldVersion <= n" block runs for every database at version n or lower, in ascending
         * order, so one upgrade can chain many steps. Later steps alter tables that earlier steps
         * create, so new steps must be appended at the end and the existing order kept.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            if (oldVersion <= 2) {
                sqLiteDatabase.execSQL("CREATE TABLE regularcost (_id INTEGER PRIMARY KEY AUTOINCREMENT,kamoku_cd_kari TEXT NOT NULL,hojo_kamoku_cd_kari INTEGER NOT NULL,kamoku_cd_kashi TEXT NOT NULL,hojo_kamoku_cd_kashi INTEGER NOT NULL,amt INTEGER NOT NULL,interval TEXT NOT NULL,shiwake_day INTEGER NOT NULL,week TEXT NOT NULL,memo TEXT,last_date TEXT)");
            }
            if (oldVersion <= 3) {
                sqLiteDatabase.execSQL("ALTER TABLE regularcost ADD shiwake_month INTEGER NOT NULL DEFAULT 0");
            }
            if (oldVersion <= 4) {
                sqLiteDatabase.execSQL("ALTER TABLE regularcost ADD shushi_kbn TEXT NOT NULL DEFAULT '0'");
            }
            if (oldVersion <= 5) {
                sqLiteDatabase.execSQL("ALTER TABLE kamoku ADD del_flg TEXT NOT NULL DEFAULT 2");
                sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD del_flg TEXT NOT NULL DEFAULT 2");
            }
            if (oldVersion <= 6) {
                sqLiteDatabase.execSQL("CREATE TABLE diary (_id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,memo TEXT)");
            }
            if (oldVersion <= 7) {
                sqLiteDatabase.execSQL("CREATE TABLE yosan (_id INTEGER PRIMARY KEY AUTOINCREMENT,year_month TEXT NOT NULL,kamoku_cd TEXT NOT NULL,hojo_kamoku_cd INTEGER NOT NULL,amt INTEGER NOT NULL)");
            }
            if (oldVersion <= 8) {
                sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD sort INTEGER DEFAULT 0");
                // Setting sort to _id keeps existing headers in their insertion order under the
                // new sort column.
                sqLiteDatabase.execSQL("UPDATE hojo_kamoku_header SET sort = _id");
            }
            if (oldVersion <= 9) {
                sqLiteDatabase.execSQL("ALTER TABLE hojo_kamoku_header ADD adjust_holiday INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE regularcost ADD adjust_holiday INTEGER NOT NULL DEFAULT 0");
            }
            if (oldVersion <= 10) {
                makeFavorite(sqLiteDatabase);
                sqLiteDatabase.execSQL("CREATE TABLE template (_id INTEGER PRIMARY KEY AUTOINCREMENT,account INTEGER NOT NULL DEFAULT 0,template_name TEXT,kamoku_cd_kari TEXT,hojo_kamoku_cd_kari INTEGER,kamoku_cd_kashi TEXT,hojo_kamoku_cd_kashi INTEGER,amt INTEGER,suryo INTEGER,memo TEXT)");
            }
            // This step uses equality, not "<=". The template table created in the version-10 step
            // already has template_name and suryo, so adding them again would fail; only a
            // database at exactly 11 lacks them.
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
                sqLiteDatabase.execSQL("ALTER TABLE kamoku ADD account INTEGER DEFAULT -1");
                // makeAccount's return value becomes the column default below. Rows that already
                // exist in shiwake, total, regularcost, diary and yosan therefore all belong to
                // that account. Only kamoku defaults to -1.
                int accountNo = makeAccount(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD account INTEGER DEFAULT " + accountNo);
                sqLiteDatabase.execSQL("ALTER TABLE shiwake ADD renketsu_flg TEXT DEFAULT 2");
                sqLiteDatabase.execSQL("ALTER TABLE total ADD account INTEGER DEFAULT " + accountNo);
                sqLiteDatabase.execSQL("ALTER TABLE total ADD renketsu_flg TEXT DEFAULT 2");
                sqLiteDatabase.execSQL("ALTER TABLE regularcost ADD account INTEGER DEFAULT " + accountNo);
                sqLiteDatabase.execSQL("ALTER TABLE diary ADD account INTEGER DEFAULT " + accountNo);
                sqLiteDatabase.execSQL("ALTER TABLE yosan ADD account INTEGER DEFAULT " + accountNo);
                // Any error from this ALTER is ignored, so the step still finishes where favorite
                // already has an account column.
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE favorite ADD account INTEGER DEFAULT " + accountNo);
                } catch (RuntimeException e) {
                }
                // The template table created in the version-10 step already includes account. For
                // those databases this ALTER throws, and the exception is ignored.
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE template ADD account INTEGER DEFAULT " + accountNo);
                } catch (RuntimeException e) {
                }
            }
            if (oldVersion <= 15) {
                // Total rows with a zero amount are dropped once.
                sqLiteDatabase.delete("total", "amt=0", null);
            }
            if (oldVersion <= 16) {
                // 関連仕訳番号を仕訳番号・枝番に付け替える
                Cursor cursorKanren = sqLiteDatabase.rawQuery("SELECT shiwake._id, shiwake.shiwake_eda_no, shiwake.shiwake_no_kanren FROM shiwake shiwake  INNER JOIN (SELECT shiwake_no_kanren FROM shiwake WHERE kamoku_cd > '6'  AND shiwake_no_kanren > '0') shiwakeno  ON shiwake.shiwake_no_kanren = shiwakeno.shiwake_no_kanren", null);
                boolean okKanren = cursorKanren.moveToFirst();
                ContentValues contentValues = new ContentValues();
                while (okKanren) {
                    contentValues.put("shiwake_no", cursorKanren.getString(2));
                    // The existing branch number is shifted by two when rows are moved under the
                    // related number, e.g. shiwake_eda_no 1 becomes 3. One ContentValues object is
                    // reused, but all three keys are written on every pass, so no value carries
                    // over from the previous row.
                    contentValues.put("shiwake_eda_no", cursorKanren.getInt(1) + 2);
                    contentValues.put("shiwake_no_kanren", "");
                    // Rows are updated by _id while the cursor is still being read. The cursor's
                    // result set is what drives the loop, not the updated rows.
                    sqLiteDatabase.update("shiwake", contentValues, "_id = " + cursorKanren.getInt(0), null);
                    okKanren = cursorKanren.moveToNext();
                }
            }
            if (oldVersion <= 17) {
                makePref(sqLiteDatabase);
                // makePref must run before any setPref call. Each setPref copies one value from
                // the stored preferences into the database.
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
                        "SELECT shiwake.shiwake_no, shiwake.suryo FROM shiwake shiwake " +
                        " INNER JOIN kamoku kamoku " +
                        " ON shiwake.kamoku_cd = kamoku.kamoku_cd" +
                        " WHERE shiwake.taishaku = '1' AND (kamoku.hojobo_cd = '3' OR kamoku.hojobo_cd= '4')", null);
                boolean okCursorData = cursorData.moveToFirst();
                while (okCursorData) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("suryo", cursorData.getInt(1) * -1);
                    // The update matches on shiwake_no, not _id, so every row that carries that
                    // shiwake_no receives this row's negated quantity.
                    sqLiteDatabase.update("shiwake", contentValues,
                            "shiwake_no = '" + cursorData.getString(0) + "'", null);
                    okCursorData = cursorData.moveToNext();
                }
            }
            if (oldVersion <= 20) {
                // This inserts kamoku 901 unconditionally. The version-44 step inserts it only
                // when no row with that code exists, so a database that passes through both steps
                // ends up with one row.
                insertKamoku(sqLiteDatabase, -1, "901",
                        "諸口", "9", "0", "", 0, "", 0, "", 0, 0, "2");
            }
            if (oldVersion <= 21) {
                makeRegularCost(sqLiteDatabase);
                // Each regularcost row becomes two rows in the table built by makeRegularCost.
                // Type "0" uses the kari (debit) columns and type "1" uses the kashi (credit)
                // columns. Both rows share the amount, schedule fields and regular_no.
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
                    // regular_no starts at 0 and is shared by each pair. For example, three source
                    // rows give six rows numbered 0, 0, 1, 1, 2, 2.
                    regular_no++;
                    okSrc = cursorSrc.moveToNext();
                }
                cursorSrc.close();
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
                makeTag(sqLiteDatabase);
                makeTagKbn(sqLiteDatabase);
                makeTagShiwake(sqLiteDatabase);
                makeTagRegCost(sqLiteDatabase);
                makeTagTemplate(sqLiteDatabase);
            }
            if (oldVersion <= 23) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE tag ADD memo TEXT ");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 24) {
                makeTemplateKbn(sqLiteDatabase);
                // Errors from these ALTERs are ignored, so the step passes even where the columns
                // already exist. Because both statements share one try block, a failure in the
                // first also skips the second.
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD template_kbn_no INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD sort INTEGER NOT NULL DEFAULT 0 ");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 25) {
                try {
                    // For databases at version 24 or lower, makeTemplateKbn has already run in the
                    // step above. Any exception from this second call is swallowed.
                    makeTemplateKbn(sqLiteDatabase);
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 26) {
                makeAccountGroupHeader(sqLiteDatabase);
                makeAccountGroupDetail(sqLiteDatabase);
                try {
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
            if (oldVersion <= 29) {
                makeCurrency(sqLiteDatabase);
                // All of these statements sit in one try block. If any ALTER throws, the remaining
                // ALTERs and both unitname passes are skipped, and the exception is ignored.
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
                    // Every hojo_kamoku_header row of a kamoku with hojobo_cd 3 gets the unit "個".
                    // The next pass gives hojobo_cd 4 the unit "株". These are the same two codes
                    // whose quantities are negated in the version-19 step.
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
            if (oldVersion <= 31) {
                // 仕訳の削除
                sqLiteDatabase.delete("shiwake", "currency_no=-1", null);
                sqLiteDatabase.delete("total", "currency_no=-1", null);
            }
            if (oldVersion <= 32) {
                // The last two digits of each button id equal its sort argument, e.g. "1409" has
                // sort 9 and "0010" has sort 10.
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
                makeFavoriteKbn(sqLiteDatabase);
                try {
                    // お気に入り
                    sqLiteDatabase.execSQL("ALTER TABLE favorite ADD favorite_kbn_no INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                }
                insertTemplateKbn(sqLiteDatabase, 0, "その他", 0);
            }
            if (oldVersion <= 35) {
                makeRegularCostKbn(sqLiteDatabase);
                try {
                    // 定期
                    sqLiteDatabase.execSQL("ALTER TABLE regularcost2 ADD regularcost_kbn_no  INTEGER NOT NULL DEFAULT 0");
                    sqLiteDatabase.execSQL("ALTER TABLE regularcost2 ADD regularcost_name TEXT ");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 36) {
                makeChecklistKbn(sqLiteDatabase);
                makeChecklist(sqLiteDatabase);
                makeChecklistYearMonth(sqLiteDatabase);
            }
            if (oldVersion <= 37) {
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM tag", null);
                // A tag is seeded only when the tag table is empty. It goes under the highest
                // existing tag_kbn_no, or under a newly inserted tag_kbn 0 when there is none. It
                // is dated today.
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
                // Budget rows keyed 'profit' or 'total' are removed. Ordinary kamoku budgets are
                // untouched.
                sqLiteDatabase.delete("yosan", "kamoku_cd = 'profit' OR kamoku_cd='total'", null);
            }
            if (oldVersion <= 39) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("adjust_holiday", 2);
                // Rows holding adjust_holiday 99999 are normalised to 2. All other values are left
                // as they are.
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
                // A database upgrading from 42 or lower gets button 1011 here and loses it again
                // in the next step. A database at exactly 43 only runs the delete.
                insertButton(sqLiteDatabase, "1011", "FS", "0", "button_period", "btPeriod", "期間", 11, "1", "1");
            }
            if (oldVersion <= 43) {
                deleteButton(sqLiteDatabase, "1011");
            }
            if (oldVersion <= 44) {
                // The count check keeps 901 from being inserted twice when the version-20 step has
                // already run.
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT *  FROM kamoku WHERE kamoku_cd = '901'", null);
                if (cursor.getCount() == 0) {
                    insertKamoku(sqLiteDatabase, -1, "901",
                            "諸口", "9", "0", "", 0, "", 0, "", 0, 0, "2");
                }
            }
            if (oldVersion <= 45) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD account  INTEGER NOT NULL DEFAULT 0 ");
                    sqLiteDatabase.execSQL("ALTER TABLE template2 ADD currency_no  INTEGER NOT NULL DEFAULT 0 ");
                } catch (Exception e) {
                }
            }
            if (oldVersion <= 46) {
                try {
                    sqLiteDatabase.execSQL("ALTER TABLE currency ADD exchange_flg  TEXT NOT NULL DEFAULT '1' ");
                } catch (Exception e) {
                }
            }
        }
    }
}
