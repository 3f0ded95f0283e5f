/*
 * Swaps the two tab labels and the launch bar's visibility as the game screen's pager changes
 * page. Page 1 puts 我的游戏 on the left and hides the bar (8 is View.GONE). Any other page puts 起点游戏
 * on the left and shows the bar (0 is View.VISIBLE).
 */
package com.jaltelio.QDReader.Game;

import android.support.v4.view.ViewPager;

final class QDGameTabListener implements ViewPager.OnPageChangeListener {
	final QDGameActivity activity;

	QDGameTabListener(QDGameActivity paramQDGameActivity) {
		this.activity = paramQDGameActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt, float paramFloat, int paramInt2) {
	}

	// Called with the index of the newly selected page
	@Override
	public final void onPageSelected(int paramInt) {
		if (paramInt == 1) {
			QDGameActivity.leftTabOf(this.activity).setText("我的游戏");
			QDGameActivity.rightTabOf(this.activity).setText("起点游戏");
			QDGameActivity.launchBarOf(this.activity).setVisibility(8);
			return;
		}
		// Every index other than 1, not just 0, falls through to this default layout.
		QDGameActivity.leftTabOf(this.activity).setText("起点游戏");
		QDGameActivity.rightTabOf(this.activity).setText("我的游戏");
		QDGameActivity.launchBarOf(this.activity).setVisibility(0);
	}
}
