package com.jaltelio.QDReader;

import com.jaltelio.QDReader.model.ChapterItem;

final class BookDamagedRunnable implements Runnable
{
  final VerifyCancelListener listener;
  private final ChapterItem chapter;
  
  BookDamagedRunnable(VerifyCancelListener listener, ChapterItem chapter)
  {
    this.listener = listener;
    this.chapter = chapter;
  }
  
  @Override
  public final void run()
  {
    VerifyCancelListener.showDialog(listener, "书籍文件已损坏，请重新下载", chapter);
  }
}
