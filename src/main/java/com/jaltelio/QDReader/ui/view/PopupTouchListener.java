/*
 * Watches touches on some view while holding a popup window. Because it always returns false, the
 * touch is never consumed and the view's own handling still runs.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupTouchListener
  implements View.OnTouchListener
{
  final UserCenterView userCenterView;
  private final PopupWindow mPopupWindow;

  PopupTouchListener(UserCenterView paramUserCenterView, PopupWindow paramPopupWindow)
  {
    this.userCenterView = paramUserCenterView;
    this.mPopupWindow = paramPopupWindow;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 0 is MotionEvent.ACTION_DOWN; the popup's showing state is read but has no effect.
    if ((paramMotionEvent.getAction() == 0) && (this.mPopupWindow != null))
      this.mPopupWindow.isShowing();
    return false;
  }
}
