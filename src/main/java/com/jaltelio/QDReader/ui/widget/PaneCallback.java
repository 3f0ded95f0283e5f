/*
 * Callback told which child view of a QDSlidingPaneLayout was updated.
 */
package com.jaltelio.QDReader.ui.widget;

import android.view.View;

interface PaneCallback {

    public abstract void onChildUpdate(QDSlidingPaneLayout qdslidingpanelayout, View view);
}
