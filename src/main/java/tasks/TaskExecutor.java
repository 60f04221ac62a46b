package tasks;

import java.util.concurrent.Executor;

// The executor that a task's listeners run on.
public interface TaskExecutor extends Executor {
}
