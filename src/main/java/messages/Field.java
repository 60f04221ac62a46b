/*
 * An empty marker interface with no methods.
 */
package messages;

public interface Field {
}
