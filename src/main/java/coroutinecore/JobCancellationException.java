/*
 * Carries the cancelled job along with the exception.
 */
package coroutinecore;

import java.util.concurrent.CancellationException;

// Thrown into a job that is cancelled.
public final class JobCancellationException extends CancellationException {
    public final Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        // initCause is needed because CancellationException has no constructor that takes a cause.
        initCause(cause);
        this.job = job;
    }
}
