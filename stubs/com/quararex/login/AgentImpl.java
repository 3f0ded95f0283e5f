/*
 * Stand-in for the Snda login SDK's data collection header: system, OS version, device id, app package and
 * version, channel (app id), network type and timestamp, under the AgentConstants codes.
 */
package com.quararex.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

final class AgentImpl implements AgentHolder {
	@Override
	public JSONObject buildHeader(Context context) {
		JSONObject header = new JSONObject();
		try {
			header.put(AgentConstants.CODE_1, AgentConstants.ANDROID);
			header.put(AgentConstants.CODE_2, Build.VERSION.RELEASE);
			header.put(AgentConstants.CODE_4, DeviceInfo.getDeviceId(context));
			header.put(AgentConstants.CODE_5, System.currentTimeMillis());
			header.put(AgentConstants.CODE_8, context.getPackageName());
			String version = AgentConstants.UNKNOWN;
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				version = info.versionName == null ? version : info.versionName;
			} catch (Exception e) {
			}
			header.put(AgentConstants.CODE_10, version);
			header.put(AgentConstants.CODE_11, SessionCallback.getSessionKey(context));
			header.put(AgentConstants.CODE_46, SmsConfirmListener.getNetworkType(context));
		} catch (JSONException e) {
			return null;
		}
		return header;
	}
}
