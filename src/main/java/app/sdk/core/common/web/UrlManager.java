/*
 * Builds each server URL by appending a fixed path to the host string resource, which is read
 * through SdkConfig's context, so SdkConfig.init must come first.
 */
package app.sdk.core.common.web;

import app.sdk.R;
import app.sdk.core.common.SdkConfig;

public final class UrlManager {
    private static final UrlManager INSTANCE = new UrlManager();

    public static UrlManager getInstance() {
        return INSTANCE;
    }

    // the host is the string resource sdk_server_host
    private String url(String path) {
        // This is plain concatenation, so the host resource should not end with a slash, or the
        // paths get a double slash.
        return SdkConfig.getInstance().getContext().getString(R.string.sdk_server_host) + path;
    }

    public String getLoginUrl() {
        return url("/login.html");
    }

    public String getInitUrl() {
        return url("/init");
    }

    public String getOnlineCheckUrl() {
        return url("/online");
    }

    public String getUserStatusUrl() {
        return url("/status");
    }

    public String getAccountLoginUrl() {
        return url("/login");
    }

    public String getSmsLoginUrl() {
        return url("/sms/login");
    }
}
