/*
 * Saved state of a suspended CoroutineOwner method, with result and block outliving the
 * suspension. resumeWithValue records the value, sets label's top bit and passes this frame back
 * to owner.resume.
 */
package coroutines;

import coroutinecontext.Continuation;

import suspendimpl.ContinuationImpl;

public final class ProcessContinuation
extends ContinuationImpl {
    public final CoroutineOwner owner;
    public Object result;
    public SuspendBlock block;
    public Object value;
    public int label;

    public ProcessContinuation(CoroutineOwner owner, Continuation continuation) {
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
