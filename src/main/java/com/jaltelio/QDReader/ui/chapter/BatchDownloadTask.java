/*
 * Clears the downloaded state of a batch of chapters for one book, then reports the outcome to the
 * adapter's handler. In one database transaction it sets each chapter's downloaded flag to 0, both
 * in the database and on the in-memory item, and deletes the chapter's cached file. If that
 * succeeds and the batch holds VIP chapters, it requests their prices. When the price reply
 * reports Result 1, it posts message 1000011. In every other case it posts message 1000010 with a
 * success or failure code.
 */
package com.jaltelio.QDReader.ui.chapter;

import android.os.Message;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.service.download.ChapterCache;
import com.jaltelio.QDReader.util.BuyedChapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class BatchDownloadTask implements Runnable {
    final BookShelfAdapter host;
    private final BookRecord book;
    private final ArrayList items;

    BatchDownloadTask(BookShelfAdapter host, BookRecord book, ArrayList items) {
        this.host = host;
        this.book = book;
        this.items = items;
    }

    @Override
    public final void run() {
        boolean success = false;
        // The database handle is scoped to this book and this user.
        ChapterDatabase database = ChapterDatabase.getDatabase(this.host.activity.application, this.book.bookId, this.book.qdUserId);
        try {
            // The transaction groups all flag updates so they commit together. The finally block
            // ends the transaction, and it commits only if setTransactionSuccessful was reached.
            database.beginTransaction();
            for (int j = 0; j < this.items.size(); j++) {
                ChapterItem chapterItem = (ChapterItem) this.items.get(j);
                // The in-memory flag is reset as well, so the filter after the transaction sees 0
                // on every item.
                chapterItem.isDownloaded = 0;
                database.updateChapterDownloaded(chapterItem.chapterId, 0);
                // VIP chapters are cached at an encrypted path and the others at a plain path. The
                // delete result is ignored.
                if (chapterItem.isVip == 1) {
                    new File(ChapterCache.getEncryptedChapterPath(this.book.bookId, chapterItem.chapterId)).delete();
                } else {
                    new File(ChapterCache.getChapterPath(this.book.bookId, chapterItem.chapterId)).delete();
                }
            }
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        // success is true only when every item was processed without an exception.
        if (success) {
            ArrayList buyedChapterIdList = new ArrayList();
            Iterator itemIterator = this.items.iterator();
            while (itemIterator.hasNext()) {
                ChapterItem bcItem = (ChapterItem) itemIterator.next();
                // Every item was set to 0 above, so in effect this keeps only the VIP chapters.
                if (bcItem.isDownloaded == 0 && bcItem.isVip == 1) {
                    buyedChapterIdList.add(Integer.valueOf(bcItem.chapterId));
                }
            }
            if (buyedChapterIdList.size() > 0) {
                StringBuffer chapterIds = new StringBuffer();
                Iterator it = buyedChapterIdList.iterator();
                while (it.hasNext()) {
                    chapterIds.append(((Integer) it.next()) + ",");
                }
                // Drops the trailing comma, so chapters 12 and 15 give "12,15," and then "12,15".
                // The size check above ensures the buffer is not empty.
                String ids = chapterIds.toString().substring(0, chapterIds.length() - 1);
                ChapterApi api = new ChapterApi(this.host.activity.application, this.book.bookId);
                int bookId = this.book.bookId;
                JSONObject json = api.getChapterPrice(ids);
                if (json != null) {
                    try {
                        if (json.getInt("Result") == 1) {
                            Message msg = new Message();
                            msg.what = 1000011;
                            msg.arg1 = this.book.bookId;
                            msg.obj = new BuyedChapter(json, this.items);
                            BookShelfAdapter.getHandler(this.host).sendMessage(msg);
                            // Returning here skips the 1000010 message, so each run posts exactly
                            // one message.
                            return;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        // Reached on transaction failure, when there are no VIP chapters, on a null reply, when
        // Result is not 1, or on a parse error.
        Message msg2 = new Message();
        msg2.what = 1000010;
        // 0 means success and -1 means failure. The book id goes in arg2 here, while 1000011
        // carries it in arg1.
        msg2.arg1 = success ? 0 : -1;
        msg2.arg2 = this.book.bookId;
        msg2.obj = this.items;
        BookShelfAdapter.getHandler(this.host).sendMessage(msg2);
    }
}
