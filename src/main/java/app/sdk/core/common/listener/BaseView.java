/*
 * View callbacks: whether loading is shown, and an error carried as ErrorData.
 */
package app.sdk.core.common.listener;

import app.sdk.core.common.error.ErrorData;

public interface BaseView {
    boolean isShowLoading();

    void onError(ErrorData data);
}
