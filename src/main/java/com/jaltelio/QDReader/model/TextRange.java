/*
 * Plain holder for a start position, an end position, a label and a sort order.
 */
package com.jaltelio.QDReader.model;

public final class TextRange {
	public int startPos;
	public int endPos;
	public String label;  
	public int sortOrder;
}
