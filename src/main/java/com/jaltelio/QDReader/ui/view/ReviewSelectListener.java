/*
 * Item click listener set by the FeedbackForumView constructor, before any adapter exists; it
 * toggles the clicked entry's id in selectedIds and refreshes the adapter. initPostList replaces
 * it with PostSelectListener, which behaves the same way.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class ReviewSelectListener
  implements AdapterView.OnItemClickListener
{
  final FeedbackForumView view;

  ReviewSelectListener(FeedbackForumView paramFeedbackForumView)
  {
    this.view = paramFeedbackForumView;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      // Ids are compared as boxed Integers, so remove(Object) removes the value rather than the
      // element at that index.
      int i = this.view.posts.getJSONObject(paramInt).getInt("id");
      if (this.view.selectedIds.contains(Integer.valueOf(i)))
        this.view.selectedIds.remove(Integer.valueOf(i));
      else
        this.view.selectedIds.add(Integer.valueOf(i));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    this.view.adapter.notifyDataSetChanged();
  }
}
