/*
 * Shows a list of books loaded from a URL passed in the intent, with one of two header modes. When
 * a description extra is present, the title and description appear in their own views under a
 * fixed heading. Otherwise those views are hidden and the title goes into the title bar. A new
 * BookStore_BookList is placed in the emptied container, given the URL and source, and asked to
 * load its data.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.view.BookStore_BookList;
import com.jaltelio.QDReader.ui.view.ContinueReadView;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;

public class HotBookActivity extends BaseActivity
{
	LinearLayout container;
	BookStore_BookList bookList;
	TextView titleView;
	TextView nameView;
	TextView descriptionView;
	Button backButton;
	ContinueReadView continueReadView;
	String source;
	public String url = null;
	public String title;
	public String description;

	JSONArray items = new JSONArray();
	JSONArray tempItems = new JSONArray();
	private View.OnClickListener backClickListener = new BackButtonListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.hot_book_activity);
		backButton = (Button) this.findViewById(R.id.btnBack);
		titleView = (TextView) this.findViewById(R.id.title);
		backButton.setOnClickListener(backClickListener);
		nameView = (TextView) this.findViewById(R.id.name);
		descriptionView = (TextView) this.findViewById(R.id.description);
		container = (LinearLayout) this.findViewById(R.id.Container);
		continueReadView = (ContinueReadView) this.findViewById(R.id.continue_read_view);

		if (getIntent().hasExtra("URL"))
		{
			url = getIntent().getStringExtra("URL");
		}
		if (getIntent().hasExtra("Source"))
		{
			source = getIntent().getStringExtra("Source");
		}
		// The description extra alone picks the mode, and Title is read in both branches and may
		// stay null, which gives an empty name or title text.
		if (getIntent().hasExtra("description"))
		{
			description = getIntent().getStringExtra("description");
			if (getIntent().hasExtra("Title"))
			{
				title = getIntent().getStringExtra("Title");
			}
			nameView.setVisibility(View.VISIBLE);
			descriptionView.setVisibility(View.VISIBLE);
			nameView.setText(title);
			descriptionView.setText(description);
			titleView.setText("专题");
		}
		else
		{
			if (getIntent().hasExtra("Title"))
			{
				title = getIntent().getStringExtra("Title");
			}
			nameView.setVisibility(View.GONE);
			descriptionView.setVisibility(View.GONE);
			titleView.setText(title);
		}
		// Emptying the container first means it holds only the book list created below.
		container.removeAllViews();
		if (bookList != null)
		{
			bookList = null;
		}
		bookList = new BookStore_BookList(this);
		container.addView(bookList);
		// The URL and source are handed over before loadData is called; if the URL extra is
		// missing, null is passed.
		bookList.setUrlParam(url, "PageIndex");
		bookList.setSourceInfo(source, source);
		bookList.loadData();

		if (getLastReadBook() != null)
		{
			continueReadView.setVisibility(View.VISIBLE);
			continueReadView.buildLayout();
		}
	}
}
