/*
 * Toggles the game detail description between truncated and full text on each click. The arrow
 * icon and the expanded flag kept by GameDetailViewManage change in step with the text.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class GameDetailToggleClickListener implements View.OnClickListener {
    final GameDetailViewManage manage;

    GameDetailToggleClickListener(GameDetailViewManage gameDetailViewManage) {
        this.manage = gameDetailViewManage;
    }

    @Override
    public final void onClick(View view) {
        // When expanded, the click collapses the description: the full text is truncated again,
        // the arrow points down and the flag is cleared. The return stops the expand branch from
        // also running.
        if (GameDetailViewManage.isExpanded(this.manage)) {
            GameDetailViewManage.getDescriptionView(this.manage)
                    .setText(GameDetailViewManage.truncateDescription(this.manage,
                            GameDetailViewManage.getFullDescription(this.manage)));
            GameDetailViewManage.getArrowView(this.manage)
                    .setBackgroundResource(R.drawable.v3_book_review_down_arrow);
            GameDetailViewManage.setExpanded(this.manage, false);
            return;
        }
        // Otherwise the full description is shown with an upward arrow, and the flag is set.
        GameDetailViewManage.getDescriptionView(this.manage)
                .setText(GameDetailViewManage.getFullDescription(this.manage));
        GameDetailViewManage.getArrowView(this.manage)
                .setBackgroundResource(R.drawable.v3_book_review_up_arrow);
        GameDetailViewManage.setExpanded(this.manage, true);
    }
}
