/*
 * Shows a notice text in a NoticeDialog. Its exit action reports the user-exit error, code 2005,
 * to the game's login listener.
 */
package app.login.ui;

import android.app.Activity;

import app.login.callback.LegacyLoginListener;
import app.sdk.core.common.error.ErrorCodes;
import app.sdk.core.common.error.ErrorInfo;

public final class NoticeManager {

    public static void showNotice(Activity activity, String notice) {
        NoticeDialog dialog = new NoticeDialog();
        dialog.listener = new ExitListener();
        dialog.showNotice(activity, notice);
    }

    public static final class ExitListener implements NoticeDialog.CloseListener {

        @Override
        public void onExit() {
            LegacyLoginListener listener = LoginSdk.getLoginListener();
            // After release the listener is null, so the exit is not reported.
            if (listener != null) {
                ErrorInfo result = ErrorCodes.userExit();
                listener.onError(result.getCode(), result.getMessage());
            }
        }
    }
}
