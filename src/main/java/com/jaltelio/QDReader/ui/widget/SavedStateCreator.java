/*
 * Parcelable creator that rebuilds QDSlidingPaneLayout.SavedState from a parcel and makes typed
 * arrays of it when the pane's state is restored.
 */
package com.jaltelio.QDReader.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

// Referenced classes of package com.jaltelio.QDReader.ui.widget:
//            QDSlidingPaneLayout

final class SavedStateCreator implements android.os.Parcelable.Creator {

    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new QDSlidingPaneLayout.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the requested length whose slots are all null.
        return new QDSlidingPaneLayout.SavedState[i];
    }
}
