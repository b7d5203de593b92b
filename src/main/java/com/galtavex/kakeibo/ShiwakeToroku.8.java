package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;

@SuppressLint("NewApi")
public class ShiwakeToroku extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    static View mView;
    static SimpleDialog sdOkCancel;
    static SimpleDialog sdSuryo;
    static Snackbar snackbar;

    String mstrMode = null;
    String mstrShiwakeNo = null;
    String mstrShiwakeNoPre = "0";
    String mstrShiwakeNoKanren = null;
    String mstrShiwakeDate = null;

    long mlngAmtTotal = 0;

    long mlngForeignAmtTotal = 0;

    String mstrMemo = null;
    String mstrShushi = "0";
    int mintForeignCurrencyNo = -1;
    float mfltTaxRate = 0;

    int mintCounterSuryo = 0;
    int[] mintIndexSuryo;
    TextView tvAmt, tvKessaiDate, tvTag, tvTax;
    TextView tvShiwakeDate;
    TextView tvShiwakeMonthDay;
    EditText etShiwakeDay;
    EditText etShokyaku;
    EditText etMemo;
    Button btEQ;
    Button btTAX;
    LinearLayout llTag;

    double mdblRate;
    int[] mintDigitAmt;
    int[] mintDigitForeignArray;
    int[] mintDigitSuryoArray;
    int[] mintForeignCurrencyNoArray;
    int[] mintHojoKamokuCd;
    int[] mintHojoKamokuCdKashi;
    int[] mintIndexKoteshisanTemp;
    int[] mintKamokuAccount;
    int[] mintKamokuCurrencyNo;
    int[] mintTagNo;
    long[] mlngAmt;
    long[] mlngForeignAmt;
    long[] mlngForeignAmtKamokuTotal;
    long[] mlngSuryo;
    String[] mstrHojoboCd;
    String mstrHojoboCdPayway;
    String[] mstrKamokuCd;
    String[] mstrKamokuCdKashi;
    String[] mstrTaishaku;

    /**
     * Only rows linked to shiwakeNo whose kamoku has hojobo "6" are deleted. Other linked rows are
     * kept.
     */
    private void deleteKessaiData(String shiwakeNo) {
        Cursor c = DBKakeibo.getCursorSQL(
                "SELECT shiwake_no,kamoku_cd FROM shiwake WHERE shiwake_no_kanren = '"
                        + shiwakeNo + "'", null);
        boolean b = c.moveToFirst();
        while (b) {

            if (Common.getHojoboCd(c.getString(1)).equals("6")) {
                DBKakeibo.deleteShiwake(c.getString(0));
            }

            b = c.moveToNext();
        }

        c.close();

    }

    Cursor mc;
    static ProgressBar progressbar;

    /**
     * Returns at once, and the activity finishes later from the worker thread.
     */
    public void deleteShokyakuData(final String shiwakeNo) {

        mc = DBKakeibo.getCursorSQL(
                "SELECT shiwake_no,kamoku_cd FROM shiwake WHERE shiwake_no_kanren = '"
                        + shiwakeNo + "'", null);

        snackbar = Snackbar.make(mView, "償却仕訳を削除しています。\n",
                Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar
                .getView();
        progressbar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        progressbar.setMax(mc.getCount() / 2);

        layout.addView(progressbar);
        snackbar.show();

        // Deletion runs off the UI thread. The cursor is kept in mc so the runnable can reach it.
        // The activity finishes when the loop ends.
        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean b = mc.moveToFirst();

                int i = 0;
                while (b) {

                    if (Common.getHojoboCd(mc.getString(1)).equals("5")) {

                        DBKakeibo.deleteShiwake(mc.getString(0));

                    }

                    b = mc.moveToNext();
                    i++;
                    progressbar.setProgress(i);
                    progressbar.setProgress(i);

                }

                mc.close();

                snackbar.dismiss();

                finish();

            }
        }).start();

    }

    public void setTaxButton(boolean blnVisibleButton) {

        // mstrMode must be non-null. The tax label and button are hidden when both tax rates are
        // zero or the mode is "c" or "d".
        if ((Common.getTaxRate(1) == 0 && Common.getTaxRate(2) == 0)
                || mstrMode.equals("c") || mstrMode.equals("d")) {
            tvTax.setVisibility(View.GONE);
            btTAX.setVisibility(View.GONE);
            btEQ.setVisibility(View.VISIBLE);
        } else {
            tvTax.setVisibility(View.VISIBLE);

            if (!blnVisibleButton) {

                btTAX.setVisibility(View.GONE);
                btEQ.setVisibility(View.VISIBLE);

            } else {

                btTAX.setVisibility(View.VISIBLE);
                btEQ.setVisibility(View.GONE);

                // The button shows the rate a press would switch to. Positive rates get an
                // explicit "+", while negative ones already carry "-".
                float taxRate2 = Common.getTaxRateNext(mfltTaxRate);
                String strTax2 = "";
                if (taxRate2 == 0) {
                    strTax2 = "税抜";
                } else if (taxRate2 > 0) {
                    strTax2 = "税込"
                            + System.getProperty("line.separator")
                            + "+"
                            + Common.cutZeroDecimal(String.valueOf(taxRate2))
                            + "%";
                } else {
                    strTax2 = "税込"
                            + System.getProperty("line.separator")
                            + Common.cutZeroDecimal(String.valueOf(taxRate2))
                            + "%";
                }

                btTAX.setText(strTax2);

                if (mfltTaxRate == 0) {
                    tvTax.setText("税抜");
                } else {
                    tvTax.setText("税込"
                            + Common.cutZeroDecimal(String.valueOf(mfltTaxRate))
                            + "%");
                }

            }
        }

    }

    public void showTag(int[] intTagNo) {

        // The field mintTagNo decides visibility, but the names come from the parameter. A null or
        // empty field leaves visibility unchanged, and -1 first hides the row.
        if (mintTagNo == null || mintTagNo.length == 0) {
        } else if (mintTagNo[0] == -1) {
            llTag.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
            String str = Common.getTagName(intTagNo[0]);
            String str2 = "";

            for (int i = 1; i < intTagNo.length; i++) {
                str2 = Common.getTagName(intTagNo[i]);
                // Blank tag names are skipped. The rest are joined with a full-width space.
                if (!str2.equals("")) {
                    str = str + "　" + str2;
                }
            }
            tvTag.setText(str);
        }
    }

    public void showKeyboad(EditText mEdit) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mEdit, InputMethodManager.SHOW_FORCED);
    }

    protected void resetFocus(View v) {
        tvShiwakeMonthDay.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        tvShiwakeDate.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        tvKessaiDate.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etShiwakeDay.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etShiwakeDay.setCursorVisible(false);
        etShiwakeDay.setFocusableInTouchMode(false);

        etShokyaku.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etShokyaku.setCursorVisible(false);
        etShokyaku.setFocusableInTouchMode(false);

        etMemo.setBackgroundResource(R.drawable.textfield_search_empty_default_m);
        etMemo.setCursorVisible(false);
        etMemo.setFocusableInTouchMode(false);

        tvAmt.setBackgroundResource(R.drawable.keyboard_key_feedback_background_m);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the window token of v, so v must be attached to a window.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 仕訳データをDBに登録
     */
    private void saveShiwake() {

        long lngCountShokyaku = 0;
        long lngCountKessai = 0;

        String strKessaiDate;

        if (mstrMode.equals("1")) {

            // Existing "5" and "6" rows are counted before the old entry is deleted. Those counts
            // decide below whether linked rows are removed. Column 7 is read before moveToFirst is
            // checked, so the entry must exist.
            Cursor c = Common.getShiwakeCursor(mstrShiwakeNo);
            boolean b = c.moveToFirst();
            String strTagNo = Common.NVL(c.getString(7), "");

            while (b) {

                if (Common.getHojoboCd(c.getString(4)).equals("5")) {
                    lngCountShokyaku++;
                }

                if ((Common.getHojoboCd(c.getString(4)).equals("6"))) {

                    lngCountKessai++;

                    String strKamokuCd = c.getString(4);
                    int intKessaiNo = c.getInt(5);
                    int intKessaiType = c.getInt(6);

                    strKessaiDate = getKessaiDate(mstrShiwakeNo);

                }

                b = c.moveToNext();
            }

            c.close();

            // The entry is re-saved under the same number after this delete.
            DBKakeibo.deleteShiwake(mstrShiwakeNo);

        } else {

            mstrShiwakeNo = DBKakeibo.getShiwakeNo(null);
        }

        mstrShiwakeNoPre = DBKakeibo.saveShiwake(mstrShiwakeNo, 1,
                mstrShiwakeDate, mstrTaishaku, mintKamokuAccount,
                mintKamokuCurrencyNo, mstrKamokuCd, mintHojoKamokuCd, mlngAmt,
                mintDigitAmt, mlngSuryo, mintDigitSuryoArray,
                mintForeignCurrencyNoArray, mlngForeignAmt, mintDigitForeignArray,
                mstrMemo, mstrShiwakeNoKanren, true, mintTagNo);

        Common.MessageLong("仕訳を登録しました。");

        Common.exchangeShiwake(mstrShiwakeNo);

        boolean blnReturn = true;

        // Linked entries are created only for entries that are not themselves linked, so a linked
        // entry never spawns another set.
        if (Common.isEmpty(mstrShiwakeNoKanren)) {

            int intRowCount = Common.getArrayCount(mstrKamokuCd);
            long lngCountKessai2 = 0;
            long lngCountShokyaku2 = 0;
            int[] intIndexKashitsuke = new int[intRowCount];
            int[] intIndexKoteshisan = new int[intRowCount];
            String strMemo = Common.NVL(mstrMemo, "");
            int intIndexFor1 = 0;
            int intIndexFor2 = 0;
            // Matching row positions are packed at the front and the rest stay -1. With hojobo "6"
            // at rows 1 and 3 of 4, intIndexKashitsuke becomes {1,3,-1,-1}. The write index never
            // passes intCount, so a slot that is already filled is never reset to -1.
            for (int intCount = 0; intCount < intRowCount; intCount++) {
                intIndexKashitsuke[intCount] = -1;
                intIndexKoteshisan[intCount] = -1;

                if (mstrHojoboCd[intCount].equals("6")) {

                    lngCountKessai2++;

                    intIndexKashitsuke[intIndexFor1] = intCount;

                    String strKamokuCd = mstrKamokuCd[intCount];
                    int intHojoKamokuCd = mintHojoKamokuCd[intCount];
                    long lngAmt = mlngAmt[intCount];

                    intIndexFor1++;

                }

                if (mstrHojoboCd[intCount].equals("5")) {

                    lngCountShokyaku2++;

                    intIndexKoteshisan[intIndexFor2] = intCount;

                    intIndexFor2++;

                }
            }

            if (lngCountKessai > 0 || lngCountKessai2 > 0) {

                // Old linked rows are removed before the new ones are inserted.
                if (lngCountKessai > 0) {
                    deleteKessaiData(mstrShiwakeNo);

                }

                if (lngCountKessai2 > 0) {

                    insertCreditLoop(intIndexKashitsuke);

                }

            }

            // Only old rows: delete them. Only new rows: insert them. Both: ask before recreating.
            // Each path finishes or moves on by itself, so blnReturn is cleared to skip
            // moveToShiwakeMeisai.
            if (lngCountShokyaku > 0 || lngCountShokyaku2 > 0) {

                if ((lngCountShokyaku > 0) && (lngCountShokyaku2 == 0)) {
                    deleteShokyakuData(mstrShiwakeNo);
                    blnReturn = false;
                } else if ((lngCountShokyaku == 0) && (lngCountShokyaku2 > 0)) {
                    insertShokyakuLoop(intIndexKoteshisan, true);
                    blnReturn = false;
                } else {
                    mintIndexKoteshisanTemp = intIndexKoteshisan;
                    sdOkCancel = new SimpleDialog(this, Global.getAccount(), 8,
                            new String[]{"償却仕訳を再作成しますか？"});
                    sdOkCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (sdOkCancel.getOkCancel() == 1) {
                                deleteInsertShokyakuLoop(mstrShiwakeNo,
                                        mintIndexKoteshisanTemp);
                            } else {
                                finish();
                            }
                        }
                    });
                    sdOkCancel.show();

                    blnReturn = false;

                }

            }

        }

        // Runs for mode "j" or a selected foreign currency.
        if (mstrMode.equals("j") || mintForeignCurrencyNo > 0) {

            Cursor c = Common.getCurrencyCursor(mintForeignCurrencyNo);
            if (c.moveToFirst()) {

                if (mstrMode.equals("j")) {

                    // mlngForeignAmtKamokuTotal[1] must be nonzero because it is the divisor
                    // below.
                    if ((mstrShushi.equals("0") || mstrShushi.equals("3"))
                            && mstrHojoboCdPayway.equals("2")
                            && (mlngAmtTotal != 0 || mlngForeignAmtTotal != 0)
                            && mlngForeignAmtKamokuTotal[1] != 0
                            && mlngForeignAmtTotal != 0) {

                        long lngDiffAmt = 0;
                        boolean blnTrueTotal = false;

                        if (mlngForeignAmtKamokuTotal[1] == mlngForeignAmtTotal) {
                            lngDiffAmt = (mlngForeignAmtKamokuTotal[0] - mlngAmtTotal);
                            blnTrueTotal = true;
                        } else {

                            // Expected base amount scaled by the foreign share, minus the entered
                            // base total. With [0]=10000, [1]=100, a foreign total of 50 and a
                            // base total of 4900: round(10000*50/100)=5000, so the difference is
                            // 100.
                            lngDiffAmt = (Common
                                    .round(BigDecimal
                                            .valueOf((double) mlngForeignAmtKamokuTotal[0]
                                                    * (double) mlngForeignAmtTotal
                                                    / (double) mlngForeignAmtKamokuTotal[1])) - mlngAmtTotal);
                            blnTrueTotal = false;
                        }

                        // 差額が残る場合のみ調整仕訳を作成
                        if (blnTrueTotal && lngDiffAmt == 0) {
                        } else if ((!blnTrueTotal)
                                && !(Math
                                .abs((double) lngDiffAmt
                                        / (double) mlngAmtTotal) > 0.01)) {

                        } else {

                            for (int intCount = 0; intCount < 1; intCount++) {

                                DBKakeibo.saveShiwake(DBKakeibo.getShiwakeNo(null),
                                        mstrShiwakeDate, Global.getAccount(), 0,
                                        c.getString(6), c.getInt(7), mstrKamokuCdKashi[intCount],
                                        mintHojoKamokuCdKashi[intCount], lngDiffAmt, Common.getDigitAmt(0),
                                        0, 0, mintForeignCurrencyNo, 0,
                                        0, mstrMemo, null, false, null);

                            }

                        }

                    }

                }

                // The rate is updated only for currencies flagged "1", and only when both totals
                // and the rate are nonzero.
                if (c.getString(5).equals("1")) {

                    if ((mlngAmtTotal != 0) && mlngForeignAmtTotal != 0
                            && mdblRate != 0) {
                        DBKakeibo.updateCurrencyRate(mintForeignCurrencyNo,
                                mdblRate);
                    }
                }
            }
            c.close();
        }

        if (Global.getCurrencyNo() != 0) {

            Cursor c = Common.getCurrencyCursor(Global.getCurrencyNo());
            if (c.moveToFirst()) {

                if (c.getString(5).equals("1")) {

                    if (mlngAmtTotal != 0 && mlngForeignAmtTotal != 0
                            && mdblRate != 0) {

                        // The global currency stores the inverse rate. A rate of 150 is stored as
                        // 1/150.
                        DBKakeibo.updateCurrencyRate(Global.getCurrencyNo(),
                                1 / mdblRate);
                        Global.setCurrencyData(Global.getCurrencyNo());
                    }
                }

            }
            c.close();

        }

        // Runs after all writes, so the backup includes the linked and adjusting entries.
        Global.setVersionUp();
        Common.autoBackup();

        if (blnReturn) {
            moveToShiwakeMeisai();
        }
    }

    private void moveToShiwakeMeisai() {

        Intent intent = new Intent(this, ShiwakeList.class);
        // Opens the list for the single day of the saved entry.
        intent.putExtra("MODE", "0");
        intent.putExtra("period", 1);
        intent.putExtra("shiwake_dateFrom", mstrShiwakeDate);
        intent.putExtra("shiwake_dateTo", mstrShiwakeDate);
        Common.StartActivity(intent, false);

    }

    /**
     * One dialog per index, chained through onDismiss. Pass the index array on the first call and
     * null afterwards to reuse it. mintCounterSuryo must already point at the first position.
     */
    private void inputSuryoLoop(int[] intIndex) {

        if (intIndex != null) {
            mintIndexSuryo = intIndex;
        }

        mintDigitSuryoArray[mintIndexSuryo[mintCounterSuryo]] = Common
                .getDigitSuryo(mstrKamokuCd[mintIndexSuryo[mintCounterSuryo]],
                        mintHojoKamokuCd[mintIndexSuryo[mintCounterSuryo]]);

        sdSuryo = new SimpleDialog(
                this,
                Global.getAccount(),
                2,
                new String[]{Common
                        .getKamokuName(
                                mintKamokuAccount[mintIndexSuryo[mintCounterSuryo]],
                                mstrKamokuCd[mintIndexSuryo[mintCounterSuryo]],
                                mintHojoKamokuCd[mintIndexSuryo[mintCounterSuryo]])},
                new int[]{mintCounterSuryo,
                        mintDigitSuryoArray[mintIndexSuryo[mintCounterSuryo]]},
                Common.Abs(mlngSuryo[mintIndexSuryo[mintCounterSuryo]]));

        sdSuryo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (sdSuryo.getOkCancel() == 1) {

                    // Rows with taishaku "1" store a negative quantity.
                    int count = 1;
                    if (mstrTaishaku[mintIndexSuryo[sdSuryo.getId()]]
                            .equals("1")) {
                        count = -1;
                    }


                    mlngSuryo[mintIndexSuryo[sdSuryo.getId()]] = sdSuryo
                            .getItemLong() * count;

                    // When both quantity and amount are zero, the chain stops here without saving
                    // and no further dialog opens.
                    if (mlngSuryo[mintIndexSuryo[sdSuryo.getId()]] == 0
                            && mlngAmt[mintIndexSuryo[sdSuryo.getId()]] == 0) {
                        Common.MessageLong("数量を入力してください。");
                        return;
                    }

                    // The dialog id equals the counter at creation. After the last index, the
                    // entry is saved.
                    if (sdSuryo.getId()+1 < Common.getArrayCount(mintIndexSuryo)) {

                        mintCounterSuryo++;
                        inputSuryoLoop(null);

                    } else {

                        saveShiwake();
                    }
                }
            }
        });
        sdSuryo.show();

    }

}
