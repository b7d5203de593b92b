package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Calendar;

@SuppressLint({"SimpleDateFormat", "DefaultLocale", "NewApi"})
public class Common {
    static int mintAccountKey = -1;
    static String mstrKamokuCdKey = null;
    static int mintHojoKamokuCdKey = -1;
    static int mintCurrencyNoPre = -1;
    static long mlngAmtMain = 0;
    static int mintDigitAmtMain = -1;

    static int[] mintAccountArray;
    static String[] mstrKamokuCdArray;
    static int[] mintHojoKamokuCdArray;
    static long[] mlngAmtArray;
    static int[] mintDigitAmtArray;
    static int mintIndex = 0;
    static long mlngTotalAccount = 0;
    static long mlngTotalMain = 0;

    public static String getDefaultRegularCostName(int regularCostSeqNo) {
        String strDefName = "";

        Cursor cursor = getRegularCostCursor(regularCostSeqNo);
        boolean booNotNull = cursor.moveToFirst();

        if (booNotNull) {
            long lngTotal = cursor.getLong(5);
            String strMemo = cursor.getString(12);
            String strKariName = null;
            String strKasiName = null;
            boolean blnFirstKari = true;
            boolean blnFirstKasi = true;
            while (booNotNull) {
                // Column 1 equal to "0" is the debit side; any other value is the credit side.
                if (cursor.getString(1).equals("0")) {
                    // 借方
                    if (blnFirstKari) {
                        strKariName = "(借) " + getKamokuName(cursor.getString(3), cursor.getInt(4));
                        blnFirstKari = false;
                    } else strKariName += ", " + getKamokuName(cursor.getString(3), cursor.getInt(4));
                } else {
                    // 貸方
                    if (blnFirstKasi) {
                        strKasiName = " (貸) " + getKamokuName(cursor.getString(3), cursor.getInt(4));
                        blnFirstKasi = false;
                    } else strKasiName += ", " + getKamokuName(cursor.getString(3), cursor.getInt(4));
                }
                booNotNull = cursor.moveToNext();
            }
            // The total and memo come from the first row only. An empty cursor returns an empty
            // string.
            strDefName =
                    strKariName + strKasiName + " " + AddComma(lngTotal, 0) + NVL(strMemo, "");
        }

        return strDefName;
    }

    /**
     * 入力ストリームのバイト数を取得する（注意:大きいサイズのファイルに対して時間がかかる場合あり）
     *
     * @param in 入力ストリーム
     */
    public static long getSize(InputStream in) {

        long lngSize = -1;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            int readSize = -1;
            // Reads the whole stream to count it, so the stream is consumed. On IOException, the
            // bytes read so far are returned.
            byte[] buf = new byte[10000000];
            while ((readSize = in.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, readSize);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        lngSize = baos.size();

        return lngSize;

    }

    /**
     * 文字列配列の有効データ件数を取得する
     *
     * @param strArray 文字列配列
     */
    public static int getArrayCount(String[] strArray) {
        int intResult;

        // Counts only leading entries; everything after the first empty string is ignored.
        for (intResult = 0; intResult < strArray.length; intResult++) {
            if (isEmpty(strArray[intResult])) break;
        }

        return intResult;
    }

    /**
     * 整数配列の有効データ件数を取得する
     *
     * @param intArray 整数配列(空白の場合は、-1をセットとする
     */
    public static int getArrayCount(int[] intArray) {
        int intResult;

        for (intResult = 0; intResult < intArray.length; intResult++) {
            // -1 marks the end; later entries are not counted.
            if (intArray[intResult] == -1) break;
        }

        return intResult;
    }

    /**
     * 整数配列の有効データ件数を取得する
     *
     * @param lngArray 整数配列(空白の場合は、-1をセットとする
     */
    public static int getArrayCount(long[] lngArray) {
        int intResult;

        for (intResult = 0; intResult < lngArray.length; intResult++) {
            if (lngArray[intResult] == -1) break;
        }

        return intResult;
    }

    /**
     * EditTextクラスをタップした後のアクションを行うメソッド
     *
     * @param edt EditTextクラス
     */
    public static void tapEditText(EditText edt) {
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
        edt.setBackgroundResource(R.drawable.textfield_search_empty_selected_m);
        edt.setCursorVisible(true);
    }

    public static int getNewNo(String strTable, String strSelect) {
        return getNewNo(new String[]{strTable}, new String[]{strSelect});
    }

    public static int getNewNo(String[] strTable, String[] strSelect) {
        int max = 0;

        String sql = "SELECT " + strSelect[0] + " FROM " + strTable[0];

        for (int i = 1; i < strTable.length; i++) {
            sql += " UNION SELECT " + strSelect[i] + " FROM " + strTable[i];
        }

        sql += " ORDER BY 1";

        Cursor cursor = DBKakeibo.getCursorSQL(sql, null);
        boolean booNotNull = cursor.moveToFirst();

        // The loop counts up through the sorted values while they keep pace with the counter. For
        // values 0, 1, 2 and 5 it returns 3; for no rows it returns 0. UNION removes duplicates,
        // and the count depends on that.
        while (booNotNull && cursor.getInt(0) <= max) {
            booNotNull = cursor.moveToNext();
            max++;
        }

        cursor.close();

        return max;

    }

    /**
     * ボタンをセットする
     *
     * @param activity       親アクティビティ
     * @param linButtonRoot  親リニアレイアウト
     * @param intButtonView  ボタンがセットされているxmlレイアウトリソースID
     * @param intButton      ボタンリソースID
     * @param strButtonTitle ボタンタイトル
     * @return Button ボタン
     */
    public static Button setButton(Activity activity, LinearLayout linButtonRoot, int intButtonView, int intButton,
                                   String strButtonTitle) {

        // With a non-null root, inflate attaches the layout and returns the root, so findViewById
        // searches the whole root and returns the first matching button.
        View buttonView = View.inflate(activity, intButtonView, linButtonRoot);

        Button button = (Button) buttonView.findViewById(intButton);

        button.setText(strButtonTitle);

        int intTextSize = 14;
        // Text size is 14 by default, 21 for "L" and 28 for "LL".
        if (Global.getDisplaySize().equals("LL")) intTextSize = 28;
        if (Global.getDisplaySize().equals("L")) intTextSize = 21;

        button.setTextSize(intTextSize);

        return button;
    }

    public static boolean exchangeAccount(int intAccount, double dblCurrencyRate) {
        return doExchange(intAccount, dblCurrencyRate, null);
    }

    public static boolean exchangeShiwake(String strShiwakeNo) {
        // The rate argument is ignored here, because getRate derives it from the journal totals.
        return doExchange(-1, -1, strShiwakeNo);
    }

    private static boolean doExchange(int intAccount, double dblCurrencyRate, String strShiwakeNo) {
        // Account mode needs an account in a non-base currency. Shiwake mode needs a non-base
        // global currency with its exchange flag set.
        if (isEmpty(strShiwakeNo)) {
            if (getCurrencyNo(intAccount) == 0) return false;
        } else {
            if (Global.getCurrencyNo() == 0) return false;
            if (!getExchangeFlg(Global.getCurrencyNo())) return false;
        }

        // These statics carry state between setExchangeArray calls, so they are reset before each
        // run. Only one exchange may run at a time.
        mintAccountKey = -1;
        mstrKamokuCdKey = null;
        mintHojoKamokuCdKey = -1;
        mintCurrencyNoPre = -1;
        mlngAmtMain = 0;
        mintDigitAmtMain = -1;
        mintIndex = 0;

        Cursor cursor = null;

        String strShiwakeDate = null;

        if (strShiwakeNo == null) {
            int intDigitAmt = getDigitAmtMax(getCurrencyNo(intAccount));
            int intDigitAmtMNY = getDigitAmtMax(0);

            // The signed sum scales each amount to the target digit count with string powers of
            // ten, e.g. target 2 and digit_amt 0 give '100' / '1' = 100. Only kamoku codes
            // starting with 1 or 2 are taken, and zero balances are dropped.
            cursor =
                    DBKakeibo.getCursorSQL(" SELECT account,kamoku_cd,hojo_kamoku_cd,currency_no," +
                                    " SUM(" + " CASE taishaku WHEN '0' THEN amt WHEN '1' THEN amt * -1 END" + " * " +
                                    " CASE currency_no WHEN 0" + " THEN SUBSTR('100000', 1, 1+" + intDigitAmtMNY + ")" +
                                    " / SUBSTR('100000', 1, 1 + digit_amt)" +
                                    " ELSE SUBSTR('100000', 1, 1+" + intDigitAmt + ")" +
                                    " / SUBSTR('100000', 1, 1 + digit_amt)" +
                                    " END" +
                                    ") amt, " +
                                    " MAX( CASE currency_no WHEN 0 THEN " + intDigitAmtMNY +
                                    " ELSE " + intDigitAmt + " END)" +
                                    ", MAX(shiwake_date)" +
                                    " FROM total" +
                                    " WHERE account = " + intAccount + " AND SUBSTR(kamoku_cd,1,1) >= '1' AND SUBSTR(kamoku_cd,1,1) <= '2'" +
                                    " GROUP BY account,kamoku_cd,hojo_kamoku_cd,currency_no HAVING amt != 0" +
                                    " ORDER BY account,kamoku_cd,hojo_kamoku_cd,currency_no ASC", null);
        } else {
            // The sign is flipped for kamoku not starting with 1, and only groups with a negative
            // result are kept.
            cursor =
                    DBKakeibo.getCursorSQL("SELECT account,kamoku_cd,hojo_kamoku_cd,currency_no," +
                                    " SUM( CASE taishaku WHEN '0' THEN amt ELSE amt * -1 END *" +
                                    " CASE SUBSTR(kamoku_cd,1,1) WHEN '1' THEN 1 ELSE -1 END) amtsum" +
                                    ", MAX(digit_amt)" +
                                    ", MAX(shiwake_date)" +
                                    " FROM shiwake" +
                                    " WHERE shiwake_no = '" + strShiwakeNo + "' AND SUBSTR(kamoku_cd,1,1) >= '1' AND SUBSTR(kamoku_cd,1,1) <= '3'" +
                                    " GROUP BY account,kamoku_cd,hojo_kamoku_cd,currency_no HAVING amtsum < 0" +
                                    " ORDER BY account,kamoku_cd,hojo_kamoku_cd,currency_no ASC", null);
        }

        // One slot more than the row count leaves room for the gain/loss total row at mintIndex.
        mintAccountArray = new int[cursor.getCount() + 1];
        mstrKamokuCdArray = new String[cursor.getCount() + 1];
        mintHojoKamokuCdArray = new int[cursor.getCount() + 1];
        mlngAmtArray = new long[cursor.getCount() + 1];
        mintDigitAmtArray = new int[cursor.getCount() + 1];

        boolean booNotNull;

        booNotNull = cursor.moveToFirst();

        if (booNotNull) {
            while (booNotNull) {
                // The date used for saving is the one from the last row read.
                strShiwakeDate = cursor.getString(6);
                setExchangeArray(booNotNull, cursor, dblCurrencyRate, strShiwakeNo);

                booNotNull = cursor.moveToNext();
            }

            // The extra call with booNotNull false writes any base row still pending after the
            // last row.
            setExchangeArray(booNotNull, cursor, dblCurrencyRate, strShiwakeNo);
        }

        int intAllCount = cursor.getCount() + 1;

        cursor.close();

        // 為替差損益合計
        if (mintIndex >= 1) {
            // The total row rescales every row to the largest digit count, e.g. 5 at 0 digits
            // becomes 500 at 2 digits. It is the only row with taishaku "1".
            long lngTotal = 0;
            int intDigitAmtMax = 0;

            for (int i = 0; i < mintIndex; i++) {
                intDigitAmtMax = Max(intDigitAmtMax, mintDigitAmtArray[i]);
            }

            String[] strArrayTaishaku = new String[mintIndex + 1];
            int[] intArrayHojoKamokuCd = new int[mintIndex + 1];
            long[] lngArrayTaxAmt = new long[mintIndex + 1];
            int[] intArrayTaxClass = new int[mintIndex + 1];
            int[] intArrayTaxCurrencyNo = new int[mintIndex + 1];

            for (int i = 0; i < mintIndex; i++) {
                lngTotal +=
                        round(BigDecimal.valueOf(mlngAmtArray[i] * Math.pow(10, intDigitAmtMax - mintDigitAmtArray[i])));
                strArrayTaishaku[i] = "0";
                intArrayHojoKamokuCd[i] = 0;
                lngArrayTaxAmt[i] = 0;
                intArrayTaxClass[i] = 0;
                intArrayTaxCurrencyNo[i] = -1;
            }

            mlngAmtArray[mintIndex] = lngTotal;
            mintDigitAmtArray[mintIndex] = intDigitAmtMax;
            strArrayTaishaku[mintIndex] = "1";

            if (strShiwakeNo == null) {
                mintAccountArray[mintIndex] = intAccount;
            } else {
                mintAccountArray[mintIndex] = Global.getAccount();
            }

            intArrayHojoKamokuCd[mintIndex] = 0;
            lngArrayTaxAmt[mintIndex] = 0;
            intArrayTaxClass[mintIndex] = 0;
            intArrayTaxCurrencyNo[mintIndex] = -1;

            // The gain/loss kamoku comes from columns 6 and 7 of the currency record. If there is
            // none, nothing is saved and false is returned.
            cursor = getCurrencyCursor(getCurrencyNo(mintAccountArray[mintIndex]));

            if (cursor.moveToFirst()) {
                mstrKamokuCdArray[mintIndex] = cursor.getString(6);
                mintHojoKamokuCdArray[mintIndex] = cursor.getInt(7);

                cursor.close();
            } else {
                MessageLong(getAccountName(intAccount) + "アカウントは為替差損益の科目が登録されていないため換算できません。");
                return false;
            }

            DBKakeibo.saveShiwake(strShiwakeNo, intAllCount, strShiwakeDate,
                    strArrayTaishaku, mintAccountArray, intArrayHojoKamokuCd,
                    mstrKamokuCdArray, mintHojoKamokuCdArray, mlngAmtArray,
                    mintDigitAmtArray, lngArrayTaxAmt, intArrayTaxClass, intArrayTaxCurrencyNo,
                    lngArrayTaxAmt, intArrayTaxClass, "", null,
                    false, null);
            return true;
        } else return false;

    }

    // Folds one grouped row into the exchange arrays, using the static key fields as state carried
    // between calls. Rows come sorted with currency_no ascending, so for an account/kamoku/hojo
    // key the currency 0 row is held as pending and any later row with the same key is merged with
    // it. A final call with booNotNull false only flushes the pending row.
    private static void setExchangeArray(boolean booNotNull, Cursor cursor, double dblCurrencyRate, String strShiwakeNo) {
        if (!booNotNull || getCurrencyNo(cursor.getInt(0)) != 0) {

            // Same key as the held row: the row written is the converted amount minus the pending
            // base amount, so only the difference is booked. If the difference is too small,
            // mintIndex is not advanced and the slot is reused by the next row.
            if (booNotNull && cursor.getInt(0) == mintAccountKey && cursor.getString(1).equals(mstrKamokuCdKey) && cursor.getInt(2) == mintHojoKamokuCdKey) {
                // 前行と同じアカウント・科目・補助科目の場合
                mintAccountArray[mintIndex] = mintAccountKey;
                mstrKamokuCdArray[mintIndex] = mstrKamokuCdKey;
                mintHojoKamokuCdArray[mintIndex] = mintHojoKamokuCdKey;
                long lngAmt = cursor.getLong(4);
                int intDigitAmt = cursor.getInt(5);
                // getRate must run before the comparison below, because in shiwake mode it
                // refreshes mlngTotalAccount and mlngTotalMain. Without a shiwake number it
                // returns the given rate and leaves both totals as they were.
                double dblCurrencyRateAligned =
                        getRate(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), strShiwakeNo, dblCurrencyRate);
                if (dblCurrencyRateAligned == 0)
                    dblCurrencyRateAligned = getRateOfAccount(cursor.getInt(0));
                mintDigitAmtArray[mintIndex] = mintDigitAmtMain;

                // 出納帳の通貨建の合計と今回保留中の通貨建の合計が一致する場合、調整額を足し合わせる。
                if (mlngTotalAccount == lngAmt * -1) {
                    // When the account-currency totals match this row exactly, the difference is
                    // taken from the booked base totals instead of the rate, so no rounding is
                    // left over.
                    mlngAmtArray[mintIndex] = (mlngAmtMain * -1) - mlngTotalMain;
                    if (mlngAmtArray[mintIndex] != 0) mintIndex++;
                } else {
                    mlngAmtArray[mintIndex] =
                            round(BigDecimal.valueOf(lngAmt * dblCurrencyRateAligned).multiply(BigDecimal.valueOf(Math.pow(10, mintDigitAmtMain - intDigitAmt)))
                                    .subtract(BigDecimal.valueOf(mlngAmtMain)));
                    // A difference is kept only if it is at least 1% of the pending base amount,
                    // e.g. base 10000 needs at least 100. With a base of 0 every result, even 0,
                    // is kept.
                    if (Math.abs(mlngAmtArray[mintIndex]) >= Math.abs(round(BigDecimal.valueOf(mlngAmtMain).multiply(BigDecimal.valueOf(0.01))))) {
                        mintIndex++;
                    }
                }

                // Setting the previous currency to this row's currency marks the pending base row
                // as used, so it is not written again as a reversal.
                mintCurrencyNoPre = cursor.getInt(3);
                return;
            }

            // A held base row with no matching foreign row is written negated, which clears it.
            if (mintCurrencyNoPre == 0) {
                // 保留中の基準通貨の行を登録する。
                mintAccountArray[mintIndex] = mintAccountKey;
                mstrKamokuCdArray[mintIndex] = mstrKamokuCdKey;
                mintHojoKamokuCdArray[mintIndex] = mintHojoKamokuCdKey;
                mlngAmtArray[mintIndex] = round(BigDecimal.valueOf(mlngAmtMain)) * -1;
                mintDigitAmtArray[mintIndex] = mintDigitAmtMain;
                mintIndex++;
            }

            if (booNotNull && cursor.getInt(3) != 0) {
                // 外貨の行を基準通貨に換算して登録する。
                mintAccountArray[mintIndex] = cursor.getInt(0);
                mstrKamokuCdArray[mintIndex] = cursor.getString(1);
                mintHojoKamokuCdArray[mintIndex] = cursor.getInt(2);

                if (mintDigitAmtMain == -1) mintDigitAmtMain = getDigitAmt(0);

                // Converts to base-currency digits: amount × rate × 10^(main digits − row digits).
                // For example, 12345 at 2 digits (123.45) at rate 150 with 0 main digits gives
                // 18517.5 before rounding.
                mlngAmtArray[mintIndex] =
                        round(BigDecimal.valueOf(cursor.getLong(4) * getRate(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), strShiwakeNo, dblCurrencyRate) * Math.pow(10, mintDigitAmtMain - cursor.getInt(5))));
                mintIndex++;
            }

            if (booNotNull) {
                mintAccountKey = cursor.getInt(0);
                mstrKamokuCdKey = cursor.getString(1);
                mintHojoKamokuCdKey = cursor.getInt(2);
                mintCurrencyNoPre = cursor.getInt(3);

                if (mintCurrencyNoPre == 0) {
                    mlngAmtMain = cursor.getLong(4);
                    mintDigitAmtMain = cursor.getInt(5);
                } else {
                    mlngAmtMain = 0;
                    mintDigitAmtMain = -1;
                }
            }
        }
    }

    private static double getRate(int intAccount, String strKamokuCd, int intHojoKamokuCd, String strShiwakeNo, double dblCurrencyRate) {

        if (isEmpty(strShiwakeNo)) return dblCurrencyRate;

        int intCurrencyNo = getCurrencyNo(intAccount);

        mlngTotalAccount = getTotal(intAccount, intCurrencyNo, strKamokuCd, intHojoKamokuCd, null, strShiwakeNo);
        mlngTotalMain = getTotal(intAccount, 0, strKamokuCd, intHojoKamokuCd, null, strShiwakeNo);

        if (mlngTotalAccount == 0) {
            return 0;
        } else {
            // Rate per account-currency unit, e.g. main total 15000 (0 digits) over account total
            // 10000 (2 digits) gives 1.5 × 10^2 = 150. A zero account total returns 0, which the
            // callers treat as "use the account rate".
            return ((double) mlngTotalMain / (double) mlngTotalAccount) *
                    Math.pow(10, getDigitAmt(intCurrencyNo) - getDigitAmt(0));
        }
    }

    /**
     * 画面全体背景色を取得する
     *
     * @return 背景色（未設定の場合は、FFFFFFCC）
     */
    public static int getBackColorBasic() {
        int intColor = getPrefInt("BACKCCOLOR_BASIC");
        // A stored 0 means unset, so fully transparent black cannot be chosen.
        if (intColor == 0) intColor = 0xffffffcc;
        return intColor;
    }

    /**
     * アカウントの背景色を取得する
     *
     * @return 背景色（アカウントがない場合は、共通の背景色）
     */
    public static int getBackColorAccount(int intAccount) {
        int intColor = getBackColorBasic();
        Cursor cursor = DBKakeibo.getCursorSQL("SELECT backcolor FROM account WHERE account = " + intAccount, null);
        // A stored 0 is returned as is; getBackColor replaces it.
        if (cursor.moveToFirst()) intColor = cursor.getInt(0);
        cursor.close();
        return intColor;
    }


    /**
     * アカウントの背景色を取得する
     *
     * @return 背景色（未設定の場合は、共通の背景色）
     */
    public static int getBackColor(int intAccount) {
        int intColor = getBackColorAccount(intAccount);
        if (intColor == 0) intColor = getBackColorBasic();
        return intColor;
    }

    /**
     * 背景色の明るさを変える
     *
     * @param intBackColor 背景色
     * @param intBright    明度の増減値
     * @return 変更後の色
     */
    public static int changeColorBright(int intBackColor, int intBright) {
        //backgroundの32位の色情報を取得する(00ff0000)
        int red = (0x00ff0000 & intBackColor) >> 16;
        //backgroundの32位の色情報を取得する(0000ff00)
        int green = (0x0000ff00 & intBackColor) >> 8;
        //backgroundの32位の色情報を取得する(000000ff)
        int blue = (0x000000ff & intBackColor);

        // Alpha is dropped, and Color.rgb returns an opaque color. E.g. 0xffffffcc with -20 gives
        // 0xffebebb8 once each channel is clamped to 0..255.
        red += intBright;
        green += intBright;
        blue += intBright;

        if (red > 255) red = 255;
        if (green > 255) green = 255;
        if (blue > 255) blue = 255;

        if (red < 0) red = 0;
        if (green < 0) green = 0;
        if (blue < 0) blue = 0;

        return Color.rgb(red, green, blue);
    }

    /**
     * 背景色を暗くする
     *
     * @param intBackColor 背景色
     * @return 変更後の色
     */
    public static int setColorDarker(int intBackColor) {
        return changeColorBright(intBackColor, -20);
    }


    /*
     * 文字コードコードを文字コード名に変換する
     *
     * @param strCharacterCode 文字コードコード
     * @return 文字コード名
     */
    public static String getCharacterCodeName(String strCharacterCode) {
        String strCharacterCodeName = "シフトJIS";

        if (isEmpty(strCharacterCode)) return strCharacterCodeName;

        if (strCharacterCode.equals("SJIS")) strCharacterCodeName = "シフトJIS";
        else if (strCharacterCode.equals("UTF8")) strCharacterCodeName = "UTF-8";

        return strCharacterCodeName;
    }

    public static int Abs(int intOneValue) {
        // Integer.MIN_VALUE stays negative, since its negation overflows.
        return (intOneValue >= 0) ? intOneValue : intOneValue * -1;
    }

    public static long Abs(long lngOneValue) {
        return (lngOneValue >= 0) ? lngOneValue : lngOneValue * -1;
    }

    public static boolean And(boolean blnAnd1, boolean blnAnd2) {
        return (blnAnd1 && blnAnd2);
    }

    public static int If(int intValue, int intOneValue, int intSuccess, int intError) {
        return (intValue == intOneValue) ? intSuccess : intError;
    }

    public static int If(boolean blnValue, int intSuccess, int intError) {
        return blnValue ? intSuccess : intError;
    }

    public static long If(long lngValue, long lngOneValue, long lngSuccess, long lngError) {
        return (lngValue == lngOneValue) ? lngSuccess : lngError;
    }

    public static long If(boolean blnValue, long lngSuccess, long lngError) {
        return blnValue ? lngSuccess : lngError;
    }

    public static Object If(boolean blnValue, Object objSuccess, Object objError) {
        return blnValue ? objSuccess : objError;
    }

    public static String If(int intValue, int intOneValue, String strSuccess, String strError) {
        return (intValue == intOneValue) ? strSuccess : strError;
    }

    public static String If(long lngValue, long lngOneValue, String strSuccess, String strError) {
        return (lngValue == lngOneValue) ? strSuccess : strError;
    }

    public static String If(boolean blnValue, String strSuccess, String strError) {
        return blnValue ? strSuccess : strError;
    }

    public static boolean If(boolean blnValue, boolean blnSuccess, boolean blnError) {
        return blnValue ? blnSuccess : blnError;
    }

    public static int Max(int intOneValue, int intTwoValue) {
        return (intOneValue < intTwoValue) ? intTwoValue : intOneValue;
    }

    public static long Max(long lngOneValue, long lngTwoValue) {
        return (lngOneValue < lngTwoValue) ? lngTwoValue : lngOneValue;
    }

    public static int Min(int intOneValue, int intTwoValue) {
        return (intOneValue > intTwoValue) ? intTwoValue : intOneValue;
    }

    public static long Min(long lngOneValue, long lngTwoValue) {
        return (lngOneValue > lngTwoValue) ? lngTwoValue : lngOneValue;
    }

    public static boolean Or(boolean blnOr1, boolean blnOr2) {
        return (blnOr1 || blnOr2);
    }

    public static double ZVL(double dblValue, double dblZero) {
        return (dblValue == 0) ? dblZero : dblValue;
    }

    public static int ZVL(int intValue, int intZero) {
        return (intValue == 0) ? intZero : intValue;
    }

    public static long ZVL(long lngValue, long lngZero) {
        return (lngValue == 0) ? lngZero : lngValue;
    }

    public static String changeFlgIntToString(int intFlg) {
        // Any value other than 1 maps to "2".
        return (intFlg == 1) ? "1" : "2";
    }

    public static boolean changeBoolean(boolean blnFlg) {
        return blnFlg ? false : true;
    }

    public static String changeFlgBooleanToString(boolean blnFlg) {
        return (blnFlg) ? "1" : "2";
    }

    public static String getWeekDayL(int intDayValue) {
        String strDay = null;
        // intDayValue is zero-based with 0 as Sunday. Values outside 0..6 return null.
        switch (intDayValue + 1) {
            case Calendar.SUNDAY:
                strDay = "日曜日";
                break;
            case Calendar.MONDAY:
                strDay = "月曜日";
                break;
            case Calendar.TUESDAY:
                strDay = "火曜日";
                break;
            case Calendar.WEDNESDAY:
                strDay = "水曜日";
                break;
            case Calendar.THURSDAY:
                strDay = "木曜日";
                break;
            case Calendar.FRIDAY:
                strDay = "金曜日";
                break;
            case Calendar.SATURDAY:
                strDay = "土曜日";
                break;
        }

        return strDay;
    }

    public static String getWeekDayS(int intDayValue) {
        String strDay = null;
        // Same zero-based mapping as getWeekDayL.
        switch (intDayValue + 1) {
            case Calendar.SUNDAY:
                strDay = "日";
                break;
            case Calendar.MONDAY:
                strDay = "月";
                break;
            case Calendar.TUESDAY:
                strDay = "火";
                break;
            case Calendar.WEDNESDAY:
                strDay = "水";
                break;
            case Calendar.THURSDAY:
                strDay = "木";
                break;
            case Calendar.FRIDAY:
                strDay = "金";
                break;
            case Calendar.SATURDAY:
                strDay = "土";
                break;
        }

        return strDay;
    }

    public static String getAdjustHolidayText(int intValue) {
        // Any value other than 0 or 1 yields "翌営業日".
        return intValue == 0 ? "調整なし"
                : ((intValue == 1) ? "前営業日" : "翌営業日");
    }

    public static void setActionBar(Activity activity) {
    }

    public static void setEvent(Context context, String category, String action, Long value) {
    }

    public static void analyticsStart(Activity activity) {
    }


    public static void analyticsStop(Activity activity) {
    }
}
