/*
 * On a click from any button, closes the dialog this listener is attached to; the button index is
 * ignored and the owner is only stored.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissDialogListener(MonthBagAlertRunnable monthbagalertrunnable)
    {
        owner = monthbagalertrunnable;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final MonthBagAlertRunnable owner;
}
