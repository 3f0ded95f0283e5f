/*
 * Process-wide bitmap cache keyed by the URL's hashCode, so two URLs with the same hash share one
 * entry. Memory holds up to maxSize bitmaps in insertion order and drops the oldest when full.
 * hashNames maps each key to the file name its bitmap was saved under through ImageUtils. That map
 * is read from image.info in the app cache directory when the singleton is built, and only clear
 * writes it back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ImageCache {
	private static ImageCache instance;
	private final Object lock = new Object();
	/**
	 * Static, so the heap check in the constructor sets the limit for the whole process. The value
	 * stays 50 when the heap limit is above 24,000,000 bytes.
	 */
	private static int maxSize = 50;
	/**
	 * A default LinkedHashMap iterates in insertion order, so its iterator returns the oldest key
	 * first.
	 */
	private final LinkedHashMap memoryCache = new LinkedHashMap();
	private SoftReference memoryCacheRef = new SoftReference(memoryCache);
	/**
	 * Maps each Integer key to the key's decimal string, which is used as the file name; key
	 * -12345 maps to "-12345".
	 */
	private HashMap hashNames = new HashMap();

	private ImageCache(Context context) {
		File filesDir = context.getCacheDir();
		File infoFile = new File(filesDir, "image.info");
		if (infoFile.exists())
			try {
				ObjectInputStream ois = new ObjectInputStream(
						new FileInputStream(infoFile));

				Object obj = ois.readObject();
				ois.close();
				HashMap hashMap = (HashMap) obj;
				if (null != hashMap) {
					this.hashNames = hashMap;
				}
			} catch (IOException e) {
				Log.e("CacheManager", "Error when get icon cache", e);
			} catch (ClassNotFoundException e) {
				Log.e("CacheManager", "Error when get icon cache", e);
			}
		long heapSizeLimit = Runtime.getRuntime().maxMemory();

		// Example: a 16,777,216-byte heap gives 20 bitmaps, while a 25,165,824-byte heap is above
		// both limits and keeps 50.
		if (heapSizeLimit <= 20000000L)
			maxSize = 20;
		else if (heapSizeLimit <= 24000000L)
			maxSize = 30;
	}

	/**
	 * Synchronized, so concurrent first calls build only one instance. Later calls ignore their
	 * context argument.
	 */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context);
		}
		return instance;
	}

	/**
	 * Checks only the recorded file names and not the memory map, so a bitmap saved to disk but
	 * evicted from memory still counts.
	 */
	public final boolean contains(String url) {
		int key = url.hashCode();
		return this.hashNames.containsKey(key);
	}

	public final synchronized void put(String url, Bitmap bitmap) {
		if (bitmap != null) {
			int key = url.hashCode();

			LinkedHashMap lHashMap = (LinkedHashMap) this.memoryCacheRef.get();

			if (lHashMap == null) {
				this.memoryCacheRef = new SoftReference(this.memoryCache);
			}

			// When the map is full, the oldest key is removed before the new bitmap is added, so
			// the size stays at maxSize.
			if (lHashMap.size() < maxSize) {
				lHashMap.put(Integer.valueOf(key), bitmap);
			} else {
				Iterator iterator = lHashMap.keySet().iterator();
				if (iterator.hasNext()) {
					int first_key = ((Integer) iterator.next()).intValue();
					lHashMap.remove(Integer.valueOf(first_key));
					lHashMap.put(Integer.valueOf(key), bitmap);
				}
			}

			// Only the first put for a key records its name and writes the bitmap to disk; later
			// puts update memory only.
			if (!this.hashNames.containsKey(Integer.valueOf(key))) {
				String str = new StringBuilder(String.valueOf(key)).toString();
				synchronized (this.lock) {
					this.hashNames.put(Integer.valueOf(key), str);
				}
				ImageUtils.saveBitmapToImgCache(str, bitmap);
			}
		}
	}

	/**
	 * Does the same disk step as put but leaves the memory map untouched.
	 */
	public final synchronized void registerKey(String url, Bitmap bitmap) {
		if (bitmap != null) {
			int key = url.hashCode();

			if (!this.hashNames.containsKey(Integer.valueOf(key))) {
				String str = new StringBuilder(String.valueOf(key)).toString();
				synchronized (this.lock) {
					this.hashNames.put(Integer.valueOf(key), str);
				}
				ImageUtils.saveBitmapToImgCache(str, bitmap);
			}
		}
	}

	/**
	 * Returns null for a null or empty URL, or for one whose key was never recorded.
	 */
	public final String getFileName(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (this.hashNames != null) {
				int key = url.hashCode();
				return (String) this.hashNames.get(Integer.valueOf(key));
			}
		}
		return null;
	}

	/**
	 * Writes through saveBitmapToFilesCache on every call and records nothing in hashNames, so
	 * contains and getFileName never see these files.
	 */
	public final synchronized void putDisk(String url, Bitmap bitmap) {
		if (bitmap != null) {
			int key = url.hashCode();
			String str = new StringBuilder(String.valueOf(key)).toString();
			ImageUtils.saveBitmapToFilesCache(str, bitmap);
		}
	}

	/**
	 * A recycled bitmap counts as a miss but stays in the map.
	 */
	public final Bitmap getBitmap(String url) {
		int key = url.hashCode();
		LinkedHashMap lHashMap = (LinkedHashMap) this.memoryCacheRef.get();
		if (lHashMap != null) {
			Bitmap bitmap = (Bitmap) lHashMap.get(Integer.valueOf(key));
			if ((bitmap != null) && (!bitmap.isRecycled())) {
				return bitmap;
			}
		}
		return null;
	}

	/**
	 * Empties memory first, then serializes hashNames to image.info under the lock that guards its
	 * writes in put and registerKey.
	 */
	public final void clear(Context context) {
		LinkedHashMap lHashMap = (LinkedHashMap) this.memoryCacheRef.get();
		if (lHashMap != null)
			try {
				lHashMap.clear();
			} catch (Exception localException) {
				Log.e("CacheManager", "clear cache exception", localException);
			}

		if (this.hashNames != null)
			synchronized (this.lock) {
				File filesDir = context.getCacheDir();
				try {
					FileOutputStream fos = new FileOutputStream(new File(
							filesDir, "image.info"));

					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(this.hashNames);
					oos.close();
				} catch (IOException e) {
					Log.e("CacheManager", "Error when save icon cache", e);
				}
			}
	}
}
