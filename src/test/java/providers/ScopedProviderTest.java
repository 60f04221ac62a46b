/*
 * Checks ScopedProvider, which calls its wrapped provider once, keeps that value for every later
 * get, and refuses a recursive call that produces a different value.
 */
package providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import inject.Supplier;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class ScopedProviderTest {

    @Test
    public void theFirstValueIsKeptAndTheProviderCalledOnce() {
        AtomicInteger calls = new AtomicInteger();
        Supplier scoped = ScopedProvider.of(() -> "value" + calls.incrementAndGet());
        assertEquals("value1", scoped.get());
        assertEquals("value1", scoped.get());
        assertEquals(1, calls.get());
        // Wrapping a provider that is already scoped returns it unchanged instead of adding
        // another layer.
        assertSame(scoped, ScopedProvider.of((Provider) scoped));
    }

    @Test
    public void aReentrantCallWithAnotherValueIsRefused() {
        Supplier[] self = new Supplier[1];
        AtomicInteger calls = new AtomicInteger();
        // The first call recurses into get; the inner call finishes first with "inner", so the
        // outer result "outerinner" differs and get throws, naming both values.
        self[0] = ScopedProvider.of(() -> calls.incrementAndGet() == 1 ? "outer" + self[0].get() : "inner");
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> self[0].get());
        assertEquals("Scoped provider was invoked recursively returning different results: inner & outerinner."
                + " This is likely due to a circular dependency.", error.getMessage());
    }
}
