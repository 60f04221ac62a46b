/*
 * Symbol has no equals override, so only this exact instance matches the marker, not another
 * Symbol with the same name.
 */
package intrinsics;

import symbols.Symbol;

public final class Suspension {
    // Returned by a suspending call that will go on later through its continuation.
    public static final Object COROUTINE_SUSPENDED = new Symbol("COROUTINE_SUSPENDED");

    private Suspension() {
    }
}
