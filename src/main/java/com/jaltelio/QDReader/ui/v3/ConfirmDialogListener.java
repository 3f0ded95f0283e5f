/*
 * Dismisses the dialog, then finishes the activity obtained from the MonthBagAlertRunnable with
 * RESULT_OK (-1) for whichever activity started it for a result.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class ConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final MonthBagAlertRunnable host;

  ConfirmDialogListener(MonthBagAlertRunnable host)
  {
    this.host = host;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    MonthBagAlertRunnable.getActivity(this.host).setResult(-1);
    MonthBagAlertRunnable.getActivity(this.host).finish();
  }
}
