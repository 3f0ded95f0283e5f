package com.jaltelio.QDReader;

import com.jaltelio.QDReader.model.ChapterItem;

final class SmsKeyListener implements Runnable
{
  final VerifyCancelListener listener;
  private final ChapterItem chapter;
  
  SmsKeyListener(VerifyCancelListener listener, ChapterItem chapter)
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
