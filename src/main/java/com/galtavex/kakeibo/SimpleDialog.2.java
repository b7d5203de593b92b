package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One dialog class whose layout, title and behaviour are chosen by the mode number passed to the
 * constructor. Callers read the outcome after dismissal from the fields set here and by the click
 * and text handlers. List modes report the chosen position in mintItem. The class is itself the
 * click listener and text watcher for every view wired to this.
 */
@SuppressLint("NewApi")
public class SimpleDialog
extends Dialog
implements android.view.View.OnClickListener, android.text.TextWatcher {

	/**
	 * Static, so every instance shares one context. Each constructor overwrites it, and the child
	 * dialogs built below are passed this same value.
	 */
	static Context mContext;

	/**
	 * 99999 is the "no selection" value. Dismiss listeners in this file test for it before using a
	 * result, so a dialog closed without a tap must leave it untouched.
	 */
	private int mintItem = 99999;
	private int mintAccount;
	private int mintMode;

	private String[] mstrArg;
	private String[][] mstrArg2;
	private int[] mintArg;
	private long[] mlngArg;
	private int mintMonthNumberMain;
	private int mintMonthNumberComp;

	private int mintId;
	private String mstrId;
	private int mintNo;

	private boolean mblnUpadte;
	private boolean mblnChange;
	private boolean mblnExceptTag;
	private boolean mblnInputAmt;
	private boolean mblnInputAmtFrom;
	private boolean mblnInputAmtTo;
	private int mintCurrencyNo;
	private int mintBackColor;

	private int mintDigitAmt;
	private int mintDigitTanka;
	private int mintDigitSuryo;

	private long mlngAmtFrom;
	private long mlngAmtTo;

	private int mintPeriod;

	/**
	 * Shared by all instances. A constructor that builds a child list dialog replaces this
	 * reference. The dismiss listeners below read the field when they fire, not a value captured
	 * at construction.
	 */
	static SimpleDialog sdDialog;
	static SimpleDialog sdDialog3;
	/**
	 * Subject pickers. Mode 34 keeps the main and comparison pickers apart, so each dismiss
	 * listener reads its own result.
	 */
	static KamokuDialog kdKamoku;
	static KamokuDialog kdKamokuMain;
	static KamokuDialog kdKamokuComp;
	static SortableExpandableChecklistDialog tdTag;

	/*** 共通 ***/
	TextView tvTitle;
	SortableListView lvSortList;
	ListView lvDialog;
	Button btOk;
	Button btDelete;
	Button btCancel;
	EditText etInputNumber;
	/*** 金額・単価入力 ***/
	EditText etAmt;
	RadioButton rbAmt;
	RadioButton rbTanka;
	/*** 有価証券入力 ***/
	private String mstrDate;
	EditText etTesuryo;
	TextView tvlUnitSuryo;
	TextView tvlUnitTesuryo;
	/*** テキスト入力 ***/
	TextView tvlInputText;
	EditText etInputText;
	/*** 入力画面選択 ***/
	RadioButton rbLastInput;
	RadioButton rbManual;
	RadioButton rbSelect;
	TextView tvInput;
	private String mstrText;
	/*** 期間指定 ***/
	CheckBox chkDateTo;
	TextView tvDateFrom;
	TextView tvlDateTo;
	TextView tvDateTo;
	private String mstrDateFrom;
	private String mstrDateTo;
	/*** 日記入力 ***/
	TextView tvAccount;
	TextView tvDate;
	EditText etMemo;
	ImageView ivPrev;
	ImageView ivNext;
	/*** バックアップ設定 ***/
	RadioButton rbSdcard;
	RadioButton rbDropbox;
	RadioButton rbBoth;
	CheckBox chkAutoBackup;
	EditText etAutoBackupNumber;
	/*** バックアップ ***/
	EditText etFileName;
	CheckBox chkMail;
	EditText etMailAddress;
	/*** 科目一括変更 ***/
	TextView tvKamoku;
	private String mstrKamokuCd;
	private int mintHojoKamokuCd;
	private String mstrHojoboCd;
	/*** エクスポート ***/
	CheckBox chkShiwake1;
	CheckBox chkShiwake23;
	CheckBox chkKamoku;
	TextView tvExplain;
	TextView tvlDateFrom;
	TextView tvCharacterCode;
	Button btForm;
	LinearLayout llTaishaku;
	LinearLayout llKamoku;
	TextView tvlKamoku;
	RadioButton rbKari;
	RadioButton rbKashi;
	LinearLayout llDate;
	/*** 推移分析 科目選択 ***/
	TextView tvKamokuMain;
	TextView tvKamokuComp;
	CheckBox chkKamokuComp;
	CheckBox chkDefault;
	private String mstrKamokuCdMain;
	private int mintHojoKamokuCdMain;
	private String mstrKamokuCdComp;
	private int mintHojoKamokuCdComp;
	/*** 表示変更 ***/
	RadioButton rbSummaryKamoku;
	RadioButton rbSummaryHojo;
	RadioButton rbAmtAll;
	RadioButton rbAmtPlus;
	RadioButton rbAmtMinus;
	CheckBox chkSummaryKamoku;
	CheckBox chkSummaryDate;
	private int mintKamokuSummaryKbn;
	private int mintDateSummaryKbn;
	private int mintAmtKbn;
	/*** 仕訳の並び順 ***/
	TextView tvSortShiwakeMesaiDate;
	TextView tvSortShiwakeMesaiId;
	TextView tvSortKamokuMesaiDate;
	TextView tvSortKamokuMesaiId;
	private int mintSortShiwakeMesaiDate;
	private int mintSortShiwakeMesaiId;
	private int mintSortKamokuMesaiDate;
	private int mintSortKamokuMesaiId;
	/*** ウィジェット設定 ***/
	EditText etButtonName;
	EditText etSize;
	LinearLayout llButtonOn;
	RadioButton rbSave;
	RadioButton rbInput;
	CheckBox chkAmt;
	/*** 税率設定 ***/
	EditText etTaxRate1;
	EditText etTaxRate2;
	/*** コンボボックス ***/
	TextView tvlComboBox;
	TextView tvComboBox;
	/*** 月の開始日（調整日） ***/
	TextView tvAdjustHoliday;
	/*** データ一括削除 ***/
	RadioButton rbShiwakeData;
	RadioButton rbYosanData;
	RadioButton rbAllData;
	/*** アカウント設定 ***/
	EditText etAccountName;
	TextView tvCurrncyName;
	CheckBox chkBackColor;
	TextView tvBackColor;
	Button btBackColor;
	RadioButton rbBS;
	RadioButton rbPL;
	private String mstrSubMode;
	private String mstrAccountName;
	/*** アカウントグループ ***/
	private int[][] mintCheckArray;
	private int mintAccountGroupNo;
	/*** タグ設定 ***/
	TextView tvTagKbn;
	EditText etTagName;
	Button btRestore;
	private String mstrInvisibleFLg;
	private int mintTagKbnNo;

	/**
	 * Builds the dialog for intMode. intAccount selects the background colour and is handed to the
	 * child list dialogs. strArg, intArg and lngArg carry mode-specific inputs and are indexed
	 * without checks, except where a branch tests for null: modes 4 and 46 accept a null strArg,
	 * and mode 52 treats a non-null intArg as a tag search.
	 */
	@SuppressLint("SimpleDateFormat")
	public SimpleDialog(Context context, int intAccount, int intMode, String[] strArg, String[][] strArg2, int[] intArg, long[] lngArg) {
		super(context);
		// Branches below overwrite only the fields their mode uses. A mintBackColor of 0 is later
		// read as "use the basic colour".
		mintMonthNumberMain = 1;
		mintMonthNumberComp = 1;
		mintId = -1;
		mstrId = null;
		mintNo = -1;
		mblnUpadte = false;
		mblnChange = false;
		mblnExceptTag = false;
		mblnInputAmt = false;
		mblnInputAmtFrom = false;
		mblnInputAmtTo = false;
		mintCurrencyNo = -1;
		mintBackColor = 0;
		mintDigitAmt = 0;
		mintDigitTanka = 0;
		mintDigitSuryo = 0;
		mlngAmtFrom = 0;
		mlngAmtTo = 0;
		mintPeriod = 0;
		mContext = context;
		// Opened before any branch runs, because modes 47 and 48 query tables directly through
		// DBKakeibo while building the view.
		DBKakeibo.open(mContext);
		mintAccount = intAccount;

		// Must run before any setContentView call below, because Android throws if a window
		// feature is requested after content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mintMode = intMode;
		mstrArg = strArg;
		mstrArg2 = strArg2;
		mintArg = intArg;
		mlngArg = lngArg;

		/*** 共通 ***/
		if (mintMode == 1
		 || mintMode == 0
		 || mintMode == 4
		 || mintMode == 11
		 || mintMode == 13
		 || mintMode == 17
		 || mintMode == 24
		 || mintMode == 25
		 || mintMode == 35) {
			// Shared list layout for the plain selection modes. tvTitle is looked up here because
			// these modes only set title text in the second chain and never call setContentView
			// again. The button bar is hidden because tapping a row is the whole interaction.
			this.setContentView(R.layout.simple_dialog_list);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			lvDialog = (ListView) this.findViewById(R.id.lvDialog);
			((LinearLayout) this.findViewById(R.id.llButton)).setVisibility(View.GONE);
			/*** セット ***/
			setList(context);
		} else if (mintMode == 22
				|| mintMode == 46
				|| mintMode == 56) {
			// Same layout, filled by setImageList, for the modes whose rows carry an image.
			this.setContentView(R.layout.simple_dialog_list);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			lvDialog = (ListView) this.findViewById(R.id.lvDialog);
			((LinearLayout) this.findViewById(R.id.llButton)).setVisibility(View.GONE);
			/*** セット ***/
			setImageList(context);
		} else if (mintMode == 38
				|| mintMode == 50
				|| mintMode == 53
				|| mintMode == 58
				|| mintMode == 60
				|| mintMode == 62
				|| mintMode == 55) {
			// Drag-sortable list. Only mode 55 keeps OK and Cancel to confirm the order; the other
			// sortable modes hide the bar.
			this.setContentView(R.layout.simple_dialog_list_sortable);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			lvSortList = (SortableListView) this.findViewById(R.id.lvSortList);
			if (mintMode == 38
			 || mintMode == 50
			 || mintMode == 53
			 || mintMode == 58
			 || mintMode == 60
			 || mintMode == 62) {
				((LinearLayout) this.findViewById(R.id.llButton)).setVisibility(View.GONE);
			} else if (mintMode == 55) {
				btOk = (Button) this.findViewById(R.id.btOk);
				btCancel = (Button) this.findViewById(R.id.btCancel);
				btOk.setOnClickListener(this);
				btCancel.setOnClickListener(this);
			}

			Rect rect = new Rect();
			Window window = SimpleDialog.this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			int[] location = new int[2];
			lvSortList.getLocationOnScreen(location);

			/*** セット ***/
			lvSortList.setDragListener(new DragListener());
			// Dragging and sorting are switched on before setSortableList fills the rows. The
			// half-transparent white (alpha 128 of 255) lets the root background colour show
			// through.
			lvSortList.setSortable(true);
			lvSortList.setBackgroundColor(Color.argb(128, 255, 255, 255));
			setSortableList(context);
		}

		// Modes already handled above only set their title here. Every other mode sets its own
		// layout, so its views are looked up again after that mode's setContentView.
		if (mintMode == 0) {
			/*** 期間選択 ***/
			tvTitle.setText("期間選択");
		} else if (mintMode == 1) {
			/*** 処理選択 ***/
			tvTitle.setText("処理選択");
		} else if (mintMode == 2) {
			/*** 数値入力 ***/
			this.setContentView(R.layout.simple_dialog_input_number);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etInputNumber = (EditText) this.findViewById(R.id.etInputNumber);

			// A stored quantity of 0 opens as an empty field instead of a formatted zero.
			// mintArg[1] is the decimal digit count passed to AddComma.
			if (mlngArg[0] == 0) {
				etInputNumber.setText("");
			} else {
				etInputNumber.setText(Common.AddComma(mlngArg[0], mintArg[1]));
			}
			// The initial text is written above, before this dialog is attached as the watcher, so
			// filling it doesn't run the watcher.
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//数値が変わったとき
			etInputNumber.addTextChangedListener(this);

			// The optional item name in strArg[0] is appended after a full-width dash; null gives
			// the bare title.
			String strTitle;
			if (mstrArg[0] != null) {
				strTitle = "数量入力" + "－" + mstrArg[0];
			} else {
				strTitle = "数量入力";
			}
			tvTitle.setText(strTitle);
			// mintArg[0] is kept as the record id and mintArg[1] as the quantity's decimal digits.
			mintId = mintArg[0];
			mintDigitSuryo = mintArg[1];

			mblnChange = true;
		} else if (mintMode == 3) {
			/*** 金額・単価入力 ***/
			this.setContentView(R.layout.simple_dialog_tanka);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etAmt = (EditText) this.findViewById(R.id.etAmt);
			rbAmt = (RadioButton) this.findViewById(R.id.rbAmt);
			rbTanka = (RadioButton) this.findViewById(R.id.rbTanka);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//数値が変わったとき
			etAmt.addTextChangedListener(this);

			tvTitle.setText("金額・単価入力");
			// mintArg[0] and mintArg[1] are the decimal digits for the amount and for the unit
			// price.
			mintDigitAmt = mintArg[0];
			mintDigitTanka = mintArg[1];

			mblnChange = true;
		} else if (mintMode == 4) {
			/*** 入力画面選択 ***/
			if (mstrArg != null) {
				// strArg may be null here; without a date the title has no suffix.
				mstrDate = mstrArg[0];
				tvTitle.setText("入力画面選択（" + mstrDate + "）");
			} else {
				/*** 日付が取得できない場合 ***/
				tvTitle.setText("入力画面選択");
			}
		} else if (mintMode == 5) {
			/*** 有価証券 ***/
			this.setContentView(R.layout.simple_dialog_yukashoken);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etInputNumber = (EditText) this.findViewById(R.id.etInputNumber);
			etTesuryo = (EditText) this.findViewById(R.id.etTesuryo);
			//単位
			tvlUnitSuryo = (TextView) this.findViewById(R.id.tvlUnitSuryo);
			tvlUnitTesuryo = (TextView) this.findViewById(R.id.tvlUnitTesuryo);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//数値が変わったとき
			etInputNumber.addTextChangedListener(this);
			etTesuryo.addTextChangedListener(this);

			tvTitle.setText("数量・手数料入力");
			// strArg[0] and strArg[1] are the unit labels for quantity and fee. mintArg[0] and
			// mintArg[1] are the digits for amount and quantity.
			tvlUnitSuryo.setText(mstrArg[0]);
			tvlUnitTesuryo.setText(mstrArg[1]);
			mintDigitAmt = mintArg[0];
			mintDigitSuryo = mintArg[1];

			mblnChange = true;
		} else if (mintMode == 7 || mintMode == 8 || mintMode == 9) {
			/*** 確認メッセージ ***/
			this.setContentView(R.layout.simple_dialog_okcancel);
			// Confirmation box. The title row is hidden, strArg[0] is the message, and an optional
			// strArg[1] is kept in mstrText. Mode 8 labels the buttons yes/no, mode 7 shows
			// OK/cancel, and mode 9 shows OK alone.
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitleLine = (TextView) this.findViewById(R.id.tvTitleLine);
			tvMessage = (TextView) this.findViewById(R.id.tvMessage);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setVisibility(View.GONE);
			tvTitleLine.setVisibility(View.GONE);
			tvMessage.setText(mstrArg[0]);
			if (mstrArg.length > 1) {
				mstrText = mstrArg[1];
			}
			if (mintMode == 8) {
				btOk.setText("はい");
				btCancel.setText("いいえ");
			} else if (mintMode == 7) {
				btOk.setText("OK");
				btCancel.setText("キャンセル");
			} else {
				btCancel.setVisibility(View.GONE);
			}
		} else if (mintMode == 10) {
			/*** テキスト入力 ***/
			this.setContentView(R.layout.simple_dialog_input_text);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvlInputText = (TextView) this.findViewById(R.id.tvlInputText);
			etInputText = (EditText) this.findViewById(R.id.etInputText);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);

			// strArg[0] is the title, strArg[1] the field label and strArg[2] the initial text;
			// the cursor is placed at its end.
			tvTitle.setText(mstrArg[0]);
			tvlInputText.setText(mstrArg[1]);
			etInputText.setText(mstrArg[2]);
			etInputText.setSelection(etInputText.length());
			//削除ボタン
			if (mintArg[0] == 1 && etInputText.getText().length() > 0) {
				// Delete is offered only when mintArg[0] is 1 and there is existing text.
				btDelete.setVisibility(View.VISIBLE);
			} else {
				btDelete.setVisibility(View.GONE);
			}
		} else if (mintMode == 11) {
			/*** 曜日選択 ***/
			tvTitle.setText("曜日選択");
		} else if (mintMode == 12) {
			/*** 科目の並び順 ***/
			this.setContentView(R.layout.simple_dialog_list);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			lvDialog = (ListView) this.findViewById(R.id.lvDialog);
			//リストを設定
			ArrayAdapter<String> adTemp = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_single_choice, new String[] {mstrArg[0], mstrArg[1], mstrArg[2]});
			// Exactly three choices come from strArg[0..2]. The row checked on open is the stored
			// SORT preference, used directly as a row index.
			lvDialog.setAdapter(adTemp);
			//リストのクリックを有効に、現在選択中の項目をチェック状態に
			lvDialog.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			//現在の並び順番号を取得
			int intDefault = Common.getPrefInt("SORT");
			lvDialog.setItemChecked(intDefault, true);
			//リストのクリックを取得
			mintItem = 99999;
			// The no-selection value is reset, so a dialog closed with Back reports no choice. A
			// tap stores the row position and closes at once, which is why both buttons are
			// hidden.
			lvDialog.setOnItemClickListener(new ListView.OnItemClickListener() {
				//項目がクリックされたときの処理
				public void onItemClick(AdapterView<?> l, View v, int position, long id) {
					mintItem = position;
					dismiss();
				}
			});
			tvTitle.setText("科目の並び順");
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			btOk.setVisibility(View.GONE);
			btCancel.setVisibility(View.GONE);
		} else if (mintMode == 13) {
			/*** 補助簿選択 ***/
			tvTitle.setText("補助簿選択");
		} else if (mintMode == 14) {
			/*** 入力画面設定 ***/
			this.setContentView(R.layout.simple_dialog_defaultinput);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			rbLastInput = (RadioButton) this.findViewById(R.id.rbLastInput);
			rbManual = (RadioButton) this.findViewById(R.id.rbManual);
			rbSelect = (RadioButton) this.findViewById(R.id.rbSelect);
			tvInput = (TextView) this.findViewById(R.id.tvInput);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			rbLastInput.setOnClickListener(this);
			rbManual.setOnClickListener(this);
			rbSelect.setOnClickListener(this);
			tvInput.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			tvTitle.setText("入力画面設定");
			//チェック状態の設定
			if (Common.getPrefInt("INPUT") == 0) { //「前回入力」が選択されている
				// INPUT preference: 0 means the last-used screen, 1 a fixed default screen, and
				// any other value asks each time.
				rbLastInput.setChecked(true);
				rbManual.setChecked(false);
				rbSelect.setChecked(false);
			} else if (Common.getPrefInt("INPUT") == 1) { //「初期設定」が選択されている
				rbLastInput.setChecked(false);
				rbManual.setChecked(true);
				rbSelect.setChecked(false);
				//現在の初期入力画面の設定を取得
				mintItem = Common.getPrefInt("DEFAULT_INPUT");
				//現在の設定を表示する
				if (mintItem == 0) { //仕訳入力
					mstrText = "仕訳入力";
				} else if (mintItem == 1) { //収支入力
					mstrText = "収支入力";
				} else if (mintItem == 2) { //棚卸資産入力
					mstrText = "棚卸資産入力";
				} else if (mintItem == 3) {
					mstrText = "有価証券入力";
				} else if (mintItem == 5) {
					mstrText = "残高入力";
				} else if (mintItem == 6) {
					mstrText = "日記入力";
				}
				// Here mintItem holds the stored DEFAULT_INPUT screen code, not a list position.
				// Codes 0, 1, 2, 3, 5 and 6 have labels. Any other code leaves mstrText null,
				// which TextView shows as empty text.
				tvInput.setText(mstrText);
			} else { //選択
				rbLastInput.setChecked(false);
				rbManual.setChecked(false);
				rbSelect.setChecked(true);
			}
		} else if (mintMode == 15) {
			/*** 期間指定 ***/
			this.setContentView(R.layout.simple_dialog_input_period);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			chkDateTo = (CheckBox) this.findViewById(R.id.chkDateTo);
			tvDateFrom = (TextView) this.findViewById(R.id.tvDateFrom);
			tvlDateTo = (TextView) this.findViewById(R.id.tvlDateTo);
			tvDateTo = (TextView) this.findViewById(R.id.tvDateTo);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリックイベント
			chkDateTo.setOnClickListener(this);
			tvDateFrom.setOnClickListener(this);
			tvDateTo.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);

			tvTitle.setText("期間指定");
			// strArg[0] and strArg[1] are the from and to dates. They must not be null, because
			// the comparison below calls equals on the first.
			mstrDateFrom = mstrArg[0];
			mstrDateTo = mstrArg[1];
			tvDateFrom.setText(mstrDateFrom);
			tvDateTo.setText(mstrDateTo);

			// Equal dates mean a single day. The "to" checkbox starts cleared, and the "to" date
			// is disabled and greyed.
			if (mstrDateFrom.equals(mstrDateTo)) { //同日が指定されている
				chkDateTo.setChecked(false);
				tvDateTo.setEnabled(false);
				tvDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
				tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
			} else { //期間が指定されている
				chkDateTo.setChecked(true);
				tvDateTo.setEnabled(true);
				tvDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
				tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
			}
		} else if (mintMode == 16) {
			/*** 日記入力 ***/
			this.setContentView(R.layout.simple_dialog_diary);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvAccount = (TextView) this.findViewById(R.id.tvAccount);
			tvDate = (TextView) this.findViewById(R.id.tvDate);
			etMemo = (EditText) this.findViewById(R.id.etMemo);
			ivPrev = (ImageView) this.findViewById(R.id.ivPrev);
			ivNext = (ImageView) this.findViewById(R.id.ivNext);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			tvAccount.setOnClickListener(this);
			tvDate.setOnClickListener(this);
			etMemo.setOnClickListener(this);
			ivPrev.setOnClickListener(this);
			ivNext.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);

			tvTitle.setText("日記入力");
			//アカウント
			tvAccount.setText(Common.getAccountName(Global.getAccount()));
			//入力日付
			mstrDate = mstrArg[0];
			// This mode uses Global.getAccount() for the account name and the diary lookup, not
			// intAccount.
			tvDate.setText(mstrDate);
			//日記データ
			mstrText = Common.getDiary(Global.getAccount(), mstrDate);
			etMemo.setText(mstrText);
			// performClick routes through onClick for etMemo, so the handling for a tap on the
			// memo also runs once when the dialog opens.
			etMemo.performClick();
			etMemo.setSelection(etMemo.length());
		} else if (mintMode == 17) {
			/*** 予算入力項目 ***/
			tvTitle.setText("予算を入力する項目");
		} else if (mintMode == 18 || mintMode == 19) {
			/*** 予算複写 ***/
			this.setContentView(R.layout.simple_dialog_yosan_copy);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			llAutoYosanKamoku = (LinearLayout) this.findViewById(R.id.llAutoYosanKamoku);
			llAutoYosanKamokuHojo = (LinearLayout) this.findViewById(R.id.llAutoYosanKamokuHojo);
			chkShueki = (CheckBox) this.findViewById(R.id.chkShueki);
			chkHiyo = (CheckBox) this.findViewById(R.id.chkHiyo);
			chkShisan = (CheckBox) this.findViewById(R.id.chkShisan);
			chkFusaiShihon = (CheckBox) this.findViewById(R.id.chkFusaiShihon);
			rbKamoku = (RadioButton) this.findViewById(R.id.rbKamoku);
			rbHojo = (RadioButton) this.findViewById(R.id.rbHojo);
			rbPreMonthAmt = (RadioButton) this.findViewById(R.id.rbPreMonthAmt);
			rbPreMonthYosan = (RadioButton) this.findViewById(R.id.rbPreMonthYosan);
			rbPreYearAmt = (RadioButton) this.findViewById(R.id.rbPreYearAmt);
			rbPreYearYosan = (RadioButton) this.findViewById(R.id.rbPreYearYosan);
			rbPreMonthAmt.setOnClickListener(this);
			rbPreMonthYosan.setOnClickListener(this);
			rbPreYearAmt.setOnClickListener(this);
			rbPreYearYosan.setOnClickListener(this);
			rb1 = (RadioButton) this.findViewById(R.id.rb1);
			rb10 = (RadioButton) this.findViewById(R.id.rb10);
			rb100 = (RadioButton) this.findViewById(R.id.rb100);
			rb1000 = (RadioButton) this.findViewById(R.id.rb1000);
			rb10000 = (RadioButton) this.findViewById(R.id.rb10000);
			rb1.setOnClickListener(this);
			rb10.setOnClickListener(this);
			rb100.setOnClickListener(this);
			rb1000.setOnClickListener(this);
			rb10000.setOnClickListener(this);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			if (mintMode == 18) { //予算コピー
				tvTitle.setText("予算コピー");
				// Budget copy hides the automatic-registration rows. A mintArg[0] of 0 offers the
				// previous-month sources; any other value offers the previous-year sources.
				llAutoYosanKamoku.setVisibility(View.GONE);
				llAutoYosanKamokuHojo.setVisibility(View.GONE);
				//前月・前年
				if (mintArg[0] == 0) { //前月
					rbPreMonthAmt.setVisibility(View.VISIBLE);
					rbPreMonthYosan.setVisibility(View.VISIBLE);
					rbPreYearAmt.setVisibility(View.GONE);
					rbPreYearYosan.setVisibility(View.GONE);
				} else { //前年
					rbPreMonthAmt.setVisibility(View.GONE);
					rbPreMonthYosan.setVisibility(View.GONE);
					rbPreYearAmt.setVisibility(View.VISIBLE);
					rbPreYearYosan.setVisibility(View.VISIBLE);
				}
				//セット
				if (Common.getPrefInt("COPY_FROM") == 0) { //金額
					// COPY_FROM 0 selects the actual-amount source and any other value the budget
					// source, for the period chosen by mintArg[0].
					if (mintArg[0] == 0) { //前月
						setRadioButtonFrom(rbPreMonthAmt);
					} else { //前年
						setRadioButtonFrom(rbPreYearAmt);
					}
				} else { //予算
					if (mintArg[0] == 0) { //前月
						setRadioButtonFrom(rbPreMonthYosan);
					} else { //前年
						setRadioButtonFrom(rbPreYearYosan);
					}
				}
				//単位
				if (Common.getPrefInt("COPY_UNIT") == 0) { //1
					// COPY_UNIT values 0 to 4 select the units 1, 10, 100, 1000 and 10000. A
					// stored value outside that range selects none of them here.
					setRadioButtonUnit(rb1);
				} else if (Common.getPrefInt("COPY_UNIT") == 1) { //10
					setRadioButtonUnit(rb10);
				} else if (Common.getPrefInt("COPY_UNIT") == 2) { //100
					setRadioButtonUnit(rb100);
				} else if (Common.getPrefInt("COPY_UNIT") == 3) { //1000
					setRadioButtonUnit(rb1000);
				} else if (Common.getPrefInt("COPY_UNIT") == 4) { //10000
					setRadioButtonUnit(rb10000);
				}
			} else if (mintMode == 19) {
				// AUTO_YOSAN_* flags are 1 for checked. AUTO_YOSAN_KAMOKU_HOJO 0 means by subject;
				// any other value means by sub-subject.
				tvTitle.setText("自動予算登録");
				//セット
				if (Common.getPrefInt("AUTO_YOSAN_SHUEKI") == 1) {
					chkShueki.setChecked(true);
				} else {
					chkShueki.setChecked(false);
				}
				if (Common.getPrefInt("AUTO_YOSAN_HIYO") == 1) {
					chkHiyo.setChecked(true);
				} else {
					chkHiyo.setChecked(false);
				}
				if (Common.getPrefInt("AUTO_YOSAN_SHISAN") == 1) {
					chkShisan.setChecked(true);
				} else {
					chkShisan.setChecked(false);
				}
				if (Common.getPrefInt("AUTO_YOSAN_FUSAI_SHIHON") == 1) {
					chkFusaiShihon.setChecked(true);
				} else {
					chkFusaiShihon.setChecked(false);
				}
				if (Common.getPrefInt("AUTO_YOSAN_KAMOKU_HOJO") == 0) {
					rbKamoku.setChecked(true);
					rbHojo.setChecked(false);
				} else {
					rbKamoku.setChecked(false);
					rbHojo.setChecked(true);
				}
				// AUTO_FROM values 0 to 3 select previous-month amount, previous-month budget,
				// previous-year amount and previous-year budget. AUTO_UNIT uses the same 0 to 4
				// scale as COPY_UNIT.
				if (Common.getPrefInt("AUTO_FROM") == 0) {
					setRadioButtonFrom(rbPreMonthAmt);
				} else if (Common.getPrefInt("AUTO_FROM") == 1) {
					setRadioButtonFrom(rbPreMonthYosan);
				} else if (Common.getPrefInt("AUTO_FROM") == 2) {
					setRadioButtonFrom(rbPreYearAmt);
				} else if (Common.getPrefInt("AUTO_FROM") == 3) {
					setRadioButtonFrom(rbPreYearYosan);
				}
				//単位
				if (Common.getPrefInt("AUTO_UNIT") == 0) { //1
					setRadioButtonUnit(rb1);
				} else if (Common.getPrefInt("AUTO_UNIT") == 1) { //10
					setRadioButtonUnit(rb10);
				} else if (Common.getPrefInt("AUTO_UNIT") == 2) { //100
					setRadioButtonUnit(rb100);
				} else if (Common.getPrefInt("AUTO_UNIT") == 3) { //1000
					setRadioButtonUnit(rb1000);
				} else if (Common.getPrefInt("AUTO_UNIT") == 4) { //10000
					setRadioButtonUnit(rb10000);
				}
			}
		} else if (mintMode == 20) {
			/*** バックアップ設定 ***/
			this.setContentView(R.layout.simple_dialog_backup_setting);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			rbSdcard = (RadioButton) this.findViewById(R.id.rbSdcard);
			rbDropbox = (RadioButton) this.findViewById(R.id.rbDropbox);
			rbBoth = (RadioButton) this.findViewById(R.id.rbBoth);
			chkAutoBackup = (CheckBox) this.findViewById(R.id.chkAutoBackup);
			etAutoBackupNumber = (EditText) this.findViewById(R.id.etAutoBackupNumber);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			chkAutoBackup.setOnClickListener(this);
			//セット
			rbSdcard.setChecked(true);
			// The destination is fixed to SD card, and all three destination buttons are disabled
			// so it can't be changed here.
			rbSdcard.setEnabled(false);
			rbDropbox.setEnabled(false);
			rbBoth.setEnabled(false);
			etAutoBackupNumber.setText(String.valueOf(Common.getPrefInt("AUTO_BACKUP_NUMBER")));
			etAutoBackupNumber.setSelection(etAutoBackupNumber.getText().toString().length());
			//自動バックアップするか
			if (Common.getPrefInt("AUTO_BACKUP") == 0) {
				// AUTO_BACKUP is inverted: 0 means automatic backup is on, which enables the
				// generation count. Any other value turns it off and disables the count.
				chkAutoBackup.setChecked(true);
				etAutoBackupNumber.setEnabled(true);
			} else {
				chkAutoBackup.setChecked(false);
				etAutoBackupNumber.setEnabled(false);
			}
		} else if (mintMode == 21) {
			/*** バックアップ ***/
			this.setContentView(R.layout.simple_dialog_backup);
			// This layout's title view isn't looked up, so tvTitle stays null in this mode, as it
			// does in modes 64 and 65.
			etFileName = (EditText) this.findViewById(R.id.etFileName);
			chkMail = (CheckBox) this.findViewById(R.id.chkMail);
			etMailAddress = (EditText) this.findViewById(R.id.etMailAddress);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//テキストのクリック
			etFileName.setOnClickListener(this);
			chkMail.setOnClickListener(this);
			etMailAddress.setOnClickListener(this);
			//ボタン
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);

			// strArg[0] is the suggested file name. A missing BACKUPADDRESS preference shows as an
			// empty address through NVL.
			etFileName.setText(mstrArg[0]);
			//バックアップメールアドレス
			etMailAddress.setText(Common.NVL(Common.getPrefString("BACKUPADDRESS"), ""));

			resetFocusBackup();

			//ファイル名をタップしたとき
			Common.tapEditText(etFileName);
			// BACKUPMAIL 1 means the backup is also sent by mail.
			if (Common.getPrefInt("BACKUPMAIL") == 1) {
				chkMail.setChecked(true);
			} else {
				chkMail.setChecked(false);
			}
		} else if (mintMode == 22) {
			/*** バックアップから復元 ***/
			tvTitle.setText("バックアップから復元");
		} else if (mintMode == 23) {
			/*** 一括変更 ***/
			this.setContentView(R.layout.simple_dialog_replace);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKamoku = (TextView) this.findViewById(R.id.tvKamoku);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//ボタン
			tvKamoku.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			if (mintArg[0] == 0) {
				// mintArg[0] 0 is the bulk subject change and 1 the bulk account change. Any other
				// value keeps the layout's own title.
				tvTitle.setText("科目一括変更");
			} else if (mintArg[0] == 1) {
				tvTitle.setText("アカウント一括変更");
			}
			// The picker is built now so its starting choice can be shown before the user opens
			// it. Its dismiss listener copies the new choice back and refreshes the label.
			kdKamoku = new KamokuDialog(mContext, 21, Global.getDisplayAccount(), null, -1, false);
			kdKamoku.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCd = kdKamoku.getKamokuCd();
					mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
					mstrHojoboCd = kdKamoku.getHojoboCd();
					tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
				}
			});
			mstrKamokuCd = kdKamoku.getKamokuCd();
			mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
			mstrHojoboCd = kdKamoku.getHojoboCd();
			tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
		} else if (mintMode == 24) {
			/*** 科目選択 ***/
			if (mintArg[0] == 0 || mintArg[0] == 1) {
				// mintArg[0] 0 or 1 lists all subjects, 2 balance-sheet subjects and 3
				// profit-and-loss subjects. Other values keep the layout's title.
				tvTitle.setText("科目選択");
			} else if (mintArg[0] == 2) {
				tvTitle.setText("科目（貸借対照表）選択");
			} else if (mintArg[0] == 3) {
				tvTitle.setText("科目（損益計算書）選択");
			}
		} else if (mintMode == 25) {
			/*** 補助科目選択 ***/
			tvTitle.setText("補助科目選択");
		} else if (mintMode == 26) {
			/*** エクスポート ***/
			this.setContentView(R.layout.simple_dialog_export);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			chkShiwake1 = (CheckBox) this.findViewById(R.id.chkShiwake1);
			chkShiwake23 = (CheckBox) this.findViewById(R.id.chkShiwake23);
			chkKamoku = (CheckBox) this.findViewById(R.id.chkKamoku);
			tvExplain = (TextView) this.findViewById(R.id.tvExplain);
			tvlDateFrom = (TextView) this.findViewById(R.id.tvlDateFrom);
			tvDateFrom = (TextView) this.findViewById(R.id.tvDateFrom);
			tvlDateTo = (TextView) this.findViewById(R.id.tvlDateTo);
			tvDateTo = (TextView) this.findViewById(R.id.tvDateTo);
			tvCharacterCode = (TextView) this.findViewById(R.id.tvCharacterCode);
			btOk = (Button) this.findViewById(R.id.btOk);
			btForm = (Button) this.findViewById(R.id.btForm);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			llTaishaku = (LinearLayout) this.findViewById(R.id.llTaishaku);
			llKamoku = (LinearLayout) this.findViewById(R.id.llKamoku);
			//イベント
			chkShiwake1.setOnClickListener(this);
			chkShiwake23.setOnClickListener(this);
			chkKamoku.setOnClickListener(this);
			tvDateFrom.setOnClickListener(this);
			tvDateTo.setOnClickListener(this);
			tvCharacterCode.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			llKamoku.setOnClickListener(this);
			//セット
			tvTitle.setText("エクスポート");
			chkShiwake1.setChecked(true);
			chkShiwake23.setChecked(true);
			chkShiwake23.setText("仕訳3(shiwake3.csv)");
			chkKamoku.setChecked(true);
			// The export period defaults to the first and last day of the current month.
			mstrDateFrom = Common.getFirstDate(Common.getTodayString());
			mstrDateTo = Common.getLastDate(Common.getTodayString());
			tvDateFrom.setText(mstrDateFrom);
			tvDateTo.setText(mstrDateTo);
			tvCharacterCode.setText(Common.getCharacterCodeName(Common.getPrefString("CHARACTER_CODE")));
			// The debit/credit row, the subject row and the format button are hidden for export.
			llTaishaku.setVisibility(View.GONE);
			llKamoku.setVisibility(View.GONE);
			btForm.setVisibility(View.GONE);

			// Row [0] is the child list's title; rows [1] and [2] are the two encodings.
			String[] strArrayTemp = new String[3];
			strArrayTemp[0] = "文字コードの設定";
			strArrayTemp[1] = Common.getCharacterCodeName("SJIS");
			strArrayTemp[2] = Common.getCharacterCodeName("UTF8");
			// The encoding picker is built once here; this dialog only handles its dismiss result.
			sdDialog = new SimpleDialog(mContext, Global.getAccount(), 35, strArrayTemp);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// A dismissal without a pick leaves the stored encoding alone. Item 1 is
					// stored as UTF8 and any other pick as SJIS. The preference, the message and
					// the label are all updated from that one choice.
					if (sdDialog.getItem() != 99999) {
						String strCharacterCode;
						if (sdDialog.getItem() == 1) {
							strCharacterCode = "UTF8";
							Common.setPref("CHARACTER_CODE", "UTF8");
						} else {
							strCharacterCode = "SJIS";
							Common.setPref("CHARACTER_CODE", "SJIS");
						}
						//設定通知
						Common.MessageLong("文字コードを" + Common.getCharacterCodeName(strCharacterCode) + "に設定しました。");
						// Global.setVersionUp is called after every encoding change, whichever
						// encoding was chosen.
						Global.setVersionUp();
						tvCharacterCode.setText(sdDialog.getText());
					}
				}
			});
		} else if (mintMode == 27) {
			/*** インポート ***/
			this.setContentView(R.layout.simple_dialog_export);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			chkShiwake1 = (CheckBox) this.findViewById(R.id.chkShiwake1);
			chkShiwake23 = (CheckBox) this.findViewById(R.id.chkShiwake23);
			chkKamoku = (CheckBox) this.findViewById(R.id.chkKamoku);
			tvExplain = (TextView) this.findViewById(R.id.tvExplain);
			tvKamoku = (TextView) this.findViewById(R.id.tvKamoku);
			tvlKamoku = (TextView) this.findViewById(R.id.tvlKamoku);
			rbKari = (RadioButton) this.findViewById(R.id.rbKari);
			rbKashi = (RadioButton) this.findViewById(R.id.rbKashi);
			tvCharacterCode = (TextView) this.findViewById(R.id.tvCharacterCode);
			btOk = (Button) this.findViewById(R.id.btOk);
			btForm = (Button) this.findViewById(R.id.btForm);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			llDate = (LinearLayout) this.findViewById(R.id.llDate);
			//イベント
			chkShiwake1.setOnClickListener(this);
			chkShiwake23.setOnClickListener(this);
			tvKamoku.setOnClickListener(this);
			tvCharacterCode.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btForm.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			llDate.setOnClickListener(this);
			//セット
			tvTitle.setText("インポート");
			// LinkMovementMethod makes the anchor in the HTML explanation respond to taps.
			MovementMethod movementMethod = LinkMovementMethod.getInstance();
			tvExplain.setMovementMethod(movementMethod);
			Spanned spanned = Html.fromHtml(new StringBuilder()
					.append("内部ストレージに下記のファイル名で保存されたデータからインポートします。インポート機能については<a href=\"")
					.append("http://help.example/blog-entry-109.html")
					.append("\">こちら</a>をご参照ください。")
					.toString());
			tvExplain.setText(spanned);
			tvCharacterCode.setText(Common.getCharacterCodeName(Common.getPrefString("CHARACTER_CODE")));
			chkShiwake1.setChecked(true);
			chkShiwake23.setChecked(true);
			// Import reuses the export layout: the second file is relabelled, and the subject
			// checkbox and date row are hidden.
			chkShiwake23.setText("仕訳2(shiwake2.csv)");
			chkKamoku.setVisibility(View.GONE);
			llDate.setVisibility(View.GONE);
			//科目
			kdKamoku = new KamokuDialog(mContext, 18, Global.getAccount(), null, 0, 0L, false, false, 0L);
			// Same pattern as mode 23: the picker's starting choice is read now and read again on
			// dismiss.
			kdKamoku.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCd = kdKamoku.getKamokuCd();
					mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
					mstrHojoboCd = kdKamoku.getHojoboCd();
					tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
				}
			});
			mstrKamokuCd = kdKamoku.getKamokuCd();
			mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
			mstrHojoboCd = kdKamoku.getHojoboCd();
			tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));

			String[] strArrayTemp = new String[3];
			strArrayTemp[0] = "文字コードの設定";
			strArrayTemp[1] = Common.getCharacterCodeName("SJIS");
			strArrayTemp[2] = Common.getCharacterCodeName("UTF8");
			sdDialog = new SimpleDialog(mContext, Global.getAccount(), 35, strArrayTemp);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (sdDialog.getItem() != 99999) {
						String strCharacterCode;
						if (sdDialog.getItem() == 1) {
							strCharacterCode = "UTF8";
							Common.setPref("CHARACTER_CODE", "UTF8");
						} else {
							strCharacterCode = "SJIS";
							Common.setPref("CHARACTER_CODE", "SJIS");
						}
						//設定通知
						Common.MessageLong("文字コードを" + Common.getCharacterCodeName(strCharacterCode) + "に設定しました。");
						Global.setVersionUp();
						tvCharacterCode.setText(sdDialog.getText());
					}
				}
			});
		} else if (mintMode == 28
				|| mintMode == 29
				|| mintMode == 30
				|| mintMode == 31
				|| mintMode == 32
				|| mintMode == 33) {
			/*** 期間選択（抽出条件） ***/
			this.setContentView(R.layout.simple_dialog_zogen_period);
			//初期化
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvYearMonthMain = (TextView) this.findViewById(R.id.tvYearMonthMain);
			tvYearMonthComp = (TextView) this.findViewById(R.id.tvYearMonthComp);
			tvMain = (TextView) this.findViewById(R.id.tvMain);
			etMonthNumber = (EditText) this.findViewById(R.id.etMonthNumber);
			rgMonth = (RadioGroup) this.findViewById(R.id.rgMonth);
			rbOneMonth = (RadioButton) this.findViewById(R.id.rbOneMonth);
			rbSomeMonth = (RadioButton) this.findViewById(R.id.rbSomeMonth);
			rbYearMonth = (RadioButton) this.findViewById(R.id.rbYearMonth);
			rbPreMonth = (RadioButton) this.findViewById(R.id.rbPreMonth);
			rbPreYear = (RadioButton) this.findViewById(R.id.rbPreYear);
			chkMainDefault = (CheckBox) this.findViewById(R.id.ChkMainDefault);
			chkCompDefault = (CheckBox) this.findViewById(R.id.ChkCompDefault);
			llComp = (LinearLayout) this.findViewById(R.id.llComp);
			llTag = (LinearLayout) this.findViewById(R.id.llTag);
			chkTag = (CheckBox) this.findViewById(R.id.chkTag);
			btTag = (Button) this.findViewById(R.id.btTag);
			llTagName = (LinearLayout) this.findViewById(R.id.llTagName);
			tvTag = (TextView) this.findViewById(R.id.tvTag);
			chkExceptTag = (CheckBox) this.findViewById(R.id.chkExceptTag);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvYearMonthMain.setOnClickListener(this);
			tvYearMonthComp.setOnClickListener(this);
			etMonthNumber.setOnClickListener(this);
			rbOneMonth.setOnClickListener(this);
			rbSomeMonth.setOnClickListener(this);
			rbYearMonth.setOnClickListener(this);
			rbPreMonth.setOnClickListener(this);
			rbPreYear.setOnClickListener(this);
			chkMainDefault.setOnClickListener(this);
			chkCompDefault.setOnClickListener(this);
			tvTag.setOnClickListener(this);
			chkTag.setOnClickListener(this);
			chkExceptTag.setOnClickListener(this);
			btTag.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("抽出条件");
			// strArg[0] is the main year-month as YYYYMM and is shown as YYYY/MM. Input shorter
			// than six characters throws StringIndexOutOfBoundsException from substring.
			mstrYearMonthMain = mstrArg[0];
			tvYearMonthMain.setText(mstrYearMonthMain.substring(0, 4) + "/" + mstrYearMonthMain.substring(4, 6));
			llTagName.setVisibility(View.GONE);
			// Modes 30 and 31 have no tag filter.
			if (mintMode == 30
			 || mintMode == 31) {
				llTag.setVisibility(View.GONE);
			}
			//デフォルト設定チェック
			int intDefault;
			// Mode 33 keeps its own defaults under FS_PL_*, while the other period modes share
			// ZOGEN_MAIN_*. A flag of 1 means a saved default exists.
			if (mintMode == 33) {
				intDefault = Common.getPrefInt("FS_PL_DEFAULT"); //1：デフォルト
			} else {
				intDefault = Common.getPrefInt("ZOGEN_MAIN_DEFAULT"); //1：デフォルト
			}
			if (intDefault == 1) { //デフォルトあり
				chkMainDefault.setChecked(true);
				int intYaku;
				if (mintMode == 33) {
					intYaku = Common.getPrefInt("FS_PL"); //0：1ヶ月、1:複数月
				} else {
					intYaku = Common.getPrefInt("ZOGEN_MAIN"); //0：1ヶ月、1:複数月
				}
				// Saved type 0 is a single month and clears the month count; otherwise the saved
				// count is restored.
				if (intYaku == 0) { //1ヶ月
					rbOneMonth.setChecked(true);
					rbSomeMonth.setChecked(false);
					etMonthNumber.setText("");
				} else { //複数月
					rbOneMonth.setChecked(false);
					rbSomeMonth.setChecked(true);
					if (mintMode == 33) {
						etMonthNumber.setText(Common.getPrefString("FS_PL_NUMBER"));
					} else {
						etMonthNumber.setText(Common.getPrefString("ZOGEN_MAIN_NUMBER"));
					}
				}
			} else {
				chkMainDefault.setChecked(false);
				etMonthNumber.setText("");
			}
			//比較期間のデフォルト設定チェック
			int intDefaultComp = Common.getPrefInt("ZOGEN_COMP_DEFAULT");
			// The comparison period always uses the ZOGEN_* preferences, mode 33 included. The key
			// ZOGEN_COPM is spelled as it is stored.
			if (intDefaultComp == 1) { //デフォルトあり
				chkCompDefault.setChecked(true);
				int intYaku = Common.getPrefInt("ZOGEN_COPM");
				// Type 2 is an explicit year-month, 0 the previous month, and any other value the
				// previous year.
				if (intYaku == 2) { //年月指定
					rbYearMonth.setChecked(true);
					mstrYearMonthComp = Common.getPrefString("ZOGEN_COMP_YEAR_MONTH");
					// A missing or short stored year-month falls back to the main one, which keeps
					// the substring calls below in range.
					if (mstrYearMonthComp == null || mstrYearMonthComp.length() < 6) {
						mstrYearMonthComp = mstrYearMonthMain;
					}
					tvYearMonthComp.setText(mstrYearMonthComp.substring(0, 4) + "/" + mstrYearMonthComp.substring(4, 6));
					tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.black));
					rbPreMonth.setChecked(false);
					rbPreYear.setChecked(false);
				} else if (intYaku == 0) { //前月
					rbYearMonth.setChecked(false);
					// For relative comparisons, mstrYearMonthComp still holds the main year-month,
					// and its label stays blank.
					mstrYearMonthComp = mstrYearMonthMain;
					tvYearMonthComp.setText("");
					rbPreMonth.setChecked(true);
					rbPreYear.setChecked(false);
				} else { //前年
					rbYearMonth.setChecked(false);
					mstrYearMonthComp = mstrYearMonthMain;
					tvYearMonthComp.setText("");
					rbPreMonth.setChecked(false);
					rbPreYear.setChecked(true);
				}
			} else {
				chkCompDefault.setChecked(false);
				tvYearMonthComp.setText("");
				mstrYearMonthComp = mstrYearMonthMain;
			}
			// Modes 28, 30 and 32 have no single/multi-month choice and no main default.
			if (mintMode == 28 || mintMode == 30 || mintMode == 32) {
				rgMonth.setVisibility(View.GONE);
				chkMainDefault.setVisibility(View.GONE);
			}
			// Modes 30 to 33 drop the main label and the whole comparison block.
			if (mintMode == 30 || mintMode == 31 || mintMode == 32 || mintMode == 33) {
				tvMain.setVisibility(View.GONE);
				llComp.setVisibility(View.GONE);
			}
			//タグ選択
			tdTag = new SortableExpandableChecklistDialog(mContext, "0", mintTagNoArray);
			// Only an OK result updates the tags. A first entry of -1 means nothing was selected
			// and hides the tag row. Otherwise the names are joined with a full-width space, and
			// names that come back empty are skipped.
			tdTag.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択したリスト
					if (tdTag.getOkCancel() == 1) { //OK
						mintTagNoArray = tdTag.getNo();
						String strText = "";
						if (mintTagNoArray[0] != -1) {
							strText = Common.getTagName(mintTagNoArray[0]);
							for (int i = 1; i < mintTagNoArray.length; i++) {
								String strTagName = Common.getTagName(mintTagNoArray[i]);
								if (!strTagName.equals("")) {
									strText += "　" + strTagName;
								}
							}
							tvTag.setText(strText);
							llTagName.setVisibility(View.VISIBLE);
						} else {
							llTagName.setVisibility(View.GONE);
						}
					}
				}
			});
		} else if (mintMode == 34) {
			/*** 推移分析 科目選択 ***/
			this.setContentView(R.layout.simple_dialog_trend_kamoku);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKamokuMain = (TextView) this.findViewById(R.id.tvKamokuMain);
			tvKamokuComp = (TextView) this.findViewById(R.id.tvKamokuComp);
			chkKamokuComp = (CheckBox) this.findViewById(R.id.chkKamokuComp);
			chkDefault = (CheckBox) this.findViewById(R.id.chkDefault);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKamokuMain.setOnClickListener(this);
			tvKamokuComp.setOnClickListener(this);
			chkKamokuComp.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			//対象科目選択
			tvTitle.setText("科目選択");
			if (Common.getPrefInt("TREND_DEFAULT") == 1) { //「初期表示科目」に設定あり
				chkDefault.setChecked(true);
			} else {
				chkDefault.setChecked(false);
			}
			// strArg[0] and strArg[2] are the main subject code and its sub-subject number;
			// strArg[4] and strArg[6] are the comparison pair. strArg[2] and strArg[6] must hold
			// integer text for Integer.parseInt.
			mstrKamokuCdMain = mstrArg[0];
			mintHojoKamokuCdMain = Integer.parseInt(mstrArg[2]);
			tvKamokuMain.setText(Common.getKamokuName(mstrKamokuCdMain, mintHojoKamokuCdMain));
			// Each picker opens on the subject passed in, and its dismiss listener copies the new
			// choice back.
			kdKamokuMain = new KamokuDialog(mContext, 21, Global.getDisplayAccount(), mstrKamokuCdMain, mintHojoKamokuCdMain, true);
			kdKamokuMain.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCdMain = kdKamokuMain.getKamokuCd();
					mintHojoKamokuCdMain = kdKamokuMain.getHojoKamokuCd();
					tvKamokuMain.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdMain, mintHojoKamokuCdMain));
				}
			});
			/*** 比較科目 ***/
			mstrKamokuCdComp = mstrArg[4];
			mintHojoKamokuCdComp = Integer.parseInt(mstrArg[6]);
			//初期比較設定
			if (Common.isEmpty(mstrKamokuCdComp)) { //なし
				// An empty comparison code starts with comparison switched off.
				chkKamokuComp.setChecked(false);
			} else {
				chkKamokuComp.setChecked(true);
			}
			tvKamokuComp.setText(Common.getKamokuName(mstrKamokuCdComp, mintHojoKamokuCdComp));
			kdKamokuComp = new KamokuDialog(mContext, 21, Global.getDisplayAccount(), mstrKamokuCdComp, mintHojoKamokuCdComp, true);
			kdKamokuComp.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCdComp = kdKamokuComp.getKamokuCd();
					mintHojoKamokuCdComp = kdKamokuComp.getHojoKamokuCd();
					tvKamokuComp.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCdComp, mintHojoKamokuCdComp));
				}
			});
		} else if (mintMode == 35) {
			/*** 汎用リスト ***/
			tvTitle.setText(mstrArg[0]);
		} else if (mintMode == 36) {
			/*** 表示変更 ***/
			this.setContentView(R.layout.simple_dialog_change_display);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			rbSummaryKamoku = (RadioButton) this.findViewById(R.id.rbSummaryKamoku);
			rbSummaryHojo = (RadioButton) this.findViewById(R.id.rbSummaryHojo);
			rbAmtAll = (RadioButton) this.findViewById(R.id.rbAmtAll);
			rbAmtPlus = (RadioButton) this.findViewById(R.id.rbAmtPlus);
			rbAmtMinus = (RadioButton) this.findViewById(R.id.rbAmtMinus);
			chkSummaryKamoku = (CheckBox) this.findViewById(R.id.chkSummaryKamoku);
			chkSummaryDate = (CheckBox) this.findViewById(R.id.chkSummaryDate);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			chkSummaryKamoku.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("抽出条件");
			//科目サマリ
			mintKamokuSummaryKbn = Integer.parseInt(mstrArg[0]);
			//日付サマリ
			mintDateSummaryKbn = Integer.parseInt(mstrArg[1]);
			//金額区分（0＝すべて、1＝プラス、2＝マイナス）
			mintAmtKbn = Integer.parseInt(mstrArg[2]);
			//科目サマリ
			if (mintKamokuSummaryKbn == 0) { //なし
				// strArg[0..2] hold integer text: subject summary (0 none, 1 subject, other values
				// sub-subject), date summary (1 on) and amount filter (0 all, 1 plus, 2 minus).
				// With no subject summary, the subject button is pre-selected but both buttons are
				// disabled.
				chkSummaryKamoku.setChecked(false);
				rbSummaryKamoku.setChecked(true);
				rbSummaryKamoku.setEnabled(false);
				rbSummaryHojo.setEnabled(false);
			} else { //あり
				chkSummaryKamoku.setChecked(true);
				rbSummaryKamoku.setEnabled(true);
				rbSummaryHojo.setEnabled(true);
				if (mintKamokuSummaryKbn == 1) { //科目
					rbSummaryKamoku.setChecked(true);
					rbSummaryHojo.setChecked(false);
				} else { //補助科目
					rbSummaryKamoku.setChecked(false);
					rbSummaryHojo.setChecked(true);
				}
			}
			//日付サマリ
			if (mintDateSummaryKbn == 1) { //あり
				chkSummaryDate.setChecked(true);
			} else {
				chkSummaryDate.setChecked(false);
			}
			//金額
			if (mintAmtKbn == 1) { //プラス
				rbAmtAll.setChecked(false);
				rbAmtPlus.setChecked(true);
				rbAmtMinus.setChecked(false);
			} else if (mintAmtKbn == 2) { //マイナス
				rbAmtAll.setChecked(false);
				rbAmtPlus.setChecked(false);
				rbAmtMinus.setChecked(true);
			} else { //すべて
				rbAmtAll.setChecked(true);
				rbAmtPlus.setChecked(false);
				rbAmtMinus.setChecked(false);
			}
		} else if (mintMode == 37) {
			/*** 仕訳の並び順 ***/
			this.setContentView(R.layout.simple_dialog_sort_shiwake);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvSortShiwakeMesaiDate = (TextView) this.findViewById(R.id.tvSortShiwakeMesaiDate);
			tvSortShiwakeMesaiId = (TextView) this.findViewById(R.id.tvSortShiwakeMesaiId);
			tvSortKamokuMesaiDate = (TextView) this.findViewById(R.id.tvSortKamokuMesaiDate);
			tvSortKamokuMesaiId = (TextView) this.findViewById(R.id.tvSortKamokuMesaiId);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvSortShiwakeMesaiDate.setOnClickListener(this);
			tvSortShiwakeMesaiId.setOnClickListener(this);
			tvSortKamokuMesaiDate.setOnClickListener(this);
			tvSortKamokuMesaiId.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("仕訳の並び順");
			//現在値
			mintSortShiwakeMesaiDate = Common.getPrefInt("SORT_SHIWAKE_MESAI_DATE");
			mintSortShiwakeMesaiId = Common.getPrefInt("SORT_SHIWAKE_MESAI_ID");
			mintSortKamokuMesaiDate = Common.getPrefInt("SORT_KAMOKU_MESAI_DATE");
			mintSortKamokuMesaiId = Common.getPrefInt("SORT_KAMOKU_MESAI_ID");
			//ボタン
			if (mintSortShiwakeMesaiDate == 0) {
				// Each SORT_* preference is 0 for ascending and any other value for descending.
				tvSortShiwakeMesaiDate.setText("昇順");
			} else {
				tvSortShiwakeMesaiDate.setText("降順");
			}
			if (mintSortShiwakeMesaiId == 0) {
				tvSortShiwakeMesaiId.setText("昇順");
			} else {
				tvSortShiwakeMesaiId.setText("降順");
			}
			if (mintSortKamokuMesaiDate == 0) {
				tvSortKamokuMesaiDate.setText("昇順");
			} else {
				tvSortKamokuMesaiDate.setText("降順");
			}
			if (mintSortKamokuMesaiId == 0) {
				tvSortKamokuMesaiId.setText("昇順");
			} else {
				tvSortKamokuMesaiId.setText("降順");
			}
		} else if (mintMode == 38) {
			/*** お気に入り画面 ***/
			tvTitle.setText("お気に入り画面");
		} else if (mintMode == 39) {
			/*** ウィジェット設定 ***/
			this.setContentView(R.layout.simple_dialog_widget_shiwake);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etButtonName = (EditText) this.findViewById(R.id.etButtonName);
			etSize = (EditText) this.findViewById(R.id.etSize);
			llButtonOn = (LinearLayout) this.findViewById(R.id.llButtonOn);
			rbSave = (RadioButton) this.findViewById(R.id.rbSave);
			rbInput = (RadioButton) this.findViewById(R.id.rbInput);
			chkAmt = (CheckBox) this.findViewById(R.id.chkAmt);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			etButtonName.setOnClickListener(this);
			etSize.setOnClickListener(this);
			rbSave.setOnClickListener(this);
			rbInput.setOnClickListener(this);
			chkAmt.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("ウィジェット設定");
			//ボタン名
			etButtonName.setText(mstrArg[0]);
			etButtonName.setSelection(etButtonName.length());
			//文字サイズ
			etSize.setText(String.valueOf(Common.ZVL(Common.getPrefInt("SHIWAKEWIDGETTEXTSIZE"), 12))); //初期値：12
			//表示非表示
			if (mintArg[0] == -1) {
				// A mintArg[0] of -1 hides the button row. ZVL supplies 12 as the text size when
				// none is stored.
				llButtonOn.setVisibility(View.GONE);
			} else {
				llButtonOn.setVisibility(View.VISIBLE);
			}
			//動作
			rbSave.setChecked(true);
			// Save is the default action, with the amount box cleared and locked.
			rbInput.setChecked(false);
			//金額
			chkAmt.setChecked(false);
			chkAmt.setEnabled(false);
			// A template that takes an amount forces the input action with the amount box checked,
			// and locks all three controls.
			if (Common.isInputAmtTemplate(mintArg[0])) {
				rbSave.setChecked(false);
				rbInput.setChecked(true);
				chkAmt.setChecked(true);
				rbSave.setEnabled(false);
				rbInput.setEnabled(false);
				chkAmt.setEnabled(false);
			}
		} else if (mintMode == 40) {
			/*** 税率設定 ***/
			this.setContentView(R.layout.simple_dialog_tax_rate);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etTaxRate1 = (EditText) this.findViewById(R.id.etTaxRate1);
			etTaxRate2 = (EditText) this.findViewById(R.id.etTaxRate2);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("税率設定");
			// Both rates pass through cutZeroDecimal before display.
			etTaxRate1.setText(Common.cutZeroDecimal(String.valueOf(Common.getTaxRate(1))));
			etTaxRate2.setText(Common.cutZeroDecimal(String.valueOf(Common.getTaxRate(2))));
		} else if (mintMode == 41
				|| mintMode == 42) {
			/*** パスワード ***/
			this.setContentView(R.layout.simple_dialog_password);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etPassword = (EditText) this.findViewById(R.id.etPassword);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			btReset = (Button) this.findViewById(R.id.btReset);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			btReset.setOnClickListener(this);
			//セット
			if (mintMode == 41) { //設定
				// Mode 41 sets the password and pre-fills the current one; mode 42 asks for it and
				// hides the reset button.
				tvTitle.setText("パスワードの設定");
				etPassword.setText(String.valueOf(Common.getPassword()));
			} else if (mintMode == 42) { //入力
				tvTitle.setText("パスワードの入力");
				btReset.setVisibility(View.GONE);
			}
		} else if (mintMode == 43) {
			/*** コンボボックス ***/
			this.setContentView(R.layout.simple_dialog_combobox);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvlComboBox = (TextView) this.findViewById(R.id.tvlComboBox);
			tvComboBox = (TextView) this.findViewById(R.id.tvComboBox);
			tvComboBox.setOnClickListener(this);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText(mstrArg[0]);
			// strArg[0], strArg[1] and strArg[2] are the title, the label and the current value.
			tvlComboBox.setText(mstrArg[1]);
			tvComboBox.setText(mstrArg[2]);
		} else if (mintMode == 44) {
			/*** 月の開始日（調整日） ***/
			this.setContentView(R.layout.simple_dialog_startday);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etInputNumber = (EditText) this.findViewById(R.id.etInputNumber);
			tvAdjustHoliday = (TextView) this.findViewById(R.id.tvAdjustHoliday);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvAdjustHoliday.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("月の開始日");
			// The field accepts at most two characters, for example "31".
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(2); //2文字まで
			etInputNumber.setFilters(filterArray);
			etInputNumber.setText(String.valueOf(Common.getStartDay())); //開始日
			etInputNumber.setSelection(etInputNumber.length());
			//休日調整
			String[] strArrayTemp = new String[4];
			strArrayTemp[0] = "休日調整";
			strArrayTemp[1] = "調整なし";
			strArrayTemp[2] = "前営業日";
			strArrayTemp[3] = "翌営業日";
			// Child list for holiday adjustment: row [0] is its title and the other three rows are
			// the options.
			sdDialog = new SimpleDialog(mContext, mintAccount, 35, strArrayTemp);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//休日調整が選択された
					mintItem = sdDialog.getItem();
					tvAdjustHoliday.setText(Common.getAdjustHolidayText(mintItem));
				}
			});
			// In this mode mintItem holds the holiday-adjustment code from AHSTARTDAY, not a list
			// position. The child's result replaces it on dismiss.
			mintItem = Common.getPrefInt("AHSTARTDAY"); //休日調整（取得）
			tvAdjustHoliday.setText(Common.getAdjustHolidayText(mintItem)); //休日調整（表示）
		} else if (mintMode == 45) {
			/*** データ一括削除 ***/
			this.setContentView(R.layout.simple_dialog_delete_data);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			rbShiwakeData = (RadioButton) this.findViewById(R.id.rbShiwakeData);
			rbYosanData = (RadioButton) this.findViewById(R.id.rbYosanData);
			rbAllData = (RadioButton) this.findViewById(R.id.rbAllData);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			rbShiwakeData.setOnClickListener(this);
			rbYosanData.setOnClickListener(this);
			rbAllData.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("データ一括削除");
		} else if (mintMode == 46) {
			/*** アカウントの選択 ***/
			if (mstrArg == null) {
				// strArg may be null here, which gives the generic title.
				tvTitle.setText("アカウント");
			} else {
				tvTitle.setText(mstrArg[0]);
			}
		} else if (mintMode == 47) {
			/*** アカウント設定 ***/
			this.setContentView(R.layout.simple_dialog_account_setting);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etAccountName = (EditText) this.findViewById(R.id.etAccountName);
			tvCurrncyName = (TextView) this.findViewById(R.id.tvCurrencyName);
			chkBackColor = (CheckBox) this.findViewById(R.id.chkBackColor);
			tvBackColor = (TextView) this.findViewById(R.id.tvBackColor);
			btBackColor = (Button) this.findViewById(R.id.btBackColor);
			rbBS = (RadioButton) this.findViewById(R.id.rbBS);
			rbPL = (RadioButton) this.findViewById(R.id.rbPL);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			etAccountName.setOnClickListener(this);
			tvCurrncyName.setOnClickListener(this);
			rbBS.setOnClickListener(this);
			rbPL.setOnClickListener(this);
			btBackColor.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("アカウント設定");
			//サブモード
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			// strArg[0] "1" edits an existing account. mintAccount is replaced by mintArg[0], so
			// the currency check and the background colour at the end use the edited account, not
			// intAccount.
			if (mstrSubMode.equals("1")) { //更新
				//現在値
				mintAccount = mintArg[0];
				mstrAccountName = Common.getAccountName(mintAccount);
				etAccountName.setText(mstrAccountName);
				etAccountName.setSelection(etAccountName.length());
				mintCurrencyNo = Common.getCurrencyNo(mintAccount);
				mintBackColor = Common.getBackColorAccount(mintAccount);
			}
			//通貨
			String[] strArrayTemp = new String[1];
			// The currency list is opened with sub-mode "0" and the current currency. For a new
			// account mintCurrencyNo is still -1 at this point.
			strArrayTemp[0] = "0";
			sdDialog3 = new SimpleDialog(mContext, mintAccount, 56, strArrayTemp, mintCurrencyNo);
			// A dismissal without a pick changes nothing. When editing, a switch to another
			// currency is refused if the account already has rows in shiwake; the earlier currency
			// and label then stay.
			sdDialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog3.getItem() != 99999) {
						//仕訳データがある場合は通貨を変更できない
						if (mstrSubMode.equals("1") && sdDialog3.getId() != mintCurrencyNo) {
							// Only the row count matters, and the cursor is closed before the
							// message is shown.
							String strSQL = "SELECT * FROM shiwake WHERE account = " + mintAccount;
							Cursor cur = DBKakeibo.getCursorSQL(strSQL, null);
							int intCount = cur.getCount();
							cur.close();
							if (intCount > 0) {
								Common.MessageLong(mstrAccountName + "アカウントは仕訳データが作成されているため通貨を変更できません。");
								return;
							}
						}
						mintCurrencyNo = sdDialog3.getId();
						tvCurrncyName.setText(Common.getCurrencyName(mintCurrencyNo));
					}
				}
			});
			// A new account takes its starting currency from the child list's id, read right after
			// the list is built.
			if (mstrSubMode.equals("0")) { //新規登録時は初期値
				mintCurrencyNo = sdDialog3.getId();
			}
			tvCurrncyName.setText(Common.getCurrencyName(mintCurrencyNo));
			//背景色
			if (mintBackColor == 0) { //初期値
				// A background colour of 0 means none was chosen: the box is cleared and the
				// sample shows the basic colour.
				chkBackColor.setChecked(false);
				tvBackColor.setBackgroundColor(Common.getBackColorBasic());
			} else {
				chkBackColor.setChecked(true);
				tvBackColor.setBackgroundColor(mintBackColor);
			}
			//基本・収支
			if (Common.NVL(Common.getAccountKamokuShurui(mintAccount), "A").equals("7")) { //収支アカウント
				// Subject type "7" marks an income-and-expense account. A null type is read as
				// "A", which falls through to the basic account.
				rbPL.setChecked(true);
			} else { //基本アカウント
				rbBS.setChecked(true);
			}
			if (mstrSubMode.equals("0")) {
				btDelete.setVisibility(View.GONE);
			} else { //更新時は基本・収支の変更不可
				// An existing account can't switch between basic and income-and-expense.
				rbBS.setEnabled(false);
				rbPL.setEnabled(false);
			}
			// The keyboard is forced open only when editing a basic account.
			if (mstrSubMode.equals("1") && rbBS.isChecked()) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
			// Under this package name, the basic/income-and-expense choice is hidden entirely.
			if (mContext.getPackageName().equals("com.galtavex.kakeibo")) {
				rbBS.setVisibility(View.GONE); //基本・収支を非表示
				rbPL.setVisibility(View.GONE);
			}
		} else if (mintMode == 48) {
			/*** アカウントグループ ***/
			this.setContentView(R.layout.simple_dialog_account_group);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			etInputText = (EditText) this.findViewById(R.id.etInputText);
			lvDialog = (ListView) this.findViewById(R.id.lvDialog);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvTitle.setText("アカウントグループ設定");
			//サブモード
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			mintId = mintArg[0];
			// mContext is cast to Activity, so this mode must be opened from an Activity context.
			MyAdapter myAdapter = new MyAdapter((Activity) mContext, R.layout.simple_dialog_list_check_layout);
			Cursor cur = DBKakeibo.getCursorSQL("SELECT account FROM account ORDER BY sort", null);
			Boolean blnLoop = cur.moveToFirst();

			// One row per account, in the same sort order as the adapter rows. [0] is the account
			// number and [1] is 1 when the account belongs to the group. For example, accounts 3,
			// 5 and 8 with group members {5} give {{3,0},{5,1},{8,0}}.
			mintCheckArray = new int[cur.getCount()][2];
			int i = 0;
			while (blnLoop) {
				myAdapter.add(new ViewItem(cur.getInt(0), Common.getAccountName(cur.getInt(0))));
				//[0]＝アカウントNo, [1]＝チェック（1＝有, 0＝無）
				mintCheckArray[i][0] = cur.getInt(0);
				mintCheckArray[i][1] = 0; //初期状態はなし
				blnLoop = cur.moveToNext();
				i++;
			}
			cur.close();

			//更新の場合はチェックを入れる
			if (mstrSubMode.equals("1")) {
				//アカウントグループの該当アカウント
				int[] intAccountArray = Common.getAccountByAccountGroup(mintId);
				// Only accounts present in both lists get checked. The cost is accounts times
				// members.
				for (int j = 0; j < mintCheckArray.length; j++) {
					for (int jj = 0; jj < intAccountArray.length; jj++) {
						if (mintCheckArray[j][0] == intAccountArray[jj]) {
							mintCheckArray[j][1] = 1;
						}
					}
				}
			}

			lvDialog.setAdapter(myAdapter); //アカウントを表示
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			} else if (mstrSubMode.equals("1")) { //更新
				// mintId and mintAccountGroupNo both hold mintArg[0].
				mintAccountGroupNo = mintArg[0];
				etInputText.setText(Common.getAccountGroupName(mintAccountGroupNo));
				etInputText.setSelection(etInputText.length());
			}
		} else if (mintMode == 49) {
			/*** タグ設定 ***/
			this.setContentView(R.layout.simple_dialog_tag_setting);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitle.setText("タグ設定");
			tvTagKbn = (TextView) this.findViewById(R.id.tvTagKbn);
			etTagName = (EditText) this.findViewById(R.id.etTagName);
			etMemo = (EditText) this.findViewById(R.id.etMemo);
			tvTagKbn.setOnClickListener(this);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btRestore = (Button) this.findViewById(R.id.btRestore);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btRestore.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			// strArg[1] is the tag name, strArg[2] the memo and strArg[3] the hidden flag.
			// mintArg[0] is the tag group and mintArg[1] the tag number.
			etTagName.setText(mstrArg[1]);
			etMemo.setText(mstrArg[2]);
			//非表示フラグ（1＝非表示）
			mstrInvisibleFLg = mstrArg[3];
			//所属のタグ種別
			mintTagKbnNo = mintArg[0];
			//タグNo
			mintTagNo = mintArg[1];
			// The group list opens on the current group. Its id and text are read straight back,
			// so the label matches the list's entry for that group.
			sdDialog = new SimpleDialog(mContext, mintAccount, 50, mintTagKbnNo);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintTagKbnNo = sdDialog.getId();
						tvTagKbn.setText(sdDialog.getText());
					}
				}
			});
			mintTagKbnNo = sdDialog.getId();
			tvTagKbn.setText(sdDialog.getText());
			//ボタン
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
				btRestore.setVisibility(View.GONE);
			} else { //更新
				// An existing tag offers restore when hidden ("1") and delete when shown, never
				// both.
				if (mstrInvisibleFLg.equals("1")) { //非表示のとき
					btDelete.setVisibility(View.GONE);
					btRestore.setVisibility(View.VISIBLE);
				} else { //表示のとき
					btDelete.setVisibility(View.VISIBLE);
					btRestore.setVisibility(View.GONE);
				}
			}
		} else if (mintMode == 50) {
			/*** タググループ ***/
			tvTitle.setText("タググループ");
		} else if (mintMode == 51) {
			/*** タグ種別設定 ***/
			this.setContentView(R.layout.simple_dialog_tag_kbn_setting);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitle.setText("グループ名");
			etInputText = (EditText) this.findViewById(R.id.etInputText);
			llTag = (LinearLayout) this.findViewById(R.id.llTag);
			lvSortList = (SortableListView) this.findViewById(R.id.lvSortList);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			etInputText.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrInputTagKbnMode = mstrArg[0]; //0＝新規登録, 1＝更新
			etInputText.setText(mstrArg[1]);
			etInputText.setSelection(etInputText.length());
			mintId = mintArg[0];
			// Only an existing group shows its tags as a sortable list. mintId is set above,
			// before the list is filled.
			if (mstrInputTagKbnMode.equals("0")) { //新規登録
				llTag.setVisibility(View.GONE);
				btDelete.setVisibility(View.GONE);
			} else { //更新
				llTag.setVisibility(View.VISIBLE);
				btDelete.setVisibility(View.VISIBLE);
				lvSortList.setDragListener(new DragListener());
				lvSortList.setSortable(true);
				lvSortList.setBackgroundColor(Color.argb(128, 255, 255, 255));
				setSortableList(context);
			}
		} else if (mintMode == 52) {
			/*** 検索条件 ***/
			this.setContentView(R.layout.simple_dialog_search);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitle.setText("検索条件");
			tvDateFrom = (TextView) this.findViewById(R.id.tvDateFrom);
			tvDateTo = (TextView) this.findViewById(R.id.tvDateTo);
			btPeriod = (Button) this.findViewById(R.id.btPeriod);
			tvPeriod = (TextView) this.findViewById(R.id.tvPeriod);
			//すべて、その他
			rbAll = (RadioButton) this.findViewById(R.id.rbAll);
			rbOther = (RadioButton) this.findViewById(R.id.rbOther);
			//科目
			chkKamoku = (CheckBox) this.findViewById(R.id.chkKamoku);
			tvKamoku = (TextView) this.findViewById(R.id.tvKamoku);
			//借方・貸方
			chkKari = (CheckBox) this.findViewById(R.id.chkKari);
			chkKashi = (CheckBox) this.findViewById(R.id.chkKashi);
			//金額
			chkAmt = (CheckBox) this.findViewById(R.id.chkAmt);
			etAmtFrom = (EditText) this.findViewById(R.id.etAmtFrom);
			etAmtTo = (EditText) this.findViewById(R.id.etAmtTo);
			//摘要
			chkMemo = (CheckBox) this.findViewById(R.id.chkMemo);
			etMemo = (EditText) this.findViewById(R.id.etMemo);
			//タグ
			rbTag = (RadioButton) this.findViewById(R.id.rbTag);
			btTag = (Button) this.findViewById(R.id.btTag);
			llTag = (LinearLayout) this.findViewById(R.id.llTag);
			tvTag = (TextView) this.findViewById(R.id.tvTag);
			chkExceptTag = (CheckBox) this.findViewById(R.id.chkExceptTag); //除外ボタン
			//ボタン
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvDateFrom.setOnClickListener(this);
			tvDateTo.setOnClickListener(this);
			btPeriod.setOnClickListener(this);
			rbAll.setOnClickListener(this);
			rbOther.setOnClickListener(this);
			chkKamoku.setOnClickListener(this);
			tvKamoku.setOnClickListener(this);
			chkKari.setOnClickListener(this);
			chkKashi.setOnClickListener(this);
			chkAmt.setOnClickListener(this);
			etAmtFrom.setOnClickListener(this);
			//金額入力時にカンマ編集する
			etAmtFrom.addTextChangedListener(new android.text.TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// setText below fires this watcher again. The flag turns that nested call into
					// a no-op that only lowers the flag, so each user edit is reformatted exactly
					// once. mblnInputAmtTo does the same for the "to" field.
					if (mblnInputAmtFrom == false) {
						mblnInputAmtFrom = true;
						//金額
						if (s.toString().equals("")) { //空欄の場合は「0」
							// An empty field counts as 0 and is written back in formatted form.
							mlngAmtFrom = 0;
						} else {
							mlngAmtFrom = Long.parseLong(Common.delComma(s.toString()));
						}
						etAmtFrom.setText(Common.AddComma(mlngAmtFrom, Global.getDigitAmt()));
						//カーソル位置を補正
						if (before == 0) { //追加
							// Moves the cursor past the typed digit, shifted by any commas gained.
							// If AddComma writes 12345 as "12,345": typing 5 at the end of "1,234"
							// gives start 5 and both texts six long, so the cursor goes to 5 + 1 +
							// 6 − 6 = 6, the end.
							etAmtFrom.setSelection(start + 1 + etAmtFrom.getText().toString().length() - s.toString().length());
						} else { //削除
							// Keeps the cursor where the deleted character was, shifted left by
							// any commas lost, and never below 0. Deleting the 5 of "12,345" gives
							// start 5; "12,34" and "1,234" are both five long, so the cursor stays
							// at 5.
							etAmtFrom.setSelection(Common.Max(0, start - (s.toString().length() - etAmtFrom.getText().toString().length())));
						}
					} else {
						mblnInputAmtFrom = false;
					}
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			});
			etAmtTo.setOnClickListener(this);
			etAmtTo.addTextChangedListener(new android.text.TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (mblnInputAmtTo == false) {
						mblnInputAmtTo = true;
						//金額
						if (s.toString().equals("")) { //空欄の場合は「0」
							mlngAmtTo = 0;
						} else {
							mlngAmtTo = Long.parseLong(Common.delComma(s.toString()));
						}
						etAmtTo.setText(Common.AddComma(mlngAmtTo, Global.getDigitAmt()));
						//カーソル位置を補正
						if (before == 0) { //追加
							etAmtTo.setSelection(start + 1 + etAmtTo.getText().toString().length() - s.toString().length());
						} else { //削除
							etAmtTo.setSelection(Common.Max(0, start - (s.toString().length() - etAmtTo.getText().toString().length())));
						}
					} else {
						mblnInputAmtTo = false;
					}
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			});
			chkMemo.setOnClickListener(this);
			etMemo.setOnClickListener(this);
			rbTag.setOnClickListener(this);
			btTag.setOnClickListener(this);
			chkExceptTag.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			//すべて、その他
			rbAll.performClick();
			// The performClick on rbAll just above runs onClick's handling for "all" before the
			// stored conditions are restored. The tag row starts hidden.
			llTag.setVisibility(View.GONE);
			//期間指定
			mstrDateFrom = mstrArg[1];
			mstrDateTo = mstrArg[2];
			//期間種別
			mintPeriod = Integer.parseInt(mstrArg[3]);
			// strArg[1] and strArg[2] are the dates, and strArg[3] is the period kind as integer
			// text. Kind 8 opens with both date labels blank, while the dates stay in the fields.
			if (mintPeriod == 8) {
				tvDateFrom.setText("");
				tvDateTo.setText("");
			} else {
				tvDateFrom.setText(mstrDateFrom);
				tvDateTo.setText(mstrDateTo);
			}
			// The period text is built from the kind and the "to" date.
			tvPeriod.setText(getPeriod(mintPeriod, mstrArg[2]));
			//科目
			kdKamoku = new KamokuDialog(mContext, 21, Global.getDisplayAccount(), null, 0, 0L, false, false, 0L);
			kdKamoku.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCd = kdKamoku.getKamokuCd();
					mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
					mstrHojoboCd = kdKamoku.getHojoboCd();
					tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
				}
			});
			//すべてのみチェックを入れる
			rbAll.setChecked(true);
			//科目
			if (mstrArg[4] == null) {
				// A null strArg[4] means no subject condition. The picker's starting choice is
				// still loaded, so the label isn't blank.
				rbOther.setChecked(false);
				chkKamoku.setChecked(false);
				mstrKamokuCd = kdKamoku.getKamokuCd();
				mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
				mstrHojoboCd = kdKamoku.getHojoboCd();
			} else {
				rbOther.setChecked(true);
				rbAll.setChecked(false);
				chkKamoku.setChecked(true);
				//科目
				mstrKamokuCd = mstrArg[4];
				// strArg[5] must hold integer text. The sub-ledger code is looked up from the
				// subject code, not passed in.
				mintHojoKamokuCd = Integer.parseInt(mstrArg[5]);
				//補助簿
				mstrHojoboCd = Common.getHojoboCd(mstrKamokuCd);
			}
			//金額
			if (!(mstrArg[6].equals("0") && mstrArg[7].equals("0"))) {
				// Reached when strArg[6] (from) or strArg[7] (to) isn't "0". A bound of "0" stays
				// empty. Values may carry commas, which delComma strips before parsing.
				rbOther.setChecked(true);
				rbAll.setChecked(false);
				chkAmt.setChecked(true);
				if (!mstrArg[6].equals("0")) {
					mlngAmtFrom = Long.parseLong(Common.delComma(mstrArg[6]));
					// The watcher is already attached, so this setText passes through it: the
					// shown value is reformatted and parsed again there.
					etAmtFrom.setText(mstrArg[6]);
				}
				if (!mstrArg[7].equals("0")) {
					mlngAmtTo = Long.parseLong(Common.delComma(mstrArg[7]));
					etAmtTo.setText(mstrArg[7]);
				}
			}
			//摘要
			if (mstrArg[8] != null) {
				rbOther.setChecked(true);
				rbAll.setChecked(false);
				chkMemo.setChecked(true);
				etMemo.setText(mstrArg[8]);
			}
			tvKamoku.setText(Common.getKamokuName(Global.getDisplayAccount(), mstrKamokuCd, mintHojoKamokuCd));
			//タグ選択
			tdTag = new SortableExpandableChecklistDialog(mContext, "0", mintTagNoArray);
			tdTag.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択したリスト
					if (tdTag.getOkCancel() == 1) { //OK
						mintTagNoArray = tdTag.getNo();
						String strText;
						if (mintTagNoArray[0] != -1) {
							strText = Common.getTagName(mintTagNoArray[0]);
							for (int i = 1; i < mintTagNoArray.length; i++) {
								String strTagName = Common.getTagName(mintTagNoArray[i]);
								if (!strTagName.equals("")) {
									strText += "　" + strTagName;
								}
							}
							tvTag.setText(strText);
							llTag.setVisibility(View.VISIBLE);
						} else {
							llTag.setVisibility(View.GONE);
						}
					}
				}
			});
			//タグ
			if (mintArg != null) {
				// A non-null intArg means a tag search. Because it runs last, it overrides every
				// condition restored above. An empty array or a first entry of -1 leaves the tag
				// row hidden.
				rbTag.setChecked(true);
				rbOther.setChecked(false);
				chkKamoku.setChecked(false);
				chkAmt.setChecked(false);
				chkMemo.setChecked(false);
				rbAll.setChecked(false);

				mintTagNoArray = mintArg;
				if (mintTagNoArray != null && mintTagNoArray.length > 0 && mintTagNoArray[0] != -1) { //ひとつでも選択
					String strText = Common.getTagName(mintTagNoArray[0]);
					for (int i = 1; i < mintTagNoArray.length; i++) {
						String strTagName = Common.getTagName(mintTagNoArray[i]);
						if (!strTagName.equals("")) {
							strText += "　" + strTagName;
						}
					}
					tvTag.setText(strText);
					llTag.setVisibility(View.VISIBLE);
				} else { //なし
					llTag.setVisibility(View.GONE);
				}
			}
			//除外チェック
			if (mstrArg[0].equals("1")) {
				// strArg[0] "1" offers the exclude-tag option.
				chkExceptTag.setVisibility(View.VISIBLE);
			} else {
				chkExceptTag.setVisibility(View.GONE);
			}
		} else if (mintMode == 53) {
			/*** 定型仕訳グループ ***/
			tvTitle.setText("定型仕訳グループ");
		} else if (mintMode == 54) {
			/*** 定型仕訳登録・更新 ***/
			this.setContentView(R.layout.simple_dialog_kbn_and_name);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKbn = (TextView) this.findViewById(R.id.tvKbn);
			etName = (EditText) this.findViewById(R.id.etName);
			chkOption = (CheckBox) this.findViewById(R.id.chkOption);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKbn.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			if (mstrSubMode.equals("0")) { //新規登録
				tvTitle.setText("定型仕訳登録");
			} else { //更新
				tvTitle.setText("定型仕訳更新");
			}
			mintId = mintArg[0];
			// Modes 54, 59, 61 and 63 follow the same pattern. The child group list (modes 53, 58,
			// 60 and 62) opens on the current group, and mintId and the label are read back from
			// it at once.
			sdDialog = new SimpleDialog(mContext, mintAccount, 53, mintId);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintId = sdDialog.getId();
						tvKbn.setText(sdDialog.getText());
					}
				}
			});
			mintId = sdDialog.getId();
			tvKbn.setText(sdDialog.getText());
			etName.setText(mstrArg[1]);
			etName.setSelection(etName.length()); //カーソルを右端に
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			} else { //更新
				// chkOption is shown only when registering a new item in mode 54.
				chkOption.setVisibility(View.GONE);
			}
		} else if (mintMode == 55) {
			/*** ボタン設定 ***/
			tvTitle.setText("ボタン設定");
		} else if (mintMode == 56) {
			/*** 通貨選択 ***/
			tvTitle.setText("通貨選択");
			// strArg[0] is the sub-mode and intArg[0] the current currency; mode 47 opens this
			// with "0".
			mstrSubMode = mstrArg[0];
			mintCurrencyNo = mintArg[0];
		} else if (mintMode == 57) {
			/*** 通貨設定 ***/
			this.setContentView(R.layout.simple_dialog_currency_setting);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvTitle.setText("通貨設定");
			etLongName = (EditText) this.findViewById(R.id.etLongName);
			etShortName = (EditText) this.findViewById(R.id.etShortName);
			rbPrefix = (RadioButton) this.findViewById(R.id.rbPrefix);
			rbSuffix = (RadioButton) this.findViewById(R.id.rbSuffix);
			llRate = (LinearLayout) this.findViewById(R.id.llRate);
			etRate = (EditText) this.findViewById(R.id.etRate);
			llKamoku = (LinearLayout) this.findViewById(R.id.llKamoku);
			tvKamoku = (TextView) this.findViewById(R.id.tvKamoku);
			chkExchange = (CheckBox) this.findViewById(R.id.chkExchange);
			chkAutoUpdate = (CheckBox) this.findViewById(R.id.chkAutoUpdate);
			chkDigitAmt = (CheckBox) this.findViewById(R.id.chkDigitAmt);
			tvExplain = (TextView) this.findViewById(R.id.tvExplain);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			etLongName.setOnClickListener(this);
			etShortName.setOnClickListener(this);
			etRate.setOnClickListener(this);
			etRate.addTextChangedListener(this);
			tvKamoku.setOnClickListener(this);
			chkExchange.setOnClickListener(this);
			chkAutoUpdate.setOnClickListener(this);
			chkDigitAmt.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録
			// Subject picker for the currency. A new currency takes its starting choice.
			kdKamoku = new KamokuDialog(mContext, 13, Global.getAccount(), null, 0, 0L, false, false, 0L);
			kdKamoku.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mstrKamokuCd = kdKamoku.getKamokuCd();
					mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
					mstrHojoboCd = kdKamoku.getHojoboCd();
					tvKamoku.setText(Common.getKamokuName(Global.getAccount(), mstrKamokuCd, mintHojoKamokuCd));
				}
			});
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
				mstrKamokuCd = kdKamoku.getKamokuCd();
				mintHojoKamokuCd = kdKamoku.getHojoKamokuCd();
				tvKamoku.setText(Common.getKamokuName(Global.getAccount(), mstrKamokuCd, mintHojoKamokuCd));
			} else {
				// Existing currency. Columns are read by index: 0 long name, 1 short name, 2
				// placement (1 = prefix), 3 rate, 4 digits flag, 5 auto update ("1" = on), 6
				// subject code, 7 sub-subject number, 8 exchange ("1" = on). No matching row
				// leaves the fields empty, and the cursor is closed either way.
				mintCurrencyNo = mintArg[0];
				Cursor cur = Common.getCurrencyCursor(mintCurrencyNo);
				if (cur.moveToFirst()) {
					etLongName.setText(cur.getString(0).toString());
					etLongName.setSelection(etLongName.length());
					etShortName.setText(cur.getString(1).toString());
					// Raised before the rate is written. The watcher is already attached, so it
					// sees the flag set while the stored rate is filled in.
					mblnChange = true;
					etRate.setText(Common.changeDoubleToString(cur.getDouble(3)));
					if (cur.getInt(2) == 1) { //前置
						rbPrefix.setChecked(true);
						rbSuffix.setChecked(false);
					} else {
						rbPrefix.setChecked(false);
						rbSuffix.setChecked(true);
					}
					if (cur.getString(8).equals("1")) {
						chkExchange.setChecked(true);
					} else {
						chkExchange.setChecked(false);
					}
					if (cur.getString(5).equals("1")) {
						chkAutoUpdate.setChecked(true);
					} else {
						chkAutoUpdate.setChecked(false);
					}
					if (cur.getInt(4) == 0) {
						chkDigitAmt.setChecked(false);
					} else {
						chkDigitAmt.setChecked(true);
					}
					// Currency number 0 has no subject, exchange, auto-update or explanation rows.
					if (mintCurrencyNo == 0) { //通貨No0
						llKamoku.setVisibility(View.GONE);
						chkExchange.setVisibility(View.GONE);
						chkAutoUpdate.setVisibility(View.GONE);
						tvExplain.setVisibility(View.GONE);
					} else {
						mstrKamokuCd = cur.getString(6);
						mintHojoKamokuCd = cur.getInt(7);
						tvKamoku.setText(Common.getKamokuName(Global.getAccount(), mstrKamokuCd, mintHojoKamokuCd));
					}
				}
				cur.close();
			}
		} else if (mintMode == 58) {
			/*** お気に入り画面グループ ***/
			tvTitle.setText("お気に入り画面グループ");
		} else if (mintMode == 59) {
			/*** お気に入り画面登録・更新 ***/
			this.setContentView(R.layout.simple_dialog_kbn_and_name);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKbn = (TextView) this.findViewById(R.id.tvKbn);
			etName = (EditText) this.findViewById(R.id.etName);
			chkOption = (CheckBox) this.findViewById(R.id.chkOption);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKbn.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			if (mstrSubMode.equals("0")) { //新規登録
				tvTitle.setText("お気に入り画面登録");
			} else { //更新
				tvTitle.setText("お気に入り画面更新");
			}
			mintId = mintArg[0];
			sdDialog = new SimpleDialog(mContext, mintAccount, 58, mintId);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintId = sdDialog.getId();
						tvKbn.setText(sdDialog.getText());
					}
				}
			});
			mintId = sdDialog.getId();
			tvKbn.setText(sdDialog.getText());
			etName.setText(mstrArg[1]);
			etName.setSelection(etName.length()); //カーソルを右端に
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			}
			chkOption.setVisibility(View.GONE);
		} else if (mintMode == 60) {
			/*** 固定費グループ ***/
			tvTitle.setText("固定費グループ");
		} else if (mintMode == 61) {
			/*** 固定費名・グループ登録・更新 ***/
			this.setContentView(R.layout.simple_dialog_kbn_and_name);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKbn = (TextView) this.findViewById(R.id.tvKbn);
			etName = (EditText) this.findViewById(R.id.etName);
			chkOption = (CheckBox) this.findViewById(R.id.chkOption);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKbn.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			if (mstrSubMode.equals("0")) { //新規登録
				tvTitle.setText("固定費名・グループ登録");
			} else { //更新
				tvTitle.setText("固定費名・グループ更新");
			}
			mintId = mintArg[0];
			sdDialog = new SimpleDialog(mContext, mintAccount, 60, mintId);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintId = sdDialog.getId();
						tvKbn.setText(sdDialog.getText());
					}
				}
			});
			mintId = sdDialog.getId();
			tvKbn.setText(sdDialog.getText());
			etName.setText(mstrArg[1]);
			etName.setSelection(etName.length()); //カーソルを右端に
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			}
			chkOption.setVisibility(View.GONE);
		} else if (mintMode == 62) {
			/*** チェックリストグループ ***/
			tvTitle.setText("チェックリストグループ");
		} else if (mintMode == 63) {
			/*** チェック項目登録・変更 ***/
			this.setContentView(R.layout.simple_dialog_kbn_and_name);
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
			tvKbn = (TextView) this.findViewById(R.id.tvKbn);
			tvlName = (TextView) this.findViewById(R.id.tvlName);
			etName = (EditText) this.findViewById(R.id.etName);
			chkOption = (CheckBox) this.findViewById(R.id.chkOption);
			btOk = (Button) this.findViewById(R.id.btOk);
			btDelete = (Button) this.findViewById(R.id.btDelete);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvKbn.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btDelete.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			tvlName.setText("ﾁｪｯｸ項目");
			mstrSubMode = mstrArg[0]; //0＝新規登録, 1＝更新
			if (mstrSubMode.equals("0")) { //新規登録
				tvTitle.setText("チェック項目登録");
			} else { //更新
				tvTitle.setText("チェック項目変更");
			}
			mintId = mintArg[0];
			sdDialog = new SimpleDialog(mContext, mintAccount, 62, mintId);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//選択していたら（選択してないときは 99999）
					if (sdDialog.getItem() != 99999) {
						mintId = sdDialog.getId();
						tvKbn.setText(sdDialog.getText());
					}
				}
			});
			mintId = sdDialog.getId();
			tvKbn.setText(sdDialog.getText());
			etName.setText(mstrArg[1]);
			etName.setSelection(etName.length()); //カーソルを右端に
			if (mstrSubMode.equals("0")) { //新規登録
				btDelete.setVisibility(View.GONE);
			}
			chkOption.setVisibility(View.GONE);
		} else if (mintMode == 64) {
			/*** 再集計 ***/
			this.setContentView(R.layout.simple_dialog_recounttotal);
			// This layout has no title view. strArg[0] and strArg[1] are the from and to
			// year-months, shown through addSlash.
			rbAll = (RadioButton) this.findViewById(R.id.rbAll);
			rbManual = (RadioButton) this.findViewById(R.id.rbManual);
			tvYearMonthFrom = (TextView) this.findViewById(R.id.tvYearMonthFrom);
			tvYearMonthTo = (TextView) this.findViewById(R.id.tvYearMonthTo);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			tvYearMonthFrom.setOnClickListener(this);
			tvYearMonthTo.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			mstrYearMonthFrom = mstrArg[0];
			mstrYearMonthTo = mstrArg[1];
			tvYearMonthFrom.setText(Common.addSlash(mstrYearMonthFrom));
			tvYearMonthTo.setText(Common.addSlash(mstrYearMonthTo));
		} else if (mintMode == 65) {
			/*** 画面サイズ ***/
			this.setContentView(R.layout.simple_dialog_display_size);
			rbDisplaySizeAuto = (RadioButton) this.findViewById(R.id.rbDisplaySizeAuto);
			rbDisplaySizeManual = (RadioButton) this.findViewById(R.id.rbDisplaySizeManual);
			tvDisplaySize = (TextView) this.findViewById(R.id.tvDisplaySize);
			btOk = (Button) this.findViewById(R.id.btOk);
			btCancel = (Button) this.findViewById(R.id.btCancel);
			//クリック
			rbDisplaySizeAuto.setOnClickListener(this);
			rbDisplaySizeManual.setOnClickListener(this);
			tvDisplaySize.setOnClickListener(this);
			btOk.setOnClickListener(this);
			btCancel.setOnClickListener(this);
			//セット
			String[] strArrayTemp = new String[6];
			strArrayTemp[0] = "画面サイズ";
			strArrayTemp[1] = "特大";
			strArrayTemp[2] = "大";
			strArrayTemp[3] = "中";
			strArrayTemp[4] = "小";
			strArrayTemp[5] = "極小";
			// Child list for sizes: row [0] is the title, followed by five sizes from largest to
			// smallest.
			sdDialog = new SimpleDialog(mContext, mintAccount, 35, strArrayTemp);
			sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					tvDisplaySize.setText(sdDialog.getText());
				}
			});
			// DISPLAY_SIZE_SETTING 1 uses a fixed size. The codes LL, L, M and S map to the four
			// larger labels, and any other stored code shows the smallest. Automatic mode shows
			// the medium label.
			if (Common.getPrefInt("DISPLAY_SIZE_SETTING") == 1) { //指定のサイズをつかう
				rbDisplaySizeAuto.setChecked(false);
				rbDisplaySizeManual.setChecked(true);
				String strDisplaySize = Common.getPrefString("DISPLAY_SIZE");
				if (strDisplaySize.equals("LL")) {
					tvDisplaySize.setText("特大");
				} else if (strDisplaySize.equals("L")) {
					tvDisplaySize.setText("大");
				} else if (strDisplaySize.equals("M")) {
					tvDisplaySize.setText("中");
				} else if (strDisplaySize.equals("S")) {
					tvDisplaySize.setText("小");
				} else {
					tvDisplaySize.setText("極小");
				}
			} else { //初期値
				rbDisplaySizeAuto.setChecked(true);
				rbDisplaySizeManual.setChecked(false);
				tvDisplaySize.setText("中");
			}
		}
		//背景
		try {
			// Layouts have either rlRoot or llRoot. findViewById returns null for the one that is
			// absent, and the exception from using it is swallowed. Each lookup has its own try,
			// so a miss on the first doesn't skip the second.
			rlRoot = (RelativeLayout) this.findViewById(R.id.rlRoot);
			rlRoot.setBackgroundColor(Common.getBackColor(mintAccount));
		} catch (Exception e) {
		}
		try {
			// Same handling for layouts rooted in a LinearLayout.
			llRoot = (LinearLayout) this.findViewById(R.id.llRoot);
			llRoot.setBackgroundColor(Common.getBackColor(mintAccount));
		} catch (Exception e) {
		}
	}


}
