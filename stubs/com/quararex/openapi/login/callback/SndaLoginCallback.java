/*
 * Stand-in for the Snda login SDK's callback of the account logins (password, e-key, e-card, check code).
 * onError: the final result (code 0 with the session token, or an error); onResult: an e-key code is needed
 * (-10801010 / -10801020, with the login's GUID and the challenge); onQuestionResult: security-card
 * positions are needed (-10801030); onVerifyResult: a check code is needed (-10801040, with the image URL).
 */
package com.quararex.openapi.login.callback;

public interface SndaLoginCallback {
	void onError(int code, String message, String token);

	void onResult(int code, String message, String guid, String challenge);

	void onQuestionResult(int code, String message, String guid, String[] positions);

	void onVerifyResult(int code, String message, String guid, String checkCodeUrl);
}
