/*
 * Routes clicks from keyboard panel buttons by their Integer tag. Tag 0 sends the key for the
 * button's digit and tag 1 sends a delete key, each from a new thread. Tag 2 hides the popup,
 * shows the parent view again and scrolls the anchor view back to the origin. Any other tag does
 * nothing.
 */
package mm.purchasesdk.ui;

import android.view.View;
import android.widget.Button;

/**
 * 虚拟键盘按钮点击事件监听器。
 */
class KeyboardClickListener implements View.OnClickListener {

	final KeyboardPanel keyboard;

	KeyboardClickListener(KeyboardPanel keyboard) {
		this.keyboard = keyboard;
	}

	public void onClick(View v) {
		Integer tag = (Integer) v.getTag();

		String keyString;
		if (tag == 0 || tag == 1) {
			keyString = tag == 0 ? String.valueOf(((Button) v).getText())
					: "delete";
			new Thread(new KeyEventRunnable(this, keyboard.getKeyCode(keyString)))
										.start();
		} else if (tag == 2) {
			keyboard.popupWindow.dismiss();
			if (keyboard.parentView != null) {
				keyboard.parentView.setVisibility(View.VISIBLE);
			}
			keyboard.keyboardView.scrollTo(0, 0);
		}
	}
}
