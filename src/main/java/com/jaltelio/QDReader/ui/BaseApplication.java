/*
 * Application subclass that sets up process-wide state once at startup and serves it to the rest
 * of the app through getInstance. onCreate fills in the crash handler, device id, channel and
 * source, screen and version details, the ad flag, the user token, the user agent and some seeded
 * settings. Several public fields are aliases that get the same value as another field. The lazy
 * getters treat -1 as "not yet loaded", read the value from ReaderDataStore on first use and then
 * keep it. onCreate must run initDeviceId and initSource before the alias block, because that
 * block copies deviceId and channel.
 */
package com.jaltelio.QDReader.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.util.CrashHandler;
import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.common.DirectoryManager;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.model.TitleDescription;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BaseApplication extends Application {
	public int versionCode = 0; 
	public String versionName = ""; 
	private String authority; 
	public boolean adEnabled = true; 
	public boolean debugMode = false; 
	public int cachedSetting = -1; 
	public boolean flagZero = false; 
	public boolean pendingFlag = false; 
	private ReaderDataStore dataStore; 
	public boolean newShelfDefault = true; 
	/**
	 * -1 until isNewShelf first reads SettingNewShelf; after that 1 means true and any other
	 * number means false.
	 */
	private int newShelfSetting = -1; 
	/**
	 * -1 until isGzipEnabled loads SettingGZip; only the value 1 counts as enabled.
	 */
	public int gzipSetting = -1; 
	public int siteTypeId = 0; 
	public long userId = 0; 
	private DirectoryManager cacheManager; 
	/**
	 * Three states: -1 not yet checked, 0 no, 1 yes; hasBundledBooks sets it on its first call.
	 */
	private int booksBundled = -1; 
	public String channel; 
	public String source; 
	/**
	 * Set at the start of onCreate, so getInstance returns null before the Application is created.
	 */
	private static BaseApplication instance; 
	public String deviceId; 
	public String userAgent; 
	public String deviceModel; 
	public String osVersion; 
	public DownloadFileInfo userInfo; 
	public int currentIndex; 
	public int currentCount; 
	
	public Map syncMap = Collections.synchronizedMap(new HashMap());
	/**
	 * The same synchronized map object as syncMap, so entries added under either name show up
	 * under both; iterating over it still needs a manual synchronized block on the map.
	 */
	public Map databases = syncMap;
	public int screenWidth;
	public int screenHeight;
	public int storedFlag;
	public int runtimeFlag;
	public String flashVersion = "";
	public String model;
	public String phoneModel;
	public String version;
	public String serverHttp = "http://www.reader.example/";
	public int balance = -1;
	public int lastBalance;
	public boolean balanceNotified;
	public boolean chargeArrived;
	public boolean hdEnabled;
	public int launchCount;
	public DownloadFileInfo currentUser, userName;
	public int gender, siteId, sid, sessionId;
	public boolean isLargeScreen, largeLayout;
	public String channelId, channelName, appChannel, sourceName, trackSource, pageName, pageTag, statKey, packageName,
			trackingId, trackerId, traceId, siteCode, userIdText, username, userTag, cmfuId, cmfuChannel, cmfuPageId, cmfuPageName,
			name, accountName, pageId, pageCode;
	
	@Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any step below that calls getInstance gets this object rather than
        // null.
        instance = this;
        // Installed before the remaining setup steps run, so it is already in place while they
        // execute.
        registerExceptionHandler();
        
		createWebSyncManager();
		// Both steps call getDataAccess, which creates the data store on demand, and both must
		// finish before the alias assignments below copy deviceId and channel.
		initDeviceId();
		initSource();
		this.osVersion = android.os.Build.VERSION.RELEASE;
		this.deviceModel = android.os.Build.MODEL;
		this.model = this.phoneModel = this.deviceModel;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// storedFlag and runtimeFlag just mirror the pixel width and height taken at startup.
		this.screenWidth = this.storedFlag = metrics.widthPixels;
		this.screenHeight = this.runtimeFlag = metrics.heightPixels;
		this.channelId = this.channel;
		// Every field in this chain ends up holding the same deviceId string.
		this.channelName = this.appChannel = this.sourceName = this.trackSource = this.pageName = this.pageTag
				= this.statKey = this.packageName = this.trackingId = this.trackerId = this.traceId = this.siteCode = this.userIdText
				= this.username = this.userTag = this.cmfuId = this.cmfuChannel = this.cmfuPageId = this.cmfuPageName = this.name
				= this.accountName = this.pageId = this.pageCode = this.deviceId;
		
		// If the lookup fails, versionCode stays 0, versionName stays "" and version stays null,
		// and the user agent then ends in "//0/".
		try {
			PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);	
			this.versionCode = info.versionCode;
			this.versionName = info.versionName;
			this.version = this.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// An empty ad.txt keeps ads on and "0" in any case turns them off; any other content keeps
		// the default true, so "0" followed by a newline (length 2) still leaves ads enabled.
		byte[] bytes = DbFileCopier.readAsset(this.getApplicationContext(), "ad.txt");
		String adEnableFlag = new String( bytes);
		
		if (adEnableFlag.length() == 0) {
			this.adEnabled = true;
		}
		if (adEnableFlag.equalsIgnoreCase("0")) {
			this.adEnabled = false;
		}
		
		// Loaded before the user agent and settings steps so that userInfo and its aliases are set
		// by the end of onCreate.
		loadUserToken();
		
		try
		{
			// The WebView is created only to read the default user agent; with versionName "2.1",
			// versionCode 5 and source "abc" the suffix is " QDReaderAndroid/2.1/5/abc".
			WebView web = new WebView(this); 		
			this.userAgent = web.getSettings().getUserAgentString();
			
			this.userAgent = this.userAgent + " QDReaderAndroid/" + this.versionName + "/" + this.versionCode + "/" + this.source;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Writes SettingNewShelf from newShelfDefault ("1" while it is true) when the lookup
		// yields the "-1" default.
		if ( DataRequestHelper.getSettingOrDefault(getDataAccess(), "SettingNewShelf", "-1") == "-1") {
			String val = this.newShelfDefault ? "1" : "0";
			DataRequestHelper.putSetting(getDataAccess(), "SettingNewShelf", val);
		}
		// HD is on only when the stored value is exactly "1"; a missing setting reads as "0".
		setHdEnabled("1".equals(DataRequestHelper.getSettingOrDefault(getDataAccess(), "SettingHD", "0")));
		try {
			// A stored count of "4" gives launchCount 5, and a value that is not a number gives 1;
			// the new count is not written back here.
			this.launchCount = Integer.parseInt(DataRequestHelper.getSettingOrDefault(getDataAccess(), "SettingOpenAppTimes", "0")) + 1;
		} catch (NumberFormatException e) {
			this.launchCount = 1;
		}
		try
		{
			 // If parsing fails, siteTypeId and its aliases keep their earlier values (0 at
			 // startup).
			 setSiteTypeId(Integer.valueOf(DataRequestHelper.getSettingOrDefault(getDataAccess(), "SettingSiteTypeId", "0")));
			String msg = "app \u7684siteTypeId=="+siteTypeId;
		}catch(Exception exception){
			exception.printStackTrace() ;
		}
    }

	
	public static Object lock = new Object();
	
	public final String getContentUri() {
		if (this.authority == null || this.authority.length() == 0) {
			this.authority = this.getPackageName();
		}
		return "content://" + this.authority + "/";
	}
	
	/**
	 * Returns true only when assets/books has at least one entry and the package name is not
	 * com.jaltelio.QDReader (compared without case); a listing error counts as no. The result is
	 * computed once.
	 */
	public final boolean hasBundledBooks() {
		if (this.booksBundled == -1) {
			try {
				String files[] = this.getResources().getAssets().list("books"); 
				if (files != null && files.length > 0) {
					String p = this.getPackageName();
					if ("com.jaltelio.QDReader".equalsIgnoreCase(p)) {
						this.booksBundled = 0;
					}
					else {
						this.booksBundled = 1;
					}
				}
				else {
					this.booksBundled = 0;
				}
			} catch (IOException e) {
				e.printStackTrace();
				this.booksBundled = 0;
			}
		}
		return this.booksBundled == 1 ? true : false;
	}
	
	/**
	 * Creates a single DirectoryManager on first use and returns that same one on every later
	 * call.
	 */
	public final DirectoryManager getBookCache() {
		if (this.cacheManager == null) {
			this.cacheManager = new DirectoryManager(this);
		}
		return this.cacheManager;
	}
	/**
	 * A case-insensitive set of names kept as a plain list; null until it is first used or after
	 * clearNames.
	 */
	private ArrayList names;
	
	/**
	 * Does a linear scan ignoring case, so adding "Book" when "book" is present does nothing; a
	 * null param throws inside equalsIgnoreCase only if the list is non-empty.
	 */
	public final void addUniqueName(String param)
	{
		if (names == null)
		{
			names = new ArrayList();
		}
		for (int i = 0;i<names.size() ;i++ )
			{
				if( ((String)names.get(i)).equalsIgnoreCase(param) )
					return;
			}
		names.add(param);
	}
	
	/**
	 * Drops the list; the next add or check starts again with an empty one.
	 */
	public final void clearNames(){
		this.names = null;
	}
	
	/**
	 * Uses the same case-insensitive comparison as addUniqueName, and creates an empty list if
	 * none exists, so it returns true after clearNames.
	 */
	public final boolean isNameAbsent(String param)
	{
		if (names == null)
		{
			names = new ArrayList();
		}
		for (int i = 0;i<names.size() ;i++ )
			{
				if( ((String)names.get(i)).equalsIgnoreCase(param) )
					return false;
			}
		return true;
	}
	
	/**
	 * Only the text before the first "|" in config.txt is checked; "samsungnote2release|x" gives
	 * false and any other first field gives true.
	 */
	public final boolean isNotSamsungNote2()
	{
		String config = new String( DbFileCopier.readAsset(this, "config.txt") ); 
		String[] results = config.split("\\|");
		if (results.length > 0)
		{
			if (results[0].equalsIgnoreCase("samsungnote2preview") || results[0].equalsIgnoreCase("samsungnote2release"))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Uses the telephony id when it is available; otherwise it reuses or creates a persisted
	 * "UUID" setting. The new id is a random UUID with its dashes removed and cut to its first 15
	 * hex characters, so the device keeps the same id across launches.
	 */
	private void initDeviceId() {
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		try {
			this.deviceId = manager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.deviceId == null || this.deviceId.length() == 0) {
			TitleDescription setting  = this.getDataAccess().getSetting("UUID");
			if (setting == null) {
				String uuid = UUID.randomUUID().toString();
				uuid = uuid.replaceAll("-", "");
				uuid = uuid.substring(0, 15);
				this.getDataAccess().saveSetting("UUID", uuid);
				this.deviceId = uuid;
			}
			else {
				this.deviceId = setting.titleText;
			}
		}
	}
	
	/**
	 * channel always comes from the first "|" field of config.txt. source is saved from channel on
	 * the first launch and read from storage after that, so later changes to config.txt change
	 * channel but not source.
	 */
	private void initSource() {
		byte[] data = DbFileCopier.readAsset(this, "config.txt");
		String values = new String( data);
		String[] results = values.split("\\|");
		if (results.length > 0) {
			this.channel = results[0];
		}
		TitleDescription setting = this.getDataAccess().getSetting("Source");
		if (setting == null) {
			this.source = this.channel;
			this.getDataAccess().saveSetting("Source", this.source);
		}
		else {
			this.source = setting.titleText;
		}
	}

	private void createWebSyncManager() {
		// create a WebSync Manager to flush web data to disk periodically
		CookieSyncManager.createInstance( this);
	}
	CrashHandler helper;
	
	private void registerExceptionHandler() {
		// install the crash handler
		helper = new CrashHandler();
		helper.init(this);
	}
	public final boolean isMmMarket()
	{
		// Compares exactly, with case.
		return channel.equals("mmmarket");
	}
	public final ReaderDataStore getDataAccess() {
		// Created with the application context and shared by every caller, including the many
		// calls made during onCreate.
		if (this.dataStore == null) {
			this.dataStore = new ReaderDataStore(this.getApplicationContext());
		}
		return this.dataStore;
	}
	
	/**
	 * Tries loadUserToken once more when no user is loaded; returns 0 for no user, which
	 * isLoggedIn treats as logged out, and otherwise returns the parsed token's bookId.
	 */
	public final long getQdUserId() {
		if (this.userInfo == null) {
			loadUserToken();
			if (this.userInfo == null) {
				return 0;
			}
		}
		return this.userInfo.bookId;
	}
	
	public final void loadUserToken() {
		try {
			// An empty token leaves userInfo unchanged, and a parse failure is caught, so any
			// earlier user stays loaded.
			String value = DataRequestHelper.getSettingOrDefault(this.getDataAccess(), "SettingUserToken", "");
			if (value != null && value.length() > 0) {
				this.userInfo = DownloadFileInfo.parse( value);
				this.currentUser = this.userName = this.userInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData( Uri.parse( url) );
		// NEW_TASK is needed because the activity is started from the Application context, not
		// from an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}

	public final boolean isGzipEnabled() {
		// When SettingGZip is missing it is stored as "1" and used as 1; a value that does not
		// parse is also treated as 1.
		if (this.gzipSetting == -1) {
			TitleDescription setting = this.getDataAccess().getSetting("SettingGZip");
			if (setting == null) {
				DataRequestHelper.putSetting(this.getDataAccess(), "SettingGZip", "1");
				setting = new TitleDescription();
				setting.descriptionText = "SettingGZip";
				setting.titleText = "1";
			}
			try {
				this.gzipSetting = Integer.valueOf(setting.titleText);
			} catch (Exception e) {
				e.printStackTrace();
				this.gzipSetting = 1;
			}
		}
		return this.gzipSetting == 1 ? true : false;
	}
	
	public final boolean isNewShelf() {
		if (this.newShelfSetting == -1) {
			// An absent setting reads as "1"; a value that does not parse throws here because
			// nothing catches it.
			this.newShelfSetting = Integer.valueOf(DataRequestHelper.getSettingOrDefault(this.getDataAccess(), "SettingNewShelf", "1"));
		}
		return this.newShelfSetting == 1 ? true : false;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public final boolean isLoggedIn() { return getQdUserId() > 0; }

	public final void setSiteTypeId(int siteTypeId) {
		// siteTypeId and its four aliases always hold one value.
		this.siteTypeId = this.gender = this.siteId = this.sid = this.sessionId = siteTypeId;
	}

	public final void setHdEnabled(boolean hdEnabled) {
		// hdEnabled, isLargeScreen and largeLayout always change together.
		this.hdEnabled = this.isLargeScreen = this.largeLayout = hdEnabled;
	}
}
