/*
 * Tab listener for the buy screen. Scrolling is ignored, and selecting a tab passes its index and
 * the activity's `leaseEnabled` flag to `BuyActivity.updateTab`.
 */
package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.ui.view.TabChangeListener;

final class BuyActivityListener implements TabChangeListener
{
    BuyActivityListener(BuyActivity buyActivity)
    {
        this.buyActivity = buyActivity;
    }

    @Override
    public final void onTabScrolled(int i)
    {
    }

    @Override
    public final void onTabSelected(int i)
    {
        BuyActivity.updateTab(buyActivity, i, buyActivity.leaseEnabled);
    }

    final BuyActivity buyActivity;
}
