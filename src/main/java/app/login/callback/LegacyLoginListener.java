/*
 * Deprecated listener for login results, user details and errors; ActionDialog reports user exit
 * and user cancel through its onError.
 */
package app.login.callback;

import app.login.model.LoginUser;

@Deprecated
public interface LegacyLoginListener {

    void onLoginResult(boolean authState, int loginState, LoginUser user);

    void onUserInfo(LoginUser user);

    /**
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void onError(int errorCode, String msg);

}
