/*
 * Pages a ViewPager through the activity's pageViews list, reading the list on every call so a
 * null list acts as zero pages. Each page's view serves as its own key, so isViewFromObject is a
 * plain identity test.
 */
package com.jaltelio.QDReader.ui.v3;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public final class SiteTypePagerAdapter extends PagerAdapter
{

    public SiteTypePagerAdapter(BookStore_SiteType_Activity bookstore_sitetype_activity)
    {
        super();
        activity = bookstore_sitetype_activity;
    }

    /**
     * Casts the container to ViewPager and removes the view that instantiateItem handed back as
     * this page's key.
     */
    @Override
    public final void destroyItem(ViewGroup view, int position, Object obj)
    {
        ((ViewPager)view).removeView((View)obj);
    }

    @Override
    public final int getCount()
    {
        int i;
        if(activity.pageViews == null)
            i = 0;
        else
            i = activity.pageViews.size();
        return i;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        Object obj;
        if(activity.pageViews == null)
        {
            // With no list there is nothing to add, and null is handed back as the key.
            obj = null;
        } else
        {
            // The page view is inserted at child index 0, and the same view is handed back as the
            // key that destroyItem and isViewFromObject receive.
            viewgroup.addView((View)activity.pageViews.get(i), 0);
            obj = activity.pageViews.get(i);
        }
        return obj;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        boolean flag;
        if(view == obj)
            flag = true;
        else
            flag = false;
        return flag;
    }

    final BookStore_SiteType_Activity activity;
}
