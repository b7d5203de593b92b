package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

@SuppressLint("NewApi")
public class SimpleDialog extends Dialog implements View.OnClickListener, TextWatcher {
	/** OK/キャンセル区分 */
	private int mintOkCancel = 0;
	/** ID */
	private int mintId;
	/** No */
	private int mintNo;
	/** 科目コード */
	private String mstrKamokuCd;
	/** 補助科目コード */
	private int mintHojoKamokuCd;
	/** テキスト */
	private String mstrText;
	/** 貸借 */
	private String mstrTaishaku;
	/** 数量 */
	private long mlngSuryo;
	/** フラグ */
	private boolean mblnFlg;
	/**コンテキスト*/
	static Context mContext;
	EditText etAccountName;
	EditText etRate;

	EditText etShortName;
	EditText etLongName;
	/**
	 * The reset helpers clear focusableInTouchMode, so focusability is restored before
	 * requestFocus. A view that is not focusable cannot take focus. The keyboard is requested only
	 * after focus has moved.
	 */
	private void setFocus(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
		editText.setCursorVisible(true);
		
		// mContext is static and shared by every instance. It must be assigned before any focus
		// helper runs.
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, 0);
	}

	private void resetFocusInputAccount() {
		etAccountName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etAccountName.setCursorVisible(false);
		etAccountName.setFocusableInTouchMode(false);
		
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etAccountName.getWindowToken(), 0);
	}

	/**
	 * The keyboard is hidden only when except is true. Otherwise the three fields only lose their
	 * cursor and focused background.
	 */
	private void resetFocusCurrency(boolean except) {
		etLongName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etLongName.setCursorVisible(false);
		etLongName.setFocusableInTouchMode(false);
		etShortName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etShortName.setCursorVisible(false);
		etShortName.setFocusableInTouchMode(false);
		etRate.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etRate.setCursorVisible(false);
		etRate.setFocusableInTouchMode(false);
		if (except){
			InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(etLongName.getWindowToken(), 0);
		}

		
	}

	/** ViewItemクラス */
	public class ViewItem {
		private int intId;
		private String strId;
		private String strText;
		private String strText2;
		private String strText3;
		private int intNo;
		private boolean blnFlg;
		
		/**
		 * コンストラクタ
		 * @param strId	ID
		 * @param strText テキスト
		 */
		public ViewItem(String strId, String strText) {
			this(-1, strId, strText, null, null, -1, false);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strText テキスト
		 */
		public ViewItem(int intId, String strText) {
			this(intId, null, strText, null, null, -1, false);
		}

		/**
		 * コンストラクタ
		 * @param strId	ID
		 * @param strText テキスト
		 * @param blnFlg チェックボックス
		 */
		public ViewItem(String strId, String strText, boolean blnFlg) {
			this(-1, strId, strText, null, null, -1, blnFlg);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strText テキスト
		 * @param blnFlg チェックボックス
		 */
		public ViewItem(int intId, String strText, boolean blnFlg) {
			this(intId, null, strText, null, null, -1, blnFlg);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strText テキスト
		 * @param intNo No
		 * @param blnFlg チェックボックス
		 */
		public ViewItem(int intId, String strText, int intNo, boolean blnFlg) {
			this(intId, null, strText, null, null, intNo, blnFlg);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strText テキスト
		 * @param strText2 テキスト2
		 * @param strText3 テキスト3
		 */
		public ViewItem(int intId, String strText, String strText2, String strText3) {
			this(intId, null, strText, strText2, strText3, -1, false);
		}

		/**
		 * コンストラクタ
		 * @param intId	ID
		 * @param strId	ID
		 * @param strText テキスト
		 * @param strText2 テキスト2
		 * @param strText3 テキスト3
		 * @param intNo No
		 * @param blnFlg チェックボックス
		 */
		public ViewItem(int intId, String strId, String strText, String strText2, String strText3, int intNo, boolean blnFlg) {
			this.intId = intId;
			this.strId = strId;
			this.strText = strText;
			this.strText2 = strText2;
			this.strText3 = strText3;
			this.intNo = intNo;
			this.blnFlg = blnFlg;
		}

		/**
		 * ID設定.
		 * @param strId ID
		 */
		public void setId( String strId ) {
			this.strId = strId;
		}
		
		/**
		 * ID取得.
		 * @return ID
		 */
		public int getId() {
			return intId;
		}
		
		/**
		 * ID取得.
		 * @return ID
		 */
		public String getIdString() {
			return strId;
		}

		/**
		 * テキスト設定.
		 * @param strText テキスト
		 */
		public void setText( String strText ) {
			this.strText = strText;
		}
		
		/**
		 * テキスト取得.
		 * @return テキスト
		 */
		public String getText() {
			return strText;
		}

		/**
		 * テキスト設定.
		 * @param strText テキスト
		 */
		public void setText2( String strText ) {
			this.strText2 = strText;
		}
		
		/**
		 * テキスト取得.
		 * @return テキスト
		 */
		public String getText2() {
			return strText2;
		}

		/**
		 * テキスト設定.
		 * @param strText テキスト
		 */
		public void setText3( String strText ) {
			this.strText3 = strText;
		}
		
		/**
		 * テキスト取得.
		 * @return テキスト
		 */
		public String getText3() {
			return strText3;
		}

		/**
		 * No設定.
		 * @param intNo No
		 */
		public void setNo(int intNo) {
			this.intNo = intNo;
		}
		
		/**
		 * No取得.
		 * @return intNo
		 */
		public int getNo() {
			return intNo;
		}

		/**
		 * フラグ設定.
		 * @param blnFlg フラグ
		 */
		public void setFlg(boolean blnFlg) {
			this.blnFlg = blnFlg;
		}
		
		/**
		 * フラグ取得.
		 * @return フラグ
		 */
		public boolean getFlg() {
			return blnFlg;
		}
	}
	private int mintDigitAmt;
	private int mintDigitTanka;

	private int mintDigitSuryo;

	@Override
	public void afterTextChanged(Editable s) {

	}

	private boolean mblnUpadte;
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	private boolean mblnChange;
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only modes 57, 3, 2 and 5 trim decimal places as the user types. In every other mode the
		// text is left untouched.
		if (mintMode == 57 || mintMode == 3 || mintMode == 2 || mintMode == 5) {
			// Decimal places allowed for the field being edited. In mode 3 this depends on whether
			// the amount or the unit-price radio button is selected, and in mode 5 on which field
			// has focus.
			int digit;
			if (mintMode == 3) {
				if (rbAmt.isChecked()) {
					digit = mintDigitAmt;
				} else{
					digit = mintDigitTanka;
				}
			} else if (mintMode == 2) {
				digit = mintDigitSuryo;
			} else if (mintMode == 5) {
				if (etInputNumber.isFocused()) {
					digit = mintDigitSuryo;
				} else if (etTesuryo.isFocused()) {
					digit = mintDigitAmt;
				} else{
					digit = 5;
				}
			} else{
				digit = 5;
			}
			// setText による再呼び出しでは処理しない
			if (mblnChange){
				mblnChange = false;
				String strWork = s.toString();
				int index = strWork.indexOf(".");
				// 小数点以下を桁数で切り捨て
				if ( index != -1 ){
					if ( digit == 0){
						strWork = strWork.substring(0, Common.Min( index + digit, strWork.length() ));
					} else{
						strWork = strWork.substring(0, Common.Min( index + digit + 1, strWork.length() ));
					}
				}

				// before == 0 means characters were inserted rather than replaced, so the cursor
				// moves one place past the insertion point. It is capped by Common.Min at the
				// trimmed length so that setSelection stays within the text.
				if (before == 0) {
					start++;
					start = Common.Min( start, strWork.length() );
				}

				if (mintMode == 57) {
					etRate.setText(strWork);
					etRate.setSelection(start);
				} else if (mintMode == 3) {
					etAmt.setText(strWork);
					etAmt.setSelection(start);
				} else if (mintMode == 2) {
					etInputNumber.setText(strWork);
					etInputNumber.setSelection(start);
				} else if (mintMode == 5) {
					// If neither field in mode 5 has focus, nothing is written back.
					if (etInputNumber.isFocused()) {
						etInputNumber.setText(strWork);
						etInputNumber.setSelection(start);
					} else if (etTesuryo.isFocused()){
						etTesuryo.setText(strWork);
						etTesuryo.setSelection(start);
					}
				}
			} else {
				mblnChange = true;
			}
		}
	}

	private String mstrDate;
	EditText etInputNumber;
	EditText etAmt;
	RadioButton rbAmt;
	private long mlngAmtFrom;
	private long mlngAmtTo;
	private int mintPeriod;
	private int mintMode;
	private boolean mblnInputAmt;
	EditText etTesuryo;
	private int mintMeisaiList[];
	RadioButton rbAll;
	EditText etAmtFrom;
	EditText etAmtTo;

	private String mstrMemo;

	private boolean mblnExceptTag;
	private int mintTagNo;
	private int mintTagKbnNo;
	private int[] mintTagNoArray;

	public int getOkCancel(){return mintOkCancel;}
	/** 計上部分表示アイテム */
	private int mintItem = 99999;

	/** 計上部分表示アイテム（Long） */
	private long mlngItem = 99999L;

	private int mintWidgetShiwake;
	
	/**
	 * 計上部分表示アイテム取得（Int）.
	 * @return 表示アイテム
	 */
	public int getItem() {
		return mintItem;
	}
	
	/**
	 * 計上部分表示アイテム取得（Long）.
	 * @return 表示アイテム
	 */
	public long getItemLong() {
		return mlngItem;
	}
	
	public int getId(){return mintId;}
	public int getNo(){return mintNo;}
	public String getText(){return mstrText;}
	public long getSuryo(){return mlngSuryo;}
	public boolean getFlg(){return mblnFlg;}
	public String getTaishaku(){return mstrTaishaku;}
	private int mintIndexArray[];
	/**
	 * No bounds check is made, so an out-of-range intPos throws.
	 */
	public int getIndex(int intPos) {
		return mintIndexArray[intPos];
	}

	private String mstrDateFrom;
	private String mstrDateTo;
	private String mstrYearMonthFrom;
	private String mstrYearMonthTo;
	public String getDate(){return mstrDate;}
	public String getDateFrom(){return mstrDateFrom;}
	public String getDateTo(){return mstrDateTo;}
	public String getYearMonthFrom(){return mstrYearMonthFrom;}
	public String getYearMonthTo(){return mstrYearMonthTo;}
	public String getYearMonthMain(){return mstrYearMonthMain;}
	public String getYearMonthComp(){return mstrYearMonthComp;}
	public int getMonthNumberMain(){return mintMonthNumberMain;}
	public int getMonthNumberComp(){return mintMonthNumberComp;}
	public long getTesuryo(){return mlngTesuryo;}
	/**
	 * Returns 0 when rbAmt is checked and 1 otherwise, including when nothing is checked.
	 */
	public int getCheckSelection() {
		if (rbAmt.isChecked()) {
			return 0;
		} else{
			return 1;
		}
	}

	/**
	 * Both "Amt" buttons map to 0 and the other choices to 1. Month versus year is not encoded in
	 * the result. When nothing is checked, the result is 1.
	 */
	public int getYosanCopyFrom() {
		if (rbPreMonthAmt.isChecked()) {
			return 0;
		} else if (rbPreMonthYosan.isChecked()) {
			return 1;
		} else if (rbPreYearAmt.isChecked()) {
			return 0;
		} else{
			return 1;
		}
	}

	/**
	 * Maps rb1 through rb10000 to 0 through 4. When none is checked, the result is 0, the same as
	 * rb1.
	 */
	public int getYosanCopyUnit() {
		if (rb1.isChecked()) {
			return 0;
		} else if (rb10.isChecked()) {
			return 1;
		} else if (rb100.isChecked()) {
			return 2;
		} else if (rb1000.isChecked()) {
			return 3;
		} else if (rb10000.isChecked()) {
			return 4;
		} else{
			return 0;
		}
	}

	private String[] mstrKamokuCdArray;
	private String[] mstrKamokuNameArray;
	private String[] mstrHojoboCdArray;
	private int[] mintHojoKamokuCdArray;
	private String[] mstrHojoKamokuNameArray;

	public String getKamokuCd(int intPos){return mstrKamokuCdArray[intPos];}
	public String getKamokuName(int intPos){return mstrKamokuNameArray[intPos];}
	public String getHojoboCd(int intPos){return mstrHojoboCdArray[intPos];}
	public int getHojoKamokuCd(int intPos){
	    // An empty array returns -1 for any intPos. A non-empty array with an out-of-range intPos
	    // still throws.
	    if (mintHojoKamokuCdArray.length == 0){
	        return -1;
        }
		return mintHojoKamokuCdArray[intPos];
	}
	public String getHojoKamokuName(int intPos){
	    // An empty array returns "" for any intPos.
	    if (mstrHojoKamokuNameArray.length == 0){
	        return "";
        }
		return mstrHojoKamokuNameArray[intPos];
	}
	public String getKamokuCd(){return mstrKamokuCd;}
	public String getKamokuCdMain(){return mstrKamokuCdMain;}
	public String getKamokuCdComp(){return mstrKamokuCdComp;}
	public String getHojoboCd(){return mstrHojoboCd;}
	public int getHojoKamokuCd(){return mintHojoKamokuCd;}
	public int getHojoKamokuCdMain(){return mintHojoKamokuCdMain;}
	public int getHojoKamokuCdComp(){return mintHojoKamokuCdComp;}

	CheckBox chkShiwake1;
	CheckBox chkShiwake23;
	CheckBox chkKamoku;
	CheckBox chkKamokuComp;
	
	public boolean getIsCheckedShiwake1(){return chkShiwake1.isChecked();}
	public boolean getIsCheckedShiwake23(){return chkShiwake23.isChecked();}
	public boolean getIsCheckedKamoku(){return chkKamoku.isChecked();}
	public boolean getIsCheckedKamokuComp(){return chkKamokuComp.isChecked();}
	public boolean IsUpdate(){return mblnUpadte;}
	public boolean IsInputAmt(){return mblnInputAmt;}
	
	private int mintKamokuSummaryKbn;
	private int mintDateSummaryKbn;
	private int mintAmtKbn;
	
	public int getKamokuSummary() {return mintKamokuSummaryKbn;}
	public int getDateSummary() {return mintDateSummaryKbn;}
	public int getAmtKbn() {return mintAmtKbn;}

	public int getWidgetShiwake(){return mintWidgetShiwake;}
	public int getMeisaiList(int intPos){return mintMeisaiList[intPos];}

	private String mstrKamokuCdMain;
	private int mintHojoKamokuCdMain;
	private String mstrKamokuCdComp;
	private int mintHojoKamokuCdComp;
	private String mstrHojoboCd;

	/**
	 * Returns the x and y values of the window's layout parameters. These are offsets relative to
	 * the window's gravity, not absolute screen coordinates.
	 */
	public int[] getLocation() {
		int[] intArray = new int[2];
		intArray[0] = this.getWindow().getAttributes().x;
		intArray[1] = this.getWindow().getAttributes().y;
		return intArray;
	}

	public int[] getTagNoArray() {
		return mintTagNoArray;
	}
	public int getTagNo() {
		return mintTagNo;
	}
	public int getTagKbnNo() {
		return mintTagKbnNo;
	}

	public long getAmtFrom() {
		return mlngAmtFrom;
	}
	public long getAmtTo() {
		return mlngAmtTo;
	}

	public String getMemo() {
		return mstrMemo;
	}

	public boolean getExceptTag() {
		return mblnExceptTag;
	}

	public int getPeriod() {
		return mintPeriod;
	}

	EditText etMemo;
	/**
	 * The trimmed memo is kept in mstrText as well as saved, so getText returns exactly what was
	 * stored.
	 */
	private void saveDiary(){
		mstrText = etMemo.getText().toString().trim();
		DBKakeibo.saveDiary(Global.getAccount(), mstrDate, mstrText);
	}

	TextView tvDateFrom;
	TextView tvDateTo;
	TextView tvYearMonthMain;
	TextView tvYearMonthComp;
	EditText etMonthNumber;
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
	private String mstrYearMonthMain;
	private String mstrYearMonthComp;
	private int mintMonthNumberMain;
	private int mintMonthNumberComp;
	private long mlngTesuryo;

	public boolean getIsCheckedAll() {
		return rbAll.isChecked();
	}

	private void resetFocusSearch() {
		tvDateFrom.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		tvDateTo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);

		etAmtFrom.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etAmtFrom.setCursorVisible(false);
		etAmtFrom.setFocusableInTouchMode(false);
		etAmtTo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etAmtTo.setCursorVisible(false);
		etAmtTo.setFocusableInTouchMode(false);
		etMemo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etMemo.setCursorVisible(false);
		etMemo.setFocusableInTouchMode(false);
		
		// Each field's window token is passed in turn, so the keyboard closes whichever of the
		// three fields opened it.
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etAmtFrom.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(etAmtTo.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(etMemo.getWindowToken(), 0);
	}

	private void resetFocusZogen() {
		etMonthNumber.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etMonthNumber.setCursorVisible(false);
		etMonthNumber.setFocusableInTouchMode(false);

		tvYearMonthMain.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		tvYearMonthComp.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etMonthNumber.getWindowToken(), 0);
	}

	RadioButton rbPreMonthAmt;
	RadioButton rbPreMonthYosan;
	RadioButton rbPreYearAmt;
	RadioButton rbPreYearYosan;

	RadioButton rb1;
	RadioButton rb10;
	RadioButton rb100;
	RadioButton rb1000;
	RadioButton rb10000;

	EditText etFileName;
	EditText etMailAddress;

	private void resetFocusBackup() {
		etFileName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etFileName.setCursorVisible(false);
		etFileName.setFocusableInTouchMode(false);
		etMailAddress.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
		etMailAddress.setCursorVisible(false);
		etMailAddress.setFocusableInTouchMode(false);

		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etFileName.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(etMailAddress.getWindowToken(), 0);
	}

	/**
	 * These buttons are made mutually exclusive by hand: all are cleared, then the one whose ID
	 * matches is checked. An rb with a different ID leaves all four unchecked, so getYosanCopyFrom
	 * then returns 1.
	 */
	protected void setRadioButtonFrom(RadioButton rb) {
			rbPreMonthAmt.setChecked(false);
			rbPreMonthYosan.setChecked(false);
			rbPreYearAmt.setChecked(false);
			rbPreYearYosan.setChecked(false);

			int Id = rb.getId();
			if (Id == R.id.rbPreMonthAmt) {
				rbPreMonthAmt.setChecked(true);
			} else if (Id == R.id.rbPreMonthYosan) {
				rbPreMonthYosan.setChecked(true);
			} else if (Id == R.id.rbPreYearAmt) {
				rbPreYearAmt.setChecked(true);
			} else if (Id == R.id.rbPreYearYosan) {
				rbPreYearYosan.setChecked(true);
			}
	}

	/**
	 * Same manual exclusivity as setRadioButtonFrom. An unmatched rb leaves all five unchecked, so
	 * getYosanCopyUnit then returns 0.
	 */
	protected void setRadioButtonUnit(RadioButton rb) {
			rb1.setChecked(false);
			rb10.setChecked(false);
			rb100.setChecked(false);
			rb1000.setChecked(false);
			rb10000.setChecked(false);

			int Id = rb.getId();
			if (Id == R.id.rb1) {
				rb1.setChecked(true);
			} else if (Id == R.id.rb10) {
				rb10.setChecked(true);
			} else if (Id == R.id.rb100) {
				rb100.setChecked(true);
			} else if (Id == R.id.rb1000) {
				rb1000.setChecked(true);
			} else if (Id == R.id.rb10000) {
				rb10000.setChecked(true);
			}
	}
}
