package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint({ "SimpleDateFormat", "DefaultLocale", "NewApi" })
public class Common {

	//application context
	private static Context mContext;

	//stock static value
	private static int mintAdjustHoliday;
	private static int mintStartDay;
	private static int mintStartWeekDay;

	/**
	 * Returns a new array of the same length with every element set to the given value
	 */
	public static int[] setArrayDefault(int[] array, int value) {
		if (array == null) {
			return null;
		}
		// Only the length of the input is used; its values are not copied. A null input gives
		// null.
		int[] out = new int[array.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = value;
		}
		return out;
	}

	/**
	 * Returns a new array of the same length with every element set to the given value
	 */
	public static long[] setArrayDefault(long[] array, int value) {
		if (array == null) {
			return null;
		}
		long[] out = new long[array.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = value;
		}
		return out;
	}

	/**
	 * decimal round(ROUND HALF UP)
	 */
	public static long round(BigDecimal bd) {
		// HALF_UP rounds ties away from zero: 2.5 gives 3, -2.5 gives -3.
		BigDecimal bd2 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
		return bd2.longValue();
	}

	/**
	 * decimal round(ROUND HALF UP) to an integer
	 * @param strDecimal decimal number as String
	 * @return String
	 */
	public static String round(String strDecimal) {
		return round(strDecimal, 0);
	}

	/**
	 * decimal round(ROUND HALF UP) to the given number of decimal places
	 * @param strDecimal decimal number as String
	 * @param digit number of decimal places
	 * @return String
	 */
	public static String round(String strDecimal, int digit) {
		BigDecimal bd = new BigDecimal(strDecimal);
		// With digit 2, "1.235" becomes 123.5, rounds half up to 124 and divides back to 1.24; for
		// digit >= 0 the division is exact, so RoundingMode.DOWN drops nothing.
		bd = bd.multiply(BigDecimal.valueOf(Math.pow(10, digit)));
		bd =BigDecimal.valueOf(round(bd));
		bd = bd.divide(BigDecimal.valueOf(Math.pow(10, digit)), digit, RoundingMode.DOWN);
		String str = bd.toString();
		if (digit > 0) {
			str = changeDigit(str, digit, digit);
			str = changeDigit(str, digit * -1, digit);
		}
		return str;
	}

	/**
	 * decimal round(ROUND DOWN)
	 */
	public static long roundDown(double d) {
		if(d==0)return 0;
		BigDecimal bd = new BigDecimal(d);
		// ROUND_DOWN truncates toward zero, so -1.7 gives -1.
		BigDecimal bd2 = bd.setScale(0, BigDecimal.ROUND_DOWN);
		return bd2.longValue();
	}

	/**
	 * decimal round(ROUND DOWN)
	 */
	public static String roundDown(String str) {
		//position of the decimal point
		int intDigit = str.indexOf(".");
		//no decimal point: return as it is
		if (intDigit == -1) {
			return str;
		} else {
			// Truncates without rounding and keeps the sign: "-1.9" gives "-1".
			return str.substring(0, intDigit);
		}
	}

	/**
	 * decimal round(ROUND UP)
	 */
	public static long roundUp(double d) {
		if(d==0)return 0;

		BigDecimal bd = new BigDecimal(d);
		// ROUND_UP rounds away from zero: 1.2 gives 2, -1.2 gives -2.
		BigDecimal bd2 = bd.setScale(0, BigDecimal.ROUND_UP);
		return bd2.longValue();
	}

	/**
	 * Returns today as Calendar
	 */
	public static Calendar getTodayCalendar() {
		Calendar cal = Calendar.getInstance();
		return cal;
	}

	/**
	 * Returns today formatted with the given pattern
	 */
	public static String getTodayString(String format) {
		Calendar cal = Calendar.getInstance();
		return new SimpleDateFormat(format).format(cal.getTime());
	}

	/**
	 * Returns today as yyyy/MM/dd
	 */
	public static String getTodayString() {
		return getTodayString("yyyy/MM/dd");
	}

	/**
	 * Returns the year and month (yyyyMM) of the current period
	 */
	public static String getThisMonth() {
		return getYearMonth(Common.getTodayCalendar());
	}

	/********************************************************************************************************************/
	/* Calendar Function                                                                                                */
	/********************************************************************************************************************/

	/**
	 * Returns the year of yyyyMMdd or yyyy/MM/dd
	 */
	public static int getYear(String date) {
		return Integer.parseInt(date.substring(0,4));
	}

	/**
	 * Returns the year of a Calendar
	 */
	public static int getYear(Calendar cal) {
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Returns the month of yyyyMM or yyyy/MM or yyyy/MM/dd
	 */
	public static int getMonth(String date) {
		// Six characters mean yyyyMM; otherwise the month is read after a separator at index 4.
		if (date.length() == 6) {
			return Integer.parseInt(date.substring(4, 6));
		} else {
			return Integer.parseInt(date.substring(5, 7));
		}
	}

	/**
	 * Returns the month field (0-based) of a Calendar
	 */
	public static int getMonth(Calendar cal) {
		return cal.get(Calendar.MONTH);
	}

	/**
	 * Returns the day of yyyy/MM/dd
	 */
	public static int getDay(String date) {
		// Expects yyyy/MM/dd; an eight-character yyyyMMdd throws StringIndexOutOfBoundsException.
		return Integer.parseInt(date.substring(8,10));
	}

	/**
	 * Returns the day of a Calendar
	 */
	public static int getDay(Calendar cal) {
		return cal.get(Calendar.DATE);
	}

	/**
	 * Converts a yyyy/MM/dd date to Calendar (today if empty)
	 */
	public static Calendar changeStringToCalendar(String strDate) {
		if (isEmpty(strDate)) return getTodayCalendar();
		// The result keeps the current time of day; only the date fields are set. Calendar is
		// lenient, so an out-of-range day rolls over: 2023/02/30 becomes 2023/03/02.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, Integer.parseInt(strDate.substring(0, 4)));
		cal.set(Calendar.MONTH, Integer.parseInt(strDate.substring(5, 7))-1);
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strDate.substring(8, 10)));
		return cal;
	}

	/**
	 * Converts yyyyMM to yyyy/MM and yyyyMMdd to yyyy/MM/dd
	 */
	public static String addSlash(String str) {
		if(str.length() == 6) {
			str = str.substring(0, 4) + "/" + str.substring(4, 6);
		} else if(str.length() == 8) {
			str = str.substring(0, 4) + "/" + str.substring(4, 6) + "/" + str.substring(6, 8);
		}
		return str;
	}

	/**
	 * Converts yyyy/MM to yyyyMM and yyyy/MM/dd to yyyyMMdd
	 */
	public static String delSlash(String str) {
		if(str.length() == 7) {
			str = str.substring(0, 4) + str.substring(5, 7);
		} else if(str.length() == 10) {
			str = str.substring(0, 4) + str.substring(5, 7) + str.substring(8, 10);
		}
		return str;
	}

	/**
	 * Converts a date to the Japanese display form with the day of the week
	 */
	public static String changeDateFormatAddWeek(String str) {
		if (isEmpty(str)) return "";
		// Shorter strings such as yyyyMM are returned unchanged, and a failed parse gives an empty
		// string. Month and day are written without leading zeros.
		if (str.length() < 10) return str;
		SimpleDateFormat sdf_yyyymmdd = new SimpleDateFormat("yyyyMMdd HH:mm:ss",Locale.JAPANESE);
		SimpleDateFormat sdf_ymde = new SimpleDateFormat("yyyy'\u5e74'M'\u6708'd'\u65e5('E')'",Locale.JAPANESE);
		try {
			return sdf_ymde.format(sdf_yyyymmdd.parse(Common.delSlash(str) + " 00:00:00"));
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * Converts yyyy/MM/dd to M/d
	 */
	public static String changeDateFormatMD(String str){
		if (isEmpty(str)) return "";
		if (str.length() < 10) return str;
		String strMonth = str.substring(5, 7).toString();
		// "2024/03/05" gives "3/5".
		int intMonth = Integer.parseInt(strMonth); 	//drops the leading zero
		String strDay = str.substring(8, 10);
		int intDay = Integer.parseInt(strDay); 	//drops the leading zero
		return String.valueOf(intMonth) + "/" + String.valueOf(intDay);
	}

	/**
	 * Converts yyyyMM or yyyyMMdd to the Japanese display form
	 */
	public static String changeDateFormat(String date) {
		if (isEmpty(date)) return "";
		if (date.length() == 6) {
			// Unlike changeDateFormatAddWeek, month and day keep their leading zeros.
			return date.substring(0,4) + "\u5e74" + date.substring(4,6) + "\u6708";
		} else {
			return date.substring(0,4) + "\u5e74" + date.substring(4,6) + "\u6708" + date.substring(6,8) + "\u65e5";
		}
	}

	/**
	 * Converts a Calendar to yyyy/MM/dd
	 */
	public static String changeCalendarToString(Calendar cal) {
		String out;
		// Calendar.MONTH is 0-based; month and day are zero-padded, the year is not.
		out = String.valueOf(cal.get(Calendar.YEAR)) + "/" + String.format("%1$02d", cal.get(Calendar.MONTH) + 1) + "/" + String.format("%1$02d", cal.get(Calendar.DAY_OF_MONTH));
		return out;
	}

	/********************************************************************************************************************/
	/* Add Date Function                                                                                                */
	/********************************************************************************************************************/

	/**
	 * Returns a copy of the Calendar with the amount added to the given field
	 */
	private static Calendar addYearMonthDay(Calendar cal, int index, int amount) {
		// Works on a clone, so the caller's calendar is never changed.
		Calendar cloneCal = (Calendar)cal.clone();
		cloneCal.add(index, amount);
		return cloneCal;
	}

	/**
	 * Adds the amount to the given field of a yyyy/MM/dd date
	 */
	private static String addYearMonthDay(String dateStr, int index, int amount) {
		return changeCalendarToString(addYearMonthDay(changeStringToCalendar(dateStr), index, amount));
	}

	/**
	 * Adds days to a Calendar
	 */
	public static Calendar addDay(Calendar cal, int add){
		return addYearMonthDay(cal, Calendar.DAY_OF_MONTH, add);
	}
	/**
	 * Adds days to a yyyy/MM/dd date
	 */
	public static String addDay(String dateStr, int amount){
		return addYearMonthDay(dateStr, Calendar.DAY_OF_MONTH, amount);
	}

	/**
	 * Adds months to a Calendar
	 */
	public static Calendar addMonth(Calendar cal, int add){
		return addYearMonthDay(cal, Calendar.MONTH, add);
	}

	/**
	 * Adds months to yyyyMM or yyyy/MM/dd
	 */
	public static String addMonth(String dateStr, int amount){
		//yyyyMM: only the month is added
		if (dateStr.length() == 6) {
			// Java division truncates toward zero, so a month of 0 or below borrows a year.
			// Examples: 202401 with -1 gives month 0, which wraps to 202312; 202312 with +1 gives
			// 13, i.e. 202401; 202401 with -13 gives 202212.
			int year = getYear(dateStr);
			int month = getMonth(dateStr) + amount;
			int years = month / 12;
			month = month - years * 12;
			if (month <= 0) {
				years--;
				month += 12;
			}
			dateStr = String.valueOf(year + years) + String.format("%1$02d", month);
		//yyyy/MM/dd
		} else if (dateStr.length() == 10) {
			// Goes through Calendar, which clamps the day: 2024/01/31 plus one month is
			// 2024/02/29. Any other length is returned unchanged.
			dateStr = addYearMonthDay(dateStr, Calendar.MONTH, amount);
		}
		return dateStr;
	}

	/**
	 * Returns the last date of the period that starts the day after the given date
	 */
	public static Calendar getNextMonthLastDay(Calendar cal){
		Calendar calTemp = (Calendar) cal.clone();
		calTemp = getLastDate(calTemp);
		calTemp = addDay(cal, 1);
		return getLastDate(calTemp);
	}
	/**
	 * Returns the last date of the period that starts the day after the given yyyy/MM/dd date
	 */
	public static String getNextMonthLastDay(String dateStr){
		return changeCalendarToString(getNextMonthLastDay(changeStringToCalendar(dateStr)));
	}

	/**
	 * Adds years to a Calendar
	 */
	public static Calendar addYear(Calendar cal, int years) {
		return addYearMonthDay(cal, Calendar.YEAR, years);
	}

	/**
	 * Adds years to a yyyy/MM/dd date
	 */
	public static String addYear(String dateStr, int amount){
		return addYearMonthDay(dateStr, Calendar.YEAR, amount);
	}

	/********************************************************************************************************************/
	/* WeekDay Function                                                                                                 */
	/********************************************************************************************************************/
	/**
	 * Returns the day of the week (Sunday 0 to Saturday 6)
	 */
	public static int getWeekDay(Calendar cal) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Returns the day of the week (Sunday 0 to Saturday 6) for a Japanese weekday name
	 * @param weekday weekday name, long or short form
	 * @return Sunday 0 to Saturday 6, -1 if unknown
	 */
	public static int getWeekDay(String weekday) {
		if (weekday.equals("\u65e5\u66dc\u65e5")||weekday.equals("\u65e5")) return 0;
		if (weekday.equals("\u6708\u66dc\u65e5")||weekday.equals("\u6708")) return 1;
		if (weekday.equals("\u706b\u66dc\u65e5")||weekday.equals("\u706b")) return 2;
		if (weekday.equals("\u6c34\u66dc\u65e5")||weekday.equals("\u6c34")) return 3;
		if (weekday.equals("\u6728\u66dc\u65e5")||weekday.equals("\u6728")) return 4;
		if (weekday.equals("\u91d1\u66dc\u65e5")||weekday.equals("\u91d1")) return 5;
		if (weekday.equals("\u571f\u66dc\u65e5")||weekday.equals("\u571f")) return 6;
		return -1;
	}

	/**
	 * Returns whether the date is a weekend day or a public holiday
	 */
	public static boolean isHoliday (Calendar cal) {
		Calendar calTemp = (Calendar)cal.clone();
		boolean ret = false;
		try {
			// getWeekDay maps Saturday to 6 and Sunday to 0.
			if (getWeekDay(calTemp) == 6 || getWeekDay(calTemp) == 0) {
				ret = true;
			} else if(!isEmpty(Holiday.getHolidayName(calTemp))){
				ret = true;
			}
		} catch (ParseException e) {
			// If the holiday lookup fails, the date counts as a business day.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the next business day (the date itself if it is one)
	 */
	public static Calendar getNextBusinessDay(Calendar calTarget) {
		Calendar calTemp = (Calendar)calTarget.clone();
		boolean bolIsHoliday = true;
		while (bolIsHoliday) {
			if (isHoliday(calTemp)) {
				calTemp.add(Calendar.DAY_OF_MONTH, 1);
			} else {
				bolIsHoliday = false;
			}
		}
		return calTemp;
	}

	/**
	 * Returns the next business day of a yyyy/MM/dd date
	 */
	public static String getNextBusinessDay(String strTarget){
		return changeCalendarToString(getNextBusinessDay(changeStringToCalendar(strTarget)));
	}


	/**
	 * Returns the previous business day (the date itself if it is one)
	 */
	public static Calendar getPrevBusinessDay(Calendar calTarget) {
		Calendar calTemp = (Calendar)calTarget.clone();
		boolean bolIsHoliday = true;
		while (bolIsHoliday) {
			if (isHoliday(calTemp)) {
				calTemp.add(Calendar.DAY_OF_MONTH, -1);
			} else {
				bolIsHoliday = false;
			}
		}
		return calTemp;
	}

	/**
	 * Returns the previous business day of a yyyy/MM/dd date
	 */
	public static String getPrevBusinessDay(String strTarget){
		return changeCalendarToString(getPrevBusinessDay(changeStringToCalendar(strTarget)));
	}

	/********************************************************************************************************************/
	/* Holiday Function                                                                                                 */
	/********************************************************************************************************************/
	/**
	 * Stores how a start day on a holiday is adjusted
	 */
	public static void setAdjustHoliday(int intRan) {
		setPref("AHSTARTDAY", intRan);
		mintAdjustHoliday = intRan;
	}

	/**
	 * Returns how a start day on a holiday is adjusted (2: next business day, 1: previous business day)
	 */
	public static int getAdjustHolidayStartday() {
		return mintAdjustHoliday;
	}

	/**
	 * Moves the date to a business day according to the holiday adjustment setting
	 */
	public static Calendar adjustHoliday(Calendar cal) {
		Calendar calTemp = (Calendar)cal.clone();
		// 2 moves to the next business day, 1 to the previous one; any other value leaves the date
		// as it is.
		if (getAdjustHolidayStartday() == 2) {
			calTemp = getNextBusinessDay(calTemp);
		} else if (getAdjustHolidayStartday() == 1) {
			calTemp = getPrevBusinessDay(calTemp);
		}
		return calTemp;
	}

	/**
	 * Moves a yyyy/MM/dd date to a business day according to the holiday adjustment setting
	 */
	public static String adjustHoliday(String strDate) {
		return changeCalendarToString(adjustHoliday(changeStringToCalendar(strDate)));
	}

	/**
	 * Walks back over the holidays from an adjusted date to the unadjusted start day;
	 * returns the given date when no such start day is reached
	 */
	public static Calendar adjustHolidayStartdayReverse(Calendar cal) {
		Calendar calTemp = (Calendar)cal.clone();
		int intStartDay = getStartDay();
		// An adjusted start day is always a business day, so a holiday cannot be one.
		if (isHoliday(calTemp)) {
			return calTemp;
		}
		if (getAdjustHolidayStartday() == 0) {
			return calTemp;
		}
		int intStep;
		// Mode 2 moved the start day forward, so the walk goes back; mode 1 moved it back, so the
		// walk goes forward.
		if (getAdjustHolidayStartday() == 2) {
			intStep = -1;
		} else {
			intStep = 1;
		}
		calTemp.add(Calendar.DAY_OF_MONTH, intStep);
		// Walk towards the start day while the days stay holidays; 31 stands for the last day of
		// the month. With start day 25 and mode 2, if the 25th and 26th are holidays and cal is
		// the 27th, the walk stops on the 25th and that date is returned.
		while ((intStartDay == 31 && calTemp.get(Calendar.DAY_OF_MONTH) != calTemp.getActualMaximum(Calendar.DATE)
				|| intStartDay != 31 && calTemp.get(Calendar.DAY_OF_MONTH) != intStartDay) && isHoliday(calTemp)) {
			calTemp.add(Calendar.DAY_OF_MONTH, intStep);
		}
		// Reaching a business day means no run of holidays links cal to a start day, so cal was
		// not moved by the adjustment and is returned unchanged.
		if (!isHoliday(calTemp)) {
			return cal;
		}
		return calTemp;
	}

	/********************************************************************************************************************/
	/* StartDay Function                                                                                                */
	/********************************************************************************************************************/
	/**
	 * Stores the start day of the period
	 */
	public static void setStartDay(int intStartDay) {
		setPref("STARTDAY", intStartDay);
		mintStartDay = intStartDay;
	}

	/**
	 * Returns the start day of the period (1 if not set)
	 */
	public static int getStartDay() {
		// 0 means unset and reads as 1; 31 stands for the last day of the month.
		if (mintStartDay == 0) {
			return 1;
		} else {
			return mintStartDay;
		}
	}

	/**
	 * Stores the start weekday
	 */
	public static void setStartWeekDay(int intStartWeekDay) {
		setPref("STARTWEEKDAY", intStartWeekDay);
		mintStartWeekDay = intStartWeekDay;
	}

	/**
	 * Returns the start weekday
	 */
	public static int getStartWeekDay() {
		return mintStartWeekDay;
	}

	/**
	 * Returns the first date of the period containing the date, without holiday adjustment
	 */
	private static Calendar getFirstDateNotAdjust(Calendar cal) {
		// Undoing the holiday adjustment first lets a moved start day map to its own period rather
		// than the one before.
		Calendar calTemp = adjustHolidayStartdayReverse((Calendar)cal.clone());
		int intStartDay = getStartDay();
		int intDay = getDay(calTemp);
		//start day is the end of the month
		if (intStartDay == 31) {
			if (intDay != calTemp.getActualMaximum(Calendar.DATE)) {
				calTemp.add(Calendar.DAY_OF_MONTH, -1);
				calTemp.set(Calendar.DAY_OF_MONTH, calTemp.getActualMaximum(Calendar.DATE));
			}
		//any other start day
		} else {
			if (intDay != intStartDay) {
				// Start day 25: 2024/03/10 gives 2024/02/25 and 2024/03/28 gives 2024/03/25. Start
				// day 30 on 2024/03/10 is capped to 2024/02/29.
				if (intDay < intStartDay) {
					//start day in the previous month
					calTemp.add(Calendar.MONTH, -1);
					calTemp.set(Calendar.DAY_OF_MONTH, Common.Min(intStartDay, calTemp.getActualMaximum(Calendar.DATE)));
				} else {
					//start day in the same month
					calTemp.set(Calendar.DAY_OF_MONTH, intStartDay);
				}
			}
		}
		return calTemp;
	}

	/**
	 * Returns the first date of the period containing the date, with holiday adjustment
	 */
	public static Calendar getFirstDate(Calendar cal) {
		Calendar calTemp = getFirstDateNotAdjust((Calendar)cal.clone());
		Calendar calTemp2 = adjustHoliday(calTemp);
		if (getAdjustHolidayStartday() == 2) {
			// Every calendar here is cloned from cal and keeps its time of day, so compareTo
			// compares dates. Moving the start forward can pass the date: start day 25 on a
			// Saturday becomes Monday the 27th, so the 26th still belongs to the previous period.
			if (calTemp2.compareTo(cal) > 0) {
				calTemp.add(Calendar.MONTH, -1);
				calTemp2 = adjustHoliday(calTemp);
			}
		} else if (getAdjustHolidayStartday() == 1) {
			//the next period may already start on or before the date once moved back
			if (getDay(calTemp) == calTemp.getActualMaximum(Calendar.DATE)) {
				// Calendar.add clamps the day (2024/02/29 plus one month is 2024/03/29), so a
				// month-end start is pinned back to the last day of the new month.
				calTemp.add(Calendar.MONTH, 1);
				calTemp.set(Calendar.DAY_OF_MONTH, calTemp.getActualMaximum(Calendar.DATE));
			} else {
				calTemp.add(Calendar.MONTH, 1);
			}
			Calendar calTemp3 = adjustHoliday(calTemp);
			if (calTemp3.compareTo(cal) < 0)
				calTemp2 = (Calendar) calTemp3.clone();
		}
		return calTemp2;
	}
	/**
	 * Returns the first date of the period for yyyyMM, yyyy/MM or yyyy/MM/dd
	 */
	public static String getFirstDate(String strDate) {
		return getFirstDate(strDate, true);
	}
	public static String getFirstDateNotAdjust(String strDate) {
		return getFirstDate(strDate, false);
	}
	private static String getFirstDate(String strDate, boolean blnIsAdjust) {
		String strOut = null;
		// Lengths other than 6, 7 and 10 give null.
		if (strDate.length() == 6) {
			strOut = Common.addSlash(strDate + setZeroLeft(getStartDay(),2));
			// A start day of 16 or later names the period after the month it ends in, so it starts
			// in the previous month: start 25 with "202404" gives "2024/03/25", start 10 gives
			// "2024/04/10".
			if (getStartDay() >= 16) {
				strOut = Common.addMonth(strOut, -1);
			}
			//adjust for holidays
			if (blnIsAdjust) {
				strOut = Common.adjustHoliday(strOut);
			}
		} else if (strDate.length() == 7) {
			strOut = strDate + "/" + setZeroLeft(getStartDay(),2);
			if (getStartDay() >= 16) {
				strOut = Common.addMonth(strOut, -1);
			}
			//adjust for holidays
			if (blnIsAdjust) {
				strOut = Common.adjustHoliday(strOut);
			}
		} else if (strDate.length() == 10) {
			//adjust for holidays
			if (blnIsAdjust) {
				strOut = changeCalendarToString(Common.getFirstDate(changeStringToCalendar(strDate)));
			} else {
				strOut = changeCalendarToString(Common.getFirstDateNotAdjust(changeStringToCalendar(strDate)));			}
		}
		return strOut;
	}

	/**
	 * Returns the last date of the period for yyyyMM, yyyy/MM or yyyy/MM/dd
	 */
	public static String getLastDate(String strDate) {
		String strOut = strDate;
		if ((strDate.length() == 6 )||(strDate.length() == 7)) {
			//first the start of the period, then its last date
			strOut = getFirstDate(strDate);
			strOut = getLastDate(strOut);
		} else if (strDate.length() == 10) {
			strOut = changeCalendarToString(getLastDate(Common.changeStringToCalendar(strDate)));
		}
		return strOut;
	}

	/**
	 * Returns the last date of the period containing the date
	 */
	public static Calendar getLastDate(Calendar cal) {
		Calendar calTemp = adjustHolidayStartdayReverse((Calendar)cal.clone());
		if (getStartDay() == 31) {
			// Calendar.add clamps the day to the new month, so a month-end start is re-pinned to
			// the last day.
			calTemp.add(Calendar.MONTH, 1);
			calTemp.set(Calendar.DAY_OF_MONTH, calTemp.getActualMaximum(Calendar.DATE));
		} else {
			calTemp.add(Calendar.MONTH, 1);
		}
		// The last date is the day before the next period's adjusted start, so periods neither
		// overlap nor leave gaps.
		calTemp = getFirstDate(adjustHoliday(calTemp));
		calTemp.add(Calendar.DATE, -1);
		return calTemp;
	}

	/**
	 * Returns the last date of the period containing the date, without holiday adjustment
	 */
	public static Calendar getLastDateNotAdjust(Calendar calTarget) {
		Calendar calTemp = (Calendar)calTarget.clone();
		calTemp = getFirstDateNotAdjust(calTemp);
		// First date plus one month minus one day: start 25 gives 2024/03/25 to 2024/04/24.
		calTemp.add(Calendar.MONTH, 1);
		calTemp.add(Calendar.DATE, -1);
		return calTemp;
	}

	public static String getLastDateNotAdjust(String strTarget) {
		if ((strTarget.length() == 6) ||(strTarget.length() == 7)) {
			//first the start of the period, then its last date
			strTarget = getFirstDateNotAdjust(strTarget);
			strTarget = getLastDateNotAdjust(strTarget);
		}
		return changeCalendarToString(getLastDateNotAdjust(Common.changeStringToCalendar(strTarget)));

	}
	/**
	 * Returns the date within the period of the year and month that falls on the given day
	 * @param strYearMonth yyyyMM
	 * @param intDay day of the month
	 * @return yyyy/MM/dd
	 */
	public static String getDateFromYearMonthAndDay(String strYearMonth, int intDay) {
		// Start day 25, mode 0, "202404", day 28: the period is 2024/03/25 to 2024/04/24, so
		// 2024/04/28 moves back to 2024/03/28.
		Calendar calYearMonth = Common.changeStringToCalendar(Common.addSlash(strYearMonth + "01"));
		//limit the day to the last day of the month
		int intMaxDay = calYearMonth.getActualMaximum(Calendar.DATE);
		// Day 31 in April is capped to 30.
		intDay = intDay >= intMaxDay ? intMaxDay : intDay;
		Calendar calCategoryDate = Common.changeStringToCalendar(Common.addSlash(strYearMonth + Common.setZeroLeft(intDay, 2)));
		//first date of the period
		Calendar calFirstYearMonth = Common.changeStringToCalendar(Common.getFirstDateNotAdjust(strYearMonth));
		//last date of the period
		Calendar calLastYearMonth = Common.changeStringToCalendar(Common.getLastDateNotAdjust(strYearMonth));
		//move the date into the period
		while (calCategoryDate.compareTo(calFirstYearMonth) < 0) {
			calCategoryDate.add(Calendar.MONTH,1);
		}
		while (calCategoryDate.compareTo(calLastYearMonth) > 0) {
			calCategoryDate.add(Calendar.MONTH,-1);
		}
		return Common.changeCalendarToString(calCategoryDate);
	}

	/**
	 * Returns the year and month (yyyyMM) of the period containing the date
	 */
	public static String getYearMonth(String strCurrentDate) {
		Calendar cal = Common.getFirstDate(Common.changeStringToCalendar(strCurrentDate));
		// The period is named after its month, or the next month when the start day is 16 or
		// later. Mode 2 may already carry a late start into the next month, so the month is
		// advanced only if the start still falls on the 16th or later. Start day 25, date
		// 2024/04/10: first date 2024/03/25, result 202404.
		if (getStartDay() >= 16 &&
				((getAdjustHolidayStartday() == 2 && cal.get(Calendar.DAY_OF_MONTH) >= 16)||
					getAdjustHolidayStartday() != 2)) {
			cal.add(Calendar.MONTH, 1);
		} else if (getStartDay() < 16 && getAdjustHolidayStartday() == 1 && cal.get(Calendar.DAY_OF_MONTH) >= 16) {
			cal.add(Calendar.MONTH, 1);
		}
		return String.valueOf(cal.get(Calendar.YEAR)) + setZeroLeft((cal.get(Calendar.MONTH)+1), 2);
	}

	public static String getYearMonth(Calendar cal) {
		return getYearMonth(changeCalendarToString(cal));
	}

	/**
	 * Returns the number of months from one yyyyMM to another, both included
	 */
	public static int getMonthCount(String startDate, String endDate) {
		if ((startDate.length() == 6) && (endDate.length() == 6)) {
			if (isNumber(startDate) && isNumber(endDate)) {
				// Both ends count and the order does not matter: 202311 to 202402 gives |-12 + 9|
				// + 1 = 4. A wrong length or a value failing isNumber gives 0.
				return Abs((Integer.parseInt(startDate.substring(0, 4)) - Integer
						.parseInt(endDate.substring(0, 4))) * 12
						+ Integer.parseInt(startDate.substring(4, 6)) - Integer
								.parseInt(endDate.substring(4, 6))) + 1;

			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Returns the settlement date of a card payment
	 * @param strCardNo card
	 * @param intRan ran
	 * @param strDate date of use, yyyy/MM/dd
	 * @param csrTemp credit settings (closing day, months, payment day, holiday adjustment), or null to load them
	 * @return yyyy/MM/dd, or null if there are no settings
	 */
	public static String getKessaiDate(String strCardNo, int intRan, String strDate, Cursor csrTemp) {
		Calendar calTemp;
		String strTemp;
		if (csrTemp == null) {
			csrTemp = getCreditCursor(strCardNo,intRan);
		}
		// A cursor passed in is moved to its first row; with no rows the result is null.
		if (csrTemp.moveToFirst()) {
			calTemp = Common.changeStringToCalendar(strDate);
			//after the closing day
			if (calTemp.get(Calendar.DATE) > csrTemp.getInt(0)) {
				calTemp.add(Calendar.MONTH, 1);
			}
			calTemp.add(Calendar.MONTH,csrTemp.getInt(1));
			// A payment day past the month's end is capped, e.g. 31 becomes 30 in April.
			if (calTemp.getActualMaximum(Calendar.DATE) < csrTemp.getInt(2)) {
				calTemp.set(Calendar.DATE, calTemp.getActualMaximum(Calendar.DATE));
			} else {
				calTemp.set(Calendar.DATE,csrTemp.getInt(2));
			}

			//holiday adjustment
			if(csrTemp.getInt(3) == 2){
				calTemp = Common.getNextBusinessDay(calTemp);
			} else if(csrTemp.getInt(3) == 1){
				calTemp = Common.getPrevBusinessDay(calTemp);
			}
			strTemp = Common.changeCalendarToString(calTemp);

			return strTemp;
		} else {
			return null;
		}

	}
	public static String getKessaiDate(String strCardNo, int intRan, String strDate) {
		return getKessaiDate(strCardNo, intRan, strDate, null);
	}

	/********************************************************************************************************************/
	/* Preference Function                                                                                              */
	/********************************************************************************************************************/
	public static void setPref(String strName, int intNum, String strRan, String strType, String strValue) {
		// Deleting first leaves one row per name, number, ran and type; the value is stored as
		// text.
		DBKakeibo.deletePref(strName, intNum, strRan, strType);
		DBKakeibo.insertPref(strName, intNum, strRan, strType, strValue);
	}
	public static void setPref(String strName, String strNum,String strValue) {
		setPref(strName, -1, strNum, "", strValue);
	}
	public static void setPref(String strName, String strValue) {
		setPref(strName, -1, "", "", strValue);
	}
	public static void setPref(String strName, int intNum, String strRan, String strType, int intValue) {
		setPref(strName, intNum, strRan, strType, String.valueOf(intValue));
	}
	public static void setPref(String strName, int intValue) {
		setPref(strName, -1, "", "", intValue);
	}
	public static void setPref(String strName, int intNum, String strRan, String strType, float fltValue) {
		setPref(strName, intNum, strRan, strType, String.valueOf(fltValue));
	}
	public static void setPref(String strName, float fltValue) {
		setPref(strName, -1, "", "", fltValue);
	}
	public static String getPrefString(String strName, int intNum, String strRan, String strType) {
		return DBKakeibo.selectPref(strName, intNum, strRan, strType);
	}
	public static String getPrefString(String strName, String strRan) {
		return DBKakeibo.selectPref(strName, -1, strRan, null);
	}
	public static String getPrefString(String strName) {
		return DBKakeibo.selectPref(strName, -1, null , null);
	}
	public static int getPrefInt(String strName, int intNum, String strRan, String strType) {
		// A stored value that is not an integer throws NumberFormatException.
		return Integer.parseInt(NVL(DBKakeibo.selectPref(strName, intNum, strRan, strType),"0"));
	}
	public static int getPrefInt(String strName) {
		return getPrefInt(strName, -1, null, null);
	}
	public static float getPrefFloat(String strName, int intNum, String strRan, String strType) {
		return Float.parseFloat(NVL(DBKakeibo.selectPref(strName, intNum, strRan, strType),"0"));
	}
	public static float getPrefFloat(String strName) {
		return getPrefFloat(strName, -1, null, null);
	}
	public static String getPrefStringTemp(String strTempName, String strName) {
		try {
			// A null mContext throws NullPointerException here, which is caught and turned into
			// the default.
			SharedPreferences sp = mContext.getSharedPreferences(strTempName, Activity.MODE_PRIVATE);
			return sp.getString(strName, "");
		} catch (RuntimeException e) {
			return "";
		}

	}
	public static int getPrefIntTemp(String strTempName, String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences(strTempName, Activity.MODE_PRIVATE);
			return sp.getInt(strName, 0);
		} catch (RuntimeException e) {
			return 0;
		}

	}
	public float getPrefFloatTemp(String strTempName, String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences(strTempName, Activity.MODE_PRIVATE);
			return sp.getInt(strName, 0);
		} catch (RuntimeException e) {
			return 0;
		}

	}
	public static String getPrefStringGlobalTemp(String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences("AppliPref", Activity.MODE_PRIVATE);
			return sp.getString(strName, "");
		} catch (RuntimeException e) {
			return "";
		}

	}
	public static int getPrefIntGlobalTemp(String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences("AppliPref", Activity.MODE_PRIVATE);
			return sp.getInt(strName, 0);
		} catch (RuntimeException e) {
			return 0;
		}

	}
	public static float getPrefFloatGlobalTemp(String strName) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences("AppliPref", Activity.MODE_PRIVATE);
			return sp.getFloat(strName, 0);
		} catch (RuntimeException e) {
			return 0;
		}

	}
	public static String Max(String str1, String str2) {
		// Compares ignoring case; zero-padded dates of the same form order correctly. On a tie the
		// second argument is returned.
		if (str1.compareToIgnoreCase(str2) > 0) {
			return str1;
		} else {
			return str2;
		}
	}

	public static String Min(String str1, String str2) {
		// On a tie the first argument is returned.
		if (str1.compareToIgnoreCase(str2) > 0) {
			return str2;
		} else {
			return str1;
		}
	}
	
}
