/*
 * Carries one pending write: the target Uri, the WriteAction kind, the column values and a
 * selection string. All four fields are public and mutable.
 */
package com.jaltelio.QDReader.DataAccess;

import android.content.ContentValues;
import android.net.Uri;

public final class DataRequest {

    public Uri uri;
    public WriteAction action;
    public ContentValues values;
    public String selection;

    public DataRequest(Uri uri, WriteAction action, ContentValues values, String selection) {
        this.uri = uri;
        this.action = action;
        this.values = values;
        this.selection = selection;
    }
}
