package com.quararex.login;

import com.quararex.openapi.login.LoginFacade;

final class InitTask implements Runnable {
	final ServiceProvider service;

	InitTask(ServiceProvider service) {
		this.service = service;
	}

	@Override
	public final void run() {
		ServiceProvider.getInstance(service).send(-10801019, LoginFacade.getErrorMessage(-10801019),
				ServiceProvider.getAppId(service), ServiceProvider.getAppKey(service));
	}
}
