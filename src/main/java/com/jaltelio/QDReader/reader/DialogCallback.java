package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.model.ChapterItem;

final class DialogCallback implements Runnable
{
  final ChapterPageHost listener;
  private final ChapterItem chapter;
  
  DialogCallback(ChapterPageHost listener, ChapterItem chapter)
  {
    this.listener = listener;
    this.chapter = chapter;
  }
  
  @Override
  public final void run()
  {
    ChapterPageHost.showDialog(listener, "书籍文件已损坏，请重新下载", chapter);
  }
}
