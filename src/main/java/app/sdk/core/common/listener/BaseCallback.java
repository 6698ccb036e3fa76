/*
 * Result callback: onSuccess carries a T, and onFailure carries a code and a message.
 */
package app.sdk.core.common.listener;

public interface BaseCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
