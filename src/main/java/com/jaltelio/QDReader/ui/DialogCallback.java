/*
 * Buy-all-chapters listener for BuyActivity whose cancel callback dismisses the dialog it was
 * built with, and does nothing when that dialog is null.
 */
package com.jaltelio.QDReader.ui;

import android.app.Dialog;

import com.jaltelio.QDReader.ui.dialog.BuyAllChapterListener;

final class DialogCallback implements BuyAllChapterListener
{
  final BuyActivity activity;
  private final Dialog dialog;

  DialogCallback(BuyActivity paramBuyActivity, Dialog paramDialog)
  {
    this.activity = paramBuyActivity;
    this.dialog = paramDialog;
  }

  @Override
  public final void onCancel()
  {
    if (this.dialog != null)
      this.dialog.dismiss();
  }
}
