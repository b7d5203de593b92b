package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Static entry points for writing kakeibo data. Each call passes the shared db to DatabaseHelper,
 * so db must be set before any method here is used.
 */
@SuppressLint("SimpleDateFormat")
public class DBKakeibo {

    /**
     * This is shared by every method. Nothing here opens or closes it.
     */
    protected static SQLiteDatabase db;
    protected static DatabaseHelper dbHelper;



	/* ================================ */
	/* = その他 ======================== */
	/* ================================ */
    public static void changeHojoKamokuSort(String value, int hojoType, int sort) {
        DatabaseHelper.updateHojoKamokuSort(db, value, hojoType, sort);
    }



    /* ================================ */
	/* = 定期支払い区分 ================ */
	/* ================================ */
    public static void saveRegularCostKbn(String name, int no) {
        // no == -1 なら追加 // else 更新
        if (no == -1) {
            Cursor cursor = getCursorSQL("SELECT regularcost_kbn_no,sort FROM regularcost_kbn ORDER BY regularcost_kbn_no ASC", null);
            int newNo = 0, newSort = 0;
            // Rows come in ascending number order, so newNo climbs only while it matches the next
            // row and settles on the smallest unused number from 0. For example, numbers 0,1,3
            // give 2, and an empty table gives 0. Numbers below 0 never match and are passed over.
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                if (newNo == cursor.getInt(0)) newNo++;
                newSort = Common.Max(newSort, cursor.getInt(1));
            }
            cursor.close();
            // The new entry goes after the running Common.Max of the sort column, so the first
            // entry in an empty table gets sort 1.
            DatabaseHelper.insertRegularCostKbn(db, newNo, name, newSort + 1);
        } else DatabaseHelper.updateRegularCostKbnName(db, no, name);
    }

    public static void updateRegularCostKbnSort(int no, int sort) {
        DatabaseHelper.updateRegularCostKbnSort(db, no, sort);
    }

    public static void deleteRegularCostKbn(int regularcost_kbn_no) {
        // A RuntimeException is printed and swallowed, so the caller is never told whether the
        // delete happened.
        try {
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

        // One row is written per entry of deb_kamoku. Every other array must be at least that
        // long, or indexing throws partway through the inserts.
        for (int i = 0; i < Common.getArrayCount(deb_kamoku); i++) {
            DatabaseHelper.insertRegularCost(db, regularcost_no, start_date, kbn, name,
                    deb_kamoku[i], deb_hojo[i],
                    cre_kamoku[i], cre_hojo[i],
                    money[i], deb_taxrate[i], cre_tax[i], cre_taxtype[i],
                    term, endless, last, last_date,
                    biko_inout, biko_value, biko_type, currency);
        }


        // Tag links are saved last, under the final regularcost_no.
        saveTagRegCost(regularcost_no, tag);

    }

    public static void updateRegularCost(int regularcost_no, String last_date, int last) {
        DatabaseHelper.updateRegularCost(db, regularcost_no, last_date, last);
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
        // The number is concatenated into the where clause as an int, and every row of a multi-row
        // entry goes with it.
        db.delete("regularcost2", "regularcost_no=" + regularcost_no, null);
        // Tag links belong to the entry and are removed with it.
        DatabaseHelper.deleteTagRegCost(db, regularcost_no);
    }

    public static void updateRegularCostForSoshin() {
        DatabaseHelper.updateRegularCostForSoshin(db);
    }



	/* ================================ */
	/* = 日記 ========================== */
	/* ================================ */
    public static void saveDiary(int year, String month_day, String comment) {
        //内容全て削除
        try {
            // The day's entry is always removed first, so saving an empty comment deletes the
            // diary entry. A null comment throws only after the delete has run.
            DatabaseHelper.deleteDiary(db, year, month_day);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (comment.length() > 0) {
            //日記追加
            DatabaseHelper.insertDiary(db, year, month_day, comment);
        }
    }



	/* ================================ */
	/* = 予算 ========================== */
	/* ================================ */
    public static void insertYosan(int year_month, String kmk_name_left, String kmk_name_right, int hojo, long money) {
        DatabaseHelper.insertYosan(db, year_month, kmk_name_left, kmk_name_right, hojo, money);
    }

    public static void deleteYosan(int year_month, String kmk_name_left, String kmk_name_right) {
        try {
            DatabaseHelper.deleteYosan(db, year_month, kmk_name_left, kmk_name_right);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload omits year_month and hands the two subject names alone to DatabaseHelper.
     */
    public static void deleteYosan(String kmk_name_left, String kmk_name_right) {
        try {
            DatabaseHelper.deleteYosan(db, kmk_name_left, kmk_name_right);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload passes only the left subject name.
     */
    public static void deleteYosan(String kmk_name_left) {
        try {
            DatabaseHelper.deleteYosan(db, kmk_name_left);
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
    public static long insertFavorite(int favorite_kbn_no, String name, String deb_kamoku_left, String deb_kamoku_right,
                                      int deb_hojo, String cre_kamoku_left, String cre_kamoku_right, String money,
                                      String term, String due_date, String until, String biko_inout, String biko_value,
                                      String currency, int bit_deb_hojo, int bit_cre_kamoku, int bit_cre_hojo,
                                      int bit_money, int date, int until_bit, int biko_type, int radio, int deb_tax_rate) {
        int sort;
        // MAX over the whole table returns a single row, and the new favorite gets a sort one past
        // the current largest.
        Cursor cursor = getCursorSQL("SELECT MAX(sort) FROM favorite", null);
        if (cursor.moveToFirst()) sort = cursor.getInt(0) + 1;
        else sort = 0;
        cursor.close();
        return DatabaseHelper.insertFavorite(db, favorite_kbn_no, name, deb_kamoku_left, deb_kamoku_right,
                deb_hojo, cre_kamoku_left, cre_kamoku_right,
                money, term, due_date, until, biko_inout, biko_value,
                currency, bit_deb_hojo, bit_cre_kamoku, bit_cre_hojo,
                bit_money, date, until_bit, biko_type, radio, deb_tax_rate, sort);
    }

    public static void updateFavorite(int no, String old_name, int fav_no) {
        DatabaseHelper.updateFavorite(db, no, old_name, fav_no);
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

        if (template_no == -1) {
            int newNo = 0, newSort = 0;
            Cursor cursor = getCursorSQL("SELECT template_no,sort FROM template2 ORDER BY template_no ASC", null);
            // This finds the lowest free template number, the same way as the kbn tables. Here
            // newSort is the largest sort as found, not that value plus one.
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                if (newNo == cursor.getInt(0)) newNo++;
                newSort = Common.Max(newSort, cursor.getInt(1));
            }
            cursor.close();

            // Each row of the shiwake becomes one template row, and all of them share newNo. The
            // column indexes depend on the column order of Common.getShiwakeCursor.
            cursor = Common.getShiwakeCursor(shiwake_no);
            for (boolean next = cursor.moveToFirst(); next; next = cursor.moveToNext()) {
                DatabaseHelper.insertTemplate(db, newNo, name, kbn, cursor.getInt(0), cursor.getInt(11),
                        cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6),
                        cursor.getInt(12), cursor.getInt(8), cursor.getInt(13), cursor.getInt(14),
                        cursor.getInt(15), cursor.getInt(16), cursor.getString(7), cursor.getString(9),
                        newSort, soshin);
            }
            cursor.close();

            int[] tag_no = Common.getTagNo(shiwake_no);
            // Entries of -1 in the tag list are skipped.
            for (int i = 0; i < tag_no.length; i++) {
                if (tag_no[i] != -1) DatabaseHelper.insertTagTemplate(db, newNo, tag_no[i], 0);
            }

            template_no = newNo;
        } else DatabaseHelper.updateTemplate(db, template_no, name, kbn);

        // On add, this is the newly chosen number. On update, it is the number passed in.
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
            // If the template delete throws, the tag delete is skipped, and the error is only
            // printed.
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
        if (tag_no == -1) {
            // 同名・同メモのタグがあれば再表示、なければ新規追加
            Cursor cursor = getCursorSQL("SELECT tag_no FROM tag WHERE tag_name = ? AND memo = ?",
                    new String[]{String.valueOf(name), String.valueOf(memo)});
            // A tag with the same name and memo is shown again with invisible flag "2" and its
            // number reused, so no duplicate is inserted.
            if (cursor.moveToFirst()) {
                DatabaseHelper.updateTagInvisibleFlg(db, cursor.getInt(0), "2");
                tag_no = cursor.getInt(0);
            } else {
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
        // This returns the reused, new, or updated tag number.
        return tag_no;
    }

    public static void updateTagSort(int no, int sort) {
        DatabaseHelper.updateTagSort(db, no, sort);
    }

    public static void updateTagKbnAndSort(int tag_no, int kbn, int sort) {
        DatabaseHelper.updateTagKbnAndSort(db, tag_no, kbn, sort);
    }

    public static void setTagInvisibe(int no, String invisible_flg) {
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
        // Existing links are cleared first, so a save replaces the whole set. A null array just
        // clears it.
        DatabaseHelper.deleteTagShiwake(db, shiwake_no);
        if (tag_no != null) {
            int tag_sort = 0;
            // Entries of -1 are skipped without using up a sort slot, so sort stays contiguous.
            // For example, {5,-1,7} stores 5 with sort 0 and 7 with sort 1.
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
        // The same replace-all rule applies as for shiwake tags: clear first, skip -1, keep sort
        // contiguous.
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
    public static void updateButtonText(String column, String text) {
        DatabaseHelper.updateButtonText(db, column, text);
    }

    public static void updateButtonSortAndSelect(String column, int sort, String selected) {
        DatabaseHelper.updateButtonSortAndSelect(db, column, sort, selected);
    }



	/* ================================ */
	/* = 通貨 ========================== */
	/* ================================ */
    public static int saveCurrency(int currency_id, String currency,
                                   String mark, int mark_xy, String rate,
                                   int rate_when, String name, int country_id,
                                   String replace, String used_group, int currency_keta) {
        // A new currency takes the number from Common.getNewNo. An existing one keeps its id.
        if (currency_id == -1) currency_id = Common.getNewNo("currency", "currency_no");
        else {
            double old_rate = 0;
            Cursor cursor = Common.getCurrencyCursor(currency_id);
            if (cursor.moveToFirst())
                old_rate = cursor.getDouble(3);
            cursor.close();

            // The stored rate is written through updateCurrencyRate only when it moves by at least
            // 1% of the old rate. From 150.0, 151.0 (a difference of 1.0, under 1.5) is not
            // written this way, but 152.0 (a difference of 2.0) is. When no row was found,
            // old_rate stays 0, so any rate passes.
            if (Math.abs(old_rate - Double.valueOf(rate)) >= old_rate * 0.01)
                updateCurrencyRate(currency_id, Double.valueOf(rate));

            // An edit is a delete plus a reinsert under the same currency_id, so every column is
            // replaced by the arguments. Double.valueOf throws on a rate that is not numeric, and
            // that happens before the old row is removed.
            DatabaseHelper.deleteCurrency(db, currency_id);
        }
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



}
