/*
 * Builds a styled dialog that takes its title, message and button row from a JSON object, then
 * handles the button taps. The Type field picks the row: 1 shows the login/register row, 2 and 3
 * show the single ensure row, and any other value, or null data, leaves both rows hidden. Login
 * and register both call the activity's checkLogin and then close the dialog. The checkbox row
 * toggles a stored setting.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class Leidian360Dialog extends Dialog implements
		View.OnClickListener {
	BaseActivity activity;
	JSONObject data;
	LayoutInflater inflater;
	CheckBox checkBox;

	public Leidian360Dialog(Context context, JSONObject state) {
		super(context, R.style.QDDialog);

		activity = (BaseActivity) context;
		data = state;
		inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.qd_360leidian_pop, null);
		setContentView(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView content = (TextView) view.findViewById(R.id.content);
		LinearLayout btnsLayout = (LinearLayout) view.findViewById(R.id.btns_layout);
		TextView loginButton = (TextView) view.findViewById(R.id.login_btn);
		TextView registerButton = (TextView) view.findViewById(R.id.register_btn);
		LinearLayout btnsEnsureLayout = (LinearLayout) view.findViewById(R.id.btns_layout_ensure);
		LinearLayout checkboxlayout = (LinearLayout) view.findViewById(R.id.checkbox_layout);
		TextView ensureButton = (TextView) view.findViewById(R.id.ensure_btn);
		ImageView closeButton = (ImageView) view.findViewById(R.id.close_pop_btn);
		checkBox = (CheckBox) view.findViewById(R.id.checkbox_btn);
		
		// Both rows start hidden, so an unmatched Type or null data shows neither row.
		btnsLayout.setVisibility(View.GONE);
		btnsEnsureLayout.setVisibility(View.GONE);
		if (data != null) {
			// optInt returns 0 when Type is absent, and 0 matches no case below.
			int type = data.optInt("Type");
			String msg = data.optString("Msg");
			String titleStr = data.optString("Title");
			title.setText(titleStr);
			content.setText(msg);

			switch(type)
			{
			case 1:
				btnsLayout.setVisibility(View.VISIBLE);
				btnsEnsureLayout.setVisibility(View.GONE);
				break;
			case 2:
				btnsLayout.setVisibility(View.GONE);
				btnsEnsureLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				btnsLayout.setVisibility(View.GONE);
				btnsEnsureLayout.setVisibility(View.VISIBLE);
				break;
			}
			
		}
		
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		ensureButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		checkboxlayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.login_btn:
			activity.checkLogin();
			dismiss();
			break;
		case R.id.register_btn:
			activity.checkLogin();
			dismiss();
			break;
		case R.id.ensure_btn:
		case R.id.close_pop_btn:
			dismiss();
			break;
		case R.id.checkbox_layout:
			// The whole row is the click target, so the box is flipped here by hand. A checked box
			// is cleared and stored as "0". An unchecked box is checked and stored as "1". The
			// stored value therefore always matches the new checked state.
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
				DataRequestHelper.putSetting(activity.getDataStore(), "SettingShow360LeidianDialog", "0");
			} else {
				checkBox.setChecked(true);
				DataRequestHelper.putSetting(activity.getDataStore(), "SettingShow360LeidianDialog", "1");
			}
		}
	}
}
