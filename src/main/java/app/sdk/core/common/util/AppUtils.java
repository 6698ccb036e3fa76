/*
 * Ends the app by finishing the given activity and then killing the current process.
 */
package app.sdk.core.common.util;

import android.app.Activity;
import android.os.Process;

public final class AppUtils {

    public static void exitApp(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
