package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.ui.BaseActivity;

/**
 * Help overlay that points at the praise button at the bottom of the page.
 */
final class PraiseHelpView extends LinearLayout implements PopupRefresher {
	BaseActivity activity;
	Paint paint;

	PraiseHelpView(Context context) {
		super(context);
		this.activity = (BaseActivity) context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(5);
		paint.setTextSize(activity.dpToPx(18));
		setBackgroundColor(0x99000000);
		setWillNotDraw(false);
	}

	@Override
	public final void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		RectF button = new RectF(width / 5 * 2, height - activity.dpToPx(30), width / 5 * 3, height);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0x66FFFFFF);
		canvas.drawRoundRect(button, activity.dpToPx(4), activity.dpToPx(4), paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFFFFF);
		String[] lines = { "觉得本章写得好？", "点击页面底部的赞按钮，", "或在屏幕上画一个心，为本章点赞" };
		float y = button.top - activity.dpToPx(20) - (lines.length - 1) * paint.getTextSize() * 1.5f;
		for (String line : lines) {
			canvas.drawText(line, (width - paint.measureText(line)) / 2, y, paint);
			y += paint.getTextSize() * 1.5f;
		}
	}
}
