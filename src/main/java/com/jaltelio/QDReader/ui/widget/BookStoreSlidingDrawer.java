/*
 * A SlidingDrawer whose handle sits at the right edge and whose content is measured to the
 * drawer's full size and placed at the top-left corner. onMeasure sizes the handle and the
 * content. onLayout first lets SlidingDrawer place both, then overrides those positions. The
 * orientation is hard-coded, and the drawer reports the spec sizes it is given.
 */
package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 自定义带孩子View的 SlidingDrawer
 */
public class BookStoreSlidingDrawer extends SlidingDrawer {



    /**
     * Returns false unconditionally, so edit-mode checks treat this view as running in the app.
     */
    @Override
    public boolean isInEditMode() {
        return false;
    }
    public BookStoreSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BookStoreSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The handle keeps the top and bottom that super assigned. Its left becomes r-l minus the
     * handle width, and its right is r. Example: l 0, r 480 and a 60-wide handle give 420 to 480.
     * The content is placed at 0,0 with its measured size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View handle = getHandle();
        View content = getContent();
        int handleWidth = handle.getMeasuredWidth();
        int handleHeight = handle.getMeasuredHeight();
        // handle 靠右摆放
        int handleLeft = r-l -handleWidth;
        int handleRight = r;
        int handleTop = handle.getTop();
        int handleBottom = handle.getBottom();
        handle.layout(handleLeft , handleTop , handleRight , handleBottom);
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight() ;
        int contentTop = 0;
        int contentLeft = 0;
        int contentBottom = contentHeight + contentTop ;
        int contentRight = contentLeft + contentWidth;
        content.layout(contentLeft,contentTop,contentRight,contentBottom);
    }

    /**
     * Neither spec may be UNSPECIFIED, because the content is sized exactly from them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.UNSPECIFIED
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException(
                    "SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View handle = getHandle();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        int handleHeight = handle.getMeasuredHeight();
        int handleWidth = handle.getMeasuredWidth();

        final int orientation = 0 ;
        // With orientation fixed at 0, the handle height is subtracted here and added back below,
        // so the content's exact height equals the spec height. Example: a spec of 800 and a
        // 50-tall handle give 750, then 800.
        int height = heightSpecSize - (0 == orientation ? handleHeight : 0);
        int width = widthSpecSize - (0 == orientation ? 0 : handleWidth);

        View content = getContent();
        // content 占满整个 SlidingDrawer
        int contentWidthSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY) ;
        int contentHeightSpec = MeasureSpec.makeMeasureSpec(height+handleHeight+0, MeasureSpec.EXACTLY) ;
        content.measure(contentWidthSpec,contentHeightSpec);


        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

}
