package com.jaltelio.QDReader.ui.GroupActivity;

import android.support.v4.view.$OOOOOOOOOOOOOOOOOO;
import android.view.View;

import com.jaltelio.QDReader.component.ChannelActionListener;

/**
 * 翻页监听器
 * 
 * @see BookStoreActivity
 */
final class BookStorePageChangeListener implements $OOOOOOOOOOOOOOOOOO
{
    /**
     * 构造方法
     * 
     * @param bookStore 所属书城
     */
    BookStorePageChangeListener(BookStoreActivity bookStore)
    {
        this.bookStore = bookStore;
    }

    /**
     * 不处理
     * 
     * @param position 页码
     */
    @Override
    public final void $OOOOOOOOOOOOO(int position)
    {
    }

    /**
     * 不处理
     * 
     * @param position 页码
     * @param positionOffset 页位移
     */
    @Override
    public final void $OOOOOOOOOOOOOOOO(int position, float positionOffset)
    {
    }

    /**
     * 页选择
     * 
     * @param position 页码
     */
    @Override
    public final void $OOOOOOOOOOOOOOOO(int position)
    {
        ((ChannelActionListener)(View)bookStore.pages.get(position)).loadData();
        bookStore.updateTabEnabled(position);
        bookStore.currentPage = position;
        if (position == 0)
        {
            bookStore.trackCmfu("", "", "", "GetRecommendList", "", bookStore.application.channelName);
        }
        else if (position == 1)
        {
            bookStore.trackCmfu("GetChannelView", "", "", "Channel", "", bookStore.application.channelName);
        }
        else if (position == 2)
        {
            bookStore.trackCmfu("", "", "", "GetTopList", "", bookStore.application.channelName);
        }
        else if (position == 3)
        {
            bookStore.trackCmfu("", "", "", "getFinishedBook", "", bookStore.application.channelName);
        }

    }

    final BookStoreActivity bookStore;
}
