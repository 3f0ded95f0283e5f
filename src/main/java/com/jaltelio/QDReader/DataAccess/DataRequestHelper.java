/*
 * Reads and writes string settings through a ReaderDataStore, either passed in directly or looked
 * up from a Context's application object. Every path tolerates a null store or a null context:
 * reads fall back to the default and writes do nothing.
 */
package com.jaltelio.QDReader.DataAccess;

import android.content.Context;

import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.ui.BaseApplication;

public final class DataRequestHelper {

    public static String getSettingOrDefault(ReaderDataStore dataStore, String key,
                                             String defaultValue) {
        String returnValue = defaultValue;
        if (dataStore != null) {
            TitleDescription td = dataStore.getSetting(key);
            if (td != null) {
                // The stored value comes from the titleText field of the returned
                // TitleDescription. When getSetting returns null, defaultValue is returned
                // unchanged.
                returnValue = td.titleText;
            }
        }
        return returnValue;
    }

    public static void putSetting(ReaderDataStore dataStore, String key, String value) {
        if (dataStore != null) {
            dataStore.saveSetting(key, value);
        }
    }

    private static ReaderDataStore storeOf(Context context) {
        // Requires the application context to be a BaseApplication; any other Application type
        // throws a ClassCastException here.
        return context == null ? null : ((BaseApplication) context.getApplicationContext()).getDataAccess();
    }

    public static String getSettingOrDefault(Context context, String key, String defaultValue) { return getSettingOrDefault(storeOf(context), key, defaultValue); }

    public static void putSetting(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
}
