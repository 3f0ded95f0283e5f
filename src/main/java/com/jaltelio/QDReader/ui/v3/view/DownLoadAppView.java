/*
 * Decides whether a download-app banner is shown, using remote config values, the user's balance
 * and how many times the app has been opened. It also reports a show event the first time it
 * becomes visible. Either constructor inflates the banner layout and makes the whole view
 * clickable; updateDownloadState must then be called to set its visibility.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.ActivityHelper;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public class DownLoadAppView extends RelativeLayout {
	BaseActivity activity;
	String downloadUrl;
	/**
	 * Set only after a show report; nothing resets it, so each instance reports at most once.
	 */
	boolean cpaShowReported;
	
	public DownLoadAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (BaseActivity)context;
		RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.download_app_view, null);
        this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setupClickListener();
	}
	
	public DownLoadAppView(Context context) {
		super(context);
		activity = (BaseActivity)context;
		RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.download_app_view, null);
        this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setupClickListener();
	}
	
	public final void updateDownloadState(String downloadUrl) {
		// Kept on the view and also sent with the show report.
		this.downloadUrl = downloadUrl;
		
		ActivityHelper cpaConfig = new ActivityHelper(activity);
		// Balance -1 means it has not been fetched yet; it is fetched once and then cached on the
		// application for later calls.
		if(activity.application.balance == -1)
			activity.application.balance = cpaConfig.fetchBalance();
		String balanceStr = cpaConfig.getValue("EnableCPABalanceValue");
		int balance = 0;
		// With an empty or missing threshold the limit is 0, so only a balance of 0 or less
		// qualifies.
		if(balanceStr != null && balanceStr.length() > 0)
			balance = Integer.valueOf(balanceStr);
		
		String enableCPA = cpaConfig.getValue("EnableCPA");
		if("1".equals(enableCPA) && activity.application.balance <= balance) {
			setVisibility(View.VISIBLE);
		}else {
			setVisibility(View.GONE);
		}
		
		// "999" forces the banner visible whatever the balance, but the open-count check below can
		// still hide it.
		if("999".equalsIgnoreCase(enableCPA))
			setVisibility(View.VISIBLE);
		if(getVisibility() == View.VISIBLE) {
			String openTimes = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingOpenAppTimes", "0");
			// Example: opened 2 times with EnableCPAStartTimes absent (default 3) gives 2 < 3, so
			// the banner is hidden.
			int appTimes = Integer.parseInt(openTimes);
			
			balanceStr = cpaConfig.getValue("EnableCPAStartTimes");
			int showIcoTimes = 3;
			if(balanceStr!= null && balanceStr.length() > 0)
				try {
					// An unparsable value keeps the default of 3.
					showIcoTimes = Integer.valueOf(balanceStr);
				}catch(Exception ex) {
					ex.printStackTrace();
				}
			if(appTimes < showIcoTimes)
				setVisibility(View.GONE);
		}
		
		// A call that leaves the banner hidden does not set the flag, so a later visible call
		// still reports.
		if(getVisibility() == View.VISIBLE && !cpaShowReported) {
        	activity.trackCmfu(downloadUrl, "", "", "CPAShow", "", activity.application.channel);
			cpaShowReported = true;
		}
	}
	
	private void setupClickListener() {
		setOnClickListener(new DownLoadAppClickListener(this));
	}
}
