/*
 * Handles the reply to a comment publish on the publish screen's handler thread, reacting only to
 * what 2. Any open progress dialog is dismissed first. Then the "Result" field of the JSON in obj
 * picks one of three outcomes: success closes the screen, -2 asks the user to log in, and any
 * other value shows the server's message.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.util.DialogUtil;

import org.json.JSONObject;

final class CommentPublishHandler extends Handler {
  final BookForumCommentPublish publish;

  CommentPublishHandler(BookForumCommentPublish paramBookForumCommentPublish)
  {
	  this.publish = paramBookForumCommentPublish;
  }

  public final void handleMessage(Message paramMessage) {
	  switch (paramMessage.what) {
	  default:
		  return;
	  case 2:
		  Object localObject = paramMessage.obj;
		  // Closed before parsing, so the spinner goes away whether or not the reply can be read.
		  if ((this.publish.progressDialog != null) && (this.publish.progressDialog.isShowing()))
			  DialogUtil.dismiss(this.publish.progressDialog);
		  try {
			  JSONObject localJSONObject = (JSONObject)paramMessage.obj;
			  if (localJSONObject.getInt("Result") == 0) {
				  this.publish.toastHelper.show(this.publish.self, "回复成功，您的回复将在稍后显示", 0);
				  this.publish.contentEditText.setText("");
				  Intent localIntent = new Intent();
				  localIntent.putExtra("isRefrensh", true);
				  // -1 is Activity.RESULT_OK, and the "isRefrensh" extra tells the caller to
				  // reload.
				  this.publish.setResult(-1, localIntent);
				  this.publish.finish();
				  return;
			  }

			  if (localJSONObject.getInt("Result") == -2) {
				  this.publish.self.checkLogin();
				  return;
			  }

			  this.publish.self.toastHelper.show(this.publish.self, localJSONObject.getString("Message"), 0);
			  return;
		  } catch (Exception localException) {
			  localException.printStackTrace();
		  }
		  return;
	  }
  }
}
