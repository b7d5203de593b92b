/*
 * Builds a plain AlertDialog that shows a title and an explanation chosen by a screen key, with
 * one 閉じる button. The constructor looks the key up in getHelp, whose if-chain compares the key
 * with String.equals and falls back to a generic text, so an unknown or null key still opens a
 * dialog.
 */
package com.galtavex.kakeibo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 「この画面の説明」ダイアログです。<BR>
 * strKey で画面を指定します（CALENDAR、FS、KAMOKUSETTEI、元帳・仕訳入力の各モード、SHIWAKELIST、SHISANHYO、CHECKLIST）。
 */
public class HelpDialog extends AlertDialog {

	/**
	 * @param blnCancel 枠外タップで閉じるか
	 */
	public HelpDialog(Context context, String strKey, boolean blnCancel) {
		super(context);
		// The text is looked up and set at construction, so the dialog's content is fixed before
		// show.
		String[] strHelp = getHelp(strKey);
		setTitle(strHelp[0]);
		setMessage(strHelp[1]);
		// A null listener is enough, because AlertDialog closes itself after any of its buttons is
		// pressed.
		setButton(DialogInterface.BUTTON_POSITIVE, "閉じる", (DialogInterface.OnClickListener) null);
		// With false, a tap outside leaves the dialog open; Shisanhyo passes true, so there such a
		// tap closes it.
		setCanceledOnTouchOutside(blnCancel);
	}

	// {タイトル, 説明}
	private static String[] getHelp(String strKey) {
		// Keys are matched exactly and are case-sensitive. Each equals call starts from the
		// literal, so a null strKey matches no branch and reaches the fallback text at the end.
		if ("CALENDAR".equals(strKey)) {
			return new String[]{"カレンダー",
					"月ごとのカレンダーに日別の件数と金額（損益・収支）または日記を表示します。左右にスワイプで月を移動し、日付をタップするとその日の仕訳明細または仕訳入力を開きます。ページ内の貸借対照表・損益計算書の欄をタップすると財務諸表を表示します。"};
		} else if ("FS".equals(strKey)) {
			return new String[]{"財務諸表",
					"貸借対照表(BS)・損益計算書(PL)・収支計算書(CF)を月ごとに表示します。タイトルのタップで表の種類を、切替ボタンで科目・補助科目・タグの表示を切り替えます。表をタップすると増減表・推移表を表示します。"};
		} else if ("KAMOKUSETTEI".equals(strKey)) {
			return new String[]{"科目設定",
					"科目の名前・種類・補助簿・関連科目を登録します。補助科目の追加・修正もこの画面で行います。仕訳に使われている科目は削除できませんが、非表示にできます。"};
		} else if ("KANJO_MESAI".equals(strKey)) {
			return new String[]{"科目明細",
					"指定した科目の仕訳を期間ごとに残高付きで表示します。行をタップすると、コピー・修正・削除などの操作を選べます。期間ボタンで表示する期間を変更します。"};
		} else if ("SHOKYAKUMESAI".equals(strKey)) {
			return new String[]{"償却明細",
					"固定資産の仕訳から作成された減価償却の仕訳を一覧表示します。削除ボタンで表示中の償却仕訳をまとめて削除できます。"};
		} else if ("KESSAIMESAI".equals(strKey)) {
			return new String[]{"決済明細",
					"クレジットカードなどの仕訳から作成された決済（引落し）の仕訳を一覧表示します。削除ボタンで表示中の決済仕訳をまとめて削除できます。"};
		} else if ("REPLACEKAMOKU".equals(strKey)) {
			return new String[]{"科目一括変更",
					"変更する行にチェックを付け、変更後の科目を選んで更新すると、チェックした仕訳の科目をまとめて変更します。"};
		} else if ("REPLACEACCOUNT".equals(strKey)) {
			return new String[]{"アカウント一括変更",
					"変更する行にチェックを付け、変更後のアカウントを選んで更新すると、チェックした仕訳のアカウントをまとめて変更します。"};
		} else if ("ZANDAKA".equals(strKey)) {
			return new String[]{"残高明細",
					"指定した日付時点の補助科目ごとの残高を表示します。日付ボタンで基準日を変更します。"};
		} else if ("KESSAIBYDATE".equals(strKey)) {
			return new String[]{"日別決済表",
					"クレジットカードなどの決済（引落し）を、決済日と科目ごとにまとめて表示します。"};
		} else if ("SHIWAKEINSERT".equals(strKey)) {
			return new String[]{"仕訳入力",
					"借方と貸方の科目、金額、日付、摘要を入力して登録します。借方と貸方の合計金額は一致させてください。"};
		} else if ("SHIWAKEUPDATE".equals(strKey)) {
			return new String[]{"仕訳修正・削除",
					"登録済みの仕訳を修正して更新するか、削除ボタンで削除します。"};
		} else if ("SHIWAKESHUSHI".equals(strKey)) {
			return new String[]{"収支入力",
					"支出・収入・振替を切り替え、科目と支払方法（入金先）、金額を入力して登録します。借方・貸方は自動で決まります。"};
		} else if ("SHIWAKEJISSA".equals(strKey)) {
			return new String[]{"残高入力",
					"科目の実際の残高を入力すると、帳簿残高との差額を調整科目との仕訳で登録します。"};
		} else if ("SHIWAKETANAOROSHI".equals(strKey)) {
			return new String[]{"棚卸資産入力",
					"購入・使用・残高を切り替え、数量を入力して登録します。金額は数量と単価から計算します。"};
		} else if ("SHIWAKEYUKASHOKEN".equals(strKey)) {
			return new String[]{"有価証券入力",
					"有価証券の取得・売却・評価替えを、数量・金額・手数料とともに登録します。売却損益と手数料の仕訳も作成します。"};
		} else if ("SHIWAKEFOREIGN".equals(strKey)) {
			return new String[]{"外貨入力",
					"外貨の金額と基本通貨の金額を入力して登録します。金額欄のタップで通貨を選びます。"};
		} else if ("REGULARCOST".equals(strKey)) {
			return new String[]{"固定費",
					"毎日・毎週・毎月・毎年の間隔と日付、休日の調整を指定して、定期的な仕訳を登録します。登録した固定費はカレンダーを開いたときに自動で計上されます。"};
		} else if ("SHIWAKELIST".equals(strKey)) {
			return new String[]{"仕訳明細",
					"指定した期間・条件の仕訳を一覧表示します。行をタップすると仕訳の修正・削除などができます。"};
		} else if ("SHISANHYO".equals(strKey)) {
			// Shisanhyo passes this single key from its option menu in every MODE, so the text
			// covers all four of its tables.
			return new String[]{"増減表・予算・推移表",
					"前期比増減表・予算比増減表・月次推移表を表示し、予算入力では月ごとの予算を登録します。抽出条件ボタンで対象の月や比較方法を変更します。"};
		} else if ("CHECKLIST".equals(strKey)) {
			return new String[]{"チェックリスト",
					"月ごとに確認する項目を一覧表示します。リストボタンで項目を選び、チェックを付けて確認済みにします。行のアイコンをタップするとメモを入力できます。"};
		}
		// Reached by any key not listed above, including null.
		return new String[]{"この画面の説明", "この画面の説明はありません。"};
	}
}
