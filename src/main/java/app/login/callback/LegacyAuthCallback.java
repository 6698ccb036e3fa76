/*
 * Deprecated callback delivering an auth flag, an error code and the logged-in user.
 */
package app.login.callback;

import app.login.model.LoginUser;

@Deprecated
public interface LegacyAuthCallback {

    void onAuthResult(boolean authState, int errorCode, LoginUser user);
}
