/*
 * Confirms the filter screen. The selection is turned into a string, stored as RequestUrl on the
 * activity's own launch intent, and returned with RESULT_OK (-1) before the activity finishes.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.view.View;

final class FilterConfirmClickListener
  implements View.OnClickListener
{
  final BigSearchHeaderView_FliterActivity activity;

  FilterConfirmClickListener(BigSearchHeaderView_FliterActivity paramBigSearchHeaderView_FliterActivity)
  {
    this.activity = paramBigSearchHeaderView_FliterActivity;
  }

  public final void onClick(View paramView)
  {
    String str = BigSearchHeaderView_FliterActivity.buildSelectedFilter(this.activity);
    Intent localIntent = this.activity.getIntent();
    localIntent.putExtra("RequestUrl", str);
    this.activity.setResult(-1, localIntent);
    this.activity.finish();
  }
}
