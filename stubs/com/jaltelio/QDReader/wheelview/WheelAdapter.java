/*
 * Stand-in for the part of the open-source android-wheel widget (not served by Maven Central)
 * that the reader's timer dialog uses: the items a WheelView shows.
 */
package com.jaltelio.QDReader.wheelview;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
