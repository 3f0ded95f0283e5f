/*
 * Shows a BrowserView for the "Url" intent extra in a window without a title bar. The bottom bar
 * appears unless "isShowBottom" is false, and the activity passes key events and configuration
 * changes to that view.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.jaltelio.QDReader.ui.v3.view.BrowserView;

public class BrowserActivity extends BaseActivity {
    BrowserView browserView ;
    private boolean  showBottomBar = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before setContentView adds content.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        final Intent intent = getIntent();
        final String url = intent.getStringExtra("Url");
        showBottomBar = intent.getBooleanExtra("isShowBottom", true);
        browserView = new BrowserView(this, url,showBottomBar);
        
        setContentView(browserView);
    }
    

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The browser view handles the key first; only keys it does not consume go to the default
        // handling.
        if (browserView.onKeyDown(keyCode, event))
            return true;

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Forwards the new configuration after the activity itself has processed it.
        browserView.onConfigurationChanged(newConfig);

    }
}
