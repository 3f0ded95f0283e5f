/*
 * Touch listener on the nickname field that returns false, so touches are not consumed and the
 * EditText keeps its normal focus and typing behavior.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class NicknameTouchListener
  implements View.OnTouchListener
{
  final NicknameChangeView nicknameView;

  NicknameTouchListener(NicknameChangeView paramNicknameChangeView)
  {
    this.nicknameView = paramNicknameChangeView;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return false;
  }
}
