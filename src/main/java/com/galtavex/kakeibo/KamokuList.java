/*
 * Shows the chart of accounts for the selected ledger as a drag-sortable list, each row with its
 * category and signed balance, and routes taps to the account's settings or report screens.
 * onCreate binds the views, then setDisplay reads the launch extras. Every onResume rebuilds the
 * adapter from one grouped SQL query. The dialog dismiss handlers also call onResume directly to
 * refresh the list. onPause writes the on-screen order back as each account's sort value, so drag
 * reordering persists. The static mvi holds the row last touched, and the dialog handlers read it.
 */
package com.galtavex.kakeibo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 科目一覧画面
 */
public class KamokuList extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Menu dialog for a tapped row, or the ledger picker; its dismiss listeners read it back
	 * through getItem and getId.
	 */
	static SimpleDialog sdDialog;			// ダイアログ
	static SimpleDialog sdDialog2;			// ダイアログ

	LinearLayout llRoot;					// ルート
	TextView tvAccount;						// 選択中帳簿
	Button btNew;							// ボタン（新規作成）
	Button btCalendar;						// ボタン（カレンダー）
	Button btReturn;
	TextView tvKamokuCd,tvKamokuName,tvHojoboCd;
	TextView tvHojoKamokuCd,tvHojoKamokuName,tvHojoKamokuMemo;
	SortableListView lvKamoku;				// リスト(科目)
	String mstrKamokuCd;					// 科目コード

	int mintIntentFlg = 0;
	/**
	 * First visible row saved in onPause and restored once by the next onResume; -1 means nothing
	 * to restore.
	 */
	int mintCurrentPosition = -1;					// 現在位置を退避

	public static final int INITIAL_FLG_FALSE = 0; // 初期設定済みHOME
	public static final int INITIAL_FLG_TRUE = 1; // 初期設定未実施HOME
	/**
	 * Read from the launch intent in setDisplay; INITIAL_FLG_TRUE restricts the list to hojobo_cd
	 * '2' and hides the calendar button.
	 */
	int mintInitialFlg = INITIAL_FLG_FALSE;		//	初期設定済みHome

	ArrayAdapter<ViewItem> mAdapter;		//	Adapter
	/**
	 * Shared row slot, overwritten by every click, long click, drag step and the onPause save
	 * loop.
	 */
	static ViewItem mvi;					//	View Item

	@Override
 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed before any DB or UI work, so failures during setup also reach this handler.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
		DBKakeibo.open(this);							//　DB情報取得
		Global.start(this);
		Common.setActionBar(this);

		// Picks one of three layouts by the display size class: "LL" large, "L" medium, anything
		// else small.
		if (Global.getDisplaySize().equals("LL")){
			setContentView(R.layout.kamoku_list_l);
		} else if (Global.getDisplaySize().equals("L")){
			setContentView(R.layout.kamoku_list_m);
		} else {
			setContentView(R.layout.kamoku_list_s);
		}
		findViews();
		setListeners();
		setDisplay();
	}

	@Override
 public void onStart() {
		super.onStart();
		Common.analyticsStart(this);
	}

	@Override
 public void onStop() {
		super.onStop();
		Common.analyticsStop(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A global finish request closes this screen as soon as it comes back to the foreground.
		if (Global.getFinishFlg())
			finish();

		Global.start(this);
		DBKakeibo.open(this);

		String mstrSQL = "";

		llRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));	//　■ ルート

		String strHojoFlg = "";
		// setDisplay has already run from onCreate, so the initial-setup filter is in place on the
		// first load.
		if (mintInitialFlg == INITIAL_FLG_TRUE)
			strHojoFlg = "AND kamoku.hojobo_cd= '2'";
		else
			strHojoFlg = "";

		int intListLayout;
		if (Global.getDisplaySize().equals("LL")){
			intListLayout = R.layout.kamoku_list_layout_l;
		} else if (Global.getDisplaySize().equals("L")){
			intListLayout = R.layout.kamoku_list_layout_m;
		} else {
			intListLayout = R.layout.kamoku_list_layout_s;
		}

		// A fresh adapter on every call, so the ledger switch and dialog refreshes leave no stale
		// rows.
		mAdapter = new MyAdapter(this, intListLayout);																	//　■ リスト

		mstrSQL += "SELECT ";
		mstrSQL += "  kamoku._id as _id, ";									// 総通番
		mstrSQL += "  kamoku.kamoku_cd as kamoku_cd, ";						// 科目コード
		mstrSQL += "  MAX(kamoku.kamoku_name) as kamoku_name, ";			// 科目名
		mstrSQL += "  MAX(kamoku.hojobo_cd) as hojobo_cd, ";				// 補助簿区分
		// Net balance is debit minus credit: taishaku 0 adds the amount, taishaku 1 subtracts it.
		// Other taishaku values give NULL, which SUM skips. An account with no total rows gets a
		// NULL sum through the outer join.
		mstrSQL += "  SUM(CASE ";
		mstrSQL += "       WHEN total.taishaku = 0 THEN total.amt ";
		mstrSQL += "       WHEN total.taishaku = 1 THEN total.amt * -1 ";
		mstrSQL += "      END) as amt, ";										// 金額

		// The category comes from the first digit of the account code. For example, "512" gives 費用
		// and "9xx" gives その他. These labels are what MyAdapter matches to pick a colour.
		mstrSQL += "  MAX(CASE ";
		mstrSQL += "       WHEN SUBSTR(kamoku.kamoku_cd,1,1) = '1' THEN '資産' ";
		mstrSQL += "       WHEN SUBSTR(kamoku.kamoku_cd,1,1) = '2' THEN '負債' ";
		mstrSQL += "       WHEN SUBSTR(kamoku.kamoku_cd,1,1) = '3' THEN '資本' ";
		mstrSQL += "       WHEN SUBSTR(kamoku.kamoku_cd,1,1) = '4' THEN '収益' ";
		mstrSQL += "       WHEN SUBSTR(kamoku.kamoku_cd,1,1) = '5' THEN '費用' ";
		mstrSQL += "       WHEN SUBSTR(kamoku.kamoku_cd,1,1) = '6' THEN '資産・負債' ";
		mstrSQL += "       WHEN SUBSTR(kamoku.kamoku_cd,1,1) = '7' THEN '収益・費用' ";
		mstrSQL += "       ELSE 'その他' ";
		mstrSQL += "       END) as kamokushurui, ";							// 科目種類
		mstrSQL += "  kamoku.editable, ";
		mstrSQL += "  kamoku.account	";

		mstrSQL += "FROM ";

		mstrSQL += VIEW.kamokuAccountQuery(Global.getAccount()) + " kamoku ";

		mstrSQL += " LEFT OUTER JOIN ";

		mstrSQL += "total total ";

		mstrSQL += " ON ";

		mstrSQL += "kamoku.kamoku_cd = total.kamoku_cd ";

		// Only del_flg '2' rows are listed. Grouping by code gives one row per account, in saved
		// sort order.
		mstrSQL += "WHERE kamoku.del_flg = '2' " + strHojoFlg + " ";
		mstrSQL += "GROUP BY kamoku.kamoku_cd ";
		mstrSQL += "ORDER BY kamoku.sort ";

		Cursor cursor = DBKakeibo.getCursorSQL(mstrSQL,null);

		boolean Flag = cursor.moveToFirst();
		while (Flag) {

			String amount;
			// 資本は貸方がプラス
			if (!Common.getKamokuShuruiCd(cursor.getString(1).toString()).equals("1") &&
				!Common.getKamokuShuruiCd(cursor.getString(1).toString()).equals("5")) {
				amount = cursor.getInt(4)*-1+"";
				amount = Common.AddComma(Integer.parseInt(amount));
			} else {
				amount = Common.AddComma(cursor.getInt(4));
			}

			// Column order here follows the SELECT: 1 code, 2 name, 3 hojobo_cd, 5 category, 6
			// editable, 7 account.
			mAdapter.add(new ViewItem(cursor.getInt(7), cursor.getString(1), cursor.getString(2), cursor.getString(3), amount, cursor.getString(5), cursor.getString(6)));
			Flag = cursor.moveToNext();
		}
		cursor.close();
		lvKamoku.setAdapter(mAdapter);
		// Reset after one use, so the direct onResume calls from dialogs do not jump back to an
		// old scroll position.
		if(mintCurrentPosition != -1){
			lvKamoku.setSelection(mintCurrentPosition);
			mintCurrentPosition = -1;
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// Saved before the sort write-back so the next onResume can scroll back here.
		mintCurrentPosition = lvKamoku.getFirstVisiblePosition();
		DBKakeibo.open(this);
		// Each visible row's list index becomes its sort value, persisting any drag reorder. For
		// example, dragging the third row to the top stores 0 for it.
		for(int i = 0; i <= lvKamoku.getCount()-1; i++) {
			mvi = (ViewItem)lvKamoku.getItemAtPosition(i);
			DBKakeibo.changeKamokuSort(mvi.strKamokuCd,i);
		}

		// Rows with del_flg '1' get the highest sort values, counting down from the kamoku row
		// count minus one in descending _id order. With 10 rows, the newest deleted row gets 9,
		// the next 8, so they stay behind the listed rows.
		Cursor cursor = DBKakeibo.getCursorSQL("SELECT kamoku_cd FROM kamoku WHERE del_flg = '1' ORDER BY _id DESC",null);
		int table_count = Common.getTableCount("kamoku") - 1;
		boolean Flag = cursor.moveToFirst();
		while (Flag) {
			DBKakeibo.changeKamokuSort(cursor.getString(0),table_count);
			table_count--;
			Flag = cursor.moveToNext();
		}
		cursor.close();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		if(Global.getFinishFlg()) {
			// The process is killed only under a global finish request, and then only if this
			// screen was opened with intent_flg 0 or Common.getReturnEnd() is true.
			if (mintIntentFlg == 0 || Common.getReturnEnd()) {

				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
				
			}
		}
	}

	/**
	  Viewのバインド
	 */
	protected void findViews() {
		this.llRoot = (LinearLayout) this.findViewById(R.id.llRoot);			// ルート
		this.tvAccount	= (TextView) this.findViewById(R.id.tvAccount);			// 選択中帳簿
		this.tvKamokuName	= (TextView) this.findViewById(R.id.tvKamokuName);	// 科目名
		this.tvHojoboCd	= (TextView) this.findViewById(R.id.tvHojoboCd);		//　補助簿コード
		this.lvKamoku = (SortableListView) this.findViewById(R.id.lvKamoku);	// リスト（科目）
		this.btNew		= (Button) this.findViewById(R.id.btNew);				// 新規登録
		this.btCalendar	= (Button) this.findViewById(R.id.btCalendar);			// カレンダーへ戻る
		this.btReturn	= (Button) this.findViewById(R.id.btReturn);			// HOMEへ戻る
	}

	/**
	 イベントの定義
	*/
	protected void setListeners() {
		this.tvAccount.setOnClickListener(this);		// 選択中帳簿
		this.btNew.setOnClickListener(this);			// 新規登録
		this.btCalendar.setOnClickListener(this);		// カレンダーに戻る
		this.btReturn.setOnClickListener(this);			// HOMEに戻る

		// Drag moves are applied to the adapter by DragListener; the order is saved to the DB in
		// onPause.
		lvKamoku.setDragListener(new DragListener());
		lvKamoku.setSortable(true);

		lvKamoku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String strDialogArray[] = null;

				SortableListView sv = (SortableListView) parent;
				mvi = (ViewItem)sv.getItemAtPosition(position);

				// hojobo_cd "6" adds 残高明細 and 日別決済表 to the menu, "5" adds only 残高明細, and every
				// other code gets the basic five labels.
				if(mvi.strHojoboCd.equals("6")){
					strDialogArray = new String[]{"画面選択","科目設定","科目明細","月次推移表","科目一括変更","残高明細","日別決済表"};
				} else if (mvi.strHojoboCd.equals("5")) {
					strDialogArray = new String[]{"画面選択","科目設定","科目明細","月次推移表","科目一括変更","残高明細"};
				} else {
					strDialogArray = new String[]{"画面選択","科目設定","科目明細","月次推移表","科目一括変更"};
				}
				// ダイアログの生成
				sdDialog = new SimpleDialog(KamokuList.this,Global.getAccount(),35,strDialogArray);

				// ダイアログの戻り先
				sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss (DialogInterface dialog) {

						// These are read from mvi when the dialog closes, not when the row was
						// tapped.
						String mstrKamokuCd = mvi.strKamokuCd;
						String mstrKamokuName = mvi.strKamokuName;
						String mstrHojoboCd = mvi.strHojoboCd;
						String strKamokuShurui = mvi.strKamokuShurui;

						// The branches for 0 to 5 follow the order of the labels after the first
						// array entry. Any other value, including one for a closed dialog, does
						// nothing.
						int intValue = sdDialog.getItem();

						if(intValue == 0) {
							// Combined-category accounts (codes starting 6 or 7) first get a
							// second dialog bound to the ledger from Common.getAccountByKamoku.
							// Closing it reloads the list. All other accounts go straight to the
							// settings screen.
							if (strKamokuShurui.equals("資産・負債") || strKamokuShurui.equals("収益・費用")) {

								String[] strArg = {"1", mvi.strKamokuName};
								sdDialog2 = new SimpleDialog(KamokuList.this,Global.getAccount(),47,strArg,Common.getAccountByKamoku(mvi.strKamokuCd));
								// ダイアログの戻り先
								sdDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss (DialogInterface dialog) {
										onResume();
									}
								});
								sdDialog2.show();

							} else {
								moveKamokuSetting(mvi);
							}
						} else if(intValue == 1) {
							Intent intent = new Intent(KamokuList.this, Motocho.class);
							intent.putExtra("MODE","0");
							intent.putExtra("kamoku_cd",mstrKamokuCd);
							intent.putExtra("kamoku_name",mstrKamokuName);
							intent.putExtra("SELECTION_HOJO",false);
							intent.putExtra("hojo_kamoku_cd",0);
							intent.putExtra("hojo_kamoku_name","");
							intent.putExtra("hojobo_cd",mstrHojoboCd);
							Common.StartActivity(intent,false);
						} else if(intValue == 2) {
							Intent intent = new Intent(KamokuList.this, Shisanhyo.class);
							intent.putExtra("MODE","3");
							intent.putExtra("kamoku_cd",mstrKamokuCd);
							intent.putExtra("hojo_kamoku_cd",0);
							intent.putExtra("KAMOKU_KBN",0);
							Common.StartActivity(intent,false);
						} else if(intValue == 3) {
							Intent intent = new Intent(KamokuList.this, Motocho.class);
							intent.putExtra("MODE","3");
							intent.putExtra("kamoku_cd",mstrKamokuCd);
							intent.putExtra("kamoku_name",mstrKamokuName);
							intent.putExtra("SELECTION_HOJO",false);
							intent.putExtra("hojo_kamoku_cd",0);
							intent.putExtra("hojo_kamoku_name","");
							intent.putExtra("hojobo_cd",mstrHojoboCd);
							Common.StartActivity(intent,true);
						} else if(intValue == 4) {
							Intent intent = new Intent(KamokuList.this, Motocho.class);
							intent.putExtra("MODE","5");
							// The balance detail spans a single day: both date bounds are
							// Common.getLastDate of today.
							String todate = Common.getLastDate(Common.getTodayString());
							intent.putExtra("period",1);
							intent.putExtra("shiwake_dateFrom",todate);
							intent.putExtra("shiwake_dateTo",todate);
							intent.putExtra("kamoku_cd",mvi.strKamokuCd);
							intent.putExtra("kamoku_name",mvi.strKamokuName);
							intent.putExtra("SELECTION_HOJO",false);
							intent.putExtra("hojo_kamoku_cd",0);
							intent.putExtra("hojo_kamoku_name","");
							intent.putExtra("hojobo_cd",mvi.strHojoboCd);
							Common.StartActivity(intent,false);
						} else if(intValue == 5) {
							Intent intent = new Intent(KamokuList.this, Motocho.class);
							intent.putExtra("MODE","6");
							intent.putExtra("period",4);
							intent.putExtra("shiwake_dateFrom",Common.getTodayString());
							intent.putExtra("shiwake_dateTo",Common.getTodayString());
							intent.putExtra("kamoku_cd",mvi.strKamokuCd);
							intent.putExtra("kamoku_name",mvi.strKamokuName);
							intent.putExtra("SELECTION_HOJO",false);
							intent.putExtra("hojo_kamoku_cd",0);
							intent.putExtra("hojo_kamoku_name","");
							intent.putExtra("hojobo_cd",mvi.strHojoboCd);
							Common.StartActivity(intent,false);
						}
					}
				});
				sdDialog.show();
			}
		});

		lvKamoku.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
					long id) {
				SortableListView sv = (SortableListView) parent;
				mvi = (ViewItem)sv.getItemAtPosition(position);
				moveKamokuSetting(mvi);
				// Returning true consumes the long press, so the click menu is not also opened for
				// it.
				return true;
			}
		});
	}

	/**
	 * Opens the registration screen in change mode ("1"), passing every row field and the
	 * initial-setup flag along.
	 */
	protected void moveKamokuSetting(ViewItem mvi){

		int account = mvi.intAccount;
		String kamoku_cd = mvi.strKamokuCd;
		String kamoku_name = mvi.strKamokuName;
		String hojobo_cd = mvi.strHojoboCd;
		String amt = mvi.strAmt;
		String editable = mvi.strEditable;

		/**
		 * mode:0=新規 1=科目変更
		 */

		Intent intent = new Intent(KamokuList.this, KamokuToroku.class);
		intent.putExtra("MODE","1");
		intent.putExtra("account",account);
		intent.putExtra("kamoku_cd",kamoku_cd);
		intent.putExtra("kamoku_name",kamoku_name);
		intent.putExtra("hojobo_cd",hojobo_cd);
		intent.putExtra("amt",amt);
		intent.putExtra("INITIAL",mintInitialFlg);
		intent.putExtra("editable",editable);
		Common.StartActivity(intent,true);

	}

	class DragListener extends SortableListView.SimpleDragListener {
		@Override
		public int onStartDrag(int itemIndex) {

			// The offsets below convert list coordinates to window coordinates, so the drag image
			// lines up when the window frame does not start at the top of the screen.
			lvKamoku.invalidateViews();

			Rect r = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(r);
			lvKamoku.setAdjustTop(lvKamoku.getTop() + r.top * -1);
			lvKamoku.setAdjustLeft(lvKamoku.getLeft() + r.left * -1);

			return itemIndex;
		}

		@Override
		public int onDuringDrag(int positionFrom, int positionTo) {

			// Negative or unchanged positions leave the adapter alone and report the start
			// position back.
			if( positionFrom < 0 || positionTo < 0 || positionFrom == positionTo ) {
			} else {
				// Moves one item: remove it at positionFrom and insert it at positionTo. For
				// example, from 2 to 0, the rows at 0 and 1 shift down to 1 and 2.
				mvi = mAdapter.getItem(positionFrom);
				mAdapter.remove(mAdapter.getItem(positionFrom));
				mAdapter.insert(mvi, positionTo);
				mAdapter.notifyDataSetChanged();
				return positionTo;
			}

			return positionFrom;
		}

		@Override
		public boolean onStopDrag(int positionFrom, int positionTo) {
			lvKamoku.invalidateViews();
			return super.onStopDrag(positionFrom, positionTo);
		}
	}

	/**
	 * 選択されている帳簿を表示
	 */
	protected void setDisplay() {

		// Called once from onCreate; the extras decide the process-kill check in onDestroy and the
		// initial-setup filtering.
		Intent intent = getIntent();
		mintIntentFlg = intent.getIntExtra("intent_flg",0);
		mintInitialFlg = intent.getIntExtra("INITIAL",INITIAL_FLG_FALSE);

		//　選択中の帳簿を取得
		String aName = Common.getAccountNameForDisplay(Global.getAccount());

		tvAccount.setText(aName);	//	帳簿

		if (mintInitialFlg == INITIAL_FLG_TRUE) {
			btCalendar.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.tvAccount:							/* 選択中帳簿 */
				sdDialog = new SimpleDialog(this,Global.getAccount(),46,1);
			 	// ダイアログの戻り先

				sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss (DialogInterface dialog) {
						// The ledger switches only if the picker returned something other than
						// 99999 and a different id. The label, colour and list are refreshed
						// either way.
						if (sdDialog.getItem() != 99999 && sdDialog.getId() != Global.getAccount()) {
							Global.setAccount(sdDialog.getId());
						}
						tvAccount.setText(Common.getAccountNameForDisplay(Global.getAccount()));
						llRoot.setBackgroundColor(Common.getBackColor(Global.getAccount()));
						onResume();
					}
				});
				sdDialog.show();
			 break;

		case R.id.btNew:								/* ボタン 新規作成*/

			Intent intent = new Intent(this, KamokuToroku.class);
			// MODE "0" opens the registration screen empty, for a new account.
			intent.putExtra("MODE","0");
			intent.putExtra("INITIAL",mintInitialFlg);
			Common.StartActivity(intent,true);
			break;

		case R.id.btCalendar:						/*	カレンダー */
			intent = new Intent(this, MyCalendar.class);			// 'カレンダー画面に戻る
			Common.StartActivity(intent,false);
			break;

		 case R.id.btReturn:							/*	HOMEに戻る */
			finish();
			break;

		 default:
				break;
		}

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Common.onReturn runs first, and then the default back handling still runs through super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			//　戻るボタン
			Common.onReturn(this);

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One list row as built in onResume. strAmt is already formatted for display, and intAccount
	 * is the row's ledger.
	 */
	private class ViewItem {
		private int intAccount;
		private String strKamokuCd;
		private String strKamokuName;
		private String strHojoboCd;
		private String strAmt;
		private String strKamokuShurui;
		private String strEditable;

		private ViewItem(int intAccount,String strKamokuCd,String strKamokuName, String strHojoboCd, String strAmt,String strKamokuShurui, String strEditable) {
			this.intAccount = intAccount;
			this.strKamokuCd = strKamokuCd;
			this.strKamokuName = strKamokuName;
			this.strHojoboCd = strHojoboCd;
			this.strAmt = strAmt;
			this.strKamokuShurui = strKamokuShurui;
			this.strEditable = strEditable;
		}
	}

	/**
	 * MyAdapterの定義
	 *
	 */
	private class MyAdapter extends ArrayAdapter<ViewItem> {

		private Activity acContext;
		private int intResourceId;

		public MyAdapter(Activity activity, int res) {
			super(activity, res);
			intResourceId = res;
			acContext = activity;
		}

		@Override
		public View getView(int position,View view,ViewGroup parent) {

			if (view == null) {
				// Recycled rows are reused. Every field, and every colour for the eight labels the
				// query produces, is set again below, so no old values show through.
				view = acContext.getLayoutInflater().inflate(intResourceId, null);
			}

			TextView tvKamokuCd = (TextView) view.findViewById(R.id.tvKamokuCd);
			TextView tvKamokuName = (TextView) view.findViewById(R.id.tvKamokuName);
			TextView tvHojoboCd = (TextView) view.findViewById(R.id.tvHojoboCd);
			TextView tvKamokuShurui = (TextView) view.findViewById(R.id.tvKamokuShurui);
			ImageView ivImage = (ImageView)view.findViewById(R.id.ivImage);

			ViewItem vi = (ViewItem) getItem(position);

			tvKamokuCd.setText(vi.strKamokuCd);
			tvKamokuName.setText(vi.strKamokuName);
			tvHojoboCd.setText(vi.strHojoboCd);
			tvKamokuShurui.setText(vi.strKamokuShurui);

			// The image is tagged with its row position, which is refreshed whenever the view is
			// rebound.
			ivImage.setTag(Integer.valueOf(position));
			if (vi.strKamokuShurui.equals("資産")) {
				tvKamokuShurui.setTextColor(acContext.getApplicationContext().getResources().getColor(R.color.shisan));
			} else if (vi.strKamokuShurui.equals("負債")) {
				tvKamokuShurui.setTextColor(acContext.getApplicationContext().getResources().getColor(R.color.fusai));
			} else if (vi.strKamokuShurui.equals("資本")) {
				tvKamokuShurui.setTextColor(acContext.getApplicationContext().getResources().getColor(R.color.shihon));
			} else if (vi.strKamokuShurui.equals("収益")) {
				tvKamokuShurui.setTextColor(acContext.getApplicationContext().getResources().getColor(R.color.shueki));
			} else if (vi.strKamokuShurui.equals("費用")) {
				tvKamokuShurui.setTextColor(acContext.getApplicationContext().getResources().getColor(R.color.hiyo));
			} else if (vi.strKamokuShurui.equals("資産・負債")) {
				tvKamokuShurui.setTextColor(acContext.getApplicationContext().getResources().getColor(R.color.accountBS));
			} else if (vi.strKamokuShurui.equals("収益・費用")) {
				tvKamokuShurui.setTextColor(acContext.getApplicationContext().getResources().getColor(R.color.accountPL));
			} else if (vi.strKamokuShurui.equals("その他")) {
				tvKamokuShurui.setTextColor(acContext.getApplicationContext().getResources().getColor(R.color.sonota));
			}

			return view;
		}
	}

}
