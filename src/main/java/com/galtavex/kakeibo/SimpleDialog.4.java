package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/* >>> SimpleDialog <<< */
/* シンプルダイアログ */
@SuppressLint("NewApi")
public class SimpleDialog extends Dialog implements View.OnClickListener, TextWatcher {

	/* static変数 */
	static Context	mContext;						// コンテキスト

	/* static変数(ダイアログ用) */
	static SimpleDialog		sdDialog;				// ダイアログ
	static SimpleDialog		sdDialog2;				// ダイアログ(入れ子表示用)
	static	ViewItem		mvi;					// リストビューアイテム

	/* メンバー変数 */
	private String[]		mstrArg;				// 引数
	private int []			mintArg;				// 引数(整数型)
	private int				mintMode = 0;			// モード
	private String			mstrText;				// テキスト
	/**
	 * 99999 marks "nothing selected"; the combo box dismiss handler and the add row both depend on
	 * this value.
	 */
	private int				mintItem = 99999;		// アイテム
	private int				mintId;					// ID
	private String			mstrId;					// ID(文字型)
	private int				mintAccount;			// 対象勘定ID

	/* メンバー変数(画面) */
	TextView				tvComboBox;				// コンボボックス
	MyAdapter				mAdapter;				// リストアダプタ
	SortableListView		lvSortList;				// リストビュー
	LinearLayout			llTag;					// レイアウト(タグ)
	
	/* メンバー変数(配列) */
	private String[][]		mstrCheckArray;			// チェック配列
	
	/*
	 * メソッド名：setSortableList
	 * 機能概要：ソートテーブル設定
	 * 引数：(入力) Context con:コンテキスト
	 * 引数：(出力) なし
	 */
	/* >>> setSortableList <<< */
	private void setSortableList(Context con){
		/* 変数宣言 */
		Cursor c = null;
		int intLoops = 0;
		boolean bFirst = true;
		
		/* タグの場合 */
		if (mintMode == 51) {
			mAdapter = new MyAdapter((Activity)con, R.layout.simple_dialog_list_sorttable_layout);
			c = DBKakeibo.getCursorSQL(
					"SELECT tag_no,tag_name FROM tag WHERE tag_kbn_no = " + mintId + " AND invisible_flg = '2'" + " ORDER BY sort", null);
			// With no tags in this group, the tag area is hidden.
			if(c.getCount() == 0){
				llTag.setVisibility(View.GONE);
			} else {
				llTag.setVisibility(View.VISIBLE);
				boolean bResult = c.moveToFirst();
				while (bResult) {
					intLoops++;
					mAdapter.add(new ViewItem(c.getInt(0), c.getString(1)));
					bResult = c.moveToNext();
				}
			}
			c.close();
		/* お気に入りの場合 */
		} else if (mintMode == 38) {
			mAdapter = new MyAdapter((Activity)con, R.layout.simple_dialog_list_sorttable_preference_layout);
			c = DBKakeibo.getCursorSQL("SELECT _id,favorite_name FROM favorite ORDER BY sort", null);
			boolean bResult = c.moveToFirst();
			while (bResult) {
				/* 初期選択項目 */
				if(bFirst == true && mintArg[0] != -1){
					// An initial id was passed, so every row is checked and the matching row
					// supplies the id and text; with no match, mintId keeps its earlier value.
					if(c.getInt(0) == mintArg[0]){
						mintId = mintArg[0];
						mstrText = c.getString(1);
					}
				}else if(bFirst == true){
					// With -1 passed, the first row becomes the default, and bFirst stops any
					// later row from replacing it.
					mintId = c.getInt(0);
					mstrText = c.getString(1);
					bFirst = false;
				}
				intLoops++;
				mAdapter.add(new ViewItem(c.getInt(0), c.getString(1)));
				bResult = c.moveToNext();
			}
			c.close();
		/* 区分の場合(末尾に「...追加する」を付ける) */
		} else if (mintMode ==  50 ||mintMode ==  53 ||mintMode ==  58 ||mintMode ==  60 || mintMode == 62) {
			mAdapter = new MyAdapter((Activity)con, R.layout.simple_dialog_list_sorttable_layout);

			/* 項目分ループし、リストにセット */
			boolean bResult;
			if (mintMode ==  50) {
				c = DBKakeibo.getCursorSQL("SELECT tag_kbn_no,tag_kbn_name FROM tag_kbn ORDER BY sort", null);
			} else if (mintMode ==  53) {
				c = DBKakeibo.getCursorSQL("SELECT template_kbn_no,template_kbn_name FROM template_kbn ORDER BY sort", null);
			} else if (mintMode ==  58) {
				c = DBKakeibo.getCursorSQL("SELECT favorite_kbn_no,favorite_kbn_name FROM favorite_kbn ORDER BY sort", null);
			} else if (mintMode ==  60) {
				c = DBKakeibo.getCursorSQL("SELECT regularcost_kbn_no,regularcost_kbn_name FROM regularcost_kbn ORDER BY sort", null);
			} else if (mintMode ==  62) {
				c = DBKakeibo.getCursorSQL("SELECT checklist_kbn_no,checklist_kbn_name FROM checklistkbn ORDER BY sort", null);
			}

			// The enclosing condition guarantees that one of the five queries above assigned the
			// cursor.
			bResult = c.moveToFirst();
			while (bResult) {
				/* 初期選択項目 */
				if(bFirst == true && mintArg[0] != -1){
					if(c.getInt(0) == mintArg[0]){
						mintId = mintArg[0];
						mstrText = c.getString(1);
					}
				}else if(bFirst == true){
					mintId = c.getInt(0);
					mstrText = c.getString(1);
					bFirst = false;
				}
				intLoops++;
				mAdapter.add(new ViewItem(c.getInt(0), c.getString(1)));
				bResult = c.moveToNext();
			}
			/* ...追加する */
			mAdapter.add(new ViewItem(-2, "...追加する"));
			c.close();
		/* ボタンの場合 */
		} else if (mintMode ==  55) {
			mAdapter = new MyAdapter((Activity)con, R.layout.simple_dialog_list_check_sorttable_layout);
			String strMode = "";
			// "-1" means no mode filter, so every button of the class is listed.
			if(mstrArg[1].equals("-1")==false){
				strMode = " AND mode = '" + mstrArg[1] + "'";
			}
			c = DBKakeibo.getCursorSQL("SELECT button_no,button_text,editable,select_flg FROM button WHERE class = '" + mstrArg[0] + "'" + strMode + " ORDER BY sort", null);
			// One row per button, sized from the cursor count so the index below stays in range;
			// column 0 is button_no and column 1 is select_flg.
			int[] intRowArray = new int[2];
			intRowArray[0] = c.getCount();
			intRowArray[1] = 2;
			mstrCheckArray = new String[intRowArray[0]][intRowArray[1]];
			int i = 0;
			boolean bResult = c.moveToFirst();
			while (bResult) {
				intLoops++;
				mAdapter.add(new ViewItem(c.getString(0), c.getString(1),Common.changeFlgStringToBoolean(c.getString(2))));
				mstrCheckArray[i][0] = c.getString(0).toString();
				mstrCheckArray[i][1] = c.getString(3).toString();
				bResult = c.moveToNext();
				i++;
			}
			c.close();
		}
		
		/* リストに指定 */
		lvSortList.setMaxPositiont(intLoops);
		lvSortList.setAdapter(mAdapter);
		
		/* リストアイテムをクリックした際に呼び出されるリスナー */
		lvSortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				/* 選択項目を保持 */
				ViewItem vi = (ViewItem)((SortableListView)parent).getItemAtPosition(position);
				// The stored position counts from the top of the list as it currently appears.
				mintItem = position;
				mstrText = vi.strText;
				mintId = vi.intId;

				/* ...追加するが選択された場合 */
				if((mintMode ==  50 ||mintMode ==  53 ||mintMode ==  58 ||mintMode ==  60 || mintMode == 62) && mintId == -2) {

					// Picking the add row is not a real selection, so the item goes back to the
					// 99999 marker.
					mintItem = 99999;
					/* タグ区分の追加 */
					if(mintMode == 50) {
						// sdDialog2 is static, so only one nested dialog can be tracked at a time;
						// opening another replaces the reference its dismiss handler reads.
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 51, new String[] {"0",""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								// 1 means the nested dialog was confirmed; the list is then
								// rebuilt so the new group shows up before the add row.
								if(sdDialog2.getOkCancel() == 1){
									DBKakeibo.saveTagKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					} else if(mintMode == 53) {
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 10, new String[] {"定型仕訳グループ名", "グループ名", ""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(sdDialog2.getOkCancel() == 1){
									DBKakeibo.saveTemplateKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					} else if(mintMode == 58) {
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 10, new String[] {"お気に入り画面グループ名", "グループ名", ""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(sdDialog2.getOkCancel() == 1){
									DBKakeibo.saveFavoriteKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					} else if(mintMode == 60) {
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 10, new String[] {"固定費グループ名", "グループ名", ""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(sdDialog2.getOkCancel() == 1){
									DBKakeibo.saveRegularCostKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					} else if(mintMode == 62) {
						sdDialog2 = new SimpleDialog(mContext, mintAccount, 10, new String[] {"チェックリストグループ名", "グループ名", ""});
						sdDialog2.setOnDismissListener(new OnDismissListener() {
							/* ダイアログがdismissされた時に呼び出される処理 */
							@Override
							public void onDismiss(DialogInterface dialog) {
								if(sdDialog2.getOkCancel() == 1){
									DBKakeibo.saveChecklistKbn(sdDialog2.getText(), -1);
									setSortableList(mContext);
								}
							}
						});
					}
					sdDialog2.show();
				/* お気に入りの場合 */
				} else if(mintMode == 38){
					try{
						/* 画像がクリックされた場合 */
						ImageView iv = (ImageView)view;
						onClick(view);
					}catch (Exception e) {
						/* 項目がクリックされた場合はお気に入りを表示 */
						mvi = (ViewItem)lvSortList.getItemAtPosition(position);
						Common.showFavorite(mvi.getId());
						SimpleDialog.this.dismiss();
					}
				/* ボタンの場合 */
				} else if(mintMode == 55){
					try{
						/* 画像がクリックされた場合 */
						ImageView iv = (ImageView)view;
						onClick(view);
					}catch(Exception e){
						/* 項目がクリックされた場合はチェックを反転 */
						CheckBox cb = (CheckBox)view.findViewById(R.id.cbCheck);
						cb.setChecked(Common.changeBoolean(cb.isChecked()));
						/* 配列のチェックを変更 */
						for(int i = 0; i < mstrCheckArray.length;i++){
							if(mstrCheckArray[i][0].equals(mstrId)){
								if(cb.isChecked()){
									// Only rows whose button number equals mstrId change; checked
									// stores "2" and unchecked stores "1".
									mstrCheckArray[i][1] = "2";
								}else{
									mstrCheckArray[i][1] = "1";
								}
							}
						}
					}
				/* 標準の場合 */
				} else {
					SimpleDialog.this.dismiss();
				}
			}
		});
	}
	
	/* >>> setComboBox <<< */
	private void setComboBox(Context con){
		if(mintMode == 43){
			// Mode 43 drops elements 1 and 2 and keeps the rest in order, so the nested dialog
			// gets length minus 2 entries; for example {a,b,c,d,e} becomes {a,d,e}.
			String[] sSort = new String[mstrArg.length - 2];
			int k = 0;
			for(int i = 0; i < mstrArg.length; i++){
				/* 2番目と3番目の要素は除く */
				if (i == 0 || i >= 3) {
					sSort[k] = mstrArg[i];
					k++;
				}
			}
			sdDialog = new SimpleDialog(mContext, mintAccount, 35, sSort);
			sdDialog.setOnDismissListener(new OnDismissListener() {
				/* ダイアログがdismissされた時に呼び出される処理 */
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The nested dialog reports 99999 when nothing was chosen, and then the combo
					// box keeps its previous text.
					if(sdDialog.getItem() != 99999){
						mintItem = sdDialog.getItem();
						mstrText = sdDialog.getText();
						tvComboBox.setText(mstrText);
					}
				}
			});
			sdDialog.show();
		}
	}
}
