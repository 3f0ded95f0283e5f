package com.jaltelio.QDReader.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.util.ByteEncoder;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	public int placeholderId;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public static String getCoverUrl(int bookId) {
		if (bookId >= 50000000)
			return "http://cover.reader.example/GetBookCover.ashx?bookid=" + bookId;
		return "http://image.reader.example/books/" + bookId + "/" + bookId + ".jpg";
	}

	public final void load(String url, ImageView view) {
		load(url, view, null);
	}

	public final void load(String url, TextView view) {
		load(url, null, view);
	}

	public final void loadImage(String url, ImageView view) {
		load(url, view);
	}

	public final void display(String url, ImageView view) {
		load(url, view);
	}

	public final void displayImage(String url, ImageView view) {
		load(url, view);
	}

	public final void loadCover(int bookId, ImageView view) {
		load(getCoverUrl(bookId), view);
	}

	public final void load(int bookId, ImageView view) {
		loadCover(bookId, view);
	}

	public final void loadBookCover(int bookId, ImageView view) {
		loadCover(bookId, view);
	}

	public final void loadCoverById(int bookId, ImageView view) {
		loadCover(bookId, view);
	}

	public final void bindCover(int bookId, ImageView view) {
		loadCover(bookId, view);
	}

	private void load(final String url, final ImageView imageView, final TextView textView) {
		if (url == null || url.length() == 0) {
			return;
		}
		final Object target = imageView != null ? imageView : textView;
		((android.view.View) target).setTag(url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			show(cached, imageView, textView);
			return;
		}
		if (imageView != null && placeholderId != 0) {
			imageView.setImageResource(placeholderId);
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(((android.view.View) target).getTag())) {
							show(bitmap, imageView, textView);
						}
					}
				});
			}
		});
	}

	private Bitmap fetch(String url) {
		File dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
		File file = new File(dir, ByteEncoder.digest(url, "MD5"));
		if (!file.exists() && !NetworkUtil.downloadFile(context, url, file.getPath(), false)) {
			file.delete();
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			file.delete();
		}
		return bitmap;
	}

	private void show(Bitmap bitmap, ImageView imageView, TextView textView) {
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
	}
}
