/*
 * Stand-in for the China Mobile MM billing SDK's order information shown in the pay dialog
 * (session, captcha id, order count, and which inputs the order needs).
 */
package mm.purchasesdk.ui;

public class PayInfo {
	private final String sessionId;
	private final String checkId;
	private final int orderCount;
	private final boolean multiSubs;
	private final boolean needPassword;
	private final boolean needCaptcha;

	public PayInfo(String sessionId, String checkId, int orderCount, boolean multiSubs, boolean needPassword,
			boolean needCaptcha) {
		this.sessionId = sessionId;
		this.checkId = checkId;
		this.orderCount = orderCount;
		this.multiSubs = multiSubs;
		this.needPassword = needPassword;
		this.needCaptcha = needCaptcha;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getCheckId() {
		return checkId;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public boolean isMultiSubs() {
		return multiSubs;
	}

	public boolean needsPassword() {
		return needPassword;
	}

	public boolean needsCaptcha() {
		return needCaptcha;
	}
}
