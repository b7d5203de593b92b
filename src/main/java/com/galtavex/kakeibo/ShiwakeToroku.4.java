package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

@SuppressLint("NewApi")
public class ShiwakeToroku extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {
	static KamokuDialog kamokuDialog;
	
	String mstrMode = null;
	
	String mstrShiwakeNo = null;
	String mstrShiwakeNoKanren = null;
	String mstrShiwakeDate = null;
	
	String mstrKessaiDate = null;
	/**
	 * -1 means the depreciation field is hidden.
	 */
	int mintShokyaku = -1;
	
	int mintCountKari = 1;
	int mintCountKashi = 1;
	
	int mintKamokuAccountKari[];
	int mintKamokuAccountKashi[];
	int mintKamokuAccountSingle[];
	
	long mlngAmtKari[];
	long mlngAmtKashi[];
	long mlngAmtSingle[];
	
	String mstrKamokuCdKari[];
	String mstrKamokuCdKashi[];
	String mstrKamokuCdSingle[];
	String mstrKamokuCdPayway;
	
	int mintHojoKamokuCdKari[];
	int mintHojoKamokuCdKashi[];
	int mintHojoKamokuCdSingle[];
	int mintHojoKamokuCdPayway;
	
	String mstrHojoboCdKari[];
	String mstrHojoboCdKashi[];
	String mstrHojoboCdSingle[];
	String mstrHojoboCdPayway;
	
	long mlngForeignAmtKari[];
	long mlngForeignAmtKashi[];
	long mlngForeignAmtSingle[];
	long mlngForeignAmtTotal = 0;
	
	String mstrShushi = "0";
	/**
	 * -1 means no foreign currency is chosen. 0 is set while a foreign currency is active.
	 */
	int mintForeignCurrencyNo = -1;
	int mintDigitForeign;
	
	boolean mblnInputForeignAmt = false;
	boolean mblnInputForeignCurrency = false;
	
	LinearLayout llKessaiDate;
	TextView tvKessaiDate;
	LinearLayout llShokyaku;
	EditText etShokyaku;
	
	TextView tvKamokuNameKari;
	TextView tvKamokuNameKashi;
	TextView tvKamokuNameSingle;
	
	protected String getKessaiDate(String strShiwakeNoKanren) {
		String strReturn = null;
	    
	    String strSql;
	    
	    strSql = "SELECT shiwake_date FROM " + VIEW.Shiwake();
	    strSql += " WHERE shiwake_no_kanren = '" + strShiwakeNoKanren + "'";
	    
	    // 決済補助簿
	    strSql += " AND hojobo_cd = '6'";
	    
	    Cursor cursor = DBKakeibo.getCursorSQL(strSql, null);
	    
	    // レコードが複数個あったら無視
	    if (cursor.moveToFirst() && cursor.getCount() == 1) {
	    	strReturn = cursor.getString(0);
	    }
	    cursor.close();
	    
		return strReturn;
	}
    
	protected int getShokyaku(String strShiwakeNoKanren) {
		int intReturn = 0;
		String strShokyaku = null;
	    
	    String strSql;
	    
	    strSql = "SELECT memo FROM " + VIEW.Shiwake();
	    strSql += " WHERE shiwake_no_kanren = '" + strShiwakeNoKanren + "'";
	    strSql += " AND hojobo_cd = '5'";
	    
	    Cursor cursor = DBKakeibo.getCursorSQL(strSql, null);
		
	    // メモの「/」から「】」までの値がすべて同じか調べる
	    for(boolean blnIn = cursor.moveToFirst(); blnIn && intReturn == 0; blnIn = cursor.moveToNext()) {
	    	String strMemo = cursor.getString(0);
	    	int intStart = strMemo.indexOf("/");
	    	int intEnd = strMemo.indexOf("】");
	    	// This takes the text between the first "/" and the first "】". A memo ending in "/12】"
	    	// yields "12".
	    	String strTmp = strMemo.substring(intStart + 1, intEnd);
	    	
	    	if (strShokyaku == null) {
	    		strShokyaku = strTmp;
	    	}
	    	else if (!strShokyaku.equals(strTmp)) {
	    		intReturn = 1;
	    	}
	    }
	    cursor.close();
	    
	    if (intReturn != 0) {
	    	intReturn = -1;
	    }
	    else {
	    	// When every memo agrees, their shared value is returned. When they differ, -1 is
	    	// returned instead.
	    	intReturn = Integer.parseInt(strShokyaku);
	    }
	    
		return intReturn;
	}
    
	protected KamokuDialog setKamokuDialog(int intMode, int intKamokuAccount, String strKamokuCd, int intHojoKamokuCd, long lngTanka, long lngAmt) {
		String strDate = null;
		boolean blnEnabledTanka = false;
		boolean blnEnabledAmt = false;
		
		// Mode "d" with a non-zero shushi forces dialog mode 10. It uses the entry date and locks
		// both unit price and amount.
		if (mstrMode.equals("d") && !mstrShushi.equals("0")) {
			intMode = 10;
			strDate = mstrShiwakeDate;
			blnEnabledTanka = false;
			blnEnabledAmt = false;
		}
		else {
			if (mstrMode.equals("0")) {
				strDate = null;
				blnEnabledTanka = true;
				blnEnabledAmt = true;
			}
			else if (mstrMode.equals("1")) {
				strDate = null;
				blnEnabledTanka = true;
				blnEnabledAmt = true;
			}
			else if (mstrMode.equals("e") || mstrMode.equals("f")) {
				if (Common.getPrefInt("INPUT") == 1) {
					if (Common.getPrefInt("DEFAULT_INPUT") == 0) {
						blnEnabledTanka = true;
						blnEnabledAmt = true;
					}
					else {
						blnEnabledTanka = false;
						blnEnabledAmt = true;
					}
				}
				else {
					blnEnabledTanka = false;
					blnEnabledAmt = true;
				}
				strDate = null;
			}
			else {
				blnEnabledTanka = false;
				blnEnabledAmt = false;
				strDate = null;
			}
		}
		
		// The dialog is kept in a static field, and the dismiss listener reads the result from
		// that field.
		kamokuDialog = new KamokuDialog(
				this, intMode, intKamokuAccount, strKamokuCd,
				intHojoKamokuCd, lngTanka, strDate, blnEnabledTanka, blnEnabledAmt, lngAmt);
		
		kamokuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Only a non-zero status is applied. With status 0 every field keeps its previous
				// selection.
				if (kamokuDialog.getStatus() != 0) {
					setKamokuData(kamokuDialog);
				}
			}
			
		});
		return kamokuDialog;
	}
    
	protected void setKamokuData(KamokuDialog dlg) {
		boolean blnIn;
		int intCurrencyNo;
		
		int intMode;
		String strKbn;
		
		blnIn = true;
		// While a foreign currency is active, each chosen account must be in that currency or in
		// currency 0.
		if (Global.getCurrencyNo() != 0) {
			int intKamokuAccountSet[] = dlg.getKamokuAccountSet();
			for(int ii = 0; ii < Common.getArrayCount(intKamokuAccountSet) && blnIn; ii++) {
				intCurrencyNo = Common.getCurrencyNo(intKamokuAccountSet[ii]);
				if (intCurrencyNo != 0 && intCurrencyNo != Global.getCurrencyNo()) {
					Common.MessageLong(Global.getCurrencyNameLong() + "のアカウントが選択されているため、" + Global.getCurrencyNameLong() + "と" + Common.getCurrencyNameLong(0) + "以外の通貨のアカウントは選択できません。");
					blnIn = false;
				}
			}
		}
		
		// In base currency with a foreign currency already chosen, only currency 0 accounts are
		// allowed.
		if (blnIn && Global.getCurrencyNo() == 0 && mintForeignCurrencyNo != -1) {
			int intKamokuAccountSet[] = dlg.getKamokuAccountSet();
			for(int ii = 0; ii < Common.getArrayCount(intKamokuAccountSet) && blnIn; ii++) {
				intCurrencyNo = Common.getCurrencyNo(intKamokuAccountSet[ii]);
				if (intCurrencyNo != 0) {
					Common.MessageLong("外貨を選択済みのため、" + Common.getCurrencyNameLong(0) + "以外の通貨のアカウントは選択できません。");
					blnIn = false;
				}
			}
		}
		
		// A rejected selection discards the whole dialog result, not just the offending account.
		if (!blnIn) {
			return;
		}
		
		// モード取得
		intMode = dlg.getMode();
		
		if (intMode == 1) {
			mintKamokuAccountKari = dlg.getKamokuAccountSet();
			mstrKamokuCdKari = dlg.getKamokuCdSet();
			mintHojoKamokuCdKari = dlg.getHojoKamokuCdSet();
			mstrHojoboCdKari = dlg.getHojoboCdSet();
		    tvKamokuNameKari.setText(Common.getDisplayKamokuName(mintKamokuAccountKari, mstrKamokuCdKari, mintHojoKamokuCdKari));
		    
		    // Amounts are copied only for status 3. The debit foreign amounts are then reset to 0.
		    if (dlg.getStatus() == 3) {
		    	mlngAmtKari = dlg.getAmtSet();
		    	mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
		    }
		    mintCountKari = dlg.getCount();
		    strKbn = "0";
		}
		else if (intMode == 2) {
			mintKamokuAccountKashi = dlg.getKamokuAccountSet();
			mstrKamokuCdKashi = dlg.getKamokuCdSet();
			mintHojoKamokuCdKashi = dlg.getHojoKamokuCdSet();
			mstrHojoboCdKashi = dlg.getHojoboCdSet();
		    tvKamokuNameKashi.setText(Common.getDisplayKamokuName(mintKamokuAccountKashi, mstrKamokuCdKashi, mintHojoKamokuCdKashi));
		    
		    if (dlg.getStatus() == 3) {
		    	mlngAmtKashi = dlg.getAmtSet();
		    }
		    mintCountKashi = dlg.getCount();
		    strKbn = "1";
		    
		    // A credit first row with hojobo "2" decides the foreign currency. -1 is restored only
		    // if no foreign amount or currency has been entered.
		    if (Common.getArrayCount(mstrHojoboCdKashi) > 0 && "2".equals(mstrHojoboCdKashi[0])) {
		    	intCurrencyNo = Common.getCurrencyNo(mstrKamokuCdKashi[0], mintHojoKamokuCdKashi[0]);
		    	if (Global.getCurrencyNo() == 0) {
		    		if (intCurrencyNo != 0) {
		    			mintForeignCurrencyNo = intCurrencyNo;
		    		}
		    		else if (Global.getCurrencyNo() == 0 && !mblnInputForeignAmt && !mblnInputForeignCurrency) {
		    			mintForeignCurrencyNo = -1;
		    		}
		    	}
		    	else {
		    		// When a foreign currency is already active, the foreign number becomes 0 and
		    		// the foreign total is cleared.
		    		mintForeignCurrencyNo = 0;
					mlngForeignAmtTotal = 0;
		    	}
		    }
		}
		else {
			mintKamokuAccountSingle = dlg.getKamokuAccountSet();
			mstrKamokuCdSingle = dlg.getKamokuCdSet();
			mintHojoKamokuCdSingle = dlg.getHojoKamokuCdSet();
			mstrHojoboCdSingle = dlg.getHojoboCdSet();
		    tvKamokuNameSingle.setText(Common.getDisplayKamokuName(mintKamokuAccountSingle, mstrKamokuCdSingle, mintHojoKamokuCdSingle));
		    
		    if (dlg.getStatus() == 3) {
		    	mlngAmtSingle = dlg.getAmtSet();
		    }
		    
		    if (Common.getArrayCount(mstrHojoboCdSingle) > 0 && "2".equals(mstrHojoboCdSingle[0])) {
		    	intCurrencyNo = Common.getCurrencyNo(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
		    	// The currency is taken only for account 0 and when the lookup gives neither 0 nor
		    	// -1.
		    	if (mintKamokuAccountSingle[0] == 0 && intCurrencyNo != 0 && intCurrencyNo != -1) {
		    		mintForeignCurrencyNo = intCurrencyNo;
		    	}
		    }
		    if (mstrMode.equals("a")) {
		    	updateTotal();
		    }
		    else if (mstrMode.equals("c")) {
		    	updateTanaoroshi();
		    }
		    else if (mstrMode.equals("d")) {
		    	updateYukashoken();
		    }
			// A null strKbn marks the single side for the unit price branch and for setAmt.
			strKbn = null;
		}
		
		// 単価が入力された場合は単価から金額を計算する
		if (!mstrMode.equals("c") && !mstrMode.equals("a") && !mstrMode.equals("e") && !mstrMode.equals("e")) {
			// The amount is derived from the unit price as tanka × 10^(amount digits − unit price
			// digits), then passed to Common.round. Unit price 12345 with 2 unit price digits and
			// 0 amount digits gives 123.45 before rounding.
			if (dlg.getStatus() != 3 && dlg.getTanka() > 0) {
				// All six arrays go through setArrayDefault with 0 before element 0 is written, so
				// the sides not chosen hold 0.
				mlngAmtSingle = Common.setArrayDefault(mlngAmtSingle, 0);
				mlngForeignAmtSingle = Common.setArrayDefault(mlngForeignAmtSingle, 0);
				
				mlngAmtKari = Common.setArrayDefault(mlngAmtKari, 0);
				mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
				mlngAmtKashi = Common.setArrayDefault(mlngAmtKashi, 0);
				mlngForeignAmtKashi = Common.setArrayDefault(mlngForeignAmtKashi, 0);
				
				// The empty check comes first so that a null strKbn never reaches equals.
				if (Common.isEmpty(strKbn)) {
					if (Global.getCurrencyNo() == 0) {
						mlngAmtSingle[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, Global.getDigitAmt() - dlg.getDigitTanka())
										));
						mlngForeignAmtSingle[0] = 0;
					}
					else {
						mlngAmtSingle[0] = 0;
						mlngForeignAmtSingle[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, mintDigitForeign - dlg.getDigitTanka())
										));
					}
				}
				else if (strKbn.equals("0")) {
					if (Global.getCurrencyNo() == 0) {
						mlngAmtKari[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, Global.getDigitAmt() - dlg.getDigitTanka())
										));
						mlngForeignAmtKari[0] = 0;
					}
					else {
						mlngAmtKari[0] = 0;
						mlngForeignAmtKari[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, mintDigitForeign - dlg.getDigitTanka())
										));
					}
				}
				else if (strKbn.equals("1")) {
					if (Global.getCurrencyNo() == 0) {
						mlngAmtKashi[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, Global.getDigitAmt() - dlg.getDigitTanka())
										));
						mlngForeignAmtKashi[0] = 0;
					}
					else {
						mlngAmtKashi[0] = 0;
						mlngForeignAmtKashi[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, mintDigitForeign - dlg.getDigitTanka())
										));
					}
				}
				else {
					if (Global.getCurrencyNo() == 0) {
						mlngAmtSingle[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, Global.getDigitAmt() - dlg.getDigitTanka())
										));
						mlngForeignAmtSingle[0] = 0;
					}
					else {
						mlngAmtSingle[0] = 0;
						mlngForeignAmtSingle[0] = Common.round(
								BigDecimal.valueOf(
										dlg.getTanka() * Math.pow(10, mintDigitForeign - dlg.getDigitTanka())
										));
					}
				}
			}
		}
		
		// Amounts are set before the settlement date and depreciation checks that follow.
		setAmt(null, strKbn);
		chkKessaiDate();
		chkShokyaku();
	}
    
	protected void chkKessaiDate(){
		chkKessaiDate(null);
	}
    
	protected void chkKessaiDate(String strNetDate) {
		// The date is cleared first, so every early return leaves it null.
		mstrKessaiDate = null;
		
		if (mstrMode.equals("e") || mstrMode.equals("f")) {
			return;
		}
		
		if (Common.isNotEmpty(mstrShiwakeNoKanren)) {
			return;
		}
		
		boolean blnIn = true;
		
		String strKamokuCd = null;
		int intHojoKamokuCd = -1;
		
		// Mode "1" uses only the date passed in and skips the account scan.
		if (mstrMode.equals("1")) {
			if (strNetDate != null) {
				mstrKessaiDate = strNetDate;
			}
		}
		else {
			// 借方補助簿種別
			for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdKari); ii++) {
				if (mstrHojoboCdKari[ii].equals("6")) {
					// 決済補助簿
					
					if (strKamokuCd == null) {
						strKamokuCd = mstrKamokuCdKari[ii];
						intHojoKamokuCd = mintHojoKamokuCdKari[ii];
					}
					else {
						if (!strKamokuCd.equals(mstrKamokuCdKari[ii]) || intHojoKamokuCd != mintHojoKamokuCdKari[ii]) {
							strKamokuCd = null;
							intHojoKamokuCd = -1;
							blnIn = false;
						}
					}
				}
			}
			
			// 貸方補助簿種別
			for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdKashi); ii++) {
				if (mstrHojoboCdKashi[ii].equals("6")) {
					// 決済補助簿
					
					if (strKamokuCd == null) {
						strKamokuCd = mstrKamokuCdKashi[ii];
						intHojoKamokuCd = mintHojoKamokuCdKashi[ii];
					}
					else {
						if (!strKamokuCd.equals(mstrKamokuCdKashi[ii]) || intHojoKamokuCd != mintHojoKamokuCdKashi[ii]) {
							strKamokuCd = null;
							intHojoKamokuCd = -1;
							blnIn = false;
						}
					}
				}
			}
			
			// 単独補助簿種別
			for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdSingle); ii++) {
				if (mstrHojoboCdSingle[ii].equals("6")) {
					// 決済補助簿
					
					if (strKamokuCd == null) {
						strKamokuCd = mstrKamokuCdSingle[ii];
						intHojoKamokuCd = mintHojoKamokuCdSingle[ii];
					}
					else {
						if (!strKamokuCd.equals(mstrKamokuCdSingle[ii]) || intHojoKamokuCd != mintHojoKamokuCdSingle[ii]) {
							strKamokuCd = null;
							intHojoKamokuCd = -1;
							blnIn = false;
						}
					}
				}
			}
			
			if (blnIn) {
				// The payway is compared only when the rows before it all agreed.
				if (mstrHojoboCdPayway != null && mstrHojoboCdPayway.equals("6")) {
					// 決済補助簿
					
					if (strKamokuCd == null) {
						strKamokuCd = mstrKamokuCdPayway;
						intHojoKamokuCd = mintHojoKamokuCdPayway;
					}
					else {
						if (!strKamokuCd.equals(mstrKamokuCdPayway) || intHojoKamokuCd != mintHojoKamokuCdPayway) {
							strKamokuCd = null;
							intHojoKamokuCd = -1;
							blnIn = false;
						}
					}
				}
			}
		}
		
		if (blnIn) {
			if (Common.isNotEmpty(strKamokuCd)) {
				// A date is looked up only when a settlement account was found. The lookup uses
				// the entry date.
				mstrKessaiDate = Common.getKessaiDate(strKamokuCd, intHojoKamokuCd, mstrShiwakeDate);
			}
		}
		
		if (mstrKessaiDate != null) {
			tvKessaiDate.setText(Common.changeDateFormatAddWeek(mstrKessaiDate));
			llKessaiDate.setVisibility(View.VISIBLE);
		}
		else {
			mstrKessaiDate = null;
			llKessaiDate.setVisibility(View.GONE);
		}
	}
    
	protected void chkShokyaku() {		
		if (mstrMode.equals("e") || mstrMode.equals("f")) {
			llShokyaku.setVisibility(View.GONE);
			return;
		}
		
		if (Common.isNotEmpty(mstrShiwakeNoKanren)) {
			llShokyaku.setVisibility(View.GONE);
			return;
		}
		
		boolean blnIn = true;
		
		String strKamokuCd = null;
		int intHojoKamokuCd = -1;
		
		int intCount = 0;
		
		// 借方補助簿種別
		for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdKari); ii++) {
			if (mstrHojoboCdKari[ii].equals("5")) {
				// 償却補助簿
				strKamokuCd = mstrKamokuCdKari[ii];
				intHojoKamokuCd = mintHojoKamokuCdKari[ii];
				
				// More than one hojobo "5" row across all sides hides the depreciation field.
				if (++intCount > 1) {
					blnIn = false;
				}
			}
		}
		
		// 貸方補助簿種別
		for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdKashi); ii++) {
			if (mstrHojoboCdKashi[ii].equals("5")) {
				// 償却補助簿
				strKamokuCd = mstrKamokuCdKashi[ii];
				intHojoKamokuCd = mintHojoKamokuCdKashi[ii];
				
				if (++intCount > 1) {
					blnIn = false;
				}
			}
		}
		
		// 単独補助簿種別
		for(int ii = 0; blnIn && ii < Common.getArrayCount(mstrHojoboCdSingle); ii++) {
			if (mstrHojoboCdSingle[ii].equals("5")) {
				// 償却補助簿
				strKamokuCd = mstrKamokuCdSingle[ii];
				intHojoKamokuCd = mintHojoKamokuCdSingle[ii];
				
				if (++intCount > 1) {
					blnIn = false;
				}
			}
		}
		
		if (blnIn && strKamokuCd != null) {
			llShokyaku.setVisibility(View.VISIBLE);
			// -1 is passed as the fallback for the depreciation lookup.
			int intShokyaku = Common.getShokyaku(strKamokuCd, intHojoKamokuCd, -1);
			// A positive value equal to the account's own value is left as it is. Any other value
			// is recomputed.
			if (!(mintShokyaku > 0 && intShokyaku == mintShokyaku)) {
				// In mode "1" the count is the number of existing hojobo "5" rows linked to this
				// entry number.
				if (mstrMode.equals("1")) {
					String strSql;
					strSql = "SELECT * FROM " + VIEW.Shiwake();
					strSql += " WHERE shiwake_no_kanren = '" + mstrShiwakeNo + "'";
					strSql += " AND hojobo_cd = '5'";
					
					Cursor cursor = DBKakeibo.getCursorSQL(strSql, null);
					
					mintShokyaku = cursor.getCount();
					cursor.close();
				}
				else {
					mintShokyaku = intShokyaku;
				}
				
				etShokyaku.setText(String.valueOf(mintShokyaku));
			}
		}
		else {
			// -1 marks that no depreciation field is shown.
			mintShokyaku = -1;
			llShokyaku.setVisibility(View.GONE);
		}
	}
}
