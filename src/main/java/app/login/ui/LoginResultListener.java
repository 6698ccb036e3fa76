/*
 * Result view for the login flow: bound-user info, login and registration results sharing one
 * signature, code results, errors and generic events.
 */
package app.login.ui;

import app.sdk.core.common.listener.BaseResultView;

public interface LoginResultListener extends BaseResultView {

    void onUserBound(BoundUser userInfo);

    void onLoginResult(String accessToken, String openId, int loginState, String nickName,
                       int regType);

    void onRegisterResult(String accessToken, String openId, int loginState, String nickName,
                          int regType);

    void onCodeResult(LoginResult codeResult);

    void onError(int errorCode, String msg);

    void onEvent(int eventType, String msg);

}
