/*
 * Orders BookInfo entries by chapterCount ascending, then by author ignoring case. For counts 0
 * and 3 it returns 0 - 3 = -3, so the lower count sorts first; equal counts compare the lowercased
 * authors.
 */
package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.model.BookInfo;

import java.util.Comparator;

final class FileNameComparator implements Comparator {
    final FileBrowserActivity activity;

    private FileNameComparator(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    FileNameComparator(FileBrowserActivity fileBrowserActivity, byte b) {
        this(fileBrowserActivity);
    }

    public final int compare(Object b1, Object b2) {
        BookInfo book1 = (BookInfo) b1;
        BookInfo book2 = (BookInfo) b2;
        return book1.chapterCount == book2.chapterCount ? book1.author.toLowerCase().compareTo(book2.author.toLowerCase()) : book1.chapterCount - book2.chapterCount;
    }
}
