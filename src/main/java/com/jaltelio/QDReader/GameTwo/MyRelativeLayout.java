/*
 * A RelativeLayout that, once setPager supplies a ViewPager, asks that pager to stop intercepting
 * touches on every event it dispatches, intercepts or handles. Gestures inside it therefore stay
 * with its children instead of turning pages, and without a pager it acts as a plain
 * RelativeLayout.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout
{

    public MyRelativeLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public final void setPager(ViewPager viewpager)
    {
        viewPager = viewpager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        // Repeated on every event because a ViewGroup clears the disallow flag when a new gesture
        // starts with ACTION_DOWN.
        if(viewPager != null)
            viewPager.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(motionevent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        if(viewPager != null)
            viewPager.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(motionevent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if(viewPager != null)
            viewPager.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(motionevent);
    }

    private ViewPager viewPager;
}
