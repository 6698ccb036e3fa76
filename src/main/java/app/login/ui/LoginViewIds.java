/*
 * Holds the resource id of the age-tip text view as a constant.
 */
package app.login.ui;

import app.sdk.R;

public final class LoginViewIds {
    public static final int tvAgeTip = R.id.sdk_age_tip;
}
