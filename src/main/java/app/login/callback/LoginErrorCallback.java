package app.login.callback;

/**
 * 登录错误回调
 */
public interface LoginErrorCallback {
    /**
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onError(int errorCode, String errorMessage);
}
