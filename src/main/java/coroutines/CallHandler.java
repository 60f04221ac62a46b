/*
 * The same shape as CoroutineOwner.resume, under the name call.
 */
package coroutines;

import coroutinecontext.Continuation;

// Owns a suspending call that its continuation re-enters with call.
public interface CallHandler {
    Object call(Object value, Continuation continuation);
}
