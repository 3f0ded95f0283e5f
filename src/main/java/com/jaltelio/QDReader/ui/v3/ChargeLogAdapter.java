/*
 * Feeds charge records from the activity's chargeLogArray into list rows, reading the array afresh
 * on every call. A replaced array therefore shows only after the adapter is notified of the
 * change. Each row reuses the consume-log item layout with a tag holder, shows the record's time
 * and price, and hides the two other text fields.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import java.util.Date;

import org.json.JSONObject;

final class ChargeLogAdapter extends BaseAdapter
{

    public ChargeLogAdapter(BookStore_UserCenter_ChargeLogActivity bookstore_usercenter_chargelogactivity)
    {
        super();
        activity = bookstore_usercenter_chargelogactivity;
    }

    @Override
    public final int getCount()
    {
        int i;
        // A null array counts as an empty list, so the list can be bound before any data arrives.
        if(activity.chargeLogArray != null)
            i = activity.chargeLogArray.length();
        else
            i = 0;
        return i;
    }

    /**
     * No item objects or ids are exposed; rows are built straight from the array in getView.
     */
    @Override
    public final Object getItem(int i)
    {
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        JSONObject jsonobject;
        try
        {
            // An index outside the array or a non-object entry throws here, and the row falls back
            // to null.
            jsonobject = activity.chargeLogArray.getJSONObject(i);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            jsonobject = null;
        }
        if(jsonobject == null)
        {
            // With no record the method hands back null instead of a row.
            view = null;
        } else
        {
            // The holder is built only for freshly inflated rows; recycled views already carry it
            // as their tag, so findViewById runs once per row view.
            if(view == null)
            {
                view = activity.inflater.inflate(R.layout.bookstore_usercenter_consumelog_item, null);
                FilterItemHolder holder = new FilterItemHolder((byte)0);
                // The holder's field names do not match the views: statusView is bound to the name
                // view and later shows the time, and countView to the price view.
                holder.statusView = (TextView)view.findViewById(R.id.bookstore_consumelog_item_name);
                holder.countView = (TextView)view.findViewById(R.id.bookstore_consumelog_item_price);
                holder.nameView = (TextView)view.findViewById(R.id.bookstore_consumelog_item_source);
                holder.priceView = (TextView)view.findViewById(R.id.bookstore_consumelog_item_time);
                view.setTag(holder);
            }
            FilterItemHolder tag = (FilterItemHolder)view.getTag();
            try
            {
                // CreateTime is read as epoch milliseconds, as Date(long) expects, then formatted
                // with the activity's dateFormat.
                Date date = new Date(jsonobject.getLong("CreateTime"));
                tag.statusView.setText(activity.dateFormat.format(date));
                // The price prints in the double's string form, so 12 becomes "12.0", followed by
                // a fixed suffix.
                tag.countView.setText((new StringBuilder()).append(jsonobject.getDouble("Price")).append("\u5143").toString());
                // 8 is View.GONE, so the source and time fields take no space in the row.
                tag.priceView.setVisibility(8);
                tag.nameView.setVisibility(8);
                view.setBackgroundResource(R.drawable.listitembg);
                // Padding is 10 dp on the left, 5 dp on top and bottom and 0 on the right,
                // converted through dpToPx on each bind.
                view.setPadding(activity.dpToPx(10F), activity.dpToPx(5F), 0, activity.dpToPx(5F));
            }
            catch(Exception exception)
            {
                // A missing key or wrong type stops binding partway, leaving whatever text a
                // recycled view already held.
                exception.printStackTrace();
            }
        }
        return view;
    }

    final BookStore_UserCenter_ChargeLogActivity activity;
}
