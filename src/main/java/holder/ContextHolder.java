/*
 * A single public static Context slot, null until something assigns it.
 */
package holder;

import android.content.Context;

public final class ContextHolder {
    public static Context applicationContext;

    private ContextHolder() {
    }
}
