/*
 * Forwards touches to the owner's touch handling, turning any exception into an unconsumed event.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class ViewTouchListener implements View.OnTouchListener {
   final ReadContainerView owner;

   ViewTouchListener(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      boolean handled;
      try {
         // Exceptions are printed and false is returned, so the event is not consumed and the
         // view's normal handling can still run.
         handled = ReadContainerView.handleTouchFor(this.owner, view, event);
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      return handled;
   }
}
