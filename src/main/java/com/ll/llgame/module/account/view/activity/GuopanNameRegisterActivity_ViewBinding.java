/*
 * Connects the registration screen's fields to its views. ButterKnife.bind creates this object,
 * and the constructor looks up each view by id under the given root and stores it, cast to the
 * field's type, on the target activity. unbind nulls every field, drops the target, and can run
 * only once.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class GuopanNameRegisterActivity_ViewBinding implements Unbinder {
  private GuopanNameRegisterActivity target;

  /**
   * Each lookup throws if its id is missing or the view has another type, and the message names
   * the field, so the layout must contain all eleven ids.
   */
  public GuopanNameRegisterActivity_ViewBinding(GuopanNameRegisterActivity target, View view) {
    this.target = target;

    target.mTvTitleTips = Utils.findRequiredViewAsType(view, R.id.tv_title_tips, "field 'mTvTitleTips'", TextView.class);
    target.mTvPic = Utils.findRequiredViewAsType(view, R.id.tv_pic, "field 'mTvPic'", ImageView.class);
    target.mResetPasswordLayout = Utils.findRequiredViewAsType(view, R.id.reset_password_layout, "field 'mResetPasswordLayout'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.activity_ar_rpbop_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mLiuLiuIdOldPassword = Utils.findRequiredViewAsType(view, R.id.activity_ar_rpbop_ll_id_old_password, "field 'mLiuLiuIdOldPassword'", GameInputView.class);
    target.mPassword = Utils.findRequiredViewAsType(view, R.id.activity_ar_rpbop_password, "field 'mPassword'", GameInputView.class);
    target.mPasswordConfirm = Utils.findRequiredViewAsType(view, R.id.activity_ar_rpbop_password_confirm, "field 'mPasswordConfirm'", GameInputView.class);
    target.mRegisterSubmit = Utils.findRequiredViewAsType(view, R.id.activity_ar_rpbop_register_submit, "field 'mRegisterSubmit'", TextView.class);
    target.mArTips = Utils.findRequiredViewAsType(view, R.id.activity_ar_tips, "field 'mArTips'", TextView.class);
    target.mArUsePhoneRegister = Utils.findRequiredViewAsType(view, R.id.activity_ar_use_phone_register, "field 'mArUsePhoneRegister'", TextView.class);
    target.mHasAgreePolicy = Utils.findRequiredViewAsType(view, R.id.activity_agree_policy, "field 'mHasAgreePolicy'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuopanNameRegisterActivity target = this.target;
    // A second unbind fails here, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later callback in the activity must check them
    // before use.
    target.mTvTitleTips = null;
    target.mTvPic = null;
    target.mResetPasswordLayout = null;
    target.mTitleBar = null;
    target.mLiuLiuIdOldPassword = null;
    target.mPassword = null;
    target.mPasswordConfirm = null;
    target.mRegisterSubmit = null;
    target.mArTips = null;
    target.mArUsePhoneRegister = null;
    target.mHasAgreePolicy = null;
  }
}
