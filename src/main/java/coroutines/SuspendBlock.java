/*
 * One-method callback that takes a value plus the Continuation to use.
 */
package coroutines;

import coroutinecontext.Continuation;

public interface SuspendBlock {
    Object invoke(Object value, Continuation continuation);
}
