/*
 * Receives the background replies on the handler's thread and updates NicknameChangeView: message
 * 1 carries an availability check, message 2 a change result. A null reply yields a network error
 * toast. In both replies Result 0 means success and Message holds the server's text.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class NicknameHandler extends Handler
{
  final NicknameChangeView nicknameView;

  NicknameHandler(NicknameChangeView paramNicknameChangeView)
  {
    this.nicknameView = paramNicknameChangeView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    // Result 0 shows the usable icon, hides the notice and sets nicknameChecked, which lets
    // modifyNickname send. Any other Result shows the server Message in the notice. A missing key
    // throws JSONException, which the catch below prints.
    case 1:
    {
      JSONObject localJSONObject = (JSONObject)paramMessage.obj;
      try
      {
        if (localJSONObject == null)
        {
          Toast.makeText(this.nicknameView.activity, "网络异常,请检查网络", 0).show();
          break;
        }
        int i = localJSONObject.getInt("Result");
        String str = localJSONObject.getString("Message");
        if (i == 0)
        {
          this.nicknameView.nicknameUsableIcon.setVisibility(0);
          this.nicknameView.noticeLayout.setVisibility(8);
          this.nicknameView.nicknameChecked = true;
          break;
        }
        this.nicknameView.nicknameUsableIcon.setVisibility(8);
        this.nicknameView.noticeLayout.setVisibility(0);
        this.nicknameView.nicknameNotifyText.setText(str);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      break;
    }
    case 2:
    {
      // The dialog opened by modifyNickname is closed first, so a null or unparsable reply does
      // not leave it on screen.
      if ((this.nicknameView.progressDialog != null) && (this.nicknameView.progressDialog.isShowing()))
        this.nicknameView.progressDialog.dismiss();
      JSONObject localJSONObject2 = (JSONObject)paramMessage.obj;
      try
      {
        if (localJSONObject2 == null)
        {
          Toast.makeText(this.nicknameView.activity, "网络异常,请检查网络", 0).show();
          break;
        }
        int j = 0;
        String str2 = null;
        if (localJSONObject2 != null)
        {
          j = localJSONObject2.getInt("Result");
          str2 = localJSONObject2.getString("Message");
        }
        if (j == 0)
          Toast.makeText(this.nicknameView.activity, "修改成功", 0).show();
        else
          Toast.makeText(this.nicknameView.activity, str2, 0).show();
        // After any parsed reply, success or not, the popup is closed and loadAds is called on
        // UserCenterView.
        this.nicknameView.userInfo.dismissPopup();
        this.nicknameView.userInfo.loadAds();
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      break;
    }
    default:
      break;
    }
  }
}
