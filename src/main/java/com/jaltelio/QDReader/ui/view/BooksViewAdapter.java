/*
 * Supplies the rows of a book list, taking the row count and each row's data from the owner's
 * books list. getView inflates a row layout only when no recycled view is passed in. It caches the
 * row's child views in a BooksViewHolder stored as the view's tag and sizes the text and cover
 * according to the application's largeLayout flag. On every call it then writes the book's name,
 * author, remark and last-read text into the row.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;

final class BooksViewAdapter extends BaseAdapter {

    final BookListView owner;
    private Context context;
    SimpleDateFormat dateFormat;
    final LayoutInflater inflater;
    HashMap itemCache;

    public BooksViewAdapter(BookListView bookListView, Context context1) {
        super();

        owner = bookListView;
        this.context = context1;
        inflater = LayoutInflater.from(this.context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        itemCache = new HashMap();
    }

    @Override
    public final int getCount() {
        // A null books list yields zero rows instead of throwing.
        if (owner.books == null) return 0;
        return owner.books.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Casts the entry to BookRecord, so the list must hold only BookRecord objects and i must
        // be below getCount(); formatBookInfo runs on every call, before any field is read.
        BookRecord bookrecord = (BookRecord) owner.books.get(i);
        BookListView.formatBookInfo(bookrecord);
        // A recycled view already carries its holder as its tag, so only fresh rows inflate the
        // layout and look up their children.
        if (view == null) {

            view = inflater.inflate(R.layout.booksview_list_item, null);
            BooksViewHolder booksviewholder = new BooksViewHolder();
            booksviewholder.progressBar = (ProgressBar) view.findViewById(R.id.downloadprogress);
            // A maximum of 100 makes progress values read as percentages.
            booksviewholder.progressBar.setMax(100);
            booksviewholder.nameText = (TextView) view.findViewById(R.id.bookName);
            booksviewholder.listIcon = (ImageView) view.findViewById(R.id.bookListIcon);
            booksviewholder.bookIcon = (ImageView) view.findViewById(R.id.icon_book);
            booksviewholder.percentText = (TextView) view.findViewById(R.id.bookPercent);
            booksviewholder.checkBox = (CheckBox) view.findViewById(R.id.booksview_list_item_cbx);
            booksviewholder.newIconText = (TextView) view.findViewById(R.id.bookNewIcon);
            booksviewholder.authorText = (TextView) view.findViewById(R.id.book_author);
            booksviewholder.latestText = (TextView) view.findViewById(R.id.book_latest);
            booksviewholder.listButton = view.findViewById(R.id.book_list_button);
            int cover_width;
            int cover_hight;
            // The large layout doubles the cover from 60x75 dp to 120x150 dp and uses larger text
            // sizes.
            if (owner.activity.application.largeLayout) {
                cover_hight = owner.activity.dpToPx(150.0F);
                cover_width = owner.activity.dpToPx(120.0F);
                booksviewholder.nameText.setTextSize(21.0F);
                booksviewholder.percentText.setTextSize(18.0F);
                booksviewholder.authorText.setTextSize(18.0F);
                booksviewholder.latestText.setTextSize(18.0F);
            } else {
                cover_hight = owner.activity.dpToPx(75.0F);
                cover_width = owner.activity.dpToPx(60.0F);
                booksviewholder.nameText.setTextSize(15.0F);
                booksviewholder.percentText.setTextSize(12.0F);
                booksviewholder.authorText.setTextSize(12.0F);
                booksviewholder.latestText.setTextSize(12.0F);
            }
            // Cover size and text sizes are set only when a row is inflated, so recycled rows keep
            // the sizes they were created with.
            booksviewholder.listIcon.setLayoutParams(new android.widget.LinearLayout.LayoutParams(cover_width, cover_hight));
            view.setTag(booksviewholder);
        }
        // Runs for both new and recycled rows; the four texts set below overwrite old values,
        // while the checkbox, progress bar and icons keep whatever state the reused view had.
        BooksViewHolder booksviewholder = (BooksViewHolder) view.getTag();
        booksviewholder.nameText.setText(bookrecord.bookName);
        booksviewholder.authorText.setText(bookrecord.author);
        booksviewholder.percentText.setText(bookrecord.remark);
        booksviewholder.latestText.setText(bookrecord.lastReadText);
        return view;
    }
}
