package app.sdk.core.common.http.callback;

import java.util.Map;

public interface HttpCallback {
    /**
     * @param data the answer's data, as a JSON string
     */
    void onResponseSuccess(String sign, Map<String, Object> extras, String data);

    void onResponseError(String sign, Map<String, Object> extras, int errorCode, String errorMsg);
}
