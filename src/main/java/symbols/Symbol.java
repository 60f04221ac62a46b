/*
 * No equals override, so two Symbols with the same name are still different values; toString shows
 * the name in angle brackets.
 */
package symbols;

// A named marker value, compared by identity.
public final class Symbol {
    public final String name;

    public Symbol(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + this.name + ">";
    }
}
