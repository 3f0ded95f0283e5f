/*
 * Shows one book's detail screen as three swipeable pages inside a DragableSpace, with matching
 * tabs above: description (0), chapter directory (1) and, only for ids below 50000000, forum (2).
 * Tab clicks go through clickListener and swipes go through the page-change listener. Both call
 * setTabSelected, show the action menu only on page 0 and ask the page's view to load. The action
 * menu handles update reminders, comments, rewards and votes, the latter three by opening other
 * activities. Purchases go through handlePurchase to BuyActivity, and onActivityResult routes that
 * reply and the others back to the description or forum view.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BrowserActivity;
import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader.ui.InteractionActivity;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader.ui.view.BookDetailView;
import com.jaltelio.QDReader.ui.view.BookDirectoryView;
import com.jaltelio.QDReader.ui.view.BookForumView;
import com.jaltelio.QDReader.ui.view.DragableSpace;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public class ShowBookActivity extends BaseActivity
{
    /**
     * Record for bookId and the current user, read in onCreate; it may be null, and the reminder
     * code treats null as not subscribed.
     */
    public BookRecord book;
    public int bookId;
    /**
     * Asked whether the book is downloading before a purchase, and released in onDestroy.
     */
    public BookShelfAdapter downloadHelper;
    /**
     * The intent's "type" extra; the value 999 makes handlePurchase do nothing.
     */
    public int sourceType;
    public RelativeLayout titleLayout;
    public TextView titleText;
    DragableSpace dragSpace;
    BookDetailView descriptionView;
    TextView descriptionTab;
    BookDirectoryView directoryView;
    TextView directoryTab;
    BookForumView forumView;
    TextView forumText;
    LinearLayout menuLayout;
    TextView updateReminderText;
    TextView commentText;
    TextView rewardText;
    TextView voteText;
    ImageView moreButton;
    RelativeLayout mainLayout;
    /**
     * Starting page from the "ViewIndex" extra, default 0.
     */
    int viewIndex;
    PopupWindow morePopup;
    ImageView backButton;
    LayoutInflater inflater;
    public String pageSource = null;
    
    public boolean loaded = false;
	
	/**
	 * Shared by the tabs, the action menu, the more button, the back button and the two popup
	 * items. Each branch picks its case by view identity, except the popup items, which are
	 * matched by id because showMoreMenu inflates them anew each time.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		private void removeMoreMenu(){
			// The popup stays null until showMoreMenu first runs, so both checks guard the
			// dismiss.
			if(morePopup != null && morePopup.isShowing())
			{
				morePopup.dismiss();
			}
		}

		public void onClick(View v) {
			if(v == descriptionTab){
				setTabSelected(0);
				dragSpace.snapToPage(0);
				menuLayout.setVisibility(View.VISIBLE);
				
				// Drops any extra fourth page before the description page is bound.
				removeExtraView(0);
				descriptionView.setBookId(bookId);
				
				descriptionView.bindBookInfo();
			}else if(v == directoryTab){
				setTabSelected(1);
				dragSpace.snapToPage(1);
				menuLayout.setVisibility(View.GONE);
				
				removeExtraView(1);
				directoryView.loadChapters();
			}else if(v == forumText){
				setTabSelected(2);
				dragSpace.snapToPage(2);
				menuLayout.setVisibility(View.GONE);
				removeExtraView(2);
				
				forumView.loadData();
			}else if(v == updateReminderText){
				trackCmfu("ClickCardGengXinTiXing", "", String.valueOf(bookId)
						, "1", application.userIdText, application.deviceId);
				
				// Update notify 1 means subscribed. The assignment inside the call sets
				// STATUS_VALUE_UPDATED in both the store and the in-memory record, then the label
				// is redrawn. Otherwise, including when no record exists, the description view
				// takes over.
				if(book != null && book.updateNotify == 1){
					getDataStore().updateUpdateNotify(book.bookId, book.updateNotify = BookRecord.STATUS_VALUE_UPDATED);
					
					refreshUpdateReminder();
				}else{
					descriptionView.showUpdateReminder();
				}
			}else if(v == commentText){
				trackCmfu("ClickCardShuPingLun", "", String.valueOf(bookId)
						, "1", application.userIdText, application.deviceId);
				
				// A user id of zero or less counts as logged out.
				if(application.getQdUserId()<=0){
					checkLogin();
				}else{
		    		Intent intent = new Intent();
		    		if (bookId < 50000000) {
		    			intent.setClass(ShowBookActivity.this, InteractionActivity.class);
		    		}
		    		else
		    		{
		    			intent.setClass(ShowBookActivity.this, InteractionActivity.class);
		    		}
		    		// The id goes out under both the BookId and qdbookid keys, with requestPage
		    		// naming the comment page.
		    		intent.putExtra("BookName", titleText.getText().toString());
		    		intent.putExtra("BookId", bookId);
		    		intent.putExtra("qdbookid", bookId);
		    		intent.putExtra("requestPage", "pj");
		    		startActivity(intent);
				}
			}else if(v == rewardText){
				trackCmfu("ClickCardShangDaShangDong", "", String.valueOf(bookId)
						, "1", application.userIdText, application.deviceId);
					
				if(application.getQdUserId()<=0){
					checkLogin();
				}else{
					Intent intent = new Intent();
					int DonType = 1;
					// Integer division picks out ids from 40000000 to 49999999, e.g.
					// 41234567/10000000 = 4, and those get DonType 2; all others keep 1.
					if (bookId/10000000 == 4) {
		    			intent.setClass(ShowBookActivity.this, InteractionActivity.class);
		    			DonType = 2;
		    		}
		    		else
		    		{
		    			intent.setClass(ShowBookActivity.this, InteractionActivity.class);
		    		}
					 intent.putExtra("BookId", bookId);
					 intent.putExtra("DonType", DonType);
					 intent.putExtra("qdbookid", bookId);
					 intent.putExtra("requestPage", "ds");
					 // Request code 1005 is not 1111, so a reply of RESULT_OK or 2 reaches the
					 // forum view in onActivityResult.
					 startActivityForResult(intent, 1005);
				}
			}else if(v == voteText){
				new ShowBookClickListener(ShowBookActivity.this).onClick(v);
			}else if(v == moreButton){
				showMoreMenu();
			}else if(v.getId() == R.id.bookstore_showbook_share_txt){
				removeMoreMenu();
				descriptionView.share();
			}else if(v.getId() == R.id.bookstore_showbook_web_txt){
				removeMoreMenu();
	    		Intent intent = new Intent();
	    		intent.setClass(ShowBookActivity.this, BrowserActivity.class);
	    		// Builds the book's web page from the server base and the numeric id, e.g.
	    		// serverHttp + "Book/BookView/123.aspx" for id 123.
	    		intent.putExtra("Url", application.serverHttp + "Book/BookView/" + bookId+".aspx");
	    		intent.putExtra("isShowBottom", false);
	    		startActivity(intent);
			}else{
				// Of the views using this listener, only the back button still reaches this
				// branch; it hands the book id back to the caller as RESULT_OK before finishing.
				if(v == backButton){
					Intent intent = new Intent();
					intent.putExtra("BookId", bookId);
					setResult(RESULT_OK, intent);
				}
				finish();
			}
		}
	};

	/**
	 * Package-level entry to the private setTabSelected for other classes in this package.
	 */
	static void updateTabStyle(ShowBookActivity activity, int index) {
		activity.setTabSelected(index);
	}

	/**
	 * The selected tab is disabled, so it can't be clicked again, and gets the selected color; the
	 * others are enabled with the normal color. Indexes outside 0 to 2 change nothing.
	 */
	private void setTabSelected(int index)
	{
		int normalColor = this.getResources().getColor(R.color.v3_book_review_dragable_header_unselected);
		int selectedColor = this.getResources().getColor(R.color.v3_book_review_dragable_header_selected);
		if(index == 0){
			descriptionTab.setEnabled(false);
			directoryTab.setEnabled(true);
			forumText.setEnabled(true);
			descriptionTab.setTextColor(selectedColor);
			directoryTab.setTextColor(normalColor);
			forumText.setTextColor(normalColor);
		}else if(index == 1){
			descriptionTab.setEnabled(true);
			directoryTab.setEnabled(false);
			forumText.setEnabled(true);
			descriptionTab.setTextColor(normalColor);
			directoryTab.setTextColor(selectedColor);
			forumText.setTextColor(normalColor);
		}else if(index == 2){
			descriptionTab.setEnabled(true);
			directoryTab.setEnabled(true);
			forumText.setEnabled(false);
			descriptionTab.setTextColor(normalColor);
			directoryTab.setTextColor(normalColor);
			forumText.setTextColor(selectedColor);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Window features must be requested before setContentView, so this comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        inflater = LayoutInflater.from(this);
		
		bookId = getIntent().getIntExtra("QDBookId", 0);
		// Read before the views exist, because refreshUpdateReminder at the end of onCreate
		// depends on it.
		book = getDataStore().getBookByBookIdAndUser(bookId, application.getQdUserId());
		
		viewIndex = this.getIntent().getIntExtra("ViewIndex", 0);
		sourceType = getIntent().getIntExtra("type", 0);
        downloadHelper = new BookShelfAdapter(this);
		
		setContentView(R.layout.v3_book_review_main);
		
		dragSpace = (DragableSpace) findViewById(R.id.dragableSpace);
		backButton = (ImageView) findViewById(R.id.bookstore_back);
		titleText = (TextView) findViewById(R.id.v3_book_review_title_txt);
		descriptionTab = (TextView) findViewById(R.id.showbook_description);
		directoryTab = (TextView) findViewById(R.id.showbook_directory);
		forumText = (TextView) findViewById(R.id.showbook_forum);
		moreButton =(ImageView) findViewById(R.id.v3_book_review_more);
		mainLayout = (RelativeLayout) findViewById(R.id.v3_book_review_main_layout);

		menuLayout = (LinearLayout) findViewById(R.id.v3_book_review_menu);
		updateReminderText = (TextView) findViewById(R.id.v3_book_review_gengxintixing);
		commentText = (TextView) findViewById(R.id.v3_book_review_pinglun);
		rewardText = (TextView) findViewById(R.id.v3_book_review_dashang);
		voteText = (TextView) findViewById(R.id.v3_book_review_toupiao);
		titleLayout = (RelativeLayout) findViewById(R.id.v3_book_review_title);
		
		// Gender values other than 0 and 1 keep the layout's own background.
		if(this.application.gender == 0)
		{
			titleLayout.setBackgroundResource(R.drawable.topbg_red);
		}
		else if(this.application.gender == 1)
		{
			titleLayout.setBackgroundResource(R.drawable.topbg_girl);
		}
		
		backButton.setOnClickListener(clickListener);

		descriptionTab.setOnClickListener(clickListener);
		directoryTab.setOnClickListener(clickListener);
		forumText.setOnClickListener(clickListener);
		updateReminderText.setOnClickListener(clickListener);
		commentText.setOnClickListener(clickListener);
		rewardText.setOnClickListener(clickListener);
		voteText.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);

		// The order of addView fixes the page indexes that snapToPage, the tabs and the listener
		// use: description 0, directory 1, forum 2.
		descriptionView = new BookDetailView(this,bookId);
		dragSpace.addView(descriptionView);
		
		directoryView = new BookDirectoryView(this,bookId);
		dragSpace.addView(directoryView);

		// Only books below this id range have a forum page
		if(bookId < 50000000)
		{
			forumView = new BookForumView(this,bookId);
			dragSpace.addView(forumView);
		}
		else
		{
			forumText.setVisibility(View.GONE);
		}
		
		setTabSelected(viewIndex);
		
		// Page 0 only sets the id here; bindBookInfo runs in onResume, which follows onCreate.
		if(viewIndex == 0)
		{
			menuLayout.setVisibility(View.VISIBLE);
            dragSpace.snapToPage(0);
        	descriptionView.setBookId(bookId);
        }
        else if(viewIndex == 1)
        {
			menuLayout.setVisibility(View.GONE);
			dragSpace.snapToPage(1);
			directoryView.loadChapters();
        }
        else if(viewIndex == 2)
        {
			menuLayout.setVisibility(View.GONE);
	        dragSpace.snapToPage(2);
	        forumView.loadData();
        }
		
		// Swipes repeat the tab-click steps, so either way of changing page leaves the tabs, the
		// menu and the loaded data in step.
		dragSpace.setPageChangeListener(new DragableSpace.PageChangeListener() {
			  public void onPageChanged(int index) {
				if(index == 0)
				{
					descriptionTab.setEnabled(false);
					directoryTab.setEnabled(true);
					forumText.setEnabled(true);
					menuLayout.setVisibility(View.VISIBLE);
					
					descriptionView.setBookId(bookId);
				    
					removeExtraView(0);
				}
				else if(index == 1)
				{
					directoryTab.setEnabled(false);
					descriptionTab.setEnabled(true);
					forumText.setEnabled(true);
					menuLayout.setVisibility(View.GONE);
					
					directoryView.loadChapters();
					
					removeExtraView(1);
				}
				else if(index == 2)
				{
					forumText.setEnabled(false);
					descriptionTab.setEnabled(true);
					directoryTab.setEnabled(true);
					menuLayout.setVisibility(View.GONE);
					
					forumView.loadData();
					
					removeExtraView(2);
				}
				setTabSelected(index);
			  };
		});
		
		refreshUpdateReminder();
		// Ids above 50000000 lose the more menu.
		if (bookId > 50000000) moreButton.setVisibility(View.GONE);
	}
	
	/**
	 * Drops a fourth child page, beyond the three added in onCreate, whenever a page other than
	 * the directory is shown. E.g. with four children and index 0 or 2, the view at position 3 is
	 * removed, while index 1 keeps it.
	 */
	public final void removeExtraView(int index)
	{
		if(index != 1 && dragSpace.getChildCount() >= 4)
		{
			dragSpace.removeViewAt(3);
		}
	}
	
    public final void showMoreMenu(){
    	if(this.isFinishing())
    		return;
    	
		View view = inflater.inflate(R.layout.v3_book_review_more, null);
		TextView shareButton = (TextView) view.findViewById(R.id.bookstore_showbook_share_txt);
		TextView webButton = (TextView) view.findViewById(R.id.bookstore_showbook_web_txt);
		shareButton.setOnClickListener(clickListener);
		webButton.setOnClickListener(clickListener);
		
		// A new popup replaces morePopup on every call; removeMoreMenu dismisses the latest one
		// when share or web is picked.
		morePopup = new PopupWindow (view);
		morePopup.setWidth(dpToPx(120.0f));
		morePopup.setHeight(dpToPx(110.0f));
		morePopup.setFocusable(true);  
		morePopup.setTouchable(true);
		morePopup.setOutsideTouchable(true);
		morePopup.setAnimationStyle(R.style.PopupAnimationAlpha);
		// Focusable and outside-touchable, with a background drawable, so a tap outside the popup
		// dismisses it.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		
		int[] location = new int[2];
		moreButton.getLocationInWindow(location);
		
		try
		{
			// Anchored to the top right of mainLayout, 30dp below the more button's y position in
			// the window; e.g. a button at y=100px with 2px per dp gives 160px. Any failure to
			// show is ignored.
			morePopup.showAtLocation(mainLayout, Gravity.RIGHT|Gravity.TOP, 0, location[1] + dpToPx(30.0f));
			morePopup.update();
		}
		catch(Exception e){}
    }
	
    public final void showFirstScreen() {
        // Snaps to page 1, the chapter directory.
        dragSpace.snapToPage(1);
    }
    
	/**
	 * Shows the first label for a subscribed book (updateNotify 1) and the second otherwise,
	 * including when book is null.
	 */
	public final void refreshUpdateReminder()
	{
		if(book != null && book.updateNotify == 1)
		{
			updateReminderText.setText("取消提醒");
		}
		else
		{
			updateReminderText.setText("更新提醒");
		}
	}
    
    public final void handlePurchase(int defaultScreenIndex, JSONObject json) {
    	// A sourceType of 999 disables purchasing here.
    	if(sourceType == 999)
    	{
    		return;
    	}
        if (downloadHelper.isDownloading(bookId)) {
            toastHelper.showToast(this, "下载中，请稍候再试", Toast.LENGTH_LONG);
        } else {
        	// This local book is read afresh from the store and shadows the field. A missing
        	// record, or one with a non-zero status, is rebuilt from the json and read again. If
        	// bookId is 0 or less, nothing is read and no purchase screen opens.
        	BookRecord book = null;
        	if (bookId > 0) {
        		book = getDataStore().getBookByBookIdAndUser(bookId, application.getQdUserId());
                if (book == null || book.status != 0) {
                    BookShelfHelper.updateBookFromJson(bookId, json, application , false);
                    book = getDataStore().getBookByBookIdAndUser(bookId, application.getQdUserId());
                }
        	}
            // Only status 0 opens BuyActivity; its reply comes back under request 1111.
            if (book != null && book.status == 0) {
            	Intent intent = new Intent();
                intent.setClass(this, BuyActivity.class);
                intent.putExtra("QDBookId", bookId);
                intent.putExtra("Source", "ShowBook");
                intent.putExtra("DefaultScreenIndex", defaultScreenIndex);
                intent.putExtra("isRead", true);
                startActivityForResult(intent, 1111);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the download helper before the activity is torn down.
        if (downloadHelper != null)
            downloadHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the purchase screen; other results go to the forum page
        if (requestCode == 1111
                && resultCode == RESULT_OK) {
        	// A confirmed purchase lets the description view refresh itself.
        	if(descriptionView != null)
        		descriptionView.onBookPurchased();
        } else if (requestCode != 1111 || resultCode != RESULT_CANCELED) {
        	// Reached for any request other than 1111, and for 1111 with a result other than OK or
        	// CANCELED. E.g. request 1005 with RESULT_OK goes to forumView.onActivityResult, and
        	// result code 2 from any such request goes to onCustomResult. Both require the forum
        	// page to exist.
        	if (resultCode == 2) {
        		if (forumView != null)
        			forumView.onCustomResult(requestCode, resultCode, data);
        	} else if (resultCode == RESULT_OK && forumView != null) {
        		forumView.onActivityResult(requestCode, resultCode, data);
        	}
        }
    }
    
    @Override
    protected void onResume() {
    	 super.onResume();
    	 // Rebinds the book info each time the screen returns, e.g. after BuyActivity or
    	 // InteractionActivity closes.
    	 if (descriptionView != null) ((BookDetailView)descriptionView).bindBookInfo();
    }
}
