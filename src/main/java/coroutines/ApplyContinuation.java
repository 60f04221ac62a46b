/*
 * Saved state of a suspended Loop call, with owner as the Loop it belongs to. Resuming stores the
 * incoming value, sets the top bit of label while keeping its lower bits, and calls owner.resume
 * again with null and this frame.
 */
package coroutines;

import coroutinecontext.Continuation;

import flowops.Loop;

import suspendimpl.ContinuationImpl;

public final class ApplyContinuation
extends ContinuationImpl {
    public final Loop owner;
    public Object value;
    public Object result;
    public Loop source;
    public int label;

    public ApplyContinuation(Loop loop, Continuation continuation) {
        super(continuation);
        this.owner = loop;
    }

    @Override
    public final Object resumeWithValue(Object object) {
        this.value = object;
        this.label |= 0x80000000;
        return owner.resume(null, this);
    }
}
