/*
 * Shows the signed-in user's feedback list with a footer row and a red-dot indicator for new
 * feedback. When a stored user token exists, onCreate hides the list, shows a loading view and
 * hands loading to FeedBackLoadCallback through runInBackground; otherwise it asks the user to log
 * in. The submit button, back button and footer share one click listener. refreshList binds the
 * adapter once data is available, and showLoading starts a further load on a separate thread kept
 * in loadThread.
 */
package com.jaltelio.QDReader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.FeedBackDataManager;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader_C1000616.R;

import java.util.List;

public class NewFeedBackActivity extends BaseActivity {

	int pageIndex = 1, maxCount = 10000;
	long userId;
	ListView feedBackListView;
	BaseActivity owner;
	List feedbackList;
	FeedBackDataManager dataManager;

	Button backButton;
	View.OnClickListener clickListener = new FeedBackClickListener2(this);
	TextView submitButton;
	int sourceType;
	LayoutInflater inflater;
	LinearLayout loadingView, footerView;
	Thread loadThread;
	ImageView redPointIcon;
	private FeedBackAdapter feedBackAdapter;
	Handler handler = new FeedBackHandler2(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(1);
		getWindow().setFlags(2048, 2048);
		setContentView(R.layout.feedback_activity);
		owner = this;
		dataManager = new FeedBackDataManager(owner);
		feedBackListView = (ListView) findViewById(R.id.feed_back_listview);
		submitButton = (TextView) findViewById(R.id.submit_btn);
		inflater = LayoutInflater.from(this);
		loadingView = (LinearLayout) findViewById(R.id.newfeedback_loading);
		footerView = (LinearLayout) inflater.inflate(R.layout.v3_bookdirectory_qd_footer, null);
		footerView.setId(999);
		backButton = (Button) findViewById(R.id.btnBack);

		// The footer is added here, before refreshList sets any adapter, because ListView on older
		// platforms accepts footers only before setAdapter.
		feedBackListView.addFooterView(footerView);
		redPointIcon = (ImageView) findViewById(R.id.icon_red_point);
		String isFeedBackNew = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingFeedBackNew", "-1");
		// The setting defaults to "-1": "1" shows the dot, "0" hides it, and "-1" matches neither
		// branch, so the layout's own visibility stays.
		if ("1".contains(isFeedBackNew)) {
			redPointIcon.setVisibility(View.VISIBLE);
		} else if ("0".contains(isFeedBackNew)) {
			redPointIcon.setVisibility(View.GONE);
		}

		String userToken2 = DataRequestHelper.getSettingOrDefault(owner.getDataStore(), "SettingUserToken", "");
		// A missing token comes back as the empty default and leads to checkLogin. Otherwise
		// userId is taken from the bookId field of the parsed token before the background load
		// starts.
		if (userToken2 != null && userToken2.length() != 0) {
			userId = DownloadFileInfo.parse(userToken2).bookId;
			sourceType = 244;
			feedBackListView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			owner.runInBackground(new FeedBackLoadCallback(this));
		} else {
			owner.checkLogin();
		}

		submitButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		footerView.setOnClickListener(clickListener);

		feedBackListView.setOnItemClickListener(new FeedBackItemClickListener(this));
	}

	/**
	 * Creates the adapter lazily and reuses it on later calls, then sets it again and notifies it
	 * so the list redraws from the current data.
	 */
	public final void refreshList() {
		if (feedBackAdapter == null)
			feedBackAdapter = new FeedBackAdapter(this);
		feedBackListView.setAdapter(feedBackAdapter);
		feedBackAdapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing without a footer. Otherwise it shows the footer's progress view and text, then
	 * runs FeedBackLoadTask on a new thread and stores that thread in loadThread.
	 */
	static void showLoading(NewFeedBackActivity newfeedbackactivity) {
		if (newfeedbackactivity.footerView != null) {
			newfeedbackactivity.footerView.findViewById(R.id.current_loading)
					.setVisibility(View.VISIBLE);
			((TextView) newfeedbackactivity.footerView.findViewById(R.id.current_action))
					.setText("\u52A0\u8F7D\u4E2D...");
			newfeedbackactivity.loadThread = new Thread(new FeedBackLoadTask(newfeedbackactivity));
			newfeedbackactivity.loadThread.start();
		}
	}

	static String cachedToken;
}
