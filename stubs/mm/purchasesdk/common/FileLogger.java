/*
 * Stand-in for the China Mobile MM billing SDK's file log: appends "time tag: message" lines to
 * InAppBillingLibrary/IAPLog on external storage, only when that folder exists (the folder whose
 * IAPConfig file PurchaseListenerProxy reads the log level from).
 */
package mm.purchasesdk.common;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {
	public static synchronized void write(String tag, String msg) {
		File dir = new File(Environment.getExternalStorageDirectory(), "InAppBillingLibrary");
		if (!dir.isDirectory()) {
			return;
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, "IAPLog"), true);
			writer.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
		} catch (IOException e) {
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
