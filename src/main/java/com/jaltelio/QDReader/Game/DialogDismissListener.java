/*
 * Dialog button handler that dismisses its dialog whichever button was pressed. It holds a
 * reference to the GameMoreActivity that created it.
 */
package com.jaltelio.QDReader.Game;

import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final GameMoreActivity activity;

  DialogDismissListener(GameMoreActivity paramGameMoreActivity)
  {
    this.activity = paramGameMoreActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
