package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class ShowMyGamesClickListener implements View.OnClickListener {
    final GameHallExpandableAdapter outer;

    ShowMyGamesClickListener(GameHallExpandableAdapter gameHallExpandableAdapter) {
        this.outer = gameHallExpandableAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((QDGameActivity) GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(this.outer)))
                .showMyGameTab();
    }
}
