/*
 * Click listener that finishes the hot-book activity only when the clicked view's id is btnBack;
 * clicks on any other view are ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class BackButtonListener
  implements View.OnClickListener
{
  final HotBookActivity activity;

  BackButtonListener(HotBookActivity paramHotBookActivity)
  {
    this.activity = paramHotBookActivity;
  }

  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.btnBack)
      this.activity.finish();
  }
}
