package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The annotation turns off Lint's SimpleDateFormat check for this whole class, nested helper
 * included. It has no effect at run time.
 */
@SuppressLint("SimpleDateFormat")
public class DBKakeibo  {


	// Database Helper
	private static class DatabaseHelper extends SQLiteOpenHelper {
		// Inserts the button definition rows for each screen
		private static void setButtonData(SQLiteDatabase db) {
			// Rows form groups keyed by the second and third arguments. The four-digit first
			// argument has a two-digit group prefix followed by the seventh argument. For example,
			// "0005" is order 5 in group 00. Ids must stay distinct across every row, so a new
			// button takes the next suffix in its group, such as "0011" with order 11.
			insertButton(db,"0000","MyCalendar","0","button_change","btChange","日記",0,"2","1");
			insertButton(db,"0001","MyCalendar","0","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0002","MyCalendar","0","button_today","btToday","今月",2,"1","1");
			insertButton(db,"0003","MyCalendar","0","button_year_month","btYearMonth","年月",3,"1","1");
			insertButton(db,"0004","MyCalendar","0","button_search","btSearch","検索条件",4,"1","2");
			insertButton(db,"0005","MyCalendar","0","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"0006","MyCalendar","0","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"0007","MyCalendar","0","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"0008","MyCalendar","0","button_return","btReturn","戻る",8,"1","2");
			insertButton(db,"0009","MyCalendar","0","button_end","btEnd","終了",9,"1","2");
			insertButton(db,"0010","MyCalendar","0","button_menu","btMenu","メニュー",10,"1","2");
			// This ShiwakeList group has four "1" rows, orders 0 to 3. The other ShiwakeList
			// groups use different counts: two in mode "1" and four in mode "2".
			insertButton(db,"0100","ShiwakeList","0","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0101","ShiwakeList","0","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0102","ShiwakeList","0","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"0103","ShiwakeList","0","button_search","btSearch","検索条件",3,"1","1");
			insertButton(db,"0104","ShiwakeList","0","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0105","ShiwakeList","0","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0106","ShiwakeList","0","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0107","ShiwakeList","0","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"0108","ShiwakeList","0","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0109","ShiwakeList","0","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"0200","ShiwakeList","1","button_new","btNew","新規",0,"1","1");
			insertButton(db,"0201","ShiwakeList","1","button_return","btReturn","戻る",1,"1","1");
			insertButton(db,"0202","ShiwakeList","1","button_kamoku_setting","btKamokuSetting","科目設定",2,"1","2");
			insertButton(db,"0203","ShiwakeList","1","button_preference","btPreference","その他設定",3,"1","2");
			insertButton(db,"0204","ShiwakeList","1","button_favorite","btFavorite","お気に入り",4,"1","2");
			insertButton(db,"0205","ShiwakeList","1","button_return","btReturn","戻る",5,"1","2");
			insertButton(db,"0206","ShiwakeList","1","button_end","btEnd","終了",6,"1","2");
			insertButton(db,"0207","ShiwakeList","1","button_menu","btMenu","メニュー",7,"1","2");
			insertButton(db,"0300","ShiwakeList","2","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0301","ShiwakeList","2","button_save","btSave","更新",1,"1","1");
			insertButton(db,"0302","ShiwakeList","2","button_search","btSearch","検索条件",2,"1","1");
			insertButton(db,"0303","ShiwakeList","2","button_return","btReturn","戻る",3,"1","1");
			insertButton(db,"0304","ShiwakeList","2","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0305","ShiwakeList","2","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0306","ShiwakeList","2","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0307","ShiwakeList","2","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"0308","ShiwakeList","2","button_menu","btMenu","メニュー",8,"1","2");
			// Motocho uses mode strings "0" to "6". They sit under prefixes 04 to 09 and, for mode
			// "6", prefix 20, so the prefix does not follow screen order.
			insertButton(db,"0400","Motocho","0","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0401","Motocho","0","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0402","Motocho","0","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"0403","Motocho","0","button_summary","btSummary","集約表示",3,"1","1");
			insertButton(db,"0404","Motocho","0","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0405","Motocho","0","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0406","Motocho","0","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0407","Motocho","0","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"0408","Motocho","0","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0409","Motocho","0","button_menu","btMenu","メニュー",9,"1","2");
			// Modes "1" and "2" of Motocho list the same buttons, labels and orders. A change to
			// one group leaves the other as it was.
			insertButton(db,"0500","Motocho","1","button_delete","btDelete","一括削除",0,"1","1");
			insertButton(db,"0501","Motocho","1","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0502","Motocho","1","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"0503","Motocho","1","button_summary","btSummary","集約表示",3,"1","1");
			insertButton(db,"0504","Motocho","1","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0505","Motocho","1","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0506","Motocho","1","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0507","Motocho","1","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"0508","Motocho","1","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0509","Motocho","1","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"0600","Motocho","2","button_delete","btDelete","一括削除",0,"1","1");
			insertButton(db,"0601","Motocho","2","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0602","Motocho","2","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"0603","Motocho","2","button_summary","btSummary","集約表示",3,"1","1");
			insertButton(db,"0604","Motocho","2","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0605","Motocho","2","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0606","Motocho","2","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0607","Motocho","2","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"0608","Motocho","2","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0609","Motocho","2","button_menu","btMenu","メニュー",9,"1","2");
			// Modes "3" and "4" also match each other row for row. Only their first three rows
			// carry "1".
			insertButton(db,"0700","Motocho","3","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0701","Motocho","3","button_save","btSave","更新",1,"1","1");
			insertButton(db,"0702","Motocho","3","button_return","btReturn","戻る",2,"1","1");
			insertButton(db,"0703","Motocho","3","button_calendar","btCalendar","カレンダー",3,"1","2");
			insertButton(db,"0704","Motocho","3","button_new","btNew","新規",4,"1","2");
			insertButton(db,"0705","Motocho","3","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"0706","Motocho","3","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"0707","Motocho","3","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"0708","Motocho","3","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0709","Motocho","3","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"0800","Motocho","4","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"0801","Motocho","4","button_save","btSave","更新",1,"1","1");
			insertButton(db,"0802","Motocho","4","button_return","btReturn","戻る",2,"1","1");
			insertButton(db,"0803","Motocho","4","button_calendar","btCalendar","カレンダー",3,"1","2");
			insertButton(db,"0804","Motocho","4","button_new","btNew","新規",4,"1","2");
			insertButton(db,"0805","Motocho","4","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"0806","Motocho","4","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"0807","Motocho","4","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"0808","Motocho","4","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"0809","Motocho","4","button_menu","btMenu","メニュー",9,"1","2");
			// This group starts with btDate at order 0, where the other Motocho groups start with
			// btPeriod or btDelete.
			insertButton(db,"0900","Motocho","5","button_date","btDate","日付",0,"1","1");
			insertButton(db,"0901","Motocho","5\t","button_new","btNew","新規",1,"1","1");
			insertButton(db,"0902","Motocho","5","button_return","btReturn","戻る",2,"1","1");
			insertButton(db,"0903","Motocho","5","button_calendar","btCalendar","カレンダー",3,"1","2");
			insertButton(db,"0904","Motocho","5","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"0905","Motocho","5","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"0906","Motocho","5","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"0907","Motocho","5","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"0908","Motocho","5","button_menu","btMenu","メニュー",8,"1","2");
			// FS mode "0" and Shisanhyo mode "0" hold the same keys, labels, orders and flags,
			// differing only in prefix. Editing one group does not change the other.
			insertButton(db,"1000","FS","0","button_today","btToday","今月",0,"1","1");
			insertButton(db,"1001","FS","0","button_change","btChange","補助科目",1,"2","1");
			insertButton(db,"1002","FS","0","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"1003","FS","0","button_search","btSearch","抽出条件",3,"1","1");
			insertButton(db,"1004","FS","0","button_new","btNew","新規",4,"1","2");
			insertButton(db,"1005","FS","0","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"1006","FS","0","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"1007","FS","0","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"1008","FS","0","button_return","btReturn","戻る",8,"1","2");
			insertButton(db,"1009","FS","0","button_end","btEnd","終了",9,"1","2");
			insertButton(db,"1010","FS","0","button_menu","btMenu","メニュー",10,"1","2");

			insertButton(db,"1100","Shisanhyo","0","button_today","btToday","今月",0,"1","1");
			insertButton(db,"1101","Shisanhyo","0","button_change","btChange","補助科目",1,"2","1");
			insertButton(db,"1102","Shisanhyo","0","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"1103","Shisanhyo","0","button_search","btSearch","抽出条件",3,"1","1");
			insertButton(db,"1104","Shisanhyo","0","button_new","btNew","新規",4,"1","2");
			insertButton(db,"1105","Shisanhyo","0","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"1106","Shisanhyo","0","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"1107","Shisanhyo","0","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"1108","Shisanhyo","0","button_return","btReturn","戻る",8,"1","2");
			insertButton(db,"1109","Shisanhyo","0","button_end","btEnd","終了",9,"1","2");
			insertButton(db,"1110","Shisanhyo","0","button_menu","btMenu","メニュー",10,"1","2");
			// The label comes from the sixth argument of each row, not from the key. btSave reads
			// 登録 here but 更新 in the ShiwakeList, Motocho and ShiwakeToroku mode "1" groups.
			insertButton(db,"1200","Shisanhyo","2","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1201","Shisanhyo","2","button_change","btChange","補助科目",1,"2","1");
			insertButton(db,"1202","Shisanhyo","2","button_copy_all","btCopyAll","全コピー",2,"1","1");
			insertButton(db,"1203","Shisanhyo","2","button_return","btReturn","戻る",3,"1","1");
			insertButton(db,"1204","Shisanhyo","2","button_calendar","btCalendar","カレンダー",4,"1","2");
			insertButton(db,"1205","Shisanhyo","2","button_kamoku_setting","btKamokuSetting","科目設定",5,"1","2");
			insertButton(db,"1206","Shisanhyo","2","button_preference","btPreference","その他設定",6,"1","2");
			insertButton(db,"1207","Shisanhyo","2","button_favorite","btFavorite","お気に入り",7,"1","2");
			insertButton(db,"1208","Shisanhyo","2","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"1209","Shisanhyo","2","button_menu","btMenu","メニュー",9,"1","2");
			// This group has only three "1" rows. btChart sits between them and carries "2" in the
			// eighth argument, like the btChange rows.
			insertButton(db,"1300","Shisanhyo","3","button_calendar","btCalendar","カレンダー",0,"1","1");
			insertButton(db,"1301","Shisanhyo","3","button_kamoku","btKamoku","科目",1,"1","1");
			insertButton(db,"1302","Shisanhyo","3","button_chart","btChart","グラフ非表示",2,"2","1");
			insertButton(db,"1303","Shisanhyo","3","button_kamoku_setting","btKamokuSetting","科目設定",3,"1","2");
			insertButton(db,"1304","Shisanhyo","3","button_preference","btPreference","その他設定",4,"1","2");
			insertButton(db,"1305","Shisanhyo","3","button_favorite","btFavorite","お気に入り",5,"1","2");
			insertButton(db,"1306","Shisanhyo","3","button_return","btReturn","戻る",6,"1","2");
			insertButton(db,"1307","Shisanhyo","3","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"1308","Shisanhyo","3","button_menu","btMenu","メニュー",8,"1","2");
			// Both numeric ShiwakeToroku groups open with btShiwakeMeisai at order 0 and btSave at
			// order 1, with four "1" rows each.
			insertButton(db,"1400","ShiwakeToroku","0","button_shiwake_meisai","btShiwakeMeisai","仕訳明細",0,"1","1");
			insertButton(db,"1401","ShiwakeToroku","0","button_save","btSave","登録",1,"1","1");
			insertButton(db,"1402","ShiwakeToroku","0","button_template","btTemplate","定型仕訳",2,"1","1");
			insertButton(db,"1403","ShiwakeToroku","0","button_calendar","btCalendar","カレンダー",3,"1","1");
			insertButton(db,"1404","ShiwakeToroku","0","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"1405","ShiwakeToroku","0","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"1406","ShiwakeToroku","0","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"1407","ShiwakeToroku","0","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"1408","ShiwakeToroku","0","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"1409","ShiwakeToroku","0","button_menu","btMenu","メニュー",9,"1","2");
			insertButton(db,"1500","ShiwakeToroku","1","button_shiwake_meisai","btShiwakeMeisai","仕訳明細",0,"1","1");
			insertButton(db,"1501","ShiwakeToroku","1","button_save","btSave","更新",1,"1","1");
			insertButton(db,"1502","ShiwakeToroku","1","button_delete","btDelete","削除",2,"1","1");
			insertButton(db,"1503","ShiwakeToroku","1","button_calendar","btCalendar","カレンダー",3,"1","1");
			insertButton(db,"1504","ShiwakeToroku","1","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"1505","ShiwakeToroku","1","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"1506","ShiwakeToroku","1","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"1507","ShiwakeToroku","1","button_return","btReturn","戻る",7,"1","2");
			insertButton(db,"1508","ShiwakeToroku","1","button_end","btEnd","終了",8,"1","2");
			insertButton(db,"1509","ShiwakeToroku","1","button_menu","btMenu","メニュー",9,"1","2");
			// The third argument is a String and holds non-digit values such as "e" and "f" here.
			// Code that reads it cannot assume it parses as a number.
			insertButton(db,"1600","ShiwakeToroku","e","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1601","ShiwakeToroku","e","button_return","btReturn","戻る",1,"1","1");
			insertButton(db,"1602","ShiwakeToroku","e","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"1603","ShiwakeToroku","e","button_kamoku_setting","btKamokuSetting","科目設定",3,"1","2");
			insertButton(db,"1604","ShiwakeToroku","e","button_preference","btPreference","その他設定",4,"1","2");
			insertButton(db,"1605","ShiwakeToroku","e","button_favorite","btFavorite","お気に入り",5,"1","2");
			insertButton(db,"1606","ShiwakeToroku","e","button_end","btEnd","終了",6,"1","2");
			insertButton(db,"1607","ShiwakeToroku","e","button_menu","btMenu","メニュー",7,"1","2");
			insertButton(db,"1700","ShiwakeToroku","f","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1701","ShiwakeToroku","f","button_delete","btDelete","削除",1,"1","1");
			insertButton(db,"1702","ShiwakeToroku","f","button_return","btReturn","戻る",2,"1","1");
			insertButton(db,"1703","ShiwakeToroku","f","button_calendar","btCalendar","カレンダー",3,"1","1");
			insertButton(db,"1704","ShiwakeToroku","f","button_kamoku_setting","btKamokuSetting","科目設定",4,"1","2");
			insertButton(db,"1705","ShiwakeToroku","f","button_preference","btPreference","その他設定",5,"1","2");
			insertButton(db,"1706","ShiwakeToroku","f","button_favorite","btFavorite","お気に入り",6,"1","2");
			insertButton(db,"1707","ShiwakeToroku","f","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"1708","ShiwakeToroku","f","button_menu","btMenu","メニュー",8,"1","2");
			// KamokuToroku groups have no btKamokuSetting row, unlike every other screen listed
			// here. Their "2" rows therefore start with btPreference.
			insertButton(db,"1800","KamokuToroku","0","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1801","KamokuToroku","0","button_calendar","btCalendar","カレンダー",1,"1","1");
			insertButton(db,"1802","KamokuToroku","0","button_preference","btPreference","その他設定",2,"1","2");
			insertButton(db,"1803","KamokuToroku","0","button_favorite","btFavorite","お気に入り",3,"1","2");
			insertButton(db,"1804","KamokuToroku","0","button_return","btReturn","戻る",4,"1","2");
			insertButton(db,"1805","KamokuToroku","0","button_end","btEnd","終了",5,"1","2");
			insertButton(db,"1806","KamokuToroku","0","button_menu","btMenu","メニュー",6,"1","2");
			// Mode "1" adds btDelete and btInVisible to the "1" rows. That gives four leading rows
			// against two in mode "0".
			insertButton(db,"1900","KamokuToroku","1","button_save","btSave","登録",0,"1","1");
			insertButton(db,"1901","KamokuToroku","1","button_delete","btDelete","削除",1,"1","1");
			insertButton(db,"1902","KamokuToroku","1","button_invisible","btInVisible","非表示",2,"1","1");
			insertButton(db,"1903","KamokuToroku","1","button_calendar","btCalendar","カレンダー",3,"1","1");
			insertButton(db,"1904","KamokuToroku","1","button_preference","btPreference","その他設定",4,"1","2");
			insertButton(db,"1905","KamokuToroku","1","button_favorite","btFavorite","お気に入り",5,"1","2");
			insertButton(db,"1906","KamokuToroku","1","button_return","btReturn","戻る",6,"1","2");
			insertButton(db,"1907","KamokuToroku","1","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"1908","KamokuToroku","1","button_menu","btMenu","メニュー",8,"1","2");
			// Prefix 20 belongs to Motocho although KamokuToroku holds 18 and 19. A new group
			// should take an unused prefix, such as 21, rather than reuse one.
			insertButton(db,"2000","Motocho","6","button_period","btPeriod","期間",0,"1","1");
			insertButton(db,"2001","Motocho","6","button_new","btNew","新規",1,"1","1");
			insertButton(db,"2002","Motocho","6","button_calendar","btCalendar","カレンダー",2,"1","1");
			insertButton(db,"2003","Motocho","6","button_kamoku_setting","btKamokuSetting","科目設定",3,"1","2");
			insertButton(db,"2004","Motocho","6","button_preference","btPreference","その他設定",4,"1","2");
			insertButton(db,"2005","Motocho","6","button_favorite","btFavorite","お気に入り",5,"1","2");
			insertButton(db,"2006","Motocho","6","button_return","btReturn","戻る",6,"1","2");
			insertButton(db,"2007","Motocho","6","button_end","btEnd","終了",7,"1","2");
			insertButton(db,"2008","Motocho","6","button_menu","btMenu","メニュー",8,"1","2");
		}
	}


}
