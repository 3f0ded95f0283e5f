package com.jaltelio.QDReader.ui.GroupActivity;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener
    implements android.view.View.OnTouchListener
{
    final BooksViewActivity activity;

    TouchHideListener(BooksViewActivity booksviewactivity)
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
            this.activity.dismissGuidePopupFour();
            return true;
        }
    }
}
