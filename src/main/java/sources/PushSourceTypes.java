/*
 * An identity mapping boxed as Integer; for example, source 3 becomes Integer 3.
 */
package sources;

public final class PushSourceTypes {
    private PushSourceTypes() {
    }

    // The number sent to Flutter as pushSourceType: the source's own number.
    public static Integer toValue(int source) {
        return Integer.valueOf(source);
    }
}
