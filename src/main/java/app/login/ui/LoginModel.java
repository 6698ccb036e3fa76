/*
 * Sends account and SMS login forms to their server URLs through HttpClient, and the answer
 * reaches the given callback on the main thread. Both callback interfaces fix the result type to
 * UserInfo.
 */
package app.login.ui;

import app.sdk.core.common.http.HttpClient;
import app.sdk.core.common.http.callback.HttpCallback;
import app.sdk.core.common.listener.BaseCallback;
import app.sdk.core.common.web.UrlManager;

public final class LoginModel {

    /**
     * The form keys are account, password, phone and token; a null value is sent as an empty
     * string.
     */
    public void loginWithAccount(String account, String password, String phone, String geeToken, HttpCallback callback) {
        HttpClient.post(UrlManager.getInstance().getAccountLoginUrl(),
                HttpClient.params("account", account, "password", password, "phone", phone, "token", geeToken), callback);
    }

    public void loginWithSms(String phone, String code, String geeToken, HttpCallback callback) {
        HttpClient.post(UrlManager.getInstance().getSmsLoginUrl(),
                HttpClient.params("phone", phone, "code", code, "token", geeToken), callback);
    }

    public interface AccountLoginCallback extends BaseCallback<UserInfo> {
    }

    /**
     * Extends the account callback, so one object can be passed to both login methods of a caller.
     */
    public interface SmsLoginCallback extends AccountLoginCallback {
    }
}
