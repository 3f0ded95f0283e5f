/*
 * Routes clicks from the main screen's bottom buttons and edit toolbar by comparing the view id
 * against resource ids. The first four buttons switch to tabs 0 to 3 and log a tracking event with
 * the application's trackSource, and the fifth opens the game activity. The edit buttons forward
 * to whichever BooksViewActivity MainGroupActivity reports as current, and do nothing when it
 * reports null. Ids that match no branch are ignored.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.Button;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.GameTwo.QDGameActivity;
import com.jaltelio.QDReader.util.ActivityHelper;
import com.jaltelio.QDReader.ui.GroupActivity.BooksViewActivity;
import com.jaltelio.QDReader_C1000616.R;

final class MainGroupClickListener
  implements View.OnClickListener
{
  final MainGroupActivity activity;

  MainGroupClickListener(MainGroupActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (view.getId() == R.id.main_btn1)
    {
      activity.switchTab(0);
      activity.trackCmfu("", "", "", "GetBooksView", "", activity.application.trackSource);
    }
    else if (view.getId() == R.id.main_btn2)
    {
      activity.switchTab(1);
      activity.trackCmfu("", "", "", "GetRecommendList", "", activity.application.trackSource);
      // Tabs 1 and 3 also run ActivityHelper.load() after switching; tabs 0 and 2 do not.
      new ActivityHelper(activity).load();
    }
    else if (view.getId() == R.id.main_btn3)
    {
      activity.switchTab(2);
      activity.trackCmfu("", "", "", "FindView", "", activity.application.trackSource);
    }
    else if (view.getId() == R.id.main_btn4)
    {
      // Opening the user center hides the btn4 notice, which MainGroupHandler otherwise shows or
      // hides from UpdateChecker on message 15.
      activity.btn4Notice.setVisibility(View.GONE);
      activity.switchTab(3);
      activity.trackCmfu("", "", "", "GetUserCenter", "", activity.application.trackSource);
      new ActivityHelper(activity).load();
    }
    else if (view.getId() == R.id.main_btn5)
    {
      activity.trackCmfu("", "", "", "GameCenter", "", activity.application.trackSource);
      // The notice is cleared and the current ShowGameNew value is copied into SettingShowGameNew
      // only while the badge is visible, so repeated clicks skip the settings write; the game
      // activity starts either way.
      if (activity.btn5Notice.getVisibility() == View.VISIBLE)
      {
        activity.btn5Notice.setVisibility(View.GONE);
        String gameV2State = new ActivityHelper(activity).getSetting("ShowGameNew");
        DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingShowGameNew", gameV2State);
      }
      activity.startActivityClass(MainGroupActivity.getContext(this.activity), QDGameActivity.class);
    }
    else if (view.getId() == R.id.main_edit_selectall)
    {
      // The clicked view is cast to Button for toggleSelectAll, so main_edit_selectall must be a
      // Button or the cast throws ClassCastException.
      BooksViewActivity booksView = MainGroupActivity.currentBooksViewActivity(activity);
      if (booksView != null)
        booksView.toggleSelectAll((Button)view);
    }
    else if (view.getId() == R.id.main_edit_download)
    {
      BooksViewActivity booksView = MainGroupActivity.currentBooksViewActivity(activity);
      if (booksView != null)
        booksView.batchUpdateBooks();
    }
    else if (view.getId() == R.id.main_edit_updatenotify)
    {
      BooksViewActivity booksView = MainGroupActivity.currentBooksViewActivity(activity);
      if (booksView != null)
        booksView.batchSetUpdateNotify();
    }
    else if (view.getId() == R.id.main_edit_move)
    {
      BooksViewActivity booksView = MainGroupActivity.currentBooksViewActivity(activity);
      if (booksView != null)
        booksView.batchMoveCategory();
    }
    else
    {
      if (view.getId() == R.id.main_edit_delete)
      {
        BooksViewActivity booksView = MainGroupActivity.currentBooksViewActivity(activity);
        if (booksView != null)
          booksView.batchDelete();
        return;
      }
      if (view.getId() == R.id.main_edit_ok)
      {
        // Confirm shares the selected books and then resets the books view; cancel below only
        // resets it.
        BooksViewActivity booksView = MainGroupActivity.currentBooksViewActivity(activity);
        if (booksView != null)
        {
          booksView.shareSelectedBooks();
          booksView.resetState();
        }
      }
      else if (view.getId() == R.id.main_edit_cancel_sharebookstore)
      {
        BooksViewActivity booksView = MainGroupActivity.currentBooksViewActivity(activity);
        if (booksView != null)
          booksView.resetState();
      }
    }
  }
}
