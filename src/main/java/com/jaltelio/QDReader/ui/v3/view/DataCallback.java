/*
 * Callback that receives one JSON object once data has loaded.
 */
package com.jaltelio.QDReader.ui.v3.view;

import org.json.JSONObject;

public interface DataCallback {

	void onDataLoaded(JSONObject jsonObject);
}
