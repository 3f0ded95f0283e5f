/*
 * Stand-in for the Snda login SDK's provider of the data collection message header.
 */
package com.quararex.login;

import android.content.Context;

import org.json.JSONObject;

public interface AgentHolder {
	JSONObject buildHeader(Context context);
}
