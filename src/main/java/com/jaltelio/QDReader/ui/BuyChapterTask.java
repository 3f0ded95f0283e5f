/*
 * Background purchase of VIP chapters for the activity's book. It first checks the current user id
 * and binds the stored book record to that user, then calls the buy API. After that it syncs the
 * auto-buy setting with the checkbox and posts a message with `what` 3 to the activity's handler.
 * Failures before the purchase are shown through `showMessage` and post no message.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import java.util.ArrayList;

import org.json.JSONObject;

final class BuyChapterTask
    implements Runnable
{
    BuyChapterTask(BuyChapterActivity buychapteractivity, int i, int j, String s)
    {
        activity = buychapteractivity;
        type = i;
        extra = j;
        chapterIds = s;
    }

    @Override
    public final void run()
    {
        ChapterApi chapterapi = new ChapterApi(activity.application, activity.bookId);
        // `getUserId` returns 0 when not logged in, a negative value on network failure, and the
        // user id otherwise.
        long l = chapterapi.getUserId();
        if(l == 0L)
        {
            BuyChapterActivity.showMessage(activity, "\u672A\u767B\u5F55\uFF0C\u8BF7\u91CD\u65B0\u767B\u5F55");
            return;
        }
        if(l < 0L)
        {
            BuyChapterActivity.showMessage(activity, "\u8054\u7F51\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC");
            return;
        }
        // A book with no recorded owner (0 or less) is bound to the current user and saved, so the
        // check below then passes.
        if(activity.buyInfo.qdUserId <= 0L)
        {
            activity.buyInfo.qdUserId = l;
            activity.getDataStore().updateBook(activity.buyInfo);
        }
        // A book bound to a different user is never bought for the current one.
        if(activity.buyInfo.qdUserId != l)
        {
            BuyChapterActivity.showMessage(activity, "\u5F53\u524D\u7528\u6237\u4E0E\u4E0B\u8F7D\u7528\u6237\u4E0D\u5339\u914D\uFF0C\u8BF7\u5220\u9664\u672C\u4E66\u540E\u91CD\u65B0\u4E0B\u8F7D");
            return;
        }
        JSONObject jsonobject = chapterapi.buyVipChapter(activity.chapterId, type, extra, chapterIds);
        // Auto-buy is changed only when the checkbox differs from `autoBuyState` (0 off, 1 on),
        // and this runs whether or not the purchase succeeded.
        if(activity.autoBuyState == 0 && activity.autoBuyCheck.isChecked())
            chapterapi.setAutoBuy(activity.bookId, 1);
        else
        if(activity.autoBuyState == 1 && !activity.autoBuyCheck.isChecked())
            chapterapi.setAutoBuy(activity.bookId, 0);
        // `arg1` holds the result code, -1 on failure. `arg2` holds the purchase type. `obj` holds
        // the error text, `extra` for type 2, or the chapter list for type 3, and stays null for
        // other successful types.
        Message message = new Message();
        message.what = 3;
        if(jsonobject == null)
        {
            message.arg1 = -1;
            message.obj = "\u8BBF\u95EE\u7F51\u7EDC\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC";
        } else
        {
            try
            {
                message.arg1 = jsonobject.getInt("Result");
                message.arg2 = type;
                if(message.arg1 < 0)
                {
                    message.obj = jsonobject.getString("Message");
                } else
                {
                    // The list always starts with the current chapter.
                    ArrayList arraylist = new ArrayList();
                    arraylist.add(Integer.valueOf(activity.chapterId));
                    if(type == 2)
                    {
                        message.obj = Integer.valueOf(extra);
                    } else
                    {
                        if(type == 3)
                        {
                            // `chapterIds` is comma separated, and ids already in the list are
                            // skipped: with chapter 10 and "10,11,11,12" the result is [10, 11,
                            // 12].
                            if(chapterIds != null && chapterIds.length() > 0)
                            {
                                String s = chapterIds;
                                String as[] = s.split(",");
                                int j = as.length;
                                for(int k = 0; k < j; k++)
                                {
                                    // A piece that is not a number throws, and the catch below
                                    // turns the whole result into a failure.
                                    Integer integer = Integer.valueOf(Integer.parseInt(as[k]));
                                    if(!arraylist.contains(integer))
                                        arraylist.add(integer);
                                }

                            }
                            message.obj = arraylist;
                        }
                    }
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                message.arg1 = -1;
                message.obj = "\u8BBF\u95EE\u7F51\u7EDC\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC";
            }
        }
        BuyChapterActivity.getHandler(activity).sendMessage(message);
    }

    private final String chapterIds;
    final BuyChapterActivity activity;
    private final int extra;
    private final int type;
}
