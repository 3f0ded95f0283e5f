/*
 * Builds the bookstore recommendation page: a pull-to-refresh list with a cover-gallery header, a
 * footer grid and three nav buttons, all wired up in the constructor. loadData starts a background
 * stack-data request while recommendList is still null. RecommendViewHandler stores the reply's
 * JSON arrays in this view's fields and calls showStackData and then showGallery. Those two turn
 * the arrays into BookUpdate lists, group offsets and adapters. openBook and showBookMenu are the
 * entry points for opening a book or showing its two-item popup menu.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.component.ChannelActionListener;
import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.GroupActivity.BookStoreActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader.ui.widget.SmoothGallery;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendView extends RelativeLayout implements ChannelActionListener {
   /**
    * Scratch object that showStackData reassigns for each row it builds.
    */
   BookUpdate bookItem;
   BookUpdate currentBook;
   int labelOffset;
   String url;
   String detailUrl;
   JSONObject currentJson;
   /**
    * Index in recommendList where the second GroupId run starts; 0 means it has not been found.
    */
   int secondGroupStart;
   int thirdGroupStart;
   /**
    * The handler fills this from Data.RecommendList. It stays null until a reply arrives, and that
    * null is what loadData checks.
    */
   public JSONArray recommendList;
   /**
    * Count of GroupId changes seen so far while showStackData walks recommendList.
    */
   int groupCount;
   JSONArray categoryList;
   JSONArray labels;
   int pageIndex;
   /**
    * True when the setting SettingBookStoreNoImage is "1"; it is re-read each time loadData starts
    * a load.
    */
   boolean noImageMode;
   String stackUrl;
   BookstoreCompleteAdapter completeAdapter;
   boolean galleryAttached;
   ArrayList<BookUpdate> allBooks;
   BookStoreActivity activity;
   LinearLayout footerLayout;
   TextView toTopView;
   public boolean enabled;
   RelativeLayout rootLayout;
   LayoutInflater inflater;
   PullToRefreshListView listView;
   View galleryHeader;
   RelativeLayout navMain;
   RelativeLayout navMm;
   RelativeLayout navWx;
   LinearLayout loadingLayout;
   
   public TextView currentActionText;
   PopupWindow popupWindow;
   Handler handler;
   com.jaltelio.QDReader.net.ImageLoader imageLoader;
   BookUpdate pendingBook;
   ArrayList itemList;
   public com.jaltelio.QDReader.ui.chapter.BookShelfAdapter shelfAdapter;
   GridView footGrid;
   public KeywordCallback keywordCallback;
   ArrayList extraList;
   int galleryIndex;
   
   /**
    * Rows whose OrderIdEx equals 1, collected alongside allBooks.
    */
   ArrayList highlightBooks;
   RecommendGalleryAdapter2 galleryAdapter;
   AdView footAd;
   /**
    * Gallery cover count, copied from coverBookList by showGallery; it keeps its previous value
    * when that list is empty or null.
    */
   int coverCount;
   
   JSONArray coverBookList;
   View.OnClickListener navClickListener;
   View.OnClickListener popupClickListener;
   View.OnClickListener itemClickListener;
   View.OnClickListener moreClickListener;
   AdapterView.OnItemClickListener gridItemClickListener;
   VoteLogLoader presenter;
   public SmoothGallery gallery;
   private ImageView pointView;
   
   View.OnClickListener recommendItemClickListener;
   
   View.OnClickListener titleClickListener;
   private RecommendGridAdapter gridAdapter;
   
   /**
    * Gives classes in this package the image loader, which is null until loadData first runs.
    */
   static com.jaltelio.QDReader.net.ImageLoader getImageLoader(RecommendView recommendView)
   {
      return recommendView.imageLoader;
   }
   
   /**
    * Exposes the private page-indicator image to classes in this package.
    */
   static ImageView getPointView(RecommendView recommendView)
   {
      return recommendView.pointView;
   }
   
   /**
    * The context is cast straight to BookStoreActivity, so any other context type throws here.
    */
   public RecommendView(Context context, ViewPager viewPager)
   {
      super(context);
      
      coverCount = 0;
      galleryIndex = 0;
      highlightBooks = new ArrayList();
      enabled = true;
      // A Handler built with no looper argument binds to the looper of the thread running this
      // constructor.
      handler = new RecommendViewHandler(this);
      navClickListener = new NavClickListener(this);
      allBooks = new ArrayList();
      currentJson = null;
      secondGroupStart = 0;
      thirdGroupStart = 0;
      groupCount = 0;
      popupClickListener = new RecommendButtonClickListener(this);
      itemClickListener = new ItemClickListener(this);
      itemList = new ArrayList();
      extraList = new ArrayList();
      pendingBook = null;
      recommendItemClickListener = new RecommendItemClickListener(this);
      moreClickListener = new RecommendMoreClickListener(this);
      gridItemClickListener = new GridItemClickListener(this);
      pageIndex = 0;
      titleClickListener = new TitleClickListener(this);
      activity = (BookStoreActivity)context;
      presenter = new VoteLogLoader(activity);
      shelfAdapter = new com.jaltelio.QDReader.ui.chapter.BookShelfAdapter(activity);
      inflater = LayoutInflater.from(activity);
      rootLayout = (RelativeLayout)inflater.inflate(R.layout.bookstore_recommend_layout, null);
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
      addView(rootLayout, localLayoutParams);
      
      loadingLayout = ((LinearLayout)rootLayout.findViewById(R.id.bookstore_loading));
      loadingLayout.setVisibility(View.VISIBLE);
      
      currentActionText = ((TextView)rootLayout.findViewById(R.id.current_action));
      // Appends a line supplied by the activity under the existing loading text.
      currentActionText.setText(currentActionText.getText() + "\n" + activity.getRandomMingju());
      
      listView = ((PullToRefreshListView)rootLayout.findViewById(R.id.lstRecommendlist));
      galleryHeader = (LinearLayout)inflater.inflate(R.layout.bookstore_recommend_gallery, null);
      
      gallery = ((SmoothGallery)galleryHeader.findViewById(R.id.myGallery));
      gallery.setViewPager(viewPager);
      pointView = ((ImageView)galleryHeader.findViewById(R.id.point));
      gallery.setListView(listView);
      
      // Header and footer are attached here, before any adapter; the adapter is only set later in
      // showStackData.
      listView.addHeaderView(galleryHeader);
      galleryAttached = false;
      
      footerLayout = ((LinearLayout)inflater.inflate(R.layout.bookstore_recomend_footer, null));
      listView.addFooterView(footerLayout);
      
      toTopView = ((TextView)footerLayout.findViewById(R.id.to_top));
      // The footer stays invisible until showStackData has rows to show.
      footerLayout.setVisibility(View.INVISIBLE);
      
      footGrid = ((GridView)footerLayout.findViewById(R.id.foot_grid));
      footAd = ((AdView)footerLayout.findViewById(R.id.bookstore_recommend_foot_ad));
      
      // These lookups search this view, so they only succeed because rootLayout was added as a
      // child above.
      navMain = ((RelativeLayout)findViewById(R.id.bookstore_recommend_nav_main));
      navMm = ((RelativeLayout)findViewById(R.id.bookstore_recommend_nav_mm));
      navWx = ((RelativeLayout)findViewById(R.id.bookstore_recommend_nav_wx));
      navMain.setOnClickListener(navClickListener);
      navMm.setOnClickListener(navClickListener);
      navWx.setOnClickListener(navClickListener);
      
      gallery.setOnItemClickListener(new GalleryItemClickListener(this));
      gallery.setOnItemSelectedListener(new BookListSpinnerListener(this));
      footerLayout.setOnClickListener(new ScrollToTopClickListener(this));
      listView.setOnRefreshListener(new StackDataRefreshListener(this));
   }
   
   /**
    * Does nothing once recommendList is set. Until the handler stores a reply, each call starts
    * another request and reloads the three ads.
    */
   @Override
   public final void loadData() {
      if (imageLoader == null) {
         imageLoader = new com.jaltelio.QDReader.net.ImageLoader(activity);
      }
      if (recommendList == null) {
         // A missing setting defaults to "0", so no-image mode is on only when the stored value is
         // "1".
         if (DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingBookStoreNoImage", "0").equalsIgnoreCase("1")) {
            noImageMode = true;
         }else {
            noImageMode = false;
         }
         // 0 is View.VISIBLE: the loading panel shows and the list is hidden until showStackData
         // swaps them back.
         loadingLayout.setVisibility(0);
         listView.setVisibility(View.GONE);
         
         // The request depends on the site type id, so each site type asks for its own stack data.
         stackUrl = "http://api.bookstore.example/BookStoreAPIV2/GetStackData.ashx?sid=" + activity.application.siteTypeId;
         activity.runInBackground(new StackDataLoader(this));
         AdView localAdView = (AdView)galleryHeader.findViewById(R.id.bookstore_recommend_ad);
         // Each ad view gets its own position mark before loading; the third one sits in the
         // footer, not the header.
         localAdView.setPositionMark("bookstore1");
         localAdView.loadAds();
         AdView localAdView2 = (AdView)galleryHeader.findViewById(R.id.bookstore_recommend_ad1);
         localAdView2.setPositionMark("bookstore");
         localAdView2.loadAds();
         footAd.setPositionMark("bookstore4");
         footAd.loadAds();
      }
   }
   /**
    * Called by the handler right after showStackData. It shows the header, creates the gallery
    * adapter once and refreshes it on every reply.
    */
   static void showGallery(RecommendView recommendView) {
      recommendView.galleryHeader.setVisibility(0);
      if (recommendView.galleryAdapter == null) {
         recommendView.galleryAdapter = new RecommendGalleryAdapter2(recommendView);
         recommendView.gallery.setAdapter(recommendView.galleryAdapter);
      }
      recommendView.galleryAdapter.notifyDataSetChanged();
      if ((recommendView.coverBookList != null) && (recommendView.coverBookList.length() > 0)) {
         recommendView.coverCount = recommendView.coverBookList.length();
         // The indicator is drawn here only while the first cover is selected. It is 20dp high,
         // with one mark per entry in coverBookList, and index 0 is current; with 6 covers it
         // draws six marks with the first one current.
         if (recommendView.gallery.getSelectedItemPosition() == 0) {
            recommendView.pointView.setImageBitmap(recommendView.activity.createPageIndicator(recommendView.activity.dpToPx(20.0F), recommendView.coverBookList.length(), 0));
         }
      }
   }

   /**
    * Rebuilds all per-row state from recommendList. The lists and offsets are cleared first, so a
    * second reply replaces the first instead of appending to it.
    */
   static void showStackData(RecommendView recommendView) {
      // 8 is GONE and 0 is VISIBLE, so the loading panel is swapped for the list.
      recommendView.loadingLayout.setVisibility(8);
      recommendView.listView.setVisibility(0);
      
      if (recommendView.recommendList != null) {
         recommendView.allBooks.clear();
         recommendView.highlightBooks.clear();
         recommendView.secondGroupStart = 0;
         recommendView.thirdGroupStart = 0;
         recommendView.groupCount = 0;
         int i = 0;
         while (i < recommendView.recommendList.length())
         {
            recommendView.currentJson = recommendView.recommendList.optJSONObject(i);
             // A fresh BookUpdate is made per row; reusing one object would make every entry in
             // allBooks the same row.
             recommendView.bookItem = new com.jaltelio.QDReader.model.BookUpdate();
             // The JSON keys land in BookUpdate fields that do not share their names: BookId goes
             // to isVip, GroupId to updateCount, OrderIdEx to chapterCount, IsShowCover to
             // sortOrder, and so on. Readers of allBooks rely on this mapping. Missing keys give 0
             // from optInt and "" from optString.
             recommendView.bookItem.isVip = recommendView.currentJson.optInt("BookId");
             recommendView.bookItem.updateTime = recommendView.currentJson.optString("BookName");
             recommendView.bookItem.volumeName = recommendView.currentJson.optString("Description");
             recommendView.bookItem.updateCount = recommendView.currentJson.optInt("GroupId");
             recommendView.bookItem.latestChapterName = recommendView.currentJson.optString("GroupName");
             recommendView.bookItem.chapterCount = recommendView.currentJson.optInt("OrderIdEx");
             recommendView.bookItem.sortOrder = recommendView.currentJson.optInt("IsShowCover");
             recommendView.bookItem.coverUrl = recommendView.currentJson.optString("CategoryName");
             recommendView.bookItem.chapterTitle = recommendView.currentJson.optString("AuthorName");
            recommendView.allBooks.add(recommendView.bookItem);
            if (recommendView.currentJson.optInt("OrderIdEx") == 1) {
            	recommendView.highlightBooks.add(recommendView.bookItem);
            }
            // record where the second and third groups begin
            if ((i > 0) && recommendView.recommendList.optJSONObject(i - 1).optInt("GroupId") != recommendView.bookItem.updateCount) {
            	// Any change from the previous row's GroupId counts, even a return to an earlier
            	// id. With GroupIds 5,5,7,7,9, groupCount becomes 1 at i=2 and 2 at i=4.
            	recommendView.groupCount = recommendView.groupCount + 1;
            }
            // Zero marks "unset". A real start is never 0, because groupCount only grows when i >
            // 0. In the 5,5,7,7,9 example this sets secondGroupStart to 2 and thirdGroupStart to
            // 4.
            if ((recommendView.groupCount == 1) && (recommendView.secondGroupStart == 0)) {
            	recommendView.secondGroupStart = i;
                String message = "set sencond:" + recommendView.secondGroupStart;
            }
            if ((recommendView.groupCount == 2) && (recommendView.thirdGroupStart == 0)) {
            	recommendView.thirdGroupStart = i;
                String message = "set third:" + recommendView.thirdGroupStart;
            }
            i = i + 1;
         }
            // The grid adapter is recreated on every call, while completeAdapter is created once
            // and then only notified.
            recommendView.gridAdapter = new RecommendGridAdapter(recommendView);
            if (recommendView.completeAdapter == null) {
            	recommendView.completeAdapter = new BookstoreCompleteAdapter(recommendView);
                recommendView.listView.setAdapter(recommendView.completeAdapter);
            }
            recommendView.completeAdapter.notifyDataSetChanged();
            recommendView.footerLayout.setVisibility(0);
            recommendView.toTopView.setVisibility(0);
            recommendView.toTopView.setText("\u56de\u5230\u9876\u90e8");
            recommendView.footGrid.setVisibility(0);
            // siteTypeId 0 gets a five-column footer grid; any other value gets four columns.
            if (recommendView.activity.application.siteTypeId == 0) {
            	recommendView.footGrid.setNumColumns(5);
            }else {
            	recommendView.footGrid.setNumColumns(4);
            }
            if (recommendView.gridAdapter != null) {
            	recommendView.footGrid.setAdapter(recommendView.gridAdapter);
            	recommendView.footGrid.setOnItemClickListener(recommendView.gridItemClickListener);
            }
         
      }
   
   }

 
   /**
    * Starts ShowBookActivity with the id in the QDBookId extra; the id is not checked here.
    */
   public final void openBook(int bookId)
   {
      Intent localIntent = new Intent();
      localIntent.putExtra("QDBookId", bookId);
      localIntent.setClass(activity, ShowBookActivity.class);
      activity.startActivity(localIntent);
   }
   /**
    * Both menu entries carry bookId as their tag and share popupClickListener, so the id travels
    * on the tapped view rather than in a field.
    */
   public final void showBookMenu(View view, int bookId) {
      View localView = inflater.inflate(R.layout.recomend_item_menu, null);
      TextView localTextView1 = (TextView) (localView.findViewById(R.id.add_book));
      TextView Opentoread = (TextView) (localView.findViewById(R.id.open_to_read));
      localTextView1.setTag(Integer.valueOf(bookId));
      Opentoread.setTag(Integer.valueOf(bookId));
      localTextView1.setOnClickListener(popupClickListener);
      Opentoread.setOnClickListener(popupClickListener);
      // Each call builds a new PopupWindow and overwrites this field, so dismissPopup only closes
      // the most recent one.
      popupWindow = new PopupWindow(localView);
      popupWindow.setWidth(activity.dpToPx(90.0F));
      popupWindow.setHeight(activity.dpToPx(100.0F));
      popupWindow.setFocusable(true);
      popupWindow.setTouchable(true);
      popupWindow.setOutsideTouchable(true);
      popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
      // something which will hide popwindow when click other part of window
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      // This receives the anchor's window coordinates. The popup is placed 50dp to the left of
      // that point and 30dp below it, using listView's window.
      int[] arrayOfInt = new int[2];
          // Save the position of the view(x,y) in the window
          // in the array
          view.getLocationInWindow(arrayOfInt);
          try {
              // Show popup next to the view
              popupWindow.showAtLocation(listView, Gravity.TOP | Gravity.LEFT,
                      arrayOfInt[0] - activity.dpToPx(50.0F), arrayOfInt[1] + activity.dpToPx(30.0F));
              popupWindow.update();
          } catch (Exception e) {
          }
       }
 
   
   /**
    * Does nothing if no popup has been created yet.
    */
   public final void dismissPopup()
   {
      if (popupWindow != null)
      {
         popupWindow.dismiss();
      }
   }
   
   public final View createLabel(String title)
   {
      TextView localTextView = new TextView(activity);
      localTextView.setText(title);

      int[] colors = new int[3];
      colors[0] = -44653;
      colors[1] = -11881927;
      colors[2] = -23993;
      // Math.random() is in [0,1), so the index is 0, 1 or 2; for example 0.7 gives 2.1, which
      // truncates to 2.
      int Bcolor = colors[(int)(3.0D * Math.random())];
      localTextView.setTextSize(16.0F);
      localTextView.setBackgroundResource(R.drawable.top_item_bg);
      localTextView.setPadding(activity.dpToPx(10.0F), activity.dpToPx(5.0F), activity.dpToPx(10.0F), activity.dpToPx(5.0F));
      localTextView.setTextColor(Bcolor);
      // Every label gets the same titleClickListener instance.
      localTextView.setOnClickListener(titleClickListener);
      return localTextView;
   }
   

}
