/*
 * Binds and releases AccountCommitSuccessActivity's five annotated view fields. The constructor
 * finds each required view by id in source, cast to the field's type. unbind then clears every
 * field so the activity no longer holds those views.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class AccountCommitSuccessActivity_ViewBinding implements Unbinder {
    private AccountCommitSuccessActivity target;

    public AccountCommitSuccessActivity_ViewBinding(AccountCommitSuccessActivity target,
            View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type, and the
        // message names the field.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.account_commit_success_title, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mBackToExchangeTab = Utils.findRequiredViewAsType(source, R.id.back_to_exchange_tab, "field 'mBackToExchangeTab'", TextView.class);
        target.mQQ = Utils.findRequiredViewAsType(source, R.id.exchange_qq, "field 'mQQ'", ImageView.class);
        target.mWechatTips = Utils.findRequiredViewAsType(source, R.id.account_result_wechat_tips, "field 'mWechatTips'", TextView.class);
        target.mSetWechatBtn = Utils.findRequiredViewAsType(source, R.id.account_result_set_wechat_btn, "field 'mSetWechatBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountCommitSuccessActivity target = this.target;
        // Unbinding twice is rejected: target is cleared before the fields, so this check trips on
        // any later call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mBackToExchangeTab = null;
        target.mQQ = null;
        target.mWechatTips = null;
        target.mSetWechatBtn = null;
    }
}
