/*
 * Saved state of a suspended Owner method that holds a second Owner, a Result and a SuspendBlock
 * across the suspension. Resuming stores the value, sets label's top bit and calls owner.resume
 * with this frame.
 */
package coroutines;

import coroutinecontext.Continuation;

import flowstate.Result;

import owners.Owner;

import suspendimpl.ContinuationImpl;

public final class ReceiveContinuation
extends ContinuationImpl {
    public final Owner owner;
    public Object value;
    public Owner source;
    public Result result;
    public int label;
    public SuspendBlock block;

    public ReceiveContinuation(Owner owner, Continuation continuation) {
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
