/*
 * A coroutine whose outcome is mirrored into a JobImpl core. Success calls core.tryComplete with a
 * null cause, while failure and cancellation pass the throwable. Result wrapping and unwrapping
 * are delegated to core. registerHandler attaches at most one completion handler through core's
 * state slot, using compare-and-set loops instead of locks. If the slot holds the NO_HANDLER
 * marker, the handler is called at once with core's root cause. Any other occupied slot makes
 * registration throw.
 */
package jobs;

import coroutinecontext.Continuation;
import coroutinecontext.CoroutineContext;

import coroutinecore.AbstractCoroutine;
import coroutinecore.Exceptions;
import coroutinecore.Finished;
import coroutinecore.Incomplete;
import coroutinecore.JobCancellationException;

import primitives.CompletionHandler;

import symbols.Symbol;

import units.Unit;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancellableJob
extends AbstractCoroutine
implements CoroutineJob, JobHandle {
    public final JobImpl core;

    public CancellableJob(CoroutineContext coroutineContext, JobImpl core) {
        super(coroutineContext, true);
        this.core = core;
    }

    @Override
    public final void handleFailure(Throwable throwable, boolean handled) {
        // If core was already completed, the failure is not recorded there; it goes to the
        // context's exception handler unless handled is true.
        if (!this.core.tryComplete(throwable, false) && !handled) {
            Exceptions.handleException(this.context, throwable);
        }
    }

    @Override
    public final void onCompletionSuccess(Object object) {
        // The cast requires the success result to be a Unit; any other type throws
        // ClassCastException before core is completed.
        Unit unit = (Unit)object;
        this.core.tryComplete(null, false);
    }

    public final void registerHandler(CompletionHandler completionHandler) {
        JobImpl core = this.core;
        // Fails with NullPointerException right here if core is null, before any updater call.
        core.getClass();
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Fast path: the handler is installed only while the slot is still null. The loop retries
        // a lost CAS as long as the slot reads null and leaves once any other value is present.
        do {
            atomicReferenceFieldUpdater = JobImpl.STATE_UPDATER;
            if (atomicReferenceFieldUpdater.compareAndSet(core, null, completionHandler)) {
                return;
            }
        } while (atomicReferenceFieldUpdater.get(core) == null);
        Object slot;
        // A handler slot marked as waiting gets the handler invoked right away
        while (true) {
            slot = atomicReferenceFieldUpdater.get(core);
            Symbol noHandler = SuspendHelpers.NO_HANDLER;
            // Any value other than NO_HANDLER ends the loop and leads to one of the two exceptions
            // below.
            if (slot != noHandler) {
                break;
            }
            Symbol invoked = SuspendHelpers.INVOKED;
            // Only the thread whose CAS moves the slot from NO_HANDLER to INVOKED calls the
            // handler, so it runs once. If the slot changed meanwhile, the outer loop re-reads it.
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(core, noHandler, invoked)) {
                    completionHandler.invoke(core.rootCause());
                    return;
                }
            } while (atomicReferenceFieldUpdater.get(core) == noHandler);
        }
        // Example: a first call stores handler A in a null slot. A second call loses the CAS,
        // reads A and throws "Another handler is already registered: A". INVOKED gets its own
        // message instead.
        if (slot == SuspendHelpers.INVOKED) {
            throw new IllegalStateException("Another handler was already registered and successfully invoked");
        }
        throw new IllegalStateException("Another handler is already registered: " + slot);
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        Object state = this.state();
        // Cancels only when the state is neither Finished nor an Incomplete that is no longer
        // active; a null argument becomes a JobCancellationException named after this job.
        if (!(state instanceof Finished) && (!(state instanceof Incomplete) || ((Incomplete)state).isActive())) {
            this.cancelInternal(cancellationException == null ? new JobCancellationException(this.name(), null, this) : cancellationException);
        }
    }

    @Override
    public final Object wrapResult(Continuation continuation, Object object) {
        return this.core.wrapResult(continuation, object);
    }

    @Override
    public final Object unwrapResult(Object object) {
        return this.core.unwrapResult(object);
    }

    @Override
    public final void cancelInternal(CancellationException cancellationException) {
        // core is completed with the cancellation as cause and the true flag, unlike the false
        // used by handleFailure and onCompletionSuccess, before onCancelled is notified.
        this.core.tryComplete(cancellationException, true);
        this.onCancelled(cancellationException);
    }
}
