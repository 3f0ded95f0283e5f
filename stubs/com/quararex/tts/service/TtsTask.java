/*
 * Stand-in for the TTS plugin's AIDL parcelable: one text to read aloud for the app with the given package.
 */
package com.quararex.tts.service;

import android.os.Parcel;
import android.os.Parcelable;

public class TtsTask implements Parcelable {
	public String text;
	public String packageName;

	public static final Parcelable.Creator<TtsTask> CREATOR = new Parcelable.Creator<TtsTask>() {
		public TtsTask createFromParcel(Parcel in) {
			TtsTask task = new TtsTask();
			task.text = in.readString();
			task.packageName = in.readString();
			return task;
		}

		public TtsTask[] newArray(int size) {
			return new TtsTask[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeString(packageName);
	}
}
