package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.tts.TtsListener;

final class TtsSpeechCallback implements TtsListener {
   final ReadContainerView owner;

   TtsSpeechCallback(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final void onSpeakStart() {
      boolean enabled = this.owner.isTtsEnabled();
      if(!this.owner.pageProvider.hasText() && enabled) {
         String text = this.owner.pageProvider.getText().replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\\s+", " ");
         this.owner.tts.speak(text);
      } else {
         this.owner.tts.stop();
      }
   }

   @Override
   public final void onSpeakStop() {
      String text = this.owner.pageProvider.getText().replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\\s+", " ");
      this.owner.tts.speak(text);
   }

   @Override
   public final void onSpeakText(String text) {
      this.owner.activity.toastHelper.show(this.owner.activity, text, 1);
   }
}
