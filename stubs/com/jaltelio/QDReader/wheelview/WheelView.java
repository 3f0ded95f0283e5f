/*
 * Stand-in for the part of the open-source android-wheel widget (not served by Maven Central)
 * that the reader's timer dialog uses: a vertical list of values with the chosen one in the
 * middle, changed by dragging up or down.
 */
package com.jaltelio.QDReader.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WheelView extends View {
	/** Text size of the items, in pixels */
	public int TEXT_SIZE = 24;

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float dragged;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Applies the text size and lays the wheel out again.
	 */
	public void setupWheel() {
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			currentItem = 0;
		} else {
			currentItem = Math.max(0, Math.min(count - 1, index));
		}
		invalidate();
	}

	private int itemHeight() {
		return (int) (TEXT_SIZE * 1.8f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		int itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		paint.setColor(0x33000000);
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? 0xFF000000 : 0xFF888888);
			float baseline = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, x, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			dragged += lastY - event.getY();
			lastY = event.getY();
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
