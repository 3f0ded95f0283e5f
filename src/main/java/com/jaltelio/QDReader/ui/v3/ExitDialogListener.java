/*
 * Dialog button listener that ends the whole process with System.exit(0), whichever button or
 * dialog triggered it.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class ExitDialogListener
  implements DialogInterface.OnClickListener
{
  final ReenterCodeDialogListener owner;

  ExitDialogListener(ReenterCodeDialogListener paramReenterCodeDialogListener)
  {
    this.owner = paramReenterCodeDialogListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    System.exit(0);
  }
}
