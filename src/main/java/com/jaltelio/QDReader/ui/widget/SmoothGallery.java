package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class SmoothGallery extends Gallery {
	private ViewPager viewPager;
	private View listView;

	public SmoothGallery(Context context) {
		super(context);
	}

	public SmoothGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmoothGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setViewPager(ViewPager pager) {
		this.viewPager = pager;
	}

	public final void setPager(ViewPager pager) {
		setViewPager(pager);
	}

	public final void setListView(View list) {
		this.listView = list;
	}

	public final void bindListView(View list) {
		setListView(list);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		holdParents(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		holdParents(ev);
		return super.onTouchEvent(ev);
	}

	private void holdParents(MotionEvent ev) {
		boolean hold = ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL;
		if (viewPager != null) {
			viewPager.requestDisallowInterceptTouchEvent(hold);
		}
		if (listView != null && listView.getParent() != null) {
			listView.getParent().requestDisallowInterceptTouchEvent(hold);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
