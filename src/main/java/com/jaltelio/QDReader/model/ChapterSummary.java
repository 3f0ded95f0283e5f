/*
 * Minimal chapter reference holding an id, a name, a URL and the name of its volume.
 */
package com.jaltelio.QDReader.model;

public final class ChapterSummary
{
	public int chapterId;
	public String chapterName;
	public String chapterUrl;
	public String volumeName;
}
