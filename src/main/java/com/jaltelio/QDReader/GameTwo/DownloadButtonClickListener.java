/*
 * Handles the action button of a game row, using the button's own label as its state. "更新" and
 * "继续" start the item through the host activity's downloadQueue and change the label to "停止". "停止"
 * removes the item from the queue and sets "继续". "安装" installs the downloaded file. Any other
 * label does nothing.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;

final class DownloadButtonClickListener
  implements View.OnClickListener
{
  private final GameInfo item;
  final MyGameListAdapter owner;

  DownloadButtonClickListener(MyGameListAdapter paramMyGameListAdapter, GameInfo paramGameInfo)
  {
    this.owner = paramMyGameListAdapter;
    this.item = paramGameInfo;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The label is compared on every click, so changing one of these texts elsewhere changes which
    // branch runs.
    if (((TextView)paramView).getText().toString().equals("更新"))
    {
      ((GameBaseActivity)MyGameViewManage.getHostContext(MyGameListAdapter.getManage(this.owner))).downloadQueue.startDownload(this.item);
      ((TextView)paramView).setText("停止");
    }
    else if (((TextView)paramView).getText().toString().equals("停止"))
    {
      GameBaseActivity localGameBaseActivity2 = (GameBaseActivity)MyGameViewManage.getHostContext(MyGameListAdapter.getManage(this.owner));
      localGameBaseActivity2.downloadQueue.removeFromQueue(this.item);
      ((TextView)paramView).setText("继续");
    }
    else if (((TextView)paramView).getText().toString().equals("继续"))
    {
      ((GameBaseActivity)MyGameViewManage.getHostContext(MyGameListAdapter.getManage(this.owner))).downloadQueue.startDownload(this.item);
      ((TextView)paramView).setText("停止");
    }
    else if (((TextView)paramView).getText().toString().equals("安装"))
    {
      // Only the file name after the last '/' of the item's path goes to installApk, as in
      // DeleteGameFileListener.
      String str = this.item.getFilePath().substring(1 + this.item.getFilePath().lastIndexOf('/'));
      GameBaseActivity localGameBaseActivity1 = (GameBaseActivity)MyGameViewManage.getHostContext(MyGameListAdapter.getManage(this.owner));
      localGameBaseActivity1.installApk(str);
    }
  }
}
