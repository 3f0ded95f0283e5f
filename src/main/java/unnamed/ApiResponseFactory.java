/*
 * Turns an HTTP response into a plain map for the caller. create reads the body only for request
 * type 0 and passes it to parseJsonAppData. parseJsonAppData copies the status fields, and on
 * success turns each entry of the "data" array into a map of app fields. Nothing is shared between
 * calls: each call builds and returns a fresh HashMap, or null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponseFactory
{
  /**
   * Returns null for any request type other than 0 and for an empty or null body, so callers must
   * handle null before reading keys.
   */
  public static Object create(Context paramContext, int paramInt, HttpResponse paramHttpResponse)
  {
    HashMap localHashMap = null;
    String localString;
    // The body is read only for type 0, so other types never consume the response stream.
    if (paramInt == 0)
    {
      localString = PluginUtils.readResponseBody(paramHttpResponse);
      if (TextUtils.isEmpty(localString))
        return localHashMap;
    }
    else
    {
      localString = null;
    }
    switch (paramInt)
    {
    case 0:
      // A body that parses to nothing useful still comes back as null from here, so the two null
      // cases cannot be told apart by the caller.
      localHashMap = parseJsonAppData(paramContext, localString);
      break;
    default:
      break;
    }
    return localHashMap;
  }

  /**
   * Returns null when the string is null or is not a JSON object with an integer "errno". Once
   * "errno" has been read, the map already exists. A later JSONException, such as a missing
   * "timestamp" or an entry without "md5", is only logged, and the caller gets a partial map
   * holding "errno" and whatever was copied before the failure.
   */
  private static HashMap parseJsonAppData(Context paramContext, String paramString)
  {
    HashMap localHashMap1;
    if (paramString == null)
    {
      localHashMap1 = null;
    }
    else
    {
      localHashMap1 = null;
      try
      {
        JSONObject localJSONObject = new JSONObject(paramString);
        int i = localJSONObject.getInt("errno");
        localHashMap1 = new HashMap();
        localHashMap1.put("errno", Integer.valueOf(i));
        // An errno of 0 means success and brings the full payload. Any other value copies only
        // "errmsg" beside the code.
        if (i == 0)
        {
          localHashMap1.put("errmsg", localJSONObject.getString("errmsg"));
          localHashMap1.put("timestamp", localJSONObject.getString("timestamp"));
          localHashMap1.put("packageId", localJSONObject.getString("packageId"));
          JSONArray localJSONArray1 = localJSONObject.getJSONArray("data");
          ArrayList localArrayList = new ArrayList();
          int i5 = localJSONArray1.length();
          // An empty "data" array still stores an empty list under "data", so callers can rely on
          // the key whenever errno is 0.
          if (i5 > 0)
          {
            for (int i6 = 0; i6 < i5; i6++)
            {
              HashMap localHashMap2 = new HashMap();
              JSONObject localJSONObject3 = localJSONArray1.getJSONObject(i6);
              localHashMap2.put("appName", localJSONObject3.getString("appName"));
              // A non-numeric count goes through PluginUtils.parseIntSafe rather than getInt.
              int i7 = PluginUtils.parseIntSafe(localJSONObject3.getString("downloadCount"));
              Resources localResources = paramContext.getResources();
              String str27 = paramContext.getPackageName();
              int i8 = localResources.getIdentifier("qihoo_download_10_thousand", "string", str27);
              // The raw count is scaled to units of ten thousand, plus one, before formatting. For
              // example, "25000" becomes 25000 / 10000 + 1 = 3.5, and 3.5 fills the format
              // argument of the string resource found by name at runtime.
              localHashMap2.put("downloadCount", paramContext.getString(i8, new Object[] { Float.valueOf(1.0F + i7 / 10000.0F) }));
              localHashMap2.put("md5", localJSONObject3.getString("md5"));
              localHashMap2.put("appType", localJSONObject3.getString("appType"));
              localHashMap2.put("appDesp", localJSONObject3.getString("appDesp"));
              localHashMap2.put("apkUrl", localJSONObject3.getString("apkUrl"));
              localHashMap2.put("pkg_icon_url", localJSONObject3.getString("pkg_icon_url"));
              localHashMap2.put("apkSize", localJSONObject3.getString("apkSize"));
              localHashMap2.put("pkgName", localJSONObject3.getString("pkgName"));
              localHashMap2.put("appVersion", localJSONObject3.getString("appVersion"));
              localHashMap2.put("appId", localJSONObject3.getString("appId"));
              localArrayList.add(localHashMap2);
            }
          }
          localHashMap1.put("data", localArrayList);
        }
        else
        {
          localHashMap1.put("errmsg", localJSONObject.getString("errmsg"));
        }
      }
      catch (JSONException localJSONException)
      {
        Log.d("ApiResponseFactory", "parseJsonAppData error :" + localJSONException);
      }
    }
    return localHashMap1;
  }
}
