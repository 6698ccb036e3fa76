/*
 * Presenter interface for the online check; it adds no methods to BasePresenter.
 */
package app.sdk.core.online;

import app.sdk.core.common.listener.BasePresenter;

public interface OnlineCheckPresenter extends BasePresenter {
}
