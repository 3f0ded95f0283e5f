package com.jaltelio.QDReader;

import com.jaltelio.QDReader.model.ChapterItem;

final class ClickListener implements Runnable
{
  final VerifyCancelListener listener;
  private final ChapterItem chapter;
  
  ClickListener(VerifyCancelListener listener, ChapterItem chapter)
  {
    this.listener = listener;
    this.chapter = chapter;
  }
  
  @Override
  public final void run()
  {
    VerifyCancelListener.showDialog(listener, "章节内容为空，请重新下载", chapter);
  }
}
