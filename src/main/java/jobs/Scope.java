/*
 * An empty interface used only as a type; it declares no methods.
 */
package jobs;

public interface Scope {
}
