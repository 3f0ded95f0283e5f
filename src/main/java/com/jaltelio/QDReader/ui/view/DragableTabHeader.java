package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DragableTabHeader extends LinearLayout {
	int itemWidth;
	int offset;
	private final Paint indicatorPaint = new Paint();

	public DragableTabHeader(Context context) {
		super(context);
		init();
	}

	public DragableTabHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		indicatorPaint.setColor(0xffcc0000);
		indicatorPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (itemWidth > 0) {
			int left = getPaddingLeft() + offset;
			int height = Math.max(2, getHeight() / 20);
			canvas.drawRect(left, getHeight() - height, left + itemWidth, getHeight(), indicatorPaint);
		}
	}
}
