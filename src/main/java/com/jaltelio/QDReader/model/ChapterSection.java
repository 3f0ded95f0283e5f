/*
 * A section of chapter text: the lines it holds, its start and end positions, an index, a title
 * and a URL. The lines vector is created on construction, so it is never null for a new instance.
 */
package com.jaltelio.QDReader.model;

import java.util.Vector;

public final class ChapterSection
{
	public Vector lines;
	public int endPosition;
	public int sectionIndex;
	public int startPosition;
	public String sectionTitle;
	public String sectionUrl;

	public ChapterSection()
	{
		lines = new Vector();
	}

	@Override
	public final String toString()
	{
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("length:").append(lines.size());
		stringbuilder.append("  start:").append(startPosition);
		stringbuilder.append("  end:").append(endPosition);
		return stringbuilder.toString();
	}
}
