/*
 * Immutable: AbstractCoroutine swaps in a new instance instead of flipping active, and after
 * onCancelled the new one has active false.
 */
package coroutinecore;

// The state of a coroutine that hasn't ended: active while it runs, inactive once it is cancelling.
public final class Incomplete {
    private final boolean active;

    public Incomplete(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return this.active;
    }
}
