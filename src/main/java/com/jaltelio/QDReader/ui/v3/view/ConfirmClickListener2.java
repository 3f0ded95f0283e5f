/*
 * Any button press on the confirm dialog calls UnitBuyView's static submitOrder with the outer
 * view and the path given at construction; which button was pressed is ignored.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    final UnitBuyView outer;
    private final String path;

    ConfirmClickListener2(final UnitBuyView outer0, final String path) {
        this.outer = outer0;
        this.path = path;
    }

    public final void onClick(DialogInterface dialog, int which) {
        UnitBuyView.submitOrder(this.outer, this.path);
    }
}
