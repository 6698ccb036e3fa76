/*
 * Wraps a login SDK in one process-wide instance and forwards its init, login, account-switch,
 * age-stage and anti-addiction results to a single caller-supplied callback. initSDK must be
 * called first: it stores the activity and listener, and isSdkInited turns true only when the SDK
 * reports init success. Until then login, logout, switchAccount and loadUserExtInfo return early,
 * some with a toast. Several error paths finish the activity. releaseSDK resets all state so
 * initSDK can run again.
 */
package org.cocos2dx.javascript;

import app.login.callback.LegacyAuthCallback;
import app.login.callback.LegacyLoginListener;
import app.login.callback.LoginErrorCallback;
import app.login.callback.UserCallback;
import app.login.model.LoginStatus;
import app.login.model.LoginUser;
import app.login.ui.LoginSdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class KuaiBaoSDKManager {
    private static final String TAG = "KuaiBaoSDK";
    // 游戏ID
    private static final String GAME_ID = "41884";
    // 单例实例
    private static KuaiBaoSDKManager instance;
    private Activity mActivity;
    private KuaiBaoSDKCallback callback;
    // 回调接口：暴露SDK核心结果给调用方
    public interface KuaiBaoSDKCallback {
        void onInitSucceed();
        void onInitFailed(int errCode, String errMsg);
        void onLoginSucceed(LoginUser user);
        void onLoginFailed(int errCode, String errMsg);
        void onSwitchUserSucceed(LoginUser user);
        void onUserExtInfoSucceed(LoginStatus loginStatus, String ageStage);
        void onUserExtInfoFailed(int errCode, String errMsg);
        void onAntiCallback(int errCode, String errMsg);
    }

    /**
     * Set only inside the init success callback, not when initSDK returns, so there is a gap where
     * init is pending and every guarded method still refuses to run.
     */
    private boolean isSdkInited = false;

    private KuaiBaoSDKManager() {
        // 私有构造，保证单例
    }

    // 单例获取
    public static synchronized KuaiBaoSDKManager getInstance() {
        if (instance == null) {
            instance = new KuaiBaoSDKManager();
        }
        return instance;
    }

    // 初始化SDK
    public void initSDK(final Activity activity, final KuaiBaoSDKCallback listener) {
        if (isSdkInited) {
            Log.d(TAG, "SDK已初始化，无需重复调用");
            return;
        }
        // Must come before the init call below, since getCurrentScreenOrientation reads mActivity;
        // with it still null the orientation would always default to 1.
        this.mActivity = activity;
        this.callback = listener;

        LoginSdk.setDebug(true);

        LoginSdk.init(
                activity,
                GAME_ID,
                getCurrentScreenOrientation(),
                new LegacyLoginListener() {
                    @Override
                    public void onUserInfo(LoginUser userInfo) {
                        Log.d(TAG, "SDK初始化成功");
                        // The error path leaves this false, so a failed init can be retried by
                        // calling initSDK again.
                        isSdkInited = true;
                        if (listener != null) {
                            listener.onInitSucceed();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        Log.e(TAG, "SDK初始化失败：code="+ errCode + ", msg=" + errMsg);
                        if (listener != null) {
                            listener.onInitFailed(errCode, errMsg);
                        }
                        // 全局错误码退出游戏
                        if (errCode == 1102 || errCode == 2005) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onLoginResult(boolean isSucceed, int errCode, LoginUser userInfo) {
                    }
                }
        );

        // 注册防沉迷回调
        LoginSdk.setLoginErrorCallback(new LoginErrorCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Registered right after init is requested, without waiting for it to succeed.
                // Every event, whatever its code, notifies the listener, toasts the SDK message
                // and finishes the activity.
                Log.w(TAG, "防沉迷事件：code="+ errCode + ", msg=" + errMsg);
                if (listener != null) {
                    listener.onAntiCallback(errCode, errMsg);
                }
                // 防沉迷事件：提示并退出游戏
                Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
                activity.finish();
            }
        });
    }

    // 登录
    public void login(final Activity activity) {
        if (!isSdkInited) {
            Toast.makeText(activity, "登录服务未就绪，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginSdk.login(activity, new LegacyAuthCallback() {
            @Override
            public void onAuthResult(boolean isSucceed, int errCode, LoginUser userInfo) {
                // Success needs both the flag and a non-null user. Any other case is reported with
                // a fixed message instead of the SDK's, and only code 2005 also finishes the
                // activity.
                if (isSucceed && userInfo != null) {
                    Log.d(TAG, "登录成功：uid=" + userInfo.getUserId());
                    if (callback != null) {
                        callback.onLoginSucceed(userInfo);
                    }
                } else {
                    Log.e(TAG, "登录失败：code=" + errCode);
                    if (callback != null) {
                        callback.onLoginFailed(errCode, "登录失败");
                    }
                    if (errCode == 2005) {
                        activity.finish();
                    }
                }
            }
        });
    }

    // 获取用户年龄段
    public void loadUserExtInfo() {
        // Also requires the stored activity because the error path below finishes mActivity, not
        // an activity passed in by the caller.
        if (!isSdkInited || mActivity == null) return;

        LoginSdk.getUserStatus(new UserCallback() {
            @Override
            public void onUserSuccess(LoginStatus loginStatus) {
                // The status code becomes a label through getAgeStageDesc, and both the raw status
                // and the label go to the callback.
                String ageStage = getAgeStageDesc(loginStatus.getCode());
                Log.d(TAG, "获取年龄段成功：" + ageStage);
                if (callback != null) {
                    callback.onUserExtInfoSucceed(loginStatus, ageStage);
                }
            }

            @Override
            public void onUserError(int errcode, String errMsg) {
                Log.e(TAG, "获取年龄段失败：code=" + errcode);
                if (callback != null) {
                    callback.onUserExtInfoFailed(errcode, errMsg);
                }
                // Runs after the callback, so the caller sees the failure before the activity
                // closes.
                mActivity.finish();
            }
        });
    }

    public void logout(final Activity activity) {
        if (!isSdkInited) return;
        // No result callback is used, so the toast below shows as soon as logout is requested.
        // isSdkInited and the callback stay set, so login can be called again.
        LoginSdk.logout(activity);
        Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
    }

    // 生命周期管理
    public void releaseSDK() {
        // The SDK is released only if init succeeded, but the fields below are cleared in every
        // case.
        if (isSdkInited) {
            LoginSdk.release();
        }
        mActivity = null;
        callback = null;
        isSdkInited = false;
    }

    public void switchAccount(final Activity activity) {
        if (!isSdkInited) {
            Toast.makeText(activity, "SDK未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginSdk.switchAccount(
                activity,
                new LegacyAuthCallback() {
                    @Override
                    public void onAuthResult(boolean isSucceed, int errCode, LoginUser userInfo) {
                        // A failed switch is reported through onLoginFailed with a fixed message
                        // and, unlike login, never finishes the activity.
                        if (isSucceed && userInfo != null) {
                            Log.d(TAG, "切换账号成功：uid=" + userInfo.getUserId());
                            if (callback != null) {
                                callback.onSwitchUserSucceed(userInfo);
                            }
                            // 刷新新账号的年龄段
                            loadUserExtInfo();
                        } else {
                            Log.e(TAG, "切换账号失败：code=" + errCode);
                            if (callback != null) {
                                callback.onLoginFailed(errCode, "切换账号失败");
                            }
                        }
                    }
                }
        );
    }

    // ==================== 工具方法 ====================
    // 年龄段描述

    private String getAgeStageDesc(int age) {
        // Only the exact codes listed get a range label. For example 8 gives "8-15岁", -1 gives
        // "未知", and any unlisted code such as 5 falls to the default text.
        return switch (age) {
            case 0 -> "0-7岁";
            case 8 -> "8-15岁";
            case 16 -> "16-17岁";
            case 18 -> "成年玩家";
            case -1 -> "未知";
            default -> "未知年龄段";
        };
    }

    // 获取当前屏幕方向（1=竖屏，0=横屏）
    private int getCurrentScreenOrientation() {
        // With no stored activity the result is portrait. Equal width and height also count as
        // portrait. For example 1080x2400 gives 1 and 2400x1080 gives 0.
        if (mActivity == null) return 1;
        android.util.DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width > height ? 0 : 1;
    }

    // 强制引导登录弹窗
    private void showForceLoginDialog() {
        // The dialog cannot be cancelled, so the button is the only way out. It dismisses the
        // dialog and calls login with the stored activity, and login again checks that init has
        // finished.
        if (mActivity == null) return;
        new android.app.AlertDialog.Builder(mActivity)
                .setTitle("登录提示")
                .setMessage("很抱歉，您还未登录，请登录之后进行游戏")
                .setPositiveButton("立即登录", (dialog, which) -> {
                    dialog.dismiss();
                    login(mActivity); // 再次拉起登录弹窗
                })
                .setCancelable(false)
                .show();
    }
}
