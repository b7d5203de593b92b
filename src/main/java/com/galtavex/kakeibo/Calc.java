/*
 * Runs a calculator's input state machine. putInput takes one key or a whole numeric string, keeps
 * the current entry as separate sign, integer and decimal strings, and returns the text to
 * display. An operator key folds the entry into the running BigDecimal result through
 * doCalculation, which writes the result back into the entry parts via setInputString, and
 * getReturn rebuilds the display text from those parts. The flags mblnCalcEnd, mblnNumInput and
 * mblnDecimal carry state from one call to the next, so the result depends on the order of keys.
 */
package com.galtavex.kakeibo;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 電卓クラス
 *
 */

public class Calc {
	/**
	 * Caps the digits typed into the integer part, and also sets the 10^8 ceiling that
	 * doCalculation applies to sums and products.
	 */
	private static int MAX_DIGIT_INTEGER = 8;//整数部の最大桁数 表示桁数-小数桁数
	
	BigDecimal mbdmResult;//計算結果
	String mOperator; //演算子
	
	//方針:"表示用文字列"に対して入力された値を格納
	boolean mblnCalcEnd	= false;//計算終了後のフラグ
	/**
	 * False right after an operator, so that a second operator only replaces the pending one
	 * instead of calculating with a zeroed entry.
	 */
	boolean mblnNumInput = false;//数字入力後のフラグ(演算子の連続入力でクリアしない対策)
	/**
	 * Limits decimal digits while typing, the scale of division and the decimal length shown by
	 * getReturn.
	 */
	int mintDigitAmt 	= 0;//表示桁数(小数桁数)
	int mintDecimal		= 0; 	//小数入力有無フラグ

	/**
	 * True after the "." key, which sends later digits to the decimal part.
	 */
	boolean mblnDecimal = false;
	String mstrInputFugo 	= "";	//符号
	/**
	 * A lone "0" is replaced, not appended to, so typing "0" then "5" gives "5".
	 */
	String mstrInputInteger = "0";	//整数部
	String mstrInputDecimal = "";	//小数部
	
	static public final String PLUS 	= "+";
	static public final String MINUS 	= "-";
	static public final String MULTI 	= "×";
	static public final String DIVIDE 	= "÷";
	static public final String EQUAL 	= "=";
	static public final String DECIMAL 	= ".";
	static public final String TAX		= "税込";
	static public final String BK 		= "BK";
	
	public Calc(int digitAmt) {
		mbdmResult = BigDecimal.ZERO;
		mintDigitAmt = digitAmt;
	}
	
	/**
	 * Accepts only the four arithmetic keys and "=", so ".", BK and TAX fall through to the last
	 * branch of putInput.
	 */
	private boolean isSupportedOperator(String operator){
		boolean blnOK = false;
		if(
		   (operator.equals(Calc.PLUS)) ||
		   (operator.equals(Calc.MINUS)) ||
		   (operator.equals(Calc.MULTI)) ||
		   (operator.equals(Calc.DIVIDE)) ||
		   (operator.equals(Calc.EQUAL))
		){
			blnOK = true;
		}
		return blnOK;
	}

	public String putInput(String inputData){
		return putInput(inputData,true);
	}
	/**
	 * 任意の表示用文字列を受け取る
	 * @param inputData 表示用の文字列
	 * @return　表示用の文字列
	 */
	public String putInput(String inputData, boolean blnDel_FirstZero){
		// Only input of more than one character passes through Common.delComma before the number
		// check. Single keys skip it.
		if(inputData.length() > 1){
			inputData = Common.delComma(inputData);
		}
		
		if(Common.isNumber(inputData)){//数値の場合メインに追記
			//数値入力時
			//計算終了後の場合、状態をリセットする
			if(mblnCalcEnd){
				mbdmResult 		= BigDecimal.ZERO;
				mstrInputFugo 	= "";
				mstrInputInteger = "0";
				mstrInputDecimal = "";
				mblnDecimal 	= false;
				mblnCalcEnd = false;
			}
			mblnNumInput = true;
			// A string of two or more characters other than "00" replaces the whole entry through
			// setInputString. "00" is appended like a single digit, so "12" followed by "00" gives
			// "1200".
			if((!inputData.equals("00")) && (inputData.length()) >= 2){
				if(blnDel_FirstZero){
					inputData = Common.cutZeroDecimal(inputData);
				}
				setInputString(inputData);//文字列で渡された数値を各パーツにセットする
				if(!(mstrInputDecimal.equals(""))){
					mblnDecimal	= true;
				}
			}else{//1文字("00"含む)入力
				if(mblnDecimal){//小数入力の場合
					// Digits beyond mintDigitAmt decimal places, or beyond MAX_DIGIT_INTEGER
					// integer digits, are dropped without notice.
					if(mstrInputDecimal.length() < mintDigitAmt){
						mstrInputDecimal = mstrInputDecimal + inputData;
					}
				}else{//整数の場合
					if(mstrInputInteger.length() < MAX_DIGIT_INTEGER){
						if(mstrInputInteger.equals("0")){
							mstrInputInteger = inputData;
						}else{
							mstrInputInteger = mstrInputInteger + inputData;
						}
					}
				}
			}
		//×,÷,＝,－,＋が押された場合
		}else if(isSupportedOperator(inputData)){
			mblnCalcEnd = false;
			mblnDecimal	= false;
			//イコールの場合
			if(inputData.equals(EQUAL)){
				if(mOperator != null){
					if(doCalculation(mOperator)){
						mOperator = null;
					}
				}
				mblnCalcEnd = true;
			}else{
				//１か所目の演算子の場合
				if(mOperator == null){
					mbdmResult = new BigDecimal(getReturn(false)); //結果にユーザの入力数値をセット
					String returnData = getReturn(true); //表示用データの取得
					setZero();
					mOperator = inputData;
					mblnNumInput = false;
					return returnData;
				}else{
					//ふたか所目以降の演算子からの場合
					if(!mblnNumInput){
						setInputString(mbdmResult);
						String returnData = getReturn(true); //表示用データの取得
						setZero();
						mOperator = inputData;
						return returnData;
					}else if(doCalculation(mOperator)){
						String returnData = getReturn(true); //表示用データの取得
						setZero();
						mOperator = inputData;
						return returnData;
					}else{
						mblnNumInput = false;
					}
				}
			}
		}else{
			//それ以外の場合(BK Cのみ想定)
			if(inputData.equals("BK")){//処理する前に計算後フラグを戻す
				mblnCalcEnd = false;
				if(mblnDecimal){//小数部を減らす
					int len = mstrInputDecimal.length();
					if(len == 0){
						mblnDecimal = false;
					}else if(len == 1){
						mstrInputDecimal ="";
					}else{
						mstrInputDecimal = mstrInputDecimal.substring(0,len-1);
					}
				}else{//整数部を減らす
					int len = mstrInputInteger.length();
					if(len == 1){
						mstrInputInteger ="0";
					}else{
						mstrInputInteger = mstrInputInteger.substring(0,len-1);
					}
				}
			}
			// The "." key clears mblnCalcEnd without resetting anything, so "2", "+", "3", "=",
			// ".", "5" continues the result as 5.5.
			if(inputData.equals(".")){
				mblnCalcEnd = false;
				mblnDecimal = true;
			}
		}
		return getReturn(true);//変数に格納した値を表示用に変換して返す
	}
	
	/**
	 * 引数に渡された文字列を対応する演算子による演算を実施する
	 * (上限超過・0除算の場合は結果を変更しない)
	 * @param operator 演算子
	 * @return 常にtrue
	 */
	private boolean doCalculation(String operator){
		BigDecimal operand = BigDecimal.ZERO;//計算に使用するオペランド
		BigDecimal result = BigDecimal.ZERO;//結果を一時的に入れるための変数
		// With an empty decimal part this gives a string such as "12.", which BigDecimal reads as
		// 12.
		operand = new BigDecimal(mstrInputFugo + mstrInputInteger + "." + mstrInputDecimal);
		if((operator.equals(PLUS)) || (operator.equals(MULTI))){
			if(operator.equals(PLUS)){
				result = mbdmResult.add(operand);
			}else{
				result = mbdmResult.multiply(operand);
			}
			// Only a sum or product of 10^8 (100,000,000) or more is refused. In that case the
			// result is kept and the pending operator is dropped.
			if(result.compareTo(BigDecimal.valueOf( Math.pow(10 , MAX_DIGIT_INTEGER))) >= 0){
				Common.MessageLong("1億円以上の金額は計算できません。");
				mOperator = null;
			}else{
				mbdmResult = result;
			}
		}else if(operator.equals(MINUS)){
			mbdmResult = mbdmResult.subtract(operand);
		}else if(operator.equals(DIVIDE)){
			if(operand.compareTo(BigDecimal.ZERO) != 0){
				// A zero divisor leaves the result unchanged. The quotient is cut toward zero at
				// mintDigitAmt places: with 2 places, 10 ÷ 3 gives 3.33 and -10 ÷ 3 gives -3.33.
				mbdmResult = mbdmResult.divide(operand,mintDigitAmt,RoundingMode.DOWN);
			}
		}
		// Copies the result back into the entry parts, so that getReturn shows it and an operator
		// that follows with no new digits can reuse it.
		setInputString(mbdmResult);
		return true;
	}
	
	//符号・整数部・小数部にそれぞれ値を入れる処理
	/**
	 * 文字列で渡された内容を変数に格納する(再入力後の処理で使用)
	 * @param strInput 対象の文字列(KEYのみ入力か数字込みかどちらも対応)
	 */
	private void setInputString(String strInput){
		setInputString(new BigDecimal(strInput),Common.getDecimalDigit(strInput));
	}
	
	/**
	 * BigDecimalを変数に格納する(演算後の処理で使用)
	 * @param dec
	 */
	private void setInputString(BigDecimal dec){
		setInputString(dec,Common.getDecimalDigit(Common.cutZeroDecimal(String.valueOf(dec))));
	}
	
	/**
	 * 小数桁数で丸めたBigDecimalを渡す
	 * @param dec BigDecimal
	 * @param decimalDigit 小数桁数
	 */
	private void setInputString(BigDecimal dec,int decimalDigit){
		int nega = 1;
		if(dec.compareTo(BigDecimal.ZERO) == -1){
			mstrInputFugo = "-";
			nega = -1;
		}
		// intValue cuts toward zero, and nega makes both parts positive. For -12.75, intValue is
		// -12, so the integer part is 12 and (-12.75 + 12) × -1 gives the fraction 0.75.
		int intValuePositive = dec.intValue() * nega; //整数部のみ取得
		BigDecimal decimalSU = dec.subtract(BigDecimal.valueOf(intValuePositive * nega)).multiply(BigDecimal.valueOf(nega));//小数部のみ取得

		mstrInputInteger = String.valueOf(intValuePositive);
		if((decimalSU.compareTo(BigDecimal.ZERO) == 0) && (decimalDigit == 0)){
			mstrInputDecimal="";
		}else{
			// The fraction is scaled by 10^decimalDigit before Common.round and
			// Common.setZeroLeft. For example, 0.75 with 2 digits gives 75.
			mstrInputDecimal = Common.setZeroLeft(Common.round(decimalSU.multiply(BigDecimal.valueOf(Math.pow(10 , decimalDigit)))),decimalDigit);
			int len = mstrInputDecimal.length();
			boolean blnOver = true;
			// Strips trailing "0" characters one at a time, so "50" becomes "5".
			while((len > 0) && ((blnOver))){
				if(mstrInputDecimal.substring(mstrInputDecimal.length()-1,mstrInputDecimal.length()).equals("0")){
					mstrInputDecimal = mstrInputDecimal.substring(0,mstrInputDecimal.length()-1);
				}else{
					blnOver = false;
				}
				len -= 1;
			}
			if(decimalDigit >= 1){//小数部が数値でない場合は0にする
				if(!Common.isNumber(mstrInputDecimal)){
					mstrInputDecimal = "0";
				}
				String preZeroSu = "";
				if(!mstrInputDecimal.equals("0")){
					// Long.parseLong would drop leading zeros, so they are held in preZeroSu, and
					// decimalDigit shrinks by their count. For "05", 5 parses with one zero kept
					// in front.
					String beforeZero = String.valueOf(Long.parseLong(mstrInputDecimal));
					int zeroSU = mstrInputDecimal.length() - beforeZero.length();
					if(zeroSU > 0){
						preZeroSu = mstrInputDecimal.substring(0, zeroSU);
						decimalDigit -= zeroSU;
					}
				}
				mstrInputDecimal = preZeroSu + Common.setZeroRight(Long.parseLong(mstrInputDecimal), decimalDigit);
			}
			if(mstrInputDecimal.length() > mintDigitAmt){
				mstrInputDecimal = Common.cutZero(mstrInputDecimal.substring(0, mintDigitAmt));
			}
		}
	}
	
	/**
	 * クラス内の符号・整数部・小数部から、数値として成立するよう表示用文字列を生成して返す
	 * @param blnFormat カンマ付きの場合true
	 * @return 表示用文字列
	 */
	private String getReturn(boolean blnFormat){
		String dispInt = mstrInputInteger;
		String dispDec = mstrInputDecimal;
		if(blnFormat){
			dispInt = Common.AddComma(dispInt);//桁区切りを入れる
		}
		if(!dispDec.equals("")){
			dispDec = dispDec.substring(0,Common.Min(mintDigitAmt, dispDec.length()));
		}
		// In decimal mode a trailing "." is shown even with no decimal digits, as in "12.".
		// Outside it, an all-zero decimal part such as "00" is hidden.
		if(mblnDecimal){
			if(Common.isNumber(dispDec)){
				return mstrInputFugo + dispInt + "." + dispDec;
			}else{
				return mstrInputFugo + dispInt + ".";
			}
		}else if(dispDec.isEmpty()){
			return mstrInputFugo + dispInt;
		}else if(Common.isNumber(dispDec)){
			if(Integer.valueOf(dispDec) != 0){
				return mstrInputFugo + dispInt + "." + dispDec;
			}else{
				return mstrInputFugo + dispInt;
			}
		}else{
			return mstrInputFugo + dispInt;
		}
	}
	
	/**
	 * リセット処理　計算結果のリセットも含む
	 * @param textView テキストを空文字に書き換えるTextView
	 * @return "0"
	 */
	public String reset(TextView textView){
		// Unlike setZero, this also clears the pending operator and the running result. The
		// returned "0" is the display text for the cleared state.
		textView.setText("");
		mOperator 		= null;
		mbdmResult 		= BigDecimal.ZERO;
		mstrInputFugo 	= "";
		mstrInputInteger = "0";
		mstrInputDecimal = "";
		mblnDecimal 	= false;
		
		return "0";
	}
	
	/**
	 * Clears only the entry. The result, the operator and the flags are kept, which is how
	 * operator handling readies the next operand.
	 */
	public void setZero(){
		mstrInputFugo 	= "";
		mstrInputInteger = "0";
		mstrInputDecimal = "";
	}
	
	/**
	 * Applies to later typing, division and display. Stored decimal parts are not trimmed until
	 * the next setInputString or getReturn.
	 */
	public void setDigitAmt(int digitAmt){
		mintDigitAmt = digitAmt;
	}
	
}
