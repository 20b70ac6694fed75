/*
 * Connects the view fields of ForgetPasswordActivity to the views with matching IDs under the
 * given root view, and clears those fields again on unbind.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Each lookup throws with the field's name when its ID is missing or the view has another type,
   * so the layout must hold all five views.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View view) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.activity_forget_password_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(view, R.id.activity_forget_password_phone_num, "field 'mPhoneNum'", GameInputView.class);
    target.mSmsCode = Utils.findRequiredViewAsType(view, R.id.activity_forget_password_sms_code, "field 'mSmsCode'", GameInputView.class);
    target.mTips = Utils.findRequiredViewAsType(view, R.id.activity_forget_password_tips, "field 'mTips'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(view, R.id.activity_forget_password_btn_next, "field 'mBtnNext'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice; afterwards the activity holds no references to the views.
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhoneNum = null;
    target.mSmsCode = null;
    target.mTips = null;
    target.mBtnNext = null;
  }
}
