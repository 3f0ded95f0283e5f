/*
 * Builds plain threads named "Download AsyncTask #1", "#2" and so on, using an atomic counter so
 * threads created at the same time get distinct numbers.
 */
package com.jaltelio.QDReader.service.download;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber;

    DownloadThreadFactory() {
        threadNumber = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Download AsyncTask #" + threadNumber.getAndIncrement());
    }
}
