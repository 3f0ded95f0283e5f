package com.jaltelio.QDReader.ui;

/**
 * Single-method callback that reports a yes/no outcome to its caller.
 */
public interface BooleanCallback {
	/**
	 * 该函数将对一个回调通知进行响应。
	 * 
	 * @param result 布尔值回调参数，代表某种状态结果。
	 */
	public void onResult(boolean result);
}
