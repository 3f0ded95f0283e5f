/*
 * Runs the bookshelf screen, a sliding pane whose drawer holds a BookShelfView listing book groups
 * and whose content holds a BooksViewLayout that pages through the books of each group. onCreate
 * wires views and listeners, reads the list type, screen and sort settings from the data store,
 * and passes BookDataLoadRunnable to runInBackground. For some channels it also checks for an
 * external cooperation service and binds it. loadBooks, called from onResume and after most state
 * changes, builds the group list and binds it to both views: server categories when logged in, or
 * fixed defaults plus saved names and local categories when logged out. Search, move mode,
 * sorting, list type and group selection change toolbar visibility and rebind or refresh
 * BooksViewLayout with the shared shelfBooks, defaultBooks, localBooks, booksViewScreen, listType
 * and sortField, which selectGroup and onNewIntent read after loadBooks has filled them.
 */
package com.jaltelio.QDReader.ui.GroupActivity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader.ui.view.AdView;
import com.jaltelio.QDReader.ui.view.BookShelfView;
import com.jaltelio.QDReader.ui.view.BooksViewLayout;
import com.jaltelio.QDReader.ui.view.PageSelectedListener;
import com.jaltelio.QDReader.ui.widget.GuardNoticeDialog;
import com.jaltelio.QDReader.ui.widget.QDSlidingPaneLayout;
import com.jaltelio.QDReader_C1000616.R;
import com.qihoo360.mobilesafe.service.SupportStatus;
import com.qihoo360.mobilesafe.service.PluginSupportChecker;
import com.qihoo360.mobilesafe.service.IBDCooperationService;
import com.qihoo360.union.sdk.UnionManager;

import java.util.ArrayList;

/**
 * Hosted inside a parent activity: dialogs, the service binding, the window frame used for guide
 * padding and the exit confirmation all go through getParent(), which onKeyDown casts to
 * MainGroupActivity.
 */
public class BooksViewActivity extends BaseActivity
{
	ImageView moreButton;
	
	ImageView searchButton;
	ImageView searchCloseButton; // 顶部搜索区域的关闭按钮
	
	TextView titleText;
	TextView leftDrawerNickname;
	
	/**
	 * Holds GroupEntity objects; each loadBooks call builds a new list, so references kept from
	 * before a reload point at the old one.
	 */
	public ArrayList shelfBooks; // 书架类别列表（登录后）
	public ArrayList defaultBooks; // 缺省分组列表（未登录时）
	public ArrayList localBooks; // 列出所有本地分类列表
	
	Button cancelButton;
	
	RelativeLayout backDrawer;
	RelativeLayout searchLayout;
	RelativeLayout leftDrawerContainer;
	RelativeLayout booksSearchLayout;
	
	ImageView leftDrawerImg;
	ImageView leftDrawerVipLevel;
	
	/**
	 * Root sliding pane: its drawer is locked during search and move mode and reset afterwards,
	 * and every popup here is shown anchored to it.
	 */
	QDSlidingPaneLayout guardStatus;
	
	EditText searchEditText;
	
	LayoutInflater inflater;					// 创建View的时候用到
	InputMethodManager inputMethodManager;		// 输入方法管理器
	
	PopupWindow moreMenuPopup; 					// 更多按钮对应菜单
	PopupWindow guidePopupOne;       			// 新手引导01
	PopupWindow guidePopupFour;       			// 新手引导04
	PopupWindow guidePopupThree;       			// 新手引导03
	
	public BooksViewLayout bookListAdapter; 	// 列表控制器，处理所有的列表相关数据
	
	AdView dayRecommendAd;
	
	/**
	 * When logged out, 0 shows defaultBooks and any other value shows localBooks; it is forced to
	 * 0 when logged in and persisted as SettingBooksViewScreen by selectGroup.
	 */
	public int booksViewScreen;
	/**
	 * Flipped between 0 and 1 by toggleListType and persisted as SettingListType; the first launch
	 * stores 1.
	 */
	public int listType;
	/**
	 * An empty string matches the website-shelf-order entry in showSortDialog.
	 */
	public String sortField; 				// 排序字段
	/**
	 * Passed to startMove and endMove; switchViewMode acts only when it is 0 or 1.
	 */
	public int viewMode = 0;
	
	public com.jaltelio.QDReader.ui.chapter.BookShelfAdapter bookShelfAdapter;
	
	/**
	 * Created in the constructor, so it exists before onCreate binds with it; getGuardConnection
	 * hands it to other classes in the package.
	 */
	private ServiceConnection guardConnection;
	UnionManager unionManager = null;

	public BooksViewActivity ()
	{
		guardConnection = new BookServiceConnection(this);
	}
	
	// 供服务连接回调设置服务实例
	static void setGuardService(BooksViewActivity activity, IBDCooperationService service)
	{
		// Static accessor so the connection callback class can store the bound service into this
		// private field; cleanProcesses does nothing while the field is null.
		activity.guardService = service;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.booksview_activity);
		
		PluginSupportChecker.getSignatureMd5(this);
		// If the checker returns null, the whole guard block at the end of onCreate is skipped.
		supportStatus = PluginSupportChecker.getSupportStatus(this);
		
		// Channel ids starting with "C", or equal to "36" ignoring case, get the union manager;
		// the same test gates the guard check below and the union item in the more menu.
		if (application.channelId.startsWith("C") || application.channelId.equalsIgnoreCase("36")) 
		{
            unionManager = UnionManager.getInstance(this);
		}
		
		inflater = LayoutInflater.from(this);		
		guardStatus = (QDSlidingPaneLayout)findViewById(R.id.sliding_pane_layout);
		// Drawer and content are set up before any listener or child view is attached below.
		guardStatus.setupDrawer();
		guardStatus.setupContent();
		
		moreButton = (ImageView)findViewById(R.id.main_top_more);
		searchButton = (ImageView)findViewById(R.id.main_top_search);
		titleText = (TextView)findViewById(R.id.main_top_textview);
		cancelButton = (Button)findViewById(R.id.main_top_cancel);
		
		// This local variable is not the leftDrawerContainer field assigned below; it is the
		// left_drawer view. If its layout width is under half the display width, it becomes 87.5%
		// of the display. For example, a 1080 px display and a 400 px width give 945 px.
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) are also below half and get replaced.
		RelativeLayout leftDrawerContainer = (RelativeLayout)findViewById(R.id.left_drawer);
		ViewGroup.LayoutParams vo = leftDrawerContainer.getLayoutParams();
		if (vo.width < this.getWindowManager().getDefaultDisplay().getWidth() / 2)
		{
			vo.width = (int)(this.getWindowManager().getDefaultDisplay().getWidth() * 0.875);
		}
		leftDrawerContainer.setLayoutParams(vo);
		
		backDrawer = (RelativeLayout)findViewById(R.id.back_drawer);
		leftDrawerImg = (ImageView)findViewById(R.id.left_drawer_img);	
		leftDrawerVipLevel = (ImageView)findViewById(R.id.left_drawer_viplevel);	
		leftDrawerNickname = (TextView)findViewById(R.id.left_drawer_nickname);
		// The field holds left_drawer_container, which receives bookShelfView below.
		this.leftDrawerContainer = (RelativeLayout)findViewById(R.id.left_drawer_container);
		
		searchLayout = (RelativeLayout)findViewById(R.id.booksview_activity_search);
		searchEditText = (EditText)findViewById(R.id.booksview_activity_search_edittext);
		searchCloseButton = (ImageView)findViewById(R.id.booksview_activity_search_close);
		dayRecommendAd = (AdView)findViewById(R.id.booksview_activity_dayrecommend);
		booksSearchLayout = (RelativeLayout)findViewById(R.id.booksview_search);
		
		dayRecommendAd.setPositionMark("noticepush");
		dayRecommendAd.loadAds();
		
		// The search bar starts hidden; showSearchView and switchViewMode reveal it.
		searchLayout.setVisibility(View.GONE);
		
		bookShelfView = new BookShelfView(this);
		this.leftDrawerContainer.addView(bookShelfView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		// One listener serves all toolbar and drawer-header clicks, and is also attached to the
		// more-menu items and the first guide button.
		moreButton.setOnClickListener(toolbarClickListener);
		searchButton.setOnClickListener(toolbarClickListener);
		titleText.setOnClickListener(toolbarClickListener);
		leftDrawerImg.setOnClickListener(toolbarClickListener);	
		leftDrawerNickname.setOnClickListener(toolbarClickListener);
		cancelButton.setOnClickListener(toolbarClickListener);
		searchCloseButton.setOnClickListener(toolbarClickListener);
		
		// The drawer listener is registered here; showGroupItem stores the picked group in
		// loadCallback and then closes the drawer.
		guardStatus.setDrawerListener(new DismissCallback(this));
		
		// The same BooksViewLayout instance gets page-selection events, serves as the pane's panel
		// listener, fills backDrawer and is handed to bookShelfView.
		bookListAdapter = new BooksViewLayout(this,pageSelectedListener);
		guardStatus.setOnPanelListener(bookListAdapter);
		backDrawer.addView(bookListAdapter, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		bookShelfView.setViewLayout(bookListAdapter);		
		
		// 如果是第一次进来，则设置列表类型。以后记住显示列表类型
		int isInited = Integer.parseInt(DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingListTypeInited", "0"));
		// A missing or "0" SettingListTypeInited means first run: list type 1 is stored and the
		// flag is set, so later toggles are not overwritten on the next start.
		if (isInited == 0)
		{
			DataRequestHelper.putSetting(this.getDataStore(), "SettingListType", "1");
			DataRequestHelper.putSetting(this.getDataStore(), "SettingListTypeInited", "1");
		}
	
		// 获取列表类型
		listType = Integer.parseInt(DataRequestHelper.getSettingOrDefault(this.getDataStore(), "SettingListType", "1"));
		// Logged-in users start on screen 0 whatever value was saved.
		booksViewScreen = Integer.parseInt(DataRequestHelper.getSettingOrDefault(this.getDataStore(), "SettingBooksViewScreen", "0"));
		if (application.isLoggedIn()) 
		{
			booksViewScreen = 0;
		}
		sortField = DataRequestHelper.getSettingOrDefault(this.getDataStore(), "SettingSortField", "");
		// The adapter is built with a null second argument and released in onDestroy.
		bookShelfAdapter = new BookShelfAdapter(this,null);	
		// The background load starts here; onResume later rebuilds the groups through loadBooks.
		this.runInBackground(new BookDataLoadRunnable(this));
		
		// The key defaults to "-1" when absent, so the check runs on first launch and whenever the
		// stored value is "1"; any other value skips it.
		String isHasPlugin = DataRequestHelper.getSettingOrDefault(getDataStore(), "Setting360Guard", "-1");
		if ((application.channelId.startsWith("C") || application.channelId.equalsIgnoreCase("36")) && ("1".equals(isHasPlugin) || "-1".equals(isHasPlugin))
				&& supportStatus != null)
		{
			// Each status stores SettingIsHas360Guard. Unsupported and not installed show a
			// notice; supported binds the cooperation service, whose connection callback can store
			// it through setGuardService.
			if (SupportStatus.UNSUPPORT == supportStatus)
			{
				DataRequestHelper.putSetting(this.getDataStore(), "SettingIsHas360Guard","0");
				showGuardNotice("360手机卫士版本太低，不支持服务接口，请安装最新的版本");
			}
			if (SupportStatus.UNINSTALLED == supportStatus)
			{
				DataRequestHelper.putSetting(this.getDataStore(), "SettingIsHas360Guard","0");
				showGuardNotice("没有安装360手机卫士，请安装最新的版本");
			}
			if (SupportStatus.SUPPORT == supportStatus)			
			{
				DataRequestHelper.putSetting(this.getDataStore(), "SettingIsHas360Guard","1");
				// The parent activity's context makes the binding, and setPackage makes the intent
				// explicit, which bindService requires on Android 5.0 and later.
				getParent().bindService(new Intent("com.qihoo360.mobilesafe.service.BD_COOPERATION").setPackage("com.qihoo360.mobilesafe"), guardConnection, Context.BIND_AUTO_CREATE);				
			}
		}
	}

	/**
	 * 显示加载好的数据
	 */
	public final void loadBooks()
	{
		//预防空指针异常
		try
		{
			// These are the same toolbar-reset steps as resetViews, minus clearSelection. Removing
			// searchWatcher pairs with the add in showSearchView, so a later search does not
			// register it twice.
			if (guardStatus != null) 
			{
				guardStatus.resetDrawer();
			}
			if (titleText != null) 
			{
				titleText.setVisibility(View.VISIBLE);
			}
			if (searchButton != null) 
			{
				searchButton.setVisibility(View.VISIBLE);
			}
			if (moreButton != null) 
			{
				moreButton.setVisibility(View.VISIBLE);
			}
			if (cancelButton != null) 
			{
				cancelButton.setVisibility(View.GONE);
			}
			if (searchLayout != null) 
			{
				searchLayout.setVisibility(View.GONE);
			}
			if (searchEditText != null && bookListAdapter != null) 
			{
				searchEditText.removeTextChangedListener(bookListAdapter.searchWatcher);
				// The watcher is removed first, so clearing the text does not run a search.
				searchEditText.setText("");
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
		
		if (application.isLoggedIn()) 
		{
			// Logged in, the list is "My shelf" (id -1), then the stored categories, then browsing
			// history (id -100).
			shelfBooks = new ArrayList();
			GroupEntity ba = new GroupEntity();
			ba.name = "我的书架";
			ba.id = -1;
			shelfBooks.add(ba);
			
			ReaderDataStore dataStore = getDataStore();
			application.getQdUserId();
			// These stored categories are also kept in localBooks and appended whole into
			// shelfBooks.
			localBooks = dataStore.getCategoryList();
			shelfBooks.addAll(localBooks);
			
			// 在本地添加最后一个分类：浏览记录 
			GroupEntity gbr = new GroupEntity();
			gbr.name = "浏览记录";
			gbr.id = -100;
			shelfBooks.add(gbr);
			
			if (bookListAdapter != null) 
			{
				bookListAdapter.bindData(shelfBooks, booksViewScreen,listType,sortField);				
			}
			
			// The drawer lists exactly the groups bound to the pager.
			bookShelfView.setItems(shelfBooks);					
		}
		else
		{
			// Logged out, there are seven fixed groups with ids -1, -2, 0, 1, 2, 3 and -100, all
			// with visible 0, which selectGroup reads as belonging to screen 0.
			defaultBooks = new ArrayList();
			
			//添加默认的缺省分组
			GroupEntity defaultGroup = new GroupEntity();
			defaultGroup.id = -1;
			defaultGroup.name = "最近阅读";
			defaultGroup.visible = 0;
			defaultBooks.add(defaultGroup);
			
			defaultGroup = new GroupEntity();
			defaultGroup.id = -2;
			defaultGroup.name = "完本特惠";
			defaultGroup.visible = 0;
			defaultBooks.add(defaultGroup);
			
			defaultGroup = new GroupEntity();
			defaultGroup.id = 0;
			defaultGroup.name = "VIP书架";
			defaultGroup.visible = 0;
			defaultBooks.add(defaultGroup);
					
			defaultGroup = new GroupEntity();
			defaultGroup.id = 1;
			defaultGroup.name = "书架1";
			defaultGroup.visible = 0;
			defaultBooks.add(defaultGroup);
	
			defaultGroup = new GroupEntity();
			defaultGroup.id = 2;
			defaultGroup.name = "书架2";
			defaultGroup.visible = 0;
			defaultBooks.add(defaultGroup);
	
			defaultGroup = new GroupEntity();
			defaultGroup.id = 3;
			defaultGroup.name = "书架3";
			defaultGroup.visible = 0;
			defaultBooks.add(defaultGroup);
	
			defaultGroup = new GroupEntity();
			defaultGroup.id = -100;
			defaultGroup.name = "浏览记录";
			defaultGroup.visible = 0;
			defaultBooks.add(defaultGroup);
			
			String searchKeys =  getDataStore().getCategoryName(application.getQdUserId());
			// Comma-separated names from the data store become extra groups with ids counting up
			// from 4. For example, "A,B" appends A with id 4 and B with id 5 after browsing
			// history. A null or empty value adds none.
			if (searchKeys != null && !"".equals(searchKeys))
			{
				String searchArray[]=searchKeys.split(",");
				for (int i=0;i<searchArray.length;i++)
				{
					GroupEntity searchKey = new GroupEntity();
					searchKey.id = 4 + i;
					searchKey.name = searchArray[i];
					searchKey.visible = 0;
					defaultBooks.add(searchKey);
				}
			}
			
			// The local list gets a "Local books" group with id 0 inserted at index 0.
			localBooks = getDataStore().getCategories();
			
			// 在本地分类列表最前面添加：本地书
			GroupEntity localGroup = new GroupEntity();
			localGroup.id = 0;
			localGroup.name = "本地书";
			localBooks.add(0, localGroup);
			
			if (bookListAdapter != null)
			{
				// Only the list of the current screen goes to the pager, while the drawer gets
				// both, defaults first.
				if (booksViewScreen == 0)
				{
					bookListAdapter.bindData(defaultBooks, booksViewScreen,listType,sortField);					
				}
				else 
				{
					bookListAdapter.bindData(localBooks, booksViewScreen,listType,sortField);
				}
			}
			
			ArrayList temp = new ArrayList();
			temp.addAll(defaultBooks);
			temp.addAll(localBooks);
			bookShelfView.setItems(temp);
		}
		bookListAdapter.refreshCategories();
		
		// "-1".equals makes a null guideStatus count as no match instead of throwing; on a match,
		// ChapterRefreshRunnable runs 2000 ms later.
		if ("-1".equals(guideStatus)) 
		{
			uiHandler.postDelayed(new ChapterRefreshRunnable(this), 2000);
		}	
		
		// 第二次及以后打开程序时
		if (application.launchCount >= 2 && "0".equals(guideStatus) && "-1".equals(popupStatus))
		{
			uiHandler.postDelayed(new DelayedRefreshRunnable(this), 500);
		}
		
		// Reads sortIndex from the first group of the active list, which is the group created
		// first above. The view refresh is posted only when that value is at least 5,
		// pendingCategoryId is 0 and guideKey is "-1".
		int refreshTabNums = -1;
		
		if (application.isLoggedIn()) 
		{
			GroupEntity ba1 = (GroupEntity)shelfBooks.get(0);
			refreshTabNums = ba1.sortIndex;
		}
		else
		{
			GroupEntity ba1 = (GroupEntity)defaultBooks.get(0);
			refreshTabNums = ba1.sortIndex;
		}
		if (refreshTabNums >= 5 && pendingCategoryId == 0
				&& "-1".equals(guideKey)) 
		{
			uiHandler.postDelayed(new ViewRefreshRunnable(this), 500);
		}
		// The drawer view loads its content last, after its items were set above.
		if (bookShelfView != null) 
		{
			bookShelfView.loadBooks();
		}
	}
	
	// 重新设置视图状态，主要是顶部
	public final void resetViews()
	{
		//一次性全部恢复到初始状态
		if (guardStatus != null) 
		{
			guardStatus.resetDrawer();
		}
		if (titleText != null) 
		{
			titleText.setVisibility(View.VISIBLE);
		}
		if (searchButton != null) 
		{
			searchButton.setVisibility(View.VISIBLE);
		}
		if (moreButton != null) 
		{
			moreButton.setVisibility(View.VISIBLE);
		}
		if (cancelButton != null) 
		{
			cancelButton.setVisibility(View.GONE);
		}
		if (searchLayout != null) 
		{
			searchLayout.setVisibility(View.GONE);
		}
		if (searchEditText != null && bookListAdapter != null) 
		{
			searchEditText.removeTextChangedListener(bookListAdapter.searchWatcher);
			searchEditText.setText("");
		}
		// Unlike loadBooks, this also clears the book selection and rebuilds no data.
		if (bookListAdapter != null) 
		{
			bookListAdapter.clearSelection();
		}
	}
	
	/**
	 * 显示右上角的更多选项菜单
	 */
	public final void showMoreMenu()
	{
		// Returns early so no popup is attached to the window of a finishing activity.
		if (this.isFinishing())
		{
			return;
		}
		
		// A fresh layout and popup are built on each call, replacing the previous moreMenuPopup
		// reference.
		RelativeLayout moreMenu = (RelativeLayout)inflater.inflate(R.layout.booksview_activity_more, null);
		TextView swtichDisplayScreen = (TextView)moreMenu.findViewById(R.id.booksview_activity_more_swtich);
		TextView syncText = (TextView)moreMenu.findViewById(R.id.booksview_activity_more_sync);
		TextView batchText = (TextView)moreMenu.findViewById(R.id.booksview_activity_more_batch);
		TextView sortText = (TextView)moreMenu.findViewById(R.id.booksview_activity_more_sort);
		TextView myStoreText = (TextView)moreMenu.findViewById(R.id.booksview_activity_more_sharemybookstore);
		TextView switchBookstoreText = (TextView)moreMenu.findViewById(R.id.booksview_activity_more_switchnewbookstore);
		TextView union360Text = (TextView)moreMenu.findViewById(R.id.booksview_activity_more_360union);
		
		// The union item is shown only for the channels that created unionManager in onCreate.
		if (application.channelId.startsWith("C") || application.channelId.equalsIgnoreCase("36")) 
		{
			union360Text.setVisibility(View.VISIBLE);
		}
		else
		{
			union360Text.setVisibility(View.GONE);
		}

		swtichDisplayScreen.setOnClickListener(this.toolbarClickListener);
		syncText.setOnClickListener(this.toolbarClickListener);
		batchText.setOnClickListener(this.toolbarClickListener);
		sortText.setOnClickListener(this.toolbarClickListener);
		union360Text.setOnClickListener(this.toolbarClickListener);
		switchBookstoreText.setOnClickListener(this.toolbarClickListener);
		myStoreText.setOnClickListener(this.toolbarClickListener);		
		
		moreMenuPopup = new PopupWindow(moreMenu);
		moreMenuPopup.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		moreMenuPopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a non-null background drawable lets a touch outside
		// or the back key dismiss the popup.
		moreMenuPopup.setFocusable(true);
		moreMenuPopup.setTouchable(true);
		moreMenuPopup.setOutsideTouchable(true);
		moreMenuPopup.setAnimationStyle(R.style.PopupAnimationAlpha);
		moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
	
		// 获取位置，动态计算。放到一个合适位置
		int[] xy = new int[2];
		// The menu sits 12 dp from the right edge, with its top 30 dp below the more button's top
		// edge in window coordinates.
		moreButton.getLocationInWindow(xy);
		
		// showAtLocation can throw when the window is not ready yet; the exception is swallowed
		// and no menu appears.
		try
		{
			moreMenuPopup.showAtLocation(guardStatus,Gravity.RIGHT|Gravity.TOP, dpToPx(12), xy[1] + dpToPx(30));
			moreMenuPopup.update();
		}
		catch (Exception e) 
		{

		}
	}
	
	public final void showGuidePopupOne()
	{
		if (this.isFinishing())
		{
			return;
		}
		
		View bookStorePopupView = inflater.inflate(R.layout.bookstore_popupwindow_01, null);
		ImageView startReadLayout = (ImageView)bookStorePopupView.findViewById(R.id.bookstore_popupwindow_click_btn);
		startReadLayout.setOnClickListener(toolbarClickListener);
		Rect frame = new Rect();
		// frame.top of the parent's visible window frame is the status bar height; padding the
		// full-screen popup by it keeps the guide content below the bar.
		getParent().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;		
		bookStorePopupView.setPadding(dpToPx(2), statusBarHeight, 0, 0);
	
		guidePopupOne = new PopupWindow(bookStorePopupView);
		guidePopupOne.setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
		guidePopupOne.setHeight(RelativeLayout.LayoutParams.FILL_PARENT);
		guidePopupOne.setFocusable(true);
		guidePopupOne.setTouchable(true);
		guidePopupOne.setOutsideTouchable(true);
		guidePopupOne.setAnimationStyle(R.style.BookStoreGuide_PopWindow_Style);
		guidePopupOne.setBackgroundDrawable(new BitmapDrawable());

		// Failures to show are swallowed, and the shown flag for this guide is still written as
		// "0" after this block.
		try
		{
			guidePopupOne.showAtLocation(guardStatus, Gravity.TOP, 0, 0);
			guidePopupOne.update();
		}
		catch (Exception e) 
		{

		}	
		
		// 设置状态
    	DataRequestHelper.putSetting(getDataStore(), "SettingBookStoreGuidePopupWindowStatus_01", "0");
	}
	
	public final void dismissGuidePopupOne()
	{
		// The null check covers calls made before the popup was ever created; dismiss errors are
		// ignored.
		try
		{
			if (guidePopupOne != null) 
			{
				guidePopupOne.dismiss();
			}
		}
		catch (Exception e) 
		{

		}	
	}
	
	public final void showGuidePopupFour()
	{
		if (this.isFinishing())
		{
			return;
		}
		
		View popupView = inflater.inflate(R.layout.bookstore_popupwindow_04, null);
		
		Rect frame = new Rect();
		getParent().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;		
		popupView.setPadding(0, statusBarHeight, 0, 0);
		
		// This guide has no button; touches anywhere on it go to TouchHideListener.
		popupView.setOnTouchListener(new TouchHideListener(this));
		
		guidePopupFour = new PopupWindow(popupView);
		guidePopupFour.setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
		guidePopupFour.setHeight(RelativeLayout.LayoutParams.FILL_PARENT);
		guidePopupFour.setFocusable(true);
		guidePopupFour.setTouchable(true);
		guidePopupFour.setOutsideTouchable(true);
		guidePopupFour.setAnimationStyle(R.style.BookStoreGuide_PopWindow_Style);
		guidePopupFour.setBackgroundDrawable(new BitmapDrawable());

		try
		{
			// Centered, with a 20 px downward offset; the shown flag for guide 04 is written after
			// the try, even if showing failed.
			guidePopupFour.showAtLocation(guardStatus,Gravity.CENTER, 0, 20);
			guidePopupFour.update();
		}
		catch (Exception e) 
		{

		}
		
		// 设置状态
    	DataRequestHelper.putSetting(getDataStore(), "SettingBookStoreGuidePopupWindowStatus_04", "0");
	}
	
	public final void dismissGuidePopupFour()
	{
		try
		{
			if (guidePopupFour != null) 
			{
				guidePopupFour.dismiss();
			}
		}
		catch (Exception e) 
		{

		}	
	}
	
	public final void showGuidePopupThree()
	{
		if (this.isFinishing())
		{
			return;
		}
		
		View popupView = inflater.inflate(R.layout.bookstore_popupwindow_03, null);
		
		Rect frame = new Rect();
		getParent().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;		
		popupView.setPadding(0, statusBarHeight, 0, 0);
		// Touches on this guide go to TouchUpListener; like guide 04, its flag is written after
		// showing.
		popupView.setOnTouchListener(new TouchUpListener(this));
		
		guidePopupThree = new PopupWindow(popupView);
		guidePopupThree.setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
		guidePopupThree.setHeight(RelativeLayout.LayoutParams.FILL_PARENT);
		guidePopupThree.setFocusable(true);
		guidePopupThree.setTouchable(true);
		guidePopupThree.setOutsideTouchable(true);
		guidePopupThree.setAnimationStyle(R.style.BookStoreGuide_PopWindow_Style);
		guidePopupThree.setBackgroundDrawable(new BitmapDrawable());
		
		try
		{
			guidePopupThree.showAtLocation(guardStatus, Gravity.CENTER,0, 20);
			guidePopupThree.update();
		}
		catch (Exception e) 
		{

		}

		// 设置状态
    	DataRequestHelper.putSetting(getDataStore(), "SettingBookStoreGuidePopupWindowStatus_03", "0");
	}
	
	public final void dismissGuidePopupThree()
	{
		try
		{
			if (guidePopupThree != null) 
			{
				guidePopupThree.dismiss();
			}
		}
		catch (Exception e) 
		{

		}	
	}
	
	/**
	 * 点击了书籍分组列表后关闭抽屉，由回调处理所选分组
	 * @param group
	 */
	public final void showGroupItem(GroupEntity group)
	{
		// Each call replaces loadCallback, so only the latest pick is pending when the drawer
		// closes.
		loadCallback = new ItemSelectCallback(this, group);
		guardStatus.closeDrawer();
	}
	
	public final void onGroupSelected(GroupEntity group)
	{
		// Same as showGroupItem, under the name the drawer view calls.
		showGroupItem(group);
	}

	// 供回调切换到所选分组
	static void openBookItem(BooksViewActivity activity, GroupEntity group)
	{
		// Static bridge so the callback class can reach the private selectGroup.
		activity.selectGroup(group);
	}
	
	/**
	 * Set by showGroupItem to an ItemSelectCallback for the picked group.
	 */
	com.jaltelio.QDReader.ui.GroupActivity.LoadCallback loadCallback;
	
	private void selectGroup(GroupEntity group)
	{
		// pos is the group's index in the list bound to the pager. List.indexOf gives -1 for a
		// missing group, and that value is passed on to switchPage unchanged.
		int pos = 0;
		
		if (application.isLoggedIn()) 
		{
			pos = this.shelfBooks.indexOf(group);
		}
		else
		{
			// Logged out, visible tells which list the group came from: 0 for defaultBooks,
			// anything else for localBooks.
			if (group.visible == 0) 
			{
				pos = defaultBooks.indexOf(group);
			}
			else
			{
				pos = localBooks.indexOf(group);
			}
			
			// Crossing screens rebinds the pager with the other list before switching page. For
			// example, on screen 0, picking a local group with visible 1 sets screen 1, binds
			// localBooks, then switches to the group's index there.
			if (booksViewScreen != group.visible)
			{
				booksViewScreen = group.visible;
				bookListAdapter.doNothing();
				if (booksViewScreen == 0) 
				{
					bookListAdapter.bindData(this.defaultBooks, booksViewScreen,listType,sortField);					
				}
				else
				{
					bookListAdapter.bindData(this.localBooks, booksViewScreen,listType,sortField);
				}
				bookListAdapter.refreshCategories();	
			}
			
		}

		// The screen is saved on every selection, so onCreate can restore it for logged-out users.
		DataRequestHelper.putSetting(getDataStore(), "SettingBooksViewScreen", String.valueOf(booksViewScreen));
		bookListAdapter.switchPage(pos);
		bookListAdapter.refreshAllPages();	
	}
	
	@Override
	public void onResume()
	{
		//抓取可能出现的异常
		try
		{
			// Exceptions from the superclass are printed so the rest of onResume still runs.
			super.onResume();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		try
		{
			// Without a current user the VIP badge is hidden, while the nickname and avatar keep
			// whatever they showed before.
			if (application.currentUser != null) 
			{
				leftDrawerNickname.setText(application.currentUser.name);
				String avatarImagePath = application.currentUser.getLocalPath(application);
				if (avatarImagePath != null && avatarImagePath.length() > 0) 
				{
					Bitmap pic = BitmapFactory.decodeFile(avatarImagePath);
					leftDrawerImg.setVisibility(View.VISIBLE);
					// 生成圆角头像
					Bitmap output = Bitmap.createBitmap(pic.getWidth(), pic.getHeight(), Bitmap.Config.ARGB_8888);
					// An opaque rounded rectangle with 15 px corner radii is drawn first; SRC_IN
					// then keeps the photo only where that shape was drawn, leaving the corners
					// transparent.
					Canvas canvas = new Canvas(output);
					Paint paint = new Paint();
					Rect rect = new Rect(0, 0, pic.getWidth(), pic.getHeight());
					RectF rectF = new RectF(rect);
					paint.setAntiAlias(true);
					canvas.drawARGB(0, 0, 0, 0);
					paint.setColor(0xff000000);
					canvas.drawRoundRect(rectF, 15, 15, paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					canvas.drawBitmap(pic, rect, rect, paint);
					leftDrawerImg.setImageBitmap(output);
				}
			
			// Badge by user type: 1 senior VIP, 2 primary VIP, 3 VIP, 4 senior, 0 general; any
			// other type leaves the previous image in place.
			leftDrawerVipLevel.setVisibility(View.VISIBLE);
			if(application.currentUser.type == 1){
				leftDrawerVipLevel.setImageResource(R.drawable.bookstore_usercenter_sign_senior_vip);
			}
			else if(application.currentUser.type == 2){
				leftDrawerVipLevel.setImageResource(R.drawable.bookstore_usercenter_sign_primary_vip);
			}
			else if(application.currentUser.type == 4){
				leftDrawerVipLevel.setImageResource(R.drawable.bookstore_usercenter_sign_senior);
			}
			else if(application.currentUser.type == 3){
				leftDrawerVipLevel.setImageResource(R.drawable.bookstore_usercenter_sign_vip);
			}else if(application.currentUser.type == 0){
				leftDrawerVipLevel.setImageResource(R.drawable.bookstore_usercenter_sign_general);
			}
			}else{
				leftDrawerVipLevel.setVisibility(View.GONE);			
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		try
		{
		    //搜索框未打开时重新加载书架数据
			if (bookListAdapter != null && !bookListAdapter.isMenuShown()) 
			{
				// Skipping the reload during a search matters because loadBooks would clear the
				// search text and hide the search bar.
				loadBooks();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
		//抓取可能出现的异常
		try
		{
		IntentFilter chapterFilter = new IntentFilter();
		chapterFilter.addAction("com.jaltelio.QDReader.ACTION_BOOK_DOWNLOAD_COMPLETED");
		chapterFilter.addAction("com.jaltelio.QDReader.ACTION_CHAPTER_COMPLETE");
		// Registered here and unregistered in onPause, so download and chapter broadcasts arrive
		// only while the screen is resumed; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
		// out.
		this.registerReceiver(chapterEventReceiver, chapterFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		this.unregisterReceiver(chapterEventReceiver);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 calls doNothing before rebuilding the groups; 111 and 112 reload the pager's
		// books first; any other code does nothing.
		switch (requestCode) 
		{
		case 100:
			bookListAdapter.doNothing();
			loadBooks();
			break;
		case 111:
			bookListAdapter.reloadBooks();
			loadBooks();		
			break;
		case 112:
			bookListAdapter.reloadBooks();
			loadBooks();	
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		// Groups and bindings are rebuilt after a configuration change.
		loadBooks();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		unionManager = null;
        try 
        {
            // Errors from releasing the adapter are printed and ignored.
            if (bookShelfAdapter != null) 
            {
	              bookShelfAdapter.release();
            }
        } 
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
	
	public final void toggleListType()
	{
		// Any value other than 0 becomes 0, so toggling yields only 0 or 1.
		if (listType == 0)
		{
			listType = 1;
		}
		else
		{
			listType = 0;
		}
		
		DataRequestHelper.putSetting(this.getDataStore(), "SettingListType", String.valueOf(listType));
		// Rebinds the same list the current screen shows, then reloads the books and the category
		// tabs.
		if (application.isLoggedIn()) 
		{
			bookListAdapter.bindData(shelfBooks, booksViewScreen,listType,sortField);	
		}
		else
		{
			if (booksViewScreen == 0)
			{
				bookListAdapter.bindData(defaultBooks, booksViewScreen,listType,sortField);					
			}
			else
			{
				bookListAdapter.bindData(localBooks, booksViewScreen,listType,sortField);
			}
		}
	
		bookListAdapter.reloadBooks();		
		bookListAdapter.refreshCategories();
	}
	
	public final void showSortDialog() 
	{
		// Checks the parent, which owns the dialog's window.
		if (this.getParent().isFinishing())
		{
			return;
		}
		
        // menuItems and fieldNames are parallel arrays: the option at index i sorts by
        // fieldNames[i].
        final String[] menuItems = {"按最后阅读时间",
                                    "按起点网站书架顺序",
                                    "按最后更新时间",
	                          		"按书名(正序A-Z)",
	                          		"按书名(倒序Z-A)",
	                          		"按作者名(正序A-Z)",
	                          		"按作者名(倒序Z-A)"};
        final String[] fieldNames = {"LastReadTime desc", // 最后阅读时间
        							"", // 起点网站书架顺序
				        			"LocalLastChapterTime desc",// 最后更新时间
				        			"BookNamePinyin",           // 按书名(正序)
				        			"BookNamePinyin desc",      // 按书名(倒序)
				        			"AuthorPinyin",             // 按作者名(正序)
				        			"AuthorPinyin desc"};       // 按作者名(倒序)
        // For the preselected option, the last matching index wins and no match keeps 0. A null or
        // empty sortField becomes "" and matches index 1, the website shelf order; "BookNamePinyin
        // desc" selects index 4.
        int selected = 0;
        if (sortField == null || sortField.length() == 0) 
        {
			sortField = "";
		}
        for (int i = 0; i < fieldNames.length; i++) 
        {
            if (sortField.equalsIgnoreCase(fieldNames[i])) 
            {
            	selected = i;
			}
		}
        // The listener gets fieldNames so it can turn the tapped index into a sort field.
        DialogInterface.OnClickListener buttonListener = new SortOptionClickListener(this, fieldNames);
		new AlertDialog.Builder(getParent())
			.setTitle("书架排序")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(menuItems, selected, buttonListener)			
			.setNegativeButton("取消", null)
			.show();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true; 
	
		// Back is handled in priority order: leave move mode, else close search, else ask the
		// parent to confirm exit while the drawer is closed, else close the drawer; it returns
		// true in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (bookListAdapter.isMoveMode())
			{
				// 移动模式下，直接返回
				endMoveMode();
			}
			else if (bookListAdapter.isMenuShown())
			{
				// 输入框显示，应该被关闭
				closeSearch();
			}
			else if (!guardStatus.isDrawerOpen())
			{
				// 正常模式
				((MainGroupActivity)getParent()).confirmExit(); 
			}
			else
			{
				// 展开了列表，直接关闭
				guardStatus.closeDrawer();
			}
		}
		else
		{
			// Other keys report unhandled, and super.onKeyDown is not called.
			result = false;
		}

		return result;
	}
	
	public final void toggleSelectAll(Button allButton)
	{	
		// The selection and batch actions from here on only forward to bookListAdapter.
		bookListAdapter.toggleSelectAll(allButton);
	}
	
	public final void resetSelection(Button allButton)
	{
		bookListAdapter.resetSelection(allButton);
	}
	
	public final void batchUpdateBooks()
	{
		bookListAdapter.batchUpdateBooks();
	}
	
	public final void batchSetUpdateNotify()
	{
		bookListAdapter.batchSetUpdateNotify();
	}

	public final void batchMoveCategory()
	{
		bookListAdapter.batchMoveCategory();
	}

	public final void batchDelete()
	{
		bookListAdapter.batchDelete();
	}
	
	public final void shareSelectedBooks()
	{
		bookListAdapter.shareSelectedBooks();
	}
	
	// 切换浏览模式
	public final void switchViewMode()
	{
		// For modes 0 and 1 this locks the drawer, hides search and more, shows the top search
		// area without the books search field, shows cancel, and starts move mode with the current
		// viewMode. Other values change nothing.
		if (viewMode == 0)
		{
			guardStatus.lockDrawer();
			searchButton.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			booksSearchLayout.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);	
			bookListAdapter.startMove(viewMode);
		}
		else if (viewMode == 1)
		{
			guardStatus.lockDrawer();
			searchButton.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			booksSearchLayout.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);			
			bookListAdapter.startMove(viewMode);
		}
	}
	
	// 退出移动模式，回到正常模式
	public final void endMoveMode()
	{
		// resetDrawer undoes the drawer lock from switchViewMode; this runs on back in move mode
		// and first in resetState.
		guardStatus.resetDrawer();
		cancelButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.VISIBLE);
		bookListAdapter.endMove(viewMode);
	}
	
	public final void showSearchView()
	{
		guardStatus.lockDrawer();
		titleText.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.VISIBLE);
		booksSearchLayout.setVisibility(View.VISIBLE);		
		// Each call adds searchWatcher; loadBooks, resetViews and closeSearch remove it, keeping
		// one registration per open search.
		searchEditText.addTextChangedListener(bookListAdapter.searchWatcher);
		searchEditText.requestFocus();       
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as closeSearch and
		// hideKeyboard do.
		inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
		bookListAdapter.showMenu();
	}
	
	public final void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); 
	}
	
	public final void closeSearch() 
	{
		// The keyboard is hidden using the search field's window token before the views reset.
		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		
		if (guardStatus != null) 
		{
			guardStatus.resetDrawer();
		}
		if (titleText != null) 
		{
			titleText.setVisibility(View.VISIBLE);
		}
		if (searchButton != null) 
		{
			searchButton.setVisibility(View.VISIBLE);
		}
		if (moreButton != null) 
		{
			moreButton.setVisibility(View.VISIBLE);
		}
		if (cancelButton != null) 
		{
			cancelButton.setVisibility(View.GONE);
		}
		if (searchLayout != null) 
		{
			searchLayout.setVisibility(View.GONE);
		}
		if (searchEditText != null && bookListAdapter != null) 
		{
			searchEditText.removeTextChangedListener(bookListAdapter.searchWatcher);
			searchEditText.setText("");
		}
		if (bookListAdapter != null) 
		{
			bookListAdapter.clearSelection();
		}
		// loadBooks then rebuilds the groups and rebinds the pager.
		loadBooks();
		// A second hide uses whichever view now holds focus, with HIDE_NOT_ALWAYS, in case focus
		// moved during the reload.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			View view = this.getCurrentFocus();
			if (view != null)
			{
				imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	public final void refreshAds() 
	{
		// Null-checked so a call before onCreate found the ad view does nothing.
		if (dayRecommendAd != null) 
		{
			dayRecommendAd.loadAds();
		}
	}

	// 供外部取得服务连接
	static ServiceConnection getGuardConnection(BooksViewActivity activity)
	{
		return activity.guardConnection;
	}
	
	private void showGuardNotice(String msg)
	{
		// No dialog is built for a finishing activity.
		if(this.isFinishing())
		{
			return;
		}
		
	    if (msg != null)
	    {
			GuardNoticeDialog notice = new GuardNoticeDialog(this, msg);
	        //判断360的警告是否已经出现过
			String has360GuardNotice = DataRequestHelper.getSettingOrDefault(getDataStore(),"Setting360GuardNotice", "-1");
	        // The notice appears only while Setting360GuardNotice is absent ("-1") or "0"; any
	        // other value suppresses it, though the dialog object is built either way.
	        if ("-1".equals(has360GuardNotice) || "0".equals(has360GuardNotice)) 
	        {
				notice.show();		
			}
		}	
	}	

	/**
	 * 清理，然后释放内存
	 * @param activity
	 */
	static void cleanProcesses(final BooksViewActivity activity)
	{
		// Nothing is posted while no service is bound.
		if (activity.guardService == null)
		{
			return;
		}
		long[] freeResult = null;
		// errorMessage starts as the permission-failure text, which a SecurityException leaves in
		// place. A successful call sets it to null, and any other exception replaces it with the
		// call-error text.
		String errorMessage = "调用权限认证失败";
		try
		{
			freeResult = activity.guardService.queryLongs("YOUR_360_SERVICE_KEY");
			errorMessage = null;
		}
		catch (SecurityException se)
		{
		}
		catch (Exception e)
		{
			errorMessage = "调用接口异常";
		}

		if (freeResult != null)
		{
			// freeResult[0] of -1 means failure and 0 means nothing to clean. Otherwise it is the
			// process count, and freeResult[1] is divided by 1024 for the memory figure; for
			// example, {3, 204800} reports 3 processes and 200.
			if (freeResult[0] == -1)
			{
				errorMessage = "调用清理接口失败";
			}
			else if (freeResult[0] == 0)
			{
				errorMessage = "手机很干净，没有可以清理项";
			}
			else
			{
				errorMessage = String.format("清理进程%1$d个,释放内存%2$dM", freeResult[0], freeResult[1] / 1024);
			}
		}
		// The text, possibly null, goes to uiHandler with what 1, so the handler's thread does the
		// display.
		Message msg = new Message();
		msg.obj = errorMessage;
		msg.what = 1;
		activity.uiHandler.sendMessage(msg);
	}
	
	public final void resetState()
	{
		// Leaves move mode first, then closeSearch restores the toolbar and reloads the groups.
		endMoveMode();
		closeSearch();
	}
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		// A CategoryId extra opens a group by id, and the first match wins. Logged out, only
		// defaultBooks is searched, so local categories are not found this way; an unknown id does
		// nothing.
		if (intent.hasExtra("CategoryId")) 
		{
			int categoryId = intent.getIntExtra("CategoryId", 0);
			if (application.isLoggedIn()) 
			{
				for (Object object : shelfBooks) 
				{
					GroupEntity ba = (GroupEntity)object;
					if (ba!=null && ba.id == categoryId) 
					{
						selectGroup(ba);
						return;
					}
				}
			}
			else
			{
				for (Object object : defaultBooks) 
				{
					GroupEntity ba = (GroupEntity)object;
					if (ba!=null && ba.id == categoryId) 
					{
						selectGroup(ba);
						return;
					}
				}
			}
			
		}
	}


	/**
	 * The drawer's group list view, created in onCreate and filled by loadBooks.
	 */
	com.jaltelio.QDReader.ui.view.BookShelfView bookShelfView;
	
	/**
	 * The guide state strings are compared only through "value".equals in loadBooks, so a null
	 * value matches none of the tests.
	 */
	String popupStatus;
	String guideKey;
	String guideStatus;
	
	int pendingIndex;
	/**
	 * Starts at -1; loadBooks posts its view refresh only when this is 0.
	 */
	int pendingCategoryId = -1;
	SupportStatus supportStatus = null;
	
	private IBDCooperationService guardService;

	/**
	 * Receives the clean-up result posted by cleanProcesses and runs the delayed refreshes posted
	 * by loadBooks.
	 */
	Handler uiHandler = new BooksViewHandler(this);

	PageSelectedListener pageSelectedListener = new PageSelectListener(this);

	/**
	 * Shared by the toolbar, drawer header, more-menu items and the first guide button.
	 */
	View.OnClickListener toolbarClickListener = new ToolbarClickListener(this);

    /**
     * Registered in onResume and unregistered in onPause.
     */
    BroadcastReceiver chapterEventReceiver = new ChapterEventReceiver(this);
}
