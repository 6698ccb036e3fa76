/*
 * Web dialog that loads the login page and forwards its outcomes to an optional listener. The page
 * URL carries the screen orientation and game id from SdkConfig. Both close paths dismiss the
 * dialog and then call onClose. Login callbacks always reach the listener, but the dialog
 * dismisses itself only when the code is 100.
 */
package app.login.ui;

import app.sdk.core.common.SdkConfig;
import app.sdk.core.common.dialog.WebDialog;
import app.sdk.core.common.util.LogUtils;
import app.sdk.core.common.web.UrlManager;

public final class LoginWebDialog extends WebDialog {

    public LoginWebListener listener;

    @Override
    public final String getUrl() {
        // The orientation and game id are read from SdkConfig on every call rather than cached.
        return UrlManager.getInstance().getLoginUrl() + "?orientaion=" + SdkConfig.getInstance().getOrientation() + "&gid=" + SdkConfig.getInstance().getGameId() + "&key=YOUR_APP_KEY&version=1.2.5.5";
    }

    @Override
    public final void onLoginClose() {
        LogUtils.d("LoginWebDialog", "onLoginClose");
        super.onLoginClose();
        dismiss();
        if (this.listener != null) {
            this.listener.onClose();
        }

    }

    @Override
    public final void onCloseClick() {
        super.onCloseClick();
        dismiss();
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    @Override
    public final void onLoginCallback(String json, int code, String msg) {
        LogUtils.d("LoginWebDialog", "onLoginCallback code = " + code + ", msg = " + msg);
        super.onLoginCallback(json, code, msg);
        // Other codes leave the page open while still being forwarded.
        if (code == 100) {
            dismiss();
        }
        if (this.listener != null) {
            this.listener.onLoginCallback(json, code, msg);
        }

    }

    public final void setListener(LoginUiManager.WebDialogListener listener) {
        this.listener = listener;
    }


    public interface LoginWebListener {
        void onLoginCallback(String json, int code, String msg);

        void onClose();
    }


}
