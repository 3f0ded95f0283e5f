/*
 * Base for Callable tasks that keep their inputs in the args array.
 */
package unnamed;

import java.util.concurrent.Callable;

abstract class ParamCallable implements Callable {

	Object[] args;

	ParamCallable(byte ignored) {
	}

}
