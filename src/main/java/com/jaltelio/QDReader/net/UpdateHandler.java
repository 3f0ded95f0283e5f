/*
 * Carries out update steps on the handler's thread: message 1 shows the update dialog, 2 advances
 * the progress bar by arg1, and 3 closes the progress dialog, opens the package installer on the
 * downloaded file and reports finish to the callback.
 */
package com.jaltelio.QDReader.net;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.util.DialogUtil;

import java.io.File;

final class UpdateHandler extends Handler
{

   final UpdateChecker checker;

   UpdateHandler(UpdateChecker checker)
   {
	   this.checker = checker;
   }

   @Override
   public final void handleMessage(Message msg) {
	     switch (msg.what) {
	    case 1: // 升级提示
	        checker.showUpdateDialog();
	        break;
	    case 2: // 下载进度
	        // A null dialog here would throw, so showProgressDialog must run first.
	        UpdateChecker.getProgressDialog(checker).incrementProgressBy(msg.arg1);
	        break;
	    case 3: // 下载完毕后，自动安装新版本
	        if(UpdateChecker.getProgressDialog(checker) != null)
	        {
	            DialogUtil.dismissDialog(UpdateChecker.getProgressDialog(checker));
	        }
	        File apkfile = (File) msg.obj;
	        
	        Intent i = new Intent();
	        // Needed because the installer is started outside the activity's own task flow.
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        i.setAction(Intent.ACTION_VIEW);
	        i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
	        checker.activity.startActivity(i);
	        UpdateChecker.getCallback(checker).onFinish();
	        break;
	    }
	}
}
