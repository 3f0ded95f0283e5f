/*
 * Single-method callback that hands a JSON result to its implementer.
 */
package com.jaltelio.QDReader.ui.v3.view;

import org.json.JSONObject;

public abstract interface JsonCallback
{
  public abstract void onResult(JSONObject result);
}
