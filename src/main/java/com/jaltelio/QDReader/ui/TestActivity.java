/*
 * Shows a BookListView for a group with id 0 as the whole screen, built in code with no layout
 * resource.
 */
package com.jaltelio.QDReader.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.view.BookListView;

public class TestActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	
		GroupEntity g = new GroupEntity();
		g.id = 0;
		g.name = "呵呵";
		
		// The list is refreshed before it is set as the content view, so it already holds data
		// when first shown.
		BookListView listView = new BookListView(this, g);
		listView.refresh();
		
		setContentView(listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
