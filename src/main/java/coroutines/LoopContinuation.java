/*
 * Saved state of a suspended Owner method that keeps a Loop in source across the suspension.
 * Resuming stores the value, sets label's top bit and re-enters owner.resume with this frame.
 */
package coroutines;

import coroutinecontext.Continuation;

import flowops.Loop;

import owners.Owner;

import suspendimpl.ContinuationImpl;

public final class LoopContinuation
extends ContinuationImpl {
    public final Owner owner;
    public Object value;
    public Loop source;
    public int label;

    public LoopContinuation(Owner owner, Continuation continuation) {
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
