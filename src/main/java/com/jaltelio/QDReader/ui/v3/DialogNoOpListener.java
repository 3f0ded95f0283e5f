/*
 * Dialog click listener built with a ReadStyleActivity; its onClick body is empty, so any click
 * reaching it has no effect.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class DialogNoOpListener
  implements DialogInterface.OnClickListener
{
  final ReadStyleActivity activity;

  DialogNoOpListener(ReadStyleActivity styleActivity)
  {
    this.activity = styleActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
