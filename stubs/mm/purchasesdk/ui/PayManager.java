/*
 * Stand-in for the China Mobile MM billing SDK's pay session manager: keeps the number of pay attempts
 * of the current order; clearState starts a new attempt count.
 */
package mm.purchasesdk.ui;

public class PayManager {
	private static PayManager instance;
	private int attempts;

	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	public synchronized void clearState() {
		this.attempts = 0;
	}
}
