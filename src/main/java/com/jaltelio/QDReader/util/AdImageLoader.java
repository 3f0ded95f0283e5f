/*
 * Loads images by URL in three tiers. The first is a map of soft references to Drawables, the
 * second is a file in the image cache directory named by encoding the URL, and the third is an
 * HTTP download into that file. load returns a Drawable at once when memory or disk has it.
 * Otherwise it starts a DownloadThread with a DrawableHandler and returns null, and the image
 * reaches the caller through the handler's callback. getDrawable checks only memory and disk,
 * while downloadBitmap fetches and stores the file and then decodes it.
 */
package com.jaltelio.QDReader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class AdImageLoader {
	private BaseActivity activity;
	/**
	 * Maps each URL to a SoftReference wrapping a Drawable; the collector may clear a reference,
	 * so get() can yield null even when the key is present.
	 */
	private HashMap cache;
	private String cacheDir;

	/**
	 * Static accessor that gives other classes in this package the same map.
	 */
	static HashMap getCache(AdImageLoader adImageLoader) {
		return adImageLoader.cache;
	}

	public AdImageLoader(BaseActivity activity) {
		this.activity = activity;
		cache = new HashMap();
		// This path is used as a string prefix, and file names are appended to it with no
		// separator added.
		cacheDir = activity.application.getBookCache().getImageCacheDir();
	}

	public final Drawable load(String url, DrawableCallback callback) {
		Drawable bitmapDrawable = null;
		if (cache.containsKey(url)) {
			bitmapDrawable = (Drawable) ((SoftReference) cache.get(url)).get();
		}
		// 如果未取出，则从本地加载
		if (null != bitmapDrawable) {
			return bitmapDrawable;
		}
		// The handler is built before the disk lookup but is only handed on when a download has to
		// be started.
		DrawableHandler drawableHandler = new DrawableHandler(this, callback,
				url);
		Bitmap bitmap = loadFromDisk(url);
		if (bitmap == null) {
			DownloadThread downloadThread = new DownloadThread(this, url,
					drawableHandler);
			downloadThread.start();
			// Null means a download thread has been started, and the drawable arrives later
			// through the callback.
			return null;
		} else {
			bitmapDrawable = new BitmapDrawable(bitmap);
			return bitmapDrawable;
		}
	}

	public final Drawable getDrawable(String url) {
		if (cache.containsKey(url)) {
			Drawable drawable = (Drawable) ((SoftReference) cache.get(url)).get();
			if (drawable != null) {
				return drawable;
			}
		}
		Bitmap bitmap = loadFromDisk(url);
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	private Bitmap loadFromDisk(String aURL) {

		// Encoding the URL bytes gives the same file name as in downloadBitmap, so both methods
		// read and write one cache file per URL.
		String name = ByteEncoder.encode(aURL.getBytes());
		Bitmap bitmap = null;

		// 如果目录不存在，则新建
		try {
			File dir = new File(cacheDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// 如果文件存在
		File bitmapFile = new File(cacheDir + name);
		if (bitmapFile.exists()) {
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(bitmapFile);
				// decodeStream returns null for data it cannot decode, so a corrupt file gives
				// null just like a missing one.
				bitmap = BitmapFactory.decodeStream(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	public final Bitmap downloadBitmap(String aURL) {
		String name = ByteEncoder.encode(aURL.getBytes());
		Bitmap bitmap = null;

		// 如果目录不存在，则新建
		try {
			File dir = new File(cacheDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// 如果文件存在
		File bitmapFile = new File(cacheDir + name);
		// 如果不存在，则获取网络消息流
		if (!bitmapFile.exists()) {
			HttpClient httpClient = NetworkUtil.createHttpClient(activity);
			HttpGet request = new HttpGet(aURL);
			HttpResponse response;
			try {
				response = httpClient.execute(request);
				final int statusCode = response.getStatusLine().getStatusCode();
				// Any status other than 200 returns null without creating the file.
				if (statusCode != HttpStatus.SC_OK) {
					Log.w("ImageDownloader", "Error " + statusCode
							+ " while retrieving bitmap from "
							+ aURL);
					return bitmap;
				}

				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = null;
					FileOutputStream outputStream = null;
					try {
						inputStream = entity.getContent();
						outputStream = new FileOutputStream(bitmapFile);
						// Copies the body in 32 KB chunks; read returns -1 at the end of the
						// stream, which ends the loop.
						final byte[] buffer = new byte[32 * 1024];
						for (int bytesRead; (bytesRead = inputStream.read(buffer)) > 0;) {
							outputStream.write(buffer, 0, bytesRead);
						}
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						if (outputStream != null) {
							outputStream.close();
						}
					}
				}
			} catch (IOException e) {
				// On failure the request is aborted and any partly written file is deleted, so a
				// later call does not find and decode a truncated image.
				request.abort();
				bitmapFile.delete();
			} catch (IllegalStateException e) {
				request.abort();
				bitmapFile.delete();
			} catch (Exception e) {
				request.abort();
				bitmapFile.delete();
			}
		}

		InputStream inputStream = null;
		try {
			// Reached after a download or when the file already existed; if no file was written,
			// opening it throws, the error is printed and null is returned.
			inputStream = new FileInputStream(bitmapFile);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return bitmap;
	}
}
