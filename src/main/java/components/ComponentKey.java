/*
 * Lookup key for providers: the same interface offered singly and offered as a set are two
 * distinct keys.
 */
package components;

import java.util.Objects;

// An interface together with whether it is provided as a set.
public final class ComponentKey {
    private final Class cls;
    private final boolean isSet;

    public ComponentKey(Class cls, boolean isSet) {
        this.cls = cls;
        this.isSet = isSet;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ComponentKey && ((ComponentKey) other).cls.equals(this.cls) && ((ComponentKey) other).isSet == this.isSet;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys hash alike, as HashMap
        // and HashSet need.
        return Objects.hash(this.cls, this.isSet);
    }
}
