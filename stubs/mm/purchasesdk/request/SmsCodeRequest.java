/*
 * Stand-in for the China Mobile MM billing SDK's "send the SMS pay code again" request. There is no
 * billing server: send() issues a new 6-digit code for the session and keeps it in place of the
 * server's record.
 */
package mm.purchasesdk.request;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SmsCodeRequest {
	private static final Map<String, String> issued = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();
	private final String sessionId;

	public SmsCodeRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	public void send() {
		String code = String.valueOf(100000 + random.nextInt(900000));
		synchronized (issued) {
			issued.put(this.sessionId, code);
		}
	}
}
