/*
 * Works out the Japanese public holiday name for a date, or "" for an ordinary day. getHolidayName
 * tries the named holidays of getShukujitsu first, then 振替休日, then 国民の休日; the last two call
 * getShukujitsu again on neighbouring days. Each rule carries its own start date as one yyyyMMdd
 * number. Movable days come from getMonday (the nth Monday) and from the equinox formulas in
 * getShunbun and getShubun.
 */
package com.galtavex.kakeibo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日本の祝日（国民の祝日に関する法律）を日付から求めるクラスです。<BR>
 * 振替休日・国民の休日を含みます。祝日でない日は "" を返します（土日は呼び出し側で判定）。
 */
public class Holiday {

	/**
	 * 祝日名を返す
	 *
	 * @param strDate yyyy/MM/dd
	 */
	public static String getHolidayName(String strDate) throws ParseException {
		// The format is lenient and uses the default time zone, so "2024/02/30" rolls over to
		// 2024/03/01; text that does not fit the pattern throws ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(strDate));
		return getHolidayName(cal);
	}

	/**
	 * 祝日名を返す
	 * The callers catch ParseException around both overloads, so this one declares it too.
	 */
	public static String getHolidayName(Calendar cal) throws ParseException {
		int intYear = cal.get(Calendar.YEAR);
		// Calendar months start at 0, so +1 gives the 1..12 the rules below expect.
		int intMonth = cal.get(Calendar.MONTH) + 1;
		int intDay = cal.get(Calendar.DAY_OF_MONTH);

		// A named holiday wins, so a day is never reported as 振替休日 or 国民の休日 when it has a name of
		// its own.
		String strName = getShukujitsu(intYear, intMonth, intDay);
		if (!strName.equals("")) {
			return strName;
		}
		if (isFurikae(intYear, intMonth, intDay)) {
			return "振替休日";
		}
		if (isKokuminNoKyujitsu(intYear, intMonth, intDay)) {
			return "国民の休日";
		}
		return "";
	}

	// 国民の祝日（振替休日・国民の休日を除く）。法の施行（1948/7/20）より前は ""
	private static String getShukujitsu(int intYear, int intMonth, int intDay) {
		// Dates are compared as one yyyyMMdd number: 1948/7/20 becomes 19480720.
		if (intYear * 10000 + intMonth * 100 + intDay < 19480720) {
			return "";
		}
		switch (intMonth) {
		case 1:
			if (intDay == 1) {
				return "元日";
			}
			// From 2000 this is the second Monday. Example for 2024: January 1 is a Monday, so
			// getMonday gives 1 + 7 = 8.
			if (intYear >= 2000) {
				if (intDay == getMonday(intYear, 1, 2)) {
					return "成人の日";
				}
			} else if (intDay == 15) {
				return "成人の日";
			}
			break;
		case 2:
			if (intDay == 11 && intYear >= 1967) {
				return "建国記念の日";
			}
			if (intDay == 23 && intYear >= 2020) {
				return "天皇誕生日";
			}
			if (intYear == 1989 && intDay == 24) {
				return "昭和天皇の大喪の礼";
			}
			break;
		case 3:
			if (intDay == getShunbun(intYear)) {
				return "春分の日";
			}
			break;
		case 4:
			if (intDay == 29) {
				if (intYear <= 1988) {
					return "天皇誕生日";
				} else if (intYear <= 2006) {
					return "みどりの日";
				} else {
					return "昭和の日";
				}
			}
			if (intYear == 1959 && intDay == 10) {
				return "皇太子明仁親王の結婚の儀";
			}
			break;
		case 5:
			if (intDay == 3) {
				return "憲法記念日";
			}
			if (intDay == 4 && intYear >= 2007) {
				return "みどりの日";
			}
			if (intDay == 5) {
				return "こどもの日";
			}
			if (intYear == 2019 && intDay == 1) {
				return "天皇の即位の日";
			}
			break;
		case 6:
			if (intYear == 1993 && intDay == 9) {
				return "皇太子徳仁親王の結婚の儀";
			}
			break;
		case 7:
			// 2020・2021年は東京オリンピック特措法により移動
			if (intYear == 2020) {
				if (intDay == 23) {
					return "海の日";
				}
				if (intDay == 24) {
					return "スポーツの日";
				}
			} else if (intYear == 2021) {
				if (intDay == 22) {
					return "海の日";
				}
				if (intDay == 23) {
					return "スポーツの日";
				}
			} else if (intYear >= 2003) {
				if (intDay == getMonday(intYear, 7, 3)) {
					return "海の日";
				}
			} else if (intYear >= 1996 && intDay == 20) {
				return "海の日";
			}
			break;
		case 8:
			if (intYear == 2020) {
				if (intDay == 10) {
					return "山の日";
				}
			} else if (intYear == 2021) {
				if (intDay == 8) {
					return "山の日";
				}
			} else if (intYear >= 2016 && intDay == 11) {
				return "山の日";
			}
			break;
		case 9:
			if (intYear >= 2003) {
				if (intDay == getMonday(intYear, 9, 3)) {
					return "敬老の日";
				}
			} else if (intYear >= 1966 && intDay == 15) {
				return "敬老の日";
			}
			if (intDay == getShubun(intYear)) {
				return "秋分の日";
			}
			break;
		case 10:
			// 2020 and 2021 fall in neither range, so October has no sports day in those years; it
			// is in July above.
			if (intYear >= 2022) {
				if (intDay == getMonday(intYear, 10, 2)) {
					return "スポーツの日";
				}
			} else if (intYear >= 2000 && intYear <= 2019) {
				if (intDay == getMonday(intYear, 10, 2)) {
					return "体育の日";
				}
			} else if (intYear >= 1966 && intYear <= 1999 && intDay == 10) {
				return "体育の日";
			}
			if (intYear == 2019 && intDay == 22) {
				return "即位礼正殿の儀";
			}
			break;
		case 11:
			if (intDay == 3) {
				return "文化の日";
			}
			if (intDay == 23) {
				return "勤労感謝の日";
			}
			if (intYear == 1990 && intDay == 12) {
				return "即位礼正殿の儀";
			}
			break;
		case 12:
			if (intDay == 23 && intYear >= 1989 && intYear <= 2018) {
				return "天皇誕生日";
			}
			break;
		}
		return "";
	}

	/**
	 * Calendar form used when stepping through neighbouring days.
	 */
	private static String getShukujitsu(Calendar cal) {
		return getShukujitsu(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
	}

	// 振替休日（1973/4/12 施行）
	// Until 2006 only the Monday after a Sunday holiday; from 2007 the first day after it that is no holiday.
	private static boolean isFurikae(int intYear, int intMonth, int intDay) {
		if (intYear * 10000 + intMonth * 100 + intDay < 19730412) {
			return false;
		}
		// Starts from the day before the date being tested.
		Calendar cal = new GregorianCalendar(intYear, intMonth - 1, intDay);
		cal.add(Calendar.DATE, -1);
		// Before 2007, only a day whose previous day is a Sunday holiday qualifies.
		if (intYear < 2007) {
			return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && !getShukujitsu(cal).equals("");
		}
		// Walks back over an unbroken run of named holidays and answers true if one of them fell
		// on a Sunday. Example: 2019/5/6, because 5/5 is こどもの日 and a Sunday.
		while (!getShukujitsu(cal).equals("")) {
			if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				return true;
			}
			cal.add(Calendar.DATE, -1);
		}
		return false;
	}

	// 国民の休日（1985/12/27 施行）：前日と翌日が国民の祝日である日。日曜日と振替休日は除く
	private static boolean isKokuminNoKyujitsu(int intYear, int intMonth, int intDay) {
		if (intYear * 10000 + intMonth * 100 + intDay < 19851227) {
			return false;
		}
		// Sundays are excluded before the neighbouring days are checked.
		Calendar cal = new GregorianCalendar(intYear, intMonth - 1, intDay);
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			return false;
		}
		// Example: 2019/4/30, a Tuesday between 昭和の日 on 4/29 and 天皇の即位の日 on 5/1.
		cal.add(Calendar.DATE, -1);
		if (getShukujitsu(cal).equals("")) {
			return false;
		}
		// +2 moves from the day before to the day after.
		cal.add(Calendar.DATE, 2);
		return !getShukujitsu(cal).equals("");
	}

	// 第n月曜日の日
	private static int getMonday(int intYear, int intMonth, int intNumber) {
		Calendar cal = new GregorianCalendar(intYear, intMonth - 1, 1);
		// Counts the days from the 1st to its first Monday modulo 7, then adds whole weeks.
		// Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), then 1 + (2 − 4 + 7) % 7 = 6.
		int intFirst = 1 + (Calendar.MONDAY - cal.get(Calendar.DAY_OF_WEEK) + 7) % 7;
		return intFirst + (intNumber - 1) * 7;
	}

	// 春分日（近似式。1980～2099年の式を中心に、前後はそれぞれの式）
	// Java's integer division truncates toward zero, which the formula for years before 1980 relies on.
	private static int getShunbun(int intYear) {
		if (intYear < 1980) {
			return (int) (20.8357 + 0.242194 * (intYear - 1980) - (intYear - 1983) / 4);
		} else if (intYear <= 2099) {
			// Example for 2024: 20.8431 + 0.242194 × 44 − 11 = 20.4996…, which truncates to 20.
			return (int) (20.8431 + 0.242194 * (intYear - 1980) - (intYear - 1980) / 4);
		} else {
			return (int) (21.8510 + 0.242194 * (intYear - 1980) - (intYear - 1980) / 4);
		}
	}

	// 秋分日
	private static int getShubun(int intYear) {
		if (intYear < 1980) {
			return (int) (23.2588 + 0.242194 * (intYear - 1980) - (intYear - 1983) / 4);
		} else if (intYear <= 2099) {
			// Example for 2024: 23.2488 + 10.6565 − 11 = 22.9053…, which truncates to 22.
			return (int) (23.2488 + 0.242194 * (intYear - 1980) - (intYear - 1980) / 4);
		} else {
			return (int) (24.2488 + 0.242194 * (intYear - 1980) - (intYear - 1980) / 4);
		}
	}
}
