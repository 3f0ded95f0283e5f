/*
 * Dialog button listener that ends the whole process with exit code 0, whichever button was
 * pressed.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class ExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  final RestartDialogListener restartListener;

  ExitDialogClickListener(RestartDialogListener paramRestartDialogListener)
  {
    this.restartListener = paramRestartDialogListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    System.exit(0);
  }
}
