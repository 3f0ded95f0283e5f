/*
 * Hosts the reading screen for one book. onCreate resolves the book record from either a local
 * BookId extra or a QDBookId extra plus the current user, and loads the chapter list for books
 * with a positive qdBookId and file type "qd". It then builds the layout, a gesture overlay
 * wrapping the ReadContainerView, and the chapter menu. Most lifecycle, key and result callbacks
 * are forwarded to readerView. Books whose categoryId is -100 go through an add-to-shelf dialog
 * and are reloaded from the store after an activity result. A chapter-complete receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader.ui.v3.view.BookDirectoryView;
import com.jaltelio.QDReader.ui.v3.view.ChapterDirectoryView;
import com.jaltelio.QDReader.ui.v3.view.InteractionView;
import com.jaltelio.QDReader.ui.v3.view.ReadContainerView;
import com.jaltelio.QDReader.ui.v3.view.ReaderLayout;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TextReadActivity extends BaseActivity {
    /**
     * Id that onCreateDialog matches to build the add-to-shelf confirmation dialog.
     */
    public static int addShelfDialogId = 100;
    /**
     * Self reference set in onCreate and read by the static helpers getActivity and
     * startAddToShelf.
     */
    private TextReadActivity activity;
    public GestureOverlayView gestureOverlay;
    public int bookId;
    public int[] pageSizes = null;
    public long lastUpdateTime = 0;
    /**
     * Maps chapterId to ChapterItem and is rebuilt from chapters on each loadChapters call; for a
     * duplicate chapterId the last item wins.
     */
    public HashMap chapterMap = null;
    public boolean hdEnabled = false;
    public ChapterDirectoryView chapterMenu = null;
    public ReadContainerView readerView = null;
    public InteractionView resultHandler = null;
    public BookShelfAdapter chapterDownloader;
    public long recordTime;
    boolean reloadPending = false;
    ReaderLayout readerLayout = null;
    BookDirectoryView chapterPopup = null;
    Thread workThread = null;
    /**
     * Created with the instance so that the same receiver object can be registered in onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver chapterReceiver = new ChapterCompleteReceiver(this);

    /**
     * Static accessor so helper classes built with this activity can reach its private self
     * reference.
     */
    static TextReadActivity getActivity(TextReadActivity readActivity) {
        return readActivity.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        getWindow().requestFeature(1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jaltelio.QDReader.ACTION_CHAPTER_COMPLETE");
        // Registered as not exported, so broadcasts from other apps are not delivered to this
        // receiver.
        registerReceiver(this.chapterReceiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
        Intent startIntent = getIntent();
        // -1 marks a missing BookId extra. In that case the record is looked up by the QDBookId
        // extra and the current user id, and bookId is taken from the found record.
        this.bookId = startIntent.getIntExtra("BookId", -1);
        if (this.bookId == -1) {
            this.bookInfo = getDataStore().getBookByBookIdAndUser(startIntent.getIntExtra("QDBookId", -1), this.application.getQdUserId());
            if (this.bookInfo != null) {
                this.bookId = this.bookInfo.bookId;
            }
        } else {
            this.bookInfo = getDataStore().getBookById(this.bookId);
        }
        // Either lookup can return null. The activity then shows a "book does not exist" toast and
        // finishes before any view is built.
        if (this.bookInfo == null) {
            this.toastHelper.showToast(this, "书籍不存在", 0);
            finish();
            return;
        }
        // Only books with a positive qdBookId and file type "qd" (compared case-insensitively)
        // load chapters. A null chapter list after loading ends the activity with a toast asking
        // the user to delete and retry.
        if (this.bookInfo.qdBookId > 0 && this.bookInfo.fileType.equalsIgnoreCase("qd")) {
            loadChapters();
            if (this.chapters == null) {
                this.toastHelper.showToast(this, "书籍不存在,请删除书籍后重试", 0);
                finish();
                return;
            }
        }
        // Passed qdBookId, not the local bookId.
        saveReadProgress(this.bookInfo.qdBookId);
        this.readerLayout = new ReaderLayout(this);
        setContentView(this.readerLayout);
        this.hdEnabled = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingHD", "0").equalsIgnoreCase("1");
        // The HD layout is applied only when the stored setting is "1" and the screen width
        // exceeds dpToPx(390).
        if (this.hdEnabled && dpToPx(390.0f) < this.application.screenWidth) {
            this.readerLayout.adjustForHd();
        }
        this.readerView = new ReadContainerView(this);
        this.gestureOverlay = new GestureOverlayView(this);
        this.readerLayout.addGestureOverlay(this.gestureOverlay);
        // The gesture library is loaded from a raw resource. A failed load requests finish().
        GestureLibrary gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures2);
        if (!gestureLibrary.load()) {
            finish();
        }
        this.readerView.setGestureOverlay(this.gestureOverlay, gestureLibrary);
        this.gestureOverlay.addView(this.readerView, -1, -1);
        // The same BookShelfAdapter instance is kept both as gestureHandler, which onDestroy waits
        // on, and as chapterDownloader.
        this.gestureHandler = new BookShelfAdapter(this, new ReadPageListener(this));
        BookShelfAdapter adapter = this.gestureHandler;
        this.chapterDownloader = adapter;
        // chapterMenu is null on a fresh create, so the menu is built once here and attached to
        // the layout.
        if (this.chapterMenu == null) {
            this.chapterMenu = new ChapterDirectoryView(this);
            this.readerLayout.setChapterMenu(this.chapterMenu);
        }
        if (this.bookInfo.qdBookId > 0 && this.bookInfo.fileType.equalsIgnoreCase("qd")) {
            // An update-chapter extra triggers downloadBookmarks(true) instead of the chapter menu
            // load. Without that extra, books with categoryId -100 skip the menu load.
            if (startIntent.hasExtra("BookUpdateChapterId")) {
                startIntent.getIntExtra("BookUpdateChapterId", 0);
                this.readerView.downloadBookmarks(true);
            } else if (this.bookInfo.categoryId != -100) {
                loadChapterMenu();
            }
        }
        // With OpenDir true, a ReadRefreshRunnable runs on the main handler 2000 ms later, after
        // the views above are in place.
        if (startIntent.hasExtra("OpenDir") && startIntent.getBooleanExtra("OpenDir", false)) {
            this.mainHandler.postDelayed(new ReadRefreshRunnable(this), 2000L);
        }
    }

    /**
     * Does nothing for books without a positive qdBookId or before the chapter menu exists.
     */
    public final void loadChapterMenu() {
        if (this.bookInfo.qdBookId > 0 && this.chapterMenu != null) {
            this.chapterMenu.loadMore();
        }
    }

    @Override
    public void onResume() {
        this.readerView.onResume();
        // Re-read from the store on each resume, using the bookId resolved in onCreate.
        this.bookInfo = getDataStore().getBookById(this.bookId);
        super.onResume();
    }

    @Override
    public void onPause() {
        this.readerView.onPause();
        super.onPause();
    }

    @Override
    public void onStart() {
        ReadContainerView.emptyHook();
        super.onStart();
    }

    @Override
    public void onStop() {
        this.readerView.onClose();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.readerView.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns false on both paths, so no system options menu opens. The reader's own menu is
        // shown instead when no menu panel or popup is visible.
        if (!this.readerLayout.isMenuShowing() && !this.readerLayout.isPopupShowing()) {
            this.readerView.showMenu();
            return false;
        }
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        // While the menu panel shows, the bookmark popup takes precedence over the chapter menu.
        // The chapter-menu branch returns ChapterDirectoryView.isAvailable() without passing on
        // the item.
        if (this.readerLayout.isMenuShowing() && this.chapterPopup != null) {
            result = this.chapterPopup.handleBookmarkMenuItem(item);
        } else if (this.readerLayout.isMenuShowing() && this.chapterMenu != null) {
            ChapterDirectoryView chapterDirectoryView = this.chapterMenu;
            result = ChapterDirectoryView.isAvailable();
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Key code 4 closes any open menu or popup and is consumed. Other keys go to readerView
        // first and reach the default handling only if it returns false.
        if ((this.readerLayout.isMenuShowing() || this.readerLayout.isPopupShowing()) && keyCode == 4) {
            this.readerLayout.hideAllPanels();
            result = true;
        } else if (this.readerView.onKeyDown(keyCode, event)) {
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Leaves the chapter menu's edit mode before closing panels, and returns whatever
     * hideAllPanels reports.
     */
    public final boolean hideMenus() {
        if (this.chapterMenu != null) {
            this.chapterMenu.exitEditMode();
        }
        return this.readerLayout.hideAllPanels();
    }

    /**
     * reloadPending is set in every case. The method returns true only for categoryId -100, and
     * only then posts the add-shelf dialog runnable.
     */
    public final boolean requestReload() {
        this.reloadPending = true;
        boolean forceReload = this.bookInfo.categoryId == -100;
        if (forceReload) {
            this.mainHandler.post(new AddShelfDialogRunnable(this));
        }
        return forceReload;
    }

    /**
     * Records a click for the given id in the store. When the network is available, it joins every
     * stored offline click id into a comma-separated list (ids 5, 8, 13 give "5,8,13", and an
     * empty list gives an empty buffer). It then posts AddBookClickStarter with that list after
     * 500 ms.
     */
    private void saveReadProgress(int bookId) {
        getDataStore().addOfflineClick(bookId);
        if (NetworkUtil.isNetworkAvailable(this)) {
            ArrayList chapterIds = getDataStore().getOfflineClickIds();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < chapterIds.size(); i++) {
                if (i == chapterIds.size() - 1) {
                    sb.append(chapterIds.get(i));
                } else {
                    sb.append(chapterIds.get(i)).append(",");
                }
            }
            this.mainHandler.postDelayed(new AddBookClickStarter(this, sb), 500L);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // readerView sees every key event before the default dispatch and can consume it.
        if (this.readerView.dispatchKeyEvent(event)) {
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If a record for the same qdBookId and user now exists, the activity switches to it,
        // takes its bookId, reloads chapters and rebuilds the reader views before forwarding the
        // result.
        if (this.bookInfo != null && this.bookInfo.categoryId == -100) {
            BookRecord record = getDataStore().getBookByBookIdAndUser(this.bookInfo.qdBookId, this.application.getQdUserId());
            if (record != null) {
                this.bookInfo = record;
                this.bookId = record.bookId;
                loadChapters();
                this.readerView.rebuildViews();
            }
        }
        this.readerView.onActivityResult(requestCode, resultCode, data);
        // Result code 2 goes to forwardActivityResultAll and -1 goes to forwardActivityResult.
        // Other codes reach only readerView.
        if (resultCode == 2) {
            if (this.resultHandler != null) {
                this.resultHandler.forwardActivityResultAll(requestCode, resultCode, data);
            }
        } else if (resultCode == -1 && this.resultHandler != null) {
            this.resultHandler.forwardActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is passed to readerView as result data; onCreate's setup is not rerun.
        this.readerView.onActivityResultData(intent);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: unregister the receiver, wait for the gesture handler's threads, destroy
        // the reader view, join resultHandler's load threads, close the chapter database, and
        // finally stamp the last read time with the current millis.
        unregisterReceiver(this.chapterReceiver);
        if (this.gestureHandler != null) {
            this.gestureHandler.waitForThreads();
        }
        if (this.readerView != null) {
            this.readerView.destroyView();
        }
        if (this.resultHandler != null) {
            this.resultHandler.joinLoadThreads();
        }
        if (this.chapterLoader != null) {
            this.chapterLoader.close();
        }
        if (this.bookInfo != null) {
            getDataStore().updateLastReadTime(this.bookInfo.bookId, System.currentTimeMillis());
        }
        super.onDestroy();
    }

    public final void showChapterPopup(int menuId) {
        // Books with a positive qdBookId use the chapter menu. Other books get a BookDirectoryView
        // that is built once from readerView's chapter titles and reused on later calls.
        if (this.bookInfo.qdBookId > 0) {
            this.chapterMenu.updateDirectory(menuId);
        } else {
            if (this.chapterPopup == null) {
                List units = Arrays.asList(this.readerView.getChapterTitles());
                this.chapterPopup = new BookDirectoryView(this, units);
                this.readerLayout.addPopupView(this.chapterPopup);
            }
            this.chapterPopup.showChapters(menuId);
        }
        // Refreshes the layout after either branch, so the shown directory is laid out.
        this.readerLayout.refreshLayout();
    }

    public final void setPagingMode(int mode) {
        this.readerView.goToChapter(mode);
        // Panels are hidden after the reader moves, so the jump happens even while a menu is open.
        this.readerLayout.hideAllPanels();
    }

    public final void jumpToChapter(ChapterItem item) {
        this.readerView.downloadChapter(item);
    }

    public final void setThemeColors(int[] settings) {
        // settings needs at least three values, which are passed in order to goToPosition; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        this.readerView.goToPosition(settings[0], settings[1], settings[2]);
        this.readerLayout.hideAllPanels();
    }

    public final void loadChapters() {
        // Each call replaces chapterLoader, chapters and chapterMap.
        this.chapterLoader = ChapterDatabase.getDatabase(this.application, this.bookInfo.qdBookId, this.bookInfo.qdUserId);
        this.chapters = this.chapterLoader.getChapters();
        this.chapterMap = new HashMap();
        for (ChapterItem chapter : (ArrayList<ChapterItem>) this.chapters) {
            this.chapterMap.put(chapter.chapterId, chapter);
        }
        long nextExpired = this.chapterLoader.getNextExpiredTime();
        // lastRentExpiredTime is changed and saved only when the database reports a non-zero time
        // that differs from the stored one. For example, stored 0 and reported 0 causes no write,
        // while stored 0 and reported 1000 saves 1000.
        if (this.bookInfo.lastRentExpiredTime != nextExpired && nextExpired != 0) {
            this.bookInfo.lastRentExpiredTime = nextExpired;
            getDataStore().updateBook(this.bookInfo);
        }
    }

    public final boolean isMenuShowing() {
        return this.readerLayout.isMenuShowing();
    }

    public final void showLoginDialog() {
        checkLogin();
    }

    public final void setFontScale(Float zoom) {
        this.readerView.setZoom(zoom.floatValue());
    }

    public final void toggleNightMode() {
        this.readerView.prevChapter();
    }

    public final void refreshPage() {
        this.readerView.nextChapter();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        // Only the add-shelf id builds a dialog; any other id returns null. The message asks
        // whether to add the book to the shelf and says that VIP chapters can only be read after
        // adding it.
        if (id == addShelfDialogId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("加入书架后，可在我的书架上查看该书籍，只有加入书架后，才能阅读VIP章节.是否现在加入书架？");
            builder.setTitle("是否加入书架");
            builder.setPositiveButton("确认", new DialogConfirmClickListener(this)).setNegativeButton("取消", new DialogDismissClickListener(this));
            dialog = builder.create();
        }
        return dialog;
    }

    static void startAddToShelf(TextReadActivity readActivity, DialogInterface dialog) {
        // Acts only for categoryId -100. It saves the reader's read record, installs a
        // DownloadConfirmListener holding the dialog as dataHelper, and then requests adding the
        // book by qdBookId and name. The listener is set before addBookToShelf is called.
        if (readActivity.bookInfo.categoryId == -100) {
            if (readActivity.readerView != null) {
                readActivity.readerView.updateReadRecord();
            }
            readActivity.activity.dataHelper = new DownloadConfirmListener(readActivity, dialog);
            readActivity.activity.addBookToShelf(readActivity.bookInfo.qdBookId, readActivity.bookInfo.bookName, false, "TextReadActivity");
        }
    }
}
