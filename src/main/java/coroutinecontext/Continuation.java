/*
 * A single-method interface that both coroutines and suspended frames implement.
 */
package coroutinecontext;

// Where a suspended computation goes on: resumeWithValue hands it the value it waited for.
public interface Continuation {
    Object resumeWithValue(Object value);
}
