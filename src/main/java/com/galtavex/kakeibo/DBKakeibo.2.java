package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static facade over DatabaseHelper for journal entries (shiwake), monthly totals and account
 * masters; every method works on the shared db below.
 */
@SuppressLint("SimpleDateFormat")
public class DBKakeibo {
	/**
	 * Shared by all methods; db must be open before any call here.
	 */
	protected static DatabaseHelper dbHelper;
	protected static SQLiteDatabase db;
	//仕訳保存(借方・貸方1組)
	public static void saveShiwake(String shiwakeNo,String shiwakeDate,int account,int currencyNo,String kamokuCdKari,int hojoCdKari,
								   String kamokuCdKashi,int hojoCdKashi,long amt,int digitAmt,long suryo,int digitSuryo,int foreignCurrencyNo,
								   long foreignAmt,int digitForeign,String memo,String shiwakeNoKanren,boolean countUp,int[] shiwakeEdaNo
	) {
		// Builds a balanced two-row entry: row 0 is side "0" with the kari code, row 1 is side "1"
		// with the kashi code, and both rows carry the same amount, quantity and foreign amount.
		String[] arrStr = new String[2];
		arrStr[0] = "0";
		arrStr[1] = "1";
		int[] accounts = new int[2];
		accounts[0] = account;
		accounts[1] = account;
		int[] currencyNos = new int[2];
		currencyNos[0] = currencyNo;
		currencyNos[1] = currencyNo;
		String[] kamokuCds = new String[2];
		kamokuCds[0] = kamokuCdKari;
		kamokuCds[1] = kamokuCdKashi;
		int[] hojoCds = new int[2];
		hojoCds[0] = hojoCdKari;
		hojoCds[1] = hojoCdKashi;
		long[] amts = new long[2];
		amts[0] = amt;
		amts[1] = amt;
		int[] digitAmts = new int[2];
		digitAmts[0] = digitAmt;
		digitAmts[1] = digitAmt;
		long[] suryos = new long[2];
		suryos[0] = suryo;
		suryos[1] = suryo;
		int[] digitSuryos = new int[2];
		digitSuryos[0] = digitSuryo;
		digitSuryos[1] = digitSuryo;
		int[] foreignCurrencyNos = new int[2];
		foreignCurrencyNos[0] = foreignCurrencyNo;
		foreignCurrencyNos[1] = foreignCurrencyNo;
		long[] foreignAmts = new long[2];
		foreignAmts[0] = foreignAmt;
		foreignAmts[1] = foreignAmt;
		int[] digitForeigns = new int[2];
		digitForeigns[0] = digitForeign;
		digitForeigns[1] = digitForeign;

		saveShiwake(shiwakeNo,1,shiwakeDate,
						arrStr,accounts,currencyNos,kamokuCds,hojoCds,
						amts,digitAmts,suryos,digitSuryos,foreignCurrencyNos,
						foreignAmts,digitForeigns,memo,shiwakeNoKanren,countUp,shiwakeEdaNo);
		return;
	}

	//仕訳登録
	private static void insertShiwake(int account,int currencyNo,String shiwakeNo,int shiwakeEdaNo,String shiwakeDate,String taishaku,String kamokuCdKari,int hojoCdKari,
									  long amt,int digitAmt,long suryo,int digitSuryo,int foreignCurrencyNo,
									  long foreignAmt,int digitForeign,String memo,String shiwakeNoKanren,String renketsuFlg,Boolean countUp) {
		//計上年月
		String yearMonth = Common.getYearMonth(shiwakeDate);
		String taishakuHutai = null;
		// A negative amount is stored as its absolute value on the opposite side, e.g. -500 on
		// side "0" becomes 500 on side "1". Totals and counters then use the flipped side.
		if(amt < 0){
			amt = -1 * amt;
			if(taishaku.equals("0")){
				taishakuHutai = "1";
			}else{
				taishakuHutai = "0";
			}
		}
		else{
			taishakuHutai = taishaku;
		}
		//仕訳明細データ登録
		DatabaseHelper.insertShiwake(db,account,currencyNo,shiwakeNo,shiwakeEdaNo,shiwakeDate,yearMonth,
							taishakuHutai,kamokuCdKari,hojoCdKari,amt,digitAmt,suryo,digitSuryo,foreignCurrencyNo,
							foreignAmt,digitForeign,memo,shiwakeNoKanren,renketsuFlg);
		//仕訳集計データ登録
		saveTotal(account,currencyNo,digitAmt,digitSuryo,yearMonth,kamokuCdKari,hojoCdKari,renketsuFlg,taishakuHutai,amt,suryo);
		// Codes starting with 4, 5 or 7 are also added to the all-items total under "302", with
		// quantity and its precision forced to 0. kamokuCdKari must not be empty, since
		// substring(0,1) throws on an empty string.
		if(kamokuCdKari.substring(0,1).equals("4") || kamokuCdKari.substring(0,1).equals("5") || kamokuCdKari.substring(0,1).equals("7")){
			//全費目集計
			saveTotal(account,currencyNo,digitAmt,0,yearMonth,"302",0,renketsuFlg,taishakuHutai,amt,0);

		}
		//計上処理
		if(countUp){
			CountUp(taishakuHutai,kamokuCdKari,hojoCdKari);
		}
	}
	//仕訳一括変更
	private static void saveShiwakeIkkatsu(int account,String shiwakeNo,int accountOld,int accountNew,int currencyNoOld,int currencyNoNew,
			String kamokuCdKari,int hojoCdKari,
			String kamokuCdNew,int hojoCdNew) {
		// Reads every detail row of the entry in branch order. The date, memo, related number and
		// link flag are taken from the first row only.
		Cursor cursor = getCursorSQL(
				"SELECT shiwake_date,taishaku,account,currency_no,kamoku_cd,hojo_kamoku_cd,amt,suryo,memo,"
						+ "shiwake_no_kanren,renketsu_flg,digit_amt,digit_suryo,foreign_currency_no,foreign_amt,digit_foreign "
						+ "FROM shiwake WHERE shiwake_no = ? ORDER BY shiwake_eda_no ASC"
				,new String[]{shiwakeNo});
		//仕訳明細ワーク作成
		int length = cursor.getCount();
		String[] taishaku = new String[length];
		int[] accounts = new int[length];
		int[] currencyNos = new int[length];
		String[] kamokuCds = new String[length];
		int[] hojoCds = new int[length];
		long[] amt = new long[length];
		int[] digitAmt = new int[length];
		long[] suryo = new long[length];
		int[] digitSuryo = new int[length];
		int[] foreignCurrencyNo = new int[length];
		long[] foreignAmt = new long[length];
		int[] digitForeign = new int[length];
		//仕訳
		Boolean flg = cursor.moveToFirst();
		String shiwakeDate = null;
		String memo = null;
		String shiwakeNoKanren=null;
		int i = 0;
		boolean renketsuFlg = false;
		if(flg){
			shiwakeDate = cursor.getString(0);
			memo = cursor.getString(8);
			shiwakeNoKanren= cursor.getString(9);
			renketsuFlg  = cursor.getString(10).equals("1");
			while(flg){
				Boolean kojoFlg = false;
				// For a linked entry only rows of the given account are kept; otherwise only rows
				// whose renketsu_flg is "2" are kept. Kept rows are packed from index 0 by i.
				if(renketsuFlg){
					if(cursor.getInt(2) == account){
						kojoFlg = true;
					}else{
						kojoFlg = false;
					}
				}else{
					if(cursor.getString(10).equals("2")){
						kojoFlg = true;
					}else{
						kojoFlg = false;
					}
				}
				if(kojoFlg){
					taishaku[i] = cursor.getString(1);
					amt[i] = cursor.getInt(6);
					suryo[i] = cursor.getInt(7);
					digitAmt[i] = cursor.getInt(11);
					digitSuryo[i]= cursor.getInt(12);
					foreignCurrencyNo[i] = cursor.getInt(13);
					foreignAmt[i] = cursor.getInt(14);
					digitForeign[i] = cursor.getInt(15);
					// accountOld == -1 means code replacement mode: rows matching kamokuCdKari get
					// the new codes, and hojoCdKari 0 matches any sub code. Any other value means
					// account move mode: rows on accountOld go to accountNew.
					if(accountOld == -1){
						accounts[i] = cursor.getInt(2);
						if(cursor.getString(4).equals(kamokuCdKari) ){
							if(hojoCdKari == 0 || (hojoCdKari != 0 && (cursor.getInt(5)== hojoCdKari))){
								kamokuCds[i] = kamokuCdNew;
								hojoCds[i] = hojoCdNew;
							}else{
								kamokuCds[i] = cursor.getString(4);
								hojoCds[i] = cursor.getInt(5);
							}
						}else{
							kamokuCds[i] = cursor.getString(4);
							hojoCds[i] = cursor.getInt(5);
						}
					}else{
						kamokuCds[i] = cursor.getString(4);
						hojoCds[i] = cursor.getInt(5);
						if(cursor.getInt(2) == accountOld){
							accounts[i] = accountNew;
						}else{
							accounts[i] = cursor.getInt(2);
						}
					}
					i++;
				}
				flg = cursor.moveToNext();
			}
			//旧データ削除
			deleteShiwake(shiwakeNo);
			//仕訳再登録
			int[] shiEdaNo = new int[1];
			shiEdaNo[0] = -1;
			saveShiwake(shiwakeNo,1,shiwakeDate,taishaku,accounts,currencyNos,kamokuCds,hojoCds,amt,digitAmt,
					suryo,digitSuryo,foreignCurrencyNo,foreignAmt,digitForeign,memo,shiwakeNoKanren,false,shiEdaNo);
		}
	}
	//仕訳一括変更
	public static void saveShiwakeIkkatsu(int account,String shiwakeNo,String kamokuCdKari,int hojoCdKari,
			String kamokuCdNew,int hojoCdNew) {
		// accountOld -1 selects code replacement mode.
		saveShiwakeIkkatsu(account,shiwakeNo,-1,-1,0,0,kamokuCdKari,hojoCdKari,kamokuCdNew,hojoCdNew);
	}
	//仕訳一括変更
	public static void saveShiwakeIkkatsu(int account,String shiwakeNo,
			int accountOld,int accountNew,int currencyNoOld,int currencyNoNew) {
		// Null codes are passed because account move mode never reads them.
		saveShiwakeIkkatsu(account,shiwakeNo,accountOld,accountNew,currencyNoOld,currencyNoNew,null,0,null,0);
	}

	//送信用仕訳更新
	public static void updateShiwakeForSoshin(){
		DatabaseHelper.updateShiwakeForSoshin(db);
	}

	//仕訳No生成
	public static String getShiwakeNo(String maxShiwakeNo) {
		String shiwakeNoNew = "";
		Date now = new Date();
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
		shiwakeNoNew = simpleDate.format(now);
		if(maxShiwakeNo != null){
			// If the current 14-digit timestamp is not above maxShiwakeNo, the stored maximum plus
			// 1 is used instead, so numbers keep rising even when the clock goes back.
			if(Long.valueOf(shiwakeNoNew) <= Long.valueOf(maxShiwakeNo)){
				shiwakeNoNew = String.valueOf(Long.valueOf(Common.getMaxShiwakeNo())+1);
			}
		}
		return checkShiwakeNoUnique(shiwakeNoNew);
	}
	/**
	 * Returns the first free number at or above shiwakeNoNew, trying n, n+1, n+2 and so on. If n
	 * and n+1 exist, n+2 is returned. The result is only a number and need not be a valid
	 * timestamp. shiwakeNoNew must parse as a long.
	 */
	public static String checkShiwakeNoUnique(String shiwakeNoNew){
		Cursor cursor = null;
		String checkShiwakeNo = "";
		int kurai = 0;
		long shiwakeNo = Long.parseLong(shiwakeNoNew);
		checkShiwakeNo = String.valueOf(shiwakeNo + kurai);
		cursor = getCursorSQL(" "
				+" SELECT shiwake_no FROM shiwake WHERE shiwake_no = ?"
				, new String[]{checkShiwakeNo} );
		while(cursor.getCount() != 0){
			kurai++;
			checkShiwakeNo = String.valueOf(Long.parseLong(shiwakeNoNew) + kurai);
			cursor.close();
			cursor = getCursorSQL(" "
					+" SELECT shiwake_no FROM shiwake WHERE shiwake_no = ?"
					, new String[]{checkShiwakeNo} );
		}
		cursor.close();
		return checkShiwakeNo;
	}
	//仕訳データ登録
	public static String insertCredit(int account,int currencyNo,String shiwakeNoCard,String shiwakeDateCard,String taishakuCard,
															String kamokuCd_ICCard,int hojoCd_ICCard,long amt,int digitAmt,
															int foreignCurrencyNo, long foreignAmt, int digitForeign,
															String memo,String kessaiDate,String shiwakeNoKanren){
		String shiwakeNo_return = null;
		Cursor cursor = Common.getCreditCursor(kamokuCd_ICCard, hojoCd_ICCard);
		// With no credit setting row nothing is saved and null is returned.
		if (cursor.moveToFirst()) {
			//決済日取得
			if(kessaiDate == null){
				// The entry is dated on the settlement date, not the card usage date, unless a
				// settlement date is passed in.
				kessaiDate = Common.getKessaiDate(kamokuCd_ICCard, hojoCd_ICCard, shiwakeDateCard, cursor);
			}
			// The counter-side code and sub code come from columns 4 and 5 of the credit setting
			// row.
			String kamokuCdFuttai = cursor.getString(4);
			int hojoCdFuttai = cursor.getInt(5);
			//貸借配列
			String[] arrStr = new String[2];
			arrStr[0] = taishakuCard;
			arrStr[1] = Common.changeTaishaku(taishakuCard);
			//勘定配列
			int[] accounts = new int[2];
			accounts[0] = account;
			accounts[1] = account;
			int[] currencyNos = new int[2];
			currencyNos[0] = currencyNo;
			currencyNos[1] = currencyNo;
			//科目コード配列
			String[] kamokuCds = new String[2];
			kamokuCds[0] = kamokuCd_ICCard;
			kamokuCds[1] = kamokuCdFuttai;
			//補助コード配列
			int[] hojoCds = new int[2];
			hojoCds[0] = hojoCd_ICCard;
			hojoCds[1] = hojoCdFuttai;
			//金額
			long[] amts = new long[2];
			amts[0] = amt;
			amts[1] = amt;
			//金額精度
			int[] digitAmts = new int[2];
			digitAmts[0] = digitAmt;
			digitAmts[1] = digitAmt;
			//数量
			long[] suryos = new long[2];
			suryos[0] = 0;
			suryos[1] = 0;
			//数量精度
			int[] digitSuryos = new int[2];
			digitSuryos[0] = 0;
			digitSuryos[1] = 0;
			//外貨通貨
			int[] foreignCurrencyNos = {foreignCurrencyNo,foreignCurrencyNo};
			//外貨金額
			long[] foreignAmts = {foreignAmt,foreignAmt};
			//外貨金額精度
			int[] digitForeigns = {digitForeign,digitForeign};
			int[] shiEdaNo = new int[1];
			shiEdaNo[0] = -1;
			saveShiwake(shiwakeNoCard,1,kessaiDate,arrStr,accounts,currencyNos,kamokuCds,hojoCds, amts, digitAmts,
            suryos, digitSuryos, foreignCurrencyNos,foreignAmts,digitForeigns,memo,shiwakeNoKanren,false,shiEdaNo);
			shiwakeNo_return = shiwakeNoCard;
		}
		cursor.close();
		return shiwakeNo_return;
	}
	//クレカ仕訳変更
	public static void updateCreditAmt(int account,int currencyNo,String shiwakeNoKanren,String shiwakeNo,long amt,long foreignAmt){
		// The column matched follows shiwakeNo: shiwake_no when it is given, otherwise
		// shiwake_no_kanren.
		String kanrenNo = Common.NVL(shiwakeNo, shiwakeNoKanren);
		//データ読み込み
		Cursor cursor = getCursorSQL(
				"SELECT shiwake_no,shiwake_eda_no,shiwake_date,taishaku,kamoku_cd,hojo_kamoku_cd,amt,suryo,memo,"
						+ "shiwake_no_kanren,account,currency_no,digit_amt,digit_suryo,foreign_currency_no,foreign_amt,digit_foreign "
						+ "FROM shiwake WHERE "+Common.If(shiwakeNo==null,"shiwake_no_kanren","shiwake_no")+" = ? ORDER BY shiwake_no DESC,amt ASC"
				,new String[]{kanrenNo});
		//仕訳明細ワーク作成
		Boolean flg = cursor.moveToLast();
		if(flg){
			String shiwakeNoLast = cursor.getString(0);
			// A side with no row in the rebuilt entry keeps account -1.
			int[] accounts = {-1,-1};
			int[] currencyNos = new int[2];
			String[] kamokuCds = new String[2];
			int[] hojoCds = new int[2];
			long[] amt_ICCard = new long[2];
			int[] digitAmt_ICCard = new int[2];
			long[] suryos = new long[2];
			int[] digitSuryos = new int[2];
			int[] foreignCurrencyNos = new int[2];
			long[] foreignAmt_ICCard = new long[2];
			int[] digitForeigs = new int[2];
			//貸借配列
			String[] taishakus = {"0","1"};
			//仕訳
			flg = cursor.moveToFirst();
			String shiwakeDate = null;
			String memo = null;
			String shiwakeNoKanrenSave=null;
			long goukeiAmt = 0L;
			long goukeiForeignAmt = 0L;
			while(flg){
				// These are overwritten on every row, so the values kept come from the rows of the
				// rebuilt entry, which are read last.
				shiwakeDate = cursor.getString(2);
				memo = cursor.getString(8);
				shiwakeNoKanrenSave= cursor.getString(9);
				digitAmt_ICCard[0] = cursor.getInt(12);
				digitAmt_ICCard[1] = cursor.getInt(12);
				foreignCurrencyNos[0] = cursor.getInt(14);
				foreignCurrencyNos[1] = cursor.getInt(14);
				digitForeigs[0] = cursor.getInt(16);
				digitForeigs[1] = cursor.getInt(16);
				if(!cursor.getString(0).equals(shiwakeNoLast)){
					//他の仕訳のカード分を合計
					String hojoboCd = Common.getHojoboCd(cursor.getString(4));
					// Only rows whose sub-ledger code is "6" count toward the sum of other
					// entries.
					if(hojoboCd.equals("6")){
						goukeiAmt += cursor.getInt(6);
						goukeiForeignAmt += cursor.getInt(15);
					}
				}else{
					//更新用情報退避
					if(cursor.getString(3).equals("0")){
						accounts[0] = cursor.getInt(10);
						currencyNos[0] = cursor.getInt(11);
						kamokuCds[0] = cursor.getString(4);
						hojoCds[0] = cursor.getInt(5);
						// The rebuilt entry gets the remainder, e.g. amt 10000 with 3000 already
						// on other entries gives 7000.
						amt_ICCard[0] = amt - goukeiAmt;
						foreignAmt_ICCard[0] = foreignAmt - goukeiForeignAmt;
					}else{
						accounts[1] = cursor.getInt(10);
						currencyNos[1] = cursor.getInt(11);
						kamokuCds[1] = cursor.getString(4);
						hojoCds[1] = cursor.getInt(5);
						amt_ICCard[1] = amt - goukeiAmt;
						foreignAmt_ICCard[1] = foreignAmt - goukeiForeignAmt;
					}
				}
				flg = cursor.moveToNext();
			}
			//旧データ削除
			deleteShiwake(shiwakeNoLast);
			//仕訳再登録
			int[] shiEdaNo = new int[1];
			shiEdaNo[0] = -1;
			saveShiwake(shiwakeNoLast,1,shiwakeDate,taishakus,accounts,currencyNos,kamokuCds,hojoCds, amt_ICCard, digitAmt_ICCard,
					suryos, digitSuryos, foreignCurrencyNos,foreignAmt_ICCard,digitForeigs,memo,shiwakeNoKanrenSave,false,shiEdaNo);
		}
	}
	//仕訳集計データ登録
	public static void saveTotal(int account,int currencyNo,int digitAmt,int digitSuryo,String yearMonth,String kamokuCd,int hojoCd,String renketsuFlg,String taishaku, long amt,long suryo) {
		//ZZZの場合は集計しない
		if("ZZZ".equals(kamokuCd))return;
		// A null or empty code deletes the matching totals instead of adding to them.
		if(kamokuCd == null || kamokuCd.equals("")){
			deleteTotal(account, yearMonth, kamokuCd);
		}else{
			// One total row per account, currency, both precisions, month, code, sub code and link
			// flag.
			Cursor cursor = getCursorSQL(
					"SELECT amt,suryo,taishaku FROM total "  +
							" WHERE account = "+ account +
							" AND currency_no = "+ currencyNo +
							" AND digit_amt = "+digitAmt+
							" AND digit_suryo = "+ digitSuryo +
							" AND year_month = ?"  +
							" AND kamoku_cd = ?" +
							" AND hojo_kamoku_cd = " + hojoCd +
							" AND renketsu_flg = ?"  +
							"",new String[]{yearMonth, kamokuCd, renketsuFlg});
			if(cursor.moveToFirst()){
				long goukeiAmt = 0;
				long goukeiSuryo = 0;
				//借貸チェック
				String t = cursor.getString(2).toString();
				String mTaishaku = taishaku;
				// The stored total is netted by side. Stored 800 on "0" plus 300 on "1" gives 500
				// on "0". Plus 1000 on "1" gives 200 on "1". Equal amounts give 0 on the new side.
				if(t.equals(taishaku)){
					//同じ貸借ならそのまま足し算
					goukeiAmt = cursor.getLong(0) + amt;
				}else{
					if(cursor.getLong(0) > amt){
						//検索結果のデータを元に借貸判断
						goukeiAmt = cursor.getLong(0) - amt;
						mTaishaku = cursor.getString(2).toString();
					}else if(cursor.getLong(0) <= amt){
						goukeiAmt = amt - cursor.getLong(0);
					}else{
						//totalデータを削除
						deleteTotal(account, currencyNo,digitAmt,digitSuryo, yearMonth, kamokuCd, hojoCd,renketsuFlg);
					}
				}
				// Quantity is always added, whatever the side.
				goukeiSuryo = suryo + cursor.getLong(1);
				//データの更新
				DatabaseHelper.updateTotal(db,account,currencyNo,digitAmt,digitSuryo,yearMonth,kamokuCd,hojoCd,renketsuFlg,mTaishaku, goukeiAmt,goukeiSuryo);
			}else{
				//データの登録
				DatabaseHelper.insertTotal(db, account, currencyNo, digitAmt, digitSuryo, yearMonth, kamokuCd, hojoCd, renketsuFlg, taishaku, amt,suryo);
			}
			cursor.close();
		}
	}
	//計上年月更新
	public static void updateYearMonth(Integer no, String yearMonth){
		DatabaseHelper.updateShiwake(db, no.intValue(), yearMonth);
	}
	//仕訳金額更新
	public static void updateShiwakeAmt(String shiwakeNo, long amt){
		DatabaseHelper.updateShiwakeAmt(db, shiwakeNo, amt);
	}
	//仕訳メモ更新
	public static void updateShiwakeMemo(String shiwakeNo, String memo){
		DatabaseHelper.updateShiwakeMemo(db, shiwakeNo, memo);
	}
	//仕訳日付更新
	public static void updateShiwakeDate(String shiwakeNo, String shiwakeDate){
		DatabaseHelper.updateShiwakeDate(db, shiwakeNo, shiwakeDate);
	}
	//仕訳貸借更新
	public static void updateShiwakeTaishaku(String shiwakeNo, int shiwakeEdaNo, String taishaku, int value){
		DatabaseHelper.updateShiwakeTaishaku(db, shiwakeNo, shiwakeEdaNo, taishaku, value);
	}
	//科目登録・更新 モード"0"は登録、"1"は更新
	public static String saveKamoku(int account, String mode, String kamokuCd, String kamokuName, String kamokuKbn,
			String hojoboCd, String note, int sort, String kanrenKamokuCd, int kanrenHojoCd, String clearing, int digitAmt){
		// Mode "0" inserts and returns what insertKamoku returns. Mode "1" updates and returns
		// kamokuCd. Any other mode changes nothing and returns "".
		if(mode.equals("0")){
			return DatabaseHelper.insertKamoku(db, account, kamokuCd, kamokuName, kamokuKbn, hojoboCd, note, sort,
					kanrenKamokuCd, kanrenHojoCd, clearing, digitAmt, 0, "1");
		}
		if(mode.equals("1")){
			new SimpleDateFormat("yyyyMMddHHmmss");
			DatabaseHelper.updateKamoku(db, account, kamokuCd, kamokuName, hojoboCd, note, sort,
					kanrenKamokuCd, kanrenHojoCd, clearing, digitAmt);
			return kamokuCd;
		}
		return "";
	}
	//科目名更新
	public static void updateKamokuName(String kamokuCd, String kamokuName){
		DatabaseHelper.updateKamokuName(db, kamokuCd, kamokuName);
	}
	//補助簿更新
	public static void updateHojobo(String kamokuCd, String hojoboCd){
		DatabaseHelper.updateKamoku(db, kamokuCd, hojoboCd);
	}
	//関連科目更新
	public static String saveKanrenKamoku(String kamokuCd, String kanrenKamokuCd, int kanrenHojoCd, String kanrenKey,
			int kanrenFlg, String clearing, int sort){
		DatabaseHelper.updateKamokuKanren(db, kamokuCd, kanrenKamokuCd, kanrenHojoCd, kanrenKey, kanrenFlg, clearing, sort);
		return kamokuCd;
	}
	//計上処理
	public static void CountUp(String taishakuHutai,String kamokuCd,int hojoCd){
		String nowDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String count = "";
		// Side "0" raises count_kari; any other value raises count_kashi.
		if(taishakuHutai.equals("0")){
			count = "count_kari";
		}else{
			count = "count_kashi";
		}
		Boolean flg = false;
		// The outer join repeats the code row once per sub code. Counts are stored as text and
		// parsed, so they must hold integers. kamokuCd must exist, because the first row is read
		// without checking it.
		Cursor cursor = getCursorSQL(
				 "SELECT kamoku."+ count +",hojo."+ count +",hojo.hojo_kamoku_cd " +
				 "From kamoku kamoku " +
				 " LEFT OUTER JOIN hojo_kamoku_header hojo " +
				 " ON kamoku.kamoku_cd = hojo.kamoku_cd " +
				 "WHERE kamoku.kamoku_cd = ?"
				,new String[]{kamokuCd});
		flg = cursor.moveToFirst();
		DatabaseHelper.updateKamokuCount(db,taishakuHutai,kamokuCd,Integer.parseInt(cursor.getString(0))+1,nowDate);
		// A null sub count on the first row, as when the join finds no sub code rows, means only
		// the code counter is raised.
		if(cursor.getString(1) != null){
			while(flg){
				if(Integer.parseInt(cursor.getString(2))==hojoCd){
					DatabaseHelper.updateHojoKamokuHeaderCount(db,taishakuHutai,kamokuCd,hojoCd, Integer.parseInt(cursor.getString(1))+1,nowDate);
				}
				flg = cursor.moveToNext();
			}
		}
		cursor.close();

	}
	public static void clearCount(){
		DatabaseHelper.clearCount(db);
	}
	//ソート順変更
	public static void changeKamokuSort(String kamokuCd,int sort){
		DatabaseHelper.updateKamokuSort(db, kamokuCd, sort);
	}

	//補助科目ヘッダ登録・更新 モード"0"は登録、"1"は更新
	public static void saveHojoKamokuHeader(String modeHojoKamoku,String kamokuCd,int hojokamokuHeaderCd,String hojokamokuHeaderName,
			String hojokamokuHeaderSyukei,
			int hojokamokuHeaderKanri,String hojokamokuHeaderNote,int hojokamokuHeaderSort,
			String hojokamokuHeaderKeyKamokuName,int hojokamokuHeaderKeyHojoCd,String hojokamokuHeaderClearing,
			int hojokamokuHeaderDigitAmt,int hojokamokuHeaderForeignCurrencyNo,int hojokamokuHeaderDigitForeign,
			int hojokamokuHeaderDigitSuryo,int hojokamokuHeaderSuryoFlg,String hojokamokuHeaderKanrenKey,int hojokamokuHeaderKanrenFlg,
			long hojokamokuHeaderTanka,int hojokamokuHeaderCountKari,int hojokamokuHeaderCountKashi) {
		// Mode "0" inserts with a trailing 0, mode "1" updates, and any other mode does nothing.
		if(modeHojoKamoku.equals("0")){
			DatabaseHelper.insertHojoKamokuHeader(db, kamokuCd, hojokamokuHeaderCd,
							hojokamokuHeaderName, hojokamokuHeaderSyukei, hojokamokuHeaderKanri,
							hojokamokuHeaderNote, hojokamokuHeaderSort, hojokamokuHeaderKeyKamokuName,
							hojokamokuHeaderKeyHojoCd, hojokamokuHeaderClearing, hojokamokuHeaderDigitAmt,
							hojokamokuHeaderForeignCurrencyNo,hojokamokuHeaderDigitForeign,hojokamokuHeaderDigitSuryo,hojokamokuHeaderSuryoFlg,
							hojokamokuHeaderKanrenKey,hojokamokuHeaderKanrenFlg,hojokamokuHeaderTanka,
							hojokamokuHeaderCountKari, hojokamokuHeaderCountKashi, 0);
		}else if(modeHojoKamoku.equals("1")){
			DatabaseHelper.updateHojoKamokuHeader(db, kamokuCd, hojokamokuHeaderCd,
					 hojokamokuHeaderName, hojokamokuHeaderSyukei, hojokamokuHeaderKanri,
					 hojokamokuHeaderNote, hojokamokuHeaderSort, hojokamokuHeaderKeyKamokuName,
					 hojokamokuHeaderKeyHojoCd, hojokamokuHeaderClearing, hojokamokuHeaderDigitAmt,
					 hojokamokuHeaderForeignCurrencyNo,hojokamokuHeaderDigitForeign,hojokamokuHeaderDigitSuryo,hojokamokuHeaderSuryoFlg,
					 hojokamokuHeaderKanrenKey,hojokamokuHeaderKanrenFlg,hojokamokuHeaderTanka,
					 hojokamokuHeaderCountKari, hojokamokuHeaderCountKashi);
		}
	}
	public static void saveKanrenKamokuHojoKamoku(String kamokuCd, int hojokamokuHeaderCd,
											   String hojokamokuHeaderKeyKamokuName,
											   int hojokamokuHeaderKeyHojoCd, String hojokamokuHeaderClearing, int hojokamokuHeaderKanrenFlg,
											   String hojokamokuHeaderKanrenKey, int hojokamokuHeaderSort) {
		DatabaseHelper.updateHojoKamokuHeaderKanren(db, kamokuCd, hojokamokuHeaderCd,
				hojokamokuHeaderKeyKamokuName, hojokamokuHeaderKeyHojoCd, hojokamokuHeaderClearing, hojokamokuHeaderKanrenFlg,
				hojokamokuHeaderKanrenKey, hojokamokuHeaderSort);
	}
	public static void updateHojoKamokuName(String kamokuCd, int hojoCd, String hojoName){
		DatabaseHelper.updateHojoKamokuHeaderName(db, kamokuCd, hojoCd, hojoName);
	}
	public static void updateHojoKamokuTanka(String kamokuCd, int hojoCd, long tanka, int digit_tanka){
		DatabaseHelper.updateHojoKamokuHeaderTanka(db, kamokuCd, hojoCd, tanka,digit_tanka);
	}

}
