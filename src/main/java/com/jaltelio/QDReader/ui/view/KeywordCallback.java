/*
 * Callback contract that passes a single keyword string to its implementer.
 */
package com.jaltelio.QDReader.ui.view;

public interface KeywordCallback {

	public abstract void onKeyword(String s);
}
