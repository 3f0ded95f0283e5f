/*
 * Describes one chapter of a book: its id, name, volume, VIP and download flags, price, word and
 * praise counts, and time fields. It can be turned into a database row through toContentValues, or
 * passed between Android components as a Parcelable. The parcel and the row carry the same eleven
 * fields; volumeId, unitId, extraInfo and pageNum are left out of both and come back as defaults
 * after unparcelling.
 */
package com.jaltelio.QDReader.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class ChapterItem
    implements Parcelable
{

    /**
     * Raw-typed creator that Android looks up by this exact name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ChapterItemCreator();
    public int chapterId;
    public String chapterName;
    public String volumeCode;
    public int isVip;
    public int isDownloaded;
    public int price;
    public int wordsCount;
    public int praiseCount;
    public long updateTime;
    public long unitIdValue;
    public int volumeId;
    public long expiredTime;
    public long unitId;
    public ProgressStats extraInfo;
    public int pageNum;

    public ChapterItem()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one must be
     * mirrored in the other, or values shift into the wrong fields.
     */
    public ChapterItem(Parcel parcel)
    {
        chapterId = parcel.readInt();
        chapterName = parcel.readString();
        isVip = parcel.readInt();
        isDownloaded = parcel.readInt();
        price = parcel.readInt();
        updateTime = parcel.readLong();
        wordsCount = parcel.readInt();
        volumeCode = parcel.readString();
        unitIdValue = parcel.readLong();
        expiredTime = parcel.readLong();
        praiseCount = parcel.readInt();
    }

    public final ContentValues toContentValues()
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("ChapterId", Integer.valueOf(chapterId));
        contentvalues.put("ChapterName", chapterName);
        contentvalues.put("IsVip", Integer.valueOf(isVip));
        contentvalues.put("IsDownloaded", Integer.valueOf(isDownloaded));
        contentvalues.put("Price", Integer.valueOf(price));
        contentvalues.put("UpdateTime", Long.valueOf(updateTime));
        contentvalues.put("WordsCount", Integer.valueOf(wordsCount));
        contentvalues.put("VolumeCode", volumeCode);
        // The UnitId column is filled from unitIdValue, not from the unitId field.
        contentvalues.put("UnitId", Long.valueOf(unitIdValue));
        contentvalues.put("ExpiredTime", Long.valueOf(expiredTime));
        contentvalues.put("PraiseCount", Integer.valueOf(praiseCount));
        return contentvalues;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the parcel holds only primitives and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(chapterId);
        parcel.writeString(chapterName);
        parcel.writeInt(isVip);
        parcel.writeInt(isDownloaded);
        parcel.writeInt(price);
        parcel.writeLong(updateTime);
        parcel.writeInt(wordsCount);
        parcel.writeString(volumeCode);
        parcel.writeLong(unitIdValue);
        parcel.writeLong(expiredTime);
        parcel.writeInt(praiseCount);
    }
}
