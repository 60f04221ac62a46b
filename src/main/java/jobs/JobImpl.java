/*
 * A one-shot completion with a single listener slot. The AtomicBoolean in tryComplete lets only
 * the first call win; a compare-and-set loop on the slot then either invokes the registered
 * CompletionHandler or leaves NO_HANDLER. The class also converts values that cross a
 * continuation: a Throwable goes out through PushUtils.failure and comes back through
 * throwIfFailed.
 */
package jobs;

import app.push.PushUtils;

import coroutinecontext.Continuation;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import primitives.CompletionHandler;

/**
 * The core of a job: it completes once, with the cause it ended with, and tells the one handler
 * in its slot. The slot holds null, a CompletionHandler, NO_HANDLER (ended before any handler
 * came) or INVOKED.
 */
public class JobImpl implements Resumable {
    /**
     * Requires a volatile, non-static Object field named exactly handler; renaming the field makes
     * newUpdater throw when the class loads.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(JobImpl.class, Object.class, "handler");
    private volatile Object handler;
    /**
     * Kept apart from the slot, so a second tryComplete is refused even while the slot still holds
     * a handler.
     */
    private final AtomicBoolean completed = new AtomicBoolean();
    private volatile Throwable cause;

    /**
     * Records the cause (null for success) unless the job has completed already, and runs the
     * registered handler with it, or leaves NO_HANDLER for a handler that comes later. A
     * cancellation is recorded the same way as a failure. Returns false if already completed.
     */
    public final boolean tryComplete(Throwable cause, boolean cancel) {
        if (!this.completed.compareAndSet(false, true)) {
            return false;
        }
        // Written before the slot changes, so a handler invoked below reads this cause through
        // rootCause.
        this.cause = cause;
        while (true) {
            // Read again on each pass because another thread may change the slot between get and
            // compareAndSet; a non-null slot is swapped for INVOKED before it runs, so the handler
            // runs at most once.
            Object slot = STATE_UPDATER.get(this);
            if (slot == null) {
                if (STATE_UPDATER.compareAndSet(this, null, SuspendHelpers.NO_HANDLER)) {
                    return true;
                }
            } else if (STATE_UPDATER.compareAndSet(this, slot, SuspendHelpers.INVOKED)) {
                ((CompletionHandler) slot).invoke(rootCause());
                return true;
            }
        }
    }

    public final Throwable rootCause() {
        return this.cause;
    }

    // A Throwable passed to a continuation travels as an ErrorResult.
    @Override
    public Object wrapResult(Continuation continuation, Object value) {
        // For example, an IOException goes out as PushUtils.failure of that exception, while a
        // String passes through as is.
        return value instanceof Throwable ? PushUtils.failure((Throwable) value) : value;
    }

    // An ErrorResult received from a continuation is thrown; any other value is returned.
    @Override
    public Object unwrapResult(Object result) {
        PushUtils.throwIfFailed(result);
        return result;
    }
}
