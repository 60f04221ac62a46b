/*
 * Holds the two marker states of JobImpl's handler slot, distinct from null and from any
 * CompletionHandler.
 */
package jobs;

import symbols.Symbol;

public final class SuspendHelpers {
    // In a job's handler slot: the job ended with no handler registered.
    public static final Symbol NO_HANDLER = new Symbol("NO_HANDLER");
    // In a job's handler slot: the handler has been run.
    public static final Symbol INVOKED = new Symbol("INVOKED");

    private SuspendHelpers() {
    }
}
