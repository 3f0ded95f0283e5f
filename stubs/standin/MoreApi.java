/*
 * Stand-in for the rest of the novel site's services the app calls (reviews, interaction, user info, check-in,
 * games centre, ...), computed from the data set. Part of SiteServer.
 */
package standin;

final class MoreApi {

	private MoreApi() {
	}

	static void register() {
	}
}
