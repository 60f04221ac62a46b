/*
 * Saved state of the static ContinuationHelpers.select, keeping a Receiver, a Scope, a flag and a
 * block across the suspension. Resuming stores the value, sets label's top bit and calls select
 * with null, null, false and this frame.
 */
package coroutines;

import coroutinecontext.Continuation;

import jobs.Receiver;
import jobs.Scope;

import suspendimpl.ContinuationImpl;

public final class SelectContinuation
extends ContinuationImpl {
    public Receiver provider;
    public boolean active;
    public Scope scope;
    public Object value;
    public SuspendBlock block;
    public int label;

    @Override
    public final Object resumeWithValue(Object object) {
        this.value = object;
        this.label |= 0x80000000;
        return ContinuationHelpers.select(null, null, false, this);
    }

    public SelectContinuation(Continuation continuation) {
        super(continuation);
    }
}
