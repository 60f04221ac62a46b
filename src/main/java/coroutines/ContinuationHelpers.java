/*
 * Each helper works in two calls on the same frame. The first call stores its inputs and returns
 * COROUTINE_SUSPENDED. The second call, made once the frame's label carries the sign bit, produces
 * the value. isResumed tells the two calls apart and accepts only saved label 1.
 */
package coroutines;

import coroutinecontext.Continuation;

import intrinsics.Suspension;

import jobs.Receiver;

import primitives.Channel;

/**
 * Suspending functions that keep their state in their own continuation type. Called with a frame
 * whose label has the sign bit set, they clear it and go on from the saved label with the resumed
 * value; otherwise they save their arguments in the frame, set its label and suspend.
 */
public final class ContinuationHelpers {
    private ContinuationHelpers() {
    }

    // True for a resumption from the saved label 1, false for a fresh frame.
    public static boolean isResumed(int label) {
        // A non-negative label, such as 0 on a fresh frame, means the function starts from the
        // top.
        if (label >= 0) {
            return false;
        }
        // With the sign bit masked off, only label 1 is a valid resume point: 0x80000001 masks to
        // 1 and passes, while 0x80000000 masks to 0 and throws.
        if ((label & Integer.MAX_VALUE) != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return true;
    }

    // Suspends until a value arrives from the channel, then returns it.
    public static Object receive(Channel channel, Continuation continuation) {
        // A continuation of another class is the caller's own, so it is wrapped in a new frame
        // rather than reused.
        ChannelContinuation frame = continuation instanceof ChannelContinuation ? (ChannelContinuation) continuation : new ChannelContinuation(continuation);
        if (isResumed(frame.label)) {
            // Writing plain 1 clears the sign bit again, so the next call on this frame counts as
            // fresh.
            frame.label = 1;
            return frame.value;
        }
        frame.channel = channel;
        frame.label = 1;
        // Callers must pass this marker up unchanged instead of treating it as a received value.
        return Suspension.COROUTINE_SUSPENDED;
    }

    // Suspends, then throws the saved error when resumed. Only the error is kept of the arguments.
    public static Object fail(Throwable error, Object value, Object state, Continuation continuation) {
        ErrorContinuation frame = continuation instanceof ErrorContinuation ? (ErrorContinuation) continuation : new ErrorContinuation(continuation);
        if (isResumed(frame.label)) {
            frame.label = 1;
            // On resumption, a FailureBlock built from the saved error runs with the resumed value
            // and the caller's completion, and its result is returned.
            return new FailureBlock(frame.error).invoke(frame.value, frame.completion);
        }
        frame.error = error;
        frame.label = 1;
        return Suspension.COROUTINE_SUSPENDED;
    }

    // Suspends until a value is selected, then hands it to the saved block and returns its result.
    public static Object select(Receiver provider, SuspendBlock block, boolean active, Continuation continuation) {
        SelectContinuation frame = continuation instanceof SelectContinuation ? (SelectContinuation) continuation : new SelectContinuation(continuation);
        if (isResumed(frame.label)) {
            frame.label = 1;
            // The block is captured on the first call, so a block passed on the resuming call is
            // never used.
            return frame.block.invoke(frame.value, frame.completion);
        }
        frame.provider = provider;
        frame.block = block;
        frame.active = active;
        frame.label = 1;
        return Suspension.COROUTINE_SUSPENDED;
    }
}
