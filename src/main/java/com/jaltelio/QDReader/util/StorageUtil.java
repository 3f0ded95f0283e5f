package com.jaltelio.QDReader.util;

import android.os.Environment;

public final class StorageUtil {

    public static boolean isSdCardAvailable() {
        return isSdCardMounted();
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }
}
