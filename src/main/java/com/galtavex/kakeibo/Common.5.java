package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint({"SimpleDateFormat", "DefaultLocale", "NewApi"})
public class Common {
	// Used as the context of every intent and dialog built here, so it must be set before these
	// helpers run.
	private static Context mContext;
	private static SimpleExpandableListDialog seDialog;

	/***************************
	 * Dir、FILE関係
	 ***************************/
	public static String getDir() {
		// 外部ストレージ
		String dirStr = Environment.getExternalStorageDirectory().getPath()
				+ "/Fukushiki/";

		// 存在しない場合はディレクトリ作成
		File dir = new File(dirStr.toString());
		// The result normally ends with "/", so callers append bare file names.
		if (dir.exists() == false) {
			if (dir.mkdirs() == false) {
				// When the directory is missing and cannot be created, the marker "ZZZ" is
				// returned in place of a path.
				dirStr = "ZZZ";
			}
		}

		return dirStr;
	}

	// No trailing separator, unlike getDir.
	public static String getDownloadDir() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
	}

	// Missing files are ignored and the result of delete is not checked.
	public static void deleteFile(String file){
		File df = new File(file);
		if (df.exists()){
			df.delete();
		}
	}

	public static void loadFile(AppCompatActivity activity, String fn){
		 Intent intent = new Intent(Intent.ACTION_VIEW);
         File file = new File(getDir() + "/" + fn);
        // getUriForFile needs an authority of "<package>.provider" declared in the manifest and
        // throws if the file lies outside its configured paths.
        Uri contentUri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider", file);
        String mimeType = activity.getContentResolver().getType(contentUri);
         intent.setDataAndType(contentUri, mimeType);
         // The grants let the receiving viewer open the content Uri without storage permission of
         // its own.
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

         Common.StartActivity(intent, true);
	}

	// Returns the files oldest first by modification time; a null array, as listFiles gives for a
	// non-directory, yields an empty list.
	public static ArrayList sortFile(File[] files){
		// 更新日時の昇順
		Comparator<File> comparator = new Comparator<File>() {
			@Override
			public int compare(File file1, File file2) {
				// The sign is taken from the long difference rather than casting it to int, which
				// could overflow and flip the order for far-apart timestamps.
				long diff = file1.lastModified() - file2.lastModified();
				return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
			}
		};

		ArrayList fileList = new ArrayList();
		if(files!=null)	{
			for(int i=0;i<files.length;i++)	{
				fileList.add(files[i]);
			}
			Collections.sort(fileList, comparator);
		}
		return fileList;
	}

	// Returns the _id of the saved favourite whose class, mode, account filter and all eighteen
	// argument slots match, or 99999 when none does. Slot positions must agree with the
	// insertFavorite* helpers and with showFavorite.
	private static int chkFavorite(Activity act,int bizKbn,String mode
								 , String arg1str, String arg2str, String arg3str, String arg4str, String arg5str, String arg6str, String arg7str, String arg8str, String arg9str
								 , int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9){

		// 空文字はNULL、それ以外は引用符を重ねてSQLの文字列リテラルにする
		arg1str = (String)If((isEmpty(arg1str)), null, "'" + String.valueOf(arg1str).replace("'", "''") + "'");
		// Empty strings become null so they match rows that stored null; other values are quoted
		// with single quotes doubled, e.g. a'b becomes 'a''b'.
		arg2str = (String)If((isEmpty(arg2str)), null, "'" + String.valueOf(arg2str).replace("'", "''") + "'");
		arg3str = (String)If((isEmpty(arg3str)), null, "'" + String.valueOf(arg3str).replace("'", "''") + "'");
		arg4str = (String)If((isEmpty(arg4str)), null, "'" + String.valueOf(arg4str).replace("'", "''") + "'");
		arg5str = (String)If((isEmpty(arg5str)), null, "'" + String.valueOf(arg5str).replace("'", "''") + "'");
		arg6str = (String)If((isEmpty(arg6str)), null, "'" + String.valueOf(arg6str).replace("'", "''") + "'");
		arg7str = (String)If((isEmpty(arg7str)), null, "'" + String.valueOf(arg7str).replace("'", "''") + "'");
		arg8str = (String)If((isEmpty(arg8str)), null, "'" + String.valueOf(arg8str).replace("'", "''") + "'");
		arg9str = (String)If((isEmpty(arg9str)), null, "'" + String.valueOf(arg9str).replace("'", "''") + "'");

		// Null arguments are concatenated as the text "null", which SQLite reads as the NULL
		// literal, so "null IS NULL AND args_str1 IS NULL" selects rows with that slot unset.
		Cursor c = DBKakeibo.getCursorSQL(
				    "SELECT _id FROM favorite"
				  + " WHERE class = '" + act.getLocalClassName() + "'"
				  + " AND mode = '" + mode + "'"
				  + " AND " + VIEW.WhereAccountNotRenketsu(bizKbn, "")
				  + " AND ((" + arg1str + " IS NOT NULL AND args_str1 = " + arg1str + ") OR (" + arg1str + " IS NULL AND args_str1 IS NULL))"
				  + " AND ((" + arg2str + " IS NOT NULL AND args_str2 = " + arg2str + ") OR (" + arg2str + " IS NULL AND args_str2 IS NULL))"
				  + " AND ((" + arg3str + " IS NOT NULL AND args_str3 = " + arg3str + ") OR (" + arg3str + " IS NULL AND args_str3 IS NULL))"
				  + " AND ((" + arg4str + " IS NOT NULL AND args_str4 = " + arg4str + ") OR (" + arg4str + " IS NULL AND args_str4 IS NULL))"
				  + " AND ((" + arg5str + " IS NOT NULL AND args_str5 = " + arg5str + ") OR (" + arg5str + " IS NULL AND args_str5 IS NULL))"
				  + " AND ((" + arg6str + " IS NOT NULL AND args_str6 = " + arg6str + ") OR (" + arg6str + " IS NULL AND args_str6 IS NULL))"
				  + " AND ((" + arg7str + " IS NOT NULL AND args_str7 = " + arg7str + ") OR (" + arg7str + " IS NULL AND args_str7 IS NULL))"
				  + " AND ((" + arg8str + " IS NOT NULL AND args_str8 = " + arg8str + ") OR (" + arg8str + " IS NULL AND args_str8 IS NULL))"
				  + " AND ((" + arg9str + " IS NOT NULL AND args_str9 = " + arg9str + ") OR (" + arg9str + " IS NULL AND args_str9 IS NULL))"
				  + " AND ((" + arg1 + " != 0 AND args_int1 = " + arg1 + ") OR (" + arg1 + " = 0 AND args_int1 = 0))"
				  + " AND ((" + arg2 + " != 0 AND args_int2 = " + arg2 + ") OR (" + arg2 + " = 0 AND args_int2 = 0))"
				  + " AND ((" + arg3 + " != 0 AND args_int3 = " + arg3 + ") OR (" + arg3 + " = 0 AND args_int3 = 0))"
				  + " AND ((" + arg4 + " != 0 AND args_int4 = " + arg4 + ") OR (" + arg4 + " = 0 AND args_int4 = 0))"
				  + " AND ((" + arg5 + " != 0 AND args_int5 = " + arg5 + ") OR (" + arg5 + " = 0 AND args_int5 = 0))"
				  + " AND ((" + arg6 + " != 0 AND args_int6 = " + arg6 + ") OR (" + arg6 + " = 0 AND args_int6 = 0))"
				  + " AND ((" + arg7 + " != 0 AND args_int7 = " + arg7 + ") OR (" + arg7 + " = 0 AND args_int7 = 0))"
				  + " AND ((" + arg8 + " != 0 AND args_int8 = " + arg8 + ") OR (" + arg8 + " = 0 AND args_int8 = 0))"
				  + " AND ((" + arg9 + " != 0 AND args_int9 = " + arg9 + ") OR (" + arg9 + " = 0 AND args_int9 = 0))",
				  null);
		if ( c.moveToFirst() ){
			return c.getInt(0);
		}else{
			// 99999 is the "not registered" result.
			return 99999;
		}
	}


	// String slots 1-5 hold kamoku_cd, period from, period to, shiwake_no and kamoku_cdAite; int
	// slots 1-6 hold hojo_kamoku_cd, period, hojo_kamoku_cdAite, AMT_KBN, KAMOKU_SUMMARY_KBN and
	// DATE_SUMMARY_KBN.
	public static int chkFavoriteMotocho(Activity act,int bizKbn,String mode, String kamoku_cd, int hojo_kamoku_cd, int period, String amt_kikan_from, String amt_kikan_to, String shiwake_no, String kamoku_cdAite
			                           , int hojo_kamoku_cdAite, int AMT_KBN, int KAMOKU_SUMMARY_KBN, int DATE_SUMMARY_KBN){
		return chkFavorite(act,bizKbn,mode, kamoku_cd, amt_kikan_from, amt_kikan_to, shiwake_no, kamoku_cdAite, null, null, null, null, hojo_kamoku_cd, period, hojo_kamoku_cdAite, AMT_KBN, KAMOKU_SUMMARY_KBN, DATE_SUMMARY_KBN, 0, 0, 0);
	}

	public static int chkFavoriteShiwakeList(Activity act,int bizKbn, String mode,int period,String ShiwakeDateFrom,String ShiwakeDateTo,String SearchText){
		return chkFavorite(act,bizKbn,mode,ShiwakeDateFrom,ShiwakeDateTo,SearchText,null,null,null,null,null,null, period, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public static int chkFavoriteFS(Activity act,int bizKbn, String mode, int month_number){
		return chkFavorite(act,bizKbn,mode,null,null,null,null,null,null,null,null,null, month_number, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	// Strings go to slots 1-3 as year_month_comp, kamoku_cd, kamoku_cdCOMP; ints fill slots 1-8 in
	// a different order from the parameter list.
	public static int chkFavoriteShisanhyo(Activity act,int bizKbn, String mode,int FS_KBN, int KAMOKU_KBN, int month_number_main, int month_number_comp, String year_month_comp, String kamoku_cd, int hojo_kamoku_cd, String kamoku_cdCOMP, int hojo_kamoku_cdCOMP, int chartVisibility, int zogenKbn){
		return chkFavorite(act,bizKbn,mode
						 ,year_month_comp, kamoku_cd, kamoku_cdCOMP,null ,null ,null ,null ,null ,null
						 ,FS_KBN, KAMOKU_KBN, month_number_main, month_number_comp, hojo_kamoku_cd, hojo_kamoku_cdCOMP, chartVisibility, zogenKbn, 0);
	}

	// Same slot order as chkFavoriteMotocho; showFavorite reads the columns back by these
	// positions.
	public static void insertFavoriteMotocho(int bizKbn, String mode,String favoriteName,int favoriteKbn, String kamoku_cd,int hojo_kamoku_cd,int period,String amt_kikan_from,String amt_kikan_to,String shiwake_no,String kamoku_cdAite
			                               ,int hojo_kamoku_cdAite,int AMT_KBN,int KAMOKU_SUMMARY_KBN,int DATE_SUMMARY_KBN){
		DBKakeibo.insertFavorite(bizKbn, "Motocho", mode,favoriteName, favoriteKbn, kamoku_cd, amt_kikan_from, amt_kikan_to, shiwake_no, kamoku_cdAite, null, null, null, null, hojo_kamoku_cd, period, hojo_kamoku_cdAite, AMT_KBN, KAMOKU_SUMMARY_KBN, DATE_SUMMARY_KBN, 0, 0, 0);
	}

	public static void insertFavoriteShiwakeList(int bizKbn, String mode,String favoriteName,int favoriteKbn,int period,String ShiwakeDateFrom,String ShiwakeDateTo,String SearchText){
		DBKakeibo.insertFavorite(bizKbn,"ShiwakeList",mode,favoriteName, favoriteKbn, ShiwakeDateFrom, ShiwakeDateTo, SearchText, null, null, null, null, null, null, period, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public static void insertFavoriteFS(int bizKbn, String mode, String favoriteName, int favoriteKbn, int month_number){
		DBKakeibo.insertFavorite(bizKbn,"FS",mode, favoriteName, favoriteKbn, null, null, null, null, null, null, null, null, null, month_number, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public static void insertFavoriteShisanhyo(int bizKbn, String mode,String favoriteName, int favoriteKbn, int FS_KBN, int KAMOKU_KBN, int month_number_main, int month_number_comp, String year_month_comp, String kamoku_cd, int hojo_kamoku_cd, String kamoku_cdCOMP, int hojo_kamoku_cdCOMP, int chartVisibility, int zogenKbn){
		DBKakeibo.insertFavorite(bizKbn,"Shisanhyo",mode,favoriteName, favoriteKbn, year_month_comp, kamoku_cd, kamoku_cdCOMP, null, null, null, null, null, null, FS_KBN, KAMOKU_KBN, month_number_main, month_number_comp, hojo_kamoku_cd, hojo_kamoku_cdCOMP, chartVisibility, zogenKbn, 0);
	}

	public static void showFavoriteList(){
		if (Common.getTableCount("favorite") > 0){
			seDialog = new SimpleExpandableListDialog(mContext, 1);
			seDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// A favourite opens only when the dialog ends with a non-zero status.
					if (seDialog.getStatus() != 0){
						showFavorite(seDialog.getNo());
					}
				}
			});
			seDialog.show();
		}else{
			Common.MessageLong("お気に入りが登録されていません。");
		}
	}

	public static void showFavorite(int no){
		Cursor c = DBKakeibo.getCursorSQL(
				  "SELECT class,mode,args_str1,args_str2,args_str3,args_str4,args_str5,args_str6,args_str7,args_str8,args_str9"
				+ ",args_int1,args_int2,args_int3,args_int4,args_int5,args_int6,args_int7,args_int8,args_int9"
				+ " FROM favorite WHERE _id = " + no, null);
		if (c.moveToFirst()){
			String class_name = c.getString(0);
			String mode = c.getString(1);
			String arg1str = c.getString(2);
			String arg2str = c.getString(3);
			String arg3str = c.getString(4);
			String arg4str = c.getString(5);
			String arg5str = c.getString(6);
			String arg6str = c.getString(7);
			// These columns are read but no target screen uses them.
			c.getString(8);
			c.getString(9);
			c.getString(10);

			int arg1 = c.getInt(11);
			int arg2 = c.getInt(12);
			int arg3 = c.getInt(13);
			int arg4 = c.getInt(14);
			int arg5 = c.getInt(15);
			int arg6 = c.getInt(16);
			int arg7 = c.getInt(17);
			int arg8 = c.getInt(18);
			c.getInt(19);

			if (class_name.equals("Motocho")){
				String AmtKikanFrom = arg2str;
				String AmtKikanTo   = arg3str;

				// Stored dates are passed on only when period is 9; for any other period both
				// dates are sent as null.
				if (arg2 != 9){
					AmtKikanFrom = null;
					AmtKikanTo = null;
				}
				// A non-null sixth string overrides the period rule and sets both dates to the
				// same value.
				if (arg6str != null){
					AmtKikanFrom = arg6str;
					AmtKikanTo = AmtKikanFrom;
				}

				Intent intent = new Intent(mContext,Motocho.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("period",arg2);
				intent.putExtra("shiwake_dateFrom",AmtKikanFrom);
				intent.putExtra("shiwake_dateTo",AmtKikanTo);
				intent.putExtra("kamoku_cd",arg1str);
				intent.putExtra("kamoku_name", getKamokuName(arg1str));
				intent.putExtra("hojo_kamoku_cd",arg1);
				intent.putExtra("hojo_kamoku_name",getHojoKamokuName(arg1str, arg1));
				intent.putExtra("hojobo_cd",getHojoboCd(arg1str));
				intent.putExtra("shiwake_no",arg4str);
				// The sub-account is treated as selected whenever its code is non-zero.
				intent.putExtra("SELECTION_HOJO",arg1 != 0);
				intent.putExtra("kamoku_cdAite",arg5str);
				intent.putExtra("hojo_kamoku_cdAite",arg3);
				intent.putExtra("AMT_KBN",arg4);
				intent.putExtra("KAMOKU_SUMMARY_KBN",arg5);
				intent.putExtra("DATE_SUMMARY_KBN",arg6);
				Common.StartActivity(intent,true);
			}else if(class_name.equals("ShiwakeList")){
				Intent intent = new Intent(mContext,ShiwakeList.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("period",arg1);
				intent.putExtra("ShiwakeDateFrom",arg1str);
				intent.putExtra("ShiwakeDateTo",arg2str);
				intent.putExtra("SearchText",arg3str);
				Common.StartActivity(intent,true);
			}else if(class_name.equals("FS")){
				Intent intent = new Intent(mContext,FS.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("MONTH_NUMBER",arg1);
				Common.StartActivity(intent,true);
			}else if(class_name.equals("Shisanhyo")){
				Intent intent = new Intent(mContext,Shisanhyo.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("FS_KBN", arg1);
				intent.putExtra("KAMOKU_KBN", arg2);
				intent.putExtra("kamoku_cd", arg2str);
				intent.putExtra("hojo_kamoku_cd", arg5);
				intent.putExtra("kamoku_cdCOMP", arg3str);
				intent.putExtra("hojo_kamoku_cdCOMP", arg6);
				intent.putExtra("MONTH_NUMBER_MAIN",arg3);
				intent.putExtra("MONTH_NUMBER_COMP",arg4);
				intent.putExtra("YEAR_MONTH_COMP",arg1str);
				intent.putExtra("CHART_VISIBLITY",arg7);
				intent.putExtra("ZOGEN_KBN",arg8);

				Common.StartActivity(intent,true);
			}
		}
		c.close();
	}

	// Builds the same intents as showFavorite without starting them, and returns null when the row
	// is missing or the class is not one of the four handled. Unlike showFavorite it ignores the
	// sixth string slot.
	public static Intent showFavoriteIntent(int no){
		Intent intent = null;
		Cursor c = DBKakeibo.getCursorSQL(
				  "SELECT class,mode,args_str1,args_str2,args_str3,args_str4,args_str5,args_str6,args_str7,args_str8,args_str9"
				+ ",args_int1,args_int2,args_int3,args_int4,args_int5,args_int6,args_int7,args_int8,args_int9"
				+ " FROM favorite WHERE _id = " + no, null);
		if (c.moveToFirst()){
			String class_name = c.getString(0);
			String mode = c.getString(1);
			String arg1str = c.getString(2);
			String arg2str = c.getString(3);
			String arg3str = c.getString(4);
			String arg4str = c.getString(5);
			String arg5str = c.getString(6);
			c.getString(7);
			c.getString(8);
			c.getString(9);
			c.getString(10);

			int arg1 = c.getInt(11);
			int arg2 = c.getInt(12);
			int arg3 = c.getInt(13);
			int arg4 = c.getInt(14);
			int arg5 = c.getInt(15);
			int arg6 = c.getInt(16);
			int arg7 = c.getInt(17);
			int arg8 = c.getInt(18);
			c.getInt(19);

			if (class_name.equals("Motocho")){
				String AmtKikanFrom = arg2str;
				String AmtKikanTo   = arg3str;

				if (arg2 != 9){
					AmtKikanFrom = null;
					AmtKikanTo = null;
				}

				intent = new Intent(mContext,Motocho.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("period",arg2);
				intent.putExtra("shiwake_dateFrom",AmtKikanFrom);
				intent.putExtra("shiwake_dateTo",AmtKikanTo);
				intent.putExtra("kamoku_cd",arg1str);
				intent.putExtra("kamoku_name", getKamokuName(arg1str));
				intent.putExtra("hojo_kamoku_cd",arg1);
				intent.putExtra("hojo_kamoku_name",getHojoKamokuName(arg1str, arg1));
				intent.putExtra("hojobo_cd",getHojoboCd(arg1str));
				intent.putExtra("shiwake_no",arg4str);
				intent.putExtra("SELECTION_HOJO",arg1 != 0);
				intent.putExtra("kamoku_cdAite",arg5str);
				intent.putExtra("hojo_kamoku_cdAite",arg3);
				intent.putExtra("AMT_KBN",arg4);
				intent.putExtra("KAMOKU_SUMMARY_KBN",arg5);
				intent.putExtra("DATE_SUMMARY_KBN",arg6);
			}else if(class_name.equals("ShiwakeList")){
				intent = new Intent(mContext,ShiwakeList.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("period",arg1);
				intent.putExtra("ShiwakeDateFrom",arg1str);
				intent.putExtra("ShiwakeDateTo",arg2str);
				intent.putExtra("SearchText",arg3str);
			}else if(class_name.equals("FS")){
				intent = new Intent(mContext,FS.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("MONTH_NUMBER",arg1);
			}else if(class_name.equals("Shisanhyo")){
				intent = new Intent(mContext,Shisanhyo.class);
				intent.putExtra("MODE" , mode);
				intent.putExtra("FS_KBN", arg1);
				intent.putExtra("KAMOKU_KBN", arg2);
				intent.putExtra("kamoku_cd", arg2str);
				intent.putExtra("hojo_kamoku_cd", arg5);
				intent.putExtra("kamoku_cdCOMP", arg3str);
				intent.putExtra("hojo_kamoku_cdCOMP", arg6);
				// Shisanhyo also gets the current month as a four-digit year followed by a
				// two-digit month.
				intent.putExtra("year_month", (new SimpleDateFormat("yyyyMM")).format(Common.getTodayCalendar().getTime()));
				intent.putExtra("MONTH_NUMBER_MAIN",arg3);
				intent.putExtra("MONTH_NUMBER_COMP",arg4);
				intent.putExtra("YEAR_MONTH_COMP",arg1str);
				intent.putExtra("CHART_VISIBLITY",arg7);
				intent.putExtra("ZOGEN_KBN",arg8);
			}
		}

		c.close();

		return intent;
	}

	public static Intent showShiwakeWidgetIntent(int template_no, int amtset){
		Intent intent = new Intent(mContext, ShiwakeToroku.class);
		intent.putExtra("MODE", "h");
		intent.putExtra("shiwake_date", Common.getTodayString());
		intent.putExtra("template_no", template_no);
		intent.putExtra("amtset", amtset);

		return intent;
	}

	/***************************
	 * CSV関係
	 ***************************/
	public static CSVReader openReaderFile(String filefullpath) throws FileNotFoundException, UnsupportedEncodingException {
		// ファイルを開く
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(getDir() + filefullpath);
		} catch (FileNotFoundException e) {
			throw e;
		}

		InputStreamReader isReader = null;
		try {
			String charcode = Common.getPrefString("CHARACTER_CODE");
			if (Common.isEmpty(charcode)) {
				charcode = "SJIS";
			}
			isReader = new InputStreamReader(inputStream, charcode);
		} catch (UnsupportedEncodingException e) {
			throw e;
		}

		return new CSVReader(isReader);
	}

	// FileOutputStream truncates an existing file, so each call starts the CSV anew.
	public static CSVWriter openWriteFile(String fileName) {
		// ディレクトリ作成
		String dirStr = getDir();

		// 存在しない場合はディレクトリ作成
		File dir = new File(dirStr);
		if (dir.exists() == false) {
			dir.mkdirs();
		}

		FileOutputStream newinputStream = null;
		try {
			newinputStream = new FileOutputStream(dirStr + fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		OutputStreamWriter osWriter = null;
		try {
			String charcode = Common.getPrefString("CHARACTER_CODE");
			if (Common.isEmpty(charcode)) {
				charcode = "SJIS";
			}
			osWriter = new OutputStreamWriter(newinputStream, charcode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Fields are comma separated with default quoting and CRLF line ends.
		return new CSVWriter(osWriter, ',', CSVWriter.DEFAULT_QUOTE_CHARACTER,
				"\r\n");
	}

	// Returns null both at end of file and when the read fails.
	public static String[] readData(CSVReader csvReader) {
		String[] line = null;
		try {
			line = csvReader.readNext();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return line;
	}

	public static void writeData(CSVWriter csvWriter, String[] data) {
		csvWriter.writeNext(data);
	}

	public static void closeReadFile(CSVReader csvReader) {
		try {
			csvReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeWriteFile(CSVWriter csvWriter) {
		try {
			csvWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/***************************
	 * Log関係
	 ***************************/
	public static BufferedWriter openLogForWrite() {
		BufferedWriter bw = null;

		// ----- ファイル出力先 -----
		String dirStr = Common.getDir();

		// 存在しない場合はディレクトリ作成
		File dir = new File(dirStr);
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		FileOutputStream newinputStream = null;
		dirStr = dirStr + "Log.txt";

		try {
			newinputStream = new FileOutputStream(dirStr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// ----- 設定の文字コードでファイルを出力 -----
		try {
			String charcode = Common.getPrefString("CHARACTER_CODE");
			if (Common.isEmpty(charcode)) {
				charcode = "SJIS";
			}
			bw = new BufferedWriter(new OutputStreamWriter(newinputStream,
					charcode));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return bw;
	}

	public static void writeLogLine(BufferedWriter bw, String line) {
		try {
			// Log lines end with "\n" only, unlike the CRLF of the CSV writer.
			bw.append(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeLog(BufferedWriter bw) {
		try {
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void loadLog(AppCompatActivity activity){
        loadFile(activity, "Log.txt");
	}

}
