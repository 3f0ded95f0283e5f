/*
 * Starts downloads for the list of games held by the manager. A game is skipped when its URL is
 * already a key in the download manager's task map, when it equals the string returned by
 * getStatus, or when its APK file already exists. Every other game is queued on the host
 * activity's download queue.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.service.DownloadManager;

import java.util.Map;

final class PendingItemsClickListener implements View.OnClickListener
{
    final MyGameViewManage myGameViewManage;
    PendingItemsClickListener(MyGameViewManage myGameViewManage)
    {
        this.myGameViewManage = myGameViewManage;
    }

    public void onClick(View v)
    {
        for(int i = 0; i < MyGameViewManage.access$10(myGameViewManage).size(); i++)
        {
            GameInfo gaminfo = (GameInfo)MyGameViewManage.access$10(myGameViewManage).get(i);
            String url = gaminfo.getDownloadUrl();
            Map map = DownloadManager.getInstance().getTaskMap();
            String apkurl = DownloadManager.getInstance().getStatus();
            // The APK name is the text after the last slash, so "a/b/game.apk" gives "game.apk".
            // With no slash, lastIndexOf returns -1 and the whole URL is used.
            String apkname = url.substring(url.lastIndexOf('/') + 1);

            if(!map.containsKey(url) && !url.equals(apkurl) && !((GameBaseActivity)MyGameViewManage.getHostContext(myGameViewManage)).apkExists(apkname))
                ((GameBaseActivity)MyGameViewManage.getHostContext(myGameViewManage)).downloadQueue.startDownload(gaminfo);
        }
    }
}
