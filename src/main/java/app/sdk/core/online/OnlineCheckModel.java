package app.sdk.core.online;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.common.http.HttpClient;
import app.sdk.core.common.http.callback.HttpCallback;
import app.sdk.core.common.util.CacheUtils;
import app.sdk.core.common.web.UrlManager;

public final class OnlineCheckModel {

    /**
     * Asks the server whether the cached login's token is still its user's current one.
     */
    public void checkOnline(HttpCallback callback) throws JSONException {
        String token = new JSONObject(CacheUtils.getLoginData()).getString("token");
        HttpClient.post(UrlManager.getInstance().getOnlineCheckUrl(), HttpClient.params("token", token), callback);
    }
}
