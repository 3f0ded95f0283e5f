/*
 * Submit listener held in FeedbackForumView.submitListener; it acts only for the view with the
 * submit id, so attaching it to other views has no effect.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class FeedbackSubmitClickListener
  implements View.OnClickListener
{
  final FeedbackForumView view;

  FeedbackSubmitClickListener(FeedbackForumView paramFeedbackForumView)
  {
    this.view = paramFeedbackForumView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.feedback_forum_submit)
      FeedbackForumView.submitPost(this.view);
  }
}
