/*
 * Supplies the find view's gallery with one view per entry of the shared imageData JSON array.
 * Item views are recycled through a GalleryItemHolder stored as the view tag and filled with the
 * entry's name, description and a cover loaded by book id.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class GalleryAdapter extends BaseAdapter
{
  final FindView findView;

  private GalleryAdapter(FindView findView)
  {
    this.findView = findView;
  }

  /**
   * The byte argument is ignored; it only selects this package-visible constructor over the
   * private one.
   */
  GalleryAdapter(FindView findView, byte dummy)
  {
    this(findView);
  }

  @Override
  public final int getCount()
  {
    // A null imageData means an empty gallery rather than an exception.
    return this.findView.imageData != null ? this.findView.imageData.length() : 0;
  }

  @Override
  public final Object getItem(int position)
  {
    // Returns the position itself, not the JSON entry; the listeners read imageData directly.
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
      item = this.findView.imageData.getJSONObject(position);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      item = null;
    }
    // An entry that cannot be read yields a null view instead of a row.
    if (item == null)
      return null;
    if (convertView == null)
    {
      convertView = this.findView.inflater.inflate(R.layout.find_view_gallery_item, null);
      // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT.
      Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(-1, -2);
      convertView.setLayoutParams(layoutParams);
      GalleryItemHolder newHolder = new GalleryItemHolder(this.findView, (byte) 0);
      newHolder.coverView = ((ImageView) convertView.findViewById(R.id.book_cover));
      newHolder.inforView = ((TextView) convertView.findViewById(R.id.book_infor));
      newHolder.nameView = ((TextView) convertView.findViewById(R.id.book_name));
      convertView.setTag(newHolder);
    }
    GalleryItemHolder holder = (GalleryItemHolder) convertView.getTag();
    // Removes literal <br> tags, so "A<br>B" is shown as "AB".
    String description = item.optString("Description").replaceAll("<br>", "");
    holder.inforView.setText(description);
    holder.nameView.setText(item.optString("BookName"));
    FindView.getLoader(this.findView).loadCover(item.optInt("BookId"), holder.coverView);
    return convertView;
  }
}
