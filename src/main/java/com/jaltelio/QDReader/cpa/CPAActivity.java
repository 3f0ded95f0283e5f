package com.jaltelio.QDReader.cpa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public class CPAActivity extends BaseActivity {
    public CpaManager manager;

    WebView webView = null;

    TextView titleView = null;
    Button backButton = null;
    ProgressBar layoutProgress = null;
    ProgressBar browserProgress = null;

    private Handler balanceHandler = new BalanceHandler(this);

    static Handler getHandler(CPAActivity activity) {
        return activity.balanceHandler;
    }

    private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    private BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(1);
        getWindow().setFlags(2048, 2048);
        setContentView(R.layout.cpa_layout);

        manager = new CpaManager(this);

        Intent intent = getIntent();
        String source = intent.getStringExtra("Source");
        this.trackCmfu(source, "", "", "CPAList", "", CpaConfig.trackCode);

        WebView webView = (WebView) findViewById(R.id.webview);
        this.webView = webView;
        Button backButton = (Button) findViewById(R.id.btnBack);
        this.backButton = backButton;
        TextView titleView = (TextView) findViewById(R.id.cpa_layout_title);
        this.titleView = titleView;
        ProgressBar browserProgress = (ProgressBar) findViewById(R.id.browser_progress);
        this.browserProgress = browserProgress;
        this.layoutProgress = ((ProgressBar) findViewById(R.id.cpa_layout_progress));
        browserProgress.setVisibility(View.GONE);
        webView.setWebViewClient(new CpaWebViewClient(this));
        webView.setWebChromeClient(new CpaChromeClient(this, this));
        webView.setScrollBarStyle(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", 0).getPath();
        webSettings.setDatabasePath(dir);

        webSettings.setDomStorageEnabled(true);

        webView.addJavascriptInterface(new SmsKeyListener(this), "SDK");
        webView.loadUrl("http://h5.cpa-offers.example/reader/newIndex.html?channelid=" + CpaConfig.channelId);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaltelio.QDReader.cpa.CPAService.downloadcomplete");
        registerReceiver(this.downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        registerReceiver(this.packageReceiver, filter);
    }

    protected void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.downloadReceiver);
        unregisterReceiver(this.packageReceiver);
    }

    public void onResume() {
        super.onResume();

        this.webView.reload();
        this.manager.setResumed(true);
    
        if (this.manager.pendingRequestCode == 104)
        	this.manager.retryPending();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.manager.setResumed(false);
    }

    public final void refreshData() {
        this.layoutProgress.setVisibility(View.VISIBLE);
        this.titleView.setVisibility(View.GONE);
        runInBackground(new CpaDataLoader(this));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean done = false;
        switch (keyCode) {
            case 4:
                if (this.webView.canGoBack())
                    this.webView.goBack();
                else {
                    finish();
                }
                done = true;
                break;
        }
        return done;
    }
}
