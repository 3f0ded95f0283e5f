/*
 * Toggles Sina sharing for YinXiangView and keeps the state in the button's tag as a drawable
 * resource id. When the button is dark, a click calls selectSina if a token is stored for the
 * current file's bookId, and otherwise calls initWeiboSso. When it is bright, a click turns it
 * back to dark and resets the Sina state.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class SinaClickListener2
  implements View.OnClickListener
{
  final YinXiangView yinXiangView;

  SinaClickListener2(YinXiangView paramYinXiangView)
  {
    this.yinXiangView = paramYinXiangView;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str;
    // A missing fileInfo or a bookId of 0 or less leaves the token null, which leads to
    // initWeiboSso.
    if ((this.yinXiangView.loginManager.fileInfo != null) && (this.yinXiangView.loginManager.fileInfo.bookId > 0L))
      str = this.yinXiangView.activity.getDataStore().getUserTokens(this.yinXiangView.loginManager.fileInfo.bookId).sinaToken;
    else
      str = null;
    if (((Integer)YinXiangView.getSinaView(this.yinXiangView).getTag()).intValue() == R.drawable.sina_small_icon_dark)
    {
      // a stored token means the account is already authorized
      if ((str != null) && (!"".equals(str)))
        this.yinXiangView.selectSina();
      else
        this.yinXiangView.initWeiboSso();
    }
    else if (((Integer)YinXiangView.getSinaView(this.yinXiangView).getTag()).intValue() == R.drawable.sina_small_icon_bright)
    {
      YinXiangView.getSinaView(this.yinXiangView).setTag(Integer.valueOf(R.drawable.sina_small_icon_dark));
      YinXiangView.getSinaView(this.yinXiangView).setBackgroundResource(R.drawable.sina_small_icon_dark);
      YinXiangView.resetSinaState(this.yinXiangView);
    }
  }
}
