/*
 * Toggles the Sina share icon of its RewardCoinView on click, with the tag's drawable id as the
 * on/off state; turning it on needs a stored Sina token, otherwise Weibo single sign-on starts.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class SinaShareClickListener2
  implements View.OnClickListener
{
  final RewardCoinView owner;

  SinaShareClickListener2(RewardCoinView paramRewardCoinView)
  {
    this.owner = paramRewardCoinView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    String str;
    // The token is looked up only for a positive book id; otherwise str stays null and counts as
    // missing.
    if ((this.owner.loginManager.fileInfo != null) && (this.owner.loginManager.fileInfo.bookId > 0L)) {
      str = this.owner.activity.getDataStore().getUserTokens(this.owner.loginManager.fileInfo.bookId).sinaToken;
    } else {
      str = null;
    }
    if (((Integer)RewardCoinView.getSinaText(this.owner).getTag()).intValue() == R.drawable.sina_small_icon_dark)
    {
      if ((str != null) && (!"".equals(str))) {
        this.owner.setSinaBright();
      } else {
        this.owner.initWeiboSso();
      }
    }
    else if (((Integer)RewardCoinView.getSinaText(this.owner).getTag()).intValue() == R.drawable.sina_small_icon_bright)
    {
      // Tag and background change together so the next click reads the dark state; a tag matching
      // neither icon does nothing.
      RewardCoinView.getSinaText(this.owner).setTag(Integer.valueOf(R.drawable.sina_small_icon_dark));
      RewardCoinView.getSinaText(this.owner).setBackgroundResource(R.drawable.sina_small_icon_dark);
      RewardCoinView.clearSinaActive(this.owner);
    }
  }
}
