package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Darkness extends RelativeLayout {
    Paint paint = new Paint();
    int alpha = -1;

    public Darkness(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(alpha>=0&&alpha<=150){
            paint.setAlpha(alpha);
            canvas.drawPaint(paint);
        }
    }
}
