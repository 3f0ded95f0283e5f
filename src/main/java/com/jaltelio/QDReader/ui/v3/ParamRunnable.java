package com.jaltelio.QDReader.ui.v3;

import com.jaltelio.QDReader.net.ChargeDialogHelper;

final class ParamRunnable
    implements Runnable
{

    ParamRunnable(MoreClickListener moreclicklistener, ChargeDialogHelper chargedialoghelper)
    {
        owner = moreclicklistener;
        task = chargedialoghelper;
    }

    @Override
    public final void run()
    {
        task.execute();
    }

    final MoreClickListener owner;
    private final ChargeDialogHelper task;
}
