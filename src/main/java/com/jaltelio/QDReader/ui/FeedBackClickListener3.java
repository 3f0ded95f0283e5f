/*
 * Shared click handler for the feedback screen that picks its action by view id. Back finishes the
 * activity, submit calls submitFeedback, and search_btn hides the red point icon, opens
 * NewFeedBackActivity and closes this screen.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class FeedBackClickListener3
  implements View.OnClickListener
{
  final SubmitFeedBackActivity activity;

  FeedBackClickListener3(SubmitFeedBackActivity paramSubmitFeedBackActivity)
  {
    this.activity = paramSubmitFeedBackActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.btnBack)
      this.activity.finish();
    Intent localIntent;
    if (paramView.getId() == R.id.btnSubmitFeedBack)
      this.activity.submitFeedback();
    if (paramView.getId() == R.id.search_btn)
    {
      // 8 is View.GONE.
      this.activity.redPointIcon.setVisibility(8);
      localIntent = new Intent(this.activity, NewFeedBackActivity.class);
      this.activity.startActivity(localIntent);
      this.activity.finish();
    }
  }
}
