/*
 * Dialog whose two buttons are bound to numeric action codes, all handled by the static
 * handleAction. Code 20003 dismisses the dialog, reports a user-exit error to the LoginSdk
 * listener and exits the app. Code 20004 dismisses it and calls LoginUiManager.showLogin with the
 * same Activity. Code 20005 only reports a user-cancel error, and any other code is ignored.
 */
package app.login.ui;

import android.view.View;

import app.sdk.core.common.dialog.CommonDialog;
import app.sdk.core.common.error.ErrorCodes;
import app.sdk.core.common.error.ErrorInfo;
import app.sdk.core.common.util.AppUtils;
import app.sdk.core.common.util.ClickUtils;
import app.sdk.core.common.util.LogUtils;
import app.login.callback.LegacyLoginListener;

public final class ActionDialog extends CommonDialog {

    public static void handleAction(ActionDialog dialog, int type) {
        LogUtils.d(dialog.tag, "handleAction action:" + type);
        ErrorInfo result;
        switch (type) {
            case 20003:
                // ignore repeated clicks
                if (ClickUtils.isFastClick()) {
                    return;
                }

                dialog.dismiss();
                LegacyLoginListener listener = LoginSdk.getLoginListener();
                if (listener != null) {
                    result = ErrorCodes.userExit();
                    listener.onError(result.getCode(), result.getMessage());
                }
                // The app exits whether or not a listener is registered.
                AppUtils.exitApp(dialog.activity);
                break;
            case 20004:
                dialog.dismiss();
                LoginUiManager.getInstance().showLogin(dialog.activity);
                break;
            case 20005:
                // Unlike 20003, this leaves the dialog open and does not exit.
                if (LoginSdk.getLoginListener() != null) {
                    result = ErrorCodes.userCancel();
                    LoginSdk.getLoginListener()
                            .onError(result.getCode(), result.getMessage());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Either argument may be any action code; an unknown code makes that button do nothing.
     */
    public final void bindButtons(int okAction, int cancelAction) {
        setCancelListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                handleAction(ActionDialog.this, cancelAction);
            }
        });
        setConfirmListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleAction(ActionDialog.this, okAction);
            }
        });
    }
}
