/*
 * Callback that receives a reader touch and returns a boolean result.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;

public interface TouchEventListener {
    boolean onReaderTouch(MotionEvent event);
}
