/*
 * Shows a splash ad described by the JSON in the "SPLASH_JSON" extra: an ad image, a skip button
 * image and a background, each loaded through ActivityHelper. If any of the three fails to load,
 * the screen goes straight to MainGroupActivity. Otherwise the image and button get their click
 * listeners, and a timer task runs after "Time" seconds. Helper classes leave the ad through
 * launchMainActivity, and onDestroy cancels the timer.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.util.ActivityHelper;
import com.jaltelio.QDReader_C1000616.R;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverADActivity extends BaseActivity {

	String adKey;
	int adOpenType;
	String adValue;
	String adImage;
	String adBackground;
	String adSkipButton;
	int adTime;
	ImageView adImageView;
	Button adComeInButton;
	RelativeLayout adBgLayout;
	Timer skipTimer = null;
	JSONObject adJson;
	Context context;
	ActivityHelper adLoader ;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.cover_ad);
		
		context = this;
        adLoader = new ActivityHelper(this);
		// Created before any parsing or early return, so onDestroy always has a timer to cancel.
		skipTimer = new Timer();
		Intent intent = getIntent();
		String jsonData = intent.getStringExtra("SPLASH_JSON");
		// Parsing stops at the first missing or mistyped key. The fields after it keep null or 0,
		// and the error is only logged.
		try {
			adJson = new JSONObject(jsonData);
			adKey = adJson.getString("Key");
			adOpenType = adJson.getInt("OpenType");
			adValue = adJson.getString("Value");
			adImage = adJson.getString("ADImage");
			adBackground = adJson.getString("Background");
			adSkipButton = adJson.getString("SkipButton");
			adTime = adJson.getInt("Time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		adImageView = (ImageView)findViewById(R.id.image);
		adComeInButton = (Button)findViewById(R.id.come_in_text);
		adBgLayout = (RelativeLayout)findViewById(R.id.cover_ad_bg);
		
        Drawable adDrawable = adLoader.loadDrawable(adImage);
        Drawable skipDrawable = adLoader.loadDrawable(adSkipButton);
        Drawable bgDrawable= adLoader.loadDrawable(adBackground);
        
        // All three images must load; a partial set is never shown.
        if(adDrawable != null && skipDrawable != null && bgDrawable != null) {
    		adImageView.setImageDrawable(adDrawable);
    		adComeInButton.setBackgroundDrawable(skipDrawable);
    		adBgLayout.setBackgroundDrawable(bgDrawable);
        } else {
        	// Returning here skips the listeners and the timer, since the activity is already
        	// finishing.
        	openMainActivity();
        	return;
        }

		
		adImageView.setOnClickListener(new CoverAdImageClickListener(this));
		adComeInButton.setOnClickListener(new CoverADClickListener(this));
		
		// The delay is in milliseconds, so a Time of 3 gives 3000 ms; a Time of 0 runs the task
		// with no delay.
		skipTimer.schedule(new CoverADTimerTask(this), adTime * 1000);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops a pending task from running after the screen is gone and ends the
		// timer's thread.
		skipTimer.cancel();
		super.onDestroy();
	}
	
	// Lets helper classes leave the ad screen for the main screen.
	static void launchMainActivity(CoverADActivity activity) {
		activity.openMainActivity();
	}
	
	private void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainGroupActivity.class);
        startActivity(intent);
        // Finishing the ad screen keeps it out of the back stack.
        finish();
		
	}
}
