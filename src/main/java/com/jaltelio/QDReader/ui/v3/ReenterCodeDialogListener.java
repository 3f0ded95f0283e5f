/*
 * On click, shows an info dialog titled R.string.tishi with the R.string.xianzaichongqiruanjianma
 * message and a single confirm button whose handler is an ExitDialogListener given this listener.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class ReenterCodeDialogListener
    implements android.view.View.OnClickListener
{
    ReenterCodeDialogListener(MoreActivity moreactivity)
    {
        activity = moreactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Skipped while the activity is finishing, because a dialog cannot attach to a window that
        // is being torn down.
        if(!activity.isFinishing())
            (new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.tishi)).setIcon(android.R.drawable.ic_dialog_info).setMessage(activity.getResources().getString(R.string.xianzaichongqiruanjianma)).setPositiveButton("\u786E\u8BA4", new ExitDialogListener(this))).show();
    }

    final MoreActivity activity;
}
