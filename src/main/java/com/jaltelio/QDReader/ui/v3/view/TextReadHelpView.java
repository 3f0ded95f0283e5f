/*
 * Draws a translucent help overlay for the reading screen showing its tap zones. The view is split
 * into quarters: lines outline a central box and the side strips, and labels for previous page,
 * next page and menu are drawn at half height on the left, right and centre.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.ui.BaseActivity;

public class TextReadHelpView extends LinearLayout {

	BaseActivity activity;

	Paint paint;

	public TextReadHelpView(Context context) {
		super(context);
		this.activity = (BaseActivity) context;
		initPaint();
	}

	public TextReadHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (BaseActivity) context;
		initPaint();
	}

	private void initPaint() {
		// onDraw resets the colour before each use, so only stroke width and text size set here
		// persist.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(5);
		paint.setColor(0x66FFFFFF);
		paint.setTextSize(activity.dpToPx(18));
		// Alpha 0x99 is 153 of 255, about 60% opaque black.
		setBackgroundColor(0x99000000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a 400 by 800 view gives parts of 100 and 200, so the box spans x 100 to 300 and
		// y 200 to 600.
		int widthPart = this.getMeasuredWidth() / 4;
		int heightPart = this.getMeasuredHeight() / 4;
		this.getMeasuredWidth();
		float[] square = { widthPart * 3, 0, widthPart * 3, heightPart * 3, widthPart, heightPart, widthPart * 3, heightPart, widthPart, heightPart, widthPart, heightPart * 3,
				widthPart, heightPart * 3, widthPart * 3, heightPart * 3, widthPart, heightPart * 3, widthPart, heightPart * 4 };
		this.paint.setColor(0x66FFFFFF);
		// drawLines reads four floats per segment, so the 20 values draw five segments.
		canvas.drawLines(square, this.paint);
		this.paint.setColor(0xFFFFFFFF);
		String pageUp = "上一页";
		// The y value is the text baseline, placed at half the view height.
		canvas.drawText(pageUp, activity.dpToPx(10), this.getMeasuredHeight() / 2, this.paint);
		String pageDown = "下一页";
		float tmpWidth = this.paint.measureText(pageDown);
		canvas.drawText(pageDown, (float)this.getMeasuredWidth() - activity.dpToPx(10) - tmpWidth, this.getMeasuredHeight() / 2, this.paint);
		String showMenu = "弹出菜单";
		tmpWidth = this.paint.measureText(showMenu);
		// Centred by subtracting the measured text width from the view width and halving.
		canvas.drawText(showMenu, (float) (getMeasuredWidth() - tmpWidth) / 2, this.getMeasuredHeight() / 2, this.paint);
	}
}
