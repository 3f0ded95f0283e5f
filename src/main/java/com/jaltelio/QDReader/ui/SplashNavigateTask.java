/*
 * Chooses the screen that follows the splash and finishes the splash activity. It fetches the
 * splash config first. When the config is null, its Splash block has Enable other than 1, or
 * reading it throws, the SettingSkipIntro3_1_0 setting decides: "1" goes to MainGroupActivity and
 * anything else goes to IntroActivity. An enabled block with an ADImage string opens
 * CoverADActivity and passes the block as JSON text.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;

import org.json.JSONObject;

final class SplashNavigateTask implements Runnable
{
  final SplashActivity activity;

  SplashNavigateTask(SplashActivity paramSplashActivity)
  {
    this.activity = paramSplashActivity;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject1 = this.activity.helper.getSplashConfig();
    if (localJSONObject1 == null)
    {
      // Example: with no stored setting the default "-1" comes back, which is not "1", so
      // IntroActivity opens.
      String str2 = DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingSkipIntro3_1_0", "-1");
      String str3 = "新手引导状态:" + str2;
      if ("1".equals(str2))
      {
        Intent localIntent2 = new Intent(this.activity, MainGroupActivity.class);
        this.activity.startActivity(localIntent2);
        this.activity.finish();
      }
      else
      {
        Intent localIntent3 = new Intent(this.activity, IntroActivity.class);
        this.activity.startActivity(localIntent3);
        this.activity.finish();
      }
    }
    else
    {
      try
      {
        // getJSONObject and getInt throw when the key is missing or holds the wrong type, which
        // moves control to the catch block.
        JSONObject localJSONObject2 = localJSONObject1.getJSONObject("Splash");
        if (localJSONObject2.getInt("Enable") != 1)
        {
          String str1 = DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingSkipIntro3_1_0", "-1");
          String str4 = "新手引导状态:" + str1;
          if ("1".equals(str1))
          {
            Intent localIntent4 = new Intent(this.activity, MainGroupActivity.class);
            this.activity.startActivity(localIntent4);
            this.activity.finish();
          }
          else
          {
            Intent localIntent5 = new Intent(this.activity, IntroActivity.class);
            this.activity.startActivity(localIntent5);
            this.activity.finish();
          }
        }
        else
        {
          String str5 = localJSONObject2 != null ? localJSONObject2.getString("ADImage") : null;
          if (str5 != null)
          {
            Intent localIntent = new Intent(this.activity, CoverADActivity.class);
            // The block travels as a string because a JSONObject cannot be put into an Intent
            // extra directly.
            localIntent.putExtra("SPLASH_JSON", localJSONObject2.toString());
            this.activity.startActivity(localIntent);
            this.activity.finish();
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        String str6 = DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingSkipIntro3_1_0", "-1");
        Class<?> localClass = "1".equals(str6) ? MainGroupActivity.class : IntroActivity.class;
        this.activity.startActivity(new Intent(this.activity, localClass));
        this.activity.finish();
      }
    }
  }
}
