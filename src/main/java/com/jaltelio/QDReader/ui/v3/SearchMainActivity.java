/*
 * Builds a book-search screen with a keyword box, a horizontal bar of sort options, and a starting
 * pane of hot words and saved search history. That pane is swapped for a result list once a search
 * runs. onCreate wires the listeners, then either searches at once for a keyword passed in the
 * launching intent or loads hot words and history. performSearch and showSearchResult turn the
 * typed keyword into an encoded query and hand it to a SearchBookView_BookStore_BookList. The
 * encoded query is kept in searchQuery, so a filter string returned through onActivityResult into
 * requestUrl can be appended and the search re-run from page 0.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.view.SearchBookView_BookStore_BookList;
import com.jaltelio.QDReader.ui.widget.PaneLayoutParams;
import com.jaltelio.QDReader.ui.widget.PredicateLayout;
import com.jaltelio.QDReader.ui.widget.QDHorizontalScrollView;
import com.jaltelio.QDReader_C1000616.R;

import java.net.URLEncoder;

public class SearchMainActivity extends BaseActivity {
   
   public SearchBookView_BookStore_BookList bookListView;
   public String searchKeyword = null;
   public AutoCompleteTextView keywordEdit;
   public Button searchButton;
   public LinearLayout searchContainer;
   public ScrollView mainView;
   public LinearLayout resultContainer;

   /**
    * Sort value of the current choice; updateSortSelection disables the sort item whose ranker
    * equals it, ignoring case.
    */
   public String selectedSortValue = "";
   public SearchResultListener resultListener;
   LayoutInflater inflater;
   
   LinearLayout loadingView;
   LinearLayout sortLayout;
   QDHorizontalScrollView sortScrollView;
   TextView filterView;   
   PredicateLayout hotLayout, historyLayout;
   ImageView scrollArrow;
   TextView changeHotView, clearHistoryView;
   public boolean largeText;
   LinearLayout sortItemsLayout;
   String[] sortNames;
   String[] sortValues;
   /**
    * Index of the first hot word shown on the next populateHotWords call; it moves forward one
    * page at a time and wraps back to 0.
    */
   int hotWordOffset = 0;
   /**
    * Static, so it outlives this activity and is shared by all instances; onCreate starts a fetch
    * only while it is still null.
    */
   public static String[] hotWords;
   ImageLoader imageLoader;
   
   /**
    * Filter string read from the result of request code 1 and appended after the query; null until
    * such a result arrives.
    */
   public String requestUrl = null;
   Handler handler = new SearchLabelHandler(this);
   String filterParams = "";
   private View.OnClickListener sortClickListener = new RankerTagClickListener(this);
   View.OnClickListener keywordClickListener = new KeywordClickListener(this);

   /**
    * Encoded query part of the request, starting with "?key="; kept so that a later filter can
    * re-run the same keyword.
    */
   String searchQuery = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
     this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
         WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
     inflater = LayoutInflater.from(this);
     
     resultContainer = (LinearLayout)inflater.inflate(R.layout.searchview, null);
      setContentView(resultContainer);

      keywordEdit = (AutoCompleteTextView)resultContainer.findViewById(R.id.search_keyword_edittext);
      searchButton = (Button)resultContainer.findViewById(R.id.searchview_btn);
      searchButton.setVisibility(View.VISIBLE);
      sortLayout = (LinearLayout)resultContainer.findViewById(R.id.sort_layout);
      filterView = (TextView)resultContainer.findViewById(R.id.bigSearch_fliter);
      scrollArrow = (ImageView)resultContainer.findViewById(R.id.searchview_scrollarrow);

      sortItemsLayout = (LinearLayout)resultContainer.findViewById(R.id.dependent_content);
      sortScrollView = (QDHorizontalScrollView)resultContainer.findViewById(R.id.dependent_view);      
      sortScrollView.setScrollListener(new SearchLoadingListener(this));
      
      sortNames = this.getResources().getStringArray(R.array.big_search_sort_name);
      sortValues = this.getResources().getStringArray(R.array.big_search_sort_value);
      // sortNames and sortValues are parallel arrays read by the same index, so the value array
      // must be at least as long as the name array. Each item's tag keeps its value as ranker,
      // which updateSortSelection matches, and all items share sortClickListener.
      for (int i = 0; i < sortNames.length; i++) {
         String sortName = sortNames[i];
         String sortValue = sortValues[i];
         TextView sortItem = (TextView)inflater.inflate(R.layout.big_search_item, null);
         sortItem.setText(sortName);
         sortItem.setTextSize(13);
         SearchItemTag tag = new SearchItemTag(this, (byte)0);
         tag.ranker = sortValue;
         tag.title = sortName;
         sortItem.setTag(tag);
         sortItem.setOnClickListener(sortClickListener);
         sortItemsLayout.addView(sortItem);
      }
      
      this.filterView.setOnClickListener(new SearchFilterClickListener(this));

      // Posts SearchRefreshRunnable through handler to run one second after creation.
      handler.postDelayed(new SearchRefreshRunnable(this), 1000);

      // The hot-word and history pane sits in searchContainer until showSearchResult clears it for
      // the result list.
      searchContainer = (LinearLayout)resultContainer.findViewById(R.id.search_container);
      mainView = (ScrollView)inflater.inflate(R.layout.searchview_main, null);
      searchContainer.addView(mainView);

      changeHotView = (TextView)mainView.findViewById(R.id.searchview_main_change);
      clearHistoryView = (TextView)mainView.findViewById(R.id.searchview_main_clear);
      loadingView = (LinearLayout)mainView.findViewById(R.id.searchview_main_loading);
      hotLayout = (PredicateLayout)mainView.findViewById(R.id.searchview_main_hot);
      historyLayout = (PredicateLayout)mainView.findViewById(R.id.searchview_main_history);

      // The loading view shows and the hot-word layout stays hidden until populateHotWords has
      // words to put in it.
      loadingView.setVisibility(View.VISIBLE);
      hotLayout.setVisibility(View.GONE);

      // Large text is on only when the stored SettingHD value is "1" in any case; a missing value
      // defaults to "0", giving word size 14 instead of 18.
      this.largeText = DataRequestHelper.getSettingOrDefault(this.getDataStore(), "SettingHD", "0").equalsIgnoreCase("1")?true:false;

      this.searchButton.setOnClickListener(new SearchActionClickListener(this));
      this.changeHotView.setOnClickListener(new SearchHistoryClickListener(this));
      this.clearHistoryView.setOnClickListener(new SearchClearClickListener(this));
      this.searchButton.setOnClickListener(new SearchRetryClickListener(this));

      this.resultListener = new SearchResultHandler(this);
      
     Intent intent = getIntent();
     // A keyword passed under YingXiangKeyWord skips the start pane: it is put in the box,
     // URL-encoded with isTag=1 added, saved in searchQuery and searched at once.
     if (intent.hasExtra("YingXiangKeyWord")) {
      String keyword = intent.getStringExtra("YingXiangKeyWord");
      this.keywordEdit.setText(keyword);
      String params = "?key=" + URLEncoder.encode(keyword) + "&isTag=1";
      searchQuery = params;
      this.showSearchResult("http://api.example/api/SearchBooksRmt.ashx" + params);
     } else {
      // Without such a keyword, cached hot words are shown straight away, or else
      // FetchSearchTopsTask runs in the background; saved history is listed either way.
      if (imageLoader == null) imageLoader = new ImageLoader(this); 
      if (hotWords == null) this.runInBackground(new FetchSearchTopsTask(this));
      else this.populateHotWords();
      this.populateHistory();
     }

     // The button shows the search label when the box holds text and the back label when it is
     // empty; performSearch reads this label to choose between searching and closing.
     if (!keywordEdit.getText().toString().equals("")) this.searchButton.setText("搜索");
     else this.searchButton.setText("返回");
     
     this.keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
     this.trackCmfu("", "", "", "SearchMainActivity", "", this.application.pageName);
  }

    /**
     * Walks every sort item and compares its tag's ranker with selectedSortValue. The match is
     * disabled, and the bar scrolls so that item sits 100 px right of the scroll start, clamped at
     * 0: an item at left 260 scrolls to 160, and one at left 60 scrolls to 0. Other items are
     * re-enabled, so only one stays disabled when the values are unique.
     */
    public final void updateSortSelection() {
       for (int i = 0; i < this.sortItemsLayout.getChildCount(); i++) {
          TextView item = (TextView)sortItemsLayout.getChildAt(i);
          SearchItemTag tag = (SearchItemTag)item.getTag();
          if (tag.ranker.equalsIgnoreCase(selectedSortValue)) {
             item.setEnabled(false);
             item.setTextColor(Color.WHITE);
             int scrollx = item.getLeft() - 100;
             if (scrollx < 0) scrollx = 0;
             sortScrollView.smoothScrollTo(scrollx, 0);
          } else {
             item.setEnabled(true);
             item.setTextColor(Color.WHITE);
          }
       }
    }

   /**
    * Shows one page of at most 20 hot words starting at hotWordOffset, then advances the offset by
    * the number added. With 50 words, successive calls show 0–19, then 20–39, then 40–49; after
    * that the offset reaches 50 and wraps to 0. Returns without change while hotWords is null.
    */
   private void populateHotWords() {
    if (hotWords == null) return;
      this.loadingView.setVisibility(View.GONE);
      this.hotLayout.setVisibility(View.VISIBLE);

      // Old words are removed first so that each call shows only the new page.
      this.hotLayout.removeAllViews();
      for (int i = hotWordOffset; i < hotWords.length; i++) {
       String word = hotWords[i];
       final TextView wordView = new TextView(this);
       wordView.setText(word);
       if (largeText) wordView.setTextSize(18);
       else wordView.setTextSize(14);
       wordView.setBackgroundColor(0xFF666666);
       wordView.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
       wordView.setTextColor(Color.WHITE);
       wordView.setOnClickListener(keywordClickListener);
       if (this.hotLayout.getChildCount() < 20) this.hotLayout.addView(wordView, new PaneLayoutParams(10, 5));
      }

      // The child count equals the words added in this call because the layout was emptied above.
      hotWordOffset += this.hotLayout.getChildCount();
      if (hotWordOffset >= hotWords.length) hotWordOffset = 0;
   }

   /**
    * Rebuilds the history pane from the keys in the data store, one clickable text per key, using
    * the same click listener as the hot words.
    */
   private void populateHistory() {
     this.historyLayout.removeAllViews();
     String[] history = this.getDataStore().getSearchKeys();
     for (String word : history) {
      TextView wordView = new TextView(this);
      wordView.setText(word);
      wordView.setTextColor(Color.BLACK);
      if (largeText) wordView.setTextSize(18);
      else wordView.setTextSize(14);
      wordView.setOnClickListener(keywordClickListener);
      this.historyLayout.addView(wordView, new PaneLayoutParams(10, 5));
     }
   }

   /**
    * Static entry points that let helper classes outside this one reach the private populate
    * methods.
    */
   static void refreshHotWords(SearchMainActivity activity) {
     activity.populateHotWords();
   }

   static void clearHistory(SearchMainActivity activity) {
     // Stored keys are emptied before the redraw, so the history pane comes back empty.
     activity.getDataStore().clearSearchKeys();
     activity.populateHistory();
   }
   
   /**
    * If the button shows the back label, the activity closes. Otherwise the keyword is saved to
    * history, the keyboard is hidden and a new "?key=" query is built, with requestUrl appended
    * when a filter has been chosen. The search event is tracked in both cases.
    */
   public final void performSearch() {
    String keyword = keywordEdit.getText().toString();
    this.searchKeyword = keyword;
    String buttonText = this.searchButton.getText().toString();
    if (buttonText.equals("返回")) {
       this.finish();
    } else {
      this.getDataStore().addSearchKey(keyword);
      InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
      searchQuery = "?key=" + java.net.URLEncoder.encode(keyword);
      if (requestUrl == null) 
         this.showSearchResult("http://api.example/api/SearchBooksRmt.ashx" + searchQuery);
      else 
         this.showSearchResult("http://api.example/api/SearchBooksRmt.ashx" + searchQuery + requestUrl);
    }
    if (requestUrl != null) {
     // The tracking tag is requestUrl with each & turned into _, so "&a=1&b=2" is sent as
     // "_a=1_b=2".
     String str_tag = requestUrl.replaceAll("&", "_");
     this.trackCmfu("", "", str_tag, "GoSearch", keyword + "", this.application.pageName);
    } else {
     this.trackCmfu("", "", "", "GoSearch", keyword + "", this.application.pageName);
    }
   }
   
   /**
    * Replaces the start pane with a fresh result list that fills searchContainer, shows the sort
    * bar and starts the request for the given URL. The button then reads as back, so the next
    * performSearch press closes the activity unless the label is changed again.
    */
   public final void showSearchResult(String criteria)
    {
     this.searchContainer.removeAllViews();
     this.sortLayout.setVisibility(View.VISIBLE);
     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
     bookListView = new SearchBookView_BookStore_BookList(this);
     this.searchContainer.addView(bookListView, params);
     bookListView.search(criteria, false);
     searchButton.setText("返回");   
    }

   @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
   super.onActivityResult(requestCode, resultCode, intent);
   
   switch (requestCode) {
   // Only request code 1 is handled, and a null intent leaves requestUrl unchanged. The new filter
   // is stored even when there is no result list, so a later performSearch appends it. An existing
   // list restarts from page 0 with searchQuery, filterParams and the filter joined in that order.
   case 1: {
    if (intent != null) {
     this.requestUrl = intent.getStringExtra("RequestUrl");
     if (this.bookListView != null) {
      this.bookListView.pageIndex = 0;
      this.bookListView.search("http://api.example/api/SearchBooksRmt.ashx" + searchQuery + this.filterParams + this.requestUrl, false);
     }
    }
   }
   }
  }
}
