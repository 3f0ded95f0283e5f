/*
 * When run, has ReaderPageHost show a dialog for the stored chapter saying the chapter content is
 * empty and should be downloaded again.
 */
package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.model.ChapterItem;

final class EmptyContentDialogRunnable implements Runnable
{
  final ReaderPageHost host;
  private final ChapterItem chapter;
  
  EmptyContentDialogRunnable(ReaderPageHost host, ChapterItem chapter)
  {
    this.host = host;
    this.chapter = chapter;
  }
  
  @Override
  public final void run()
  {
    ReaderPageHost.showDialog(host, "章节内容为空，请重新下载", chapter);
  }
}
