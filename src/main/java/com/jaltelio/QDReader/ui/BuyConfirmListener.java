/*
 * Click handler for a buy dialog, reaching the activity through the BuyDialogRunnable it was built
 * with. When goCharge is set, it opens ChargeMainActivity and stops there. Otherwise, when no
 * network is available, it shows the stored message as a long toast.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltelio.QDReader.net.NetworkUtil;

final class BuyConfirmListener implements DialogInterface.OnClickListener
{
  final BuyDialogRunnable runnable;
  private final boolean goCharge;
  private final String message;

  BuyConfirmListener(BuyDialogRunnable paramBuyDialogRunnable, boolean paramBoolean, String paramString)
  {
    this.runnable = paramBuyDialogRunnable;
    this.goCharge = paramBoolean;
    this.message = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.goCharge)
    {
      Intent localIntent = new Intent(BuyDialogRunnable.getActivity(this.runnable), ChargeMainActivity.class);
      BuyDialogRunnable.getActivity(this.runnable).startActivity(localIntent);
      return;
    }
    // The toast text is the message passed at construction, so the caller decides what the offline
    // notice says.
    if (!NetworkUtil.isNetworkAvailable(BuyDialogRunnable.getActivity(this.runnable)))
    {
      BuyDialogRunnable.getActivity(this.runnable).toastHelper.showToast(BuyDialogRunnable.getActivity(this.runnable), this.message, 1);
      return;
    }
  }
}
