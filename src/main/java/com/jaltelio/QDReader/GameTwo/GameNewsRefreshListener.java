/*
 * Click handler for refreshing news: it first shows the loading state through the news manager,
 * then asks the manager's message list view to refresh.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class GameNewsRefreshListener implements View.OnClickListener
{
    final GameNewsViewManage newsViewManage;
    GameNewsRefreshListener(GameNewsViewManage newsViewManage)
    {
        this.newsViewManage = newsViewManage;
    }

    public void onClick(View view)
    {
        GameNewsViewManage.showLoading(newsViewManage);
        GameNewsViewManage.messageListViewOf(newsViewManage).refresh();
    }
}
