/*
 * Wraps a Class so it can be passed where a KClass is expected; getJavaClass returns the wrapped
 * class.
 */
package intrinsics;

import reflection.KClass;

// The KClass of a Java class.
public final class ClassReference implements KClass {
    private final Class javaClass;

    public ClassReference(Class javaClass) {
        this.javaClass = javaClass;
    }

    public final Class getJavaClass() {
        return this.javaClass;
    }
}
