package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class QDViewPager extends ViewPager {
	public QDViewPager(Context context) {
		super(context);
	}

	public QDViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		setOnPageChangeListener(listener);
	}
}
