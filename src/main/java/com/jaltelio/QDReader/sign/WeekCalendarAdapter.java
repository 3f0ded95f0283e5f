package com.jaltelio.QDReader.sign;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeekCalendarAdapter extends BaseAdapter
{
  private int currentMonth;
  private Calendar calendar = Calendar.getInstance();
  JSONArray checkInData;
  public List dayEntries = new ArrayList();
  public List dayViews = new ArrayList();
  ArrayList dates;
  private int fillState = -1;
  private Activity activity;
  LayoutInflater inflater;
  private Calendar now = Calendar.getInstance();
  Resources resources;
  private Calendar today = Calendar.getInstance();
  public int todayPosition;

  public WeekCalendarAdapter(Activity paramActivity, Calendar paramCalendar, JSONArray paramJSONArray)
  {
    this.calendar = paramCalendar;
    this.activity = paramActivity;
    this.resources = this.activity.getResources();
    this.checkInData = paramJSONArray;
    this.dates = getWeekDates();
    this.inflater = LayoutInflater.from(this.activity);
  }

  private ArrayList getWeekDates()
  {
    // Move back to the Sunday that starts this week, then collect its seven days
    int i = this.calendar.get(7);
    int j = this.calendar.get(5);
    if (i == 1)
    {
      this.calendar.set(5, j);
    }
    else if (i == 2)
    {
      Calendar localCalendar2 = this.calendar;
      int m = j - 1;
      localCalendar2.set(5, m);
    }
    else if (i == 3)
    {
      Calendar localCalendar3 = this.calendar;
      int n = j - 2;
      localCalendar3.set(5, n);
    }
    else if (i == 4)
    {
      Calendar localCalendar4 = this.calendar;
      int i1 = j - 3;
      localCalendar4.set(5, i1);
    }
    else if (i == 5)
    {
      Calendar localCalendar5 = this.calendar;
      int i2 = j - 4;
      localCalendar5.set(5, i2);
    }
    else if (i == 6)
    {
      Calendar localCalendar6 = this.calendar;
      int i3 = j - 5;
      localCalendar6.set(5, i3);
    }
    else if (i == 7)
    {
      Calendar localCalendar7 = this.calendar;
      int i4 = j - 6;
      localCalendar7.set(5, i4);
    }
    ArrayList localArrayList = new ArrayList();
    for (int k = 1; k <= 7; k++)
    {
      Calendar localCalendar = this.calendar;
      localArrayList.add(localCalendar.getTime());
      this.calendar.add(5, 1);
    }
    return localArrayList;
  }

  public final int getCount()
  {
    return this.dates.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.dates.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (position > 0)
      this.fillState = 1;
    Date date = (Date)getItem(position);
    this.currentMonth = this.calendar.get(2);
    String dayKey = CookieUtil.formatDate(date);
    // Find the check-in record for this day, if any
    JSONObject obj = null;
    for (int i = 0; i < this.checkInData.length(); i++)
    {
      JSONObject record = this.checkInData.optJSONObject(i);
      String recordDay = CookieUtil.formatDate(record.optLong("Time"));
      if (dayKey.equals(recordDay))
      {
        obj = record;
        SignRuleItem item = new SignRuleItem(this);
        item.setRuleTitle(recordDay);
        item.setRuleContent(record.optString("Msg"));
        if (this.fillState == -1)
        {
          this.dayEntries.add(item);
        }
        else if (this.fillState == 0 && !((SignRuleItem)this.dayEntries.get(position)).getRuleTitle().equals(recordDay))
        {
          this.dayEntries.add(item);
        }
        else if (this.fillState == 1 && position > this.dayEntries.size() - 1)
        {
          this.dayEntries.add(item);
        }
        break;
      }
    }
    this.fillState = 0;
    if (position > this.dayEntries.size() - 1)
    {
      SignRuleItem emptyItem = new SignRuleItem(this);
      emptyItem.setRuleTitle(dayKey);
      emptyItem.setRuleContent("未签到");
      this.dayEntries.add(emptyItem);
    }
    CalendarDayHolder holder;
    if (null == convertView)
    {
      holder = new CalendarDayHolder();
      convertView = this.inflater.inflate(R.layout.bookstore_usercenter_sign_calendar_item, null);
      holder.dayText = ((TextView)convertView.findViewById(R.id.calendar_day_item));
      holder.levelImage = ((ImageView)convertView.findViewById(R.id.level_img));
      convertView.setTag(holder);
      convertView.setId(position + 5000);
      this.dayViews.add(convertView);
    }
    else
    {
      holder = (CalendarDayHolder)convertView.getTag();
    }
    Calendar dayCalendar = Calendar.getInstance();
    dayCalendar.setTime(date);
    int month = dayCalendar.get(Calendar.MONTH);
    int dayOfMonth = date.getDate();
    if (month == this.currentMonth)
      holder.dayText.setTextColor(this.resources.getColor(R.color.Text));
    else
      holder.dayText.setTextColor(this.resources.getColor(R.color.noMonth));
    if (obj == null)
    {
      holder.dayText.setBackgroundDrawable(this.resources.getDrawable(R.drawable.bookstore_usercenter_sign_unselected_bg));
    }
    else if (obj != null && obj.optInt("CheckIn") == 0)
    {
      holder.dayText.setBackgroundDrawable(this.resources.getDrawable(R.drawable.bookstore_usercenter_sign_unselected_bg));
    }
    else if (obj != null && obj.optInt("CheckIn") == 1)
    {
      holder.dayText.setBackgroundDrawable(this.resources.getDrawable(R.drawable.bookstore_usercenter_sign_selected_bg));
    }
    if (obj == null)
    {
      holder.levelImage.setVisibility(4);
    }
    else if (obj != null && obj.optInt("Icon") == 0)
    {
      holder.levelImage.setVisibility(4);
    }
    else if (obj != null && obj.optInt("Icon") == 1)
    {
      holder.levelImage.setVisibility(0);
      holder.levelImage.setBackgroundDrawable(this.resources.getDrawable(R.drawable.bookstore_usercenter_sign_future_vip));
    }
    else if (obj != null && obj.optInt("Icon") == 2)
    {
      holder.levelImage.setVisibility(0);
      holder.levelImage.setBackgroundDrawable(this.resources.getDrawable(R.drawable.bookstore_usercenter_sign_future_senior));
    }
    else if ((obj != null) && (obj.optInt("Icon") == 3))
    {
      holder.levelImage.setVisibility(0);
      holder.levelImage.setBackgroundDrawable(this.resources.getDrawable(R.drawable.bookstore_usercenter_sign_future_primary_vip));
    }
    CharSequence dayLabel = String.valueOf(dayOfMonth);
    holder.dayText.setText(dayLabel);
    holder.dayText.setId(position + 500);
    holder.dayText.setTag(date);
    if (isSameDay(this.now.getTime(), date))
    {
      convertView.setBackgroundResource(R.drawable.calendar_bg);
      this.todayPosition = position;
    }
    else
    {
      isSameDay(this.today.getTime(), date).booleanValue();
    }
    return convertView;
  }

  public final void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }

  private static Boolean isSameDay(Date paramDate1, Date paramDate2)
  {
    if ((paramDate1.getYear() == paramDate2.getYear()) && (paramDate1.getMonth() == paramDate2.getMonth()) && (paramDate1.getDate() == paramDate2.getDate()))
      return Boolean.valueOf(true);
    return Boolean.valueOf(false);
  }
}
