/*
 * Plain holder for one string key and its string value.
 */
package com.jaltelio.QDReader.model;

public final class NameValue{
	public String key;
	public String value;
}
