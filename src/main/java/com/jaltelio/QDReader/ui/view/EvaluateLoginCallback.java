/*
 * Pending login action that EvaluateHandler sets when a load returns Result -1; its refresh calls
 * the view's loadEvaluate.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.ui.BuyRefreshCallback;

final class EvaluateLoginCallback implements BuyRefreshCallback {

    final EvaluateHandler owner;

    EvaluateLoginCallback(EvaluateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        LastPageEvaluateView view = EvaluateHandler.getView(this.owner);
        view.loadEvaluate();
    }
}
