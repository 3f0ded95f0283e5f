/*
 * Hosts the reading screen: it loads stored reading settings, builds one page-turn view chosen by
 * a mode number, picks a page source by file extension and renders pages into two off-screen
 * RGB_565 bitmaps (current and next) that the page-turn view animates between. Touches, hardware
 * keys and gestures arrive through handleTouch, dispatchKeyEvent and onGesturePerformed, which ask
 * the page source to step forward or back, redraw into the bitmaps and hand them to the page view.
 * Setting changes are written to the data store and followed by a delayed refresh posted through
 * uiHandler. Layout changes go through rebuildViews, which recycles bitmaps, measures the screen,
 * recreates bitmaps and reloads content, so initBitmaps must run before loadPageContent. Reading
 * position is saved by updateReadRecord on pause, rebuild and destroy.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.ReadRecord;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.PraiseManager;
import com.jaltelio.QDReader.reader.ChapterPageHost;
import com.jaltelio.QDReader.reader.MappedTextPage;
import com.jaltelio.QDReader.reader.PageHost;
import com.jaltelio.QDReader.reader.ReaderPageHost;
import com.jaltelio.QDReader.reader.ReadPageView;
import com.jaltelio.QDReader.reader.UmdPageHost;
import com.jaltelio.QDReader.tts.TtsManager;
import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader.ui.ChapterPopupManager;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.dialog.ActionDialog;
import com.jaltelio.QDReader.ui.dialog.LoginCallback;
import com.jaltelio.QDReader.ui.dialog.PraiseDialogView;
import com.jaltelio.QDReader.ui.pageturn.BasePageView;
import com.jaltelio.QDReader.ui.pageturn.FadePageView;
import com.jaltelio.QDReader.ui.pageturn.FlatPageView;
import com.jaltelio.QDReader.ui.pageturn.PageCurlView;
import com.jaltelio.QDReader.ui.pageturn.PageCurlView2;
import com.jaltelio.QDReader.ui.pageturn.PageTurnView;
import com.jaltelio.QDReader.ui.pageturn.ScrollPageView;
import com.jaltelio.QDReader.ui.pageturn.ShadowPageView;
import com.jaltelio.QDReader.ui.pageview.ReadScrollView;
import com.jaltelio.QDReader.ui.reader.ReaderMenuLayout;
import com.jaltelio.QDReader.ui.v3.MoreActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookLastPageActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.util.BookmarkManager;
import com.jaltelio.QDReader.util.BuyedChapter;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;

/**
 * Keeps exactly one page-turn view as its child (auto-scroll temporarily swaps in a
 * ShadowPageView) and owns the bitmaps and canvases that both the page view and the page source
 * draw through; it also receives recognised gestures from the overlay passed to setGestureOverlay.
 */
public final class ReadContainerView extends RelativeLayout implements GestureOverlayView.OnGesturePerformedListener {
	/**
	 * Daemon timer created by startPageTimer and cancelled in destroyView.
	 */
	Timer pageTimer;
	LoginCallback chapterExtraView;
	int screenWidth;
	/**
	 * Holds the page now on screen; the page source draws into it through currentCanvas.
	 */
	Bitmap currentBitmap;
	Canvas nextCanvas;
	public boolean isTouchMoved;
	public GestureOverlayView gestureOverlay;
	AlertDialog alertDialog;
	/**
	 * Holds the target page of a flip; the page source draws into it through nextCanvas before
	 * setBitmaps hands both bitmaps to the view.
	 */
	Bitmap nextBitmap;
	/**
	 * String flag "1" or "0", read from SettingBig5 or, if absent, chosen from the locale in
	 * loadSettings; passed to setCharsetEnabled on each content load.
	 */
	public String big5;
	/**
	 * Copied into pageProvider.batteryLevel every time loadPageContent builds a page source.
	 */
	public int isHorizontalDrag;
	Canvas shadowCanvas;
	public long lastTouchTime;
	/**
	 * Null or "0" makes loadSettings request the orientation the device is currently in.
	 */
	public String screenOrientation;
	Thread openThread;
	Thread bookmarkThread;
	PopupWindow praisePopup;
	Bitmap backgroundBitmap;
	Canvas currentCanvas;
	/**
	 * Page source built in loadPageContent from the book's file extension; replaced on every
	 * rebuild.
	 */
	public PageHost pageProvider;
	PraiseDialogView praiseDialog;
	public GestureLibrary gestureLibrary;
	BasePageView pageView;
	Thread animThread;
	int screenHeight;
	public TtsManager ttsPlayer;
	/**
	 * Visible page height before updateScreenSize doubles screenHeight for ReadScrollView; used
	 * where the on-screen size is needed rather than the bitmap size.
	 */
	public int layoutHeight;
	/**
	 * Strip 20dp tall into which the page frame is drawn for ReadScrollView and then set as that
	 * view's background bitmap.
	 */
	Bitmap shadowBitmap;
	public int fontSize = 26;
	public int brightness = 5;
	public int systemBrightness = 1;
	public int fontColor = 0;
	public int backColor = 0;
	public int backImage = 1;
	public String backImagePath = "";
	/**
	 * -1 means not yet loaded; loadSettings replaces it with 1 and stores that value when no
	 * SettingPageSwitch record exists.
	 */
	public int pageSwitchMode = -1;
	public int autoScrollSpeed = 50;
	public int wakeLockMode = 1;
	public int isNight = 0;
	public int fullScreen = 1;
	public int volumeKeyPage = 1;
	public int statusBarHeight = 0;
	/**
	 * Set on ACTION_DOWN: 0 when no page was fetched, 1 after stepping back, 2 after stepping
	 * forward.
	 */
	public int touchState = 0;
	private boolean autoDownloadChecked = false;
	public BookmarkManager readerState = new BookmarkManager();
	boolean isFirstPage = false;
	PraiseManager praiseManager = null;
	public boolean autoDownloadNextChapter = false;
	public boolean isLoading = false;
	public boolean pageTurnPending = false;
	/**
	 * Receives message 5 when a book cannot be opened and message 1 after rebuildViews; also runs
	 * refreshRunnable through postRefresh.
	 */
	Handler uiHandler = new ReadViewHandler(this);
	BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	/**
	 * -1 until the ShowHelpReader setting is first read, then cached so the store is queried at
	 * most once.
	 */
	private int showHelpReaderState = -1;
	private int showHelpPraiseState = -1;
	boolean isAutoScrolling = false;
	boolean isFontColorMode = false;
	/**
	 * Armed when a flip target has been prepared but the drag direction has not yet been confirmed
	 * by ACTION_MOVE; cleared on up.
	 */
	private boolean flipPending = false;
	/**
	 * Last non-zero direction zone from checkDirection during a drag; 0 between gestures.
	 */
	private int touchZone = 0;
	private boolean centerTapped = false;
	/**
	 * Set when an ACTION_DOWN is turned into ACTION_CANCEL, so the cancel branch swallows that
	 * event once instead of running tap handling.
	 */
	private boolean touchConsumed = false;
	PointF touchDownPoint = new PointF();
	/**
	 * True while the current touch began in the centre third and has not left it, which is what
	 * allows the reading menu to open on release.
	 */
	boolean isTapCandidate = false;
	/**
	 * One shared runnable instance; each postRefresh queues this same object again after its
	 * delay.
	 */
	Runnable refreshRunnable = new AutoPageStopRunnable(this);
	TextReadActivity activity;
	LayoutInflater inflater;
	public ReaderMenuLayout exitPromptHelper;
	ProgressDialog loadingDialog;
	public ChapterPopupManager readMenu;
	private ReaderTouchListener gestureListener;
	public boolean linkJump = false;

	/**
	 * The order matters: settings must load before createPageView because pageSwitchMode selects
	 * the view class, and readMenu and the touch listener both need the created pageView. The
	 * loading dialog is indeterminate and cancellable; it is closed later through dismissDialog.
	 */
	public ReadContainerView(Context context) {
		super(context);
		activity = (TextReadActivity) context;
		inflater = LayoutInflater.from(activity);
		exitPromptHelper = new ReaderMenuLayout(activity, this);
		setBackgroundColor(-5592406);
		loadingDialog = ProgressDialog.show(activity, null, "正在打开书籍,请稍候...\n" + activity.getRandomMingju(), true, true);
		// Resets SettingReadingHistory to "0" each time a reader is opened.
		DataRequestHelper.putSetting(activity.getDataStore(), "SettingReadingHistory", "0");
		loadSettings();
		createPageView();
		praiseManager = new PraiseManager(activity);
		praiseManager.loadPraises();
		readMenu = new ChapterPopupManager(activity, pageView);
		pageView.post(new FullscreenToggleRunnable(this));
		gestureListener = new ReaderTouchListener(this);
		pageView.setTouchListener(gestureListener);
	}

	/**
	 * Parses the stored bought-chapter record: the second value is a timestamp and the first a
	 * comma-separated id list, so "12,3,7" becomes the sorted array [3, 7, 12]. An empty or null
	 * list leaves chapterIds untouched; any exception is printed and swallowed.
	 */
	static void loadChapterRecord(ReadContainerView view) {
		try {
			BuyedChapter record = view.activity.getDataStore().getBuyedChapter(view.activity.bookInfo.qdBookId, view.activity.application.getQdUserId());
			if (record != null) {
				view.activity.recordTime = (Long) record.second;
				String ids = (String) record.first;
				if (ids != null && ids.length() > 0) {
					String[] parts = ids.split(",");
					view.activity.chapterIds = new int[parts.length];
					for (int pos = 0; pos < parts.length; pos++) {
						view.activity.chapterIds[pos] = Integer.valueOf(parts[pos]);
					}
					Arrays.sort(view.activity.chapterIds);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Custom brightness is applied only when systemBrightness is 0. The battery receiver
	 * registered here must be paired with the unregister in onPause; registering twice without a
	 * pause would leave the receiver registered twice.
	 */
	public final void onResume() {
		if (systemBrightness == 0) {
			readerState.applyBrightness(activity, brightness);
		}
		BookmarkManager.applyWindowState(activity.getWindow());
		activity.registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		activity.trackCmfu("ResumeBook", String.valueOf(activity.bookInfo.qdBookId), "", "ResumeBook", String.valueOf(activity.bookInfo.position), activity.application.deviceId);
	}

	/**
	 * Puts system brightness back and saves the current reading position before the activity
	 * leaves the foreground.
	 */
	public final void onPause() {
		readerState.restoreBrightness(activity);
		BookmarkManager.applyWindowState(activity.getWindow());
		activity.unregisterReceiver(batteryReceiver);
		updateReadRecord();
		activity.trackCmfu("PauseBook", String.valueOf(activity.bookInfo.qdBookId), "", "PauseBook", String.valueOf(activity.bookInfo.position), activity.application.deviceId);
	}

	public static void emptyHook() {
	}

	public final void onClose() {
		activity.trackCmfu("CloseBook", String.valueOf(activity.bookInfo.qdBookId), "", "CloseBook", String.valueOf(activity.bookInfo.position), activity.application.deviceId);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		readMenu.dismiss();
		rebuildViews();
	}

	/**
	 * Shows the full-screen reader help once per install: the ShowHelpReader flag is read lazily,
	 * and marked "1" right after the popup is scheduled, so it is never offered again even if the
	 * delayed show does not happen. The popup is posted 100 ms later on pageView after closing the
	 * menu.
	 */
	public final void showReadHelp() {
		if (showHelpReaderState == -1)
			showHelpReaderState = Integer.parseInt(DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "ShowHelpReader", "0"));
		if (showHelpReaderState == 1 || activity.isFinishing())
			return;
		TextReadHelpView readHelpView = new TextReadHelpView(activity);
		PopupWindow readHelpPopup = new PopupWindow(readHelpView, -1, -1);
		readHelpPopup.setFocusable(true);
		readHelpPopup.setBackgroundDrawable(new BitmapDrawable());
		readHelpPopup.setOutsideTouchable(false);
		readHelpPopup.setTouchInterceptor(new PopupTouchListener(this, readHelpPopup));
		readMenu.dismiss();
		pageView.postDelayed(new PopupShowRunnable(this, readHelpPopup), 100L);

		DataRequestHelper.putSetting(activity.getDataStore(), "ShowHelpReader", "1");
		showHelpReaderState = 1;
	}

	/**
	 * Same once-only pattern as showReadHelp, keyed by SettingShowHelpPraise, with a runnable that
	 * also refreshes after showing.
	 */
	public final void showPraiseHelp() {
		if (showHelpPraiseState == -1)
			showHelpPraiseState = Integer.parseInt(DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingShowHelpPraise", "0"));
		if (showHelpPraiseState == 1 || activity.isFinishing())
			return;
		PraiseHelpView readHelpView = new PraiseHelpView(activity);
		PopupWindow readHelpPopup = new PopupWindow(readHelpView, -1, -1);
		readHelpPopup.setFocusable(true);
		readHelpPopup.setBackgroundDrawable(new BitmapDrawable());
		readHelpPopup.setOutsideTouchable(false);
		readHelpPopup.setTouchInterceptor(new PopupOutsideTouchListener(this, readHelpPopup));
		readMenu.dismiss();
		pageView.postDelayed(new PopupShowWithRefreshRunnable(this, readHelpView, readHelpPopup), 100L);

		DataRequestHelper.putSetting(activity.getDataStore(), "SettingShowHelpPraise", "1");
		showHelpPraiseState = 1;
	}

	/**
	 * First run comes 30 seconds after the call, then every 30 seconds; the timer thread is a
	 * daemon so it cannot keep the process alive.
	 */
	static void startPageTimer(ReadContainerView view) {
		PeriodicCheckTask task = new PeriodicCheckTask(view);
		view.pageTimer = new Timer(true);
		view.pageTimer.schedule(task, 30000L, 30000L);
	}

	/**
	 * Skips null and already recycled bitmaps, so it can be called on fields that were never
	 * filled.
	 */
	private static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Resets SettingPraisePopupWindowStatus to "0" before showing. The size computed from the
	 * display is replaced by -1 (match parent) in both directions straight after construction;
	 * failures while showing are swallowed.
	 */
	public final void showPraisePopup() {
		DataRequestHelper.putSetting(activity.getDataStore(), "SettingPraisePopupWindowStatus", "0");
		View contentView = inflater.inflate(R.layout.praise_popupwindow, null);
		((TextView) contentView.findViewById(R.id.cancel_praise_btn)).setOnClickListener(new ViewClickListener(this));
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();//为获取屏幕宽、高  
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		praisePopup = new PopupWindow(contentView, width, height - 15);
		praisePopup.setWidth(-1);
		praisePopup.setHeight(-1);
		praisePopup.setFocusable(true);
		praisePopup.setTouchable(true);
		praisePopup.setOutsideTouchable(true);
		praisePopup.setAnimationStyle(R.style.BookStoreGuide_PopWindow_Style);
		praisePopup.setBackgroundDrawable(new BitmapDrawable());
		try {
			praisePopup.showAtLocation(this, Gravity.CENTER, 0, 20);
			praisePopup.update();
		} catch (Exception e) {
		}
	}

	public final void dismissPraisePopup() {
		try {
			if (praisePopup != null) {
				praisePopup.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Static bridge so helper classes in this package can reach the private initBitmaps.
	 */
	static void initBitmapsFor(ReadContainerView view) {
		view.initBitmaps();
	}

	/**
	 * Needs screenWidth and screenHeight already set by updateScreenSize. Each RGB_565 pixel takes
	 * 2 bytes, so at 720 by 1280 each page bitmap is 1,843,200 bytes, and twice that in
	 * ReadScrollView mode where screenHeight is doubled. Old bitmaps are recycled before
	 * replacement, and the touch listener and menu are rebound because the page view may have been
	 * replaced.
	 */
	private void initBitmaps() {
		pageView.setSize(screenWidth, screenHeight);
		recycleBitmap(currentBitmap);
		recycleBitmap(nextBitmap);
		recycleBitmap(shadowBitmap);
		currentBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
		nextBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
		shadowBitmap = Bitmap.createBitmap(screenWidth, activity.dpToPx(20.0f), Bitmap.Config.RGB_565);
		currentCanvas = new Canvas(currentBitmap);
		nextCanvas = new Canvas(nextBitmap);
		shadowCanvas = new Canvas(shadowBitmap);
		pageView.setOnTouchListener(new ViewTouchListener(this));
		readMenu.setPageView(pageView);
	}

	static void loadPageContentFor(ReadContainerView view) {
		view.loadPageContent();
	}

	/**
	 * Chooses the page source from the lower-cased file extension (.umd, .epub, .qd, anything else
	 * as mapped text), binds it to the page view, restores position, applies colours and
	 * background, loads the file and draws the first page into currentBitmap. A missing book, a
	 * missing path or any exception while loading sends message 5.
	 */
	private void loadPageContent() {
		if (activity.bookInfo == null) {
			uiHandler.sendEmptyMessage(5);
			return;
		}
		if (activity.bookInfo.filePath == null) {
			uiHandler.sendEmptyMessage(5);
			return;
		}
		if (activity.bookInfo.filePath.toLowerCase().endsWith(".umd")) {
			this.pageProvider = new UmdPageHost(screenWidth, screenHeight, fontSize, fontColor, backColor, this.activity.bookInfo, activity);
		}
		else if (activity.bookInfo.filePath.toLowerCase().endsWith(".epub")) {
			this.pageProvider = new ReadPageView(screenWidth, screenHeight, fontSize, fontColor, backColor, this.activity.bookInfo, activity);
		}
		else if (activity.bookInfo.filePath.toLowerCase().endsWith(".qd")) {
			this.pageProvider = new ReaderPageHost(screenWidth, screenHeight, fontSize, fontColor, backColor, this.activity.bookInfo, activity);
			((ChapterPageHost) this.pageProvider).setReadContainer(this);
		}
		else {
			this.pageProvider = new MappedTextPage(screenWidth, screenHeight, fontSize, fontColor, backColor, this.activity.bookInfo, activity);
		}
		pageView.setReaderView(pageProvider);
		Intent intent = activity.getIntent();
		// A ChapterIndex extra overrides the saved position: the book position becomes that value
		// with both sub-positions 0, and isFirstPage is true only when the value is 0 or less.
		// Without the extra, the saved triple is used and isFirstPage is true.
		if (intent.hasExtra("ChapterIndex")) {
			int chapterIndex = intent.getIntExtra("ChapterIndex", -1);
			activity.bookInfo.position = chapterIndex;
			activity.bookInfo.position2 = 0;
			activity.bookInfo.position3 = 0;
			this.pageProvider.restoreProgress(chapterIndex, 0, 0);
			isFirstPage = chapterIndex > 0 ? false : true;
		} else {
			pageProvider.restoreProgress(activity.bookInfo.position, activity.bookInfo.position2, activity.bookInfo.position3);
			isFirstPage = true;
		}
		pageProvider.batteryLevel = isHorizontalDrag;
		pageProvider.setCharsetEnabled(big5.equalsIgnoreCase("1"));
		recycleBitmap(backgroundBitmap);
		// Reloads the background image without touching fontColor, because needTextColor is false.
		backgroundBitmap = loadBackgroundBitmap(backImage, false);

		if (pageView instanceof ReadScrollView) {
			((ReadScrollView) pageView).setBitmap(backgroundBitmap);
			((ReadScrollView) pageView).bindReader();
		}
		pageProvider.backgroundBitmap = backgroundBitmap;
		pageView.setBackColor(backColor);
		if (pageView instanceof ReadScrollView) {
			((ReadScrollView) pageView).setBitmap(backgroundBitmap);
		}

		// Night mode overrides colours after the normal ones were applied and drops the background
		// bitmap from the page source.
		if (isNight == 1) {
			this.pageProvider.setTextColor(Color.parseColor("#333333"));
			this.pageProvider.setBackColor(Color.parseColor("#000000"));
			pageView.setBackColor(Color.parseColor("#000000"));
			this.pageProvider.backgroundBitmap = null;
		}

		try {
			this.pageProvider.reloadChapter(activity.bookInfo.filePath);
			// Here the ChapterIndex extra is matched against each chapter's chapterId; when
			// several match, the last one wins. A VIP chapter that is not downloaded is handed to
			// the activity's jumpToChapter.
			if (intent.hasExtra("ChapterIndex")) {
				int chapterIndex = intent.getIntExtra("ChapterIndex", -1);
				int index = -1;
				for (int pos = 0; pos < activity.chapters.size(); pos++) {
					index = ((ChapterItem) activity.chapters.get(pos)).chapterId == chapterIndex ? pos : index;
				}
				if (index >= 0 && index < activity.chapters.size()) {
					ChapterItem currentChapter = (ChapterItem) activity.chapters.get(index);
					if (currentChapter.isVip == 1 && currentChapter.isDownloaded == 0) {
						activity.jumpToChapter(currentChapter);
					}
				}
			} else {
				// Position is restored again once the file has been loaded by reloadChapter.
				this.pageProvider.restoreProgress(activity.bookInfo.position, activity.bookInfo.position2, activity.bookInfo.position3);
			}

			// Scroll mode draws the page frame at 30dp into the 20dp shadow strip and uses it as
			// the view background.
			if (pageView instanceof ReadScrollView) {
				pageProvider.drawPageFrame(shadowCanvas, activity.dpToPx(30.0f));
				pageView.setBackgroundBitmap(shadowBitmap);
			}
			pageProvider.drawPage(currentCanvas);
		} catch (Exception e) {
			e.printStackTrace();
			uiHandler.sendEmptyMessage(5);
		}
	}

	/**
	 * Index -1 decodes the user image at backImagePath, 1 to 6 decode built-in drawables and set a
	 * matching backColor, and any other value (such as -999 from the colour picker) returns null
	 * and leaves the colours alone. fontColor changes only when needTextColor is true and only for
	 * indexes 1 to 6. The decoded source is scaled to the current screen size; it is recycled
	 * unless createScaledBitmap returned the same object, which happens when the source already
	 * has the target size.
	 */
	private Bitmap loadBackgroundBitmap(int backIndex, boolean needTextColor) {
		Bitmap bitmap = null;
		Bitmap src;
		switch (backIndex) {
		case -1:
			src = BitmapFactory.decodeFile(backImagePath);
			backColor = -1;
			break;
		case 1:
			src = BitmapFactory.decodeResource(getResources(), R.drawable.readbg1);
			backColor = -598871;
			if (needTextColor)
				fontColor = Color.parseColor("#000000");
			break;
		case 2:
			src = BitmapFactory.decodeResource(getResources(), R.drawable.readbg2);
			backColor = -2628114;
			if (needTextColor)
				fontColor = Color.parseColor("#3b494c");
			break;
		case 3:
			src = BitmapFactory.decodeResource(getResources(), R.drawable.readbg3);
			backColor = -11250604;
			if (needTextColor)
				fontColor = Color.parseColor("#d8d8d8");
			break;
		case 4:
			src = BitmapFactory.decodeResource(getResources(), R.drawable.readbg4);
			backColor = -2631721;
			if (needTextColor)
				fontColor = Color.parseColor("#333333");
			break;
		case 5:
			src = BitmapFactory.decodeResource(getResources(), R.drawable.readbg5);
			backColor = -996701;
			if (needTextColor)
				fontColor = Color.parseColor("#4f2903");
			break;
		case 6:
			src = BitmapFactory.decodeResource(getResources(), R.drawable.readbg6);
			backColor = -5465217;
			if (needTextColor)
				fontColor = Color.parseColor("#000000");
			break;
		default:
			src = null;
			break;
		}
		if (src != null) {
			updateScreenSize();
			bitmap = Bitmap.createScaledBitmap(src, screenWidth, screenHeight, true);
			if (src != null && !src.isRecycled() && src != bitmap) {
				src.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * Each stored record uses descriptionText as the key and titleText as the value; keys match
	 * case-insensitively and a later duplicate overwrites an earlier one. A non-numeric value for
	 * an integer key throws out of this method. Afterwards, zero colours are replaced by black
	 * text and white background, so a stored 0 is never used as a colour.
	 */
	private void loadSettings() {
		ArrayList settings = activity.getDataStore().getSettings();
		for (int pos = 0; pos < settings.size(); pos++) {
			TitleDescription setting = (TitleDescription) settings.get(pos);
			if (setting.descriptionText.equalsIgnoreCase("SettingBackColor")) {
				backColor = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingBrightness")) {
				brightness = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingFontColor")) {
				fontColor = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingBackImage")) {
				backImage = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingFontSize")) {
				fontSize = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingPageSwitch")) {
				pageSwitchMode = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingAutoScroll")) {
				autoScrollSpeed = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingBig5")) {
				big5 = setting.titleText;
			} else if (setting.descriptionText.equalsIgnoreCase("SettingScreenOrientation")) {
				screenOrientation = setting.titleText;
			} else if (setting.descriptionText.equalsIgnoreCase("SettingWakeLock")) {
				wakeLockMode = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingIsNight")) {
				isNight = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingSystemBrightness")) {
				systemBrightness = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingFullScreen")) {
				fullScreen = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingBackImagePath")) {
				backImagePath = setting.titleText;
			} else if (setting.descriptionText.equalsIgnoreCase("SettingVolumeKeyPage")) {
				volumeKeyPage = Integer.parseInt(setting.titleText);
			} else if (setting.descriptionText.equalsIgnoreCase("SettingAutoDownloadNextChapter")) {
				autoDownloadNextChapter = setting.titleText != null && setting.titleText.equalsIgnoreCase("1") ? true : false;
			}
		}
		if (fontColor == 0) {
			fontColor = Color.parseColor("#000000");
		}
		if (backColor == 0) {
			backColor = Color.parseColor("#FFFFFF");
		}
		// Without a stored value, Traditional characters are enabled only when the locale's
		// country is TW.
		if (big5 == null) {
			if (Locale.getDefault().getCountry().equalsIgnoreCase("tw")) {
				big5 = "1";
			} else {
				big5 = "0";
			}
		}
		if (pageSwitchMode == -1) {
			pageSwitchMode = 1;
			DataRequestHelper.putSetting(activity.getDataStore(), "SettingPageSwitch", String.valueOf(pageSwitchMode));
		}
		// Passes the current Configuration orientation value straight to setRequestedOrientation
		// when no fixed orientation was stored.
		if (screenOrientation == null || screenOrientation.equalsIgnoreCase("0")) {
			int orientation = getResources().getConfiguration().orientation;
			activity.setRequestedOrientation(orientation);
		}
		// SettingVolumeKeyPage is written back on every load, so the store always has a value
		// after the first run.
		DataRequestHelper.putSetting(activity.getDataStore(), "SettingVolumeKeyPage", String.valueOf(volumeKeyPage));
	}

	public final void showMessage(String message) {
		if (activity.isFinishing())
			return;
		new AlertDialog.Builder(activity).setTitle("提示").setIcon(android.R.drawable.ic_dialog_info).setMessage(message).setPositiveButton("确认", null).show();
	}

	/**
	 * Saves the mode, replaces the page view, reattaches the shared touch listener and rebuilds so
	 * the bitmaps and content bind to the new view.
	 */
	public final void setPageSwitchMode(int pageSwitchMode) {
		this.pageSwitchMode = pageSwitchMode;
		activity.getDataStore().saveSetting("SettingPageSwitch", Integer.toString(this.pageSwitchMode));
		createPageView();
		pageView.setTouchListener(gestureListener);
		rebuildViews();
	}

	/**
	 * Maps the stored speed to a list index: 50 selects "中等" (index 1), 100 selects "慢速" (index
	 * 2), and any other value selects "快速" (index 0).
	 */
	public final void showAutoScrollSpeedDialog() {
		int autoScrollIndex = autoScrollSpeed == 50 ? 1 : 0;
		if (autoScrollSpeed == 100) {
			autoScrollIndex = 2;
		}
		if (activity.isFinishing())
			return;
		new AlertDialog.Builder(activity).setTitle("自动滚屏速度").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(new String[] { "快速", "中等", "慢速" }, autoScrollIndex, new AutoScrollSpeedListener(this)).setNegativeButton("取消", null).show();
	}

	/**
	 * Reuses ReadRecord fields: pageCount holds the book id, totalTime the current time, type and
	 * readCount the first two position values, and ratio the progress. Nothing is saved when the
	 * source reports no position.
	 */
	public final void addBookmark() {
		readMenu.dismiss();
		ReadRecord readRecord = new ReadRecord();
		readRecord.pageCount = activity.bookId;
		readRecord.totalTime = System.currentTimeMillis();
		readRecord.label = pageProvider.getChapterName();
		int[] indexes = pageProvider.getChapterPosition();
		if (indexes != null) {
			float zoom = pageProvider.getProgress();
			readRecord.type = indexes[0];
			readRecord.readCount = indexes[1];
			readRecord.ratio = zoom;
			activity.getDataStore().addBookmark(readRecord);
			activity.toastHelper.show(activity, "加入书签成功", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Stops any running flip first, then unlocks the view so the next touch can drag again.
	 */
	public final void goToChapter(int chapterIndex) {
		pageView.abortAnimation();
		if (readMenu != null) {
			readMenu.dismiss();
		}
		this.pageProvider.jumpToChapter(chapterIndex);
		pageView.mLocked = false;
		postRefresh(100);
	}

	/**
	 * Acts only for chapter-based sources: it reports IsDownloadAll and the book id as this
	 * activity's result, also starts MainGroupActivity with the same intent, and finishes the
	 * reader.
	 */
	public final void downloadAll() {
		if (pageProvider instanceof ChapterPageHost) {
			readMenu.dismiss();
			Intent intent = new Intent();
			intent.putExtra("IsDownloadAll", true);
			intent.putExtra("QDBookId", activity.bookInfo.qdBookId);
			intent.setClass(activity, MainGroupActivity.class);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Bounded by the number of chapter titles; with 10 titles and current index 9, next is 10 and
	 * nothing happens.
	 */
	public final void nextChapter() {
		int chapterIndex = pageProvider.getCurrentIndex();
		int chapterCount = pageProvider.getChapterTitles().length;
		int next = chapterIndex + 1;
		if (next < chapterCount) {
			pageProvider.jumpToChapter(next);
			postRefresh(100);
		}
	}

	public final void prevChapter() {
		int prev = pageProvider.getCurrentIndex() - 1;
		if (prev >= 0) {
			pageProvider.jumpToChapter(prev);
			postRefresh(100);
		}
	}

	/**
	 * Replaces the page view directly with a ShadowPageView instead of going through
	 * createPageView. The current page is drawn, the source is advanced, and the next page is
	 * drawn, giving the two bitmaps the scroll moves between; RefreshLoopRunnable then drives the
	 * scrolling on its own thread. If the source is already on its last page, auto-scroll ends at
	 * once.
	 */
	public final void startAutoScroll() {
		readMenu.dismiss();
		isAutoScrolling = true;
		activity.toastHelper.show(activity, "您已进入自动滚动模式，点击屏幕退出", Toast.LENGTH_LONG);
		pageView = new ShadowPageView(activity);
		pageView.setSize(screenWidth, screenHeight);
		pageProvider.drawPage(currentCanvas);
		try {
			pageProvider.nextPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pageProvider.isLastPage()) {
			activity.toastHelper.show(activity, "当前已经是最后一页", Toast.LENGTH_SHORT);
			exitAutoScroll();
		} else {
			pageProvider.drawPage(nextCanvas);
			pageView.setOnTouchListener(new ActionDownTouchListener(this));
			pageView.setBitmaps(currentBitmap, nextBitmap);
			removeAllViews();
			addView(pageView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			animThread = new Thread(new RefreshLoopRunnable(this));
			animThread.start();
		}
	}

	// Moves the auto-scroll view down by one pixel, turning to the next page when the offset reaches the bottom.
	static void scrollStep(ReadContainerView view) {
		if (view.pageView instanceof ShadowPageView) {
			ShadowPageView scrollView = (ShadowPageView) view.pageView;
			float offset = scrollView.getShadowPos();
			// When one more pixel would reach the bitmap height the offset wraps: with
			// screenHeight 1280 and offset 1279, the offset becomes 0, the source advances and
			// both bitmaps are redrawn, then the position is set to 1.
			if (offset + 1.0f >= view.screenHeight) {
				offset = 0.0f;
				view.pageProvider.drawPage(view.currentCanvas);
				try {
					view.pageProvider.nextPage();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (view.pageProvider.isLastPage()) {
					view.activity.toastHelper.show(view.activity, "当前已经是最后一页", Toast.LENGTH_SHORT);
					view.exitAutoScroll();
					return;
				}
				view.pageProvider.drawPage(view.nextCanvas);
			}
			scrollView.setShadowPos(offset + 1.0f);
			view.pageView.setBitmaps(view.currentBitmap, view.nextBitmap);
			// postInvalidate is used because this runs from the auto-scroll thread rather than the
			// UI thread.
			view.pageView.postInvalidate();
		}
	}

	static void exitAutoScrollFor(ReadContainerView view) {
		view.exitAutoScroll();
	}

	/**
	 * Rebuilds the normal view for the stored pageSwitchMode and recreates bitmaps before posting
	 * a refresh; the refresh is delayed 100 ms, so it runs after the view has been re-added below.
	 */
	private void exitAutoScroll() {
		isAutoScrolling = false;
		createPageView();
		initBitmaps();
		postRefresh(100);
		removeAllViews();
		addView(pageView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pageView.setTouchListener(gestureListener);
	}

	/**
	 * Places the touch and drag start just inside the bottom-left corner (0.9 px from the edges)
	 * and locks the view before jumping, so the next redraw behaves like a completed backward
	 * turn.
	 */
	public final void goToPosition(int chapterIndex, int chapterOffset, int pageOffset) {
		readMenu.dismiss();
		pageView.abortAnimation();
		pageView.setDownPoint(0.9f, screenHeight - 0.9f);
		pageView.setDragStart(0.9f, screenHeight - 0.9f);
		pageView.mLocked = true;
		this.pageProvider.jumpToPosition(chapterIndex, chapterOffset, pageOffset);
		postRefresh(100);
	}

	/**
	 * Takes a percentage, so 37.5 seeks to 0.375 of the book.
	 */
	public final void setZoom(float zoom) {
		this.pageProvider.seekToProgress(zoom / 100.0f);
		postRefresh(100);
	}

	public final void showChapterList() {
		readMenu.dismiss();
		activity.showChapterPopup(pageProvider.getCurrentIndex());
	}

	/**
	 * Does nothing when requestReload returns true. Otherwise the reader closes directly when the
	 * book status is "已经完本", update notices are turned off, updateNotify is non-zero, or the book
	 * id is 0 or less; in the remaining case the update notice dialog is shown. Because && binds
	 * tighter than ||, the null checks guard only the status comparison.
	 */
	public final void checkLastPageAndExit() {
		if (!activity.requestReload()) {
			String noticeUpdate = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingNoticeUpdate", "1");
			if (activity.bookInfo != null && activity.bookInfo.bookStatus != null && activity.bookInfo.bookStatus.equals("已经完本")
					|| !noticeUpdate.equalsIgnoreCase("1") || activity.bookInfo.updateNotify != 0 || activity.bookInfo.qdBookId <= 0) {
				readMenu.dismiss();
				exitReader();
			} else {
				exitPromptHelper.showUpdateNoticeDialog();
			}
		}
	}

	public final void exitReader() {
		readMenu.dismiss();
		activity.finish();
	}

	/**
	 * Always returns false after showing the menu.
	 */
	public final boolean showMenu() {
		readMenu.show(this);
		return false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isAutoScrolling) {
				exitAutoScroll();
			} else {
				checkLastPageAndExit();
			}
		} else {
			isHandled = false;
		}
		return isHandled;
	}

	/**
	 * Simulates a forward turn by placing the drag start just inside the bottom-right corner. On
	 * the last page, book ids strictly between 0 and 50000000 open the last-page screen and close
	 * the reader, others show a toast. Returns true only when the source actually advanced and a
	 * flip was started.
	 */
	public final boolean handleNextPage() {
		boolean isFlip = false;
		pageView.setDownPoint(screenWidth - 0.9f, screenHeight - 0.9f);
		pageView.setDragStart(screenWidth - 0.9f, screenHeight - 0.9f);
		pageProvider.drawPage(currentCanvas);
		if (pageProvider.isLastPage()) {
			if (activity.bookInfo.qdBookId > 0 && activity.bookInfo.qdBookId < 50000000) {
				Intent lastPageIntent = new Intent(activity, ShowBookLastPageActivity.class);
				lastPageIntent.putExtra("QDBookId", activity.bookInfo.qdBookId);
				lastPageIntent.putExtra("BookId", activity.bookInfo.bookId);
				activity.startActivity(lastPageIntent);
				exitReader();
			}
			else {
				activity.toastHelper.show(activity, "当前已经是最后一页", Toast.LENGTH_SHORT);
			}
		} else {
			try {
				isFlip = pageProvider.nextPage();
			} catch (Exception e) {
				e.printStackTrace();
				isFlip = false;
			}
			if (isFlip) {
				if (pageProvider.firstPage) {
					pageProvider.firstPage = false;
				}
				pageView.abortAnimation();
				pageProvider.drawPage(nextCanvas);
				pageView.setBitmaps(currentBitmap, nextBitmap);
				pageView.mLocked = true;
				pageView.flipNext();
			}
		}
		return isFlip;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent key) {
		boolean isHandled = false;
		switch (key.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (key.getAction() == KeyEvent.ACTION_UP) {
				isHandled = true;
			} else {
				if ((ttsPlayer == null || !ttsPlayer.speaking) && volumeKeyPage == 1) {
					handleNextPage();
					isHandled = true;
				}
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (key.getAction() == KeyEvent.ACTION_UP) {
				isHandled = true;
			} else {
				if ((ttsPlayer == null || !ttsPlayer.speaking) && volumeKeyPage == 1) {
					pageView.setDownPoint(0.9f, screenHeight - 0.9f);
					pageView.setDragStart(0.9f, screenHeight - 0.9f);
					pageProvider.drawPage(currentCanvas);
					if (pageProvider.firstPage) {
						activity.toastHelper.show(activity, "当前已经是第一页", Toast.LENGTH_SHORT);
					} else {
						boolean isFlip;
						try {
							isFlip = pageProvider.prevPage();
						} catch (Exception e) {
							e.printStackTrace();
							isFlip = false;
						}
						if (isFlip) {
							// After a successful step back the source can no longer be on its last
							// page, so that flag is cleared.
							if (pageProvider.isLastPage()) {
								pageProvider.lastPage = false;
							}
							pageView.abortAnimation();
							pageProvider.drawPage(nextCanvas);
							pageView.setBitmaps(currentBitmap, nextBitmap);
							pageView.mLocked = true;
							pageView.flipPrev();
						}
					}
					isHandled = true;
				}
			}
			break;
		}
		return isHandled;
	}

	/**
	 * Saves position, progress, remaining chapters and page text, then mirrors the position into
	 * bookInfo. Remaining chapters is count minus index minus 1, so 20 chapters at index 4 gives
	 * 15; a chapter source on its last page stores -999, and no chapter list stores 0. A position
	 * without a third value stores 1 there.
	 */
	public final void updateReadRecord() {
		if (pageProvider == null) {
			return;
		}
		int[] indexes = pageProvider.getChapterPosition();
		if (indexes == null) {
			return;
		}
		float zoom = pageProvider.getProgress();
		int chapterLeft;
		if (activity.chapters != null && activity.chapters.size() > 0) {
			chapterLeft = activity.chapters.size() - pageProvider.getCurrentIndex() - 1;
			if (pageProvider instanceof ChapterPageHost && pageProvider.isLastPage()) {
				chapterLeft = -999;
			}
		} else {
			chapterLeft = 0;
		}

		String pageText = pageProvider.getPageText();
		activity.getDataStore().updateReadProgress(activity.bookId, indexes[0], indexes[1], indexes.length > 2 ? indexes[2] : 1, zoom, chapterLeft, pageText);
		activity.bookInfo.position = indexes[0];
		activity.bookInfo.position2 = indexes[1];
		activity.bookInfo.position3 = indexes.length > 2 ? indexes[2] : 1;
	}

	/**
	 * Returns 0 when no source exists yet; otherwise jumps to the saved position unless the intent
	 * asked for a specific chapter, and returns the resulting chapter index.
	 */
	public final int prepareChapter() {
		if (pageProvider == null) {
			return 0;
		}
		if (!activity.getIntent().hasExtra("ChapterIndex")) {
			pageProvider.jumpToPosition(activity.bookInfo.position, activity.bookInfo.position2, activity.bookInfo.position3);
		}
		postRefresh(100);
		return pageProvider.getCurrentIndex();
	}

	/**
	 * Steps the stored line-height level by 1 within 0 to 10, defaulting to 3 when unset; at 10 an
	 * increase and at 0 a decrease do nothing.
	 */
	public final void setLineHeightByStep(boolean increase) {
		int lineHeight = Integer.valueOf(DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingLineHeight", "3"));
		if (increase) {
			if (lineHeight < 10) {
				lineHeight++;
				setLineHeight(lineHeight);
			}
		} else {
			if (lineHeight > 0) {
				lineHeight--;
				setLineHeight(lineHeight);
			}
		}
	}

	/**
	 * Levels outside 0 to 10 are ignored; a valid level is saved, converted by
	 * PageHost.toLineSpacing and applied before a refresh.
	 */
	private void setLineHeight(int lineHeight) {
		Integer.valueOf(DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingLineHeight", "3")).intValue();
		if (lineHeight <= 10 && lineHeight >= 0) {
			activity.getDataStore().saveSetting("SettingLineHeight", Integer.toString(lineHeight));
			pageProvider.setLineSpacing(PageHost.toLineSpacing(lineHeight));
			postRefresh(100);
		}
	}

	/**
	 * Steps by one within the 12 to 92 range enforced again in setFontSize.
	 */
	public final void changeFontSize(boolean increase) {
		if (increase) {
			if (fontSize < 92) {
				setFontSize(fontSize + 1);
			}
		} else {
			if (fontSize > 12) {
				setFontSize(fontSize - 1);
			}
		}
	}

	/**
	 * Saves the position first so the text can be laid out again at the new size and put back at
	 * the same place. If the source reports no position, the method returns after changing
	 * fontSize but before saving it. Sources other than ReaderPageHost are advanced one page after
	 * restoring.
	 */
	private void setFontSize(int size) {
		if (size > 92 || size < 12) {
			return;
		}
		fontSize = size;
		updateReadRecord();
		int[] indexes = pageProvider.getChapterPosition();
		if (indexes == null) {
			return;
		}
		activity.getDataStore().saveSetting("SettingFontSize", Integer.toString(fontSize));
		pageProvider.setFontSizePx(fontSize);
		if (pageView != null) {
			pageView.abortAnimation();
		}
		pageProvider.restoreProgress(indexes[0], indexes[1], indexes.length > 2 ? indexes[2] : 0);
		try {
			if (!(pageProvider instanceof ReaderPageHost))
				pageProvider.nextPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		postRefresh(100);
	}

	/**
	 * Skipped while the view is animating. Both bitmap slots get currentBitmap so the view shows a
	 * still page; exceptions during drawing are swallowed.
	 */
	public final void refreshPage() {
		if (pageView != null && pageProvider != null && !pageView.isAnimating()) {
			try {
				pageProvider.drawPage(currentCanvas);
				pageView.resetDrag();
				pageView.invalidate();
				if (pageView instanceof ReadScrollView) {
					pageProvider.drawPageFrame(shadowCanvas, activity.dpToPx(30.0f));
					pageView.setBackgroundBitmap(shadowBitmap);
				}
				pageView.setBitmaps(currentBitmap, currentBitmap);
				pageView.postInvalidate();
			} catch (Exception e) {}
		}
	}

	/**
	 * Accepts 1 to 10 only; anything else, including 0, leaves the brightness unchanged.
	 */
	public final void setBrightness(int brightness) {
		if (brightness > 0 && brightness <= 10) {
			this.brightness = brightness;
			activity.getDataStore().saveSetting("SettingBrightness", Integer.toString(this.brightness));
			readerState.applyBrightness(activity, this.brightness);
			BookmarkManager.applyWindowState(activity.getWindow());
		}
	}

	/**
	 * Passes needTextColor true, so built-in backgrounds also pick their own text colour, which is
	 * saved with the image index. Choosing a background always leaves night mode.
	 */
	public final void setBackImage(int index) {
		backImage = index;
		recycleBitmap(backgroundBitmap);
		backgroundBitmap = loadBackgroundBitmap(backImage, true);
		pageProvider.backgroundBitmap = backgroundBitmap;
		refreshBackground();
		pageView.setBackColor(backColor);
		pageProvider.setTextColor(fontColor);
		postRefresh(100);
		activity.getDataStore().saveSetting("SettingBackImage", Integer.toString(backImage));
		activity.getDataStore().saveSetting("SettingFontColor", Integer.toString(fontColor));
		if (isNight == 1) {
			isNight = 0;
			activity.getDataStore().saveSetting("SettingIsNight", String.valueOf(isNight));
		}
	}

	public final void refreshBackground() {
		if (pageView instanceof ReadScrollView) {
			pageProvider.drawPageFrame(shadowCanvas, activity.dpToPx(30.0f));
			pageView.setBackgroundBitmap(shadowBitmap);
			((ReadScrollView) pageView).setBitmap(backgroundBitmap);
			refreshPage();
		}
	}

	/**
	 * A background colour sets backImage to -999, which loadBackgroundBitmap treats as no image,
	 * and removes the bitmap from the source. Either choice leaves night mode.
	 */
	public final void setBackgroundColorByIndex(boolean isTextColor, int colorValue) {
		if (isTextColor) {
			fontColor = colorValue;
			activity.getDataStore().saveSetting("SettingFontColor", Integer.toString(fontColor));
			pageProvider.setTextColor(fontColor);
		} else {
			backColor = colorValue;
			backImage = -999;
			pageProvider.backgroundBitmap = null;
			activity.getDataStore().saveSetting("SettingBackImage", Integer.toString(backImage));
			activity.getDataStore().saveSetting("SettingBackColor", Integer.toString(backColor));
			pageProvider.setBackColor(backColor);
			pageView.setBackColor(backColor);
		}
		if (isNight == 1) {
			isNight = 0;
			activity.getDataStore().saveSetting("SettingIsNight", String.valueOf(isNight));
		}
		postRefresh(100);
	}

	/**
	 * Night mode uses fixed dark colours and no bitmap while leaving fontColor and backColor
	 * untouched, so switching back restores them; for built-in images, reloading the background
	 * resets backColor to that image's colour.
	 */
	public final void toggleNightMode() {
		if (isNight == 0) {
			pageProvider.setTextColor(Color.parseColor("#333333"));
			pageProvider.setBackColor(Color.parseColor("#000000"));
			pageView.setBackColor(Color.parseColor("#000000"));
			pageProvider.backgroundBitmap = null;
			isNight = 1;
			activity.getDataStore().saveSetting("SettingIsNight", String.valueOf(isNight));
		} else {
			recycleBitmap(backgroundBitmap);
			backgroundBitmap = loadBackgroundBitmap(backImage, false);
			pageProvider.backgroundBitmap = backgroundBitmap;
			pageView.setBackColor(backColor);
			pageProvider.setBackColor(backColor);
			pageProvider.setTextColor(fontColor);
			pageView.setBackgroundBitmap((Bitmap) null);
			isNight = 0;
			activity.getDataStore().saveSetting("SettingIsNight", String.valueOf(isNight));
		}
		postRefresh(100);
	}

	public final String[] getChapterTitles() {
		return pageProvider.getChapterTitles();
	}

	/**
	 * Interrupts the helper threads, saves the position, closes the loading dialog, stops
	 * auto-scroll and the timer, and recycles the page and background bitmaps. The view should not
	 * draw after this because those fields are null.
	 */
	public final void destroyView() {
		if (ttsPlayer != null) {
			ttsPlayer.release();
		}
		if (openThread != null) {
			openThread.interrupt();
		}
		if (bookmarkThread != null) {
			bookmarkThread.interrupt();
		}
		updateReadRecord();
		dismissDialog(loadingDialog);
		isAutoScrolling = false;
		if (pageTimer != null) {
			pageTimer.cancel();
		}
		if (currentBitmap != null) {
			currentBitmap.recycle();
		}
		if (nextBitmap != null) {
			nextBitmap.recycle();
		}
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}
		currentBitmap = null;
		nextBitmap = null;
		backgroundBitmap = null;
	}

	/**
	 * Request 1 carries navigation results (IsDownloadAll, GoToToPosition, GoToChapter; a position
	 * and a chapter may both be applied, position first), 2 is the purchase screen started by
	 * downloadChapter, 3 is the settings screen started by openMoreMenu and reloads every setting,
	 * and 101 is the image picker started by pickBackgroundImage.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					if (data.hasExtra("IsDownloadAll")) {
						downloadAll();
					} else {
						if (data.hasExtra("GoToToPosition")) {
							int[] indexes = data.getIntArrayExtra("GoToToPosition");
							if (indexes != null) {
								goToPosition(indexes[0], indexes[1], indexes.length > 2 ? indexes[2] : 0);
							}
						}
						if (data.hasExtra("GoToChapter")) {
							int chapterIndex = data.getIntExtra("GoToChapter", -1);
							if (chapterIndex >= 0) {
								goToChapter(chapterIndex);
							}
						}
					}
				}
			}
		} else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				postRefresh(200);
			}
		} else if (requestCode == 3) {
			loadSettings();
			createPageView();
			pageView.setTouchListener(gestureListener);
			if (fullScreen == 1) {
				activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			rebuildViews();
		} else if (requestCode == 101) {
			if (resultCode == Activity.RESULT_CANCELED) {
				activity.toastHelper.show(activity, "选取图片失败", Toast.LENGTH_LONG);
			} else if (resultCode == Activity.RESULT_OK) {
				// Looks up the picked image's file path through the MediaStore DATA column, stores
				// it, and applies it as background index -1; any failure is printed and the
				// background is left as it was.
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = activity.managedQuery(originalUri, proj, null, null, null);
				try {
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(columnIndex);
					DataRequestHelper.putSetting(activity.getDataStore(), "SettingBackImagePath", path);
					this.backImagePath = path;
					this.setBackImage(-1);
				} catch (Exception ignore) {
					ignore.printStackTrace();
				}
			}
		}
	}

	/**
	 * Handles download requests tagged RequestCode 2. Type 1 queues every chapter not yet
	 * downloaded, Type 2 queues Forward chapters starting at ChapterIndex (start 10 with Forward 5
	 * gives 10 to 14, cut off at the list end), and otherwise the ids in ChapterIdList are matched
	 * against the chapter list. For types 1 and 2 nothing is queued when the chapter list is null.
	 */
	public final void onActivityResultData(Intent data) {
		if (data.getIntExtra("RequestCode", 0) == 2) {
			if (data != null) {
				if (data.hasExtra("IsDownloadAll")) {
					downloadAll();
				} else {
					int startChapterIndex = data.getIntExtra("ChapterIndex", -1);
					int downloadType = data.getIntExtra("Type", -1);
					ArrayList<ChapterItem> changedChapters = new ArrayList<ChapterItem>();
					if (downloadType == 1) {
						if (activity.chapters != null) {
							for (int pos = 0; pos < activity.chapters.size(); pos++) {
								ChapterItem currentChapter = (ChapterItem) activity.chapters.get(pos);
								if (currentChapter.isDownloaded == 0) {
									changedChapters.add(currentChapter);
								}
							}
							activity.chapterDownloader.downloadChapters(activity.bookInfo.qdBookId, changedChapters);
							return;
						}
					} else if (downloadType == 2) {
						int forwardCount = data.getIntExtra("Forward", 0);
						if (activity.chapters != null) {
							for (int pos = 0; pos < forwardCount; pos++) {
								int currentIndex = startChapterIndex + pos;
								if (currentIndex < activity.chapters.size()) {
									changedChapters.add((ChapterItem) activity.chapters.get(currentIndex));
								}
							}
							activity.chapterDownloader.downloadChapters(activity.bookInfo.qdBookId, changedChapters);
							return;
						}
					} else if (data.hasExtra("ChapterIdList")) {
						if (activity.chapters != null) {
							ArrayList<Integer> chapterIdList = data.getIntegerArrayListExtra("ChapterIdList");
							for (int pos = 0; pos < activity.chapters.size(); pos++) {
								ChapterItem currentChapter = (ChapterItem) activity.chapters.get(pos);
								for (Integer chapterId : chapterIdList) {
									if (chapterId.intValue() == currentChapter.chapterId) {
										changedChapters.add(currentChapter);
									}
								}
							}
						}
						activity.chapterDownloader.downloadChapters(activity.bookInfo.qdBookId, changedChapters);
					}
				}
			}
		}
	}

	/**
	 * The flag records whether the picker result is meant for the text or the background; the
	 * starting colour is black for text and white for background.
	 */
	public final void setBackgroundColorPicker(boolean isTextColor) {
		isFontColorMode = isTextColor;
		int defaultColor = isFontColorMode ? Color.parseColor("#000000") : Color.parseColor("#FFFFFF");
		if (!activity.isFinishing()) {
			DialogValueCallback colorPickListener = new DialogValueCallback(this);
			ActionDialog dialog = new ActionDialog(activity, colorPickListener, defaultColor);
			if (isFontColorMode) {
				dialog.setTitle("字体颜色");
			} else {
				dialog.setTitle("背景颜色");
			}
			dialog.show();
		}
	}

	public final void pickBackgroundImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 101);
	}

	/**
	 * Starts an async download unless the chapter is downloaded (1) or is in state 2 with an
	 * expiry still in the future; a state-2 chapter whose expiredTime has passed is downloaded
	 * again.
	 */
	public final void onChapterClick(int chapterIndex, ChapterItem chapter) {
		if (chapter.isDownloaded != 1 && (chapter.isDownloaded != 2 || chapter.expiredTime <= System.currentTimeMillis())) {
			activity.chapterDownloader.downloadChapterAsync(chapterIndex, chapter, autoDownloadNextChapter);
		}
	}

	public final void openMoreMenu() {
		readMenu.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, MoreActivity.class);
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * Forces the orientation opposite to the current one, which then arrives through
	 * onConfigurationChanged.
	 */
	public final void switchOrientation() {
		readMenu.dismiss();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * The thread is kept in bookmarkThread so destroyView can interrupt it.
	 */
	public final void downloadBookmarks(boolean isAutoDownload) {
		activity.toastHelper.show(activity, "正在下载书签...", Toast.LENGTH_SHORT);
		bookmarkThread = new Thread(new BookmarkDownloadRunnable(this, isAutoDownload));
		bookmarkThread.start();
	}

	public final void uploadBookmark() {
		if (pageProvider instanceof ChapterPageHost) {
			ChapterItem chapter = ((ChapterPageHost) pageProvider).getCurrentChapter();
			if (chapter != null) {
				activity.toastHelper.show(activity, "正在上传书签,完成后会出现提示框...", Toast.LENGTH_SHORT);
				bookmarkThread = new Thread(new BookmarkAddRunnable(this, chapter));
				bookmarkThread.start();
			}
		}
	}

	/**
	 * Rebuilds because updateScreenSize subtracts the status bar only when not in full screen.
	 */
	public final void toggleFullScreen() {
		if (fullScreen == 1) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getDataStore().saveSetting("SettingFullScreen", "0");
			fullScreen = 0;
		} else {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getDataStore().saveSetting("SettingFullScreen", "1");
			fullScreen = 1;
		}
		rebuildViews();
	}

	/**
	 * Order matters: the position is saved before the bitmaps are freed, the menu's copies are
	 * cleared so it holds no recycled bitmaps, then the size is measured before new bitmaps are
	 * made and content is reloaded into them.
	 */
	public final void rebuildViews() {
		updateReadRecord();
		if (currentBitmap != null) {
			currentBitmap.recycle();
		}
		if (nextBitmap != null) {
			nextBitmap.recycle();
		}
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}
		currentBitmap = null;
		nextBitmap = null;
		backgroundBitmap = null;
		readMenu.pageBitmap = null;
		readMenu.nextPageBitmap = null;
		updateScreenSize();
		initBitmaps();
		loadPageContent();
		pageView.setBitmaps(currentBitmap, currentBitmap);
		uiHandler.sendEmptyMessage(1);
	}

	static void updateScreenSizeFor(ReadContainerView view) {
		view.updateScreenSize();
	}

	/**
	 * Both branches read the display size; the non-full-screen branch also subtracts
	 * statusBarHeight. ReadScrollView doubles the height after layoutHeight is taken, so 1280
	 * becomes 2560 for the bitmaps. The check reads the current pageView, so createPageView must
	 * run before this.
	 */
	private void updateScreenSize() {
		if (fullScreen == 1) {
			screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		} else {
			screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
			screenHeight -= statusBarHeight;
		}
		layoutHeight = screenHeight;
		if (pageView instanceof ReadScrollView) {
			screenHeight *= 2;
		}
	}

	/**
	 * Modes 0 to 6 select the view classes in order; any other value keeps the existing pageView
	 * object and adds it back.
	 */
	private void createPageView() {
		removeAllViews();
		if (pageSwitchMode == 0) {
			pageView = new PageCurlView2(activity);
		} else if (pageSwitchMode == 1) {
			pageView = new PageTurnView(activity);
		} else if (pageSwitchMode == 2) {
			pageView = new FadePageView(activity);
		} else if (pageSwitchMode == 3) {
			pageView = new FlatPageView(activity);
		} else if (pageSwitchMode == 4) {
			pageView = new ScrollPageView(activity);
		} else if (pageSwitchMode == 5) {
			pageView = new PageCurlView(activity);
		} else if (pageSwitchMode == 6) {
			pageView = new ReadScrollView(activity);
		}
		addView(pageView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	/**
	 * Creates the speech manager once and reuses it; isTtsEnabled reports whether that has
	 * happened.
	 */
	public final void startTts() {
		if (ttsPlayer == null) {
			TtsSpeechCallback speechCallback = new TtsSpeechCallback(this);
			ttsPlayer = new TtsManager(activity, speechCallback);
		}
		ttsPlayer.startTts();
	}

	public final boolean isTtsEnabled() {
		return ttsPlayer != null;
	}

	public final void stopTts() {
		if (ttsPlayer != null) {
			ttsPlayer.stop();
		}
	}

	static void dismissDialogFor(ReadContainerView view, Dialog dialog) {
		view.dismissDialog(dialog);
	}

	/**
	 * Posts a refresh only when the dialog was actually showing, so redraws happen after the
	 * dialog has gone.
	 */
	private void dismissDialog(Dialog dialog) {
		if (dialog == null)
			return;
		if (dialog.isShowing()) {
			DialogUtil.dismiss(dialog);
			postRefresh(100);
		}
	}

	/**
	 * -1 asks for a login, -2 reports a network failure and -3 a user mismatch; 0 and any other
	 * value do nothing.
	 */
	public final void onDownloadResult(int downloadResult) {
		if (downloadResult != 0) {
			if (downloadResult == -1) {
				dismissDialog(loadingDialog);
				activity.showLoginDialog();
			} else if (downloadResult == -2) {
				dismissDialog(loadingDialog);
				activity.toastHelper.show(activity, "下载失败，请检查网络", Toast.LENGTH_SHORT);
			} else if (downloadResult == -3) {
				dismissDialog(loadingDialog);
				activity.toastHelper.show(activity, "下载用户和当前用户不匹配，无法更新", Toast.LENGTH_LONG);
			}
		}
	}

	public final void showRestartConfirm() {
		ResetConfirmListener resetConfirmListener = new ResetConfirmListener(this);
		if (activity.isFinishing())
			return;
		new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.tishi)).setIcon(android.R.drawable.ic_dialog_info).setMessage("重新启动软件以重置所有设置").setPositiveButton("确认", resetConfirmListener).setNegativeButton("取消", null).show();
	}

	/**
	 * Downloads bookmarks automatically at most once per view, only for .qd books, only when
	 * SettingAutoDownloadBookMark is "1" and only if the book was opened at its first page.
	 */
	public final void autoDownloadBookmarks() {
		if (activity.bookInfo.fileType.equalsIgnoreCase("qd")) {
			String autoDownloadBookmark = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingAutoDownloadBookMark", "0");
			if (autoDownloadBookmark != null && autoDownloadBookmark.equalsIgnoreCase("1")) {
				if (!autoDownloadChecked && isFirstPage) {
					downloadBookmarks(true);
					autoDownloadChecked = true;
				}
			}
		}
	}

	/**
	 * Casts the source to ChapterPageHost, so callers must check that first. With no extra chapter
	 * info, the chapter is praised at once if SettingIsPraise is "1", otherwise a praise dialog is
	 * shown; with extra info, a LoginCallback view for that chapter is shown instead.
	 */
	private void showChapterPraiseDialog() {
		ChapterItem currentChapter = ((ChapterPageHost) pageProvider).getCurrentChapter();
		if (currentChapter.extraInfo == null) {
			if (DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingIsPraise", "0").equalsIgnoreCase("1")) {
				praiseChapter();
			} else {
				Dialog dialog = new Dialog(activity, R.style.QDDialog);
				praiseDialog = new PraiseDialogView(activity);
				praiseDialog.setCallback(new ChapterDialogCallback(this, dialog));
				dialog.setContentView(praiseDialog);
				dialog.show();
			}
		}
		else {
			Dialog dialog = new Dialog(activity, R.style.QDDialog);
			chapterExtraView = new LoginCallback(activity, currentChapter.chapterId, activity.bookInfo.qdBookId);
			chapterExtraView.setCallback(new DialogDismissCallback(this, dialog));
			dialog.setContentView(chapterExtraView);
			dialog.show();
		}
	}

	static void praiseChapterFor(ReadContainerView view) {
		view.praiseChapter();
	}

	/**
	 * A chapter already marked with praiseState above 0 is refused with a toast. Otherwise the
	 * source's batteryPercent counter is incremented, praiseState is set to 1 and a "+1" label is
	 * animated 100dp above the bottom centre before the praise is passed to praiseManager.
	 */
	private void praiseChapter() {
		if (pageProvider.praiseState > 0) {
			activity.toastHelper.show(activity, "此章节已赞过", Toast.LENGTH_SHORT);
			return;
		}
		pageProvider.batteryPercent++;
		pageProvider.praiseState = 1;
		postRefresh(100);
		TextView praiseView = new TextView(activity);
		praiseView.setText("+1");
		praiseView.setTextColor(0xFF333333);
		praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.praise_big), null, null, null);
		praiseView.setTextSize(activity.dpToPx(26.0f));
		LayoutParams animParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		animParams.setMargins(0, 0, 0, activity.dpToPx(100.0f));
		animParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		animParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(praiseView, animParams);
		Animation praiseAnimation = AnimationUtils.loadAnimation(activity, R.anim.praise_anim);
		praiseAnimation.setFillAfter(true);
		praiseAnimation.setAnimationListener(new PraiseAnimationListener(this, praiseView));
		praiseView.setAnimation(praiseAnimation);

		praiseManager.praiseChapter(((ChapterPageHost) pageProvider).getCurrentChapter());
	}

	/**
	 * Lets helper classes mark a flip as prepared but not yet confirmed.
	 */
	static void armFlip(ReadContainerView view) {
		view.flipPending = true;
	}

	static boolean handleTouchFor(ReadContainerView view, View touchedView, MotionEvent event) {
		return view.handleTouch(touchedView, event);
	}

	/**
	 * Drives page turning from raw touches. ACTION_DOWN handles edge cases (first or last page,
	 * text-to-speech, centre taps, the praise area) and either defers to views that manage their
	 * own turn or steps the source and prepares the next bitmap; ACTION_MOVE confirms or reverses
	 * the direction; ACTION_UP opens the menu on a still centre tap. Returns false when the menu
	 * is open so the menu gets the event.
	 */
	private boolean handleTouch(View view, MotionEvent event) {
		if (activity.isMenuShowing()) {
			return false;
		}
		// Events from any other view are consumed and ignored.
		if (view != pageView) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Outside the centre, ScrollPageView and PageCurlView split by height (top half back,
			// bottom half forward); the other views split by width, so at width 720 x below 240
			// goes back and x above 480 goes forward.
			if (!isInCenterArea(event)) {
				boolean shouldCurlBackward;
				if (pageView instanceof ScrollPageView || pageView instanceof PageCurlView)
					shouldCurlBackward = event.getY() < screenHeight / 2;
				else
					shouldCurlBackward = event.getX() < screenWidth / 3;
				if (shouldCurlBackward && pageProvider.firstPage) {
					activity.toastHelper.show(activity, "当前已经是第一页", Toast.LENGTH_SHORT);
					// The event is rewritten as a cancel and touchConsumed is set, so the matching
					// cancel is swallowed in the up branch.
					event.setAction(MotionEvent.ACTION_CANCEL);
					touchConsumed = true;
					return true;
				}

				boolean shouldCurlForward;
				if (pageView instanceof ScrollPageView || pageView instanceof PageCurlView)
					shouldCurlForward = event.getY() >= screenHeight / 2;
				else
					shouldCurlForward = event.getX() > screenWidth / 3 * 2;
				if (shouldCurlForward && pageProvider.isLastPage()) {
					// On the last page, book ids strictly between 0 and 50000000 open the
					// last-page screen and close the reader; other ids get a toast and return
					// false.
					if (activity.bookInfo.qdBookId > 0 && activity.bookInfo.qdBookId < 50000000) {
						Intent lastPageIntent = new Intent(activity, ShowBookLastPageActivity.class);
						lastPageIntent.putExtra("QDBookId", activity.bookInfo.qdBookId);
						lastPageIntent.putExtra("BookId", activity.bookInfo.bookId);
						activity.startActivity(lastPageIntent);
						exitReader();
					}
					else if (activity.bookInfo.qdBookId <= 0 || activity.bookInfo.qdBookId > 50000000) {
						activity.toastHelper.show(activity, "当前已经是最后一页", Toast.LENGTH_SHORT);
						return false;
					}
					touchConsumed = true;
					event.setAction(MotionEvent.ACTION_CANCEL);
					return true;
				}
			}

			// Resets drag state for a fresh gesture and stores the down point used by later tap
			// and distance checks.
			touchState = 0;
			if (pageView.isAnimating() && pageView instanceof ReadScrollView) {
				pageView.onReset();
			}
			pageView.abortAnimation();
			pageView.resetDrag();
			isTouchMoved = false;
			pageView.mLocked = isTouchMoved;
			touchDownPoint.set(event.getX(), event.getY());
			pageView.setDownPoint(event.getX(), event.getY());
			pageProvider.updateFirstPage();

			// The gesture overlay stays disabled during a drag; it is enabled again for chapter
			// sources on centre taps and on release.
			gestureOverlay.setEnabled(false);
			pageProvider.drawPage(currentCanvas);
			pageView.invalidate();

			// A touch while speech is playing only stops the speech.
			if (ttsPlayer != null && ttsPlayer.speaking) {
				ttsPlayer.stop();
				return true;
			}

			if (isInCenterArea(event)) {
				if (pageProvider instanceof ChapterPageHost) {
					gestureOverlay.setEnabled(true);
				}
				isTapCandidate = true;
				centerTapped = true;
				// A centre tap on the source's hit area starts the current chapter's download or
				// purchase instead of a page turn.
				if (pageProvider instanceof ChapterPageHost && ((ChapterPageHost) pageProvider).hitTest(touchDownPoint)) {
					downloadChapter(((ChapterPageHost) pageProvider).getCurrentChapter());
					return false;
				}
				// In the centre on the first or last page, no turn is prepared.
				if (pageProvider.isLastPage() || pageProvider.firstPage)
					return true;
			} else {
				// praise area at the bottom center of the page
				Rect rect = new Rect();
				// Praise area: the middle fifth of the width and the bottom 30dp, so at width 720
				// x runs from 288 to 432. ReadScrollView measures from layoutHeight because its
				// screenHeight is doubled.
				rect.left = screenWidth / 5 * 2;
				rect.right = screenWidth / 5 * 3;
				if (pageView instanceof ReadScrollView) {
					rect.bottom = layoutHeight;
					rect.top = layoutHeight - activity.dpToPx(30.0f);
				}
				else {
					rect.bottom = screenHeight;
					rect.top = screenHeight - activity.dpToPx(30.0f);
				}
				if (rect.contains((int) event.getX(), (int) event.getY())) {
					boolean shouldPraise;
					if (pageProvider instanceof ChapterPageHost) {
						ChapterItem currentChapter = ((ChapterPageHost) pageProvider).getCurrentChapter();
						shouldPraise = ((ChapterPageHost) pageProvider).isPraiseAvailable(currentChapter);
					} else {
						shouldPraise = false;
					}
					if (shouldPraise) {
						showChapterPraiseDialog();
						isTapCandidate = false;
						return false;
					}
				}
				isTapCandidate = false;
			}
			// Only non-tap touches update lastTouchTime.
			if (!isTapCandidate) {
				lastTouchTime = System.currentTimeMillis();
			}

			// These views animate their own turns, so the direction is left open (pageTurnPending)
			// until ACTION_MOVE decides it.
			if (pageView instanceof PageTurnView
					|| pageView instanceof ReadScrollView
					|| (isTapCandidate && pageView instanceof PageCurlView2)) {
				pageTurnPending = true;
				pageView.onTouchPage(event);
				return true;
			}

			pageTurnPending = false;
			pageView.setDragStart(event.getX(), event.getY());
			isTouchMoved = true;
			// The other views commit on the down event: the upper half steps back (touchState 1),
			// the lower half steps forward (touchState 2), and the target page is drawn into
			// nextBitmap. If the source refuses the step, the touch is consumed with no flip.
			if (pageView.isInUpperHalf()) {
				try {
					boolean isFlip = pageProvider.prevPage();
					touchState = 1;
					if (!isFlip) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				pageProvider.drawPage(nextCanvas);
			} else {
				if (pageProvider.isLastPage()) {
					if (activity.bookInfo.qdBookId > 0 && activity.bookInfo.qdBookId < 50000000) {
						Intent lastPageIntent = new Intent(activity, ShowBookLastPageActivity.class);
						lastPageIntent.putExtra("QDBookId", activity.bookInfo.qdBookId);
						lastPageIntent.putExtra("BookId", activity.bookInfo.bookId);
						activity.startActivity(lastPageIntent);
						exitReader();
					}
					else if (activity.bookInfo.qdBookId <= 0 || activity.bookInfo.qdBookId > 50000000) {
						activity.toastHelper.show(activity, "当前已经是最后一页", Toast.LENGTH_SHORT);
					}
					return false;
				}
				try {
					boolean isFlip = pageProvider.nextPage();
					touchState = 2;
					if (!isFlip) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				pageProvider.drawPage(nextCanvas);
			}
			flipPending = true;
			pageView.setBitmaps(currentBitmap, nextBitmap);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Leaving the centre third cancels the tap, so releasing there will not open the menu.
			if (!isInCenterArea(event) && isTapCandidate) {
				isTapCandidate = false;
			}
			int zone = pageView.checkDirection(event.getX(), event.getY());
			// In scroll mode on the first page, pulling downward is ignored.
			if (pageProvider.firstPage && pageView instanceof ReadScrollView
					&& pageView.getDownY() < event.getY())
				return true;
			// A new non-zero zone means the drag changed direction, so a flip has to be prepared
			// again.
			if (zone != touchZone && zone != 0 && !(pageView instanceof PageTurnView)) {
				flipPending = true;
			}
			// Zone 1 turns forward: a deferred turn starts the view's drag here, while an earlier
			// prepared flip first calls restoreIfNear on the source. At the last page, book ids
			// strictly between 0 and 50000000 open the last-page screen; any book ends the gesture
			// with false.
			if ((zone == 1 && pageTurnPending)
					|| (pageView.isInUpperHalf() && zone == 1 && flipPending)
					|| (!pageView.isInUpperHalf() && touchZone == 2 && flipPending)) {
				if (pageTurnPending) {
					pageView.setDragStart(event.getX(), event.getY());
					pageTurnPending = false;
					pageView.onDown(event);
				} else {
					pageProvider.restoreIfNear();
				}
				isTouchMoved = true;
				flipPending = false;
				touchZone = zone;
				if (pageProvider.isLastPage()) {
					if (activity.bookInfo.qdBookId > 0 && activity.bookInfo.qdBookId < 50000000) {
						postRefresh(100);
						Intent lastPageIntent = new Intent(activity, ShowBookLastPageActivity.class);
						lastPageIntent.putExtra("QDBookId", activity.bookInfo.qdBookId);
						lastPageIntent.putExtra("BookId", activity.bookInfo.bookId);
						activity.startActivity(lastPageIntent);
						exitReader();
					}
					return false;
				}
				try {
					if (!pageProvider.nextPage()) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				pageProvider.drawPage(nextCanvas);
				pageView.abortAnimation();
				pageView.setBitmaps(currentBitmap, nextBitmap);
				isTouchMoved = true;
			} else if ((zone == 2 && pageTurnPending)
					|| (!pageView.isInUpperHalf() && zone == 2 && flipPending)
					|| (pageView.isInUpperHalf() && touchZone == 1 && flipPending)) {
				if (pageTurnPending) {
					pageView.setDragStart(event.getX(), event.getY());
					pageView.onDown(event);
					pageTurnPending = false;
				} else {
					pageProvider.restoreIfNear();
				}
				isTouchMoved = true;
				flipPending = false;
				touchZone = zone;
				try {
					if (!pageProvider.prevPage()) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (pageProvider.firstPage) {
					activity.toastHelper.show(activity, "当前已经是第一页", Toast.LENGTH_SHORT);
					pageProvider.drawPage(currentCanvas);
					return true;
				}
				pageProvider.drawPage(nextCanvas);
				pageView.abortAnimation();
				pageView.setBitmaps(currentBitmap, nextBitmap);
				isTouchMoved = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Swallows the cancel produced on ACTION_DOWN for an edge page.
			if (event.getAction() == MotionEvent.ACTION_CANCEL && touchConsumed) {
				touchConsumed = false;
				return true;
			}
			TitleDescription showPopMenu = activity.getDataStore().getSetting("SettingPopMenu");
			flipPending = false;
			centerTapped = false;
			touchZone = 0;
			pageView.setDownPoint(0.0f, 0.0f);
			// For .epub books, a release that did not drag and lies less than 50 px from the down
			// point is offered to the source first; from (100,100) to (130,140) the distance is
			// exactly 50, so it is not offered. If the source takes it, no menu or turn follows.
			if (activity.bookInfo.filePath.toLowerCase().endsWith(".epub") && !isTouchMoved && this.pageProvider != null
					&& Math.sqrt((this.touchDownPoint.x - event.getX()) * (this.touchDownPoint.x - event.getX())
					+ (this.touchDownPoint.y - event.getY()) * (this.touchDownPoint.y - event.getY())) < 50.0
					&& this.pageProvider.onTouchEvent(event)) {
				pageView.resetDrag();
				return false;
			}
			if (pageProvider instanceof ChapterPageHost) {
				gestureOverlay.setEnabled(true);
			}
			pageView.mIgnoreTouch = false;
			// The menu opens on a still centre tap when SettingPopMenu is absent or "0"; the view
			// then ignores touches until the next release resets mIgnoreTouch.
			if (showPopMenu == null) {
				if (isInCenterArea(event) && isTapCandidate && isStillTap(event)) {
					readMenu.show(this);
					pageView.resetDrag();
					pageView.mIgnoreTouch = true;
				}
			} else {
				if (showPopMenu != null && showPopMenu.titleText.equalsIgnoreCase("0") && isInCenterArea(event) && isTapCandidate && isStillTap(event)) {
					readMenu.show(this);
					pageView.resetDrag();
					pageView.mIgnoreTouch = true;
				}
			}
		}
		// Forwards every event to the page view: views that turn on their own get it unless the
		// touch started as a centre tap, others only once a drag has begun.
		pageView.mLocked = isTouchMoved;
		if (!(pageView instanceof PageTurnView)
				&& !(pageView instanceof ReadScrollView)) {
			if (isTouchMoved && pageView.onTouchPage(event)) {
				pageProvider.restoreIfNear();
			}
		} else {
			if (!centerTapped && pageView.onTouchPage(event)) {
				pageProvider.restoreIfNear();
			}
		}
		return true;
	}

	/**
	 * A tap counts as still when it is not a long press and moved less than 20 px on each axis;
	 * moving 19 px across and 5 px down still counts.
	 */
	private boolean isStillTap(MotionEvent event) {
		return touchDownPoint != null && !pageView.isLongPressed() && Math.abs(event.getX() - touchDownPoint.x) < 20.0f
				&& Math.abs(event.getY() - touchDownPoint.y) < 20.0f;
	}

	/**
	 * Tests the middle third on both axes with integer division, so at width 720 x must be
	 * strictly between 240 and 480. ReadScrollView uses the display height because screenHeight is
	 * doubled in that mode.
	 */
	public final boolean isInCenterArea(MotionEvent event) {
		if (pageView instanceof ReadScrollView) {
			return event.getX() > screenWidth / 3 && event.getX() < screenWidth / 3 * 2
					&& event.getY() > activity.getWindowManager().getDefaultDisplay().getHeight() / 3 && event.getY() < activity.getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;
		} else {
			return event.getX() > screenWidth / 3 && event.getX() < screenWidth / 3 * 2 && event.getY() > screenHeight / 3 && event.getY() < screenHeight / 3 * 2;
		}
	}

	/**
	 * Free chapters are queued for download at once; VIP chapters open the purchase screen with
	 * request code 2 when logged in, otherwise the purchase is stored as the action to run after
	 * login and the login dialog is shown.
	 */
	public final void downloadChapter(ChapterItem chapter) {
		if (pageProvider == null || chapter == null) {
			return;
		}
		if (chapter.isVip == 0) {
			ArrayList<ChapterItem> changedChapters = new ArrayList<ChapterItem>();
			changedChapters.add(chapter);
			activity.chapterDownloader.downloadChapters(activity.bookInfo.qdBookId, changedChapters);
		}
		else if (TextReadActivity.isLoggedIn()) {
			Intent buyIntent = new Intent();
			buyIntent.putExtra("QDBookId", activity.bookInfo.qdBookId);
			buyIntent.putExtra("ChapterId", chapter.chapterId);
			buyIntent.setClass(activity, BuyActivity.class);
			activity.startActivityForResult(buyIntent, 2);
		} else {
			activity.pendingLoginAction = new BuyChapterCallback(this, chapter);
			activity.showLoginDialog();
		}
		postRefresh(100);
	}

	static void postRefreshFor(ReadContainerView view) {
		view.postRefresh(100);
	}

	/**
	 * Refresh requests all go through the same runnable, so several calls close together queue
	 * several redraws of the same page.
	 */
	private void postRefresh(long delay) {
		uiHandler.postDelayed(refreshRunnable, delay);
	}

	public final void onChapterDownloaded(ChapterItem chapter) {
		postRefresh(100);
	}

	/**
	 * Acts only for chapter sources and only when the finished chapter is the one being read; it
	 * moves to that chapter with sub-positions 0 and 2 even after a failure. PageTurnView waits
	 * 1200 ms before refreshing, other views 500 ms.
	 */
	public final void onChapterDownloaded(ChapterItem downloadChapter, boolean isDownloadSuccess) {
		if (!(pageProvider instanceof ChapterPageHost) || pageProvider == null) {
			return;
		}
		ChapterItem currentChapter = ((ChapterPageHost) this.pageProvider).getCurrentChapter();
		if (currentChapter == null || downloadChapter == null) {
			return;
		}
		if (currentChapter.chapterId != downloadChapter.chapterId) {
			return;
		}
		if (!isDownloadSuccess) {
			activity.toastHelper.show(activity, "章节下载失败，请检查网络", Toast.LENGTH_SHORT);
		}
		pageProvider.jumpToPosition(downloadChapter.chapterId, 0, 2);
		lastTouchTime = 0L;
		if (pageView instanceof PageTurnView) {
			postRefresh(1200);
		} else {
			postRefresh(500);
		}
	}

	/**
	 * Must be called before the first touch, because handleTouch enables and disables
	 * gestureOverlay without a null check. The drawn stroke is hidden and this view receives
	 * recognised gestures.
	 */
	public final void setGestureOverlay(GestureOverlayView gestureOverlay, GestureLibrary gestureLibrary) {
		this.gestureOverlay = gestureOverlay;
		gestureOverlay.setGestureVisible(false);
		gestureOverlay.addOnGesturePerformedListener(this);
		this.gestureLibrary = gestureLibrary;
	}

	@Override
	public final void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		// Only the best match counts, and only with a score above 3.0 and a chapter source; it
		// cancels the pending tap and opens the praise flow.
		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
		if (predictions.size() > 0 && predictions.get(0).score > 3.0
				&& pageProvider instanceof ChapterPageHost) {
			isTapCandidate = false;
			showChapterPraiseDialog();
		}
	}

	public final boolean isContinuousMode() {
		return this.pageView instanceof ReadScrollView;
	}

	/**
	 * Steps to the chapter after the current index and refreshes.
	 */
	public final void advancePage() {
		if (pageProvider != null) {
			int chapterIndex = pageProvider.getCurrentIndex();
			pageProvider.jumpToChapter(chapterIndex + 1);
			postRefresh(100);
		}
	}
}
