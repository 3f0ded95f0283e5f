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
    if (this.manager.categories != null)
      this.manager.categories.clear();
    else
      this.manager.categories = new ArrayList();
    ArrayList categories = this.manager.categories;
    ReaderDataStore dataStore = this.manager.getDataStore();
    categories.addAll(dataStore.getCategoryList());
    for (Object category : categories) ((GroupEntity) category).sortIndex = dataStore.countBooksInCategory((GroupEntity) category);
    Handler handler = this.manager.handler;
    new Message();
    handler.sendMessage(Message.obtain(this.manager.handler, 0));
  }
}
