/*
 * Stand-in for the Snda login SDK's source of a decoding key.
 */
package com.quararex.login;

public interface KeySource {
	String get();
}
