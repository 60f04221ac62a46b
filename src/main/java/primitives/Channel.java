/*
 * ContinuationHelpers.receive takes one and keeps it in its frame.
 */
package primitives;

public interface Channel {
}
