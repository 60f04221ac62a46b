/*
 * An empty interface that only names a type.
 */
package sources;

public interface ChannelSource {
}
