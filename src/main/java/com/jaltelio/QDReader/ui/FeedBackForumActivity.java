/*
 * Hosts a FeedbackForumView built from the intent's "rid" extra, adds it to the container and asks
 * it to load posts. The back button gets a FeedBackForumClickListener.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.ui.view.FeedbackForumView;
import com.jaltelio.QDReader_C1000616.R;

public class FeedBackForumActivity extends BaseActivity {
	Context context;
	FeedbackForumView forumView;
	String rid;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.feed_back);
		
		context = this;
		container = (LinearLayout) findViewById(R.id.feedback_container);
		backButton = (Button) findViewById(R.id.btnBack);
		
		// A missing extra yields null, which is passed to the view unchanged.
		rid = getIntent().getStringExtra("rid");
		forumView = new FeedbackForumView(context, rid);
		// The forum view fills the container in both directions.
		container.addView(forumView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Posts are requested only after the view is attached to the container.
		forumView.loadPosts();
		
		backButton.setOnClickListener(backClickListener);

	}

	private LinearLayout container;
	private Button backButton;
	View.OnClickListener backClickListener = new FeedBackForumClickListener(this);
}
