/*
 * Reads pages aloud. Ready speaks the current page, and each stop advances a page and speaks it,
 * chaining through the book until paging fails.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.tts.TtsListener;

final class TtsSpeechCallback implements TtsListener {
   final ReadContainerView owner;

   TtsSpeechCallback(ReadContainerView owner) {
      this.owner = owner;
   }

   @Override
   public final void onReady() {
      boolean enabled = this.owner.isTtsEnabled();
      // Speech is stopped instead of started on the last page or when TTS is disabled.
      if(!this.owner.pageProvider.isLastPage() && enabled) {
         // Strips CR and LF, then collapses whitespace runs. For example, "a\n  b" becomes "a  b"
         // and then "a b".
         String text = this.owner.pageProvider.getPageText().replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\\s+", " ");
         this.owner.ttsPlayer.speak(text);
      } else {
         this.owner.ttsPlayer.stop();
      }
   }

   @Override
   public final void onStop() {
      // A false result from handleNextPage ends the chain without speaking.
      if (!this.owner.handleNextPage()) return;
      String text = this.owner.pageProvider.getPageText().replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\\s+", " ");
      this.owner.ttsPlayer.speak(text);
   }

   @Override
   public final void onStatus(String text) {
      // Status text is shown with toast duration 1.
      this.owner.activity.toastHelper.show(this.owner.activity, text, 1);
   }
}
