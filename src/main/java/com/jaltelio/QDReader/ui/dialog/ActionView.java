package com.jaltelio.QDReader.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

final class ActionView extends View {
	private static final int[] HUES = { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

	private final LoginHandler handler;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int radius;
	private final int centerRadius;
	private boolean touchingCenter;

	ActionView(Context context, LoginHandler handler, int color) {
		super(context);
		this.handler = handler;
		float density = context.getResources().getDisplayMetrics().density;
		this.radius = (int) (100 * density);
		this.centerRadius = (int) (32 * density);
		ringPaint.setShader(new SweepGradient(0, 0, HUES, null));
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(this.radius - this.centerRadius - 8 * density);
		centerPaint.setColor(color);
	}

	final int getColor() {
		return centerPaint.getColor();
	}

	final void reset(int color) {
		centerPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(radius * 2, radius * 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float ring = radius - ringPaint.getStrokeWidth() / 2;
		canvas.translate(radius, radius);
		canvas.drawOval(new RectF(-ring, -ring, ring, ring), ringPaint);
		canvas.drawCircle(0, 0, centerRadius, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - radius;
		float y = event.getY() - radius;
		boolean inCenter = Math.sqrt(x * x + y * y) <= centerRadius;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchingCenter = inCenter;
			if (inCenter) {
				break;
			}
		case MotionEvent.ACTION_MOVE:
			if (!touchingCenter) {
				float unit = (float) (Math.atan2(y, x) / (2 * Math.PI));
				if (unit < 0) {
					unit += 1;
				}
				reset(hueAt(unit));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchingCenter && inCenter) {
				handler.onColorChanged(getColor());
			}
			touchingCenter = false;
			break;
		}
		return true;
	}

	private static int hueAt(float unit) {
		float p = unit * (HUES.length - 1);
		int i = (int) p;
		if (i >= HUES.length - 1) {
			return HUES[HUES.length - 1];
		}
		float f = p - i;
		int c0 = HUES[i];
		int c1 = HUES[i + 1];
		return Color.argb(255, mix(Color.red(c0), Color.red(c1), f), mix(Color.green(c0), Color.green(c1), f),
				mix(Color.blue(c0), Color.blue(c1), f));
	}

	private static int mix(int a, int b, float f) {
		return a + Math.round(f * (b - a));
	}
}
