/*
 * Receives download start, progress and finish events, each carrying one int.
 */
package com.jaltelio.QDReader.ui;

public interface DownloadCallback {
    void onFinish(int i);

    void onProgress(int i);

    void onStart(int i);
}
