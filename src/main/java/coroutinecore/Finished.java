/*
 * A null cause means the coroutine completed normally, as resumeWithValue records it.
 */
package coroutinecore;

// The state of a coroutine that has ended, with the error it ended with, if any.
public final class Finished {
    public final Throwable cause;

    public Finished(Throwable cause) {
        this.cause = cause;
    }
}
