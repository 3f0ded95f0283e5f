package com.quararex.login;

import android.content.Context;

import java.util.Date;

/**
 * 提供生成32位ID的静态方法
 */
public final class IdGenerator {
	/**
	 * 生成32位的ID
	 * And + 当前日期 + uuid，不足32位时补齐，超出时截去前面部分
	 */
	public static String generate() {
		StringBuilder sb = new StringBuilder();
		sb.append("And");
		// 当天日期
		sb.append(DateFormatter.format(new Date()));
		try {

			// 追加 AppConfig 的 uuid
			sb.append(AppConfig.uuid());
		} catch (Exception e) {
			LoginCallback.error("E","uuid error",e);
		}

		String temp = sb.toString();
		// 不够32位时补齐，超出时截去前面部分
		int max = 32;
		int length = temp.length();
		int diff = max - length;
		if (diff >= 0) {
			String pad = StringPadder.pad(diff);
			temp += pad;
		} else {
			temp = temp.substring(diff * -1);
		}
		return temp.toString();
	}

	/**
	 * 
	 * 生成32位的ID
	 * A + 设备标识前16位 + 当前毫秒数，不足32位时补齐，超出时截去前面部分
	 */
	public static String generate(Context context) {

		StringBuilder sb = new StringBuilder();
		sb.append("A");
		try {

			String strId = com.quararex.login.DeviceInfo.getDeviceId(context);
			
			strId = strId == null ? "" : strId;
			// 长度大于16时取前16位
			if (strId.length() > 16) {
				strId = strId.substring(0, 16);
			}
			
			sb.append(strId);
			
		} catch (Exception e) {
			LoginCallback.error("E","uuid error",e);
		}
		// 毫秒数
		sb.append(System.currentTimeMillis());
		String temp = sb.toString();
		// 不够32位时补齐，超出时截去前面部分
		int max = 32;
		int length = temp.length();
		int diff = max - length;
		if (diff >= 0) {
			String pad = StringPadder.pad(diff);
			temp += pad;
		} else {
			temp = temp.substring(diff * -1);
		}
		return temp.toString();
	}
}
