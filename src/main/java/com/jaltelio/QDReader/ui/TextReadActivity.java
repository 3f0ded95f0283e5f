/*
 * An Android reading screen that opens a local book, lays its pages out through a page host picked
 * by file type, and shows them with a page-turn view chosen by a stored setting. onCreate loads
 * settings, builds the view and posts a LayoutChangeTask; helper classes then drive setup through
 * the static call* entry points. initBitmaps has to run before openBook, because openBook draws
 * the first page into currentCanvas. The page host draws into off-screen canvases, and the view
 * animates the bitmaps behind them. Key presses, the directory and buy screens, and color or image
 * pickers feed back into the same host, view and bitmap fields. Read position and settings are
 * written to the data store on pause, on destroy and on every change.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.reader.MappedTextPage;
import com.jaltelio.QDReader.reader.PageHost;
import com.jaltelio.QDReader.reader.ReadPageView;
import com.jaltelio.QDReader.reader.ReaderPageHost;
import com.jaltelio.QDReader.reader.UmdPageHost;
import com.jaltelio.QDReader.tts.TtsManager;
import com.jaltelio.QDReader.ui.dialog.ColorPickListener;
import com.jaltelio.QDReader.ui.v3.view.TextReadHelpView;
import com.jaltelio.QDReader.ui.pageturn.BasePageView;
import com.jaltelio.QDReader.ui.pageturn.FlatPageView;
import com.jaltelio.QDReader.ui.pageturn.PageCurlView;
import com.jaltelio.QDReader.ui.pageturn.PageCurlView2;
import com.jaltelio.QDReader.ui.pageturn.PageTurnView;
import com.jaltelio.QDReader.ui.pageturn.ScrollPageView;
import com.jaltelio.QDReader.ui.pageturn.ShadowPageView;
import com.jaltelio.QDReader.ui.pageview.ReadScrollView;
import com.jaltelio.QDReader.util.BookmarkManager;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.util.TransitionUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ColorPickListener so a color picker can report its choice through onPick;
 * fontColorMode decides whether that choice sets the text color or the page background.
 */
public class TextReadActivity extends BaseActivity implements ColorPickListener {
    /**
     * Static, so one flag is shared by every instance: once quitRefresh has posted a
     * PopupShowRunnable, later calls post no more until the back key in onKeyDown sets it to false
     * again.
     */
    public static boolean refreshScheduled = false;
    Bitmap backgroundBitmap;
    public int bookId;
    public BookRecord bookRecord;
    Thread bookmarkThread;
    int screenHeight;
    int screenWidth;
    public String big5;
    /**
     * Each page bitmap covers the full screen at 4 bytes per pixel, so at 1080x1920 each one takes
     * 8,294,400 bytes; the canvases below draw into these bitmaps.
     */
    Bitmap currentPageBitmap, nextPageBitmap, thirdPageBitmap;
    Canvas currentCanvas, nextPageCanvas, thirdPageCanvas;
    public ChapterPopupManager layoutManager;
    public PageHost pageLoader;
    BasePageView pageView;
    PopupWindow popupWindow2;
    ProgressDialog progressDialog;
    public String screenOrientation;
    public int brightnessLevel;
    Timer saveTimer;
    TtsManager ttsController;
    AlertDialog alertDialog;
    AlertDialog.Builder dialogBuilder;

    /**
     * These defaults apply only until loadSettings overwrites them with stored values.
     */
    public int fontSize = 26;
    public int brightness = 5;
    public int systemBrightness = 1;
    /**
     * A value of 0 counts as unset: loadSettings replaces it with opaque black, which is non-zero,
     * so the replacement does not fire again.
     */
    public int fontColor = 0x000000;
    public int backColor = 0;
    public int backImage = 1;
    public String backImagePath = "";
    /**
     * -1 means no stored choice; loadSettings turns it into 1 and saves it, so createPageView
     * builds a ReadScrollView by default.
     */
    public int pageSwitch = -1;
    public int autoScrollSpeed = 50;
    public int wakeLock = 0;
    public int isNight = 0;
    public int fullScreen = 1;
    public int volumeKeyPage = 1;

    TextReadHelpView popupContent;
    /**
     * When not in full screen, updateScreenSize subtracts this from the display height.
     */
    public int chapterLoaded = 0;
    public BookmarkManager windowHelper = new BookmarkManager();
    Handler uiHandler = new ReadActivityHandler(this);
    BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    Thread loadThread;
    /**
     * While true, the back key rebuilds the view through reinitView instead of leaving the screen.
     */
    boolean isRestoring = false;
    /**
     * Chooses the target of onPick: true sets the font color, false sets the background color.
     */
    boolean fontColorMode = false;
    /**
     * Holds the chapter database opened for .qd books so that onDestroy can close it.
     */
    public ChapterDatabase bookFileReader;
    Thread chapterDownloadThread;

    @Override
    public void onCreate(Bundle state) {
        // requestFeature has to run before any content view is set, and createPageView calls
        // setContentView, so this line must stay ahead of createPageView.
        super.onCreate(state);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // pageView is still null at this point; initBitmaps later passes the real view to the
        // manager through setAnchorView.
        layoutManager = new ChapterPopupManager(this, pageView);
        Intent intent = getIntent();
        // bookId becomes -1 when the launching intent carries no BookId extra.
        bookId = intent.getIntExtra("BookId", -1);
        // The two true arguments make the dialog indeterminate and cancelable; onDestroy dismisses
        // it.
        progressDialog = ProgressDialog.show(this, null, "正在打开书籍,请稍候...\n" + getRandomMingju(), true, true);
        loadSettings();
        createPageView();
        // Posting the task puts it on the view's message queue, so it runs after onCreate has
        // returned rather than inside it.
        pageView.post(new LayoutChangeTask(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app applies its own brightness level only when the system-brightness setting is 0.
        if (systemBrightness == 0) {
            windowHelper.applyBrightness(this, brightness);
        }
        BookmarkManager.keepScreenOn(getWindow());
        // Registered here and unregistered in onPause, so battery broadcasts are received only
        // while the screen is in the foreground.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onPause() {
        super.onPause();
        windowHelper.releaseBrightness(this);
        BookmarkManager.keepScreenOn(getWindow());
        unregisterReceiver(batteryReceiver);
        // Saving on every pause keeps the stored position current even if the process is killed in
        // the background.
        saveReadPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // A rotation or size change dismisses the popups first, then rebuilds the bitmaps and
        // reopens the book at the new size.
        layoutManager.dismissAll();
        applyNewSettings();
    }

    public final void quitRefresh() {
        layoutManager.dismissAll();
        if (!refreshScheduled) {
            // The runnable fires one second later; the static flag stops repeated calls from
            // queueing duplicates.
            pageView.postDelayed(new PopupShowRunnable(this), 1000L);
            refreshScheduled = true;
        }
    }

    public final void loadBookInfo() {
        // Leaves bookRecord null if the store has no book with this id.
        bookRecord = getDataStore().getBookById(bookId);
    }

    static void startTimer(TextReadActivity activity) {
        TimerTask task = new ReadTimerTask(activity);
        // A daemon timer whose task first runs after 30 seconds and then every 30 seconds; the
        // task runs on the timer thread, not the UI thread, and onDestroy cancels the timer.
        activity.saveTimer = new Timer(true);
        activity.saveTimer.schedule(task, 30000L, 30000L);
    }

    /**
     * Skips null and already-recycled bitmaps, so it can be called on fields that were never
     * created or were freed earlier.
     */
    private static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    // Entry points for the helper classes of this activity
    static void callInitBitmaps(TextReadActivity activity) {
        activity.initBitmaps();
    }

    private void initBitmaps() {
        // The old bitmaps are recycled before new ones are made at the current size, so a size
        // change never leaves two full sets in memory at once.
        pageView.setSize(screenWidth, screenHeight);
        recycleBitmap(currentPageBitmap);
        recycleBitmap(nextPageBitmap);
        recycleBitmap(thirdPageBitmap);
        currentPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        nextPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        thirdPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        currentCanvas = new Canvas(currentPageBitmap);
        nextPageCanvas = new Canvas(nextPageBitmap);
        thirdPageCanvas = new Canvas(thirdPageBitmap);
        // The touch listener is attached here, so a view built by createPageView takes no touches
        // until initBitmaps runs for it.
        pageView.setOnTouchListener(new ReadTouchListener(this));
        layoutManager.setAnchorView(pageView);
    }

    static void callOpenBook(TextReadActivity activity) {
        activity.openBook();
    }

    private void openBook() {
        if (bookRecord == null) {
            loadBookInfo();
        }
        // The extension is lowercased before matching, so "Book.EPUB" opens with ReadPageView; any
        // extension not listed, including .txt, falls through to MappedTextPage.
        if (bookRecord.filePath.toLowerCase().endsWith(".umd")) {
            pageLoader = new UmdPageHost(screenWidth, screenHeight, fontSize, fontColor, backColor, bookRecord, this);
        } else if (bookRecord.filePath.toLowerCase().endsWith(".epub")) {
            pageLoader = new ReadPageView(screenWidth, screenHeight, fontSize, fontColor, backColor, bookRecord, this);
        } else if (bookRecord.filePath.toLowerCase().endsWith(".qd")) {
            // For .qd books the chapter database is kept both as chapterLoader and as
            // bookFileReader, and its chapter list is loaded before the host is built.
            bookFileReader = chapterLoader = ChapterDatabase.getDatabase(application, bookRecord.qdBookId, bookRecord.qdUserId);
            bookInfo = bookRecord;
            chapters = chapterLoader.getChapters();
            pageLoader = new ReaderPageHost(screenWidth, screenHeight, fontSize, fontColor, backColor, bookRecord, this);
        } else {
            pageLoader = new MappedTextPage(screenWidth, screenHeight, fontSize, fontColor, backColor, bookRecord, this);
        }
        // Resumes at the three-part position last written by saveReadPosition.
        pageLoader.restoreProgress(bookRecord.position, bookRecord.position2, bookRecord.position3);
        pageLoader.batteryLevel = brightnessLevel;
        // big5 must be non-null here; loadSettings always fills it from the locale when no value
        // is stored.
        pageLoader.setCharsetEnabled(big5.equalsIgnoreCase("1"));
        recycleBitmap(backgroundBitmap);
        // false keeps the user's font color; only the background color follows the chosen image.
        backgroundBitmap = loadBackground(backImage, false);
        pageLoader.backgroundBitmap = backgroundBitmap;
        pageView.setBackColor(backColor);
        // Night mode overrides the stored colors and drops the background image, but it does not
        // change the saved settings.
        if (isNight == 1) {
            pageLoader.setTextColor(Color.parseColor("#333333"));
            pageLoader.setBackColor(Color.parseColor("#000000"));
            pageView.setBackColor(Color.parseColor("#000000"));
            pageLoader.backgroundBitmap = null;
        }
        try {
            // Loading may replace the host's record, so bookRecord is read back from the host
            // before the first page is drawn.
            pageLoader.reloadChapter(bookRecord.filePath);
            bookRecord = pageLoader.bookRecord;
            pageLoader.drawPage(currentCanvas);
        } catch (Exception e) {
            e.printStackTrace();
            // Any load or draw failure is reported to the UI handler as message 5 instead of being
            // thrown to the caller.
            uiHandler.sendEmptyMessage(5);
        }
    }

    private Bitmap loadBackground(int imageType, boolean updateFontColor) {
        Bitmap bmp = null;
        // Values 1 to 6 select built-in drawables, each paired with a fixed background color and,
        // when updateFontColor is true, a matching font color.
        switch (imageType) {
            case 1 -> {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.readbg1);
                backColor = -598871;
                if (updateFontColor) {
                    fontColor = Color.parseColor("#000000");
                }
            }
            case 2 -> {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.readbg2);
                backColor = -2628114;
                if (updateFontColor) {
                    fontColor = Color.parseColor("#3b494c");
                }
            }
            case 3 -> {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.readbg3);
                backColor = -11250604;
                if (updateFontColor) {
                    fontColor = Color.parseColor("#d8d8d8");
                }
            }
            case 4 -> {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.readbg4);
                backColor = -2631721;
                if (updateFontColor) {
                    fontColor = Color.parseColor("#333333");
                }
            }
            case 5 -> {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.readbg5);
                backColor = -996701;
                if (updateFontColor) {
                    fontColor = Color.parseColor("#4f2903");
                }
            }
            case 6 -> {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.readbg6);
                backColor = -5465217;
                if (updateFontColor) {
                    fontColor = Color.parseColor("#000000");
                }
            }
            // -1 loads the user's own image from backImagePath and sets backColor but never
            // changes the font color.
            case -1 -> {
                bmp = BitmapFactory.decodeFile(backImagePath);
                backColor = -1;
            }
        }
        // Any other value, such as the -999 written by onPick, decodes nothing, so the method
        // returns null and leaves backColor unchanged.
        if (bmp != null) {
            // The image is stretched to the exact screen size so the page host can draw it without
            // further scaling.
            bmp = Bitmap.createScaledBitmap(bmp, screenWidth, screenHeight, true);
        }
        return bmp;
    }

    private void loadSettings() {
        // Each stored setting keeps its key in descriptionText and its value in titleText; keys
        // are matched case-insensitively, and a later duplicate overwrites an earlier one.
        ArrayList<TitleDescription> settings = getDataStore().getSettings();
        for (int i = 0; i < settings.size(); i++) {
            TitleDescription setting = settings.get(i);
            if (setting.descriptionText.equalsIgnoreCase("SettingBackColor")) {
                // Integer.parseInt throws NumberFormatException if a stored numeric value is not a
                // whole number, and that exception would escape onCreate.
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
                pageSwitch = Integer.parseInt(setting.titleText);
            } else if (setting.descriptionText.equalsIgnoreCase("SettingAutoScroll")) {
                autoScrollSpeed = Integer.parseInt(setting.titleText);
            } else if (setting.descriptionText.equalsIgnoreCase("SettingBig5")) {
                big5 = setting.titleText;
            } else if (setting.descriptionText.equalsIgnoreCase("SettingScreenOrientation")) {
                screenOrientation = setting.titleText;
            } else if (setting.descriptionText.equalsIgnoreCase("SettingWakeLock")) {
                wakeLock = Integer.parseInt(setting.titleText);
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
            }
        }
        // The fill-ins below run after the loop, so they only apply to keys that were absent or
        // stored as the unset value.
        if (fontColor == 0) {
            fontColor = Color.parseColor("#000000");
        }
        if (backColor == 0) {
            backColor = Color.parseColor("#FFFFFF");
        }
        if (big5 == null) {
            Locale locale = Locale.getDefault();
            // With no stored value, big5 becomes "1" only when the default locale's country is TW,
            // for example zh_TW; every other locale gets "0".
            if (locale.getCountry().equalsIgnoreCase("tw")) {
                big5 = "1";
            } else {
                big5 = "0";
            }
        }
        // The default is written back at once, so the next load finds a stored value.
        if (pageSwitch == -1) {
            pageSwitch = 1;
            DataRequestHelper.putSetting(getDataStore(), "SettingPageSwitch", String.valueOf(pageSwitch));
        }
        // When no orientation is stored, or it is "0", the current configuration orientation is
        // passed to setRequestedOrientation.
        if (screenOrientation == null) {
            setRequestedOrientation(getResources().getConfiguration().orientation);
        } else if (screenOrientation.equalsIgnoreCase("0")) {
            setRequestedOrientation(getResources().getConfiguration().orientation);
        }
        // volumeKeyPage is written back on every load, even when it was just read from the store.
        DataRequestHelper.putSetting(getDataStore(), "SettingVolumeKeyPage", String.valueOf(volumeKeyPage));
    }

    public final void showPopupMenu() {
        boolean createNew = false;
        if (isFinishing()) {
            return;
        }
        // The help view and its popup window are built only on the first call and reused
        // afterwards.
        if (popupContent == null) {
            popupContent = new TextReadHelpView(this);
            createNew = true;
        }
        if (createNew) {
            popupWindow2 = new PopupWindow(popupContent, screenWidth, screenHeight);
            popupWindow2.setFocusable(true);
            // A background drawable is set so the popup window handles outside touches and
            // dismissal, while setOutsideTouchable(false) and the interceptor control the touch
            // behaviour.
            popupWindow2.setBackgroundDrawable(new BitmapDrawable());
            popupWindow2.setOutsideTouchable(false);
            popupWindow2.setTouchInterceptor(new ReadPopupTouchListener(this));
        }
    }

    public final void showMessage(String message) {
        // No dialog is shown on a finishing activity, because its window may already be gone.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton("确认", null)
                .show();
    }

    private void finishWithDownloadResult() {
        // Only QD books have a download-all flow; for other hosts the call does nothing.
        if (pageLoader instanceof ReaderPageHost) {
            layoutManager.dismissAll();
            Intent data = new Intent();
            data.putExtra("IsDownloadAll", true);
            data.putExtra("QDBookId", bookRecord.qdBookId);
            data.setClass(this, MainGroupActivity.class);
            // -1 equals Activity.RESULT_OK; the same intent is returned as the result and then
            // used to start MainGroupActivity after this screen finishes.
            setResult(-1, data);
            finish();
            startActivity(data);
        }
    }

    static void turnPage(TextReadActivity activity) {
        // Only a ShadowPageView is advanced; for any other view type each tick does nothing.
        if (activity.pageView instanceof ShadowPageView) {
            ShadowPageView shadowView = (ShadowPageView) activity.pageView;
            float x = shadowView.getShadowPos();
            // The shadow moves one pixel per call; with screenHeight 1920, x of 1919 gives 1920 >=
            // 1920, so the next page is loaded and the shadow restarts at position 1.
            if (x + 1.0f >= activity.screenHeight) {
                x = 0;
                activity.pageLoader.drawPage(activity.currentCanvas);
                try {
                    activity.pageLoader.nextPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // At the last page the toast is shown and the view is rebuilt instead of scrolling
                // further.
                if (activity.pageLoader.isLastPage()) {
                    activity.toastHelper.showToast(activity, "当前已经是最后一页", 0);
                    activity.reinitView();
                    return;
                }
                activity.pageLoader.drawPage(activity.nextPageCanvas);
            }
            shadowView.setShadowPos(x + 1);
            activity.pageView.setBitmaps(activity.currentPageBitmap, activity.nextPageBitmap);
            activity.pageView.postInvalidate();
        }
    }

    private void reinitView() {
        // Clears the restoring flag, then rebuilds the view, its bitmaps and the current page
        // before making it the content view again.
        isRestoring = false;
        createPageView();
        initBitmaps();
        refreshPageView();
        setContentView(pageView);
    }

    public final void goToPosition(int chapterIndex, int paragraphIndex, int charOffset) {
        layoutManager.dismissAll();
        // Popups are dismissed first so the redrawn page is not covered; the indices are passed to
        // the host unchanged.
        pageLoader.jumpToPosition(chapterIndex, paragraphIndex, charOffset);
        refreshPageView();
    }

    public final void openDirectory() {
        layoutManager.dismissAll();
        Intent intent = new Intent();
        intent.putExtra("BookId", bookId);
        intent.putExtra("directory", pageLoader.getChapterTitles());
        intent.putExtra("bookName", bookRecord.bookName);
        intent.putExtra("QDBookId", bookRecord.qdBookId);
        // IsTxt is 1 only when the record's file type is "txt", case-insensitively.
        intent.putExtra("IsTxt", bookRecord.fileType.equalsIgnoreCase("txt") ? 1 : 0);
        intent.putExtra("FilePath", bookRecord.filePath);
        intent.putExtra("chapterIndex", pageLoader.getCurrentIndex());
        if (bookRecord.fileType.equalsIgnoreCase("qd")) {
            intent.setClass(this, QDDirectoryActivity.class);
        } else {
            intent.setClass(this, DirectoryActivity.class);
        }
        if (Build.VERSION.SDK_INT >= 5) {
            TransitionUtil.setTransitionListener(new ActivityTransitionCallback(this));
        }
        // Request code 1 is handled in onActivityResult, which reads GoToToPosition or GoToChapter
        // from the result.
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        layoutManager.setAnchorView(null);
        // Returning false means no options menu is shown; the call only clears the popup anchor.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean z = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) { // KEYCODE_BACK
            // While restoring, the back key rebuilds the reading view and keeps the user on this
            // screen.
            if (isRestoring) {
                reinitView();
                return z;
            }
            // Clears the static flag so a later instance can post its popup runnable again.
            refreshScheduled = false;
            finish();
            Intent i = new Intent();
            i.setClass(this, MainGroupActivity.class);
            startActivity(i);
        } else {
            // Any other key returns false, so the system goes on handling it.
            z = false;
        }
        return z;
    }

    private boolean pageByVolumeKey() {
        // The drag starts 0.9 pixels inside the bottom-right corner, so the flip animates forward
        // from that corner.
        pageView.resetDrag();
        pageView.setDragStart(screenWidth - 0.9f, screenHeight - 0.9f);
        // The current page is drawn before the host advances, so currentPageBitmap holds the old
        // page and nextPageBitmap the new one when the flip starts.
        pageLoader.drawPage(currentCanvas);
        boolean ret = false;
        try {
            ret = pageLoader.nextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At the last page the dialog replaces the flip and false is returned.
        if (pageLoader.isLastPage()) {
            showLastPageDialog();
            return false;
        }
        if (ret) {
            pageLoader.drawPage(nextPageCanvas);
            pageView.setBitmaps(currentPageBitmap, nextPageBitmap);
            pageView.flipNext();
        }
        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        int keyCode = event.getKeyCode();

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Only key-down events turn pages; the matching key-up is consumed so it triggers
            // nothing.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return ret;
            }
            // While text-to-speech is speaking, paging keys return false and are not handled here.
            if (ttsController != null && ttsController.speaking) {
                return false;
            }
            if (volumeKeyPage == 1) {
                pageView.resetDrag();
                // Mirrors pageByVolumeKey, with the drag starting near the bottom-left corner so
                // the flip runs backwards.
                pageView.setDragStart(0.9f, screenHeight - 0.9f);
                pageLoader.drawPage(currentCanvas);
                try {
                    pageLoader.prevPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When prevPage leaves the host on its first page, a toast is shown and no flip
                // runs.
                if (pageLoader.firstPage) {
                    toastHelper.showToast(this, "当前已经是第一页", 0);
                    return ret;
                }
                pageLoader.drawPage(nextPageCanvas);
                pageView.setBitmaps(currentPageBitmap, nextPageBitmap);
                pageView.flipPrev();
                return ret;
            }
            // With volume-key paging turned off, false leaves the keys unhandled.
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return ret;
            }
            if (ttsController != null && ttsController.speaking) {
                return false;
            }
            if (volumeKeyPage == 1) {
                pageByVolumeKey();
                return ret;
            }
            return false;
        }

        // Keys other than the paging keys go to the default dispatch.
        ret = super.dispatchKeyEvent(event);
        return ret;
    }

    private void saveReadPosition() {
        if (pageLoader != null) {
            // The host returns at least two position values; a missing third is stored as 1, so
            // [3, 12] is saved as 3, 12, 1.
            int[] position = pageLoader.getChapterPosition();
            float pageOffset = pageLoader.getPageOffset();
            String qdBookKey = pageLoader.getChapterName();
            getDataStore().updateReadProgress(bookId, position[0], position[1],
                    position.length > 2 ? position[2] : 1,
                    pageOffset, 0, qdBookKey);
            // bookRecord is updated as well, because openBook restores from these fields after
            // applyNewSettings rebuilds the host.
            bookRecord.position = position[0];
            bookRecord.position2 = position[1];
            bookRecord.position3 = position.length > 2 ? position[2] : 1;
        }
    }

    static void callRefreshPageView(TextReadActivity activity) {
        activity.refreshPageView();
    }

    private void refreshPageView() {
        if (pageView != null && pageLoader != null) {
            // Skipped during an animation so the bitmaps being flipped are not overwritten; both
            // slots get the same bitmap, so the view shows one still page.
            if (!pageView.isAnimating()) {
                pageLoader.drawPage(currentCanvas);
                pageView.setBitmaps(currentPageBitmap, currentPageBitmap);
                pageView.postInvalidate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Speech and all background threads are stopped before the position is saved and the
        // bitmaps are freed.
        if (ttsController != null) {
            ttsController.stop();
        }
        if (loadThread != null) {
            loadThread.interrupt();
        }
        if (chapterDownloadThread != null) {
            chapterDownloadThread.interrupt();
        }
        if (bookmarkThread != null) {
            bookmarkThread.interrupt();
        }
        saveReadPosition();
        if (popupWindow2 != null) {
            DialogUtil.dismissPopup(popupWindow2);
        }
        dismissDialog(progressDialog);
        isRestoring = false;
        super.onDestroy();
        // The save timer is cancelled after super.onDestroy, so its task may still run in the
        // meantime.
        if (saveTimer != null) {
            saveTimer.cancel();
        }
        if (currentPageBitmap != null) {
            currentPageBitmap.recycle();
        }
        if (nextPageBitmap != null) {
            nextPageBitmap.recycle();
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        currentPageBitmap = null;
        nextPageBitmap = null;
        backgroundBitmap = null;
        if (bookFileReader != null) {
            // The chapter database exists only for .qd books and is closed last.
            bookFileReader.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only results returned as RESULT_OK (-1) with data from the directory screen are
            // acted on.
            if (resultCode != 0 && resultCode == -1 && data != null) {
                if (data.hasExtra("IsDownloadAll")) {
                    finishWithDownloadResult();
                } else {
                    if (data.hasExtra("GoToToPosition")) {
                        int[] position = data.getIntArrayExtra("GoToToPosition");
                        if (position != null) {
                            // A missing third position value defaults to 0 here.
                            goToPosition(position[0], position[1], position.length > 2 ? position[2] : 0);
                        }
                    }
                    if (data.hasExtra("GoToChapter")) {
                        int chapterIndex = data.getIntExtra("GoToChapter", -1);
                        // A negative index, including the -1 default for a missing extra, is
                        // ignored.
                        if (chapterIndex >= 0) {
                            if (layoutManager != null) {
                                layoutManager.dismissAll();
                            }
                            pageLoader.jumpToChapter(chapterIndex);
                            refreshPageView();
                        }
                    }
                }
            }
        } else if (requestCode == 2) {
            // Request 2 comes from the BuyActivity started in downloadChapter; a cancelled result
            // shows a failure toast.
            if (resultCode == 0) {
                toastHelper.showToast(this, "下载章节失败", Toast.LENGTH_LONG);
            } else if (resultCode == -1) {
                PageHost currentLoader = pageLoader;
                if (data != null) {
                    if (data.hasExtra("IsDownloadAll")) {
                        finishWithDownloadResult();
                    } else {
                        data.getIntExtra("ChapterIndex", -1);
                    }
                }
            }
        } else if (requestCode == 3) {
            // After request 3 returns, the settings are reread and the page view rebuilt before
            // the screen is redrawn at the new size.
            loadSettings();
            createPageView();
            if (fullScreen == 1) {
                // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, so this shows or hides the
                // status bar to match the setting.
                getWindow().setFlags(1024, 1024);
            } else {
                getWindow().clearFlags(1024);
            }
            applyNewSettings();
        } else if (requestCode == 101) {
            if (resultCode == 0) {
                toastHelper.showToast(this, "选取图片失败", Toast.LENGTH_LONG);
                return;
            }
            if (resultCode == -1) {
                // The picked content URI is queried for its "_data" column, and the first row
                // gives the image file path.
                Cursor cursor = managedQuery(data.getData(), new String[]{"_data"}, null, null, null);
                int colIndex = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                String picPathString = cursor.getString(colIndex);
                DataRequestHelper.putSetting(getDataStore(), "SettingBackImagePath", picPathString);
                backImagePath = picPathString;
                // -1 makes loadBackground decode the file at backImagePath.
                backImage = -1;
                recycleBitmap(backgroundBitmap);
                backgroundBitmap = loadBackground(backImage, true);
                pageLoader.backgroundBitmap = backgroundBitmap;
                pageView.setBackColor(backColor);
                pageLoader.setTextColor(fontColor);
                refreshPageView();
                getDataStore().saveSetting("SettingBackImage", Integer.toString(backImage));
                getDataStore().saveSetting("SettingFontColor", Integer.toString(fontColor));
                // Choosing a custom image turns night mode off and saves that change.
                if (isNight == 1) {
                    isNight = 0;
                    getDataStore().saveSetting("SettingIsNight", String.valueOf(isNight));
                }
            }
        }
    }

    @Override
    public final void onPick(int color) {
        if (fontColorMode) {
            fontColor = color;
            getDataStore().saveSetting("SettingFontColor", Integer.toString(fontColor));
            pageLoader.setTextColor(fontColor);
        } else {
            backColor = color;
            // -999 matches no case in loadBackground, so a later openBook gets no background image
            // and keeps the picked backColor.
            backImage = -999;
            pageLoader.backgroundBitmap = null;
            getDataStore().saveSetting("SettingBackImage", Integer.toString(backImage));
            getDataStore().saveSetting("SettingBackColor", Integer.toString(backColor));
            pageLoader.setBackColor(backColor);
            pageView.setBackColor(color);
        }
        // Either color choice ends night mode, so the picked color is not hidden by night colors.
        if (isNight == 1) {
            isNight = 0;
            getDataStore().saveSetting("SettingIsNight", String.valueOf(isNight));
        }
        refreshPageView();
    }

    public final void downloadChapter(int bookId, ChapterItem chapterItem, int chapterIndex) {
        if (isFinishing()) {
            return;
        }
        // Only one download thread runs at a time; a second request while one is alive is dropped.
        if (chapterDownloadThread != null && chapterDownloadThread.isAlive()) {
            return;
        }
        // Free chapters (isVip 0) download in the background behind a progress dialog; VIP
        // chapters go to BuyActivity with request code 2 when logged in.
        if (chapterItem.isVip == 0) {
            progressDialog = ProgressDialog.show(this, null, "正在下载书籍,请稍候...\n" + getRandomMingju(), true, true);
            progressDialog.show();
            chapterDownloadThread = new Thread(new ChapterContentLoader(this, bookId, chapterItem, chapterIndex));
            chapterDownloadThread.start();
        } else if (isLoggedIn()) {
            Intent intent = new Intent();
            intent.putExtra("QDBookId", bookId);
            intent.putExtra("ChapterId", chapterItem.chapterId);
            intent.putExtra("ChapterIndex", chapterIndex);
            intent.setClass(this, BuyActivity.class);
            startActivityForResult(intent, 2);
        } else {
            // When logged out, the purchase is stored as a pending action before checkLogin starts
            // the login.
            pendingLoginAction = new ReadBuyChapterCallback(this, bookId, chapterItem, chapterIndex);
            checkLogin();
        }
    }

    public final void downloadBookmarks() {
        toastHelper.showToast(this, "正在下载书签...", Toast.LENGTH_SHORT);
        // bookmarkThread holds the latest transfer so that onDestroy can interrupt it.
        bookmarkThread = new Thread(new BookmarkDownloadTask(this));
        bookmarkThread.start();
    }

    public final void uploadBookmarks() {
        // Upload runs only for QD books that have a current chapter; otherwise nothing happens.
        if (pageLoader instanceof ReaderPageHost) {
            ReaderPageHost qdReader = (ReaderPageHost) pageLoader;
            ChapterItem chapter = qdReader.getCurrentChapter();
            if (chapter != null) {
                toastHelper.showToast(this, "正在上传书签,完成后会出现提示框...", Toast.LENGTH_SHORT);
                bookmarkThread = new Thread(new BookmarkUploadTask(this, chapter));
                bookmarkThread.start();
            }
        }
    }

    static void callApplyNewSettings(TextReadActivity activity) {
        activity.applyNewSettings();
    }

    private void applyNewSettings() {
        // The position is saved first, so openBook reopens the book where the reader was.
        saveReadPosition();
        if (currentPageBitmap != null) {
            currentPageBitmap.recycle();
        }
        if (nextPageBitmap != null) {
            nextPageBitmap.recycle();
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        currentPageBitmap = null;
        nextPageBitmap = null;
        backgroundBitmap = null;
        // The popup manager's references are cleared so it does not hold bitmaps that were just
        // recycled.
        layoutManager.pageBitmap = null;
        layoutManager.nextPageBitmap = null;
        updateScreenSize();
        initBitmaps();
        openBook();
        pageView.setBitmaps(currentPageBitmap, currentPageBitmap);
        // Message 1 goes to the UI handler after the new page has been set on the view.
        uiHandler.sendEmptyMessage(1);
    }

    static void callUpdateScreenSize(TextReadActivity activity) {
        activity.updateScreenSize();
    }

    private void updateScreenSize() {
        if (fullScreen == 1) {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        } else {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            // For example, a display height of 1920 with chapterLoaded 50 gives a page height of
            // 1870.
            screenHeight -= chapterLoaded;
        }
    }

    private void createPageView() {
        // Values 0 to 5 pick a view type; any other value keeps the previous pageView, and a null
        // view is never set as content.
        if (pageSwitch == 0) {
            pageView = new FlatPageView(this);
        } else if (pageSwitch == 1) {
            pageView = new ReadScrollView(this);
        } else if (pageSwitch == 2) {
            pageView = new PageCurlView2(this);
        } else if (pageSwitch == 3) {
            pageView = new PageTurnView(this);
        } else if (pageSwitch == 4) {
            pageView = new PageCurlView(this);
        } else if (pageSwitch == 5) {
            pageView = new ScrollPageView(this);
        }
        if (pageView != null) {
            setContentView(pageView);
        }
    }

    static void callShowLastPageDialog(TextReadActivity activity) {
        activity.showLastPageDialog();
    }

    private void showLastPageDialog() {
        // For QD books the reader is asked whether to check for and subscribe to the next chapter;
        // other hosts only show a toast.
        if (pageLoader instanceof ReaderPageHost) {
            if (isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("当前已经是最后一页，是否检查更新，并且订阅下一章吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new ExitDialogClickListener(this));
            builder.setNegativeButton("取消", new DismissDialogClickListener(this));
            builder.show();
        } else {
            toastHelper.showToast(this, "当前已经是最后一页", Toast.LENGTH_SHORT);
        }
    }

    static void checkUpdate(TextReadActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressDialog = ProgressDialog.show(activity, null, "正在检查更新,请稍候...\n" + activity.getRandomMingju(), true, true);
        activity.progressDialog.show();
        // The task runs on chapterDownloadThread, so while it is alive downloadChapter ignores new
        // requests.
        activity.chapterDownloadThread = new Thread(new AutoDownloadNextChapterTask(activity));
        activity.chapterDownloadThread.start();
    }
}
