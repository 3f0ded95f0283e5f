package com.jaltelio.QDReader;

import android.content.Intent;

import com.jaltelio.QDReader.ui.IntroActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader_C1000616.R;
import com.jaltelio.QDReader.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app from its splash screen and prints each screen it shows. Run: see README. */
@RunWith(RobolectricTestRunner.class)
public class QDReaderStart {
	@Test
	public void start() {
		AppHost.startServer();
		AppHost host = new AppHost();
		host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		System.out.println("screen: " + host.screen());
		String last = "";
		for (int i = 0; i < 60 && !(host.current() instanceof MainGroupActivity); i++) {
			if (host.current() instanceof IntroActivity) {
				System.out.println("tap: the intro's enter button");
				host.tap(R.id.intro_btn);
			}
			host.run(500);
			String s = host.screen();
			if (!s.equals(last)) {
				System.out.println("screen: " + s);
				last = s;
			}
		}
		host.run(3000);
		System.out.println("screen: " + host.screen());
	}
}
