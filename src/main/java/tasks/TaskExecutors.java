/*
 * One shared executor constant in a class that cannot be instantiated.
 */
package tasks;

import app.rpc.DirectExecutor;

public final class TaskExecutors {
    // Runs listeners on the thread that completes the task.
    public static final TaskExecutor DIRECT = DirectExecutor.INSTANCE;

    private TaskExecutors() {
    }
}
