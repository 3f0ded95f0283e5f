/*
 * Reads the bookshelf categories from the data store, stores each category's book count in its
 * sortIndex, and posts the list to the manager's handler as message 0.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.DataAccess.ReaderDataStore;

import com.jaltelio.QDReader.model.GroupEntity;
import java.util.ArrayList;

final class BookShelfLoader
  implements Runnable
{
  final BookShelfManager manager;

  BookShelfLoader(BookShelfManager manager)
  {
    this.manager = manager;
  }

  public final void run()
  {
    // a new list, handed to the adapter on the UI thread (the adapter reads manager.categories)
    ArrayList categories = new ArrayList();
    ReaderDataStore dataStore = this.manager.getDataStore();
    categories.addAll(dataStore.getCategoryList());
    // Overwrites sortIndex with the count, so a category holding 7 books gets 7.
    for (Object category : categories) ((GroupEntity) category).sortIndex = dataStore.countBooksInCategory((GroupEntity) category);
    Handler handler = this.manager.handler;
    new Message();
    // The list travels as the message obj and is handled on the handler's own thread.
    handler.sendMessage(Message.obtain(this.manager.handler, 0, categories));
  }
}
