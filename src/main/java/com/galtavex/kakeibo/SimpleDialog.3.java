package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class SimpleDialog extends Dialog implements View.OnClickListener,TextWatcher {
	static Context mContext;
	static SimpleDialog sdDialog;
	static SimpleDialog sdDialog2;
	private int mintMode;
	private int mintId;//アカウントNo,支払元（アカウントグループNo）等が格納される
	private int mintNo;
	private String mstrText;//アカウント名等が格納される
	/**
	 * 99999 means no row has been chosen. It is put back whenever a tap only opens an "add"
	 * dialog, so that tap never counts as a choice.
	 */
	private int mintItem=99999;//リストのＩｎｄｅｘ
	private int mintAccount;
	private String []mstrArg;
	private int []mintArg;
	ListView lvDialog;
	private boolean mblnFlg;
	public SimpleDialog(Context context,int intAccount,int intMode) {
		this(context, intAccount,intMode,(String [])null,-1);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			int intArg) {
		this(context, intAccount,intMode,(String [])null,intArg);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			long lngArg) {
		this(context, intAccount,intMode,(String [])null,lngArg);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,long lngArg) {
		this(context, intAccount,intMode,strArg,null,null,new long []{lngArg});
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,int intArg,long lngArg) {
		this(context, intAccount,intMode,strArg,null,new int []{intArg},new long []{lngArg});
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,int[] intArg,long lngArg) {
		this(context, intAccount,intMode,strArg,null,intArg,new long []{lngArg});
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,int intArg) {
		this(context, intAccount,intMode,strArg,null,new int []{intArg},null);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg,int[] intArg) {
		this(context, intAccount,intMode,strArg,null,intArg,null);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [][] strArg2) {
		this(context, intAccount,intMode,null,strArg2,null,null);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			String [] strArg) {
		// -1 in intArg[0] means nothing is preset. In mode 56 this makes the first currency row
		// the default.
		this(context, intAccount,intMode,strArg,null,new int []{-1},null);
	}
	public SimpleDialog(Context context,int intAccount,int intMode,
			int []intArg) {
		this(context, intAccount,intMode,null,null,intArg,null);

	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Only these modes show the soft keyboard as soon as the dialog opens.
    	if(mintMode==2||mintMode==3||mintMode==5||mintMode==10||mintMode==54
    			||mintMode==59||mintMode==47||mintMode==16||mintMode==39
    			||mintMode==40||mintMode==41||mintMode==42||mintMode==44
    			||mintMode==49||mintMode==51||mintMode==21||mintMode==47
    			||mintMode==48||mintMode==57){
    		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    	}
    }
	private void setImageList(final Context context){
		ArrayAdapter aa=null;
		int intNo=0;
		if(mintMode==46){
			boolean blnMc=false;
			// Currency names are appended to rows only when more than one currency exists.
			if(Common.getTableCount("currency")>1) {
				blnMc = true;
			}
			String strCname = "";
			if(blnMc) {
				strCname = "（"+Common.getCurrencyNameLong(0)+"）";
			}
			aa = new MyAdapter(context, R.layout.simple_dialog_list_image_layout);
			// mintArg[0] selects the variant. 0 and 2 add a leading entry with id -1. 3 and 4 get
			// no "add" row, and 4 also leaves out the current account.
			if (mintArg[0]== 0) {
				aa.add(new ViewItem(-1, "連結"+strCname, false));
			} else if (mintArg[0] == 2) {
				aa.add(new ViewItem(-1, "共通" + strCname, false));
			}
			String strSql = "SELECT " +
					" account.account," +
					" kamoku.kamoku_name" +
					" FROM account account " +
					" INNER JOIN kamoku kamoku " +
					" ON account.kamoku_cd = kamoku.kamoku_cd" +
					" ORDER BY account.sort";
			Cursor mcursor = null;
			mcursor = DBKakeibo.getCursorSQL(strSql,null);
			// アカウントマスタのレコードをAdapterにセットする。
			for (boolean flg = mcursor.moveToFirst(); flg; flg = mcursor
					.moveToNext()) {
				if(mintArg[0]==4&&mcursor.getInt(0)==mintAccount) {continue;}
				String strCn="";
				if(blnMc){
					// intNo changes only when several currencies exist. Otherwise it stays 0 for
					// every row.
					int cno = Common.getCurrencyNo(mcursor.getInt(0));
					strCn="（"+Common.getCurrencyNameLong(cno)+"）";
					intNo=cno;
				}
				aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1)+strCn, intNo,false));
				// In variant 0, an account in a currency other than 0 gets a second row with
				// currency 0 and currency 0's name.
				if(mintArg[0]==0&&intNo!=0){
					aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1)+strCname, 0,false));
				}
			}
			String strSql2="SELECT account_group_no,account_group_name FROM account_group_header" ;
			// Account groups are listed only when the package name differs and the variant is 0.
			// Their rows carry blnFlg true, and their id is the account_group_no.
			if(!mContext.getPackageName().equals("com.galtavex.kakeibo")&&mintArg[0]==0){
				mcursor.close();
				mcursor = DBKakeibo.getCursorSQL(strSql2,null);
				for (boolean flg = mcursor.moveToFirst(); flg; flg = mcursor
						.moveToNext()) {
					String strCn="";
					if(blnMc){
						// A group takes the currency of the first account returned for it.
						int cno = Common.getCurrencyNo(Common.getAccountByAccountGroup(mcursor.getInt(0))[0]);
						strCn="（"+Common.getCurrencyNameLong(cno)+"）";
						intNo=cno;
					}
					aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1)+strCn, intNo,true));
					if(mintArg[0]==0&&intNo!=0){
						aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1)+strCname,0, true));
					}
				}
			}
			if(mintArg[0]==3||mintArg[0]==4){}
			else {
				aa.add(new ViewItem(-2, "...アカウントを追加する", false));
			}
			if(!mContext.getPackageName().equals("com.galtavex.kakeibo")&&mintArg[0]==0)aa.add(new ViewItem(-3, "...アカウントグループを追加する", false));
			mcursor.close();
		}
		else if(mintMode==22){
			aa = new MyAdapter(context, R.layout.simple_dialog_list_image_layout);
			File dir = new File(Common.getDir());
			if (!dir.exists()){
				dir.mkdirs();
			}
			dir.listFiles(Common.getFileExtensionFilter(".db"));
			boolean flg=true;
			// Rows from the backup folder get id 0 and rows from the download folder get id 1.
			// substring removes ".db", so "backup.db" shows as "backup".
			ArrayList<File> al=Common.sortFile(dir.listFiles(Common.getFileExtensionFilter(".db")));
			for(int i=0;i<al.size();i++){
				File file=al.get(i);
				String filename = file.getName().toString();
				aa.add(new ViewItem(0,filename.substring(0,filename.length()-3)));
				flg=false;
			}
			dir = new File(Common.getDownloadDir());
			al=Common.sortFile(dir.listFiles(Common.getFileExtensionFilter(".db")));
			for(int i=0;i<al.size();i++){
				File file=al.get(i);
				String filename = file.getName().toString();
				aa.add(new ViewItem(1,filename.substring(0,filename.length()-3)));
				flg=false;
			}
			// flg is still true only when neither folder holds a .db file.
			if(flg)Common.MessageLong("バックアップファイルをFukushikiフォルダまたは"
					+ Environment.DIRECTORY_DOWNLOADS +"フォルダに保存してください。");
		}
		else if(mintMode==56){
			aa = new MyAdapter(context, R.layout.simple_dialog_list_image_layout2);
			if(mstrArg[0].equals("3")){	aa.add(new ViewItem(-4,"共通"));}
			String strWh="";
			// mstrArg[0] "1" limits the rows to currency mintArg[0] plus the global currency. "2"
			// limits them to the global currency plus 0. Any other value lists every currency.
			if(mstrArg[0].equals("1")){
				strWh=" WHERE (currency_no = "+mintArg[0]+" OR currency_no = "+Global.getCurrencyNo()+")";}
			else if(mstrArg[0].equals("2")){
				strWh=" WHERE (currency_no = "+Global.getCurrencyNo()+" OR currency_no = 0)";}
			String strSql="SELECT" +
					" currency_no," +
					" currency_name_long,"+
					" currency_name_short,"+
					" rate" +
					" FROM currency"+
					strWh+
					" ORDER BY currency_no";
			Cursor mcursor = null;
			mcursor = DBKakeibo.getCursorSQL(strSql,null);
			boolean flg=true;
			for (boolean flg2 = mcursor.moveToFirst(); flg2; flg2 = mcursor
					.moveToNext()) {
				// This presets mintId and mstrText before any tap: the first row when mintArg[0]
				// is -1, otherwise the row whose number equals mintArg[0].
				if(mintArg[0]==-1){
					if(flg){
						mintId=mcursor.getInt(0);
						mstrText=mcursor.getString(1);
						flg=false;
					}
				}
				else if(mintArg[0]==mcursor.getInt(0)){
						mintId=mcursor.getInt(0);
						mstrText=mcursor.getString(1);
				}
				aa.add(new ViewItem(mcursor.getInt(0),mcursor.getString(1),
						mcursor.getString(2),Common.changeDoubleToString(mcursor.getDouble(3))));
			}
			if(mstrArg[0].equals("0")||mstrArg[0].equals("3")) {
				aa.add(new ViewItem(-2, "...追加する"));
			}
			mcursor.close();
		}
		lvDialog.setAdapter(aa);
		lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				ListView listView = (ListView) adapterView;
				// The tapped row is copied into the fields the caller reads once the dialog is
				// dismissed.
				ViewItem item = (ViewItem) listView.getItemAtPosition(position);
				mintItem = position;
				mstrText=item.strText;
				mintId=item.intId;
				mintNo=item.intNo;
				mblnFlg=item.blnFlg;
				if(mintMode==46){
					// -2 and -3 are "add" rows. They open a child dialog and leave this one open.
					// If the child ends with OK (1), the list is rebuilt so the new entry appears,
					// and mode 56 re-applies its default.
					if(mintId==-2){
						mintItem=99999;
						sdDialog2=new SimpleDialog(mContext,mintAccount,47,new String [] {"0"});
						sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								if(sdDialog2.getOkCancel()==1){
									setImageList(mContext);
								}
							}
						});
						sdDialog2.show();
					}
					else if(mintId==-3){
						mintItem=99999;
						sdDialog=new SimpleDialog(mContext,mintAccount,48,new String [] {"0"});
						sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								if(sdDialog.getOkCancel()==1){
									setImageList(mContext);
								}
							}
						});
						sdDialog.show();
					}
					else{
						dismiss();
					}
				}
				else if(mintMode==56){
					if(mintId==-2){
						mintItem=99999;
						sdDialog=new SimpleDialog(mContext,mintAccount,57,new String [] {"0"});
						sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								if(sdDialog.getOkCancel()==1){
									setImageList(mContext);
								}
							}
						});
						sdDialog.show();
					}
					else{
						dismiss();
					}
				}
				else{
					dismiss();
				}
			}
		});
	}

}
