/*
 * An empty interface; it serves only as a type.
 */
package messages;

public interface Message {
}
