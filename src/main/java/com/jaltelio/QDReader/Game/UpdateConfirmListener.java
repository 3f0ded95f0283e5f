/*
 * Handles the confirm button of an update dialog. When checked is true, every update row is marked
 * with state 1 and "等待中", and the main update button reads "正在更新". Otherwise only the manager's
 * pending package and the given button are changed. Both paths clear DownloadManager's running
 * flag.
 */
package com.jaltelio.QDReader.Game;

import android.content.DialogInterface;
import android.widget.Button;

import com.jaltelio.QDReader.Game.model.GameViewHolder;
import com.jaltelio.QDReader.Game.service.DownloadManager;

final class UpdateConfirmListener
  implements DialogInterface.OnClickListener
{
  final QDMyGameViewManage manage;
  private final boolean checked;
  private final Button button;

  UpdateConfirmListener(QDMyGameViewManage paramQDMyGameViewManage, boolean paramBoolean, Button paramButton)
  {
    this.manage = paramQDMyGameViewManage;
    this.checked = paramBoolean;
    this.button = paramButton;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.checked == true)
    {
      // With no update holders the loop body never runs, so the running flag is left unchanged as
      // well.
      for (int i = 0; i < this.manage.updateHolders.size(); i++)
      {
        QDMyGameViewManage.setDownloadState(this.manage, i, 1);
        ((GameViewHolder)this.manage.updateHolders.get(i)).button.setText("等待中");
        QDMyGameViewManage.getUpdateButton(this.manage).setText("正在更新");
        // This is set again on each iteration, and the result is the same as setting it once.
        DownloadManager.getInstance().setRunning(false);
      }
      return;
    }
    QDMyGameViewManage.setDownloadState(this.manage, QDMyGameViewManage.getPendingPackage(this.manage), 1);
    this.button.setText("等待中");
    DownloadManager.getInstance().setRunning(false);
  }
}
