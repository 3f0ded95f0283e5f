/*
 * Handles clicks on a news row. It opens the item's page in BrowserActivity, then reports the view
 * through sendVoteLog and trackCmfu on the host activity. The host context is cast to both
 * GameBaseActivity and BaseActivity, so it must be both.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.NewsItem;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BrowserActivity;

final class GameNewsItemClickListener
  implements View.OnClickListener
{
  private final NewsItem newsItem;
  final GameNewsAdapter owner;
  private final int position;

  GameNewsItemClickListener(GameNewsAdapter paramGameNewsAdapter, int paramInt, NewsItem paramNewsItem)
  {
    this.owner = paramGameNewsAdapter;
    this.position = paramInt;
    this.newsItem = paramNewsItem;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The page id comes from the manager's news list at the saved position, while the two logging
    // calls use the NewsItem held since binding. The two match unless the list changed after the
    // row was bound.
    String str = "http://api.novelapp.example/GameArea/GameNewsInfo.aspx?nid=" + ((NewsItem)GameNewsViewManage.getNewsList(GameNewsAdapter.getManage(this.owner)).get(this.position)).getId();
    Intent localIntent = new Intent(GameNewsViewManage.getHostContext(GameNewsAdapter.getManage(this.owner)), BrowserActivity.class);
    localIntent.putExtra("Url", str);
    localIntent.putExtra("isShowBottom", false);
    GameNewsViewManage.getHostContext(GameNewsAdapter.getManage(this.owner)).startActivity(localIntent);
    ((GameBaseActivity)GameNewsViewManage.getHostContext(GameNewsAdapter.getManage(this.owner))).sendVoteLog(this.newsItem.getId(), "", "", "GameNewsViewManage", "GameNewsViewManage", "BrowserActivity", "", "");
    ((BaseActivity)GameNewsViewManage.getHostContext(GameNewsAdapter.getManage(this.owner))).trackCmfu("GameNewsViewManage", this.newsItem.getId(), "", "BrowserActivity", "", ((BaseActivity)GameNewsViewManage.getHostContext(GameNewsAdapter.getManage(this.owner))).application.packageName);
  }
}
