/*
 * Runs one Union API call off the main thread and hands the outcome to a ProgressListener on the
 * main thread. doInBackground calls doRequest, which checks the network, builds the query for
 * apiType, sends it through the client taken from ClientCache and reduces the reply to a status
 * code or a parsed object. onPostExecute then passes that value to the listener unless the host
 * Activity is finishing. Numeric results double as error codes: 600 for no network or any
 * exception, 610 for an empty parse, otherwise the HTTP status.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.qihoo360.union.utils.SysUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 跟服务器的 Union API 交互统一异步类
 */
public final class ApiRequestTask extends AsyncTask {
    private Context context;
    /**
     * Picks the URL from StatReporter.reportUrls, the body layout, GET or POST, and whether a 200
     * is parsed or reported as a bare status.
     */
    private int apiType;
    private ProgressListener listener;
    /**
     * Executes every request; it is fetched once in the constructor, so it must be ready before
     * the task is built.
     */
    private ApiUrlConfig urlConfig;
    private Object params;

    /**
     * 创建 API 请求任务
     */
    ApiRequestTask(Context cxt, int type, ProgressListener l, Object params) {
        this.context = cxt;
        this.apiType = type;
        this.listener = l;
        this.params = params;
        this.urlConfig = ClientCache.getInstance().getClient(null);
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final Object doInBackground(Object... arg0) {
        return doRequest();
    }

    /**
     * Returns an Integer code or whatever ApiResponseFactory builds; the only exit that skips the
     * HTTP path is the 600 for no network.
     */
    private Object doRequest() {
        Object result;

        // 1.首先检查本地网络环境
        if (!SysUtil.isNetworkAvailable(context)) {
            // Checked before building the URL, so an offline device reports 600 without any
            // request being made.
            return 600;
        } else {
            final String url = StatReporter.reportUrls[apiType];

            // 2.除类型 0 外，API请求的参数信息全部经过密钥加密传输
            String nakedBody = null;
            String crytoBody = null;
            // Types 2 and 3 send the same field list; any other type sends an empty body. Absent
            // map keys are concatenated as the text "null".
            switch (apiType) {
                case 0:
                    if (params instanceof HashMap) {
                        nakedBody = "app=" + ((HashMap) params).get("app");
                    }
                    break;
                case 1:
                    if (params instanceof HashMap) {
                        HashMap map = (HashMap) params;
                        nakedBody = "packageId=" + map.get("packageId") + "&pkgName=" + map.get("pkgName")
                                + "&appKey=" + map.get("appKey") + "&insPkg=" + map.get("insPkg")
                                + "&appVersion=" + map.get("appVersion") + "&sdkVersion=" + map.get("sdkVersion")
                                + "&deviceID=" + map.get("deviceID") + "&deviceModel=" + map.get("deviceModel")
                                + "&carrier=" + map.get("carrier") + "&access=" + map.get("access")
                                + "&os=" + map.get("os") + "&timestamp=" + map.get("timestamp");
                    }
                    break;
                case 2:
                case 3:
                    if (params instanceof HashMap) {
                        HashMap map = (HashMap) params;
                        nakedBody = "packageId=" + map.get("packageId") + "&appid=" + map.get("appid")
                                + "&pkgName=" + map.get("pkgName") + "&appVersion=" + map.get("appVersion")
                                + "&sdkVersion=" + map.get("sdkVersion") + "&deviceID=" + map.get("deviceID")
                                + "&deviceModel=" + map.get("deviceModel") + "&carrier=" + map.get("carrier")
                                + "&access=" + map.get("access") + "&os=" + map.get("os")
                                + "&timestamp=" + map.get("timestamp");
                    }
                    break;
                default:
                    nakedBody = "";
                    break;
            }

            StringBuilder urlBuilder = new StringBuilder();
            // Type 0 puts its single app parameter straight into the query string.
            if (apiType == 0) { // 当前API请求参数不需要加密传输
                urlBuilder.append(url).append("?").append(nakedBody);
            } else {
                // The body is turned into Base64, passed through encryptDes with a fixed key,
                // URL-encoded, and sent as the single para parameter.
                crytoBody = URLEncoder.encode(CryptoUtil.encryptDes(new String(
                        Base64.encodeBase64(nakedBody.getBytes())), "YOUR_SECRET_KEY"));
                urlBuilder.append(url).append("?para=").append(crytoBody);
            }

            final String apiUrl = urlBuilder.toString();

            HttpResponse response = null;
            HttpUriRequest request = null;

            try {
                // Types 1 to 3 use GET; every other type is sent as a POST, still with its data in
                // the query string.
                switch (apiType) {
                    case 1:
                    case 2:
                    case 3:
                        request = new HttpGet(apiUrl);
                        break;
                    default:
                        request = new HttpPost(apiUrl);
                        break;
                }

                response = urlConfig.execute(request);

                // 3.1 match the status code with the excepted defined code
                int statusCode = response.getStatusLine().getStatusCode();
                if (200 == statusCode) { // OK
                    // For these types a 200 alone is the answer, so the body is not read; e.g.
                    // type 2 with status 200 yields result 200.
                    if (apiType == 1
                            || apiType == 2
                            || apiType == 3) {
                        result = statusCode;
                    } else {
                        result = ApiResponseFactory.create(context, apiType, response);

                        if (result == null) {
                            // 610 marks a 200 whose body the factory could not turn into an
                            // object.
                            result = 610;
                        }
                    }
                } else { // FAILED
                    result = statusCode;
                }
            } catch (IOException ioException) {
                Log.d("ApiAsyncTask",
                        "Union API encounter the IO exception[mostly is timeout exception]",
                        ioException);
                // Timeouts and other I/O failures are reported as 600, the same code as no
                // network.
                result = 600;
            } catch (Exception exception) {
                Log.d("ApiAsyncTask", "Union API encounter the other exception", exception);
                result = 600;
            } finally {
                // Runs on every path so the connection is aborted and any unread entity is
                // consumed, freeing it for the next request.
                if (request != null) {
                    request.abort();
                }

                if (response != null) {
                    try {
                        HttpEntity en = response.getEntity();
                        if (en != null) {
                            en.consumeContent();
                        }
                    } catch (IOException e) {
                        Log.d("ApiAsyncTask", "release low-level resource error");
                    }
                }
            }
        }
        
        return result;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        if (listener != null) {
            // judge if the activity has been finishing
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }

            if (result == null) {
                // A null result reaches the listener as 610.
                listener.onResult(apiType, 610);
            } else if (result instanceof Integer) {
                // A 200 for type 1 and a 200 from any other type both pass the boxed value;
                // non-200 codes such as 600 or 404 are passed as a primitive int.
                if ((apiType == 1) && (200 == ((Integer) result).intValue())) {
                    listener.onResult(apiType, (Integer) result);
                } else if (200 != ((Integer) result).intValue()) {
                    listener.onResult(apiType, ((Integer) result).intValue());
                } else {
                    listener.onResult(apiType, result);
                }
            } else {
                listener.onResult(apiType, result);
            }
        }
    }
}
