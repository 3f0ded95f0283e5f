/*
 * Implements IdProvider for telephony builds whose TelephonyManager and SmsManager declare extra
 * per-card methods ending in Ext, and reaches all of them through reflection. The constructor
 * reads a main and a sub phone type once and caches them. getSubscriberId and sendTextMessage then
 * map the caller's card slot to one of those two cached values and pass it as the int argument of
 * the Ext call. isSupported probes by name and parameter types for the Ext methods the class
 * calls, plus several more. Checked reflection exceptions are printed and swallowed, so a failed
 * lookup gives null or no send instead of an exception.
 */
package com.quararex.common.telephony.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.device.sim.IdProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DualSimHandler implements IdProvider {

	/**
	 * 检测手机开启的SIM卡驱动的类型
	 */
	private static int readDefSubPhoneType(Context context) {
		// getDeclaredMethod only sees methods declared on TelephonyManager itself, not inherited
		// ones. The lookup and the call happen on every invocation, and the boxed Integer result
		// is unboxed as the return value.
		TelephonyManager _manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		Method m = null;
		try {
			m = TelephonyManager.class.getDeclaredMethod("getDefSubPhoneType");
			try {
				return (Integer) m.invoke(_manager);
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
		// -1 stands for any failed lookup or invocation. The constructor caches it unchanged, so a
		// later Ext call would receive -1 as its int argument.
		return -1;
	}

	/**
	 * 检测手机开启的SIM卡驱动的类型
	 */
	private static int readDefMainPhoneType(Context context) {
		// Same pattern as the sub-type reader, but its result becomes the value used for card slot
		// 0.
		TelephonyManager _manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		Method m = null;
		try {
			m = TelephonyManager.class
					.getDeclaredMethod("getDefMainPhoneType");
			try {
				return (Integer) m.invoke(_manager);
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
		return -1;
	}

	/**
	 * 检测是否支持获取主副卡类型
	 */
	private static boolean hasDefPhoneTypes() {
		// Both lookups must succeed. If the first throws, the second is skipped and the result
		// stays false.
		boolean state = false;
		try {
			TelephonyManager.class.getDeclaredMethod("getDefMainPhoneType");
			TelephonyManager.class.getDeclaredMethod("getDefSubPhoneType");
			state = true;
		} catch (SecurityException e) {
			state = false;
		} catch (NoSuchMethodException e) {
			state = false;
		}
		return state;
	}

	/**
	 * 检测是否支持获取IMSI
	 */
	private static boolean hasSubscriberIdExt() {
		// Starts true and is cleared only when the lookup of getSubscriberIdExt(int) fails. The
		// method's existence alone decides the answer, since it is never invoked here.
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getSubscriberIdExt", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持这发送短信
	 */
	private static boolean canSendTextMessageExt() {
		try {
			// Parameter types must match exactly, including the Bundle and the trailing int, or
			// getDeclaredMethod throws. sendTextMessage looks up the identical signature.
			SmsManager.class.getDeclaredMethod(
					"sendTextMessageExt", String.class, String.class,
					String.class, PendingIntent.class, PendingIntent.class,
					Bundle.class, Integer.TYPE);
		} catch (SecurityException e) {
			e.printStackTrace();
			return false;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 检测是否支持电话号码获取
	 */
	private static boolean hasLine1NumberExt() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getLine1NumberExt", Integer.TYPE);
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
	private static boolean hasDeviceIdExt() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getDeviceIdExt", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持获取SIM卡序列钥
	 */
	private static boolean hasIccSerialNumber() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getIccSerialNumber", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * 检测是否支持获取网络类型
	 */
	private static boolean hasNetworkTypeExt() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getNetworkTypeExt", Integer.TYPE);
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
	private static boolean hasNetworkOperatorExt() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getNetworkOperatorExt", Integer.TYPE);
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
	private static boolean hasNetworkOperatorNameExt() {
		boolean state = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getNetworkOperatorNameExt", Integer.TYPE);
		} catch (SecurityException e) {
			state = false;
		} catch (NoSuchMethodException e) {
			state = false;
		}
		return state;
	}

	/**
	 * 检测是否支持获取SIM卡状态
	 */
	private static boolean hasIccState() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod("getIccState",
					Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	/**
	 * Keeping the no-argument constructor private means every instance has a Context and has both
	 * phone types read up front.
	 */
	private DualSimHandler() {
	}
	
	public DualSimHandler(Context context) {
		appContext = context;
		// Phone types are read only here and never refreshed. Both per-card operations use these
		// cached values rather than the slot number.
		mMainPhoneType = readDefMainPhoneType(context);
		mSubPhoneType = readDefSubPhoneType(context);
	}

	private Context appContext;
	private int mMainPhoneType;
	private int mSubPhoneType;

	@Override
	public final String getSubscriberId(int cardSlot) {
		// 卡槽0对应主卡类型，其余对应副卡类型
		int phoneType = cardSlot != 0 ? mSubPhoneType : mMainPhoneType;
		TelephonyManager _manager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		Method m = null;
		try {
			m = TelephonyManager.class.getDeclaredMethod("getSubscriberIdExt",
					Integer.TYPE);
			try {
				// The Ext method receives a phone type, not a slot. Slot 0 passes mMainPhoneType,
				// while 1, 2 or -1 all pass mSubPhoneType.
				return (String) m.invoke(_manager, Integer.valueOf(phoneType));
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
		// null covers every caught failure, so callers cannot tell a failed call apart from a null
		// result of the Ext method.
		return null;
	}

	@Override
	public final void sendTextMessage(String number, String text, int cardSlot) {
		// Same slot-to-phone-type mapping as getSubscriberId, so only slot 0 selects the main
		// type.
		int phoneType = cardSlot != 0 ? mSubPhoneType : mMainPhoneType;
		SmsManager _smsManager = SmsManager.getDefault();
		Method m = null;
		try {
			m = SmsManager.class.getDeclaredMethod("sendTextMessageExt",
					String.class, String.class, String.class,
					PendingIntent.class, PendingIntent.class, Bundle.class,
					Integer.TYPE);
			// setAccessible lets the following invoke reach the method even if it is not public.
			m.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			// Arguments in order are the destination, null for the second String, the text, no
			// sent or delivery PendingIntents, a null Bundle, and the phone type autoboxed for the
			// int parameter.
			m.invoke(_smsManager, number, null, text, null, null, null,
					phoneType);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean isSupported() {
		// Short-circuit && stops at the first missing method. Nothing is cached, so every call
		// repeats the reflection probes.
		if (hasDefPhoneTypes() && hasSubscriberIdExt() && hasIccState()
				&& hasNetworkOperatorExt() && hasNetworkOperatorNameExt()
				&& hasIccSerialNumber() && hasDeviceIdExt()
				&& hasLine1NumberExt() && hasNetworkTypeExt()
				&& canSendTextMessageExt()) {
			return true;
		}
		return false;
	}

}
