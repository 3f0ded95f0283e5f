/*
 * Adapts the owner view to ItemDataSource: reads return the owner's current actionJson, and item
 * actions are forwarded unchanged to the owner's setData.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.view.ItemDataSource;

import org.json.JSONObject;

final class ReaderCallbackAdapter implements ItemDataSource {
    final InteractionView owner;

    ReaderCallbackAdapter(InteractionView interactionView) {
        owner = interactionView;
    }

    @Override
    public final JSONObject getBookData() {
        // Returns the object last stored by the sync or submit runnables here, which may be null.
        return owner.actionJson;
    }

    @Override
    public final void onItemAction(String actionType, int vote, String bookTitle, int currentPosition, int returnTime,
                                   int isRegister, String authorName, int authorID, int resultCode) {
        owner.setData(actionType, vote, bookTitle, currentPosition, returnTime, isRegister, authorName, authorID, resultCode);
    }
}
