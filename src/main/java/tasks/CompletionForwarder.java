/*
 * Each instance carries exactly one listener, for success or for failure. TaskQueue calls
 * onComplete once the task completes; the matching listener then runs through the executor, and
 * the other outcome is ignored.
 */
package tasks;

// Hands a completed task's result to a success listener, or its exception to a failure listener,
// on the given executor.
public final class CompletionForwarder {
    private final TaskExecutor executor;
    private final OnSuccessListener successListener;
    private final OnFailureListener failureListener;

    public CompletionForwarder(TaskExecutor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.successListener = listener;
        this.failureListener = null;
    }

    public CompletionForwarder(TaskExecutor executor, OnFailureListener listener) {
        this.executor = executor;
        this.successListener = null;
        this.failureListener = listener;
    }

    final void onComplete(Task task) {
        // isSuccessful is also false for a canceled task, which therefore reaches the failure
        // listener with a getException that may be null.
        if (task.isSuccessful()) {
            if (this.successListener != null) {
                // The lambda reads getResult when the executor runs it, not at this point.
                this.executor.execute(() -> this.successListener.onSuccess(task.getResult()));
            }
        } else if (this.failureListener != null) {
            this.executor.execute(() -> this.failureListener.onFailure(task.getException()));
        }
    }
}
