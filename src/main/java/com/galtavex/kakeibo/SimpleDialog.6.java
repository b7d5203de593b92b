package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * One dialog class serves many screens. mintMode picks the behaviour of every button, and the OK
 * branch stores results in fields that the opener reads after dismissal: close kind, item, text,
 * id and number.
 */
@SuppressLint("NewApi")
public class SimpleDialog extends Dialog implements android.view.View.OnClickListener, TextWatcher {

    /**
     * Child dialogs are held in static fields shared by every instance. Their dismiss listeners
     * read the static field rather than the dialog passed in, so reassigning the same field before
     * the child closes makes the listener read the newer dialog.
     */
    static ColorSelectDialog csDialog;
    static DateDialog dpDialog;
    static KamokuDialog kdKamoku;
    static KamokuDialog kdKamokuComp;
    static KamokuDialog kdKamokuMain;

    // コンテキスト
    static Context mContext;

    /**
     * Static row under edit. Child-dialog listeners read it after the child closes, so another row
     * click before then replaces the row they act on.
     */
    static ViewItem mvi;

    // 孫ダイアログ
    static SimpleDialog sdDialog;
    static SimpleDialog sdDialog2;
    static SimpleDialog sdDialog3;
    static SimpleDialog sdOkCancel;
    static SimpleDialog sdSort;

    static SortableExpandableChecklistDialog tdTag;
    ImageView ivImage;
    MyAdapter mAdapter;
    private int mintWidgetShiwake;
    private long mlngSuryo;
    private long mlngTesuryo;
    /**
     * Rows of {button id, "1" shown / "2" hidden}, updated by the row check boxes in mode 55.
     */
    private String[][] mstrCheckArray;
    private String mstrMemo;
    private String mstrTaishaku;

    // ダイアログの選択項目
    private int mintItem = 99999;
    // ダイアログの選択項目(long)
    private long mlngItem = 99999L;

    // ダイアログの閉じ方(キャンセル : 0/OK : 1/フォーム : 2/削除 : 3)
    private int mintOkCancel = 0;

    private int mintMonthNumberMain;
    private int mintMonthNumberComp;
    private int mintId;
    private int mintNo;
    private boolean mblnUpadte;
    private boolean mblnExceptTag;
    private boolean mblnInputAmt;
    private int mintCurrencyNo;
    private int mintBackColor;
    private int mintDigitAmt;    // 金額の小数桁数
    private int mintDigitTanka;        // 単価の小数桁数
    private int mintDigitSuryo;        // 数量の小数桁数
    private long mlngAmtFrom;
    private long mlngAmtTo;
    private int mintPeriod;
    private int mintAccount;
    private int mintMode;
    private String[] mstrArg;
    private int[] mintArg;
    SortableListView lvSortList;
    Button btOk;
    Button btCancel;
    ListView lvDialog;
    EditText etInputNumber;
    EditText etAmt;
    RadioButton rbAmt;
    private String mstrDate;
    EditText etTesuryo;
    TextView tvlInputText;
    EditText etInputText;
    Button btDelete;
    RadioButton rbLastInput;
    RadioButton rbManual;
    RadioButton rbSelect;
    TextView tvInput;
    private String mstrText;
    CheckBox chkDateTo;
    TextView tvDateFrom;
    TextView tvlDateTo;
    TextView tvDateTo;
    private String mstrDateFrom;
    private String mstrDateTo;
    TextView tvAccount;
    TextView tvDate;
    EditText etMemo;
    ImageView ivPrev;
    ImageView ivNext;
    RadioButton rbSdcard;
    RadioButton rbDropbox;
    RadioButton rbBoth;
    CheckBox chkAutoBackup;
    EditText etAutoBackupNumber;
    EditText etFileName;
    CheckBox chkMail;
    EditText etMailAddress;
    TextView tvKamoku;
    private String mstrKamokuCd;
    private int mintHojoKamokuCd;
    CheckBox chkShiwake1;
    CheckBox chkShiwake23;
    CheckBox chkKamoku;
    TextView tvlDateFrom;
    TextView tvCharacterCode;
    Button btForm;
    TextView tvlKamoku;
    RadioButton rbKari;
    RadioButton rbKashi;
    TextView tvKamokuMain;
    TextView tvKamokuComp;
    CheckBox chkKamokuComp;
    CheckBox chkDefault;
    private String mstrKamokuCdMain;
    private int mintHojoKamokuCdMain;
    private String mstrKamokuCdComp;
    private int mintHojoKamokuCdComp;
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
    TextView tvSortShiwakeMesaiDate;
    TextView tvSortShiwakeMesaiId;
    TextView tvSortKamokuMesaiDate;
    TextView tvSortKamokuMesaiId;
    private int mintSortShiwakeMesaiDate;
    private int mintSortShiwakeMesaiId;
    private int mintSortKamokuMesaiDate;
    private int mintSortKamokuMesaiId;
    EditText etButtonName;
    EditText etSize;
    RadioButton rbSave;
    RadioButton rbInput;
    CheckBox chkAmt;
    EditText etTaxRate1;
    EditText etTaxRate2;
    TextView tvComboBox;
    TextView tvAdjustHoliday;
    RadioButton rbShiwakeData;
    RadioButton rbYosanData;
    EditText etAccountName;
    CheckBox chkBackColor;
    TextView tvBackColor;
    Button btBackColor;
    RadioButton rbBS;
    RadioButton rbPL;
    private String mstrSubMode;
    private String mstrAccountName;
    /**
     * Rows of {account id, 1 checked / 0 unchecked}, updated by the row check boxes in mode 48.
     */
    private int[][] mintCheckArray;
    TextView tvTagKbn;
    EditText etTagName;
    Button btRestore;
    private int mintTagNo;
    Button btPeriod;
    TextView tvPeriod;
    RadioButton rbAll;
    RadioButton rbOther;
    CheckBox chkKari;
    CheckBox chkKashi;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Cursor cursor = null;
        if (id == R.id.btOk) {
            // Set before validation. Mode 42 puts it back to 0 when the password check fails. The
            // other modes return with it left at 1 while the dialog stays open.
            mintOkCancel = 1;
            if (mintMode == 2) {
                // 数量
                if (etInputNumber.getText().toString().trim().equals("")) {
                    mlngItem = 0L;
                } else {
                    // Commas are stripped, then the value is scaled to an integer count of the
                    // smallest unit. With mintDigitSuryo = 2, "1,234.5" becomes 1234.5 × 100 =
                    // 123450, rounded by Common.round. Text BigDecimal cannot parse throws
                    // NumberFormatException.
                    mlngItem = Common.round(new BigDecimal(Common.delComma(etInputNumber.getText().toString().trim()))
                            .multiply(BigDecimal.valueOf(Math.pow(10.0, mintDigitSuryo))));
                }
            } else if (mintMode == 44) {
                // 開始日
                if (etInputNumber.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u958b\u59cb\u65e5\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // The untrimmed text is parsed, so anything but digits throws
                // NumberFormatException. Accepted days are 1 to 31.
                if (Integer.parseInt(etInputNumber.getText().toString()) <= 0
                        || Integer.parseInt(etInputNumber.getText().toString()) >= 32) {
                    Common.MessageLong("\u958b\u59cb\u65e5\u306f1\u65e5\uff5e31\u65e5\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                mstrText = etInputNumber.getText().toString().trim();
            } else if (mintMode == 3) {
                // 金額・単価
                String strAmt = etAmt.getText().toString().trim();
                if (strAmt.equals("")) {
                    mlngItem = 0L;
                } else {
                    // The radio chooses the decimal places. As an amount with 2 places, "12.34"
                    // becomes 1234.
                    int intDigit = rbAmt.isChecked() ? mintDigitAmt : mintDigitTanka;
                    // No comma stripping happens in this mode, so the text must be a plain number
                    // for new BigDecimal.
                    mlngItem = Common.round(new BigDecimal(strAmt).multiply(BigDecimal.valueOf(Math.pow(10.0, intDigit))));
                }
            } else if (mintMode == 40) {
                // 税率
                Common.setTaxRate1(Float.parseFloat(Common.NVL(etTaxRate1.getText().toString().trim(), "0")));
                Common.setTaxRate2(Float.parseFloat(Common.NVL(etTaxRate2.getText().toString().trim(), "0")));
                Common.MessageLong("\u7a0e\u7387\u3092\u8a2d\u5b9a\u3057\u307e\u3057\u305f\u3002");
            } else if (mintMode == 41) {
                // パスワード設定
                if (etPassword.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                Common.setPassword(etPassword.getText().toString().trim());
                Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u8a2d\u5b9a\u3057\u307e\u3057\u305f\u3002");
            } else if (mintMode == 42) {
                // パスワード確認
                if (etPassword.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    mintOkCancel = 0;
                    return;
                }
                // The stored password was saved trimmed, but the entry is compared untrimmed here.
                // Input with surrounding spaces therefore does not match. The field is cleared
                // after a mismatch.
                if (!Common.getPassword().equals(etPassword.getText().toString())) {
                    Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u7570\u306a\u308a\u307e\u3059\u3002");
                    etPassword.setText("");
                    mintOkCancel = 0;
                    return;
                }
            } else if (mintMode == 5) {
                // 数量と手数料
                if (etInputNumber.getText().toString().trim().equals("")) {
                    mlngSuryo = 0L;
                } else {
                    // Quantity and fee use different scales: quantity by mintDigitSuryo, fee by
                    // mintDigitAmt. A blank field becomes 0.
                    mlngSuryo = Common.round(new BigDecimal(etInputNumber.getText().toString())
                            .multiply(BigDecimal.valueOf(Math.pow(10.0, mintDigitSuryo))));
                }
                if (etTesuryo.getText().toString().trim().equals("")) {
                    mlngTesuryo = 0L;
                } else {
                    mlngTesuryo = Common.round(new BigDecimal(etTesuryo.getText().toString())
                            .multiply(BigDecimal.valueOf(Math.pow(10.0, mintDigitAmt))));
                }
            } else if (mintMode == 10 || mintMode == 51) {
                // 文字入力
                mstrText = etInputText.getText().toString().trim();
                if (mstrText.length() == 0) {
                    // The message is built from the field's own label, so modes 10 and 51 share
                    // this check.
                    Common.MessageLong(tvlInputText.getText().toString()
                            + "\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
            } else if (mintMode == 47) {
                // アカウントの登録・更新
                mstrText = etAccountName.getText().toString().trim();
                if (mstrText.length() == 0) {
                    Common.MessageLong("\u30a2\u30ab\u30a6\u30f3\u30c8\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // Names are placed inside quoted SQL literals, so a single quote is rejected
                // before any query runs.
                if (mstrText.indexOf("'") != -1) {
                    Common.MessageLong("\u30a2\u30ab\u30a6\u30f3\u30c8\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                // Account names are stored in the kamoku table. Excluding the account's own kamoku
                // code lets an unchanged name pass on update.
                if (DBKakeibo.getCursorSQL("SELECT * FROM kamoku WHERE kamoku_name = '" + mstrText
                        + "' AND kamoku_cd != '" + Common.getAccountKamoku(mintAccount) + "'", null).getCount() != 0) {
                    Common.MessageLong("\u5165\u529b\u3055\u308c\u305f\u540d\u524d\u306f\u3059\u3067\u306b\u30a2\u30ab\u30a6\u30f3\u30c8\u540d\u307e\u305f\u306f\u79d1\u76ee\u540d\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u306e\u3067\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002\u5225\u306e\u540d\u524d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // BS accounts get kamoku kind "6", all others "7".
                String strKamokuKbn = rbBS.isChecked() ? "6" : "7";
                // Colour 0 stands for no background colour when the box is unchecked.
                if (!chkBackColor.isChecked()) {
                    mintBackColor = 0;
                }
                if (mstrSubMode.equals("0")) {
                    DBKakeibo.insertAccount(mstrText, strKamokuKbn, mintCurrencyNo, mintBackColor);
                    Common.MessageLong(mstrText + "\u3092\u767b\u9332\u3057\u307e\u3057\u305f\u3002");
                } else {
                    DBKakeibo.updateAccount(mintAccount, mstrText, "2", mintCurrencyNo, mintBackColor);
                    Common.MessageLong(mstrText + "\u3092\u66f4\u65b0\u3057\u307e\u3057\u305f\u3002");
                }
                // Hands the account number back to the opener through getId().
                mintId = mintAccount;
            } else if (mintMode == 48) {
                // アカウントグループ
                mstrText = etInputText.getText().toString().trim();
                if (mstrText.length() == 0) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (mstrText.indexOf("'") != -1) {
                    Common.MessageLong("\u30a2\u30ab\u30a6\u30f3\u30c8\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                // Checked account ids are packed to the front and unused slots stay -1. With rows
                // {3,1},{5,0},{8,1} this gives {3, 8, -1}.
                int[] intAccounts = new int[mintCheckArray.length];
                for (int i = 0; i < intAccounts.length; i++) {
                    intAccounts[i] = -1;
                }
                int intCount = 0;
                for (int i = 0; i < mintCheckArray.length; i++) {
                    if (mintCheckArray[i][1] == 1) {
                        intAccounts[intCount] = mintCheckArray[i][0];
                        intCount++;
                    }
                }
                // A group needs at least two checked accounts. Zero and one are rejected
                // separately.
                if (intCount == 0) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u306b\u542b\u3081\u308b\u30a2\u30ab\u30a6\u30f3\u30c8\u306b\u30c1\u30a7\u30c3\u30af\u3092\u4ed8\u3051\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (intCount == 1) {
                    Common.MessageLong("\u8907\u6570\u306e\u30a2\u30ab\u30a6\u30f3\u30c8\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // An update is carried out as delete plus insert of the group.
                if (mstrSubMode.equals("1")) {
                    DBKakeibo.deleteAccountGroup(mintId);
                }
                DBKakeibo.insertAccountgGroup(mstrText, intAccounts);
            } else if (mintMode == 55) {
                // ボタンの並び順と表示選択
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    mvi = (ViewItem) lvSortList.getItemAtPosition(i);
                    String strSelect = "2";
                    for (int j = 0; j < mstrCheckArray.length; j++) {
                        if (mstrCheckArray[j][0].equals(mvi.strId)) {
                            strSelect = mstrCheckArray[j][1];
                        }
                    }
                    DBKakeibo.updateButtonSortAndSelect(mvi.strId, i, strSelect);
                }
            } else if (mintMode == 14) {
                // 起動時の入力画面
                if (rbLastInput.isChecked()) {
                    Common.setPref("INPUT", 0);
                } else if (rbManual.isChecked()) {
                    // mstrText is only non-null after a screen was picked through tvInput, so
                    // manual mode without a pick is refused.
                    if (mstrText == null) {
                        Common.MessageLong("\u5165\u529b\u753b\u9762\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                        return;
                    }
                    Common.setPref("INPUT", 1);
                    Common.setPref("DEFAULT_INPUT", mintItem);
                } else {
                    Common.setPref("INPUT", 2);
                }
                Global.setVersionUp();
            } else if (mintMode == 45) {
                if (rbShiwakeData.isChecked()) {
                    mintItem = 0;
                } else if (rbYosanData.isChecked()) {
                    mintItem = 1;
                } else {
                    mintItem = 2;
                }
            } else if (mintMode == 15) {
                // 期間
                if (chkDateTo.isChecked() && mstrDateTo.compareTo(mstrDateFrom) < 0) {
                    Common.MessageLong("\u958b\u59cb\u65e5\u2266\u7d42\u4e86\u65e5\u3068\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (!chkDateTo.isChecked()) {
                    mstrDateTo = mstrDateFrom;
                }
            } else if (mintMode == 64) {
                // Year-months are six-digit yyyyMM strings, as the substring(0, 4) and
                // substring(4, 6) splits elsewhere show, so string order is date order.
                if (mstrYearMonthTo.compareTo(mstrYearMonthFrom) < 0) {
                    Common.MessageLong("\u958b\u59cb\u6708\u2266\u7d42\u4e86\u6708\u3068\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
            } else if (mintMode == 16) {
                saveDiary();
            } else if (mintMode == 18) {
                // 予算のコピー
                if (rbPreMonthAmt.isChecked()) {
                    Common.setPref("COPY_FROM", 0);
                } else if (rbPreMonthYosan.isChecked()) {
                    Common.setPref("COPY_FROM", 1);
                } else if (rbPreYearYosan.isChecked()) {
                    Common.setPref("COPY_FROM", 0);
                } else {
                    Common.setPref("COPY_FROM", 1);
                }
                // Units 0 to 4 stand for 1, 10, 100, 1000 and 10000. With no unit radio checked,
                // the stored unit is left as it was.
                if (rb1.isChecked()) {
                    Common.setPref("COPY_UNIT", 0);
                } else if (rb10.isChecked()) {
                    Common.setPref("COPY_UNIT", 1);
                } else if (rb100.isChecked()) {
                    Common.setPref("COPY_UNIT", 2);
                } else if (rb1000.isChecked()) {
                    Common.setPref("COPY_UNIT", 3);
                } else if (rb10000.isChecked()) {
                    Common.setPref("COPY_UNIT", 4);
                }
            } else if (mintMode == 19) {
                // 予算の自動作成
                if (chkShueki.isChecked()) {
                    Common.setPref("AUTO_YOSAN_SHUEKI", 1);
                } else {
                    Common.setPref("AUTO_YOSAN_SHUEKI", 0);
                }
                if (chkHiyo.isChecked()) {
                    Common.setPref("AUTO_YOSAN_HIYO", 1);
                } else {
                    Common.setPref("AUTO_YOSAN_HIYO", 0);
                }
                if (chkShisan.isChecked()) {
                    Common.setPref("AUTO_YOSAN_SHISAN", 1);
                } else {
                    Common.setPref("AUTO_YOSAN_SHISAN", 0);
                }
                if (chkFusaiShihon.isChecked()) {
                    Common.setPref("AUTO_YOSAN_FUSAI_SHIHON", 1);
                } else {
                    Common.setPref("AUTO_YOSAN_FUSAI_SHIHON", 0);
                }
                if (rbKamoku.isChecked()) {
                    Common.setPref("AUTO_YOSAN_KAMOKU_HOJO", 0);
                } else {
                    Common.setPref("AUTO_YOSAN_KAMOKU_HOJO", 1);
                }
                if (rbPreMonthAmt.isChecked()) {
                    Common.setPref("AUTO_FROM", 0);
                } else if (rbPreMonthYosan.isChecked()) {
                    Common.setPref("AUTO_FROM", 1);
                } else if (rbPreYearAmt.isChecked()) {
                    Common.setPref("AUTO_FROM", 2);
                } else {
                    Common.setPref("AUTO_FROM", 3);
                }
                if (rb1.isChecked()) {
                    Common.setPref("AUTO_UNIT", 0);
                } else if (rb10.isChecked()) {
                    Common.setPref("AUTO_UNIT", 1);
                } else if (rb100.isChecked()) {
                    Common.setPref("AUTO_UNIT", 2);
                } else if (rb1000.isChecked()) {
                    Common.setPref("AUTO_UNIT", 3);
                } else if (rb10000.isChecked()) {
                    Common.setPref("AUTO_UNIT", 4);
                }
            } else if (mintMode == 20) {
                // バックアップ設定
                if (chkAutoBackup.isChecked() && etAutoBackupNumber.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u30d5\u30a1\u30a4\u30eb\u4fdd\u5b58\u6570\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (!rbSdcard.isChecked() && !rbBoth.isChecked()) {
                    Common.setPref("BACKUP_SDCARD", 0);
                } else {
                    Common.setPref("BACKUP_SDCARD", 1);
                }
                if (!rbDropbox.isChecked() && !rbBoth.isChecked()) {
                    Common.setPref("BACKUP_DROPBOX", 0);
                } else {
                    Common.setPref("BACKUP_DROPBOX", 1);
                }
                // AUTO_BACKUP is stored as 0 when the box is checked and 1 when it is not.
                // Integer.parseInt throws on a count that is not digits.
                if (chkAutoBackup.isChecked()) {
                    Common.setPref("AUTO_BACKUP", 0);
                    Common.setPref("AUTO_BACKUP_NUMBER", Integer.parseInt(etAutoBackupNumber.getText().toString()));
                } else {
                    Common.setPref("AUTO_BACKUP", 1);
                }
            } else if (mintMode == 21) {
                // バックアップファイル名とメール
                mstrText = etFileName.getText().toString().trim();
                if (mstrText.length() == 0) {
                    Common.MessageLong("\u30d5\u30a1\u30a4\u30eb\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // The address is saved only while mail is checked. Unchecking keeps the previously
                // stored address.
                if (chkMail.isChecked()) {
                    Common.setPref("BACKUPMAIL", 1);
                    Common.setPref("BACKUPADDRESS", etMailAddress.getText().toString().trim());
                } else {
                    Common.setPref("BACKUPMAIL", 0);
                }
            } else if (mintMode == 26) {
                // エクスポート
                if (!chkShiwake1.isChecked() && !chkShiwake23.isChecked() && !chkKamoku.isChecked()) {
                    Common.MessageLong("\u30a8\u30af\u30b9\u30dd\u30fc\u30c8\u3059\u308b\u30c7\u30fc\u30bf\u3092\u30c1\u30a7\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (mstrDateTo.compareTo(mstrDateFrom) < 0) {
                    Common.MessageLong("\u958b\u59cb\u65e5\u2266\u7d42\u4e86\u65e5\u3068\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
            } else if (mintMode == 27) {
                if (rbKari.isChecked()) {
                    mstrTaishaku = "0";
                } else {
                    mstrTaishaku = "1";
                }
            } else if (mintMode == 28 || mintMode == 29 || mintMode == 31 || mintMode == 33) {
                // 増減・比較の期間
                if (rbSomeMonth.isChecked() && etMonthNumber.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u6708\u6570\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    etMonthNumber.performClick();
                    return;
                }
                if (rbYearMonth.isChecked() && tvYearMonthComp.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u5e74\u6708\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    tvYearMonthComp.performClick();
                    return;
                }
                if (rbOneMonth.isChecked()) {
                    mintMonthNumberMain = 1;
                } else {
                    mintMonthNumberMain = Integer.parseInt(etMonthNumber.getText().toString().trim());
                }
                // Comparison offset in months: 1 for the previous month, 12 for the previous year,
                // 0 when an explicit year-month is used.
                if (rbPreMonth.isChecked()) {
                    mintMonthNumberComp = 1;
                } else if (rbPreYear.isChecked()) {
                    mintMonthNumberComp = 12;
                } else {
                    mintMonthNumberComp = 0;
                }
                // Mode 33 keeps its main-period defaults under FS_PL keys, the other three modes
                // under ZOGEN_MAIN. Comparison defaults are shared by all four.
                if (mintMode == 33) {
                    if (chkMainDefault.isChecked()) {
                        Common.setPref("FS_PL_DEFAULT", 1);
                        if (rbOneMonth.isChecked()) {
                            Common.setPref("FS_PL", 0);
                        } else {
                            Common.setPref("FS_PL", 1);
                            Common.setPref("FS_PL_NUMBER", etMonthNumber.getText().toString());
                        }
                    } else {
                        Common.setPref("FS_PL_DEFAULT", 0);
                    }
                } else if (chkMainDefault.isChecked()) {
                    Common.setPref("ZOGEN_MAIN_DEFAULT", 1);
                    if (rbOneMonth.isChecked()) {
                        Common.setPref("ZOGEN_MAIN", 0);
                    } else {
                        Common.setPref("ZOGEN_MAIN", 1);
                        Common.setPref("ZOGEN_MAIN_NUMBER", etMonthNumber.getText().toString());
                    }
                } else {
                    Common.setPref("ZOGEN_MAIN_DEFAULT", 0);
                }
                if (chkCompDefault.isChecked()) {
                    Common.setPref("ZOGEN_COMP_DEFAULT", 1);
                    if (rbYearMonth.isChecked()) {
                        Common.setPref("ZOGEN_COPM", 2);
                        Common.setPref("ZOGEN_COMP_YEAR_MONTH", mstrYearMonthComp);
                    } else if (rbPreMonth.isChecked()) {
                        Common.setPref("ZOGEN_COPM", 0);
                    } else {
                        Common.setPref("ZOGEN_COPM", 1);
                    }
                } else {
                    Common.setPref("ZOGEN_COMP_DEFAULT", 0);
                }
            } else if (mintMode == 34) {
                // 推移の既定科目
                if (chkDefault.isChecked()) {
                    Common.setPref("TREND_DEFAULT", 1);
                    Common.setPref("TREND_MAIN_KAMOKU", mstrKamokuCdMain);
                    Common.setPref("TREND_MAIN_HOJO", mintHojoKamokuCdMain);
                    if (chkKamokuComp.isChecked()) {
                        Common.setPref("TREND_COMP_KAMOKU", mstrKamokuCdComp);
                        Common.setPref("TREND_COMP_HOJO", mintHojoKamokuCdComp);
                    } else {
                        // An empty code and -1 mark "no comparison kamoku" in the saved defaults.
                        Common.setPref("TREND_COMP_KAMOKU", "");
                        Common.setPref("TREND_COMP_HOJO", -1);
                    }
                } else {
                    Common.setPref("TREND_DEFAULT", 0);
                }
            } else if (mintMode == 36) {
                // 集計区分
                if (chkSummaryKamoku.isChecked()) {
                    // Kamoku summary kind: 0 off, 1 by kamoku, 2 by hojo kamoku.
                    if (rbSummaryKamoku.isChecked()) {
                        mintKamokuSummaryKbn = 1;
                    } else {
                        mintKamokuSummaryKbn = 2;
                    }
                } else {
                    mintKamokuSummaryKbn = 0;
                }
                if (chkSummaryDate.isChecked()) {
                    mintDateSummaryKbn = 1;
                } else {
                    mintDateSummaryKbn = 0;
                }
                // Amount filter: 0 all, 1 plus only, 2 minus only. With none checked, the previous
                // value stays.
                if (rbAmtAll.isChecked()) {
                    mintAmtKbn = 0;
                } else if (rbAmtPlus.isChecked()) {
                    mintAmtKbn = 1;
                } else if (rbAmtMinus.isChecked()) {
                    mintAmtKbn = 2;
                }
            } else if (mintMode == 37) {
                // 明細の並び順
                Common.setPref("SORT_SHIWAKE_MESAI_DATE", mintSortShiwakeMesaiDate);
                Common.setPref("SORT_SHIWAKE_MESAI_ID", mintSortShiwakeMesaiId);
                Common.setPref("SORT_KAMOKU_MESAI_DATE", mintSortKamokuMesaiDate);
                Common.setPref("SORT_KAMOKU_MESAI_ID", mintSortKamokuMesaiId);
            } else if (mintMode == 65) {
                // 表示サイズ
                if (rbDisplaySizeAuto.isChecked()) {
                    Common.setPref("DISPLAY_SIZE_SETTING", 0);
                } else {
                    Common.setPref("DISPLAY_SIZE_SETTING", 1);
                    if (tvDisplaySize.getText().equals("\u7279\u5927")) {
                        Common.setPref("DISPLAY_SIZE", "LL");
                        Global.setDisplaySize("L");
                    } else if (tvDisplaySize.getText().equals("\u5927")) {
                        Common.setPref("DISPLAY_SIZE", "L");
                        Global.setDisplaySize("L");
                    } else if (tvDisplaySize.getText().equals("\u4e2d")) {
                        Common.setPref("DISPLAY_SIZE", "M");
                        Global.setDisplaySize("M");
                    } else if (tvDisplaySize.getText().equals("\u5c0f")) {
                        Common.setPref("DISPLAY_SIZE", "S");
                        Global.setDisplaySize("S");
                    } else {
                        Common.setPref("DISPLAY_SIZE", "SS");
                        Global.setDisplaySize("SS");
                    }
                }
            } else if (mintMode == 39) {
                // ウィジェットのボタン
                if (etButtonName.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u30dc\u30bf\u30f3\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (etSize.getText().toString().trim().equals("")) {
                    Common.MessageLong("\u6587\u5b57\u30b5\u30a4\u30ba\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                // Integer.valueOf throws on non-digit text. Sizes outside 1 to 50 are refused.
                int intValue = Integer.valueOf(etSize.getText().toString());
                if (intValue < 1 || intValue > 50) {
                    Common.MessageLong("\u6587\u5b57\u30b5\u30a4\u30ba\u306f1\uff5e50\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                mstrText = etButtonName.getText().toString().trim();
                mintNo = intValue;
                // Widget action: 0 save, 1 input, 2 input with amount. The amount box is disabled
                // while save is chosen.
                if (rbSave.isChecked()) {
                    mintWidgetShiwake = 0;
                } else if (chkAmt.isChecked()) {
                    mintWidgetShiwake = 2;
                } else {
                    mintWidgetShiwake = 1;
                }
                Common.setPref("SHIWAKEWIDGETTEXTSIZE", intValue);
            } else if (mintMode == 49) {
                // タグ名
                String strTagName = etTagName.getText().toString().trim();
                String strMemo = etMemo.getText().toString().trim();
                if (strTagName.equals("")) {
                    Common.MessageLong("\u30bf\u30b0\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strTagName.indexOf("'") != -1) {
                    Common.MessageLong("\u30bf\u30b0\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                if (strMemo.indexOf("'") != -1) {
                    Common.MessageLong("\u30e1\u30e2\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                // Only a different tag with invisible_flg "2" blocks the name+memo pair. A tag
                // hidden by deletion with flag "1" does not block reuse.
                Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT tag_no,invisible_flg FROM tag WHERE tag_name = '"
                        + strTagName + "' AND memo = '" + strMemo + "'", null);
                if (cursorSQL.moveToFirst() && cursorSQL.getInt(0) != mintTagNo
                        && cursorSQL.getString(1).equals("2")) {
                    Common.MessageLong("\u5165\u529b\u3055\u308c\u305f\u30bf\u30b0\u540d\uff0b\u30e1\u30e2\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059\u3002");
                    return;
                }
                mstrText = strTagName;
                mstrMemo = strMemo;
            } else if (mintMode == 52) {
                // 検索条件
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etMemo.getWindowToken(), 0);
                // "All" clears every criterion, including the tag list.
                if (rbAll.isChecked()) {
                    mstrKamokuCd = null;
                    mlngAmtFrom = 0L;
                    mlngAmtTo = 0L;
                    mstrText = null;
                    mintTagNoArray = null;
                } else if (rbOther.isChecked()) {
                    // Debit or credit is filtered only when exactly one of the two boxes is
                    // checked. Both or neither give null, meaning no filter.
                    if (!chkKamoku.isChecked()) {
                        mstrKamokuCd = null;
                        mstrTaishaku = null;
                    } else if (chkKari.isChecked() && !chkKashi.isChecked()) {
                        mstrTaishaku = "0";
                    } else if (!chkKari.isChecked() && chkKashi.isChecked()) {
                        mstrTaishaku = "1";
                    } else {
                        mstrTaishaku = null;
                    }
                    if (!chkAmt.isChecked()) {
                        mlngAmtFrom = 0L;
                        mlngAmtTo = 0L;
                    }
                    if (chkMemo.isChecked()) {
                        mstrText = etMemo.getText().toString().trim();
                        if (mstrText.indexOf("'") != -1) {
                            Common.MessageLong("\u691c\u7d22\u6761\u4ef6\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                            return;
                        }
                    } else {
                        mstrText = null;
                    }
                    mintTagNoArray = null;
                } else if (rbTag.isChecked()) {
                    // The tag choice keeps mintTagNoArray and clears the other criteria.
                    mstrKamokuCd = null;
                    mlngAmtFrom = 0L;
                    mlngAmtTo = 0L;
                    mstrText = null;
                }
            } else if (mintMode == 54) {
                // mintId -1 means no group has been chosen. Modes 54, 59, 61 and 63 share this
                // check.
                if (mintId == -1) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                String strName = etName.getText().toString().trim();
                if (strName.equals("")) {
                    Common.MessageLong("\u4ed5\u8a33\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strName.indexOf("'") != -1) {
                    Common.MessageLong("\u4ed5\u8a33\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mstrText = strName;
                mblnInputAmt = chkOption.isChecked();
            } else if (mintMode == 59) {
                if (mintId == -1) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                String strName = etName.getText().toString().trim();
                if (strName.equals("")) {
                    Common.MessageLong("\u304a\u6c17\u306b\u5165\u308a\u753b\u9762\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strName.indexOf("'") != -1) {
                    Common.MessageLong("\u304a\u6c17\u306b\u5165\u308a\u753b\u9762\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mstrText = strName;
            } else if (mintMode == 61) {
                if (mintId == -1) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                String strName = etName.getText().toString().trim();
                if (strName.equals("")) {
                    Common.MessageLong("\u56fa\u5b9a\u8cbb\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strName.indexOf("'") != -1) {
                    Common.MessageLong("\u56fa\u5b9a\u8cbb\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mstrText = strName;
            } else if (mintMode == 63) {
                if (mintId == -1) {
                    Common.MessageLong("\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                String strName = etName.getText().toString().trim();
                if (strName.equals("")) {
                    Common.MessageLong("\u30c1\u30a7\u30c3\u30af\u9805\u76ee\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    return;
                }
                if (strName.indexOf("'") != -1) {
                    Common.MessageLong("\u30c1\u30a7\u30c3\u30af\u9805\u76ee\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mstrText = strName;
            } else if (mintMode == 57) {
                // 通貨の登録・更新
                String strLongName = etLongName.getText().toString().trim();
                String strShortName = etShortName.getText().toString().trim();
                String strRate = etRate.getText().toString().trim();
                if (strLongName.equals("")) {
                    Common.MessageLong("\u901a\u8ca8\u540d(\u9577\u540d)\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    setFocus(etLongName);
                    return;
                }
                if (strShortName.equals("")) {
                    Common.MessageLong("\u901a\u8ca8\u540d(\u77ed\u540d)\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    setFocus(etShortName);
                    return;
                }
                if (strRate.equals("")) {
                    Common.MessageLong("\u70ba\u66ff\u30ec\u30fc\u30c8\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    setFocus(etRate);
                    return;
                }
                if (strLongName.indexOf("'") != -1) {
                    Common.MessageLong("\u901a\u8ca8\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    setFocus(etLongName);
                    return;
                }
                if (strShortName.indexOf("'") != -1) {
                    Common.MessageLong("\u901a\u8ca8\u540d\u306b\u300c'\u300d\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002");
                    setFocus(etShortName);
                    return;
                }
                // SubMode "0" registers a new currency, and both names must be unused. SubMode "1"
                // updates and excludes the currency's own number. The short-name cursor is kept so
                // it can be closed after the checks.
                if (mstrSubMode.equals("0")) {
                    if (DBKakeibo.getCursorSQL(" SELECT currency_no FROM currency WHERE currency_name_long = '"
                            + strLongName + "'", null).getCount() != 0) {
                        Common.MessageLong(strLongName
                                + "\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002");
                        setFocus(etLongName);
                        return;
                    }
                    cursor = DBKakeibo.getCursorSQL(" SELECT currency_no FROM currency WHERE currency_name_short = '"
                            + strShortName + "'", null);
                    if (cursor.getCount() != 0) {
                        Common.MessageLong(strShortName
                                + "\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002");
                        setFocus(etShortName);
                        return;
                    }
                } else if (mstrSubMode.equals("1")) {
                    if (DBKakeibo.getCursorSQL(" SELECT currency_no FROM currency WHERE currency_name_long = '"
                            + strLongName + "' AND currency_no != " + mintCurrencyNo, null).getCount() != 0) {
                        Common.MessageLong(strLongName
                                + "\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002");
                        setFocus(etLongName);
                        return;
                    }
                    cursor = DBKakeibo.getCursorSQL(" SELECT currency_no FROM currency WHERE currency_name_short = '"
                            + strShortName + "' AND currency_no != " + mintCurrencyNo, null);
                    if (cursor.getCount() != 0) {
                        Common.MessageLong(strShortName
                                + "\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3002");
                        setFocus(etShortName);
                        return;
                    }
                }
                cursor.close();
                // The save passes 5 or 0 depending on chkDigitAmt, and the flags are converted by
                // Common.changeFlgBooleanToString.
                DBKakeibo.saveCurrency(mintCurrencyNo, strLongName, strShortName, Common.If(rbPrefix.isChecked(), 1, 0), strRate,
                        Common.If(chkDigitAmt.isChecked(), 5, 0), mstrKamokuCd, mintHojoKamokuCd,
                        Common.changeFlgBooleanToString(chkExchange.isChecked()),
                        Common.changeFlgBooleanToString(chkAutoUpdate.isChecked()), 0);
                Common.MessageLong(strLongName + "(" + strShortName + ")\u3092"
                        + (mstrSubMode.equals("1") ? "\u66f4\u65b0" : "\u767b\u9332")
                        + "\u3057\u307e\u3057\u305f\u3002");
                Global.setCurrencyData(mintCurrencyNo);
            } else if (mintMode == 64 && Integer.parseInt(mstrYearMonthFrom) > Integer.parseInt(mstrYearMonthTo)) {
                Common.MessageLong("\u958b\u59cb\u65e5\u2266\u7d42\u4e86\u65e5\u3068\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            }
            dismiss();
        } else if (id == R.id.btDelete) {
            // Deletion needs a yes from a confirmation dialog (mode 7). Only then is the result
            // set to 3 and the dialog closed, leaving the delete to the opener.
            if (mintMode == 10) {
                mstrText = etInputText.getText().toString();
                sdDialog3 = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{etInputText.getText().toString()
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                sdDialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog3.getOkCancel() == 1) {
                            SimpleDialog.this.mintOkCancel = 3;
                            SimpleDialog.this.dismiss();
                        }
                    }
                });
                sdDialog3.show();
            } else if (mintMode == 16) {
                // A diary is deleted by saving empty text for that date.
                DBKakeibo.saveDiary(Global.getAccount(), mstrDate, "");
                mintOkCancel = 1;
                dismiss();
            } else if (mintMode == 47) {
                // アカウントの削除
                Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT count(*) FROM account", null);
                if (cursorSQL.moveToFirst() && cursorSQL.getInt(0) == 1) {
                    Common.MessageLong("\u30a2\u30ab\u30a6\u30f3\u30c8\u306e\u6570\u304c\u30bc\u30ed\u306b\u306a\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                // GROUP BY shiwake_no makes the row count the number of journal entries rather
                // than lines. Any entry on the account blocks deletion.
                Cursor cursorShiwake = DBKakeibo.getCursorSQL("SELECT * FROM shiwake WHERE account = " + mintAccount
                        + " GROUP BY shiwake_no", null);
                if (cursorShiwake.moveToFirst() && cursorShiwake.getCount() > 0) {
                    Common.MessageLong("\u4ed5\u8a33\u30c7\u30fc\u30bf\u304c" + cursorShiwake.getCount()
                            + "\u4ef6\u4f5c\u6210\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002\u30a2\u30ab\u30a6\u30f3\u30c8\u3092\u524a\u9664\u3059\u308b\u524d\u306b\u4ed5\u8a33\u30c7\u30fc\u30bf\u3092\u524a\u9664\u3059\u308b\u304b\u3001\u30a2\u30ab\u30a6\u30f3\u30c8\u3092\u5909\u66f4\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                } else {
                    sdDialog2 = new SimpleDialog(mContext, mintAccount, 7,
                            new String[]{mstrAccountName
                            + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                    sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (SimpleDialog.sdDialog2.getOkCancel() == 1) {
                                // mintArg[0] is the account number passed in when the dialog was
                                // opened.
                                DBKakeibo.deleteAccount(SimpleDialog.this.mintArg[0]);
                                Common.MessageLong(SimpleDialog.this.mstrAccountName
                                        + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                                // After deletion, the current account moves to the lowest
                                // remaining account number.
                                Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT account FROM account ORDER BY account",
                                        null);
                                if (cursorSQL.moveToFirst()) {
                                    Global.setAccount(cursorSQL.getInt(0));
                                }
                                cursorSQL.close();
                                // Result 0 tells the opener there is nothing further to save.
                                SimpleDialog.this.mintOkCancel = 0;
                                SimpleDialog.this.dismiss();
                            }
                        }
                    });
                    sdDialog2.show();
                }
            } else if (mintMode == 48) {
                // アカウントグループの削除
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{etInputText.getText().toString()
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == 1) {
                            DBKakeibo.deleteAccountGroup(SimpleDialog.this.mintId);
                            Common.MessageLong(SimpleDialog.this.etInputText.getText().toString()
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                            SimpleDialog.this.mintOkCancel = 0;
                            SimpleDialog.this.dismiss();
                        }
                    }
                });
                sdDialog2.show();
            } else if (mintMode == 51) {
                // タグ区分の削除
                if (DBKakeibo.getCursorSQL("SELECT tag_no FROM tag WHERE tag_kbn_no = " + mintId, null).moveToFirst()) {
                    Common.MessageLong("\u30bf\u30b0\u304c\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u30bf\u30b0\u30b0\u30eb\u30fc\u30d7\u3092\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                DBKakeibo.deleteTagKbn(mintId);
                Common.MessageLong(mstrArg[1] + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                cancel();
            } else if (mintMode == 49) {
                // タグの削除(使用中なら非表示にする)
                if (mintTagNo == 0) {
                    Common.MessageLong("\u56fa\u5b9a\u8cbb\u7528\u306e\u30bf\u30b0\u306e\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                sdOkCancel = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{mstrArg[1]
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdOkCancel.getOkCancel() == 1) {
                            Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT tag_no FROM tag_shiwake WHERE tag_no = "
                                    + SimpleDialog.this.mintTagNo, null);
                            // A tag used by journal entries gets flag "1" instead of being
                            // removed, so those entries keep their tag. btRestore sets it back to
                            // "2".
                            if (cursorSQL.moveToFirst()) {
                                DBKakeibo.setTagInvisibe(SimpleDialog.this.mintTagNo, "1");
                            } else {
                                DBKakeibo.deleteTag(SimpleDialog.this.mintTagNo);
                            }
                            cursorSQL.close();
                            Common.MessageLong(SimpleDialog.this.mstrArg[1]
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                            SimpleDialog.this.mintOkCancel = 0;
                            SimpleDialog.this.dismiss();
                        }
                    }
                });
                sdOkCancel.show();
            } else if (mintMode == 54) {
                // Modes 54, 59, 61 and 63 only report result 3. The opener performs the delete.
                mintOkCancel = 3;
                cancel();
            } else if (mintMode == 59) {
                mintOkCancel = 3;
                cancel();
            } else if (mintMode == 61) {
                mintOkCancel = 3;
                cancel();
            } else if (mintMode == 63) {
                mintOkCancel = 3;
                cancel();
            } else if (mintMode == 57) {
                // 通貨の削除
                String strLongName = etLongName.getText().toString();
                // A currency cannot be deleted while any account, journal entry, hojo kamoku
                // header or template refers to it.
                if (DBKakeibo.getCursorSQL("SELECT _id FROM account WHERE currency_no = " + mintCurrencyNo, null)
                        .getCount() != 0) {
                    Common.MessageLong(strLongName
                            + "\u306f\u30a2\u30ab\u30a6\u30f3\u30c8\u306e\u901a\u8ca8\u3068\u3057\u3066\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                if (DBKakeibo.getCursorSQL("SELECT _id FROM shiwake WHERE currency_no = " + mintCurrencyNo, null)
                        .getCount() != 0) {
                    Common.MessageLong(strLongName
                            + "\u5efa\u3066\u306e\u4ed5\u8a33\u30c7\u30fc\u30bf\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                if (DBKakeibo.getCursorSQL("SELECT _id FROM shiwake WHERE foreign_currency_no = " + mintCurrencyNo,
                        null).getCount() != 0) {
                    Common.MessageLong(strLongName
                            + "\u5efa\u3066\u306e\u4ed5\u8a33\u30c7\u30fc\u30bf\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                mintOkCancel = 3;
                if (DBKakeibo.getCursorSQL("SELECT _id FROM hojo_kamoku_header WHERE currency_no = " + mintCurrencyNo,
                        null).getCount() != 0) {
                    Common.MessageLong(strLongName
                            + "\u5efa\u3066\u306e\u79d1\u76ee\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                Cursor cursorSQL = DBKakeibo.getCursorSQL("SELECT template_no FROM template2 WHERE foreign_currency_no = "
                        + mintCurrencyNo, null);
                if (cursorSQL.getCount() != 0) {
                    Common.MessageLong(strLongName
                            + "\u5efa\u3066\u306e\u5b9a\u578b\u4ed5\u8a33\u304c\u767b\u9332\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                cursorSQL.close();
                sdDialog = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{strLongName
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog.getOkCancel() == 1) {
                            DBKakeibo.deleteCurrency(SimpleDialog.this.mintCurrencyNo);
                            Common.MessageLong(SimpleDialog.this.etLongName.getText().toString()
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                            // The delete is reported through cancel() once the currency is
                            // removed.
                            SimpleDialog.this.cancel();
                        }
                    }
                });
                sdDialog.show();
            }
        } else if (id == R.id.btRestore) {
            // 削除したタグの再登録
            if (mintMode == 49) {
                DBKakeibo.setTagInvisibe(mintTagNo, "2");
                Common.MessageLong(etTagName.getText() + "\u3092\u518d\u767b\u9332\u3057\u307e\u3057\u305f\u3002");
                mintOkCancel = 0;
                cancel();
            }
        } else if (id == R.id.btCancel) {
            // In the search mode the keyboard is hidden before the dialog closes, as on OK.
            if (mintMode == 52) {
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etMemo.getWindowToken(), 0);
            }
            // Cancel reports result 0 with item 0 and empty text.
            mintItem = 0;
            mintOkCancel = 0;
            mstrText = "";
            cancel();
        } else if (id == R.id.btForm) {
            mintOkCancel = 2;
            dismiss();
        } else if (id == R.id.btReset) {
            // パスワードの解除
            if (mintMode == 41) {
                // Storing an empty password turns the password off.
                Common.setPassword("");
                Common.MessageLong("\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u89e3\u9664\u3057\u307e\u3057\u305f\u3002");
                dismiss();
            }
        } else if (id == R.id.btPeriod) {
            // 期間の選択
            sdDialog2 = new SimpleDialog(mContext, mintAccount, 0,
                    new String[]{Common.NVL(mstrDateTo, Common.getTodayString()), "2"});
            sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 99999 is the "nothing picked" value of mintItem. Any other value is a period
                    // code: 0 today, 1 the end date alone, 2 its week, 3 the seven days ending on
                    // it, 4 its month, 5 one month ending on it, 6 its calendar year, 7 one year
                    // ending on it, 8 clear both dates. Code 9 is set elsewhere when a date is
                    // typed by hand.
                    if (SimpleDialog.sdDialog2.getItem() != 99999) {
                        SimpleDialog.this.mintPeriod = SimpleDialog.sdDialog2.getItem();
                        Calendar todayCalendar = Common.getTodayCalendar();
                        // A missing end date is replaced by today before it is split into year,
                        // month and day.
                        if (Common.isEmpty(SimpleDialog.this.mstrDateTo)) {
                            SimpleDialog.this.mstrDateTo = Common.getTodayString();
                        }
                        // Calendar months are zero-based, so the month of the yyyy/MM/dd end date
                        // is reduced by one before setting it.
                        todayCalendar.set(Common.getYear(SimpleDialog.this.mstrDateTo),
                                Common.getMonth(SimpleDialog.this.mstrDateTo) - 1,
                                Common.getDay(SimpleDialog.this.mstrDateTo));
                        if (SimpleDialog.this.mintPeriod == 8) {
                            SimpleDialog.this.tvDateFrom.setText("");
                            SimpleDialog.this.tvDateTo.setText("");
                        } else {
                            if (SimpleDialog.this.mintPeriod == 0) {
                                SimpleDialog.this.mstrDateFrom = Common.getTodayString();
                                SimpleDialog.this.mstrDateTo = Common.getTodayString();
                            } else if (SimpleDialog.this.mintPeriod == 1) {
                                SimpleDialog.this.mstrDateFrom = SimpleDialog.this.mstrDateTo;
                            } else if (SimpleDialog.this.mintPeriod == 2) {
                                // 週の開始曜日から終了曜日まで
                                todayCalendar.add(Calendar.DATE,
                                        (todayCalendar.get(Calendar.DAY_OF_WEEK) - Common.getStartWeekDay() + 7 - 1) % 7 * -1);
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                                todayCalendar.add(Calendar.DATE,
                                        (Common.getStartWeekDay() - todayCalendar.get(Calendar.DAY_OF_WEEK) + 7) % 7);
                                SimpleDialog.this.mstrDateTo = Common.changeCalendarToString(todayCalendar);
                            } else if (SimpleDialog.this.mintPeriod == 3) {
                                todayCalendar.add(Calendar.DATE, -6);
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                            } else if (SimpleDialog.this.mintPeriod == 4) {
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(Common.getFirstDate(todayCalendar));
                                SimpleDialog.this.mstrDateTo = Common.changeCalendarToString(Common.getLastDate(todayCalendar));
                            } else if (SimpleDialog.this.mintPeriod == 5) {
                                if (Common.getLastDate(todayCalendar) == todayCalendar) {
                                    SimpleDialog.this.mintPeriod = 4;
                                    SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(Common.getFirstDate(todayCalendar));
                                }
                                // One month ending on the end date: add a day, then go back a
                                // month. For an end date on the 15th, the start becomes the 16th
                                // of the previous month.
                                todayCalendar.add(Calendar.DATE, 1);
                                todayCalendar.add(Calendar.MONTH, -1);
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                            } else if (SimpleDialog.this.mintPeriod == 6) {
                                // Months 0 and 11 are January and December in Calendar, so this
                                // spans the whole year of the end date.
                                todayCalendar.set(todayCalendar.get(Calendar.YEAR), 0, 1);
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                                todayCalendar.set(todayCalendar.get(Calendar.YEAR), 11, 31);
                                SimpleDialog.this.mstrDateTo = Common.changeCalendarToString(todayCalendar);
                            } else if (SimpleDialog.this.mintPeriod == 7) {
                                // One year ending on the end date: back a year, then forward a
                                // day, so the start is the day after the same date last year.
                                todayCalendar.add(Calendar.YEAR, -1);
                                todayCalendar.add(Calendar.DATE, 1);
                                SimpleDialog.this.mstrDateFrom = Common.changeCalendarToString(todayCalendar);
                            }
                            SimpleDialog.this.tvDateFrom.setText(SimpleDialog.this.mstrDateFrom);
                            SimpleDialog.this.tvDateTo.setText(SimpleDialog.this.mstrDateTo);
                        }
                        SimpleDialog.this.tvPeriod.setText(getPeriod(SimpleDialog.this.mintPeriod, SimpleDialog.this.mstrDateTo));
                    }
                }
            });
            sdDialog2.show();
        } else if (id == R.id.btTag) {
            tdTag.show();
            if (mintMode == 52) {
                rbAll.setChecked(false);
                rbOther.setChecked(false);
                rbTag.setChecked(true);
                resetFocusSearch();
            } else {
                chkTag.setChecked(true);
                resetFocusZogen();
            }
        } else if (id == R.id.btBackColor) {
            // 背景色の選択
            if (mintMode == 47) {
                // Picking a colour also checks the box. Otherwise the OK branch would reset the
                // colour to 0.
                chkBackColor.setChecked(true);
                csDialog = new ColorSelectDialog(mContext, mintBackColor);
                csDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.csDialog.getOkCancel() == 1) {
                            SimpleDialog.this.mintBackColor = SimpleDialog.csDialog.getColor();
                            SimpleDialog.this.tvBackColor.setBackgroundColor(SimpleDialog.this.mintBackColor);
                        }
                    }
                });
                csDialog.show();
            }
        } else if (id == R.id.ivPrev) {
            // 前日の日記
            saveDiary();
            mstrDate = Common.addDay(mstrDate, -1);
            tvDate.setText(mstrDate);
            etMemo.setText(Common.getDiary(Global.getAccount(), mstrDate));
            // Places the cursor at the end of the loaded text.
            etMemo.setSelection(etMemo.length());
        } else if (id == R.id.ivNext) {
            // 翌日の日記
            saveDiary();
            mstrDate = Common.addDay(mstrDate, 1);
            tvDate.setText(mstrDate);
            etMemo.setText(Common.getDiary(Global.getAccount(), mstrDate));
            etMemo.setSelection(etMemo.length());
        } else if (id == R.id.tvAccount) {
            if (mintMode == 16) {
                sdDialog = new SimpleDialog(mContext, mintAccount, 46, 1);
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a different account from the current one switches the global
                        // account. That reloads the diary for the same date and repaints the
                        // background in that account's colour.
                        if (SimpleDialog.sdDialog.getItem() != 99999
                                && SimpleDialog.sdDialog.getId() != Global.getAccount()) {
                            Global.setAccount(SimpleDialog.sdDialog.getId());
                            SimpleDialog.this.tvAccount.setText(Common.getAccountName(SimpleDialog.sdDialog.getId()));
                            SimpleDialog.this.mstrText = Common.getDiary(SimpleDialog.sdDialog.getId(),
                                    SimpleDialog.this.mstrDate);
                            SimpleDialog.this.etMemo.setText(SimpleDialog.this.mstrText);
                            SimpleDialog.this.etMemo.performClick();
                            SimpleDialog.this.etMemo.setSelection(SimpleDialog.this.etMemo.length());
                            SimpleDialog.this.llRoot.setBackgroundColor(Common.getBackColor(SimpleDialog.sdDialog.getId()));
                        } else if (!Common.getAccountName(Global.getDisplayAccount())
                                .equals(SimpleDialog.this.tvAccount.getText().toString())) {
                            SimpleDialog.this.tvAccount.setText(Common.getAccountName(SimpleDialog.sdDialog.getId()));
                        }
                    }
                });
            }
            sdDialog.show();
        } else if (id == R.id.tvInput) {
            // 起動時の入力画面の選択
            sdDialog = new SimpleDialog(mContext, mintAccount, 4);
            sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A pick sets mstrText, which the OK branch requires, and selects the manual
                    // choice.
                    if (SimpleDialog.sdDialog.getItem() != 99999) {
                        SimpleDialog.this.mintItem = SimpleDialog.sdDialog.getItem();
                        SimpleDialog.this.mstrText = SimpleDialog.sdDialog.getText();
                        SimpleDialog.this.tvInput.setText(SimpleDialog.this.mstrText);
                        SimpleDialog.this.rbManual.setChecked(true);
                        SimpleDialog.this.rbLastInput.setChecked(false);
                        SimpleDialog.this.rbSelect.setChecked(false);
                    }
                }
            });
            sdDialog.show();
        } else if (id == R.id.tvDisplaySize) {
            rbDisplaySizeAuto.setChecked(false);
            rbDisplaySizeManual.setChecked(true);
            sdDialog.show();
        } else if (id == R.id.tvKbn) {
            sdDialog.show();
        } else if (id == R.id.tvDate) {
            // 日記の日付選択
            if (mintMode == 16) {
                // The text is saved before the date dialog opens, so edits to the current day are
                // kept.
                saveDiary();
                dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 0, 0, mstrDate);
                dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Year, month and day are zero-padded into yyyy/MM/dd. The plain string
                        // comparisons of start and end dates in the OK branch only order correctly
                        // because of this padding.
                        SimpleDialog.this.mstrDate = String.valueOf(SimpleDialog.dpDialog.getYear()) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getMonth())) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getDay()));
                        SimpleDialog.this.tvDate.setText(SimpleDialog.this.mstrDate);
                        SimpleDialog.this.etMemo.setText(Common.getDiary(Global.getAccount(),
                                SimpleDialog.this.mstrDate));
                        SimpleDialog.this.etMemo.setSelection(SimpleDialog.this.etMemo.length());
                    }
                });
                dpDialog.show();
            }
        } else if (id == R.id.tvKamoku) {
            if (mintMode == 23) {
                kdKamoku.show();
            } else if (mintMode == 27 || mintMode == 57) {
                kdKamoku.show();
            } else if (mintMode == 52) {
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkKamoku.setChecked(true);
                resetFocusSearch();
                kdKamoku.show();
            }
        } else if (id == R.id.tvDateFrom) {
            // Typing a date in the search mode turns the period into code 9, meaning custom.
            if (mintMode == 52) {
                resetFocusSearch();
                tvDateFrom.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            }
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 0, 0,
                    Common.NVL(mstrDateFrom, Common.getTodayString()));
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.dpDialog.getOkCancel() == 1) {
                        SimpleDialog.this.mstrDateFrom = String.valueOf(SimpleDialog.dpDialog.getYear()) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getMonth())) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getDay()));
                        SimpleDialog.this.tvDateFrom.setText(SimpleDialog.this.mstrDateFrom);
                        if (SimpleDialog.this.mintMode == 52) {
                            SimpleDialog.this.mintPeriod = 9;
                            SimpleDialog.this.tvPeriod.setText(getPeriod(SimpleDialog.this.mintPeriod, SimpleDialog.this.mstrDateTo));
                        }
                    }
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvDateTo) {
            if (mintMode == 52) {
                resetFocusSearch();
                tvDateTo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            }
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 0, 0,
                    Common.NVL(mstrDateFrom, Common.getTodayString()));
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SimpleDialog.dpDialog.getOkCancel() == 1) {
                        SimpleDialog.this.mstrDateTo = String.valueOf(SimpleDialog.dpDialog.getYear()) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getMonth())) + "/"
                                + String.format("%1$02d", Integer.valueOf(SimpleDialog.dpDialog.getDay()));
                        SimpleDialog.this.tvDateTo.setText(SimpleDialog.this.mstrDateTo);
                        if (SimpleDialog.this.mintMode == 52) {
                            SimpleDialog.this.mintPeriod = 9;
                            SimpleDialog.this.tvPeriod.setText(getPeriod(SimpleDialog.this.mintPeriod, SimpleDialog.this.mstrDateTo));
                        }
                    }
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvCharacterCode) {
            if (mintMode == 26 || mintMode == 27) {
                sdDialog.show();
            }
        } else if (id == R.id.tvYearMonthMain) {
            resetFocusZogen();
            tvYearMonthMain.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            // The stored value is yyyyMM, so "01" is appended to give the full date the picker
            // expects.
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 1, 1,
                    Common.addSlash(mstrYearMonthMain + "01"),
                    "\u5e74\u6708\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Calendar instance = Calendar.getInstance();
                    // The picker's month is one-based and Calendar's is zero-based.
                    instance.set(SimpleDialog.dpDialog.getYear(), SimpleDialog.dpDialog.getMonth() - 1,
                            SimpleDialog.dpDialog.getDay());
                    SimpleDialog.this.mstrYearMonthMain = Common.getYearMonth(instance);
                    SimpleDialog.this.tvYearMonthMain.setText(SimpleDialog.this.mstrYearMonthMain.substring(0, 4) + "/"
                            + SimpleDialog.this.mstrYearMonthMain.substring(4, 6));
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvYearMonthComp) {
            resetFocusZogen();
            tvYearMonthComp.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 1, 1,
                    Common.addSlash(mstrYearMonthComp + "01"),
                    "\u5e74\u6708\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Calendar instance = Calendar.getInstance();
                    instance.set(SimpleDialog.dpDialog.getYear(), SimpleDialog.dpDialog.getMonth() - 1,
                            SimpleDialog.dpDialog.getDay());
                    SimpleDialog.this.mstrYearMonthComp = Common.getYearMonth(instance);
                    SimpleDialog.this.tvYearMonthComp.setText(SimpleDialog.this.mstrYearMonthComp.substring(0, 4) + "/"
                            + SimpleDialog.this.mstrYearMonthComp.substring(4, 6));
                }
            });
            // Picking a comparison year-month also selects that option and clears the other two.
            // Choosing previous month or previous year greys the field instead.
            tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.black));
            rbYearMonth.setChecked(true);
            rbPreMonth.setChecked(false);
            rbPreYear.setChecked(false);
            dpDialog.show();
        } else if (id == R.id.tvYearMonthFrom) {
            rbManual.setChecked(true);
            tvYearMonthFrom.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            tvYearMonthTo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 1, 1,
                    Common.addSlash(mstrYearMonthFrom + "01"),
                    "\u5e74\u6708\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Calendar instance = Calendar.getInstance();
                    instance.set(SimpleDialog.dpDialog.getYear(), SimpleDialog.dpDialog.getMonth() - 1,
                            SimpleDialog.dpDialog.getDay());
                    SimpleDialog.this.mstrYearMonthFrom = Common.getYearMonth(instance);
                    SimpleDialog.this.tvYearMonthFrom.setText(Common.addSlash(SimpleDialog.this.mstrYearMonthFrom));
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvYearMonthTo) {
            rbManual.setChecked(true);
            tvYearMonthFrom.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
            tvYearMonthTo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            dpDialog = new DateDialog(mContext, Global.getDisplayAccount(), 1, 1,
                    Common.addSlash(mstrYearMonthTo + "01"),
                    "\u5e74\u6708\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Calendar instance = Calendar.getInstance();
                    instance.set(SimpleDialog.dpDialog.getYear(), SimpleDialog.dpDialog.getMonth() - 1,
                            SimpleDialog.dpDialog.getDay());
                    SimpleDialog.this.mstrYearMonthTo = Common.getYearMonth(instance);
                    SimpleDialog.this.tvYearMonthTo.setText(Common.addSlash(SimpleDialog.this.mstrYearMonthTo));
                }
            });
            dpDialog.show();
        } else if (id == R.id.tvKamokuMain) {
            kdKamokuMain.show();
        } else if (id == R.id.tvKamokuComp) {
            kdKamokuComp.show();
        } else if (id == R.id.tvSortShiwakeMesaiDate) {
            // 並び順(0:昇順 それ以外:降順)
            sdSort = new SimpleDialog(mContext, mintAccount, 35,
                    new String[]{"\u4e26\u3073\u9806", "\u6607\u9806", "\u964d\u9806"});
            sdSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SimpleDialog.this.mintSortShiwakeMesaiDate = SimpleDialog.sdSort.getItem();
                    if (SimpleDialog.this.mintSortShiwakeMesaiDate == 0) {
                        SimpleDialog.this.tvSortShiwakeMesaiDate.setText("\u6607\u9806");
                    } else {
                        SimpleDialog.this.tvSortShiwakeMesaiDate.setText("\u964d\u9806");
                    }
                }
            });
            sdSort.show();
        } else if (id == R.id.tvSortShiwakeMesaiId) {
            sdSort = new SimpleDialog(mContext, mintAccount, 35,
                    new String[]{"\u4e26\u3073\u9806", "\u6607\u9806", "\u964d\u9806"});
            sdSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SimpleDialog.this.mintSortShiwakeMesaiId = SimpleDialog.sdSort.getItem();
                    if (SimpleDialog.this.mintSortShiwakeMesaiId == 0) {
                        SimpleDialog.this.tvSortShiwakeMesaiId.setText("\u6607\u9806");
                    } else {
                        SimpleDialog.this.tvSortShiwakeMesaiId.setText("\u964d\u9806");
                    }
                }
            });
            sdSort.show();
        } else if (id == R.id.tvSortKamokuMesaiDate) {
            sdSort = new SimpleDialog(mContext, mintAccount, 35,
                    new String[]{"\u4e26\u3073\u9806", "\u6607\u9806", "\u964d\u9806"});
            sdSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SimpleDialog.this.mintSortKamokuMesaiDate = SimpleDialog.sdSort.getItem();
                    if (SimpleDialog.this.mintSortKamokuMesaiDate == 0) {
                        SimpleDialog.this.tvSortKamokuMesaiDate.setText("\u6607\u9806");
                    } else {
                        SimpleDialog.this.tvSortKamokuMesaiDate.setText("\u964d\u9806");
                    }
                }
            });
            sdSort.show();
        } else if (id == R.id.tvSortKamokuMesaiId) {
            sdSort = new SimpleDialog(mContext, mintAccount, 35,
                    new String[]{"\u4e26\u3073\u9806", "\u6607\u9806", "\u964d\u9806"});
            sdSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SimpleDialog.this.mintSortKamokuMesaiId = SimpleDialog.sdSort.getItem();
                    if (SimpleDialog.this.mintSortKamokuMesaiId == 0) {
                        SimpleDialog.this.tvSortKamokuMesaiId.setText("\u6607\u9806");
                    } else {
                        SimpleDialog.this.tvSortKamokuMesaiId.setText("\u964d\u9806");
                    }
                }
            });
            sdSort.show();
        } else if (id == R.id.tvComboBox) {
            setComboBox(mContext);
        } else if (id == R.id.tvAdjustHoliday) {
            sdDialog.show();
        } else if (id == R.id.tvTagKbn) {
            sdDialog.show();
        } else if (id == R.id.tvCurrencyName) {
            if (mintMode == 47) {
                sdDialog3.show();
            }
        } else if (id == R.id.etAmtFrom) {
            if (mintMode == 52) {
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkAmt.setChecked(true);
            }
            // The field must be made focusable before requestFocus, which does nothing for a
            // non-focusable view. Flag 2 is InputMethodManager.SHOW_FORCED.
            etAmtFrom.setFocusable(true);
            etAmtFrom.setFocusableInTouchMode(true);
            etAmtFrom.requestFocus();
            etAmtFrom.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etAmtFrom.setCursorVisible(true);
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etAmtFrom, 2);
        } else if (id == R.id.etAmtTo) {
            if (mintMode == 52) {
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkAmt.setChecked(true);
            }
            etAmtTo.setFocusable(true);
            etAmtTo.setFocusableInTouchMode(true);
            etAmtTo.requestFocus();
            etAmtTo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etAmtTo.setCursorVisible(true);
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etAmtTo, 2);
        } else if (id == R.id.etMemo) {
            if (mintMode == 52) {
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkMemo.setChecked(true);
            }
            etMemo.setFocusable(true);
            etMemo.setFocusableInTouchMode(true);
            etMemo.requestFocus();
            etMemo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etMemo.setCursorVisible(true);
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etMemo, 2);
        } else if (id == R.id.etMonthNumber) {
            resetFocusZogen();
            etMonthNumber.setFocusable(true);
            etMonthNumber.setFocusableInTouchMode(true);
            etMonthNumber.requestFocus();
            etMonthNumber.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
            etMonthNumber.setCursorVisible(true);
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etMonthNumber, 0);
            rbSomeMonth.setChecked(true);
        } else if (id == R.id.etInputText) {
            if (mintMode == 47) {
                resetFocusInputAccount();
                etInputText.setFocusable(true);
                etInputText.setFocusableInTouchMode(true);
                etInputText.requestFocus();
                etInputText.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etInputText.setCursorVisible(true);
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etInputText, 0);
            }
        } else if (id == R.id.etFileName) {
            if (mintMode == 21) {
                // Only one of the two fields looks active at a time. The other loses its
                // highlight, cursor and touch focus.
                etMailAddress.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
                etMailAddress.setCursorVisible(false);
                etMailAddress.setFocusableInTouchMode(false);
                etFileName.setFocusable(true);
                etFileName.setFocusableInTouchMode(true);
                etFileName.requestFocus();
                etFileName.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etFileName.setCursorVisible(true);
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etFileName, 0);
            }
        } else if (id == R.id.etMailAddress) {
            if (mintMode == 21) {
                etFileName.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
                etFileName.setCursorVisible(false);
                etFileName.setFocusableInTouchMode(false);
                etMailAddress.setFocusable(true);
                etMailAddress.setFocusableInTouchMode(true);
                etMailAddress.requestFocus();
                etMailAddress.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etMailAddress.setCursorVisible(true);
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etMailAddress, 0);
            }
        } else if (id == R.id.etLongName) {
            resetFocusCurrency(false);
            setFocus(etLongName);
        } else if (id == R.id.etShortName) {
            resetFocusCurrency(false);
            setFocus(etShortName);
        } else if (id == R.id.etRate) {
            resetFocusCurrency(false);
            setFocus(etRate);
        } else if (id == R.id.rbLastInput) {
            // These three choices are kept mutually exclusive in code. Each click clears the other
            // two.
            rbManual.setChecked(false);
            rbSelect.setChecked(false);
        } else if (id == R.id.rbManual) {
            rbLastInput.setChecked(false);
            rbSelect.setChecked(false);
        } else if (id == R.id.rbSelect) {
            rbLastInput.setChecked(false);
            rbManual.setChecked(false);
        } else if (id == R.id.rbPreMonthAmt) {
            setRadioButtonFrom(rbPreMonthAmt);
        } else if (id == R.id.rbPreMonthYosan) {
            setRadioButtonFrom(rbPreMonthYosan);
        } else if (id == R.id.rbPreYearAmt) {
            setRadioButtonFrom(rbPreYearAmt);
        } else if (id == R.id.rbPreYearYosan) {
            setRadioButtonFrom(rbPreYearYosan);
        } else if (id == R.id.rb1) {
            setRadioButtonUnit(rb1);
        } else if (id == R.id.rb10) {
            setRadioButtonUnit(rb10);
        } else if (id == R.id.rb100) {
            setRadioButtonUnit(rb100);
        } else if (id == R.id.rb1000) {
            setRadioButtonUnit(rb1000);
        } else if (id == R.id.rb10000) {
            setRadioButtonUnit(rb10000);
        } else if (id == R.id.rbOneMonth) {
            resetFocusZogen();
        } else if (id == R.id.rbSomeMonth) {
            resetFocusZogen();
        } else if (id == R.id.rbYearMonth) {
            tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.black));
            rbPreMonth.setChecked(false);
            rbPreYear.setChecked(false);
        } else if (id == R.id.rbPreMonth) {
            resetFocusZogen();
            tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.gray));
            rbYearMonth.setChecked(false);
            rbPreYear.setChecked(false);
        } else if (id == R.id.rbPreYear) {
            resetFocusZogen();
            tvYearMonthComp.setTextColor(mContext.getResources().getColor(R.color.gray));
            rbYearMonth.setChecked(false);
            rbPreMonth.setChecked(false);
        } else if (id == R.id.rbSave) {
            chkAmt.setEnabled(false);
        } else if (id == R.id.rbInput) {
            chkAmt.setEnabled(true);
        } else if (id == R.id.rbBS) {
            resetFocusInputAccount();
        } else if (id == R.id.rbPL) {
            resetFocusInputAccount();
        } else if (id == R.id.rbAll) {
            rbOther.setChecked(false);
            chkKamoku.setChecked(false);
            chkAmt.setChecked(false);
            chkMemo.setChecked(false);
            rbTag.setChecked(false);
            resetFocusSearch();
        } else if (id == R.id.rbOther) {
            rbAll.setChecked(false);
            rbTag.setChecked(false);
            resetFocusSearch();
        } else if (id == R.id.rbTag) {
            rbAll.setChecked(false);
            rbOther.setChecked(false);
            chkKamoku.setChecked(false);
            chkAmt.setChecked(false);
            chkMemo.setChecked(false);
            resetFocusSearch();
        } else if (id == R.id.rbDisplaySizeAuto) {
            rbDisplaySizeManual.setChecked(false);
        } else if (id == R.id.rbDisplaySizeManual) {
            rbDisplaySizeAuto.setChecked(false);
        } else if (id == R.id.chkDateTo) {
            // The end date is editable only while the box is checked. Otherwise OK uses the start
            // date for both ends.
            if (chkDateTo.isChecked()) {
                tvDateTo.setEnabled(true);
                tvDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                tvDateTo.setEnabled(false);
                tvDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        } else if (id == R.id.chkShiwake1) {
            if (mintMode == 26) {
                // The date range is shown grey while neither journal box is checked.
                if (!chkShiwake1.isChecked() && !chkShiwake23.isChecked()) {
                    tvlDateFrom.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvDateFrom.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                } else {
                    tvlDateFrom.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvDateFrom.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
        } else if (id == R.id.chkShiwake23) {
            if (mintMode == 26) {
                if (!chkShiwake1.isChecked() && !chkShiwake23.isChecked()) {
                    tvlDateFrom.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvDateFrom.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvDateTo.setTextColor(mContext.getResources().getColor(R.color.gray));
                } else {
                    tvlDateFrom.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvlDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvDateFrom.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvDateTo.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            } else if (mintMode == 27) {
                // The debit/credit choice and the kamoku are enabled only while the second journal
                // box is checked.
                if (chkShiwake23.isChecked()) {
                    rbKari.setEnabled(true);
                    rbKashi.setEnabled(true);
                    tvKamoku.setEnabled(true);
                    tvKamoku.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvlKamoku.setTextColor(mContext.getResources().getColor(R.color.black));
                } else {
                    rbKari.setEnabled(false);
                    rbKashi.setEnabled(false);
                    tvKamoku.setEnabled(false);
                    tvKamoku.setTextColor(mContext.getResources().getColor(R.color.gray));
                    tvlKamoku.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
            }
        } else if (id == R.id.ChkMainDefault) {
            if (mintMode == 28 || mintMode == 29 || mintMode == 31 || mintMode == 33) {
                resetFocusZogen();
            }
        } else if (id == R.id.ChkCompDefault) {
            if (mintMode == 28 || mintMode == 29 || mintMode == 31 || mintMode == 33) {
                resetFocusZogen();
            }
        } else if (id == R.id.chkSummaryKamoku) {
            if (chkSummaryKamoku.isChecked()) {
                rbSummaryKamoku.setEnabled(true);
                rbSummaryHojo.setEnabled(true);
            } else {
                rbSummaryKamoku.setEnabled(false);
                rbSummaryHojo.setEnabled(false);
            }
        } else if (id == R.id.chkKamoku) {
            if (mintMode == 52) {
                resetFocusSearch();
                if (chkKamoku.isChecked()) {
                    rbAll.setChecked(false);
                    rbOther.setChecked(true);
                    rbTag.setChecked(false);
                }
            }
        } else if (id == R.id.chkKari) {
            if (mintMode == 52) {
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkKamoku.setChecked(true);
            }
        } else if (id == R.id.chkKashi) {
            if (mintMode == 52) {
                resetFocusSearch();
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
                chkKamoku.setChecked(true);
            }
        } else if (id == R.id.chkAmt) {
            if (mintMode == 52) {
                resetFocusSearch();
                if (chkAmt.isChecked()) {
                    rbAll.setChecked(false);
                    rbOther.setChecked(true);
                    rbTag.setChecked(false);
                }
            }
        } else if (id == R.id.chkMemo) {
            resetFocusSearch();
            if (chkMemo.isChecked()) {
                rbAll.setChecked(false);
                rbOther.setChecked(true);
                rbTag.setChecked(false);
            }
        } else if (id == R.id.chkTag) {
            resetFocusZogen();
        } else if (id == R.id.chkExceptTag) {
            mblnExceptTag = chkExceptTag.isChecked();
        } else if (id == R.id.chkMail) {
            resetFocusBackup();
        } else if (id == R.id.chkExchange) {
            resetFocusCurrency(true);
        } else if (id == R.id.chkAutoUpdate) {
            resetFocusCurrency(true);
        } else if (id == R.id.chkDigitAmt) {
            resetFocusCurrency(true);
        } else if (id == R.id.cbCheck) {
            // リスト行のチェック状態を配列へ反映
            if (mintMode == 48 || mintMode == 55) {
                // The row's key travels in the view tag: an Integer account id in mode 48, a
                // String button id in mode 55. Unchecked is stored as 0 in mode 48 and as "2" in
                // mode 55.
                CheckBox checkBox = (CheckBox) view;
                if (mintMode == 48) {
                    for (int i = 0; i < mintCheckArray.length; i++) {
                        if (mintCheckArray[i][0] == ((Integer) view.getTag()).intValue()) {
                            if (checkBox.isChecked()) {
                                mintCheckArray[i][1] = 1;
                            } else {
                                mintCheckArray[i][1] = 0;
                            }
                        }
                    }
                    return;
                }
                if (mintMode == 55) {
                    for (int i = 0; i < mstrCheckArray.length; i++) {
                        if (mstrCheckArray[i][0].equals((String) view.getTag())) {
                            if (checkBox.isChecked()) {
                                mstrCheckArray[i][1] = "1";
                            } else {
                                mstrCheckArray[i][1] = "2";
                            }
                        }
                    }
                    return;
                }
            }
        } else if (id == R.id.ivImage) {
            // リスト行の編集ボタン
            if (lvDialog != null) {
                mvi = (ViewItem) lvDialog.getItemAtPosition((Integer) view.getTag());
            } else if (lvSortList != null) {
                lvSortList.setStopDrag();
                mvi = (ViewItem) lvSortList.getItemAtPosition((Integer) view.getTag());
            }
            // Result 1 from the edit dialog renames the favourite and result 3 deletes it. The
            // list is reloaded either way.
            if (mintMode == 38) {
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 10,
                        new String[]{"\u304a\u6c17\u306b\u5165\u308a\u753b\u9762\u66f4\u65b0", "\u753b\u9762\u540d",
                        mvi.getText()}, new int[]{1});
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == 1) {
                            DBKakeibo.updateFavorite(SimpleDialog.mvi.getId(), SimpleDialog.sdDialog2.getText(),
                                    SimpleDialog.sdDialog2.getNo());
                            SimpleDialog.this.setSortableList(SimpleDialog.mContext);
                            Common.MessageLong("\u304a\u6c17\u306b\u5165\u308a\u753b\u9762\u306e\u540d\u524d\u3092\u66f4\u65b0\u3057\u307e\u3057\u305f\u3002");
                        } else if (SimpleDialog.sdDialog2.getOkCancel() == 3) {
                            DBKakeibo.deleteFavorite(SimpleDialog.mvi.getId());
                            SimpleDialog.this.setSortableList(SimpleDialog.mContext);
                            Common.MessageLong(SimpleDialog.mvi.getText()
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                        }
                    }
                });
            } else if (mintMode == 22) {
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 7,
                        new String[]{mvi.strText
                        + "\u3092\u524a\u9664\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f"});
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == 1) {
                            // The backup file is removed from both the app folder and the download
                            // folder.
                            Common.deleteFile(Common.getDir() + "/" + SimpleDialog.mvi.strText + ".db");
                            Common.deleteFile(Common.getDownloadDir() + "/" + SimpleDialog.mvi.strText + ".db");
                            Common.MessageLong(SimpleDialog.mvi.strText
                                    + "\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002");
                            SimpleDialog.this.setImageList(SimpleDialog.mContext);
                        }
                    }
                });
            } else if (mintMode == 46) {
                // Rows with the flag set are account groups and open mode 48. The other rows are
                // accounts and open mode 47. IsUpdate is copied so the opener can tell whether
                // anything changed.
                if (mvi.getFlg()) {
                    sdDialog2 = new SimpleDialog(mContext, mintAccount, 48, new String[]{"1", mvi.getText()},
                            mvi.getId());
                    sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SimpleDialog.this.setImageList(SimpleDialog.mContext);
                            SimpleDialog.this.mblnUpadte = SimpleDialog.sdDialog2.IsUpdate();
                        }
                    });
                } else {
                    sdDialog2 = new SimpleDialog(mContext, mintAccount, 47, new String[]{"1"}, mvi.getId());
                    sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SimpleDialog.this.setImageList(SimpleDialog.mContext);
                            SimpleDialog.this.mblnUpadte = SimpleDialog.sdDialog2.IsUpdate();
                        }
                    });
                }
            } else if (mintMode == 50) {
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 51, new String[]{"1", mvi.getText()}, mvi.getId());
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == 1) {
                            DBKakeibo.saveTagKbn(SimpleDialog.sdDialog2.getText(), SimpleDialog.mvi.getId());
                        }
                        SimpleDialog.this.setImageList(SimpleDialog.mContext);
                    }
                });
            } else if (mintMode == 55) {
                // Rows whose flag is false keep a fixed name.
                if (!mvi.getFlg()) {
                    Common.MessageLong("\u3053\u306e\u30dc\u30bf\u30f3\u306f\u540d\u524d\u3092\u5909\u66f4\u3067\u304d\u307e\u305b\u3093\u3002");
                    return;
                }
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 10,
                        new String[]{"\u30dc\u30bf\u30f3\u540d", "\u30dc\u30bf\u30f3\u540d", mvi.getText()});
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == 1) {
                            DBKakeibo.updateButtonText(SimpleDialog.mvi.getIdString(), SimpleDialog.sdDialog2.getText());
                        }
                        SimpleDialog.this.setSortableList(SimpleDialog.mContext);
                    }
                });
            } else if (mintMode == 56) {
                // "1" opens the currency dialog in update mode, preloaded with the row's three
                // texts.
                sdDialog2 = new SimpleDialog(mContext, mintAccount, 57,
                        new String[]{"1", mvi.getText(), mvi.getText2(), mvi.getText3()}, mvi.getId());
                sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (SimpleDialog.sdDialog2.getOkCancel() == 1) {
                            DBKakeibo.saveTagKbn(SimpleDialog.sdDialog2.getText(), SimpleDialog.mvi.getId());
                        }
                        SimpleDialog.this.setImageList(SimpleDialog.mContext);
                    }
                });
            }
            sdDialog2.show();
        }
    }
}
