/*
 * Runnable that resets a child's layer type to 0 (none) and notifies the pane, but only while the
 * child still belongs to that pane.
 */
package com.jaltelio.QDReader.ui.widget;

import android.support.v4.view.ViewCompat;
import android.view.View;

final class LayerResetTask implements Runnable {

    LayerResetTask(QDSlidingPaneLayout qdslidingpanelayout, View view1) {
        super();
        pane = qdslidingpanelayout;
        child = view1;
    }

    @Override
    public final void run() {
        if (child.getParent() == pane) {
            ViewCompat.setLayerType(child, 0, null);
            QDSlidingPaneLayout.notifyChildUpdate(pane, child);
        }
        // The task removes itself even when the child has left the pane, so the posted list drops
        // finished tasks.
        QDSlidingPaneLayout.getPostedRunnables(pane).remove(this);
    }

    final QDSlidingPaneLayout pane;
    final View child;
}
