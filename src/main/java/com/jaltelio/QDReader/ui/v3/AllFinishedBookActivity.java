/*
 * Shows a paged list of completed books that the user can re-sort, switch between two title tabs,
 * or filter. onCreate takes the list URL from the launching intent's "url" extra or builds a
 * default from order and finishType, loads the list, then wires every control to one shared
 * AllFinishedBookClickListener. That listener writes the public fields (order, finishType,
 * listUrl, modes, text colors) and calls loadBookList, so these fields are state shared between
 * the two classes. A URL returned by the filter screen arrives in onActivityResult and is loaded
 * without being stored in listUrl.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.v3.view.CompleteBookFilterView;
import com.jaltelio.QDReader.ui.view.BookStore_BookList;
import com.jaltelio.QDReader.ui.view.ContinueReadView;
import com.jaltelio.QDReader_C1000616.R;

public class AllFinishedBookActivity extends BaseActivity
{
	Button filterButton;
	ContinueReadView continueReadView;
	ImageView backButton;
	
	/**
	 * Both values go straight into the list URL as query parameters; the defaults 2 and 2 are the
	 * same values the title_all click restores.
	 */
	public int order = 2;
	public int finishType = 2;
	public String listUrl;
	
	/**
	 * The listener always sets these two as an opposite pair, so from the starting false/true they
	 * are never both true.
	 */
	public boolean finishMode = false;
	public boolean allMode = true;
	
	public TextView chosenText;
	private BookStore_BookList bookList;
	public LinearLayout bookContainer;
	public CompleteBookFilterView allFinishedView;
	
	RelativeLayout allTitle;
	RelativeLayout finishTitle;
	
	LinearLayout hotLayout;
	LinearLayout finishTimeLayout;
	LinearLayout wordsCountLayout;
	TextView hotText;
	TextView timeText;
	TextView countText;
	ImageView hotArrow;
	ImageView timeArrow;
	ImageView countArrow;
	
	/**
	 * One listener instance serves every clickable control and dispatches on the clicked view's
	 * id.
	 */
	View.OnClickListener clickListener = new AllFinishedBookClickListener(this);
	
	LinearLayout.LayoutParams layoutParams;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires requestFeature before setContentView, otherwise it throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.all_finished_book_layout);
		
		Intent intent = getIntent();
		// A caller may hand over a ready-made list URL; otherwise the default is built with
		// order=2 and finishType=2.
		if(intent.hasExtra("url"))
		    listUrl = intent.getStringExtra("url");
		else
		    listUrl = "http://4.if.novelapp.example/BookUnit/GetUnitBookList.ashx?order=" + order + "&finishType=" + finishType;
		
		backButton = (ImageView)findViewById(R.id.btnBack);
		filterButton = (Button) findViewById(R.id.fifter);
	
		chosenText = (TextView)findViewById(R.id.is_chose);
		bookContainer = (LinearLayout)findViewById(R.id.finishBookContainer);
		continueReadView = (ContinueReadView)findViewById(R.id.continue_read_view);
		
		// Must run after bookContainer is looked up and listUrl is set, since loadBookList uses
		// both.
		loadBookList();
		
		if (getLastReadBook() != null)
		{
			continueReadView.setVisibility(View.VISIBLE);
			continueReadView.buildLayout();
		}
		filterButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		chosenText.setOnClickListener(clickListener);
		
		// Used by the listener when it adds the filter view to bookContainer.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The filter view is created once and reused; the listener reads its categoryId,
		// wordRange, unitType and filterQuery on every click, so it has to exist before any click
		// is handled.
		if(allFinishedView == null)
		    allFinishedView = new CompleteBookFilterView(this);
		
		allTitle = (RelativeLayout)findViewById(R.id.title_all);
        finishTitle = (RelativeLayout)findViewById(R.id.title_finish);
        allTitle.setOnClickListener(clickListener);
        finishTitle.setOnClickListener(clickListener);
        
        hotLayout = (LinearLayout)findViewById(R.id.hot);
        finishTimeLayout = (LinearLayout)findViewById(R.id.finish_time);
        wordsCountLayout = (LinearLayout)findViewById(R.id.words_count);
        hotText = (TextView)findViewById(R.id.hot_text);
        timeText = (TextView)findViewById(R.id.time_text);
        countText = (TextView)findViewById(R.id.count_text);
        // Highlights the hot header to match the starting order of 2.
        hotText.setTextColor(Color.parseColor("#cc0000"));
        hotArrow = (ImageView)findViewById(R.id.arrow1);
        timeArrow = (ImageView)findViewById(R.id.arrow2);
        countArrow = (ImageView)findViewById(R.id.arrow3);
        hotArrow.setImageResource(R.drawable.v3_book_review_down_arrow);
        timeArrow.setImageResource(R.drawable.v3_book_review_down_arrow);
        countArrow.setImageResource(R.drawable.v3_book_review_down_arrow);
        // Each arrow's tag mirrors the drawable it shows; the words_count handler reads the tag
        // back as an Integer to pick the next direction, so tag and image must always be set
        // together.
        hotArrow.setTag(R.drawable.v3_book_review_down_arrow);
        timeArrow.setTag(R.drawable.v3_book_review_down_arrow);
        countArrow.setTag(R.drawable.v3_book_review_down_arrow);
        hotLayout.setOnClickListener(clickListener);
        finishTimeLayout.setOnClickListener(clickListener);
        wordsCountLayout.setOnClickListener(clickListener);
	}

	// Replaces the container's content with a new book list loaded from listUrl
	public final void loadBookList()
	{
		// This also detaches the filter view if it is showing; the listener re-adds it on the next
		// filter button click.
		bookContainer.removeAllViews();
		if (bookList != null)
		{
			bookList = null;
		}
		// A fresh list is built on every load, so no paging state carries over from the previous
		// list.
		bookList = new BookStore_BookList(this);
		bookContainer.addView(bookList);
		bookList.setUrl(listUrl, "pageIndex");
		bookList.setQuery("AllCompleteBook", "");
		bookList.load();
	}

	// Like loadBookList, but loads from the given url
	public final void loadFilteredBookList(String url)
	{
		bookContainer.removeAllViews();
		if (bookList != null)
		{
			bookList = null;
		}
		bookList = new BookStore_BookList(this);
		bookContainer.addView(bookList);
		bookList.setUrl(url, "pageIndex");
		bookList.setQuery("AllCompleteBook", "AllCompleteBook");
		bookList.load();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the filter screen finishes without a result intent; requestCode and
		// resultCode are not checked, so any returned data triggers a reload.
		if (data != null)
			loadFilteredBookList(data.getStringExtra("url"));
	}


}
