/*
 * Binds the fields of ResetPassWordActivity to the views found by ID under the given root view,
 * and sets them back to null on unbind.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class ResetPassWordActivity_ViewBinding implements Unbinder {
  private ResetPassWordActivity target;

  /**
   * mPhoneNum is looked up as a plain TextView, while mSmsCode and the three password fields are
   * GameInputViews; any missing ID or wrong view type makes this constructor throw with the field
   * name.
   */
  public ResetPassWordActivity_ViewBinding(ResetPassWordActivity target, View view) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.reset_password_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(view, R.id.reset_password_phone_num, "field 'mPhoneNum'", TextView.class);
    target.mSmsCode = Utils.findRequiredViewAsType(view, R.id.reset_password_sms_code, "field 'mSmsCode'", GameInputView.class);
    target.mOldPsw = Utils.findRequiredViewAsType(view, R.id.reset_password_old_psw, "field 'mOldPsw'", GameInputView.class);
    target.mNewPsw = Utils.findRequiredViewAsType(view, R.id.reset_password_new_psw, "field 'mNewPsw'", GameInputView.class);
    target.mConfirmPsw = Utils.findRequiredViewAsType(view, R.id.reset_password_confirm_psw, "field 'mConfirmPsw'", GameInputView.class);
    target.mSubmit = Utils.findRequiredViewAsType(view, R.id.reset_password_submit, "field 'mSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target was already cleared; otherwise all seven fields are
    // set to null so the activity no longer references the views.
    ResetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhoneNum = null;
    target.mSmsCode = null;
    target.mOldPsw = null;
    target.mNewPsw = null;
    target.mConfirmPsw = null;
    target.mSubmit = null;
  }
}
