/*
 * Passes popup touch events on without consuming them: onTouch returns false in every case, so the
 * PopupWindow keeps its normal touch handling.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class FilterTouchListener
    implements android.view.View.OnTouchListener
{

    final CompleteBookFilterView filterView;

    FilterTouchListener(CompleteBookFilterView completebookfilterview)
    {
        filterView = completebookfilterview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // 0 is MotionEvent.ACTION_DOWN.
        if (motionevent.getAction() == 0 && filterView.popupWindow != null)
            filterView.popupWindow.isShowing();
        return false;
    }
}
