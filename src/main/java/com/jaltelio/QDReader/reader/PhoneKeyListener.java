package com.jaltelio.QDReader.reader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.service.download.ChapterDownloadManager;

import java.util.ArrayList;

final class PhoneKeyListener
  implements DialogInterface.OnClickListener
{
  final ChapterPageHost listener;
  private final ChapterItem chapter;
  
  PhoneKeyListener(ChapterPageHost listener, ChapterItem chapter)
  {
    this.listener = listener;
    this.chapter = chapter;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Reset the chapter, drop it from the downloads and load it again
    chapter.isDownloaded = 0;
    ArrayList list = new ArrayList<>();
    list.add(chapter);
    ChapterDownloadManager.getInstance().addChapters(listener.reader.bookInfo.qdBookId, list);
    listener.reader.readerView.goToPosition(chapter.chapterId, 0, 0);
  }
}
