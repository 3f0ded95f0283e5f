/*
 * Handler that ends the login flow on message code 1. It cancels the progress dialog, then treats
 * arg1 equal to 0 as success, setting RESULT_OK and finishing the activity. Any other arg1 shows a
 * failure message. Other message codes are ignored.
 */
package com.jaltelio.QDReader.ui.woa;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler
	{

		  LoginHandler(LoginActivity activity) {
		        this.activity = activity;
		    }

		    final LoginActivity activity;

		    public void handleMessage(Message msg) {
		    	boolean flag = false;
		        switch (msg.what)
		        {
		            case 1:
		            	LoginActivity.cancelProgressDialog(activity);
		                byte loginOk = 0;
		                if(msg.arg1 == loginOk)
		                {
		                    flag = true;
		                }
		                if(flag)
		                {
		                	activity.setResult(LoginActivity.RESULT_OK);
		                	activity.finish();
		                }
		                else
		                {
		                	LoginActivity.showMessage(activity, "起点登录失败");
		                }
		        }
		    }
	}
