/*
 * A CommonDialog that shows a WebView with JavaScript enabled, loading getUrl(). It forwards the
 * page's login-result and close calls to overridable hooks on the main thread.
 */
package app.sdk.core.common.dialog;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.sdk.R;

// shows the page at getUrl(); the page's calls to its bridge object reach the methods of the same names
public abstract class WebDialog extends CommonDialog {
    public static final String BRIDGE_NAME = "sdkBridge";
    public WebView webView;

    public abstract String getUrl();

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_web;
    }

    @Override
    public void initView() {
        webView = findView(R.id.sdk_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl, because a bridge added afterwards is seen by the page only after
        // its next load.
        webView.addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
        findView(R.id.sdk_web_close).setOnClickListener(v -> onCloseClick());
        webView.loadUrl(getUrl());
    }

    public void onLoginCallback(String json, int code, String msg) {
    }

    public void onLoginClose() {
    }

    public void onCloseClick() {
    }

    public final class JsBridge {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void onLoginCallback(String json, int code, String msg) {
            // Bridge calls arrive on a WebView thread, not the main thread, so each one is posted
            // to the main looper before the dialog's hooks run.
            handler.post(() -> WebDialog.this.onLoginCallback(json, code, msg));
        }

        @JavascriptInterface
        public void onLoginClose() {
            handler.post(WebDialog.this::onLoginClose);
        }
    }
}
