/*
 * Wraps an inflated header layout that fills the width and wraps its height, and keeps its inner
 * container so BookStorePaiHangView.buildGroups can clear and refill it with one block per
 * ranking.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;

public final class BookStoreHeaderView extends LinearLayout  {
	
	BaseActivity activity;
	LayoutInflater inflater;
	LinearLayout headerView;
	LinearLayout container;
	
	/**
	 * Set by buildGroups from the view's group1Data just before the container is refilled.
	 */
	JSONArray groupData;
	
	public BookStoreHeaderView(Context context) {
		super(context);
		this.activity = (BaseActivity)context;
		inflater = LayoutInflater.from(this.activity);
		 
		headerView = (LinearLayout) inflater.inflate(R.layout.bookstore_paihang_main_header_view, null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(headerView, params);
		
		container = (LinearLayout)headerView.findViewById(R.id.bookstore_paihang_main_header_container);
	}
	
}
