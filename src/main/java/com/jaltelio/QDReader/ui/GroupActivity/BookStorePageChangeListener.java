/*
 * Reacts to each page selection in BookStoreActivity's pager: it loads the selected page's data
 * through ChannelActionListener, disables that page's tab, stores the position as currentPage and
 * sends a tracking event for that page.
 */
package com.jaltelio.QDReader.ui.GroupActivity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaltelio.QDReader.component.ChannelActionListener;

/**
 * 翻页监听器
 * 
 * @see BookStoreActivity
 */
final class BookStorePageChangeListener implements ViewPager.OnPageChangeListener
{
    /**
     * 构造方法
     * 
     * @param bookStore 所属书城
     */
    BookStorePageChangeListener(BookStoreActivity bookStore)
    {
        // Holds the owning activity so its package-private pages list and its tracking can be
        // reached.
        this.bookStore = bookStore;
    }

    /**
     * 不处理
     * 
     * @param position 页码
     */
    @Override
    public final void onPageScrollStateChanged(int position)
    {
    }

    /**
     * 不处理
     * 
     * @param position 页码
     * @param positionOffset 页位移
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * 页选择
     * 
     * @param position 页码
     */
    @Override
    public final void onPageSelected(int position)
    {
        ((ChannelActionListener)(View)bookStore.pages.get(position)).loadData();
        bookStore.updateTabEnabled(position);
        bookStore.currentPage = position;
        // Position 2, for example, loads entry 2 of pages, disables tabButton3 and tracks
        // GetTopList; only positions 0 to 3 send an event.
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
