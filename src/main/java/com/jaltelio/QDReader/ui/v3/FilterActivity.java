/*
 * Hosts a FilterView below a title bar. onCreate reads channel and display settings from the
 * intent, adds the filter view to the container, shows the continue-reading view when a last-read
 * book exists, and applies the filter. A FilterDisplayRunnable carrying the GoToFilter extra is
 * posted half a second later, so it runs after applyFilter. The filter button is wired to
 * FilterToggleListener and the back image to FinishClickListener.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.view.ContinueReadView;
import com.jaltelio.QDReader.ui.view.FilterView;
import com.jaltelio.QDReader_C1000616.R;

public class FilterActivity extends BaseActivity
{
	public FilterView filterView;
	LinearLayout container;
	ImageView backImage;
	public Button filterButton;
	TextView titleView;
	public RelativeLayout titleBar;
	ContinueReadView continueReadView;
	public int channelId;
	public String channelName = null;
	public int isYuncheng;
	int isPop = 0;
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.filter_layout);
		container = (LinearLayout) this.findViewById(R.id.filter_container);
		backImage = (ImageView) this.findViewById(R.id.btnBack);
		filterButton = (Button) this.findViewById(R.id.filter_btn);
		titleView = (TextView) this.findViewById(R.id.filter_top_title);
		titleBar = (RelativeLayout) this.findViewById(R.id.title);
		continueReadView = (ContinueReadView) this.findViewById(R.id.continue_read_view);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		Intent intent = getIntent();
		// When its extra is missing, each of these fields keeps its initial value: 0 for
		// isYuncheng, channelId and isPop, and null for channelName.
		if (intent.hasExtra("IsYuncheng")) {
			isYuncheng = intent.getIntExtra("IsYuncheng", -1);
		}
		if (intent.hasExtra("channelId")) {
			channelId = intent.getIntExtra("channelId", -1);
		}
		if (intent.hasExtra("channelName")) {
			channelName = intent.getStringExtra("channelName");
		}
		if (intent.hasExtra("isPop")) {
			isPop = intent.getIntExtra("isPop", 0);
		}
		String isYunchengText = "IsYuncheng-->>" + isYuncheng;
		String categoryIdText = "categoryId-->>" + channelId;
		String categoryNameText = "categoryName-->>" + channelName;
		// GoToFilter and name are read without hasExtra checks, so goToFilter falls back to -1 and
		// name to null, which leaves the title text empty.
		int goToFilter = getIntent().getIntExtra("GoToFilter", -1);
		String name = getIntent().getStringExtra("name");
		titleView.setText(name);

		if (filterView == null) {
			filterView = new FilterView(this);
		}
		container.addView(filterView, lp);

		if (getLastReadBook() != null) {
			continueReadView.setVisibility(View.VISIBLE);
			continueReadView.buildLayout();
		}
		
		// The runnable is posted before applyFilter but delayed by 500 ms, so it runs on the main
		// thread only after onCreate has returned.
		this.handler.postDelayed(new FilterDisplayRunnable(this, goToFilter), 500L);
		filterView.applyFilter();
		// Reports this screen together with the application's trackSource.
		trackCmfu("", "", "", "FilterActivity", "", this.application.trackSource);
		filterButton.setOnClickListener(new FilterToggleListener(this));
		backImage.setOnClickListener(new FinishClickListener(this));
	}
}
