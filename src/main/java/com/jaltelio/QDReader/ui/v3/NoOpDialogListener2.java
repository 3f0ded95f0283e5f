/*
 * Dialog click listener holding a ReadStyleActivity; its onClick ignores the dialog and the index
 * and does nothing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class NoOpDialogListener2
  implements DialogInterface.OnClickListener
{
  final ReadStyleActivity activity;

  NoOpDialogListener2(ReadStyleActivity styleActivity)
  {
    this.activity = styleActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
