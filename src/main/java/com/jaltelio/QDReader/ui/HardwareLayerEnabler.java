package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.util.TransitionListener;

final class HardwareLayerEnabler
    implements TransitionListener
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
