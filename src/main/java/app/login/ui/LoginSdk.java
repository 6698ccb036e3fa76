/*
 * Keeps the game's login state in static fields and drives it. init configures the SDK and asks
 * the server for a notice, then opens either the web login or the notice dialog. login answers at
 * once when a user is held; otherwise switchAccount stores the caller as the pending callback and
 * opens the web login, whose answer comes back through onWebLogin. A successful web login builds
 * the user, caches its JSON and starts LoginManager, and logout and release drop the user and stop
 * LoginManager. getUserStatus asks for consent in a dialog before it posts the user's token.
 */
package app.login.ui;

import android.app.Activity;

import java.util.Map;

import app.login.callback.LegacyAuthCallback;
import app.login.callback.LegacyLoginListener;
import app.login.callback.LoginErrorCallback;
import app.login.callback.UserCallback;
import app.login.manager.LoginManager;
import app.login.model.LoginStatus;
import app.login.model.LoginUser;
import app.sdk.core.common.SdkConfig;
import app.sdk.core.common.error.ErrorCodes;
import app.sdk.core.common.error.ErrorInfo;
import app.sdk.core.common.http.HttpClient;
import app.sdk.core.common.http.callback.HttpCallback;
import app.sdk.core.common.util.CacheUtils;
import app.sdk.core.common.util.LogUtils;
import app.sdk.core.common.util.StringUtils;
import app.sdk.core.common.web.UrlManager;

// the SDK's entry, which the game calls
public final class LoginSdk {
    /**
     * The activity last passed to init, login, switchAccount or logout; onWebLogin starts
     * LoginManager with it, and getUserStatus shows its dialog on it.
     */
    private static Activity activity;
    private static LegacyLoginListener loginListener;
    private static LoginErrorCallback loginErrorCallback;
    // the login or switchAccount call that waits for the web login's result
    private static LegacyAuthCallback pendingCallback;
    /**
     * The logged-in user; while it is non-null, login answers without opening the web login.
     */
    private static LoginUser user;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static LegacyLoginListener getLoginListener() {
        return loginListener;
    }

    public static void init(Activity activity, String gameId, int orientation, LegacyLoginListener listener) {
        LoginSdk.activity = activity;
        loginListener = listener;
        // Must run before the post below, because UrlManager builds the URL from SdkConfig's
        // context.
        SdkConfig.getInstance().init(activity, gameId, orientation);
        HttpClient.post(UrlManager.getInstance().getInitUrl(), HttpClient.params("gid", gameId), new HttpCallback() {
            @Override
            public void onResponseSuccess(String sign, Map<String, Object> extras, String notice) {
                // The answer's data arrives here as notice. Empty or absent data (optString gives
                // "") opens the login; any other text is shown as a notice instead.
                if (StringUtils.isEmpty(notice)) {
                    LoginUiManager.getInstance().showLogin(activity);
                } else {
                    NoticeManager.showNotice(activity, notice);
                }
            }

            @Override
            public void onResponseError(String sign, Map<String, Object> extras, int errorCode, String errorMsg) {
                // A failed init request, including a network error with code -1, goes to the
                // listener's onError.
                if (loginListener != null) {
                    loginListener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    public static void setLoginErrorCallback(LoginErrorCallback callback) {
        loginErrorCallback = callback;
    }

    public static void login(Activity activity, LegacyAuthCallback callback) {
        // Example: after a web login with code 100 the user is set, so a second login call gets
        // (true, 100, user) synchronously.
        if (user != null) {
            LoginSdk.activity = activity;
            callback.onAuthResult(true, 100, user);
        } else {
            switchAccount(activity, callback);
        }
    }

    public static void switchAccount(Activity activity, LegacyAuthCallback callback) {
        LoginSdk.activity = activity;
        // Overwrites any earlier pending callback, so only the latest caller hears the web login's
        // result.
        pendingCallback = callback;
        LoginUiManager.getInstance().showLogin(activity);
    }

    // the web login's answer: a UserInfo JSON with code 100, else an error
    static void onWebLogin(String json, int code, String msg) {
        // The pending callback is taken and cleared first, so each callback hears at most one
        // answer. A later successful answer with none pending goes to loginListener.
        LegacyAuthCallback callback = pendingCallback;
        pendingCallback = null;
        if (code != 100) {
            // An error reaches both the error callback and the pending caller, who gets no user.
            if (loginErrorCallback != null) {
                loginErrorCallback.onError(code, msg);
            }
            if (callback != null) {
                callback.onAuthResult(false, code, null);
            }
            return;
        }
        UserInfo info = UserInfo.fromJson(json);
        user = new LoginUser(info.userId, info.nick, info.type, info.token);
        // The raw JSON is cached so that later reads through CacheUtils.getLoginData find this
        // login.
        CacheUtils.saveLoginData(json);
        LoginManager.getInstance().start(activity);
        if (callback != null) {
            callback.onAuthResult(true, code, user);
        } else if (loginListener != null) {
            loginListener.onUserInfo(user);
        }
    }

    public static void getUserStatus(UserCallback callback) {
        AgeTipDialog dialog = new AgeTipDialog().setAgeTip();
        dialog.setTitle("温馨提示").setConfirmText("同意").setConfirmListener(v -> {
            dialog.dismiss();
            // Without a user, the token is sent as an empty string.
            String token = user == null ? "" : user.getToken();
            HttpClient.post(UrlManager.getInstance().getUserStatusUrl(), HttpClient.params("token", token), new HttpCallback() {
                @Override
                public void onResponseSuccess(String sign, Map<String, Object> extras, String data) {
                    // data must be a decimal integer string; for example "8" gives LoginStatus(8).
                    callback.onUserSuccess(new LoginStatus(Integer.parseInt(data)));
                }

                @Override
                public void onResponseError(String sign, Map<String, Object> extras, int errorCode, String errorMsg) {
                    callback.onUserError(errorCode, errorMsg);
                }
            });
        }).setCancelListener(v -> {
            dialog.dismiss();
            // Cancelling reports the user-cancel error, code 2006.
            ErrorInfo result = ErrorCodes.userCancel();
            callback.onUserError(result.getCode(), result.getMessage());
        }).show(activity);
    }

    public static void logout(Activity activity) {
        LoginSdk.activity = activity;
        user = null;
        // An empty string is also what getLoginData returns when nothing was saved, so the cached
        // login reads as absent.
        CacheUtils.saveLoginData("");
        LoginManager.getInstance().stop();
    }

    public static void release() {
        // Unlike logout, it keeps the cached JSON and the activity, and it also drops both
        // listeners and the pending callback.
        LoginManager.getInstance().stop();
        loginListener = null;
        loginErrorCallback = null;
        pendingCallback = null;
        user = null;
    }
}
