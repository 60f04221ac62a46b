/*
 * Last-resort reporting for an error that no job took.
 */
package coroutinecore;

import coroutinecontext.CoroutineContext;

public final class Exceptions {
    private Exceptions() {
    }

    // An error that no job took: it goes to the current thread's uncaught exception handler.
    public static void handleException(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        // A thread with no handler of its own falls back to its ThreadGroup, which by default
        // prints the stack trace.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
