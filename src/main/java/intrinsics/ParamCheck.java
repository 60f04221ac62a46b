/*
 * A thin forwarder to Preconditions.checkNotNull that drops its returned value.
 */
package intrinsics;

import preconditions.Preconditions;

public final class ParamCheck {
    private ParamCheck() {
    }

    public static void checkNotNull(Object value, String text) {
        Preconditions.checkNotNull(value, text);
    }
}
