/*
 * Forwards the LoginCallback success event from the Sina helper to the owning ShareLoginLayout's
 * onLoginSuccess.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.LoginCallback;

final class LoginCallbackAdapter
  implements LoginCallback
{
  final ShareLoginLayout owner;

  LoginCallbackAdapter(ShareLoginLayout paramShareLoginLayout)
  {
    this.owner = paramShareLoginLayout;
  }

  @Override
  public final void onSuccess()
  {
    this.owner.onLoginSuccess();
  }
}
