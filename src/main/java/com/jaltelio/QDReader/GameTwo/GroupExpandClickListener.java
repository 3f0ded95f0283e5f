/*
 * Expands a group in the game hall's expandable list when its view is clicked. It relies on the
 * expanded state and group position captured when the listener was created.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class GroupExpandClickListener implements View.OnClickListener {
    final GameHallExpandableAdapter outer;
    private final boolean isExpanded;
    private final int position;

    GroupExpandClickListener(GameHallExpandableAdapter gameHallExpandableAdapter, boolean z, int i) {
        this.outer = gameHallExpandableAdapter;
        this.isExpanded = z;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // A group recorded as already expanded is left as it is; this listener only expands and
        // never collapses.
        if (!this.isExpanded) {
            GameHallViewManage.readExpandableListView(GameHallExpandableAdapter.getViewManage(this.outer))
                    .expandGroup(this.position);
        }
    }
}
