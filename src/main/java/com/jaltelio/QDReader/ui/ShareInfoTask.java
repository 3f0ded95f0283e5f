/*
 * Background task that calls addFavoriteBook with the given type and content plus the two share
 * settings, then posts the result to the activity's handler as message 1. The message carries the
 * type in arg1, the reloadOnDone flag as 1 or 0 in arg2, and the reply JSON in obj.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import org.json.JSONObject;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.net.ChapterApi;

final class ShareInfoTask
  implements Runnable
{
  final BaseActivity activity;
  private final int type;
  private final String content;
  private final boolean reloadOnDone;

  ShareInfoTask(BaseActivity paramBaseActivity, int paramInt, String paramString, boolean paramBoolean)
  {
    this.activity = paramBaseActivity;
    this.type = paramInt;
    this.content = paramString;
    this.reloadOnDone = paramBoolean;
  }

  @Override
  public final void run()
  {
    BaseApplication localBaseApplication = this.activity.application;
    int i = this.type;
    String str = this.content;
    ChapterApi localChapterApi = new ChapterApi(localBaseApplication, 0);
    // Both settings default to "0" when unset and are parsed as integers. A non-numeric stored
    // value throws NumberFormatException, which ends the task before any message is sent.
    int j = Integer.valueOf(DataRequestHelper.getSettingOrDefault(localBaseApplication.getDataAccess(), "SettingSinaShare", "0")).intValue();
    int k = Integer.valueOf(DataRequestHelper.getSettingOrDefault(localBaseApplication.getDataAccess(), "SettingTencentShare", "0")).intValue();
    JSONObject localJSONObject = localChapterApi.addFavoriteBook(i, str, j, k);
    if (localJSONObject != null)
    {
      // A missing data field reads as -1. Only 0 or -3 call the activity's dataHelper cancel, and
      // only when dataHelper is set; the message is sent either way.
      int m = localJSONObject.optInt("data", -1);
      if (((m == 0) || (m == -3)) && (this.activity.dataHelper != null))
        this.activity.dataHelper.onCancel();
    }
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.arg1 = this.type;
    int n;
    if (this.reloadOnDone)
      n = 1;
    else
      n = 0;
    localMessage.arg2 = n;
    localMessage.obj = localJSONObject;
    this.activity.handler.sendMessage(localMessage);
  }
}
