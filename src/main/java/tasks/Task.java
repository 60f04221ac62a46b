/*
 * A one-shot future. setResult or setException stores the outcome, marks the task complete and
 * drains the TaskQueue. addListener queues a CompletionForwarder and then drains again, so a
 * listener added after completion still runs. The task is also a Runnable whose run acts only for
 * kind 9.
 */
package tasks;

import dispatch.Dispatcher;

/**
 * The outcome of an asynchronous piece of work: complete once it holds a result or an exception.
 * Forwarders queued on it run once it completes. A task made with a kind and a target is the
 * runnable for that kind: kind 9 dispatches its Dispatcher.
 */
public class Task implements Runnable {
    public final TaskQueue queue = new TaskQueue();
    public volatile boolean isCanceled;
    /**
     * Volatile and written last in complete, so a thread that sees complete set also sees result
     * and exception.
     */
    private volatile boolean complete;
    private Object result;
    private Exception exception;
    private final int kind;
    private final Object target;

    public Task() {
        // Kind 0 with no target, so run does nothing.
        this(0, null);
    }

    public Task(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 9) {
            ((Dispatcher) this.target).dispatch();
        }
    }

    public final boolean isComplete() {
        return this.complete;
    }

    public final boolean isSuccessful() {
        // A canceled task is never successful, even if a result was set.
        return this.complete && !this.isCanceled && this.exception == null;
    }

    public final Object getResult() {
        return this.result;
    }

    public final Exception getException() {
        return this.exception;
    }

    public final void setResult(Object result) {
        complete(result, null);
    }

    public final void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        this.complete = true;
        notifyIfComplete();
    }

    // Runs the forwarders queued so far, if the task has completed.
    public final void notifyIfComplete() {
        // Both completion and addListener call this, so whichever happens second flushes the
        // queue; polling under the queue's lock hands each forwarder to one caller only.
        if (this.complete) {
            this.queue.flush(this);
        }
    }

    // The listener is told when the task ends without a result.
    public final void addListener(TaskExecutor executor, OnFailureListener listener) {
        this.queue.add(new CompletionForwarder(executor, listener));
        // On an already complete task, the new forwarder is flushed right here on the caller's
        // thread, and its executor then runs the listener.
        notifyIfComplete();
    }
}
