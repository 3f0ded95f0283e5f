/*
 * Handles taps on the note list. The tapped row's JSON entry from allItems either names a book,
 * which is opened, or carries an Action of GoTo or OpenUrl whose Extra object supplies the
 * activity extras or the URL. Book taps and note taps are recorded through trackCmfu under
 * different tags.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class FindViewNoteItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FindView findView;

  FindViewNoteItemClickListener(FindView findView)
  {
    this.findView = findView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // List positions count header views, so they are subtracted before indexing allItems; with one
    // header, position 3 maps to entry 2.
    int index = position - FindView.getListView(this.findView).getHeaderViewsCount();
    JSONObject item = null;
    int bookId;
    try
    {
      item = this.findView.allItems.getJSONObject(index);
      bookId = item.getInt("BookId");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A missing entry or BookId falls through to the Action handling with bookId 0.
      bookId = 0;
    }
    if (bookId > 0)
    {
      this.findView.openBook(bookId);
      this.findView.activity.trackCmfu("NoteBook", "", String.valueOf(index), "GetBook", String.valueOf(bookId), this.findView.activity.clickListener.pageName);
      return;
    }
    if (item != null && item.has("Action"))
    {
      String action = item.optString("Action");
      if (action.equalsIgnoreCase("GoTo"))
      {
        JSONObject extra = item.optJSONObject("Extra");
        FindView.startActivityWithExtras(this.findView, item.optString("ClassName"), extra);
      }
      else if (action.equalsIgnoreCase("OpenUrl"))
      {
        JSONObject extra = item.optJSONObject("Extra");
        this.findView.activity.openExternalUrl(extra.optString("Url"));
      }
    }
    // Reached by every tap that did not open a book, whether or not an Action was handled.
    this.findView.activity.trackCmfu("Note", "", String.valueOf(position), "GetNote", String.valueOf(bookId), this.findView.activity.clickListener.pageName);
  }
}
