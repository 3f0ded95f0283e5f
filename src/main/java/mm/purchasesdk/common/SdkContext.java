/*
 * Holds the billing SDK's process-wide state in static fields: app credentials, channel and
 * operator data, flags, the current Context, and the host, port and URLs that HttpClientFactory
 * uses. tryLock and unlock let only one initialization hold the SDK at a time, and unlock clears
 * session state through resetState. initScreenMetrics reads the display through the stored Context
 * and writes scaled layout sizes into UiResources, so setContext must come first. getImsi and
 * createTransactionId also need that Context.
 */
package mm.purchasesdk.common;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import mm.purchasesdk.fingerprint.IdentifyApp;
import mm.purchasesdk.ui.UiResources;

public class SdkContext {
    /**
     * Screen width, height and density, filled in by initScreenMetrics from the default display.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 0.0f;
    private static Context mContext = null;
    /**
     * initialized and initCode are changed under the class lock in tryLock and unlock. initCode is
     * -1 while nothing holds the lock.
     */
    private static boolean initialized = false;
    public static int initCode = -1;
    private static String appId = "";
    private static String appSecret = "";
    private static int mode = 1;
    private static String channelId = "";
    private static String operatorCode = "";
    private static String channelName = "";
    private static String productName = "";
    /**
     * Initial values differ from those resetState sets: autoRenew starts true and sdkReady false
     * here, but resetState sets them to false and true.
     */
    private static Boolean loginRequired = false;
    private static Boolean autoRenew = true;
    private static Boolean sdkReady = false;
    private static String signCert = null;
    private static String payMode = "1";
    private static String serverHost = "";
    private static String status = "0";
    private static String transactionId = null;
    private static String pendingOrder = null;
    private static String deviceId = "";
    private static boolean cacheEnabled = false;
    private static String callbackUrl = "";
    private static boolean smsEnabled = true;
    private static String imsi = "";
    private static String partnerId = "";
    private static String appVersion = "";
    private static Boolean billingEnabled = false;

    public static String getServerHost() {
        return serverHost;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns "1" when SMS is enabled and the SDK is ready, "2" when SMS is enabled but the SDK is
     * not ready, and "4" when SMS is disabled. sdkReady is unboxed here, so it must not be null.
     */
    public static String getNetworkType() {
        if (smsEnabled) {
            if (sdkReady) {
                return "1";
            } else {
                return "2";
            }
        }
        return "4";
    }

    public static String getSignCert() {
        return signCert;
    }

    public static String getPayMode() {
        return payMode;
    }

    /**
     * Reads the subscriber ID again on every call and caches it in imsi. mContext must already be
     * set. A null ID is replaced by the fixed fallback, and the result is logged at debug level.
     */
    public static String getImsi() {
        TelephonyManager tMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        imsi = tMgr.getSubscriberId();
        if (imsi == null) {
            // Fixed fallback when no subscriber id is available
            imsi = "10086";
        }
        PurchaseListenerProxy.log(0, "MMBillingSDk", "Imsi-->" + imsi);
        return imsi;
    }

    public static String getPartnerId() {
        return partnerId;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setTransactionId(String id) {
        transactionId = id;
    }

    /**
     * Built from the same fixed host and port as the other URLs, and logged at debug level.
     */
    public static String getTaacUrl() {
        String url = "http://billing.example:8089" + "/taac";
        PurchaseListenerProxy.log(0, "MMBillingSDk", "Copyright url-->" + url);
        return url;
    }

    public static void setPendingOrder(String url) {
        pendingOrder = url;
    }

    /**
     * getDefaultHost and getServerPort together give the "host:port" address used in
     * HttpClientFactory's configs.
     */
    public static String getDefaultHost() {
        return "billing.example";
    }

    public static void setServerHost(String host) {
        serverHost = host;
    }

    public static String getServerPort() {
        return "8089";
    }

    public static void setCallbackUrl(String url) {
        callbackUrl = url;
    }

    /**
     * Returns a fixed base64 certificate text. Nothing here parses it.
     */
    public static String getCaCertificate() {
        return "MIICZzCCAdKgAwIBAgIDNJv2MAsGCSqGSIb3DQEBBTAzMQswCQYDVQQGEwJDTjEkMCIGA1UE" +
               "AwwbQ01DQSBhcHBsaWNhdGlvbiBzaWduaW5nIENBMB4XDTExMDMyNDAyMjExOFoXDTMxMDMy" +
               "NDAyMjExOFowXjELMAkGA1UEBhMCQ04xMzAxBgNVBAMMKuS4reWbveenu+WKqOe7iOerr+W6" +
               "lOeUqOeJiOadg+S/neaKpOWjsOaYjjEaMBgGA1UEBRMRMjAxMTAzMjQxMDI0MjIyMjUwgZ0w" +
               "CwYJKoZIhvcNAQEBA4GNADCBiQKBgQDb7UlB5k4kdWACNBmHM+Dw9NSD0Q4o7CR3gTaciZQl" +
               "XeoCCwuYSAWuhoI5ujQsM47eH12OlIn2IwKYObwa6iVY6CLVnEhPkqQfLXPNCoOI+fFdKqLO" +
               "1YD0+RRj+4oUXi7vAVBEASeyhZesT8P6m2nPpiExlZjDqJYzX/MKYcIkvwIDAQABo2QwYjAT" +
               "BgNVHSUEDDAKBggrBgEFBQcDAzAfBgNVHSMEGDAWgBSXIbIlzOk/0qZTaEGW5ldxZ9uyjTAL" +
               "BgNVHQ8EBAMCB4AwHQYDVR0OBBYEFDTw9zOSP/ZHrahKl9qApKmRNJZiMAsGCSqGSIb3DQEB" +
               "BQOBgQB6KJgdTQoNXy4xErgbtiRXz7L+J05HM3K6ZFBUE4/cOFcEXiEuu2YekT+pAZcPm2A6" +
               "iRdYSKo7LCMIDEZUXdMKzTzkxmk39wy05QAyS6QjW8AWp9A9ufvd741IOnjnRGfN4hzuxPjR" +
               "HEG86T/+nkmYkVgl7gfLJ7mBpyRNKkzIDg==";
    }

    public static void setSignCert(String cert) {
        signCert = cert;
    }

    /**
     * Combines the app ID, device ID, partner ID and IMSI. Because getImsi runs here, mContext
     * must be set, and the cached IMSI is refreshed.
     */
    public static String createTransactionId() {
        return IdentifyApp.generateTransactionID(getAppId(), 
                                                 getDeviceId(), 
                                                 getPartnerId(), 
                                                 getImsi());
    }

    public static void setPayMode(String mode) {
        payMode = mode;
    }

    public static String getChannelName() {
        return channelName;
    }

    /**
     * Ignores its argument; setChannelName is the method that stores a channel name.
     */
    public static void setChannelNameNoop(String name) {
        // Intentionally does nothing
    }

    public static String getOperatorCode() {
        return operatorCode;
    }

    public static void setPartnerId(String id) {
        partnerId = id;
    }

    public static String getProductName() {
        return productName;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    /**
     * Returns the first five characters only when the trimmed IMSI is longer than six characters.
     * For example, a 15-digit IMSI gives its first five digits, while the five-character fallback
     * from getImsi gives "". The substring is taken from the untrimmed string.
     */
    public static String getImsiPrefix() {
        String imsiStr = getImsi();
        if (imsiStr == null || imsiStr.trim().length() <= 6) {
            return "";
        }
        return imsiStr.substring(0, 5);
    }

    public static void setChannelName(String name) {
        channelName = name;
    }

    /**
     * A null or blank model becomes "", so callers never receive null.
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model == null || model.trim().length() <= 0) {
            model = "";
        }
        return model;
    }

    public static void setOperatorCode(String code) {
        operatorCode = code;
    }

    /**
     * A null or blank release string becomes "".
     */
    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        if (version == null || version.trim().length() <= 0) {
            version = "";
        }
        return version;
    }

    public static void setProductName(String name) {
        productName = name;
    }

    /**
     * Only "0", after trimming, turns billing off. Any other text, including "1" or "", turns it
     * on, and null throws.
     */
    public static void setBillingEnabled(String enabled) {
        if (enabled.trim().equals("0")) {
            billingEnabled = false;
        }
        else {
            billingEnabled = true;
        }
    }

    public static int getMode() {
        return mode;
    }

    public static void setLoginRequired(Boolean required) {
        loginRequired = required;
    }

    /**
     * The first caller takes the lock, records its code and gets true. Every later call gets false
     * until unlock runs. Both methods synchronize on the class, so two threads cannot both win.
     */
    public synchronized static boolean tryLock(int code) {
        if (!initialized) {
            initialized = true;
            initCode = code;
            return true;
        }
        return false;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static void setAppCredentials(String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public static Boolean getBillingEnabled() {
        return billingEnabled;
    }

    /**
     * Returns null, with an error log, when no network is active; otherwise it returns the fixed
     * http URL ending in /trust. HttpClientFactory sets up SSL only if this string starts with
     * https.
     */
    public static String getTrustUrl(Context ctx) {
        ConnectivityManager conMan = (ConnectivityManager) 
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        if (netInfo == null) {
            PurchaseListenerProxy.logError("MMBillingSDk", 
                "network not exists, pls check network");
            return null;
        }
        
        netInfo.getExtraInfo();
        String baseUrl = "http://billing.example:8089";
        return baseUrl + "/trust";
    }

    /**
     * Same rule as getTrustUrl, but the path ends in /trusted3.
     */
    public static String getTrusted3Url(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) 
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null) {
            PurchaseListenerProxy.logError("MMBillingSDk", 
                "network not exists, pls check network");
            return null;
        }
        
        netInfo.getExtraInfo();
        String protocol = "http://";
        String port = ":" + 8089;
        String altHost = "billing.example";
        String endpoint = "/trusted3";
        String baseUrl = protocol + altHost + port;
        return baseUrl + endpoint;
    }

    public static void setSdkReady(Boolean ready) {
        sdkReady = ready;
    }

    public static boolean getSmsEnabled() {
        return smsEnabled;
    }

    /**
     * Returns the ID it was given, so a caller can store it and use it in one expression.
     */
    public static String setDeviceId(String id) {
        deviceId = id;
        return id;
    }

    public static void setMode(int val) {
        mode = val;
    }

    public static void setAutoRenew(Boolean renew) {
        autoRenew = renew;
    }

    public static boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public static void enableCache(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static void setSmsEnabled(boolean enabled) {
        smsEnabled = enabled;
    }

    public static Boolean getSdkReady() {
        return sdkReady;
    }

    public static Boolean getAutoRenew() {
        return autoRenew;
    }

    public static Boolean getLoginRequired() {
        return loginRequired;
    }

    public static String getStatus() {
        return status;
    }

    public static String getCallbackUrl() {
        return callbackUrl;
    }

    public static String getTransactionId() {
        return transactionId;
    }

    /**
     * Restores the UiResources margins, spacing, scale and text sizes to their base values.
     * initScreenMetrics scales these fields in place, so without this reset a second call would
     * scale values that were already scaled.
     */
    private static void reset() {
        UiResources.marginTop = 10;
        UiResources.marginBottom = 10;
        UiResources.marginSide = 10;
        UiResources.buttonSpacing = 20;
        UiResources.dialogHeightPercent = 1.0f;
        UiResources.heightScale = 1.0f;
        UiResources.textSizeDefault = 16.0f;
        UiResources.textSizeSmall = 15.0f;
        UiResources.textSizeMedium = 16.0f;
        UiResources.textSizeLarge = 18.0f;
    }

    public static void setContext(Context ctx) {
        mContext = ctx;
    }

    /**
     * Also clears mContext through resetState, so setContext must be called again before getImsi
     * or initScreenMetrics.
     */
    public synchronized static void unlock() {
        initialized = false;
        initCode = -1;
        resetState();
    }

    /**
     * Clears only the fields listed here. App credentials, partner ID, pay mode, server host and
     * the other fields keep their values.
     */
    public static void resetState() {
        mContext = null;
        channelName = "";
        mode = 1;
        operatorCode = "";
        channelId = "";
        deviceId = "";
        status = "0";
        loginRequired = false;
        autoRenew = false;
        sdkReady = true;
        billingEnabled = false;
        reset();
    }

    /**
     * Calls reset before scaling so that sizes are always computed from their base values, then
     * calls UiResources.initResources. mContext must be set, or both context reads throw
     * NullPointerException.
     */
    public static void initScreenMetrics() {
        reset();
        UiResources.initResources();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        density = dm.density;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        UiResources.screenWidth = screenWidth;
        // On screens with density below 1, the side margin starts from 5 instead of 10 before
        // scaling.
        if (density < 1) {
            UiResources.marginSide = 5;
        }

        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape scales against a 480-pixel height and an 800-pixel width. For 1280x720:
            // heightScale is 720/480 = 1.5, dialogHeight is 39*720/100 = 280.8, truncated to 280,
            // and scalePercent is 100*1280/800 = 160. marginTop then becomes 160*10/100 = 16, and
            // buttonSpacing becomes 32.
            UiResources.heightScale = (float) screenHeight / 480;
            UiResources.dialogHeightPercent = 39;
            UiResources.dialogHeight = (int) (UiResources.dialogHeightPercent * screenHeight / 100);
            UiResources.contentHeightPercent = 31;
            UiResources.contentHeight = (int) (UiResources.contentHeightPercent * screenHeight / 100);

            UiResources.scalePercent = (100 * screenWidth / 800);
            UiResources.marginTop = (int) (UiResources.scalePercent * UiResources.marginTop / 100.0f);
            UiResources.marginBottom = (int) (UiResources.scalePercent * UiResources.marginBottom / 100.0f);
            UiResources.marginSide = (int) (UiResources.scalePercent * UiResources.marginSide / 100.0f);
            UiResources.buttonSpacing = (int) (UiResources.scalePercent * UiResources.buttonSpacing / 100.0f);
            UiResources.isLandscape = true;

            // Text is resized only at density exactly 1. Large and medium text scale with
            // heightScale, and small text scales with scalePercent; at 800x480 both factors are 1,
            // so sizes stay the same.
            if (density == 1) {
                UiResources.textSizeLarge = UiResources.textSizeLarge * UiResources.heightScale;
                UiResources.textSizeSmall = (UiResources.textSizeSmall * UiResources.scalePercent) / 100;
                UiResources.textSizeMedium = UiResources.textSizeMedium * UiResources.heightScale;
            }
        } else {
            // Portrait scales both factors against an 800-pixel height. For 720x1280: heightScale
            // is 1.6, scalePercent is 160, and dialogHeight is 42*1280/100 = 537.6, truncated to
            // 537.
            UiResources.heightScale = (float) screenHeight / 800;
            UiResources.dialogHeightPercent = 42;
            UiResources.dialogHeight = (int) (UiResources.dialogHeightPercent * screenHeight / 100);
            UiResources.contentHeightPercent = 35;
            UiResources.contentHeight = (int) (UiResources.contentHeightPercent * screenHeight / 100);

            UiResources.scalePercent = (100 * screenHeight / 800);
            UiResources.marginTop = (int) (UiResources.scalePercent * UiResources.marginTop / 100.0f);
            UiResources.marginBottom = (int) (UiResources.scalePercent * UiResources.marginBottom / 100.0f);
            UiResources.marginSide = (int) (UiResources.scalePercent * UiResources.marginSide / 100.0f);
            UiResources.buttonSpacing = (int) (UiResources.scalePercent * UiResources.buttonSpacing / 100.0f);

            if (density == 1) {
                UiResources.textSizeLarge = UiResources.textSizeLarge * UiResources.heightScale;
                UiResources.textSizeSmall = (UiResources.textSizeSmall * UiResources.scalePercent) / 100;
                UiResources.textSizeMedium = UiResources.textSizeMedium * UiResources.heightScale;
            }
            UiResources.isLandscape = false;
        }
    }

    /**
     * resetState sets status back to "0".
     */
    public static void setStatus(String val) {
        status = val;
    }

    public static Context getContext() {
        return mContext;
    }

}
