/*
 * Handles taps in a list dialog by comparing the tapped row's text, ignoring case, with three
 * fixed labels. Each match runs one action and dismisses the dialog. Any other text, or a row that
 * is not itself a TextView, leaves the dialog open and does nothing.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.dialog.ListDialog;

final class NicknameMenuClickListener
  implements AdapterView.OnItemClickListener
{
  final UserCenterView userCenterView;
  private final ListDialog dialog;

  NicknameMenuClickListener(UserCenterView paramUserCenterView, ListDialog paramListDialog)
  {
    this.userCenterView = paramUserCenterView;
    this.dialog = paramListDialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Relies on each dialog row view being the TextView itself, not a layout that contains one.
    if ((paramView instanceof TextView))
    {
      String str = ((TextView)paramView).getText().toString();
      if (str != null)
      {
        if (str.equalsIgnoreCase("修改昵称"))
        {
          // The first label opens the bottom popup.
          this.userCenterView.showBottomPopup();
          this.dialog.dismiss();
          return;
        }
        if (str.equalsIgnoreCase("修改密码"))
        {
          this.userCenterView.activity.openBrowser("http://account.books.example/settingEditNickname.aspx");
          this.dialog.dismiss();
          return;
        }
        if (str.equalsIgnoreCase("更换头像"))
        {
          // The third label goes through the view's static checkImageUpload helper.
          UserCenterView.checkImageUpload(this.userCenterView);
          this.dialog.dismiss();
        }
      }
    }
  }
}
