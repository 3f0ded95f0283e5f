/*
 * Runs messages on the activity's handler thread. A message of type 1 hides the loading bar, then
 * passes its JSONObject payload to the activity's list handling. A null payload only hides the
 * bar, and other message types are ignored.
 */
package com.jaltelio.QDReader.Game;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class GameMoreHandler extends Handler
{
  final GameMoreActivity activity;

  GameMoreHandler(GameMoreActivity paramGameMoreActivity)
  {
    this.activity = paramGameMoreActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      GameMoreActivity.hideLayout(GameMoreActivity.getLoadingBar(this.activity));
      JSONObject localJSONObject = (JSONObject)paramMessage.obj;
      if (localJSONObject != null)
        GameMoreActivity.handleGameList(this.activity, localJSONObject);
      break;
    default:
      break;
    }
  }
}
