/*
 * Downloads an APK's file over HTTP on its own thread, resuming from the bytes already on disk and
 * retrying failed attempts. Progress, success or failure goes to a TaskListener. Each pass of the
 * do-while loop opens a fresh connection, writes from the current file length and closes its
 * streams, and the code after the copy decides whether to retry. cancel() sets a flag that the
 * copy loop checks between chunks, and a cancelled run ends in the success branch, not the failure
 * one.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadThread extends Thread {
	
	private ApkObject apkObject;
	
	private TaskListener listener;
	
	private boolean resumable;
	
	/**
	 * Set by cancel() and checked before and after each read, so the copy loop stops before the
	 * next chunk is written.
	 */
	private boolean cancelled;
	
	public DownloadThread(ApkObject apk, TaskListener listener) {
		super();
		this.apkObject = apk;
		this.listener = listener;
		this.resumable = true;
		this.cancelled = false;
	}
	
	public final void cancel() {
		cancelled = true;
	}
	
	public void run() {
		
		if (apkObject == null) {
			return;
		}
		
		HttpURLConnection httpConnection = null;
		InputStream inputStream = null;
		RandomAccessFile outputStream = null;
		File localApkFile = null;
		long suspLong = 0;
		long fileSize = apkObject != null ? apkObject.getFileSize() : 0;
		String errorMessage = null;
		
		if (listener != null) {
			listener.onImageLoaded(apkObject);
		}
		
		// Counts failed attempts since the last written chunk; the copy loop resets it to 0, so an
		// attempt that made progress and then failed starts the retry budget over.
		int restoreFlag = 0;
		boolean success = false;
		
		do {
			
			success = false;
			
			try {
				
				localApkFile = apkObject.getFile();
				
				if (localApkFile == null) {
					errorMessage = "本地存储文件名为空";
					break;
				}
				
				File parent = localApkFile.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				
				URL url = new URL(PluginUtils.encodeChineseChars(apkObject.getDownloadUrl()));
				httpConnection = (HttpURLConnection) url.openConnection();
				
				suspLong = 0;
				// With resume on, the start offset is the existing file length; e.g. a 4096-byte
				// partial file sends "bytes=4096-" plus the declared size and the writes seek to
				// 4096.
				if (!resumable) {
					// 不可进行断点续传，则删除重新下载
					if (localApkFile.exists()) {
						localApkFile.delete();
					}
				} else {
					// 可进行断点续传，记录文件的大小位置
					if (localApkFile.exists()) {
						suspLong = localApkFile.length();
					}
				}
				
				if (suspLong > 0) {
					httpConnection.setRequestProperty("User-Agent", "NetFox");
					httpConnection.setRequestProperty("RANGE", "bytes=" + suspLong + "-"
							+ apkObject.getFileSize());
				}
				
				httpConnection.setRequestProperty("Keep-Alive", "300");
				httpConnection.setRequestProperty("Connection", "keep-alive");
				httpConnection.setConnectTimeout(60000);
				httpConnection.setReadTimeout(60000);
				httpConnection.connect();
				
				inputStream = httpConnection.getInputStream();
				outputStream = new RandomAccessFile(localApkFile, "rw");
				outputStream.seek(suspLong);
				long startPos = suspLong;
				
				byte[] arrayOfByte = new byte[1024];
				int j = 0;
				int percentage = 0;
				
				if (httpConnection.getContentLength() > 0) {
					fileSize = httpConnection.getContentLength();
				}
				
				while (!cancelled && (j = inputStream.read(arrayOfByte)) > 0) {
					if (cancelled) {
						// leave directly
						break;
					}
					outputStream.write(arrayOfByte, 0, j);
					suspLong = suspLong + j;
					
					if (apkObject != null) {
						apkObject.setLocalFileSize(suspLong);
					}
					
					// The percent is computed after and before the chunk and reported only when
					// its integer value rises; e.g. fileSize 10000, going from 4096 to 5120 bytes
					// gives 51 against 40, so 51 is sent, while small chunks within one percent
					// send nothing.
					percentage = (int) (suspLong * 100 / fileSize);
					if (percentage > 100) {
						percentage = 100;
					}
					if (percentage > (int) ((suspLong - j) * 100 / fileSize)) {
						if (listener != null) {
							listener.onProgress(percentage);
						}
					}
					
					restoreFlag = 0;
				}
				
				// the transfer counts as done once all announced bytes have arrived
				int contentLength = httpConnection.getContentLength();
				// Bytes are counted from this attempt's startPos because a ranged reply announces
				// only the remainder; e.g. resuming at 4096 with Content-Length 5904 needs 5904
				// new bytes. A cancel, or a length of 0 or less, also counts as success.
				success = cancelled || contentLength <= 0 || suspLong - startPos >= contentLength;
				
			} catch (SocketException socketException) {
				Log.d("DownloadThread", "Failed to download [" + apkObject.getDownloadUrl() + "]",
						socketException);
				errorMessage = "下载失败，请检查网络设置后重新尝试";
			} catch (SocketTimeoutException stor) {
				Log.d("DownloadThread", "Failed to download [" + apkObject.getDownloadUrl() + "]",
						stor);
				errorMessage = "下载失败，请检查网络设置后重新尝试";
			} catch (FileNotFoundException fnfException) {
				Log.d("DownloadThread", "Failed to download [" + apkObject.getDownloadUrl() + "]",
						fnfException);
				errorMessage = "下载失败，请检查网络设置后重新尝试";
			} catch (Exception exception) {
				Log.d("DownloadThread", "Failed to download [" + apkObject.getDownloadUrl() + "]",
						exception);
				errorMessage = "下载失败，请检查网络设置后重新尝试";
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (Exception ex) {
					// do nothing
				}
			}
			
			if (success) {
				break;
			}
			
			// Failures 1 to 4 each sleep 10 seconds and loop again, and the fifth ends the loop,
			// so a connection that never delivers costs five attempts and 40 seconds of sleep.
			restoreFlag++;
			
			if (restoreFlag < 5) {
				if (success == false) {
					try {
						Thread.sleep(10000L);
					} catch (Exception ex) { // do nothing
					}
				}
				
				if (success == false) {
					continue;
				}
			}
			
			break;
		} while (true);
		
		if (success) {
			try {
				// An uncancelled, finished download sets flag 3 and calls onSuccess; a cancelled
				// run calls onStart instead.
				if (cancelled == false && localApkFile != null && apkObject != null) {
					apkObject.clearThread();
					apkObject.setFlag(3);
					if (listener != null) {
						listener.onSuccess(apkObject);
					}
				} else if (cancelled) {
					// 不可进行断电续传，则删除错误文件
					if (!resumable && localApkFile != null) {
						localApkFile.delete();
					}
					if (listener != null) {
						listener.onStart();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			try {
				// 任务失败
				apkObject.clearThread();
				apkObject.setFlag(4);
				// 不可进行断电续传，则删除错误文件
				if (!resumable && localApkFile != null) {
					localApkFile.delete();
				}
				if (listener != null) {
					// A generic retry-later text is used when no exception set a message, e.g. the
					// stream ended before all announced bytes arrived.
					if (TextUtils.isEmpty(errorMessage)) errorMessage = "下载失败，请稍后重试";
					listener.onFailure(errorMessage);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
