/*
 * Builds a full-screen shelf page from the booksview_thumb layout: a pull-to-refresh list, an
 * empty panel with text and a button, and a progress bar. startLoading shows the progress bar and
 * runs LoadTask on a new thread. That task calls queryBooks, which fills queryResult and bookList,
 * then posts message 0 to LoadHandler. The handler creates the BookGridAdapter on first use,
 * refreshes it, switches between the list and the empty panel, and hides the progress bar. The
 * helper listeners and handler read the package-visible fields (adapter, category, loader,
 * activity) directly, and loader.sourceType and category.id decide the empty text, the button and
 * pull-to-refresh.
 */
package com.jaltelio.QDReader.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public final class BookCaseThumbView extends RelativeLayout {

    /**
     * Decoded lazily by getSplitBitmap and decoded again whenever the cached copy has been
     * recycled.
     */
    private Bitmap splitBitmap;
    /**
     * Stays null until LoadHandler handles its first message; notifyAdapter and updateEmptyView do
     * nothing while it is null.
     */
    public BookGridAdapter adapter;
    /**
     * Replaced wholesale by queryBooks, applyQueryResult or setBookList, never edited in place
     * here.
     */
    ArrayList bookList;
    BooksViewLayout loader;
    BaseActivity activity;
    PullToRefreshListView listView;
    LinearLayout emptyLayout;
    ProgressBar progressBar;
    TextView emptyText;
    Button emptyButton;
    /**
     * Written by queryBooks on the worker thread; applyQueryResult copies it into bookList.
     */
    ArrayList queryResult;
    GroupEntity category;
    /**
     * Multiplied by 10000 to form the row offset of each query, but queryBooks resets it to 0
     * first.
     */
    int pageIndex = 0;
    /**
     * Created while the view is constructed, so with the no-argument Handler constructor its
     * messages run on the Looper of the thread that built the view.
     */
    Handler handler = new LoadHandler(this);

    public BookCaseThumbView(BaseActivity activity1, BooksViewLayout booksviewlayout, GroupEntity group) {
        super(activity1);
        activity = activity1;
        category = group;
        loader = booksviewlayout;
        // -1 is MATCH_PARENT, so the view fills its parent in both directions.
        setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -1));
        // Inflated without a parent and then added with its own match-parent params.
        RelativeLayout relativelayout = (RelativeLayout)LayoutInflater.from(activity1).inflate(R.layout.booksview_thumb, null);
        addView(relativelayout, new android.widget.RelativeLayout.LayoutParams(-1, -1));
        listView = (PullToRefreshListView)relativelayout.findViewById(R.id.lst_qdbookcase_thumb);
        listView.setPullEnabled(true);
        emptyLayout = (LinearLayout)relativelayout.findViewById(R.id.booksview_thumb_empty);
        emptyText = (TextView)relativelayout.findViewById(R.id.booksview_thumb_empty_text);
        emptyButton = (Button)relativelayout.findViewById(R.id.booksview_thumb_empty_button);
        progressBar = (ProgressBar)relativelayout.findViewById(R.id.booksview_thumb_loading);
        // Source type 0 keeps pull-to-refresh on and picks one of two empty texts by group id 0;
        // any other source type disables pull and uses a third text.
        if(booksviewlayout.sourceType == 0)
        {
            if(group.id == 0)
                emptyText.setText("\u60A8\u8FD8\u6CA1\u6709\u5F00\u59CB\u770B\u4E66,\u53BB\u8D77\u70B9\u4E66\u5E93\u770B\u770B\u5427");
            else
                emptyText.setText("\u672C\u4E66\u67B6\u6682\u65E0\u4E66\u7C4D,\u53BB\u8D77\u70B9\u4E66\u5E93\u770B\u770B\u5427");
            listView.setPullEnabled(true);
        } else
        {
            emptyText.setText("\u672C\u4E66\u67B6\u6682\u65E0\u4E66\u7C4D,\u8BF7\u5BFC\u5165\u672C\u5730\u4E66\u7C4D");
            listView.setPullEnabled(false);
        }
        listView.updateArrowState(true);
        // Both listeners keep a reference to this view and act on its fields when fired.
        listView.setOnRefreshListener(new ThumbRefreshListener(this));
        EmptyButtonClickListener2 buttonclicklistener2 = new EmptyButtonClickListener2(this);
        emptyButton.setOnClickListener(buttonclicklistener2);
    }

    public final void startLoading()
    {
        // 0 is View.VISIBLE; LoadHandler sets it back to 8 (GONE) once the query result has been
        // applied.
        progressBar.setVisibility(0);
        (new Thread(new LoadTask(this))).start();
    }

    /**
     * Shows the empty panel and hides the list when the adapter has zero items, and does the
     * reverse otherwise; with no adapter yet, nothing changes. Because the empty branch re-applies
     * pull state, it can override setRefreshEnabled.
     */
    public final void updateEmptyView()
    {
        if(adapter != null)
            if(adapter.getCount() == 0)
            {
                emptyLayout.setVisibility(0);
                listView.setVisibility(8);
                if(loader.sourceType == 0)
                {
                    if(category.id == 0)
                        emptyText.setText("\u60A8\u8FD8\u6CA1\u6709\u5F00\u59CB\u770B\u4E66,\u53BB\u8D77\u70B9\u4E66\u5E93\u770B\u770B\u5427");
                    else
                        emptyText.setText("\u672C\u4E66\u67B6\u6682\u65E0\u4E66\u7C4D,\u53BB\u8D77\u70B9\u4E66\u5E93\u770B\u770B\u5427");
                    listView.setPullEnabled(true);
                    // Only category -2 under source type 0 gets a visible button, which
                    // EmptyButtonClickListener2 routes to MainGroupActivity.
                    if(category.id == -2)
                    {
                        emptyButton.setVisibility(0);
                        emptyButton.setText("\u67E5\u770B\u5B8C\u672C\u7279\u60E0");
                    } else
                    {
                        emptyButton.setVisibility(8);
                    }
                } else
                {
                    // For other source types the button is always shown, and a tap goes to
                    // loader.openFileBrowser.
                    emptyButton.setVisibility(0);
                    emptyButton.setText("\u5BFC\u5165\u4E66\u7C4D");
                    emptyText.setText("\u672C\u4E66\u67B6\u6682\u65E0\u4E66\u7C4D,\u8BF7\u5BFC\u5165\u672C\u5730\u4E66\u7C4D");
                    listView.setPullEnabled(false);
                }
            } else
            {
                emptyLayout.setVisibility(8);
                listView.setVisibility(0);
            }
    }

    /**
     * Returns the cached split drawable, decoding R.drawable.split on first use or after it was
     * recycled.
     */
    public final Bitmap getSplitBitmap()
    {
        if(splitBitmap == null || splitBitmap.isRecycled())
            splitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.split);
        return splitBitmap;
    }

    /**
     * Calls notifyDataSetChanged and changes view visibility, so call it on the thread that owns
     * the views.
     */
    public final void applyQueryResult()
    {
        bookList = queryResult;
        notifyAdapter();
        updateEmptyView();
    }

    /**
     * Static entry point that lets LoadHandler reach the private notifyAdapter.
     */
    static void refreshAdapter(BookCaseThumbView thumbview)
    {
        thumbview.notifyAdapter();
    }

    // Picks the shelf query for this category and stores its result as the book list
    static void queryBooks(BookCaseThumbView thumbview)
    {
        // With pageIndex set to 0, i is 10000 * 0 = 0, so every query below ends in "limit
        // 0,10000" and returns at most the first 10000 rows.
        thumbview.pageIndex = 0;
        ArrayList arraylist = new ArrayList();
        int i = 10000 * thumbview.pageIndex;
        // New-shelf queries match rows whose QDUserId is the current user or 0 and exclude
        // CategoryId -100. Category -1 adds no CategoryType filter; other ids filter on
        // CategoryType.
        if(thumbview.activity.application.isNewShelf())
        {
            // Category -100 bypasses SQL in both branches and takes getHistoryBooks.
            if(thumbview.category.id == -100)
                thumbview.queryResult = thumbview.activity.getDataStore().getHistoryBooks();
            else
            if(thumbview.loader.groupName.length() == 0)
            {
                if(thumbview.category.id == -1)
                    thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("( QDUserId=")).append(thumbview.activity.application.getQdUserId()).append("  or QDUserId=0 ) and CategoryId <> -100 order by LastReadTime desc  limit ").append(i).append(",10000").toString(), -1L);
                else
                    thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("(( QDUserId=")).append(thumbview.activity.application.getQdUserId()).append(" or QDUserId=0) and CategoryId <> -100 and CategoryType=").append(thumbview.category.id).append(" )  order by  LastReadTime desc limit ").append(i).append(",10000").toString(), -1L);
            } else
            {
                // A non-empty groupName is spliced in as the leading sort column, ahead of
                // LastReadTime desc.
                if(thumbview.category.id == -1)
                    thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("( QDUserId=")).append(thumbview.activity.application.getQdUserId()).append(" or QDUserId=0) and CategoryId <> -100   order by ").append(thumbview.loader.groupName).append(",LastReadTime desc  limit ").append(i).append(",10000").toString(), -1L);
                else
                    thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("( (QDUserId=")).append(thumbview.activity.application.getQdUserId()).append(" or QDUserId=0) and CategoryId <> -100 and CategoryType=").append(thumbview.category.id).append(" )  order by ").append(thumbview.loader.groupName).append(",LastReadTime desc limit ").append(i).append(",10000").toString(), -1L);
            }
        } else
        {
            // Old-shelf queries split by loader.sourceType: 0 selects Type 'qd' rows and other
            // values select Type <> 'qd' rows.
            if(thumbview.category.id == -100)
                thumbview.queryResult = thumbview.activity.getDataStore().getHistoryBooks();
            else
            if(thumbview.loader.sourceType == 0)
            {
                // Category -1 matches the user in the WHERE clause, requires LastReadTime > 0 and
                // Status <> -1, and passes -1L as the second argument. The 'qd' queries below pass
                // the user id there instead.
                if(thumbview.category.id == -1)
                    thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("((Type = 'qd' and QDUserId=")).append(thumbview.activity.application.getQdUserId()).append(") or Type != 'qd') and CategoryId <> -100 and LastReadTime > 0 and Status <> -1 order by LastReadTime desc limit ").append(i).append(",10000").toString(), -1L);
                else
                if(thumbview.category.id == -2)
                    thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("Type = 'qd' and (EnableBookUnitLease = 1 or EnableBookUnitLease == 1) and CategoryId <> -100  order by case when LastRentExpiredTime is null then 0 else LastRentExpiredTime end ,LastReadTime desc limit ")).append(i).append(",10000").toString(), thumbview.activity.application.getQdUserId());
                else
                if(thumbview.loader.groupName.length() == 0)
                {
                    // Category 0 sorts by LocalLastVipChapterId desc, while other ids sort by
                    // LocalLastChapterId desc.
                    if(thumbview.category.id == 0)
                        thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("CategoryId=")).append(thumbview.category.id).append(" and Type = 'qd' and CategoryId <> -100 order by LocalLastVipChapterId desc limit ").append(i).append(",10000").toString(), thumbview.activity.application.getQdUserId());
                    else
                        thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("CategoryId=")).append(thumbview.category.id).append(" and Type = 'qd' and CategoryId <> -100 order by LocalLastChapterId desc limit ").append(i).append(",10000").toString(), thumbview.activity.application.getQdUserId());
                } else
                {
                    // groupName leads, then LocalLastVipChapterId in ascending order, since no
                    // desc is appended.
                    thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("CategoryId=")).append(thumbview.category.id).append(" and Type = 'qd' and CategoryId <> -100 order by ").append(thumbview.loader.groupName).append(",LocalLastVipChapterId  limit ").append(i).append(",10000").toString(), thumbview.activity.application.getQdUserId());
                }
            } else
            {
                // Category 0 takes every non-'qd' book; other ids also filter on CategoryId.
                if(thumbview.category.id == 0)
                    thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("Type <> 'qd' order by LastReadTime desc limit ")).append(i).append(",10000").toString(), -1L);
                else
                    thumbview.queryResult = thumbview.activity.getDataStore().queryBooks((new StringBuilder("CategoryId=")).append(thumbview.category.id).append(" and Type <> 'qd' order by LastReadTime desc limit ").append(i).append(",10000").toString(), -1L);
            }
        }
        // The adapter is not notified here; LoadHandler does that after this returns on the worker
        // thread.
        thumbview.bookList = thumbview.queryResult;
    }

    /**
     * Replaces the list, then refreshes the adapter and the empty panel.
     */
    public final void setBookList(ArrayList arraylist)
    {
        bookList = arraylist;
        notifyAdapter();
        updateEmptyView();
    }

    private void notifyAdapter()
    {
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * A later updateEmptyView on an empty list sets pull state again from sourceType.
     */
    public final void setRefreshEnabled(boolean flag)
    {
        listView.setPullEnabled(flag);
    }
}
