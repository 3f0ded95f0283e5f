/*
 * Reports whether one of several engine packages is installed on the device with at least a
 * minimum version code. It also computes the MD5 of the calling app's first signing certificate.
 * getSupportStatus asks PackageManager about each candidate package in turn. getSignatureMd5 reads
 * the app's own signatures and hashes the first one with md5Hex into lowercase hex.
 */
package com.qihoo360.mobilesafe.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 检查引擎应用的安装及版本支持情况
 */
public final class PluginSupportChecker {

    public static SupportStatus getSupportStatus(final Context mContext) {
        SupportStatus status = SupportStatus.SUPPORT;
        boolean engineApkExist = false;
        final int // 最低支持的版本号
        SDK_TO_SUPPORT = 159;
        final String[] ENGINE_PKGS =  {
                "com.qihoo360.mobilesafe",
                "com.qihoo360.mobilesafe_mtk6573",
                "com.qihoo360.mobilesafe_meizu",
                "com.qihoo360.mobilesafe_lenovo",
        };
        // Packages are checked in order. The first with a versionCode at or above 159 returns
        // SUPPORT at once, while an installed lower version only sets UNSUPPORT and the loop goes
        // on. For example, a first package at 150 and a second at 160 give SUPPORT; a single
        // package at 150 gives UNSUPPORT.
        for (String pkg : ENGINE_PKGS) {
            try {
                // A package that is not installed makes this throw, and the empty catch below
                // swallows it so the next name is tried.
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(
                        pkg, 0);
                if (pi != null) {
                    engineApkExist = true;
                    if (pi.versionCode >= SDK_TO_SUPPORT) {
                        status = SupportStatus.SUPPORT;
                        return status;
                    } else {
                        status = SupportStatus.UNSUPPORT;
                    }
                }
            } catch (final Exception e) {
            }
        }
        // UNINSTALLED wins only when none of the names resolved, so one too-old package is enough
        // to report UNSUPPORT instead.
        if (!engineApkExist) {
            status = SupportStatus.UNINSTALLED;
        }

        return status;
    }

    /**
     * 获取签名的md5值.
     */
    public static String getSignatureMd5(final Context context) {
        String mResult = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            byte[] raw;
            if (signatures != null && signatures.length > 0
                    && signatures.length != 0) {
                // Only the first signature is hashed; a null or empty array leaves the result
                // null, as does any exception.
                raw = signatures[0].toByteArray();
                // 转换成小写.
                mResult = md5Hex(raw).toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResult;
    }

    private static String md5Hex(final byte[] text) {
        StringBuffer md5 = new StringBuffer(32);
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            byte[] byteData = algorithm.digest(text);
            for (int i = 0; i < byteData.length; i++) {
                // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps two with a
                // leading zero: byte 0x0A becomes 0x10A, then "10a", then "0A"; byte -1 becomes
                // 0x1FF and "FF".
                md5.append(Integer.toHexString(0x100 | byteData[i] & 0xFF)
                        .toUpperCase().substring(1, 3));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return md5.toString();
    }

}
