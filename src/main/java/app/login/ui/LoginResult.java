/*
 * Mutable holder for a single result code delivered to onCodeResult.
 */
package app.login.ui;

public final class LoginResult {
    public int code;

    public LoginResult(int code) {
        this.code = code;
    }
}
