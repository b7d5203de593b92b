/*
 * Lets the user compose a color with red, green and blue seek bars, showing each channel as a
 * two-digit hex label and the result on a preview swatch. mintColor is the single shared state:
 * every seek bar callback replaces one byte of it, and a pick from ColorPalletDialog replaces it
 * whole and then moves all three bars to match. OK sets the result flag to 1 and Cancel to 0
 * before dismissing, so the caller reads getOkCancel first and then getColor. The alpha byte is
 * never changed by the bars; it comes from the starting or palette color.
 */
package com.galtavex.kakeibo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorSelectDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Static and overwritten by each construction; it is the context the palette dialog is created
	 * with.
	 */
	static Context mContext;
	/**
	 * Kept in a field so the palette's dismiss listener can read its result.
	 */
	ColorPalletDialog cpDialog;
	int mintOkCancel;
	int mintColor;
	final String rString = "赤";
	final String gString = "緑";
	final String bString = "青";

	LinearLayout llRoot;
	Button btOk;
	Button btPallet;
	Button btCancel;
	TextView tvSelectColor;
	TextView txtLabelRed;
	TextView txtLabelGreen;
	TextView txtLabelBlue;
	SeekBar sbRed;
	SeekBar sbGreen;
	SeekBar sbBlue;

	public ColorSelectDialog(Context context, int intColor) {
		super(context);
		mContext = context;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_select_dialog);

		// 背景色
		mintColor = intColor;

		// 各レイアウト設定
		llRoot = (LinearLayout) findViewById(R.id.llRoot);
		llRoot.setBackgroundColor(Common.getBackColorBasic());

		btPallet = (Button) findViewById(R.id.btPallet);

		btOk = (Button) findViewById(R.id.btOk);
		btCancel = (Button) findViewById(R.id.btCancel);
		btPallet.setOnClickListener(this);
		btOk.setOnClickListener(this);
		btCancel.setOnClickListener(this);

		// A Color.TRANSPARENT start (all bytes zero, alpha included) is replaced with the basic
		// background color, since the bars never set alpha and the color would otherwise stay
		// invisible.
		if (mintColor == Color.TRANSPARENT) {
			mintColor = Common.getBackColorBasic();
		}

		// テストラベル設定
		tvSelectColor = (TextView) findViewById(R.id.tvSelectColor);
		tvSelectColor.setBackgroundColor(mintColor);

		// Red
		txtLabelRed = (TextView) findViewById(R.id.txtLabeLRed);
		// Red is bits 16–23: for 0xFF3366CC, (0x3366CC after masking) >> 16 gives 0x33, shown as
		// two uppercase hex digits, "(33)".
		txtLabelRed.setText(String.format("%s (%02X)", rString,
				(mintColor & 0xFF0000) >> 16));

		// Green
		txtLabelGreen = (TextView) findViewById(R.id.txtLabelGreen);
		txtLabelGreen.setText(String.format("%s (%02X)", gString,
				(mintColor & 0xFF00) >> 8));

		// Blue
		txtLabelBlue = (TextView) findViewById(R.id.txtLabelBlue);
		txtLabelBlue.setText(String.format("%s (%02X)", bString,
				(mintColor & 0x0000FF)));

		// 赤
		sbRed = (SeekBar) findViewById(R.id.sbRed);
		// The progress is set before the listener is attached, so this first value triggers no
		// update of mintColor.
		sbRed.setProgress((mintColor & 0xFF0000) >> 16);
		sbRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				int intValue = seekBar.getProgress();
				txtLabelRed.setText(String.format("%s (%02X)", rString,
						intValue));
				// 0xFF00FFFF clears only the red byte and keeps alpha, green and blue; the new
				// value is then ORed in at bit 16. Example: 0xFF3366CC with progress 0x80 gives
				// 0xFF0066CC | 0x800000 = 0xFF8066CC. Progress must fit in 8 bits, or it would
				// spill into alpha.
				mintColor = (mintColor & 0xFF00FFFF) | (intValue << 16);
				tvSelectColor.setBackgroundColor(mintColor);
			}

			// The start and stop callbacks repeat the same update, so the label and swatch match
			// the bar even when a touch begins or ends without changing progress.
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				int intValue = seekBar.getProgress();
				txtLabelRed.setText(String.format("%s (%02X)", rString,
						intValue));
				mintColor = (mintColor & 0xFF00FFFF) | (intValue << 16);
				tvSelectColor.setBackgroundColor(mintColor);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int intValue = seekBar.getProgress();
				txtLabelRed.setText(String.format("%s (%02X)", rString,
						intValue));
				mintColor = (mintColor & 0xFF00FFFF) | (intValue << 16);
				tvSelectColor.setBackgroundColor(mintColor);
			}
		});

		// 緑
		sbGreen = (SeekBar) findViewById(R.id.sbGreen);
		sbGreen.setProgress((mintColor & 0xFF00) >> 8);
		sbGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				int intValue = seekBar.getProgress();
				txtLabelGreen.setText(String.format("%s (%02X)", gString,
						intValue));
				// Green is bits 8–15: 0xFFFF00FF clears it and the value is shifted left by 8.
				// Example: 0xFF3366CC with 0x10 gives 0xFF3310CC.
				mintColor = (mintColor & 0xFFFF00FF) | (intValue << 8);
				tvSelectColor.setBackgroundColor(mintColor);

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				int intValue = seekBar.getProgress();
				txtLabelGreen.setText(String.format("%s (%02X)", gString,
						intValue));
				mintColor = (mintColor & 0xFFFF00FF) | (intValue << 8);
				tvSelectColor.setBackgroundColor(mintColor);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int intValue = seekBar.getProgress();
				txtLabelGreen.setText(String.format("%s (%02X)", gString,
						intValue));
				mintColor = (mintColor & 0xFFFF00FF) | (intValue << 8);
				tvSelectColor.setBackgroundColor(mintColor);
			}
		});

		// 青
		sbBlue = (SeekBar) findViewById(R.id.sbBlue);
		sbBlue.setProgress(mintColor & 0xFF);
		sbBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				int intValue = seekBar.getProgress();
				txtLabelBlue.setText(String.format("%s (%02X)", bString,
						intValue));
				// Blue is the low byte, so it is masked out with 0xFFFFFF00 and ORed in with no
				// shift.
				mintColor = (mintColor & 0xFFFFFF00) | intValue;
				tvSelectColor.setBackgroundColor(mintColor);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				int intValue = seekBar.getProgress();
				txtLabelBlue.setText(String.format("%s (%02X)", bString,
						intValue));
				mintColor = (mintColor & 0xFFFFFF00) | intValue;
				tvSelectColor.setBackgroundColor(mintColor);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int intValue = seekBar.getProgress();
				txtLabelBlue.setText(String.format("%s (%02X)", bString,
						intValue));
				mintColor = (mintColor & 0xFFFFFF00) | intValue;
				tvSelectColor.setBackgroundColor(mintColor);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btPallet:
			// The palette starts with the current mintColor, which it returns unchanged if the
			// user picks nothing.
			cpDialog = new ColorPalletDialog(mContext, mintColor);
			cpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Only a palette pick replaces the color; dismissing the palette any other way
					// leaves the current color and bars as they were.
					if (cpDialog.getOkCancel() == CS.OK) {
						mintColor = cpDialog.getColor();
						txtLabelRed.setText(String.format("%s (%02X)", rString,
								(mintColor & 0xFF0000) >> 16));
						txtLabelGreen.setText(String.format("%s (%02X)",
								gString, (mintColor & 0xFF00) >> 8));
						txtLabelBlue.setText(String.format("%s (%02X)", bString,
								(mintColor & 0x0000FF)));
						tvSelectColor.setBackgroundColor(mintColor);
						// mintColor is set before the bars are moved; each setProgress that
						// changes a bar fires onProgressChanged, which writes back the same
						// channel value, so the color stays consistent.
						sbRed.setProgress((mintColor & 0xFF0000) >> 16);
						sbGreen.setProgress((mintColor & 0xFF00) >> 8);
						sbBlue.setProgress((mintColor & 0x0000FF));
					}
				}
			});
			cpDialog.show();
			break;
		case R.id.btOk:
			// The flag is set before dismiss() so that the caller's dismiss listener sees it.
			mintOkCancel = 1;
			dismiss();
			break;
		case R.id.btCancel:
			mintOkCancel = 0;
			dismiss();
			break;
		}
	}

	public int getOkCancel() {
		return mintOkCancel;
	}

	/**
	 * Returns the composed color even after Cancel, so callers must check getOkCancel first.
	 */
	public int getColor() {
		return mintColor;
	}
}
