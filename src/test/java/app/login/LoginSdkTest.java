/*
 * Robolectric tests that drive the login flow through the game-side manager against a SignInServer
 * started for each test, recording each game callback as a string in events. They cover init,
 * login, account switching, age-range loading, logout and release, the exit and notice dialogs,
 * the repeating online check, and LoginController's account and SMS logins. Results posted from
 * background requests are awaited with waitFor or by idling the main looper.
 */
package app.login;

import static app.login.StandIn.latestDialog;
import static app.login.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import org.cocos2dx.javascript.KuaiBaoSDKManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.login.manager.LoginManager;
import app.login.ui.ActionDialog;
import app.login.ui.LoginController;
import app.login.ui.LoginModel;
import app.login.ui.LoginSdk;
import app.login.ui.UserInfo;
import app.sdk.R;
import app.sdk.core.common.SdkConfig;
import app.sdk.core.common.util.CacheUtils;
import app.sdk.core.manager.listener.LoginStateListener;
import app.sdk.core.online.OnlineChecker;
import stubs.SignInServer;

/** The jobs, as the game calls them through the manager, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest {
    /**
     * The game-side manager is a shared instance, so tearDown releases it after every test.
     */
    private final KuaiBaoSDKManager manager = KuaiBaoSDKManager.getInstance();
    private final List<String> events = new ArrayList<>();
    private SignInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Two accounts. The switch test reads back bob's age range as 8, which matches his last
        // field.
        server = StandIn.start("alice:pw1:18", "bob:pw2:8");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the context before any request, so CacheUtils and UrlManager work even in tests
        // that never call initSDK. The gid 41884 and orientation 1 reappear in the web login URL.
        SdkConfig.getInstance().init(activity, "41884", 1);
    }

    @After
    public void tearDown() {
        manager.releaseSDK();
        // LoginSdk.release clears its static listeners, user and pending callback before the
        // server stops.
        LoginSdk.release();
        server.stop();
    }

    private String last() {
        // Throws IndexOutOfBoundsException when no event has been recorded.
        return events.get(events.size() - 1);
    }

    private void click(int id) {
        // Acts on the most recently shown dialog, so the order in which dialogs open matters.
        latestDialog().findViewById(id).performClick();
    }

    private void initAndLogin() throws Exception {
        // The web login opens during init, and a login on it counts as the init success.
        manager.initSDK(activity, StandIn.game(events));
        StandIn.loginOnPage("alice", "pw1");
        assertEquals("onInitSucceed", last());
    }

    // the game-side manager

    @Test
    public void initOpensTheWebLoginWhoseLoginIsTheInitSuccessThenLoginAnswersAtOnce() throws Exception {
        manager.initSDK(activity, StandIn.game(events));
        // The loaded URL carries orientation 1 and gid 41884 from setUp.
        assertTrue(shadowOf(StandIn.webLogin()).getLastLoadedUrl().contains("?orientaion=1&gid=41884&"));
        StandIn.loginOnPage("alice", "pw1");
        assertEquals("onInitSucceed", last());
        // The user is held after the web login, so login answers without opening another page.
        manager.login(activity);
        assertEquals("onLoginSucceed alice", last());
    }

    @Test
    public void loginBeforeInitShowsToast() {
        // There is no initSDK call here, so the manager only shows a toast.
        manager.login(activity);
        assertEquals("登录服务未就绪，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initRequestThatFailsIsInitFailed() throws Exception {
        // With the server down, the init post fails in HttpClient, which gives code -1 and the
        // exception's text.
        server.stop();
        manager.initSDK(activity, StandIn.game(events));
        // The failure is posted to the main thread from a background thread, so the test waits for
        // it.
        waitFor(() -> !events.isEmpty());
        assertTrue(last().startsWith("onInitFailed -1 "));
    }

    @Test
    public void switchAccountLogsInTheNewUserThenLoadsItsAgeRange() throws Exception {
        initAndLogin();
        manager.switchAccount(activity);
        StandIn.loginOnPage("bob", "pw2");
        // After the switch the age-tip dialog opens at once, and confirming it posts bob's token
        // to the status URL.
        assertEquals("onSwitchUserSucceed bob", last());
        assertEquals("获取你的年龄段信息用于防沉迷校验", ((TextView) latestDialog().findViewById(R.id.sdk_age_tip)).getText().toString());
        click(R.id.sdk_dialog_confirm);
        waitFor(() -> last().startsWith("onUserExtInfo"));
        assertEquals("onUserExtInfoSucceed 8 8-15岁", last());
    }

    @Test
    public void loadUserExtInfoCancelledFailsAndFinishes() throws Exception {
        initAndLogin();
        manager.loadUserExtInfo();
        // Cancel reports user cancel, 2006, and the game then finishes the activity.
        click(R.id.sdk_dialog_cancel);
        assertTrue(last().startsWith("onUserExtInfoFailed 2006 "));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutForgetsTheUserAndTheCachedLogin() throws Exception {
        initAndLogin();
        manager.logout(activity);
        // Logout stores an empty cached login and stops the online check.
        assertEquals("", CacheUtils.getLoginData());
        assertFalse(OnlineChecker.getInstance().running);
        // With no user held, login opens the web login again, and bob logs in there.
        manager.login(activity);
        StandIn.loginOnPage("bob", "pw2");
        assertEquals("onLoginSucceed bob", last());
    }

    @Test
    public void releaseSdkForgetsTheListenerAndStopsTheCheck() throws Exception {
        initAndLogin();
        manager.releaseSDK();
        // Release drops the listener that LoginSdk hands out and stops the check.
        assertNull(LoginSdk.getLoginListener());
        assertFalse(OnlineChecker.getInstance().running);
    }

    @Test
    public void webLoginErrorReachesTheErrorCallback() throws Exception {
        manager.initSDK(activity, StandIn.game(events));
        // A web answer with any code other than 100 goes through LoginSdk's error callback, which
        // the game reports as onAntiCallback.
        StandIn.answerPage("", 201, "未成年人禁止登录");
        assertEquals("onAntiCallback 201 未成年人禁止登录", last());
        assertTrue(activity.isFinishing());
    }

    // dialogs

    @Test
    public void closingTheWebLoginAsksToLeaveAndConfirmExitsOnce() throws Exception {
        manager.initSDK(activity, StandIn.game(events));
        StandIn.webLogin();
        // Closing the web page opens the confirm dialog from LoginUiManager's listener.
        click(R.id.sdk_web_close);
        click(R.id.sdk_dialog_confirm);
        click(R.id.sdk_dialog_confirm); // within the fast-click guard: ignored
        // Only one exit is reported, as user exit 2005.
        assertEquals(List.of("onInitFailed 2005 用户退出游戏"), events);
        assertTrue(activity.isFinishing());
        // The exit finishes the activity and kills the process, which Robolectric only records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cancelGoesBackToTheLoginAndUserCancelIsReported() throws Exception {
        manager.initSDK(activity, StandIn.game(events));
        StandIn.webLogin();
        click(R.id.sdk_web_close);
        // Kept so the test can check that cancel closes this dialog while the web login stays
        // usable.
        Dialog ask = latestDialog();
        click(R.id.sdk_dialog_cancel);
        assertFalse(ask.isShowing());
        StandIn.loginOnPage("alice", "pw1");
        assertEquals("onInitSucceed", last());
        // Called directly with action 20005, which reports user cancel, 2006, to the game.
        ActionDialog.handleAction(new ActionDialog(), 20005);
        assertTrue(last().startsWith("onInitFailed 2006 "));
    }

    @Test
    public void maintenanceNoticeOpensNoticeDialogWhoseButtonExits() throws Exception {
        server.stop();
        // This server answers init with a notice, so the notice dialog opens instead of the web
        // login.
        server = StandIn.start("notice=停服维护");
        manager.initSDK(activity, StandIn.game(events));
        // The notice dialog opens only after the init answer has been posted back.
        waitFor(() -> latestDialog() != null);
        assertEquals("停服维护", ((TextView) latestDialog().findViewById(R.id.sdk_dialog_content)).getText().toString());
        // The notice dialog's button reports user exit, 2005, and the activity finishes.
        click(R.id.sdk_dialog_confirm);
        assertTrue(last().startsWith("onInitFailed 2005 "));
        assertTrue(activity.isFinishing());
    }

    // the online check

    @Test
    public void loginElsewhereShowsTheDialogAtTheNextCheck() throws Exception {
        initAndLogin();
        List<String> heard = new ArrayList<>();
        // Starts the periodic check with a listener that records the dialog's events.
        LoginManager.getInstance().startWithListener(activity, new LoginStateListener() {
            public void onConfirm() {
                heard.add("confirm");
            }

            public void onDismiss() {
                heard.add("dismiss");
            }
        });
        Dialog webLogin = latestDialog();
        // Gives the first check's background request time to answer. Its result is posted to the
        // main looper, which idle then runs.
        Thread.sleep(500); // the first check's answer: still the current token
        shadowOf(Looper.getMainLooper()).idle();
        // The token is still current, so no new dialog appears.
        assertSame(webLogin, latestDialog());

        // A second login for alice gives her a new token, which leaves the cached one stale.
        StandIn.call("/login", "account=alice&password=pw1");
        // Advancing the looper by one interval runs the next scheduled check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OnlineChecker.CHECK_INTERVAL));
        waitFor(() -> latestDialog() != webLogin);
        // The listener has heard dismiss before any click; the confirm click then adds confirm and
        // finishes the activity.
        assertEquals(List.of("dismiss"), heard);
        click(R.id.sdk_dialog_confirm);
        assertEquals(List.of("dismiss", "confirm"), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopEndsTheChecks() throws Exception {
        initAndLogin();
        OnlineChecker checker = OnlineChecker.getInstance();
        // A login starts the check, which leaves checkTask queued on the handler.
        assertTrue(checker.handler.hasCallbacks(checker.checkTask));
        LoginManager.getInstance().stop();
        // stop removes the queued task.
        assertFalse(checker.handler.hasCallbacks(checker.checkTask));
    }

    // account and SMS login

    private final LoginController controller = new LoginController();
    /**
     * One SmsLoginCallback serves both login methods, because it is also an AccountLoginCallback.
     * It records the user id or "code msg".
     */
    private final LoginModel.SmsLoginCallback loginCallback = new LoginModel.SmsLoginCallback() {
        public void onSuccess(UserInfo user) {
            events.add(user.getUserId());
        }

        public void onFailure(int code, String msg) {
            events.add(code + " " + msg);
        }
    };

    @Test
    public void controllerLogsInWithAnAccountAndAnSmsCodeThenFallsBackToTheCachedLogin() throws Exception {
        controller.loginWithAccount("alice", "pw1", null, "captcha", loginCallback);
        waitFor(() -> events.size() == 1);
        // The SMS code comes from the data of the server's /sms/send answer and is passed straight
        // to the SMS login.
        controller.loginWithSms("bob", StandIn.call("/sms/send", "phone=bob").getString("data"), "captcha", loginCallback);
        waitFor(() -> events.size() == 2);
        server.stop();
        // With the server stopped, this login cannot reach it, and the expected answer is bob, the
        // last successful login.
        controller.loginWithAccount("alice", "pw1", null, "captcha", loginCallback);
        waitFor(() -> events.size() == 3);
        assertEquals(List.of("alice", "bob", "bob"), events);
    }

    @Test
    public void controllerWithoutCacheGetsTheServersError() throws Exception {
        // There has been no successful login before this, so the server's error comes through
        // unchanged: code 1001 with its message.
        controller.loginWithAccount("alice", "wrong", null, "captcha", loginCallback);
        waitFor(() -> !events.isEmpty());
        assertEquals("1001 wrong account or password", last());
    }
}
