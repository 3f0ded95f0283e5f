/*
 * Back-button handler that steps back through the charge web view's history and finishes the
 * activity only when no history remains.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class ChargeBackClickListener implements View.OnClickListener
{

	ChargeBackClickListener(ChargeActivity chargeactivity)
    {
        activity = chargeactivity;
    }

    public final void onClick(View view)
    {
        if(activity.webView.canGoBack())
            activity.webView.goBack();
        else
            activity.finish();
    }
final ChargeActivity activity;
}
