package com.jaltelio.QDReader.Game;

final class VoteLogRequest implements Runnable {
	final GameBaseActivity activity;
	private final String url;

	VoteLogRequest(GameBaseActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		activity.networkHelper.getJson(url, "UTF-8");
	}
}
