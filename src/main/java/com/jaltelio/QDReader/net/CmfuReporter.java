package com.jaltelio.QDReader.net;

import com.jaltelio.QDReader.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CmfuReporter {
	private final BaseActivity activity;
	private ExecutorService executor;

	public CmfuReporter(BaseActivity activity) {
		this.activity = activity;
	}

	public final void trackCmfu(String datatype, String cmfuPositionId, String qdContentSetId,
			String source, String uId, String deviceId) {
		final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
				+ String.format(",CmfuTracker,%s,%s,%s,%s,%s,%s\n", datatype, cmfuPositionId, qdContentSetId,
						source, uId, deviceId);
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				write(line);
			}
		});
	}

	public final void release() {
		if (executor != null) {
			executor.shutdown();
		}
	}

	private void write(String line) {
		FileOutputStream out = null;
		try {
			File dir = new File(activity.application.getBookCache().getLogDir());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			out = new FileOutputStream(new File(dir, "cmfu.log"), true);
			out.write(line.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
