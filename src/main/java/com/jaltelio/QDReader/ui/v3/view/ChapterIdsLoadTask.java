/*
 * Checks the login state, makes sure a downloaded book belongs to the current user, then asks
 * buyUnit for unit data and flattens each unit's ChapterIds into one list. Every outcome goes to
 * the owning UnitBuyView's handler as a message with what = 3. In that message arg1 is -1 for
 * local failures or otherwise the server's Result, and obj is either an error text or the chapter
 * id list.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import java.util.ArrayList;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONArray;
import org.json.JSONObject;

  final class ChapterIdsLoadTask implements Runnable
  {
    final UnitBuyView owner;
    private final String bookId;
    
    ChapterIdsLoadTask(UnitBuyView owner, String bookId)
    {
      this.owner = owner;
      this.bookId = bookId;
    }
    
    @Override
    public final void run()
    {
      ChapterApi chapterApi = new ChapterApi(this.owner.activity.application, this.owner.activity.bookId);
      // 0 means not logged in, a negative value means the request failed
      long qdUserId = chapterApi.getLoginUserId();
      if (qdUserId == 0L)
      {
        Message message = new Message();
        message.what = 3;
        message.arg1 = -1;
        message.obj = "未登录，请重新登录";
        UnitBuyView.getHandler(this.owner).sendMessage(message);
      }
      else if (qdUserId < 0L)
      {
        Message message = new Message();
        message.what = 3;
        message.arg1 = -1;
        message.obj = "联网失败，请检查网络";
        UnitBuyView.getHandler(this.owner).sendMessage(message);
      }
      else
      {
        // Only a loaded book whose categoryId is not -100 is checked against the user.
        if ((this.owner.activity.book != null) && (this.owner.activity.book.categoryId != -100))
        {
          // A book with no stored user (0 or negative) is claimed by the current user and saved
          // first, so the mismatch check below always passes for it; swapping these two blocks
          // would reject such books.
          if (this.owner.activity.book.qdUserId <= 0L)
          {
            this.owner.activity.book.qdUserId = qdUserId;
            this.owner.activity.getDataStore().updateBook(this.owner.activity.book);
          }
          if (this.owner.activity.book.qdUserId != qdUserId)
          {
            Message message = new Message();
            message.what = 3;
            message.arg1 = -1;
            message.obj = "当前用户与下载用户不匹配，请删除本书后重新下载";
            UnitBuyView.getHandler(this.owner).sendMessage(message);
            return;
          }
        }
        int currentBookId = this.owner.activity.bookId;
        JSONObject response = chapterApi.buyUnit(this.bookId, 2, 1);
        Message message = new Message();
        message.what = 3;
        // A null response means the request itself failed and is reported with arg1 = -1.
        if (response == null)
        {
          message.arg1 = -1;
          message.obj = "访问网络失败,请检查网络";
        }
        else
        {
          try
          {
            message.arg1 = response.getInt("Result");
            // A non-negative Result carries the ids; a negative one is passed on in arg1 with the
            // server's Message text as obj.
            if (message.arg1 >= 0)
            {
              ArrayList<Integer> chapterIds = new ArrayList<>();
              JSONArray data = response.getJSONArray("Data");
              // Units are flattened in order, e.g. Data [{ChapterIds:[11,12]},{ChapterIds:[13]}]
              // gives [11, 12, 13]; a non-integer entry becomes 0 through optInt.
              for (int i = 0; i < data.length(); i++)
              {
                JSONArray unitChapterIds = data.getJSONObject(i).getJSONArray("ChapterIds");
                for (int j = 0; j < unitChapterIds.length(); j++) {
                  chapterIds.add(Integer.valueOf(unitChapterIds.optInt(j, 0)));
                }
              }
              message.obj = chapterIds;
            }
            else
            {
              message.obj = response.getString("Message");
            }
          }
          catch (Exception e)
          {
            // A missing Result, Data or ChapterIds key throws here, and arg1 is reset to -1 even
            // if a Result was already stored.
            e.printStackTrace();
            message.arg1 = -1;
            message.obj = "访问网络失败,请检查网络";
          }
        }
        UnitBuyView.getHandler(this.owner).sendMessage(message);
      }
    }
  }
