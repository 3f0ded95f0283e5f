/*
 * An activity that reuses the same popup layout as a two-button prompt, with its title and message
 * read from a JSON string in the "Data" intent extra. The first button switches the site type from
 * 0 to 1 and saves both settings. The second button only records SettingAutoSwitchToMyIsGirl. Both
 * buttons then finish the activity.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIsGirlDialog extends BaseActivity implements View.OnClickListener {

	JSONObject data;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qd_360leidian_pop);

		try {
			// If the extra does not parse as JSON, the exception is caught and data stays null, so
			// the layout's own title and message remain.
			data = new JSONObject(getIntent().getStringExtra("Data"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		TextView title = (TextView) findViewById(R.id.title);
		TextView content = (TextView) findViewById(R.id.content);
		LinearLayout btnsLayout = (LinearLayout) findViewById(R.id.btns_layout);
		TextView loginButton = (TextView) findViewById(R.id.login_btn);
		TextView registerButton = (TextView) findViewById(R.id.register_btn);
		LinearLayout checkboxlayout = (LinearLayout) findViewById(R.id.checkbox_layout);
		ImageView closeButton = (ImageView) findViewById(R.id.close_pop_btn);

		// The checkbox row and the close icon are hidden, which leaves only the two relabelled
		// buttons with handlers.
		btnsLayout.setVisibility(View.VISIBLE);
		checkboxlayout.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);

		loginButton.setText("立刻设置");
		registerButton.setText("我知道了");

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		if (data != null) {
			// Text is replaced only when both keys are present, so a partial object leaves both
			// fields unchanged.
			if (data.has("Title") && data.has("Msg")) {
				String titleStr = data.optString("Title");
				String msg = data.optString("Msg");
				title.setText(titleStr);
				content.setText(msg);
			}
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.login_btn:
			// The switch only happens from site type 0. For any other type this button saves
			// nothing before finishing.
			if (application.siteTypeId == 0) {
				application.setSiteTypeId(1);
				DataRequestHelper.putSetting(getDataStore(), "SettingSiteTypeId", "1");
				DataRequestHelper.putSetting(getDataStore(), "SettingAutoSwitchToMyIsGirl", "1");
			}
			finish();
			break;
		case R.id.register_btn:
			DataRequestHelper.putSetting(getDataStore(), "SettingAutoSwitchToMyIsGirl", "1");
			finish();
		}

	}
}
