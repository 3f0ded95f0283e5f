/*
 * Html image getter that maps an image source name to a drawable resource named newface_ plus that
 * name in the app's package, with bounds set to the drawable's intrinsic size.
 */
package com.jaltelio.QDReader.ui.v3;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class FaceImageGetter
  implements Html.ImageGetter
{
  final BookForumCommentDetail detail;

  FaceImageGetter(BookForumCommentDetail paramBookForumCommentDetail)
  {
    this.detail = paramBookForumCommentDetail;
  }

  public final Drawable getDrawable(String paramString)
  {
    int i = this.detail.getResources().getIdentifier("newface_" + paramString, "drawable", this.detail.getPackageName());
    // An identifier of 0 means no such resource exists, so null is returned instead of calling
    // getDrawable with an invalid id.
    if (i == 0)
      return null;
    Drawable localDrawable = this.detail.getResources().getDrawable(i);
    localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
    return localDrawable;
  }
}
