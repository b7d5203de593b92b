/*
 * A date entry dialog that shows one of two DatePickers from its layout, calendar or spinner style
 * by mode1, hides the other, and by mode2 may hide the picker's day or year field. The start date
 * is parsed from a string, and the picker's current value is read back through the getters, with
 * the month converted to 1-based. In calendar mode a date change can close the dialog by itself
 * with result 1; OK and Cancel buttons appear only in spinner mode or on SDK 21.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

// 日付ダイアログ
@SuppressLint("NewApi")
public class DateDialog extends Dialog implements android.view.View.OnClickListener {
	/**
	 * mode1 picks the picker style; the MODE2 values choose the fields: all, year/month, or
	 * month/day.
	 */
	public static final int MODE1_CALENDAR = 0;
	public static final int MODE1_SPINNER = 1;
	public static final int MODE2_YMD = 0;
	public static final int MODE2_YM = 1;
	public static final int MODE2_MD = 2;

	int mintMode1 = MODE1_CALENDAR;
	static Context mContext;
	int mintOkCancel;
	DatePicker datePicker;
	LinearLayout llRoot;
	LinearLayout llButton;
	Button btOk;
	Button btCancel;

	CheckBox cbShowCalendar;
	/**
	 * The last date the picker reported, with the month 0-based, used by the change listener to
	 * tell what moved.
	 */
	int intYearPre;
	int intMonthPre;
	int intDayPre;

	// 非表示のDatePicker
	DatePicker datePickerGone;

	public DateDialog(Context context, int intColor, int intMode1, int intMode2, String strDate) {
		this(context,intColor,intMode1,intMode2,strDate,null);
	}

	public DateDialog(Context context, int intColor, int intMode1, int intMode2, String strDate, String strCaption) {
		super(context);
		mContext = context;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_dialog);
		mintMode1 = intMode1;
		int intDay;

		// 各レイアウト設定
		llRoot = (LinearLayout) findViewById(R.id.llRoot);
		llRoot.setBackgroundColor(Common.getBackColor(intColor));

		datePicker = new DatePicker(mContext);
		if (intMode1 == MODE1_CALENDAR) {
			datePicker = (DatePicker) findViewById(R.id.datePickerCalendar);
			// Any exception from the calendar view is ignored, so the dialog still opens and the
			// calendar keeps its default week-number setting.
			try {
				CalendarView calendarView = datePicker.getCalendarView();
				calendarView.setShowWeekNumber(false);
			} catch (Exception e) {
				// 何もしない
			}
			datePickerGone = (DatePicker) findViewById(R.id.datePickerSpinner);
		} else {
			datePicker = (DatePicker) findViewById(R.id.datePickerSpinner);
			datePickerGone = (DatePicker) findViewById(R.id.datePickerCalendar);
		}

		// In year/month mode the day starts at 1 and the day field is hidden further down.
		if (intMode2 == MODE2_YM) {
			intDay = 1;
		} else {
			intDay = Common.getDay(strDate);
		}

		// 使用しない方のDatePickerは非表示
		datePickerGone.setVisibility(View.GONE);

		intYearPre = Common.getYear(strDate);
		// DatePicker months are 0-based, so 1 is subtracted here (March, 3, becomes 2) and added
		// back in getMonth.
		intMonthPre = (Common.getMonth(strDate)) - 1;
		intDayPre = intDay;

		datePicker.init(intYearPre, intMonthPre, intDayPre, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// In calendar mode the dialog closes with result 1 when the reported year equals
				// the stored year or the month or day differ. A change of the year alone, with
				// month and day the same, takes the else branch: the new values are stored and the
				// dialog stays open. In spinner mode every change is only stored.
				if ((mintMode1 == MODE1_CALENDAR)
						&& (year == intYearPre || monthOfYear != intMonthPre || dayOfMonth != intDayPre)) {
					mintOkCancel = 1;
					dismiss();
				} else {
					intYearPre = year;
					intMonthPre = monthOfYear;
					intDayPre = dayOfMonth;
				}
			}
		});

		// 日又は年の非表示化
		int intId = -1;
		if (intMode2 == MODE2_YM) {
			// Looks up the framework's own id for the picker's inner field; if the lookup or
			// search yields no view, nothing is hidden.
			intId = Resources.getSystem().getIdentifier("day", "id", "android");
		} else if (intMode2 == MODE2_MD) {
			intId = Resources.getSystem().getIdentifier("year", "id", "android");
		}
		View view = datePicker.findViewById(intId);
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		if (strCaption != null) {
			TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
			tvTitle.setText(strCaption);
		} else {
			LinearLayout llTitle = (LinearLayout) findViewById(R.id.llTitle);
			llTitle.setVisibility(View.GONE);
		}

		llButton = (LinearLayout) findViewById(R.id.llButton);
		btOk = (Button) findViewById(R.id.btOk);
		btCancel = (Button) findViewById(R.id.btCancel);
		btOk.setOnClickListener(this);
		btCancel.setOnClickListener(this);

		// スピナーモードの場合またはSDKバージョンが21の場合は
		// OK/Cancelボタンを表示する
		if (intMode1 != MODE1_CALENDAR || Build.VERSION.SDK_INT == 21) {
			llButton.setVisibility(View.VISIBLE);
		} else {
			llButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btOk:
			// OK gives result 1 and Cancel result 0, each set before dismiss() so listeners see
			// it.
			mintOkCancel = 1;
			dismiss();
			break;
		case R.id.btCancel:
			mintOkCancel = 0;
			dismiss();
			break;
		}
	}

	/**
	 * The getters read the picker live, so they return its current date even after Cancel.
	 */
	public int getYear() {
		return datePicker.getYear();
	}

	public int getMonth() {
		return datePicker.getMonth() + 1;
	}

	public int getDay() {
		return datePicker.getDayOfMonth();
	}

	public int getOkCancel() {
		return mintOkCancel;
	}

}
