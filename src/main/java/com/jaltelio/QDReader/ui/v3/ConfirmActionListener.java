/*
 * Dialog button listener that shows the stored message through the activity's toastHelper only
 * when no network is available. The activity is reached through ShowDialogRunnable.getActivity.
 * When a network is present, the click does nothing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

import com.jaltelio.QDReader.net.NetworkUtil;

final class ConfirmActionListener
  implements DialogInterface.OnClickListener
{
  final ShowDialogRunnable owner;
  private final String message;

  ConfirmActionListener(ShowDialogRunnable paramShowDialogRunnable, String paramString)
  {
    this.owner = paramShowDialogRunnable;
    this.message = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (!NetworkUtil.isNetworkAvailable(ShowDialogRunnable.getActivity(this.owner)))
    {
      ShowDialogRunnable.getActivity(this.owner).toastHelper.show(ShowDialogRunnable.getActivity(this.owner), this.message, 1);
    }
  }
}
