/*
 * Leaves hasNext and next to subclasses, which read and change the shared int state.
 */
package base;

import java.util.Iterator;

// Base of the project's iterators, built with the state that iteration starts from.
public abstract class AbstractIterator implements Iterator {
    protected int state;

    protected AbstractIterator(int state) {
        this.state = state;
    }
}
