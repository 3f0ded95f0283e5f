package com.quararex.login;

final class AmountTextWatcher implements Runnable {

	final LoginHelper controller;
	final int code;
	final String name;
	final String value;

	AmountTextWatcher(LoginHelper controller, int code, String name, String value) {
		this.controller = controller;
		this.code = code;
		this.name = name;
		this.value = value;
	}

	@Override
	public final void run() {
		LoginHelper.getSession(controller).post(code, name, value);
	}
}
