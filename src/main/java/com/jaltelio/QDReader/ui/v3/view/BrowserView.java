package com.jaltelio.QDReader.ui.v3.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public class BrowserView extends RelativeLayout {

	BaseActivity activity;

	WebView webView;

	boolean pageFinished;

	LinearLayout toolbar;

	LinearLayout titleBar;

	LinearLayout dragView;

	int maxBottom;

	int panelTop = -1;

	ProgressBar progressBar;

	TextView titleView;

	TextView stopButton;

	boolean showBottom;

	boolean fullscreen;

	public BrowserView(BaseActivity activity, String url, boolean showBottom) {
		super(activity);
		this.activity = activity;
		this.showBottom = showBottom;
		View.OnClickListener clickListener = new BrowserClickListener(this);

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content, new RelativeLayout.LayoutParams(-1, -1));

		titleBar = new LinearLayout(activity);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		Button backButton = new Button(activity);
		backButton.setId(R.id.btnBack);
		backButton.setText("返回");
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, new LinearLayout.LayoutParams(-2, -2));
		titleView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
		content.addView(titleBar, new LinearLayout.LayoutParams(-1, -2));

		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setId(R.id.browser_progress);
		progressBar.setMax(100);
		content.addView(progressBar, new LinearLayout.LayoutParams(-1, -2));

		webView = new WebView(activity);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new TitleWebChromeClient(this, activity));
		content.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1.0F));

		toolbar = new LinearLayout(activity);
		toolbar.addView(createButton(R.id.browser_bottom_goback, "后退", clickListener), new LinearLayout.LayoutParams(0, -2, 1.0F));
		toolbar.addView(createButton(R.id.browser_bottom_goforward, "前进", clickListener), new LinearLayout.LayoutParams(0, -2, 1.0F));
		toolbar.addView(createButton(R.id.browser_bottom_refresh, "刷新", clickListener), new LinearLayout.LayoutParams(0, -2, 1.0F));
		toolbar.addView(createButton(R.id.browser_bottom_more, "更多", clickListener), new LinearLayout.LayoutParams(0, -2, 1.0F));
		content.addView(toolbar, new LinearLayout.LayoutParams(-1, -2));
		if (showBottom) {
			webView.setOnTouchListener(new ShowOnTouchListener(this));
		} else {
			toolbar.setVisibility(View.GONE);
		}

		dragView = new LinearLayout(activity);
		dragView.setOrientation(LinearLayout.VERTICAL);
		dragView.setBackgroundColor(0x80000000);
		stopButton = createButton(R.id.browser_icon_stop, "停止", clickListener);
		dragView.addView(stopButton, new LinearLayout.LayoutParams(-2, -2));
		dragView.addView(createButton(R.id.browser_icon_fullscreen, "全屏", clickListener), new LinearLayout.LayoutParams(-2, -2));
		dragView.setOnTouchListener(new PanelDragTouchListener(this));
		RelativeLayout.LayoutParams dragParams = new RelativeLayout.LayoutParams(-2, -2);
		dragParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		dragParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(dragView, dragParams);

		if (url != null) {
			webView.loadUrl(url);
		}
	}

	private TextView createButton(int id, String text, View.OnClickListener listener) {
		TextView button = new TextView(activity);
		button.setId(id);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.WHITE);
		button.setPadding(12, 12, 12, 12);
		button.setOnClickListener(listener);
		return button;
	}

	static void toggleFullscreen(BrowserView view) {
		view.fullscreen = !view.fullscreen;
		if (view.fullscreen) {
			view.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			view.titleBar.setVisibility(View.GONE);
			view.toolbar.setVisibility(View.GONE);
		} else {
			view.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			view.titleBar.setVisibility(View.VISIBLE);
			if (view.showBottom) {
				view.toolbar.setVisibility(View.VISIBLE);
			}
		}
	}

	final void setPageFinished(boolean finished) {
		pageFinished = finished;
		stopButton.setText(finished ? "返回" : "停止");
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		maxBottom = b - t;
		if (panelTop >= 0) {
			int top = Math.max(0, Math.min(panelTop, maxBottom - dragView.getHeight()));
			dragView.layout(dragView.getLeft(), top, dragView.getRight(), top + dragView.getHeight());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		requestLayout();
	}
}
