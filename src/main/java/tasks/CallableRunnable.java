/*
 * Bridges a Callable into a Task: run calls it once and completes the task whichever way it ends.
 */
package tasks;

import java.util.concurrent.Callable;

// Runs the callable and completes the task with its result, or with the exception it throws.
public final class CallableRunnable implements Runnable {
    private final Task task;
    private final Callable callable;

    // The last two arguments are accepted as the callers pass them; nothing here depends on them.
    public CallableRunnable(Task task, Callable callable, int kind, boolean flag) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = this.callable.call();
        } catch (Exception exception) {
            this.task.setException(exception);
            return;
        }
        // Outside the try, so an exception from forwarders run by setResult is not turned into
        // setException on a task that has already completed.
        this.task.setResult(result);
    }
}
