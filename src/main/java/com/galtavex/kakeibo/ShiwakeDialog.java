/*
 * Runs a dialog for entering up to 50 subject-and-amount lines for one side of a journal entry,
 * chosen by a mode code. The constructor copies any starting entries into four parallel fixed-size
 * arrays and builds the layout and calculator keypad. onCreate then fills the list. The user picks
 * a row, picks a subject through KamokuDialog, types an amount on the keypad backed by Calc, and
 * saves. Saving writes the arrays and calls updateList, which rebuilds the rows and the total. The
 * end button checks the total against an expected amount, sets the result flag and cancels, after
 * which the caller reads the arrays through the getters.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

public class ShiwakeDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Slot capacity of every parallel array; index 49, the last slot, is used elsewhere as the
	 * upper limit for row selection.
	 */
	public static final int MAX_DATA_COUNT = 50;
	
	public static final String MODE_KARI = "0";
	public static final String MODE_KASHI = "1";
	public static final String MODE_SHISHUTSU = "2";
	public static final String MODE_SHUNYU = "3";
	public static final String MODE_FURIKAE = "4";
	
	/**
	 * These fields are static, so they are shared by every instance; building a new dialog
	 * replaces the context, adapter, calculator and confirmation dialog seen by any older one.
	 */
	static Context mContext;
	static ArrayAdapter<ViewItem> mAdapter;
	
	RelativeLayout rlRoot;
	TextView tvTitle, tvAccount, tvKamokuName, tvAmt, tvTax, tvOperator;
	MesuredListView lvList;
	TextView tvTotal;
	Button btSave;
	Button btDelete;
	Button btEnd;
	
	KamokuDialog kamokuDialog;
	
	Button btDecimal, bt00, bt0, bt1,bt2,bt3,bt4,bt5,bt6,bt7,bt8,bt9,btPS,btMS, btEQ, btCL, btBK, btCopy, btNext, btTax, btClose; 
	static Calc calc;
	
	static SimpleDialog sdDialog;
	
	private String mstrMode = null;
	/**
	 * Current keypad amount as a display string, possibly with commas; "0" means nothing is
	 * pending, which the end button relies on.
	 */
	private String mstrAmt = "0";
	/**
	 * Expected total for this side; -1 turns off the comparison done by the end button.
	 */
	private long mlngCheckAmt = 0;
	private long mlngTotal = 0;
	private int mintCount = 0;
	/**
	 * Result read by the caller: 1 after the end button closes the dialog, 0 if the user declined
	 * the mismatch prompt.
	 */
	private int mintOkCance = 0;
	private boolean mblnAccount = false;
	/**
	 * Tax rate, in percent, that the shown amount currently includes; 0 means tax-excluded.
	 */
	private float mfltTaxRate = 0;
	
	private int mintKamokuDialogMode;
	/**
	 * Parallel arrays indexed by row: slot i of all four describes one entry, and amounts are kept
	 * as integers scaled by 10^digits.
	 */
	private int[] mintKamokuAccount;
	private String[] mstrKamokuCd;
	private int[] mintHojoKamokuCd;
	private long[] mlngAmt;
	
	public ShiwakeDialog(Context context, String strMode, long lngCheckAmt) {
		// Starts with no entries: one null subject code and a check amount supplied by the caller.
		this(context, strMode, new int[]{-1}, new String[]{null}, new int[]{0}, new long[]{0}, lngCheckAmt);
	}
	
	public ShiwakeDialog(Context context, String strMode, int[] intKamokuAccount, String[] strKamokuCd, int[] intHojoKamokuCd, long[] lngAmt, long lngCheckAmt) {
		super(context);	
		
		// requestFeature must run before setContentView below, or Android throws, so this call has
		// to stay first.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		mContext = context;
		Activity activity = (Activity)mContext;	
		
		mstrMode = strMode;
		
		mintKamokuAccount = new int[MAX_DATA_COUNT];
		mstrKamokuCd = new String[MAX_DATA_COUNT]; 
		mintHojoKamokuCd = new int[MAX_DATA_COUNT]; 
		mlngAmt = new long[MAX_DATA_COUNT];
		// Every amount slot starts at -1; the loop below then copies the caller's entries over the
		// first ones, leaving the rest of the slots at their defaults.
		for (int i = 0; i < Common.getArrayCount(mlngAmt); i++) {
			mlngAmt[i] = -1;
		}
		for (int i = 0; i < Common.getArrayCount(strKamokuCd); i++) {
			mintKamokuAccount[i] = intKamokuAccount[i];
			mstrKamokuCd[i] = strKamokuCd[i];
			mintHojoKamokuCd[i] = intHojoKamokuCd[i];
			mlngAmt[i] = lngAmt[i];
		}
		mlngCheckAmt = lngCheckAmt;
		
		// Picks the large, medium or small layout from the display size code; the keypad and row
		// layouts below follow the same three-way choice.
		if(Global.getDisplaySize().equals("LL")) setContentView(R.layout.shiwake_dialog_l);
		else if(Global.getDisplaySize().equals("L")) setContentView(R.layout.shiwake_dialog_m);
		else setContentView(R.layout.shiwake_dialog_s);
		
		rlRoot = (RelativeLayout)findViewById(R.id.rlRoot);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvAccount = (TextView)findViewById(R.id.tvAccount);
		tvKamokuName = (TextView)findViewById(R.id.tvKamokuName);
		tvAmt = (TextView)findViewById(R.id.tvAmt);
		tvTax = (TextView)findViewById(R.id.tvTax);
		tvOperator = (TextView)findViewById(R.id.tvOperator);
		tvAmt = (TextView)findViewById(R.id.tvAmt);
		lvList = (MesuredListView)findViewById(R.id.lvList);
		tvTotal = (TextView)findViewById(R.id.tvTotal);
		btSave = (Button)findViewById(R.id.btSave);
		btDelete = (Button)findViewById(R.id.btDelete);
		btEnd = (Button)findViewById(R.id.btEnd);
		
		tvKamokuName.setOnClickListener(this);
		btSave.setOnClickListener(this);
		btDelete.setOnClickListener(this);
		btEnd.setOnClickListener(this);
		// Tapping a row first clears the keypad and refreshes the adapter so the highlight moves,
		// then loads that row: a null slot (the add row) gets a fresh KamokuDialog for the current
		// account, while a filled slot preloads its subject and amount into the label, display and
		// calculator.
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition,
					long itemId) {
				btCL.performClick();
				mAdapter.notifyDataSetChanged();
					
				int position = lvList.getCheckedItemPosition();				
				
				if(mstrKamokuCd[position] == null){
					kamokuDialog = new KamokuDialog(mContext,
							mintKamokuDialogMode, Global.getAccount(), null, 0, 0, mblnAccount, false, 0);
					kamokuDialog.setOnDismissListener(new OnDismissListener(){

						@Override
						public void onDismiss(DialogInterface dialog) {
							if(kamokuDialog.getStatus() != 0) {
								tvKamokuName.setText(Common.getKamokuName(
										kamokuDialog.getKamokuAccount(), 
										kamokuDialog.getKamokuCd(), 
										kamokuDialog.getHojoKamokuCd()));
							}
						}});
					// Shows the new dialog's initial subject at once, before the user opens it.
					tvKamokuName.setText(Common.getKamokuName(
							kamokuDialog.getKamokuAccount(), 
							kamokuDialog.getKamokuCd(), 
							kamokuDialog.getHojoKamokuCd()));
				}else{
					kamokuDialog = new KamokuDialog(mContext,
							mintKamokuDialogMode, mintKamokuAccount[position], mstrKamokuCd[position], mintHojoKamokuCd[position], 0,
							mblnAccount, false, 0);
					kamokuDialog.setOnDismissListener(new OnDismissListener(){

						@Override
						public void onDismiss(DialogInterface dialog) {
							if(kamokuDialog.getStatus() != 0) {
								tvKamokuName.setText(Common.getKamokuName(
										kamokuDialog.getKamokuAccount(), 
										kamokuDialog.getKamokuCd(), 
										kamokuDialog.getHojoKamokuCd()));
							}
						}});
					tvKamokuName.setText(Common.getKamokuName(
						mintKamokuAccount[position], 
						mstrKamokuCd[position], 
						mintHojoKamokuCd[position]));
					// Turns the stored scaled amount back into display form, e.g. 1234 with two
					// digits shows as 12.34, and feeds it to Calc so further keys edit it.
					mstrAmt = Common.AddComma(mlngAmt[position], Global.getDigitAmt());
					tvAmt.setText(getAmtForDisplay(mstrAmt));
					calc.putInput(mstrAmt);
				}
				setSaveText();
			}
		});
		
		rlRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));
		
		// Maps the mode code to the KamokuDialog mode 1, 2, 4, 5 or 6; any other code leaves the
		// field at 0.
		if(mstrMode.equals(MODE_KARI)) mintKamokuDialogMode = 1;
		else if(mstrMode.equals(MODE_KASHI)) mintKamokuDialogMode = 2;
		else if(mstrMode.equals(MODE_SHISHUTSU)) mintKamokuDialogMode = 4;
		else if(mstrMode.equals(MODE_SHUNYU)) mintKamokuDialogMode = 5;
		else if(mstrMode.equals(MODE_FURIKAE)) mintKamokuDialogMode = 6;
		
		if(Common.getPrefDifferentAccount()) {
			mblnAccount = true;
		}
		else {
			mblnAccount = false;
		}
		
		// Subject picker for the row being edited; it is only shown when the subject label is
		// tapped, and its last choice is what btSave stores.
		kamokuDialog = new KamokuDialog(mContext, mintKamokuDialogMode, Global.getAccount(), null, 0, 0, mblnAccount, false, 0);
	
		kamokuDialog.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				if(kamokuDialog.getStatus() != 0) {
					tvKamokuName.setText(Common.getKamokuName(
							kamokuDialog.getKamokuAccount(), 
							kamokuDialog.getKamokuCd(), 
							kamokuDialog.getHojoKamokuCd()));
				}
			}});
		
		tvKamokuName.setText(Common.getKamokuName(
				kamokuDialog.getKamokuAccount(), 
				kamokuDialog.getKamokuCd(), 
				kamokuDialog.getHojoKamokuCd()));
		tvAmt.setText(getAmtForDisplay("0"));
		// The calculator gets the same decimal digit count that is used to scale and format
		// amounts.
		calc = new Calc(Global.getDigitAmt());
		
		int intLayoutId = R.layout.calc_s;
		if(Global.getDisplaySize().equals("LL")) intLayoutId = R.layout.calc_l;
		else if(Global.getDisplaySize().equals("L")) intLayoutId = R.layout.calc_m;

		LayoutInflater inflater = getLayoutInflater();
		LinearLayout llCalc = (LinearLayout)findViewById(R.id.llCalc);
		// Clearing llCalc first makes the inflated keypad its child 0, which the next lines depend
		// on.
		llCalc.removeAllViews();
		inflater.inflate(intLayoutId, llCalc);
		
		// This local view shadows the static calc for the rest of the constructor; the Calc object
		// is only reached through the field outside it.
		View calc = llCalc.getChildAt(0);
		btDecimal = (Button)calc.findViewById(R.id.btDecimal);
		bt00 = (Button)calc.findViewById(R.id.bt00);
		bt0 = (Button)calc.findViewById(R.id.bt0);
		bt1 = (Button)calc.findViewById(R.id.bt1);
		bt2 = (Button)calc.findViewById(R.id.bt2);
		bt3 = (Button)calc.findViewById(R.id.bt3);
		bt4 = (Button)calc.findViewById(R.id.bt4);
		bt5 = (Button)calc.findViewById(R.id.bt5);
		bt6 = (Button)calc.findViewById(R.id.bt6);
		bt7 = (Button)calc.findViewById(R.id.bt7);
		bt8 = (Button)calc.findViewById(R.id.bt8);
		bt9 = (Button)calc.findViewById(R.id.bt9);
		btPS = (Button)calc.findViewById(R.id.btPS);
		btMS = (Button)calc.findViewById(R.id.btMS);
		btEQ = (Button)calc.findViewById(R.id.btEQ);
		btCL = (Button)calc.findViewById(R.id.btCL);
		btBK = (Button)calc.findViewById(R.id.btBK);
		btCopy = (Button)calc.findViewById(R.id.btCopy);
		btNext = (Button)calc.findViewById(R.id.btNext);
		btClose = (Button)calc.findViewById(R.id.btClose);
		btTax = (Button)calc.findViewById(R.id.btTax);
		
		btDecimal.setOnClickListener(this);
		bt00.setOnClickListener(this);
		bt0.setOnClickListener(this);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		bt5.setOnClickListener(this);
		bt6.setOnClickListener(this);
		bt7.setOnClickListener(this);
		bt8.setOnClickListener(this);
		bt9.setOnClickListener(this);
		btPS.setOnClickListener(this);
		btMS.setOnClickListener(this);
		btEQ.setOnClickListener(this);
		btCL.setOnClickListener(this);
		btBK.setOnClickListener(this);
		btTax.setOnClickListener(this);
		
		// Copy, next and close keys are not used here; the tax key is hidden now and shown again
		// by setTaxButton when tax rates exist.
		btCopy.setVisibility(View.GONE);
		btNext.setVisibility(View.GONE);
		btClose.setVisibility(View.GONE);
		btTax.setVisibility(View.GONE);
		
		// With no decimal digits the "00" key takes the place of the decimal point key.
		if(Global.getDigitAmt() == 0) {
			btDecimal.setVisibility(View.GONE);
			bt00.setVisibility(View.VISIBLE);
		}
		else {
			btDecimal.setVisibility(View.VISIBLE);
			bt00.setVisibility(View.GONE);
		}		
		
		setTaxButton(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs on first show, after the constructor has bound every view, so the title and list
		// can be filled here; only the debit and credit modes get a title.
		super.onCreate(savedInstanceState);

		if(mstrMode.equals(MODE_KARI)) {
			tvTitle.setText("借方科目");
		}
		else if(mstrMode.equals(MODE_KASHI)) {
			tvTitle.setText("貸方科目");
		}
		
		tvAccount.setText(Common.getAccountName(Global.getAccount()));
		
		// Selects the row after the given entries, which is the "ADD" row while below 50; with
		// 50 entries it is the last one.
		updateList(Common.Min(Common.getArrayCount(mstrKamokuCd), 49));
		setSaveText();
	}
	
	/**
	 * The checked row equals the entry count only when the add row is selected, so the button
	 * reads "add" there and "update" on an existing row.
	 */
	private void setSaveText() {
		if(lvList.getCheckedItemPosition() == Common.getArrayCount(mstrKamokuCd)) btSave.setText("追加");
		else btSave.setText("更新");	
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {	
		int id = v.getId();
		
		// On the add row the entry is appended at index count and the selection moves to the new
		// add row. For example, with 3 entries, slot 3 is written and row 4 is checked. Otherwise
		// the checked slot is overwritten and the next row is loaded.
		if(id == R.id.btSave) {
			int i =	Common.getArrayCount(mstrKamokuCd);
			if(lvList.getCheckedItemPosition() == i) {
				mintKamokuAccount[i] = kamokuDialog.getKamokuAccount();
				mstrKamokuCd[i] = kamokuDialog.getKamokuCd();
				mintHojoKamokuCd[i] = kamokuDialog.getHojoKamokuCd();
				// Scales the comma-free amount by 10^digits, so 12.34 with two digits becomes 1234
				// before rounding to a long.
				mlngAmt[i] = Common.round(
						(new BigDecimal(Common.delComma(mstrAmt))
							.multiply(BigDecimal.valueOf(Math.pow(10, Global.getDigitAmt())))));
				
				updateList(Common.Min(lvList.getCheckedItemPosition() + 1, 49));	
				setSaveText();			
				// Clears the keypad after the append so the next row starts at zero.
				btCL.performClick();
			}
			else {
				i = lvList.getCheckedItemPosition();
				mintKamokuAccount[i] = kamokuDialog.getKamokuAccount();
				mstrKamokuCd[i] = kamokuDialog.getKamokuCd();
				mintHojoKamokuCd[i] = kamokuDialog.getHojoKamokuCd();
				mlngAmt[i] = Common.round(
						(new BigDecimal(Common.delComma(mstrAmt))
							.multiply(BigDecimal.valueOf(Math.pow(10, Global.getDigitAmt())))));
				updateList(lvList.getCheckedItemPosition());
				if(lvList.getCheckedItemPosition() < 49) {
					// Move the selection to the next row
					lvList.setItemChecked(i + 1, true);
					// Clicking the next row also runs the row listener, which clears the keypad
					// and loads that row's subject and amount.
					lvList.performItemClick(lvList, i + 1, lvList.getAdapter().getItemId(i + 1));
				}
			}
			mAdapter.notifyDataSetChanged();
		}
		else if(id == R.id.btDelete) {
			// For a middle row, slots i to 48 each take the next slot's values and the vacated
			// slot is blanked. For example, deleting row 1 of 5 moves rows 2 to 4 down and blanks
			// slot 4. The last entry is simply blanked, and selecting the add row deletes nothing.
			int i =	lvList.getCheckedItemPosition();
			
			if(i < Common.getArrayCount(mstrKamokuCd) - 1) {
				for(int j = 0; j < 49; j++) {
					if(j >= i) {
						mintKamokuAccount[j] = mintKamokuAccount[j + 1];
						mstrKamokuCd[j] = mstrKamokuCd[j + 1];
						mintHojoKamokuCd[j] = mintHojoKamokuCd[j + 1];
						mlngAmt[j] = mlngAmt[j + 1];
						mintKamokuAccount[j + 1] = -1;
						mstrKamokuCd[j + 1] = null;
						mintHojoKamokuCd[j + 1] = -1;
						mlngAmt[j + 1] = 0;
					}
				}
			}
			else if(i == Common.getArrayCount(mstrKamokuCd) - 1) {
				mintKamokuAccount[i] = -1;
				mstrKamokuCd[i] = null;
				mintHojoKamokuCd[i] = -1;
				mlngAmt[i] = 0;
			}
			// Keeps the same position selected, which now shows the entry that followed, or the
			// add row.
			updateList(i);
			mAdapter.notifyDataSetChanged();
			setSaveText();
		}
		else if(id == R.id.btEnd) {
			
			if(Common.getArrayCount(mstrKamokuCd) == 0) {
				Common.MessageLong("科目・金額を登録してください。");
				return;
			}
			
			// A pending operator is resolved with "=" first so that mstrAmt holds the final result
			// before it is saved.
			if(!tvOperator.getText().toString().equals("")) btEQ.performClick();

			// A nonzero unsaved amount is saved before the totals are compared, and that save
			// refreshes mlngTotal through updateList.
			if(!mstrAmt.equals("0")) btSave.performClick();
			
			if(mlngCheckAmt == -1 || mlngTotal == mlngCheckAmt) {
				mintOkCance = 1;
				this.cancel();		
				return;
			}
			else {
				// The debit mode labels this side as debit and the other as credit; every other
				// mode labels them the other way round.
				String kari = "";
				String kashi = "";
				if(mstrMode.equals(MODE_KARI)) {
					kari = "借方";
					kashi = "貸方";
				}
				else {
					kari = "貸方";
					kashi = "借方";
				}
				// Shows both totals and their difference (this side minus the expected amount),
				// then asks whether to finish anyway; only OK sets the result and closes.
				sdDialog = new SimpleDialog(mContext, Global.getAccount(), 7, new String[] {
					"入力された金額が" + kashi + "の入力金額と異なります。\n\n" + kari + "・・・" + Common.AddComma(mlngTotal, Global.getDigitAmt()) +
					"円\n" + kashi + "・・・" + Common.AddComma(mlngCheckAmt, Global.getDigitAmt()) + "円\n" +
					"差額・・・" + Common.AddComma(mlngTotal - mlngCheckAmt, Global.getDigitAmt()) + "円" +
					"\n\n終了してよろしいですか？"});
				sdDialog.setOnDismissListener(new OnDismissListener(){

					@Override
					public void onDismiss(DialogInterface dialog) {
						if(sdDialog.getOkCancel() == CS.OK) {
							mintOkCance = 1;
							cancel();
						}
						else {
							mintOkCance = 0;
						}
					}});
				sdDialog.show();
			}
		}
		else if(id == R.id.tvKamokuName) {
			kamokuDialog.show();
		}
		else if(id == R.id.btCL) {
			
			// Resets Calc and the operator label, restores the + and - key faces, and brings the
			// tax key back in place of "=".
			calc.reset(tvOperator);
			mstrAmt = "0";
			
			tvAmt.setText(getAmtForDisplay("0"));	
			btPS.setText("+");
			btMS.setText("-");
			setTaxButton(true);
		}
		else if(id == R.id.btTax) {
			float fltTaxRate = Common.getTaxRateNext(mfltTaxRate);
			String strCurrentAmt = tvAmt.getText().toString();
			int digit = Common.getDecimalDigit(strCurrentAmt);
			
			// The rates go through String.valueOf so BigDecimal gets the short decimal text of the
			// float, e.g. "1.1", rather than its exact binary value.
			BigDecimal base = new BigDecimal(String.valueOf((mfltTaxRate / 100) + 1));
			BigDecimal tar = new BigDecimal(String.valueOf((fltTaxRate  / 100) + 1));
			
			// Removes the current rate, rounding up to a whole number, then applies the next rate
			// and truncates. For example, if the next rate after 0 is 10, then 1000 / 1 × 1.1
			// gives 1100, and going from 10 back to 0 turns 1100 into 1000.
			long lngNonTax = new BigDecimal(Common.changeDigit(mstrAmt, digit))
				.divide(base, 0, BigDecimal.ROUND_UP)
				.multiply(tar)
				.setScale(0, BigDecimal.ROUND_DOWN)
				.longValue();
			
			mstrAmt = Common.AddCommaNonCutZero(lngNonTax, digit);			
			calc.putInput(mstrAmt);
			mfltTaxRate = Common.getTaxRateNext(mfltTaxRate);
			setTaxButton(true);
			tvAmt.setText(getAmtForDisplay(mstrAmt));
		}
		else {	
			
			// Any view that is not a Button falls out here with no effect.
			Button button = null;
			
			try {
				button = (Button)v;		
			}
			catch(RuntimeException e) {
				e.getStackTrace();
				return;
			}

			String strVal = button.getText().toString();
			
			mstrAmt = calc.putInput(strVal);
			// Digits, backspace, the tax-included key and the decimal point keep the pending
			// operator and only clear a finished "="; every other key text is shown as the
			// operator.
			if(Common.isNumber(strVal) || strVal.equals("BK") || strVal.equals("税込") || strVal.equals(".")) {			
				
				if(tvOperator.getText().toString().equals("=")) tvOperator.setText("");			
			}
			else {
				tvOperator.setText(strVal);
			}
			btPS.setText("+");
			btMS.setText("-");	
			
			// Each tap resets both keys to + and -, then flips the one just pressed. A second tap
			// on the same key therefore sends × or ÷, and a third sends + or - again.
			if(strVal.equals("+")) button.setText("×");
			else if(strVal.equals("-")) button.setText("÷");
			
			// The tax key is offered only when no operator is pending; otherwise "=" is shown in
			// its place.
			if(tvOperator.getText().toString().equals("=") || tvOperator.getText().toString().equals("")) setTaxButton(true);
			else setTaxButton(false);
			
			tvAmt.setText(getAmtForDisplay(mstrAmt));
		}
	}
	
	/**
	 * When both configured rates are 0, the tax label and key are hidden and "=" stays. Otherwise
	 * the label shows the current rate and, if blnSetRate, the tax key replaces "=" and names the
	 * next rate: tax-excluded for 0, a + sign for a positive rate, and its own sign for a negative
	 * one.
	 */
	public void setTaxButton(boolean blnSetRate) {
		String strTaxMenu = "";
		float fltNextTaxRate = 0;
		
		if(Common.getTaxRate(1) == 0 && Common.getTaxRate(2) == 0) {
			tvTax.setVisibility(View.GONE);
			btTax.setVisibility(View.GONE);
			btEQ.setVisibility(View.VISIBLE);
		}
		else{
			tvTax.setVisibility(View.VISIBLE);
			if(blnSetRate) {
				btTax.setVisibility(View.VISIBLE);
				btEQ.setVisibility(View.GONE);
				fltNextTaxRate = Common.getTaxRateNext(mfltTaxRate);
				if(fltNextTaxRate == 0) strTaxMenu = "税抜";
				else if(fltNextTaxRate > 0) strTaxMenu = "税込" + System.getProperty("line.separator") + "+"+  Common.cutZeroDecimal(String.valueOf(fltNextTaxRate)) + "%";
				else strTaxMenu = "税込" + System.getProperty("line.separator") +  Common.cutZeroDecimal(String.valueOf(fltNextTaxRate)) + "%";
				
				btTax.setText(strTaxMenu);
				if(mfltTaxRate == 0) tvTax.setText("税抜");
				else tvTax.setText("税込"+  Common.cutZeroDecimal(String.valueOf(mfltTaxRate)) + "%");
			}
			else{	
				btTax.setVisibility(View.GONE);
				btEQ.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Builds a new adapter on every call and recomputes mlngTotal from scratch. The add row,
	 * marked by the "ADD" code, is appended only while there are fewer than 50 entries. mintCount
	 * and the checked row are updated, and the total label is refreshed.
	 */
	public void updateList(int intSelected) {	
		
		int intResource = R.layout.shiwake_dialog_layout_s;
		if(Global.getDisplaySize().equals("LL")) intResource = R.layout.shiwake_dialog_layout_l;
		else if(Global.getDisplaySize().equals("L")) intResource = R.layout.shiwake_dialog_layout_m;
		
		mAdapter = new MyAdapter((Activity) mContext, intResource);
		mlngTotal = 0;
		int i = 0;
		for(i = 0; i < Common.getArrayCount(mstrKamokuCd); i++) {
			mAdapter.add(new ViewItem(
				mintKamokuAccount[i], 
				mstrKamokuCd[i], 
				mintHojoKamokuCd[i], 
				mlngAmt[i]));
			mlngTotal += mlngAmt[i];
		}

		if(i < MAX_DATA_COUNT) {
			try  {
				mAdapter.add(new ViewItem(-1, "ADD", 0, 0));
			}
			catch(RuntimeException e) {
				e.printStackTrace();
			}
		}	
		mintCount = i;
		
		lvList.setAdapter(mAdapter);
		lvList.setItemChecked(intSelected, true);
		
		tvTotal.setText(Common.AddComma(mlngTotal, Global.getDigitAmt()));
	}	
	
	/**
	 * Row adapter: reuses recycled views and paints the checked row aqua, so the list must be
	 * refreshed whenever the selection changes.
	 */
	private class MyAdapter extends ArrayAdapter<ViewItem> {

		private int intResourceId;
		private Activity acContext;

		public MyAdapter(Activity context, int resourceId) {
			super(context, resourceId);
			intResourceId = resourceId;
			acContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = acContext.getLayoutInflater().inflate(intResourceId, null);
			}
			
			TextView tvKamokuName = (TextView)convertView.findViewById(R.id.tvKamokuName);
			TextView tvAmt = (TextView)convertView.findViewById(R.id.tvAmt);

			if(((ListView)parent).getCheckedItemPosition() == position) {
				convertView.setBackgroundResource(R.color.aqua);
			}
			else {
				convertView.setBackgroundResource(android.R.color.transparent);
			}

			ViewItem item = getItem(position);
			
			
			// The "ADD" marker row shows the add prompt with an empty amount; other rows show the
			// subject name and the formatted amount.
			if(item.strKamokuCd.equals("ADD")) {
				tvKamokuName.setText("...追加する");
				tvAmt.setText("");
			}
			else {	
				tvKamokuName.setText(Common.getKamokuName(
						item.intKamokuAccount, 
						item.strKamokuCd, 
						item.intHojoKamokuCd));
				tvAmt.setText(Common.AddComma(item.lngAmt, Global.getDigitAmt()));
			}
			
			return convertView;
		}
	}

	/**
	 * Immutable row snapshot built by updateList from one slot of the parallel arrays.
	 */
	private class ViewItem {
		public ViewItem(int intKamokuAccount, String strKamokuCd, int intHojoKamokuCd, long lngAmt) {
			this.intKamokuAccount = intKamokuAccount;
			this.strKamokuCd = strKamokuCd;
			this.intHojoKamokuCd = intHojoKamokuCd;
			this.lngAmt = lngAmt;
		}
		
		private int intKamokuAccount;
		private String strKamokuCd;
		private int intHojoKamokuCd;
		private long lngAmt;
	}
	
	/**
	 * Adds the short currency name before the amount when the position setting is 1 and after it
	 * when 0; any other setting shows the bare amount.
	 */
	protected String getAmtForDisplay(String strAmt) {
		String strPrefix = "";
		String strSuffix = "";
		String strAdd = Global.getCurrencyNameShort();
		int position = Global.getCurrencyNamePosition();
		if(position == 1) strPrefix = strAdd + " "; 
		else if(position == 0) strSuffix = " " + strAdd; 
		return strPrefix + strAmt + strSuffix;
	}

	/**
	 * These getters hand out the dialog's own 50-slot arrays, so only the first getCount slots
	 * hold entries.
	 */
	public int[] getKamokuAccount() {
		return mintKamokuAccount;
	}

	public String[] getKamokuCd() {
		return mstrKamokuCd;
	}

	public int[] getHojoKamokuCd() {
		return mintHojoKamokuCd;
	}

	public long[] getAmt() {
		return mlngAmt;
	}

	/**
	 * Entry count as of the last updateList call.
	 */
	public int getCount() {
		return mintCount;
	}

	public int getOkCance() {
		return mintOkCance;
	}
}
