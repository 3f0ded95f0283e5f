/*
 * Dialog click listener holding a ReadStyleActivity; onClick does nothing, whatever dialog or
 * button index it is given.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final ReadStyleActivity activity;

  DialogDismissListener(ReadStyleActivity styleActivity)
  {
    this.activity = styleActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
