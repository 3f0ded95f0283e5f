/*
 * Builds a map of request parameters and hands it to a new ApiRequestTask, whose second
 * constructor argument selects the request type: 0 for reportApp, 1 for reportInstall, 2 for
 * reportOpen and 3 for reportInstalled. Types 1 to 3 send the host app's package name, device and
 * network details read through SysUtil, and a millisecond timestamp taken when the map is built.
 * Each method returns right after execute(), and the listener is passed to ApiRequestTask
 * unchanged.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.union.utils.SysUtil;

import java.util.HashMap;
import java.util.Map;

public final class StatReporter {
    
    /**
     * Four fixed endpoint URLs, static and visible across the package.
     */
    static final String[] reportUrls = {
        "http://api.example/getAdInfo",
        "http://stat.example/union/other.htm",
        "http://stat.example/union/down.htm",
        "http://stat.example/union/install.htm"
    };
    
    /**
     * Sends a request of type 0 for the given app.
     */
    public static void reportApp(Context context, ProgressListener listener, String pkgName) {
        
        // Only the given package name is sent, under the key "app", with no device details.
        Map<String, Object> reqParams = new HashMap<String, Object>(1);
        reqParams.put("app", pkgName);
        
        ApiRequestTask request = new ApiRequestTask(context, 
            0, listener, reqParams);
        
        request.execute();
    }
    
    /**
     * Reports an installed package together with device information; skipped when the package id is -1.
     */
    public static void reportInstall(Context context, ProgressListener listener, 
        int packageId, String insPkg) {
        
        // The capacity matches the twelve keys put below; the map is made before the -1 check, so
        // a skipped call still allocates it.
        Map<String, Object> reqParams = new HashMap<String, Object>(12);
        
        if (packageId == -1) {
            return;
        }
        
        // The do-while(false) body runs exactly once and only groups the puts.
        do {

            reqParams.put("packageId", packageId);
            reqParams.put("pkgName", context.getPackageName());
            // appKey and insPkg appear only in this report, and packageId comes from the caller;
            // types 2 and 3 take appid and packageId from the stored record.
            reqParams.put("appKey", SysUtil.getAppKey(context));
            reqParams.put("insPkg", insPkg);
            reqParams.put("appVersion", SysUtil.getAppVersionName(context));
            reqParams.put("sdkVersion", "0.1.3");
            reqParams.put("deviceID", SysUtil.getDeviceId2(context));
            reqParams.put("deviceModel", SysUtil.getModel());
            reqParams.put("carrier", SysUtil.getOperatorName(context));
            reqParams.put("access", SysUtil.getNetworkType(context));
            reqParams.put("os", SysUtil.getOsVersion());
            reqParams.put("timestamp", System.currentTimeMillis());
        
        } while (false);
        
        ApiRequestTask request = new ApiRequestTask(context, 
            1, listener, reqParams);
        
        request.execute();
    }
    
    /**
     * Sends a request of type 2 for the stored record of the given package.
     */
    public static void reportOpen(Context context, ProgressListener listener, String pkgName) {
        
        Map<String, Object> reqParams = new HashMap<String, Object>(11);
        
        // The stored record supplies both ids: its count becomes packageId and its alpha value
        // becomes appid. A missing record or a count of -1 drops the report without starting a
        // task.
        ViewConfig config = LogDao.findByPackage(context, pkgName);
        if (config == null || config.getCount() == -1) {
            return;
        }
        
        do {
            
            reqParams.put("packageId", config.getCount());
            reqParams.put("appid", config.getAlphaValue());
            reqParams.put("pkgName", context.getPackageName());
            reqParams.put("appVersion", SysUtil.getAppVersionName(context));
            reqParams.put("sdkVersion", "0.1.3");
            reqParams.put("deviceID", SysUtil.getDeviceId2(context));
            reqParams.put("deviceModel", SysUtil.getModel());
            reqParams.put("carrier", SysUtil.getOperatorName(context));
            reqParams.put("access", SysUtil.getNetworkType(context));
            reqParams.put("os", SysUtil.getOsVersion());
            reqParams.put("timestamp", System.currentTimeMillis());
            
        } while (false);
        
        ApiRequestTask request = new ApiRequestTask(context, 
            2, listener, reqParams);
        
        request.execute();
    }
    
    /**
     * Sends a request of type 3 for the stored record of the given package.
     */
    public static void reportInstalled(Context context, ProgressListener listener, 
        String pkgName) {
        
        // Sends the same eleven keys as reportOpen; the put order differs, but a HashMap keeps no
        // insertion order, so only the request type 3 sets it apart.
        Map<String, Object> reqParams = new HashMap<String, Object>(11);
        
        ViewConfig config = LogDao.findByPackage(context, pkgName);
        if (config == null || config.getCount() == -1) {
            return;
        }
        
        do {

            reqParams.put("appid", config.getAlphaValue());
            reqParams.put("packageId", config.getCount());
            reqParams.put("pkgName", context.getPackageName());
            reqParams.put("appVersion", SysUtil.getAppVersionName(context));
            reqParams.put("sdkVersion", "0.1.3");
            reqParams.put("deviceID", SysUtil.getDeviceId2(context));
            reqParams.put("deviceModel", SysUtil.getModel());
            reqParams.put("carrier", SysUtil.getOperatorName(context));
            reqParams.put("access", SysUtil.getNetworkType(context));
            reqParams.put("os", SysUtil.getOsVersion());
            reqParams.put("timestamp", System.currentTimeMillis());

        } while (false);
        
        ApiRequestTask request = new ApiRequestTask(context, 
            3, listener, reqParams);
        
        request.execute();
    }
}
