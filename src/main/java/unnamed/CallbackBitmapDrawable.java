package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * A bitmap drawable that keeps a weak reference to the task that loaded it.
 */
final class CallbackBitmapDrawable extends BitmapDrawable {
	private final WeakReference callbackRef;

	public CallbackBitmapDrawable(Drawable drawable, ImageLoadTask callback) {
		// Only a BitmapDrawable is accepted; any other drawable throws ClassCastException here.
		super(((BitmapDrawable) drawable).getBitmap());
		callbackRef = new WeakReference(callback);
	}

	/**
	 * Returns null once the task has been garbage collected.
	 */
	public final ImageLoadTask getTargetCallback() {
		return (ImageLoadTask) callbackRef.get();
	}
}
