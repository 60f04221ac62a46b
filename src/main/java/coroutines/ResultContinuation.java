/*
 * Saved state of a suspended SuspendSource method, keeping a source, a block, a StateHolder and a
 * Handle across the suspension.
 */
package coroutines;

import coroutinecontext.Continuation;

import coroutinecore.Handle;

import intrinsics.Suspension;

import suspendimpl.ContinuationImpl;

public final class ResultContinuation
extends ContinuationImpl {
    public final SuspendSource owner;
    public Object value;
    public SuspendSource source;
    public SuspendBlock block;
    public StateHolder stateHolder;
    public Handle handle;
    public Object result;
    public int label;

    public ResultContinuation(SuspendSource suspendSource, Continuation continuation) {
        super(continuation);
        this.owner = suspendSource;
    }

    @Override
    public final Object resumeWithValue(Object object) {
        // The incoming object goes into result here, not into value.
        this.result = object;
        this.label |= 0x80000000;
        this.owner.resume(null, this);
        // The return value of owner.resume is dropped, so every caller of resumeWithValue gets the
        // suspended marker.
        return Suspension.COROUTINE_SUSPENDED;
    }
}
