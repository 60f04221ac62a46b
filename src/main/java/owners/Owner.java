/*
 * Shares its single-method shape with CoroutineOwner, SuspendSource, Loop and Source.
 */
package owners;

import coroutinecontext.Continuation;

// Owns a suspending function that its continuation re-enters with resume.
public interface Owner {
    Object resume(Object value, Continuation continuation);
}
