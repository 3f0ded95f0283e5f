/*
 * Forwards each click on a detail tab view to GameDetailViewManage.onTabClick, passing both the
 * manager this listener was built for and the view that was clicked.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class GameDetailClickListener2 implements View.OnClickListener
{
    final GameDetailViewManage detailViewManage;

    GameDetailClickListener2(GameDetailViewManage detailViewManage)
    {
        this.detailViewManage = detailViewManage;
    }

    public void onClick(View view)
    {
        GameDetailViewManage.onTabClick(detailViewManage, view);
    }
}
