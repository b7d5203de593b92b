package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

@SuppressLint({ "SimpleDateFormat", "DefaultLocale", "NewApi" })
public class Common {
	private static Context mContext;

	public static String getHojoKamokuMemo(String aKamokuCode,
			int aHojoKamokuCode) {
		String aMemo = "";
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT hojo_kamoku_memo FROM hojo_kamoku_header "
						+ "WHERE kamoku_cd = ?"
						+ " AND hojo_kamoku_cd = " + aHojoKamokuCode,
				toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aMemo = cursor.getString(0);
		}
		cursor.close();
		return aMemo;
	}

	// A sub-account code of 0 reads the kamoku row, and any other code reads the matching
	// hojo_kamoku_header row. Returns null when no row matches. The sibling methods below follow
	// the same rule, and the int versions return 0 when no row matches.
	public static String getKamokuCdKanren(String aKamokuCode,
			int aHojoKamokuCode) {
		String aKamokuCdKanren = null;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd_kanren"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aKamokuCdKanren = cursor.getString(0);
		}
		cursor.close();
		return aKamokuCdKanren;
	}

	public static String getKamokuCdKanren2(String aKamokuCode,
			int aHojoKamokuCode) {
		String aKamokuCdKanren2 = null;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd_kanren2"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aKamokuCdKanren2 = cursor.getString(0);
		}
		cursor.close();
		return aKamokuCdKanren2;
	}

	public static String getKamokuCdKanren3(String aKamokuCode,
			int aHojoKamokuCode) {
		String aKamokuCdKanren3 = null;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd_kanren3"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aKamokuCdKanren3 = cursor.getString(0);
		}
		cursor.close();
		return aKamokuCdKanren3;
	}

	public static int getHojoKamokuCdKanren(String aKamokuCode,
			int aHojoKamokuCode) {
		int aHojoCodeKanren = 0;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT hojo_kamoku_cd_kanren"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aHojoCodeKanren = cursor.getInt(0);
		}
		cursor.close();

		return aHojoCodeKanren;
	}

	public static int getHojoKamokuCdKanren2(String aKamokuCode,
			int aHojoKamokuCode) {
		int aHojoCodeKanren2 = 0;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT hojo_kamoku_cd_kanren2"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aHojoCodeKanren2 = cursor.getInt(0);
		}
		cursor.close();

		return aHojoCodeKanren2;
	}

	public static int getHojoKamokuCdKanren3(String aKamokuCode,
			int aHojoKamokuCode) {
		int aHojoCodeKanren3 = 0;
		String aHojoCodeJoken = "";
		String aTableNm = " FROM kamoku";
		if (aHojoKamokuCode != 0) {
			aTableNm = " FROM hojo_kamoku_header";
			aHojoCodeJoken = " AND hojo_kamoku_cd = " + aHojoKamokuCode;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT hojo_kamoku_cd_kanren3"
				+ aTableNm + " WHERE kamoku_cd = ?"
				+ aHojoCodeJoken, toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aHojoCodeKanren3 = cursor.getInt(0);
		}
		cursor.close();

		return aHojoCodeKanren3;
	}

	public static String getUnitName(String aKamokuCode, int aHojoKamokuCode) {
		String aUnitName = "";
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT unitname FROM hojo_kamoku_header "
						+ "WHERE kamoku_cd = ?"
						+ " AND hojo_kamoku_cd = " + aHojoKamokuCode,
				toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aUnitName = cursor.getString(0);
		}
		cursor.close();

		return aUnitName;
	}

	public static String getKamokuShuruiCd(String aKamokuCode) {
		if (isEmpty(aKamokuCode)) {
			return "";
		} else {
			// The first character of the account code is its type code. An empty or null code
			// gives "".
			return aKamokuCode.substring(0, 1);
		}
	}

	public static String getKamokuShuruiName(String aKamokuShuruiCd) {
		// Unknown codes fall back to 資産. "45" is the only two-character code handled.
		String aShuruiName = "資産";

		if (aKamokuShuruiCd.equals("1")) {
			aShuruiName = "資産";
		} else if (aKamokuShuruiCd.equals("2")) {
			aShuruiName = "負債";
		} else if (aKamokuShuruiCd.equals("3")) {
			aShuruiName = "資本";
		} else if (aKamokuShuruiCd.equals("4")) {
			aShuruiName = "収益";
		} else if (aKamokuShuruiCd.equals("5")) {
			aShuruiName = "費用";
		} else if (aKamokuShuruiCd.equals("6")) {
			// Codes 6 and 7 share one label when the different-account preference is on.
			if (getPrefDifferentAccount()) {
				aShuruiName = "アカウント";
			} else {
				aShuruiName = "資産・負債";
			}
		} else if (aKamokuShuruiCd.equals("7")) {
			if (getPrefDifferentAccount()) {
				aShuruiName = "アカウント";
			} else {
				aShuruiName = "収益・費用";
			}
		} else if (aKamokuShuruiCd.equals("9")) {
			aShuruiName = "その他";
		} else if (aKamokuShuruiCd.equals("45")) {
			aShuruiName = "損益";
		}

		return aShuruiName;
	}

	public static boolean isKamokuNothing(String aKamokuCode) {
		boolean ret = true;
		// An empty or null code counts as missing without querying.
		if (!isEmpty(aKamokuCode)) {
			Cursor cursor = DBKakeibo.getCursorSQL(
					"SELECT _id FROM kamoku WHERE " + "kamoku_cd = ?",
					toArgs(aKamokuCode));
			if (cursor.moveToFirst()) {
				ret = false;
			}
			cursor.close();
		}
		return ret;
	}

	public static String getHojoboCd(String aKamokuCode) {
		// "ZZZ" is returned when the account has no row.
		String aHojoboCode = "ZZZ";
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT hojobo_cd FROM kamoku "
				+ "WHERE kamoku_cd = ?", toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aHojoboCode = cursor.getString(0);
		}
		cursor.close();

		return aHojoboCode;
	}

	public static String getHojoboName(String aHojoboCode) {
		// "ZZZ" is returned when no hojobo row matches.
		String aHojoboName = "ZZZ";

		Cursor cursor = DBKakeibo
				.getCursorSQL("SELECT hojobo_name FROM hojobo "
						+ "WHERE hojobo_cd = ?", toArgs(aHojoboCode));
		if (cursor.moveToFirst()) {
			aHojoboName = cursor.getString(0);
		}
		cursor.close();

		return aHojoboName;
	}

	public static String getKamokuTaishaku(String aKamokuCode) {
		String aTaishaku = "";

		Cursor cursor = DBKakeibo.getCursorSQL("SELECT taishaku FROM kamoku "
				+ "WHERE kamoku_cd = ?", toArgs(aKamokuCode));
		if (cursor.moveToFirst()) {
			aTaishaku = cursor.getString(0);
		}
		cursor.close();

		return aTaishaku;
	}

	/**
	 * 貸借を入れ替えて返す<br>
	 * 借方⇔貸方
	 * 
	 * @param aTaishaku
	 *            変更前の借方貸方
	 * @return 変更後の借方貸方。引数が「0」の場合には「1」に、それ以外の場合には「0」にして返す
	 */
	public static String changeTaishaku(String aTaishaku) {
		if (aTaishaku.equals("0")) {
			return "1";
		} else {
			return "0";
		}
	}

	public static String getMaxShiwakeNo() {
		String aShiwakeNo = "ZZZ";
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT MAX(shiwake_no) FROM shiwake", null);
		if (cursor.moveToFirst()) {
			aShiwakeNo = cursor.getString(0);
		}
		cursor.close();
		return aShiwakeNo;
	}

	public static int getShiwakeGyoCount(String aShiwakeNo) {
		int aCount = 0;
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT count(_id) FROM shiwake " + "WHERE shiwake_no = ?",
				toArgs(aShiwakeNo));
		if (cursor.moveToFirst()) {
			aCount = cursor.getInt(0);
		}
		cursor.close();
		return aCount;
	}

	public static String getShiwakeNoKanren(String aShiwakeNo) {
		String ShiwakeNoKanren = null;
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT shiwake_no_kanren FROM shiwake "
						+ "WHERE shiwake_no = ?", toArgs(aShiwakeNo));
		if (cursor.moveToFirst()) {
			ShiwakeNoKanren = cursor.getString(0);
		}
		cursor.close();
		return ShiwakeNoKanren;
	}

	// Returns null when no linked rows exist for the account. A sub-account code of 0 applies no
	// sub-account filter.
	public static String[] getKanrenShiwakeDate(String aShiwakeNoKanren, String anAcct, int anHojoAcct) {
		String[] ret = null;
		String joken = "";
		if (anHojoAcct != 0) {
			joken = " AND hojo_kamoku_cd = " + anHojoAcct;
		}
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT shiwake_date FROM shiwake "
						+ "WHERE shiwake_no_kanren = ?"
						+ " AND kamoku_cd = ?" + joken
						+ " ORDER BY shiwake_date ASC",
				toArgs(aShiwakeNoKanren, anAcct));
		if (cursor.getCount() > 0) {
			ret = new String[cursor.getCount()];
		}
		int i = 0;
		String aDate = "";
		// Rows come sorted by date, so equal dates are adjacent and only the first of each run is
		// kept. The array is sized by row count, so when dates repeat the trailing slots stay
		// null.
		for (boolean isExists = cursor.moveToFirst(); isExists; isExists = cursor
				.moveToNext()) {
			if (!cursor.getString(0).equals(aDate)) {
				ret[i] = cursor.getString(0);
				aDate = ret[i];
				i++;
			}
		}
		cursor.close();
		return ret;
	}

	public static boolean isExistShiwake(String aShiwakeNo) {
		boolean ret = false;
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT shiwake_no FROM shiwake " + "WHERE shiwake_no = ?",
				toArgs(aShiwakeNo));
		// Any row with this number counts, including multiple lines of one entry.
		if (cursor.getCount() != 0) {
			ret = true;
		}
		cursor.close();
		return ret;
	}

	public static String getShiwakeDate(String aShiwakeNo) {
		String ret = null;
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT shiwake_date FROM shiwake " + "WHERE shiwake_no = ?",
				toArgs(aShiwakeNo));
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0);
		}
		cursor.close();
		return ret;
	}

	public static String getDiary(int anAccountNo, String aDate) {
		String ret = null;
		if (isEmpty(aDate)) {
			return ret;
		}
		Cursor cursor = DBKakeibo.getCursorSQL(
				"SELECT memo FROM diary WHERE "
						+ VIEW.WhereAccountNotRenketsu(anAccountNo, "")
						+ " AND date = ?", toArgs(aDate));
		// Several memos for the same date are joined with newlines. Returns null when the date is
		// empty or no memo exists.
		boolean isExists = cursor.moveToFirst();
		while (isExists) {
			if (ret != null) {
				ret += "\n";
			}
			ret = NVL(ret, "") + cursor.getString(0);
			isExists = cursor.moveToNext();
		}
		cursor.close();
		return ret;
	}

	public static int getTableCount(String aTableName) {
		int ret = 0;
		// Counts by loading every row of the table. The table name is inserted directly into the
		// SQL.
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT * FROM " + aTableName, null);
		ret = cursor.getCount();
		cursor.close();
		
		return ret;
	}
	
	// Balance of one account and sub-account over the entry and its linked entries, up to and
	// including aDate. Amounts are expressed in aDigit decimal places.
	public static long getZandaka(String aShiwakeNo, String aDate, String aKamokuCode, int aHojoCode, int aDigit) {
		long zandaka = 0;
		String aTaishaku = getKamokuTaishaku(aKamokuCode);
		// SUBSTR('100000', 1, 1 + n) gives "1" followed by n zeros, so each amount is rescaled
		// from its own digit_amt to aDigit. For example, amt 500 with digit_amt 0 and aDigit 2
		// becomes 500 * 100 / 1 = 50000. Past 5 the string runs out, so any larger digit count
		// scales like 5. Rows whose taishaku equals the account's own taishaku add to the balance,
		// and the others subtract.
		String sql = 
				"SELECT " +
				" SUM(CASE " +
				" WHEN " + aTaishaku + " = taishaku THEN amt ELSE amt * -1 " +
				" END * " +
				" SUBSTR('100000', 1, 1+" + aDigit + ") / SUBSTR('100000', 1, 1 + digit_amt)) " +
				"FROM shiwake WHERE (shiwake_no = ? " + "OR shiwake_no_kanren = ?) " +
				"AND shiwake_date <= ? " +  
				"AND kamoku_cd = ? " + 
				"AND hojo_kamoku_cd = " + aHojoCode;	
		Cursor cursor = 
				DBKakeibo.getCursorSQL(sql, toArgs(aShiwakeNo, aShiwakeNo, aDate, aKamokuCode));
		if (cursor.moveToFirst()) {
			zandaka = cursor.getLong(0);
		}
		cursor.close();
		return zandaka;
	}
	
	public static Cursor getCreditCursor(String aKamokuCode, int aHojoCode) {
		// The caller must close the returned cursor.
		return DBKakeibo.getCursorSQL("SELECT shime_day,shiharai_site,shiharai_day,adjust_holiday," +
				"kamoku_cd_kanren,hojo_kamoku_cd_kanren FROM hojo_kamoku_header " +
				"WHERE kamoku_cd = ? AND hojo_kamoku_cd = " + aHojoCode, toArgs(aKamokuCode));
	}

	public static int[] getTagNo(String aShiwakeNo) {
		int[] ret;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag_no FROM tag_shiwake WHERE shiwake_no = ?", toArgs(aShiwakeNo));
		// The array is sized by row count, so no tags gives an empty array, never null.
		ret = new int[cursor.getCount()];
		boolean isExists = cursor.moveToFirst();
		int i = 0;
		while (isExists) {
			ret[i] = cursor.getInt(0);
			isExists = cursor.moveToNext();
			i++;
		}
		cursor.close();
		return ret;
	}

	public static int[] getTagNo(int aRegisterCostNo) {
		int[] ret;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag_no FROM tag_reg_cos WHERE regularcost_no = " + aRegisterCostNo, null);
		ret = new int[cursor.getCount()];
		boolean isExists = cursor.moveToFirst();
		int i = 0;
		while (isExists) {
			ret[i] = cursor.getInt(0);
			isExists = cursor.moveToNext();
			i++;
		}
		cursor.close();
		return ret;
	}
	
	public static String getTagName(int aTagNo) {
		String ret = "";
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag_name FROM tag WHERE tag_no = " + aTagNo, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0);
		}
		cursor.close();
		return ret;
	}

	public static String[] getShiwakeNoFromTagNo(int aTagNo) {
		String[] ret = null;
		// -1 returns null without querying. Any other tag number gives an array, possibly empty.
		if (aTagNo == -1) {
			return ret;
		}
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT shiwake_no FROM tag_shiwake WHERE tag_no = " + aTagNo, null);
		ret = new String[cursor.getCount()];
		boolean isExists = cursor.moveToFirst();
		int i = 0;
		while (isExists) {
			ret[i] = cursor.getString(0);
			isExists = cursor.moveToNext();
			i++;
		}
		cursor.close();
		return ret;
	}

	public static String getTagNameLinked(int[] aTagNo, boolean anMikomi) {
		// The array must hold at least one element. The first name is used even when empty, while
		// later empty names are skipped. Names are separated by a full-width space.
		String tagName = getTagName(aTagNo[0]);
		int tagLen = aTagNo.length;
		for (int i = 1; i < tagLen; i++) {
			String buf = getTagName(aTagNo[i]);
			if (!isEmpty(buf)) {
				tagName += "　" + buf;
			}
		}
		if (anMikomi) {
			tagName += "　以外";
		}
		return tagName;
	}

	public static String getTagNameLinked(String aShiwakeNo, boolean anMikomi) {
		String ret = null;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag.tag_name " +
				"FROM tag_shiwake tagshiwake " + 
				" INNER JOIN tag tag " + 
				" ON tagshiwake.tag_no = tag.tag_no " +
				"WHERE tagshiwake.shiwake_no = ?", toArgs(aShiwakeNo));
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0);
			boolean isExists = cursor.moveToNext();
			while (isExists) {
				ret += "　" + cursor.getString(0);
				isExists = cursor.moveToNext();
			}
		}
		cursor.close();
		if (anMikomi) {
			ret += "　以外";
		}
		return ret;
	}

	public static String getTagNameLinked(int aRegistCostNo) {
		String ret = null;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT tag.tag_name " +
				"FROM tag_reg_cos tagregcost " + 
				" INNER JOIN tag tag " + 
				" ON tagregcost.tag_no = tag.tag_no " +
				"WHERE tagregcost.regularcost_no = " + aRegistCostNo, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0);
			boolean isExists = cursor.moveToNext();
			while (isExists) {
				ret += "　" + cursor.getString(0);
				isExists = cursor.moveToNext();
			}
		}
		cursor.close();
		return ret;
	}
	
	public static String getMemoAndTag(String aMemo, String aTagname) {
		// A null tag name leaves the memo as is. An empty memo yields the tag name alone.
		if (aTagname != null) {
			if (isEmpty(aMemo)) {
				return aTagname;
			} else {
				return aMemo + "\n" + aTagname;
			}
		} else {
			return aMemo;
		}		
	}
	
	public static boolean isUseTag() {
		return (getTableCount("tag_shiwake") > 0);
	}

	public static boolean isInvisibleTag(int aRegistCostNo) {
		boolean ret = false;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT invisible_flg " +
				"FROM tag " + 
				"WHERE tag_no = " + aRegistCostNo, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getString(0).equals("1") ? true : false;
		}
		cursor.close();
		return ret;		
	}
	
	public static boolean isInputAmtTemplate(int aTemplateNo) {
		// True when no template row exists or its amount is 0.
		boolean ret = true;
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT amt " +
				"FROM template2 " + 
				"WHERE template_no = " + aTemplateNo, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getLong(0) == 0 ? true : false;
		}
		cursor.close();
		
		return ret;
	}
	
	public static Cursor getButtonCursor(String aClassName, String aMode) {
		Cursor ret = DBKakeibo.getCursorSQL(
				"SELECT layout_id,button_id,button_text FROM button "
						+ "WHERE class = ? "
						+ "AND select_flg = '1'"
						+ (aMode != null ? " AND mode = ?" : "")
						+ " ORDER BY sort",
				aMode != null ? toArgs(aClassName, aMode) : toArgs(aClassName));
		return ret;
	}

	private static String[] toArgs(String... aValues) {
		String[] ret = new String[aValues.length];
		for (int i = 0; i < aValues.length; i++) {
			// A null value becomes the text "null" rather than an SQL NULL, so it is matched as
			// that literal string.
			ret[i] = String.valueOf(aValues[i]);
		}
		return ret;
	}

	/**
	 * 設定に応じてデータベースを自動でバックアップする<br>
	 * 古い自動バックアップファイルは、設定された保存数を超えた分を削除する
	 */
	public static void autoBackup() {
		int ret = getPrefInt("AUTO_BACKUP");
		String aFileName;
		// Runs only when AUTO_BACKUP is 0, and only writes to the folder when BACKUP_SDCARD is 1.
		// A failed copy is printed and pruning still proceeds.
		if (ret == 0) {
			SimpleDateFormat aFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String aSuffix = aFormat.format(new Date());
			aFileName = "AutoBackup" + aSuffix + ".db";
			if (getPrefInt("BACKUP_SDCARD") == 1) {
				try {
					copyDB2SD(mContext, aFileName);
				} catch (IOException e) {
					e.printStackTrace();
				}
				int oldFileCountMax = ZVL(
						getPrefInt("AUTO_BACKUP_NUMBER"), 1);
				File[] aFileList = new File(getDir())
						.listFiles(getFileExtensionFilter(".db"));
				if (aFileList != null) {
					// 自動バックアップファイルを抽出して古い順にソート
					ArrayList<File> aFileArrayList = new ArrayList<File>();
					for (int i = 0; i < aFileList.length; i++) {
						// The length check keeps substring(0, 10) from throwing on short names.
						// Only names starting with "AutoBackup" are candidates for deletion.
						if (aFileList[i].getName().toString().length() >= 10
								&& aFileList[i].getName().toString()
										.substring(0, 10)
										.equals("AutoBackup")) {
							aFileArrayList.add(aFileList[i]);
						}
					}
					Collections.sort(aFileArrayList, getComparator());
					// Deletes from the oldest end until only oldFileCountMax files remain. For
					// example, 7 files with a limit of 5 deletes the 2 oldest. When there are no
					// more files than the limit, nothing is removed. The file just written is
					// included in the count.
					for (int i = 0; i < aFileArrayList.size()
							- oldFileCountMax; i++) {
						aFileName = aFileArrayList.get(i).getName()
								.toString();
						deleteFile(getDir() + "/" + aFileName);
					}
				}
			}
			getPrefInt("BACKUP_DROPBOX");
		}
	}

	/**
	 * ファイルのタイムスタンプでソートするためのComparator
	 * 
	 * @return 更新日時の古い順に並べるComparator
	 */
	public static Comparator getComparator() {
		return new Comparator() {
			public int compare(Object aObject1, Object aObject2) {
				File aFile1 = (File) aObject1;
				File aFile2 = (File) aObject2;
				long aFincTime1 = aFile1.lastModified();
				long aFincTime2 = aFile2.lastModified();
				if (aFincTime1 == aFincTime2) {
					return 0;
				} else {
					// Dividing the difference by its absolute value yields exactly -1 or 1. This
					// avoids casting a long difference of timestamps to int, which could overflow
					// or flip sign.
					long aTemp = (long) (aFincTime1 - aFincTime2);
					int final_temp = (int) (aTemp / Math.abs(aTemp));
					return final_temp;
				}
			}
		};
	}

	/**
	 * 特定の拡張子のファイルだけ取得するFilter
	 * 
	 * @param strExFilter
	 *            対象とする拡張子
	 * @return 指定した拡張子で終わるファイル名だけを受け入れるFilenameFilter
	 */
	public static FilenameFilter getFileExtensionFilter(
			final String strExFilter) {

		return new FilenameFilter() {
			public boolean accept(File dir, String str) {
				return str.endsWith(strExFilter);
			}
		};
	}

	/**
	 * データベース「kakeibo.db」をgetDir()のフォルダへ指定したファイル名でコピーする
	 * <ol>
	 * <li>データベースのパスを取得</li>
	 * <li>バックアップ先に新規ファイルを作成</li>
	 * <li>databaseファイルを書き出し</li>
	 * </ol>
	 * 
	 * @param anContext
	 *            Contextクラス
	 * @param aFileName
	 *            バックアップファイル名
	 * @return true:一連の処理が完了
	 * @throws IOException
	 *             バックアップ先のフォルダが作成できなかった場合、あるいはコピーに失敗した場合に発生
	 */
	public static boolean copyDB2SD(Context anContext, String aFileName)
			throws IOException {
		// データバックアップするファイルパス
		String backupDBPath = getDir();
		// getDir() returns "ZZZ" when the backup folder could not be made. That case is reported
		// to the user and raised as an IOException.
		if (backupDBPath.equals("ZZZ")) {
			MessageLong("Fukushikiフォルダが作成できませんでした。");
			throw new IOException("FAILED_TO_CREATE_PATH_ON_SD");
		}

		// The file name is appended directly to the getDir() result, with no separator added here.
		backupDBPath += aFileName;
		// DBパス
		String path2 = anContext.getDatabasePath("kakeibo.db").getPath();

		// バックアップファイル
		FileChannel source = new FileInputStream(path2).getChannel();
		FileChannel destination = new FileOutputStream(backupDBPath)
				.getChannel();

		// The database is closed before the raw file copy and reopened right after, so the copy is
		// taken while no connection is open. Both channels are opened before the close.
		DBKakeibo.close();
		source.transferTo(0, source.size(), destination);
		DBKakeibo.open(anContext);
		source.close();
		destination.close();
		return true;
	}

	/**
	 * バックアップファイルをFukushikiフォルダから、無ければダウンロードフォルダから探し、
	 * データベース「kakeibo.db」へ上書きコピーする。
	 * 
	 * @param anContext
	 *            Contextクラス
	 * @param aFileName
	 *            バックアップファイル名の指定
	 * @return true:一連の処理が完了
	 * @throws IOException
	 *             フォルダが作成できなかった場合、あるいはバックアップファイルが存在しなかった場合に発生
	 */
	public static boolean copySD2DB(Context anContext, String aFileName)
			throws IOException {
		String aDBPathOnFukushki = getDir();
		String aDBPathOnDefaultDownload = getDownloadDir() + "/";

		// Both folders are created if absent, even though only one of them is read.
		File aFukushikiDir = new File(aDBPathOnFukushki);
		if (!aFukushikiDir.exists()) {
			if (!aFukushikiDir.mkdirs()) {
				throw new IOException("FAILED_TO_CREATE_PATH_FUKUSHIKI");
			}
		}
		File aDownloadDir = new File(aDBPathOnDefaultDownload);
		if (!aDownloadDir.exists()) {
			if (!aDownloadDir.mkdirs()) {
				throw new IOException("FAILED_TO_CREATE_PATH_DOWNLOAD");
			}
		}

		// Fukushikiフォルダ内のファイルを優先し、無ければdownloadフォルダ内のファイルを使う
		// 復元先のデータベースのパス
		String aTargetDBPath = anContext.getDatabasePath("kakeibo.db").getPath();
		// バックアップファイル
		String aBackupDBPath = aDBPathOnFukushki + aFileName;
		File aBackupFile = new File(aBackupDBPath);
		// A file in the Fukushiki folder takes priority. The download folder is tried only when it
		// has no file of that name.
		if (!aBackupFile.exists()) {
			aBackupDBPath = aDBPathOnDefaultDownload + aFileName;
			aBackupFile = new File(aBackupDBPath);
			if (!aBackupFile.exists()) {
				throw new IOException("NOT_EXIST_BACKUP_FILE");
			}
		}
		FileChannel source = new FileInputStream(aBackupDBPath).getChannel();
		FileChannel destination = new FileOutputStream(aTargetDBPath)
				.getChannel();
		// Any exception during the copy is only printed. The method still returns true, and both
		// channels are closed afterwards.
		try {
			DBKakeibo.close();
			source.transferTo(0, source.size(), destination);
			DBKakeibo.open(anContext);
		} catch (ClosedChannelException e) {
			e.printStackTrace();
		} catch (NonReadableChannelException e) {
			e.printStackTrace();
		} catch (NonWritableChannelException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		source.close();
		destination.close();

		return true;
	}
	
}
