/*
 * JobImpl calls invoke at most once per job, passing rootCause.
 */
package primitives;

// Told the cause a job ended with; null when it ended normally.
public interface CompletionHandler {
    void invoke(Throwable cause);
}
