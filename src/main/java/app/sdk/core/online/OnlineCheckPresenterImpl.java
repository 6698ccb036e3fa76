/*
 * Holds the online-check view and its own OnlineCheckModel; OnlineCheckCallback reaches the view
 * through the public field.
 */
package app.sdk.core.online;

public final class OnlineCheckPresenterImpl implements OnlineCheckPresenter {
    public final OnlineCheckView view;
    public final OnlineCheckModel model = new OnlineCheckModel();

    public OnlineCheckPresenterImpl(OnlineCheckView view) {
        this.view = view;
    }
}
