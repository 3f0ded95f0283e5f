/*
 * A one-method contract for something that can be dismissed.
 */
package com.jaltelio.QDReader.ui.v3.view;

public interface PageSwipeTarget {
	void dismiss();
}
