/*
 * Binds the title bar, tip text and two password inputs of SetLoginPasswordActivity by ID under
 * the given root view, and clears them on unbind.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class SetLoginPasswordActivity_ViewBinding implements Unbinder {
  private SetLoginPasswordActivity target;

  /**
   * All four lookups are required, so a missing ID or a view of another type makes the constructor
   * throw with the field name.
   */
  public SetLoginPasswordActivity_ViewBinding(SetLoginPasswordActivity target, View view) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.activity_prsp_rpbm_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mTitleTips = Utils.findRequiredViewAsType(view, R.id.activity_prsp_rpbm_title_tips, "field 'mTitleTips'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(view, R.id.activity_prsp_rpbm_password, "field 'mPassword'", GameInputView.class);
    target.mPasswordConfirm = Utils.findRequiredViewAsType(view, R.id.activity_prsp_rpbm_password_confirm, "field 'mPasswordConfirm'", GameInputView.class);
  }

  @Override
  public void unbind() {
    // target is nulled first, so a repeated unbind throws instead of clearing fields twice.
    SetLoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTitleTips = null;
    target.mPassword = null;
    target.mPasswordConfirm = null;
  }
}
