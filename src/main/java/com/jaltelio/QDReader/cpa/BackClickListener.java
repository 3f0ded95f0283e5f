package com.jaltelio.QDReader.cpa;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
  final CPAActivity activity;

  BackClickListener(CPAActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
