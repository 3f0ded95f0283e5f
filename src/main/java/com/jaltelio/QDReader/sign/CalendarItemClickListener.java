/*
 * Handles taps on the calendar grid. It disables the tapped cell and re-enables every other cached
 * day view, restoring today's background. It then shows the rule title and content stored at the
 * tapped position in the activity's text views.
 */
package com.jaltelio.QDReader.sign;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader_C1000616.R;

import java.util.List;

final class CalendarItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CalendarActivity activity;

  CalendarItemClickListener(CalendarActivity paramCalendarActivity)
  {
    this.activity = paramCalendarActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    paramView.setEnabled(false);
    for (int i = 0; i < CalendarActivity.getCalendarAdapter(this.activity).dayViews.size(); i++)
    {
      if (paramInt != i)
      {
        // The adapter sets todayPosition when it draws today's cell, so that view also gets its
        // background reset to sign_calendar_bg.
        if (CalendarActivity.getCalendarAdapter(this.activity).todayPosition == i)
        {
          ((View)CalendarActivity.getCalendarAdapter(this.activity).dayViews.get(i)).setEnabled(true);
          ((View)CalendarActivity.getCalendarAdapter(this.activity).dayViews.get(i)).setBackgroundResource(R.drawable.sign_calendar_bg);
        }
        else
        {
          ((View)CalendarActivity.getCalendarAdapter(this.activity).dayViews.get(i)).setEnabled(true);
        }
      }
    }
    // The entry is looked up by the same grid position that was tapped, so the list needs an item
    // at that index.
    List localList = CalendarActivity.getCalendarAdapter(this.activity).dayEntries;
    this.activity.detailText.setText(((SignRuleItem)localList.get(paramInt)).getRuleContent());
    this.activity.timeText.setText(((SignRuleItem)localList.get(paramInt)).getRuleTitle());
  }
}
