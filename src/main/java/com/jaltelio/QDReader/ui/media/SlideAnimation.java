/*
 * Slides a LinearLayout in or out over 200 ms by moving its bottom margin between minus its height
 * and zero. The constructor picks the direction, writes the start margin into the layout's own
 * params and makes the layout visible. Each frame then rewrites that margin and requests a new
 * layout.
 */
package com.jaltelio.QDReader.ui.media;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class SlideAnimation extends Animation {
	private LinearLayout layout;
	private LinearLayout.LayoutParams params;
	private int startMargin;
	private int endMargin;
	private boolean hideOnEnd = false;
	private boolean finished = false;
	
	public  SlideAnimation(LinearLayout layout, boolean showCondition) {
		
		setInterpolator(new AccelerateDecelerateInterpolator());
		setDuration(200);
		this.layout = layout;
		this.params = (LinearLayout.LayoutParams)layout.getLayoutParams();
		startMargin = 0;
		endMargin = 0;
		
		if (showCondition) {
			// Show panel
			startMargin = -layout.getHeight();
		} else {
			// Hide panel
			endMargin = -layout.getHeight();
		}
		
		params.bottomMargin = startMargin;
		// Only hiding starts at margin 0, so only hiding sets hideOnEnd. With height 120, showing
		// runs from -120 to 0 and hiding from 0 to -120. A height of 0 also counts as hiding.
		hideOnEnd = params.bottomMargin == 0;
		startMargin = params.bottomMargin;
		endMargin = (startMargin == 0) ? -layout.getHeight() : 0;
		layout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

	    if (interpolatedTime < 1.0f) {
	        // The margin moves linearly with the interpolated time: start -120, end 0 and time 0.5
	        // give -60.
	        params.bottomMargin = startMargin + (int) ((endMargin - startMargin) * interpolatedTime);
	        layout.requestLayout();
	    } else if (!finished) {
	        params.bottomMargin = endMargin;
	        layout.requestLayout();
	        
	        if (hideOnEnd) {
	        	layout.setVisibility(View.GONE);
	        }
	        
	        finished = true;
	    }
	}
}
