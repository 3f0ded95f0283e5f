/*
 * Background task that fetches a bitmap for an ImageView and shows it only if the view still
 * belongs to this task. Mode 2 goes through the files cache and putDisk; other modes go through
 * ImageCache's recorded files. A freshly downloaded bitmap is saved to disk and returned without
 * entering the memory map, while one read back from disk is added to it. The view is held weakly,
 * so a pending load does not keep it alive.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class ImageLoadTask extends BackgroundTask {
	private final WeakReference viewRef;
	private Context context;
	private int mode;
	private String url;
	private int size;

	/**
	 * Package accessor for the URL, which stays null until doInBackground starts.
	 */
	static String getUrl(ImageLoadTask task) {
		return task.url;
	}

	public ImageLoadTask(ImageView view) {
		this.viewRef = new WeakReference(view);
	}

	@Override
	protected final Object doInBackground(Object... args) {
		Bitmap bitmap = null;
		// The arguments are a context, a URL, an Integer mode and an optional Integer size; size
		// stays 0 when only three are given.
		this.context = (Context) args[0];
		this.url = (String) args[1];
		this.mode = (Integer) args[2];
		if (args.length > 3) {
			this.size = (Integer) args[3];
		}

		ImageCache cache = ImageCache.getInstance(this.context);
		String url = this.url;
		if (this.viewRef != null) {
			ImageView imgView = (ImageView) this.viewRef.get();

		}

		// 读取本地缓存
		if (this.mode == 2) {
			Context c = this.context;
			bitmap = ImageUtils.loadBitmapFromFilesCache(url);
		} else if (cache.contains(url)) {
			// 内存不足时不加载图片
			if (ImageUtils.gcIfLowMemory(this.context)) {
				// This null reaches onPostExecute, which then leaves the view unchanged.
				return bitmap;
			}
			Context c1 = this.context;
			bitmap = ImageUtils.loadBitmapFromImgCache(c1, url);
		}

		if (bitmap == null) {
			if (this.mode == 2) {
				// 内存不足时不加载图片
				if (ImageUtils.gcIfLowMemory(this.context)) {
					return bitmap;
				}

				Context c2 = this.context;
				bitmap = ImageUtils.downloadBitmap(this.url);
			} else {
				Context c3 = this.context;
				bitmap = ImageUtils.downloadBitmap(this.url);
			}

			// Each downloaded bitmap returns from one of these two branches, after registerKey for
			// modes other than 2 or putDisk for mode 2.
			if (bitmap != null) {
				if (this.mode != 2) {

					Context c4 = this.context;
					cache.registerKey(url, bitmap);
					return bitmap;
				} else if (this.mode == 2) {
					Context c5 = this.context;
					cache.putDisk(url, bitmap);
					return bitmap;
				} else if (this.viewRef != null) {
					ImageView imgView = (ImageView) this.viewRef.get();
					if ((imgView != null) && (bitmap != null)) {
						imgView.getId();
					}
				}
			}
		}

		Context c6 = this.context;
		// Only a bitmap read from a local cache reaches this line, or null after a failed
		// download; put ignores null.
		cache.put(url, bitmap);

		return bitmap;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ImageLoadTask task = null;
		Bitmap bitmap = (Bitmap) result;
		// A cancelled task shows nothing.
		if (isCancelled())
			bitmap = null;

		if (this.viewRef != null) {
			ImageView imgView = (ImageView) this.viewRef.get();

			// Finds the view's current owner: for mode 2, the host of a WeakAnimationDrawable on
			// the view; otherwise ImageUtils.getTaskForView.
			if (this.mode == 2) {
				Drawable drawable;
				if (imgView != null) {
					drawable = imgView.getDrawable();

					if ((drawable != null)
							&& ((drawable instanceof WeakAnimationDrawable)))
						task = ((WeakAnimationDrawable) drawable).getHost();
				}
			} else {
				task = ImageUtils.getTaskForView(imgView);
			}

			// Only the view's current task may set the image, so a task whose view has since been
			// handed to another task drops its result.
			if ((this == task) && (bitmap != null)) {
				Drawable oldDrawable = imgView.getDrawable();
				if (oldDrawable != null) {
					// Clearing the old drawable's callback stops it from invalidating the view
					// after it is replaced.
					oldDrawable.setCallback(null);
				}

				if (this.mode != 2) {
					ImageUtils.adjustViewSize(bitmap, imgView);
					imgView.setImageBitmap(bitmap);
				} else {
					int temp = this.mode;
					ImageUtils.adjustViewSize(bitmap, imgView);
					imgView.setImageBitmap(bitmap);
				}

				// The fade-in animation is looked up by name at run time, so the package must
				// define anim qihoo_show_in.
				imgView.startAnimation(AnimationUtils.loadAnimation(
						this.context,
						this.context.getResources().getIdentifier("qihoo_show_in",
								"anim", this.context.getPackageName())));
			}
		}
	}
}
