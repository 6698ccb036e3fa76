/*
 * Presenter contract for account-password and SMS-code logins, each reporting through its own
 * LoginModel callback type.
 */
package app.login.ui;

import app.sdk.core.common.listener.BasePresenter;

public interface LoginRequestListener extends BasePresenter {
    void loginWithAccount(String account, String password, String phone, String geeToken, LoginModel.AccountLoginCallback callback);

    void loginWithSms(String phone, String code, String geeToken, LoginModel.SmsLoginCallback callback);
}
