/*
 * Supplies the rows of the update-notify list from the activity's notifyBooks, one per book. Each
 * row shows the name, author, latest local chapter, its time and a cover. Row views are reused
 * through a CheckableItemHolder kept in each view's tag. Each check box is set from the activity's
 * selectedBooks, which holds row positions, and both item and id are just the position.
 */
package com.jaltelio.QDReader.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class UpdateNotifyAdapter extends BaseAdapter {
    /**
     * The pattern gives the date and 24-hour time to the second, and one instance serves every
     * row.
     */
    SimpleDateFormat dateFormat;
    final UpdateNotifyActivity activity;
    final LayoutInflater inflater;

    public UpdateNotifyAdapter(UpdateNotifyActivity updateNotifyActivity) {
        this.activity = updateNotifyActivity;
        this.inflater = LayoutInflater.from(updateNotifyActivity);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public final int getCount() {
        // notifyBooks must be non-null whenever the list asks for a count.
        return this.activity.notifyBooks.size();
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        BookRecord bookRecord = (BookRecord) this.activity.notifyBooks
                .get(position);
        // Only a new view is inflated and has its children looked up; a recycled view already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(
                    R.layout.batchbookitem, null);
            CheckableItemHolder newHolder = new CheckableItemHolder(
                    (byte) 0);
            newHolder.titleText = ((TextView) convertView
                    .findViewById(R.id.bookName));
            newHolder.coverImage = ((ImageView) convertView
                    .findViewById(R.id.bookListIcon));
            newHolder.iconImage = ((ImageView) convertView
                    .findViewById(R.id.icon_book));
            newHolder.checkBox = ((CheckBox) convertView
                    .findViewById(R.id.cbxBatchSelect));
            newHolder.authorText = ((TextView) convertView
                    .findViewById(R.id.bookAuthor));
            convertView.setTag(newHolder);
        }
        CheckableItemHolder holder = (CheckableItemHolder) convertView
                .getTag();
        holder.titleText.setText(bookRecord.bookName);
        // 8 is View.GONE and 0 is View.VISIBLE, set on every bind so reused views end up the same.
        holder.iconImage.setVisibility(8);
        holder.authorText.setVisibility(0);
        // localLastChapterTime is taken as milliseconds since the epoch, as the Date(long)
        // constructor expects.
        Date date = new Date(bookRecord.localLastChapterTime);
        // Three lines joined by CRLF: author, latest chapter name and update time.
        holder.authorText.setText("作者名:"
                + bookRecord.author + "\r\n最新章节:"
                + bookRecord.localLastChapterName + "\r\n"
                + "更新时间:" + this.dateFormat.format(date));
        // A null or empty cover string falls back to the default cover drawable; otherwise the
        // activity loads a bitmap from it.
        if ((bookRecord.cover != null)
                && (bookRecord.cover.length() > 0)) {
            Bitmap bitmap = this.activity
                    .loadBitmap(bookRecord.cover);
            holder.coverImage
                    .setImageBitmap(bitmap);
        } else {
            holder.coverImage
                    .setImageResource(R.drawable.defaultcover);
        }
        // The check state is set both ways, or a reused view would keep the previous row's tick;
        // contains boxes position to an Integer.
        if (this.activity.selectedBooks.contains(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }
}
