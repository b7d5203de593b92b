package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Journal entry screen. Looks up the layout's views, attaches click, long-click,
 * key and text listeners, and builds the button row for the current mode.
 */
@SuppressLint("NewApi")
public class ShiwakeToroku extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    // Activity common
    RelativeLayout rlRoot;                  //Whole screen
    LinearLayout llRoot;
    TextView tvAdjustHoliday;               //Holiday adjustment
    TextView tvAccount;                     //Account
    TextView tvInterval;                    //Frequency of regular transactions
    TextView tvShiwakeMonthDay;             //Month and day of the journal entry
    TextView tvlShiwakeDay;                 //Journal entry day label
    TextView tvWeek;                        //Days of the week
    TextView tvKessaiDate;                  //Settlement date
    LinearLayout llShiwakeDate;             //Journal entry date container
    LinearLayout llRegularDate;             //Day of the week (for weekly regular transfers)
    LinearLayout llRegularDate2;            //Day (numeric) (for monthly regular transfers)
    LinearLayout llKamokuSingle;            //Single item name container
    LinearLayout llKamokuDouble;            //Containers of debit and credit item names
    LinearLayout llKessaiDate;              //Settlement date container
    LinearLayout llShushiButton;            //Income and expense summary selection button container
    LinearLayout llShokyaku;                //Amortization container
    LinearLayout llInfo;                    //Information container
    LinearLayout llInfo12;                  //Data 1 and 2
    LinearLayout llInfo3;                   //Data 3
    LinearLayout llTag;                     //Tag
    TextView tvTitle;                       //Title
    TextView tvShiwakeDate;                 //Journal entry date
    TextView tvKamokuNameKari;              //Item name (debtor)
    TextView tvKamokuNameKashi;             //Item name (creditor)
    TextView tvlKamokuSingle;               //Label for the single item name
    TextView tvKamokuNameSingle;            //Item name (same for both creditor and debtor)
    TextView tvAmt;                         //Amount
    TextView tvTax;                         //Amount of consumption tax
    TextView tvlAmt;                        //Amount label
    TextView tvOperator;                    //Operator
    TextView tvlInfo1;                      //Label for data 1
    TextView tvInfo1;                       //Data 1
    TextView tvlInfo2;                      //Label for data 2
    TextView tvInfo2;                       //Data 2
    TextView tvlInfo3;                      //Label for data 3
    TextView tvInfo3;                       //Data 3
    TextView tvTag;                         //Tag
    TextView tvPayWay;                      //Payment method
    EditText etShiwakeDay;                  //Journal entry day (monthly)
    EditText etShokyaku;                    //Amortization
    EditText etMemo;                        //Memo
    ImageView ivOverflow;                   //Overflow menu icon
    Button btTag;                           //Tag button
    Button btShushi;                        //Income and expense summary button
    Button btPayWay;                        //Payment method button
    Button btDecimal;                       //Decimal point button
    Button bt00;                            //00 button
    Button bt0;                             //0 button
    Button bt1;                             //1 button
    Button bt2;                             //2 button
    Button bt3;                             //3 button
    Button bt4;                             //4 button
    Button bt5;                             //5 button
    Button bt6;                             //6 button
    Button bt7;                             //7 button
    Button bt8;                             //8 button
    Button bt9;                             //9 button
    Button btPS;                            //+ button
    Button btMS;                            //- button
    Button btEQ;                            //= button
    Button btCL;                            //C button
    Button btBK;                            //One-character deletion button (BK for Backspace)
    Button btTAX;                           //Consumption tax calculation button
    /**
     * Replaced as a whole each time setButton runs; its length equals the number of rows for the
     * current mode.
     */
    Button[] btArray;                       //Buttons generated for the current mode
    /**
     * Modes other than "1", "e" and "f" share the default button set in setButton.
     */
    String mstrMode = null;                 //Screen mode
    /**
     * Kept in step with etShokyaku by its text watcher.
     */
    int mintShokyaku = -1;                  //Amortization value (-1 when empty)

    /** Acquisition of objects */
    protected void findViews() {
        // A failed lookup or cast here is swallowed, so rlRoot keeps its previous value (null on
        // first call). Code that reads it must allow for null.
        try {
            rlRoot = (RelativeLayout)findViewById(R.id.rlRoot);
        } catch (Exception e) {}
        // Same as rlRoot: any exception leaves llRoot unchanged. The lookups below are unguarded,
        // and a failing cast there ends the method.
        try {
            llRoot = (LinearLayout)findViewById(R.id.llRoot);
        } catch (Exception e) {}
        llShiwakeDate = (LinearLayout)findViewById(R.id.llShiwakeDate);
        llRegularDate = (LinearLayout)findViewById(R.id.llRegularDate);
        llRegularDate2 = (LinearLayout)findViewById(R.id.llRegularDate2);
        llKamokuDouble = (LinearLayout)findViewById(R.id.llKamokuDouble);
        llKamokuSingle = (LinearLayout)findViewById(R.id.llKamokuSingle);
        llKessaiDate = (LinearLayout)findViewById(R.id.llKessaiDate);
        llShokyaku = (LinearLayout)findViewById(R.id.llShokyaku);
        llShushiButton = (LinearLayout)findViewById(R.id.llShushiButton);
        llInfo = (LinearLayout)findViewById(R.id.llInfo);
        llInfo12 = (LinearLayout)findViewById(R.id.llInfo12);
        llInfo3 = (LinearLayout)findViewById(R.id.llInfo3);
        llTag = (LinearLayout)findViewById(R.id.llTag);
        tvAccount = (TextView)findViewById(R.id.tvAccount);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvShiwakeDate = (TextView)findViewById(R.id.tvShiwakeDate);
        tvInterval = (TextView)findViewById(R.id.tvInterval);
        tvShiwakeMonthDay = (TextView)findViewById(R.id.tvShiwakeMonthDay);
        tvlShiwakeDay = (TextView)findViewById(R.id.tvlShiwakeDay);
        tvWeek = (TextView)findViewById(R.id.tvWeek);
        tvAdjustHoliday = (TextView)findViewById(R.id.tvAdjustHoliday);
        tvKamokuNameKari = (TextView)findViewById(R.id.tvKamokuNameKari);
        tvKamokuNameKashi = (TextView)findViewById(R.id.tvKamokuNameKashi);
        tvlKamokuSingle = (TextView)findViewById(R.id.tvlKamokuSingle);
        tvKamokuNameSingle = (TextView)findViewById(R.id.tvKamokuNameSingle);
        tvTag = (TextView)findViewById(R.id.tvTag);
        tvKessaiDate = (TextView)findViewById(R.id.tvKessaiDate);
        tvlAmt = (TextView)findViewById(R.id.tvlAmt);
        tvAmt = (TextView)findViewById(R.id.tvAmt);
        tvTax = (TextView)findViewById(R.id.tvTax);
        tvOperator = (TextView)findViewById(R.id.tvOperator);
        tvlInfo1 = (TextView)findViewById(R.id.tvlInfo1);
        tvInfo1 = (TextView)findViewById(R.id.tvInfo1);
        tvlInfo2 = (TextView)findViewById(R.id.tvlInfo2);
        tvInfo2 = (TextView)findViewById(R.id.tvInfo2);
        tvlInfo3 = (TextView)findViewById(R.id.tvlInfo3);
        tvInfo3 = (TextView)findViewById(R.id.tvInfo3);
        tvPayWay = (TextView)findViewById(R.id.tvPayWay);
        etShiwakeDay = (EditText)findViewById(R.id.etShiwakeDay);
        etShokyaku = (EditText)findViewById(R.id.etShokyaku);
        etMemo = (EditText)findViewById(R.id.etMemo);
        ivOverflow = (ImageView)findViewById(R.id.ivOverflow);
        btTag = (Button)findViewById(R.id.btTag);
        btShushi = (Button)findViewById(R.id.btShushi);
        btPayWay = (Button)findViewById(R.id.btPayWay);
        btDecimal = (Button)findViewById(R.id.btDecimal);
        bt00 = (Button)findViewById(R.id.bt00);
        bt0 = (Button)findViewById(R.id.bt0);
        bt1 = (Button)findViewById(R.id.bt1);
        bt2 = (Button)findViewById(R.id.bt2);
        bt3 = (Button)findViewById(R.id.bt3);
        bt4 = (Button)findViewById(R.id.bt4);
        bt5 = (Button)findViewById(R.id.bt5);
        bt6 = (Button)findViewById(R.id.bt6);
        bt7 = (Button)findViewById(R.id.bt7);
        bt8 = (Button)findViewById(R.id.bt8);
        bt9 = (Button)findViewById(R.id.bt9);
        btPS = (Button)findViewById(R.id.btPS);
        btMS = (Button)findViewById(R.id.btMS);
        btEQ = (Button)findViewById(R.id.btEQ);
        btCL = (Button)findViewById(R.id.btCL);
        btBK = (Button)findViewById(R.id.btBK);
        btTAX = (Button)findViewById(R.id.btTAX);
    }

    /** Setting up listeners */
    protected void setListeners() {
        // findViews must run first. Every view registered here must exist in the layout, or the
        // call throws a NullPointerException.
        tvAccount.setOnClickListener(this);
        tvShiwakeDate.setOnClickListener(this);
        tvInterval.setOnClickListener(this);
        tvShiwakeMonthDay.setOnClickListener(this);
        tvlShiwakeDay.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvAdjustHoliday.setOnClickListener(this);
        tvKamokuNameKari.setOnClickListener(this);
        tvKamokuNameKashi.setOnClickListener(this);
        tvKamokuNameSingle.setOnClickListener(this);
        tvKessaiDate.setOnClickListener(this);
        tvAmt.setOnClickListener(this);
        // The amount field is the only view here that also gets a long-click listener.
        tvAmt.setOnLongClickListener(this);
        etShiwakeDay.setOnClickListener(this);
        etShokyaku.setOnClickListener(this);
        etMemo.setOnClickListener(this);
        ivOverflow.setOnClickListener(this);
        btTag.setOnClickListener(this);
        btShushi.setOnClickListener(this);
        btPayWay.setOnClickListener(this);
        btDecimal.setOnClickListener(this);
        bt00.setOnClickListener(this);
        bt0.setOnClickListener(this);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        bt5.setOnClickListener(this);
        bt6.setOnClickListener(this);
        bt7.setOnClickListener(this);
        bt8.setOnClickListener(this);
        bt9.setOnClickListener(this);
        btPS.setOnClickListener(this);
        btMS.setOnClickListener(this);
        btEQ.setOnClickListener(this);
        btCL.setOnClickListener(this);
        btBK.setOnClickListener(this);
        btTAX.setOnClickListener(this);
        // Enter key processing in Monthly numeric field
        etShiwakeDay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the Enter key is pressed
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Close the soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning true consumes the Enter key-down, so the field does not act on
                    // Enter itself. The key-up and all other keys return false and keep their
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        // Enter key processing in Amortization field
        etShokyaku.setOnKeyListener(new View.OnKeyListener() {
            // Same Enter handling as the monthly day field: hide the keyboard and consume the
            // key-down.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the Enter key is pressed
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Close the soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Keep mintShokyaku in sync with the input (-1 when empty)
        etShokyaku.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the field rather than s; both hold the text after the change. Any
                // non-empty text must be a plain int for parseInt. Text such as "2147483648"
                // throws NumberFormatException.
                String strWork = etShokyaku.getText().toString();
                if (Common.isEmpty(strWork)) {
                    // -1 stands for an empty field, so an entered 0 stays distinct from no entry.
                    mintShokyaku = -1;
                } else {
                    mintShokyaku = Integer.parseInt(strWork);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Setting up buttons */
    protected void setButton() {
        LinearLayout llButton = (LinearLayout)findViewById(R.id.llButton);
        // Clears the row first, so calling setButton again after a mode change replaces the
        // buttons instead of adding a second set.
        llButton.removeAllViews();
        // Acquisition of resources
        Resources rs = getResources();
        // mstrMode must be set before this call. Its initial null would throw on equals.
        String strMode = mstrMode;
        if (!(
            mstrMode.equals("1")
            || mstrMode.equals("e")
            || mstrMode.equals("f"))) {
            // Only modes "1", "e" and "f" have their own button set. Every other mode, for example
            // "2", uses set "0".
            strMode = "0";
        }
        // Find the type of button.
        Cursor csButton = Common.getButtonCursor(getClass().getSimpleName(), strMode);
        // Generate the button.
        btArray = new Button[csButton.getCount()];
        int rowCnt = 0;
        // moveToFirst is false for an empty cursor, which skips the loop entirely.
        if (csButton.moveToFirst()) {
            do {
                // Column 0 holds a layout resource name and column 1 a view id name. getIdentifier
                // returns 0 for a name that is not found.
                int layoutId = rs.getIdentifier(csButton.getString(0), "layout", getPackageName());
                int btnId = rs.getIdentifier(csButton.getString(1), "id", getPackageName());
                // Column 2 is passed as is to Common.setButton, and the button it returns fills
                // the next slot.
                btArray[rowCnt] = Common.setButton(this, llButton, layoutId, btnId, csButton.getString(2));
                // Generated buttons share this activity's click handler with the fixed views.
                btArray[rowCnt].setOnClickListener(this);
                rowCnt++;
            } while (csButton.moveToNext());
        }
        // The cursor is closed only after every row has been turned into a button.
        csButton.close();
    }

}
