/*
 * Saved state of a suspended CallHandler.call. Resuming records the value, sets the top bit of
 * label without touching its lower bits, and re-enters scope.call with a null first argument and
 * this frame.
 */
package coroutines;

import jobs.CoroutineJob;

import suspendimpl.ContinuationImpl;

public final class CallWithContinuation
extends ContinuationImpl {
    public final CallHandler scope;
    public CoroutineJob job;
    public Object value;
    public int label;
    
    public CallWithContinuation(CallHandler callHandler, ContinuationImpl continuation) {
        super(continuation);
        this.scope = callHandler;
    }

    @Override
    public final Object resumeWithValue(Object object) {
        this.value = object;
        this.label |= 0x80000000;
        return this.scope.call(null, this);
    }
}
