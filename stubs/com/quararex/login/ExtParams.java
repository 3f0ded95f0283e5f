/*
 * Stand-in for the Snda login SDK's holder of the passport's extra output parameters of the last login.
 */
package com.quararex.login;

public final class ExtParams {
	public static String extParamOut;
}
