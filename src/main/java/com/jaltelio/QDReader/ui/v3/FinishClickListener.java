/*
 * Closes the FilterActivity it was created with when the attached view is clicked; the view
 * argument is not consulted.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class FinishClickListener
    implements android.view.View.OnClickListener
{
    FinishClickListener(FilterActivity filteractivity)
    {
        activity = filteractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    final FilterActivity activity;
}
