/*
 * Result view receiving account info on first load, on update, or a failure code.
 */
package app.login.ui;

import app.sdk.core.common.listener.BaseResultView;

public interface LoginInfoListener extends BaseResultView {
    void onInfoLoaded(AccountInfo info);

    void onInfoUpdated(AccountInfo info);

    void onFailed(int code, String msg);
}
