/*
 * Shows the book store as four swipeable pages in a QDViewPager, with four tab buttons and a title
 * bar that switches between boy and girl preference. onCreate fills the shared pages list, whose
 * index order must match the tab buttons and the positions used by BookStorePageChangeListener and
 * BookStoreTabClickListener. Tab clicks, swipes and ScreenIndex extras all lead to
 * updateTabEnabled plus a pager move, so the disabled tab marks the current page.
 */
package com.jaltelio.QDReader.ui.GroupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.component.ChannelActionListener;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader.ui.v3.view.BookStoreTitleView;
import com.jaltelio.QDReader.ui.view.BookStoreCompleteView;
import com.jaltelio.QDReader.ui.view.BookStorePaiHangView;
import com.jaltelio.QDReader.ui.view.ChannelView;
import com.jaltelio.QDReader.ui.view.RecommendView;
import com.jaltelio.QDReader.ui.widget.QDViewPager;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

/**
 * 书城
 * 
 */
public class BookStoreActivity extends BaseActivity
{
    /**
     * 构造方法
     */
    public BookStoreActivity()
    {
        // The listener keeps only a reference to this activity, so it can be built before
        // onCreate; the tab buttons receive it there.
        tabClickListener = new BookStoreTabClickListener(this);
    }

    /**
     * 视图创建
     * 
     * @param savedInstanceState View状态，可能为空，为空不能使用
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookstore_main);

        channelHolder = new BookShelfAdapter(this);

        Intent intent = getIntent();

        tabButton1 = (TextView)findViewById(R.id.bookstore_btn1);
        tabButton2 = (TextView)findViewById(R.id.bookstore_btn2);
        tabButton3 = (TextView)findViewById(R.id.bookstore_btn3);
        tabButton4 = (TextView)findViewById(R.id.bookstore_btn4);
        titleView = (BookStoreTitleView)findViewById(R.id.bookstore_title);
        viewPager = (QDViewPager)findViewById(R.id.bookstore_viewpager);

        // Later page changes, by swipe or by setCurrentItem, go through this listener, which loads
        // the selected page's data, updates the tabs and records currentPage.
        viewPager.addOnPageChangeListener(new BookStorePageChangeListener(this));

        tabButton1.setOnClickListener(tabClickListener);
        tabButton2.setOnClickListener(tabClickListener);
        tabButton3.setOnClickListener(tabClickListener);
        tabButton4.setOnClickListener(tabClickListener);

        // Index order is a contract: 0 RecommendView, 1 ChannelView, 2 BookStorePaiHangView, 3
        // BookStoreCompleteView, matching bookstore_btn1 to bookstore_btn4; onNewIntent casts
        // index 1 to ChannelView.
        pages = new ArrayList();
        boyPage = new RecommendView(this, viewPager);
        pages.add(boyPage);
        channelPage = new ChannelView(this, viewPager);
        pages.add(channelPage);
        finishedView = new BookStorePaiHangView(this);
        pages.add(finishedView);
        rankView = new BookStoreCompleteView(this);
        pages.add(rankView);

        pagerAdapter = new BookStorePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Defaults to the first page; a ScreenIndex extra of 2, for example, opens the third page
        // with tabButton3 disabled.
        int page = 0;

        if (intent.hasExtra("ScreenIndex"))
        {
            page = intent.getIntExtra("ScreenIndex", 0);
        }
        // Whatever page was requested, the first page's data is then loaded explicitly.
        selectPage(page);
        ((ChannelActionListener)pages.get(0)).loadData();
    }

    /**
     * 选择指定的页
     * 
     * @param page 页码
     */
    public void selectPage(int page)
    {
        // Tabs are updated before the smooth-scrolling move; a page outside 0 to 3 leaves all four
        // buttons as they were.
        updateTabEnabled(page);
        viewPager.setCurrentItem(page, true);
    }

    /**
     * 切换到男性偏好
     */
    public final void switchToBoyPreference()
    {
        // Site type id 0 goes both into the application and, as the string "0", into persisted
        // settings under SettingSiteTypeId.
        titleView.preferenceView.setText("男生偏好");
        titleView.rootView.setBackgroundResource(R.drawable.topbg_red);
        application.setSiteTypeId(0);
        DataRequestHelper.putSetting(getDataStore(), "SettingSiteTypeId", "0");
        // All four pages have their cached data cleared and then reload, not only the visible one,
        // so every page follows the new preference.
        boyPage.recommendList = null;
        channelPage.channelBookData = null;
        finishedView.groups = null;
        rankView.currentList = null;
        boyPage.loadData();
        channelPage.loadData();
        finishedView.loadData();
        rankView.loadData();
        Toast.makeText(this, "已切换为男生偏好", Toast.LENGTH_SHORT).show();
        trackCmfu("ChangePreference", "", "", "BoyPreference", "", application.channelName);
    }

    /**
     * 切换到女生偏好
     */
    public final void switchToGirlPreference()
    {
        // Mirrors switchToBoyPreference with site type id 1 and the girl background; keep the two
        // in step when pages change.
        titleView.preferenceView.setText("女生偏好");
        titleView.rootView.setBackgroundResource(R.drawable.topbg_girl);
        application.setSiteTypeId(1);
        DataRequestHelper.putSetting(getDataStore(), "SettingSiteTypeId", "1");
        boyPage.recommendList = null;
        channelPage.channelBookData = null;
        finishedView.groups = null;
        rankView.currentList = null;
        boyPage.loadData();
        channelPage.loadData();
        finishedView.loadData();
        rankView.loadData();
        Toast.makeText(this, "已切换为女生偏好", Toast.LENGTH_SHORT).show();
        trackCmfu("ChangePreference", "", "", "GirlPreference", "", application.channelName);
    }

    /**
     * 视图销毁
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 页面重启
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    /**
     * 切换页
     * 
     * @param keyCode 按键，home／back／menu等
     * @param event 落键事件相关信息
     * @return true 完全处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is always consumed here, and when hosted in MainGroupActivity it moves the group to
        // tab 0; other keys return false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (getParent() != null && getParent() instanceof MainGroupActivity)
            {
                ((MainGroupActivity)getParent()).switchTab(0);
            }
            return true;
        }
        return false;
    }

    /**
     * 定向跳转处理
     * 
     * @param intent 包含信息
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Same effect as selectPage, for an already running activity that receives a new intent.
        if (intent.hasExtra("ScreenIndex"))
        {
            int screen = intent.getIntExtra("ScreenIndex", 0);
            updateTabEnabled(screen);
            viewPager.setCurrentItem(screen, true);
        }
        // Passes the category and the ChannelId extra, null when that extra is absent, to the
        // channel page; this alone does not move the pager there.
        if (intent.hasExtra("GoToCategory"))
        {
            ChannelView view = (ChannelView)pages.get(1);
            if (view != null)
            {
                view.onCategoryChanged(intent.getStringExtra("GoToCategory"), intent.getStringExtra("ChannelId"));
            }
        }
    }

    /**
     * 更新页Tab按钮
     * 
     * @param page 页码
     */
    public void updateTabEnabled(int page)
    {
        // The disabled button marks the current page and the other three stay clickable; for page
        // 1, only tabButton2 is disabled.
        if (page == 0)
        {
            tabButton1.setEnabled(false);
            tabButton2.setEnabled(true);
            tabButton3.setEnabled(true);
            tabButton4.setEnabled(true);
        }
        else if (page == 1)
        {
            tabButton1.setEnabled(true);
            tabButton2.setEnabled(false);
            tabButton3.setEnabled(true);
            tabButton4.setEnabled(true);
        }
        else if (page == 2)
        {
            tabButton1.setEnabled(true);
            tabButton2.setEnabled(true);
            tabButton3.setEnabled(false);
            tabButton4.setEnabled(true);
        }
        else if (page == 3)
        {
            tabButton1.setEnabled(true);
            tabButton2.setEnabled(true);
            tabButton3.setEnabled(true);
            tabButton4.setEnabled(false);
        }
    }

    public TextView tabButton1;
    public TextView tabButton2;
    public TextView tabButton3;
    public TextView tabButton4;
    /**
     * Written by BookStorePageChangeListener on each selection; not read in this class.
     */
    public int currentPage;
    public BookStoreTitleView titleView;
    public QDViewPager viewPager;

    /**
     * Typed references to the entries of pages, used by the preference switch to clear and reload
     * each page.
     */
    RecommendView boyPage;
    ChannelView channelPage;
    BookStorePaiHangView finishedView;
    BookStoreCompleteView rankView;
    View.OnClickListener tabClickListener;

    BookStorePagerAdapter pagerAdapter;
    ArrayList pages;
    public BookShelfAdapter channelHolder;
}
