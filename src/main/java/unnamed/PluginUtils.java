/*
 * Static helpers used elsewhere in the SDK for package listing, reading HTTP bodies, launching an
 * APK install, URL-encoding Chinese text and lenient parsing. None of them keep state. Most catch
 * their own errors and fall back to null, 0, an empty string or a logged stack trace instead of
 * throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ParseException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class PluginUtils {

    public static List listNonSystemPackages(Context cxt) {
        PackageManager pm = cxt.getPackageManager();
        List<PackageInfo> pkgs = pm.getInstalledPackages(0);
        List<String> pkgNames = new ArrayList<String>();
        for (PackageInfo pi : pkgs) {
            // Keeps only apps without FLAG_SYSTEM; updated system apps still carry the flag and
            // are left out.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                pkgNames.add(pi.packageName);
            }
        }

        // union1 -> union19
        pkgNames.add("com.example.qihoo360.union");
        // Adds the base name and then suffixes 1 to 19, so twenty fixed names follow the installed
        // packages even when they are not installed.
        for (int i = 1; i < 20; i++) {
            pkgNames.add("com.example.qihoo360.union" + i);
        }
        return pkgNames;
    }

    public static String readResponseBody(HttpResponse httpresponse) {
        String response = null;
        // Returns null when there is no entity or reading fails, so callers must check for null.
        if (httpresponse.getEntity() != null) {
            try {
                response = EntityUtils.toString(httpresponse.getEntity());
            } catch (ParseException e) {
                Log.d("Utils", "getStringResponse meet ParseException", e);
            } catch (IOException e) {
                Log.d("Utils", "getStringResponse meet IOException", e);
            }
        }
        return response;
    }

    /**
     * @param name Context.WINDOW_SERVICE...
     */
    public static Object getSystemServiceByName(Context cxt, String name) {
        return cxt.getApplicationContext().getSystemService(name);
    }

    public static void installApk(Context cxt, String fullPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(fullPath)),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed because the context may not be an Activity, and startActivity
            // from a non-Activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cxt.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String encodeChineseChars(String s) {
        // Only runs of CJK characters in U+4E00 to U+9FA5 are encoded; e.g. "a中b" becomes
        // "a%E4%B8%ADb", and ASCII is left as it is.
        Pattern p = Pattern.compile("([\u4e00-\u9fa5]+)");
        Matcher m = p.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            try {
                m.appendReplacement(sb, URLEncoder.encode(m.group(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static long parseLongSafe(String str) {
        long rst = 0;
        if (str != null) {
            try {
                // Surrounding spaces are trimmed, so " 42 " gives 42; null or non-numeric text
                // gives 0.
                rst = Long.parseLong(str.trim());
            } catch (NumberFormatException e) {
            }
        }
        return rst;
    }

    public static int parseIntSafe(String str) {
        int rst = 0;
        // Empty or null text and values that do not parse as base 10 all give 0, so 0 cannot tell
        // failure from a real zero.
        if (!TextUtils.isEmpty(str)) {
            try {
                rst = Integer.parseInt(str.trim(), 10);
            } catch (NumberFormatException e) {
            }
        }
        return rst;
    }

    public static String bytesToUtf8String(byte[] data, int maxLength) {
        String r = "";
        try {
            if (null == data) {
                r = "";
            } else {
                // Decodes at most maxLength bytes; a cut inside a multi-byte character ends in a
                // replacement character, and a null array gives "".
                r = new String(data, 0, Math.min(maxLength, data.length), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return r;
    }

}
