/*
 * Ends auto-scroll on the owning ReadContainerView as soon as a touch goes down, and consumes
 * every touch event it sees.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class ActionDownTouchListener implements View.OnTouchListener {
   final ReadContainerView owner;

   ActionDownTouchListener(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Action 0 is MotionEvent.ACTION_DOWN; move and up events do nothing here but are still
      // consumed, because true is returned in every case.
      if(event.getAction() == 0) {
         ReadContainerView.exitAutoScrollFor(this.owner);
      }

      return true;
   }
}
