package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BrowserActivity;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener
{
    final GameHallViewManage hallViewManage;
    GalleryItemClickListener(GameHallViewManage hallViewManage)
    {
        this.hallViewManage = hallViewManage;
    }

    public void onItemClick(AdapterView<?> parent, View v,int position, long id)
    {
        if (GameHallViewManage.childItemsOf(hallViewManage).get(position).getType().equals("0"))
        {
            hallViewManage.startActivityWithExtra(GameHallViewManage.readContext(hallViewManage),BrowserActivity.class,GameHallViewManage.childItemsOf(hallViewManage).get(position).getValue(),"Url");
            ((GameBaseActivity)GameHallViewManage.readContext(hallViewManage)).sendVoteLog(GameHallViewManage.childItemsOf(hallViewManage).get(position).getValue(), "", "", "GameHallViewManage", "GameHallViewManage", "advertisement", "", "");
            ((BaseActivity)GameHallViewManage.readContext(hallViewManage)).trackCmfu("GameHallViewManage", GameHallViewManage.childItemsOf(hallViewManage).get(position).getValue(), "", "advertisement", "", ((BaseActivity)GameHallViewManage.readContext(hallViewManage)).application.statKey);
        }
        else if(GameHallViewManage.childItemsOf(hallViewManage).get(position).getType().equals("1"))
        {
            hallViewManage.startActivityWithExtra(GameHallViewManage.readContext(hallViewManage),GameDetailActivity.class,GameHallViewManage.childItemsOf(hallViewManage).get(position).getValue(),"gameId");
            ((GameBaseActivity)GameHallViewManage.readContext(hallViewManage)).sendVoteLog(GameHallViewManage.childItemsOf(hallViewManage).get(position).getValue(), "", "", "GameHallViewManage", "GameHallViewManage", "advertisement", "", "");
            ((BaseActivity)GameHallViewManage.readContext(hallViewManage)).trackCmfu("GameHallViewManage", GameHallViewManage.childItemsOf(hallViewManage).get(position).getValue(), "", "advertisement", "", ((BaseActivity)GameHallViewManage.readContext(hallViewManage)).application.statKey);
        }
    }
}
