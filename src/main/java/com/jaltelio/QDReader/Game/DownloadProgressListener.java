/*
 * Keeps one game row's button, progress bar and percent text in step with download progress, and
 * records the new button label with the owning manager under this listener's package name. The
 * branch is chosen from bytes done, the total, and DownloadManager's running flag. A partial
 * download shows "继续" with progress hidden when the flag is set, and a live progress bar when it
 * is clear. A finished download switches to "安装", shows a toast and sends a vote log. Zero
 * progress, or progress above the total, leaves the row unchanged.
 */
package com.jaltelio.QDReader.Game;

import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.model.GameViewHolder;
import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.Game.service.ProgressCallback;

final class DownloadProgressListener
  implements ProgressCallback
{
  final QDMyGameViewManage manage;
  private final String packageName;
  private final int position;

  DownloadProgressListener(QDMyGameViewManage paramQDMyGameViewManage, String paramString, int paramInt)
  {
    this.manage = paramQDMyGameViewManage;
    this.packageName = paramString;
    this.position = paramInt;
  }

  @Override
  public final void onProgressUpdated(GameViewHolder paramGameViewHolder, int paramInt1, int paramInt2)
  {
    // Visibility 8 is GONE and 0 is VISIBLE.
    if ((paramInt1 != 0) && (paramInt1 < paramInt2) && (DownloadManager.getInstance().isRunning()))
    {
      paramGameViewHolder.button.setText("继续");
      paramGameViewHolder.progressLayout.setVisibility(8);
      QDMyGameViewManage.updateStatus(this.manage, this.packageName, "继续");
    }
    else if ((paramInt1 != 0) && (paramInt1 < paramInt2) && (!DownloadManager.getInstance().isRunning()))
    {
      paramGameViewHolder.button.setText("停止");
      paramGameViewHolder.progressLayout.setVisibility(0);
      paramGameViewHolder.progressBar.setVisibility(0);
      paramGameViewHolder.progressBar.setMax(paramInt2);
      paramGameViewHolder.progressBar.setProgress(paramInt1);
      TextView percentView = paramGameViewHolder.percentText;
      // Float division keeps the fraction before scaling, and the cast truncates: 3 of 8 gives
      // 0.375, then 37.5, shown as "37%".
      String percent = String.valueOf((int)((float)paramInt1 / paramInt2 * 100.0F));
      percentView.setText(percent + "%");
    }
    else if ((paramInt1 != 0) && (paramInt1 == paramInt2))
    {
      paramGameViewHolder.button.setText("安装");
      paramGameViewHolder.progressBar.setVisibility(8);
      paramGameViewHolder.progressLayout.setVisibility(8);
      Toast.makeText(QDMyGameViewManage.getContext(this.manage), "下载完毕", 5000).show();
      // Tab 0 reads the game at the stored position from installedGames, and tab 1 reads it from
      // updateGames. Any other tab index sends no log, though the status is still updated below.
      if ((QDMyGameViewManage.getTabIndex(this.manage) == 0) && (this.manage.installedGames.get(this.position) != null))
        ((GameBaseActivity)QDMyGameViewManage.getContext(this.manage)).sendVoteLog(((GameInfo)this.manage.installedGames.get(this.position)).getGameId(), ((GameInfo)this.manage.installedGames.get(this.position)).getGameName(), ((GameInfo)this.manage.installedGames.get(this.position)).getPackageName(), "MyGameAll", "MyGameAll", "downLoadGame", "", "");
      if ((QDMyGameViewManage.getTabIndex(this.manage) == 1) && (this.manage.updateGames.get(this.position) != null))
        ((GameBaseActivity)QDMyGameViewManage.getContext(this.manage)).sendVoteLog(((GameInfo)this.manage.updateGames.get(this.position)).getGameId(), ((GameInfo)this.manage.updateGames.get(this.position)).getGameName(), ((GameInfo)this.manage.updateGames.get(this.position)).getPackageName(), "MyGameUpdate", "MyGameUpdate", "downLoadGame", "", "");
      QDMyGameViewManage.updateStatus(this.manage, this.packageName, "安装");
    }
  }
}
