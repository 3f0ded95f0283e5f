/*
 * Fetches, caches and shows bitmaps for image views. loadImage first asks the in-memory
 * ImageCache; on a miss it shows a loading placeholder wrapped in a CallbackBitmapDrawable that
 * points back to an ImageLoadTask, so a later call for the same view can find that task, keep it
 * when the URL matches or cancel it otherwise. downloadBitmap does the HTTP fetch through a shared
 * client. Two sdcard folders act as disk caches: imgCache holds files named by ImageCache, while
 * filesCache holds files whose text after the last dot is read as an expiry time.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.RejectedExecutionException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public final class ImageUtils {

	public static Bitmap downloadBitmap(String url) {
		String params = url;
		// Only spaces are percent-encoded; e.g. "a b.png" becomes "a%20b.png", and other
		// characters reach HttpGet unchanged.
		if (url.indexOf(" ") >= 0) {
			params = url.replaceAll(" ", "%20");
		}
		HttpGet request = new HttpGet(params);
		ApiUrlConfig client = ClientCache.getInstance().getClient(
				"qihoo_union");
		try {
			HttpResponse response = client.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				Log.e("ImageUtils", "Error " + statusCode
						+ " while retrieving bitmap from " + url);
				return null;
			}
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					InputStream is = new SkipInputStream(inputStream);
					BitmapFactory.Options o = new BitmapFactory.Options();
					// Purgeable, input-shareable options let the system reclaim the decoded pixels
					// under memory pressure.
					o.inPurgeable = true;
					o.inInputShareable = true;
					return BitmapFactory.decodeStream(is, null, o);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} catch (ClientProtocolException e) {
			Log.e("ImageUtils", "ClientProtocolException " + url, e);
			return null;
		} catch (IOException e) {
			Log.e("ImageUtils", "IOException " + url, e);
			return null;
		} catch (Exception e) {
			Log.e("ImageUtils", "other exception when download images from "
					+ url, e);
			return null;
		} catch (OutOfMemoryError e) {
			Log.e("ImageUtils", "OutOfMemoryError when download images from "
					+ url, e);
			return null;
		} finally {
			request.abort();
		}
		// Reached only when the response carries no entity.
		return null;
	}

	public static boolean gcIfLowMemory(Context context) {
		// Clears the image cache and requests GC when the native heap is within 3 MB of the VM
		// maximum and allocated native bytes are within 3 MB of the heap size; e.g. max 24 MB,
		// heap 22 MB, allocated 20 MB gives 25 >= 24 and 23 >= 22, so it clears and returns true.
		final long MB = 1024 * 1024;
		final long MED_MEMORY = 3 * MB;
		long nativeHeapSize = android.os.Debug.getNativeHeapSize();
		long nativeHeapAllocatedSize = android.os.Debug
				.getNativeHeapAllocatedSize();
		long maxMemory = Runtime.getRuntime().maxMemory();
		if (nativeHeapSize + MED_MEMORY >= maxMemory
				&& nativeHeapAllocatedSize + MED_MEMORY >= nativeHeapSize) {
			ImageCache.getInstance(context).clear(context);
			System.gc();
			return true;
		}
		return false;
	}

	static ImageLoadTask getTaskForView(ImageView imageView) {
		return findTaskForView(imageView);
	}

	@SuppressWarnings("deprecation")
	private static ImageLoadTask findTaskForView(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if ((drawable != null) && (drawable instanceof CallbackBitmapDrawable)) {
				return ((CallbackBitmapDrawable) drawable).getTargetCallback();
			} else {
				drawable = imageView.getBackground();
				if ((drawable != null)
						&& (drawable instanceof CallbackBitmapDrawable)) {
					return ((CallbackBitmapDrawable) drawable)
							.getTargetCallback();
				}
			}
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	public static void loadImage(Context context, String url, ImageView imageView) {
		Resources res = context.getResources();
		String packName = context.getPackageName();
		int imageResId = res.getIdentifier("qihoo_loading_icon", "drawable", packName);

		Bitmap bmp = ImageCache.getInstance(context).getBitmap(url);
		Drawable d = imageView.getDrawable();
		if (d != null) {
			// Detaching the old drawable's callback stops it from invalidating this view after it
			// is replaced.
			d.setCallback(null);
		}

		if (bmp != null) {
			adjustViewSize(bmp, imageView);
			d = new BitmapDrawable(bmp);
			imageView.setImageDrawable(d);

		} else {
			d = res.getDrawable(imageResId);
			boolean needLoadImage = true;

			// A pending task for the same URL is kept so repeated calls do not start duplicate
			// loads; a task for a different or null URL is cancelled because the view now wants
			// another image.
			ImageLoadTask oldTask = findTaskForView(imageView);
			if (oldTask != null) {
				String oldUrl = ImageLoadTask.getUrl(oldTask);
				if ((oldUrl == null) || !oldUrl.equals(url)) {
					oldTask.cancel();
				} else {
					needLoadImage = false;
				}
			}

			if (needLoadImage) {
				ImageLoadTask task = new ImageLoadTask(imageView);
				if (d != null) {
					// The placeholder carries the task so findTaskForView can recover it on the
					// next call for this view.
					imageView.setImageDrawable(new CallbackBitmapDrawable(d, task));
					// If the executor refuses the task, the placeholder stays and nothing is
					// loaded.
					try {
						task.execute(context, url, 1);
					} catch (RejectedExecutionException e) {
					}
				}
			}
		}
	}
	
	public static void saveBitmapToImgCache(String url, Bitmap image) {
		// The path has no leading slash, so it resolves against the process's current directory.
		File path = new File("sdcard/360union/imgCache");
		if (!path.exists()) {
			path.mkdirs();
		}
		File target = new File(path, url + "");
		// The canonical-path check rejects names such as "../x" that would land outside the cache
		// folder.
		if (!isInsideDir(path, target)) {
			Log.e("ImageUtils", "Invalid cache file name " + url);
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(target);
			// PNG is lossless, so the quality value 100 has no effect.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {
			Log.e("ImageUtils", "Error when save bitmap to sdcard", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public static void saveBitmapToFilesCache(String url, Bitmap image) {
		File path = new File("sdcard/360union/filesCache/");
		if (!path.exists()) {
			path.mkdirs();
		}
		// list() returns null when the folder cannot be read, so it falls back to an empty array;
		// names without a dot are skipped, and any name whose part before the last dot starts with
		// url counts as already cached and stops the save.
		for (String file : path.list() != null ? path.list() : new String[0]) {
			int pos = file.lastIndexOf(".");
			if (pos < 0) {
				continue;
			}
			if (file.substring(0, pos).startsWith(url + "")) {
				return;
			}
		}
		File target = new File(path, url + "");
		if (!isInsideDir(path, target)) {
			Log.e("ImageUtils", "Invalid cache file name " + url);
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(target);
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {
			Log.e("ImageUtils", "Error when save bitmap to sdcard", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			// Adding a trailing separator to the base keeps a sibling like /cacheX from matching
			// /cache by prefix.
			return target.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public static Bitmap loadBitmapFromImgCache(Context context, String url) {
		Bitmap bmp = null;
		File path = new File("sdcard/360union/imgCache");
		// The file name comes from ImageCache's URL mapping; a null name or a missing file yields
		// null.
		String fileName = ImageCache.getInstance(context).getFileName(url);
		if (fileName != null) {
			File file = new File(path, fileName);
			if (file.exists()) {
				try {
					BitmapFactory.Options o = new BitmapFactory.Options();
					// ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888.
					o.inPreferredConfig = Bitmap.Config.ARGB_4444;
					bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
				} catch (OutOfMemoryError e) {
					Log.e("ImageUtils", "decode bitmap from sdcard erroe", e);
				}
			}
		}
		return bmp;
	}
	
	public static Bitmap loadBitmapFromFilesCache(String url) {
		Bitmap bmp = null;
		File path = new File("sdcard/360union/filesCache/");
		int hash = url.hashCode();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPurgeable = true;
		o.inInputShareable = true;
		o.inPreferredConfig = Bitmap.Config.ARGB_4444;
		File file;
		if (!path.exists()) {
			path.mkdir();
		}
		// Each name is read as prefix.expiry: a positive expiry below the current millisecond time
		// deletes the file, otherwise a prefix starting with the URL's hashCode is decoded; e.g.
		// "12345.500" is deleted, while an expiry of zero never expires. If several files match,
		// the last one listed wins.
		for (String str : path.list() != null ? path.list() : new String[0]) {
			int pos = str.lastIndexOf(".");
			if (pos < 0) {
				continue;
			}
			String icon = str.substring(0, pos);
			long time = PluginUtils.parseLongSafe(str.substring(pos + 1));
			if (time > 0 && time < System.currentTimeMillis()) {
				file = new File(path, str);
				file.delete(); // 删除已过期的缓存图标文件
			} else if (icon.startsWith(hash + "")) {
				file = new File(path, str);
				try {
					bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
				} catch (OutOfMemoryError e) {
					Log.e("ImageUtils", "decode bitmap from sdcard erroe", e);
				}
			}
		}
		return bmp;
	}
	
	public static void adjustViewSize(Bitmap bitmap, ImageView view) {
		// Only views whose tag is Boolean.TRUE are resized, and their layout params must be
		// RelativeLayout.LayoutParams or the cast throws.
		if ((view.getTag() == null) || !(view.getTag() instanceof Boolean)
				|| !((boolean) ((Boolean) view.getTag()))) {
			return;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int height, width;
		// Taller-than-wide bitmaps grow by 10% and the rest shrink to 90%, with 5 px taken off the
		// longer side when it exceeds the shorter by more than 5; e.g. 100 wide by 200 high gives
		// 110 by 215, and 200 by 100 gives 175 by 90.
		if (h > w) {
			height = (int) (h * 1.1);
			width = (int) (w * 1.1);
			if (height - width > 5) {
				height -= 5;
			}
		} else {
			height = h;
			width = w;
			if (width - height > 5) {
				width -= 5;
			}
			height = (int) (height * 0.9);
			width = (int) (width * 0.9);
		}
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}

}
