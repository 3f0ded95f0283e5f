/*
 * Builds and shows an on-screen numeric keyboard in a PopupWindow, with the digits in a random
 * order each time a layout is built. The images are loaded once, in the constructor. show picks
 * the layout from the orientation, builds it only when the popup is first created, and anchors it
 * at the bottom of the given view. Each button carries an Integer tag (0 digit, 1 delete, 2 hide)
 * that KeyboardClickListener reads; for digits and delete it looks up the key code through
 * getKeyCode. The listeners receive this instance so they can reach the popup and the views.
 */
package mm.purchasesdk.ui;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import mm.purchasesdk.common.SdkContext;

/**
 * 键盘面板
 */
public class KeyboardPanel {

	/**
	 * Created on the first show and reused afterwards; the hide key dismisses it.
	 */
	PopupWindow popupWindow;
	/**
	 * View made visible again when the hide key closes the popup; may be null.
	 */
	View parentView;
	/**
	 * Holds the anchor view given to show, not the keyboard itself; the hide key scrolls it back
	 * to (0, 0).
	 */
	View keyboardView;

	/**
	 * True selects the three-row layout. The constructor sets it, but show overwrites it from the
	 * orientation before anything is built.
	 */
	private Boolean useFirstLayout = true;
	private View.OnTouchListener touchListener = new PanelTouchListener(this);
	private View.OnClickListener clickListener = new KeyboardClickListener(this);
	private View.OnLongClickListener longClickListener = new PanelLongClickListener(
			this);

	/**
	 * Built lazily on the first getKeyCode call; it maps key names to Android key codes stored as
	 * Integer values.
	 */
	private HashMap keyCodes = null;

	/**
	 * Filled by loadDrawables; one instance is shared by every button that uses it.
	 */
	Drawable buttonDrawable;
	Drawable deleteDrawable;
	Drawable hideDrawable;
	Drawable pressDrawable;
	Drawable deletePressDrawable;
	Drawable hidePressDrawable;

	public KeyboardPanel(View parentView, Boolean useFirstStyle) {
		this.useFirstLayout = useFirstStyle;
		this.parentView = parentView;
		// If an image fails to load, the exception is only printed. Loading stops at the first
		// failure, so that image and every later one in loadDrawables stay null.
		try {
			loadDrawables();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the key code for a digit string or for "back", "clear" or "delete"; for example "7"
	 * gives KEYCODE_7, and any other string gives 0.
	 */
	final int getKeyCode(String keyString) {
		if (keyCodes == null) {
			keyCodes = new HashMap();

			keyCodes.put("0", KeyEvent.KEYCODE_0);
			keyCodes.put("1", KeyEvent.KEYCODE_1);
			keyCodes.put("2", KeyEvent.KEYCODE_2);
			keyCodes.put("3", KeyEvent.KEYCODE_3);
			keyCodes.put("4", KeyEvent.KEYCODE_4);
			keyCodes.put("5", KeyEvent.KEYCODE_5);
			keyCodes.put("6", KeyEvent.KEYCODE_6);
			keyCodes.put("7", KeyEvent.KEYCODE_7);
			keyCodes.put("8", KeyEvent.KEYCODE_8);
			keyCodes.put("9", KeyEvent.KEYCODE_9);

			keyCodes.put("back", KeyEvent.KEYCODE_BACK);
			keyCodes.put("clear", KeyEvent.KEYCODE_CLEAR);
			keyCodes.put("delete", KeyEvent.KEYCODE_DEL);
		}

		int keyCode = keyCodes.get(keyString) != null ? (Integer) keyCodes
				.get(keyString) : 0;
		return keyCode;
	}

	/**
	 * Loads an image through UiResources and never returns null: a missing image is thrown as a
	 * checked Exception through sneakyThrow.
	 */
	private Bitmap loadBitmap(String path) {
		Bitmap bitmap = UiResources.getBitmap(SdkContext.getContext(), path);
		if (bitmap == null) {
			throw sneakyThrow(new Exception("error," + path + " is not exist!"));
		}		
		return bitmap;
	}

	/**
	 * Builds the three-row layout: three random digits plus delete, then four random digits, then
	 * three random digits plus hide. Each draw removes a key at a random position in the shrinking
	 * list, so every digit appears exactly once. With 10 keys, the first draw picks from 0 to 9;
	 * after three removals the fourth picks from 0 to 6.
	 */
	private View buildRandomKeyboard(Context context) {
		Button kb = null;
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				FILL_PARENT, WRAP_CONTENT);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(params);
		layout.setBackgroundDrawable(backgroundDrawable);
		layout.setPadding(5, 5, 5, 5);

		LinkedList keys = new LinkedList();
		for (int i = 0; i < 10; i++) {
			kb = new Button(context);
			kb.setPadding(1, 1, 1, 1);
			kb.setBackgroundDrawable(buttonDrawable);
			kb.setText(String.valueOf(i));
			kb.setTextSize(25);
			kb.setOnClickListener(clickListener);
			kb.setOnTouchListener(touchListener);
			kb.setTag(0);
			keys.add(kb);
		}
		Random rand = new Random();
		LinearLayout hLayout = null;
		LinearLayout.LayoutParams hParams = null;

		hLayout = new LinearLayout(context);
		// Height 0 with weight 1 makes the rows share the panel height equally.
		hParams = new LinearLayout.LayoutParams(FILL_PARENT, 0, 1.0f);
		hLayout.setLayoutParams(hParams);
		hLayout.setBackgroundColor(Color.TRANSPARENT);

		for (int i = 0; i < 3; i++) {
			// 10 - i equals the number of keys still in the list, so the index stays in range.
			int index = rand.nextInt(10 - i);
			kb = (Button) keys.remove(index);
			hParams = new LinearLayout.LayoutParams(0, FILL_PARENT, 1.0f);
			hParams.rightMargin = 5;
			hParams.bottomMargin = 5;
			kb.setLayoutParams(hParams);
			hLayout.addView(kb);
		}
		// Delete key: tag 1, no text, and a long-click listener besides the touch and click
		// listeners.
		kb = new Button(context);
		hParams = new LinearLayout.LayoutParams(0, FILL_PARENT, 1.0f);
		hParams.bottomMargin = 5;
		kb.setLayoutParams(hParams);
		kb.setBackgroundDrawable(deleteDrawable);
		kb.setTag(1);
		kb.setOnTouchListener(touchListener);
		kb.setOnLongClickListener(longClickListener);
		kb.setOnClickListener(clickListener);
		hLayout.addView(kb);
		layout.addView(hLayout);

		hLayout = new LinearLayout(context);
		hParams = new LinearLayout.LayoutParams(FILL_PARENT, 0, 1.0f);
		hLayout.setLayoutParams(hParams);
		hLayout.setBackgroundColor(Color.TRANSPARENT);

		for (int i = 3; i < 7; i++) {
			int index = rand.nextInt(10 - i);
			kb = (Button) keys.remove(index);
			hParams = new LinearLayout.LayoutParams(0, FILL_PARENT, 1.0f);
			// The last digit of this full row gets no right margin, since nothing follows it.
			if (i != 6) {
				hParams.rightMargin = 5;
			}
			hParams.bottomMargin = 5;
			kb.setLayoutParams(hParams);
			hLayout.addView(kb);
		}
		layout.addView(hLayout);

		hLayout = new LinearLayout(context);
		hParams = new LinearLayout.LayoutParams(FILL_PARENT, 0, 1.0f);
		hLayout.setLayoutParams(hParams);
		hLayout.setBackgroundColor(Color.TRANSPARENT);

		for (int i = 7; i < 10; i++) {
			int index = rand.nextInt(10 - i);
			kb = (Button) keys.remove(index);
			hParams = new LinearLayout.LayoutParams(0, FILL_PARENT, 1.0f);
			hParams.rightMargin = 5;
			hParams.bottomMargin = 5;
			kb.setLayoutParams(hParams);
			hLayout.addView(kb);
		}
		// Hide key, tag 2, closing the popup through KeyboardClickListener.
		kb = new Button(context);
		hParams = new LinearLayout.LayoutParams(0, FILL_PARENT, 1.0f);
		hParams.bottomMargin = 5;
		kb.setLayoutParams(hParams);
		kb.setBackgroundDrawable(hideDrawable);
		kb.setTag(2);
		kb.setOnTouchListener(touchListener);
		kb.setOnClickListener(clickListener);
		hLayout.addView(kb);
		layout.addView(hLayout);

		return layout;
	}

	/**
	 * Loaded first by loadDrawables and used as the panel background by both layouts.
	 */
	private Drawable backgroundDrawable;

	/**
	 * Loads each image only while its field is null, so a second call loads only what is still
	 * missing; the first missing image throws and leaves the rest unloaded.
	 */
	private void loadDrawables() {
		Bitmap bitmap = null;

		if (backgroundDrawable == null) {
			
			// The background goes through UiResources directly rather than loadBitmap, with its
			// own error message.
			bitmap = UiResources.getBitmap(
							SdkContext.getContext(),
							"mmiap/image/vertical/keyboard_bg.png");
			if (bitmap == null) {
				throw sneakyThrow(new Exception("error!mmiap/image/vertical/keyboard_bg.png"
								+ "read failed!"));
			}
			backgroundDrawable = new BitmapDrawable(bitmap);
		}
		
		if (buttonDrawable == null) {
			bitmap = this	.loadBitmap("mmiap/image/vertical/keyboard_button.png");
			if (bitmap == null) {
				throw sneakyThrow(new Exception(
						"error!mmiap/image/vertical/keyboard_button.png"
								+ "read failed!"));
			}
			buttonDrawable = new BitmapDrawable(bitmap);
		}

		if (deleteDrawable == null) {
			bitmap = this	.loadBitmap("mmiap/image/vertical/keyboard_button_delete.png");
			if (bitmap == null) {
				throw sneakyThrow(new Exception(
						"error!mmiap/image/vertical/keyboard_button_delete.png"
								+ "read failed!"));
			}
			deleteDrawable = new BitmapDrawable(bitmap);
		}

		if (hideDrawable == null) {
			bitmap = this	.loadBitmap("mmiap/image/vertical/keyboard_button_hide.png");
			if (bitmap == null) {
				throw sneakyThrow(new Exception(
						"error!mmiap/image/vertical/keyboard_button_hide.png"
								+ "read failed!"));
			}
			hideDrawable = new BitmapDrawable(bitmap);
		}

		if (pressDrawable == null) {
			bitmap = this	.loadBitmap("mmiap/image/vertical/keyboard_button_press.png");
			if (bitmap == null) {
				throw sneakyThrow(new Exception(
						"error!mmiap/image/vertical/keyboard_button_press.png"
								+ "read failed!"));
			}
			pressDrawable = new BitmapDrawable(bitmap);
		}

		if (hidePressDrawable == null) {
			bitmap = this
					.loadBitmap("mmiap/image/vertical/keyboard_button_hide_press.png");
			if (bitmap == null) {
				throw sneakyThrow(new Exception(
						"error!mmiap/image/vertical/keyboard_button_hide_press.png"
								+ "read failed!"));
			}
			hidePressDrawable = new BitmapDrawable(bitmap);
		}

		if (deletePressDrawable == null) {
			bitmap = this
					.loadBitmap("mmiap/image/vertical/keyboard_button_delete_press.png");
			if (bitmap == null) {
				throw sneakyThrow(new Exception(
						"error!mmiap/image/vertical/keyboard_button_delete_press.png"
								+ "read failed!"));
			}
			deletePressDrawable = new BitmapDrawable(bitmap);
		}
	}

	/**
	 * Builds the two-row layout: five random digits plus delete, then five random digits plus
	 * hide, using the same draw-and-remove shuffle. The digit buttons get new BitmapDrawables over
	 * one freshly loaded button image instead of the shared buttonDrawable.
	 */
	private View buildKeyboard(Context context) {

		Button kb = null;
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				FILL_PARENT, WRAP_CONTENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(params);
		layout.setBackgroundDrawable(this.backgroundDrawable);
		layout.setPadding(5, 5, 5, 5);

		Bitmap kbBitmap = this
				.loadBitmap("mmiap/image/vertical/keyboard_button.png");

		LinkedList keys = new LinkedList();
		for (int i = 0; i < 10; i++) {
			kb = new Button(context);
			kb.setPadding(1, 1, 1, 1);
			if (kbBitmap != null) {
				Drawable draw = new BitmapDrawable(kbBitmap);
				kb.setBackgroundDrawable(draw);
			}
			kb.setText(String.valueOf(i));
			kb.setTextSize(25);
			kb.setOnClickListener(this.clickListener);
			kb.setOnTouchListener(this.touchListener);
			kb.setTag(0);
			keys.add(kb);
		}

		Random rand = new Random();
		LinearLayout hLayout = null;
		LinearLayout.LayoutParams hParams = null;

		// 设置第一行布局参数
		hLayout = new LinearLayout(context);
		hParams = new LinearLayout.LayoutParams(FILL_PARENT, 0, 1.0f);
		hLayout.setLayoutParams(hParams);
		hLayout.setBackgroundColor(Color.TRANSPARENT);

		for (int i = 0; i < 5; i++) {
			// In the second row, i = 5 leaves five keys, so nextInt(5) picks 0 to 4; the last
			// draw, i = 9, always takes index 0.
			int index = rand.nextInt(10 - i);
			kb = (Button) keys.remove(index);
			hParams = new LinearLayout.LayoutParams(0, FILL_PARENT, 1.0f);

			hParams.rightMargin = 5;
			hParams.bottomMargin = 5;
			kb.setLayoutParams(hParams);
			hLayout.addView(kb);
		}
		kb = new Button(context);
		hParams = new LinearLayout.LayoutParams(0, FILL_PARENT, 1.0f);
		hParams.bottomMargin = 5;
		kb.setLayoutParams(hParams);
		kb.setBackgroundDrawable(deleteDrawable);
		kb.setTag(1);
		kb.setOnLongClickListener(longClickListener);
		kb.setOnTouchListener(touchListener);
		kb.setOnClickListener(clickListener);
		hLayout.addView(kb);
		layout.addView(hLayout);

		hLayout = new LinearLayout(context);
		hParams = new LinearLayout.LayoutParams(FILL_PARENT, 0, 1.0f);
		hLayout.setLayoutParams(hParams);
		hLayout.setBackgroundColor(Color.TRANSPARENT);

		for (int i = 5; i < 10; i++) {
			int index = rand.nextInt(10 - i);
			kb = (Button) keys.remove(index);
			hParams = new LinearLayout.LayoutParams(0, FILL_PARENT, 1.0f);
			hParams.rightMargin = 5;
			hParams.bottomMargin = 5;
			kb.setLayoutParams(hParams);
			hLayout.addView(kb);
		}
		kb = new Button(context);
		hParams = new LinearLayout.LayoutParams(0, FILL_PARENT, 1.0f);
		hParams.bottomMargin = 5;
		kb.setLayoutParams(hParams);
		kb.setBackgroundDrawable(hideDrawable);
		kb.setTag(2);
		kb.setOnTouchListener(touchListener);
		kb.setOnClickListener(clickListener);
		hLayout.addView(kb);

		layout.addView(hLayout);

		return layout;
	}

	/**
	 * Shows the keyboard at the bottom of theParentView: landscape selects buildKeyboard and
	 * portrait selects buildRandomKeyboard. The layout is built only when the popup is created, so
	 * later calls reuse the first layout and digit order even if the orientation has changed.
	 */
	public void show(View theParentView) {
		keyboardView = theParentView;

		useFirstLayout = UiResources.isLandscape ? false : true;

		if (popupWindow == null) {
			// Full width, with the height taken from UiResources.popupHeight.
			popupWindow = new PopupWindow(this.getKeyboardView(),
					ViewGroup.LayoutParams.FILL_PARENT,
					UiResources.popupHeight);
		}

		// A popup already on screen is left as it is; a dismissed one is shown again with its old
		// content.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(keyboardView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Builds a new view on each call, with a fresh digit order, using the SDK's current context.
	 */
	public View getKeyboardView() {
		View keyboard = null;
		if (useFirstLayout) {
			keyboard = buildRandomKeyboard(SdkContext.getContext());
		} else {
			keyboard = buildKeyboard(SdkContext.getContext());
		}
		return keyboard;
	}

	// 不声明即抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is erased at run time, so any Throwable, checked or not, is thrown without
		// a throws clause. The RuntimeException return type lets callers write throw
		// sneakyThrow(...) so the compiler sees the path end.
		throw (T) thrown;
	}
}
