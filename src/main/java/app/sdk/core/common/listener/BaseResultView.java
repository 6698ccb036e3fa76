/*
 * A BaseView that can also report a failure as a code and a message.
 */
package app.sdk.core.common.listener;

public interface BaseResultView extends BaseView {
    void onFailed(int code, String msg);
}
