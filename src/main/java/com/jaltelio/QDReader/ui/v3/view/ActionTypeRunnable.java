/*
 * Switches the owner's tab strip when run: a requested page of "yp" selects the ticket tab and
 * "ds" selects the reward tab, each only if its matching panel field is set.
 */
package com.jaltelio.QDReader.ui.v3.view;

final class ActionTypeRunnable implements Runnable {
    final InteractionView owner;

    ActionTypeRunnable(InteractionView interactionView) {
        owner = interactionView;
    }

    @Override
    public final void run() {
        if (owner.requestPage != null && owner.requestPage.length() > 0) {
            // Both codes are compared case-insensitively, so any other value, null or empty text
            // leaves the current tab unchanged.
            if (owner.requestPage.equalsIgnoreCase("yp")) {
                if (owner.yuePiaoView != null) {
                    owner.tabCenter.selectTab(owner.ticketTabCount);
                }
            } else if (owner.requestPage.equalsIgnoreCase("ds")) {
                if (owner.ticketPanel != null) {
                    owner.tabCenter.selectTab(owner.rewardTabCount);
                }
            }
        }
    }
}
