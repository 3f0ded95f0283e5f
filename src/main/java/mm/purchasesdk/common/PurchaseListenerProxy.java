/*
 * Acts as a dynamic-proxy handler for a purchase listener. It logs each callback's name and, for
 * the four finish callbacks, the status code with its reason text from PurchaseCode, then forwards
 * the call to target and returns its result. The class also holds the SDK's level-filtered logging
 * helpers, which write to the Android log and FileLogger. loadLogLevel sets their threshold from a
 * configuration file on external storage.
 */
package mm.purchasesdk.common;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mm.purchasesdk.PurchaseCode;

public class PurchaseListenerProxy implements InvocationHandler {
    /**
     * Receives every forwarded call in invoke.
     */
    private Object target;
    private final static String TAG = PurchaseListenerProxy.class.getSimpleName();

    // Priority: 0 = debug, 1 = warning, 2 = error, anything else = info.
    private static int logLevel = 1;

    /**
     * Drops messages whose priority is below logLevel. For example, with logLevel 1, log(0, ...)
     * is dropped, while log(2, ...) goes to Log.e and to FileLogger.
     */
    public static void log(int priority, String tag, String msg) {
        if (priority < logLevel) {
            return;
        }
        switch (priority) {
            case 1:
                Log.w(tag, msg);
                FileLogger.write(tag, msg);
                break;
            case 2:
                Log.e(tag, msg);
                FileLogger.write(tag, msg);
                break;
            case 0:
                Log.d(tag, msg);
                FileLogger.write(tag, msg);
                break;
            default:
                Log.i(tag, msg);
                FileLogger.write(tag, msg);
        }
    }

    /**
     * The exception reaches the Android log only at priority 2, where it is passed to Log.e.
     * FileLogger always receives just the message.
     */
    public static void logWithException(int priority, String tag, String msg, Exception ex) {
        if (priority < logLevel) {
            return;
        }
        switch (priority) {
            case 1:
                Log.w(tag, msg);
                FileLogger.write(tag, msg);
                break;
            case 2:
                Log.e(tag, msg, ex);
                FileLogger.write(tag, msg);
                break;
            case 0:
                Log.d(tag, msg);
                FileLogger.write(tag, msg);
                break;
            default:
                Log.i(tag, msg);
                FileLogger.write(tag, msg);
        }
    }

    /**
     * Always logs at error level (2), which passes every threshold loadLogLevel can set, since 2
     * is the highest it sets.
     */
    public static void logException(String tag, String msg, Exception ex) {
        logWithException(2, tag, msg, ex);
    }

    public static void logDebug(String tag, String msg) {
        log(0, tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        log(1, tag, msg);
    }

    public static void logError(String tag, String msg) {
        log(2, tag, msg);
    }

    /**
     * Joins every line of the file without separators and reads the result as an integer. For
     * example, a file holding "2" and a newline gives "2", so logLevel becomes 2. A missing file,
     * a read error, or a number outside 0 to 2 sets logLevel to 1. Text that is not a number makes
     * new Integer throw NumberFormatException, which is not caught here, so logLevel keeps its
     * previous value.
     */
    public static void loadLogLevel() {
        String path = Environment.getExternalStorageDirectory() + "/InAppBillingLibrary/IAPConfig";

        String level = "";
        File file = new File(path);
        if (file.exists()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                while ((line = buffreader.readLine()) != null) {
                    level += line;
                }
                instream.close();
            } catch (FileNotFoundException e) {
                logLevel = 1;
                return;
            } catch (IOException e) {
                logLevel = 1;
                return;
            }

            // An empty file leaves level as "", and new Integer("") throws NumberFormatException.
            Integer number = new Integer(level);
            switch (number.intValue()) {
                case 0:
                    logLevel = 0;
                    break;
                case 1:
                    logLevel = 1;
                    break;
                case 2:
                    logLevel = 2;
                    break;
                default:
                    logLevel = 1;
                    break;
            }
        } else {
            logLevel = 1;
        }
    }

    /**
     * The method name is logged at error level so that it appears at every threshold. For the four
     * finish callbacks, args[0] must be an Integer status code, or the cast throws. Exceptions
     * thrown by the target come back wrapped in InvocationTargetException.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String methodName = method.getName();
        log(2, "PurchaseListener", methodName);

        if (methodName.compareTo("onQueryFinish") == 0) {
            PurchaseListenerProxy.logError("PurchaseListener", "query statuscode = " + args[0] + " (" + PurchaseCode.getReason(((Integer) args[0]).intValue()) + ")");
        } else if (methodName.compareTo("onInitFinish") == 0) {
            PurchaseListenerProxy.logError("PurchaseListener", "Init statuscode = " + args[0] + " (" + PurchaseCode.getReason(((Integer) args[0]).intValue()) + ")");
        } else if (methodName.compareTo("onUnsubscribeFinish") == 0) {
            PurchaseListenerProxy.logError("PurchaseListener", "Unsubscribe statuscode = " + args[0] + " (" + PurchaseCode.getReason(((Integer) args[0]).intValue()) + ")");
        } else if (methodName.compareTo("onBillingFinish") == 0) {
            PurchaseListenerProxy.logError("PurchaseListener", "Billing statuscode = " + args[0] + " (" + PurchaseCode.getReason(((Integer) args[0]).intValue()) + ")");
        }

        // Forwards the original arguments unchanged and returns whatever the target returns.
        return method.invoke(target, args);
    }

}
