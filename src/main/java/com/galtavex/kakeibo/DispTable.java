/*
 * Lists the raw rows of one database table, chosen by the "MODE" intent extra: "1" journal rows
 * filtered by a shiwake_no prefix, "2" kamoku, "3" hojo_kamoku_header, "4" total. Each mode maps
 * its columns in order onto TextViews tv1, tv2 and so on of a row layout through a
 * SimpleCursorAdapter. The adapter is rebuilt on every onResume, and the previous cursor is closed
 * only after the list has switched to the new adapter. In modes "1" and "4", tapping a row shows a
 * toast built from the row's first column and finishes the activity.
 */
package com.galtavex.kakeibo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public class DispTable extends Activity {

	// リスト
	ListView list;
	// MODE
	String mstrMode = null;

	/**
	 * Static, so a new instance of this activity also sees the adapter, and the cursor, left by
	 * the last one, and closes that cursor on its first refresh.
	 */
	static SimpleCursorAdapter adapter; // ★これだけstaticにする★
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the process-wide default handler for uncaught exceptions on each creation.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this)); // 初期化
		setContentView(R.layout.disp_table);

		list = (ListView) findViewById(R.id.list);
		Intent intent = getIntent();
		// MODE must be present: a missing extra gives null and the equals calls below throw
		// NullPointerException.
		mstrMode = intent.getStringExtra("MODE");
		// Only modes "1" and "4" react to taps; rows in modes "2" and "3" are display only.
		if (mstrMode.equals("1")) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// アイテムがクリックされたときに呼び出されるメソッド
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// ListViewを取得する
					ListView listView = (ListView) parent;
					// クリックされたアイテムを取得します
					Cursor item = (Cursor) listView.getItemAtPosition(position);
					// 先頭カラムのIDを取得してトーストに表示
					int intID = Integer.parseInt(item.getString(0));
					// Column 0 is "_id", the first entry of the mapped columns, parsed as an int;
					// a non-numeric value would throw NumberFormatException. For _id 5 the toast
					// starts "ID:5".
					String strOut = "ID:" + String.valueOf(intID) + "を削除しました。";
					Toast.makeText(DispTable.this, strOut, Toast.LENGTH_LONG)
							.show();
					// The activity closes right after the toast, with no result set.
					finish();
				}
			});
		}
		if (mstrMode.equals("4")) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// アイテムがクリックされたときに呼び出されるメソッド
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// ListViewを取得する
					ListView listView = (ListView) parent;
					// クリックされたアイテムを取得します
					Cursor item = (Cursor) listView.getItemAtPosition(position);
					// 先頭カラムのIDを取得してトーストに表示
					int intID = Integer.parseInt(item.getString(0));
					// Same handling as mode "1": column 0 is the row's _id.
					String strOut = "ID:" + String.valueOf(intID) + "を削除しました。";
					Toast.makeText(DispTable.this, strOut, Toast.LENGTH_LONG)
							.show();
					finish();
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume shows changes made while another screen was in front.
		setListItem();
	}

	private void setListItem() {

		// The previous cursor is captured before the adapter is replaced, so it can be closed once
		// the list no longer uses it.
		Cursor oldCursor = (adapter != null) ? adapter.getCursor() : null;
		DBKakeibo.open(this);

		if (mstrMode.equals("1")) {
			// 仕訳テーブル
			String strWhere = "shiwake_no LIKE ?";
			// 20130721という文字列から始まる
			String args[] = { "20130721%" };
			// The trailing % in the argument makes LIKE match every shiwake_no that starts with
			// the fixed prefix.
			final Cursor cursor = DBKakeibo.getCursor("shiwake", strWhere, args);
			// The column and view arrays pair up by index (column i goes to tv(i+1)), here 11
			// each; SimpleCursorAdapter also needs the cursor to have an "_id" column.
			adapter = new SimpleCursorAdapter(DispTable.this,
					R.layout.disp_table_layout, cursor,
					new String[] { "_id", "shiwake_no", "shiwake_eda_no",
							"shiwake_date", "year_month", "taishaku",
							"kamoku_cd", "hojo_kamoku_cd", "amt", "memo",
							"suryo" }, new int[] { R.id.tv1, R.id.tv2, R.id.tv3,
							R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8,
							R.id.tv9, R.id.tv10, R.id.tv11 });
		} else if (mstrMode.equals("2")) {
			//勘定科目テーブル
			final Cursor cursor = DBKakeibo.getCursor("kamoku");
			adapter = new SimpleCursorAdapter(DispTable.this,
					R.layout.disp_table_layout, cursor,
					new String[] { "_id", "taishaku", "kamoku_cd",
							"kamoku_name", "hojobo_cd", "count_kari",
							"count_kashi", "last_update_kari",
							"last_update_kashi", "editable" }, new int[] {
							R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5,
							R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10 });
		} else if (mstrMode.equals("3")) {
			//補助科目ヘッダテーブル
			final Cursor cursor = DBKakeibo.getCursor("hojo_kamoku_header");
			// Thirteen columns map to tv1–tv13, so the row layout must contain all thirteen views.
			adapter = new SimpleCursorAdapter(DispTable.this,
					R.layout.disp_table_layout, cursor,
					new String[] { "_id", "kamoku_cd",
							"hojo_kamoku_cd", "hojo_kamoku_name",
							"hojo_kamoku_memo", "count_kari",
							"count_kashi", "last_update_kari",
							"last_update_kashi", "shime_day", "shiharai_site", "shiharai_day", "tanka" }, new int[] {
							R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5,
							R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10, R.id.tv11 ,
							R.id.tv12, R.id.tv13});

		} else if (mstrMode.equals("4")) {
			//集計テーブル
			final Cursor cursor = DBKakeibo.getCursor("total");
			adapter = new SimpleCursorAdapter(DispTable.this,
					R.layout.disp_table_layout, cursor,
					new String[] { "_id", "year_month", "kamoku_cd",
							"hojo_kamoku_cd", "taishaku", "amt" }, new int[] {
							R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5,
							R.id.tv6 });
		}
		// For any other MODE no branch runs, and the previous static adapter, or null, is set
		// again.
		list.setAdapter(adapter);
		// Closed only when a new cursor replaced it; if the same adapter was set again, its cursor
		// is still in use and stays open.
		if (oldCursor != null && adapter.getCursor() != oldCursor) {
			oldCursor.close();
		}
	}

}
