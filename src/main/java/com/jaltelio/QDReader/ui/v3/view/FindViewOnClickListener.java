/*
 * Routes clicks on the find view's entry tiles to other screens, chosen by the clicked view's id.
 * Each branch builds an Intent, starts the target activity and reports the tap through trackCmfu
 * with a tag naming the tile. The three ranking tiles first store a TopId on the FindView and read
 * it back to build the ranking request, passing a title and a Source tag along to HotBookActivity.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.GameTwo.QDGameActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.v3.FilterActivity;
import com.jaltelio.QDReader.ui.v3.HotBookActivity;
import com.jaltelio.QDReader.ui.v3.ShakeActivity;
import com.jaltelio.QDReader_C1000616.R;

final class FindViewOnClickListener
  implements View.OnClickListener
{
  final FindView findView;

  FindViewOnClickListener(FindView findView)
  {
    this.findView = findView;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent;
    switch (view.getId())
    {
    // Views whose ids are not listed here do nothing and are not tracked.
    default:
      return;
    case R.id.layout1:
      // The filter tile passes no extras.
      intent = new Intent(this.findView.activity, FilterActivity.class);
      this.findView.activity.startActivity(intent);
      this.findView.activity.trackCmfu("FindView", "", "", "FilterView", "", this.findView.activity.clickListener.pageName);
      return;
    case R.id.layout2:
      intent = new Intent();
      intent.setClass(this.findView.activity, MainGroupActivity.class);
      // Opens the main group screen with MainScreen 1 and ScreenIndex 3 as extras; unlike the
      // other tiles, the tap is recorded before the activity starts.
      intent.putExtra("MainScreen", 1);
      intent.putExtra("ScreenIndex", 3);
      this.findView.activity.trackCmfu("FindView", "", "", "getFinishedBook", "", this.findView.activity.clickListener.pageName);
      this.findView.activity.startActivity(intent);
      return;
    case R.id.layout3:
      // The TopId set here is read back by getTopId, so the request ends in TopId=24; layout4 and
      // layout5 do the same with 25 and 26.
      FindView.setTopId(this.findView, 24);
      intent = new Intent(this.findView.activity, HotBookActivity.class);
      intent.putExtra("URL", "http://api.bookstore.example/BookStoreAPI/GetTopBooks.ashx?TopId=" + FindView.getTopId(this.findView));
      intent.putExtra("Title", "书海神作");
      intent.putExtra("Source", "GodView");
      this.findView.activity.startActivity(intent);
      this.findView.activity.trackCmfu("FindView", "", "", "GodView", "", this.findView.activity.clickListener.pageName);
      return;
    case R.id.layout0:
      Intent gameIntent = new Intent(this.findView.activity, QDGameActivity.class);
      this.findView.activity.startActivity(gameIntent);
      this.findView.activity.trackCmfu("FindView", "", "", "GameView", "", this.findView.activity.clickListener.pageName);
      return;
    case R.id.layout4:
      FindView.setTopId(this.findView, 25);
      intent = new Intent(this.findView.activity, HotBookActivity.class);
      intent.putExtra("URL", "http://api.bookstore.example/BookStoreAPI/GetTopBooks.ashx?TopId=" + FindView.getTopId(this.findView));
      intent.putExtra("Title", "大家都在看");
      intent.putExtra("Source", "HotView");
      this.findView.activity.startActivity(intent);
      this.findView.activity.trackCmfu("FindView", "", "", "HotView", "", this.findView.activity.clickListener.pageName);
      return;
    case R.id.layout5:
      FindView.setTopId(this.findView, 26);
      intent = new Intent(this.findView.activity, HotBookActivity.class);
      intent.putExtra("URL", "http://api.bookstore.example/BookStoreAPI/GetTopBooks.ashx?TopId=" + FindView.getTopId(this.findView));
      intent.putExtra("Title", "免费作品");
      intent.putExtra("Source", "FreeView");
      this.findView.activity.startActivity(intent);
      this.findView.activity.trackCmfu("FindView", "", "", "FreeView", "", this.findView.activity.clickListener.pageName);
      return;
    case R.id.layout6:
      // The latest-updates tile uses a fixed request with no TopId and leaves the stored TopId
      // unchanged.
      Intent latestIntent = new Intent(this.findView.activity, HotBookActivity.class);
      latestIntent.putExtra("URL", "http://api.bookstore.example/BookStoreAPI/GetNewUpdateBooks.ashx");
      latestIntent.putExtra("Title", "最近更新");
      latestIntent.putExtra("Source", "LatestView");
      this.findView.activity.startActivity(latestIntent);
      this.findView.activity.trackCmfu("FindView", "", "", "LatestView", "", this.findView.activity.clickListener.pageName);
      return;
    // This case has no body and falls out of the switch, so only layout7 reaches the shake screen
    // code below; every other case returns first.
    case R.id.layout7:
    }
    Intent shakeIntent = new Intent(this.findView.activity, ShakeActivity.class);
    this.findView.activity.startActivity(shakeIntent);
    this.findView.activity.trackCmfu("FindView", "", "", "ShakeView", "", this.findView.activity.clickListener.pageName);
  }
}
