/*
 * Stand-in for the Snda login SDK's self-check context id: a new random UUID without dashes.
 */
package com.quararex.login;

import java.util.UUID;

public final class ContextIdFactory {
	public static String create() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
