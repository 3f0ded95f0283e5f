package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.share.LoginCallback;

final class LoginCallbackAdapter
  implements LoginCallback
{
  final ShareLoginLayout owner;

  LoginCallbackAdapter(ShareLoginLayout paramShareLoginLayout)
  {
    this.owner = paramShareLoginLayout;
  }

  @Override
  public final void onLoginSuccess()
  {
    this.owner.onLoginSuccess();
  }
}
