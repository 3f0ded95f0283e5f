package com.jaltelio.QDReader.ui.GroupActivity;

import android.view.MotionEvent;
import android.view.View;

final class TouchUpListener
    implements android.view.View.OnTouchListener
{
    final BooksViewActivity activity;

    TouchUpListener(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
        default:
            return true;

        case 1:
            this.activity.dismissGuidePopupThree();
            return true;
        }
    }
}
