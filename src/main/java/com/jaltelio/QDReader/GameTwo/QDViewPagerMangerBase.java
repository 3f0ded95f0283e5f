package com.jaltelio.QDReader.GameTwo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 游戏中心各分页视图的基类
 */
public abstract class QDViewPagerMangerBase extends LinearLayout {

	public QDViewPagerMangerBase(Context context) {
		super(context);
	}

	public QDViewPagerMangerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
