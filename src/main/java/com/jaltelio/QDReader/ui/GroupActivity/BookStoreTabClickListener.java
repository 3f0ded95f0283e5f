/*
 * Handles clicks for BookStoreActivity's four tab buttons and its search button. A tab click
 * disables the clicked button, enables the other three and moves the pager to the matching page,
 * which on a page change triggers BookStorePageChangeListener to load and track it. The search
 * button leaves the tabs alone and opens SearchMainActivity.
 */
package com.jaltelio.QDReader.ui.GroupActivity;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.v3.SearchMainActivity;
import com.jaltelio.QDReader_C1000616.R;

/**
 * Tab按钮点击监听器
 */
final class BookStoreTabClickListener implements View.OnClickListener
{
    /**
     * 构造方法
     * 
     * @param bookStore 所属书城
     */
    BookStoreTabClickListener(BookStoreActivity bookStore)
    {
        this.bookStore = bookStore;
    }

    /**
     * Tab点击处理
     * 
     * @param v Tab控件
     */
    @Override
    public final void onClick(View v)
    {
        // The search button is excluded because it stands for no page and must not change which
        // tab is marked.
        if (v.getId() != R.id.bookstore_search_btn)
        {
            bookStore.tabButton1.setEnabled(true);
            bookStore.tabButton2.setEnabled(true);
            bookStore.tabButton3.setEnabled(true);
            bookStore.tabButton4.setEnabled(true);
            v.setEnabled(false);
        }
        if (v.getId() == R.id.bookstore_btn1)
        {
            bookStore.viewPager.setCurrentItem(0, true);
        }
        else if (v.getId() == R.id.bookstore_btn2)
        {
            bookStore.viewPager.setCurrentItem(1, true);
        }
        else if (v.getId() == R.id.bookstore_btn3)
        {
            bookStore.viewPager.setCurrentItem(2, true);
        }
        else if (v.getId() == R.id.bookstore_btn4)
        {
            bookStore.viewPager.setCurrentItem(3, true);
        }
        else if (v.getId() == R.id.bookstore_search_btn)
        {
            // Starts the search screen with the activity as context and tracks it under TAG.
            Intent intent = new Intent(bookStore, SearchMainActivity.class);
            bookStore.startActivity(intent);
            bookStore.trackCmfu(BookStoreTabClickListener.TAG, "", "",
                    "SearchMainActivity", "", bookStore.application.channelName);
        }
    }

    private static final String TAG = "BookStore";

    final BookStoreActivity bookStore;
}
