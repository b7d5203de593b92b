package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

@SuppressLint("NewApi")
public class SimpleDialog extends Dialog implements View.OnClickListener, TextWatcher {

	ListView lvDialog;

	private int mintMode;
	/**
	 * 99999 means nothing was chosen, and it stays so when the dialog is closed without a tap.
	 */
	private int mintItem = 99999;
	private String mstrText;

	private String[] mstrArg;
	private String[][] mstrArg2;
	private int[] mintArg;

	private int[] mintMeisaiList;

	private int[] mintIndexArray;

	private String[] mstrHojoboCdArray;

	private String[] mstrKamokuCdArray;
	private String[] mstrKamokuNameArray;

	private String[] mstrHojoKamokuNameArray;
	private int[] mintHojoKamokuCdArray;

	// ListViewにアイテムを設定
	private void setList(Context context) {
		int i, k;
		int intGyo;

		ArrayAdapter<String> arrayAdapter
				= new ArrayAdapter<String>(context, R.layout.simple_dialog_list_layout);

		// Entry 0 of mstrArg is never shown, and null entries are skipped.
		if (mintMode == 35) {

			for (i = 1; i < mstrArg.length; i++) {
				if (mstrArg[i] != null) {
					arrayAdapter.add(mstrArg[i]);
				}
			}
		} else if (mintMode == 0) {
			// Row order must match the kigen cases in getPeriod, so that a position 0 to 9 maps to
			// the same label.
			arrayAdapter.add("今日");
			arrayAdapter.add("１日（" + mstrArg[0] + ")");
			arrayAdapter.add("１週間（週初から週末）");
			arrayAdapter.add("１週間（" + mstrArg[0] + "まで）");
			arrayAdapter.add("１ヶ月（月初から月末）");
			arrayAdapter.add("１ヶ月（" + mstrArg[0] + "まで）");
			arrayAdapter.add("１年（年初から年末）");
			arrayAdapter.add("１年（" + mstrArg[0] + "まで）");
			arrayAdapter.add("すべて");
			// Only the string "1" adds the tenth row 期間指定, and mstrArg[1] must not be null.
			if (mstrArg[1].equals("1")) {
				arrayAdapter.add("期間指定");
			}
		} else if (mintMode == 1) {
			// 件数を計算
			intGyo = 2;
			intGyo += mstrArg2[4].length;
			intGyo += mstrArg2[5].length;
			intGyo += mstrArg2[6].length;
			intGyo += mstrArg2[7].length;
			intGyo += mstrArg2[8].length;
			intGyo += mstrArg2[9].length;
			intGyo += mstrArg2[10].length;
			if (mstrArg2[2][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[3][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[11][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[12][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[13][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[14][0].equals("1")) {
				intGyo++;
			}
			if (mstrArg2[15][0].equals("1")) {
				intGyo++;
			}
			// Both arrays are sized to an upper bound, so trailing slots may stay 0. The 2
			// reserves the two copy rows, the full source lengths cover every detail row, and each
			// flag equal to "1" reserves one action row.
			mintMeisaiList = new int[intGyo];
			mintIndexArray = new int[intGyo];

			// 明細種類と、インデックス番号の配列を作成
			intGyo = 0;
			if (mstrArg2[16][0].equals("2") ) {
				arrayAdapter.add("仕訳コピー（本日）");
				mintMeisaiList[intGyo++] = 0;
				arrayAdapter.add("仕訳コピー（" + mstrArg2[1][0] + ")");
				mintMeisaiList[intGyo++] = 1;
				if (mstrArg2[2][0].equals("1")) {
					arrayAdapter.add("仕訳削除（直接削除）");
					mintMeisaiList[intGyo++] = 2;
				}
				if (mstrArg2[3][0].equals("1")) {
					arrayAdapter.add("仕訳修正・削除");
					mintMeisaiList[intGyo++] = 3;
				}
			}

			// 科目明細をクラス変数に設定
			for (i=0; i<mstrArg2[4].length; i++) {
				// Source arrays are filled from the front, so the first null ends the list and
				// later entries are ignored.
				if (mstrArg2[4][i] == null) {
					break;
				}
				arrayAdapter.add("科目明細－" + mstrArg2[4][i]);
				mintMeisaiList[intGyo] = 4;
				mintIndexArray[intGyo++] = i;
				// mstrArg2[5] is read at index i, so it must be at least as long as the filled
				// part of mstrArg2[4]. Likewise mstrArg2[7] must cover mstrArg2[6].
				if (mstrArg2[5][i] != null) {
					if (!mstrArg2[5][i].equals("")) {
						arrayAdapter.add("科目明細－" + mstrArg2[4][i] + "(" + mstrArg2[5][i] + ")");
						mintMeisaiList[intGyo] = 5;
						mintIndexArray[intGyo++] = i;
					}
				}
			}
			for (i=0; i<mstrArg2[6].length; i++) {
				if (mstrArg2[6][i] == null) {
					break;
				}
				arrayAdapter.add("科目明細－" + mstrArg2[6][i]);
				mintMeisaiList[intGyo] = 6;
				mintIndexArray[intGyo++] = i;
				if (mstrArg2[7][i] != null) {
					if (!mstrArg2[7][i].equals("")) {
						arrayAdapter.add("科目明細－" + mstrArg2[6][i] + "(" + mstrArg2[7][i] + ")");
						mintMeisaiList[intGyo] = 7;
						mintIndexArray[intGyo++] = i;
					}
				}
			}

			// 償却、決済明細をクラス変数に設定
			if (mstrArg2[16][0].equals("2") ) {
				for (i=0; i<mstrArg2[8].length; i++) {
					if (mstrArg2[8][i] == null) {
						break;
					}
					arrayAdapter.add("償却明細－" + mstrArg2[8][i]);
					mintMeisaiList[intGyo] = 8;
					mintIndexArray[intGyo++] = i;
				}
				for (i=0; i<mstrArg2[9].length; i++) {
					if (mstrArg2[9][i] == null) {
						break;
					}
					arrayAdapter.add("決済明細－" + mstrArg2[9][i]);
					mintMeisaiList[intGyo] = 9;
					mintIndexArray[intGyo++] = i;
				}
			}

			// 仕訳明細をクラス変数に設定
			for (i=0; i<mstrArg2[10].length; i++) {
				if (mstrArg2[10][i] == null) {
					break;
				}
				arrayAdapter.add("仕訳明細－" + mstrArg2[10][i]);
				mintMeisaiList[intGyo] = 10;
				mintIndexArray[intGyo++] = i;
			}

			if (mstrArg2[16][0].equals("2") ) {
				if (mstrArg2[11][0].equals("1")) {
					arrayAdapter.add("償却仕訳を追加");
					mintMeisaiList[intGyo++] = 12;
				}
				if (mstrArg2[12][0].equals("1")) {
					arrayAdapter.add("決済仕訳を追加");
					mintMeisaiList[intGyo++] = 11;
				}
				if (mstrArg2[13][0].equals("1")) {
					arrayAdapter.add("定型仕訳に登録");
					mintMeisaiList[intGyo++] = 13;
				}
				if (mstrArg2[14][0].equals("1")) {
					arrayAdapter.add("固定費に登録");
					mintMeisaiList[intGyo++] = 14;
				}
				if (mstrArg2[15][0].equals("1")) {
					arrayAdapter.add("貸借を入替");
					mintMeisaiList[intGyo++] = 15;
				}
			}
		} else if (mintMode == 4) {
			arrayAdapter.add("仕訳入力");
			arrayAdapter.add("収支入力");
			arrayAdapter.add("棚卸資産入力");
			arrayAdapter.add("有価証券入力");
			arrayAdapter.add("外貨入力");
			arrayAdapter.add("残高入力");
			arrayAdapter.add("日記入力");
		} else if (mintMode == 11) {
			arrayAdapter.add("日曜日");
			arrayAdapter.add("月曜日");
			arrayAdapter.add("火曜日");
			arrayAdapter.add("水曜日");
			arrayAdapter.add("木曜日");
			arrayAdapter.add("金曜日");
			arrayAdapter.add("土曜日");
		} else if (mintMode == 13) {
			arrayAdapter.add("なし");
			arrayAdapter.add("一般");
			arrayAdapter.add("現預金");
			arrayAdapter.add("棚卸資産");
			arrayAdapter.add("有価証券");
			arrayAdapter.add("固定資産");
			arrayAdapter.add("クレジット");
		} else if (mintMode == 17) {
			arrayAdapter.add("貸借対照表BS（前月から）");
			arrayAdapter.add("貸借対照表BS（前年から）");
			arrayAdapter.add("損益計算書PL（前月から）");
			arrayAdapter.add("損益計算書PL（前年から）");
		} else if (mintMode == 24) {
			// Codes are compared as strings. With mintArg[0] 1, "59" is below "6", so it is
			// included.
			String strWhere = "";
			if (mintArg[0] == 1) {
				strWhere = " AND shiwake.kamoku_cd < '6'";
			} else if (mintArg[0] == 2) {
				strWhere = " AND (kamoku.kamoku_cd < '4' OR kamoku.kamoku_cd LIKE '6%')";
			} else if (mintArg[0] == 3) {
				strWhere = " AND (kamoku.kamoku_cd LIKE '4%' OR kamoku.kamoku_cd LIKE '5%' OR kamoku.kamoku_cd LIKE '7%')";
			}
			String sqlKamoku = "SELECT "
					+ " shiwake.kamoku_cd kamokucd,"
					+ " kamoku.kamoku_name kamokuname,"
					+ " kamoku.hojobo_cd hojobocd FROM shiwake shiwake "
					+ " LEFT OUTER JOIN kamoku kamoku "
					+ " ON shiwake.kamoku_cd = kamoku.kamoku_cd WHERE "
					+ VIEW.WhereAccount(Global.getDisplayAccount(), Global.getDisplayCurrencyNo(), "shiwake.")
					+ " AND kamoku.del_flg = '2'"
					+ strWhere
					+ " GROUP BY kamokucd, kamokuname ORDER BY kamoku.sort";
			Cursor cursorKamoku = DBKakeibo.getCursorSQL(sqlKamoku, null);
			// The extra 4 slots hold the fixed rows: 4 when mintArg[0] is 2, 3 when it is 3.
			// Unused slots at the end stay null.
			mstrKamokuCdArray = new String[cursorKamoku.getCount()+4];
			mstrKamokuNameArray = new String[cursorKamoku.getCount()+4];
			mstrHojoboCdArray = new String[cursorKamoku.getCount()+4];
			Boolean blnNext = cursorKamoku.moveToFirst();
			k = 0;
			// Fixed rows come first, so array index k always equals the list position.
			if (mintArg[0] == 2) {
				arrayAdapter.add("資産");
				mstrKamokuCdArray[k] = "1";
				mstrKamokuNameArray[k] = "資産";
				mstrHojoboCdArray[k++] = "";
				arrayAdapter.add("負債");
				mstrKamokuCdArray[k] = "2";
				mstrKamokuNameArray[k] = "負債";
				mstrHojoboCdArray[k++] = "";
				arrayAdapter.add("資本");
				mstrKamokuCdArray[k] = "3";
				mstrKamokuNameArray[k] = "資本";
				mstrHojoboCdArray[k++] = "";
				String strName = Common.getKamokuName("302");
				arrayAdapter.add(strName);
				mstrKamokuCdArray[k] = "302";
				mstrKamokuNameArray[k] = strName;
				mstrHojoboCdArray[k++] = "";
			}
			if (mintArg[0] == 3) {
				arrayAdapter.add("損益");
				mstrKamokuCdArray[k] = "45";
				mstrKamokuNameArray[k] = "損益";
				mstrHojoboCdArray[k++] = "";
				arrayAdapter.add("収益");
				mstrKamokuCdArray[k] = "4";
				mstrKamokuNameArray[k] = "収益";
				mstrHojoboCdArray[k++] = "";
				arrayAdapter.add("費用");
				mstrKamokuCdArray[k] = "5";
				mstrKamokuNameArray[k] = "費用";
				mstrHojoboCdArray[k++] = "";
			}
			while (blnNext) {
				// Code 302 from the cursor is always skipped, so it appears only as the fixed row
				// for mintArg[0] 2.
				if (!cursorKamoku.getString(0).equals("302")) {
					arrayAdapter.add(cursorKamoku.getString(1));
					mstrKamokuCdArray[k] = cursorKamoku.getString(0);
					mstrKamokuNameArray[k] = cursorKamoku.getString(1);
					mstrHojoboCdArray[k++] = cursorKamoku.getString(2);
				}
				blnNext = cursorKamoku.moveToNext();
			}
		} else if (mintMode == 25) {
			// 科目の補助科目リストを表示（科目コード中の ' はエスケープ）
			String sqlHojoKamoku = "SELECT "
					+ " shiwake.hojo_kamoku_cd hojokamokucd,"
					+ " hojo.hojo_kamoku_name hojokamokuname FROM shiwake shiwake "
					+ " LEFT OUTER JOIN hojo_kamoku_header hojo "
					+ " ON shiwake.kamoku_cd = hojo.kamoku_cd AND"
					+ " shiwake.hojo_kamoku_cd = hojo.hojo_kamoku_cd"
					+ " WHERE shiwake.kamoku_cd = '" + String.valueOf(mstrArg[0]).replace("'", "''") + "'"
					+ " GROUP BY hojokamokucd, hojokamokuname ORDER BY hojo.sort";
			Cursor cursorHojoKamoku = DBKakeibo.getCursorSQL(sqlHojoKamoku, null);

			// Slot 0 is the "すべて" row, marked with code -1, so cursor rows start at index 1.
			mintHojoKamokuCdArray = new int[cursorHojoKamoku.getCount() + 1];
			mstrHojoKamokuNameArray = new String[cursorHojoKamoku.getCount() + 1];
			arrayAdapter.add("すべて");
			mintHojoKamokuCdArray[0] = -1;
			mstrHojoKamokuNameArray[0] = "すべて";
			Boolean blnNext = cursorHojoKamoku.moveToFirst();
			k = 1;
			while (blnNext) {
				// A null name from the outer join is labelled 補助科目なし.
				String strName = Common.If(cursorHojoKamoku.getString(1) == null, "補助科目なし", cursorHojoKamoku.getString(1));
				arrayAdapter.add(strName);
				mintHojoKamokuCdArray[k] = cursorHojoKamoku.getInt(0);
				mstrHojoKamokuNameArray[k++] = strName;
				blnNext = cursorHojoKamoku.moveToNext();
			}
		}

		lvDialog.setAdapter(arrayAdapter);

		lvDialog.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView = (ListView) parent;
				// In mode 1, mstrText is never set, and rows containing 諸口, or 仕訳明細 together with
				// ー, keep the dialog open.
				if (mintMode == 1) {
					// 諸口の科目と仕訳明細は選択不可
					String s = (String) listView.getItemAtPosition(position);
					if (s.indexOf("諸口") != -1) {
						Common.MessageLong("諸口の科目は選択できません。");
						return;
					} else if (s.indexOf("仕訳明細") != -1) {
						if (s.indexOf("ー") != -1) {
							Common.MessageLong("仕訳明細は選択できません。");
							return;
						}
					}
				} else {
					// アイテムが選択された時
					mstrText = (String) listView.getItemAtPosition(position);
				}
				mintItem = position;

				// ダイアログを閉じる
				dismiss();
			}
		});
	}

	private String getPeriod(int kigen, String minusday) {
		String retPeriod = null;
		// A null minusday falls back to today's date.
		minusday = Common.NVL(minusday, Common.getTodayString());

		// Any kigen outside 0 to 9 returns null.
		switch (kigen) {
			case 0:
				retPeriod = "今日";
				break;
			case 1:
				retPeriod = "１日（" + minusday + ")";
				break;
			case 2:
				retPeriod = "１週間（週初から週末）";
				break;
			case 3:
				retPeriod = "１週間（" + minusday + "まで）";
				break;
			case 4:
				retPeriod = "１ヶ月（月初から月末）";
				break;
			case 5:
				retPeriod = "１ヶ月（" + minusday + "まで）";
				break;
			case 6:
				retPeriod = "１年（年初から年末）";
				break;
			case 7:
				retPeriod = "１年（" + minusday + "まで）";
				break;
			case 8:
				retPeriod = "すべて";
				break;
			case 9:
				retPeriod = "期間指定";
				break;
		}
		return retPeriod;
	}

}
