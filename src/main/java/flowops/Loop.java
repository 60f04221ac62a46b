/*
 * Shares its single-method shape with CoroutineOwner, SuspendSource, Source and Owner.
 */
package flowops;

import coroutinecontext.Continuation;

// Owns a suspending function that its continuation re-enters with resume.
public interface Loop {
    Object resume(Object value, Continuation continuation);
}
