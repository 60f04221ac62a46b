/*
 * extractBundle may throw IOException, which callers must handle.
 */
package tasks;

import java.io.IOException;

public interface TaskResultExtractor {
    Object extractBundle(Task task) throws IOException;
}
