/*
 * Parcelable creator for ChapterItem: it builds one instance from a Parcel through the Parcel
 * constructor, and newArray allocates an empty ChapterItem array of the requested size.
 */
package com.jaltelio.QDReader.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ChapterItemCreator
    implements Parcelable.Creator
{

    ChapterItemCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ChapterItem(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ChapterItem[i];
    }
}
