/*
 * Passes the text of a tapped TextView to the host RecommendView's keywordCallback as a keyword,
 * and does nothing when no callback is set.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.TextView;

final class TitleClickListener implements View.OnClickListener {
	final RecommendView host;

	TitleClickListener(RecommendView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		TextView view = (TextView) v;
		if (this.host.keywordCallback != null) {
			this.host.keywordCallback.onKeyword(view.getText().toString());
		}
	}

}
