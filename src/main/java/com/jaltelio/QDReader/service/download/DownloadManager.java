/*
 * Keeps one queue of DownloadProgress entries in which only the head is being downloaded, by a
 * ChapterDownloadTask on a new thread. enqueue starts a task when the queue was empty. finishBook
 * removes a book, broadcasts its completion and, when asked, starts the new head, so books run one
 * after another. cancelBook marks entries with status -1, which the running task checks between
 * stages. Static helpers let the task post per-book notifications and chapter-complete broadcasts.
 */
package com.jaltelio.QDReader.service.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class DownloadManager
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DownloadManager instance = null;
    /**
     * Guarded by synchronizing on the list itself; the head is the book whose task is running.
     */
    LinkedList queue = new LinkedList();
    /**
     * Maps a book id to the first Notification built for it; created on first use.
     */
    private HashMap notifications;
    private NotificationManager notificationManager;

    private DownloadManager()
    {
        notificationManager = null;
    }

    public static DownloadManager getInstance()
    {
        if(instance == null)
            instance = new DownloadManager();
        return instance;
    }

    static void onBookFinished(DownloadManager downloadmanager, int i)
    {
        downloadmanager.finishBook(i, true);
    }

    static void showNotification(DownloadManager downloadmanager, int i, String s, String s1, String s2)
    {
        BaseApplication baseapplication;
        baseapplication = BaseApplication.getInstance();
        if(downloadmanager.notifications == null)
            downloadmanager.notifications = new HashMap();
        if(downloadmanager.notificationManager == null)
            downloadmanager.notificationManager = (NotificationManager)baseapplication.getSystemService("notification");
        // Only the first notification for a book is stored, so its icon, ticker text s and time
        // are reused by later calls for that book, while the title s1 and text s2 change each
        // time.
        if(!downloadmanager.notifications.containsKey(i))
        {
            Notification notification = new Notification(R.drawable.icon, s, System.currentTimeMillis());
            notification.icon = R.drawable.icon;
            // 16 is Notification.FLAG_AUTO_CANCEL.
            notification.flags = 16;
            downloadmanager.notifications.put(i, notification);
        }
        Notification notification1 = (Notification)downloadmanager.notifications.get(i);
        // 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT; tapping the notification opens
        // MainGroupActivity.
        notification1 = new Notification.Builder(baseapplication).setSmallIcon(notification1.icon).setTicker(notification1.tickerText).setWhen(notification1.when).setAutoCancel(true).setContentTitle(s1).setContentText(s2).setContentIntent(PendingIntent.getActivity(baseapplication, 0, new Intent(baseapplication, MainGroupActivity.class), 0x8000000 | PendingIntent.FLAG_IMMUTABLE)).build();
        // Posting under the book id replaces any earlier notification for the same book.
        downloadmanager.notificationManager.notify(i, notification1);
    }

    public final void cancelBook(int i)
    {
        boolean flag;
        synchronized(queue)
        {
            flag = false;
            for(int j = 0; j < queue.size(); j++)
            {
                DownloadProgress downloadprogress = (DownloadProgress)queue.get(j);
                if(downloadprogress.bookId == i)
                {
                    // The book at the head of the queue is the one running now
                    if(j == 0)
                        flag = true;
                    // Every matching entry is marked cancelled, not only the first.
                    downloadprogress.status = -1;
                }
            }
        }
        // Cancelling the running book stops all queued chapter downloads and finishes with true so
        // the next book starts. Otherwise the running head keeps going and finishBook only drops
        // the entry.
        if(flag)
        {
            DownloadQueue.getInstance().cancelAll();
            finishBook(i, true);
        } else
        {
            finishBook(i, false);
        }
    }

    public final void enqueue(DownloadProgress downloadprogress)
    {
        downloadprogress.status = 0;
        synchronized(queue)
        {
            queue.add(downloadprogress);
        }
        // A size of 1 means the queue was empty, so no task is running and this one starts now;
        // otherwise it waits until finishBook reaches it.
        if(queue.size() == 1)
            startTask(downloadprogress);
    }

    public final DownloadProgress findTask(int i)
    {
        synchronized(queue)
        {
            Iterator iterator = queue.iterator();
            while(iterator.hasNext())
            {
                DownloadProgress downloadprogress = (DownloadProgress)iterator.next();
                if(downloadprogress.bookId == i)
                    return downloadprogress;
            }
            return null;
        }
    }

    static void broadcastChapterComplete(boolean flag, int i, ChapterItem chapteritem)
    {
        // Only successful chapters are written to the cache; the broadcast goes out either way.
        if(flag)
            ChapterCache.cacheChapter(i, BaseApplication.getInstance().getQdUserId(), chapteritem);
        Intent intent = new Intent("com.jaltelio.QDReader.ACTION_CHAPTER_COMPLETE");
        intent.putExtra("QDBookId", i);
        intent.putExtra("Chapter", chapteritem);
        intent.putExtra("IsSucess", flag);
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    private void finishBook(int i, boolean flag)
    {
        DownloadProgress downloadprogress;
        synchronized(queue)
        {
            downloadprogress = null;
            Iterator iterator = queue.iterator();
            // If the same book is queued more than once, the last match is the one removed.
            while(iterator.hasNext())
            {
                DownloadProgress downloadprogress1 = (DownloadProgress)iterator.next();
                if(downloadprogress1.bookId == i)
                    downloadprogress = downloadprogress1;
            }
        }
        if(downloadprogress != null)
        {
            synchronized(queue)
            {
                queue.remove(downloadprogress);
            }
        }
        (new Thread(new BookLoadTask(this, i))).start();
        Intent intent = new Intent("com.jaltelio.QDReader.ACTION_BOOK_DOWNLOAD_COMPLETED");
        intent.putExtra("QDBookId", i);
        BaseApplication.getInstance().sendBroadcast(intent);
        // The next head starts only when flag is true, as from onBookFinished or a cancel of the
        // running book.
        if(queue.size() > 0 && flag)
        {
            DownloadProgress downloadprogress2;
            synchronized(queue)
            {
                downloadprogress2 = (DownloadProgress)queue.get(0);
            }
            startTask(downloadprogress2);
        }
    }

    private void startTask(DownloadProgress downloadprogress)
    {
        String s = "开始下一个任务:" + downloadprogress.bookId;
        (new Thread(new ChapterDownloadTask(this, downloadprogress))).start();
    }
}
