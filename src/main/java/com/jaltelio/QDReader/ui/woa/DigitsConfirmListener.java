/*
 * Handles the confirm button of the digit entry dialog in the popup login activity. It reads digit
 * EditTexts, whose view ids start at 10, from the given table and joins their trimmed text. With
 * no account name it expects one field per mask character; otherwise it reads a single field with
 * id 10. Incomplete input brings up a prompt handled by DigitsRetryListener. Complete input starts
 * a password login through LoginFacade with the activity's lastText and the joined digits, but
 * only when the network is available.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.quararex.openapi.login.LoginFacade;

final class DigitsConfirmListener
  implements DialogInterface.OnClickListener
{
  private final String accountName;
  private final String maskCode;
  private final TableLayout inputTable;
  
  DigitsConfirmListener(LoginPopupwindowActivity activity, String accountName, TableLayout inputTable, String maskCode)
  {
    this.activity = activity;
    this.accountName = accountName;
    this.inputTable = inputTable;
    this.maskCode = maskCode;
  }
  
  final LoginPopupwindowActivity activity;
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str;

    StringBuffer stringBuffer;
    boolean fillOk;
    
    stringBuffer = new StringBuffer();
    fillOk = true;
    // An empty account name selects per-position mode, which reads ids 10 up to 9 plus the mask
    // length; for example, a 3-character mask reads ids 10, 11 and 12.
    if(TextUtils.isEmpty(this.accountName))
    {
    	// an empty mask leaves nothing entered, which counts as incomplete
    	fillOk = this.maskCode.length() > 0;
    	for (int i = 0; i < this.maskCode.length(); i++)
        {        
      	  EditText digitInput = (EditText)inputTable.findViewById(i + 10);
      	  str = digitInput.getText().toString().trim();
      	  // The first empty field stops the scan and leaves fillOk false, so a partial string is
      	  // never submitted.
      	  if(TextUtils.isEmpty(str))
        	{
      		  fillOk = false;
      		  break;
        	}
      	  stringBuffer.append(str);
        }
    }
    else
    {
    	EditText digitInput = (EditText)inputTable.findViewById(10);
    	str = digitInput.getText().toString().trim();
    	if(TextUtils.isEmpty(str))
    	{
    		fillOk = false;
    	}
    	else
    	{
    		stringBuffer.append(str);
    	}
    }
    
    
    
    
    
    // Nothing is shown once the activity is finishing, so no dialog is built on a closing window.
    if(!this.activity.isFinishing())
    {
      if(!fillOk)
      { //输入信息没有填完整
      	  AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
          builder.setMessage("请输入所有提示位置的数字");
          builder.setPositiveButton("确定", new DigitsRetryListener(this, accountName, maskCode));
          builder.show();
      }
      else
      {
		  if(NetworkUtil.isNetworkAvailable(activity))
		  {
			  // The progress dialog is shown before the login call starts.
			  activity.loginProgressDialog.show();
			  LoginFacade.loginByPassword(this.activity.credentialCallback,
					  			this.activity.lastText,
					  			stringBuffer.toString(),
					  			this.activity);
		  }
		  else
		  {
			  LoginPopupwindowActivity.showErrorDialog(activity, "联网失败，请检查网络");
		  }
    }
  }
  }
}
