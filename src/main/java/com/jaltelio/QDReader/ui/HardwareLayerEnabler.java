package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.encoding.ActivityTransitionListener;

final class HardwareLayerEnabler
    implements ActivityTransitionListener
{

    final ReaderPageView view;

    HardwareLayerEnabler(ReaderPageView readerpageview)
    {
        view = readerpageview;
    }

    @Override
    public final void onTransition()
    {
        view.setLayerType(1, null);
    }
}
