/*
 * Single-method hook that lets other code ask a buy screen to refresh.
 */
package com.jaltelio.QDReader.ui;

public interface BuyRefreshCallback {
    void refresh();
}
