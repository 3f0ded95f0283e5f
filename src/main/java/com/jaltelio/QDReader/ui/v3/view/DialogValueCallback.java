package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.dialog.ColorPickListener;

final class DialogValueCallback implements ColorPickListener {
   final ReadContainerView owner;

   DialogValueCallback(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final void onValueSelected(int index) {
      this.owner.setFontColorByIndex(this.owner.fontColor, index);
   }
}
