/*
 * Supplies the note list with one text row per entry of the shared allItems JSON array, reusing
 * rows through a ListItemHolder tag. Entries with a Description show it in the row's current
 * color, while entries with Text show it in the entry's Color or a default blue.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class NoteListAdapter extends BaseAdapter
{
  final FindView findView;

  private NoteListAdapter(FindView findView)
  {
    this.findView = findView;
  }

  NoteListAdapter(FindView findView, byte dummy)
  {
    this(findView);
  }

  @Override
  public final int getCount()
  {
    // A null allItems gives an empty list. Positions here exclude list headers, which the click
    // listener subtracts before indexing.
    return this.findView.allItems != null ? this.findView.allItems.length() : 0;
  }

  @Override
  public final Object getItem(int position)
  {
    return Integer.valueOf(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    JSONObject item;
    try
    {
      item = this.findView.allItems.getJSONObject(position);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      item = null;
    }
    if (item == null)
      return null;
    if (convertView == null)
    {
      convertView = this.findView.inflater.inflate(R.layout.find_list_item, null);
      ListItemHolder newHolder = new ListItemHolder(this.findView, (byte) 0);
      newHolder.inforView = ((TextView) convertView.findViewById(R.id.book_infor));
      convertView.setTag(newHolder);
    }
    ListItemHolder holder = (ListItemHolder) convertView.getTag();
    // Description wins when both keys are present, and in that branch the text color is not set.
    if (item.has("Description"))
    {
      // Strips <br> tags and wraps the text in hash marks, so "New<br>book" is shown as "# Newbook
      // #".
      String description = "# " + item.optString("Description").replaceAll("<br>", "") + " #";
      holder.inforView.setText(description);
    }
    else if (item.has("Text"))
    {
      String text = "# " + item.optString("Text").replaceAll("<br>", "") + " #";
      holder.inforView.setText(text);
      if (item.has("Color"))
      {
        // The Color string is passed to Color.parseColor, which accepts forms such as #RRGGBB.
        String color = item.optString("Color");
        holder.inforView.setTextColor(Color.parseColor(color));
      }
      else
      {
        holder.inforView.setTextColor(Color.parseColor("#0057b9"));
      }
    }
    return convertView;
  }
}
