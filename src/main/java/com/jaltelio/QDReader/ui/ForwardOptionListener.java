/*
 * Turns a choice in a list dialog into a chapter purchase: items 0 to 3 map to counts of 10, 20,
 * 50 and 100, which are passed to BuyChapterActivity.startBuyTask with type 2 after the loading
 * view replaces the content.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;

final class ForwardOptionListener
  implements DialogInterface.OnClickListener
{
  final BuyChapterActivity activity;

  ForwardOptionListener(BuyChapterActivity paramBuyChapterActivity)
  {
    this.activity = paramBuyChapterActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    int i = 0;
    // The dialog is dismissed first, whatever was chosen.
    if (paramDialogInterface != null)
      DialogUtil.dismiss(paramDialogInterface);
    if (paramInt == 0)
      i = 10;
    if (paramInt == 1)
      i = 20;
    if (paramInt == 2)
      i = 50;
    if (paramInt == 3)
      i = 100;
    // Any other index, such as a negative button constant, leaves i at 0, so no purchase starts.
    if (i > 0)
    {
      this.activity.loadingLayout.setVisibility(0);
      this.activity.contentLayout.setVisibility(8);
      BuyChapterActivity.startBuyTask(this.activity, 2, i, "");
    }
  }
}
