/*
 * Closes the month-bag screen when its back control is tapped, without setting a result.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class BugMonthBagBackListener
  implements View.OnClickListener
{
  final BugMonthBagActivity activity;

  BugMonthBagBackListener(BugMonthBagActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
