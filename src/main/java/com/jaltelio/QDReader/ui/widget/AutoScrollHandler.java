package com.jaltelio.QDReader.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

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
                if (i >= gallery.getCount() - 1) {
                    gallery.onKeyDown(21, null);
                    return;
                }
                gallery.onKeyDown(22, null);
                break;
        }
    }

    final AutoScrollGallery gallery;
}
