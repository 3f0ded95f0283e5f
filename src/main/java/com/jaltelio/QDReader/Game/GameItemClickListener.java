/*
 * Item click handler for the game index gallery that reads the clicked GameInfo from
 * QDGameViewManage's gallery list and branches on its type string. Type "0" treats the link as a
 * web address and opens it in BrowserActivity under the "Url" key. Type "1" treats the link as a
 * game id and opens GameDetailActivity under "gameId". Both cases log an advertisement vote
 * carrying the link; any other type does nothing.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.ui.BrowserActivity;

final class GameItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QDGameViewManage manage;

  GameItemClickListener(QDGameViewManage paramQDGameViewManage)
  {
    this.manage = paramQDGameViewManage;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // paramInt is the adapter position and must be a valid index into the gallery list, which is
    // fetched again on every access.
    if (((GameInfo)QDGameViewManage.getGalleryList(this.manage).get(paramInt)).getType().equals("0"))
    {
      this.manage.openActivity(QDGameViewManage.getContext(this.manage), BrowserActivity.class, ((GameInfo)QDGameViewManage.getGalleryList(this.manage).get(paramInt)).getLink(), "Url");
      ((GameBaseActivity)QDGameViewManage.getContext(this.manage)).sendVoteLog(((GameInfo)QDGameViewManage.getGalleryList(this.manage).get(paramInt)).getLink(), "", "", "GameIndex", "GameIndex", "advertisement", "", "");
      return;
    }
    if (((GameInfo)QDGameViewManage.getGalleryList(this.manage).get(paramInt)).getType().equals("1"))
    {
      this.manage.openActivity(QDGameViewManage.getContext(this.manage), GameDetailActivity.class, ((GameInfo)QDGameViewManage.getGalleryList(this.manage).get(paramInt)).getLink(), "gameId");
      ((GameBaseActivity)QDGameViewManage.getContext(this.manage)).sendVoteLog(((GameInfo)QDGameViewManage.getGalleryList(this.manage).get(paramInt)).getLink(), "", "", "GameIndex", "GameIndex", "advertisement", "", "");
    }
  }
}
