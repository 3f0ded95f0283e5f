/*
 * Feeds a Gallery with one card per entry in the owning RecommendView's coverBookList, reusing
 * inflated rows through a GridItemHolder stored as the view tag. Items and ids are just their
 * positions; getView reads the book JSON at the position each time and fills in the description,
 * name, author and cover.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class RecommendGalleryAdapter2 extends BaseAdapter {
    final RecommendView recommendView;

    public RecommendGalleryAdapter2(RecommendView view) {
        this.recommendView = view;
    }

    @Override
    public final int getCount() {
        // A null list gives zero items instead of failing.
        return this.recommendView.coverBookList != null ? this.recommendView.coverBookList.length() : 0;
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        JSONObject book;
        try {
            book = this.recommendView.coverBookList.getJSONObject(position);
        }
        catch(Exception e) {
            e.printStackTrace();
            book = null;
        }

        // An entry that cannot be read as an object yields a null view.
        if(book == null) {
            return null;
        }

        GridItemHolder holder;
        // New rows get a holder stored as the tag and recycled rows reuse it, so every field below
        // is set again on each call to replace the previous book's data.
        if(convertView == null) {
            convertView = this.recommendView.inflater.inflate(R.layout.recommend_gallery_item, null);
            convertView.setLayoutParams(new Gallery.LayoutParams(-1, -2));
            holder = new GridItemHolder(this.recommendView, ((byte)0));
            holder.cover = (ImageView) convertView.findViewById(R.id.recommend_header_cover);
            holder.info = (TextView) convertView.findViewById(R.id.book_infor);
            holder.name = (TextView) convertView.findViewById(R.id.book_name);
            holder.author = (TextView) convertView.findViewById(R.id.book_author);
            convertView.setTag(holder);
        }
        else {
            holder = (GridItemHolder) convertView.getTag();
        }

        // Removes literal <br> markup, so "a<br>b" becomes "ab".
        holder.info.setText(book.optString("Description").replaceAll("<br>", ""));
        holder.name.setText(book.optString("BookName"));
        // optString gives an empty string for a missing key, so a missing or empty AuthorName
        // hides the author line; otherwise the line shows the name followed by /著.
        if((book.optString("AuthorName") == null) || book.optString("AuthorName").length() <= 0) {
            holder.author.setVisibility(8);
        }
        else {
            holder.author.setVisibility(0);
            holder.author.setText(String.valueOf(book.optString("AuthorName")) + "/著");
        }

        // A positive BookId loads the cover by id; otherwise a non-empty BookStatus is passed to
        // the loader's load, and with neither, the cover keeps whatever image the recycled row
        // already had.
        if(book.optInt("BookId") <= 0) {
            if((book.optString("BookStatus") != null) && book.optString("BookStatus").length() > 0) {
                RecommendView.getImageLoader(this.recommendView).load(book.optString("BookStatus"), holder.cover);
            }
        }
        else {
            RecommendView.getImageLoader(this.recommendView).loadCoverById(book.optInt("BookId"), holder.cover);
        }

        return convertView;
    }
}
