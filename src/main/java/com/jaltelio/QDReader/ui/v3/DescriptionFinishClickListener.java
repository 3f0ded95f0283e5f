/*
 * Closes WanBenDescriptionActivity by calling finish on it when the view this listener is set on
 * is clicked.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class DescriptionFinishClickListener
  implements View.OnClickListener
{
  final WanBenDescriptionActivity activity;

  DescriptionFinishClickListener(WanBenDescriptionActivity descriptionActivity)
  {
    this.activity = descriptionActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
