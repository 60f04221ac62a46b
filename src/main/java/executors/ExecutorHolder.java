/*
 * A public mutable static; ExampleHost shuts it down and then waits for its queued work.
 */
package executors;

import java.util.concurrent.ExecutorService;

// The shared background pool, created on first use.
public final class ExecutorHolder {
    public static ExecutorService executor;

    private ExecutorHolder() {
    }
}
