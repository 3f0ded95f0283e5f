package com.jaltelio.QDReader.util;

import android.content.Context;
import android.net.Uri;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;
import java.util.Date;

public final class DbFileCopier {

	public static byte[] readAsset(Context context, String name) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			return readStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	public static byte[] readAssetBytes(Context context, String name) {
		return readAsset(context, name);
	}

	public static byte[] readAssetFile(Context context, String name) {
		return readAsset(context, name);
	}

	public static String readFile(File file, String charset) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return new String(readStream(in), charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	public static boolean saveToFile(File file, String text) {
		OutputStream out = null;
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	public static boolean copyFile(File src, File dst, boolean overwrite) {
		if (!src.exists() || (dst.exists() && !overwrite)) {
			return false;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(src);
			return writeStream(in, dst);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
		}
	}

	public static boolean copyAsset(Context context, String name, File dst) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			return writeStream(in, dst);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
		}
	}

	public static void copyDir(String src, String dst) {
		File[] files = new File(src).listFiles();
		new File(dst).mkdirs();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				copyDir(f.getPath() + "/", dst + f.getName() + "/");
			} else {
				copyFile(f, new File(dst + f.getName()), true);
			}
		}
	}

	public static void deleteRecursive(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteRecursive(f);
			}
		}
		file.delete();
	}

	public static String detectEncoding(File file) {
		byte[] head = new byte[4096];
		int len = 0;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			len = Math.max(in.read(head), 0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		if (len >= 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf) {
			return "UTF-8";
		}
		if (len >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
			return "UTF-16LE";
		}
		if (len >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
			return "UTF-16BE";
		}
		// a character cut at the end of the sample is not an error (endOfInput false)
		CoderResult result = Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(head, 0, len),
				CharBuffer.allocate(len), false);
		return result.isError() ? "GBK" : "UTF-8";
	}

	public static String encode(String url) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < url.length(); i++) {
				char c = url.charAt(i);
				if (c > 0x7f || c == ' ') {
					for (byte b : String.valueOf(c).getBytes("UTF-8")) {
						sb.append('%').append(String.format("%02X", b & 0xff));
					}
				} else {
					sb.append(c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return url;
		}
		return sb.toString();
	}

	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static String resolveUrl(String url) {
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "t=" + System.currentTimeMillis();
	}

	public static void copyDbFile(BaseApplication app) {
		if (!app.hasBundledBooks()) {
			copyFile(app.getDatabasePath("QDReader"), new File(app.getBookCache().getRootDir() + "QDReader"), true);
		}
	}

	public static void closeDatabase(BaseApplication app) {
		app.getContentResolver().delete(Uri.parse(app.getContentUri() + "closedb"), null, null);
		ChapterDatabase.closeAll();
	}

	public static void recordError(String message, BaseApplication app) {
		FileWriter writer = null;
		try {
			new File(app.getBookCache().getLogDir()).mkdirs();
			writer = new FileWriter(app.getBookCache().getLogDir() + "error.log", true);
			writer.write(new Date() + " " + message + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(writer);
		}
	}

	private static byte[] readStream(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private static boolean writeStream(InputStream in, File dst) throws java.io.IOException {
		if (dst.getParentFile() != null) {
			dst.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(dst);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
		}
		return true;
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
