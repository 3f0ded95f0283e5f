package com.jaltelio.QDReader;

import com.quararex.openapi.login.LoginFacade;

final class LoginHandler implements Runnable {
	final PhoneBindDialog dialog;
	private final String phone;

	LoginHandler(PhoneBindDialog dialog, String phone) {
		this.dialog = dialog;
		this.phone = phone;
	}

	@Override
	public final void run() {
		LoginFacade.loginByMobileNum(dialog.loginCallback, phone, dialog.baseActivity);
	}
}
