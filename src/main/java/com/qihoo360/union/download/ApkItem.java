/*
 * Parcelable record describing one app download. writeToParcel and readFromParcel write and read
 * the fields in one fixed order. CREATOR, an ApkItemCreator, builds new instances on the receiving
 * side.
 */
package com.qihoo360.union.download;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ApkItemCreator;
import unnamed.DownloadThread;

/**
 *外部调用时用于标识下载项，其中url为下载地址，name为应用名字
 * 
 */
public class ApkItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ApkItemCreator();;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        this.writeToParcel(dest);
    }

    public ApkItem() {

    }

    private ApkItem(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * Public route to the private parcel constructor; the second argument is not read.
     */
    public ApkItem(Parcel parcel, ApkItem item) {
        this(parcel);
    }

    /**
     * The order here must match readFromParcel exactly, since parcel values carry no field names.
     * A new field has to be added at the same position in both methods.
     */
    public void writeToParcel(Parcel dest) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(localFileName);
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeValue(downloadTread);
    }

    public void readFromParcel(Parcel source) {
        id = source.readInt();
        name = source.readString();
        packageName = source.readString();
        localFileName = source.readString();
        url = source.readString();
        size = source.readLong();
        // readValue needs DownloadThread's class loader to rebuild the object that writeValue
        // stored.
        downloadTread = (DownloadThread) source
                .readValue(DownloadThread.class.getClassLoader());
    }

    public int id;

    public String name;

    public String packageName;

    public String localFileName;

    public String url;

    public long size;

    public String md5;

    public DownloadThread downloadTread;

}
