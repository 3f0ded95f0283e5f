/*
 * Links the executor back to BackgroundTask. When the wrapped callable ends, done() posts the
 * outcome to the shared task handler: code 1 with the result, or code 3 on cancellation.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
    final BackgroundTask task;

    TaskFuture(final BackgroundTask task, final Callable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected final void done() {
        Object data = null;
        try {
            data = get();
        } catch (final InterruptedException exception) {
            Log.w("AsyncTaskEx", exception);
        } catch (final ExecutionException exception) {
            // A failure inside doInBackground is rethrown with its original cause on the executor
            // thread, and no message is posted.
            throw new RuntimeException("An error occured while executing doInBackground()", exception.getCause());
        } catch (final CancellationException exception) {
            BackgroundTask.getHandler().obtainMessage(3, new AsyncTaskResult(task, null)).sendToTarget();
            return;
        } catch (final Throwable exception) {
            throw new RuntimeException("An error occured while executing doInBackground()", exception);
        }
        BackgroundTask.getHandler().obtainMessage(1, new AsyncTaskResult(task, data)).sendToTarget();
    }
}
