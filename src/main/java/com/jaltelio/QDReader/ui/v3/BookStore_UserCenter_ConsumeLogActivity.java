/*
 * Shows the user's consumption log as a paged list with a tappable footer for loading more.
 * onCreate builds the views, attaches the footer, shows the loading layout and calls loadData,
 * which runs a ConsumeLogLoader in the background through a single VoteLogLoader. updateView
 * chooses between the list and the empty text from consumeLogArray, and creates the adapter on
 * first use. One click listener serves both the footer and the back button.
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

public class BookStore_UserCenter_ConsumeLogActivity extends BaseActivity {

	ListView listView;
	TextView emptyText;
	TextView backButton;
	TextView loadMoreText;
	LayoutInflater inflater;
	LinearLayout loadingLayout;
	LinearLayout footerView;
	JSONArray consumeLogArray;
	VoteLogLoader loader;
	ConsumeLogAdapter adapter;
	SimpleDateFormat dateFormat;
	/**
	 * Page to request, starting at 1.
	 */
	int pageNumber = 1;
	Handler handler20 = new ConsumeLogHandler(this);
	/**
	 * Shared by the footer and the back button, so it must tell the two views apart.
	 */
	View.OnClickListener clickListener = new ConsumeLogClickListener(this);

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		inflater = LayoutInflater.from(this);
	    setContentView(R.layout.bookstore_usercenter_consumelog);
	    listView = (ListView) this.findViewById(R.id.lstlist);
	    emptyText = (TextView) this.findViewById(R.id.txtEmpty);
	    loadingLayout = (LinearLayout) this.findViewById(R.id.bookstore_loading);
	    backButton = (TextView)this.findViewById(R.id.bookstore_back);
	    // "kk" is hour of day from 1 to 24, so midnight prints as 24:00.
	    dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm");
		footerView = (LinearLayout) inflater.inflate(R.layout.bookstore_booklist_footer, null);
		// The footer is added before any adapter is set, which older ListView versions require.
		listView.addFooterView(footerView);
		footerView.setOnClickListener(clickListener);
		loadMoreText = ((TextView)footerView.findViewById(R.id.bookstore_booklist_footer_name));
	    backButton.setOnClickListener(clickListener);

		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadData();
	}

	/**
	 * Can be called again for each page; the loader is created on the first call only.
	 */
	public final void loadData() {
		if (loader == null) {
			loader = new VoteLogLoader(this);
		}
		runInBackground(new ConsumeLogLoader(this));
	}

	/**
	 * Requires consumeLogArray to be non-null; the adapter is attached once, and later calls only
	 * refresh it.
	 */
	static void updateView(BookStore_UserCenter_ConsumeLogActivity activity) {
		// An empty array hides the list, footer included, and shows the empty text.
		if (activity.consumeLogArray.length() > 0) {
			activity.emptyText.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
		}
		if (activity.adapter == null) {
			activity.adapter = new ConsumeLogAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.notifyDataSetChanged();
	}

}
