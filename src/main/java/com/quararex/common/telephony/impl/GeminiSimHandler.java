/*
 * Implements IdProvider for builds whose TelephonyManager declares per-card methods ending in
 * Gemini and which provide a class named android.telephony.gemini.GeminiSmsManager, all reached
 * through reflection. Unlike DualSimHandler, it keeps only the Context and passes the caller's
 * card slot straight through as the int argument. isSupported probes for each needed method by
 * name and parameter types. Checked reflection exceptions are printed and swallowed, giving null
 * or no send.
 */
package com.quararex.common.telephony.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.quararex.device.sim.IdProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class GeminiSimHandler implements IdProvider {

	/**
	 * Each has* probe starts true and becomes false only when getDeclaredMethod fails for the
	 * given name with a single int parameter. Nothing is invoked.
	 */
	private static boolean hasSimSerialNumberGemini() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getSimSerialNumberGemini", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	private static boolean hasNetworkTypeGemini() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getNetworkTypeGemini", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	private static boolean hasSimStateGemini() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getSimStateGemini", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	private static boolean hasLine1NumberGemini() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getLine1NumberGemini", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	private static boolean hasNetworkOperatorGemini() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getNetworkOperatorGemini", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	private static boolean canSendTextMessageGemini() {
		try {
			// The SMS class is loaded by name, so the code builds without it, and a device lacking
			// it makes this probe return false.
			Class<?> cls = Class
					.forName("android.telephony.gemini.GeminiSmsManager");
			try {
				// The parameter order differs from the SmsManager variants: the int card argument
				// comes fourth, before the two PendingIntents.
				cls.getDeclaredMethod("sendTextMessageGemini",
						String.class, String.class, String.class, Integer.TYPE,
						PendingIntent.class, PendingIntent.class);
			} catch (SecurityException e) {
				e.printStackTrace();
				return false;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean hasDeviceIdGemini() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getDeviceIdGemini", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	private static boolean hasSubscriberIdGemini() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getSubscriberIdGemini", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}
	
	private static boolean hasNetworkOperatorNameGemini() {
		boolean support = true;
		try {
			TelephonyManager.class.getDeclaredMethod(
					"getNetworkOperatorNameGemini", Integer.TYPE);
		} catch (SecurityException e) {
			support = false;
		} catch (NoSuchMethodException e) {
			support = false;
		}
		return support;
	}

	private GeminiSimHandler() {
	}

	/**
	 * Only the Context is stored, and no per-card values are read up front.
	 */
	public GeminiSimHandler(Context context) {
		appContext = context;
	}

	private Context appContext;

	@Override
	public final String getSubscriberId(int cardSlot) {
		TelephonyManager _manager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		Method m = null;
		try {
			m = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini",
					Integer.TYPE);
			try {
				// The slot is passed unchanged, so slot 1 becomes Integer 1 for
				// getSubscriberIdGemini.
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
		// Reached after any caught lookup or invocation failure.
		return null;
	}

	@Override
	public final void sendTextMessage(String number, String text, int cardSlot) {
		try {
			// The class is resolved on every send. If it is missing, the outer catch prints the
			// error and the method returns without sending.
			Class<?> cls = Class
					.forName("android.telephony.gemini.GeminiSmsManager");
			Method m = null;
			try {
				m = cls.getDeclaredMethod("sendTextMessageGemini",
						String.class, String.class, String.class, Integer.TYPE,
						PendingIntent.class, PendingIntent.class);
				m.setAccessible(true);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// For a static method, invoke ignores the receiver, so passing cls behaves like null.
			// The other arguments are the destination, null, the text, the slot, and no sent or
			// delivery PendingIntents.
			try {
				// 以类对象作为接收者调用静态方法
				m.invoke(cls, number, null, text, cardSlot, null, null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public final boolean isSupported() {
		// Nine probes run. canSendTextMessageGemini runs last, so the class load happens only
		// after every TelephonyManager probe has passed.
		if (hasSimStateGemini() && hasSimSerialNumberGemini()
				&& hasNetworkTypeGemini() && hasNetworkOperatorGemini()
				&& hasNetworkOperatorNameGemini() && hasLine1NumberGemini()
				&& hasDeviceIdGemini() && hasSubscriberIdGemini()
				&& canSendTextMessageGemini()) {
			return true;
		}
		return false;
	}

}
