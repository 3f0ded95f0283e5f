/*
 * Filters log messages against a static minimum level and writes each accepted message to both the
 * Android log and FileLogger, choosing the Android log call from the numeric severity. As a proxy
 * handler it answers every call with null.
 */
package mm.purchasesdk.common;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class LogUtil implements InvocationHandler {
    /**
     * Messages with a severity below this value are dropped. At -1, every severity of 0 or more
     * passes; for example, severity 5 passes and is logged as info.
     */
    public static int logLevel = -1;
    private static boolean enabled = true;
    public static String sessionCode = "0";
    public static String sessionStatus = "0";

    // Severity: 0 = debug, 1 = warning, 2 = error, anything else = info.
    public static void log(int severity, String tag, String message) {
        if (severity < logLevel) {
            return;
        }
        switch (severity) {
            case 1:
                Log.w(tag, message);
                FileLogger.write(tag, message);
                break;
            case 2:
                Log.e(tag, message);
                FileLogger.write(tag, message);
                break;
            case 0:
                Log.d(tag, message);
                FileLogger.write(tag, message);
                break;
            default:
                Log.i(tag, message);
                FileLogger.write(tag, message);
                break;
        }
    }

    /**
     * Only severity 2 hands the exception to the Android log. FileLogger receives just the message
     * at every severity.
     */
    public static void logWithException(int severity, String tag, String message, Exception ex) {
        if (severity < logLevel) {
            return;
        }
        switch (severity) {
            case 1:
                Log.w(tag, message);
                FileLogger.write(tag, message);
                break;
            case 2:
                Log.e(tag, message, ex);
                FileLogger.write(tag, message);
                break;
            case 0:
                Log.d(tag, message);
                FileLogger.write(tag, message);
                break;
            default:
                Log.i(tag, message);
                FileLogger.write(tag, message);
                break;
        }
    }

    /**
     * Every proxied method call is answered with null, and no target is called.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
