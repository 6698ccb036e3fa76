/*
 * Sends form posts on a new background thread for each call and hands exactly one result per
 * request to a callback on the main thread. params builds the form map from alternating keys and
 * values. post encodes that map, reads the JSON answer and chooses success when its code is 0,
 * passing the request URL and params back as sign and extras.
 */
package app.sdk.core.common.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.sdk.core.common.http.callback.HttpCallback;

// posts a form on a background thread; the answer {"code","msg","data"} reaches the callback on the main thread
public final class HttpClient {
    /**
     * Used both for transport failures and for an answer that has no code field.
     */
    public static final int CODE_NETWORK_ERROR = -1;

    public static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments alternate key and value. An odd count throws on the missing value, a
            // non-String key throws ClassCastException, and a repeated key keeps the later value.
            // Example: params("a", 1, "b", null) gives {a=1, b=null}.
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    public static void post(String url, Map<String, Object> params, HttpCallback callback) {
        new Thread(() -> {
            Runnable result;
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    // HashMap order decides the field order, and a null value is sent as empty, so
                    // the example above gives a=1&b= in either order.
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(Objects.toString(param.getValue(), ""), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Writing a body turns the request into a POST.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // An HTTP error status makes getInputStream throw, so the request ends in the
                // catch with code -1.
                try (InputStream in = connection.getInputStream()) {
                    JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    // Example: {"code":0,"data":{"x":1}} calls onResponseSuccess with the text
                    // {"x":1}, while {"code":1001,"msg":"m"} calls onResponseError with 1001 and
                    // "m".
                    int code = answer.optInt("code", CODE_NETWORK_ERROR);
                    String msg = answer.optString("msg");
                    String data = answer.optString("data");
                    result = code == 0 ? () -> callback.onResponseSuccess(url, params, data)
                            : () -> callback.onResponseError(url, params, code, msg);
                }
            } catch (Exception e) {
                // Any failure, including unreadable JSON or a timeout after 10 s, reports -1 with
                // the exception's text.
                result = () -> callback.onResponseError(url, params, CODE_NETWORK_ERROR, String.valueOf(e));
            }
            new Handler(Looper.getMainLooper()).post(result);
        }).start();
    }
}
