/*
 * Backs a BookDirectoryView's chapter list with one row per entry in its chapterNames, reading
 * that list, its inflater and currentChapterIndex from the outer view on each call. Rows are
 * inflated once and reused through a ViewHolder kept in the row's tag. Each bind shows only the
 * chapter name, hides the other child views and disables the row at currentChapterIndex.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;

final class BookDirectoryAdapter extends BaseAdapter
{
    /**
     * Outer view whose activity must already be set when this adapter is built, since the icon is
     * loaded from its resources in the constructor.
     */
    final BookDirectoryView outer;
    Drawable icon;
    SimpleDateFormat dateFormat;

    public BookDirectoryAdapter(BookDirectoryView outer)
    {
        super();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:MM:ss");

        this.outer = outer;
        this.icon = outer.activity.getResources().getDrawable(R.drawable.icon_v);
    }

    @Override
    public final int getCount()
    {
        return this.outer.chapterNames.size();
    }

    /**
     * The item is the position itself, boxed as an Integer, and getItemId returns the same number,
     * so callers get an index rather than a chapter object.
     */
    @Override
    public final Object getItem(int paramInt)
    {
        return paramInt;
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    /**
     * A null convertView gets a freshly inflated row and holder; otherwise the holder from an
     * earlier bind is reused. Visibility and the enabled flag are set on every bind so a reused
     * row loses the state of its previous position. For example, with currentChapterIndex 5, row 5
     * is disabled and every other row is re-enabled.
     */
    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        ViewHolder localViewHolder;
        if (paramView == null)
        {
            paramView = this.outer.inflater.inflate(R.layout.v3_bookdirectory_qd_item, null);

            localViewHolder = new ViewHolder();

            localViewHolder.chapterNameView = (TextView)paramView.findViewById(R.id.txtChapterName);
            localViewHolder.downloadStatusView = (TextView)paramView.findViewById(R.id.txtIsDownload);
            localViewHolder.updateTimeView = (TextView)paramView.findViewById(R.id.txtUpdateTime);
            localViewHolder.groupView = (TextView)paramView.findViewById(R.id.bookdirectory_qd_group);
            localViewHolder.itemLayout = (LinearLayout)paramView.findViewById(R.id.bookdirectory_qd_item);
            localViewHolder.checkBox = (CheckBox)paramView.findViewById(R.id.cbx);
            paramView.setTag(localViewHolder);
        }
        localViewHolder = (ViewHolder)paramView.getTag();
        localViewHolder.groupView.setVisibility(8);
        localViewHolder.checkBox.setVisibility(8);
        
        localViewHolder.chapterNameView.setText((CharSequence)this.outer.chapterNames.get(paramInt));
        localViewHolder.downloadStatusView.setVisibility(8);

        localViewHolder.updateTimeView.setVisibility(8);
        
        
        //正在阅读中的章节
        if(this.outer.currentChapterIndex == paramInt)
        	localViewHolder.itemLayout.setEnabled(false);
        else
        	localViewHolder.itemLayout.setEnabled(true);
        
        return paramView;
    }
}
