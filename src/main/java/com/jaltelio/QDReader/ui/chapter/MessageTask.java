/*
 * Shows a toast for a context, reusing one cached Toast per context. Repeated messages update that
 * toast's text and duration instead of creating new ones.
 */
package com.jaltelio.QDReader.ui.chapter;

import android.content.Context;
import android.widget.Toast;

final class MessageTask implements Runnable {
    final ToastHelper cache;
    private final Context context;
    private final String text;
    private final int duration;

    MessageTask(ToastHelper cache, Context context, String text, int duration) {
        this.cache = cache;
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // For a cached toast, the duration and text are updated and it is shown again.
        if (ToastHelper.getToastCache(this.cache).containsKey(this.context)) {
            Toast toast = (Toast) ToastHelper.getToastCache(this.cache).get(this.context);
            toast.setDuration(this.duration);
            toast.setText(this.text);
            toast.show();
            return;
        }
        // On first use for a context, the new toast is created, shown, and stored with the context
        // as its key.
        Toast toast2 = Toast.makeText(this.context, this.text, this.duration);
        toast2.show();
        ToastHelper.getToastCache(this.cache).put(this.context, toast2);
    }
}
