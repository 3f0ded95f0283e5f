/*
 * When run, has ChapterPageHost show a dialog for the stored chapter saying the rental has expired
 * and it must be bought and downloaded again.
 */
package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.model.ChapterItem;

final class RentalExpiredRunnable implements Runnable
{
  final ChapterPageHost listener;
  private final ChapterItem chapter;
  
  RentalExpiredRunnable(ChapterPageHost listener, ChapterItem chapter)
  {
    this.listener = listener;
    this.chapter = chapter;
  }
  
  @Override
  public final void run()
  {
    ChapterPageHost.showDialog(listener, "租赁已过期，重新购买下载", chapter);
  }
}
