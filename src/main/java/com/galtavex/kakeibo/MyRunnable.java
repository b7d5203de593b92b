/*
 * Carries values from a caller to wherever the object is run or read: each constructor stores one
 * fixed combination of position, numbers, strings, arrays, a flag or a View into fields, and the
 * getters hand them back unchanged. run() is empty, so running an instance as it is does nothing;
 * the object is useful only for the data it holds or for a subclass that overrides run(). Any
 * field a constructor does not assign keeps its Java default (0, 0L, false or null), so a getter
 * must be matched to the constructor that was used. Arrays and the View are stored and returned by
 * reference, so changes made through either side are seen by the other.
 */
package com.galtavex.kakeibo;

import android.view.View;

import java.util.Calendar;

public class  MyRunnable implements Runnable {
    /**
     * Set only by the (int, View) constructor and null for every other one.
     */
    View mView;
    /**
     * Set only by the (int, String[]) constructor, which writes its int here instead of into
     * mintPosition.
     */
    int mintCount;
    /**
     * Holds the same array reference passed to the (int, String[]) constructor and is null
     * otherwise.
     */
    String[] mstrErrShiwakeNo;
    /**
     * Set only by the single-boolean constructor and read back through getFgl1.
     */
    boolean mblnFlg1;
    /**
     * No constructor here assigns it; being package-private it can be written directly by classes
     * in this package, otherwise getCalendar returns null.
     */
    Calendar mcal;

    /**
     * Assigned by every constructor except the single-boolean one and the (int, String[]) one,
     * where it stays 0.
     */
    int mintPosition;
    /**
     * Assigned only by constructors whose second parameter is intNo; the four-int constructor puts
     * its second int into mintValue1 instead, so getNo returns 0 there.
     */
    int mintNo;
    /**
     * No constructor here assigns it, so getNo2 returns 0 unless code in this package writes the
     * field directly.
     */
    int mintNo2;
    /**
     * mintValue1 to mintValue3 are filled by the four-int constructor, the constructor ending in
     * five ints and the large array constructor; the seven-argument constructor fills only
     * mintValue1.
     */
    int mintValue1;
    int mintValue2;
    int mintValue3;
    /**
     * mstrValue1 to mstrValue11 are filled in parameter order by every constructor taking eleven
     * or more strings; shorter ones fill only the leading fields, so (int, String, String) sets
     * mstrValue1 and mstrValue2 and leaves the rest null.
     */
    String mstrValue1;
    String mstrValue2;
    String mstrValue3;
    String mstrValue4;
    String mstrValue5;
    String mstrValue6;
    String mstrValue7;
    String mstrValue8;
    String mstrValue9;
    String mstrValue10;
    String mstrValue11;
    /**
     * Filled only by the constructor ending in five ints and by the large array constructor.
     */
    int mintValue4;
    int mintValue5;
    /**
     * mlngValue1 to mlngValue3 come from the constructor ending in five longs or from the large
     * array constructor; mlngValue4 and mlngValue5 come only from the five-long one.
     */
    long mlngValue1;
    long mlngValue2;
    long mlngValue3;
    long mlngValue4;
    long mlngValue5;
    /**
     * mstrValue12 to mstrValue18 are filled only by the two constructors that take eighteen
     * strings; every other constructor leaves them null.
     */
    String mstrValue12;
    String mstrValue13;
    String mstrValue14;
    String mstrValue15;
    String mstrValue16;
    String mstrValue17;
    String mstrValue18;
    /**
     * All int, long and String array fields below are assigned only by the large constructor,
     * which keeps the caller's arrays themselves rather than copies.
     */
    int[] mintArrayValue1;
    int[] mintArrayValue2;
    int[] mintArrayValue3;
    int[] mintArrayValue4;
    int[] mintArrayValue5;
    int[] mintArrayValue6;
    long[] mlngArrayValue1;
    long[] mlngArrayValue2;
    String[] mstrArrayValue1;
    String[] mstrArrayValue2;
    String[] mstrArrayValue3;
    String[] mstrArrayValue4;
    String[] mstrArrayValue5;
    String[] mstrArrayValue6;
    String[] mstrArrayValue7;
    String[] mstrArrayValue8;
    String[] mstrArrayValue9;
    String[] mstrArrayValue10;
    /**
     * Filled only by the large constructor, the only one taking ten ints.
     */
    int mintValue6;
    int mintValue7;
    int mintValue8;
    int mintValue9;
    int mintValue10;

    public int getPosition() {
        return mintPosition;
    }

    public int getNo() {
        return mintNo;
    }

    public int getNo2() {
        return mintNo2;
    }

    public int getCount() {return mintCount;}

    public int getIntValue1() {
        return mintValue1;
    }

    public int getIntValue2() {
        return mintValue2;
    }

    public int getIntValue3() {
        return mintValue3;
    }

    public int getIntValue4() {
        return mintValue4;
    }

    public int getIntValue5() {
        return mintValue5;
    }

    public int getIntValue6() {
        return mintValue6;
    }

    public int getIntValue7() {
        return mintValue7;
    }

    public int getIntValue8() {
        return mintValue8;
    }

    public int getIntValue9() {
        return mintValue9;
    }

    public int getIntValue10() {
        return mintValue10;
    }

    public long getLngValue1() {
        return mlngValue1;
    }

    public long getLngValue2() {
        return mlngValue2;
    }

    public long getLngValue3() {
        return mlngValue3;
    }

    public long getLngValue4() {
        return mlngValue4;
    }

    public long getLngValue5() {
        return mlngValue5;
    }

    public String getStrValue1() {
        return mstrValue1;
    }

    public String getStrValue2() {
        return mstrValue2;
    }

    public String getStrValue3() {
        return mstrValue3;
    }

    public String getStrValue4() {
        return mstrValue4;
    }

    public String getStrValue5() {
        return mstrValue5;
    }

    public String getStrValue6() {
        return mstrValue6;
    }

    public String getStrValue7() {
        return mstrValue7;
    }

    public String getStrValue8() {
        return mstrValue8;
    }

    public String getStrValue9() {
        return mstrValue9;
    }

    public String getStrValue10() {
        return mstrValue10;
    }

    public String getStrValue11() {
        return mstrValue11;
    }

    public String getStrValue12() {
        return mstrValue12;
    }

    public String getStrValue13() {
        return mstrValue13;
    }

    public String getStrValue14() {
        return mstrValue14;
    }

    public String getStrValue15() {
        return mstrValue15;
    }

    public String getStrValue16() {
        return mstrValue16;
    }

    public String getStrValue17() {
        return mstrValue17;
    }

    public String getStrValue18() {
        return mstrValue18;
    }

    /**
     * Returns the stored reference itself, so writes into the returned array change what later
     * callers of this getter see.
     */
    public int[] getIntArrayValue1() { return mintArrayValue1; }

    public int[] getIntArrayValue2() {
        return mintArrayValue2;
    }

    public int[] getIntArrayValue3() {
        return mintArrayValue3;
    }

    public int[] getIntArrayValue4() {
        return mintArrayValue4;
    }

    public int[] getIntArrayValue5() {
        return mintArrayValue5;
    }

    public int[] getIntArrayValue6() {
        return mintArrayValue6;
    }

    public long[] getLngArrayValue1() { return mlngArrayValue1; }

    public long[] getLngArrayValue2() { return mlngArrayValue2; }

    public String[] getStrArrayValue1() { return mstrArrayValue1; }

    public String[] getStrArrayValue2() { return mstrArrayValue2; }

    public String[] getStrArrayValue3() { return mstrArrayValue3; }

    public String[] getStrArrayValue4() { return mstrArrayValue4; }

    public String[] getStrArrayValue5() { return mstrArrayValue5; }

    public String[] getStrArrayValue6() { return mstrArrayValue6; }

    public String[] getStrArrayValue7() { return mstrArrayValue7; }

    public String[] getStrArrayValue8() { return mstrArrayValue8; }

    public String[] getStrArrayValue9() { return mstrArrayValue9; }

    public String[] getStrArrayValue10() { return mstrArrayValue10; }

    public String[] getErrShiwakeNo() {return mstrErrShiwakeNo;}

    /**
     * Returns mblnFlg1, which is false unless the single-boolean constructor was used.
     */
    public boolean getFgl1() {return mblnFlg1;}

    public Calendar getCalendar() {return mcal;}

    public View getView() {return mView;}

    public MyRunnable(int intPosition) {
        mintPosition = intPosition;
    }

    /**
     * Sets only the flag; getPosition returns 0 for objects made this way.
     */
    public MyRunnable(boolean blnFlg1) { mblnFlg1 = blnFlg1; }

    /**
     * Java picks the overload by argument types, so two int arguments land here rather than in a
     * String overload: new MyRunnable(3, 7) gives getPosition 3 and getNo 7.
     */
    public MyRunnable(int intPosition, int intNo) {
        mintPosition = intPosition;
        mintNo = intNo;
    }

    public MyRunnable(int intPosition, String strValue1) {
        mintPosition = intPosition;
        mstrValue1 = strValue1;
    }

    public MyRunnable(int intPosition, String strValue1, String strValue2) {
        mintPosition = intPosition;
        mstrValue1 = strValue1;
        mstrValue2 = strValue2;
    }

    public MyRunnable(int intPosition, String strValue1, String strValue2, String strValue3) {
        mintPosition = intPosition;
        mstrValue1 = strValue1;
        mstrValue2 = strValue2;
        mstrValue3 = strValue3;
    }

    /**
     * Differs from the next constructor only by the missing intNo, so the argument count (19
     * versus 20) decides which one runs and whether getNo stays 0.
     */
    public MyRunnable(int intPosition,
                      String strValue1,
                      String strValue2,
                      String strValue3,
                      String strValue4,
                      String strValue5,
                      String strValue6,
                      String strValue7,
                      String strValue8,
                      String strValue9,
                      String strValue10,
                      String strValue11,
                      String strValue12,
                      String strValue13,
                      String strValue14,
                      String strValue15,
                      String strValue16,
                      String strValue17,
                      String strValue18) {
        mintPosition = intPosition;
        mstrValue1 = strValue1;
        mstrValue2 = strValue2;
        mstrValue3 = strValue3;
        mstrValue4 = strValue4;
        mstrValue5 = strValue5;
        mstrValue6 = strValue6;
        mstrValue7 = strValue7;
        mstrValue8 = strValue8;
        mstrValue9 = strValue9;
        mstrValue10 = strValue10;
        mstrValue11 = strValue11;
        mstrValue12 = strValue12;
        mstrValue13 = strValue13;
        mstrValue14 = strValue14;
        mstrValue15 = strValue15;
        mstrValue16 = strValue16;
        mstrValue17 = strValue17;
        mstrValue18 = strValue18;
    }

    public MyRunnable(int intPosition, int intNo,
                       String strValue1,
                       String strValue2,
                       String strValue3,
                       String strValue4,
                       String strValue5,
                       String strValue6,
                       String strValue7,
                       String strValue8,
                       String strValue9,
                       String strValue10,
                       String strValue11,
                       String strValue12,
                       String strValue13,
                       String strValue14,
                       String strValue15,
                       String strValue16,
                       String strValue17,
                       String strValue18) {
        mintPosition = intPosition;
        mintNo = intNo;
        mstrValue1 = strValue1;
        mstrValue2 = strValue2;
        mstrValue3 = strValue3;
        mstrValue4 = strValue4;
        mstrValue5 = strValue5;
        mstrValue6 = strValue6;
        mstrValue7 = strValue7;
        mstrValue8 = strValue8;
        mstrValue9 = strValue9;
        mstrValue10 = strValue10;
        mstrValue11 = strValue11;
        mstrValue12 = strValue12;
        mstrValue13 = strValue13;
        mstrValue14 = strValue14;
        mstrValue15 = strValue15;
        mstrValue16 = strValue16;
        mstrValue17 = strValue17;
        mstrValue18 = strValue18;
    }

    /**
     * Told apart from (int, String, String) by the type of the second argument: new MyRunnable(1,
     * 2, "a") sets mintNo to 2, while new MyRunnable(1, "b", "a") sets mstrValue1 to "b".
     */
    public MyRunnable(int intPosition, int intNo, String strValue1) {
        mintPosition = intPosition;
        mintNo = intNo;
        mstrValue1 = strValue1;
    }

    public MyRunnable(int intPosition, int intNo, String strValue1, String strValue2) {
        mintPosition = intPosition;
        mintNo = intNo;
        mstrValue1 = strValue1;
        mstrValue2 = strValue2;
    }

    /**
     * Writes the first argument to mintCount, not mintPosition, so getPosition stays 0 and only
     * getCount returns it.
     */
    public MyRunnable(int intCount, String[] strErrShiwakeNo) {
        mintCount = intCount;
        mstrErrShiwakeNo = strErrShiwakeNo;
    }

    /**
     * The three trailing ints go to mintValue1 to mintValue3, not to mintNo, so new MyRunnable(0,
     * 5, 6, 7) gives getNo 0 and getIntValue1 5.
     */
    public MyRunnable(int intPosition, int intValue1, int intValue2, int intValue3) {
        mintPosition = intPosition;
        mintValue1 = intValue1;
        mintValue2 = intValue2;
        mintValue3 = intValue3;
    }

    /**
     * Parameter order mixes types: the first String goes to mstrValue1, the int after it to
     * mintValue1, and the next three Strings to mstrValue2 to mstrValue4.
     */
    public MyRunnable(int intPosition, int intNo, String strValue1, int intValue1,String strValue2,String strValue3, String strValue4) {
        mintPosition = intPosition;
        mintNo = intNo;
        mintValue1 = intValue1;
        mstrValue1 = strValue1;
        mstrValue2 = strValue2;
        mstrValue3 = strValue3;
        mstrValue4 = strValue4;
    }

    /**
     * Same shape as the next constructor except for five trailing ints instead of longs; with
     * plain int arguments Java picks this one because int is the more specific type, so
     * getLngValue1 then returns 0 and the values must be read with getIntValue1 to getIntValue5.
     */
    public MyRunnable(int intPosition, int intNo,
                       String strValue1,String strValue2,String strValue3,String strValue4,String strValue5,
                       String strValue6,String strValue7,String strValue8,String strValue9,String strValue10,String strValue11,
                       int intValue1,int intValue2,int intValue3,int intValue4,int intValue5) {
        mintPosition = intPosition;
        mintNo = intNo;
        mstrValue1 = strValue1;
        mstrValue2 = strValue2;
        mstrValue3 = strValue3;
        mstrValue4 = strValue4;
        mstrValue5 = strValue5;
        mstrValue6 = strValue6;
        mstrValue7 = strValue7;
        mstrValue8 = strValue8;
        mstrValue9 = strValue9;
        mstrValue10 = strValue10;
        mstrValue11 = strValue11;
        mintValue1 = intValue1;
        mintValue2 = intValue2;
        mintValue3 = intValue3;
        mintValue4 = intValue4;
        mintValue5 = intValue5;
    }

    /**
     * Chosen only when at least one of the five trailing arguments is a long, for example 100L; it
     * is the only constructor that sets mlngValue4 and mlngValue5.
     */
    public MyRunnable(int intPosition, int intNo,
                       String strValue1,String strValue2,String strValue3,String strValue4,String strValue5,
                       String strValue6,String strValue7,String strValue8,String strValue9,String strValue10,String strValue11,
                       long lngValue1,long lngValue2,long lngValue3,long lngValue4,long lngValue5) {
        mintPosition = intPosition;
        mintNo = intNo;
        mstrValue1 = strValue1;
        mstrValue2 = strValue2;
        mstrValue3 = strValue3;
        mstrValue4 = strValue4;
        mstrValue5 = strValue5;
        mstrValue6 = strValue6;
        mstrValue7 = strValue7;
        mstrValue8 = strValue8;
        mstrValue9 = strValue9;
        mstrValue10 = strValue10;
        mstrValue11 = strValue11;
        mlngValue1 = lngValue1;
        mlngValue2 = lngValue2;
        mlngValue3 = lngValue3;
        mlngValue4 = lngValue4;
        mlngValue5 = lngValue5;
    }

    /**
     * Sets every field except mView, mintCount, mstrErrShiwakeNo, mblnFlg1, mcal, mintNo2,
     * mstrValue12 to mstrValue18, mlngValue4 and mlngValue5.
     */
    public MyRunnable(int intPosition, int intNo,
                      String strValue1,
                      String strValue2,
                      String strValue3,
                      String strValue4,
                      String strValue5,
                      String strValue6,
                      String strValue7,
                      String strValue8,
                      String strValue9,
                      String strValue10,
                      String strValue11,
                      String[] strArrayValue1,
                      String[] strArrayValue2,
                      String[] strArrayValue3,
                      String[] strArrayValue4,
                      String[] strArrayValue5,
                      String[] strArrayValue6,
                      String[] strArrayValue7,
                      String[] strArrayValue8,
                      String[] strArrayValue9,
                      String[] strArrayValue10,
                      int intValue1,
                      int intValue2,
                      int intValue3,
                      int intValue4,
                      int intValue5,
                      int intValue6,
                      int intValue7,
                      int intValue8,
                      int intValue9,
                      int intValue10,
                      int[] intArrayValue1,
                      int[] intArrayValue2,
                      int[] intArrayValue3,
                      int[] intArrayValue4,
                      int[] intArrayValue5,
                      int[] intArrayValue6,
                      long lngValue1,
                      long lngValue2,
                      long lngValue3,
                      long[] lngArrayValue1,
                      long[] lngArrayValue2) {
        mintPosition = intPosition;
        mintNo = intNo;
        mstrValue1 = strValue1;
        mstrValue2 = strValue2;
        mstrValue3 = strValue3;
        mstrValue4 = strValue4;
        mstrValue5 = strValue5;
        mstrValue6 = strValue6;
        mstrValue7 = strValue7;
        mstrValue8 = strValue8;
        mstrValue9 = strValue9;
        mstrValue10 = strValue10;
        mstrValue11 = strValue11;
        mstrArrayValue1 = strArrayValue1;
        mstrArrayValue2 = strArrayValue2;
        mstrArrayValue3 = strArrayValue3;
        mstrArrayValue4 = strArrayValue4;
        mstrArrayValue5 = strArrayValue5;
        mstrArrayValue6 = strArrayValue6;
        mstrArrayValue7 = strArrayValue7;
        mstrArrayValue8 = strArrayValue8;
        mstrArrayValue9 = strArrayValue9;
        mstrArrayValue10 = strArrayValue10;
        mintValue1 = intValue1;
        mintValue2 = intValue2;
        mintValue3 = intValue3;
        mintValue4 = intValue4;
        mintValue5 = intValue5;
        mintValue6 = intValue6;
        mintValue7 = intValue7;
        mintValue8 = intValue8;
        mintValue9 = intValue9;
        mintValue10 = intValue10;
        mintArrayValue1 = intArrayValue1;
        mintArrayValue2 = intArrayValue2;
        mintArrayValue3 = intArrayValue3;
        mintArrayValue4 = intArrayValue4;
        mintArrayValue5 = intArrayValue5;
        mintArrayValue6 = intArrayValue6;
        mlngValue1 = lngValue1;
        mlngValue2 = lngValue2;
        mlngValue3 = lngValue3;
        mlngArrayValue1 = lngArrayValue1;
        mlngArrayValue2 = lngArrayValue2;
    }

    /**
     * The only constructor that keeps a View; the reference is held for as long as this object is
     * reachable.
     */
    public MyRunnable(int intPosition, View view) {
        mintPosition = intPosition;
        mView = view;
    }

    /**
     * Empty body: running this object directly has no effect, and any behaviour exists only where
     * a subclass overrides it.
     */
    @Override
    public void run() {

    }
}
