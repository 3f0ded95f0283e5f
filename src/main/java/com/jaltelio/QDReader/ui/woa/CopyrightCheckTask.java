package com.jaltelio.QDReader.ui.woa;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.dialog.CopyrightDialog;

    final class CopyrightCheckTask implements Runnable {
        public void run() {
        	String result = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingShowCopyright", "-1");
        	if(result.equals("-1"))
        	{
        		// The flag is written before the dialog is shown, so later runs read "1" and show
        		// nothing.
        		DataRequestHelper.putSetting(activity.getDataStore(), "SettingShowCopyright", "1");
        		CopyrightDialog.show(activity, activity.application.serverHttp + "copyright.html", true);
        	}
        	else if(result.equals("1"))
        	{
        	}
        }

        CopyrightCheckTask(LoginActivity activity) {
            this.activity = activity;
        }

        final LoginActivity activity;
    }
