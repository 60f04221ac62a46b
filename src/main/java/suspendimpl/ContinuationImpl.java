/*
 * completion is the caller to go on with once this frame's function ends; ContinuationHelpers
 * passes frame.completion to the blocks it runs.
 */
package suspendimpl;

import coroutinecontext.Continuation;

// A suspended function's frame, built around the continuation of its caller.
public abstract class ContinuationImpl implements Continuation {
    public final Continuation completion;

    protected ContinuationImpl(Continuation completion) {
        this.completion = completion;
    }
}
