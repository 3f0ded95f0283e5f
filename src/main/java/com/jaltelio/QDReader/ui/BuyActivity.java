/*
 * Runs the purchase screen for a book's VIP chapters: it reads the book id, chapter id and start
 * page from the launching Intent, then reloads from scratch on every resume. showLoading hides the
 * pages and starts a LoadingTask in the background, and handleResponse later reads the Result code
 * from extraData. On success it builds the paged purchase views, and on result 1 it goes straight
 * to downloading. Helper listener and handler classes get at this state through the static
 * updateTab, getHandler and handleResponse entry points and the package-visible fields, and
 * handler6 runs UI work such as message dialogs and the delayed tab switch.
 */
package com.jaltelio.QDReader.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.ReadStats;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.dialog.BuyAllChapterView;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.ui.v3.view.BuyChapterView;
import com.jaltelio.QDReader.ui.v3.view.RentUnitView;
import com.jaltelio.QDReader.ui.v3.view.UnitBuyView;
import com.jaltelio.QDReader.ui.v3.view.UnitPopView;
import com.jaltelio.QDReader.ui.view.DragableSpace;
import com.jaltelio.QDReader.ui.view.TabChangeListener;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyActivity extends BaseActivity {
	LinearLayout rootView;
	public LinearLayout loadingView;
	LayoutInflater inflater;

	public int bookId;
	public int chapterId;
	public int enableUnitLease;
	public int enableUnitBuy;
	public BookRecord book;
	public JSONObject extraData;
	public JSONArray chapterIdArray;
	public int isAutoBuy;
	public long unitId;
	public int balance;
	int defaultScreenIndex;
	String source = "";
	/**
	 * The layout is set once from its resource and then replaced by a separately inflated copy, so
	 * rootView is the live content view that showUnitPopup anchors to.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
		setContentView(R.layout.buy);
		
		inflater = LayoutInflater.from(this);
		rootView = (LinearLayout) inflater.inflate(R.layout.buy, null);
		setContentView(rootView);
		
		
		backButton = (TextView)findViewById(R.id.buy_back);
		unitRentButton = (TextView)findViewById(R.id.buy_unit_rent);
		unitBuyButton =(TextView)findViewById(R.id.buy_unit_buy);
		chapterBuyButton =(TextView)findViewById(R.id.buy_chapter_buy);
		dragSpace = (DragableSpace)findViewById(R.id.dragableSpace);
		loadingView = (LinearLayout)findViewById(R.id.buy_loading);
		TextView actionDesc = (TextView)loadingView.findViewById(R.id.current_action);
		// Adds a line from getRandomMingju under the existing loading caption.
		actionDesc.setText(actionDesc.getText() + "\n" + getRandomMingju());
		
		
		backButton.setOnClickListener(clickListener);
		unitRentButton.setOnClickListener(clickListener);
		unitBuyButton.setOnClickListener(clickListener);
		chapterBuyButton.setOnClickListener(clickListener);	
		
		
		
		Intent intent = this.getIntent();
		bookId = intent.getIntExtra("QDBookId", 0);
		chapterId = intent.getIntExtra("ChapterId", 0);
		defaultScreenIndex = intent.getIntExtra("DefaultScreenIndex", 0);

		// A missing book id (default 0) shows an error dialog whose button finishes the activity,
		// and book stays null.
		if(bookId == 0) {
			showMessage("参数错误", false);
		}else {

		
			book = getDataStore().getBookByBookIdAndUser(bookId, application.getQdUserId());
			if(intent.hasExtra("Source")) {
				source = intent.getStringExtra("Source");
			}
		}
		 
	}
	/**
	 * Called from onResume and from reload paths; clearing chapterIdArray and hiding the pages and
	 * tab buttons makes each load start from an empty screen.
	 */
	public final void showLoading() {
		

		chapterIdArray = null;
		dragSpace.setVisibility(View.GONE);
		unitRentButton.setVisibility(View.GONE);
		unitBuyButton.setVisibility(View.GONE);
		chapterBuyButton.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		
		LoadingTask lt = new LoadingTask(this);
		runInBackground(lt);
	}
	/**
	 * Static bridge so helper classes can switch tabs; i is a page index into dragSpace.
	 */
	static void updateTab(BuyActivity activity, int i, boolean enableLease){
		
		activity.setTabState(i, enableLease);

	}
	/**
	 * Does nothing for an index past the last page. The page's type picks which view loads its
	 * data, and the button for the shown page is disabled and drawn white while the others stay
	 * enabled and black.
	 */
	private void setTabState(int i, boolean enableUnitTab) {
		if(i < dragSpace.getChildCount()){
			View tabView = dragSpace.getChildAt(i);
			if (tabView instanceof BuyChapterView){					
				
		    	loadingView.setVisibility(View.GONE);
		    	((BuyChapterView)tabView).loadChapters();	
				// When enableUnitTab is false there are no other tabs, so the chapter button is
				// hidden instead of styled.
				if (enableUnitTab){
					
					chapterBuyButton.setEnabled(false);
					unitRentButton.setEnabled(true);

					unitBuyButton.setEnabled(true);
					
					chapterBuyButton.setTextColor(Color.WHITE);
					unitRentButton.setTextColor(Color.BLACK);

					unitBuyButton.setTextColor(Color.BLACK);
				}else{
					
					chapterBuyButton.setVisibility(View.GONE);					
				}			
			}
			if (tabView instanceof UnitBuyView){		
				loadingView.setVisibility(View.GONE);
				((UnitBuyView)tabView).refresh();
				
				chapterBuyButton.setEnabled(true);				
				unitRentButton.setEnabled(true);
				unitBuyButton.setEnabled(false);
					
				chapterBuyButton.setTextColor(Color.BLACK);
				unitRentButton.setTextColor(Color.BLACK);
				unitBuyButton.setTextColor(Color.WHITE);
			}
			if(tabView instanceof RentUnitView){			
				loadingView.setVisibility(View.GONE);
				((RentUnitView)tabView).loadData();
				chapterBuyButton.setEnabled(true);				
				unitRentButton.setEnabled(false);
				unitBuyButton.setEnabled(true);
				
				chapterBuyButton.setTextColor(Color.BLACK);
				unitRentButton.setTextColor(Color.WHITE);
				unitBuyButton.setTextColor(Color.BLACK);
			}				
		}
	
	}
	/**
	 * One Handler per activity; it is used for showMessage dialogs and the delayed default-tab
	 * switch.
	 */
	private Handler handler6 = new BuyHandler(this);

	static Handler getHandler(BuyActivity activity) {
		return activity.handler6;
	}
	BuyAllChapterView buyDialog;
	TextView backButton,  unitBuyButton, unitRentButton, chapterBuyButton;
	DragableSpace dragSpace;
	
	/**
	 * Passed to setTabState(0, ...) after the pages are built.
	 */
	boolean leaseEnabled = false;	
	TabChangeListener spaceListener = new BuyActivityListener (this);
	/**
	 * Any failure reading Result or Message from extraData shows an error dialog whose button
	 * closes the screen.
	 */
	static void handleResponse(BuyActivity activity) {
		int result;
		String message;
		try {
			result = activity.extraData.getInt("Result");
			message = activity.extraData.getString("Message");

		}catch(Exception ex) {
			ex.printStackTrace();
			activity.showMessage("获取信息出错", false);
			return;
		}		

		// -2 means the login has expired
		if(result != -2) {
			// A book whose categoryId is -100 is added to the shelf with source "buy" on every
			// outcome except an expired login.
			if(activity.book.categoryId == -100) {			
				activity.addBookToShelf(activity.book.qdBookId, activity.book.bookName, false, "buy");

				com.jaltelio.QDReader.model.BookShelfHelper.updateBookStatus(activity.book, activity);

			}			
		}
		if(result == 0) {
			activity.dragSpace.setVisibility(View.VISIBLE);
			activity.chapterBuyButton.setVisibility(View.VISIBLE);
			// Pages are rebuilt on each successful load. They are added in the order rent, unit
			// buy, chapter, so with both unit options on the chapter page is index 2, and with
			// neither it is index 0.
			activity.dragSpace.removeAllViews();
			activity.balance = activity.extraData.optInt("Balance", 0);
			activity.isAutoBuy = activity.extraData.optInt("IsAutoBuy", 0);
			activity.unitId = activity.extraData.optLong("UnitId", 0);
			activity.enableUnitBuy = activity.extraData.optInt("EnableBookUnitBuy", 0);
			activity.enableUnitLease = activity.extraData.optInt("EnableBookUnitLease", 0);

			// When the key exists, unitBagState becomes 1 for a JSON object and 0 otherwise.
			// userUnitBag is only built when CurrBagCnt > 0, and bagEmpty is true when
			// AvailableBag is 0. If the key is absent, all three fields keep their earlier values.
			if(activity.extraData.has("UserUnitBag")) {
				JSONObject o = activity.extraData.optJSONObject("UserUnitBag");		
				if(o == null) {
					activity.unitBagState = 0;
				}else {
					activity.unitBagState = 1;
				}		
				if(o != null && o.optInt("CurrBagCnt", 0) > 0) {
					activity.userUnitBag = new ReadStats();
					activity.userUnitBag.count = o.optInt("AvailableBag", 0);
					activity.userUnitBag.createTime = o.optLong("CreateTime", 0L);
					activity.userUnitBag.expiredCnt = o.optInt("ExpiredCnt", 0);
					activity.userUnitBag.expiredTime = o.optLong("ExpiredTime", 0L);
					activity.userUnitBag.lastUpdateTime = o.optLong("LastUpdateTime", 0L);
					activity.userUnitBag.currBagCnt = o.optInt("CurrBagCnt", 0);
					if(activity.userUnitBag.count == 0) {
						activity.bagEmpty = true;					
					}else {
						activity.bagEmpty = false;
					}
				}
			}
			
			if(activity.enableUnitLease == 1) {
			
				activity.leaseView =new RentUnitView(activity);
				activity.dragSpace.addView(activity.leaseView);

				activity.unitRentButton.setVisibility(View.VISIBLE);
				activity.leaseEnabled = true;
			}else {
				activity.unitRentButton.setVisibility(View.GONE);
				activity.leaseEnabled = false;
			}
			if(activity.enableUnitBuy == 1) {
				activity.unitBuyView =new UnitBuyView(activity);
				activity.dragSpace.addView(activity.unitBuyView);

				activity.unitBuyButton.setVisibility(View.VISIBLE);
				activity.leaseEnabled = true;
			}else {
				activity.unitBuyButton.setVisibility(View.GONE);
				activity.leaseEnabled = false;
			}	
			// The chapter page is always present, even when both unit options are off.
			activity.chapterBuyView = new BuyChapterView(activity);			
			activity.dragSpace.addView(activity.chapterBuyView);
			activity.chapterBuyButton.setVisibility(View.VISIBLE);
			activity.dragSpace.setPageChangeListener(activity.spaceListener);
	    	activity.setTabState(0, activity.leaseEnabled);

	    	activity.trackCmfu(activity.source, "", String.valueOf(activity.enableUnitBuy), "BuyVipChapter", String.valueOf(activity.bookId), activity.application.cmfuId);
			// The jump to the requested start page is posted 100 ms later instead of being made
			// here. updateTab uses the same index, so, for example, DefaultScreenIndex 1 with both
			// unit options on opens the unit-buy page.
			if( activity.defaultScreenIndex != 0) {
				activity.handler6.postDelayed(new Runnable(){
					public void run() {
						updateTab(activity, activity.defaultScreenIndex, activity.enableUnitBuy == 1 || activity.enableUnitLease == 1);
					}
				}, 100);
			}
		}else if(result == -1) {
			activity.showMessage(message, false);
		}else if(result == -2) {
			// pendingLoginAction reloads once the user logs in again, and the loginExpired flag
			// makes sure checkLogin starts at most once, however many -2 responses arrive.
			activity.toastHelper.show(activity, "登录已失效，请重新登录", Toast.LENGTH_SHORT);
			activity.pendingLoginAction = new BuyRefreshCallbackImpl(activity);
			if(!activity.loginExpired) {
				activity.loginExpired = true;
				activity.checkLogin();				
			}

		}else if(result == -3) {
			activity.showMessage(message, false);
		}else if(result == 1) {
			// chapters are already available; download them directly
			ArrayList<Integer> fileList = new ArrayList<Integer>();
			// A positive UnitId means a whole unit is available, so its ChapterIds are queued.
			// Otherwise only the chapter that opened this screen is queued.
			if(activity.extraData != null && activity.extraData.optLong("UnitId", 0) > 0) {
				JSONArray ci = activity.extraData.optJSONArray("ChapterIds");
				for(int j = 0; j < ci.length(); j++) {
					fileList.add(ci.optInt(j, 0));
				}	
				long  BookUnitLeaseExpiredTime = activity.extraData.optLong("BookUnitLeaseExpiredTime");
				if(activity.book != null) {
					// The stored lease expiry is only written back when the server sends a nonzero
					// value that differs from it.
					if(activity.book.lastRentExpiredTime != BookUnitLeaseExpiredTime && BookUnitLeaseExpiredTime != 0) {
						activity.book.lastRentExpiredTime = BookUnitLeaseExpiredTime;
						activity.getDataStore().updateBook(activity.book);
					}
				}

			}else {
				fileList.add(activity.chapterId);
			}
			// Type 3 matches neither list-building branch in downloadChapters, so only fileList is
			// downloaded, and the activity then finishes.
			activity.downloadChapters(3, 0, fileList);			

		}else {
			activity.showMessage("获取章节信息出错", false);
		}
	}

	BuyChapterView chapterBuyView;
	UnitBuyView unitBuyView;
	RentUnitView leaseView;
    /**
     * Can be called from any thread because the dialog is built inside a Runnable posted to
     * handler6. A null message shows nothing. The dialog button either reloads (reload true) or
     * closes the screen.
     */
    public final void showMessage(final String message, final boolean reload){

    	if(!this.isFinishing() && message != null) {
			this.handler6.post(new Runnable (){
    		    @Override
				public void run() {
    		    	QDMessageDialog md = new QDMessageDialog(BuyActivity.this, 0x3);    
    		    	md.setMessage(message);
    		    	md.setOnClickListener(new View.OnClickListener() {
    					
    					@Override
    					public void onClick(View v) {
    						switch(v.getId()) {

    						default:
    							if(reload)    					
    								showLoading();
    							else {
    								finish();
    							}
    						}
    					}
    				});
    		    	// Checked again because the activity may have started finishing between the
    		    	// post and this run.
    		    	if(!BuyActivity.this.isFinishing())
    		    		md.show();

    			}
    		});
		}
	}
	public boolean loginExpired = false;
	public boolean bagEmpty;
	public int unitBagState;
	public ReadStats userUnitBag;
	/**
	 * sType picks which stored chapters go first: 2 and 1 read from the chapter database, and any
	 * other value adds none. The ids in fileList are then appended as VIP items, and the activity
	 * always finishes afterwards.
	 */
	public final void downloadChapters(int sType, int count, ArrayList<Integer> fileList) {
		ArrayList<ChapterItem> clist = new ArrayList<ChapterItem>();

		// type 2: from the current chapter on, at most count chapters
		if(sType == 2) {
			ArrayList<ChapterItem> allList = ChapterDatabase.getDatabase(application, bookId, application.getQdUserId()).getChapters();
			clist = new ArrayList<ChapterItem>();
			boolean add = false;
			for(int i = 0; i < allList.size(); i++) {
				ChapterItem c = allList.get(i);
				if(c.chapterId == chapterId) {
					add = true;
				}
				if(add && clist.size() < count) {
					clist.add(c);
				}
			}
		}
		// type 1: all VIP chapters that are not downloaded yet
		if(sType == 1) {
			ArrayList<ChapterItem> allList = ChapterDatabase.getDatabase(application, bookId, application.getQdUserId()).getChapters();
			clist = new ArrayList<ChapterItem>();
			for(int i = 0; i < allList.size(); i++) {
				ChapterItem c = allList.get(i);
				// Picks every VIP chapter not yet downloaded, in database order.
				if(c.isVip == 1 && c.isDownloaded == 0)
					clist.add(c);
			}

		}
		
		// fileList items carry only an id, with VIP set and volumeId set to bookId. They are not
		// checked against chapters already in clist, so an id can appear twice.
		if(fileList != null) {
			Iterator<Integer> it = fileList.iterator();
			while(it.hasNext()) {
				ChapterItem item = new ChapterItem();
				item.chapterId = it.next();				
				item.isVip = 1;
				item.volumeId = bookId;
				clist.add(item);
			}
		}
		startDownloadService(clist);
		BuyActivity.this.finish();
	}
    /**
     * When book is null no service is started. downloadChapters still finishes the activity in
     * that case.
     */
    public final void startDownloadService(ArrayList<ChapterItem> clist)
	{
		if(clist != null && book != null) {
			Intent intent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_CHAPTERS");
			intent.setClass(this, DownloadService.class);
			intent.putExtra("QDBookId", bookId);
			intent.putExtra("ChapterList", clist);
			intent.putExtra("QDUserId", book.qdUserId);
			startService(intent);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 103 forces a reload. Requests 107 to 110 that come back with RESULT_OK go to the
		// rent page, so leaseView must have been built by a successful load.
		if(requestCode == 103) {
			showLoading();
		}else if((requestCode == 110 || requestCode == 109 || requestCode == 108 || requestCode == 107) && resultCode == RESULT_OK) {
			leaseView.handleCode(requestCode);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		chapterIdArray = null;
		showLoading();
	}

	/**
	 * Each call creates a new dialog and replaces buyDialog. DialogCallback gets both the activity
	 * and the dialog.
	 */
	public final void showBuyAllDialog() {
		Dialog dialog = new Dialog(this, R.style.QDDialog);
		buyDialog = new BuyAllChapterView(this);
		buyDialog.setListener(new DialogCallback(this, dialog));
		dialog.setContentView(buyDialog);
		dialog.show();
	}
	/**
	 * Shown only while the stored setting "SettingShowUnitPop" is 0 (the default) and unit
	 * purchase or lease is on. The setting must be numeric, because Integer.valueOf throws on
	 * anything else.
	 */
	public final void showUnitPopup() {
		ReaderDataStore h = getDataStore();
		String showUnitNotice = DataRequestHelper.getSettingOrDefault(h, "SettingShowUnitPop", "0");		
		if(Integer.valueOf(showUnitNotice) == 0 ) {
			if(this.enableUnitBuy == 1 || enableUnitLease == 1) {
				if( !this.isFinishing()){			
					UnitPopView popView = new UnitPopView(this);
					this.popupWindow = new PopupWindow(popView);			
					this.popupWindow.setWidth(LayoutParams.FILL_PARENT);
					this.popupWindow.setHeight(LayoutParams.FILL_PARENT);
					this.popupWindow.setFocusable(true);
					this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
					this.popupWindow.setOutsideTouchable(false);
					popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
					// The full-screen popup is anchored to the top of rootView. Its three option
					// rows share one PopupClickListener, and the book name comes from the last
					// loaded extraData.
					popupWindow.showAtLocation(rootView, Gravity.TOP, 0,0);
					popupWindow.update();			
					PopupClickListener l = new PopupClickListener(this);
					popView.rentContainer.setOnClickListener(l);
					popView.unitContainer.setOnClickListener(l);
					popView.buyContainer.setOnClickListener(l);
					popView.bookName.setText(this.extraData.optString("BookName"));
					popView.checker.setOnCheckedChangeListener(new BuyUnitPopCheckListener(this));

				}
			}
		}		
	}
	public final void dismissUnitPopup() {
		// Exceptions from dismissing are swallowed, so this can be called whether or not the popup
		// is showing.
		try {
			if(this.popupWindow != null)
				popupWindow.dismiss();
		}catch(Exception ep) {
			
		}
	}
    /**
     * The reader is opened only when the launching Intent set "isRead" to true, and this screen
     * then closes. Otherwise the call does nothing.
     */
    public final void openReader() {
    	if(book != null) {
    		boolean autoOpenReader = getIntent().getBooleanExtra("isRead", false);    		
    		if (autoOpenReader) {
    			Intent intent = new Intent();
    			intent.putExtra("QDBookId", book.qdBookId);
    			intent.setClass(this, TextReadActivity.class);
    			startActivity(intent);  			
    			this.finish();
    		}
    	}
    }	
    /**
     * Same rule as openReader, and it also passes the chapter index where the reader should open.
     */
    public final void openReaderAt(int index) {
    	if(book != null) {
    		boolean autoOpenReader = getIntent().getBooleanExtra("isRead", false);    		
    		if (autoOpenReader) {
    			Intent intent = new Intent();
    			intent.putExtra("QDBookId", book.qdBookId);
    			intent.putExtra("ChapterIndex", index);
    			intent.setClass(this, TextReadActivity.class);
    			startActivity(intent);  			
    			this.finish();
    		}
    	}
    }
	public HashMap tabStates = new HashMap();
	/**
	 * A single listener handles the back button and all three tab buttons.
	 */
	View.OnClickListener clickListener = new BuyTabClickListener(this); 
}
