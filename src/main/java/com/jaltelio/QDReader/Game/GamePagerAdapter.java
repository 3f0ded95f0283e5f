package com.jaltelio.QDReader.Game;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 实现游戏详情分页适配器
 * 管理游戏详情Activity的页面切换
 */
final class GamePagerAdapter extends PagerAdapter {

    private List views;
    final GameBaseActivity activity;

    /**
     * 构造函数
     * @param activity 游戏详情Activity实例
     * @param views 页面视图列表
     */
    public GamePagerAdapter(GameBaseActivity activity, List views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) views.get(position));
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
