/*
 * Shows one ranking list of books in a pull-to-refresh list inside a RelativeLayout. The
 * constructor inflates the layout, shows the loading panel and attaches item, scroll, touch and
 * refresh listeners. loadData starts at page 1, reads the no-image setting, builds the request URL
 * from the activity's topId and starts a background request only while no books are loaded.
 * loadNextPage raises the page index and starts another request. updateList passes dataJson to
 * listPresenter, adds an ad header once, creates the adapter on first use and shows the empty text
 * when the first page has no books. A long-press style popup offers add and read actions for one
 * item.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.component.ChannelActionListener;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BookStore_PaiHang_Activity;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.view.AdView;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookListView
  extends RelativeLayout
  implements ChannelActionListener
{
  /**
   * Created on the first updateList call and reused afterwards.
   */
  BookListAdapter2 adapter;
  public DataCallback listPresenter;
  private UnitCallback presenter;
  JSONObject dataJson;
  LinearLayout rootView;
  PullToRefreshListView listView;
  TextView footerNameText;
  LinearLayout footerView;
  PopupWindow menuPopup;
  BookStore_PaiHang_Activity activity;
  LayoutInflater inflater;
  boolean showEmptyView = true;
  /**
   * One-based page counter, reset by loadData and raised by loadNextPage; updateList treats 0 or 1
   * as the first page.
   */
  int pageIndex;
  public boolean isLoading = false;
  public boolean isRefreshing = false;
  public boolean isScrolling = false;
  public boolean emptyShown = false;
  public boolean showFooter = true;
  JSONArray bookArray;
  String moreText;
  String bookListTitle;
  String topId;
  String requestUrl;
  boolean noImageMode;
  boolean largeTextMode;
  VoteLogLoader voteLogLoader;
  TextView emptyView;
  public TextView currentActionView;
  SimpleDateFormat dateFormat;
  String bookStoreTitle;
  private ImageLoader dataProvider;
  public BookShelfAdapter bookStoreController;
  Handler handler = new BookListHandler(this);
  View.OnClickListener itemMenuListener = new BookListMenuListener(this);
  View.OnClickListener menuItemListener = new BookItemClickListener3(this);
  
  /**
   * Lets other classes in the package reach the private image loader of a given view.
   */
  static ImageLoader getDataProvider(BookListView paramBookListView)
  {
    return paramBookListView.dataProvider;
  }
  
  final ImageLoader getDataProvider()
  {
    return this.dataProvider;
  }
  
  /**
   * The context must be a BookStore_PaiHang_Activity; any other context fails this cast.
   */
  public BookListView(Context context)
  {
    super(context);
    this.activity = ((BookStore_PaiHang_Activity)context);
    this.showEmptyView = true;
    this.dataProvider = new ImageLoader(this.activity);
    this.bookStoreController = new BookShelfAdapter(this.activity);
    BookShelfAdapter localController = this.bookStoreController;
    this.inflater = LayoutInflater.from(this.activity);
    this.rootView = ((LinearLayout)this.inflater.inflate(R.layout.bookstore_booklist, null));
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
    addView(this.rootView, localLayoutParams);
    this.listView = ((PullToRefreshListView)this.rootView.findViewById(R.id.lstBooklist));
    this.emptyView = ((TextView)this.rootView.findViewById(R.id.txtEmpty));
    this.currentActionView = ((TextView)this.rootView.findViewById(R.id.current_action));
    TextView localTextView = this.currentActionView;
    // Appends a newline and a line from the activity to the loading message already set in the
    // layout.
    localTextView.setText(localTextView.getText() + "\n" + this.activity.getRandomMingju());
    // The first child, the loading panel, is shown and the second child is hidden until data
    // arrives.
    this.rootView.getChildAt(0).setVisibility(0);
    this.rootView.getChildAt(1).setVisibility(8);
    // The kk pattern gives hours 1 to 24, so midnight prints as 24:00.
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm");
    this.listView.setOnItemClickListener(new BookListItemClickListener(this));
    this.listView.setOnScrollListener(new BookListScrollListener(this));
    this.listView.setOnTouchListener(new RecommendTouchListener(this));
    this.listView.setOnRefreshListener(new BookListRefreshListener(this));
  }
  
  /**
   * Lets other classes in the package read the most recently created item popup.
   */
  static PopupWindow getItemPopup(BookListView paramBookListView)
  {
    return paramBookListView.menuPopup;
  }
  
  static UnitCallback getPresenter(BookListView paramBookListView)
  {
    return paramBookListView.presenter;
  }
  
  /**
   * A null or empty text adds no footer; each non-empty call inflates and adds another footer
   * whose click runs ReloadClickListener.
   */
  public final void addFooter(String paramString)
  {
    this.moreText = paramString;
    if ((this.moreText != null) && (this.moreText.length() > 0))
    {
      View.OnClickListener localOnClickListener = new ReloadClickListener(this);
      this.footerView = ((LinearLayout)this.inflater.inflate(R.layout.bookstore_booklist_footer, null));
      this.listView.addFooterView(this.footerView);
      this.footerView.setOnClickListener(localOnClickListener);
      this.footerNameText = ((TextView)this.footerView.findViewById(R.id.bookstore_booklist_footer_name));
    }
  }
  
  @Override
  public final void loadData()
  {
    this.emptyView.setVisibility(8);
    if (this.voteLogLoader == null) {
      this.voteLogLoader = new VoteLogLoader(this.activity);
    }
    this.pageIndex = 1;
    // Only the value "1", in any case, turns on no-image mode; a missing setting falls back to
    // "0".
    if (DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingBookStoreNoImage", "0").equalsIgnoreCase("1")) {
      this.noImageMode = true;
    } else {
      this.noImageMode = false;
    }
    this.requestUrl = "http://if.bookstore.example/BookStoreAPI/GetTopBooks.ashx?TopId=" + this.activity.topId;
    // Once books are loaded, later calls reset the page and settings but start no new request.
    if (this.bookArray == null)
    {
      this.activity.runInBackground(new ChapterListRequestRunnable2(this));
      // the script name and query split off the URL here are not used
      if (this.requestUrl.indexOf("?") >= 0)
      {
        this.requestUrl.substring(this.requestUrl.lastIndexOf("/") + 1, this.requestUrl.indexOf("?"));
        this.requestUrl.substring(this.requestUrl.indexOf("?") + 1, this.requestUrl.length());
      }
      else
      {
        this.requestUrl.substring(this.requestUrl.lastIndexOf("/") + 1, this.requestUrl.length());
      }
    }
  }
  
  public final void loadNextPage()
  {
    this.emptyView.setVisibility(8);
    this.pageIndex += 1;
    this.activity.runInBackground(new ChapterUrlTask(this));
  }
  
  public final void updateList()
  {
    // The presenter receives the raw JSON before the list itself is updated.
    if (this.listPresenter != null) {
      this.listPresenter.onDataLoaded(this.dataJson);
    }
    // The header count guards against adding a second ad header on later pages.
    if (this.listView.getHeaderViewsCount() == 0)
    {
      AdView localAdView = new AdView(this.activity, this.topId);
      localAdView.loadAds();
      this.listView.addHeaderView(localAdView);
    }
    if (this.adapter == null)
    {
      this.adapter = new BookListAdapter2(this);
      this.listView.setAdapter(this.adapter);
    }
    this.adapter.notifyDataSetChanged();
    // The empty text replaces the list only when the first page came back with no books; this
    // method does not show the list again.
    if ((this.showEmptyView) && ((this.pageIndex == 1) || (this.pageIndex == 0)) && ((this.bookArray == null) || (this.bookArray.length() == 0)))
    {
      this.emptyView.setVisibility(0);
      this.listView.setVisibility(8);
    }
  }
  
  public final void openBookDetail(int paramInt)
  {
    Intent localIntent = new Intent();
    // The int is passed under the key QDBookId to the book detail screen.
    localIntent.putExtra("QDBookId", paramInt);
    localIntent.setClass(this.activity, ShowBookActivity.class);
    this.activity.startActivity(localIntent);
  }
  
  public final void showItemMenu(View paramView, int paramInt)
  {
    View localView = this.inflater.inflate(R.layout.recomend_item_menu, null);
    TextView localTextView = (TextView)localView.findViewById(R.id.add_book);
    TextView readTextView = (TextView)localView.findViewById(R.id.open_to_read);
    // Both menu entries carry the item position as a tag, so the one shared listener can tell
    // which book was chosen.
    localTextView.setTag(Integer.valueOf(paramInt));
    readTextView.setTag(Integer.valueOf(paramInt));
    localTextView.setOnClickListener(this.menuItemListener);
    readTextView.setOnClickListener(this.menuItemListener);
    this.menuPopup = new PopupWindow(localView);
    this.menuPopup.setWidth(this.activity.dpToPx(90.0F));
    this.menuPopup.setHeight(this.activity.dpToPx(100.0F));
    this.menuPopup.setFocusable(true);
    this.menuPopup.setTouchable(true);
    this.menuPopup.setOutsideTouchable(true);
    this.menuPopup.setAnimationStyle(R.style.PopupAnimationAlpha);
    // PopupWindow needs a background drawable for outside touches to dismiss it.
    this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
    int[] arrayOfInt = new int[2];
    paramView.getLocationInWindow(arrayOfInt);
    try
    {
      // Gravity 51 is top and left, so the popup is placed 50 dp left of the anchor and 30 dp
      // below its top; an anchor at (200, 400) at density 2 gives (100, 460). Any exception is
      // ignored and the menu just does not appear.
      this.menuPopup.showAtLocation(this.listView, 51, arrayOfInt[0] - this.activity.dpToPx(50.0F), arrayOfInt[1] + this.activity.dpToPx(30.0F));
      this.menuPopup.update();
    }
    catch (Exception localException) {}
  }
  
  /**
   * Each showItemMenu call replaces menuPopup without dismissing the old one, so only the latest
   * popup is closed here.
   */
  public final void dismissMenu()
  {
    if (this.menuPopup != null) {
      this.menuPopup.dismiss();
    }
  }
}
