/*
 * Builds the rows of a batch book-selection list, reading the book list, the cover loader and the
 * selected positions directly from the owning activity. Each row shows the book name, a file-type
 * icon, a cover image and a checkbox for whether its position is selected. Rows are recycled
 * through a view holder stored in the row's tag, so every bind resets all four views.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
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

final class BatchBookAdapter extends BaseAdapter
{
  private BitmapHolderDrawable umdIcon;
  private BitmapHolderDrawable epubIcon;
  private BitmapHolderDrawable defaultIcon;
  private BitmapHolderDrawable chmIcon;
  private BitmapHolderDrawable qdIcon;
  final BatchBookActivity activity;
  Context context;
  final LayoutInflater inflater;

  public BatchBookAdapter(BatchBookActivity paramBatchBookActivity, Context paramContext)
  {
    this.activity = paramBatchBookActivity;
    this.context = paramContext;
    this.inflater = LayoutInflater.from(this.context);
  }

  @Override
  public final int getCount()
  {
    // The count is read live from the activity's list on every call, so changes to that list are
    // seen on the next query of the adapter.
    return this.activity.bookList.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    // Returns the boxed position rather than the book, so callers must index the activity's list
    // themselves.
    return Integer.valueOf(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    BookRecord book = (BookRecord)activity.bookList.get(position);
    // Views are inflated and looked up only when no recycled row is given, then cached in the
    // holder.
    if (convertView == null)
    {
      convertView = inflater.inflate(R.layout.batchbookitem, null);
      CheckableItemHolder holder = new CheckableItemHolder((byte) 0);
      holder.titleText = ((TextView)convertView.findViewById(R.id.bookName));
      holder.coverImage = ((ImageView)convertView.findViewById(R.id.bookListIcon));
      holder.iconImage = ((ImageView)convertView.findViewById(R.id.icon_book));
      holder.checkBox = ((CheckBox)convertView.findViewById(R.id.cbxBatchSelect));
      convertView.setTag(holder);
    }
    CheckableItemHolder holder = (CheckableItemHolder)convertView.getTag();
    holder.titleText.setText(book.bookName);
    // Matching ignores case, so "EPUB" gets the epub icon, and any unmatched type falls through to
    // the text icon.
    if (book.fileType.equalsIgnoreCase("umd"))
      holder.iconImage.setImageResource(R.drawable.v4_icon_umd);
    else if (book.fileType.equalsIgnoreCase("qd"))
      holder.iconImage.setImageDrawable(qdIcon);
    else if (book.fileType.equalsIgnoreCase("epub"))
      holder.iconImage.setImageResource(R.drawable.v4_icon_epub);
    else if (book.fileType.equalsIgnoreCase("chm"))
      holder.iconImage.setImageResource(R.drawable.v4_icon_chm);
    else
      holder.iconImage.setImageResource(R.drawable.v4_icon_txt);

    // A null or empty cover path shows the default cover instead of calling the activity's bitmap
    // loader.
    if ((book.cover != null) && (book.cover.length() > 0))
    {
      Bitmap bitmap = activity.loadBitmap(book.cover);
      holder.coverImage.setImageBitmap(bitmap);
    }
    else
      holder.coverImage.setImageResource(R.drawable.defaultcover);
    // This is set on every bind because a recycled row would otherwise keep the previous row's
    // check state; for example, the fourth row is checked only if the set contains position 3.
    holder.checkBox.setChecked(activity.selectedIndexes.contains(position));
    return convertView;
  }
}
