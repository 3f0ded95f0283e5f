/*
 * Builds a ranking screen in code: a vertical root holding a title header, a horizontally
 * scrolling row of category tabs and a pager of book lists that fills the remaining height.
 * onCreate creates the first list page, starts its load and attaches the pager adapter.
 * populateCategories then reads peerTops, adds one more list page per extra entry, builds one tab
 * per entry tagged with that entry's Name and TopId, selects page 0 and refreshes the adapter.
 * selectPage highlights the chosen tab through updateTabEnabled, which also copies that tab's
 * TopId into topId, and then moves the pager.
 */
package com.jaltelio.QDReader.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.GroupActivity.BookStoreActivity;
import com.jaltelio.QDReader.ui.v3.view.BookListView;
import com.jaltelio.QDReader.ui.v3.view.BookStoreTitleView;
import com.jaltelio.QDReader.ui.widget.QDViewPager;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookStore_PaiHang_Activity extends BookStoreActivity {
    LinearLayout rootLayout = null;

    HorizontalScrollView categoryScrollView;
    LinearLayout categoryContainer;
    QDViewPager viewPager2;
    LinearLayout loadingLayout;
    TextView currentActionView;
    ArrayList pageViews;
    CategoryLoadListener pageListener;
    String categoryName = null;
    /**
     * Starts as the "TopId" intent extra, or -1 when it is absent, and is overwritten with the
     * selected tab's TopId each time updateTabEnabled finds a tab.
     */
    public int topId = -1;
    String secondaryName = null;

    /**
     * JSON objects carrying "Name" and "TopId"; the array length decides how many list pages and
     * tabs populateCategories creates.
     */
    JSONArray peerTops;
    LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(this);

        categoryName = getIntent().getStringExtra("Name");
        topId = getIntent().getIntExtra("TopId", -1);

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.white));

        // The root is set as content first, so every view added to it below appears in
        // top-to-bottom order: header, tab row, pager.
        setContentView(rootLayout, rootParams);

        // 头部标题
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        BookStoreTitleView headerView = new BookStoreTitleView(this);
        headerView.setTitleText(categoryName);

        rootLayout.addView(headerView, headerLayoutParams);

        // 顶部分类
        categoryScrollView = (HorizontalScrollView) inflater.inflate(
                R.layout.bookstore_paihang_topgroup_layout, null);
        categoryContainer = (LinearLayout) categoryScrollView
                .findViewById(R.id.booksview_activity_top_category);
        categoryScrollView.setId(999);
        rootLayout.addView(categoryScrollView, headerLayoutParams);


        viewPager2 = new QDViewPager(this);
        LinearLayout.LayoutParams vp2params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A weight of 1 makes the pager take whatever height the header and tab row leave over.
        vp2params.weight = 1.0f;
        rootLayout.addView(viewPager2, vp2params);

        loadingLayout = (LinearLayout) inflater.inflate(R.layout.loadingcontrol, null);
        currentActionView = (TextView) loadingLayout.findViewById(R.id.current_action);
        // Keeps the layout's existing text and appends the getRandomMingju result on a new line
        // below it.
        currentActionView.setText(currentActionView.getText() + "\n" + getRandomMingju());

        viewPager2.setOnPageChangeListener(new PaiHangPageChangeListener(this));

        pageViews = new ArrayList();

        // The first page is built here, so the pager has one page before any category data is
        // read; populateCategories only adds pages from index 1 onward.
        BookListView listView3 = new BookListView(this);
        listView3.addFooter("pageIndex");
        pageViews.add(listView3);

        // The presenter is assigned before loadData so that the load has a listener to report to.
        listView3.listPresenter = new PageDataListener(this);
        listView3.loadData();

        pageListener = new CategoryLoadListener(this);
        viewPager2.setAdapter(pageListener);
    }

    /**
     * Static helper that works entirely through the passed activity's fields. The loop starts at 1
     * because page 0 already exists; with 4 entries it adds 3 lists, giving 4 pages in total.
     */
    static void populateCategories(BookStore_PaiHang_Activity activity) {
        // 顶部分类
        if (activity.peerTops != null && activity.peerTops.length() > 1) {
            for (int no = 1; no < activity.peerTops.length(); no++) {
                BookListView listView = new BookListView(activity);
                listView.addFooter("pageIndex");
                activity.pageViews.add(listView);

            }
        }

        // The tab row is shown only for two or more entries; a null array or a single entry hides
        // it.
        if (activity.peerTops != null && activity.peerTops.length() > 1) {
            activity.categoryScrollView.setVisibility(View.VISIBLE);

            // Clears tabs left by an earlier call before rebuilding them.
            activity.categoryContainer.removeAllViews();

            LinearLayout.LayoutParams topCateParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            topCateParams.weight = 1.0f;

            for (int no = 0; no < activity.peerTops.length(); no++) {
                JSONObject subCate = activity.peerTops.optJSONObject(no);

                LinearLayout categoryItem = (LinearLayout) activity.inflater.inflate(
                        R.layout.bookstore_paihang_titleitem, null);
                TextView categoryItemTextView = (TextView) categoryItem
                        .findViewById(R.id.group_title);
                ImageView lineView = (ImageView) categoryItem
                        .findViewById(R.id.split_line);
                categoryItemTextView.setText(subCate.optString("Name"));
                // The tag records the index in rankType and the entry's TopId in rankCount;
                // updateTabEnabled reads it back from the tab's TextView.
                PaiHangItem tagPHI = new PaiHangItem(activity, (byte) 0);
                tagPHI.rankType = no;
                tagPHI.rankCount = subCate.optInt("TopId");
                tagPHI.rankName = subCate.optString("Name");
                categoryItemTextView.setTag(tagPHI);
                activity.categoryContainer.addView(categoryItem, topCateParams);
                // A split line follows every tab except the last; with 3 entries, tabs 0 and 1
                // show it and tab 2 hides it.
                if (no < activity.peerTops.length() - 1) {
                    lineView.setVisibility(View.VISIBLE);
                } else if(no == activity.peerTops.length() - 1){
                    lineView.setVisibility(View.GONE);
                }
                categoryItemTextView
                        .setOnClickListener(new CategoryClickListener(activity));
            }
        } else {
            activity.categoryScrollView.setVisibility(View.GONE);
        }

        // Page 0 is selected whenever at least one entry exists, even when the tab row is hidden.
        if (activity.peerTops != null && activity.peerTops.length() > 0)
            activity.selectPage(0);
        // Lets the adapter see the pages appended to pageViews above.
        activity.pageListener.notifyDataSetChanged();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return false;
    }

    Handler handler5 = new PaiHangHandler(this);

    @Override
    public final void updateTabEnabled(int position) {
        // Returns unchanged when there is no tab at this position, for example before any tabs
        // have been built. Each tab is a LinearLayout whose first child is the tagged TextView.
        if (categoryContainer == null || categoryContainer.getChildAt(position) == null
                || ((LinearLayout) categoryContainer.getChildAt(position)).getChildAt(0) == null)
            return;

        final PaiHangItem currentPHI = (PaiHangItem) ((LinearLayout) categoryContainer.getChildAt(position)).getChildAt(0).getTag();
        topId = currentPHI.rankCount;
        for (int no = 0; no < categoryContainer.getChildCount(); no++) {
            final LinearLayout child = (LinearLayout) categoryContainer.getChildAt(no);
            TextView button = (TextView) child.getChildAt(0);
            if (no == position) {
                // The selected tab is disabled and drawn red; all others are re-enabled and given
                // the unselected colour.
                button.setEnabled(false);
                button.setTextColor(Color.RED);

                // Scrolls so the selected tab starts 100 px from the left edge, clamped at 0: a
                // left edge of 60 scrolls to 0, and 250 scrolls to 150.
                int sx = child.getLeft() - 100;
                if (sx < 0)
                    sx = 0;

                categoryScrollView.smoothScrollTo(sx, 0);
            } else {
                button.setEnabled(true);
                button.setTextColor(getResources().getColor(
                        R.color.v3_book_review_dragable_header_unselected));
            }
        }
    }

    @Override
    public final void selectPage(final int position) {
        // Nothing is done until onCreate has created the pager.
        if (viewPager2 == null)
            return;

        // The tab and topId are updated first, then the pager scrolls smoothly to the same index.
        updateTabEnabled(position);

         viewPager2.setCurrentItem(position, true);

    }
}
