/*
 * A Supplier with no added members, used as the type that ScopedProvider wraps.
 */
package providers;

import inject.Supplier;

public interface Provider
extends Supplier {
}
