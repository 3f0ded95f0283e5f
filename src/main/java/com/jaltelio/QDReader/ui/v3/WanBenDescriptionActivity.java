/*
 * Shows a fixed help page in a WebView, with the back image closing the activity through
 * DescriptionFinishClickListener.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public class WanBenDescriptionActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this order is required.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.wanben_description_layout);

		WebView webView = (WebView) findViewById(R.id.wanben_webview);
		// The page address is fixed; no extras are read from the intent.
		webView.loadUrl("http://3g.if.reader.example/Ploy/20131024/CompletedHelp.html");
		
		((ImageView)findViewById(R.id.back)).setOnClickListener(new DescriptionFinishClickListener(this));
	}
	
	
}
