/*
 * One-method contract that runs a SuspendBlock under a given Continuation.
 */
package coroutines;

import coroutinecontext.Continuation;

public interface SuspendFunction {
    public Object runSuspend(SuspendBlock block, Continuation continuation);
}
