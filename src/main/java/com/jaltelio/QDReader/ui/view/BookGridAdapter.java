/*
 * Lays out shelf books as a grid inside a list: each list row is a BookRowLayout holding up to
 * columnCount BookThumbItemView cells of equal width. computeLayout derives the column count and
 * cell width from the display width, getCount turns the book count into rows, and getView fills
 * each row's cells from panel.bookList in row-major order. While binding, getView records which
 * cell currently shows each book id in viewsById, so refreshItem can later update one book's
 * download state without rebinding the list.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.res.Resources;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.service.download.DownloadManager;
import com.jaltelio.QDReader.service.download.DownloadProgress;
import com.jaltelio.QDReader.ui.widget.BookRowLayout;

import java.util.HashMap;

final class BookGridAdapter extends BaseAdapter {

  /**
   * Maps a book id to the cell now showing it; a cell stays under at most one id because getView
   * drops its old entry before adding the new one.
   */
  private HashMap viewsById = new HashMap();
  int columnCount;
  final BookCaseThumbView panel;
  int itemWidth;

  public BookGridAdapter(BookCaseThumbView panel) {
    super(); this.panel = panel;
    computeLayout();
  }
  
  public final void computeLayout() {
    Display display = panel.activity.getWindowManager().getDefaultDisplay();
    int panelWidth = display.getWidth();
    
    Resources resources = panel.activity.getResources();
    float scale = resources.getDisplayMetrics().density;
    int delta = 100;
    if (panel.activity.application.isLargeScreen) {
    	delta = 150;
    }
    // Base cell width in pixels, rounded to nearest: at density 2.0 on a normal screen, 100 * 2.0
    // + 0.5 gives 200.
    int   itemWidth = (int)((float)delta * scale + 0.5f);
    // With a 1080-pixel display that gives 1080 / 200 = 5 columns, and the leftover width is
    // spread by making each cell 1080 / 5 = 216 pixels.
    this.columnCount = panelWidth / itemWidth;
    this.itemWidth = panelWidth / this.columnCount;
  }

  public final int getCount() {
    // Rounds up so a partly filled last row still counts: 11 books in 4 columns give 2 full rows
    // plus 1.
    if (panel.bookList != null)
      if (panel.bookList.size() % this.columnCount == 0)
        return (panel.bookList.size() / this.columnCount);
      else
        return (panel.bookList.size() / this.columnCount) + 1;
    else
      return 0;
  }

  /**
   * Rows themselves are not selectable; taps reach the cells through their own listeners.
   */
  public final boolean isEnabled(int position) {
    return false;
  }

  public final Object getItem(int position) {
    return position;
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int rowIndex, View convertView, ViewGroup parent) {
    BookRowHolder holder;
    BookRowLayout rowLayout;
    int i;
    if (convertView == null) {
      rowLayout = new BookRowLayout(panel.activity, panel);
      holder = new BookRowHolder();
      holder.items = new BookThumbItemView[this.columnCount];
      LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(this.itemWidth, -1);
      for (i = 0; i < holder.items.length; i++) {
        // Cells are created only for existing books, so the last row may hold fewer children than
        // columnCount while items keeps null slots.
        if ((this.columnCount * rowIndex + i) < panel.bookList.size()) {
          holder.items[i] = new BookThumbItemView(panel.activity, panel.loader);
          rowLayout.addView(holder.items[i], lParams);
        }
      }
      rowLayout.setTag(holder);
    } else {
      rowLayout = (BookRowLayout)convertView;
      holder = (BookRowHolder)(rowLayout.getTag());
    }
    
    // the row is rebuilt whenever its child count differs from the expected one
    int lastIndex = (columnCount * rowIndex) + columnCount - 1;
    int expectedChildren = columnCount;
    // A recycled row may come from a position with a different cell count; for 11 books in 4
    // columns, row 2 has lastIndex 11, so it expects 11 - 8 = 3 cells.
    if (lastIndex >= panel.bookList.size())
    	expectedChildren = panel.bookList.size() - (columnCount * rowIndex);
    
    if (expectedChildren != rowLayout.getChildCount()) {
    	//remove all view in the raw layout
    	rowLayout.removeAllViews();
    	holder = new BookRowHolder();
        holder.items = new BookThumbItemView[this.columnCount];
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(this.itemWidth, -1);
        for (i = 0; i < holder.items.length; i++) {
          if ((this.columnCount * rowIndex + i) < panel.bookList.size()) {
            holder.items[i] = new BookThumbItemView(panel.activity, panel.loader);
            rowLayout.addView(holder.items[i], lParams);
          }
        }
        rowLayout.setTag(holder);
    }
    for (i = 0; i < holder.items.length; i++) {
      if (holder.items[i] != null) {
        int bookIndex = this.columnCount * rowIndex + i;
        if (bookIndex < panel.bookList.size()) {
          BookRecord book = (BookRecord)panel.bookList.get(bookIndex);
    	  holder.items[i].bindBook(book);
          // Done after bindBook because a running task overwrites the name text with its status.
          DownloadProgress downloadProgress = DownloadManager.getInstance().findTask(book.qdBookId);
          holder.items[i].updateDownloadState(downloadProgress);
          // Drops the cell's mapping to the book it showed before being recycled, so refreshItem
          // never updates a cell that now shows another book.
          viewsById.values().remove(holder.items[i]);
          viewsById.put(book.qdBookId, holder.items[i]);
        }
      }
    }
    
    return rowLayout;
  }

  /**
   * Only cells already bound through getView can be refreshed; ids with no cell are ignored.
   */
  public final void refreshItem(int bookId) {
    if (this.viewsById.containsKey(bookId)){
    	BookThumbItemView view = (BookThumbItemView)this.viewsById.get(bookId);
    	DownloadProgress downloadProgress = DownloadManager.getInstance().findTask(bookId);
        view.updateDownloadState(downloadProgress);
    }
  }
}
