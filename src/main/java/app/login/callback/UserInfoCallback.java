package app.login.callback;

import app.login.model.LoginUser;

public interface UserInfoCallback {
    /**
     * 用户信息回调
     *
     * @param user 用户信息
     */
    void onUserInfo(LoginUser user);

    /**
     * 登录失败回调
     *
     * @param errorCode 错误码
     * @param message  错误信息
     */
    void onLoginFailed(int errorCode, String message);
}
