/*
 * Stand-in for the Snda login SDK's constants used by the device information helpers.
 */
package com.quararex.login;

public final class Constants {
	public static final String NETWORK_TYPE_DEFAULT = "Unknown";
}
