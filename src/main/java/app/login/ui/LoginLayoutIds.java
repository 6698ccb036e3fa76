/*
 * Holds the layout resource id of the age-tip dialog as a constant.
 */
package app.login.ui;

import app.sdk.R;

public final class LoginLayoutIds {
    public static final int dialogAgeTip = R.layout.sdk_dialog_age_tip;
}
