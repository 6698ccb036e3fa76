/*
 * Immutable holder for a single integer status code, passed to UserCallback.
 */
package app.login.model;

public class LoginStatus {
    private int code;

    public LoginStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


}
