/*
 * Screen where the user writes feedback and an optional contact. One FeedBackClickListener3
 * handles the back, submit and search controls, and FeedBackHandler3 is the activity's handler.
 * submitFeedback checks the text, builds a title and a body that carries a device-info string made
 * in onCreate, shows the loading view, and passes both to FeedBackSubmitTask2 through
 * runInBackground. A stored setting decides whether the reply marker icon is shown.
 */
package com.jaltelio.QDReader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.FeedBackDataManager;
import com.jaltelio.QDReader_C1000616.R;

public class SubmitFeedBackActivity extends BaseActivity {
	private Button backButton;
	private Button submitButton;
	TextView searchButton;	// 意见反馈查询按钮
	
	private EditText contentEdit;
	private EditText contactEdit;
	LinearLayout loadingLayout;

	private String deviceInfo = null;

	String userToken = null;
	BaseApplication app;
	BaseActivity activity;
	FeedBackDataManager feedbackHelper;
	ImageView redPointIcon;	// 回复小红点

	View.OnClickListener clickListener = new FeedBackClickListener3(this);
	Handler handler15 = new FeedBackHandler3(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, since window features cannot be
		// requested once content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.submit_feedbcak);
		
		activity = this;
		feedbackHelper = new FeedBackDataManager(activity);
		userToken = DataRequestHelper.getSettingOrDefault(activity.getDataStore(),
				"SettingUserToken", "");

		backButton = (Button) findViewById(R.id.btnBack);
		submitButton = (Button) findViewById(R.id.btnSubmitFeedBack);
		searchButton = (TextView) findViewById(R.id.search_btn);
		contentEdit = (EditText) findViewById(R.id.etFeedBack);
		contactEdit = (EditText) findViewById(R.id.etContact);
		loadingLayout = (LinearLayout) findViewById(R.id.submit_feedback_loading);
		redPointIcon = (ImageView) findViewById(R.id.icon_red_point);
		app = (BaseApplication) getApplication();

		// Built after app is assigned, because it reads the device, model, source, OS and version
		// fields from it.
		deviceInfo = "IMEI:" + app.deviceId + "|PhoneModel:"
				+ app.phoneModel + "|Source:" + app.source + "|SDK:"
				+ app.osVersion + "|VersionCode:" + app.versionCode
				+ "|VersionName:" + app.versionName;

		backButton.setOnClickListener(clickListener);

		submitButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		
		// 加载是否有回复小红点
		String isNewReply = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingFeedBackNew", "-1");
		if("1".contains(isNewReply)){
			redPointIcon.setVisibility(View.VISIBLE);
		}else if("0".contains(isNewReply)){
			redPointIcon.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Empty text only shows a toast. Otherwise the title is the first 50 characters at most,
	 * prefixed with "A", the versionName and two spaces; for example, versionName "2.1" and 80
	 * characters of text give "A2.1  " plus the first 50 characters.
	 */
	public final void submitFeedback()
	{
		String content = contentEdit.getText().toString(); 
		
		if (content.length() <= 0) 
		{
			activity.toastHelper.show(activity,
					"请输入您的意见和建议", Toast.LENGTH_SHORT);		
			
		} else {
			String title = null;
			if(content.length()>50){
				title = content.substring(0,50);
			}else{
				title = content;
			}
			
			title = "A"+app.versionName+"  "+title;
			
			String contact = contactEdit.getText().toString();
			StringBuffer sb = new StringBuffer();
			// The body is the full text, then "||", the labelled contact, and the device info in
			// parentheses, so the server receives all three in one string.
			sb.append(content)
					.append("||")
					.append("联系方式：" + contact)
					.append(" ;信息统计: ("
							+ deviceInfo + ")");

			// The loading view is shown before the background task starts.
			loadingLayout.setVisibility(View.VISIBLE);
			activity.runInBackground(new FeedBackSubmitTask2(this, title ,sb.toString()));
		}
	}

}
