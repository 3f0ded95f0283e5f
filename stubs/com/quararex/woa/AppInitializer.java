/*
 * Stand-in for the Snda login SDK's initialisation: loads the account store and the session of the
 * application context.
 */
package com.quararex.woa;

import android.content.Context;

import com.quararex.login.AccountManager;

public final class AppInitializer {
	public static void init(Context context) {
		AccountManager.initAccountCache(context);
		AccountManager.initSession(context);
		AccountManager.restoreSession(context);
	}
}
