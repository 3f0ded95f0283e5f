/*
 * When run, injects one synchronous key down and up for the stored key code; Instrumentation
 * requires this to happen off the main thread.
 */
package mm.purchasesdk.ui;

import android.app.Instrumentation;

class LongPressKeyEventRunnable implements Runnable {

	final PanelLongClickListener listener;
	final int keyCode;

	LongPressKeyEventRunnable(PanelLongClickListener listener, int keyCode) {
		this.listener = listener;
		this.keyCode = keyCode;
	}

	public void run() {
		new Instrumentation().sendKeyDownUpSync(keyCode);
	}
}
