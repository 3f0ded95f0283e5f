/*
 * Receives the subject JSON for SubjectActivity and binds it to the header view. It then passes
 * the same JSON to the activity, which decides whether to show its extra button.
 */
package com.jaltelio.QDReader.ui.v3;

import org.json.JSONObject;

import com.jaltelio.QDReader.ui.view.JsonResultCallback;

final class SubjectDataListener implements JsonResultCallback {
	final SubjectActivity activity;

	SubjectDataListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(JSONObject json) {
		activity.headerView.bindHeader(json);
		SubjectActivity.showExtraButton(activity, json);
	}
}
