/*
 * A dialog preference that edits an integer with a seek bar, shows the value after a prefix label,
 * and persists each change. The prefix, summary, default and max are read from android-namespace
 * XML attributes. With showCheckBox on, a checkbox stands for a negative value that hides the bar.
 * onBindDialogView uses fields that are set in onCreateDialogView.
 */
package com.jaltelio.QDReader.ui.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

	private String prefix;
	private String summaryText;
	private TextView splashText = null;
	private SeekBar seekBar = null;
	private int defaultValue = 0;
	private int currentValue = 0;
	private int maxValue = 0;
	private CheckBox checkBox = null;
	private Context context;
	public boolean showCheckBox = false;

	/**
	 * Static package-level helpers let SeekBarCheckedListener reach the private state.
	 */
	static boolean notifyListener(SeekBarPreference preference, Object value) {
		return preference.callChangeListener(value);
	}

	static SeekBar getSeekBar(SeekBarPreference preference) {
		return preference.seekBar;
	}

	static TextView getSplashText(SeekBarPreference preference) {
		return preference.splashText;
	}

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		prefix = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "dialogMessage");
		summaryText = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		defaultValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
		// When the attributes are absent, max defaults to 100 and defaultValue to 0.
		maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.preference_seekbar, null);

		splashText = (TextView) layout.findViewById(R.id.mSplashText);

		seekBar = (SeekBar) layout.findViewById(R.id.mSeekBar);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setMax(maxValue);
		seekBar.setProgress(currentValue);

		checkBox = (CheckBox) layout.findViewById(R.id.mCheckBox);
		
		checkBox.setOnCheckedChangeListener(new SeekBarCheckedListener(this));

		return layout;
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		seekBar.setMax(maxValue);

		if (showCheckBox) {
			checkBox.setVisibility(CheckBox.VISIBLE);
			if (currentValue < 0) {// 代表无限制
				seekBar.setVisibility(LinearLayout.GONE);
				splashText.setVisibility(TextView.GONE);
				// setChecked fires SeekBarCheckedListener only when the checked state actually
				// changes.
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
				seekBar.setVisibility(LinearLayout.VISIBLE);
				splashText.setVisibility(TextView.VISIBLE);
			}
		}
		else{
			checkBox.setVisibility(CheckBox.GONE);
		}

		seekBar.setProgress(currentValue);
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		if (restore)
			currentValue = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
		else
			currentValue = (Integer) defaultValue;
	}

	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
		currentValue = value;
		String t = String.valueOf(value);
		// With prefix "Size: " and value 12, the label reads "Size: 12".
		splashText.setText(prefix + t);
		if (shouldPersist())
			persistInt(value);
		// The listener is told only after the value is persisted, so its return value cannot veto
		// the change.
		callChangeListener(new Integer(value));
	}

	public void onStartTrackingTouch(SeekBar seek) {
	}

	public void onStopTrackingTouch(SeekBar seek) {
	}
}
