package com.jaltelio.QDReader.Game;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class ShowAllListener
  implements View.OnClickListener
{
  final QDMyGameViewManage manage;

  ShowAllListener(QDMyGameViewManage paramQDMyGameViewManage)
  {
    this.manage = paramQDMyGameViewManage;
  }

  @Override
  public final void onClick(View paramView)
  {
    QDMyGameViewManage.getLeftTab(this.manage).setBackgroundResource(R.drawable.v3_bookstore_showbook_lefttag_selected);
    QDMyGameViewManage.getRightTab(this.manage).setBackgroundResource(R.drawable.v3_bookstore_showbook_righttag_unselect);
    QDMyGameViewManage.getLeftTab(this.manage).setEnabled(false);
    QDMyGameViewManage.getRightTab(this.manage).setEnabled(true);
    QDMyGameViewManage.getMyGameLayout(this.manage).setVisibility(0);
    QDMyGameViewManage.getGameLayout(this.manage).setVisibility(8);
    QDMyGameViewManage.setTab(this.manage, 0);
    if (this.manage.installedGames.size() == 0)
      QDMyGameViewManage.getEmptyView(this.manage).setVisibility(0);
    this.manage.refresh();
  }
}
