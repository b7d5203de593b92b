package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.database.Cursor;
import java.math.BigDecimal;

@SuppressLint({ "NewApi", "DefaultLocale", "SimpleDateFormat" })
public class Common {
	
	// strVal must not be null; matching is exact and case-sensitive.
	public static String If(String strVal,String strTest,String strTrue,String strFalse) {
		if(strVal.equals(strTest)){
			return strTrue;
		}else{
			return strFalse;
		}
	}

	public static int If(String strVal,String strTest,int intTrue,int intFalse) {
		if(strVal.equals(strTest)){
			return intTrue;
		}else{
			return intFalse;
		}
	}

	public static boolean isZero(String strVal) {
		if(strVal == null) return false;
		// Any 18 digits fit in a long, so parseLong cannot overflow after this cut.
		if(strVal.length() > 18) strVal = strVal.substring(0,18);
		if(isNumber(strVal)){
			if(Long.parseLong(strVal) == 0) {
				return true;
			} else {
				return false;
			}
		}else{
			return false;
		}
	}

	public static boolean isEmpty(String str){
		if(str == null) return true;
		if (str.trim().length() == 0) {
			return true;
		} else if (str.trim().length() > 0) {
			return false;
		} else {
			return false;
		}
	}

	public static boolean isNotEmpty(String str){
		return !isEmpty(str);
	}

	// This accepts anything Float.parseFloat accepts, including decimals and exponents. A null
	// argument is not caught here.
	public static boolean isNumber(String strNumber) {
		try{
	    	Float.parseFloat(strNumber);
	    	return true;
    	}catch (NumberFormatException e){
    		return false;
    	}
	}

	// Only the exact text "1" counts as true; strFlg must not be null.
	public static boolean changeFlgStringToBoolean(String strFlg) {
		if(strFlg.equals("1")) {
			return true;
		}else{
			return false;
		}
	}
	
	// 指定した口座NOが存在するかチェック
	public static boolean isAccountNo(int intAccountNo) {
		// Existence is judged by the resolved kamoku name, so an account whose kamoku has no name
		// row, or a blank name, counts as absent.
		String strAccountName = Common.getAccountName(intAccountNo);
		if (Common.isEmpty(strAccountName)) {
			return false;
		} else {
			return true;
		}
	}

	// 指定した口座グループNOが存在するかチェック
	public static boolean isAccountGroupNo(int intAccountGroupNo) {
		String strAccountGroupName = Common.getAccountGroupName(intAccountGroupNo);
		if (Common.isEmpty(strAccountGroupName)) {
			return false;
		} else {
			return true;
		}
	}

	// This checks the account row directly, unlike isAccountNo.
	public static boolean isExistAccount(int intAccount){
		String wkStrSQL = "SELECT account FROM account WHERE account = " + intAccount;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		boolean wkIsExistAccount;
		if(wkCursor.getCount() == 0){
			wkIsExistAccount = false;
		}else{
			wkIsExistAccount = true;
		}
		wkCursor.close();
		return wkIsExistAccount;
	}

	public static String getAccountName(int intAccount) {
		String strKamoKu = getAccountKamoku(intAccount);
		return getKamokuName(strKamoKu);
	}

	public static String getAccountNameForDisplay(int intHyojiAccount,int intCurrencyNo,String strHyojiKamoku) {
		String strHyojiCurrencyShort = "";
		// The currency short name is appended only when more than one currency exists.
		if (getTableCount("currency") > 1) {
			if (intHyojiAccount == -1) {
				strHyojiCurrencyShort = "(" + getCurrencyNameShort(0) + ")";
			} else if (intCurrencyNo == -1){
				strHyojiCurrencyShort = "(" + getCurrencyNameShort(getCurrencyNo(intHyojiAccount)) + ")";
			} else{
				strHyojiCurrencyShort = "(" + getCurrencyNameShort(intCurrencyNo) + ")";
			}
		}
		// -1 means no account, so the supplied kamoku text is returned as is.
		if (intHyojiAccount == -1) {
			return strHyojiKamoku;
		}else if (isAccountNo(intHyojiAccount)) {
			return Common.getAccountName(intHyojiAccount) + strHyojiCurrencyShort;
		}else if (isAccountGroupNo(intHyojiAccount)) {
			return Common.getAccountGroupName(intHyojiAccount);
		} else {
			// An unknown number resets the global account to 0 and shows account 0 instead.
			Global.setAccount(0);
			return Common.getAccountName(0) + strHyojiCurrencyShort;
		}
	}

	public static String getAccountNameForDisplay(int intHyojiAccount) {
		// strHyojiKamoku is null here, so -1 returns null.
		return getAccountNameForDisplay(intHyojiAccount,-1,null);
	}

	public static String getAccountGroupName(int intAccountGroupNo) {
		String strAccountGroupName = "";
		String wkStrSQL = "SELECT account_group_name FROM account_group_header " 
							+ " WHERE account_group_no = " + intAccountGroupNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			strAccountGroupName = wkCursor.getString(0);
		}
		wkCursor.close();
		
		return strAccountGroupName;
	}
	
	public static int[] getAccountByAccountGroup(int intAccountGroupNo) {
		int intAccountArray[];
		String wkStrSQL = "SELECT account FROM account_group_detail "
				+ " WHERE account_group_no = " + intAccountGroupNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		intAccountArray = new int[wkCursor.getCount()];
		if(wkCursor.moveToFirst()){
			int i = 0;
			do{
				intAccountArray[i] = wkCursor.getInt(0);
				i++;
			}while(wkCursor.moveToNext());
		}
		wkCursor.close();
		return intAccountArray;
	}
	
	public static String[] getAccountKamokuCdNotCurrencyNo(int intCurrencyNo) {
		String strKamokuCdArray[];
		String wkStrSQL = "SELECT kamoku_cd FROM account "
				+ " WHERE currency_no != " + intCurrencyNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		strKamokuCdArray = new String[wkCursor.getCount()];
		if(wkCursor.moveToFirst()){
			int i = 0;
			do{
				strKamokuCdArray[i] = wkCursor.getString(0);
				i++;
			}while(wkCursor.moveToNext());
		}
		wkCursor.close();
		return strKamokuCdArray;
	}
	
	// Returns -1 when nothing is found. A number that is not an account is treated as an account
	// group, whose currency is that of the first detail row the query returns.
	public static int getCurrencyNo(int intAccountNo) {
		int intCurrencyNo = -1;
		if (isAccountNo(intAccountNo)) {
			String wkStrSQL = "SELECT currency_no FROM account "
					+ " WHERE account = " + intAccountNo;
			Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
			if(wkCursor.moveToFirst()){
				intCurrencyNo = wkCursor.getInt(0);
			}
			wkCursor.close();
		} else {
			String wkStrSQL = "SELECT account FROM account_group_detail "
									+ " WHERE account_group_no = " + intAccountNo;
			Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
			if(wkCursor.moveToFirst()){
				int intAccount = wkCursor.getInt(0);
				intCurrencyNo = Common.getCurrencyNo(intAccount);
			}
			wkCursor.close();
		}
		return intCurrencyNo;
	}

	public static int getCurrencyNo(String strKamokuCd,int intHojoKamokuCd) {
		int intCurrencyNo = -1;
		
		String wkStrSQL = "SELECT currency_no FROM hojo_kamoku_header "
				+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
				+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			intCurrencyNo = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intCurrencyNo;
	}
	
	// The getters below rely on this column order by index: 0 long name, 1 short name, 3 rate, 4
	// digit_amt, 8 exchange_flg. The caller owns the cursor and must close it.
	public static Cursor getCurrencyCursor(int intCurrencyNo){
		String wkStrSQL = "SELECT currency_name_long,currency_name_short,currency_name_position,rate,digit_amt,auto_update_flg,kamoku_cd,hojo_kamoku_cd,exchange_flg FROM currency "
							+ " WHERE currency_no = " + intCurrencyNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		return wkCursor;
	}

	public static String getCurrencyNameLong(int intCurrencyNo){
		String strCurrencyName = "";
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			strCurrencyName = wkCursor.getString(0);
		}
		wkCursor.close();
		return strCurrencyName;
	}
	
	public static String getCurrencyNameShort(int intCurrencyNo){
		String strCurrencyName = "";
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			strCurrencyName = wkCursor.getString(1);
		}
		wkCursor.close();
		return strCurrencyName;
	}
	
	public static String getCurrencyName(int intCurrencyNo){
		return getCurrencyNameLong(intCurrencyNo) + "(" + getCurrencyNameShort(intCurrencyNo) + ")";
	}
	
	public static boolean getExchangeFlg(int intCurrencyNo){
		boolean fgExchangeFlg = false;
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			fgExchangeFlg = changeFlgStringToBoolean(wkCursor.getString(8));
		}
		wkCursor.close();
		return fgExchangeFlg;
	}
	
	public static boolean isExistCurrency(int intCurrency){
		Cursor wkCursor = getCurrencyCursor(intCurrency);
		boolean wkIsExist;
		if(wkCursor.getCount() == 0){
			wkIsExist = false;
		}else{
			wkIsExist = true;
		}
		wkCursor.close();
		return wkIsExist;
	}
	
	public static double getRateOfAccount(int intAccountNo){
		int intCurrencyNo = getCurrencyNo(intAccountNo);
		return getRateOfCurrency(intCurrencyNo);
	}

	public static double getRateOfCurrency(int intCurrencyNo){
		// A missing currency gives a rate of 1.
		double intRate = 1;
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			intRate = wkCursor.getDouble(3);
		}
		wkCursor.close();
		return intRate;
	}

	public static int getDigitAmt(int intCurrencyNo) {
		int intDigitAmt = 0;
		Cursor wkCursor = getCurrencyCursor(intCurrencyNo);
		if(wkCursor.moveToFirst()){
			intDigitAmt = wkCursor.getInt(4);
		}
		wkCursor.close();
		return intDigitAmt;
	}
	
	public static int getDigitAmtMax(int intCurrencyNo) {
		int wkIntDigitAmt = 0;
		
		String wkStrSQL = "SELECT MAX(digit_amt) FROM shiwake "
							+ " WHERE currency_no = " + intCurrencyNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			wkIntDigitAmt = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		// Taking the larger of the currency setting and past entries means no shiwake row with
		// this currency_no has more digits than the result.
		return Common.Max(getDigitAmt(intCurrencyNo), wkIntDigitAmt);
	}

	public static int getDigitForeignMax(int intCurrencyNo) {
		int wkIntDigitAmt = 0;
		
		String wkStrSQL = "SELECT MAX(digit_foreign) FROM shiwake "
							+ " WHERE foreign_currency_no = " + intCurrencyNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			wkIntDigitAmt = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return Common.Max(getDigitAmt(intCurrencyNo), wkIntDigitAmt);
	}
	
	public static int getDigitSuryo(String strKamokuCd,int intHojoKamokuCd) {
		int intDigitSuryo = 0;
		String wkStrSQL = "SELECT digit_suryo FROM hojo_kamoku_header "
				+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
				+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			intDigitSuryo = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intDigitSuryo;
	}

	public static int getDigitSuryoMax(String strKamokuCd,int intHojoKamokuCd) {
		int wkIntDigitSuryo = 0;
		
		String wkStrSQL = "SELECT MAX(digit_suryo) FROM shiwake "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			wkIntDigitSuryo = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return Common.Max(getDigitSuryo(strKamokuCd, intHojoKamokuCd), wkIntDigitSuryo);
	}
	
	// Shows only the first entry's name, with " 他" added when there is more than one, and is empty
	// when there are none. intAccount and aryHojoKamokuCd are read only at index 0.
	public static String getDisplayKamokuName(int[] intAccount,String[] aryKamokuCd,int[] aryHojoKamokuCd) {
		String strKamokuName = "";

		for (int i = 0;i < getArrayCount(aryKamokuCd);i++) {
			if (i == 0) {
				strKamokuName = Common.getKamokuName(
						intAccount[i],
						aryKamokuCd[i],
						aryHojoKamokuCd[i]);
			} else if (i == 1) {
				strKamokuName += " 他";
			}
		}

		return strKamokuName;
	}

	public static String getDisplayKamokuName(String[] aryKamokuCd,int[] aryHojoKamokuCd) {

		// Every slot holds the current global account, so getKamokuName leaves out the bracketed
		// account name.
		int[] intAccount = new int[50];

		for (int i = 0;i < 50;i++){
			intAccount[i] = Global.getAccount();
		}
		
		return getDisplayKamokuName(intAccount,aryKamokuCd,aryHojoKamokuCd);
	}

	@SuppressWarnings("unused")
	public static int getMainAccount(){
		int intAccount = 0;
		// Returns the smallest account whose kamoku code starts with "6", or 0 when there is none.
		String wkStrSQL = "SELECT MIN(account) "
				+ " FROM account"
				+ " WHERE SUBSTR(kamoku_cd,1,1) = '6'";
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			intAccount = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intAccount;

	}
	
	public static String getAccountKamoku(int intAccountNo){
		String strAccountKamoku = null;
		String wkStrSQL = "SELECT kamoku_cd FROM account "
								+ " WHERE account = " + intAccountNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			strAccountKamoku = wkCursor.getString(0);
		}
	
		wkCursor.close();
		
		return strAccountKamoku;
	}

	public static String getAccountKamokuShurui(int intAccountNo){
		String wkKamoku = getAccountKamoku(intAccountNo);
		if (Common.isEmpty(wkKamoku)){
			return null;
		}else{
			// Returns the first character of the kamoku code, or null when the account has no
			// kamoku.
			return wkKamoku.substring(0, 1); 
		}
	}

	public static int getAccountByKamoku(String strKamokuCd){
		// -1 when no account uses the code; when several do, the first row returned wins.
		int intAccountNo = -1;
		String wkStrSQL = "SELECT account FROM account "
								+ " WHERE kamoku_cd = '" + strKamokuCd + "'";
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			intAccountNo = wkCursor.getInt(0);
		}
		
		wkCursor.close();
		
		return intAccountNo;
	}
	
	public static boolean isAccountKamoku(String strKamokuCd){
		int intAccount = getAccountByKamoku(strKamokuCd);
		if (intAccount == -1) {
			return false;
		} else {
			return true;
		}
	}
	
	public static Cursor getShiwakeCursor(String strShiwakeNo,int intAccount,int intCurrencyNo){
		
		String wkStrWhere = "";
		// -1 disables the account or currency filter; the caller must close the returned cursor.
		if (intAccount != -1) {
			wkStrWhere += " AND account = " + intAccount; 
		}
		if (intCurrencyNo != -1) {
			wkStrWhere += " AND currency_no = " + intCurrencyNo; 
		}
		String wkStrSQL = "SELECT account,shiwake_eda_no,shiwake_date,taishaku,kamoku_cd,"
						+ "hojo_kamoku_cd,amt,memo,suryo,shiwake_no_kanren,"
						+ "renketsu_flg,currency_no,digit_amt,digit_suryo,foreign_currency_no,"
						+ "foreign_amt,digit_foreign"
						+ " FROM shiwake"
						+ " WHERE shiwake_no = '" + strShiwakeNo + "'"
						+ wkStrWhere
						+ " ORDER BY shiwake_eda_no";
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		return wkCursor;
	}
	
	public static Cursor getShiwakeCursor(String strShiwakeNo){
		return getShiwakeCursor(strShiwakeNo,-1,-1);
	}
	
	public static Cursor getRegularCostCursor(int intRegularCostNo){
		String wkStrSQL = "SELECT shushi_kbn,taishaku,account,kamoku_cd,hojo_kamoku_cd,"
				+ "amt,suryo,interval,shiwake_month,shiwake_day,"
				+ "week,adjust_holiday,memo,sort,last_date,"
				+ "regularcost_name,regularcost_kbn_no"
				+ " FROM regularcost2"
				+ " WHERE regularcost_no = " + intRegularCostNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		return wkCursor;
	}

	public static Cursor getTemplateCursor(int intTemplateNo){
		String wkStrSQL = "SELECT template_name,taishaku,kamoku_cd,hojo_kamoku_cd,amt,"
						+ "suryo,memo,digit_amt,digit_suryo,foreign_currency_no,"
						+ "foreign_amt,digit_foreign,shiwake_no_kanren,account,currency_no"
						+ " FROM template2"
						+ " WHERE template_no = " + intTemplateNo;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		return wkCursor;
	}
	
	public static long getTotal(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd,String strShiwakeDate,String strExceptShiwakeNo){
		
		long wkTotal = 0;
		long rtTotal = 0;
		
		// This also guards the substring calls below, which need at least one character.
		if (Common.isEmpty(strKamokuCd)) {
			return rtTotal;
		}
		
		// 資産、費用の場合
		int wkKamokuFlg = 1;
		// 資産、費用以外の場合
		if (!strKamokuCd.substring(0,1).equals("1") && !strKamokuCd.substring(0,1).equals("5")) {
			wkKamokuFlg = -1;
		}
		
		// まずは現地通貨での合計を求める
		
		String wkDate = "";
		if (strShiwakeDate != null) {
			wkDate = " AND shiwake_date <= '" + strShiwakeDate + "'"; 
		}
		if (strExceptShiwakeNo != null) {
			wkDate += " AND shiwake_no != '" + strExceptShiwakeNo + "'";
		}

		int intDigitAmtMax = getDigitAmtMax(intCurrencyNo);

		// SUBSTR('100000', 1, 1 + n) yields "1" followed by n zeros, which SQLite reads as 10^n;
		// any n above 5 still yields 100000. Each row is rescaled from its own digit_amt to
		// intDigitAmtMax. For example, amt 500 at 0 digits becomes 500 * 100 / 1 = 50000 when the
		// maximum is 2. Multiplying before dividing keeps the integer division exact as long as a
		// row's digit_amt does not exceed the maximum. Rows with taishaku 0 add and rows with
		// taishaku 1 subtract, both times wkKamokuFlg; any other taishaku gives NULL, which SUM
		// skips.
		String wkStrSQL = "SELECT " 
				+ " SUM( "
				+ " CASE taishaku"
				+ " WHEN 0 THEN amt * " + wkKamokuFlg
				+ " WHEN 1 THEN amt * -1 * " + wkKamokuFlg
				+ " END *"
				+ " SUBSTR('100000', 1, 1+" + intDigitAmtMax + ")"
				+ " / SUBSTR('100000', 1, 1 + digit_amt)"
				+ ")"
				+ " FROM shiwake"
				+ " WHERE " + VIEW.WhereAccount(intAccountNo, intCurrencyNo, "")
				+ " AND kamoku_cd = '" + strKamokuCd + "' " 
				+ " AND hojo_kamoku_cd = " + intHojoKamokuCd
				+ wkDate;

		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		// An aggregate query always returns one row, so this branch runs even when no shiwake row
		// matches.
		if(wkCursor.moveToFirst()){
			wkTotal = wkCursor.getLong(0);
			// This converts the sum back from intDigitAmtMax to the currency's own digits. Rows of
			// 500 (0 digits) and 1234 (2 digits) sum to 51234 at 2 digits, and with getDigitAmt 0
			// the factor 10^-2 gives 512.34 before rounding.
			double wkDouble = Math.pow(10, getDigitAmt(intCurrencyNo) - intDigitAmtMax);
			rtTotal = Common.round(BigDecimal.valueOf(wkTotal * wkDouble));
		}
		wkCursor.close();
		
		return rtTotal;

	}
	
	public static long getTotal(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd,String strShiwakeDate){
		return getTotal(intAccountNo,intCurrencyNo,strKamokuCd,intHojoKamokuCd,strShiwakeDate,null);
	}
	
	public static long getTotal(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd){
		return getTotal(intAccountNo,intCurrencyNo,strKamokuCd,intHojoKamokuCd,null,null);
	}

	public static long[] getTotalForeign(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd,String strShiwakeDate){
		
		long wkAmtTotal = 0;
		long wkForeignTotal = 0;
		long rtTotal[];
		rtTotal = new long[2];
		rtTotal[0] = 0;
		rtTotal[1] = 0;
		
		if (Common.isEmpty(strKamokuCd)) {
			return rtTotal;
		}
		
		// 資産、費用の場合
		int wkKamokuFlg = 1;
		// 資産、費用以外の場合
		if (!strKamokuCd.substring(0,1).equals("1") && !strKamokuCd.substring(0,1).equals("5")) {
			wkKamokuFlg = -1;
		}
		
		// まずは現地通貨での合計を求める
		
		if(intCurrencyNo == -1){
			intCurrencyNo = Common.getCurrencyNo(strKamokuCd, intHojoKamokuCd);
		}
		// Home amounts are normalized to the digits of Global.getCurrencyNo(), while foreign
		// amounts use intCurrencyNo, so the two sums are scaled independently.
		int intDigitAmtMax = getDigitAmtMax(Global.getCurrencyNo());
		
		int intDigitForeignMax = getDigitForeignMax(intCurrencyNo);

		// This applies the same digit normalization as getTotal to both amt and foreign_amt. Rows
		// are also limited to foreign_currency_no, and strShiwakeDate is always part of the filter
		// here.
		String wkStrSQL = "SELECT " 
				+ " SUM( "
				+ " CASE shiwake.taishaku"
				+ " WHEN 0 THEN shiwake.amt * " + wkKamokuFlg
				+ " WHEN 1 THEN shiwake.amt * -1 * " + wkKamokuFlg
				+ " END *"
				+ " SUBSTR('100000', 1, 1+" + intDigitAmtMax + ")"
				+ " / SUBSTR('100000', 1, 1 + shiwake.digit_amt)"
				+ "),"
				+ " SUM( "
				+ " CASE shiwake.taishaku"
				+ " WHEN 0 THEN shiwake.foreign_amt * " + wkKamokuFlg
				+ " WHEN 1 THEN shiwake.foreign_amt * -1 * " + wkKamokuFlg
				+ " END *"
				+ " SUBSTR('100000', 1, 1+" + intDigitForeignMax + ")"
				+ " / SUBSTR('100000', 1, 1 + shiwake.digit_foreign)"
				+ ")"
				+ " FROM shiwake shiwake "
				+ " WHERE " + VIEW.WhereAccount(intAccountNo, Global.getCurrencyNo(), "shiwake.")
				+ " AND shiwake.kamoku_cd = '" + strKamokuCd + "' " 
				+ " AND shiwake.hojo_kamoku_cd = " + intHojoKamokuCd
				+ " AND shiwake.shiwake_date <= '" + strShiwakeDate + "'" 
				+ " AND shiwake.foreign_currency_no = " + intCurrencyNo;

		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			wkAmtTotal = wkCursor.getLong(0);
			// Index 0 is returned at Global.getDigitAmt() digits and index 1 at the foreign
			// currency's own digits.
			double wkDouble = Math.pow(10.0, Global.getDigitAmt() - intDigitAmtMax);
			rtTotal[0] = Common.round(BigDecimal.valueOf(wkAmtTotal * wkDouble));
			// 外貨も同様にする
			wkForeignTotal = wkCursor.getLong(1);
			wkDouble = Math.pow(10.0, getDigitAmt(intCurrencyNo) - intDigitForeignMax);
			rtTotal[1] = Common.round(BigDecimal.valueOf(wkForeignTotal * wkDouble));
		}
		wkCursor.close();
		
		return rtTotal;

	}

	@SuppressWarnings("unused")
	public static long getTanka(int intAccountNo,int intCurrencyNo,String strKamokuCd,int intHojoKamokuCd){
		long rtTanka = 0;
		long wkKingaku = 0;
		long wkSuryo = 0;
		
		String wkHojoboCd = Common.getHojoboCd(strKamokuCd);
		
		// -1 falls back to the account's own currency.
		if (intCurrencyNo == -1) {
			intCurrencyNo = Common.getCurrencyNo(intAccountNo);
		}
		
		// 数量管理している場合のみ単価計算をする
		if (wkHojoboCd.equals("3") || wkHojoboCd.equals("4")) {
			
			int intDigitAmt = Global.getDigitAmt();
			int intDigitSuryo = getDigitSuryo(strKamokuCd, intHojoKamokuCd);
			int intDigitTanka = getDigitTanka(strKamokuCd, intHojoKamokuCd);

			String wkStrSQL = "SELECT " 
					+ " SUM("
					+ " CASE "
						+ " WHEN taishaku = '0' THEN amt"
						+ " WHEN taishaku = '1' THEN amt * -1"
					+ " END *"
					+ " SUBSTR('100000', 1, 1+" + intDigitAmt + ")"
					+ " / SUBSTR('100000', 1, 1 + digit_amt)"
					+ ")," 
					+ "SUM("
					+ " suryo *"
					+ " SUBSTR('100000', 1, 1+" + intDigitSuryo + ")"
					+ " / SUBSTR('100000', 1, 1 + digit_suryo)" 
					+ ")" 
					+ " FROM shiwake"
					+ " WHERE " + VIEW.WhereAccount(intAccountNo, intCurrencyNo, "")
					+ " AND kamoku_cd = '" + strKamokuCd + "' " 
					+ " AND hojo_kamoku_cd = " + intHojoKamokuCd
					+ " GROUP BY kamoku_cd,hojo_kamoku_cd";

			Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
			if (wkCursor.moveToFirst()) {
				wkKingaku = wkCursor.getLong(0);
				wkSuryo = wkCursor.getLong(1);
				// A zero quantity leaves the price at 0 instead of dividing.
				if (wkSuryo != 0) {
					// The amount is at intDigitAmt digits and the quantity at intDigitSuryo, so
					// this factor yields a price at intDigitTanka digits. For example, 1000 over a
					// quantity of 250 (2.50 at 2 digits) with 0 amount digits and 1 price digit
					// gives 1000 * 10^3 / 250 = 4000, that is 400.0.
					double wkDouble = Math.pow(10, intDigitTanka - intDigitAmt + intDigitSuryo);
					rtTanka = Common.round(BigDecimal.valueOf(wkKingaku * wkDouble / wkSuryo));
				}
			}
			wkCursor.close();
		}
		return rtTanka;
	}

	@SuppressWarnings("unused")
	public static long getSuryo(int intAccountNo,String strKamokuCd,int intHojoKamokuCd){
		long rtSuryo = 0;
		
		if (Common.isEmpty(strKamokuCd)) {
			return rtSuryo;
		}

		// Quantities are summed at the largest digit count found, then scaled back to the
		// sub-kamoku's configured digits. For example, 3 at 0 digits and 125 at 2 digits sum to
		// 425 at 2 digits, and a configured 1 digit gives 42.5 before rounding.
		int wkIntDigitSuryo = getDigitSuryoMax(strKamokuCd,intHojoKamokuCd);
		
		String wkStrSQL = "SELECT " 
				+ " SUM( "
				+ " suryo"
				+ " * SUBSTR('100000', 1, 1 + " + wkIntDigitSuryo + ") "
				+ " / SUBSTR('100000', 1, 1 + digit_suryo)"
				+ ")"
				+ " FROM shiwake"
				+ " WHERE " + VIEW.WhereAccount(intAccountNo, Common.getCurrencyNo(intAccountNo), "") 
				+ " AND kamoku_cd = '" + strKamokuCd + "' " 
				+ " AND hojo_kamoku_cd = " + intHojoKamokuCd
				+ " GROUP BY kamoku_cd,hojo_kamoku_cd";

		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrSQL, null);
		if(wkCursor.moveToFirst()){
			rtSuryo = wkCursor.getLong(0);
		}
		wkCursor.close();
		double wkDouble = Math.pow(10, getDigitSuryo(strKamokuCd, intHojoKamokuCd) - wkIntDigitSuryo);
		
		return Common.round(BigDecimal.valueOf(rtSuryo * wkDouble));
	}

	public static long getTorokuTanka(String strKamokuCd,int intHojoKamokuCd){
		long rtTanka = 0;
		
		String wkStrHojo = "SELECT tanka FROM hojo_kamoku_header "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrHojo, null);
		if(wkCursor.moveToFirst()){
			rtTanka = wkCursor.getLong(0);
		}
		wkCursor.close();
		
		return rtTanka;

	}
	
	public static int getDigitTanka(String strKamokuCd,int intHojoKamokuCd){
		int intDigitTanka = 0;
		
		String wkStrHojo = "SELECT digit_tanka FROM hojo_kamoku_header "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrHojo, null);
		if(wkCursor.moveToFirst()){
			intDigitTanka = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intDigitTanka;
	}
	
	public static int getShokyaku(String strKamokuCd,int intHojoKamokuCd,int intShokyaku){
		
		// A positive argument overrides the stored value. Otherwise it is read from the
		// sub-kamoku, and 0 is returned when no row exists.
		if(intShokyaku > 0){
			return intShokyaku;
		}
		
		intShokyaku = 0;
		String wkStrHojo = "SELECT shokyaku FROM hojo_kamoku_header "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrHojo, null);
		if(wkCursor.moveToFirst()){
			intShokyaku = wkCursor.getInt(0);
		}
		wkCursor.close();
		
		return intShokyaku;
	}

	public static String getKamokuName(int intAccount,String strKamokuCd,int intHojoKamokuCd){
		String strAccountName;
		// The bracketed account name is shown only for accounts other than -1 and the current
		// global account. The sub-kamoku name is added only for codes above 0.
		if (intAccount == -1 || intAccount == Global.getAccount()) {
			strAccountName = "";
		}else{
			strAccountName = "[" + Common.getAccountName(intAccount) + "]";
		}
		String strHojoKamokuName = "";
		if (intHojoKamokuCd > 0){
			strHojoKamokuName = "(" + getHojoKamokuName(strKamokuCd , intHojoKamokuCd) + ")";
		}
		return strAccountName + getKamokuName(strKamokuCd) + strHojoKamokuName;
	}

	public static String getKamokuName(String strKamokuCd,int intHojoKamokuCd){
		return getKamokuName(-1,strKamokuCd,intHojoKamokuCd);
	}

	public static String getKamokuName(String strKamokuCd){
		String rtKamokuName = "";
		
		if(isEmpty(strKamokuCd)){
			return rtKamokuName;
		}

		// Codes of two characters or fewer are kind codes, named by getKamokuShuruiName instead of
		// the kamoku table.
		if (strKamokuCd.length() <= 2) {
			return getKamokuShuruiName(strKamokuCd);
		}

		// 科目取得
		String wkStrKamoku = "SELECT kamoku_name FROM kamoku " 
				+ " WHERE kamoku_cd = '" + strKamokuCd + "'"; 
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrKamoku, null);
		if (wkCursor.moveToFirst()) {
			rtKamokuName = wkCursor.getString(0);
		}
		wkCursor.close();
		
		return rtKamokuName;
	}

	public static String getHojoKamokuName(String strKamokuCd,int intHojoKamokuCd){
		String rtHojoKamokuName = "";
		String wkStrHojo = "SELECT hojo_kamoku_name FROM hojo_kamoku_header "
							+ " WHERE kamoku_cd = '" + strKamokuCd + "'"
							+ " AND hojo_kamoku_cd = " + intHojoKamokuCd;
		Cursor wkCursor = DBKakeibo.getCursorSQL(wkStrHojo, null);
		if(wkCursor.moveToFirst()){
			rtHojoKamokuName = wkCursor.getString(0);
		}
		wkCursor.close();
		
		return rtHojoKamokuName;
	}

}
