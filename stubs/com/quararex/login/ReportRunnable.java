/*
 * Stand-in for the Snda login SDK's self-check report job: sends one report through LoginReporter on a
 * worker thread.
 */
package com.quararex.login;

import org.json.JSONObject;

final class ReportRunnable implements Runnable {
	private final String name;
	private final String op;
	private final boolean needUI;
	private final JSONObject body;

	ReportRunnable(String name, String op, boolean needUI, JSONObject body) {
		this.name = name;
		this.op = op;
		this.needUI = needUI;
		this.body = body;
	}

	@Override
	public void run() {
		LoginReporter.send(name, op, needUI, body);
	}
}
