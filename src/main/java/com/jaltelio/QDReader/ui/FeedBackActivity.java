/*
 * Collects user feedback plus contact details. onCreate binds the views and gives the back and
 * submit buttons one shared FeedBackClickListener. submitFeedback first checks the network, then
 * requires non-empty feedback text. Only then does it show the loading layout and start a new
 * thread running FeedBackSubmitTask. Helper classes reach handler8 through getHandler.
 */
package com.jaltelio.QDReader.ui;

import android.os.Bundle;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.util.DialogUtil;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltelio.QDReader_C1000616.R;

public class FeedBackActivity extends BaseActivity {
	
	Button backButton;
	
	EditText contactEdit;
	EditText feedbackEdit;
	LinearLayout loadingLayout;
	Button submitButton;
	/**
	 * Holds the most recently started submit thread.
	 */
	Thread submitThread;
	
	private Handler handler8 = new FeedBackHandler(this);

	// Gives the helper classes of this package access to the private handler.
	static Handler getHandler(FeedBackActivity activity) {
		return activity.handler8;
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.feedback);
		
		backButton = (Button) findViewById(R.id.btnBack);
		loadingLayout = (LinearLayout) findViewById(R.id.feedback_loading);
		feedbackEdit = (EditText) findViewById(R.id.etFeedBack);
		submitButton = (Button) findViewById(R.id.btnSubmitFeedBack);
		contactEdit = (EditText) findViewById(R.id.etContact);
		
		View.OnClickListener listener = new FeedBackClickListener(this);
		backButton.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);
	}

	// Sends the feedback on a worker thread once a connection exists and text was entered.
	static void submitFeedback(FeedBackActivity activity) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			// Without a network, the input is not checked at all.
			DialogUtil.showNetworkDialog(activity);
		} else if (activity.feedbackEdit.getText() != null && activity.feedbackEdit.getText().length() != 0) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			// The thread is stored on the activity before starting.
			activity.submitThread = new Thread(new FeedBackSubmitTask(activity));
			activity.submitThread.start();
		} else {
			// Empty or null text only produces a toast and starts no thread.
			activity.toastUtil.showToast(activity, "请输入您的意见", 1);
		}
	}
}
