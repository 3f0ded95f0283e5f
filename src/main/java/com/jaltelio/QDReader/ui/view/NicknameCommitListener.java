/*
 * Handles the commit button: it reads the typed nickname, re-checks it when the field has focus,
 * then requests the change if the text is non-empty.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class NicknameCommitListener
  implements View.OnClickListener
{
  final NicknameChangeView nicknameView;

  NicknameCommitListener(NicknameChangeView paramNicknameChangeView)
  {
    this.nicknameView = paramNicknameChangeView;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.nicknameView.nickname = this.nicknameView.nicknameEdit.getText().toString();
    if (this.nicknameView.nicknameFocused)
    {
      // Re-derives canModifyNickname from the stored flag, so checkNickname runs only for users
      // still allowed a change.
      if ("-1".equals(this.nicknameView.firstModifyFlag))
      {
        this.nicknameView.noticeLayout.setVisibility(0);
        this.nicknameView.nicknameNotifyText.setText("昵称只能修改一次");
        this.nicknameView.canModifyNickname = false;
      }
      else
      {
        this.nicknameView.canModifyNickname = true;
      }
      this.nicknameView.checkNickname(this.nicknameView.nickname);
    }
    // modifyNickname acts on nicknameChecked from an earlier check reply, because the check
    // started above runs in the background and may not have answered yet.
    if ((this.nicknameView.nickname != null) && (this.nicknameView.nickname.length() != 0))
      this.nicknameView.modifyNickname(this.nicknameView.nickname);
  }
}
