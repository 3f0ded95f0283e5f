/*
 * Stand-in for the China Mobile MM billing SDK's SIM settings: whether HttpClientFactory checks that
 * the SIM belongs to China Mobile before billing over SMS (on, as in the SDK's default).
 */
package mm.purchasesdk.common;

public class SimSettings {
	private static boolean simCheckEnabled = true;

	public static boolean isSimCheckEnabled() {
		return simCheckEnabled;
	}
}
