package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.ChapterItem;

import java.util.ArrayList;

final class PhoneKeyListener
  implements DialogInterface.OnClickListener
{
  final VerifyCancelListener listener;
  private final ChapterItem chapter;
  
  PhoneKeyListener(VerifyCancelListener listener, ChapterItem chapter)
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
    listener.reader.downloadManager.deleteChapters(listener.reader.bookId, list);
    listener.loader.loadChapter(chapter.chapterId, 0, 0);
  }
}
