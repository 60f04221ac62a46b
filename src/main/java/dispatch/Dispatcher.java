/*
 * Two separate entry points. dispatch posts a PendingEventFlusher to the main thread of mContext,
 * so mContext must be set before dispatch is called. resume is a two-call suspending step in the
 * manner of ContinuationHelpers.receive, with CallbackContinuation as its frame type. Task.run
 * calls dispatch for kind 9.
 */
package dispatch;

import android.content.Context;
import android.os.Handler;

import app.push.dispatch.PendingEventFlusher;

import coroutinecontext.Continuation;

import coroutines.CallbackContinuation;
import coroutines.ContinuationHelpers;

import flowstate.Result;

import intrinsics.Suspension;

public final class Dispatcher {
    public static Dispatcher instance;
    public Context mContext;

    public Dispatcher(int kind) {
    }

    // Hands the held event on to the Flutter side, on mContext's main looper.
    public void dispatch() {
        // A new Handler is made on each call, and the flush runs later as a main-thread message,
        // not inside this call.
        new Handler(this.mContext.getMainLooper()).post(new PendingEventFlusher());
    }

    // Suspends until the callback's value arrives, then returns it.
    public Object resume(Result result, Continuation continuation) {
        CallbackContinuation frame = continuation instanceof CallbackContinuation ? (CallbackContinuation) continuation : new CallbackContinuation(this, continuation);
        if (ContinuationHelpers.isResumed(frame.label)) {
            frame.label = 1;
            return frame.value;
        }
        // Only result is saved; on resumption the frame's value is returned, not result.
        frame.result = result;
        frame.label = 1;
        return Suspension.COROUTINE_SUSPENDED;
    }
}
