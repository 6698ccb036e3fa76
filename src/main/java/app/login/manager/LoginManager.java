/*
 * Watches whether the current account is still online; when a check reports it is not, it stops
 * checking and shows a dialog that exits the app. The single instance is created lazily by
 * getInstance and registers itself as the OnlineChecker callback. start and startCountdown post
 * the checker's task, and onCheck runs each online query through the presenter's model. The
 * running and stopped flags on the shared OnlineChecker decide whether the task is posted, so a
 * start while a loop is active posts nothing.
 */
package app.login.manager;

import android.app.Activity;
import android.view.View;

import app.sdk.core.common.dialog.CommonDialog;
import app.sdk.core.common.error.ErrorData;
import app.sdk.core.common.util.AppUtils;
import app.sdk.core.manager.listener.LoginStateListener;
import app.sdk.core.online.OnlineCheckCallback;
import app.sdk.core.online.OnlineCheckPresenterImpl;
import app.sdk.core.online.OnlineCheckView;
import app.sdk.core.online.OnlineChecker;

public class LoginManager implements OnlineCheckView, OnlineChecker.Callback {

  private OnlineCheckPresenterImpl presenter;
  private Activity activity;
  public LoginStateListener listener;
  private CommonDialog dialog;

  /**
   * Built once through Holder, so this registration happens on the first getInstance call and the
   * checker then calls back into this instance.
   */
  private LoginManager() {
    this.presenter = new OnlineCheckPresenterImpl(this);
    OnlineChecker.getInstance().setCallback(this);

  }

  public static LoginManager getInstance() {
    return LoginManager.Holder.INSTANCE;
  }

  /**
   * Stores the Activity and posts the check task only when none is running; a repeated call while
   * running just replaces the stored Activity.
   */
  public void start(Activity activity) {
    this.activity = activity;
    OnlineChecker checker = OnlineChecker.Holder.INSTANCE;
    if (!checker.running) {
      checker.handler.post(checker.checkTask);
      checker.running = true;
      checker.stopped = false;
    }
  }

  /**
   * The listener is kept for the later onDismiss and onConfirm calls and is not cleared by stop.
   */
  public void startWithListener(Activity activity, LoginStateListener listener) {
    this.listener = listener;
    start(activity);
  }

  @Override
  public void onCheck() {
    try {
      // Exceptions from starting the query are printed and swallowed, so a failed attempt does not
      // propagate to the checker.
      presenter.model.checkOnline(new OnlineCheckCallback(presenter));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean isShowLoading() {
    return false;
  }

  @Override
  public void onFailed(int code, String msg) {

  }

  @Override
  public void onError(ErrorData data) {

  }

  @Override
  public void onOnlineStateResult(boolean state) {
    // A true result leaves the check loop running untouched.
    if (state) {
      return;
    }

    // the account is no longer online here: stop checking and ask to log in again
    OnlineChecker checker = OnlineChecker.Holder.INSTANCE;
    checker.running = false;
    checker.stopped = true;
    checker.handler.removeCallbacks(checker.checkTask);
    if (this.listener != null) {
      this.listener.onDismiss();
    }
    this.showOtherDeviceDialog();
  }

  /**
   * The dialog is built once and reused; a later offline report re-shows it only when it is not
   * visible, so only one instance ever exists.
   */
  private void showOtherDeviceDialog() {
    if (this.dialog == null) {
      this.dialog = new CommonDialog();
      this.dialog.setTitle("温馨提示")
          .setContent("检测到当前账号已在其他设备登录，为保障你的账号安全，请重新登录。").setConfirmText("确定")
          .setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (LoginManager.this.listener != null) {
                LoginManager.this.listener.onConfirm();
              }
              // Exits with the Activity saved by the most recent start.
              AppUtils.exitApp(LoginManager.this.activity);
            }
          })
          .show(this.activity);
    } else if (!this.dialog.isVisible()) {
      this.dialog.show(this.activity);
    }
  }

  public void stop() {
    OnlineChecker checker = OnlineChecker.Holder.INSTANCE;
    checker.running = false;
    checker.stopped = true;
    checker.handler.removeCallbacks(checker.checkTask);
  }

  /**
   * The same guarded post as start, but it keeps the current Activity.
   */
  public void startCountdown() {
    OnlineChecker checker = OnlineChecker.Holder.INSTANCE;
    if (!checker.running) {
      checker.handler.post(checker.checkTask);
      checker.running = true;
      checker.stopped = false;
    }
  }

  private static final class Holder {
    public static final LoginManager INSTANCE = new LoginManager();
  }
}
