/*
 * HTTP callback for an account login request. It caches the response data on success and hands it
 * to LoginController.handleLoginResponse. On error it falls back to the last cached response. The
 * failure reaches the caller's callback only when nothing is cached.
 */
package app.login.ui;

import app.sdk.core.common.http.callback.HttpCallback;
import app.sdk.core.common.listener.BaseCallback;
import app.sdk.core.common.util.CacheUtils;
import app.sdk.core.common.util.LogUtils;
import app.sdk.core.common.util.StringUtils;

import java.util.Map;

public final class LoginResultCallback implements HttpCallback {

    public final LoginController owner;
    public final String account;
    public final String password;
    public final String code;
    public final BaseCallback callback;

    public LoginResultCallback(LoginController owner, String account, String extra, String password, String code,
            LoginModel.AccountLoginCallback callback) {
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public final void onResponseSuccess(String sign, Map<String, Object> extras, String data) {
        LogUtils.d(this.owner.getLogTag(), "login onResponseSuccess");
        // Saving before handling lets a later failed request replay this response.
        CacheUtils.saveLoginData(data);
        this.owner.handleLoginResponse(sign, this.account, this.password, this.code, false, data, this.callback);
    }

    @Override
    public final void onResponseError(String sign, Map<String, Object> extras, int errorCode, String errorMsg) {
        LogUtils.d(this.owner.getErrorTag(), "login onResponseError code:" + errorCode + ",msg:" + errorMsg);
        // fall back to the cached login response when the request fails
        String cachedLoginResponse = CacheUtils.getLoginData();
        // With nothing cached and a null callback, the error is only logged.
        if (StringUtils.isEmpty(cachedLoginResponse)) {
            if (this.callback != null) {
                this.callback.onFailure(errorCode, errorMsg);
            }
        } else {
            // The fifth argument is true here and false on success, which is how
            // handleLoginResponse can tell a cached replay from a fresh response.
            this.owner.handleLoginResponse(sign, this.account, this.password, this.code, true, cachedLoginResponse, this.callback);
        }

    }
}
