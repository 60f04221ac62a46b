/*
 * Subclass it anonymously, as in new TypeReference<List<String>>(){}, and type then holds
 * List<String>, ready for JsonParser.parse.
 */
package typeinfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// Subclassing captures the type argument, which erasure would otherwise drop, in type.
public abstract class TypeReference<T> {
    public final Type type;

    protected TypeReference() {
        // A raw subclass has no ParameterizedType superclass, so this cast throws
        // ClassCastException.
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
