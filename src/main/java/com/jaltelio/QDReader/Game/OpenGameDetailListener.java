/*
 * Opens GameDetailActivity for a clicked row, finding the game in the manager's updateGames by the
 * Integer index stored as the row view's tag and passing its id under the gameId key.
 */
package com.jaltelio.QDReader.Game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader_C1000616.R;

final class OpenGameDetailListener implements View.OnClickListener {
    final QDMyGameViewManage manager;
    private final View itemView;

    OpenGameDetailListener(QDMyGameViewManage qDMyGameViewManage, View view) {
        this.manager = qDMyGameViewManage;
        this.itemView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(QDMyGameViewManage.getContext(this.manager), GameDetailActivity.class);
        // The tag must be an Integer; a null tag fails on unboxing and a tag of another type fails
        // the cast.
        intent.putExtra("gameId", ((GameInfo) this.manager.updateGames.get(((Integer) this.itemView.getTag()).intValue())).getGameId());
        // The same context is then cast to Activity to apply the transition animations, so the
        // manager must hold an Activity context.
        QDMyGameViewManage.getContext(this.manager).startActivity(intent);
        ((Activity) QDMyGameViewManage.getContext(this.manager)).overridePendingTransition(R.anim.activity_visible, R.anim.activity_gone);
    }
}
