/*
 * Shares its single-method shape with SuspendSource, Loop, Source and Owner.
 */
package coroutines;

import coroutinecontext.Continuation;

// Owns a suspending function that its continuation re-enters with resume.
public interface CoroutineOwner {
    Object resume(Object value, Continuation continuation);
}
