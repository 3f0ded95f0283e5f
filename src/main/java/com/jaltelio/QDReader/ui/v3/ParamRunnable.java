/*
 * Runs the given UpdateChecker's checkUpdate on whichever thread executes this runnable, keeping
 * the creating MoreClickListener alongside.
 */
package com.jaltelio.QDReader.ui.v3;

import com.jaltelio.QDReader.net.UpdateChecker;

final class ParamRunnable
    implements Runnable
{

    ParamRunnable(MoreClickListener moreclicklistener, UpdateChecker chargedialoghelper)
    {
        owner = moreclicklistener;
        task = chargedialoghelper;
    }

    @Override
    public final void run()
    {
        task.checkUpdate();
    }

    final MoreClickListener owner;
    private final UpdateChecker task;
}
