/*
 * When run, injects one synchronous key down and up for the stored key code into the focused
 * window. Instrumentation refuses to do this on the main thread, so it runs on a thread of its
 * own.
 */
package mm.purchasesdk.ui;

import android.app.Instrumentation;

/**
 * 应用按键事件runnable类
 */
class KeyEventRunnable implements Runnable {

	final KeyboardClickListener listener;
	final int keyCode;

	KeyEventRunnable(KeyboardClickListener listener, int keyCode) {
		this.listener = listener;
		this.keyCode = keyCode;
	}

	public void run() {
		new Instrumentation().sendKeyDownUpSync(keyCode);
	}
}
