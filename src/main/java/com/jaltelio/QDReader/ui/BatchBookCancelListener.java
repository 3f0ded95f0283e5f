/*
 * Closes BatchBookActivity on click with result code 0, which is Activity.RESULT_CANCELED, so the
 * caller receives a cancelled result.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class BatchBookCancelListener
  implements View.OnClickListener
{
  final BatchBookActivity activity;

  BatchBookCancelListener(BatchBookActivity paramBatchBookActivity)
  {
    this.activity = paramBatchBookActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.setResult(0);
    this.activity.finish();
  }
}
