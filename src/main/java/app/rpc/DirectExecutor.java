/*
 * Executor that runs each runnable synchronously on the calling thread before execute returns.
 */
package app.rpc;

import java.util.concurrent.Executor;

import tasks.TaskExecutor;

public final class DirectExecutor implements Executor, TaskExecutor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
