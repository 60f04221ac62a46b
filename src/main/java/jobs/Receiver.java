/*
 * ContinuationHelpers.select takes one as its provider and keeps it in its frame.
 */
package jobs;

public interface Receiver {
}
