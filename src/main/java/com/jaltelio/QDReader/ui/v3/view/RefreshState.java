/*
 * Enum of the four states a pull-to-refresh header can be in.
 */
package com.jaltelio.QDReader.ui.v3.view;

public enum RefreshState {
	/**
	 * 默认状态
	 */
	CLICK_TO_REFRESH,
	/**
	 * 刷新按钮静止状态
	 */
	DROP_DOWN_TO_REFRESH,
	/**
	 * 拉动到了可以刷新的距离
	 */
	RELEASE_TO_REFRESH,
	/**
	 * 刷新中状态
	 */
	REFRESHING;
}
