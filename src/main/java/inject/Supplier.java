/*
 * Unlike Callable, get declares no checked exception.
 */
package inject;

// Supplies a value each time get is called.
public interface Supplier {
    Object get();
}
