/*
 * Stand-in for the China Mobile MM billing SDK's key touch listener of the pay keyboard: shows the
 * pressed image of a key while it is held (tag 0 digit, 1 delete, 2 hide).
 */
package mm.purchasesdk.ui;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
	final KeyboardPanel keyboard;

	PanelTouchListener(KeyboardPanel keyboard) {
		this.keyboard = keyboard;
	}

	public boolean onTouch(View v, MotionEvent event) {
		Object tag = v.getTag();
		if (!(tag instanceof Integer)) {
			return false;
		}
		int kind = ((Integer) tag).intValue();
		boolean pressed = event.getAction() == MotionEvent.ACTION_DOWN;
		if (pressed || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			Drawable d;
			if (kind == 1) {
				d = pressed ? keyboard.deletePressDrawable : keyboard.deleteDrawable;
			} else if (kind == 2) {
				d = pressed ? keyboard.hidePressDrawable : keyboard.hideDrawable;
			} else {
				d = pressed ? keyboard.pressDrawable : keyboard.buttonDrawable;
			}
			if (d != null) {
				v.setBackgroundDrawable(d);
			}
		}
		return false;
	}
}
