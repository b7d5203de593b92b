/*
 * Settings and data-maintenance screen for shiwake rows, each of which carries a debit (taishaku
 * "0", 借) or credit (taishaku "1", 貸) side. findViews, setListeners and setDisplay run in that
 * order at creation, so every row and checkbox is bound, sends its clicks to onClick, and shows
 * its stored preference. onClick does one of three things: it writes an integer preference from a
 * checkbox, opens a dialog whose dismiss listener acts on the user's choice, or starts another
 * activity. The heavier jobs run on a worker thread or executor behind a Snackbar with a
 * ProgressBar anchored to mView: CSV import through importShiwake and saveShiwake, CSV export, the
 * error check, the rebuild in recountTotal, and the send-data conversion. Dialogs, the cursor mc
 * and the progress widgets are static fields that listeners and workers read after the call that
 * created them has returned.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own View.OnClickListener, so one onClick serves every row, checkbox and the
 * return button; setListeners does the wiring.
 */
public class Preference extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Row layouts that act as buttons, each registered in setListeners and matched by id in
	 * onClick. llRecountTotal is bound to the id R.id.llRecoutTotal, and onClick tests that same
	 * spelling, so renaming the id means changing both findViews and onClick.
	 */
	LinearLayout llInput,llKamokuSort,llShiwakeSort,llFsRow,llStartDay, llStartWeekDay
			, llBackColor, llTaxRate, llPassword, llCharacterCode, llDisplaySize, llSmallSize, llImport
			, llExport, llBackupSetting, llManualBackup, llRestore, llYosan, llAutoYosanSetting, llReplaceKamoku
			,llReplaceAccount, llReplaceTag, llRecountTotal, llDeleteData, llInitial, llCountClear, llInquiry
			, llBagReport, llPrivacyPolicy, llUpdateInfo, llErrorCheck, llMakeSoshinData
			, llRegularCostNew, llRegularCostList, llSetVisible;

	TextView tvAutoYosanSettingTitle, tvAutoYosanSettingText, tvManualBackupTitle, tvManualBackupText, tvVersion;

	/**
	 * Checkboxes that mirror integer preferences. setDisplay sets them from Common.getPrefInt, and
	 * onClick writes the new state back. By the time onClick runs, the click has already toggled
	 * the box, so isChecked is the user's new choice.
	 */
	CheckBox cbDefault, cbSmallSize, cbPaywayList, cbDifferentAccount, cbAccountVisible
			, cbDispDiary, cbFsTotoday, cbReturnEnd, cbRegularCostListType, cbRegularCostInsertFirstday, cbAutoYosan;

	Button btReturn;

	/**
	 * Read from the "intent_flg" extra in setDisplay, and 0 when that extra is absent; onDestroy
	 * uses it to decide whether to end the process.
	 */
	int mintIntentFlg = 0;
	/**
	 * Import parameters, written by doImport before each importShiwake call. importShiwake copies
	 * mstrFileName and mintForm into finals for its worker. The form-2 branch of the worker and
	 * saveShiwake read mstrTaishaku, mstrKamokuCd and mintHojoKamokuCd from these fields at the
	 * moment they run.
	 */
	String mstrFileName = null;
	int mintForm = 0;
	String mstrKamokuCd = null;
	int mintHojoKamokuCd = 0;
	String mstrTaishaku = null;
	boolean mblnIsEof = false;

	/**
	 * Dialogs are held in static fields so their anonymous dismiss listeners can read getOkCancel,
	 * getItem or getText after the dialog closes. A listener reads whatever dialog the field holds
	 * at that moment. When code assigns a new SimpleDialog to sdDialog inside a listener, as
	 * doExport does, later reads of sdDialog refer to the new dialog.
	 */
	static SimpleDialog sdDialog, sdDialog2;
	/**
	 * Created on the UI thread just before a worker thread starts, so the worker can post
	 * Common.MessageLong calls back to that thread.
	 */
	static Handler mHandler;
	/**
	 * Snackbar and ProgressBar of the job in progress. recountTotal and the send-data worker read
	 * these fields from their threads, while importShiwake gives its worker its own copies.
	 */
	static Snackbar snackbar;
	static ProgressBar progressbar;
	// Imports run one after the other, so a second checked form waits for the first.
	static final ExecutorService mImportExecutor = Executors.newSingleThreadExecutor();
	static ColorSelectDialog csDialog;
	/**
	 * Cursor that stays open for a later callback. checkError leaves it open for its dismiss
	 * listener, and recountTotal leaves it open for its worker thread; each of those closes it
	 * when done. Starting another of these jobs before the first has finished replaces the cursor
	 * the first one is reading.
	 */
	static Cursor mc;
	static SimpleExpandableListDialog sedDialog;
	static final String PREF_KEY_PERIOD = "period";
	/**
	 * Name of the CSV that checkError's dismiss listener writes the flagged lines to and then
	 * opens with Common.loadFile.
	 */
	static final String ERROR_FILE = "error.csv";
	/**
	 * The view last clicked, set at the top of onClick. It anchors the progress Snackbars, because
	 * Snackbar.make needs a view from which to find a parent layout.
	 */
	static View mView;
	/**
	 * Installs the uncaught-exception handler, opens the database and starts Global before
	 * inflating the layout. findViews must run before setListeners and setDisplay, because both
	 * use the view fields it fills.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
		DBKakeibo.open(this);	//データベースを開く
		Global.start(this);

		setContentView(R.layout.preference);
		findViews();
		setListeners();
		setDisplay();
	}

	@Override
	public void onStart() {
		super.onStart();
		Common.analyticsStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Common.analyticsStop(this);
	}

	/**
	 * When Global's finish flag is set, the screen finishes itself. finish() only schedules the
	 * close, so Global.start and DBKakeibo.open still run afterwards, and they run on every
	 * resume, not only at creation.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(Global.getFinishFlg()==true){
			finish();
		}
		Global.start(this);
		DBKakeibo.open(this);
	}

	/**
	 * Kills the whole process only when Global's finish flag is set and one more condition holds:
	 * either this screen was opened without an intent_flg (0), or Common.getReturnEnd is true.
	 * Otherwise the activity is simply destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if((Global.getFinishFlg()==true)&&(mintIntentFlg==0||Common.getReturnEnd())){
			android.os.Process.killProcess( android.os.Process.myPid());
		}
	}

	/**
	 * Forwards the request and result codes of every activity result to Common.LinkDropBoxResult
	 * before the default handling; the data intent is not passed to it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Common.LinkDropBoxResult(requestCode,resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Binds each view field by id. Two ids are spelled differently from their fields:
	 * llRecountTotal uses R.id.llRecoutTotal, and cbFsTotoday uses R.id.cbFsToToay. onClick
	 * matches on those same spellings.
	 */
	protected void findViews() {

		llInput		= findViewById(R.id.llInput);
		llSmallSize		= findViewById(R.id.llSmallSize);
		llKamokuSort 	= findViewById(R.id.llKamokuSort);
		llShiwakeSort	= findViewById(R.id.llShiwakeSort);
		llFsRow		= findViewById(R.id.llFsRow);
		llStartDay		= findViewById(R.id.llStartDay);
		llStartWeekDay	= findViewById(R.id.llStartWeekDay);
		llBackColor		= findViewById(R.id.llBackColor);
		llTaxRate		= findViewById(R.id.llTaxRate);
		llPassword		= findViewById(R.id.llPassword);
		llCharacterCode	= findViewById(R.id.llCharacterCode);
		llDisplaySize	= findViewById(R.id.llDisplaySize);
		llRegularCostNew	= findViewById(R.id.llRegularCostNew);
		llRegularCostList	= findViewById(R.id.llRegularCostList);
		llYosan		= findViewById(R.id.llYosan);
		llAutoYosanSetting	= findViewById(R.id.llAutoYosanSetting);
		llImport		= findViewById(R.id.llImport);
		llExport		= findViewById(R.id.llExport);
		llBackupSetting	= findViewById(R.id.llBackupSetting);
		llManualBackup	= findViewById(R.id.llManualBackup);
		llRestore		= findViewById(R.id.llRestore);
		llReplaceKamoku	= findViewById(R.id.llReplaceKamoku);
		llReplaceAccount	= findViewById(R.id.llReplaceAccount);
		llReplaceTag	= findViewById(R.id.llReplaceTag);
		llCountClear	= findViewById(R.id.llCountClear);
		llSetVisible	= findViewById(R.id.llSetVisible);
		llInitial		= findViewById(R.id.llInitial);
		llErrorCheck	= findViewById(R.id.llErrorCheck);
		llRecountTotal	= findViewById(R.id.llRecoutTotal);
		llDeleteData	= findViewById(R.id.llDeleteData);
		llMakeSoshinData	= findViewById(R.id.llMakeSoshinData);
		llUpdateInfo	= findViewById(R.id.llUpdateInfo);
		llInquiry		= findViewById(R.id.llInquiry);
		llBagReport		= findViewById(R.id.llBagReport);
		llPrivacyPolicy		= findViewById(R.id.llPrivacyPolicy);

		tvVersion		= findViewById(R.id.tvVersion);
		tvAutoYosanSettingTitle	= findViewById(R.id.tvAutoYosanSettingTitle);
		tvAutoYosanSettingText	= findViewById(R.id.tvAutoYosanSettingText);
		tvManualBackupTitle	= findViewById(R.id.tvManualBackupTitle);
		tvManualBackupText	= findViewById(R.id.tvManualBackupText);

		cbPaywayList		= findViewById(R.id.cbPaywayList);
		cbDifferentAccount	= findViewById(R.id.cbDifferentAccount);
		cbAccountVisible	= findViewById(R.id.cbAccountVisible);
		cbDispDiary	 	= findViewById(R.id.cbDispDiary);
		cbFsTotoday 	= findViewById(R.id.cbFsToToay);
		cbReturnEnd	= findViewById(R.id.cbReturnEnd);
		cbDefault	= findViewById(R.id.cbDefault);
		cbSmallSize	= findViewById(R.id.cbSmallSize);
		cbRegularCostListType	= findViewById(R.id.cbRegularCostListType);
		cbRegularCostInsertFirstday	= findViewById(R.id.cbRegularCostInsertFirstday);
		cbAutoYosan	= findViewById(R.id.cbAutoYosan);

		btReturn		= findViewById(R.id.btReturn);
	}

	/**
	 * Registers this activity as the click listener for every row, checkbox and the return button.
	 * A row added to the layout needs a line here and a branch in onClick, or taps on it do
	 * nothing.
	 */
	protected void setListeners() {

		llInput.setOnClickListener(this);
		llKamokuSort.setOnClickListener(this);
		llShiwakeSort.setOnClickListener(this);
		llFsRow.setOnClickListener(this);
		llStartDay.setOnClickListener(this);
		llStartWeekDay.setOnClickListener(this);
		llBackColor.setOnClickListener(this);
		llTaxRate.setOnClickListener(this);
		llPassword.setOnClickListener(this);
		llCharacterCode.setOnClickListener(this);
		llDisplaySize.setOnClickListener(this);
		llRegularCostNew.setOnClickListener(this);
		llRegularCostList.setOnClickListener(this);
		llYosan.setOnClickListener(this);
		llAutoYosanSetting.setOnClickListener(this);
		llImport.setOnClickListener(this);
		llExport.setOnClickListener(this);
		llBackupSetting.setOnClickListener(this);
		llManualBackup.setOnClickListener(this);
		llRestore.setOnClickListener(this);
		llReplaceKamoku.setOnClickListener(this);
		llReplaceAccount.setOnClickListener(this);
		llReplaceTag.setOnClickListener(this);
		llCountClear.setOnClickListener(this);
		llSetVisible.setOnClickListener(this);
		llInitial.setOnClickListener(this);
		llErrorCheck.setOnClickListener(this);
		llRecountTotal.setOnClickListener(this);
		llDeleteData.setOnClickListener(this);
		llMakeSoshinData.setOnClickListener(this);
		llUpdateInfo.setOnClickListener(this);
		llInquiry.setOnClickListener(this);
		llBagReport.setOnClickListener(this);
		llPrivacyPolicy.setOnClickListener(this);
		cbDefault.setOnClickListener(this);
		cbSmallSize.setOnClickListener(this);
		cbPaywayList.setOnClickListener(this);
		cbDifferentAccount.setOnClickListener(this);
		cbAccountVisible.setOnClickListener(this);
		cbDispDiary.setOnClickListener(this);
		cbFsTotoday.setOnClickListener(this);
		cbReturnEnd.setOnClickListener(this);
		cbRegularCostListType.setOnClickListener(this);
		cbRegularCostInsertFirstday.setOnClickListener(this);
		cbAutoYosan.setOnClickListener(this);
		btReturn.setOnClickListener(this);
	}

	/**
	 * Fills the screen from stored preferences. A checkbox is checked when its preference is 1,
	 * except the diary one, whose meaning is inverted. onClick writes the same keys with the same
	 * convention, so the two places must change together.
	 */
	protected void setDisplay(){

		Intent intent = getIntent();
		mintIntentFlg = intent.getIntExtra("intent_flg",0);

		//バージョン
		PackageManager PM = getPackageManager();
		// Shows "Ver." followed by the installed version name. If the package lookup fails, the
		// label is left blank rather than stopping the screen.
		try {
			PackageInfo packageInfo = PM.getPackageInfo(getPackageName(), 0);
			tvVersion.setText("Ver." + packageInfo.versionName);
		}catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			tvVersion.setText("");
		}

		//入力画面ショートカット
		if(Common.getPrefInt("SHOW_INPUT")==1){
			cbDefault.setChecked(true);
		}else{
			cbDefault.setChecked(false);
		}

		//入力画面小サイズ
		if(Global.getDisplaySize().equals("LL")||Global.getDisplaySize().equals("L")){
			// The small-size option is offered only when Global.getDisplaySize() is "LL" or "L".
			// On any other size the row is hidden and its checkbox is left as it was.
			llSmallSize.setVisibility(View.VISIBLE);
			if(Common.getPrefInt("SMALL_SIZE")==1){
				cbSmallSize.setChecked(true);
			}else{
				cbSmallSize.setChecked(false);
			}
		}else{
			llSmallSize.setVisibility(View.GONE);
		}

		//支払方法の一覧
		if(Common.getPrefInt("PAYWAYLIST")==1){
			cbPaywayList.setChecked(true);
		}else{
			cbPaywayList.setChecked(false);
		}
		//別勘定の表示
		if(Common.getPrefInt("DIFACC")==1){
			cbDifferentAccount.setChecked(true);
		}else{
			cbDifferentAccount.setChecked(false);
		}
		//アカウント表示
		if(Common.getPrefInt("ACCVISBLE")==1){
			cbAccountVisible.setChecked(true);
		}else{
			cbAccountVisible.setChecked(false);
		}
		//日記の表示（設定値0で表示）
		if(Common.getPrefInt("DISP_DIARY")==0){
			cbDispDiary.setChecked(true);
		}else{
			cbDispDiary.setChecked(false);
		}
		//FSを当日から表示
		if(Common.getPrefInt("FS_TO_TODAY")==1){
			cbFsTotoday.setChecked(true);
		}else{
			cbFsTotoday.setChecked(false);
		}
		if(Common.getPrefInt("RETURN_END")==1){
			cbReturnEnd.setChecked(true);
		}else{
			cbReturnEnd.setChecked(false);
		}
		//定期取引一覧のタイプ
		if(Common.getPrefInt("REGCOST_LISTTYPE")==1){
			cbRegularCostListType.setChecked(true);
		}else{
			cbRegularCostListType.setChecked(false);
		}
		//定期取引の登録日
		if(Common.getPrefInt("REGCOST_INPUT_DATE")==1){
			cbRegularCostInsertFirstday.setChecked(true);
		}else{
			cbRegularCostInsertFirstday.setChecked(false);
		}

		//自動予算
		if(Common.getPrefInt("AUTO_YOSAN")==1){
			// When AUTO_YOSAN is 1, the auto-yosan settings row is enabled and its texts are
			// black; any other value disables the row and greys the texts. The cbAutoYosan branch
			// of onClick repeats this, so the row follows the checkbox without reopening the
			// screen.
			cbAutoYosan.setChecked(true);
			llAutoYosanSetting.setEnabled(true);
			tvAutoYosanSettingTitle.setTextColor(getResources().getColor(R.color.black));
			tvAutoYosanSettingText.setTextColor(getResources().getColor(R.color.black));
		}else{
			cbAutoYosan.setChecked(false);
			llAutoYosanSetting.setEnabled(false);
			tvAutoYosanSettingTitle.setTextColor(getResources().getColor(R.color.gray));
			tvAutoYosanSettingText.setTextColor(getResources().getColor(R.color.gray));
		}

	}

	/**
	 * Gives the tapped row brief feedback. The row turns aqua at once, and a Handler on the
	 * calling (UI) thread sets it to LightGray 200 ms later. The row ends up LightGray whatever
	 * its background was before.
	 */
	private void setFocus(final View view){
		Handler h = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				view.setBackgroundResource(R.color.LightGray);
			}
		};
		view.setBackgroundResource(R.color.aqua);
		h.postDelayed(r,200);
	}
	/**
	 * Single dispatcher for every registered view, chosen by id in an if-else chain. mView is
	 * recorded first, so any Snackbar started further down has an anchor. Branches that open a
	 * dialog act in its dismiss listener, because show() returns immediately and the choice is
	 * known only once the dialog closes.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View view) {

		int id = view.getId();
		mView = view;
		if(id ==R.id.llInput){
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),14);
			sdDialog.show();
		}else if(id ==R.id.llKamokuSort){
			Common.setEvent(this,"SETTING","setKamokuSort",0L);
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),12
					,new String[]{"使用回数順","最終使用日順","手動設定順"});
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// A getItem value of 99999 is treated as no choice, and nothing is stored.
					// Otherwise the index of the chosen option, in the order of the array above,
					// becomes SORT: picking the second entry stores SORT = 1.
					int intItem = sdDialog.getItem();
					if(intItem!=99999) Common.setPref("SORT",sdDialog.getItem());
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llShiwakeSort){
			Common.setEvent(this,"SETTING","setShiwakeSort",0L);
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),37);
			sdDialog.show();
		}else if(id ==R.id.llFsRow){
			setFocus(view);
			// A stored FSROW of 0 is shown as 4 in the dialog.
			int intRow = Common.getPrefInt("FSROW");
			if(intRow==0) intRow = 4;
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),43
					,new String[]{"財務諸表の行数","行　数",String.valueOf(intRow),"5","6","7","8","9"});
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Saves only on OK, and only when the dialog text is numeric. It then reports
					// the new row count and logs it as the event value: entering 6 stores FSROW =
					// 6 and logs 6.
					if(sdDialog.getOkCancel()==CS.OK){
						if(sdDialog.getText()!=null && Common.isNumber(sdDialog.getText())){
							int intVal = Integer.parseInt(sdDialog.getText());
							Common.setPref("FSROW",intVal);
							Common.MessageLong("行数を" + intVal + "行に設定しました。");
							Global.setVersionUp();
							Common.setEvent(Preference.this,"SETTING","setFSRow",(long) intVal);
						}
					}
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llStartDay){
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),44);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// On OK, the start day and the holiday-adjustment choice (getItem) are stored
					// first. The follow-up question offers recountTotal because that method
					// assigns shiwake rows to months using Common.getStartDay. Totals built under
					// the old start day would no longer match the new one.
					if(sdDialog.getOkCancel()==CS.OK){
						int intVal = Integer.parseInt(sdDialog.getText());
						Common.setStartDay(intVal);
						Common.setAdjustHoliday(sdDialog.getItem());
						Common.MessageLong(intVal+"日を開始日に設定しました。");
						Global.setVersionUp();

						//残高データも再作成
						sdDialog2 = new SimpleDialog(Preference.this,Global.getDisplayAccount()
								,8
								,new String[]{"開始日を変更すると残高データの再作成が必要となります。残高データを再作成しますか？\n\n後で実行する場合は「いいえ」を押してください。その場合は後でメニューから「残高データ再作成」を実行してください。"});
						sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// Yes rebuilds all totals (recountTotal with no range); No leaves
								// the old totals in place until the menu action is run.
								if(sdDialog2.getOkCancel()==CS.OK){
									recountTotal();
								}
							}
						});
						sdDialog2.show();
					}
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llStartWeekDay){
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),11);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Any choice other than 99999 stores the weekday. Common.getWeekDay turns the
					// chosen name into a number, and that number is both saved and logged as the
					// event value.
					if(sdDialog.getItem()!=99999){
						String strWeekDay = sdDialog.getText();
						int intWeekday = Common.getWeekDay(strWeekDay);
						Common.MessageLong(strWeekDay + "を開始曜日に設定しました。");
						Common.setStartWeekDay(intWeekday);
						Global.setVersionUp();
						Common.setEvent(Preference.this,"SETTING","setStartWeekDay",(long) intWeekday);
					}
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llBackColor){
			setFocus(view);
			// The colour dialog starts from Common.getBackColorBasic. The pick is stored under the
			// key "BACKCCOLOR_BASIC" only on OK.
			csDialog = new ColorSelectDialog(this,Common.getBackColorBasic());
			csDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(csDialog.getOkCancel()==CS.OK){
						Common.setPref("BACKCCOLOR_BASIC",csDialog.getColor());
						Common.MessageLong("背景色を変更しました。");
						Global.setVersionUp();
					}
				}
			});
			csDialog.show();
		}else if(id ==R.id.llTaxRate){
			Common.setEvent(this,"SETTING","setTaxRate",0L);
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),40);
			sdDialog.show();
		}else if(id ==R.id.llPassword){
			Common.setEvent(this,"SETTING","setPassWord",0L);
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),41);
			sdDialog.show();
		}else if(id ==R.id.llCharacterCode){
			Common.setEvent(this,"SETTING","setCharacterCode",0L);
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),43,
					new String[]{"文字コードの設定","文字コード",Common.getCharacterCodeName(Common.getPrefString("CHARACTER_CODE")),
							Common.getCharacterCodeName("SJIS"),Common.getCharacterCodeName("UTF8")});
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(sdDialog.getOkCancel()==CS.OK){
						// Item 1 stores "UTF8"; every other item, including the first, stores
						// "SJIS". The message shows the display name from
						// Common.getCharacterCodeName, not the raw key.
						String strCode="";
						if(sdDialog.getItem()==1){
							strCode="UTF8";
							Common.setPref("CHARACTER_CODE","UTF8");
						}else{
							strCode="SJIS";
							Common.setPref("CHARACTER_CODE","SJIS");
						}
						Common.MessageLong("文字コードを" + Common.getCharacterCodeName(strCode) + "に設定しました。");
						Global.setVersionUp();
					}
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llDisplaySize){
			Common.setEvent(this,"SETTING","setDisplaySize",0L);
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),65);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Nothing is stored here on OK; only Global.setVersionUp is called.
					if(sdDialog.getOkCancel()==CS.OK){
						Global.setVersionUp();
					}
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llRegularCostNew){
			Common.setEvent(this,"SETTING","setRegCostNew",0L);
			setFocus(view);
			Intent intent = new Intent(this, ShiwakeToroku.class);
			intent.putExtra("MODE", "e"); //定期取引追加
			Common.StartActivity(intent,true);
		}else if(id ==R.id.llRegularCostList){
			Common.setEvent(this,"SETTING","setRegCostList",0L);
			setFocus(view);
			// When REGCOST_LISTTYPE is 1, regular costs appear in an expandable list dialog. A
			// selection (status not 0) opens ShiwakeToroku in mode "f" for that regularcost_no.
			// Otherwise ShiwakeList opens in mode "1".
			if(Common.getPrefInt("REGCOST_LISTTYPE")==1){
				sedDialog = new SimpleExpandableListDialog(this,SimpleExpandableListDialog.MODE_REGULARCOST);
				sedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if(sedDialog.getStatus()!=0){
							Intent intent = new Intent(Preference.this, ShiwakeToroku.class);
							intent.putExtra("MODE", "f");
							intent.putExtra("regularcost_no",sedDialog.getNo());
							Common.StartActivity(intent,true);
						}
					}
				});
				sedDialog.show();
			}else{
				Intent intent = new Intent(this, ShiwakeList.class);
				intent.putExtra("MODE", "1");
				Common.StartActivity(intent,true);
			}
		}else if(id ==R.id.cbRegularCostListType){
			// Same pattern as the other checkbox branches: the new state is stored as 1 or 0, and
			// the same number is logged as the event value.
			long lngVal = 0;
			if(cbRegularCostListType.isChecked()) {
				Common.setPref("REGCOST_LISTTYPE", 1);
				lngVal = 1;
			}else{
				Common.setPref("REGCOST_LISTTYPE", 0);
			}
			Common.setEvent(this,"SETTING","setRegularCostListType",lngVal);
		}else if(id ==R.id.cbRegularCostInsertFirstday){
			long lngVal = 0;
			if(cbRegularCostInsertFirstday.isChecked()) {
				Common.setPref("REGCOST_INPUT_DATE", 1);
				lngVal = 1;
			}else{
				Common.setPref("REGCOST_INPUT_DATE",0);
			}
			Common.setEvent(this,"SETTING","setRegularCostInsertFirstday",lngVal);
		}else if(id ==R.id.llYosan){
			Common.setEvent(this,"SETTING","setYosan",0L);
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),17);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Maps the chosen item to two flags for Shisanhyo: item 0 gives FS_KBN 0 and
					// PRE_KBN 0, item 1 gives 0 and 1, item 2 gives 1 and 0, and any higher item
					// gives 1 and 1. For example, item 3 opens Shisanhyo in mode "2" with FS_KBN
					// 1, PRE_KBN 1 and KAMOKU_KBN 0.
					if(sdDialog.getItem()!=99999) {
						int intPeriodKbn;
						int intPreKbn;
						if(sdDialog.getItem()==0) {
							intPeriodKbn = 0;
							intPreKbn = 0;
						}else if(sdDialog.getItem()==1) {
							intPeriodKbn = 0;
							intPreKbn = 1;
						}else if(sdDialog.getItem()==2) {
							intPeriodKbn = 1;
							intPreKbn = 0;
						}else {
							intPeriodKbn = 1;
							intPreKbn = 1;
						}
						Intent intent = new Intent(Preference.this, Shisanhyo.class);
						intent.putExtra("MODE", "2");
						intent.putExtra("FS_KBN", intPeriodKbn);
						intent.putExtra("KAMOKU_KBN", 0);
						intent.putExtra("PRE_KBN", intPreKbn);
						Common.StartActivity(intent,true);
					}
				}
			});
			sdDialog.show();
		}else if(id ==R.id.cbAutoYosan){
			long lngVal = 0;
			// Stores AUTO_YOSAN and enables or greys the settings row exactly as setDisplay does
			// for the stored value, so the two must stay in step.
			if(cbAutoYosan.isChecked()) {
				Common.setPref("AUTO_YOSAN", 1);
				llAutoYosanSetting.setEnabled(true);
				tvAutoYosanSettingTitle.setTextColor(getResources().getColor(R.color.black));
				tvAutoYosanSettingText.setTextColor(getResources().getColor(R.color.black));
				lngVal = 1;
			}else{
				Common.setPref("AUTO_YOSAN", 0);
				llAutoYosanSetting.setEnabled(false);
				tvAutoYosanSettingTitle.setTextColor(getResources().getColor(R.color.gray));
				tvAutoYosanSettingText.setTextColor(getResources().getColor(R.color.gray));
			}
			Common.setEvent(this,"SETTING","setAutoYosan",lngVal);
		}else if(id ==R.id.llAutoYosanSetting){
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),19);
			// No action follows this dialog's dismissal.
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llImport){
			setFocus(view);
			// The number given to Common.chkPermission is the request code that
			// onRequestPermissionsResult maps back to an action: 0 import, 1 export, 2 backup
			// setting, 3 manual backup, 4 restore. When the check returns true the action runs
			// now. Otherwise a grant reported with that code runs the same action from
			// onRequestPermissionsResult.
			if(Common.chkPermission(0)) {
				doImport();
			}
		}else if(id ==R.id.llExport){
			setFocus(view);
			if(Common.chkPermission(1)) {
				doExport();
			}
		}else if(id ==R.id.llBackupSetting){
			Common.setEvent(this,"SETTING","backupSetting",0L);
			setFocus(view);
			if(Common.chkPermission(2)) {
				doBackupSetting();
			}
		}else if(id ==R.id.llManualBackup){
			Common.setEvent(this,"OPERATION","manualBackup",0L);
			setFocus(view);
			if(Common.chkPermission(3)) {
				doManualBackup();
			}
		}else if(id ==R.id.llRestore){
			Common.setEvent(this,"OPERATION","restore",0L);
			setFocus(view);
			if(Common.chkPermission(4)) {
				doRestore();
			}
		}else if(id ==R.id.llCountClear){
			Common.setEvent(this,"OPERATION","clearCount",0L);
			setFocus(view);
			// Clears kamoku usage counts immediately, without a confirmation dialog.
			DBKakeibo.clearCount();
			Common.MessageLong("科目の使用回数をクリアしました。");
		}else if(id ==R.id.llSetVisible){
			Common.setEvent(this,"OPERATION","setKamokuVisible",0L);
			setFocus(view);
			// Opens the kamoku dialog in MODE_RESET_DELFLG for the displayed account; nothing runs
			// after it closes.
			KamokuDialog kamokuDialog =
					new KamokuDialog(this,KamokuDialog.MODE_RESET_DELFLG,Global.getDisplayAccount(),null,0,0L,false,false,0L);
			kamokuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			kamokuDialog.show();
		}else if(id ==R.id.llReplaceKamoku){
			Common.setEvent(this,"OPERATION","replacekamoku",0L);
			setFocus(view);
			// The fourth argument is 0 here and 1 in the account branch below. On OK, both open
			// Motocho, in mode "3" here and "4" there. They pass the kamoku, hojo kamoku and
			// hojobo codes from the dialog, the current month's first and last dates, and period
			// 4.
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),23,0);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(sdDialog.getOkCancel()==CS.OK){
						Intent intent = new Intent(Preference.this, Motocho.class);
						intent.putExtra("MODE", "3");
						intent.putExtra("shiwake_dateFrom", Common.getFirstDate(Common.getTodayString()));
						intent.putExtra("shiwake_dateTo",Common.getLastDate(Common.getTodayString()));
						intent.putExtra("kamoku_cd", sdDialog.getKamokuCd());
						intent.putExtra("hojo_kamoku_cd", sdDialog.getHojoKamokuCd());
						intent.putExtra("hojobo_cd", sdDialog.getHojoboCd());
						intent.putExtra("period",4);
						Common.StartActivity(intent,true);
					}
				}
			});
			// Widens the dialog to 90% of the screen width before showing it: on a screen 1080
			// pixels wide, params.width becomes (int)(1080 × 0.9) = 972. The next two branches do
			// the same.
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			double dblRatio = 0.9;
			WindowManager.LayoutParams params = sdDialog.getWindow().getAttributes();
			params.width = (int) (metrics.widthPixels * dblRatio);
			sdDialog.getWindow().setAttributes(params);
			sdDialog.show();
		}else if(id ==R.id.llReplaceAccount){
			Common.setEvent(this,"OPERATION","replaceaccount",0L);
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),23,1);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(sdDialog.getOkCancel()==CS.OK){
						Intent intent = new Intent(Preference.this, Motocho.class);
						intent.putExtra("MODE", "4");
						intent.putExtra("shiwake_dateFrom", Common.getFirstDate(Common.getTodayString()));
						intent.putExtra("shiwake_dateTo",Common.getLastDate(Common.getTodayString()));
						intent.putExtra("kamoku_cd", sdDialog.getKamokuCd());
						intent.putExtra("hojo_kamoku_cd", sdDialog.getHojoKamokuCd());
						intent.putExtra("hojobo_cd", sdDialog.getHojoboCd());
						intent.putExtra("period",4);
						Common.StartActivity(intent,true);
					}
				}
			});
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			double dblRatio = 0.9;
			WindowManager.LayoutParams params = sdDialog.getWindow().getAttributes();
			params.width = (int) (metrics.widthPixels * dblRatio);
			sdDialog.getWindow().setAttributes(params);
			sdDialog.show();
		}else if(id ==R.id.llReplaceTag){
			Common.setEvent(this,"OPERATION","replacetag",0L);
			setFocus(view);
			// Preset values for mode 52. On OK, every filter the dialog holds is passed to
			// ShiwakeList in mode "2": period, date range, kamoku, taishaku, amount range, search
			// text, tag numbers and tag exclusion.
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),52
					,new String[]{"2",Common.getFirstDate(Common.getTodayString()), Common.getLastDate(Common.getTodayString())
					,String.valueOf(4),null,"0","0","0",null},null);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(sdDialog.getOkCancel()==CS.OK) {
						Intent intent = new Intent(Preference.this, ShiwakeList.class);
						intent.putExtra("MODE", "2");
						intent.putExtra("period",sdDialog.getPeriod());
						intent.putExtra("ShiwakeDateFrom",sdDialog.getDateFrom());
						intent.putExtra("ShiwakeDateTo",sdDialog.getDateTo());
						intent.putExtra("kamoku_cd",sdDialog.getKamokuCd());
						intent.putExtra("hojo_kamoku_cd",sdDialog.getHojoKamokuCd());
						intent.putExtra("taishaku",sdDialog.getTaishaku());
						intent.putExtra("amtFrom",sdDialog.getAmtFrom());
						intent.putExtra("amtTo",sdDialog.getAmtTo());
						intent.putExtra("SearchText",sdDialog.getText());
						intent.putExtra("tag_no",sdDialog.getTagNoArray());
						intent.putExtra("excepttag",sdDialog.getExceptTag());
						Common.StartActivity(intent,true);
					}
				}
			});
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			double dblRatio = 0.9;
			WindowManager.LayoutParams params = sdDialog.getWindow().getAttributes();
			params.width = (int) (metrics.widthPixels * dblRatio);
			sdDialog.getWindow().setAttributes(params);
			sdDialog.show();
		}else if(id ==R.id.llInitial){
			Common.setEvent(this,"SETTING","initialDisplay",0L);
			setFocus(view);
			Intent intent = new Intent(this, InitialInput.class);
			Common.StartActivity(intent,true);
		}else if(id ==R.id.llErrorCheck){
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),7
					,new String[]{"仕訳データをエラーチェックしますか？\n実行前に自動でバックアップを取ります。"});
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Takes an automatic backup before checkError, which may delete shiwake rows.
					if(sdDialog.getOkCancel()==CS.OK){
						Common.autoBackup();
						checkError();
					}
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llRecoutTotal){
			setFocus(view);
			Cursor cursor = DBKakeibo.getCursorSQL("SELECT MIN(shiwake_date), MAX(shiwake_date) FROM shiwake",null);
			cursor.moveToFirst();
			// Both ends of the range default to the current month. On OK, ticking all rebuilds
			// every total; otherwise only the chosen year-month range is deleted and rebuilt.
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount()
					,64
					,new String[]{Common.getYearMonth(Common.getTodayString())
					,Common.getYearMonth(Common.getTodayString())});
				sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (sdDialog.getOkCancel() == CS.OK) {
							if (sdDialog.getIsCheckedAll()) {
								recountTotal();
							} else {
								recountTotal(sdDialog.getYearMonthFrom(), sdDialog.getYearMonthTo());
							}
						}
					}
				});
			cursor.close();
			sdDialog.show();
		}else if(id ==R.id.llDeleteData){
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),45);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Two-step confirmation. The first dialog picks what to delete: item 0 is
					// shiwake rows, 1 is yosan, and anything else is all data. The second asks yes
					// or no. The inner listener reads sdDialog.getItem() again, and that still
					// refers to the first dialog because nothing reassigns sdDialog in between.
					if(sdDialog.getOkCancel()==CS.OK){
						String strVal;
						if(sdDialog.getItem()==0){
							strVal = "仕訳データ";
						}else if (sdDialog.getItem()==1){
							strVal = "予算データ";
						}else{
							strVal = "すべてのデータ";
						}
						sdDialog2 = new SimpleDialog(Preference.this, Global.getDisplayAccount(), 7
								, new String[]{strVal + "を削除してよろしいですか？"});
						sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (sdDialog2.getOkCancel() == CS.OK) {
									if (sdDialog.getItem() == 0) {
										// Deleting shiwake rows also deletes all totals, since
										// recountTotal builds totals from those rows.
										DBKakeibo.deleteAllShiwake();
										DBKakeibo.deleteAllTotal();
									} else if (sdDialog.getItem() == 1) {
										DBKakeibo.deleteAllYosan();
									} else {
										DBKakeibo.deleteAllData();
									}
									Common.MessageLong("データを削除しました。");
									Global.setVersionUp();
									Common.setEvent(Preference.this, "OPERATION", "deleteData", 0L);
								}
							}
						});
						sdDialog2.show();
					}
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llMakeSoshinData){
			setFocus(view);
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),7
					,new String[]{"開発者向け送信データを作成しますか？\nOKを押すと自動でバックアップをとった後、データの文字列を削除または数値に置き換えます。" +
					"\n作成後に元のデータに戻す場合はバックアップから復元してください。"});
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The first question confirms the operation; the second only decides whether
					// amounts are changed too. The second dialog's listener runs on any dismissal.
					// So answering No, or dismissing, still backs up and converts the data, just
					// without changing amounts.
					if(sdDialog.getOkCancel()==CS.OK){
						sdDialog2 = new SimpleDialog(Preference.this,Global.getDisplayAccount()
								,8
								,new String[]{"金額の変更も行いますか？\n金額を変更することで情報をより秘匿化できます。\n通常は「はい」をタップしていただき、開発者から依頼があった場合に「いいえ」をタップしてください。" +
								"\n但し、金額を変更した場合は残高データを再作成するため、処理に時間がかかる場合があります。"});
						sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								final boolean blnFgl1 = (sdDialog2.getOkCancel()==CS.OK);
								Common.autoBackup();
								snackbar = Snackbar.make(mView, "開発者向け送信データを作成しています。\n",Snackbar.LENGTH_INDEFINITE);
								Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout)snackbar.getView();
								progressbar = new ProgressBar(Preference.this,null, android.R.attr.progressBarStyleHorizontal);
								// Eight steps are reserved on the bar, and the worker sets it to 1
								// through 7 as each stage ends.
								progressbar.setMax(8);
								snackbarLayout.addView(progressbar);
								snackbar.show();
								mHandler = new Handler();

								// MyRunnable carries the amount flag into the thread, where run()
								// reads it back with getFgl1.
								new Thread(new MyRunnable(blnFgl1) {
									@Override
									public void run() {
										//勘定科目
										Cursor cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd FROM kamoku",null);
										// Each name is replaced by its own key. Kamoku take their
										// kamoku_cd, and hojo kamoku take kamoku_cd followed by
										// the hojo number, so kamoku "A1" with hojo 3 becomes
										// "A13". Account groups, currencies, regular-cost kinds
										// and regular costs take their number as text.
										for(boolean blnEof=cursor.moveToFirst(); blnEof; blnEof=cursor.moveToNext()){
											DBKakeibo.updateKamokuName(cursor.getString(0),cursor.getString(0));
										}
										progressbar.setProgress(1);

										//補助科目
										cursor.close();
										cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd,hojo_kamoku_cd FROM hojo_kamoku_header",null);
										for(boolean blnEof=cursor.moveToFirst(); blnEof; blnEof=cursor.moveToNext()){
											DBKakeibo.updateHojoKamokuName(cursor.getString(0),cursor.getInt(1),
													cursor.getString(0)+String.valueOf(cursor.getInt(1)));
										}
										progressbar.setProgress(2);

										//アカウントグループ
										cursor.close();
										cursor = DBKakeibo.getCursorSQL("SELECT account_group_no FROM account_group_header",null);
										for(boolean blnEof=cursor.moveToFirst(); blnEof; blnEof=cursor.moveToNext()){
											DBKakeibo.updateAccountGroupName(cursor.getInt(0),String.valueOf(cursor.getInt(0)));
										}
										progressbar.setProgress(3);

										//通貨
										cursor.close();
										cursor = DBKakeibo.getCursorSQL("SELECT currency_no FROM currency",null);
										for(boolean blnEof=cursor.moveToFirst(); blnEof; blnEof=cursor.moveToNext()){
											DBKakeibo.updateCurrencyName(cursor.getInt(0),String.valueOf(cursor.getInt(0)));
										}
										progressbar.setProgress(4);

										//定期取引区分
										cursor.close();
										cursor = DBKakeibo.getCursorSQL("SELECT regularcost_kbn_no FROM regularcost_kbn",null);
										for(boolean blnEof=cursor.moveToFirst(); blnEof; blnEof=cursor.moveToNext()){
											// saveRegularCostKbn takes the name first and the
											// number second, so the kind numbered 5 is saved with
											// the name "5".
											DBKakeibo.saveRegularCostKbn(String.valueOf(cursor.getInt(0)),cursor.getInt(0));
										}
										progressbar.setProgress(5);

										//定期取引
										cursor.close();
										cursor = DBKakeibo.getCursorSQL("SELECT regularcost_no FROM regularcost2",null);
										for(boolean blnEof=cursor.moveToFirst(); blnEof; blnEof=cursor.moveToNext()){
											DBKakeibo.updateRegularCostName(cursor.getInt(0),String.valueOf(cursor.getInt(0)));
										}
										progressbar.setProgress(6);
										DBKakeibo.updateRegularCostForSoshin();
										cursor.close();
										//残高・予算・履歴データ
										DBKakeibo.deleteData("total");
										DBKakeibo.deleteData("diary");
										DBKakeibo.deleteData("yosan");
										DBKakeibo.deleteData("favorite");
										DBKakeibo.deleteData("favorite_kbn");
										DBKakeibo.deleteData("template2");
										DBKakeibo.deleteData("template_kbn");
										DBKakeibo.deleteData("tag");
										DBKakeibo.deleteData("tag_kbn");
										DBKakeibo.deleteData("tag_shiwake");
										DBKakeibo.deleteData("tag_reg_cos");
										DBKakeibo.deleteData("tag_template");
										DBKakeibo.deleteData("checklist");
										DBKakeibo.deleteData("checklistkbn");
										DBKakeibo.deleteData("checklistyearmonth");
										progressbar.setProgress(7);
										//仕訳
										if(getFgl1())DBKakeibo.updateShiwakeForSoshin();
										// The message is posted to the UI thread through mHandler.
										// The worker itself then calls Global.setVersionUp and
										// dismisses the Snackbar.
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												Common.MessageLong("バックアップを取り、全データの更新または削除を完了しました。");
											}
										});
										Global.setVersionUp();
										snackbar.dismiss();
									}
								}).start();
							}
						});
						sdDialog2.show();
			     	}
				}
			});
			sdDialog.show();
		}else if(id ==R.id.llUpdateInfo){
			setFocus(view);
			// These four rows each open a fixed web page with ACTION_VIEW, handled by whatever
			// browser the device offers.
			Uri uri = Uri.parse("http://support.example/blog-entry-143.html");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
	    }else if(id ==R.id.llInquiry){
			setFocus(view);
			Uri uri = Uri.parse("http://support.example/blog-entry-30.html");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}else if(id ==R.id.llBagReport){
			setFocus(view);
			Uri uri = Uri.parse("http://support.example/blog-entry-16.html");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}else if(id ==R.id.llPrivacyPolicy){
			setFocus(view);
			Uri uri = Uri.parse("http://support.example/blog-entry-144.html");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}else if(id ==R.id.cbDefault){
			// SHOW_INPUT is stored without logging an event, unlike most other checkboxes.
			if(cbDefault.isChecked()) {
				Common.setPref("SHOW_INPUT", 1);
			}else{
				Common.setPref("SHOW_INPUT",0);
			}
		}else if(id ==R.id.cbSmallSize){
			long lngVal = 0;
			if(cbSmallSize.isChecked()) {
				Common.setPref("SMALL_SIZE", 1);
				lngVal = 1;
			}else{
				Common.setPref("SMALL_SIZE",0);
			}
			Common.setEvent(this,"SETTING","dispInput",lngVal);
		}else if(id ==R.id.cbPaywayList){
			long lngVal = 0;
			if(cbPaywayList.isChecked()) {
				Common.setPref("PAYWAYLIST", 1);
				lngVal = 1;
			}else{
				Common.setPref("PAYWAYLIST",0);
			}
			Common.setEvent(this,"SETTING","differentAccount",lngVal);
		}else if(id ==R.id.cbDifferentAccount){
			long lngVal = 0;
			if(cbDifferentAccount.isChecked()) {
				Common.setPref("DIFACC", 1);
				lngVal = 1;
			}else{
				Common.setPref("DIFACC",0);
			}
			Common.setEvent(this,"SETTING","differentAccount",lngVal);
		}else if(id ==R.id.cbAccountVisible){
			long lngVal = 0;
			if(cbAccountVisible.isChecked()) {
				Common.setPref("ACCVISBLE", 1);
				lngVal = 1;
			}else{
				Common.setPref("ACCVISBLE",0);
			}
			Common.setEvent(this,"SETTING","AccountVisible",lngVal);
		}else if(id ==R.id.cbDispDiary){
			// The diary preference is stored inverted: a checked box writes DISP_DIARY 0 and an
			// unchecked one writes 1, matching setDisplay. The logged value is not inverted: 1
			// means checked.
			long lngVal = 0;
			if(cbDispDiary.isChecked()) {
				Common.setPref("DISP_DIARY", 0);
				lngVal = 1;
			}else{
				Common.setPref("DISP_DIARY",1);
			}
			Common.setEvent(this,"SETTING","dispDiary",lngVal);
		}else if(id ==R.id.cbFsToToay){
			long lngVal = 0;
			if(cbFsTotoday.isChecked()) {
				Common.setPref("FS_TO_TODAY", 1);
				lngVal = 1;
			}else{
				Common.setPref("FS_TO_TODAY",0);
			}
			// This option also calls Global.setVersionUp, which the other checkbox branches do
			// not.
			Global.setVersionUp();
			Common.setEvent(this,"SETTING","FsToToday",lngVal);
		}else if(id ==R.id.cbReturnEnd){
			long lngVal = 0;
			if(cbReturnEnd.isChecked()) {
				Common.setPref("RETURN_END", 1);
				lngVal = 1;
			}else{
				Common.setPref("RETURN_END",0);
			}
			Common.setEvent(this,"SETTING","retrunEnd",lngVal);
		}else if(id ==R.id.btReturn){
			finish();
		}
	}

	private void importShiwake(){
		// Reads the whole chosen CSV once on the UI thread, only to size the progress bar. It then
		// queues a worker on mImportExecutor, which opens the file again and processes it row by
		// row. Consecutive data rows with the same number in column 2 form one shiwake of up to 20
		// lines. Each group is either deleted (form 1 delete flag) or passed to saveShiwake, and
		// every outcome becomes a log line. A file that cannot be opened or read here ends with a
		// message and no Snackbar.
		Common.setEvent(this,"OPERATION","importShiwake",0L);
		CSVReader reader;

		// csvファイルを開く
		try {
			reader = Common.openReaderFile(mstrFileName);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Common.MessageLong("ファイルを開くことができませんでした。");
			return;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Common.MessageLong("ファイルを開くことができませんでした。");
			return;
		}

		//ファイルを読み込む
		List<String[]> lst;
		try {
			lst = reader.readAll();
		} catch (IOException e) {
			e.printStackTrace();
			Common.MessageLong("ファイルを読み込むことができませんでした。");
			return;
		} finally {
			try {
				// Closing in finally means the first read does not leave the file open, even when
				// readAll fails.
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int intCount = lst.size();
		// The bar's maximum is the row count, header included, but a list longer than 1001 rows is
		// capped at 1000: 500 rows give 500, and 1500 rows give 1000. The worker processes at most
		// 1001 rows either way.
		if(intCount>1001) intCount = 1000;

		//プログレスバー設定
		snackbar = Snackbar.make(mView, "データをインポートしています。\n",Snackbar.LENGTH_INDEFINITE);
		Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout)snackbar.getView();
		progressbar = new ProgressBar(this,null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setMax(intCount);
		snackbarLayout.addView(progressbar);
		snackbar.show();

		// The import runs off the UI thread. Results go to a log file, which Common.loadLog shows
		// at the end. The worker keeps this import's file, form and progress bar, because a
		// second checked form overwrites the fields before this one has run.
		final String strFileName = mstrFileName;
		final int intImportForm = mintForm;
		final Snackbar snackbarImport = snackbar;
		final ProgressBar progressbarImport = progressbar;
		mImportExecutor.execute(new Runnable(){
			@Override
			public void run(){

				CSVReader reader;

				// csvファイルを開く
				try {
					reader = Common.openReaderFile(strFileName);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Common.MessageLong("ファイルを開くことができませんでした。");
					return;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					Common.MessageLong("ファイルを開くことができませんでした。");
					return;
				}

				// Every per-shiwake message goes to this log rather than to a toast. The worker
				// shows nothing until Common.loadLog runs at the end.
				BufferedWriter writer = Common.openLogForWrite();
				String strMessage;
				try {
					String[] strReturn;
					String strShiwakeNo=null;
					String strShiwakeNoReturn=null;
					// Per-group buffers, with one slot per line of the shiwake being collected.
					// intLine is the index of the last filled slot, and -1 means the group is
					// empty. Twenty slots match the 20-line limit applied below.
					String[] strLineNo = new String[20];
					String[] strShiwakeDate = new String[20];
					String[] strAccount = new String[20];
					String[] strCurrencyNo = new String[20];
					String[] strTaishaku = new String[20];
					String[] strKamokuCd = new String[20];
					String[] strHojoKamokuCd = new String[20];
					String[] strAmt = new String[20];
					String[] strSuryo = new String[20];
					String[] strForeignCurrencyNo = new String[20];
					String[] strForeignAmt = new String[20];
					String[] strMemo = new String[20];
					String[] strShiwakeNoKanren = new String[20];
					String[] strDelFlg = new String[20];
					String[] strLine;
					int intCount=0;
					int intLine=-1;

					// intCount counts every row read, header included, so processing ends after
					// the header plus 1000 data rows; later rows are ignored without a log line.
					// Row 0 is the header and is only counted.
					while((strLine=reader.readNext())!=null && intCount<1001){

						//一行目はスキップ、一行毎に処理
						if(intCount!=0){

							//仕訳Noがない場合はスキップ
							if(Common.isEmpty(strLine[2])){
								// Column 0 holds the row number that every log line quotes. Rows
								// with no number in column 2 are reported and dropped before
								// grouping.
								Common.writeLogLine(writer,strLine[0] + "行目：仕訳Noが入力されていません。");
								intCount++;
								continue;
							}
							//集計しないものはスキップ
							if(Common.getKamokuShuruiCd(strLine[(intImportForm==1) ? 8 : 7]).equals("6")) {
								// Rows whose kamoku code (column 8 in form 1, 7 in form 2) is of
								// kind 6 or 7 are dropped without a log line.
								intCount++;
								continue;
							}else if(Common.getKamokuShuruiCd(strLine[(intImportForm==1) ? 8 : 7]).equals("7")) {
								intCount++;
								continue;
							}

							//１行目の処理、もしくは仕訳Noが変わったときに保存処理
							if(strShiwakeNo==null) strShiwakeNo = strLine[2];
							if(!strLine[2].equals(strShiwakeNo)){
								// Only the first buffered line's delete flag counts. A "1" there
								// deletes the stored shiwake if its number exists, and nothing
								// from the group is saved.
								if(strDelFlg[0] != null && strDelFlg[0].equals("1") ) {
									if(Common.isExistShiwake(strShiwakeNo)==false) {
										strMessage = strLineNo[0] + "～" + strLineNo[Common.Min(intLine,19)] + "行目：仕訳Noが存在しないため削除できません。";
									}else{
										DBKakeibo.deleteShiwake(strShiwakeNo);
										strMessage = strLineNo[0] + "～" + strLineNo[Common.Min(intLine,19)] + "行目：仕訳を削除しました。";
									}
								}else{
									strReturn = saveShiwake(strLineNo, strShiwakeNo, strShiwakeNoReturn, strShiwakeDate[0], strAccount
											, strCurrencyNo, strTaishaku, strKamokuCd, strHojoKamokuCd, strAmt, strSuryo
											, strForeignCurrencyNo, strForeignAmt, strMemo[0], strShiwakeNoKanren[0], intImportForm);
									strMessage = strReturn[0];
									// The number saveShiwake returns is passed into the next
									// saveShiwake call as strShiwakeNoReturn; after a failed group
									// it is null.
									strShiwakeNoReturn = strReturn[1];
								}
								Common.writeLogLine(writer,strMessage);
								//配列の初期化
								for(int i=0;i<=Common.Min(intLine,19);i++){
									strLineNo [i]=null;
									strShiwakeDate [i]=null;
									strAccount [i]=null;
									strCurrencyNo [i]=null;
									strTaishaku [i]=null;
									strKamokuCd [i]=null;
									strHojoKamokuCd [i]=null;
									strAmt [i]=null;
									strSuryo [i]=null;
									strForeignCurrencyNo [i]=null;
									strForeignAmt [i]=null;
									strMemo [i]=null;
									strShiwakeNoKanren [i]=null;
									strDelFlg [i]=null;
								}
								strShiwakeNo=strLine[2];
								intLine=-1;
							}
							intLine++;
							//仕訳行数を超えた行は取り込まない
							if(intLine>=20){
								strMessage =  strLine[0] + "行目：1仕訳の行数が20行を超過しています。\n";
							}else{
								//形式1は貸借列がある分だけ列がずれる
								int intForm = (intImportForm==1) ? 1 : 0;
								strLineNo [intLine]=strLine[0];
								strShiwakeDate [intLine]=strLine[1];
								strAccount [intLine]=strLine[3];
								strCurrencyNo [intLine]=strLine[5];
								strKamokuCd [intLine]=strLine[7 + intForm];
								strHojoKamokuCd [intLine]=strLine[9 + intForm];
								strAmt [intLine]=strLine[11 + intForm];
								strSuryo [intLine]=strLine[12 + intForm];
								strForeignCurrencyNo [intLine]=strLine[13 + intForm];
								strForeignAmt [intLine]=strLine[15 + intForm];
								strMemo[intLine] = strLine[16 + intForm];

								if(intImportForm==1){
									strTaishaku[intLine]=strLine[7];
									strShiwakeNoKanren[intLine]=strLine[18];
									if(strLine.length<20){
										strDelFlg[intLine]=null;
									}else{
										strDelFlg[intLine]=strLine[19];
									}
								}else{
									// Form 2 rows have no taishaku column, so all of them take the
									// side chosen in the import dialog ("0" debit, "1" credit) as 借/貸.
									strTaishaku[intLine]=Common.If(mstrTaishaku.equals("0"),"借","貸");
									strShiwakeNoKanren[intLine]=null;
									strDelFlg[intLine]=null;
								}
							}
							// Progress is the index of the current row, with the header counted as
							// 0, against the maximum set before the worker started.
							progressbarImport.setProgress(intCount);
						}
						intCount++;
					}
					// The last group has no following change of number to trigger a save or its
					// delete flag, so it is handled here.
					if(strDelFlg[0] != null && strDelFlg[0].equals("1") ) {
						if(Common.isExistShiwake(strShiwakeNo)==false) {
							strMessage = strLineNo[0] + "～" + strLineNo[Common.Min(intLine,19)] + "行目：仕訳Noが存在しないため削除できません。";
						}else{
							DBKakeibo.deleteShiwake(strShiwakeNo);
							strMessage = strLineNo[0] + "～" + strLineNo[Common.Min(intLine,19)] + "行目：仕訳を削除しました。";
						}
					}else{
						strReturn = saveShiwake(strLineNo, strShiwakeNo, strShiwakeNoReturn, strShiwakeDate[0], strAccount
								, strCurrencyNo, strTaishaku, strKamokuCd, strHojoKamokuCd, strAmt, strSuryo
								, strForeignCurrencyNo, strForeignAmt, strMemo[0], strShiwakeNoKanren[0], intImportForm);
						strMessage = strReturn[0];
					}
					Common.writeLogLine(writer,strMessage);
				} catch (IOException e) {
					e.printStackTrace();
					Common.writeLogLine(writer,"データを読み込むことができませんでした。");
				}
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The log is closed before Common.loadLog displays it, and the Snackbar dismissed
				// is the one this import created.
				Common.closeLog(writer);
				snackbarImport.dismiss();
				Common.loadLog(Preference.this);
			}
		});
	}

	//戻り値は[0]にログメッセージ、[1]に次に使う仕訳No（エラー時はnull）
	@SuppressLint("SimpleDateFormat")
	private String[] saveShiwake(String[] strLineNo,String strShiwakeNo,String strShiwakeNoReturn,String strShiwakeDate
			,String[] strAccount,String[] strCurrencyNo,String[]strTaishaku,String[]strKamokuCd,String[]strHojoKamokuCd
			,String[]strAmt,String[]strSuryo,String[]strForeignCurrencyNo,String[]strForeignAmt
			,String strMemo,String strShiwakeNoKanren,int intImportForm){

		// Validates every buffered line, appending each problem to that line's message. It then
		// either returns without writing (any error) or writes the whole shiwake with
		// DBKakeibo.saveShiwake. Form 1 must balance debit against credit, in amount and in
		// foreign amount; form 2 lines all take one side and get one added balancing line. An
		// existing number is rewritten in place, and a new shiwake gets its number from
		// DBKakeibo.getShiwakeNo.
		String[] strReturn = new String[2];
		strReturn[0] = "";
		String strError = "";
		Boolean blnThrow = false;
		Date dblDate=null;
		int intArrayCount = Common.getArrayCount(strLineNo);
		// Form 2 reserves one slot past the imported lines for the balancing line: three lines
		// give arrays of four, with the balancing line at index 3.
		int intCount = intArrayCount;
		if(intImportForm==2) intCount++;
		int[] intAccount = new int[intCount];
		int[] intCurrencyNo = new int[intCount] ;
		String[] strTaishakuCd = new String[intCount];
		int[] intHojoKamokuCd = new int[intCount];
		long[] lngAmt = new long[intCount];
		int[] intDigitAmt = new int[intCount];
		long[] lngSuryo = new long[intCount];
		int[] intDigitSuryo = new int[intCount];
		int[] intForeignCurrencyNo = new int[intCount];
		long[] lngForeignAmt = new long[intCount];
		int[] intDigitForeign = new int[intCount];
		long lngSumAmtDr = 0;
		long lngSumAmtCr = 0;
		long lngSumForeignAmtDr = 0;
		long lngSumForeignAmtCr = 0;

		if(Common.isEmpty(strShiwakeDate)) {
			strError = strError + "仕訳日が入力されていません。";
			blnThrow = true;
		}else {
			// Parsing and then formatting with the same pattern stores the date in one shape, with
			// month and day zero-padded. Any exception while parsing is reported as an
			// unrecognised date.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			try {
				dblDate = dateFormat.parse(strShiwakeDate);
				strShiwakeDate = dateFormat.format(dblDate);
			}catch(ParseException p) {
				p.printStackTrace();
				strError = strError + "仕訳日が日付と識別できません。";
				blnThrow = true;
			}catch(RuntimeException r) {
				r.printStackTrace();
				strError = strError + "仕訳日が日付と識別できません。";
				blnThrow = true;
			}
		}

		if (!Common.isEmpty(strMemo)) {
			// A single quote anywhere in the memo rejects the whole shiwake.
			if (strMemo.indexOf("'") != -1) {
				strError = strError + "メモにシングルコーテーションマークが使われています。";
				blnThrow = true;
			}
		}

		// A related number is accepted only if a shiwake with that number already exists.
		if(!Common.isEmpty(strShiwakeNoKanren)) {
			if(Common.isExistShiwake(strShiwakeNoKanren)==false) {
				strError = strError + "関連仕訳Noを持つ仕訳が存在しません。";
				blnThrow = true;
			}
		}

		for(int i=0;i<intArrayCount;i++){

			if(Common.isEmpty(strAccount[i])){
				strError = strError + "アカウントコードが入力されていません。";
				blnThrow = true;
			}else{
				try{
					// Each line's account must parse as a number that Common.isExistAccount
					// accepts; the currency below follows the same pattern with
					// Common.isExistCurrency.
					intAccount [i]=Integer.parseInt(strAccount[i]);
					if(Common.isExistAccount(intAccount[i])==false){
						strError = strError + "アカウントが存在しません。";
						blnThrow = true;
					}
				}catch (NumberFormatException e){
					strError = strError + "アカウントが数値と判定されません。";
					blnThrow = true;
				}
			}

			if(Common.isEmpty(strCurrencyNo[i])){
				strError = strError + "通貨コードが入力されていません。";
				blnThrow = true;
			}else{
				try{
					intCurrencyNo [i]=Integer.parseInt(strCurrencyNo[i]);
					if(Common.isExistCurrency(intCurrencyNo[i])==false){
						strError = strError + "通貨が存在しません。";
						blnThrow = true;
					}
				}catch (NumberFormatException e){
					strError = strError + "通貨が数値と判定されません。";
					blnThrow = true;
				}
			}

			if(Common.isEmpty(strTaishaku[i])){
				strError = strError + "貸借が入力されていません。";
				blnThrow = true;
			}else{
				// Only 貸 and 借 are accepted. 貸 becomes taishaku code "1" and 借 becomes "0", the
				// codes that the exports and checkError read back.
				if(!strTaishaku[i].equals("貸") && !strTaishaku[i].equals("借")){
					strError = strError + "「借」または「貸」以外の文字が入力されています。";
					blnThrow = true;
				}else{
					if(strTaishaku[i].equals("貸")) {
						strTaishakuCd[i] = "1";
					}else {
						strTaishakuCd[i] = "0";
					}
				}
			}

			if(Common.isEmpty(strKamokuCd[i])){
				strError = strError + "科目コードが入力されていません。";
				blnThrow = true;
			}else{
				// Quotes in the code are doubled before it is placed in the SQL text, so a code
				// containing ' still forms a valid literal.
				Cursor cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd FROM" + " kamoku WHERE kamoku_cd = '" + strKamokuCd[i].replace("'", "''") + "'", null);
				if(cursor.getCount()==0){
					strError = strError + "科目コードが存在しません。";
					blnThrow = true;
				}else{
					// A blank hojo code, or "0", means no hojo kamoku and skips the lookup. Any
					// other value must be a number with a matching hojo_kamoku_header row under
					// the same kamoku.
					if(strHojoKamokuCd[i]==null||strHojoKamokuCd[i].trim().length()==0||strHojoKamokuCd[i].equals("0")){
						intHojoKamokuCd[i] = 0;
					}else{
						try {
							intHojoKamokuCd[i] = Integer.parseInt(strHojoKamokuCd[i]);
							Cursor cursorHojo = DBKakeibo.getCursorSQL("SELECT kamoku_cd FROM hojo_kamoku_header WHERE kamoku_cd = '" + strKamokuCd[i].replace("'", "''")
									+ "' AND hojo_kamoku_cd = " + intHojoKamokuCd[i], null);
							if (cursorHojo.getCount() == 0) {
								strError = strError + "補助科目コードが存在しません。";
								blnThrow = true;
							}
							cursorHojo.close();
						}catch(NumberFormatException e){
							strError = strError + "補助科目コードが存在しません。";
							blnThrow = true;
						}
					}
				}
				cursor.close();
			}

			if(strAmt[i]==null||strAmt[i].trim().length()==0){
				strError = strError + "金額が入力されていません。";
				blnThrow = true;
			}else{
				// The amount is stored as a whole number scaled by the currency's digit count.
				// Commas are stripped, and the value is multiplied by 10 to that power and
				// rounded, so "1,234.5" with 2 digits becomes 123450. Form 1 adds the result to
				// the debit or credit sum by side; form 2 adds every line to the debit sum, which
				// the balancing line uses.
				intDigitAmt[i] = Common.getDigitAmt(intCurrencyNo[i]);
				try {
					String strTmpAmt = strAmt[i].replace(",", "");
					BigDecimal bAmt = new BigDecimal(strTmpAmt);
					lngAmt[i] = Common.round(bAmt.multiply(BigDecimal.valueOf(Math.pow(10, intDigitAmt[i]))));
					if(intImportForm==1){
						if("0".equals(strTaishakuCd[i])){
							lngSumAmtDr += lngAmt[i];
						}else{
							lngSumAmtCr += lngAmt[i];
						}
					}else{
						lngSumAmtDr += lngAmt[i];
					}
				}catch(NumberFormatException e){
					strError = strError + "金額が数値と判定されません。";
					lngAmt [i] = 0;
					blnThrow = true;
				}
				// Scaling back gives the face amount, and 100,000,000 or more is rejected. With 2
				// digits, 123450 scales back to 1234.5 and passes, while 10000000000 scales back
				// to 100,000,000 and fails.
				if(Math.abs(lngAmt[i] * Math.pow(10, intDigitAmt[i] * -1)) >= 1E08) {
					strError = strError + "100,000,000以上の金額が入力されています。";
					blnThrow = true;
				}
			}

			// Quantity must be a whole number, with commas allowed. Blank or "0" means 0, while a
			// value such as "1.5" fails parsing and rejects the shiwake.
			if(strSuryo[i]==null||strSuryo[i].trim().length()==0||strSuryo[i].equals("0")){
				lngSuryo [i] = 0;
				intDigitSuryo[i] = 0;
			}else{
				try {
					lngSuryo[i] = Long.parseLong(strSuryo[i].replace(",",""));
					intDigitSuryo[i] = 0;
				}catch(NumberFormatException e){
					strError = strError + "数量が数値と判定されません。";
					blnThrow = true;
				}
			}

			//外貨はアカウント0のときのみ扱う
			if(Common.isEmpty(strForeignCurrencyNo[i])||intAccount[i]!=0){
				intForeignCurrencyNo[i] = -1;
			}else{
				try{
					intForeignCurrencyNo [i]=Integer.parseInt(strForeignCurrencyNo[i]);
					// A foreign currency number of zero or less means no foreign currency. It is
					// stored as -1 rather than rejected.
					if(intForeignCurrencyNo [i]<=0){
						intForeignCurrencyNo [i] = -1;
					}else if(Common.isExistCurrency(intForeignCurrencyNo[i])==false){
						strError = strError + "外貨通貨が存在しません。";
						blnThrow = true;
					}
				}catch (NumberFormatException e){
					strError = strError + "通貨が数値と判定されません。";
					blnThrow = true;
				}
			}
			// Foreign amounts are scaled by the foreign currency's digits and summed by side, just
			// like amounts. Lines without a foreign currency store 0 with 0 digits.
			if(intForeignCurrencyNo[i]!=-1&&strAmt[i]!=null&&strAmt[i].trim().length()!=0&&intAccount[i]==0){

				intDigitForeign[i] = Common.getDigitAmt(intForeignCurrencyNo[i]);

				try {
					String strTmpLngForeignAmt = strForeignAmt[i].replace(",","");
					BigDecimal bForeign = new BigDecimal(strTmpLngForeignAmt);
					lngForeignAmt[i] = Common.round(bForeign.multiply(BigDecimal.valueOf(Math.pow(10, intDigitForeign[i]))));
					if(intImportForm==1){
						if("0".equals(strTaishakuCd[i])){
							lngSumForeignAmtDr += lngForeignAmt[i];
						}else{
							lngSumForeignAmtCr += lngForeignAmt[i];
						}
					}else{
						lngSumForeignAmtDr += lngForeignAmt[i];
					}
				}catch(NumberFormatException e){
					strError = strError + "外貨金額が数値と判定されません。";
					lngForeignAmt[i] = 0;
					blnThrow = true;
				}

			}else{
				lngForeignAmt[i] = 0;
				intDigitForeign[i] = 0;
			}

			// Errors are gathered per line and prefixed with that line's number from column 0.
			// strError is then reset, so the next line starts empty.
			if(strError.length()>0){
				strReturn[0] = strReturn[0] + strLineNo[i] + "行目：" + strError + "\n";
			}
			strError = "";
		}

		if(intImportForm==1){
			// Example: debit lines of 1000 and 500 against a credit of 1500 balance. Debit 1000
			// against credit 900 rejects the shiwake, with a mismatch message covering its first
			// to last row numbers.
			if(lngSumAmtDr!=lngSumAmtCr){
				strReturn[0] = strReturn[0] +  strLineNo[0] + "～" + strLineNo[intArrayCount-1] + "行目：貸借の金額が一致しません。";
				blnThrow = true;
			}
			if(lngSumForeignAmtDr!=lngSumForeignAmtCr){
				strReturn[0] = strReturn[0] +  strLineNo[0] + "～" + strLineNo[intArrayCount-1] + "行目：貸借の外貨金額が一致しません。";
				blnThrow = true;
			}
		//形式2の場合、最後の行に相手科目を追加
		}else{
			// The balancing row takes the taishaku opposite to mstrTaishaku, the current Global
			// account and currency, and the kamoku chosen in the import dialog. Its amount is the
			// debit sum with the digit_amt of the last row, and it copies the foreign currency and
			// digits of the last row.
			strTaishakuCd [intArrayCount] =Common.changeTaishaku(mstrTaishaku);
			intAccount [intArrayCount] = Global.getAccount();
			intCurrencyNo [intArrayCount] = Global.getCurrencyNo();
			strKamokuCd [intArrayCount] = mstrKamokuCd;
			intHojoKamokuCd [intArrayCount] = mintHojoKamokuCd;
			lngAmt [intArrayCount] = lngSumAmtDr;
			intDigitAmt[intArrayCount] = intDigitAmt[intArrayCount-1];
			lngSuryo [intArrayCount] = 0;
			intDigitSuryo[intArrayCount] = 0;
			intForeignCurrencyNo [intArrayCount] = intForeignCurrencyNo [intArrayCount-1];
			lngForeignAmt [intArrayCount] = lngSumForeignAmtDr;
			intDigitForeign[intArrayCount] = intDigitForeign[intArrayCount-1];
		}

		// With any error, nothing is written and the second element is null, which becomes
		// strShiwakeNoReturn for the next group.
		if(blnThrow){
			strReturn[0] = strReturn[0] +  strLineNo[0] + "～" + strLineNo[intArrayCount-1] + "行目：エラーがあり仕訳が登録されませんでした。";
			strReturn[1] = null;
			return strReturn;
		}

		String strWriteShiwakeNo;
		String strProcKbn;
		// An existing number is updated by deleting its rows and writing the new ones under the
		// same number; the returned number is then the strShiwakeNoReturn passed in. A new shiwake
		// takes the number DBKakeibo.getShiwakeNo derives from strShiwakeNoReturn, and that number
		// is returned.
		if(Common.isExistShiwake(strShiwakeNo)){
			DBKakeibo.deleteShiwake(strShiwakeNo);
			strWriteShiwakeNo = strShiwakeNo;
			strShiwakeNo = strShiwakeNoReturn;
			strProcKbn = "1";
		}else{
			strWriteShiwakeNo = DBKakeibo.getShiwakeNo(strShiwakeNoReturn);
			strShiwakeNo = strWriteShiwakeNo;
			strProcKbn = "0";
		}
		// Writes all intCount slots, so in form 2 the balancing line is included.
		DBKakeibo.saveShiwake(strWriteShiwakeNo,1, strShiwakeDate,strTaishakuCd
				,intAccount,intCurrencyNo,strKamokuCd,intHojoKamokuCd,lngAmt,intDigitAmt
				,lngSuryo,intDigitSuryo,intForeignCurrencyNo,lngForeignAmt,intDigitForeign
				,strMemo,strShiwakeNoKanren,false,null);
		// Applies only to a newly added shiwake without a related number. Each imported line whose
		// kamoku has hojobo code "6" also gets a DBKakeibo.insertCredit call with the opposite
		// taishaku. The balancing line is not part of this loop, and the number insertCredit
		// returns replaces the one handed back to the caller.
		for(int i=0;i<intArrayCount;i++){
			if(strProcKbn.equals("0") && Common.getHojoboCd(strKamokuCd[i]).equals("6") && Common.isEmpty(strShiwakeNoKanren)){
				strShiwakeNo = DBKakeibo.insertCredit(intAccount[i],intCurrencyNo[i],DBKakeibo.getShiwakeNo(strWriteShiwakeNo)
						,strShiwakeDate,Common.changeTaishaku(strTaishakuCd[i])
						,strKamokuCd[i],intHojoKamokuCd[i], lngAmt[i],intDigitAmt[i]
						,intForeignCurrencyNo[i],lngForeignAmt[i],intDigitForeign[i],strMemo,null,null);
			}
		}
		String strVal;
		if(strProcKbn.equals("0")){
			strVal = "仕訳を登録しました。";
		}else{
			strVal = "仕訳を更新しました。";
		}

		// Reports success over the range of row numbers the shiwake came from.
		strReturn[0] = strReturn[0] + strLineNo[0] + "～" + strLineNo[intArrayCount-1] + "行目：" + strVal;
		strReturn[1] = strShiwakeNo;
		return strReturn;
	}

	private void exportForm1(){
		// Writes a header-only shiwake1.csv with the 20 columns the form 1 import reads, including
		// the trailing delete-flag column.
		Common.setEvent(this,"OPERATION","exportForm",0L);
		CSVWriter writer = Common.openWriteFile("shiwake1.csv");

		Common.writeData(writer, new String[] {"行番号", "仕訳日", "仕訳No", "アカウントコード", "アカウント名" ,"通貨コード", "通貨名", "貸借"
				, "科目コード", "科目名", "補助科目コード", "補助科目名",  "金額", "数量", "外貨通貨コード"
				, "外貨通貨名", "外貨金額", "メモ", "関連仕訳No", "削除する場合「1」(半角)"});

		Common.closeWriteFile(writer);
	}

	private void exportForm2(){
		// Writes a header-only shiwake2.csv with 18 columns: the form 1 layout without the
		// taishaku and delete-flag columns, matching the positions the form 2 import uses.
		Common.setEvent(this,"OPERATION","exportForm",0L);
		CSVWriter writer = Common.openWriteFile("shiwake2.csv");

		Common.writeData(writer, new String[] {"行番号", "仕訳日", "仕訳No", "アカウントコード", "アカウント名" ,"通貨コード", "通貨名"
				, "科目コード", "科目名", "補助科目コード", "補助科目名",  "金額", "数量", "外貨通貨コード\uff9e"
				, "外貨通貨名", "外貨金額", "メモ", "関連仕訳No"});

		Common.closeWriteFile(writer);
	}
	private String exportShiwake3(String dateFrom,String dateTo){
		// Writes shiwake3.csv with debit and credit lines side by side. Rows come ordered by date,
		// number, currency, account, foreign currency and taishaku. Consecutive rows sharing date,
		// number, account, currency and foreign currency form one block, written as one CSV row
		// per index up to its longer side. A block with two debit lines and one credit line gives
		// two CSV rows, the second with empty credit columns.
		Common.setEvent(this,"OPERATION","exportShiwake",0L);

		Cursor cursor = DBKakeibo.getCursorSQL(" SELECT "
				+ "shiwake.shiwake_date,shiwake.shiwake_no,shiwake.account,account.accountname,shiwake.currency_no,currency1.currency_name_long"
				+ ",shiwake.taishaku,shiwake.kamoku_cd,kamoku.kamoku_name,shiwake.hojo_kamoku_cd,hojo.hojo_kamoku_name,shiwake.amt,shiwake.digit_amt"
				+ ",shiwake.suryo,shiwake.digit_suryo,shiwake.foreign_currency_no,currency2.currency_name_long,shiwake.foreign_amt,shiwake.digit_foreign"
				+ ",shiwake.memo,shiwake.shiwake_no_kanren FROM shiwake shiwake "
				+ " LEFT OUTER JOIN " + VIEW.Account() + " account " + " ON shiwake.account = account.account "
				+ "LEFT OUTER JOIN currency currency1 " + " ON shiwake.currency_no = currency1.currency_no "
				+ "LEFT OUTER JOIN currency currency2 " + " ON shiwake.foreign_currency_no = currency2.currency_no "
				+ "LEFT OUTER JOIN kamoku kamoku " + " ON shiwake.kamoku_cd = kamoku.kamoku_cd "
				+ "LEFT OUTER JOIN hojo_kamoku_header hojo " + " ON shiwake.kamoku_cd = hojo.kamoku_cd AND shiwake.hojo_kamoku_cd = hojo.hojo_kamoku_cd "
				+ "WHERE shiwake.shiwake_date >= '" + dateFrom +"' AND shiwake.shiwake_date <= '" + dateTo + "'"
				+ " ORDER BY shiwake.shiwake_date, shiwake.shiwake_no, shiwake.currency_no, shiwake.account, shiwake.foreign_currency_no, shiwake.taishaku"
				, null);
		String strTmpShiwakeDate;
		String strTmpShiwakeNo;
		int intTmpAccount;
		String strTmpAccountName;
		int intTmpCurrencyNo;
		String strTmpCurrencyName;
		int intTmpForeignCurrencyNo;
		String strTmpForeignCurrencyName;
		String strTmpMemo;
		String strTmpShiwakeNoKanren;

		String[] strKariKamokuCd;
		String[] strKashiKamokuCd;
		String[] strKariKamokuName;
		String[] strKashiKamokuName;
		int[] intKariHojoKamokuCd;
		int[] intKashiHojoKamokuCd;
		String[] strKariHojoKamokuName;
		String[] strKashiHojoKamokuName;
		String[] strKariAmt;
		String[] strKashiAmt;
		String[] strKariSuryo;
		String[] strKashiSuryo;
		String[] strKariForeignAmt;
		String[] strKashiForeignAmt;
		int intCount = 0;

		Boolean blnEof= cursor.moveToFirst();
		CSVWriter writer = Common.openWriteFile("shiwake3.csv");
		Common.writeData(writer, new String[] {"行番号", "仕訳日", "仕訳No", "アカウントコード", "アカウント名" ,"通貨コード", "通貨名"
				,"科目コード(借)", "科目名(借)", "補助科目コード(借)", "補助科目名(借)" ,"金額(借)", "数量(借)", "外貨金額(借)"
				,"科目コード(貸)", "科目名(貸)", "補助科目コード(貸)", "補助科目名(貸)" ,"金額(貸)", "数量(貸)", "外貨金額(貸)"
				, "外貨通貨コード", "外貨通貨名", "メモ", "関連仕訳No", "削除する場合「1」(半角)"});
		// The side arrays are sized to the whole result, so any block fits. The first row goes
		// into debit slot 0, because j starts at 0 and k at -1.
		if(blnEof){
			intCount = cursor.getCount();
			strTmpShiwakeDate = cursor.getString(0);
			strTmpShiwakeNo = cursor.getString(1);
			intTmpAccount = cursor.getInt(2);
			strTmpAccountName = cursor.getString(3);
			intTmpCurrencyNo = cursor.getInt(4);
			strTmpCurrencyName = cursor.getString(5);
			strKariKamokuCd = new String[intCount];	//貸借を分けた変数
			strKashiKamokuCd = new String[intCount];
			strKariKamokuCd[0] = cursor.getString(7);
			strKariKamokuName = new String[intCount];
			strKashiKamokuName = new String[intCount];
			strKariKamokuName[0] = cursor.getString(8);
			intKariHojoKamokuCd = new int[intCount];
			intKashiHojoKamokuCd = new int[intCount];
			intKariHojoKamokuCd[0] = cursor.getInt(9);
			strKariHojoKamokuName = new String[intCount];
			strKashiHojoKamokuName = new String[intCount];
			strKariHojoKamokuName[0] = cursor.getString(10);
			strKariAmt = new String[intCount];
			strKashiAmt = new String[intCount];
			strKariAmt[0] = Common.AddComma(cursor.getLong(11),cursor.getInt(12));
			strKariSuryo = new String[intCount];
			strKashiSuryo = new String[intCount];
			strKariSuryo[0] = Common.AddComma(cursor.getLong(13),cursor.getInt(14));
			intTmpForeignCurrencyNo = cursor.getInt(15);
			strTmpForeignCurrencyName = cursor.getString(16);
			strKariForeignAmt = new String[intCount];
			strKashiForeignAmt = new String[intCount];
			strKariForeignAmt[0] = Common.AddComma(cursor.getLong(17),cursor.getInt(18));
			strTmpMemo = cursor.getString(19);
			strTmpShiwakeNoKanren = cursor.getString(20);
			blnEof= cursor.moveToNext();

			int j=0;	//借方の最終位置
			int k=-1;	//貸方の最終位置
			int intLineNo=1;
			// When a row starts a new block, the else branch writes the old block and resets the
			// keys, j and k, without moving the cursor. The same row is then read again on the
			// next pass and lands in slot 0 of its side.
			while(blnEof){

				//同じ仕訳に紐づく複数明細を借方・貸方に振り分ける処理
				if(cursor.getString(0).equals(strTmpShiwakeDate)
						&&cursor.getString(1).equals(strTmpShiwakeNo)
						&&cursor.getInt(2)==intTmpAccount
						&&cursor.getInt(4)==intTmpCurrencyNo
						&&cursor.getInt(15)==intTmpForeignCurrencyNo
						){

					//借方の場合
					if(cursor.getString(6).equals("0")){
						j++;
						strKariKamokuCd[j] = cursor.getString(7);
						strKariKamokuName[j] = cursor.getString(8);
						intKariHojoKamokuCd[j] = cursor.getInt(9);
						strKariHojoKamokuName[j] = cursor.getString(10);
						strKariAmt[j] = Common.AddComma(cursor.getLong(11),cursor.getInt(12));
						strKariSuryo[j] = Common.AddComma(cursor.getLong(13),cursor.getInt(14));
						strKariForeignAmt[j] = Common.AddComma(cursor.getLong(17),cursor.getInt(18));

					//借方以外の場合
					}else{
						k++;
						strKashiKamokuCd[k] = cursor.getString(7);
						strKashiKamokuName[k] = cursor.getString(8);
						intKashiHojoKamokuCd[k] = cursor.getInt(9);
						strKashiHojoKamokuName[k] = cursor.getString(10);
						strKashiAmt[k] = Common.AddComma(cursor.getLong(11),cursor.getInt(12));
						strKashiSuryo[k] = Common.AddComma(cursor.getLong(13),cursor.getInt(14));
						strKashiForeignAmt[k] = Common.AddComma(cursor.getLong(17),cursor.getInt(18));
					}
					blnEof= cursor.moveToNext();

				//異なる仕訳へ移った場合に今まで処理した状態を出力
				}else{
					// i runs up to the larger of j and k, and the shorter side gives empty
					// strings. Hojo code 0, and foreign fields without a foreign currency, are
					// also written empty.
					for(int i=0;i<=Common.Max(j,k);i++){

						String strData[] = new String[26];

						strData[0] = String.valueOf(intLineNo);
						strData[1] = strTmpShiwakeDate;
						strData[2] = strTmpShiwakeNo;
						strData[3] = String.valueOf(intTmpAccount);
						strData[4] = strTmpAccountName;
						strData[5] = String.valueOf(intTmpCurrencyNo);
						strData[6] = strTmpCurrencyName;
						strData[7] = Common.If(i<=j,strKariKamokuCd[i],"");
						strData[8] = Common.If(i<=j,strKariKamokuName[i],"");
						strData[9] = Common.If(i<=j,Common.If(intKariHojoKamokuCd[i]==0,"",String.valueOf(intKariHojoKamokuCd[i])),"");
						strData[10] = Common.If(i<=j,strKariHojoKamokuName[i],"");
						strData[11] = Common.If(i<=j,strKariAmt[i],"");
						strData[12] = Common.If(i<=j,strKariSuryo[i],"");
						strData[13] = Common.If(i<=j,Common.If(intTmpForeignCurrencyNo>0,strKariForeignAmt[i],""),"");
						strData[14] = Common.If(i<=k,strKashiKamokuCd[i],"");
						strData[15] = Common.If(i<=k,strKashiKamokuName[i],"");
						strData[16] = Common.If(i<=k,Common.If(intKashiHojoKamokuCd[i]==0,"",String.valueOf(intKashiHojoKamokuCd[i])),"");
						strData[17] = Common.If(i<=k,strKashiHojoKamokuName[i],"");
						strData[18] = Common.If(i<=k,strKashiAmt[i],"");
						strData[19] = Common.If(i<=k,strKashiSuryo[i],"");
						strData[20] = Common.If(i<=k,Common.If(intTmpForeignCurrencyNo>0,strKashiForeignAmt[i],""),"");
						strData[21] = Common.If(intTmpForeignCurrencyNo>0,String.valueOf(intTmpForeignCurrencyNo),"");
						strData[22] = Common.If(intTmpForeignCurrencyNo>0,strTmpForeignCurrencyName,"");
						strData[23] = strTmpMemo;
						strData[24] = strTmpShiwakeNoKanren;
						strData[25] = "";

						Common.writeData(writer, strData);
						intLineNo++;
					}
					k=-1;
					strTmpShiwakeDate = cursor.getString(0);
					strTmpShiwakeNo = cursor.getString(1);
					intTmpAccount = cursor.getInt(2);
					strTmpAccountName = cursor.getString(3);
					intTmpCurrencyNo = cursor.getInt(4);
					strTmpCurrencyName = cursor.getString(5);
					intTmpForeignCurrencyNo = cursor.getInt(15);
					strTmpForeignCurrencyName = cursor.getString(16);
					strTmpMemo = cursor.getString(19);
					strTmpShiwakeNoKanren = cursor.getString(20);
					j=-1;
				}
			}
			// The last block has no following row to trigger the write, so it is written here
			// after the loop.
			for(int i=0;i<=Common.Max(j,k);i++){

				String strData[] = new String[26];

				strData[0] = String.valueOf(intLineNo);
				strData[1] = strTmpShiwakeDate;
				strData[2] = strTmpShiwakeNo;
				strData[3] = String.valueOf(intTmpAccount);
				strData[4] = strTmpAccountName;
				strData[5] = String.valueOf(intTmpCurrencyNo);
				strData[6] = strTmpCurrencyName;
				strData[7] = Common.If(i<=j,strKariKamokuCd[i],"");
				strData[8] = Common.If(i<=j,strKariKamokuName[i],"");
				strData[9] = Common.If(i<=j,Common.If(intKariHojoKamokuCd[i]==0,"",String.valueOf(intKariHojoKamokuCd[i])),"");
				strData[10] = Common.If(i<=j,strKariHojoKamokuName[i],"");
				strData[11] = Common.If(i<=j,strKariAmt[i],"");
				strData[12] = Common.If(i<=j,strKariSuryo[i],"");
				strData[13] = Common.If(i<=j,Common.If(intTmpForeignCurrencyNo>0,strKariForeignAmt[i],""),"");
				strData[14] = Common.If(i<=k,strKashiKamokuCd[i],"");
				strData[15] = Common.If(i<=k,strKashiKamokuName[i],"");
				strData[16] = Common.If(i<=k,Common.If(intKashiHojoKamokuCd[i]==0,"",String.valueOf(intKashiHojoKamokuCd[i])),"");
				strData[17] = Common.If(i<=k,strKashiHojoKamokuName[i],"");
				strData[18] = Common.If(i<=k,strKashiAmt[i],"");
				strData[19] = Common.If(i<=k,strKashiSuryo[i],"");
				strData[20] = Common.If(i<=k,Common.If(intTmpForeignCurrencyNo>0,strKashiForeignAmt[i],""),"");
				strData[21] = Common.If(intTmpForeignCurrencyNo>0,String.valueOf(intTmpForeignCurrencyNo),"");
				strData[22] = Common.If(intTmpForeignCurrencyNo>0,strTmpForeignCurrencyName,"");
				strData[23] = strTmpMemo;
				strData[24] = strTmpShiwakeNoKanren;
				strData[25] = "";

				Common.writeData(writer, strData);
			}
		}
		Common.closeWriteFile(writer);
		cursor.close();
		return "shiwake3.csv";
	}

	private String exportShiwake1(String dateFrom,String dateTo){
		// Writes one CSV row per shiwake line, with the same 20-column header as the form 1
		// template, so the file can be edited and imported back as form 1. The delete-flag column
		// is left empty.
		Common.setEvent(this,"OPERATION","exportShiwake",0L);

		Cursor cursor = DBKakeibo.getCursorSQL(" SELECT "
				+ "shiwake.shiwake_date,shiwake.shiwake_no,shiwake.account,account.accountname,shiwake.currency_no,currency1.currency_name_long"
				+ ",shiwake.taishaku,shiwake.kamoku_cd,kamoku.kamoku_name,shiwake.hojo_kamoku_cd,hojo.hojo_kamoku_name,shiwake.amt,shiwake.digit_amt"
				+ ",shiwake.suryo,shiwake.digit_suryo,shiwake.foreign_currency_no,currency2.currency_name_long,shiwake.foreign_amt,shiwake.digit_foreign"
				+ ",shiwake.memo,shiwake.shiwake_no_kanren FROM shiwake shiwake "
				+ " LEFT OUTER JOIN " + VIEW.Account() + " account " + " ON shiwake.account = account.account "
				+ "LEFT OUTER JOIN currency currency1 " + " ON shiwake.currency_no = currency1.currency_no "
				+ "LEFT OUTER JOIN currency currency2 " + " ON shiwake.foreign_currency_no = currency2.currency_no "
				+ "LEFT OUTER JOIN kamoku kamoku " + " ON shiwake.kamoku_cd = kamoku.kamoku_cd "
				+ "LEFT OUTER JOIN hojo_kamoku_header hojo " + " ON shiwake.kamoku_cd = hojo.kamoku_cd AND shiwake.hojo_kamoku_cd = hojo.hojo_kamoku_cd "
				+ "WHERE shiwake.shiwake_date >= '" + dateFrom +"' AND shiwake.shiwake_date <= '" + dateTo + "'"
				+ " ORDER BY shiwake.shiwake_date, shiwake.shiwake_no, shiwake.currency_no, shiwake.account, shiwake.foreign_currency_no, shiwake.taishaku"
				, null);

		Boolean blnEof= cursor.moveToFirst();
		CSVWriter writer = Common.openWriteFile("shiwake1.csv");
		Common.writeData(writer, new String[] {"行番号", "仕訳日", "仕訳No", "アカウントコード", "アカウント名" ,"通貨コード", "通貨名", "貸借"
				, "科目コード", "科目名", "補助科目コード", "補助科目名",  "金額", "数量", "外貨通貨コード"
				, "外貨通貨名", "外貨金額", "メモ", "関連仕訳No", "削除する場合「1」(半角)"});

		int intLineNo=1;
		while(blnEof){
			String strData[] = new String[20];
			strData[0] = String.valueOf(intLineNo);
			strData[1] = cursor.getString(0);
			strData[2] = cursor.getString(1);
			strData[3] = String.valueOf(cursor.getInt(2));
			strData[4] = cursor.getString(3);
			strData[5] = String.valueOf(cursor.getInt(4));
			strData[6] = cursor.getString(5);
			// Taishaku "0" becomes 借 and anything else becomes 貸, the reverse of the mapping
			// saveShiwake applies on import.
			strData[7] = Common.If(cursor.getString(6).equals("0"),"借","貸");
			strData[8] = cursor.getString(7);
			strData[9] = cursor.getString(8);
			strData[10] = Common.If(cursor.getInt(9)==0,"",String.valueOf(cursor.getInt(9)));
			strData[11] = cursor.getString(10);
			// Amounts are stored scaled by digit_amt, so Common.AddComma is given both the amount
			// and its digit count.
			strData[12] = Common.AddComma(cursor.getLong(11),cursor.getInt(12));
			strData[13] = Common.AddComma(cursor.getLong(13),cursor.getInt(14));
			// Foreign currency columns are filled only when foreign_currency_no is above 0; on
			// import, an empty value is treated as no foreign currency.
			strData[14] = Common.If(cursor.getInt(15)>0,String.valueOf(cursor.getInt(15)),"");
			strData[15] = Common.If(cursor.getInt(15)>0,cursor.getString(16),"");
			strData[16] = Common.If(cursor.getInt(15)>0,Common.AddComma(cursor.getLong(17),cursor.getInt(18)),"");
			strData[17] = cursor.getString(19);
			strData[18] = cursor.getString(20);
			strData[19] = "";
			Common.writeData(writer, strData);
			blnEof= cursor.moveToNext();
			intLineNo++;
		}
		Common.closeWriteFile(writer);
		cursor.close();
		return "shiwake1.csv";
	}

	private String exportKamoku(){
		// Writes kamoku.csv with one row per kamoku and hojo kamoku pair. The outer joins keep a
		// kamoku without hojo kamoku as a single row with the hojo columns empty.
		Common.setEvent(this,"OPERATION","exportKamoku",0L);

		Cursor cursor = DBKakeibo.getCursorSQL(" SELECT "
				+ " kamoku.kamoku_cd, kamoku.kamoku_name, hojobo.hojobo_name, hojo.hojo_kamoku_cd, hojo.hojo_kamoku_name, hojo.hojo_kamoku_memo"
				+ ", hojo.kamoku_cd_kanren, hojo.hojo_kamoku_cd_kanren, hojo.kamoku_cd_kanren2, hojo.hojo_kamoku_cd_kanren2, hojo.kamoku_cd_kanren3"
				+ ", hojo.hojo_kamoku_cd_kanren3, hojo.shime_day, hojo.shiharai_site, hojo.shiharai_day, hojo.tanka, hojo.shokyaku"
				+ ", kamoku.sort, hojo.sort, kamoku.del_flg, hojo.del_flg, hojo.currency_no, currency.currency_name_long, kamoku.hojobo_cd"
				+ " FROM kamoku kamoku "
				+ " LEFT OUTER JOIN hojo_kamoku_header hojo " + " ON kamoku.kamoku_cd = hojo.kamoku_cd "
				+ "LEFT OUTER JOIN hojobo hojobo " + " ON kamoku.hojobo_cd = hojobo.hojobo_cd "
				+ "LEFT OUTER JOIN currency currency " + " ON hojo.currency_no = currency.currency_no"
				, null);

		Boolean blnEof= cursor.moveToFirst();
		CSVWriter writer = Common.openWriteFile("kamoku.csv");
		Common.writeData(writer, new String[] {"科目コード", "科目名", "補助簿", "補助科目コード", "補助科目名" ,"メモ"
				,"関連科目コード1", "関連補助科目コード1", "関連科目コード2", "関連補助科目コード2" ,"関連科目コード3"
				, "関連補助科目コード3", "締日", "支払サイト", "支払日", "通貨コード", "通貨名", "単価", "償却月数"
				, "並び順(科目)", "並び順(補助科目)", "非表示(科目)", "非表示(補助科目)"});

		while(blnEof){
			String strData[] = new String[23];
			strData[0] = cursor.getString(0);
			strData[1] = cursor.getString(1);
			strData[2] = cursor.getString(2);
			strData[3] = cursor.getString(3);
			strData[4] = cursor.getString(4);
			strData[5] = cursor.getString(5);
			strData[6] = cursor.getString(6);
			strData[7] = cursor.getString(7);
			strData[8] = cursor.getString(8);
			strData[9] = cursor.getString(9);
			strData[10] = cursor.getString(10);
			strData[11] = cursor.getString(11);
			strData[12] = cursor.getString(12);
			strData[13] = cursor.getString(13);
			strData[14] = cursor.getString(14);
			// Currency columns are filled only for kamoku whose hojobo_cd is "2". Tanka and
			// shokyaku (cursor columns 15 and 16) are written after the currency columns in the
			// file.
			strData[15] = Common.If(cursor.getString(23).equals("2"),cursor.getString(21),"");
			strData[16] = Common.If(cursor.getString(23).equals("2"),cursor.getString(22),"");
			strData[17] = cursor.getString(15);
			strData[18] = cursor.getString(16);
			strData[19] = cursor.getString(17);
			strData[20] = cursor.getString(18);
			// The hidden flags print "1" only for del_flg "1". Common.NVL turns a null from the
			// outer join into a space, so the comparison still runs.
			strData[21] = Common.If(Common.NVL(cursor.getString(19)," ").equals("1"),"1","");
			strData[22] = Common.If(Common.NVL(cursor.getString(20)," ").equals("1"),"1","");
			Common.writeData(writer, strData);
			blnEof= cursor.moveToNext();
		}
		Common.closeWriteFile(writer);
		cursor.close();
		return "kamoku.csv";
	}

	public void checkError(){

		mc = DBKakeibo.getCursorSQL("SELECT shiwake_no,'仕訳の貸借が一致しません。' FROM shiwake"
				+ " GROUP BY shiwake_no,account HAVING SUM(CASE "
				+ " WHEN taishaku = 0 THEN amt "
				+ "WHEN taishaku = 1 THEN amt * -1 "
				+ "END) != 0 "
				+ " UNION ALL "
				+ " SELECT shiwake_no,'科目テーブルに存在しない科目コードが使用されています。' FROM shiwake shiwake "
				+ " LEFT OUTER JOIN kamoku kamoku "
				+ " ON shiwake.kamoku_cd = kamoku.kamoku_cd "
				+ "WHERE kamoku.kamoku_cd IS NULL "
				+ " GROUP BY shiwake_no "
				+ "UNION ALL "
				+ " SELECT shiwake_no,'補助科目テーブルに存在しない補助科目コードが使用されています。' FROM shiwake shiwake "
				+ " LEFT OUTER JOIN hojo_kamoku_header hojo "
				+ " ON shiwake.kamoku_cd = hojo.kamoku_cd AND shiwake.hojo_kamoku_cd = hojo.hojo_kamoku_cd "
				+ "WHERE hojo.kamoku_cd IS NULL "
				+ " AND hojo.hojo_kamoku_cd IS NULL "
				+ " AND shiwake.hojo_kamoku_cd != 0 "
				+ " GROUP BY shiwake_no ORDER BY shiwake_no ASC", null);

		Common.setEvent(this,"OPERATION","checkError",(long) mc.getCount());
		if(mc.getCount()!=0){
			sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),8
					,new String[]{"エラーチェックの結果、" + mc.getCount() + "件の仕訳にエラーが見つかりました。\n"
					+ "エラーの生じている仕訳データを削除しますか？\n\n"
					+ "仕訳データを削除せずエラーデータの確認のみを行う場合は「いいえ」を押してください。"});
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

					// Runs on any dismissal, so the lines are written to ERROR_FILE whether or not
					// the user chose deletion; getOkCancel only decides whether each shiwake and
					// its related shiwake are deleted. A shiwake can appear more than once in mc,
					// once per failing check and per unbalanced account, and its lines are written
					// once for each row.
					int intCount = 0;
					int intDetCount = 0;
					boolean blnDeletedKanren = false;
					Cursor cursorDet = null;

					CSVWriter writer = Common.openWriteFile(ERROR_FILE);
					Common.writeData(writer,new String[]{"No.","エラー内容","アカウント","仕訳No","枝番","仕訳日","貸借","科目コード","科目名"
							,"補助科目コード","補助科目名","金額","数量","メモ"});
					for(boolean blnEof=mc.moveToFirst(); blnEof; blnEof=mc.moveToNext()){

						if(mc.getString(0)!=null){
							intCount++;
							// Each detail cursor is closed before the next query, and the last one
							// is closed after the loop.
							if(cursorDet!=null) cursorDet.close();
							cursorDet = DBKakeibo.getCursorSQL(" SELECT "
									+ " shiwake.account, shiwake.shiwake_no, shiwake.shiwake_eda_no, shiwake.shiwake_date"
									+ ", shiwake.taishaku, shiwake.kamoku_cd, kamoku.kamoku_name, shiwake.hojo_kamoku_cd, hojo.hojo_kamoku_name"
									+ ", shiwake.amt, shiwake.suryo, shiwake.memo, shiwake.shiwake_no_kanren, shiwake.digit_amt FROM shiwake shiwake "
									+ " LEFT OUTER JOIN kamoku kamoku " + " ON shiwake.kamoku_cd = kamoku.kamoku_cd "
									+ "LEFT OUTER JOIN hojo_kamoku_header hojo "
									+ " ON shiwake.kamoku_cd = hojo.kamoku_cd AND shiwake.hojo_kamoku_cd = hojo.hojo_kamoku_cd "
									+ "WHERE shiwake.shiwake_no = '" + mc.getString(0) +"'"
									,null);
							for(boolean blnEofDet=cursorDet.moveToFirst(); blnEofDet; blnEofDet=cursorDet.moveToNext()){
								intDetCount++;
								// The amount column is the stored amount divided by 10 to the
								// power of digit_amt, as a double: 123450 with 2 digits is written
								// as 1234.5.
								Common.writeData(writer,new String[]{String.valueOf(intDetCount),mc.getString(1),Common.getAccountName(cursorDet.getInt(0))
										,cursorDet.getString(1),cursorDet.getString(2),cursorDet.getString(3),Common.If(cursorDet.getString(4).equals("0"),"借","貸")
										,cursorDet.getString(5),cursorDet.getString(6),cursorDet.getString(7),cursorDet.getString(8)
										,String.valueOf((double)cursorDet.getLong(9)/Math.pow(10,cursorDet.getInt(13))),cursorDet.getString(10),cursorDet.getString(11)});
							}
							if(sdDialog.getOkCancel()==CS.OK) {
								DBKakeibo.deleteShiwake(mc.getString(0));
								if(DBKakeibo.deleteShiwakeByKanren(mc.getString(0),null)){
									Common.MessageShort("関連仕訳削除");
									blnDeletedKanren = true;
								}
							}
						}
					}
					cursorDet.close();
					Common.closeWriteFile(writer);

					// After deletion the user is asked whether to open the file; without deletion
					// the file opens straight away. mc is closed here because it has stayed open
					// while the dialog was shown.
					if(sdDialog.getOkCancel()==CS.OK) {
						sdDialog2 = new SimpleDialog(Preference.this,Global.getDisplayAccount(),8
								,new String[]{intCount + "件の仕訳（" + intDetCount + "行の仕訳データ)"
								+ Common.If(blnDeletedKanren, "及びその関連仕訳（決済仕訳または償却仕訳）", "") + "を削除しました。\n削除したデータ（関連仕訳除く）を表示しますか？"});
						sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (sdDialog2.getOkCancel() == CS.OK) {
									Common.loadFile(Preference.this, ERROR_FILE);
								}
							}
						});
						sdDialog2.show();
					}else{
						Common.loadFile(Preference.this, ERROR_FILE);
					}
					mc.close();
				}
			});
			sdDialog.show();
		}else{
			Common.MessageLong("エラーは見つかりませんでした。");
			mc.close();
		}
	}

	/**
	 * Rebuilds every total, with no month range.
	 */
	public void recountTotal(){
		recountTotal(null,null);
	}

	/**
	 * Deletes the totals in scope, then selects shiwake sums grouped by account, period, renketsu
	 * flag, kamoku, hojo kamoku, taishaku, currency and digit counts, and walks them on a new
	 * thread. Consecutive rows with the same key apart from taishaku are netted into one total,
	 * saved with DBKakeibo.saveTotal. The net of kamoku kinds 4, 5 and 7 per account, period,
	 * renketsu flag, currency and digits is saved as an extra total under kamoku "302". A null
	 * start month means the whole table.
	 */
	public void recountTotal(String strYearMonthFrom,String strYearMonthTo){

		if(strYearMonthFrom==null) {
			DBKakeibo.deleteAllTotal();
		}else{
			DBKakeibo.deleteAllTotal(strYearMonthFrom, strYearMonthTo);
		}
		String strWhere="";
		if(strYearMonthFrom!=null) {
			// Limits the query to the first day of the first month through the last day of the
			// last month, the same range deleteAllTotal cleared.
			strWhere = " WHERE shiwake_date >= '" + Common.getFirstDate(strYearMonthFrom) + "' AND shiwake_date <= '" + Common.getLastDate(strYearMonthTo) + "'";
		}
		// When Common.getAdjustHolidayStartday is 0, the SQL gives each row a yyyymm month based
		// on the start day. With a start day below 16, days before it go to the previous month:
		// start day 10 puts day 5 into the month before and day 10 into its own month. With 16 or
		// more, days from the start day onward go to the next month: start day 25 puts day 25 into
		// the following month. Otherwise rows are grouped by date, and the worker derives the
		// month with Common.getYearMonth.
		if(Common.getAdjustHolidayStartday()==0) {
			int intStartDay = Common.getStartDay();
			mc = DBKakeibo.getCursorSQL("SELECT "
					+ "account,"
					+ (intStartDay < 16
					? " CASE "
					+ " WHEN ABS(SUBSTR(shiwake_date, 9, 2))  < " + intStartDay
					+ " THEN STRFTIME('%Y%m', DATE(SUBSTR(shiwake_date, 1, 4) || '-' || SUBSTR(shiwake_date, 6, 2) || '-01', '-1 months'))"
					+ " ELSE STRFTIME('%Y%m', DATE(SUBSTR(shiwake_date, 1, 4) || '-' || SUBSTR(shiwake_date, 6, 2) || '-01')) END as yearmonth"
					: " CASE "
					+ " WHEN ABS(SUBSTR(shiwake_date, 9, 2))  >= " + intStartDay
					+ " THEN "
					+ " STRFTIME('%Y%m', DATE(SUBSTR(shiwake_date, 1, 4) || '-' || SUBSTR(shiwake_date, 6, 2) || '-01', '+1 months'))"
					+ " ELSE STRFTIME('%Y%m', DATE(SUBSTR(shiwake_date, 1, 4) || '-' || SUBSTR(shiwake_date, 6, 2) || '-01')) END as yearmonth"
			)
					+ ",kamoku_cd,hojo_kamoku_cd,renketsu_flg,taishaku, SUM(amt), SUM(suryo),currency_no,digit_amt,digit_suryo"
					+ " FROM shiwake"
					+ strWhere
					+ " GROUP BY account,yearmonth,renketsu_flg,kamoku_cd,hojo_kamoku_cd,taishaku,currency_no,digit_amt,digit_suryo"
					+ " ORDER BY account,yearmonth ASC,renketsu_flg,kamoku_cd", null);
		}else{
			mc = DBKakeibo.getCursorSQL("SELECT "
					+ "account,shiwake_date,kamoku_cd,hojo_kamoku_cd,renketsu_flg,taishaku, SUM(amt), SUM(suryo),currency_no,digit_amt,digit_suryo"
					+ " FROM shiwake"
					+ strWhere
					+ " GROUP BY account,shiwake_date,renketsu_flg,kamoku_cd,hojo_kamoku_cd,taishaku,currency_no,digit_amt,digit_suryo"
					+ " ORDER BY account,shiwake_date,renketsu_flg", null);
		}

		Common.setEvent(this, "OPERATION", "recountTotal", (long) mc.getCount());

		//プログレスバー設定
		snackbar = Snackbar.make(mView, "残高データを再作成しています。\n",Snackbar.LENGTH_INDEFINITE);
		Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout)snackbar.getView();
		progressbar = new ProgressBar(this,null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setMax(mc.getCount());
		snackbarLayout.addView(progressbar);
		snackbar.show();
		mHandler = new Handler();

		new Thread(new Runnable() {
			@Override
			public void run() {

				// The running key starts from the first row. Rows with the same key and the same
				// side add up. A row on the opposite side is subtracted, and if it is larger the
				// side flips: debit 1000 then credit 1500 becomes credit 500, and equal amounts
				// leave 0. Quantities are always added.
				boolean blnEof=mc.moveToFirst();

				if(blnEof){
					int intCount=0;

					int intAdjustHoliday = Common.getAdjustHolidayStartday();
					String strYearMonth;
					if(intAdjustHoliday==0){
						strYearMonth = mc.getString(1);
					}else{
						strYearMonth = Common.getYearMonth(mc.getString(1));
					}

					int intAccount = mc.getInt(0);
					String strRenketsuFlg = mc.getString(4);
					String strKamokuCd = mc.getString(2);
					int intHojoKamokuCd = mc.getInt(3);
					int intCurrencyNo = mc.getInt(8);
					int intDigitAmt = mc.getInt(9);
					int intDigitSuryo = mc.getInt(10);
					String strTaishaku = mc.getString(5);
					long lngAmt = mc.getLong(6);
					long lngSuryo = mc.getLong(7);
					long lngLandingAmt = 0;
					blnEof=mc.moveToNext();
					while(blnEof){

						String strYearMonth2;
						if(intAdjustHoliday==0){
							strYearMonth2 = mc.getString(1).toString();
						}else{
							strYearMonth2 = Common.getYearMonth(mc.getString(1));
						}

						if(intAccount==mc.getInt(0)&& strYearMonth.equals(strYearMonth2) && strRenketsuFlg.equals(mc.getString(4).toString())
								&& strKamokuCd.equals(mc.getString(2).toString()) && intHojoKamokuCd==mc.getInt(3) && intCurrencyNo==mc.getInt(8)
								&& intDigitAmt==mc.getInt(9) && intDigitSuryo==mc.getInt(10)){
							if(strTaishaku.equals(mc.getString(5))){
								lngAmt += mc.getLong(6);
							}else{
								if(lngAmt<mc.getLong(6)) {
									strTaishaku = mc.getString(5);
									lngAmt = mc.getLong(6) - lngAmt;
								}else if(lngAmt > mc.getLong(6)){
									lngAmt = lngAmt - mc.getLong(6);
								}else{
									lngAmt = 0;
								}
							}
							lngSuryo += mc.getLong(7);
						}else{
							// On a key change, the finished key is saved if its amount or quantity
							// is non-zero. Kamoku of kinds 4, 5 and 7 also feed lngLandingAmt,
							// with credit adding and debit subtracting: a credit of 3000 on a kind
							// 4 and a debit of 1200 on a kind 5 leave 1800.
							if(lngAmt !=0 || lngSuryo!=0) {
								DBKakeibo.saveTotal(intAccount, intCurrencyNo,intDigitAmt,intDigitSuryo,strYearMonth, strKamokuCd, intHojoKamokuCd, strRenketsuFlg, strTaishaku, lngAmt, lngSuryo);
								if (Common.getKamokuShuruiCd(strKamokuCd).equals("4")
										|| Common.getKamokuShuruiCd(strKamokuCd).equals("5")
										|| Common.getKamokuShuruiCd(strKamokuCd).equals("7")){
									if(strTaishaku.equals("1")) {
										lngLandingAmt += lngAmt;
									}else{
										lngLandingAmt -= lngAmt;
									}
								}
							}
							// The landing amount is saved as a credit on kamoku "302" with no
							// hojo, then reset. This happens when the account, period value,
							// renketsu flag, currency or amount digit count changes; a change of
							// kamoku alone keeps accumulating.
							if(intAccount!=mc.getInt(0) || !strYearMonth.equals(mc.getString(1).toString()) || !strRenketsuFlg.equals(mc.getString(4).toString())
									|| intCurrencyNo!=mc.getInt(8) || intDigitAmt!=mc.getInt(9)){
								if(lngLandingAmt!=0) {
									DBKakeibo.saveTotal(intAccount, intCurrencyNo,intDigitAmt,0,strYearMonth, "302", 0, strRenketsuFlg, "1", lngLandingAmt, 0L);
									lngLandingAmt = 0;
								}
							}

							intAccount = mc.getInt(0);
							strYearMonth = strYearMonth2;
							strRenketsuFlg = mc.getString(4);
							strKamokuCd = mc.getString(2);
							intHojoKamokuCd = mc.getInt(3);
							intCurrencyNo = mc.getInt(8);
							intDigitAmt = mc.getInt(9);
							intDigitSuryo = mc.getInt(10);
							strTaishaku = mc.getString(5);
							lngAmt = mc.getLong(6);
							lngSuryo = mc.getLong(7);
						}
						intCount++;
						// Progress counts the rows handled after the first, against a maximum of
						// the full row count.
						progressbar.setProgress(intCount);
						blnEof=mc.moveToNext();
					}
					// The last key and its landing amount have no following row to trigger them,
					// so both are saved here.
					if(lngAmt!=0 || lngSuryo!=0) {
						DBKakeibo.saveTotal(intAccount,intCurrencyNo,intDigitAmt,intDigitSuryo,strYearMonth, strKamokuCd,intHojoKamokuCd,strRenketsuFlg,strTaishaku, lngAmt, lngSuryo);
						if (Common.getKamokuShuruiCd(strKamokuCd).equals("4")
								|| Common.getKamokuShuruiCd(strKamokuCd).equals("5")
								|| Common.getKamokuShuruiCd(strKamokuCd).equals("7")){
							if(strTaishaku.equals("1")) {
								lngLandingAmt += lngAmt;
							}else{
								lngLandingAmt -= lngAmt;
							}
						}
					}
					if(lngLandingAmt!=0) {
						DBKakeibo.saveTotal(intAccount,intCurrencyNo,intDigitAmt,0,strYearMonth, "302",0,strRenketsuFlg,"1",lngLandingAmt, 0L);
					}
				}

				//カーソルを閉める。
				mc.close();

				mHandler.post(new Runnable() {
					public void run() {
						Common.MessageLong("残高データを再作成しました。");
					}
				});

				Global.setVersionUp();

				//スナックバーを閉じる
				snackbar.dismiss();
			}
		}).start();
	}

	private void doImport(){

		// Each checked form is imported in turn. Before form 2, the taishaku, kamoku and hojo
		// kamoku chosen in the dialog are stored for its balancing line. A FORM result writes the
		// empty templates for the checked forms instead.
		sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),27);
		sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(sdDialog.getOkCancel()==CS.OK){
					if(sdDialog.getIsCheckedShiwake1()){
						mstrFileName = "shiwake1.csv";
						mintForm = 1;
						importShiwake();
					}
					if(sdDialog.getIsCheckedShiwake23()){
						mstrFileName = "shiwake2.csv";
						mintForm = 2;
						mstrTaishaku = sdDialog.getTaishaku();
						mstrKamokuCd = sdDialog.getKamokuCd();
						mintHojoKamokuCd = sdDialog.getHojoKamokuCd();
						importShiwake();
					}
				//フォーム出力
				}else if(sdDialog.getOkCancel()==CS.FORM){
					if(sdDialog.getIsCheckedShiwake1()) exportForm1();
					if(sdDialog.getIsCheckedShiwake23()) exportForm2();
					Common.MessageLong("フォームを出力しました。");
				}
			}
		});
		sdDialog.show();
	}

	private void doExport(){

		// Every checked export runs, in the order shiwake1, shiwake3, kamoku, but strFileName
		// keeps only the last one, and that is the file offered for opening. The follow-up dialog
		// replaces sdDialog, so its listener reads getOkCancel and getText from the new dialog and
		// passes getText to Common.loadFile.
		sdDialog = new SimpleDialog(this,Global.getDisplayAccount(),26);
		sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(sdDialog.getOkCancel()==CS.OK){
					String strFileName=null;
					if(sdDialog.getIsCheckedShiwake1()){
						strFileName = exportShiwake1(sdDialog.getDateFrom(),sdDialog.getDateTo());
					}
					if(sdDialog.getIsCheckedShiwake23()){
						strFileName = exportShiwake3(sdDialog.getDateFrom(),sdDialog.getDateTo());
					}
					if(sdDialog.getIsCheckedKamoku()){
						strFileName = exportKamoku();
					}
					sdDialog = new SimpleDialog(Preference.this,Global.getDisplayAccount(),8
							,new String[]{strFileName + "を出力しました。\n出力したファイルを開きますか？",strFileName});
					sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if(sdDialog.getOkCancel()==CS.OK){
								Common.loadFile(Preference.this,sdDialog.getText());
							}
						}
					});
					sdDialog.show();
				}
			}
		});
		sdDialog.show();
	}


	private void doBackupSetting(){

		// Shows the backup settings dialog; its dismiss listener only reads getOkCancel and acts
		// on nothing.
		sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 20);
		sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				sdDialog.getOkCancel();
			}
		});
		sdDialog.show();
	}

	private void doManualBackup(){

		// Suggests a default name of "Backup" followed by the current time as yyyyMMddHHmmss,
		// which the user may edit in the dialog.
		String strFileName="Backup" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

		sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 21
				, new String[]{strFileName});
		sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (sdDialog.getOkCancel() == CS.OK) {
					// The edited name is trimmed, and a blank one is refused. ".db" is appended
					// before Common.copyDB2SD copies the database under that name.
					String strFileName = sdDialog.getText().toString().trim();
					if(strFileName.length()==0) {
						Common.MessageLong("ファイル名を入力してください。");
						return;
					}
					strFileName += ".db";
					try {
						Common.copyDB2SD(Preference.this,strFileName);
						Common.MessageLong( "データを保存しました。");

						// With BACKUPMAIL set to 1, the copy is also offered to a sending app. The
						// file under Common.getDir() is shared through FileProvider, with the
						// package name plus ".provider" as the authority. The intent is addressed
						// to the stored BACKUPADDRESS, uses the file name as subject, and grants
						// read and write access to that URI.
						if(Common.getPrefInt("BACKUPMAIL")==1) {
							File path = new File(Common.getDir() + "/" + strFileName);
							Intent i = new Intent();
							i.setAction(Intent.ACTION_SEND);
							i.putExtra(Intent.EXTRA_EMAIL, new String[]{Common.getPrefString("BACKUPADDRESS")});
							i.putExtra(Intent.EXTRA_SUBJECT, strFileName);
							i.putExtra(Intent.EXTRA_TEXT, "");
							i.setType("text/plain");
							Uri uri = FileProvider.getUriForFile(Preference.this,
									Preference.this.getApplicationContext().getPackageName() + ".provider",
									path);
							i.putExtra(Intent.EXTRA_STREAM, uri);
							i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							startActivity(i);
						}
					} catch (IOException e) {
						e.printStackTrace();
						Common.MessageLong("データを保存できませんでした。" + e.getMessage());
					}
				}
			}
		});
		sdDialog.show();

	}

	private void doRestore(){
		// A getItem value of 99999 means no backup was chosen. Otherwise a second confirmation is
		// required, because restoring replaces the current data. The chosen name plus ".db" goes
		// to Common.copySD2DB; a false result and an IOException both end in a failure message,
		// and only success calls Global.setVersionUp.
		sdDialog = new SimpleDialog(this, Global.getDisplayAccount(), 22);
		sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (sdDialog.getItem() != 99999) {
					sdDialog2 = new SimpleDialog(Preference.this, Global.getDisplayAccount(), 7
							, new String[]{"データをバックアップファイルから復元します。現在のデータは消去されます。\n\n復元を実行しますか？"});
					sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (sdDialog2.getOkCancel() == CS.OK) {

								try {
									if (Common.copySD2DB(Preference.this, sdDialog.getText() + ".db")) {
										Common.MessageLong(sdDialog.getText() + "からデータを復元しました。");
										Global.setVersionUp();
									} else {
										Common.MessageLong("データを復元できませんでした。開発者に相談してください。");
									}
								} catch (IOException ex) {
									ex.printStackTrace();
									Common.MessageLong("データを復元できませんでした。開発者に相談してください。" + ex.getMessage());
								}
							}
						}
					});
					sdDialog2.show();
				}
			}
		});
		sdDialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {

		// Each request code matches the one onClick passed to Common.chkPermission. Only the first
		// grant result is checked, and a denial shows the same folder-access message for every
		// action.
		if(requestCode==0){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				doImport();
			} else {
				Common.MessageLong("フォルダにアクセスすることができません。");
			}
		}else if(requestCode==1){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				doExport();
			} else {
				Common.MessageLong("フォルダにアクセスすることができません。");
			}
		}else if(requestCode==2){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				doBackupSetting();
			} else {
				Common.MessageLong("フォルダにアクセスすることができません。");
			}
		}else if(requestCode==3){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				doManualBackup();
			} else {
				Common.MessageLong("フォルダにアクセスすることができません。");
			}
		}else if(requestCode==4){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					doRestore();
			} else {
				Common.MessageLong("フォルダにアクセスすることができません。");
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls Common.onReturn and is then still passed to the default handling,
		// since the method returns super's result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Common.onReturn(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
