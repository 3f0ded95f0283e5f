/*
 * Shows a login loading screen for an app opened from a game and starts the login flow. The
 * constructor builds messageHandler and loginRunnable, both holding this activity; LoginCheckTask
 * reports its login check by sending to messageHandler. onCreate stores the launching package as
 * the "lastPlayGame" setting, sets pendingLoginAction, starts the login flow and sends an
 * "OpenAppByGame" tracking event. The static accessor lets other classes in the package reach the
 * loading indicator.
 */
package com.jaltelio.QDReader.ui.woa;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public class GameLoginActivity extends BaseActivity
{
    Handler messageHandler;
    Runnable loginRunnable;

    private LinearLayout loadingIndicator;

    private String gamePackageName;
    static LinearLayout getLoadingIndicator(GameLoginActivity gameloginactivity)
    {
		return gameloginactivity.loadingIndicator;
	}
    
    public GameLoginActivity(){
    	// Created here so the handler already exists whenever LoginCheckTask runs and sends to it.
    	messageHandler = new GameLoginResultHandler(this);
    	loginRunnable = new LoginCheckTask(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.loadingcontrol);
        TextView title = (TextView) findViewById(R.id.current_action);
        loadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
        loadingIndicator.setVisibility(0);
        String pre = "正在登录...";
        title.setText(pre);
        // Both checks are needed because a launch intent may carry no extras at all or no
        // "packageName" entry; either way gamePackageName stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("packageName") != null)
        {
            gamePackageName = getIntent().getExtras().getString("packageName");
        }
        // A null or empty package name leaves the stored "lastPlayGame" setting unchanged.
        if (gamePackageName != null && !gamePackageName.equals(""))
        {
            String gamePackage = gamePackageName;
            DataRequestHelper.putSetting(getDataStore(), "lastPlayGame", gamePackage);
        }
        pendingLoginAction = new GameLoginCompleteHandler(this);
        
        startLoginFlow(new GameLoginResultListener(this));
        trackCmfu("OpenAppByGame", 
        		"",
        		"", 
        		"OpenAppByGame", 
        		"",
        		 application.trackingId);
    }
}
