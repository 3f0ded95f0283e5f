/*
 * Shows the end-of-book screen as four swipeable pages in a DragableSpace, each with a tab: last
 * page (0), forum (1), recommendations (2) and evaluations (3). onCreate loads the book by the
 * "BookId" extra and finishes at once if none exists, so the click listener can rely on a record
 * when it reads book.qdBookId and book.authorId. The pages themselves are built with the
 * "QDBookId" extra. Tab clicks snap to a page, restyle the tabs, track the event and update or
 * hide the continue-read view, while swipes restyle the tabs and load the page's data.
 */
package com.jaltelio.QDReader.ui.v3;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.view.BookForumView;
import com.jaltelio.QDReader.ui.view.ContinueReadView;
import com.jaltelio.QDReader.ui.view.DragableSpace;
import com.jaltelio.QDReader.ui.view.LastPageEvaluateView;
import com.jaltelio.QDReader.ui.view.LastPageRecommendView;
import com.jaltelio.QDReader.ui.view.LastPageView;
import com.jaltelio.QDReader_C1000616.R;

public class ShowBookLastPageActivity extends BaseActivity {
	
    DragableSpace dragSpace;
	TextView backButton;
	TextView lastPageText;
	BookForumView forumView;
	TextView forumTab;
	LastPageRecommendView recommendView;
	TextView recommendTab;
	TextView evaluateText;
	LastPageEvaluateView evaluateView; 
	LastPageView lastPageView;
	ContinueReadView continueReadView;
	 /**
	  * Pages 0 and 1 refresh the continue-read view when it is showing, and pages 2 and 3 hide it.
	  * Each click sends two tracking events, the second naming the page.
	  */
	 View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Taken from the stored record rather than from the qdBookId field that the page views
			// were built with.
			int qdBookId = book.qdBookId;
			if(v == lastPageText){
				dragSpace.snapToPage(0);
				updateTabColors(0);
				lastPageView.loadTab(qdBookId);
				
				trackCmfu("FrontCoverQBHOT_PAGEID_2_HOMEPAGE", "" + book.authorId, String.valueOf(qdBookId)
						, "3", "1", application.userIdText);
				if(continueReadView.getVisibility() == View.VISIBLE){
					continueReadView.postUpdate();
				}
				trackCmfu("", "", "", "LastPage", String.valueOf(qdBookId), application.userIdText);
			}else if(v == forumTab){
				dragSpace.snapToPage(1);
				updateTabColors(1);
				trackCmfu("FrontCoverQBHOT_PAGEID_2_HOMEPAGE", "" + book.authorId, String.valueOf(qdBookId)
						, "4", "1", application.userIdText);
				if(continueReadView.getVisibility() == View.VISIBLE){
					continueReadView.postUpdate();
				}
				trackCmfu("", "", "", "Forum", String.valueOf(qdBookId), application.userIdText);
			}else if(v == recommendTab){
				dragSpace.snapToPage(2);
				updateTabColors(2);
				trackCmfu("FrontCoverQBHOT_PAGEID_2_HOMEPAGE", "" + book.authorId, String.valueOf(qdBookId)
						, "5", "1", application.userIdText);
				if(continueReadView.getVisibility() == View.VISIBLE){
					continueReadView.hideContinuRead(true);
				}
				recommendView.onDisplay();
				trackCmfu("", "", "", "Recommend", String.valueOf(qdBookId), application.userIdText);
			}else if(v == evaluateText){
				dragSpace.snapToPage(3);
				updateTabColors(3);
				trackCmfu("FrontCoverQBHOT_PAGEID_2_HOMEPAGE", "" + book.authorId, String.valueOf(qdBookId)
						, "6", "1", application.userIdText);
				if(continueReadView.getVisibility() == View.VISIBLE){
					continueReadView.hideContinuRead(true);
				}
				evaluateView.loadTab();
				trackCmfu("", "", "", "Evaluate", String.valueOf(qdBookId), application.userIdText);
			}else if(v == backButton){
				// The tracking call after finish still runs, because finish only schedules the
				// close.
				finish();
				trackCmfu("", "", "", "BKlastClose", String.valueOf(qdBookId), application.userIdText);
			}
		}};
	 public BookRecord book;
	 public int bookId = 0;
	 public int qdBookId = 0;
		
		
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.show_book_lastpage_main);
		
		// Both ids default to -1 when the extras are missing; only bookId is used to look up the
		// record.
		qdBookId = this.getIntent().getIntExtra("QDBookId", -1);
		bookId = this.getIntent().getIntExtra("BookId", -1);
		book = getDataStore().getBookById(bookId);
		// Leaving before the views are found keeps forumView null, which the finish override
		// checks.
		if(book == null){
			toastHelper.showToast(ShowBookLastPageActivity.this, "书籍不存在", Toast.LENGTH_SHORT);
			finish();
			return;
		}
		
		dragSpace = (DragableSpace) findViewById(R.id.dragableSpace);
		backButton = (TextView) findViewById(R.id.bookstore_back);
		lastPageText = (TextView) findViewById(R.id.showbook_lastpage);
		forumTab = (TextView) findViewById(R.id.showbook_forum);
		recommendTab = (TextView) findViewById(R.id.showbook_recommend);
		evaluateText = (TextView) findViewById(R.id.showbook_evaluate);
		continueReadView = (ContinueReadView) findViewById(R.id.continue_read_view);


		
		backButton.setOnClickListener(clickListener);
		lastPageText.setOnClickListener(clickListener);
		forumTab.setOnClickListener(clickListener);
		recommendTab.setOnClickListener(clickListener);
		evaluateText.setOnClickListener(clickListener);

		// The order of addView sets the page indexes used by snapToPage, the listener and
		// updateTabColors. Only the last page loads at once; the others load when shown.
		lastPageView = new LastPageView(this,qdBookId);
		lastPageView.loadTab(qdBookId);
		dragSpace.addView(lastPageView);
		
		forumView = new BookForumView(this,qdBookId);
		dragSpace.addView(forumView);
		
		recommendView = new LastPageRecommendView(this,qdBookId);
		dragSpace.addView(recommendView);
		
		evaluateView = new LastPageEvaluateView(this,qdBookId);
		dragSpace.addView(evaluateView);
		
		updateTabColors(0);
		// The continue-read view is shown only when there is a last-read book; otherwise its
		// layout visibility stands, and the tab handlers skip it unless it is visible.
		if(getLastReadBook() != null){
			continueReadView.setVisibility(View.VISIBLE);
			continueReadView.buildLayout();
		}
		
		
		// Swipes only restyle the tabs and load data: unlike tab clicks, they leave the
		// continue-read view alone, and page 0 tracks the visit without reloading.
		dragSpace.setPageChangeListener(new DragableSpace.PageChangeListener() {
			  public void onPageChanged(int index) {
				if(index == 0)
				{
					updateTabColors(0);
					int qdBookId = book.qdBookId;
					trackCmfu("FrontCoverQBHOT_PAGEID_2_HOMEPAGE", "" + book.authorId, String.valueOf(qdBookId)
							, "3", "1", application.userIdText);
				}
				else if(index == 1)
				{
					updateTabColors(1);
					forumView.loadData();
				}
				else if(index == 2)
				{
					updateTabColors(2);
					recommendView.onDisplay();
				}
				else if(index == 3)
				{
					updateTabColors(3);
					evaluateView.loadTab();
				}
			  };
		});
		
		trackCmfu("", "", "", "LastPage", String.valueOf(qdBookId), application.userIdText);

	}
	
	/**
	 * Package-level entry to the private updateTabColors.
	 */
	static void updateTabStyle(ShowBookLastPageActivity activity, int index) {
		activity.updateTabColors(index);
	}

	/**
	 * The selected tab is disabled with white text and the rest are enabled with black; indexes
	 * outside 0 to 3 change nothing.
	 */
	private void updateTabColors(int index)
	{
		if(index == 0){
			lastPageText.setEnabled(false);
			forumTab.setEnabled(true);
			recommendTab.setEnabled(true);
			evaluateText.setEnabled(true);
			lastPageText.setTextColor(Color.WHITE);
			forumTab.setTextColor(Color.BLACK);
			recommendTab.setTextColor(Color.BLACK);
			evaluateText.setTextColor(Color.BLACK);
		}else if(index == 1){
			lastPageText.setEnabled(true);
			forumTab.setEnabled(false);
			recommendTab.setEnabled(true);
			evaluateText.setEnabled(true);
			lastPageText.setTextColor(Color.BLACK);
			forumTab.setTextColor(Color.WHITE);
			recommendTab.setTextColor(Color.BLACK);
			evaluateText.setTextColor(Color.BLACK);
		}else if(index == 2){
			lastPageText.setEnabled(true);
			forumTab.setEnabled(true);
			recommendTab.setEnabled(false);
			evaluateText.setEnabled(true);
			lastPageText.setTextColor(Color.BLACK);
			forumTab.setTextColor(Color.BLACK);
			recommendTab.setTextColor(Color.WHITE);
			evaluateText.setTextColor(Color.BLACK);
		}else if(index == 3){
			lastPageText.setEnabled(true);
			forumTab.setEnabled(true);
			recommendTab.setEnabled(true);
			evaluateText.setEnabled(false);
			lastPageText.setTextColor(Color.BLACK);
			forumTab.setTextColor(Color.BLACK);
			recommendTab.setTextColor(Color.BLACK);
			evaluateText.setTextColor(Color.WHITE);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		if(forumView != null)
			forumView.onClose();
	}


}
