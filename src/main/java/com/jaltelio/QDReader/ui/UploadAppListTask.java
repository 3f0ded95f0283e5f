/*
 * Reports each CPA item in the data store as packageName|versionCode through
 * stateHelper.uploadAppList, throttled by SettingLastCheckTime. The first run only records the
 * time, and later runs send only after 24 hours have passed. A new timestamp is stored only when
 * the response's Result is 0.
 */
package com.jaltelio.QDReader.ui;

import java.util.ArrayList;

import org.json.JSONObject;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.cpa.CpaApiClient;

final class UploadAppListTask
  implements Runnable
{
  final MainGroupActivity activity;

  UploadAppListTask(MainGroupActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    String lastCheckTime = DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingLastCheckTime", null);
    if (lastCheckTime == null)
    {
      long l = System.currentTimeMillis();
      DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingLastCheckTime", String.valueOf(l));
      return;
    }
    // Report at most once every 24 hours
    if (System.currentTimeMillis() - Long.valueOf(lastCheckTime).longValue() < 86400000L)
    {
      return;
    }
    StringBuffer buffer = new StringBuffer();
    ArrayList apps = this.activity.getDataStore().getCpaItems();
    if ((apps == null) || (apps.size() == 0))
    {
      // With no items nothing is sent and the timestamp is left unchanged, so the check repeats on
      // the next run.
      return;
    }
    for (int i = 0; ; i++)
    {
      if (i >= apps.size())
      {
        String params = buffer.toString();
        JSONObject response = this.activity.stateHelper.uploadAppList(params);
        String responseLog = "上报返回的数据:" + response;
        // A null or failed response leaves the old timestamp, so the next run past the window
        // retries.
        if ((response != null) && (response.optInt("Result") == 0))
          DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingLastCheckTime", String.valueOf(System.currentTimeMillis()));
        return;
      }
      CpaApiClient app = (CpaApiClient)apps.get(i);
      String entry = new StringBuilder(String.valueOf(app.packageName)).append("|").append(app.versionCode).toString();
      String entryLog = "安装的APP的上报参数===" + entry;
      // The last entry gets no trailing comma; for example, two items give "a|3,b|7".
      if (i == -1 + apps.size())
        buffer.append(entry);
      else
        buffer.append(new StringBuilder(String.valueOf(entry)).append(",").toString());
    }
  }
}
