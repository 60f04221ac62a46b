/*
 * Loads the ZPNs native library when the class initializes and declares native tagged info and
 * error logging.
 */
package im.zego.zpns.internal;

import android.util.Log;

public abstract class ZPNsBridge {

    static {
        try {
            System.loadLibrary("ZPNs");
        } catch (UnsatisfiedLinkError e) {
            Log.e("ZPNs", "Load ZPNs native library failed!", e);
        }
    }

    public static native void zpnsLogInfo(String tag, String message);
    public static native void zpnsLogError(String tag, String message);
}
