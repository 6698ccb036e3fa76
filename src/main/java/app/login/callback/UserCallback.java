package app.login.callback;

import app.login.model.LoginStatus;

public interface UserCallback {

    void onUserSuccess(LoginStatus status);

    /**
     * @param errorCode 错误码
     * @param message 错误信息
     */
    void onUserError(int errorCode, String message);
}
