/*
 * Periodically polls a server for notification messages and for new chapters of the user's books,
 * then posts Android notifications and updates stored settings. start creates a Timer that runs
 * NotifyTask, which calls pollUpdates; stop cancels it, and pollUpdates itself calls stop when the
 * network is unavailable or the request fails. lastNotifyId and notifyDelay are loaded from the
 * store in the constructor, advanced during a poll and written back, so each poll asks only for
 * messages after the last one seen. Messages of type 1 become notifications whose tap target is
 * built here; type 2 messages change stored settings.
 */
package com.jaltelio.QDReader.service.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.model.UserBook;
import com.jaltelio.QDReader.service.download.ChapterCache;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.ui.BrowserActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.MessageActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知管理，用于定时抓取通知，定时抓取书籍更新
 */

public final class DownloadManager {
    /**
     * Used to check the network, build intents and reach the notification service.
     */
    Context context;
    /**
     * Null while stopped; start and stop rely on this to decide whether polling is running.
     */
    Timer timer;
    /**
     * Seconds; multiplied by 1000 when the timer is scheduled, so a value changed later applies
     * only after the next stop and start.
     */
    int notifyDelay = 300;// 取消息通知间隔时间（秒）
    /**
     * Highest message id seen so far, sent as "id" with each poll and persisted after a non-empty
     * message list.
     */
    int lastNotifyId = 0;
    private NotificationManager notificationManager;
    /**
     * Source of the settings and book records a poll reads, and target of the messages and
     * settings it writes.
     */
    ReaderDataStore store;

    /**
     * Reads the poll interval and last message id from stored settings, keeping the defaults when
     * a setting is absent; a stored value that is not an integer makes Integer.valueOf throw here.
     */
    public DownloadManager(Context context) {
        this.context = context;
        this.store = BaseApplication.getInstance().getDataAccess();

        TitleDescription settingNotifyDelay = store.getSetting("SettingNotifyDelay");
        if (settingNotifyDelay != null) {
            notifyDelay = Integer.valueOf(settingNotifyDelay.titleText);
        }
        TitleDescription td2 = store.getSetting("SettingLastNotifyId");
        if (td2 != null) {
            // 设定已获取的消息通知起始ID
            lastNotifyId = Integer.valueOf(td2.titleText);
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * Does nothing if already running. The first poll runs one second after the call, then every
     * notifyDelay seconds; with the default 300 that is every 300000 ms.
     */
    public final void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new NotifyTask(this), 1000, notifyDelay * 1000);
        }
    }

    public final void stop() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and start
            // builds a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs on the timer thread. Builds one request from the user's books that have update
     * notification, the last message id and the last poll time, then handles the message list, the
     * book list and the server time in the response. Any exception outside the per-message JSON
     * handling stops the timer and leaves the stored timestamp unchanged.
     */
    static void pollUpdates(DownloadManager downloadManager2) {
        // Polling does not resume on its own after this; start has to be called again.
        if (!NetworkUtil.isNetworkAvailable(downloadManager2.context)) {
            downloadManager2.stop();
        } else {
            ArrayList<BookRecord> books = downloadManager2.store.getUpdateNotifyBooks(BaseApplication.getInstance().getQdUserId());

            StringBuffer qdbookIds = new StringBuffer();
            Iterator<BookRecord> iterator = books.iterator();
            while (iterator.hasNext()) {
                BookRecord book = (BookRecord) iterator.next();
                // Each id is followed by a comma, e.g. books 12 and 34 give "12,34," before the
                // trailing comma is removed below; no books give an empty string.
                qdbookIds.append(new StringBuilder(String.valueOf(book.qdBookId)).append(",").toString());
            }
            // 删除以","结尾
            String allQdbookIds = qdbookIds.toString();
            if (allQdbookIds.endsWith(",")) {
                allQdbookIds = allQdbookIds.substring(0, allQdbookIds.length() - 1);
            }

            // Falls back to the current time when no earlier poll has stored a timestamp.
            long timestamp = System.currentTimeMillis();
            TitleDescription td = downloadManager2.store.getSetting("SettingUpdateBookTimeStamp");
            if (td != null) {
                timestamp = Long.valueOf(td.titleText).longValue();
            }

            // 请求服务器
            try {
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", String.valueOf(downloadManager2.lastNotifyId)));
                params.add(new BasicNameValuePair("b", allQdbookIds));
                params.add(new BasicNameValuePair("t", String.valueOf(timestamp)));
                params.add(new BasicNameValuePair("v", String.valueOf(BaseApplication.getInstance().versionCode)));
                // The response must be a JSON object; a non-JSON reply throws and is handled by
                // the outer catch.
                String response = NetworkUtil.httpPost(downloadManager2.context, "http://api.reader.example/api/GetBookUpdate.ashx", params);

                JSONObject jo;
                jo = new JSONObject(response);
                // Any other Result skips all processing, but the timestamp is still saved
                // afterwards.
                if (jo.get("Result").toString().equalsIgnoreCase("0")) {
                    // 总消息处理
                    UserBook message;
                    JSONArray jsonArray = jo.getJSONArray("NotifyList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // A missing or mistyped field in one entry throws JSONException, which
                        // skips that entry only and keeps the loop going.
                        try {
                            message = new UserBook();
                            message.score = obj.getInt("NotifyId");
                            message.signature = obj.getString("Message");
                            message.avatarUrl = obj.getString("Key");
                            message.nickname = obj.getString("Value");
                            message.level = obj.getInt("Type");
                            message.joinTime = System.currentTimeMillis();
                            // Messages containing this text on version code 74 are skipped before
                            // being stored, shown or counted toward lastNotifyId.
                            if (message.signature.indexOf("书城阅读2.2.0 beta版本更新") >= 0 && BaseApplication.getInstance().versionCode == 74) {
                                // 版本号74不再提示
                                continue;
                            }

                            // 另向DB中写一份
                            try {
                                // A storage failure is printed and ignored so the message is still
                                // shown or applied.
                                downloadManager2.store.addMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Types other than 1 and 2 are only stored.
                            switch (message.level) {
                            case 1:// 显示消息
                                Notification notification = new Notification(android.R.drawable.stat_sys_warning, message.signature, System.currentTimeMillis());
                                notification.icon = R.drawable.icon;
                                notification.flags = Notification.FLAG_AUTO_CANCEL;

                                // 点击后隐藏
                                Intent intent = null;

                                // Key chooses the tap target: url opens the in-app browser with
                                // Value as the address, urlsystem opens Value with the system
                                // ACTION_VIEW handler, goto builds an intent from the JSON in
                                // Value, and anything else opens the message list.
                                if (message.avatarUrl.equalsIgnoreCase("url")) {// 浏览
                                    intent = new Intent();
                                    intent.setClass(downloadManager2.context, BrowserActivity.class);
                                    intent.putExtra("Url", message.nickname);
                                } else if (message.avatarUrl.equalsIgnoreCase("urlsystem")) { // 浏览:系统默认浏览器
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(message.nickname));
                                } else if (message.avatarUrl.equalsIgnoreCase("goto")) { // GOTO
                                    intent = downloadManager2.parseIntentExtras(message.nickname);
                                } else {
                                    intent = new Intent(downloadManager2.context, MessageActivity.class);
                                }

                                // FLAG_IMMUTABLE is included because recent Android releases
                                // require a PendingIntent to declare its mutability.
                                PendingIntent pendingIntent = PendingIntent.getActivity(downloadManager2.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                // The older Notification object only carries the icon, ticker and
                                // time into the builder.
                                notification = new Notification.Builder(downloadManager2.context).setSmallIcon(notification.icon).setTicker(notification.tickerText).setWhen(notification.when).setAutoCancel(true).setContentTitle(message.signature).setContentText(message.signature)
                                        .setContentIntent(pendingIntent).build();

                                // The message id is the notification id, so each message gets its
                                // own entry and a repeated id replaces the earlier one.
                                downloadManager2.notificationManager.notify(message.score, notification);
                                break;
                            case 2:// 修改设置
                                // Key is the setting name and Value its new value, written as
                                // received.
                                downloadManager2.store.saveSetting(message.avatarUrl, message.nickname);

                                if (message.avatarUrl.equalsIgnoreCase("SettingNotifyDelay")) {// 更新检查时间间隔
                                    // A value that is not an integer throws NumberFormatException,
                                    // which the inner catch does not handle, so the whole poll
                                    // ends in the outer catch.
                                    downloadManager2.notifyDelay = Integer.valueOf(message.nickname);
                                }
                                break;
                            }

                            // Only raises the id, so messages arriving out of order cannot move it
                            // back.
                            if (message.score > downloadManager2.lastNotifyId) {
                                // 设定已获取的消息通知起始ID
                                downloadManager2.lastNotifyId = message.score;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // 向DB中写入最后一个消息ID，保证连续性
                    if (jsonArray.length() > 0) {
                        // Saved only when the list had entries; with an empty list the id has not
                        // changed.
                        downloadManager2.store.saveSetting("SettingLastNotifyId", String.valueOf(downloadManager2.lastNotifyId));
                    }

                    // 书更新处理
                    if (jo.has("BookList")) {
                        JSONArray bookInfoArray = jo.getJSONArray("BookList");
                        for (int i = 0; i < bookInfoArray.length(); i++) {
                            JSONObject obj = bookInfoArray.getJSONObject(i);
                            Iterator<BookRecord> iter = books.iterator();
                            while (iter.hasNext()) {
                                BookRecord book = (BookRecord) iter.next();
                                // Each returned book is matched against the books sent in the
                                // request; entries for other ids are ignored.
                                if (book.qdBookId == obj.getInt("BookId")) {
                                    // Only a chapter id above the locally known last chapter
                                    // counts as an update, e.g. local 120 with server 121
                                    // notifies, server 120 does not.
                                    if (book.localLastChapterId < obj.getInt("ChapterId")) {
                                        int bookId = book.qdBookId;
                                        int chapterId = obj.getInt("ChapterId");
                                        String bookName = book.bookName;
                                        String chapterName = obj.getString("ChapterName");

                                        // The book is looked up again for the current user; if it
                                        // is no longer on record, no refresh or notification
                                        // happens.
                                        BookRecord bookInfo = downloadManager2.store.getBookByBookIdAndUser(bookId, BaseApplication.getInstance().getQdUserId());

                                        if (bookInfo != null) {
                                            // 1.获取新章节信息，更新
                                            BookShelfHelper.refreshChapterList(bookId, BaseApplication.getInstance().getQdUserId(), BaseApplication.getInstance());
                                            // 2.有更新，保存购买信息到本地
                                            BookShelfHelper.saveBoughtChapters(bookId, BaseApplication.getInstance().getQdUserId(), BaseApplication.getInstance());
                                            // 3.提示更新信息

                                            Intent intent = new Intent();
                                            // When the saved position has reached the last known
                                            // chapter, the tap opens the reader at the chapter
                                            // after that position; otherwise it opens the main
                                            // screen.
                                            if (bookInfo.position >= bookInfo.lastChapterId) {
                                                ChapterDatabase database = ChapterDatabase.getDatabase(BaseApplication.getInstance(), bookId, BaseApplication.getInstance().getQdUserId());
                                                int chapterIndex = database.getNextChapterId(bookInfo.position);
                                                intent.setClass(downloadManager2.context, TextReadActivity.class);
                                                intent.putExtra("BookId", bookInfo.bookId);
                                                intent.putExtra("ChapterIndex", chapterIndex);
                                            } else {
                                                intent.setClass(downloadManager2.context, MainGroupActivity.class);
                                            }

                                            Notification notification = new Notification(android.R.drawable.stat_sys_warning,
                                                    "《" + bookName + "》有新章节更新", System.currentTimeMillis());
                                            notification.icon = R.drawable.icon;
                                            notification.flags = Notification.FLAG_AUTO_CANCEL;

                                            // The book id serves as both request code and
                                            // notification id, so each book keeps its own pending
                                            // intent and a newer update for the same book replaces
                                            // its notification.
                                            PendingIntent pendingIntent = PendingIntent.getActivity(downloadManager2.context, bookId, intent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            notification = new Notification.Builder(downloadManager2.context).setSmallIcon(notification.icon).setTicker(notification.tickerText).setWhen(notification.when).setAutoCancel(true).setContentTitle("《" + bookName + "》有新章节更新")
                                                    .setContentText(chapterName).setContentIntent(pendingIntent).build();

                                            downloadManager2.notificationManager.notify(bookId, notification);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 服务器系统时间处理
                    if (jo.has("CurrTime")) {
                        String rawServerTime = jo.optString("CurrTime");
                        // An empty CurrTime leaves both stored times unchanged.
                        if (rawServerTime != null && rawServerTime.length() > 0) {
                            DataRequestHelper.putSetting(BaseApplication.getInstance().getDataAccess(), "SettingServerTime", rawServerTime);

                            String clientTime = ChapterCache.formatTime(BaseApplication.getInstance().deviceId, (long) 0);
                            DataRequestHelper.putSetting(BaseApplication.getInstance().getDataAccess(), "SettingClientTime", clientTime);
                        }
                    }
                }

                // 向DB中写入最后时间戳，保证连续性
                downloadManager2.store.saveSetting("SettingUpdateBookTimeStamp", String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                // Network, JSON and number errors all land here; the timer is stopped, so the next
                // poll waits for an explicit start.
                e.printStackTrace();
                downloadManager2.stop();
            }
        }
    }

    /**
     * Builds the intent for a goto message from JSON of the form {"ClassName":...,"Extra":{...}};
     * both keys are optional.
     */
    private Intent parseIntentExtras(String sKey) {
        Intent intent = new Intent();
        try {
            JSONObject jo = new JSONObject(sKey);
            if (jo.has("ClassName"))
                intent.setClassName(context, jo.optString("ClassName"));
            if (jo.has("Extra")) {
                // If Extra is not a JSON object, optJSONObject gives null and the keys call
                // throws, which the catch below absorbs.
                JSONObject joExtra = jo.optJSONObject("Extra");
                Iterator<?> keys = joExtra.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object value = joExtra.get(key);
                    // Integer, Long and Double values keep their type as extras; booleans, strings
                    // and nested JSON become strings, e.g. {"Page":3,"Full":true} gives an int 3
                    // and the string "true".
                    if (value instanceof Integer)
                        intent.putExtra(key, (Integer) value);
                    else if (value instanceof Long)
                        intent.putExtra(key, (Long) value);
                    else if (value instanceof Double)
                        intent.putExtra(key, (Double) value);
                    else
                        intent.putExtra(key, value.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a parse error the intent is returned as far as it was built, possibly with no target
        // class.
        return intent;
    }
}
