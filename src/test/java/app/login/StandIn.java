package app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import org.cocos2dx.javascript.KuaiBaoSDKManager.KuaiBaoSDKCallback;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.login.model.LoginStatus;
import app.login.model.LoginUser;
import app.sdk.R;
import app.sdk.core.common.dialog.WebDialog;
import stubs.SignInServer;

/** Starts the sign-in stand-in at the configured host, and plays the login page's and the game's parts. */
public final class StandIn {

    private static String host() {
        return RuntimeEnvironment.getApplication().getString(R.string.sdk_server_host);
    }

    public static SignInServer start(String... args) throws Exception {
        return new SignInServer(URI.create(host()).getPort(), args);
    }

    // a request straight at the stand-in, as the page or another device makes it
    public static JSONObject call(String path, String form) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(host() + path)).POST(HttpRequest.BodyPublishers.ofString(form)).build();
        // The reply body is parsed as JSON, so a non-JSON answer throws here.
        return new JSONObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round idles the main looper so
        // posted work, such as showing a dialog, can run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last check fails the test with "timed out" if the condition never held.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static WebView webLogin() throws InterruptedException {
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.sdk_web_view) != null);
        return latestDialog().findViewById(R.id.sdk_web_view);
    }

    // the page's part: an answer to the web login dialog's bridge object
    public static void answerPage(String json, int code, String msg) throws InterruptedException {
        ((WebDialog.JsBridge) shadowOf(webLogin()).getJavascriptInterface(WebDialog.BRIDGE_NAME)).onLoginCallback(json, code, msg);
        // Idling runs what the bridge call posted to the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void loginOnPage(String account, String password) throws Exception {
        answerPage(call("/login", "account=" + account + "&password=" + password).getJSONObject("data").toString(), 100, "");
    }

    // the game's part: prints each callback that it receives and adds it to events
    public static KuaiBaoSDKCallback game(List<String> events) {
        return (KuaiBaoSDKCallback) Proxy.newProxyInstance(StandIn.class.getClassLoader(), new Class<?>[] {KuaiBaoSDKCallback.class},
                (proxy, method, args) -> {
                    StringBuilder event = new StringBuilder(method.getName());
                    for (Object arg : args == null ? new Object[0] : args) {
                        // A call m(user with id "a", status with code 16) is recorded as "m a 16";
                        // methods without arguments get null args and record just the name.
                        event.append(' ').append(arg instanceof LoginUser ? ((LoginUser) arg).getUserId()
                                : arg instanceof LoginStatus ? ((LoginStatus) arg).getCode() : arg);
                    }
                    System.out.println("game callback: " + event);
                    events.add(event.toString());
                    return null;
                });
    }
}
