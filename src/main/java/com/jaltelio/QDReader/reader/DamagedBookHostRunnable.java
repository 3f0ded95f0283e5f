/*
 * When run, has ReaderPageHost show a dialog for the stored chapter saying the book file is
 * damaged and should be downloaded again.
 */
package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.model.ChapterItem;

final class DamagedBookHostRunnable implements Runnable
{
  final ReaderPageHost host;
  private final ChapterItem chapter;
  
  DamagedBookHostRunnable(ReaderPageHost host, ChapterItem chapter)
  {
    this.host = host;
    this.chapter = chapter;
  }
  
  @Override
  public final void run()
  {
    ReaderPageHost.showDialog(host, "书籍文件已损坏，请重新下载", chapter);
  }
}
