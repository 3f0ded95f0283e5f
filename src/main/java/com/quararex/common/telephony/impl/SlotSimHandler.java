/*
 * Implements IdProvider for builds where TelephonyManager and SmsManager overload standard
 * methods, such as getSubscriberId and sendTextMessage, with an extra int card argument. Those
 * overloads are called by reflection, with the caller's card slot passed unchanged as that int.
 * isSupported checks that each probed overload exists. Checked reflection exceptions raised during
 * the calls are printed and swallowed.
 */
package com.quararex.common.telephony.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.device.sim.IdProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SlotSimHandler implements IdProvider {

	/**
	 * Set by the public constructor and used to fetch TelephonyManager on each getSubscriberId
	 * call.
	 */
	private Context appContext;

	/**
	 * 检测是否支持获取IMSI
	 */
	private static boolean hasSubscriberId() {
		// The lookup asks specifically for getSubscriberId(int). The no-argument getSubscriberId
		// does not match, so a device without the per-slot overload reports false.
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getSubscriberId", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持获取SIM卡状态
	 */
	private static boolean hasSimState() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod("getSimState",
					Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持获取SIM序列钥
	 */
	private static boolean hasSimSerialNumber() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getSimSerialNumber", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持获取NetworkOperator
	 */
	private static boolean hasNetworkOperator() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getNetworkOperator", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持获取NetworkOperatorName
	 */
	private static boolean hasNetworkOperatorName() {
		boolean state = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getNetworkOperatorName", Integer.TYPE);
		} catch (SecurityException e) {
			state = false;
		} catch (NoSuchMethodException e) {
			state = false;
		}
		return state;
	}

	/**
	 * 检测是否支持获取网络类型
	 */
	private static boolean hasNetworkType() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getNetworkType", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持获取IMEI
	 */
	private static boolean hasDeviceId() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod("getDeviceId",
					Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持获取电话号码
	 */
	private static boolean hasLine1Number() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getLine1Number", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持发送短信
	 */
	private static boolean canSendTextMessage() {
		try {
			// Here the int card parameter comes last, after both PendingIntents. sendTextMessage
			// looks up this same signature.
			SmsManager.class.getDeclaredMethod("sendTextMessage",
					String.class, String.class, String.class,
					PendingIntent.class, PendingIntent.class, Integer.TYPE);
		} catch (SecurityException e) {
			e.printStackTrace();
			return false;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private SlotSimHandler() {
	}

	/**
	 * Only the Context is stored. Each call works from the slot it is given.
	 */
	public SlotSimHandler(Context context) {
		appContext = context;
	}

	@Override
	public final String getSubscriberId(int cardSlot) {
		TelephonyManager _manager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		Method m = null;
		try {
			m = TelephonyManager.class.getDeclaredMethod("getSubscriberId",
					Integer.TYPE);
			try {
				// cardSlot goes through unchanged, so slot 0 becomes Integer 0. null is returned
				// on any caught failure.
				return (String) m.invoke(_manager, Integer.valueOf(cardSlot));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void sendTextMessage(String number, String text, int cardSlot) {
		SmsManager _smsManager = SmsManager.getDefault();
		Method m = null;
		try {
			m = SmsManager.class.getDeclaredMethod("sendTextMessage",
					String.class, String.class, String.class,
					PendingIntent.class, PendingIntent.class, Integer.TYPE);
			// Lets the invoke reach the overload even if it is not public.
			m.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			// Nulls fill the second String and both PendingIntents. cardSlot is autoboxed for the
			// trailing int parameter.
			m.invoke(_smsManager, number, null, text, null, null, cardSlot);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 所有按卡槽区分的接口都存在时才认为支持
	 */
	@Override
	public final boolean isSupported() {
		// Short-circuit evaluation stops at the first absent overload. Nothing is cached, so each
		// call repeats up to nine lookups.
		if (hasSubscriberId() && hasSimState() && hasSimSerialNumber()
				&& hasNetworkOperator() && hasNetworkOperatorName()
				&& hasNetworkType() && hasDeviceId() && hasLine1Number()
				&& canSendTextMessage()) {
			return true;
		}
		return false;
	}

}
