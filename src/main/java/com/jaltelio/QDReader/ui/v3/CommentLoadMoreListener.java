/*
 * Load-more click handler: adds one to the detail screen's pageNo, sets the footer text to a
 * loading label, then calls reloadComments.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class CommentLoadMoreListener
  implements View.OnClickListener
{
  final BookForumCommentDetail detail;

  CommentLoadMoreListener(BookForumCommentDetail paramBookForumCommentDetail)
  {
    this.detail = paramBookForumCommentDetail;
  }

  public final void onClick(View paramView)
  {
    this.detail.pageNo = (1 + this.detail.pageNo);
    this.detail.footerNameView.setText("加载中...");
    BookForumCommentDetail.reloadComments(this.detail);
  }
}
