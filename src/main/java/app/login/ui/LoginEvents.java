/*
 * Marker view interface that adds no methods to BaseView.
 */
package app.login.ui;

import app.sdk.core.common.listener.BaseView;

public interface LoginEvents extends BaseView {
}
