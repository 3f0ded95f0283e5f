package com.jaltelio.QDReader;

import com.jaltelio.QDReader.model.ChapterItem;

final class ChapterFileDamagedRunnable implements Runnable
{
  final VerifyCancelListener listener;
  private final ChapterItem chapter;
  
  ChapterFileDamagedRunnable(VerifyCancelListener listener, ChapterItem chapter)
  {
    this.listener = listener;
    this.chapter = chapter;
  }
  
  @Override
  public final void run()
  {
    VerifyCancelListener.showDialog(listener, "章节文件已损坏，请重新下载", chapter);
  }
}
