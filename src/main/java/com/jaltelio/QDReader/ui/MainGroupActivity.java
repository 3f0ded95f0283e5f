/*
 * Runs the app's main screen, with a bottom bar of tab buttons and a FrameLayout that shows one
 * child activity at a time through the local activity manager. onCreate binds the views to one
 * shared click listener, queues a StartupTask on handler11 and counts app launches. Package-level
 * static helpers give the handler, listener and background task classes access to private state
 * and methods. Through them the screen handles server config, periodic settings upload, books
 * opened from intents and whole-book downloads. The last shown tab index is saved in the
 * SettingMainScreen setting, and two edit bars can replace the navigation bar while books are
 * selected.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.cpa.StateHelper;
import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.util.ActivityHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.net.NetCallback;
import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.net.UpdateChecker;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.GroupActivity.BookStoreActivity;
import com.jaltelio.QDReader.ui.GroupActivity.BooksViewActivity;
import com.jaltelio.QDReader.ui.GroupActivity.FindActivity;
import com.jaltelio.QDReader.ui.GroupActivity.UserCenterActivity;
import com.jaltelio.QDReader.ui.dialog.Leidian360Dialog;
import com.jaltelio.QDReader.ui.dialog.MyIsGirlDialog;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.ui.widget.CustomActiveCodeMgrDialog;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

/**
 * The handler and click listener are built at field initialisation with this activity, so they
 * exist before onCreate runs.
 */
public class MainGroupActivity extends BaseActivity {
	/**
	 * Set to this activity in onCreate and read by helper classes through getContext; it is null
	 * until then.
	 */
	private Context context;
	//底部导航栏所有组件
	LinearLayout bottomNavLayout;
	/**
	 * btn1 to btn4 match tab indices 0 to 3 in showTab, which enables and disables them; showTab
	 * has no branch for btn5.
	 */
	TextView btn1;
	TextView btn2;
	TextView btn3;
	TextView btn4;
	TextView btn5;
	FrameLayout container;
	ImageView btn4Notice;
	/**
	 * Hidden at startup and shown when the ShowGame setting is "1", checked in onCreate and again
	 * after server config arrives.
	 */
	RelativeLayout gameLayout;
	/**
	 * Made visible by handleServerConfig when the server's ShowGameNew value differs from the
	 * stored one.
	 */
	ImageView btn5Notice;
	
	//编辑时在底部弹出的按钮
	LinearLayout bottomEditLayout;
	Button selectAllButton;
	Button downloadButton;
	Button updateNotifyButton;
	Button moveButton;
	Button deleteButton;
	Button okButton;
	
	//搁书店编辑的时候在底部弹出所有按钮
	RelativeLayout shareBookstoreLayout;
	Button cancelShareButton;
	public TextView selectedBookCountText;
	
	//站点类型切换
	int changeSiteType;
 	
 	StateHelper stateHelper;
 	
 	NetCallback netCallback;
	
	//推送新版本
	UpdateChecker updateChecker;

	VoteLogLoader userSettingsUploader;
	
	/**
	 * getHandler exposes this handler to the helper classes, which cannot reach the private field.
	 */
	private Handler handler11 = new MainGroupHandler(this);
	
	View.OnClickListener clickListener = new MainGroupClickListener(this);
	
	/**
	 * Static accessors let classes in the same package reach private fields of a given instance.
	 */
	static Context getContext(MainGroupActivity mainGroupActivity) {
		return mainGroupActivity.context;
	}
	
	static Handler getHandler(MainGroupActivity mainGroupActivity) {
		return mainGroupActivity.handler11;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		application = (BaseApplication)getApplication();
		stateHelper = new StateHelper(this);
		// Window features must be requested before setContentView, or Android throws an exception,
		// so these calls come first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
	    		            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.main);
		context = this;

        trackCmfu("OpenApp", "", "", "OpenApp", "", application.deviceId);
      
		//查询分辨率
		application.runtimeFlag = getWindowManager().getDefaultDisplay().getHeight();
		application.storedFlag = getWindowManager().getDefaultDisplay().getWidth();
		
		bottomNavLayout = (LinearLayout)findViewById(R.id.main_bottom_nav);
		btn1 = (TextView)findViewById(R.id.main_btn1);
		btn2 = (TextView)findViewById(R.id.main_btn2);
		btn3 = (TextView)findViewById(R.id.main_btn3);
		btn4 = (TextView)findViewById(R.id.main_btn4);
		btn5 = (TextView)findViewById(R.id.main_btn5);
		container = (FrameLayout)findViewById(R.id.main_container);
		btn4Notice = (ImageView)findViewById(R.id.main_btn4_notice);
		gameLayout = (RelativeLayout)findViewById(R.id.main_layout5);
		btn5Notice = (ImageView)findViewById(R.id.main_btn5_notice);
		
		gameLayout.setVisibility(View.GONE);
		// The match ignores case; a null or any other value keeps the game entry hidden.
		String ShowGame=new ActivityHelper(this).getSetting("ShowGame");
		if(ShowGame!=null&&ShowGame.equalsIgnoreCase("1"))
		    gameLayout.setVisibility(View.VISIBLE);
		
		btn1.setOnClickListener(clickListener);
		btn2.setOnClickListener(clickListener);
		btn3.setOnClickListener(clickListener);
		btn4.setOnClickListener(clickListener);
		btn5.setOnClickListener(clickListener);
		
		bottomEditLayout = (LinearLayout)findViewById(R.id.main_bottom_edit);
		selectAllButton = (Button)findViewById(R.id.main_edit_selectall);
		downloadButton = (Button)findViewById(R.id.main_edit_download);
		updateNotifyButton = (Button)findViewById(R.id.main_edit_updatenotify);
		moveButton = (Button)findViewById(R.id.main_edit_move);
		deleteButton = (Button)findViewById(R.id.main_edit_delete);
		
		shareBookstoreLayout = (RelativeLayout)findViewById(R.id.main_bottom_edit_sharebookstore);
		selectedBookCountText = (TextView)findViewById(R.id.selected_book_count_txt);
		cancelShareButton = (Button)findViewById(R.id.main_edit_cancel_sharebookstore);
		okButton = (Button)findViewById(R.id.main_edit_ok);
		
		
		selectAllButton.setOnClickListener(clickListener);
		downloadButton.setOnClickListener(clickListener);
		updateNotifyButton.setOnClickListener(clickListener);
		moveButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		
		// The edit bar stays hidden until updateEditMode shows it.
		bottomEditLayout.setVisibility(View.GONE);

		
		cancelShareButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		
	    // StartupTask is queued on handler11 instead of being called here, so it runs as a later
	    // message rather than inside onCreate.
	    handler11.post(new StartupTask(this));

	    // The launch count is stored as a string and defaults to "0", so the first launch writes
	    // "1"; a non-numeric value throws NumberFormatException, which is swallowed and leaves the
	    // count unchanged.
	    try{
	    	String values = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingOpenAppTimes", "0");
			int times = Integer.parseInt(values) + 1;
			DataRequestHelper.putSetting(getDataStore(), "SettingOpenAppTimes", String.valueOf(times));

	    }catch(Exception e){}
	}

	/**
	 * Starts UploadAppListTask through runInBackground.
	 */
	static void requestConfig(MainGroupActivity mainGroupActivity) {
		mainGroupActivity.runInBackground(new UploadAppListTask(mainGroupActivity));
	}

	//首次启动记录安装时间，之后每30天上传一次用户设置
	static void checkUserSettingsUpload(MainGroupActivity mainGroupActivity) {
		if(DataRequestHelper.getSettingOrDefault(mainGroupActivity.getDataStore(), "SettingInstallTime", null) == null){
			long now = System.currentTimeMillis();
			DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingInstallTime", String.valueOf(now));
		}else{
			String lastUpload = DataRequestHelper.getSettingOrDefault(mainGroupActivity.getDataStore(), "SettingLastUploadUserSettingTimeNew", null);
			if(lastUpload == null){
				mainGroupActivity.uploadUserSettings();
			}else if(System.currentTimeMillis() - Long.valueOf(lastUpload) >= 2592000000L){
				mainGroupActivity.uploadUserSettings();
			}
		}
	}
	
	//保证设置已经上传了
	private void uploadUserSettings() {
		runInBackground(new UploadUserSettingsTask(this));
	}
	
	//检查升级
	public final void showEditPopup(){
		updateChecker = new UpdateChecker(this);
		updateChecker.isAutoCheck = true;
		updateChecker.setCallback(new UpdateCheckCallback(this));
		
		runInBackground(new BackgroundRefreshTask(this));

	}

	static void handleOpenIntent(MainGroupActivity mainGroupActivity,
			Intent intent) {
		mainGroupActivity.openBookFromIntent(intent);
	}

	/**
	 * The three checks are independent ifs, not else-ifs, so one intent that carries both data and
	 * extras can open more than one book.
	 */
	private void openBookFromIntent(Intent intent) {
		//打开外部文件
		if(intent.getData() != null){
			String str = intent.getData().getPath();
			// The extension test lowercases the path first, so ".TXT" also matches; if
			// addLocalBook returns null, nothing is opened.
			if(str.toLowerCase().endsWith(".umd") ||
			   str.toLowerCase().endsWith(".txt") ||
			   str.toLowerCase().endsWith(".epub") ||
			   str.toLowerCase().endsWith(".chm") ){
				BookRecord book1 = BookShelfHelper.addLocalBook(str, 0, getDataStore());
				if(book1 != null){
					openBook(book1.bookId, 0);
				}
			}
		}
		//打开快捷图标
		if(intent.hasExtra("ShortCutBookId")){
			// The -1 default and the > 0 test make a missing or zero id do nothing.
			int bookId = intent.getIntExtra("ShortCutBookId", -1);
			if(bookId > 0){
				openBook(bookId, 0);
			}
		}
		//打开书籍。
		if(intent.hasExtra("OpenQDBookId")){
			int qdbookId = intent.getIntExtra("OpenQDBookId", -1);
			if(qdbookId > 0){
				// This id is looked up for the current user and turned into the local bookId
				// before openBook; the chapter defaults to 0, which openBook treats as no chapter.
				BookRecord book1 = getDataStore().getBookByBookIdAndUser(qdbookId, application.getQdUserId());
				if(book1 != null){
					int chapterId = 0;
					if(intent.hasExtra("OpenQDBookChapterId")){
						chapterId = intent.getIntExtra("OpenQDBookChapterId", 0);
					}
					openBook(book1.bookId, chapterId);
				}
			}
		}
	}

	static void handleDownloadIntent(MainGroupActivity mainGroupActivity,
			Intent intent) {
		mainGroupActivity.startDownloadAll(intent);
	}

	/**
	 * Acts only when IsDownloadAll is present and QDBookId is above 0. It asks DownloadService for
	 * a type-1 download with an empty book name, then switches to the shelf tab.
	 */
	private void startDownloadAll(Intent intent) {
		 if(intent != null && intent.hasExtra("IsDownloadAll")){
  		   	int qdbookId = intent.getIntExtra("QDBookId", -1);
  		   	if(qdbookId > 0){
				Intent intent2 = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK");
				intent2.setClass(this, DownloadService.class);
				intent2.putExtra("QDBookId", qdbookId);
				intent2.putExtra("BookName", "");
				intent2.putExtra("DownloadType", 1);
				startService(intent2);
				switchTab(0);
  		   	}
		 }
	}

	/**
	 * An unknown bookId does nothing. A book with status -1 goes to ShowBookActivity by its
	 * qdBookId; any other book opens in a reader.
	 */
	private void openBook(int bookId, int chapterIndex){
		BookRecord book = getDataStore().getBookById(bookId);
		if(book != null){
			if(book.status == -1){
				int qdbookId = book.qdBookId;
				//依然没有书，跳转之。
				dismissDialog(progressDialog);
				Intent intent = new Intent();
				intent.putExtra("QDBookId", qdbookId);
				intent.setClass(this, ShowBookActivity.class);
				trackCmfu("OpenBook", "", "", "GetBook", String.valueOf(qdbookId), application.deviceId);
				startActivity(intent);
			}else{
				Intent intent = new Intent();
				intent.putExtra("BookId", bookId);
				// A chapter index of 0 or less is not passed on, so the reader picks its own
				// position.
				if(chapterIndex > 0){
					intent.putExtra("ChapterIndex", chapterIndex);
				}
				// Only "chm" files, matched without regard to case, use HtmlReadActivity; every
				// other type uses TextReadActivity.
				if(book.fileType.equalsIgnoreCase("chm")){
					intent.setClass(this, HtmlReadActivity.class);
				}else{
					intent.setClass(this, TextReadActivity.class);
				}
				startActivity(intent);
			}
		}
	}

	static void scheduleRefresh(MainGroupActivity mainGroupActivity) {
		// Starts PreloadTask through runInBackground.
		mainGroupActivity.runInBackground(new PreloadTask(mainGroupActivity));
	
    }
	
	//处理服务端返回的配置
	static void handleServerConfig(MainGroupActivity mainGroupActivity) {
		ActivityHelper settings = new ActivityHelper(mainGroupActivity);
		JSONObject config = settings.getConfigJson();
		if(config != null){
			try{
				String lastPostId = config.getString("FeedBackLastPostId");
				String savedPostId = DataRequestHelper.getSettingOrDefault(mainGroupActivity.getDataStore(), "FeedBackLastPostId", "0");
				// The ids are compared as numbers: a server id of 12 against a saved "9" sets
				// SettingFeedBackNew to "1" and stores 12, while an equal or smaller id changes
				// nothing.
				if(Integer.parseInt(lastPostId) > Integer.parseInt(savedPostId)){
					DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingFeedBackNew", "1");
					DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "FeedBackLastPostId", lastPostId);
				}
				if(config.has("Balance")){
					mainGroupActivity.application.balance = config.getInt("Balance");
				}
				if(config.has("X360Leidian")){
					JSONObject leidian = config.optJSONObject("X360Leidian");
					// The dialog appears only while SettingShow360LeidianDialog is "0", which is
					// also its value when unset.
					if(leidian != null && "0".equals(DataRequestHelper.getSettingOrDefault(mainGroupActivity.getDataStore(), "SettingShow360LeidianDialog", "0"))){
						new Leidian360Dialog(mainGroupActivity, leidian).show();
					}
				}
				if(config.has("MActiveCode20131223")){
					JSONObject activeCode = config.optJSONObject("MActiveCode20131223");
					if(activeCode != null){
						// optInt gives 0 when Type is missing. Type 0 stores "1" and shows no
						// dialog. Types 1 and 2 store "0" and open CustomActiveCodeMgrDialog with
						// DIALOG_STATUS 0 or 1. Any other type leaves the setting as it was.
						int type = activeCode.optInt("Type");
						String str = "type-->>" + type;
						if(type == 0){
							DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingHasActiveCode", "1");
						}else if(type == 1){
							DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingHasActiveCode", "0");
							Intent intent = new Intent(mainGroupActivity, CustomActiveCodeMgrDialog.class);
							intent.putExtra("DIALOG_STATUS", 0);
							mainGroupActivity.startActivity(intent);
						}else if(type == 2){
							DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingHasActiveCode", "0");
							Intent intent = new Intent(mainGroupActivity, CustomActiveCodeMgrDialog.class);
							intent.putExtra("DIALOG_STATUS", 1);
							mainGroupActivity.startActivity(intent);
						}
					}
				}else{
					// Without the key, SettingHasActiveCode becomes "-1".
					DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingHasActiveCode", "-1");
				}
				String autoSwitch = DataRequestHelper.getSettingOrDefault(mainGroupActivity.getDataStore(), "SettingAutoSwitchToMyIsGirl", "-1");
				// Runs only while SettingAutoSwitchToMyIsGirl is "0" or "-1", the default. Once
				// ChangeSiteType 1 stores "1", this block is skipped for later configs.
				if((autoSwitch.equals("0") || autoSwitch.equals("-1")) && config.has("NoticeSiteType")){
					JSONObject siteType = config.optJSONObject("NoticeSiteType");
					int popWindow = siteType.optInt("ChangeSiteTypePopWindowInBookShelf");
					mainGroupActivity.changeSiteType = siteType.optInt("ChangeSiteType");
					if(mainGroupActivity.changeSiteType == 1){
						mainGroupActivity.application.setSiteTypeId(1);
						DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingSiteTypeId", "1");
						DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingAutoSwitchToMyIsGirl", "1");
					}
					// With a popWindow of 1, the whole NoticeSiteType object is passed to
					// MyIsGirlDialog as a JSON string, and site type 1 plus the dialog-shown flag
					// are stored.
					if(popWindow == 1){
						String data = String.valueOf(siteType);
						Intent intent = new Intent(mainGroupActivity, MyIsGirlDialog.class);
						intent.putExtra("Data", data);
						mainGroupActivity.startActivity(intent);
						DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingSiteTypeId", "1");
						DataRequestHelper.putSetting(mainGroupActivity.getDataStore(), "SettingShowMyIsGirlDialog", "1");
					}
				}
				// Pending data is handled last, so it is reached only if no earlier config step
				// threw.
				String pendingData = settings.getPendingData();
				if(pendingData != null){
					settings.processData(pendingData);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		try{
			// The shelf reloads only when booksview is the current tab.
			BooksViewActivity booksViewActivity = mainGroupActivity.getBooksViewActivity();
			if(booksViewActivity != null){
				booksViewActivity.loadBooks();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		try{
			// This can only make the game entry visible; it never hides it.
			String showGame = settings.getSetting("ShowGame");
			if(showGame != null && showGame.equalsIgnoreCase("1")){
				mainGroupActivity.gameLayout.setVisibility(View.VISIBLE);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		try{
			// The comparison ignores case and the stored value defaults to "0", so a server value
			// of "2" shows the notice dot.
			String showGameNew = settings.getSetting("ShowGameNew");
			if(showGameNew != null
					&& !showGameNew.equalsIgnoreCase(DataRequestHelper.getSettingOrDefault(mainGroupActivity.getDataStore(), "SettingShowGameNew", "0"))){
				mainGroupActivity.btn5Notice.setVisibility(View.VISIBLE);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Shows a tab with a fresh, empty intent.
	 */
	public final void switchTab(final int index){
		Intent intent = new Intent();
		showTab(index, intent);
	}
	
	/**
	 * Indices 0 to 3 start booksview, bookstore, find and usercenter. Any other index starts
	 * nothing and leaves the buttons as they are, yet is still saved to SettingMainScreen.
	 */
	private void showTab(final int index, Intent intent){
		if(index == 0){
	        intent.setClass(this, BooksViewActivity.class);
	        startTabActivity("booksview", intent);
		}else if(index == 1){
	        intent.setClass(this, BookStoreActivity.class);
	        startTabActivity("bookstore", intent);
		}else if(index == 2){
	        intent.setClass(this, FindActivity.class);
	        startTabActivity("find", intent);

		}else if(index == 3){
	        intent.setClass(this, UserCenterActivity.class);
	        startTabActivity("usercenter", intent);
			
		}
		DataRequestHelper.putSetting(getDataStore(), "SettingMainScreen", String.valueOf(index));
                    
		switch(index){
		case 0:
			// Disabling the current tab's button means tapping it again does not reach the click
			// listener.
			btn1.setEnabled(false);
			btn2.setEnabled(true);
			btn3.setEnabled(true);
			btn4.setEnabled(true);
			
			btn1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon1_pressed, 0, 0);
			btn2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon2, 0, 0);
			btn3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon3, 0, 0);
			btn4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon4, 0, 0);
			break;
		case 1:
			btn1.setEnabled(true);
			btn2.setEnabled(false);
			btn3.setEnabled(true);
			btn4.setEnabled(true);
			
			btn1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon1, 0, 0);
			btn2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon2_pressed, 0, 0);
			btn3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon3, 0, 0);
			btn4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon4, 0, 0);

			break;
		case 2:
			btn1.setEnabled(true);
			btn2.setEnabled(true);
			btn3.setEnabled(false);
			btn4.setEnabled(true);
			
			btn1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon1, 0, 0);
			btn2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon2, 0, 0);
			btn3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon3_pressed, 0, 0);
			btn4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon4, 0, 0);

			break;
		case 3:
			btn1.setEnabled(true);
			btn2.setEnabled(true);
			btn3.setEnabled(true);
			btn4.setEnabled(false);
			
			btn1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon1, 0, 0);
			btn2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon2, 0, 0);
			btn3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon3, 0, 0);
			btn4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.v3_main_icon4_pressed, 0, 0);

			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Same intent handling as at startup. For MainScreen, the incoming intent itself is handed
		// to showTab, so its extras reach the child activity.
		openBookFromIntent(intent);
		startDownloadAll(intent);
		String str = "onNewIntent:IsDownloadAll:" + intent.hasExtra("IsDownloadAll");

		if(intent != null && intent.hasExtra("MainScreen")){
			int index = intent.getIntExtra("MainScreen", 0);
			showTab(index, intent);
		}
		
		
	}

	@Override
	protected void onDestroy(){
		// Each cleanup step has its own try, so one failure does not stop the others.
		dismissDialog(progressDialog);
		try{
			DbFileCopier.closeDatabase(application);			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		try{
			application.clearNames();
		}catch(Exception ex){
			ex.printStackTrace();			
		}
		super.onDestroy();
		try{
			ChapterDatabase.closeAll();
			
			// A delete on the application's content URI with "closedb" appended is sent to the
			// content resolver, with no selection.
			Uri resourceUri = Uri.parse(application.getContentUri() + "closedb");
			getContentResolver().delete(resourceUri, null, null);
		}catch(Exception ex){
			ex.printStackTrace();			
		}
	}
	
    /**
     * Each start of the shelf tab increments application.userId. The container is emptied before
     * the new decor view is added, so only one tab's view is shown; a null window leaves the
     * previous view in place.
     */
    private void startTabActivity(String writeID, Intent writeIntent) {
		if(writeID.equals("booksview")){
			application.userId++;
		}
		
        // Start the specified activity
        Window window = getLocalActivityManager().startActivity(writeID, writeIntent);
        if (window != null) {
        	container.removeAllViews();
        	container.addView(window.getDecorView());
        }
    }
    
    public final void confirmExit(){
    	// ExitDialogListener runs only on the positive button; the negative button just closes the
    	// dialog.
    	showConfirmDialog("退出提示", "确定要退出墨页阅读吗?", new ExitDialogListener(this));
    }
    
	public final void showConfirmDialog(String title, String msg, DialogInterface.OnClickListener listener){
		// Skipped while the activity is finishing, when a dialog window can no longer be attached
		// to it.
		if(!this.isFinishing()){
			new AlertDialog.Builder(this)
    		.setTitle(title)
    		.setIcon(android.R.drawable.ic_dialog_info)
    		.setMessage(msg)
    		.setPositiveButton("确认", listener)
    		.setNegativeButton("取消", null)
    		.show();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	try{
            String id = getLocalActivityManager().getCurrentId();
            Activity activity = getLocalActivityManager().getActivity(id);
            if (activity != null) {
            	return activity.onKeyDown(keyCode, event);
            }
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
        return false;
     
    }
	
	//选择之后，更新底部的编辑
	public final void updateEditMode(boolean isShow, boolean networkMode, GroupEntity group, int mode){
		selectAllButton.setText("全选");
		
		if(networkMode){
			downloadButton.setVisibility(View.VISIBLE);
			updateNotifyButton.setVisibility(View.VISIBLE);
			moveButton.setVisibility(View.GONE);
		}else{
			downloadButton.setVisibility(View.GONE);
			updateNotifyButton.setVisibility(View.GONE);
			moveButton.setVisibility(View.VISIBLE);
			
		}


	if(isShow){
		bottomNavLayout.setVisibility(View.GONE);
	    if(mode == 0){
	    	bottomEditLayout.setVisibility(View.VISIBLE);		    
	    	shareBookstoreLayout.setVisibility(View.GONE);
	    }else if(mode == 1){
	    	bottomEditLayout.setVisibility(View.GONE);		    
	    	shareBookstoreLayout.setVisibility(View.VISIBLE);
	    }



		
	}else{
		bottomNavLayout.setVisibility(View.VISIBLE);
		bottomEditLayout.setVisibility(View.GONE);
		shareBookstoreLayout.setVisibility(View.GONE);
	}
	
	// Checked last, so group -100 hides download and update-notify even in network mode.
	if(group.id==-100)
	{
		downloadButton.setVisibility(View.GONE);
		updateNotifyButton.setVisibility(View.GONE);
	}
	}
	
	static BooksViewActivity currentBooksViewActivity(MainGroupActivity mainGroupActivity) {
		return mainGroupActivity.getBooksViewActivity();
	}
	
	/**
	 * Returns the shelf activity only while it is the current tab and null otherwise, so callers
	 * must check for null.
	 */
	private BooksViewActivity getBooksViewActivity(){
	    String id = getLocalActivityManager().getCurrentId();
	    if(id.equalsIgnoreCase("booksview")){
		    return (BooksViewActivity)getLocalActivityManager().getActivity(id);
	    }
	    return null;
	}


}
