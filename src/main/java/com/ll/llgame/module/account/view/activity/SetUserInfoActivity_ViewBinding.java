/*
 * Binds the eight view fields of SetUserInfoActivity, covering the avatar area with its parent
 * frame, CommonImageView and photo icon, the nickname row with its tip and input, the title bar
 * and the finish button, to views found by ID under the given root, and releases them on unbind.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.veltevio.basic_lib.widget.CommonImageView;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  private SetUserInfoActivity target;

  /**
   * Each lookup is required and typed: mChooseHeadParent must be a FrameLayout, mChooseHead a
   * CommonImageView and mNicknameLinearLayout a LinearLayout, and a missing ID or a different type
   * makes the constructor throw with the field name.
   */
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target, View view) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mChooseHeadParent = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_choose_head_parent, "field 'mChooseHeadParent'", FrameLayout.class);
    target.mChooseHead = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_choose_head, "field 'mChooseHead'", CommonImageView.class);
    target.mChooseHeadPhoto = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_choose_head_photo, "field 'mChooseHeadPhoto'", ImageView.class);
    target.mNicknameLinearLayout = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_nickname_layout, "field 'mNicknameLinearLayout'", LinearLayout.class);
    target.mTips = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_tips, "field 'mTips'", TextView.class);
    target.mNickname = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_nickname, "field 'mNickname'", GameInputView.class);
    target.mBtnFinish = Utils.findRequiredViewAsType(view, R.id.activity_set_user_info_btn_finish, "field 'mBtnFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw; afterwards all eight fields
    // are null, so the activity keeps no references to the views.
    SetUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mChooseHeadParent = null;
    target.mChooseHead = null;
    target.mChooseHeadPhoto = null;
    target.mNicknameLinearLayout = null;
    target.mTips = null;
    target.mNickname = null;
    target.mBtnFinish = null;
  }
}
