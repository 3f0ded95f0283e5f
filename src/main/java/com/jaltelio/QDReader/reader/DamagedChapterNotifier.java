/*
 * Runnable that, when run, asks the given host to show a dialog carrying a fixed Chinese message
 * that the chapter file is damaged and should be downloaded again, together with the chapter.
 */
package com.jaltelio.QDReader.reader;

import com.jaltelio.QDReader.model.ChapterItem;

final class DamagedChapterNotifier implements Runnable {
    private final ChapterItem chapter;
    final ReaderPageHost host;

    DamagedChapterNotifier(ReaderPageHost host, ChapterItem chapter) {
        this.host = host;
        this.chapter = chapter;
    }

    @Override
    public final void run() {
        String errorMsg = "章节文件已损坏，请重新下载";
        ReaderPageHost.showDialog(host, errorMsg, chapter);
    }
}
