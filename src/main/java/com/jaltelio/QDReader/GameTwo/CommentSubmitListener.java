/*
 * Handles the submit button: it reads the comment box on each click, then either shows a toast or
 * passes the text to GameDetailViewManage.submitComment.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class CommentSubmitListener
  implements View.OnClickListener
{
  private final EditText commentInput;
  final GameDetailViewManage manage;

  CommentSubmitListener(GameDetailViewManage paramGameDetailViewManage, EditText paramEditText)
  {
    this.manage = paramGameDetailViewManage;
    this.commentInput = paramEditText;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Only the exact empty string is rejected; text made only of spaces is submitted as it is.
    if (this.commentInput.getText().toString().equals(""))
      Toast.makeText(GameDetailViewManage.getContext(this.manage), "评论不能为空", 5000).show();
    else
      GameDetailViewManage.submitComment(this.manage, this.commentInput.getText().toString());
  }
}
