/*
 * AbstractCoroutine.resumeWithValue tests for this type to end with an error.
 */
package results;

// A result that holds the error a computation ended with.
public final class ErrorResult {
    public final Throwable error;

    public ErrorResult(Throwable error) {
        this.error = error;
    }
}
