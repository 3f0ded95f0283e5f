/*
 * Toggles Tencent sharing for YinXiangView and keeps the state in the button's tag as a drawable
 * resource id. When the button is dark, a click calls selectQq if a token is stored for the
 * current file's bookId, and otherwise calls startTencentAuth. When it is bright, a click turns it
 * back to dark and resets the QQ state.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class TencentClickListener2
  implements View.OnClickListener
{
  final YinXiangView yinXiangView;

  TencentClickListener2(YinXiangView paramYinXiangView)
  {
    this.yinXiangView = paramYinXiangView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (((Integer)YinXiangView.getQqView(this.yinXiangView).getTag()).intValue() == R.drawable.tencent_small_icon_dark)
    {
      String str = null;
      // The token lookup needs fileInfo and a positive bookId. Otherwise str stays null and
      // startTencentAuth runs.
      if ((this.yinXiangView.tencentWeibo.fileInfo != null) && (this.yinXiangView.tencentWeibo.fileInfo.bookId > 0L))
        str = this.yinXiangView.activity.getDataStore().getUserTokens(this.yinXiangView.tencentWeibo.fileInfo.bookId).tencentToken;
      // a stored token means the account is already authorized
      if ((str != null) && (!"".equals(str)))
        this.yinXiangView.selectQq();
      else
        this.yinXiangView.startTencentAuth();
    }
    else if (((Integer)YinXiangView.getQqView(this.yinXiangView).getTag()).intValue() == R.drawable.tencent_small_icon_bright)
    {
      YinXiangView.getQqView(this.yinXiangView).setTag(Integer.valueOf(R.drawable.tencent_small_icon_dark));
      YinXiangView.getQqView(this.yinXiangView).setBackgroundResource(R.drawable.tencent_small_icon_dark);
      YinXiangView.resetQqState(this.yinXiangView);
    }
  }
}
