package com.quararex.login;

final class DispatchRunnable implements Runnable {
	final Dispatcher dispatcher;
    final int type;
    final String parameters;

    DispatchRunnable(Dispatcher dispatcher, int type, String parameters) {
		this.dispatcher = dispatcher;
		this.type = type;
		this.parameters = parameters;
	}

	@Override
	public final void run() {
    	Dispatcher.getClient(dispatcher).send(type, parameters, null);
    }
}
