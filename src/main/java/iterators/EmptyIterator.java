/*
 * Iterator over nothing: hasNext is always false, and next returns null instead of throwing
 * NoSuchElementException.
 */
package iterators;

import base.AbstractIterator;

import java.util.Iterator;

public final class EmptyIterator
extends AbstractIterator
implements Iterator {

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final Object next() {
        return null;
    }

    public EmptyIterator() {
        super(0);
    }
}
