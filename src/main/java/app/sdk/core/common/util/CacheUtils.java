/*
 * Stores one string, the last login answer, in the private preferences file sdk_cache. It needs
 * SdkConfig.init to have run first, because it gets its context from there.
 */
package app.sdk.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.core.common.SdkConfig;

/**
 * The last login answer, kept in SharedPreferences so that it survives a restart.
 */
public final class CacheUtils {
    private static final String KEY_LOGIN_DATA = "login_data";

    private static SharedPreferences preferences() {
        return SdkConfig.getInstance().getContext().getSharedPreferences("sdk_cache", Context.MODE_PRIVATE);
    }

    public static void saveLoginData(String data) {
        // apply updates memory at once and writes to disk later, so a read right after this sees
        // the new value.
        preferences().edit().putString(KEY_LOGIN_DATA, data).apply();
    }

    public static String getLoginData() {
        // Returns an empty string both when nothing was saved and after logout has saved an empty
        // one.
        return preferences().getString(KEY_LOGIN_DATA, "");
    }
}
