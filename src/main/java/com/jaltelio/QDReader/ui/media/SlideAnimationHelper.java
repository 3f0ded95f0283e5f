/*
 * Starts a SlideAnimation on the layout and adds a listener that sets its visibility at the end.
 */
package com.jaltelio.QDReader.ui.media;

import android.widget.LinearLayout;

public final class SlideAnimationHelper {
	public static void slide(LinearLayout layout, boolean showCondition) {
		// true is inverted here, so slide(layout, true) hides the layout and ends GONE.
		SlideAnimation animation = new SlideAnimation(layout, !showCondition);
		animation.setAnimationListener(new SlideAnimationListener(showCondition, layout));
	    layout.startAnimation(animation);
	}
}
