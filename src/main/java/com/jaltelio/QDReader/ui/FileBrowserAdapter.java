/*
 * Binds the file browser's entries, each a BookInfo, to list rows. The chapterCount decides the
 * row kind: 0 or 1 gives a row with only an icon and a name, and anything higher gives a file row.
 * A file row also shows bookId as its size text, plus a checkbox that reflects whether bookName is
 * in the activity's addedPaths. Each row is inflated once and then recycled through a
 * FileViewHolder stored as its tag.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookInfo;
import com.jaltelio.QDReader_C1000616.R;

public final class FileBrowserAdapter extends BaseAdapter {
    Context context;
    final FileBrowserActivity browser;

    public FileBrowserAdapter(FileBrowserActivity fileBrowserActivity, Context c) {
        this.browser = fileBrowserActivity;
        this.context = c;
    }

    /**
     * Reads the activity's entries on each call, so changes there show up the next time the list
     * queries the adapter.
     */
    public final int getCount() {
        return this.browser.entries.size();
    }

    public final Object getItem(int arg0) {
        return Integer.valueOf(arg0);
    }

    public final long getItemId(int arg0) {
        return (long) arg0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        BookInfo book = (BookInfo) this.browser.entries.get(position);
        if (convertView == null) {
            convertView = (RelativeLayout) LayoutInflater.from(this.context).inflate((int) R.layout.localfileslistitem, null);
            // Caching the four child views saves the findViewById lookups each time the row is
            // recycled.
            holder = new FileViewHolder((byte) 0);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbxSelected);
            holder.iconView = (ImageView) convertView.findViewById(R.id.fileListIcon);
            holder.nameText = (TextView) convertView.findViewById(R.id.fileListName);
            holder.sizeText = (TextView) convertView.findViewById(R.id.fileSizeName);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        // A negative count gets the second icon here but still takes the hidden branch below.
        if (book.chapterCount == 0 || book.chapterCount == 1) {
            holder.iconView.setImageResource(R.drawable.icon_folder);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_umd);
        }
        holder.nameText.setText(book.author);
        if (book.chapterCount <= 1) {
            holder.sizeText.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(book.bookId);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The check state and the drawable both come from addedPaths membership, so a recycled
            // row never keeps a stale mark.
            holder.checkBox.setChecked(this.browser.addedPaths.contains(book.bookName));
            if (this.browser.addedPaths.contains(book.bookName)) {
                holder.checkBox.setButtonDrawable(R.drawable.checked);
            } else {
                holder.checkBox.setButtonDrawable(R.drawable.unchecked);
            }
        }
        return convertView;
    }
}
