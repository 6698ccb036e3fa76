/*
 * Result view for the online check: the online state, or a failure.
 */
package app.sdk.core.online;

import app.sdk.core.common.listener.BaseResultView;

public interface OnlineCheckView extends BaseResultView {
    void onOnlineStateResult(boolean online);
}
