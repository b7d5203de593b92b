package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Amounts are kept as longs scaled by 10^digits, once in the booking currency and once in the
 * foreign currency. Each total is backed by per-line arrays for the debit side, the credit side
 * and the single-entry layout, with the total copied into slot 0 when it is typed directly.
 */
@SuppressLint("NewApi")
public class ShiwakeToroku extends AppCompatActivity
        implements View.OnClickListener, View.OnLongClickListener {

    //==========================================================================
    //                システム変数
    //==========================================================================
    String mstrMode = null;

    //==========================================================================
    //                共通モーダル処理ワーク
    //==========================================================================
    //-------------------------------------------------------
    //              電卓GUI
    //-------------------------------------------------------
    static Calc calc;                                    //電卓

    //--------< 金額欄 >----------------------
    TextView tvAmt;         //金額表示ラベル
    /**
     * Scaled by 10^Global.getDigitAmt(), so with 2 digits an amount of 12.34 is stored as 1234.
     */
    long mlngAmtTotal = 0L;      //金額合計
    long mlngForeignAmtTotal = 0L;          //外貨金額合計
    /**
     * Booking-currency units per one foreign unit, taken from the unscaled values. For example,
     * 15000 (0 digits) against 10000 (2 digits, 100.00) gives 150.
     */
    double mdblRate;          //為替レート

    //--------< 金額演算子上レイアウト >-------
    TextView tvOperator;

    //--------< 金額明細 >----------------------
    long[] mlngAmtKari;              //借方金額
    long mlngAmtKariTotal;           //借方金額合計
    long[] mlngAmtKashi;              //貸方金額
    long mlngAmtKashiTotal;           //貸方金額合計
    long[] mlngAmtSingle;         //金額
    long mlngAmtSingleTotal;          //金額合計
    long[] mlngForeignAmtKari;          //借方外貨金額
    long mlngForeignAmtKariTotal;       //借方外貨金額合計
    long[] mlngForeignAmtKashi;          //貸方外貨金額
    long mlngForeignAmtKashiTotal;       //貸方外貨金額合計
    long[] mlngForeignAmtSingle;      //外貨金額
    long mlngForeignAmtSingleTotal;   //外貨金額合計

    //--------< 科目 >----------------------
    String[] mstrKamokuCdKari;        //借方科目コード
    String[] mstrKamokuCdKashi;       //貸方科目コード

    //--------< 支払方法 >----------------------
    TextView tvPayWay;//支払方法ラベル
    String  mstrKamokuCdPayway; //選択中支払方法科目コード
    int     mintHojoKamokuCdPayway; //選択中支払方法補助科目コード
    String  mstrHojoboCdPayway; //選択中支払方法補助簿コード
    Cursor  mcPayWay;    //支払方法科目抽出カーソル
    Boolean mblnEof;     //カーソルのEOF
    String  mstrWhereKamoku;   //支払方法抽出条件（科目）
    String  mstrWhereHojo;     //支払方法抽出条件（補助科目）
    String  mstrSortKamoku;    //支払方法並び順（科目）
    String  mstrSortHojo;      //支払方法並び順（補助科目）

    //-------------------------------------------------------
    //              通貨処理
    //-------------------------------------------------------
    int     mintDigitForeign;                       //外貨小数点以下桁数
    String  mstrForeignCurrencyShortName;           //外貨通貨略称
    int     mintForeignCurrencyNamePosition;        //外貨通貨略称表示位置
    String  mstrShushi = "0";                       //収支区分

    //==========================================================================
    //                家計簿モード画面固有のワーク
    //==========================================================================

    //-------------------------------------------------------
    //              金額欄関連
    //-------------------------------------------------------
    int mintCountKari = 1;              //借方項目数
    int mintCountKashi = 1;             //貸方項目数
    int mintForeignCurrencyNo = -1;     //外貨通貨番号
    boolean mblnIsForeignMode = false;  //現在画面表示モード(true：外貨、false：計上通貨)
    boolean mblnInputAmt = false;       //金額を入力したか
    boolean mblnInputForeignAmt = false;           //外貨金額を入力したか
    boolean mblnInputForeignCurrency = false;      //外貨通貨を入力したか

    //-------------------------------------------------------
    //              個数処理
    //-------------------------------------------------------
    int mintDigitSuryo;                             //数量小数点以下桁数
    String mstrUnitName = null;                     //単位名

    //-------------------------------------------------------
    //              支払方法カーソル作成
    //-------------------------------------------------------
    /**
     * 支払方法カーソルをget
     * @param kamokuShuruiCd 科目種類コード
     * @param kamokuCdPayway 特定の科目コードを引数で指定して返す 特定の科目が必要ない場合はnullを設定
     * @param hojoKamokuCdPayway 特定の補助科目コードを返す
     */
    protected void chgPayWayCursor(String kamokuShuruiCd, String kamokuCdPayway, int hojoKamokuCdPayway) {

        //共通WHERE文を作成
        mstrWhereKamoku = "";
        mstrWhereHojo = "";
        // mstrMode must be set before this runs, because equals is called on it directly.
        if(mstrMode.equals("j")){
            if(kamokuShuruiCd.equals("0")){ //収入と支出の両方を設定
                mstrWhereKamoku = " AND (kamoku.hojobo_cd = '2' OR kamoku.hojobo_cd = '6')";
                // AND binds tighter than OR, so this reads as (hojobo_cd '2' with a currency
                // condition) OR hojobo_cd '6'. Rows with hojobo_cd '6' are never filtered by
                // currency.
                mstrWhereHojo = " AND (kamoku.hojobo_cd = '2' AND (hojo.currency_no != " + Global.getCurrencyNo() + " OR hojo.currency_no = -1) OR kamoku.hojobo_cd = '6')"; //対象：外貨or一部の科目は通貨指定なし
            }else if(kamokuShuruiCd.equals("2")){ //代用勘定（補助簿：補助する）のみを設定
                mstrWhereKamoku = " AND kamoku.hojobo_cd = '2'";
                mstrWhereHojo = " AND kamoku.hojobo_cd = '2' AND (hojo.currency_no = " + Global.getCurrencyNo() + " OR hojo.currency_no = -1)"; //対象：家計簿通貨or一部の科目は通貨指定なし
            }else{  //外貨のみを設定
                mstrWhereKamoku = " AND kamoku.hojobo_cd = '2'";
                mstrWhereHojo = " AND kamoku.hojobo_cd = '2' AND hojo.currency_no != " + Global.getCurrencyNo();
            }
        } else if(mstrMode.equals("c")){
            if(kamokuShuruiCd.equals("0")){
                mstrWhereKamoku = " AND (kamoku.hojobo_cd = '2' OR kamoku.hojobo_cd = '6')";
                mstrWhereHojo = " AND (kamoku.hojobo_cd = '2' AND (hojo.currency_no = " + Global.getCurrencyNo() + " OR hojo.currency_no = -1) OR kamoku.hojobo_cd = '6')";
            }else{
                // In mode "c", a type other than "0" lists only accounts whose code starts with
                // '5', with no sub-account filter.
                mstrWhereKamoku = " AND SUBSTR(kamoku.kamoku_cd,1,1) = '5'";
                mstrWhereHojo = "";
            }
        } else if(mstrMode.equals("d")){
            mstrWhereKamoku = " AND kamoku.hojobo_cd = '2'";
            mstrWhereHojo = "";
        } else {
            if(kamokuShuruiCd.equals("0") || kamokuShuruiCd.equals("2")){
                mstrWhereKamoku = " AND (kamoku.hojobo_cd = '2' OR kamoku.hojobo_cd = '6')";
                mstrWhereHojo = " AND (kamoku.hojobo_cd = '2' AND (hojo.currency_no = " + Global.getCurrencyNo() + " OR hojo.currency_no = -1) OR kamoku.hojobo_cd = '6')";
            }else{
                mstrWhereKamoku = " AND kamoku.hojobo_cd = '2'";
                mstrWhereHojo = " AND kamoku.hojobo_cd = '2' AND (hojo.currency_no = " + Global.getCurrencyNo() + " OR hojo.currency_no = -1)";
            }
        }

        //ソート文をPreferenceの並び順を考慮して作成
        int intSort = Common.getPrefInt("SORT");
        String strTarget;
        // Types "0" and "2" rank by credit-side usage columns, and every other type ranks by
        // debit-side columns.
        if(kamokuShuruiCd.equals("0") || kamokuShuruiCd.equals("2")){
            strTarget = "_kashi";
        }else{
            strTarget = "_kari";
        }
        // SORT 0 means most used first, 1 means most recently used first, and any other value uses
        // the sort column ascending.
        if(intSort == 0){
            //使用回数多い順
            mstrSortKamoku = "kamoku.count" + strTarget + " DESC";
            mstrSortHojo = "hojo.count" + strTarget + " DESC";
        } else if(intSort == 1) {
            //最新使用順
            mstrSortKamoku = "kamoku.last_update" + strTarget + " DESC";
            mstrSortHojo = "hojo.last_update" + strTarget + " DESC";
        }else{
            //並び順昇順
            mstrSortKamoku = "kamoku.sort ASC";
            mstrSortHojo = "hojo.sort ASC";
        }

        //SQL作成
        String sql = " SELECT " +
                " kamoku.kamoku_cd," +
                " kamoku.kamoku_name," +
                " hojo.hojo_kamoku_cd," +
                " hojo.hojo_kamoku_name," +
                " kamoku.hojobo_cd" +
                " FROM " + VIEW.kamokuAccountQuery(Global.getAccount())+" kamoku " +
                " LEFT OUTER JOIN hojo_kamoku_header hojo " +
                " ON kamoku.kamoku_cd = hojo.kamoku_cd" +
                " WHERE kamoku.del_flg = '2' AND hojo.del_flg = '2'"
                + mstrWhereKamoku
                + mstrWhereHojo
                + " ORDER BY " + mstrSortKamoku + "," + mstrSortHojo;

        //カーソル：全ての科目情報を抽出
        mcPayWay = DBKakeibo.getCursorSQL(sql, null);

        //支払方法のフィールドを設定
        mblnEof = mcPayWay.moveToFirst();
        // Scans forward until both the account code and the sub-account code match. If nothing
        // matches, mblnEof ends false and the selection is cleared, even though earlier rows
        // existed.
        if(kamokuCdPayway != null){
            //科目コードが引数で指定されている場合
            //引数で指定された科目コードの現在位置まで移動
            while(mblnEof && (!(kamokuCdPayway.equals(mcPayWay.getString(0)) && (hojoKamokuCdPayway == mcPayWay.getInt(2))))){
                mblnEof = mcPayWay.moveToNext();
            }
        }
        // An empty result or a failed search leaves "" / -1 / "", and the label then shows the
        // no-account text.
        if(mblnEof){
            mstrKamokuCdPayway = mcPayWay.getString(0);
            mintHojoKamokuCdPayway = mcPayWay.getInt(2);
            mstrHojoboCdPayway = mcPayWay.getString(4);
        }else{
            mstrKamokuCdPayway = "";
            mintHojoKamokuCdPayway = -1;
            mstrHojoboCdPayway = "";
        }

        //コントロールに表示
        String strKamoku = null;
        String strHojoKamoku = null;
        // This relies on the cursor still being on the selected row.
        if(Common.isNotEmpty(mstrKamokuCdPayway)) {
            strKamoku = mcPayWay.getString(1);
            strHojoKamoku = mcPayWay.getString(3);

            if (Common.isEmpty(strHojoKamoku)) {
                tvPayWay.setText(strKamoku);
            } else {
                tvPayWay.setText(strKamoku + "("+ strHojoKamoku +")");
            }

            //支払方法が外貨通貨の場合、自動変更
            if(mstrMode.equals("j") && !mstrShushi.equals("2")){
                int mintCurrencyNo = Common.getCurrencyNo(mstrKamokuCdPayway,mintHojoKamokuCdPayway);
                if(mintCurrencyNo != Global.getCurrencyNo() && mintCurrencyNo != -1) {
                    mintForeignCurrencyNo = mintCurrencyNo;
                } else {
                    if (!mblnInputForeignCurrency) mintForeignCurrencyNo = -1;
                }
            }

        } else {
            tvPayWay.setText("表示できる科目なし");
        }
    }

    //==========================================================================
    //          金額欄処理
    //==========================================================================

    /**
     * 金額を計算（四捨五入する）
     * 上部：計算式表記  tvOperator
     * 下部：金額表示Label  tvAmt
     */
    /*
     * 引数  ：  strNewAmt - 下部ラベルに追加する文字列
     *           strShiwakeJun - 下部ラベルに文字列を表示するソース科目の仕訳順
     * 戻り値：  なし
     */
    protected void setAmt(String strNewAmt,String strShiwakeJun) {

        //ラベルに入力がある場合
        if (strNewAmt != null) {
            if (mblnIsForeignMode) {
                //外貨
                //外貨金額を計算
                mlngForeignAmtTotal = Common.round(new BigDecimal(Common.delComma(strNewAmt)).multiply(BigDecimal.valueOf(Math.pow(10.0, mintDigitForeign))));

                // The side the user typed stays fixed and the rate is derived from it. Otherwise
                // this side is derived from the stored rate. A zero divisor sets the rate to 0
                // instead of dividing.
                if(mblnInputAmt){
                    //金額を入力しているなら
                    if(mlngForeignAmtTotal == 0) {
                        mdblRate = 0;
                    } else {
                        mdblRate = (double) mlngAmtTotal / Math.pow(10.0, Global.getDigitAmt())
                                / ((double) mlngForeignAmtTotal / Math.pow(10.0, mintDigitForeign));
                    }
                }else{
                    //mlngAmt = mlntForeignAmt * mdblRate
                    mlngAmtTotal =
                            Common.round(BigDecimal.valueOf((double)mlngForeignAmtTotal
                                    * mdblRate
                                    * Math.pow(10.0, Global.getDigitAmt() - mintDigitForeign)));
                }
            } else {
                //計上通貨
                if (mstrMode.equals("c")) {
                    //在庫
                    //小数点以下の桁数変更
                    mlngAmtTotal = Long.valueOf(Common.changeDigit(strNewAmt, mintDigitSuryo));
                } else {
                    //家計簿
                    mlngAmtTotal = Long.valueOf(Common.changeDigit(strNewAmt,Global.getDigitAmt()));
                }

                if (mblnInputForeignAmt) {
                    //外貨金額を入力しているなら
                    if (mlngAmtTotal == 0) {
                        mdblRate = 0;
                    } else {
                        mdblRate = (double) mlngAmtTotal / Math.pow(10.0, Global.getDigitAmt())
                                / ((double) mlngForeignAmtTotal / Math.pow(10.0, mintDigitForeign));
                    }
                } else {
                    // Outside mode "j", a foreign amount is derived only if the booking currency
                    // is not number 0 or a foreign currency is selected. Otherwise the foreign
                    // amount and currency are reset.
                    if (!mstrMode.equals("j")) {
                        if (Global.getCurrencyNo() != 0 || mintForeignCurrencyNo > 0) {
                            // A rate of 0 means no rate is known yet, so the foreign amount is
                            // zeroed and the division is skipped.
                            if (mlngAmtTotal == 0 || mdblRate == 0) {
                                mlngForeignAmtTotal = 0;
                            } else {
                                //外貨金額を算出
                                mlngForeignAmtTotal =
                                        Common.round(BigDecimal.valueOf((double) mlngAmtTotal
                                                / mdblRate
                                                * Math.pow(10.0, mintDigitForeign - Global.getDigitAmt())));
                            }
                        } else {
                            //外貨なし
                            mlngForeignAmtTotal = 0;
                            mintForeignCurrencyNo = -1;
                        }
                    }else{
                        //外貨
                        if (mlngAmtTotal == 0 || mdblRate == 0) {
                            mlngForeignAmtTotal = 0;
                        } else {
                            //外貨金額を算出
                            mlngForeignAmtTotal =
                                    Common.round(BigDecimal.valueOf((double) mlngAmtTotal
                                            / mdblRate
                                            * Math.pow(10.0, mintDigitForeign - Global.getDigitAmt())));
                        }
                    }
                }
            }
            Common.Print("家計簿：mlngAmtTotal=" + mlngAmtTotal);
            Common.Print("家計簿：mlntForeignAmtTotal=" + mlngForeignAmtTotal);

            //明細の金額設定を初期化
            mlngAmtKari = Common.setArrayDefault(mlngAmtKari,0);
            mlngAmtKashi = Common.setArrayDefault(mlngAmtKashi,0);
            mlngAmtSingle = Common.setArrayDefault(mlngAmtSingle,0);
            mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari,0);
            mlngForeignAmtKashi = Common.setArrayDefault(mlngForeignAmtKashi,0);
            mlngForeignAmtSingle = Common.setArrayDefault(mlngForeignAmtSingle,0);
            //明細の先頭に合計金額を設定
            mlngAmtKari[0] = mlngAmtKariTotal = mlngAmtTotal;
            mlngAmtKashi[0] = mlngAmtKashiTotal = mlngAmtTotal;
            mlngAmtSingle[0] = mlngAmtSingleTotal = mlngAmtTotal;
            mlngForeignAmtKari[0] = mlngForeignAmtKariTotal = mlngForeignAmtTotal;
            mlngForeignAmtKashi[0] = mlngForeignAmtKashiTotal = mlngForeignAmtTotal;
            mlngForeignAmtSingle[0] = mlngForeignAmtSingleTotal = mlngForeignAmtTotal;
        } else {
            updateForeign(); //コントロールに表示

            //借方・貸方別に合計するモードの場合
            if (mstrMode.equals("0") || mstrMode.equals("1") ||
                    (mstrMode.equals("e") || mstrMode.equals("f")) && Common.getPrefInt("INPUT") == 1 &&
                            Common.getPrefInt("DEFAULT_INPUT") == 0) {
                //明細の金額から合計額を算出
                int i;
                mlngAmtKariTotal = 0;
                mlngForeignAmtKariTotal = 0;
                // The foreign arrays are indexed with the booking arrays' length, so they must be
                // at least as long.
                for (i=0; i<mlngAmtKari.length; i++) {
                    mlngAmtKariTotal += mlngAmtKari[i];
                    mlngForeignAmtKariTotal += mlngForeignAmtKari[i];
                }
                mlngAmtKashiTotal = 0;
                mlngForeignAmtKashiTotal = 0;
                for (i=0; i<mlngAmtKashi.length; i++) {
                    mlngAmtKashiTotal += mlngAmtKashi[i];
                    mlngForeignAmtKashiTotal += mlngForeignAmtKashi[i];
                }
                // When both sides have several lines they stay independent. The displayed total
                // follows the credit side if strShiwakeJun is non-empty and not "0", and the debit
                // side otherwise.
                if(mintCountKari > 1 && mintCountKashi > 1){
                    if(!Common.isEmpty(strShiwakeJun) && !strShiwakeJun.equals("0")){
                        mlngAmtTotal = mlngAmtKashiTotal;
                        mlngForeignAmtTotal = mlngForeignAmtKashiTotal;
                    } else {
                        mlngAmtTotal = mlngAmtKariTotal;
                        mlngForeignAmtTotal = mlngForeignAmtKariTotal;
                    }
                } else {
                    //どちらか一方が1項目の場合、もう一方の金額をコピーする
                    //true：借方の金額を貸方にコピー  false：貸方の金額を借方にコピー
                    boolean blnIsCopyAmt = true;
                    // Debit is copied to credit unless debit has one line and either credit has
                    // several or strShiwakeJun is "1". Account types decide only when both sides
                    // are single lines and strShiwakeJun is neither "0" nor "1".
                    if (mintCountKashi > 1
                            || (mintCountKari <= 1
                            && (strShiwakeJun == null
                            || !strShiwakeJun.equals("0")))) {
                        if (mintCountKari <= 1
                                && (mintCountKashi > 1
                                || (strShiwakeJun != null && strShiwakeJun.equals("1")))) {
                            //貸方が２項目以上もしくは仕訳順が貸方の場合
                            blnIsCopyAmt = false;
                        } else {
                            // Only the first account code of each side is examined.
                            String kamokuShuruiCdKari = Common.getKamokuShuruiCd(mstrKamokuCdKari[0]);
                            String kamokuShuruiCdKashi = Common.getKamokuShuruiCd(mstrKamokuCdKashi[0]);
                            if ((kamokuShuruiCdKari.equals("4") || kamokuShuruiCdKari.equals("5"))
                                    && !(kamokuShuruiCdKashi.equals("4") || kamokuShuruiCdKashi.equals("5"))) {
                                //借方のみが費用もしくは収益の場合は借方の金額をコピー
                                blnIsCopyAmt = true;
                            } else if ((kamokuShuruiCdKashi.equals("4") || kamokuShuruiCdKashi.equals("5"))
                                    && !(kamokuShuruiCdKari.equals("4") || kamokuShuruiCdKari.equals("5"))) {
                                //貸方のみが費用もしくは収益の場合は貸方の金額をコピー
                                blnIsCopyAmt = false;
                            } else {
                                //合計金額の大きい方を優先
                                if (mlngAmtKariTotal < mlngAmtKashiTotal) {
                                    blnIsCopyAmt = false;
                                }
                            }
                        }
                    }
                    // The overwritten side is rebuilt as a single line in both currencies, so both
                    // sides balance.
                    if (blnIsCopyAmt) {
                        mlngAmtTotal = mlngAmtKariTotal;
                        mlngAmtKashi = Common.setArrayDefault(mlngAmtKashi, 0);
                        mlngAmtKashi[0] = mlngAmtTotal;
                        mlngAmtKashiTotal = mlngAmtTotal;
                        mlngForeignAmtTotal = mlngForeignAmtKariTotal;
                        mlngForeignAmtKashi = Common.setArrayDefault(mlngForeignAmtKashi, 0);
                        mlngForeignAmtKashi[0] = mlngForeignAmtTotal;
                        mlngForeignAmtKashiTotal = mlngForeignAmtTotal;
                    } else {
                        mlngAmtTotal = mlngAmtKashiTotal;
                        mlngAmtKari = Common.setArrayDefault(mlngAmtKari, 0);
                        mlngAmtKari[0] = mlngAmtTotal;
                        mlngAmtKariTotal = mlngAmtTotal;
                        mlngForeignAmtTotal = mlngForeignAmtKashiTotal;
                        mlngForeignAmtKari = Common.setArrayDefault(mlngForeignAmtKari, 0);
                        mlngForeignAmtKari[0] = mlngForeignAmtTotal;
                        mlngForeignAmtKariTotal = mlngForeignAmtTotal;
                    }
                }
            } else {
                //単一明細の金額から合計額を算出
                mlngAmtSingleTotal = 0;
                mlngForeignAmtSingleTotal = 0;
                for (int i = 0; i < mlngAmtSingle.length; i++) {
                    mlngAmtSingleTotal += mlngAmtSingle[i];
                    mlngForeignAmtSingleTotal += mlngForeignAmtSingle[i];
                }
                mlngAmtTotal = mlngAmtSingleTotal;
                mlngForeignAmtTotal = mlngForeignAmtSingleTotal;
            }

            // The calculator restarts from the recomputed total, so further key presses continue
            // from that amount.
            calc.reset(tvOperator);
            if(mblnIsForeignMode){
                //外貨
                strNewAmt = calc.putInput(Common.AddCommaNonCutZero(
                        mlngForeignAmtTotal,
                        mintDigitForeign
                        ));
            }else{
                //計上通貨
                strNewAmt = calc.putInput(Common.AddCommaNonCutZero(
                    mlngAmtTotal,
                    Global.getDigitAmt()
                    ));
            }
        }

        tvAmt.setText(getAmtForDisplay(mblnIsForeignMode,strNewAmt));

        //通貨情報フィールドを表示
        updateForeignInfo();
    }

    /**
     * (戻り値)現在の表示と逆の通貨の金額を返す
     */
    protected String getAmtForInfo(){
        // A null amount makes getAmtForDisplay fall back to the stored total of the other
        // currency.
        return getAmtForDisplay(!mblnIsForeignMode,null);
    }

    /**
     * 金額に通貨略称を付けて返す
     * @param mblnIsForeign true：外貨  false：計上通貨
     * @param amt       追加する金額（空の場合は設定済みの合計金額）
     */
    protected String getAmtForDisplay(boolean mblnIsForeign,String amt){
        //通貨略称、通貨略称の表示位置を設定
        String currencyNameShort = null;
        int currencyNamePosition = 0;
        // Mode "c" shows the unit name with position 0, so the name is appended after the value.
        // The amount is not filled from a stored total in this mode.
        if(mstrMode.equals("c")){
            //在庫
            currencyNameShort = mstrUnitName;
        }else if(mblnIsForeign){
            //外貨の場合
            currencyNameShort = mstrForeignCurrencyShortName;
            currencyNamePosition = mintForeignCurrencyNamePosition;
            if(Common.isEmpty(amt)) amt = Common.AddComma(mlngForeignAmtTotal,mintDigitForeign);
        }else{
            //計上通貨
            currencyNameShort = Global.getCurrencyNameShort();
            currencyNamePosition = Global.getCurrencyNamePosition();
            if(Common.isEmpty(amt)) amt = Common.AddComma(mlngAmtTotal,Global.getDigitAmt());
        }

        return setCurrencyName(currencyNameShort,currencyNamePosition,amt);
    }

    /**
     * Formats the rate with the name of currency 0, which is looked up on every call.
     */
    protected String getRateForInfo(double rate){

        //通貨略称、通貨略称の表示位置を設定
        String currencyNameShort = null;
        int currencyNamePosition = 0;
        Cursor cursor = Common.getCurrencyCursor(0);
        if(cursor.moveToFirst()) {
            currencyNameShort = cursor.getString(1);
            currencyNamePosition = cursor.getInt(2);
        }
        cursor.close();

        // When the booking currency is not number 0, the rate is inverted so it reads against
        // currency 0. For example, 0.5 becomes 2.
        if(Global.getCurrencyNo() != 0) rate = 1/rate;
        return setCurrencyName(currencyNameShort,currencyNamePosition,Common.changeDoubleToString(rate));
    }

    //位置 1：前に付ける  0：後ろに付ける  それ以外：付けない
    protected String setCurrencyName(String velueBefore, int position, String value){
        String strBefore = "";
        String strAfter = "";
        if(position == 1){
            strBefore = velueBefore;
        }else if(position == 0){
            strAfter = velueBefore;
        }
        return strBefore + value + strAfter;
    }
}
