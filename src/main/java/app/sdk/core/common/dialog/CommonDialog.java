/*
 * Builds a titled confirm/cancel dialog in two stages. The setters store text and listeners at any
 * time, and show creates the Android Dialog, inflates getLayoutId() and binds the views.
 * updateViews copies the stored values onto the views and does nothing until the views exist, so
 * the setters work both before and after show. Subclasses change the layout and the view lookup by
 * overriding getLayoutId and initView.
 */
package app.sdk.core.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.sdk.R;

// the cancel button shows only when a cancel listener is set; a button with no listener dismisses
public class CommonDialog {
    /**
     * The runtime class's simple name, so each subclass gets its own tag.
     */
    public final String tag = getClass().getSimpleName();
    public Activity activity;
    public Dialog dialog;
    public TextView titleView;
    public TextView contentView;
    public TextView confirmView;
    public TextView cancelView;
    private CharSequence title;
    private CharSequence content;
    private CharSequence confirmText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public CommonDialog setTitle(CharSequence title) {
        this.title = title;
        updateViews();
        return this;
    }

    public CommonDialog setContent(CharSequence content) {
        this.content = content;
        updateViews();
        return this;
    }

    public CommonDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        updateViews();
        return this;
    }

    public CommonDialog setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        updateViews();
        return this;
    }

    public CommonDialog setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        updateViews();
        return this;
    }

    public void show(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside taps do not close it; only a button or
        // dismiss does.
        this.dialog.setCancelable(false);
        // The content view must be set before initView, because findView searches the dialog's
        // views.
        this.dialog.setContentView(getLayoutId());
        initView();
        this.dialog.show();
    }

    public int getLayoutId() {
        return R.layout.sdk_dialog_common;
    }

    public void initView() {
        titleView = findView(R.id.sdk_dialog_title);
        contentView = findView(R.id.sdk_dialog_content);
        confirmView = findView(R.id.sdk_dialog_confirm);
        cancelView = findView(R.id.sdk_dialog_cancel);
        updateViews();
    }

    private void updateViews() {
        // The views exist only after show has run initView; values set before that are applied
        // then.
        if (confirmView == null) {
            return;
        }
        titleView.setText(title);
        contentView.setText(content);
        // A null confirm text keeps the layout's own button text.
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        // Without a confirm listener, the button only closes the dialog.
        confirmView.setOnClickListener(confirmListener != null ? confirmListener : v -> dismiss());
        cancelView.setOnClickListener(cancelListener);
        cancelView.setVisibility(cancelListener != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Valid only after show, because before it the dialog field is null.
     */
    public <T extends View> T findView(int id) {
        return dialog.findViewById(id);
    }

    public boolean isVisible() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
