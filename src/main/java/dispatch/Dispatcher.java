package dispatch;

import coroutinecontext.Continuation;

import coroutines.CallbackContinuation;
import coroutines.ContinuationHelpers;

import flowstate.Result;

import intrinsics.Suspension;

public final class Dispatcher {

    public Dispatcher(int kind) {
    }

    // Suspends until the callback's value arrives, then returns it.
    public Object resume(Result result, Continuation continuation) {
        CallbackContinuation frame = continuation instanceof CallbackContinuation ? (CallbackContinuation) continuation : new CallbackContinuation(this, continuation);
        if (ContinuationHelpers.isResumed(frame.label)) {
            frame.label = 1;
            return frame.value;
        }
        frame.result = result;
        frame.label = 1;
        return Suspension.COROUTINE_SUSPENDED;
    }
}
