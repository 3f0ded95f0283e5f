/*
 * Applies one visibility value per view and wires up the top bar. The back button becomes
 * clickable, gets the qihoo_topbar_btn background and a click listener wrapping the callback. The
 * title view gets the given text. Views are matched by comparing their id with resource ids looked
 * up by name on each pass.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class TopBarBinder {
	public static void setupTopBar(Context context, View[] views,
			int[] visibilities, String title, ActionCallback callback) {
		// visibilities must be at least as long as views, or the loop throws
		// ArrayIndexOutOfBoundsException.
		int len = views.length;

		for (int i = 0; i < len; i++) {
			View view = views[i];
			view.setVisibility(visibilities[i]);
			// Views given the value 8 get only that visibility and no wiring.
			if (8 != visibilities[i]) {
				int id = view.getId();

				if (id == context.getResources().getIdentifier(
						"qihoo_top_bar_back", "id", context.getPackageName())) {
					view.setClickable(true);

					view.setBackgroundResource(context.getResources()
							.getIdentifier("qihoo_topbar_btn", "drawable",
									context.getPackageName()));

					view.setOnClickListener(new ButtonClickListener(callback));
				} else if (id == context.getResources().getIdentifier(
						"qihoo_top_bar_title", "id", context.getPackageName())) {
					// The view with id qihoo_top_bar_title must be a TextView, or this cast
					// throws.
					TextView titleView = (TextView) view;
					titleView.setText(title);
					continue;
				}
			}
		}
	}
}
