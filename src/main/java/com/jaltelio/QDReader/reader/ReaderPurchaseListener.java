/*
 * Dialog button handler that marks one chapter as not downloaded, queues it for download and then
 * moves the reader view to that chapter.
 */
package com.jaltelio.QDReader.reader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.service.download.ChapterDownloadManager;

import java.util.ArrayList;

final class ReaderPurchaseListener
  implements DialogInterface.OnClickListener
{
  final ReaderPageHost host;
  private final ChapterItem chapter;
  
  ReaderPurchaseListener(ReaderPageHost host, ChapterItem chapter)
  {
    this.host = host;
    this.chapter = chapter;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Reset the chapter, drop it from the downloads and load it again
    chapter.isDownloaded = 0;
    // addChapters takes a list, so the single chapter goes into a one-element list, queued under
    // the current book's qdBookId.
    ArrayList list = new ArrayList<>();
    list.add(chapter);
    ChapterDownloadManager.getInstance().addChapters(host.reader.bookInfo.qdBookId, list);
    host.reader.readerView.goToPosition(chapter.chapterId, 0, 0);
  }
}
