/*
 * An empty interface that adds no methods to its implementers.
 */
package jobs;

public interface JobHandle {
}
