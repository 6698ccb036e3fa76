/*
 * Dialog with optional rich content and an optional age-tip line. setAgeTip and setSpannedText
 * only store values, and initView applies them after the base setup. Both must therefore be called
 * before the view is initialised.
 */
package app.login.ui;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

import app.sdk.core.common.dialog.CommonDialog;

public final class AgeTipDialog extends CommonDialog {
    public String tipText;
    public LineSpaceExtraTextView tipView;
    public SpannableString spannedText;

    public final AgeTipDialog setAgeTip() {
        this.tipText = "获取你的年龄段信息用于防沉迷校验";
        return this;
    }

    public final AgeTipDialog setSpannedText(SpannableString spannedText) {
        this.spannedText = spannedText;
        return this;
    }

    @Override
    public final void initView() {
        super.initView();
        this.tipView = findView(LoginViewIds.tvAgeTip);
        // The base dialog's plain content stays unless a non-empty spanned text was supplied.
        if (!TextUtils.isEmpty(this.spannedText)) {
            this.contentView.setText(this.spannedText);
        }

        // Without setAgeTip the tip row is hidden.
        if (TextUtils.isEmpty(this.tipText)) {
            this.tipView.setVisibility(View.GONE);
        } else {
            this.tipView.setVisibility(View.VISIBLE);
            this.tipView.setText(this.tipText);
        }

    }

    @Override
    public final int getLayoutId() {
        return LoginLayoutIds.dialogAgeTip;
    }
}
