/*
 * LoginManager calls onDismiss when the session is lost and onConfirm when its dialog is
 * confirmed.
 */
package app.sdk.core.manager.listener;

public interface LoginStateListener {
    void onConfirm();

    void onDismiss();
}
