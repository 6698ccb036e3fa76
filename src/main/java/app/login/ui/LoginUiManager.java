/*
 * Opens a new web login dialog on each call and routes its events. A login result goes to
 * LoginSdk.onWebLogin, and closing the page shows a confirm dialog on the same activity.
 */
package app.login.ui;

import android.app.Activity;

public final class LoginUiManager {
    private static final LoginUiManager INSTANCE = new LoginUiManager();

    public static LoginUiManager getInstance() {
        return INSTANCE;
    }

    public void showLogin(Activity activity) {
        LoginWebDialog dialog = new LoginWebDialog();
        dialog.setListener(new WebDialogListener(activity));
        dialog.show(activity);
    }

    public static final class WebDialogListener implements LoginWebDialog.LoginWebListener {
        private final Activity activity;

        public WebDialogListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoginCallback(String json, int code, String msg) {
            LoginSdk.onWebLogin(json, code, msg);
        }

        // the player closed the login: ask whether to leave the game
        @Override
        public void onClose() {
            ActionDialog dialog = new ActionDialog();
            // The two codes bind the dialog's buttons to actions that ActionDialog handles.
            dialog.bindButtons(20003, 20004);
            dialog.setTitle("温馨提示").setContent("确定要退出游戏吗？").show(activity);
        }
    }
}
