/*
 * Applies a picked colour index through the owner.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.dialog.ColorPickListener;

final class DialogValueCallback implements ColorPickListener {
   final ReadContainerView owner;

   DialogValueCallback(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final void onPick(int index) {
      // The owner's isFontColorMode is read when the pick arrives, so it must already be set for
      // the intended target.
      this.owner.setBackgroundColorByIndex(this.owner.isFontColorMode, index);
   }
}
