/*
 * add and poll share the queue's lock, so a forwarder added during a flush is picked up by that
 * same loop.
 */
package tasks;

import java.util.ArrayDeque;

// Forwarders waiting for a task to complete; each runs once.
public final class TaskQueue {
    private final ArrayDeque<CompletionForwarder> pending = new ArrayDeque<>();

    public final synchronized void add(CompletionForwarder forwarder) {
        this.pending.add(forwarder);
    }

    final void flush(Task task) {
        CompletionForwarder forwarder;
        // Takes forwarders one at a time and holds no lock during onComplete, so a listener may
        // add to this queue without deadlock.
        while ((forwarder = poll()) != null) {
            forwarder.onComplete(task);
        }
    }

    private synchronized CompletionForwarder poll() {
        return this.pending.poll();
    }
}
