package com.jaltelio.QDReader;

import com.jaltelio.QDReader.model.ChapterItem;

final class RentalExpiredRunnable implements Runnable
{
  final VerifyCancelListener listener;
  private final ChapterItem chapter;
  
  RentalExpiredRunnable(VerifyCancelListener listener, ChapterItem chapter)
  {
    this.listener = listener;
    this.chapter = chapter;
  }
  
  @Override
  public final void run()
  {
    VerifyCancelListener.showDialog(listener, "租赁已过期，重新购买下载", chapter);
  }
}
