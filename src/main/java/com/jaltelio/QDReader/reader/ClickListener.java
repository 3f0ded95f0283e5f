package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.model.ChapterItem;

final class ClickListener implements Runnable
{
  final ChapterPageHost listener;
  private final ChapterItem chapter;
  
  ClickListener(ChapterPageHost listener, ChapterItem chapter)
  {
    this.listener = listener;
    this.chapter = chapter;
  }
  
  @Override
  public final void run()
  {
    ChapterPageHost.showDialog(listener, "章节内容为空，请重新下载", chapter);
  }
}
