/*
 * Shows the user's charge log as a list, with an empty-state message when there are no entries.
 * onCreate sets up the window and views, shows the loading layout, and runs a ChargeLogLoader in
 * the background after creating the VoteLogLoader it keeps. updateView switches between the list
 * and the empty text according to chargeLogArray, and creates the list adapter on first use.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;

public class BookStore_UserCenter_ChargeLogActivity extends BaseActivity {

	ListView listView;
	TextView emptyText;
	TextView backButton;
	LayoutInflater inflater;
	LinearLayout loadingLayout;
	/**
	 * Log entries shown by the list; updateView requires this to be non-null.
	 */
	JSONArray chargeLogArray;
	VoteLogLoader loader;
	ChargeLogAdapter adapter;
	/**
	 * "kk" is hour of day from 1 to 24, so midnight prints as 24:00.
	 */
	SimpleDateFormat dateFormat;
	Handler handler = new ChargeLogHandler(this);
	View.OnClickListener backClickListener = new BackClickListener(this);
	
	
	
	/**
	 * Can be called repeatedly: the adapter is created and attached only once, and later calls
	 * just refresh it.
	 */
	static void updateView(BookStore_UserCenter_ChargeLogActivity activity) {
		// An empty array hides the list and shows the empty text instead.
		if (activity.chargeLogArray.length() > 0) {
			activity.emptyText.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
		}
		if (activity.adapter == null) {
			activity.adapter = new ChargeLogAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	    setContentView(R.layout.bookstore_usercenter_chargelog);
	    inflater = LayoutInflater.from(this);
	    listView = (ListView) this.findViewById(R.id.lstlist);
	    emptyText = (TextView) this.findViewById(R.id.txtEmpty);
	    loadingLayout = (LinearLayout) this.findViewById(R.id.bookstore_loading);
	    backButton = (TextView)this.findViewById(R.id.bookstore_back);
	    dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm");
	    backButton.setOnClickListener(backClickListener);

		// The list stays hidden while loading.
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		
		// Keeps one loader for the activity's lifetime.
		if (loader == null) {
			loader = new VoteLogLoader(this);
		}
		runInBackground(new ChargeLogLoader(this));
	}

}
