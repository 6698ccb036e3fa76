/*
 * Plays one session through the game-side manager and prints the results. The session covers init
 * with alice logging in, login, age-range loading after consent, a switch to bob with his age
 * range, then logout and release.
 */
package app.login;

import android.app.Activity;

import org.cocos2dx.javascript.KuaiBaoSDKManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.login.ui.LoginSdk;
import app.sdk.R;
import stubs.SignInServer;

/** The start: plays the game against the sign-in stand-in and prints each callback that the game receives. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        SignInServer server = StandIn.start("alice:pw1:18", "bob:pw2:8");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KuaiBaoSDKManager manager = KuaiBaoSDKManager.getInstance();
        List<String> events = new ArrayList<>();
        manager.initSDK(activity, StandIn.game(events));
        StandIn.loginOnPage("alice", "pw1");
        manager.login(activity);
        manager.loadUserExtInfo();
        StandIn.latestDialog().findViewById(R.id.sdk_dialog_confirm).performClick(); // AgeTipDialog
        // By now there are three events: init success, alice's login, and her age-range answer,
        // which arrives from a background request.
        StandIn.waitFor(() -> events.size() == 3);
        manager.switchAccount(activity);
        StandIn.loginOnPage("bob", "pw2");
        StandIn.latestDialog().findViewById(R.id.sdk_dialog_confirm).performClick();
        // The switch adds its own success and, after the consent click, bob's age range.
        StandIn.waitFor(() -> events.size() == 5);
        manager.logout(activity);
        // Prints the toast that logout left behind.
        System.out.println("logout: " + ShadowToast.getTextOfLatestToast());
        manager.releaseSDK();
        // Printed after release, when the listener is expected to be null.
        System.out.println("releaseSDK: login listener " + LoginSdk.getLoginListener());
        server.stop();
    }
}
