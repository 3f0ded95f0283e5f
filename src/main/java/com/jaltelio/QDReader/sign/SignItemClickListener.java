/*
 * Handles taps on the month grid. It disables the tapped cell and re-enables the other cached day
 * views, giving today's cell sign_calendar_bg again. Only while toggleText reads "收起" does it show
 * the tapped day's sign-in status, using the JSON that CalendarAdapter stored on that cell's day
 * text.
 */
package com.jaltelio.QDReader.sign;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;
import org.json.JSONObject;

final class SignItemClickListener implements AdapterView.OnItemClickListener
{
  final CalendarActivity activity;

  SignItemClickListener(CalendarActivity paramCalendarActivity)
  {
    this.activity = paramCalendarActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    paramView.setEnabled(false);
    for (int i = 0; i < CalendarActivity.getMonthAdapter(this.activity).dayViews.size(); i++)
    {
      if (paramInt != i)
      {
        if (CalendarActivity.getMonthAdapter(this.activity).todayPosition == i)
        {
          ((View)CalendarActivity.getMonthAdapter(this.activity).dayViews.get(i)).setEnabled(true);
          ((View)CalendarActivity.getMonthAdapter(this.activity).dayViews.get(i)).setBackgroundResource(R.drawable.sign_calendar_bg);
        }
        else
        {
          ((View)CalendarActivity.getMonthAdapter(this.activity).dayViews.get(i)).setEnabled(true);
        }
      }
    }
    if (this.activity.toggleText.getText().toString().equals("收起"))
    {
      // Day cells carry the id position + 5000
      View localView = CalendarActivity.getCalendarView(this.activity).findViewById(paramInt + 5000);
      if (localView != null)
      {
        // CalendarAdapter tags dayText with the day's status object. That object always carries
        // "time" and "isHas", and for a matched day it also keeps the fields from the detail list
        // entry.
        JSONObject localJSONObject = (JSONObject)((CalendarTagHolder)localView.getTag()).dayText.getTag();
        try
        {
          // getBoolean and getString throw JSONException when a key is absent, so a signed day
          // without "Msg" lands in the catch and leaves both texts unchanged.
          if (localJSONObject.getBoolean("isHas"))
          {
            String str2 = localJSONObject.getString("Msg");
            String str3 = (String)localJSONObject.get("time");
            // An empty message falls back to "未签到" in detailText but leaves timeText showing
            // whatever it held before.
            if ((str2 != null) && (!str2.equals("")))
            {
              this.activity.timeText.setText(str3);
              this.activity.detailText.setText(Html.fromHtml(str2));
            }
            else
            {
              this.activity.detailText.setText(Html.fromHtml("未签到"));
            }
          }
          else
          {
            // An unsigned day shows its formatted date alongside the "未签到" text.
            String str1 = (String)localJSONObject.get("time");
            this.activity.timeText.setText(str1);
            this.activity.detailText.setText(Html.fromHtml("未签到"));
          }
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
        }
      }
    }
  }
}
