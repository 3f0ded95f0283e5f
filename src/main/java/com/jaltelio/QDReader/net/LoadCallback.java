package com.jaltelio.QDReader.net;

public interface LoadCallback {
	void onResult(int result);

	void onCancel();

	void onFinish();
}
