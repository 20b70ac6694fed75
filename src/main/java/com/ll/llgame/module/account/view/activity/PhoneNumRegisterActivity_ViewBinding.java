/*
 * Assigns the six view fields of PhoneNumRegisterActivity by id from a layout root, and nulls them
 * again on unbind. The activity's ButterKnife.bind call reaches this constructor. Each lookup
 * requires that view to exist with the given type, and the quoted field name is used in the
 * lookup's error message.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class PhoneNumRegisterActivity_ViewBinding implements Unbinder {
    private PhoneNumRegisterActivity target;

    public PhoneNumRegisterActivity_ViewBinding(PhoneNumRegisterActivity target, View source) {
        this.target = target;

        // Each id must match a view in activity_phone_num_register; a missing view or a different
        // widget type makes the required lookup fail during onCreate.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_pnr_fp_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.activity_pnr_fp_phone_num, "field 'mPhoneNum'", GameInputView.class);
        target.mVerifiedCode = Utils.findRequiredViewAsType(source, R.id.activity_pnr_fp_verified_code, "field 'mVerifiedCode'", GameInputView.class);
        target.mPnrUseLLUserIdRegister = Utils.findRequiredViewAsType(source, R.id.activity_pnr_use_ll_user_id_register, "field 'mPnrUseLLUserIdRegister'", TextView.class);
        target.mPhoneRegisterTips = Utils.findRequiredViewAsType(source, R.id.activity_phone_register_tips, "field 'mPhoneRegisterTips'", TextView.class);
        target.mHasAgreePolicy = Utils.findRequiredViewAsType(source, R.id.activity_agree_policy, "field 'mHasAgreePolicy'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhoneNumRegisterActivity target = this.target;
        // Unbinding works once; the target is cleared first, so a second call takes this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mPhoneNum = null;
        target.mVerifiedCode = null;
        target.mPnrUseLLUserIdRegister = null;
        target.mPhoneRegisterTips = null;
        target.mHasAgreePolicy = null;
    }
}
