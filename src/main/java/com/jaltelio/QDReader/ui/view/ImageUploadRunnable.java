/*
 * Background task that uploads a head image for UserCenterView through its requestHandler, sending
 * the file name both as the form field "file" and as the path argument. The JSON reply goes as
 * message 5 to the owner's handler, with the bitmap attached to the message data under "Bitmap" so
 * the handler receives the image together with the reply.
 */
package com.jaltelio.QDReader.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class ImageUploadRunnable
  implements Runnable
{
  private final Bitmap bitmap;
  private final String fileName;
  final UserCenterView owner;

  ImageUploadRunnable(UserCenterView paramUserCenterView, String paramString, Bitmap paramBitmap)
  {
    this.owner = paramUserCenterView;
    this.fileName = paramString;
    this.bitmap = paramBitmap;
  }

  @Override
  public final void run()
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("file", this.fileName));
    JSONObject localJSONObject = this.owner.requestHandler.uploadHeadImage(localArrayList, this.fileName);
    Bundle localBundle = new Bundle();
    // The bitmap travels as a Parcelable in the Bundle; it is not passed to the upload call
    // itself.
    localBundle.putParcelable("Bitmap", this.bitmap);
    Message localMessage = new Message();
    localMessage.what = 5;
    localMessage.obj = localJSONObject;
    localMessage.setData(localBundle);
    this.owner.handler.sendMessage(localMessage);
  }
}
