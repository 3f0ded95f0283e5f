/*
 * Listens for a transition and, each time it fires, sets the held scroll view's layer type to 1
 * with no paint.
 */
package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.ui.pageview.ReadScrollView;
import com.jaltelio.QDReader.util.TransitionListener;

final class HardwareLayerEnabler
    implements TransitionListener
{

    /**
     * Fixed at construction; every transition acts on this same view.
     */
    final ReadScrollView view;

    HardwareLayerEnabler(ReadScrollView readerpageview)
    {
        view = readerpageview;
    }

    @Override
    public final void onTransition()
    {
        view.setLayerType(1, null);
    }
}
