/*
 * EmptyIterator never has a next element, and next returns null rather than throwing.
 */
package iterators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EmptyIteratorTest {

    @Test
    public void yieldsNothing() {
        EmptyIterator iterator = new EmptyIterator();
        assertFalse(iterator.hasNext());
        assertNull(iterator.next());
    }
}
