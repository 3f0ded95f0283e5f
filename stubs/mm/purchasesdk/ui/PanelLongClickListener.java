/*
 * Stand-in for the China Mobile MM billing SDK's long-press listener of the pay keyboard's delete key:
 * a long press sends a delete key event, as a click does.
 */
package mm.purchasesdk.ui;

import android.view.View;

class PanelLongClickListener implements View.OnLongClickListener {
	final KeyboardPanel keyboard;

	PanelLongClickListener(KeyboardPanel keyboard) {
		this.keyboard = keyboard;
	}

	public boolean onLongClick(View v) {
		new Thread(new LongPressKeyEventRunnable(this, keyboard.getKeyCode("delete"))).start();
		return true;
	}
}
