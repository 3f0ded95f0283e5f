/*
 * Shows the user's consumption log. Each element of the activity's consumeLogArray becomes a row
 * showing name, price with service, time and area. Rows share one layout and keep a TextViewHolder
 * in their tag. Background and padding are reapplied on each bind.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import java.util.Date;

import org.json.JSONObject;

final class ConsumeLogAdapter extends BaseAdapter
{
  final BookStore_UserCenter_ConsumeLogActivity activity;

  public ConsumeLogAdapter(BookStore_UserCenter_ConsumeLogActivity activity)
  {
    this.activity = activity;
  }

  public final int getCount()
  {
    return this.activity.consumeLogArray != null ? this.activity.consumeLogArray.length() : 0;
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    JSONObject item;
    try
    {
      // This throws when the array is null or has no object at this position; the catch then
      // treats the row as absent.
      item = this.activity.consumeLogArray.getJSONObject(position);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      item = null;
    }
    if (item == null)
    {
      convertView = null;
    }
    else
    {
      // Only new views get a holder; for both new and recycled views the holder is then read back
      // from the tag.
      if (convertView == null)
      {
        convertView = this.activity.inflater.inflate(R.layout.bookstore_usercenter_consumelog_item, null);
        TextViewHolder newHolder = new TextViewHolder((byte) 0);
        newHolder.fourthText = ((TextView)convertView.findViewById(R.id.bookstore_consumelog_item_name));
        newHolder.thirdText = ((TextView)convertView.findViewById(R.id.bookstore_consumelog_item_price));
        newHolder.firstText = ((TextView)convertView.findViewById(R.id.bookstore_consumelog_item_source));
        newHolder.secondText = ((TextView)convertView.findViewById(R.id.bookstore_consumelog_item_time));
        convertView.setTag(newHolder);
      }
      TextViewHolder holder = (TextViewHolder)convertView.getTag();
      try
      {
        holder.fourthText.setText(item.getString("Name"));
        String service = item.getString("Service");
        // Price and Service are joined with no separator, so Price 30 with Service "X" shows as
        // "30X".
        holder.thirdText.setText(item.getInt("Price") + service);
        // LogTime is taken as milliseconds since the epoch and formatted with the activity's
        // dateFormat.
        Date logTime = new Date(item.getLong("LogTime"));
        holder.secondText.setText(this.activity.dateFormat.format(logTime));
        holder.firstText.setText("来自:" + item.getString("Area"));
        convertView.setBackgroundResource(R.drawable.listitembg);
        // Left, top and bottom padding come from dpToPx of 10, 5 and 5; right padding is 0.
        convertView.setPadding(this.activity.dpToPx(10.0F), this.activity.dpToPx(5.0F), 0, this.activity.dpToPx(5.0F));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return convertView;
  }
}
