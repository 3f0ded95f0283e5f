/*
 * Shows a subject book list whose source URL and parameters come from the "Url" and "PageParams"
 * intent extras, with a SubjectHeaderView on top. When the list reports finished data,
 * showExtraButton reveals a hidden extra button if the JSON has an "ExtraButton" object and binds
 * it through the SecurityListener. The screen also tracks the visit and finishes on back.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jaltelio.QDReader.SecurityListener;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.v3.view.SubjectHeaderView;
import com.jaltelio.QDReader.ui.view.BookStore_BookList;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public class SubjectActivity extends BaseActivity {
	public TextView titleText;
	Button backButton;
	Button extraButton;
	BookStore_BookList bookList;
	SubjectHeaderView headerView;
	String url;
	String pageParams;
	SecurityListener adNavigator;
	
	/**
	 * Does nothing for a null result or one without ExtraButton. A malformed entry is printed and
	 * skipped, though the button may already have been made visible.
	 */
	static void showExtraButton(SubjectActivity act, JSONObject ret)
	{
		if(ret == null || !ret.has("ExtraButton"))
			return;
		
		try{
			JSONObject extra = ret.getJSONObject("ExtraButton");
			act.extraButton.setVisibility(View.VISIBLE);
			act.adNavigator.bindButton(act.extraButton, extra, null);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       
        
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        setContentView(R.layout.subject);
    	
        backButton = (Button) findViewById(R.id.btnBack);
        extraButton = (Button) findViewById(R.id.subject_extra_button);
        bookList = (BookStore_BookList) findViewById(R.id.subject_booklist);
        titleText = (TextView) findViewById(R.id.subject_title);
        // Hidden until a data result carries ExtraButton.
        extraButton.setVisibility(View.GONE);
        
        Intent intent = getIntent();
        // Missing extras leave url and pageParams null when they are passed to loadUrl.
        if(intent.hasExtra("Url"))
        	url = intent.getStringExtra("Url");
        if(intent.hasExtra("PageParams"))
        	pageParams = intent.getStringExtra("PageParams");
        
        headerView = new SubjectHeaderView(this);
        
        bookList.dataListener = new BookStore_BookList.DataListener(){

			@Override
			public void onDataComplete(JSONObject json) {
				showExtraButton(SubjectActivity.this, json);
			}
        };
        bookList.setHeaderView(headerView);
        bookList.loadFirstPage();
        bookList.loadUrl(url, pageParams);
        bookList.startLoading();
        
        // Missing LastPage and Subject extras become empty strings for the tracking call.
        String lastPage = intent.getStringExtra("LastPage");
        if(lastPage == null)
        	lastPage = "";
        String topicID = intent.getStringExtra("Subject");
        if(topicID == null)
        	topicID = "";
        trackCmfu(lastPage, "", "", "Subject", topicID, application.userIdText);
        // Created after loading starts, and showExtraButton reads this field when data arrives.
        adNavigator = new SecurityListener(this);
        
        backButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
				finish();
        	}
        });
	}
	
}
