/*
 * Makes the two fixed errors, user exit (2005) and user cancel (2006), as a new ErrorInfo on each
 * call.
 */
package app.sdk.core.common.error;

public final class ErrorCodes {
    public static ErrorInfo userExit() {
        return new ErrorInfo(2005, "用户退出游戏");
    }

    public static ErrorInfo userCancel() {
        return new ErrorInfo(2006, "用户取消");
    }
}
