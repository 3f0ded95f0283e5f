/*
 * Layout params created with zero width and height that carry fixed X and Y offsets.
 */
package com.jaltelio.QDReader.ui.widget;

import android.view.ViewGroup;

public final class PaneLayoutParams extends ViewGroup.LayoutParams {

    public PaneLayoutParams(int i, int j) {
        super(0, 0);
        offsetX = i;
        offsetY = j;
    }

    public final int offsetX;
    public final int offsetY;
}
