/*
 * Dismisses the UserCenterView guide popup when a finger lifts (action 1, ACTION_UP) and returns
 * true, consuming every touch event.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class TouchUpListener
  implements View.OnTouchListener
{
  final UserCenterView owner;

  TouchUpListener(UserCenterView owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case 1:
      this.owner.dismissGuidePopup();
      break;
    default:
      break;
    }
    return true;
  }
}
