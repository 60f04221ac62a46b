/*
 * Caches the first value produced by the wrapped Provider and returns it on every later get. It
 * uses double-checked locking on volatile fields, so only calls made before a value is cached take
 * the lock.
 */
package providers;

import inject.Supplier;

public final class ScopedProvider
implements Provider {
    /**
     * Sentinel for "not computed yet", compared by identity so that a null result can still be
     * cached.
     */
    public static final Object UNSET = new Object();
    public volatile Provider initializer;
    public volatile Object cachedValue;

    public static Supplier of(Provider provider) {
        // Wrapping is idempotent: an existing ScopedProvider is returned unchanged rather than
        // nested.
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.cachedValue = UNSET;
        scopedProvider.initializer = provider;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        Object value = this.cachedValue;
        if (value == UNSET) {
            synchronized (this) {
                value = this.cachedValue;
                if (value == UNSET) {
                    value = this.initializer.get();
                    // The cache is re-read after initializer.get because a recursive get on the
                    // same thread re-enters the monitor and may already have stored a value. An
                    // identical value is accepted and a different one throws.
                    Object cached = this.cachedValue;
                    if (cached != UNSET && cached != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + cached + " & " + value + ". This is likely due to a circular dependency.");
                    }
                    this.cachedValue = value;
                    // Clearing initializer after caching lets it be garbage collected, and later
                    // calls return from the unsynchronized fast path.
                    this.initializer = null;
                }
            }
        }
        return value;
    }
}
