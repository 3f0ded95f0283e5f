package com.jaltelio.QDReader.ui.GroupActivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public final class BookStorePagerAdapter extends PagerAdapter
{
    final BookStoreActivity activity;

    public BookStorePagerAdapter(BookStoreActivity bookstoreactivity)
    {
        activity = bookstoreactivity;
    }

    public final int getCount()
    {
        if (activity.pages == null)
            return 0;
        else
            return activity.pages.size();
    }

    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        if (activity.pages == null)
        {
            return null;
        } else
        {
            viewgroup.addView((View)activity.pages.get(i), 0);
            return activity.pages.get(i);
        }
    }

    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    public final void destroyItem(View view, int position, Object obj)
    {
        ((ViewPager)view).removeView((View)obj);
    }
}
