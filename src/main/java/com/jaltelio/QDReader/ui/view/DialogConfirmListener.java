/*
 * On a dialog's confirm click, copies the UserCenterView input field's text into that view's
 * actionCode, then hands an ExchangeRunnable built from this listener to the activity's
 * runInBackground.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.DialogInterface;

final class DialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final UserCenterClickListener owner;

  DialogConfirmListener(UserCenterClickListener paramUserCenterClickListener)
  {
    this.owner = paramUserCenterClickListener;
  }

  /**
   * Static accessor for the owning UserCenterClickListener.
   */
  static UserCenterClickListener getOwner(DialogConfirmListener paramDialogConfirmListener)
  {
    return paramDialogConfirmListener.owner;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The code is read on the click thread before the background task is queued.
    UserCenterClickListener.getOwner(this.owner).actionCode = UserCenterView.getInputField(UserCenterClickListener.getOwner(this.owner)).getText().toString();
    UserCenterClickListener.getOwner(this.owner).activity.runInBackground(new ExchangeRunnable(this));
  }
}
