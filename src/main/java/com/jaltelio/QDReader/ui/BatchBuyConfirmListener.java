/*
 * Confirms a batch chapter purchase: on click it shows the loading layout, hides the content
 * layout, then starts the buy task with arguments 3 and 0 and the stored ids string.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class BatchBuyConfirmListener
  implements DialogInterface.OnClickListener
{
  final BuyChapterActivity activity;
  private final String ids;

  BatchBuyConfirmListener(BuyChapterActivity paramBuyChapterActivity, String paramString)
  {
    this.activity = paramBuyChapterActivity;
    this.ids = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.loadingLayout.setVisibility(0);
    this.activity.contentLayout.setVisibility(8);
    BuyChapterActivity.startBuyTask(this.activity, 3, 0, this.ids);
  }
}
