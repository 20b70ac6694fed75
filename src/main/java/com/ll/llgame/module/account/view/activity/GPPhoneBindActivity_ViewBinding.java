/*
 * Connects the seven view fields of GPPhoneBindActivity (title bar, two tip lines, phone and code
 * inputs, confirm button and bottom tips) to views looked up by ID under the given root, and
 * releases them on unbind.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class GPPhoneBindActivity_ViewBinding implements Unbinder {
  private GPPhoneBindActivity target;

  /**
   * Every lookup is required, so a layout lacking any of these IDs, or holding a view of another
   * type, makes the constructor throw with the field name.
   */
  public GPPhoneBindActivity_ViewBinding(GPPhoneBindActivity target, View view) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.activity_phone_bind_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mTips = Utils.findRequiredViewAsType(view, R.id.activity_phone_bind_tips, "field 'mTips'", TextView.class);
    target.mSubTips = Utils.findRequiredViewAsType(view, R.id.activity_phone_bind_sub_tips, "field 'mSubTips'", TextView.class);
    target.mInputPhoneNum = Utils.findRequiredViewAsType(view, R.id.activity_phone_bind_phone_num, "field 'mInputPhoneNum'", GameInputView.class);
    target.mInputVerifiedCode = Utils.findRequiredViewAsType(view, R.id.activity_phone_bind_verified_code, "field 'mInputVerifiedCode'", GameInputView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(view, R.id.activity_phone_bind_btn_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mBelowTips = Utils.findRequiredViewAsType(view, R.id.activity_phone_bind_below_tips, "field 'mBelowTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw; the fields are then set to null so the
    // activity keeps no references to the views.
    GPPhoneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTips = null;
    target.mSubTips = null;
    target.mInputPhoneNum = null;
    target.mInputVerifiedCode = null;
    target.mBtnConfirm = null;
    target.mBelowTips = null;
  }
}
