/*
 * Maintenance notice dialog whose only button dismisses it, notifies an optional listener and
 * exits the app.
 */
package app.login.ui;

import android.app.Activity;
import android.view.View;

import app.sdk.core.common.dialog.CommonDialog;
import app.sdk.core.common.util.AppUtils;

public final class NoticeDialog extends CommonDialog {
    public CloseListener listener;

    public final void showNotice(Activity activity, String notice) {
        this.setTitle("维护公告").setContent(notice).setConfirmText("退出游戏").show(activity);
    }

    @Override
    public final void initView() {
        super.initView();
        // The dialog is dismissed before onExit runs, and the app exits even when no listener is
        // set.
        this.setConfirmListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NoticeDialog.this.dismiss();
                if (NoticeDialog.this.listener != null) {
                    NoticeDialog.this.listener.onExit();
                }
                // Uses the dialog's own Activity rather than one stored in this class.
                AppUtils.exitApp(getActivity());
            }
        });
    }

    public interface CloseListener {
        void onExit();
    }
}
