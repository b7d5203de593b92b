/*
 * Builds SQL text by string concatenation: parenthesised subqueries, account and currency
 * conditions, and grouping queries, for the caller to embed in larger statements. Shiwake and
 * Total join their base tables with the Account and KamokuHojo subqueries. WhereAccount supplies
 * the account and currency filter used by ShiwakeGrouping, CF and ShiwakeNoOfCF, and CF joins
 * Shiwake to ShiwakeNoOfCF. Every method is static and keeps no state. Argument values are written
 * straight into the returned text.
 */
package com.galtavex.kakeibo;

/**
 * 仕訳ビュークラスです。<BR>
 * 関連する仕訳・科目・補助科目テーブルを結合したビュー、および共通して使用する共通文字列定義するクラスです。
 * 
 */
public class VIEW {

	/**
	 * Returns a condition with a leading space and no WHERE keyword, with every column prefixed by
	 * pre (e.g. "shiwake."). For example, account 3, currency_no 1 and pre "" give " account = 3
	 * AND currency_no = 1". A currency_no of -1 means the account's own currency is used; for
	 * account -1 the currency_no argument is ignored.
	 */
	public static String WhereAccount(int account, int currency_no, String pre) {
		String where = "";
		if (account == -1) {// 合算口座
			where += " " + pre + "renketsu_flg = '2' AND " + pre + "currency_no = 0";
		} else {
			if (Common.isAccountNo(account)) {
				where += " " + pre + "account = " + account;
				if (currency_no == -1) {
					currency_no = Common.getCurrencyNo(account);
				}
			} else {
				// 口座グループの場合、WHERE句を組み立て
				int[] accounts = Common.getAccountByAccountGroup(account);
				where += " (" + pre + "account = " + accounts[0];
				// Rows posted to any member account's own kamoku are excluded. These conditions
				// sit after the parenthesised OR list, so they apply to every member.
				String strExcludeKamoku = " AND " + pre + "kamoku_cd != '"
						+ Common.getAccountKamoku(accounts[0]) + "'";
				for (int i = 1; i < accounts.length; i++) {
					where += " OR " + pre + "account = " + accounts[i];
					strExcludeKamoku += " AND " + pre + "kamoku_cd != '"
							+ Common.getAccountKamoku(accounts[i]) + "'";
				}
				where += ") " + strExcludeKamoku;
				// A group without an explicit currency takes the currency of its first member.
				if (currency_no == -1) {
					currency_no = Common.getCurrencyNo(accounts[0]);
				}
			}

			where += " AND " + pre + "currency_no = " + currency_no;
		}

		return where;
	}

	/**
	 * Account -1 yields an always-true condition so that text appended after WHERE still parses.
	 * This variant has no currency or group handling.
	 */
	public static String WhereAccountNotRenketsu(int account, String pre) {
		String where = "";
		if (account == -1) {// 合算口座
		    where = " 1=1 ";
		} else {
		    where += " " + pre + "account = " + account;
		}
		return where;
	}
	
	public static String Shiwake() {
		return Shiwake("");
	}
	
	/**
	 * A non-empty where must begin with " WHERE"; it is appended after both joins and may use the
	 * shiwake alias. Because the joins are inner joins, lines whose account or kamoku/hojo pair
	 * has no match are dropped. The caller must alias the parenthesised result.
	 */
	public static String Shiwake(String where) {
		return "(SELECT "
				+ " shiwake._id, shiwake.account, account.accountname, shiwake.currency_no"
				+ ", shiwake.shiwake_no, shiwake.shiwake_eda_no, shiwake.shiwake_date"
				+ ", shiwake.year_month, shiwake.taishaku"
				+ ", kamokuhojo.hojobo_cd, shiwake.kamoku_cd, kamokuhojo.kamoku_name"
				+ ", shiwake.hojo_kamoku_cd, kamokuhojo.hojo_kamoku_name, shiwake.amt, shiwake.digit_amt"
				+ ", shiwake.suryo, shiwake.digit_suryo"
				+ ", shiwake.foreign_currency_no, shiwake.foreign_amt, shiwake.digit_foreign"
				+ ", shiwake.memo, shiwake.shiwake_no_kanren, shiwake.renketsu_flg"
				+ ", kamokuhojo.taishaku kamoku_taishaku, kamokuhojo.editable, kamokuhojo.kamoku_sort, kamokuhojo.hojo_sort"
				+ " FROM shiwake shiwake "
				+ " INNER JOIN " + Account() + " account "
				+ " ON shiwake.account = account.account"
				+ " INNER JOIN " + KamokuHojo() + " kamokuhojo "
				+ " ON shiwake.kamoku_cd = kamokuhojo.kamoku_cd"
				+ " AND shiwake.hojo_kamoku_cd = kamokuhojo.hojo_kamoku_cd"
				+ where
				+ ")";
	}

	/**
	 * Same column layout and joins as Shiwake but over the total table, with no filter parameter
	 * and no entry-level columns.
	 */
	public static String Total() {
		return "(SELECT "
				+ " total._id, total.account, account.accountname, total.currency_no"
				+ ", total.year_month, total.taishaku"
				+ ", kamokuhojo.hojobo_cd, total.kamoku_cd, kamokuhojo.kamoku_name"
				+ ", total.hojo_kamoku_cd, kamokuhojo.hojo_kamoku_name, total.amt, total.digit_amt"
				+ ", total.suryo, total.digit_suryo"
				+ ", total.renketsu_flg"
				+ ", kamokuhojo.taishaku kamoku_taishaku, kamokuhojo.editable, kamokuhojo.kamoku_sort, kamokuhojo.hojo_sort"
				+ " FROM total total "
				+ " INNER JOIN " + Account() + " account "
				+ " ON total.account = account.account"
				+ " INNER JOIN " + KamokuHojo() + " kamokuhojo "
				+ " ON total.kamoku_cd = kamokuhojo.kamoku_cd"
				+ " AND total.hojo_kamoku_cd = kamokuhojo.hojo_kamoku_cd"
				+ ")";
	}

	/**
	 * Collapses each entry into one row per debit/credit side. amt and suryo are summed, other
	 * columns take MAX as a single value, and count gives the number of lines. For example, two
	 * lines of 100 and 200 on one side give amt 300 and count 2. The "shiwake." prefix resolves to
	 * the alias inside Shiwake's FROM.
	 */
	public static String ShiwakeGrouping(int account, int currency_no, String strWhere) {
		// strWhere is a complete SQL condition and is inserted as-is.
		String where = " WHERE " + strWhere + " AND " + VIEW.WhereAccount(account, currency_no,"shiwake.");

		StringBuilder strS = new StringBuilder();
		//select
		strS.append("SELECT ");
		strS.append("MAX(_id) AS _id");
		strS.append(",MAX(account)account");
		strS.append(",shiwake_no");
		strS.append(",MAX(shiwake_eda_no) AS shiwake_eda_no");
		strS.append(",MAX(shiwake_date) AS shiwake_date");
		strS.append(",taishaku");
		strS.append(",MAX(kamoku_cd) AS kamoku_cd");
		strS.append(",MAX(hojo_kamoku_cd) AS hojo_kamoku_cd");
		strS.append(",SUM(amt) AS amt");
		strS.append(",MAX(digit_amt) AS digit_amt");
		strS.append(",SUM(suryo) AS suryo");
		strS.append(",MAX(digit_suryo) AS digit_suryo");
		strS.append(",MAX(foreign_currency_no) AS foreign_currency_no");
		strS.append(",MAX(foreign_amt) AS foreign_amt");
		strS.append(",MAX(digit_foreign) AS digit_foreign");
		strS.append(",MAX(memo) AS memo");
		strS.append(",MAX(shiwake_no_kanren) AS shiwake_no_kanren");
		strS.append(",MAX(renketsu_flg)");
		strS.append(",COUNT(*) AS count");
		//from
		strS.append(" FROM ");
		strS.append(Shiwake(where));
		//group by
		strS.append(" GROUP BY shiwake_no,taishaku");

		return strS.toString();
	}

	/**
	 * For entries that have hojobo_cd '2' lines in the date range, lists their lines with signed
	 * amounts. When the matched side is '1', lines with taishaku '0' keep amt and others are
	 * negated; otherwise the reverse applies. For example, matched side '1' and a line with
	 * taishaku '1' and amt 500 gives -500. An entry matched on both sides joins once per side.
	 */
	public static String CF(int account, int currency_no, String from, String to) {
		String shiwake = Shiwake("");
		String where = " WHERE " + VIEW.WhereAccount(account, currency_no,"shiwake.");

		StringBuilder strS = new StringBuilder();
		//select
		strS.append(" (SELECT account,currency_no,shiwake.shiwake_no,shiwake_date");
		strS.append(",kamoku_cd,kamoku_name,hojo_kamoku_cd,hojo_kamoku_name,hojobo_cd");
		strS.append(", CASE shiwakeno.taishaku WHEN '1' THEN  CASE shiwake.taishaku WHEN '0' THEN amt ELSE amt * -1 END ");
		strS.append(" ELSE  CASE shiwake.taishaku WHEN '0' THEN amt * -1 ELSE amt END  END amt");
		strS.append(",digit_amt,suryo,kamoku_sort,hojo_sort");
		// Both taishaku columns report the side opposite to the matched side.
		strS.append(", CASE shiwakeno.taishaku WHEN '1' THEN '0' ELSE '1' END taishaku");
		strS.append(", CASE shiwakeno.taishaku WHEN '1' THEN '0' ELSE '1' END kamoku_taishaku");
		strS.append(",renketsu_flg");
		strS.append(",editable");
		//from
		strS.append(" FROM ");
		strS.append(shiwake);
		strS.append(" shiwake ");
		//INNER JOIN
		strS.append(" INNER JOIN ");
		strS.append(ShiwakeNoOfCF(account, currency_no, from, to) + " shiwakeno ");
		strS.append(" ON shiwakeno.shiwake_no = shiwake.shiwake_no");
		//where
		strS.append(where);
		// Drops the hojobo_cd '2' lines on the matched side and keeps the counterpart lines.
		strS.append(" AND (hojobo_cd != '2' OR shiwake.taishaku != shiwakeno.taishaku)");
		strS.append(")");

		return strS.toString();
	}

	/**
	 * Finds the distinct (shiwake_no, taishaku) pairs that have hojobo_cd '2' lines. The prefix is
	 * empty because the columns of the Shiwake() subquery are unaliased here.
	 */
	private static String ShiwakeNoOfCF(int account, int currency_no, String from, String to) {
		//from
		String strCF = " (SELECT shiwake_no,taishaku FROM ";
		strCF += Shiwake();
	
		//where, group by
		String w = " WHERE ";
		w += VIEW.WhereAccount(account, currency_no,"");
		// from and to are compared as text and both bounds are inclusive, so they must use the
		// same format as the stored shiwake_date.
		w += " AND shiwake_date >= '";
		w += from;
		w += "' AND shiwake_date <= '";
		w += to;
		// The closing quote of '2' is written at the start of the next line.
		w += "' AND hojobo_cd = '2";
		w += "' GROUP BY shiwake_no,taishaku";
	
		strCF += w;
		strCF += ")";
		return strCF;
	}

	/**
	 * A null array applies no filter. Otherwise the first element is always used, even if it is
	 * -1, and later -1 elements are skipped; the array needs at least one element. For example,
	 * [3,-1,5] gives (tag_no = 3 OR tag_no = 5), and with not=true it gives tag_no != 3 AND tag_no
	 * != 5.
	 */
	public static String TagShiwake(int[] tag_no_array, boolean not) {
		String where = " ";

		String eq    = " = ";
		String logic = " OR ";
		if (not) {
			eq    = " != ";
			logic = " AND ";
		}

		if (tag_no_array != null) {
			where = " WHERE (tag_no" + eq + tag_no_array[0];
	        for (int i = 1; i < tag_no_array.length; i++) {
	        	if (tag_no_array[i] != -1) {
	        		where += logic + "tag_no" + eq + tag_no_array[i];
	        	}
	        }
	        where += ")";
		}

		return "(SELECT shiwake_no,tag_no,sort FROM tag_shiwake" + where + ")";
	}

	public static String kamokuAccountQuery(int account) {
		// The test against -1 is done in SQL. For -1 it keeps kamoku whose code starts with a
		// character up to '5'. Otherwise it keeps kamoku belonging to this account or to account
		// -1, except the account's own kamoku.
		String where = "((" + account + "= -1 AND SUBSTR(kamoku_cd,1,1) <= '5')"
				+ " OR (" + account + " != -1 AND (account = " + account + " OR account = -1) AND kamoku_cd != '"
				+ Common.getAccountKamoku(account) + "'))";

		return "(SELECT _id,account,taishaku,kamoku_cd,kamoku_name,hojobo_cd,kamoku_cd_kanren,hojo_kamoku_cd_kanren,kamoku_cd_kanren2,hojo_kamoku_cd_kanren2"
		+ ",kamoku_cd_kanren3,hojo_kamoku_cd_kanren3,count_kari,count_kashi,last_update_kari,last_update_kashi,sort,del_flg,editable FROM kamoku kamoku "
		+ " WHERE " + where + ")";
	}

	/**
	 * accountname is the kamoku_name of the kamoku_cd attached to each account.
	 */
	public static String Account() {
		StringBuilder strS = new StringBuilder();
		//select
		strS.append("(SELECT ");
		strS.append(" account.account, kamoku.kamoku_name accountname");
		//from
		strS.append(" FROM account account ");
		//INNER JOIN
		strS.append(" INNER JOIN kamoku kamoku ");
		strS.append(" ON account.kamoku_cd = kamoku.kamoku_cd");
		strS.append(")");
	
		return strS.toString();
	}

	/**
	 * The first SELECT gives one row per kamoku and hojo pair. The UNION ALL adds one row per
	 * kamoku with hojo_kamoku_cd 0 and NULL hojo columns, so joins on both codes also match lines
	 * with no sub-account. Column names come from the first SELECT.
	 */
	public static String KamokuHojo() {
		StringBuilder strS = new StringBuilder();
		//select
		strS.append("(SELECT ");
		strS.append(" kamoku.account, kamoku.taishaku, kamoku.kamoku_cd, kamoku.kamoku_name");
		strS.append(", hojo.hojo_kamoku_cd, hojo.hojo_kamoku_name, kamoku.hojobo_cd, kamoku.editable");
		strS.append(", kamoku.del_flg del_flg_kamoku, hojo.del_flg del_flg_hojo");
		strS.append(", kamoku.sort kamoku_sort, hojo.sort hojo_sort");
		//from
		strS.append(" FROM kamoku kamoku ");
		//INNER JOIN
		strS.append(" INNER JOIN hojo_kamoku_header hojo ");
		strS.append(" ON kamoku.kamoku_cd = hojo.kamoku_cd");
		//UNION
		strS.append(" UNION ALL ");
		//select
		strS.append(" SELECT ");
		strS.append(" kamoku.account, kamoku.taishaku, kamoku.kamoku_cd, kamoku.kamoku_name");
		strS.append(", 0 , NULL, kamoku.hojobo_cd, kamoku.editable");
		strS.append(", kamoku.del_flg del_flg_kamoku, NULL");
		strS.append(", kamoku.sort kamoku_sort, NULL hojo_sort");
		//from
		strS.append(" FROM kamoku kamoku ");
		strS.append(")");
	
		return strS.toString();
	}

	/**
	 * Groups regularcost2 by regularcost_no and taishaku, summing amt and suryo and taking MAX of
	 * the rest. The left join keeps rows that have no kbn, and for those kbn_sort is NULL.
	 */
	public static String RegularCostGrouping() {
		StringBuilder strS = new StringBuilder();
		//select
		strS.append("SELECT regularcost_no,regularcost_name");
		strS.append(",taishaku");
		strS.append(",MAX(account) AS account");
		strS.append(",MAX(kamoku_cd) AS kamoku_cd");
		strS.append(",MAX(hojo_kamoku_cd) AS hojo_kamoku_cd");
		strS.append(",SUM(amt) AS amt");
		strS.append(",MAX(digit_amt) AS digit_amt");
		strS.append(",SUM(suryo) AS suryo");
		strS.append(",MAX(digit_suryo) AS digit_suryo");
		strS.append(",MAX(interval) AS interval");
		strS.append(",MAX(shiwake_month) AS shiwake_month");
		strS.append(",MAX(shiwake_day) AS shiwake_day");
		strS.append(",MAX(week) AS week");
		strS.append(",MAX (adjust_holiday) AS adjust_holiday");
		strS.append(",MAX(memo) AS memo");
		strS.append(",MAX(reg.sort) AS reg_sort");
		strS.append(",MAX(kbn.sort) AS kbn_sort");
		strS.append(",MAX(last_date) AS last_date");
		strS.append(",COUNT(*) AS count");
		//from
		strS.append(" FROM regularcost2 reg ");
		//LEFT JOIN
		strS.append(" LEFT OUTER JOIN regularcost_kbn kbn ");
		strS.append(" ON reg.regularcost_kbn_no = kbn.regularcost_kbn_no");
		strS.append(" GROUP BY regularcost_no,taishaku");
	
		return strS.toString();
	}

}
