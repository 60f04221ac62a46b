/*
 * An empty marker type; Dispatcher.resume stores one in its frame.
 */
package flowstate;

public interface Result {
}
