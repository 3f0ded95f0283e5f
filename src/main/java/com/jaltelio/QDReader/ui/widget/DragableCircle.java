package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DragableCircle extends View {
    Paint dotPaint = new Paint();
    Paint backgroundPaint;
    private int pageCount;
    private int selectedIndex;

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public DragableCircle(Context context) {
        super(context);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setAlpha(100);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    public DragableCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setAlpha(100);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pageCount > 1) {

            int wid = ((pageCount - 1) * (8 + 6));
            int awid = getWidth();
            int ahei = getHeight();
            int startx = (awid - wid) / 2;
            int starty = ahei - 10;

            RectF rf = new RectF();
            rf.top = starty - 10;
            rf.bottom = starty + 10;
            rf.left = startx - 10;
            rf.right = startx + wid + 10;
            canvas.drawRoundRect(rf, 8, 8, backgroundPaint);

            for (int i = 0; i < pageCount; i++) {
                if (i == selectedIndex) {
                    dotPaint.setAlpha(255);
                } else {
                    dotPaint.setAlpha(100);
                }
                canvas.drawCircle(startx, starty, 4, dotPaint);
                startx += 14;
            }
        }
    }
}
