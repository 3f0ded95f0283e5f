package com.quararex.login;

final class Closure00000000000 implements Runnable {
	final Dispatcher dispatcher;
    final int type;
    final String parameters;

    Closure00000000000(Dispatcher dispatcher, int type, String parameters) {
		this.dispatcher = dispatcher;
		this.type = type;
		this.parameters = parameters;
	}

	@Override
	public final void run() {
    	Dispatcher.getClient(dispatcher).send(type, parameters, null);
    }
}
