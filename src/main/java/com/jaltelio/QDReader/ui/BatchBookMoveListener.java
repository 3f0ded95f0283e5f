/*
 * Forwards a click to BatchBookActivity.showMoveDialog(), which does all the work of the move.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class BatchBookMoveListener
  implements View.OnClickListener
{
  final BatchBookActivity activity;

  BatchBookMoveListener(BatchBookActivity paramBatchBookActivity)
  {
    this.activity = paramBatchBookActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.showMoveDialog();
  }
}
