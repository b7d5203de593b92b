/*
 * Runs the opening-balance entry screen. It chooses a layout by orientation and display size,
 * inflates a calculator keypad into llCalc, and sends every click to one onClick. setDisplay loads
 * or seeds the initial date from preferences and prepares a KamokuDialog whose dismissal sets the
 * chosen account codes. It also resets the calculator and the amount. Keypad presses go through
 * the static Calc, which returns a new amount string or null. btSave checks the account and
 * amount, then saveItem writes a two-line journal entry through DBKakeibo and calls setDisplay
 * again so more entries can follow. mintIntentFlg, taken from the launching intent, decides
 * whether btEnd opens MyCalendar and whether onDestroy kills the process.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One click listener serves the keypad, the account label and the three action buttons, so onClick
 * tells them apart by view id.
 */
public class InitialInput extends AppCompatActivity implements View.OnClickListener{

	RelativeLayout rlRoot;
	TextView tvInitialDate;
	TextView tvKamokuName;
	TextView tvAmt;
    TextView tvOperator;
    Button btSave;
    Button btKamokuPref;
    Button btEnd;

	Button bt1;
	Button bt2;
	Button bt3;
	Button bt4;
	Button bt5;
	Button bt6;
	Button bt7;
	Button bt8;
	Button bt9;
	Button bt0;
	Button bt00;
	Button btDecimal;
	Button btEQ;
	Button btPS;
	Button btMS;
	Button btCL;
	Button btBK;
	Button btCopy;
	Button btNext;
	Button btClose;
	Button btTax;

	/**
	 * Read from the "intent_flg" extra in setDisplay. With 0, btEnd starts MyCalendar, and
	 * onDestroy may kill the process when the finish flag is set. Any other value makes btEnd only
	 * finish.
	 */
	int mintIntentFlg = 0;	//どこから呼ばれたかのフラグ

	/**
	 * Static, so every instance of this activity shares it. onCreate replaces it with a new Calc
	 * sized by Global.getDigitAmt(), and setDisplay resets it.
	 */
	static Calc calc = null;
	
	String mstrInitialDate;
	String mstrKamokuCd;
	int mintHojoKamokuCd;
	String mstrHojoboCd;
	/**
	 * Amount text as last returned by Calc, starting at "0". btSave treats exactly "0" as no
	 * input, and saveItem removes commas before parsing it as a long.
	 */
	String mstrAmt;
	
	/**
	 * Rebuilt in setDisplay and again on each tap of tvKamokuName. Its dismiss listener copies the
	 * selection into mstrKamokuCd, mintHojoKamokuCd and mstrHojoboCd.
	 */
	KamokuDialog kamokuDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		// 全ての例外をキャッチ
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));

		//Global値取得開始
		Global.start(this);
		//DBのインスタンスを作成しオープンする
		DBKakeibo.open(InitialInput.this);
		//アクションバーの設定
		Common.setActionBar(this);

		// Portrait uses the 1280 layout for "LL", and landscape uses the land variant for "LL". L
		// and M share the same layouts in both orientations, and any other size falls to the 533
		// layout.
		int intLayout = 0;
		if(Common.getOrientation(this) == Common.TATE){
			if(Global.getDisplaySize().equals("LL")) {intLayout = R.layout.initial_input1280;}
			else if(Global.getDisplaySize().equals("L")) {intLayout = R.layout.initial_input900;}
			else if(Global.getDisplaySize().equals("M")) {intLayout = R.layout.initial_input640;}
			else {intLayout = R.layout.initial_input533;}
		}else {
			if(Global.getDisplaySize().equals("LL")) {intLayout = R.layout.initial_input1280land;}
			else if(Global.getDisplaySize().equals("L")) {intLayout = R.layout.initial_input900;}
			else if(Global.getDisplaySize().equals("M")) {intLayout = R.layout.initial_input640;}
			else {intLayout = R.layout.initial_input533;}
		}
		setContentView(intLayout);

		//電卓ボタン部分のレイアウトを設定する
		int id_calc = R.layout.calc_m;
		// The keypad depends only on display size: LL gets calc_l, L gets calc_m and everything
		// else gets calc_s. The initial calc_m value is therefore always overwritten.
		if(Global.getDisplaySize().equals("LL")) {id_calc = R.layout.calc_l;}
		else if(Global.getDisplaySize().equals("L")) {id_calc = R.layout.calc_m;}
		else {id_calc = R.layout.calc_s;}
		LayoutInflater inflate = this.getLayoutInflater();
		LinearLayout llCalc = (LinearLayout)findViewById(R.id.llCalc);
		// Empties llCalc so that the keypad inflated next becomes child 0, which getChildAt(0)
		// relies on.
		llCalc.removeAllViews();
		inflate.inflate(id_calc, llCalc);
		View view_calc = llCalc.getChildAt(0);
		bt1 = (Button) view_calc.findViewById(R.id.bt1);
		bt2 = (Button) view_calc.findViewById(R.id.bt2);
		bt3 = (Button) view_calc.findViewById(R.id.bt3);
		bt4 = (Button) view_calc.findViewById(R.id.bt4);
		bt5 = (Button) view_calc.findViewById(R.id.bt5);
		bt6 = (Button) view_calc.findViewById(R.id.bt6);
		bt7 = (Button) view_calc.findViewById(R.id.bt7);
		bt8 = (Button) view_calc.findViewById(R.id.bt8);
		bt9 = (Button) view_calc.findViewById(R.id.bt9);
		bt0 = (Button) view_calc.findViewById(R.id.bt0);
		bt00 = (Button) view_calc.findViewById(R.id.bt00);
		btPS = (Button) view_calc.findViewById(R.id.btPS);
		btMS = (Button) view_calc.findViewById(R.id.btMS);
		btEQ = (Button) view_calc.findViewById(R.id.btEQ);
		btCL = (Button) view_calc.findViewById(R.id.btCL);
		btBK = (Button) view_calc.findViewById(R.id.btBK);
		btCopy = (Button) view_calc.findViewById(R.id.btCopy);
		btNext = (Button) view_calc.findViewById(R.id.btNext);
		btClose = (Button) view_calc.findViewById(R.id.btClose);
		btTax = (Button) view_calc.findViewById(R.id.btTax);
		btDecimal = (Button) view_calc.findViewById(R.id.btDecimal);

		//コピー、次リンク、閉じる、税、小数点は表示しない
		btCopy.setVisibility(View.GONE);
		btNext.setVisibility(View.GONE);
		btClose.setVisibility(View.GONE);
		btTax.setVisibility(View.GONE);
		btDecimal.setVisibility(View.GONE);

		//電卓部分にリスナーを設定する
		view_calc.setOnClickListener(this);

		// findViews must run before setListeners and setDisplay, which use the views it assigns.
		// The keypad buttons were already bound above.
		findViews();
		setListeners();

		//電卓インスタンスを作成
		calc = new Calc(Global.getDigitAmt());

		// Must follow the creation of calc, because setDisplay calls calc.reset.
		setDisplay();
	}

	@Override
	public void onStart() {
		super.onStart();
		Common.analyticsStart(InitialInput.this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Common.analyticsStop(InitialInput.this);
	}

	// 再開時の処理
	@Override
    protected void onResume() {
        super.onResume();

        //アプリ終了指定があった場合にはアプリを終了する
        if (Global.getFinishFlg()) {
            // finish() does not return early, so Global and the database are still initialised
            // below even while the screen is closing.
            finish();
        }

		//Global値取得開始
		Global.start(this);
		//DBのインスタンスを作成しオープンする
		DBKakeibo.open(InitialInput.this);

    }


	
	@Override
	public void onDestroy() {
		//アプリ終了の指定がある場合
		if(Global.getFinishFlg() && (mintIntentFlg == 0 || Common.getReturnEnd())){
			// The whole process is killed only when the finish flag is set and either this screen
			// was opened with flag 0 or Common.getReturnEnd() is true. Otherwise destruction
			// proceeds normally.
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		super.onDestroy();
	}


	//画面項目部品を取得する
	protected void findViews(){
		rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
		tvInitialDate = (TextView) findViewById(R.id.tvInitialDate);
		tvKamokuName = (TextView) findViewById(R.id.tvKamokuName);
		tvAmt = (TextView) findViewById(R.id.tvAmt);
		tvOperator = (TextView) findViewById(R.id.tvOperator);
		btSave = (Button) findViewById(R.id.btSave);
		btKamokuPref = (Button) findViewById(R.id.btKamokuPref);
		btEnd = (Button) findViewById(R.id.btEnd);
	}
	
	protected void setListeners(){
		tvKamokuName.setOnClickListener(this);
		btSave.setOnClickListener(this);
		btKamokuPref.setOnClickListener(this);
		btEnd.setOnClickListener(this);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		bt5.setOnClickListener(this);
		bt6.setOnClickListener(this);
		bt7.setOnClickListener(this);
		bt8.setOnClickListener(this);
		bt9.setOnClickListener(this);
		bt0.setOnClickListener(this);
		bt00.setOnClickListener(this);
		btPS.setOnClickListener(this);
		btMS.setOnClickListener(this);
		btEQ.setOnClickListener(this);
		btCL.setOnClickListener(this);
		// btDecimal, btCopy, btNext, btClose and btTax are never given a listener.
		btBK.setOnClickListener(this);
	}

	/**
	 * Called from onCreate and after each save, so it must leave the screen ready for a fresh
	 * entry: date loaded, account re-read, and calculator and amount back to zero.
	 */
	protected void setDisplay(){
		
		//どこから呼ばれたかのフラグを取得
		mintIntentFlg = getIntent().getIntExtra("intent_flg",0);
		
		rlRoot.setBackgroundColor(Common.getBackColorBasic());
		
		//Global値の読み込み結果、初期登録値が取得出来ないか判定する
		String strInitialDate = Common.getPrefString("INITIAL_DATE","InitialInput");
		String strInitialDateDEF = Common.getPrefString("INITIAL_DATE");
		// Four cases over the two-argument lookup and the plain INITIAL_DATE. If both are empty,
		// it is treated as a first run: today is stored along with default input, sort and backup
		// preferences. If only the plain value exists, it is used. If only the two-argument value
		// exists, it is copied into INITIAL_DATE. If both exist, the plain value wins.
		if(Common.isEmpty(strInitialDate) && Common.isEmpty(strInitialDateDEF)){
			//Global値が取得出来ない場合、アプリの新規登録とみなして設定デフォルト値を設定
			strInitialDate = Common.getTodayString();	//初期登録日＝今日
			Common.setPref("INITIAL_DATE",strInitialDate);
			Common.setPref("INPUT", 1);	//入力方法の表示
			Common.setPref("DEFAULT_INPUT", 1);	//入力方法の初期値
			Common.setPref("SHOW_INPUT", 0);	//入力形式の表示
			Common.setPref("SORT", 0);	//並び順
			
			//プレファレンス情報の自動設定
			Common.chkPermission(2);
			// The permission check above uses request code 2, which onRequestPermissionsResult
			// answers by setting AUTO_BACKUP.
			Common.setPref("AUTO_BACKUP_NUMBER", 3);
			Common.setPref("BACKUP_SDCARD", 1);
			Common.setPref("BACKUP_DROPBOX", 0);
		}else if(Common.isEmpty(strInitialDate) && !Common.isEmpty(strInitialDateDEF)){
			//初期登録日を設定
			strInitialDate = strInitialDateDEF;
		}else if(!Common.isEmpty(strInitialDate) && Common.isEmpty(strInitialDateDEF)){
			//初期登録日を保存
			Common.setPref("INITIAL_DATE",strInitialDate);
		}else {
			strInitialDate = strInitialDateDEF;
		}
		mstrInitialDate = strInitialDate;
        tvInitialDate.setText("登録日：" + Common.changeDateFormatAddWeek(mstrInitialDate));

        //科目選択画面を取得しておく
		kamokuDialog = new KamokuDialog(this,KamokuDialog.MODE_INITIAL,Global.getAccount(),null,0,(long)0,false,false,(long)0);
		// The listener is attached before any show(), so a selection made later updates the fields
		// and the label.
		kamokuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mstrKamokuCd = kamokuDialog.getKamokuCd();
				mintHojoKamokuCd = kamokuDialog.getHojoKamokuCd();
				mstrHojoboCd = kamokuDialog.getHojoboCd();
				tvKamokuName.setText(Common.getKamokuName(Global.getDisplayAccount(),mstrKamokuCd,mintHojoKamokuCd));
			}
		});

		// Reads the dialog's values straight away, before it is ever shown, so the label matches
		// what the new dialog reports. An empty code here makes btSave refuse to save.
		mstrKamokuCd = kamokuDialog.getKamokuCd();
		mintHojoKamokuCd = kamokuDialog.getHojoKamokuCd();
		mstrHojoboCd = kamokuDialog.getHojoboCd();
		tvKamokuName.setText(Common.getKamokuName(Global.getDisplayAccount(),mstrKamokuCd,mintHojoKamokuCd));

        calc.reset(tvOperator);
        mstrAmt = "0";
        tvAmt.setText(getAmtForDisplay());
	}


	@Override
	public void onClick(View v) {
		// Dispatch by view id. Any id not matched here, which covers every keypad key except btCL,
		// falls through to the calculator branch at the end.
		if(v.getId() == R.id.btSave){
			//保存
			
			if(mstrKamokuCd.equals("")){
				// The empty account code is checked before the amount. Only when the code is
				// non-empty and the amount is not "0" does saveItem run.
				Common.MessageLong("初期登録できる科目がありません。");
			}else if(mstrAmt.equals("0")){
				Common.MessageLong("金額を入力してください。");
			}else{
				//保存処理を行う
				saveItem();
			}
			
		}else if(v.getId() == R.id.btKamokuPref){
			//科目設定へ
	  		Intent intent = new Intent(this,KamokuList.class);
			intent.putExtra("INITIAL",1);
	  		intent.putExtra("intent_flg",0);	
	  		startActivity(intent);
	  		
		}else if(v.getId() == R.id.btEnd){
			//入力終了
			if(mintIntentFlg == 0){
		 		// With flag 0, the calendar is started before this screen finishes. Any other flag
		 		// only finishes.
		 		Intent toCalendar;
				toCalendar = new Intent(this,MyCalendar.class);
				Common.StartActivity(toCalendar,false);
				finish();
				
			}else{
				finish();
			}
			
		}else if(v.getId() == R.id.tvKamokuName){
			//科目選択
			kamokuDialog = new KamokuDialog(this,KamokuDialog.MODE_INITIAL,Global.getAccount(),null,0,(long)0,false,false,(long)0);
			// Reattaches the same dismiss handling as setDisplay, because the dialog object is new
			// on every tap.
			kamokuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
			        mstrKamokuCd = kamokuDialog.getKamokuCd();
			        mintHojoKamokuCd = kamokuDialog.getHojoKamokuCd();
			        mstrHojoboCd = kamokuDialog.getHojoboCd();
			        tvKamokuName.setText(Common.getKamokuName(Global.getDisplayAccount(),mstrKamokuCd,mintHojoKamokuCd));
				}
			});
			kamokuDialog.show();
			
		}else if(v.getId() == R.id.btCL){
			//クリア
	        calc.reset(tvOperator);
	        // Clears both Calc's state and the shown amount, matching what setDisplay does after a
	        // save.
	        mstrAmt = "0";
			tvAmt.setText(getAmtForDisplay());
	        
		}else{

			
			//電卓ボタン処理
			Button bt = null;
			// Clicks from views that are not Buttons end here, because the failed cast returns
			// before any input reaches Calc.
			try{
				bt=(Button)v;	
			}catch(RuntimeException e){
				//Button以外が押下された場合は何もしない
				e.getStackTrace();
				return;
			}
			// The button's current label, not its id, decides the input, which is why the operator
			// keys relabel themselves below.
			String str = bt.getText().toString();

			// Digits and BK clear a leftover "=" from the operator display so a new number starts
			// fresh. Every other key shows its own label in tvOperator.
			if(Common.isNumber(str) || str.equals("BK")) {
				if(tvOperator.getText().toString().equals("=")) {
					tvOperator.setText("");
				}
			}else{
				tvOperator.setText(str);
			}
			//[+][-]ボタンは押下後に表示が入れ替わる処理入れておく
			if(str.equals("+")){
				// Each tap swaps the key between + and ×, or between - and ÷, so one key serves
				// two operators. Calc receives the label read before the swap.
				bt.setText("×");
			}else if(str.equals("×")){
				bt.setText("+");
			}else if(str.equals("-")){
				bt.setText("÷");
			}else if(str.equals("÷")){
				bt.setText("-");
			}
			// Calc returns null when the amount should not change. Any other result becomes the
			// new amount and is redisplayed.
			String strResult = calc.putInput(str);

			if (strResult != null) {
				mstrAmt = strResult;
				tvAmt.setText(getAmtForDisplay());
			}

		}
	}
	
	/**
	 * 初期登録の仕訳を保存する
	 */
	@SuppressLint("SimpleDateFormat")
	protected void saveItem(){

		String kanriNo = DBKakeibo.getShiwakeNo(null);

	    // Commas are removed before parsing. The btSave check has already ruled out an amount of
	    // "0".
	    long lngAmt = Long.parseLong(Common.delComma(mstrAmt));
	    
	    
		//科目の配列
		String[] arrBoKamokuCd = {"0","1"};
		// Each array holds one slot per journal line. The first line uses the chosen account and
		// sub-account, the second uses account "301", and both carry the same amount and digit
		// setting.
		int[] arrBoKeiteCd = {0,0};
		int[] arrBoSuitojoCd = {0,0};
		String[] arrKaKamokuCd = {mstrKamokuCd,"301"};
		int[] arrKaHojoCd = {mintHojoKamokuCd,0};
		long[] arrKaAmt = {lngAmt,lngAmt};
		int[] arrKaDigitFlg = {Global.getDigitAmt(),Global.getDigitAmt()};
		long[] arrKaExAmt = {0,0};
		int[] arrKaTaxCd = {0,0};
		int[] arrKaTaxFlg = {0,0};
		long[] arrKaTax = {0,0};
		int[] arrKaFuriWakeCd = {0,0};
		//伝票のインデックス指定（登録時は-1）
		int[] arrIndex = {-1};

		// The entry is dated mstrInitialDate, not today.
		DBKakeibo.saveShiwake(kanriNo, 1, mstrInitialDate, arrBoKamokuCd, arrBoKeiteCd, arrBoSuitojoCd, arrKaKamokuCd, arrKaHojoCd,
				arrKaAmt, arrKaDigitFlg, arrKaExAmt, arrKaTaxCd, arrKaTaxFlg, arrKaTax, arrKaFuriWakeCd, "",null, 
				true,arrIndex);

		//メッセージ表示
		Common.MessageLong(mstrInitialDate + "に" + tvKamokuName.getText() + "に" + tvAmt.getText() + "を登録しました。続けて登録できます。終了する場合は「入力終了」ボタンを押してください。");
		Global.setVersionUp();
		
		// Resets the calculator, amount and account so the next opening balance can be entered at
		// once, as the message says.
		setDisplay();
	}


	/**
	 * 現在計算中の金額を表示用に編集して返す
	 */
	protected String getAmtForDisplay() {
		//通貨記号
		String strCurLeft = "";
		String strCurRight = "";

		// Position 1 puts the short currency name before the amount, and any other value puts it
		// after. With "JPY" and amount "500", that gives "JPY 500" or "500 JPY".
		if(Global.getCurrencyNamePosition() == 1){
			strCurLeft = Global.getCurrencyNameShort() + " ";
		}else{
			strCurRight = " " + Global.getCurrencyNameShort();
		}
		return strCurLeft + (mstrAmt) + strCurRight;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Common.onReturn runs first, and the default key handling still follows, because the
		// super result is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Common.onReturn(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	//パーミッションのリクエスト結果
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// Code 2 matches chkPermission(2) in setDisplay. A grant stores AUTO_BACKUP 0, and
				// a denial stores 1.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Common.setPref("AUTO_BACKUP", 0);
				} else {
					Common.setPref("AUTO_BACKUP", 1);
				}
			}
		}
	}

}
