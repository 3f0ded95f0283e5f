package com.jaltelio.QDReader.DataAccess;

import com.jaltelio.QDReader.model.TitleDescription;

public final class DataRequestHelper {

    public static String getSettingOrDefault(ReaderDataStore dataStore, String key,
                                             String defaultValue) {
        String returnValue = defaultValue;
        if (dataStore != null) {
            TitleDescription td = dataStore.getSetting(key);
            if (td != null) {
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
}
