/*
 * A touch's up event calls FindView.openSearch and is consumed; every other action returns false
 * and is left for other handlers.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class FindViewOnTouchListener
  implements View.OnTouchListener
{
  final FindView findView;

  FindViewOnTouchListener(FindView findView)
  {
    this.findView = findView;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Only ACTION_UP is consumed
    if (event.getAction() == 1)
    {
      FindView.openSearch(this.findView);
      return true;
    }
    return false;
  }
}
