/*
 * Passes account and SMS logins from the request interface to LoginModel. Each call wraps the
 * caller's callback in a LoginResultCallback that also holds this controller and the login's
 * inputs. handleLoginResponse turns a login answer's JSON into a UserInfo and reports it: the user
 * when it is not empty, CODE_NO_USER when it is.
 */
package app.login.ui;

import app.sdk.core.common.listener.BaseCallback;
import app.sdk.core.common.util.LogUtils;

public final class LoginController implements LoginRequestListener {
    /**
     * Failure code given to the callback when the answer parses to an empty user.
     */
    public static final int CODE_NO_USER = -2;
    private final String logTag = "LoginController";
    private final String errorTag = "LoginController-error";
    private final LoginModel model = new LoginModel();

    public String getLogTag() {
        return logTag;
    }

    public String getErrorTag() {
        return errorTag;
    }

    @Override
    public void loginWithAccount(String account, String password, String phone, String geeToken,
            LoginModel.AccountLoginCallback callback) {
        model.loginWithAccount(account, password, phone, geeToken,
                new LoginResultCallback(this, account, phone, password, geeToken, callback));
    }

    @Override
    public void loginWithSms(String phone, String code, String geeToken, LoginModel.SmsLoginCallback callback) {
        model.loginWithSms(phone, code, geeToken, new LoginResultCallback(this, phone, geeToken, null, code, callback));
    }

    /**
     * Reads a login answer (a UserInfo JSON, fresh or cached) and hands its user to the callback.
     */
    @SuppressWarnings("unchecked")
    public void handleLoginResponse(String sign, String account, String password, String code,
            boolean fromCache, String data, BaseCallback callback) {
        LogUtils.d(logTag, "handleLoginResponse account:" + account + ", fromCache:" + fromCache);
        // A null callback ends the call after the log line, so nothing is parsed.
        if (callback == null) {
            return;
        }
        UserInfo user = UserInfo.fromJson(data);
        if (user.isEmpty()) {
            callback.onFailure(CODE_NO_USER, "login answer holds no user");
        } else {
            // The callback is a raw BaseCallback, so this call is unchecked; the callback must
            // take a UserInfo, as AccountLoginCallback does.
            callback.onSuccess(user);
        }
    }
}
