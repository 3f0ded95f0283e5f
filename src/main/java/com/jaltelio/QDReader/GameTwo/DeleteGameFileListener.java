/*
 * Handles the confirm button of a delete dialog for one game file. It removes the local file,
 * stops the download service and hides the row's status view.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.Game.GameBaseActivity;

final class DeleteGameFileListener
  implements DialogInterface.OnClickListener
{
  final MyGameViewManage manage;
  private final String filePath;
  private final View statusView;

  DeleteGameFileListener(MyGameViewManage paramMyGameViewManage, String paramString, View paramView)
  {
    this.manage = paramMyGameViewManage;
    this.filePath = paramString;
    this.statusView = paramView;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Keeps the name after the last '/', so "/sdcard/a/game.apk" gives "game.apk". With no '/',
    // lastIndexOf returns -1 and the whole path is kept.
    String str = this.filePath.substring(1 + this.filePath.lastIndexOf('/'));
    // The finished file is checked first, then the partial file with the ".qdtmp" suffix. At most
    // one of the two is deleted.
    if (((GameBaseActivity)MyGameViewManage.getHostContext(this.manage)).apkExists(str))
      ((GameBaseActivity)MyGameViewManage.getHostContext(this.manage)).deleteFile(str);
    else if (((GameBaseActivity)MyGameViewManage.getHostContext(this.manage)).apkExists(str + ".qdtmp"))
      ((GameBaseActivity)MyGameViewManage.getHostContext(this.manage)).deleteFile(str + ".qdtmp");
    // The service is stopped with the manager's download intent whether or not a file was found.
    MyGameViewManage.getHostContext(this.manage).stopService(MyGameViewManage.getDownloadIntent(this.manage));
    Toast.makeText(MyGameViewManage.getHostContext(this.manage), "本地文件已删除", 5000).show();
    this.statusView.setVisibility(8);
  }
}
