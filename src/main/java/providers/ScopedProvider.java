package providers;

import inject.Supplier;

public final class ScopedProvider
implements Provider {
    public static final Object UNSET = new Object();
    public volatile Provider initializer;
    public volatile Object cachedValue;

    /**
     * Wrapping is idempotent: an existing ScopedProvider is returned unchanged rather than nested.
     */
    public static Supplier of(Provider provider) {
        if ((Object)provider instanceof ScopedProvider) {
            return (Supplier)provider;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.cachedValue = UNSET;
        scopedProvider.initializer = provider;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        // Double-checked read: the volatile field is checked once without the lock, then again
        // while holding it.
        Object object = this.cachedValue;
        if (object == UNSET) {
            synchronized (this) {
                object = this.cachedValue;
                if (object == UNSET) {
                    object = this.initializer.get();
                    // A reentrant call from the same thread may already have cached a value; an
                    // identical result is accepted, a different one throws.
                    Object object2 = this.cachedValue;
                    if (object2 != UNSET && object2 != object) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + object2 + " & " + object + ". This is likely due to a circular dependency.");
                    }
                    this.cachedValue = object;
                    // Dropping the initializer releases it once the value is cached; it is never
                    // called again.
                    this.initializer = null;
                }
            }
        }
        return object;
    }
}
