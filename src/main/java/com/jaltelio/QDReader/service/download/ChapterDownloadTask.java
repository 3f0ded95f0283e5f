/*
 * Runs one book's download on its own thread. It refreshes the book's chapter list, picks the
 * chapters still missing that are free or bought VIP ones, and submits one download per chapter to
 * the shared DownloadQueue. Each finished download comes back through onDownloadComplete, which
 * removes the chapter from the shared pending list and updates the percentage. Once that list is
 * empty, it tells DownloadManager the book is done so the next queued book starts. The
 * DownloadProgress is shared with DownloadManager, whose cancelBook sets status to -1, so run
 * rechecks status >= 0 between stages.
 */
package com.jaltelio.QDReader.service.download;

import android.content.Intent;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.util.BuyedChapter;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One instance is both the thread body and the callback for every chapter download it submits.
 */
final class ChapterDownloadTask implements DownloadCallback, Runnable
{
    final DownloadManager manager;
    DownloadProgress task;

    public ChapterDownloadTask(DownloadManager manager2, DownloadProgress task2)
    {
        manager = manager2;
        task = task2;
    }

    @Override
    public final void run()
    {
        String s = "DoTask开始:" + task.bookId;
        BaseApplication baseapplication = BaseApplication.getInstance();
        // Status moves from 0 (set by enqueue) through 1, 2 and 3 as stages pass; a negative
        // value, set by a cancel, skips the rest of the run.
        if(task.status >= 0)
        {
            task.status = 1;
            baseapplication.loadUserToken();
            ChapterDatabase chapterdatabase = ChapterDatabase.getDatabase(baseapplication, task.bookId, baseapplication.getQdUserId());
            if(task.status >= 0)
            {
                task.status = 2;
                // Result 0 announces the book as added and carries on. -1 and -2 both show the
                // network failure notification, -3 shows the user mismatch one, and those three
                // end the book at once. Any other value carries on without a broadcast.
                int i = BookShelfHelper.loadChapterList(task.bookId, baseapplication, baseapplication.getDataAccess(), false);
                if(i == 0)
                {
                    DownloadManager downloadmanager2 = manager;
                    int i2 = task.bookId;
                    Intent intent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK_ADDED");
                    intent.putExtra("QDBookId", i2);
                    BaseApplication.getInstance().sendBroadcast(intent);
                }
                else if(i == -1)
                {
                    String s1 = "";
                    // When a title is present, it is wrapped in title marks and put before each
                    // message; with no title the messages start bare.
                    if(task.title != null && task.title.length() != 0)
                        s1 = "《" + task.title + "》";
                    DownloadManager.showNotification(manager, task.bookId, (new StringBuilder(String.valueOf(s1))).append("下载失败,请检查网络").toString(), (new StringBuilder(String.valueOf(s1))).append("下载失败").toString(), (new StringBuilder(String.valueOf(s1))).append("下载失败,请检查网络").toString());
                    DownloadManager.onBookFinished(manager, task.bookId);
                    return;
                }

                if(i == -2)
                {
                    String s3 = "";
                    if(task.title != null && task.title.length() != 0)
                        s3 = "《" + task.title + "》";
                    DownloadManager.showNotification(manager, task.bookId, (new StringBuilder(String.valueOf(s3))).append("下载失败,请检查网络").toString(), (new StringBuilder(String.valueOf(s3))).append("下载失败").toString(), (new StringBuilder(String.valueOf(s3))).append("下载失败,请检查网络").toString());
                    DownloadManager.onBookFinished(manager, task.bookId);
                    return;
                }
                if(i == -3)
                {
                    String s2 = "";
                    if(task.title != null && task.title.length() != 0)
                        s2 = "《" + task.title + "》";
                    DownloadManager.showNotification(manager, task.bookId, (new StringBuilder(String.valueOf(s2))).append("用户不匹配，无法下载").toString(), (new StringBuilder(String.valueOf(s2))).append("下载失败").toString(), (new StringBuilder(String.valueOf(s2))).append("用户不匹配，无法下载").toString());
                    DownloadManager.onBookFinished(manager, task.bookId);
                    return;
                }
                // With a zero downloadedCount and no allowed network the book is finished without downloading
                if(task.downloadedCount == 0 && !NetworkUtil.isNetworkAvailable(baseapplication))
                {
                    DownloadManager.onBookFinished(manager, task.bookId);
                }
                else if(task.status >= 0)
                {
                    ArrayList arraylist = chapterdatabase.getChapters();
                    BuyedChapter buyedchapter = baseapplication.getDataAccess().getBuyedChapter(task.bookId, baseapplication.getQdUserId());
                    String s4 = "";
                    if(buyedchapter != null && buyedchapter.first != null)
                        s4 = (String)buyedchapter.first;
                    // Comma separated ids of the bought VIP chapters
                    HashMap hashmap = new HashMap();
                    // A missing or empty list leaves the map empty, so no VIP chapter is queued.
                    // Each token must parse as an int, e.g. "101,205" gives keys 101 and 205; the
                    // map serves only as a set.
                    if(s4 != null && s4.length() > 0)
                    {
                        String as[] = s4.split(",");
                        int j = as.length;
                        int k = 0;
                        while(k < j)
                        {
                            int l1 = Integer.valueOf(as[k]).intValue();
                            hashmap.put(Integer.valueOf(l1), Integer.valueOf(l1));
                            k++;
                        }
                    }
                    if(task.status >= 0)
                    {
                        // The pending list is filled under its own lock, the same one
                        // onDownloadComplete takes, and notify wakes one thread waiting on it, if
                        // any.
                        synchronized(task.chapters)
                        {
                            Iterator iterator = arraylist.iterator();
                            do
                            {
                                if(!iterator.hasNext())
                                    break;
                                ChapterItem chapteritem = (ChapterItem)iterator.next();
                                // Only chapters not yet downloaded qualify: free ones (isVip 0)
                                // always, VIP ones (isVip 1) only when bought; other isVip values
                                // are skipped.
                                if(chapteritem.isDownloaded == 0)
                                {
                                    if(chapteritem.isVip == 0)
                                        task.chapters.add(chapteritem);
                                    else
                                    if(chapteritem.isVip == 1 && hashmap.containsKey(Integer.valueOf(chapteritem.chapterId)))
                                        task.chapters.add(chapteritem);
                                }
                            } while(true);
                            task.chapters.notify();
                        }
                        if(task.status >= 0)
                        {
                            task.status = 3;
                            // An empty pending list means nothing to fetch, so the book is
                            // finished right away instead of waiting for callbacks that would
                            // never come.
                            if(task.chapters != null && task.chapters.size() != 0)
                            {
                                // chapterId holds the initial pending count, the denominator of
                                // the percentage computed in onDownloadComplete.
                                task.chapterId = task.chapters.size();
                                if(task.status >= 0)
                                {
                                    synchronized(task.chapters)
                                    {
                                        Iterator iterator1 = task.chapters.iterator();
                                        do
                                        {
                                            if(!iterator1.hasNext())
                                                break;
                                            ChapterItem chapteritem1 = (ChapterItem)iterator1.next();
                                            // An item marked downloaded is reported with success
                                            // false, so it is broadcast without being written to
                                            // the cache again.
                                            if(chapteritem1.isDownloaded == 1)
                                            {
                                                DownloadManager downloadmanager = manager;
                                                DownloadManager.broadcastChapterComplete(false, task.bookId, chapteritem1);
                                            } else
                                            {
                                                String s6;
                                                String s8;
                                                // VIP and free chapters use different url and cache
                                                // path builders from ChapterCache.
                                                if(chapteritem1.isVip == 1)
                                                {
                                                    s6 = ChapterCache.vipChapterUrl(task.bookId, chapteritem1.chapterId);
                                                    s8 = ChapterCache.chapterQdPath(task.bookId, chapteritem1.chapterId);
                                                } else
                                                {
                                                    s6 = ChapterCache.chapterUrl(task.bookId, chapteritem1.chapterId);
                                                    s8 = ChapterCache.chapterCptPath(task.bookId, chapteritem1.chapterId);
                                                }
                                                // This object is passed as the callback and the
                                                // chapter as the tag, which onDownloadComplete casts
                                                // back to find the chapter.
                                                DownloadTask downloadtask = new DownloadTask(s6, s8, 1, this, chapteritem1);
                                                // A cancel seen here stops submitting the remaining
                                                // chapters; those already submitted are dropped by
                                                // the DownloadQueue.cancelAll call in cancelBook.
                                                if(task.status < 0)
                                                    break;
                                                DownloadQueue.getInstance().submit(downloadtask);
                                            }
                                        } while(true);
                                    }
                                }
                            } else
                            {
                                DownloadManager.onBookFinished(manager, task.bookId);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDownloadComplete(DownloadTask downloadtask, boolean flag)
    {
        // Tasks without a tag are ignored; the tag is cast to ChapterItem because run always sets
        // it to one.
        if(downloadtask != null && downloadtask.tag != null)
        {
            ChapterItem chapteritem = (ChapterItem)downloadtask.tag;
            synchronized(task.chapters)
            {
                // Removing the chapter shrinks the pending list, which drives both the percentage
                // and the end-of-book check below.
                task.chapters.remove(chapteritem);
                task.chapters.notify();
            }
            // Percentage of chapters already done
            DownloadProgress downloadprogress = task;
            // With 8 chapters at the start and 6 left, (1 - 6/8) * 100 gives 25, truncated to an
            // int.
            downloadprogress.totalCount = (int)((1.0F - (float)task.chapters.size() / (float)task.chapterId) * 100F);
            String s = "章节下完了:" + chapteritem.chapterName + "," + task.totalCount;
            DownloadManager downloadmanager = manager;
            // The success flag decides whether the chapter is cached before the broadcast.
            DownloadManager.broadcastChapterComplete(flag, task.bookId, chapteritem);
            // The last chapter to finish ends the book, which removes it from the queue and starts
            // the next one.
            if(task.chapters.size() == 0)
                DownloadManager.onBookFinished(manager, task.bookId);
        }
    }
}
