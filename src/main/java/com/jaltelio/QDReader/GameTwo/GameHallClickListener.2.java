package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class GameHallClickListener implements View.OnClickListener {
    final GameHallExpandableAdapter outer;

    GameHallClickListener(GameHallExpandableAdapter gameHallExpandableAdapter) {
        this.outer = gameHallExpandableAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((QDGameActivity) GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(this.outer)))
                .showMyGameTab();
    }
}
