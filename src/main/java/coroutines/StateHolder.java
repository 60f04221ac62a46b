/*
 * A Node with one volatile slot that is read and updated atomically.
 */
package coroutines;

import flowstate.Node;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateHolder
extends Node {
    /**
     * newUpdater finds _state by its name, so renaming the field makes class initialisation fail.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state");
    private volatile Object _state;
}
