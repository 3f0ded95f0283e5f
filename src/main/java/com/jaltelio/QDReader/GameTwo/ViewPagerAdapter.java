/*
 * Feeds a fixed list of page views to a ViewPager, using each View itself as the page key.
 */
package com.jaltelio.QDReader.GameTwo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面容器适配器，用于承载页面View
 */
final class ViewPagerAdapter extends PagerAdapter {
    final QDGameActivity activity;
    private List views;

    public ViewPagerAdapter(QDGameActivity activity, List list) {
        this.activity = activity;
        this.views = list;
    }

    @Override
    public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView((View) this.views.get(paramInt));
    }

    @Override
    public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        // The view object is returned as the key, which is why isViewFromObject can compare by
        // identity; the list must hold View instances or the casts fail.
        paramViewGroup.addView((View) this.views.get(paramInt), 0);
        return this.views.get(paramInt);
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }
}
