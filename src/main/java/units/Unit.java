/*
 * The private constructor makes INSTANCE the only Unit, so it can be compared by identity.
 */
package units;

// The one value of a computation that returns nothing.
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
