/*
 * Feeds the online-check answer to the presenter's view. Success data goes through as a boolean,
 * and errors go to onFailed with their code and message.
 */
package app.sdk.core.online;

import java.util.Map;

import app.sdk.core.common.http.callback.HttpCallback;

public final class OnlineCheckCallback implements HttpCallback {
    private final OnlineCheckPresenterImpl presenter;

    public OnlineCheckCallback(OnlineCheckPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponseSuccess(String sign, Map<String, Object> extras, String data) {
        // parseBoolean is true only for "true" in any letter case; "", "1" or any other text count
        // as offline.
        presenter.view.onOnlineStateResult(Boolean.parseBoolean(data));
    }

    @Override
    public void onResponseError(String sign, Map<String, Object> extras, int errorCode, String errorMsg) {
        presenter.view.onFailed(errorCode, errorMsg);
    }
}
