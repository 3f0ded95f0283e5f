/*
 * Downloads the remaining byte range of one file over HTTP into a local file, resuming at the byte
 * count already saved. Its progress state lives on the shared GameFileDownloader and is read and
 * written through static accessors. Each attempt first checks whether anything is left to fetch
 * and whether there is enough free external storage, then streams 8 KB chunks to disk while
 * watching the cancel flag. Results go to the downloader's Handler: what=1 is progress (arg1 done,
 * arg2 total), 5 is cancelled, 4 is short of space and -1 is failure.
 */
package com.jaltelio.QDReader.Game;

import android.os.Environment;
import android.os.Message;
import android.os.StatFs;

import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadRunnable implements Runnable {
    final GameFileDownloader task;

    DownloadRunnable(GameFileDownloader gameFileDownloader) {
        this.task = gameFileDownloader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // retries up to 6 times on socket timeouts
        int i = 0;
        // i counts only socket timeouts, so every other outcome leaves the loop through the final
        // break.
        while (i < 6 && !GameFileDownloader.getConfig(this.task).isCancelled()) {
            try {
                long start = GameFileDownloader.getCompleteSize(this.task);
                int end = GameFileDownloader.getEndPos(this.task);
                // When nothing is left to fetch, it reports the current progress as a what=1
                // message and returns without connecting. For example, a complete size of 10000
                // with an end position of 10000 stops here.
                if (start == end) {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = GameFileDownloader.getCompleteSize(this.task);
                    message.arg2 = GameFileDownloader.fetchContentLength(this.task);
                    message.obj = GameFileDownloader.getConfig(this.task);
                    GameFileDownloader.getHandler(this.task).sendMessage(message);
                    return;
                }
                DefaultHttpClient client = NetworkUtil.createHttpClient(BaseApplication.getInstance());
                HttpGet request = NetworkUtil.createGet(GameFileDownloader.getConfig(this.task).getUrl(), BaseApplication.getInstance(), false);
                // Resumes from the saved offset: with 4096 bytes done and an end of 10000, the
                // header is bytes=4096-10000.
                request.addHeader("Range", "bytes=" + start + "-" + end);
                HttpResponse response = client.execute(request);
                // A length of zero or less throws, which the catch below treats as an immediate -1
                // failure with no retry.
                if (GameFileDownloader.fetchContentLength(this.task) <= 0) {
                    throw new RuntimeException("Unkown file size ");
                }
                InputStream content = response.getEntity().getContent();
                byte[] buffer = new byte[8192];
                // Mode rwd writes content through to storage on every write, and seeking to start
                // puts the resumed bytes after those already saved.
                RandomAccessFile randomAccessFile = new RandomAccessFile(GameFileDownloader.getFilePath(this.task), "rwd");
                randomAccessFile.seek(start);
                DownloadLock.acquire();
                boolean mounted = Environment.getExternalStorageState().equals("mounted");
                // The value stays -1 when external storage is not mounted, so the space check
                // below fails and message 4 is sent.
                long availableBytes = -1;
                if (mounted) {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                    long blockSize = statFs.getBlockSize();
                    // Free bytes are available blocks times block size; for example, 1000 blocks
                    // of 4096 bytes give 4,096,000.
                    availableBytes = statFs.getAvailableBlocks() * blockSize;
                }
                // Free space is compared with the whole content length, not only the bytes still
                // missing.
                if (availableBytes >= GameFileDownloader.fetchContentLength(this.task)) {
                    // If the saved size already reaches the length, continue restarts the loop
                    // without counting a retry.
                    if (GameFileDownloader.getCompleteSize(this.task) < GameFileDownloader.fetchContentLength(this.task)) {
                        DownloadManager.getInstance().setStatus(GameFileDownloader.getConfig(this.task).getUrl());
                        DownloadManager.getInstance().setReady(false);
                        // It marks this URL on the DownloadManager and clears its ready flag
                        // before the poller thread starts and before any bytes are read.
                        new Thread(new DownloadPoller(this.task)).start();
                        boolean firstChunk = true;
                        // Reads until end of stream or until the config is cancelled; each chunk
                        // is written at the current file position and added to the complete size.
                        while (!GameFileDownloader.getConfig(this.task).isCancelled()) {
                            int read = content.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            randomAccessFile.write(buffer, 0, read);
                            GameFileDownloader.setCompleteSize(this.task, read + GameFileDownloader.getCompleteSize(this.task));
                            // values are read here but not used
                            GameFileDownloader.getCompleteSize(this.task);
                            GameFileDownloader.fetchContentLength(this.task);
                            // The first chunk always posts one progress message, whatever the
                            // active flag says.
                            if (firstChunk) {
                                Message message = new Message();
                                message.what = 1;
                                message.arg1 = GameFileDownloader.getCompleteSize(this.task);
                                message.arg2 = GameFileDownloader.fetchContentLength(this.task);
                                message.obj = GameFileDownloader.getConfig(this.task);
                                GameFileDownloader.getHandler(this.task).sendMessage(message);
                                firstChunk = false;
                            }
                            // Later progress goes out only when the manager's active flag has been
                            // set elsewhere; it is cleared after each message, so updates follow
                            // that flag rather than every 8 KB chunk.
                            if (DownloadManager.getInstance().isActive()) {
                                Message message2 = new Message();
                                message2.what = 1;
                                message2.arg1 = GameFileDownloader.getCompleteSize(this.task);
                                message2.arg2 = GameFileDownloader.fetchContentLength(this.task);
                                message2.obj = GameFileDownloader.getConfig(this.task);
                                GameFileDownloader.getHandler(this.task).sendMessage(message2);
                                DownloadManager.getInstance().setActive(false);
                                if (!DownloadManager.getInstance().isReady()) {
                                    DownloadManager.getInstance().setReady(false);
                                }
                            }
                        }
                        if (GameFileDownloader.getConfig(this.task).isCancelled()) {
                            Message message3 = new Message();
                            message3.what = 5;
                            message3.obj = GameFileDownloader.getConfig(this.task);
                            GameFileDownloader.getHandler(this.task).sendMessage(message3);
                            GameFileDownloader.setFinished(this.task);
                        }
                        // The break after closing ends the retry loop, whether the stream ended or
                        // was cancelled.
                        randomAccessFile.close();
                        content.close();
                        break;
                    }
                    continue;
                }
                // If there is not enough free space or no mounted storage, it posts 4 and falls
                // through to the final break.
                GameFileDownloader.getHandler(this.task).sendEmptyMessage(4);
            } catch (Exception e) {
                // A socket timeout counts one retry; the sixth posts -1, sets the complete size to
                // -1 and releases the task, and then the loop condition ends it.
                if (e instanceof SocketTimeoutException) {
                    i++;
                    e.printStackTrace();
                    if (i == 6) {
                        GameFileDownloader.getHandler(this.task).sendEmptyMessage(-1);
                        GameFileDownloader.setCompleteSize(this.task, -1);
                        GameFileDownloader.release(this.task);
                    }
                    continue;
                }
                // Any other exception fails at once with the same -1 steps, and the final break
                // then leaves the loop.
                GameFileDownloader.getHandler(this.task).sendEmptyMessage(-1);
                GameFileDownloader.setCompleteSize(this.task, -1);
                GameFileDownloader.release(this.task);
            }
            break;
        }
        // Every exit except the early return reaches this check, so a cancel seen by the loop
        // condition still posts 5 and marks the task finished.
        if (GameFileDownloader.getConfig(this.task).isCancelled()) {
            Message message5 = new Message();
            message5.what = 5;
            message5.obj = GameFileDownloader.getConfig(this.task);
            GameFileDownloader.getHandler(this.task).sendMessage(message5);
            GameFileDownloader.setFinished(this.task);
        }
    }
}
