/*
 * Plain holder for an app update's version code, version name, download URL and notes.
 */
package com.jaltelio.QDReader.model;

public final class AppUpdateInfo {
	public int versionCode;
	public String versionName;
	public String downloadUrl;
	public String updateNotes;
}
