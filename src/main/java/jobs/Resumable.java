/*
 * Pairs wrapResult, which takes a continuation and a value, with unwrapResult, which takes a
 * single result.
 */
package jobs;

import coroutinecontext.Continuation;

public interface Resumable {
    public Object unwrapResult(Object result);

    public Object wrapResult(Continuation continuation, Object value);
}
