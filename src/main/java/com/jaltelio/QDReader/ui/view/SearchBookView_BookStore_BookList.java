/*
 * A RelativeLayout that lists paged book search results for a SearchMainActivity, which both
 * constructors require as the context. search builds the page URL from the given query URL and
 * pageIndex and runs a SearchBooksTask2 in the background. The static handleSearchResult and
 * showNoResult rebuild the list header and refresh the shared SearchResultAdapter from the
 * resultArray and authorInfo fields. When resultArray is empty, a RecommendBooksTask is started
 * instead. openBook starts ShowBookActivity, and showMenu places a small two-action popup next to
 * a tapped view.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.v3.SearchMainActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.view.BigSearchHeaderView;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchBookView_BookStore_BookList extends RelativeLayout {
    /**
     * Created lazily on the first search call and reused afterwards.
     */
    com.jaltelio.QDReader.net.VoteLogLoader httpHelper;
    /**
     * Created in initView and reached by helper classes only through getImageLoader.
     */
    private com.jaltelio.QDReader.net.ImageLoader dataProvider;
    SearchMainActivity activity;
    LayoutInflater inflater;
    /**
     * Inflated again on every showNoResult call and placed inside headerLayout.
     */
    public LinearLayout keywordHeaderView;
    /**
     * The first list header, added in initView; its children are swapped between the author
     * header, the no-result header and nothing.
     */
    LinearLayout headerLayout;
    LinearLayout.LayoutParams containerParams;
    Handler handler;
    LinearLayout contentLayout;
    SearchResultAdapter adapter;
    ListView listView;
    public JSONArray searchFilter;
    public JSONObject authorInfo;
    /**
     * Starts as an empty array, so handleSearchResult takes its empty branch until results are
     * stored here.
     */
    JSONArray resultArray;
    SimpleDateFormat dateFormat;
    /**
     * Sent as the p parameter of each request; initView resets it to 0.
     */
    public int pageIndex;
    String keywordText;
    LinearLayout footerLayout;
    TextView footerName;
    BigSearchHeaderView headerView;
    /**
     * Refreshed from the SettingBookStoreNoImage setting on every search.
     */
    boolean noImageMode;
    /**
     * Holds only the most recent menu popup, the one dismissSearch closes.
     */
    PopupWindow popupWindow;
    String keyword;

    public SearchBookView_BookStore_BookList(Context context) {
        super(context);

        keywordHeaderView = null;
        searchFilter = null;
        authorInfo = null;
        resultArray = new JSONArray();
        headerLayout = null;

        containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        handler = new SearchResultHandler(this);
        keywordText = null;

 
        // The cast throws ClassCastException if the view is inflated with any other context.
        activity = (SearchMainActivity) context;
        initView();
    }

    /**
     * Sets the same initial state as the one-argument constructor, so both paths produce an
     * identical view.
     */
    public SearchBookView_BookStore_BookList(Context context, AttributeSet attrs) {
        super(context, attrs);

        keywordHeaderView = null;
        searchFilter = null;
        authorInfo = null;
        resultArray = new JSONArray();
        headerLayout = null;

        containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        handler = new SearchResultHandler(this);
        keywordText = null;

 
        
        activity = (SearchMainActivity) context;
        initView();
    }

    // Gives the helper classes of this view access to the private data provider.
    static com.jaltelio.QDReader.net.ImageLoader getImageLoader(SearchBookView_BookStore_BookList view) {
        return view.dataProvider;
    }

    private void initView() {
        dataProvider = new com.jaltelio.QDReader.net.ImageLoader(activity);

        inflater = LayoutInflater.from(this.activity);
        this.contentLayout = (LinearLayout) inflater.inflate(R.layout.bookstore_booklist, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
 
        this.addView(this.contentLayout, params);

        listView = (ListView)this.contentLayout.findViewById(R.id.lstBooklist);

        TextView textView = (TextView) this.contentLayout.findViewById(R.id.current_action);
        // Adds the activity's getRandomMingju text on a new line after the existing action text.
        textView.setText(textView.getText() + "\n" + activity.getRandomMingju());
        // Shows the first child and hides the second; handleSearchResult sets the same pair when
        // no results come back.
        this.contentLayout.getChildAt(0).setVisibility(View.VISIBLE);
        this.contentLayout.getChildAt(1).setVisibility(View.GONE);  
        // The pattern kk counts hours 1 to 24, so midnight prints as 24:00, not 00:00.
        dateFormat = new  SimpleDateFormat("yyyy-MM-dd kk:mm");  

        listView.setOnItemClickListener(new SearchItemClickListener(this));

        pageIndex = 0;
        // The footer gets this local FooterClickListener, not the field of the same name declared
        // further down.
        OnClickListener footerClickListener= new FooterClickListener(this);

        headerLayout = new LinearLayout(this.activity);

        // Added before any adapter is set, because older ListView versions reject headers added
        // after setAdapter.
        listView.addHeaderView(headerLayout);

        footerLayout = (LinearLayout) inflater.inflate(R.layout.bookstore_booklist_footer, null);
        listView.addFooterView(footerLayout);

        footerLayout.setOnClickListener(footerClickListener);
        footerName = (TextView)this.footerLayout.findViewById(R.id.bookstore_booklist_footer_name);
    }

    public final void search(final String keywordUrl, final boolean isLoadNextPage) {
        keywordText = keywordUrl;
        // The activity's keyword, not the URL, is what showNoResult shows in its message.
        keyword = this.activity.searchKeyword;

        if (httpHelper == null) {
            httpHelper = new com.jaltelio.QDReader.net.VoteLogLoader(activity);
        }

        String result = com.jaltelio.QDReader.DataAccess.DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingBookStoreNoImage", "0");
        // Only the value 1, in any case, turns no-image mode on; a missing setting falls back to
        // 0.
        if (result.equalsIgnoreCase("1")) {
            this.noImageMode = true;
        } else {
            this.noImageMode = false;
        }

        // The page is appended with &, so keywordUrl must already contain a query string; for
        // example, a URL ending in q=x with pageIndex 2 becomes q=x&p=2.
        final String url =  keywordUrl + "&p=" + pageIndex;

        String logText = "大搜索接口URL===" + url;

        // isLoadNextPage is passed on so the task knows whether this request loads a following
        // page or a fresh one.
        this.activity.runInBackground(new SearchBooksTask2(this, url, isLoadNextPage));
    }

    static void handleSearchResult(
            SearchBookView_BookStore_BookList view) {
        // Stays null when authorInfo is missing, lacks AuthorId, or getString throws.
        String authorId = null;
        if (view.authorInfo != null) {
            if (view.authorInfo.has("AuthorId")) {
                try {
                    authorId = view.authorInfo.getString("AuthorId");
                    String logText = "authorId==" + authorId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if ((view.resultArray != null) && (view.resultArray.length() > 0)) {
            if (view.activity.selectedSortValue.equals("")) {
                // The author header appears only with no sort selected and a positive id; an
                // AuthorId of 0 clears the header. Integer.valueOf needs a decimal integer string.
                if (authorId != null && Integer.valueOf(authorId) > 0) {
                    if (view.headerView == null) {
                        view.headerView = new BigSearchHeaderView(view.activity);
                    }

                    view.headerView.bindData(view.authorInfo);

                    view.headerLayout.removeAllViews();
                    view.headerLayout.addView(view.headerView);
                }
                else {
                    view.headerLayout.removeAllViews();  
                }
            }
            else {
                view.headerLayout.removeAllViews();
            }

            int count = view.listView.getHeaderViewsCount();
            if ( count == 0) {
                AdView adView = new AdView(view.activity, "searchresult");
                adView.loadAds();
                view.listView.addHeaderView(adView);        
            }

            // One adapter is created and bound on first use; later calls only notify it so the
            // list redraws from resultArray.
            if (view.adapter == null) {
                view.adapter = new SearchResultAdapter(view);
                view.listView.setAdapter(view.adapter);
            }

            view.adapter.notifyDataSetChanged();
        } else {
            // A null or empty result restores the first and second child states from initView and
            // starts loading recommendations in the background.
            view.contentLayout.getChildAt(0).setVisibility(View.VISIBLE);
            view.contentLayout.getChildAt(1).setVisibility(View.GONE);  

            view.activity.runInBackground(new RecommendBooksTask(view));
        }
    }

    static void showNoResult(final SearchBookView_BookStore_BookList view) {
        // A fresh header is inflated each time, so the old one is dropped by removeAllViews rather
        // than reused.
        view.keywordHeaderView = (LinearLayout)view.inflater.inflate(R.layout.bookstore_search_keyword_header, null);

        view.headerLayout.removeAllViews();
        view.headerLayout.addView(view.keywordHeaderView, view.containerParams);
        ((TextView)view.keywordHeaderView.findViewById(R.id.bookstore_search_keyword_header_txt)).setText("很抱歉，没有找到与 “" + view.keyword + "” 相关的结果");
        Button button = (Button)view.keywordHeaderView.findViewById(R.id.bookstore_search_keyword_header_back);
        // The back button is hidden, and its listener only matters if it is shown again.
        button.setVisibility(View.GONE);
        button.setOnClickListener(new NoOpClickListener(view));

        // The adapter is created here too if no results were ever shown, so the list has an
        // adapter for the header to appear with.
        if (view.adapter == null) {
            view.adapter = new SearchResultAdapter(view);
            view.listView.setAdapter(view.adapter);
        }
        view.adapter.notifyDataSetChanged();
    }

    public final void openBook(final int bookId) {
        Intent intent = new Intent();
        // The book id travels to ShowBookActivity under the QDBookId extra.
        intent.putExtra("QDBookId", bookId);
        intent.setClass(this.activity, ShowBookActivity.class);
        this.activity.startActivity(intent);

    }

    OnClickListener footerClickListener = new ItemPositionClickListener(this);

    /**
     * Both popup entries share this listener and carry the item index as their tag, so it must
     * tell them apart through the tag and the view.
     */
    OnClickListener menuClickListener = new BookActionClickListener(this);


    public final void showMenu(View view, int index) {
        View contentView = this.inflater.inflate(R.layout.recomend_item_menu, null);

        TextView addLagter = (TextView)contentView.findViewById(R.id.add_book);
        TextView openToRead = (TextView)contentView.findViewById(R.id.open_to_read);

        addLagter.setTag(index);
        openToRead.setTag(index);

        addLagter.setOnClickListener(menuClickListener);
        openToRead.setOnClickListener(menuClickListener);

        // A new popup is built on each call and replaces the field, so an earlier popup that is
        // still open is no longer reachable through dismissSearch.
        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(activity.dpToPx(90.0F));
        popupWindow.setHeight(activity.dpToPx(100.0F));   
        popupWindow.setFocusable(true);    
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
        // A background drawable lets older PopupWindow versions dismiss on outside touches and the
        // back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        view.getLocationInWindow(location);

        try {
            // The popup is placed 50dp left of and 30dp below the tapped view's top-left corner in
            // window coordinates.
            popupWindow.showAtLocation(listView, Gravity.TOP | Gravity.LEFT, location[0] - activity.dpToPx(50.0F), location[1] + activity.dpToPx(30.0F));
            popupWindow.update();
        } catch (Exception e) {
        }
    }

    public final void dismissSearch() {
        // popupWindow stays null until the first showMenu call, hence the check.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
