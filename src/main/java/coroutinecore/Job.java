/*
 * AbstractCoroutine implements this, so cancel goes through the coroutine itself.
 */
package coroutinecore;

import java.util.concurrent.CancellationException;

// A piece of work that runs until it ends or is cancelled.
public interface Job {
    void cancel(CancellationException cause);
}
