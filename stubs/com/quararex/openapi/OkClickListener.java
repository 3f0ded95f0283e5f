/*
 * Stand-in for the Snda login SDK's one-tap login job: signs in with this phone's own number (the SIM's line
 * number) at the passport stand-in; without a known number the app is asked to type it (-10801101).
 */
package com.quararex.openapi;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.quararex.login.AccountFilter;
import com.quararex.login.ApiContext;
import com.quararex.login.DialogCallback;
import com.quararex.login.HttpResponse2;
import com.quararex.login.QueryParser;
import com.quararex.login.ServiceProvider;
import com.quararex.login.StringUtils;
import com.quararex.openapi.login.LoginFacade;

public final class OkClickListener implements Runnable {
	private final Context context;
	private final ServiceProvider provider;

	public OkClickListener(Context context, ServiceProvider provider) {
		this.context = context;
		this.provider = provider;
	}

	@Override
	public void run() {
		String mobile = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			mobile = tm == null ? null : tm.getLine1Number();
		} catch (SecurityException e) {
			mobile = null;
		}
		if (mobile != null && mobile.startsWith("+86")) {
			mobile = mobile.substring(3);
		}
		if (StringUtils.isBlank(mobile)) {
			provider.onError(-10801101, LoginFacade.getErrorMessage(-10801101), null, null);
			return;
		}
		HttpResponse2 resp = DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST
				+ "/passport/mobile.shtm", "Action=onetap&Mobile=" + mobile, "UTF-8");
		if (!resp.isSuccess()) {
			provider.onError(resp.getCode(), LoginFacade.getErrorMessage(resp.getCode()), mobile, null);
			return;
		}
		String body = resp.getBody();
		if ("0".equals(QueryParser.extract(body, "AuthenState", "^$^"))) {
			provider.onError(0, LoginFacade.getErrorMessage(0), mobile, ApiContext.saveSignIn(context, body));
		} else {
			int code = Integer.parseInt(QueryParser.extract(body, "RetValue", "^$^"));
			provider.onError(code, QueryParser.extract(body, "DescMsg", "^$^"), mobile, null);
		}
	}
}
