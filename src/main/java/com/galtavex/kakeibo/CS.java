/*
 * Holds the app's shared constant codes: account-category codes and their Japanese names, string
 * and int flags, dialog results, selection states, size labels, preference keys, input-mode and
 * input-type numbers, permission request codes, period selectors and day-of-week codes with short
 * and long labels. Every member is a static final constant, so the class has no state and nothing
 * is computed at run time.
 */
package com.galtavex.kakeibo;

// 共通定数定義クラス
public class CS {

    /*sp_kbn*/
    public static final int SUFFIX = 0;
    /**
     * SUFFIX and PREFIX are plain int codes compared by value, so they must stay distinct.
     */
    public static final int PREFIX = 1;

    /*preKbn*/
    static final int PRE_KBN_MONTH = 0;
    /**
     * These two have no public modifier, so only classes in com.galtavex.kakeibo can read them.
     */
    static final int PRE_KBN_YEAR  = 1;

    // 1勘定科目区分
    // 1-1貸借
    public static final String TAISHAKU_KARI = "0";
    /**
     * The debit and credit sides are String codes "0" and "1", not ints, so a comparison needs
     * equals rather than ==.
     */
    public static final String TAISHAKU_KASHI = "1";
    // 1-2会計区分>貸借対照/収支
    public static final int FS_KBN_BS = 0;
    public static final int FS_KBN_PL = 1;
    public static final int FS_KBN_CF = 2;
    // 2技術
    public static final String TEXT_COMMON = "共通";
    public static final String TEXT_RENKETSU = "連結";
    /**
     * The common entries use -1, so they cannot be confused with the main account or currency,
     * which use 0.
     */
    public static final int ACCOUNT_COMMON = -1;
    public static final int CURRENCY_COMMON = -1;
    public static final int ACCOUNT_MAIN = 0;
    public static final int CURRENCY_MAIN = 0;
    // 科目
    public static final String KAMOKU_ACCOUNT_BS = "6";
    public static final String KAMOKU_ACCOUNT_BS_NAME = "資産・負債";
    public static final String KAMOKU_ACCOUNT_PL = "7";
    public static final String KAMOKU_ACCOUNT_PL_NAME = "収益・費用";
    // 科目 > 貸借対照"資産","負債" 損益計算"収益","費用"
    public static final String KAMOKU_SHISAN = "1";
    public static final String KAMOKU_SHISAN_NAME = "資産";
    public static final String KAMOKU_FUSAI = "2";
    public static final String KAMOKU_FUSAI_NAME = "負債";
    public static final String KAMOKU_SHIHON = "3";
    public static final String KAMOKU_SHIHON_NAME = "資本";
    public static final String KAMOKU_SHUEKI = "4";
    public static final String KAMOKU_SHUEKI_NAME = "収益";
    public static final String KAMOKU_HIYO = "5";
    public static final String KAMOKU_HIYO_NAME = "費用";
    public static final String KAMOKU_SONOTA = "9";
    public static final String KAMOKU_SONOTA_NAME = "その他";
    //　勘定小区分
    public static final String KAMOKU_CD_SHIHON = "301";//繰越利益剰余金
    public static final String KAMOKU_CD_JOYO = "302";//資本剰余金
    public static final String KAMOKU_CD_SHOKUCHI = "901";
    public static final String KAMOKU_SONEKI = "45";
    public static final String KAMOKU_SONEKI_NAME = "損益";

    /**
     * The String flags use "1" for true and "2" for false, while the int flags use 1 and 0, so a
     * String flag must not be converted by parsing it as a number.
     */
    public static final String FLG_TRUE = "1";
    public static final String FLG_FALSE = "2";
    public static final int FLG_INT_TRUE = 1;
    public static final int FLG_INT_FALSE = 0;

    /**
     * These are declared out of numeric order: CANCEL is 0, OK is 1, FORM is 2 and DELETE is 3.
     */
    public static final int OK = 1;
    public static final int CANCEL = 0;
    public static final int DELETE = 3;
    public static final int FORM = 2;

    /**
     * NONE is bound to FLG_INT_FALSE, so it is 0 and follows any change to that flag.
     */
    public static final int RENKETSU_TYPE_NONE = FLG_INT_FALSE;
    public static final int RENKETSU_TYPE_1 = 1;
    public static final int RENKETSU_TYPE_2 = 2;

    // 状態
    public static final int STATUS_UNSELECTED = 0;
    public static final int STATUS_GROUP_SELECTED = 1;
    public static final int STATUS_CHILD_SELECTED = 2;
    public static final int STATUS_SHOKUCHI = 3;

    public static final String SIZE_SSS = "SSS";
    public static final String SIZE_SS = "SS";
    public static final String SIZE_S = "S";
    public static final String SIZE_M = "M";
    public static final String SIZE_L = "L";
    public static final String SIZE_LL = "LL";

    public static final String PREF_KEY_PERIOD = "period";
    public static final String PREF_KEY_LAST_INPUT = "LAST_INPUT";
    public static final String PREF_KEY_INPUT = "INPUT";
    public static final String PREF_KEY_DEFAULT_INPUT = "DEFAULT_INPUT";

    /**
     * The mode codes 0 to 2, the codes 4 to 6 below and the type codes 0 to 3 share values, so a
     * number alone does not tell which group it belongs to.
     */
    public static final int INPUT_LAST = 0;
    public static final int INPUT_MANUAL = 1;
    public static final int INPUT_SELECT = 2;

    public static final int INPUT_FOREIGN = 4;
    public static final int INPUT_DIARY = 6;
    public static final int INPUT_ZANDAKA = 5;

    public static final int INPUT_SHIWAKE = 0;
    public static final int INPUT_SHUSHI = 1;
    public static final int INPUT_TANAOROSHI = 2;
    public static final int INPUT_YUKASHOKEN = 3;

    /**
     * Closed is 1 and open is 0, the reverse of the true-is-1 pattern used by the int flags.
     */
    public static final int EXPANE_CLOSE = 1;
    public static final int EXPAND_OPEN = 0;

    public static final int PERMISSION_EXTERNAL_STORAGE_IMPORT = 0;
    public static final int PERMISSION_EXTERNAL_STORAGE_EXPORT = 1;
    public static final int PERMISSION_EXTERNAL_STORAGE_BACKUP_SETTING = 2;
    public static final int PERMISSION_EXTERNAL_STORAGE_MANUAL_BACKUP = 3;
    public static final int PERMISSION_EXTERNAL_STORAGE_RESTORE = 4;

    /**
     * The period selectors run 0 to 9 in the order listed, ending with the all-periods and
     * user-specified choices.
     */
    public static final int PERIOD_TODAY = 0;//当日
    public static final int PERIOD_ONE_DAY = 1;//1日
    public static final int PERIOD_THIS_WEEK = 2;//今週
    public static final int PERIOD_ONE_WEEK = 3;//1週間
    public static final int PERIOD_THIS_MONTH = 4;//今月
    public static final int PERIOD_ONE_MONTH = 5;//1ヶ月
    public static final int PERIOD_THIS_YEAR = 6;//今年度
    public static final int PERIOD_ONE_YEAR = 7;//1年間
    public static final int PERIOD_ALL = 8;//すべて
    public static final int PERIOD_INPUT = 9;//期間指定
    public static final int DIGIT_DEFAULT = 5;
    public static final int SHIWAKE_WIDGET_TEXT_SIZE_DEFAULT = 12;
    public static final int BACKCOLOR_DEFAULT = -0x34;
    public static final int TAG_REG_COST = 0;

    /**
     * Days run from Sunday 0 to Saturday 6, one lower than java.util.Calendar, which starts at
     * Sunday 1. Each day has a one-character label with suffix _s and a full label with suffix _l.
     */
    public static final int SUNDAY = 0;
    public static final String SUNDAY_s = "日";
    public static final String SUNDAY_l = "日曜日";
    public static final int MONDAY = 1;
    public static final String MONDAY_s = "月";
    public static final String MONDAY_l = "月曜日";
    public static final int TUESDAY = 2;
    public static final String TUESDAY_s = "火";
    public static final String TUESDAY_l = "火曜日";
    public static final int WEDNESDAY = 3;
    public static final String WEDNESDAY_s = "水";
    public static final String WEDNESDAY_l = "水曜日";
    public static final int THURSDAY = 4;
    public static final String THURSDAY_s = "木";
    public static final String THURSDAY_l = "木曜日";
    public static final int FRIDAY = 5;
    public static final String FRIDAY_s = "金";
    public static final String FRIDAY_l = "金曜日";
    public static final int SATURDAY = 6;
    public static final String SATURDAY_s = "土";
    public static final String SATURDAY_l = "土曜日";



}
