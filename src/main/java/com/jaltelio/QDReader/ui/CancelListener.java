/*
 * Click listener whose only action is to call returnSelectedBooks on the batch book activity.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class CancelListener
  implements View.OnClickListener
{
  final BatchBookActivity activity;

  CancelListener(BatchBookActivity paramBatchBookActivity)
  {
    this.activity = paramBatchBookActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.returnSelectedBooks();
  }
}
