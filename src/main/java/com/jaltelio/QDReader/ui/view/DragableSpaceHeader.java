/*
 * Draws a sliding title strip in which each title's slot is one view width apart, shifted left by
 * centerOffset. Title i is therefore centred when centerOffset equals i times the width. onDraw
 * pins the selected title and its off-screen neighbours to the view's edges, then draws the
 * visible titles, a bottom line and a centre arrow. titles must be set and hold Strings, with
 * selectedIndex inside the list, before the first draw.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class DragableSpaceHeader extends TextView {

	private Path path;
	ArrayList titles;
	private int tabSpacing;
	private int centerOffset = 0;
	private int selectedIndex = 0;
	private int arrowSize;
	private int bottomMargin;
	Context context;
	private Paint textPaint;
	private Paint selectedPaint;
	private Paint linePaint;
	private Paint arrowPaint;

	public DragableSpaceHeader(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		this.context = context;
		textPaint = new Paint();
		textPaint.setColor(0xffaaaaaa);
		textPaint.setTextSize(15);
		textPaint.setAntiAlias(true);
		selectedPaint = new Paint();
		selectedPaint.setColor(0xffffc445);
		selectedPaint.setTextSize(15);
		selectedPaint.setAntiAlias(true);
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		linePaint.setStrokeWidth(4);
		linePaint.setColor(0xffffc445);
		arrowPaint = new Paint();
		arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		arrowPaint.setColor(0xffffc445);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = textPaint;
		ArrayList rects = new ArrayList();
		int len = titles.size();
		for (int i = 0; i < len; i++) {
			String str = getTitle(i);
			Rect rect = new Rect();
			rect.right = (int) paint.measureText(str);
			rect.bottom = (int) (paint.descent() - paint.ascent());
			int textWidth = rect.right - rect.left;
			int textHeight = rect.bottom - rect.top;
			// With width 480, text width 60 and centerOffset 0, title 0 starts at 240-30 = 210 and
			// title 1 at 690, past the right edge.
			rect.left = getWidth() / 2 - textWidth / 2 - centerOffset
					+ getWidth() * i;
			rect.right = textWidth + rect.left;
			rect.top = 0;
			rect.bottom = textHeight;
			rects.add(rect);
		}

		int size = titles.size();
		Rect rect = (Rect) rects.get(selectedIndex);
		int width = rect.right - rect.left;
		// The selected title is kept whole inside the view: it is pushed right if it starts before
		// 0 and pulled left if it ends beyond the right edge.
		if (rect.left < 0) {
			rect.left = 0;
			rect.right = width;
		}
		if (rect.right > getLeft() + getWidth()) {
			rect.right = getLeft() + getWidth();
			rect.left = rect.right - width;
		}
		if (selectedIndex > 0) {
			// Titles left of the selection that start off-screen are pinned to x 0. If that puts
			// one within 10 px of its right-hand neighbour, it moves back to one tabSpacing before
			// that neighbour.
			for (int l = selectedIndex - 1; l >= 0; l--) {
				Rect r = (Rect) rects.get(l);
				int rWidth = r.right - r.left;
				if (r.left < 0) {
					r.left = 0;
					r.right = rWidth;
					if (l < size - 1) {
						if (selectedIndex != l) {
							Rect sourrounding = (Rect) rects.get(l + 1);
							if ((r.right + 10) > sourrounding.left) {
								r.left = sourrounding.left
										- (rWidth + tabSpacing);
								continue;
							}
						}
					}
				}
			}
		}
		if (selectedIndex < size - 1) {
			for (int l = selectedIndex + 1; l < size; l++) {
				Rect r = (Rect) rects.get(l);
				int rWidth = r.right - r.left;
				// Mirror case for titles right of the selection: each is pinned to the right edge,
				// then pushed a tabSpacing past its left neighbour if it lands within 10 px of it.
				if (r.right > getLeft() + getWidth()) {
					r.right = getLeft() + getWidth();
					r.left = r.right - rWidth;
					if (l > 0) {

						if (selectedIndex != l) {
							Rect sourrounding = (Rect) rects.get(l - 1);
							if (r.left - 10 < sourrounding.right) {
								r.left = sourrounding.right + tabSpacing;
								continue;
							}
						}
					}
				}
			}
		}
		for (int m = 0; m < size; m++) {
			String str = getTitle(m);
			Rect r = (Rect) rects.get(m);
			// A title is drawn only if one of its edges lies strictly inside the view's span. The
			// title whose centre is within 20 px of the view centre gets the highlight paint.
			if ((r.left > getLeft() && r.left < getLeft() + getWidth())
					|| (r.right > getLeft() && r.right < getLeft() + getWidth())) {
				Paint textPaint = this.textPaint;
				if (Math.abs(((r.left + r.right) / 2) - getWidth() / 2) < 20) {
					textPaint = this.selectedPaint;
				}
				canvas.drawText(str, r.left, r.bottom, textPaint);
			}
		}

		// The line sits bottomMargin above the bottom, and a triangle of half-width arrowSize
		// points up from it at the horizontal centre.
		path = new Path();
		path.moveTo(0, (getHeight() - bottomMargin));
		path.lineTo(getWidth(), (getHeight() - bottomMargin));
		path.close();
		canvas.drawPath(path, linePaint);
		path = new Path();
		path.moveTo(getWidth() / 2, (getHeight() - bottomMargin - arrowSize));
		path.lineTo((getWidth() / 2 + arrowSize), (getHeight() - bottomMargin));
		path.lineTo((getWidth() / 2 - arrowSize), (getHeight() - bottomMargin));
		path.close();
		canvas.drawPath(path, arrowPaint);
	}

	private String getTitle(int i) {
		return (String) titles.get(i);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthSpecMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ViewFlow can only be used in EXACTLY mode.");
		}
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightSpecMode != MeasureSpec.EXACTLY) {
			Paint paint = textPaint;
			Rect rect = new Rect();

			rect.bottom = (int) (paint.descent() - paint.ascent());
			heightSpecSize = rect.bottom - rect.top;
			// Otherwise the height is one text line plus arrowSize, bottomMargin and 10 px; with
			// both fields at their default 0, an 18 px line gives 28.
			heightSpecSize = heightSpecSize + arrowSize + bottomMargin + 10;
		}
		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}
}
