/*
 * Each timer tick posts a message with what=1 to the service's handler, so the timed work runs on
 * the handler's thread and not on the timer thread.
 */
package unnamed;

import android.os.Message;

import com.qihoo360.union.service.UnionService;

import java.util.TimerTask;

public final class ServiceTimerTask extends TimerTask {
    final UnionService service;

    public ServiceTimerTask(UnionService service) {
        this.service = service;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        Message message = new Message();
        message.what = 1;
        UnionService.getHandler(this.service).sendMessage(message);
    }
}
