package com.jaltelio.QDReader.common;

import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;
import java.io.IOException;

public final class DirectoryManager {

    BaseApplication app;

    public String filesDir = "";
    private String cachedRoot;

    public DirectoryManager(BaseApplication app) {
        this.app = app;

        filesDir = app.getFilesDir().getAbsolutePath();

        // 如果没有本地目录，先创建一个
        String path = this.getRootDir();
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }

        // 临时目录
        path = this.getTempDir();
        f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }

        // 书籍文件
        path = this.getBookDir();
        f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }

        // 书籍封面
        path = this.getCoverDir();
        f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
            // 封面目录里面放一个空的.nomedia文件，避免被图库扫描
            f = new File(this.getCoverDir() + ".nomedia");
            if (!f.exists()) {
                try {
                    f.createNewFile();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 日志文件夹
        path = this.getLogDir();
        f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }

        // 临时封面目录
        f = new File(this.getTempCoverDir());
        if (!f.exists()) {
            f.mkdirs();
        }

        // 字体文件夹
        f = new File(this.getFontsDir());
        if (!f.exists()) {
            f.mkdirs();
        }

        // 书籍封面广告文件夹
        f = new File(this.getCoverAdDir());
        if (!f.exists()) {
            f.mkdirs();
        }

        // 游戏目录
        f = new File(this.getGameDir());
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * 游戏所在的目录
     */
    public final String getGameDir() {
        return getRootDir() + "Game/";
    }

    public final String getQdDir() {
        return getBookDir();
    }

    public final String getRootPath() {
        return getBookDir();
    }

    public final String getPath() {
        return getRootDir();
    }

    public final String getStoragePath() {
        return getRootDir();
    }

    public final String getDirectoryPath() {
        return getRootDir();
    }

    public final String getDownloadDir() {
        return getTempDir();
    }

    public final String getImageCacheDir() {
        return getTempDir();
    }

    public final String getContentUri() {
        return getGameDir();
    }

    public final String getBookDir() {
        return getRootDir() + "book/";
    }

    public final String getChapterDir(final long bookId, final int chapterId) {
        return getBookDir() + bookId + "/" + chapterId + "/";
    }

    public final String getCoverAdDir() {
        return getRootDir() + "coverad/";
    }

    public final String getCoverDir() {
        return getRootDir() + "cover/";
    }

    /*
     * 取得QDReader用文件夹
     */
    public final String getRootDir() {
        if (cachedRoot == null) {
            if (app.hasBundledBooks()) {
                cachedRoot = filesDir + "/";
                return cachedRoot;
            }

            File sdcard = new File("/sdcard");
            if (sdcard.exists() && sdcard.canWrite()) {
                cachedRoot = "/sdcard/QDReader/";
            }

            sdcard = new File("/mnt/sdcard");
            if (sdcard.exists() && sdcard.canWrite()) {
                cachedRoot = "/mnt/sdcard/QDReader/";
            }

            final boolean isSdCardExist = Environment.getExternalStorageState()
                    .equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

            if (isSdCardExist) {
                // /mnt/flash优先
                File flash = new File("/mnt/flash");
                sdcard = Environment.getExternalStorageDirectory();

                if (flash.exists() && flash.canWrite()) {
                    cachedRoot = "/mnt/flash/QDReader/";
                }
                else {
                    if (sdcard.exists() && sdcard.canWrite()) {
                        cachedRoot = sdcard.getAbsolutePath() + "/QDReader/";
                    }
                }
            }

            if (cachedRoot == null || cachedRoot.length() == 0) {
                cachedRoot = filesDir + "/";
            }
        }

        return cachedRoot;
    }

    private static long availableMegabytes(String path) {
        long megabytes = 0;

        try {
            final StatFs statFs = new StatFs(path);
            final long blockSize = statFs.getBlockSize();
            final long availableBlocks = statFs.getAvailableBlocks();

            megabytes = (availableBlocks * blockSize) / 1024 / 1024;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return megabytes;
    }

    public final void checkStorage(BaseActivity activity) {
        // 检测内存空间
        final long availableMegabytes = availableMegabytes(activity.getFilesDir()
                .getAbsolutePath());
        if (availableMegabytes < 30) {
            activity.toastHelper.show(activity, "手机存储空间不足，清理后再使用",
                    Toast.LENGTH_LONG);
        }

        // 检测SD卡空间
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // SD卡是好的
            final String root = getRootDir();
            final long sdMegabytes = availableMegabytes(root);
            if (sdMegabytes < 30) {
                activity.toastHelper.show(activity, "SD卡空间不足，清理后再使用",
                        Toast.LENGTH_LONG);
            }
        }
        else {
            // SD卡状态异常，部分功能将无法使用
            activity.toastHelper.show(activity, "SD卡状态异常，部分功能将无法使用",
                    Toast.LENGTH_LONG);
        }
    }

    public final String getTempDir() {
        if (app.hasBundledBooks()) {
            String root = "";
            File sdcard = new File("/sdcard");
            if (sdcard.exists() && sdcard.canWrite()) {
                root = "/sdcard/QDReader/";
            }

            sdcard = new File("/mnt/sdcard");
            if (sdcard.exists() && sdcard.canWrite()) {
                root = "/mnt/sdcard/QDReader/";
            }

            final boolean isSdCardExist = Environment.getExternalStorageState()
                    .equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

            if (isSdCardExist) {
                // /mnt/flash优先
                File flash = new File("/mnt/flash");
                sdcard = Environment.getExternalStorageDirectory();

                if (flash.exists() && flash.canWrite()) {
                    root = "/mnt/flash/QDReader/";
                }
                else {
                    if (sdcard.exists() && sdcard.canWrite()) {
                        root = sdcard.getAbsolutePath() + "/QDReader/";
                    }
                }
            }

            if (root == null || root.length() == 0) {
                root = filesDir + "/";
            }

            return root + "temp/";
        }

        final String path = getRootDir() + "temp/";
        return path;
    }

    public final String getTempCoverDir() {
        return getRootDir() + "tempcover/";
    }

    public final String getFontsDir() {
        return getRootDir() + "fonts/";
    }

    public final String getLogDir() {
        return getRootDir() + "log/";
    }

}
