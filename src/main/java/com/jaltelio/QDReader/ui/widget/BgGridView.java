/*
 * A GridView that paints a stretched divider bitmap under each row before its children are drawn.
 * The vertical fading edge is turned off and the vertical scrollbar is turned on.
 */
package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.GridView;

import com.jaltelio.QDReader_C1000616.R;

public class BgGridView extends GridView
{

    public BgGridView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        lastPosition = -1;
        dividerRect = new Rect();
        setVerticalFadingEdgeEnabled(false);
        setVerticalScrollBarEnabled(true);
        setScrollBarStyle(0x2000000);
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        super.onMeasure(i, j);
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // The bitmap is decoded lazily, and decoded again if it has been recycled, so a recycled
        // bitmap is replaced before use.
        if(splitBitmap == null || splitBitmap.isRecycled())
            splitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.split);
        // Because of the break, the loop body runs at most once, and it is skipped when there are
        // no children.
        for(int i = getChildCount(); i > 0;)
        {
            int j = 0;
            if(i > 0)
                j = getChildAt(0).getTop();
            int k = getWidth();
            int l = getHeight();
            int i1 = splitBitmap.getWidth();
            int j1 = splitBitmap.getHeight();
            // Row height is taken from the first child. Each divider's bottom edge is aligned to a
            // row bottom, stepping down from that child's top. Example: a top of -10, rows 100
            // tall and a bitmap 2 tall give dividers at y 88, 188, 288 and so on, up to the view
            // height.
            int k1 = getChildAt(0).getHeight();
            int l1;
            // draw the split line under every row
            for(l1 = j + k1 - j1; l1 < l; l1 += k1)
            {
                dividerRect.set(0, l1, k, l1 + j1);
                canvas.drawBitmap(splitBitmap, null, dividerRect, null);
            }

            break;
        }

        // Children are drawn after the dividers, so they paint over them.
        super.dispatchDraw(canvas);
    }

    int lastPosition;
    private Bitmap splitBitmap;
    Rect dividerRect;
}
