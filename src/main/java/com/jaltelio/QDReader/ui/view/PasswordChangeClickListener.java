/*
 * Click handler on the password-change text: it opens an account settings page through the
 * activity's external URL opener, then closes the user center popup.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class PasswordChangeClickListener
  implements View.OnClickListener
{
  final NicknameChangeView nicknameView;

  PasswordChangeClickListener(NicknameChangeView paramNicknameChangeView)
  {
    this.nicknameView = paramNicknameChangeView;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.nicknameView.activity.openExternalUrl("http://account.reader.example/settingEditNickname.aspx");
    this.nicknameView.userInfo.dismissPopup();
  }
}
