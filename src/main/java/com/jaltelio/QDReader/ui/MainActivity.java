/*
 * Hosts a tabbed main screen whose content frame shows a category, store or user-center view
 * chosen by currentMode, and sends key, context-menu and configuration events to whichever of
 * those views is shown. Opening a book goes through openBook, which starts either a book-detail
 * screen or a reader. Request codes returned to onActivityResult then chain into chapter download,
 * purchase and download-all prompts. onResume and onPause pair up a repeating refresh timer and a
 * download broadcast receiver. onDestroy waits for worker threads before releasing the loader,
 * shelf, bitmap and databases.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.ChapterLoader;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.ui.v3.view.FindView;
import com.jaltelio.QDReader.ui.v3.view.UserCenterView;
import com.jaltelio.QDReader.ui.v3.view.MainView;
import com.jaltelio.QDReader.ui.view.AdView;
import com.jaltelio.QDReader.ui.view.BooksCategoryView;
import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.util.ByteEncoder;
import com.quararex.openapi.login.callback.DelegateCallback;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity
{
  /**
   * Selects the content view and tab state: 0 and 1 show the category view, 3 the store, 4 the
   * user center, and 2 only changes tab enabling.
   */
  public int currentMode;
  public boolean isOpening = false;
  TextView menuButton;
  View.OnClickListener clickListener = new MainTabClickListener(this);

  public BookShelfAdapter bookshelfPanel;
  public ChapterLoader chapterLoader;
  public BooksCategoryView categoryView;
  public FindView storeView;
  public UserCenterView userCenterView;
  TextView firstTab;
  TextView secondTab;
  TextView thirdTab;
  TextView fourthTab;
  FrameLayout contentFrame;
  MainView mainView;
  ImageView tabIcon;
  ImageView bannerIcon;
  AdView adView;
  /**
   * This and the four worker threads declared below are each joined in onDestroy before resources
   * are closed.
   */
  Thread bookThread;
  private Bitmap coverBitmap;
  TimerTask refreshTask;
  Timer refreshTimer;
  boolean openedFromIntent = false;

  long lastUpdateTime = 0L;

  public boolean reloadPending = false;
  private boolean dbInitialized = false;
  Thread downloadThread;
  Thread chapterThread;
  Thread preloadThread;
  Thread syncThread;
  String pendingKey = null;
  String pendingValue;
  /**
   * Receives the request-2 purchase result as a message with what 8 and the book and chapter ids
   * in arg1 and arg2.
   */
  private Handler messageHandler = new MainMessageHandler(this);

  DelegateCallback downCallback;
  private BroadcastReceiver downloadReceiver;

  /**
   * The receiver created here is registered in onResume and unregistered in onPause, so the same
   * instance is reused across every resume.
   */
  public MainActivity()
  {
    this.downloadReceiver = new DownloadBookAddedReceiver(this);

    this.downCallback = new MainDownloadCallback(this);
  }

  // This activity only forwards its intent to MainGroupActivity.
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    intent.setClass(this, MainGroupActivity.class);
    startActivity(intent);
    finish();
  }

  static void doNothing()
  {
  }

  /**
   * The frame's child is replaced only when it is not already the wanted type, so repeated calls
   * reload data without re-adding the view. Modes 0 and 1 share the category view and differ only
   * in its displayScreen. Mode 2 leaves the frame as it is.
   */
  public final void refreshMode()
  {
    if ((this.currentMode == 0) || (this.currentMode == 1)) {
      if (!(this.contentFrame.getChildAt(0) instanceof BooksCategoryView)) {
        this.contentFrame.removeAllViews();
        this.contentFrame.addView(this.categoryView);
      }
      this.categoryView.displayScreen = this.currentMode;
      this.categoryView.loadCategories();
    } else if (this.currentMode == 3) {
      if (!(this.contentFrame.getChildAt(0) instanceof FindView)) {
        this.contentFrame.removeAllViews();
        this.contentFrame.addView(this.storeView);
      }
      this.storeView.loadData();
    } else if (this.currentMode == 4) {
      if (!(this.contentFrame.getChildAt(0) instanceof UserCenterView)) {
        this.contentFrame.removeAllViews();
        this.contentFrame.addView(this.userCenterView);
      }
      this.userCenterView.refreshContent();
    }

    this.menuButton.setEnabled(true);

    // The tab for the current mode is disabled and the others are enabled. For example, mode 3
    // disables only the third tab, and modes 0 and 1 both disable the first. Any other value
    // leaves all tabs unchanged.
    switch (this.currentMode)
    {
      case 0:
        this.firstTab.setEnabled(false);
        this.fourthTab.setEnabled(true);
        this.secondTab.setEnabled(true);
        this.thirdTab.setEnabled(true);
        break;
      case 1:
        this.firstTab.setEnabled(false);
        this.fourthTab.setEnabled(true);
        this.secondTab.setEnabled(true);
        this.thirdTab.setEnabled(true);
        break;
      case 2:
        this.firstTab.setEnabled(true);
        this.fourthTab.setEnabled(true);
        this.secondTab.setEnabled(false);
        this.thirdTab.setEnabled(true);
        break;
      case 3:
        this.firstTab.setEnabled(true);
        this.fourthTab.setEnabled(true);
        this.secondTab.setEnabled(true);
        this.thirdTab.setEnabled(false);
        break;
      case 4:
        this.firstTab.setEnabled(true);
        this.fourthTab.setEnabled(false);
        this.secondTab.setEnabled(true);
        this.thirdTab.setEnabled(true);
        break;
      default:
        break;
    }
  }

  /**
   * The progress dialog doubles as a guard: while one is showing, the call returns at once, so a
   * second tap cannot open a book twice. An unknown bookId only dismisses the dialog.
   */
  public final void openBook(int bookId, int chapterIndex) {
    if ((this.progressDialog == null) || (!this.progressDialog.isShowing()))
      this.progressDialog = ProgressDialog.show(this, null, "正在打开书籍，请稍候...\n" + getRandomMingju(), true, false);
    else
      return;
    BookRecord book = getDataStore().getBookById(bookId);
    if (book == null)
      dismissDialog(this.progressDialog);

    if (book != null)
    {
      BookRecord shelfBook;
      Object children;
      if (this.categoryView != null)
      {
        // Mark the book as just accessed in every category that lists it.
        nextCategory: for (int i = 0; i < this.categoryView.categories.size(); i++)
        {
          // In each category, the scan stops at the first child with a matching bookId and stamps
          // its lastReadTime. A category with no match, or with null children, moves on to the
          // next category.
          children = this.categoryView.getChildCategories(i);
          if (children != null)
          {
            Iterator iterator = ((ArrayList)children).iterator();
            do
            {
              if (!iterator.hasNext())
                continue nextCategory;
              shelfBook = (BookRecord)iterator.next();
            }
            while (shelfBook.bookId != bookId);
            shelfBook.lastReadTime = System.currentTimeMillis();
          }
        }
      }

      String message;
      // A book that is still downloading is not opened; a toast is shown instead.
      if (BookShelfAdapter.isDownloading(book.qdBookId))
      {
        dismissDialog(this.progressDialog);
        message = "下载中，请稍候再试";

        this.toastHelper.showToast(this, message, 1);
        return;
      }

      // Status -1 sends the user to the detail screen keyed by the QD book id rather than to a
      // reader.
      if (book.status == -1)
      {
        int qdBookId = book.qdBookId;
        dismissDialog(this.progressDialog);
        Intent intent = new Intent();
        intent.putExtra("QDBookId", qdBookId);
        intent.setClass(this, ShowBookActivity.class);

        String qdBookIdText = String.valueOf(qdBookId);
        trackCmfu("OpenBook", "", "", "GetBook", qdBookIdText, String.valueOf(this.application.userId));

        startActivity(intent);
      } else {
        Intent readIntent = new Intent();
        readIntent.putExtra("BookId", bookId);

        // A chapter index of 0 or less is not put in the intent, so the reader picks its own
        // start.
        if (chapterIndex > 0)
          readIntent.putExtra("ChapterIndex", chapterIndex);
        if (book.fileType.equalsIgnoreCase("chm"))
        {
          readIntent.setClass(this, HtmlReadActivity.class);
        }
        else
        {
          readIntent.setClass(this, TextReadActivity.class);
        }
        // Request code 5 brings the reader's result back to onActivityResult, which may offer a
        // download-all prompt.
        startActivityForResult(readIntent, 5);
        dismissDialog(this.progressDialog);
      }
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Keys go to the view of the current mode; only mode 2 and unknown modes fall through to the
    // default handling.
    if ((this.currentMode == 0) || (this.currentMode == 1))
      return this.categoryView.onKeyDown(keyCode, event);
    if (this.currentMode == 3)
      return this.storeView.onKeyDown(keyCode, event);
    if (this.currentMode == 4) {
      return this.userCenterView.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
  }

  public boolean onContextItemSelected(MenuItem item)
  {
    if ((this.currentMode == 0) || (this.currentMode == 1))
      this.categoryView.handleContextMenu(item);
    return super.onContextItemSelected(item);
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Returning false means no options menu is ever displayed for this activity.
    return false;
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    // The category list is reloaded so that its layout is rebuilt for the new configuration.
    if ((this.currentMode == 0) || (this.currentMode == 1))
      this.categoryView.loadCategories();
  }

  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);

    if (intent.getData() != null)
    {
      String path = intent.getData().getPath();
      // Only paths ending in .umd, .txt, .epub or .chm, in any letter case, are added to the shelf
      // and opened.
      if ((path.toLowerCase().endsWith(".umd")) || (path.toLowerCase().endsWith(".txt")) || (path.toLowerCase().endsWith(".epub")) || (path.toLowerCase().endsWith(".chm")))
      {
        BookRecord localBook = BookShelfHelper.addLocalBook(path, 0, getDataStore());
        if (localBook != null)
        {
          openBook(localBook.bookId, 0);
          this.openedFromIntent = true;
        }
      }

    }

    if (intent.hasExtra("ShortCutBookId"))
    {
      // A missing or non-positive shortcut id is ignored.
      int shortcutBookId = intent.getIntExtra("ShortCutBookId", -1);
      if (shortcutBookId > 0)
      {
        openBook(shortcutBookId, 0);
        this.openedFromIntent = true;
      }
    }
    if (intent.hasExtra("OpenQDBookId"))
    {
      int qdBookId = intent.getIntExtra("OpenQDBookId", -1);
      if (qdBookId > 0)
      {
        // The external QD book id is mapped to the local book of the current QD user. Nothing
        // happens if that user has no such book.
        BookRecord book = getDataStore().getBookByBookIdAndUser(qdBookId, this.application.getQdUserId());
        if (book != null)
        {
          int chapterId = 0;

          if (intent.hasExtra("OpenQDBookChapterId"))
            chapterId = intent.getIntExtra("OpenQDBookChapterId", 0);
          // Categories are reloaded before opening so that the lastReadTime stamp in openBook
          // lands on the current list.
          if (this.categoryView != null) {
            this.categoryView.loadCategories();
          }
          openBook(book.bookId, chapterId);
          this.openedFromIntent = true;
        }
      }
    }

    // These three branches are exclusive, checked in this order. IsDownloadAll wins over
    // GoToCategory, which wins over MainScreen.
    if ((intent != null) && (intent.hasExtra("IsDownloadAll")))
    {
      int downloadBookId = intent.getIntExtra("QDBookId", -1);

      if (downloadBookId > 0)
      {
        if (intent.hasExtra("IsStartDownload"))
          showDownloadChoice(downloadBookId, true);
        else
          showDownloadChoice(downloadBookId, false);
      }
    }
    else if ((intent != null) && (intent.hasExtra("GoToCategory")) && (intent.hasExtra("ChannelId")))
    {
      String category = intent.getStringExtra("GoToCategory");
      String channelId = intent.getStringExtra("ChannelId");
      // Both extras must be non-empty, and then they only switch to mode 2; their values are not
      // used further here.
      if ((category != null) && (category.length() != 0) && (channelId != null) && (channelId.length() != 0))
      {
        if (this.currentMode == 2)
          return;

        this.currentMode = 2;
        refreshMode();
      }
    }
    else if ((intent != null) && (intent.hasExtra("MainScreen")))
    {
      int screen = intent.getIntExtra("MainScreen", 0);
      // refreshMode runs only when the requested screen differs from the current one.
      if (this.currentMode != screen)
      {
        this.currentMode = screen;
        refreshMode();
      }
      if (intent.hasExtra("ViewIndex"))
        intent.getIntExtra("ViewIndex", 0);
    }
  }

  public void onStart() {
    super.onStart();
  }

  public void onResume()
  {
    super.onResume();

    if (this.categoryView != null) {
      this.categoryView.loadCategories();
    }

    if (this.mainView != null) {
      this.mainView.refreshPlugins();
    }

    // The user-center view is refreshed only while it is the shown mode.
    if ((this.userCenterView != null) && (this.currentMode == 4)) {
      this.userCenterView.refreshContent();
    }

    this.refreshTask = new MainRefreshTask(this);
    this.refreshTimer = new Timer();
    // The refresh task first runs after 100 ms and then every 2000 ms, until onPause cancels it.
    this.refreshTimer.schedule(this.refreshTask, 100L, 2000L);

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.jaltelio.QDReader.ACTION_BOOK_DOWNLOAD_COMPLETED");
    filter.addAction("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK_ADDED");
    // RECEIVER_NOT_EXPORTED limits delivery of the two download actions to broadcasts from this
    // app.
    registerReceiver(this.downloadReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
  }

  public void onPause()
  {
    super.onPause();

    // This relies on onResume having created the task and timer. Both are nulled so the next
    // onResume builds fresh ones, because a cancelled Timer cannot be scheduled again.
    this.refreshTask.cancel();
    this.refreshTimer.cancel();
    this.refreshTask = null;
    this.refreshTimer = null;

    unregisterReceiver(this.downloadReceiver);
  }

  public void onStop()
  {
    super.onStop();
  }

  /**
   * Blocks the caller until the thread ends. Null and already-finished threads return at once, and
   * an interrupt is printed and swallowed.
   */
  static void joinThread(Thread thread)
  {
    try
    {
      if (thread != null)
      {
        if (thread.isAlive())
          thread.join();
      }
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  protected void onDestroy() {
    if (this.categoryView != null)
      this.categoryView.destroyAd();
    // The threads are joined first so that none is still running when the loader and databases
    // below are closed. Until they finish, this blocks the calling thread.
    joinThread(this.bookThread);
    joinThread(this.downloadThread);
    joinThread(this.chapterThread);
    joinThread(this.preloadThread);
    joinThread(this.syncThread);
    dismissDialog(this.progressDialog);
    // Each release step has its own try block, so a failure in one step still lets the later steps
    // run.
    try
    {
      if (this.chapterLoader != null)
        this.chapterLoader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try
    {
      DbFileCopier.copyDbFile(this.application);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try
    {
      if (this.bookshelfPanel != null)
        this.bookshelfPanel.release();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try
    {
      // The database is closed only when the dbInitialized flag is set.
      if (this.dbInitialized)
        DbFileCopier.closeDatabase(this.application);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();

    try
    {
      if (this.coverBitmap != null)
        this.coverBitmap.recycle();
      this.coverBitmap = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    try
    {
      ChapterDatabase.closeAll();

      // Ask the content provider to close its database.
      String closeUri = this.application.getContentUri() + "closedb";
      getContentResolver().delete(Uri.parse(closeUri), null, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 2)
    {
      // Result -1 is RESULT_OK. Request 2 is the purchase screen started in the request-4 branch
      // below, and its ids are passed on through the handler.
      if ((resultCode != 0) && (resultCode == -1) && (data != null))
      {
        int qdBookId = data.getIntExtra("QDBookId", -1);
        int chapterId = data.getIntExtra("ChapterId", -1);

        Message message = new Message();
        message.what = 8;
        message.arg1 = qdBookId;
        message.arg2 = chapterId;
        this.messageHandler.sendMessage(message);
      }
    }
    else if (requestCode == 4)
    {
      if ((resultCode == -1) && (data != null))
      {
        int qdBookId = data.getIntExtra("QDBookId", -1);
        int chapterId = data.getIntExtra("ChapterId", -1);

        // Both ids must be positive. A chapter already downloaded is opened directly, a non-VIP
        // chapter is fetched on a background thread, and any other chapter leads to the purchase
        // screen.
        if ((chapterId > 0) && (qdBookId > 0))
        {
          ChapterApi downloadTask = new ChapterApi(this.application, qdBookId);
          ChapterDatabase chapterDatabase = ChapterDatabase.getDatabase(this.application, qdBookId, this.application.getQdUserId());
          ChapterItem chapter = chapterDatabase.getChapter(chapterId);
          if (chapter.isDownloaded == 1)
          {
            BookRecord book = getDataStore().getBookByBookIdAndUser(qdBookId, this.application.getQdUserId());

            if (book != null)
              openBook(book.bookId, chapterId);
          }
          else if (chapter.isVip == 0)
          {
            this.progressDialog = ProgressDialog.show(this, null, "正在下载书籍,请稍候...\n" + getRandomMingju(), true, true);
            this.progressDialog.show();
            // Keeping the thread in downloadThread lets onDestroy wait for it.
            this.downloadThread = new Thread(new ChapterSaveTask(this, downloadTask, chapterId, chapterDatabase, chapter, qdBookId));
            this.downloadThread.start();
          }
          else
          {
            Intent buyIntent = new Intent();
            buyIntent.putExtra("QDBookId", qdBookId);
            buyIntent.putExtra("ChapterId", chapter.chapterId);
            buyIntent.setClass(this, BuyActivity.class);
            startActivityForResult(buyIntent, 2);
          }
        }
      }
    }
    else if (requestCode == 5)
    {
      // Request 5 is the reader started by openBook. When it asks for download-all, the same
      // choice as in onNewIntent is offered.
      if ((data != null) && (data.hasExtra("IsDownloadAll")))
      {
        int downloadBookId = data.getIntExtra("QDBookId", -1);

        if (downloadBookId > 0)
        {
          if (data.hasExtra("IsStartDownload"))
            showDownloadChoice(downloadBookId, true);
          else
            showDownloadChoice(downloadBookId, false);
        }
      }
    }
    else if (requestCode == 6)
    {
      // On RESULT_OK with both arrays present, the books in the id array are deleted from the
      // shelf. When RESULT_OK arrives without those arrays, only a toast is shown.
      if (resultCode == -1)
        if ((data != null) && (data.hasExtra("QDBookIdArray")) && (data.hasExtra("QDBookNameArray")))
        {
          int[] bookIds = data.getIntArrayExtra("QDBookIdArray");

          data.getStringArrayExtra("QDBookNameArray");
          this.bookshelfPanel.deleteBooks(bookIds);
        }
        else {
          this.toastHelper.showToast(this, "批量删除成功", 0);
        }
    }
    else if (requestCode == 7)
    {
      // The categories are reloaded only when the category view is on display screen 1.
      if ((this.categoryView != null) && (this.categoryView.displayScreen == 1))
        this.categoryView.loadCategories();
    }
    else if (requestCode == 103) {
      this.toastHelper.showToast(this, "充值完成，如未到账，请退出软件后重试", 1);
    }
  }

  /**
   * Delegates to ByteEncoder.digest and returns null if that call throws any exception.
   */
  public static String digest(String input, String algorithmArg)
  {
    String result = null;
    try
    {
      result = ByteEncoder.digest(input, algorithmArg);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  private void showDownloadChoice(int bookId, boolean startNow)
  {
    // With startNow the whole book starts downloading at once. Otherwise the user chooses between
    // full download and single-chapter reading.
    if (startNow)
    {
      this.bookshelfPanel.startDownloadAll(bookId);
    }
    else
    {
      MainDialogOkListener okListener = new MainDialogOkListener(this, bookId);

      MainDialogCancelListener cancelListener = new MainDialogCancelListener(this);
      // No dialog is shown while the activity is finishing, since a dialog cannot be attached to a
      // window that is going away.
      if (!isFinishing())
        new AlertDialog.Builder(this).setTitle("下载提醒").setMessage("请选择下载方式:").setPositiveButton("全部下载", okListener).setNegativeButton("单章阅读", cancelListener).show();
    }
  }

  /**
   * Static accessor that gives other classes in this package access to the private message
   * handler.
   */
  static Handler getHandler(MainActivity activity)
  {
    return activity.messageHandler;
  }
}
