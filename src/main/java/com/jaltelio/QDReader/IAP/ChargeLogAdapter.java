/*
 * Feeds the charge log list with one row per entry in the list's items. Each entry is a BookBrief
 * whose title is shown as the time, whose chapterCount is shown as the amount, and whose bookId is
 * a status that toggles a notice. Rows are recycled through a ChargeLogViewHolder kept in each row
 * view's tag.
 */
package com.jaltelio.QDReader.IAP;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookBrief;
import com.jaltelio.QDReader_C1000616.R;

final class ChargeLogAdapter extends BaseAdapter
{
  final IAP_ChargeView_List list;

  public ChargeLogAdapter(IAP_ChargeView_List list)
  {
    this.list = list;
  }

  @Override
  public final int getCount()
  {
    return this.list.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // Rows read list.items directly by position, so getItem and getItemId return fixed values.
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ChargeLogViewHolder holder;
    if (convertView == null)
    {
      holder = new ChargeLogViewHolder();
      convertView = this.list.inflater.inflate(R.layout.mobile_chargelog_item, null);
      holder.timeText = ((TextView)convertView.findViewById(R.id.mobile_chargelog_time));
      holder.valueText = ((TextView)convertView.findViewById(R.id.mobile_chargelog_value));
      holder.noticeText = ((TextView)convertView.findViewById(R.id.notice_txt));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ChargeLogViewHolder)convertView.getTag();
    }
    holder.timeText.setText(((BookBrief)this.list.items.get(position)).title);
    holder.valueText.setText(((BookBrief)this.list.items.get(position)).chapterCount + "移动币");
    int status = ((BookBrief)this.list.items.get(position)).bookId;
    // 8 is View.GONE and 0 is View.VISIBLE. A status other than 0 or -1 leaves whatever visibility
    // a recycled row already had.
    if (status == 0)
      holder.noticeText.setVisibility(8);
    if (status == -1)
      holder.noticeText.setVisibility(0);
    // Padding is reapplied on every bind: 10 dp on the left and 5 dp on the top and bottom, each
    // converted to pixels by the activity.
    convertView.setPadding(this.list.activity.dpToPx(10.0F), this.list.activity.dpToPx(5.0F), 0, this.list.activity.dpToPx(5.0F));
    return convertView;
  }
}
