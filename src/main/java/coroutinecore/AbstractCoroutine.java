/*
 * Turns a body's final value into completion callbacks: the value arrives through resumeWithValue,
 * which records a Finished state and passes the outcome to handleFailure or onCompletionSuccess.
 * Subclasses supply those hooks and cancelInternal. state is volatile, so other threads calling
 * state() see the latest Incomplete or Finished object.
 */
package coroutinecore;

import coroutinecontext.Continuation;
import coroutinecontext.CoroutineContext;

import java.util.concurrent.CancellationException;

import results.ErrorResult;

/**
 * A coroutine is its body's own continuation: resuming it with the body's result ends it. Its
 * state is an Incomplete while it runs or is cancelling, and Finished once it has ended.
 */
public abstract class AbstractCoroutine implements Continuation, Job {
    public final CoroutineContext context;
    /**
     * Replaced, never changed in place: each transition stores a new Incomplete or Finished
     * object.
     */
    private volatile Object state;

    protected AbstractCoroutine(CoroutineContext context, boolean active) {
        this.context = context;
        // With active false, the coroutine reports itself inactive from the start.
        this.state = new Incomplete(active);
    }

    public final Object state() {
        return this.state;
    }

    public String name() {
        return getClass().getSimpleName();
    }

    // A result that is an ErrorResult ends the coroutine with its error, any other with success.
    @Override
    public final Object resumeWithValue(Object result) {
        if (result instanceof ErrorResult) {
            Throwable error = ((ErrorResult) result).error;
            this.state = new Finished(error);
            // handled is false here, so the subclass decides where this error goes.
            handleFailure(error, false);
        } else {
            this.state = new Finished(null);
            onCompletionSuccess(result);
        }
        // The value is returned unchanged, ErrorResult included.
        return result;
    }

    // The coroutine ended with an error; handled is true when someone has already taken it.
    public abstract void handleFailure(Throwable error, boolean handled);

    public abstract void onCompletionSuccess(Object value);

    public abstract void cancelInternal(CancellationException cause);

    // The coroutine is cancelling: it stays incomplete, no longer active, until its body ends.
    public void onCancelled(CancellationException cause) {
        // Only the state changes here; the body keeps running and later ends through
        // resumeWithValue.
        this.state = new Incomplete(false);
    }
}
