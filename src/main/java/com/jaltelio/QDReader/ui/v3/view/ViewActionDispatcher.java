/*
 * Click callback that passes the owner's bookId to a clicked ShareLoginLayout and ignores clicks
 * on any other kind of view.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

import com.jaltelio.QDReader.ui.view.OnViewClickListener;
import com.jaltelio.QDReader.ui.view.ShareLoginLayout;

final class ViewActionDispatcher implements OnViewClickListener {
    final InteractionView owner;

    ViewActionDispatcher(InteractionView interactionView) {
        owner = interactionView;
    }

    @Override
    public final void onViewClick(View view) {
        if (view instanceof ShareLoginLayout) {
            ((ShareLoginLayout) view).onStateChanged(owner.bookId);
        }
    }
}
