/*
 * Timer job that, on each run, sends a message with what set to 0 to the handler of the service
 * held by the given download listener.
 */
package unnamed;

import android.os.Message;

import com.qihoo360.union.service.UnionService;

import java.util.TimerTask;

final class UpdateTimerTask extends TimerTask {
    final ApkDownloadListener outer;

    UpdateTimerTask(final ApkDownloadListener listener) {
        super();
        outer = listener;
    }

    @Override
    public final void run() {
        final Message handlerMessage = new Message();
        handlerMessage.what = 0;
        UnionService.getHandler(outer.service).sendMessage(handlerMessage);
    }
}
