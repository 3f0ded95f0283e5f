/*
 * Sets up the daily reading screen: a title-less window with a gallery, a loading panel, an
 * optional ad banner and a back button. Content loading is handed to a DailyReadingLoadTask built
 * with this activity, while the gallery's selection listener, created in the constructor, is
 * attached during onCreate. Each creation also appends a getRandomMingju line to the loading text
 * and sends a "GetDailyReading" tracking event.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.view.AdView;
import com.jaltelio.QDReader_C1000616.R;

import java.util.List;

import org.json.JSONArray;

public class DailyReadingActivity extends BaseActivity {

	Context context;
	Gallery gallery;
	
	LinearLayout loadingLayout;
	AdView adView;
	Button backButton;
	JSONArray readings = null;
	List items;
	boolean loaded;
	ImageLoader imageLoader;
	
	AdapterView.OnItemSelectedListener itemSelectedListener;
	SortItemCallback sortCallback;
	
	/**
	 * The selection listener is built here so it already exists when onCreate attaches it to the
	 * gallery.
	 */
	public DailyReadingActivity() { 
		itemSelectedListener = new DailyReadingSelectionListener(this);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or Android throws when the feature is
		// requested.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.dailyreading_activity);
		
		context = this;
		gallery = (Gallery) findViewById(R.id.gallery);
		imageLoader = new ImageLoader(this);
		
		loadingLayout = (LinearLayout) findViewById(R.id.dailyreading_loading);
		adView = (AdView)findViewById(R.id.daily_ad);
		// The layout may lack the ad view, so ads are configured and loaded only when it is found.
		if (adView != null){
			adView.setPositionMark("daily");
			adView.loadAds();
		}
		
		backButton =(Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new DailyReadingCloseListener(this));
		
		// Loading starts before the selection listener is attached and before the loading text is
		// updated.
		DailyReadingLoadTask dailyReadingLoadTask = new DailyReadingLoadTask(this);
		dailyReadingLoadTask.execute();

        gallery.setOnItemSelectedListener(itemSelectedListener);

		TextView textView = (TextView) loadingLayout.findViewById(R.id.current_action); 
		// Adds the getRandomMingju text on a new line after the text the layout already holds.
		textView.setText(textView.getText() + "\n" + getRandomMingju());
		
		this.trackCmfu("", "", "", "GetDailyReading", "", application.pageName);
	}


}
