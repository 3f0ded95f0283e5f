/*
 * Runs the screen for buying locked chapters of one book, using the book and chapter ids passed in
 * the launching intent. onCreate binds the views and calls loadBuyInfo, which shows local settings
 * and posts a start task through uiHandler. Server replies come back through the static helpers:
 * applyBuyInfo fills in the price and balance, then resetChapterList starts BuyChapterFetchTask on
 * a new thread, and onChapterListLoaded adds each page of chapters to chapterArray. The user
 * selects rows, which are held as list positions in selectedIndexes. The confirm dialogs pass
 * comma-joined ids and counts on to the purchase tasks, and finishWithResult returns the outcome
 * to the caller.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.v3.view.DownLoadAppView;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyChapterActivity extends BaseActivity
{
  Button buyChapterButton;
  Button buyAllButton;
  Button buyForwardButton;
  Button backButton;
  private TextView priceTypeView;
  TextView chapterNameView;
  TextView priceView;
  TextView balanceView;
  TextView footerNameView;
  DownLoadAppView downLoadView;
  TextView balanceIapView;
  TextView readCardView;
  TextView chargeView;
  TextView chargeIapView;
  TextView autoBuyTxt;
  TextView updateNotifyTxt;
  ListView chapterListView;
  LinearLayout loadingLayout;
  LinearLayout footerView;
  LinearLayout headerView;
  ChapterListAdapter chapterAdapter;
  CheckBox autoBuyCheck;
  CheckBox updateNotifyCheck;
  LinearLayout contentLayout;
  /**
   * Read from the launching intent; 0 means the extra was absent, and onCreate then refuses to
   * load anything.
   */
  int bookId;
  int chapterId;
  int chapterIndex;
  int price = 0;
  int balance = 0;
  int pendingCount = 0;
  /**
   * Grows by appending across pages, and its positions are the indexes stored in selectedIndexes.
   */
  JSONArray chapterArray;
  int autoBuyState = 0;
  int pageIndex = 0;
  int totalPrice = 0;
  Thread chapterLoadThread;
  Thread pendingThread;
  /**
   * Raw list of Integer positions into chapterArray, recreated empty on every loadBuyInfo call.
   */
  public ArrayList selectedIndexes;
  int mobileCharge = 0;
  int extraPrice = 0;
  boolean pendingFlag = false;
  Thread buyThread;
  boolean allSelected = false;
  BookRecord buyInfo;
  ProgressBar chapterProgress;
  LayoutInflater inflater;
  BaseApplication app;
  /**
   * Worker tasks and listeners post their UI work through this handler, so view updates are not
   * made directly from the fetch or buy threads.
   */
  private Handler uiHandler = new BuyChapterHandler(this);
  boolean finishedFlag = false;
  /**
   * One listener instance is shared by both checkboxes; updateNotifyCheck gets it in loadBuyInfo
   * and autoBuyCheck in applyBuyInfo.
   */
  CompoundButton.OnCheckedChangeListener updateNotifyListener = new BuyChapterCheckListener(this);

  // Accessors used by the listener and task classes.
  static Handler getHandler(BuyChapterActivity buyChapterActivity) {
    return buyChapterActivity.uiHandler;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, so this runs ahead of inflating the
    // layout.
    getWindow().requestFeature(1);
    getWindow().setFlags(2048, 2048);
    setContentView(R.layout.buychapter_main);
    this.app = ((BaseApplication)getApplication());
    this.inflater = LayoutInflater.from(this);

    this.buyChapterButton = ((Button)findViewById(R.id.btnBuyChapter));
    this.buyAllButton = ((Button)findViewById(R.id.btnBuyAllChapter));
    this.buyForwardButton = ((Button)findViewById(R.id.btnBuyChapterForward));
    this.backButton = ((Button)findViewById(R.id.btnBack));

    this.priceTypeView = ((TextView)findViewById(R.id.price_type));
    this.chapterNameView = ((TextView)findViewById(R.id.txtChapterName));
    this.priceView = ((TextView)findViewById(R.id.txtPrice));
    this.balanceView = ((TextView)findViewById(R.id.txtBalance));
    this.balanceIapView = ((TextView)findViewById(R.id.txtBalance_iap));
    this.readCardView = ((TextView)findViewById(R.id.readcard));
    this.chargeView = ((TextView)findViewById(R.id.txtCharge));
    this.chargeIapView = ((TextView)findViewById(R.id.txtCharge_iap));
    this.downLoadView = ((DownLoadAppView)findViewById(R.id.down_load_view));

    this.autoBuyCheck = ((CheckBox)findViewById(R.id.buychapter_main_autobuy));
    this.updateNotifyCheck = ((CheckBox)findViewById(R.id.buychapter_main_updatenotify));

    this.updateNotifyTxt = ((TextView)findViewById(R.id.buychapter_main_updatenotify_txt));
    this.autoBuyTxt = ((TextView)findViewById(R.id.buychapter_main_autobuy_txt));

    this.chapterListView = ((ListView)findViewById(R.id.lstBooklist));
    this.loadingLayout = ((LinearLayout)findViewById(R.id.buychapter_main_loading));
    this.contentLayout = ((LinearLayout)findViewById(R.id.palContent));

    this.chapterProgress = ((ProgressBar)findViewById(R.id.buychapter_chapterlist_progressbar));

    TextView curAction = (TextView)findViewById(R.id.current_action);
    // Appends a line from getRandomMingju under the loading caption, so the text shown while
    // waiting varies between visits.
    curAction.setText(curAction.getText() + "\n" + getRandomMingju());

    this.footerView = ((LinearLayout)this.inflater.inflate(R.layout.bookstore_booklist_footer, null));

    // The footer and header are added before any adapter is set, which ListView requires on older
    // platform versions.
    this.chapterListView.addFooterView(this.footerView);
    this.footerView.setOnClickListener(new FooterClickListener(this));
    this.footerNameView = ((TextView)this.footerView.findViewById(R.id.bookstore_booklist_footer_name));

    this.headerView = ((LinearLayout)this.inflater.inflate(R.layout.buychapter_list_header, null));
    this.chapterListView.addHeaderView(this.headerView);
    this.headerView.setOnClickListener(new LoadMoreClickListener(this));

    Intent intent = getIntent();
    BuyChapterClickListener click = new BuyChapterClickListener(this);
    this.buyAllButton.setOnClickListener(click);
    this.buyChapterButton.setOnClickListener(click);
    this.buyForwardButton.setOnClickListener(click);
    this.chargeView.setOnClickListener(click);
    this.chargeIapView.setOnClickListener(click);
    this.backButton.setOnClickListener(click);
    this.autoBuyTxt.setOnClickListener(click);
    this.updateNotifyTxt.setOnClickListener(click);
    this.bookId = intent.getIntExtra("QDBookId", 0);
    this.chapterId = intent.getIntExtra("ChapterId", 0);
    this.chapterIndex = intent.getIntExtra("ChapterIndex", 0);
    // Without both ids there is nothing to price, so only an error message is posted and no row
    // click handler or load is set up.
    if ((this.bookId == 0) || (this.chapterId == 0))
    {
      postMessage("参数错误");
    }
    else
    {
      this.chapterListView.setOnItemClickListener(new BuyChapterItemClickListener(this));
      loadBuyInfo();
      String source = "";
      if (intent.hasExtra("Source")) {
        source = intent.getStringExtra("Source");
      }
      // A missing "Source" extra is tracked as an empty string rather than null.
      trackCmfu(source, "", "", "BuyVipChapter", String.valueOf(this.bookId), this.application.deviceId);
    }
  }

  static void reloadBuyInfo(BuyChapterActivity buyChapterActivity) {
    buyChapterActivity.loadBuyInfo();
  }

  private void loadBuyInfo() {
    // 0 and 8 are View.VISIBLE and View.GONE: the spinner shows and the content hides until the
    // start task's reply is applied.
    this.loadingLayout.setVisibility(0);
    this.contentLayout.setVisibility(8);
    this.selectedIndexes = new ArrayList();
    // Local record for this book and the current user; its updateNotify flag sets the checkbox
    // below.
    this.buyInfo = getDataStore().getBookByBookIdAndUser(this.bookId, this.application.getQdUserId());
    if (this.buyInfo.updateNotify == 1)
      this.updateNotifyCheck.setChecked(true);
    else
      this.updateNotifyCheck.setChecked(false);
    if (getDataStore().getAutoBuyFlag(this.bookId) == 1)
      this.autoBuyCheck.setChecked(true);
    else {
      this.autoBuyCheck.setChecked(false);
    }
    // Attaching the listener after setChecked means that, on the first load, the initial state set
    // above does not reach updateNotifyListener.
    this.updateNotifyCheck.setOnCheckedChangeListener(this.updateNotifyListener);
    this.uiHandler.post(new BuyChapterStartRunnable(this));
  }

  static void applyBuyInfo(BuyChapterActivity buyChapterActivity, JSONObject object)
  {
    try {
      buyChapterActivity.mobileCharge = object.getInt("MobileCharge");
      // The mobile-currency wording is used only when the app is in the MM market build and the
      // reply reports a positive MobileCharge; for example, MobileCharge 0 falls back to the
      // Balance wording.
      if ((buyChapterActivity.app.isMmMarket()) && (buyChapterActivity.mobileCharge > 0)) {
        buyChapterActivity.balanceView.setText(Html.fromHtml("您目前拥有移动币：<font color='red'>" + buyChapterActivity.mobileCharge + "</font> 点"));
        buyChapterActivity.priceView.setText(Html.fromHtml("所需移动币：<font color='red'>" + object.getInt("Price") + "</font> 点"));
      } else {
        buyChapterActivity.balanceView.setText(Html.fromHtml("您目前拥有起点币：<font color='red'>" + object.getInt("Balance") + "</font> 点"));
        buyChapterActivity.priceView.setText(Html.fromHtml("所需起点币：<font color='red'>" + object.getInt("Price") + "</font> 点"));
      }

      buyChapterActivity.chapterNameView.setText(object.getString("ChapterName"));
      // Balance and Price are stored whatever wording was shown, and showBuyAllConfirm and
      // showBatchBuyConfirm later read these fields.
      buyChapterActivity.balance = object.getInt("Balance");
      buyChapterActivity.price = object.getInt("Price");

      // A missing key here or in any later getInt throws, and the catch then skips everything
      // after it, including the chapter list fetch.
      if (object.getInt("AddPrice") == 1) {
        buyChapterActivity.priceTypeView.setVisibility(0);
        buyChapterActivity.priceTypeView.setText("作者自主定价");
      } else {
        buyChapterActivity.priceTypeView.setVisibility(8);
      }
      // Kept only as the server's value; the checkbox itself was set from the local data store in
      // loadBuyInfo.
      buyChapterActivity.autoBuyState = object.getInt("IsAutoBuy");
      buyChapterActivity.autoBuyCheck.setOnCheckedChangeListener(buyChapterActivity.updateNotifyListener);
      buyChapterActivity.resetChapterList();
      buyChapterActivity.downLoadView.updateDownloadState("BuyChapter");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void restartChapterList(BuyChapterActivity buyChapterActivity) {
    buyChapterActivity.resetChapterList();
  }

  private void resetChapterList() {
    this.chapterProgress.setVisibility(0);
    this.chapterListView.setVisibility(8);
    // Paging restarts at 1; fetchMoreChapters starts the same task without touching pageIndex.
    this.pageIndex = 1;
    fetchChapterList();
  }

  static void fetchMoreChapters(BuyChapterActivity buyChapterActivity) {
    buyChapterActivity.fetchChapterList();
  }

  private void fetchChapterList() {
    // Each fetch starts its own thread, and the field keeps only the newest one.
    this.chapterLoadThread = new Thread(new BuyChapterFetchTask(this));
    this.chapterLoadThread.start();
  }

  static void onChapterListLoaded(BuyChapterActivity buyChapterActivity, JSONObject object) {
    buyChapterActivity.chapterProgress.setVisibility(8);
    buyChapterActivity.chapterListView.setVisibility(0);
    // Resets the footer caption after a load.
    if (buyChapterActivity.footerNameView != null) {
      buyChapterActivity.footerNameView.setText("点击加载更多");
    }
    try {
      if (buyChapterActivity.chapterArray == null) {
        buyChapterActivity.chapterArray = new JSONArray();
      }

      JSONArray array = object.getJSONArray("Chapter");
      for (int i = 0; i < array.length(); i++) {
        buyChapterActivity.chapterArray.put(array.getJSONObject(i));
      }
      // Overwritten with each page, so it reflects the latest reply rather than a sum over pages.
      buyChapterActivity.totalPrice = object.getInt("TotalPrice");
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (buyChapterActivity.chapterArray != null) {
      // The adapter is created once on the first reply; later pages only need notifyDataSetChanged
      // to show the appended rows.
      if (buyChapterActivity.chapterAdapter == null) {
        buyChapterActivity.chapterAdapter = new ChapterListAdapter(buyChapterActivity);
        buyChapterActivity.chapterListView.setAdapter(buyChapterActivity.chapterAdapter);
      }

      buyChapterActivity.chapterAdapter.notifyDataSetChanged();
    }
  }

  public final void finishWithResult(int buyState, int forwardCount, ArrayList chapterIdList)
  {
    // The launching intent is reused as the result, so its original extras go back along with the
    // ids and purchase outcome set here.
    Intent intent = getIntent();
    intent.putExtra("QDBookId", this.bookId);
    intent.putExtra("ChapterId", this.chapterId);
    intent.putExtra("ChapterIndex", this.chapterIndex);

    intent.putExtra("Type", buyState);

    intent.putExtra("Forward", forwardCount);

    // Stored as an Integer list, so callers must fill chapterIdList with Integer values.
    intent.putIntegerArrayListExtra("ChapterIdList", chapterIdList);
    // -1 is Activity.RESULT_OK.
    setResult(-1, intent);
    finish();
  }

  static void startBuyTask(BuyChapterActivity buyChapterActivity, int chapterId, int count, String ids) {
    // The purchase runs off the UI thread; the chapter id, count and comma-joined ids are handed
    // to BuyChapterTask unchanged.
    buyChapterActivity.buyThread = new Thread(new BuyChapterTask(buyChapterActivity, chapterId, count, ids));
    buyChapterActivity.buyThread.start();
  }

  static void showBuyAllConfirm(BuyChapterActivity buyChapterActivity) {
    // Skips the dialog when the activity is closing, so none is shown on a window that is going
    // away.
    if (buyChapterActivity.isFinishing()) {
      return;
    }
    AlertDialog.Builder dialog = new AlertDialog.Builder(buyChapterActivity);

    // Three wordings: mobile balance when in the MM market with a known total, the regular balance
    // with a total, or just the balance when TotalPrice is 0 or was never loaded.
    if ((buyChapterActivity.app.isMmMarket()) && (buyChapterActivity.mobileCharge > 0) && (buyChapterActivity.totalPrice > 0))
      dialog.setMessage("您确定订阅全部章节吗？共需" + buyChapterActivity.totalPrice + "点,您目前拥有" + buyChapterActivity.mobileCharge + "点");
    else if (buyChapterActivity.totalPrice > 0) {
      dialog.setMessage("您确定订阅全部章节吗？共需" + buyChapterActivity.totalPrice + "点," + "您目前拥有" + buyChapterActivity.balance + "点");
    }
    else {
      dialog.setMessage("您确定订阅全部章节吗？您目前拥有" + buyChapterActivity.balance + "点");
    }
    dialog.setTitle("提示");
    dialog.setPositiveButton("确认", new BuyChapterDialogClickListener(buyChapterActivity));
    dialog.setNegativeButton("取消", null);
    dialog.show();
  }

  static void showForwardOptions(BuyChapterActivity buyChapterActivity)
  {
    if (buyChapterActivity.isFinishing()) {
      return;
    }
    // Offers four forward counts in fixed order; ForwardOptionListener receives the chosen row
    // position.
    AlertDialog.Builder dialog = new AlertDialog.Builder(buyChapterActivity).setTitle("向后订阅").setIcon(android.R.drawable.ic_dialog_info).setItems(new String[] { buyChapterActivity.getResources().getString(R.string.xianghoudingyue10zhang), buyChapterActivity.getResources().getString(R.string.xianghoudingyue20zhang), buyChapterActivity.getResources().getString(R.string.xianghoudingyue50zhang), buyChapterActivity.getResources().getString(R.string.xianghoudingyue100zhang) }, new ForwardOptionListener(buyChapterActivity));

    dialog.setNegativeButton("取消", null).show();
  }

  static void showBatchBuyConfirm(BuyChapterActivity buyChapterActivity) {
    if (buyChapterActivity.isFinishing()) {
      return;
    }
    StringBuffer ids = new StringBuffer();
    int totalPrice = 0;
    int count = 0;

    Iterator i = buyChapterActivity.selectedIndexes.iterator();
    while (i.hasNext()) {
      int index = ((Integer)i.next()).intValue();
      try {
        // A bad entry throws before count++, so it is left out of the count; if only Price is
        // missing, its id is already appended but its cost is not added.
        JSONObject chapterObject = buyChapterActivity.chapterArray.getJSONObject(index);
        ids.append(chapterObject.getString("ChapterId") + ",");
        totalPrice += chapterObject.getInt("Price");
        count++;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The current chapter is always included, so ids is never empty and cutting off the last
    // character below only removes a trailing comma.
    ids.append(buyChapterActivity.chapterId + ",");
    totalPrice += buyChapterActivity.price;
    count++;

    // Example: selected rows with ids 101 and 103 at prices 10 and 12, and current chapter 500 at
    // 15, give "101,103,500", count 3 and total 37.
    String chapterIDs = ids.toString().substring(0, ids.length() - 1);
    AlertDialog.Builder dialog = new AlertDialog.Builder(buyChapterActivity);

    dialog.setMessage("订阅" + count + "个章节，共计消费" + totalPrice + "点");
    dialog.setTitle("批量订阅");
    dialog.setPositiveButton("订阅", new BatchBuyConfirmListener(buyChapterActivity, chapterIDs));

    dialog.setNegativeButton("取消", null);
    dialog.show();
  }

  static void toggleSelectAll(BuyChapterActivity buyChapterActivity) {
    // Acts as a toggle: if allSelected was false, every loaded row index is added; if it was true,
    // the list stays empty. For 5 loaded chapters, the first call selects 0 to 4 and the next
    // clears them. Needs chapterAdapter, so it is only usable once a page has loaded.
    buyChapterActivity.selectedIndexes.clear();
    if (!buyChapterActivity.allSelected) {
      for (int i = 0; i < buyChapterActivity.chapterArray.length(); i++) {
        buyChapterActivity.selectedIndexes.add(Integer.valueOf(i));
      }
    }

    buyChapterActivity.allSelected = (!buyChapterActivity.allSelected);

    buyChapterActivity.chapterAdapter.notifyDataSetChanged();
  }

  static void showMessage(BuyChapterActivity buyChapterActivity, String message) {
    buyChapterActivity.postMessage(message);
  }

  private void postMessage(String str)
  { this.uiHandler.post(new ConfirmDialogTask(this, str)); }

  static void toggleUpdateNotify(BuyChapterActivity buyChapterActivity)
  {
    // Does nothing until loadBuyInfo has set buyInfo.
    if (buyChapterActivity.buyInfo != null)
    {
      if (buyChapterActivity.buyInfo.updateNotify == 0)
      {
        buyChapterActivity.buyInfo.updateNotify = 1;
        buyChapterActivity.toastHelper.showToast(buyChapterActivity, "设置更新提醒成功，您可以在更多设置中取消", 1);

        buyChapterActivity.trackCmfu("BuyChapterView", String.valueOf(buyChapterActivity.buyInfo.qdBookId), "", "SetUpdateNotify", String.valueOf(buyChapterActivity.buyInfo.qdBookId), buyChapterActivity.app.deviceId);

        // Persists the new flag under buyInfo.bookId, while tracking above reports qdBookId.
        buyChapterActivity.getDataStore().updateUpdateNotify(buyChapterActivity.buyInfo.bookId, buyChapterActivity.buyInfo.updateNotify);

        // The listener is removed around setChecked so this programmatic change does not fire
        // updateNotifyListener; it is then reattached.
        buyChapterActivity.updateNotifyCheck.setOnCheckedChangeListener(null);
        buyChapterActivity.updateNotifyCheck.setChecked(true);
        buyChapterActivity.updateNotifyCheck.setOnCheckedChangeListener(buyChapterActivity.updateNotifyListener);
      } else { buyChapterActivity.buyInfo.updateNotify = 0;
        buyChapterActivity.toastHelper.showToast(buyChapterActivity, "取消更新提醒成功", 1);
        buyChapterActivity.trackCmfu("BuyChapterView", String.valueOf(buyChapterActivity.buyInfo.qdBookId), "", "CancelUpdateNotify", String.valueOf(buyChapterActivity.buyInfo.qdBookId), buyChapterActivity.app.deviceId);

        buyChapterActivity.getDataStore().updateUpdateNotify(buyChapterActivity.buyInfo.bookId, buyChapterActivity.buyInfo.updateNotify);

        buyChapterActivity.updateNotifyCheck.setOnCheckedChangeListener(null);
        buyChapterActivity.updateNotifyCheck.setChecked(false);
        buyChapterActivity.updateNotifyCheck.setOnCheckedChangeListener(buyChapterActivity.updateNotifyListener);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only this request code reloads, refreshing price and balance after returning from the screen
    // opened with it.
    if (requestCode == 103) {
      this.toastHelper.showToast(this, "充值完成，如未到账，请退出软件后重试", 1);
      loadBuyInfo();
    }
  }
}
