/*
 * Tracks whether the nickname field has focus, which NicknameCommitListener reads. On focus loss
 * it stores the typed text and starts a server check.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class NicknameFocusListener
  implements View.OnFocusChangeListener
{
  final NicknameChangeView nicknameView;

  NicknameFocusListener(NicknameChangeView paramNicknameChangeView)
  {
    this.nicknameView = paramNicknameChangeView;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.nicknameView.nicknameFocused = true;
    }
    else
    {
      // leaving the field triggers a server-side check of the entered nickname
      this.nicknameView.nicknameFocused = false;
      // Storing the text here keeps nickname in step with the value the check reports on.
      this.nicknameView.nickname = this.nicknameView.nicknameEdit.getText().toString();
      this.nicknameView.checkNickname(this.nicknameView.nickname);
    }
  }
}
