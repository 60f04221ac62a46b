/*
 * Covers CancellableJob, which ties a coroutine result to a JobImpl core: success completes the
 * core with no cause, a failure or a cancel passes its cause to the one registered handler, and a
 * handler added after completion runs at once. JUnit builds fresh fields for every test, so each
 * starts with a new, uncompleted core.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.push.PushUtils;
import coroutinecontext.CoroutineContext;
import coroutinecore.Finished;
import coroutinecore.JobCancellationException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import units.Unit;

public class CancellableJobTest {
    private final JobImpl core = new JobImpl();
    private final CancellableJob job = new CancellableJob(new CoroutineContext() {
    }, core);
    private final List<Throwable> causes = new ArrayList<>();

    @Test
    public void successCompletesTheCoreWithNoCause() {
        job.registerHandler(causes::add);
        // Resuming with Unit counts as success: the handler is called once with null and the state
        // becomes Finished.
        job.resumeWithValue(Unit.INSTANCE);
        assertEquals(1, causes.size());
        assertNull(causes.get(0));
        assertTrue(job.state() instanceof Finished);
    }

    @Test
    public void failureReachesTheHandler() {
        job.registerHandler(causes::add);
        IllegalStateException error = new IllegalStateException("failed");
        // A failure result hands its own exception to the handler as the cause.
        job.resumeWithValue(PushUtils.failure(error));
        assertEquals(List.of(error), causes);
    }

    @Test
    public void cancelCompletesTheCoreOnceAndALaterFailureIsUncaught() {
        job.registerHandler(causes::add);
        job.cancel(null);
        // The second cancel finds the core already completed and calls no handler again; the
        // cancellation exception's message is the job name.
        job.cancel(null);
        assertEquals(1, causes.size());
        assertTrue(causes.get(0) instanceof JobCancellationException);
        assertEquals(job.name(), causes.get(0).getMessage());

        List<Throwable> uncaught = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        // The handler is swapped for this thread only and restored in finally so later tests keep
        // the usual one.
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            IllegalStateException late = new IllegalStateException("after cancel");
            // A failure arriving after the cancel cannot complete the core again, so it goes to
            // the thread's uncaught exception handler, synchronously, as the check right after
            // shows.
            job.resumeWithValue(PushUtils.failure(late));
            assertEquals(List.of(late), uncaught);
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void aLateHandlerRunsAtOnceAndOnlyOneIsTaken() {
        IllegalStateException error = new IllegalStateException("failed");
        job.resumeWithValue(PushUtils.failure(error));
        // The job is already complete, so this handler runs immediately with the error; once a
        // handler has run, any further registration is refused.
        job.registerHandler(causes::add);
        assertEquals(List.of(error), causes);
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> job.registerHandler(causes::add));
        assertEquals("Another handler was already registered and successfully invoked", refused.getMessage());
    }

    @Test
    public void aSecondPendingHandlerIsRefused() {
        job.registerHandler(causes::add);
        // While the first handler still waits, a second one is refused with a message naming the
        // handler already held.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> job.registerHandler(causes::add));
        assertTrue(refused.getMessage().startsWith("Another handler is already registered: "));
    }
}
