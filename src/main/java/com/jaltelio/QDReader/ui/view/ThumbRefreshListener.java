/*
 * Connects pull-to-refresh events to the owning view. Start shows a toast with the category name,
 * refresh calls BooksViewLayout.loadMore, and end calls reloadBooks, shows a second toast built
 * around the category name, and sends a "SyncBookCase" tracking event with the category id and
 * channel.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

final class ThumbRefreshListener
    implements OnRefreshListener
{

    ThumbRefreshListener(BookCaseThumbView thumbview)
    {
        owner = thumbview;
    }

    @Override
    public final void onRefreshEnd()
    {
        // Reloads through the loader rather than this view, so every page it manages can pick up
        // the new data.
        owner.loader.reloadBooks();
        owner.activity.toastHelper.showToast(owner.activity, (new StringBuilder("\u3010")).append(owner.category.name).append("\u3011\u4F5C\u54C1\u66F4\u65B0\u4FE1\u606F\u83B7\u53D6\u5B8C\u6BD5").toString(), 0);
        // The category id is passed as a string and the app channel is taken from the application
        // object.
        owner.activity.trackCmfu("", "", "", "SyncBookCase", String.valueOf(owner.category.id), owner.activity.application.channel);
    }

    @Override
    public final void onRefresh()
    {
        BooksViewLayout booksviewlayout = owner.loader;
        GroupEntity group = owner.category;
        booksviewlayout.loadMore();
    }

    @Override
    public final void onRefreshStart()
    {
        owner.activity.toastHelper.showToast(owner.activity, (new StringBuilder("\u5F00\u59CB\u66F4\u65B0")).append(owner.category.name).toString(), 0);
    }

    final BookCaseThumbView owner;
}
