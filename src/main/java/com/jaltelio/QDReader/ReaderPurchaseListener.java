package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.ChapterItem;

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
    ArrayList list = new ArrayList<>();
    list.add(chapter);
    host.reader.downloadManager.deleteChapters(host.reader.bookId, list);
    host.pageLoader.loadChapter(chapter.chapterId, 0, 0);
  }
}
