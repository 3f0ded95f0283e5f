/*
 * Loads the page named by the "url" extra into a WebView with JavaScript, DOM storage and an
 * app-private database directory turned on, and gives page scripts a QidianPlugin object under the
 * name "QidianPlugin". Page events go to ChargeWebViewClient and ChargeChromeClient, which both
 * receive this activity. The back key and the back button hand control back through WebView
 * history before the screen closes. startSmsIntent turns an "sms:" link into an SMS compose
 * screen.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.webview.QidianPlugin;
import com.jaltelio.QDReader_C1000616.R;

public class ChargeActivity extends BaseActivity {
	
	ProgressBar chargeProgress;
	ProgressBar browserProgress;
	TextView titleView;
	/**
	 * Set once in onCreate from the intent; null when the "url" extra is absent.
	 */
	String pageUrl = null;;
	WebView webView;
	Button backButton;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.charge_activity);

        pageUrl = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webview);
        backButton = (Button) findViewById(R.id.btnBack);
        titleView = (TextView)findViewById(R.id.charge_layout_title);
        browserProgress = (ProgressBar) findViewById(R.id.browser_progress);
        chargeProgress = (ProgressBar) findViewById(R.id.charge_layout_progress);
        
        // The page progress bar starts hidden.
        browserProgress.setVisibility(View.GONE);
        webView.setWebViewClient(new ChargeWebViewClient(this));
        webView.setWebChromeClient(new ChargeChromeClient(this,this));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //ENABLE DATABASTE:
        settings.setDatabaseEnabled(true);
        // The "database" directory under the app's private storage; getDir creates it if it does
        // not exist.
        final String databasePath = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath);
        //ENABLE DOM STORAGE
        settings.setDomStorageEnabled(true);
        //ADD A PLUGIN
        webView.addJavascriptInterface(new QidianPlugin(this), "QidianPlugin");

        // Loaded only after the clients, settings and script interface are in place, so the first
        // page already sees them.
        webView.loadUrl(pageUrl);
        
        
        backButton.setOnClickListener(new ChargeBackClickListener(this));
	}
	
    // Opens the SMS composer for an "sms:number?body=text" link.
    static void startSmsIntent(ChargeActivity activity,String url) {
    	// Stays null unless the url starts with "sms:"; a null or empty url launches nothing.
    	String phoneNumber = null,sendText = null;
    	if(url != null && url.length() > 0) {
    		url = url.trim();
    		if(url.startsWith("sms:")) {
    			// "sms:123?body=hi" gives number "123" and text "hi" (the text after the first
    			// "="); "sms:123" gives just the number; "sms:123?" gives the number and no text.
    			if(url.indexOf("?") != -1) {
    				phoneNumber = url.substring("sms:".length(),url.indexOf("?"));
    				if(!url.endsWith("?") && url.indexOf("=") != -1) {
	    				sendText = url.substring(url.indexOf("=") + 1);
    				}
    			} else {
    				phoneNumber = url.substring("sms:".length());
    			}
    		}
    	}
    	if(phoneNumber != null) {
    		Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            // An empty body is not attached, so the composer opens blank.
            if(sendText !=  null && sendText.length() > 0)
            	it.putExtra("sms_body", sendText);
            activity.startActivity(it); 
    	}
    }
	
    /**
     * Back steps through page history while there is any and closes the screen after that; both
     * cases return true to consume the key. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        	webView.goBack();
            return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	return true;
        }
        // Other keys are not handled here
        return false;
    }
    
}
