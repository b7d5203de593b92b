package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressLint("NewApi")
public class ShiwakeToroku extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Dialogs are kept in static fields so their dismiss listeners can read the result back. Only
     * one dialog of each kind is in use at a time.
     */
    static KamokuDialog kdSingle;
    static ShiwakeDialog shiwakeDialog;
    static SimpleDialog sdDialog;
    static SimpleDialog sdCurrency;
    static SimpleDialog sdInterval;
    static SimpleDialog sdWeek;
    static SimpleDialog sdHoliday;
    static SimpleDialog sdTanka;
    static SimpleDialog sdYukashoken;
    static SimpleDialog sdOkCancel;
    static SortableExpandableChecklistDialog tagDialog;
    static KamokuDialog kamokuDialog;
    static SimpleExpandableListDialog tempDialog;
    static DateDialog dpDialog;
    static Calc calc;
    static View mView;
    static Snackbar snackbar;
    static ProgressBar progressbar;

    LinearLayout llRoot;
    RelativeLayout rlRoot;
    TextView tvKamokuNameSingle, tvPayWay, tvlKamokuSingle, tvAmt, tvlAmt, tvWeek;
    TextView tvKamokuNameKari, tvKamokuNameKashi, tvAccount, tvShiwakeDate, tvKessaiDate, tvInterval, tvShiwakeMonthDay, tvAdjustHoliday, tvInfo1, tvInfo2, tvTitle, tvOperator;
    Button btShushi, btPayWay, btPS, btMS, btEQ, btCL, btTAX, btTag;
    EditText etShiwakeDay, etShokyaku, etMemo;
    ImageView ivOverflow;

    ///////////////////////////////////////////////////////////
    /// 配列変数
    ///////////////////////////////////////////////////////////
    int[] mintKamokuAccountKari, mintKamokuAccountKashi, mintKamokuAccountSingle;
    int[] mintHojoKamokuCdKari, mintHojoKamokuCdKashi, mintHojoKamokuCdSingle;
    int[] mintDigitAmt, mintKamokuCurrencyNo;
    int[] mintForeignCurrencyNoArray, mintDigitForeignArray;
    int [] mintDigitSuryoArray;
    int[] mintKamokuAccount, mintHojoKamokuCd;
    String[] mstrKamokuCdKari, mstrKamokuCdKashi, mstrKamokuCdSingle, mstrTaishaku, mstrKamokuCd, mstrHojoboCd;
    String[] mstrHojoboCdKari, mstrHojoboCdKashi, mstrHojoboCdSingle;
    /**
     * Kari and Kashi arrays hold the debit and credit rows and are parallel by index. The Single
     * arrays are the one-kamoku form that simple modes map onto both sides when saving.
     */
    long[] mlngSuryoKari, mlngAmtKari, mlngForeignAmtKari, mlngSuryoKashi, mlngAmtKashi, mlngForeignAmtKashi;
    long mlngAmtKariTotal, mlngAmtKashiTotal;
    long[] mlngSuryo, mlngAmt, mlngForeignAmt, mlngAmtSingle, mlngForeignAmtSingle;
    long [] mlngForeignAmtKamokuTotal;
    int[] mintTagNo;

    ///////////////////////////////////////////////////////////
    /// 共通変数
    ///////////////////////////////////////////////////////////
    Cursor mc, mcPayWay;
    Boolean mblnEof;
    int mintCountKari = 1, mintCountKashi = 1, mintKamokuDialogMode, mintDigitSuryo;
    String mstrMode = null, mstrShiwakeNo = null, mstrShiwakeNoKanren = null, mstrShiwakeDate = null, mstrKessaiDate=null;
    long mlngAmtKamokuTotal = 0, mlngSagaku = 0, mlngAmtTotal=0, mlngForeignAmtTotal=0, mlngTanka = 0, mlngTorokuTanka = 0, mlngSuryoKamokuTotal = 0;
    String mstrMemo = null;
    int mintSort = 0;
    boolean mblnIsForeignMode=false;
    /**
     * -1 in mintForeignCurrencyNo means no foreign currency is selected.
     */
    int mintDigitTanka = 0, mintDigitForeign, mintForeignCurrencyNo = -1, mintDigitAmtBefore, mintDigitForeignBefore;
    double mdblRate;
    boolean mblnIsForeingModeBefore;
    String mstrUnitName = null;
    long mlngTesuryo = 0;

    // 固定費
    String mstrRegularCostName = null, mstrInterval="2";
    /**
     * -1 means no regular-cost record or category is selected yet.
     */
    int mintMonth=0, mintDay=0, mintAdjustHoliday=0, mintRegularCostNo=-1, mintRegularCstKbnNo=-1;
    String mstrShushi = "0";

    String mstrWeek = "0";

    // 支払方法
    String mstrKamokuCdPayway, mstrHojoboCdPayway;
    int mintHojoKamokuCdPayway;

    // 検索条件
    String mstrWhereKamoku, mstrWhereHojo, mstrSortKamoku, mstrSortHojo;



    /**
     * Handles every click on this screen. Most branches depend on mstrMode: "0" and "1" for normal
     * entries, "a" for balance adjustment, "b" and "j" for income and expense ("j" with foreign
     * currency), "c" for fixed assets, "d" for securities, and "e" and "f" for regular costs. Many
     * branches finish their work inside dialog dismiss listeners.
     */
    @Override
    public void onClick(View v) {

        // 選択した枠のハイライトを戻す
        resetFocus(v);

        switch (v.getId()) {
            case R.id.tvAccount:    // アカウント ------------------------------------------ START

                // 貸借の科目に異なるアカウントが選択されている場合はアカウントを変更しない
                if(isDifferentAccount()){
                    Common.MessageLong("貸借の科目に異なるアカウントが選択されているため、アカウントを変更できません。各科目ごとにアカウントを変更してください。");
                    return;
                }

                sdDialog = new SimpleDialog(this,
                        Global.getAccount(), 46, 1);
                sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 99999 or the already active account skips all changes. The else branch
                        // only redraws the current account name.
                        if (sdDialog.getItem() != 99999 && sdDialog.getId() != Global.getAccount()) {
                            int intCurrencyNo = Common.getCurrencyNo(sdDialog.getId());
                            // Outside modes "0" and "1", only accounts whose currency number is 0
                            // may be chosen.
                            if (!mstrMode.equals("0") && !mstrMode.equals("1")) {
                                if(intCurrencyNo != 0){
                                    Common.MessageLong(tvTitle.getText() + "画面は" + Global.getCurrencyNameLong() + "以外のアカウントは選択できません。");
                                    return;
                                }
                            }

                            // Once a foreign currency has been entered, only accounts in the
                            // global currency or currency 0 may be chosen.
                            if (mintForeignCurrencyNo != -1 && mblnInputForeignCurrency && intCurrencyNo != Global.getCurrencyNo() && intCurrencyNo != 0) {
                                // 外貨モード
                                Common.MessageLong("外貨を選択済みのため、" + Common.getCurrencyNameLong(0) + "以外の通貨のアカウントは選択できません。");
                                return;

                            }


                            // Switching to an account in another currency sets only the first row
                            // on each side and clears every domestic and foreign amount, because
                            // the stored values no longer match the new currency. Within the same
                            // currency, every row is moved to the new account.
                            if (Common.getCurrencyNo(sdDialog.getId()) != Global.getCurrencyNo()) {
                                // 外貨モード
                                Global.setAccount(sdDialog.getId());
                                mintKamokuAccountKari[0] = sdDialog.getId();
                                mintKamokuAccountKashi[0] = sdDialog.getId();
                                // The foreign currency becomes 0 unless the new global currency is
                                // itself 0, in which case it becomes -1 (none).
                                if (Global.getCurrencyNo() == 0) {
                                    mintForeignCurrencyNo = -1;
                                } else {
                                    mintForeignCurrencyNo = 0;
                                }

                                // 金額はリセットする
                                mlngAmtKari = Common.setArrayDefault(mlngAmtKari, 0);
                                mlngAmtKashi =  Common.setArrayDefault(mlngAmtKashi, 0);
                                mlngAmtSingle =  Common.setArrayDefault(mlngAmtSingle, 0);
                                mlngAmtTotal = 0;
                                mblnInputAmt = false;
                                mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
                                mlngForeignAmtKashi =  Common.setArrayDefault(mlngForeignAmtKashi, 0);
                                mlngForeignAmtSingle =  Common.setArrayDefault(mlngForeignAmtSingle, 0);
                                mlngForeignAmtTotal = 0;
                                mblnInputForeignAmt= false;

                                setAmt(null, null);
                                setDisplay();

                            } else {
                                // Rows are counted with getArrayCount, so only the filled slots
                                // are changed.
                                for (int intIdx = 0; intIdx < Common.getArrayCount(mstrKamokuCdKari); intIdx++) {
                                    mintKamokuAccountKari[intIdx] = sdDialog.getId();
                                }
                                for (int intIdx = 0; intIdx < Common.getArrayCount(mstrKamokuCdKashi); intIdx++) {
                                    mintKamokuAccountKashi[intIdx] = sdDialog.getId();
                                }
                                for (int intIdx = 0; intIdx < Common.getArrayCount(mstrKamokuCdSingle); intIdx++) {
                                    mintKamokuAccountSingle[intIdx] = sdDialog.getId();
                                }
                                Global.setAccount(sdDialog.getId());
                                tvAccount.setText(Common.getAccountNameForDisplay(sdDialog.getId()));
                            }
                        } else {
                            if(!Common.getAccountNameForDisplay(Global.getAccount()).equals(tvAccount.getText().toString())) {
                                tvAccount.setText(Common.getAccountNameForDisplay(Global.getAccount()));
                            }
                        }



                        // 背景色変更
                        if (rlRoot != null) {
                            rlRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));
                        }

                        if (llRoot != null) {
                            llRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));
                        }

                    }
                });
                sdDialog.show();
                break;
            // アカウント ------------------------------------------ END
            case R.id.ivOverflow:
                Common.openOptionsMenu(this);
                break;
            case R.id.btTag:
                tagDialog = new SortableExpandableChecklistDialog(this, "0",  mintTagNo);
                tagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only an OK result (1) replaces the tag numbers.
                        if (tagDialog.getOkCancel() == 1) {
                            // タグ更新
                            mintTagNo = tagDialog.getNo();
                            showTag(mintTagNo);
                        }

                    }
                });
                tagDialog.show();
                break;
            case R.id.btShushi:
                // 収支

                if(mstrMode.equals("b") || mstrMode.equals("j") || mstrMode.equals("e") || mstrMode.equals("f")) {
                    mintKamokuAccountSingle = Common.setArrayDefault(mintKamokuAccountSingle, 0);
                    mstrKamokuCdSingle =  Common.setArrayDefault(mstrKamokuCdSingle, null);
                    mintHojoKamokuCdSingle =  Common.setArrayDefault(mintHojoKamokuCdSingle, 0);
                    mstrHojoboCdSingle =  Common.setArrayDefault(mstrHojoboCdSingle, null);

                    mintKamokuAccountKari = Common.setArrayDefault(mintKamokuAccountKari, 0);
                    mstrKamokuCdKari = Common.setArrayDefault(mstrKamokuCdKari, null);
                    mintHojoKamokuCdKari = Common.setArrayDefault(mintHojoKamokuCdKari, 0);
                    mstrHojoboCdKari =  Common.setArrayDefault(mstrHojoboCdKari, null);

                    mintKamokuAccountKashi = Common.setArrayDefault(mintKamokuAccountKashi, 0);
                    mstrKamokuCdKashi =  Common.setArrayDefault(mstrKamokuCdKashi, null);
                    mintHojoKamokuCdKashi =  Common.setArrayDefault(mintHojoKamokuCdKashi, 0);
                    mstrHojoboCdKashi =  Common.setArrayDefault(mstrHojoboCdKashi, null);
                }

                // Shushi cycles on each press. Modes "b", "e" and "f" go 0 → 1 → 2 → 0. Mode "j"
                // goes 0 → 1 → 2 → 3 → 0. Mode "c" steps through purchase, use and balance, and
                // mode "d" through acquisition, sale and revaluation.
                if (mstrShushi.equals("0")) {
                    mstrShushi = "1";

                    if (mstrMode.equals("b") || mstrMode.equals("j") || mstrMode.equals("e") || mstrMode.equals("f")) {
                        tvlKamokuSingle.setText("科　　目");
                        btShushi.setText("収入");
                        btPayWay.setText("入金口座");
                        mintKamokuDialogMode = 5;
                        chgPayWayCursor(mstrShushi);

                    } else {
                        if (mstrMode.equals("c")) {
                            btShushi.setText("使用");
                            btPayWay.setText("費用科目");
                            // Use in mode "c" limits the payment list to the kamoku related to the
                            // chosen asset.
                            chgPayWayCursor(mstrShushi, Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]), Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]));
                        } else if (mstrMode.equals("d")) {
                            tvlAmt.setText("売却価額");
                            btShushi.setText("売却");
                        }
                    }
                } else if (mstrShushi.equals("1")) {
                    mstrShushi = "2";

                    if (mstrMode.equals("b") || mstrMode.equals("e") || mstrMode.equals("f")) {
                        tvlKamokuSingle.setText("振  替  先");
                        btShushi.setText("振替");
                        btPayWay.setText("振替元");
                        mintKamokuDialogMode = 6;

                        chgPayWayCursor(mstrShushi);

                    } else if (mstrMode.equals("j")) {
                        tvlKamokuSingle.setText("振  替  先");
                        btShushi.setText("振替\n(" + Global.getCurrencyNameShort() + "→外貨)");
                        btPayWay.setText("振替元");
                        mintKamokuDialogMode = 20;
                        chgPayWayCursor(mstrShushi);

                        // Transfer "2" in mode "j" is entered in the domestic currency and
                        // transfer "3" in the foreign one. Expense "0" in mode "j" also switches
                        // foreign entry on.
                        mblnIsForeignMode = false;
                    } else {
                        if (mstrMode.equals("c")) {
                            btShushi.setText("残高");
                        } else if (mstrMode.equals("d")) {
                            tvlAmt.setText("評価単価");
                            btShushi.setText("評価替");
                        }
                    }
                } else if (mstrShushi.equals("2")) {
                    // This is set before the mode test. Mode "j" overrides it with "3" just below,
                    // so the branch for "3" is only reached on the next press.
                    mstrShushi = "0";
                    if (mstrMode.equals("b") || mstrMode.equals("e") || mstrMode.equals("f")) {
                        tvlKamokuSingle.setText("科　　目");
                        btShushi.setText("支出");
                        btPayWay.setText("支払方法");
                        mintKamokuDialogMode = 4;
                    } else if (mstrMode.equals("j")) {
                        mstrShushi = "3";
                        tvlKamokuSingle.setText("振  替  先");
                        btShushi.setText("振替\n(外貨→" + Global.getCurrencyNameShort() + ")");
                        btPayWay.setText("振替元");
                        mintKamokuDialogMode = 6;
                        chgPayWayCursor(mstrShushi);

                        mblnIsForeignMode = true;
                    } else {
                        if (mstrMode.equals("c")) {
                            btShushi.setText("購入");
                            btPayWay.setText("支払方法");
                            chgPayWayCursor(mstrShushi);
                        } else if (mstrMode.equals("d")) {
                            tvlAmt.setText("取得価額");
                            btShushi.setText("取得");
                        }
                    }
                } else if (mstrShushi.equals("3") && mstrMode.equals("j")) {
                    mstrShushi = "0";
                    tvlKamokuSingle.setText("科　　目");
                    btShushi.setText("支出");
                    btPayWay.setText("支払方法");
                    mintKamokuDialogMode = 4;
                    chgPayWayCursor(mstrShushi);mblnIsForeignMode = true;
                }
                // The single kamoku is reset to the first candidate for the new dialog mode.
                if(mstrMode.equals("b") || mstrMode.equals("j") || mstrMode.equals("e") || mstrMode.equals("f")) {
                    // 科目をリセット
                    setKamokuData(setKamokuDialog(mintKamokuDialogMode, Global.getAccount(), null, 0, 0, 0));

                    if(mstrMode.equals("j")){
                        mblnInputForeignAmt = false;

                        // For a transfer into a foreign kamoku, that kamoku's currency becomes the
                        // foreign currency unless it matches the global one or is -1.
                        if (mstrShushi.equals("2")) {
                            // 振替先が外貨の場合は当該科目の通貨ＮＯを選択状態にする
                            int intCurrencyNo = Common.getCurrencyNo(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if (intCurrencyNo != Global.getCurrencyNo() && intCurrencyNo != -1) {
                                mintForeignCurrencyNo = intCurrencyNo;
                                mblnInputForeignCurrency = false;
                            }
                        }
                        setAmt(null, null);

                    }
                }
                // 収支選択変更時に決済日も変更する
                chkKessaiDate();
                break;
            case R.id.btPayWay:
                // 支払方法

                if(Common.getPrefInt("PAYWAYLIST")==1) {
                    if (mstrMode.equals("c")) {
                        if ((mstrShushi.equals("1") || mstrShushi.equals("2"))) {
                            // 費用科目より出力
                            mstrKamokuCdPayway = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mintHojoKamokuCdPayway = Common.getHojoKamokuCdKanren(mstrKamokuCdPayway, mintHojoKamokuCdPayway);
                        }
                    }

                    kdSingle = new KamokuDialog(this, mintKamokuDialogMode, Global.getAccount(), mstrKamokuCdPayway, mintHojoKamokuCdPayway, btPayWay.getText().toString(), mstrWhereKamoku, mstrWhereHojo, mstrSortKamoku, mstrSortHojo);

                    kdSingle.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (kdSingle.getStatus() != 0) {
                                mstrKamokuCdPayway = kdSingle.getKamokuCd();
                                mintHojoKamokuCdPayway = kdSingle.getHojoKamokuCd();
                                mstrHojoboCdPayway = kdSingle.getHojoboCd();
                                String strKamokuName = Common.getKamokuName(mstrKamokuCdPayway);
                                String strHojoKamokuName = Common.getHojoKamokuName(mstrKamokuCdPayway, mintHojoKamokuCdPayway);
                                if(Common.isEmpty(strHojoKamokuName)) {
                                    tvPayWay.setText(strKamokuName);
                                } else {
                                    tvPayWay.setText(strKamokuName + "(" + strHojoKamokuName + ")");
                                }

                                chkKessaiDate();

                                // 外貨モード時で振替
                                if(mstrMode.equals("j") && !mstrShushi.equals("2")) {
                                    int intCurrency = Common.getCurrencyNo(mstrKamokuCdPayway, mintHojoKamokuCdPayway);
                                    if (intCurrency != Global.getCurrencyNo() && intCurrency != -1) {
                                        mintForeignCurrencyNo = intCurrency;
                                    } else {
                                        if(!mblnInputForeignCurrency) {
                                            mintForeignCurrencyNo = -1;
                                        }
                                    }
                                    setAmt(null, null);

                                }

                            }
                        }
                    });
                    kdSingle.show();


                } else {
                    mblnEof = mcPayWay.moveToNext();
                    if (!mblnEof) {
                        mblnEof = mcPayWay.moveToFirst();
                    }
                    // Cursor columns as used here: 0 kamoku code, 1 kamoku name, 2 sub-kamoku
                    // code, 3 sub-kamoku name, 4 hojobo code.
                    mstrKamokuCdPayway = mcPayWay.getString(0);
                    mintHojoKamokuCdPayway = mcPayWay.getInt(2);
                    mstrHojoboCdPayway = mcPayWay.getString(4);
                    // An empty kamoku code means the cursor has nothing to show.
                    if(Common.isNotEmpty(mstrKamokuCdPayway)) {
                        // 科目の表示用名称 = 科目名
                        if(Common.isEmpty(mcPayWay.getString(3))) {
                            tvPayWay.setText(mcPayWay.getString(1));
                        } else {
                            tvPayWay.setText(mcPayWay.getString(1) + "(" + mcPayWay.getString(3) + ")");
                        }

                        chkKessaiDate();
                        //外貨モード時で振替
                        if(mstrMode.equals("j") && !mstrShushi.equals("2")) {
                            int intCurrency = Common.getCurrencyNo(mstrKamokuCdPayway, mintHojoKamokuCdPayway);
                            if (intCurrency != Global.getCurrencyNo() && intCurrency != -1) {
                                mintForeignCurrencyNo = intCurrency;
                            } else {
                                if(!mblnInputForeignCurrency) {
                                    mintForeignCurrencyNo = -1;
                                }
                            }
                            setAmt(null, null);
                        }
                    }else {
                        tvPayWay.setText("表示できる科目なし");
                    }

                }
                break;
            case R.id.btSave:
                // 登録

                mView = v;

                // A pending operator is evaluated first, so the saved total includes it.
                if (!tvOperator.getText().toString().equals("")) {
                    btEQ.performClick();
                }

                mstrMemo = etMemo.getText().toString().trim();

                if(mstrMode.equals("e") || mstrMode.equals("f")) {   // 固定費
                    // Kamoku code "901" is refused in both complex and simple mode, as are empty
                    // or null codes.
                    if (Common.getPrefInt("INPUT") ==1 && Common.getPrefInt("DEFAULT_INPUT") ==0) {
                        // 複雑モードの場合、借方・貸方の科目が設定されているかチェック
                        if (this.mstrKamokuCdKari[0]== null || this.mstrKamokuCdKashi[0] == null) {
                            Common.MessageLong("科目を選択してください。");
                            return;
                        } else if (this.mstrKamokuCdKari[0].length() <= 0 || this.mstrKamokuCdKashi[0].length() <= 0) {
                            Common.MessageLong("科目を選択してください。");
                            return;
                        } else if (this.mstrKamokuCdKari[0].equals("901") || this.mstrKamokuCdKashi[0].equals("901")) {
                            Common.MessageLong("科目「" + Common.getKamokuName("901") + "」で仕訳を登録できません。科目を選択し直してください。");
                            return;
                        }
                    } else {
                        // 簡単モードの場合
                        if (this.mstrKamokuCdSingle[0] == null) {
                            Common.MessageLong("科目を選択してください。");
                            return;
                        } else if (this.mstrKamokuCdSingle[0].length() <= 0) {
                            Common.MessageLong("科目を選択してください。");
                            return;
                        } else if (this.mstrKamokuCdSingle[0].equals("901")) {
                            Common.MessageLong("科目「" + Common.getKamokuName("901") + "」で仕訳を登録できません。科目を選択し直してください。");
                            return;
                        }
                    }

                    // Interval "2" needs a day from 1 to 31, and intervals "2" and "3" need a
                    // holiday adjustment, before anything is saved.
                    if(mstrInterval.equals("2")) {
                        if(etShiwakeDay.getText().toString().trim().equals("")) {
                            resetFocus(etShiwakeDay);
                            etShiwakeDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                            Common.MessageLong("日付を入力してください。");
                            return;
                        } else if (Integer.parseInt(etShiwakeDay.getText().toString().trim()) <= 0 || Integer.parseInt(etShiwakeDay.getText().toString().trim()) > 31) {
                            resetFocus(etShiwakeDay);
                            etShiwakeDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                            Common.MessageLong("1日～31日を入力してください。");
                            return;
                        } else if (tvAdjustHoliday.getText().toString().trim().length()   == 0) {
                            Common.MessageLong("休日調整を選択してください。");
                            return;
                        }
                    } else if (mstrInterval.equals("3")) {
                        if(tvShiwakeMonthDay == null || tvShiwakeMonthDay.getText().toString().trim().equals("")) {
                            resetFocus(tvShiwakeMonthDay);
                            tvShiwakeMonthDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                            Common.MessageLong("日付を入力してください。");
                            return;

                        }  else if (tvAdjustHoliday.getText().toString().trim().length()   == 0) {
                            Common.MessageLong("休日調整を選択してください。");
                            return;
                        }
                    }

                    // Only the schedule fields that belong to the chosen interval survive. "0"
                    // clears month, day, weekday and holiday adjustment. "1" keeps the weekday.
                    // "2" takes the day from the input. "3" keeps month and day and clears the
                    // weekday.
                    if (mstrInterval.equals("0")) {
                        mintMonth = 0;
                        mintDay = 0;
                        mstrWeek ="";
                        mintAdjustHoliday = 0;
                    } else if (mstrInterval.equals("1")) {
                        mintMonth = 0;
                        mintDay = 0;
                        mintAdjustHoliday = 0;
                    } else if(mstrInterval.equals("2")) {
                        mintMonth = 0;
                        mintDay = Integer.parseInt(etShiwakeDay.getText().toString());
                        mstrWeek = "";
                    } else if(mstrInterval.equals("3")) {
                        mstrWeek = "";
                    }

                    // Complex mode (INPUT 1 and DEFAULT_INPUT 0) already holds both sides. Only
                    // simple mode needs the single kamoku and payment method mapped onto debit and
                    // credit.
                    if (Common.getPrefInt("INPUT") == 1 && Common.getPrefInt("DEFAULT_INPUT") == 0) {
                        // 複雑モードの場合は何もしない
                    } else if (mstrShushi.equals("0") || mstrShushi.equals("2")) {
                        // 借方
                        this.mintKamokuAccountKari = this.mintKamokuAccountSingle;
                        this.mstrKamokuCdKari = this.mstrKamokuCdSingle;
                        this.mintHojoKamokuCdKari = this.mintHojoKamokuCdSingle;
                        this.mstrHojoboCdKari = this.mstrHojoboCdSingle;

                        // 貸方
                        this.mintKamokuAccountKashi[0] = mintKamokuAccountKari[0];
                        this.mstrKamokuCdKashi[0] = this.mstrKamokuCdPayway;
                        this.mintHojoKamokuCdKashi[0] = mintHojoKamokuCdPayway;
                        this.mstrHojoboCdKashi[0] = this.mstrHojoboCdPayway;

                        this.mlngAmtKashi[0] = this.mlngAmtTotal;
                    } else if (mstrShushi.equals("1")) {
                        // 貸方
                        this.mintKamokuAccountKashi = this.mintKamokuAccountSingle;
                        this.mstrKamokuCdKashi = this.mstrKamokuCdSingle;
                        this.mintHojoKamokuCdKashi = this.mintHojoKamokuCdSingle;
                        this.mlngAmtKashi = mlngAmtSingle;

                        // 借方
                        this.mintKamokuAccountKari[0] = mintKamokuAccountKashi[0];
                        this.mstrKamokuCdKari[0] = this.mstrKamokuCdPayway;
                        this.mintHojoKamokuCdKari[0] = mintHojoKamokuCdPayway;
                        this.mstrHojoboCdKari[0] = this.mstrHojoboCdPayway;
                    }


                    // Work arrays are sized for every slot on both sides. Slots past the used rows
                    // stay null or 0, and the quantity arrays stay all zero.
                    mstrTaishaku = new String[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];

                    int[] mintKamokuAccountTmp = new int[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    String[] mstrKamokuCdTmp = new String[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    int[] mintHojoKamokuCdTmp = new int[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    long[] mlngAmtTmp = new long[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    int[] mintDigitAmtArrayTmp = new int[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    long[] mlngSuryoTmp = new long[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];
                    int[] mintDigitSuryoArrayTmp = new int[mstrKamokuCdKari.length + mstrKamokuCdKashi.length];

                    // 借方に変換
                    int intIdx = 0, intIdx2 = 0;
                    // This loop stops at the first null code rather than at a count, so the debit
                    // code array must hold a null after its last used row. The credit loop below
                    // follows the same rule.
                    for (intIdx = 0, intIdx2 = intIdx; mstrKamokuCdKari[intIdx] != null; intIdx++, intIdx2++) {
                        mstrTaishaku[intIdx2] = "0";
                        mintKamokuAccountTmp[intIdx2] = mintKamokuAccountKari[intIdx];
                        mstrKamokuCdTmp[intIdx2] = mstrKamokuCdKari[intIdx];
                        mintHojoKamokuCdTmp[intIdx2] = mintHojoKamokuCdKari[intIdx];
                        mlngAmtTmp[intIdx2] = mlngAmtKari[intIdx];

                        mintDigitAmtArrayTmp[intIdx2] = Common.getDigitAmt(mintKamokuAccountTmp[intIdx2]);
                    }

                    // 貸方に変換
                    for (intIdx = 0; mstrKamokuCdKashi[intIdx] != null; intIdx++, intIdx2++) {
                        mstrTaishaku[intIdx2] = "1";
                        mintKamokuAccountTmp[intIdx2] = mintKamokuAccountKashi[intIdx];
                        mstrKamokuCdTmp[intIdx2] = mstrKamokuCdKashi[intIdx];
                        mintHojoKamokuCdTmp[intIdx2] = mintHojoKamokuCdKashi[intIdx];
                        mlngAmtTmp[intIdx2] = mlngAmtKashi[intIdx];

                        mintDigitAmtArrayTmp[intIdx2] = Common.getDigitAmt(mintKamokuAccountTmp[intIdx2]);
                    }

                    int intSort = mintSort;
                    String strMode;
                    // "f" keeps the existing sort value. Any other mode appends after the current
                    // largest sort value in regularcost2.
                    if(mstrMode.equals("f")){
                        strMode = "1";
                    } else {
                        strMode = "0";
                        // 新規の場合はソート順を末尾にする
                        Cursor cSort = DBKakeibo.getCursorSQL("SELECT MAX(sort) FROM regularcost2", null);
                        if(cSort.moveToFirst()) intSort = cSort.getInt(0) + 1;
                    }
                    DBKakeibo.saveRegularCost(strMode, mintRegularCostNo, mstrRegularCostName, mintRegularCstKbnNo, mstrShushi, mstrTaishaku, mintKamokuAccountTmp, mstrKamokuCdTmp, mintHojoKamokuCdTmp, mlngAmtTmp, mintDigitAmtArrayTmp, mlngSuryoTmp, mintDigitSuryoArrayTmp, mstrInterval, mintMonth, mintDay, mstrWeek, mintAdjustHoliday, mstrMemo, intSort, mintTagNo, Common.getTodayString());

                    Common.MessageLong("固定費を登録しました。");

                    Global.setVersionUp();

                    finish();

                } else {
                    // Balance adjustment. A non-negative difference puts the chosen kamoku on the
                    // debit and its related kamoku on the credit. A negative difference swaps the
                    // sides and posts the positive value, so -500 becomes 500 with the chosen
                    // kamoku on the credit. Foreign amounts are always 0 here.
                    if(mstrMode.equals("a")) { // 残高調整
                        if(mlngSagaku >= 0) {
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKari[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKari[0] = mstrHojoboCdSingle[0];

                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKashi[0])) {
                                Common.MessageLong("調整科目が登録されていません。科目設定から調整科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKashi[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKashi[0] = Common.getHojoboCd(mstrKamokuCdKashi[0]);
                            mlngAmtKari[0] = mlngSagaku;
                            mlngAmtKashi[0] = mlngAmtKari[0];

                            mlngForeignAmtKari[0] = 0;
                            mlngForeignAmtKashi[0] = 0;
                        } else {
                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKashi[0] = mstrHojoboCdSingle[0];

                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKari[0])) {
                                Common.MessageLong("調整科目が登録されていません。科目設定から調整科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKari[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKari[0] = Common.getHojoboCd(mstrKamokuCdKari[0]);
                            mlngAmtKari[0] = mlngSagaku * -1;
                            mlngAmtKashi[0] = mlngAmtKari[0];

                            mlngForeignAmtKari[0] = 0;
                            mlngForeignAmtKashi[0] = 0;
                        }
                    } else if(mstrMode.equals("b") ||  mstrMode.equals("j") ) {
                        // 収支科目
                        if(Common.isEmpty(mstrKamokuCdPayway)) {
                            String strType;
                            if(mstrShushi.equals("0")) {
                                strType = "支払方法";
                            } else if(mstrShushi.equals("1")) {
                                strType = "入金口座";
                            } else {
                                strType = "振替元";
                            }

                            if(mstrMode.equals("j")) {

                                Common.MessageLong(strType + "として選択できる科目が登録されていません。科目設定で、使用する現預金科目の通貨設定を変更してください。");
                            } else {
                                Common.MessageLong(strType + "として選択できる科目が登録されていません。");
                            }
                            return;
                        }

                        if(mstrMode.equals("j") && mstrShushi.equals("2") &&  Common.isEmpty(mstrKamokuCdSingle[0])) {
                            Common.MessageLong("振替先として設定できる科目が登録されていません。科目設定で、使用する現預金科目の通貨設定を変更してください。");
                            return;
                        }

                        // Shushi "0", "2" and "3" put the single kamoku on the debit and the
                        // payment method on the credit, and "1" swaps them. Both sides always
                        // carry the same domestic and foreign amount.
                        if (mstrShushi.equals("0") || mstrShushi.equals("2") || mstrShushi.equals("3")) {
                            this.mintKamokuAccountKari[0] = this.mintKamokuAccountSingle[0];
                            this.mstrKamokuCdKari[0] = this.mstrKamokuCdSingle[0];
                            this.mintHojoKamokuCdKari[0] = this.mintHojoKamokuCdSingle[0];
                            this.mstrHojoboCdKari[0] = this.mstrHojoboCdSingle[0];

                            this.mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            this.mstrKamokuCdKashi[0] = this.mstrKamokuCdPayway;
                            this.mintHojoKamokuCdKashi[0] = mintHojoKamokuCdPayway;
                            this.mstrHojoboCdKashi[0] = this.mstrHojoboCdPayway;


                        } else if (this.mstrShushi.equals("1")) {
                            this.mintKamokuAccountKashi[0] = this.mintKamokuAccountSingle[0];
                            this.mstrKamokuCdKashi[0] = this.mstrKamokuCdSingle[0];
                            this.mintHojoKamokuCdKashi[0] = this.mintHojoKamokuCdSingle[0];
                            this.mstrHojoboCdKashi[0] = this.mstrHojoboCdSingle[0];

                            this.mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            this.mstrKamokuCdKari[0] = this.mstrKamokuCdPayway;
                            this.mintHojoKamokuCdKari[0] = mintHojoKamokuCdPayway;
                            this.mstrHojoboCdKari[0] = this.mstrHojoboCdPayway;
                        }

                        this.mlngAmtKari[0] = this.mlngAmtTotal;
                        this.mlngAmtKashi[0] = mlngAmtKari[0];
                        this.mlngForeignAmtKari[0] = this.mlngForeignAmtTotal;
                        this.mlngForeignAmtKashi[0] = mlngForeignAmtKari[0];
                    } else if(mstrMode.equals("c")) { // 固定資産
                        if(mstrShushi.equals("0")) { // 購入
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKari[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKari[0] = mstrHojoboCdSingle[0];

                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdPayway;
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdPayway;
                            mstrHojoboCdKashi[0] = mstrHojoboCdPayway;

                            // In fixed-asset mode the calculator value is a quantity, not money.
                            // It goes into the quantity arrays, and the amount is derived from it.
                            mlngSuryoKari[0] = mlngAmtTotal;
                            mlngSuryoKashi[0] = 0;

                            // Amount = quantity × registered unit price × 10^(amount digits −
                            // quantity digits − unit-price digits), rounded by Common.round. With
                            // amount digits 0, quantity digits 2 and unit-price digits 1, quantity
                            // 150 (1.50) × unit price 1234 (123.4) = 185100 × 10^-3 = 185.1 before
                            // rounding.
                            mlngAmtKari[0] = Common.round(BigDecimal.valueOf(mlngSuryoKari[0] * mlngTorokuTanka * Math.pow(10,(Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka))));
                            mlngAmtKashi[0] = mlngAmtKari[0];
                        } else if(mstrShushi.equals("1")) { // 使用
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if ( Common.isKamokuNothing(mstrKamokuCdKari[0])) {
                                Common.MessageLong("費用科目が登録されていません。科目設定から費用科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKari[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKari[0] = Common.getHojoboCd(mstrKamokuCdKari[0]);

                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKashi[0] = mstrHojoboCdSingle[0];

                            mlngSuryoKashi[0] = mlngAmtTotal;
                            mlngSuryoKari[0] = 0;

                            // When the whole book quantity is used up, the full book amount is
                            // taken instead of quantity × unit price, so no rounding remainder is
                            // left on the asset.
                            if(mlngSuryoKashi[0] == mlngSuryoKamokuTotal) {
                                mlngAmtKashi[0] = Common.getTotal(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            } else {
                                BigDecimal bg = BigDecimal.valueOf(mlngSuryoKashi[0]
                                        * Common.getTanka(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0])
                                        * Math.pow(10, Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka));
                                mlngAmtKashi[0] = Common.round( bg);
                            }
                            mlngAmtKari[0] = mlngAmtKashi[0];

                            // A credit-side quantity is stored negated, so an outflow of 3 is
                            // recorded as -3.
                            mlngSuryoKashi[0] = mlngSuryoKashi[0] * -1;
                        } else if(mstrShushi.equals("2")) { // 残高
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if ( Common.isKamokuNothing(mstrKamokuCdKari[0])) {
                                Common.MessageLong("費用科目が登録されていません。科目設定から費用科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKari[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKari[0] = Common.getHojoboCd(mstrKamokuCdKari[0]);

                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKashi[0] = mstrHojoboCdSingle[0];

                            // For the balance mode the calculator value is the actual quantity,
                            // and the posted quantity is book minus actual. For example, book 10
                            // and actual 7 post 3. That quantity is stored as -3 on the credit row
                            // below.
                            mlngSuryoKashi[0] = mlngSuryoKamokuTotal - mlngAmtTotal;
                            mlngSuryoKari[0] = 0;

                            if(mlngAmtTotal == 0) {
                                mlngAmtKashi[0] = Common.getTotal(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            } else {
                                // 帳簿単価がない場合は登録単価で計算する
                                long x = Common.getTanka(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                                if(x != 0) {
                                    BigDecimal bg = BigDecimal.valueOf(mlngSuryoKashi[0]
                                            * x
                                            * Math.pow(10, Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka));
                                    mlngAmtKashi[0] = Common.round( bg);
                                } else {
                                    BigDecimal bg = BigDecimal.valueOf(mlngSuryoKashi[0]
                                            * Common.getTorokuTanka(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0])
                                            * Math.pow(10, Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka));
                                    mlngAmtKashi[0] = Common.round( bg);
                                }
                            }
                            mlngAmtKari[0] = mlngAmtKashi[0];

                            mlngSuryoKashi[0] = mlngSuryoKashi[0] * -1;
                        }
                    } else if(mstrMode.equals("d")) {   // 有価証券
                        if(mstrShushi.equals("0")) { // 取得
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKari[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKari[0] = mstrHojoboCdSingle[0];
                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = Common.getKamokuCdKanren(mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKashi[0])) {
                                Common.MessageLong("証券口座の科目が登録されていません。科目設定から証券口座の科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKashi[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);
                            mstrHojoboCdKashi[0] = Common.getHojoboCd(mstrKamokuCdKashi[0]);
                            mlngAmtKari[0] = mlngAmtTotal;
                            mlngAmtKashi[0] = mlngAmtKari[0];
                        } else if(mstrShushi.equals("1")) { // 売却
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKari[0])) {
                                Common.MessageLong("証券口座の科目が登録されていません。科目設定から証券口座の科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKari[0] = Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]);
                            mstrHojoboCdKari[0] = Common.getHojoboCd(mstrKamokuCdKari[0]);
                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKashi[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKashi[0] = mstrHojoboCdSingle[0];

                            mlngAmtKari[0] = mlngAmtTotal;
                            mlngAmtKashi[0] = mlngAmtKari[0];
                        } else if(mstrShushi.equals("2")) { // 評価替
                            mintKamokuAccountKari[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKari[0] = mstrKamokuCdSingle[0];
                            mintHojoKamokuCdKari[0] = mintHojoKamokuCdSingle[0];
                            mstrHojoboCdKari[0] = mstrHojoboCdSingle[0];
                            mintKamokuAccountKashi[0] = mintKamokuAccountSingle[0];
                            mstrKamokuCdKashi[0] = Common.getKamokuCdKanren2(mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);

                            if (Common.isKamokuNothing(mstrKamokuCdKashi[0])) {
                                Common.MessageLong("証券口座の科目が登録されていません。科目設定から証券口座の科目を登録してください。");
                                return;
                            }

                            mintHojoKamokuCdKashi[0] = Common.getHojoKamokuCdKanren2(mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);
                            mstrHojoboCdKashi[0] = Common.getHojoboCd(mstrKamokuCdKashi[0]);

                            // Revaluation posts the difference between the new valuation and the
                            // book balance. The new valuation is unit price × book quantity scaled
                            // by amount digits − quantity digits. With both digit counts 0, unit
                            // price 1200, quantity 10 and book 11000, it posts 1000. A fall in
                            // value gives a negative amount.
                            mlngAmtKari[0] = Common.round(BigDecimal.valueOf( mlngAmtTotal * mlngSuryoKamokuTotal * Math.pow(10, Global.getDigitAmt() -  Common.getDigitSuryo(mstrKamokuCdKari[0],  mintHojoKamokuCdKari[0]))))- mlngAmtKamokuTotal;
                            mlngAmtKashi[0] = mlngAmtKari[0];
                        }
                    }

                    // Securities mode reserves two extra rows. Index 2 and, when needed, index 3
                    // hold the gain/loss and fee rows filled in after the quantity dialog.
                    int intCount =  Common.getArrayCount(mstrKamokuCdKari) + Common.getArrayCount(mstrKamokuCdKashi);

                    if(mstrMode.equals("d")) {
                        // 損益・手数料の行を追加
                        intCount += 2;
                    }


                    mstrTaishaku = new String[intCount];
                    mintKamokuAccount = new int[intCount];
                    mintKamokuCurrencyNo = new int[intCount];
                    mstrKamokuCd = new String[intCount];
                    mintHojoKamokuCd = new int[intCount];
                    mstrHojoboCd = new String[intCount];
                    mlngAmt = new long[intCount];
                    mintDigitAmt = new int[intCount];
                    mintForeignCurrencyNoArray = new int[intCount];
                    mlngForeignAmt = new long[intCount];
                    mintDigitForeignArray = new int[intCount];
                    mlngSuryo = new long[intCount];
                    mintDigitSuryoArray = new int[intCount];


                    // 借方に変換
                    int intIdx = 0, intIdx2 = 0;
                    // Every row carries the global currency and amount digits. A foreign currency
                    // and its digits are only recorded when the row has a non-zero foreign amount;
                    // otherwise -1 and 0 are stored. Quantity digits are set only on rows with a
                    // quantity.
                    for (intIdx = 0, intIdx2 = intIdx; intIdx < Common.getArrayCount(mstrKamokuCdKari); intIdx++, intIdx2++) {
                        mstrTaishaku[intIdx2] = "0";
                        mintKamokuAccount[intIdx2] = mintKamokuAccountKari[intIdx];
                        mintKamokuCurrencyNo[intIdx2] = Global.getCurrencyNo();
                        mstrKamokuCd[intIdx2] = mstrKamokuCdKari[intIdx];
                        mintHojoKamokuCd[intIdx2] = mintHojoKamokuCdKari[intIdx];
                        mstrHojoboCd[intIdx2] = mstrHojoboCdKari[intIdx];
                        mlngAmt[intIdx2] = mlngAmtKari[intIdx];
                        mintDigitAmt[intIdx2] = Global.getDigitAmt();
                        mlngForeignAmt[intIdx2] = mlngForeignAmtKari[intIdx];
                        if ( mlngForeignAmt[intIdx2] != 0) {
                            mintForeignCurrencyNoArray[intIdx2] = mintForeignCurrencyNo;
                            mintDigitForeignArray[intIdx2] = mintDigitForeign;
                        } else {
                            mintForeignCurrencyNoArray[intIdx2] = -1;
                            mintDigitForeignArray[intIdx2] = 0;
                        }
                        mlngSuryo[intIdx2] = mlngSuryoKari[intIdx];
                        if(mlngSuryo[intIdx2] != 0) mintDigitSuryoArray[intIdx2] = mintDigitSuryo;
                    }


                    // 貸方に変換
                    for (intIdx = 0; intIdx < Common.getArrayCount(mstrKamokuCdKashi); intIdx++, intIdx2++) {
                        mstrTaishaku[intIdx2] = "1";
                        mintKamokuAccount[intIdx2] = mintKamokuAccountKashi[intIdx];
                        mintKamokuCurrencyNo[intIdx2] = Global.getCurrencyNo();
                        mstrKamokuCd[intIdx2] = mstrKamokuCdKashi[intIdx];
                        mintHojoKamokuCd[intIdx2] = mintHojoKamokuCdKashi[intIdx];
                        mstrHojoboCd[intIdx2] = mstrHojoboCdKashi[intIdx];
                        mlngAmt[intIdx2] = mlngAmtKashi[intIdx];
                        mintDigitAmt[intIdx2] = Global.getDigitAmt();
                        mlngForeignAmt[intIdx2] = mlngForeignAmtKashi[intIdx];
                        if (mlngForeignAmt[intIdx2] != 0) {
                            mintForeignCurrencyNoArray[intIdx2] = mintForeignCurrencyNo;
                            mintDigitForeignArray[intIdx2] = mintDigitForeign;
                        } else {
                            mintForeignCurrencyNoArray[intIdx2] = -1;
                            mintDigitForeignArray[intIdx2] = 0;
                        }
                        mlngSuryo[intIdx2] = mlngSuryoKashi[intIdx];
                        if(mlngSuryo[intIdx2] != 0) mintDigitSuryoArray[intIdx2] = mintDigitSuryo;
                    }

                    // 未入力判定
                    if(Common.isEmpty(mstrKamokuCdKari[0]) || Common.isEmpty(mstrKamokuCdKashi[0])) {
                        Common.MessageLong("科目を選択してください。");
                        return;
                    }

                    // 貸借両方がアカウント科目
                    String strShuruiCdKari = Common.getKamokuShuruiCd(mstrKamokuCdKari[0]);
                    String strShuruiCdKashi = Common.getKamokuShuruiCd(mstrKamokuCdKashi[0]);
                    // Kind codes "6" and "7" are the ones the message calls account kamoku. Only
                    // one side may use them.
                    if  ((strShuruiCdKari.equals("6") || strShuruiCdKari.equals("7")) && (strShuruiCdKashi.equals("6") || strShuruiCdKashi.equals("7"))) {
                        Common.MessageLong("貸借両方にアカウント科目を設定することはできません。");
                        return;
                    }

                    // 科目エラー
                    if (mstrKamokuCdKari[0].equals("901") || mstrKamokuCdKashi[0].equals("901")) {
                        Common.MessageLong("科目「" + Common.getKamokuName("901") + "」で仕訳を登録できません。科目を選択し直してください。");
                        return;
                    }


                    // 貸借金額の不一致確認
                    if(Common.getArrayCount(mstrKamokuCdKari) > 1 && Common.getArrayCount(mstrKamokuCdKashi) > 1 && mlngAmtKariTotal != mlngAmtKashiTotal) {
                        Common.MessageLong("貸借の合計金額が相違するため登録できません。金額を一致させてください。\n\n　借方・・・" + Common.getCurrencyAmt(Common.AddComma(mlngAmtKariTotal, Global.getDigitAmt()), Global.getCurrencyNo()) +
                                "\n　貸方・・・"+ Common.getCurrencyAmt(Common.AddComma(mlngAmtKashiTotal, Global.getDigitAmt()), Global.getCurrencyNo()));
                        return;
                    }

                    // 通貨整合性チェック
                    int intNo = Global.getCurrencyNo() == 0 ? -1 : Global.getCurrencyNo();
                    for (int i = 0; i < Common.getArrayCount(mintKamokuAccount); i++) {
                        int intCurrencyNo = Common.getCurrencyNo(mintKamokuAccount[i]);
                        if (intCurrencyNo != 0) {
                            if(intNo == -1) {
                                intNo = intCurrencyNo;
                            } else if (intCurrencyNo != intNo){
                                Common.MessageLong(Common.getCurrencyNameLong(0) + "以外の通貨のアカウントを複数選択することはできません。");
                                return;
                            }
                        }
                    }

                    if(mstrShiwakeNo != null){
                        Cursor c = Common.getShiwakeCursor(mstrShiwakeNo);

                        for(boolean eof = c.moveToFirst(); eof; eof = c.moveToNext()) {
                            if (mstrMode.equals("0") && mstrShiwakeNoKanren != null && mstrMode.equals("1")) {
                                Common.getHojoboCd(c.getString(4)).equals("5");
                            }
                        }
                        c.close();
                    }


                    if(mstrMode.equals("a")) {
                        if(mlngAmtKari[0] == 0) {
                            Common.MessageLong("帳簿残高と実際の残高が一致しているので入力できません。");
                            return;
                        }
                    } else if(mstrMode.equals("c")) {
                        if(mstrShushi.equals("0")) {
                            if(mlngSuryo[0] <= 0) {
                                Common.MessageLong("数量は1以上を入力してください。");
                                return;
                            }
                        } else if(mstrShushi.equals("1")) {
                            if(mlngSuryo[1] > mlngSuryoKamokuTotal) {
                                Common.MessageLong("数量は帳簿数量以下を入力してください。");
                                return;
                            }
                            // The credit row holds the negated quantity, so 0 or a positive value
                            // here means no positive quantity was entered.
                            if(mlngSuryo[1] >= 0) {
                                Common.MessageLong("数量は1以上を入力してください。");
                                return;
                            }
                        } else if(mstrShushi.equals("2")) {
                            // Zero on the credit row means actual and book quantities are equal,
                            // so there is nothing to post. An empty book with no registered unit
                            // price has nothing to price the difference with.
                            if(mlngSuryo[1] == 0) {
                                Common.MessageLong("実際数量と帳簿数量が一致しているので入力不要です。");
                                return;
                            } else if(mlngSuryoKamokuTotal == 0 && Common.getTorokuTanka(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]) == 0) {
                                Common.MessageLong("単価を登録してください。（取得モードで処理してください。）");
                                return;
                            }
                        }
                    } else if(mstrMode.equals("d")) {
                        // Negative amounts are refused here except for revaluation ("2"), whose
                        // difference can go below zero.
                        if(!mstrShushi.equals("2") && mlngAmt[0] < 0) {
                            Common.MessageLong("金額は0円以上を入力してください。");
                            return;
                        }

                    } else if(mstrMode.equals("j")) {
                        // 外貨選択されているか
                        if (mintForeignCurrencyNo == -1){
                            Common.MessageLong("金額をタップして外貨の通貨を選択してください。");
                            return;
                        }

                        if(mlngAmtTotal == 0 && mlngForeignAmtTotal == 0) {
                            Common.MessageLong("金額を入力してください。");
                            return;
                        }

                        // When paying from a kamoku whose hojobo code is "2", the balance on the
                        // entry date is fetched. Index 0 is compared with the domestic total and
                        // index 1 with the foreign total.
                        if( (mstrShushi.equals("0") || mstrShushi.equals("3")) && mstrHojoboCdPayway.equals("2") ) {
                            // 外貨の科目から支払う場合、支払い時点の残高に対して金額のチェックを行う
                            mlngForeignAmtKamokuTotal =  Common.getTotalForeign(Global.getAccount(), mintForeignCurrencyNo, mstrKamokuCdPayway, mintHojoKamokuCdPayway, mstrShiwakeDate);

                            if (mlngAmtTotal > mlngForeignAmtKamokuTotal[0] || mlngForeignAmtTotal > mlngForeignAmtKamokuTotal[1]) {
                                Common.MessageLong("金額は残高金額以下を入力してください。");
                                return;
                            }
                        }

                    } else {
                        for (int i=0; i < Common.getArrayCount(mstrKamokuCd); i++) {
                            if(Common.isEmpty(mstrKamokuCd[i])) {
                                Common.MessageLong("科目が選択されていない行があります。科目を選択してください。");
                                return;
                            }

                            if(Common.isEmpty(mstrHojoboCd[i])) {
                                Common.MessageLong("補助簿が選択されていません。科目を選択し直してもエラーが解消しない場合は開発者に連絡してください。");
                            }

                            // Rows with hojobo "3" or "4" may not carry a negative amount.
                            if (mstrHojoboCd[i].equals("3")) {  // 棚卸資産
                                if(mlngAmt[i] < 0) {
                                    Common.MessageLong("棚卸資産は正の金額を入力してください。");
                                    return;
                                }
                            } else if (mstrHojoboCd[i].equals("4")) {  // 有価証券
                                if(mlngAmt[i] < 0) {
                                    Common.MessageLong("有価証券は正の金額を入力してください。");
                                    return;
                                }
                            }
                        }
                        // Mode "1" edits an existing entry. Its number must still be present.
                        if (mstrMode.equals("1")) {
                            // 更新
                            if(Common.isEmpty(mstrShiwakeNo)) {
                                Common.MessageLong("仕訳データが削除されているため処理できません。");
                                return;
                            }
                        }
                    }

                    if(mstrMode.equals("c")) {
                        // 固定資産
                        if(mstrShushi.equals("0") && mlngTorokuTanka == 0) {
                            // 購入で単価が登録されていない場合は単価を入力する

                            sdTanka = new SimpleDialog(this, Global.getAccount(), 3,
                                    new int[]{Global.getDigitAmt(), mintDigitTanka});
                            sdTanka.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (sdTanka.getOkCancel() == 1) {
                                        long lngTanka=sdTanka.getItemLong();
                                        // Only a positive value goes on. Zero or less shows a
                                        // message and saves nothing.
                                        if(lngTanka <= 0) {
                                            Common.MessageLong("金額を入力してください。");
                                            return;
                                        } else {
                                            // Selection 0 takes the value as the amount itself.
                                            // Selection 1 takes it as a unit price, computes the
                                            // amount from the quantity and stores the unit price
                                            // on the sub-kamoku, but only when the sub-kamoku code
                                            // is not 0.
                                            if(sdTanka.getCheckSelection() == 0) {
                                                // 入力値をそのまま金額とする
                                                mlngAmt[0] = lngTanka;
                                            } else if(sdTanka.getCheckSelection() == 1) {
                                                // 単価として登録し、数量から金額を計算
                                                mlngTorokuTanka = lngTanka;
                                                BigDecimal bg = BigDecimal.valueOf(mlngSuryo[0]
                                                        * mlngTorokuTanka
                                                        * Math.pow(10, Global.getDigitAmt() -  mintDigitSuryo  - mintDigitTanka));
                                                mlngAmt[0] = Common.round( bg);
                                                if (mintHojoKamokuCdSingle[0] != 0){
                                                    DBKakeibo.updateHojoKamokuTanka(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0], mlngTorokuTanka, mintDigitTanka);
                                                }
                                            }

                                            // The credit row must equal the debit row before
                                            // saving.
                                            mlngAmt[1] = mlngAmt[0];

                                            // 登録
                                            saveShiwake();

                                        }
                                    }
                                }
                            });
                            sdTanka.show();
                        } else {
                            saveShiwake();

                        }
                    } else if (mstrMode.equals("d")) { // 有価証券
                        if(mstrShushi.equals("0") || mstrShushi.equals("1")) {
                            // Acquisition and sale ask for quantity and fee. Saving happens in the
                            // dismiss listener after the rows are completed.
                            sdYukashoken = new SimpleDialog(this, Global.getAccount(), 5, new String[]{mstrUnitName, Global.getCurrencyNameShort()}, new int[]{Global.getDigitAmt(), mintDigitSuryo}, mlngSuryo[0]);
                            sdYukashoken.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (sdYukashoken.getOkCancel() == 1) {
                                        long lngSuryo = sdYukashoken.getSuryo();
                                        mlngTesuryo = sdYukashoken.getTesuryo();
                                        if (lngSuryo == 0) {
                                            Common.MessageLong("数量を入力してください。");
                                            return;
                                        } else {
                                            // A negative quantity turns the amount negative as
                                            // well. Both rows are kept equal.
                                            if (lngSuryo < 0) {
                                                // 数量がマイナスの場合は金額も反転する
                                                mlngAmt[0] = mlngAmt[0] * -1;
                                                mlngAmt[1] = mlngAmt[0];
                                            }

                                            // Index of the fee row. It is 3 when a gain/loss row
                                            // takes index 2, and drops to 2 when there is no gain
                                            // or loss. Acquisitions always put the fee at index 2.
                                            int intZero = 3;
                                            if (mstrShushi.equals("0")) {
                                                // 取得
                                                // 買いと信用売りの残高を同一科目に混在させない
                                                if ((lngSuryo < 0 && mlngSuryoKamokuTotal > 0 ) || (lngSuryo > 0 && mlngSuryoKamokuTotal < 0)) {
                                                    if (lngSuryo > 0) {
                                                        Common.MessageLong("信用売りの残高があるため、新規の買いを登録できません。売りと買いを同時に登録する場合は科目を分けてください。");
                                                    } else {
                                                        Common.MessageLong("買いの残高があるため、新規の信用売りを登録できません。売りと買いを同時に登録する場合は科目を分けてください。");
                                                    }
                                                    return;
                                                } else {

                                                    // On an acquisition only the debit row carries the
                                                    // quantity.
                                                    mlngSuryo[0] = lngSuryo;
                                                    mlngSuryo[1] = 0;

                                                    mintDigitSuryoArray[0] = mintDigitSuryo;
                                                    mintDigitSuryoArray[1] = 0;

                                                    // 手数料の処理
                                                    if (mlngTesuryo != 0) {
                                                        mstrTaishaku[2] = "0";
                                                        mintKamokuAccount[2] = mintKamokuAccount[0];
                                                        mintKamokuCurrencyNo[2] = Global.getCurrencyNo();
                                                        mstrKamokuCd[2] = Common.getKamokuCdKanren3(mstrKamokuCd[0], mintHojoKamokuCd[0]);

                                                        if (Common.isKamokuNothing(mstrKamokuCd[2])) {
                                                            Common.MessageLong("手数料の科目が登録されていません。科目設定から手数料の科目を登録してください。");
                                                            return;
                                                        }

                                                        mintHojoKamokuCd[2] = Common.getHojoKamokuCdKanren3(mstrKamokuCd[0], mintHojoKamokuCd[0]);
                                                        mstrHojoboCd[2] = Common.getHojoboCd(mstrKamokuCd[2]);
                                                        mlngAmt[2] = mlngTesuryo;
                                                        // On an acquisition the fee is an extra debit, and
                                                        // the credit row grows by the fee so both sides stay
                                                        // equal. For example, amount 10000 and fee 300 give
                                                        // debits 10000 + 300 and a credit of 10300.
                                                        mlngAmt[1] = mlngAmt[1] + mlngTesuryo;
                                                        mintDigitAmt[2] = Global.getDigitAmt();

                                                    }
                                                }
                                            } else if (mstrShushi.equals("1")) {
                                                // 売却
                                                if ((lngSuryo > 0 && mlngSuryoKamokuTotal < 0 ) || (lngSuryo < 0 && mlngSuryoKamokuTotal > 0)) {
                                                    if (lngSuryo > 0) {
                                                        Common.MessageLong("残高数量はマイナスなので、数量はマイナスを入力してください。");
                                                    } else {
                                                        Common.MessageLong("残高数量はプラスなので、数量はプラスを入力してください。");
                                                    }
                                                    return;
                                                } else if(Math.abs(lngSuryo) > Math.abs(mlngSuryoKamokuTotal)){
                                                    Common.MessageLong("数量は" + Long.signum(mlngSuryoKamokuTotal) + "～" + mlngSuryoKamokuTotal+"を入力してください。");
                                                    return;
                                                }

                                                mlngSuryo[0] = 0;
                                                // A sold quantity is recorded negated on the credit
                                                // row. Selling 40 stores -40.
                                                mlngSuryo[1] = -1 * lngSuryo;

                                                mintDigitSuryoArray[0] = 0;
                                                mintDigitSuryoArray[1] = mintDigitSuryo;

                                                // 損益の処理
                                                long lngAmtSonekiKamoku;
                                                // Selling the entire book quantity takes the full
                                                // book amount as cost, so no rounding remainder
                                                // stays on the security.
                                                if(lngSuryo == mlngSuryoKamokuTotal) {
                                                    lngAmtSonekiKamoku = mlngAmtKamokuTotal;
                                                } else {
                                                    // Cost of the sold part is quantity times book unit
                                                    // price, scaled by the unit-price digits only. For
                                                    // example, 40 × 50000 / 10^2 = 20000 when the unit
                                                    // price has two decimals (500.00). The result is
                                                    // rounded by Common.round.
                                                    BigDecimal bg = BigDecimal.valueOf(lngSuryo  * mlngTanka / Math.pow(10,  mintDigitTanka));
                                                    lngAmtSonekiKamoku = Common.round( bg);
                                                }

                                                // Gain or loss is proceeds minus cost. With proceeds
                                                // 24000 and cost 20000 it is 4000. Row 1 is cut back
                                                // to 20000 so the security leaves at cost, and row 2
                                                // (credit) takes the 4000. A loss gives a negative
                                                // row 2, and the credits still total the proceeds.
                                                long lngAmtSoneki = mlngAmt[1] - lngAmtSonekiKamoku;

                                                if(lngAmtSoneki != 0) {
                                                    mstrTaishaku[2] = "1";
                                                    mintKamokuAccount[2] = mintKamokuAccount[0];
                                                    mintKamokuCurrencyNo[2] = Global.getCurrencyNo();
                                                    mstrKamokuCd[2] = Common.getKamokuCdKanren2(mstrKamokuCd[1], mintHojoKamokuCd[1]);

                                                    if (Common.isKamokuNothing(mstrKamokuCd[2])) {
                                                        Common.MessageLong("損益の科目が登録されていません。科目設定から損益の科目を登録してください。");
                                                        return;
                                                    }

                                                    mintHojoKamokuCd[2] = Common.getHojoKamokuCdKanren2(mstrKamokuCd[1], mintHojoKamokuCd[1]);
                                                    mstrHojoboCd[2] = Common.getHojoboCd(mstrKamokuCd[2]);
                                                    mlngAmt[2] = lngAmtSoneki;
                                                    mlngAmt[1] = mlngAmt[1] - lngAmtSoneki;
                                                    mintDigitAmt[2] = Global.getDigitAmt();

                                                    mlngSuryo[2] = 0;
                                                    mintDigitSuryoArray[2] = 0;
                                                } else {
                                                    intZero = 2;
                                                }

                                                // 手数料の処理
                                                if (mlngTesuryo != 0) {
                                                    mstrTaishaku[intZero] = "0";
                                                    mintKamokuAccount[intZero] = mintKamokuAccount[0];
                                                    mintKamokuCurrencyNo[intZero] = Global.getCurrencyNo();
                                                    mstrKamokuCd[intZero] = Common.getKamokuCdKanren3(mstrKamokuCd[1], mintHojoKamokuCd[1]);
                                                    if (Common.isKamokuNothing(mstrKamokuCd[intZero])) {
                                                        Common.MessageLong("手数料の科目が登録されていません。科目設定から手数料の科目を登録してください。");
                                                        return;
                                                    }
                                                    mintHojoKamokuCd[intZero] = Common.getHojoKamokuCdKanren3(mstrKamokuCd[1], mintHojoKamokuCd[1]);
                                                    mstrHojoboCd[intZero] = Common.getHojoboCd(mstrKamokuCd[intZero]);
                                                    mlngAmt[intZero] = mlngTesuryo;
                                                    // On a sale the fee is a debit row, and the receipt
                                                    // on row 0 shrinks by the same amount. For example,
                                                    // proceeds 24000 and fee 300 give debits 23700 + 300
                                                    // against credits 20000 + 4000.
                                                    mlngAmt[0] = mlngAmt[0] - mlngTesuryo;
                                                    mintDigitAmt[intZero] = Global.getDigitAmt();
                                                    mintDigitAmt[0] = Global.getDigitAmt();

                                                    mlngSuryo[intZero] = 0;
                                                    mintDigitSuryoArray[intZero] = mintDigitSuryo;

                                                }
                                            }

                                            saveShiwake();

                                        }
                                    }
                                }
                            });
                            sdYukashoken.show();
                        } else {
                            mintDigitSuryoArray[0] = mintDigitSuryo;

                            saveShiwake();
                        }
                    } else {

                        // Collects the indices of rows that need a quantity, packed from the
                        // front. The unused tail is -1.
                        int intHojoArray[] = new int[intCount];
                        for (intIdx = 0; intIdx < intHojoArray.length; intIdx++) {
                            intHojoArray[intIdx] = -1;
                        }

                        int intDialogNo = 0;
                        for (intIdx = 0; intIdx < intCount; intIdx++) {
                            // 3:棚卸資産、4:有価証券の行は数量入力の対象とする
                            if (mstrMode.equals("c") || mstrMode.equals("d") || (!mstrHojoboCd[intIdx].equals("3") && !mstrHojoboCd[intIdx].equals("4") )) {
                                mlngSuryo[intIdx] = 0;
                            } else {
                                intHojoArray[intDialogNo] = intIdx;
                                intDialogNo++;

                            }
                        }

                        // Quantity input runs first when at least one row needs it; otherwise the
                        // entry is saved directly.
                        if (intDialogNo != 0) {
                            // 数量入力の対象がある場合のみ数量入力
                            inputSuryoLoop(intHojoArray);
                        } else {
                            saveShiwake();

                        }
                    }
                }
                break;
            case R.id.btTemplate:
                // 定型
                if(Common.getTableCount("template2") > 0) {
                    tempDialog = new SimpleExpandableListDialog(this, 0);
                    tempDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(tempDialog.getStatus() != 0) {


                                if (Common.isInputAmtTemplate(tempDialog.getNo())) {
                                    // 金額入力ありの場合
                                    Common.MessageLong(tempDialog.getText() + "からデータをセットしました。");

                                    // A template that asks for an amount reopens this screen in
                                    // mode "0", with the entry date and the template number. A
                                    // template without one is saved at once.
                                    Intent i = new Intent(ShiwakeToroku.this, ShiwakeToroku.class);
                                    i.putExtra("MODE", "0");
                                    i.putExtra("shiwake_date", mstrShiwakeDate);
                                    i.putExtra("template_no", tempDialog.getNo());
                                    Common.StartActivity(i, false);


                                    finish();
                                } else {
                                    // 定型仕訳登録
                                    if (Common.saveShiwakeByTemplate(mstrShiwakeDate, tempDialog.getNo())) {
                                        Common.MessageLong(tempDialog.getText() + "の仕訳を登録しました。");
                                        moveToShiwakeMeisai();
                                    }
                                }
                            }
                        }
                    });
                    tempDialog.show();
                } else {
                    Common.MessageLong("定型仕訳が登録されていません。");
                }
                break;
            case R.id.btShiwakeMeisai:
                moveToShiwakeMeisai();
                break;
            case R.id.btDelete:
                mView = v;
                // 削除
                if(mstrMode.equals("e") || mstrMode.equals("f")) { // 固定費
                    sdOkCancel = new SimpleDialog(this, Global.getAccount(), 7, new String[]{"固定費を削除してよろしいですか？"});
                    sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (sdOkCancel.getOkCancel() == 1) {
                                // 固定費削除
                                DBKakeibo.deleteRegularCost(mintRegularCostNo);
                                Common.MessageLong("固定費を削除しました。");

                                Global.setVersionUp();

                                finish();
                            }
                        }
                    });
                    sdOkCancel.show();
                    return;
                } else if(mstrHojoboCdKari != null && mstrHojoboCdKari.equals("3")) {    // 棚卸資産の残高チェック
                    mlngAmtKamokuTotal = Common.getTotal(Global.getAccount(), Global.getCurrencyNo(), mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);
                    mlngSuryoKamokuTotal = Common.getSuryo(Global.getAccount(), mstrKamokuCdKari[0], mintHojoKamokuCdKari[0]);

                    // Deleting an inventory entry must not leave a negative amount or quantity.
                    // The amount and quantity must also reach zero together.
                    if(mlngAmtTotal - mlngAmtKamokuTotal < 0) {
                        Common.MessageLong("棚卸資産の残高金額がマイナスとなるため、この操作はできません。");
                        return;
                    }

                    if (mlngSuryoKamokuTotal - mlngSuryo[0] < 0) {
                        Common.MessageLong("棚卸資産の残高数量がマイナスとなるため、この操作はできません。");
                        return;
                    }

                    if((mlngAmtKamokuTotal == mlngAmtTotal) && (mlngSuryoKamokuTotal != mlngSuryo[0])) {
                        Common.MessageLong("この操作により棚卸資産の残高金額が0となりますが、数量が0とならないため、この操作はできません。");
                        return;
                    }

                    if((mlngAmtKamokuTotal != mlngAmtTotal) && (mlngSuryoKamokuTotal == mlngSuryo[0])) {
                        Common.MessageLong("この操作により棚卸資産の残高数量が0となりますが、金額が0とならないため、この操作はできません。");
                        return;
                    }

                }

                sdOkCancel = new SimpleDialog(this, Global.getAccount(), 7, new String[]{"仕訳を削除してよろしいですか？"});
                sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (sdOkCancel.getOkCancel() == 1) {
                            // 仕訳削除
                            DBKakeibo.deleteShiwake(mstrShiwakeNo);

                            Common.MessageLong("仕訳を削除しました。");

                            // Entries whose related number points to the deleted one are removed
                            // too. With any present, they are deleted on a separate thread, and
                            // the activity finishes when that loop ends.
                            mc = DBKakeibo.getCursorSQL("SELECT shiwake_no FROM shiwake WHERE shiwake_no_kanren = '" + mstrShiwakeNo + "';", null);
                            mblnEof = mc.moveToFirst();



                            if(mblnEof) {
                                // 関連仕訳を別スレッドで削除
                                snackbar = Snackbar.make(mView, "関連仕訳を削除しています。\n", Snackbar.LENGTH_INDEFINITE);
                                Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snackbar.getView();
                                progressbar = new ProgressBar(ShiwakeToroku.this, null, android.R.attr.progressBarStyleHorizontal);
                                // プログレスバーの最大値をセット
                                progressbar.setMax(mc.getCount()/2);
                                snackBarView.addView(progressbar);
                                snackbar.show();

                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        int p = 0;

                                        while(mblnEof) {
                                            // 仕訳削除
                                            DBKakeibo.deleteShiwake(mc.getString(0));
                                            mblnEof = mc.moveToNext();
                                            progressbar.setProgress(p++);
                                            progressbar.setProgress(p++);
                                        }
                                        mc.close();

                                        snackbar.dismiss();
                                        finish();
                                    }
                                };
                                new Thread(r).start();
                            } else {
                                finish();
                            }
                            // These run right after the dialog result, without waiting for the
                            // background deletion.
                            Global.setVersionUp();

                            // 自動バックアップ
                            Common.autoBackup();

                        }
                    }
                });
                sdOkCancel.show();
                break;
            case R.id.btCalendar:
                Common.StartActivity(new Intent(this, MyCalendar.class), false);
                break;
            case R.id.btKamokuSetting:
                Common.StartActivity(new Intent(this, KamokuList.class), true);
                break;
            case R.id.btPreference:
                Common.StartActivity(new Intent(this, Preference.class), true);
                break;
            case R.id.btMenu:
                Common.openOptionsMenu(this);
                break;
            case R.id.btFavorite:
                // お気に入り表示
                Common.showFavoriteList();
                break;
            case R.id.btReturn:
                finish();
                break;
            case R.id.btEnd:
                Global.setFinishFlg(true);
                finish();
                break;
            case R.id.tvKamokuNameKari:

                // -1 tells the dialog the other side has a single row. Otherwise the other side's
                // total is passed so the dialog can compare against it.
                long lngAmtOtherTotal = -1;

                if(Common.getArrayCount(mstrKamokuCdKashi) > 1) {
                    lngAmtOtherTotal = mlngAmtKashiTotal;
                }
                // A side with several rows is edited in the multi-row dialog. A single row uses
                // the kamoku dialog.
                if(Common.getArrayCount(mstrKamokuCdKari) > 1) {
                    shiwakeDialog = new ShiwakeDialog(this, "0", mintKamokuAccountKari, mstrKamokuCdKari, mintHojoKamokuCdKari, mlngAmtKari, lngAmtOtherTotal);

                    // Dismiss時
                    shiwakeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            mintKamokuAccountKari = shiwakeDialog.getKamokuAccount();
                            mstrKamokuCdKari = shiwakeDialog.getKamokuCd();
                            mintHojoKamokuCdKari = shiwakeDialog.getHojoKamokuCd();
                            mlngAmtKari = shiwakeDialog.getAmt();
                            mintCountKari = shiwakeDialog.getCount();

                            // Hojobo codes are rebuilt from the returned kamoku codes, because the
                            // dialog hands back only account, kamoku, sub-kamoku and amount.
                            mstrHojoboCdKari = Common.setArrayDefault(mstrHojoboCdKari, null);
                            for(int i = 0; i < Common.getArrayCount(mstrKamokuCdKari); i++) {
                                mstrHojoboCdKari[i] = Common.getHojoboCd(mstrKamokuCdKari[i]);
                            }

                            tvKamokuNameKari.setText(Common.getDisplayKamokuName(mintKamokuAccountKari, mstrKamokuCdKari, mintHojoKamokuCdKari));
                            setAmt(null, "0");
                            chkKessaiDate();
                            chkShokyaku();
                        }

                    });

                    // Widens the dialog to the full screen width.
                    int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                    // ダイアログの幅を画面幅に合わせる
                    WindowManager.LayoutParams lp = shiwakeDialog.getWindow().getAttributes();
                    lp.width = (int) (deviceWidth * 1);
                    shiwakeDialog.getWindow().setAttributes(lp);

                    shiwakeDialog.show();
                } else {
                    kamokuDialog = setKamokuDialog(1, mintKamokuAccountKari[0], mstrKamokuCdKari[0], mintHojoKamokuCdKari[0], mlngAmtKari[0], lngAmtOtherTotal);
                    kamokuDialog.setStatusDefault();
                    kamokuDialog.show();
                }
                break;
            case R.id.tvKamokuNameKashi:

                long lngAmtOtherTotal2 = -1;

                if(Common.getArrayCount(mstrKamokuCdKari) > 1) {
                    lngAmtOtherTotal2 = mlngAmtKariTotal;
                }

                if(Common.getArrayCount(mstrKamokuCdKashi) > 1) {
                    shiwakeDialog = new ShiwakeDialog(this, "1", mintKamokuAccountKashi, mstrKamokuCdKashi, mintHojoKamokuCdKashi, mlngAmtKashi, lngAmtOtherTotal2);

                    // Dismiss時
                    shiwakeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            mintKamokuAccountKashi = shiwakeDialog.getKamokuAccount();
                            mstrKamokuCdKashi = shiwakeDialog.getKamokuCd();
                            mintHojoKamokuCdKashi = shiwakeDialog.getHojoKamokuCd();
                            mlngAmtKashi = shiwakeDialog.getAmt();
                            mintCountKashi = shiwakeDialog.getCount();

                            mstrHojoboCdKashi = Common.setArrayDefault(mstrHojoboCdKashi, null);
                            for(int i = 0; i < Common.getArrayCount(mstrKamokuCdKashi); i++) {
                                mstrHojoboCdKashi[i] = Common.getHojoboCd(mstrKamokuCdKashi[i]);
                            }

                            tvKamokuNameKashi.setText(Common.getDisplayKamokuName(mintKamokuAccountKashi, mstrKamokuCdKashi, mintHojoKamokuCdKashi));
                            setAmt(null, "1");

                            chkKessaiDate();
                            chkShokyaku();
                        }

                    });

                    int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                    // ダイアログの幅を画面幅に合わせる
                    WindowManager.LayoutParams lp = shiwakeDialog.getWindow().getAttributes();
                    lp.width = (int) (deviceWidth * 1);
                    shiwakeDialog.getWindow().setAttributes(lp);

                    shiwakeDialog.show();
                } else {
                    kamokuDialog = setKamokuDialog(2, mintKamokuAccountKashi[0], mstrKamokuCdKashi[0], mintHojoKamokuCdKashi[0], mlngAmtKashi[0], lngAmtOtherTotal2);
                    kamokuDialog.setStatusDefault();
                    kamokuDialog.show();
                }
                break;
            case R.id.tvKamokuNameSingle:
                if(mstrMode.equals("c") && (mstrShushi.equals("1") || mstrShushi.equals("2"))) {
                    chgPayWayCursor(mstrShushi, Common.getKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]), Common.getHojoKamokuCdKanren(mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0]));
                }

                kamokuDialog = setKamokuDialog(mintKamokuDialogMode, Global.getAccount(), mstrKamokuCdSingle[0], mintHojoKamokuCdSingle[0], mlngAmtSingle[0], 0);
                kamokuDialog.setStatusDefault();
                kamokuDialog.show();
                break;
            case R.id.tvAmt:    // 金額
                // 通貨の変更（0/1/jモードのみ）
                if(mstrMode.equals("0") || mstrMode.equals("1") || mstrMode.equals("j")) {
                    tvAmt.setBackgroundResource(R.drawable.keyboard_key_feedback_background_select_h);

                    // A pending operator is evaluated before the currency is changed, so the
                    // converted total is final.
                    if (!tvOperator.getText().toString().equals("")) {
                        btEQ.performClick();
                    }

                    if (Common.getArrayCount(mstrKamokuCdKari) > 1 || Common.getArrayCount(mstrKamokuCdKashi) > 1 || Common.getArrayCount(mstrKamokuCdSingle) > 1) {
                        Common.MessageLong("科目が複数変更されているため、通貨を変更できません。");
                        return;
                    }

                    // Digits and foreign mode are remembered before the dialog, so its dismiss
                    // listener can tell whether the shown amount must be rescaled or redrawn.
                    mblnIsForeingModeBefore = mblnIsForeignMode;
                    mintDigitAmtBefore = Global.getDigitAmt();
                    if (mlngForeignAmtTotal != 0) {
                        mintDigitForeignBefore = mintDigitForeign;
                    }
                    String strDialogMode;
                    // Dialog mode "2" is used when the global currency is not 0, and "0"
                    // otherwise.
                    if(Global.getCurrencyNo() != 0) {
                        strDialogMode = "2";
                    } else {
                        strDialogMode = "0";
                    }
                    sdCurrency = new SimpleDialog(this, Global.getAccount(), 56, new String[]{strDialogMode}, mintForeignCurrencyNo);
                    sdCurrency.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            boolean blnChgAmt = false;

                            // 小数桁数が変わった場合は金額を換算する
                            if (Global.getDigitAmt() != mintDigitAmtBefore) {
                                // The stored total is a fixed-point long, so a change in the
                                // number of decimal digits rescales it. For example, 1500 at 0
                                // digits becomes 150000 at 2 digits, and 150000 at 2 digits
                                // becomes 1500 at 0.
                                BigDecimal bg = BigDecimal.valueOf(mlngAmtTotal
                                        * Math.pow(10, Global.getDigitAmt() - mintDigitAmtBefore));
                                mlngAmtTotal = Common.round( bg);
                                blnChgAmt = true;
                            }
                            if (mlngForeignAmtTotal != 0) {
                                mintDigitForeign = Common.getDigitAmt(mintForeignCurrencyNo);
                                if (mintDigitForeign != mintDigitForeignBefore) {
                                    BigDecimal bg = BigDecimal.valueOf(mlngForeignAmtTotal
                                            * Math.pow(10, mintDigitForeign - mintDigitAmtBefore));
                                    mlngForeignAmtTotal = Common.round( bg);

                                    blnChgAmt = true;
                                }
                            }


                            // 99999 from getItem leaves the currency settings unchanged. Only the
                            // digit rescaling above still applies.
                            if (sdCurrency.getItem() != 99999) {
                                // 通貨設定
                                calc.setDigitAmt(Common.getDigitAmt(sdCurrency.getId()));
                                // Choosing the global currency leaves foreign mode. Any other
                                // currency enters it and becomes the foreign currency.
                                if(sdCurrency.getId() == Global.getCurrencyNo()) {
                                    mblnIsForeignMode = false;
                                } else {
                                    mblnIsForeignMode = true;
                                    mintForeignCurrencyNo = sdCurrency.getId();
                                }

                                if (mblnIsForeignMode != mblnIsForeingModeBefore) {
                                    blnChgAmt = true;
                                }
                            }

                            if (blnChgAmt) {
                                setAmt(null, null);
                            }

                            resetFocus(tvAmt);
                        }

                    });
                    sdCurrency.show();
                }
                break;
            case R.id.tvShiwakeDate:
                v.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                showDateDialog();
                break;
            case R.id.tvKessaiDate:
                v.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                dpDialog = new DateDialog(this, Global.getAccount(), 0, 0, mstrKessaiDate);
                dpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(dpDialog.getOkCancel() == 1) {
                            // Stored as year/MM/dd, with month and day padded to two digits.
                            mstrKessaiDate = dpDialog.getYear() + "/" + String.format("%1$02d", dpDialog.getMonth()) + "/" + String.format("%1$02d", dpDialog.getDay());
                            tvKessaiDate.setText(Common.changeDateFormatAddWeek(mstrKessaiDate));
                        }
                    }
                });
                dpDialog.show();
                break;
            case R.id.tvInterval:
                sdInterval.show();
                break;
            case R.id.tvShiwakeMonthDay:
                // The month/day picker always opens on today's date.
                mstrShiwakeDate = Common.getTodayString();
                showDateDialog();
                break;
            case R.id.tvWeek:
                sdWeek.show();
                break;
            case R.id.tvAdjustHoliday:
                sdHoliday.show();
                break;
            case R.id.etShiwakeDay:

                etShiwakeDay.setFocusable(true);
                etShiwakeDay.setFocusableInTouchMode(true);
                etShiwakeDay.requestFocus();
                etShiwakeDay.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etShiwakeDay.setCursorVisible(true);
                showKeyboad(etShiwakeDay);
                break;
            case R.id.etShokyaku:

                etShokyaku.setFocusable(true);
                etShokyaku.setFocusableInTouchMode(true);
                etShokyaku.requestFocus();
                etShokyaku.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etShokyaku.setCursorVisible(true);
                showKeyboad(etShokyaku);
                break;
            case R.id.etMemo:

                etMemo.setFocusable(true);
                etMemo.setFocusableInTouchMode(true);
                etMemo.requestFocus();
                etMemo.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
                etMemo.setCursorVisible(true);
                showKeyboad(etMemo);
                break;
            case R.id.btCL:
                if (Common.getArrayCount(mstrKamokuCdKari) > 1 || Common.getArrayCount(mstrKamokuCdKashi) > 1 || Common.getArrayCount(mstrKamokuCdSingle) > 1) {
                    Common.MessageLong("科目が複数変更されているため、金額を変更する場合は科目別に行ってください。");
                    return;
                }
                // Clearing resets the entered flag only for the currency being edited.
                if (mblnIsForeignMode) {
                    mblnInputForeignAmt = false;
                } else {
                    mblnInputAmt = false;
                }

                setAmt(calc.reset(tvOperator), null);

                // 税率初期化
                setTaxButton(true);

                // In balance-adjustment mode the difference follows every change of the entered
                // amount.
                if(mstrMode.equals("a")) {
                    calcSagaku();
                }
                break;
            case R.id.btTAX:

                // 科目が複数の場合は税率を変更できない
                if (Common.getArrayCount(mstrKamokuCdKari) > 1 || Common.getArrayCount(mstrKamokuCdKashi) > 1 || Common.getArrayCount(mstrKamokuCdSingle) > 1) {
                    Common.MessageLong("科目が複数変更されているため、税率を変更する場合は科目別に行ってください。");
                    return;
                }

                double dblAmt;

                if (mblnIsForeignMode) {
                    // Turns the fixed-point long into a decimal value for the conversion below.
                    // For example, 123456 with 2 digits gives 1234.56.
                    dblAmt = mlngForeignAmtTotal / Math.pow(10, mintDigitForeign);
                } else {
                    dblAmt = mlngAmtTotal / Math.pow(10, Global.getDigitAmt());
                }
                String strAmt = String.valueOf(dblAmt);

                float fltTaxRate = Common.getTaxRateNext(mfltTaxRate);

                int intDispDecimalDigitDisp = Common.getDecimalDigit(tvAmt.getText().toString());

                // 現在の税率の金額から次の税率の金額を算出する
                BigDecimal bdZeinuki = new BigDecimal(String.valueOf(mfltTaxRate / 100 + 1));
                BigDecimal bdZeikomi = new BigDecimal(String.valueOf(fltTaxRate / 100 + 1));
                BigDecimal bdDispAmt = new BigDecimal(Common.changeDigit(strAmt, intDispDecimalDigitDisp));
                bdDispAmt = bdDispAmt.divide(bdZeinuki, 0, RoundingMode.UP);
                bdDispAmt = bdDispAmt.multiply(bdZeikomi);
                bdDispAmt = bdDispAmt.setScale(0, RoundingMode.DOWN);

                String strAmt2 = Common.AddCommaNonCutZero(bdDispAmt.longValue(), intDispDecimalDigitDisp);

                calc.setZero();
                setAmt(calc.putInput(strAmt2, false), null);
                mfltTaxRate = Common.getTaxRateNext(mfltTaxRate);
                setTaxButton(true);

                break;
            default:
                // Amounts are typed per row once a side has several rows, so the shared keypad is
                // locked.
                if (Common.getArrayCount(mstrKamokuCdKari) > 1 || Common.getArrayCount(mstrKamokuCdKashi) > 1 || Common.getArrayCount(mstrKamokuCdSingle) > 1) {
                    Common.MessageLong("科目が複数変更されているため、金額を変更する場合は科目別に行ってください。");
                    return;
                }

                Button btValue = (Button) v;
                String key = btValue.getText().toString();

                setAmt(calc.putInput(key), null);

                if(mstrMode.equals("a")) {
                    calcSagaku();
                } else if(mstrMode.equals("0") || mstrMode.equals("1") || mstrMode.equals("j")) {
                    // Each flag says whether its currency holds a non-zero amount. When both are
                    // entered, the info line shows the rate; otherwise it shows the converted
                    // amount.
                    if (mblnIsForeignMode) {
                        if (mlngForeignAmtTotal == 0) {
                            mblnInputForeignAmt = false;
                        } else {
                            mblnInputForeignAmt = true;
                        }
                        if (mblnInputAmt) {
                            tvInfo2.setText(getRateForInfo(mdblRate));
                        } else {
                            tvInfo1.setText(getAmtForInfo());
                        }
                    } else {
                        if (mlngAmtTotal == 0) {
                            mblnInputAmt = false;
                        } else {
                            mblnInputAmt = true;
                        }
                        if (mblnInputForeignAmt) {
                            tvInfo2.setText(getRateForInfo(mdblRate));
                        } else if(mintForeignCurrencyNo != -1) {
                            tvInfo1.setText(getAmtForInfo());
                        }
                    }
                }

                // 演算子をセットする
                if (Common.isNumber(key) || key.equals("BK") || key.equals("税込") || key.equals(".")) {
                    if (tvOperator.getText().toString().equals("=")) {
                        // 計算後に数字が入力されたら演算子をクリアする
                        tvOperator.setText("");
                    }
                } else {
                    tvOperator.setText(key);
                }
                // 演算子の表示と同時に税込外ボタンの表示を切り替える
                if (tvOperator.getText().toString().equals("=") || tvOperator.getText().toString().equals("")) {
                    setTaxButton(true);
                } else {
                    setTaxButton(false);
                }

                // 演算子ボタンの表示を切り替える
                btPS.setText("+");
                btMS.setText("-");
                if (key.equals("+")) {
                    btValue.setText("×");

                } else if (key.equals("-")) {
                    btValue.setText("÷");
                }
        }
        return;
    }

}
