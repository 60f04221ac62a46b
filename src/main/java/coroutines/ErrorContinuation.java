/*
 * Saved state of the static ContinuationHelpers.fail, keeping error across the suspension.
 * Resumption stores the value, sets label's top bit and calls fail with three nulls and this
 * frame.
 */
package coroutines;

import coroutinecontext.Continuation;

import suspendimpl.ContinuationImpl;

public final class ErrorContinuation
extends ContinuationImpl {
    public Throwable error;
    public Object value;
    public int label;

    @Override
    public final Object resumeWithValue(Object object) {
        this.value = object;
        this.label |= 0x80000000;
        return ContinuationHelpers.fail(null, null, null, this);
    }

    public ErrorContinuation(Continuation continuation) {
        super(continuation);
    }
}
