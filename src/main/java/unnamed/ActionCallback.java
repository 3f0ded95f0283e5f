/*
 * One-method callback; TopBarBinder hands one to the click listener it installs on the back
 * button.
 */
package unnamed;

public abstract interface ActionCallback {
	public abstract void run();
}
