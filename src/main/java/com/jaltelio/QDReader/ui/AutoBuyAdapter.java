/*
 * List adapter that shows each entry of the activity's `bookArray` JSON array as one checkable
 * row. It reads `bookArray` and `selectedBooks` from the activity and shares no other state. The
 * row count follows the array length, and a row's checkbox is ticked when its position is in
 * `selectedBooks`. Each row shows the book name, a cover loaded through the activity's auto-buy
 * manager, and a three-line text block of author, latest chapter and update time.
 */
package com.jaltelio.QDReader.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

final class AutoBuyAdapter extends BaseAdapter
{

    public AutoBuyAdapter(AutoBuyActivity autobuyactivity)
    {
        super();
        activity = autobuyactivity;
        inflater = LayoutInflater.from(autobuyactivity);
        // One formatter is built per adapter and reused for every row. It uses the default locale
        // and time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public final int getCount()
    {
        return activity.bookArray.length();
    }

    @Override
    public final Object getItem(int i)
    {
        // The item is just the boxed position, not the JSON object, so callers index `bookArray`
        // with it themselves.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A view is inflated only when none is recycled. The holder goes into the tag so later
        // calls skip the `findViewById` lookups.
        if(view == null)
        {
            view = inflater.inflate(R.layout.batchbookitem, null);
            CheckableItemHolder autobuyitemholder = new CheckableItemHolder((byte)0);
            autobuyitemholder.titleText = (TextView)view.findViewById(R.id.bookName);
            autobuyitemholder.coverImage = (ImageView)view.findViewById(R.id.bookListIcon);
            autobuyitemholder.iconImage = (ImageView)view.findViewById(R.id.icon_book);
            autobuyitemholder.checkBox = (CheckBox)view.findViewById(R.id.cbxBatchSelect);
            autobuyitemholder.authorText = (TextView)view.findViewById(R.id.bookAuthor);
            view.setTag(autobuyitemholder);
        }
        CheckableItemHolder autobuyitemholder1 = (CheckableItemHolder)view.getTag();
        try
        {
            // Both states are set explicitly because a recycled view keeps the checkbox state of
            // whatever row it showed before.
            if(activity.selectedBooks.contains(Integer.valueOf(i)))
                autobuyitemholder1.checkBox.setChecked(true);
            else
                autobuyitemholder1.checkBox.setChecked(false);
            JSONObject jsonobject = activity.bookArray.getJSONObject(i);
            autobuyitemholder1.titleText.setText(jsonobject.getString("BookName"));
            // 8 is `View.GONE` and 0 is `View.VISIBLE`, so the icon is hidden and the author text
            // is shown.
            autobuyitemholder1.iconImage.setVisibility(8);
            AutoBuyActivity.getAutoBuyManager(activity).loadCover(jsonobject.getInt("BookId"), autobuyitemholder1.coverImage);
            autobuyitemholder1.authorText.setVisibility(0);
            // `Date(long)` reads the value as epoch milliseconds.
            Date date = new Date(jsonobject.getLong("LastVipChapterUpdateTime"));
            // The three parts are joined with "\r\n", and the date is written as yyyy-MM-dd
            // HH:mm:ss.
            autobuyitemholder1.authorText.setText((new StringBuilder("\u4F5C\u8005\u540D:")).append(jsonobject.getString("AuthorName")).append("\r\n").append("\u6700\u65B0\u7AE0\u8282:").append(jsonobject.getString("LastVipUpdateChapterName")).append("\r\n").append("\u66F4\u65B0\u65F6\u95F4:").append(dateFormat.format(date)).toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return view;
    }

    final AutoBuyActivity activity;
    SimpleDateFormat dateFormat;
    final LayoutInflater inflater;
}
