/*
 * Adapts an ActionCallback to a click listener, so each click on the view runs that callback once.
 */
package unnamed;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    private final ActionCallback owner;

    ButtonClickListener(ActionCallback callback) {
        this.owner = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.run();
    }
}
