/*
 * Marker interface with no methods, extended by OnlineCheckPresenter.
 */
package app.sdk.core.common.listener;

public interface BasePresenter {
}
