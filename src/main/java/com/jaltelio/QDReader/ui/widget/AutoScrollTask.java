/*
 * Timer task that triggers one auto-scroll step of the gallery.
 */
package com.jaltelio.QDReader.ui.widget;

import java.util.TimerTask;

// Referenced classes of package com.jaltelio.QDReader.ui.widget:
//            AutoScrollGallery

final class AutoScrollTask extends TimerTask {

    AutoScrollTask(AutoScrollGallery autoscrollgallery) {
        super();
        gallery = autoscrollgallery;
    }

    @Override
    public final void run() {
        // This runs on the Timer thread, so it only posts message 1 and leaves all view work to
        // the gallery's handler.
        AutoScrollGallery.getScrollHandler(gallery).sendEmptyMessage(1);
    }

    final AutoScrollGallery gallery;
}
