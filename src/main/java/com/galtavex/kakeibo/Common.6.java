package com.galtavex.kakeibo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import au.com.bytecode.opencsv.CSVWriter;

import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFileInfo;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Several methods here take their own "mContext" parameter, which hides the static field inside
 * those methods.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale", "NewApi" })
public class Common {
	// Shared context read by chkPermission, StartActivity and LinkDropBox. Those methods cast it
	// to Activity, so it must hold an Activity before any of them runs.
	private static Context mContext;

	public static boolean exportShiwake1(String fileName, String where) {
		// Rows are sorted by date, number and branch number, so all lines of one entry are written
		// next to each other.
		String query = "SELECT shiwake_date,shiwake_no,account,accountname,currency_no,taishaku,kamoku_cd,kamoku_name,hojo_kamoku_cd,hojo_kamoku_name,amt,digit_amt,suryo,digit_suryo,foreign_currency_no,foreign_amt,digit_foreign,memo,shiwake_no_kanren FROM " + VIEW.Shiwake(" Where " + where);
		query += " ORDER BY shiwake_date,shiwake_no,shiwake_eda_no";
		
		int i = 1;

		boolean hasNext;

		Cursor cursor = DBKakeibo.getCursorSQL(query, null);
		// When nothing matches, this returns false and no file is written.
		if (cursor.getCount() == 0) {
			return false;
		}

		CSVWriter cw = openWriteFile(fileName + ".csv");

		// The header has 20 entries but each data row has 19, so the last column stays empty in
		// every row.
		writeData(cw, new String[]{ "\u884c\u756a\u53f7", "\u4ed5\u8a33\u65e5", "\u4ed5\u8a33No",
				"\u30a2\u30ab\u30a6\u30f3\u30c8\u30b3\u30fc\u30c9", "\u30a2\u30ab\u30a6\u30f3\u30c8\u540d",
				"\u901a\u8ca8\u30b3\u30fc\u30c9", "\u901a\u8ca8\u540d", "\u8cb8\u501f",
				"\u79d1\u76ee\u30b3\u30fc\u30c9", "\u79d1\u76ee\u540d", "\u88dc\u52a9\u79d1\u76ee\u30b3\u30fc\u30c9",
				"\u88dc\u52a9\u79d1\u76ee\u540d", "\u91d1\u984d", "\u6570\u91cf",
				"\u5916\u8ca8\u901a\u8ca8\u30b3\u30fc\u30c9", "\u5916\u8ca8\u901a\u8ca8\u540d",
				"\u5916\u8ca8\u91d1\u984d", "\u30e1\u30e2", "\u95a2\u9023\u4ed5\u8a33No",
				"\u524a\u9664\u3059\u308b\u5834\u5408\u300c1\u300d(\u534a\u89d2)" });

		hasNext = cursor.moveToFirst();
		while (hasNext) {
			// Column 5 equal to "0" picks the first label and anything else picks the second. When
			// column 14 is 0 or less, the three foreign-currency fields are written as empty
			// strings.
			writeData(cw, new String[]{
					String.valueOf(i),
					cursor.getString(0),
					cursor.getString(1),
					String.valueOf(cursor.getInt(2)),
					cursor.getString(3),
					String.valueOf(cursor.getInt(4)),
					getCurrencyNameLong(cursor.getInt(4)),
					(String)If(cursor.getString(5).equals("0"), "\u501f", "\u8cb8"),
					cursor.getString(6),
					cursor.getString(7),
					String.valueOf(cursor.getInt(8)),
					cursor.getString(9),
					AddComma(cursor.getLong(10), cursor.getInt(11)),
					AddComma(cursor.getLong(12), cursor.getInt(13)),
					(String)If(cursor.getInt(14) > 0, String.valueOf(cursor.getInt(14)), ""),
					(String)If(cursor.getInt(14) > 0, getCurrencyNameLong(cursor.getInt(14)), ""),
					(String)If(cursor.getInt(14) > 0, AddComma(cursor.getLong(15), cursor.getInt(16)), ""),
					cursor.getString(17),
					cursor.getString(18)
			});
			
			hasNext = cursor.moveToNext();

			// Row numbers start at 1 and count data rows only, not the header.
			i += 1;
		}

		closeWriteFile(cw);

		return true;		
	}
	
	// Starts true. Only the three package names below set it to false, which turns loadAd,
	// pauseAd, resumeAd and destroyAd into no-ops.
	private static boolean mblnAD = true;
	public static void setAd(Activity mContext, LinearLayout llAd) {
		if (mContext.getPackageName().equals("com.galtavex.kakeibopro")
				|| mContext.getPackageName().equals("com.galtavex.kakeiboengpro")
				|| mContext.getPackageName().equals("com.galtavex.kakeibobeta2")) {
			mblnAD = false;

			return;
		}

		// No ad is added when AD_LAST_DATE or INITIAL_DATE equals today's date string.
		String strAdLastDate = getPrefString("AD_LAST_DATE");

		if (strAdLastDate != null) {
			if (strAdLastDate.equals(getTodayString())) {
				return;
			}
		}

		strAdLastDate = getPrefString("INITIAL_DATE");

		if (strAdLastDate != null) {
			if (strAdLastDate.equals(getTodayString())) {
				return;
			}
		}
		
		adView = new AdView(mContext);
		adView.setAdUnitId(mContext.getResources().getString(
				R.string.ad_unit_id));
		adView.setAdSize(AdSize.BANNER);

		// add adView to the layout
		llAd = (LinearLayout) mContext.findViewById(R.id.llAd);

		llAd.addView(adView);

		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

	}

	private static AdView adView;
	private static AdRequest adRequest;
	
	public static void setAdThread(AppCompatActivity mContext, LinearLayout llAd) {
		setAdThread(mContext, null, llAd);
	}
	// This only builds and attaches the banner; nothing is requested until loadAd is called.
	public static void setAdThread(AppCompatActivity mContext, View view, LinearLayout llAd) {
		if (mContext.getPackageName().equals("com.galtavex.kakeibopro")
				|| mContext.getPackageName().equals("com.galtavex.kakeiboengpro")
				|| mContext.getPackageName().equals("com.galtavex.kakeibobeta2")) {
			mblnAD = false;

			return;
		}

		String strAdLastDate = getPrefString("AD_LAST_DATE");

		if (strAdLastDate != null) {
			if (strAdLastDate.equals(getTodayString())) {
				return;
			}
		}

		strAdLastDate = getPrefString("INITIAL_DATE");

		// the initial date is compared, but the ad is shown either way
		if (strAdLastDate != null) {
			strAdLastDate.equals(getTodayString());
		}
		
		adView = new AdView(mContext);
		adView.setAdUnitId(mContext.getResources().getString(
				R.string.ad_unit_id));
		adView.setAdSize(AdSize.BANNER);

		// add adView to the layout
		if (view == null) {
			llAd = (LinearLayout) mContext.findViewById(R.id.llAd);
		} else {
			llAd = (LinearLayout) view.findViewById(R.id.llAd);
		}

		llAd.addView(adView);

	}
	
	public static void loadAd() {
		if (!mblnAD) {
			return;
		}
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	public static void pauseAd() {
		if (!mblnAD) {
			return;
		}
		// adView is still null when no banner was built. The resulting NullPointerException is a
		// RuntimeException, so it is swallowed here.
		try{
			adView.pause();
		} catch (RuntimeException re) {
		}
	}

	public static void resumeAd() {
		if (!mblnAD) {
			return;
		}
		try{
			adView.resume();
		} catch (RuntimeException re) {
		}
	}

	public static void destroyAd() {
		if (!mblnAD) {
			return;
		}
		try{
			adView.destroy();
		} catch (RuntimeException re) {
		}
	}
	
	private static DbxAccountManager mDbxAcctMgr;

	public static void LinkDropBox(Context context) {
        // The manager is created once; contexts passed on later calls are not used.
        if (mDbxAcctMgr == null) {
 	       mDbxAcctMgr = DbxAccountManager.getInstance(context,
	    			   "YOUR_DROPBOX_APP_KEY",
	    			   "YOUR_DROPBOX_APP_SECRET");
        }
        if (!mDbxAcctMgr.hasLinkedAccount()) {
 	       // Request code 0 must match the check in LinkDropBoxResult. The stored mContext is used
 	       // here, not the context argument.
 	       mDbxAcctMgr.startLink((Activity) mContext, 0);
        }
 	}
	
	public static void LinkDropBoxResult(int requestCode, int resultCode) {
		if (requestCode == 0) {
		   if (resultCode == AppCompatActivity.RESULT_OK) {
			   MessageLong("Dropbox \u3078\u306e\u30ea\u30f3\u30af\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002");
		   } else {
			   MessageLong("Dropbox \u3078\u306e\u30ea\u30f3\u30af\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
			   // When linking fails, backup switches to the SD card and Dropbox backup is turned
			   // off.
			   setPref("BACKUP_SDCARD", 1);
			   setPref("BACKUP_DROPBOX", 0);
		   }
		}
	}
	
	public static void saveFileToDropbox(String query) {
		try {
			DbxFileSystem.forAccount(mDbxAcctMgr.getLinkedAccount())
					.move(new DbxPath(getDir() + "/kakeibo.db"), new DbxPath(DbxPath.ROOT, ""));
		} catch (IOException e) {
		}
		
	}
	
	// Returns every entry under the root, sorted by path. Returns null for any other request code,
	// a cancelled link or an unauthorized account.
	public List<DbxFileInfo> AuthDropBoxReturn(int requestCode, int resultCode) {
		final List<DbxFileInfo> files;

		if (requestCode == 0) {
			if (resultCode == AppCompatActivity.RESULT_OK) {
				DbxFileSystem dbxFs;
				try {
					dbxFs = DbxFileSystem.forAccount(mDbxAcctMgr
							.getLinkedAccount());
					if (dbxFs != null) {

						try {
							files = new ArrayList<DbxFileInfo>();
							getFileInfos(dbxFs, DbxPath.ROOT, files);
							Collections.sort(files, ALPHA_COMPARATOR);

							return files;
						} catch (DbxException e) {
							e.printStackTrace();
						}
					}
				} catch (DbxException.Unauthorized ua) {
					ua.printStackTrace();
				}
			}
		} else {
			return null;
		}
		return null;
	}

	public static final Comparator<DbxFileInfo> ALPHA_COMPARATOR = new Comparator<DbxFileInfo>() {
		@Override
		public int compare(DbxFileInfo a, DbxFileInfo b) {
			// Plain String.compareTo is case-sensitive, so "B.db" sorts before "a.db".
			return a.path.toString().compareTo(b.path.toString());
		}
	};

	// Depth first: a folder's children are added before descending into each of them. The result
	// holds both folders and files, and a non-folder path adds nothing.
	private void getFileInfos(DbxFileSystem dbxFs, DbxPath path,
			List<DbxFileInfo> result) throws DbxException {

		if (dbxFs.isFolder(path)) {
			List<DbxFileInfo> files = dbxFs.listFolder(path);
			result.addAll(files);
			for (DbxFileInfo file : files) {
				getFileInfos(dbxFs, file.path, result);
			}
		}

	}

	private String[] getDropBoxKeys() {
		   String dropbox_id = getPrefString("dropbox_id");
		   String dropbox_password = getPrefString("dropbox_password");

		   // Returns null when either preference is missing.
		   if (dropbox_id == null || dropbox_password == null) {
			   return null;
		   }

		   String[] keys = new String[2];
		   keys[0] = dropbox_id;
		   keys[1] = dropbox_password;
		   
		   return keys;
	}
	
	public static int TATE = 1;
	
	public static boolean chkPermission(int pattern) {
		// Below API 23 permissions are granted at install time, so the method reports true.
		if(Build.VERSION.SDK_INT >= 23){
			String permission = null;
			switch (pattern) {
				case 0:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				case 1:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				case 2:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				case 3:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				case 4:
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					break;
				default:
					break;
			}
			if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				// The pattern is passed as the request code, so the result callback can tell which
				// action asked.
				ActivityCompat.requestPermissions((Activity) mContext, new String[]{permission}, pattern);
				return false;
			}
		}
		return true;
	}
	
	public static boolean getReturnEnd() {
		 boolean mblnReturnEnd = false;

		 // Only the stored value 1 counts as enabled.
		 if (getPrefInt("RETURN_END") == 1) {
			 mblnReturnEnd = true;
		 }
        
        return mblnReturnEnd;
	}
	
	public static boolean getPrefDifferentAccount() {
		return (getPrefInt("DIFACC") == 1);
	}
	public static boolean getAccountVisible() {
		return (getPrefInt("ACCVISBLE") == 1);
	}
	
	
	public static void StartActivity(Intent intent, boolean mblnActResultFlg) {
		intent.putExtra("intent_flg", 1);
		
		mContext.startActivity(intent);
		
		if (mContext != null) {
			// The current activity is finished only after the new one starts. It is kept when a
			// result is expected, because finishing it would drop that result.
			if (Common.getReturnEnd() && !mblnActResultFlg) {
				((AppCompatActivity) mContext).finish();
			}
		}
	}

	public static void onReturn(AppCompatActivity mContext) {
		if (getPrefInt("RETURN_END") == 1) {
			Global.setFinishFlg(true);
		}
	}
	
	public static void setActionBar(AppCompatActivity activity) {
		Toolbar custom_toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
		if (custom_toolbar != null) {
			activity.setSupportActionBar(custom_toolbar);
			// INVISIBLE keeps the toolbar's layout space while hiding it.
			custom_toolbar.setVisibility(View.INVISIBLE);
		}
	}
	
	public static void setOverflow(Context context, View view) {
		if(view != null){
			// Only the first character of RELEASE is checked. For example, "10" gives "1" and
			// falls through to the API 23 branch.
			if (String.valueOf(android.os.Build.VERSION.RELEASE).substring(0, 1).equals("2")) {
				view.setVisibility(View.GONE);
			} else if (String.valueOf(android.os.Build.VERSION.RELEASE).substring(0, 1).equals("3")) {
				view.setVisibility(View.VISIBLE);
			} else if (Build.VERSION.SDK_INT >= 23) {
				view.setVisibility(View.VISIBLE);
			} else {
				// hide the overflow button on devices with a hardware menu key
				if (ViewConfiguration.get(context).hasPermanentMenuKey()) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	public static void openOptionsMenu(final AppCompatActivity activity) {
		Runnable openOptions = new Runnable() {
			@Override
			public void run() {
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_MENU);
			}
		};
		// Instrumentation's synchronous key methods cannot run on the main thread, so the key is
		// sent from a new thread.
		new Thread(openOptions).start();
	}
	
	public static void openOptionsMenu(final Activity mContext) {
		Configuration configuration = mContext.getResources().getConfiguration();
		if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = configuration.screenLayout;
			// The size is lowered to LARGE only for the openOptionsMenu call and restored right
			// after, so the rest of the app still sees the real size.
			configuration.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			mContext.openOptionsMenu();
			configuration.screenLayout = originalScreenLayout;
		} else {
			mContext.openOptionsMenu();
		}
	}
	
	// Returns the display height in dp. Returns 0 if anything fails, including a context that is
	// not an Activity.
	public static int getDisplaySize(Context con){
		int intDisp = 0;
		
		try {
			Activity context = ((Activity) con);
			Display dis=context.getWindowManager().getDefaultDisplay();
			// The first character of RELEASE is parsed here. For example, "10" parses as 1 and
			// takes the getHeight branch.
			int sdkVersion = Integer.parseInt(String.valueOf(android.os.Build.VERSION.RELEASE).substring(0, 1));
			
			if(sdkVersion >= 4){
				Point point = new Point();
				dis.getSize(point);
				intDisp=point.y;

			}else{
				intDisp=dis.getHeight();
			}
			intDisp=chgPxToDp(context, intDisp);
		}catch(Exception e){
			return 0;
		}
			
		return intDisp;
	}
	public static int chgPxToDp(Context mContext, int ipx){
		int idp;
		
		try {
			final float d = ((Activity) mContext).getResources().getDisplayMetrics().density;
			
			// Adding 0.5 before truncating rounds to the nearest value. For example, 1000 px at
			// density 2.625 is 380.95, which becomes 381.
			idp = (int) ((ipx / d) + 0.5F);
		}catch(Exception e){
			return 0;
		}
		
		return idp;
	}
	
	public static int chgDpToPx(Context mContext, int idp){
		int ipx;
		
		try {
			final float d = ((Activity) mContext).getResources().getDisplayMetrics().density;
			
			// For example, 16 dp at density 2.625 is 42.0 + 0.5, which truncates to 42 px. Returns
			// 0 on failure.
			ipx = (int) ((idp * d) + 0.5F);
		}catch(Exception e){
			return 0;
		}
		
		return ipx;
	}
	
	public static int getOrientation(Context mContext) {
		// TATE equals Configuration.ORIENTATION_PORTRAIT (1), so a failed lookup reports portrait.
		int intOrientation = TATE;
		
		try {
			intOrientation = ((Activity)mContext).getResources().getConfiguration()
					.orientation;
		} catch (Exception e) {
		}
		
		return intOrientation;
	}
	
	public static void setMargin(Activity mContext, View view, int margin_dp) {
		setMargin(mContext, view, margin_dp, margin_dp, margin_dp, margin_dp);
	}
	
	// Arguments are in the order top, left, right, bottom. The view's layout params must be
	// MarginLayoutParams, or the cast throws.
	public static void setMargin(Activity mContext, View view, int topMargin_dp, int leftMargin_dp, int rightMargin_dp, int bottomMargin_dp) {
		int topMargin = Common.chgDpToPx(mContext, topMargin_dp);
		int leftMargin = Common.chgDpToPx(mContext, leftMargin_dp);
		int rightMargin = Common.chgDpToPx(mContext, rightMargin_dp);
		int bottomMargin = Common.chgDpToPx(mContext, bottomMargin_dp);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
		params.bottomMargin = bottomMargin;
		view.setLayoutParams(params);
	}

	private static long start;
	private static long end;
	
	public static void startTime() {
		start = System.currentTimeMillis();
	}
	
	public static void checkTime(String str) {
		end = System.currentTimeMillis();
		// Restarts the interval, so finishTime measures from the latest startTime or checkTime.
		start = end;
	}
	
	public static void finishTime(String str) {
		Common.Print(str + ":" + String.valueOf(System.currentTimeMillis()-start));
	}

	public static void setTaxRate1(float taxRate) {
		setPref("TAX_RATE", taxRate);
	}
	public static void setTaxRate2(float taxRate) {
		setPref("TAX_RATE2", taxRate);
	}
	public static float getTaxRate(int rate) {
		// Any value other than 1 reads TAX_RATE2.
		if (rate == 1) {
			return getPrefFloat("TAX_RATE");
		}
		return getPrefFloat("TAX_RATE2");
	}

	// Cycles 0 → rate 1 → rate 2 → 0. Any value that is neither 0 nor exactly rate 1 also returns
	// 0.
	public static float getTaxRateNext(float taxRate) {
		if (taxRate == 0) {
			return getTaxRate(1);
		}
		if (taxRate == getTaxRate(1)) {
			return getTaxRate(2);
		}
		return 0;
	}

	public static void setPassword(String password) {
		setPref("PASSWORD", password);
	}
	public static String getPassword() {
		// Never null: a missing password reads as "".
		return NVL(Common.getPrefString("PASSWORD"), "");
	}

	public float[] getColor(View view) {
		// The background must be a ColorDrawable, or the cast throws.
		ColorDrawable colorDrawable = (ColorDrawable) view.getBackground();
		int color = colorDrawable.getColor();
		
	    float[] hsv  = new float[3];
	    Color.RGBToHSV(Color.red(color),
	    		Color.green(color),
	    		Color.blue(color),
	    		hsv);
	    
	    
	    hsv[2] -= 0.5;
	    
	    return hsv;
	}

	// Saves one entry from a template's rows. Returns false without saving when the template has
	// no rows.
	public static boolean saveShiwakeByTemplate(String shiwake_date, int template_no) {
		String query = "SELECT template_no,taishaku,kamoku_cd,hojo_kamoku_cd,amt,suryo,memo,digit_amt,digit_suryo,foreign_currency_no,foreign_amt,digit_foreign,shiwake_no_kanren,account,currency_no FROM template2 WHERE template_no = " + template_no;
		
		boolean hasNext;
		String shiwake_no, memo, shiwake_no_kanren;

		Cursor wCursor = DBKakeibo.getCursorSQL(query, null);

		hasNext = wCursor.moveToFirst();
		if (hasNext) {

			String[] taishaku = new String[wCursor.getCount()];
			int[] account = new int[wCursor.getCount()];
			int[] currency_no = new int[wCursor.getCount()];
			String[] kamoku_cd = new String[wCursor.getCount()];
			int[] hojo_kamoku_cd = new int[wCursor.getCount()];
			long[] amt = new long[wCursor.getCount()];
			int[] digit_amt = new int[wCursor.getCount()];
			long[] suryo = new long[wCursor.getCount()];
			int[] digit_suryo = new int[wCursor.getCount()];
			int[] foreign_currency_no = new int[wCursor.getCount()];
			long[] foreign_amt = new long[wCursor.getCount()];
			int[] digit_foreign = new int[wCursor.getCount()];

			// Memo and the related entry number come from the first template row only.
			memo = wCursor.getString(6);
			shiwake_no_kanren = wCursor.getString(12);

			int i = 0;
			while (hasNext) {

				taishaku[i] = wCursor.getString(1);
				account[i] = wCursor.getInt(13);
				currency_no[i] = wCursor.getInt(14);
				kamoku_cd[i] = wCursor.getString(2);
				hojo_kamoku_cd[i] = wCursor.getInt(3);
				amt[i] = wCursor.getLong(4);
				digit_amt[i] = wCursor.getInt(7);
				suryo[i] = wCursor.getLong(5);
				digit_suryo[i] = wCursor.getInt(8);
				foreign_currency_no[i] = wCursor.getInt(9);
				foreign_amt[i] = wCursor.getLong(10);
				digit_foreign[i] = wCursor.getInt(11);

				hasNext = wCursor.moveToNext();

				i++;

			}

			wCursor.close();

			// A new entry number is taken before the tags are read and the entry is saved.
			shiwake_no = DBKakeibo.getShiwakeNo(null);
			int[] arr_tag = null;

			wCursor = DBKakeibo
					.getCursorSQL(
							"SELECT tag_no FROM tag_template WHERE template_no = "
									+ template_no, null);
			hasNext = wCursor.moveToFirst();
			arr_tag = new int[wCursor.getCount()];
			for (i = 0; i < arr_tag.length; i++) {
				arr_tag[i] = wCursor.getInt(0);
				hasNext = wCursor.moveToNext();
			}
			wCursor.close();

			DBKakeibo.saveShiwake(shiwake_no, 1, shiwake_date, taishaku,
					account, currency_no,
					kamoku_cd,
					hojo_kamoku_cd,
					amt,
					digit_amt,
					suryo,
					digit_suryo,
					foreign_currency_no,
					foreign_amt,
					digit_foreign,
					memo,
					shiwake_no_kanren, false, arr_tag);

			for (i = 0; i < taishaku.length; i++) {
				// entries tied to a related shiwake get no credit record
				if (shiwake_no_kanren != null) {
					break;
				}

				// Each credit record is numbered one past the current shiwake_no. shiwake_no is
				// then replaced by the returned value, so each further credit builds on the last
				// one.
				if (getHojoboCd(kamoku_cd[i]).equals("6")) {
					shiwake_no = DBKakeibo.insertCredit(account[i],
							currency_no[i],
							String.valueOf(Long.parseLong(shiwake_no) + 1),
							shiwake_date, changeTaishaku(taishaku[i]),
							kamoku_cd[i], hojo_kamoku_cd[i], amt[i],
							digit_amt[i], foreign_currency_no[i],
							foreign_amt[i], digit_foreign[i], memo,
							null, shiwake_no);
				}
			}

			// BACKUP
			autoBackup();

			return true;

		}
		
		return false;
	}

	// The name is built as: the list of rows with column 3 equal to "0", then the other rows, then
	// the amount with its currency, then the memo. Returns "" when there are no rows.
	public static String getDefaultTemplateName(String shiwake_date, int taishaku, int account) {
		String tName = "";

		boolean hasNext;
		boolean blnFirstKari = true, blnFirstKasi = true;
		String kamokuStrKari = null;
		String kamokuStrKasi = null;

		Cursor wCursor = getShiwakeCursor(shiwake_date, taishaku, account);

		hasNext = wCursor.moveToFirst();

		if (hasNext) {
			// amount, currency and memo are taken from the first row
			long amt = wCursor.getLong(6);
			int digit_amt = wCursor.getInt(12);
			int currency_no = wCursor.getInt(11);
			String memo = wCursor.getString(7);

			while (hasNext) {
				if (wCursor.getString(3).equals("0")) {
					if (blnFirstKari) {
						kamokuStrKari = "(\u501f) " + getKamokuName(wCursor.getString(4), wCursor.getInt(5)); 
						blnFirstKari = false;
					} else {
						kamokuStrKari += ", " + getKamokuName(wCursor.getString(4), wCursor.getInt(5)); 
					}
				} else {
					if (blnFirstKasi) {
						kamokuStrKasi = " (\u8cb8) " + getKamokuName(wCursor.getString(4), wCursor.getInt(5)); 
						blnFirstKasi = false;
					} else {
						kamokuStrKasi += ", " + getKamokuName(wCursor.getString(4), wCursor.getInt(5)); 
					}
				}

				hasNext = wCursor.moveToNext();
			}

			tName = kamokuStrKari + kamokuStrKasi;

			tName += " " + Common.getCurrencyAmt(AddComma(amt, digit_amt), currency_no);
			tName += NVL(memo, "");
		}
		
		return tName;

	}

}
