/*
 * Sets a sliding layout's visibility once its animation ends: GONE when hide is true, VISIBLE
 * otherwise.
 */
package com.jaltelio.QDReader.ui.media;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class SlideAnimationListener implements Animation.AnimationListener
{
    final private boolean hide;
    final private LinearLayout layout;

    SlideAnimationListener(final boolean hide, final LinearLayout layout)
    {
        this.hide = hide;
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Both branches set visibility, so the final state depends only on hide and not on what
        // the animation left.
        if (hide) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeat and start need no handling, because visibility changes only at the end.
     */
    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

}
