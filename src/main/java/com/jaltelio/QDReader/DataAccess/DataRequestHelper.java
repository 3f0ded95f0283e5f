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
        return context == null ? null : ((BaseApplication) context.getApplicationContext()).getDataAccess();
    }

    public static String getSetting(ReaderDataStore dataStore, String key, String defaultValue) { return getSettingOrDefault(dataStore, key, defaultValue); }
    public static String getSetting(Context context, String key, String defaultValue) { return getSettingOrDefault(storeOf(context), key, defaultValue); }
    public static String getString(ReaderDataStore dataStore, String key, String defaultValue) { return getSettingOrDefault(dataStore, key, defaultValue); }
    public static String getString(Context context, String key, String defaultValue) { return getSettingOrDefault(storeOf(context), key, defaultValue); }
    public static String getValue(ReaderDataStore dataStore, String key, String defaultValue) { return getSettingOrDefault(dataStore, key, defaultValue); }
    public static String getValue(Context context, String key, String defaultValue) { return getSettingOrDefault(storeOf(context), key, defaultValue); }
    public static String getSettingValue(ReaderDataStore dataStore, String key, String defaultValue) { return getSettingOrDefault(dataStore, key, defaultValue); }
    public static String getSettingValue(Context context, String key, String defaultValue) { return getSettingOrDefault(storeOf(context), key, defaultValue); }
    public static String getStringValue(ReaderDataStore dataStore, String key, String defaultValue) { return getSettingOrDefault(dataStore, key, defaultValue); }
    public static String getStringValue(Context context, String key, String defaultValue) { return getSettingOrDefault(storeOf(context), key, defaultValue); }
    public static String getPreference(ReaderDataStore dataStore, String key, String defaultValue) { return getSettingOrDefault(dataStore, key, defaultValue); }
    public static String getPreference(Context context, String key, String defaultValue) { return getSettingOrDefault(storeOf(context), key, defaultValue); }
    public static String getSettingCmUserTicket(ReaderDataStore dataStore, String key, String defaultValue) { return getSettingOrDefault(dataStore, key, defaultValue); }
    public static String getSettingCmUserTicket(Context context, String key, String defaultValue) { return getSettingOrDefault(storeOf(context), key, defaultValue); }

    public static void putSetting(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void saveSetting(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void saveSetting(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void putString(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void putString(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void setValue(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void setValue(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void saveString(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void saveString(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void setSetting(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void setSetting(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void saveValue(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void saveValue(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void setString(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void setString(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void saveSettingValue(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void saveSettingValue(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void save(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void save(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
    public static void recordClickEvent(ReaderDataStore dataStore, String key, String value) { putSetting(dataStore, key, value); }
    public static void recordClickEvent(Context context, String key, String value) { putSetting(storeOf(context), key, value); }
}
