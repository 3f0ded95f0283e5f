package com.jaltelio.QDReader.ui;

final class MainDownloadCallback implements com.quararex.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO_2 {
	MainDownloadCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void $OOOOOOOOOOOOOOOO(int flag, String result, String message) {
		switch (flag) {
		default:
			break;

		case 0:
			activity.chapterThread = new Thread(new MainAutoLoginTask(this, message));
			activity.chapterThread.start();
			break;
		}
	}

	final MainActivity activity;
}
