/*
 * Writes debug logs only while the static debug flag is on; the flag is false by default.
 */
package app.sdk.core.common.util;

import android.util.Log;

public final class LogUtils {
    public static boolean debug;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
