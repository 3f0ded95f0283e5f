/*
 * Toggles the Tencent share icon of its RewardCoinView on click, with the tag's drawable id as the
 * on/off state; turning it on needs a stored Tencent token, otherwise authorization starts.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class TencentShareClickListener2
  implements View.OnClickListener
{
  final RewardCoinView owner;

  TencentShareClickListener2(RewardCoinView paramRewardCoinView)
  {
    this.owner = paramRewardCoinView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (((Integer)RewardCoinView.getQqText(this.owner).getTag()).intValue() == R.drawable.tencent_small_icon_dark)
    {
      String str = null;
      // The token is read only when tencentWeibo holds a file with a positive book id; a null or
      // empty token leads to startTencentAuth.
      if ((this.owner.tencentWeibo.fileInfo != null) && (this.owner.tencentWeibo.fileInfo.bookId > 0L)) {
        str = this.owner.activity.getDataStore().getUserTokens(this.owner.tencentWeibo.fileInfo.bookId).tencentToken;
      }
      if ((str != null) && (!"".equals(str))) {
        this.owner.setQqBright();
      } else {
        this.owner.startTencentAuth();
      }
    }
    else if (((Integer)RewardCoinView.getQqText(this.owner).getTag()).intValue() == R.drawable.tencent_small_icon_bright)
    {
      // Resetting the tag to the dark id keeps later clicks in step with the icon shown.
      RewardCoinView.getQqText(this.owner).setTag(Integer.valueOf(R.drawable.tencent_small_icon_dark));
      RewardCoinView.getQqText(this.owner).setBackgroundResource(R.drawable.tencent_small_icon_dark);
      RewardCoinView.clearQqActive(this.owner);
    }
  }
}
