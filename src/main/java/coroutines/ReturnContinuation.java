/*
 * Saved state of a suspended Source method. Here the resumed object goes into input, while value
 * and source are kept across the suspension. owner.resume is re-entered with this frame once
 * label's top bit is set.
 */
package coroutines;

import coroutinecontext.Continuation;

import flowops.Source;

import suspendimpl.ContinuationImpl;

public final class ReturnContinuation
extends ContinuationImpl {
    public final Source owner;
    public Object input;
    public Source source;
    public Object value;
    public int label;

    public ReturnContinuation(Source source, Continuation continuation) {
        super(continuation);
        this.owner = source;
    }

    @Override
    public final Object resumeWithValue(Object object) {
        this.input = object;
        this.label |= 0x80000000;
        return this.owner.resume(null, this);
    }
}
