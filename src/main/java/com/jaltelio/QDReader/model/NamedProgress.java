/*
 * Plain holder for a task name, its progress value and a timestamp.
 */
package com.jaltelio.QDReader.model;

public final class NamedProgress{
	public String taskName;
	public int progress;
	public long timestamp;
}
