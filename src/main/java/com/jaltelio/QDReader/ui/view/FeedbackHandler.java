/*
 * Applies background results to a FeedbackForumView on the handler's thread. Message 1 carries the
 * loaded thread: it swaps the loading view for the list, appends the review and then its posts to
 * posts, hides the footer when fewer than 30 posts came back and attaches the adapter. Message 2
 * carries the submit result: on success it clears the input and posts, shows loading and schedules
 * a reload two seconds later through FeedbackRefreshRunnable.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltelio.QDReader.util.DialogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedbackHandler extends Handler
{
  final FeedbackForumView view;

  FeedbackHandler(FeedbackForumView paramFeedbackForumView)
  {
    this.view = paramFeedbackForumView;
  }

  /**
   * Static accessor that FeedbackRefreshRunnable uses to reach the view.
   */
  static FeedbackForumView getView(FeedbackHandler paramFeedbackHandler)
  {
    return paramFeedbackHandler.view;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      this.view.loadingView.setVisibility(8);
      this.view.listView.setVisibility(0);
      if (this.view.footerText != null)
        this.view.footerText.setText("点击加载更多");
      JSONObject localObject = (JSONObject)paramMessage.obj;
      try
      {
        if (this.view.posts == null)
          this.view.posts = new JSONArray();
        // A null object means the fetch failed; a toast is shown and nothing is appended.
        if (localObject == null)
        {
          Toast.makeText(this.view.activity, "加载失败，请检查网络", 1).show();
          return;
        }
        JSONObject localJSONObject = localObject.getJSONObject("result").getJSONObject("review");
        this.view.creatorName = localJSONObject.getString("creatorname");
        JSONArray localJSONArray = localObject.getJSONObject("result").getJSONArray("posts");
        // The review goes in first, so index 0 of posts is the review and the posts start at 1,
        // matching the list positions the item listeners read.
        this.view.posts.put(localJSONObject);
        for (int i = 0; i < localJSONArray.length(); i++)
          this.view.posts.put(localJSONArray.getJSONObject(i));
        // A page of fewer than 30 posts counts as the last: 12 posts hides the footer, while
        // exactly 30 keeps it.
        if (localJSONArray.length() < 30)
          this.view.footerView.setVisibility(8);
        this.view.initPostList();
        return;
      }
      catch (Exception localException1)
      {
        // A missing result, review, posts or creatorname key ends up here with the same failure
        // toast.
        localException1.printStackTrace();
        Toast.makeText(this.view.activity, "加载失败，请检查网络", 1).show();
        return;
      }
    case 2:
      // The progress dialog is dismissed first, whatever the result.
      if ((this.view.activity.progressDialog != null) && (this.view.activity.progressDialog.isShowing()))
        DialogUtil.dismiss(this.view.activity.progressDialog);
      try
      {
        if ((JSONObject)paramMessage.obj != null)
        {
          this.view.activity.toastHelper.show(this.view.activity, "发表评论成功", 0);
          this.view.editText.setText("");
          // Clearing posts lets loadPosts fetch again; without it the delayed refresh would do
          // nothing.
          this.view.posts = null;
          this.view.loadingView.setVisibility(0);
          this.view.listView.setVisibility(8);
          this.view.handler.postDelayed(new FeedbackRefreshRunnable(this), 2000L);
        }
        return;
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
        return;
      }
    }
  }
}
