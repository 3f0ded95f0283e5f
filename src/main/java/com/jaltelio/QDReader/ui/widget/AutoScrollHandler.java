/*
 * Handler that performs the gallery's auto-scroll steps on the thread whose Looper it was created
 * on, acting on message 1 from AutoScrollTask.
 */
package com.jaltelio.QDReader.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

final class AutoScrollHandler extends Handler {

    AutoScrollHandler(AutoScrollGallery autoscrollgallery) {
        super();
        gallery = autoscrollgallery;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                int i = gallery.getSelectedItemPosition();
                Log.i("msg", (new StringBuilder("position:")).append(i).toString());
                // At or past the last position it sends DPAD_LEFT, stepping back one item instead
                // of moving beyond the end; otherwise it advances with DPAD_RIGHT.
                if (i >= gallery.getCount() - 1) {
                    gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                    return;
                }
                gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                break;
        }
    }

    final AutoScrollGallery gallery;
}
