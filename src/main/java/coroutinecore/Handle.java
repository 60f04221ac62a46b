/*
 * An empty marker interface: implementing it adds no methods.
 */
package coroutinecore;

public interface Handle {
}
