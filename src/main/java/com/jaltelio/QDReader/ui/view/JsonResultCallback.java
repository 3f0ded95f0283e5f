/*
 * Callback contract that hands one parsed JSON object to its implementer.
 */
package com.jaltelio.QDReader.ui.view;

import org.json.JSONObject;

public interface JsonResultCallback {

	public abstract void onResult(JSONObject jsonobject);
}
