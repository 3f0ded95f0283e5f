/*
 * A GridView whose measuring asks for the height of all its rows instead of a height limited by
 * its parent.
 */
package com.jaltelio.QDReader.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public MyGridView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**
		 * 设置高度为 WRAP_CONTENT
		 */
		int heightSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size that fits; AT_MOST with that size lets GridView add up every row's height.
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
}
