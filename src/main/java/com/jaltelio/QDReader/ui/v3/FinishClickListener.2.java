package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final WanBenDescriptionActivity activity;

  FinishClickListener(WanBenDescriptionActivity descriptionActivity)
  {
    this.activity = descriptionActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
