/*
 * Saved state of a suspended Dispatcher call, keeping result and value across the suspension.
 * resumeWithValue stores the value, sets the top bit of label and hands this frame back to
 * owner.resume with a null first argument.
 */
package coroutines;

import dispatch.Dispatcher;

import flowstate.Result;

import coroutinecontext.Continuation;

import suspendimpl.ContinuationImpl;

public final class CallbackContinuation
extends ContinuationImpl {
    public final Dispatcher owner;
    public Result result;
    public Object value;
    public int label;

    public CallbackContinuation(Dispatcher owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resumeWithValue(Object object) {
        this.value = object;
        this.label |= 0x80000000;
        return this.owner.resume(null, this);
    }
}
