/*
 * Parcelable creator that rebuilds ApkItem objects from a Parcel and allocates typed ApkItem
 * arrays when a list is unparcelled.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.union.download.ApkItem;

public final class ApkItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new ApkItem(parcel, null);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new ApkItem[size];
	}
}
